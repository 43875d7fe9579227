/*
 * Controller for the tax affairs pane: it receives the injected delete button, attaches delete
 * handlers to it, and stores a single change listener.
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

public class TaxReturnDDCTNS0001TaxAffairsController extends ZalrotroTitledPaneController  {

    @FXML
    private Button deleteButton;

    protected ChangeListener<String> changeListener = null;

    protected EventHandler<ActionEvent> deleteListener = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        // A later call overwrites the listener, so at most one is held.
        this.changeListener = changeListener;
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

}
