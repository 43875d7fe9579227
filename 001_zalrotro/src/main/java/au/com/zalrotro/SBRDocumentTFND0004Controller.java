/*
 * Runs a JavaFX form for a TFN declaration. It loads an SBRDocumentTFND0004 model into the form's
 * widgets, fills read-only business and agent details, and checks the payee entries before they
 * are used. initialize must run first: it builds the namespace-aware DocumentBuilder that
 * setSBRDocumentTFND0004Model needs, and it wires the TFN and exemption-code listeners. A model is
 * turned into a DOM document and loaded into the widgets. Its status decides whether the form is
 * disabled, and its event items drive the summary line and the detail toggle. isDisabled and the
 * status label's text are shared across calls, so a lodged form stays locked until a new model or
 * a new counterparty re-enables it.
 */
package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroLabelCountryCombo;
import au.com.zalrotro.tr2018.ZalrotroLabelCountryLabel;
import au.com.zalrotro.tr2018.ZalrotroLabelResidencyTaxStatusCombo;
import au.com.zalrotro.tr2018.ZalrotroLabelStateCombo;
import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ElectronicContact;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelTFN;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// TFN Declaration controller subclass
// -- implement the javaFX wiring and validation

public class SBRDocumentTFND0004Controller extends ZalrotroBranchController {

	/**
	 * Set only by initialize. If the factory fails it stays null, and setSBRDocumentTFND0004Model
	 * with a non-null model then cannot create its working document.
	 */
	protected DocumentBuilder dBuilder;
	
    /**
     * Shows the message of any exception raised while initialize builds the XML parser.
     */
    @FXML protected Label error_message;

   	/**
   	 * Its value controls the exemption-code combo through guideTFNExemptionInput. It is also the
   	 * first thing validate checks.
   	 */
   	@FXML private ZalrotroLabelTFN TaxFileNumberId;   	
   	/**
   	 * Enabled only while the TFN is blank. validate accepts either this or the TFN.
   	 */
   	@FXML private ZalrotroLabelTFNExemptionCodeCombo IdentificationExemptionDetailsTFNExemptionTypeC;   	
   	@FXML private ZalrotroLabelText FamilyNameT;   	
   	@FXML private ZalrotroLabelText GivenNameT;   	
   	@FXML private ZalrotroLabelText OtherGivenNameT;   	
   	@FXML private ZalrotroLabelText PreviousPersonNameDetailsFamilyNameT;   	
   	@FXML private ZalrotroLabelDate BirthDate;   	
   	@FXML private ZalrotroLabelText Line1T;   	
   	@FXML private ZalrotroLabelText Line2T;   	
   	@FXML private ZalrotroLabelText LocalityNameT;   	
   	@FXML private ZalrotroLabelStateCombo StateOrTerritoryC;   	
   	@FXML private ZalrotroLabelText PostcodeT;   	
   	@FXML private ZalrotroLabelCountryCombo CountryC;   	
   	@FXML private ZalrotroLabelTerminationCodeCombo TerminationC;   	
   	@FXML private ZalrotroLabelResidencyTaxStatusCombo ResidencyTaxPurposesPersonStatusC;   	
   	@FXML private ZalrotroLabelPaymentBasisCombo PaymentBasisC;   	
   	@FXML private ZalrotroLabelBlankYesNoCombo TaxOffsetClaimTaxFreeThresholdI;   	
   	@FXML private ZalrotroLabelBlankYesNoCombo IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI;   	
   	@FXML private ZalrotroLabelBlankYesNoCombo StudentLoanStudentFinancialSupplementSchemeI;   	
   	@FXML private ZalrotroLabelBlankYesNoCombo StatementAcceptedI;   	
   	@FXML private ZalrotroLabelDate SignatureD;   	

   	// Minimal mixin 
   	
	@FXML private ZalrotroLabelDateTimeLabel sbrDocumentDateTime;
   	@FXML private ZalrotroLabelLabel sbrDocumentStatus;
   	
