/*
 * Holds one PAYG withholding obligation as a branch of named child lists, each registered under a
 * Zalrotro key with its SBR namespace, its SBR name and the RP_PAYGW context. Loading hands an
 * incoming SBR element to each child in turn until one accepts it, while setContextFields copies
 * the reporting period from the shared SBRContexts into the start and end date children. Getters
 * read the first child of a list and return null when none exists yet, whereas setters and
 * getOrAdd methods go through getOrAddChild and then write. The three withholding detail children
 * share one SBR name and differ only by key.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PAYGWObligation extends ZalrotroAbstractBranchElement
{
/**
 * Every child is bound to the fixed RP_PAYGW context, not to the sbrContext argument, which is
 * only stored on this element.
 */
public PAYGWObligation(String namespace, String name,
	String sbrNamespace,String sbrName,String sbrContext) throws Exception
	{
	this.namespace=namespace;
	this.name=name;
	this.sbrNamespace=sbrNamespace;
	this.sbrName=sbrName;
	this.sbrContext=sbrContext;

	// The two date children are given no SBR namespace or name; setContextFields is how they
	// receive values here.
	childrenAndMeta.put("SBRStartDate",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "SBRStartDate",
			null,null,
			"RP_PAYGW",1,true));

	childrenAndMeta.put("SBREndDate",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "SBREndDate",
			null,null,
			"RP_PAYGW",1,true));

	childrenAndMeta.put("Remuneration.WagesAndSalaries.PlusPaymentsOther.Amount",
		new ZalrotroElementChildList(ZalrotroAmountElement.class,
			"http://www.zalrotro.com.au/", "Remuneration.WagesAndSalaries.PlusPaymentsOther.Amount",
			"http://sbr.gov.au/icls/lr/lrla/lrla.02.00.data",
				"Remuneration.WagesAndSalaries.PlusPaymentsOther.Amount",
			"RP_PAYGW",1,true));

	childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.Total.Amount",
		new ZalrotroElementChildList(ZalrotroAmountElement.class,
			"http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.Total.Amount",
			"http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data",
				"IncomeTax.PayAsYouGoWithholding.Total.Amount",
			"RP_PAYGW",1,true));

	// These three share the SBR name "ITPAYGWithholdingDetails",
	// so each is kept under its own prefixed Zalrotro name.

	ZalrotroElementChildList gecl=
		new ZalrotroElementChildList(ITPAYGWithholdingDetails.class,
		"http://www.zalrotro.com.au/", "DNOABNITPAYGWithholdingDetails",
		"http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module",
		"ITPAYGWithholdingDetails",
		"RP_PAYGW",1,false);
	childrenAndMeta.put("DNOABNITPAYGWithholdingDetails",gecl);

	// Reassigning gecl does not disturb the list already put under the previous key, since the map
	// keeps its own reference to that object.
	gecl=
		new ZalrotroElementChildList(ITPAYGWithholdingDetails.class,
		"http://www.zalrotro.com.au/", "W2ITPAYGWithholdingDetails",
		"http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module",
		"ITPAYGWithholdingDetails",
		"RP_PAYGW",1,false);
	childrenAndMeta.put("W2ITPAYGWithholdingDetails",gecl);

	gecl=
		new ZalrotroElementChildList(ITPAYGWithholdingDetails.class,
		"http://www.zalrotro.com.au/", "W3ITPAYGWithholdingDetails",
		"http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module",
		"ITPAYGWithholdingDetails",
		"RP_PAYGW",1,false);
	childrenAndMeta.put("W3ITPAYGWithholdingDetails",gecl);

	}

/**
 * Returns the first child of the named list, or null when the name is null, not registered, or the
 * list is still empty; unlike getOrAddChild it adds nothing itself.
 */
private ZalrotroElement getChild(String childName)
	{
	if (childName==null)
		return null;
	ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get(childName);
	if (zalrotroElementChildList!=null)
		{
		if (zalrotroElementChildList.getChildCount()==0)
			return null;
		return zalrotroElementChildList.getChild(0);
		}
	return null;
	}

