/*
 * Panel that builds its FuelTaxCreditEditController once and loads fuelTaxCreditEdit.fxml into
 * itself; its two public methods forward to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Panel that loads fuelTaxCreditEdit.fxml with itself as root and a FuelTaxCreditEditController
 * as controller.
 */
public class FuelTaxCreditEditVBox extends ZalrotroNCVBox
{
	public FuelTaxCreditEditVBox(ApplicationController applicationController) throws Exception
	{
		 setFXMLLoader(applicationController);
	}

	/**
	 * Lazily creates the controller on the first call; later calls return the same one and ignore
	 * the argument.
	 */
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null)
			return controller;
		controller = new FuelTaxCreditEditController(applicationController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController applicationController) throws Exception
	{
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("fuelTaxCreditEdit.fxml"));
		// Setting this box as root means the FXML must declare fx:root; load then injects into the
		// controller from getZalrotroController.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

	/**
	 * A null record makes the controller clear the page for a new entry.
	 */
	public void setFuelTaxCreditElement(FuelTaxCredit fuelTaxCredit) throws Exception
	{
		((FuelTaxCreditEditController)controller).setFuelTaxCreditElement(fuelTaxCredit);
	}

	public void clearFuelTaxCredit()
	{
		((FuelTaxCreditEditController)controller).clearFuelTaxCredit();
	}

}
