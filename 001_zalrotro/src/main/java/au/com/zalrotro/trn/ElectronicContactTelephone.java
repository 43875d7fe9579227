/*
 * Models a telephone contact as four string children (usage code, service line code, area code and
 * minimal number), each mapped to the SBR element of the same name in the pyde.02.00 data
 * namespace under context RP. The constructor registers those lists by key. setTelephoneUsageCode
 * fills only the usage code, while loadFasV2ActivityStatement walks a DOM element and copies the
 * text of each recognised child into the matching list. getChild and getChildValue read back the
 * first child of a list by its key, following the same pattern as the email contact class, with
 * different keys and a different accepted element name.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronicContactTelephone extends ZalrotroAbstractBranchElement {

    /**
     * The caller chooses this element's own namespace, name and SBR mapping, but the child lists
     * always use the zalrotro namespace and fixed SBR names.
     */
    public ElectronicContactTelephone(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // Add my children
        childrenAndMeta.put("ElectronicContact.Telephone.Usage.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.Usage.Code",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.Telephone.Usage.Code", "RP", 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.ServiceLine.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.ServiceLine.Code",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.Telephone.ServiceLine.Code", "RP", 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.Area.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.Area.Code",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.Telephone.Area.Code", "RP", 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.Minimal.Number",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.Minimal.Number",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.Telephone.Minimal.Number", "RP", 1, true));
    }

    /**
     * Returns null for a null name, an unregistered key or an empty list, and otherwise the list's
     * first child; later children are never reached through this method.
     */
    private ZalrotroElement getChild(String childName) {
        if (null == childName) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (null != zalrotroElementChildList) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return ((ZalrotroElement) zalrotroElementChildList.getChild(0));
            }
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (null != zalrotroStringElement) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }


    /**
     * Writes into the first usage-code child when the list yields one and creates a child
     * otherwise; it throws only if creation returns null.
     */
    public void setTelephoneUsageCode(String value) throws Exception {
        ZalrotroElementChildList childList = childrenAndMeta.get("ElectronicContact.Telephone.Usage.Code");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) childList.getChild(0);
        if (null == zalrotroStringElement) {
            zalrotroStringElement = (ZalrotroStringElement) childList.addChild();
            if (null == zalrotroStringElement) {
                throw (new Exception("Error, unable to set telephone usage code"));
            }
        }
        zalrotroStringElement.setZalrotroElementValue(value);
    }

    /**
     * Proceeds only for ASOrganisationContactTelephone in the socialaccounts 2011-03-31 namespace;
     * any other element leaves this object unchanged. The namespace and the local name are both
     * null-checked before equals is called on them, because either can be null.
     */
    public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception {
        if(null != element.getNamespaceURI() && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") &&
                null != element.getLocalName() && element.getLocalName().equals("ASOrganisationContactTelephone")){
            NodeList nodeList = element.getChildNodes();
            // Scans only immediate element children, skipping text and comment nodes and not
            // descending further. Each of the four known local names is routed to the list with
            // the same key, and any other tag is ignored.
            for(int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) node;
                    // The source tag names equal the registration keys, so the text of an
                    // ElectronicContact.Telephone.Area.Code child, for example, lands in the list
                    // registered under that same key.
                    if (childElement.getLocalName().equals("ElectronicContact.Telephone.Usage.Code")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.Telephone.Usage.Code");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    } else if (childElement.getLocalName().equals("ElectronicContact.Telephone.ServiceLine.Code")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.Telephone.ServiceLine.Code");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    } else if (childElement.getLocalName().equals("ElectronicContact.Telephone.Area.Code")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.Telephone.Area.Code");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    } else if (childElement.getLocalName().equals("ElectronicContact.Telephone.Minimal.Number")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.Telephone.Minimal.Number");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    }
                }
            }
        }
    }

}
