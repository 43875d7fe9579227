/*
 * Controller for the non-commercial losses pane that lets owners attach click handlers to its
 * delete button.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnIITR0005NonCommercialLossesController extends ZalrotroTitledPaneController {
  @FXML private Button deleteButton;
  protected EventHandler<ActionEvent> deleteListener = null;

  /**
   * Each call adds another handler, and earlier ones stay.
   */
  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
}
