/*
 * Describes a trust distribution entry with a gross amount child, registered with
 * ZalrotroAmountElement.class, and a text organisation type code. It declares no build override,
 * so building uses the base class's behaviour as is, without the blank checks the other branches
 * here apply. The private helpers return the first child of a list and its text.
 */
package au.com.zalrotro.trn;

public class CTR0009TrustDistributionIncome extends ZalrotroAbstractBranchElement {

	/**
	 * Stores the naming fields, then registers both lists using the parent's sbrNamespace and
	 * sbrContext.
	 */
	public CTR0009TrustDistributionIncome(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
		childrenAndMeta.put("Income.TrustDistributionGross.Amount", 
				            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.TrustDistributionGross.Amount", 
	                                                   sbrNamespace, "Income.TrustDistributionGross.Amount", sbrContext, 1, true));
		childrenAndMeta.put("OrganisationDetails.OrganisationType.Code", 
	                        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.OrganisationType.Code", 
		                                               sbrNamespace, "OrganisationDetails.OrganisationType.Code", sbrContext, 1, true));
	}
	
	/**
	 * Returns null when the name is null, not a registered key, or its list is empty.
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
	
}
