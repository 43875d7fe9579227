/*
 * Builds the balance-sheet account detail pane from balanceSheetAccountDetail.fxml, with this VBox
 * as the root and a BalanceSheetAccountDetailController as its controller.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class BalanceSheetAccountDetailVBox extends ProfitAndLossAccountDetailVBox {

	public BalanceSheetAccountDetailVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
	}

	@Override
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {	
		// The controller is created once and cached, so the FXML loader and later callers share
		// the same instance.
		if(this.controller!=null) {
			return this.controller;
		}

		this.controller = new BalanceSheetAccountDetailController(xbrlFileController);
		return this.controller;	
	}
	
	@Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("balanceSheetAccountDetail.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
}
