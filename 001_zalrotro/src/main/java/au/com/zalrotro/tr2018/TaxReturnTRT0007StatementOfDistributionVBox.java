/*
 * Lays out a box from its own FXML file, with the box as root. The controller from the inherited
 * getter is attached before loading, so injected fields reach it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnTRT0007StatementOfDistributionVBox extends ZalrotroNCVBox
{
    public TaxReturnTRT0007StatementOfDistributionVBox() throws Exception
    {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007StatementOfDistribution.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }
}
