/*
 * Describes a withholding payment details block for non-business payments as a branch element. The
 * constructor registers seven single-occurrence children under the RP_JAUS context: an ABN
 * identifier, then three pairs of a tax-withheld amount followed by a remuneration amount. Each
 * key is the local name with a .JAUS suffix, and the matching tns element name drops that suffix.
 * The private getChild and getChildValue pair reads the first element of a named list. The class
 * adds no build logic of its own, so its output comes from inherited behaviour.
 */
package au.com.zalrotro.trn;

public class TRT0007INBWithholdingPaymentDetails extends ZalrotroAbstractBranchElement {

    /**
     * The sbrNamespace argument is reused as the namespace of every child, so the children share
     * the parent's SBR namespace, while the vendor namespace is fixed.
     */
    public TRT0007INBWithholdingPaymentDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // The identifier is registered with ZalrotroStringElement, the only child here that is not
        // an amount type.
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.JAUS",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
                "Identifiers.AustralianBusinessNumber.Identifier.JAUS", sbrNamespace,
                "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP_JAUS", 1, true));
        // Tax-withheld amounts use ZalrotroAmountCentsElement, while the matching remuneration
        // amounts use ZalrotroAmountElement. The class chosen here decides the element type created
        // for each field.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount.JAUS", sbrNamespace,
                "tns:IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", "RP_JAUS", 1, true));
        // This entry pairs with the withheld amount above, and the A and B lump-sum pairs below
        // keep the same withheld-then-remuneration order.
        childrenAndMeta.put("Remuneration.IndividualNonBusinessGross.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "Remuneration.IndividualNonBusinessGross.Amount.JAUS", sbrNamespace,
                "tns:Remuneration.IndividualNonBusinessGross.Amount", "RP_JAUS", 1, true));
        // The A and B keys differ only in the letter before .Amount. A key that matches neither
        // entry makes getChild return null instead of failing.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount.JAUS", sbrNamespace,
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount", "RP_JAUS", 1, true));
        childrenAndMeta.put("Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumA.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumA.Amount.JAUS", sbrNamespace,
                "tns:Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumA.Amount", "RP_JAUS", 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount.JAUS", sbrNamespace,
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount", "RP_JAUS", 1, true));
        childrenAndMeta.put("Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumB.Amount.JAUS",
                new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/",
                "Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumB.Amount.JAUS", sbrNamespace,
                "tns:Remuneration.UnusedAnnualLongServiceLeavePaymentLumpSumB.Amount", "RP_JAUS", 1, true));
    }

    /**
     * A null name, an unknown key or an empty list gives null. Otherwise only the first element is
     * returned, even if the list holds more.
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
        // The cast assumes a ZalrotroStringElement; an element of any other type throws
        // ClassCastException.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
