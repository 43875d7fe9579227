/*
 * Controller for a titled pane that shows one IDS0007HybridArrangementRestructure model. It
 * converts the model to an XML document and loads that document into the pane. initialize builds
 * one namespace-aware DOM builder, and setModel reuses it to create a new document on every call.
 * addDeleteListener attaches handlers directly to the delete button that FXMLLoader injects.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007HybridArrangementRestructure;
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

public class TaxReturnIDS0007HybridArrangementRestructureController extends ZalrotroTitledPaneController {
    
    @FXML
    private Button deleteButton;
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;
    private DocumentBuilder dBuilder;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // If the builder cannot be created, the exception is only printed and dBuilder stays null.
        // A later setModel with a non-null model then throws a NullPointerException.
        try {
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setModel(final IDS0007HybridArrangementRestructure fc) throws Exception {
        if (fc != null) {
            // A new empty document per call keeps elements of an earlier model out of this one.
            // The element the model appends becomes the document element passed to
            // loadZalrotroXBRL.
            final Document doc = dBuilder.newDocument();
            fc.appendToElement(doc);
            
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        } else {
            // A null model clears the pane instead of loading anything.
            clearZalrotroXBRL();
        }
    }
    
    public void setSingleChangeListener(final ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }
    
    public void addDeleteListener(final EventHandler<ActionEvent> deleteListener) {
        // deleteButton is injected by FXMLLoader, so this works only after the fxml has loaded.
        // Each call adds another handler instead of replacing one.
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
    
}
