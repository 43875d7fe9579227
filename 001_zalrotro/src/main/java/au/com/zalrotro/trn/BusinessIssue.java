/*
 * Represents a business issue whose identifier, name, description and status are string children.
 * Its key id reads the identifier child and its value reads the name child. Both load methods run
 * the parent load first and then fill a null or empty identifier with a random UUID.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessIssue extends ZalrotroAbstractBranchElement {
	
	public BusinessIssue() {
		super();
		namespace = "http://www.zalrotro.com.au/";
		name = "businessIssue";
		childrenAndMeta.put("businessIssueIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIssueIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("businessIssueName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIssueName", null, null, null, 1, true));
		childrenAndMeta.put("businessIssueDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIssueDescription", null, null, null, 1, true));
		childrenAndMeta.put("businessIssueStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIssueStatus", null, null, null, 1, true));
		
	}


	/**
	 * Returns null for an unregistered name or an empty list, otherwise child 0 cast to
	 * ZalrotroStringElement; the cast fails for a child that isn't a string element.
	 */
	public ZalrotroStringElement getChild(String childName) {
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

	public String getChildValue(String fieldName) {
		String result = null;
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null)
			result = zalrotroStringElement.getZalrotroElementValue();
		return result;
	}

	

	
	@Override
	public String getZalrotroElementKeyId() {
		return getChildValue("businessIssueIdentifier");
	}
	
	@Override
	public String getZalrotroElementValue() {
		return getChildValue("businessIssueName");
	}

	public String getBusinessIssueIdentifier() {
		return getChildValue("businessIssueIdentifier");
	}
	public String getBusinessIssueName() {
		return getChildValue("businessIssueName");
	}
	public String getBusinessIssueStatus() {
		return getChildValue("businessIssueStatus");
	}

	/**
	 * Gives the issue a random UUID if the identifier is null or empty after loading, so
	 * getZalrotroElementKeyId returns a non-empty value.
	 */
	private void assignUUIDToBusinessIssueIdentifier() throws Exception {
		String businessIssueIdentifier = getBusinessIssueIdentifier();
		// Example: an identifier of null or "" gets a new 36-character UUID string, while a
		// non-empty identifier is kept as loaded.
		if ((businessIssueIdentifier == null) || (businessIssueIdentifier.isEmpty())) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("businessIssueIdentifier");
			UUID uuid = UUID.randomUUID();
			String uuidString = uuid.toString();
			// An existing first child is overwritten in place, so no second identifier element is
			// created; otherwise the string is added as a new child.
			if ((zalrotroElementChildList != null) && (zalrotroElementChildList.getChildCount() > 0)) {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			} else {
				zalrotroElementChildList.addChild(uuidString);
			}
		}
	}
	
	/**
	 * The parent load must run first, because the UUID check reads the identifier as loaded.
	 */
	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		super.loadDocumentElement(doc, element);
		assignUUIDToBusinessIssueIdentifier();
	}

	/**
	 * Overwrite loads get the same UUID fallback, so an identifier that loads empty is still
	 * replaced by a generated one.
	 */
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		super.loadDocumentElementOverwrite(doc, element);
		assignUUIDToBusinessIssueIdentifier();
	}

}
