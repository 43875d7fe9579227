/*
 * Wraps the business-message edit form in a titled pane. The constructor loads
 * businessMessageEdit.fxml with this pane as root and a BusinessMessageEditController as
 * controller. Every other public method forwards to that controller, so those methods depend on
 * the constructor's load having created it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessMessageEditTitledPane
        extends ZalrotroTitledPane
{
    public BusinessMessageEditTitledPane()
    throws Exception
    {
        setFXMLLoader();
    }

    @Override
    public ZalrotroController
    getZalrotroController()
    {
        // The controller is created on the first call and then reused, so the instance bound into
        // the FXML is the same one that the forwarding methods cast.
        if (controller != null)
            return controller;
        else
            return (controller = new BusinessMessageEditController());
    }

    protected void
    setFXMLLoader()
    throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(
            getClass().getResource("businessMessageEdit.fxml") );
        fxmlLoader.setRoot(this);
        // The controller is set before load() so that the loader injects the @FXML fields of this
        // file into that instance.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void
    setBusinessMessageElement(BusinessMessage businessMessage)
    {
        ((BusinessMessageEditController) controller).
                setBusinessMessageElement(businessMessage);
    }

    public void
    clearBusinessMessage()
    {
        ((BusinessMessageEditController)controller).clearBusinessMessage();
    }

    public void
    buildZalrotroXBRL(Document resultDoc, Element resultElement)
            throws Exception
    {
        ((BusinessMessageEditController) controller).
                buildZalrotroXBRL(resultDoc, resultElement);
    }

    public void
    addSaveButtonListener(EventHandler eventHandler)
    {
        ((BusinessMessageEditController) controller).
                addSaveButtonListener(eventHandler);
    }
}
