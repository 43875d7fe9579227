/*
 * Models one return as a tree of named fields and turns it into XML in two ways. The constructor
 * fills the inherited childrenAndMeta map with one ZalrotroElementChildList per field, giving each
 * its element class, a local name and, for most fields, an XBRL element name and a context id.
 * buildDocument writes every held child under one root named by name and namespace.
 * buildCTR0009Document writes an XBRL instance: namespace declarations, a schema reference, a
 * fixed set of contexts made by the inner ContextBuilder, three units, then the facts. Both reuse
 * the single DocumentBuilder made in the constructor, and identifier values read through
 * getChildValue decide each context's identifier and whether the agent-only fields are written.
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
 * Top-level branch element for the return. Apart from the two parser fields, all of its data sits
 * in the inherited childrenAndMeta map, keyed by field name; every accessor and both build methods
 * read through that map.
 */
public class CTR0009 extends ZalrotroAbstractBranchElement {
    /**
     * Factory used only while the constructor creates docBuilder; it is set to namespace-aware
     * before the builder is made, because a builder takes its settings from the factory at
     * creation time.
     */
    private DocumentBuilderFactory docFactory=null;
    /**
     * One builder shared by buildDocument and buildCTR0009Document. Each call takes a new empty
     * Document from it with newDocument, so a document returned earlier is not changed by a later
     * build call.
     */
    private DocumentBuilder docBuilder=null;

    /**
     * Delegates with true, so a default instance has every field of the return registered. The
     * declared ParserConfigurationException comes from newDocumentBuilder in the delegated
     * constructor.
     */
    public CTR0009() throws ParserConfigurationException {
        this(true);
    }

