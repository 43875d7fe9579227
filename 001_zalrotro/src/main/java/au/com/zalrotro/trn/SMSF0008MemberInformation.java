/*
 * Models one member's record as a branch element. Its child slots live in the inherited
 * childrenAndMeta table, keyed by name, and each slot is a ZalrotroElementChildList. A slot
 * carries the element class, the local name, the SBR namespace, a tns: prefixed SBR name and a
 * context. The six-argument constructor fills the full set of slots unless createChildren is
 * false; SMSF0009MemberInformation passes false and loads its slots from FXML. Reads go through
 * getChild, which returns only the first element of a slot, and getChildValue, which reads that
 * element as a string.
 */
package au.com.zalrotro.trn;

public class SMSF0008MemberInformation extends ZalrotroAbstractBranchElement {
    /**
     * Always builds the full set of member slots by passing true to the six-argument constructor.
     */
    public SMSF0008MemberInformation(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this(namespace, name, sbrNamespace, sbrName, sbrContext, true);
    }

    /**
     * The identity values are copied into inherited fields. The slots below read the sbrNamespace
     * parameter, which shadows the field of the same name, so they get the caller's value
     * directly.
     */
    public SMSF0008MemberInformation(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, boolean createChildren) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // With false, none of the member slots below are registered, so getChild returns null for
        // each of these names until a subclass adds its own lists.
        if (createChildren) {
            // Pattern used by most slots: the key equals the local name, and the SBR name is that
            // name with a tns: prefix. The context is RP and the numeric argument is 1. The last
            // flag is true for each leaf type (string, cents amount, zero-decimal number) and
            // false only for the nested name group.
            childrenAndMeta.put("Report.ItemOrder.Number", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "Report.ItemOrder.Number", sbrNamespace,
                                           "tns:Report.ItemOrder.Number", "RP", 1, true));

            // This is the only nested group in the member record, typed by
            // CTR0009PersonNameDetails. getChildValue casts to ZalrotroStringElement, so this slot
            // is read through getChild and a cast to its own type.
            childrenAndMeta.put("PersonNameDetails", 
                new ZalrotroElementChildList(CTR0009PersonNameDetails.class,
                                           "http://www.zalrotro.com.au/", "PersonNameDetails", sbrNamespace,
                                           "tns:PersonNameDetails", "RP", 1, false));

            // The tax file number, the birth and death dates and the account status code are held
            // as ZalrotroStringElement. getChildValue returns their text unchanged, and nothing in
            // this class parses the dates.
            childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", sbrNamespace,
                                           "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));

