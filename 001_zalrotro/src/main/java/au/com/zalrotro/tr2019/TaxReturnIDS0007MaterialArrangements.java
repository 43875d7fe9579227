/*
 * Titled pane for an IDS0007MaterialArrangements entry, built from
 * taxReturnIDS0007MaterialArrangements.fxml with itself as root. It forwards model,
 * change-listener and delete-listener calls to a TaxReturnIDS0007MaterialArrangementsController.
 * That controller is created while the constructor runs setFXMLLoader, and the forwarding casts
 * depend on it existing.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007MaterialArrangements;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0007MaterialArrangements extends ZalrotroTitledPane {
    
    public TaxReturnIDS0007MaterialArrangements() throws Exception {
        super();
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // Cached in the inherited field, so the fxml loader and every later cast below see the
        // same controller.
        return controller = new TaxReturnIDS0007MaterialArrangementsController();
    }
    
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0007MaterialArrangements.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    /**
     * The cast holds because getZalrotroController only ever stores this controller type in the
     * field.
     */
    public void setModel(final IDS0007MaterialArrangements fc) throws Exception {
        ((TaxReturnIDS0007MaterialArrangementsController) controller).setModel(fc);
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        ((TaxReturnIDS0007MaterialArrangementsController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnIDS0007MaterialArrangementsController) controller).addDeleteListener(deleteListener);
    }
}
