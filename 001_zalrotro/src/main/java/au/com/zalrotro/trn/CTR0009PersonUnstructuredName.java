/*
 * Wraps a person's name given as one full-name string plus a usage code, both text children. The
 * public getter exposes the full name. The activity statement build emits the element only when
 * that full name has text, so the usage code alone never causes output.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009PersonUnstructuredName extends ZalrotroAbstractBranchElement {

	/**
	 * Registers the usage code and full name lists after storing the naming fields. The full name
	 * key matches the getter's lookup.
	 */
	public CTR0009PersonUnstructuredName(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
		childrenAndMeta.put("PersonUnstructuredName.Usage.Code", 
            				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonUnstructuredName.Usage.Code", 
	                                               sbrNamespace, "PersonUnstructuredName.Usage.Code", sbrContext, 1, true));
		childrenAndMeta.put("PersonUnstructuredName.FullName.Text", 
		                    new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonUnstructuredName.FullName.Text", 
                                                   sbrNamespace, "PersonUnstructuredName.FullName.Text", sbrContext, 1, true));
	}
	
	/**
	 * Returns the first child of the named list, or null for a null name, an unknown key or an
	 * empty list.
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
	
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
	    if(zalrotroStringElement!=null) {
	    	return zalrotroStringElement.getZalrotroElementValue();
	    }
	    return null;
	}
	
	public String getPersonUnstructuredNameFullNameText() {
	    return getChildValue("PersonUnstructuredName.FullName.Text");
	}
	
    /**
     * A null or empty full name stops here, so a branch with only a usage code adds nothing to the
     * parent.
     */
    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String val = getPersonUnstructuredNameFullNameText();
        if(val==null||val.isEmpty()) {
            return;
        }
        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
    }

}
