/*
 * A string element whose SBR unit reference is always "U2". Everything else, decimals included, is
 * inherited unchanged from ZalrotroStringElement unless a subclass overrides it.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureElement extends ZalrotroStringElement
{

    public ZalrotroPureElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }

    public ZalrotroPureElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }
    
    public String getSBRUnitRef() {
      return "U2";
    }
    
}
