/*
 * Holds one other-deduction entry, made of a text and an amount, and takes its own names and SBR
 * mapping from the caller. Both child slots use vendor keys ending in .JAUS, map to SBR names
 * without that suffix, and take the caller's SBR namespace and context. getChild and getChildValue
 * read the first element of a slot. setAddressDetailsUsageCode fills the first element under a
 * fixed key, adding one when the list has none.
 */
package au.com.zalrotro.trn;

public class PTR0007OtherDeductions extends ZalrotroAbstractBranchElement {
	
	public PTR0007OtherDeductions (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// Lookups through getChild use the suffixed vendor key, for example
		// "Expense.DeductibleOther.Text.JAUS", and never the tns-prefixed SBR name.
		childrenAndMeta.put("Expense.DeductibleOther.Text.JAUS", new ZalrotroElementChildList(
				ZalrotroStringElement.class,
				"http://www.ns-vendor.example/",
				"Expense.DeductibleOther.Text.JAUS",
				sbrNamespace, 
				"tns:Expense.DeductibleOther.Text", 
				sbrContext,
				1,
				true));

		childrenAndMeta.put("Expense.DeductibleOther.Amount.JAUS", new ZalrotroElementChildList(
				ZalrotroAmountElement.class,
				"http://www.ns-vendor.example/",
				"Expense.DeductibleOther.Amount.JAUS",
				sbrNamespace, 
				"tns:Expense.DeductibleOther.Amount",
				sbrContext,
				1,
				true));
	}

	/**
	 * Only the first element of a slot is ever returned; a null name, an unknown key and a slot
	 * with zero children all give null.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Null when the child is absent. Only valid for string-typed keys; the amount key holds a
	 * ZalrotroAmountElement.
	 */
	private String getChildValue(String fieldName) {
		String value = null;
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			value = zalrotroStringElement.getZalrotroElementValue();
		}
		return value;
	}
	
	/**
	 * An existing first element is overwritten in place, so repeated calls change the same element
	 * instead of adding more. A new element is created only when getChild(0) yields null, and a
	 * null result from addChild stops the method with an Exception.
	 */
	public void setAddressDetailsUsageCode(String value) throws Exception {
		ZalrotroElementChildList cl = this.childrenAndMeta.get("AddressDetails.Usage.Code");
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)cl.getChild(0);
		if (zalrotroStringElement == null) {
			zalrotroStringElement = (ZalrotroStringElement)cl.addChild();
			if (zalrotroStringElement == null) {
				throw new Exception("Error, unable to set organisation name type code");
			}
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
}
