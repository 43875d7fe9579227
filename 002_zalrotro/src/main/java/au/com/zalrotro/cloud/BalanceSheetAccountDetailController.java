/*
 * Drives the balance-sheet account reconciliation screen, reusing the profit-and-loss account
 * detail controller's table, filters and selection totals. updateFilterReload fetches the
 * account's reconciliation lines for a date window, and updateFilter then narrows them in memory
 * by date, counterparty, provision and free text. The sign multiplier set in updateHeading feeds
 * both the reconciliation column display and the balancing journal amounts. The selected total is
 * compared with the typed statement balance to colour the total label and to gate
 * postStatementReconcilation. The split and reconcile actions post identifier lists to the server,
 * then clear the selection and reload.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumber;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public class BalanceSheetAccountDetailController extends ProfitAndLossAccountDetailController {
	
	/**
	 * Cells in this column hold an account identifier, which each render turns into the account's
	 * name.
	 */
	@FXML protected TableColumn accountNameColumn;
	/**
	 * Shows each line's reconciliation details text, extended with the reconciliation date and
	 * amount when both are known.
	 */
	@FXML protected TableColumn reconciliationDetailsAndAmountColumn;

	/**
	 * Statement balance typed by the user; it is compared with the selected total to the cent and
	 * becomes the balancing journal amount.
	 */
	@FXML protected ZalrotroLabelTwoDecimalNumber statement_balance;
	/**
	 * Optional text for the balancing journal lines; a blank value falls back to "Statement
	 * balance".
	 */
	@FXML protected ZalrotroLabelText statement_description;

	public BalanceSheetAccountDetailController(ApplicationController applicationController) {
		super(applicationController);	
	}

	@Override
	public void updateHeading() {
		if(this.account==null) {
			this.page_heading.setText("Account reconciliation");
			this.setZalrotroElementDescription("Account reconciliation");
		} else {
			this.page_heading.setText(this.account.getAccountName()+" - reconciliation");
			this.setZalrotroElementDescription(this.account.getAccountName()+" - reconciliation");

			String classification = this.account.getAccountClassificationReference();
			// Reset on every account change so a -1 from a previous income, liability or equity
			// account does not carry over; the multiplier flips signs in the reconciliation column
			// and in the balancing journal lines.
			this.multiplier = 1;
			if(classification!=null && (classification.equals("income")||classification.equals("netincome")||classification.equals("totalincome")||
					classification.equals("equity")||classification.equals("distribution")||
					classification.equals("liability")||classification.equals("totalliability")||classification.equals("totalequity")
					)) {
				// We want income, liabilities and equity to show positive so reverse.
				this.multiplier = -1;
			}
		}
	}
	
	/**
	 * Called from initialize after the superclass has set up the table; does nothing when the FXML
	 * has no such column.
	 */
	public void setupReconciliationDetailsColumn() { 
		if(this.reconciliationDetailsAndAmountColumn!=null) {
			this.reconciliationDetailsAndAmountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>() {
				@Override
				public TableCell call(final TableColumn<Transaction.TransactionTransactionLine, String> param) {
					final TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {
						@Override
						public void updateItem(String item, boolean empty) {
							super.updateItem(item, empty);
							setGraphic(null);
							if(empty) {
								setText(null);
							} else {
								boolean isset = false;
								if(item!=null && !item.isEmpty()) {
									// The row object is read from the table's items by the cell's
									// index, because the cell value holds only the details text.
									Transaction.TransactionTransactionLine ttl = getTableView().getItems().get(getIndex());
									if(ttl!=null) {
										LocalDate recdate =ttl.getReconciliationMaxDateAsDate();
										Double amount = ttl.getReconciliationAmount();
										if(recdate!=null && amount!=null) {
											
											// Amounts are flipped for sign-reversed accounts so
											// they match the heading's sign, e.g. a stored -150.5
											// on a liability is shown as 150.5 in two-decimal
											// form.
											if(multiplier < 0) {
												amount = -amount;
											}
											
											// Example: details "Deposit" with both a date and an
											// amount becomes "Deposit (date, amount)", using the
											// shared output date formatter and the two-decimal
											// formatter.
											item += " ("+ outputDateFormatter.format(recdate)+", "+ formatTwoDp.format(amount) +")";
											setText(item);
											isset = true;
										}
									}
								}

								// Rows without a date or an amount show the details text as it is.
								if(!isset) {
									setText(item);
								}
							}
						}
					};
					return cell;
				}
			});

		}
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb); // Need to add in the columns and listeners etc here
		
	    // Each render looks the account up through the application controller, so the column shows
	    // names while the cell value stays the identifier.
	    if(this.accountNameColumn!=null) {
	    	this.accountNameColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>() {
	    		@Override
	    		public TableCell call(final TableColumn<Transaction.TransactionTransactionLine, String> param) {
	    			final TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {

	    				@Override
	    				public void updateItem(String item, boolean empty) {
	    					super.updateItem(item, empty);
	    					setGraphic(null);
	    					if(empty) {
	    						setText(null);
	    					} else {
		    					boolean isset = false;
	    						if(item!=null) {
	    							try{
	    								Transaction ct = applicationController.getAccountTransaction(item);
	    								if(ct!=null){
	    									setText(ct.getAccountName());
	    									isset = true;
	    								}
	    							} catch(Exception e) {
	    								// A lookup failure is printed and the cell falls through
	    								// to the placeholder below.
	    								e.printStackTrace();
	    							}
		    					}
		    					
		    					if(!isset){
		    						// A null identifier or an account that cannot be found shows
		    						// the literal text "null".
		    						setText("null");
		    					}

	    					}
	    				}
	    			};
	    			return cell;
	    		}
	    	});
	    
	    }
	    
		this.setupReconciliationDetailsColumn();
		
		// Typing a statement balance recolours the total label at once, without waiting for the
		// selection to change.
		this.statement_balance.addTextChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable,String oldValue, String newValue) {
				updateTotalLabelStyle();
			}
		});

	}
	
	@FXML
	protected void backToBalanceSheet() {
		try {
			// Returns to the balance sheet with the current to date and counterparty filter; the
			// third argument is passed as null.
			this.applicationController.gotoBalanceSheet(
					this.filterToDate.getLocalDate(),
					this.filterCounterpartyIdentifier.getZalrotroElementValue(), 
					null);
	    } catch(Exception e) {
	    	e.printStackTrace();
			this.error_message.setText(e.getMessage());
			this.applicationController.setStatusBarMessage(e.getMessage());
	    }
	}	
	
	// Calculates the from date from displayMonths based on a max date.
	// If displayMonths is not set, the from date is maxDate plus 1.
	  
	protected LocalDate calcFromDate(LocalDate maxDate) {
		
		// A null max date yields a null from date, and the reload then passes null as its from
		// date.
		if(maxDate==null){
			return null;
		}
		
		// displayMonths is read as text; a blank or unparsable value counts as 0.
		String dmStr = this.displayMonths.getZalrotroElementValue();
		Integer dm = 0;
		
		if(dmStr!=null && !dmStr.isEmpty()) {
			try{
				dm = Integer.parseInt(dmStr);
			} catch(Exception e) {
				e.printStackTrace();
				dm = 0;
			}
		}

		// Worked cases: with a max date in March, 3 months gives the first of January, 1 gives the
		// first of March, and a negative count also gives the first of March because it skips the
		// dm > 1 branch.
		if(dm==null || dm == 0) {
			return maxDate.plusDays(1);
		} else {
			// find 1st day of the month of the max date
			LocalDate minDate = maxDate.withDayOfMonth(1);
			if(dm > 1) {
				// move back dm - 1 months (so if dm == 1 then don't move)
				return minDate.minusMonths(dm-1);
			} else {
				return minDate;
			}
		}
	}

	@FXML
	@Override
	protected void updateFilterReload() {
		// The account and its identifier must both be set before anything is queried; otherwise
		// the message goes to the page and the status bar and the table is left as it was.
		if(this.account==null) {
			this.error_message.setText("Error, account is not set.");
			this.applicationController.setStatusBarMessage("Error, account is not set.");
			return;
		}

		String ai = this.account.getAccountIdentifier();

		if(ai==null || ai.isEmpty()) {
				this.error_message.setText("Error, account identifier is not set.");
				this.applicationController.setStatusBarMessage("Error, account identifier is not set.");
				return;
		}
		
		
		
		String filterTextValue = null;
		if(this.filterText!=null) {
			filterTextValue = this.filterText.getText();
		}
		
		
		LocalDate toDateValue = null;

		// lastMaxDate is only updated when the date control exists; postStatementReconcilation
		// dates the balancing journal with it.
		if(this.filterToDate!=null) {
			toDateValue = this.filterToDate.getLocalDate();
			// store the max date for later use.
			this.lastMaxDate = toDateValue;
		}
		
		// The computed from date goes only to the server query below; updateFilter receives null
		// for it, so the in-memory predicate applies only the to date.
		LocalDate fromDateValue = this.calcFromDate(toDateValue); // calculate a min date from the max date.

		String ci = null;
		if(this.filterCounterpartyIdentifier!=null) {
			ci = this.filterCounterpartyIdentifier.getZalrotroElementValue();
		}
		
		String pi = null;
		if(this.filterProvisionIdentifier!=null) {
			pi = this.filterProvisionIdentifier.getZalrotroElementValue();
		}

		try {
			// Lines are fetched by account identifier with the date window, counterparty and
			// provision; the second argument is passed as null.
			List<Transaction.TransactionTransactionLine> ttl = this.applicationController.getTransactionLineListByAccountReconciliation(ai,
					null, fromDateValue, toDateValue, ci, pi);

			// The fetched list replaces the table's source list before the filter predicate is
			// reapplied.
			this.transactionLineObservableList = FXCollections.observableList(ttl);
			this.setTransactionObservableList(this.transactionLineObservableList);

			this.updateFilter(filterTextValue, null, toDateValue, ci, pi);
			
	    } catch(Exception e) {
	    	e.printStackTrace();
			this.error_message.setText(e.getMessage());
			this.applicationController.setStatusBarMessage(e.getMessage());
	    }
	}

	
	@Override
	protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate, String ci, String pi) {
		// A row is kept only if it passes each active filter in turn: date window, counterparty,
		// provision, then free text.
		filteredItems.setPredicate(ttl -> {
		
			LocalDate localDate = ttl.getTransactionDateAsDate();

			// With either bound set, rows without a transaction date are dropped; both bounds are
			// inclusive, since only isBefore and isAfter reject a row.
			if(fromDate !=null || toDate !=null){
				if(localDate==null) {
					return false;
				} else {
					if(fromDate !=null) {
						if(localDate.isBefore(fromDate)) {
							return false;
						}
					}
					if(toDate !=null) {
						if(localDate.isAfter(toDate)) {
							return false;
						}
					}
				}
			}

			// Counterparty and provision filters need an exact, case-sensitive identifier match; a
			// null or empty filter value is ignored.
			if(ci!=null && !ci.isEmpty()) {
				String ttlci = ttl.getCounterpartyIdentifier();
				if(ttlci==null || !ttlci.equals(ci)) {
					return false;
				}
			}

			if(pi!=null && !pi.isEmpty()) {
				String ttlpi = ttl.getProvisionIdentifier();
				if(ttlpi==null || !ttlpi.equals(pi)) {
					return false;
				}
			}

			// Free text matches case-insensitively against the line comment, counterparty legal
			// name, provision name, display-formatted date and reconciliation details, and the
			// first hit keeps the row; empty text keeps every row that passed the other filters.
			if (newValue != null && !newValue.isEmpty()) {
				String transactionComment = ttl.getTransactionCommentLineComment();
				
		    	if(transactionComment!=null && transactionComment.toLowerCase().contains(newValue.toLowerCase())){
		    		return true;
		    	}
		    	
				String cid = ttl.getCounterpartyIdentifier();
				if(cid!=null && !cid.isEmpty()) {
					try{
						// Counterparty and provision names are looked up for each row every time
						// the predicate runs; a failed lookup just moves on to the next field.
						Transaction ct = this.applicationController.getCounterpartyTransaction(cid);
						if(ct!=null){
							String cname = ct.getCounterpartyLegalName();
				    		if(cname!=null && !cname.isEmpty() && cname.toLowerCase().contains(newValue.toLowerCase())){
				    			return true;
				    		}
						}
					} catch(Exception e) {
					
					}
				}
	
				String pid = ttl.getProvisionIdentifier();
				if(pid!=null && !pid.isEmpty()) {
					try{
						Transaction pt = this.applicationController.getProvisionTransaction(pid);
						if(pt!=null){
							String pname = pt.getProvisionName();
							if(pname!=null && !pname.isEmpty() && pname.toLowerCase().contains(newValue.toLowerCase())) {
								return true;
							}
						}
					} catch(Exception e) {
						
					}
				}

				if(localDate!=null) {
					String formattedDate = displayDateFormatter.format(localDate);
					if(formattedDate!=null && !formattedDate.isEmpty() && formattedDate.toLowerCase().contains(newValue.toLowerCase())){
						return true;
					}
				}
				
				String recDet = ttl.getReconciliationDetailsAndAmount();
				if(recDet!=null && !recDet.isEmpty() && recDet.toLowerCase().contains(newValue.toLowerCase())){
					return true;
				}
		    	
				return false;
			} else {
				return true;
			}
		});
		
		// The total is recomputed after every predicate change so it follows the new filter.
		this.updateTotalAmount();
	}
	
	@Override
	protected void updateTotalLabel() {
		// With no total label, both the amount update and the styling are skipped.
		if(this.total_label==null) {
			return;
		}
		
		super.updateTotalLabel(); // updates the label amount
		this.updateTotalLabelStyle();
	}
	
	/**
	 * No style when nothing is selected or the balance is blank, "success" when the selected total
	 * equals the statement balance to the cent, otherwise "error"; both sides are scaled by 100
	 * and rounded, so 100.004 and 100.00 both give 10000 and match.
	 */
	protected void updateTotalLabelStyle() {
		if(this.totalSelectedCount==0) {
			this.total_label.getStyleClass().removeAll("success");
			this.total_label.getStyleClass().removeAll("error");
		} else {
			Double bb = this.statement_balance.getDouble();
			if(bb==null) {
				this.total_label.getStyleClass().removeAll("success");
				this.total_label.getStyleClass().removeAll("error");
			} else if(this.totalSelectedAmount != null && Math.round(bb * 100) == Math.round(this.totalSelectedAmount * 100)) {
				this.total_label.getStyleClass().removeAll("error");
				this.total_label.getStyleClass().add("success");
			} else {
				this.total_label.getStyleClass().removeAll("success");
				this.total_label.getStyleClass().add("error");

			}
		}
	}
	
	@FXML
	protected void splitSelectedTransactions() {
		try {
			boolean hasselected = false;
			StringBuilder trsb = new StringBuilder();
			for(Transaction.TransactionTransactionLine ttl : incomeAndExpenditure.getSelectionModel().getSelectedItems()) {
				String tn = ttl.getTransactionNumber();
				if(tn!=null && !tn.isEmpty()) {
					if(hasselected) {
						trsb.append(",");
					}

					String tln = ttl.getLineNumber();
					if(tln!=null && !tln.isEmpty()) {
						trsb.append(tn + "|" + tln);
					} else {
						trsb.append(tn);
					}
					
					hasselected = true;
				}
			}

			// Every error, including an empty selection or a non-OK result, ends in the catch,
			// which shows the message on the page and in the status bar.
			if(!hasselected) {
				throw new Exception("Error, no transactions selected.");
			}
			
			// The reply must carry the result code "OK"; any other code raises the reply's
			// description as the error message.
			ZalrotroResult gr = this.applicationController.sendSplit(trsb.toString());
			if(gr==null) {
				throw new Exception("Error, unable to read post split response");
			}
			
			String resultCode = gr.getResultCode();
			if(resultCode==null) {
				throw new Exception("Error, unable to read post split response code");
			}
			
			if(!resultCode.equals("OK")) {
				throw new Exception(gr.getResultDescription());
			}
			
			this.error_message.setText("Split saved");
			this.applicationController.setStatusBarMessage("Split saved");
			// After a successful post the selection is cleared and the lines are fetched again
			// with the current filters.
			this.clearSelection();
			this.updateFilterReload();

		} catch(Exception e) {
			e.printStackTrace();
			this.error_message.setText(e.getMessage());
			this.applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	@FXML
	protected void postReconcilation() {
		try {
			// Uses selectedRows rather than the table's selection model; each row's reconciliation
			// number is joined with commas, duplicates included.
			if(this.selectedRows==null || this.selectedRows.size() <= 0) {
				throw new Exception("Error, no transactions selected.");
			}
			
			StringBuilder rrsb = new StringBuilder();
			
			boolean hasselected = false;
			for(Transaction.TransactionTransactionLine rr : this.selectedRows){
				if(hasselected) {
					rrsb.append(",");
				}
				rrsb.append(rr.getReconciliationNumber());

				hasselected = true;
			}
			
			// Reply handling is the same as for a split: a missing reply, a missing code or a
			// non-OK code each raise an error.
			ZalrotroResult gr = this.applicationController.sendReconcile(rrsb.toString());
			if(gr==null) {
				throw new Exception("Error, unable to read post reconciliation response");
			}
			
			String resultCode = gr.getResultCode();
			if(resultCode==null) {
				throw new Exception("Error, unable to read post reconciliation response code");
			}
			
			if(!resultCode.equals("OK")) {
				throw new Exception(gr.getResultDescription());
			}
			
			this.error_message.setText("Reconciliation saved");
			this.applicationController.setStatusBarMessage("Reconciliation saved");

			// Clear the reconciliation inputs when done.
			this.statement_balance.setText(null);
			this.statement_description.setText(null);

			this.clearSelection();
			this.updateFilterReload();

		} catch(Exception e) {
			e.printStackTrace();
			this.error_message.setText(e.getMessage());
			this.applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
	@FXML
	protected void postStatementReconcilation() {
		try {
			if(this.selectedRows==null || this.selectedRows.size() <= 0) {
				throw new Exception("Error, no transactions selected.");
			}
			
			Double bb = this.statement_balance.getDouble();
			
			StringBuilder rrsb = new StringBuilder();
			
			boolean hasselected = false;
			// distinct reconciliation numbers of the selected lines.
			HashSet<String> recnos = new HashSet<String>();
			// Several selected lines can share one reconciliation number; the set sends each
			// number once, in the set's own iteration order.
			for(Transaction.TransactionTransactionLine rr : this.selectedRows){
				recnos.add(rr.getReconciliationNumber());
			}
			
			for(String recno : recnos){
				if(hasselected) {
					rrsb.append(",");
				}
				rrsb.append(recno);
				hasselected = true;
			}

			if(!hasselected) {
				throw new Exception("Error, no transactions selected.");
			}
			
			// The post is refused unless the selected total equals the entered balance to the
			// cent; a null or empty balance input always fails here.
			if(this.totalSelectedAmount==null || bb==null || Math.round(this.totalSelectedAmount * 100) != Math.round(bb * 100)) {
				throw new Exception("Error, selected transactions do not equal statement balance.");
			}

			if(this.account==null) {
				throw new Exception("Error, account is not set.");
			}
			
			String ai = this.account.getAccountIdentifier();
			if(ai==null || ai.isEmpty()) {
				throw new Exception("Error, account identifier is not set.");
			}
			
			
			// if the total reconciled so far is not zero then we need a 
			// reconciliation transaction balancing so that they add up to zero.
			if(!this.totalSelectedAmount.equals((double)0)) {
				// add the reconciliation transaction which we save and then add it to this reconciliation
				
				Transaction rect = this.applicationController.addTransaction();
				
				// The journal is dated with lastMaxDate, the to date of the last reload, in ISO
				// yyyy-MM-dd form.
				if(this.lastMaxDate==null) {
					throw new Exception("Error, no date set. Select a date first.");
				}
				
				rect.setTransactionDate(this.lastMaxDate.format(DateTimeFormatter.ISO_LOCAL_DATE));
				rect.setTransactionType("general_journal");
				rect.setTransactionStatus("posted");
				
				String desc = this.statement_description.getZalrotroElementValue();
				if(desc==null||desc.isEmpty()) {
					desc = "Statement balance";
				}

				TransactionLine tl = rect.addBlankTransactionLine();
				// The two lines post opposite amounts to the same account, so the journal nets to
				// zero there; e.g. a balance of 250 on a liability (multiplier -1) gives a Closing
				// line of 250 and a second line of -250.
				tl.setAmount(-bb * this.multiplier);

				tl.setLineComment("Closing: "+desc);
				tl.setAccountIdentifier(ai);
				
				// The statement amount will balance out all the other transactions.
				// Save the same amount to this account and it will balance up to zero for that account.
				
				tl = rect.addBlankTransactionLine();
				tl.setAmount(bb * this.multiplier);

				tl.setLineComment(desc);
				tl.setAccountIdentifier(ai);
				
				// Then save but read back the XBRL
				
				ZalrotroTrnXBRL gt = this.applicationController.saveTransactionGetXBRL(rect);
				Business sb = gt.getBusiness();
				if(sb==null) {
					throw new Exception("Error, unable to save statement balance.");
				}
				
				// The saved transaction is read back to get the server-assigned reconciliation
				// number of its first line; the Closing line was added first.
				Transaction saveT = sb.getTransaction(0);
				if(saveT==null) {
					throw new Exception("Error, unable to save statement balance transaction.");
				}
				
				TransactionLine saveTl = saveT.getFirstTransactionLine();
				if(saveTl==null) {
					throw new Exception("Error, unable to save statement balance transaction line.");
				}
				
				String stmrec = saveTl.getReconciliationNumber();
				if(stmrec==null||stmrec.isEmpty()) {
					throw new Exception("Error, unable to get reconciliation reference for saved statement balance.");
				}
				
				// We can now add it to the reconciliation request.
				rrsb.append(",");
				rrsb.append(stmrec);
			}
			
			// Reply checks and the reset afterwards match postReconcilation.
			ZalrotroResult gr = this.applicationController.sendReconcile(rrsb.toString());
			if(gr==null) {
				throw new Exception("Error, unable to read post reconciliation response");
			}
			
			String resultCode = gr.getResultCode();
			if(resultCode==null) {
				throw new Exception("Error, unable to read post reconciliation response code");
			}
			
			if(!resultCode.equals("OK")) {
				throw new Exception(gr.getResultDescription());
			}
			
			this.error_message.setText("Reconciliation saved");
			this.applicationController.setStatusBarMessage("Reconciliation saved");

			// Clear the reconciliation inputs when done.
			this.statement_balance.setText(null);
			this.statement_description.setText(null);

			this.clearSelection();
			this.updateFilterReload();

		} catch(Exception e) {
			e.printStackTrace();
			this.error_message.setText(e.getMessage());
			this.applicationController.setStatusBarMessage(e.getMessage());
		}
	}
	
}
