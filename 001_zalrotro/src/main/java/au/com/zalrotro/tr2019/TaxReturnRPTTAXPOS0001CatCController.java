/*
 * Controller for the CatC pane. It stores one replaceable change listener and adds delete handlers
 * to the injected delete button, and it holds no model.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnRPTTAXPOS0001CatCController extends ZalrotroTitledPaneController {
    
    @FXML
    private Button deleteButton;
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        // Works only after FXMLLoader has injected deleteButton. Each call adds one more handler.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
    
}
