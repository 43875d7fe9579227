/*
 * Models one employment termination payment entry whose own names come from the caller, and
 * IITR0005ETPList collects these entries. It registers slots for a payment date, withheld tax
 * amount, taxable amount, payment type code, withholding payer number and ABN, all mapped to the
 * iitr namespace under context RP. The private getChild and getChildValue return the first child
 * of a slot or its string value, or null.
 */
package au.com.zalrotro.trn;

public class IITR0005ETP extends ZalrotroAbstractBranchElement {

	public IITR0005ETP(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

	    // Child SBR namespace and context are fixed to iitr and RP, so the sbrNamespace and
	    // sbrContext arguments affect only this element, not its children.
	    childrenAndMeta.put("Income.EmploymentTerminationPayment.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Income.EmploymentTerminationPayment.Date", "http://www.sbr.gov.au/ato/iitr", "tns:Income.EmploymentTerminationPayment.Date", "RP", 1, true));
	    // Money slots use ZalrotroAmountElement, while dates, codes and identifiers use
	    // ZalrotroStringElement.
	    childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldEmploymentTerminationPayment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldEmploymentTerminationPayment.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldEmploymentTerminationPayment.Amount", "RP", 1, true));
	    childrenAndMeta.put("Income.EmploymentTerminationPaymentTaxable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.EmploymentTerminationPaymentTaxable.Amount", "http://www.sbr.gov.au/ato/iitr", "tns:Income.EmploymentTerminationPaymentTaxable.Amount", "RP", 1, true));
	    childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.EmploymentTerminationPaymentType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.EmploymentTerminationPaymentType.Code", "http://www.sbr.gov.au/ato/iitr", "tns:IncomeTax.PayAsYouGoWithholding.EmploymentTerminationPaymentType.Code", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.WithholdingPayerNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.WithholdingPayerNumber.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Identifiers.WithholdingPayerNumber.Identifier", "RP", 1, true));
	    childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/iitr", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
	 }

	/**
	 * A null key, an unknown key and an empty slot all give null; otherwise the result is the
	 * first child.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null) {return null;}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * Callers must pass a key whose slot holds ZalrotroStringElement children, because the cast
	 * throws ClassCastException for other element types.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
