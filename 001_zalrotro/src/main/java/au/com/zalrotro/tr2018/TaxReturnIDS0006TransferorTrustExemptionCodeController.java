/*
 * Controller for the trust exemption code pane. It keeps one optional change listener and attaches
 * delete handlers to the FXML-injected delete button.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

import javax.xml.parsers.DocumentBuilder;

/**
 * Controller for taxReturnIDS0006TransferorTrustExemptionCode.fxml
 */
public class TaxReturnIDS0006TransferorTrustExemptionCodeController extends ZalrotroTitledPaneController {

    private DocumentBuilder dBuilder;

    @FXML
    private Button deleteButton;

    protected ChangeListener<String> changeListener = null;

    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }
    /**
     * Call only after FXML loading has injected deleteButton, or this dereferences null.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        this.deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
}
