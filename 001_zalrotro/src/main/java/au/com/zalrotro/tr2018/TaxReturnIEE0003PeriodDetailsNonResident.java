/*
 * Builds a non-resident period panel from its FXML resource and uses the inherited controller.
 * TaxReturnIEE0003TrusteeOrPartnerController creates these panels as removable period entries and
 * loads XML into their controllers.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003PeriodDetailsNonResident extends ZalrotroNCVBox {
    public TaxReturnIEE0003PeriodDetailsNonResident() throws Exception {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003PeriodDetailsNonResident.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
