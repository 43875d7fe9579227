/*
 * Controller for the personal super pane: it holds the delete button injected from the FXML, lets
 * the owning pane attach delete handlers to it, and stores one change listener.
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

public class TaxReturnDDCTNS0001PersonalSuperController extends ZalrotroTitledPaneController {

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
        // Each call adds another handler rather than replacing one, and deleteButton is only set
        // once the FXML has been loaded with this controller.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

}
