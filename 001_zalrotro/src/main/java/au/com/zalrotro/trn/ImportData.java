/*
 * Holds one imported transaction record as a branch element whose sixteen string fields live in
 * childrenAndMeta, keyed by field name. Getters read the first child of a field's list and return
 * null when there is none, while setters go through getOrAddChild, so a child is created on first
 * write. Loading from a DOM element defers to the base class and then fills in a random UUID
 * identifier if none was read, and getZalrotroElementKeyId returns that identifier as the record
 * key. buildDocument writes the record into a fresh document under a fixed wrapper chain, and
 * removeMasterFileInformation empties every field except the identifier.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImportData extends ZalrotroAbstractBranchElement {
	
	/**
	 * Both are built once in the constructor and kept for the life of the instance; a
	 * DocumentBuilder is not guaranteed thread-safe, so buildDocument on one instance holds only
	 * while a single thread uses it.
	 */
	private DocumentBuilderFactory docFactory = null; 
	private DocumentBuilder docBuilder = null;

	/**
	 * The document builder is created once per instance and reused by buildDocument. It is
	 * namespace aware so the gx: prefixed elements carry the zalrotro namespace.
	 */
	public ImportData() throws Exception{
		
		this.name = "importData";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrName = null;
		this.sbrNamespace = null;
		this.sbrContext = null;
		
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// Every field gets its own child list of ZalrotroStringElement in the zalrotro namespace,
		// and the map key equals the element name; the getters and setters below look fields up by
		// this exact string, so a rename must change both places.
		childrenAndMeta.put("importDataIdentifier",             new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("importDataFileName",               new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataFileName", null, null, null, 1, true));
		childrenAndMeta.put("importDataTransactionReference",   new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataTransactionReference", null, null, null, 1, true));
		childrenAndMeta.put("importDataTransactionType",        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataTransactionType", null, null, null, 1, true));
		childrenAndMeta.put("importDataDate",                   new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataDate", null, null, null, 1, true));
		childrenAndMeta.put("importDataCounterparty",           new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataCounterparty", null, null, null, 1, true));
		childrenAndMeta.put("importDataCounterpartyIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataCounterpartyIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("importDataComment",                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataComment", null, null, null, 1, true));
		childrenAndMeta.put("importDataAmount",                 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataAmount", null, null, null, 1, true));
		childrenAndMeta.put("importDataQuantity",               new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataQuantity", null, null, null, 1, true));
		childrenAndMeta.put("importDataProvisionAmount",        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataProvisionAmount", null, null, null, 1, true));
		childrenAndMeta.put("importDataAccount",                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataAccount", null, null, null, 1, true));
		childrenAndMeta.put("importDataAccountIdentifier",      new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataAccountIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("importDataProvision",              new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataProvision", null, null, null, 1, true));
		childrenAndMeta.put("importDataProvisionIdentifier",    new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataProvisionIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("importDataBankAccount",            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "importDataBankAccount", null, null, null, 1, true));

	}
	
	/**
	 * Returns the first child of the named list, or null for a null name, a name not registered in
	 * the constructor, or an empty list; it never creates a child, so reads leave the record
	 * unchanged.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	/**
	 * Casts the first child to ZalrotroStringElement and reads its value; callers get null both
	 * when no child exists and when the child's value is null, and cannot tell the two apart.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	/**
	 * Same lookup as getChildValue but yields the child's SimpleStringProperty instead of its
	 * text; null until a setter has created the child.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		}
		return null;
	}
	
	public String getImportDataIdentifier() {
		return getChildValue("importDataIdentifier");
	}
	
	/**
	 * Setters create the child through getOrAddChild on first use and then overwrite its value, so
	 * repeated calls replace rather than append; every setter below follows this pattern.
	 */
	public void setImportDataIdentifier(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataIdentifier");
		gse.setZalrotroElementValue(value);
	}
	
	public String getImportDataFileName() {
		return getChildValue("importDataFileName");
	}
	
	public void setImportDataFileName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataFileName");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataTransactionReference() {
		return getChildValue("importDataTransactionReference");
	}

    public void setImportDataTransactionReference(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataTransactionReference");
		gse.setZalrotroElementValue(value);
    }

	public String getImportDataTransactionType() {
		return getChildValue("importDataTransactionType");
	}

    public void setImportDataTransactionType(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataTransactionType");
		gse.setZalrotroElementValue(value);
    }

	public String getImportDataDate()	{
		return getChildValue("importDataDate");
	}
	
	/**
	 * Parses only the ISO yyyy-MM-dd form, so a text of the form four digits, hyphen, two digits,
	 * hyphen, two digits yields a LocalDate, while a value with slashes, a missing field or an
	 * empty string all give null instead of an exception.
	 */
	public LocalDate getImportDataDateAsDate()	{
		String date = getChildValue("importDataDate");
		if (date == null || date.equals("")) 
			return null;
		
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception e) {
			return null;
		}
		
	}
	
	

	public void setImportDataDate(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataDate");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataCounterparty()	{
		return getChildValue("importDataCounterparty");
	}

	public void setImportDataCounterparty(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataCounterparty");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataCounterpartyIdentifier()	{
		return getChildValue("importDataCounterpartyIdentifier");
	}

	public void setImportDataCounterpartyIdentifier(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataCounterpartyIdentifier");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataComment()	{
		return getChildValue("importDataComment");
	}

	public void setImportDataComment(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataComment");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataAmount()	{
		return getChildValue("importDataAmount");
	}

	/**
	 * A missing field or null value gives 0 rather than null, so an absent amount looks the same
	 * as zero. Otherwise the text goes straight to Double.parseDouble: a stored "12.50" returns
	 * 12.5, while an empty or non-numeric string throws NumberFormatException, unlike the date
	 * getter, which turns parse errors into null.
	 */
	public Double getImportDataAmountAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("importDataAmount");
		if (gse == null) return 0d;
		String val = gse.getZalrotroElementValue();
		if (val == null) return 0d;
		return Double.parseDouble(val);
	}

	public void setImportDataAmount(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataAmount");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataQuantity()	{
		return getChildValue("importDataQuantity");
	}

	/**
	 * Same rules as the amount getter: a missing field gives 0, and any present text must parse as
	 * a double or NumberFormatException is thrown.
	 */
	public Double getImportDataQuantityAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("importDataQuantity");
		if (gse == null) return 0d;
		String val = gse.getZalrotroElementValue();
		if (val == null) return 0d;
		return Double.parseDouble(val);
	}

	public void setImportDataQuantity(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataQuantity");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataProvisionAmount() {
		return getChildValue("importDataProvisionAmount");
	}

	/**
	 * Same rules as the other AsDouble getters: 0 when absent, an exception when the text is not a
	 * number.
	 */
	public Double getImportDataProvisionAmountAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("importDataProvisionAmount");
		if (gse == null) return 0d;
		String val = gse.getZalrotroElementValue();
		if (val == null) return 0d;
		return Double.parseDouble(val);
	}

	public void setImportDataProvisionAmount(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataProvisionAmount");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataAccount() {
		return getChildValue("importDataAccount");
	}

	public void setImportDataAccount(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataAccount");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataAccountIdentifier() {
		return getChildValue("importDataAccountIdentifier");
	}

	public void setImportDataAccountIdentifier(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataAccountIdentifier");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataProvision() {
		return getChildValue("importDataProvision");
	}

	public void setImportDataProvision(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataProvision");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataProvisionIdentifier() {
		return getChildValue("importDataProvisionIdentifier");
	}

	public void setImportDataProvisionIdentifier(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataProvisionIdentifier");
		gse.setZalrotroElementValue(value);
	}

	public String getImportDataBankAccount(){
		return getChildValue("importDataBankAccount");
	}

	public void setImportDataBankAccount(String value) throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("importDataBankAccount");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * Wraps this element in a fixed chain zalrotro, business, transaction, transactionLine, and the
	 * fields are written inside transactionLine. Each call returns a new document built by the
	 * shared builder.
	 */
	public Document buildDocument() throws Exception{
		Document document = docBuilder.newDocument();
		
		// Each wrapper uses the gx prefix with the zalrotro namespace and is appended to the
		// element before it, which builds the nesting one level at a time.
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		document.appendChild(xbrlEl);
		
		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		
		Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		businessEl.appendChild(transactionEl);
		
		Element transactionLineEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
		transactionEl.appendChild(transactionLineEl);
		
		// Runs only after the chain is attached, so the base class writes this element and its
		// fields inside the innermost transactionLine element.
		appendToElement(document, transactionLineEl);
		
		return document;
	}

	/**
	 * Fills the identifier only when it is missing or empty, so an existing key survives repeated
	 * calls. If a child already exists its value is overwritten in place; otherwise the UUID
	 * string is passed to the child list's addChild.
	 */
	public void assignUUIDToImportDataIdentifier() throws Exception {
		String importDataIdentifier = getImportDataIdentifier();
		
		if (importDataIdentifier == null || importDataIdentifier.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("importDataIdentifier");
			// randomUUID produces a random version 4 UUID, and toString gives its 36-character
			// hyphenated form.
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
	
	/**
	 * The UUID is assigned after the base load, so identifiers read from the document win. Every
	 * loaded record ends up with a key for getZalrotroElementKeyId.
	 */
	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		super.loadDocumentElement(doc, element);
		assignUUIDToImportDataIdentifier();
	}
	
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		// Same order as loadDocumentElement: the base overwrite runs first, then an empty
		// identifier is filled.
		super.loadDocumentElementOverwrite(doc, element);
		assignUUIDToImportDataIdentifier();
	}
	
	@Override
	public String getZalrotroElementKeyId() {
		// Uses the identifier field as the key; after either load method it is non-empty, but on a
		// record built only through setters it stays null until setImportDataIdentifier or
		// assignUUIDToImportDataIdentifier runs.
		return getImportDataIdentifier();
	}
			
	public void removeMasterFileInformation()
	{
		// Clears every child list except importDataIdentifier, so the record keeps the key that
		// getZalrotroElementKeyId returns while all other field values are dropped.
		for (String key : this.childrenAndMeta.keySet()) {
			if (!key.equals("importDataIdentifier")) {
				this.childrenAndMeta.get(key).clearChildren();
			}
		}
	}

	
}
