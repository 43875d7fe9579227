/*
 * Edits one TPAR record in a JavaFX form and writes it out as a fixed-width lodgement text file.
 * initialize builds the DOM builder that every later method uses, so it must run before
 * setTPARElement, saveTPARE or saveTPARLodgeFile. setTPARElement turns the TPAR into a DOM
 * document to fill the inherited form fields, and saveTPARE goes the other way: it builds a
 * document from the fields and loads it back into the same TPAR before handing it to
 * ApplicationController to persist. The current TPAR's status decides which of the save and
 * unlodge buttons is enabled. saveTPARLodgeFile reads the TPAR, its counterparty transactions and
 * application metadata. It writes records through writePad and then marks the TPAR lodge_complete.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Address;
import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.ElectronicContact;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.TPARElectronicContact;
import au.com.zalrotro.trn.TPARIntermediary;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.CharBuffer;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Form controller whose inherited clear, load, build, enable and disable methods work over the
 * FXML-injected labelled fields below, moving values between those fields and a DOM document.
 */
public class TPAREditController extends ZalrotroBranchController {
	@FXML private Label error_message;

	@FXML private TitledPane busaddrtp;

	/**
	 * Application-level controller used here for status-bar messages, the business master file,
	 * persisting the TPAR, creating the output file, the lodge environment, software identity and
	 * the counterparty transaction list.
	 */
	private ApplicationController xbrlFileController = null;
	
	/**
	 * Set once in initialize and stays null if that step failed, so every later newDocument call
	 * depends on initialize having succeeded.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * TPAR currently shown; it is replaced in place by saveTPARE when the form is loaded back into
	 * it.
	 */
	private TPAR tpar = null;
	
	/**
	 * Intermediary (agent) section, shown only when setProfile finds a non-empty agent ABN.
	 */
	@FXML private ZalrotroVBox intermediaryvbox;

	private boolean isagent = false;
	
	/**
	 * Status chosen on the form; saveTPARE copies it into the TPAR, and saveTPARLodgeFile reads it
	 * to decide whether to mark the TPAR complete.
	 */
	@FXML private ZalrotroLabelDocumentStatusCombo TPARStatus;
	@FXML private ZalrotroLabelDateTimeLabel       TPARDateTime;
	@FXML private ZalrotroLabelDateLabel           TPARStartDate;
	@FXML private ZalrotroLabelDateLabel           TPAREndDate;
	@FXML private ZalrotroLabelLabel               ReportTargetFinancialYear;

	@FXML private ZalrotroLabelLabel               PayerLegalOrganisationNameT;
	@FXML private ZalrotroLabelLabel               PayerTradingOrganisationNameT;
	@FXML private ZalrotroLabelLabel               IdentifiersAustralianBusinessNumberIdentifier;
	@FXML private ZalrotroLabelLabel               OrganisationDetailsOrganisationBranchCode;
	@FXML private ZalrotroLabelLabel               Line1T;
	@FXML private ZalrotroLabelLabel               Line2T;
	@FXML private ZalrotroLabelLabel               LocalityNameT;
	@FXML private ZalrotroLabelLabel               StateOrTerritoryC;
	@FXML private ZalrotroLabelLabel               PostcodeT;
	@FXML private ZalrotroLabelLabel               CountryC;
	@FXML private ZalrotroLabelLabel               BusLine1T;
	@FXML private ZalrotroLabelLabel               BusLine2T;
	@FXML private ZalrotroLabelLabel               BusLocalityNameT;
	@FXML private ZalrotroLabelLabel               BusStateOrTerritoryC;
	@FXML private ZalrotroLabelLabel               BusPostcodeT;
	@FXML private ZalrotroLabelLabel               BusCountryC;
	@FXML private ZalrotroLabelLabel               ContactName;
	@FXML private ZalrotroLabelLabel               TelephoneAreaC;
	@FXML private ZalrotroLabelLabel               TelephoneMinimalN;
	@FXML private ZalrotroLabelText                FacsimileAreaCode;
	@FXML private ZalrotroLabelText                FacsimileMinimalNumber;
	@FXML private ZalrotroLabelLabel               ElectronicMailAddressT;

	@FXML private ZalrotroLabelLabel               TPARIntermediaryOrganisationName;
	@FXML private ZalrotroLabelLabel               IntermediaryAustralianBusinessNumber;
	@FXML private ZalrotroLabelText                TPARIntermediaryFileReference;
	
