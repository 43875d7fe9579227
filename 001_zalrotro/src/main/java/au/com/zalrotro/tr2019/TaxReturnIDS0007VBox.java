/*
 * Extends the 2018 IDS0006 VBox so that it binds taxReturnIDS0007.fxml to a
 * TaxReturnIDS0007Controller built with the given error display. Both overrides replace the
 * inherited behaviour through dynamic dispatch, and setModel forwards an IDS0007 model to that
 * controller.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIDS0006VBox;
import au.com.zalrotro.trn.IDS0007;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0007VBox extends TaxReturnIDS0006VBox {
    
    public TaxReturnIDS0007VBox(final ErrorDisplay errorDisplay) throws Exception {
        super(errorDisplay);
    }
    
    @Override
    public ZalrotroController getZalrotroController(final ErrorDisplay errorDisplay) {
        // The errorDisplay argument is used only when no controller exists yet; once cached, later
        // arguments are ignored.
        if (controller != null)
            return controller;
        return controller = new TaxReturnIDS0007Controller(errorDisplay);
    }
    
    @Override
    protected void setFXMLLoader(final ErrorDisplay errorDisplay) throws Exception {
        // getClass() returns the runtime class, so the fxml name is resolved against that class's
        // package.
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0007.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }
    
    /**
     * The cast holds because getZalrotroController always creates a TaxReturnIDS0007Controller.
     */
    public void setModel(final IDS0007 ids0007) throws Exception {
        ((TaxReturnIDS0007Controller) controller).setModel(ids0007);
    }
    
}
