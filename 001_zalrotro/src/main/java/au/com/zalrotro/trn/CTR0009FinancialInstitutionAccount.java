/*
 * Holds a bank account branch with five text children: BSB number, account number, account name,
 * branch name and institution name. Both build overrides read three of them through getChildValue
 * and hand off to the base class only when at least one of those three has text. An account with
 * nothing filled in therefore produces neither an activity statement element nor an SBR element.
 * Branch name and institution name take no part in that test.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009FinancialInstitutionAccount extends ZalrotroAbstractBranchElement {
	
    /**
     * Registers the five child lists after storing the naming fields. The map keys are the exact
     * strings the build methods later pass to getChildValue, so renaming a key here without
     * changing those calls makes the checks always see null.
     */
    public CTR0009FinancialInstitutionAccount(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
        childrenAndMeta.put("FinancialInstitutionAccount.BankStateBranch.Number", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialInstitutionAccount.BankStateBranch.Number", 
                                                       sbrNamespace, "FinancialInstitutionAccount.BankStateBranch.Number", sbrContext, 1, true));
        childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionAccount.Number", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number", 
                                                       sbrNamespace, "FinancialInstitutionAccount.FinancialInstitutionAccount.Number", sbrContext, 1, true));
        childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionAccountName.Text", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialInstitutionAccount.FinancialInstitutionAccountName.Text", 
                                                       sbrNamespace, "FinancialInstitutionAccount.FinancialInstitutionAccountName.Text", sbrContext, 1, true));
        childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionBranchName.Text", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialInstitutionAccount.FinancialInstitutionBranchName.Text", 
                                                       sbrNamespace, "FinancialInstitutionAccount.FinancialInstitutionBranchName.Text", sbrContext, 1, true));
        childrenAndMeta.put("FinancialInstitutionAccount.FinancialInstitutionName.Text", 
                            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialInstitutionAccount.FinancialInstitutionName.Text", 
                                                       sbrNamespace, "FinancialInstitutionAccount.FinancialInstitutionName.Text", sbrContext, 1, true));
    }
	
	/**
	 * Yields the first child of a registered list, or null for a null or unknown name or an empty
	 * list.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName==null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0) {
				return null;
			}
			else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * Casts to ZalrotroStringElement, the class all five lists were registered with, and returns
	 * null when getChild found nothing.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
	    if(zalrotroStringElement!=null) {
	    	return zalrotroStringElement.getZalrotroElementValue();
	    }
	    return null;
	}
	
    /**
     * Skips the whole element when BSB, account number and account name are each null or empty.
     * For example, bsb "", number null and name null returns before any node is added, while
     * number "123" alone is enough to reach the base build.
     */
    @Override
    public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String bsb  = getChildValue("FinancialInstitutionAccount.BankStateBranch.Number");
        String number   = getChildValue("FinancialInstitutionAccount.FinancialInstitutionAccount.Number");
        String name = getChildValue("FinancialInstitutionAccount.FinancialInstitutionAccountName.Text");
        
        if((bsb==null||bsb.isEmpty())&&(number==null||number.isEmpty())&&(name==null||name.isEmpty())) {
            return;
        }
        
        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
    }
    
    /**
     * Applies the same blank test as the activity statement build but reports the outcome. A blank
     * account returns false without writing anything; otherwise the result is whatever the base
     * build returns.
     */
    @Override
    public boolean buildSBRElement(Document doc, Element parentElement) {
        String bsb  = getChildValue("FinancialInstitutionAccount.BankStateBranch.Number");
        String number   = getChildValue("FinancialInstitutionAccount.FinancialInstitutionAccount.Number");
        String name = getChildValue("FinancialInstitutionAccount.FinancialInstitutionAccountName.Text");
        
        if((bsb==null||bsb.isEmpty())&&(number==null||number.isEmpty())&&(name==null||name.isEmpty())) {
            return false;
        }
        
        // Delegates so the base class writes the element and its children.
        return super.buildSBRElement(doc, parentElement);
    }
	
}
