/*
 * Holds the child values of one report in named entries and turns them into DOM documents in two
 * ways. The constructor fills the inherited childrenAndMeta map with one entry per child. Each
 * entry pairs an internal element name with an XBRL element name and a context id. The private
 * getChild and getChildValue read the first held child of an entry. buildDocument writes every
 * held child under a plain root in the internal namespace, while buildLS0006Document writes an
 * XBRL instance: namespace declarations, a schema reference, fifteen contexts, two units, then
 * each child through buildActivityStatementElement.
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
 * Keeps no child data of its own; everything it writes comes from the inherited childrenAndMeta
 * map, keyed by the internal child name. The only own state is the DOM factory and builder, which
 * are shared by both build methods.
 */
public class LS0006 extends ZalrotroAbstractBranchElement {

	/**
	 * Created once in the constructor and reused by buildDocument and buildLS0006Document, so each
	 * instance has a single builder for all the documents it makes.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;	

	/**
	 * Only newDocumentBuilder can throw ParserConfigurationException here, and it runs before any
	 * child entry is added to the map.
	 */
	public LS0006() throws ParserConfigurationException {
		name = "ls0006";
		namespace = "http://www.zalrotro.com.au/";
		// These two strings are the same namespace and prefixed name that buildLS0006Document uses
		// for its root element, and the top level carries no context id.
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;
		docFactory = DocumentBuilderFactory.newInstance();
		// Set before newDocumentBuilder because factory settings only affect builders created
		// afterwards.
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Each entry gives the element class, the internal namespace and name, then the XBRL
		// namespace, prefixed element name and context id, then a count and a flag. Every context
		// id used below is one of the fifteen ids that buildLS0006Document writes. The flag is
		// true for the string and amount entries and false for the two entries that have their own
		// element classes.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","SBRDocumentDateTime",null,null,null,1,true));
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","scheduleStatus",null,null,null,1,true));
		// The only entry with a count of -1; loadSBRBusinessEventItemsDocument later replaces it
		// with a list whose count is 1.
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/","BusinessEventItems",null,null,null,-1,false));
		// Has no XBRL name or context, so it is not written as a fact of its own;
		// buildLS0006Document reads its value instead and uses it as the identifier in every
		// context.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.TaxFileNumber.Identifier",null,null,null,1,true));
		// buildContext falls back to this value whenever the tax file number child is null or
		// empty.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier","http://www.sbr.gov.au/ato/ls","tns:Identifiers.AustralianBusinessNumber.Identifier","RP",1,true));
		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CGLS0006OrganisationNameDetails.class,"http://www.zalrotro.com.au/","OrganisationNameDetails","http://www.sbr.gov.au/ato/ls","tns:OrganisationNameDetails","RP",1,false));
		// These seven entries share one XBRL element name and differ only in context id, so each
		// map key carries a suffix to keep them apart. For example, the Y0MINUS3 key is tied to
		// the context RP_Y0MINUS3, which buildLS0006Document builds with the Y0Minus3
		// relative-period member.
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0MINUS1", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0MINUS1","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0MINUS1",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0MINUS2", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0MINUS2","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0MINUS2",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0MINUS3", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0MINUS3","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0MINUS3",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0MINUS4", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0MINUS4","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0MINUS4",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.Y0MINUS5P", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.Y0MINUS5P","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_Y0MINUS5P",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount.ALL", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.Total.Amount.ALL","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.Total.Amount","RP_YALL",1,true));
		// These capital entries use the _INSTANT contexts, so each one is reported at a single end
		// date instead of a start and end range. The first key has no _INSTANT suffix but still
		// uses RP_Y0_INSTANT.
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0MINUS1_INSTANT", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0MINUS1_INSTANT","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0MINUS1_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0MINUS2_INSTANT", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0MINUS2_INSTANT","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0MINUS2_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0MINUS3_INSTANT", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0MINUS3_INSTANT","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0MINUS3_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0MINUS4_INSTANT", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0MINUS4_INSTANT","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0MINUS4_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0MINUS5P_INSTANT", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.Y0MINUS5P_INSTANT","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_Y0MINUS5P_INSTANT",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.ALL", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.Net.Amount.ALL","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.Net.Amount","RP_YALL_INSTANT",1,true));
		childrenAndMeta.put("Tax.Losses.CurrentYearLossProvisionsApply.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CurrentYearLossProvisionsApply.Indicator","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CurrentYearLossProvisionsApply.Indicator","RP",1,true));
		// Six indicator entries cover Y0 through Y0MINUS5P and use the duration contexts; unlike
		// the two amount groups above, there is no ALL entry here.
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS1", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS1","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0MINUS1",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS2", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS2","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0MINUS2",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS3", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS3","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0MINUS3",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS4", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS4","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0MINUS4",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS5P", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator.Y0MINUS5P","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ContinuityOfMajorityOwnershipTestPassed.Indicator","RP_Y0MINUS5P",1,true));
		// From here to the end of the constructor, each entry uses the plain RP context, which has
		// a report-party member but no relative-period member.
		childrenAndMeta.put("Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount","RP",1,true));
		childrenAndMeta.put("Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.DeductedOwnershipTestFailContinuityTestPass.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.BusinessContinuityTestPassed.Amount","RP",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.BusinessContinuityTestPassedNet.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ChangeOfOwnershipOrControlAfterReferenceTime.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ChangeOfOwnershipOrControlAfterReferenceTime.Indicator","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ChangeOfOwnershipOrControlAfterReferenceTime.Indicator","RP",1,true));
		childrenAndMeta.put("Tax.Losses.MaximumNetAssetValueTestPassedAtChangeoverTime.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.MaximumNetAssetValueTestPassedAtChangeoverTime.Indicator","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.MaximumNetAssetValueTestPassedAtChangeoverTime.Indicator","RP",1,true));
		childrenAndMeta.put("Tax.Losses.UnrealisedNetLossAtChangeoverTime.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Tax.Losses.UnrealisedNetLossAtChangeoverTime.Indicator","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.UnrealisedNetLossAtChangeoverTime.Indicator","RP",1,true));
		childrenAndMeta.put("Tax.Losses.UnrealisedNetLossAtChangeoverTime.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.UnrealisedNetLossAtChangeoverTime.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.UnrealisedNetLossAtChangeoverTime.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ComplyingSuperannuationClass.Amount","RP",1,true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount","http://www.sbr.gov.au/ato/ls","tns:Capital.Losses.CarriedForward.ComplyingSuperannuationClassNet.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ControlledForeignCompany.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ControlledForeignCompany.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ControlledForeignCompany.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ControlledForeignCompanyDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ControlledForeignCompanyDeducted.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ControlledForeignCompanyDeducted.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.ControlledForeignCompany.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.ControlledForeignCompany.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.ControlledForeignCompany.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.BalanceOfTaxLossesBroughtForwardFromPriorYear.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.Uplift.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.Uplift.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.Uplift.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ForgivenDebtNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ForgivenDebtNet.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ForgivenDebtNet.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.Incurred.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.Incurred.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.Incurred.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ConversionOfExcessFrankingOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ConversionOfExcessFrankingOffsets.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ConversionOfExcessFrankingOffsets.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.ExemptIncomeNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.ExemptIncomeNet.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.ExemptIncomeNet.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.Forgone.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.Forgone.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.Forgone.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.Total.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.Total.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.TransferredOut.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.TransferredOut.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.TransferredOut.Amount","RP",1,true));
		childrenAndMeta.put("Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount","http://www.sbr.gov.au/ato/ls","tns:Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount","RP",1,true));
		
	}
		
	/**
	 * Returns only the first child of an entry. A null name, a name with no entry, and an entry
	 * holding no children all give null, so callers cannot tell these cases apart.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// A list can exist in the map with no children, which is the case for any entry that
			// was registered but never given a value.
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * The cast assumes the named child is a ZalrotroStringElement. Passing the name of an amount or
	 * branch child, such as an Amount entry, throws ClassCastException instead of returning null.
	 * It returns null when the child is absent.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * Builds a new DOM document containing all child elements under a root element
	 */
	public Document buildDocument() throws Exception {
		// Each call starts a fresh document, so documents returned earlier are not changed by
		// later calls.
		Document document = docBuilder.newDocument();
		// The root gets the internal namespace and the name "ls0006" with no prefix, unlike the
		// XBRL root built by buildLS0006Document.
		Element element = document.createElementNS(namespace, name);
		document.appendChild(element);

        // Children are written in whatever order the map's key set yields. An entry with zero
        // children writes nothing, and each child appends its own content under the root through
        // appendToElement.
        Iterator<String> it = childrenAndMeta.keySet().iterator();
        while (it.hasNext()) {
        	String key = it.next();
        	ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
        	for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
        		ZalrotroElement ge = zalrotroElementChildList.getChild(i);
        		ge.appendToElement(document, element);
        	}
        }
		
        return document;
	}
	
	/**
	 * Each lookup is null-checked, so a name that has no entry is skipped rather than failing.
	 * Only the child lists are cleared; the entries and their metadata stay in the map.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}

	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// Replacing the entry throws away any BusinessEventItems list held before, including its
		// children, and gives the new list a count of 1 instead of the constructor's -1.
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/","BusinessEventItems",null,null,null,1,false));
		// The result of getOrAddChild is cast to EventItems, so this method depends on the child
		// made for this entry being of that type; the load then reads the given document and root
		// into it.
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Returns null when the entry holds no child, for example after removeEventMessages has
	 * cleared it or before any event items were loaded.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	/**
	 * Declared as a non-static inner class so that buildContext can call the outer getChildValue
	 * to read the held ABN. A fresh instance is used for each context, so dimension values set for
	 * one context never carry into the next.
	 */
	private class ContextBuilder {
		/**
		 * Both fields start as null, and a null field means buildContext writes no explicitMember
		 * for that dimension.
		 */
		String rpDimension;
		String RelativePeriodDurationDimension;

		public ContextBuilder() {
		}
		
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}
		
		public void setRelativePeriodDurationDimension(String value) {
			this.RelativePeriodDurationDimension = value;
		}
		
		/**
		 * Appends one xbrli:context with the given id to the root and nests the entity,
		 * identifier, segment and period under it. Because the entity is appended before the
		 * period, they appear in that order inside each context.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// The TFN wins whenever it is non-null and non-empty; otherwise the ABN scheme is
			// written. This check does not trim, so a TFN of spaces still counts as present. Every
			// caller in this class passes a null ABN, so a null ABN is taken from the held ABN
			// child instead.
			if (abn == null) abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
			if (tfn != null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			// The segment element is always written, and it would be empty if neither dimension
			// were set; every call in this class sets the report-party dimension, so the segment
			// always has at least one member.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
			// The report-party member is appended before the relative-period member, so the two
			// members keep that order inside the segment.
			if (rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// The member value is a prefixed name held as text, so it only resolves because
				// buildLS0006Document declares the tns prefix on the root.
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			if (RelativePeriodDurationDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:" + RelativePeriodDurationDimension);
			}
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			// Period choice example: with start S and end E, RP_Y0 gets a startDate S and an
			// endDate E, while RP_Y0_INSTANT, which passes a null start, gets a single instant of
			// E. If the caller's endDate is null, every context takes this first branch. The
			// duration contexts then get an instant of S, and the instant contexts get an instant
			// built from a null start.
			if (endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}
	}

	private boolean nullOrEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
	public Document buildLS0006Document(String startDate, String endDate) {
		
		// Each call builds a new document from the shared builder, so repeated calls produce
		// separate instances.
		Document doc = docBuilder.newDocument();
		// Marks the document as standalone, which a serializer reflects in the XML declaration it
		// writes.
		doc.setXmlStandalone(true);
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// Prefixes are declared explicitly on the root because several of them appear only inside
		// text or attribute values, such as tns:ReportingParty, iso4217:AUD and xbrli:pure. A
		// serializer would not declare a prefix that is used only in content.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ls");
		// The schemaLocation lists only the xbrldi schema; the report schema itself is named by
		// the schemaRef element below.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		// The schemaRef is appended before any context, unit or fact, so it is the first child of
		// the root.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink","xlink:href","http://sbr.gov.au/ato/ato.ls.0006.2017.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink","xlink:type","simple");
		// Read once and passed to all fifteen contexts. When it is null or empty, each context
		// falls back to the held ABN through buildContext.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		
        ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The base RP context has only the report-party member; the entries that use the RP
		// context are reported in it.
		cb.buildContext(doc,node_xbrl,"RP",null,tfn, startDate, endDate);
		
		// The next seven contexts use the caller's start and end dates and differ only in their
		// relative-period member. The id suffix maps to a member value; for example, RP_Y0MINUS5P
		// gets Y0Minus5Plus and RP_YALL gets All.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0");
		cb.buildContext(doc,node_xbrl,"RP_Y0",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus1");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS1",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus2");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS2",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus3");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS3",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus4");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS4",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus5Plus");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS5P",null,tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("All");
		cb.buildContext(doc,node_xbrl,"RP_YALL",null,tfn, startDate, endDate);
		
		// The seven _INSTANT contexts repeat the same member values as the duration contexts
		// above, but pass a null start, so buildContext writes a single instant at endDate; only
		// the id and the period differ from their duration twins.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0");
		cb.buildContext(doc,node_xbrl,"RP_Y0_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus1");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS1_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus2");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS2_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus3");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS3_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus4");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS4_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus5Plus");
		cb.buildContext(doc,node_xbrl,"RP_Y0MINUS5P_INSTANT",null,tfn, null, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("All");
		cb.buildContext(doc,node_xbrl,"RP_YALL_INSTANT",null,tfn, null, endDate);
		
		// Two units with fixed ids are written, U1 measured in iso4217:AUD and U2 in xbrli:pure;
		// both are appended after every context.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");

		// Facts are appended last, after the schemaRef, the contexts and the units. Names whose
		// child list is null or empty are skipped. Each child writes itself under the root through
		// buildActivityStatementElement, using the leaf flag that getChildIsLeaf returns for its
		// name.
		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			if (childGEs != null && childGEs.size() > 0) {
				for (ZalrotroElement ge_child : childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
		}
		
		return doc;
	}
	
}
