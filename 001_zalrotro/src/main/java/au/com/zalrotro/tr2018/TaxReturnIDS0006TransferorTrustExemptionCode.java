/*
 * A titled pane that loads taxReturnIDS0006TransferorTrustExemptionCode.fxml into itself, using a
 * controller it creates on first use. It forwards listener setup to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0006TransferorTrustExemptionCode extends ZalrotroTitledPane {

    public TaxReturnIDS0006TransferorTrustExemptionCode() throws Exception {
        setFXMLLoader();
    }

    /**
     * Creates the controller on the first call and returns the same object afterwards, so the FXML
     * loader and later calls share one controller.
     */
    public ZalrotroController getZalrotroController() {
        if(controller != null){
            return (ZalrotroController) controller;
        }else{
            return (ZalrotroController) (controller =new TaxReturnIDS0006TransferorTrustExemptionCodeController());
        }
    }

    protected void setFXMLLoader() throws Exception{
        FXMLLoader fxmlLoader = new FXMLLoader(
                this.getClass().getResource("taxReturnIDS0006TransferorTrustExemptionCode.fxml"));
        // Root and controller must be set before load, because load builds the layout into this
        // pane and injects @FXML fields into that controller.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController());
        //fxmlloader will call controller's builtin initialize method + resources bundle
        fxmlLoader.load();
    }

    /**
     * Casts the field directly; this holds only because the constructor already created the
     * controller through setFXMLLoader.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        ((TaxReturnIDS0006TransferorTrustExemptionCodeController) controller).setSingleChangeListener(changeListener);
    }
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnIDS0006TransferorTrustExemptionCodeController) controller).addDeleteListener(deleteListener);
    }
}
