/*
 * Extends the IDS0006 controller with three repeatable kinds of rows, each a titled pane placed in
 * sectiongfp directly after its header pane and capped at three by a counter. setModel first lets
 * the superclass load its part. It then removes all existing rows of the three kinds, resets the
 * counters and rebuilds rows from the model's child element sets. Each add method builds a row,
 * inserts it, raises its counter and attaches a delete handler that undoes both. The hub
 * arrangement override applies the same pattern to the superclass section.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIDS0006Controller;
import au.com.zalrotro.tr2018.TaxReturnIDS0006HubArrangement;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IDS0007;
import au.com.zalrotro.trn.IDS0007HybridArrangementRestructure;
import au.com.zalrotro.trn.IDS0007HybridPayerMismatch;
import au.com.zalrotro.trn.IDS0007MaterialArrangements;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroFlowPane;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;

public class TaxReturnIDS0007Controller extends TaxReturnIDS0006Controller {

    protected IDS0007 ids0007;

    public TaxReturnIDS0007Controller(ErrorDisplay errorDisplay) {
        super(errorDisplay);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
        materialarrangementscount = 0;
        hybridpayermismatchcount = 0;
        hybridarrangementrestructurecount = 0;
    }

    public void setModel(IDS0007 ids0007) throws Exception
    {
        //  Set the super
        super.setModel(ids0007);

        //  Keep Local Version
        this.ids0007 = ids0007;

        //  Clear the Previous Records
        ArrayList<Node> remove = new ArrayList<Node>();
        // Rows are collected first and removed in one call afterwards, so the children list is not
        // modified while the loop iterates over it.
        for (Node n : sectiongfp.getChildren())
        {
            if (n instanceof TaxReturnIDS0007MaterialArrangements) remove.add(n);
            if (n instanceof TaxReturnIDS0007HybridPayerMismatch) remove.add(n);
            if (n instanceof TaxReturnIDS0007HybridArrangementRestructure) remove.add(n);
        }
        sectiongfp.getChildren().removeAll(remove);
        // Counters must drop back to zero together with the rows, or the caps would count rows
        // that are gone and block the rebuild. A null model leaves the section with no rows of
        // these kinds.
        materialarrangementscount = 0;
        hybridpayermismatchcount = 0;
        hybridarrangementrestructurecount = 0;

        //  Set the Values
        if (null != ids0007)
        {
            List<ZalrotroElement> ges;

            // Each element under a name becomes one row, in list order; with five such elements,
            // only the first three get rows because of the cap.
            ges = ids0007.getChildElementSet("MaterialArrangements");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnIDS0007MaterialArrangements sw = addMaterialArrangements();
                // A null sw here means the cap was reached or creation failed, and the entry
                // is then skipped.
                if (null != sw) sw.setModel((IDS0007MaterialArrangements) ge);
            }

            ges = ids0007.getChildElementSet("HybridPayerMismatch");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnIDS0007HybridPayerMismatch sw = addHybridPayerMismatch();
                // The cast requires every element in this set to be an IDS0007HybridPayerMismatch;
                // any other type throws ClassCastException out of setModel.
                if (null != sw) sw.setModel((IDS0007HybridPayerMismatch) ge);
            }

            ges = ids0007.getChildElementSet("HybridArrangementRestructure");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnIDS0007HybridArrangementRestructure sw = addHybridArrangementRestructure();
                if (null != sw) sw.setModel((IDS0007HybridArrangementRestructure) ge);
            }

        }
    }

    /**
     * Injected by the FXML; it holds the three header panes and the rows inserted after them, and
     * it is the only container these three add methods change.
     */
    @FXML
    protected ZalrotroFlowPane sectiongfp;

    /**
     * Raised by each successful add, lowered by each delete, and checked against three before a
     * new row is created.
     */
    protected int materialarrangementscount = 0;

    /**
     * Anchor for placement: new rows go right after this header and after any rows already
     * following it.
     */
    @FXML
    protected TitledPane materialarrangementtp;

    @FXML
    protected TaxReturnIDS0007MaterialArrangements addMaterialArrangements()
    {
        // At three rows the call returns null without any error message; a slot frees up only when
        // a row's delete button is used.
        if (materialarrangementscount >= 3) return null;
        try
        {
            //  Create the Field
            final TaxReturnIDS0007MaterialArrangements sw;
            sw = new TaxReturnIDS0007MaterialArrangements();
            sw.getZalrotroController().initialize(null, null);

            //  Get Our Current Index
            ObservableList<Node> children = sectiongfp.getChildren();
            // With children [header, row, row, other], the header is at 0, the loop moves index to
            // 2 because children 1 and 2 are rows, and the new row is inserted at 3, so rows stay
            // in the order they were added.
            int index = children.indexOf(materialarrangementtp);
            while (sectiongfp.getChildren().get(index+1) instanceof TaxReturnIDS0007MaterialArrangements) index++;

            //  Add to the UI
            sectiongfp.getChildren().add(index+1, sw);
            // Incremented only after the insert succeeds; if construction or insertion throws, the
            // catch below leaves the count unchanged.
            materialarrangementscount++;

            //  Remove self handler
            sw.addDeleteListener(new EventHandler<ActionEvent>()
            {
                @Override
                public void handle(ActionEvent event)
                {
                    // Removing the captured row and lowering the count frees a slot for another
                    // add.
                    sectiongfp.getChildren().remove(sw);
                    materialarrangementscount--;
                }
             });

            //  Return the added element
            return sw;
        } catch (Exception e) {
            // Failures are printed and shown through the error display, after which the method
            // returns null as in the capped case.
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Plays the same role as materialarrangementscount, for hybrid payer mismatch rows, with the
     * same cap of three.
     */
    protected int hybridpayermismatchcount = 0;

    @FXML
    protected TitledPane hybridpayermismatchtp;

    @FXML
    protected TaxReturnIDS0007HybridPayerMismatch addHybridPayerMismatch()
    {
        if (hybridpayermismatchcount >= 3) return null;
        try
        {
            //  Create the Field
            final TaxReturnIDS0007HybridPayerMismatch sw;
            sw = new TaxReturnIDS0007HybridPayerMismatch();
            sw.getZalrotroController().initialize(null, null);

            //  Get Our Current Index
            ObservableList<Node> children = sectiongfp.getChildren();
            // Uses the same anchor-and-skip search as for material arrangements, with this header
            // and this row type.
            int index = children.indexOf(hybridpayermismatchtp);
            while (sectiongfp.getChildren().get(index+1) instanceof TaxReturnIDS0007HybridPayerMismatch) index++;

            //  Add to the UI
            sectiongfp.getChildren().add(index+1, sw);
            hybridpayermismatchcount++;

            //  Remove self handler
            sw.addDeleteListener(new EventHandler<ActionEvent>()
            {
                @Override
                public void handle(ActionEvent event)
                {
                    sectiongfp.getChildren().remove(sw);
                    hybridpayermismatchcount--;
                }
            });

            //  Return the added element
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    protected int hybridarrangementrestructurecount = 0;

    @FXML
    protected TitledPane hybridarrangementrestructuretp;

    @FXML
    protected TaxReturnIDS0007HybridArrangementRestructure addHybridArrangementRestructure()
    {
        if (hybridarrangementrestructurecount >= 3) return null;
        try
        {
            //  Create the Field
            final TaxReturnIDS0007HybridArrangementRestructure sw;
            sw = new TaxReturnIDS0007HybridArrangementRestructure();
            sw.getZalrotroController().initialize(null, null);

            //  Get Our Current Index
            ObservableList<Node> children = sectiongfp.getChildren();
            int index = children.indexOf(hybridarrangementrestructuretp);
            while (sectiongfp.getChildren().get(index+1) instanceof TaxReturnIDS0007HybridArrangementRestructure) index++;

            //  Add to the UI
            sectiongfp.getChildren().add(index+1, sw);
            hybridarrangementrestructurecount++;

            //  Remove self handler
            sw.addDeleteListener(new EventHandler<ActionEvent>()
            {
                @Override
                public void handle(ActionEvent event)
                {
                    sectiongfp.getChildren().remove(sw);
                    hybridarrangementrestructurecount--;
                }
            });

            //  Return the added element
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * Overrides the superclass method so that hub arrangement rows in sectioncfp are built as
     * TaxReturnIDS0007HubArrangement, which loads the IDS0007 FXML and controller.
     */
    @Override
    protected TaxReturnIDS0006HubArrangement addHubArrangement()
    {
        if (hubarrangementcount >= 3) return null;
        try
        {
            //  Create the Field
            final TaxReturnIDS0006HubArrangement sw;
            sw = new TaxReturnIDS0007HubArrangement();
            sw.getZalrotroController().initialize(null, null);

            //  Get Our Current Index
            ObservableList<Node> children = sectioncfp.getChildren();
            // The skip loop tests for TaxReturnIDS0006HubArrangement, which the new row type
            // extends, so hub rows of either type that follow the header are passed over.
            int index = children.indexOf(hubarrangementtp);
            while (sectioncfp.getChildren().get(index+1) instanceof TaxReturnIDS0006HubArrangement) index++;

            //  Add to the UI
            sectioncfp.getChildren().add(index+1, sw);
            hubarrangementcount++;

            //  Remove self handler
            sw.addDeleteListener(new EventHandler<ActionEvent>()
            {
                @Override
                public void handle(ActionEvent event)
                {
                    sectioncfp.getChildren().remove(sw);
                    hubarrangementcount--;
                }
            });

            //  Return the added element
            return sw;
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

}