	// Business details 
	@FXML private ZalrotroLabelLabel businessAustralianBusinessNumberId;
	@FXML private ZalrotroLabelLabel businessWithholdingPayerNumberId;
	@FXML private ZalrotroLabelLabel businessOrganisationDetailsOrganisationBranchC;
	@FXML private ZalrotroLabelLabel businessOrganisationNameDetailsOrganisationalNameT;
	@FXML private ZalrotroLabelLabel businessLine1T;
	@FXML private ZalrotroLabelLabel businessLine2T;
	@FXML private ZalrotroLabelLabel businessLocalityNameT;
	@FXML private ZalrotroLabelLabel businessStateOrTerritoryC;
	@FXML private ZalrotroLabelLabel businessPostcodeT;
	@FXML private ZalrotroLabelCountryLabel businessCountryC;
	@FXML private ZalrotroLabelLabel businessPersonUnstructuredNameFullNameT;
	@FXML private ZalrotroLabelLabel businessTelephoneAreaC;
	@FXML private ZalrotroLabelLabel businessTelephoneMinimalN;
	@FXML private ZalrotroLabelLabel businessElectronicMailAddressT;

	// Profile
	
	@FXML private ZalrotroLabelCheckbox businessStatementAcceptedI;
	@FXML private ZalrotroLabelDate businessSignatureD;
	@FXML private ZalrotroLabelText businessSignatoryIdentifierT;
	@FXML private ZalrotroLabelLabel agentAustralianBusinessNumberId;
	@FXML private ZalrotroLabelLabel agentTaxAgentNumberId;
	@FXML private ZalrotroLabelLabel agentOrganisationNameDetailsOrganisationalNameT;
	@FXML private ZalrotroLabelLabel agentLine1T;
	@FXML private ZalrotroLabelLabel agentLine2T;
	@FXML private ZalrotroLabelLabel agentLocalityNameT;
	@FXML private ZalrotroLabelLabel agentStateOrTerritoryC;
	@FXML private ZalrotroLabelLabel agentPostcodeT;
	@FXML private ZalrotroLabelCountryLabel agentCountryC;
	@FXML private ZalrotroLabelLabel agentPersonUnstructuredNameFullNameT;
	@FXML private ZalrotroLabelLabel agentTelephoneAreaC;
	@FXML private ZalrotroLabelLabel agentTelephoneMinimalN;
	@FXML private ZalrotroLabelLabel agentElectronicMailAddressT;
	@FXML private ZalrotroLabelCheckbox agentStatementAcceptedI;
	@FXML private ZalrotroLabelDate agentSignatureD;
	@FXML private ZalrotroLabelText agentSignatoryIdentifierT;
	
	// Composite widget extras
	
	@FXML private ZalrotroVBox intermediarysection;
	
	private DateTimeFormatter outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
	
	/**
	 * The model last passed to setSBRDocumentTFND0004Model. Null stands for a blank, editable
	 * form.
	 */
	private SBRDocumentTFND0004 sbrDocumentTFND0004 = null;

	/**
	 * Holds the overall event items. Its maximum severity code feeds the summary decision together
	 * with the business box.
	 */
	@FXML private EventItemsVBox overalleventitemsvbox;
	@FXML private EventItemsVBox businesseventitemsvbox;
	@FXML private Hyperlink show_detail;
    @FXML private Hyperlink hide_detail;
	@FXML private Label summary_message;
	@FXML private Label payer_declaration;
	
	/**
	 * True only after a lodge_complete model has disabled the form. Later calls check it so they
	 * call enableZalrotroXBRL just once to undo that.
	 */
	private boolean isDisabled = false;
	
	public SBRDocumentTFND0004Controller() {
		super();
	}
	
	/**
	 * Builds the XML parser first, then attaches the two listeners. A parser failure is reported
	 * but does not stop the listeners from being attached.
	 */
	@Override
	public void initialize (URL location, ResourceBundle rb) {

		try {
			DocumentBuilderFactory dbFactory;
			dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder(); 
		} catch (Exception e) {
			// The trace goes to stderr and the message to the error label, and dBuilder is left
			// null.
			e.printStackTrace();
			error_message.setText (e.getMessage());
		}

		// Watch for changes in TFN that affect TFN Exemption Code input
		
		TaxFileNumberId.setSingleChangeListener( new ChangeListener<String>(){
	        @Override
	        public void changed (ObservableValue<? extends String> value, String oldValue, String newValue){
	        	guideTFNExemptionInput ();       
	        }
		});

		// Both listeners run the same check, so a change to either field re-evaluates whether an
		// exemption code may be entered.
		IdentificationExemptionDetailsTFNExemptionTypeC.setSingleChangeListener( new ChangeListener<String>(){
	        @Override
	        public void changed (ObservableValue<? extends String> value, String oldValue, String newValue){
	        	guideTFNExemptionInput ();       
	        }
		});

	}

