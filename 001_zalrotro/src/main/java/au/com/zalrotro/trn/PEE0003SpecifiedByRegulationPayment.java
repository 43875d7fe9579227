package au.com.zalrotro.trn;

// the format of voluntary agreement and specified by regulation payment are the same,
// they just have different names, so this type simply reuses the voluntary agreement

public class PEE0003SpecifiedByRegulationPayment extends PEE0003VoluntaryAgreement {

   // on creation of an element of this type, the naming aspects of this type
   // are passed on to the voluntary agreement initialiser, which defines the children
   public PEE0003SpecifiedByRegulationPayment(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
      // The children are defined entirely by the voluntary agreement constructor; only the naming
      // passed in here differs.
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
   }
   
}
