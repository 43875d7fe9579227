/*
 * Construction loads the trustee declaration FXML with the pane itself as root. The FTER0002
 * controller creates one such pane for each DeclarationOfTrustee element.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Trustee declaration pane loaded from its FXML, using the controller returned by the inherited
 * getZalrotroController().
 */
public class TaxReturnFTER0002DeclarationOfTrustee
                                             extends ZalrotroNCVBox
{
    public TaxReturnFTER0002DeclarationOfTrustee()
                     throws Exception
    {
        setFXMLLoader();
    }

    protected void setFXMLLoader()
                     throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader
                                 (getClass().getResource
                                               ("taxReturnFTER0002DeclarationOfTrustee.fxml"));
        // Root and controller are set before load() so that the FXML builds into this pane and
        // injects its fields into that controller.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
