/*
 * Holds a person's current name for a TFN declaration as three text fields (family, given and
 * other given names), each mapped to the tfnd namespace with context RP. Values arrive either from
 * loadFasV2CounterpartyList, which copies the text of matching children of one
 * identifierTFNDPersonNameDetails element, or from the public setters. In the setters a null value
 * clears the field's children instead of storing null. Reads go through getChild, which yields
 * null for an empty field, and getFullName joins whichever parts are present into one display
 * string.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TFND0004PersonNameDetailsCurrent extends ZalrotroAbstractBranchElement {

	public TFND0004PersonNameDetailsCurrent(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;

		// ZalrotroStringElementNN is used for the name fields, unlike the plain string elements in
		// the sibling classes.
		childrenAndMeta.put("FamilyNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "FamilyNameT", "http://www.sbr.gov.au/ato/tfnd", "FamilyNameT", "RP", 1, true));
		childrenAndMeta.put("GivenNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "GivenNameT", "http://www.sbr.gov.au/ato/tfnd", "GivenNameT", "RP", 1, true));
		childrenAndMeta.put("OtherGivenNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "OtherGivenNameT", "http://www.sbr.gov.au/ato/tfnd",  "OtherGivenNameT", "RP", 1, true));
	}


	/**
	 * Same lookup as in the sibling branch classes: null for a null or unregistered name or for an
	 * empty field, otherwise only the child at index 0.
	 */
	private ZalrotroElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList;

		if (childName == null) {
			return null;
		}

		zalrotroElementChildList = childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}

	/**
	 * Returns null when the field has no child, and getFullName treats such a part as absent.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	/**
	 * Returns the child's SimpleStringProperty for binding, or null while the field has no child,
	 * so a binding made before a load or set must handle null.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}
	
	public String getFamilyNameT() {
		return getChildValue("FamilyNameT");
	}

	public SimpleStringProperty getFamilyNameTProperty() {
		return getChildProperty("FamilyNameT");
	}
	
	public String getGivenNameT() {
		return getChildValue("GivenNameT");
	}

	public SimpleStringProperty getGivenNameTProperty() {
		return getChildProperty("GivenNameT");
	}
	
	public String getOtherGivenNameT() {
		return getChildValue("OtherGivenNameT");
	}

	public SimpleStringProperty getOtherGivenNameTProperty() {
		return getChildProperty("OtherGivenNameT");
	}	
	
	/**
	 * Returns without changes unless given identifierTFNDPersonNameDetails in the socialaccounts
	 * soc namespace. Each direct child element with a known name then fills one field with its
	 * text verbatim, and other children are ignored. An empty source element yields an empty
	 * string, not null, so getFullName still puts a separator before it.
	 */
	public void loadFasV2CounterpartyList(Document docIn, Element element) throws Exception {
		Element el;
		Node node;
		NodeList nodeList;
		int i;
		ZalrotroStringElement gse;
		
		if (element.getNamespaceURI() == null ||
				!element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) {
			return;
		}
		if (element.getLocalName() == null ||
				!element.getLocalName().equals("identifierTFNDPersonNameDetails")) {
			return;
		}

		nodeList = element.getChildNodes();
		for (i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			// Skips text, comment and whitespace nodes so only child elements are matched by local
			// name.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				el = (Element)node;
				if (el.getLocalName().equals("PersonNameDetails.FamilyName.Text")) {
					gse = (ZalrotroStringElement)getOrAddChild("FamilyNameT");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("PersonNameDetails.GivenName.Text")) {
					gse = (ZalrotroStringElement)getOrAddChild("GivenNameT");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("PersonNameDetails.OtherGivenName.Text")) {
					gse = (ZalrotroStringElement)getOrAddChild("OtherGivenNameT");
					gse.setZalrotroElementValue(el.getTextContent());
				} 
			}
		}
		return;
	}

	/**
	 * A null value calls clearChildren on the field's list rather than storing null, and an
	 * unregistered name is then ignored. A non-null value goes through getOrAddChild and is
	 * written onto the child it returns.
	 */
	protected void setChildValue(String name, String value) throws Exception {
		ZalrotroStringElement gse;
		
		if (value == null) {		
			ZalrotroElementChildList gecl;

			gecl = childrenAndMeta.get(name);
			if (gecl != null) {
				gecl.clearChildren();
			}
			
			return;
		}
		
		gse = (ZalrotroStringElement)getOrAddChild(name);
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	
	public void setFamilyNameT(String value) throws Exception {
		setChildValue("FamilyNameT", value);
	}
	
	public void setGivenNameT(String value) throws Exception {
		setChildValue("GivenNameT", value);
	}

	public void setOtherGivenNameT(String value) throws Exception {
		setChildValue("OtherGivenNameT", value);
	}
	
	/**
	 * Joins given, other given and family names in that order, with one space only between parts
	 * that are present. The prefix stays empty until the first part is written, so no leading
	 * space appears. For example Ann, null and Lee give Ann Lee, and three nulls give an empty
	 * string. Only null skips a part: an empty given name still sets the prefix, so an empty given
	 * name with family Lee gives a leading space.
	 */
	public String getFullName() {
		StringBuilder sb;
		String gn, ogn, fn; 
		String prefix;
		
		sb = new StringBuilder();
		prefix = "";
		
		gn = getGivenNameT();
		if (gn != null) {
			sb.append(gn);
			prefix = " ";
		}
		
		ogn = getOtherGivenNameT();
		if (ogn != null) {
			sb.append(prefix);
			sb.append(ogn);
			prefix = " ";
		}
		
		fn = getFamilyNameT();
		if (fn != null) {
			sb.append(prefix);
			sb.append(fn);
			prefix = " ";
		}
		
		return sb.toString();
	}
}
