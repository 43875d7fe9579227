/*
 * Models one superannuation contribution entry. The constructor fills the inherited identity
 * fields and registers six named child lists under the RP context: one holds an amount element and
 * five hold string elements, among them an indicator, an organisation name and identifiers.
 * getChild and getChildValue then look these lists up by key to read the first stored element or
 * its text.
 */
package au.com.zalrotro.trn;

public class IITR0005SuperContribution extends ZalrotroAbstractBranchElement {

    public IITR0005SuperContribution(String inNamespace, String inName, String inSBRNamespace, String inSBRName, String inSBRContext) {
        // Setup the base class.
        namespace = inNamespace;
        name = inName;
        sbrNamespace = inSBRNamespace;
        sbrName = inSBRName;
        sbrContext = inSBRContext;

        // The indicator is registered with ZalrotroStringElement, so its value is held as text
        // rather than as a boolean type.
        childrenAndMeta.put("SuperannuationContribution.NOIProvidedAcknowledgmentReceived.Indicator",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","SuperannuationContribution.NOIProvidedAcknowledgmentReceived.Indicator","http://www.sbr.gov.au/ato/iitr","tns:SuperannuationContribution.NOIProvidedAcknowledgmentReceived.Indicator","RP",1,true));
        childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","OrganisationNameDetails.OrganisationalName.Text","http://www.sbr.gov.au/ato/iitr","tns:OrganisationNameDetails.OrganisationalName.Text","RP",1,true));
        childrenAndMeta.put("SuperannuationFundDetails.MemberAccount.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","SuperannuationFundDetails.MemberAccount.Identifier","http://www.sbr.gov.au/ato/iitr","tns:SuperannuationFundDetails.MemberAccount.Identifier","RP",1,true));
        childrenAndMeta.put("IncomeTax.Deduction.SuperannuationContribution.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","IncomeTax.Deduction.SuperannuationContribution.Amount","http://www.sbr.gov.au/ato/iitr","tns:IncomeTax.Deduction.SuperannuationContribution.Amount","RP",1,true));
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier","http://www.sbr.gov.au/ato/iitr","tns:Identifiers.AustralianBusinessNumber.Identifier","RP",1,true));
        childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Identifiers.TaxFileNumber.Identifier","http://www.sbr.gov.au/ato/iitr","tns:Identifiers.TaxFileNumber.Identifier","RP",1,true));

    }


	// Get the first child element
	private ZalrotroElement getChild(String inChildName) {
		// A null name is rejected before the map lookup, giving null just as an unknown name or an
		// empty list does.
		if (inChildName == null) {
			return null;
		}

		ZalrotroElementChildList zalrotroElementChildList = ((ZalrotroElementChildList)childrenAndMeta.get(inChildName));
		if (zalrotroElementChildList != null) {
		    if (zalrotroElementChildList.getChildCount() == 0) {
		        return null;
		    }
		    // When a list holds several entries, index 0 decides the result and the rest are
		    // ignored here.
		    return zalrotroElementChildList.getChild(0);
		}

		return null;
	}


	// Get the child value
	private String getChildValue(String inChildName) {
		// Only valid for string children; the deduction amount child is a ZalrotroAmountElement, so
		// this cast would throw for it.
		ZalrotroStringElement child = (ZalrotroStringElement) getChild(inChildName);
		if (child != null) {
			// The value comes from the element itself; a missing element gives null, not an empty
			// string.
			return child.getZalrotroElementValue();
		}

		return null;
	}

}
