/*
 * Extends the 2018 IITR0005 VBox to bind taxReturnIITR0006.fxml to a TaxReturnIITR0006Controller
 * created with the error display. It forwards both an IITR0006 model and a DDCTNS0001 model to
 * that controller. The forwarding methods cast the cached controller field, which
 * getZalrotroController fills when setFXMLLoader runs.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIITR0005VBox;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.IITR0006;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0006VBox extends TaxReturnIITR0005VBox {
    
    public TaxReturnIITR0006VBox(final ErrorDisplay errorDisplay) throws Exception {
        super(errorDisplay);
    }
    
    @Override
    public ZalrotroController getZalrotroController(final ErrorDisplay errorDisplay) {
        if (controller != null)
            return controller;
        // Built on the first call and reused afterwards, so an errorDisplay passed later has no
        // effect.
        return controller = new TaxReturnIITR0006Controller(errorDisplay);
    }
    
    @Override
    protected void setFXMLLoader(final ErrorDisplay errorDisplay) throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0006.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(errorDisplay));
        fxmlLoader.load();
    }
    
    public void setModel(final IITR0006 iitr0006) throws Exception {
        ((TaxReturnIITR0006Controller) controller).setModel(iitr0006);
    }
    
    /**
     * The DDCTNS0001 model goes through its own method, separate from setModel, to the same
     * controller instance.
     */
    public void setModelDDCTNS0001(final DDCTNS0001 ddctns0001) throws Exception {
        ((TaxReturnIITR0006Controller) controller).setModelDDCTNS0001(ddctns0001);
    }
}
