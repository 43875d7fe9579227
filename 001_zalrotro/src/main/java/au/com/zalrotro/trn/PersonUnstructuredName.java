/*
 * Holds a person's unstructured name as two string children, a usage code and a full name text,
 * registered under fixed SBR names; private helpers read back the first element of either list.
 */
package au.com.zalrotro.trn;

public class PersonUnstructuredName extends ZalrotroAbstractBranchElement {
	/**
	 * Returns null for a null name, an unregistered name or an empty list; otherwise returns the
	 * list's first element.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
		    int childCount = zalrotroElementChildList.getChildCount();
		    if (childCount == 0) return null;
		    return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = 
				(ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement!= null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	
	public PersonUnstructuredName(String namespace, 
			String name, 
			String sbrNamespace, 
			String sbrName, 
			String sbrContext) {
		
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// Both entries use the literal SBR namespace pyde.02.05 and the fixed context RP, so the
		// sbrNamespace and sbrContext arguments reach only this element's own fields.
		childrenAndMeta.put("PersonUnstructuredName.Usage.Code",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonUnstructuredName.Usage.Code", 
						 "pyde.02.05", "PersonUnstructuredName.Usage.Code", 
						 "RP", 1, true));
		
		childrenAndMeta.put("PersonUnstructuredName.FullName.Text",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonUnstructuredName.FullName.Text", 
						 "pyde.02.05", "PersonUnstructuredName.FullName.Text", 
						 "RP", 1, true));

	}

}
