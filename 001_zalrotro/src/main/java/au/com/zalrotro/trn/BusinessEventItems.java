/*
 * Loads a container of event items from an SBR document into EventItem children registered under
 * the key EventItem. loadSBRDocumentElement checks the container element and then loads each
 * matching direct child. loadSBRDocumentElementEventItem loads a single item element on its own.
 * Both create each child through addChild and let it read its own element.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessEventItems extends EventItems {
	
	public BusinessEventItems(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
		childrenAndMeta.put("EventItem", new ZalrotroElementChildList(EventItem.class, "http://www.zalrotro.com.au/", "EventItem",  null, null, null, -1, false));
	}

	/**
	 * Returns 0 when no EventItem list is registered.
	 */
	@Override
	public int getEventItemCount() { 
		int result = 0;
		ZalrotroElementChildList gecl = childrenAndMeta.get("EventItem");
		if (gecl == null) {
			result = 0;
		} else {
			result = gecl.getChildCount();
		}
		return result;
	}
	
	@Override
	public EventItem getEventItem(int index) { 
		EventItem result = null;
		ZalrotroElementChildList gecl = childrenAndMeta.get("EventItem");
		if (gecl == null) {
			result = null;
		} else {
			result = (EventItem)gecl.getChild(index);
		}
		return result;
	}

	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {
		boolean result = false;
		
		// Namespace and local name are tested separately, so either namespace pairs with either
		// name; an element that doesn't match returns false and is left unread.
		if ((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") || element.getNamespaceURI().equals(this.getSBRNamespace()))) {
			if ((element.getLocalName() != null) && (element.getLocalName().equals("EventItems") || element.getLocalName().equals(this.getSBRName()))) {

				NodeList childNodes = element.getChildNodes();
				// Only direct children are scanned, and text or comment nodes are skipped.
				for (int j = 0; j < childNodes.getLength(); j++) {
					Node childNode = childNodes.item(j);
					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
						Element childElement = (Element)childNode;
						if ("http://sbr.gov.au/comn/event.02.data".equals(childElement.getNamespaceURI())) {
							if ("EventItem".equals(childElement.getLocalName())) {
								EventItem ei = (EventItem)(addChild(convertName("EventItem")));
								ei.loadSBRDocumentElement(doc, childElement, null, false);
								result = true;
							}
						}
					}
				}
			
			}
		}
		// True only if at least one EventItem was loaded; a matching container with no items still
		// gives false.
		return result;
	}
	

	
	
	/**
	 * Makes no container check and returns nothing; an element that doesn't match is ignored
	 * silently.
	 */
	public void loadSBRDocumentElementEventItem(Document doc, Element eventItem) throws Exception {
		if ("http://sbr.gov.au/comn/event.02.data".equals(eventItem.getNamespaceURI())) {
			if ("EventItem".equals(eventItem.getLocalName())) {
				EventItem ei = (EventItem)(addChild(convertName("EventItem")));
				ei.loadSBRDocumentElement(doc, eventItem, null, false);
			}
		}
	}

}
