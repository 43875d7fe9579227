/*
 * A string element whose SBR unit reference is always "U2" and whose decimals are always "0". The
 * SBR writers read these values through getSBRUnitRef and getSBRDecimals.
 */
package au.com.zalrotro.trn;

public class ZalrotroPercentElement extends ZalrotroStringElement
{
    
    public ZalrotroPercentElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }
    
    public ZalrotroPercentElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }

    public String getSBRUnitRef() {
      return "U2";
    }
    
    public String getSBRDecimals() {
      // Fixed at "0" however many digits follow the point in the value.
      return "0";
    }   
}
