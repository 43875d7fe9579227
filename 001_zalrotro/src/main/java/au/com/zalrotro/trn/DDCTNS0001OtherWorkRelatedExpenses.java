/*
 * Builds the other work-related expenses panel from its FXML layout, with this object as root and
 * controller, and indexes its child lists by name for the amount lookup below.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001OtherWorkRelatedExpenses extends ZalrotroAbstractFXMLBranchElement {
	
	public DDCTNS0001OtherWorkRelatedExpenses() throws Exception{
		super();
		name = "DDCTNS0001OtherWorkRelatedExpenses";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001otherworkrelatedexpenses.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
		
	}
	/**
	 * Empty or missing text yields null, not 0.0, so callers can tell an unentered field from an
	 * entered zero; e.g. "45.9" gives 45.9.
	 */
	public Double getAmountDouble() {
		String value = (String)getChildValue("IncomeTax.Deduction.WorkRelatedOther.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}

}
