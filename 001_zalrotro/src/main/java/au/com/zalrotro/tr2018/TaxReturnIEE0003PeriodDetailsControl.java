/*
 * Builds a period-details panel from its FXML resource, with this object as the root. It does not
 * override getZalrotroController, so whatever controller the inherited method supplies is bound
 * during the load in the constructor.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003PeriodDetailsControl extends ZalrotroNCVBox {
    public TaxReturnIEE0003PeriodDetailsControl() throws Exception {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003PeriodDetailsControl.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
