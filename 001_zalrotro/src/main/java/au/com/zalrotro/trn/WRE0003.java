/*
 * Models a work-related-expenses schedule node as a branch element and serialises it in two ways.
 * Its child slots are registered in the inherited childrenAndMeta map. buildDocument writes a
 * plain namespaced XML tree by asking every stored child to append itself. buildWRE0003Document
 * writes an XBRL instance: a root element with namespace declarations and a schemaRef, one
 * reporting-party context, one more context per car, travel, clothing, education and other item,
 * two units, and then the facts from every child. The private ContextBuilder carries the
 * dimensions of one context, and each repeating item gets its context id before any child builds
 * its facts.
 */
package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WRE0003 extends ZalrotroAbstractBranchElement {
    /**
     * Created once in the constructor and reused by both build methods, each of which starts a
     * fresh Document from docBuilder.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Throws ParserConfigurationException when the platform cannot supply a DocumentBuilder with
     * the requested configuration.
     */
    public WRE0003() throws ParserConfigurationException {
        super();

        name = "wre0003";
        namespace = "http://www.zalrotro.com.au/";

        // sbrNamespace and sbrName match the root element that buildWRE0003Document creates, and
        // this node has no SBR context of its own.
        sbrNamespace = "http://www.xbrl.org/2003/instance";
        sbrName = "xbrli:xbrl";
        sbrContext = null;

        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();


        // WRE node children
        childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "SBRDocumentDateTime", null, null, null, 1, true));
        childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "scheduleStatus", null, null, null, 1, true));
        // Repeating groups are registered with -1 and false, while single-value slots use 1 and
        // true. This slot is swapped for a 1/false registration when
        // loadSBRBusinessEventItemsDocument runs.
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.taxsoft.example/", "BusinessEventItems", null, null, null, -1, false));
        childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
        // Slots that carry a tns-qualified SBR name also carry "RP", which matches the id of the
        // reporting-party context that buildWRE0003Document creates first.
        childrenAndMeta.put("IncomeTax.Deduction.CarReason.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.CarReason.Description", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.CarReason.Description", "RP", 1, true));
        // Each item group has no SBR name or context here. Every element in it gets a numbered
        // context id through setSBRContext during buildWRE0003Document.
        childrenAndMeta.put("wre0003Car", new ZalrotroElementChildList(WRE0003Car.class, "http://www.zalrotro.com.au/", "wre0003Car", null, null, null, -1, false));
        childrenAndMeta.put("IncomeTax.Deduction.TravelReason.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.TravelReason.Description", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.TravelReason.Description", "RP", 1, true));
        childrenAndMeta.put("wre0003Travel", new ZalrotroElementChildList(WRE0003Travel.class, "http://www.zalrotro.com.au/", "wre0003Travel", null, null, null, -1, false));
        childrenAndMeta.put("IncomeTax.Deduction.ClothingReason.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.ClothingReason.Description", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.ClothingReason.Description", "RP", 1, true));
        childrenAndMeta.put("wre0003Clothing", new ZalrotroElementChildList(WRE0003Clothing.class, "http://www.zalrotro.com.au/", "wre0003Clothing", null, null, null, -1, false));
        childrenAndMeta.put("IncomeTax.Deduction.EducationReason.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.EducationReason.Description", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.EducationReason.Description", "RP", 1, true));
        childrenAndMeta.put("wre0003Education", new ZalrotroElementChildList(WRE0003Education.class, "http://www.zalrotro.com.au/", "wre0003Education", null, null, null, -1, false));
        childrenAndMeta.put("IncomeTax.Deduction.EducationReduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.EducationReduction.Amount", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.EducationReduction.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.Deduction.EducationNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.EducationNet.Amount", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.EducationNet.Amount", "RP", 1, true));
        childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedReasonOther.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxsoft.example/", "IncomeTax.Deduction.WorkRelatedReasonOther.Description", "http://www.sbr.gov.au/ato/wre", "tns:IncomeTax.Deduction.WorkRelatedReasonOther.Description", "RP", 1, true));
        childrenAndMeta.put("wre0003Other", new ZalrotroElementChildList(WRE0003Other.class, "http://www.zalrotro.com.au/", "wre0003Other", null, null, null, -1, false));

    }


    /**
     * Only the first element of a slot is returned. The result is null for a null name, for a name
     * not in childrenAndMeta, and for a registered slot with no children, so callers must check
     * for null.
     */
    private ZalrotroElement getChild(String childName ) {
        if(childName == null) return null;

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0) return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    /**
     * The cast assumes the named slot holds string elements. It returns null when the slot is
     * empty or unknown, so the TFN lookup gives null when no identifier was set.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if(zalrotroStringElement != null) return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }


    /**
     * Each call builds a new document with a root element from name and namespace. Every child of
     * every slot is appended in the key order of childrenAndMeta, and within a slot in index
     * order. Slots with no children add nothing.
     */
    public Document buildDocument() throws Exception {
        Document document = docBuilder.newDocument();

        Element element = document.createElementNS(namespace, name);
        document.appendChild(element);


        for (String key : childrenAndMeta.keySet()) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
            for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
                ZalrotroElement ge = zalrotroElementChildList.getChild(i);
                ge.appendToElement(document, element);
            }
        }

        return document;
    }


    /**
     * The slot lists are emptied, not removed, so their registrations stay in place. Each key is
     * checked because a key absent from childrenAndMeta gives null.
     */
    public void removeEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList;
        zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }

        zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }
    }


    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        // Putting a new list replaces the existing BusinessEventItems slot, so any event items
        // already held are dropped before the load. The element from getOrAddChild then fills
        // itself from root.
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.taxsoft.example/", "BusinessEventItems", null, null, null, 1, false));
        EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
        businessEventItems.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Returns null when no business event items are held. The returned value is the first element
     * of the slot.
     */
    public EventItems getBusinessEventItems() {
        return (EventItems) getChild("BusinessEventItems");
    }


    /**
     * Holds the settings for one XBRL context. A sequence dimension of -1 means that typed member
     * is left out. buildWRE0003Document creates a new instance per context so that no sequence
     * number carries over from a previous item.
     */
    private class ContextBuilder {
        String rpDimension;
        int CarSequenceDimension = -1;
        int TravelSequenceDimension = -1;
        int ClothingSequenceDimension = -1;
        int EducationSequenceDimension = -1;
        int OtherWorkRelatedSequenceDimension = -1;

        public ContextBuilder() {
        }

        public void setRPDimension(String value) {
            rpDimension = value;
        }

        public void setCarSequenceDimension(int value) {CarSequenceDimension = value;}

        public void setTravelSequenceDimension(int value) {TravelSequenceDimension = value;}

        public void setClothingSequenceDimension(int value) {ClothingSequenceDimension = value;}

        public void setEducationSequenceDimension(int value) {EducationSequenceDimension = value;}

        public void setOtherWorkRelatedSequenceDimension(int value) {OtherWorkRelatedSequenceDimension = value;}

        /**
         * Writes one xbrli:context under node_xbrl with the given id. The entity identifier is
         * followed by a segment holding the optional report-party and sequence members, then the
         * period. Every call in this class passes null for abn, so the TFN branch carries the
         * identifier whenever a TFN is present.
         */
        public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
            Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
            node_xbrl.appendChild(node_context);
            node_context.setAttribute("id", contextId);

            Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
            node_context.appendChild(node_entity);

            Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
            node_entity.appendChild(node_identifier);
            // A TFN that is null or an empty string falls through to the ABN scheme. A TFN of only
            // spaces is not treated as empty here.
            if (tfn != null && !tfn.equals("")) {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
                node_identifier.setTextContent(tfn);
            } else {
                node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
                node_identifier.setTextContent(abn);
            }

            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
            node_entity.appendChild(node_segment);

            // When rpDimension is set, the value gets a "tns:" prefix. For example,
            // "ReportingParty", which every caller here sets, becomes the text
            // "tns:ReportingParty".
            if (rpDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
                node_explicitMember.setTextContent("tns:" + rpDimension);
            }


            // Any value of 0 or more is written, and only -1 from the field default suppresses it.
            // For example, the second car sets 2, which gives a typed member for
            // tns:CarSequenceDimension whose CarSequenceContainer holds "2".
            if (CarSequenceDimension >= 0) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:CarSequenceDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/wre", "tns:CarSequenceContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent("" + CarSequenceDimension);
            }


            if (TravelSequenceDimension >= 0) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:TravelSequenceDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/wre", "tns:TravelSequenceContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent("" + TravelSequenceDimension);
            }


            if (ClothingSequenceDimension >= 0) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:ClothingSequenceDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/wre", "tns:ClothingSequenceContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent("" + ClothingSequenceDimension);
            }


            if (EducationSequenceDimension >= 0) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:EducationSequenceDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/wre", "tns:EducationSequenceContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent("" + EducationSequenceDimension);
            }


            if (OtherWorkRelatedSequenceDimension >= 0) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:OtherWorkRelatedSequenceDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/wre", "tns:OtherWorkRelatedSequenceContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent("" + OtherWorkRelatedSequenceDimension);
            }

            Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
            node_context.appendChild(node_period);
            // With only a start date, or a null end date, the period is an instant holding
            // startDate. With only an end date it is an instant holding endDate. With both it is a
            // startDate/endDate duration, and with neither it is an instant with no text.
            if (endDate == null) {
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
            } else if (startDate == null) {
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            } else {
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
     * Trims before testing, so "  " counts as empty as well as null and "".
     */
    private boolean nullOrEmpty(String value){
        return value == null || value.trim().isEmpty();
    }


    /**
     * Builds the XBRL instance in the required order: root and schemaRef, contexts, units and then
     * facts. The contexts are created before the facts because each repeating element must already
     * hold its context id when its facts are written.
     */
    public Document buildWRE0003Document(String startDate, String endDate) {
        Document doc = docBuilder.newDocument();
        doc.setXmlStandalone(true);

        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        // Prefixes are declared explicitly on the root through the xmlns namespace, so the output
        // carries every prefix, including ones no element uses yet.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/wre");
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/wre/wre_0003/ato.wre.0003.2017.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

        // Taken from the first TaxFileNumber child and null if none is set, which makes every
        // context below fall back to the ABN scheme.
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

        ContextBuilder cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // The reporting-party context has the id "RP" and no sequence dimension, matching the "RP"
        // given to the single-value slots in the constructor.
        cb.buildContext(doc,node_xbrl,"RP",null,tfn,startDate,endDate);

        // ci numbers the items of each group from 1. With two cars, the elements are tagged Car_1
        // and Car_2, and their contexts get CarSequenceContainer values 1 and 2. The element's id
        // and the context's id come from the same string, so they always match.
        int ci = 0;
        List<ZalrotroElement> ges =  getChildElementSet("wre0003Car");
        for(ZalrotroElement ge:ges) {
            ci++;
            ge.setSBRContext("Car_"+ci);
            // A fresh builder is needed for each item, since reusing one would keep earlier
            // settings along with the new sequence number.
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setCarSequenceDimension(ci);
            cb.buildContext(doc,node_xbrl,"Car_"+ci,null,tfn,startDate,endDate);
        }

        // The counter restarts, so each group numbers its items independently and the first travel
        // item is Travel_1 whatever the car count.
        ci = 0;
        ges =  getChildElementSet("wre0003Travel");
        for(ZalrotroElement ge:ges) {
            ci++;
            ge.setSBRContext("Travel_"+ci);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setTravelSequenceDimension(ci);
            cb.buildContext(doc,node_xbrl,"Travel_"+ci,null,tfn,startDate,endDate);
        }

        ci = 0;
        ges =  getChildElementSet("wre0003Clothing");
        for(ZalrotroElement ge:ges) {
            ci++;
            ge.setSBRContext("Clothing_"+ci);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setClothingSequenceDimension(ci);
            cb.buildContext(doc,node_xbrl,"Clothing_"+ci,null,tfn,startDate,endDate);
        }

        ci = 0;
        ges =  getChildElementSet("wre0003Education");
        for(ZalrotroElement ge:ges) {
            ci++;
            // The prefix "Edumacation_" is written both into the element and into the context id.
            // Changing it in one place only would leave education facts pointing at a context that
            // does not exist.
            ge.setSBRContext("Edumacation_"+ci);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setEducationSequenceDimension(ci);
            cb.buildContext(doc,node_xbrl,"Edumacation_"+ci,null,tfn,startDate,endDate);
        }

        ci = 0;
        ges =  getChildElementSet("wre0003Other");
        for(ZalrotroElement ge:ges) {
            ci++;
            ge.setSBRContext("Other_"+ci);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setOtherWorkRelatedSequenceDimension(ci);
            cb.buildContext(doc,node_xbrl,"Other_"+ci,null,tfn,startDate,endDate);
        }

        // Two fixed units are emitted for every document whether or not any fact uses them: U1
        // measured in iso4217:AUD and U2 in xbrli:pure.
        Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U1");
        Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("iso4217:AUD");

        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U2");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("xbrli:pure");

        // Facts come last and cover every registered slot, both single values and item groups, and
        // slots that are null or empty are skipped. Each element learns from getChildIsLeaf
        // whether its slot is a leaf, and repeating elements use the context ids assigned in the
        // loops above.
        Set<String> childNames = getChildElementNameSet();
        for(String childName:childNames) {
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            if(childGEs != null && childGEs.size() > 0) {
                for (ZalrotroElement ge_child : childGEs) {
                    ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
                }
            }
        }

        return doc;

    }


}