    /**
     * Sets the inherited naming fields, creates the builder and, only when createChildren is true,
     * registers every field in childrenAndMeta. With false this constructor adds no entries, so
     * getChild returns null for every name and buildDocument finds no keys to write until entries
     * are added some other way, such as the two load methods, which register their own event list
     * before loading.
     */
    public CTR0009(boolean createChildren) throws ParserConfigurationException {
        // name and namespace give the root element that buildDocument creates. sbrNamespace and
        // sbrName match the xbrli:xbrl root that buildCTR0009Document creates, and sbrContext
        // stays null because this top-level element belongs to no single context.
        name = "ctr0009";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = "xbrli:xbrl";
        sbrContext = null;
        // The factory is created per instance rather than shared, so each CTR0009 owns its own
        // factory and builder pair.
        docFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness governs documents this builder parses; every element created in this
        // class is made with createElementNS and an explicit namespace either way.
        docFactory.setNamespaceAware(true);
        // Throws ParserConfigurationException when the factory cannot supply a builder with the
        // requested settings, which makes construction fail before any field is registered.
        docBuilder = docFactory.newDocumentBuilder();
        if(createChildren) {
            // The first entries give only a local name, with null XBRL namespace, name and
            // context. From Report.TargetFinancial.Year onward every entry gives all three, except
            // Identifiers.TaxFileNumber.Identifier and
            // Identifiers.AustralianBusinessNumber.Identifier.INT. The last flag is true for the
            // single-value classes such as ZalrotroStringElement, ZalrotroAmountElement and
            // ZalrotroYearElement, and false for the group classes such as OverallEventItems and
            // the CTR0009-prefixed detail classes.
            childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "SBRDocumentDateTime", null, null, null, 1, true));
            childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "scheduleStatus", null, null, null, 1, true));
            // OverallEventItems and BusinessEventItems start as empty lists here. The load methods
            // replace these lists outright with new ones, removeEventMessages calls clearChildren
            // on them, and the getters cast their first child to EventItems.
            childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class, "http://www.taxforms.example/", "OverallEventItems", null, null, null, 1, false));
            childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.taxforms.example/", "BusinessEventItems", null, null, null, 1, false));
            // The totals from here to ReconciliationLessTotal are string elements with no XBRL
            // mapping, so getChildValue can read them directly, unlike amount fields registered
            // with other classes.
            childrenAndMeta.put("TotalIncome", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "TotalIncome", null, null, null, 1, true));
            childrenAndMeta.put("TotalExpense", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "TotalExpense", null, null, null, 1, true));
            childrenAndMeta.put("TotalProfitOrLoss", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "TotalProfitOrLoss", null, null, null, 1, true));
            childrenAndMeta.put("ReconciliationAddTotal", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "ReconciliationAddTotal", null, null, null, 1, true));
            childrenAndMeta.put("ReconciliationLessTotal", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "ReconciliationLessTotal", null, null, null, 1, true));
            childrenAndMeta.put("IncomeTax.Deduction.CreditsEligibleTotal.Amount.Restated", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.Deduction.CreditsEligibleTotal.Amount.Restated", null, null, null, 1, true));
            // Income.Taxable.Amount.Restated uses the amount class with no XBRL mapping, whereas
            // the Restated credits total just above uses the string class; a later
            // Income.Taxable.Amount entry carries the mapped value in context RP.
            childrenAndMeta.put("Income.Taxable.Amount.Restated", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Taxable.Amount.Restated", null, null, null, 1, true));
            // First entry with an XBRL name, written as tns:Report.TargetFinancial.Year in context
            // RP. buildCTR0009Document builds RP as a reporting-party duration from the startDate
            // to the endDate it is given.
            childrenAndMeta.put("Report.TargetFinancial.Year", new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.taxforms.example/", "Report.TargetFinancial.Year", "http://www.sbr.gov.au/ato/ctr", "tns:Report.TargetFinancial.Year", "RP", 1, true));
            // Unlike its neighbours this identifier has no XBRL name or context. It is read by
            // getIdentifiersTaxFileNumberIdentifier and by buildCTR0009Document, where a non-empty
            // value becomes the identifier of every reporting-party context in place of the
            // business number.
            childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
            childrenAndMeta.put("Report.Amendment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Report.Amendment.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Report.Amendment.Indicator", "RP", 1, true));
            childrenAndMeta.put("Report.AmendmentType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Report.AmendmentType.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Report.AmendmentType.Code", "RP", 1, true));
            // The amendment sequence is a pure count registered with
            // ZalrotroPureZeroDecimalsElement, the same class used for
            // Report.CompletionHours.Number and Income.NonMembers.Percent.
            childrenAndMeta.put("Report.AmendmentSequence.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.taxforms.example/", "Report.AmendmentSequence.Number", "http://www.sbr.gov.au/ato/ctr", "tns:Report.AmendmentSequence.Number", "RP", 1, true));
            childrenAndMeta.put("Report.AmendmentReason.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Report.AmendmentReason.Text", "http://www.sbr.gov.au/ato/ctr", "tns:Report.AmendmentReason.Text", "RP", 1, true));
            // Map keys must differ, since put with an existing key replaces the earlier entry. The
            // two organisation-name groups therefore use keys OrganisationNameDetailsMNC and
            // OrganisationNameDetailsMNP while both write tns:OrganisationNameDetails in context
            // RP; the three AddressDetails keys below work the same way.
            childrenAndMeta.put("OrganisationNameDetailsMNC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.taxforms.example/", "OrganisationNameDetailsMNC", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationNameDetails", "RP", 1, false));
            childrenAndMeta.put("OrganisationDetails.OrganisationActivityStatus.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.OrganisationActivityStatus.Code", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.OrganisationActivityStatus.Code", "RP", 1, true));
            // The reporting-party business number. buildCTR0009Document reads it through
            // getChildValue and uses it as the identifier text of each reporting-party context
            // whenever the file number is null or empty.
            childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/ctr", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
            // AddressDetailsPOSC uses CTR0009AddressDetails, while AddressDetailsPOSP and
            // AddressDetailsBUSC below use CTR0009AddressDetailsOptional; all three write
            // tns:AddressDetails in context RP and differ only by key and class.
            childrenAndMeta.put("AddressDetailsPOSC", new ZalrotroElementChildList(CTR0009AddressDetails.class, "http://www.taxforms.example/", "AddressDetailsPOSC", "http://www.sbr.gov.au/ato/ctr", "tns:AddressDetails", "RP", 1, false));
            childrenAndMeta.put("OrganisationNameDetailsMNP", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.taxforms.example/", "OrganisationNameDetailsMNP", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationNameDetails", "RP", 1, false));
            // These two identifiers use context RP_Y0MINUS1 instead of RP. That context has the
            // same startDate to endDate period as RP and differs only by a
            // RelativePeriodDurationDimension member tns:Y0Minus1.
            childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.AustralianRegisteredBodyNumber.Identifier", "http://www.sbr.gov.au/ato/ctr", "tns:Identifiers.AustralianRegisteredBodyNumber.Identifier", "RP_Y0MINUS1", 1, true));
            childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.AustralianCompanyNumber.Identifier", "http://www.sbr.gov.au/ato/ctr", "tns:Identifiers.AustralianCompanyNumber.Identifier", "RP_Y0MINUS1", 1, true));
            childrenAndMeta.put("AddressDetailsPOSP", new ZalrotroElementChildList(CTR0009AddressDetailsOptional.class, "http://www.taxforms.example/", "AddressDetailsPOSP", "http://www.sbr.gov.au/ato/ctr", "tns:AddressDetails", "RP", 1, false));
            childrenAndMeta.put("AddressDetailsBUSC", new ZalrotroElementChildList(CTR0009AddressDetailsOptional.class, "http://www.taxforms.example/", "AddressDetailsBUSC", "http://www.sbr.gov.au/ato/ctr", "tns:AddressDetails", "RP", 1, false));
            childrenAndMeta.put("Lodgment.FinalReturn.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Lodgment.FinalReturn.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Lodgment.FinalReturn.Indicator", "RP", 1, true));
            // Financial account and the two holding-company groups are nested classes, registered
            // with the false flag like the other CTR0009-prefixed groups, each in context RP.
            childrenAndMeta.put("FinancialInstitutionAccount", new ZalrotroElementChildList(CTR0009FinancialInstitutionAccount.class, "http://www.taxforms.example/", "FinancialInstitutionAccount", "http://www.sbr.gov.au/ato/ctr", "tns:FinancialInstitutionAccount", "RP", 1, false));
            childrenAndMeta.put("UltimateHoldingCompany", new ZalrotroElementChildList(CTR0009UltimateHoldingCompany.class, "http://www.taxforms.example/", "UltimateHoldingCompany", "http://www.sbr.gov.au/ato/ctr", "tns:UltimateHoldingCompany", "RP", 1, false));
            childrenAndMeta.put("ImmediateHoldingCompany", new ZalrotroElementChildList(CTR0009ImmediateHoldingCompany.class, "http://www.taxforms.example/", "ImmediateHoldingCompany", "http://www.sbr.gov.au/ato/ctr", "tns:ImmediateHoldingCompany", "RP", 1, false));
            childrenAndMeta.put("OrganisationDetails.MainIncomeActivity.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.MainIncomeActivity.Description", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.MainIncomeActivity.Description", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.OrganisationIndustry2006Extended.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.OrganisationIndustry2006Extended.Code", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.OrganisationIndustry2006Extended.Code", "RP", 1, true));
            // The shareholding percentage uses ZalrotroPercentElement in context RP, a class this
            // map uses for no other field.
            childrenAndMeta.put("Equity.ContributedEquity.NonAustralianShareholding.Percent", new ZalrotroElementChildList(ZalrotroPercentElement.class, "http://www.taxforms.example/", "Equity.ContributedEquity.NonAustralianShareholding.Percent", "http://www.sbr.gov.au/ato/ctr", "tns:Equity.ContributedEquity.NonAustralianShareholding.Percent", "RP", 1, true));
            childrenAndMeta.put("Residency.TaxPurposesOrganisationStatus.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Residency.TaxPurposesOrganisationStatus.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Residency.TaxPurposesOrganisationStatus.Code", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.OrganisationType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.OrganisationType.Code", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.OrganisationType.Code", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.TaxConsolidationStatus.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.TaxConsolidationStatus.Code", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.TaxConsolidationStatus.Code", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.ActivityEvent.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.ActivityEvent.Code", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.ActivityEvent.Code", "RP", 1, true));
            childrenAndMeta.put("Elections.SmallBusinessEntitiesElection.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Elections.SmallBusinessEntitiesElection.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Elections.SmallBusinessEntitiesElection.Indicator", "RP", 1, true));
            childrenAndMeta.put("Elections.BaseRateEntityElection.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Elections.BaseRateEntityElection.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Elections.BaseRateEntityElection.Indicator", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.SignificantGlobalEntityStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "OrganisationDetails.SignificantGlobalEntityStatus.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:OrganisationDetails.SignificantGlobalEntityStatus.Indicator", "RP", 1, true));
            // The election year uses ZalrotroYearElement, the class used for
            // Report.TargetFinancial.Year, while the election-or-revocation code next to it is a
            // plain string element.
            childrenAndMeta.put("Elections.InterposedEntityElectionStatus.Year", new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.taxforms.example/", "Elections.InterposedEntityElectionStatus.Year", "http://www.sbr.gov.au/ato/ctr", "tns:Elections.InterposedEntityElectionStatus.Year", "RP", 1, true));
            childrenAndMeta.put("Elections.InterposedEntityElectionOrRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Elections.InterposedEntityElectionOrRevocation.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Elections.InterposedEntityElectionOrRevocation.Code", "RP", 1, true));
            childrenAndMeta.put("RegulatoryDisclosures.FinancialStatementLodged.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "RegulatoryDisclosures.FinancialStatementLodged.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:RegulatoryDisclosures.FinancialStatementLodged.Indicator", "RP", 1, true));
            childrenAndMeta.put("RegulatoryDisclosures.FinancialStatementLodgmentPending.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "RegulatoryDisclosures.FinancialStatementLodgmentPending.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:RegulatoryDisclosures.FinancialStatementLodgmentPending.Indicator", "RP", 1, true));
            childrenAndMeta.put("Remuneration.PaymentToForeignResidentGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.PaymentToForeignResidentGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.PaymentToForeignResidentGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.ABNNotQuotedPaymentGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.ABNNotQuotedPaymentGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.SaleOfGoodsAndServices.Other.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.SaleOfGoodsAndServices.Other.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.SaleOfGoodsAndServices.Other.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.PartnershipDistributionGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.PartnershipDistributionGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.PartnershipDistributionGross.Amount", "RP", 1, true));
            // Trust distribution income is a nested group class among otherwise single-value
            // income amounts, so it is registered with the false flag.
            childrenAndMeta.put("TrustDistributionIncome", new ZalrotroElementChildList(CTR0009TrustDistributionIncome.class, "http://www.taxforms.example/", "TrustDistributionIncome", "http://www.sbr.gov.au/ato/ctr", "tns:TrustDistributionIncome", "RP", 1, false));
            childrenAndMeta.put("Income.ForestryManagedInvestmentScheme.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.ForestryManagedInvestmentScheme.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.ForestryManagedInvestmentScheme.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Interest.Gross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Interest.Gross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Interest.Gross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.RentLeasingHiringGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.RentLeasingHiringGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.RentLeasingHiringGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.DividendsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.DividendsTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.DividendsTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("Remuneration.FringeBenefits.EmployeeContribution.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.FringeBenefits.EmployeeContribution.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.FringeBenefits.EmployeeContribution.Amount", "RP", 1, true));
            childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount", "RP", 1, true));
            childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsIncludesFuel.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "GovernmentFunding.GovernmentIndustryPaymentsIncludesFuel.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:GovernmentFunding.GovernmentIndustryPaymentsIncludesFuel.Indicator", "RP", 1, true));
            childrenAndMeta.put("Income.AssetRevaluationsUnrealisedGains.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.AssetRevaluationsUnrealisedGains.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.AssetRevaluationsUnrealisedGains.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.OtherGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.OtherGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.OtherGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.ForeignResidentWithholding.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.ForeignResidentWithholding.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Operating.CostOfSales.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.CostOfSales.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.CostOfSales.Amount", "RP", 1, true));
            childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount", "RP", 1, true));
            childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "SuperannuationContribution.EmployerContributions.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:SuperannuationContribution.EmployerContributions.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Operating.BadDebts.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.BadDebts.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.BadDebts.Amount", "RP", 1, true));
            // Lease, interest and royalty expenses each appear twice with the same tns name. The
            // key suffixes .JAUS and .JFOREIGN keep both entries in the map, and their contexts
            // RP_JAUS and RP_JFOREIGN differ from RP only by an InternationalJurisdictionDimension
            // member of tns:Australian or tns:Foreign.
            childrenAndMeta.put("Expense.Operating.Lease.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.Lease.Amount.JAUS", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.Lease.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Expense.Operating.Lease.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.Lease.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.Lease.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Expense.Operating.Rent.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.Rent.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.Rent.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.Interest.Amount.JAUS", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.Interest.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Expense.Operating.Interest.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.Interest.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.Interest.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Expense.Royalties.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Royalties.Amount.JAUS", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Royalties.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Expense.Royalties.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Royalties.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Royalties.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciationandAmortisation.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciationandAmortisation.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.MotorVehicle.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.MotorVehicle.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Operating.RepairsAndMaintenance.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Operating.RepairsAndMaintenance.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.AssetRevaluationsUnrealisedLosses.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.AssetRevaluationsUnrealisedLosses.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.AssetRevaluationsUnrealisedLosses.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Other.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Other.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Other.Amount", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.Event.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "CapitalGainsTax.Event.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:CapitalGainsTax.Event.Indicator", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "CapitalGainsTax.ExemptionOrRolloverApplied.Code", "http://www.sbr.gov.au/ato/ctr", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Code", "RP", 1, true));
            childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.CapitalGainsNet.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.CapitalGainsNet.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.NonDeductibleExemptIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.NonDeductibleExemptIncome.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.NonDeductibleExemptIncome.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "RP", 1, true));
            // Income.OtherTotal.Amount is one of five fields in context RP_TOFA, with
            // Expense.DeductibleOther.Amount.TOFA, Income.GainsTotal.Amount,
            // Expense.LossesTotal.Amount and Income.FinancialArrangementsUnrealisedGains.Amount.
            // That context adds a FinancialArrangementTypeDimension member tns:TOFA to the RP
            // duration.
            childrenAndMeta.put("Income.OtherTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.OtherTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.OtherTotal.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Income.AssessableOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.AssessableOther.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.AssessableOther.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.NonDeductible.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.NonDeductible.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.NonDeductible.Amount", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.WriteBackOfAccountingExpenditure.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.WriteBackOfAccountingExpenditure.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.WriteBackOfAccountingExpenditure.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.FlowOnDividendDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.FlowOnDividendDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.FlowOnDividendDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciationAllowableDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciationAllowableDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciationAllowableDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.ForestryManagedInvestmentSchemeDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.ForestryManagedInvestmentSchemeDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.ForestryManagedInvestmentSchemeDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.CapitalExpenditureImmediateDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.CapitalExpenditureImmediateDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.CapitalExpenditureImmediateDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.ProjectPoolAllowableDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.ProjectPoolAllowableDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.ProjectPoolAllowableDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.CapitalWorksDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.CapitalWorksDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.CapitalWorksDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount", "RP", 1, true));
            // Landcare depreciation is the only field in RP_Y0, the duration context whose
            // RelativePeriodDurationDimension member is tns:Y0.
            childrenAndMeta.put("Expense.LandcareOperationsAcceleratedDepreciation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.LandcareOperationsAcceleratedDepreciation.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.LandcareOperationsAcceleratedDepreciation.Amount", "RP_Y0", 1, true));
            childrenAndMeta.put("Expense.EnvironmentalProtectionDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.EnvironmentalProtectionDeduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.EnvironmentalProtectionDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.OffshoreBankingUnitAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.OffshoreBankingUnitAdjustment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.OffshoreBankingUnitAdjustment.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Exempt.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Exempt.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Exempt.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.NotincludedInAssessableOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.NotincludedInAssessableOther.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.NotincludedInAssessableOther.Amount", "RP", 1, true));
            // tns:Expense.DeductibleOther.Amount is registered twice: the key with the .TOFA
            // suffix writes into RP_TOFA and the entry on the next line writes into plain RP, so
            // the same element can appear once in each context.
            childrenAndMeta.put("Expense.DeductibleOther.Amount.TOFA", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DeductibleOther.Amount.TOFA", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DeductibleOther.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Expense.DeductibleOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DeductibleOther.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DeductibleOther.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.Deduction.TaxLossesDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.Deduction.TaxLossesDeducted.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.Deduction.TaxLossesDeducted.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxLossesTransferredIn.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxLossesTransferredIn.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxLossesTransferredIn.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Taxable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Taxable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Taxable.Amount", "RP", 1, true));
            // The currency rate uses ZalrotroPureElementCountDecimals and RP_CLOSINGINSTANT, an
            // instant at endDate carrying an OpeningAndClosingBalanceDimension member tns:Closing.
            childrenAndMeta.put("Miscellaneous.CurrencyTranslation.Rate", new ZalrotroElementChildList(ZalrotroPureElementCountDecimals.class, "http://www.taxforms.example/", "Miscellaneous.CurrencyTranslation.Rate", "http://www.sbr.gov.au/ato/ctr", "tns:Miscellaneous.CurrencyTranslation.Rate", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Miscellaneous.FunctionalCurrency.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Miscellaneous.FunctionalCurrency.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Miscellaneous.FunctionalCurrency.Code", "RP", 1, true));
            // Opening and closing inventories share tns:Assets.Inventories.Total.Amount and differ
            // by key suffix and context. RP_OPENINGINSTANT is built with a null endDate, so it is
            // an instant at startDate; RP_CLOSINGINSTANT is built with a null startDate, so it is
            // an instant at endDate.
            childrenAndMeta.put("Assets.Inventories.Total.Amount.Opening", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.Inventories.Total.Amount.Opening", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.Inventories.Total.Amount", "RP_OPENINGINSTANT", 1, true));
            childrenAndMeta.put("Expense.Purchases.AndOtherCosts.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.Purchases.AndOtherCosts.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.Purchases.AndOtherCosts.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.Inventories.Total.Amount.Closing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.Inventories.Total.Amount.Closing", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.Inventories.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
            // The valuation method code is a string placed in the closing-balance context rather
            // than RP, so it is reported as at endDate together with the closing inventory.
            childrenAndMeta.put("Assets.Inventories.ValuationMethod.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Assets.Inventories.ValuationMethod.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.Inventories.ValuationMethod.Code", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Elections.TradingStock.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Elections.TradingStock.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Elections.TradingStock.Indicator", "RP", 1, true));
            // The balance amounts from here through Liabilities.Total.Amount use
            // RP_CLOSINGINSTANT, so they are reported as at endDate; Liabilities.DebtTotal.Amount
            // after them returns to the RP duration.
            childrenAndMeta.put("Assets.TradeandReceivablesOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.TradeandReceivablesOther.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.TradeandReceivablesOther.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Assets.CurrentTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.CurrentTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.CurrentTotal.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Assets.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.Total.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Liabilities.NonCurrentTradeAndOtherPayables.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Liabilities.NonCurrentTradeAndOtherPayables.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.NonCurrentTradeAndOtherPayables.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Liabilities.CurrentTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Liabilities.CurrentTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.CurrentTotal.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Liabilities.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Liabilities.Total.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("Liabilities.DebtTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Liabilities.DebtTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.DebtTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("Liabilities.CommercialDebtForgiveness.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Liabilities.CommercialDebtForgiveness.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.CommercialDebtForgiveness.Amount", "RP", 1, true));
            childrenAndMeta.put("Equity.Dividends.FrankedPaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Equity.Dividends.FrankedPaid.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Equity.Dividends.FrankedPaid.Amount", "RP", 1, true));
            childrenAndMeta.put("Equity.Dividends.UnfrankedPaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Equity.Dividends.UnfrankedPaid.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Equity.Dividends.UnfrankedPaid.Amount", "RP", 1, true));
            childrenAndMeta.put("Equity.Dividends.FrankingAccountBalance.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Equity.Dividends.FrankingAccountBalance.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Equity.Dividends.FrankingAccountBalance.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.ExcessFrankingOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.FrankingCredits.ExcessFrankingOffsets.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.FrankingCredits.ExcessFrankingOffsets.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.LoansAndReceivables.RelatedParties.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.LoansAndReceivables.RelatedParties.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.LoansAndReceivables.RelatedParties.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.LoansAndReceivablesAction.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Assets.LoansAndReceivablesAction.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.LoansAndReceivablesAction.Code", "RP", 1, true));
            childrenAndMeta.put("Remuneration.WagesAndSalaries.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.WagesAndSalaries.Total.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.WagesAndSalaries.Total.Amount", "RP", 1, true));
            childrenAndMeta.put("Remuneration.WagesAndSalariesAction.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Remuneration.WagesAndSalariesAction.Code", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.WagesAndSalariesAction.Code", "RP", 1, true));
            childrenAndMeta.put("Remuneration.PaymentToRelatedPartiesGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Remuneration.PaymentToRelatedPartiesGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Remuneration.PaymentToRelatedPartiesGross.Amount", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.ForeignIncomeGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "InternationalDealings.ForeignIncomeGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.ForeignIncomeGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.InternationalDealings.Net.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.InternationalDealings.Net.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.InternationalDealings.Net.Amount", "RP", 1, true));
            // Attributed foreign income appears twice with the same tns name. RP_CFCLC and
            // RP_CFCUC add a CountryOfResidencyCFCClassificationDimension member of
            // tns:ListedCountry or tns:UnlistedCountry.
            childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.InternationalDealings.Attributed.Amount.CFCLC", "http://www.sbr.gov.au/ato/ctr", "tns:Income.InternationalDealings.Attributed.Amount", "RP_CFCLC", 1, true));
            childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.InternationalDealings.Attributed.Amount.CFCUC", "http://www.sbr.gov.au/ato/ctr", "tns:Income.InternationalDealings.Attributed.Amount", "RP_CFCUC", 1, true));
            childrenAndMeta.put("InternationalDealings.TransferorTrustAttributedForeignIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "InternationalDealings.TransferorTrustAttributedForeignIncome.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.TransferorTrustAttributedForeignIncome.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.GainsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.GainsTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.GainsTotal.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Expense.LossesTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.LossesTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.LossesTotal.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Income.FinancialArrangementsUnrealisedGains.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.FinancialArrangementsUnrealisedGains.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.FinancialArrangementsUnrealisedGains.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.OtherFirstDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.OtherFirstDeducted.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.OtherFirstDeducted.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator", "RP", 1, true));
            childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator", "RP", 1, true));
            childrenAndMeta.put("Assets.DepreciatingAssets.AdjustableValuesTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.DepreciatingAssets.AdjustableValuesTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.DepreciatingAssets.AdjustableValuesTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.DepreciatingAssets.IntangibleTerminationValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.DepreciatingAssets.IntangibleTerminationValue.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.DepreciatingAssets.IntangibleTerminationValue.Amount", "RP", 1, true));
            childrenAndMeta.put("Assets.DepreciatingAssets.OtherTerminationValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Assets.DepreciatingAssets.OtherTerminationValue.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Assets.DepreciatingAssets.OtherTerminationValue.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.ProjectPoolAllocationsForMiningAndTransportCapitalExpenditure.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.ProjectPoolAllocationsForMiningAndTransportCapitalExpenditure.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.ProjectPoolAllocationsForMiningAndTransportCapitalExpenditure.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleAssetsDeclineInValueOfExplorationOrProspecting.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.IntangibleAssetsDeclineInValueOfExplorationOrProspecting.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.IntangibleAssetsDeclineInValueOfExplorationOrProspecting.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.OtherAssetsDeclineInValueOfExplorationOrProspecting.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.OtherAssetsDeclineInValueOfExplorationOrProspecting.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.OtherAssetsDeclineInValueOfExplorationOrProspecting.Amount", "RP", 1, true));
            // The two small-business depreciation amounts share one tns name; RP_LOWCOST and
            // RP_GENERALPOOL set the SmallBusinessDepreciatingAssetTypeDimension member to
            // tns:LowCost or tns:GeneralPool.
            childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount", "RP_LOWCOST", 1, true));
            childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount", "RP_GENERALPOOL", 1, true));
            // Deduction totals are split three ways by ConsolidationDeductionTypeDimension,
            // through contexts RP_PRERULES, RP_INTERIMRULES and RP_PROSPECTIVERULES with members
            // tns:PreRules, tns:InterimRules and tns:ProspectiveRules.
            childrenAndMeta.put("Expense.DeductionsTotal.Amount.PreRules", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DeductionsTotal.Amount.PreRules", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DeductionsTotal.Amount", "RP_PRERULES", 1, true));
            childrenAndMeta.put("Expense.DeductionsTotal.Amount.InterimRules", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DeductionsTotal.Amount.InterimRules", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DeductionsTotal.Amount", "RP_INTERIMRULES", 1, true));
            childrenAndMeta.put("Expense.DeductionsTotal.Amount.ProspectiveRules", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.DeductionsTotal.Amount.ProspectiveRules", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.DeductionsTotal.Amount", "RP_PROSPECTIVERULES", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", "RP", 1, true));
            childrenAndMeta.put("Tax.Losses.CarriedForward.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Tax.Losses.CarriedForward.Total.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Tax.Losses.CarriedForward.Total.Amount", "RP", 1, true));
            // Net capital losses carried forward use RP_INSTANT, a reporting-party instant at
            // endDate with no other dimension, unlike RP_CLOSINGINSTANT, which adds the Closing
            // member.
            childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Capital.Losses.CarriedForward.Net.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Capital.Losses.CarriedForward.Net.Amount", "RP_INSTANT", 1, true));
            childrenAndMeta.put("Income.PersonalServicesIncomeIncluded.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Income.PersonalServicesIncomeIncluded.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Income.PersonalServicesIncomeIncluded.Indicator", "RP", 1, true));
            childrenAndMeta.put("Income.PersonalServicesIncome.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.PersonalServicesIncome.Total.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.PersonalServicesIncome.Total.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.PersonalServicesIncome.Deduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Expense.PersonalServicesIncome.Deduction.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Expense.PersonalServicesIncome.Deduction.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", "RP", 1, true));
            // Income.NonMembers.Percent uses the zero-decimals pure element type, not
            // ZalrotroPercentElement as used at
            // Equity.ContributedEquity.NonAustralianShareholding.Percent.
            childrenAndMeta.put("Income.NonMembers.Percent", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.taxforms.example/", "Income.NonMembers.Percent", "http://www.sbr.gov.au/ato/ctr", "tns:Income.NonMembers.Percent", "RP", 1, true));
            // Insurance taxable income and net capital gains are split by
            // LifeInsurancePolicyClassTypeDimension: RP_CMPLY carries
            // tns:ComplyingSuperannuationClass and RP_ORD carries tns:OrdinaryClass. The
            // unsuffixed Income.Insurance.Taxable.Amount and Income.CapitalGainsNet.Amount entries
            // stay in RP.
            childrenAndMeta.put("Income.Insurance.Taxable.Amount.CMPLY", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Insurance.Taxable.Amount.CMPLY", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Insurance.Taxable.Amount", "RP_CMPLY", 1, true));
            childrenAndMeta.put("Income.CapitalGainsNet.Amount.CMPLY", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.CapitalGainsNet.Amount.CMPLY", "http://www.sbr.gov.au/ato/ctr", "tns:Income.CapitalGainsNet.Amount", "RP_CMPLY", 1, true));
            childrenAndMeta.put("Income.CapitalGainsNet.Amount.ORD", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.CapitalGainsNet.Amount.ORD", "http://www.sbr.gov.au/ato/ctr", "tns:Income.CapitalGainsNet.Amount", "RP_ORD", 1, true));
            childrenAndMeta.put("Income.Insurance.Taxable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Insurance.Taxable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Insurance.Taxable.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Insurance.FeesAndCharges.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Insurance.FeesAndCharges.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Insurance.FeesAndCharges.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.PooledDevelopmentFundsSmallToMediumEnterprises.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.PooledDevelopmentFundsSmallToMediumEnterprises.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.PooledDevelopmentFundsSmallToMediumEnterprises.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.PooledDevelopmentFundsUnregulatedInvestment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.PooledDevelopmentFundsUnregulatedInvestment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.PooledDevelopmentFundsUnregulatedInvestment.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.RetirementSavingsAccountTFNNotQuotedContributionsIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.RetirementSavingsAccountTFNNotQuotedContributionsIncome.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.RetirementSavingsAccountTFNNotQuotedContributionsIncome.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.RetirementSavingsAccountTFNNotQuotedContributionsIncomeTaxPayable.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.RetirementSavingsAccountsTaxableNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.RetirementSavingsAccountsTaxableNet.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.RetirementSavingsAccountsTaxableNet.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.InternationalDealings.TaxOffset.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.InternationalDealings.TaxOffset.Amount", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", "RP", 1, true));
            // The non-refundable offset is registered under three contexts: RP, RP_YPREVIOUS and
            // RP_Y0PLUS1. The last two keep the startDate to endDate period and add only a
            // RelativePeriodDurationDimension member, tns:YPrevious or tns:Y0Plus1.
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount.YPREVIOUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount.YPREVIOUS", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", "RP_YPREVIOUS", 1, true));
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundableUtilised.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundableUtilised.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundableUtilised.Amount", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount.Y0PLUS1", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount.Y0PLUS1", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", "RP_Y0PLUS1", 1, true));
            childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.ResearchAndDevelopment.FeedstockAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.ResearchAndDevelopment.FeedstockAdjustment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.ResearchAndDevelopment.FeedstockAdjustment.Amount", "RP", 1, true));
            // Four entries share tns:TaxOffsetClaim.NonRefundableOther.Amount. RP_LIMITEDPARTNERS
            // and RP_INVESTOR set EarlyInvestorDimension; the _YPREVIOUS contexts also set
            // RelativePeriodDurationDimension to YPrevious. RP_INVESTOR_YPREVIOUS therefore gets
            // three explicit members, in the order RelativePeriodDurationDimension,
            // ReportPartyTypeDimension, EarlyInvestorDimension.
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LIMITEDPARTNERS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.NonRefundableOther.Amount.LIMITEDPARTNERS", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LIMITEDPARTNERS_YPREVIOUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.NonRefundableOther.Amount.LIMITEDPARTNERS_YPREVIOUS", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS_YPREVIOUS", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.INVESTOR", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.NonRefundableOther.Amount.INVESTOR", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.INVESTOR_YPREVIOUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.NonRefundableOther.Amount.INVESTOR_YPREVIOUS", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR_YPREVIOUS", 1, true));
            childrenAndMeta.put("Income.InternetSales.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Income.InternetSales.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Income.InternetSales.Indicator", "RP", 1, true));
            childrenAndMeta.put("RegulatoryDisclosures.ReportableTaxPosition.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "RegulatoryDisclosures.ReportableTaxPosition.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:RegulatoryDisclosures.ReportableTaxPosition.Indicator", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactions.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "InternationalDealings.RelatedPartiesTransactions.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.RelatedPartiesTransactions.Indicator", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.DirectOrIndirectOverseasInterest.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "InternationalDealings.DirectOrIndirectOverseasInterest.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.DirectOrIndirectOverseasInterest.Indicator", "RP", 1, true));
            childrenAndMeta.put("Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TotalTaxOnTaxableIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TotalTaxOnTaxableIncome.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TotalTaxOnTaxableIncome.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.ResearchAndDevelopmentRecoupment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.ResearchAndDevelopmentRecoupment.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.ResearchAndDevelopmentRecoupment.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxableGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxableGross.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxableGross.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetNonRefundableSubTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxOffsetNonRefundableSubTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxOffsetNonRefundableSubTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TotalRefundableTaxOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TotalRefundableTaxOffsets.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TotalRefundableTaxOffsets.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetRefundableSubTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TaxOffsetRefundableSubTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TaxOffsetRefundableSubTotal.Amount", "RP", 1, true));
            // Franking deficit uses RP_Y0MINUS1, the context otherwise used only by the two
            // registered-body and company identifiers near the top.
            childrenAndMeta.put("TaxOffsetClaim.FrankingDeficit.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "TaxOffsetClaim.FrankingDeficit.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:TaxOffsetClaim.FrankingDeficit.Amount", "RP_Y0MINUS1", 1, true));
            childrenAndMeta.put("IncomeTax.Payable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.Payable.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.Payable.Amount", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.AAMInterestSection102.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "InternationalDealings.AAMInterestSection102.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:InternationalDealings.AAMInterestSection102.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Interest.EarlyPaymentCredit.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "Income.Interest.EarlyPaymentCredit.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:Income.Interest.EarlyPaymentCredit.Amount", "RP", 1, true));
            // Two withholding groups share class CTR0009ITPAYGWithholdingDetails and
            // tns:ITPAYGWithholdingDetails in context RP; only the key suffixes DFRW and DNOABN
            // keep them apart in the map.
            childrenAndMeta.put("ITPAYGWithholdingDetailsDFRW", new ZalrotroElementChildList(CTR0009ITPAYGWithholdingDetails.class, "http://www.taxforms.example/", "ITPAYGWithholdingDetailsDFRW", "http://www.sbr.gov.au/ato/ctr", "tns:ITPAYGWithholdingDetails", "RP", 1, false));
            childrenAndMeta.put("ITPAYGWithholdingDetailsDNOABN", new ZalrotroElementChildList(CTR0009ITPAYGWithholdingDetails.class, "http://www.taxforms.example/", "ITPAYGWithholdingDetailsDNOABN", "http://www.sbr.gov.au/ato/ctr", "tns:ITPAYGWithholdingDetails", "RP", 1, false));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.TaxWithheldFromInvestmentIncomeAndInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.PayAsYouGoWithholding.TaxWithheldFromInvestmentIncomeAndInterest.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PayAsYouGoWithholding.TaxWithheldFromInvestmentIncomeAndInterest.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustTFNNotQuoted.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditsRefundableOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.PayAsYouGoWithholding.CreditsRefundableOther.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PayAsYouGoWithholding.CreditsRefundableOther.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.Deduction.CreditsEligibleTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.Deduction.CreditsEligibleTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.Deduction.CreditsEligibleTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.LiabilityInstalmentsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.LiabilityInstalmentsTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.LiabilityInstalmentsTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayableOrRefundableTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/", "IncomeTax.PayableOrRefundableTotal.Amount", "http://www.sbr.gov.au/ato/ctr", "tns:IncomeTax.PayableOrRefundableTotal.Amount", "RP", 1, true));
            // Entries in context INT form the agent group. buildCTR0009Document writes
            // DeclarationINT, Identifiers.TaxAgentClientReference.Text,
            // ElectronicContactTelephoneINT, PersonUnstructuredNameINT,
            // Identifiers.TaxAgentNumber.Identifier and
            // Identifiers.AustralianBusinessNumber.Identifier.INT only when the agent business
            // number is non-empty, the same condition under which the INT context is built.
            childrenAndMeta.put("DeclarationINT", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.taxforms.example/", "DeclarationINT", "http://www.sbr.gov.au/ato/ctr", "tns:Declaration", "INT", 1, false));
            childrenAndMeta.put("Identifiers.TaxAgentClientReference.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.TaxAgentClientReference.Text", "http://www.sbr.gov.au/ato/ctr", "tns:Identifiers.TaxAgentClientReference.Text", "INT", 1, true));
            childrenAndMeta.put("ElectronicContactTelephoneINT", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class, "http://www.taxforms.example/", "ElectronicContactTelephoneINT", "http://www.sbr.gov.au/ato/ctr", "tns:ElectronicContactTelephone", "INT", 1, false));
            childrenAndMeta.put("PersonUnstructuredNameINT", new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class, "http://www.taxforms.example/", "PersonUnstructuredNameINT", "http://www.sbr.gov.au/ato/ctr", "tns:PersonUnstructuredName", "INT", 1, false));
            childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.TaxAgentNumber.Identifier", "http://www.sbr.gov.au/ato/ctr", "tns:Identifiers.TaxAgentNumber.Identifier", "INT", 1, true));
            // The agent business number has no XBRL name or context, unlike the other agent
            // fields. It is read by getAgentIdentifiersAustralianBusinessNumberIdentifier and by
            // buildCTR0009Document, where a non-empty value both adds the INT context and becomes
            // that context's identifier text.
            childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "Identifiers.AustralianBusinessNumber.Identifier.INT", null, null, null, 1, true));
            // Declaration, in context RP, is the counterpart of DeclarationINT:
            // buildCTR0009Document writes it only when the agent business number is null or empty.
            // PersonNameDetails and ElectronicContactTelephone below have no such check and are
            // written in either case.
            childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.taxforms.example/", "Declaration", "http://www.sbr.gov.au/ato/ctr", "tns:Declaration", "RP", 1, false));
            childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.taxforms.example/", "PersonNameDetails", "http://www.sbr.gov.au/ato/ctr", "tns:PersonNameDetails", "RP", 1, false));
            childrenAndMeta.put("ElectronicContactTelephone", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class, "http://www.taxforms.example/", "ElectronicContactTelephone", "http://www.sbr.gov.au/ato/ctr", "tns:ElectronicContactTelephone", "RP", 1, false));
            // Completion hours is a pure count with zero decimals in context RP; the text field
            // after it is the last registration, so these two close the map.
            childrenAndMeta.put("Report.CompletionHours.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.taxforms.example/", "Report.CompletionHours.Number", "http://www.sbr.gov.au/ato/ctr", "tns:Report.CompletionHours.Number", "RP", 1, true));
            childrenAndMeta.put("RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/", "RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", "http://www.sbr.gov.au/ato/ctr", "tns:RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", "RP", 1, true));
        }
    }

    /**
     * Returns the first child held for a field, or null when the name is null, not registered, or
     * its list is empty. Only index 0 is read; a field holding several children shows only its
     * first here, while both build methods iterate all of them.
     */
    private ZalrotroElement getChild(String childName) {
        // A null name returns before the lookup, so callers can pass a computed name without
        // checking it.
        if(childName == null) return null;
        ZalrotroElementChildList list = childrenAndMeta.get(childName);
        if(list != null) {
            // An empty list, such as a field never set or an event list after removeEventMessages,
            // gives null rather than asking the list for index 0.
            if (list.getChildCount() == 0) {
                return null;
            } else {
                return list.getChild(0);
            }
        }
        return null;
    }

    /**
     * Reads the text of a single-value field through getChild. It returns null whenever the field
     * has no child, so buildCTR0009Document tests its results for both null and the empty string
     * before relying on them.
     */
    private String getChildValue(String fieldName) {
        // The cast assumes the field holds a ZalrotroStringElement. Calling this on a field
        // registered with another element class throws ClassCastException when the field has a
        // child.
        ZalrotroStringElement ge = (ZalrotroStringElement) getChild(fieldName);
        if(ge != null) {
            return ge.getZalrotroElementValue();
        }

        return null;
    }

    /**
     * Returns the reporting-party file number, or null when unset; a non-empty value here decides
     * that buildCTR0009Document identifies its reporting-party contexts by it.
     */
    public String getIdentifiersTaxFileNumberIdentifier() {
        return getChildValue("Identifiers.TaxFileNumber.Identifier");
    }

    /**
     * Returns the reporting-party business number, or null when unset; it identifies the contexts
     * only while the file number is null or empty.
     */
    public String getIdentifiersAustralianBusinessNumberIdentifier() {
        return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
    }

    /**
     * Reads the key with the .INT suffix, a separate entry from the one
     * getIdentifiersAustralianBusinessNumberIdentifier reads; a non-empty value here switches
     * buildCTR0009Document into the agent branch.
     */
    public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
        return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
    }

    /**
     * Returns the agent number field, which is in context INT and so is only written by
     * buildCTR0009Document when the agent business number is non-empty.
     */
    public String getAgentIdentifiersTaxAgentNumberIdentifier() {
        return getChildValue("Identifiers.TaxAgentNumber.Identifier");
    }

    // Helper functions for building XML doc
    public Document buildDocument() throws Exception {
        // Writes the field tree, not XBRL. The root is an element called name in namespace, and
        // each held child adds itself through appendToElement; contexts, units and the agent
        // checks take no part here.
        Document doc = docBuilder.newDocument();
        // Created in the inherited namespace, so every appended child sits under the ctr0009 root
        // rather than directly under the document.
        Element childElement = doc.createElementNS(namespace, name);
        doc.appendChild(childElement);

        // Output order follows the iteration order of childrenAndMeta's key set, and within one
        // key the list's own index order.
        Iterator<String> keys = childrenAndMeta.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every key from keySet has a list, since the constructor and load methods only put
            // non-null lists, so getChildCount is called without a null check.
            ZalrotroElementChildList list = childrenAndMeta.get(key);

            // An empty list writes nothing; a list with several children writes them all, unlike
            // getChild, which sees only the first.
            for (int i = 0; i < list.getChildCount(); i++) {
                ZalrotroElement ge = list.getChild(i);
                ge.appendToElement(doc, childElement);
            }

        }
        return doc;
    }

    /**
     * Calls clearChildren on both event lists and leaves the registrations in place. The null
     * checks cover an instance built with createChildren false whose load methods were never
     * called, where these keys are absent.
     */
    public void removeEventMessages() {
        ZalrotroElementChildList list = childrenAndMeta.get("OverallEventItems");
        if (list != null) {
            list.clearChildren();
        }

        list = childrenAndMeta.get("BusinessEventItems");
        if (list != null) {
            list.clearChildren();
        }
    }

    /**
     * Replaces the OverallEventItems registration with a new list, so any events loaded before are
     * discarded, then takes the element under that key from getOrAddChild and passes it the
     * document and root to load from. It works whether or not the constructor registered the key.
     */
    public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
        childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class, "http://www.taxforms.example/", "OverallEventItems", null, null, null, 1, false));
        // The cast requires the element that getOrAddChild returns for this key to be an
        // EventItems, since the list was registered with OverallEventItems.class.
        EventItems ei = (EventItems) getOrAddChild("OverallEventItems");
        ei.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Same sequence as the overall version for the business event list: replace the registration,
     * obtain the element, then load it from the given document and root.
     */
    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.taxforms.example/", "BusinessEventItems", null, null, null, 1, false));
        EventItems ei = (EventItems) getOrAddChild("BusinessEventItems");
        ei.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Returns the first overall event element, or null when none is held, for instance after
     * removeEventMessages; the cast assumes that element is an EventItems.
     */
    public EventItems getOverallEventItems() {
        return (EventItems) getChild("OverallEventItems");
    }

    /**
     * Returns the first business event element, or null when none is held; the same cast
     * assumption applies.
     */
    public EventItems getBusinessEventItems() {
        return (EventItems) getChild("BusinessEventItems");
    }

    /**
     * Collects optional dimension members for one XBRL context and writes it with buildContext.
     * Every field starts null, and each field that is set becomes one xbrldi:explicitMember.
     * buildCTR0009Document makes a new builder for each context, so no value carries over from one
     * context to the next.
     */
    private class ContextBuilder {
        /**
         * Each field holds a member's local name without a prefix; buildContext prepends tns: when
         * writing, so Closing is written as tns:Closing, and null means the dimension is left out.
         */
        String openingAndClosingBalanceDimension;
        String internationalJurisdictionDimension;
        String consolidationDeductionTypeDimension;
        String countryOfResidencyCFCClassificationDimension;
        String relativePeriodDurationDimension;
        String financialArrangementTypeDimension;
        String lifeInsurancePolicyClassTypeDimension;
        String rpDimension;
        String smallBusinessDepreciatingAssetTypeDimension;
        String earlyInvestorDimension;

        public ContextBuilder() {
        }

        /**
         * The setters only store a value; the order in which they are called has no effect,
         * because buildContext writes the members in its own fixed order.
         */
        public void setOpeningAndClosingBalanceDimension(String value) {
            openingAndClosingBalanceDimension = value;
        }

        public void setInternationalJurisdictionDimension(String value) {
            internationalJurisdictionDimension = value;
        }

        public void setConsolidationDeductionTypeDimension(String value) {
            consolidationDeductionTypeDimension = value;
        }

        public void setCountryOfResidencyCFCClassificationDimension(String value) {
            countryOfResidencyCFCClassificationDimension = value;
        }

        public void setRelativePeriodDurationDimension(String value) {
            relativePeriodDurationDimension = value;
        }

        public void setFinancialArrangementTypeDimension(String value) {
            financialArrangementTypeDimension = value;
        }

        public void setLifeInsurancePolicyClassTypeDimension(String value) {
            lifeInsurancePolicyClassTypeDimension = value;
        }

        /**
         * Every context in buildCTR0009Document sets this one, to ReportingParty for all contexts
         * except INT, which uses Intermediary.
         */
        public void setRPDimension(String value) {
            rpDimension = value;
        }

        public void setSmallBusinessDepreciatingAssetTypeDimension(String value) {
            smallBusinessDepreciatingAssetTypeDimension = value;
        }

        public void setEarlyInvestorDimension(String value) {
            earlyInvestorDimension = value;
        }

        /**
         * Appends one xbrli:context with the given id to node_xbrl: an entity holding an
         * identifier and a segment, then a period. Members are written in a fixed sequence,
         * OpeningAndClosingBalance first and EarlyInvestor last, so two builders holding the same
         * values produce identical contexts whatever order their setters ran in.
         */
        public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
            // The context is attached to the root before it is filled, and all its children are
            // appended to it, so it ends up after every element already on the root, such as the
            // schemaRef.
            Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
            node_xbrl.appendChild(node_context);
            // This id is the same string that the constructor entries give as a field's context,
            // such as RP or RP_JAUS.
            node_context.setAttribute("id", contextId);
            Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
            node_context.appendChild(node_entity);
            Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
            node_entity.appendChild(node_identifier);
            // A non-empty file number takes priority: with tfn set, the identifier uses the tfn
            // scheme and tfn as its text. With tfn null or empty, the abn scheme and the abn value
            // are used. The INT context passes a null tfn, so it always takes the abn branch.
            if(tfn != null && !tfn.equals("")) {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
                node_identifier.setTextContent(tfn);
            } else {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
                node_identifier.setTextContent(abn);
            }
            // The segment is created regardless of dimensions; every context built here sets at
            // least the rp member, so none ends up empty in practice.
            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
            node_entity.appendChild(node_segment);
            // Each block below has the same shape: one explicitMember whose dimension attribute is
            // a tns-qualified dimension name and whose text is tns plus the stored value. For
            // RP_JAUS the jurisdiction block writes dimension
            // tns:InternationalJurisdictionDimension with text tns:Australian.
            if(openingAndClosingBalanceDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
                node_explicitMember.setTextContent("tns:" + openingAndClosingBalanceDimension);
            }
            if(internationalJurisdictionDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
                node_explicitMember.setTextContent("tns:" + internationalJurisdictionDimension);
            }
            if(consolidationDeductionTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ConsolidationDeductionTypeDimension");
                node_explicitMember.setTextContent("tns:" + consolidationDeductionTypeDimension);
            }
            if(countryOfResidencyCFCClassificationDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
                node_explicitMember.setTextContent("tns:" + countryOfResidencyCFCClassificationDimension);
            }
            if(relativePeriodDurationDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
                node_explicitMember.setTextContent("tns:" + relativePeriodDurationDimension);
            }
            if(financialArrangementTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
                node_explicitMember.setTextContent("tns:" + financialArrangementTypeDimension);
            }
            if(lifeInsurancePolicyClassTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:LifeInsurancePolicyClassTypeDimension");
                node_explicitMember.setTextContent("tns:" + lifeInsurancePolicyClassTypeDimension);
            }
            // The rp field writes ReportPartyTypeDimension, a dimension name that does not follow
            // the field name as the other blocks do.
            if(rpDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
                node_explicitMember.setTextContent("tns:" + rpDimension);
            }
            if(smallBusinessDepreciatingAssetTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:SmallBusinessDepreciatingAssetTypeDimension");
                node_explicitMember.setTextContent("tns:" + smallBusinessDepreciatingAssetTypeDimension);
            }
            // For RP_INVESTOR_YPREVIOUS this block runs after both the relative-period and the rp
            // blocks, so EarlyInvestorDimension is the last of its three members.
            if(earlyInvestorDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
                node_explicitMember.setTextContent("tns:" + earlyInvestorDimension);
            }
            // The period's shape depends on which date is null. A null endDate gives an instant at
            // startDate, as for RP_OPENINGINSTANT; a null startDate gives an instant at endDate,
            // as for RP_INSTANT and RP_CLOSINGINSTANT; otherwise startDate and endDate elements
            // are written. endDate is tested first, so with both null the first branch runs.
            Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
            node_context.appendChild(node_period);
            if(endDate == null) {
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
            } else if(startDate == null) {
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            } else {
                // Both dates present: the duration is written as startDate then endDate, the
                // sequence the XBRL period element uses.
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
     * Builds the XBRL instance. Everything is appended to the root in turn: schemaRef, all
     * contexts, the three units, then the facts, so every context and unit precedes any fact. The
     * context ids written here match the context names the constructor gives the fields; a new
     * context name in the constructor needs a matching block here.
     */
    public Document buildCTR0009Document(String startDate, String endDate) {
        Document doc = docBuilder.newDocument();
        // Marks the document standalone, which is reflected in the XML declaration when the
        // document is serialised.
        doc.setXmlStandalone(true);
        // The root is xbrli:xbrl in the instance namespace, matching the sbrName and sbrNamespace
        // set in the constructor.
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);

        // Every prefix is declared on the root. The tns and iso4217 prefixes appear inside
        // attribute values and text, such as dimension names and the currency measure, where the
        // DOM's own namespace handling does not add declarations, so they have to be written
        // explicitly here.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ctr");

        // The schemaRef is the first child of the root, before any context; the XBRL instance
        // format places schema references ahead of contexts and facts.
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ctr/ctr_0009/ato.ctr.0009.2018.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

        // Read once and passed to every reporting-party context; unset fields give null, and a
        // null or empty tfn makes buildContext identify by abn instead.
        String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

        // A new ContextBuilder per context keeps dimensions from leaking. Reusing the RP_JAUS
        // builder for RP_CLOSINGINSTANT, for instance, would leave its Australian jurisdiction
        // member in the closing context.
        ContextBuilder cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // RP is the plain reporting-party duration over startDate to endDate that most fields use.
        cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // RP_INSTANT passes a null startDate, so its period is an instant at endDate with only the
        // rp member.
        cb.buildContext(doc, node_xbrl, "RP_INSTANT", abn, tfn, null, endDate);

        // The intermediary context is only added when an agent ABN is present
        String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
        // The INT context is built with agentABN as identifier and a null tfn, so it uses the abn
        // scheme, and it covers the same startDate to endDate period as RP.
        if(agentABN != null && !agentABN.equals("")) {
            cb = new ContextBuilder();
            // Intermediary replaces ReportingParty as the rp member, the only context in this
            // method that does so.
            cb.setRPDimension("Intermediary");
            cb.buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate);
        }

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        // The jurisdiction pair is built as two separate contexts, RP_JAUS and RP_JFOREIGN, each a
        // full duration with one extra member.
        cb.buildContext(doc, node_xbrl, "RP_JAUS", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        // RP_CLOSINGINSTANT is an instant at endDate like RP_INSTANT, but adds an
        // OpeningAndClosingBalanceDimension member tns:Closing.
        cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT", abn, tfn, null, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setConsolidationDeductionTypeDimension("PreRules");
        // The three consolidation-rule contexts differ only in the
        // ConsolidationDeductionTypeDimension member; each covers the same startDate to endDate
        // duration.
        cb.buildContext(doc, node_xbrl, "RP_PRERULES", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setConsolidationDeductionTypeDimension("InterimRules");
        cb.buildContext(doc, node_xbrl, "RP_INTERIMRULES", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setConsolidationDeductionTypeDimension("ProspectiveRules");
        cb.buildContext(doc, node_xbrl, "RP_PROSPECTIVERULES", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
        // The two CFC contexts differ only in the CountryOfResidencyCFCClassificationDimension
        // member, ListedCountry or UnlistedCountry.
        cb.buildContext(doc, node_xbrl, "RP_CFCLC", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
        cb.buildContext(doc, node_xbrl, "RP_CFCUC", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSmallBusinessDepreciatingAssetTypeDimension("LowCost");
        // The small-business pair RP_LOWCOST and RP_GENERALPOOL differ only in the
        // SmallBusinessDepreciatingAssetTypeDimension member.
        cb.buildContext(doc, node_xbrl, "RP_LOWCOST", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSmallBusinessDepreciatingAssetTypeDimension("GeneralPool");
        cb.buildContext(doc, node_xbrl, "RP_GENERALPOOL", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Opening");
        // Built with startDate and a null endDate, so the opening balance is an instant at the
        // start of the period; swapping the two arguments would place it on the same date as the
        // closing instant.
        cb.buildContext(doc, node_xbrl, "RP_OPENINGINSTANT", abn, tfn, startDate, null);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setRelativePeriodDurationDimension("Y0Minus1");
        // The relative-period contexts Y0Minus1, Y0, Y0Plus1 and YPrevious all keep startDate and
        // endDate unchanged; which year they refer to is carried only by the dimension member, not
        // by the period dates.
        cb.buildContext(doc, node_xbrl, "RP_Y0MINUS1", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setRelativePeriodDurationDimension("Y0");
        cb.buildContext(doc, node_xbrl, "RP_Y0", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialArrangementTypeDimension("TOFA");
        // RP_TOFA adds FinancialArrangementTypeDimension with member TOFA to the plain RP
        // duration.
        cb.buildContext(doc, node_xbrl, "RP_TOFA", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setRelativePeriodDurationDimension("Y0Plus1");
        cb.buildContext(doc, node_xbrl, "RP_Y0PLUS1", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_YPREVIOUS", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setLifeInsurancePolicyClassTypeDimension("ComplyingSuperannuationClass");
        // The two insurance-class contexts differ only in the
        // LifeInsurancePolicyClassTypeDimension member, ComplyingSuperannuationClass or
        // OrdinaryClass.
        cb.buildContext(doc, node_xbrl, "RP_CMPLY", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setLifeInsurancePolicyClassTypeDimension("OrdinaryClass");
        cb.buildContext(doc, node_xbrl, "RP_ORD", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        // The two early-investor contexts differ only in the EarlyInvestorDimension member,
        // Investor or LimitedPartners.
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", abn, tfn, startDate, endDate);

        // This and the next context each set two dimensions besides rp. buildContext writes
        // RelativePeriodDurationDimension before ReportPartyTypeDimension and
        // EarlyInvestorDimension, regardless of the setter order used here.
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", abn, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", abn, tfn, startDate, endDate);

        // Three units follow the contexts: U1 measures iso4217:AUD, U2 measures xbrli:pure and Y
        // measures tns:Y. The measures are QName text, so they depend on the iso4217, xbrli and
        // tns prefixes declared on the root.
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

        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "Y");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("tns:Y");

        // Intermediary elements are written only with an agent ABN; the reporting party declaration only without one
        Set<String> childNames = getChildElementNameSet();
        for (String childName : childNames) {
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            // A null or empty list is skipped outright, so an unset field writes nothing at all.
            if (childGEs != null && childGEs.size() > 0) {
                // Declaration is the reverse of the agent cases below: its children are written
                // only when agentABN is null or empty. With a non-empty agentABN, DeclarationINT
                // and the other five agent names are written and Declaration is skipped; with an
                // empty one, Declaration is written and all six agent names are skipped.
                if (childName.equals("Declaration")) {
                    if (agentABN == null || agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    // Each continue keeps the general loop at the end from writing these children
                    // again, or from writing them when the check above turned them off.
                    continue;
                } else if (childName.equals("DeclarationINT")) {
                    // DeclarationINT and the other agent names use the non-empty test, the same
                    // one that decides whether the INT context exists.
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                } else if (childName.equals("Identifiers.TaxAgentClientReference.Text")) {
                    // The client reference is in context INT, so it shares the agent check even
                    // though its name has no INT suffix.
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                } else if (childName.equals("ElectronicContactTelephoneINT")) {
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                } else if (childName.equals("PersonUnstructuredNameINT")) {
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                } else if (childName.equals("Identifiers.TaxAgentNumber.Identifier")) {
                    // The agent number is in context INT as well, so it is written only alongside
                    // the INT context.
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                } else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
                    // Here the check tests this field's own value, so the agent business number is
                    // passed to buildActivityStatementElement only when it is itself non-empty; it
                    // has no context name registered.
                    if (agentABN != null && !agentABN.equals("")) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                    continue;
                }

                // Any name not matched above reaches this loop, whatever context it was registered
                // with, including the entries that have no XBRL name; what gets written for them
                // is up to each element's buildActivityStatementElement.
                for (ZalrotroElement ge_child : childGEs) {
                    ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                }
            }
        }

        return doc;
    }

}
