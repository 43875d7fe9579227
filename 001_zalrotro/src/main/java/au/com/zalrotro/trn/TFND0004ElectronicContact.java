/*
 * Holds a contact's name, telephone and e-mail as string children keyed by name in
 * childrenAndMeta. Each is exposed through a plain value getter and a JavaFX property getter. Both
 * kinds of getter go through getChild, which takes the first element registered under the key, so
 * an unknown key or an empty list yields null rather than an exception. convertName maps the
 * generic name ElectronicContact onto this instance's own name.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class TFND0004ElectronicContact extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public TFND0004ElectronicContact(String namespace, String name, String sbrNamespace,
										    String sbrName, String sbrContext) throws Exception {
		ZalrotroElementChildList	tempChildList;
		
		
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		
		// The builder is created in the constructor, so a parser configuration error aborts
		// construction.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// The name, area code, number and e-mail children use the fixed TFND namespace but take
		// the caller's sbrContext.
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"PersonUnstructuredNameFullNameT",
				"http://www.sbr.gov.au/ato/tfnd",
				"PersonUnstructuredNameFullNameT",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("PersonUnstructuredNameFullNameT", tempChildList);

		
		// TelephoneServiceLineCode is registered with null for the SBR namespace, name and
		// context, while its siblings carry the TFND namespace and the caller's context.
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"TelephoneServiceLineCode",
				null,
				null,
				null,
				1,
				true);
		childrenAndMeta.put("TelephoneServiceLineCode", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"TelephoneAreaC",
				"http://www.sbr.gov.au/ato/tfnd",
				"TelephoneAreaC",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("TelephoneAreaC", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"TelephoneMinimalN",
				"http://www.sbr.gov.au/ato/tfnd",
				"TelephoneMinimalN",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("TelephoneMinimalN", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"ElectronicMailAddressT",
				"http://www.sbr.gov.au/ato/tfnd",
				"ElectronicMailAddressT",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("ElectronicMailAddressT", tempChildList);
	}
	
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		// A key never registered gives null from the map, and a registered but empty list gives
		// null from the count check, so callers only need a null test.
		ZalrotroElementChildList	zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}
	
		
	/**
	 * The cast assumes the list under fieldName holds ZalrotroStringElement children; a key for a
	 * branch child would throw ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroElement != null) {
			return zalrotroElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	private SimpleStringProperty getChildProperty(String fieldName) {
		// The downcast to SimpleStringProperty holds only if getZalrotroElementProperty returns
		// that type for this element; otherwise a ClassCastException is thrown.
		ZalrotroStringElement zalrotroElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroElement != null) {
			return (SimpleStringProperty) zalrotroElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}
	
	/**
	 * Each pair reads the same child: the first getter returns its current string, the second its
	 * property object, and both return null when no child is held under the key.
	 */
	public String getPersonUnstructuredNameFullNameT() {return getChildValue("PersonUnstructuredNameFullNameT");}
	public SimpleStringProperty getPersonUnstructuredNameFullNameTProperty() {return getChildProperty("PersonUnstructuredNameFullNameT");}
	public String getTelephoneAreaC() {return getChildValue("TelephoneAreaC");}
	public SimpleStringProperty getTelephoneAreaCProperty() {return getChildProperty("TelephoneAreaC");}
	public String getTelephoneMinimalN() {return getChildValue("TelephoneMinimalN");}
	public SimpleStringProperty getTelephoneMinimalNProperty() {return getChildProperty("TelephoneMinimalN");}
	public String getElectronicMailAddressT() {return getChildValue("ElectronicMailAddressT");}
	public SimpleStringProperty getElectronicMailAddressTProperty() {return getChildProperty("ElectronicMailAddressT");}

	// Maps the generic SBR element name onto this instance's own element name.
	@Override
	protected String convertName(String name) {
		// For example, with this.name set to TFND0004INTElectronicContact,
		// convertName("ElectronicContact") returns TFND0004INTElectronicContact; null, empty and
		// other names are returned as given.
		if (name!= null && !name.isEmpty()) {
			if (name.equals("ElectronicContact")) {
				return this.name;
			}
		}	
		return name;
	}
}