            childrenAndMeta.put("PersonDemographicDetails.Birth.Date", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date", sbrNamespace,
                                           "tns:PersonDemographicDetails.Birth.Date", "RP", 1, true));

            childrenAndMeta.put("PersonDemographicDetails.Death.Date", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "PersonDemographicDetails.Death.Date", sbrNamespace,
                                           "tns:PersonDemographicDetails.Death.Date", "RP", 1, true));

            childrenAndMeta.put("SuperannuationFundDetails.MemberAccountStatus.Code", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationFundDetails.MemberAccountStatus.Code", sbrNamespace,
                                           "tns:SuperannuationFundDetails.MemberAccountStatus.Code", "RP", 1, true));

            // This is the one slot that passes null for SBR namespace, SBR name and context. It
            // therefore carries no tns: name and no RP context, unlike every other cents amount
            // registered here.
            childrenAndMeta.put("OpeningAccountBalance", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "OpeningAccountBalance", null, 
                                           null, null, 1, true));

            // From here on, each contribution, rollover and payment amount uses
            // ZalrotroAmountCentsElement with its own tns: name in the RP context.
            childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.EmployerContributions.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.EmployerContributions.Amount", "RP", 1, true));

            // This is a string slot placed among the amount slots. Its element class is
            // ZalrotroStringElement, so getChildValue can read it.
            childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", sbrNamespace,
                                           "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.PersonalContributions.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.PersonalContributions.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.PersonalContributions.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.CapitalGainsTaxSmallBusinessRetirementExemption.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.CapitalGainsTaxSmallBusinessRetirementExemption.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.CapitalGainsTaxSmallBusinessRetirementExemption.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.CapitalGainsTaxSmallBusinessExemption.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.CapitalGainsTaxSmallBusinessExemption.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.CapitalGainsTaxSmallBusinessExemption.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.PersonalInjuryElection.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.PersonalInjuryElection.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.PersonalInjuryElection.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.SpouseAndChildContributions.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.SpouseAndChildContributions.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.SpouseAndChildContributions.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.OtherThirdPartyContributions.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.OtherThirdPartyContributions.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.OtherThirdPartyContributions.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.ForeignSuperannuationFundAssessable.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.ForeignSuperannuationFundAssessable.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.ForeignSuperannuationFundAssessable.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.ForeignSuperannuationFundNonAssessable.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.ForeignSuperannuationFundNonAssessable.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.ForeignSuperannuationFundNonAssessable.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.TransferFromReserveAssessable.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.TransferFromReserveAssessable.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.TransferFromReserveAssessable.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.TransferFromReserveNonAssessable.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.TransferFromReserveNonAssessable.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.TransferFromReserveNonAssessable.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.NonComplyingFundsAndPreviouslyNonComplyingFunds.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.NonComplyingFundsAndPreviouslyNonComplyingFunds.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.NonComplyingFundsAndPreviouslyNonComplyingFunds.Amount", "RP", 1, true));

            // The totals are stored slots like the others. Nothing in this class computes them
            // from the individual contribution amounts.
            childrenAndMeta.put("SuperannuationContribution.TotalOther.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.TotalOther.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.TotalOther.Amount", "RP", 1, true));

            // The member total is an independent slot, and no code here checks it against the
            // other amounts.
            childrenAndMeta.put("SuperannuationContribution.MemberTotal.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.MemberTotal.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.MemberTotal.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationContribution.MemberAllocatedEarningsOrLosses.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationContribution.MemberAllocatedEarningsOrLosses.Amount", sbrNamespace,
                                           "tns:SuperannuationContribution.MemberAllocatedEarningsOrLosses.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationRollover.Received.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationRollover.Received.Amount", sbrNamespace,
                                           "tns:SuperannuationRollover.Received.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationRollover.Paid.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationRollover.Paid.Amount", sbrNamespace,
                                           "tns:SuperannuationRollover.Paid.Amount", "RP", 1, true));

            // Each lump sum and pension payment is split into two keys: a cents amount and a
            // separate string code.
            childrenAndMeta.put("SuperannuationPayment.BenefitLumpSum.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationPayment.BenefitLumpSum.Amount", sbrNamespace,
                                           "tns:SuperannuationPayment.BenefitLumpSum.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationPayment.BenefitLumpSum.Code", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationPayment.BenefitLumpSum.Code", sbrNamespace,
                                           "tns:SuperannuationPayment.BenefitLumpSum.Code", "RP", 1, true));

            childrenAndMeta.put("SuperannuationPayment.BenefitPensions.Amount", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationPayment.BenefitPensions.Amount", sbrNamespace,
                                           "tns:SuperannuationPayment.BenefitPensions.Amount", "RP", 1, true));

            childrenAndMeta.put("SuperannuationPayment.BenefitPensions.Code", 
                new ZalrotroElementChildList(ZalrotroStringElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationPayment.BenefitPensions.Code", sbrNamespace,
                                           "tns:SuperannuationPayment.BenefitPensions.Code", "RP", 1, true));

            // The four account balance slots share the SBR name
            // tns:SuperannuationBenefit.AccountBalance.Amount and differ only by context. The key
            // adds a suffix so each gets its own entry. For example, key
            // SuperannuationBenefit.AccountBalance.Amount.Closing maps to context RP_CLOSING, and
            // the Retirement key maps to RP_RETIREMENT.
            childrenAndMeta.put("SuperannuationBenefit.AccountBalance.Amount.Closing_Accumulation", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.AccountBalance.Amount.Closing_Accumulation", sbrNamespace,
                                           "tns:SuperannuationBenefit.AccountBalance.Amount", "RP_CLOSING_ACCUMULATION", 1, true));

            childrenAndMeta.put("SuperannuationBenefit.AccountBalance.Amount.Closing", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.AccountBalance.Amount.Closing", sbrNamespace,
                                           "tns:SuperannuationBenefit.AccountBalance.Amount", "RP_CLOSING", 1, true));

            childrenAndMeta.put("SuperannuationBenefit.AccountBalance.Amount.Accumulation", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.AccountBalance.Amount.Accumulation", sbrNamespace,
                                           "tns:SuperannuationBenefit.AccountBalance.Amount", "RP_ACCUMULATION", 1, true));

            childrenAndMeta.put("SuperannuationBenefit.AccountBalance.Amount.Retirement", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.AccountBalance.Amount.Retirement", sbrNamespace,
                                           "tns:SuperannuationBenefit.AccountBalance.Amount", "RP_RETIREMENT", 1, true));

            // The two income stream slots are the reverse of the balance group: they share the
            // context RP_CLOSING_RETIREMENT but have different SBR names.
            childrenAndMeta.put("SuperannuationBenefit.NonCappedDefinedBenefitIncomeStream.Amount.Closing_Retirement", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.NonCappedDefinedBenefitIncomeStream.Amount.Closing_Retirement", sbrNamespace,
                                           "tns:SuperannuationBenefit.NonCappedDefinedBenefitIncomeStream.Amount", "RP_CLOSING_RETIREMENT", 1, true));

            childrenAndMeta.put("SuperannuationBenefit.CappedDefinedBenefitIncomeStream.Amount.Closing_Retirement", 
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.CappedDefinedBenefitIncomeStream.Amount.Closing_Retirement", sbrNamespace,
                                           "tns:SuperannuationBenefit.CappedDefinedBenefitIncomeStream.Amount", "RP_CLOSING_RETIREMENT", 1, true));

            // This is the only count slot. It is held as ZalrotroPureZeroDecimalsElement rather
            // than as a cents amount.
            childrenAndMeta.put("SuperannuationBenefit.AccountsTransitioningToRetirementIncomeStream.Count", 
                new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,
                                           "http://www.zalrotro.com.au/", "SuperannuationBenefit.AccountsTransitioningToRetirementIncomeStream.Count", sbrNamespace,
                                           "tns:SuperannuationBenefit.AccountsTransitioningToRetirementIncomeStream.Count", "RP", 1, true));
        }
    }

    /**
     * Returns null in three cases: a null name, a name with no registered slot, and a registered
     * slot with no elements. If a slot holds two elements, callers see only the one at index 0.
     * Being protected, it is shared with subclasses such as SMSF0009MemberInformation.
     */
    protected ZalrotroElement getChild(String childName)
    {
        // Screening null first means the table lookup only ever sees a real name.
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            // A registered but unfilled slot reads as absent, the same as an unknown name, so
            // getChild(0) is only reached when an element exists.
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            // TODO: Allow for more than one child...
            return zalrotroElementChildList.getChild(0);
        }
        else {
            // This is reached for a name never registered, including every member name when
            // createChildren was false.
            return null;
        }
    }

    /**
     * Casts the first child to ZalrotroStringElement, which throws ClassCastException when that
     * child is another element type. It returns null whenever getChild does.
     */
    protected String getChildValue(String fieldName)
    {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        else {
            return null;
        }
    }
}
