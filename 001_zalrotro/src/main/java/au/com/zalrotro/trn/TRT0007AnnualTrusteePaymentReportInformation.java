package au.com.zalrotro.trn;

/**
 * Branch that holds two trust amounts, both reported under the "RP" context; the remaining
 * identity fields come from the caller.
 */
public class TRT0007AnnualTrusteePaymentReportInformation extends ZalrotroAbstractBranchElement {

    public TRT0007AnnualTrusteePaymentReportInformation(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // The map key is the local field name, and the last string is the context. The 1 and true
        // flags are passed through to ZalrotroElementChildList and are not read in this class.
        childrenAndMeta.put("Expense.DistributionBeneficiaryCloselyHeldTrust.Amount",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "Expense.DistributionBeneficiaryCloselyHeldTrust.Amount", sbrNamespace,
                "tns:Expense.DistributionBeneficiaryCloselyHeldTrust.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", sbrNamespace,
                "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", "RP", 1, true));
    }

    /**
     * Returns only the first child. It gives null for a null name, an unknown name, or a list that
     * has no children yet.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }

            return zalrotroElementChildList.getChild(0);
        }

        return null;
    }

    private String getChildValue(String fieldName) {
        // The cast assumes the stored element is a ZalrotroStringElement; if it is not, a
        // ClassCastException is thrown.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
