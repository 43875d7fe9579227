package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Branch element for one car entry. It holds nine single-value children, and every one except the
 * item-order number carries an SBR mapping.
 */
public class WRE0003Car extends ZalrotroAbstractBranchElement {

	public WRE0003Car() throws ParserConfigurationException {
		super();

		//The name, namespace, sbrname, sbrnamespace, and context for this branch/leaf element.
		name = "wre0003Car";
		namespace = "http://www.zalrotro.com.au/";
		
		// This branch has no SBR name, namespace or context of its own. Only its children map to
		// SBR fields.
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
		
		// The map key, the local element name and the SBR name after "tns:" must match. A second
		// put with the same key replaces the first entry.
		childrenAndMeta.put("Assets.CarMakeModel.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"Assets.CarMakeModel.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:Assets.CarMakeModel.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.CarCalculationMethod.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarCalculationMethod.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarCalculationMethod.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		// Both percent fields and the kilometres field use ZalrotroPureZeroDecimalsElement rather
		// than the string type.
		childrenAndMeta.put("IncomeTax.Deduction.CarLogBookMethodBusinessUseRecorded.Percent", 
				new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarLogBookMethodBusinessUseRecorded.Percent",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarLogBookMethodBusinessUseRecorded.Percent",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.CarLogBookMethodBusinessUseClaimed.Percent", 
				new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarLogBookMethodBusinessUseClaimed.Percent",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarLogBookMethodBusinessUseClaimed.Percent",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.CarBusinessKilometres.Number", 
				new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarBusinessKilometres.Number",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarBusinessKilometres.Number",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.CarStandardEvidenceCalculation.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarStandardEvidenceCalculation.Code",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarStandardEvidenceCalculation.Code",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.CarStandardEvidenceCalculationOther.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.CarStandardEvidenceCalculationOther.Description",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.CarStandardEvidenceCalculationOther.Description",
						"RP",
						1,
						true)); //Does it have to be populated to display?
		
		childrenAndMeta.put("IncomeTax.Deduction.Car.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
						"http://www.zalrotro.com.au/", 
						"IncomeTax.Deduction.Car.Amount",
						"http://www.sbr.gov.au/ato/wre",
						"tns:IncomeTax.Deduction.Car.Amount",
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

		// The cast assumes every value put into childrenAndMeta is a ZalrotroElementChildList.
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
	 * The cast requires the stored child to be a ZalrotroStringElement or a subtype. Passing a
	 * percent, number or amount field depends on how those element classes are declared.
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
