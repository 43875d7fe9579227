/*
 * Models one termination payment with five string fields under fixed element names, namespaces and
 * context, so it can be built with no arguments. That fits its use as the child class named by
 * PEE0003EmploymentTerminationPaymentCollection. Each getter reads the first child stored under
 * its key and returns its text or its SimpleStringProperty, or null when none exists. The
 * effective date also has a LocalDate form that parses the stored text and falls back to null. The
 * amounts stay as unparsed strings.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003EmploymentTerminationPayment extends ZalrotroAbstractBranchElement
{
	// TypeC										string
	// PaymentRecordPaymentEffectiveD				string-date
	// SuperannuationTaxFreeComponentA				string-amount
	// SuperETPTaxableComponentTotalA				string-amount
	// TaxWithheldA									string-amount
	
	public PEE0003EmploymentTerminationPayment() throws Exception
	{
		super();
		
		name = "EmploymentTerminationPayment";
		namespace = "http://www.zalrotro.com.au/";
		sbrName = "EmploymentTerminationPayment";
		sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
		sbrContext = "RP";
				
		// TypeC									string
					
		childrenAndMeta.put("TypeC", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"TypeC", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"TypeC", 
							"RP",
							1,
							true
						)
					);									
					
		// PaymentRecordPaymentEffectiveD			string-date

		childrenAndMeta.put("PaymentRecordPaymentEffectiveD", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"PaymentRecordPaymentEffectiveD", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"PaymentRecordPaymentEffectiveD", 
							"RP",
							1,
							true
						)
					);											
		
		// SuperannuationTaxFreeComponentA			string-amount

		childrenAndMeta.put("SuperannuationTaxFreeComponentA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"SuperannuationTaxFreeComponentA", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"SuperannuationTaxFreeComponentA", 
							"RP",
							1,
							true
						)
					);									
		
		// SuperETPTaxableComponentTotalA			string-amount

		childrenAndMeta.put("SuperETPTaxableComponentTotalA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"SuperETPTaxableComponentTotalA", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"SuperannuationEmploymentTerminationTaxableComponentTotalA", // <-- This is what is different
							"RP",
							1,
							true
						)
					);											
				
		// TaxWithheldA			string-amount

		childrenAndMeta.put("TaxWithheldA", 
							new ZalrotroElementChildList
						(
							ZalrotroStringElement.class, 
							"http://www.zalrotro.com.au/",
							"TaxWithheldA", 
							"http://www.sbr.gov.au/ato/payevntemp",
							"TaxWithheldA", 
							"RP",
							1,
							true
						)
					);													
							
	}

	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		// Shared by every getter: a null name, an unknown key or an empty list each give null;
		// otherwise the first child is returned.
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
		
		// Every list in this class was registered with ZalrotroStringElement, which this cast
		// depends on.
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
	
	// TypeC					string
	
	public String getTypeC()
	{
		return getChildValue("TypeC");
	}	
	
	public SimpleStringProperty getTypeCProperty()
	{
		return getChildProperty("TypeC");
	}		
	
	// PaymentRecordPaymentEffectiveD		string-date

	public String getPaymentRecordPaymentEffectiveD()
	{
		return getChildValue("PaymentRecordPaymentEffectiveD");
	}	
	
	public SimpleStringProperty getPaymentRecordPaymentEffectiveDProperty()
	{
		return getChildProperty("PaymentRecordPaymentEffectiveD");
	}		
	
	/**
	 * Parses the effective date from its stored text. A missing, empty or unparsable value all
	 * return null the same way, so callers cannot tell those three cases apart.
	 */
	public LocalDate getPaymentRecordPaymentEffectiveDAsDate()
	{						
		String dateString = getChildValue("PaymentRecordPaymentEffectiveD");
		
		// The empty check keeps an empty string away from the parser, where it would throw and
		// still end as null.
		if ((dateString == null) || (dateString.equals("")))
		{
			return null;
		}
		else
		{
			LocalDate date = null;
			
			// Try and parse the date
			
			try
			{
				// ISO_LOCAL_DATE needs a four-digit year, a two-digit month and a two-digit day
				// joined by hyphens. A slash-separated value, a month of 13 or trailing time text
				// all throw.
				date = LocalDate.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE);
			}
			catch (Exception ex)
			{
				// Any exception is caught here, not only DateTimeParseException, so a bad stored
				// date never propagates out of this method.
				return null;
			}
			
			return date;
		}		
	}	
	
	// SuperannuationTaxFreeComponentA	string-amount
	
	public String getSuperannuationTaxFreeComponentA()
	{
		return getChildValue("SuperannuationTaxFreeComponentA");
	}	
	
	public SimpleStringProperty getSuperannuationTaxFreeComponentAProperty()
	{
		return getChildProperty("SuperannuationTaxFreeComponentA");
	}			
	
	// SuperETPTaxableComponentTotalA	string-amount
	
	public String getSuperETPTaxableComponentTotalA()
	{
		// This getter looks up the short key SuperETPTaxableComponentTotalA; the longer SBR name
		// registered beside it in the constructor plays no part in this lookup.
		return getChildValue("SuperETPTaxableComponentTotalA");
	}	
	
	public SimpleStringProperty getSuperETPTaxableComponentTotalAProperty()
	{
		return getChildProperty("SuperETPTaxableComponentTotalA");
	}		

	// TaxWithheldA	string-amount
	
	public String getTaxWithheldA()
	{
		return getChildValue("TaxWithheldA");
	}	
	
	public SimpleStringProperty getTaxWithheldAProperty()
	{
		return getChildProperty("TaxWithheldA");
	}				
	
	
	
	

}
