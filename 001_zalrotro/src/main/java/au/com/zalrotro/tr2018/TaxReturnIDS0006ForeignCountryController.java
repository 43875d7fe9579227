/*
 * Backs a titled pane that shows one foreign-country model and up to three child activity-code
 * widgets stacked in a VBox. initialize must run first, because setModel builds its XML documents
 * with the builder that initialize creates. setModel clears the box and serialises the model into
 * a fresh DOM document. It loads that document into this controller, then adds one child widget
 * per ActivityCode element and loads each child from its own document.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0006ForeignCountries;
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

public class TaxReturnIDS0006ForeignCountryController extends ZalrotroTitledPaneController {

	@FXML
	private VBox activitycodevbox;
	/**
	 * Number of activity widgets currently in the box. addActivity raises it and each widget's
	 * delete button lowers it, so it enforces the three-widget cap.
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
			// If builder creation fails, dBuilder stays null, and a later setModel with a non-null
			// model throws a NullPointerException.
			e.printStackTrace();
		}

	}

	protected ChangeListener<String> changeListener = null;

	
  public void setModel(IDS0006ForeignCountries fc) throws Exception {
	  // Clearing and zeroing come first, so a null model leaves an empty box and a repeat call
	  // does not stack widgets from the previous model.
	  activitycodevbox.getChildren().clear();
	  activitycodecount = 0;

	  if (fc != null) {

		  Document doc = dBuilder.newDocument();
		  fc.appendToElement(doc);
		  loadZalrotroXBRL(doc, doc.getDocumentElement());
		  List<ZalrotroElement> ges = fc.getChildElementSet("ActivityCode");
		  for (ZalrotroElement ge : ges) {
			  TaxReturnIDS0006ActivityCode sw = addActivity();
			  // Each child gets a new document, so the root element passed to the child is the
			  // activity code itself rather than the country.
			  doc = dBuilder.newDocument();
			  ge.appendToElement(doc);
			  sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
		  }
	  }
  }

  @FXML
  private TaxReturnIDS0006ActivityCode addActivity() {
	  
	  // With three widgets present, the method adds nothing and returns null. For example, counts
	  // 0, 1 and 2 each add a widget, and the fourth call stops here.
	  if (activitycodecount >= 3) {
		  return null;
	  }
	  try {
		  final TaxReturnIDS0006ActivityCode sw = new TaxReturnIDS0006ActivityCode();
	      // Called with null arguments so the child controller is set up before setModel's loop
	      // loads data into it.
	      sw.getZalrotroController().initialize(null, null);
	      activitycodevbox.getChildren().add(sw);
	      Button b = new Button();
		  b.setText("Delete activity");
	      activitycodevbox.getChildren().add(b);
		  activitycodecount++;
	      b.addEventHandler(ActionEvent.ACTION,
	    			new EventHandler<ActionEvent>() {

	    				@Override
	    				public void handle(ActionEvent actionEvent) {
	    					// Removes exactly the widget and button pair created in this call,
	    					// which the closure captures, and frees one slot below the cap.
	    					activitycodevbox.getChildren().remove(sw);
	    					activitycodevbox.getChildren().remove(b);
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
