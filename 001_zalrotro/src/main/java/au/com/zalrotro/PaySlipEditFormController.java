/*
 * Drives the pay slip editing form. It loads a pay slip transaction into JavaFX widgets and sorts
 * the transaction lines into earnings, timesheet, withholding and superannuation lists, using the
 * tax classification of each line's provision. It then recomputes totals whenever an input
 * changes. calculateTotals is the hub: it sums the earnings lines into a map keyed by
 * classification, runs the withholding calculations that create, remove and fill the withholding
 * lines, runs the super calculation, and finally rebuilds the year-to-date summary boxes through
 * updateYTDTotals. A shared doupdates flag suspends listener-driven recalculation during bulk
 * loads. A blockCalcTotalsRecursion flag stops calculateTotals from re-entering itself when it
 * writes to lines whose listeners call it back.
 */
package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroLabelCountryLabel;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.TransactionPaySlipDetail;
import au.com.zalrotro.trn.TransactionProvisionDetails;
import au.com.zalrotro.widget.ZalrotroAbstractVBox;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelSixDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Pair;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.PEE0003Allowance;
import au.com.zalrotro.trn.PEE0003Deduction;
import au.com.zalrotro.trn.PEE0003EmploymentTerminationPayment;
import au.com.zalrotro.trn.PEE0003IncomeFringeBenefitsReportable;
import au.com.zalrotro.trn.PEE0003IndividualNonBusiness;
import au.com.zalrotro.trn.PEE0003JointPetroleumDevelopmentAreaPayment;
import au.com.zalrotro.trn.PEE0003LabourHireArrangementPayment;
import au.com.zalrotro.trn.PEE0003Payee;
import au.com.zalrotro.trn.PEE0003PaymentToForeignResident;
import au.com.zalrotro.trn.PEE0003PayrollPeriod;
import au.com.zalrotro.trn.PEE0003RemunerationPAYGW;
import au.com.zalrotro.trn.PEE0003SpecifiedByRegulationPayment;
import au.com.zalrotro.trn.PEE0003SuperannuationContribution;
import au.com.zalrotro.trn.PEE0003UnusedAnnualOrLongServiceLeavePayment;
import au.com.zalrotro.trn.PEE0003VoluntaryAgreement;
import au.com.zalrotro.trn.PEE0003WorkingHolidayMaker;
import au.com.zalrotro.trn.Provision;
import org.w3c.dom.Document;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.w3c.dom.Element;

/**
 * Extends the generic transaction form with pay slip inputs, STP payee labels and several line
 * containers. Inherited fields such as counterpartyComboBox, transactionDate,
 * transactionlinevboxes, transaction, dBuilder and the account and provision lists are used
 * throughout without being declared here.
 */
public class PaySlipEditFormController extends TransactionEditFormController
{
	/**
	 * Timesheet lines are kept here, apart from the earnings lines. None of the total calculations
	 * read this container, and each timesheet line gets a listener that does nothing, so timesheet
	 * edits never trigger a recalculation.
	 */
	@FXML
	protected VBox timesheetlinevboxes;
	/**
	 * Scale code that calculatePAYGWByScale reads to choose a coefficient table.
	 * updateCounterpartyDetailsTFND sets it from the employee's TFN declaration, and any change
	 * re-runs calculateTotals while updates are on.
	 */
	@FXML
	protected ZalrotroLabelProvisionScaleCombo transactionProvisionScaleCode;
	/**
	 * Holds "weekly", "fortnightly", "monthly" or "quarterly". calculatePAYGWByScale treats null
	 * as weekly and uses the value twice: to convert the taxable amount to a weekly figure and to
	 * scale the weekly result back. calculatePayFrequency fills it from the period's start and end
	 * dates.
	 */
	@FXML
	protected ZalrotroLabelPayFrequencyCombo transactionPayFrequency;
	/**
	 * Yearly offset amount. calculatePAYGWByScale applies it only on scales ato_taxscale2, 5, 6
	 * and 7, and only when it rounds to more than zero whole dollars.
	 */
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionTaxOffset;
	/**
	 * A value of "true" makes calculatePAYGWByScale add the extra weekly component from
	 * get_hecs_a_b. Null or any other value adds nothing.
	 */
	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionHECS;
	/**
	 * Follows the same rule as the HECS combo, but the extra component comes from get_sfss_a_b.
	 */
	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionSFSS;
	/**
	 * A change to either period date re-derives the pay frequency and copies the date into the
	 * matching STP label, StartD or EndD. This happens only while updates are on, so the batch
	 * loaders copy the dates into the labels themselves.
	 */
	@FXML
	protected ZalrotroLabelDate transactionPaySlipStartDate;
	@FXML
	protected ZalrotroLabelDate transactionPaySlipEndDate;
	/**
	 * Roster start date and days in roster are stored with the pay slip detail and defaulted from
	 * the counterparty. No calculation in this class reads them.
	 */
	@FXML
	protected ZalrotroLabelDate transactionPaySlipRosterStartDate;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionPaySlipDaysInRoster;
	@FXML
	protected ZalrotroLabelText transactionPaySlipJobTitle;
	@FXML
	protected ZalrotroLabelText transactionPaySlipAgreement;
	/**
	 * Normal rate. Each earnings line receives the parsed value when it is created and again
	 * whenever this field changes. Text that does not parse as a number is reported and ignored.
	 */
	@FXML
	protected ZalrotroLabelSixDecimalPositiveNumber transactionPaySlipNormalRate;
	/**
	 * Annual salary is carried through loading, counterparty defaults and the detail record only.
	 * No calculation here reads it.
	 */
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber transactionPaySlipAnnualSalary;
	/**
	 * Super fund picker. setCounterpartyTransactionList gives it the same item list as the
	 * counterparty combo, so a fund is chosen from counterparties.
	 */
	@FXML
	protected ZalrotroLabelCounterpartySuperProductCombo transactionPaySlipSuperFund;
	@FXML
	protected ZalrotroLabelText transactionPaySlipMemberNumber;
	/**
	 * Read-only OTE and super labels. payOTE and paySuper show this pay slip's amounts, and mtdOTE
	 * and mtdSuper show the month-to-date amounts with this slip included.
	 * calculate_initial_ote_and_sgc_amounts reads all four back after a load to recover the month
	 * figures without this slip.
	 */
	@FXML
	protected ZalrotroLabelLabel payOTE;
	@FXML
	protected ZalrotroLabelLabel mtdOTE;
	@FXML
	protected ZalrotroLabelLabel paySuper;
	@FXML
	protected ZalrotroLabelLabel mtdSuper;
	/**
	 * One withholding line per tax classification. Each is created on first use by its add method
	 * and then kept in its field. The remove methods only unlink the transaction line and take the
	 * box out of paygwlinevboxes, so a later add puts the same box back, listener included.
	 */
	protected PaySlipPAYGWithholdingLineVBox inbPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox whmPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox vaPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox lhPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox specPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox jpdaPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox jpdafPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox frPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox ftPAYGWithholdingLine;
	/**
	 * The eight ETP withholding lines follow the same pattern, one per ETP code B, D, N, O, P, R,
	 * S and T. Each matches the code suffix on a PAYG_ETP_ classification.
	 */
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineB;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineD;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineN;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineO;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineP;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineR;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineS;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineT;
	/**
	 * The SGC super line. addSuperSGCLine creates it on first use and always inserts it at the
	 * head of superlinevboxes, ahead of every additional super or fringe benefit line.
	 */
	protected PaySlipSuperLineVBox paySlipSuperLine;
	/**
	 * Shows the payee's event items taken from the saved payee record. It is set to null for a new
	 * pay slip.
	 */
	@FXML
	protected EventItemsVBox payeeeventitemsvbox;
	/**
	 * STP payee section. setTransactionElement fills it by writing the saved payee into a fresh
	 * DOM document and loading from that, or clears it when there is no payee.
	 */
	@FXML
	protected ZalrotroVBox stpdetails;
	/**
	 * Read-only STP payee labels. updateCounterpartyDetailsTFNDSTP fills the identity and address
	 * fields from the employee's latest TFN declaration. updateCounterpartyPayrollDetails fills
	 * the contact, ABN and employment dates from the counterparty itself.
	 */
	@FXML
	protected ZalrotroLabelLabel TaxFileNumberId;
	@FXML
	protected ZalrotroLabelLabel AustralianBusinessNumberId;
	@FXML
	protected ZalrotroLabelLabel EmploymentPayrollNumberId;
	@FXML
	protected ZalrotroLabelLabel FamilyNameT;
	@FXML
	protected ZalrotroLabelLabel GivenNameT;
	@FXML
	protected ZalrotroLabelLabel OtherGivenNameT;
	@FXML
	protected ZalrotroLabelDateLabel BirthDate;
	/**
	 * BirthM and BirthY are used only when the TFN declaration has no full birth date; a full date
	 * clears both.
	 */
	@FXML
	protected ZalrotroLabelLabel BirthM;
	@FXML
	protected ZalrotroLabelLabel BirthY;
	@FXML
	protected ZalrotroLabelLabel Line1T;
	@FXML
	protected ZalrotroLabelLabel Line2T;
	@FXML
	protected ZalrotroLabelLabel LocalityNameT;
	@FXML
	protected ZalrotroLabelLabel StateOrTerritoryC;
	@FXML
	protected ZalrotroLabelLabel PostcodeT;
	@FXML
	protected ZalrotroLabelCountryLabel CountryC;
	@FXML
	protected ZalrotroLabelLabel TelephoneMinimalN;
	@FXML
	protected ZalrotroLabelLabel ElectronicMailAddressT;
	/**
	 * StartD and EndD mirror the pay slip period dates. getPaySlipStartDate and getPaySlipEndDate
	 * read these labels, not the editable date pickers.
	 */
	@FXML
	protected ZalrotroLabelDateLabel StartD;
	@FXML
	protected ZalrotroLabelDateLabel EndD;
	/**
	 * Final-event flag. setTransactionElement sets it to "false" for a new slip, and also whenever
	 * the loaded value is null.
	 */
	@FXML
	protected ZalrotroLabelNoYesCombo PayrollEventFinalI;
	@FXML
	protected ZalrotroLabelDateLabel EmploymentStartD;
	@FXML
	protected ZalrotroLabelDateLabel EmploymentEndD;
	/**
	 * Year-to-date STP summary boxes. updateYTDTotals clears and rebuilds this container on every
	 * calculation, so boxes placed here by setTransactionElement last only until the first
	 * recalculation.
	 */
	@FXML
	protected VBox earningsamountsvbox;
	/**
	 * The three collection boxes may come from FXML or be created on demand by their get methods.
	 * Clearing earningsamountsvbox detaches them, so the get methods re-attach them when an entry
	 * needs them. The clear methods empty them without detaching.
	 */
	@FXML
	protected ZalrotroVBox etpamountsvbox = null;
	@FXML
	protected ZalrotroVBox allowancecollectionvbox = null;
	@FXML
	protected ZalrotroVBox deductioncollectionvbox = null;
	/**
	 * Container for the withholding lines. calculateTotals adds their amounts into net pay, and
	 * the override-tax setting enables or disables every line in it.
	 */
	@FXML
	protected VBox paygwlinevboxes;
	/**
	 * Container for the SGC line followed by any additional super and fringe benefit lines.
	 * deleteSelectedLines can remove only the selected additional lines from it.
	 */
	@FXML
	protected VBox superlinevboxes;
	/**
	 * This pay slip's totals keyed by classification name. Gross classifications add line amounts,
	 * and tax classifications subtract provision amounts. calculateTotals builds a new map on each
	 * run and swaps it in; getCombinedPaySlipAndOtherTotal reads it.
	 */
	private HashMap<String, Double> paySlipTotals = new HashMap<>();
	/**
	 * This slip's Individual_Non_Business_Employment_Allowances_Other amounts, keyed by provision
	 * description, so each kind of other allowance gets its own summary entry.
	 */
	private HashMap<String, Double> otherAllowancesTotals = new HashMap<>();
	/**
	 * Year-to-date totals supplied through the argument form of updateYTDTotals; the summary adds
	 * this slip's totals on top of them. setTransactionElement sets this to null, and while it is
	 * null every combined lookup returns this slip's own total.
	 */
	private HashMap<String, Double> ytdTotals = null;
	private HashMap<String, Double> mtdTotals = null;
	/**
	 * Year-to-date other allowances keyed by description. updateYTDTotals adds this slip's amount
	 * for a matching description.
	 */
	private HashMap<String, Double> otherAllowancesYTDTotals = new HashMap<>();
	/**
	 * Year-to-date ETP values keyed by a string of date, underscore and ETP code. Entries dated on
	 * this slip's transaction date also get this slip's amounts for the same code added.
	 */
	private HashMap<String, ETPValues> etpYTDValuesList = new HashMap<>();
	/**
	 * Lump sum A code from the year-to-date data. It is used only when the leave payment box has
	 * no code of its own.
	 */
	private String lumpSumACodeYTD = null;
	/**
	 * ETP boxes cached under the same date_code key. A recalculation updates the box already on
	 * screen instead of adding a duplicate; setTransactionElement seeds the cache from saved ETP
	 * records.
	 */
	private HashMap<String, PEE0003EmploymentTerminationPaymentVBox> pee0003EmploymentTerminationPaymentVBoxList = new HashMap<>();
	/**
	 * Unused leave payment box. It is reset to null on load, so updateYTDTotals creates a fresh
	 * box when lump sums appear.
	 */
	private PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;
	/**
	 * This slip's Individual_Non_Business_Gross total from the last calculateTotals.
	 * calculatePAYG_Individual_Non_Business_ForceOverride tests this field, not a parameter.
	 */
	private Double paygwTaxableAmount = 0.0;
	private Double totalAmount = 0.0;
	/**
	 * OTE and super amounts. The mtd fields are added to this slip's amounts when the
	 * month-to-date labels are shown, and ytdOTEAmount is added to this slip's OTE for the
	 * year-to-date super box. The saved fields keep the figures as loaded, so the year before this
	 * slip can be recovered as saved year-to-date minus saved slip amount.
	 */
	private Double ytdOTEAmount = 0.0;
	private Double mtdOTEAmount = 0.0;
	private Double paySlipOTEAmount = 0.0;
	private Double mtdSGCSuperAmount = 0.0;
	private Double mtdAwardSuperAmount = 0.0;
	private Double paySlipSGCSuperAmount = 0.0;
	private Double paySlipAwardSuperAmount = 0.0;
	private Double ytdSGCSuperAmount = 0.0;
	private Double savedYTDOTEAmount = 0.0;
	private Double savedPaySlipOTEAmount = 0.0;
	private Double savedYTDSGCSuperAmount = 0.0;
	private Double savedPaySlipSGCSuperAmount = 0.0;
	/**
	 * Formats with at least one integer digit, exactly two decimals and no grouping separator. For
	 * example, 1234.5 becomes "1234.50" and -0.4 becomes "-0.40". DecimalFormat rounds half-even
	 * by default.
	 */
	private NumberFormat format2dp = new DecimalFormat("#0.00");
	private Integer withholdingInt;
	/**
	 * False while the super override is "true". calculateSuper then reads the SGC line's amount
	 * instead of computing it, and the line is left enabled for entry.
	 */
	private boolean dosupercalc = true;
	/**
	 * False while the tax override is "true". Each withholding calculation then still makes sure
	 * its line exists or is removed, but leaves the amount as entered.
	 */
	private boolean dotaxcalc = true;
	@FXML
	private ZalrotroLabelBlankYesCombo overrideTaxCalculation;
	@FXML
	private ZalrotroLabelBlankYesCombo overrideSuperCalculation;
	/**
	 * Listeners and entry points check this flag before recalculating. Bulk loaders clear it and
	 * restore it only if they were the ones to clear it, so nested loaders leave it off until the
	 * outermost one finishes.
	 */
	private boolean doupdates = true;
	/**
	 * Set by each load. The next calculateTotals applies the selected counterparty's details once.
	 * If updateYTDTotals runs first, it uses this flag to start one full calculation.
	 */
	private boolean firstcalc = true;
	@FXML
	private Label calculationsmessage;
	@FXML
	private Label grosspaylabel;
	@FXML
	private Label netpaylabel;

