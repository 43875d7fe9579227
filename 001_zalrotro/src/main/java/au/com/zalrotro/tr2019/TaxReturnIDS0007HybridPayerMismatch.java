/*
 * Titled pane for an IDS0007HybridPayerMismatch entry. It loads its layout from an fxml file with
 * itself as the root and a lazily created controller, then forwards model, change-listener and
 * delete-listener calls to that controller. The forwarding methods read the controller field
 * directly, so they need the constructor's setFXMLLoader call to have created it first.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007HybridPayerMismatch;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0007HybridPayerMismatch extends ZalrotroTitledPane {
    
    public TaxReturnIDS0007HybridPayerMismatch() throws Exception {
        super();
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null)
            return controller;
        // Created on the first call and cached in the inherited controller field, so the loader
        // and the forwarding casts below share one instance.
        return controller = new TaxReturnIDS0007HybridPayerMismatchController();
    }
    
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0007HybridPayerMismatch.fxml"));
        
        // With this pane as the fxml root, the file's top element must be an fx:root of a
        // compatible type rather than a new node.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    /**
     * The cast is valid only because getZalrotroController always creates this controller type for
     * the field.
     */
    public void setModel(final IDS0007HybridPayerMismatch fc) throws Exception {
        ((TaxReturnIDS0007HybridPayerMismatchController) controller).setModel(fc);
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        ((TaxReturnIDS0007HybridPayerMismatchController) controller).setSingleChangeListener(changeListener);
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnIDS0007HybridPayerMismatchController) controller).addDeleteListener(deleteListener);
    }
}
