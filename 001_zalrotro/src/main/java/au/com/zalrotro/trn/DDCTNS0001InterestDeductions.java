/*
 * Builds the interest-deduction input panel from its FXML layout, with this object as both root
 * and controller, and registers each loaded child list in childrenAndMeta by name so
 * getAmountDouble can read the interest amount.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001InterestDeductions extends ZalrotroAbstractFXMLBranchElement {

	public DDCTNS0001InterestDeductions() throws Exception{
		super();
		name = "DDCTNS0001InterestDeductions";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001interestdeductions.fxml"));
		// setRoot and setController have to come before load(), which reads the layout into this
		// object.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
	}

	/**
	 * A missing or empty field gives null rather than zero, "1250.50" gives 1250.5, and
	 * non-numeric text throws NumberFormatException.
	 */
	public Double getAmountDouble() {
		String value = (String)getChildValue("IncomeTax.Deduction.Interest.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}

}
