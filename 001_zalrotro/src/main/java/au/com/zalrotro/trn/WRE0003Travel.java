package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Branch element for one travel entry. It has six single-value children.
 */
public class WRE0003Travel extends ZalrotroAbstractBranchElement {

	public WRE0003Travel() throws ParserConfigurationException {
		super();

		//The name, namespace, sbrname, sbrnamespace, and context for this branch/leaf element.
		name = "wre0003Travel";
		namespace = "http://www.zalrotro.com.au/";
		
		// The branch itself has no SBR name, namespace or context. Only its children carry one.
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
		
		// The item-order number above has no SBR triple. The children from here on use the wre
		// namespace with context "RP".
		childrenAndMeta.put("IncomeTax.Deduction.TravelCategory.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.TravelCategory.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.TravelCategory.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.TravelCategoryOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.TravelCategoryOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.TravelCategoryOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.TravelStandardEvidenceCalculation.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.TravelStandardEvidenceCalculation.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.TravelStandardEvidenceCalculation.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.TravelStandardEvidenceCalculationOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.TravelStandardEvidenceCalculationOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.TravelStandardEvidenceCalculationOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// The amount uses ZalrotroAmountElement rather than the string type.
		childrenAndMeta.put("IncomeTax.Deduction.Travel.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.Travel.Amount",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.Travel.Amount",
						"RP",
						1,
						true)); //Does it have to be populated to display?

	}

	/**
	 * Returns only the first child of the named list. It returns null for a null name, an unknown
	 * key or an empty list.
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
	 * The cast requires a ZalrotroStringElement or a subtype, so the amount field depends on that
	 * class hierarchy.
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
