/*
 * Models an email contact that carries a usage code and an address text, each a string child
 * mapped to the SBR element of the same name in the pyde.02.00 data namespace under context RP.
 * Values arrive either one at a time through setElectronicMailUsageCode or in bulk from a DOM
 * element through loadFasV2ActivityStatement, which matches child tags by local name and stores
 * their text. The private getChild and getChildValue pair reads back the first child of a
 * registered list.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronicContactElectronicMail extends ZalrotroAbstractBranchElement {

    /**
     * This element's own namespace comes from the caller, but both children always use the
     * zalrotro namespace and the fixed SBR mapping.
     */
    public ElectronicContactElectronicMail(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // Add my children
        childrenAndMeta.put("ElectronicContact.ElectronicMail.Usage.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.ElectronicMail.Usage.Code",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.ElectronicMail.Usage.Code", "RP", 1, true));
        childrenAndMeta.put("ElectronicContact.ElectronicMail.Address.Text",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.ElectronicMail.Address.Text",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "ElectronicContact.ElectronicMail.Address.Text", "RP", 1, true));
    }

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
     * Reuses the first usage-code child if the list yields one and otherwise adds a new child; if
     * adding also yields null, an Exception is thrown and nothing is set.
     */
    public void setElectronicMailUsageCode(String value) throws Exception {
        ZalrotroElementChildList childList = childrenAndMeta.get("ElectronicContact.ElectronicMail.Usage.Code");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) childList.getChild(0);
        if (null == zalrotroStringElement) {
            zalrotroStringElement = (ZalrotroStringElement) childList.addChild();
            if (null == zalrotroStringElement) {
                throw (new Exception("Error, unable to set electronic mail usage code"));
            }
        }
        zalrotroStringElement.setZalrotroElementValue(value);
    }

    /**
     * Acts only when the element is ASOrganisationContactEmail in the socialaccounts 2011-03-31
     * namespace; any other element is ignored without error. The null checks keep equals from
     * being called on null, since getNamespaceURI and getLocalName can return null.
     */
    public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception {
        if(null != element.getNamespaceURI() && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") &&
                null != element.getLocalName() && element.getLocalName().equals("ASOrganisationContactEmail")){
            NodeList nodeList = element.getChildNodes();
            // Only direct element children are examined, so text, whitespace and comment nodes are
            // skipped and deeper descendants are not visited. Unrecognised tags are ignored, and
            // getTextContent gathers all descendant text of a matched tag.
            for(int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) node;
                    if (childElement.getLocalName().equals("ElectronicContact.ElectronicMail.Usage.Code")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.ElectronicMail.Usage.Code");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    } else if (childElement.getLocalName().equals("ElectronicContact.ElectronicMail.Address.Text")) {
                        ZalrotroStringElement stringElement = (ZalrotroStringElement) getOrAddChild("ElectronicContact.ElectronicMail.Address.Text");
                        stringElement.setZalrotroElementValue(childElement.getTextContent());
                    }
                }
            }
        }
    }

}
