/*
 * Loads librariesLicenseTerms.fxml into this box as its root, with a controller created on first
 * request and reused after.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * FXML-backed box for librariesLicenseTerms.fxml, whose controller is a
 * ZalrotroBranchPDFIncludeBlanksController.
 */
public class LibrariesLicenseTermsVBox extends ZalrotroNCVBox
{
    public LibrariesLicenseTermsVBox ()
        throws Exception
    {
        super ();
        setFXMLLoader ();
    }

    @Override
    public ZalrotroController getZalrotroController ()
    {
        // A second call returns the same instance, so the controller the FXML was bound to is the
        // one later callers receive.
        if (controller != null) return (controller);
        controller    = new ZalrotroBranchPDFIncludeBlanksController ();
        return (controller);
    }

    protected void setFXMLLoader ()
        throws Exception
    {
        FXMLLoader fxmlLoader    = new FXMLLoader (getClass ().getResource ("librariesLicenseTerms.fxml"));
        // Both must be set before load, which injects the FXML fields into that controller.
        fxmlLoader.setRoot       (this);
        fxmlLoader.setController (getZalrotroController ());
        fxmlLoader.load          ();
    }
}
