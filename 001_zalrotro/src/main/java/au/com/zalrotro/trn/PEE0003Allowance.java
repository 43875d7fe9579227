/*
 * Holds one allowance entry as three string children in the RP context under the payevntemp
 * namespace, readable as values or JavaFX properties. The SBR field TypeC is kept under the key
 * AllowanceTypeC, and convertName maps the incoming SBR name to that key.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003Allowance extends ZalrotroAbstractBranchElement
{
/**
 * The children use fixed SBR namespace and context values, not the sbrNamespace and sbrContext
 * arguments, which are only stored on this element.
 */
public PEE0003Allowance(String namespace, String name,
	String sbrNamespace,String sbrName,String sbrContext) throws Exception
	{
	this.name=name;
	this.namespace=namespace;
	this.sbrName=sbrName;
	this.sbrNamespace=sbrNamespace;
	this.sbrContext=sbrContext;

	childrenAndMeta.put("AllowanceTypeC",	// NB: Not "TypeC"
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "AllowanceTypeC",
			"http://www.sbr.gov.au/ato/payevntemp", "TypeC",
			"RP",1,true));
	childrenAndMeta.put("OtherAllowanceTypeDe",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "OtherAllowanceTypeDe",
			"http://www.sbr.gov.au/ato/payevntemp", "OtherAllowanceTypeDe",
			"RP",1,true));
	childrenAndMeta.put("IndividualNonBusinessEmploymentAllowancesA",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "IndividualNonBusinessEmploymentAllowancesA",
			"http://www.sbr.gov.au/ato/payevntemp", "IndividualNonBusinessEmploymentAllowancesA",
			"RP",1,true));
	}

/**
 * Returns the first child of the named list, or null if the name is null, unknown or its list is
 * empty.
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
 * Null when the field has no child yet, so callers must check before binding.
 */
private SimpleStringProperty getChildProperty(String fieldName)
	{
	ZalrotroStringElement zalrotroStringElement=(ZalrotroStringElement)getChild(fieldName);
	if (zalrotroStringElement!=null)
		{
		return zalrotroStringElement.getZalrotroElementProperty();
		}
	return null;
	}

public String getAllowanceTypeC()
	{
	return getChildValue("AllowanceTypeC");
	}
public SimpleStringProperty getAllowanceTypeCProperty()
	{
	return getChildProperty("AllowanceTypeC");
	}

public String getOtherAllowanceTypeDe()
	{
	return getChildValue("OtherAllowanceTypeDe");
	}
public SimpleStringProperty getOtherAllowanceTypeDeProperty()
	{
	return getChildProperty("OtherAllowanceTypeDe");
	}

public String getIndividualNonBusinessEmploymentAllowancesA()
	{
	return getChildValue("IndividualNonBusinessEmploymentAllowancesA");
	}
public SimpleStringProperty getIndividualNonBusinessEmploymentAllowancesAProperty()
	{
	return getChildProperty("IndividualNonBusinessEmploymentAllowancesA");
	}

@Override
protected String convertName(String name)
	{
	// Only TypeC is renamed, so SBR TypeC resolves to the AllowanceTypeC entry; null, empty and
	// every other name such as OtherAllowanceTypeDe come back as given.
	if (name==null || name.isEmpty())
		return name;
	if (name.equals("TypeC"))
		return "AllowanceTypeC";
	return name;
	}
}
