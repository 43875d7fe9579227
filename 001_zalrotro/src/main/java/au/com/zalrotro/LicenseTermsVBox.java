/*
 * Loads licenseTerms.fxml into this box with a LicenseTermsController built from the
 * ApplicationController that the constructor passes through to the loader.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class LicenseTermsVBox extends ZalrotroNCVBox
{
    public LicenseTermsVBox (ApplicationController applicationController)
        throws Exception
    {
        super ();
        setFXMLLoader (applicationController);
    }

    /**
     * Only the first call's applicationController is used; once a controller exists, later
     * arguments are ignored and the cached one is returned.
     */
    public ZalrotroController getZalrotroController (ApplicationController applicationController)
    {
        if (controller != null) return (controller);
        controller    = new LicenseTermsController (applicationController);
        return (controller);
    }

    protected void setFXMLLoader (ApplicationController applicationController)
        throws Exception
    {
        FXMLLoader fxmlLoader    = new FXMLLoader (getClass ().getResource ("licenseTerms.fxml"));
        fxmlLoader.setRoot       (this);
        fxmlLoader.setController (getZalrotroController (applicationController));
        fxmlLoader.load          ();
    }
}
