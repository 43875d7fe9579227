/*
 * Reuses the 2018 other-income pane, substituting taxReturnIITR0006OtherIncome.fxml and a
 * TaxReturnIITR0006OtherIncomeController. The fxml's extra miscellaneous fields therefore bind to
 * a controller that declares them.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIITR0005OtherIncome;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0006OtherIncome extends TaxReturnIITR0005OtherIncome {
    
    public TaxReturnIITR0006OtherIncome() throws Exception {
        super();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null)
            return controller;
        // Created once and cached, so setFXMLLoader and any inherited caller get the same instance
        // that the fxml is bound to.
        return controller = new TaxReturnIITR0006OtherIncomeController();
    }
    
    @Override
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0006OtherIncome.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
}
