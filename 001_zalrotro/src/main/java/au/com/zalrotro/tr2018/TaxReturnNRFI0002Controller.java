/*
 * Drives the NRFI0002 form. setModel reloads the XBRL-backed fields from the model's document,
 * then rebuilds a list of country rows, one per country code element in the model. Each row is a
 * country combo followed by its own delete button in countrycodesvbox, and setModel always leaves
 * at least one row. The FXML addCountry handler appends further empty rows.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.NRFI0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;

public class TaxReturnNRFI0002Controller extends ZalrotroBranchController {

    private NRFI0002 nrfi0002;
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    @FXML private ZalrotroVBox nrfi0002VBox;
    @FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    private ErrorDisplay errorDisplay;

    @FXML private VBox countrycodesvbox;

    public TaxReturnNRFI0002Controller(ErrorDisplay errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    public void initialize(URL url, ResourceBundle rb) {
    }

    /**
     * Fields are cleared before loading, so a null model leaves them empty.
     */
    public void setModel( NRFI0002 nrfi0002 ) throws Exception {
        this.nrfi0002 = nrfi0002;
        clearZalrotroXBRL();
        if (nrfi0002 != null) {
            Document doc = nrfi0002.buildDocument();
            if (doc != null)
                loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
        boolean hasone = false;
        // Country rows are rebuilt from scratch, so any rows from a previous model, including ones
        // the user added, are dropped.
        countrycodesvbox.getChildren().clear();
        if (nrfi0002 != null) {
            // Each AddressDetails.Country.Code child produces one row holding its value, in the
            // order the model returns them.
            List<ZalrotroElement> ges = nrfi0002.getChildElementSet("AddressDetails.Country.Code");
            for( ZalrotroElement ge : ges ) {
                ZalrotroLabelNRFI0002CountryCombo sw = addCountryE();
                String val = ge.getZalrotroElementValue();
                sw.setZalrotroElementValue(val);
                hasone = true;
            }
        }
        // With a null model or no codes, one empty row is added so there is still a place to enter
        // a country.
        if (!hasone) {
            addCountryE();
            hasone = true;
        }
    }

    /**
     * The combo's controller is initialized by hand with a null location and null resources. The
     * combo and its button are added as adjacent children, and the handler captures both, so
     * pressing delete removes exactly that pair and leaves the other rows in place.
     */
    private ZalrotroLabelNRFI0002CountryCombo addCountryE() throws Exception {
        ZalrotroLabelNRFI0002CountryCombo sw = new ZalrotroLabelNRFI0002CountryCombo();
        sw.getZalrotroController().initialize(null, null);
        countrycodesvbox.getChildren().add(sw);
        Button b = new Button();
        b.setText("Delete country");
        countrycodesvbox.getChildren().add(b);
        b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                countrycodesvbox.getChildren().remove(sw);
                countrycodesvbox.getChildren().remove(b);
            }
        });
        return sw;
    }


    /**
     * Exceptions from creating a row are printed and shown through errorDisplay instead of
     * propagating into the FXML event handling.
     */
    @FXML
    private void addCountry() {
        try {
            addCountryE();
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    /**
     * Unlike the LS0006 form, a null business master file leaves the TFN label unchanged.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        if (businessMasterFile != null) {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
        }
    }

    public void setProfileDetails(Profile profileXBRL) {

    }
}
