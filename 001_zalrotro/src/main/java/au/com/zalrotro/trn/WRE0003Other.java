package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Branch element for one other work-related entry. It has seven single-value children.
 */
public class WRE0003Other extends ZalrotroAbstractBranchElement {

	public WRE0003Other() throws ParserConfigurationException {
		super();

		//The name, namespace, sbrname, sbrnamespace, and context for this branch/leaf element.
		name = "wre0003Other";
		namespace = "http://www.zalrotro.com.au/";
		
		// The branch itself has no SBR mapping. Only its children are mapped.
		sbrNamespace = null;
		sbrName = null;
		sbrContext = null;

		//Build children and meta-data hashmap.

		//Instantiate children.
		childrenAndMeta.put("Report.ItemOrder.Number", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"Report.ItemOrder.Number",
						null, null, null,
						1,
						true)); //Does it have to be populated to display?
		
		// This code field and the description below share the "WorkRelatedCategoryOther" stem.
		// Their keys differ only in the final ".Code" or ".Description" part.
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedCategoryOther.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedCategoryOther.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedCategoryOther.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedCategoryOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedCategoryOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedCategoryOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// The business-use percent uses ZalrotroPureZeroDecimalsElement, not the string type.
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedBusinessUseClaimedOther.Percent", 
				new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedBusinessUseClaimedOther.Percent",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedBusinessUseClaimedOther.Percent",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedStandardEvidenceCalculationOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// The amount uses ZalrotroAmountElement.
		childrenAndMeta.put("IncomeTax.Deduction.WorkRelatedOther.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.WorkRelatedOther.Amount",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.WorkRelatedOther.Amount",
						"RP",
						1,
						true)); //Does it have to be populated to display?

	}

	/**
	 * Returns only the first child. It returns null for a null name, an unknown key or an empty
	 * list.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;

		ZalrotroElementChildList gecl = (ZalrotroElementChildList)childrenAndMeta.get(childName);
		
		if (gecl != null)
		{
			if (gecl.getChildCount() == 0)
				return null;
			
			ZalrotroElement ge = gecl.getChild(0);
			
			return ge;
		} else
			return null;
	}

	/**
	 * The cast requires a ZalrotroStringElement or a subtype, so the percent and amount fields
	 * depend on their class hierarchy.
	 */
	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement ge = (ZalrotroStringElement) getChild(fieldName);
		
		// A missing or empty field gives null, not an empty string.
		if (ge != null)
		{
			return ge.getZalrotroElementValue();
		} else
			return null;
	}
	
}
