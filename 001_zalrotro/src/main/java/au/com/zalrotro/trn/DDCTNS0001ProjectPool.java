/*
 * Builds the project pool deduction panel from FXML, using this object as root and controller, and
 * indexes the loaded child lists by name for the amount getter.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001ProjectPool extends ZalrotroAbstractFXMLBranchElement {
	
	public DDCTNS0001ProjectPool() throws Exception{
		super();
		name = "DDCTNS0001ProjectPool";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001projectpool.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
	}
	/**
	 * Returns null for a missing or empty amount, so it differs from an entered 0; other text is
	 * parsed with Double.parseDouble.
	 */
	public Double getAmountDouble() {
		String value = (String)getChildValue("IncomeTax.Deduction.ProjectPool.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}
}
