/*
 * Models one restructuring-event branch of the document tree. The constructor fixes the element's
 * own name and namespace, leaves its SBR namespace, name and context null, and registers eight
 * named child slots in the inherited childrenAndMeta map. Each slot is a ZalrotroElementChildList
 * holding the child class, the element namespace and the element name. Six of the slots also carry
 * an SBR namespace, a tns-prefixed SBR name and the RP_RestructuringEvent context. Reads go from
 * the public getter through getChildValue to getChild, which looks the slot up by its registered
 * name and takes its first entry.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006RestructuringEvent extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    public IDS0006RestructuringEvent() throws ParserConfigurationException {
        this.name = "RestructuringEvent";
        this.namespace = "http://www.vendor.example/";
        this.sbrNamespace = null;
        this.sbrName = null;
        this.sbrContext = null;

        // The factory must be made namespace aware before newDocumentBuilder is called, because
        // the builder takes its settings from the factory when it is created. A failure at that
        // step surfaces as the ParserConfigurationException the constructor declares.
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        // This description slot and the free-text slot below carry null SBR namespace, name and
        // context, matching the element itself. Every code and indicator slot maps into the ids
        // SBR namespace.
        this.childrenAndMeta.put("RestructuringEventDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "RestructuringEventDescription", null, null, null, 1, true));
        this.childrenAndMeta.put("OrganisationDetails.RestructuringEventEntity.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.RestructuringEventEntity.Code", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.RestructuringEventEntity.Code", "RP_RestructuringEvent", 1, true));
        this.childrenAndMeta.put("Miscellaneous.CapitalValue.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.CapitalValue.Code", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.CapitalValue.Code", "RP_RestructuringEvent", 1, true));
        this.childrenAndMeta.put("Miscellaneous.NatureOfItem.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NatureOfItem.Code", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NatureOfItem.Code", "RP_RestructuringEvent", 1, true));
        this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP_RestructuringEvent", 1, true));
        this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_RestructuringEvent", 1, true));
        this.childrenAndMeta.put("InternationalDealings.Description.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.Description.Text", null, null, null, 1, true));
        this.childrenAndMeta.put("InternationalDealings.EventAnalysis.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.EventAnalysis.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.EventAnalysis.Indicator", "RP_RestructuringEvent", 1, true));
    }

    /**
     * Returns only the first element of the named slot. It yields null when the name is null, when
     * no slot is registered under it, or when the slot is empty, so callers cannot tell those
     * cases apart.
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
     * The cast assumes the named child holds ZalrotroStringElement instances; using it on an amount
     * or branch child would throw ClassCastException. Null means absent, never an empty string.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    /**
     * Returns the text of the first RestructuringEventDescription child, or null when none has
     * been added. For example, an event built by the constructor and never filled reaches the
     * getChildCount check with zero and returns null.
     */
    public String getRestructuringEventDescription() {return this.getChildValue("RestructuringEventDescription");}
}
