/*
 * Controls the DIS0003 form, which has a repeatable list of investor panes plus intermediary and
 * taxpayer declaration sections. setModel clears the form, loads the model's XBRL document, then
 * rebuilds one investor pane per Investor child element. setTaxReturnDetails stores the return
 * type and year, and setProfileDetails reads that type to decide whether agent data fills the
 * intermediary section and locks the taxpayer declaration. Both setModel and setProfileDetails set
 * the intermediary section's visibility, so whichever runs last decides it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnDIS0003Controller extends ZalrotroBranchController
{
    /**
     * Namespace-aware builder made in initialize; setModel uses it to create a separate Document
     * for each investor.
     */
    private DocumentBuilder dBuilder;
    private ErrorDisplay errorDisplay;

    /**
     * Pattern #0.00 keeps at least one integer digit and exactly two decimals, e.g. 3.456 becomes
     * 3.46 and 0.5 becomes 0.50.
     */
    private NumberFormat format2dp = new DecimalFormat("#0.00");

    private DIS0003 dis0003;
    /**
     * Set by setTaxReturnDetails; type gates setProfileDetails and updateYear, so that call must
     * come first for agent details to load.
     */
    private String type, year;

    @FXML
    private ZalrotroVBox dis0003VBox;
    /**
     * investorvbox holds alternating investor panes and their delete buttons; intermediarysection
     * and declarationsection are shown or hidden by the methods below.
     */
    @FXML
    private VBox investorvbox, intermediarysection, declarationsection;
    /**
     * Fields ending _INT are filled from agent details in setProfileDetails; _BUSC from the
     * business address and _POSC from the postal address in setBusinessDetails.
     */
    @FXML
    private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier, Identifiers_AustralianBusinessNumber_Identifier_INT,Identifiers_TaxFileNumber_Identifier,
            Identifiers_AustralianBusinessNumber_Identifier, OrganisationNameDetails_OrganisationalName_Text,

            AddressDetails_Line1_Text_BUSC, AddressDetails_Line2_Text_BUSC, AddressDetails_LocalityName_Text_BUSC,
            AddressDetails_StateOrTerritory_Code_BUSC, AddressDetails_Postcode_Text_BUSC,
            AddressDetails_Line1_Text_POSC, AddressDetails_Line2_Text_POSC, AddressDetails_LocalityName_Text_POSC, AddressDetails_StateOrTerritory_Code_POSC,
            AddressDetails_Postcode_Text_POSC,
            ElectronicContact_Telephone_Area_Code_INT,
            ElectronicContact_Telephone_Minimal_Number_INT, Report_TargetFinancial_Year;
    @FXML
    private ZalrotroLabelCountryLabel AddressDetails_Country_Code_BUSC, AddressDetails_Country_Code_POSC;
    @FXML
    private ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code_INT;
    @FXML
    private ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator_INT, Declaration_StatementAccepted_Indicator;
    @FXML
    private ZalrotroLabelDate Declaration_Signature_Date_INT, Declaration_Signature_Date;
    @FXML
    private ZalrotroLabelText Declaration_SignatoryIdentifier_Text_INT, Declaration_SignatoryIdentifier_Text;

    @FXML
    private ZalrotroLabelOnly Declaration_Statement_Text;

    /**
     * Address containers shown only when the return type is dis0003.
     */
    @FXML
    private ZalrotroVBox postaladdress, businessaddress;

    /**
     * A failure here leaves dBuilder null and is reported through errorDisplay rather than thrown;
     * setModel needs dBuilder once the model has any Investor elements.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        try{
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
    }

    public TaxReturnDIS0003Controller(ErrorDisplay errorDisplay)
    {
        this.errorDisplay = errorDisplay;
    }

    /**
     * Order matters: clear, load the model's document into this form's own fields, rebuild the
     * investor panes, then set intermediary visibility from whatever the intermediary ABN label
     * now holds.
     */
    public void setModel(DIS0003 dis0003) throws Exception
    {
        this.dis0003 = dis0003;

        clearZalrotroXBRL();

        if (dis0003 != null) {
            Document doc = dis0003.buildDocument();
            if (doc != null) {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        // Clearing first stops a reload from stacking new investor panes and delete buttons after
        // the old ones.
        investorvbox.getChildren().clear();

        // Load investors
        if (dis0003 != null) {
            // Each Investor element is copied into a fresh Document so the new pane loads from a
            // root that is that investor alone; e.g. a model with three Investor elements yields
            // three panes, each followed by its delete button.
            List<ZalrotroElement> ges = dis0003.getChildElementSet("Investor");
            for (ZalrotroElement ge: ges) {
                TaxReturnDIS0003Investor sw = addInvestor();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        // Check for intermediary and set to visible if present
        String taabn = Identifiers_AustralianBusinessNumber_Identifier_INT.getZalrotroElementValue();
        // setManaged(false) also removes the hidden section from layout so it takes no space; a
        // null or empty ABN hides it.
        if (taabn != null && !taabn.isEmpty()) {
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
        }
        else {
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
        }

    }

    /**
     * Returns 0.0 where the field's getDouble yields null, so callers always get a number.
     */
    private Double getDouble(ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        if (result == null)
            return Double.valueOf(0.0);
        return result;
    }

    /**
     * Null-tolerant sum: a null field value returns d unchanged and a null d returns the field
     * value, e.g. d=2.0 with field 5.0 gives 7.0, d=null with field 5.0 gives 5.0, both null gives
     * null.
     */
    private Double addDouble( Double d, ZalrotroLabelText glt )
    {
        Double result = glt.getDouble();
        if (result == null)
            return d;

        if (d == null)
            return result;

        return d + result;
    }

    /**
     * Same null handling as addDouble but subtracts, so a null d with field 5.0 gives -5.0 and
     * d=2.0 with field 5.0 gives -3.0.
     */
    private Double subtractDouble( Double d, ZalrotroLabelText glt )
    {
        Double result = glt.getDouble();
        if (result == null)
            return d;

        if (d == null)
            return -result;

        return d - result;
    }

    /**
     * Null-tolerant sum of two Doubles; returns null only when both are null.
     */
    private Double addDouble( Double d, Double dd )
    {
        if (dd == null)
            return d;

        if (d == null)
            return dd;

        return d + dd;
    }

    @FXML
    private TaxReturnDIS0003Investor addInvestor()
    {
        try {
            TaxReturnDIS0003Investor sw = new TaxReturnDIS0003Investor();
            sw.getZalrotroController().initialize(null,null);
            investorvbox.getChildren().add(sw);
            // Each pane is followed by its own delete button, so investorvbox alternates pane and
            // button.
            Button b = new Button();
            b.setText("Delete investor");
            investorvbox.getChildren().add(b);

            // event handler must be after set to sw and b so must be after declaration for in-line event handler
            b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent actionEvent) {
                    // Removes exactly this pane and this button through the variables the
                    // anonymous handler captured; other investors are unaffected.
                    investorvbox.getChildren().remove(sw);
                    investorvbox.getChildren().remove(b);
                }
            });

            return sw;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorDisplay.displayError(e.getMessage());
        }
        return null;
    }

    /**
     * A null master file blanks the identity and both address blocks and returns early; otherwise
     * each address block is filled when present and blanked when absent, so no earlier business's
     * values remain.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        if (businessMasterFile == null)
        {
            Identifiers_AustralianBusinessNumber_Identifier.setText(null);
            Identifiers_TaxFileNumber_Identifier.setText(null);
            OrganisationNameDetails_OrganisationalName_Text.setText(null);

            AddressDetails_Line1_Text_BUSC.setText(null);
            AddressDetails_Line2_Text_BUSC.setText(null);
            AddressDetails_LocalityName_Text_BUSC.setText(null);
            AddressDetails_StateOrTerritory_Code_BUSC.setText(null);
            AddressDetails_Postcode_Text_BUSC.setText(null);
            AddressDetails_Country_Code_BUSC.setZalrotroElementValue(null);

            AddressDetails_Line1_Text_POSC.setText(null);
            AddressDetails_Line2_Text_POSC.setText(null);
            AddressDetails_LocalityName_Text_POSC.setText(null);
            AddressDetails_StateOrTerritory_Code_POSC.setText(null);
            AddressDetails_Postcode_Text_POSC.setText(null);
            AddressDetails_Country_Code_POSC.setZalrotroElementValue(null);

            return;
        }

        Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
        Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
        OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());

        // The business address feeds the _BUSC fields; the same variable is reused below for the
        // postal address.
        TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessBusinessAddress();
        if (addr != null) {
            AddressDetails_Line1_Text_BUSC.setText(addr.getLine1T());
            AddressDetails_Line2_Text_BUSC.setText(addr.getLine2T());
            AddressDetails_LocalityName_Text_BUSC.setText(addr.getLocalityNameT());
            AddressDetails_StateOrTerritory_Code_BUSC.setText(addr.getStateOrTerritoryC());
            AddressDetails_Postcode_Text_BUSC.setText(addr.getPostcodeT());
            AddressDetails_Country_Code_BUSC.setZalrotroElementValue(addr.getCountryC());
        }
        else
        {
            AddressDetails_Line1_Text_BUSC.setText(null);
            AddressDetails_Line2_Text_BUSC.setText(null);
            AddressDetails_LocalityName_Text_BUSC.setText(null);
            AddressDetails_StateOrTerritory_Code_BUSC.setText(null);
            AddressDetails_Postcode_Text_BUSC.setText(null);
            AddressDetails_Country_Code_BUSC.setZalrotroElementValue(null);
        }

        addr = businessMasterFile.getBusinessPostalAddress();
        if (addr != null) {
            AddressDetails_Line1_Text_POSC.setText(addr.getLine1T());
            AddressDetails_Line2_Text_POSC.setText(addr.getLine2T());
            AddressDetails_LocalityName_Text_POSC.setText(addr.getLocalityNameT());
            AddressDetails_StateOrTerritory_Code_POSC.setText(addr.getStateOrTerritoryC());
            AddressDetails_Postcode_Text_POSC.setText(addr.getPostcodeT());
            AddressDetails_Country_Code_POSC.setZalrotroElementValue(addr.getCountryC());
        }
        else
        {
            AddressDetails_Line1_Text_POSC.setText(null);
            AddressDetails_Line2_Text_POSC.setText(null);
            AddressDetails_LocalityName_Text_POSC.setText(null);
            AddressDetails_StateOrTerritory_Code_POSC.setText(null);
            AddressDetails_Postcode_Text_POSC.setText(null);
            AddressDetails_Country_Code_POSC.setZalrotroElementValue(null);
        }
    }

    /**
     * Agent details fill the intermediary section only when the profile has an agent with a
     * non-empty ABN and type is dis0003; in every other case, including a null profile, the
     * intermediary fields are cleared and hidden.
     */
    public void setProfileDetails(Profile profileXBRL)
    {
        AgentDetails agentDetails = null;

        if (profileXBRL != null)
            agentDetails = profileXBRL.getAgentDetails();

        String agentABN = null;

        if (agentDetails != null)
            agentABN = agentDetails.getAgentABN();

        if ((agentABN != null && !agentABN.isEmpty()) && "dis0003".equals(type))
        {
            // Only load intermediary information from the agent profile for dis0003
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentDetails.getAgentABN());
            Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());

            // A missing electronic contact blanks the three telephone fields instead of leaving
            // old values.
            ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
            if (ec != null)
            {
                ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(ec.getElectronicContactTelephoneServiceLineCode());
                ElectronicContact_Telephone_Area_Code_INT.setText(ec.getTelephoneAreaC());
                ElectronicContact_Telephone_Minimal_Number_INT.setText(ec.getTelephoneMinimalN());
            }
            else
            {
                ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(null);
                ElectronicContact_Telephone_Area_Code_INT.setText(null);
                ElectronicContact_Telephone_Minimal_Number_INT.setText(null);
            }

            // The intermediary section is forced visible here even if setModel hid it.
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);

            // with an intermediary the taxpayer declaration fields cannot be entered - turn off manual loading
            Declaration_StatementAccepted_Indicator.getZalrotroController().disableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().disableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().disableZalrotroXBRL();

            // The taxpayer declaration fields are locked and then blanked, and the statement text
            // switches to the agent-authorisation wording.
            Declaration_StatementAccepted_Indicator.setZalrotroElementValue(null);
            Declaration_Signature_Date.setZalrotroElementValue(null);
            Declaration_SignatoryIdentifier_Text.setZalrotroElementValue(null);

            String declarationText = "I declare that:\n" +
                    "* All of the information I have provided to the agent for the preparation of this document is true and correct\n" +
                    "* I authorise the agent to give this document to the Commissioner of Taxation.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);

        }
        else
        {
            // Intermediary identifiers, contact and the intermediary's own declaration fields are
            // all cleared so no earlier agent data remains.
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(null);
            Identifiers_TaxAgentNumber_Identifier.setText(null);

            ElectronicContact_Telephone_ServiceLine_Code_INT.setZalrotroElementValue(null);
            ElectronicContact_Telephone_Area_Code_INT.setText(null);
            ElectronicContact_Telephone_Minimal_Number_INT.setText(null);

            Declaration_SignatoryIdentifier_Text_INT.setText(null);
            Declaration_Signature_Date_INT.setZalrotroElementValue(null);
            Declaration_StatementAccepted_Indicator_INT.setZalrotroElementValue(null);

            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);

            // these fields are in the taxpayer declaration section they can be manually entered by the taxpayer
            Declaration_StatementAccepted_Indicator.getZalrotroController().enableZalrotroXBRL();
            Declaration_Signature_Date.getZalrotroController().enableZalrotroXBRL();
            Declaration_SignatoryIdentifier_Text.getZalrotroController().enableZalrotroXBRL();

            String declarationText = "I declare that the information transmitted in this Dividend and Interest Schedule is true and correct and that I am authorised to make this declaration.";
            Declaration_Statement_Text.setZalrotroElementValue(declarationText);
        }

    }

    /**
     * Type drives three things: the year shown by updateYear, the visibility of the declaration
     * and both address sections here, and whether a later setProfileDetails loads agent data. Only
     * the exact string dis0003 shows those sections; any other value, including null, hides them.
     */
    public void setTaxReturnDetails(String type,
                                    String status,
                                    String year,
                                    LocalDate startDate,
                                    LocalDate endDate)
    {
        this.type = type;
        this.year = year;

        // Called after both fields are assigned because updateYear reads them.
        updateYear();

        if ("dis0003".equals(type))
        {

            declarationsection.setVisible(true);
            declarationsection.setManaged(true);
            postaladdress.setVisible(true);
            postaladdress.setManaged(true);
            businessaddress.setVisible(true);
            businessaddress.setManaged(true);

        }
        else
        {
            declarationsection.setVisible(false);
            declarationsection.setManaged(false);
            postaladdress.setVisible(false);
            postaladdress.setManaged(false);
            businessaddress.setVisible(false);
            businessaddress.setManaged(false);

        }
    }

    /**
     * Shows the stored year only for type dis0003 and blanks the field for any other type,
     * including null.
     */
    public void updateYear()
    {
        if ("dis0003".equals(type)) // When load XBRL file for archive purposes then do not update the year of file
            Report_TargetFinancial_Year.setZalrotroElementValue(year);
        else
            Report_TargetFinancial_Year.setZalrotroElementValue(null);
    }
}
