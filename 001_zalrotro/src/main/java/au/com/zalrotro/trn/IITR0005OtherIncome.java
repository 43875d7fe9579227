/*
 * Models one branch element whose thirteen child slots cover three numbered income categories, a
 * financial-investments amount and two low-value-pool amounts. The five-argument constructor
 * delegates with createChildren true, and the six-argument one stores the identity strings and
 * registers the slots only when that flag is set. Each slot lives in childrenAndMeta under its
 * plain name, with a tns-prefixed SBR name and context RP. The protected getChild and
 * getChildValue read a slot's first child and its string value; being protected, they are
 * reachable from subclasses and from the same package.
 */
package au.com.zalrotro.trn;

public class IITR0005OtherIncome extends ZalrotroAbstractBranchElement {
   /**
    * Delegates to the six-argument constructor with createChildren true, so instances made this
    * way get all thirteen slots.
    */
   public IITR0005OtherIncome(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext) {
      this(namespace,name,sbrNamespace,sbrName,sbrContext,true);
   }
   /**
    * With createChildren false the object keeps its identity fields but none of these slots, so
    * getChild returns null for each name registered below.
    */
   public IITR0005OtherIncome(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext, 
                            final boolean createChildren) {
      super();
      this.namespace = namespace;
      this.name = name;
      this.sbrNamespace = sbrNamespace;
      this.sbrName = sbrName;
      this.sbrContext = sbrContext;

      // the child element lists are registered only when createChildren is set
      if(createChildren) {
         // Category 1 gets four slots: text, code, other amount and total amount, the last two
         // registered after the two low-value-pool amounts.
         childrenAndMeta.put("IncomeTax.IncomeCategory1Other.Text",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory1Other.Text", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory1Other.Text", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory1Other.Code",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory1Other.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory1Other.Code", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.AssessableLowValuePoolDeductionFinancialInvestmentsOther.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.AssessableLowValuePoolDeductionFinancialInvestmentsOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.AssessableLowValuePoolDeductionFinancialInvestmentsOther.Amount", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.AssessableLowValuePoolDeductionRentalPropertyOther.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.AssessableLowValuePoolDeductionRentalPropertyOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.AssessableLowValuePoolDeductionRentalPropertyOther.Amount", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory1Other.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory1Other.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory1Other.Amount", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory1Total.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory1Total.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory1Total.Amount", "RP", 1, true));
         // Category 2 has only text and total-amount slots, so a lookup such as
         // getChild("IncomeTax.IncomeCategory2Other.Code") finds no key and returns null.
         childrenAndMeta.put("IncomeTax.IncomeCategory2Other.Text",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory2Other.Text", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory2Other.Text", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory2Total.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory2Total.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory2Total.Amount", "RP", 1, true));
         // Category 3 again has all four slots, with IncomeTax.FinancialInvestmentsOther.Amount
         // registered between its code and its other amount.
         childrenAndMeta.put("IncomeTax.IncomeCategory3Other.Text",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory3Other.Text", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory3Other.Text", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory3Other.Code",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory3Other.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory3Other.Code", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.FinancialInvestmentsOther.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.FinancialInvestmentsOther.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.FinancialInvestmentsOther.Amount", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory3Other.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory3Other.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory3Other.Amount", "RP", 1, true));
         childrenAndMeta.put("IncomeTax.IncomeCategory3Total.Amount",
            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
         "IncomeTax.IncomeCategory3Total.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.IncomeCategory3Total.Amount", "RP", 1, true));
      }
   }
   /**
    * Returns null for a null name, an unregistered key (every key when createChildren was false)
    * or an empty slot; otherwise only the child at index 0, even if the list holds more.
    */
   protected ZalrotroElement getChild(final String childName) {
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
   protected String getChildValue(final String fieldName) {
      // The cast assumes a string-typed slot, such as the category Text and Code slots; a null
      // from getChild passes the cast and is returned as null.
      final ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if (zalrotroStringElement != null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
}
