/*
 * Holds an organisation's name details as three text children: name type code, currency code and
 * organisational name. A setter writes the type code into the first child of its list, creating
 * that child if needed. A getter reads the name, and both this class's build override and
 * CTR0009ImmediateHoldingCompany use it to decide whether anything is emitted.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009OrganisationNameDetails extends ZalrotroAbstractBranchElement {
	
	public CTR0009OrganisationNameDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalNameType.Code", 
				            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationNameDetails.OrganisationalNameType.Code", 
		                                               sbrNamespace, "OrganisationNameDetails.OrganisationalNameType.Code", sbrContext, 1, true));
		childrenAndMeta.put("OrganisationNameDetails.Currency.Code", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationNameDetails.Currency.Code", 
	                                               sbrNamespace, "OrganisationNameDetails.Currency.Code", sbrContext, 1, true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationNameDetails.OrganisationalName.Text", 
	                                               sbrNamespace, "OrganisationNameDetails.OrganisationalName.Text", sbrContext, 1, true));
	}
	
	/**
	 * Returns the first child of the named list, or null for a null or unknown name or an empty
	 * list.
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

	/**
	 * Overwrites the value of the first type code child if one exists. Otherwise it calls addChild
	 * and throws when that also gives null, so a call that returns normally always leaves a value
	 * set. The key is fixed, so cl is the list registered in the constructor.
	 */
	public void setOrganisationalNameTypeCode(String value) throws Exception {
		ZalrotroElementChildList cl = childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code"); 
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
		if(zalrotroStringElement==null) {
			zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
			if(zalrotroStringElement==null) {
                throw new Exception("Error, unable to set organisation name type code");
			}
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns null when no name child exists; any other value, including an empty string, is
	 * returned as is.
	 */
	public String getOrganisationalNameText() {
	    return getChildValue("OrganisationNameDetails.OrganisationalName.Text");
	}
	
    /**
     * Only the organisational name counts here. A branch with type and currency codes but no name
     * text writes nothing.
     */
    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String name = getOrganisationalNameText();
        
        if(name==null||name.isEmpty()) {
            return;
        }

        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
	}

}