	/**
	 * A blank or null TFN enables the exemption combo; any non-empty TFN clears the combo and
	 * disables it. For example, typing the first digit into an empty TFN wipes a chosen exemption
	 * code, and deleting the TFN again re-enables the combo with no code selected.
	 */
	protected void guideTFNExemptionInput () {
		String val = TaxFileNumberId.getZalrotroElementValue ();
		if ((val == null) || (val.isEmpty())) {
			IdentificationExemptionDetailsTFNExemptionTypeC.enableZalrotroXBRL();
		} else {
			// Cleared before disabling, so a disabled combo never keeps a code alongside a TFN.
			IdentificationExemptionDetailsTFNExemptionTypeC.setZalrotroElementValue (null);
			IdentificationExemptionDetailsTFNExemptionTypeC.disableZalrotroXBRL();
		}
	}
	
	/**
	 * Passes the caller's document and target element straight to the inherited buildZalrotroXBRL
	 * and adds nothing of its own.
	 */
	public void buildZalrotroXBRLSubPart (Document resultDoc, Element resultElem) throws Exception {
		super.buildZalrotroXBRL(resultDoc, resultElem);
	}
	
	/**
	 * The order matters: store the model, clear, load, set the enabled state from status, load the
	 * event boxes, then derive the summary from the boxes. A null model resets the form and
	 * returns early, so it never touches dBuilder.
	 */
	public void setSBRDocumentTFND0004Model (SBRDocumentTFND0004 pNewSBR) throws Exception {

		sbrDocumentTFND0004 = pNewSBR;
		
		// Runs before the null check, so both the reset path and the load path start from this
		// call.
		clearZalrotroXBRL ();
		
		// Reset path: the form is re-enabled unconditionally, both event boxes are emptied, and
		// the detail panes are hidden.
		if (sbrDocumentTFND0004 == null) {
			enableZalrotroXBRL ();
			isDisabled = false;
			businesseventitemsvbox.setEventItemsModel(null);
			overalleventitemsvbox.setEventItemsModel(null);
			summary_message.setText("No error (yet)");
			hide_detail ();
			return;
		}

		// The model appends itself to a fresh DOM document. Its root element is then handed to the
		// inherited loader. This needs the dBuilder created in initialize.
		Document tdoc = dBuilder.newDocument();

		pNewSBR.appendToElement(tdoc);
		
		loadZalrotroXBRL(tdoc, tdoc.getDocumentElement());

		String status = pNewSBR.getSBRDocumentStatus();
		
		// The match here ignores case, but the summary check below does not. A status of
		// "LODGE_COMPLETE" therefore disables the form yet ends with "Success" rather than
		// "Successfully lodged".
		if ((status != null) && (status.equalsIgnoreCase("lodge_complete"))) {
			disableZalrotroXBRL();
			isDisabled = true;
		} else if (isDisabled) {
			enableZalrotroXBRL();
			isDisabled = false;
		}
		
		EventItems eventItems = pNewSBR.getBusinessEventItems();
		
		// Both branches pass the getter's result on unchanged, so a model without business event
		// items sets the box's model to null.
		if (eventItems != null) {
			businesseventitemsvbox.setEventItemsModel(eventItems);
		} else {
			businesseventitemsvbox.setEventItemsModel(null);
		}
		
		eventItems = pNewSBR.getOverallEventItems();
		
		// The overall event items are handled the same way as the business ones.
		if (eventItems != null) {
			overalleventitemsvbox.setEventItemsModel(eventItems);
		} else {
			overalleventitemsvbox.setEventItemsModel(null);
		}
		
		// The severity codes are read back from the boxes rather than from the model; a box whose
		// model has no event items is emptied first.
		String maxBusSeverity = businesseventitemsvbox.getMaximumSeverityCode();
		String maxOverSeverity = overalleventitemsvbox.getMaximumSeverityCode();
		
		// Checks run in order: no codes at all, then any code other than "Information", then
		// lodged, then plain success. For example, business "Information", overall null and status
		// "lodge_complete" gives "Successfully lodged" with detail hidden. Any other business code
		// gives "Error" and opens the detail panes.
		if ((maxBusSeverity == null) && (maxOverSeverity == null)) {
			summary_message.setText("No error (yet)");
			hide_detail ();
		} else if (!(maxBusSeverity==null||maxBusSeverity.equals("Information")) || 
					!(maxOverSeverity==null||maxOverSeverity.equals("Information"))) {
			summary_message.setText("Error");
			show_detail ();
		} else if ((status != null) && (status.equals("lodge_complete"))) {
			summary_message.setText("Successfully lodged");
			hide_detail ();
		} else {
			summary_message.setText("Success");
			hide_detail ();
		}
		
	}
	