	@FXML private ZalrotroLabelLabel               AgentContactName;
	@FXML private ZalrotroLabelLabel               AgentTelephoneAreaC;
	@FXML private ZalrotroLabelLabel               AgentTelephoneMinimalN;
	@FXML private ZalrotroLabelText                AgentFacsimileAreaCode;
	@FXML private ZalrotroLabelText                AgentFacsimileMinimalNumber;
	@FXML private ZalrotroLabelLabel               AgentElectronicMailAddressT;
	
	@FXML private ZalrotroLabelLabel               AgentBUSLine1T;
	@FXML private ZalrotroLabelLabel               AgentBUSLine2T;
	@FXML private ZalrotroLabelLabel               AgentBUSLocalityNameT;
	@FXML private ZalrotroLabelLabel               AgentBUSStateOrTerritoryC;
	@FXML private ZalrotroLabelLabel               AgentBUSPostcodeT;
	@FXML private ZalrotroLabelLabel               AgentBUSCountryC;
				
	@FXML private ZalrotroLabelLabel               AgentPOSLine1T;
	@FXML private ZalrotroLabelLabel               AgentPOSLine2T;
	@FXML private ZalrotroLabelLabel               AgentPOSLocalityNameT;
	@FXML private ZalrotroLabelLabel               AgentPOSStateOrTerritoryC;
	@FXML private ZalrotroLabelLabel               AgentPOSPostcodeT;
	@FXML private ZalrotroLabelLabel               AgentPOSCountryC;

	/**
	 * Save and unlodge are kept in opposite enabled states: save while the TPAR is editable,
	 * unlodge once it is locked.
	 */
	@FXML private Button savebutton;
	@FXML private Button unlodgebutton;
			
