/*
 * Describes the trustee declaration branch of the FTER SBR message. The constructor sets the
 * element's own zalrotro and SBR names and its context. It then registers three child lists, for
 * person name, organisation name and declaration, each keyed by its local name. The private
 * lookups read the first child of a list by that key and return null when nothing is there.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class FTER0002DeclarationOfTrustee extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

	/**
	 * Throws ParserConfigurationException because the namespace-aware DocumentBuilder is created
	 * here. The element's own SBR name carries no tns: prefix, unlike the SBR names given to its
	 * children.
	 */
	public FTER0002DeclarationOfTrustee() throws ParserConfigurationException {
		name = "DeclarationOfTrustee";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.sbr.gov.au/ato/fter";
		sbrName = "DeclarationOfTrustee";
		sbrContext = "RP";

        // DocumentBuilderFactory setup
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

		// Normal child elements
		childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", sbrNamespace, "tns:PersonNameDetails", "RP", 1, false));
		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", sbrNamespace, "tns:OrganisationNameDetails", "RP", 1, false));
		childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.zalrotro.com.au/", "Declaration", sbrNamespace, "tns:Declaration", "RP", 1, false));
	}

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        // A key that was never registered and a registered list that is empty both give null, so
        // callers cannot tell the two apart. For example, getChild("Declaration") before any
        // declaration is added returns null.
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
}
