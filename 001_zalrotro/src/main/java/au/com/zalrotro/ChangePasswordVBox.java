/*
 * Wraps the change-password form in a VBox. The constructor loads changePassword.fxml with this
 * box as root and a ChangePasswordController built from the ApplicationController. setModel passes
 * the profile file and the profile straight to that controller, which needs them before a password
 * change can save anything.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ChangePasswordVBox
        extends ZalrotroNCVBox
{
    public ChangePasswordVBox(ApplicationController xbrlFileController)
    throws Exception
    {
        setFXMLLoader(xbrlFileController);
    }

    public ZalrotroController
    getZalrotroController(ApplicationController xbrlFileController)
    {
        // The controller is created once, so ApplicationController arguments on later calls are
        // ignored.
        if (controller != null)
            return controller;
        else
            return (controller = new ChangePasswordController(xbrlFileController));
    }

    protected void
    setFXMLLoader(ApplicationController xbrlFileController)
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("changePassword.fxml") );
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    public void
    setModel(
            ZalrotroFile profileFile,
            Profile profile)
    throws Exception
    {
        ((ChangePasswordController)controller).setModel(
                profileFile,
                profile);
    }
}
