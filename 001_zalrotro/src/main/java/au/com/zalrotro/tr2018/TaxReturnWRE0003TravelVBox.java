/*
 * Lays out one travel-expense sub-form from its FXML file, rooted at this box, with the inherited
 * controller attached before loading. The WRE0003 form adds one per travel entry.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnWRE0003TravelVBox extends ZalrotroNCVBox
{
    public TaxReturnWRE0003TravelVBox() throws Exception
    {
        super();
        setFXMLLoader();
    }

    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnWRE0003Travel.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }
}
