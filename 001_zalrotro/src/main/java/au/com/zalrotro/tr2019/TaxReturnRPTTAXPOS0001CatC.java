/*
 * Titled pane built from taxReturnRPTTAXPOS0001CatC.fxml with itself as root and a
 * TaxReturnRPTTAXPOS0001CatCController as controller. It forwards listener registration to that
 * controller and takes no model. The casts in the forwarding methods depend on setFXMLLoader
 * having run in the constructor.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnRPTTAXPOS0001CatC extends ZalrotroTitledPane {
    
    public TaxReturnRPTTAXPOS0001CatC() throws Exception {
        super();
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // Cached, so the loader and both forwarding methods work on the same controller.
        return controller = new TaxReturnRPTTAXPOS0001CatCController();
    }
    
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnRPTTAXPOS0001CatC.fxml"));
        
        // Because this pane is the root, the fxml file must declare a compatible fx:root at its
        // top.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        ((TaxReturnRPTTAXPOS0001CatCController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnRPTTAXPOS0001CatCController) controller).addDeleteListener(deleteListener);
    }
}
