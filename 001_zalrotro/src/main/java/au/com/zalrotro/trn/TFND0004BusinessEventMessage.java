/*
 * Event message that calls the EventItems constructor and then registers one list of EventItem
 * children, of any length, under the key TFND0004BusinessEventItem with no sbr mapping. The count
 * and indexed getters read that list, returning 0 or null when it is absent.
 */
package au.com.zalrotro.trn;

public class TFND0004BusinessEventMessage extends EventItems
{
	public TFND0004BusinessEventMessage(String zalrotro_namespace,String zalrotro_name,String sbr_namespace,String sbr_name,String sbr_context)
	{ 
		super(zalrotro_namespace,zalrotro_name,sbr_namespace,sbr_name,sbr_context);

       childrenAndMeta.put("TFND0004BusinessEventItem", new ZalrotroElementChildList(
			EventItem.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"TFND0004BusinessEventItem", // Name of first child
			null, // sbr namespace
			null, // sbr name
			null, // sbr context
			-1, // 0 (or more) EventItem children
			false));
		
	}
	public int getEventItemCount()
	{
		ZalrotroElementChildList s = childrenAndMeta.get("TFND0004BusinessEventItem");
		if(s == null) return 0;
		return s.getChildCount();
	}
	public EventItem getEventItem(int listIndex)
	{
		ZalrotroElementChildList s = childrenAndMeta.get("TFND0004BusinessEventItem");
		if(s == null) return null;
		return (EventItem)s.getChild(listIndex);
	}
    protected String convertName(String name)
    { 
		// Renames the generic name EventItem to the key registered above, so that name resolves to
		// this message's list; every other name passes through unchanged.
		if(name != null && !name.isEmpty() && name.equals("EventItem") ) return "TFND0004BusinessEventItem";
		return name;
	}

}
