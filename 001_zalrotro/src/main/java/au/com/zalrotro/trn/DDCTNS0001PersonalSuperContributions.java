/*
 * Builds the personal super contributions panel from its FXML layout, with this object as root and
 * controller, then indexes the loaded child lists by name so the contribution amount can be read.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001PersonalSuperContributions extends ZalrotroAbstractFXMLBranchElement {

	public DDCTNS0001PersonalSuperContributions() throws Exception{
		super();
		name = "DDCTNS0001PersonalSuperContributions";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;
				
		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001personalsupercontributions.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();
		
		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
	}
	/**
	 * Null when nothing is entered; otherwise the text is parsed, e.g. "5000" gives 5000.0, and
	 * malformed text throws NumberFormatException.
	 */
	public Double getAmountDouble() {
		String value = (String)getChildValue("IncomeTax.Deduction.SuperannuationContribution.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}
}
