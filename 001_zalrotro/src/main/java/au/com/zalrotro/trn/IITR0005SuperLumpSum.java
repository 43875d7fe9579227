/*
 * Represents one superannuation lump sum payment. The constructor copies the given namespace,
 * names and context into the inherited fields and registers six child lists under the RP context.
 * They cover the payment date, tax withheld, the taxed and untaxed taxable components, a business
 * number and a death benefit indicator. The private getChild returns the first element of a named
 * list, or null, and getChildValue builds on it to return that element's text.
 */
package au.com.zalrotro.trn;

public class IITR0005SuperLumpSum extends ZalrotroAbstractBranchElement {

    public IITR0005SuperLumpSum(String inNamespace, String inName, String inSBRNamespace, String inSBRName, String inSBRContext) {
        // Setup the base class.
        namespace = inNamespace;
        name = inName;
        sbrNamespace = inSBRNamespace;
        sbrName = inSBRName;
        sbrContext = inSBRContext;

        // The payment date is held as a ZalrotroStringElement, so its value is kept as text rather
        // than as a date type.
        childrenAndMeta.put("Income.Superannuation.LumpSumPayment.Date",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Income.Superannuation.LumpSumPayment.Date","http://www.sbr.gov.au/ato/iitr","tns:Income.Superannuation.LumpSumPayment.Date","RP",1,true));
        // This list and the next two hold ZalrotroAmountElement children; the date, business
        // number and indicator lists hold string elements.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSuperannuationLumpSumPayment.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSuperannuationLumpSumPayment.Amount","http://www.sbr.gov.au/ato/iitr","tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSuperannuationLumpSumPayment.Amount","RP",1,true));
        childrenAndMeta.put("Income.Superannuation.LumpSumPaymentTaxableComponentTaxedElement.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","Income.Superannuation.LumpSumPaymentTaxableComponentTaxedElement.Amount","http://www.sbr.gov.au/ato/iitr","tns:Income.Superannuation.LumpSumPaymentTaxableComponentTaxedElement.Amount","RP",1,true));
        childrenAndMeta.put("Income.Superannuation.LumpSumPaymentTaxableComponentUntaxedElement.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","Income.Superannuation.LumpSumPaymentTaxableComponentUntaxedElement.Amount","http://www.sbr.gov.au/ato/iitr","tns:Income.Superannuation.LumpSumPaymentTaxableComponentUntaxedElement.Amount","RP",1,true));
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier","http://www.sbr.gov.au/ato/iitr","tns:Identifiers.AustralianBusinessNumber.Identifier","RP",1,true));
        childrenAndMeta.put("Income.Superannuation.DeathBenefitPaymentNonDependant.Indicator",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Income.Superannuation.DeathBenefitPaymentNonDependant.Indicator","http://www.sbr.gov.au/ato/iitr","tns:Income.Superannuation.DeathBenefitPaymentNonDependant.Indicator","RP",1,true));

    }


	// Get the first child element
	private ZalrotroElement getChild(String inChildName) {
		if (inChildName == null) {
			return null;
		}

		// The cast assumes the stored value is a ZalrotroElementChildList, which matches the six
		// entries put by the constructor.
		ZalrotroElementChildList zalrotroElementChildList = ((ZalrotroElementChildList)childrenAndMeta.get(inChildName));
		if (zalrotroElementChildList != null) {
		    // A registered list with no entries yet, such as the date list before anything is
		    // added, is treated as absent and gives null.
		    if (zalrotroElementChildList.getChildCount() == 0) {
		        return null;
		    }
		    return zalrotroElementChildList.getChild(0);
		}

		return null;
	}


	// Get the child value
	private String getChildValue(String inChildName) {
		// The cast would throw for the three amount children, which are ZalrotroAmountElement.
		ZalrotroStringElement child = (ZalrotroStringElement) getChild(inChildName);
		if (child != null) {
			// For example, once the indicator list holds one element, getChildValue with that key
			// returns that element's stored text.
			return child.getZalrotroElementValue();
		}

		return null;
	}

}
