/*
 * Holds PAYG withholding details as two string child lists, a tax withheld amount and a payment
 * type code. Both use the SBR context passed to the constructor rather than a fixed one. The
 * public setters fetch the first element of the matching list, add one if none exists, and then
 * write the text; getPAYGWTaxWithheldAmount reads the first element back. The private getChild and
 * getChildValue give the same first-element lookup for any registered name.
 */
package au.com.zalrotro.trn;

public class ITPAYGWithholdingDetails extends ZalrotroAbstractBranchElement {

    public ITPAYGWithholdingDetails(String inNamespace, String inName, String inSBRNamespace, String inSBRName, String inSBRContext) {
        // Setup the base class.
        namespace = inNamespace;
        name = inName;
        sbrNamespace = inSBRNamespace;
        sbrName = inSBRName;
        sbrContext = inSBRContext;

        // The amount is stored in a ZalrotroStringElement, so the getter and setter below handle it
        // as a String.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount",
                "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data",
                "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount",
                inSBRContext, 1, true));
        // Unlike the other branch types, this SBR name carries no tns: prefix, and the SBR
        // namespace is a different URI.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.PaymentType.Code",
                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
                "IncomeTax.PayAsYouGoWithholding.PaymentType.Code",
                "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data",
                "IncomeTax.PayAsYouGoWithholding.PaymentType.Code",
                inSBRContext, 1, true));
    }


	// Get the first child element
	private ZalrotroElement getChild(String inChildName) {
		if (inChildName == null) {
			return null;
		}

		// No cast is needed here, so childrenAndMeta holds ZalrotroElementChildList values.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(inChildName);
		if (zalrotroElementChildList != null) {
		    if (zalrotroElementChildList.getChildCount() == 0) {
		        return null;
		    }
		    return zalrotroElementChildList.getChild(0);
		}

		return null;
	}


	// Get the child value
	private String getChildValue(String inChildName) {
		ZalrotroStringElement child = (ZalrotroStringElement) getChild(inChildName);
		if (child != null) {
			return child.getZalrotroElementValue();
		}

		return null;
	}

    public void setPAYGWTaxWithheldAmount(String inValue) throws Exception {
        // The constructor registers this key, so cl is found unless the map has been changed
        // since.
        ZalrotroElementChildList cl = childrenAndMeta.get("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
        // Null here means there is no first element yet; the first call adds one and later calls
        // overwrite that same element, so repeated sets keep a single value.
        if (zalrotroStringElement == null) {
            // child didn't exist let's add it.
            zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
            if (zalrotroStringElement == null) {
                // An add that yields null is turned into a checked Exception, so the caller learns
                // the value was not stored.
                throw new Exception("Error, unable to set PAYGW tax withheld amount");
            }
        }
        zalrotroStringElement.setZalrotroElementValue(inValue);
    }

    public String getPAYGWTaxWithheldAmount() {
        ZalrotroElementChildList cl = childrenAndMeta.get("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount");
        // With no element yet, the getter returns null instead of creating one, so reading never
        // changes the lists.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
        if (zalrotroStringElement == null) {
            return null;
        }
        return zalrotroStringElement.getZalrotroElementValue();
    }

    public void setPAYGWPaymentTypeCode(String inValue) throws Exception {
        ZalrotroElementChildList cl = childrenAndMeta.get("IncomeTax.PayAsYouGoWithholding.PaymentType.Code");
        // Works the same way as setPAYGWTaxWithheldAmount, but on the payment type code list and
        // with its own error message.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
        if (zalrotroStringElement == null) {
            // child didn't exist let's add it.
            zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
            if (zalrotroStringElement == null) {
                throw new Exception("Error, unable to set PAYGW payment type code");
            }
        }
        zalrotroStringElement.setZalrotroElementValue(inValue);
    }
}
