/*
 * Reuses the 2018 IITR0005 ETP pane but loads taxReturnIITR0006ETP.fxml instead, with this pane as
 * root and the controller from the inherited getZalrotroController.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIITR0005ETP;

import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0006ETP extends TaxReturnIITR0005ETP {
    
    public TaxReturnIITR0006ETP() throws Exception {
        super();
    }
    
    @Override
    protected void setFXMLLoader() throws Exception {
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0006ETP.fxml"));
        
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
}
