/*
 * Represents an immediate holding company as an ABN text child plus a nested
 * CTR0009OrganisationNameDetails branch. The activity statement build reads the ABN directly and
 * the organisational name through the nested branch. It emits the element only if either one has
 * text.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009ImmediateHoldingCompany extends ZalrotroAbstractBranchElement {

	/**
	 * The name details list holds CTR0009OrganisationNameDetails children and is registered with
	 * false as its last argument, where the ABN list uses true.
	 */
	public CTR0009ImmediateHoldingCompany(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
		childrenAndMeta.put("OrganisationNameDetails", 
				            new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/", "OrganisationNameDetails", 
				            		                   sbrNamespace, "OrganisationNameDetails", sbrContext, 1, false));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", 
            				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.AustralianBusinessNumber.Identifier", 
		            		                           sbrNamespace, "Identifiers.AustralianBusinessNumber.Identifier", sbrContext, 1, true));
	}
	
	/**
	 * Returns the first registered child or null. For the name details key that child is a nested
	 * branch, not a string element.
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
	
    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String abn  = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
        String name = null;
		// The cast matches the class the list was registered with. A missing name branch leaves
		// name null rather than failing.
		CTR0009OrganisationNameDetails nameD = (CTR0009OrganisationNameDetails)getChild("OrganisationNameDetails");
        if(nameD!=null) {
        	name = nameD.getOrganisationalNameText();
        }
        
        // For example, ABN "" with no name branch returns here, while ABN null with a branch whose
        // name text is "ABC" continues to the base build.
        if((abn==null||abn.isEmpty())&&(name==null||name.isEmpty())) {
            return;
        }
        
        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
    }
}
