/*
 * Titled pane that loads taxReturnRPTTAXPOS0001CatAB.fxml with itself as root and a lazily created
 * TaxReturnRPTTAXPOS0001CatABController. It forwards change-listener and delete-listener
 * registration to that controller. It has no model setter, and the forwarding methods rely on the
 * constructor's setFXMLLoader call having created the controller.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnRPTTAXPOS0001CatAB extends ZalrotroTitledPane {
    
    public TaxReturnRPTTAXPOS0001CatAB() throws Exception {
        super();
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // Stored in the inherited controller field, so the fxml loader and the casts below use one
        // instance.
        return controller = new TaxReturnRPTTAXPOS0001CatABController();
    }
    
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRPTTAXPOS0001CatAB.fxml"));
        
        // The fxml's top element must be an fx:root compatible with this pane, because the pane
        // itself is the root.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        ((TaxReturnRPTTAXPOS0001CatABController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnRPTTAXPOS0001CatABController) controller).addDeleteListener(deleteListener);
    }
    
}
