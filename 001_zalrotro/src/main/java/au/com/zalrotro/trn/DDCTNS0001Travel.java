/*
 * Builds the travel deduction panel from its FXML layout, with this object as root and controller,
 * and indexes its child lists by name so the travel amount can be read.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class DDCTNS0001Travel extends ZalrotroAbstractFXMLBranchElement {
	
	public DDCTNS0001Travel() throws Exception{
		super();
		name = "DDCTNS0001Travel";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = null;
		sbrContext = null;

		FXMLLoader fxmlLoader = new  FXMLLoader(getClass().getResource("ddctns0001travel.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		fxmlLoader.load();

		for(ZalrotroElementChildList gecl:children) {
			childrenAndMeta.put(gecl.getName(), (ZalrotroElementChildList)gecl);
		}
	}
	/**
	 * Missing or empty text returns null, and other text is parsed, so "310.25" yields 310.25.
	 */
	public Double getAmountDouble() {
		String value = (String)getChildValue("IncomeTax.Deduction.Travel.Amount");

		if (value != null && ! value.isEmpty()) {
			return Double.parseDouble(value);
		} else {
			return null;
		}
	}
}
