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

public class PaySlipEditFormController extends TransactionEditFormController
{
	@FXML
	protected VBox timesheetlinevboxes;
	@FXML
	protected ZalrotroLabelProvisionScaleCombo transactionProvisionScaleCode;
	@FXML
	protected ZalrotroLabelPayFrequencyCombo transactionPayFrequency;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionTaxOffset;
	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionHECS;
	@FXML
	protected ZalrotroLabelBlankYesNoCombo transactionSFSS;
	@FXML
	protected ZalrotroLabelDate transactionPaySlipStartDate;
	@FXML
	protected ZalrotroLabelDate transactionPaySlipEndDate;
	@FXML
	protected ZalrotroLabelDate transactionPaySlipRosterStartDate;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionPaySlipDaysInRoster;
	@FXML
	protected ZalrotroLabelText transactionPaySlipJobTitle;
	@FXML
	protected ZalrotroLabelText transactionPaySlipAgreement;
	@FXML
	protected ZalrotroLabelSixDecimalPositiveNumber transactionPaySlipNormalRate;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber transactionPaySlipAnnualSalary;
	@FXML
	protected ZalrotroLabelCounterpartySuperProductCombo transactionPaySlipSuperFund;
	@FXML
	protected ZalrotroLabelText transactionPaySlipMemberNumber;
	@FXML
	protected ZalrotroLabelLabel payOTE;
	@FXML
	protected ZalrotroLabelLabel mtdOTE;
	@FXML
	protected ZalrotroLabelLabel paySuper;
	@FXML
	protected ZalrotroLabelLabel mtdSuper;
	protected PaySlipPAYGWithholdingLineVBox inbPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox whmPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox vaPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox lhPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox specPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox jpdaPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox jpdafPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox frPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox ftPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineB;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineD;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineN;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineO;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineP;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineR;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineS;
	protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineT;
	protected PaySlipSuperLineVBox paySlipSuperLine;
	@FXML
	protected EventItemsVBox payeeeventitemsvbox;
	@FXML
	protected ZalrotroVBox stpdetails;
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
	@FXML
	protected ZalrotroLabelDateLabel StartD;
	@FXML
	protected ZalrotroLabelDateLabel EndD;
	@FXML
	protected ZalrotroLabelNoYesCombo PayrollEventFinalI;
	@FXML
	protected ZalrotroLabelDateLabel EmploymentStartD;
	@FXML
	protected ZalrotroLabelDateLabel EmploymentEndD;
	@FXML
	protected VBox earningsamountsvbox;
	@FXML
	protected ZalrotroVBox etpamountsvbox = null;
	@FXML
	protected ZalrotroVBox allowancecollectionvbox = null;
	@FXML
	protected ZalrotroVBox deductioncollectionvbox = null;
	@FXML
	protected VBox paygwlinevboxes;
	@FXML
	protected VBox superlinevboxes;
	/**
	 * paySlipTotals, otherAllowancesTotals and the other maps start out empty. ytdTotals and
	 * mtdTotals start as null, so code using them must check for null first.
	 */
	private HashMap<String, Double> paySlipTotals = new HashMap<>();
	private HashMap<String, Double> otherAllowancesTotals = new HashMap<>();
	private HashMap<String, Double> ytdTotals = null;
	private HashMap<String, Double> mtdTotals = null;
	private HashMap<String, Double> otherAllowancesYTDTotals = new HashMap<>();
	private HashMap<String, ETPValues> etpYTDValuesList = new HashMap<>();
	private String lumpSumACodeYTD = null;
	private HashMap<String, PEE0003EmploymentTerminationPaymentVBox> pee0003EmploymentTerminationPaymentVBoxList = new HashMap<>();
	private PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;
	private Double paygwTaxableAmount = 0.0;
	private Double totalAmount = 0.0;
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
	 * format2dp always shows at least one whole digit and exactly two decimals. For example, 5
	 * becomes "5.00" and 0.456 becomes "0.46".
	 */
	private NumberFormat format2dp = new DecimalFormat("#0.00");
	private Integer withholdingInt;
	private boolean dosupercalc = true;
	private boolean dotaxcalc = true;
	@FXML
	private ZalrotroLabelBlankYesCombo overrideTaxCalculation;
	@FXML
	private ZalrotroLabelBlankYesCombo overrideSuperCalculation;
	/**
	 * doupdates is cleared while data is loaded in a batch, so listeners do not recalculate
	 * halfway through the load.
	 */
	private boolean doupdates = true;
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
		counterpartyComboBox.addValueChangeListener(new ChangeListener<Transaction>()
		{

			@Override
			public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue,
					Transaction newValue)
			{
				if (doupdates)
				{
					updateCounterpartyDetails(newValue);
				}
			}

		});
		// A change of start or end date recalculates the pay frequency and mirrors the date into
		// the STP start and end date labels.
		transactionPaySlipStartDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue,
					LocalDate newValue)
			{
				if (doupdates)
				{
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
		// Every input that feeds withholding (frequency, scale, HECS, SFSS, tax offset,
		// transaction date) recalculates totals, unless a batch load has suspended updates.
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
		// setTransactionDateChangeListener later replaces this listener through
		// setSingleDateChangeListener, so only one date listener is active at a time.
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
		overrideTaxCalculation.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>()
		{

			@Override
			public void changed(ObservableValue<? extends Pair<String, String>> observable,
					Pair<String, String> oldValue, Pair<String, String> newValue)
			{
				String value = null;
				value = overrideTaxCalculation.getZalrotroElementValue();
				// Only the exact string "true" means override. Null, blank or any other value
				// turns automatic tax calculation back on and recalculates.
				if (value != null && value.equals("true"))
				{
					// With the tax override on, the PAYG withholding lines become editable and no
					// recalculation happens here, so the values entered by hand are kept.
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
					// Turning the override off locks the withholding lines again and, unless
					// updates are suspended, recalculates them straight away.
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
					// The super override works like the tax override but applies only to the
					// single super line, which may be absent.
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
		// The listener is added only if the super line exists when initialize runs. A super line
		// created later gets no listener here.
		if (paySlipSuperLine != null)
		{
			paySlipSuperLine.setSingleChangeListener(new ChangeListener<TransactionLine>()
			{
	
				@Override
				public void changed(ObservableValue<? extends TransactionLine> observable, TransactionLine oldValue,
						TransactionLine newValue)
				{
					// A hand edit to the super line triggers a recalculation only while the super
					// override is on. Otherwise the line is filled by the calculation itself, and
					// recalculating on every change would loop.
					if (doupdates && !dosupercalc)
					{
						calculateTotals();
					}
				}

			});
		}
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

	ChangeListener<Transaction> counterpartyChangeListener;

	/**
	 * Alternative transaction date change listener.
	 */
	ChangeListener<LocalDate> localDateChangeListener;
	
	/**
	 * This passes the event on only when updates are enabled and a listener has been registered.
	 * Otherwise the change is silently dropped.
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

	/**
	 * This replaces the combo box's single change listener with one that forwards through
	 * fireCounterpartyChangeListener, so the doupdates check still applies.
	 */
	public void setCounterpartyChangeListener(ChangeListener<Transaction> cl)
	{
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
		if (doupdates)
		{
			if (localDateChangeListener != null)
			{
				localDateChangeListener.changed(observable, oldValue, newValue);
			}
		}
	}

	/**
	 * This works the same way as setCounterpartyChangeListener. It also replaces the date listener
	 * added in initialize, so calculateTotals no longer runs directly on a date change.
	 */
	public void setTransactionDateChangeListener(ChangeListener<LocalDate> cl)
	{
		localDateChangeListener = cl;
		transactionDate.setSingleDateChangeListener(new ChangeListener<LocalDate>()
		{

			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue)
			{
				fireTransactionDateChangeListener(observable, oldValue, newValue);
			}

		});
	}

	/**
	 * This returns null when the combo box has not been injected, for example if the form's layout
	 * has no counterparty field.
	 */
	public Transaction getCounterpartyTransaction()
	{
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
		// The super fund combo uses the same counterparty list as the counterparty combo, so both
		// always offer the same entries.
		counterpartyComboBox.setItems(counterpartyObservableList);
		transactionPaySlipSuperFund.setItems(counterpartyObservableList);
	}

	/**
	 * @param transaction
	 *            the transaction to set
	 */
	public void setTransactionPayslipDetail(Transaction transaction)
	{
		// A null transaction is handled the same as a transaction without payslip details: every
		// field is cleared.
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
			mtdOTE.setZalrotroElementValue(null);
			payOTE.setZalrotroElementValue(null);
			mtdSuper.setZalrotroElementValue(null);
			paySuper.setZalrotroElementValue(null);
			// The month-to-date and year-to-date running amounts are reset to zero so that earlier
			// figures do not carry over into the next calculation.
			this.mtdOTEAmount = 0d;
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
			// Each running amount starts at 0 and stays 0 when the stored string is null, empty or
			// cannot be parsed. For example, "1234.50" becomes 1234.5, while "abc" becomes 0.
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
			// Stored month-to-date super is read into the SGC amount only. The award super amount
			// is always reset to 0 here.
			mtdSGCSuperAmount = mtdAwardSuperAmount = 0d;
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
		// A null transaction, or one without provision details, clears all five provision fields.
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
		// Save whether updates were on before turning them off, so a nested call leaves doupdates
		// false and only the outermost call turns it back on. Without this, loading the provision
		// and payslip details would fire the field listeners and recalculate totals from a
		// half-filled form.
		boolean reenableupdates = false;
		if (doupdates)
		{
			reenableupdates = true;
			doupdates = false;
		}
		// Provision details load before payslip details. Both run with doupdates false, so neither
		// triggers calculateTotals or the pay frequency recalculation.
		setTransactionProvisionDetails(transaction);
		setTransactionPayslipDetail(transaction);
		if (reenableupdates)
		{
			doupdates = true;
		}
	}

}
