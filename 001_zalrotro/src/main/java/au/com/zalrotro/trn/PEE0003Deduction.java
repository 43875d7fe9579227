package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

/**
 * Branch element for one deduction, holding a type code and an amount as single string children.
 * The XML child TypeC is stored under the key DeductionTypeC, so the getters use that key.
 */
public class PEE0003Deduction extends ZalrotroAbstractBranchElement
{
	// DeductionTypeC		string
	// A					string
	
	public PEE0003Deduction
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
				
		// Note that here I am cheating a bit. If the XML document has a TypeC element, we are loading it into an object that can also
		// have a child called DeductionTypeC but can't have a child called TypeC.
		
		// Fields
		childrenAndMeta.put("DeductionTypeC", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"DeductionTypeC", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"TypeC", 
							"RP",
							1,
							true
						)
					);									

		// The amount keeps the same name, A, on both the local and the SBR side, so it needs no
		// renaming in convertName.
		childrenAndMeta.put("A", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"A", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"A", 
							"RP",
							1,
							true
						)
					);									
					
	}

	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		// A null field name is treated the same as an unknown key and gives null.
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
				// Each field here is registered with a limit of 1, so only the first child is ever
				// read.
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
	
	// DeductionTypeC		string
	
	public String getDeductionTypeC()
	{
		return getChildValue("DeductionTypeC");
	}	
	
	public SimpleStringProperty getDeductionTypeCProperty()
	{
		return getChildProperty("DeductionTypeC");
	}	
	
	// A		string
	
	public String getA()
	{
		return getChildValue("A");
	}	
					
	public SimpleStringProperty getAProperty()
	{
		return getChildProperty("A");
	}	

	// If the element name is TypeC make it DeductionTypeC
	
	@Override protected String convertName(String name)
	{
		// Only an exact, case-sensitive TypeC is renamed; every other name, including null and
		// empty, passes through unchanged so it can match its own key.
		if ((name != null) && (!name.isEmpty()))
		{
			if (name.equals("TypeC"))
			{
				return "DeductionTypeC";
			}
		}
		
		return name;
	}	
	

}
