/*
 * Gathers the transaction lines marked against an activity statement, lets the user remove some of
 * them, opens the lodge view, and, once the statement is lodged, builds and reconciles one
 * settlement transaction. generateTransactions asks xbrlFileController to mark lines for the
 * statement's period. It then appends lines already attached to other listed statements that share
 * the same end date, and shows the result. reconcileActivityStatementTransactions reads the
 * reported amounts (net of the original statement for an amendment) and sums provision
 * reconciliation amounts per tax category. It requires each pair to agree within 10, saves one
 * transaction, then reconciles each category against it. The inherited list
 * transactionTransactionLineArrayList is shared state: generate and remove replace it, and
 * reconcile reads it, so reconcile works on whatever the table last loaded.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelAccountCombo;
import au.com.zalrotro.ZalrotroLabelCounterpartyCombo;
import au.com.zalrotro.TransactionsTableASController;
import au.com.zalrotro.trn.ASLStatement;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ActivityStatementList;
import au.com.zalrotro.trn.ActivityStatementListResponse;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.GSTObligation;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.PAYGWObligation;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelYesNoCombo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;

/**
 * Adds three FXML-injected combo boxes used only by reconciliation, and makes the parent's
 * setBusinessTransactions unusable so the table is filled only through generate and remove.
 */
public class TransactionsTableASCloudController extends TransactionsTableASController {

	/**
	 * Pattern "MMM yyyy" turns the statement end date into short month text followed by a
	 * four-digit year; it is used only to build the settlement transaction's comment.
	 */
	protected DateTimeFormatter asEndDateDescFormatter = DateTimeFormatter.ofPattern("MMM yyyy");

	/**
	 * Its value is the account identifier that every line of the settlement transaction posts to.
	 * Reconcile refuses to run while it is empty. Its items come from setAccountList.
	 */
	@FXML
	protected ZalrotroLabelAccountCombo roundingsAccountIdentifier;
	/**
	 * Only the exact text "false" switches the settlement to a general journal. Any other value,
	 * including empty or null, books a purchase invoice.
	 */
	@FXML
	protected ZalrotroLabelYesNoCombo accountsPayableSelection;
	/**
	 * Required by reconcile, and its value becomes the settlement transaction's counterparty.
	 * Items are supplied through setCounterpartyTransactionList.
	 */
	@FXML
	protected ZalrotroLabelCounterpartyCombo counterpartyIdentifier;

	/**
	 * FXMLLoader injects the annotated fields after construction, so they are null inside the
	 * constructor and the setters below must not run before loading.
	 */
	public TransactionsTableASCloudController(ApplicationController fc) {
		super(fc);
	}

