/*
 * Shows the list of business messages in a VBox. It loads businessMessageList.fxml with this box
 * as root and a BusinessMessageListController built from the ApplicationController. The model, the
 * profile, fetching new messages and status alerts are all forwarded to that controller. setModel
 * passes the main trn XBRL, a business identifier and a separate file-access trn XBRL through
 * unchanged.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessMessageListVBox
        extends ZalrotroNCVBox
{
    public
    BusinessMessageListVBox(ApplicationController applicationController)
    throws Exception
    {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController
    getZalrotroController(ApplicationController applicationController)
    {
        // The first ApplicationController given is kept, and arguments on later calls have no
        // effect because the existing controller is returned.
        if (controller != null)
            return controller;
        else
            return (controller = new BusinessMessageListController(
                    applicationController));
    }

    protected void
    setFXMLLoader(ApplicationController applicationController)
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("businessMessageList.fxml") );
        fxmlLoader.setRoot(this);
        // Binding the controller before load() lets the loader inject its @FXML fields from this
        // file.
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void
    setModel(
            ZalrotroTrnXBRL zalrotroTrnXBRL,
            String businessIdentifier,
            ZalrotroTrnXBRL fileAccessTrnXBRL)
    throws Exception
    {
        ((BusinessMessageListController)controller).setModel(
                zalrotroTrnXBRL, businessIdentifier, fileAccessTrnXBRL);
    }

    public void
    setProfile(Profile profileXBRL)
    throws Exception
    {
        ((BusinessMessageListController)controller).setProfile(profileXBRL);
    }

    public void
    getNewBusinessMessages()
    {
        ((BusinessMessageListController)controller).getNewBusinessMessages();
    }

    public void
    alertUserStatusMessage()
    {
        ((BusinessMessageListController)controller).alertUserStatusMessage();
    }
}
