/*
 * Loads one restructuring-event model into the pane. initialize creates a namespace-aware
 * DocumentBuilder, and setModel uses it to serialise the model into a fresh DOM document. That
 * document and its root element are then passed to loadZalrotroXBRL. The controller also holds a
 * single change listener and forwards delete handlers to the FXML delete button.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.IDS0006RestructuringEvent;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnIDS0006RestructuringEventController extends ZalrotroTitledPaneController {

	private DocumentBuilder dBuilder;

	@FXML
	private Button deleteButton;
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
	    	DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
		    dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected ChangeListener<String> changeListener = null;

	
  /**
   * Nothing is cleared before the load, so loading a different model relies on loadZalrotroXBRL
   * overwriting every field.
   */
  public void setModel(IDS0006RestructuringEvent fc) throws Exception {

	  // A null model leaves the pane's current contents as they are.
	  if (fc != null) {

		  // A new document on each call keeps the model's element as the sole root, so
		  // getDocumentElement returns it.
		  Document doc = dBuilder.newDocument();
		  fc.appendToElement(doc);
		  loadZalrotroXBRL(doc, doc.getDocumentElement());
	  }
  }

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
      this.changeListener = changeListener;
  }
  
  public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
	  deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
}
