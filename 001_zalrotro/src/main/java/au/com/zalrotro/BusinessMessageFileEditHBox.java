/*
 * Hosts one message-file row in an HBox. The constructor loads businessMessageFileEdit.fxml with
 * this box as root and a BusinessMessageFileEditController built from the given
 * ApplicationController. The public methods forward to that controller. They rely on the
 * constructor's load having created the controller, because the controller only comes into being
 * on the first getZalrotroController call.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCHBox;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class BusinessMessageFileEditHBox
        extends ZalrotroNCHBox
{
    public
    BusinessMessageFileEditHBox(ApplicationController applicationController)
    throws Exception
    {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController
    getZalrotroController(ApplicationController applicationController)
    {
        // Once the controller exists it is returned as is, so an ApplicationController passed on a
        // later call is ignored.
        if (controller != null)
            return controller;
        else
            return (controller = new BusinessMessageFileEditController(
                    applicationController));
    }

    protected void
    setFXMLLoader(ApplicationController applicationController)
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("businessMessageFileEdit.fxml") );
        // setRoot(this) makes this HBox the FXML root, so the top element of the file must be an
        // fx:root of a matching type.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void
    setValues(
            String messageFileIdentifier,
            String messageFileName,
            String messageFileOriginalName)
    {
        ((BusinessMessageFileEditController) controller).setValues(
                messageFileIdentifier,
                messageFileName,
                messageFileOriginalName);
    }

    public void
    setDigest(String digestValue)
    {
        ((BusinessMessageFileEditController) controller).setDigest(digestValue);
    }

    public String
    getMessageFileName()
    {
        return ((BusinessMessageFileEditController) controller).
                getMessageFileName();
    }

    public void
    addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((BusinessMessageFileEditController) controller).addDeleteListener(
                deleteListener);
    }
}
