/*
 * Holds the repeating list of PEE0003EmploymentTerminationPayment children under fixed names and
 * context. The constructor registers one list keyed EmploymentTerminationPayment. The count getter
 * and the indexed getter both look that key up in childrenAndMeta on every call. The element
 * itself uses the payevntemp SBR namespace with context RP.
 */
package au.com.zalrotro.trn;

// EmploymentTerminationPayment*

public class PEE0003EmploymentTerminationPaymentCollection extends ZalrotroAbstractBranchElement
{
	public PEE0003EmploymentTerminationPaymentCollection() throws Exception
	{
		super();
		
		name = "EmploymentTerminationPaymentCollection";
		namespace = "http://www.zalrotro.com.au/";
		sbrName = "EmploymentTerminationPaymentCollection";
		sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
		sbrContext = "RP";		
		
		// EmploymentTerminationPayment		

		childrenAndMeta.put("EmploymentTerminationPayment", 
							new ZalrotroElementChildList
						(
							PEE0003EmploymentTerminationPayment.class, 
							"http://www.zalrotro.com.au/",
							"EmploymentTerminationPayment", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"EmploymentTerminationPayment", 
							"RP",
							25,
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
	
	// EmploymentTerminationPayment*
	
	public int getEmploymentTerminationPaymentCount()
	{
		ZalrotroElementChildList children = null;
		
		children = childrenAndMeta.get("EmploymentTerminationPayment");
		
		// A missing list is reported as a count of zero, so a loop from 0 to the count simply does
		// not run.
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
	 * Returns null only when the list key is missing; index bounds are left to
	 * ZalrotroElementChildList.getChild.
	 */
	public PEE0003EmploymentTerminationPayment getEmploymentTerminationPayment(int index)
	{
		ZalrotroElementChildList children = null;
		
		children = childrenAndMeta.get("EmploymentTerminationPayment");
		
		if (children == null)
		{
			return null;
		}
		else
		{
			// The cast depends on the list having been registered with
			// PEE0003EmploymentTerminationPayment.class in the constructor.
			return (PEE0003EmploymentTerminationPayment) children.getChild(index);
		}		
	}	
	
	

}
