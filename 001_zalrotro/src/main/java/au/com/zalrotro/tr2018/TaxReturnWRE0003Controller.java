/*
 * Drives the WRE0003 work-related expenses form. Root fields load from the model's XBRL document.
 * Each repeating expense kind (car, travel, clothing, education, other) has its own container of
 * sub-forms, and each sub-form is followed by a button that deletes it. The net education amount
 * is recomputed whenever an education amount changes, an education entry is deleted or the
 * reduction changes. initialize must run after FXML injection and before setModel, because it
 * builds the document builder and hooks the reduction listener.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.WRE0003;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnWRE0003Controller extends ZalrotroBranchController
{
    /**
     * Namespace-aware builder made in initialize. setModel uses it to make a fresh document for
     * each child element, so it must exist before a model is set.
     */
    private DocumentBuilder dBuilder;
    private WRE0003 wre0003;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML private ZalrotroVBox wre0003VBox;

    /**
     * One container per repeating expense kind. Each holds sub-form and delete-button pairs in the
     * order they were added.
     */
    @FXML private VBox wre0003carvbox;
    @FXML private VBox wre0003travelvbox;
    @FXML private VBox wre0003clothingvbox;
    @FXML private VBox wre0003educationvbox;
    @FXML private VBox wre0003othervbox;

    /**
     * The reduction is subtracted from the summed education amounts, and updateNetEducation writes
     * the result to the net field.
     */
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_EducationReduction_Amount;
    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_EducationNet_Amount;

    @FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

    private ErrorDisplay errorDisplay;

    public TaxReturnWRE0003Controller(ErrorDisplay errorDisplay)
    {
        this.errorDisplay = errorDisplay;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        // If the builder can't be made, the error is shown and dBuilder stays null; the reduction
        // listener below is still installed.
        try
        {
            //Boilerplate stuff I only need to do once
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();

        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }

        updateNetEducationInit();
    }

    /**
     * Rebuilds the form from the model. A null model still clears all five sub-form containers,
     * which empties them. A model whose document is null loads no root fields but still rebuilds
     * the sub-forms.
     */
    public void setModel(WRE0003 wre0003) throws Exception
    {
        this.wre0003 = wre0003;

        clearZalrotroXBRL();

        //Set the root fields
        if (wre0003 != null) {
            Document doc = wre0003.buildDocument();
            if ( doc != null )
            {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        //Create sub-forms
        wre0003carvbox.getChildren().clear();
        if (wre0003 != null) {
            // For each wre0003Car child element, a sub-form and its delete button are added, then
            // the sub-form is filled from a document holding only that element. The four kinds
            // below repeat this with their own element names and containers.
            List<ZalrotroElement> ges = wre0003.getChildElementSet("wre0003Car");
            for ( ZalrotroElement ge : ges )
            {
                TaxReturnWRE0003CarVBox sw = addCar();
                // The document is new and empty, so its document element is whatever
                // appendToElement adds, and each sub-form loads only its own entry.
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        //Create sub-forms
        wre0003travelvbox.getChildren().clear();
        if (wre0003 != null) {
            List<ZalrotroElement> ges = wre0003.getChildElementSet("wre0003Travel");
            for ( ZalrotroElement ge : ges )
            {
                TaxReturnWRE0003TravelVBox sw = addTravel();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        //Create sub-forms
        wre0003clothingvbox.getChildren().clear();
        if (wre0003 != null) {
            List<ZalrotroElement> ges = wre0003.getChildElementSet("wre0003Clothing");
            for ( ZalrotroElement ge : ges )
            {
                TaxReturnWRE0003ClothingVBox sw = addClothing();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        //Create sub-forms
        wre0003educationvbox.getChildren().clear();
        if (wre0003 != null) {
            List<ZalrotroElement> ges = wre0003.getChildElementSet("wre0003Education");
            for ( ZalrotroElement ge : ges )
            {
                // addEducation attaches the change listener before this load, so any amount change
                // the load causes already reaches updateNetEducation.
                TaxReturnWRE0003EducationVBox sw = addEducation();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        //Create sub-forms
        wre0003othervbox.getChildren().clear();
        if (wre0003 != null) {
            List<ZalrotroElement> ges = wre0003.getChildElementSet("wre0003Other");
            for ( ZalrotroElement ge : ges )
            {
                TaxReturnWRE0003OtherVBox sw = addOther();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

    }

    /**
     * Reads a missing value as 0.0, unlike the add and subtract helpers below, which return null
     * when every operand is null.
     */
    private Double getDouble(ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        if ( result == null ) { return 0.0; }
        return result;
    }

    /**
     * Null-preserving sum: if one side is null the other is returned, and two nulls give null. For
     * example, d = 100 and a field of 40 gives 140; d = null and a field of 40 gives 40.
     */
    private Double addDouble(Double d, ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        if ( result == null ) { return d; }
        if ( d == null ) { return result; }
        return d + result;
    }

    /**
     * A missing field value leaves d unchanged, and a null d gives the negated value. For example,
     * d = null and a field of 300 gives -300, while d = 1000 gives 700.
     */
    private Double subtractDouble(Double d, ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        if ( result == null ) { return d; }
        if ( d == null ) { return -result; }
        return d - result;
    }

    private Double addDouble(Double d, Double dd)
    {
        if ( dd == null ) { return d; }
        if ( d == null ) { return dd; }
        return d + dd;
    }

    @FXML private TaxReturnWRE0003CarVBox addCar()
    {
        try
        {
            TaxReturnWRE0003CarVBox sw = new TaxReturnWRE0003CarVBox();
            sw.getZalrotroController().initialize(null, null);
            // The sub-form is added before its button, so each pair sits as sub-form then button.
            wre0003carvbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete car expense");
            wre0003carvbox.getChildren().add(b);

            // The handler captures exactly this sub-form and button, so deleting removes only its
            // own pair, whatever else has been added or removed since.
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent)
                {
                    wre0003carvbox.getChildren().remove(sw);
                    wre0003carvbox.getChildren().remove(b);
                }
            });

            return sw;
        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
            return null;
        }
    }

    /**
     * Same as addCar, for the travel container.
     */
    @FXML private TaxReturnWRE0003TravelVBox addTravel()
    {
        try
        {
            TaxReturnWRE0003TravelVBox sw = new TaxReturnWRE0003TravelVBox();
            sw.getZalrotroController().initialize(null, null);
            wre0003travelvbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete travel expense");
            wre0003travelvbox.getChildren().add(b);

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent)
                {
                    wre0003travelvbox.getChildren().remove(sw);
                    wre0003travelvbox.getChildren().remove(b);
                }
            });

            return sw;
        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
            return null;
        }
    }

    /**
     * Same as addCar, for the clothing container, with a uniform-expense button label.
     */
    @FXML private TaxReturnWRE0003ClothingVBox addClothing()
    {
        try
        {
            TaxReturnWRE0003ClothingVBox sw = new TaxReturnWRE0003ClothingVBox();
            sw.getZalrotroController().initialize(null, null);
            wre0003clothingvbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete uniform expense");
            wre0003clothingvbox.getChildren().add(b);

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent)
                {
                    wre0003clothingvbox.getChildren().remove(sw);
                    wre0003clothingvbox.getChildren().remove(b);
                }
            });

            return sw;
        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
            return null;
        }
    }

    /**
     * Like addCar, but also keeps the net education amount current: both deleting and editing this
     * sub-form call updateNetEducation.
     */
    @FXML private TaxReturnWRE0003EducationVBox addEducation()
    {
        try
        {
            TaxReturnWRE0003EducationVBox sw = new TaxReturnWRE0003EducationVBox();
            sw.getZalrotroController().initialize(null, null);
            wre0003educationvbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete education expense");
            wre0003educationvbox.getChildren().add(b);

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent)
                {
                    wre0003educationvbox.getChildren().remove(sw);
                    wre0003educationvbox.getChildren().remove(b);
                    // The net is recomputed after both removals, so the deleted amount is no
                    // longer summed.
                    updateNetEducation();
                }
            });

            // Replaces any listener the sub-form held. Each change recomputes the net from all
            // education sub-forms, not just this one.
            sw.setSingleChangeListener
            (
                new ChangeListener<String>()
                {
                    @Override
                    public void changed (ObservableValue < ? extends String > observable,
                        String oldValue,
                        String newValue
                    )
                    {
                        updateNetEducation();
                    }
                }
            );

            return sw;
        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
            return null;
        }
    }

    /**
     * Same as addCar, for the other-expense container.
     */
    @FXML private TaxReturnWRE0003OtherVBox addOther()
    {
        try
        {
            TaxReturnWRE0003OtherVBox sw = new TaxReturnWRE0003OtherVBox();
            sw.getZalrotroController().initialize(null, null);
            wre0003othervbox.getChildren().add(sw);

            Button b = new Button();
            b.setText("Delete other expense");
            wre0003othervbox.getChildren().add(b);

            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent)
                {
                    wre0003othervbox.getChildren().remove(sw);
                    wre0003othervbox.getChildren().remove(b);
                }
            });

            return sw;
        } catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
            return null;
        }
    }

    /**
     * Copies the business TFN into the identifier label. A null master file leaves the label
     * unchanged.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        if (businessMasterFile != null)
        {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
        }
    }

    public void setProfileDetails(Profile profileXBRL)
    {
    }

    //This sets up the callback - call it early
    public void updateNetEducationInit()
    {
        // Needs the injected reduction field, which is why initialize calls it. A reduction change
        // recomputes the net just as an education amount change does.
        IncomeTax_Deduction_EducationReduction_Amount.setSingleChangeListener( (observable, oldValue, newValue) -> {
            updateNetEducation();
        } );
    }

    //Net education = sum of the education expenses less the reduction amount
    public void updateNetEducation() {
        // Starting from null rather than 0 lets the net field be cleared when nothing has been
        // entered.
        Double total = null;
        for (Node n : wre0003educationvbox.getChildren()) {
            // Only sub-forms are counted; the delete buttons sharing the container are skipped.
            if (n instanceof TaxReturnWRE0003EducationVBox) {
                total = addDouble(total, ((TaxReturnWRE0003EducationVBox) n).getGross());
            }
        }
        total = subtractDouble(total, IncomeTax_Deduction_EducationReduction_Amount);
        if (total == null) {
            IncomeTax_Deduction_EducationNet_Amount.setZalrotroElementValue(null);
        } else {
            // intValue truncates toward zero. For example, amounts of 1200 and 350.5 sum to
            // 1550.5; less a reduction of 250 that gives 1300.5, written as "1300".
            IncomeTax_Deduction_EducationNet_Amount.setZalrotroElementValue("" + total.intValue());
        }
    }
}