	/**
	 * Prepares the form for a new counterparty. It sets the status label to "created", so the
	 * later business and profile setters are no longer blocked. It also re-enables a locked form
	 * and empties both event boxes. Field values and detail visibility are left untouched.
	 */
	public void newCounterpartyTFND() throws Exception {
		
		sbrDocumentStatus.setText("created");
			
		if (isDisabled) {
			enableZalrotroXBRL();
			isDisabled = false;
		}
		
		overalleventitemsvbox.setEventItemsModel(null);
		businesseventitemsvbox.setEventItemsModel(null);

		summary_message.setText("New form (no lodgement messages)");
		
	}
	
	/**
	 * Delegates to the date-time label so the document's timestamp shows the current moment.
	 */
	public void setSBRDocumentDateTimeToNow () {
		sbrDocumentDateTime.setDateTimeToNow();
	}

	/**
	 * The guard reads the status label, not the model, and matches "lodge_complete" exactly. A
	 * null master file blanks all fourteen business labels. A null address or contact blanks only
	 * its own group, while the top-level identifiers are still filled from the master file.
	 */
	public void setBusinessDetails (BusinessMasterFile businessMasterFile) {
		
		String status = sbrDocumentStatus.getText();
		
		if ((status != null) && (status.equals("lodge_complete"))) {
			// A lodged document keeps its business details
			return;
		}
		
		if (businessMasterFile == null) {
			businessAustralianBusinessNumberId.setText (null);
			businessWithholdingPayerNumberId.setText (null);
			businessOrganisationDetailsOrganisationBranchC.setText(null);
			businessOrganisationNameDetailsOrganisationalNameT.setText(null);
			businessLine1T.setText(null);
			businessLine2T.setText(null);
			businessLocalityNameT.setText(null);
			businessStateOrTerritoryC.setText(null);
			businessPostcodeT.setText(null);
			businessCountryC.setZalrotroElementValue(null);
			businessPersonUnstructuredNameFullNameT.setText(null);
			businessTelephoneAreaC.setText(null);
			businessTelephoneMinimalN.setText(null);
			businessElectronicMailAddressT.setText(null);
		} else {
			businessAustralianBusinessNumberId.setText (businessMasterFile.getBusinessABN());
			businessWithholdingPayerNumberId.setText (businessMasterFile.getBusinessWPN());
			businessOrganisationDetailsOrganisationBranchC.setText(businessMasterFile.getBusinessABNBranch());
			businessOrganisationNameDetailsOrganisationalNameT.setText(businessMasterFile.getBusinessLegalName());
			// The address getters feed six labels. Country goes through setZalrotroElementValue
			// because it is a country label, not a plain label.
			TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessBusinessAddress();
			if (addr != null) {
				businessLine1T.setText(addr.getLine1T());
				businessLine2T.setText(addr.getLine2T());
				businessLocalityNameT.setText(addr.getLocalityNameT());
				businessStateOrTerritoryC.setText(addr.getStateOrTerritoryC());
				businessPostcodeT.setText(addr.getPostcodeT());
				businessCountryC.setZalrotroElementValue(addr.getCountryC());
			} else {
				businessLine1T.setText(null);
				businessLine2T.setText(null);
				businessLocalityNameT.setText(null);
				businessStateOrTerritoryC.setText(null);
				businessPostcodeT.setText(null);
				businessCountryC.setZalrotroElementValue(null);
			}
			// Contact name, phone area code, phone number and email are filled together or blanked
			// together.
			ElectronicContact ec = businessMasterFile.getBusinessElectronicContact();
			if (ec != null) {
				businessPersonUnstructuredNameFullNameT.setText(ec.getPersonUnstructuredNameFullNameT());
				businessTelephoneAreaC.setText(ec.getTelephoneAreaC());
				businessTelephoneMinimalN.setText(ec.getTelephoneMinimalN());
				businessElectronicMailAddressT.setText(ec.getElectronicMailAddressT());
			} else {
				businessPersonUnstructuredNameFullNameT.setText(null);
				businessTelephoneAreaC.setText(null);
				businessTelephoneMinimalN.setText(null);
				businessElectronicMailAddressT.setText(null);
			}
		}	
	}
	
