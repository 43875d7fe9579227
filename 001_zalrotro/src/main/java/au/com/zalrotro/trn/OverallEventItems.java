/*
 * Extends EventItems by registering a list of EventItem children under the key EventItem, and
 * overrides the item count and indexed lookup to read that list.
 */
package au.com.zalrotro.trn;

public class OverallEventItems extends EventItems {

	public OverallEventItems(String namespace, String name, 
			String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name,
			sbrNamespace, sbrName, sbrContext);
		childrenAndMeta.put("EventItem", 
				new ZalrotroElementChildList(EventItem.class,
					"http://www.zalrotro.com.au/", 
					"EventItem", null, null, null, -1, false));
	}
	
	@Override
	public int getEventItemCount() {
		ZalrotroElementChildList gecl = childrenAndMeta.get("EventItem");
		// A missing list counts as zero items, and the indexed lookup returns null in that case.
		if (gecl == null) {
			return 0;
		} else {
			return gecl.getChildCount();
		}
	}
	
	@Override
	public EventItem getEventItem(int index) {
		ZalrotroElementChildList gecl = childrenAndMeta.get("EventItem");
		if (gecl == null) {
			return null;
		} else {
			return (EventItem) gecl.getChild(index);
		}
	}
	

}
