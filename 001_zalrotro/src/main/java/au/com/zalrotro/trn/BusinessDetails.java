/*
 * Represents a business's identity, addresses, contact, activity and ledger period as a branch
 * element in the zalrotro namespace. The constructor registers twelve child lists in the inherited
 * childrenAndMeta map, and each accessor finds its child by the same key. String values are read
 * through getChild and getChildValue, and the two addresses and the contact are read by the same
 * first-child lookup with their own casts. The four setters write through the inherited
 * getOrAddChild.
 */
package au.com.zalrotro.trn;

public class BusinessDetails extends ZalrotroAbstractBranchElement{


	/**
	 * String fields are registered with a final true and the address and contact children with
	 * false; a key spelled differently from the accessors' strings leaves that getter returning
	 * null.
	 */
	public BusinessDetails() {
		super();
		namespace = "http://www.zalrotro.com.au/";
		name = "businessDetails";
		childrenAndMeta.put("businessABN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessABN", null, null, null, 1, true));
		childrenAndMeta.put("businessABNBranch", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessABNBranch", null, null, null, 1, true));
		childrenAndMeta.put("businessLegalName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessLegalName", null, null, null, 1, true));
		childrenAndMeta.put("businessTradingName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessTradingName", null, null, null, 1, true));
		childrenAndMeta.put("businessBusinessAddress", new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "businessBusinessAddress", null, null, null, 1, false));
		childrenAndMeta.put("businessPostalAddress", new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "businessPostalAddress", null, null, null, 1, false));
		childrenAndMeta.put("businessElectronicContact", new ZalrotroElementChildList(ProfileElectronicContact.class, "http://www.zalrotro.com.au/", "businessElectronicContact", null, null, null, 1, false));
		childrenAndMeta.put("businessActivityCode", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessActivityCode", null, null, null, 1, true));
		childrenAndMeta.put("businessActivityDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessActivityDescription", null, null, null, 1, true));
		childrenAndMeta.put("otherInformation", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "otherInformation", null, null, null, 1, true));
		// The ledger start and end dates are stored as plain string elements, so no date parsing
		// or ordering check happens in this class.
		childrenAndMeta.put("ledgerStartDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ledgerStartDate", null, null, null, 1, true));
		childrenAndMeta.put("ledgerEndDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ledgerEndDate", null, null, null, 1, true));
	}


	/**
	 * Returns null for an unregistered name or an empty list, otherwise child 0 cast to
	 * ZalrotroStringElement; the cast throws ClassCastException if the key names an address or
	 * contact list.
	 */
	private ZalrotroStringElement getChild(String childName) {
		ZalrotroStringElement result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				result = null;
			} else {
				result = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);			
			}
		}
		return result;
	}

	/**
	 * Turns a missing or empty child into null, never into an empty string.
	 */
	private String getChildValue(String fieldName) {
		String result = null;
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null)
			result = zalrotroStringElement.getZalrotroElementValue();
		return result;
	}


	public String getBusinessABN() { return getChildValue("businessABN"); }
	public String getBusinessABNBranch() { return getChildValue("businessABNBranch"); }
	public String getBusinessLegalName() { return getChildValue("businessLegalName"); }
	public String getBusinessTradingName() { return getChildValue("businessTradingName"); }
	/**
	 * Returns the first business address child, or null if the list is absent or empty; callers
	 * must check for null.
	 */
	public TFND0004AddressDetailsBusiness getBusinessBusinessAddress() { 
		TFND0004AddressDetailsBusiness result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("businessBusinessAddress");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				result = null;
			} else {
				result = (TFND0004AddressDetailsBusiness)zalrotroElementChildList.getChild(0);			
			}
		}
		return result;
	}
	/**
	 * Same as getBusinessBusinessAddress but under the postal key; both use the
	 * TFND0004AddressDetailsBusiness type.
	 */
	public TFND0004AddressDetailsBusiness getBusinessPostalAddress() { 
		TFND0004AddressDetailsBusiness result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("businessPostalAddress");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				result = null;
			} else {
				result = (TFND0004AddressDetailsBusiness)zalrotroElementChildList.getChild(0);			
			}
		}
		return result;
	}
	/**
	 * Returns the first ProfileElectronicContact child, or null when there is none.
	 */
	public ProfileElectronicContact getBusinessElectronicContact() { 
		ProfileElectronicContact result = null; 
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("businessElectronicContact");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				result = null;
			} else {
				result = (ProfileElectronicContact)zalrotroElementChildList.getChild(0);			
			}
		}
		return result;
	}


	/**
	 * Stores the value on the element getOrAddChild returns for the key; a null return drops the
	 * value silently, and exceptions propagate to the caller. The next three setters repeat this
	 * for their own keys.
	 */
	public void setBusinessABN(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("businessABN");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}
		
	public void setBusinessABNBranch(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("businessABNBranch");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}

	public void setBusinessLegalName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("businessLegalName");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}

	public void setBusinessTradingName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("businessTradingName");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}

}
