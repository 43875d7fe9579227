/*
 * Abstract holder for the result of an SBR Event document: a maximum severity code plus a list of
 * EventItem children. loadSBRDocumentRoot reads the Event root and stores MaximumSeverity.Code.
 * For each EventItem it finds, it adds a child under the name that convertName("EventItem")
 * returns and lets that child load itself. This class does not register that list, so a subclass
 * must put it in childrenAndMeta with elements that are EventItem objects. Subclasses also supply
 * getEventItemCount and getEventItem for indexed access.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Customised ZalrotroAbstractBranchElement for the SBR event items (errors and warnings) of a response
 *
 */
public abstract class EventItems extends ZalrotroAbstractBranchElement {
	
	/**
	 * Keeps the caller's identity values and registers only the two summary fields. The event-item
	 * list is left for subclasses to register.
	 */
	public EventItems(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;

		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		childrenAndMeta.put("EventItemsNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "EventItemsNumber", null, null, null, 1, true));
		childrenAndMeta.put("MaximumSeverity.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "MaximumSeverity.Code", null, null, null, 1, true));
		
	}
	
	/**
	 * Same first-child lookup as in EventItem, but protected so subclasses can read fields by
	 * name. It returns null for a null name, an unregistered name or an empty list.
	 */
	protected ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}

	protected String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * Asks the named list to add a new child and returns it. For a null or unregistered name it
	 * returns null instead of throwing, so the caller in loadSBRDocumentRoot depends on the
	 * converted EventItem name being registered.
	 */
	protected ZalrotroElement addChild(String childName) throws Exception {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList == null) {
			return null;
		}
		
    	return zalrotroElementChildList.addChild();
	}
	
	/**
	 * Loads the maximum severity and the event items from an SBR Event root element.
	 * 
	 * @param doc
	 * @param root
	 * @throws Exception
	 */
	public void loadSBRDocumentRoot(Document doc, Element root) throws Exception {
		
		// Anything other than an event.02.data Event root is ignored without error.
		if (root.getNamespaceURI() != null && root.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")) {
			if (root.getLocalName() != null && root.getLocalName().equals("Event")) {
				
			    NodeList nodeList = root.getChildNodes();
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	Node node = nodeList.item(i);
			    	if (node.getNodeType() == Node.ELEMENT_NODE) {
			    		Element root_child = (Element)node;
				    	// MaximumSeverity.Code text is stored as is, including any surrounding
				    	// whitespace.
				    	if ("http://sbr.gov.au/comn/event.02.data".equals(root_child.getNamespaceURI()) && "MaximumSeverity.Code".equals(root_child.getLocalName())) {
				    		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("MaximumSeverity.Code");
				    		gse.setZalrotroElementValue(root_child.getTextContent());
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(root_child.getNamespaceURI()) && "EventItems".equals(root_child.getLocalName())) {
                            
                            NodeList EventItems_childList = root_child.getChildNodes();

                            for (int j = 0; j < EventItems_childList.getLength(); j++) {
                                Node EventItems_child = EventItems_childList.item(j);
                                if (EventItems_child.getNodeType() == Node.ELEMENT_NODE) {
                                    Element EventItems_childElement = (Element)EventItems_child;
                                    
                                    if ("http://sbr.gov.au/comn/event.02.data".equals(EventItems_childElement.getNamespaceURI()) && "EventItem".equals(EventItems_childElement.getLocalName())) {
                                    	// Each matching EventItem gets a fresh child. The null
                                    	// contexts and false lodgeOK are not read by EventItem's
                                    	// loader.
                                    	EventItem ei = (EventItem)addChild(convertName("EventItem"));
									    ei.loadSBRDocumentElement(doc, EventItems_childElement, null, false);
                                    }
                                }
                            }
				    	}
			    	}
			    }
			}
		}
		
		return;
	}
	
	public String getMaximumSeverityCode() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("MaximumSeverity.Code");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }

	public void setMaximumSeverityCode(String value) throws Exception {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("MaximumSeverity.Code");
	    if (gse != null) {
	    	gse.setZalrotroElementValue(value);
	    }
	}

	/**
	 * Subclasses expose the loaded event items by position.
	 */
	public abstract int getEventItemCount();

	public abstract EventItem getEventItem(int index);

}
