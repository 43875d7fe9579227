/*
 * Wraps the signature view in a VBox. The constructor loads businessMessageSignatureView.fxml with
 * this box as root and a BusinessMessageSignatureController. setModel and setVerified forward
 * their arguments to that controller unchanged.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessageSignature;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessMessageSignatureVBox
        extends ZalrotroNCVBox
{
    public BusinessMessageSignatureVBox()
    throws Exception
    {
        setFXMLLoader();
    }

    @Override
    public ZalrotroController
    getZalrotroController()
    {
        // The controller is made once and reused, so the instance that the FXML populated is the
        // one the forwarding methods reach.
        if (controller != null)
            return controller;
        else
            return (controller = new BusinessMessageSignatureController());
    }

    protected void
    setFXMLLoader()
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("businessMessageSignatureView.fxml") );
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void
    setModel(BusinessMessageSignature businessMessageSignature, String signName)
    throws Exception
    {
        ((BusinessMessageSignatureController)controller).setModel(businessMessageSignature, signName);
    }

    public void
    setVerified(boolean signatureVerified, boolean identityVerified)
    {
        ((BusinessMessageSignatureController)controller).setVerified(signatureVerified, identityVerified);
    }
}
