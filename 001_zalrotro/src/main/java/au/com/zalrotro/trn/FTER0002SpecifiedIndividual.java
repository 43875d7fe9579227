/*
 * Models the specified individual of the FTER SBR message and emits it only when it carries
 * identifying data. The constructor sets its names and the RP context and registers three string
 * leaves (tax file number, no-TFN indicator, birth date) plus name and address branches. When the
 * document is built, buildActivityStatementElement reads the three string leaves through
 * getChildValue, which reaches the first entry of each list through getChild. It hands over to the
 * base class only if one of them has text; otherwise nothing is added to the parent element.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FTER0002SpecifiedIndividual extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;


    /**
     * Throws ParserConfigurationException because the namespace-aware DocumentBuilder is created
     * during construction.
     */
    public FTER0002SpecifiedIndividual() throws ParserConfigurationException {
        name = "SpecifiedIndividual";
        namespace = "http://www.zalrotro.com.au/";
        sbrNamespace = "http://www.sbr.gov.au/ato/fter";
        sbrName = "SpecifiedIndividual";
        sbrContext = "RP";
        // DocumentBuilderFactory setup
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        // Normal child elements
        childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", sbrNamespace, "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
        childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", sbrNamespace, "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
        childrenAndMeta.put("PersonDemographicDetails.Birth.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date", sbrNamespace, "tns:PersonDemographicDetails.Birth.Date", "RP", 1, true));
        childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", sbrNamespace, "tns:PersonNameDetails", "RP", 1, false));
        childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", sbrNamespace, "tns:AddressDetails", "RP", 1, false));

    }

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            // An empty list returns null instead of reaching getChild(0). This lets
            // buildActivityStatementElement treat a field that was never filled the same as one
            // with no value.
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

    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean childIsLeaf) {
        // Only produce the SpecifiedIndividual XML when at least one of its identifying fields is set.

        String taxFileNumber = getChildValue("Identifiers.TaxFileNumber.Identifier");
        String taxFileNumberInexistent = getChildValue("Identifiers.TaxFileNumberInexistent.Indicator");
        String birthDate = getChildValue("PersonDemographicDetails.Birth.Date");
        // Null and empty strings both count as unset, and PersonNameDetails and AddressDetails are
        // not checked. For example, an individual with only a name and address filled in produces
        // no element at all, while a birth date alone is enough to pass the whole branch to the
        // base class.
        if ((taxFileNumber != null && !taxFileNumber.isEmpty()) || (taxFileNumberInexistent != null && !taxFileNumberInexistent.isEmpty()) || (birthDate != null && !birthDate.isEmpty())) {
            super.buildActivityStatementElement(doc, parentElement, childIsLeaf);
        } else {
            // No SpecifiedIndividual required
            return;
        }
    }
}
