/*
 * Describes one CP branch of a CGNFT document as a fixed set of named string fields, each held in
 * a ZalrotroElementChildList inside the inherited childrenAndMeta map. The constructor registers
 * every field under its local name. Every field except the tax file number is also given an SBR
 * namespace, a tns: element name and a context of CP or CP_PE. Reads go through getChild, which
 * yields the first stored element of a field, and getChildValue, which unwraps its string.
 * setPEContexts later rewrites the context on those CP.PE fields that already hold an element.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

public class CGNFT0002CP extends ZalrotroAbstractBranchElement 
{
	/**
	 * Each map key repeats the field's local name, so callers of getChild and getChildValue pass
	 * that same string to reach a field.
	 */
	public CGNFT0002CP() throws ParserConfigurationException 
	{
		name = "cgnft0002CP";
		namespace = "http://www.zalrotro.com.au/";
		// The branch's own SBR namespace, name and context stay null; SBR mapping is given per
		// field below instead.
		sbrNamespace = null;
		sbrName = null;
		sbrContext = null;	

		// The tax file number is registered with null SBR namespace, name and context, unlike
		// every other field here; it is read back through getIdentifiersTaxFileNumberIdentifier.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier.CP",					new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.TaxFileNumber.Identifier.CP",null,null,null,1,true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text.CP",		new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationNameDetails.OrganisationalName.Text.CP","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationNameDetails.OrganisationalName.Text","CP",1,true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.CP",		new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier.CP","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.AustralianBusinessNumber.Identifier","CP",1,true));
		childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier.CP",	new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianRegisteredBodyNumber.Identifier.CP","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.AustralianRegisteredBodyNumber.Identifier","CP",1,true));
		childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier.CP",		new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianCompanyNumber.Identifier.CP","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.AustralianCompanyNumber.Identifier","CP",1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationSubsidiaryMemberEntry.Date.CP",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationDetails.TaxConsolidationSubsidiaryMemberEntry.Date.CP","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationDetails.TaxConsolidationSubsidiaryMemberEntry.Date","CP",1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Date.CP",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Date.CP","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Date","CP",1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Code.CP",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Code.CP","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Code","CP",1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Description.CP",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Description.CP","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationDetails.TaxConsolidationSubsidiaryMemberExit.Description","CP",1,true));
		// The three CP.PE fields reuse the same tns: element names as their CP counterparts above
		// and differ only in context, CP_PE instead of CP. Both versions of, say, the organisation
		// name can therefore be held at once under distinct keys.
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text.CP.PE",	new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","OrganisationNameDetails.OrganisationalName.Text.CP.PE","http://www.sbr.gov.au/ato/cgnft","tns:OrganisationNameDetails.OrganisationalName.Text","CP_PE",1,true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.CP.PE",	new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier.CP.PE","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.AustralianBusinessNumber.Identifier","CP_PE",1,true));
		childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier.CP.PE",	new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianRegisteredBodyNumber.Identifier.CP.PE","http://www.sbr.gov.au/ato/cgnft","tns:Identifiers.AustralianRegisteredBodyNumber.Identifier","CP_PE",1,true));
    }

	/**
	 * Returns the first element stored for childName, or null when the name is null, is not a
	 * registered key, or its list holds no element yet. The count check comes before getChild(0),
	 * so an empty list is never indexed here.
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
		// The cast holds because every list registered in this class is built with
		// ZalrotroStringElement.class.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);

		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;
	}

	/**
	 * Yields null when no tax file number element has been added, because getChild returns null in
	 * that case.
	 */
	public String getIdentifiersTaxFileNumberIdentifier()					{return getChildValue("Identifiers.TaxFileNumber.Identifier.CP");}

	/**
	 * Sets contextId as the SBR context on each CP.PE field that already holds an element, leaving
	 * the CP fields untouched. A field with no element yet is skipped rather than created, so the
	 * call only affects fields populated before it. For example, if only the ABN CP.PE field has a
	 * value, just that element receives contextId.
	 */
	public void setPEContexts(String contextId)
	{
		ZalrotroElement ge = null;
		
		ge = getChild("OrganisationNameDetails.OrganisationalName.Text.CP.PE");
		if (ge != null)
			ge.setSBRContext(contextId);
		

		ge = getChild("Identifiers.AustralianBusinessNumber.Identifier.CP.PE");
		if (ge != null)
			ge.setSBRContext(contextId);

		ge = getChild("Identifiers.AustralianRegisteredBodyNumber.Identifier.CP.PE");
		if (ge != null)
			ge.setSBRContext(contextId);
	}
}
