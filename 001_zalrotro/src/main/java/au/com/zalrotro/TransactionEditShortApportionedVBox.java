/*
 * Apportioned short-form view that supplies the apportioned controller, loads the same
 * transactionEditForm.fxml as the full form and forwards the two apportionment methods.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TransactionEditShortApportionedVBox extends TransactionEditShortFormVBox {

	public TransactionEditShortApportionedVBox() throws Exception {
		super();
	}

	/**
	 * Overrides the parent so the FXML load and the casts below use the apportioned controller,
	 * created once and then reused.
	 */
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		controller = new TransactionEditShortApportionedController();
		return controller;
	}
	
	@Override
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionEditForm.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	public boolean allLinesHaveApportionment() {
		return ((TransactionEditShortApportionedController)controller).allLinesHaveApportionment();
	}

	/**
	 * Affects only lines added afterwards.
	 */
	public void setApportionmentRate(Double rate) {
		 ((TransactionEditShortApportionedController)controller).setApportionmentRate(rate);
	}
	
}
