/*
 * Wraps a repeating list of PEE0003Deduction children under fixed names, namespaces and context.
 * The no-argument constructor sets this element's own names and registers one child list under the
 * key Deduction. getDeductionCount and getDeduction look that key up in childrenAndMeta on every
 * call. Because the constructor takes no arguments, a caller cannot change where this element
 * sits, unlike PEE0003Deduction.
 */
package au.com.zalrotro.trn;

public class PEE0003DeductionCollection extends ZalrotroAbstractBranchElement
{
	// Deduction	*
	
	public PEE0003DeductionCollection() throws Exception
	{
		super();
		
		name = "DeductionCollection";
		namespace = "http://www.zalrotro.com.au/";
		sbrName = "DeductionCollection";
		sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
		sbrContext = "RP";		
		
		// Fields
		childrenAndMeta.put("Deduction", 
							new ZalrotroElementChildList
						(
							PEE0003Deduction.class, 
							"http://www.zalrotro.com.au/",
							"Deduction", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"Deduction", 
							"RP",
							2,
							false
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
	
	// Deduction	*
	
	public int getDeductionCount()
	{
		ZalrotroElementChildList children = null;
		
		children = childrenAndMeta.get("Deduction");
		
		// A missing list counts as zero rather than failing, so a loop from 0 to this count simply
		// runs no times.
		if (children == null)
		{
			return 0;
		}
		else
		{
			return children.getChildCount();
		}		
	}
	
	/**
	 * Returns null when the Deduction list is missing; an out-of-range index is handled by
	 * ZalrotroElementChildList.getChild, not here.
	 */
	public PEE0003Deduction getDeduction(int index)
	{
		ZalrotroElementChildList children = null;
		
		children = childrenAndMeta.get("Deduction");
		
		if (children == null)
		{
			return null;
		}
		else
		{
			// The cast relies on the list having been registered with PEE0003Deduction.class in
			// the constructor.
			return (PEE0003Deduction) children.getChild(index);
		}		
	}	
	
	
	

}
