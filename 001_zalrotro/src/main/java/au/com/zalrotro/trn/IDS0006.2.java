package au.com.zalrotro.trn;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IDS0006 extends ZalrotroAbstractBranchElement
{

    protected DocumentBuilder docBuilder;

    /**
     * Returns only the first child stored under childName, or null when the name is null, unknown
     * or has no children.
     */
    protected ZalrotroElement getChild(String childName)
    {
        ZalrotroElement ge = null;

        if (childName == null)
        {
            return ge;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);

        if (zalrotroElementChildList != null)
        {
            // A list that exists but is empty gives null, the same result as a missing key, so
            // callers cannot tell the two apart.
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            ge = zalrotroElementChildList.getChild(0);
        }

        return ge;
    }

    protected String getChildValue(String fieldName) {
        // The cast assumes the first child under fieldName is a ZalrotroStringElement; any other
        // type throws ClassCastException rather than returning null.
        ZalrotroStringElement GSE = (ZalrotroStringElement) getChild(fieldName);
        if (GSE != null) {
            return GSE.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Builds a fresh document whose root takes this element's namespace and name, then appends
     * every child of every key in the map's own iteration order. docBuilder must be set before
     * this is called.
     */
    public Document buildDocument() throws Exception
    {
        Document doc = docBuilder.newDocument();
        Element element = doc.createElementNS(namespace, name);
        doc.appendChild(element);

        //Iterate through the children and meta data
        Iterator<String> it = childrenAndMeta.keySet().iterator();
        while(it.hasNext())
        {
            String key = it.next();
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
            // A null list stored under a key would throw here; getChild guards against that, this
            // loop does not.
            for (int i=0; i<zalrotroElementChildList.getChildCount(); i++)
            {
                //get the child at the current position
                ZalrotroElement ge = zalrotroElementChildList.getChild(i);
                ge.appendToElement(doc, element);
            }
        }

        return doc;
    }

    public void removeEventMessages() {
        // Clears the children but keeps the key, so a later getBusinessEventItems returns null and
        // buildDocument writes nothing for it.
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }
    }

    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        // Replaces any existing BusinessEventItems list before loading, so earlier event items are
        // dropped. The list must be in place before getOrAddChild, which then creates the single
        // child to load into.
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, 1, false));
        // The cast to EventItems relies on the BusinessEventItems class registered just above
        // being an EventItems.
        EventItems businessEventItems = (EventItems) this.getOrAddChild("BusinessEventItems");
        businessEventItems.loadSBRDocumentRoot(doc, root);
    }

    public EventItems getBusinessEventItems() {
        // Null when no event items were loaded or they were removed.
        return (EventItems) getChild("BusinessEventItems");
    }

    /**
     * Holds the optional dimension values for one XBRL context; buildContext appends that context
     * as a child of node_xbrl. Fields stay set between calls, so reusing one builder carries
     * earlier dimensions into later contexts unless they are reset to null.
     */
    private class ContextBuilder {

        String rpDimension, PeriodTypeDimension, InternationalRelatedPartyDealingsTypeDimension, BankingTypeDimension, CounterpartyRelationshipTypeDimension,
        CountryOfResidencyCFCClassificationDimension, WithholdingTaxExemptionDimension, LoanTypeDimension, InterestForeignEntitiesTypeDimension,
        FinancialArrangementTypeDimension, TransferorTrustExemptionCodeDimension, RestructuringEventDimension, InternallyRecordedDealingsDimension;

        public ContextBuilder() {
        }

        public void setRPDimension(String value) {rpDimension = value;}
        public void setPeriodTypeDimension(String value) {PeriodTypeDimension = value;}
        public void setInternationalRelatedPartyDealingsTypeDimension(String value) {InternationalRelatedPartyDealingsTypeDimension = value;}
        public void setBankingTypeDimension(String value) {BankingTypeDimension = value;}
        public void setCounterpartyRelationshipTypeDimension(String value) {CounterpartyRelationshipTypeDimension = value;}
        public void setCountryOfResidencyCFCClassificationDimension(String value) {CountryOfResidencyCFCClassificationDimension = value;}
        public void setWithholdingTaxExemptionDimension(String value) {WithholdingTaxExemptionDimension = value;}
        public void setLoanTypeDimension(String value) {LoanTypeDimension = value;}
        public void setInterestForeignEntitiesTypeDimension(String value) {InterestForeignEntitiesTypeDimension = value;}
        public void setFinancialArrangementTypeDimension(String value) {FinancialArrangementTypeDimension = value;}
        public void setTransferorTrustExemptionCodeDimension(String value) {TransferorTrustExemptionCodeDimension = value;}
        public void setRestructuringEventDimension(String value) {RestructuringEventDimension = value;}
        public void setInternallyRecordedDealingsDimension(String value) {InternallyRecordedDealingsDimension = value;}

        /**
         * The entity identifier, the segment, then the period are appended in that order under the
         * context, with the id attribute taken from contextId as given.
         */
        public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {

            Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
            node_xbrl.appendChild(node_context);
            node_context.setAttribute("id", contextId);

            Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
            node_context.appendChild(node_entity);
            Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
            node_entity.appendChild(node_identifier);
            // The TFN wins over the ABN whenever it is non-empty, so only one identifier is
            // written and the scheme attribute follows it. An empty-string TFN counts as absent,
            // but an empty ABN is written as is.
            if (tfn == null || tfn.equals("")) {
                node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
                node_identifier.setTextContent(abn);
            } else {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
                node_identifier.setTextContent(tfn);
            }
            // The segment is always added, even when no dimension is set, leaving an empty segment
            // in the entity.
            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
            node_entity.appendChild(node_segment);
            // Each dimension adds one member to the segment only when its field is non-null, in
            // this fixed order, so the order of the setter calls never changes the output. An
            // empty string is not null and still produces a member, as "tns:" for explicit ones.
            if (rpDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
                node_explicitMember.setTextContent("tns:" + rpDimension);
            }
            if (PeriodTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:PeriodTypeDimension");
                node_explicitMember.setTextContent("tns:" + PeriodTypeDimension);
            }
            if (InternationalRelatedPartyDealingsTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InternationalRelatedPartyDealingsTypeDimension");
                node_explicitMember.setTextContent("tns:" + InternationalRelatedPartyDealingsTypeDimension);
            }
            if (BankingTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:BankingTypeDimension");
                node_explicitMember.setTextContent("tns:" + BankingTypeDimension);
            }
            if (CounterpartyRelationshipTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:CounterpartyRelationshipTypeDimension");
                node_explicitMember.setTextContent("tns:" + CounterpartyRelationshipTypeDimension);
            }
            if (CountryOfResidencyCFCClassificationDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
                node_explicitMember.setTextContent("tns:" + CountryOfResidencyCFCClassificationDimension);
            }
            if (WithholdingTaxExemptionDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:WithholdingTaxExemptionDimension");
                node_explicitMember.setTextContent("tns:" + WithholdingTaxExemptionDimension);
            }
            if (LoanTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:LoanTypeDimension");
                node_explicitMember.setTextContent("tns:" + LoanTypeDimension);
            }
            if (InterestForeignEntitiesTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InterestForeignEntitiesTypeDimension");
                node_explicitMember.setTextContent("tns:" + InterestForeignEntitiesTypeDimension);
            }
            if (FinancialArrangementTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
                node_explicitMember.setTextContent("tns:" + FinancialArrangementTypeDimension);
            }
            if (TransferorTrustExemptionCodeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:TransferorTrustExemptionCodeDimension");
                node_explicitMember.setTextContent("tns:" + TransferorTrustExemptionCodeDimension);
            }
            // The last two dimensions are typed members, not explicit ones: the value goes
            // unprefixed as text inside a container element in the ids namespace, where the
            // explicit members get a "tns:" prefix on their value.
            if (RestructuringEventDimension != null) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:RestructuringEventDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:RestructuringEventContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent(RestructuringEventDimension);
            }
            if (InternallyRecordedDealingsDimension != null) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:InternallyRecordedDealingsDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:InternallyRecordedDealingsContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent(InternallyRecordedDealingsDimension);
            }
            Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
            node_context.appendChild(node_period);
            // The period branch is chosen by which date is null: a null end date gives an instant
            // of the start date, a null start date gives an instant of the end date, and only both
            // set gives a startDate/endDate pair. With both null, an instant with no text is
            // written.
            if (endDate == null) { // instant date
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
            } else if (startDate == null) { // instant date
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            } else { // start and end dates
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            }
        }
    }

    /**
     * Whitespace-only strings count as empty here, unlike the TFN check in buildContext, which
     * treats only the exact empty string that way.
     */
    protected boolean nullOrEmpty(String s) {
        return (s == null || s.trim().isEmpty());
    }

}
