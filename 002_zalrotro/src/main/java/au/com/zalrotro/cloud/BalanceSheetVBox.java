/*
 * Builds the balance sheet pane from balanceSheet.fxml, with this VBox as the root and a lazily
 * created BalanceSheetController as its controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BalanceSheetVBox extends ProfitAndLossVBox {

	public BalanceSheetVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {	
		// The first call creates the controller, and later calls return that same instance.
		if(this.controller!=null) {
			return this.controller;
		}

		this.controller = new BalanceSheetController(xbrlFileController);
		return this.controller;	
	}
	
	@Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("balanceSheet.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
}
