/*
 * JavaFX box for one super line. It loads paySlipSuperLine.fxml with itself as the root and a
 * lazily created PaySlipSuperLineEditController as the controller, then forwards the identifier
 * and amount setters and clearing to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class PaySlipSuperLineVBox extends TransactionLineEditVBox {

	public PaySlipSuperLineVBox() throws Exception {
		super();
	}
	
    /**
     * Creates the controller on the first call and returns the same instance afterwards, so the
     * FXML loader and the later setters share one controller.
     */
    @Override
    public ZalrotroController getZalrotroController() {
    	if (controller != null)
    		return controller;
    	return controller = new PaySlipSuperLineEditController();
    }   

    @Override
    protected void setFXMLLoader() throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(
    	    	getClass().getResource("paySlipSuperLine.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(getZalrotroController());
    	fxmlLoader.load();
    }
    
    /**
     * The cast assumes the controller was made by getZalrotroController.
     */
    public void setProvisionIdentifier(String provisionIdentifier) {
    	((PaySlipSuperLineEditController) controller).setProvisionIdentifier(provisionIdentifier);
    }
    
    /**
     * Like the other forwarders, this needs controller to be set already; with a null controller
     * the call throws NullPointerException.
     */
    @Override
    public void setAccountIdentifier(String accountIdentifier) {
    	((PaySlipSuperLineEditController) controller).setAccountIdentifier(accountIdentifier);
    }
    
    public void setProvisionAmount(String amountString) {
    	((PaySlipSuperLineEditController) controller).setProvisionAmount(amountString);
    }

    /**
     * Clearing is done entirely by the controller.
     */
    @Override
    public void clearZalrotroXBRL() {
    	((PaySlipSuperLineEditController) controller).clearZalrotroXBRL();
    }
}
