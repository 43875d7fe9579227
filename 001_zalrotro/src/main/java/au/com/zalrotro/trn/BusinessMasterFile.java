/*
 * Models one business master-file record as a branch element whose fields live in the inherited
 * childrenAndMeta map, with one child list per element name, all in the same namespace. The
 * constructor registers every list up front, so later lookups by name find a list even before any
 * child has been added. String fields are read and written through getChild, getChildValue and
 * setChildValue, which only touch the first child of a list, while address, contact, fee and
 * payment fields have their own typed getters. Date fields are stored as ISO year-month-day text
 * and converted to and from LocalDate in the accessors. buildDocument turns the record into a
 * fresh namespace-aware DOM document, using the builder made in the constructor.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one business record as named child lists under the "businessMasterFile" name in the Zalrotro
 * namespace, and can write itself out as a standalone XML document.
 */
public class BusinessMasterFile extends ZalrotroAbstractBranchElement {
    /**
     * Created once per instance and reused by every buildDocument call. Namespace awareness is
     * switched on before the builder is made, because a builder keeps the settings the factory had
     * when it was created.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Declared to throw because newDocumentBuilder can fail with a ParserConfigurationException.
     * Every child list is registered here while still empty; the string-valued lists pass true as
     * their last argument and the typed ones pass false.
     */
    public BusinessMasterFile() throws Exception {
        super();
        this.namespace = "http://www.zalrotro.com.au/";
        this.name = "businessMasterFile";
        this.docFactory = DocumentBuilderFactory.newInstance();
        this.docFactory.setNamespaceAware(true);
        this.docBuilder = this.docFactory.newDocumentBuilder();

        // In each registration the map key and the element name are the same string, which is what
        // lets getChildValue and the named getters find a field by its element name.
        this.childrenAndMeta.put("businessIdentifier", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIdentifier",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessLegalName", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessLegalName",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessTradingName", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessTradingName",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessActivityDescription", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessActivityDescription",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessActivityCode", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessActivityCode",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessDescription", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessDescription",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessABN", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessABN",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessABNBranch", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessABNBranch",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessWPN", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessWPN",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessTFN", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessTFN",
                null, null, null, 1, true));
        this.childrenAndMeta.put("ledgerStartDate", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ledgerStartDate",
                null, null, null, 1, true));
        this.childrenAndMeta.put("ledgerEndDate", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ledgerEndDate",
                null, null, null, 1, true));
        this.childrenAndMeta.put("SoftwareInformationBusinessManagementSystemId", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SoftwareInformationBusinessManagementSystemId",
                null, null, null, 1, true));
        // The address, contact, fee and payment children use their own element classes. getChild
        // must not be used for them, because it casts to ZalrotroStringElement.
        this.childrenAndMeta.put("businessBusinessAddress", new ZalrotroElementChildList(
                TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "businessBusinessAddress",
                null, null, null, 1, false));
        this.childrenAndMeta.put("businessPostalAddress", new ZalrotroElementChildList(
                TFND0004AddressDetailsBusiness.class, "http://www.zalrotro.com.au/", "businessPostalAddress",
                null, null, null, 1, false));
        this.childrenAndMeta.put("businessElectronicContact", new ZalrotroElementChildList(
                ElectronicContact.class, "http://www.zalrotro.com.au/", "businessElectronicContact",
                null, null, null, 1, false));
        this.childrenAndMeta.put("businessIsRegisteredForGST", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessIsRegisteredForGST",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessWebsite", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessWebsite",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessMasterFileLicenseFeeLevel", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessMasterFileLicenseFeeLevel",
                null, null, null, 1, true));
        this.childrenAndMeta.put("businessMasterFileLicenseExpires", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessMasterFileLicenseExpires",
                null, null, null, 1, true));
        this.childrenAndMeta.put("licenseFee", new ZalrotroElementChildList(
                LicenseFee.class, "http://www.zalrotro.com.au/", "licenseFee",
                null, null, null, 1, false));
        this.childrenAndMeta.put("businessPaymentInstruction", new ZalrotroElementChildList(
                PaymentInstruction.class, "http://www.zalrotro.com.au/", "businessPaymentInstruction",
                null, null, null, 1, false));
        }

    /**
     * Returns null both when no list is registered under the name and when the list is empty, so
     * callers cannot tell these two cases apart. Otherwise it returns the first child, and any
     * later children are ignored.
     */
    public ZalrotroStringElement getChild(String childName) {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
            }
        }
        return null;
    }

    /**
     * Only updates a child that already exists. If the list is empty, nothing is created and the
     * value is dropped without an error, so the date setters below change the stored text only
     * after a child for that field has been added.
     */
    protected void setChildValue(String name, String value) throws Exception {
        ZalrotroStringElement gse = getChild(name);
        if (gse != null) {
            gse.setZalrotroElementValue(value);
        }
        return;
    }

    /**
     * Gives null for an unknown or empty list. Otherwise it gives whatever text the first child
     * holds, which may itself be empty.
     */
    public String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Picks the first non-empty value among identifier, legal name and ABN, treating the empty
     * string like null. For example, with identifier "" and legal name "L" the key is "L". If all
     * three are unusable, the ABN's own value is returned, so the result can be null or empty.
     */
    @Override
    public String getZalrotroElementKeyId() {
        String result = getChildValue("businessIdentifier");
        if ((result == null) || (result.equals(""))) {
            result = getChildValue("businessLegalName");
        }
        if ((result == null) || (result.equals(""))) {
            result = getChildValue("businessABN");
        }
        return result;
    }

    /**
     * Uses the same fallback rule as the key, but in display order: legal name, trading name, ABN,
     * then identifier. A record with only an identifier set therefore shows that identifier as its
     * value.
     */
    @Override
    public String getZalrotroElementValue() {
        String result = getChildValue("businessLegalName");
        if ((result == null) || (result.equals(""))) {
            result = getChildValue("businessTradingName");
        }
        if ((result == null) || (result.equals(""))) {
            result = getChildValue("businessABN");
        }
        if ((result == null) || (result.equals(""))) {
            result = getChildValue("businessIdentifier");
        }
        return result;
    }

    /**
     * Each plain getter below returns the raw text of the first child of the named list, or null
     * when that list has no child.
     */
    public String getBusinessIdentifier() {
        return getChildValue("businessIdentifier");
    }

    public String getBusinessABN() {
        return getChildValue("businessABN");
    }

    public String getBusinessLegalName() {
        return getChildValue("businessLegalName");
    }

    public String getBusinessTradingName() {
        return getChildValue("businessTradingName");
    }

    public String getBusinessDescription() {
        return getChildValue("businessDescription");
    }

    public String getBusinessABNBranch() {
        return getChildValue("businessABNBranch");
    }

    public String getBusinessWPN() {
        return getChildValue("businessWPN");
    }

    public String getBusinessTFN() {
        return getChildValue("businessTFN");
    }

    public String getLedgerStartDate() {
        return getChildValue("ledgerStartDate");
    }

    /**
     * Parses with ISO_LOCAL_DATE, so only hyphenated year-month-day text succeeds. Null, empty and
     * unparseable text all give null rather than an exception.
     */
    public LocalDate getLedgerStartDateAsDate() {
        String date = getLedgerStartDate();
        if ((date != null) && (!date.isEmpty())) {
            try {
                return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public String getLedgerEndDate() {
        return getChildValue("ledgerEndDate");
    }

    /**
     * Mirrors getLedgerStartDateAsDate for the end date and returns null in the same cases.
     */
    public LocalDate getLedgerEndDateAsDate() {
        String date = getLedgerEndDate();
        if ((date != null) && (!date.isEmpty())) {
            try {
                return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public String getSoftwareInformationBusinessManagementSystemId() {
        return getChildValue("SoftwareInformationBusinessManagementSystemId");
    }

    public String getBusinessIsRegisteredForGST() {
        return getChildValue("businessIsRegisteredForGST");
    }

    public String getBusinessWebsite() {
        return getChildValue("businessWebsite");
    }

    public String getBusinessMasterFileLicenseFeeLevel() {
        return getChildValue("businessMasterFileLicenseFeeLevel");
    }

    public String getBusinessMasterFileLicenseExpires() {
        return getChildValue("businessMasterFileLicenseExpires");
    }

    /**
     * Reads the stored text directly rather than through getBusinessMasterFileLicenseExpires, with
     * the same parsing and null rules as the ledger dates.
     */
    public LocalDate getBusinessMasterFileLicenseExpiresAsDate() {
        String date = getChildValue("businessMasterFileLicenseExpires");
        if ((date != null) && (!date.isEmpty())) {
            try {
                return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike setChildValue, this goes through getOrAddChild, so the value is stored even when no
     * child existed yet. The cast relies on this list holding string elements.
     */
    public void setSoftwareInformationBusinessManagementSystemId(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SoftwareInformationBusinessManagementSystemId");
        gse.setZalrotroElementValue(value);
        return;
    }

    /**
     * Typed counterpart of getChild for the business address. It returns null when no address has
     * been added.
     */
    public TFND0004AddressDetailsBusiness getBusinessBusinessAddress() {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("businessBusinessAddress");
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return (TFND0004AddressDetailsBusiness)zalrotroElementChildList.getChild(0);
            }
        }
        return null;
    }

    /**
     * Same first-child lookup for the postal address, which shares the address class with the
     * business address.
     */
    public TFND0004AddressDetailsBusiness getBusinessPostalAddress() {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("businessPostalAddress");
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return (TFND0004AddressDetailsBusiness)zalrotroElementChildList.getChild(0);
            }
        }
        return null;
    }

    /**
     * Same first-child lookup, cast to the contact type registered for this list.
     */
    public ElectronicContact getBusinessElectronicContact() {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("businessElectronicContact");
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return (ElectronicContact)zalrotroElementChildList.getChild(0);
            }
        }
        return null;
    }

    public void assignNewUUIDToBusinessIdentifier() throws Exception {
        // assign uuid to businessIdentifier and overwrite existing
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("businessIdentifier");
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        // When children exist, only the first one is rewritten. When there are none, addChild
        // creates one holding the UUID text, so after this call the list has at least one child.
        // The else branch relies on the constructor having registered the list.
        if ((zalrotroElementChildList != null) && (zalrotroElementChildList.getChildCount() > 0)) {
            ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
            gse.setZalrotroElementValue(uuidString);
        } else {
            zalrotroElementChildList.addChild(uuidString);
        }
        return;
    }

    public void assignUUIDToBusinessIdentifier() throws Exception {
        // keep existing uuid if present otherwise assign one
        String businessIdentifier = getBusinessIdentifier();
        // The empty string counts as absent, so a blank identifier gets a new UUID, while any
        // non-empty value is kept whether or not it is a UUID.
        if ((businessIdentifier == null) || (businessIdentifier.equals(""))) {
            assignNewUUIDToBusinessIdentifier();
        }
        return;
    }

    /**
     * Read-only, and returns null when no fee has been added, unlike getOrAddLicenseFee, which
     * creates one. Both read the list without a null check and rely on the constructor having
     * registered it.
     */
    public LicenseFee getLicenseFee() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("licenseFee");
        if (zalrotroElementChildList.getChildCount() == 0) {
            return null;
        } else {
            return (LicenseFee)zalrotroElementChildList.getChild(0);
        }
    }

    /**
     * On the first call, the no-argument addChild creates an empty fee. Later calls return that
     * same first child instead of adding more.
     */
    public LicenseFee getOrAddLicenseFee() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("licenseFee");
        if (zalrotroElementChildList.getChildCount() == 0) {
            return (LicenseFee)zalrotroElementChildList.addChild();
        } else {
            return (LicenseFee)zalrotroElementChildList.getChild(0);
        }
    }

    /**
     * The output wraps this record in gx:zalrotro, then gx:business, and appends the children under
     * gx:business rather than under the root.
     */
    public Document buildDocument() throws Exception {

        // root element
        Document document = docBuilder.newDocument();
        // Each call builds a new document. The root uses the gx prefix for the namespace, and the
        // same prefix is reused for the business wrapper.
        Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // The explicit xmlns declaration makes the gx prefix binding appear on the root when the
        // document is serialised, instead of leaving it to the serialiser to add.
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(xbrlEl);
        Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        // The owning document is passed along because DOM nodes can only be appended inside the
        // document that created them.
        appendToElement(document, businessEl);
        return document;
    }

    /**
     * A null date passes null on to setChildValue. A non-null date is written as ISO
     * year-month-day text, which getLedgerStartDateAsDate parses back to an equal date. In both
     * cases nothing is stored unless a child already exists.
     */
    public void setLedgerStartDate(LocalDate startDate) throws Exception {
        if (startDate == null) {
            setChildValue("ledgerStartDate", null);
        } else {
            setChildValue("ledgerStartDate", DateTimeFormatter.ISO_LOCAL_DATE.format(startDate));
        }
        return;
    }

    /**
     * Same as setLedgerStartDate, for the end date. Neither setter compares the end date with the
     * start date.
     */
    public void setLedgerEndDate(LocalDate endDate) throws Exception {
        if (endDate == null) {
            setChildValue("ledgerEndDate", null);
        } else {
            setChildValue("ledgerEndDate", DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
        }
        return;
    }

    /**
     * Like getLicenseFee, this reads the list without a null check and relies on the constructor's
     * registration. A null result means no payment instruction has been added.
     */
    public PaymentInstruction getBusinessPaymentInstruction() {
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("businessPaymentInstruction");
        if (zalrotroElementChildList.getChildCount() == 0) {
            return null;
        } else {
            return (PaymentInstruction)zalrotroElementChildList.getChild(0);
        }
    }
}
