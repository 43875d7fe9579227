/*
 * Models a trust's statement of distribution for one beneficiary as a branch element. The
 * constructor stores this element's own names and context, then registers one child list per field
 * in childrenAndMeta. Each list names the element class that holds the field, its Zalrotro name,
 * its SBR element name under the caller's SBR namespace, an SBR context reference and a count of
 * 1. The private getChild and getChildValue read back only the first child of a registered list,
 * returning null when there is nothing to read.
 */
package au.com.zalrotro.trn;

/**
 * The base class provides childrenAndMeta and the namespace, name, sbrNamespace, sbrName and
 * sbrContext fields that the constructor fills in.
 */
public class TRT0007StatementOfDistribution extends ZalrotroAbstractBranchElement {
    
    /**
     * Only the root element's Zalrotro namespace comes from the arguments; every child gets the
     * fixed Zalrotro namespace literal plus the SBR namespace passed in here. The
     * sbrContextReference argument sets only this element's own context, because each child
     * hard-codes a context such as "RP".
     */
    public TRT0007StatementOfDistribution(String rootZalrotroElementNamespace, String rootZalrotroElementLocalName, String sbrElementNamespace, String sbrElementLocalname, String sbrContextReference) {
        
        // These five assignments describe this element itself; each child carries its own names
        // and context in its ZalrotroElementChildList.
        this.namespace = rootZalrotroElementNamespace;
        this.name = rootZalrotroElementLocalName;
        this.sbrNamespace = sbrElementNamespace;
        this.sbrName = sbrElementLocalname;
        this.sbrContext = sbrContextReference;

        // For each simple field the map key and the Zalrotro local name are the same string, and
        // the SBR name is that string with the tns: prefix. Simple string and amount children pass
        // true as the last argument, while the nested branch types below pass false.
        childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier",sbrElementNamespace, "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
        childrenAndMeta.put("Identifiers.TaxFileNumberTrailingNumeric.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberTrailingNumeric.Identifier",sbrElementNamespace, "tns:Identifiers.TaxFileNumberTrailingNumeric.Identifier", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.BeneficiaryEntityType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.BeneficiaryEntityType.Code",sbrElementNamespace, "tns:IncomeTax.BeneficiaryEntityType.Code", "RP", 1, true));
        // OrganisationNameDetails and PersonNameDetails are nested branch classes rather than leaf
        // values, so they take false as the last argument, as do the address lists and
        // AnnualTrusteePaymentReportInformation.
        childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails",sbrElementNamespace, "tns:OrganisationNameDetails", "RP", 1, false));
        childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails",sbrElementNamespace, "tns:PersonNameDetails", "RP", 1, false));
        // The birth date is held as a plain ZalrotroStringElement, so nothing here checks its
        // format.
        childrenAndMeta.put("PersonDemographicDetails.Birth.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date",sbrElementNamespace, "tns:PersonDemographicDetails.Birth.Date", "RP", 1, true));
        // AddressDetailsRESC and AddressDetailsBUSC both write tns:AddressDetails in context "RP".
        // Only their map keys differ, and those keys are what keep the two address lists apart for
        // lookups.
        childrenAndMeta.put("AddressDetailsRESC", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsRESC",sbrElementNamespace, "tns:AddressDetails", "RP", 1, false));
        childrenAndMeta.put("AddressDetailsBUSC", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsBUSC",sbrElementNamespace, "tns:AddressDetails", "RP", 1, false));
        childrenAndMeta.put("IncomeTax.AssessmentCalculation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.AssessmentCalculation.Code",sbrElementNamespace, "tns:IncomeTax.AssessmentCalculation.Code", "RP", 1, true));
        // Amount fields use ZalrotroAmountElement while codes, identifiers and indicators use
        // ZalrotroStringElement, so which class is chosen decides how the value is held.
        childrenAndMeta.put("Income.TrustEstateIncomeShare.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.TrustEstateIncomeShare.Amount",sbrElementNamespace, "tns:Income.TrustEstateIncomeShare.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount",sbrElementNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount",sbrElementNamespace, "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "RP", 1, true));
        // This line and the next register the same SBR element,
        // tns:Income.BeneficiaryShare.Amount, twice. The two entries are separated by their key
        // suffix (.Prim and .NonPrim) and by their context (RP_PRIM and RP_NONPRIM).
        childrenAndMeta.put("Income.BeneficiaryShare.Amount.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.BeneficiaryShare.Amount.Prim",sbrElementNamespace, "tns:Income.BeneficiaryShare.Amount", "RP_PRIM", 1, true));  // Primary production assessable income
        childrenAndMeta.put("Income.BeneficiaryShare.Amount.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.BeneficiaryShare.Amount.NonPrim",sbrElementNamespace, "tns:Income.BeneficiaryShare.Amount", "RP_NONPRIM", 1, true));  // Non-Primary production assessable income
        // Not every credit amount uses the same element class. This withholding credit uses
        // ZalrotroAmountElement, while the TFN-not-quoted and closely-held-trust credits below use
        // ZalrotroAmountCentsElement.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount",sbrElementNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", "RP", 1, true));
        childrenAndMeta.put("Income.DistributionFranked.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.DistributionFranked.Amount",sbrElementNamespace, "tns:Income.DistributionFranked.Amount", "RP", 1, true));
        // Some credits use ZalrotroAmountCentsElement and others ZalrotroAmountElement; changing the
        // class changes how that amount is held and written.
        childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount",sbrElementNamespace, "tns:IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount",sbrElementNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount",sbrElementNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", "RP", 1, true));
        childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.CapitalGainsNet.Amount",sbrElementNamespace, "tns:Income.CapitalGainsNet.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount",sbrElementNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.AttributedForeignIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.AttributedForeignIncome.Amount",sbrElementNamespace, "tns:IncomeTax.AttributedForeignIncome.Amount", "RP", 1, true));
        childrenAndMeta.put("Income.InternationalDealings.Net.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.Net.Amount",sbrElementNamespace, "tns:Income.InternationalDealings.Net.Amount", "RP", 1, true));
        childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.TaxOffset.Amount",sbrElementNamespace, "tns:Income.InternationalDealings.TaxOffset.Amount", "RP", 1, true));
        childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount",sbrElementNamespace, "tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.ExplorationCreditsDistributed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.ExplorationCreditsDistributed.Amount",sbrElementNamespace, "tns:IncomeTax.ExplorationCreditsDistributed.Amount", "RP", 1, true));
        // Like the beneficiary share pair, tns:TaxOffsetClaim.NonRefundableOther.Amount appears
        // twice. The two entries differ only in key suffix and in context, RP_LIMITEDPARTNERS here
        // and RP_INVESTOR on the next line.
        childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners",sbrElementNamespace, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS", 1, true));
        childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NonRefundableOther.Amount.Investor",sbrElementNamespace, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR", 1, true));
        childrenAndMeta.put("Income.SmallBusinessEntityNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.SmallBusinessEntityNet.Amount",sbrElementNamespace, "tns:Income.SmallBusinessEntityNet.Amount", "RP", 1, true));
        childrenAndMeta.put("InternationalDealings.AssessableIncomeNonResidentBeneficiaryNonTrustee.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.AssessableIncomeNonResidentBeneficiaryNonTrustee.Amount",sbrElementNamespace, "tns:InternationalDealings.AssessableIncomeNonResidentBeneficiaryNonTrustee.Amount", "RP", 1, true));
        childrenAndMeta.put("InternationalDealings.AssessableIncomeNonResidentBeneficiaryTrustee.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.AssessableIncomeNonResidentBeneficiaryTrustee.Amount",sbrElementNamespace, "tns:InternationalDealings.AssessableIncomeNonResidentBeneficiaryTrustee.Amount", "RP", 1, true));
        // The indicator is stored as a string element, so any text value is accepted here.
        childrenAndMeta.put("IncomeTax.TrustBeneficiaryStatement.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.TrustBeneficiaryStatement.Indicator",sbrElementNamespace, "tns:IncomeTax.TrustBeneficiaryStatement.Indicator", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.Superannuation.TrusteeBeneficiaryTaxPreferred.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Superannuation.TrusteeBeneficiaryTaxPreferred.Amount",sbrElementNamespace, "tns:IncomeTax.Superannuation.TrusteeBeneficiaryTaxPreferred.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.Superannuation.TrusteeBeneficiaryUntaxedPartShareOfNetIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Superannuation.TrusteeBeneficiaryUntaxedPartShareOfNetIncome.Amount",sbrElementNamespace, "tns:IncomeTax.Superannuation.TrusteeBeneficiaryUntaxedPartShareOfNetIncome.Amount", "RP", 1, true));
        // The annual trustee payment report is a nested TRT0007 branch with its own children,
        // registered in context "RP" like the other non-split fields.
        childrenAndMeta.put("AnnualTrusteePaymentReportInformation", new ZalrotroElementChildList(TRT0007AnnualTrusteePaymentReportInformation.class, "http://www.zalrotro.com.au/", "AnnualTrusteePaymentReportInformation", sbrElementNamespace, "tns:AnnualTrusteePaymentReportInformation", "RP", 1, false));
    }
    
    
    // Routine to get single child element from list by name. If list contains >1 children only the first is returned
    
    private ZalrotroElement getChild(String childName) {
        
        // The result stays null when the key has no registered list.
        ZalrotroElement retVal = null;
        
        // A null name returns at once, so childrenAndMeta.get is never called with null.
        if (childName == null) { return null; }
        
        // The lookup uses the registration key, not the SBR name. For example,
        // "Income.BeneficiaryShare.Amount.Prim" finds the primary list, while
        // "Income.BeneficiaryShare.Amount" matches no key and yields null.
        ZalrotroElementChildList els = childrenAndMeta.get(childName);
        
        // An unregistered key gives a null list, so this block is skipped and null is returned.
        if (els != null) {
            
            // The count check comes first, so getChild(0) is only called when the list has at
            // least one child.
            if (els.getChildCount() == 0) { return null; }
            // Only index 0 is read. If a list somehow held two children, the second would be
            // ignored.
            retVal = els.getChild(0);
        }
        // The result is either the first child or null. Callers cannot tell an unknown key from an
        // empty list, because both give null.
        return retVal;
    }
    
    
    // Get single child element as a value. If list contains >1 children only the first is returned
    
    private String getChildValue(String fieldName) {
        
        // The cast throws ClassCastException for any child whose element class is not a
        // ZalrotroStringElement, such as the nested branch children.
        ZalrotroStringElement el = (ZalrotroStringElement) getChild(fieldName);
        // The value is read only when a first child exists. For example,
        // getChildValue("IncomeTax.TrustBeneficiaryStatement.Indicator") on a list with no
        // children returns null without calling getZalrotroElementValue.
        if (el != null) { return el.getZalrotroElementValue(); }
        // A null name, an unregistered key or an empty list all end here with null, so null means
        // "no value to read" rather than an empty value.
        return null;
    }
}
