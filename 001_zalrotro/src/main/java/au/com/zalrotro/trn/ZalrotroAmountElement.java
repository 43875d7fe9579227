/*
 * A string element whose SBR value is an amount: unitRef U1 and decimals 0, with decimals written
 * only beside a non-empty value.
 */
package au.com.zalrotro.trn;

public class ZalrotroAmountElement extends ZalrotroStringElement {

	public ZalrotroAmountElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}
	public ZalrotroAmountElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
	}

	public String getSBRUnitRef() {
		return "U1";
	}

	public String getSBRDecimals() {
		return "0";
	}
	
}
