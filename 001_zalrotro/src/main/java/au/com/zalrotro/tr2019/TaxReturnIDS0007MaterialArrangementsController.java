/*
 * Controller for a titled pane that shows one IDS0007MaterialArrangements model. setModel has the
 * model append itself to a new XML document and loads that document into the pane, or clears the
 * pane when given null. The DOM builder it needs is created once in initialize. Delete handlers
 * are added to the injected delete button.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007MaterialArrangements;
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

public class TaxReturnIDS0007MaterialArrangementsController extends ZalrotroTitledPaneController {
    
    @FXML
    private Button deleteButton;
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;
    private DocumentBuilder dBuilder;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            // If this throws, the error is only printed and dBuilder remains null, so a later
            // non-null setModel call throws a NullPointerException.
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setModel(final IDS0007MaterialArrangements fc) throws Exception {
        if (fc != null) {
            // A new document per call means the model's element is the only root, and
            // getDocumentElement returns exactly that element.
            final Document doc = dBuilder.newDocument();
            fc.appendToElement(doc);
            
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        } else {
            // Null model: the pane is cleared.
            clearZalrotroXBRL();
        }
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        // Valid only after FXMLLoader has injected deleteButton. Each call adds one more handler.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
    
}