	/**
	 * Invoke the super class implementation.
	 * 
	 * Initialize the other field change listeners.
	 *
	 * @param fxmlFileLocation
	 *            the location used to resolve relative paths for the root object, or
	 *            <tt>null</tt> if the location is not known.
	 *
	 * @param resources
	 *            the resources used to localize the root object, or <tt>null</tt> if
	 *            the root object was not localized.
	 */
	@Override
	public void initialize(URL fxmlFileLocation, ResourceBundle resources)
	{
		super.initialize(fxmlFileLocation, resources);
		// Picking a counterparty copies its TFN declaration, payroll details and scale code into
		// the form. Those setters fire their own field listeners, which recalculate totals while
		// updates are on.
		counterpartyComboBox.addValueChangeListener(new ChangeListener<Transaction>()
		{

			@Override
			public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue,
					Transaction newValue)
			{
				// Every listener here does its work only while doupdates is true, so loaders that
				// switch it off can fill the form without a recalculation for each field set.
				if (doupdates)
				{
					updateCounterpartyDetails(newValue);
				}
			}

		});
		transactionPaySlipStartDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue,
					LocalDate newValue)
			{
				if (doupdates)
				{
					// The frequency is derived before the STP label is copied. When the frequency
					// value changes, the combo's own listener recalculates with the new frequency.
					calculatePayFrequency();
					StartD.setZalrotroElementValue(transactionPaySlipStartDate.getZalrotroElementValue());
				}
			}
		});
		transactionPaySlipEndDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue,
					LocalDate newValue)
			{
				if (doupdates)
				{
					calculatePayFrequency();
					EndD.setZalrotroElementValue(transactionPaySlipEndDate.getZalrotroElementValue());
				}
			}
		});
		// Frequency, scale, HECS, SFSS, offset and pay date all feed calculatePAYGWByScale, so a
		// change to any of them redoes the whole calculation.
		transactionPayFrequency.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		transactionProvisionScaleCode.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		transactionHECS.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		transactionSFSS.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		transactionTaxOffset.setSingleChangeListener(new ChangeListener<String>()
		{

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		// The pay date chooses the period band inside each coefficient table.
		// setTransactionDateChangeListener installs another handler through this same
		// single-listener setter.
		transactionDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue)
			{
				if (doupdates)
				{
					calculateTotals();
				}
			}

		});
		// Tax override. A value of "true" switches the scale calculations off and enables every
		// box in paygwlinevboxes for manual entry. Any other value, null included, disables them
		// again and recalculates so the lines get computed amounts. Turning the override on does
		// not recalculate, so the current amounts stay in place for editing.
		overrideTaxCalculation.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				String value = null;
				value = overrideTaxCalculation.getZalrotroElementValue();
				if (value != null && value.equals("true"))
				{
					dotaxcalc = false;
					for (Node node : paygwlinevboxes.getChildren())
					{
						if (node instanceof ZalrotroAbstractVBox)
						{
							((ZalrotroAbstractVBox) node).enableZalrotroXBRL();
						}
					}
				}
				else
				{
					dotaxcalc = true;
					for (Node node : paygwlinevboxes.getChildren())
					{
						if (node instanceof ZalrotroAbstractVBox)
						{
							((ZalrotroAbstractVBox) node).disableZalrotroXBRL();
						}
					}
					if (doupdates)
					{
						calculateTotals();
					}
				}
			}

		});
		// Super override follows the same scheme for the single SGC line, toggling dosupercalc and
		// the line's editability.
		overrideSuperCalculation.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				String value = null;
				value = overrideSuperCalculation.getZalrotroElementValue();
				if (value != null && value.equals("true"))
				{
					dosupercalc = false;
					if (paySlipSuperLine != null)
					{
						paySlipSuperLine.enableZalrotroXBRL();
					}
				}
				else
				{
					dosupercalc = true;
					if (paySlipSuperLine != null)
					{
						paySlipSuperLine.disableZalrotroXBRL();
					}
					if (doupdates)
					{
						calculateTotals();
					}
				}
			}

		});
		// The SGC line exists here only if addSuperSGCLine has already run. When addSuperSGCLine
		// creates the line, it attaches its own recalculating listener.
		if (paySlipSuperLine != null)
		{
			paySlipSuperLine.setSingleChangeListener(new ChangeListener<TransactionLine>()
			{
	
				@Override
				public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue,
						TransactionLine newValue)
				{
					// While the super calculation is on, calculateSuper writes this line itself.
					// Only a manual amount entered under the override needs a recalculation from
					// here.
					if (doupdates && !dosupercalc)
					{
						calculateTotals();
					}
				}

			});
		}
		// A changed normal rate is pushed into every existing earnings line through
		// updateTransactionPaySlipNormalRate, rather than recalculating totals directly.
		if (transactionPaySlipNormalRate != null)
		{
			transactionPaySlipNormalRate.setSingleChangeListener(new ChangeListener<String>()
			{
	
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
				{
					if (doupdates)
					{
						updateTransactionPaySlipNormalRate();
					}
				}
			});
		}
	}

	/**
	 * Outside listener for counterparty changes. setCounterpartyChangeListener sets it and
	 * fireCounterpartyChangeListener calls it; the first calculateTotals after a load also calls
	 * it once.
	 */
	ChangeListener<Transaction> counterpartyChangeListener;

	/**
	 * Alternative transaction date change listener.
	 */
	ChangeListener<LocalDate> localDateChangeListener;
	
	/**
	 * Forwards the change only while updates are on and a listener is registered; otherwise the
	 * change is dropped.
	 */
	public void fireCounterpartyChangeListener(ObservableValue<? extends Transaction> observable,
			Transaction oldValue, Transaction newValue)
	{
		if (doupdates)
		{
			if (counterpartyChangeListener != null)
			{
				counterpartyChangeListener.changed(observable, oldValue, newValue);
			}
		}
	}

	public void setCounterpartyChangeListener(ChangeListener<Transaction> cl)
	{
		// Routing the combo's single listener through fireCounterpartyChangeListener puts the
		// doupdates check in front of the outside listener.
		counterpartyChangeListener = cl;
		counterpartyComboBox.setSingleChangeListener(new ChangeListener<Transaction>()
		{

			@Override
			public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue,
					Transaction newValue)
			{
				fireCounterpartyChangeListener(observable, oldValue, newValue);
			}

		});
	}

	public void fireTransactionDateChangeListener(ObservableValue<? extends LocalDate> observable,
			LocalDate oldValue, LocalDate newValue)
	{
		// Uses the same gating as the counterparty forwarder: nothing is called while updates are
		// off or when no listener is set.
		if (doupdates)
		{
			if (localDateChangeListener != null)
			{
				localDateChangeListener.changed(observable, oldValue, newValue);
			}
		}
	}

	public void setTransactionDateChangeListener(ChangeListener<LocalDate> cl)
	{
		localDateChangeListener = cl;
		// This handler calls only the outside listener. It goes through the same single-listener
		// setter that initialize used for the pay date's recalculation handler.
		transactionDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue)
			{
				fireTransactionDateChangeListener(observable, oldValue, newValue);
			}

		});
	}

	public Transaction getCounterpartyTransaction()
	{
		// Returns null when the combo was not injected, so callers must handle a missing
		// counterparty.
		if (counterpartyComboBox == null)
		{
			return null;
		}
		return counterpartyComboBox.getCounterpartyTransaction();
	}

	/**
	 * Set the items in the Counterparty Combo Box.
	 *
	 * @param counterpartyObservableList
	 */
	@Override
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
	{
		// The super fund combo gets the same list, so super funds are picked from the counterparty
		// transactions.
		counterpartyComboBox.setItems(counterpartyObservableList);
		transactionPaySlipSuperFund.setItems(counterpartyObservableList);
	}

	/**
	 * @param transaction
	 *            the transaction to set
	 */
	public void setTransactionPayslipDetail(Transaction transaction)
	{
		// Only the detail fields that come from the employee record, plus the OTE and super
		// labels, are touched. The period dates and the super override are left as they are.
		TransactionPaySlipDetail psd = null;
		if (transaction != null)
			psd = transaction.getTransactionPaySlipDetail();
		if (psd == null)
		{
			transactionPaySlipJobTitle.setZalrotroElementValue(null);
			transactionPaySlipAgreement.setZalrotroElementValue(null);
			transactionPaySlipNormalRate.setZalrotroElementValue(null);
			transactionPaySlipAnnualSalary.setZalrotroElementValue(null);
			transactionPaySlipSuperFund.setZalrotroElementValue(null);
			transactionPaySlipMemberNumber.setZalrotroElementValue(null);
			transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
			transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
			// With no detail, the labels are blanked and the month and year amounts restart from
			// zero.
			mtdOTE.setZalrotroElementValue(null);
			payOTE.setZalrotroElementValue(null);
			mtdSuper.setZalrotroElementValue(null);
			paySuper.setZalrotroElementValue(null);
			this.mtdOTEAmount = 0d;
			// The award super amount is zeroed on both paths; no award figure is read from the
			// detail record.
			mtdSGCSuperAmount = mtdAwardSuperAmount = 0d;
			ytdOTEAmount = 0d;
		}
		else
		{
			transactionPaySlipJobTitle.setZalrotroElementValue(psd.getTransactionPaySlipJobTitle());
			transactionPaySlipAgreement.setZalrotroElementValue(psd.getTransactionPaySlipAgreement());
			transactionPaySlipNormalRate.setZalrotroElementValue(psd.getTransactionPaySlipNormalRate());
			transactionPaySlipAnnualSalary.setZalrotroElementValue(psd.getTransactionPaySlipAnnualSalary());
			transactionPaySlipSuperFund.setZalrotroElementValue(psd.getTransactionPaySlipSuperFund());
			transactionPaySlipMemberNumber.setZalrotroElementValue(psd.getTransactionPaySlipMemberNumber());
			transactionPaySlipRosterStartDate.setZalrotroElementValue(psd.getTransactionPaySlipRosterStartDate());
			transactionPaySlipDaysInRoster.setZalrotroElementValue(psd.getTransactionPaySlipDaysInRoster());
			mtdOTE.setZalrotroElementValue(psd.getMtdOTE());
			payOTE.setZalrotroElementValue(psd.getPayOTE());
			mtdSuper.setZalrotroElementValue(psd.getMtdSuper());
			paySuper.setZalrotroElementValue(psd.getPaySuper());
			// Each stored figure is text. An empty value leaves zero, and unparsable text also
			// falls back to zero; for example "512.30" gives 512.3 and "n/a" gives 0.
			this.mtdOTEAmount = 0d;
			String tmp = psd.getMtdOTE();
			if (tmp != null && !tmp.isEmpty())
			{
				try
				{
					this.mtdOTEAmount = Double.parseDouble(tmp);
				}
				catch (Exception e)
				{
					this.mtdOTEAmount = 0d;
				}
			}
			mtdSGCSuperAmount = mtdAwardSuperAmount = 0d;
			// The saved month-to-date super goes into the SGC field. calculateSuper subtracts
			// mtdSGCSuperAmount from the month's required amount.
			tmp = psd.getMtdSuper();
			if (tmp != null && !tmp.isEmpty())
			{
				try
				{
					mtdSGCSuperAmount = Double.parseDouble(tmp);
				}
				catch (Exception e)
				{
					mtdSGCSuperAmount = 0d;
				}
			}
			// Year-to-date OTE is taken as stored. updateYTDTotals later adds this slip's OTE to
			// it for the super contribution box.
			ytdOTEAmount = 0d;
			tmp = psd.getYtdOTE();
			if (tmp != null && !tmp.isEmpty())
			{
				try
				{
					ytdOTEAmount = Double.parseDouble(tmp);
				}
				catch (Exception e)
				{
					ytdOTEAmount = 0d;
				}
			}
		}
	}

	/**
	 * Set the transaction provision details.
	 *
	 * @param transaction
	 */
	public void setTransactionProvisionDetails(Transaction transaction)
	{
		// Copies the five tax settings, or blanks them all when the transaction has no provision
		// details.
		TransactionProvisionDetails tdp = null;
		if (transaction != null)
			tdp = transaction.getTransactionProvisionDetails();
		if (tdp == null)
		{
			transactionProvisionScaleCode.setZalrotroElementValue(null);
			transactionPayFrequency.setZalrotroElementValue(null);
			transactionTaxOffset.setZalrotroElementValue(null);
			transactionHECS.setZalrotroElementValue(null);
			transactionSFSS.setZalrotroElementValue(null);
		}
		else
		{
			transactionProvisionScaleCode.setZalrotroElementValue(tdp.getTransactionProvisionScaleCode());
			transactionPayFrequency.setZalrotroElementValue(tdp.getTransactionPayFrequency());
			transactionTaxOffset.setZalrotroElementValue(tdp.getTransactionTaxOffset());
			transactionHECS.setZalrotroElementValue(tdp.getTransactionHECS());
			transactionSFSS.setZalrotroElementValue(tdp.getTransactionSFSS());
		}
	}

	@Override
	public void setTransactionElementPostBatch(Transaction transaction)
	{
		// Suspends updates while both detail groups are copied, so the setter-fired listeners do
		// not each run calculateTotals. reenableupdates makes sure only the call that switched
		// updates off switches them back on.
		boolean reenableupdates = false;
		if (doupdates)
		{
			reenableupdates = true;
			doupdates = false;
		}
		setTransactionProvisionDetails(transaction);
		setTransactionPayslipDetail(transaction);
		if (reenableupdates)
		{
			doupdates = true;
		}
	}


	/*
	 * Loads the transaction into the form, rebuilding the withholding, super,
	 * earnings and STP amount lines from its transaction lines and payee data.
	 */
	@Override
	public void setTransactionElement(Transaction transaction) throws Exception {

	    // Arms the one-time counterparty refresh for the first calculateTotals after this load.
	    firstcalc = true;

	    boolean reenableupdates = false;

	    // Updates stay off for the whole load. The finally block turns them back on only if this
	    // call turned them off.
	    if (doupdates) {
	        reenableupdates = true;
            doupdates = false;
        }

        // The four OTE and super labels are blanked before any transaction data is applied.
        mtdOTE.setZalrotroElementValue(null);
        mtdSuper.setZalrotroElementValue(null);
        payOTE.setZalrotroElementValue(null);
        paySuper.setZalrotroElementValue(null);

		try {

			// Forgets the previous leave payment box, so the next summary builds its own.
			pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;
			earningsamountsvbox.getChildren().clear();

			// Emptying the collection boxes keeps the previous slip's allowances, deductions and
			// ETP entries from carrying over. The boxes themselves stay in place for reuse.
			clearAllowanceCollectionVBoxChildren();
			clearDeductionCollectionVBoxChildren();
			clearETPCollectionVBoxChildren();

            // Year-to-date figures belong to the previous slip, so they are dropped. Until
            // updateYTDTotals is given new ones, combined totals fall back to this slip alone.
            ytdTotals = null;

			this.transaction = transaction;

			// A null transaction resets the form to a blank new pay slip.
			if (transaction == null) {
				transactionlinevboxes.getChildren().clear();
				timesheetlinevboxes.getChildren().clear();
				// Adds one blank earnings line with no linked transaction line, so the new slip
				// has a line to type into.
				addTransactionLine(null);
                PayrollEventFinalI.setZalrotroElementValue("false");
				transactionDate.setZalrotroElementValue(null);
				transactionComment.setZalrotroElementValue(null);
				counterpartyComboBox.setZalrotroElementValue(null);
                transactionProvisionScaleCode.setZalrotroElementValue(null);
                transactionPayFrequency.setZalrotroElementValue(null);
                transactionHECS.setZalrotroElementValue(null);
                transactionSFSS.setZalrotroElementValue(null);
                transactionTaxOffset.setZalrotroElementValue(null);
                overrideTaxCalculation.setZalrotroElementValue(null);
                transactionPaySlipStartDate.setZalrotroElementValue(null);
                transactionPaySlipEndDate.setZalrotroElementValue(null);
                transactionPaySlipJobTitle.setZalrotroElementValue(null);
                transactionPaySlipAgreement.setZalrotroElementValue(null);
                transactionPaySlipNormalRate.setZalrotroElementValue(null);
                transactionPaySlipAnnualSalary.setZalrotroElementValue(null);
                transactionPaySlipSuperFund.setZalrotroElementValue(null);
                transactionPaySlipMemberNumber.setZalrotroElementValue(null);
                overrideSuperCalculation.setZalrotroElementValue(null);
                transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
                transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
                // The STP details and event items are cleared as well, leaving no payee record on
                // screen.
                stpdetails.clearZalrotroXBRL();
                payeeeventitemsvbox.setEventItemsModel(null);
		        superlinevboxes.getChildren().clear();
                // Withholding and SGC lines are detached, not destroyed; their boxes stay in their
                // fields for later reuse.
                removeINBPAYGWithholdingLine();
                removeWHMPAYGWithholdingLine();
                removeVAPAYGWithholdingLine();
                removeLHPAYGWithholdingLine();
                removeSPECPAYGWithholdingLine();
                removeJPDAPAYGWithholdingLine();
                removeFRPAYGWithholdingLine();
                removeETPPAYGWithholdingLineB();
                removeETPPAYGWithholdingLineD();
                removeETPPAYGWithholdingLineN();
                removeETPPAYGWithholdingLineO();
                removeETPPAYGWithholdingLineP();
                removeETPPAYGWithholdingLineR();
                removeETPPAYGWithholdingLineS();
                removeETPPAYGWithholdingLineT();
                removeJPDAFPAYGWithholdingLine();
                removeFTPAYGWithholdingLine();
                removeSuperSGCLine();
                // Passing null blanks every STP payee label that comes from a TFN declaration.
                updateCounterpartyDetailsTFNDSTP(null);
                calculationsmessage.setText("New pay slip");
			} else {

                // The header fields are copied first. The provision detail group and the pay slip
                // detail group are each blanked when the transaction lacks them.
                String transactionDateString = transaction.getTransactionDate();

				transactionDate.setZalrotroElementValue(transactionDateString);
				transactionComment.setZalrotroElementValue(transaction.getTransactionComment());
				counterpartyComboBox.setZalrotroElementValue(transaction.getCounterpartyIdentifier());

				TransactionProvisionDetails tpd = transaction.getTransactionProvisionDetails();

				if (tpd == null) {
					transactionProvisionScaleCode.setZalrotroElementValue(null);
					transactionPayFrequency.setZalrotroElementValue(null);
					transactionHECS.setZalrotroElementValue(null);
					transactionSFSS.setZalrotroElementValue(null);
					transactionTaxOffset.setZalrotroElementValue(null);
                    overrideTaxCalculation.setZalrotroElementValue(null);
				} else {
					transactionProvisionScaleCode.setZalrotroElementValue(tpd.getTransactionProvisionScaleCode());
					transactionPayFrequency.setZalrotroElementValue(tpd.getTransactionPayFrequency());
					transactionHECS.setZalrotroElementValue(tpd.getTransactionHECS());
					transactionSFSS.setZalrotroElementValue(tpd.getTransactionSFSS());
					transactionTaxOffset.setZalrotroElementValue(tpd.getTransactionTaxOffset());
					// The tax override is saved with the provision details, and the super override
					// with the pay slip detail.
					overrideTaxCalculation.setZalrotroElementValue(tpd.getOverrideTaxCalculation());
				}

				TransactionPaySlipDetail tpsd = transaction.getTransactionPaySlipDetail();

				if (tpsd == null) {
					transactionPaySlipStartDate.setZalrotroElementValue(null);
					transactionPaySlipEndDate.setZalrotroElementValue(null);
					transactionPaySlipJobTitle.setZalrotroElementValue(null);
					transactionPaySlipAgreement.setZalrotroElementValue(null);
					transactionPaySlipNormalRate.setZalrotroElementValue(null);
					transactionPaySlipAnnualSalary.setZalrotroElementValue(null);
					transactionPaySlipSuperFund.setZalrotroElementValue(null);
					transactionPaySlipMemberNumber.setZalrotroElementValue(null);
                    overrideSuperCalculation.setZalrotroElementValue(null);
                    transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
                    transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
				} else {
					transactionPaySlipStartDate.setZalrotroElementValue(tpsd.getTransactionPaySlipStartDate());
					transactionPaySlipEndDate.setZalrotroElementValue(tpsd.getTransactionPaySlipEndDate());
					transactionPaySlipJobTitle.setZalrotroElementValue(tpsd.getTransactionPaySlipJobTitle());
					transactionPaySlipAgreement.setZalrotroElementValue(tpsd.getTransactionPaySlipAgreement());
					transactionPaySlipNormalRate.setZalrotroElementValue(tpsd.getTransactionPaySlipNormalRate());
					transactionPaySlipAnnualSalary.setZalrotroElementValue(tpsd.getTransactionPaySlipAnnualSalary());
					transactionPaySlipSuperFund.setZalrotroElementValue(tpsd.getTransactionPaySlipSuperFund());
					transactionPaySlipMemberNumber.setZalrotroElementValue(tpsd.getTransactionPaySlipMemberNumber());
					overrideSuperCalculation.setZalrotroElementValue(tpsd.getOverrideSuperCalculation());
                    transactionPaySlipRosterStartDate.setZalrotroElementValue(tpsd.getTransactionPaySlipRosterStartDate());
                    transactionPaySlipDaysInRoster.setZalrotroElementValue(tpsd.getTransactionPaySlipDaysInRoster());
				}

                // A saved payee is written into a fresh DOM document from dBuilder. The STP
                // section then loads its fields from that document's root element.
                PEE0003Payee payee = transaction.getTransactionPayEventEmp();

                if (payee == null) {
                    stpdetails.clearZalrotroXBRL();
                } else {
                    Document doc = dBuilder.newDocument();
                    payee.appendToElement(doc);
                    stpdetails.loadZalrotroXBRL(doc,doc.getDocumentElement());
                    EventItems eventItems = payee.getPEE0003PayeeEventMessage();
                    payeeeventitemsvbox.setEventItemsModel(eventItems);
                }

                // All derived lines are detached before the transaction lines are replayed, so
                // none from a previous slip survive.
                removeINBPAYGWithholdingLine();
                removeWHMPAYGWithholdingLine();
                removeVAPAYGWithholdingLine();
                removeLHPAYGWithholdingLine();
                removeSPECPAYGWithholdingLine();
                removeJPDAPAYGWithholdingLine();
                removeFRPAYGWithholdingLine();
                removeETPPAYGWithholdingLineB();
                removeETPPAYGWithholdingLineD();
                removeETPPAYGWithholdingLineN();
                removeETPPAYGWithholdingLineO();
                removeETPPAYGWithholdingLineP();
                removeETPPAYGWithholdingLineR();
                removeETPPAYGWithholdingLineS();
                removeETPPAYGWithholdingLineT();
                removeJPDAFPAYGWithholdingLine();
                removeFTPAYGWithholdingLine();

                superlinevboxes.getChildren().clear();

                transactionlinevboxes.getChildren().clear();

                removeSuperSGCLine();

                // Each transaction line is routed by its provision's tax classification.
                // Withholding and SGC classifications feed one shared box per classification.
                // Additional, voluntary and award super and the fringe benefit classifications
                // each get their own super box. Anything else becomes an earnings or a timesheet
                // line.
                int count = transaction.getTransactionLineCount();

                // Running sums per classification. The add methods reuse one box per
                // classification and link the newest transaction line on each call. So after the
                // loop, each box is linked to the last matching line and shows the sum of all of
                // them.
                Double paygwAmount = (double) 0;
                Double whmPAYGWAmount = (double) 0;
                Double vaPAYGWAmount = (double) 0;
                Double lhPAYGWAmount = (double) 0;
                Double specPAYGWAmount = (double) 0;
                Double jpdaPAYGWAmount = (double) 0;
                Double frPAYGWAmount = (double) 0;
                Double etpPAYGWAmountB = (double) 0;
                Double etpPAYGWAmountD = (double) 0;
                Double etpPAYGWAmountN = (double) 0;
                Double etpPAYGWAmountO = (double) 0;
                Double etpPAYGWAmountP = (double) 0;
                Double etpPAYGWAmountR = (double) 0;
                Double etpPAYGWAmountS = (double) 0;
                Double etpPAYGWAmountT = (double) 0;
                Double jpdafPAYGWAmount = (double) 0;
                Double ftPAYGWAmount = (double) 0;
                Double sgcAmount = (double) 0;

                for (int i = 0; i < count; i++) {
                    TransactionLine tl = transaction.getTransactionLine(i);

                    Double amount = tl.getAmountAsDouble();
                    Double provisionAmount = tl.getProvisionAmountAsDouble();

                    Provision p = tl.getProvision();

                    // Default destination. An account whose payment/deduction type is "time" sends
                    // the line to the timesheet list instead, and a recognised provision
                    // classification below overrides both.
                    String lineType = "earnings";

                    Account a = tl.getAccount();
                    if (a != null) {
                        String ai = a.getAccountIdentifier();
                        if ((ai != null) && (!ai.isEmpty())) {
                            // The type is looked up in the account list by identifier; any type
                            // other than "time" keeps the line as earnings.
                            String atype = getAccountPaymentDeductionTypeByAccountIdentifier(ai);
                            if ((atype != null) && (!atype.isEmpty()) && (atype.equals("time"))) {
                                lineType = atype;
                            }
                        }
                    }

                    if (p != null) {
                        String pid = p.getProvisionIdentifier();
                        if (pid != null) {

                            // Null when the provision is not in the provision list; the line then
                            // stays as earnings or time.
                            String taxPSClassification = getTaxPSClassificationByProvisionIdentifier(pid);

                            if (taxPSClassification != null) {
                                if (taxPSClassification.equals("PAYG_Individual_Non_Business")) {
                                    lineType = taxPSClassification;
                                    // Withholding lines are summed by amount. If building the box
                                    // fails, the error is printed and the line's amount still
                                    // counts toward the sum.
                                    paygwAmount += amount;
                                    try {
                                        addINBPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Working_Holiday")) {
                                    lineType = taxPSClassification;
                                    whmPAYGWAmount += amount;
                                    try {
                                        addWHMPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Voluntary_Agreement")) {
                                    lineType = taxPSClassification;
                                    vaPAYGWAmount += amount;
                                    try {
                                        addVAPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Labour_Hire")) {
                                    lineType = taxPSClassification;
                                    lhPAYGWAmount += amount;
                                    try {
                                        addLHPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Specified")) {
                                    lineType = taxPSClassification;
                                    specPAYGWAmount += amount;
                                    try {
                                        addSPECPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_JPDA")) {
                                    lineType = taxPSClassification;
                                    jpdaPAYGWAmount += amount;
                                    try {
                                        addJPDAPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Foreign_Resident")) {
                                    lineType = taxPSClassification;
                                    frPAYGWAmount += amount;
                                    try {
                                        addFRPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_B")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountB += amount;
                                    try {
                                        addETPPAYGWithholdingLineB(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_D")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountD += amount;
                                    try {
                                        addETPPAYGWithholdingLineD(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_N")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountN += amount;
                                    try {
                                        addETPPAYGWithholdingLineN(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_O")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountO += amount;
                                    try {
                                        addETPPAYGWithholdingLineO(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_P")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountP += amount;
                                    try {
                                        addETPPAYGWithholdingLineP(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_R")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountR += amount;
                                    try {
                                        addETPPAYGWithholdingLineR(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_S")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountS += amount;
                                    try {
                                        addETPPAYGWithholdingLineS(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_T")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountT += amount;
                                    try {
                                        addETPPAYGWithholdingLineT(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_JPDA_Foreign_Withholding")) {
                                    lineType = taxPSClassification;
                                    jpdafPAYGWAmount += amount;
                                    try {
                                        addJPDAFPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Foreign_Tax_Withheld")) {
                                    lineType = taxPSClassification;
                                    ftPAYGWAmount += amount;
                                    try {
                                        addFTPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_SGC_Contributions")) {
                                    lineType = taxPSClassification;
                                    // The SGC line sums provision amounts rather than amounts,
                                    // matching calculateSuper, which writes its figure with
                                    // setProvisionAmount.
                                    sgcAmount += provisionAmount;
                                    try {
                                        addSuperSGCLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Additional_Employer_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        // The PaySlipAdditionalSuperLineVBox result is held as a
                                        // PaySlipSuperLineVBox, so the former must extend the
                                        // latter. The provision amount is passed as Double text;
                                        // for example, 12.5 becomes "12.5".
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Voluntary_Employer_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Award_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Fringe_Benefits_Reportable")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Fringe_Benefits_Reportable_Exempt")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    // Lines taken by a classification above are no longer "earnings" or "time".
                    // They appear only in their withholding or super box.
                    if (lineType.equals("earnings")) {
                        addTransactionLine(tl);
                    } else if (lineType.equals("time")) {
                        addTimeSheetLine(tl);
                    }

                }

                // Each withholding box that exists now shows its classification's summed amount
                // with two decimals.
                if (inbPAYGWithholdingLine != null) {
                    inbPAYGWithholdingLine.setAmount(formatTwoDp(paygwAmount));
                }

                if (whmPAYGWithholdingLine != null) {
                    whmPAYGWithholdingLine.setAmount(formatTwoDp(whmPAYGWAmount));
                }

                if (vaPAYGWithholdingLine != null) {
                    vaPAYGWithholdingLine.setAmount(formatTwoDp(vaPAYGWAmount));
                }

                if (lhPAYGWithholdingLine != null) {
                    lhPAYGWithholdingLine.setAmount(formatTwoDp(lhPAYGWAmount));
                }

                if (specPAYGWithholdingLine != null) {
                    specPAYGWithholdingLine.setAmount(formatTwoDp(specPAYGWAmount));
                }

                if (jpdaPAYGWithholdingLine != null) {
                    jpdaPAYGWithholdingLine.setAmount(formatTwoDp(jpdaPAYGWAmount));
                }

                if (jpdafPAYGWithholdingLine != null) {
                    jpdafPAYGWithholdingLine.setAmount(formatTwoDp(jpdafPAYGWAmount));
                }

                if (frPAYGWithholdingLine != null) {
                    frPAYGWithholdingLine.setAmount(formatTwoDp(frPAYGWAmount));
                }

                if (etpPAYGWithholdingLineB != null) {
                    etpPAYGWithholdingLineB.setAmount(formatTwoDp(etpPAYGWAmountB));
                }

                if (etpPAYGWithholdingLineD != null) {
                    etpPAYGWithholdingLineD.setAmount(formatTwoDp(etpPAYGWAmountD));
                }

                if (etpPAYGWithholdingLineN != null) {
                    etpPAYGWithholdingLineN.setAmount(formatTwoDp(etpPAYGWAmountN));
                }

                if (etpPAYGWithholdingLineO != null) {
                    etpPAYGWithholdingLineO.setAmount(formatTwoDp(etpPAYGWAmountO));
                }

                if (etpPAYGWithholdingLineP != null) {
                    etpPAYGWithholdingLineP.setAmount(formatTwoDp(etpPAYGWAmountP));
                }

                if (etpPAYGWithholdingLineR != null) {
                    etpPAYGWithholdingLineR.setAmount(formatTwoDp(etpPAYGWAmountR));
                }

                if (etpPAYGWithholdingLineS != null) {
                    etpPAYGWithholdingLineS.setAmount(formatTwoDp(etpPAYGWAmountS));
                }

                if (etpPAYGWithholdingLineT != null) {
                    etpPAYGWithholdingLineT.setAmount(formatTwoDp(etpPAYGWAmountT));
                }

                if (ftPAYGWithholdingLine != null) {
                    ftPAYGWithholdingLine.setAmount(formatTwoDp(ftPAYGWAmount));
                }

                // The SGC line gets its summed provision amount the same way.
                if (paySlipSuperLine != null) {
                    paySlipSuperLine.setProvisionAmount(formatTwoDp(sgcAmount));
                }

                // Saved STP remuneration is restored into summary boxes. The next updateYTDTotals
                // clears these and rebuilds them from totals.
                if (payee != null) {
                    PEE0003RemunerationPAYGW remuneration = payee.getRemunerationIncomeTaxPayAsYouGoWithholding();
                    if (remuneration != null) {
                        PEE0003PayrollPeriod pp = remuneration.getPayrollPeriod();
                        if (pp != null) {
                            // The saved payroll period dates go straight into the STP labels.
                            StartD.setZalrotroElementValue(pp.getStartD());
                            EndD.setZalrotroElementValue(pp.getEndD());
                        }
                        PEE0003IndividualNonBusiness inb = remuneration.getIndividualNonBusiness();
                        if (inb != null) {
                            PEE0003IndividualNonBusinessVBox inbVBox = new PEE0003IndividualNonBusinessVBox();
                            inbVBox.setGrossA(inb.getGrossA());
                            inbVBox.setCommunityDevelopmentEmploymentProjectA(inb.getCommunityDevelopmentEmploymentProjectA());
                            inbVBox.setTaxWithheldA(inb.getTaxWithheldA());
                            inbVBox.setExemptForeignEmploymentIncomeA(inb.getExemptForeignEmploymentIncomeA());
                            earningsamountsvbox.getChildren().add(inbVBox);
                        }
                        PEE0003VoluntaryAgreement va = remuneration.getVoluntaryAgreement();
                        if (va != null) {
                            PEE0003VoluntaryAgreementVBox vaVBox = new PEE0003VoluntaryAgreementVBox();
                            vaVBox.setGrossA(va.getGrossA());
                            vaVBox.setTaxWithheldA(va.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(vaVBox);
                        }
                        PEE0003LabourHireArrangementPayment lh = remuneration.getLabourHireArrangementPayment();
                        if (lh !=null) {
                            PEE0003LabourHireArrangementPaymentVBox lhVBox = new PEE0003LabourHireArrangementPaymentVBox();
                            lhVBox.setGrossA(lh.getGrossA());
                            lhVBox.setTaxWithheldA(lh.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(lhVBox);
                        }
                        PEE0003SpecifiedByRegulationPayment sp = remuneration.getSpecifiedByRegulationPayment();
                        if (sp != null) {
                            PEE0003SpecifiedByRegulationPaymentVBox spVBox = new PEE0003SpecifiedByRegulationPaymentVBox();
                            spVBox.setGrossA(sp.getGrossA());
                            spVBox.setTaxWithheldA(sp.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(spVBox);
                        }
                        PEE0003JointPetroleumDevelopmentAreaPayment jpda = remuneration.getJointPetroleumDevelopmentAreaPayment();
                        if (jpda !=null) {
                            PEE0003JointPetroleumDevelopmentAreaPaymentVBox jpdaVBox = new PEE0003JointPetroleumDevelopmentAreaPaymentVBox();
                            jpdaVBox.setA(jpda.getA());
                            jpdaVBox.setForeignWithholdingA(jpda.getForeignWithholdingA());
                            jpdaVBox.setTaxWithheldA(jpda.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(jpdaVBox);
                        }
                        PEE0003WorkingHolidayMaker whm = remuneration.getWorkingHolidayMaker();
                        if (whm != null) {
                            PEE0003WorkingHolidayMakerVBox whVBox = new PEE0003WorkingHolidayMakerVBox();
                            whVBox.setGrossA(whm.getGrossA());
                            whVBox.setTaxWithheldA(whm.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(whVBox);
                        }
                        PEE0003PaymentToForeignResident pfr = remuneration.getPaymentToForeignResident();
                        if (pfr != null) {
                            PEE0003PaymentToForeignResidentVBox pfrVBox = new PEE0003PaymentToForeignResidentVBox();
                            pfrVBox.setGrossA(pfr.getGrossA());
                            pfrVBox.setTaxWithheldA(pfr.getTaxWithheldA());
                            pfrVBox.setForeignWithholdingA(pfr.getForeignWithholdingA());
                            earningsamountsvbox.getChildren().add(pfrVBox);
                        }
                        // Each saved ETP record becomes a box, and an empty component amount shows
                        // "0.00". The box is cached under its date and type code so that
                        // updateYTDTotals updates it rather than adding a second one.
                        int ic = remuneration.getEmploymentTerminationPaymentCount();
                        for (int i = 0;i < ic;i++) {
                            ZalrotroVBox etpvbox = getETPCollectionVBox();
                            PEE0003EmploymentTerminationPayment etp = remuneration.getEmploymentTerminationPayment(i);
                            if (etp != null) {
                                PEE0003EmploymentTerminationPaymentVBox etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                                String amountStr = etp.getSuperannuationTaxFreeComponentA();
                                if ((amountStr == null)||(amountStr.isEmpty())) {
                                    amountStr = "0.00";
                                }
                                etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                                amountStr = etp.getSuperETPTaxableComponentTotalA();
                                if ((amountStr == null)||(amountStr.isEmpty())) {
                                    amountStr = "0.00";
                                }
                                etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                                etpVBox.setTaxWithheldA(etp.getTaxWithheldA());
                                etpVBox.setPaymentRecordPaymentEffectiveD(etp.getPaymentRecordPaymentEffectiveD());
                                etpVBox.setTypeC(etp.getTypeC());
                                String etpdate = etp.getPaymentRecordPaymentEffectiveD();
                                pee0003EmploymentTerminationPaymentVBoxList.put(etpdate+"_"+etp.getTypeC(),etpVBox);
                                etpvbox.getChildren().add(etpVBox);
                            }
                        }
                        PEE0003UnusedAnnualOrLongServiceLeavePayment ul = remuneration.getUnusedAnnualOrLongServiceLeavePayment();
                        if (ul != null) {
							// The leave box is kept in its field, so updateYTDTotals reuses it and
							// keeps its saved lump sum A code.
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = new PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox();
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAA(ul.getLumpSumAA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAC(ul.getLumpSumAC());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumBA(ul.getLumpSumBA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumDA(ul.getLumpSumDA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumEA(ul.getLumpSumEA());
							earningsamountsvbox.getChildren().add(pee0003UnusedAnnualOrLongServiceLeavePaymentVBox);
                        }
                        // Saved allowance and deduction records go into their collection boxes;
                        // the getters create and attach these on demand.
                        int ic2 = remuneration.getAllowanceCount();
                        for (int i = 0;i < ic2;i++) {
                            ZalrotroVBox acvbox = getAllowanceCollectionVBox();
                            PEE0003Allowance all = remuneration.getAllowance(i);
                            if (all != null) {
                                PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                                allVBox.setIndividualNonBusinessEmploymentAllowancesA(all.getIndividualNonBusinessEmploymentAllowancesA());
                                allVBox.setTypeC(all.getAllowanceTypeC());
                                allVBox.setOtherAllowanceTypeDe(all.getOtherAllowanceTypeDe());
                                acvbox.getChildren().add(allVBox);
                            }
                        }
                        int ic3 = remuneration.getDeductionCount();
                        for (int i = 0;i < ic3;i++) {
                            ZalrotroVBox dedvbox = getDeductionCollectionVBox();
                            PEE0003Deduction ded = remuneration.getDeduction(i);
                            if (ded != null) {
                                PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
                                dedVBox.setTypeC(ded.getDeductionTypeC());
                                dedVBox.setA(ded.getA());
                                dedvbox.getChildren().add(dedVBox);
                            }
                        }
                        PEE0003SuperannuationContribution sc = remuneration.getSuperannuationContribution();
                        // The super contribution box is always added, and stays empty when there
                        // is no saved contribution record.
                        PEE0003SuperannuationContributionVBox secVBox = new PEE0003SuperannuationContributionVBox();
                        // The saved year-to-date OTE and SG amounts reset to zero unless the
                        // record has them. Text that is not a number throws, and the load's catch
                        // block rethrows the error.
                        savedYTDOTEAmount = 0.0;
                        savedYTDSGCSuperAmount = 0.0;
                        if (sc != null) {
                            String savedYTDOTEAmountStr = sc.getOrdinaryTimeEarningsA();
                            if (savedYTDOTEAmountStr != null) {
                                savedYTDOTEAmount = Double.parseDouble(savedYTDOTEAmountStr);
                            }
                            // The year before this slip equals the saved year-to-date less this
                            // slip's saved OTE; for example, 5000 saved with 1000 on this slip
                            // gives 4000. savedPaySlipOTEAmount holds whatever
                            // calculate_initial_ote_and_sgc_amounts last stored.
                            ytdOTEAmount = savedYTDOTEAmount - savedPaySlipOTEAmount;
                            secVBox.setOrdinaryTimeEarningsA(savedYTDOTEAmountStr);
                            String savedYTDSGCSuperAmountStr = sc.getEmployerContributionsSGA();
                            if (savedYTDSGCSuperAmountStr != null) {
                                savedYTDSGCSuperAmount = Double.parseDouble(savedYTDSGCSuperAmountStr);
                            }
                            // The same subtraction gives the year-to-date SGC before this slip.
                            ytdSGCSuperAmount = savedYTDSGCSuperAmount - savedPaySlipSGCSuperAmount;
                            secVBox.setEmployerContributionsSGA(savedYTDSGCSuperAmountStr);
                            secVBox.setEmployerReportableA(sc.getEmployerReportableA());
                        }
                        earningsamountsvbox.getChildren().add(secVBox);
                        PEE0003IncomeFringeBenefitsReportable rfb = remuneration.getIncomeFringeBenefitsReportable();
                        if (rfb != null) {
                            PEE0003IncomeFringeBenefitsReportableVBox rfbVBox = new PEE0003IncomeFringeBenefitsReportableVBox();
                            rfbVBox.setTaxableIncomeFringeBenefitsReportableA(rfb.getTaxableIncomeFringeBenefitsReportableA());
                            rfbVBox.setExemptIncomeFringeBenefitsReportableA(rfb.getExemptIncomeFringeBenefitsReportableA());
                            earningsamountsvbox.getChildren().add(rfbVBox);
                        }
                    }
                }

                // Marks the form as showing a saved slip until calculateTotals replaces the
                // message.
                calculationsmessage.setText("Existing pay slip");

            }

            // The override flags are applied only now, after every withholding and SGC line
            // exists, so enabling or disabling reaches all of them.
            String osc = overrideSuperCalculation.getZalrotroElementValue();

            if ((osc != null)&&(osc.equals("true"))) {
                dosupercalc = false;
                if (paySlipSuperLine != null) {
                    paySlipSuperLine.enableZalrotroXBRL();
                }
            } else {
                dosupercalc = true;
                if (paySlipSuperLine != null) {
                    paySlipSuperLine.disableZalrotroXBRL();
                }
            }

            String otc = overrideTaxCalculation.getZalrotroElementValue();

            if ((otc != null)&&(otc.equals("true"))) {
                dotaxcalc = false;
                for (Node node : paygwlinevboxes.getChildren()) {
                    if (node instanceof ZalrotroAbstractVBox) {
                        ((ZalrotroAbstractVBox) node).enableZalrotroXBRL();
                    }
                }
            } else {
                dotaxcalc = true;
                for (Node node : paygwlinevboxes.getChildren()) {
                    if (node instanceof ZalrotroAbstractVBox) {
                        ((ZalrotroAbstractVBox) node).disableZalrotroXBRL();
                    }
                }
            }

            // A loaded STP record may leave the final-event flag empty; in that case it defaults
            // to "false".
            if (PayrollEventFinalI.getZalrotroElementValue() == null) {
                PayrollEventFinalI.setZalrotroElementValue("false");
            }

            // Only the gross and net labels are refreshed. Saved withholding and super amounts
            // stay exactly as loaded until something changes.
            calculateLabelTotalsOnly();

		} catch (Exception e) {
		    // Updates are restored before the exception is rethrown; the finally block restores
		    // them on the normal path.
		    if (reenableupdates) {
		        doupdates = true;
            }
			throw e;
		} finally {
            if (reenableupdates) {
                doupdates = true;
            }
		}
	}


	@Override
	public TransactionLineEditVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
		// The new earnings line is added to the container and then given the account and provision
		// lists. When a transaction line is supplied, the box is linked to it.
		TransactionLineEditVBox tlv = new PaySlipEarningsLineEditVBox();
		transactionlinevboxes.getChildren().add(tlv);
		tlv.setAccountTransactionList(accountObservableList);
		tlv.setProvisionTransactionList(provisionObservableList);

		if (transactionLine != null) {
			tlv.setTransactionLine(transactionLine);
		}

		// Edits recalculate totals only while updates are on, so lines replayed during a load stay
		// quiet.
		tlv.setSingleChangeListener(new ChangeListener<TransactionLine>() {
			@Override
			public void changed(ObservableValue<? extends TransactionLine> observable,
								TransactionLine oldValue, TransactionLine newValue) {
				if (doupdates) {
					calculateTotals();
				}
			}
		});
		// The current normal rate is applied with false, where updateTransactionPaySlipNormalRate
		// passes true. An unparsable rate is printed and no rate is applied.
		String normalRateString = this.transactionPaySlipNormalRate.getZalrotroElementValue();
		if (normalRateString != null && !normalRateString.isEmpty()) {
			Double d = null;
			try {
				d = Double.parseDouble(normalRateString);
				tlv.setNormalRate(d, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tlv;
	}


	public void updateTransactionPaySlipNormalRate() {
		String normalRateString = this.transactionPaySlipNormalRate.getZalrotroElementValue();
		// An empty rate changes nothing. An unparsable rate throws before the loop, so no line is
		// touched.
		if (normalRateString != null && !normalRateString.isEmpty()) {
			Double d = null;
			try {
				d = Double.parseDouble(normalRateString);
				ObservableList<Node> oln = transactionlinevboxes.getChildren();
				for (Node n : oln) {
					if (n instanceof TransactionLineEditVBox) {
						TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
						tlv.setNormalRate(d, true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Runs every withholding classification in a fixed order from this slip's totals. Each
	 * calculation removes its line when its gross is null and creates the line otherwise. It
	 * writes an amount only while the tax calculation is on. Only the non-business and labour hire
	 * results are carried forward, in alreadyChargedPAYGW.
	 */
	public void calculatePAYGWithholding() throws Exception {

		// Individual Non Business gross, less deductions, plus CDEP
		Double total_gross = 0.0;
		// Example: a gross of 1000, workplace giving 20 and union fees 30 with no CDEP give a
		// taxable gross of 950. A negative result is raised to 0.
		Double inb_gross = this.getCombinedPaySlipAndOtherTotal(null, "Individual_Non_Business_Gross");
		if (inb_gross != null) {
			total_gross += inb_gross;
			Double ded_work = this.getCombinedPaySlipAndOtherTotal(null, "Expense_Workplace_Giving");
			if (ded_work != null) {
				total_gross -= ded_work;
			}
			Double ded_union = this.getCombinedPaySlipAndOtherTotal(null, "Expense_Union_Or_Professional_Association_Fee");
			if (ded_union != null) {
				total_gross -= ded_union;
			}
			Double inb_cdep = this.getCombinedPaySlipAndOtherTotal(null, "Community_Development_Employment_Project");
			if (inb_cdep != null) {
				total_gross += inb_cdep;
			}
		}
		if (total_gross < 0) {
			total_gross = 0.0;
		}
		// total_gross is never null, so with no lump sums the non-business line is always created,
		// even when the slip has no non-business gross.
		Double ls_a = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_A");
		Double ls_b = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_B");
		Double ls_d = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_D");
		Double ls_e = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_E");
		// Whole dollars of withholding already assigned to the non-business line, subtracted from
		// the labour hire figure below.
		Integer alreadyChargedPAYGW = 0;
		Integer tmp = 0;
		// Any lump sum present sends the non-business line through the force-override path. That
		// path writes a fixed amount instead of a scale result and adds nothing to
		// alreadyChargedPAYGW.
		if (ls_a == null && ls_b == null && ls_d == null && ls_e == null) {
			// No Lump Sum Payments, calculate by Tax Scale
			tmp = this.calculatePAYG_Individual_Non_Business(total_gross, 0);
			if (tmp != null) {
				alreadyChargedPAYGW += tmp;
			}
		} else {
			// Lump Sum Payments, check for Force Override
			this.calculatePAYG_Individual_Non_Business_ForceOverride();
		}

		// Working Holiday Maker
		Double whm_gross = this.getCombinedPaySlipAndOtherTotal(null, "Working_Holiday_Maker_Gross");
		// Working holiday withholding is computed on year-to-date figures inside
		// calculatePAYG_Working_Holiday, not by scale.
		this.calculatePAYG_Working_Holiday(whm_gross);

		// Voluntary Agreement
		Double va_gross = this.getCombinedPaySlipAndOtherTotal(null, "Voluntary_Agreement_Gross");
		this.calculatePAYG_Voluntary_Agreement(va_gross);

		// Labour Hire, less the PAYG already charged for Individual Non Business
		Double lh_gross = this.getCombinedPaySlipAndOtherTotal(null, "Labour_Hire_Arrangement_Payment_Gross");
		// Labour hire is scaled on its gross plus the non-business gross, then reduced by the
		// withholding already charged. For example, 100 withheld on a non-business gross of 800
		// and 150 on the combined 1000 leave 50 on the labour hire line.
		if (lh_gross == null) {
			this.calculatePAYG_Labour_Hire(null, alreadyChargedPAYGW);
		} else {
			if (inb_gross == null) {
				tmp = this.calculatePAYG_Labour_Hire(lh_gross, alreadyChargedPAYGW);
			} else {
				tmp = this.calculatePAYG_Labour_Hire(lh_gross + inb_gross, alreadyChargedPAYGW);
			}
			if (tmp != null) {
				alreadyChargedPAYGW += tmp;
			}
		}

		// Specified By Regulation
		Double spec_gross = this.getCombinedPaySlipAndOtherTotal(null, "Specified_By_Regulation_Payment_Gross");
		this.calculatePAYG_Specified(spec_gross);

		// JPDA
		Double jpda_gross = this.getCombinedPaySlipAndOtherTotal(null, "JPDA_Gross");
		// JPDA gross drives both the JPDA line and the JPDA foreign withholding line, so the two
		// appear or disappear together.
		this.calculatePAYG_JPDA(jpda_gross);

		// JPDA with foreign withholding
		this.calculatePAYG_JPDA_Foreign_Withholding(jpda_gross);

		// Foreign Resident and foreign tax withheld
		Double fr_gross = this.getCombinedPaySlipAndOtherTotal(null, "Foreign_Resident_Gross");
		// Foreign resident gross likewise drives both the foreign resident line and the foreign
		// tax withheld line.
		this.calculatePAYG_Foreign_Resident(fr_gross);
		this.calculateForeign_Tax_Withheld(fr_gross);

		// ETP, tax free plus taxable component for each code
		Double etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_B");
		Double etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_B");
		// For each ETP code the tax-free and taxable components are added. When both are absent,
		// null is passed and the code's line is removed; a zero total still keeps the line.
		Double etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_B(null);
		} else {
			this.calculatePAYG_ETP_B(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_D");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_D");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_D(null);
		} else {
			this.calculatePAYG_ETP_D(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_N");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_N");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_N(null);
		} else {
			this.calculatePAYG_ETP_N(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_O");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_O");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_O(null);
		} else {
			this.calculatePAYG_ETP_O(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_P");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_P");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_P(null);
		} else {
			this.calculatePAYG_ETP_P(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_R");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_R");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_R(null);
		} else {
			this.calculatePAYG_ETP_R(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_S");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_S");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_S(null);
		} else {
			this.calculatePAYG_ETP_S(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_T");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_T");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_T(null);
		} else {
			this.calculatePAYG_ETP_T(etp_total);
		}
	}


	public String getTaxPSClassificationByProvisionIdentifier(String provisionIdentifier) {
		// Linear search of the provision list. The first provision with a matching identifier
		// wins; a null list or no match gives null.
		if (this.provisionObservableList == null) {
			return null;
		}
		for (Transaction pt : this.provisionObservableList) {
			String ptProvisionIdentifier = pt.getProvisionIdentifier();
			if (ptProvisionIdentifier != null && ptProvisionIdentifier.equals(provisionIdentifier)) {
				return pt.getProvisionTaxPSClassification();
			}
		}
		return null;
	}


	public String getAccountPaymentDeductionTypeByAccountIdentifier(String accountIdentifier) {
		// Returns null for a missing list or a blank identifier. Otherwise the first account with
		// that identifier decides the type.
		if (this.accountObservableList == null || accountIdentifier == null || accountIdentifier.isEmpty()) {
			return null;
		}
		for (Transaction at : this.accountObservableList) {
			String atAccountIdentifier = at.getAccountIdentifier();
			if (atAccountIdentifier != null && atAccountIdentifier.equals(accountIdentifier)) {
				return at.getAccountPaymentDeductionType();
			}
		}
		return null;
	}


	public String getExpenseAccountIdentifierByDefaultProvision(String defaultProvisionIdentifier) {
		// Only accounts classified "expense" are considered, and the first whose default provision
		// matches is returned. It supplies the SGC line's account.
		if (this.accountObservableList == null) {
			return null;
		}
		for (Transaction at : this.accountObservableList) {
			String accClass = at.getAccountClassificationReference();
			if (accClass != null && accClass.equals("expense")) {
				String atDefaultProvisionIdentifier = at.getAccountDefaultProvisionIdentifier();
				if (atDefaultProvisionIdentifier != null && atDefaultProvisionIdentifier.equals(defaultProvisionIdentifier)) {
					return at.getAccountIdentifier();
				}
			}
		}
		return null;
	}


	public String getProvisionIdentifierByPSClassification(String psClassification) {
		// Reverse lookup from classification to the first matching provision's identifier. With no
		// match, the line is given a null identifier.
		if (this.provisionObservableList == null) {
			return null;
		}
		for (Transaction pt : this.provisionObservableList) {
			String ptPSClassification = pt.getProvisionTaxPSClassification();
			if (ptPSClassification != null && ptPSClassification.equals(psClassification)) {
				return pt.getProvisionIdentifier();
			}
		}
		return null;
	}


	public void addINBPAYGWithholdingLine() throws Exception {
		// Creates or restores the non-business line without linking a transaction line; the
		// calculation path uses this form.
		this.addINBPAYGWithholdingLine(null);
	}


	public void addINBPAYGWithholdingLine(TransactionLine tl) throws Exception {
		// The box is built once and kept. Its listener recalculates on edits while updates are on,
		// and a given transaction line is linked, replacing any earlier one.
		if (this.inbPAYGWithholdingLine == null) {
			this.inbPAYGWithholdingLine = new PaySlipPAYGWithholdingLineVBox();
			if (tl != null) {
				this.inbPAYGWithholdingLine.setTransactionLine(tl);
			}
			this.inbPAYGWithholdingLine.setProvisionTransactionList(this.provisionObservableList);
			this.inbPAYGWithholdingLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
				@Override
				public void changed(ObservableValue<? extends TransactionLine> observable,
									TransactionLine oldValue, TransactionLine newValue) {
					if (doupdates) {
						calculateTotals();
					}
				}
			});
			String pi = this.getProvisionIdentifierByPSClassification("PAYG_Individual_Non_Business");
			this.inbPAYGWithholdingLine.setProvisionIdentifier(pi);
			this.paygwlinevboxes.getChildren().add(this.inbPAYGWithholdingLine);
		} else {
			if (tl != null) {
				this.inbPAYGWithholdingLine.setTransactionLine(tl);
			}
			// A box removed earlier is only detached, so it is put back here instead of being
			// rebuilt.
			if (!this.paygwlinevboxes.getChildren().contains(this.inbPAYGWithholdingLine)) {
				this.paygwlinevboxes.getChildren().add(this.inbPAYGWithholdingLine);
			}
			// The provision identifier is looked up again on every call, so a provision list that
			// changed since creation is picked up.
			String pi = this.getProvisionIdentifierByPSClassification("PAYG_Individual_Non_Business");
			this.inbPAYGWithholdingLine.setProvisionIdentifier(pi);
		}
	}


	public void removeINBPAYGWithholdingLine() {
		if (this.inbPAYGWithholdingLine == null) {
			return;
		}
		// The transaction line is unlinked before the box leaves the container; the box object
		// stays in its field.
		this.inbPAYGWithholdingLine.unlinkTransactionLine();
		if (this.paygwlinevboxes.getChildren().contains(this.inbPAYGWithholdingLine)) {
			this.paygwlinevboxes.getChildren().remove(this.inbPAYGWithholdingLine);
		}
	}


	public Integer calculatePAYG_Individual_Non_Business(Double paygwTaxableAmount, Integer alreadyChargedPAYGW) throws Exception {
		// A null gross removes the line and reports no withholding. Otherwise the line is ensured.
		// Under the tax override, null is returned and the caller skips it, so nothing is carried
		// to labour hire.
		if (paygwTaxableAmount == null) {
			this.removeINBPAYGWithholdingLine();
			return 0;
		} else {
			this.addINBPAYGWithholdingLine();
		}
		if (!this.dotaxcalc) {
			return null;
		}

		Integer paygwAmount = null;
		if (paygwTaxableAmount != null) {
			// A null scale result, which means no table covers the scale and date, counts as 0
			// before the already-charged amount is subtracted.
			paygwAmount = this.calculatePAYGWByScale(paygwTaxableAmount);
			if (paygwAmount == null) {
				paygwAmount = 0;
			}
			if (alreadyChargedPAYGW != null) {
				paygwAmount -= alreadyChargedPAYGW;
			}
		}
		if (paygwAmount != null) {
			// The line holds the withholding as a negative amount while the positive dollar figure
			// is returned; for example, 123 is written as "-123.00" and 123 goes back to the
			// caller.
			this.inbPAYGWithholdingLine.setAmount(this.formatTwoDp(-paygwAmount.doubleValue()));
			return paygwAmount;
		} else {
			this.inbPAYGWithholdingLine.setAmount("0.00");
		}
		return 0;
	}


	public Integer calculatePAYG_Labour_Hire(Double paygwTaxableAmount, Integer alreadyChargedPAYGW) throws Exception {
		// Follows the same shape as the non-business calculation for the labour hire line,
		// including the negative line amount and the positive return value.
		if (paygwTaxableAmount == null) {
			this.removeLHPAYGWithholdingLine();
			return 0;
		} else {
			this.addLHPAYGWithholdingLine();
		}
		if (!this.dotaxcalc) {
			return null;
		}

		Integer paygwAmount = null;
		if (paygwTaxableAmount != null) {
			// Unlike the non-business step, a null scale result is not defaulted to zero here. It
			// leaves the line at 0.00.
			paygwAmount = this.calculatePAYGWByScale(paygwTaxableAmount);
			if (paygwAmount != null && alreadyChargedPAYGW != null) {
				paygwAmount -= alreadyChargedPAYGW;
			}
		}
		if (paygwAmount != null) {
			this.lhPAYGWithholdingLine.setAmount(this.formatTwoDp(-paygwAmount.doubleValue()));
			return paygwAmount;
		} else {
			this.lhPAYGWithholdingLine.setAmount("0.00");
		}
		return 0;
	}


	public Integer calculatePAYGWByScale(Double paygwTaxableAmount) {

		// Reads the scale, pay date and frequency from the form. The result is whole dollars for
		// the whole pay period, or null when no coefficient table covers the scale and date.
		String taxScale = this.transactionProvisionScaleCode.getZalrotroElementValue();
		LocalDate payDay = this.transactionDate.getLocalDate();
		String payFrequency = this.transactionPayFrequency.getZalrotroElementValue();
		if (payFrequency == null) {
			// Default to weekly
			payFrequency = "weekly";
		}

		// The taxable amount is turned into a weekly figure x: dollars are truncated and 0.99
		// added. For example, a weekly 812.40 gives 812.99, and a fortnightly 1500.40 gives
		// floor(750.2) + 0.99 = 750.99. Monthly uses three thirteenths, so 1300 gives 300.99;
		// quarterly uses one thirteenth.
		Double x = Math.floor(paygwTaxableAmount) + 0.99;
		if (payFrequency.equals("fortnightly")) {
			x = Math.floor(paygwTaxableAmount / 2) + 0.99;
		} else if (payFrequency.equals("monthly")) {
			// Amounts ending in 33 cents get one cent added before converting to a weekly amount
			if (((paygwTaxableAmount * 100) % 100) == 33) {
				x = Math.floor(((paygwTaxableAmount + 0.01) * 3) / 13) + 0.99;
			} else {
				x = Math.floor((paygwTaxableAmount * 3) / 13) + 0.99;
			}
		} else if (payFrequency.equals("quarterly")) {
			x = Math.floor(paygwTaxableAmount / 13) + 0.99;
		}

		Double withholdingAmount = 0d;
		// The table band is chosen by x truncated to whole dollars, and the coefficients are
		// applied to x itself. Example for ato_taxscale2 in its later band: 750.99 falls above
		// 711, giving 0.3477 × 750.99 − 165.4423 ≈ 95.68 weekly.
		Double[] a_b = this.get_a_b(taxScale, payDay, x.intValue());
		if (a_b != null) {
			Double weeklyWithholding = (a_b[0] * x) - a_b[1];
			// The HECS and SFSS components use the same x and band rule and are added before
			// rounding. For example, a 0.055 HECS rate on 1500.99 adds about 82.55.
			String hecs = this.transactionHECS.getZalrotroElementValue();

			// taxScale and payDay are both non-null here because get_a_b returns null for either.
			// The HECS and SFSS lookups rely on this, since they compare the date without a null
			// check.
			if (hecs != null && hecs.equals("true")) {
				Double[] hecs_a_b = this.get_hecs_a_b(taxScale, payDay, x.intValue());
				if (hecs_a_b != null) {
					Double hecsAmount = (hecs_a_b[0] * x) - hecs_a_b[1];
					weeklyWithholding += hecsAmount;
				}
			}

			String sfss = this.transactionSFSS.getZalrotroElementValue();
			if (sfss != null && sfss.equals("true")) {
				Double[] sfss_a_b = this.get_sfss_a_b(taxScale, payDay, x.intValue());
				if (sfss_a_b != null) {
					Double sfssAmount = (sfss_a_b[0] * x) - sfss_a_b[1];
					weeklyWithholding += sfssAmount;
				}
			}
			// The weekly figure is rounded to whole dollars and then scaled back: doubled for
			// fortnightly, × 13 / 3 rounded for monthly, × 13 for quarterly. Continuing the
			// example, 95.68 rounds to 96 and becomes 192 fortnightly; a weekly 100 becomes 433
			// monthly.
			Integer result = (int) Math.round(weeklyWithholding);
			if (payFrequency.equals("fortnightly")) {
				result = result * 2;
			} else if (payFrequency.equals("monthly")) {
				// (result * 13) / 3 is rounded to the nearest dollar. For a weekly 100 the result
				// is 1300 / 3 = 433.
				result = (int) Math.round((result * 13) / 3.0);
			} else if (payFrequency.equals("quarterly")) {
				result = Math.round(result * 13);
			}

			// The tax offset applies only to these four scales. It is rounded to whole dollars,
			// and a fixed share is taken per period: 0.019 weekly, 0.038 fortnightly, 0.083
			// monthly and 0.25 quarterly. For example, an offset of 1000 takes 38 off a
			// fortnightly 192, leaving 154. A reduction larger than the result is skipped entirely
			// rather than capped.
			if (taxScale.equals("ato_taxscale2") ||
					taxScale.equals("ato_taxscale5") ||
					taxScale.equals("ato_taxscale6") ||
					taxScale.equals("ato_taxscale7")) {
				String offsetAmountStr = transactionTaxOffset.getZalrotroElementValue();
				if (offsetAmountStr != null && !offsetAmountStr.isEmpty()) {
					// Offset text that is not a number throws NumberFormatException, which
					// calculateTotals catches and prints.
					Double offsetAmount = Double.parseDouble(offsetAmountStr);
					if (offsetAmount != null) {
						long longOffsetAmount = Math.round(offsetAmount);
						if (longOffsetAmount > 0) {
							Long offsetReduction = Math.round(longOffsetAmount * 0.019);
							if (payFrequency.equals("fortnightly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.038);
							} else if (payFrequency.equals("monthly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.083);
							} else if (payFrequency.equals("quarterly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.25);
							}
							if (offsetReduction.intValue() <= result.intValue()) {
								result = result.intValue() - offsetReduction.intValue();
							}
						}
					}
				}
			}

			return result;
		} else {
			return null;
		}
	}


	public void addWHMPAYGWithholdingLine() throws Exception {
		this.addWHMPAYGWithholdingLine(null);
	}




    public void addWHMPAYGWithholdingLine(TransactionLine tl) throws Exception {
        // Built the same way as the non-business line, using the PAYG_Working_Holiday provision.
        if (whmPAYGWithholdingLine == null) {
            whmPAYGWithholdingLine = new PaySlipPAYGWithholdingLineVBox();
            if (tl != null) {
                whmPAYGWithholdingLine.setTransactionLine(tl);
            }
            whmPAYGWithholdingLine.setProvisionTransactionList(provisionObservableList);
            whmPAYGWithholdingLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
                @Override
                public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                    if (doupdates) {
                        calculateTotals();
                    }
                }
            });
            String pi = getProvisionIdentifierByPSClassification("PAYG_Working_Holiday");
            whmPAYGWithholdingLine.setProvisionIdentifier(pi);
            paygwlinevboxes.getChildren().add(whmPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                whmPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(whmPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(whmPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Working_Holiday");
            whmPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    public void removeWHMPAYGWithholdingLine() {
        if (whmPAYGWithholdingLine == null) {
            return;
        }
        // Unlinks and detaches the working holiday line while keeping the box for reuse.
        whmPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(whmPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(whmPAYGWithholdingLine);
        }
    }


    /**
     * Shared builder for the remaining withholding lines. It attaches the provision list, a
     * recalculating listener and the identifier for the classification, but does not add the box
     * to any container.
     */
    public PaySlipPAYGWithholdingLineVBox preparePAYGWithholdingLine(String psClassification) throws Exception{
        PaySlipPAYGWithholdingLineVBox paygwLine = new PaySlipPAYGWithholdingLineVBox();
        paygwLine.setProvisionTransactionList(provisionObservableList);
        paygwLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                if (doupdates) {
                    calculateTotals();
                }
            }
        });
        String pi = getProvisionIdentifierByPSClassification(psClassification);
        paygwLine.setProvisionIdentifier(pi);
        return paygwLine;
    }



    public void addVAPAYGWithholdingLine() throws Exception { addVAPAYGWithholdingLine(null);}

    public void addVAPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (vaPAYGWithholdingLine == null) {
           // The new box is linked to the transaction line, if one is given, and only then added.
           // The restore branch re-resolves the identifier exactly as the builder did.
           vaPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Voluntary_Agreement");
            if (tl != null) {
                vaPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(vaPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                vaPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(vaPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(vaPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Voluntary_Agreement");
            vaPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    /**
     * Unlinks the voluntary agreement line and detaches it; the field keeps the box.
     */
    public void removeVAPAYGWithholdingLine() {
        if (vaPAYGWithholdingLine == null) {
            return;
        }
        vaPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(vaPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(vaPAYGWithholdingLine);
        }
    }


    public void addLHPAYGWithholdingLine() throws Exception { addLHPAYGWithholdingLine(null);}

    /**
     * Labour hire line, with the same create-or-restore rules as the voluntary agreement line.
     */
    public void addLHPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (lhPAYGWithholdingLine == null) {
            lhPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Labour_Hire");
            if (tl != null) {
                lhPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(lhPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                lhPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(lhPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(lhPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Labour_Hire");
            lhPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    /**
     * Called when labour hire gross disappears; the box is kept for reuse.
     */
    public void removeLHPAYGWithholdingLine() {
        if (lhPAYGWithholdingLine == null) {
            return;
        }
        lhPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(lhPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(lhPAYGWithholdingLine);
        }
    }


    public void addSPECPAYGWithholdingLine() throws Exception {addSPECPAYGWithholdingLine(null);}

    /**
     * Specified-by-regulation line, created through the shared builder and restored in place
     * afterwards.
     */
    public void addSPECPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (specPAYGWithholdingLine == null) {
            specPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Specified");
            if (tl != null) {
                specPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(specPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                specPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(specPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(specPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Specified");
            specPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the specified-by-regulation line.
     */
    public void removeSPECPAYGWithholdingLine() {
        if (specPAYGWithholdingLine == null) {
            return;
        }
        specPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(specPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(specPAYGWithholdingLine);
        }
    }


    public void addJPDAPAYGWithholdingLine() throws Exception { addJPDAPAYGWithholdingLine(null);}

    /**
     * JPDA line; JPDA gross drives it together with the JPDA foreign withholding line.
     */
    public void addJPDAPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (jpdaPAYGWithholdingLine == null) {
            jpdaPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_JPDA");
            if (tl != null) {
                jpdaPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(jpdaPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                jpdaPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(jpdaPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(jpdaPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_JPDA");
            jpdaPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the JPDA line.
     */
    public void removeJPDAPAYGWithholdingLine() {
        if (jpdaPAYGWithholdingLine == null) {
            return;
        }
        jpdaPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(jpdaPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(jpdaPAYGWithholdingLine);
        }
    }


    public void addFRPAYGWithholdingLine() throws Exception { addFRPAYGWithholdingLine(null);}

    /**
     * Foreign resident line, created or restored the same way.
     */
    public void addFRPAYGWithholdingLine(TransactionLine tl) throws Exception {
        if (frPAYGWithholdingLine == null) {
            frPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_Foreign_Resident");
            if (tl != null) {
                frPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(frPAYGWithholdingLine);
        }
        else {
            if (tl != null) {
                frPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(frPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(frPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_Foreign_Resident");
            frPAYGWithholdingLine.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the foreign resident line.
     */
    public void removeFRPAYGWithholdingLine() {
        if (frPAYGWithholdingLine == null) {
            return;
        }
        frPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(frPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(frPAYGWithholdingLine);
        }
    }


    public void addETPPAYGWithholdingLineB() throws Exception { addETPPAYGWithholdingLineB(null);}

    /**
     * ETP code B line; the seven other ETP codes below repeat this shape with their own
     * classification.
     */
    public void addETPPAYGWithholdingLineB(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineB == null) {
            etpPAYGWithholdingLineB = preparePAYGWithholdingLine("PAYG_ETP_B");
            if (tl != null) {
                etpPAYGWithholdingLineB.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineB);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineB.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineB)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineB);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_B");
            etpPAYGWithholdingLineB.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code B line when neither ETP component for B is present.
     */
    public void removeETPPAYGWithholdingLineB() {
        if (etpPAYGWithholdingLineB == null) {
            return;
        }
        etpPAYGWithholdingLineB.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineB)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineB);
        }
    }


    public void addETPPAYGWithholdingLineD() throws Exception { addETPPAYGWithholdingLineD(null);}

    /**
     * ETP code D line.
     */
    public void addETPPAYGWithholdingLineD(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineD == null) {
            etpPAYGWithholdingLineD = preparePAYGWithholdingLine("PAYG_ETP_D");
            if (tl != null) {
                etpPAYGWithholdingLineD.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineD);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineD.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineD)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineD);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_D");
            etpPAYGWithholdingLineD.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code D line.
     */
    public void removeETPPAYGWithholdingLineD() {
        if (etpPAYGWithholdingLineD == null) {
            return;
        }
        etpPAYGWithholdingLineD.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineD)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineD);
        }
    }


    public void addETPPAYGWithholdingLineN() throws Exception { addETPPAYGWithholdingLineN(null);}

    /**
     * ETP code N line.
     */
    public void addETPPAYGWithholdingLineN(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineN == null) {
            etpPAYGWithholdingLineN = preparePAYGWithholdingLine("PAYG_ETP_N");
            if (tl != null) {
                etpPAYGWithholdingLineN.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineN);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineN.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineN)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineN);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_N");
            etpPAYGWithholdingLineN.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code N line.
     */
    public void removeETPPAYGWithholdingLineN() {
        if (etpPAYGWithholdingLineN == null) {
            return;
        }
        etpPAYGWithholdingLineN.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineN)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineN);
        }
    }


    public void addETPPAYGWithholdingLineO() throws Exception { addETPPAYGWithholdingLineO(null);}

    /**
     * ETP code O line.
     */
    public void addETPPAYGWithholdingLineO(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineO == null) {
            etpPAYGWithholdingLineO = preparePAYGWithholdingLine("PAYG_ETP_O");
            if (tl != null) {
                etpPAYGWithholdingLineO.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineO);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineO.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineO)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineO);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_O");
            etpPAYGWithholdingLineO.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code O line.
     */
    public void removeETPPAYGWithholdingLineO() {
        if (etpPAYGWithholdingLineO == null) {
            return;
        }
        etpPAYGWithholdingLineO.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineO)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineO);
        }
    }


    public void addETPPAYGWithholdingLineP() throws Exception { addETPPAYGWithholdingLineP(null);}

    /**
     * ETP code P line.
     */
    public void addETPPAYGWithholdingLineP(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineP == null) {
            etpPAYGWithholdingLineP = preparePAYGWithholdingLine("PAYG_ETP_P");
            if (tl != null) {
                etpPAYGWithholdingLineP.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineP);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineP.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineP)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineP);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_P");
            etpPAYGWithholdingLineP.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code P line.
     */
    public void removeETPPAYGWithholdingLineP() {
        if (etpPAYGWithholdingLineP == null) {
            return;
        }
        etpPAYGWithholdingLineP.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineP)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineP);
        }
    }


    public void addETPPAYGWithholdingLineR() throws Exception { addETPPAYGWithholdingLineR(null);}

    /**
     * ETP code R line.
     */
    public void addETPPAYGWithholdingLineR(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineR == null) {
            etpPAYGWithholdingLineR = preparePAYGWithholdingLine("PAYG_ETP_R");
            if (tl != null) {
                etpPAYGWithholdingLineR.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineR);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineR.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineR)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineR);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_R");
            etpPAYGWithholdingLineR.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code R line.
     */
    public void removeETPPAYGWithholdingLineR() {
        if (etpPAYGWithholdingLineR == null) {
            return;
        }
        etpPAYGWithholdingLineR.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineR)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineR);
        }
    }


    public void addETPPAYGWithholdingLineS() throws Exception { addETPPAYGWithholdingLineS(null);}

    /**
     * ETP code S line.
     */
    public void addETPPAYGWithholdingLineS(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineS == null) {
            etpPAYGWithholdingLineS = preparePAYGWithholdingLine("PAYG_ETP_S");
            if (tl != null) {
                etpPAYGWithholdingLineS.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineS);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineS.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineS)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineS);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_S");
            etpPAYGWithholdingLineS.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code S line.
     */
    public void removeETPPAYGWithholdingLineS() {
        if (etpPAYGWithholdingLineS == null) {
            return;
        }
        etpPAYGWithholdingLineS.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineS)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineS);
        }
    }


    public void addETPPAYGWithholdingLineT() throws Exception { addETPPAYGWithholdingLineT(null);}

    /**
     * ETP code T line.
     */
    public void addETPPAYGWithholdingLineT(TransactionLine tl) throws Exception {
        if (etpPAYGWithholdingLineT == null) {
            etpPAYGWithholdingLineT = preparePAYGWithholdingLine("PAYG_ETP_T");
            if (tl != null) {
                etpPAYGWithholdingLineT.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineT);
        }
        else {
            if (tl != null) {
                etpPAYGWithholdingLineT.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineT)) {
                paygwlinevboxes.getChildren().add(etpPAYGWithholdingLineT);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_ETP_T");
            etpPAYGWithholdingLineT.setProvisionIdentifier(pi);
        }
    }


    /**
     * Detaches the code T line.
     */
    public void removeETPPAYGWithholdingLineT() {
        if (etpPAYGWithholdingLineT == null) {
            return;
        }
        etpPAYGWithholdingLineT.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(etpPAYGWithholdingLineT)) {
            paygwlinevboxes.getChildren().remove(etpPAYGWithholdingLineT);
        }
    }


    public void addJPDAFPAYGWithholdingLine() throws Exception { addJPDAFPAYGWithholdingLine(null);}


    /**
     * JPDA foreign withholding line, shown whenever there is JPDA gross.
     */
    public void addJPDAFPAYGWithholdingLine(TransactionLine tl) throws Exception {

        if (jpdafPAYGWithholdingLine==null) {
            jpdafPAYGWithholdingLine = preparePAYGWithholdingLine("PAYG_JPDA_Foreign_Withholding");
            if (tl!=null) {
                jpdafPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(jpdafPAYGWithholdingLine);
        }
        else {
            if (tl!=null) {
                jpdafPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(jpdafPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(jpdafPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("PAYG_JPDA_Foreign_Withholding");
            jpdafPAYGWithholdingLine.setProvisionIdentifier(pi);

        }
    }


    /**
     * Detaches the JPDA foreign withholding line.
     */
    public void removeJPDAFPAYGWithholdingLine() {
        if (jpdafPAYGWithholdingLine==null) {
            return;
        }
        jpdafPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(jpdafPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(jpdafPAYGWithholdingLine);
        }
    }


    public void addFTPAYGWithholdingLine() throws Exception {
        addFTPAYGWithholdingLine(null);
    }


    /**
     * Foreign tax withheld line, shown whenever there is foreign resident gross.
     */
    public void addFTPAYGWithholdingLine(TransactionLine tl) throws Exception {

        if (ftPAYGWithholdingLine==null) {
            ftPAYGWithholdingLine = preparePAYGWithholdingLine("Foreign_Tax_Withheld");
            if (tl!=null) {
                ftPAYGWithholdingLine.setTransactionLine(tl);
            }
            paygwlinevboxes.getChildren().add(ftPAYGWithholdingLine);
        }
        else {
            if (tl!=null) {
                ftPAYGWithholdingLine.setTransactionLine(tl);
            }
            if (!paygwlinevboxes.getChildren().contains(ftPAYGWithholdingLine)) {
                paygwlinevboxes.getChildren().add(ftPAYGWithholdingLine);
            }
            String pi = getProvisionIdentifierByPSClassification("Foreign_Tax_Withheld");
            ftPAYGWithholdingLine.setProvisionIdentifier(pi);

        }
    }


    /**
     * Detaches the foreign tax withheld line.
     */
    public void removeFTPAYGWithholdingLine() {
        if (ftPAYGWithholdingLine==null) {
            return;
        }
        ftPAYGWithholdingLine.unlinkTransactionLine();
        if (paygwlinevboxes.getChildren().contains(ftPAYGWithholdingLine)) {
            paygwlinevboxes.getChildren().remove(ftPAYGWithholdingLine);
        }
    }




    public void calculatePAYG_Working_Holiday(Double paygwTaxableAmount) throws Exception {
        // A null gross removes the line. Otherwise the line is ensured and, with the tax
        // calculation on, its amount comes from a tax on the year-to-date gross.
        if (paygwTaxableAmount==null) {
            removeWHMPAYGWithholdingLine();
            return;
        }
        addWHMPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            // The gross includes year-to-date figures when ytdTotals is set. It cannot be null
            // here, because this slip's total for the same key is what arrived as
            // paygwTaxableAmount.
            Double ytdGross = getCombinedPaySlipAndOtherTotal(ytdTotals,"Working_Holiday_Maker_Gross");

            // Working holiday tax already recorded for the year; a missing figure counts as 0.
            Double ytdTaxExPaySlip = null;
            if (ytdTotals!=null) {
                ytdTaxExPaySlip = ytdTotals.get("PAYG_Working_Holiday");
            }
            if (ytdTaxExPaySlip==null) {
                ytdTaxExPaySlip = 0.00;
            }

// Total tax payable
//  15c for each $1 earned up to $37,000
//  $5,550 plus 32.5c for each $1 earned from $37,001 to $87,000
//  plus 37c for each $1 earned from $87,001 to $180,000
//  plus 45c for each $1 earned over $180,000

            Double ytdTax = 0.15 * ytdGross;
            // Example: a combined gross of 40000 gives 5550 + 0.325 × 3000 = 6525, and with 6000
            // already recorded the line gets −525.00. A gross between a bracket's top and the next
            // whole dollar stays in the lower branch.
            if (ytdGross >= 180001d) {
                ytdTax = 5550d + 0.325 * (87000d - 37000d) + 0.37 * (180000d - 87000d) + 0.45 * (ytdGross-180000d);
            } else if (ytdGross >= 87001d) {
                ytdTax = 5550d + 0.325 * (87000d - 37000d) + 0.37 * (ytdGross - 87000d);
            } else if (ytdGross >= 37001d) {
                ytdTax = 5550d + 0.325 * (ytdGross - 37000d);
            }

            // Floored to whole dollars before being negated for the line.
            paygwCalc = Math.floor(ytdTax-ytdTaxExPaySlip);
        }



        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            whmPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            whmPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_Individual_Non_Business_ForceOverride() throws Exception {
        // Unlike the other calculations, this tests the paygwTaxableAmount field. Under the tax
        // override, it only makes sure the line exists.
        if (paygwTaxableAmount == null) {
            removeINBPAYGWithholdingLine();
            return;
        }
        addINBPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            // The line then receives the negated constant, shown as "-999999999.00".
            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            inbPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            inbPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_Voluntary_Agreement(Double paygwTaxableAmount) throws Exception {
        // Voluntary agreement line: removed without a gross; otherwise ensured, and with the tax
        // calculation on it gets the same negated constant.
        if (paygwTaxableAmount==null) {
            removeVAPAYGWithholdingLine();
            return;
        }
        addVAPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            vaPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            vaPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_Foreign_Resident(Double paygwTaxableAmount) throws Exception {
        // Foreign resident line: same pattern, with the negated constant written while the tax
        // calculation is on.
        if (paygwTaxableAmount == null) {
            removeFRPAYGWithholdingLine();
            return;
        }
        addFRPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            frPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            frPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculateForeign_Tax_Withheld(Double paygwTaxableAmount) throws Exception {
        // Foreign tax withheld line: present whenever foreign resident gross is, with the same
        // negated constant.
        if (paygwTaxableAmount == null) {
            removeFTPAYGWithholdingLine();
            return;
        }
        addFTPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            ftPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            ftPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_B(Double paygwTaxableAmount) throws Exception {
        // ETP code B: removed when neither component exists; otherwise ensured and given the
        // negated constant while calculating.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineB();
            return;
        }
        addETPPAYGWithholdingLineB();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineB.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineB.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_D(Double paygwTaxableAmount) throws Exception {
        // ETP code D follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineD();
            return;
        }
        addETPPAYGWithholdingLineD();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineD.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineD.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_N(Double paygwTaxableAmount) throws Exception {
        // ETP code N follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineN();
            return;
        }
        addETPPAYGWithholdingLineN();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineN.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineN.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_O(Double paygwTaxableAmount) throws Exception {
        // ETP code O follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineO();
            return;
        }
        addETPPAYGWithholdingLineO();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineO.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineO.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_P(Double paygwTaxableAmount) throws Exception {
        // ETP code P follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineP();
            return;
        }
        addETPPAYGWithholdingLineP();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineP.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineP.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_R(Double paygwTaxableAmount) throws Exception {
        // ETP code R follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineR();
            return;
        }
        addETPPAYGWithholdingLineR();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineR.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineR.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_S(Double paygwTaxableAmount) throws Exception {
        // ETP code S follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineS();
            return;
        }
        addETPPAYGWithholdingLineS();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineS.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineS.setAmount("0.00");

        }

    }


    public void calculatePAYG_ETP_T(Double paygwTaxableAmount) throws Exception {
        // ETP code T follows the code B pattern.
        if (paygwTaxableAmount == null) {
            removeETPPAYGWithholdingLineT();
            return;
        }
        addETPPAYGWithholdingLineT();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            etpPAYGWithholdingLineT.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            etpPAYGWithholdingLineT.setAmount("0.00");

        }

    }



    public void calculatePAYG_Specified(Double paygwTaxableAmount) throws Exception {
        // Specified-by-regulation line: removed without a gross; otherwise ensured and given the
        // negated constant while calculating.
        if (paygwTaxableAmount == null) {
            removeSPECPAYGWithholdingLine();
            return;
        }
        addSPECPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            specPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            specPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_JPDA(Double paygwTaxableAmount) throws Exception {
        // JPDA line: same pattern as the specified-by-regulation line.
        if (paygwTaxableAmount == null) {
            removeJPDAPAYGWithholdingLine();
            return;
        }
        addJPDAPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            jpdaPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            jpdaPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void calculatePAYG_JPDA_Foreign_Withholding(Double paygwTaxableAmount) throws Exception {
        // JPDA foreign withholding line, driven by the same JPDA gross and following the same
        // pattern.
        if (paygwTaxableAmount == null) {
            removeJPDAFPAYGWithholdingLine();
            return;
        }
        addJPDAFPAYGWithholdingLine();
        if (!dotaxcalc) return;
        Double paygwCalc = null;

        if (paygwTaxableAmount!=null) {

            paygwCalc = 999999999.0;
        }

        if (paygwCalc!=null) {
            paygwCalc = - paygwCalc;
            jpdafPAYGWithholdingLine.setAmount(formatTwoDp(paygwCalc));
        }
        else {
            jpdafPAYGWithholdingLine.setAmount("0.00");

        }

    }


    public void addSuperSGCLine() throws Exception {
        addSuperSGCLine(null);
    }



    public void addSuperSGCLine(TransactionLine tl) throws Exception {


        // Built once. It receives both the provision and account lists, because the SGC line
        // carries an expense account as well as a provision.
        if (paySlipSuperLine ==null) {
            paySlipSuperLine = new PaySlipSuperLineVBox();
            if (tl!=null) {
                paySlipSuperLine.setTransactionLine(tl);
            }
            paySlipSuperLine.setProvisionTransactionList(provisionObservableList);
            paySlipSuperLine.setAccountTransactionList(accountObservableList);
            paySlipSuperLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
                @Override
                public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                    if (doupdates) {
                        calculateTotals();
                    }
                }
            });
            // Its provision is the first one classified Superannuation_SGC_Contributions. Its
            // account is the first expense account whose default provision is that one. With no
            // such provision, the account is left as it was.
            String pi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
            paySlipSuperLine.setProvisionIdentifier(pi);
            if (pi!=null) {
                String ai = getExpenseAccountIdentifierByDefaultProvision(pi);
                paySlipSuperLine.setAccountIdentifier(ai);
            }
            // Index 0 keeps the SGC line above the additional super lines, both when it is created
            // and when it is restored.
            superlinevboxes.getChildren().add(0,paySlipSuperLine);
        }
        else {
            if (tl!=null) {
                paySlipSuperLine.setTransactionLine(tl);
            }
            if (!superlinevboxes.getChildren().contains(paySlipSuperLine)) {
                superlinevboxes.getChildren().add(0,paySlipSuperLine);
            }
            String pi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
            paySlipSuperLine.setProvisionIdentifier(pi);
            if (pi!=null) {
                String ai = getExpenseAccountIdentifierByDefaultProvision(pi);
                paySlipSuperLine.setAccountIdentifier(ai);
            }
        }

        // Editability follows the super override on every call, so a newly created or restored
        // line matches the current mode.
        if (dosupercalc) {
            paySlipSuperLine.disableZalrotroXBRL();
        }
        else {
            paySlipSuperLine.enableZalrotroXBRL();
        }

    }


    public void removeSuperSGCLine() {
        // Unlinks the SGC line and detaches it; paySlipSuperLine stays set.
        if (paySlipSuperLine ==null) {
            return;
        }
        paySlipSuperLine.unlinkTransactionLine();
        if (superlinevboxes.getChildren().contains(paySlipSuperLine)) {
            superlinevboxes.getChildren().remove(paySlipSuperLine);
        }
    }



    public PaySlipAdditionalSuperLineVBox addAdditionalSuperLine() throws Exception {
        return addAdditionalSuperLine(null);
    }


    public PaySlipAdditionalSuperLineVBox addAdditionalSuperLine(TransactionLine tl) throws Exception {

        // Always builds a new box and appends it after the SGC line. No provision or account is
        // chosen here, so callers set them.
        PaySlipAdditionalSuperLineVBox paySlipAdditionalSuperLineVBox = new PaySlipAdditionalSuperLineVBox();
        if (tl!=null) {
            paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
        }
        paySlipAdditionalSuperLineVBox.setProvisionTransactionList(provisionObservableList);
        paySlipAdditionalSuperLineVBox.setAccountTransactionList(accountObservableList);
        paySlipAdditionalSuperLineVBox.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue, TransactionLine newValue) {
                if (doupdates) {
                    calculateTotals();
                }
            }
        });
        superlinevboxes.getChildren().add(paySlipAdditionalSuperLineVBox);
        return paySlipAdditionalSuperLineVBox;

    }


    @FXML
    public void addAdditionalSuperOrReportableFBLine() {
        // Button handler that adds a blank additional super or reportable fringe benefit line;
        // errors are printed, not shown.
        try {
            addAdditionalSuperLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void calculateSuper() {
        // Ensures the SGC line exists first; if that fails, nothing else is done.
        try {
            addSuperSGCLine();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The month's OTE so far plus this slip's OTE decides the super.
        Double totalOTE = mtdOTEAmount + paySlipOTEAmount;

        if (dosupercalc) {

            // Below 450 for the month no SGC applies, so this slip's figure reverses the month's
            // earlier SGC; for example, 190 already paid gives −190.
            if (totalOTE < 450.00) {
                paySlipSGCSuperAmount = -mtdSGCSuperAmount;
            } else {
                // Otherwise the figure is 9.5% of the month's OTE less the SGC already paid,
                // rounded to cents. For example, 2000 earlier plus 1000 now with 190 paid gives
                // 285 − 190 = 95. Any non-zero result then has this slip's award super total
                // subtracted and is kept at 0 or more.
                paySlipSGCSuperAmount = Math.round((totalOTE * 0.095 - mtdSGCSuperAmount) * 100d) / 100d;
                if (paySlipAwardSuperAmount!=null && paySlipSGCSuperAmount!=0.00) {
                    paySlipSGCSuperAmount = paySlipSGCSuperAmount - paySlipAwardSuperAmount;
                    if (paySlipSGCSuperAmount<0.00) {
                        paySlipSGCSuperAmount = 0.00;
                    }
                }
            }

            // Results from −1.00 up to just under 0.05 become 0, so small differences produce no
            // contribution.
            if (paySlipSGCSuperAmount < 0.05 && paySlipSGCSuperAmount >= -1.00) {
                paySlipSGCSuperAmount = 0.00;
            }

            // The line stores the contribution negated as its provision amount.
            paySlipSuperLine.setProvisionAmount(formatTwoDp(-paySlipSGCSuperAmount));

        }
        else {
            // Under the override, the entered provision amount is read back and negated; a null
            // amount stays null.
            paySlipSGCSuperAmount = paySlipSuperLine.getProvisionAmount();
            if (paySlipSGCSuperAmount!=null && paySlipSGCSuperAmount!=0.0) {
                paySlipSGCSuperAmount = -paySlipSGCSuperAmount;
            }
        }

        // paySuper shows this slip's figure, or "0.00" when it is null or zero. The month-to-date
        // label is then refreshed.
        if (paySlipSGCSuperAmount!=null && paySlipSGCSuperAmount!=0.00) {
            paySuper.setZalrotroElementValue(formatTwoDp(paySlipSGCSuperAmount));
        }
        else {
            paySuper.setZalrotroElementValue("0.00");
        }

        updateMTDSGCSuperAmount();

    }


	/**
	 * Set by updateCounterpartyDetailsTFND when a chosen employee lacks a usable TFN declaration.
	 * calculateTotals then keeps the warning in its status message.
	 */
	private boolean tfnWarning = false;

	
	// A lightweight calculation that only updates the gross pay and net pay labels.
	public void calculateLabelTotalsOnly() {
		// Sums the earnings lines for the gross label and adds the withholding line amounts for
		// net pay. It does not touch the totals maps, the withholding calculation or super, which
		// is why a freshly loaded slip shows its saved amounts unchanged.
		Double thisPaygwTaxableAmount = 0.0;
		Double thisTotalAmount = 0.0;
		Double thisPaySlipOTEAmount = 0.0;
		ObservableList<Node> oln = transactionlinevboxes.getChildren();
		for (Node n:oln) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				Double amount = tlv.getAmount();
				Double provisionAmount = tlv.getProvisionAmount();
				if (amount == null) {
					amount = 0.0;
				}
				if (provisionAmount == null) {
					provisionAmount = 0.0;
				}

				thisTotalAmount += amount;

				Transaction provisionTransaction = tlv.getProvisionTransaction();
				if (provisionTransaction != null) {
					String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
					if (grossPSClassification!=null && amount != null) {
						if (grossPSClassification.equals("Individual_Non_Business_Gross")) {
							thisPaygwTaxableAmount += amount;
						}
					}
				}

			}
		}
		Double taxablePayAndOther = thisTotalAmount;
		Double taxableGross = thisPaygwTaxableAmount;
		grosspaylabel.setText("$" + formatTwoDp(taxablePayAndOther) + " Total (including gross taxable, $" + formatTwoDp(taxableGross) + ")");
		
		// The PAYGW is not recalculated here; the existing PAYGW line amounts are used instead.
		oln = paygwlinevboxes.getChildren();
		for (Node n:oln) {
			if (n instanceof TransactionLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
				Double amount = tlv.getAmount();
				Double provisionAmount = tlv.getProvisionAmount();
				if (amount != null) {
					thisTotalAmount += amount;
				}
			}
		}
		// Net pay is earnings plus the withholding amounts, which are negative; for example, 1000
		// earnings with −192 withheld shows 808.
		Double netPayment = thisTotalAmount;
		netpaylabel.setText("$" + formatTwoDp(netPayment) + " Net pay");
	}

	
	/**
	 * Set for the duration of calculateTotals. Writing amounts into lines fires their listeners,
	 * which call calculateTotals again, and this flag turns those calls into no-ops.
	 */
	private boolean blockCalcTotalsRecursion = false;

	@Override
	public void calculateTotals() {
		// A full recalculation in three passes, over the earnings, withholding and super
		// containers. Each pass adds to the same running totals and republishes them to the
		// fields, because the withholding and super steps read those fields.
		if (blockCalcTotalsRecursion == true) {
			return;
		}
		blockCalcTotalsRecursion = true;
		// The counterparty's details are applied once after a load. The outside listener is told
		// first, then the form's own fields are refreshed. The field listeners call back here but
		// are blocked by the recursion flag.
		if (firstcalc) {  // Apply the counterparty's details once, on the first calculation.
			Transaction ct = counterpartyComboBox.getCounterpartyTransaction();
			if (ct != null) {
				fireCounterpartyChangeListener(null, null, ct);
				updateCounterpartyDetails(ct);
			}
			firstcalc = false;
		}
		// The message reflects a new or an existing slip and whether a TFN warning is outstanding.
		if (transaction == null) {
			if (tfnWarning) {
				calculationsmessage.setText("New pay slip - Please enter a TFN declaration for the employee in Setup -> Counterparties");
			} else {
				calculationsmessage.setText("New pay slip with calculated totals");
			}
		} else {
			if (tfnWarning) {
				calculationsmessage.setText("Existing pay slip - Please enter a TFN declaration for the employee in Setup -> Counterparties");
			} else {
				calculationsmessage.setText("Existing pay slip with unsaved calculations");
			}
		}
		try {
			// Fresh maps are built, so a classification no longer present drops out of the totals.
			HashMap<String, Double> thisPaySlipTotals = new HashMap<String, Double>();
			HashMap<String, Double> thisOtherAllowancesTotals = new HashMap<String, Double>();
			Double thisPaygwTaxableAmount = 0.0;
			Double thisTotalAmount = 0.0;
			Double thisPaySlipOTEAmount = 0.0;

			ObservableList<Node> oln = transactionlinevboxes.getChildren();
			for (Node n:oln) {
				if (n instanceof TransactionLineEditVBox) {
					TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
					Double amount = tlv.getAmount();
					Double provisionAmount = tlv.getProvisionAmount();
					// A missing amount or provision amount counts as zero.
					if (amount == null) {
						amount = 0.0;
					}
					if (provisionAmount == null) {
						provisionAmount = 0.0;
					}
	
					thisTotalAmount += amount;

					Transaction provisionTransaction = tlv.getProvisionTransaction();
					if (provisionTransaction != null) {
						String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
						if (grossPSClassification!=null && amount != null) {
							// Individual_Non_Business_Gross also forms the taxable amount, and
							// other allowances are split further by provision description. Every
							// gross classification, these two included, is also summed into the
							// totals map.
							if (grossPSClassification.equals("Individual_Non_Business_Gross")) {
								thisPaygwTaxableAmount += amount;
							} else if (grossPSClassification.equals("Individual_Non_Business_Employment_Allowances_Other")) {
								Double allAmount = thisOtherAllowancesTotals.get(provisionTransaction.getProvisionDescription());
								if (allAmount == null) {
									allAmount = 0.0;
								}
								allAmount += amount;
								thisOtherAllowancesTotals.put(provisionTransaction.getProvisionDescription(), allAmount);
							}
							Double total = thisPaySlipTotals.get(grossPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total += amount;
							thisPaySlipTotals.put(grossPSClassification, total);
						}
						// Tax classifications collect the negated provision amount; for example, a
						// provision amount of 50 on PAYG_Individual_Non_Business adds −50 to that
						// key.
						String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
						if (taxPSClassification!=null && provisionAmount != null) {
							Double total = thisPaySlipTotals.get(taxPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total -= provisionAmount;
							thisPaySlipTotals.put(taxPSClassification, total);
						}
					}
					Transaction accountTransaction = tlv.getAccountTransaction();
					if (accountTransaction != null) {
						// Lines whose account has apply-super set to "true" count toward this
						// slip's OTE.
						String superApplies = accountTransaction.getAccountApplySuper();
						if (superApplies != null && superApplies.equals("true")) {
							thisPaySlipOTEAmount += amount;
						}
					}
	
				}
			}
			Double taxablePayAndOther = thisTotalAmount;
			Double taxableGross = thisPaygwTaxableAmount;
			grosspaylabel.setText("$" + formatTwoDp(taxablePayAndOther) + " Total (including gross taxable, $" + formatTwoDp(taxableGross) + ")");
	
			// Totals are published before calculatePAYGWithholding runs, because it reads
			// paySlipTotals and paygwTaxableAmount from these fields.
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
			
			calculatePAYGWithholding();
	
			// Second pass: the withholding lines, whose amounts were just computed, are added to
			// net pay and to the totals map.
			oln = paygwlinevboxes.getChildren();
			for (Node n:oln) {
				if (n instanceof TransactionLineEditVBox) {
					TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
					Double amount = tlv.getAmount();
					Double provisionAmount = tlv.getProvisionAmount();
					if (amount != null) {
						thisTotalAmount += amount;
					}
	
					Transaction provisionTransaction = tlv.getProvisionTransaction();
					if (provisionTransaction != null) {
						String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
						if (grossPSClassification!=null && amount != null) {
							Double total = thisPaySlipTotals.get(grossPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total += amount;
							thisPaySlipTotals.put(grossPSClassification, total);
						}
						String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
						if (taxPSClassification!=null && provisionAmount != null) {
							Double total = thisPaySlipTotals.get(taxPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total -= provisionAmount;
							thisPaySlipTotals.put(taxPSClassification, total);
						}
					}
					Transaction accountTransaction = tlv.getAccountTransaction();
					if (accountTransaction != null) {
						String superApplies = accountTransaction.getAccountApplySuper();
						if (superApplies != null && superApplies.equals("true")) {
							thisPaySlipOTEAmount += amount;
						}
					}
	
				}
			}
	
			// The net pay label is written here, before super lines are counted, so super line
			// amounts reach totalAmount but not the label.
			Double netPayment = thisTotalAmount;
			netpaylabel.setText("$" + formatTwoDp(netPayment) + " Net pay");
			
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
	
			// Third pass, first half: only award contributions are collected, because
			// calculateSuper needs this slip's award total before it sets the SGC figure.
			oln = superlinevboxes.getChildren();
			for (Node n:oln) {
				if (n instanceof TransactionLineEditVBox) {
					TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
					Double provisionAmount = tlv.getProvisionAmount();
	
					Transaction provisionTransaction = tlv.getProvisionTransaction();
					if (provisionTransaction != null) {
						String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
						if (taxPSClassification!=null && provisionAmount != null && taxPSClassification.equals("Superannuation_Award_Contributions")) {
							Double total = thisPaySlipTotals.get(taxPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total -= provisionAmount;
							thisPaySlipTotals.put(taxPSClassification, total);
						}
					}
				}
			}
			// Null when the slip has no award super line; calculateSuper then skips the award
			// subtraction.
			paySlipAwardSuperAmount = thisPaySlipTotals.get("Superannuation_Award_Contributions");
			calculateSuper();
			// Second half: the live children list is walked again, so an SGC line that
			// calculateSuper has just inserted is included. Award lines skip the tax
			// classification step so they are not counted twice.
			for (Node n:oln) {
				if (n instanceof TransactionLineEditVBox) {
					TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
					Double amount = tlv.getAmount();
					Double provisionAmount = tlv.getProvisionAmount();
					if (amount != null) {
						thisTotalAmount += amount;
					}
	
					Transaction provisionTransaction = tlv.getProvisionTransaction();
					if (provisionTransaction != null) {
						String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
						if (grossPSClassification!=null && amount != null) {
							Double total = thisPaySlipTotals.get(grossPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total += amount;
							thisPaySlipTotals.put(grossPSClassification, total);
						}
						String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
						if (taxPSClassification!=null && provisionAmount != null &&
							!taxPSClassification.equals("Superannuation_Award_Contributions")) {
							Double total = thisPaySlipTotals.get(taxPSClassification);
							if (total == null) {
								total = 0.0;
							}
							total -= provisionAmount;
							thisPaySlipTotals.put(taxPSClassification, total);
						}
					}
				}
			}
			// The payslip OTE label is set; the month-to-date labels and the year-to-date summary
			// are then refreshed from the final totals.
			payOTE.setZalrotroElementValue(format2dp.format(thisPaySlipOTEAmount));
			
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
			
			updateMTDOTEAmount();
			updateYTDTotals();
		} catch (Exception e) {
			// Any failure is printed and partial results stay on screen; the recursion flag is
			// cleared either way.
			e.printStackTrace();
		} finally {
			blockCalcTotalsRecursion = false;
		}
	}


	/**
	 * Null-tolerant sum. One null returns the other and two nulls return null; for example, (null,
	 * 5.0) gives 5.0.
	 */
	private Double getDoubleTotal(Double number1, Double number2) {
		if (number1 == null) {
			return number2;
		} else if (number2 == null) {
			return number1;
		} else {
			return number1 + number2;
		}
	}

	
	/**
	 * Combines this slip's total for a key with another map's total. A null map returns this
	 * slip's value, and the result is null only when both lack the key. For example, 100 here and
	 * 400 year-to-date give 500.
	 */
	private Double getCombinedPaySlipAndOtherTotal(HashMap<String, Double> otherTotals, String field) {
		Double total = paySlipTotals.get(field);
		if (otherTotals == null) {
			return total;
		}
		if (total == null) {
			return otherTotals.get(field);
		}
		Double otherTotal = otherTotals.get(field);
		if (otherTotal == null) {
			return total;
		}
		return total + otherTotal;
	}

	
	public void updateYTDOTEAmount(Double ytdOTEAmount) {
		// Caller-supplied year-to-date OTE; the super box shows it plus paySlipOTEAmount.
		this.ytdOTEAmount = ytdOTEAmount;
	}


	public void updateMTDOTEAmount(Double mtdOTEAmount, boolean doupdate) {
		// Caller-supplied month-to-date OTE; the label is refreshed only when asked.
		this.mtdOTEAmount = mtdOTEAmount;
		if (doupdate) {
			updateMTDOTEAmount();
		}
	}

	
	public void updateMTDOTEAmount() {
		// The label shows the month so far plus this slip; for example, 2000 and 1000 show
		// "3000.00".
		Double total = mtdOTEAmount + this.paySlipOTEAmount;
		mtdOTE.setZalrotroElementValue(format2dp.format(total));
	}

	
	public void updateMTDSGCSuperAmount(Double mtdSGCSuperAmount, Double mtdAwardSuperAmount, boolean doupdate) {
		// Caller-supplied month-to-date SGC and award amounts; only the SGC figure reaches the
		// label.
		this.mtdSGCSuperAmount = mtdSGCSuperAmount;
		this.mtdAwardSuperAmount = mtdAwardSuperAmount;
		if (doupdate) {
			updateMTDSGCSuperAmount();
		}
	}

	
	public void updateMTDSGCSuperAmount() {
		// Either part may be null, for example the slip figure when the override reads no amount
		// from the line. A null part is left out, and two nulls show "0.00".
		if (paySlipSGCSuperAmount == null && mtdSGCSuperAmount == null) {
			mtdSuper.setZalrotroElementValue("0.00");
		} else if (paySlipSGCSuperAmount == null) {
			mtdSuper.setZalrotroElementValue(format2dp.format(mtdSGCSuperAmount));
		} else if (mtdSGCSuperAmount == null) {
			mtdSuper.setZalrotroElementValue(format2dp.format(paySlipSGCSuperAmount));
		} else {
			Double total = mtdSGCSuperAmount + paySlipSGCSuperAmount;
			mtdSuper.setZalrotroElementValue(format2dp.format(total));
		}
	}

	
	private String formatTwoDp(Double amount) {
		// Null in gives null out, so the STP boxes receive null rather than "0.00" for missing
		// totals.
		if (amount == null) {
			return null;
		}
		return format2dp.format(amount);
	}


	public void updateYTDTotals(HashMap<String, Double> ytdTotals, HashMap<String, Double> otherAllowanceTotals, HashMap<String, ETPValues> etpValuesList, String lumpSumACode, boolean doupdate) throws Exception {
		// Stores the caller's year-to-date data; with doupdate true, the summary is rebuilt at
		// once.
		this.ytdTotals = ytdTotals;
		this.otherAllowancesYTDTotals = otherAllowanceTotals;
		this.etpYTDValuesList = etpValuesList;
		this.lumpSumACodeYTD = lumpSumACode;
		if (doupdate) {
			updateYTDTotals();
		}
	}


	private void etpUpdateYTDTotalsHelper(String transactionDateStr, String etp_code) throws Exception {
		// Handles ETP codes that the year-to-date list has no entry for on this slip's date. A box
		// is built from this slip's own amounts only when at least one is non-zero, reusing any
		// cached box under the same key. A null date forms a key beginning with "null".
		if (etpYTDValuesList == null || etpYTDValuesList.size() == 0 || !etpYTDValuesList.keySet().contains(transactionDateStr + "_" + etp_code)) {
			Double etp_tf = getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_" + etp_code);
			Double etp_taxed = getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_" + etp_code);
			Double etp_tax = getCombinedPaySlipAndOtherTotal(null, "PAYG_ETP_" + etp_code);
			if ((etp_tf != null && etp_tf != 0.0) || (etp_taxed != null && etp_taxed != 0.0) || (etp_tax != null && etp_tax != 0.0)) {
				PEE0003EmploymentTerminationPaymentVBox etpVBox = null;
				etpVBox = pee0003EmploymentTerminationPaymentVBoxList.get(transactionDateStr + "_" + etp_code);
				if (etpVBox == null) {
					etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
					pee0003EmploymentTerminationPaymentVBoxList.put(transactionDateStr + "_" + etp_code, etpVBox);
				}
				String amountStr = formatTwoDp(etp_tf);
				if (amountStr == null || amountStr.isEmpty()) {
					amountStr = "0.00";
				}
				etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
				amountStr = formatTwoDp(etp_taxed);
				if (amountStr == null || amountStr.isEmpty()) {
					amountStr = "0.00";
				}
				etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
				etpVBox.setTaxWithheldA(formatTwoDp(etp_tax));
				// The effective date is this slip's transaction date.
				etpVBox.setPaymentRecordPaymentEffectiveD(transactionDateStr);
				etpVBox.setTypeC(etp_code);
				ZalrotroVBox theetpamountsvbox = getETPCollectionVBox();
				// The box is added once; a reused box already in the collection is only updated.
				if(!theetpamountsvbox.getChildren().contains(etpVBox)) {
					theetpamountsvbox.getChildren().add(etpVBox);
				}
			}
		}
	}


	public ZalrotroVBox getETPCollectionVBox() throws Exception {
		// Created on first use with its element name, description and namespace. A later clear of
		// earningsamountsvbox detaches it, so the else branch re-attaches it.
		if (etpamountsvbox == null) {
			etpamountsvbox = new ZalrotroVBox();
			etpamountsvbox.setZalrotroElementName("EmploymentTerminationPaymentCollection");
			etpamountsvbox.setZalrotroElementDescription("EmploymentTerminationPaymentCollection");
			etpamountsvbox.setZalrotroElementNamespace("http://www.zalrotro.com.au/");
			earningsamountsvbox.getChildren().add(etpamountsvbox);
		} else {
			if (!earningsamountsvbox.getChildren().contains(etpamountsvbox)) {
				earningsamountsvbox.getChildren().add(etpamountsvbox);
			}
		}
		return etpamountsvbox;
	}

	
	/** Clear, but do not remove from the scene, the ETP Collection VBox */
	public void clearETPCollectionVBoxChildren() {
		// Does nothing before the box exists, and leaves the box attached when it does.
		if (etpamountsvbox == null) {
			return;
		}
		etpamountsvbox.getChildren().clear();
	}


	public ZalrotroVBox getAllowanceCollectionVBox() throws Exception {
		// Allowance collection, created or re-attached the same way as the ETP collection.
		if (allowancecollectionvbox == null) {
			allowancecollectionvbox = new ZalrotroVBox();
			allowancecollectionvbox.setZalrotroElementName("AllowanceCollection");
			allowancecollectionvbox.setZalrotroElementDescription("AllowanceCollection");
			allowancecollectionvbox.setZalrotroElementNamespace("http://www.zalrotro.com.au/");
			earningsamountsvbox.getChildren().add(allowancecollectionvbox);
		} else {
			if (!earningsamountsvbox.getChildren().contains(allowancecollectionvbox)) {
				earningsamountsvbox.getChildren().add(allowancecollectionvbox);
			}
		}
		return allowancecollectionvbox;
	}

	
	/** Clear, but do not remove from the scene, the Allowance Collection VBox */
	public void clearAllowanceCollectionVBoxChildren() {
		// Empties the allowance collection without detaching it.
		if (allowancecollectionvbox == null) {
			return;
		}
		allowancecollectionvbox.getChildren().clear();
	}


	public ZalrotroVBox getDeductionCollectionVBox() throws Exception {
		// Deduction collection, created or re-attached the same way.
		if (deductioncollectionvbox == null) {
			deductioncollectionvbox = new ZalrotroVBox();
			deductioncollectionvbox.setZalrotroElementName("DeductionCollection");
			deductioncollectionvbox.setZalrotroElementDescription("DeductionCollection");
			deductioncollectionvbox.setZalrotroElementNamespace("http://www.zalrotro.com.au/");
			earningsamountsvbox.getChildren().add(deductioncollectionvbox);
		} else {
			if (!earningsamountsvbox.getChildren().contains(deductioncollectionvbox)) {
				earningsamountsvbox.getChildren().add(deductioncollectionvbox);
			}
		}
		return deductioncollectionvbox;
	}

	
	/** Clear, but do not remove from the scene, the Deduction Collection VBox */
	public void clearDeductionCollectionVBoxChildren() {
		// Empties the deduction collection without detaching it.
		if (deductioncollectionvbox == null) {
			return;
		}
		deductioncollectionvbox.getChildren().clear();
	}


    /**
     * Atualiza os totais do ano corrente exibidos na tela
     *
     * @throws Exception
     */
    public void updateYTDTotals() throws Exception {

        // Everything is rebuilt from scratch. The cached ETP and leave boxes and the collection
        // boxes are re-attached as entries need them.
        earningsamountsvbox.getChildren().clear();
        clearAllowanceCollectionVBoxChildren();
        clearDeductionCollectionVBoxChildren();
        clearETPCollectionVBoxChildren();
        // Most group boxes are added only when at least one of their figures is non-zero, and each
        // figure combines year-to-date with this slip.
        Double inb_gross = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Gross");
        Double inb_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Individual_Non_Business");
        Double inb_cdep = getCombinedPaySlipAndOtherTotal(ytdTotals, "Community_Development_Employment_Project");
        Double inb_efor = getCombinedPaySlipAndOtherTotal(ytdTotals, "Exempt_Foreign_Employment_Income");
        if ((inb_gross != null && inb_gross.doubleValue() != 0) || (inb_tax != null && inb_tax.doubleValue() != 0)
                || (inb_cdep != null && inb_cdep.doubleValue() != 0) || (inb_efor != null && inb_efor.doubleValue() != 0)) {
            PEE0003IndividualNonBusinessVBox inbVBox = new PEE0003IndividualNonBusinessVBox();
            inbVBox.setGrossA(formatTwoDp(inb_gross));
            inbVBox.setCommunityDevelopmentEmploymentProjectA(formatTwoDp(inb_cdep));
            inbVBox.setTaxWithheldA(formatTwoDp(inb_tax));
            inbVBox.setExemptForeignEmploymentIncomeA(formatTwoDp(inb_efor));
            earningsamountsvbox.getChildren().add(inbVBox);
        }
        Double volagree = getCombinedPaySlipAndOtherTotal(ytdTotals, "Voluntary_Agreement_Gross");
        Double va_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Voluntary_Agreement");
        if ((volagree != null && volagree.doubleValue() != 0) || (va_tax != null && va_tax.doubleValue() != 0)) {
            PEE0003VoluntaryAgreementVBox vaVBox = new PEE0003VoluntaryAgreementVBox();
            vaVBox.setGrossA(formatTwoDp(volagree));
            vaVBox.setTaxWithheldA(formatTwoDp(va_tax));
            earningsamountsvbox.getChildren().add(vaVBox);
        }
        Double lh = getCombinedPaySlipAndOtherTotal(ytdTotals, "Labour_Hire_Arrangement_Payment_Gross");
        Double lh_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Labour_Hire");
        if ((lh != null && lh.doubleValue() != 0) || (lh_tax != null && lh_tax.doubleValue() != 0)) {
            PEE0003LabourHireArrangementPaymentVBox lhVBox = new PEE0003LabourHireArrangementPaymentVBox();
            lhVBox.setGrossA(formatTwoDp(lh));
            lhVBox.setTaxWithheldA(formatTwoDp(lh_tax));
            earningsamountsvbox.getChildren().add(lhVBox);
        }
        Double sp = getCombinedPaySlipAndOtherTotal(ytdTotals, "Specified_By_Regulation_Payment_Gross");
        Double sp_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Specified");
        if ((sp != null && sp.doubleValue() != 0) || (sp_tax != null && sp_tax.doubleValue() != 0)) {
            PEE0003SpecifiedByRegulationPaymentVBox spVBox = new PEE0003SpecifiedByRegulationPaymentVBox();
            spVBox.setGrossA(formatTwoDp(sp));
            spVBox.setTaxWithheldA(formatTwoDp(sp_tax));
            earningsamountsvbox.getChildren().add(spVBox);
        }
        Double jpda = getCombinedPaySlipAndOtherTotal(ytdTotals, "JPDA_Gross");
        Double jpda_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_JPDA");
        // The JPDA box shows the foreign withholding figure, but it is added only for a non-zero
        // amount or tax.
        Double jpda_fort = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_JPDA_Foreign_Withholding");
        if ((jpda != null && jpda.doubleValue() != 0) || (jpda_tax != null && jpda_tax.doubleValue() != 0)) {
            PEE0003JointPetroleumDevelopmentAreaPaymentVBox jpdaVBox = new PEE0003JointPetroleumDevelopmentAreaPaymentVBox();
            jpdaVBox.setA(formatTwoDp(jpda));
            jpdaVBox.setForeignWithholdingA(formatTwoDp(jpda_fort));
            jpdaVBox.setTaxWithheldA(formatTwoDp(jpda_tax));
            earningsamountsvbox.getChildren().add(jpdaVBox);
        }
        Double wh = getCombinedPaySlipAndOtherTotal(ytdTotals, "Working_Holiday_Maker_Gross");
        Double wh_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Working_Holiday");
        if ((wh != null && wh.doubleValue() != 0) || (wh_tax != null && wh_tax.doubleValue() != 0)) {
            PEE0003WorkingHolidayMakerVBox whVBox = new PEE0003WorkingHolidayMakerVBox();
            whVBox.setGrossA(formatTwoDp(wh));
            whVBox.setTaxWithheldA(formatTwoDp(wh_tax));
            earningsamountsvbox.getChildren().add(whVBox);
        }
        Double fr = getCombinedPaySlipAndOtherTotal(ytdTotals, "Foreign_Resident_Gross");
        Double fr_tax = getCombinedPaySlipAndOtherTotal(ytdTotals, "PAYG_Foreign_Resident");
        Double fr_off = getCombinedPaySlipAndOtherTotal(ytdTotals, "Foreign_Tax_Withheld");
        if ((fr != null && fr.doubleValue() != 0) || (fr_off != null && fr_off.doubleValue() != 0)
                || (fr_tax != null && fr_tax.doubleValue() != 0)) {
            PEE0003PaymentToForeignResidentVBox frVBox = new PEE0003PaymentToForeignResidentVBox();
            frVBox.setGrossA(formatTwoDp(fr));
            frVBox.setForeignWithholdingA(formatTwoDp(fr_off));
            frVBox.setTaxWithheldA(formatTwoDp(fr_tax));
            earningsamountsvbox.getChildren().add(frVBox);
        }

        // This slip's date as ISO local date text, compared with each ETP entry's date below.
        LocalDate ld = getTransactionLocalDate();
        String transactionDateStr = null;
        if (ld != null) {
            transactionDateStr = ld.format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        // ETP year-to-date values; an ETP dated on this transaction's date also includes
        // the amounts entered on this pay slip
        if (etpYTDValuesList != null && etpYTDValuesList.size() > 0) {
            for (String etpKeyValue : etpYTDValuesList.keySet()) {
                ETPValues etpT = etpYTDValuesList.get(etpKeyValue);
                Double etp_tf = etpT.getSuperannuation_Employment_Termination_Tax_Free_Component();
                Double etp_taxed = etpT.getSuperannuation_Employment_Termination_Taxable_Component();
                Double etp_tax = etpT.getPAYG_ETP();
                String etp_code = etpT.getCode();
                String etpDateString = etpT.getDate();
                if ((etp_tf != null && etp_tf.doubleValue() != 0) || (etp_taxed != null && etp_taxed.doubleValue() != 0)
                        || (etp_tax != null && etp_tax.doubleValue() != 0)) {
                    // An ETP entry on this slip's date also gets this slip's amounts for the same
                    // code added; entries on other dates show year-to-date only.
                    if (transactionDateStr != null && transactionDateStr.equals(etpDateString)) {
                        Double this_etp_tf = getCombinedPaySlipAndOtherTotal(null,
                                "Superannuation_Employment_Termination_Tax_Free_Component_" + etp_code);
                        Double this_etp_taxed = getCombinedPaySlipAndOtherTotal(null,
                                "Superannuation_Employment_Termination_Taxable_Component_" + etp_code);
                        Double this_etp_tax = getCombinedPaySlipAndOtherTotal(null, "PAYG_ETP_" + etp_code);
                        Double total_etp_tf = getDoubleTotal(etp_tf, this_etp_tf);
                        Double total_etp_taxed = getDoubleTotal(etp_taxed, this_etp_taxed);
                        Double total_etp_tax = getDoubleTotal(etp_tax, this_etp_tax);
                        if ((total_etp_tf != null && total_etp_tf.doubleValue() != 0)
                                || (total_etp_taxed != null && total_etp_taxed.doubleValue() != 0)
                                || (total_etp_tax != null && total_etp_tax.doubleValue() != 0)) {
                            PEE0003EmploymentTerminationPaymentVBox etpVBox = pee0003EmploymentTerminationPaymentVBoxList.get(etpKeyValue);
                            if (etpVBox == null) {
                                etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                                pee0003EmploymentTerminationPaymentVBoxList.put(etpKeyValue, etpVBox);
                            }
                            String amountStr = formatTwoDp(total_etp_tf);
                            if (amountStr == null || amountStr.isEmpty()) {
                                amountStr = "0.00";
                            }
                            etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                            amountStr = formatTwoDp(total_etp_taxed);
                            if (amountStr == null || amountStr.isEmpty()) {
                                amountStr = "0.00";
                            }
                            etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                            etpVBox.setTaxWithheldA(formatTwoDp(total_etp_tax));
                            etpVBox.setPaymentRecordPaymentEffectiveD(etpDateString);
                            etpVBox.setTypeC(etp_code);
                            ZalrotroVBox etpCollectionVBox = getETPCollectionVBox();
                            if (etpCollectionVBox == null) {
                                throw new Exception("Error, unable to create ETP collection vbox.");
                            }
                            if (!etpCollectionVBox.getChildren().contains(etpVBox)) {
                                etpCollectionVBox.getChildren().add(etpVBox);
                            }
                        }
                    } else {
                        PEE0003EmploymentTerminationPaymentVBox etpVBox = pee0003EmploymentTerminationPaymentVBoxList.get(etpKeyValue);
                        if (etpVBox == null) {
                            etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                            pee0003EmploymentTerminationPaymentVBoxList.put(etpKeyValue, etpVBox);
                        }
                        String amountStr = formatTwoDp(etp_tf);
                        if (amountStr == null || amountStr.isEmpty()) {
                            amountStr = "0.00";
                        }
                        etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                        amountStr = formatTwoDp(etp_taxed);
                        if (amountStr == null || amountStr.isEmpty()) {
                            amountStr = "0.00";
                        }
                        etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                        etpVBox.setTaxWithheldA(formatTwoDp(etp_tax));
                        etpVBox.setPaymentRecordPaymentEffectiveD(etpDateString);
                        etpVBox.setTypeC(etp_code);
                        ZalrotroVBox etpCollectionVBox = getETPCollectionVBox();
                        if (etpCollectionVBox == null) {
                            throw new Exception("Error, unable to create ETP collection vbox.");
                        }
                        if (!etpCollectionVBox.getChildren().contains(etpVBox)) {
                            etpCollectionVBox.getChildren().add(etpVBox);
                        }
                    }
                }
            }
        }
        // Codes are visited in a fixed order, so boxes for this slip's new ETPs come after the
        // year-to-date ones.
        etpUpdateYTDTotalsHelper(transactionDateStr, "B");
        etpUpdateYTDTotalsHelper(transactionDateStr, "D");
        etpUpdateYTDTotalsHelper(transactionDateStr, "N");
        etpUpdateYTDTotalsHelper(transactionDateStr, "O");
        etpUpdateYTDTotalsHelper(transactionDateStr, "P");
        etpUpdateYTDTotalsHelper(transactionDateStr, "R");
        etpUpdateYTDTotalsHelper(transactionDateStr, "S");
        etpUpdateYTDTotalsHelper(transactionDateStr, "T");

        Double ls_a = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_A");
        Double ls_b = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_B");
        Double ls_d = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_D");
        Double ls_e = getCombinedPaySlipAndOtherTotal(ytdTotals, "Lump_Sum_E");
        // Any non-zero lump sum makes the leave box appear. Its lump sum A code is kept if already
        // set; otherwise it is taken from the year-to-date data.
        if ((ls_a != null && ls_a.doubleValue() != 0) || (ls_b != null && ls_b.doubleValue() != 0)
                || (ls_d != null && ls_d.doubleValue() != 0) || (ls_e != null && ls_e.doubleValue() != 0)) {
            if (pee0003UnusedAnnualOrLongServiceLeavePaymentVBox == null) {
                pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = new PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox();
            }
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAA(formatTwoDp(ls_a));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumBA(formatTwoDp(ls_b));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumDA(formatTwoDp(ls_d));
            pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumEA(formatTwoDp(ls_e));
            // keep a code already chosen, otherwise use the year-to-date one
            String tmp = pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.getLumpSumAC();
            if ((tmp == null || tmp.isEmpty()) && lumpSumACodeYTD != null && !lumpSumACodeYTD.isEmpty()) {
                pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAC(lumpSumACodeYTD);
            }
            earningsamountsvbox.getChildren().add(pee0003UnusedAnnualOrLongServiceLeavePaymentVBox);
        }

        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Car
        Double all_gross_Car = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Car");
        if (all_gross_Car != null && all_gross_Car.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Car));
            allVBox.setTypeC("Car");
            // getAllowanceCollectionVBox attaches the collection the first time an allowance needs
            // it.
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Transport 
        Double all_gross_Transport = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Transport");
        if (all_gross_Transport != null && all_gross_Transport.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Transport));
            allVBox.setTypeC("Transport");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Laundry 
        Double all_gross_Laundry = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Laundry");
        if (all_gross_Laundry != null && all_gross_Laundry.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Laundry));
            allVBox.setTypeC("Laundry");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Meals 
        Double all_gross_Meals = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Meals");
        if (all_gross_Meals != null && all_gross_Meals.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Meals));
            allVBox.setTypeC("Meals");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Travel 
        Double all_gross_Travel = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Travel");
        if (all_gross_Travel != null && all_gross_Travel.doubleValue() != 0) {
            PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
            allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(all_gross_Travel));
            allVBox.setTypeC("Travel");
            ZalrotroVBox allcollection = getAllowanceCollectionVBox();
            allcollection.getChildren().add(allVBox);
        }
        // Adiciona fields na caixa allowance dos campos obtidos de 
        // ytdTotals referentes ao campo Individual_Non_Business_Employment_Allowances_Other 
        Double all_gross_Other = getCombinedPaySlipAndOtherTotal(ytdTotals, "Individual_Non_Business_Employment_Allowances_Other");
        // Unlike the fixed allowance types, this block runs for any non-null other-allowance
        // total, even zero. Year-to-date descriptions come first, then descriptions found only on
        // this slip.
        if (all_gross_Other != null) {
            // otherAllowancesYTDTotals holds the year-to-date values per other allowance type, 
            // we need to combine this with the pay slip value from otherAllowancesTotals if available
            if (otherAllowancesYTDTotals != null) {
                for (Map.Entry<String, Double> entry : otherAllowancesYTDTotals.entrySet()) {
                    Double total = entry.getValue();
                    if (total != null) {
                        PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                        String key = entry.getKey();
                        // now we check otherAllowancesTotals for the same key and 
                        // we retrieve the value and add it to total if available.
                        if (otherAllowancesTotals != null && key != null) {
                            Double paySlipAmount = otherAllowancesTotals.get(key);
                            // And finally if is available, we add the pay slip amount into the total
                            if (paySlipAmount != null) {
                                // Example: 300 year-to-date and 50 on this slip under the same
                                // description show 350.
                                total += paySlipAmount;
                            }
                        }
                        allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(total));
                        allVBox.setTypeC("Other");
                        allVBox.setOtherAllowanceTypeDe(key);
                        ZalrotroVBox allcollection = getAllowanceCollectionVBox();
                        allcollection.getChildren().add(allVBox);
                    }
                }
            }

            // Now lets go the otherAllowancesTotals to see if there are anything there not already in 
            // otherAllowancesYTDTotals
            if (otherAllowancesTotals != null) {
                for (Map.Entry<String, Double> entry : otherAllowancesTotals.entrySet()) {
                    String key = entry.getKey();
                    // now we check otherAllowancesYTDTotals for the same key
                    Double ytdAmount = null;
                    if (otherAllowancesYTDTotals != null && key != null) {
                        ytdAmount = otherAllowancesYTDTotals.get(key);
                    }
                    Double paySlipAmount = entry.getValue();
                    // If we don't have a ytd amount but we have a pay slip value we add a 
                    // new entry to the vbox
                    if (ytdAmount == null && paySlipAmount != null) {
                        PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                        allVBox.setIndividualNonBusinessEmploymentAllowancesA(formatTwoDp(paySlipAmount));
                        allVBox.setTypeC("Other");
                        allVBox.setOtherAllowanceTypeDe(key);
                        ZalrotroVBox allcollection = getAllowanceCollectionVBox();
                        allcollection.getChildren().add(allVBox);
                    }
                }
            }
        }
        // Adiciona na caixa de deductions o total obtido de 
        // ytdTotals referente ao campo Expense_Workplace_Giving, com o sinal invertido
        Double ded_work = getCombinedPaySlipAndOtherTotal(ytdTotals, "Expense_Workplace_Giving");
        if (ded_work != null && ded_work.doubleValue() != 0) {
            PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
            dedVBox.setTypeC("Workplace Giving");
            // The deduction total is shown negated; for example, a total of −20 shows "20.00".
            dedVBox.setA(formatTwoDp(-ded_work));
            ZalrotroVBox dedcollection = getDeductionCollectionVBox();
            dedcollection.getChildren().add(dedVBox);
        }
        // Adiciona na caixa de deductions o total obtido de 
        // ytdTotals referente ao campo Expense_Union_Or_Professional_Association_Fee, com o sinal invertido
        Double ded_union = getCombinedPaySlipAndOtherTotal(ytdTotals, "Expense_Union_Or_Professional_Association_Fee");
        if (ded_union != null && ded_union.doubleValue() != 0) {
            PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
            dedVBox.setTypeC("Fees");
            dedVBox.setA(formatTwoDp(-ded_union));
            ZalrotroVBox dedcollection = getDeductionCollectionVBox();
            dedcollection.getChildren().add(dedVBox);
        }

        Double repsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Additional_Employer_Contributions");
        Double emervolsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Voluntary_Employer_Contributions");
        // Reportable employer contributions are the additional and voluntary contributions
        // combined.
        repsup = addDouble(repsup, emervolsup);

        PEE0003SuperannuationContributionVBox secVBox = new PEE0003SuperannuationContributionVBox();
        // The super box is always added. Its OTE is the year before this slip plus this slip's
        // OTE.
        secVBox.setOrdinaryTimeEarningsA(format2dp.format(ytdOTEAmount + paySlipOTEAmount));

        Double sgcsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_SGC_Contributions");
        Double awardsup = getCombinedPaySlipAndOtherTotal(ytdTotals, "Superannuation_Award_Contributions");
        // SG contributions combine the SGC and award totals.
        sgcsup = addDouble(sgcsup, awardsup);
        if (sgcsup == null) {
            secVBox.setEmployerContributionsSGA(null);
        } else {
            secVBox.setEmployerContributionsSGA(format2dp.format(sgcsup));
        }

        secVBox.setEmployerReportableA(formatTwoDp(repsup));
        earningsamountsvbox.getChildren().add(secVBox);

        Double rfb = getCombinedPaySlipAndOtherTotal(ytdTotals, "Fringe_Benefits_Reportable");
        Double rfb_exempt = getCombinedPaySlipAndOtherTotal(ytdTotals, "Fringe_Benefits_Reportable_Exempt");
        if ((rfb != null && rfb.doubleValue() != 0) || (rfb_exempt != null && rfb_exempt.doubleValue() != 0)) {
            PEE0003IncomeFringeBenefitsReportableVBox rfbVBox = new PEE0003IncomeFringeBenefitsReportableVBox();
            rfbVBox.setTaxableIncomeFringeBenefitsReportableA(formatTwoDp(rfb));
            rfbVBox.setExemptIncomeFringeBenefitsReportableA(formatTwoDp(rfb_exempt));
            earningsamountsvbox.getChildren().add(rfbVBox);
        }

        // When this runs before any calculateTotals after a load, one full calculation is started.
        // firstcalc is cleared first, so that calculation skips the counterparty refresh and
        // cannot come back here.
        if (firstcalc) {
            firstcalc = false;
            calculateTotals();
        }
    }


	public void updatePayEvent() {

		// Adds earnings amounts onto the current paygwTaxableAmount and paySlipOTEAmount without
		// resetting them, so each call adds again. Only PaySlipEarningsLineEditVBox lines count.
		for (Node n : transactionlinevboxes.getChildren() ) {
			if (n instanceof PaySlipEarningsLineEditVBox) {
				TransactionLineEditVBox tlv = (TransactionLineEditVBox)n;
				Double amount = tlv.getAmount();
				Transaction provisionTransaction = tlv.getProvisionTransaction();
				if (provisionTransaction != null) {
					String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
					if (grossPSClassification != null &&
							grossPSClassification.equals("Individual_Non_Business_Gross")) {
						paygwTaxableAmount += amount;
					}
				}
				Transaction accountTransaction = tlv.getAccountTransaction();
				if (accountTransaction != null) {
					String superApplies = accountTransaction.getAccountApplySuper();
					if (superApplies != null && superApplies.equals("true")) {
						paySlipOTEAmount += amount;
					}
				}
			}
		}
	}

	
	public void addTimeSheetLine(TransactionLine transactionLine) throws Exception {
		// A new timesheet line copies the latest existing line by start time, moved forward one
		// day, along with its quantity and account. For example, a line starting Monday 09:00
		// produces one starting Tuesday 09:00.
		PaySlipTimeSheetLineEditVBox tlv = new PaySlipTimeSheetLineEditVBox();
		tlv.setAccountTransactionList(accountObservableList);	
		tlv.setProvisionTransactionList(provisionObservableList);	

		LocalDateTime   startDateTime = null;
		LocalDateTime   endDateTime = null;
		Double          quantity = null;
		String          accountId = null;
		
		// Find the latest existing timesheet line to copy forward by one day
		for (Node n : timesheetlinevboxes.getChildren() ) {
			if (n instanceof PaySlipTimeSheetLineEditVBox) {
				PaySlipTimeSheetLineEditVBox tsl = (PaySlipTimeSheetLineEditVBox)n;
				LocalDateTime   lineDateTime = tsl.getStartDateTime();
				if (lineDateTime != null && (startDateTime == null || lineDateTime.isAfter(startDateTime))) {
					startDateTime = tsl.getStartDateTime();
					endDateTime = tsl.getEndDateTime();
					quantity = tsl.getQuantity();
					accountId = tsl.getAccountIdentifier();
				}
			}
		}
		
		if (startDateTime != null) {
			startDateTime = startDateTime.plusDays(1);
			endDateTime = endDateTime.plusDays(1);
			tlv.setStartDateTime(startDateTime);
			tlv.setEndDateTime(endDateTime);
			try {
				tlv.setQuantity(quantity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (accountId != null) {
				try {
					tlv.setAccountIdentifier(accountId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The given transaction line, if any, is linked after the copied values are set.
		timesheetlinevboxes.getChildren().add(tlv);
		
		if (transactionLine != null) {
			tlv.setTransactionLine(transactionLine);
		}

		// The listener is empty, so timesheet edits never recalculate totals.
		tlv.setSingleChangeListener(new ChangeListener<TransactionLine>() {
            @Override
            public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue,
                                TransactionLine newValue) {
            }
        });

	}

	
	private void setTransactionProvisionScaleCode(String value) {
		// Setting the scale fires its combo listener, which recalculates while updates are on.
		transactionProvisionScaleCode.setZalrotroElementValue(value);
	}


	private void updateCounterpartyDetails(Transaction newValue) {
		// A null selection clears every counterparty-derived field.
		if (newValue == null) {
			updateCounterpartyDetailsCounterparty(null);
			return;
		}
		Counterparty c = newValue.getCounterparty();
		updateCounterpartyDetailsCounterparty(c);
	}

	
	private void updateCounterpartyDetailsCounterparty(Counterparty c) {
		
		// Uses the counterparty's latest TFN declaration for both the tax settings and the STP
		// labels, then copies the payroll details.
		if (c == null) {
			updateCounterpartyDetailsTFND(null, c);
			updateCounterpartyDetailsTFNDSTP(null);
			updateCounterpartyPayrollDetails(null);
		} else {
			SBRDocumentTFND0004 tfnd = c.getLatestSBRDocumentTFND0004();
			updateCounterpartyDetailsTFND(tfnd, c);
			updateCounterpartyDetailsTFNDSTP(tfnd);
			updateCounterpartyPayrollDetails(c);
		}

	}

	
	protected void updateCounterpartyPayrollDetails(Counterparty c) {

		// Null blanks the payroll and contact fields; otherwise each field takes the
		// counterparty's value.
		if (c == null) {
			transactionPaySlipJobTitle.setText(null);
			transactionPaySlipAgreement.setText(null);
			transactionPaySlipNormalRate.setText(null);
			transactionPaySlipAnnualSalary.setText(null);
			transactionPaySlipSuperFund.setZalrotroElementValue(null);
			transactionPaySlipMemberNumber.setText(null);
			ElectronicMailAddressT.setZalrotroElementValue(null);
			TelephoneMinimalN.setZalrotroElementValue(null);
			EmploymentStartD.setZalrotroElementValue(null);
			EmploymentEndD.setZalrotroElementValue(null);
			AustralianBusinessNumberId.setZalrotroElementValue(null);
			transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
			transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
		} else {
			transactionPaySlipJobTitle.setText(c.getCounterpartyJobTitle());
			transactionPaySlipAgreement.setText(c.getCounterpartyAgreement());
			transactionPaySlipNormalRate.setText(c.getCounterpartyNormalRate());
			transactionPaySlipAnnualSalary.setText(c.getCounterpartyAnnualSalary());
			transactionPaySlipSuperFund.setZalrotroElementValue(c.getSuperProductCounterparty());
			transactionPaySlipMemberNumber.setText(c.getCounterpartyMemberNumber());
			ElectronicMailAddressT.setZalrotroElementValue(c.getCounterpartyEmailAddress());
			TelephoneMinimalN.setZalrotroElementValue(c.getCounterpartyTelephone());
			EmploymentStartD.setZalrotroElementValue(c.getCounterpartyStartDate());
			EmploymentEndD.setZalrotroElementValue(c.getCounterpartyEndDate());
			AustralianBusinessNumberId.setZalrotroElementValue(c.getCounterpartyABN());
			transactionPaySlipDaysInRoster.setZalrotroElementValue(c.getCounterpartyDaysInRoster());
			transactionPaySlipRosterStartDate.setZalrotroElementValue(c.getCounterpartyFirstFullRosterStartDate());
		}
		
		
	}

	
	private void updateCounterpartyDetailsTFND(SBRDocumentTFND0004 tfnd, Counterparty c) {

		// Chooses the scale code and tax settings from a TFN declaration. Without a declaration
		// the ato_taxscale4_res scale is used, and if an employee is chosen the warning is raised.
		tfnWarning = false;
		
		if (tfnd == null) {
			if (c != null) {
				calculationsmessage.setText("Please enter a TFN declaration for the employee in Setup -> Counterparties");
				tfnWarning = true;
			}
			setTransactionProvisionScaleCode("ato_taxscale4_res");
			transactionTaxOffset.setZalrotroElementValue(null);
			transactionHECS.setZalrotroElementValue(null);
			transactionSFSS.setZalrotroElementValue(null);
			return;
		}
		
		String residencyCode = tfnd.getResidencyTaxPurposesPersonStatusC();
		String tfn = tfnd.getTFND0004Payee().getTaxFileNumberId();
		String tfnExemptionCode = tfnd.getIdentificationExemptionDetailsTFNExemptionTypeC();
		
		// Exemption codes replace the TFN with a placeholder number
		if (tfnExemptionCode != null && !tfnExemptionCode.isEmpty()) {
			if (tfnExemptionCode.equals("0")) {
				tfn = "000000000";
			} else if (tfnExemptionCode.equals("1")) {
				tfn = "111111111";
			} else if (tfnExemptionCode.equals("3")) {
				tfn = "333333333";
			} else if (tfnExemptionCode.equals("4")) {
				tfn = "444444444";
			}
		}
		
		String claimTaxFreeThreshold = tfnd.getTaxOffsetClaimTaxFreeThresholdI();

		String seniorAndPensionerOffsetClaim = tfnd.getSeniorsAndPensionersTaxOffset();
		String seniorAndPensionerOffsetType =  tfnd.getSeniorsAndPensionersTaxOffsetType();
		
		// The seniors and pensioners choices are checked first and take precedence over residency.
		if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("single")) {
			setTransactionProvisionScaleCode("ato_seniors_single");
		} else if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("member-of-a-couple")) {
			setTransactionProvisionScaleCode("ato_seniors_couple");
		} else if (seniorAndPensionerOffsetClaim != null && seniorAndPensionerOffsetClaim.equals("true") &&
				seniorAndPensionerOffsetType != null && seniorAndPensionerOffsetType.equals("illness-separated")) {
			setTransactionProvisionScaleCode("ato_seniors_illness_separated");
		} else if (residencyCode != null && residencyCode.equals("Resident")) {
			if ((tfn == null || tfn.equals("000000000") || tfn.equals("987654321")) &&
					(tfnExemptionCode == null || tfnExemptionCode.equals("0"))) {
				setTransactionProvisionScaleCode("ato_taxscale4_res");
			} else {
				if (claimTaxFreeThreshold.equals("true")) {
					setTransactionProvisionScaleCode("ato_taxscale2");
				} else {
					setTransactionProvisionScaleCode("ato_taxscale1");
				}
			}
		} else if (residencyCode != null && residencyCode.equals("Non-Resident")) {
			if ((tfn == null || tfn.equals("000000000") || tfn.equals("987654321")) &&
					(tfnExemptionCode == null || tfnExemptionCode.equals("0"))) {
				setTransactionProvisionScaleCode("ato_taxscale4_forres");
			} else {
				setTransactionProvisionScaleCode("ato_taxscale3");
			}
		} else if (residencyCode != null && residencyCode.equals("Working Holiday Maker")) {
			setTransactionProvisionScaleCode("ato_taxscale2");
		} else {
			if (c != null) {
				calculationsmessage.setText("Please enter a TFN declaration for the employee in Setup -> Counterparties");
				tfnWarning = true;
			}
			setTransactionProvisionScaleCode("ato_taxscale4_res");
		}
		
		String claimTaxOffset                 = tfnd.getClaimOrVaryTaxOffset();
		String taxOffsetAmount                = tfnd.getEstimatedTotalTaxOffsetAmount();
		
		// The offset amount is used only when the declaration claims one; otherwise it is cleared.
		if (claimTaxOffset != null && claimTaxOffset.equals("true")) {
			transactionTaxOffset.setZalrotroElementValue(taxOffsetAmount);
		} else {
			transactionTaxOffset.setZalrotroElementValue(null);
		}
		
		// HECS and SFSS become "true" only from a "true" indicator and are cleared otherwise.
		String hecs = tfnd.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI();		
		if (hecs != null && hecs.equals("true")) {
			transactionHECS.setZalrotroElementValue("true");
		} else {
			transactionHECS.setZalrotroElementValue(null);
		}
		
		String sfss = tfnd.getStudentLoanStudentFinancialSupplementSchemeI();
		if (sfss != null && sfss.equals("true")) {
			transactionSFSS.setZalrotroElementValue("true");
		} else {
			transactionSFSS.setZalrotroElementValue(null);			
		}
		
	}


	private void updateCounterpartyDetailsTFNDSTP(SBRDocumentTFND0004 tfnd) {
		
		// Null blanks the STP payee labels.
		if (tfnd == null) {
			TaxFileNumberId.setText(null);
			AustralianBusinessNumberId.setText(null);
			EmploymentPayrollNumberId.setText(null);	
			FamilyNameT.setText(null);
			GivenNameT.setText(null);
			OtherGivenNameT.setText(null);
			BirthDate.setZalrotroElementValue(null);
			BirthM.setZalrotroElementValue(null);
			BirthY.setZalrotroElementValue(null);
			Line1T.setText(null);
			Line2T.setText(null);
			LocalityNameT.setText(null);
			StateOrTerritoryC.setText(null);
			PostcodeT.setText(null);
			CountryC.setZalrotroElementValue(null);
			return;
		}
		
		String tfn = tfnd.getTaxFileNumberId();
		String tfnExemptionCode = tfnd.getIdentificationExemptionDetailsTFNExemptionTypeC();
		
		// The same exemption-code substitution as in the scale logic, so the STP TFN label shows
		// the substituted value.
		if (tfnExemptionCode != null && !tfnExemptionCode.isEmpty()) {
			if (tfnExemptionCode.equals("0")) {
				tfn = "000000000";
			} else if (tfnExemptionCode.equals("1")) {
				tfn = "111111111";
			} else if (tfnExemptionCode.equals("3")) {
				tfn = "333333333";
			} else if (tfnExemptionCode.equals("4")) {
				tfn = "444444444";
			}
		}
		
		TaxFileNumberId.setText(tfn);
		AustralianBusinessNumberId.setText(null);	
		// The payroll number label takes the counterparty combo's element value.
		EmploymentPayrollNumberId.setText(counterpartyComboBox.getZalrotroElementValue());	
		FamilyNameT.setText(tfnd.getFamilyNameT());
		GivenNameT.setText(tfnd.getGivenNameT());
		OtherGivenNameT.setText(tfnd.getOtherGivenNameT());
		
		String dob = tfnd.getPayeeBirthDate();
		// A full birth date clears month and year; without one, month and year are shown instead.
		if (dob != null && !dob.isEmpty()) {
  			BirthDate.setZalrotroElementValue(dob);
  			BirthM.setZalrotroElementValue(null);
  			BirthY.setZalrotroElementValue(null);
		} else {
  			BirthDate.setZalrotroElementValue(null);
  			BirthM.setZalrotroElementValue(tfnd.getPayeeBirthM());
  			BirthY.setZalrotroElementValue(tfnd.getPayeeBirthY());
		}
		
		Line1T.setText(tfnd.getLine1T());
		Line2T.setText(tfnd.getLine2T());
		LocalityNameT.setText(tfnd.getLocalityNameT());
		StateOrTerritoryC.setText(tfnd.getStateOrTerritoryC());
		PostcodeT.setText(tfnd.getPostcodeT());
		CountryC.setZalrotroElementValue(tfnd.getCountryC());
		
	}

	  
	private void calculatePayFrequency() {
			
		// Derives the frequency from the day count between the period dates, and does nothing when
		// either date is missing. 56 or more days is quarterly, 21 to 55 monthly, 10 to 20
		// fortnightly and under 10 weekly; for example, day 1 to day 14 is 13 days, which is
		// fortnightly.
		LocalDate startDate = transactionPaySlipStartDate.getLocalDate();
		LocalDate endDate = transactionPaySlipEndDate.getLocalDate();
			
		if (startDate == null || endDate == null) {
			return;
		}
			
		long daysDiff = ChronoUnit.DAYS.between(startDate, endDate);
		
		if (daysDiff >= 56) {
			transactionPayFrequency.setZalrotroElementValue("quarterly"); 
		} else
		if (daysDiff >= 21) { 
			transactionPayFrequency.setZalrotroElementValue("monthly"); 
		} else if (daysDiff >= 10) { 
			transactionPayFrequency.setZalrotroElementValue("fortnightly"); 
		} else {
			transactionPayFrequency.setZalrotroElementValue("weekly");
		}
	}


	@Override
	public void defaultStartAndEndDate(Transaction batchTransaction) {
		
		// Fills the period from the batch only when both dates are empty. The STP labels are set
		// directly so they are filled even while updates are off.
		String testEnd = transactionPaySlipEndDate.getZalrotroElementValue();
		String testStart = transactionPaySlipStartDate.getZalrotroElementValue();
		if ((testEnd == null || testEnd.isEmpty()) && (testStart == null || testStart.isEmpty())) {
			transactionPaySlipEndDate.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
			EndD.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
			transactionPaySlipStartDate.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
			StartD.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
			calculatePayFrequency();
		}
        
	}

	
	@Override
	public void setBatchTransactionElement(Transaction batchTransaction) {
		
		// Applies batch data with updates off. Without a batch, an empty pay date becomes today.
		// With a batch, the pay date comes from it and each empty period date is filled; the
		// frequency is derived only if a date was filled and no frequency is set.
		boolean reenableupdates = false;
		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
				
		super.setBatchTransactionElement(batchTransaction);
		
		if (batchTransaction == null) {
			String adate = transactionDate.getZalrotroElementValue();
			if (adate == null || adate.isEmpty()) {
				transactionDate.setLocalDate(LocalDate.now());
			}
		} else {
			
            transactionDate.setZalrotroElementValue(batchTransaction.getBatchPaymentDate());

            
    		boolean changed = false;
    		String value = transactionPaySlipStartDate.getZalrotroElementValue();
    		// An existing period date is kept and only mirrored into the STP label.
    		if (value != null && !value.isEmpty()) {
    			StartD.setZalrotroElementValue(value);
    		} else { 
    			transactionPaySlipStartDate.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
    			StartD.setZalrotroElementValue(batchTransaction.getBatchPeriodStart());
    			changed = true;
    		}
    		value = transactionPaySlipEndDate.getZalrotroElementValue();
    		if (value != null && !value.isEmpty()) {
    			EndD.setZalrotroElementValue(value);
    		} else {
    			transactionPaySlipEndDate.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
    			EndD.setZalrotroElementValue(batchTransaction.getBatchPeriodEnd());
    			changed = true;
    		}	
    		if (changed) {
    			value = transactionPayFrequency.getZalrotroElementValue();
    			if (value == null || value.isEmpty()) {
    				calculatePayFrequency();
    			}
    		}
 		}
		
		if (reenableupdates) {
			doupdates = true;
		} 

	}


    private Double[] get_hecs_a_b(String taxScale, LocalDate payDate, int gross) {
        // HECS coefficient table keyed by scale and pay date band. ato_taxscale1 has its own
        // thresholds, and every other scale shares the second set. The second coefficient is
        // always 0, so the extra weekly amount is simply rate × x.
        LocalDate date20170701 = LocalDate.parse("2017-07-01");
        LocalDate date20180701 = LocalDate.parse("2018-07-01");
        LocalDate date20190701 = LocalDate.parse("2019-07-01");
        LocalDate date20200701 = LocalDate.parse("2020-07-01");

        if (taxScale == null) return null;
        if (taxScale.equals("ato_taxscale1")) {
            // Pay dates before the first boundary or on or after the last give null, as does a
            // band search that falls through.
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 1645) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1522) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1351) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1266) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1142) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1038) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 969) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 846) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 724) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20190701) < 0) {
                if (gross > 1711) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1584) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1408) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1320) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1192) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1084) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1013) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 886) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 760) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > 649) {
                    return new Double[]{0.020, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                // This band tests with >=, where the earlier bands use >, so an exact threshold
                // takes the higher rate here.
                if (gross >= 2237) {
                    return new Double[]{0.100, 0.000};
                } else if (gross >= 2091) {
                    return new Double[]{0.095, 0.000};
                } else if (gross >= 1953) {
                    return new Double[]{0.090, 0.000};
                } else if (gross >= 1822) {
                    return new Double[]{0.085, 0.000};
                } else if (gross >= 1699) {
                    return new Double[]{0.080, 0.000};
                } else if (gross >= 1583) {
                    return new Double[]{0.075, 0.000};
                } else if (gross >= 1474) {
                    return new Double[]{0.070, 0.000};
                } else if (gross >= 1371) {
                    return new Double[]{0.065, 0.000};
                } else if (gross >= 1273) {
                    return new Double[]{0.060, 0.000};
                } else if (gross >= 1181) {
                    return new Double[]{0.055, 0.000};
                } else if (gross >= 1095) {
                    return new Double[]{0.050, 0.000};
                } else if (gross >= 1013) {
                    return new Double[]{0.045, 0.000};
                } else if (gross >= 936) {
                    return new Double[]{0.040, 0.000};
                } else if (gross >= 863) {
                    return new Double[]{0.035, 0.000};
                } else if (gross >= 794) {
                    return new Double[]{0.030, 0.000};
                } else if (gross >= 729) {
                    return new Double[]{0.025, 0.000};
                } else if (gross >= 668) {
                    return new Double[]{0.020, 0.000};
                } else if (gross >= 532) {
                    return new Double[]{0.010, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            }
        } else {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 1995) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1872) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1701) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1616) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1492) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1388) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1319) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 1196) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 1074) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20190701) < 0) {
                if (gross > 2061) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1934) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1758) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1670) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1542) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1434) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1363) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 1236) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 1110) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > 999) {
                    return new Double[]{0.020, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross >= 2587) {
                    return new Double[]{0.100, 0.000};
                } else if (gross >= 2441) {
                    return new Double[]{0.095, 0.000};
                } else if (gross >= 2303) {
                    return new Double[]{0.090, 0.000};
                } else if (gross >= 2172) {
                    return new Double[]{0.085, 0.000};
                } else if (gross >= 2049) {
                    return new Double[]{0.080, 0.000};
                } else if (gross >= 1933) {
                    return new Double[]{0.075, 0.000};
                } else if (gross >= 1824) {
                    return new Double[]{0.070, 0.000};
                } else if (gross >= 1721) {
                    return new Double[]{0.065, 0.000};
                } else if (gross >= 1623) {
                    return new Double[]{0.060, 0.000};
                } else if (gross >= 1531) {
                    return new Double[]{0.055, 0.000};
                } else if (gross >= 1445) {
                    return new Double[]{0.050, 0.000};
                } else if (gross >= 1363) {
                    return new Double[]{0.045, 0.000};
                } else if (gross >= 1286) {
                    return new Double[]{0.040, 0.000};
                } else if (gross >= 1213) {
                    return new Double[]{0.035, 0.000};
                } else if (gross >= 1144) {
                    return new Double[]{0.030, 0.000};
                } else if (gross >= 1079) {
                    return new Double[]{0.025, 0.000};
                } else if (gross >= 1018) {
                    return new Double[]{0.020, 0.000};
                } else if (gross >= 882) {
                    return new Double[]{0.010, 0.000};
                } else if (gross >= -1) {
                    return new Double[]{0.000, 0.000};
                }
            }
        }
        return null;
    }


    private Double[] get_a_b(String taxScale, LocalDate payDate, int gross) {
        // Main withholding coefficients {a, b}, applied by calculatePAYGWByScale as a × x − b.
        // Bands are searched from the top down on whole-dollar x, and a negative x matches no band
        // and gives null.
        LocalDate date20100701 = LocalDate.parse("2010-07-01");
        LocalDate date20110701 = LocalDate.parse("2011-07-01");
        LocalDate date20120701 = LocalDate.parse("2012-07-01");
        LocalDate date20130701 = LocalDate.parse("2013-07-01");
        LocalDate date20140701 = LocalDate.parse("2014-07-01");
        LocalDate date20150701 = LocalDate.parse("2015-07-01");
        LocalDate date20160701 = LocalDate.parse("2016-07-01");
        LocalDate date20170701 = LocalDate.parse("2017-07-01");
        LocalDate date20180701 = LocalDate.parse("2018-07-01");
        LocalDate date20200701 = LocalDate.parse("2020-07-01");

        if (taxScale == null) return null;
        if (payDate == null) return null;
        // ato_taxscale1 has two date bands. Pay dates before the first boundary or on or after the
        // last give null.
        if (taxScale.equals("ato_taxscale1")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3111) {
                    return new Double[]{0.470, 350.0639};
                } else if (gross > 1323) {
                    return new Double[]{0.390, 101.1408};
                } else if (gross > 932) {
                    return new Double[]{0.345, 41.6024};
                } else if (gross > 361) {
                    return new Double[]{0.3477, 44.1189};
                } else if (gross > 66) {
                    return new Double[]{0.2337, 2.9035};
                } else if (gross > -1) {
                    return new Double[]{0.1900, 0.1900};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3111) {
                    return new Double[]{0.470, 352.7888};
                } else if (gross > 1380) {
                    return new Double[]{0.390, 103.8657};
                } else if (gross > 932) {
                    return new Double[]{0.345, 41.7311};
                } else if (gross > 361) {
                    return new Double[]{0.3477, 44.2476};
                } else if (gross > 72) {
                    return new Double[]{0.2342, 3.2130};
                } else if (gross > -1) {
                    return new Double[]{0.1900, 0.1900};
                }
            }
        } else if (taxScale.equals("ato_taxscale2") || taxScale.equals("ato_taxscale7")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.470, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.390, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.345, 161.9819};
                } else if (gross > 711) {
                    return new Double[]{0.3477, 165.4435};
                } else if (gross > 512) {
                    return new Double[]{0.2100, 67.4646};
                } else if (gross > 410) {
                    return new Double[]{0.2900, 109.1077};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.470, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.390, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.345, 161.9808};
                } else if (gross > 711) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 528) {
                    return new Double[]{0.2100, 67.4635};
                } else if (gross > 422) {
                    return new Double[]{0.2900, 109.7327};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale3")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4500, 354.8077};
                } else if (gross > 1730) {
                    return new Double[]{0.3700, 77.8846};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale4_res")) {
            // ato_taxscale4_res and ato_taxscale4_forres apply a flat rate, with nothing
            // subtracted, to any x above 1.
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 1) {
                    return new Double[]{0.4700, 0.0000};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale4_forres")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 1) {
                    return new Double[]{0.4500, 0.0000};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale5")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4500, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3700, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3250, 161.9808};
                } else if (gross > 711) {
                    return new Double[]{0.3277, 165.4423};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale6")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4600, 516.7887};
                } else if (gross > 1730) {
                    return new Double[]{0.3800, 239.8656};
                } else if (gross > 1282) {
                    return new Double[]{0.3350, 161.9810};
                } else if (gross > 891) {
                    return new Double[]{0.3377, 165.4423};
                } else if (gross > 713) {
                    return new Double[]{0.3777, 201.1048};
                } else if (gross > 711) {
                    return new Double[]{0.3277, 165.4423};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_single")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 963) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 823) {
                    return new Double[]{0.4727, 285.9207};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 351.7745};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 253.7957};
                } else if (gross > 620) {
                    return new Double[]{0.3150, 187.9418};
                } else if (gross > 580) {
                    return new Double[]{0.1900, 110.3481};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 963) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 835) {
                    return new Double[]{0.4727, 285.9214};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 352.7630};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 254.7841};
                } else if (gross > 620) {
                    return new Double[]{0.3150, 187.9418};
                } else if (gross > 580) {
                    return new Double[]{0.1900, 110.3481};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_couple")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 823) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 803) {
                    return new Double[]{0.4727, 231.2962};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 331.7529};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 233.7440};
                } else if (gross > 557) {
                    return new Double[]{0.3150, 167.9202};
                } else if (gross > 517) {
                    return new Double[]{0.1900, 98.2712};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 835) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 803) {
                    return new Double[]{0.4277, 232.2846};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 332.7413};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 234.7625};
                } else if (gross > 557) {
                    return new Double[]{0.3150, 167.9202};
                } else if (gross > 517) {
                    return new Double[]{0.1900, 98.2712};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_illness_separated")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 915) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 823) {
                    return new Double[]{0.4727, 279.8630};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 345.7168};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 247.7380};
                } else if (gross > 601) {
                    return new Double[]{0.3150, 181.8841};
                } else if (gross > 561) {
                    return new Double[]{0.1900, 106.6942};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 915) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 835) {
                    return new Double[]{0.4727, 279.8638};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 346.7053};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 248.7264};
                } else if (gross > 601) {
                    return new Double[]{0.3150, 181.8841};
                } else if (gross > 561) {
                    return new Double[]{0.1900, 106.6942};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        }
        return null;
    }

	
	/**
	 * SFSS coefficients. As with the HECS table, ato_taxscale1 has its own thresholds, every other
	 * scale shares the second set, and pay dates outside the two bands give null.
	 */
	private Double []
	get_sfss_a_b(String taxScale, LocalDate payDate, int gross) {
	
		if (taxScale == null)
			return null;
		
		LocalDate date20170701 = LocalDate.parse("2017-07-01");
		LocalDate date20180701 = LocalDate.parse("2018-07-01");
		LocalDate date20190701 = LocalDate.parse("2019-07-01");
		
		if (taxScale.equals("ato_taxscale1")) {
			if (payDate.compareTo(date20170701) < 0) {
				/* It's before 1st July 2017. */
				return null;
			} else if (payDate.compareTo(date20180701) < 0) {
				/* It's between 1st July 2017 and 30th June 2018. */
				if (gross > 1522)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 969)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 724)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else if (payDate.compareTo(date20190701) < 0) {
				/* It's between 1st July 2018 and 30th June 2019. */
				if (gross > 1408)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 886)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 649)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else {
				/* It's on or after 1st July 2019. */
				return null;
			}
		} else { /* Any other tax scale */
			if (payDate.compareTo(date20170701) < 0) {
				/* It's before 1st July 2017. */
				return null;
			} else if (payDate.compareTo(date20180701) < 0) {
				/* It's between 1st July 2017 and 30th June 2018. */
				if (gross > 1872)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 1319)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 1074)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else if (payDate.compareTo(date20190701) < 0) {
				/* It's between 1st July 2018 and 30th June 2019. */
				if (gross > 1758)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 1236)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 999)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else {
				/* It's on or after 1st July 2019. */
				return null;
			}
		}
		/* Negative gross amounts have no rate. */
		return null;
	}



	@Override
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		// After the parent stores the new list, the SGC line gets it too. Its provision identifier
		// is looked up again, because the matching provision may differ in the new list.
		super.setProvisionList(provisionObservableList);
		if (paySlipSuperLine != null) {
			paySlipSuperLine.setProvisionTransactionList(provisionObservableList);

			/* Must update provision identifier */
			String spi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
			paySlipSuperLine.setProvisionIdentifier(spi);
		}
	}


	@Override
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		// Only delegates; the SGC line keeps the account list it was built with.
		super.setAccountList(accountObservableList);
	}


	/* ------------------- Zalrotro local methods ----------------------*/
	@Override
	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception {
		// Delegates to the parent; the pay slip adds nothing of its own to this part.
		super.buildZalrotroXBRLTransactionPart(resultDoc, element);
	}


	@Override
	public void clearZalrotroXBRL() {
		// Empties the three line containers and the SGC line's own data before the parent clears
		// the rest, all with updates off.
		boolean reenableupdates = false;

		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
		transactionlinevboxes.getChildren().clear();
		timesheetlinevboxes.getChildren().clear();
		superlinevboxes.getChildren().clear();
		if (paySlipSuperLine != null) {
			paySlipSuperLine.clearZalrotroXBRL();
		}
		super.clearZalrotroXBRL();
		if (reenableupdates) {
			doupdates = true;
		}
	}


	/**
	 * Recovers the amounts without this slip from the labels after a load. For example, mtdOTE
	 * showing 3000 with payOTE 1000 gives an mtdOTEAmount of 2000. Year-to-date OTE becomes the
	 * saved year-to-date less the saved slip OTE. Unparsable label text throws
	 * NumberFormatException.
	 */
	protected void
	calculate_initial_ote_and_sgc_amounts() {
		String payOTEStr = payOTE.getZalrotroElementValue();
		if ((payOTEStr != null) &&
		    (!payOTEStr.isEmpty())) {
			paySlipOTEAmount = Double.parseDouble(payOTEStr);
		} else
			paySlipOTEAmount = 0.0;
		savedPaySlipOTEAmount = paySlipOTEAmount;

		String mtdOTEStr = mtdOTE.getZalrotroElementValue();
		if ((mtdOTEStr != null) &&
		    (!mtdOTEStr.isEmpty())) {
			mtdOTEAmount = Double.parseDouble(mtdOTEStr) - paySlipOTEAmount;
		} else
			mtdOTEAmount = 0.0;
		ytdOTEAmount = savedYTDOTEAmount - savedPaySlipOTEAmount;

		String paySGCSuperStr = paySuper.getZalrotroElementValue();
		if ((paySGCSuperStr != null) &&
		    (!paySGCSuperStr.isEmpty())) {
			paySlipSGCSuperAmount = Double.parseDouble(paySGCSuperStr);
		} else
			paySlipSGCSuperAmount = 0.0;
		savedPaySlipSGCSuperAmount = paySlipSGCSuperAmount;

		String mtdSGCSuperStr = mtdSuper.getZalrotroElementValue();
		if ((mtdSGCSuperStr != null) &&
		    (!mtdSGCSuperStr.isEmpty())) {
			mtdSGCSuperAmount = Double.parseDouble(mtdSGCSuperStr) - paySlipSGCSuperAmount;
		} else
			mtdSGCSuperAmount = 0.0;
		ytdSGCSuperAmount = savedYTDSGCSuperAmount - savedPaySlipSGCSuperAmount;
	}


	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Loads with updates off, then recovers the OTE and super amounts from the loaded labels.
		// It then applies both overrides and re-resolves the SGC line's provision and account.
		boolean reenableupdates = false;

		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
		super.loadZalrotroXBRL(loadDoc, loadElement);

		calculate_initial_ote_and_sgc_amounts();
		
		String osc = overrideSuperCalculation.getZalrotroElementValue();
		if ((osc != null) &&
		    osc.equals("true")) {
			dosupercalc = false;
			if (paySlipSuperLine != null)
				paySlipSuperLine.enableZalrotroXBRL();
		} else {
			dosupercalc = true;
			if (paySlipSuperLine != null)
				paySlipSuperLine.disableZalrotroXBRL();
		}
		
		String otc = overrideTaxCalculation.getZalrotroElementValue();
		if ((otc != null) &&
		    otc.equals("true")) {
			dotaxcalc = false;
			// Here the tax override toggles the disable property of the whole withholding
			// container, whereas the combo listener and setTransactionElement enable or disable
			// each line.
			paygwlinevboxes.disableProperty().set(false);
		} else {
			dotaxcalc = true;
			paygwlinevboxes.disableProperty().set(true);
		}
		if (paySlipSuperLine != null) {
			String spi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
			paySlipSuperLine.setProvisionIdentifier(spi);
			if (spi != null) {
				String ai = getExpenseAccountIdentifierByDefaultProvision(spi);
				paySlipSuperLine.setAccountIdentifier(ai);
			}
		}

		if (reenableupdates) {
			doupdates = true;
		}
	}

	
    public void deleteSelectedLines() {
    	// Deletes the selected earnings, timesheet and additional super lines. Selections are
    	// gathered first and removed afterwards, so no list changes while it is being walked;
    	// totals are recalculated only if something was removed.
    	boolean changed = false;
    	
    	ArrayList<Node> removeList = new ArrayList<Node>();
    	ObservableList<Node> oln = transactionlinevboxes.getChildren();
    	for (Node n: oln) {
    		if (n instanceof PaySlipEarningsLineEditVBox) {
    			PaySlipEarningsLineEditVBox el = (PaySlipEarningsLineEditVBox)n;
    			if (el.getSelectValue()) {
    				removeList.add(n);
    				changed = true;
    			}
    		}
    	}
    	if (changed) 
    		transactionlinevboxes.getChildren().removeAll(removeList);
    	
    	boolean changed2 = false;
    	ArrayList<Node> removeList2 = new ArrayList<Node>();
    	ObservableList<Node> oln2 = timesheetlinevboxes.getChildren();
    	for (Node n: oln2) {
    		if (n instanceof PaySlipTimeSheetLineEditVBox) {
    			PaySlipTimeSheetLineEditVBox el = (PaySlipTimeSheetLineEditVBox)n;
    			if (el.getSelectValue()) {
    				removeList2.add(n);
    				changed2 = true;
    			}
    		}
    	}
    	if (changed2) 
    		timesheetlinevboxes.getChildren().removeAll(removeList2);
    	
    	boolean changed3 = false;
    	ArrayList<Node> removeList3 = new ArrayList<Node>();
    	ObservableList<Node> oln3 = superlinevboxes.getChildren();
    	for (Node n: oln3) {
    		// The SGC line is built as a plain PaySlipSuperLineVBox, so this test never matches it
    		// and the SGC line cannot be deleted here.
    		if (n instanceof PaySlipAdditionalSuperLineVBox) {
    			PaySlipAdditionalSuperLineVBox el = (PaySlipAdditionalSuperLineVBox)n;
    			if (el.getSelectValue()) {
    				removeList3.add(n);
    				changed3 = true;
    			}
    		}
    	}
    	if (changed3) 
    		superlinevboxes.getChildren().removeAll(removeList3);
    	
    	if (changed || changed2 || changed3) {
    		calculateTotals();
    	}
    }

	
	/**
	 * Accumulates etp element values for multiple earnings lines
	 */
	public static class ETPValues {
		/**
		 * Each running total starts null and stays null until a non-null value is added, so
		 * callers can tell no value from zero. For example, adding 10 then 5 gives 15.
		 */
		Double etp_tf = null;
		Double etp_taxed = null;
		Double etp_tax = null;
		String etp_code = null;
		String date = null;

		public Double getSuperannuation_Employment_Termination_Tax_Free_Component() {
			return etp_tf;
		}

		public void addSuperannuation_Employment_Termination_Tax_Free_Component(Double add) {
			// Null additions are ignored, leaving the total unchanged.
			if (add == null)
				return;
			if (etp_tf == null)
				etp_tf = 0.0;
			etp_tf += add;
		}

		public Double getSuperannuation_Employment_Termination_Taxable_Component() {
			return etp_taxed;
		}

		public void addSuperannuation_Employment_Termination_Taxable_Component(Double add) {
			if (add == null)
				return;
			if (etp_taxed == null)
				etp_taxed = 0.0;
			etp_taxed += add;
		}

		public Double getPAYG_ETP() {
			return etp_tax;
		}

		public void addPAYG_ETP(Double add) {
			if (add == null)
				return;
			if (etp_tax == null)
				etp_tax = 0.0;
			etp_tax += add;
		}

		public String getCode() {
			return etp_code;
		}

		public void setCode(String etp_code) {
			// The code and date identify the ETP; updateYTDTotals uses them for the box's type,
			// its effective date and the same-date test.
			this.etp_code = etp_code;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}


	@Override
	public void showSavedMessage() {
		// Replaces any calculation message once the slip is saved.
		calculationsmessage.setText("Saved");
	}


	@Override
	public void enableZalrotroXBRL() {
		// After the parent enables the form, the tax settings and the employee-derived detail
		// fields are disabled again.
		super.enableZalrotroXBRL();
		
		transactionProvisionScaleCode.disableZalrotroXBRL();
		transactionPayFrequency.disableZalrotroXBRL();
		transactionHECS.disableZalrotroXBRL();
		transactionSFSS.disableZalrotroXBRL();
		transactionTaxOffset.disableZalrotroXBRL();
		
		transactionPaySlipRosterStartDate.disableZalrotroXBRL();
		transactionPaySlipDaysInRoster.disableZalrotroXBRL();
		transactionPaySlipJobTitle.disableZalrotroXBRL();
		transactionPaySlipAgreement.disableZalrotroXBRL();
		transactionPaySlipNormalRate.disableZalrotroXBRL();
		transactionPaySlipAnnualSalary.disableZalrotroXBRL();
		
		transactionPaySlipSuperFund.disableZalrotroXBRL();
		transactionPaySlipMemberNumber.disableZalrotroXBRL();
	}


	@Override
	public boolean basChanged(Set lodgedActivityStatements) {

		// Reports a change if the parent does or if any withholding or super line does.
		if (super.basChanged(lodgedActivityStatements))
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).basChanged(lodgedActivityStatements))
				return true;
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).basChanged(lodgedActivityStatements))
				return true;
		}
		return false;
	}

	
	/* True if this form or any of its PAYG-W or super lines report a TPAR change */

	@Override
	public boolean tparChanged() {

		// Follows the same rule for TPAR changes.
		if (super.tparChanged()) 
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).tparChanged()) {
				return true;
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).tparChanged()) {
				return true;
			}
		}
		return false;
	}

	
	@Override
	public boolean superContributionChanged() {

		// Follows the same rule for super contribution changes.
		if (super.superContributionChanged()) 
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).superContributionChanged()) {
				return true;
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).superContributionChanged()) {
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean allLinesHaveAccount() {
		// Beyond the parent's check, every super line must have an account; withholding lines are
		// not checked.
		if (!super.allLinesHaveAccount())
			return false;
		
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				(!((TransactionLineEditVBox) n).hasAccount())) {
				return false;
			}
		}
		return true;
	}

	
	/**
	 * This method returns a set of reconciliation numbers used in this and all child objects.
	 */
	@Override
	public Set<String> getReconciliationNumberSet() {

		// Union of the parent's numbers and those of the withholding and super lines. Null and
		// empty numbers are skipped, and the set removes duplicates.
		HashSet<String> result = new HashSet<String>();
		result.addAll(super.getReconciliationNumberSet());
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				String rn = ((TransactionLineEditVBox) n).getReconciliationNumber();
				if ((rn != null) && (!rn.isEmpty()))
					result.add(rn);
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				String rn = ((TransactionLineEditVBox) n).getReconciliationNumber();
				if ((rn != null) && (!rn.isEmpty()))
					result.add(rn);
			}
		}
		return result;
	}


	/**
	 * This method removes reconciliation numbers from this and all child objects.
	 */
	@Override
	public void clearReconciliationNumbers() throws Exception {
		
		// After the parent, clears the line reconciliation numbers on every withholding and super
		// line.
		super.clearReconciliationNumbers();
		
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearReconciliationNumber();
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearReconciliationNumber();
		}
	}


	@Override
	public void clearProvisionReconciliationNumbers() throws Exception {
		// Clears provision reconciliation numbers the same way.
		super.clearProvisionReconciliationNumbers();
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
		}
	}


	@Override
	public void clearAllReconciliationNumbers() throws Exception {
		// Clears both kinds of number on every withholding and super line after the parent.
		super.clearAllReconciliationNumbers();
		
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox) n).clearReconciliationNumber();
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox) n).clearReconciliationNumber();
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
			}
		}
	}

	
	public LocalDate getPaySlipStartDate() {
		// Reads the STP StartD label, which the period listeners and batch loading keep in step
		// with the pay slip start date.
		return StartD.getLocalDate();
	}

	
	public LocalDate getPaySlipEndDate() {
		// Reads the STP EndD label, kept in step the same way.
		return EndD.getLocalDate();
	}

	
	public String getPaySlipFrequency() {
		// Returns null when no frequency is set; calculatePAYGWByScale treats that as weekly.
		return transactionPayFrequency.getZalrotroElementValue();
	}

}
