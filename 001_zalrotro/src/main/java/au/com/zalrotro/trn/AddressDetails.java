/*
 * Holds an SBR address as eleven single-string children, each registered under its SBR element
 * name with the pyde data namespace and the RP context argument. Values are filled one at a time,
 * as setAddressDetailsUsageCode does for the usage code, or in bulk by loadFasV2ActivityStatement.
 * That method reads a DOM element and copies each recognised child into the field of the same
 * name. Stored values are read back through getChild and getChildValue, which look only at the
 * first child of each list.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AddressDetails extends ZalrotroAbstractBranchElement {
    /**
     * Name, namespace and SBR metadata for the element itself come from the caller. Each child key
     * below doubles as its zalrotro name and its SBR name, which is what lets the loader match
     * source elements to keys by identical local name.
     */
    public AddressDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        super();
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        childrenAndMeta.put("AddressDetails.OverseasAddress.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.OverseasAddress.Indicator", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.OverseasAddress.Indicator", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Usage.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Usage.Code", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Usage.Code", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Line1.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line1.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Line1.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Line2.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line2.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Line2.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Line3.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line3.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Line3.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Line4.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line4.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Line4.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.LocalityName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.LocalityName.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.LocalityName.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Postcode.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Postcode.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Postcode.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.StateOrTerritory.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.StateOrTerritory.Code", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.StateOrTerritory.Code", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.CountryName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.CountryName.Text", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.CountryName.Text", "RP", 1, true));
        childrenAndMeta.put("AddressDetails.Country.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Country.Code", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "AddressDetails.Country.Code", "RP", 1, true));
    }

    /**
     * Returns the first child under the key, or null when the key is null, unregistered or still
     * empty; later children are ignored.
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
     * Null means the field was never set. Assumes every registered child is a ZalrotroStringElement.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    /**
     * Reads the first child directly from the list. When that yields null, a child is added, and a
     * plain Exception is thrown if adding also yields null, so callers must handle the checked
     * exception.
     */
    public void setAddressDetailsUsageCode(String value) throws Exception {
        // The list is used without a null check, so this key must stay registered in the
        // constructor.
        ZalrotroElementChildList cl = childrenAndMeta.get("AddressDetails.Usage.Code");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)cl.getChild(0);
        if(zalrotroStringElement == null) {
            zalrotroStringElement = (ZalrotroStringElement)cl.addChild();
            if(zalrotroStringElement == null)
                throw new Exception("Error, unable to set organisation name type code");
        }
        // Overwrites any earlier usage code; the value is not compared with any list of codes
        // here.
        zalrotroStringElement.setZalrotroElementValue(value);
    }


    /**
     * Does nothing unless the element is ASOrganisationAddressDetails in the expected namespace.
     * Its element children are walked in document order and matched by local name only, with their
     * namespace unchecked.
     */
    public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception {
        if(element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") && element.getLocalName() != null && element.getLocalName().equals("ASOrganisationAddressDetails")) {
            NodeList nodeList = element.getChildNodes();
            for(int i = 0; i < nodeList.getLength(); i++) {
                Node nodeElement = nodeList.item(i);
                if(nodeElement.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) nodeElement;

                    // The usage code and the text fields are passed to the setter exactly as
                    // getTextContent returns them, including text from nested nodes.
                    if(el.getLocalName().equals("AddressDetails.Usage.Code")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Usage.Code");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if (el.getLocalName().equals("AddressDetails.OverseasAddress.Indicator")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.OverseasAddress.Indicator");
                        String val = el.getTextContent();
                        // The indicator is normalised to a boolean word: exactly "f" becomes
                        // "false", while any other text, such as "t", "F" or "no", becomes "true",
                        // because equals is case-sensitive.
                        if(val != null && val.equals("f"))
                            gse.setZalrotroElementValue("false");
                        else
                            gse.setZalrotroElementValue("true");
                    } else if(el.getLocalName().equals("AddressDetails.Line1.Text")) {
                        // Line1 to Line4 each map to their own field. When the source has fewer
                        // lines, the remaining fields are left unset, or keep whatever value they
                        // held before the load, since nothing is cleared here.
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Line1.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.Line2.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Line2.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.Line3.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Line3.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.Line4.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Line4.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.LocalityName.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.LocalityName.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.Postcode.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Postcode.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.StateOrTerritory.Code")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.StateOrTerritory.Code");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if(el.getLocalName().equals("AddressDetails.CountryName.Text")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.CountryName.Text");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }  else if(el.getLocalName().equals("AddressDetails.Country.Code")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("AddressDetails.Country.Code");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                }
            }
        }
    }



}
