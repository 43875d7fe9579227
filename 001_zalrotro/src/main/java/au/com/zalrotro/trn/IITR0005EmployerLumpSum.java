/*
 * Models one branch element holding five single-valued child slots: a withheld-credit amount and
 * an income amount for each of A and B, plus one code under A. The constructor copies the five
 * identity strings into inherited fields, then registers each slot in childrenAndMeta as a
 * ZalrotroElementChildList keyed by the child's plain name, with a tns-prefixed SBR name. The two
 * private readers look a slot up by that key and take its first child.
 */
package au.com.zalrotro.trn;

public class IITR0005EmployerLumpSum extends ZalrotroAbstractBranchElement {
   /**
    * All five arguments are stored as given, with no null or empty check; the child lists do not
    * depend on them, so every instance gets the same five slots.
    */
   public IITR0005EmployerLumpSum(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext) {
      super();
      this.namespace = namespace;
      this.name = name;
      this.sbrNamespace = sbrNamespace;
      this.sbrName = sbrName;
      this.sbrContext = sbrContext;

      // Each registration passes the child's element class, then the same name twice (plain and
      // tns-prefixed), the context RP and the trailing values 1 and true; the key must equal the
      // plain name, since getChild finds slots only by key.
      childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount", "RP", 1, true));
      childrenAndMeta.put("Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Amount", "RP", 1, true));
      childrenAndMeta.put("Remuneration.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Remuneration.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Code", "http://www.sbr.gov.au/ato/iitr", "tns:Remuneration.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Code", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount", "RP", 1, true));
      childrenAndMeta.put("Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount", "RP", 1, true));
   }
   /**
    * Returns the first child of the named slot, or null when the name is null, is not registered,
    * or its list is empty; if Income.UnusedAnnualOrLongServiceLeavePaymentLumpSumB.Amount held two
    * children, only the one at index 0 would come back.
    */
   private ZalrotroElement getChild(final String childName) {
      if (childName == null) { return null; }
      final ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
      if (zalrotroElementChildList != null) {
         if (zalrotroElementChildList.getChildCount() == 0) {
            return null;
         }
         else {
            return zalrotroElementChildList.getChild(0);
         }
      }
      else {
         return null;
      }
   }
   /**
    * Only names registered with ZalrotroStringElement may be passed here; an amount child would fail
    * the cast at runtime.
    */
   private String getChildValue(final String fieldName) {
      // A null from getChild passes the cast unchanged, so an absent or empty slot yields null
      // rather than an exception.
      final ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if (zalrotroStringElement != null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
}
