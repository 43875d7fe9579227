/*
 * Describes a telephone contact branch by registering four text-valued child lists (usage code,
 * service line code, area code and minimal number) in the inherited childrenAndMeta map. Each
 * list's key is the same string as its element name. The two private helpers read back the first
 * entry of one of those lists: getChild locates it and getChildValue turns it into text. The lists
 * exist only once the constructor has run, so construction must finish before either helper is
 * used.
 */
package au.com.zalrotro.trn;

public class CTR0009ElectronicContactTelephone extends ZalrotroAbstractBranchElement {

    /**
     * Copies the five naming arguments into inherited fields. Each child list then reuses
     * sbrNamespace and sbrContext, so all four children share the parent's SBR namespace and
     * context.
     */
    public CTR0009ElectronicContactTelephone(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
        childrenAndMeta.put("ElectronicContact.Telephone.Usage.Code", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "ElectronicContact.Telephone.Usage.Code", 
                                                       sbrNamespace, "ElectronicContact.Telephone.Usage.Code", sbrContext, 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.ServiceLine.Code", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "ElectronicContact.Telephone.ServiceLine.Code", 
                                                       sbrNamespace, "ElectronicContact.Telephone.ServiceLine.Code", sbrContext, 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.Area.Code", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "ElectronicContact.Telephone.Area.Code", 
                                                       sbrNamespace, "ElectronicContact.Telephone.Area.Code", sbrContext, 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.Minimal.Number", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "ElectronicContact.Telephone.Minimal.Number", 
                                                       sbrNamespace, "ElectronicContact.Telephone.Minimal.Number", sbrContext, 1, true));
    }
	
	/**
	 * Returns the first element of the named list, or null in three cases: a null name, a name not
	 * registered as a key, or a registered list with zero children. Callers therefore only have to
	 * test one result.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName==null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0) {
				return null;
			}
			else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * Returns the text of the first child, or null when that child is absent. The cast assumes the
	 * child list was registered with ZalrotroStringElement.class.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
	    if(zalrotroStringElement!=null) {
	    	return zalrotroStringElement.getZalrotroElementValue();
	    }
	    return null;
	}
	
}
