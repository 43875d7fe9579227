/*
 * Builds one payer panel by loading its FXML layout into this box at construction, with
 * getZalrotroController supplying the controller that receives the layout's fields.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnPSS0002Payer extends ZalrotroNCVBox {

	public TaxReturnPSS0002Payer() throws Exception {
		super();
		setFXMLLoader();
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnPSS0002Payer.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
	    fxmlLoader.load();
	}
}
