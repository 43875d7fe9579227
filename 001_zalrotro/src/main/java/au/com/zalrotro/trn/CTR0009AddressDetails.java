/*
 * Describes a CTR address branch whose namespace, name, SBR namespace, SBR name and SBR context
 * all come from the caller. The constructor registers eight string fields, each using its own
 * local name as the SBR element name under the caller's SBR namespace and context, so every
 * field's SBR mapping follows the constructor arguments. getChild and getChildValue are protected
 * so the optional-address subclass can read the fields. setAddressDetailsUsageCode writes the one
 * field that has a setter.
 */
package au.com.zalrotro.trn;

public class CTR0009AddressDetails extends ZalrotroAbstractBranchElement
{
	public CTR0009AddressDetails(String namespace,String name, String sbrNamespace, String sbrName,String sbrContext)
	{
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

	    // SBR names here carry no tns: prefix; each is exactly the map key.
	    childrenAndMeta.put("AddressDetails.OverseasAddress.Indicator",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.OverseasAddress.Indicator",sbrNamespace,"AddressDetails.OverseasAddress.Indicator",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.Usage.Code",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.Usage.Code",sbrNamespace,"AddressDetails.Usage.Code",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.Currency.Code",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.Currency.Code",sbrNamespace,"AddressDetails.Currency.Code",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.Line1.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.Line1.Text",sbrNamespace,"AddressDetails.Line1.Text",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.Line2.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.Line2.Text",sbrNamespace,"AddressDetails.Line2.Text",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.LocalityName.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.LocalityName.Text",sbrNamespace,"AddressDetails.LocalityName.Text",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.Postcode.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.Postcode.Text",sbrNamespace,"AddressDetails.Postcode.Text",sbrContext,1,true));
	    childrenAndMeta.put("AddressDetails.StateOrTerritory.Code",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","AddressDetails.StateOrTerritory.Code",sbrNamespace,"AddressDetails.StateOrTerritory.Code",sbrContext,1,true));
	
	}

	/**
	 * Returns the first element stored for the field, or null when the name is null, unregistered,
	 * or the field is still empty.
	 */
	protected ZalrotroElement getChild(String childName)
	{
		if (childName == null)
		{
			return null;
		}
		
		ZalrotroElementChildList	zalrotroElementChildList = childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
			{
				return null;
			}
			
			return zalrotroElementChildList.getChild(0);
		} 

		return null;
	}

	/**
	 * Reads the string value of that first element, or null when there is none; the
	 * optional-address subclass uses this to test whether address fields are filled.
	 */
	protected String getChildValue(String fieldName)
	{
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);

		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;
	}
	

	/**
	 * Overwrites the value of the existing usage-code element, or adds one when cl.getChild(0)
	 * yields null, so repeated calls keep replacing that first element instead of adding more.
	 * Throws if addChild also returns null.
	 */
	public void setAddressDetailsUsageCode(String value) throws Exception
	{
		ZalrotroElementChildList cl = childrenAndMeta.get("AddressDetails.Usage.Code");
		
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)cl.getChild(0);
		
		if (zalrotroStringElement == null)
		{
			zalrotroStringElement = (ZalrotroStringElement)cl.addChild();
			if (zalrotroStringElement == null)
				throw new Exception("Error, unable to set address usage code");
		}
		
		zalrotroStringElement.setZalrotroElementValue(value);
	}
}
