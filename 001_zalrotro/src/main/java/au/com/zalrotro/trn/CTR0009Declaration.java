/*
 * Describes a CTR declaration branch whose namespace, name, SBR namespace, SBR name and context
 * all come from the caller. The constructor registers five string fields whose SBR names equal
 * their map keys. It also registers a nested PersonUnstructuredName branch of type
 * CTR0009PersonUnstructuredName under the same SBR namespace and context. getChild returns the
 * first element of a field and getChildValue reads it as a string.
 */
package au.com.zalrotro.trn;

public class CTR0009Declaration extends ZalrotroAbstractBranchElement
{

	public CTR0009Declaration(String namespace,String name, String sbrNamespace, String sbrName,String sbrContext)
	{
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

	    childrenAndMeta.put("Declaration.StatementType.Code",						new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.StatementType.Code",sbrNamespace,"Declaration.StatementType.Code",sbrContext,1,true));
	    childrenAndMeta.put("Declaration.StatementAccepted.Indicator",				new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.StatementAccepted.Indicator",sbrNamespace,"Declaration.StatementAccepted.Indicator",sbrContext,1,true));
	    childrenAndMeta.put("Declaration.Statement.Text",							new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.Statement.Text",sbrNamespace,"Declaration.Statement.Text",sbrContext,1,true));
	    childrenAndMeta.put("Declaration.Signature.Date",							new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.Signature.Date",sbrNamespace,"Declaration.Signature.Date",sbrContext,1,true));
	    childrenAndMeta.put("Declaration.SignatoryIdentifier.Text",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.SignatoryIdentifier.Text",sbrNamespace,"Declaration.SignatoryIdentifier.Text",sbrContext,1,true));
	
	    // Registered with false as its last argument where the string fields pass true, and with a
	    // branch class rather than a string element class.
	    childrenAndMeta.put("PersonUnstructuredName",					new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class,"http://www.zalrotro.com.au/","PersonUnstructuredName",sbrNamespace,"PersonUnstructuredName",sbrContext,1,false));
	}

	/**
	 * Returns the first element of the field, or null when the name is null, unregistered or no
	 * element has been added yet; this works for the nested branch as well as the string fields.
	 */
	private ZalrotroElement getChild(String childName)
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

	private String getChildValue(String fieldName)
	{
		// Only valid for the string fields; calling it for "PersonUnstructuredName" would cast a
		// CTR0009PersonUnstructuredName to ZalrotroStringElement.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);

		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;
	}
}
