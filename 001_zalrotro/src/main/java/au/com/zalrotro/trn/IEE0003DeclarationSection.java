/*
 * Builds a declaration section whose own naming comes entirely from the constructor arguments,
 * with two slots for person name details and a declaration. Both slots take the caller's SBR
 * namespace but always use the RP context, whatever sbrContext was passed. For example, a section
 * created with context RP_Trust still registers its children under RP. getChild and getChildValue
 * read the first entry of a slot.
 */
package au.com.zalrotro.trn;

public class IEE0003DeclarationSection extends ZalrotroAbstractBranchElement {
    public IEE0003DeclarationSection(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        this.childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.vendor.example/", "PersonNameDetails", sbrNamespace, "tns:PersonNameDetails", "RP", 1, false));
        this.childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.vendor.example/", "Declaration", sbrNamespace, "tns:Declaration", "RP", 1, false));
    }

    /**
     * Returns null for a null name, an unregistered name or an empty slot, so a section without a
     * declaration yet reads as absent.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() != 0) {
                return zalrotroElementChildList.getChild(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