	/**
	 * Shows or hides the intermediary section and switches the declaration text. With no profile
	 * or no agent details, the agent labels are blanked, the section is hidden and the business
	 * signatory inputs are enabled. Agent details with a blank ABN still fill the agent labels and
	 * use the agent declaration, but the section stays hidden and the business signatory inputs
	 * stay enabled.
	 */
	public void setProfileDetails (Profile profileXBRL) {
		
		String status = sbrDocumentStatus.getText();
		
		if ((status != null) && (status.equals("lodge_complete"))) {
			// A lodged document keeps its profile details
			return;
		}
				
		AgentDetails agentDetails = null;
		
		// A null profile is treated the same as a profile with no agent details.
		if (profileXBRL != null) {
			agentDetails = profileXBRL.getAgentDetails();
		}
		
		if (agentDetails == null) {
			agentAustralianBusinessNumberId.setText (null);
			agentTaxAgentNumberId.setText (null);
			agentOrganisationNameDetailsOrganisationalNameT.setText(null);
			agentLine1T.setText(null);
			agentLine2T.setText(null);
			agentLocalityNameT.setText(null);
			agentStateOrTerritoryC.setText(null);
			agentPostcodeT.setText(null);
			agentCountryC.setZalrotroElementValue(null);
			agentPersonUnstructuredNameFullNameT.setText(null);
			agentTelephoneAreaC.setText(null);
			agentTelephoneMinimalN.setText(null);
			agentElectronicMailAddressT.setText(null);
			agentSignatoryIdentifierT.setText(null);
			agentSignatureD.setZalrotroElementValue(null);
			agentStatementAcceptedI.setZalrotroElementValue(null);
			// Setting managed to false along with visible means the hidden section takes no layout
			// space.
			intermediarysection.setVisible(false);
			intermediarysection.setManaged(false);
			// If no agent then the business is not allowed blank signatories
			businessStatementAcceptedI.getZalrotroController().enableZalrotroXBRL();
			businessSignatureD.getZalrotroController().enableZalrotroXBRL();			
			businessSignatoryIdentifierT.getZalrotroController().enableZalrotroXBRL();
			String declarationText = "I declare that the information transmitted in this Tax File Number Declaration is "
					+ "true and correct and that I am authorised to make this declaration."; 
			payer_declaration.setText(declarationText);
		} else {
			// The labels are filled from the agent details even when the ABN is blank. Only the
			// section's visibility and the signatory state depend on the ABN.
			agentAustralianBusinessNumberId.setText (agentDetails.getAgentABN());
			agentTaxAgentNumberId.setText (agentDetails.getAgentNumber());
			agentOrganisationNameDetailsOrganisationalNameT.setText(agentDetails.getAgentLegalName());
			TFND0004AddressDetailsBusiness addr = agentDetails.getAgentBusinessAddress();
			if (addr != null) {
				agentLine1T.setText(addr.getLine1T());
				agentLine2T.setText(addr.getLine2T());
				agentLocalityNameT.setText(addr.getLocalityNameT());
				agentStateOrTerritoryC.setText(addr.getStateOrTerritoryC());
				agentPostcodeT.setText(addr.getPostcodeT());
				agentCountryC.setZalrotroElementValue(addr.getCountryC());
			} else {
				agentLine1T.setText(null);
				agentLine2T.setText(null);
				agentLocalityNameT.setText(null);
				agentStateOrTerritoryC.setText(null);
				agentPostcodeT.setText(null);
				agentCountryC.setZalrotroElementValue(null);
			}
			ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
			if (ec != null) {
				agentPersonUnstructuredNameFullNameT.setText(ec.getPersonUnstructuredNameFullNameT());
				agentTelephoneAreaC.setText(ec.getTelephoneAreaC());
				agentTelephoneMinimalN.setText(ec.getTelephoneMinimalN());
				agentElectronicMailAddressT.setText(ec.getElectronicMailAddressT());
			} else {
				agentPersonUnstructuredNameFullNameT.setText(null);
				agentTelephoneAreaC.setText(null);
				agentTelephoneMinimalN.setText(null);
				agentElectronicMailAddressT.setText(null);
			}
			String agentABN = agentDetails.getAgentABN();
			// Only a non-null, non-empty agent ABN counts as an agent being present for signing.
			if ((agentABN != null) && (!agentABN.isEmpty())) {
				intermediarysection.setVisible(true);
				intermediarysection.setManaged(true);
				// If agent present then the business is allowed blank signatories
				businessStatementAcceptedI.getZalrotroController().disableZalrotroXBRL();
				businessSignatureD.getZalrotroController().disableZalrotroXBRL();			
				businessSignatoryIdentifierT.getZalrotroController().disableZalrotroXBRL();
				// Values are cleared after the disable calls, so no business signature, date or
				// identifier entered earlier stays behind.
				businessStatementAcceptedI.setZalrotroElementValue(null);
				businessSignatureD.setZalrotroElementValue(null);
				businessSignatoryIdentifierT.setZalrotroElementValue(null);
			} else {
				intermediarysection.setVisible(false);
				intermediarysection.setManaged(false);
				businessStatementAcceptedI.getZalrotroController().enableZalrotroXBRL();
				businessSignatureD.getZalrotroController().enableZalrotroXBRL();			
				businessSignatoryIdentifierT.getZalrotroController().enableZalrotroXBRL();
			}
			// Used whenever agent details exist, even when the blank ABN keeps the intermediary
			// section hidden.
			String declarationText = "I declare that:\n"
					+ "* All of the information I have provided to the agent for the preparation of this "
					+ "document is true and correct,\n" 
					+ "* I authorise the agent to give this document to "
					+ "the Commissioner of Taxation."; 
			payer_declaration.setText(declarationText);
		}
	}