private String getChildValue(String fieldName)
	{
	ZalrotroStringElement zalrotroStringElement=(ZalrotroStringElement)getChild(fieldName);
	if (zalrotroStringElement!=null)
		{
		return zalrotroStringElement.getZalrotroElementValue();
		}
	return null;
	}

/**
 * Returns true as soon as one child reports that it loaded the SBR element, and false when none
 * does; later lists are not tried after a match, so the order of childrenAndMeta.values() decides
 * which child wins if two could accept the same element.
 */
@Override
public boolean loadSBRDocumentElement(Document doc,Element element,
		SBRContexts contexts,boolean lodgeOK)
		throws Exception
	{
	// The PayGW obligation contains multiple fields at the same
	// level. Keep trying until one of the children loads the element.
	boolean subresult;
	for (ZalrotroElementChildList cl : childrenAndMeta.values())
		{
		ZalrotroElement ge=getOrAddChild(cl);
		subresult=ge.loadSBRDocumentElement(doc,element,contexts,lodgeOK);
		if (subresult)
			return true;
		}
	return false;
	}

/**
 * Only a non-null date from the contexts is written, so a period missing from the RP_PAYGW context
 * leaves any earlier start or end value in place; the date children are fetched through
 * getOrAddChild.
 */
public void setContextFields(SBRContexts contexts) throws Exception
	{
	// SBRStartDate
	String startDateStr=contexts.getZalrotroContextStartDate("RP_PAYGW");
	if (startDateStr!=null)
		{
		ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("SBRStartDate");
		if (gse!=null)
			gse.setZalrotroElementValue(startDateStr);
		}

	// SBREndDate
	String endDateStr=contexts.getZalrotroContextEndDate("RP_PAYGW");
	if (endDateStr!=null)
		{
		ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("SBREndDate");
		if (gse!=null)
			gse.setZalrotroElementValue(endDateStr);
		}
	}

/**
 * Returns the stored text as it is, with no format check; getStartDateAsDate is the parsed form.
 */
public String getStartDate()
	{
	ZalrotroStringElement gse=(ZalrotroStringElement)getChild("SBRStartDate");
	if (gse!=null)
		return gse.getZalrotroElementValue();
	return null;
	}

public String getEndDate()
	{
	ZalrotroStringElement gse=(ZalrotroStringElement)getChild("SBREndDate");
	if (gse!=null)
		return gse.getZalrotroElementValue();
	return null;
	}

/**
 * Parses the start date as an ISO local date in year-month-day form; a missing child, a missing
 * value or unparseable text all yield null instead of an exception, so callers must treat null as
 * unknown.
 */
public LocalDate getStartDateAsDate()
	{
	String date=getStartDate();
	if (date==null)
		return null;
	try
		{
		return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		}
	catch (Exception e)
		{
		return null;
		}
	}

/**
 * Same rules as getStartDateAsDate, applied to the end date.
 */
public LocalDate getEndDateAsDate()
	{
	String date=getEndDate();
	if (date==null)
		return null;
	try
		{
		return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		}
	catch (Exception e)
		{
		return null;
		}
	}

/**
 * These plain getters return null until a detail child exists, whereas the getOrAdd variants below
 * go through getOrAddChild.
 */
public ITPAYGWithholdingDetails getDNOABNITPAYGWithholdingDetails()
	{
	return (ITPAYGWithholdingDetails)getChild("DNOABNITPAYGWithholdingDetails");
	}
public ITPAYGWithholdingDetails getW2ITPAYGWithholdingDetails()
	{
	return (ITPAYGWithholdingDetails)getChild("W2ITPAYGWithholdingDetails");
	}
public ITPAYGWithholdingDetails getW3ITPAYGWithholdingDetails()
	{
	return (ITPAYGWithholdingDetails)getChild("W3ITPAYGWithholdingDetails");
	}
