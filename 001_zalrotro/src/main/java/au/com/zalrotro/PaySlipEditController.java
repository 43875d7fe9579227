package au.com.zalrotro;

import au.com.zalrotro.PaySlipEditFormController.ETPValues;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.OutgoingMailServer;
import au.com.zalrotro.trn.PEE0003Payee;
import au.com.zalrotro.trn.PEE0003RemunerationPAYGW;
import au.com.zalrotro.trn.PEE0003UnusedAnnualOrLongServiceLeavePayment;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.TransactionPaySlipDetail;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.File;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.web.HTMLEditor;

/**
 * Every method that reaches pay slip features casts the inherited transactionEditFormVBox to
 * PaySlipEditFormVBox, so the form supplied by the parent must be of that type or those calls fail
 * with a ClassCastException.
 */
public class PaySlipEditController extends TransactionEditController {

	// email
	@FXML protected HTMLEditor html_message;
	/**
	 * Filled by setupEmail from the counterparty's email address; it is cleared first on each
	 * call, so it stays empty when the lookup finds no counterparty.
	 */
	@FXML protected ZalrotroLabelText email_to;
	/**
	 * Set from the outgoing mail server profile when one exists; otherwise it keeps whatever value
	 * it had before.
	 */
	@FXML protected ZalrotroLabelText email_from;
	/**
	 * Starts as "Pay slip" and becomes "<business name> - Pay slip" when a business master file is
	 * available.
	 */
	@FXML protected ZalrotroLabelText email_subject;

	/**
	 * Gives the zero-padded two-digit month (month 3 becomes "03"), which the first-of-month
	 * string needs because LocalDate.parse only accepts a two-digit month field.
	 */
	protected DateTimeFormatter displayMonthFormatter;

	/**
	 * These six buttons are all disabled together when the slip belongs to a batch whose status is
	 * anything other than empty or "created", and enabled again otherwise.
	 */
	@FXML
	protected Button addTransactionLineButton;
	@FXML
	protected Button addTimeSheetLineButton;
	@FXML
	protected Button addAdditionalSuperOrReportableFBLineButton;
	@FXML
	protected Button deleteSelectedLinesButton;
	@FXML
	protected Button postTransactionButton;
	@FXML
	protected Button clearTransactionButton;


