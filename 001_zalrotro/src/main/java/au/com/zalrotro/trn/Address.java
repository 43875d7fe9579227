/*
 * Holds a postal address as six single-string children of a branch element whose name, namespace
 * and SBR metadata are supplied by the caller. Values arrive through the plain setters, which all
 * go through setChildValue, or from loadFasV2CounterpartyList, which copies matching children of a
 * DOM address element into the same fields. Getters read the first stored child. The Property
 * getters expose that child's JavaFX SimpleStringProperty for binding. Both kinds of getter return
 * null until the field has been set.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Address extends ZalrotroAbstractBranchElement {

    /**
     * The element's own identity and SBR metadata come from the caller, while the six children are
     * always registered with the zalrotro namespace and null SBR arguments.
     */
    public Address(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        super();
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        childrenAndMeta.put("addressLine1", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressLine1", null, null, null, 1, true));
        childrenAndMeta.put("addressLine2", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressLine2", null, null, null, 1, true));
        childrenAndMeta.put("addressLocality", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressLocality", null, null, null, 1, true));
        childrenAndMeta.put("addressState", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressState", null, null, null, 1, true));
        childrenAndMeta.put("addressPostcode", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressPostcode", null, null, null, 1, true));
        childrenAndMeta.put("addressCountry", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "addressCountry", null, null, null, 1, true));
    }

    /**
     * Returns the first child under the key, or null for a null or unknown key or an empty list.
     */
    private ZalrotroElement getChild(String childName) {
        if(childName == null)
            return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0)
                return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    /**
     * Null means the field was never set or has been cleared. Assumes every registered child is a
     * ZalrotroStringElement.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    /**
     * Returns the JavaFX property of the first child, or null while that child does not exist, so
     * a binding attempted before any value is set has nothing to attach to.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementProperty();
        return null;
    }

    /**
     * Acts only when both the element's namespace URI and its local name match the
     * identifierAddress element; any other element is ignored without error. Only element children
     * are examined, so text and comment nodes are skipped. Children are matched by local name
     * alone, without checking their namespace, and unrecognised names are passed over.
     */
    public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception {
        if(element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/bus/2010-04-12") && element.getLocalName() != null && element.getLocalName().equals("identifierAddress")) {
            NodeList nodeList = element.getChildNodes();
            for(int i = 0; i < nodeList.getLength(); i++) {
                Node nodeElement = nodeList.item(i);
                if(nodeElement.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) nodeElement;

                    // Each source name maps to one field, for example identifierCity to
                    // addressLocality and identifierZipOrPostalCode to addressPostcode; the
                    // child's whole text content, including text nested inside it, becomes the
                    // value.
                    if(el.getLocalName().equals("identifierStreet")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressLine1");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if (el.getLocalName().equals("identifierAddressStreet2")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressLine2");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("identifierCity")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressLocality");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("identifierStateOrProvince")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressState");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if (el.getLocalName().equals("identifierZipOrPostalCode")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressPostcode");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if (el.getLocalName().equals("identifierCountry")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("addressCountry");
                        gse.setZalrotroElementValue(el.getTextContent());

                    }

                }
            }
        }
    }


    /**
     * A null value removes every child from the field's list, so the matching getter returns null
     * afterwards; a null for an unregistered name does nothing. A non-null value is written to the
     * child returned by getOrAddChild, and is silently dropped if that returns null.
     */
    protected void setChildValue(String name, String value) throws Exception {
        if(value == null) {
            ZalrotroElementChildList gecl = childrenAndMeta.get(name);
            if(gecl != null)
                gecl.clearChildren();
            return;
        }
        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild(name);
        if(gse != null)
            gse.setZalrotroElementValue(value);
    }


    public String getAddressLine1() {
        return getChildValue("addressLine1");
    }

    /**
     * Goes through setChildValue, so passing null clears the line instead of storing a null value;
     * the same holds for every setter below.
     */
    public void setAddressLine1(String value) throws Exception {
        setChildValue("addressLine1", value);
    }

    /**
     * Returns null until addressLine1 has been given a non-null value.
     */
    public SimpleStringProperty getAddressLine1Property() {
        return getChildProperty("addressLine1");
    }

    public String getAddressLine2() {
        return getChildValue("addressLine2");
    }

    public void setAddressLine2(String value) throws Exception {
        setChildValue("addressLine2", value);
    }

    public SimpleStringProperty getAddressLine2Property() {
        return getChildProperty("addressLine2");
    }

    public String getAddressLocality() {
        return getChildValue("addressLocality");
    }

    public void setAddressLocality(String value) throws Exception {
        setChildValue("addressLocality", value);
    }

    public SimpleStringProperty getAddressLocalityProperty() {
        return getChildProperty("addressLocality");
    }

    public String getAddressState() {
        return getChildValue("addressState");
    }

    public void setAddressState(String value) throws Exception {
        setChildValue("addressState", value);
    }

    public SimpleStringProperty getAddressStateProperty() {
        return getChildProperty("addressState");
    }

    public String getAddressPostcode() {
        return getChildValue("addressPostcode");
    }

    public void setAddressPostcode(String value) throws Exception {
        setChildValue("addressPostcode", value);
    }

    public SimpleStringProperty getAddressPostcodeProperty() {
        return getChildProperty("addressPostcode");
    }

    public String getAddressCountry() {
        return getChildValue("addressCountry");
    }

    public void setAddressCountry(String value) throws Exception {
        setChildValue("addressCountry", value);
    }

    public SimpleStringProperty getAddressCountryProperty() {
        return getChildProperty("addressCountry");
    }



}
