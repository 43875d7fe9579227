/*
 * Controller for the clothing entry pane: FXML injects the delete button, one string change
 * listener is kept in a field, and delete handlers go straight onto the button.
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

/*
Scene model controller
 */
public class TaxReturnDDCTNS0001ClothingController extends ZalrotroTitledPaneController {

    @FXML private Button deleteButton;

    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;

    public TaxReturnDDCTNS0001ClothingController() {
        super();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        // Replaces any listener set earlier, so only one is held.
        this.changeListener = changeListener;
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        // Adds rather than replaces, so every registered handler runs on each click; deleteButton
        // is only injected once the FXML has loaded.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
}
