/*
 * Fills a specified-country pane from its model and manages up to three activity-code widgets in a
 * VBox, each followed by its own delete button. initialize builds the DocumentBuilder that
 * setModel needs. setModel then rebuilds the box from the model's ActivityCode children.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0006SpecifiedCountries;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnIDS0006SpecifiedCountryController extends ZalrotroTitledPaneController {

	@FXML
	private VBox activitycodevbox;
	/**
	 * Counts the activity widgets in the box; addActivity and the per-widget delete handlers keep
	 * it in step.
	 */
	private int activitycodecount = 0;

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

	
  public void setModel(IDS0006SpecifiedCountries fc) throws Exception {
	  // The reset happens before the null check, so setModel(null) leaves an empty box and a zero
	  // count.
	  activitycodevbox.getChildren().clear();
	  activitycodecount = 0;

	  if (fc != null) {

		  Document doc = dBuilder.newDocument();
		  fc.appendToElement(doc);
		  loadZalrotroXBRL(doc, doc.getDocumentElement());
		  // Each ActivityCode child becomes one widget, in list order, loaded from its own
		  // single-element document.
		  List<ZalrotroElement> ges = fc.getChildElementSet("ActivityCode");
		  for (ZalrotroElement ge : ges) {
			  TaxReturnIDS0006ActivityCode sw = addActivity();
			  doc = dBuilder.newDocument();
			  ge.appendToElement(doc);
			  sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
		  }
	  }
  }

  @FXML
  private TaxReturnIDS0006ActivityCode addActivity() {
	  
	  // The limit is three widgets. The count drops back below it only when a delete button is
	  // pressed or setModel resets it.
	  if (activitycodecount >= 3) {
		  return null;
	  }
	  try {
		  final TaxReturnIDS0006ActivityCode sw = new TaxReturnIDS0006ActivityCode();
	      sw.getZalrotroController().initialize(null, null);
	      activitycodevbox.getChildren().add(sw);
	      Button b = new Button();
		  b.setText("Delete activity");
	      // The delete button is added right after its widget, so the box alternates widget,
	      // button.
	      activitycodevbox.getChildren().add(b);
		  activitycodecount++;
	      b.addEventHandler(ActionEvent.ACTION,
	    			new EventHandler<ActionEvent>() {

	    				@Override
	    				public void handle(ActionEvent actionEvent) {
	    					activitycodevbox.getChildren().remove(sw);
	    					activitycodevbox.getChildren().remove(b);
	    					// Decrementing reopens a slot. For example, deleting one of three
	    					// widgets leaves two, and the next addActivity succeeds.
	    					activitycodecount--;
	    				}
	      });
	      return sw;
	  } catch (Exception e) {
		  e.printStackTrace();
	  }

	  return null;
  }

  public void setSingleChangeListener(ChangeListener<String> changeListener) {
      this.changeListener = changeListener;
  }
  
  public void addDeleteListener( EventHandler<ActionEvent> deleteListener) {
	  deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
}
