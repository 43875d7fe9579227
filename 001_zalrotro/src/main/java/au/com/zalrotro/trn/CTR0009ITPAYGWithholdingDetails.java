/*
 * Models a pay-as-you-go withholding detail with a text payment type code and an amount child
 * registered with ZalrotroAmountElement.class. The public getter reads the withheld amount through
 * getChildValue. The activity statement build uses that amount as its only test of whether this
 * element is emitted, so the payment type code never affects that choice.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009ITPAYGWithholdingDetails extends ZalrotroAbstractBranchElement {

    /**
     * Registers the two child lists; the amount list is the one whose key the getter and the build
     * method look up.
     */
    public CTR0009ITPAYGWithholdingDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.PaymentType.Code", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.PaymentType.Code", 
                                                       sbrNamespace, "IncomeTax.PayAsYouGoWithholding.PaymentType.Code", sbrContext, 1, true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", 
                            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", 
                                                       sbrNamespace, "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", sbrContext, 1, true));
    }
	
	/**
	 * Returns the first child of the named list, or null when the name is null, unregistered, or
	 * its list is empty.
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
	 * Returns null when no amount child has been added.
	 */
	public String getIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount() {
	    return getChildValue("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount");
	}
	
    /**
     * An element with a payment type code but no amount, or an empty amount string, is dropped
     * entirely. Any non-empty amount text, even "0", goes through to the base build.
     */
    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String amount = getIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount();
        if(amount==null||amount.isEmpty()) {
            return;
        }
        
        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
    }
}
