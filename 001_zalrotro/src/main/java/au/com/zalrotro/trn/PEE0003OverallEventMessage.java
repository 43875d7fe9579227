/*
 * Extends EventItems with one list of EventItem children, kept under the key
 * PEE0003OverallEventItem, and answers count and index queries from that list. convertName sends
 * incoming EventItem names to the same key.
 */
package au.com.zalrotro.trn;

public class PEE0003OverallEventMessage extends EventItems {
	public PEE0003OverallEventMessage(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
		childrenAndMeta.put("PEE0003OverallEventItem", new ZalrotroElementChildList(EventItem.class, "http://www.zalrotro.com.au/", "PEE0003OverallEventItem", null, null, null, -1, false));
	}

	@Override
	public int getEventItemCount() {
		ZalrotroElementChildList gecl = childrenAndMeta.get("PEE0003OverallEventItem");
		if (gecl == null) {
			return 0;
		}
		return gecl.getChildCount();
	}

	@Override
	public EventItem getEventItem(int index) {
		ZalrotroElementChildList gecl = childrenAndMeta.get("PEE0003OverallEventItem");
		if (gecl == null) {
			return null;
		}
		// The index goes to the list unchecked; if the list is missing, this returns null and the
		// count is zero.
		return (EventItem) gecl.getChild(index);
	}

	@Override
	protected String convertName(String name) {
		if (name != null && !name.isEmpty()) {
			if (name.equals("EventItem")) {
				return "PEE0003OverallEventItem";
			}
		}
		return name;
	}
}
