/*
 * Models one file attached to a business message as a tree node with four single-valued string
 * children: identifier, stored name, original name and digest. Getters read the first child of
 * each named list and return null when it is absent; after either load method a null or empty
 * identifier is filled with a random UUID. compareTo gives the order
 * BusinessMessage.sortBusinessMessageFile uses, by stored name and then identifier.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessMessageFile extends ZalrotroAbstractBranchElement {

	public BusinessMessageFile() {
		namespace = "http://www.zalrotro.com.au/";
		name = "businessMessageFile";
		childrenAndMeta.put("messageFileIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFileIdentifier",null,null,null,1,true));
		childrenAndMeta.put("messageFileName",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFileName",null,null,null,1,true));
		childrenAndMeta.put("messageFileOriginalName",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFileOriginalName",null,null,null,1,true));
		childrenAndMeta.put("messageFileDigest",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFileDigest",null,null,null,1,true));
	}

	/**
	 * Only string-field names registered in the constructor give a result; any other name, or an
	 * empty list, gives null.
	 */
	public ZalrotroStringElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0) return null;
			return (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	public String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement!=null) return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}

	@Override
	public String getZalrotroElementKeyId() {
		return getChildValue("messageFileIdentifier");
	}

	public String getMessageFileIdentifier() {
		return getChildValue("messageFileIdentifier");
	}

	public String getMessageFileName() {
		return getChildValue("messageFileName");
	}

	public String getMessageFileOriginalName() {
		return getChildValue("messageFileOriginalName");
	}

	public String getMessageFileDigest() {
		return getChildValue("messageFileDigest");
	}

	/**
	 * Keeps an identifier loaded from XML and only fills in a UUID when it is null or empty, so
	 * files with the same name still have an identifier for the sort tiebreak.
	 */
	private void assignUUIDToMessageFileIdentifier() throws Exception {
		String messageFileIdentifier = getMessageFileIdentifier();
		if ((messageFileIdentifier==null) || messageFileIdentifier.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("messageFileIdentifier");
			UUID uuid = UUID.randomUUID();
		    String uuidString = uuid.toString();
			if ((zalrotroElementChildList!=null)&&(zalrotroElementChildList.getChildCount()>0)) {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			} else {
				zalrotroElementChildList.addChild(uuidString);
			}
		}
	}
	
	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		super.loadDocumentElement(doc, element);
		assignUUIDToMessageFileIdentifier();
	}

	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		super.loadDocumentElementOverwrite(doc, element);
		assignUUIDToMessageFileIdentifier();
	}
	
	/**
	 * Orders by stored file name with String.compareTo, which is case-sensitive: "Zeta.pdf" sorts
	 * before "alpha.pdf" because upper-case letters have lower code points. Files with equal
	 * names, or both without a name, are ordered by identifier; two null identifiers give 0.
	 */
	public int compareTo(BusinessMessageFile other) {
		String thisname = getMessageFileName();
		String othername = other.getMessageFileName();
		// null values are less than not null values
		if ((thisname!=null)&&(othername==null)) return 1;
		if ((thisname==null)&&(othername!=null)) return -1;
		// At this point both names are null or both are non-null, so two null names count as
		// equal.
		int subres = (thisname==null) ? 0 : thisname.compareTo(othername);
		if (subres!=0) return subres;
		
		String thisid = getMessageFileIdentifier();
		String otherid = other.getMessageFileIdentifier();
		// null values are less than not null values
		if ((thisid!=null)&&(otherid==null)) return 1;
		if ((thisid==null)&&(otherid!=null)) return -1;
		if (thisid==null) return 0;
		return thisid.compareTo(otherid);
	}
}
