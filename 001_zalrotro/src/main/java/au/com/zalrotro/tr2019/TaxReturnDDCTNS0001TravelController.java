/*
 * Controller for the travel pane: it holds the injected delete button so the pane can attach
 * delete handlers, and it stores a single change listener.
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

public class TaxReturnDDCTNS0001TravelController extends ZalrotroTitledPaneController {

    @FXML
    private Button deleteButton;

    protected ChangeListener<String> changeListener = null;

    protected EventHandler<ActionEvent> deleteListener = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        this.changeListener = changeListener;
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        // Handlers accumulate, so calling this twice makes one click run both; deleteButton must
        // already be injected by the FXML load.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

}
