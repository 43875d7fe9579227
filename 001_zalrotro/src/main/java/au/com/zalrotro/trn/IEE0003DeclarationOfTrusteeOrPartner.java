/*
 * Represents a trustee or partner declaration in the iee SBR namespace with context RP. The
 * constructor registers three slots: person name details, organisation name details and the
 * declaration itself, each typed with a CTR0009 class and built with 1 and false. Nothing here
 * reads them publicly; getChild exposes the first entry of a slot to the private helper.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IEE0003DeclarationOfTrusteeOrPartner extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    public IEE0003DeclarationOfTrusteeOrPartner() throws ParserConfigurationException {
        this.name = "DeclarationOfTrusteeOrPartner";
        this.namespace = "http://www.vendor.example/";
        this.sbrNamespace = "http://www.sbr.gov.au/ato/iee";
        this.sbrName = "DeclarationOfTrusteeOrPartner";
        this.sbrContext = "RP";

        // Namespace awareness is switched on before newDocumentBuilder, since the builder takes
        // the factory's settings when it is created.
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        this.childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.vendor.example/", "PersonNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:PersonNameDetails", "RP", 1, false));
        this.childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/iee", "tns:OrganisationNameDetails", "RP", 1, false));
        this.childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.vendor.example/", "Declaration", "http://www.sbr.gov.au/ato/iee", "tns:Declaration", "RP", 1, false));
    }

    /**
     * Each slot is read only at index zero, so a second person or organisation entry, if one were
     * added, would not be seen here. Null marks an unknown name or an empty slot.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() != 0) {
                return zalrotroElementChildList.getChild(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * All children here are branch types, so the ZalrotroStringElement cast would fail for any name
     * that has a child.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

}
