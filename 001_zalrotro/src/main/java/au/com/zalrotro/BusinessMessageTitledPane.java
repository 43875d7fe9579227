/*
 * Presents one business message as a titled pane. The constructor loads businessMessageView.fxml
 * with this pane as root and a BusinessMessageTitledPaneController built from the
 * ApplicationController. Callers can set the message with or without its ZalrotroFile, link the
 * list controller, request signature verification and apply text filters. All of these are
 * forwarded to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.fxml.FXMLLoader;

public class BusinessMessageTitledPane
        extends ZalrotroTitledPane
{
    public BusinessMessageTitledPane(ApplicationController applicationController)
    throws Exception
    {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController
    getZalrotroController(ApplicationController applicationController)
    {
        // Lazy creation keeps the ApplicationController given to the first call, and arguments on
        // later calls have no effect.
        if (controller != null)
            return controller;
        else
            return (controller = new BusinessMessageTitledPaneController(applicationController));
    }

    protected void
    setFXMLLoader(ApplicationController applicationController)
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("businessMessageView.fxml") );
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void
    setBusinessMessageElement(BusinessMessage businessMessage)
    {
        ((BusinessMessageTitledPaneController)controller).
                setBusinessMessageElement(businessMessage);
    }

    public void
    setBusinessMessageElement(ZalrotroFile zalrotroFile, BusinessMessage businessMessage)
    {
        ((BusinessMessageTitledPaneController)controller).
                setBusinessMessageElement(zalrotroFile, businessMessage);
    }

    public void applyFilter(String filter)
    {
        // The controller decides whether this message matches the filter, and its boolean drives
        // both flags below.
        boolean res = ((BusinessMessageTitledPaneController) controller).
                applyFilter(filter);
        // setManaged(false) takes the pane out of layout so a hidden message leaves no gap, and
        // setVisible(false) stops it being drawn; true restores both.
        setManaged(res);
        setVisible(res);
    }

    public void verifyMessageSignature(ZalrotroFile zalrotroFile)
    {
        ((BusinessMessageTitledPaneController) controller).
                verifyMessageSignature(zalrotroFile);
    }

    public void
    setBusinessMessageListController(BusinessMessageListController bmlc)
    {
        ((BusinessMessageTitledPaneController)controller).
                setBusinessMessageListController(bmlc);
    }
}
