/*
 * Shows one superannuation contribution record in a form, saves edits back to it, returns a lodged
 * record to an editable state, and exports the record with its per-member contribution
 * transactions as a CSV lodge file. Loading serializes the record into a DOM document and fills
 * the form widgets from it. Saving goes the other way: the form is built into a DOM document,
 * loaded into the record, and persisted through the ApplicationController. The record's status
 * decides whether the form is editable. The document builder made in initialize must exist before
 * any load, save or export.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BankAccount;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.ElectronicContact;
import au.com.zalrotro.trn.PaymentInstruction;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionEmployer;
import au.com.zalrotro.trn.SuperContributionMemberContribution;
import au.com.zalrotro.trn.SuperContributionMemberDetails;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.SuperContributionPayer;
import au.com.zalrotro.trn.SuperContributionSender;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.trn.TFND0004PersonNameDetailsCurrent;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroVBox;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Relies on inherited loadZalrotroXBRL, buildZalrotroXBRL, clearZalrotroXBRL, enableZalrotroXBRL
 * and disableZalrotroXBRL to move values between the FXML-bound Zalrotro widgets and DOM elements.
 */
public class SuperContributionEditController extends ZalrotroBranchController {

	@FXML
	private Label error_message;	
	@FXML
	private TitledPane busaddrtp;	
	
	/**
	 * Supplies persistence, status bar messages, navigation, file creation and the lookups of
	 * payees, counterparties and transactions used during export.
	 */
	private ApplicationController xbrlFileController = null;

	/**
	 * Namespace-aware builder set up once in initialize and reused for every load and save; it
	 * stays null if setup failed.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * The record being edited; it is null until setSuperContributionElement is called, and after a
	 * null argument.
	 */
	private SuperContribution sc = null;
	
	@FXML private ZalrotroVBox intermediaryvbox;

	private boolean isagent = false;
	
	/**
	 * Export reads this widget rather than the record to decide whether it must mark the record
	 * lodged and save it first.
	 */
	@FXML private ZalrotroLabelDocumentStatusCombo superContributionStatus;
	@FXML private ZalrotroLabelDateTimeLabel superContributionDateTime;
	@FXML private ZalrotroLabelDateLabel superContributionStartDate;
	@FXML private ZalrotroLabelDateLabel superContributionEndDate;
	
	@FXML private ZalrotroLabelLabel superContributionEmployerABN;
	@FXML private ZalrotroLabelLabel superContributionEmployerOrganisationName;

	@FXML private ZalrotroLabelLabel superContributionPayerABN;
	@FXML private ZalrotroLabelLabel superContributionPayerOrganisationName;

	@FXML private ZalrotroLabelLabel senderAustralianBusinessNumber;
	@FXML private ZalrotroLabelLabel superContributionSenderOrganisationName;
	@FXML private ZalrotroLabelLabel senderTelephoneNumber;
	@FXML private ZalrotroLabelLabel senderEmailAddress;
	@FXML private ZalrotroLabelLabel FamilyNameT;
	@FXML private ZalrotroLabelLabel GivenNameT;
	@FXML private ZalrotroLabelLabel OtherGivenNameT;

	@FXML private ZalrotroLabelLabel bsbNumber;
	@FXML private ZalrotroLabelLabel bankAccountNumber;
	@FXML private ZalrotroLabelLabel bankAccountName;

	@FXML private Button savebutton;

	@FXML private Button unlodgebutton;
	/**
	 * Formats payee payment totals with exactly two decimals and no grouping, for example 7.0
	 * becomes "7.00" and 1234.5 becomes "1234.50".
	 */
	protected DecimalFormat amountFormat;

	public SuperContributionEditController(ApplicationController xbrlFileController)
	{
		this.xbrlFileController = xbrlFileController;
		amountFormat = new DecimalFormat("#0.00");
		amountFormat.setRoundingMode(RoundingMode.HALF_UP);
	}
	
	/**
	 * If the builder cannot be created, the error goes to the label and the status bar, and later
	 * loads and saves have no builder to use.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Clears the messages and the form before anything else, so passing null leaves an empty form.
	 * Otherwise the record writes itself into a fresh document with appendToElement, and the form
	 * is filled from that document's root element. The save and unlodge buttons are then set so
	 * that exactly one of them is enabled.
	 */
	public void setSuperContributionElement(SuperContribution e) throws Exception
	{
		this.sc = e;
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		clearZalrotroXBRL();

		if (e == null)
		{
			return;
		}

		Document cdoc = dBuilder.newDocument();
		e.appendToElement(cdoc);
		loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
		
		String status = sc.getSuperContributionStatus();
		// A lodged record is shown read-only and can only be unlodged; any other status, including
		// null, can be edited and saved.
		if (status != null && status.equals("lodge_complete"))
		{
			disableZalrotroXBRL();
			savebutton.disableProperty().set(true);
			unlodgebutton.disableProperty().set(false);
		}
		else
		{
			enableZalrotroXBRL();
			// The date-time widget is stamped with the current time each time an editable record
			// is shown, so the next save stores that time.
			this.superContributionDateTime.setDateTimeToNow();
			savebutton.disableProperty().set(false);
			unlodgebutton.disableProperty().set(true);
		}

	}
	
