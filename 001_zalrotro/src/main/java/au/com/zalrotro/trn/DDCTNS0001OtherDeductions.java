/*
 * Builds the other-deductions input panel from its FXML layout, indexes its child lists by name,
 * and reads one amount whose meaning depends on a separate code field. The rental and investment
 * getters both reuse getAmountDouble. Which of them returns a value is decided by the code text,
 * and only one of the two codes can match.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001OtherDeductions extends ZalrotroAbstractFXMLBranchElement {
	
	public DDCTNS0001OtherDeductions() throws Exception{
		super();
		name = "DDCTNS0001OtherDeductions";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001otherdeductions.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
		
	}
	public Double getAmountDouble() {
		String value = (String)getChildValue("Expense.DeductibleOther.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}
	
	/**
	 * The code must equal the full "U - ..." text exactly, case and spacing included. Code "D -
	 * ..." with amount "80" gives null here and 80.0 from getInvestmentAmountDouble, and a missing
	 * code gives null from both.
	 */
	public Double getRentalAmountDouble() {
		String value = (String)getChildValue("Expense.DeductibleOther.Code");
		if (value != null && ! value.isEmpty()) {
			if (value.equals("U - Debt deductions incurred in deriving foreign rental income"))
				return getAmountDouble();
			else 
				return null;			
		} else {
			return null;
		}	
		
		
	}
	
	public Double getInvestmentAmountDouble() {
		String value = (String)getChildValue("Expense.DeductibleOther.Code");
		if (value != null && ! value.isEmpty()) {
			if (value.equals("D - Deductions relating to financial investments"))
				return getAmountDouble();
			else 
				return null;			
		} else {
			return null;
		}	
		
		
	}



}
