/*
 * Represents one fuel tax credit record held only in the zalrotro namespace. Its eight
 * single-value string fields are registered in the constructor and read through getChildValue,
 * which takes the first entry of each list. Only the identifier has a setter:
 * assignUUIDToFuelTaxCreditIdentifier fills it with a random UUID when it is blank, and
 * getZalrotroElementKeyId reports it as the record key. buildDocument wraps the record in a new
 * DOM tree made by the shared DocumentBuilder, and removeMasterFileInformation clears every field
 * except the identifier.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A fuel tax credit master record. It has no SBR mapping, so all its fields live only in the
 * zalrotro namespace.
 */
public class FuelTaxCredit extends ZalrotroAbstractBranchElement  {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Declared as throws Exception because creating the DocumentBuilder can fail. The builder is
     * kept for buildDocument, which creates a new Document on each call.
     */
    public FuelTaxCredit() throws Exception {
        name = "fuelTaxCredit";
        namespace = "http://www.zalrotro.com.au/";
        sbrName = null;
        sbrNamespace = null;
        sbrContext = null;
        // DocumentBuilderFactory setup
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        childrenAndMeta.put("fuelTaxCreditIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditComment", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditComment", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditAccountIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditAccountIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("FTCProvisionIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "FTCProvisionIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("FTCOverclaimedProvisionIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "FTCOverclaimedProvisionIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditUsageType", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditUsageType", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditFuelType", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditFuelType", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditOverrideRate", new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "fuelTaxCreditOverrideRate", null, null, null, 1, true));
    }

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    /**
     * Returns the JavaFX property behind a field instead of its string value, which controls can
     * bind to. It returns null when the field has no entry yet.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        } else {
            return null;
        }
    }

    public String getFuelTaxCreditIdentifier() {
        return getChildValue("fuelTaxCreditIdentifier");
    }

    /**
     * Uses getOrAddChild instead of the private getChild, which returns null for an empty list.
     * The cast relies on the identifier list being registered with ZalrotroStringElement.
     */
    public void setFuelTaxCreditIdentifier(String value) throws Exception  {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("fuelTaxCreditIdentifier");
        gse.setZalrotroElementValue(value);
    }

    public String getFuelTaxCreditComment(){
        return getChildValue("fuelTaxCreditComment");
    }

    public String getFuelTaxCreditAccountIdentifier() {
        return getChildValue("fuelTaxCreditAccountIdentifier");
    }

    public String getFTCProvisionIdentifier() {
        return getChildValue("FTCProvisionIdentifier");
    }

    public String getFTCOverclaimedProvisionIdentifier() {
        return getChildValue("FTCOverclaimedProvisionIdentifier");
    }

    public String getFuelTaxCreditUsageType() {
        return getChildValue("fuelTaxCreditUsageType");
    }

    public String getFuelTaxCreditFuelType() {
        return getChildValue("fuelTaxCreditFuelType");
    }

    public String getFuelTaxCreditOverrideRate() {
        return getChildValue("fuelTaxCreditOverrideRate");
    }

    /**
     * Wraps this record as gx:zalrotro/gx:business/gx:transaction/gx:transactionLine and appends
     * itself to the innermost element. The xmlns:gx declaration must sit on the root so that the
     * prefix is declared in the output.
     */
    public Document buildDocument() throws Exception {
        // Each call starts a separate Document, which then gets the chain gx:zalrotro,
        // gx:business, gx:transaction, gx:transactionLine, with one element per level.
        Document document =  docBuilder.newDocument();
        Element xbrlEl = (Element) document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/",
                "xmlns:gx", "http://www.zalrotro.com.au/");

        document.appendChild(xbrlEl);

        Element businessEl = (Element) document.createElementNS("http://www.zalrotro.com.au/",
                "gx:business");

        xbrlEl.appendChild(businessEl);

        Element transactionEl = (Element) document.createElementNS("http://www.zalrotro.com.au/",
                "gx:transaction");

        businessEl.appendChild(transactionEl);

        Element transactionLineEl = (Element) document
                .createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");

        transactionEl.appendChild(transactionLineEl);

        // appendToElement is given the same Document that created the wrapper elements, so the
        // record's nodes are built in that document under gx:transactionLine.
        this.appendToElement(document, transactionLineEl);

        return document;
    }

    public void assignUUIDToFuelTaxCreditIdentifier() throws Exception {

        String fuelTaxCreditIdentifier = this.getFuelTaxCreditIdentifier();
        // Both null and an empty string count as blank, while a non-empty identifier is kept.
        // Calling this twice therefore leaves the first UUID in place.
        if (fuelTaxCreditIdentifier == null || fuelTaxCreditIdentifier.isEmpty()) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("fuelTaxCreditIdentifier");
            // UUID.toString gives 36 characters: hex digits in groups of 8, 4, 4, 4 and 12, joined
            // by hyphens.
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            // If the list already has an entry, for example one holding an empty string, that
            // entry's value is overwritten. Otherwise a new entry is added from the UUID string.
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
        // The key stays null or empty until an identifier is set or assigned.
        return getFuelTaxCreditIdentifier();
    }

    /**
     * Calls clearChildren on every registered list except fuelTaxCreditIdentifier, so the record's
     * key is left untouched.
     */
    public void removeMasterFileInformation() {
        for (String key : childrenAndMeta.keySet()) {
            if(key.equals("fuelTaxCreditIdentifier")) {
                continue;
            }
            ZalrotroElementChildList childList = childrenAndMeta.get(key);
            childList.clearChildren();
        }
    }

}
