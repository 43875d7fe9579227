/*
 * Builds a bank account element whose child lists come from the bankAccount.fxml markup rather
 * than from code. Once loaded, each list is indexed by name so the BSB, account number and account
 * name accessors can find it.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class BankAccount extends ZalrotroAbstractFXMLBranchElement {

	public BankAccount(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		this(namespace, name, sbrNamespace, sbrName, sbrContext, true);
	}

	public BankAccount(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, boolean createChildren) throws Exception {
		super();
		this.name = name;
		this.namespace = namespace;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		// setRoot and setController must be called before load; with createChildren false the
		// markup is skipped and no lists are indexed here.
		if (createChildren) {
			FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("bankAccount.fxml"));
			fxmlLoader.setRoot(this);
			fxmlLoader.setController(this);

			fxmlLoader.load();
			// Accessor keys such as bsbNumber must equal the list names given in the markup.
			for (ZalrotroElementChildList gecl : children) 
				childrenAndMeta.put(gecl.getName(), gecl);
		}
	}


	public String getBSBNumber() { return getChildValue("bsbNumber"); }
	public void setBSBNumber(String value) throws Exception { setChildValue("bsbNumber", value); }
	
	public String getBankAccountNumber() { return getChildValue("bankAccountNumber"); }
	public void setBankAccountNumber(String value) throws Exception { setChildValue("bankAccountNumber", value); }
	
	public String getBankAccountName() { return getChildValue("bankAccountName"); }
	public void setBankAccountName(String value) throws Exception { setChildValue("bankAccountName", value); }
	
}
