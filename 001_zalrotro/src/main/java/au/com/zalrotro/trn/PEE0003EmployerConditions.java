/*
 * Models employment start and end dates as two string children. The element's own names,
 * namespaces and context come from the caller, while its two child lists use fixed values. Each
 * getter pulls the first child under its key through getChild and returns either its text or its
 * SimpleStringProperty. The result is null when the list is absent or empty. Dates are kept and
 * returned as raw strings; nothing here parses or checks them.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003EmployerConditions extends ZalrotroAbstractBranchElement
{
	// EmploymentStartD			string
	// EndD						string
	
	public PEE0003EmployerConditions
	(
		String namespace,
		String name,
		String sbrNamespace,
		String sbrName,
		String sbrContext
	)
		throws Exception
	{					
				
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
				
		// EmploymentStartD		string
		
		childrenAndMeta.put("EmploymentStartD", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"EmploymentStartD", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"EmploymentStartD", 
							"RP",
							1,
							true
						)
					);									
					
		// EndD		string
		
		childrenAndMeta.put("EmploymentEndD", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"EmploymentEndD",  // <-- Name is here
							"http://www.sbr.gov.au/ato/payevntemp",
							"EmploymentEndD", // <-- SBR name is here 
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
			// An empty list is treated as absent, so getChild(0) is only called when at least one
			// child exists.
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

	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement child;
		
		// The cast holds because both lists registered in the constructor carry
		// ZalrotroStringElement children.
		child = (ZalrotroStringElement) getChild(fieldName);
		
		if (child != null)
		{
			return child.getZalrotroElementValue();
		}
		else
		{
			return null;
		}
	}	

	private SimpleStringProperty getChildProperty(String fieldName)
	{
		ZalrotroStringElement child;
		
		child = (ZalrotroStringElement) getChild(fieldName);
		
		if (child != null)
		{
			return child.getZalrotroElementProperty();
		}
		else
		{
			return null;
		}
	}		
	
	// EmploymentStartD			string
	
	public String getEmploymentStartD()
	{
		return getChildValue("EmploymentStartD");
	}	
	
	public SimpleStringProperty getEmploymentStartDProperty()
	{
		return getChildProperty("EmploymentStartD");
	}		
	
	// EndD			string
	
	public String getEmploymentEndD()
	{
		// The key used here must stay equal to the one registered in the constructor,
		// EmploymentEndD; any mismatch would make this getter return null.
		return getChildValue("EmploymentEndD");
	}	

	public SimpleStringProperty getEmploymentEndDProperty()
	{
		return getChildProperty("EmploymentEndD");
	}		
	
	
	
	

}
