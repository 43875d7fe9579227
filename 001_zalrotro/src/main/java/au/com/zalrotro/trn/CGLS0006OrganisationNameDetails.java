/*
 * Builds an organisation name details branch whose element and SBR naming come from the caller,
 * with two string slots for a name type code and the name text. Both slots take the caller's SBR
 * namespace and context, while their own namespace is fixed. Reads go through getChild and
 * getChildValue, which take the first child of a slot. The type code has a setter that reuses the
 * first child or adds one.
 */
package au.com.zalrotro.trn;

public class CGLS0006OrganisationNameDetails extends ZalrotroAbstractBranchElement {
	
	public CGLS0006OrganisationNameDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		
		super();
		
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		// The SBR names here carry no tns: prefix, unlike the fixed root classes. The sbrNamespace
		// and sbrContext given to the constructor are passed into each slot.
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalNameType.Code", 
        		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", 
	        		"OrganisationNameDetails.OrganisationalNameType.Code", sbrNamespace, "OrganisationNameDetails.OrganisationalNameType.Code", sbrContext, 1, true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", 
        		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", 
        			"OrganisationNameDetails.OrganisationalName.Text", sbrNamespace, "OrganisationNameDetails.OrganisationalName.Text", sbrContext, 1, true));
		
	}
	
	/**
	 * A null name, an unknown key or an empty slot all give null; otherwise this returns child 0.
	 */
	private ZalrotroElement getChild(String childName) {
		
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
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
	
	/**
	 * Writes to the first child only. A new child is added only when getChild(0) yields null. The
	 * key is registered in the constructor, so the lookup finds it. If addChild also yields null,
	 * the caller gets a checked Exception.
	 */
	public void setOrganisationalNameTypeCode(String value) throws Exception {
		
		ZalrotroElementChildList childList = childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code");
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) childList.getChild(0);
		if (zalrotroStringElement == null) {
			zalrotroStringElement = (ZalrotroStringElement) childList.addChild();
		}
		if (zalrotroStringElement != null) {
			zalrotroStringElement.setZalrotroElementValue(value);
		} else {
			throw new Exception("Error, unable to set organisation name type code");
		}
		
	}

}
