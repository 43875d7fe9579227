/*
 * Wraps a holding-company record whose three children are one name-details branch and two string
 * leaves, and writes it into an activity statement only when it carries some data. The constructor
 * registers the children in childrenAndMeta with the sbr namespace and context it was given. The
 * private lookups read the first child of each list, and the override checks those values before
 * it hands off to the superclass builder.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009UltimateHoldingCompany extends ZalrotroAbstractBranchElement {
    public CTR0009UltimateHoldingCompany(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // The name details are a CTR0009OrganisationNameDetails branch, not a string leaf, so they
        // are read through getChild; passing this key to getChildValue would fail its cast.
        childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/","OrganisationNameDetails", sbrNamespace, "OrganisationNameDetails", sbrContext, 1, false));
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier", sbrNamespace, "Identifiers.AustralianBusinessNumber.Identifier", sbrContext, 1, true));
        childrenAndMeta.put("Residency.TaxPurposesCountry.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","Residency.TaxPurposesCountry.Code", sbrNamespace, "Residency.TaxPurposesCountry.Code", sbrContext, 1, true));
    }

    /**
     * Returns null for a null name, for a name not registered in the constructor, or for a
     * registered list with no children; otherwise it returns only the first child.
     */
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
        // Precondition: fieldName must be registered with ZalrotroStringElement, or the cast
        // throws ClassCastException once a child exists.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }

        return null;
    }

    @Override
    public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf) {
        String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
        String res = getChildValue("Residency.TaxPurposesCountry.Code");
        String name = null;
        CTR0009OrganisationNameDetails nameD = (CTR0009OrganisationNameDetails)getChild("OrganisationNameDetails");
        if (nameD != null) {
            name = nameD.getOrganisationalNameText();
        }

        // only emit the element when at least one of its fields has a value
        if ((abn != null && !abn.isEmpty())||(res != null && !res.isEmpty())||(name != null && !name.isEmpty())) {
            // Example: with abn "", res null and no name details, all three tests are false and
            // nothing is appended to element; with abn "12" alone, the whole element is built.
            super.buildActivityStatementElement(doc, element, childIsLeaf);
        }

    }
}
