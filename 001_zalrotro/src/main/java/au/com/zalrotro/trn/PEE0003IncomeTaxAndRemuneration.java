/*
 * Models two withholding amounts as string children of an element with fixed names and context,
 * all set in the no-argument constructor. The private getChild returns the first child stored
 * under a key, or null for a null name, an unregistered key or an empty list.
 */
package au.com.zalrotro.trn;

public class PEE0003IncomeTaxAndRemuneration extends ZalrotroAbstractBranchElement
{
	// Fields
	// PayAsYouGoWithholdingTaxWithheldA		string
	// TotalGrossPaymentsWithholdingA			string
	
	
	public PEE0003IncomeTaxAndRemuneration() throws Exception
	{											
		name = "IncomeTaxAndRemuneration";
		namespace = "http://www.zalrotro.com.au/";
		sbrName = "IncomeTaxAndRemuneration";
		// This element and both of its children use the payevnt SBR namespace, not the payevntemp
		// namespace used by the other classes alongside it.
		sbrNamespace = "http://www.sbr.gov.au/ato/payevnt";
		sbrContext = "RP";
		
		// PayAsYouGoWithholdingTaxWithheldA			string
		
		childrenAndMeta.put("PayAsYouGoWithholdingTaxWithheldA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"PayAsYouGoWithholdingTaxWithheldA", 
							"http://www.sbr.gov.au/ato/payevnt",
							"PayAsYouGoWithholdingTaxWithheldA", 
							"RP",
							1,
							true
						)
					);
					
		// TotalGrossPaymentsWithholdingA				string
		
		childrenAndMeta.put("TotalGrossPaymentsWithholdingA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"TotalGrossPaymentsWithholdingA", 
							"http://www.sbr.gov.au/ato/payevnt",
							"TotalGrossPaymentsWithholdingA", 
							"RP",
							1,
							true
						)
					);										
	}
			
	
	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		if (fieldName == null)
		{
			return null;
		}
		
		ZalrotroElementChildList children;
		children = childrenAndMeta.get(fieldName);
		
		if (children != null)
		{
			if (children.getChildCount() == 0)
			{
				return null;
			}
			else
			{
				return children.getChild(0);
			}
		}
		else
		{
			return null;
		}		
	}			
	
	
	
	
	
	

}