	public PaySlipEditController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
		// Built once here and reused on every recalculation.
		displayMonthFormatter = DateTimeFormatter.ofPattern("MM");
	}

	/**
	 * Runs the parent set-up first, because the listeners registered below are attached to the
	 * form that the parent makes available.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url,rb);

		((PaySlipEditFormVBox)transactionEditFormVBox).setCounterpartyChangeListener(new ChangeListener<Transaction>() {
			public void changed(final ObservableValue<? extends Transaction> observable, final Transaction oldValue, final Transaction newValue) {
				calculateCounterpartyYTDTotals(true);
			}
		});
		((PaySlipEditFormVBox)transactionEditFormVBox).setTransactionDateChangeListener(new ChangeListener<LocalDate>() {
			public void changed(final ObservableValue<? extends LocalDate> observable, final LocalDate oldValue, final LocalDate newValue) {
				calculateCounterpartyYTDTotals(true);
			}
		});
	}

	/**
	 * Inputs of the last calculation that got past the null checks; a call with the same
	 * counterparty, date and transaction number returns early without touching the form.
	 */
	String lastCounterpartyIdentifier = null;
	String lastTransactionDate = null;
	String lastTransactionNumber = null;
	
	/**
	 * Builds the totals for the counterparty and payment date currently in the form, excluding the
	 * slip being edited, and hands them to the form's update methods together with doupdate. It
	 * returns without changing the form if the controller, counterparty, date, transaction list,
	 * provision data or account data is missing. Errors are reported through error_message and the
	 * status bar instead of being thrown, so listener callbacks never see an exception.
	 */
	public void calculateCounterpartyYTDTotals(boolean doupdate) {

		String thisCounterpartyIdentifier = null;
		String thisTransactionDate = null;

		thisCounterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();
		thisTransactionDate = transactionEditFormVBox.getTransactionDateString();
		// Read here but only used for the transaction lookup; the window calculation below reads
		// the date again from the form.
		LocalDate thisTransactionDateDate = transactionEditFormVBox.getTransactionLocalDate();

		// Nothing is cached on this path, so the next call with complete inputs always runs.
		if( xbrlFileController == null || thisCounterpartyIdentifier == null || thisTransactionDate == null ) {
			return;
		}
		else {
			String thisTransactionNumber = null;
			// A new slip has no transaction yet, so its number stays null and matches a previous
			// null number in the unchanged-input check.
			if( transaction != null ) {
				thisTransactionNumber = transaction.getTransactionNumber();
			}
			// if nothing changed then no need to re-calculate
			if( thisCounterpartyIdentifier.equals(lastCounterpartyIdentifier) &&
				thisTransactionDate.equals(lastTransactionDate) &&
				(
					( thisTransactionNumber == null && lastTransactionNumber == null )
					||
					( thisTransactionNumber != null && thisTransactionNumber.equals(lastTransactionNumber) )
				)
			) {
				return;
			}
			// The cache is updated before any lookup, so if a lookup below returns null or throws,
			// later calls with the same inputs return early until one of them changes or
			// setTransactionElement resets the cache.
			lastCounterpartyIdentifier = thisCounterpartyIdentifier;
			lastTransactionDate = thisTransactionDate;
			lastTransactionNumber = thisTransactionNumber;

			try {
				ZalrotroTrnXBRL gtx = xbrlFileController.getTransactions(thisCounterpartyIdentifier, thisTransactionDateDate);
				if (gtx == null) {
					return;
				}
				ZalrotroTrnXBRL provisionTrnXBRL = xbrlFileController.getZalrotroTrnXBRLProvision();
				if( provisionTrnXBRL == null ) {
					return;
				}
				ZalrotroTrnXBRL accountTrnXBRL = xbrlFileController.getZalrotroTrnXBRLAccount();
				if( accountTrnXBRL == null ) {
					return;
				}
				// Only this counterparty's transactions are scanned, filtered below by status,
				// date and batch.
				ArrayList<Transaction> allCT = gtx.getTransactionArrayListByCounterparty(thisCounterpartyIdentifier);

				/* start of financial year -> date of entered pay slip */
				LocalDate paymentDate = ((PaySlipEditFormVBox) transactionEditFormVBox).getTransactionLocalDate();
				// With no payment date none of the update methods are called, so the form keeps
				// its previous totals.
				if (paymentDate != null) {

					// determine start of this financial year based on paymentDate
					int startYear = paymentDate.getYear();
					// A payment in months 1 to 6 belongs to the year that began on 1 July of the
					// previous calendar year; for example month 3 of year N gives a start of 1
					// July of N-1, while month 7 or later of year N gives 1 July of N.
					if (paymentDate.getMonthValue() < 7) {
						startYear--; // ie payday in the first half of the year
					}
					LocalDate startOfFYDate = LocalDate.parse(startYear + "-07-01");

					// determine start of this month based on paymentDate
					LocalDate startOfMonthDate = LocalDate.parse(paymentDate.getYear() + "-"
							+ paymentDate.format(displayMonthFormatter) + "-01");

					// Ordinary line amounts are summed only for accounts flagged for super; the
					// month-to-date figures only count transactions dated on or after the first of
					// the payment month.
					Double ytdOTEAmount = 0.0D;
					Double mtdOTEAmount = 0.0D;
					Double mtdSGCSuperAmount = 0.0D;
					Double mtdAwardSuperAmount = 0.0D;
					// The slip being edited is skipped by number so a posted copy of it is not
					// counted alongside the values in the form.
					String transactionNumber = null;
					if( transaction != null ) {
						transactionNumber = transaction.getTransactionNumber();
					}
					// totals is keyed by classification name and receives both gross and tax
					// classifications, so a gross and a tax classification with the same name add
					// into one entry.
					HashMap<String, Double> totals = new HashMap<String, Double>();
					// Keyed by provision description, falling back to the provision identifier
					// when the description is null or empty, so provisions sharing a description
					// share one total.
					HashMap<String, Double> otherAllowancesTotals = new HashMap<String, Double>();
					// Keyed by the transaction date string plus "_" and a one-letter code, for
					// example "<date>_B"; one ETPValues per date and code collects the tax-free,
					// taxable and withheld amounts for it.
					HashMap<String,ETPValues> etpValuesList = new HashMap<String,ETPValues>();
					// Only one code is kept: each transaction with a lump sum line overwrites it,
					// so the last such transaction in list order wins.
					String lumpSumACode = null;
					for (Transaction t : allCT) {
						String status = t.getTransactionStatus();
						// A null status or any status other than "posted" leaves the transaction
						// out.
						if( status != null && status.equals("posted") ) {
							if (transactionNumber == null || !transactionNumber.equals(t.getTransactionNumber())) {
								String tDateString = t.getTransactionDate();
								LocalDate tDate = t.getTransactionDateAsDate();
								// Transactions with no date, dated before 1 July of the window or
								// after the payment date are left out.
								if (tDate == null) {
									continue;
								} else if (tDate.isBefore(startOfFYDate)) {
									continue;
								} else if (tDate.isAfter(paymentDate)) {
									continue;
								} else if (!tDate.equals(paymentDate)) {
									// ignore
								} else {
									// same pay day, only include earlier batches
									String tBatchIdentifier = t.getBatchIdentifier();
									// On the payment day itself only transactions whose batch
									// identifier sorts at or before this slip's batch are kept; a
									// transaction with no batch is dropped, and if this slip has
									// no batch every same-day transaction with one is kept. The
									// comparison is on strings, so "B2" sorts after "B10".
									String paySlipBatchIdentifier = null;
									if( transaction != null ) {
										paySlipBatchIdentifier = transaction.getBatchIdentifier();
									}
									// check batch
									if (tBatchIdentifier == null ||
										(paySlipBatchIdentifier != null && tBatchIdentifier.compareTo(paySlipBatchIdentifier) > 0)) {
										continue;
									}
								}
								// Reset per transaction so the lump sum code is only read from
								// transactions that themselves carry a lump sum line.
								boolean hasLumpSum = false;
								int lineCount = t.getTransactionLineCount();
								for (int i = 0; i < lineCount; i++) {
									TransactionLine tl = t.getTransactionLine(i);
									// amount feeds the gross classification and the super account
									// sums; provisionAmount feeds the tax classification, and
									// either can be null independently.
									Double amount = tl.getAmountAsDouble();
									Double provisionAmount = tl.getProvisionAmountAsDouble();
									Provision p = tl.getProvision();
									if (p != null) {
										String pi = p.getProvisionIdentifier();
										// A line whose provision has no matching provision
										// transaction adds nothing to either classification,
										// though its account can still count below.
										Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);
										if (provisionTransaction != null) {
											String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
											if( grossPSClassification != null && amount != null ) {
												// Gross amounts are added as they stand; for example
												// two lines of 500 and 300 under one classification
												// give 800.
												Double total = totals.get(grossPSClassification);
												if( total == null ) {
													total = 0.0D;
												}
												total += amount;
												totals.put(grossPSClassification,total);
												// An allowance amount lands both in totals under the
												// classification and in the per-description map.
												if( grossPSClassification.equals("Individual_Non_Business_Employment_Allowances_Other") ) {
													String key = provisionTransaction.getProvisionDescription();
													if( key == null || key.isEmpty() ) {
														key = pi;
													}
													Double allowanceTotal = otherAllowancesTotals.get(key);
													if( allowanceTotal == null ) {
														allowanceTotal = 0.0D;
													}
													allowanceTotal += amount;
													otherAllowancesTotals.put(key,allowanceTotal);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_B") ) {
													// The entry is created on first use with its code
													// and date set once; later tax-free, taxable or
													// withheld amounts for the same date and code add
													// into the same object.
													ETPValues etpValues = etpValuesList.get(tDateString+"_B");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_B",etpValues);
														etpValues.setCode("B");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_D") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_D");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_D",etpValues);
														etpValues.setCode("D");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_N") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_N");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_N",etpValues);
														etpValues.setCode("N");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_O") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_O");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_O",etpValues);
														etpValues.setCode("O");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_P") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_P");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_P",etpValues);
														etpValues.setCode("P");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_R") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_R");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_R",etpValues);
														etpValues.setCode("R");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_S") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_S");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_S",etpValues);
														etpValues.setCode("S");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Tax_Free_Component_T") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_T");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_T",etpValues);
														etpValues.setCode("T");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Tax_Free_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_B") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_B");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_B",etpValues);
														etpValues.setCode("B");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_D") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_D");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_D",etpValues);
														etpValues.setCode("D");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_N") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_N");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_N",etpValues);
														etpValues.setCode("N");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_O") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_O");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_O",etpValues);
														etpValues.setCode("O");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_P") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_P");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_P",etpValues);
														etpValues.setCode("P");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_R") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_R");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_R",etpValues);
														etpValues.setCode("R");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_S") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_S");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_S",etpValues);
														etpValues.setCode("S");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Superannuation_Employment_Termination_Taxable_Component_T") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_T");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_T",etpValues);
														etpValues.setCode("T");
														etpValues.setDate(tDateString);
													}
													etpValues.addSuperannuation_Employment_Termination_Taxable_Component(amount);
												}
												else if( grossPSClassification.equals("Lump_Sum_A") || 
														 grossPSClassification.equals("Lump_Sum_B") || 
														 grossPSClassification.equals("Lump_Sum_D") || 
														 grossPSClassification.equals("Lump_Sum_E") ) {
													// These classifications only raise the flag; the
													// amount itself was already added to totals above.
													hasLumpSum = true;
												}
											}
											String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
											if( taxPSClassification != null && provisionAmount != null ) {
												// The provision amount is subtracted, so for example
												// a running total of 200 and a provision amount of
												// -50 give 250.
												Double total = totals.get(taxPSClassification);
												if( total == null ) {
													total = 0.0D;
												}
												// work out the credit balance by swapping the sign of the provision amount
												total = total - provisionAmount;
												totals.put(taxPSClassification,total);
												// Only dates on or after the first of the payment
												// month count toward the month figures.
												if (taxPSClassification.equals("Superannuation_SGC_Contributions")) {
													if (!tDate.isBefore(startOfMonthDate)) {
														mtdSGCSuperAmount -= provisionAmount;
													}
												}
												else if (taxPSClassification.equals("Superannuation_Award_Contributions")) {
													// Award contributions are subtracted into both the
													// month's SGC figure and the month's award figure.
													if (!tDate.isBefore(startOfMonthDate)) {
														mtdSGCSuperAmount -= provisionAmount;
														mtdAwardSuperAmount -= provisionAmount;
													}
												}
												else if( taxPSClassification.equals("Individual_Non_Business_Employment_Allowances_Other") ) {
													// Same keying as the gross allowance branch, but the
													// provision amount is negated, so a provision amount
													// of -40 raises the allowance total by 40.
													String key = provisionTransaction.getProvisionDescription();
													if( key == null || key.isEmpty() ) {
														key = pi;
													}
													Double allowanceTotal = otherAllowancesTotals.get(key);
													if( allowanceTotal == null ) {
														allowanceTotal = 0.0D;
													}
													allowanceTotal = allowanceTotal - provisionAmount;
													otherAllowancesTotals.put(key,allowanceTotal);
												}
												else if( taxPSClassification.equals("PAYG_ETP_B") ) {
													// The withheld amount is also negated before it is
													// added, matching the credit-balance sign used for
													// the tax totals.
													ETPValues etpValues = etpValuesList.get(tDateString+"_B");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_B",etpValues);
														etpValues.setCode("B");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_D") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_D");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_D",etpValues);
														etpValues.setCode("D");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_N") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_N");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_N",etpValues);
														etpValues.setCode("N");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_O") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_O");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_O",etpValues);
														etpValues.setCode("O");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_P") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_P");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_P",etpValues);
														etpValues.setCode("P");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_R") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_R");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_R",etpValues);
														etpValues.setCode("R");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_S") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_S");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_S",etpValues);
														etpValues.setCode("S");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
												else if( taxPSClassification.equals("PAYG_ETP_T") ) {
													ETPValues etpValues = etpValuesList.get(tDateString+"_T");
													if( etpValues == null ) {
														etpValues = new ETPValues();
														etpValuesList.put(tDateString+"_T",etpValues);
														etpValues.setCode("T");
														etpValues.setDate(tDateString);
													}
													etpValues.addPAYG_ETP(-provisionAmount);
												}
											}
										}
									}
									// Account checks run for every line whether or not it has a
									// provision, so one line can add to both the classification
									// totals and the super-applicable sums.
									Account a = tl.getAccount();
									if (a != null) {
										String ai = a.getAccountIdentifier();
										Transaction accountTransaction = accountTrnXBRL.getAccountTransaction(ai);
										if (accountTransaction != null) {
											String applySuper = accountTransaction.getAccountApplySuper();
											// Only the exact string "true" marks an account as one
											// whose line amounts count here.
											if( applySuper != null && applySuper.equals("true") ) {
												ytdOTEAmount += amount;
												if( ! tDate.isBefore(startOfMonthDate) ) {
													mtdOTEAmount += amount;
												}
											}
										}
									}
								}
								// The code is taken from the transaction's pay event payee data,
								// and each step down that chain is null-checked so a partial
								// record is skipped.
								if( hasLumpSum ) {
									PEE0003Payee p = t.getTransactionPayEventEmp();
									if( p != null ) {
										PEE0003RemunerationPAYGW r = p.getRemunerationIncomeTaxPayAsYouGoWithholding();
										if( r != null ) {
											PEE0003UnusedAnnualOrLongServiceLeavePayment lumpSumPayment = r.getUnusedAnnualOrLongServiceLeavePayment();
											if( lumpSumPayment != null ) {
												lumpSumACode = lumpSumPayment.getLumpSumAC();
											}					
										}					
									}					
								}
							}
						}
					}

					((PaySlipEditFormVBox)transactionEditFormVBox).updateYTDOTEAmount(ytdOTEAmount);
					((PaySlipEditFormVBox)transactionEditFormVBox).updateYTDTotals(totals,otherAllowancesTotals,etpValuesList,lumpSumACode,doupdate);
					((PaySlipEditFormVBox)transactionEditFormVBox).updateMTDOTEAmount(mtdOTEAmount,doupdate);
					((PaySlipEditFormVBox)transactionEditFormVBox).updateMTDSGCSuperAmount(mtdSGCSuperAmount,mtdAwardSuperAmount,doupdate);
				}
			} catch (Exception e) {
				// The cache set earlier is kept, so the same inputs will not be retried until
				// something changes.
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
		}
	}

	/**
	 * Requires the pay slip form, and when no batch is attached it finds or creates one with
	 * status "created" for the payment date and period end date before running the parent save.
	 * Missing payment or end dates throw before any batch is touched. After the save, the email
	 * fields are rebuilt for the saved transaction.
	 */
	protected void saveTransaction() throws Exception {
		if( transactionEditFormVBox == null || ! (transactionEditFormVBox instanceof PaySlipEditFormVBox) ) {
			throw new Exception("Error, pay slip edit form not set up cannot save");
		}

		// A batch that is already attached is reused as is; the lookup or creation only happens
		// when there is none.
		if( batchTransaction == null ) {

			LocalDate paymentDate = ((PaySlipEditFormVBox)transactionEditFormVBox).getTransactionLocalDate();
			if (paymentDate == null) {
				throw new Exception("Error, cannot save pay slip as there is no payment date");
			}
			LocalDate endDate =  ((PaySlipEditFormVBox)transactionEditFormVBox).getPaySlipEndDate();
			if (endDate == null) {
				throw new Exception("Error, cannot save pay slip as there is no pay period end date");
			}

			// Both dates are passed as ISO yyyy-MM-dd strings, so any existing created batch with
			// those payment and period end dates is reused.
			Transaction bt = xbrlFileController.getBatchTransactionWithCreatedStatus(paymentDate.format(DateTimeFormatter.ISO_DATE),endDate.format(DateTimeFormatter.ISO_DATE));
			if( bt == null ) {
				if( paymentDate == null ) {
					throw new Exception("Cannot save pay slip as payment date is not set");
				}
				// The start date is only required when a new batch has to be created.
				LocalDate startDate = ((PaySlipEditFormVBox)transactionEditFormVBox).getPaySlipStartDate();
				if( startDate == null ) {
					throw new Exception("Cannot save pay slip as start date is not set");
				}
				if( endDate == null ) {
					throw new Exception("Cannot save pay slip as end date is not set");
				}

				// The new batch is given status "created", its ISO dates and a readable comment,
				// and is saved before it is attached below.
				bt = xbrlFileController.addBatchTransaction();
				Batch b = bt.generateNewBatch();
				b.setBatchStatus("created");
				b.setBatchPaymentDate(paymentDate.format(DateTimeFormatter.ISO_DATE));
				b.setBatchPeriodStart(startDate.format(DateTimeFormatter.ISO_DATE));
				b.setBatchPeriodEnd(endDate.format(DateTimeFormatter.ISO_DATE));
				b.setBatchComment("Payroll for the period ended "+endDate.format(displayDateFormatter)+", paid on "+paymentDate.format(displayDateFormatter));
				xbrlFileController.saveBatch(bt);

			}
			// The batch is attached before super.saveTransaction() runs, so the parent save
			// happens with a batch in place.
			setBatchTransactionElement(bt);
		}

		super.saveTransaction();

		// Called after the parent save so the email reflects the transaction as saved.
		setupEmail(transaction);
	}

	/**
	 * Fills in the email body, subject, sender and recipient for the given transaction; a null
	 * transaction only clears the body. Placeholders in square brackets are replaced only when a
	 * value is found, so a missing value leaves its placeholder text in the message.
	 */
	protected void setupEmail(Transaction transaction) {

		if( transaction == null ) {
			html_message.setHtmlText(null);
			return;
		}

		String msg = "<html><head></head><body><p>Dear [counterpartyName],</p><p>Please find attached your pay slip dated [transactionDate] for the period [paySlipStartDate] to [paySlipEndDate].</p></body></html>";

		String cid = transaction.getCounterpartyIdentifier();
		String cname = null;
		String lname = null;
		String tname = null;
		// A failed counterparty lookup is only printed, so the email is still built with the name
		// placeholder left in place.
		if( cid != null && ! cid.isEmpty() ) {

			try {
				Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
				if( ct != null ) {

					tname = ct.getCounterpartyTradingName();
					lname = ct.getCounterpartyLegalName();

					// The greeting prefers the trading name and falls back to the legal name when
					// that is null or empty.
					cname = ct.getCounterpartyTradingName();
					if( cname == null || cname.isEmpty() ) {
						cname = ct.getCounterpartyLegalName();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if( cname != null && ! cname.isEmpty() ) {
			msg = msg.replace("[counterpartyName]", cname);
		}
	
		if( lname != null && ! lname.isEmpty() ) {
			msg = msg.replace("[counterpartyLegalName]", lname);
		}
	
		if( tname != null && ! tname.isEmpty() ) {
			msg = msg.replace("[counterpartyTradingName]", tname);
		}
	
		LocalDate payday = transaction.getTransactionDateAsDate();

		String paydayfmt = displayDateFormatter.format(payday);
		
		String startdatefmt = null;
		String enddatefmt = null;
		TransactionPaySlipDetail psd = transaction.getTransactionPaySlipDetail();
		if( psd != null ) {
			LocalDate startdate = psd.getTransactionPaySlipStartDateAsDate();
			LocalDate enddate = psd.getTransactionPaySlipEndDateAsDate();
			// The period placeholders are replaced only when both dates are present; with one
			// missing, both stay as placeholder text.
			if( startdate != null && enddate != null ) {
				startdatefmt = displayDateFormatter.format(startdate);
				enddatefmt = displayDateFormatter.format(enddate);

				msg = msg.replace("[paySlipStartDate]", startdatefmt);
				msg = msg.replace("[paySlipEndDate]", enddatefmt);
			}
		}
		msg = msg.replace("[transactionDate]", paydayfmt);

		try {
			// When a mail server profile exists, its from-address is used as sender and its
			// signature is appended to the end of the message string.
			Profile p = xbrlFileController.getOutgoingMailServer();
			if( p != null ) {
				OutgoingMailServer oms = p.getOutgoingMailServer();
				if( oms != null ) {
					email_from.setZalrotroElementValue(oms.getOutgoingMailFromEmailAddress());
					msg = msg+oms.getOutgoingMailSignature();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		html_message.setHtmlText(msg);

		// Set to the plain subject first so it has a value even when no business master file is
		// found.
		email_subject.setZalrotroElementValue("Pay slip");

		BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
		if( bmf != null ) {
			String name = bmf.getBusinessTradingName();
			// The trading name is preferred, falling back to the legal name when it is null or
			// empty.
			if( name == null || name.isEmpty() ) {
				name = bmf.getBusinessLegalName();
			}
			email_subject.setZalrotroElementValue(name + " - Pay slip");
		}
		// Cleared before the lookup so a previous slip's recipient is not left behind when this
		// one has none.
		email_to.setText(null);
		try {
			if( transaction != null ) {
				String ci = transaction.getCounterpartyIdentifier();
				if( ci != null ) {
					Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
					if( ct != null ) {
						Counterparty c = ct.getCounterparty();
						if( c != null ) {
							String email = c.getCounterpartyEmailAddress();
							email_to.setText(email);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Loads a slip into the form and clears the calculation cache so the totals are worked out
	 * again for it. A batch with status null, empty or "created" counts as editable and the totals
	 * are recalculated with doupdate false; any other status skips the calculation and marks the
	 * slip as locked in error_message. The email fields are rebuilt in both cases.
	 */
	public void setTransactionElement(Transaction transaction) {
		try {
			this.transaction = transaction;

			// reset so the totals are recalculated for the new transaction
			lastCounterpartyIdentifier = null;
			lastTransactionDate = null;
			lastTransactionNumber = null;

			// The form is loaded before the calculation because the calculation reads the
			// counterparty and date from the form.
			transactionEditFormVBox.setTransactionElement(transaction);

			boolean recalc = true;
			if( batchTransaction != null ) {
				String status = batchTransaction.getBatchStatus();
				if( status == null || status.isEmpty() || status.equals("created") ) {
					// transaction can be changed
				}
				else {
					recalc = false;
				}
			}
			if( recalc ) {
				// doupdate false is passed through to the form's update methods for a slip that
				// has just been loaded.
				calculateCounterpartyYTDTotals(false);
				if( transaction == null ) {
					error_message.setText("New pay slip");
				}
				else {
					error_message.setText("Existing pay slip");
				}
			}
			else {
				error_message.setText("Existing pay slip - locked batch");
			}

			setupEmail(transaction);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	// email
	@Override
	protected String getPDFDocName() {
		// Used as the prefix of the temporary PDF file name.
		return "Pay_slip";
	}
	/**
	 * Writes the pay slip PDF to a new file and returns it; the name is "Pay_slip_" plus a random
	 * UUID plus ".pdf".
	 */
	@Override
	protected File buildTempPDFFile() throws Exception {

		// place the file in the temp directory if it is set
		String tmpdir = System.getProperty("java.io.tmpdir");

		// try to make a random file name to use
		UUID uuid = UUID.randomUUID();
		// The random UUID keeps files from different calls from overwriting each other in the
		// shared directory.
		String randomUUIDString = uuid.toString();

		String docname = getPDFDocName();

		File file;
		// Without a temp directory property the file name is relative, so it lands in the
		// process's working directory.
		if (tmpdir != null && ! tmpdir.isEmpty()) {
			file = new File(tmpdir+"/"+docname+"_"+randomUUIDString+".pdf");
		} else {
			file = new File(docname+"_"+randomUUIDString+".pdf");
		}
		xbrlFileController.buildPDFPaySlip(file,transaction);
		return file;
	}
	/**
	 * Reads the fields at the moment of sending, so any edits to recipient, sender, subject or
	 * body since setupEmail are what gets sent.
	 */
	@FXML
	protected void sendEmail() {
		sendEmail(email_to.getZalrotroElementValue(),
				  email_from.getZalrotroElementValue(),
				  email_subject.getZalrotroElementValue(),
				  html_message.getHtmlText()
				  );
	}

	/**
	 * Uses the same status rule as setTransactionElement: a locked batch disables the form and all
	 * six buttons. An editable slip has its period defaulted from a created batch whose payment
	 * date is today, if one exists, and is re-enabled.
	 */
	public void setTransactionElementPostBatch(Transaction transaction) {
		boolean recalc = true;
		if( batchTransaction != null ) {
			String status = batchTransaction.getBatchStatus();
			if( status == null || status.isEmpty() || status.equals("created") ) {
				// transaction can be changed
			}
			else {
				recalc = false;
			}
		}
		if( ! recalc ) {
			transactionEditFormVBox.setTransactionElementPostBatch(transaction);
			transactionEditFormVBox.disableZalrotroXBRL();
			addTransactionLineButton.disableProperty().set(true);
			addTimeSheetLineButton.disableProperty().set(true);
			addAdditionalSuperOrReportableFBLineButton.disableProperty().set(true);
			deleteSelectedLinesButton.disableProperty().set(true);
			postTransactionButton.disableProperty().set(true);
			clearTransactionButton.disableProperty().set(true);
		}
		else {
			// default the pay period from a batch with created status for today, if there is one
			LocalDate today = LocalDate.now();
			try {
				// A null end date is passed because only today's payment date is known here;
				// lookup errors are only printed and leave the dates untouched.
				Transaction bt = xbrlFileController.getBatchTransactionWithCreatedStatus(today.format(DateTimeFormatter.ISO_DATE),null);
				if( bt != null ) {
					transactionEditFormVBox.defaultStartAndEndDate(bt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			transactionEditFormVBox.enableZalrotroXBRL();
			addTransactionLineButton.disableProperty().set(false);
			addTimeSheetLineButton.disableProperty().set(false);
			addAdditionalSuperOrReportableFBLineButton.disableProperty().set(false);
			deleteSelectedLinesButton.disableProperty().set(false);
			postTransactionButton.disableProperty().set(false);
			clearTransactionButton.disableProperty().set(false);
		}
	}
	@FXML
	private void addTimeSheetLine() {
		// The form is asked to add a time sheet line with a null argument; any error is shown in
		// error_message and the status bar.
		try {
			((PaySlipEditFormVBox)transactionEditFormVBox).addTimeSheetLine(null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	@FXML
	public void deleteSelectedLines() {
		((PaySlipEditFormVBox)transactionEditFormVBox).deleteSelectedLines();
	}
	@FXML
	public void addAdditionalSuperOrReportableFBLine() {
		((PaySlipEditFormVBox)transactionEditFormVBox).addAdditionalSuperOrReportableFBLine();
	}

	/**
	 * Marks the transaction as type "pay_slip" and copies the attached batch's identifier onto it;
	 * with no batch, or a batch with a null or empty identifier, the transaction's batch is
	 * removed.
	 */
	public void setTransactionDefaults() throws Exception {
		if( transaction == null ) {
			return;
		}
		transaction.setTransactionType("pay_slip");
		if( batchTransaction == null ) {
			transaction.removeBatch();
		} else {
			String batchIdentifier = batchTransaction.getBatchIdentifier();
			if( batchIdentifier == null || batchIdentifier.isEmpty() ) {
				transaction.removeBatch();
			} else {
				transaction.setBatchIdentifier(batchIdentifier);
			}
		}
	}
	@FXML
	private void pdfTransaction() {
		// Does nothing until a transaction has been loaded or saved.
		if( transaction == null ) {
			return;
		}
		xbrlFileController.pdfPaySlip(transaction);
	}
	/**
	 * True by default, so the list button returns to the batch's transactions unless
	 * setInFromBatch(false) was called or no batch is attached.
	 */
	private boolean inFromBatch = true;
	public void setInFromBatch(boolean value) {
		inFromBatch = value;
	}
	@FXML
	private void gotoTransactionList() {
		if( inFromBatch && batchTransaction != null ) {
			xbrlFileController.gotoBatchTransactions(batchTransaction);
		} else {
			xbrlFileController.gotoPaySlipsTransactions();
		}
	}
}
