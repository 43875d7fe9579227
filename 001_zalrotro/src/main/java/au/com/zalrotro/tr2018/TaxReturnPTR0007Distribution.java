/*
 * Builds one distribution panel by loading its FXML layout into this box at construction, with the
 * controller from getZalrotroController attached before the load.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnPTR0007Distribution extends ZalrotroNCVBox {

	public TaxReturnPTR0007Distribution() throws Exception {
		super();
		setFXMLLoader();
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnPTR0007Distribution.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
	    fxmlLoader.load();
	}
}
