/*
 * Drives the IDS0006 schedule form: plain fields are filled from XBRL, and seven kinds of
 * repeatable rows are placed in two flow panes beside their TitledPane headings. setModel clears
 * the fields, loads the model's document into this controller, strips every row added before,
 * zeroes the counters and adds one row per matching child element of the model. Each add method
 * caps its row count, inserts the row right after the last row of its own kind, and hooks a delete
 * listener that removes the row and lowers the count. The protected Double helpers treat null as
 * an absent value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0006;
import au.com.zalrotro.trn.IDS0006ForeignCountries;
import au.com.zalrotro.trn.IDS0006SpecifiedCountries;
import au.com.zalrotro.trn.IDS0006TransactionType;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * ZalrotroBranchController for IDS0006
 * 
 */
public class TaxReturnIDS0006Controller
        extends ZalrotroBranchController {
    /**
     * Created in initialize and used by setModel to build one document per repeated child element;
     * it stays null if creation failed.
     */
    protected DocumentBuilder dBuilder;
    private IDS0006 ids0006;
    protected NumberFormat format2dp=new DecimalFormat("#0.00");
    
    @FXML
    protected ZalrotroVBox ids0006VBox;
    
    /**
     * Holds the foreign country, specified country, transaction type, internally recorded dealings
     * and restructuring event rows, each group after its own TitledPane.
     */
    @FXML
    protected ZalrotroFlowPane sectionafp;
    /**
     * Holds the transferor trust exemption code and hub arrangement rows, each group after its own
     * TitledPane.
     */
    @FXML
    protected ZalrotroFlowPane sectioncfp;
    @FXML
    protected ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    
    /**
     * Receives the message of every exception caught in initialize and in the add methods.
     */
    protected ErrorDisplay errorDisplay;
    
    /**
     * Constructor for TaxReturnIDS0006Controller
     * 
     * @param errorDisplay - related to loadZalrotroXBRL methods
     */
    public TaxReturnIDS0006Controller(ErrorDisplay errorDisplay) {
        super();
        this.errorDisplay=errorDisplay;
    }

    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // On failure the message is shown and dBuilder stays null, so setModel would later throw
        // at its first newDocument call for a repeated row.
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        
        
        // Counters start at zero so the caps in the add methods count only rows added after
        // initialization.
        specifiedcountriescount=0;
        foreigncountriescount=0;
        transactiontypecount=0;
        internallyrecordeddealingscount=0;
        hubarrangementcount=0;
        transferortrustexemptioncodecount=0;
        restructuringeventcount=0;
    }

    
    /**
     * Set the model (IDS0006) for this controller
     * 
     * @param ids0006 - 
     * @throws Exception - thrown by loadZalrotroXBRL
     */
    public void setModel(IDS0006 ids0006) throws Exception {
        this.ids0006=ids0006;
        // Clearing before loading means a null model, or a model whose buildDocument returns null,
        // leaves an empty form instead of the previous values.
        clearZalrotroXBRL();
        
        if(ids0006!=null) {
            Document doc=ids0006.buildDocument();
            if(doc!=null) loadZalrotroXBRL(doc,doc.getDocumentElement());
        }
        
        // Rows are gathered first and removed with removeAll afterwards, since removing inside the
        // for-each over the live children list would break the iteration; the TitledPane headings
        // stay because the add methods use them as insertion anchors.
        ArrayList<Node> remove=new ArrayList<>();
        for(Node n: sectionafp.getChildren()) {
            if(n instanceof TaxReturnIDS0006ForeignCountry)
                remove.add(n);
            if(n instanceof TaxReturnIDS0006SpecifiedCountry)
                remove.add(n);
            if(n instanceof TaxReturnIDS0006TransactionType)
                remove.add(n);
            if(n instanceof TaxReturnIDS0006InternallyRecordedDealings)
                remove.add(n);
            if(n instanceof TaxReturnIDS0006RestructuringEvent)
                remove.add(n);
        }
        sectionafp.getChildren().removeAll(remove);
        remove=new ArrayList<>();
        for(Node n: sectioncfp.getChildren()) {
            if(n instanceof TaxReturnIDS0006TransferorTrustExemptionCode)
                remove.add(n);
            if(n instanceof TaxReturnIDS0006HubArrangement)
                remove.add(n);
        }
        sectioncfp.getChildren().removeAll(remove);

        // removeAll does not fire the rows' delete listeners, so the counters must be zeroed here
        // for the caps to match the now-empty panes.
        foreigncountriescount=0;
        specifiedcountriescount=0;
        transactiontypecount=0;
        internallyrecordeddealingscount=0;
        hubarrangementcount=0;
        transferortrustexemptioncodecount=0;
        restructuringeventcount=0;

        // The first three kinds take their typed model element through the row's setModel; the
        // other four are serialised into a fresh document and loaded through the row's controller.
        if(ids0006!=null) {
            List<ZalrotroElement> ges=ids0006.getChildElementSet("ForeignCountries");
            for(ZalrotroElement ge:ges) {
                // Each add returns null once its section holds three entries, as many as the
                // model's lists hold; only an IDS0007 model holds more hub arrangements, and those
                // past the third are skipped.
                TaxReturnIDS0006ForeignCountry sw=addForeignCountry();
                // The cast needs getChildElementSet("ForeignCountries") to yield
                // IDS0006ForeignCountries instances; anything else throws ClassCastException out
                // of setModel.
                sw.setModel((IDS0006ForeignCountries)ge);
            }
            ges=ids0006.getChildElementSet("SpecifiedCountries");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006SpecifiedCountry sw=addSpecifiedCountry();
                sw.setModel((IDS0006SpecifiedCountries)ge);
            }
            ges=ids0006.getChildElementSet("TransactionType");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006TransactionType sw=addTransactionType();
                sw.setModel((IDS0006TransactionType)ge);
            }
            ges=ids0006.getChildElementSet("InternallyRecordedDealings");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006InternallyRecordedDealings sw=addInternallyRecordedDealing();
                // A new document per element makes that element the root the row's controller
                // reads, with nothing left from earlier iterations.
                Document doc=dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
            ges=ids0006.getChildElementSet("HubArrangement");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006HubArrangement sw=addHubArrangement();
                // The loop ends at the first null, whether that comes from the cap or from a row
                // that failed to build, so later hub elements are not loaded.
                if(sw==null) break;
                Document doc=dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
            ges=ids0006.getChildElementSet("TransferorTrustExemptionCode");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006TransferorTrustExemptionCode sw=addTransferorTrustExemptionCode();
                Document doc=dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
            ges=ids0006.getChildElementSet("RestructuringEvent");
            for(ZalrotroElement ge:ges) {
                TaxReturnIDS0006RestructuringEvent sw=addRestructuringEvent();
                Document doc=dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc,doc.getDocumentElement());
            }
        }
    }

    
    /**
     * Gets the value in a ZalrotroLabelText, converting null to 0.
     * 
     * @param glt ZalrotroLabelText
     * @return Double value
     */
    protected Double getDouble(ZalrotroLabelText glt) {
        // A null from getDouble becomes 0.0, so a value taken through this helper is never null.
        Double result=glt.getDouble();
        if(result==null) return 0.0;
        return result;
    }

    /**
     * Adds the result of the sum of a double value with the value in a ZalrotroLabelText
     * taking all possible null values into account.
     * 
     * @param d Double value
     * @param glt ZalrotroLabelText
     * @return Double value result
     */
    protected Double addDouble(Double d,ZalrotroLabelText glt) {
        // An empty field leaves d unchanged and a null d takes the field's value; only when both
        // are missing is the result null. Example: d 5.0 with field 2.5 gives 7.5, d null with
        // field 2.5 gives 2.5.
        Double result=glt.getDouble();
        if(result==null) return d;
        if(d==null) return result;
        return d+result;
    }
    

    /**
     * Subtracts the value in a ZalrotroLabelText from a double value
     * taking all possible null values into account.
     * 
     * @param d Double value
     * @param glt ZalrotroLabelText
     * @return Double value result
     */
    protected Double subtractDouble(Double d,ZalrotroLabelText glt) {
        // A null d counts as zero only when the field has a value: d null with field 4.0 gives
        // -4.0, d 10.0 with field 4.0 gives 6.0, and an empty field returns d as it is, null
        // included.
        Double result=glt.getDouble();
        if(result==null) return d;
        if(d==null) return -result;
        return d-result;
    }

    /**
     * Adds two Double values taking into account possible null values
     * 
     * @param d Double
     * @param dd Double
     * @return Double result
     */
    protected Double addDouble(Double d,Double dd) {
        // Null acts as absent: (null, 3.0) gives 3.0, (2.0, null) gives 2.0, and (null, null)
        // stays null.
        if(dd==null) return d;
        if(d==null) return dd;
        return d+dd;
    }
    
    
    /**
     * Rows of this kind now in sectionafp: raised by addForeignCountry, lowered by each row's
     * delete listener, zeroed by initialize and setModel.
     */
    protected int foreigncountriescount=0;
    /**
     * Heading used as the insertion anchor for foreign country rows.
     */
    @FXML protected TitledPane foreigncountriestp;
    @FXML
    protected TaxReturnIDS0006ForeignCountry addForeignCountry() {
        // Counts 0, 1 and 2 pass, so there are three rows at most; once three exist the call
        // returns null until one is deleted.
        if(foreigncountriescount>=3) return null;
        try {
            TaxReturnIDS0006ForeignCountry sw=new TaxReturnIDS0006ForeignCountry();
            // The row's controller is initialized with null location and resources before the row
            // joins the pane.
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectionafp.getChildren();
            // New rows go after the last row of the same kind. Example: with children [heading,
            // fc1, fc2, other], indexOf gives 0, the loop moves to index 2 because other is not a
            // foreign country row, and the row is inserted at 3, giving [heading, fc1, fc2, new,
            // other].
            int index=children.indexOf(foreigncountriestp);
            while(sectionafp.getChildren().get(index+1) instanceof TaxReturnIDS0006ForeignCountry) index++;
            sectionafp.getChildren().add(index+1,sw);

            foreigncountriescount++;
            
            // The listener captures sw, so a delete removes exactly this row and frees one slot
            // under the cap.
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectionafp.getChildren().remove(sw);
                    foreigncountriescount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            // A failure while building the row is printed and shown, then null is returned.
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }
    

    protected int specifiedcountriescount=0;
    @FXML protected TitledPane specifiedcountriestp;
    @FXML
    protected TaxReturnIDS0006SpecifiedCountry addSpecifiedCountry() {
        // Same cap of three and same after-the-last-row placement as addForeignCountry, anchored
        // on specifiedcountriestp in sectionafp.
        if(specifiedcountriescount>=3) return null;
        try {
            TaxReturnIDS0006SpecifiedCountry sw=new TaxReturnIDS0006SpecifiedCountry();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectionafp.getChildren();
            int index=children.indexOf(specifiedcountriestp);
            while(sectionafp.getChildren().get(index+1) instanceof TaxReturnIDS0006SpecifiedCountry) index++;
            sectionafp.getChildren().add(index+1,sw);

            specifiedcountriescount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectionafp.getChildren().remove(sw);
                    specifiedcountriescount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }
    

    protected int transactiontypecount=0;
    @FXML protected TitledPane transactiontypetp;
    @FXML
    protected TaxReturnIDS0006TransactionType addTransactionType() {
        // Cap of three, anchored on transactiontypetp in sectionafp.
        if(transactiontypecount>=3) return null;
        try {
            TaxReturnIDS0006TransactionType sw=new TaxReturnIDS0006TransactionType();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectionafp.getChildren();
            int index=children.indexOf(transactiontypetp);
            while(sectionafp.getChildren().get(index+1) instanceof TaxReturnIDS0006TransactionType) index++;
            sectionafp.getChildren().add(index+1,sw);

            transactiontypecount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectionafp.getChildren().remove(sw);
                    transactiontypecount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }

    
    protected int internallyrecordeddealingscount=0;
    @FXML protected TitledPane internallyrecordeddealingstp;
    @FXML
    protected TaxReturnIDS0006InternallyRecordedDealings addInternallyRecordedDealing() {
        // This kind allows up to 99 rows, against three for each of the other six.
        if(internallyrecordeddealingscount>=99) return null;
        try {
            TaxReturnIDS0006InternallyRecordedDealings sw=new TaxReturnIDS0006InternallyRecordedDealings();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectionafp.getChildren();
            int index=children.indexOf(internallyrecordeddealingstp);
            // Scanning starts just past the heading and stops at the pane's end, so a group that
            // ends the pane is handled: with [heading, ird1] the index reaches 2, equal to the
            // size, and the row is appended.
            index++;
            while(index<sectionafp.getChildren().size() && 
                    sectionafp.getChildren().get(index) instanceof TaxReturnIDS0006InternallyRecordedDealings) 
                index++;
            if(index==sectionafp.getChildren().size())
                sectionafp.getChildren().add(sw);
            else sectionafp.getChildren().add(index,sw);

            internallyrecordeddealingscount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectionafp.getChildren().remove(sw);
                    internallyrecordeddealingscount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }

    
    protected int transferortrustexemptioncodecount=0;
    @FXML protected TitledPane transferortrustexemptioncodetp;
    @FXML
    protected TaxReturnIDS0006TransferorTrustExemptionCode addTransferorTrustExemptionCode() {
        // Cap of three; this kind and hub arrangements live in sectioncfp, so the anchor lookup,
        // insertion and delete all use that pane.
        if(transferortrustexemptioncodecount>=3) return null;
        try {
            TaxReturnIDS0006TransferorTrustExemptionCode sw=new TaxReturnIDS0006TransferorTrustExemptionCode();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectioncfp.getChildren();
            int index=children.indexOf(transferortrustexemptioncodetp);
            while(sectioncfp.getChildren().get(index+1) instanceof TaxReturnIDS0006TransferorTrustExemptionCode) index++;
            sectioncfp.getChildren().add(index+1,sw);

            transferortrustexemptioncodecount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectioncfp.getChildren().remove(sw);
                    transferortrustexemptioncodecount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }

    
    protected int hubarrangementcount=0;
    @FXML protected TitledPane hubarrangementtp;
    @FXML
    protected TaxReturnIDS0006HubArrangement addHubArrangement() {
        // Cap of three, anchored on hubarrangementtp in sectioncfp.
        if(hubarrangementcount>=3) return null;
        try {
            TaxReturnIDS0006HubArrangement sw=new TaxReturnIDS0006HubArrangement();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectioncfp.getChildren();
            int index=children.indexOf(hubarrangementtp);
            while(sectioncfp.getChildren().get(index+1) instanceof TaxReturnIDS0006HubArrangement) index++;
            sectioncfp.getChildren().add(index+1,sw);

            hubarrangementcount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectioncfp.getChildren().remove(sw);
                    hubarrangementcount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }

    
    protected int restructuringeventcount=0;
    @FXML protected TitledPane restructuringeventtp;
    @FXML
    protected TaxReturnIDS0006RestructuringEvent addRestructuringEvent() {
        // Cap of three, anchored on restructuringeventtp in sectionafp.
        if(restructuringeventcount>=3) return null;
        try {
            TaxReturnIDS0006RestructuringEvent sw=new TaxReturnIDS0006RestructuringEvent();
            sw.getZalrotroController().initialize(null,null);
            
            ObservableList<Node> children=sectionafp.getChildren();
            int index=children.indexOf(restructuringeventtp);
            while(sectionafp.getChildren().get(index+1) instanceof TaxReturnIDS0006RestructuringEvent) index++;
            sectionafp.getChildren().add(index+1,sw);

            restructuringeventcount++;
            
            sw.addDeleteListener(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    sectionafp.getChildren().remove(sw);
                    restructuringeventcount--;
                }
            });

            return sw;
        }
        catch(Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;        
    }

    
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        // Only a non-null master file touches the label; a null one leaves whatever value it
        // already held.
        if(businessMasterFile!=null) {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(
                    businessMasterFile.getBusinessTFN());
        }
    }
    
    /**
     * Profile data is accepted and ignored; nothing on this form is filled from it.
     */
    public void setProfileDetails(Profile profileXBRL) {
        //Do nothing
    }

}
