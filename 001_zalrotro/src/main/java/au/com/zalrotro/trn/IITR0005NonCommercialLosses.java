/*
 * Models one branch element with nine single-valued child slots: six strings, one
 * pure-zero-decimals value for Tax.ProductRuling.Year, and two amounts. The constructor stores the
 * five identity strings in inherited fields and then registers each slot in childrenAndMeta under
 * its plain name, with a tns-prefixed SBR name and context RP. The private getChild and
 * getChildValue read a slot by that key, taking its first child and, for string slots, its value.
 */
package au.com.zalrotro.trn;

public class IITR0005NonCommercialLosses extends ZalrotroAbstractBranchElement {
   /**
    * Identity fields are set before any slot is registered; no argument is checked, and the
    * registered slots are the same for every instance.
    */
   public IITR0005NonCommercialLosses(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext) {
      super();
      this.namespace = namespace;
      this.name = name;
      this.sbrNamespace = sbrNamespace;
      this.sbrName = sbrName;
      this.sbrContext = sbrContext;

      childrenAndMeta.put("OrganisationDetails.MainIncomeActivity.Description",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "OrganisationDetails.MainIncomeActivity.Description", "http://www.sbr.gov.au/ato/iitr", "tns:OrganisationDetails.MainIncomeActivity.Description", "RP", 1, true));
      childrenAndMeta.put("OrganisationDetails.OrganisationIndustry2006Extended.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "OrganisationDetails.OrganisationIndustry2006Extended.Code", "http://www.sbr.gov.au/ato/iitr", "tns:OrganisationDetails.OrganisationIndustry2006Extended.Code", "RP", 1, true));
      childrenAndMeta.put("OrganisationDetails.OrganisationType.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "OrganisationDetails.OrganisationType.Code", "http://www.sbr.gov.au/ato/iitr", "tns:OrganisationDetails.OrganisationType.Code", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.LossesType.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "IncomeTax.LossesType.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.LossesType.Code", "RP", 1, true));
      // The only slot registered with ZalrotroPureZeroDecimalsElement; the other eight use the
      // string or amount classes.
      childrenAndMeta.put("Tax.ProductRuling.Year",
         new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.taxforms.example/",
      "Tax.ProductRuling.Year", "http://www.sbr.gov.au/ato/iitr", "tns:Tax.ProductRuling.Year", "RP", 1, true));
      childrenAndMeta.put("Tax.ProductRulingNumber.Identifier",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Tax.ProductRulingNumber.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Tax.ProductRulingNumber.Identifier", "RP", 1, true));
      childrenAndMeta.put("Tax.PrivateRulingNumber.Identifier",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Tax.PrivateRulingNumber.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Tax.PrivateRulingNumber.Identifier", "RP", 1, true));
      // The two amount slots, prior-year and net, are keyed like the string slots and reached
      // through the same getChild lookup.
      childrenAndMeta.put("Tax.Losses.PriorYearNonCommercial.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "Tax.Losses.PriorYearNonCommercial.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Tax.Losses.PriorYearNonCommercial.Amount", "RP", 1, true));
      childrenAndMeta.put("Tax.Losses.Net.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "Tax.Losses.Net.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Tax.Losses.Net.Amount", "RP", 1, true));
   }
   /**
    * Three null cases come before any child is read: a null name, a name with no registered slot
    * such as a misspelt key, and a slot whose list holds no children; otherwise index 0 is
    * returned and any later children are ignored.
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
      // A null from getChild casts without error, so missing slots come back as null; the cast
      // itself assumes the slot holds a ZalrotroStringElement, as the six string slots registered
      // above do.
      final ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if (zalrotroStringElement != null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
}
