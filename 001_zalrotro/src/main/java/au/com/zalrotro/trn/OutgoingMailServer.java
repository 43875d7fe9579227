/*
 * Keeps the settings for sending mail (server name, port, username, password, connection security,
 * from address and signature) as seven single string children in the zalrotro namespace. None of
 * them is mapped to an SBR name or context. Each setting is exposed twice: as a plain String
 * through getChildValue, and as a JavaFX SimpleStringProperty through getChildProperty. Both read
 * the first child of the list and return null when it is empty. Only the signature has a setter
 * here, and it writes through getOrAddChild.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class OutgoingMailServer extends ZalrotroAbstractBranchElement {
	
	/**
	 * Namespace-aware document factory and builder, created once in the constructor; building them
	 * is why the constructor declares Exception.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	
	public OutgoingMailServer(String namespace, String name, 
			String sbrNamespace, String sbrName, String sbrContext) 
					throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		
		// Namespace awareness is switched on before the builder is made, because a builder takes
		// the factory's settings at the time it is created.
		this.docFactory = DocumentBuilderFactory.newInstance();
		this.docFactory.setNamespaceAware(true);
		this.docBuilder = this.docFactory.newDocumentBuilder();
		
		// Null SBR namespace, name and context are passed for all seven settings, so only the
		// local zalrotro name identifies each one.
		childrenAndMeta.put("outgoingMailServerName", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailServerName", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailServerPort", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailServerPort", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailUsername", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailUsername", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailPassword", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailPassword", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailConnectionSecurity", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailConnectionSecurity", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailFromEmailAddress", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailFromEmailAddress", 
						null, null, null, 1, true));
		childrenAndMeta.put("outgoingMailSignature", 
				new ZalrotroElementChildList(ZalrotroStringElement.class,
						"http://www.zalrotro.com.au/", 
						"outgoingMailSignature", 
						null, null, null, 1, true));
		
	}
	
	
	/**
	 * First child of the named list, or null for a null name, an unknown name or an empty list.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = 
				this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}
	
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)
				getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the property held by the first child. It is null if no child exists yet, so callers
	 * binding a control to it must check for null first.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)
				getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}
		
	/**
	 * Getters and property accessors pair up per setting and share the child keys registered in
	 * the constructor; a mistyped key here would silently yield null.
	 */
	public String getOutgoingMailServerName() {
		return getChildValue("outgoingMailServerName");
	}
	
	public SimpleStringProperty getOutgoingMailServerNameProperty() {
		return getChildProperty("outgoingMailServerName");
	}
	
	
	public String getOutgoingMailServerPort() {
		return getChildValue("outgoingMailServerPort");
	}
	
	public SimpleStringProperty getOutgoingMailServerPortProperty() {
		return getChildProperty("outgoingMailServerPort");
	}

	public String getOutgoingMailUsername() {
		return getChildValue("outgoingMailUsername");
	}
	
	public SimpleStringProperty getOutgoingMailUsernameProperty() {
		return getChildProperty("outgoingMailUsername");
	}
	
	public String getOutgoingMailPassword() {
		return getChildValue("outgoingMailPassword");
	}
	
	public SimpleStringProperty getOutgoingMailPasswordProperty() {
		return getChildProperty("outgoingMailPassword");
	}
	
	/**
	 * Reads the outgoingMailConnectionSecurity child, so it returns the same value as
	 * getOutgoingMailConnectionSecurity; no separate authentication method child is registered.
	 */
	public String getOutgoingMailAuthenticationMethod() {
		return getChildValue("outgoingMailConnectionSecurity");
	}
	
	public SimpleStringProperty getOutgoingMailAuthenticationMethodProperty() {
		return getChildProperty("outgoingMailConnectionSecurity");
	}
	
	public String getOutgoingMailConnectionSecurity() {
		return getChildValue("outgoingMailConnectionSecurity");
	}
	
	public SimpleStringProperty getOutgoingMailConnectionSecurityProperty() {
		return getChildProperty("outgoingMailConnectionSecurity");
	}
	
	public String getOutgoingMailFromEmailAddress() {
		return getChildValue("outgoingMailFromEmailAddress");
	}
	
	public SimpleStringProperty getOutgoingMailFromEmailAddressProperty() {
		return getChildProperty("outgoingMailFromEmailAddress");
	}
	
	public String getOutgoingMailSignature() {
		return getChildValue("outgoingMailSignature");
	}
	
	public SimpleStringProperty getOutgoingMailSignatureProperty() {
		return getChildProperty("outgoingMailSignature");
	}
	
	/**
	 * Unlike the reads above, this goes through getOrAddChild, so it can fill the signature when
	 * its list is still empty.
	 */
	public void setOutgoingMailSignature(String value) 
			throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) 
				getOrAddChild("outgoingMailSignature");
				gse.setZalrotroElementValue(value);
			
	}
	
}
