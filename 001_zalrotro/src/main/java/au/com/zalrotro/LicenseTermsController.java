/*
 * Controller for the license terms view: once its FXML is loaded it shows the application's code
 * name and version, and it always builds its PDF with the blank-labels option on.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class LicenseTermsController extends ZalrotroBranchController
{
    @FXML private Label version_message;

    private ApplicationController applicationController	= null;

    public LicenseTermsController (ApplicationController applicationController)
    {
        super ();
        this.applicationController	= applicationController;
    }

    /**
     * Initializes the controller class.
     */
    @Override
	public void initialize(URL url, ResourceBundle rb)
    {
        // Runs after FXML injection, so version_message is already set; the applicationController
        // given to the constructor must not be null or this line throws.
        version_message.setText (applicationController.getZalrotroCodeName () + " - version: " + applicationController.getVersionNumber ());
    }

    @Override
    public ZalrotroPDFWrapper buildPDF (boolean includeBlanksLabels)
		throws Exception
    {
        // The caller's includeBlanksLabels is ignored and true is always passed up.
        return (super.buildPDF (true));
    }

}
