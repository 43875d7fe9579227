/*
 * Holds bank account details as four string leaves: institution name, bank state branch number,
 * account number and account name. The branch element's own names and context come from the
 * caller. Each child is mapped to the pyid data namespace with an unprefixed SBR name and reuses
 * the caller's sbrContext, so the account is reported in whatever context its parent supplies. The
 * private lookups return the value of the first entry in a list, or null.
 */
package au.com.zalrotro.trn;

public class FinancialInstitutionAccount extends ZalrotroAbstractBranchElement {
	public FinancialInstitutionAccount(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		// The sbrContext passed to ZalrotroElementChildList is the constructor parameter just
		// assigned, so a null context from the caller reaches every child.
		childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccount.FinancialInstitutionName.Text", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "FinancialInstitutionAccount.FinancialInstitutionName.Text", sbrContext, 1, true));
		childrenAndMeta.put("FinancialInstitutionAccount.BankStateBranch.Number", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccount.BankStateBranch.Number", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "FinancialInstitutionAccount.BankStateBranch.Number", sbrContext, 1, true));
		childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionAccount.Number", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number", sbrContext, 1, true));
		// The zalrotro key FinancialInstitutionAccountName is shorter than its SBR name, which
		// adds a FinancialInstitutionAccount. prefix, and lookups must use the key.
		childrenAndMeta.put("FinancialInstitutionAccountName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccountName", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "FinancialInstitutionAccount.FinancialInstitutionAccountName", sbrContext, 1, true));
	}

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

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
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
