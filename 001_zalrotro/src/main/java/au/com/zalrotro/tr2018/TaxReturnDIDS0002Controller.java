/*
 * Controls the DIDS0002 form: setModel clears the fields and refills them from the XBRL document
 * the model builds, and setBusinessDetails fills in the tax file number label.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;

public class TaxReturnDIDS0002Controller extends ZalrotroBranchController
{
    @FXML
    private ZalrotroVBox dids0002VBox;
    @FXML
    private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    private DocumentBuilder dBuilder;
    private ErrorDisplay errorDisplay;

    private DIDS0002 dids0002;

    public TaxReturnDIDS0002Controller(ErrorDisplay errorDisplay)
    {
        this.errorDisplay = errorDisplay;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    /**
     * Fields are cleared before loading so nothing from an earlier model survives; a null model,
     * or one whose buildDocument returns null, leaves the form blank.
     */
    public void setModel(DIDS0002 dids0002) throws Exception
    {
        this.dids0002 = dids0002;

        clearZalrotroXBRL();

        if (dids0002 != null) {
            Document doc = dids0002.buildDocument();
            if (doc != null) {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }

    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        // A null master file leaves the current tax file number in place rather than clearing it.
        if (businessMasterFile != null) {
            Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
        }
    }

    /**
     * Profile data has no effect on this form.
     */
    public void setProfileDetails(Profile profileXBRL)
    {
    }
}