	/**
	 * Rebuilds the table for the selected statement. The period start is pulled back by the
	 * additional-months field, and lines from same-period statements ranked at or below this one
	 * are merged in. Failures after the first check show in both the label and the status bar.
	 */
	@Override
	@FXML
	protected void generateTransactions() {
		ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
		if (as == null) {
			error_message.setText("Error, no activity statement selected");
			return;
		}

		try {
			// The number is the key the mark call uses and the value that excludes this statement
			// from the merge loop, so an empty one is rejected through the catch block.
			String asNumber = as.getActivityStatementNumber();
			if (asNumber == null || asNumber.isEmpty()) {
				throw new Exception("Error, no activity statement number found");
			}


			LocalDate gstStartDate = as.getStartDateAsDate();
			LocalDate gstEndDate;
			Integer addm = 0;
			// Integer.parseInt throws on null, empty or non-numeric text, so any such entry falls
			// back to 0 months.
			try {
				addm = Integer.parseInt(additionalMonths.getZalrotroElementValue());
			} catch (Exception e3) {
				addm = 0;
			}

			// A missing start or end date ends the method with no message, and the table keeps its
			// previous content.
			if (gstStartDate == null) return;
			// Months are subtracted first, then the day is reset to 1. For example, a start on day
			// 15 of month 4 with addm 2 becomes day 1 of month 2.
			gstStartDate = gstStartDate.minusMonths(addm).withDayOfMonth(1);

			gstEndDate = as.getEndDateAsDate();
			if (gstEndDate == null) return;

			// The returned list replaces the shared list outright, so rows shown before this call
			// are dropped, not merged.
			transactionTransactionLineArrayList = xbrlFileController.markActivityStatementTransactions(asNumber,
					null, gstStartDate, gstEndDate, null, null, null, null);


			String endDate = as.getEndDate();
			String din = as.getBusinessDocumentGovernmentGeneratedIdentifierText();
			// The merge needs both the end date string and this statement's government identifier;
			// without either, only the marked lines are shown.
			if (endDate != null && !endDate.isEmpty() &&
					din != null && !din.isEmpty()) {

				// A null at any level of this chain skips the merge without an error.
				ZalrotroTrnXBRL aslx = xbrlFileController.getActivityStatementList();
				if (aslx != null) {
					ActivityStatementList asl = aslx.getActivityStatementList();
					if (asl != null) {
						ActivityStatementListResponse aslr = asl.getActivityStatementListResponse();
						if (aslr != null) {
							ArrayList<ASLStatement> aslss = aslr.getASLStatementList();
							if (aslss != null) {
								for (ASLStatement asls : aslss) {
									String ased = asls.getEndDate();
									String asasn = asls.getActivityStatementNumber();
									// A listed statement qualifies only when its end date text
									// equals this one's and its number differs from this
									// statement's number.
									if (ased != null && !ased.isEmpty() &&
										ased.equals(endDate) &&
										asasn != null && !asasn.isEmpty() &&
										!asasn.equals(asNumber)
										) {
										String asdin = asls.getBusinessDocument_GovernmentGeneratedIdentifier_Text();
										if (asdin != null && !asdin.isEmpty()) {
											// String.compareTo orders by characters, not by
											// numeric value, and equal identifiers qualify too.
											// For example, din "9" against asdin "10" compares '9'
											// with '1', gives a positive result, and includes that
											// statement.
											int cmp = din.compareTo(asdin);
											if (cmp >= 0) {
												String originalASNumber = asls.getActivityStatementNumber();
												// Lines already attached to the matched statement
												// are fetched by its number and appended after the
												// marked lines.
												ArrayList<Transaction.TransactionTransactionLine> asTrnLines = xbrlFileController.getActivityStatementTransactions(originalASNumber);
												if (asTrnLines != null && asTrnLines.size() > 0) {
													transactionTransactionLineArrayList.addAll(asTrnLines);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// The list is pushed into the table's observable list first, and refresh then redraws
			// cells whose backing objects may be the same instances with changed contents.
			setTransactionTransactionLineObservableList(transactionTransactionLineArrayList);
			transactionTransactionLineTable.refresh();

		} catch (Exception ex) {
			// Every failure in the try block, including NumberFormatException from date or number
			// handling below, ends here; the message goes to both the label and the status bar.
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}

	/**
	 * Detaches the selected rows from the current statement and reloads the table from the list
	 * the controller returns.
	 */
	@FXML
	private void removeSelectedTransaction() {
		try {
			ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
			if (as == null) {
				throw new Exception("Error, no activity statement selected");
			}

			String asNumber = as.getActivityStatementNumber();
			if (asNumber == null || asNumber.isEmpty()) {
				throw new Exception("Error, no activity statement number found");
			}

			// Becomes true only once a row with a non-empty transaction number is seen, so
			// selected rows without one do not count as a selection.
			boolean hasselected = false;
			StringBuilder trsb = new StringBuilder();
			// The selection model is raw-typed here, hence the cast; each selected row yields one
			// transaction number and line number pair.
			for (Transaction.TransactionTransactionLine ttl : (java.util.List<Transaction.TransactionTransactionLine>) transactionTransactionLineTable.getSelectionModel().getSelectedItems()) {
				if (hasselected) {
					trsb.append(",");
				}
				String tn = ttl.getTransactionNumber();
				if (tn != null && !tn.isEmpty()) {
					String tln = ttl.getLineNumber();
					if (tln != null && !tln.isEmpty()) {
						// Pairs are written as transaction number, a bar, then line number, and
						// pairs are separated by commas, e.g. "T1|2,T5|1".
						trsb.append(tn + "|" + tln);
					}
					hasselected = true;
				}
			}
			// Throwing before the remove call keeps the server request from ever being sent with
			// an empty list.
			if (!hasselected) throw new Exception("Error, no transactions selected.");

			// The controller's returned list becomes the new shared list, so it must reflect the
			// lines still attached after removal.
			transactionTransactionLineArrayList = xbrlFileController.removeActivityStatementTransactions(asNumber,
					trsb.toString());

			setTransactionTransactionLineObservableList(transactionTransactionLineArrayList);
			// The selection is cleared after the list swap because the previously selected rows
			// may no longer be in the table.
			transactionTransactionLineTable.getSelectionModel().clearSelection();

			transactionTransactionLineTable.refresh();

		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}

	/**
	 * Always throws, so any parent code path that fills the table from a Business fails here; this
	 * table is filled only by generateTransactions and removeSelectedTransaction.
	 */
	@Override
	public void setBusinessTransactions(Business business) throws Exception {
		throw new Exception("Error, use setTransactionTransactionLineObservableList");
	}

	/**
	 * Validates the selected statement and its number, then hands both the number and the whole
	 * XBRL wrapper to xbrlFileController to open the lodge view. Validation failures set only the
	 * label, while navigation failures also set the status bar.
	 */
	@Override
	@FXML
	protected void gotoActivityStatementLodge() {
		// zalrotroTrnXBRLActivityStatement is checked here before use.
		if (zalrotroTrnXBRLActivityStatement == null) {
			error_message.setText("Error, no activity statement selected");
			return;
		}
		ActivityStatement as = zalrotroTrnXBRLActivityStatement.getActivityStatement();
		if (as == null) {
			error_message.setText("Error, no activity statement selected");
			return;
		}
		String asNumber = as.getActivityStatementNumber();
		if (asNumber == null || asNumber.isEmpty()) {
			error_message.setText("Error, no activity statement number found");
			return;
		}

		try {
			xbrlFileController.gotoActivityStatement(asNumber, zalrotroTrnXBRLActivityStatement);
		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}

	/**
	 * Treats null as a missing amount: null plus 5 is 5, and null plus null stays null, so a sum
	 * built only from absent fields remains absent.
	 */
	private Integer addInteger(Integer i1, Integer i2) {
		if (i1 == null) {
			return i2;
		}
		if (i2 == null) {
			return i1;
		}
		return i1 + i2;
	}

	/**
	 * Null on the left acts as zero for subtraction, so null minus 5 is -5. Both null gives null,
	 * and a null right operand leaves the left unchanged.
	 */
	private Integer subtractInteger(Integer i1, Integer i2) {
		if (i1 == null) {
			if (i2 == null) {
				return null;
			} else {
				return -i2;
			}
		}
		if (i2 == null) {
			return i1;
		}
		return i1 - i2;
	}

	/**
	 * Same null rules as addInteger, for the Double amounts summed from reconciliation maps.
	 */
	private Double addDouble(Double i1, Double i2) {
		if (i1 == null) {
			return i2;
		}
		if (i2 == null) {
			return i1;
		}
		return i1 + i2;
	}

	/**
	 * Same null rules as subtractInteger, applied to Double values.
	 */
	private Double subtractDouble(Double i1, Double i2) {
		if (i1 == null) {
			if (i2 == null) {
				return null;
			} else {
				return -i2;
			}
		}
		if (i2 == null) {
			return i1;
		}
		return i1 - i2;
	}

	/**
	 * Adds every value in the map with addDouble, so an empty map, or one holding only null
	 * values, sums to null. For example, values 10.5 and null sum to 10.5. A null result is what
	 * the agreement checks treat as no amount.
	 */
	private Double sumMap(HashMap<String, Double> map) {
		Double result = null;
		for(Double d : map.values()) {
			result = addDouble(result, d);
		}
		return result;
	}

	/**
	 * Returns the reconciliation number of the first line whose provision identifier equals pi, or
	 * null when no line matches. Reconcile reads it from the saved settlement transaction to pair
	 * that line with the collected items.
	 */
	private String getTransactionRR(Transaction rt, String pi) {
		for (int i = 0; i < rt.getTransactionLineCount(); i++) {
			TransactionLine tl = rt.getTransactionLine(i);
			String tlpi = tl.getProvisionIdentifier();
			if (tlpi != null && tlpi.equals(pi)) {
				return tl.getProvisionReconciliationNumber();
			}
		}
		return null;
	}

	/**
	 * Settles a lodged statement in four stages: read reported figures, classify provision codes,
	 * compare them with summed reconciliation amounts, then save and reconcile one transaction.
	 * Any failure before saveTransaction leaves nothing saved. A failure after it leaves the saved
	 * transaction and any earlier category reconciliations in place, because this method undoes
	 * nothing.
	 */
	@FXML
	protected void reconcileActivityStatementTransactions() {
		try {
			// This method reads the inherited activityStatement field, not the selected wrapper
			// that generate and remove use.
			if (activityStatement == null) throw new Exception("Error, activity statement not set");
			String status = activityStatement.getSBRDocumentStatus();
			// Only the exact status text "lodge_complete" allows reconciliation.
			if (status == null || !status.equals("lodge_complete")) {
				throw new Exception("Error, cannot reconcile until BAS is lodged");
			}

			String asNumber = activityStatement.getActivityStatementNumber();
			if (asNumber == null || asNumber.isEmpty()) throw new Exception("Error, no activity statement number found");

			// check if this is an amendment
			// what is the original activity statement?
			ActivityStatement originalActivityStatement = null;
			// A non-empty original number marks this statement as an amendment. If the load
			// returns null, the method proceeds as if there were no original; if it returns a
			// wrapper without a statement, it throws.
			String originalASNumber = activityStatement.getOriginalActivityStatementNumber();
			if (originalASNumber != null && !originalASNumber.isEmpty()) {

				ZalrotroTrnXBRL oASXBRL = xbrlFileController.loadActivityStatement(originalASNumber);
				if (oASXBRL != null) {
					originalActivityStatement = oASXBRL.getActivityStatement();
					if (originalActivityStatement == null) {
						throw new Exception("Error, original activity statement set but cannot load it");
					}
				}
			}

			// get the roundings account id
			String roundingAI = roundingsAccountIdentifier.getZalrotroElementValue();
			// The user's selections are checked before any amount is parsed, so missing choices
			// are reported first.
			if (roundingAI == null || roundingAI.isEmpty()) {
				throw new Exception("Error, you need to select an account to post the roundings to.");
			}

			String counterpartyIdentifierValue = counterpartyIdentifier.getZalrotroElementValue();
			if (counterpartyIdentifierValue == null || counterpartyIdentifierValue.isEmpty()) {
				throw new Exception("Error, you need to select a counterparty for the payment/reconciliation transaction.");
			}


			// get move to payables
			String moveToPayables = accountsPayableSelection.getZalrotroElementValue();

			// Null means the statement reports no figure for that category. It is kept distinct
			// from 0 so the later checks can demand that both sides are absent together.
			Integer gstpayable = null;
			Integer gstreceivable = null;
			Integer ftc = null;
			Integer wet = null;
			Integer lux = null;

			// amounts to settle as reported on the activity statement
			String tmpstr = null;

			GSTObligation gsto = activityStatement.getGSTObligation();
			if (gsto != null) {

				tmpstr = gsto.getGoodsAndServicesTaxPayableAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					// parseInt throws on text that is not a whole number, such as "12.50", and the
					// outer catch then shows that message.
					gstpayable = Integer.parseInt(tmpstr);
				}
				tmpstr = gsto.getGoodsAndServicesTaxClaimableCreditsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					gstreceivable = Integer.parseInt(tmpstr);
				}
				tmpstr = gsto.getFuelTaxClaimableCreditsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					ftc = Integer.parseInt(tmpstr);
				}
				// The overclaimed amount is netted against the claimable credits. For example, 100
				// claimable and 30 overclaimed gives ftc 70. When nothing is claimable, ftc takes
				// the negated overclaimed value, e.g. -30.
				tmpstr = gsto.getFuelTaxOverclaimedCreditsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					if (ftc != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							ftc -= tmp;
						}
					} else {
						ftc = -Integer.parseInt(tmpstr);
					}
				}
				// Wine equalisation tax is netted like fuel tax: liability is subtracted from
				// claimable credits. For example, 40 claimable and 100 liability gives wet -60,
				// and liability alone of 100 gives -100.
				tmpstr = gsto.getWineEqualisationTaxClaimableCreditsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					wet = Integer.parseInt(tmpstr);
				}
				tmpstr = gsto.getWineEqualisationTaxLiabilityAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					if (wet != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							wet -= tmp;
						}
					} else {
						wet = -Integer.parseInt(tmpstr);
					}
				}
				// Luxury car tax follows the same netting, with its liability subtracted from its
				// claimable credits.
				tmpstr = gsto.getLuxuryCarTaxClaimableCreditsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					lux = Integer.parseInt(tmpstr);
				}
				tmpstr = gsto.getLuxuryCarTaxLiabilityAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					if (lux != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							lux -= tmp;
						}
					} else {
						lux = -Integer.parseInt(tmpstr);
					}
				}
			}

			// For an amendment, the original's figures are removed so only the difference is
			// settled. For example, payable 500 on the amendment and 300 on the original gives
			// gstpayable 200. Each category is adjusted only when the amendment itself reports it.
			if (originalActivityStatement != null) {
				gsto = originalActivityStatement.getGSTObligation();
				if (gsto != null) {

					tmpstr = gsto.getGoodsAndServicesTaxPayableAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && gstpayable != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							gstpayable -= tmp;
						}
					}
					tmpstr = gsto.getGoodsAndServicesTaxClaimableCreditsAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && gstreceivable != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							gstreceivable -= tmp;
						}
					}
					// Fuel tax removes the original's net figure: amended net 70, original
					// claimable 100 and overclaimed 30 gives 70 - 100 + 30 = 0.
					tmpstr = gsto.getFuelTaxClaimableCreditsAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && ftc != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							ftc -= tmp;
						}
					}
					tmpstr = gsto.getFuelTaxOverclaimedCreditsAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && ftc != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							ftc += tmp;
						}
					}
					tmpstr = gsto.getWineEqualisationTaxClaimableCreditsAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && wet != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							wet -= tmp;
						}
					}
					tmpstr = gsto.getWineEqualisationTaxLiabilityAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && wet != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							wet += tmp;
						}
					}
					tmpstr = gsto.getLuxuryCarTaxClaimableCreditsAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && lux != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							lux -= tmp;
						}
					}
					tmpstr = gsto.getLuxuryCarTaxLiabilityAmount();
					if (tmpstr != null && !tmpstr.isEmpty() && lux != null) {
						Integer tmp = Integer.parseInt(tmpstr);
						if (tmp != null) {
							lux += tmp;
						}
					}
				}
			}

			// The withholding total adds three amounts on the statement. For example, fields 200,
			// 50 and empty give 250, and all empty gives null.
			Integer paygwamt = null;
			PAYGWObligation paygw = activityStatement.getPAYGWObligation();
			if (paygw != null) {

				tmpstr = paygw.getDNOABNITPAYGWithholdingDetailsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					paygwamt = addInteger(paygwamt, Integer.parseInt(tmpstr));
				}
				tmpstr = paygw.getW2ITPAYGWithholdingDetailsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					paygwamt = addInteger(paygwamt, Integer.parseInt(tmpstr));
				}
				tmpstr = paygw.getW3ITPAYGWithholdingDetailsAmount();
				if (tmpstr != null && !tmpstr.isEmpty()) {
					paygwamt = addInteger(paygwamt, Integer.parseInt(tmpstr));
				}

				// adjust for the original activity statement
				if (originalActivityStatement != null) {
					paygw = originalActivityStatement.getPAYGWObligation();
					if (paygw != null) {
						tmpstr = paygw.getDNOABNITPAYGWithholdingDetailsAmount();
						if (tmpstr != null && !tmpstr.isEmpty()) {
							paygwamt = subtractInteger(paygwamt, Integer.parseInt(tmpstr));
						}
						tmpstr = paygw.getW2ITPAYGWithholdingDetailsAmount();
						if (tmpstr != null && !tmpstr.isEmpty()) {
							paygwamt = subtractInteger(paygwamt, Integer.parseInt(tmpstr));
						}
						tmpstr = paygw.getW3ITPAYGWithholdingDetailsAmount();
						if (tmpstr != null && !tmpstr.isEmpty()) {
							paygwamt = subtractInteger(paygwamt, Integer.parseInt(tmpstr));
						}
					}
				}
			}

			// find provisions tax codes with reconciliation items
			Set<String> gstpi = new HashSet<>();
			Set<String> gstri = new HashSet<>();
			Set<String> ftci = new HashSet<>();
			Set<String> weti = new HashSet<>();
			Set<String> luxi = new HashSet<>();
			Set<String> paygwi = new HashSet<>();

			// tax codes for paid/received ATO codes
			String gstpaidpi = null;
			String gstrecpi = null;
			String ftcpaidpi = null;
			String wetpaidpi = null;
			String luxipaidpi = null;
			String paygwpaidpi = null;

			// Each provision transaction's gross classification sorts its identifier into one of
			// the six category sets, or into a single "paid/received" slot. A later match
			// overwrites an earlier one in a slot, and unlisted classifications are ignored.
			Business b = provisionTrnXBRL.getBusiness();
			if (b != null) {
				ArrayList<Transaction> pts = b.getTransactionArrayList();
				if (pts != null) {
					for (int i = 0; i < pts.size(); i++) {
						Transaction pt = pts.get(i);
						if (pt != null) {
							String pi = pt.getProvisionIdentifier();
							String basc = pt.getProvisionGrossBASClassification();
							if (basc != null) {
								if (basc.equals("GST_Taxable_Sales")) {
									gstpi.add(pi);
								} else if (basc.equals("Sales_Adjustments")) {
									gstpi.add(pi);
								} else if (basc.equals("Capital_Purchases")) {
									gstri.add(pi);
								} else if (basc.equals("Non_Capital_Purchases")) {
									gstri.add(pi);
								} else if (basc.equals("Purchase_Adjustments")) {
									gstri.add(pi);
								} else if (basc.equals("Fuel_Tax_Overclaimed_Credits_Tax_Amount")) {
									ftci.add(pi);
								} else if (basc.equals("Fuel_Tax_Claimable_Credits_Tax_Amount")) {
									ftci.add(pi);
								} else if (basc.equals("Wine_Equalisation_Tax_Claimable_Credits")) {
									weti.add(pi);
								} else if (basc.equals("Wine_Equalisation_Tax_Liability")) {
									weti.add(pi);
								} else if (basc.equals("Luxury_Car_Tax_Claimable_Credits")) {
									luxi.add(pi);
								} else if (basc.equals("Luxury_Car_Tax_Liability")) {
									luxi.add(pi);
								} else if (basc.equals("PAYG_Withholding_Payable")) {
									paygwi.add(pi);
								} else if (basc.equals("No_ABN_Withholding")) {
									paygwi.add(pi);
								} else if (basc.equals("Other_PAYG_Withholding")) {
									paygwi.add(pi);
								} else if (basc.equals("GST_Paid_to_ATO")) {
									gstpaidpi = pi;
								} else if (basc.equals("GST_Received_from_ATO")) {
									gstrecpi = pi;
								} else if (basc.equals("Fuel_Tax_Credits_Refunded_from_ATO")) {
									ftcpaidpi = pi;
								} else if (basc.equals("Wine_Equalisation_Paid_to_ATO")) {
									wetpaidpi = pi;
								} else if (basc.equals("Luxury_Car_Tax_Paid_to_ATO")) {
									luxipaidpi = pi;
								} else if (basc.equals("PAYG_Withheld_Paid_to_ATO")) {
									paygwpaidpi = pi;
								}
							}
						}
					}
				}
			}

			HashMap<String, Double> mgstp = new HashMap<>();
			HashMap<String, Double> mgstr = new HashMap<>();
			HashMap<String, Double> mftcr = new HashMap<>();
			HashMap<String, Double> mwetr = new HashMap<>();
			HashMap<String, Double> mluxr = new HashMap<>();
			HashMap<String, Double> mpaygwp = new HashMap<>();

			// collect reconciliation amounts by reconciliation number for each category
			for (Transaction.TransactionTransactionLine ttl : transactionTransactionLineArrayList) {
				String pi = ttl.getProvisionIdentifier();
				if (gstpi.contains(pi)) {
					mgstp.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
				if (gstri.contains(pi)) {
					mgstr.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
				if (ftci.contains(pi)) {
					mftcr.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
				if (weti.contains(pi)) {
					mwetr.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
				if (luxi.contains(pi)) {
					mluxr.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
				if (paygwi.contains(pi)) {
					mpaygwp.put(ttl.getProvisionReconciliationNumber(), ttl.getProvisionReconciliationAmount());
				}
			}

			// check the provisions list and Activity Statement match
			Double agstp = sumMap(mgstp);
			Double agstr = sumMap(mgstr);
			Double aftcr = sumMap(mftcr);
			Double awetr = sumMap(mwetr);
			Double aluxr = sumMap(mluxr);
			Double apaygwp = sumMap(mpaygwp);

			// Only the GST payable and withholding sums are negated before comparison; for
			// example, lines summing to -1000 become 1000 and are matched against a payable of
			// 1000.
			if (agstp != null) agstp = -agstp;
			if (apaygwp != null) apaygwp = -apaygwp;

			// Allowed absolute gap between a calculated total and the reported whole-number figure
			// before reconciliation is refused.
			Double maxdiff = 10.0;

			// Fails if exactly one side is null, or if both exist and differ by more than 10. For
			// example, 1008.4 against 1000 passes, and 1015 against 1000 throws. The same test
			// repeats for each category below, so a non-empty map later implies a matching
			// reported figure.
			if ((agstp != null && gstpayable == null) || (agstp == null && gstpayable != null) ||
					(agstp != null && gstpayable != null && (Math.abs(agstp - gstpayable) > maxdiff))) {
				throw new Exception("Error, calculated GST payable is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}
			if ((agstr != null && gstreceivable == null) || (agstr == null && gstreceivable != null) ||
					(agstr != null && gstreceivable != null && (Math.abs(agstr - gstreceivable) > maxdiff))) {
				throw new Exception("Error, calculated GST receivable is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}
			if ((aftcr != null && ftc == null) || (aftcr == null && ftc != null) ||
					(aftcr != null && ftc != null && (Math.abs(aftcr - ftc) > maxdiff))) {
				throw new Exception("Error, calculated FTC is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}
			if ((awetr != null && wet == null) || (awetr == null && wet != null) ||
					(awetr != null && wet != null && (Math.abs(awetr - wet) > maxdiff))) {
				throw new Exception("Error, calculated WET is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}
			if ((aluxr != null && lux == null) || (aluxr == null && lux != null) ||
					(aluxr != null && lux != null && (Math.abs(aluxr - lux) > maxdiff))) {
				throw new Exception("Error, calculated LUX is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}
			if ((apaygwp != null && paygwamt == null) || (apaygwp == null && paygwamt != null) ||
					(apaygwp != null && paygwamt != null && (Math.abs(apaygwp - paygwamt) > maxdiff))) {
				throw new Exception("Error, calculated PAYG Witholding is different to the BAS. This can happen if the account is incorrectly reconciled or the transactions have been changed since the BAS is lodged");
			}

			// generate transaction based on reconciliations
			Transaction rt = new Transaction();

			// can either book this as a purchase invoice or a general journal
			boolean payable = true;
			// Only the exact text "false" chooses the general journal; null or empty keeps payable
			// true.
			if (moveToPayables != null && !moveToPayables.isEmpty() && moveToPayables.equals("false")) {
				payable = false;
			}

			if (payable) {
				rt.setTransactionType("purchase_invoice");
			} else {
				rt.setTransactionType("general_journal");
			}

			rt.setTransactionStatus("posted");
			// The date uses the end date string as stored, while the comment formats the parsed
			// end date and appends the report name text.
			rt.setTransactionDate(activityStatement.getEndDate());
			rt.setTransactionComment(asEndDateDescFormatter.format(activityStatement.getEndDateAsDate()) + " " + activityStatement.getReportNameText());

			// counterparty selected by the user
			rt.setCounterpartyIdentifier(counterpartyIdentifierValue);

			// Lines are added only for categories that collected reconciliation entries. A missing
			// paid/received code throws here, before anything is saved.
			if (mgstp.size() > 0) {
				if (gstpaidpi != null && !gstpaidpi.isEmpty()) {

					// Purchase invoice form: one line whose amount is the reported figure and
					// whose provision amount is the calculated total, e.g. amount 1000 with
					// provision 1003.
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstpaidpi);
						tl.setAmount(gstpayable.doubleValue());
						tl.setProvisionAmount(agstp);
						tl.setActivityStatementNumber(asNumber);

					} else {
						// book as general journal
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstpaidpi);
						tl.setAmount(agstp);
						tl.setProvisionAmount(agstp);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstpaidpi);
						tl.setAmount(-agstp);
						tl.setProvisionAmount(-gstpayable.doubleValue());
						tl.setActivityStatementNumber(asNumber);
					}

				} else {
					throw new Exception("GST paid to ATO tax code needed but not found");
				}
			}

			if (mgstr.size() > 0) {
				if (gstrecpi != null && !gstrecpi.isEmpty()) {
					// The receivable side uses reversed signs. For example, gstreceivable 400 and
					// agstr 398 give amount -400 with provision -398 on the invoice form.
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstrecpi);
						tl.setAmount(-gstreceivable.doubleValue());
						tl.setProvisionAmount(-agstr);
						tl.setActivityStatementNumber(asNumber);

					} else {
						// book as general journal
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstrecpi);
						tl.setAmount(-agstr);
						tl.setProvisionAmount(-agstr);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(gstrecpi);
						tl.setAmount(agstr);
						tl.setProvisionAmount(gstreceivable.doubleValue());
						tl.setActivityStatementNumber(asNumber);
					}

				} else {
					throw new Exception("GST received from ATO tax code needed but not found");
				}
			}

			// Fuel tax, wine and luxury car settlements below use the same sign pattern as GST
			// receivable: negated reported figure and negated calculated total on the invoice
			// form.
			if (mftcr.size() > 0) {
				if (ftcpaidpi != null && !ftcpaidpi.isEmpty()) {
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(ftcpaidpi);
						tl.setAmount(-ftc.doubleValue());
						tl.setProvisionAmount(-aftcr);
						tl.setActivityStatementNumber(asNumber);

					} else {
						// book as general journal
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(ftcpaidpi);
						tl.setAmount(-aftcr);
						tl.setProvisionAmount(-aftcr);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(ftcpaidpi);
						tl.setAmount(aftcr);
						tl.setProvisionAmount(ftc.doubleValue());
						tl.setActivityStatementNumber(asNumber);
					}
				} else {
					throw new Exception("FTC received from ATO tax code needed but not found");
				}
			}

			if (mwetr.size() > 0) {
				if (wetpaidpi != null && !wetpaidpi.isEmpty()) {
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(wetpaidpi);
						tl.setAmount(-wet.doubleValue());
						tl.setProvisionAmount(-awetr);
						tl.setActivityStatementNumber(asNumber);

					} else {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(wetpaidpi);
						tl.setAmount(-awetr);
						tl.setProvisionAmount(-awetr);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(wetpaidpi);
						tl.setAmount(awetr);
						tl.setProvisionAmount(wet.doubleValue());
						tl.setActivityStatementNumber(asNumber);
					}

				} else {
					throw new Exception("WET paid to ATO tax code needed but not found");
				}
			}

			if (mluxr.size() > 0) {
				if (luxipaidpi != null && !luxipaidpi.isEmpty()) {
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(luxipaidpi);
						tl.setAmount(-lux.doubleValue());
						tl.setProvisionAmount(-aluxr);
						tl.setActivityStatementNumber(asNumber);

					} else {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(luxipaidpi);
						tl.setAmount(-aluxr);
						tl.setProvisionAmount(-aluxr);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(luxipaidpi);
						tl.setAmount(aluxr);
						tl.setProvisionAmount(lux.doubleValue());
						tl.setActivityStatementNumber(asNumber);
					}
				} else {
					throw new Exception("Luxury car tax paid to ATO tax code needed but not found");
				}
			}

			// Withholding uses the same signs as GST payable, since its calculated total was
			// negated earlier.
			if (mpaygwp.size() > 0) {
				if (paygwpaidpi != null && !paygwpaidpi.isEmpty()) {
					if (payable) {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(paygwpaidpi);
						tl.setAmount(paygwamt.doubleValue());
						tl.setProvisionAmount(apaygwp);
						tl.setActivityStatementNumber(asNumber);

					} else {
						TransactionLine tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(paygwpaidpi);
						tl.setAmount(apaygwp);
						tl.setProvisionAmount(apaygwp);
						tl.setActivityStatementNumber(asNumber);

						tl = rt.addBlankTransactionLine();
						tl.setAccountIdentifier(roundingAI);
						tl.setProvisionIdentifier(paygwpaidpi);
						tl.setAmount(-apaygwp);
						tl.setProvisionAmount(-paygwamt.doubleValue());
						tl.setActivityStatementNumber(asNumber);

					}
				} else {
					throw new Exception("PAYGW paid to ATO tax code needed but not found");
				}
			}

			// save the transaction
			xbrlFileController.saveTransaction(rt);

			// reconcile items
			StringBuilder rrsb = new StringBuilder();
			boolean hasselected = false;

			// reconcile gst payments
			for (String rr : mgstp.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// The settlement line's number is appended last, e.g. collected "R1,R2" becomes
				// "R1,R2,R9". If no line carries gstpaidpi, the text "null" is appended.
				String rtrr = getTransactionRR(rt, gstpaidpi);
				rrsb.append("," + rtrr);

				// A missing response, a missing code or any code other than "OK" throws, which
				// stops the remaining categories; for a non-OK code, the response's description
				// becomes the shown message.
				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			rrsb = new StringBuilder();
			hasselected = false;

			// reconcile gst receipts
			for (String rr : mgstr.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// Pairs the receivable items with the settlement line coded with the GST received
				// code.
				String rtrr = getTransactionRR(rt, gstrecpi);
				rrsb.append("," + rtrr);

				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			rrsb = new StringBuilder();
			hasselected = false;

			// reconcile FTC receipts
			for (String rr : mftcr.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// Pairs fuel tax items with the line coded with the refund code.
				String rtrr = getTransactionRR(rt, ftcpaidpi);
				rrsb.append("," + rtrr);

				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			rrsb = new StringBuilder();
			hasselected = false;

			// reconcile WET payment
			for (String rr : mwetr.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// Pairs wine tax items with the line coded with the wine paid code.
				String rtrr = getTransactionRR(rt, wetpaidpi);
				rrsb.append("," + rtrr);

				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			rrsb = new StringBuilder();
			hasselected = false;

			// reconcile LCT payment
			for (String rr : mluxr.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// Pairs luxury car tax items with the line coded with the luxury car paid code.
				String rtrr = getTransactionRR(rt, luxipaidpi);
				rrsb.append("," + rtrr);

				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			rrsb = new StringBuilder();
			hasselected = false;

			// reconcile PAYGW payment
			for (String rr : mpaygwp.keySet()) {
				if (hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr);
				hasselected = true;
			}

			if (hasselected) {

				// Pairs withholding items with the line coded with the withholding paid code.
				String rtrr = getTransactionRR(rt, paygwpaidpi);
				rrsb.append("," + rtrr);

				ZalrotroResult gr = xbrlFileController.sendReconcile(rrsb.toString());
				if (gr == null) {
					throw new Exception("Error, unable to read post reconciliation response");
				}
				String resultCode = gr.getResultCode();
				if (resultCode == null) {
					throw new Exception("Error, unable to read post reconciliation response code");
				}
				if (!resultCode.equals("OK")) {
					throw new Exception(gr.getResultDescription());
				}
			}

			// Reached only after every category with entries returned "OK".
			error_message.setText("Reconciliation complete");
			xbrlFileController.setStatusBarMessage("Reconciliation complete");

		} catch (Exception ex) {
			ex.printStackTrace();
			error_message.setText(ex.getMessage());
			xbrlFileController.setStatusBarMessage(ex.getMessage());
		}
	}

	/**
	 * The same account list feeds both the parent's controls and the roundings combo, so the
	 * roundings choice always comes from the current account list.
	 */
	@Override
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		super.setAccountList(accountObservableList);
		roundingsAccountIdentifier.setItems(accountObservableList);
	}

	/**
	 * The counterparty combo shares the parent's list, so the reconcile choice comes from the same
	 * counterparty transactions as the rest of the table.
	 */
	@Override
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		super.setCounterpartyTransactionList(counterpartyObservableList);
		counterpartyIdentifier.setItems(counterpartyObservableList);
	}

}
