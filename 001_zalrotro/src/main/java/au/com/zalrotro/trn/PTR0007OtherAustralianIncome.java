/*
 * Holds one other-income entry, made of a description and an amount, and takes its own names and
 * SBR mapping from the caller. Both child slots use vendor keys ending in .JAUS, map to SBR names
 * without that suffix, and take the caller's SBR namespace and context. getChild and getChildValue
 * read the first element of a slot. setAddressDetailsUsageCode writes a string into the first
 * element of the slot under a fixed key, adding that element if none is there.
 */
package au.com.zalrotro.trn;

public class PTR0007OtherAustralianIncome extends ZalrotroAbstractBranchElement {

	public PTR0007OtherAustralianIncome (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// The vendor key keeps the .JAUS suffix while the SBR name drops it, so callers of
		// getChild must pass the suffixed key.
		childrenAndMeta.put("Income.Other.Description.JAUS", new ZalrotroElementChildList(
				ZalrotroStringElement.class,
				"http://www.ns-vendor.example/",
				"Income.Other.Description.JAUS",
				sbrNamespace, 
				"tns:Income.Other.Description", 
				sbrContext,
				1,
				true));

		childrenAndMeta.put("Income.Other.Amount.JAUS", new ZalrotroElementChildList(
				ZalrotroAmountElement.class,
				"http://www.ns-vendor.example/",
				"Income.Other.Amount.JAUS",
				sbrNamespace, 
				"tns:Income.Other.Amount", 
				sbrContext,
				1,
				true));
	}
	
	/**
	 * Returns null for a null name, an unregistered key or an empty slot, and otherwise returns
	 * only the element at index 0.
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
	 * Null when the child is absent. A ClassCastException occurs if it is used on the amount key,
	 * because that child is a ZalrotroAmountElement.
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
	 * Takes the list under the fixed key and reuses its first element if there is one; otherwise
	 * it appends a new one with addChild. If addChild yields null an Exception is thrown, and only
	 * then is the value stored.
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
