/*
 * Controls a titled pane holding a combo of image file names and a delete button, and lets callers
 * supply the list and attach handlers.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelCombo;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class LayoutImageController extends ZalrotroTitledPaneController
{
  @FXML
  private Button deleteButton;
  
  @FXML
  private ZalrotroLabelCombo imagefiles;
  
  protected ChangeListener<String> changeListener = null;
  protected EventHandler<ActionEvent> deleteListener = null;
  
  /**
   * Replaces any listener stored earlier; only one is held at a time.
   */
  public void setSingleChangeListener(ChangeListener<String> changeListener)
  {
    this.changeListener = changeListener;
  }
  
  /**
   * Handlers are added straight to the button, so several can be registered and each runs on every
   * click.
   */
  public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
  {
    this.deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
  public void setImageFiles(ObservableList<String> imagefileslist)
  {
    this.imagefiles.setItems(imagefileslist);
  }
}
