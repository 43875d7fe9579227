package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroVBox;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class PaySlipEditFormController extends TransactionEditFormController {

	@FXML protected ZalrotroLabelLabel payOTE;
	@FXML protected ZalrotroLabelLabel mtdOTE;
	@FXML protected ZalrotroLabelLabel mtdSuper;
	
	@FXML protected VBox earningsamountsvbox;
	@FXML protected ZalrotroVBox etpamountsvbox = null;
	@FXML protected ZalrotroVBox allowancecollectionvbox = null;
	@FXML protected ZalrotroVBox deductioncollectionvbox = null;

	@FXML protected VBox paygwlinevboxes;
	@FXML protected VBox superlinevboxes;
	
	private HashMap<String, Double> paySlipTotals = new HashMap<String, Double>();
	private HashMap<String, Double> otherAllowancesTotals = new HashMap<String, Double>();
	private HashMap<String, Double> ytdTotals = null;
	private HashMap<String, Double> otherAllowancesYTDTotals = new HashMap<String, Double>();
	private HashMap<String, ETPValues> etpYTDValuesList = new HashMap<String, ETPValues>();
	private String lumpSumACodeYTD = null;
	private HashMap<String, PEE0003EmploymentTerminationPaymentVBox> pee0003EmploymentTerminationPaymentVBoxList = new HashMap<String, PEE0003EmploymentTerminationPaymentVBox>();

	private Double paygwTaxableAmount = 0.0D;
	private Double totalAmount = 0.0D;
	private Double ytdOTEAmount = 0.0D;
	private Double mtdOTEAmount = 0.0D;
	private Double paySlipOTEAmount = 0.0D;
	
	private Double mtdSGCSuperAmount = 0.0D;
	private Double mtdAwardSuperAmount = 0.0D;
	private Double paySlipSGCSuperAmount = 0.0D;
	private Double paySlipAwardSuperAmount = 0.0D;
	
	private NumberFormat format2dp = new DecimalFormat("#0.00");
	private boolean firstcalc = true;

	@FXML private Label calculationsmessage;
	@FXML private Label grosspaylabel;
	@FXML private Label netpaylabel;

	private boolean tfnWarning = false;
	
	// A lightweight calculation that only updates the gross pay and net pay labels.
	public void calculateLabelTotalsOnly() {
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
		// The gross label shows all line amounts, with the gross-taxable part in brackets. For
		// example, lines of 1000.00 gross and 50.00 allowance give "$1050.00 Total (including
		// gross taxable, $1000.00)".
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
		Double netPayment = thisTotalAmount;
		netpaylabel.setText("$" + formatTwoDp(netPayment) + " Net pay");
	}
	
	private boolean blockCalcTotalsRecursion = false;
	@Override
	public void calculateTotals() {
		// Guards against re-entry, since setting labels and line values below can fire listeners
		// that call calculateTotals again. The finally block always clears the flag, even when a
		// step throws.
		if (blockCalcTotalsRecursion == true) {
			return;
		}
		blockCalcTotalsRecursion = true;
		// The counterparty listener runs only here and only once per form, so later recalculations
		// keep any details the user has edited since.
		if (firstcalc) {  // Apply the counterparty's details once, on the first calculation.
			Transaction ct = counterpartyComboBox.getCounterpartyTransaction();
			if (ct != null) {
				fireCounterpartyChangeListener(null, null, ct);
				updateCounterpartyDetails(ct);
			}
			firstcalc = false;
		}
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
							} else if (grossPSClassification.equals("Individual_Non_Business_Employment_Allowances_Other")) {
								// Other allowances are grouped by provision description, so lines
								// that share a description are merged into one total.
								Double allAmount = thisOtherAllowancesTotals.get(provisionTransaction.getProvisionDescription());
								if (allAmount == null) {
									allAmount = 0.0;
								}
								allAmount += amount;
								thisOtherAllowancesTotals.put(provisionTransaction.getProvisionDescription(), allAmount);
							}
							// Every gross classification is totalled here, including
							// Individual_Non_Business_Gross and other allowances, which were also
							// counted above. For example, two allowance lines of 10.00 and 5.00
							// with the same description give 15.00 in both maps.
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
							// Provision amounts are subtracted under the tax classification. A
							// provision of 30.00 therefore leaves that classification's total at
							// -30.00, or lowers an existing total by 30.00.
							total -= provisionAmount;
							thisPaySlipTotals.put(taxPSClassification, total);
						}
					}
					Transaction accountTransaction = tlv.getAccountTransaction();
					if (accountTransaction != null) {
						String superApplies = accountTransaction.getAccountApplySuper();
						// Only lines whose account flag is exactly the string "true" count toward
						// OTE.
						if (superApplies != null && superApplies.equals("true")) {
							thisPaySlipOTEAmount += amount;
						}
					}
	
				}
			}
			Double taxablePayAndOther = thisTotalAmount;
			Double taxableGross = thisPaygwTaxableAmount;
			grosspaylabel.setText("$" + formatTwoDp(taxablePayAndOther) + " Total (including gross taxable, $" + formatTwoDp(taxableGross) + ")");
	
			// The fields are published before calculatePAYGWithholding runs so that it works from
			// this pass's totals and not the previous pass's. They are published again after each
			// later loop, so the fields always hold the latest partial totals.
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
			
			calculatePAYGWithholding();
	
			// The PAYGW lines are summed only after the withholding calculation, so net pay and
			// the classification totals include the amounts it has just set.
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
	
			Double netPayment = thisTotalAmount;
			netpaylabel.setText("$" + formatTwoDp(netPayment) + " Net pay");
			
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
	
			// The super lines are walked twice. The first pass takes only award contributions, so
			// paySlipAwardSuperAmount is ready before calculateSuper runs. The second pass, after
			// calculateSuper, adds everything else and skips award contributions so they are not
			// subtracted twice.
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
			// This is null when no super line carries the award classification.
			paySlipAwardSuperAmount = thisPaySlipTotals.get("Superannuation_Award_Contributions");
			calculateSuper();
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
						// Award contributions were already subtracted in the first pass over these
						// lines.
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
			payOTE.setZalrotroElementValue(format2dp.format(thisPaySlipOTEAmount));
			
			this.paySlipTotals = thisPaySlipTotals;
			this.otherAllowancesTotals = thisOtherAllowancesTotals;
			this.paygwTaxableAmount = thisPaygwTaxableAmount;
			this.totalAmount = thisTotalAmount;
			this.paySlipOTEAmount = thisPaySlipOTEAmount;
			
			// These must run after the fields above are set, because they read paySlipOTEAmount
			// and paySlipTotals.
			updateMTDOTEAmount();
			updateYTDTotals();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			blockCalcTotalsRecursion = false;
		}
	}

	/**
	 * If one value is null the other is returned unchanged, and if both are null the result is
	 * null.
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
	 * This combines the pay slip total for a field with the other total. For example, 100.00 and
	 * 20.00 give 120.00. When otherTotals is null, or the field is missing from it, the pay slip
	 * total alone is returned, and that may itself be null.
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
		this.ytdOTEAmount = ytdOTEAmount;
	}

	public void updateMTDOTEAmount(Double mtdOTEAmount, boolean doupdate) {
		this.mtdOTEAmount = mtdOTEAmount;
		if (doupdate) {
			updateMTDOTEAmount();
		}
	}
	
	public void updateMTDOTEAmount() {
		// The month-to-date figure is the earlier MTD amount plus this slip's OTE. For example,
		// 1000.00 + 250.00 shows 1250.00.
		Double total = mtdOTEAmount + this.paySlipOTEAmount;
		mtdOTE.setZalrotroElementValue(format2dp.format(total));
	}
	
	public void updateMTDSGCSuperAmount(Double mtdSGCSuperAmount, Double mtdAwardSuperAmount, boolean doupdate) {
		this.mtdSGCSuperAmount = mtdSGCSuperAmount;
		this.mtdAwardSuperAmount = mtdAwardSuperAmount;
		if (doupdate) {
			updateMTDSGCSuperAmount();
		}
	}
	
	public void updateMTDSGCSuperAmount() {
		// A null on either side counts as zero, and both null shows "0.00".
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
	
	/**
	 * This returns null for null input rather than "0.00". Callers that need text substitute the
	 * default themselves.
	 */
	private String formatTwoDp(Double amount) {
		if (amount == null) {
			return null;
		}
		return format2dp.format(amount);
	}

	/**
	 * When doupdate is false the values are only stored, so the caller decides when to refresh the
	 * display.
	 */
	public void updateYTDTotals(HashMap<String, Double> ytdTotals, HashMap<String, Double> otherAllowanceTotals, HashMap<String, ETPValues> etpValuesList, String lumpSumACode, boolean doupdate) throws Exception {
		this.ytdTotals = ytdTotals;
		this.otherAllowancesYTDTotals = otherAllowanceTotals;
		this.etpYTDValuesList = etpValuesList;
		this.lumpSumACodeYTD = lumpSumACode;
		if (doupdate) {
			updateYTDTotals();
		}
	}

	/**
	 * The key is the transaction date and ETP code joined by "_". An ETP box is built from this
	 * slip only when the year-to-date values have no entry for that key.
	 */
	private void etpUpdateYTDTotalsHelper(String transactionDateStr, String etp_code) throws Exception {
		if (etpYTDValuesList == null || etpYTDValuesList.size() == 0 || !etpYTDValuesList.keySet().contains(transactionDateStr + "_" + etp_code)) {
			Double etp_tf = getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_" + etp_code);
			Double etp_taxed = getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_" + etp_code);
			Double etp_tax = getCombinedPaySlipAndOtherTotal(null, "PAYG_ETP_" + etp_code);
			// Nothing is added when all three amounts are null or zero.
			if ((etp_tf != null && etp_tf != 0.0) || (etp_taxed != null && etp_taxed != 0.0) || (etp_tax != null && etp_tax != 0.0)) {
				PEE0003EmploymentTerminationPaymentVBox etpVBox = null;
				// Boxes are cached per key, so a recalculation updates the existing box instead of
				// adding a duplicate.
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
				etpVBox.setPaymentRecordPaymentEffectiveD(transactionDateStr);
				etpVBox.setTypeC(etp_code);
				ZalrotroVBox theetpamountsvbox = getETPCollectionVBox();
				// The contains check keeps repeated recalculations from adding the same box twice.
				if(!theetpamountsvbox.getChildren().contains(etpVBox)) {
					theetpamountsvbox.getChildren().add(etpVBox);
				}
			}
		}
	}

	/**
	 * The collection box is created lazily. If it was detached from earningsamountsvbox, it is
	 * attached again, so callers always get a box that is in the scene.
	 */
	public ZalrotroVBox getETPCollectionVBox() throws Exception {
		if (etpamountsvbox == null) {
			etpamountsvbox = new ZalrotroVBox();
			etpamountsvbox.setZalrotroElementName("EmploymentTerminationPaymentCollection");
			etpamountsvbox.setZalrotroElementDescription("EmploymentTerminationPaymentCollection");
			etpamountsvbox.setZalrotroElementNamespace("http://www.ledger.example/");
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
		// This does nothing when the box was never created.
		if (etpamountsvbox == null) {
			return;
		}
		etpamountsvbox.getChildren().clear();
	}

	public ZalrotroVBox getAllowanceCollectionVBox() throws Exception {
		if (allowancecollectionvbox == null) {
			allowancecollectionvbox = new ZalrotroVBox();
			allowancecollectionvbox.setZalrotroElementName("AllowanceCollection");
			allowancecollectionvbox.setZalrotroElementDescription("AllowanceCollection");
			allowancecollectionvbox.setZalrotroElementNamespace("http://www.ledger.example/");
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
		if (allowancecollectionvbox == null) {
			return;
		}
		allowancecollectionvbox.getChildren().clear();
	}

	public ZalrotroVBox getDeductionCollectionVBox() throws Exception {
		if (deductioncollectionvbox == null) {
			deductioncollectionvbox = new ZalrotroVBox();
			deductioncollectionvbox.setZalrotroElementName("DeductionCollection");
			deductioncollectionvbox.setZalrotroElementDescription("DeductionCollection");
			deductioncollectionvbox.setZalrotroElementNamespace("http://www.ledger.example/");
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
		if (deductioncollectionvbox == null) {
			return;
		}
		deductioncollectionvbox.getChildren().clear();
	}
}
