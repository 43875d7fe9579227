/*
 * A pure element whose decimals attribute is always "0", whatever digits the value has; its unit
 * reference stays "U2" from ZalrotroPureElement.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureZeroDecimalsElement extends ZalrotroPureElement
{
    
    public ZalrotroPureZeroDecimalsElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }
    
    public ZalrotroPureZeroDecimalsElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }

    public String getSBRDecimals() {
      return "0";
    }

}
