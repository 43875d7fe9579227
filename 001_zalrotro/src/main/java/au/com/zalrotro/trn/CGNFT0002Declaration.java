/*
 * Describes a CGNFT declaration branch as a set of named string fields stored in the inherited
 * childrenAndMeta map, each as a ZalrotroElementChildList. The constructor takes the branch's
 * namespace and name from the caller, sets its own SBR namespace, name and context to null, and
 * registers the fields. Every field except the ABN is mapped to a tns: element in the cgnft SBR
 * namespace. Values are read through getChild and getChildValue, and two public getters expose the
 * ABN and the tax agent number.
 */
package au.com.zalrotro.trn;

public class CGNFT0002Declaration extends ZalrotroAbstractBranchElement 
{
	public CGNFT0002Declaration(String namespace,String name, String sbrNamespace, String sbrName, String sbrContext) 
	{
		this.namespace = namespace;
		this.name = name;
		// The branch's own SBR fields are set to null whatever the caller passes. The sbrContext
		// argument is still used: inside this constructor sbrContext names the parameter, not the
		// field, so each field below receives the caller's context.
		this.sbrNamespace = null;
		this.sbrName = null;
		this.sbrContext = null;

		// The ABN is registered with no SBR namespace, name or context, unlike the other
		// declaration fields.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier",null,null,null,1,true));
		childrenAndMeta.put("PersonUnstructuredName.FullName.Text",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","PersonUnstructuredName.FullName.Text","http://www.sbr.gov.au/ato/cgnft","tns:PersonUnstructuredName.FullName.Text",sbrContext,1,true));
		childrenAndMeta.put("PersonNameDetails.Position.Text",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","PersonNameDetails.Position.Text","http://www.sbr.gov.au/ato/cgnft","tns:PersonNameDetails.Position.Text",sbrContext,1,true));
		childrenAndMeta.put("ElectronicContact.Telephone.Area.Code",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","ElectronicContact.Telephone.Area.Code","http://www.sbr.gov.au/ato/cgnft","tns:ElectronicContact.Telephone.Area.Code",sbrContext,1,true));
		childrenAndMeta.put("ElectronicContact.Telephone.Minimal.Number",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","ElectronicContact.Telephone.Minimal.Number","http://www.sbr.gov.au/ato/cgnft","tns:ElectronicContact.Telephone.Minimal.Number",sbrContext,1,true));
		childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.TaxAgentNumber.Identifier","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.TaxAgentNumber.Identifier",sbrContext,1,true));
		childrenAndMeta.put("Declaration.Signature.Date",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.Signature.Date","http://www.sbr.gov.au/ato/cgnft","tns:Declaration.Signature.Date",sbrContext,1,true));
		childrenAndMeta.put("Declaration.StatementAccepted.Indicator",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.StatementAccepted.Indicator","http://www.sbr.gov.au/ato/cgnft","tns:Declaration.StatementAccepted.Indicator",sbrContext,1,true));
		childrenAndMeta.put("Declaration.SignatoryIdentifier.Text",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Declaration.SignatoryIdentifier.Text","http://www.sbr.gov.au/ato/cgnft","tns:Declaration.SignatoryIdentifier.Text",sbrContext,1,true));
    }

	/**
	 * Returns the first element of the named field, or null when the name is null, unregistered,
	 * or the field holds no element yet.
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

	/**
	 * Unwraps the string value of that first element; a null from getChild passes straight
	 * through, so an unset field reads as null.
	 */
	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);

		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;
	}

	/**
	 * Returns null when no ABN element has been added; the tax agent getter below behaves the same
	 * way for its field.
	 */
	public String getIdentifiersAustralianBusinessNumberIdentifier() {return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");}
	public String getIdentifiersTaxAgentNumberIdentifier() {return getChildValue("Identifiers.TaxAgentNumber.Identifier");}

}
