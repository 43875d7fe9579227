/*
 * Holds the fields of one SMSF annual return, keyed by field name, and turns them into XML in two
 * ways. The constructor registers each field in childrenAndMeta with its element class, names,
 * XBRL context id, count and leaf flag. Values are then stored through inherited methods and read
 * back through getChild and getChildValue. buildDocument writes every stored element under one
 * Zalrotro root. buildSMSF0008Document writes an XBRL header, a fixed set of contexts from the
 * private ContextBuilder and three units, and then has each stored element write its own fact. The
 * two event item lists can be cleared or reloaded from separate SBR documents without touching the
 * form fields.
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
 * Represents one SMSF annual return form as a branch element. childrenAndMeta maps each field name
 * to its list and SBR metadata: the element class, the Zalrotro namespace and name, the SBR
 * namespace and name, the XBRL context id and a count, plus whether the child is a leaf. The class
 * produces either a Zalrotro XML document (buildDocument) or an XBRL instance
 * (buildSMSF0008Document).
 */
public class SMSF0008 extends ZalrotroAbstractBranchElement {

    /**
     * Used only to make docBuilder. Namespace awareness is switched on before newDocumentBuilder
     * is called because a factory setting only affects builders created after it is set; changing
     * the order would give a builder without namespace awareness.
     */
    protected DocumentBuilderFactory docFactory;
    /**
     * Shared by buildDocument and buildSMSF0008Document. Each call asks it for a new empty
     * Document, so one SMSF0008 can be built many times without two outputs sharing nodes. JAXP
     * does not promise that a DocumentBuilder is thread-safe, so concurrent builds on the same
     * object would use this one builder at the same time.
     */
    protected DocumentBuilder docBuilder;

    /**
     * Registers the full field set, exactly as SMSF0008(true) does. Like that constructor, it
     * passes on a ParserConfigurationException if the XML factory cannot make a builder.
     */
    public SMSF0008() throws ParserConfigurationException {
        this(true);
    }

