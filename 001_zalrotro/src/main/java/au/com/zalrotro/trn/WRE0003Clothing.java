package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Branch element for one clothing entry. It has six single-value children.
 */
public class WRE0003Clothing extends ZalrotroAbstractBranchElement {

	public WRE0003Clothing() throws ParserConfigurationException {
		super();

		//The name, namespace, sbrname, sbrnamespace, and context for this branch/leaf element.
		name = "wre0003Clothing";
		namespace = "http://www.zalrotro.com.au/";
		
		// The branch itself has no SBR mapping. Only its children are given one.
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
		
		// The item-order number above has a null SBR triple. The children from here on map into
		// the wre namespace with context "RP".
		childrenAndMeta.put("IncomeTax.Deduction.ClothingCategory.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.ClothingCategory.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.ClothingCategory.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.ClothingCategoryOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.ClothingCategoryOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.ClothingCategoryOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.ClothingStandardEvidenceCalculation.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.ClothingStandardEvidenceCalculation.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.ClothingStandardEvidenceCalculation.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.ClothingStandardEvidenceCalculationOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.ClothingStandardEvidenceCalculationOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.ClothingStandardEvidenceCalculationOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// The amount uses ZalrotroAmountElement, not the string type.
		childrenAndMeta.put("IncomeTax.Deduction.Clothing.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.Clothing.Amount",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.Clothing.Amount",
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
