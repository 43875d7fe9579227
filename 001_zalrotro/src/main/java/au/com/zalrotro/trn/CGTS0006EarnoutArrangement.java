/*
 * Describes a CGTS earnout-arrangement branch as six named fields stored in the inherited
 * childrenAndMeta map. The item order number has no SBR mapping. Each other field maps to a tns:
 * element in the cgts SBR namespace under the RP context and uses a NoSBRNil element class: one
 * string code, two zero-decimal numbers and two amounts. The constructor also creates a
 * namespace-aware DocumentBuilder held in the class's fields, and fields are read back through
 * getChild and getChildValue.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class CGTS0006EarnoutArrangement extends ZalrotroAbstractBranchElement
{
	/**
	 * Both are created in the constructor; the builder is taken from this factory only after
	 * namespace awareness is switched on, so it inherits that setting.
	 */
	private	DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	public CGTS0006EarnoutArrangement() throws ParserConfigurationException 
	{
		name = "cgts0006EarnoutArrangement";
		namespace= "http://www.zalrotro.com.au/";
		sbrNamespace = null;
		sbrName = null;
		sbrContext = null;

		// Set up the infrastructure for building XML from a DOM
		
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true); // never forget this!
		// newDocumentBuilder throws ParserConfigurationException if the factory cannot supply a
		// builder with the requested settings, which is why the constructor declares that
		// exception.
		docBuilder = docFactory.newDocumentBuilder();
				  		
		// The item order number has null SBR namespace, name and context and uses plain
		// ZalrotroStringElement, unlike the five RP fields that follow.
		childrenAndMeta.put("Report.ItemOrder.Number",													new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.ItemOrder.Number",null,null,null,1,true));
		childrenAndMeta.put("Miscellaneous.EarnoutArrangementEligibility.Code",							new ZalrotroElementChildList(ZalrotroStringElementNoSBRNil.class,"http://www.zalrotro.com.au/","Miscellaneous.EarnoutArrangementEligibility.Code","http://www.sbr.gov.au/ato/cgts","tns:Miscellaneous.EarnoutArrangementEligibility.Code","RP",1,true));
		childrenAndMeta.put("Miscellaneous.EarnoutArrangementDuration.Count",							new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElementNoSBRNil.class,"http://www.zalrotro.com.au/","Miscellaneous.EarnoutArrangementDuration.Count","http://www.sbr.gov.au/ato/cgts","tns:Miscellaneous.EarnoutArrangementDuration.Count","RP",1,true));
		childrenAndMeta.put("Miscellaneous.EarnoutArrangementApplicableYear.Number",					new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElementNoSBRNil.class,"http://www.zalrotro.com.au/","Miscellaneous.EarnoutArrangementApplicableYear.Number","http://www.sbr.gov.au/ato/cgts","tns:Miscellaneous.EarnoutArrangementApplicableYear.Number","RP",1,true));
		childrenAndMeta.put("CapitalGainsTax.EarnoutArrangementEstimatedCapitalProceedsTotal.Amount",	new ZalrotroElementChildList(ZalrotroAmountElementNoSBRNil.class,"http://www.zalrotro.com.au/","CapitalGainsTax.EarnoutArrangementEstimatedCapitalProceedsTotal.Amount","http://www.sbr.gov.au/ato/cgts","tns:CapitalGainsTax.EarnoutArrangementEstimatedCapitalProceedsTotal.Amount","RP",1,true));
		childrenAndMeta.put("CapitalGainsTax.CapitalGainsOrLossesOnNonQualifyingEarnoutArrangementNet.Amount",	new ZalrotroElementChildList(ZalrotroAmountElementNoSBRNil.class,"http://www.zalrotro.com.au/","CapitalGainsTax.CapitalGainsOrLossesOnNonQualifyingEarnoutArrangementNet.Amount","http://www.sbr.gov.au/ato/cgts","tns:CapitalGainsTax.CapitalGainsOrLossesOnNonQualifyingEarnoutArrangementNet.Amount","RP",1,true));
    }

	/**
	 * Returns the first element stored for the field, or null when the name is null, not
	 * registered, or no element has been added; the count is checked before indexing.
	 */
	private ZalrotroElement getChild(String childName)
	{
		if (childName == null)
		{
			return null;
		}
		
		ZalrotroElementChildList	zalrotroElementChildList = childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
			{
				return null;
			}
			
			return zalrotroElementChildList.getChild(0);
		} 

		return null;
	}

	private String getChildValue(String fieldName)
	{
		// A cast to ZalrotroStringElement assumes the stored element subclasses it; the numeric and
		// amount fields here use other element classes.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);

		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;
	}
}
