/*
 * Holds one address as six string children, each stored under a key equal to both its Zalrotro and
 * SBR name and placed in the namespace and context given to the parent. Each field has a value
 * getter and a JavaFX property getter, both reading the first child of its list and returning null
 * until that child exists. convertName lets an incoming SBR AddressDetails element match this
 * element under whatever name it was built with.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class PEE0003AddressDetails extends ZalrotroAbstractBranchElement
{
private DocumentBuilderFactory docFactory;
private DocumentBuilder docBuilder;


/**
 * The children take this.sbrNamespace and sbrContext from the arguments, so one class fits any
 * address element whose fields share the parent's namespace and context.
 */
public PEE0003AddressDetails(String namespace, String name,
	String sbrNamespace,String sbrName,String sbrContext) throws Exception
	{
	this.name=name;
	this.namespace=namespace;
	this.sbrName=sbrName;
	this.sbrNamespace=sbrNamespace;
	this.sbrContext=sbrContext;
	docFactory=DocumentBuilderFactory.newInstance();
	docFactory.setNamespaceAware(true);
	docBuilder = docFactory.newDocumentBuilder();

	// Keys, Zalrotro names and SBR names are identical for every field, so no name conversion is
	// needed for the children.
	childrenAndMeta.put("Line1T",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "Line1T",
			this.sbrNamespace, "Line1T", sbrContext,1,true));
	childrenAndMeta.put("Line2T",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "Line2T",
			this.sbrNamespace, "Line2T", sbrContext,1,true));
	childrenAndMeta.put("LocalityNameT",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "LocalityNameT",
			this.sbrNamespace, "LocalityNameT", sbrContext,1,true));
	childrenAndMeta.put("StateOrTerritoryC",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "StateOrTerritoryC",
			this.sbrNamespace, "StateOrTerritoryC", sbrContext,1,true));
	childrenAndMeta.put("PostcodeT",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "PostcodeT",
			this.sbrNamespace, "PostcodeT", sbrContext,1,true));
	childrenAndMeta.put("CountryC",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "CountryC",
			this.sbrNamespace, "CountryC", sbrContext,1,true));
	}

/**
 * Yields the first child of the list, or null for a null, unknown or empty entry; nothing is
 * added.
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
 * Returns the child's SimpleStringProperty, or null when the field has no child yet, so a caller
 * must check for null before binding to it.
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

/**
 * Each field exposes a plain value getter and a property getter over the same child; there are no
 * setters here.
 */
public String getLine1T()
	{
	return getChildValue("Line1T");
	}
public SimpleStringProperty getLine1TProperty()
	{
	return getChildProperty("Line1T");
	}

public String getLine2T()
	{
	return getChildValue("Line2T");
	}
public SimpleStringProperty getLine2TProperty()
	{
	return getChildProperty("Line2T");
	}

public String getLocalityNameT()
	{
	return getChildValue("LocalityNameT");
	}
public SimpleStringProperty getLocalityNameTProperty()
	{
	return getChildProperty("LocalityNameT");
	}

public String getPostcodeT()
	{
	return getChildValue("PostcodeT");
	}
public SimpleStringProperty getPostcodeTProperty()
	{
	return getChildProperty("PostcodeT");
	}

public String getStateOrTerritoryC()
	{
	return getChildValue("StateOrTerritoryC");
	}
public SimpleStringProperty getStateOrTerritoryCProperty()
	{
	return getChildProperty("StateOrTerritoryC");
	}

public String getCountryC()
	{
	return getChildValue("CountryC");
	}
public SimpleStringProperty getCountryCProperty()
	{
	return getChildProperty("CountryC");
	}

// The SBR "AddressDetails" element maps to this element's own name
@Override
protected String convertName(String name)
	{
	// Null or empty names pass straight back; for an element built with name PostalAddress, the
	// input AddressDetails returns PostalAddress, and any other name such as Line1T is returned
	// unchanged.
	if (name==null || name.isEmpty())
		return name;
	if (name.equals("AddressDetails"))
		return this.name;
	return name;
	}
}
