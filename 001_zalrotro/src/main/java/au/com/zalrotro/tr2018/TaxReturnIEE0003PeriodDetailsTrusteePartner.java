/*
 * Builds a trustee or partner period panel from its FXML resource, with this object as the root.
 * The markup is bound to the inherited getZalrotroController result, and the load runs while the
 * constructor executes.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003PeriodDetailsTrusteePartner extends ZalrotroNCVBox {
    public TaxReturnIEE0003PeriodDetailsTrusteePartner() throws Exception {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003PeriodDetailsTrusteePartner.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