    /**
     * Sets the root metadata first, then creates the XML builder, then optionally registers the
     * fields. With createChildren false this constructor registers no field, and getChild returns
     * null for any name without an entry. The event item load methods put their own entries, so
     * they still work on such an instance.
     */
    public SMSF0008(boolean createChildren) throws ParserConfigurationException {
        // name and namespace give the root element of buildDocument's output. sbrNamespace and
        // sbrName describe the same xbrli:xbrl root that buildSMSF0008Document creates by hand.
        // sbrContext stays null because, unlike the reported fields below, the root carries no
        // context id.
        name = "smsf0008";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = "xbrli:xbrl";
        sbrContext = null;

        // newDocumentBuilder is the only step that can throw ParserConfigurationException, and the
        // constructor passes it to the caller instead of handling it. If it throws, no fields are
        // registered.
        this.docFactory = DocumentBuilderFactory.newInstance();
        this.docFactory.setNamespaceAware(true);
        this.docBuilder = this.docFactory.newDocumentBuilder();

        // Each entry below passes, in order: the element class, the Zalrotro namespace, the
        // Zalrotro name (which repeats the map key), the SBR namespace, the tns-prefixed SBR name,
        // the XBRL context id, a count and the leaf flag. Simple value classes are registered as
        // leaves. Structured classes such as the CTR0009, DIS0003 and SMSF0008 types and the event
        // item lists are registered as non-leaves. buildSMSF0008Document later reads that flag
        // back through getChildIsLeaf.
        if (createChildren) {

            // The first four entries have no SBR namespace, name or context, which sets them apart
            // from the tns facts that follow. SBRDocumentDateTime and scheduleStatus are plain
            // string leaves.
            childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SBRDocumentDateTime", null, null, null, 1, true));
            childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "scheduleStatus", null, null, null, 1, true));
            // The two event item lists are non-leaf entries. removeEventMessages empties them, and
            // loadSBROverallEventItemsDocument and loadSBRBusinessEventItemsDocument replace them
            // with fresh entries that carry the same metadata as these.
            childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,"http://www.zalrotro.com.au/",
                "OverallEventItems", null, null, null, 1, false));
            childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/",
                "BusinessEventItems", null, null, null, 1, false));
            // A year element in context RP. buildSMSF0008Document builds RP as a duration from
            // startDate to endDate whose only dimension member is tns:ReportingParty. Most facts
            // in this map use that plain context.
            childrenAndMeta.put("Report.TargetFinancial.Year", new ZalrotroElementChildList(ZalrotroYearElement.class,"http://www.zalrotro.com.au/",
                "Report.TargetFinancial.Year", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.TargetFinancial.Year", "RP", 1, true));
            // Besides being a reported fact, this value decides how every reporting-party context
            // is identified. If it is non-null and non-empty, buildContext writes it under the TFN
            // scheme. Otherwise it falls back to the ABN in the next entry.
            childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/smsfar", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
            // Written as the identifier of every reporting-party context under the ABN scheme, but
            // only when the TFN above is null or empty.
            childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/smsfar", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
            // OrganisationNameDetailsMNC and AddressDetailsPOSC use their own keys, but their SBR
            // names, tns:OrganisationNameDetails and tns:AddressDetails, also appear on the INT
            // and Auditor entries further down. The context id (RP, INT or AUDITOR) is the only
            // SBR metadata that tells these same-named facts apart.
            childrenAndMeta.put("OrganisationNameDetailsMNC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,"http://www.zalrotro.com.au/",
                "OrganisationNameDetailsMNC", "http://www.sbr.gov.au/ato/smsfar", "tns:OrganisationNameDetails", "RP", 1, false));
            childrenAndMeta.put("AddressDetailsPOSC", new ZalrotroElementChildList(DIS0003AddressDetails.class,"http://www.zalrotro.com.au/",
                "AddressDetailsPOSC", "http://www.sbr.gov.au/ato/smsfar", "tns:AddressDetails", "RP", 1, false));
            childrenAndMeta.put("Report.Amendment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Report.Amendment.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.Amendment.Indicator", "RP", 1, true));
            childrenAndMeta.put("Report.AmendmentReason.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Report.AmendmentReason.Text", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.AmendmentReason.Text", "RP", 1, true));
            // Whole-number fields such as this sequence number, ForeignFundTransfers.Count and
            // CompletionHours use ZalrotroPureZeroDecimalsElement instead of the amount classes.
            childrenAndMeta.put("Report.AmendmentSequence.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,"http://www.zalrotro.com.au/",
                "Report.AmendmentSequence.Number", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.AmendmentSequence.Number", "RP", 1, true));
            childrenAndMeta.put("Report.AmendmentType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Report.AmendmentType.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.AmendmentType.Code", "RP", 1, true));
            childrenAndMeta.put("Lodgment.FirstReturn.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Lodgment.FirstReturn.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:Lodgment.FirstReturn.Indicator", "RP", 1, true));
            // This field has no SBR metadata of its own. buildSMSF0008Document reads it to decide
            // whether to build the AUDITOR context, and a non-empty value becomes that context's
            // identifier under the SAN scheme.
            childrenAndMeta.put("Identifiers.RegisteredAuditorNumber.Identifier.Auditor", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.RegisteredAuditorNumber.Identifier.Auditor", null, null, null, 1, true));
            // The auditor's report date and indicators are reported in context RP, the reporting
            // party's context, and not in the AUDITOR context that the auditor's name, telephone
            // and address entries below use.
            childrenAndMeta.put("AuditorReport.Signature.Date", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "AuditorReport.Signature.Date", "http://www.sbr.gov.au/ato/smsfar", "tns:AuditorReport.Signature.Date", "RP", 1, true));
            childrenAndMeta.put("AuditorReport.OpinionQualified.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "AuditorReport.OpinionQualified.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:AuditorReport.OpinionQualified.Indicator", "RP", 1, true));
            childrenAndMeta.put("AuditorReport.QualificationsRectified.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "AuditorReport.QualificationsRectified.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:AuditorReport.QualificationsRectified.Indicator", "RP", 1, true));
            // PersonNameDetails, ElectronicContactTelephone and AddressDetails.Auditor carry
            // context id AUDITOR. buildSMSF0008Document creates that context only when the
            // registered auditor number above is non-empty.
            childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class,"http://www.zalrotro.com.au/",
                "PersonNameDetails", "http://www.sbr.gov.au/ato/smsfar", "tns:PersonNameDetails", "AUDITOR", 1, false));
            childrenAndMeta.put("ElectronicContactTelephone", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,"http://www.zalrotro.com.au/",
                "ElectronicContactTelephone", "http://www.sbr.gov.au/ato/smsfar", "tns:ElectronicContactTelephone", "AUDITOR", 1, false));
            childrenAndMeta.put("AddressDetails.Auditor", new ZalrotroElementChildList(DIS0003AddressDetails.class,"http://www.zalrotro.com.au/",
                "AddressDetails.Auditor", "http://www.sbr.gov.au/ato/smsfar", "tns:AddressDetails", "AUDITOR", 1, false));
            childrenAndMeta.put("ElectronicContact.ElectronicServiceAddressAlias.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "ElectronicContact.ElectronicServiceAddressAlias.Text", "http://www.sbr.gov.au/ato/smsfar", "tns:ElectronicContact.ElectronicServiceAddressAlias.Text", "RP", 1, true));
            // Both account entries share the class and the SBR name
            // tns:FinancialInstitutionAccount. They differ only by context: RP_INCOMETAXREFUND
            // carries the FinancialAccountUsageTypeDimension member IncomeTaxRefund, and RP_SUPER
            // carries Superannuation.
            childrenAndMeta.put("FinancialInstitutionAccountRefund", new ZalrotroElementChildList(CTR0009FinancialInstitutionAccount.class,"http://www.zalrotro.com.au/",
                "FinancialInstitutionAccountRefund", "http://www.sbr.gov.au/ato/smsfar", "tns:FinancialInstitutionAccount", "RP_INCOMETAXREFUND", 1, false));
            childrenAndMeta.put("FinancialInstitutionAccountSuper", new ZalrotroElementChildList(CTR0009FinancialInstitutionAccount.class,"http://www.zalrotro.com.au/",
                "FinancialInstitutionAccountSuper", "http://www.sbr.gov.au/ato/smsfar", "tns:FinancialInstitutionAccount", "RP_SUPER", 1, false));
            childrenAndMeta.put("SuperannuationFundDetails.AustralianSuperannuationFundStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.AustralianSuperannuationFundStatus.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.AustralianSuperannuationFundStatus.Indicator", "RP", 1, true));
            childrenAndMeta.put("SuperannuationFundDetails.FundBenefitStructure.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.FundBenefitStructure.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.FundBenefitStructure.Code", "RP", 1, true));
            childrenAndMeta.put("SuperannuationFundDetails.FundAcceptGovernmentContributions.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.FundAcceptGovernmentContributions.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.FundAcceptGovernmentContributions.Indicator", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.OperationCease.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "OrganisationDetails.OperationCease.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:OrganisationDetails.OperationCease.Indicator", "RP", 1, true));
            childrenAndMeta.put("OrganisationDetails.OrganisationActivityStatusEnd.Date", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "OrganisationDetails.OrganisationActivityStatusEnd.Date", "http://www.sbr.gov.au/ato/smsfar", "tns:OrganisationDetails.OrganisationActivityStatusEnd.Date", "RP", 1, true));
            childrenAndMeta.put("SuperannuationFundDetails.TaxObligationsMet.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.TaxObligationsMet.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.TaxObligationsMet.Indicator", "RP", 1, true));
            childrenAndMeta.put("SuperannuationFundDetails.IncomeStreamPaid.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.IncomeStreamPaid.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.IncomeStreamPaid.Indicator", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.PensionIncomeExemptDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TaxConcession.PensionIncomeExemptDeduction.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxConcession.PensionIncomeExemptDeduction.Amount", "RP", 1, true));
            childrenAndMeta.put("TaxConcession.PensionIncomeExemptCalculationMethod.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "TaxConcession.PensionIncomeExemptCalculationMethod.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxConcession.PensionIncomeExemptCalculationMethod.Code", "RP", 1, true));
            childrenAndMeta.put("SuperannuationFundDetails.ActuarialCertificate.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationFundDetails.ActuarialCertificate.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationFundDetails.ActuarialCertificate.Indicator", "RP", 1, true));
            childrenAndMeta.put("Income.AssessableOther.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Income.AssessableOther.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.AssessableOther.Indicator", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.Event.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "CapitalGainsTax.Event.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:CapitalGainsTax.Event.Indicator", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "RP", 1, true));
            childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "CapitalGainsTax.ExemptionOrRolloverApplied.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Code", "RP", 1, true));
            childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.CapitalGainsNet.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.CapitalGainsNet.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.RentLeasingHiringGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.RentLeasingHiringGross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.RentLeasingHiringGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Interest.Gross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.Interest.Gross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Interest.Gross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.ForestryManagedInvestmentScheme.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.ForestryManagedInvestmentScheme.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.ForestryManagedInvestmentScheme.Amount", "RP", 1, true));
            // Foreign gross and net income use context RP_JFOREIGN. buildContext writes its
            // segment as InternationalJurisdictionDimension tns:Foreign followed by
            // ReportPartyTypeDimension tns:ReportingParty. That order comes from buildContext's
            // fixed sequence, not from the order of the setter calls.
            childrenAndMeta.put("Income.Gross.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.Gross.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Gross.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Income.Net.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.Net.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Net.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "RP", 1, true));
            childrenAndMeta.put("Equity.InternationalDealings.ForeignFundTransfers.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Equity.InternationalDealings.ForeignFundTransfers.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Equity.InternationalDealings.ForeignFundTransfers.Amount", "RP", 1, true));
            // A count in context RP, stored as a whole-number element next to the matching
            // transfer amount above.
            childrenAndMeta.put("InternationalDealings.ForeignFundTransfers.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,"http://www.zalrotro.com.au/",
                "InternationalDealings.ForeignFundTransfers.Count", "http://www.sbr.gov.au/ato/smsfar", "tns:InternationalDealings.ForeignFundTransfers.Count", "RP", 1, true));
            childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Remuneration.ABNNotQuotedPaymentGross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Remuneration.ABNNotQuotedPaymentGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.PartnershipDistributionGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.PartnershipDistributionGross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.PartnershipDistributionGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.DividendsUnfranked.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.DividendsUnfranked.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.DividendsUnfranked.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.DividendsFranked.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.DividendsFranked.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.DividendsFranked.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.FrankingCredits.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.FrankingCredits.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.TrustDistributionGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.TrustDistributionGross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.TrustDistributionGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Party.TrustType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Party.TrustType.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:Party.TrustType.Code", "RP", 1, true));
            childrenAndMeta.put("Income.Other.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.Other.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Other.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Other.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Income.Other.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Other.Code", "RP", 1, true));
            childrenAndMeta.put("Income.AssessableIncomeDueToFundTaxStatusChange.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.AssessableIncomeDueToFundTaxStatusChange.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.AssessableIncomeDueToFundTaxStatusChange.Amount", "RP", 1, true));
            childrenAndMeta.put("SuperannuationContribution.EmployerAssessable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
               "SuperannuationContribution.EmployerAssessable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationContribution.EmployerAssessable.Amount", "RP", 1, true));
            childrenAndMeta.put("SuperannuationContribution.PersonalAssessable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
               "SuperannuationContribution.PersonalAssessable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationContribution.PersonalAssessable.Amount", "RP", 1, true));
            childrenAndMeta.put("SuperannuationContribution.EmployerContributionsTaxFileNumberNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationContribution.EmployerContributionsTaxFileNumberNotQuoted.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationContribution.EmployerContributionsTaxFileNumberNotQuoted.Amount", "RP", 1, true));
            childrenAndMeta.put("SuperannuationContribution.LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "SuperannuationContribution.LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:SuperannuationContribution.LiabilityTransferToLifeInsuranceCompanyOrPooledSuperannuationTrustAssessable.Amount", "RP", 1, true));
            // AssessableContributions and the entries below with null SBR fields, including
            // NonArmsLengthNetAmount, GrossIncome, the restated pension deduction,
            // TotalAssessableIncome and the expense, asset and liability totals, have no tns name
            // or context id. They sit among the tns facts but carry only Zalrotro metadata.
            childrenAndMeta.put("AssessableContributions", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "AssessableContributions", null, null, null, 1, true));
            childrenAndMeta.put("Income.NonArmsLengthPrivateCompanyDividendsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.NonArmsLengthPrivateCompanyDividendsNet.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.NonArmsLengthPrivateCompanyDividendsNet.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.NonArmsLengthTrustDistributionsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.NonArmsLengthTrustDistributionsNet.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.NonArmsLengthTrustDistributionsNet.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.NonArmsLengthOtherNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.NonArmsLengthOtherNet.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.NonArmsLengthOtherNet.Amount", "RP", 1, true));
            childrenAndMeta.put("NonArmsLengthNetAmount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "NonArmsLengthNetAmount", null, null, null, 1, true));
            childrenAndMeta.put("GrossIncome", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "GrossIncome", null, null, null, 1, true));
            childrenAndMeta.put("TaxConcession_PensionIncomeExemptDeduction_Amount_Restated", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TaxConcession_PensionIncomeExemptDeduction_Amount_Restated", null, null, null, 1, true));
            childrenAndMeta.put("TotalAssessableIncome", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TotalAssessableIncome", null, null, null, 1, true));
            // The four interest expense entries share the SBR name tns:Expense.Interest.Amount and
            // differ only by context. For example, RP_NONDEDUCTIBLE_JFOREIGN has the segment
            // InternationalJurisdictionDimension tns:Foreign, ReportPartyTypeDimension
            // tns:ReportingParty, TaxDeductibleStatusDimension tns:NonDeductible, over the
            // startDate to endDate period.
            childrenAndMeta.put("Expense.Interest.Amount.Deductible_JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Interest.Amount.Deductible_JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Interest.Amount", "RP_DEDUCTIBLE_JAUS", 1, true));
            childrenAndMeta.put("Expense.Interest.Amount.NonDeductible_JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Interest.Amount.NonDeductible_JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Interest.Amount", "RP_NONDEDUCTIBLE_JAUS", 1, true));
            childrenAndMeta.put("Expense.Interest.Amount.Deductible_JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Interest.Amount.Deductible_JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Interest.Amount", "RP_DEDUCTIBLE_JFOREIGN", 1, true));
            childrenAndMeta.put("Expense.Interest.Amount.NonDeductible_JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Interest.Amount.NonDeductible_JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Interest.Amount", "RP_NONDEDUCTIBLE_JFOREIGN", 1, true));
            // Unlike the interest pairs, the remaining deductible and non-deductible expense pairs
            // use RP_DEDUCTIBLE and RP_NONDEDUCTIBLE. These contexts add only the
            // TaxDeductibleStatusDimension member and no jurisdiction member.
            childrenAndMeta.put("Expense.CapitalWorks.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.CapitalWorks.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.CapitalWorks.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.CapitalWorks.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.CapitalWorks.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.CapitalWorks.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.DepreciationandAmortisation.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.DepreciationandAmortisation.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.DepreciationandAmortisation.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.DepreciationandAmortisation.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.PremiumsDeathOrDisability.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.PremiumsDeathOrDisability.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.PremiumsDeathOrDisability.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.PremiumsDeathOrDisability.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.PremiumsDeathOrDisability.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.PremiumsDeathOrDisability.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.DeathBenefitLumpSumIncrease.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.DeathBenefitLumpSumIncrease.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.DeathBenefitLumpSumIncrease.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Operating.ApprovedAuditorFee.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Operating.ApprovedAuditorFee.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Operating.ApprovedAuditorFee.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Operating.ApprovedAuditorFee.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Operating.ApprovedAuditorFee.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Operating.ApprovedAuditorFee.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Investment.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Investment.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Investment.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Investment.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Investment.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Investment.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Operating.GeneralManagementAndAdministrationFees.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Operating.GeneralManagementAndAdministrationFees.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Operating.GeneralManagementAndAdministrationFees.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Operating.GeneralManagementAndAdministrationFees.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Operating.GeneralManagementAndAdministrationFees.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Operating.GeneralManagementAndAdministrationFees.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.ForestryManagedInvestmentScheme.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.ForestryManagedInvestmentScheme.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.ForestryManagedInvestmentScheme.Amount", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.ForestryManagedInvestmentScheme.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.ForestryManagedInvestmentScheme.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.ForestryManagedInvestmentScheme.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Other.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Other.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Other.Amount", "RP_DEDUCTIBLE", 1, true));
            // Each Other expense code shares the context of the amount next to it, Deductible with
            // RP_DEDUCTIBLE and NonDeductible with RP_NONDEDUCTIBLE, so the code and the amount
            // are reported against the same dimension members.
            childrenAndMeta.put("Expense.Other.Code.Deductible", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Expense.Other.Code.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Other.Code", "RP_DEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Other.Amount.NonDeductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Other.Amount.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Other.Amount", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("Expense.Other.Code.NonDeductible", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Expense.Other.Code.NonDeductible", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Other.Code", "RP_NONDEDUCTIBLE", 1, true));
            childrenAndMeta.put("IncomeTax.Deduction.TaxLossesDeducted.Amount.Deductible", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.Deduction.TaxLossesDeducted.Amount.Deductible", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.Deduction.TaxLossesDeducted.Amount", "RP_DEDUCTIBLE", 1, true));
            // Taxable income and total expenses are tns facts in plain context RP. The similar
            // totals on either side have no SBR metadata.
            childrenAndMeta.put("Income.Taxable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.Taxable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Taxable.Amount", "RP", 1, true));
            childrenAndMeta.put("Expense.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.Total.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.Total.Amount", "RP", 1, true));
            childrenAndMeta.put("TotalDeductibleExpenses", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TotalDeductibleExpenses", null, null, null, 1, true));
            childrenAndMeta.put("TotalNonDeductibleExpenses", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TotalNonDeductibleExpenses", null, null, null, 1, true));
            // From this point, the tax calculation amounts use ZalrotroAmountCentsElement, while the
            // income and expense amounts above use ZalrotroAmountElement.
            childrenAndMeta.put("IncomeTax.TotalTaxOnTaxableIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TotalTaxOnTaxableIncome.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TotalTaxOnTaxableIncome.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TFNNotQuotedContributionsTax.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TFNNotQuotedContributionsTax.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TFNNotQuotedContributionsTax.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxableGross.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxableGross.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxableGross.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "Income.InternationalDealings.TaxOffset.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.InternationalDealings.TaxOffset.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetsAndRebatesTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetsAndRebatesTotal.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetsAndRebatesTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetNonRefundableNonCarryForward.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.SubtotalTaxPayable.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.SubtotalTaxPayable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.SubtotalTaxPayable.Amount", "RP", 1, true));
            // The limited partner and investor offsets each come as a current and a YPrevious
            // pair. For example, RP_LIMITEDPARTNERS_YPREVIOUS has the segment
            // RelativePeriodDurationDimension tns:YPrevious, ReportPartyTypeDimension
            // tns:ReportingParty, EarlyInvestorDimension tns:LimitedPartners. Its period is still
            // startDate to endDate: YPrevious is only a dimension member, not a change of dates.
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners_YPrevious", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners_YPrevious", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS_YPREVIOUS", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "TaxOffsetClaim.NonRefundableOther.Amount.Investor", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR", 1, true));
            childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor_YPrevious", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "TaxOffsetClaim.NonRefundableOther.Amount.Investor_YPrevious", "http://www.sbr.gov.au/ato/smsfar", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR_YPREVIOUS", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetNonRefundableCarryForward.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetCarriedForwardSubTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.FrankingCredits.Refundable.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.FrankingCredits.Refundable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.FrankingCredits.Refundable.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetTFNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetTFNNotQuoted.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetTFNNotQuoted.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetEntitlementForNationalRentalAffordabilityScheme.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetEntitlementForNationalRentalAffordabilityScheme.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetEntitlementForNationalRentalAffordabilityScheme.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetExplorationCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetExplorationCredits.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetExplorationCredits.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TotalRefundableTaxOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TotalRefundableTaxOffsets.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TotalRefundableTaxOffsets.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.Payable.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.Payable.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.Payable.Amount", "RP", 1, true));
            childrenAndMeta.put("InternationalDealings.AAMInterestSection102.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "InternationalDealings.AAMInterestSection102.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:InternationalDealings.AAMInterestSection102.Amount", "RP", 1, true));
            childrenAndMeta.put("Income.Interest.EarlyPaymentCredit.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "Income.Interest.EarlyPaymentCredit.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.Interest.EarlyPaymentCredit.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldTFNNotQuotedAndABNNotQuoted.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TaxOffsetCalculatedInterestTFNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TaxOffsetCalculatedInterestTFNNotQuoted.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TaxOffsetCalculatedInterestTFNNotQuoted.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.Deduction.CreditsEligibleTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.Deduction.CreditsEligibleTotal.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.Deduction.CreditsEligibleTotal.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.TotalRemainderOfRefundableTaxOffsets.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.LiabilityInstalmentsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.LiabilityInstalmentsTotal.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.LiabilityInstalmentsTotal.Amount", "RP", 1, true));
            // The supervisory levy and its two adjustments are separate cents amounts in context
            // RP. They are registered one after another but not combined anywhere here.
            childrenAndMeta.put("IncomeTax.SupervisoryLevy.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.SupervisoryLevy.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.SupervisoryLevy.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.SupervisoryLevyWoundupAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.SupervisoryLevyWoundupAdjustment.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.SupervisoryLevyWoundupAdjustment.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.SupervisoryLevyNewlyRegisteredAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
               "IncomeTax.SupervisoryLevyNewlyRegisteredAdjustment.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.SupervisoryLevyNewlyRegisteredAdjustment.Amount", "RP", 1, true));
            childrenAndMeta.put("IncomeTax.PayableOrRefundableTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,"http://www.zalrotro.com.au/",
                "IncomeTax.PayableOrRefundableTotal.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:IncomeTax.PayableOrRefundableTotal.Amount", "RP", 1, true));
            // RP_CLOSING is a duration context from startDate to endDate that also carries the
            // Closing balance member. The next entry's Y0PLUS_CLOSING_INSTANT is an instant at
            // endDate.
            childrenAndMeta.put("Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount.Closing", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount.Closing", "http://www.sbr.gov.au/ato/smsfar", "tns:Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount", "RP_CLOSING", 1, true));
            // Y0PLUS_CLOSING_INSTANT has the segment OpeningAndClosingBalanceDimension
            // tns:Closing, RelativePeriodDurationDimension tns:Y0Plus, ReportPartyTypeDimension
            // tns:ReportingParty. Its period is a single xbrli:instant holding endDate, because
            // buildSMSF0008Document passes a null startDate.
            childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Y0Plus_Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Capital.Losses.CarriedForward.Net.Amount.Y0Plus_Closing_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Capital.Losses.CarriedForward.Net.Amount", "Y0PLUS_CLOSING_INSTANT", 1, true));
            // MemberInformation is the only entry registered with a count of 8 instead of 1. Its
            // list can hold several member elements, and buildSMSF0008Document writes each of
            // them. getChild returns only the first.
            childrenAndMeta.put("MemberInformation", new ZalrotroElementChildList(SMSF0008MemberInformation.class,"http://www.zalrotro.com.au/",
                "MemberInformation", "http://www.sbr.gov.au/ato/smsfar", "tns:MemberInformation", "RP", 8, false));
            // Asset entries mix two kinds of context. RP_JAUS ids give a duration from startDate
            // to endDate. CLOSING_JAUS_INSTANT ids give an instant at endDate with the Closing
            // member. The id chosen here therefore sets which period form the fact is reported
            // under.
            childrenAndMeta.put("Assets.Investment.UnitTrustsListed.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.UnitTrustsListed.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.UnitTrustsListed.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Investment.UnitTrustsUnlisted.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.UnitTrustsUnlisted.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.UnitTrustsUnlisted.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Investment.SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies.Amount.Closing_JAUS_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies.Amount.Closing_JAUS_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.SecuritiesAndOrInsurancePoliciesHeldInLifeCompanies.Amount", "CLOSING_JAUS_INSTANT", 1, true));
            childrenAndMeta.put("Assets.ManagedInvestments.Amount.Closing_JAUS_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.ManagedInvestments.Amount.Closing_JAUS_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.ManagedInvestments.Amount", "CLOSING_JAUS_INSTANT", 1, true));
            childrenAndMeta.put("Assets.CashAndLiquidAssets.Total.Amount.Closing_JAUS_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.CashAndLiquidAssets.Total.Amount.Closing_JAUS_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.CashAndLiquidAssets.Total.Amount", "CLOSING_JAUS_INSTANT", 1, true));
            childrenAndMeta.put("Assets.DebtSecurities.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.DebtSecurities.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.DebtSecurities.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.LoansAndReceivables.Held.Amount.Closing_JAUS_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LoansAndReceivables.Held.Amount.Closing_JAUS_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LoansAndReceivables.Held.Amount", "CLOSING_JAUS_INSTANT", 1, true));
            childrenAndMeta.put("Assets.Investment.EquitySecuritiesListed.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.EquitySecuritiesListed.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.EquitySecuritiesListed.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Investment.EquitySecuritiesUnlisted.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.EquitySecuritiesUnlisted.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.EquitySecuritiesUnlisted.Amount", "RP_JAUS", 1, true));
            // The six limited recourse borrowing entries below share
            // tns:Assets.LimitedRecourseBorrowing.Amount. Each one's context pairs
            // InternationalJurisdictionDimension tns:Australian with one AssetTypeDimension
            // member. For example, JAUS_AustResidentialRealProperty carries
            // tns:AustralianResidentialRealProperty: the id abbreviates the member, so the two
            // strings differ.
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_AustResidentialRealProperty", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_AustResidentialRealProperty", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_AustResidentialRealProperty", 1, true));
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_AustNonResidentialRealProperty", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_AustNonResidentialRealProperty", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_AustNonResidentialRealProperty", 1, true));
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_OverseasRealProperty", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_OverseasRealProperty", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_OverseasRealProperty", 1, true));
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_AustralianShares", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_AustralianShares", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_AustralianShares", 1, true));
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_OtherShares", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_OtherShares", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_OtherShares", 1, true));
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS_Other", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS_Other", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "JAUS_Other", 1, true));
            // The total borrowing amount uses RP_JAUS, which has the jurisdiction member but no
            // AssetTypeDimension member, so it is reported next to the six per-asset facts above
            // without clashing with them.
            childrenAndMeta.put("Assets.LimitedRecourseBorrowing.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.LimitedRecourseBorrowing.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.LimitedRecourseBorrowing.Amount", "RP_JAUS", 1, true));
            // Two string indicators in plain context RP, listed among the asset amounts.
            childrenAndMeta.put("Assets.BorrowingLicensedFinancialInstitution.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
               "Assets.BorrowingLicensedFinancialInstitution.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.BorrowingLicensedFinancialInstitution.Indicator", "RP", 1, true));
            childrenAndMeta.put("Assets.PersonalGuaranteesOtherSecurity.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
               "Assets.PersonalGuaranteesOtherSecurity.Indicator", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.PersonalGuaranteesOtherSecurity.Indicator", "RP", 1, true));
            childrenAndMeta.put("Assets.Investment.PropertyNonResidential.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.PropertyNonResidential.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.PropertyNonResidential.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Investment.PropertyResidential.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.PropertyResidential.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.PropertyResidential.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Investment.Collectables.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.Collectables.Amount.JAUS", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.Collectables.Amount", "RP_JAUS", 1, true));
            childrenAndMeta.put("Assets.Other.Amount.Closing_JAUS_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Other.Amount.Closing_JAUS_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Other.Amount", "CLOSING_JAUS_INSTANT", 1, true));
            // This id is spelled in mixed case both here and in buildSMSF0008Document, unlike the
            // upper-case CLOSING_JAUS_INSTANT. XML id values are case-sensitive, so the two
            // spellings must stay identical.
            childrenAndMeta.put("Assets.Investment.EquitySecurities.Amount.Closing_JFOREIGN_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.EquitySecurities.Amount.Closing_JFOREIGN_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.EquitySecurities.Amount", "Closing_JFOREIGN_Instant", 1, true));
            childrenAndMeta.put("Assets.Investment.PropertyNonResidential.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.PropertyNonResidential.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.PropertyNonResidential.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Assets.Investment.PropertyResidential.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Investment.PropertyResidential.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Investment.PropertyResidential.Amount", "RP_JFOREIGN", 1, true));
            childrenAndMeta.put("Assets.ManagedInvestments.Amount.Closing_JFOREIGN_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.ManagedInvestments.Amount.Closing_JFOREIGN_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.ManagedInvestments.Amount", "Closing_JFOREIGN_Instant", 1, true));
            childrenAndMeta.put("Assets.Other.Amount.Closing_JFOREIGN_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.Other.Amount.Closing_JFOREIGN_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.Other.Amount", "Closing_JFOREIGN_Instant", 1, true));
            // The in-house indicator uses RP_CLOSING, a duration with the Closing member. The
            // in-house amount on the next entry uses RP_CLOSINGINSTANT, an instant at endDate with
            // the same member. The ids differ only by the missing underscore.
            childrenAndMeta.put("Assets.RelatedParties.InHouse.Indicator.Closing", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Assets.RelatedParties.InHouse.Indicator.Closing", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.RelatedParties.InHouse.Indicator", "RP_CLOSING", 1, true));
            childrenAndMeta.put("Assets.RelatedParties.InHouse.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Assets.RelatedParties.InHouse.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Assets.RelatedParties.InHouse.Amount", "RP_CLOSINGINSTANT", 1, true));
            childrenAndMeta.put("TotalAssets", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TotalAssets", null, null, null, 1, true));
            childrenAndMeta.put("Liabilities.BorrowingsLimited.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Liabilities.BorrowingsLimited.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Liabilities.BorrowingsLimited.Amount", "RP", 1, true));
            childrenAndMeta.put("Liabilities.BorrowingsTemporary.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Liabilities.BorrowingsTemporary.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Liabilities.BorrowingsTemporary.Amount", "RP", 1, true));
            childrenAndMeta.put("Liabilities.BorrowingsOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Liabilities.BorrowingsOther.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Liabilities.BorrowingsOther.Amount", "RP", 1, true));
            childrenAndMeta.put("Liabilities.Borrowings.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Liabilities.Borrowings.Amount", "http://www.sbr.gov.au/ato/smsfar", "tns:Liabilities.Borrowings.Amount", "RP", 1, true));
            childrenAndMeta.put("Equity.MemberAccountBalance.Amount.Closing", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Equity.MemberAccountBalance.Amount.Closing", "http://www.sbr.gov.au/ato/smsfar", "tns:Equity.MemberAccountBalance.Amount", "RP_CLOSING", 1, true));
            childrenAndMeta.put("Equity.NetAssetsNotAllocatedToMembers.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Equity.NetAssetsNotAllocatedToMembers.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Equity.NetAssetsNotAllocatedToMembers.Amount", "RP_CLOSINGINSTANT", 1, true));
            // RP_INSTANT is an instant at endDate whose only dimension member is
            // tns:ReportingParty. buildSMSF0008Document creates it by passing null as startDate.
            childrenAndMeta.put("Liabilities.Other.Amount.RP_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Liabilities.Other.Amount.RP_Instant", "http://www.sbr.gov.au/ato/smsfar", "tns:Liabilities.Other.Amount", "RP_INSTANT", 1, true));
            childrenAndMeta.put("TotalLiabilities", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "TotalLiabilities", null, null, null, 1, true));
            // The two TOFA totals use RP_TOFA, whose segment adds
            // FinancialArrangementTypeDimension tns:TOFA to the reporting party member.
            childrenAndMeta.put("Income.GainsTotal.Amount.TOFA", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Income.GainsTotal.Amount.TOFA", "http://www.sbr.gov.au/ato/smsfar", "tns:Income.GainsTotal.Amount", "RP_TOFA", 1, true));
            childrenAndMeta.put("Expense.LossesTotal.Amount.TOFA", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/",
                "Expense.LossesTotal.Amount.TOFA", "http://www.sbr.gov.au/ato/smsfar", "tns:Expense.LossesTotal.Amount", "RP_TOFA", 1, true));
            // The election status fields are ZalrotroYearElement leaves, like
            // Report.TargetFinancial.Year, each followed by a revocation code string in the same
            // RP context.
            childrenAndMeta.put("Elections.FamilyTrustElectionStatus.Year", new ZalrotroElementChildList(ZalrotroYearElement.class,"http://www.zalrotro.com.au/",
                "Elections.FamilyTrustElectionStatus.Year", "http://www.sbr.gov.au/ato/smsfar", "tns:Elections.FamilyTrustElectionStatus.Year", "RP", 1, true));
            childrenAndMeta.put("Elections.FamilyTrustElectionRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Elections.FamilyTrustElectionRevocation.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:Elections.FamilyTrustElectionRevocation.Code", "RP", 1, true));
            childrenAndMeta.put("Elections.InterposedEntityElectionStatus.Year", new ZalrotroElementChildList(ZalrotroYearElement.class,"http://www.zalrotro.com.au/",
                "Elections.InterposedEntityElectionStatus.Year", "http://www.sbr.gov.au/ato/smsfar", "tns:Elections.InterposedEntityElectionStatus.Year", "RP", 1, true));
            childrenAndMeta.put("Elections.InterposedEntityElectionRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Elections.InterposedEntityElectionRevocation.Code", "http://www.sbr.gov.au/ato/smsfar", "tns:Elections.InterposedEntityElectionRevocation.Code", "RP", 1, true));
            childrenAndMeta.put("RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", "http://www.sbr.gov.au/ato/smsfar", "tns:RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", "RP", 1, true));
            // The INT entries carry context id INT. buildSMSF0008Document creates that context and
            // writes these facts only when the agent ABN in
            // Identifiers.AustralianBusinessNumber.Identifier.INT is non-null and non-empty.
            childrenAndMeta.put("Identifiers.TaxAgentClientReference.Text.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.TaxAgentClientReference.Text.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:Identifiers.TaxAgentClientReference.Text", "INT", 1, true));
            childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.TaxAgentNumber.Identifier.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:Identifiers.TaxAgentNumber.Identifier", "INT", 1, true));
            // The agent ABN has no SBR metadata. Its value switches the whole intermediary side of
            // the XBRL output on or off and becomes the INT context's identifier under the ABN
            // scheme.
            childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/",
                "Identifiers.AustralianBusinessNumber.Identifier.INT", null, null, null, 1, true));
            // Declaration.INT and Declaration further down are the same class and SBR name in
            // different contexts. buildSMSF0008Document writes only one of the two,
            // Declaration.INT when the agent ABN is non-empty and Declaration otherwise.
            childrenAndMeta.put("Declaration.INT", new ZalrotroElementChildList(CTR0009Declaration.class,"http://www.zalrotro.com.au/",
                "Declaration.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:Declaration", "INT", 1, false));
            childrenAndMeta.put("PersonNameDetails.INT", new ZalrotroElementChildList(CTR0009PersonNameDetails.class,"http://www.zalrotro.com.au/",
                "PersonNameDetails.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:PersonNameDetails", "INT", 1, false));
            childrenAndMeta.put("OrganisationNameDetails.INT", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,"http://www.zalrotro.com.au/",
                "OrganisationNameDetails.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:OrganisationNameDetails", "INT", 1, false));
            childrenAndMeta.put("ElectronicContactTelephone.INT", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,"http://www.zalrotro.com.au/",
                "ElectronicContactTelephone.INT", "http://www.sbr.gov.au/ato/smsfar", "tns:ElectronicContactTelephone", "INT", 1, false));
            childrenAndMeta.put("Report.CompletionHours.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,"http://www.zalrotro.com.au/",
                "Report.CompletionHours.Number", "http://www.sbr.gov.au/ato/smsfar", "tns:Report.CompletionHours.Number", "RP", 1, true));
            // The reporting party's declaration. It is written to XBRL only when there is no agent
            // ABN, which is the opposite condition to Declaration.INT.
            childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class,"http://www.zalrotro.com.au/",
                "Declaration", "http://www.sbr.gov.au/ato/smsfar", "tns:Declaration", "RP", 1, false));
            // TrusteeOrDirector is a structured child in context RP. It is not among the names
            // that buildSMSF0008Document handles specially, so it is written whenever it holds an
            // element.
            childrenAndMeta.put("TrusteeOrDirector", new ZalrotroElementChildList(SMSF0008TrusteeOrDirector.class,"http://www.zalrotro.com.au/",
                "TrusteeOrDirector", "http://www.sbr.gov.au/ato/smsfar", "tns:TrusteeOrDirector", "RP", 1, false));
        }


    }

    /**
     * Returns only the first element stored under childName. It returns null in three cases: a
     * null name, a name with no entry (for example every name after SMSF0008(false)), and an entry
     * whose list is empty. For MemberInformation holding three members, the result is member 0 and
     * the other two are not reachable through this method.
     */
    protected ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return zalrotroElementChildList.getChild(0);
            }
        } else {
            return null;
        }
    }


    /**
     * The cast assumes the stored first element is a ZalrotroStringElement. A field holding another
     * element type would make this throw ClassCastException instead of returning null. Returns
     * null when the field has no value element.
     */
    protected String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Each of the four identifier getters reads the first stored value of one field through
     * getChildValue. They return null both when the field was never set and when it has no entry
     * at all.
     */
    public String getIdentifiersTaxFileNumberIdentifier() {
        return getChildValue("Identifiers.TaxFileNumber.Identifier");
    }

    public String getIdentifiersAustralianBusinessNumberIdentifier() {
        return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
    }

    /**
     * Reads the same field that buildSMSF0008Document uses to decide whether the INT context and
     * the intermediary facts are written.
     */
    public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
        return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
    }

    public String getAgentIdentifiersTaxAgentNumberIdentifier() {
        return getChildValue("Identifiers.TaxAgentNumber.Identifier.INT");
    }

    /**
     * Builds the Zalrotro-namespace form of this return, not the XBRL instance. Every element of
     * every list is appended under a single root. Fields appear in childrenAndMeta's iteration
     * order, and each list keeps its own element order.
     */
    public Document buildDocument() throws Exception {
        Document document = this.docBuilder.newDocument();
        // The root uses the name and namespace set in the constructor, so the output is a smsf0008
        // element in the Zalrotro namespace and not an xbrli:xbrl root.
        Element element = document.createElementNS(this.namespace, name);
        document.appendChild(element);
        Iterator<String> it = childrenAndMeta.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            ZalrotroElementChildList zalrotroElementChildList;
            zalrotroElementChildList = childrenAndMeta.get(key);
            // A list with no elements adds nothing, so unset fields leave no empty tags. Only
            // appendToElement is used here; the SBR names, context ids and leaf flags play no part
            // in this form. The event item lists are entries too, so their contents are written as
            // well.
            for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
                ZalrotroElement ge = zalrotroElementChildList.getChild(i);
                ge.appendToElement(document, element);
            }
        }
        return document;
    }

    /**
     * Empties both event item lists but keeps their entries. After this, getOverallEventItems and
     * getBusinessEventItems return null because the lists are empty, while the form fields stay as
     * they were.
     */
    public void removeEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
        // The null check covers an instance created with createChildren false that was never
        // loaded, where the entry does not exist.
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }
        zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
        // The ZalrotroElementChildList is replaced before loading, so getOrAddChild below finds an
        // empty list and creates a new OverallEventItems. Any items loaded or built earlier are
        // dropped rather than merged with the new document.
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }

    }

    /**
     * Puts a new entry instead of clearing the old one, so this works on an instance whose
     * constructor registered no fields. The new entry uses the same class, name and leaf flag as
     * the one the constructor registers.
     */
    public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
        // OverallEventItems
        childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,"http://www.zalrotro.com.au/",
            "OverallEventItems", null, null, null, 1, false));
        // The cast to EventItems relies on getOrAddChild returning an instance of the registered
        // OverallEventItems class; any other type would throw ClassCastException. The document and
        // root element are handed on unchanged, so reading the SBR content happens inside
        // loadSBRDocumentRoot.
        EventItems overallEventItems = (EventItems) getOrAddChild("OverallEventItems");
        overallEventItems.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Mirrors loadSBROverallEventItemsDocument for the BusinessEventItems entry, which also gets a
     * fresh entry first so that the load starts from an empty list.
     */
    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        // BusinessEventItems
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/",
            "BusinessEventItems", null, null, null, 1, false));
        EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
        businessEventItems.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Returns null before any load, after removeEventMessages, or when no entry exists. The cast
     * has the same requirement as in the load methods.
     */
    public EventItems getOverallEventItems() {
        return (EventItems) getChild("OverallEventItems");
    }

    public EventItems getBusinessEventItems() {
        return (EventItems) getChild("BusinessEventItems");
    }

    /**
     * Collects the dimension members for one XBRL context and writes the whole context in one
     * buildContext call. Every field starts null, and buildContext writes only the non-null ones.
     * For that reason buildSMSF0008Document makes a new builder for each context: reusing one
     * would carry earlier dimensions and any SAN into the next context.
     */
    private class ContextBuilder {
        /**
         * When set, and no non-empty TFN is passed to buildContext, the context is identified by
         * this value under the SAN scheme instead of by the ABN.
         */
        String san = null;
        String openingAndClosingBalanceDimension;
        String internationalJurisdictionDimension;
        String relativePeriodDurationDimension;
        String financialArrangementTypeDimension;
        String rpDimension;
        String earlyInvestorDimension;
        String AssetTypeDimension;
        String FinancialAccountUsageTypeDimension;
        String SuperannuationPhaseDimension;
        String TaxDeductibleStatusDimension;

        public ContextBuilder() {
        }

        /**
         * Each setter stores a member's local name without a prefix, and buildContext adds "tns:".
         * For example, setRPDimension("Intermediary") becomes the text tns:Intermediary under the
         * dimension tns:ReportPartyTypeDimension. The setter name and the written dimension name
         * differ only for this one.
         */
        public void setOpeningAndClosingBalanceDimension(String value) {
            openingAndClosingBalanceDimension = value;
        }
        public void setInternationalJurisdictionDimension(String value) {
            internationalJurisdictionDimension = value;
        }
        public void setAssetTypeDimension(String value) {
            AssetTypeDimension = value;
        }
        public void setFinancialAccountUsageTypeDimension(String value) {
            FinancialAccountUsageTypeDimension = value;
        }
        public void setSuperannuationPhaseDimension(String value) {
            SuperannuationPhaseDimension = value;
        }
        public void setRelativePeriodDurationDimension(String value) {
            relativePeriodDurationDimension = value;
        }
        public void setFinancialArrangementTypeDimension(String value) {
            financialArrangementTypeDimension = value;
        }
        public void setRPDimension(String value) {
            rpDimension = value;
        }
        public void setEarlyInvestorDimension(String value) {
            earlyInvestorDimension = value;
        }
        public void setTaxDeductibleStatusDimension(String value) {
            TaxDeductibleStatusDimension = value;
        }
        /**
         * Only the AUDITOR context in buildSMSF0008Document calls this.
         */
        public void setSAN(String san) {
            this.san = san;
        }

        /**
         * Appends the new context to node_xbrl straight away, so contexts appear in the document
         * in the order buildContext is called. The abn and tfn arguments feed only the identifier.
         * The dimension fields feed only the segment. startDate and endDate, written verbatim with
         * no format check, feed only the period.
         */
        public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
            Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
            node_xbrl.appendChild(node_context);
            // The id is a plain attribute without a namespace. Facts refer to a context by this
            // text, so it must match exactly the context id strings registered in childrenAndMeta,
            // such as RP_JAUS.
            node_context.setAttribute("id", contextId);

            Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
            node_context.appendChild(node_entity);
            Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
            node_entity.appendChild(node_identifier);

            // The identifier is chosen in this order: a non-empty TFN, then the SAN, then the ABN.
            // Examples: tfn null, san null and abn set gives the ABN scheme with abn. The AUDITOR
            // call passes tfn null with san set, so the SAN scheme wins. An empty tfn counts as
            // absent, but san is checked only for null.
            if ((tfn != null) && (tfn.equals("") == false)) {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
                node_identifier.setTextContent(tfn);
            } else if (san != null) {
                node_identifier.setAttribute("scheme", "http://www.asic.gov.au/san");
                node_identifier.setTextContent(san);
            } else {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
                node_identifier.setTextContent(abn);
            }

            // The segment is always created, even if no dimension is set. Every call in
            // buildSMSF0008Document sets the reporting party member, so in practice each segment
            // has at least one explicitMember.
            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
            node_entity.appendChild(node_segment);
            // The explicitMember elements are written in a fixed order: OpeningAndClosingBalance,
            // InternationalJurisdiction, AssetType, FinancialAccountUsageType,
            // SuperannuationPhase, RelativePeriodDuration, FinancialArrangementType,
            // ReportPartyType, EarlyInvestor, TaxDeductibleStatus. For CLOSING_JAUS_INSTANT the
            // segment is therefore tns:Closing, tns:Australian, tns:ReportingParty, whatever order
            // the setters were called in.
            if (openingAndClosingBalanceDimension != null) {
                // Each member is created in the xbrldi namespace with the xbrldi prefix, which
                // buildSMSF0008Document also declares on the root element.
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
                // Both the dimension attribute and the member text are QNames held as plain text.
                // The tns prefix in them is resolved only because the root declares xmlns:tns,
                // since a serializer does not declare prefixes that appear only in text. Values
                // are not checked against any list.
                node_explicitMember.setTextContent("tns:" + openingAndClosingBalanceDimension);
            }
            if (internationalJurisdictionDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
                node_explicitMember.setTextContent("tns:" + internationalJurisdictionDimension);
            }
            if (AssetTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:AssetTypeDimension");
                node_explicitMember.setTextContent("tns:" + AssetTypeDimension);
            }
            if (FinancialAccountUsageTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:FinancialAccountUsageTypeDimension");
                node_explicitMember.setTextContent("tns:" + FinancialAccountUsageTypeDimension);
            }
            if (SuperannuationPhaseDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:SuperannuationPhaseDimension");
                node_explicitMember.setTextContent("tns:" + SuperannuationPhaseDimension);
            }
            if (relativePeriodDurationDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
                node_explicitMember.setTextContent("tns:" + relativePeriodDurationDimension);
            }
            if (financialArrangementTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
                node_explicitMember.setTextContent("tns:" + financialArrangementTypeDimension);
            }
            if (rpDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
                node_explicitMember.setTextContent("tns:" + rpDimension);
            }
            if (earlyInvestorDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
                node_explicitMember.setTextContent("tns:" + earlyInvestorDimension);
            }
            if (TaxDeductibleStatusDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:TaxDeductibleStatusDimension");
                node_explicitMember.setTextContent("tns:" + TaxDeductibleStatusDimension);
            }
            // The period is appended after the entity, which is the order the XBRL context element
            // requires.
            Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
            node_context.appendChild(node_period);
            // The period form depends on which dates are null. endDate null gives an instant
            // holding startDate. startDate null gives an instant holding endDate, which is how the
            // instant contexts are made. Both set gives startDate and endDate elements. If both
            // are null, the first branch runs and the instant holds the null startDate.
            if (endDate == null) {
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
            } else if (startDate == null) {
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            } else {
                // This duration form is the one used by RP and most other contexts, because
                // buildSMSF0008Document passes both dates through unchanged.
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
     * Builds a new XBRL instance on each call and only reads this object's fields. The order is:
     * header and schemaRef, every context, three units, then the facts. startDate and endDate go
     * into the context periods as given, with no parsing or check.
     */
    public Document buildSMSF0008Document(String startDate, String endDate) {
        Document doc = this.docBuilder.newDocument();
        // Marks the document standalone, so a serializer writes standalone="yes" in the XML
        // declaration.
        doc.setXmlStandalone(true);
        // The root is created with the xbrli prefix in the XBRL instance namespace and appended
        // before anything else, so every later node is built under it.
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        // The prefixes are declared as xmlns attributes on the root because several of them appear
        // only inside text or attribute values, such as tns in explicitMember content, iso4217 and
        // xbrli in unit measures, and tns in dimension names. A serializer would not declare these
        // on its own.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/smsfar");

        // The schemaRef is appended before any context because the XBRL instance schema requires
        // link:schemaRef to be the first child of xbrli:xbrl.
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        // The schema location is a fixed string. The tns namespace declared on the root is the
        // same SBR namespace that every tns entry in childrenAndMeta uses.
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/smsfar/smsfar_0008/ato.smsfar.0008.2018.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

        // Retrieve TFN and ABN
        String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
        // Both values are read once and passed to every reporting-party context, so all of them
        // share one identifier: the TFN when non-empty, otherwise the ABN. Either may be null, for
        // example when the field was never set or the instance was created without fields.
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

        // Build Contexts
        ContextBuilder cb = null;

        // RP context
        cb = new ContextBuilder();
        // RP is the plain duration context used by most facts. Every context built below,
        // including INT and AUDITOR, sets a ReportPartyTypeDimension member; only INT and AUDITOR
        // use a value other than ReportingParty.
        cb.setRPDimension("ReportingParty");
        cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);

        // RP Instant context
        cb = new ContextBuilder();
        // Passing null as startDate makes buildContext write an instant holding endDate instead of
        // a duration.
        cb.setRPDimension("ReportingParty");
        cb.buildContext(doc, node_xbrl, "RP_INSTANT", abn, tfn, null, endDate);

        // Read once here and used twice: to decide whether the INT context is built, and in the
        // fact loop below to choose between the reporting party's declaration and the intermediary
        // fields. An empty string is treated the same as null.
        String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
        if ((agentABN != null) && (agentABN.equals("") == false)) {
            cb = new ContextBuilder();
            cb.setRPDimension("Intermediary");
            // tfn is passed as null and this builder has no SAN, so the identifier falls through
            // to the ABN scheme with the agent's ABN. A return with a non-empty agent ABN thus
            // gets an INT context identified by that ABN over the same dates as RP.
            cb.buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate);
        }

        // The null check comes first so isEmpty is never called on null. An empty auditor number,
        // like a missing one, skips the AUDITOR context entirely.
        String san = getChildValue("Identifiers.RegisteredAuditorNumber.Identifier.Auditor");
        if ((san != null) && (san.isEmpty() == false)) {
            cb = new ContextBuilder();
            cb.setRPDimension("Auditor");
            cb.setSAN(san);
            // agentABN is passed as the abn argument, but with tfn null and the SAN set,
            // buildContext takes the SAN branch and never writes abn. The AUDITOR context is built
            // independently of INT, so it can exist with or without an agent.
            cb.buildContext(doc, node_xbrl, "AUDITOR", agentABN, null, startDate, endDate);
        }

        // RP JAUS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        // From here on, 30 more contexts are built without any condition, whether or not any
        // stored field refers to them, making 32 in all with RP and RP_INSTANT. Each combines the
        // reporting party member with one to three extra dimension members.
        cb.buildContext(doc, node_xbrl, "RP_JAUS", abn, tfn, startDate, endDate);

        // RP JFOREIGN
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", abn, tfn, startDate, endDate);

        // RP CLOSING
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        // RP_CLOSING and RP_CLOSINGINSTANT below have the same segment. They differ only in
        // period: the first passes both dates and gets a duration, the second passes null as
        // startDate and gets an instant at endDate.
        cb.buildContext(doc, node_xbrl, "RP_CLOSING", abn, tfn, startDate, endDate);

        // RP CLOSING INSTANT
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT", abn, tfn, null, endDate);

        // RP TOFA
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialArrangementTypeDimension("TOFA");
        cb.buildContext(doc, node_xbrl, "RP_TOFA", abn, tfn, startDate, endDate);

        // RP DEDUCTIBLE
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE", abn, tfn, startDate, endDate);

        // RP NON DEDUCTIBLE
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE", abn, tfn, startDate, endDate);

        // CLOSING JAUS INSTANT
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setInternationalJurisdictionDimension("Australian");
        // Closing balance contexts for each jurisdiction. Both this one and
        // Closing_JFOREIGN_Instant are instants at endDate whose segments hold Closing, then the
        // jurisdiction member, then ReportingParty.
        cb.buildContext(doc, node_xbrl, "CLOSING_JAUS_INSTANT", abn, tfn, null, endDate);

        // Closing JFOREIGN Instant
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "Closing_JFOREIGN_Instant", abn, tfn, null, endDate);

        // Y0PLUS CLOSING INSTANT
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setRelativePeriodDurationDimension("Y0Plus");
        // Adds the relative period member Y0Plus to a closing instant. The dates are the same as
        // for the other instants; Y0Plus appears only in the segment.
        cb.buildContext(doc, node_xbrl, "Y0PLUS_CLOSING_INSTANT", abn, tfn, null, endDate);

        // RP DEDUCTIBLE JAUS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.setInternationalJurisdictionDimension("Australian");
        // These four contexts cross TaxDeductibleStatusDimension (Deductible or NonDeductible)
        // with InternationalJurisdictionDimension (Australian or Foreign) for the interest expense
        // entries. Each is a duration from startDate to endDate.
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE_JAUS", abn, tfn, startDate, endDate);

        // RP DEDUCTIBLE JFOREIGN
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE_JFOREIGN", abn, tfn, startDate, endDate);

        // RP NON DEDUCTIBLE JAUS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE_JAUS", abn, tfn, startDate, endDate);

        // RP NON DEDUCTIBLE JFOREIGN
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE_JFOREIGN", abn, tfn, startDate, endDate);

        // JAUS AustResidentialRealProperty
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("AustralianResidentialRealProperty");
        // These six contexts pair the Australian jurisdiction member with one AssetTypeDimension
        // member each, for the limited recourse borrowing entries. As with the other asset types,
        // JAUS_OverseasRealProperty carries the Australian jurisdiction member.
        cb.buildContext(doc, node_xbrl, "JAUS_AustResidentialRealProperty", abn, tfn, startDate, endDate);

        // JAUS AustNonResidentialRealProperty
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("AustralianNonResidentialRealProperty");
        cb.buildContext(doc, node_xbrl, "JAUS_AustNonResidentialRealProperty", abn, tfn, startDate, endDate);

        // JAUS AustralianShares
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("AustralianShares");
        cb.buildContext(doc, node_xbrl, "JAUS_AustralianShares", abn, tfn, startDate, endDate);

        // JAUS OtherShares
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("OtherShares");
        cb.buildContext(doc, node_xbrl, "JAUS_OtherShares", abn, tfn, startDate, endDate);

        // JAUS Other
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("Other");
        cb.buildContext(doc, node_xbrl, "JAUS_Other", abn, tfn, startDate, endDate);

        // JAUS OverseasRealProperty
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.setAssetTypeDimension("OverseasRealProperty");
        cb.buildContext(doc, node_xbrl, "JAUS_OverseasRealProperty", abn, tfn, startDate, endDate);

        // RP_INCOMETAXREFUND
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialAccountUsageTypeDimension("IncomeTaxRefund");
        // The two account usage contexts let the refund account and the superannuation account
        // share one SBR element name while staying separate facts.
        cb.buildContext(doc, node_xbrl, "RP_INCOMETAXREFUND", abn, tfn, startDate, endDate);

        // RP_SUPER
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialAccountUsageTypeDimension("Superannuation");
        cb.buildContext(doc, node_xbrl, "RP_SUPER", abn, tfn, startDate, endDate);

        // RP_INVESTOR
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        // The early investor member splits the non-refundable offset into Investor and
        // LimitedPartners facts. The two YPrevious contexts after these add
        // RelativePeriodDurationDimension tns:YPrevious while keeping the current startDate to
        // endDate period.
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR", abn, tfn, startDate, endDate);

        // RP_LIMITEDPARTNERS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", abn, tfn, startDate, endDate);

        // RP_INVESTOR_YPREVIOUS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", abn, tfn, startDate, endDate);

        // RP_LIMITEDPARTNERS_YPREVIOUS
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", abn, tfn, startDate, endDate);

        // RP_ACCUMULATION
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSuperannuationPhaseDimension("Accumulation");
        // The superannuation phase contexts carry Accumulation or Retirement. The two closing
        // variants add the Closing member but are still durations from startDate to endDate, not
        // instants.
        cb.buildContext(doc, node_xbrl, "RP_ACCUMULATION", abn, tfn, startDate, endDate);

        // RP_RETIREMENT
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSuperannuationPhaseDimension("Retirement");
        cb.buildContext(doc, node_xbrl, "RP_RETIREMENT", abn, tfn, startDate, endDate);

        // RP_CLOSING_ACCUMULATION
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setSuperannuationPhaseDimension("Accumulation");
        cb.buildContext(doc, node_xbrl, "RP_CLOSING_ACCUMULATION", abn, tfn, startDate, endDate);

        // RP_CLOSING_RETIREMENT
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setSuperannuationPhaseDimension("Retirement");
        cb.buildContext(doc, node_xbrl, "RP_CLOSING_RETIREMENT", abn, tfn, startDate, endDate);

        // The three units are appended after all contexts and before any fact: U1 measured in
        // iso4217:AUD, U2 in xbrli:pure and Y in tns:Y. Each measure is a QName in text whose
        // prefix the root declares.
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

        // Facts are written last, one field name at a time, in the iteration order of the set the
        // superclass returns. A null or empty list writes nothing. Each element gets the field's
        // leaf flag so it can write itself as a single fact or as a structure.
        Set<String> childNames = getChildElementNameSet();
        for (String childName : childNames) {
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            if ((childGEs != null) && (childGEs.size() > 0)) {
                // The agent ABN chooses which side is written. If it is null or empty, Declaration
                // is written, and Declaration.INT and the six other INT names handled below are
                // skipped even if they hold values. If it is non-empty, the reverse applies. Any
                // other field falls through to the final branch.
                if (childName.equals("Declaration")) {
                    if ((agentABN == null) || (agentABN.equals(""))) {
                        for (ZalrotroElement ge_child : childGEs) {
                            // The boolean comes from the leaf flag registered in the constructor,
                            // so Declaration, a non-leaf class, is written as a structure under
                            // the xbrl root.
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("Declaration.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("Identifiers.TaxAgentClientReference.Text.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("ElectronicContactTelephone.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("PersonNameDetails.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("Identifiers.TaxAgentNumber.Identifier.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else if (childName.equals("OrganisationNameDetails.INT")) {
                    if ((agentABN != null) && (agentABN.equals("") == false)) {
                        for (ZalrotroElement ge_child : childGEs) {
                            ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                        }
                    }
                } else {
                    // Every field not named above, including the auditor details, member
                    // information and fields without SBR metadata, is written whenever its list
                    // holds elements, with no further condition.
                    for (ZalrotroElement ge_child : childGEs) {
                        ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                    }
                }
            }
        }

        // The caller gets a complete in-memory document. Serializing it, for example with a
        // Transformer, is left to the caller.
        return doc;
    }

}
