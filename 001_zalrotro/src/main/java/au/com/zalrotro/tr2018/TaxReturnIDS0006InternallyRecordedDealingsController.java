/*
 * Controller for the internally-recorded-dealings pane; it stores one change listener and adds
 * callers' handlers to the FXML-injected delete button.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;

public class TaxReturnIDS0006InternallyRecordedDealingsController extends ZalrotroTitledPaneController {

	@FXML
	private VBox currencycodevbox;
	private int currencycodecount = 0;

	private DocumentBuilder dBuilder;

	@FXML
	private Button deleteButton;
	
	protected ChangeListener<String> changeListener = null;

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
      this.changeListener = changeListener;
  }
  
  public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
	  // deleteButton is injected by the FXML loader, so this must be called only after the
	  // widget's constructor has run the load.
	  deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
}