	/**
	 * The controller is built with its application controller rather than by FXML, so
	 * xbrlFileController is set before initialize runs.
	 */
	public TPAREditController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * Namespace awareness is switched on so that element namespaces survive the round trip between
	 * the TPAR and the form fields; a failure is shown on the form and in the status bar rather
	 * than thrown.
	 */
	@Override
    public void initialize(URL url, ResourceBundle rb) {		
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
        	e.printStackTrace();
        	error_message.setText(e.getMessage());
        	xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

	/**
	 * Messages and form fields are cleared before the null check, so passing null blanks the form.
	 * Otherwise the TPAR writes itself into a fresh document, and the root element fills the
	 * fields.
	 */
	public void setTPARElement(TPAR tpar) throws Exception {
		this.tpar = tpar;
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		clearZalrotroXBRL();
		if (tpar == null) return;
		Document cdoc = dBuilder.newDocument();
		tpar.appendToElement(cdoc);
		loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
		
		String status = tpar.getTPARStatus();
		// A lodge_complete TPAR is shown read-only, with only unlodge available; any other or null
		// status leaves the form editable.
		if (status != null && status.equals("lodge_complete")) {
			disableZalrotroXBRL();
			savebutton.disableProperty().set(true);
			unlodgebutton.disableProperty().set(false);
			
		} else {
			enableZalrotroXBRL();
	        // The timestamp is reset to the current time each time an editable TPAR is shown. The
	        // financial year is the calendar year of the end date: an end date of 30 June 2024
	        // gives "2024". If the end date is empty, the year is left as loaded.
	        TPARDateTime.setDateTimeToNow();
	        LocalDate ld = TPAREndDate.getLocalDate();
	        if (ld != null) {
	        	ReportTargetFinancialYear.setZalrotroElementValue(""+ld.getYear());
	        }
	        
	        // For an editable TPAR, payer name, ABN, branch, addresses and contact are overwritten
	        // from the current business master file, so these values track the master data rather
	        // than what was saved in the TPAR.
	        BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
	        if (bmf != null) {
	        	PayerLegalOrganisationNameT.setZalrotroElementValue(bmf.getBusinessLegalName());
	        	PayerTradingOrganisationNameT.setZalrotroElementValue(bmf.getBusinessTradingName());
	        	IdentifiersAustralianBusinessNumberIdentifier.setZalrotroElementValue(bmf.getBusinessABN());
	        	OrganisationDetailsOrganisationBranchCode.setZalrotroElementValue(bmf.getBusinessABNBranch());
	        	TFND0004AddressDetailsBusiness addr = bmf.getBusinessPostalAddress();
	        	if (addr != null) {
	        		Line1T.setZalrotroElementValue(addr.getLine1T());
	        		Line2T.setZalrotroElementValue(addr.getLine2T());
	        		LocalityNameT.setZalrotroElementValue(addr.getLocalityNameT());
	        		StateOrTerritoryC.setZalrotroElementValue(addr.getStateOrTerritoryC());
	        		PostcodeT.setZalrotroElementValue(addr.getPostcodeT());
	        		CountryC.setZalrotroElementValue(addr.getCountryC());
	        	}
	        	// The business (street) address fills the Bus* fields separately from the postal
	        	// address above; a null address leaves the loaded values in place.
	        	addr = bmf.getBusinessBusinessAddress();
	        	if (addr != null) {
	        		BusLine1T.setZalrotroElementValue(addr.getLine1T());
	        		BusLine2T.setZalrotroElementValue(addr.getLine2T());
	        		BusLocalityNameT.setZalrotroElementValue(addr.getLocalityNameT());
	        		BusStateOrTerritoryC.setZalrotroElementValue(addr.getStateOrTerritoryC());
	        		BusPostcodeT.setZalrotroElementValue(addr.getPostcodeT());
	        		BusCountryC.setZalrotroElementValue(addr.getCountryC());
	        	}
	        	// Only name, telephone and email come from the master file; the facsimile fields
	        	// are editable text and keep the TPAR's own values.
	        	ElectronicContact ec = bmf.getBusinessElectronicContact();
	        	if (ec != null) {
	        		ContactName.setZalrotroElementValue(ec.getPersonUnstructuredNameFullNameT());
	        		TelephoneAreaC.setZalrotroElementValue(ec.getTelephoneAreaC());
	        		TelephoneMinimalN.setZalrotroElementValue(ec.getTelephoneMinimalN());
	        		ElectronicMailAddressT.setZalrotroElementValue(ec.getElectronicMailAddressT());
	        	}
	        }
	        
			savebutton.disableProperty().set(false);
			unlodgebutton.disableProperty().set(true);
		}
	}

	/**
	 * Moves the TPAR back to "created", saves it, then reloads it through setTPARElement, which
	 * re-enables editing, refreshes the timestamp and swaps the button states.
	 */
	@FXML
	private void unlodge() {
		if (tpar == null) return;
		try {
			tpar.setTPARStatus("created");
			xbrlFileController.saveTPAR(tpar);
			setTPARElement(tpar);
			
		} catch (Exception e) {
        	error_message.setText(e.getMessage());
        	xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * A non-empty agent ABN shows the intermediary section and hides the business address pane;
	 * setManaged(false) also takes the hidden node out of layout so it leaves no gap. Agent values
	 * come from the profile, and a null sub-object leaves its fields unchanged.
	 */
	public void setProfile(Profile profile) throws Exception {
		if (profile != null) {
			String abn = profile.getAgentABN();
			if (abn != null && !abn.isEmpty()) {
				isagent = false;
				intermediaryvbox.setVisible(true);
				intermediaryvbox.setManaged(true);
				busaddrtp.setVisible(false);
				busaddrtp.setManaged(false);
				AgentDetails ad = profile.getAgentDetails();
				if (ad != null) {
					TPARIntermediaryOrganisationName.setZalrotroElementValue(ad.getAgentLegalName());
				}
				IntermediaryAustralianBusinessNumber.setZalrotroElementValue(profile.getAgentABN());
				
				ProfileElectronicContact pec = profile.getAgentElectronicContact();
				if (pec != null) {
					AgentContactName.setZalrotroElementValue(pec.getPersonUnstructuredNameFullNameT());
					AgentTelephoneAreaC.setZalrotroElementValue(pec.getTelephoneAreaC());
					AgentTelephoneMinimalN.setZalrotroElementValue(pec.getTelephoneMinimalN());
					AgentElectronicMailAddressT.setZalrotroElementValue(pec.getElectronicMailAddressT());
				}
    			TFND0004AddressDetailsBusiness addr = profile.getAgentBusinessAddress();
    			if (addr != null) {
    				AgentBUSLine1T.setZalrotroElementValue(addr.getLine1T());
    				AgentBUSLine2T.setZalrotroElementValue(addr.getLine2T());
    				AgentBUSLocalityNameT.setZalrotroElementValue(addr.getLocalityNameT());
    				AgentBUSStateOrTerritoryC.setZalrotroElementValue(addr.getStateOrTerritoryC());
    				AgentBUSPostcodeT.setZalrotroElementValue(addr.getPostcodeT());
    				AgentBUSCountryC.setZalrotroElementValue(addr.getCountryC());
    			}
    			addr = profile.getAgentPostalAddress();
    			if (addr != null) {
    				AgentPOSLine1T.setZalrotroElementValue(addr.getLine1T());
    				AgentPOSLine2T.setZalrotroElementValue(addr.getLine2T());
    				AgentPOSLocalityNameT.setZalrotroElementValue(addr.getLocalityNameT());
    				AgentPOSStateOrTerritoryC.setZalrotroElementValue(addr.getStateOrTerritoryC());
    				AgentPOSPostcodeT.setZalrotroElementValue(addr.getPostcodeT());
    				AgentPOSCountryC.setZalrotroElementValue(addr.getCountryC());
    			}
				
			} else {
				// A profile without an agent ABN, and a null profile, both show the business
				// address pane and hide the intermediary section.
				isagent = false;
				intermediaryvbox.setVisible(false);
				intermediaryvbox.setManaged(false);
				busaddrtp.setVisible(true);
				busaddrtp.setManaged(true);
			}
			
		} else {
			isagent = false;
			intermediaryvbox.setVisible(false);
			intermediaryvbox.setManaged(false);
			busaddrtp.setVisible(true);
			busaddrtp.setManaged(true);
		}
	}

	/**
	 * Only a TPAR whose stored status is null or "created" may be saved; any other value throws
	 * before anything is changed.
	 */
	private void saveTPARE() throws Exception {
		String savedStatus = tpar.getTPARStatus();
		if (savedStatus != null && !savedStatus.equals("created")) {
			throw new Exception("Error, you cannot modify this TPAR as it's status is not Created.");
		}
		// The whole form, including the status combo, is built into a new document and loaded into
		// the TPAR, so the TPAR takes whatever status the form currently holds.
		Document resultDoc = dBuilder.newDocument();
		super.buildZalrotroXBRL(resultDoc, null);
		if (tpar == null) {
			throw new Exception("Error, TPAR is null");
		}
		tpar.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
		xbrlFileController.saveTPAR(tpar);
		
		String status = tpar.getTPARStatus();
		// The status just saved decides the lock: choosing lodge_complete on the form and saving,
		// for example, disables editing and enables unlodge.
		if (status != null && !status.equals("created")) {
			disableZalrotroXBRL();
			savebutton.disableProperty().set(true);
			unlodgebutton.disableProperty().set(false);
			
		} else {
			enableZalrotroXBRL();
			savebutton.disableProperty().set(false);
			unlodgebutton.disableProperty().set(true);
		}
	}

	@FXML
	private void saveTPAR() {
		try {
	    	saveTPARE();
			error_message.setText("Saved");
			
		} catch (Exception e) {
        	error_message.setText(e.getMessage());
        	xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		} 
	}
	
	@FXML
	private void gotoCounterpartyTPARList() {
		xbrlFileController.gotoCounterpartyTPARList(tpar);
	}
	
	@FXML
	private void saveTPARLodgeFile() {
		File file = null;
		try {
			// Dates are written as day, month, year with no separators: 30 June 2024 becomes
			// "30062024".
			DateTimeFormatter f = DateTimeFormatter.ofPattern("ddMMuuuu");
			String saveFileName="TPAR.txt"; 

			file = xbrlFileController.createOtherFile(saveFileName);

			// Counts every record written, including the final total record, for the file-total
			// field.
			int recordcount = 0;
			
			Writer w = null;
			try {
				w = new BufferedWriter(new FileWriter(file));

				w.write("996IDENTREGISTER1");
				recordcount++;
				
				// An intermediary with a null or empty ABN is treated as absent, so the file is
				// laid out for self-lodgement; this choice drives all three register records.
				TPARIntermediary agent = tpar.getTPARIntermediary();
				if (agent != null) {
					String abn = agent.getIntermediaryAustralianBusinessNumber();
					if (abn == null || abn.isEmpty()) agent = null;
				}
				if (agent != null) {
					writePad(w, 11, true, '0', agent.getIntermediaryAustralianBusinessNumber(), "Agent ABN"); 
				} else {
					writePad(w, 11, true, '0', tpar.getIdentifiersAustralianBusinessNumberIdentifier(), "Business ABN"); 
				}
				
				String env = xbrlFileController.getLodgeEnvironment();
				// Only the exact value "prod" marks the file "P"; any other or null environment
				// gives "T".
				if (env != null && env.equals("prod")) w.write("P"); else w.write("T");
				
				writePad(w, 8, true, '0', f.format(tpar.getTPAREndDateAsDate()), "End date"); 
				w.write("PCMFPAIVV02.0");
				writePad(w, 946, false, null, null, "Pad"); 

				
				w.write("996IDENTREGISTER2");
				recordcount++;
				
				TPARElectronicContact ec = null;
				if (agent != null) {
					// Register record 2 holds the lodging party's name and contact: the agent's
					// when there is one, otherwise the payer's. A missing contact for that party
					// stops the whole file.
					writePad(w, 200, false, null, agent.getTPARIntermediaryOrganisationName(), "Agent organisation name"); 
					ec = agent.getTPARElectronicContact();
					if (ec == null) {
						throw new Exception("Error, agent electronic contact details are required");
					}
					writePad(w, 38, false, null, ec.getContactName(), "Agent contact name"); 
					writePad(w, 15, false, null, ec.getFullTelephoneNumber(), "Agent telephone number"); 
					writePad(w, 15, false, null, ec.getFullFacsimileNumber(), "Agent facsimile number"); 
					
				} else {
					writePad(w, 200, false, null, tpar.getPayerLegalOrganisationNameT(), "Payer legal name"); 
					ec = tpar.getPayerElectronicContact();
					if (ec == null) {
						throw new Exception("Error, business electronic contact details are required");
					}
					writePad(w, 38, false, null, ec.getContactName(), "Payer contact name"); 
					writePad(w, 15, false, null, ec.getFullTelephoneNumber(), "Payer telephone number"); 
					writePad(w, 15, false, null, ec.getFullFacsimileNumber(), "Payer facsimile number"); 
				}
				
				writePad(w, 16, false, null, tpar.getSenderFileReference(), "Sender file reference"); 
				// Record 2 totals 17 + 200 + 38 + 15 + 15 + 16 + 695 = 996 characters.
				writePad(w, 695, false, null, null, "Pad"); 

				w.write("996IDENTREGISTER3");
				recordcount++;
				
				// Register record 3 holds the lodging party's business and postal addresses and
				// email. An agent must supply both addresses and a contact. For self-lodgement
				// only the payer business address is required.
				if (agent != null) {
					TFND0004AddressDetailsBusiness addr = agent.getTPARIntermediaryBUSAddressDetails();
					if (addr == null) {
						throw new Exception("Error, agent business address is required");
					}
					writePad(w, 38, false, null, addr.getLine1T(), "Agent business address line 1"); 
					writePad(w, 38, false, null, addr.getLine2T(), "Agent business address line 2"); 
					writePad(w, 27, false, null, addr.getLocalityNameT(), "Agent business address locality"); 
					writePad(w, 3, false, null, addr.getStateOrTerritoryC(), "Agent business address state"); 
					String cc = addr.getCountryC();
					// A country code other than "au" writes postcode "9999" and the country name
					// cut to 20 characters. A null code or "au" writes the real postcode and
					// "Australia".
					if (cc != null && !cc.equals("au")) {
						writePad(w, 4, true, '0', "9999", "Agent business address postcode");
						String str = addr.getCountryName(addr.getCountryC());
						if (str != null && str.length() > 20) str = str.substring(0, 20);
						writePad(w, 20, false, null, str, "Agent business address country");
					} else {
						writePad(w, 4, true, '0', addr.getPostcodeT(), "Agent business address postcode");
						writePad(w, 20, false, null, "Australia", "Agent business address country"); 
					}
					
					addr = agent.getTPARIntermediaryPOSAddressDetails();
					if (addr == null) {
						throw new Exception("Error, agent postal address is required");
					}
					writePad(w, 38, false, null, addr.getLine1T(), "Agent postal address line 1"); 
					writePad(w, 38, false, null, addr.getLine2T(), "Agent postal address line 2"); 
					writePad(w, 27, false, null, addr.getLocalityNameT(), "Agent postal address locality"); 
					writePad(w, 3, false, null, addr.getStateOrTerritoryC(), "Agent postal address state"); 
					cc = addr.getCountryC();
					if (cc != null && !cc.equals("au")) {
						writePad(w, 4, true, '0', "9999", "Agent postal address postcode");
						String str = addr.getCountryName(addr.getCountryC());
						if (str != null && str.length() > 20) str = str.substring(0, 20);
						writePad(w, 20, false, null, str, "Agent postal address country");
					} else {
						writePad(w, 4, true, '0', addr.getPostcodeT(), "Agent postal address postcode");
						writePad(w, 20, false, null, "Australia", "Agent postal address country"); 
					}
					
					ec = agent.getTPARElectronicContact();
					if (ec == null) {
						throw new Exception("Error, agent electronic contact details are required");
					}
					writePad(w, 76, false, null, ec.getElectronicMailAddressT(), "Agent email address"); 

				} else {
					TFND0004AddressDetailsBusiness addr = tpar.getPayerBusinessAddressDetails();
					if (addr == null) {
						throw new Exception("Error, payer business address is required for self lodge");
					}
					writePad(w, 38, false, null, addr.getLine1T(), "Payer business address line 1"); 
					writePad(w, 38, false, null, addr.getLine2T(), "Payer business address line 2"); 
					writePad(w, 27, false, null, addr.getLocalityNameT(), "Payer business address locality"); 
					writePad(w, 3, false, null, addr.getStateOrTerritoryC(), "Payer business address state"); 
					String cc = addr.getCountryC();
					if (cc != null && !cc.equals("au")) {
						writePad(w, 4, true, '0', "9999", "Payer business address postcode");
						String str = addr.getCountryName(addr.getCountryC());
						if (str != null && str.length() > 20) str = str.substring(0, 20);
						writePad(w, 20, false, null, str, "Payer business address country");
					} else {
						writePad(w, 4, true, '0', addr.getPostcodeT(), "Payer business address postcode");
						writePad(w, 20, false, null, "Australia", "Payer business address country"); 
					}
					
					// For self-lodgement the postal address block is written blank, with postcode
					// "0000", keeping the record at its fixed width.
					writePad(w, 38, false, null, null, "Payer postal address line 1"); 
					writePad(w, 38, false, null, null, "Payer postal address line 2"); 
					writePad(w, 27, false, null, null, "Payer postal address locality"); 
					writePad(w, 3, false, null, null, "Payer postal address state"); 
					writePad(w, 4, true, '0', "0000", "Payer postal address postcode");
					writePad(w, 20, false, null, null, "Payer postal address country"); 
					
					// A payer without a contact gets a blank email here rather than an error.
					ec = tpar.getPayerElectronicContact();
					if (ec == null) {
						writePad(w, 76, false, null, null, "Payer email address"); 
					} else {
						writePad(w, 76, false, null, ec.getElectronicMailAddressT(), "Payer email address"); 
					}					
				}
				// Record 3 totals 17 + 130 + 130 + 76 + 643 = 996 characters, where each address
				// block is 38 + 38 + 27 + 3 + 4 + 20 = 130.
				writePad(w, 643, false, null, null, "Pad"); 

				w.write("996IDENTITY");
				recordcount++;

				
				// The identity record always describes the payer, even when an agent lodges.
				writePad(w, 11, true, '0', tpar.getIdentifiersAustralianBusinessNumberIdentifier(), "Payer ABN"); 
				writePad(w, 3, true, '0', tpar.getOrganisationDetailsOrganisationBranchCode(), "Payer ABN branch code"); 
				writePad(w, 4, true, '0', tpar.getReportTargetFinancialYear(), "Financial year"); 
				writePad(w, 200, false, null, tpar.getPayerLegalOrganisationNameT(), "Payer legal name"); 
				writePad(w, 200, false, null, tpar.getPayerTradingOrganisationNameT(), "Payer trading name"); 
				
				// Unlike the register records, the payer postal address is mandatory here whoever
				// lodges.
				TFND0004AddressDetailsBusiness addr = tpar.getPayerAddressDetails();
				if (addr == null) {
					throw new Exception("Error, payer postal address is required");
				}
				writePad(w, 38, false, null, addr.getLine1T(), "Payer address line 1"); 
				writePad(w, 38, false, null, addr.getLine2T(), "Payer address line 2"); 
				writePad(w, 27, false, null, addr.getLocalityNameT(), "Payer address locality"); 
				writePad(w, 3, false, null, addr.getStateOrTerritoryC(), "Payer address state"); 
				String cc = addr.getCountryC();
				if (cc != null && !cc.equals("au")) {
					writePad(w, 4, true, '0', "9999", "Payer address postcode");
					String str = addr.getCountryName(addr.getCountryC());
					if (str != null && str.length() > 20) str = str.substring(0, 20);
					writePad(w, 20, false, null, str, "Payer address country");
				} else {
					writePad(w, 4, true, '0', addr.getPostcodeT(), "Payer address postcode");
					writePad(w, 20, false, null, "Australia", "Payer address country"); 
				}
				
				ec = tpar.getPayerElectronicContact();

				// A missing payer contact writes blank contact fields instead of failing.
				if (ec == null) {
					writePad(w, 38, false, null, null, "Payer contact name"); 
					writePad(w, 15, false, null, null, "Payer contact telephone number"); 
					writePad(w, 15, false, null, null, "Payer contact facsimile name"); 
					writePad(w, 76, false, null, null, "Payer email address");				
					
				} else {
					writePad(w, 38, false, null, ec.getContactName(), "Payer contact name"); 
					writePad(w, 15, false, null, ec.getFullTelephoneNumber(), "Payer contact telephone number"); 
					writePad(w, 15, false, null, ec.getFullFacsimileNumber(), "Payer contact facsimile name"); 
					writePad(w, 76, false, null, ec.getElectronicMailAddressT(), "Payer email address"); 					
				}
				writePad(w, 293, false, null, null, "Pad"); 


				w.write("996SOFTWARE");
				recordcount++;
				
				// The software field is "COMMERCIAL", company name, product name and version
				// joined by single spaces and fitting 80 characters.
				String coyname = xbrlFileController.getCompanyNameSBR();
				String prodname = xbrlFileController.getProductName();
				String version = xbrlFileController.getVersionNumber();
				String commercial = "COMMERCIAL";
				// The 3 reserves the three joining spaces. With a 10-character company name and a
				// 5-character version, prodlen is 80 - 10 - 10 - 5 - 3 = 52. A 60-character
				// product name is then cut to 52, giving exactly 80.
				int prodlen = 80 - commercial.length() - coyname.length() - version.length() - 3;
				String prodtype = null;
				if (prodlen > 0) { // only add prodname if have room, better to have something valid rather than truncated to make it fit.
					if (prodlen > prodname.length()) {
						prodlen = prodname.length();
					}					
					prodtype = commercial+" "+coyname+" "+prodname.substring(0, prodlen)+" "+version;
				} else {
					// With no room at all the product name is dropped; the cut to 80 below still
					// covers a company name and version that alone exceed the width.
					prodtype = commercial+" "+coyname+" "+version;
				}
				if (prodtype.length() > 80) prodtype = prodtype.substring(0, 80);
				writePad(w, 80, false, null, prodtype, "Software product type"); 
				writePad(w, 905, false, null, null, "Pad"); 

				
				
				// Payee records come from the counterparty transactions filed under this TPAR's
				// number.
				ArrayList<Transaction> payeetrns = xbrlFileController.getCounterpartyTPARTransactionList(tpar.getTPARNumber());
				
				// Each payee's failure is stored on that counterparty and the loop carries on, so
				// every faulty payee gets a message. Only the first exception is rethrown
				// afterwards, which also discards the file.
				Exception firste = null;
				for(Transaction pt:payeetrns) {
					CounterpartyTPAR ct = pt.getCounterpartyTPAR();
					
					try {
						w.write("996DPAIVS");
						recordcount++;
						
						// Numeric fields are padded on the left with zeros: a gross amount of
						// "12345" becomes "00000012345" in its 11 characters.
						writePad(w, 11, true, '0', ct.getPayeeIdentifiersAustralianBusinessNumberIdentifier(), "Payee ABN"); 
						writePad(w, 30, false, null, ct.getFamilyNameT(), "Payee family name"); 
						writePad(w, 15, false, null, ct.getGivenNameT(), "Payee given name"); 
						writePad(w, 15, false, null, ct.getOtherGivenNameT(), "Payee other given name"); 
						writePad(w, 200, false, null, ct.getPayeeLegalOrganisationName(), "Payee organisation legal name"); 
						writePad(w, 200, false, null, ct.getPayeeTradingOrganisationName(), "Payee organisation trading name"); 
						
						// A payee without an address gets a blank address block whose postcode is
						// "0000".
						Address ctaddr = ct.getAddressDetails();
						if (ctaddr != null) {
						writePad(w, 38, false, null, ctaddr.getAddressLine1(), "Payee address line 1"); 
						writePad(w, 38, false, null, ctaddr.getAddressLine2(), "Payee address line 2"); 
						writePad(w, 27, false, null, ctaddr.getAddressLocality(), "Payee suburb"); 
						writePad(w, 3, false, null, ctaddr.getAddressState(), "Payee state"); 
						writePad(w, 4, true, '0', ctaddr.getAddressPostcode(), "Payee postcode"); 
						writePad(w, 20, false, null, ctaddr.getAddressCountry(), "Payee country"); 
							
						} else {
							writePad(w, 38, false, null, null, "Payee address line 1"); 
							writePad(w, 38, false, null, null, "Payee address line 2"); 
							writePad(w, 27, false, null, null, "Payee suburb"); 
							writePad(w, 3, false, null, null, "Payee state"); 
							writePad(w, 4, true, '0', null, "Payee postcode"); 
							writePad(w, 20, false, null, null, "Payee country"); 
						}
						
						TPARElectronicContact ctec = ct.getPayeeElectronicContact();
						if (ctec != null) {
							writePad(w, 15, false, null, ctec.getFullTelephoneNumber(), "Payee telephone number"); 
							
						} else {
							writePad(w, 15, false, null, null, "Payee telephone number"); 						
						}
						writePad(w, 6, true, '0', ct.getPayeeFinancialInstitutionAccountBankStateBranchNumber(), "Payee bank account BSB"); 
						writePad(w, 9, true, '0', ct.getPayeeFinancialInstitutionAccountNumber(), "Payee bank account number"); 
						
						
						writePad(w, 11, true, '0', ct.getPayeeIncomeBusinessPaymentGrossAmount(), "Payee gross amount"); 
						writePad(w, 11, true, '0', ct.getPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount(), "Payee tax amount"); 
						writePad(w, 11, true, '0', ct.getPayeeGoodsAndServicesTaxLiabilityAmount(), "Payee gst amount"); 
						writePad(w, 1, false, null, ct.getPayeePaymentType(), "Payee payment type"); 
						LocalDate dop = ct.getPayeeDateOfGrantPaymentAsDate();
						if (dop == null) {
							// A missing grant payment date is written as eight zeros.
							writePad(w, 8, true, '0', null, "Payee date of grant payment"); 							
						} else {
							writePad(w, 8, true, '0', f.format(dop), "Payee date of grant payment"); 
						}
						writePad(w, 200, false, null, ct.getPayeeNameOfGrantProgram(), "Payee name of grant program"); 
						
						if (ctec != null) {
							writePad(w, 76, false, null, ctec.getElectronicMailAddressT(), "Payee email address"); 
							
						} else {
							writePad(w, 76, false, null, null, "Payee email address"); 
						}
						
						// "true" becomes "Y" and "false" becomes "N"; any other value passes
						// through unchanged and fails in writePad if longer than one character.
						String stm = ct.getPayeeStatementByASupplier();
						if (stm != null && stm.equals("true")) {
							stm = "Y";
						} else if (stm != null && stm.equals("false")) {
							stm = "N";
						}
						writePad(w, 1, false, null, stm, "Payee statement by a supplier");
						
						// "true" becomes "A" and "false" becomes "O", with other values passed
						// through as for the supplier statement.
						String amend = ct.getPayeeReportAmendmentIndicator();
						if (amend != null && amend.equals("true")) {
							amend = "A";
						} else if (amend != null && amend.equals("false")) {
							amend = "O";
						}
						
						writePad(w, 1, false, null, amend, "Payee amendment indicator"); 
						// The payee record totals 9 + 471 + 130 + 15 + 15 + 33 + 1 + 8 + 200 + 76
						// + 1 + 1 + 36 = 996 characters.
						writePad(w, 36, false, null, null, "Pad");

						
					} catch (Exception e) {
						e.printStackTrace();
						ct.setErrorMessage(e.getMessage());
						if (firste == null) firste = e;
					}
				}
				
				if (firste != null) {
					throw firste;
				}
				
				// The total counts itself. With two payees the count is 5 + 2 + 1 = 8, written as
				// "00000008".
				w.write("996FILE-TOTAL");
				recordcount++;
				writePad(w, 8, true, '0', ""+recordcount, "Number of records"); 
				writePad(w, 975, false, null, null, null); 

			} finally {
				// The writer is closed here before the outer catch runs, so a failed file can then
				// be deleted.
				if (w != null) {
					w.close();
				}
			}
			
			// After a complete write the TPAR is marked lodge_complete and saved, unless the form
			// already shows that status. The save goes through saveTPARE's guard, so a stored
			// status other than null or "created" throws here and the new file is deleted.
			String status = TPARStatus.getZalrotroElementValue();
			if (status == null || !status.equals("lodge_complete")) {
				TPARStatus.setZalrotroElementValue("lodge_complete");
				saveTPARE();
			}
			xbrlFileController.setStatusBarMessage("Saved " + file.getPath());
						
		} catch (Exception e) {
        	error_message.setText(e.getMessage());
        	xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
			try {
				// Any failure, whether a field that is too long, missing details or a payee error,
				// removes the output file so no partial lodgement remains; a failed delete is only
				// printed.
				if (file != null) {
					Files.delete(file.toPath());
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes value at exactly length characters. A null value counts as empty, and a value longer
	 * than length throws with desc in the message. A shorter value is padded with padchar, a space
	 * when none is given, on the left or right as padleft says.
	 */
	private void writePad(Writer w, int length, boolean padleft, Character padchar, String value, String desc) throws Exception { 
		int vallen = 0;
		if (value != null) {
			vallen = value.length();
			if (vallen > length) {
			throw new Exception("Error, "+desc+" is too long, max length = "+length+", value length = "+vallen);
		}
	}
		if (value == null) {
			value = "";
		}
		if (vallen < length) { // pad it out to the correct length
			if (padchar == null) padchar = ' ';
			// A fresh CharBuffer holds length - vallen zero characters, which are swapped for the
			// pad character. For length 4 and value "800" with padchar '0' and padleft, the result
			// is "0800".
			String append = CharBuffer.allocate(length - vallen).toString().replace('\0', padchar);
			if (padleft) {
				value = append + value;
			} else {
				value = value + append;
			}
		}
		w.write(value);
	}
}
