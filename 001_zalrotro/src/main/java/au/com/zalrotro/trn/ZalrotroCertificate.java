/*
 * ZalrotroCertificate holds one certificate record as six named child lists of string elements,
 * all in the zalrotro namespace, each holding a single value. Private helpers look up a list by
 * key and read its first child. Public getters and setters go through those helpers, or through
 * the inherited getOrAddChild, using the same keys the constructor registers.
 * getPemEncodedPublicCertificate builds PEM text from the raw certificate when one is set.
 * buildDocument places the record in a fresh DOM under a root, business and certificate list
 * element chain.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroCertificate extends ZalrotroAbstractBranchElement {
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	//constructor
	public ZalrotroCertificate() throws Exception {
		name = "zalrotroCertificate";
		namespace = "http://www.zalrotro.com.au/";
		// Each certificate owns its own factory and builder, which are used only by buildDocument.
		// setNamespaceAware has to be called before newDocumentBuilder, because a builder takes
		// the factory settings it had when it was created.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// These keys must match the literal names used by the getters and setters below. A
		// mismatch makes getChild return null, so the getter yields null and nothing throws.
		childrenAndMeta.put("publicKeyIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "publicKeyIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("pemEncodedPublicCertificate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "pemEncodedPublicCertificate", null, null, null, 1, true));
		childrenAndMeta.put("publicCertificate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "publicCertificate", null, null, null, 1, true));
		childrenAndMeta.put("key", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "key", null, null, null, 1, true));
		childrenAndMeta.put("accessScope", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "accessScope", null, null, null, 1, true));
		childrenAndMeta.put("accessLevel", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "accessLevel", null, null, null, 1, true));
	}

	//Return the first child of the named child list, or null if there is none
	private ZalrotroElement getChild(String fieldName) {
		if(fieldName == null) return null;
		ZalrotroElementChildList el = childrenAndMeta.get(fieldName);
		if(el != null) {
			// An empty list returns null here instead of calling getChild(0), so a field that was
			// never set reads as null.
			if(el.getChildCount() == 0) return null;
			return el.getChild(0);
		}
		return null;
	}

	//Get a string
	private String getChildValue(String fieldName) {
		// The cast assumes the child list holds ZalrotroStringElement; every field registered in the
		// constructor uses that class.
		ZalrotroStringElement el = (ZalrotroStringElement) getChild(fieldName);
		if(el != null) return el.getZalrotroElementValue();
		return null;
	}

	//Get an observable string
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement el = (ZalrotroStringElement) getChild(fieldName);
		if(el != null) return el.getZalrotroElementProperty();
		return null;
	}

	//Wrap the public certificate as PEM in 64 character lines, otherwise fall back to the stored PEM value
	public String getPemEncodedPublicCertificate() {
		String pubcert = getChildValue("publicCertificate");
		// A raw certificate that is null, empty or only whitespace falls back to the stored PEM
		// field, which may itself be null. A stored PEM value is therefore returned only when no
		// usable raw value exists.
		if(pubcert == null || pubcert.trim().isEmpty()) return getChildValue("pemEncodedPublicCertificate");
		StringBuilder sb = new StringBuilder();
		sb.append("-----BEGIN CERTIFICATE-----\n");
		int len = pubcert.length();
		// The raw value is split exactly as stored, with no trimming or removal of existing line
		// breaks. For example, with 130 characters: i=0 takes 0..64, i=64 takes 64..128, and i=128
		// takes the last 2 characters, giving three lines.
		for(int i = 0; i < len; i+=64) {
			if(i + 64 < len) sb.append(pubcert.substring(i, i + 64));
			else sb.append(pubcert.substring(i));
			// Every chunk ends with a newline, including the short last one, so the END marker
			// always starts on its own line.
			sb.append("\n");
		}
		sb.append("-----END CERTIFICATE-----");
		return sb.toString();
	}

	//Get a property
	public SimpleStringProperty getPemEncodedPublicCertificateProperty() {
		return getChildProperty("pemEncodedPublicCertificate");
	}

	//Get a string
	public String getPublicCertificate() {
		return getChildValue("publicCertificate");
	}

	//Get a property
		public SimpleStringProperty getPublicCertificateProperty() {
			return getChildProperty("publicCertificate");
		}

	//Set a value
	public void setPemEncodedPublicCertificate(String val) throws Exception {
		// The cast relies on the key being registered with ZalrotroStringElement. A null from
		// getOrAddChild is turned into a checked Exception, so the value is never silently
		// dropped.
		ZalrotroStringElement el = (ZalrotroStringElement) getOrAddChild("pemEncodedPublicCertificate");
		if(el == null) throw new Exception("Error, unable to create pemEncodedPublicCertificate element");
		el.setZalrotroElementValue(val);
	}

	//Set a value
	public void setPublicCertificate(String val) throws Exception {
		ZalrotroStringElement el = (ZalrotroStringElement) getOrAddChild("publicCertificate");
		if(el == null) throw new Exception("Error, unable to create publicCertificate element");
		el.setZalrotroElementValue(val);
	}

	//Get a string
	public String getAccessScope() {
		return getChildValue("accessScope");
	}

	//Set a value
	public void setAccessScope(String val) throws Exception {
		ZalrotroStringElement el = (ZalrotroStringElement) getOrAddChild("accessScope");
		if(el == null) throw new Exception("Error, unable to create accessScope element");
		el.setZalrotroElementValue(val);
	}

	//Get a string
		public String getAccessLevel() {
			return getChildValue("accessLevel");
		}

		//Set a value
		public void setAccessLevel(String val) throws Exception {
			ZalrotroStringElement el = (ZalrotroStringElement) getOrAddChild("accessLevel");
			if(el == null) throw new Exception("Error, unable to create accessLevel element");
			el.setZalrotroElementValue(val);
		}

	//Get a string
	public String getKey() {
		return getChildValue("key");
	}

	//Set a value
	public void setKey(String val) throws Exception {
		ZalrotroStringElement el = (ZalrotroStringElement) getOrAddChild("key");
		if(el == null) throw new Exception("Error, unable to create key element");
		el.setZalrotroElementValue(val);
	}

	//tostring to return the public certificate
	@Override
	public String toString() {
		// Returns the raw publicCertificate value, not the PEM form, and gives null when that
		// field is unset.
		return getPublicCertificate();
	}

	//Build a complete zalrotro document
	public Document buildDocument() throws Exception {
		// Create document
		Document document = docBuilder.newDocument();
		// gx:zalrotro
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// Binds the gx prefix explicitly on the root, so every gx: element created under it
		// resolves to the zalrotro namespace when the document is serialised.
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);
		// gx:business
		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		// gx:zalrotroCertificateList
		Element certlistEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotroCertificateList");
		businessEl.appendChild(certlistEl);
		//add this certificate to zalrotroCertificateList
		this.appendToElement(document, certlistEl);

		return document;
	}
}
