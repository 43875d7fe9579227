/*
 * Shows a transaction-type pane and rebuilds its list of currency-code sub-panes from a model.
 * initialize creates a namespace-aware DOM builder, and setModel needs it. setModel writes the
 * model into a new DOM document, loads that into this pane, then adds one sub-pane per
 * "CurrencyCode" child and loads each child's own document into it. A delete button follows each
 * sub-pane and removes both.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0006TransactionType;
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

public class TaxReturnIDS0006TransactionTypeController extends ZalrotroTitledPaneController {
    @FXML
    private VBox currencycodevbox;
    /**
     * Number of currency-code panes now in the VBox; addCurrencyCode caps it at 3 and each delete
     * button lowers it by one.
     */
    private int currencycodecount = 0;

    /**
     * Set in initialize; if builder creation threw it stays null, and setModel with a non-null
     * model then fails at newDocument.
     */
    private DocumentBuilder dBuilder;

    @FXML
    private Button deleteButton;

    protected ChangeListener<String> changeListener = null;

    /**
     * Any failure is only printed, so initialize itself never throws.
     */
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModel(IDS0006TransactionType fc) throws Exception{
        // Clearing the VBox and resetting the count together keeps them in step; without the
        // reset, a reload would hit the limit of three early.
        currencycodevbox.getChildren().clear();
        currencycodecount = 0;

        if(fc != null ){
            Document doc = dBuilder.newDocument();
            fc.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());


            // Children become sub-panes in list order; with five codes only the first three get
            // panes and the rest are skipped.
            List<ZalrotroElement> ges = fc.getChildElementSet("CurrencyCode");
            TaxReturnIDS0006CurrencyCode sw;
            ZalrotroElement ge;
            for(Object obj: ges){
                ge = (ZalrotroElement) obj;
                sw = addCurrencyCode();
                // no pane is added once the limit is reached or creation failed
                if(sw == null){
                    continue;
                }
                // A fresh document per child makes that child the root element, so the sub-pane
                // does not receive the whole transaction.
                doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }

    @FXML
    private TaxReturnIDS0006CurrencyCode addCurrencyCode(){
        // A fourth call returns null and leaves the VBox unchanged.
        if(currencycodecount >=3){
            return null;
        }

        try{

            TaxReturnIDS0006CurrencyCode sw = new TaxReturnIDS0006CurrencyCode();
            sw.getZalrotroController().initialize(null, null);
            // Each pane and its delete button are added as a pair, so the VBox holds two nodes per
            // pane.
            currencycodevbox.getChildren().add(sw);
            Button b = new Button();
            b.setText("Delete currency code");
            currencycodevbox.getChildren().add(b);
            currencycodecount++;

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                public void handle(ActionEvent actionEvent) {
                    // The handler captures its own pair, so a click removes only that pane and
                    // button.
                    currencycodevbox.getChildren().remove(sw);
                    currencycodevbox.getChildren().remove(b);
                    currencycodecount--;
                }
            });

            return sw;

        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * deleteButton is injected from FXML, so this must be called after the layout is loaded.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        this.deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }
}
