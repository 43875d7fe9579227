/*
 * Models the top-level credentialStore XML element, which holds a salt string child and a
 * credentials child, and passes credential lookups on to that credentials child. Each accessor
 * fetches the credentials child through getAUSKeyCredentials and returns null or 0 when it is
 * absent; otherwise it forwards the call to AUSKeyCredentials. buildDocument creates an empty
 * namespace-aware DOM document and calls appendToElement with no parent, which adds the root
 * element and has each child append itself beneath it.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;
import java.util.List;

import javafx.collections.ObservableList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AUSKeyCredentialStore extends ZalrotroAbstractBranchElementLoadOk {

	public AUSKeyCredentialStore() {
		super();
		this.name = "credentialStore";
		this.namespace = "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore";

		// Child lists are keyed by local name in childrenAndMeta, and the accessors below look up
		// "credentials" by this exact key.
		childrenAndMeta.put("salt", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "salt", null, null, null, 1, false));
		childrenAndMeta.put("credentials", new ZalrotroElementChildList(AUSKeyCredentials.class, "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "credentials", null, null, null, 1, false));

	}

	/**
	 * Only the first entry of the credentials list is used, and later entries are never reached
	 * through this class; null means no credentials element has been loaded or added.
	 */
	public AUSKeyCredentials getAUSKeyCredentials() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("credentials");
		if ( zalrotroElementChildList.getChildCount() == 0 ) {
			return null;
		}
		AUSKeyCredentials ausKeyCredentials = (AUSKeyCredentials) zalrotroElementChildList.getChild(0);
		return ausKeyCredentials;
	}


	/**
	 * A store without a credentials element reports 0 instead of failing, so callers can loop over
	 * the count without a null check.
	 */
	public int getAUSKeyCredentialCount() {
		AUSKeyCredentials ausKeyCredentials = getAUSKeyCredentials();
		if ( ausKeyCredentials == null ) {
			return 0;
		}
		return ausKeyCredentials.getAUSKeyCredentialCount();

	}

	/**
	 * Index bounds are not checked here; they are left to AUSKeyCredentials.
	 */
	public AUSKeyCredential getAUSKeyCredential(int index) {
		AUSKeyCredentials ausKeyCredentials = getAUSKeyCredentials();
		if ( ausKeyCredentials == null) {
			return null;
		}
		return ausKeyCredentials.getAUSKeyCredential(index);
	}

	/**
	 * Null here means there is no credentials element, which is different from an empty list.
	 */
	public ObservableList<ZalrotroElement> getCredentialObservableList() {
		AUSKeyCredentials ausKeyCredentials = getAUSKeyCredentials();
		if ( ausKeyCredentials == null ) {
			return null;
		}
		return ausKeyCredentials.getCredentialObservableList();
	}

	public List<ZalrotroElement> getCredentialList() {
		AUSKeyCredentials ausKeyCredentials = getAUSKeyCredentials();
		if ( ausKeyCredentials == null ) {
			return null;
		}
		return ausKeyCredentials.getCredentialList();
	}

	public AUSKeyCredential getAUSKeyCredential(String credentialId) {
		AUSKeyCredentials ausKeyCredentials = getAUSKeyCredentials();
		if ( ausKeyCredentials == null ) {
			return null;
		}
		return ausKeyCredentials.getCredentialById(credentialId);
	}


	public Document buildDocument() throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document document = docBuilder.newDocument();
		// appendToElement rejects a non-null parent, so passing null is what makes the new element
		// the document root.
		appendToElement(document, null);   // null parentElement will make top level element of document
		return document;
	}



	@Override
	public void appendToElement(Document document, Element element) throws Exception {
		// A document is required, because the root element is created from it and attached to it.
		if (document == null) {
			throw new Exception("Error, append to element but document provided is null. ZalrotroTrnXBRL is top level.");
		}

		if (element != null) {
			throw new Exception("Error, element should be null as this is a top level element");
		}
		// The root is created with createElementNS so it carries the credential store namespace in
		// the output.
		element = document.createElementNS(namespace, name);
		document.appendChild(element);

		// process each of the child lists
		Iterator it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
	}




}
