/*
 * Describes a SpecifiedCountries branch that carries its own SBR mapping: the ids namespace, the
 * name SpecifiedCountries and the RP context. The constructor registers four child slots, keyed by
 * name in childrenAndMeta and each tagged with context RP: a country code string, an ActivityCode
 * slot drawn from a separate namespace, and two amounts. getChild and getChildValue read back the
 * first entry of a slot; no public accessor is declared here.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006SpecifiedCountries extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    public IDS0006SpecifiedCountries() throws ParserConfigurationException {
        this.name = "SpecifiedCountries";
        this.namespace = "http://www.vendor.example/";
        this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
        this.sbrName = "SpecifiedCountries";
        this.sbrContext = "RP";

        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

        this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP", 1, true));
        // ActivityCode is the only slot built with 3 and false instead of 1 and true. Its elements
        // also come from a different namespace than the element itself.
        this.childrenAndMeta.put("ActivityCode", new ZalrotroElementChildList(IDS0006ActivityCode.class, "http://www.taxledger.example/", "ActivityCode", "http://www.sbr.gov.au/ato/ids", "tns:ActivityCode", "RP", 3, false));
        // Amount children use ZalrotroAmountElement, so getChildValue must not be called with these
        // names because its cast would fail.
        this.childrenAndMeta.put("Expense.Other.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Other.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Other.Amount", "RP", 1, true));
        this.childrenAndMeta.put("Revenue.Other.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Other.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Other.Amount", "RP", 1, true));
    }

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
     * Of the four slots, only the country code is declared with ZalrotroStringElement, so it is
     * the one registered name this helper can read. Null comes back when that slot is empty.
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
