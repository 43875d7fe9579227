/*
 * Models a set of three string identifiers. The element's own name, namespace, SBR name and
 * context come from the caller, while its three child lists use fixed namespaces and the RP
 * context. Each getter resolves its key through getChild, which returns the first stored child or
 * null, so every key a getter uses must be registered by the constructor. Values come back as raw
 * strings or as the child's SimpleStringProperty, with no format checks on the numbers.
 * convertName turns the generic Identifiers element name into whatever name this instance was
 * given.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

// TaxFileNumberId					string
// AustralianBusinessNumberId		string	
// EmploymentPayrollNumberId		string

public class PEE0003Identifiers extends ZalrotroAbstractBranchElement
{
	public PEE0003Identifiers
	(
		String namespace,
		String name,
		String sbrNamespace,
		String sbrName,
		String sbrContext
	)
		throws Exception
	{									
		// These fields describe this element only; the child lists registered below use fixed
		// literals, not these values.
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
				
		// TaxFileNumberId		string
		
		childrenAndMeta.put("TaxFileNumberId", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"TaxFileNumberId", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"TaxFileNumberId", 
							"RP",
							1,
							true
						)
					);										
		
		// AustralianBusinessNumberId		string

		childrenAndMeta.put("AustralianBusinessNumberId", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"AustralianBusinessNumberId", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"AustralianBusinessNumberId", 
							"RP",
							1,
							true
						)
					);												
		
		// EmploymentPayrollNumberId		string

		childrenAndMeta.put("EmploymentPayrollNumberId", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"EmploymentPayrollNumberId", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"EmploymentPayrollNumberId", 
							"RP",
							1,
							true
						)
					);													
	}								
	
	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		// Null names, unregistered keys and empty lists all come back as null; otherwise only
		// index 0 is read.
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

	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement child;
		
		// All three registered lists use ZalrotroStringElement, which this cast relies on.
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
	
	// TaxFileNumberId					string
	
	public String getTaxFileNumberId()
	{
		return getChildValue("TaxFileNumberId");
	}
	
	public SimpleStringProperty getTaxFileNumberIdProperty()
	{
		return getChildProperty("TaxFileNumberId");
	}		
	
	// AustralianBusinessNumberId		string
	
	public String getAustralianBusinessNumberId()
	{
		return getChildValue("AustralianBusinessNumberId");
	}	
	
	public SimpleStringProperty getAustralianBusinessNumberIdProperty()
	{
		return getChildProperty("AustralianBusinessNumberId");
	}			
	
	// EmploymentPayrollNumberId		string
	
	public String getEmploymentPayrollNumberId()
	{
		return getChildValue("EmploymentPayrollNumberId");
	}	
	
	public SimpleStringProperty getEmploymentPayrollNumberIdProperty()
	{
		return getChildProperty("EmploymentPayrollNumberId");
	}	
	
	// If the element name is Identifiers make it this element's name
	
	@Override protected String convertName(String name)
	{
		// For example, an instance constructed with the name PayeeIds maps an incoming Identifiers
		// to PayeeIds. Null, empty or other names such as TaxFileNumberId pass through unchanged.
		if ((name != null) && (!name.isEmpty()))
		{
			if (name.equals("Identifiers"))
			{
				return this.name;
			}
		}
		
		return name;
	}						
	

}
