/*
 * Hosts the IITR0005 schedule list: the constructor loads taxReturnList.fxml, the same layout the
 * tax return list uses, but wires it to a TaxReturnScheduleListIITR0005Controller, and setModel
 * hands that controller the TaxReturn.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TaxReturn;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnScheduleListIITR0005VBox extends ZalrotroNCVBox
{
	public TaxReturnScheduleListIITR0005VBox(ApplicationController xbrlFileController) throws Exception
	{
		setFXMLLoader(xbrlFileController);
	}

	/**
	 * Creates the controller on the first call only; later calls, including the one made while
	 * loading, return the cached instance that setModel casts.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
	{
		if (controller != null)
		{
			return controller;
		}
		controller = new TaxReturnScheduleListIITR0005Controller(xbrlFileController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception
	{
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
	}

	public void setModel(TaxReturn taxReturn) throws Exception
	{
		((TaxReturnScheduleListIITR0005Controller)controller).setModel(taxReturn);
	}
}
