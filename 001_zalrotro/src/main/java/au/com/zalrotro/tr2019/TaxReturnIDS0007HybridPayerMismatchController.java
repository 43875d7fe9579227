/*
 * Controller for a titled pane that shows one IDS0007HybridPayerMismatch model. The model is
 * written into a fresh XML document, and that document is loaded into the pane. initialize
 * prepares a single namespace-aware DOM builder that every setModel call reuses. Delete handlers
 * go straight onto the injected delete button.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007HybridPayerMismatch;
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

public class TaxReturnIDS0007HybridPayerMismatchController extends ZalrotroTitledPaneController {
    
    @FXML
    private Button deleteButton;
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;
    private DocumentBuilder dBuilder;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // A failure here is only printed and leaves dBuilder null, so setModel with a non-null
        // model would then throw a NullPointerException.
        try {
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setModel(final IDS0007HybridPayerMismatch fc) throws Exception {
        if (fc != null) {
            // Each call starts from an empty document so that no earlier model's elements remain.
            // The model's appended element is the document element that loadZalrotroXBRL reads.
            final Document doc = dBuilder.newDocument();
            fc.appendToElement(doc);
            
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        } else {
            // Passing null empties the pane.
            clearZalrotroXBRL();
        }
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        // Only stored here; a later call replaces the earlier listener.
        this.changeListener = changeListener;
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        // This requires the fxml to be loaded so that deleteButton is injected. Repeated calls
        // stack handlers rather than replace them.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
    
}
