/*
 * Models a licence fee record as a branch element whose data lives entirely in named child
 * elements, each holding one string. The constructor registers one child list per field in the
 * inherited childrenAndMeta map, and getChild and getOrAddChild then look a list up by key and
 * read or create its first child. The typed getters go through getChildValue, which returns null
 * when the key is unknown or its list is empty. The typed setters go through getOrAddChild, so a
 * field's child is created on first write and reused after that. The element is keyed by the
 * identifier field's value and carries no direct value of its own.
 */
package au.com.zalrotro.trn;

public class LicenseFee extends ZalrotroAbstractBranchElement {
	/**
	 * Sets the inherited namespace and name that identify this element, then registers the child
	 * fields. The map has to be filled here, before any getter or setter runs, because a lookup of
	 * an unregistered key falls through to null.
	 */
	public LicenseFee() {
		namespace = "http://www.zalrotro.com.au/";
		name = "licenseFee";
		
		// Each entry maps a local name to a list of ZalrotroStringElement children in the same
		// namespace, with the same trailing arguments 1 and true. The map key has to match the
		// name passed to the list, because lookups go by key while the list uses its own name.
		// Renaming one without the other breaks the getters and setters for that field.
		childrenAndMeta.put("licenseFeeIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeInvoiceReference", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeInvoiceReference", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToName", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToName", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToABN", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToABN", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToLine1", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToLine1", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToLine2", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToLine2", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToLocalityName", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToLocalityName", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToStateOrTerritory", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToStateOrTerritory", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToCountry", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToCountry", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToContactName", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToContactName", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToContactPhone", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToContactPhone", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeToEmail", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeToEmail", null, null, null, 1, true));		

		// The From fields are registered like the To fields, but this class offers no typed
		// setters for them, so here they can be written only through getOrAddChild with the key
		// string.
		childrenAndMeta.put("licenseFeeFromName", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromName", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromABN", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromABN", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromLine1", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromLine1", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromLine2", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromLine2", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromLocalityName", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromLocalityName", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromStateOrTerritory", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromStateOrTerritory", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromPostcode", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromPostcode", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFromCountry", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFromCountry", null, null, null, 1, true));

		// Amounts, dates, statuses and codes below are all stored as plain strings; nothing in
		// this class parses or checks a number, date or status, so their formats are left to
		// whoever sets them.
		childrenAndMeta.put("licenseFeePublicKeyIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeePublicKeyIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeLevel", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeLevel", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeDescription", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeAmount", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeAmount", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeGSTAmount", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeGSTAmount", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeePaymentVerified", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeePaymentVerified", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeePaymentStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeePaymentStatus", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeTxnreference", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeTxnreference", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeResponseCode", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeResponseCode", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeResponseText", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeResponseText", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeFilename", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeFilename", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeInvoiceDate", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeInvoiceDate", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeePaymentTime", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeePaymentTime", null, null, null, 1, true));
		childrenAndMeta.put("licenseFeeExpires", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "licenseFeeExpires", null, null, null, 1, true));
	}
	
	/**
	 * Returns the first child of the named field without creating anything, so reading a field
	 * never changes the element.
	 */
	public ZalrotroStringElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		
		if (zalrotroElementChildList != null) {
			// Only child 0 is read, and any further children in the list are ignored. On a fresh
			// object every list is empty, so this yields null until a setter or getOrAddChild has
			// run for that field.
			return zalrotroElementChildList.getChildCount() == 0 ? null : (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
		}
		// An unknown key, such as a misspelt field name, also gives null, so a typo is not
		// reported.
		return null;
	}
	
	@Override
	public ZalrotroStringElement getOrAddChild(String childName) throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		
		if (zalrotroElementChildList != null) {
			// The casts succeed only if the list returns ZalrotroStringElement objects, the class
			// each list is registered with in the constructor.
			return zalrotroElementChildList.getChildCount() == 0 ? (ZalrotroStringElement) zalrotroElementChildList.addChild() : (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
		}
		// An unregistered key returns null instead of throwing, and the setters below treat that
		// null as a reason to do nothing.
		return null;
	}
	
	/**
	 * Merges the absent cases into one null result, so a caller cannot tell apart an unregistered
	 * key, a field never written and a child whose value is null.
	 */
	public String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	@Override
	public String getZalrotroElementKeyId() {
		// The key is null while the identifier child has not been created or holds no value.
		return getChildValue("licenseFeeIdentifier");
	}

	@Override
	public String getZalrotroElementValue() {
		// A branch element keeps its data only in its children, so its own value is always null.
		return null;
	}

	/**
	 * Each typed getter reads one registered field by its literal key. That string must match the
	 * constructor's entry exactly, or the getter returns null.
	 */
	public String getLicenseFeeIdentifier() {
		return getChildValue("licenseFeeIdentifier");		
	}
	
	public String getLicenseFeeInvoiceReference() {
		return getChildValue("licenseFeeInvoiceReference");		
	}
	
	public String getLicenseFeeDescription() {
		return getChildValue("licenseFeeDescription");		
	}
	
	public String getLicenseFeeAmount() {
		return getChildValue("licenseFeeAmount");		
	}
	
	public String getLicenseFeeGSTAmount() {
		return getChildValue("licenseFeeGSTAmount");		
	}
	
	/**
	 * Each setter finds or creates the field's child and then overwrites its value. Because of the
	 * null check, a key missing from the constructor's map makes the call do nothing rather than
	 * fail.
	 */
	public void setLicenseFeeToName(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToName");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	/**
	 * Any exception raised while creating the child in getOrAddChild passes out of the setter
	 * unchanged, since none of the setters catch it.
	 */
	public void setLicenseFeeToABN(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToABN");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToLine1(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToLine1");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToLine2(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToLine2");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToLocalityName(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToLocalityName");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToPostcode(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToPostcode");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToStateOrTerritory(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToStateOrTerritory");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToCountry(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToCountry");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToContactName(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToContactName");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToContactPhone(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToContactPhone");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeToEmail(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeToEmail");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	
	/**
	 * Writing a value only creates the child when it is absent; a field that already has a child
	 * keeps that same child object.
	 */
	public void setLicenseFeePublicKeyIdentifier(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeePublicKeyIdentifier");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}
	
	public void setLicenseFeeLevel(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeLevel");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}	

	/**
	 * On a fresh object, setLicenseFeeAmount("100.00") finds the list empty, adds child 0 and sets
	 * its value, after which getLicenseFeeAmount returns "100.00". A second call with "120.00"
	 * reuses child 0 and replaces the value, so this path never grows the list past one child.
	 */
	public void setLicenseFeeAmount(String value) throws Exception {
		ZalrotroStringElement gse = getOrAddChild("licenseFeeAmount");
		if (gse != null) {
			gse.setZalrotroElementValue(value);		
		}
	}		
}
