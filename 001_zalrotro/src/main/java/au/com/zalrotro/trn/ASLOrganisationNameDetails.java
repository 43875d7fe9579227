/*
 * Holds an organisation's name type code and name text as two string child lists under a fixed
 * element name and namespace. Values arrive either through the type code setter or by loading an
 * ASOrganisationDetails DOM element, whose matching children are copied in by local name. The
 * getters then read the first child of each list. The private lookup helpers never create
 * children, while the setter and the loader add one when it is missing.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ASLOrganisationNameDetails extends ZalrotroAbstractBranchElement {

    /**
     * Unlike classes that take a context argument, this one registers both child lists with the
     * fixed context "RP".
     */
    public ASLOrganisationNameDetails() throws ParserConfigurationException {
        this.name = "aslOrganisationNameDetails";
        this.namespace = "http://www.zalrotro.com.au/";

        // OrganisationNameDetails.OrganisationalNameType.Code
        childrenAndMeta.put("OrganisationNameDetails.OrganisationalNameType.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
                        "OrganisationNameDetails.OrganisationalNameType.Code",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data",
                        "OrganisationNameDetails.OrganisationalNameType.Code",
                        "RP", 1, true));
        // OrganisationNameDetails.OrganisationalName.Text
        childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
                        "OrganisationNameDetails.OrganisationalName.Text",
                        "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data",
                        "OrganisationNameDetails.OrganisationalName.Text",
                        "RP", 1, true));

    }

    /**
     * Returns the first child under the key, or null for a null key, an unregistered key or an
     * empty list.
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

    // OrganisationNameDetails.OrganisationalNameType.Code
    public void setOrganisationalNameTypeCode(String value) throws Exception {
        // The constructor registers this key, so cl is expected to be non-null. A null from
        // getChild(0) is treated as no child yet, and one is added before the value is written.
        ZalrotroElementChildList cl = childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
        if (zalrotroStringElement == null) {
            zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
            if (zalrotroStringElement == null) {
                throw new Exception("Error, unable to set organisation name type code");
            }
        }
        zalrotroStringElement.setZalrotroElementValue(value);

    }

    // OrganisationNameDetails.OrganisationalNameType.Code
    public String getOrganisationalNameTypeCode() {
        // Reads the first child's value, so it gives null until the setter or the loader has added
        // one.
        return getChildValue("OrganisationNameDetails.OrganisationalNameType.Code");
    }

    // OrganisationNameDetails.OrganisationalName.Text
    public String getOrganisationalNameText() {
        return getChildValue("OrganisationNameDetails.OrganisationalName.Text");
    }

    // Loads the name details from an ASOrganisationDetails element; other elements are ignored
    public void loadFasV2ActivityStatementList(Document doc, Element element) throws Exception {
        // Elements outside the expected namespace, or with another local name, are skipped
        // silently rather than raising an error.
        if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") ||
                element.getLocalName() == null || !element.getLocalName().equals("ASOrganisationDetails")) {
            return;
        }
        NodeList nodeList = element.getChildNodes();
        // Only element children are examined, and they are matched by local name alone. Each match
        // writes its text content, surrounding whitespace included, into the element returned by
        // getOrAddChild for that key. Unknown names are ignored.
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) node;
                if (el.getLocalName().equals("OrganisationNameDetails.OrganisationalNameType.Code")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("OrganisationNameDetails.OrganisationalNameType.Code");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("OrganisationNameDetails.OrganisationalName.Text")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("OrganisationNameDetails.OrganisationalName.Text");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
            }
        }
    }
}
