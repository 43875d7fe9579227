/*
 * Builds the self-education panel from FXML and indexes its child lists by name. It then reports
 * one combined figure from a car amount and an education amount.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001SelfEducation extends ZalrotroAbstractFXMLBranchElement {
	
	public DDCTNS0001SelfEducation() throws Exception{
		super();
		name = "DDCTNS0001SelfEducation";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001selfeducation.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
	}
	/**
	 * The log-book car amount is used when present, and the cents-per-km amount is read only if it
	 * is missing or empty. A present education amount is then combined with that car figure
	 * through addDouble; e.g. log book "300" and education "120" lead to addDouble(300.0, 120.0).
	 * An empty education field returns the car figure alone, which may be null.
	 */
	public Double getAmountDouble() {
		Double result = null;
		String value = (String)getChildValue("IncomeTax.Deduction.CarLogBookMethodClaimable.Amount");

		if (value != null && ! value.isEmpty()) {
			result = Double.parseDouble(value);
		} else {
			value = (String)getChildValue("IncomeTax.Deduction.CarCentsPerKmClaimable.Amount");
			if (value != null && ! value.isEmpty()) {
				result = Double.parseDouble(value);
			} 		
		}

		value = (String)getChildValue("IncomeTax.Deduction.Education.Amount");
		if (value != null && ! value.isEmpty()) {
			return addDouble(result, Double.parseDouble(value));
		} else {
			return result;
		}

	}
}
