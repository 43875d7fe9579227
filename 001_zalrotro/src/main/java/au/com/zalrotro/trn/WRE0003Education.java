package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Branch element for one education entry. It has eight single-value children, including the course
 * and institution names.
 */
public class WRE0003Education extends ZalrotroAbstractBranchElement {

	public WRE0003Education() throws ParserConfigurationException {
		super();

		//The name, namespace, sbrname, sbrnamespace, and context for this branch/leaf element.
		name = "wre0003Education";
		namespace = "http://www.zalrotro.com.au/";
		
		// The branch itself carries no SBR name, namespace or context. Only its children do.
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
		
		// The map key, the local name and the SBR name after "tns:" must stay identical for each
		// child.
		childrenAndMeta.put("Identifiers.CourseName.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"Identifiers.CourseName.Text",
						"http://www.sbr.gov.au/ato/wre",
						"tns:Identifiers.CourseName.Text",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("Identifiers.InstitutionName.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"Identifiers.InstitutionName.Text",
						"http://www.sbr.gov.au/ato/wre",
						"tns:Identifiers.InstitutionName.Text",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// Every child here is a ZalrotroStringElement except the amount below.
		childrenAndMeta.put("IncomeTax.Deduction.EducationCategory.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.EducationCategory.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.EducationCategory.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.EducationCategoryOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.EducationCategoryOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.EducationCategoryOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.EducationStandardEvidenceCalculation.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.EducationStandardEvidenceCalculation.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.EducationStandardEvidenceCalculation.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.EducationStandardEvidenceCalculationOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.EducationStandardEvidenceCalculationOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.EducationStandardEvidenceCalculationOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// The amount uses ZalrotroAmountElement, so it is the only non-string child in this branch.
		childrenAndMeta.put("IncomeTax.Deduction.Education.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.Education.Amount",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.Education.Amount",
						"RP",
						1,
						true)); //Does it have to be populated to display?

	}

	/**
	 * Returns only the first child of the named list. It returns null when the name is null, the
	 * key is unknown or the list is empty.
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
	 * The cast requires the stored child to be a ZalrotroStringElement or a subtype. The amount
	 * field depends on how ZalrotroAmountElement is declared.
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
