/*
 * Controller for a project pool pane: it receives the injected delete button, lets the pane attach
 * delete handlers to it, and keeps one change listener.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnDDCTNS0001ProjectPoolController extends ZalrotroTitledPaneController {

    @FXML
    private Button deleteButton;

    protected ChangeListener<String> changeListener = null;

    protected EventHandler<ActionEvent> deleteListener = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        // Replaces whatever listener was stored before, so only the latest one is kept.
        this.changeListener = changeListener;
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // Handlers accumulate on the button, and the button must already be injected by the FXML
        // load.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

}
