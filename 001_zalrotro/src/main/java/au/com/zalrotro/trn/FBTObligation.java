/*
 * Models the fringe benefits tax obligation as named child lists. The lists hold two period dates
 * and several amount and code fields, each tied to an SBR element name and a context identifier
 * such as RP_FBT or RP_FBT_CC. loadSBRDocumentElement offers an incoming SBR element to each
 * field's child in turn until one accepts it. setContextFields copies the RP_FBT period start and
 * end from the SBR contexts into the date fields, and the getters read back the dates and the
 * variation reason code.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * Customised ZalrotroAbstractBranchElement for FBT (RP_FBT)
 *
 *
 */
public class FBTObligation extends ZalrotroAbstractBranchElement {
	
	/**
	 * Keeps the caller's identity values and registers every field with its element class, SBR
	 * namespace, SBR name and context identifier.
	 */
	public FBTObligation(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;

		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		// The two date fields carry no SBR namespace or name, only the RP_FBT context.
		// setContextFields is what fills them here.
		childrenAndMeta.put("SBRStartDate",                      	new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRStartDate",                   null, null, "RP_FBT", 1, true));
		childrenAndMeta.put("SBREndDate",                        	new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBREndDate",                     null, null, "RP_FBT", 1, true));
		// Three liability amounts share the SBR name FringeBenefitsTax.Liability.Amount and differ
		// only by context: RP_FBT_CC, RP_FBT_BE and RP_FBT_BV. The context is therefore what
		// separates the ATO, estimation and variation values.
		childrenAndMeta.put("ATO.FringeBenefitsTax.Liability.Amount",                      	new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "ATO.FringeBenefitsTax.Liability.Amount",                      "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.Liability.Amount", "RP_FBT_CC", 1, true));
		childrenAndMeta.put("Estimation.FringeBenefitsTax.Liability.Amount",                       	new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Estimation.FringeBenefitsTax.Liability.Amount",                       "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.Liability.Amount", "RP_FBT_BE", 1, true));
		childrenAndMeta.put("Variation.FringeBenefitsTax.Liability.Amount",                        new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Variation.FringeBenefitsTax.Liability.Amount",                        "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.Liability.Amount", "RP_FBT_BV", 1, true));
		childrenAndMeta.put("FringeBenefitsTax.Payable.Amount",                            new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "FringeBenefitsTax.Payable.Amount",                            "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.Payable.Amount", "RP_FBT", 1, true));
		childrenAndMeta.put("FringeBenefitsTax.ClaimableCredits.Amount",                             		new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "FringeBenefitsTax.ClaimableCredits.Amount",                             "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.ClaimableCredits.Amount", "RP_FBT", 1, true));
		childrenAndMeta.put("FringeBenefitsTax.LiabilityVariationReason.Code",                      	new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FringeBenefitsTax.LiabilityVariationReason.Code",                "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "FringeBenefitsTax.LiabilityVariationReason.Code", "RP_FBT", 1, true));
	}
	
	/**
	 * Returns the first child of the named list, or null for a null name, an unregistered name or
	 * an empty list.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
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

	@SuppressWarnings("unused")
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * 
	 * @param doc
	 * @param element
	 * @param contexts
	 * @param lodgeOK
	 * @return true if the element was consumed
	 * @throws Exception
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception	{
						
		// Goes through every registered field in the map's iteration order, getting or adding a
		// child for each before asking it to load the element. It stops at the first child that
		// accepts the element and returns false when none does.
		boolean subresult = false;
		for (ZalrotroElementChildList cl : childrenAndMeta.values()) {
			ZalrotroElement ge = getOrAddChild(cl);
			subresult = ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
			if (subresult) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Fills the date fields from the RP_FBT context, and a date that contexts returns as null
	 * leaves its field unchanged. contexts must not be null, since it is dereferenced before any
	 * check.
	 */
	public void setContextFields(SBRContexts contexts) throws Exception {
		// SBR Dates
		String startDateStr = contexts.getZalrotroContextStartDate("RP_FBT");
		if (startDateStr != null) {
			ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBRStartDate");
			if (gse != null) {
				gse.setZalrotroElementValue(startDateStr);
			}
		}

		String endDateStr = contexts.getZalrotroContextEndDate("RP_FBT");
		if (endDateStr != null) {
			ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBREndDate");
			if (gse != null) {
				gse.setZalrotroElementValue(endDateStr);
			}
		}
	}

	/**
	 * The date and code getters return the first stored value as a string, or null when nothing
	 * has been stored for that field.
	 */
	public String getStartDate() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("SBRStartDate");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
	}

	public String getEndDate() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("SBREndDate");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
	}
    
	public String getLiabilityVariationReasonCode() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("FringeBenefitsTax.LiabilityVariationReason.Code");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }
}
