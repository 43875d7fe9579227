/*
 * Models one credential entry from a credential store XML document, keeping four attributes as
 * JavaFX string properties and twelve values as string child lists. loadDocumentElement checks the
 * element's name and namespace, copies the attributes, and passes each child element to
 * addChildElement. It then runs the expiry check once, so the result and the formatted date are
 * cached. toString and the key accessors read from that loaded state, and toString labels the
 * entry as expired when the notAfter date is before today. setChildValue writes child values
 * directly and leaves the expiry cache as it was.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AUSKeyCredential extends ZalrotroAbstractBranchElementLoadOk {
    /**
     * These hold XML attributes of the credential element, which the child lists do not represent;
     * loadDocumentElement fills them in.
     */
    private SimpleStringProperty id = new SimpleStringProperty();
    private SimpleStringProperty credentialType = new SimpleStringProperty();
    private SimpleStringProperty credentialSalt = new SimpleStringProperty();
    private SimpleStringProperty integrityValue = new SimpleStringProperty();

    /**
     * The pattern gives a two-digit day, the short month name in the default locale and a
     * four-digit year; it formats the expiry date that toString shows.
     */
    protected DateTimeFormatter prettyDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
    /**
     * A non-null formatted date marks the expiry result as already computed. While notAfter is
     * missing, this stays null, so the check runs again on every call.
     */
    private String cachedNotAfterFormatted = null;
    private boolean cachedNotAfterIsValid = false;

    /**
     * Registers twelve string child lists, all in the credential store namespace and with no SBR
     * names or context.
     */
    public AUSKeyCredential() throws ParserConfigurationException {
        this.name = "credential";
        this.namespace = "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore";

        // id, credentialType, credentialSalt and integrityValue are attributes, not child elements,
        // so they are not included here

        // name1
        childrenAndMeta.put("name1", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "name1", null, null, null, 1, true));
        // name2
        childrenAndMeta.put("name2", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "name2", null, null, null, 1, true));
        // abn
        childrenAndMeta.put("abn", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "abn", null, null, null, 1, true));
        // legalName
        childrenAndMeta.put("legalName", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "legalName", null, null, null, 1, true));
        // personId
        childrenAndMeta.put("personId", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "personId", null, null, null, 1, true));

        // serialNumber
        childrenAndMeta.put("serialNumber", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "serialNumber", null, null, null, 1, true));
        // creationDate
        childrenAndMeta.put("creationDate", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "creationDate", null, null, null, 1, true));
        // notBefore
        childrenAndMeta.put("notBefore", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "notBefore", null, null, null, 1, true));
        // notAfter
        childrenAndMeta.put("notAfter", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "notAfter", null, null, null, 1, true));
        // sha1fingerprint
        childrenAndMeta.put("sha1fingerprint", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "sha1fingerprint", null, null, null, 1, true));
        // publicCertificate
        childrenAndMeta.put("publicCertificate", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "publicCertificate", null, null, null, 1, true));
        // protectedPrivateKey
        childrenAndMeta.put("protectedPrivateKey", new ZalrotroElementChildList(ZalrotroStringElement.class,
                "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "protectedPrivateKey", null, null, null, 1, true));
        }

    /**
     * Returns the first child under the key, or null for a null key, an unknown key or an empty
     * list.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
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
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    /**
     * childName must be a registered key of a string list, because an unknown key gives a null
     * list and the addChild call then fails. An existing first child is overwritten rather than a
     * second one being added.
     */
    public void setChildValue (String childName, String value) throws Exception {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(childName);
        if (zalrotroStringElement == null) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
            zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
        }
        zalrotroStringElement.setZalrotroElementValue(value);
    }

    /**
     * Parses notAfter with ISO_DATE_TIME, which needs both a date and a time and throws
     * DateTimeParseException on other text instead of returning null. Only the date part is kept,
     * so the time and offset are dropped. A notAfter on today's date still counts as valid; only a
     * date strictly before LocalDate.now() marks the credential expired.
     */
    private boolean notAfterIsValid () {
        if (cachedNotAfterFormatted != null) return cachedNotAfterIsValid;
        String notAfterStr = getChildValue ("notAfter");
        if (notAfterStr == null || notAfterStr.isEmpty()) {
            cachedNotAfterIsValid = false;
            cachedNotAfterFormatted = null;
            return false;
        }
        TemporalAccessor notAfterT = DateTimeFormatter.ISO_DATE_TIME.parse(notAfterStr);
        if (notAfterT == null) {
            cachedNotAfterIsValid = false;
            cachedNotAfterFormatted = null;
            return false;
        }
        LocalDate notAfter = LocalDate.from (notAfterT);
        LocalDate today = LocalDate.now();
        if (notAfter == null || today == null) {
            cachedNotAfterIsValid = false;
            cachedNotAfterFormatted = null;
            return false;
        }
        if (notAfter.isBefore(today)) {
            cachedNotAfterIsValid = false;
            // The formatted date is cached for expired credentials too, because toString prints it
            // after "Expired:".
            cachedNotAfterFormatted = prettyDateFormatter.format(notAfter);
            return false;
        }
        cachedNotAfterIsValid = true;
        cachedNotAfterFormatted = prettyDateFormatter.format(notAfter);
        return true;
    }

    @Override
    public void addChildElement (Document doc, Element childElement) throws Exception {
        // Failures from the inherited loader are printed and swallowed, so one bad child element
        // does not stop the credential's remaining children from loading.
        try {
            super.addChildElement(doc, childElement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDocumentElement (Document doc, Element element) throws Exception {
        // A mismatched element raises an exception naming the local name that was offered.
        if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals(getZalrotroElementNamespace()) ||
                element.getLocalName() == null || !element.getLocalName().equals(getZalrotroElementName())) {
            throw new Exception("Error: attempt to load " + element.getLocalName() + " into " + getZalrotroElementName());
        }
        // for a credential we need to extract id and some other attributes, not just child elements
        id.setValue(element.getAttribute("id"));
        credentialType.setValue(element.getAttribute("credentialType"));
        credentialSalt.setValue(element.getAttribute("credentialSalt"));
        integrityValue.setValue(element.getAttribute("integrityValue"));

        // Only element nodes are passed on; text and other nodes between the children are skipped.
        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                addChildElement (doc, (Element) node);
            }
        }

        // This has to follow the loop, because it reads the notAfter child that the loop loads.
        notAfterIsValid(); // to force caching ...
    }

    public String getId () { return id.getValue(); }

    /**
     * Returns the live property object, so a caller can bind to it or change the stored attribute
     * value.
     */
    public SimpleStringProperty getCredentialType() {
        return credentialType;
    }

    public SimpleStringProperty getCredentialSalt() {
        return credentialSalt;
    }

    public SimpleStringProperty getIntegrityValue() {
        return integrityValue;
    }

    public String getProtectedPrivateKey () { return getChildValue("protectedPrivateKey"); }
    public String getPublicCertificate () { return getChildValue("publicCertificate"); }

    @Override
    public String toString () {
        // Both branches join name1 and name2 with a space and trim the result. A missing value
        // prints as the text null, and if no formatted date was cached the expired label reads
        // "Expired: null".
        if (notAfterIsValid()) {
            String name = getChildValue("name1") + " " +
                    getChildValue("name2");
            name = name.trim();
            String abn = getChildValue ("abn");
            String legalName = getChildValue ("legalName");
            return name + ", ABN: " + abn + ", legal name: " + legalName + " (id: " + id.getValue() + ")";
        } else {
            String name = getChildValue("name1") + " " +
                    getChildValue("name2");
            name = name.trim();
            String abn = getChildValue ("abn");
            String legalName = getChildValue ("legalName");
            return "Expired: " + cachedNotAfterFormatted +
                    ", " + name + ", ABN: " + abn + ", legal name: " + legalName + " (id: " + id.getValue() + ")";
        }
    }

    /**
     * The credential's id attribute serves as both its key id and its key value.
     */
    @Override
    public String getZalrotroElementKeyId() {
        return getId();
    }

    @Override
    public String getZalrotroElementKeyValue () {
        return getId ();
    }
}
