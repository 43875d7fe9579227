/*
 * Maps an interposed entity in the FTER SBR message to a branch element whose own names and
 * context all come from the caller, while its seven child lists are fixed here. Five children are
 * plain string values: party type code, tax file number, the no-TFN indicator, company number and
 * registered body number. The other two are nested branches for the organisation name and the
 * address. Every child gets the FTER SBR namespace, a tns: prefixed SBR name and the RP context,
 * whatever sbrContext the caller passes. The private lookups read the first entry of a list by its
 * zalrotro key.
 */
package au.com.zalrotro.trn;

public class FTER0002InterposedEntity extends ZalrotroAbstractBranchElement {
	/**
	 * No parser is created here, so unlike the other FTER classes shown this constructor throws no
	 * checked exception. The five header fields are copied before any child list is registered.
	 */
	public FTER0002InterposedEntity(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		// The string fields here are registered with the leaf flag set to true, while the branch
		// types OrganisationNameDetails and AddressDetails are registered with false, as in the
		// other FTER classes.
		childrenAndMeta.put("Party.Type.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Party.Type.Code", "http://www.sbr.gov.au/ato/fter", "tns:Party.Type.Code", "RP", 1, true));
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/fter", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", "http://www.sbr.gov.au/ato/fter", "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/fter", "tns:OrganisationNameDetails", "RP", 1, false));
		childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianCompanyNumber.Identifier", "http://www.sbr.gov.au/ato/fter", "tns:Identifiers.AustralianCompanyNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianRegisteredBodyNumber.Identifier", "http://www.sbr.gov.au/ato/fter", "tns:Identifiers.AustralianRegisteredBodyNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", "http://www.sbr.gov.au/ato/fter", "tns:AddressDetails", "RP", 1, false));
	}

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        // Lookup is by the zalrotro key, such as "Identifiers.TaxFileNumber.Identifier", not by
        // the tns: prefixed SBR name. An unknown key, a null key and an empty list all return
        // null.
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        // This only works for fields registered as ZalrotroStringElement. For the name or address
        // lists the cast fails.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
