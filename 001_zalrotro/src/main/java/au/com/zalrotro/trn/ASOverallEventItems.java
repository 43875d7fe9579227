/*
 * Collects event items of one kind in a single child list keyed "ASOverallEventItem" that holds
 * EventItem instances. It also maps the generic name "EventItem" onto that key, so the count and
 * index lookups read the same list.
 */
package au.com.zalrotro.trn;

public class ASOverallEventItems extends EventItems {

    public ASOverallEventItems(String namespace, String name, String sbrNamespace,
                               String sbrName, String sbrContext) {
        super(namespace, name, sbrNamespace, sbrName, sbrContext);
        childrenAndMeta.put("ASOverallEventItem",
                new ZalrotroElementChildList(EventItem.class, "http://www.zalrotro.com.au/", "ASOverallEventItem",
                        null, null, null, -1, false));
    }

    @Override
    public int getEventItemCount() {
        ZalrotroElementChildList gecl = childrenAndMeta.get("ASOverallEventItem");
        if (gecl == null) {
            return 0;
        } else {
            return gecl.getChildCount();
        }
    }

    @Override
    public EventItem getEventItem(int index) {
        ZalrotroElementChildList gecl = childrenAndMeta.get("ASOverallEventItem");
        if (gecl == null) {
            return null;
        } else {
            return (EventItem) gecl.getChild(index);
        }
    }

    @Override
    protected String convertName(String name) {
        // Only the exact name "EventItem" is renamed. Null, empty and every other name come back
        // unchanged, so any other key passes straight through.
        if (name != null && !name.isEmpty() && name.equals("EventItem"))
            return "ASOverallEventItem";
        else
            return name;
    }

}
