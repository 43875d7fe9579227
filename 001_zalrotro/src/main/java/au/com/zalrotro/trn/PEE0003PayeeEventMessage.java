/*
 * Holds the event messages for a PEE0003 payee in one slot of EventItem children. The slot is
 * filled either from a whole EventItems XML element through loadSBRDocumentElement, or one
 * EventItem at a time through loadSBRDocumentElementEventItem. It is read back by index through
 * the count and item overrides declared on EventItems. Both loaders add children through addChild,
 * so each matching element appends a new item.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PEE0003PayeeEventMessage extends EventItems {
    public PEE0003PayeeEventMessage(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        super(namespace, name, sbrNamespace, sbrName, sbrContext);

        // The slot key is what convertName returns for EventItem, the local name both loaders
        // match on.
        childrenAndMeta.put("PEE0003PayeeEventItem", new ZalrotroElementChildList(EventItem.class, "http://www.zalrotro.com.au/", "PEE0003PayeeEventItem", null, null, null, -1, false));
    }

    @Override
    public int getEventItemCount() {
        // A missing slot counts as zero items, so callers can loop from 0 to the count without a
        // null check.
        ZalrotroElementChildList gecl = childrenAndMeta.get("PEE0003PayeeEventItem");
        if (gecl == null)
            return 0;
        return gecl.getChildCount();
    }

    @Override
    public EventItem getEventItem(int index) {
        ZalrotroElementChildList gecl = childrenAndMeta.get("PEE0003PayeeEventItem");
        if (gecl == null)
            return null;
        return (EventItem) gecl.getChild(index);
    }

    @Override
    protected String convertName(String name) {
        if (name != null && !name.isEmpty()) {
            if (name.equals("EventItem"))
                return "PEE0003PayeeEventItem";
        }

        return name;
    }

    @Override
    public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {
        boolean result = false;
        // The namespace test and the name test are independent. The element may be in
        // event.02.data or in this element's own SBR namespace, and may be named EventItems or
        // this element's SBR name. Anything else returns false without reading any children.
        if (element.getNamespaceURI() != null && (element.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") || element.getNamespaceURI().equals(getSBRNamespace())) && element.getLocalName() != null && (element.getLocalName().equals("EventItems") || element.getLocalName().equals(getSBRName()))) {
            NodeList eventItemsChildList = element.getChildNodes();
            for (int j = 0; j < eventItemsChildList.getLength(); j++) {
                Node eventItemsChild = eventItemsChildList.item(j);
                // Text and comment nodes between elements are skipped. For example, an EventItems
                // element holding two EventItem children and whitespace adds two items and returns
                // true. One holding only other elements adds nothing and returns false.
                if (eventItemsChild.getNodeType() == Node.ELEMENT_NODE) {
                    Element eventItemsChildElement = (Element) eventItemsChild;
                    if ("http://sbr.gov.au/comn/event.02.data".equals(eventItemsChildElement.getNamespaceURI()) && "EventItem".equals(eventItemsChildElement.getLocalName())) {
                        EventItem ei = (EventItem) addChild(convertName("PEE0003PayeeEventItem"));
                        ei.loadSBRDocumentElement(doc, eventItemsChildElement, null, false);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public void loadSBRDocumentElementEventItem(Document doc, Element eventItem) throws Exception {
        // Non-matching elements are ignored without error. Matching ones load with null contexts
        // and lodgeOK false, the same arguments the bulk loader passes.
        if ("http://sbr.gov.au/comn/event.02.data".equals(eventItem.getNamespaceURI()) && "EventItem".equals(eventItem.getLocalName())) {
            EventItem ei = (EventItem) addChild(convertName("PEE0003PayeeEventItem"));
            ei.loadSBRDocumentElement(doc, eventItem, null, false);
        }
    }
}
