/*
 * Holds the fields of one report as named child lists and turns them into one of two DOM
 * documents. The constructor registers each allowed child in the inherited childrenAndMeta map
 * under a key. Each registration gives an element class and, for most keys, a tns element name and
 * an XBRL context id. getChild, getChildValue and setChildValue read and write those lists by key.
 * buildDocument writes every child under one root in the own namespace. buildPTR0007Document
 * writes an XBRL instance: it builds the contexts and units first, then asks each child to write
 * its facts, and writes intermediary fields and the declaration according to the agent ABN.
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
 * Keeps all of its data in the inherited childrenAndMeta map, keyed by the field names used
 * throughout the constructor. Every getter and builder below looks children up by those exact
 * strings, so renaming a key means changing every lookup of it. Each key maps to a
 * ZalrotroElementChildList, which may hold zero, one or several elements.
 */
public class PTR0007 extends ZalrotroAbstractBranchElement {

	/**
	 * Set to namespace-aware in the constructor and used there only to make docBuilder.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Made once per instance in the constructor and reused for every new Document that
	 * buildDocument and buildPTR0007Document create. If the factory cannot supply a builder, the
	 * ParserConfigurationException leaves the constructor and no instance is made.
	 */
	private DocumentBuilder docBuilder;

	/**
	 * Fills the inherited metadata and registers every child list. A put under a key that already
	 * exists replaces the earlier registration, so each key in this constructor must be unique.
	 * That is why concepts that share a tns name get suffixes such as .Prim, .NonPrim, MNC or MNP
	 * in their keys. Each non-null context id given below matches an id that buildPTR0007Document
	 * builds; INT is the only one it builds conditionally.
	 */
	public PTR0007() throws ParserConfigurationException {
		super();

		// name and namespace give the root element that buildDocument creates through
		// createElementNS.
		this.name = "ptr0007";

		this.namespace = "http://www.zalrotro.com.au/";

		// These inherited sbr fields describe the XBRL root. sbrName matches the xbrli:xbrl
		// element that buildPTR0007Document creates as its root. sbrContext stays null because the
		// root itself belongs to no context.
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;
		
		// Namespace awareness must be set before newDocumentBuilder is called, because a builder
		// takes the factory's settings when it is created; changing the factory later would not
		// affect docBuilder.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// Each ZalrotroElementChildList receives the element class to create, the own namespace
		// and key, then a group of three strings, then a count and a flag. The three strings are
		// the ptr tns namespace, a tns: element name and a context id, or all null as here, in
		// which case the field has no tns name or context. The final flag is true for the string,
		// amount and number classes and false for composite classes such as OverallEventItems.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"SBRDocumentDateTime", (String)null, (String)null, (String)null, 1, true));
		// Like SBRDocumentDateTime, this string field has no tns mapping. getChildValue can read
		// it because it is a ZalrotroStringElement.
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"scheduleStatus", (String)null, (String)null, (String)null, 1, true));
		
		// The two event item containers are composite, so their flag is false. The load methods
		// later re-register these same keys with identical arguments, and removeEventMessages
		// empties them in place.
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,
				(String)"http://www.zalrotro.com.au/", (String)"OverallEventItems", (String)null, (String)null, (String)null, 1, false));
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,
				(String)"http://www.zalrotro.com.au/", (String)"BusinessEventItems", (String)null, (String)null, (String)null, 1, false));
		
		// This year is held in a ZalrotroPureZeroDecimalsElement rather than a string element, so
		// getChildValue cannot read it; the cast there would fail.
		childrenAndMeta.put("Report.TargetFinancial.Year", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.TargetFinancial.Year", 
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.TargetFinancial.Year", 
				(String)"RP", 1, true));
		// This field has no tns mapping, but buildPTR0007Document reads it through getChildValue
		// to choose each context's entity identifier. It must therefore stay a
		// ZalrotroStringElement, or that cast throws.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Identifiers.TaxFileNumber.Identifier", (String)null, (String)null, (String)null, 1, true));
		
		// This field is mapped to the RP context. buildPTR0007Document also reads it as the
		// identifier to use when no TFN is set, so it too must remain a string element.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Identifiers.AustralianBusinessNumber.Identifier",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Identifiers.AustralianBusinessNumber.Identifier", 
				(String)"RP", 1, true));
		// The amendment fields share the RP context, which has only the ReportPartyType member
		// ReportingParty in its segment.
		childrenAndMeta.put("Report.Amendment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.Amendment.Indicator",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.Amendment.Indicator", 
				(String)"RP", 1, true));

		// The amendment sequence is held in the amount class, not in the pure-number class that
		// the years and completion hours use, so setChildValue rejects it like any amount.
		childrenAndMeta.put("Report.AmendmentSequence.Number", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.AmendmentSequence.Number",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.AmendmentSequence.Number", 
				(String)"RP", 1, true));
		// A code held as a string, so setChildValue and getChildValue both accept this key.
		childrenAndMeta.put("Report.AmendmentType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.AmendmentType.Code",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.AmendmentType.Code", 
				(String)"RP", 1, true));
		
		// A free-text reason, also stored as a plain string in the RP context.
		childrenAndMeta.put("Report.AmendmentReason.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.AmendmentReason.Text", 
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.AmendmentReason.Text", 
				(String)"RP", 1, true));
		
		// MNC and MNP register the same class and the same tns:OrganisationNameDetails name. Only
		// the key suffix keeps them apart in childrenAndMeta; a shared key would let the second
		// put overwrite the first.
		childrenAndMeta.put("OrganisationNameDetailsMNC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationNameDetailsMNC",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:OrganisationNameDetails", 
				(String)"RP", 1, false));
		
		// This is the second registration of tns:OrganisationNameDetails, and the flag is false
		// because the class is composite.
		childrenAndMeta.put("OrganisationNameDetailsMNP", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationNameDetailsMNP",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:OrganisationNameDetails", 
				(String)"RP", 1, false));
		
		// POSC and POSP repeat the name-details pattern for tns:AddressDetails; AddressDetailsBUSC
		// further down is a third key for the same tns name.
		childrenAndMeta.put("AddressDetailsPOSC", new ZalrotroElementChildList(DIS0003AddressDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"AddressDetailsPOSC",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:AddressDetails", 
				(String)"RP", 1, false));
		
		// This is a second key for tns:AddressDetails in the RP context; its suffix must stay
		// distinct from POSC and BUSC.
		childrenAndMeta.put("AddressDetailsPOSP", new ZalrotroElementChildList(DIS0003AddressDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"AddressDetailsPOSP",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:AddressDetails", 
				(String)"RP", 1, false));
		
		// MailRecipient is a composite element in the RP context, so its flag is false.
		childrenAndMeta.put("MailRecipient", new ZalrotroElementChildList(PTR0007MailRecipient.class,
				(String)"http://www.zalrotro.com.au/", (String)"MailRecipient",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:MailRecipient", 
				(String)"RP", 1, false));

	
		// Like the target financial year, this year uses ZalrotroPureZeroDecimalsElement. Neither
		// getChildValue nor setChildValue can handle it: the first throws ClassCastException and
		// the second throws its own Exception.
		childrenAndMeta.put("Elections.InterposedEntityElectionStatus.Year", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Elections.InterposedEntityElectionStatus.Year",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Elections.InterposedEntityElectionStatus.Year", 
				(String)"RP", 1, true));
		// The revocation code is a string in the RP context, next to the election year above.
		childrenAndMeta.put("Elections.InterposedEntityElectionRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Elections.InterposedEntityElectionRevocation.Code",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Elections.InterposedEntityElectionRevocation.Code",
				(String)"RP", 1, true));
		// Indicators from here to Income.InternetSales are string elements in the RP context, so
		// setChildValue can set them directly.
		childrenAndMeta.put("Lodgment.FinalReturn.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Lodgment.FinalReturn.Indicator",
				(String)"http://www.sbr.gov.au/ato/ptr", 
				(String)"tns:Lodgment.FinalReturn.Indicator",
				(String)"RP", 1, true));
		
		// Descriptions and codes are strings as well; only the key and the tns name differ from
		// entry to entry.
		childrenAndMeta.put("OrganisationDetails.MainIncomeActivity.Description", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationDetails.MainIncomeActivity.Description",
				(String)"http://www.sbr.gov.au/ato/ptr", 
				(String)"tns:OrganisationDetails.MainIncomeActivity.Description",
				(String)"RP", 1, true));
		// The industry code is held as a string, so a leading zero in a value would keep its
		// characters.
		childrenAndMeta.put("OrganisationDetails.OrganisationIndustry2006Extended.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationDetails.OrganisationIndustry2006Extended.Code",
				(String)"http://www.sbr.gov.au/ato/ptr", 
				(String)"tns:OrganisationDetails.OrganisationIndustry2006Extended.Code",
				(String)"RP", 1, true));
		// The activity event code follows the same string-in-RP pattern.
		childrenAndMeta.put("OrganisationDetails.ActivityEvent.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationDetails.ActivityEvent.Code",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:OrganisationDetails.ActivityEvent.Code",
				(String)"RP", 1, true));
		// The consolidation status flag is a string, not a boolean element.
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationDetails.TaxConsolidationStatus.Indicator",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:OrganisationDetails.TaxConsolidationStatus.Indicator",
				(String)"RP", 1, true));
		// The global entity status flag is a string in the RP context.
		childrenAndMeta.put("OrganisationDetails.SignificantGlobalEntityStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationDetails.SignificantGlobalEntityStatus.Indicator",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:OrganisationDetails.SignificantGlobalEntityStatus.Indicator",
				(String)"RP", 1, true));
		
		// This is the last of the RP-context indicators before the production-type split begins.
		childrenAndMeta.put("Income.InternetSales.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.InternetSales.Indicator",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.InternetSales.Indicator",
				(String)"RP", 1, true));

		// The .JAUS.Prim and .JAUS.NonPrim suffixes select the RP_JAUS_PRIM and RP_JAUS_NONPRIM
		// contexts. Both keys map to one tns name, so the same element can appear twice in the
		// instance, distinguished only by its context.
		childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.ABNNotQuotedPaymentGross.Amount",
				(String)"RP_JAUS_PRIM", 1, true));
		// This is the non-primary twin of the key above: same tns name, RP_JAUS_NONPRIM context.
		childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.ABNNotQuotedPaymentGross.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));
		// This field is registered for non-primary production only, and there is no .Prim key for
		// it.
		childrenAndMeta.put("Remuneration.PaymentToForeignResidentGross.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.PaymentToForeignResidentGross.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.PaymentToForeignResidentGross.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));
		
		// The assessable amount and its indicator form pairs per production type. The indicator is
		// a string element and the amount is an amount element.
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount",
				(String)"RP_JAUS_PRIM", 1, true));
		// The indicator sits in the same Australian primary-production context as its amount.
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS.Prim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator",
				(String)"RP_JAUS_PRIM", 1, true));
		// This is the non-primary amount of the pair, in RP_JAUS_NONPRIM.
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));
		// This is the non-primary indicator, a string element like its primary twin.
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator",
				(String)"RP_JAUS_NONPRIM", 1, true));
		
		// Other income is split by production type in the same way as the amounts above.
		childrenAndMeta.put("Income.Other.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Other.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Other.Amount",
				(String)"RP_JAUS_PRIM", 1, true));
		// This is the non-primary counterpart of Income.Other.Amount.JAUS.Prim.
		childrenAndMeta.put("Income.Other.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Other.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Other.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// These two totals carry no tns name or context id, unlike the mapped amounts registered
		// before them.
		childrenAndMeta.put("TotalBusinessIncome.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"TotalBusinessIncome.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("TotalBusinessIncome.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"TotalBusinessIncome.NonPrim",
				(String)null, (String)null, (String)null, 1, true));

		// From here to the NonPrim block, the per-production-type expense keys have no tns
		// mapping. The same concepts are registered again below with a plain .JAUS suffix, and
		// those are mapped to RP_JAUS.
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		// This is an unmapped primary-production amount and follows the pattern of the entry
		// above.
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"SuperannuationContribution.EmployerContributions.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.CostOfSales.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		// Bad debts follow the same unmapped primary-production pattern.
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.BadDebts.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.LeaseTotal.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Rent.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Interest.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		// Royalties are also kept per production type without a tns name.
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Royalties.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));

		// Depreciation is an unmapped primary-production amount.
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciationandAmortisation.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicle.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));

		// This code sits among the amounts but is a string element, so getChildValue can read this
		// key while it would throw on the neighbouring amount keys.
		childrenAndMeta.put("Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS.Prim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.RepairsAndMaintenance.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		// Other deductible expenses close the unmapped primary-production block.
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DeductibleOtherTotal.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));

		// The NonPrim block mirrors the Prim block: it uses the same concepts and the same class
		// choices, and every entry has null tns values.
		childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ForeignResidentWithholding.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		// This is the unmapped non-primary superannuation amount.
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"SuperannuationContribution.EmployerContributions.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.CostOfSales.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.BadDebts.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.LeaseTotal.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		// This is the unmapped non-primary rent amount.
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Rent.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Interest.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		// These are unmapped non-primary royalties.
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Royalties.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));

		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciationandAmortisation.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicle.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		
		// This is the non-primary code counterpart, again a string among amounts.
		childrenAndMeta.put("Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.RepairsAndMaintenance.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		// This entry closes the unmapped non-primary block.
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DeductibleOtherTotal.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));

		// From here the .JAUS keys carry the tns mapping for the expense concepts above, all in
		// RP_JAUS, which has the Australian jurisdiction member and no production type.
		childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ForeignResidentWithholding.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.ForeignResidentWithholding.Amount",
				(String)"RP_JAUS", 1, true));
		// Wages and contractor payments map to their tns name in RP_JAUS.
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount",
				(String)"RP_JAUS", 1, true));
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"SuperannuationContribution.EmployerContributions.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:SuperannuationContribution.EmployerContributions.Amount",
				(String)"RP_JAUS", 1, true));
		// Cost of sales is the RP_JAUS mapped version of the per-production-type keys.
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.CostOfSales.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.CostOfSales.Amount",
				(String)"RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.BadDebts.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.BadDebts.Amount",
				(String)"RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.LeaseTotal.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.LeaseTotal.Amount",
				(String)"RP_JAUS", 1, true));
		// Rent is mapped in RP_JAUS.
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Rent.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.Rent.Amount",
				(String)"RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.Interest.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.Interest.Amount",
				(String)"RP_JAUS", 1, true));

		// Royalties are mapped in RP_JAUS.
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Royalties.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Royalties.Amount",
				(String)"RP_JAUS", 1, true));

		// Depreciation is mapped in RP_JAUS.
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciationandAmortisation.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciationandAmortisation.Amount",
				(String)"RP_JAUS", 1, true));
		
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicle.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.MotorVehicle.Amount",
				(String)"RP_JAUS", 1, true));

		// This is the mapped motor vehicle code, still a string element.
		childrenAndMeta.put("Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.MotorVehicleTypeOrClaimMethod.Code.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.MotorVehicleTypeOrClaimMethod.Code",
				(String)"RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Operating.RepairsAndMaintenance.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Operating.RepairsAndMaintenance.Amount",
				(String)"RP_JAUS", 1, true));
		// This entry ends the RP_JAUS expense mappings.
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DeductibleOtherTotal.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DeductibleOtherTotal.Amount",
				(String)"RP_JAUS", 1, true));
		
		

		// Reconciliation adjustments follow the same three-way pattern: unmapped Prim and NonPrim
		// keys, then a mapped .JAUS key.
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.ReconciliationAdjustmentTotal.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ReconciliationAdjustmentTotal.Amount.JAUS.Prim",
				(String)null, (String)null, (String)null, 1, true));
		
		// These are the unmapped non-primary reconciliation amounts.
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim",
				(String)null, (String)null, (String)null, 1, true));

		// These are the mapped reconciliation adjustments in RP_JAUS.
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.ReconciliationAdjustmentTotal.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.ReconciliationAdjustmentTotal.Amount",
				(String)"RP_JAUS", 1, true));
		// This is the mapped expense reconciliation in RP_JAUS.
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ReconciliationAdjustmentTotal.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.ReconciliationAdjustmentTotal.Amount",
				(String)"RP_JAUS", 1, true));
		
		

		// Net income per production type is mapped, unlike most of the production-type keys above.
		// One tns:Income.Net.Amount name is also registered later under .JAUS and .JFOREIGN keys,
		// so this name is used with four contexts in all.
		childrenAndMeta.put("Income.Net.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Net.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Net.Amount",
				(String)"RP_JAUS_PRIM", 1, true));
		// This is the non-primary net income in RP_JAUS_NONPRIM.
		childrenAndMeta.put("Income.Net.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Net.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Net.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));
		
		

		// The small business net income is a single RP_JAUS amount.
		childrenAndMeta.put("Income.SmallBusinessEntityNet.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.SmallBusinessEntityNet.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.SmallBusinessEntityNet.Amount",
				(String)"RP_JAUS", 1, true));
		
		// The withholding credits use the whole-dollar amount class in RP_JAUS.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount",
				(String)"RP_JAUS", 1, true));

		// The foreign resident withholding credit also uses the whole-dollar class in RP_JAUS.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount",
				(String)"RP_JAUS", 1, true));

		// Partnership and trust distributions for primary production map to RP_JAUS_PRIM.
		childrenAndMeta.put("Income.PartnershipDistributionGross.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.PartnershipDistributionGross.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.PartnershipDistributionGross.Amount",
				(String)"RP_JAUS_PRIM", 1, true));

		// The trust share is an amount in RP_JAUS_PRIM.
		childrenAndMeta.put("Income.TrustShareNet.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.TrustShareNet.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.TrustShareNet.Amount",
				(String)"RP_JAUS_PRIM", 1, true));

		// The trust type code is a string element in RP_JAUS_PRIM, and it shares its tns name with
		// the NonPrim key below.
		childrenAndMeta.put("Party.TrustType.Code.JAUS.Prim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Party.TrustType.Code.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Party.TrustType.Code",
				(String)"RP_JAUS_PRIM", 1, true));

		// Distribution deductions for primary production map to RP_JAUS_PRIM.
		childrenAndMeta.put("Expense.DistributionDeductionsOther.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DistributionDeductionsOther.Amount.JAUS.Prim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DistributionDeductionsOther.Amount",
				(String)"RP_JAUS_PRIM", 1, true));

		// This primary-production net amount has no tns mapping.
		childrenAndMeta.put("NetPrimaryProductionAmount", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"NetPrimaryProductionAmount",
				(String)null, (String)null, (String)null, 1, true));

		// Non-primary distributions map to RP_JAUS_NONPRIM.
		childrenAndMeta.put("Income.PartnershipDistributionLessForeignIncome.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.PartnershipDistributionLessForeignIncome.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.PartnershipDistributionLessForeignIncome.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// The trust share, excluding the listed components, is an amount in RP_JAUS_NONPRIM.
		childrenAndMeta.put("Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// This is the non-primary trust type code, which shares its tns name with the Prim key
		// above.
		childrenAndMeta.put("Party.TrustType.Code.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Party.TrustType.Code.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Party.TrustType.Code",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// Non-primary distribution deductions are amounts in RP_JAUS_NONPRIM.
		childrenAndMeta.put("Expense.DistributionDeductionsOther.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.DistributionDeductionsOther.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DistributionDeductionsOther.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// The franked trust distribution is an amount in RP_JAUS_NONPRIM.
		childrenAndMeta.put("Income.TrustDistributionFranked.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.TrustDistributionFranked.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.TrustDistributionFranked.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// The deduction against franked distributions is an amount in RP_JAUS_NONPRIM.
		childrenAndMeta.put("IncomeTax.Deduction.TrustDistributionFranked.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.Deduction.TrustDistributionFranked.Amount.JAUS.NonPrim",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.Deduction.TrustDistributionFranked.Amount",
				(String)"RP_JAUS_NONPRIM", 1, true));

		// This non-primary net amount has no tns mapping, like NetPrimaryProductionAmount.
		childrenAndMeta.put("NetNonPrimaryProductionAmount", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"NetNonPrimaryProductionAmount",
				(String)null, (String)null, (String)null, 1, true));

		// This share of a credit uses the whole-dollar class, while the three entries after it use
		// the cents class.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount",
				(String)"RP_JAUS", 1, true));

		// Some fields use ZalrotroAmountCentsElement instead of ZalrotroAmountElement. Keep the class
		// when editing, because the two are different element types.
		childrenAndMeta.put("IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount",
				(String)"RP_JAUS", 1, true));

		// This entry uses the cents class, like the franking credit share above.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount",
				(String)"RP_JAUS", 1, true));

		// The closely held trust credit share also uses the cents class.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount",
				(String)"RP_JAUS", 1, true));

		// This foreign resident share goes back to the whole-dollar class even though the three
		// shares before it use cents.
		childrenAndMeta.put("InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount",
				(String)"RP_JAUS", 1, true));

		// The rental income group has gross rent, interest, capital works and other deductions,
		// all in RP_JAUS.
		childrenAndMeta.put("Income.Operating.RentalIncomeGross.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Operating.RentalIncomeGross.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Operating.RentalIncomeGross.Amount",
				(String)"RP_JAUS", 1, true));

		childrenAndMeta.put("Expense.Interest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.Interest.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Interest.Amount",
				(String)"RP_JAUS", 1, true));

		// Capital works deductions are an amount in RP_JAUS.
		childrenAndMeta.put("Expense.CapitalWorksDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.CapitalWorksDeduction.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.CapitalWorksDeduction.Amount",
				(String)"RP_JAUS", 1, true));

		// Other rental deductions are an amount in RP_JAUS.
		childrenAndMeta.put("IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount",
				(String)"RP_JAUS", 1, true));

		// Net rent has no tns mapping, so it has no context id either.
		childrenAndMeta.put("NetRent", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"NetRent",
				(String)null, (String)null, (String)null, 1, true));

		// The forestry scheme income is a whole-dollar amount in RP_JAUS.
		childrenAndMeta.put("Income.ForestryManagedInvestmentScheme.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.ForestryManagedInvestmentScheme.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.ForestryManagedInvestmentScheme.Amount",
				(String)"RP_JAUS", 1, true));

		// The interest income group is here; the TFN amount withheld from it uses cents.
		childrenAndMeta.put("Income.Interest.Gross.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Interest.Gross.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Interest.Gross.Amount",
				(String)"RP_JAUS", 1, true));

		// The cents class keeps this withholding amount separate from the whole-dollar gross
		// interest above.
		childrenAndMeta.put("IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount",
				(String)"RP_JAUS", 1, true));

		// Dividend amounts use the whole-dollar class in RP_JAUS.
		childrenAndMeta.put("Income.DividendsUnfranked.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.DividendsUnfranked.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.DividendsUnfranked.Amount",
				(String)"RP_JAUS", 1, true));

		childrenAndMeta.put("Income.DividendsFranked.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.DividendsFranked.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.DividendsFranked.Amount",
				(String)"RP_JAUS", 1, true));

		// Franking credits here use whole dollars, unlike the franking credit share above, which
		// uses cents.
		childrenAndMeta.put("IncomeTax.FrankingCredits.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.FrankingCredits.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.FrankingCredits.Amount",
				(String)"RP_JAUS", 1, true));

		// The TFN amounts withheld from dividends use cents, matching the interest withholding
		// amount.
		childrenAndMeta.put("IncomeTax.DividendsTFNAmountsWithheld.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.DividendsTFNAmountsWithheld.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.DividendsTFNAmountsWithheld.Amount",
				(String)"RP_JAUS", 1, true));
		

		// This composite child is registered with 99 where most entries use 1.
		// buildPTR0007Document loops over every element in its list, so each entry added writes
		// its own output.
		childrenAndMeta.put("OtherAustralianIncome", new ZalrotroElementChildList(PTR0007OtherAustralianIncome.class,
				(String)"http://www.zalrotro.com.au/", (String)"OtherAustralianIncome",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:OtherAustralianIncome", 
				(String)"RP_JAUS", 99, false));

		// These deductions are amounts in RP_JAUS.
		childrenAndMeta.put("Expense.AustralianInvestmentAllowableDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.AustralianInvestmentAllowableDeduction.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.AustralianInvestmentAllowableDeduction.Amount",
				(String)"RP_JAUS", 1, true));

		// The forestry scheme deduction is a whole-dollar amount in RP_JAUS.
		childrenAndMeta.put("Expense.ForestryManagedInvestmentSchemeDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Expense.ForestryManagedInvestmentSchemeDeduction.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.ForestryManagedInvestmentSchemeDeduction.Amount",
				(String)"RP_JAUS", 1, true));
		

		// OtherDeductions repeats the OtherAustralianIncome pattern: composite, flag false,
		// RP_JAUS, 99.
		childrenAndMeta.put("OtherDeductions", new ZalrotroElementChildList(PTR0007OtherDeductions.class,
				(String)"http://www.zalrotro.com.au/", (String)"OtherDeductions",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:OtherDeductions", 
				(String)"RP_JAUS", 99, false));

		// This is the Australian net income in RP_JAUS, the third context for the
		// tns:Income.Net.Amount name.
		childrenAndMeta.put("Income.Net.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Income.Net.Amount.JAUS",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Net.Amount",
				(String)"RP_JAUS", 1, true));

		// The foreign jurisdiction fields use RP_JFOREIGN, which buildPTR0007Document builds with
		// the Foreign jurisdiction member.
		childrenAndMeta.put("Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator",
				(String)"RP_JFOREIGN", 1, true));

		// The .CFCLC and .CFCUC keys map to the same tns name and are told apart only by the
		// RP_CFCLC and RP_CFCUC contexts. Those contexts have the Foreign jurisdiction member plus
		// a ListedCountry or UnlistedCountry classification member.
		childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.JFOREIGN.CFCLC",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.InternationalDealings.Attributed.Amount.JFOREIGN.CFCLC",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.InternationalDealings.Attributed.Amount",
				(String)"RP_CFCLC", 1, true));

		// This is the unlisted country twin of the entry above.
		childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.JFOREIGN.CFCUC",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.InternationalDealings.Attributed.Amount.JFOREIGN.CFCUC",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.InternationalDealings.Attributed.Amount",
				(String)"RP_CFCUC", 1, true));

		// Other foreign income is an amount in RP_JFOREIGN.
		childrenAndMeta.put("Income.Other.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.Other.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Other.Amount",
				(String)"RP_JFOREIGN", 1, true));

		// This is the foreign net income, the fourth context for tns:Income.Net.Amount.
		childrenAndMeta.put("Income.Net.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.Net.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Net.Amount",
				(String)"RP_JFOREIGN", 1, true));

		// The foreign tax offset uses the cents class in RP_JFOREIGN.
		childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.InternationalDealings.TaxOffset.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.InternationalDealings.TaxOffset.Amount",
				(String)"RP_JFOREIGN", 1, true));

		// The New Zealand franking credits use whole dollars in RP_JFOREIGN.
		childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount",
				(String)"RP_JFOREIGN", 1, true));

		// International dealings and thin capitalisation indicators are strings in plain RP, not
		// in a foreign context.
		childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator",
				(String)"RP", 1, true));

		// Interest and royalty expenses are also registered under .JFOREIGN keys. They share their
		// tns names with the Australian-context keys and differ only in their context.
		childrenAndMeta.put("Expense.Interest.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.Interest.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Interest.Amount",
				(String)"RP_JFOREIGN", 1, true));

		childrenAndMeta.put("Expense.Royalties.Amount.JFOREIGN",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.Royalties.Amount.JFOREIGN",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Royalties.Amount",
				(String)"RP_JFOREIGN", 1, true));

		// This indicator is a string in plain RP.
		childrenAndMeta.put("InternationalDealings.TransactionsWithTaxHavenCountries.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"InternationalDealings.TransactionsWithTaxHavenCountries.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:InternationalDealings.TransactionsWithTaxHavenCountries.Indicator",
				(String)"RP", 1, true));

		// From here to the business premises test, the personal services income fields use plain
		// RP; the flags are string elements and the totals are amounts.
		childrenAndMeta.put("Income.PersonalServicesIncomeIncluded.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.PersonalServicesIncomeIncluded.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.PersonalServicesIncomeIncluded.Indicator",
				(String)"RP", 1, true));

		// The personal services income total is an amount in RP.
		childrenAndMeta.put("Income.PersonalServicesIncome.Total.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.PersonalServicesIncome.Total.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.PersonalServicesIncome.Total.Amount",
				(String)"RP", 1, true));

		childrenAndMeta.put("Expense.PersonalServicesIncome.Deduction.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.PersonalServicesIncome.Deduction.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.PersonalServicesIncome.Deduction.Amount",
				(String)"RP", 1, true));

		// The test results are string indicators, so setChildValue can set them directly.
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator",
				(String)"RP", 1, true));

		// The gains and losses totals use RP_TOFA, whose segment carries the TOFA financial
		// arrangement member.
		childrenAndMeta.put("Income.GainsTotal.Amount.TOFA",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.GainsTotal.Amount.TOFA",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.GainsTotal.Amount",
				(String)"RP_TOFA", 1, true));

		// This is the losses counterpart of the gains total, in the same TOFA context.
		childrenAndMeta.put("Expense.LossesTotal.Amount.TOFA",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.LossesTotal.Amount.TOFA",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.LossesTotal.Amount",
				(String)"RP_TOFA", 1, true));

		// These balances use RP_CLOSINGINSTANT. buildPTR0007Document builds that context with a
		// null start date, so its period is an instant at the end date instead of a duration.
		childrenAndMeta.put("Assets.CurrentTotal.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.CurrentTotal.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.CurrentTotal.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// Total assets is a closing instant amount.
		childrenAndMeta.put("Assets.Total.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.Total.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.Total.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// Current liabilities is a closing instant amount.
		childrenAndMeta.put("Liabilities.CurrentTotal.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Liabilities.CurrentTotal.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Liabilities.CurrentTotal.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// Total liabilities is a closing instant amount.
		childrenAndMeta.put("Liabilities.Total.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Liabilities.Total.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Liabilities.Total.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));
		
		// This is a third name-details key, with the same class and tns name as MNC and MNP and
		// kept apart only by its suffix.
		childrenAndMeta.put("OrganisationNameDetailsMTRC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"OrganisationNameDetailsMTRC",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:OrganisationNameDetails", 
				(String)"RP", 1, false));
		
		// This is a third address key for tns:AddressDetails in RP.
		childrenAndMeta.put("AddressDetailsBUSC", new ZalrotroElementChildList(DIS0003AddressDetails.class,
				(String)"http://www.zalrotro.com.au/", (String)"AddressDetailsBUSC",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:AddressDetails", 
				(String)"RP", 1, false));

		// Opening inventory uses RP_OPENINGINSTANT, which is built with a null end date, so it is
		// an instant at the start date. The closing entry below shares this tns name and differs
		// only in its instant context.
		childrenAndMeta.put("Assets.Inventories.Total.Amount.Opening",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.Inventories.Total.Amount.Opening",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.Inventories.Total.Amount",
				(String)"RP_OPENINGINSTANT", 1, true));

		// Purchases sit between the opening and closing inventory in a plain RP duration context.
		childrenAndMeta.put("Expense.Purchases.AndOtherCosts.Amount.RP",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.Purchases.AndOtherCosts.Amount.RP",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.Purchases.AndOtherCosts.Amount",
				(String)"RP", 1, true));

		// Closing inventory is an instant at the end date.
		childrenAndMeta.put("Assets.Inventories.Total.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.Inventories.Total.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.Inventories.Total.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// The valuation method code is a string in the closing instant context.
		childrenAndMeta.put("Assets.Inventories.ValuationMethod.Code.Closing",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.Inventories.ValuationMethod.Code.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.Inventories.ValuationMethod.Code",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// Receivables are a closing instant amount.
		childrenAndMeta.put("Assets.TradeandReceivablesOther.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.TradeandReceivablesOther.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.TradeandReceivablesOther.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// Payables are a closing instant amount.
		childrenAndMeta.put("Liabilities.TradeAndOtherPayablesTotal.Amount.Closing",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Liabilities.TradeAndOtherPayablesTotal.Amount.Closing",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Liabilities.TradeAndOtherPayablesTotal.Amount",
				(String)"RP_CLOSINGINSTANT", 1, true));

		// The wages and payment amounts use plain RP; the action code between them is a string.
		childrenAndMeta.put("Remuneration.WagesAndSalaries.Total.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Remuneration.WagesAndSalaries.Total.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.WagesAndSalaries.Total.Amount",
				(String)"RP", 1, true));

		// The wages action code is a string in RP.
		childrenAndMeta.put("Remuneration.WagesAndSalariesAction.Code",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Remuneration.WagesAndSalariesAction.Code",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.WagesAndSalariesAction.Code",
				(String)"RP", 1, true));

		// Payments to related parties are an amount in RP.
		childrenAndMeta.put("Remuneration.PaymentToRelatedPartiesGross.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Remuneration.PaymentToRelatedPartiesGross.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.PaymentToRelatedPartiesGross.Amount",
				(String)"RP", 1, true));

		// Employee fringe benefit contributions are an amount in RP.
		childrenAndMeta.put("Remuneration.FringeBenefits.EmployeeContribution.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Remuneration.FringeBenefits.EmployeeContribution.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Remuneration.FringeBenefits.EmployeeContribution.Amount",
				(String)"RP", 1, true));

		// The trading stock election is a string indicator in RP.
		childrenAndMeta.put("Elections.TradingStock.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Elections.TradingStock.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Elections.TradingStock.Indicator",
				(String)"RP", 1, true));

		// The .LowCost and .GeneralPool keys share a tns name and are told apart by the RP_LOWCOST
		// and RP_GENERALPOOL contexts, each built with its own SmallBusinessDepreciatingAssetType
		// member.
		childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount",
				(String)"RP_LOWCOST", 1, true));

		// This is the general pool twin of the low cost entry above.
		childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount",
				(String)"RP_GENERALPOOL", 1, true));

		// The depreciating asset amounts from here to the capital expenditure deduction are in
		// plain RP.
		childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount",
				(String)"RP", 1, true));

		childrenAndMeta.put("Expense.DepreciatingAssets.OtherFirstDeducted.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciatingAssets.OtherFirstDeducted.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciatingAssets.OtherFirstDeducted.Amount",
				(String)"RP", 1, true));

		// The effective life indicators are strings in RP.
		childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator",
				(String)"RP", 1, true));

		childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator",
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator",
				(String)"RP", 1, true));

		// The adjustable values total is an amount in RP.
		childrenAndMeta.put("Assets.DepreciatingAssets.AdjustableValuesTotal.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.DepreciatingAssets.AdjustableValuesTotal.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.DepreciatingAssets.AdjustableValuesTotal.Amount",
				(String)"RP", 1, true));

		// The balancing adjustments are split into an income amount and an expense amount, each
		// with its own tns name.
		childrenAndMeta.put("Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
				(String)"RP", 1, true));

		childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",
				(String)"RP", 1, true));

		// Termination values are amounts in RP.
		childrenAndMeta.put("Assets.DepreciatingAssets.IntangibleTerminationValue.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.DepreciatingAssets.IntangibleTerminationValue.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.DepreciatingAssets.IntangibleTerminationValue.Amount",
				(String)"RP", 1, true));

		childrenAndMeta.put("Assets.DepreciatingAssets.OtherTerminationValue.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Assets.DepreciatingAssets.OtherTerminationValue.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Assets.DepreciatingAssets.OtherTerminationValue.Amount",
				(String)"RP", 1, true));

		// The project pool deduction is an amount in RP.
		childrenAndMeta.put("Expense.ProjectPoolAllowableDeduction.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.ProjectPoolAllowableDeduction.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.ProjectPoolAllowableDeduction.Amount",
				(String)"RP", 1, true));

		// The specified capital expenditure deduction is an amount in RP.
		childrenAndMeta.put("Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount",
				(String)"RP", 1, true));

		// This tax offset uses the cents class in RP.
		childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount",
				new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount",
				(String)"RP", 1, true));

		// The financial and rental net results are whole-dollar amounts in RP.
		childrenAndMeta.put("Income.Investment.FinancialIncomeOrLossNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.Investment.FinancialIncomeOrLossNet.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.Investment.FinancialIncomeOrLossNet.Amount",
				(String)"RP", 1, true));

		// The rental net result is an amount in RP.
		childrenAndMeta.put("Income.RentalIncomeOrLossNet.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"Income.RentalIncomeOrLossNet.Amount",
					(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Income.RentalIncomeOrLossNet.Amount",
				(String)"RP", 1, true));

		// The overall net income or loss has no tns mapping.
		childrenAndMeta.put("NetIncomeOrLoss",
				new ZalrotroElementChildList(ZalrotroAmountElement.class,
						(String)"http://www.zalrotro.com.au/", (String)"NetIncomeOrLoss",
						(String)null, (String)null, (String)null, 1, true));
		
		
		// The statement of distribution is composite, and it is the only registration here with
		// -1.
		childrenAndMeta.put("StatementOfDistribution", new ZalrotroElementChildList(PTR0007StatementOfDistribution.class,
				(String)"http://www.zalrotro.com.au/", (String)"StatementOfDistribution",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:StatementOfDistribution", 
				(String)"RP", -1, false));

		// Declaration and DeclarationINT share a class and a tns name but differ in context.
		// buildPTR0007Document writes Declaration only when there is no agent ABN, and
		// DeclarationINT only when there is one.
		childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class,
				(String)"http://www.zalrotro.com.au/", (String)"Declaration",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Declaration", 
				(String)"RP", 1, false));
		
		// The INT fields refer to the INT context, which exists only when the agent ABN is
		// non-empty. buildPTR0007Document skips them otherwise, so none of them point at a context
		// that was not written.
		childrenAndMeta.put("Identifiers.TaxAgentClientReference.Text.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Identifiers.TaxAgentClientReference.Text.INT",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Identifiers.TaxAgentClientReference.Text",
				(String)"INT", 1, true));
		
		// The agent number is a string in INT and is returned by
		// getAgentIdentifiersTaxAgentNumberIdentifier.
		childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Identifiers.TaxAgentNumber.Identifier.INT",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Identifiers.TaxAgentNumber.Identifier",
				(String)"INT", 1, true));
		
		// This field has no tns mapping, but its value decides whether the INT context and the
		// intermediary fields are written at all.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Identifiers.AustralianBusinessNumber.Identifier.INT",
				(String)null, (String)null, (String)null,
				1, true));
		// This is the intermediary declaration, gated on the agent ABN in buildPTR0007Document.
		childrenAndMeta.put("DeclarationINT", new ZalrotroElementChildList(CTR0009Declaration.class,
				(String)"http://www.zalrotro.com.au/", (String)"DeclarationINT",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:Declaration", 
				(String)"INT", 1, false));
		// This composite name in INT is gated like the other intermediary fields.
		childrenAndMeta.put("PersonUnstructuredName.INT", new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class,
				(String)"http://www.zalrotro.com.au/", (String)"PersonUnstructuredName.INT",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:PersonUnstructuredName", 
				(String)"INT", 1, false));
		// This composite phone in INT is gated like the other intermediary fields.
		childrenAndMeta.put("ElectronicContactTelephone.INT", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,
				(String)"http://www.zalrotro.com.au/", (String)"ElectronicContactTelephone.INT",
				(String)"http://www.sbr.gov.au/ato/ptr", (String)"tns:ElectronicContactTelephone", 
				(String)"INT", 1, false));
		// Completion hours use the pure-number class, so neither setChildValue nor getChildValue
		// handles this key.
		childrenAndMeta.put("Report.CompletionHours.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"Report.CompletionHours.Number",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:Report.CompletionHours.Number", 
				(String)"RP", 1, true));
		// This is the last registration: a free-text string in RP.
		childrenAndMeta.put("RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,
				(String)"http://www.zalrotro.com.au/", (String)"RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text",
				(String)"http://www.sbr.gov.au/ato/ptr",
				(String)"tns:RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", 
				(String)"RP", 1, true));

	}
	
	/**
	 * Returns the first child element registered under the given name, or null if there is none.
	 * 
	 * @param childName String
	 * @return ZalrotroElement
	 */
	private ZalrotroElement getChild(String childName) {
		// A null name returns before the map is consulted.
		if (childName == null) return null;
		
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// Checking the count first means getChild(0) is reached only when the list holds an
			// element, so an unset field gives null.
			if (zalrotroElementChildList.getChildCount() == 0) return null;
			
			// Only the first element is returned. For repeating lists such as
			// OtherAustralianIncome, buildPTR0007Document uses getChildElementSet to reach every
			// element.
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns the value of the first string child registered under the given name, or null if there is none.
	 * 
	 * @param fieldName String
	 * @return String
	 */
	private String getChildValue(String fieldName) {
		// The cast throws ClassCastException if the child under this name is not a
		// ZalrotroStringElement, for example an amount or year field.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
		// A key that is not registered and a key with an empty list both give null here, so
		// callers cannot tell "not registered" from "never set".
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	/**
	 * Stores value in the string child named fieldname, using the inherited getOrAddChild to find
	 * or create it. For example, setChildValue("Report.CompletionHours.Number", "3") reaches the
	 * instanceof check below and throws, because that key is registered with the pure-number
	 * class.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = getOrAddChild(fieldname);
		// Thrown when getOrAddChild yields nothing, for instance for a key not registered in the
		// constructor.
		if (ge == null) throw new Exception("Error, cannot set value for element as cannot create or get element for " + fieldname);
		// Amount, year and composite children stop here with a plain Exception instead of a
		// ClassCastException.
		if (!(ge instanceof ZalrotroStringElement)) throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");

		((ZalrotroStringElement) ge).setZalrotroElementValue(value);
	}

	/**
	 * Returns null when the TFN was never set; buildPTR0007Document then identifies every
	 * reporting-party context by ABN.
	 */
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	/**
	 * Returns the reporting party ABN, which is used as the context identifier when the TFN is
	 * null or empty.
	 */
	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}
	
	/**
	 * A non-empty result is what makes buildPTR0007Document add the INT context and write the
	 * intermediary fields.
	 */
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
	}

	/**
	 * Returns the tax agent number string, or null when it is unset.
	 */
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		return getChildValue("Identifiers.TaxAgentNumber.Identifier.INT");
	}

	/**
	 * Writes every child under one root built from name and namespace, with no contexts or units
	 * and no gating on the agent ABN. Children come out in the key iteration order of
	 * childrenAndMeta, and the elements of each list in list order.
	 */
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();
		
		// The root uses the own namespace, not the XBRL instance namespace that
		// buildPTR0007Document uses.
		Element element = document.createElementNS(this.namespace, this.name);
		document.appendChild(element);
		
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			// An empty list runs the loop zero times, so unset fields are absent from the output
			// instead of written empty.
			for (int i=0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
		
		return document;
	}	

	
	/**
	 * Empties both event item lists in place and keeps their registrations, so
	 * getOverallEventItems and getBusinessEventItems return null afterwards. The null checks cover
	 * a map that lacks these keys.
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
	
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		// Re-registering the key replaces the whole list, which drops any items from an earlier
		// load, so the element that getOrAddChild returns next comes from this fresh list.
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,
				(String)"http://www.zalrotro.com.au/", (String)"OverallEventItems", (String)null, (String)null, (String)null, 1, false));
		// The cast requires the element made for OverallEventItems.class to be an EventItems;
		// otherwise it throws ClassCastException before anything is parsed.
		EventItems overallEventItems = (EventItems) this.getOrAddChild("OverallEventItems");
		// Parsing is left to the event items element, which reads the given document and root.
		overallEventItems.loadSBRDocumentRoot(doc, root);
		
	}
	
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// This follows the same replace-then-load sequence as the overall loader, applied to the
		// business event items key.
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,
				(String)"http://www.zalrotro.com.au/", (String)"BusinessEventItems", (String)null, (String)null, (String)null, 1, false));
		EventItems businessEventItems = (EventItems) this.getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
		
	}
	
	/**
	 * Returns null until a load or an add has filled the list, and again after
	 * removeEventMessages.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems) getChild("OverallEventItems");
	}
	
	/**
	 * This behaves like getOverallEventItems for the business list, with a cast that throws if the
	 * element is not an EventItems.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
		
	/**
	 * Collects optional dimension members and writes one xbrli:context from them; a member left
	 * null produces no output. The fields keep their values across calls, which is why
	 * buildPTR0007Document makes a new builder for every context: a reused builder would carry
	 * earlier members into later contexts.
	 */
	private class ContextBuilder {
		/**
		 * Each field holds a member name without a prefix; buildContext prepends tns:, so
		 * ReportingParty becomes tns:ReportingParty.
		 */
		String rpDimension;
		String industryProductionTypeDimension;
		String internationalJurisdictionDimension;
		String financialArrangementTypeDimension;
		String openingAndClosingBalanceDimension;
		String smallBusinessDepreciatingAssetTypeDimension;
		String countryOfResidencyCFCClassificationDimension;

		/**
		 * Every member starts null, so a new builder writes a context with an empty segment unless
		 * setters are called.
		 */
		public ContextBuilder() {
		}

		/**
		 * The setters only store values; nothing is written until buildContext, and the order of
		 * setter calls does not change the output order.
		 */
		public void setOpeningAndClosingBalanceDimension(String value) {
			this.openingAndClosingBalanceDimension = value;
		}

		public void setInternationalJurisdictionDimension(String value) {
			this.internationalJurisdictionDimension = value;
		}

		public void setCountryOfResidencyCFCClassificationDimension(String value) {
			this.countryOfResidencyCFCClassificationDimension = value;
		}

		public void setFinancialArrangementTypeDimension(String value) {
			this.financialArrangementTypeDimension = value;
		}

		public void setRPDimension(String value) {
			this.rpDimension = value;
		}

		public void setSmallBusinessDepreciatingAssetTypeDimension(String value) {
			this.smallBusinessDepreciatingAssetTypeDimension = value;
		}

		public void setIndustryProductionTypeDimension(String value) {
			this.industryProductionTypeDimension = value;
		}

		/**
		 * Appends an xbrli:context with id contextId directly under node_xbrl. Its identifier
		 * comes from tfn or abn, its segment from the members that are set, and its period from
		 * the two dates. Nothing here checks whether contextId is already used, so the caller
		 * keeps ids unique.
		 */
		public void buildContext(	Document doc, Element node_xbrl, 
											String contextId, String abn, String tfn, 
											String startDate, String endDate) {
			Element node_context;
			Element node_entity;
			Element node_identifier;
			Element node_segment;
			Element node_period;
			Element node_startDate;
			Element node_endDate;
			Element node_explicitMember;
			
			node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			// The id is a plain attribute with no namespace, which is the form the contextRef
			// values of facts point to.
			node_context.setAttribute("id", contextId);

			node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			// The TFN identifies the entity when present, otherwise the ABN
			node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			// For example, tfn "" with abn "A" takes the first branch and writes the ABN scheme
			// with text A; any non-empty tfn takes the second branch and abn is ignored.
			node_entity.appendChild(node_identifier);
			if ((tfn == null) || (tfn.equals(""))) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				node_identifier.setTextContent(abn);
			} else {
				// When a TFN is present, the same value identifies every reporting-party context
				// built from this call's arguments.
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}

			// The segment is always written, even when no member is set, in which case it stays
			// empty.
			node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			// Members are written in this fixed order: opening/closing balance, jurisdiction, CFC
			// classification, financial arrangement, report party, small business asset type,
			// industry production. For RP_JAUS_PRIM the segment therefore reads tns:Australian,
			// then tns:ReportingParty, then tns:PrimaryProduction.
			if (this.openingAndClosingBalanceDimension != null) {
				// The xbrldi and tns prefixes used here resolve through the declarations that
				// buildPTR0007Document puts on the root.
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
				node_explicitMember.setTextContent("tns:" + this.openingAndClosingBalanceDimension);

			}

			// The jurisdiction member is set to Australian or Foreign by buildPTR0007Document.
			if (this.internationalJurisdictionDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
				node_explicitMember.setTextContent("tns:" + this.internationalJurisdictionDimension);

			}

			// The CFC classification member is written after the jurisdiction member, matching its
			// use together with Foreign in RP_CFCLC and RP_CFCUC.
			if (this.countryOfResidencyCFCClassificationDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
				node_explicitMember.setTextContent("tns:" + this.countryOfResidencyCFCClassificationDimension);

			}

			// The financial arrangement member is set only for RP_TOFA.
			if (this.financialArrangementTypeDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
				node_explicitMember.setTextContent("tns:" + this.financialArrangementTypeDimension);

			}

			// Every context built in buildPTR0007Document sets this member, ReportingParty or
			// Intermediary, so each segment has at least this one member.
			if (this.rpDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + this.rpDimension);

			}

			// The small business asset type member is set only for RP_LOWCOST and RP_GENERALPOOL.
			if (this.smallBusinessDepreciatingAssetTypeDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SmallBusinessDepreciatingAssetTypeDimension");
				node_explicitMember.setTextContent("tns:" + this.smallBusinessDepreciatingAssetTypeDimension);

			}

			// The production type member is written last, after the report party member.
			if (this.industryProductionTypeDimension != null) {
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:IndustryProductionTypeDimension");
				node_explicitMember.setTextContent("tns:" + this.industryProductionTypeDimension);

			}

			// The period element is always written, and one of the three branches below fills it.
			node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);

			// A missing end or start date makes the context an instant at the other date
			if (endDate == null) {
				// RP_OPENINGINSTANT reaches this branch because its end date is null. If both
				// dates were null, this branch would also be taken and the instant would get
				// startDate's null as its text.
				node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				// RP_CLOSINGINSTANT reaches this branch: its start date is null and its end date
				// is given, so the instant is the end date.
				node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				// With both dates given, the period is a duration with the start date followed by
				// the end date, which is the shape every other context built in
				// buildPTR0007Document receives.
				node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);

				node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}

	}
	
	/**
	 * Writes the XBRL instance for the period from startDate to endDate. The root comes first,
	 * then the schemaRef, every context, the units U1 and U2, and finally the facts each child
	 * writes. Facts are written after the contexts and units, so any context id or unit they name
	 * already appears earlier in the document.
	 */
	public Document buildPTR0007Document(String startDate, String endDate, String trtype) {
		Document doc;
		Element node_xbrl;
		Element node_schemaRef;
		Element node_unit;
		Element node_measure;

		String abn;
		String tfn;

		doc = this.docBuilder.newDocument();
		// Marks the document standalone, which a serializer reflects in the XML declaration.
		doc.setXmlStandalone(true);
		node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// The namespace declarations are set explicitly on the root. The tns prefix appears only
		// inside attribute values and text, such as the dimension names in contexts, and no
		// serializer would declare a prefix for those on its own.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link","http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		// shared tns for ptr
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ptr");
		// The schemaRef points the instance at its report schema through the xlink href and type
		// attributes.
		node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ptr/ptr_0007/ato.ptr.0007.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// Both identifiers are read through getChildValue, which works only because both keys are
		// registered as string elements.
		abn = this.getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		tfn = this.getChildValue("Identifiers.TaxFileNumber.Identifier");


		// RP is the plain reporting-party context: its segment holds only the ReportingParty
		// member, and its period is a duration.
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);

		// The agent ABN is read once here and reused to gate both the INT context and the
		// intermediary facts below, so the two decisions cannot disagree.
		String agentABN = this.getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");

		// Intermediary context only when an agent ABN is given
		if (!((agentABN == null) || (agentABN.equals("")))) {
			// tfn is passed as null, so the intermediary context always uses the ABN scheme, with
			// the agent ABN as its identifier.
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate);
		}

		// Each remaining context gets a new builder so that its members start from null; the
		// setters listed decide its whole segment.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setIndustryProductionTypeDimension("PrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_PRIM", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setIndustryProductionTypeDimension("NonPrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_NONPRIM", abn, tfn, startDate, endDate);

		// RP_JAUS has the Australian jurisdiction member with no production type, and the .JAUS
		// keys refer to it.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.buildContext(doc, node_xbrl, "RP_JAUS", abn, tfn, startDate, endDate);

		// RP_JFOREIGN has the Foreign jurisdiction member and is used by the .JFOREIGN keys.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", abn, tfn, startDate, endDate);

		// RP_TOFA has the TOFA financial arrangement member and is used by the gains and losses
		// totals.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setFinancialArrangementTypeDimension("TOFA");
		cb.buildContext(doc, node_xbrl, "RP_TOFA", abn, tfn, startDate, endDate);


		// RP_CFCLC and RP_CFCUC both set the Foreign jurisdiction member and differ only in the
		// CFC classification member.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
		cb.buildContext(doc, node_xbrl, "RP_CFCLC", abn, tfn, startDate, endDate);

		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
		cb.buildContext(doc, node_xbrl, "RP_CFCUC", abn, tfn, startDate, endDate);

		// Passing a null start date makes this an instant at endDate.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setOpeningAndClosingBalanceDimension("Closing");
		cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT", abn, tfn, null, endDate);

		// Passing a null end date makes this an instant at startDate.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setOpeningAndClosingBalanceDimension("Opening");
		cb.buildContext(doc, node_xbrl, "RP_OPENINGINSTANT", abn, tfn, startDate, null);

		// RP_LOWCOST and RP_GENERALPOOL differ only in the small business asset type member.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("LowCost");
		cb.buildContext(doc, node_xbrl, "RP_LOWCOST", abn, tfn, startDate, endDate);


		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("GeneralPool");
		cb.buildContext(doc, node_xbrl, "RP_GENERALPOOL", abn, tfn, startDate, endDate);
		
		
		// RP_JAUS_PRIM and RP_JAUS_NONPRIM combine the Australian jurisdiction member with a
		// production type, for the .JAUS.Prim and .JAUS.NonPrim keys.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setIndustryProductionTypeDimension("PrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_JAUS_PRIM", abn, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setIndustryProductionTypeDimension("NonPrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_JAUS_NONPRIM", abn, tfn, startDate, endDate);


		

		// Unit for AUD amounts
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		// U1 is given an iso4217 AUD measure; the iso4217 prefix in its text resolves through the
		// root declaration.
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");

		// Unit for pure numbers
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		// U2 is given the xbrli pure measure.
		node_unit.setAttribute("id", "U2");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");

		
		// Walks the inherited child name set and, for each name with a non-empty list, asks every
		// element to write its facts under the root. Each element receives the leaf flag that
		// getChildIsLeaf reports for its key.
		Set<String> childNames = this.getChildElementNameSet();
		Iterator<String> iter = childNames.iterator();
		while(iter.hasNext()) {
			String childName = iter.next();
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			// A null or empty list is skipped, so an unset field produces no fact.
			if (childGEs != null && childGEs.size() > 0) {
				// The reporting party declaration is written only without an agent; intermediary elements only with one
				if (childName.equals("Declaration")) {
					// With a null or empty agent ABN the reporting party declaration is written;
					// with any agent ABN it is skipped, and DeclarationINT is written instead in
					// the next branch.
					if ((agentABN == null) || (agentABN.equals(""))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("DeclarationINT")) {
					// This condition is the opposite of the one for Declaration, so at most one of
					// the two declarations is written.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentClientReference.Text.INT")) {
					// The client reference refers to INT, so it is written under the same
					// condition that created that context.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentNumber.Identifier.INT")) {
					// The agent number follows the same INT gating.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("ElectronicContactTelephone.INT")) {
					// The agent telephone follows the same INT gating.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("PersonUnstructuredName.INT")) {
					// The agent name follows the same INT gating.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
					// This key has no tns mapping, yet it is gated like the INT fields rather than
					// handled in the default branch below.
					if (!((agentABN == null) || (agentABN.equals("")))) {
						Iterator<ZalrotroElement> iterCE = childGEs.iterator();
						while (iterCE.hasNext()) {
							ZalrotroElement ge_child = iterCE.next();
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else {
					// All other children, including every reporting-party field, are written
					// whatever the agent ABN, through the same per-element loop.
					Iterator<ZalrotroElement> iterCE = childGEs.iterator();
					while (iterCE.hasNext()) {
						ZalrotroElement ge_child = iterCE.next();
						ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
					}
				}
			}
		}
		
		// The document is returned unserialized, with contexts, units and facts already in place
		// under the root.
		return doc;
	}

}
