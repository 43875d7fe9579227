/*
 * Extends EventItems with one child list, TFND0004OverallEventItem, which holds EventItem children
 * with no SBR mapping and -1 as the count argument. The count and indexed lookups are both
 * answered from that list.
 */
package au.com.zalrotro.trn;

public class TFND0004OverallEventMessage extends EventItems {

	public TFND0004OverallEventMessage(String namespace,
			String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
		ZalrotroElementChildList tempChildList;
		
		tempChildList = new ZalrotroElementChildList(
				EventItem.class,
				"http://www.zalrotro.com.au/", 
				"TFND0004OverallEventItem",
				null,
				null,
				null,
				-1,
				false);
		childrenAndMeta.put("TFND0004OverallEventItem", tempChildList);
	}
	
	@Override
	public int getEventItemCount() {
		// A missing list yields 0 here and null from getEventItem, rather than an exception.
		ZalrotroElementChildList gecl = childrenAndMeta.get("TFND0004OverallEventItem");
		if (gecl == null) {
			return 0;
		}
		
		return gecl.getChildCount();
	}
	
	@Override
	public EventItem getEventItem(int index) {
		ZalrotroElementChildList gecl = childrenAndMeta.get("TFND0004OverallEventItem");
		if (gecl == null) {
			return null;
		}
		
		return (EventItem) gecl.getChild(index);

	}
	
	@Override
	protected String convertName(String name) {
		if (name!= null && !name.isEmpty()) {
			// Maps the generic name EventItem onto the list key TFND0004OverallEventItem; any
			// other name is returned unchanged.
			if (name.equals("EventItem")) {
				return "TFND0004OverallEventItem";
			}
		}	
		return name;
	}

}
