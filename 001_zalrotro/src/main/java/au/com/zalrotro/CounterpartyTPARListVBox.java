/*
 * A VBox that loads counterpartyTPARList.fxml with itself as the root and a
 * CounterpartyTPARListController as the controller. setModel passes the TPAR and its transactions
 * to that controller, which must be created before the FXML loads.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.util.ArrayList;

import javafx.fxml.FXMLLoader;

public class CounterpartyTPARListVBox extends ZalrotroNCVBox
{
	public CounterpartyTPARListVBox(ApplicationController applicationController) throws Exception
	{
		setFXMLLoader(applicationController);
	}

    public ZalrotroController getZalrotroController(ApplicationController applicationController)
    {
    	// The controller is created once and then reused, so the FXML loader and later setModel
    	// calls work on the same instance.
    	if (controller != null) return controller;
		return controller = new CounterpartyTPARListController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception
    {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartyTPARList.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(applicationController));
		fxmlLoader.load();
	}

    public void setModel(TPAR tpar, ArrayList<Transaction> ctpars) throws Exception
    {
		((CounterpartyTPARListController)controller).setModel(tpar, ctpars);
    }
}