public ITPAYGWithholdingDetails getOrAddDNOABNITPAYGWithholdingDetails()
		throws Exception
	{
	return (ITPAYGWithholdingDetails)getOrAddChild("DNOABNITPAYGWithholdingDetails");
	}
public ITPAYGWithholdingDetails getOrAddW2ITPAYGWithholdingDetails()
		throws Exception
	{
	return (ITPAYGWithholdingDetails)getOrAddChild("W2ITPAYGWithholdingDetails");
	}
public ITPAYGWithholdingDetails getOrAddW3ITPAYGWithholdingDetails()
		throws Exception
	{
	return (ITPAYGWithholdingDetails)getOrAddChild("W3ITPAYGWithholdingDetails");
	}

public String getRemunerationWagesAndSalariesPlusPaymentsOtherAmount()
	{
	// This child was registered as ZalrotroAmountElement, so the cast succeeds only where that class
	// is a ZalrotroStringElement.
	ZalrotroStringElement gse=(ZalrotroStringElement)getChild("Remuneration.WagesAndSalaries.PlusPaymentsOther.Amount");
	if (gse==null)
		return null;
	return gse.getZalrotroElementValue();
	}
/**
 * Writes through getOrAddChild, so setting a value also makes sure the amount child is present; a
 * null from that call skips the write without error.
 */
public void setRemunerationWagesAndSalariesPlusPaymentsOtherAmount(String value)
		throws Exception
	{
	ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("Remuneration.WagesAndSalaries.PlusPaymentsOther.Amount");
	if (gse!=null)
		gse.setZalrotroElementValue(value);
	}

public String getIncomeTaxPayAsYouGoWithholdingTotalAmount()
	{
	ZalrotroStringElement gse=(ZalrotroStringElement)getChild("IncomeTax.PayAsYouGoWithholding.Total.Amount");
	if (gse==null)
		return null;
	return gse.getZalrotroElementValue();
	}
public void setIncomeTaxPayAsYouGoWithholdingTotalAmount(String value)
		throws Exception
	{
	ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("IncomeTax.PayAsYouGoWithholding.Total.Amount");
	if (gse!=null)
		gse.setZalrotroElementValue(value);
	}

/**
 * Reads the withheld amount held inside the DNOABN details child rather than a direct string
 * child; null when that child is absent.
 */
public String getDNOABNITPAYGWithholdingDetailsAmount()
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getChild("DNOABNITPAYGWithholdingDetails");
	if (gse==null)
		return null;
	return gse.getPAYGWTaxWithheldAmount();
	}
/**
 * Gets or adds the DNOABN details child and stores the value as its withheld amount; the W2 and W3
 * pairs below follow the same pattern with their own keys.
 */
public void setDNOABNITPAYGWithholdingDetailsAmount(String value)
		throws Exception
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getOrAddChild("DNOABNITPAYGWithholdingDetails");
	if (gse!=null)
		gse.setPAYGWTaxWithheldAmount(value);
	}

public String getW2ITPAYGWithholdingDetailsAmount()
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getChild("W2ITPAYGWithholdingDetails");
	if (gse==null)
		return null;
	return gse.getPAYGWTaxWithheldAmount();
	}
public void setW2ITPAYGWithholdingDetailsAmount(String value)
		throws Exception
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getOrAddChild("W2ITPAYGWithholdingDetails");
	if (gse!=null)
		gse.setPAYGWTaxWithheldAmount(value);
	}

public String getW3ITPAYGWithholdingDetailsAmount()
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getChild("W3ITPAYGWithholdingDetails");
	if (gse==null)
		return null;
	return gse.getPAYGWTaxWithheldAmount();
	}
public void setW3ITPAYGWithholdingDetailsAmount(String value)
		throws Exception
	{
	ITPAYGWithholdingDetails gse=(ITPAYGWithholdingDetails)getOrAddChild("W3ITPAYGWithholdingDetails");
	if (gse!=null)
		gse.setPAYGWTaxWithheldAmount(value);
	}
}