    /**
     * Makes both event boxes visible and managed, and swaps the links. The hide link is made
     * managed before it takes focus, and the show link is unmanaged only afterwards.
     */
    @FXML
    public void show_detail () {
    	overalleventitemsvbox.setVisible(true);
    	businesseventitemsvbox.setVisible(true);
    	show_detail.setVisible(false);
    	hide_detail.setVisible(true);
    	overalleventitemsvbox.setManaged(true);
    	businesseventitemsvbox.setManaged(true);
    	hide_detail.setManaged(true);
    	hide_detail.requestFocus();
    	show_detail.setManaged(false);
    }

    /**
     * Mirror of show_detail: hides the event boxes and gives focus to the show link before the
     * hide link drops out of layout.
     */
    @FXML
    public void hide_detail () {
    	overalleventitemsvbox.setVisible(false);
    	businesseventitemsvbox.setVisible(false);
    	show_detail.setVisible(true);
    	hide_detail.setVisible(false);
    	overalleventitemsvbox.setManaged(false);
    	businesseventitemsvbox.setManaged(false);
    	show_detail.setManaged(true);
    	show_detail.requestFocus();
    	hide_detail.setManaged(false);
    }
    
	/**
	 * Returns true or throws, never false. On success it clears the field's error marker; on
	 * failure it marks the field and builds the message from the field's description.
	 */
	private boolean validate_required (ZalrotroLabelText pText) throws Exception {
		String value = pText.getZalrotroElementValue();
    	if ((value == null) || (value.isEmpty())) {
   			pText.setErrorDisplay("error");
   			throw new Exception ("Error, '"+pText.getZalrotroElementDescription()+"', is required.");
    	} else {
   			pText.setErrorDisplay(null);
   			return true;
    	}
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first failure, marking that widget and
	 * throwing with its message. Widgets checked earlier have had their markers cleared, while
	 * later ones keep whatever marker they had. It returns true only when every check passes.
	 */
	public boolean validate() throws Exception {

		String val = this.TaxFileNumberId.getZalrotroElementValue(); // might be null for an unknown
		// A non-empty TFN skips the exemption check. A blank TFN passes only with a non-empty
		// exemption code.
		if ((val == null) || (val.isEmpty())) {
			String ex = this.IdentificationExemptionDetailsTFNExemptionTypeC.getZalrotroElementValue(); // might be null for an unknown
			if ((ex == null)||(ex.isEmpty())) {
	   			TaxFileNumberId.setErrorDisplay("error");
	   			IdentificationExemptionDetailsTFNExemptionTypeC.setErrorDisplay("error");
				throw new Exception ("Error, one of TFN or TFN exemption code must be completed.");				
			}
		}
		// Reached only when one of the pair is filled, so both markers are cleared together.
		TaxFileNumberId.setErrorDisplay (null);
		IdentificationExemptionDetailsTFNExemptionTypeC.setErrorDisplay (null);
		
		validate_required (this.Line1T);
		validate_required (this.LocalityNameT);
		
		// Country is checked before state and postcode because both of those rules depend on it.
		String countryCode = this.CountryC.getZalrotroElementValue();
		if ((countryCode == null) || (countryCode.isEmpty())) {
			CountryC.setErrorDisplay("error");
			throw new Exception ("Error, Payee country is required.");
		}
		CountryC.setErrorDisplay(null);
		
		val = this.StateOrTerritoryC.getZalrotroElementValue();
		// Only the exact lowercase "au" counts as Australian. There a blank state fails; for any
		// other code a filled-in state fails.
		if (countryCode.equals ("au")) {
			if ((val == null) || (val.isEmpty())) {
				StateOrTerritoryC.setErrorDisplay("error");
				throw new Exception ("Error, Payee state is required for Australian addresses.");
			}
		} else if ((val != null) && (!val.isEmpty())) {
			StateOrTerritoryC.setErrorDisplay("error");
			throw new Exception ("Error, Payee state must be blank for overseas addresses.");
		}
		StateOrTerritoryC.setErrorDisplay(null);
		
		val = this.PostcodeT.getZalrotroElementValue();
		// Same rule as the state: the postcode is required for "au" and must be blank for any
		// other country.
		if (countryCode.equals ("au")) {
			if ((val == null) || (val.isEmpty())) {
				PostcodeT.setErrorDisplay("error");
				throw new Exception ("Error, Payee postcode is required for Australian addresses.");
			}
		} else if ((val != null) && (!val.isEmpty())) {
			PostcodeT.setErrorDisplay("error");
			throw new Exception ("Error, Payee postcode must be blank for overseas addresses.");
		}
		PostcodeT.setErrorDisplay(null);
		
		// The remaining checks each require a non-empty value from one combo, and they run in
		// on-screen order from residency through to the declaration indicator.
		val = this.ResidencyTaxPurposesPersonStatusC.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			ResidencyTaxPurposesPersonStatusC.setErrorDisplay("error");
			throw new Exception("Error, Payee residency status is required.");
		}
		ResidencyTaxPurposesPersonStatusC.setErrorDisplay(null);
		
		val = this.PaymentBasisC.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			PaymentBasisC.setErrorDisplay("error");
			throw new Exception("Error, Payee payment basis is required.");
		}
		PaymentBasisC.setErrorDisplay(null);
		
		val = this.TaxOffsetClaimTaxFreeThresholdI.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			TaxOffsetClaimTaxFreeThresholdI.setErrorDisplay("error");
			throw new Exception("Error, Payee claim tax free threshold is required.");
		}
		TaxOffsetClaimTaxFreeThresholdI.setErrorDisplay(null);
		
		val = this.IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI.setErrorDisplay("error");
			throw new Exception("Error, Payee study and training loan repayment indicator is required.");
		}
		IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI.setErrorDisplay(null);
		
		val = this.StudentLoanStudentFinancialSupplementSchemeI.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			StudentLoanStudentFinancialSupplementSchemeI.setErrorDisplay("error");
			throw new Exception("Error, Payee student financial supplement indicator is required.");
		}
		StudentLoanStudentFinancialSupplementSchemeI.setErrorDisplay(null);
		
		val = this.StatementAcceptedI.getZalrotroElementValue();
		if ((val == null) || (val.isEmpty())) {
			StatementAcceptedI.setErrorDisplay("error");
			throw new Exception("Error, Payee declaration statement accepted indicator is required.");
		}
		StatementAcceptedI.setErrorDisplay(null);
		
		// Reached only after every check above has passed and cleared its marker.
		return true;
	}
}
