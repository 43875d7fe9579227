/*
 * Models two reportable fringe benefit amounts, taxable and exempt, as string children of an
 * element whose names, namespace and context the caller supplies. The constructor records those
 * names and registers both child lists with fixed namespaces and context. Each getter takes the
 * first child under its key via getChild and hands back its text or its SimpleStringProperty, or
 * null if there is none. Amounts are not parsed. It declares no convertName override.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003IncomeFringeBenefitsReportable extends ZalrotroAbstractBranchElement
{
	// TaxableIncomeFringeBenefitsReportableA				string
	// ExemptIncomeFringeBenefitsReportableA				string
					
	// Constructor

	public PEE0003IncomeFringeBenefitsReportable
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
		
		// TaxableIncomeFringeBenefitsReportableA				string
		
		childrenAndMeta.put("TaxableIncomeFringeBenefitsReportableA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"TaxableIncomeFringeBenefitsReportableA", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"TaxableIncomeFringeBenefitsReportableA", 
							"RP",
							1,
							true
						)
					);	

		// ExemptIncomeFringeBenefitsReportableA				string
		
		childrenAndMeta.put("ExemptIncomeFringeBenefitsReportableA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"ExemptIncomeFringeBenefitsReportableA", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"ExemptIncomeFringeBenefitsReportableA", 
							"RP",
							1,
							true
						)
					);										
	}									

	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		// A null name returns null before childrenAndMeta is consulted; a present but empty list
		// also gives null rather than calling getChild(0).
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
		
		// The cast holds because both lists were registered with ZalrotroStringElement.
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
	
	// TaxableIncomeFringeBenefitsReportableA				string

	public String getTaxableIncomeFringeBenefitsReportableA()
	{
		// The key must match the one registered in the constructor exactly, or this returns null
		// instead of the amount.
		return getChildValue("TaxableIncomeFringeBenefitsReportableA");
	}	
		
	public SimpleStringProperty getTaxableIncomeFringeBenefitsReportableAProperty()
	{
		return getChildProperty("TaxableIncomeFringeBenefitsReportableA");
	}			
			
	// ExemptIncomeFringeBenefitsReportableA				string

	public String getExemptIncomeFringeBenefitsReportableA()
	{
		return getChildValue("ExemptIncomeFringeBenefitsReportableA");
	}	
		
	public SimpleStringProperty getExemptIncomeFringeBenefitsReportableAProperty()
	{
		return getChildProperty("ExemptIncomeFringeBenefitsReportableA");
	}				
	
	

}
