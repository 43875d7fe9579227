/*
 * Models one branch element with six single-valued child slots: provider and membership
 * identifiers, two amounts (rebatable component and rebate received) and two codes. The
 * constructor stores the identity strings in inherited fields and then registers each slot in
 * childrenAndMeta keyed by its plain name, with a tns-prefixed SBR name and context RP. The
 * private getChild finds a slot's first child, and getChildValue reads it as a string.
 */
package au.com.zalrotro.trn;

public class IITR0005PrivateHealthInsurance extends ZalrotroAbstractBranchElement {
   /**
    * All five arguments are stored unchecked; the six slots are registered the same way for every
    * instance.
    */
   public IITR0005PrivateHealthInsurance(final String namespace, final String name,
                            final String sbrNamespace, final String sbrName, final String sbrContext) {
      super();
      this.namespace = namespace;
      this.name = name;
      this.sbrNamespace = sbrNamespace;
      this.sbrName = sbrName;
      this.sbrContext = sbrContext;

      // Both identifier slots are registered first, each keyed by the same plain name that
      // getChild later looks up.
      childrenAndMeta.put("Identifiers.HealthInsuranceProvider.Identifier",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Identifiers.HealthInsuranceProvider.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Identifiers.HealthInsuranceProvider.Identifier", "RP", 1, true));
      childrenAndMeta.put("Identifiers.HealthInsuranceMembership.Identifier",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "Identifiers.HealthInsuranceMembership.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Identifiers.HealthInsuranceMembership.Identifier", "RP", 1, true));
      // The two amount slots are registered with ZalrotroAmountElement, unlike the other four.
      childrenAndMeta.put("IncomeTax.HealthInsurance.RebatableComponent.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.HealthInsurance.RebatableComponent.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.HealthInsurance.RebatableComponent.Amount", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.HealthInsurance.GovernmentRebateReceived.Amount",
         new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxforms.example/",
      "IncomeTax.HealthInsurance.GovernmentRebateReceived.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.HealthInsurance.GovernmentRebateReceived.Amount", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.HealthInsurance.Benefit.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "IncomeTax.HealthInsurance.Benefit.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.HealthInsurance.Benefit.Code", "RP", 1, true));
      childrenAndMeta.put("IncomeTax.HealthInsurance.TaxClaim.Code",
         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxforms.example/",
      "IncomeTax.HealthInsurance.TaxClaim.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.HealthInsurance.TaxClaim.Code", "RP", 1, true));
   }
   /**
    * Null comes back for a null name, an unknown key or a slot with no children; a filled slot
    * yields only its child at index 0.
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
    * The cast succeeds only for the identifier and code children registered as
    * ZalrotroStringElement.
    */
   private String getChildValue(final String fieldName) {
      // A missing or empty slot gives null from getChild, which the cast lets through, so the
      // method returns null instead of throwing.
      final ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if (zalrotroStringElement != null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
}