	/**
	 * Sets the status to "created", persists the record, then reloads it through
	 * setSuperContributionElement so the form becomes editable and the buttons swap. Failures are
	 * shown on the label and the status bar.
	 */
	@FXML
	private void unlodge()
	{
		if (sc == null) return;
		
		try
		{
			this.sc.setSuperContributionStatus("created");
			xbrlFileController.saveSuperContribution(sc);
			setSuperContributionElement(sc);
		} catch (Exception e)
		{
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Prefills the form from the business master file and the profile. A null profile changes
	 * nothing. The employer, payer, bank and sender fields are filled only when a master file
	 * exists, but the three name fields are filled from the profile either way.
	 */
	public void setProfile(Profile profile) throws Exception
	{
		if (profile == null)
		{
		}
		else
		{
			BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
			if (bmf != null)
			{
				// The business fills both the employer and the payer, so both get the same ABN and
				// legal name.
				superContributionEmployerABN.setZalrotroElementValue(bmf.getBusinessABN());
				superContributionPayerABN.setZalrotroElementValue(bmf.getBusinessABN());
				
				superContributionEmployerOrganisationName.setZalrotroElementValue(bmf.getBusinessLegalName());
				superContributionPayerOrganisationName.setZalrotroElementValue(bmf.getBusinessLegalName());
				
				PaymentInstruction pi = bmf.getBusinessPaymentInstruction();
				
				// Without a payment instruction the bank fields are cleared, so values from an
				// earlier profile do not linger.
				if (pi == null)
				{
					bsbNumber.setZalrotroElementValue(null);
					bankAccountNumber.setZalrotroElementValue(null);
					bankAccountName.setZalrotroElementValue(null);
				}
				else
				{
					bsbNumber.setZalrotroElementValue(pi.getBSBNumber());
					bankAccountNumber.setZalrotroElementValue(pi.getBankAccountNumber());
					bankAccountName.setZalrotroElementValue(pi.getBankAccountName());
				}
				
				String abn = profile.getAgentABN();
				
				// An empty or missing agent ABN makes the business itself the sender; otherwise
				// the agent's ABN, legal name and contact details are used.
				if (abn == null || abn.isEmpty())
				{
					senderAustralianBusinessNumber.setZalrotroElementValue(bmf.getBusinessABN());
					superContributionSenderOrganisationName.setZalrotroElementValue(bmf.getBusinessLegalName());
					
					ElectronicContact ec = bmf.getBusinessElectronicContact();
					
					// When no contact record exists, the phone and email fields keep whatever they
					// held before.
					if (ec != null)
					{
						senderTelephoneNumber.setZalrotroElementValue(ec.getFullTelephoneNumber());
						senderEmailAddress.setZalrotroElementValue(ec.getElectronicMailAddressT());
					}
				}
				else
				{
					senderAustralianBusinessNumber.setZalrotroElementValue(profile.getAgentABN());

					AgentDetails ad = profile.getAgentDetails();
					if (ad != null)
					{
						superContributionSenderOrganisationName.setZalrotroElementValue(ad.getAgentLegalName());
					}

					ProfileElectronicContact ec = profile.getAgentElectronicContact();
					
					if (ec != null)
					{
						senderTelephoneNumber.setZalrotroElementValue(ec.getFullTelephoneNumber());
						senderEmailAddress.setZalrotroElementValue(ec.getElectronicMailAddressT());
					}
				}				
			}
			
			FamilyNameT.setZalrotroElementValue(profile.getLastName());
			GivenNameT.setZalrotroElementValue(profile.getFirstName());
			OtherGivenNameT.setZalrotroElementValue(profile.getOtherGivenNames());
		}
	}
	
	/**
	 * The status check uses the stored record, not the form, so a null status counts as editable.
	 * The form is built into a new document and loaded into the record, overwriting its values,
	 * and then persisted. The lock state is then chosen from the status the form just wrote into
	 * the record, so saving with the status widget set to "lodge_complete" locks the form.
	 */
	private void saveSuperContributionE() throws Exception
	{
		String savedStatus = this.sc.getSuperContributionStatus();
		if (savedStatus != null && !savedStatus.equals("created"))
		{
			throw new Exception("Error, you cannot modify this SuperContribution as it's status is not Created.");
		}
		
		
		// buildZalrotroXBRL receives a null parent, so the form's content becomes the root of this
		// new document, which the next steps read back.
		Document resultDoc = dBuilder.newDocument();
		super.buildZalrotroXBRL(resultDoc, null);

		if (sc == null)
		{
			throw new Exception("Error, Super Contribution is null");
		}
		
		this.sc.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());

		xbrlFileController.saveSuperContribution(sc);
		
		String status = sc.getSuperContributionStatus();
		// Here any status other than "created" locks the form, while setSuperContributionElement
		// locks only on "lodge_complete".
		if (status != null && !status.equals("created"))
		{
			disableZalrotroXBRL();
			savebutton.disableProperty().set(true);
			unlodgebutton.disableProperty().set(false);
		}
		else
		{
			enableZalrotroXBRL();
			savebutton.disableProperty().set(false);
			unlodgebutton.disableProperty().set(true);
		}
	}
	
	/**
	 * Button handler that wraps the save, showing "Saved" on success or the exception message on
	 * the label and status bar.
	 */
	@FXML
	private void saveSuperContribution()
	{
		try
		{
			saveSuperContributionE();
			error_message.setText("Saved");
		}
		catch (Exception e)
		{
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Navigates to the list of per-member contributions for the current record, which may be null.
	 */
	@FXML
	private void gotoCounterpartySuperContributionList()
	{
		xbrlFileController.gotoCounterpartySuperContributionList(this.sc);
	}
	
	/**
	 * Lodges and exports the record. If the status widget does not say "lodge_complete", it is set
	 * to that value and the record is saved first, which persists it and locks the form. Sender,
	 * employer and payer must all be present. The CSV then holds a version line, two header lines
	 * and one row per transaction. On any error the message is shown and the created file is
	 * deleted, while the record keeps the lodged status it was saved with; unlodge returns it to
	 * "created".
	 */
	@FXML
	private void saveSAFFFile()
	{
		File file = null;
		try
		{
			String status = superContributionStatus.getZalrotroElementValue();
			if (status == null || !status.equals("lodge_complete"))
			{
				superContributionStatus.setZalrotroElementValue("lodge_complete");
				saveSuperContributionE();
			}
			
			if (sc == null)
			{
				throw new Exception("Error, cannot save lodge file, super contribution is null");
			}
			
			SuperContributionSender scs = sc.getSuperContributionSender();
			if (scs == null)
			{
				throw new Exception("Error, cannot save lodge file, super contribution sender is null");
			}
			
			SuperContributionEmployer sce = sc.getSuperContributionEmployer();
			if (sce == null)
			{
				throw new Exception("Error, cannot save lodge file, super contribution employer is null");
			}
			
			SuperContributionPayer scp = sc.getSuperContributionPayer();
			if (scp == null)
			{
				throw new Exception("Error, cannot save lodge file, super contribution payer is null");
			}
			
			String saveFileName = "SuperContribution.csv";
            // The file name is fixed, so each export goes to the same name in the location that
            // createOtherFile decides.
            file = xbrlFileController.createOtherFile(saveFileName);
            FileWriter fileWriter = new FileWriter(file);
            CSVWriter w = new CSVWriter(fileWriter);

            {
	            // The first line carries the format version, the negatives flag and the record's
	            // sender file reference as the file ID; passing true to writeNext quotes every
	            // field.
	            String[] nextLine = {
        			"VERSION", 
        			"1.0", 
        			"NEGATIVES SUPPORTED", 
        			"false", 
        			"FILE ID", 
        			sc.getSenderFileReference()};
	        	w.writeNext(nextLine, true);
            }

            try
            {
	    		// A single 133-cell array is reused for both headers and every data row. In this
	    		// first header only the first cell of each section holds a title, and the rest
	    		// stay null.
	    		String [] nextLine = new String[133];
	    		nextLine[0] = "LINE ID";
	    		nextLine[1] = "HEADER";
	    		
	    		nextLine[5] = "SENDER";

	    		nextLine[12] = "PAYER";
	    		nextLine[17] = "PAYEE/RECEIVER";

	    		nextLine[29] = "EMPLOYER";
	    		nextLine[33] = "SUPER FUND MEMBER COMMON";
	    		nextLine[57] = "SUPER FUND MEMBER CONTRIBUTIONS";
	    		nextLine[67] = "SUPER FUND MEMBER REGISTRATION";
	    		nextLine[83] = "DEFINED BENEFITS CONTRIBUTIONS";
	    		nextLine[99] = "DEFINED BENEFITS REGISTRATION";
	    		w.writeNext(nextLine, true);

	    		// -------------------------------
	    		nextLine[0] = "ID";
	    		// The column-name row uses the same section start indexes as the titles above: 5
	    		// sender, 12 payer, 17 payee, 29 employer, 33 member common, 57 contributions, 67
	    		// registration, 83 and 99 defined benefits.
	    		nextLine[1] = "SourceEntityID";
	    		nextLine[2] = "SourceEntityIDType";
	    		nextLine[3] = "SourceElectronicServiceAddress";
	    		nextLine[4] = "ElectronicErrorMessaging";
	    		
	    		// sender
	    		nextLine[5] = "ABN";
	    		nextLine[6] = "Organisational Name Text";
	    		nextLine[7] = "Family Name";
	    		nextLine[8] = "Given Name";
	    		nextLine[9] = "Other Given Name";
	    		nextLine[10] = "E-mail Address Text";
	    		nextLine[11] = "Telephone Minimal Number";
	    		
	    		// payer
	    		nextLine[12] = "ABN";
	    		nextLine[13] = "Organisational Name Text";
	    		nextLine[14] = "BSB Number";
	    		nextLine[15] = "Account Number";
	    		nextLine[16] = "Account Name Text";
	    		
	    		nextLine[17] = "ABN";
	    		nextLine[18] = "USI";
	    		nextLine[19] = "Organisational Name Text";
	    		nextLine[20] = "TargetElectronicServiceAddress";
	    		
	    		nextLine[21] = "Payment Method Code";
	    		nextLine[22] = "Transaction Date";
	    		nextLine[23] = "Payment/Customer Reference Number";
	    		nextLine[24] = "Bpay Biller Code";
	    		nextLine[25] = "Payment Amount";
	    		nextLine[26] = "BSB Number";
	    		nextLine[27] = "Account Number";
	    		nextLine[28] = "Account Name Text";

	    		// employer
	    		nextLine[29] = "ABN";
	    		nextLine[30] = "Location ID";
	    		nextLine[31] = "Organisational Name Text";
	    		nextLine[32] = "Superannuation Fund Generated Employer Identifier";

	    		// super fund member common
	    		nextLine[33] = "TFN ";
	    		nextLine[34] = "Person Name Title Text";
	    		nextLine[35] = "Person Name Suffix text";
	    		nextLine[36] = "Family Name";
	    		nextLine[37] = "Given Name";
	    		nextLine[38] = "Other Given Name";
	    		nextLine[39] = "Sex Code";
	    		nextLine[40] = "Birth Date";
	    		nextLine[41] = "Address Usage Code";
	    		nextLine[42] = "Address Details Line 1 Text";
	    		nextLine[43] = "Address Details Line 2 Text";
	    		nextLine[44] = "Address Details Line 3 Text";
	    		nextLine[45] = "Address Details Line 4 Text";
	    		nextLine[46] = "Locality Name Text";
	    		nextLine[47] = "Postcode Text";
	    		nextLine[48] = "State or Territory Code";
	    		nextLine[49] = "Country Code";
	    		nextLine[50] = "E-mail Address Text";
	    		nextLine[51] = "Telephone Minimal Number Landline";
	    		nextLine[52] = "Telephone Minimal Number Mobile";
	    		nextLine[53] = "Member Client Identifier";
	    		nextLine[54] = "Payroll Number Identifier";
	    		nextLine[55] = "Employment End Date";
	    		nextLine[56] = "Employment End Reason Text";

	    		// super fund member contributions
	    		nextLine[57] = "Pay Period Start Date";
	    		nextLine[58] = "Pay Period End Date";
	    		nextLine[59] = "Superannuation Guarantee Amount";
	    		nextLine[60] = "Award or Productivity Amount";
	    		nextLine[61] = "Personal Contributions Amount";
	    		nextLine[62] = "Salary Sacrificed Amount";
	    		nextLine[63] = "Voluntary Amount";
	    		nextLine[64] = "Spouse Contributions Amount";
	    		nextLine[65] = "Child Contributions Amount";
	    		nextLine[66] = "Other Third Party Contributions Amount";

	    		// super fund member registration
	    		nextLine[67] = "Employment Start Date";
	    		nextLine[68] = "At Work Indicator";
	    		nextLine[69] = "Annual Salary for Benefits Amount";
	    		nextLine[70] = "Annual Salary for Contributions Amount";
	    		nextLine[71] = "Annual Salary for Contributions Effective Start Date";
	    		nextLine[72] = "Annual Salary for Contributions Effective End Date";
	    		nextLine[73] = "Annual Salary for Insurance Amount";
	    		nextLine[74] = "Weekly Hours Worked Number";
	    		nextLine[75] = "Occupation Description";
	    		nextLine[76] = "Insurance Opt Out Indicator";
	    		nextLine[77] = "Fund Registration Date";
	    		nextLine[78] = "Benefit Category Text";
	    		nextLine[79] = "Employment Status Code";
	    		nextLine[80] = "Super Contribution Commence Date";
	    		nextLine[81] = "Super Contribution Cease Date";
	    		nextLine[82] = "Member Registration Amendment Reason Text";

	    		// defined benefits contributions
	    		nextLine[83] = "Defined Benefit Member Pre Tax Contribution";
	    		nextLine[84] = "Defined Benefit Member Post Tax Contribution";
	    		nextLine[85] = "Defined Benefit Employer Contribution";
	    		nextLine[86] = "Defined Benefit Notional Member Pre Tax Contribution";
	    		nextLine[87] = "Defined Benefit Notional Member Post Tax Contribution";
	    		nextLine[88] = "Defined Benefit Notional Employer Contribution";
	    		nextLine[89] = "Ordinary Time Earnings";
	    		nextLine[90] = "Actual Periodic Salary or Wages Earned";
	    		nextLine[91] = "Superannuable Allowances Paid";
	    		nextLine[92] = "Notional Superannuable Allowances";
	    		nextLine[93] = "Service Fraction";
	    		nextLine[94] = "Service Fraction Effective Date";
	    		nextLine[95] = "Full Time Hours";
	    		nextLine[96] = "Contracted Hours";
	    		nextLine[97] = "Actual Hours Paid";
	    		nextLine[98] = "Employee Location Identifier";

	    		// defined benefits registration
	    		nextLine[99] = "Service Fraction";
	    		nextLine[100] = "Service Fraction Start Date";
	    		nextLine[101] = "Service Fraction End Date";
	    		nextLine[102] = "Defined Benefit Employer Rate";
	    		nextLine[103] = "Defined Benefit Employer Rate Start Date";
	    		nextLine[104] = "Defined Benefit Employer Rate End Date";
	    		nextLine[105] = "Defined Benefit Member Rate";
	    		nextLine[106] = "Defined Benefit Member Rate Start Date";
	    		nextLine[107] = "Defined Benefit Member Rate End Date";
	    		nextLine[108] = "Defined Benefit Annual Salary 1";
	    		nextLine[109] = "Defined Benefit Annual Salary 1 Start Date";
	    		nextLine[110] = "Defined Benefit Annual Salary 1 End Date";
	    		nextLine[111] = "Defined Benefit Annual Salary 2";
	    		nextLine[112] = "Defined Benefit Annual Salary 2 Start Date";
	    		nextLine[113] = "Defined Benefit Annual Salary 2 End Date";
	    		nextLine[114] = "Defined Benefit Annual Salary 3";
	    		nextLine[115] = "Defined Benefit Annual Salary 3 Start Date";
	    		nextLine[116] = "Defined Benefit Annual Salary 3 End Date";
	    		nextLine[117] = "Defined Benefit Annual Salary 4";
	    		nextLine[118] = "Defined Benefit Annual Salary 4 Start Date";
	    		nextLine[119] = "Defined Benefit Annual Salary 4 End Date";
	    		nextLine[120] = "Defined Benefit Annual Salary 5";
	    		nextLine[121] = "Defined Benefit Annual Salary 5 Start Date";
	    		nextLine[122] = "Defined Benefit Annual Salary 5 End Date";
	    		nextLine[123] = "Leave Without Pay Code";
	    		nextLine[124] = "Leave Without Pay Code Start Date";
	    		nextLine[125] = "Leave Without Pay Code End Date";
	    		nextLine[126] = "Annual Salary for Insurance Effective Date";
	    		nextLine[127] = "Annual Salary for Benefits Effective Date";
	    		nextLine[128] = "Employee Status Effective Date";
	    		nextLine[129] = "Employee Benefit Category Effective Date";
	    		nextLine[130] = "Employee Location Identifier";
	    		nextLine[131] = "Employee Location Identifier Start Date";
	    		nextLine[132] = "Employee Location Identifier End Date";

	    		w.writeNext(nextLine, true);
		    		
	    		// registration and defined benefit columns are written empty
	    		for (int i = 67; i < 133; i += 1)
	    		{
	    			// This clearing is needed because the array still holds the column names.
	    			// Cells 0 to 66 are assigned again for every data row, so only 67 to 132 must
	    			// be emptied once here.
	    			nextLine[i] = null;
	    		}
	    		
	    		// This is a 1-based line ID counter. It advances for each transaction that has a
	    		// contribution, even one that later fails validation.
	    		int recordCount = 0;
	    		// Keeps only the first failure. Processing continues so that every failing
	    		// transaction gets its own error message before the export is abandoned.
	    		Exception firste = null;
		    	ArrayList<Transaction> transactions = xbrlFileController.getCounterpartySuperContributionTransactionList(this.sc.getSuperContributionIdentifier());
		    	
		    	// Calc payment totals per payee
		    	
		    	HashMap<String, Double> payeeTotals = new HashMap<String, Double>();
		    	// The first pass sums the eight contribution amounts of every transaction per
		    	// payee identifier. For example, two transactions for one payee with 100.0 plus
		    	// 50.0 and 30.0 give 180.0. Nulls are skipped, so a payee whose amounts are all
		    	// null keeps a null total. A missing payee identifier is a null key, and HashMap
		    	// groups all of those together.
		    	for (Transaction sct : transactions)
		    	{
		    		CounterpartySuperContribution csc = sct.getCounterpartySuperContribution();
		    		{
		    			if (csc != null)
		    			{
				    		String scpeei = csc.getSuperContributionPayeeIdentifier();
				    		Double total = payeeTotals.get(scpeei);
				    		
				    		total = addDouble(total, csc.getSuperannuationGuaranteeAmountAsDouble());
				    		total = addDouble(total, csc.getSalarySacrificedAmountAsDouble());
				    		total = addDouble(total, csc.getAwardOrProductivityAmountAsDouble());
				    		total = addDouble(total, csc.getEmployerVoluntaryAmountAsDouble());
				    		total = addDouble(total, csc.getChildContributionsAmountAsDouble());
				    		total = addDouble(total, csc.getOtherThirdPartyContributionsAmountAsDouble());
				    		total = addDouble(total, csc.getPersonalContributionsAmountAsDouble());
				    		total = addDouble(total, csc.getSpouseContributionsAmountAsDouble());

		    				payeeTotals.put(scpeei, total);
		    			}
		    		}
		    	}
		    	
	    		// The second pass fills and writes one data row per transaction that has a
	    		// contribution, reusing the header array.
	    		for (Transaction sct : transactions)
		    	{
		    		CounterpartySuperContribution csc = sct.getCounterpartySuperContribution();
		    		try
		    		{
			    		if (csc != null)
			    		{			    			
			    			recordCount += 1;

			    			// payee
			    			String scpeei = csc.getSuperContributionPayeeIdentifier();
			    			SuperContributionPayee scpee = null;
			    			// The payee is looked up only for a non-empty identifier; otherwise it
			    			// stays null.
			    			if (scpeei != null && !scpeei.isEmpty())
			    			{
			    				scpee = xbrlFileController.getSuperContributionPayee(scpeei);
			    			}

				    		// For example, the third transaction with a contribution gets "3",
				    		// whether or not earlier ones failed.
				    		nextLine[0] = "" + recordCount;
				    		
				    		// The source entity is the payer's ABN, which is also written again at
				    		// column 12; both are limited to 11 characters.
				    		nextLine[1] = validate(scp.getSuperContributionPayerABN(), 11, "SourceEntityID");
				    		// A fixed identifier-type string written on every row.
				    		nextLine[2] = "urn:oasis:tc:ebcore:partyid-type:ABN:0151";

				    		nextLine[3] = null;
				    		nextLine[4] = "false";
				    		
				    		// sender
				    		nextLine[5] = validate(scs.getSenderAustralianBusinessNumber(), 11, "ABN");
				    		nextLine[6] = validate(scs.getSuperContributionSenderOrganisationName(), 200, "Organisational Name Text");

				    		TFND0004PersonNameDetailsCurrent name = scs.getSenderPersonNameDetails();
				    		
				    		nextLine[7] = validate(name.getFamilyNameT(), 40, "Family Name");
				    		nextLine[8] = validate(name.getGivenNameT(), 40, "Given Name");
				    		nextLine[9] = validate(name.getOtherGivenNameT(), 40, "Other Given Name");

				    		nextLine[10] = validate(scs.getSenderEmailAddress(), 250, "E-mail Address Text");
				    		nextLine[11] = validate(scs.getSenderTelephoneNumber(), 16, "Telephone Minimal Number");

				    		// payer
				    		nextLine[12] = validate(scp.getSuperContributionPayerABN(), 11, "ABN");
				    		// A length of -1 turns the length check off, so validate only converts
				    		// null to an empty string.
				    		nextLine[13] = validate(scp.getSuperContributionPayerOrganisationName(), -1, "Organisational Name Text");
				    		
				    		BankAccount b = scp.getSuperContributionPayerBankAccount();
				    		nextLine[14] = validate(b.getBSBNumber(), 6, "BSB Number");
				    		nextLine[15] = validate(b.getBankAccountNumber(), 9, "Account Number");
				    		nextLine[16] = validate(b.getBankAccountName(), -1, "Account Name Text");

				    		
				    		// payee
				    		nextLine[17] = validate(scpee.getSuperContributionPayeeABN(), 11, "ABN");
				    		nextLine[18] = validate(scpee.getSuperContributionPayeeUSI(), -1, "USI");
				    		nextLine[19] = validate(scpee.getSuperContributionPayeeOrganisationName(), 200, "Organisational Name Text");
				    		nextLine[20] = validate(scpee.getSuperContributionPayeeESA(), -1, "TargetElectronicServiceAddress");
				    		
							PaymentInstruction pi = scpee.getSuperContributionPayeePaymentInstruction();
							// Without a payee payment instruction, the method, reference, biller
							// and bank columns are left empty. The date and amount columns are
							// filled either way.
							if (pi == null)
							{
								nextLine[21] = null;
								nextLine[23] = null;
								nextLine[24] = null;
								nextLine[26] = null;
								nextLine[27] = null;
								nextLine[28] = null;
							}
							else
							{
								nextLine[21] = validate(pi.getPaymentMethod(), -1, "Payment Method Code");
								nextLine[23] = validate(pi.getPaymentReferenceBPayCustomerReferenceNumber(), -1, "Payment/Customer Reference Number");
								nextLine[24] = validate(pi.getBPayBillerCode(), -1, "Bpay Biller Code");
								nextLine[26] = validate(pi.getBSBNumber(), -1, "BSB Number");
								nextLine[27] = validate(pi.getBankAccountNumber(), -1, "Account Number");
								nextLine[28] = validate(pi.getBankAccountName(), -1, "Account Name Text");
							}

				    		nextLine[22] = validate(scpee.getSuperContributionPaymentDate(), -1, "Transaction Date");
				    		// The payment amount is the payee total from the first pass, so every
				    		// row for the same payee repeats the same figure, formatted to two
				    		// decimals.
				    		nextLine[25] = validate(amountFormat.format(payeeTotals.get(scpeei)), -1, "Payment Amount");

				    		// employer
				    		nextLine[29] = validate(sce.getSuperContributionEmployerABN(), 11, "ABN");
				    		// The payee's employer identifier fills both the Location ID and the
				    		// fund-generated employer identifier columns, each limited to 20
				    		// characters.
				    		nextLine[30] = validate(scpee.getSuperContributionPayeeEmployerIdentifier(), 20, "Location ID");
				    		nextLine[31] = validate(sce.getSuperContributionEmployerOrganisationName(), 200, "Organisational Name Text");
				    		nextLine[32] = validate(scpee.getSuperContributionPayeeEmployerIdentifier(), 20, "Superannuation Fund Generated Employer Identifier");

				    		// super fund member common
				    		SuperContributionMemberDetails md = csc.getSuperContributionMemberDetails();
				    		nextLine[33] = validate(md.getSuperContributionMemberTFN(), 9, "TFN");
				    		
				    		// titles left blank.
				    		nextLine[34] = null;
				    		nextLine[35] = null;

				    		TFND0004PersonNameDetailsCurrent mn = md.getSuperContributionMemberNameDetails();
				    		// A missing member name aborts this row with an error that includes
				    		// the counterparty's legal name when one can be found. The catch below
				    		// stores the message on this contribution.
				    		if (mn == null)
				    		{
				    			nextLine[36] = null;
				    			nextLine[37] = null;
				    			nextLine[38] = null;
				    			Counterparty c = xbrlFileController.getCounterpartyForCounterpartySuperContribution(csc.getCounterpartySuperContributionIdentifier());
				    			if (c != null)
				    			{
				    				throw new Exception("Error, no employee name is set " + c.getCounterpartyLegalName());
				    			}
				    			else
				    			{
				    				throw new Exception("Error, no employee name is set");
				    			}				    							    			
				    		}
				    		else
				    		{
					    		nextLine[36] = validate(mn.getFamilyNameT(), 40, "Family Name");
					    		nextLine[37] = validate(mn.getGivenNameT(), 40, "Given Name");
					    		nextLine[38] = validate(mn.getOtherGivenNameT(), 40, "Other Given Name");
				    		}
				    		
				    		nextLine[39] = validate(md.getSuperContributionMemberSexCode(), 1, "Sex Code");
				    		nextLine[40] = validate(md.getSuperContributionMemberDOB(), -1, "Birth Date");
				    		// The address usage code is always the constant "RES", which passes
				    		// the 3-character limit.
				    		nextLine[41] = validate("RES", 3, "Address Usage Code");

				    		TFND0004AddressDetailsBusiness addr = md.getSuperContributionMemberAddress();
				    		// A missing member address aborts this row in the same way, with
				    		// instructions to regenerate the contribution after entering a TFN
				    		// declaration.
				    		if (addr == null)
				    		{
					    		nextLine[42] = null;
					    		nextLine[43] = null;
					    		nextLine[44] = null;
					    		nextLine[45] = null;
					    		nextLine[46] = null;
					    		nextLine[47] = null;
					    		nextLine[48] = null;
					    		nextLine[49] = null;

				    			Counterparty c = xbrlFileController.getCounterpartyForCounterpartySuperContribution(csc.getCounterpartySuperContributionIdentifier());
				    			if (c != null)
				    			{
				    				throw new Exception("Error, no address specified for member. Enter a TFN declaration, delete this super contribution and then regenerate it. " + c.getCounterpartyLegalName());
				    			}
				    			else
				    			{
				    				throw new Exception("Error, no address specified for member. Enter a TFN declaration, delete this super contribution and then regenerate it. ");
				    			}
				    		}
				    		else
				    		{
					    		nextLine[42] = validate(addr.getLine1T(), -1, "Address Details Line 1 Text");
					    		nextLine[43] = validate(addr.getLine2T(), -1, "Address Details Line 2 Text");
					    		nextLine[44] = null;
					    		nextLine[45] = null;
					    		nextLine[46] = validate(addr.getLocalityNameT(), -1, "Locality Name Text");
					    		nextLine[47] = validate(addr.getPostcodeT(), -1, "Postcode Text");
					    		nextLine[48] = validate(addr.getStateOrTerritoryC(), -1, "State or Territory Code");
					    		nextLine[49] = validate(addr.getCountryC(), -1, "Country Code");
				    		}
				    		
				    		nextLine[50] = validate(md.getSuperContributionMemberEmail(), -1, "E-mail Address Text");
				    		nextLine[51] = validate(md.getSuperContributionMemberTelephoneLandline(), -1, "Telephone Minimal Number Landline");
				    		nextLine[52] = validate(md.getSuperContributionMemberTelephoneMobile(), -1, "Telephone Miminal Number Mobile");
				    		nextLine[53] = validate(md.getSuperContributionMemberIdentifier(), -1, "Member Client Identifier");
				    		nextLine[54] = validate(md.getSuperContributionMemberPayrollNumber(), -1, "Payroll Number Identifier");
				    		nextLine[55] = validate(md.getSuperContributionMemberEmploymentEndDate(), -1, "Employment End Date");
				    		nextLine[56] = validate(md.getSuperContributionMemberEmploymentEndReason(), -1, "Employment End Reason Text");
				    		
				    		// super fund member contributions
				    		SuperContributionMemberContribution mc = csc.getSuperContributionMemberContribution();
				    		nextLine[57] = validate(mc.getPayPeriodStartDate(), -1, "Pay Period Start Date");
				    		nextLine[58] = validate(mc.getPayPeriodEndDate(), -1, "Pay Period End Date");
				    		nextLine[59] = validate(mc.getSuperannuationGuaranteeAmount(), -1, "Superannuation Guarantee Amount");
				    		nextLine[60] = validate(mc.getAwardOrProductivityAmount(), -1, "Award or Productivity Amount");
				    		nextLine[61] = validate(mc.getPersonalContributionsAmount(), -1, "Personal Contributions Amount");
				    		nextLine[62] = validate(mc.getSalarySacrificedAmount(), -1, "Salary Sacrificed Amount");
				    		nextLine[63] = validate(mc.getEmployerVoluntaryAmount(), -1, "Voluntary Amount");
				    		nextLine[64] = validate(mc.getSpouseContributionsAmount(), -1, "Spouse Contributions Amount");
				    		nextLine[65] = validate(mc.getChildContributionsAmount(), -1, "Child Contributions Amount");
				    		nextLine[66] = validate(mc.getOtherThirdPartyContributionsAmount(), -1, "Other Third Party Contributions Amount");

				    		// A row is written only after every field has validated, and then any
				    		// earlier error stored on the contribution is cleared.
				    		w.writeNext(nextLine, true);
				    		csc.setErrorMessage(null);
			    		}
		    		}
		    		catch (Exception e)
		    		{
		    			e.printStackTrace();
		    			// The failure message is stored on the contribution itself, and the loop
		    			// moves on to the next transaction.
		    			csc.setErrorMessage(e.getMessage());
		    			if (firste == null)
		    			{
		    				firste = e;
		    			}
		    		}
		    	}
		    	
		    	// After a failure the counterparty contribution list is saved so the stored error
		    	// messages persist, then the first error is rethrown. The finally block closes the
		    	// writer, and the outer catch deletes the partial file.
		    	if (firste != null)
		    	{
		    		xbrlFileController.saveCounterpartySuperContributionList();
		    		throw firste;
		    	}
            }
	        finally
	        {
	        	// Flush and close run on both success and failure, so the file handle is released
	        	// before the outer catch tries to delete the file.
	        	if (w != null)
	        	{
		        	w.flush();
		        	w.close();
	        	}
	        }
	        // This is reached only when every row was written.
	        xbrlFileController.setStatusBarMessage("Saved " + file.getPath());
		}
		catch (Exception e)
		{
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
			try
			{
				// The file is null only when the failure came before createOtherFile returned. A
				// failed delete is printed and not reported to the user.
				if (file != null)
				{
					Files.delete(file.toPath());
				}
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the value unchanged, or an empty string for null. A positive length caps the size: a
	 * 12-character value with length 11 and desc "ABN" throws "Error, ABN is too long, max length
	 * = 11, value length = 12". A length of zero or less skips the check.
	 */
	private String validate(String value, int length, String desc) throws Exception
	{
		int vallen = 0;
		if (length > 0 && value != null)
		{
			vallen = value.length();
			if (vallen > length) throw new Exception("Error, " + desc + " is too long, max length = " + length + ", value length = " + vallen);
		}
		if (value == null) value = "";
		return value;
	}
	
	/**
	 * Null-tolerant addition: (null, 5.0) gives 5.0, (2.5, null) gives 2.5, (2.5, 5.0) gives 7.5,
	 * and (null, null) gives null, so a total stays null until a non-null amount appears.
	 */
	private Double addDouble(Double d1, Double d2)
	{
		if (d1 == null) return d2;
		if (d2 == null) return d1;
		return d1 + d2;
	}
}
