/*
 * A VBox that loads counterparty.fxml with itself as the root and a CounterpartyController created
 * once by getZalrotroController. Loading happens in the constructor, so the controller exists
 * before setModel or refreshTable is called. Those two methods pass the model and the refresh
 * request on to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class CounterpartyVBox extends ZalrotroNCVBox
{
	public CounterpartyVBox(ApplicationController applicationController) throws Exception
	{
		setFXMLLoader(applicationController);
	}

    public ZalrotroController getZalrotroController(ApplicationController applicationController)
    {
    	// Later calls return the existing controller, so the FXML binding and the cast controller
    	// calls use one shared instance.
    	if (controller != null) return controller;
		return controller = new CounterpartyController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception
    {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterparty.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

    /**
     * Both this method and refreshTable cast the shared controller field to
     * CounterpartyController, the type set by getZalrotroController.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception
    {
		((CounterpartyController)controller).setModel(zalrotroTrnXBRL);
    }

	public void refreshTable()
	{
		((CounterpartyController) controller).refreshTable();
	}
}
