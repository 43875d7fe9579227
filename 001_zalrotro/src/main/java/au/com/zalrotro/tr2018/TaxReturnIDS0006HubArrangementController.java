/*
 * Controller for the hub-arrangement pane; it keeps one change listener and lets callers attach
 * handlers to the pane's FXML delete button.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

import javax.xml.parsers.DocumentBuilder;

public class TaxReturnIDS0006HubArrangementController extends ZalrotroTitledPaneController {

	private DocumentBuilder dBuilder;

	@FXML
	private Button deleteButton;
	
	protected ChangeListener<String> changeListener = null;

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
      this.changeListener = changeListener;
  }
  
  public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
	  // Handlers are added, not replaced, so each call registers one more handler that runs on
	  // every press.
	  deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
}
