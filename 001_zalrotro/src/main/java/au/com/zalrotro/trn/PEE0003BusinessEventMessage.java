/*
 * Collects event items under the key PEE0003BusinessEventItem, both added directly from a message
 * and severity and loaded from SBR EventItem elements; convertName maps the SBR name EventItem
 * onto that key.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PEE0003BusinessEventMessage extends EventItems
{
public PEE0003BusinessEventMessage(String namespace, String name,
	String sbrNamespace,String sbrName,String sbrContext)
	{
	super(namespace,name,sbrNamespace,sbrName,sbrContext);

	childrenAndMeta.put("PEE0003BusinessEventItem",
		new ZalrotroElementChildList(EventItem.class,
			"http://www.zalrotro.com.au/", "PEE0003BusinessEventItem",
			null, null,
			null,-1,false));
	}

@Override
public int getEventItemCount()
	{
	ZalrotroElementChildList gecl=childrenAndMeta.get("PEE0003BusinessEventItem");
	if (gecl==null)
		return 0;
	return gecl.getChildCount();
	}

@Override
public EventItem getEventItem(int index)
	{
	ZalrotroElementChildList gecl=childrenAndMeta.get("PEE0003BusinessEventItem");
	if (gecl==null)
		return null;
	return (EventItem)gecl.getChild(index);
	}

@Override
protected String convertName(String name)
	{
	if (name==null || name.isEmpty())
		return name;
	if (name.equals("EventItem"))
		return "PEE0003BusinessEventItem";
	return name;
	}

/**
 * The cast relies on addChild returning an EventItem for this key, which matches the class
 * registered in the constructor.
 */
public void addEventItem(String message,String severity) throws Exception
	{
	EventItem ei;
	ei=(EventItem)addChild("PEE0003BusinessEventItem");
	ei.setShortDescription(message);
	ei.setSeverityCode(severity);
	}

public void loadSBRDocumentElementEventItem(Document doc,Element eventItem)
		throws Exception
	{
	// Elements outside the event.02.data namespace or with another local name are ignored without
	// error; convertName leaves the key PEE0003BusinessEventItem unchanged, and the item loads
	// with no contexts and lodgeOK false.
	if ("http://sbr.gov.au/comn/event.02.data".equals(eventItem.getNamespaceURI())
	&&  "EventItem".equals(eventItem.getLocalName()))
		{
		EventItem ei;
		ei=(EventItem)addChild(convertName("PEE0003BusinessEventItem"));
		ei.loadSBRDocumentElement(doc,eventItem,null,false);
		}
	}
}
