/*
 * Provision version of the account detail box: it creates an
 * IncomeAndExpenditureProvisionDetailController once and caches it, then loads the provision FXML
 * with this box as root. setFXMLLoader passes that same cached controller to the loader before
 * load, so the FXML fields are injected into it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class IncomeAndExpenditureProvisionDetailVBox extends IncomeAndExpenditureAccountDetailVBox {
     
	public IncomeAndExpenditureProvisionDetailVBox(ApplicationController xbrlFileController) throws Exception {
		super(xbrlFileController);
    }
    
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
    	if (controller != null) {
    		return controller;
    	}
    	
    	return controller = new IncomeAndExpenditureProvisionDetailController(xbrlFileController);
    }
    
    @Override
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("incomeAndExpenditureProvisionDetail.fxml"));

	    fxmlLoader.setRoot(this);
	    fxmlLoader.setController(getZalrotroController(xbrlFileController));
	    fxmlLoader.load();
	}
}
