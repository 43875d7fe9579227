/*
 * Builds a panel holding one research and development turnover entry from its FXML layout. It
 * exposes that entry's value and change notifications to the panel that holds it. The controller
 * is created lazily and attached before the load, so the forwarding methods can rely on it after
 * construction.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class TaxReturnRDTIS0003GM extends ZalrotroNCVBox {

	public TaxReturnRDTIS0003GM() throws Exception {
		super();
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null)
			return controller;
		return controller = new TaxReturnRDTIS0003GMController();
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRDTIS0003GM.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
	    fxmlLoader.load();
	}

	/**
	 * Returns the controller's turnover value as a Double.
	 */
	public Double getGross() {
		return ((TaxReturnRDTIS0003GMController)controller).getGross();
	}

	/**
	 * Replaces any earlier listener on the turnover field.
	 */
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnRDTIS0003GMController)controller).setSingleChangeListener(changeListener);
	}
}
