/*
 * Loads linkV2.fxml into this box with a LinkV2Controller created from the given
 * ApplicationController, and forwards setModel to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class LinkV2VBox extends ZalrotroNCVBox
{
    public LinkV2VBox (ApplicationController xbrlFileController)
        throws Exception
    {
        super ();
        setFXMLLoader (xbrlFileController);
    }

    public ZalrotroController getZalrotroController (ApplicationController xbrlFileController)
    {
        // Only the first call creates the controller; later calls return it and ignore their
        // argument.
        if (controller != null) return (controller);
        controller    = new LinkV2Controller (xbrlFileController);
        return (controller);
    }

    protected void setFXMLLoader (ApplicationController xbrlFileController)
        throws Exception
    {
        FXMLLoader fxmlLoader    = new FXMLLoader (getClass ().getResource ("linkV2.fxml"));
        fxmlLoader.setRoot       (this);
        fxmlLoader.setController (getZalrotroController (xbrlFileController));
        fxmlLoader.load          ();
    }

    /**
     * The cast relies on the constructor having already created a LinkV2Controller through
     * setFXMLLoader.
     */
    public void setModel (ZalrotroFile profileFile, Profile profile)
            throws Exception
    {
        ((LinkV2Controller)controller).setModel (profileFile, profile);
    }
}
