/*
 * Models a profile as a tree of named child slots held in the inherited childrenAndMeta map, which
 * the constructor fills with four string slots (first name, other given names, last name, date of
 * birth) and branch slots for agent details, business details, electronic contact, key pair and
 * outgoing mail server. Getters read the first child of a slot and return null when the slot is
 * missing or empty. Setters fetch a child through getOrAddChild and write through it, and agent
 * and key fields are passed on to the AgentDetails and KeyPair children. buildDocument writes the
 * tree under an unprefixed top-level profile element, while buildSignableDocument nests a
 * gx:profile inside a gx:zalrotro root and emits the key pair in its signable form. Both builders
 * take new documents from the namespace-aware DocumentBuilder made in the constructor.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Profile extends ZalrotroAbstractBranchElement {

	/**
	 * Set namespace-aware in the constructor so the createElementNS calls in the builders keep
	 * their namespace URIs; the one builder serves every document this instance produces.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;


	public Profile() throws Exception {
		super();
		namespace = "http://www.zalrotro.com.au/";
		name = "profile";

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Each map key matches the element name given to its child list, and the getters, setters
		// and builders look slots up by these literal keys, so renaming a key means changing every
		// string that refers to it.
		childrenAndMeta.put("firstName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "firstName", null, null, null, 1, true));
		childrenAndMeta.put("otherGivenNames", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "otherGivenNames", null, null, null, 1, true));
		childrenAndMeta.put("lastName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "lastName", null, null, null, 1, true));
		childrenAndMeta.put("dateOfBirth", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "dateOfBirth", null, null, null, 1, true));
		childrenAndMeta.put("agentDetails", new ZalrotroElementChildList(AgentDetails.class, "http://www.zalrotro.com.au/", "agentDetails", null, null, null, 1, false));
		childrenAndMeta.put("businessDetails", new ZalrotroElementChildList(AgentDetails.class, "http://www.zalrotro.com.au/", "businessDetails", null, null, null, 1, false));
		childrenAndMeta.put("electronicContact", new ZalrotroElementChildList(ProfileElectronicContact.class, "http://www.zalrotro.com.au/", "electronicContact", null, null, null, 1, false));
		childrenAndMeta.put("keyPair", new ZalrotroElementChildList(KeyPair.class, "http://www.zalrotro.com.au/", "keyPair", null, null, null, 1, false));
		childrenAndMeta.put("outgoingMailServer", new ZalrotroElementChildList(OutgoingMailServer.class, "http://www.zalrotro.com.au/", "outgoingMailServer", null, null, null, 1, false));
	}


	/**
	 * Returns the first child under childName, or null when the name is not registered or the list
	 * is empty; the cast assumes the entry holds ZalrotroStringElement children.
	 */
	private ZalrotroStringElement getChild(String childName) {
		// Only interested in one child
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}


	/**
	 * Returns null both when the slot has no child and when that child's value is null, so callers
	 * cannot tell an absent field from an unset one.
	 */
	private String getChildValue(String fieldName) {
		// Only interested in one child from the list
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}


	public String getFirstName() { return getChildValue("firstName"); }
	public String getOtherGivenNames () { return getChildValue("otherGivenNames"); }
	public String getLastName() { return getChildValue("lastName"); }

	/**
	 * Joins the non-empty parts with single spaces, and prefix only becomes a space after a part
	 * is appended, so there is never a leading or doubled space. For example, first "Ann", other
	 * names null and last "Lee" give "Ann Lee"; only last "Lee" gives "Lee"; all missing gives an
	 * empty string, never null.
	 */
	public String getFullName() {
		String prefix = "";
		StringBuilder result = new StringBuilder();
		// First name
		String fn = getFirstName();
		if (fn == null || fn.isEmpty()) {
			// No first name, leave result blank
		} else {
			result.append(fn);
			prefix = " ";
		}
		// Other names
		String on = getOtherGivenNames();
		if (on == null || on.isEmpty()) {
			// No other names, leave result alone
		} else {
			result.append(prefix);
			result.append(on);
			prefix = " ";
		}
		// Last name
		String ln = getLastName();
		if (ln == null || ln.isEmpty()) {
			// No last name, leave result alone
		} else {
			result.append(prefix);
			result.append(ln);
		}

		return result.toString();
	}


	/**
	 * Returns the first agentDetails child or null; each agent getter below relies on that null to
	 * return null itself.
	 */
	public AgentDetails getAgentDetails() {
		// Only interested in one child
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("agentDetails");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return (AgentDetails) zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}


	public KeyPair getKeyPair() {
		// Only interested in one child
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("keyPair");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return (KeyPair) zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}


	/**
	 * Agent getters return null when there is no agentDetails child and otherwise pass the call
	 * on, so a null result may mean either no agent details or an unset field.
	 */
	public String getAgentNumber() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentNumber();
		}
	}


	public String getAgentABN() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentABN();
		}
	}


	public String getAgentABNBranch() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentABNBranch();
		}
	}


	public TFND0004AddressDetailsBusiness getAgentBusinessAddress() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentBusinessAddress();
		}
	}

	public TFND0004AddressDetailsBusiness getAgentPostalAddress() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentPostalAddress();
		}
	}


	/**
	 * Reads the contact held inside AgentDetails, not this profile's own electronicContact slot,
	 * which the setElectronicMailAddressT group of setters writes to.
	 */
	public ProfileElectronicContact getAgentElectronicContact() {
		AgentDetails ad = getAgentDetails();
		if (ad == null) {
			return null;
		} else {
			return ad.getAgentElectronicContact();
		}
	}


	/**
	 * Like the agent getters, both key getters return null when there is no keyPair child rather
	 * than failing.
	 */
	public String getProtectedPrivateKey() {
		KeyPair kp = getKeyPair();
		if (kp == null) {
			return null;
		} else {
			return kp.getProtectedPrivateKey();
		}
	}


	public String getPublicKey() {
		KeyPair kp = getKeyPair();
		if (kp == null) {
			return null;
		} else {
			return kp.getPublicKey();
		}
	}


	/**
	 * Needs a new document each time because appendToElement appends a root element, and a DOM
	 * Document accepts only one document element.
	 */
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();

		// Profile is the top level element, so no parent element is passed
		appendToElement(document, null);

		return document;
	}


	/**
	 * Wraps gx:profile in a gx:zalrotro root so the whole profile can be signed as one tree; unlike
	 * buildDocument, the key pair goes in through appendToElementSignable instead of
	 * appendToElement.
	 */
	public Document buildSignableDocument() throws Exception {
		// Create a document with a gx:zalrotro root element
		Document document = docBuilder.newDocument();
		Element rootel = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// Declares the gx prefix as an explicit attribute so the declaration exists as a node in
		// the tree itself, not only as the prefix on element names.
		rootel.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(rootel);

		// Add the <gx:profile> element to the document
		Element element = document.createElementNS(namespace, "gx:" + name);
		rootel.appendChild(element);

		// Walks every registered slot, sending keyPair children through appendToElementSignable
		// and all others through appendToElement, so both end up under gx:profile; child order
		// follows the map's key-set iteration.
		for (String key: childrenAndMeta.keySet()) {
			if (key.equals("keyPair")) {
				// Key pairs are appended in their signable form
				ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get(key);
				for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
					ZalrotroElement ge = zalrotroElementChildList.getChild(i);
					((KeyPair) ge).appendToElementSignable(document, element);
				}
			} else {
				// Append the other children to <gx:profile>
				ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get(key);
				for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
					ZalrotroElement ge = zalrotroElementChildList.getChild(i);
					ge.appendToElement(document, element);
				}
			}
		}

		return document;
	}


	/**
	 * Accepts only a document with a null parent, so a Profile can be written only as a document
	 * root; for that reason buildSignableDocument builds its nested gx:profile itself instead of
	 * calling this.
	 */
	@Override
	public void appendToElement (Document document, Element element) throws Exception {
		// Profile is the top level element: it must be given a Document and a null element,
		// otherwise an Exception is thrown.
		if (document == null) {
			throw new Exception("Error, append to element but document provided is null. Profile is top level.");
		}
		if (element != null) {
			throw new Exception("Error, element should be null as this is a top level element");
		}

		// Reuses the element parameter to hold the new profile element, which is created from
		// namespace and name without a prefix.
		element = document.createElementNS(namespace, name);
		document.appendChild(element);

		for (String key: childrenAndMeta.keySet()) {
			// Append the children
			ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList)childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
	}


	/**
	 * Each setter casts what getOrAddChild returns for its slot and writes only when it is
	 * non-null, so a null return leaves the value unset with no error.
	 */
	public void setFirstName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("firstName");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setOtherGivenNames(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("otherGivenNames");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	public void setLastName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("lastName");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	/**
	 * All five agent setters go through getOrAddChild on the same agentDetails key and then call
	 * the matching AgentDetails setter.
	 */
	public void setAgentNumber(String value) throws Exception {
		AgentDetails ad = (AgentDetails) getOrAddChild("agentDetails");
		if (ad != null) {
			ad.setAgentNumber(value);
		}
	}
	public void setAgentABN(String value) throws Exception {
		AgentDetails ad = (AgentDetails) getOrAddChild("agentDetails");
		if (ad != null) {
			ad.setAgentABN(value);
		}
	}
	public void setAgentABNBranch(String value) throws Exception {
		AgentDetails ad = (AgentDetails) getOrAddChild("agentDetails");
		if (ad != null) {
			ad.setAgentABNBranch(value);
		}
	}
	public void setAgentLegalName(String value) throws Exception {
		AgentDetails ad = (AgentDetails) getOrAddChild("agentDetails");
		if (ad != null) {
			ad.setAgentLegalName(value);
		}
	}
	public void setAgentTradingName(String value) throws Exception {
		AgentDetails ad = (AgentDetails) getOrAddChild("agentDetails");
		if (ad != null) {
			ad.setAgentTradingName(value);
		}
	}
	/**
	 * The key setters write into the keyPair slot that getKeyPair and both builders read.
	 */
	public void setProtectedPrivateKey(String value) throws Exception {
		KeyPair kp = (KeyPair) getOrAddChild("keyPair");
		if (kp != null) {
			kp.setProtectedPrivateKey(value);
		}
	}
	public void setPublicKey(String value) throws Exception {
		KeyPair kp = (KeyPair) getOrAddChild("keyPair");
		if (kp != null) {
			kp.setPublicKey(value);
		}
	}


	/**
	 * Same first-child lookup as getAgentDetails: null when the slot is missing or empty.
	 */
	public OutgoingMailServer getOutgoingMailServer() {
		// Only interested in one child
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("outgoingMailServer");
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return (OutgoingMailServer) zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}


	/**
	 * These setters fill this profile's own electronicContact child, which
	 * getAgentElectronicContact does not read.
	 */
	public void setPersonUnstructuredNameFullNameT(String value) throws Exception {
		ProfileElectronicContact ec = (ProfileElectronicContact) getOrAddChild("electronicContact");
		if (ec != null) {
			ec.setPersonUnstructuredNameFullNameT(value);
		}
	}
	public void setElectronicContactTelephoneServiceLineCode(String value) throws Exception {
		ProfileElectronicContact ec = (ProfileElectronicContact) getOrAddChild("electronicContact");
		if (ec != null) {
			ec.setElectronicContactTelephoneServiceLineCode(value);
		}
	}
	public void setTelephoneAreaC(String value) throws Exception {
		ProfileElectronicContact ec = (ProfileElectronicContact) getOrAddChild("electronicContact");
		if (ec != null) {
			ec.setTelephoneAreaC(value);
		}
	}
	public void setTelephoneMinimalN(String value) throws Exception {
		ProfileElectronicContact ec = (ProfileElectronicContact) getOrAddChild("electronicContact");
		if (ec != null) {
			ec.setTelephoneMinimalN(value);
		}
	}
	public void setElectronicMailAddressT(String value) throws Exception {
		ProfileElectronicContact ec = (ProfileElectronicContact) getOrAddChild("electronicContact");
		if (ec != null) {
			ec.setElectronicMailAddressT(value);
		}
	}

}
