/*
 * Controls a read-only row that describes one stored message file. The FXML injects labels for the
 * identifier, name, original name and digest, plus a delete button. Callers fill the first three
 * through setValues and the digest through setDigest, and they attach their own delete handler.
 * The row holds no file data beyond what its labels show.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelOnly;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

public class BusinessMessageFileEditController
        extends ZalrotroBranchController
{
    @FXML
    private Label error_message;

    @FXML
    private ZalrotroLabelOnly messageFileIdentifier;

    @FXML
    private ZalrotroLabelOnly messageFileName;

    @FXML
    private ZalrotroLabelOnly messageFileOriginalName;

    @FXML
    private ZalrotroLabelOnly messageFileDigest;

    @FXML
    private Button deleteButton;

    @FXML
    private ZalrotroLabelDefaultProvisionCombo defaultProvisionIdentifier;

    private ApplicationController applicationController = null;

    public BusinessMessageFileEditController(
            ApplicationController applicationController)
    {
        this.applicationController = applicationController;
    }

    public void
    setValues(
            String messageFileIdentifierValue,
            String messageFileNameValue,
            String messageFileOriginalNameValue)
    {
        messageFileIdentifier.setZalrotroElementValue(messageFileIdentifierValue);
        messageFileName.setZalrotroElementValue(messageFileNameValue);
        messageFileOriginalName.setZalrotroElementValue(messageFileOriginalNameValue);
    }

    public void
    setDigest(String messageFileDigestValue)
    {
        // The digest is kept apart from setValues so that it can be set independently of the other
        // three values.
        messageFileDigest.setZalrotroElementValue(messageFileDigestValue);
    }

    public void
    addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // addEventHandler adds a handler rather than replacing one, so each call registers one
        // more handler and all of them run on a click.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

    public String
    getMessageFileName()
    {
        // The name is read back from the label, so this returns whatever setValues last stored
        // there.
        return messageFileName.getZalrotroElementValue();
    }
}
