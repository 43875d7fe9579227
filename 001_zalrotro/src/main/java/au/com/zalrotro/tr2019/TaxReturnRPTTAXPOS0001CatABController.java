/*
 * Controller for the CatAB pane. It keeps a replaceable change listener and attaches delete
 * handlers to the fxml-injected delete button, and it loads no model.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnRPTTAXPOS0001CatABController extends ZalrotroTitledPaneController {
    
    @FXML
    private Button deleteButton;
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        // Needs deleteButton to be injected by FXMLLoader first. Repeated calls add handlers
        // rather than replace them.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
    
}
