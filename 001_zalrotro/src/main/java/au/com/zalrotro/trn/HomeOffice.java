/*
 * Holds one home-office record as a branch element whose fields live in the inherited
 * childrenAndMeta map, keyed by field name and backed by a ZalrotroElementChildList each. The
 * constructor registers eleven fields, ten string leaves and one nested business address, all in
 * the zalrotro namespace and with no SBR name, namespace or context. Getters read the first child
 * of a field through getChild, and setters go through the inherited getOrAddChild. buildDocument
 * writes the record into a new DOM tree under a fixed chain of wrapper elements.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HomeOffice extends ZalrotroAbstractBranchElement {

	/**
	 * Set up once in the constructor with namespace awareness on; buildDocument reuses docBuilder
	 * for every Document it creates.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public HomeOffice() throws Exception {

		name         = "homeOffice";
		namespace    = "http://www.zalrotro.com.au/";
		sbrName      = null;
		sbrNamespace = null;
		sbrContext   = null;

		// Namespace awareness is switched on before the builder is made because a builder takes
		// the factory's settings when it is created.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Each entry pairs a field key with its element class, namespace and local name; in this
		// map the last flag is true for every string leaf and false only for the nested address,
		// and every SBR slot is null.
		childrenAndMeta.put("homeOfficeIdentifier",         new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeIdentifier",      null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeAddress",            new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "homeOfficeAddress",         null, null, null, 1, false));
		childrenAndMeta.put("homeOfficeStartDate",          new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeStartDate",       null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeEndDate",            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeEndDate",         null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeWeeksUnused",        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeWeeksUnused",     null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeFloorArea",          new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeFloorArea",       null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeHomeTotalArea",      new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeHomeTotalArea",   null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeHoursUsagePerWeek",  new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeHoursUsagePerWeek", null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeTotalHoursUsage",    new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeTotalHoursUsage", null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeTransactionNumber",  new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeTransactionNumber", null, null, null, 1, true));
		childrenAndMeta.put("homeOfficeComment",            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeComment",         null, null, null, 1, true));

	}


	/**
	 * Returns only the first child of the named field, or null when the name is null, is not a
	 * registered key, or is registered but still empty; on a fresh object
	 * getChild("homeOfficeComment") gives null.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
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
	 * The cast assumes the field holds a ZalrotroStringElement; using it on the address field would
	 * throw ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Same lookup and cast as getChildValue, but it hands back the element's JavaFX string
	 * property so a caller can bind to the field; null when the field has no child yet.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		}
		return null;
	}



	/**
	 * The cast matches the element class registered for homeOfficeAddress in the constructor; null
	 * when no address child exists.
	 */
	public TFND0004AddressDetailsBusiness getAddressDetails() {
		return (TFND0004AddressDetailsBusiness) getChild("homeOfficeAddress");
	}

	/**
	 * Returns null rather than an empty string when there is no address child, otherwise the
	 * address object's own full-address text.
	 */
	public String getFullAddress() {
		TFND0004AddressDetailsBusiness address = getAddressDetails();
		if (address == null) {
			return null;
		}
		return address.getFullAddress();
	}

	public String getHomeOfficeIdentifier() {
		return getChildValue("homeOfficeIdentifier");
	}

	public void setHomeOfficeIdentifier(String value) throws Exception {
		// Unlike the getters, which return null for an empty field, this goes through the
		// inherited getOrAddChild and casts the result before setting the value.
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("homeOfficeIdentifier");
		gse.setZalrotroElementValue(value);
	}

	public String getHomeOfficeStartDate() {
		return getChildValue("homeOfficeStartDate");
	}

	public String getHomeOfficeEndDate() {
		return getChildValue("homeOfficeEndDate");
	}

	public String getHomeOfficeWeeksUnused() {
		return getChildValue("homeOfficeWeeksUnused");
	}

	public String getHomeOfficeFloorArea() {
		return getChildValue("homeOfficeFloorArea");
	}

	public String getHomeOfficeTransactionNumber() {
		return getChildValue("homeOfficeTransactionNumber");
	}

	public void setHomeOfficeTransactionNumber(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("homeOfficeTransactionNumber");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * A missing element and a null value both give 0.0; otherwise the text is parsed, so "12.5"
	 * gives 12.5, while an empty or non-numeric string throws NumberFormatException.
	 */
	public Double getHomeOfficeFloorAreaAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("homeOfficeFloorArea");
		if (gse == null) {
			return 0.0;
		}
		String val = gse.getZalrotroElementValue();
		if (val == null) {
			return 0.0;
		}
		return Double.parseDouble(val);
	}

	public String getHomeOfficeHomeTotalArea() {
		return getChildValue("homeOfficeHomeTotalArea");
	}

	/**
	 * Same rules as the floor-area version, applied to the home's total-area field, so a missing
	 * total reads as 0.0.
	 */
	public Double getHomeOfficeHomeTotalAreaAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("homeOfficeHomeTotalArea");
		if (gse == null) {
			return 0.0;
		}
		String val = gse.getZalrotroElementValue();
		if (val == null) {
			return 0.0;
		}
		return Double.parseDouble(val);
	}

	public String getHomeOfficeComment() {
		return getChildValue("homeOfficeComment");
	}

	/**
	 * Wraps this record in gx:zalrotro, gx:business, gx:transaction and gx:transactionLine, in that
	 * nesting order, with the gx prefix declared on the root.
	 */
	public Document buildDocument() throws Exception {

		// Each call starts a fresh Document from the shared builder, so a document returned
		// earlier is not changed by a later call.
		Document document = docBuilder.newDocument();

		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// The xmlns:gx declaration has to be placed in the XMLNS namespace; DOM rejects an
		// xmlns-prefixed attribute in any other namespace with NAMESPACE_ERR.
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);

		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);

		Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		businessEl.appendChild(transactionEl);

		Element transactionLineEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
		transactionEl.appendChild(transactionLineEl);

		// and do a simple append to the transaction line element
		appendToElement(document, transactionLineEl);

		return document;

	}

	/**
	 * Acts only when the identifier is null or empty: an existing first child gets a new random
	 * UUID string written into it, otherwise the string is added as a new child. A record already
	 * holding "abc" keeps it, so repeated calls leave one stable key.
	 */
	public void assignUUIDToHomeOfficeIdentifier() throws Exception {
		String homeOfficeIdentifier = getHomeOfficeIdentifier();
		if (homeOfficeIdentifier == null || homeOfficeIdentifier.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("homeOfficeIdentifier");
			UUID uuid = UUID.randomUUID();
			String uuidString = uuid.toString();
			if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
				ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			} else {
				zalrotroElementChildList.addChild(uuidString);
			}
		}
	}

	@Override
	public String getZalrotroElementKeyId() {
		// The key is null until an identifier is set or assigned.
		return getHomeOfficeIdentifier();
	}

	/**
	 * Empties every field list except homeOfficeIdentifier, so the record keeps its key while
	 * address, dates, areas, hours, transaction number and comment are dropped; the map entries
	 * stay registered, so getChild then returns null for those fields.
	 */
	public void removeMasterFileInformation() {
		for (String key : childrenAndMeta.keySet()) {
			if (!key.equals("homeOfficeIdentifier")) {
				childrenAndMeta.get(key).clearChildren();
			}
		}
	}
}
