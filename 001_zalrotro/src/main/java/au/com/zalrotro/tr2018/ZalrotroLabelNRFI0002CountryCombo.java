/*
 * Loads taxReturnNRFI0002CountryCombo.fxml relative to this class and makes this object the root
 * that the FXML fills in.
 */
package au.com.zalrotro.tr2018;

import javafx.fxml.FXMLLoader;

public class ZalrotroLabelNRFI0002CountryCombo extends ZalrotroLabelCountryCombo {

    public ZalrotroLabelNRFI0002CountryCombo() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnNRFI0002CountryCombo.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.load();
    }
}
