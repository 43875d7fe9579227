/*
 * Holds the fields of a schedule as keyed lists of child elements and writes them out in one of
 * two forms: a plain namespaced XML tree, or an XBRL instance. The constructor registers every
 * field up front. Each registration gives the element class, the source namespace and name, and,
 * for reported facts, the XBRL element name and the context id it is reported under. buildDocument
 * lets each child append itself under one root. buildCGLS0006Document works in order: it writes
 * fixed contexts, numbers a context for each transferor and joining-entity child, adds two units,
 * then asks every child to emit its fact. The context ids written there must match the ids
 * registered in the constructor.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The assignments to name, namespace, sbrNamespace, sbrName, sbrContext and childrenAndMeta are
 * unqualified, so those fields come from ZalrotroAbstractBranchElement. getOrAddChild,
 * getChildElementSet, getChildElementNameSet and getChildIsLeaf are also called without a
 * receiver, so they come from that superclass too.
 */
public class CGLS0006 extends ZalrotroAbstractBranchElement {
	/**
	 * Created once per instance. It exists only to produce docBuilder.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Both buildDocument and buildCGLS0006Document start from docBuilder.newDocument(), so one
	 * builder serves every Document this instance makes.
	 */
	private DocumentBuilder docBuilder;
	
	/**
	 * Nothing here sets a field value; it only records how each field is named and mapped. If the
	 * parser configuration fails, the exception leaves the constructor and no instance is
	 * returned.
	 */
	public CGLS0006() throws ParserConfigurationException {
		// name and namespace become the root element that buildDocument creates.
		name = "cgls0006";
		namespace = "http://www.zalrotro.com.au/";
		// sbrNamespace and sbrName hold the same namespace and qualified name that
		// buildCGLS0006Document uses for its xbrli:xbrl root.
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		// Null because the root itself is reported under no context. Contexts are given per field
		// in the registrations below, or per child at build time.
		sbrContext=null;
		
		// Set up the XML document factory for new documents.
		docFactory = DocumentBuilderFactory.newInstance();
		// The factory is made namespace aware before the builder is taken from it, because a
		// builder keeps the settings the factory had when it was created.
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// Add metadata for this class to the child collection so we don't have to define it later.
		childrenAndMeta.put(	"SBRDocumentDateTime",		new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.schedule-vendor.example/", "SBRDocumentDateTime", null, null, null, 1, true));
		// Like SBRDocumentDateTime, this field has null XBRL namespace, name and context. It is
		// stored and written by buildDocument, but the registration gives it no XBRL mapping.
		childrenAndMeta.put(	"scheduleStatus",		new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.schedule-vendor.example/", "scheduleStatus", null, null, null, 1, true));
		
		// Registered here with -1 in the count position. loadSBRBusinessEventItemsDocument later
		// swaps in a list registered with 1 under the same key.
		childrenAndMeta.put("BusinessEventItems",
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.schedule-vendor.example/", "BusinessEventItems", null,null, null,
						-1, false));
		
		
		
			// Definitions
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.schedule-vendor.example/", "Identifiers.TaxFileNumber.Identifier", null,
				null, null, 1, true));
		// The tax file number above has no XBRL mapping; its value is read back in
		// buildCGLS0006Document as the context identifier. The business number is both a context
		// fallback and a fact of its own under RP.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.schedule-vendor.example/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/cgls",
				"tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
		// Backed by its own class rather than a string or amount. Like the other class-backed
		// entries it has false as the final flag, while every string and amount field has true.
		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CGLS0006OrganisationNameDetails.class, 
				"http://www.schedule-vendor.example/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/cgls",
				"tns:OrganisationNameDetails", "RP", 1, false));
		// Each key maps to exactly one list, so the three entries that share one XBRL name differ
		// only by a key suffix. The suffix selects the context: .COTP goes with RP_COTP, .COTF
		// with RP_COTF and .COTT with RP_COTT.
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTP", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount", "RP_COTP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTF", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTF", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount", "RP_COTF", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTT", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount.COTT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesIncludingHeadCompany.Amount", "RP_COTT", 1, true));
		// Same three-way split as the group above: one XBRL name reported under the RP_COTP,
		// RP_COTF and RP_COTT contexts.
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTP", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTF", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTF", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTF", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTT", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTT", 1, true));
		// The GRP, TRFD and TOT suffixes map to RP_GRP, RP_TRFD and RP_TOT. Those contexts carry
		// the members Group, Transferred and Total.
		childrenAndMeta.put("Tax.Losses.Deducted.Amount.GRP", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.Deducted.Amount.GRP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Deducted.Amount", "RP_GRP", 1, true));
		childrenAndMeta.put("Tax.Losses.Deducted.Amount.TRFD", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.Deducted.Amount.TRFD", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Deducted.Amount", "RP_TRFD", 1, true));
		childrenAndMeta.put("Tax.Losses.Deducted.Amount.TOT", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.Deducted.Amount.TOT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Deducted.Amount", "RP_TOT", 1, true));
		// Uses a different source namespace from the fields around it and has no XBRL context
		// here, because buildCGLS0006Document gives each child its own TRFR_n context. Its count
		// position holds 12.
		childrenAndMeta.put("cgls0006TRFR", new ZalrotroElementChildList(CGLS0006TRFR.class, "http://www.vendor.example/",
				"cgls0006TRFR", null, null, null, 12, false));
		// Same GRP/TRFD/TOT split as the Deducted entries, for the carried-forward total.
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.GRP",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.CarriedForward.Total.Amount.GRP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.Total.Amount", "RP_GRP", 1, true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.TRFD",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.CarriedForward.Total.Amount.TRFD", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.Total.Amount", "RP_TRFD", 1, true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.TOT",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Tax.Losses.CarriedForward.Total.Amount.TOT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.Total.Amount", "RP_TOT", 1, true));
		// The capital-loss counterparts repeat the tax-loss pattern: one XBRL name split across
		// the RP_COTP, RP_COTF and RP_COTT contexts.
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTP", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount", "RP_COTP", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTF", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTF", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount", "RP_COTF", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTT",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount.COTT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesIncludingHeadCompanyNet.Amount", "RP_COTT", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTP",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTP", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTF",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTF", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTF", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTT",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount.COTT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.TransferredFromJoiningEntitiesAfterConsolidation.Amount", "RP_COTT", 1, true));
		// Same three-way split over RP_GRP, RP_TRFD and RP_TOT.
		childrenAndMeta.put("Capital.Losses.AppliedNet.Amount.GRP",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.AppliedNet.Amount.GRP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.AppliedNet.Amount", "RP_GRP", 1, true));
		childrenAndMeta.put("Capital.Losses.AppliedNet.Amount.TRFD",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.AppliedNet.Amount.TRFD", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.AppliedNet.Amount", "RP_TRFD", 1, true));
		childrenAndMeta.put("Capital.Losses.AppliedNet.Amount.TOT",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.schedule-vendor.example/", 
						"Capital.Losses.AppliedNet.Amount.TOT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.AppliedNet.Amount", "RP_TOT", 1, true));
		// These three use the _INSTANT contexts. buildCGLS0006Document builds those with a null
		// start date, so each one is a single instant at the end date rather than a duration.
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.GRP",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.CarriedForward.Net.Amount.GRP", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.CarriedForward.Net.Amount", "RP_GRP_INSTANT", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.TRFD",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.CarriedForward.Net.Amount.TRFD", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.CarriedForward.Net.Amount", "RP_TRFD_INSTANT", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.TOT",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.CarriedForward.Net.Amount.TOT", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.CarriedForward.Net.Amount", "RP_TOT_INSTANT", 1, true));
		// Indicators are held as string elements, so getChildValue can read them, unlike the
		// amount fields.
		childrenAndMeta.put("Tax.Losses.TransferredLossUtilisedApportionmentRulesApplied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredLossUtilisedApportionmentRulesApplied.Indicator", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredLossUtilisedApportionmentRulesApplied.Indicator", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredLossCancelledByHeadCompany.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredLossCancelledByHeadCompany.Indicator", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredLossCancelledByHeadCompany.Indicator", "RP", 1, true));
		// Like cgls0006TRFR, each child gets a numbered JE_n context at build time. Its count
		// position holds 4.
		childrenAndMeta.put("cgls0006JE", new ZalrotroElementChildList(CGLS0006JE.class, "http://www.vendor.example/", "cgls0006JE", null, 
								null, null, 4, false));
		// Five entries share one XBRL name and differ by relative-period context. The last key
		// ends in Y0Minus4P and uses context RP_Y0MINUS4P.
		childrenAndMeta.put("Tax.Losses.TransferredContinuityTestFail.Amount.Y0",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredContinuityTestFail.Amount.Y0", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredContinuityTestFail.Amount", "RP_Y0", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus1",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus1", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredContinuityTestFail.Amount", "RP_Y0MINUS1", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus2",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus2", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredContinuityTestFail.Amount", "RP_Y0MINUS2", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus3",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus3", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredContinuityTestFail.Amount", "RP_Y0MINUS3", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus4P",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredContinuityTestFail.Amount.Y0Minus4P", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredContinuityTestFail.Amount", "RP_Y0MINUS4P", 1, true));
		// From here to the end, each field has its own XBRL name and is reported under the plain
		// RP context.
		childrenAndMeta.put("Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount", "RP", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", "RP", 1, true));
		childrenAndMeta.put("Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount", "RP", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.ControlledForeignCompany.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.ControlledForeignCompany.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.ControlledForeignCompany.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.ControlledForeignCompanyDeducted.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.ControlledForeignCompanyDeducted.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.ControlledForeignCompanyDeducted.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ControlledForeignCompany.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.CarriedForward.ControlledForeignCompany.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.ControlledForeignCompany.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.Uplift.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.Uplift.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Uplift.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredFromJoiningEntitiesUnderSubdivision707A.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredFromJoiningEntitiesUnderSubdivision707A.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredFromJoiningEntitiesUnderSubdivision707A.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredWithNilAvailableFractionApplied.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredWithNilAvailableFractionApplied.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredWithNilAvailableFractionApplied.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.ForgivenDebtNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.ForgivenDebtNet.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.ForgivenDebtNet.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.Incurred.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.Incurred.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Incurred.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.ConversionOfExcessFrankingOffsets.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.ConversionOfExcessFrankingOffsets.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.ConversionOfExcessFrankingOffsets.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.ExemptIncomeNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.ExemptIncomeNet.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.ExemptIncomeNet.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.Forgone.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.Forgone.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Forgone.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.Total.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.Total.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.Total.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredOut.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.TransferredOut.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.TransferredOut.Amount", "RP", 1, true));
		// Last registration. Any new field must also name a context id that buildCGLS0006Document
		// creates.
		childrenAndMeta.put("Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.schedule-vendor.example/", "Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount", 
						"http://www.sbr.gov.au/ato/cgls",
						"tns:Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount", "RP", 1, true));
	}
	
	
	/**
	 * Returns the first element held under childName. It returns null for a null name, for a key
	 * that was never registered, or for a registered list with no children.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null)  {
			// Checking the count first avoids asking an empty list for index 0.
			if (zalrotroElementChildList.getChildCount() == 0) return null;
			return zalrotroElementChildList.getChild(0);
		} else return null;
	}
	
	/**
	 * The cast assumes the field was registered with ZalrotroStringElement. Calling this with an
	 * amount or branch key would throw ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		// Null here means the field has no element. A present element may still hold a null value.
		if (zalrotroStringElement != null) return zalrotroStringElement.getZalrotroElementValue();
		else return null;
	}
	
	/**
	 * Writes every held child under a single root element in this class's own namespace, with no
	 * contexts or units.
	 */
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();
		
		Element element = document.createElementNS(namespace, name);
		document.appendChild(element);

		// Children are written in the order the key set iterates. Entries in one list keep their
		// index order.
		Set<String> childNames = childrenAndMeta.keySet();
		Iterator<String> it = childNames.iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			// A registered list with zero children writes nothing, so unset fields are simply
			// absent from the output.
			for (int i=0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				// Each child decides how it attaches itself under the root.
				ge.appendToElement(document, element);
			}
		}
		
		return document;
	}
	
	/**
	 * Empties the list in place rather than replacing it, so the registration and its -1 count
	 * stay as the constructor set them.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}
	
	/**
	 * Replaces the whole BusinessEventItems list before loading, so items from an earlier load
	 * cannot survive alongside the new ones.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// First, wipe any existing event.
		childrenAndMeta.put("BusinessEventItems",
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.schedule-vendor.example/", "BusinessEventItems", null,null, null,
						1, false));
		// getOrAddChild is expected to return a new or existing child under the fresh key. The
		// cast to EventItems throws ClassCastException if that child is not an EventItems.
		EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
		// Parsing of doc and root is handed to the child; this class only ensures one clean slot
		// exists.
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * Returns the first held item, or null when none was loaded or removeEventMessages emptied the
	 * list.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}

	/**
	 * Collects up to four optional dimension values and writes one xbrli:context element from
	 * them. A fresh instance is made for each context, so no value set for one context carries
	 * into the next.
	 */
	private class ContextBuilder {
		String rpDimension;
		String MajorityOwnershipAndControlTestsTypeDimension;
		String LossGenerationSourceDimension;
		String RelativePeriodDurationDimension;
		
		/**
		 * All four dimensions start as null, which means each is left out until its setter is
		 * called.
		 */
		public ContextBuilder() {
			
		}
		
		public void setRPDimension(String value) {
			rpDimension = value;
		}
		
		public void setMajorityOwnershipAndControlTestsTypeDimension(String value) {
			MajorityOwnershipAndControlTestsTypeDimension = value;
		}
		
		public void setLossGenerationSourceDimension(String value) {
			LossGenerationSourceDimension = value;
		}
		
		public void setRelativePeriodDurationDimension(String value) {
			RelativePeriodDurationDimension = value;
		}
		
		/**
		 * Appends the context under node_xbrl with the given id. contextId must match the ids that
		 * facts refer to, such as RP_COTP or TRFR_1.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:context");
			node_xbrl.appendChild(node_context);
			// Plain setAttribute, with no namespace, as used for the id on the context.
			node_context.setAttribute("id", contextId);
			
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty TFN takes priority as the entity identifier. Otherwise the ABN scheme is
			// used, and abn may be null, which leaves the identifier text empty.
			if ((tfn != null) && (!tfn.equals("")))  {
				// A value of one space still passes this test, because it is compared to ""
				// without trimming, unlike nullOrEmpty.
				node_identifier.setAttribute("scheme","http://www.ato.gov.au/tfn");
			node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme","http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			// The segment is always appended, even when no dimension is set.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			// ReportingParty
			if (rpDimension != null) {
				// Members are always written in this order: reporting party, ownership test, loss
				// source, relative period. Only non-null values are written.
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// The value gets a tns: prefix, so ReportingParty becomes tns:ReportingParty. The
				// prefix relies on the xmlns:tns declaration that buildCGLS0006Document puts on
				// the root.
				node_explicitMember.setTextContent("tns:"+rpDimension);
			}
			// Majority ownership and control test type
			if (MajorityOwnershipAndControlTestsTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:MajorityOwnershipAndControlTestsTypeDimension");
				node_explicitMember.setTextContent("tns:"+MajorityOwnershipAndControlTestsTypeDimension);
			}
			// Loss Generation Source
			if (LossGenerationSourceDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:LossGenerationSourceDimension");
				node_explicitMember.setTextContent("tns:"+LossGenerationSourceDimension);
			}
			
			// Relative Period Duration
			if (RelativePeriodDurationDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:"+RelativePeriodDurationDimension);
			}

			
			// The period type depends on which dates are null. It is always appended after the
			// entity.
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			// A null endDate always gives an instant holding startDate, whatever startDate is.
			if (endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				// Both dates are set, so the context covers a duration from startDate to endDate.
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);

				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}
	}
	
	/**
	 * Returns true for null, "" and whitespace-only text such as "  ", because the value is
	 * trimmed before the emptiness check.
	 */
	private boolean nullOrEmpty(String value) {
		return (value==null) || (value.trim().isEmpty());
	}
	
	/**
	 * Builds a complete XBRL instance in this order: the root with its namespace declarations,
	 * schemaRef, fifteen fixed contexts, numbered TRFR and JE contexts, units U1 and U2, then
	 * every held fact. startDate and endDate are passed to each duration context; endDate alone is
	 * passed to the three instants.
	 */
	public Document buildCGLS0006Document(String startDate, String endDate) {
		Document doc = docBuilder.newDocument();
		// Marks the document standalone, which a serializer can reflect in the XML declaration.
		doc.setXmlStandalone(true);

		// Created before its namespace declarations are added, and appended as the document
		// element at once.
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl"); 

		doc.appendChild(node_xbrl);
		// These are declared by hand because prefixes also appear inside text and attribute
		// values, such as tns:ReportingParty, iso4217:AUD and xbrli:pure. Namespace fixup during
		// serialization covers only element and attribute names.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/cgls");
		// schemaLocation pairs only the xbrldi namespace with a schema. The report schema is
		// referenced by the schemaRef below.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		
		// schemaRef is appended straight after the root is created, so it comes before every
		// context and unit.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/ato/ato.cgls.0006.2017.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// Every RP-based context uses the reporting party's TFN. If the TFN is missing or empty,
		// buildContext falls back to the ABN scheme with the held ABN.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		// Read only as the fallback identifier; it applies when tfn is null or empty.
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		
		// One variable reused, with a new builder each time, so each context gets only the
		// dimensions set just before it.
		ContextBuilder cb;
		
		// RP
		cb = new ContextBuilder();
		// The plain RP context carries only the reporting-party member. Fields registered with RP
		// refer to it.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The three ownership-test contexts add one member each: COTPassed, COTFailedBCTPassed or
		// COTTrust. They serve the ids RP_COTP, RP_COTF and RP_COTT.
		cb.setMajorityOwnershipAndControlTestsTypeDimension("COTPassed");
		cb.buildContext(doc, node_xbrl, "RP_COTP", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setMajorityOwnershipAndControlTestsTypeDimension("COTFailedBCTPassed");
		cb.buildContext(doc, node_xbrl, "RP_COTF", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setMajorityOwnershipAndControlTestsTypeDimension("COTTrust");
		cb.buildContext(doc, node_xbrl, "RP_COTT", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The loss-source contexts carry Group, Transferred or Total as duration contexts with ids
		// RP_GRP, RP_TRFD and RP_TOT.
		cb.setLossGenerationSourceDimension("Group");
		cb.buildContext(doc, node_xbrl, "RP_GRP", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLossGenerationSourceDimension("Transferred");
		cb.buildContext(doc, node_xbrl, "RP_TRFD", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLossGenerationSourceDimension("Total");
		cb.buildContext(doc, node_xbrl, "RP_TOT", abn, tfn, startDate, endDate);
		
		// LossGenerationSource RP_GRP_INSTANT
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLossGenerationSourceDimension("Group");
		// Same members as RP_GRP, RP_TRFD and RP_TOT, but startDate is passed as null, so
		// buildContext writes an instant at endDate.
		cb.buildContext(doc, node_xbrl, "RP_GRP_INSTANT", abn, tfn, null, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLossGenerationSourceDimension("Transferred");
		cb.buildContext(doc, node_xbrl, "RP_TRFD_INSTANT", abn, tfn, null, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLossGenerationSourceDimension("Total");
		cb.buildContext(doc, node_xbrl, "RP_TOT_INSTANT", abn, tfn, null, endDate);

		// Relative Period Duration RP_Y0
		cb = new ContextBuilder();
		// The five relative-period contexts all use the same startDate and endDate. Only the
		// member value tells them apart.
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0");
		cb.buildContext(doc, node_xbrl, "RP_Y0", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus1");
		cb.buildContext(doc, node_xbrl, "RP_Y0MINUS1", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus2");
		cb.buildContext(doc, node_xbrl, "RP_Y0MINUS2", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus3");
		cb.buildContext(doc, node_xbrl, "RP_Y0MINUS3", abn, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The member value is Y0Minus4Plus, while the context id, which fields refer to, is
		// RP_Y0MINUS4P.
		cb.setRelativePeriodDurationDimension("Y0Minus4Plus");
		cb.buildContext(doc, node_xbrl, "RP_Y0MINUS4P", abn, tfn, startDate, endDate);

		// The contexts for TRFRs are created by numbering them from 1 and
		//	using this as the ID.
		int ci = 0;
		// With three transferor children, this loop writes contexts TRFR_1, TRFR_2 and TRFR_3, in
		// the order the list returns them.
		List<ZalrotroElement> ges = getChildElementSet("cgls0006TRFR");
		for (ZalrotroElement ge : ges) {
			ci++;
			// The id is stored on the child here, before the loop below calls
			// buildActivityStatementElement on the same child.
			ge.setSBRContext("TRFR_"+ci);
		
			cb = new ContextBuilder();
			cb.setRPDimension("Transferor");

			// The cast holds because cgls0006TRFR is registered with CGLS0006TRFR.class.
			String trfr_tfn = ((CGLS0006TRFR)ge).getIdentifiersTaxFileNumberIdentifier();
			// The ABN is passed as null. A transferor with no TFN therefore gets the ABN scheme
			// with no identifier text.
			cb.buildContext(doc, node_xbrl, "TRFR_"+ci, null, trfr_tfn, startDate, endDate);
		}
		
		// The contexts for JEs are created by making indexes from 1..4 and
		//	using this as the ID.
		ci = 0;
		// ci was reset, so numbering starts again at JE_1. Each joining entity's context uses its
		// own TFN under the JoiningEntity member.
		ges = getChildElementSet("cgls0006JE");
		for (ZalrotroElement ge : ges) {
			ci++;
			// As with transferors, the id is set before the fact-emitting loop below runs.
			ge.setSBRContext("JE_"+ci);
		
			cb = new ContextBuilder();
			cb.setRPDimension("JoiningEntity");

			String je_tfn = ((CGLS0006JE)ge).getIdentifiersTaxFileNumberIdentifier();
			cb.buildContext(doc, node_xbrl, "JE_"+ci, null, je_tfn, startDate, endDate);
		}
			
		
		// Units are fixed: U1 for $amounts (AUD) and U2 for pure numbers.
			Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
			// Units follow all contexts, so every context id exists before any fact is written.
			node_xbrl.appendChild(node_unit);
			node_unit.setAttribute("id", "U1");
			Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
			node_unit.appendChild(node_measure);
			node_measure.setTextContent("iso4217:AUD");
			// The node_unit and node_measure variables are reused for the second unit, U2, which
			// holds xbrli:pure.
			node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
			node_xbrl.appendChild(node_unit);
			node_unit.setAttribute("id", "U2");
			node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
			node_unit.appendChild(node_measure);
			node_measure.setTextContent("xbrli:pure");

		// This is a cruddy piece of code, but we don't want to write specific code for every single
		//	element in the document, so keep it generic so that we can have automated mappers read
		//	in mapping files.  However, it does burn a little CPU.
			Set<String> childNames = getChildElementNameSet();
			// Covers every registered name, including cgls0006TRFR, cgls0006JE and the entries
			// with no XBRL mapping. Each child decides what it writes.
			Iterator<String> it = childNames.iterator();
			while (it.hasNext()) {
				String childName = it.next();
				List<ZalrotroElement> childGEs = getChildElementSet(childName);
				// Names with no elements are skipped, so unset fields produce no facts.
				if ((childGEs != null) && (childGEs.size() > 0)) {
					for (ZalrotroElement ge_child : childGEs) {
						// The leaf flag is looked up by the registration key and passed to every
						// element in that list.
						ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			}			
		// The same instance can build again. Each call numbers the TRFR and JE contexts from 1 and
		// resets each child's context id.
		return doc;
	}
}
