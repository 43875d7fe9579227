/*
 * An amount element that declares two decimal places and keeps the inherited U1 unit, so a value
 * such as 12.34 is written with decimals="2".
 */
package au.com.zalrotro.trn;

public class ZalrotroAmountCentsElement  extends ZalrotroAmountElement {

	public ZalrotroAmountCentsElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}

	public ZalrotroAmountCentsElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
	}

	public String getSBRDecimals() {
		return "2";
	}
	
}
