/*
 * Models one signature on a business message as a tree node with six single-valued string
 * children: identifier, date-time, name, digest, certificate and signature text. Getters read the
 * first child of each named list and return null when absent; setters add the child on demand
 * through getOrAddChild before storing the text. The element's key is the identifier and its value
 * is the signature text. After either load method, an identifier that is null or empty is replaced
 * with a random UUID.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessMessageSignature extends ZalrotroAbstractBranchElement {

	public BusinessMessageSignature() {
		namespace = "http://www.zalrotro.com.au/";
		name = "businessMessageSignature";
		childrenAndMeta.put("messageSignatureIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureIdentifier",null,null,null,1,true));
		childrenAndMeta.put("messageSignatureDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureDateTime",null,null,null,1,true));
		childrenAndMeta.put("messageSignatureName",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureName",null,null,null,1,true));
		childrenAndMeta.put("messageSignatureDigest",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureDigest",null,null,null,1,true));
		childrenAndMeta.put("messageSignatureCertificate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureCertificate",null,null,null,1,true));
		childrenAndMeta.put("messageSignatureSignature",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageSignatureSignature",null,null,null,1,true));
	}

	/**
	 * Returns the first child of a registered string field, or null for an unknown name or an
	 * empty list.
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

	/**
	 * Identifier as key; after loading it is filled with a UUID when absent, so a signature read
	 * from XML without one still gets a key.
	 */
	@Override
	public String getZalrotroElementKeyId() {
		return getChildValue("messageSignatureIdentifier");
	}

	/**
	 * The value is the signature text itself, not the name or digest.
	 */
	@Override
	public String getZalrotroElementValue() {
		return getChildValue("messageSignatureSignature");
	}

	public String getMessageSignatureIdentifier() {
		return getChildValue("messageSignatureIdentifier");
	}

	public String getMessageSignatureDateTime() {
		return getChildValue("messageSignatureDateTime");
	}

	public String getMessageSignatureName() {
		return getChildValue("messageSignatureName");
	}

	public String getMessageSignatureDigest() {
		return getChildValue("messageSignatureDigest");
	}

	public String getMessageSignatureSignature() {
		return getChildValue("messageSignatureSignature");
	}

	public String getMessageSignatureCertificate() {
		return getChildValue("messageSignatureCertificate");
	}

	/**
	 * Stores the text as given, with no check against the certificate or signature fields.
	 */
	public void setMessageSignatureDigest(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageSignatureDigest");
		gse.setZalrotroElementValue(value);
	}
	
	/**
	 * The date-time is stored as plain text with no parsing or format check, unlike the typed time
	 * setters of BusinessMessage.
	 */
	public void setMessageSignatureDateTime(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageSignatureDateTime");
		gse.setZalrotroElementValue(value);
	}

	public void setMessageSignatureCertificate(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageSignatureCertificate");
		gse.setZalrotroElementValue(value);
	}

	public void setMessageSignatureSignature(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageSignatureSignature");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * A non-empty identifier, loaded or set earlier, is left alone; otherwise a random UUID string
	 * goes into the existing first child, or into a new one from addChild when the list is empty.
	 */
	private void assignUUIDToMessageSignatureIdentifier() throws Exception {
		String messageSignatureIdentifier = getMessageSignatureIdentifier();
		if ((messageSignatureIdentifier==null) || messageSignatureIdentifier.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("messageSignatureIdentifier");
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
		// Runs after the parent load so that only an identifier missing from the XML is generated.
		assignUUIDToMessageSignatureIdentifier();
	}

	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		super.loadDocumentElementOverwrite(doc, element);
		// Same order as loadDocumentElement, applied after the overwriting load.
		assignUUIDToMessageSignatureIdentifier();
	}
}
