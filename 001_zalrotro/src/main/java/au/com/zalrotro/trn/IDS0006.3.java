package au.com.zalrotro.trn;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * Class encapsulating the ATO IDS 0006 Schedule (report 2018.01.00).
 * 
 */
public class IDS0006 extends ZalrotroAbstractBranchElement {

	protected DocumentBuilder docBuilder;

	/**
	 * Builds the IDS 0006 XBRL instance document from this element's children and returns it;
	 * docBuilder must be set before this is called. Every context gets the same startDate and
	 * endDate, so the whole schedule covers one reporting period.
	 */
	public Document buildIDS0006Document(String startDate, String endDate) {

		Document doc = docBuilder.newDocument();
		// The document is marked standalone, so the XML declaration carries standalone="yes".
		doc.setXmlStandalone(true);
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");

		doc.appendChild(node_xbrl);

		// Prefixes are declared explicitly on the root through the xmlns namespace. Elements
		// created later with these prefixes (xbrli:, link:, xlink:) then serialise against
		// declarations that are already on the root.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli",
				"http://www.xbrl.org/2003/instance");

		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");

		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217",
				"http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");

		// The tns prefix is declared here, on the root, for the whole document.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ids");

		// The attribute name uses the xsi: prefix, which relies on the xmlns:xsi declaration set
		// just above.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation",
				"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);

		// This href selects the 2018.01.00 report taxonomy, the version named in the class
		// comment. Changing one without the other leaves them out of step.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href",
				"http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ids/ids_0006/ato.ids.0006.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// The tax file number is read once and passed to every context, so all contexts name the
		// same reporting party.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

		// A new ContextBuilder is made for every context so no dimension setting carries over from
		// the one before. Context ids such as "RP" and "RP_Quarterly" must be unique in the
		// document because facts refer to contexts by these ids.
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// This is the only fixed context that adds a period type dimension on top of the reporting
		// party.
		cb.setPeriodTypeDimension("Quarterly");
		cb.buildContext(doc, node_xbrl, "RP_Quarterly", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// Each context in this run adds one international related party dealings type dimension,
		// and its id is "RP_" followed by that member name.
		cb.setInternationalRelatedPartyDealingsTypeDimension("AssetManagement");
		cb.buildContext(doc, node_xbrl, "RP_AssetManagement", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
		cb.buildContext(doc, node_xbrl, "RP_BranchOperations", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("CapitalNonMonetaryPayment");
		cb.buildContext(doc, node_xbrl, "RP_CapitalNonMonetaryPayment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("CapitalNoPayment");
		cb.buildContext(doc, node_xbrl, "RP_CapitalNoPayment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("DebtFactoring");
		cb.buildContext(doc, node_xbrl, "RP_DebtFactoring", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Derivatives");
		cb.buildContext(doc, node_xbrl, "RP_Derivatives", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Insurance");
		cb.buildContext(doc, node_xbrl, "RP_Insurance", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("LicenceFees");
		cb.buildContext(doc, node_xbrl, "RP_LicenceFees", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Logistics");
		cb.buildContext(doc, node_xbrl, "RP_Logistics", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("ManagementAndAdmin");
		cb.buildContext(doc, node_xbrl, "RP_ManagementAndAdmin", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
		cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherGuarantees");
		cb.buildContext(doc, node_xbrl, "RP_OtherGuarantees", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherInsurance");
		cb.buildContext(doc, node_xbrl, "RP_OtherInsurance", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherInterest");
		cb.buildContext(doc, node_xbrl, "RP_OtherInterest", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedIntangibleNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedIntangibleNonRevenue", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedRevenue", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedTangibleNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedTangibleNonRevenue", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherReinsurance");
		cb.buildContext(doc, node_xbrl, "RP_OtherReinsurance", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherServices");
		cb.buildContext(doc, node_xbrl, "RP_OtherServices", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("RechargeAmounts");
		cb.buildContext(doc, node_xbrl, "RP_RechargeAmounts", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Reinsurance");
		cb.buildContext(doc, node_xbrl, "RP_Reinsurance", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("RentLease");
		cb.buildContext(doc, node_xbrl, "RP_RentLease", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("ResearchAndDevelopment");
		cb.buildContext(doc, node_xbrl, "RP_ResearchAndDevelopment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("RevenueNonMonetaryPayment");
		cb.buildContext(doc, node_xbrl, "RP_RevenueNonMonetaryPayment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("RevenueNoPayment");
		cb.buildContext(doc, node_xbrl, "RP_RevenueNoPayment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Royalties");
		cb.buildContext(doc, node_xbrl, "RP_Royalties", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("SalesAndMarketing");
		cb.buildContext(doc, node_xbrl, "RP_SalesAndMarketing", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Securitisation");
		cb.buildContext(doc, node_xbrl, "RP_Securitisation", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("SoftwareAndITServices");
		cb.buildContext(doc, node_xbrl, "RP_SoftwareAndITServices", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("TangibleRevenue");
		cb.buildContext(doc, node_xbrl, "RP_TangibleRevenue", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("Technical");
		cb.buildContext(doc, node_xbrl, "RP_Technical", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("TreasuryRelated");
		cb.buildContext(doc, node_xbrl, "RP_TreasuryRelated", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The id here is long but follows the same pattern of "RP_" plus the member name.
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfIntangibleNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", null, tfn, startDate,
				endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension(
				"OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", null, tfn,
				startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", null, tfn, startDate,
				endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OverseasIntangibles");
		cb.buildContext(doc, node_xbrl, "RP_OverseasIntangibles", null, tfn, startDate, endDate);

		// Each context in this run adds one banking type dimension, and its id is "RP_" followed
		// by the member name.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Advisory");
		cb.buildContext(doc, node_xbrl, "RP_Advisory", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Borrowing");
		cb.buildContext(doc, node_xbrl, "RP_Borrowing", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Division770");
		cb.buildContext(doc, node_xbrl, "RP_Division770", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("EligibleContract");
		cb.buildContext(doc, node_xbrl, "RP_EligibleContract", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("GuaranteeType");
		cb.buildContext(doc, node_xbrl, "RP_GuaranteeType", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("GeneralDeduction");
		cb.buildContext(doc, node_xbrl, "RP_GeneralDeduction", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Hedging");
		cb.buildContext(doc, node_xbrl, "RP_Hedging", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Investment");
		cb.buildContext(doc, node_xbrl, "RP_Investment", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Lending");
		cb.buildContext(doc, node_xbrl, "RP_Lending", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Other");
		cb.buildContext(doc, node_xbrl, "RP_Other", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("TotalNet");
		cb.buildContext(doc, node_xbrl, "RP_TotalNet", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Trading");
		cb.buildContext(doc, node_xbrl, "RP_Trading", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Leasing");
		cb.buildContext(doc, node_xbrl, "RP_Leasing", null, tfn, startDate, endDate);

		// Each context in this run pairs a banking type with the RelatedParty counterparty
		// dimension, and "_RelatedParty" is added to the id. Division770 and GeneralDeduction have
		// only the plain banking contexts, with no related party variant.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Advisory");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Advisory_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Borrowing");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Borrowing_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("EligibleContract");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_EligibleContract_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("GuaranteeType");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_GuaranteeType_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Hedging");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Hedging_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Investment");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Investment_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Lending");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Lending_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Other");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Other_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("TotalNet");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_TotalNet_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Trading");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Trading_RelatedParty", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Leasing");
		cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
		cb.buildContext(doc, node_xbrl, "RP_Leasing_RelatedParty", null, tfn, startDate, endDate);

		// Each of these contexts adds a country of residency CFC classification dimension.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
		cb.buildContext(doc, node_xbrl, "RP_ListedCountry", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setCountryOfResidencyCFCClassificationDimension("SpecifiedCountry");
		cb.buildContext(doc, node_xbrl, "RP_SpecifiedCountry", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
		cb.buildContext(doc, node_xbrl, "RP_UnlistedCountry", null, tfn, startDate, endDate);

		// Each of these contexts adds a withholding tax exemption dimension.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setWithholdingTaxExemptionDimension("DoubleTaxAgreement");
		cb.buildContext(doc, node_xbrl, "RP_DoubleTaxAgreement", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setWithholdingTaxExemptionDimension("Section128F");
		cb.buildContext(doc, node_xbrl, "RP_Section128F", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setWithholdingTaxExemptionDimension("Section128FA");
		cb.buildContext(doc, node_xbrl, "RP_Section128FA", null, tfn, startDate, endDate);

		// These contexts combine a dealings type with a loan type, so each id carries both member
		// names, for example "RP_BranchOperations_InterestFree".
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
		cb.setLoanTypeDimension("InterestFree");
		cb.buildContext(doc, node_xbrl, "RP_BranchOperations_InterestFree", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
		cb.setLoanTypeDimension("InterestBearing");
		cb.buildContext(doc, node_xbrl, "RP_BranchOperations_InterestBearing", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
		cb.setLoanTypeDimension("InterestFree");
		cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings_InterestFree", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
		cb.setLoanTypeDimension("InterestBearing");
		cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings_InterestBearing", null, tfn, startDate, endDate);

		// InterestForeignEntitiesTypeDimension
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInterestForeignEntitiesTypeDimension("CrossBorderHybrid");
		cb.buildContext(doc, node_xbrl, "RP_CrossBorderHybrid", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInterestForeignEntitiesTypeDimension("ForeignHubs");
		cb.buildContext(doc, node_xbrl, "RP_ForeignHubs", null, tfn, startDate, endDate);

		// FinancialArrangementTypeDimension
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setFinancialArrangementTypeDimension("HybridInstruments");
		cb.buildContext(doc, node_xbrl, "RP_HybridInstruments", null, tfn, startDate, endDate);

		// Contexts made in the loops below are numbered from 1 within each group. Three exemption
		// codes, for example, give ids TransferorTrustExemptionCode_1, _2 and _3.
		int ci = 0;

		List<ZalrotroElement> ges = getChildElementSet("TransferorTrustExemptionCode");
		for (ZalrotroElement ge : ges) {
			ci++;
			// The child element is given the same id as the context built for it in this pass. The
			// child's facts are written later, in the final loop, so this must happen before that
			// loop runs.
			ge.setSBRContext("TransferorTrustExemptionCode_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// The cast assumes that every element in the "TransferorTrustExemptionCode" set is an
			// IDS0006TransferorTrustExemptionCode. The code value becomes the member of that
			// element's dimension.
			String desc = ((IDS0006TransferorTrustExemptionCode) ge).getTransferorTrustExemptionCode();
			cb.setTransferorTrustExemptionCodeDimension(desc);
			cb.buildContext(doc, node_xbrl, "TransferorTrustExemptionCode_" + ci, null, tfn, startDate, endDate);
		}

		// The counter is reset so that each group's ids start again at _1. Ids stay unique because
		// the group name is part of each one.
		ci = 0;
		ges = getChildElementSet("RestructuringEvent");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("RestructuringEvent_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// The event description becomes the member of the restructuring event dimension, so
			// each event has its own context.
			String desc = ((IDS0006RestructuringEvent) ge).getRestructuringEventDescription();
			cb.setRestructuringEventDimension(desc);
			cb.buildContext(doc, node_xbrl, "RestructuringEvent_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = getChildElementSet("InternallyRecordedDealings");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("InternallyRecordedDealings_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// Internally recorded dealings contexts also carry the BranchOperations dealings type
			// as well as their own description dimension.
			cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
			String desc = ((IDS0006InternallyRecordedDealings) ge).getInternallyRecordedDealingsDescription();
			cb.setInternallyRecordedDealingsDimension(desc);
			cb.buildContext(doc, node_xbrl, "InternallyRecordedDealings_" + ci, null, tfn, startDate, endDate);
		}

		// Monetary unit (AUD)
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);

		// Facts refer to units by id. U1 is the AUD monetary unit, and U2 below is the unitless
		// pure unit.
		node_unit.setAttribute("id", "U1");

		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");

		// Pure (unitless) unit
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);

		node_unit.setAttribute("id", "U2");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");

		// Now handle all of the child element sets
		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			// Names with no elements are skipped, so an empty group adds nothing to the document.
			if (childGEs == null || childGEs.size() <= 0) {
				continue;
			}
			for (ZalrotroElement ge_child : childGEs) {
				// The leaf flag for the child name is passed through, so each element builds
				// itself as a leaf fact or as a nested structure.
				ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
			}
		}

		return doc;

	}
}
