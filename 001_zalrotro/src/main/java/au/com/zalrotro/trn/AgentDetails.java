/*
 * Represents an agent's identity and contact details as a branch element in the zalrotro
 * namespace. The constructor registers one child list per field in the inherited childrenAndMeta
 * map, and every getter and setter reaches its child through that map by the same key string.
 * String fields are read through getChild and getChildValue, while the address and contact getters
 * repeat the same first-child lookup with their own cast. The setters write string values through
 * the inherited getOrAddChild.
 */
package au.com.zalrotro.trn;

public class AgentDetails extends ZalrotroAbstractBranchElement{

	
	/**
	 * Registration keys must match the strings the accessors pass; a key spelled differently here
	 * means the getter finds no list and returns null.
	 */
	public AgentDetails() {
		super();
		namespace = "http://www.zalrotro.com.au/";
		name = "agentDetails";
		// The string fields are declared with a final true and the address and contact children
		// with false; the getters below cast child 0 to ZalrotroStringElement only for the true
		// ones.
		childrenAndMeta.put("agentNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "agentNumber", null, null, null, 1, true));
		childrenAndMeta.put("agentABN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "agentABN", null, null, null, 1, true));
		childrenAndMeta.put("agentABNBranch", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "agentABNBranch", null, null, null, 1, true));
		childrenAndMeta.put("agentLegalName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "agentLegalName", null, null, null, 1, true));
		childrenAndMeta.put("agentTradingName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "agentTradingName", null, null, null, 1, true));
		childrenAndMeta.put("agentBusinessAddress", new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "agentBusinessAddress", null, null, null, 1, false));
		childrenAndMeta.put("agentPostalAddress", new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "agentPostalAddress", null, null, null, 1, false));
		childrenAndMeta.put("agentElectronicContact", new ZalrotroElementChildList(ProfileElectronicContact.class, "http://www.zalrotro.com.au/", "agentElectronicContact", null, null, null, 1, false));
	}


	/**
	 * Gives null both for an unregistered name and for an empty list; otherwise only child 0 is
	 * read, so any later children in the list are ignored.
	 */
	private ZalrotroStringElement getChild(String childName) {
		ZalrotroStringElement result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				result = null;
			} else {
				// The cast assumes the list holds ZalrotroStringElement; calling this with
				// "agentBusinessAddress" or another non-string child throws ClassCastException.
				result = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);			
			}
		}
		return result;
	}

	/**
	 * A missing or empty child yields null rather than an empty string, so callers of the string
	 * getters must handle null.
	 */
	private String getChildValue(String fieldName) {
		String result = null;
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null)
			result = zalrotroStringElement.getZalrotroElementValue();
		return result;
	}


	public String getAgentNumber() { return getChildValue("agentNumber"); }
	public String getAgentABN() { return getChildValue("agentABN"); }
	public String getAgentABNBranch() { return getChildValue("agentABNBranch"); }
	public String getAgentLegalName() { return getChildValue("agentLegalName"); }
	public String getAgentTradingName() { return getChildValue("agentTradingName"); }
	/**
	 * Same first-child lookup as getChild, but with an address cast; null means the key is
	 * unregistered or the list is empty, so check for it before reading address fields.
	 */
	public TFND0004AddressDetailsBusiness getAgentBusinessAddress() { 
		TFND0004AddressDetailsBusiness result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("agentBusinessAddress");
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
	 * Differs from getAgentBusinessAddress only in its key, so both addresses share the
	 * TFND0004AddressDetailsBusiness type under different element names.
	 */
	public TFND0004AddressDetailsBusiness getAgentPostalAddress() { 
		TFND0004AddressDetailsBusiness result = null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("agentPostalAddress");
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
	 * Returns the first ProfileElectronicContact child, or null when the list is absent or empty.
	 */
	public ProfileElectronicContact getAgentElectronicContact() { 
		ProfileElectronicContact result = null; 
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("agentElectronicContact");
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
	 * Casts whatever getOrAddChild returns for the key to ZalrotroStringElement and stores the
	 * value there; a null return drops the value with no error, and exceptions from either call
	 * reach the caller. The setters below follow the same steps for their own keys.
	 */
	public void setAgentNumber(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("agentNumber");
		if (gse != null) gse.setZalrotroElementValue(value);
	}
	
	public void setAgentABN(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("agentABN");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}
	
	public void setAgentABNBranch(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("agentABNBranch");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}

	public void setAgentLegalName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("agentLegalName");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}
	
	public void setAgentTradingName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("agentTradingName");
		if (gse != null) gse.setZalrotroElementValue(value);
		
	}


}
