/*
 * A pure element that derives its decimals attribute from the text of its value rather than using
 * a fixed figure.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureElementCountDecimals extends ZalrotroPureElement
{

    public ZalrotroPureElementCountDecimals(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }

    public ZalrotroPureElementCountDecimals(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }
    
    public String getSBRDecimals() {
      String value = getZalrotroElementValue();

      if (null != value && !value.isEmpty()) {
	// Counts the characters after the first '.'. Example: "12.345" has the point at 2 and length
	// 6, so 6 - 2 - 1 gives "3". "12." gives "0", and "12" or an empty value also gives "0".
	int pos = value.indexOf('.');
	if (pos < 0)
	  return "0";
	return "" + (value.length() - pos - 1);
      }
      return "0";
    }
    
}
