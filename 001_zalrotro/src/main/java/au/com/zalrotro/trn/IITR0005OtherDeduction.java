/*
 * Models one branch element with five single-valued child slots: one text string,
 * Expense.DeductibleOther.Text, and four amounts. The constructor stores the identity strings and
 * registers each slot in childrenAndMeta under its plain name, mirrored with a tns prefix and
 * context RP. The private readers fetch a slot's first child and, for the string slot, its value.
 */
package au.com.zalrotro.trn;

public class IITR0005OtherDeduction extends ZalrotroAbstractBranchElement {
   /**
    * Arguments are stored unchecked before the slots are added; the slots do not depend on them.
    */
   public IITR0005OtherDeduction(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext) {
      super();
      this.namespace = namespace;
      this.name = name;
      this.sbrNamespace = sbrNamespace;
      this.sbrName = sbrName;
      this.sbrContext = sbrContext;

      childrenAndMeta.put("Expense.DeductibleOther.Text",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Expense.DeductibleOther.Text", "http://www.sbr.gov.au/ato/iitr", "tns:Expense.DeductibleOther.Text", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.Deduction.FinancialInvestmentOther.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.Deduction.FinancialInvestmentOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.Deduction.FinancialInvestmentOther.Amount", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.Deduction.ForeignRentalIncomeOther.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.Deduction.ForeignRentalIncomeOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.Deduction.ForeignRentalIncomeOther.Amount", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.Deduction.UncategorisedOther.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.Deduction.UncategorisedOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.Deduction.UncategorisedOther.Amount", "RP", 1, true));
      // Expense.DeductibleOther.Amount sits beside Expense.DeductibleOther.Text as a separate key,
      // so the text and the amount are read from two slots.
      childrenAndMeta.put("Expense.DeductibleOther.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "Expense.DeductibleOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Expense.DeductibleOther.Amount", "RP", 1, true));
   }
   /**
    * Yields null for a null name, an unregistered key or an empty slot, and otherwise only the
    * child at index 0.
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
   private String getChildValue(final String fieldName) {
      // Only Expense.DeductibleOther.Text is registered as a string here; a null result from
      // getChild passes the cast and is returned as null.
      final ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if (zalrotroStringElement != null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
}
