/*
 * Builds a specified-individual panel from its FXML resource, with this object as the root. The
 * loaded markup is bound to the controller returned by the inherited getZalrotroController, and
 * loading happens in the constructor.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003SpecifiedIndividual extends ZalrotroNCVBox {
    public TaxReturnIEE0003SpecifiedIndividual() throws Exception {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003SpecifiedIndividual.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
