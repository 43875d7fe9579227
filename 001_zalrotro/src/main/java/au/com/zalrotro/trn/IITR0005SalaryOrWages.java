/*
 * Describes one salary-or-wages branch of a return. The constructor records its own namespace,
 * names and context, then registers five named child lists: two hold amounts and three hold string
 * values, each keyed by its local name. Two private helpers read back from those lists: getChild
 * finds the first element of a named list, and getChildValue turns that element into its text
 * value.
 */
package au.com.zalrotro.trn;

public class IITR0005SalaryOrWages extends ZalrotroAbstractBranchElement {

    public IITR0005SalaryOrWages(String inNamespace, String inName, String inSBRNamespace, String inSBRName, String inSBRContext) {
        // Setup the base class.
        namespace = inNamespace;
        // These fields are inherited, and they are assigned directly because there is no explicit
        // super call, so the implicit no-argument super constructor has already run.
        name = inName;
        sbrNamespace = inSBRNamespace;
        sbrName = inSBRName;
        sbrContext = inSBRContext;

        // Each child list holds ZalrotroStringElement or ZalrotroAmountElement children under the "RP"
        // context, and is created by the constructor.
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier","http://www.sbr.gov.au/ato/iitr","tns:Identifiers.AustralianBusinessNumber.Identifier","RP",1,true));
        // Each map key repeats the list's local name, and the SBR name is that same text with a
        // tns: prefix; getChild depends on the key matching exactly.
        childrenAndMeta.put("Identifiers.WithholdingPayerNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Identifiers.WithholdingPayerNumber.Identifier","http://www.sbr.gov.au/ato/iitr","tns:Identifiers.WithholdingPayerNumber.Identifier","RP",1,true));
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSalaryOrWages.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSalaryOrWages.Amount","http://www.sbr.gov.au/ato/iitr","tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldSalaryOrWages.Amount","RP",1,true));
        childrenAndMeta.put("Income.SalaryOrWages.Amount",new ZalrotroElementChildList(ZalrotroAmountElement.class ,"http://www.zalrotro.com.au/","Income.SalaryOrWages.Amount","http://www.sbr.gov.au/ato/iitr","tns:Income.SalaryOrWages.Amount","RP",1,true));
        childrenAndMeta.put("Remuneration.WithholdingPaymentIncomeType.Code",new ZalrotroElementChildList(ZalrotroStringElement.class ,"http://www.zalrotro.com.au/","Remuneration.WithholdingPaymentIncomeType.Code","http://www.sbr.gov.au/ato/iitr","tns:Remuneration.WithholdingPaymentIncomeType.Code","RP",1,true));

    }


	// Get the first child element
	private ZalrotroElement getChild(String inChildName) {
		if (inChildName == null) {
			return null;
		}

		// If the lookup yields no list, for example for a name not registered above, the method
		// falls through and returns null.
		ZalrotroElementChildList zalrotroElementChildList = ((ZalrotroElementChildList)childrenAndMeta.get(inChildName));
		if (zalrotroElementChildList != null) {
		    if (zalrotroElementChildList.getChildCount() == 0) {
		        return null;
		    }
		    // Only index 0 is used, so if a list holds two salary amounts, the first is returned
		    // and the second is never seen here.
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

}
