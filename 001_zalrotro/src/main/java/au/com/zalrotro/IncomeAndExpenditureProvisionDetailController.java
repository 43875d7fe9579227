/*
 * Shows the transaction lines posted to one provision on the inherited account detail screen, and
 * can write them to a PDF report. setTransactionLineList looks up the provision, sets the heading
 * and a sign multiplier from the provision's classification, wraps the lines for the inherited
 * filter and refreshes the table. updateTotalAmount applies that multiplier to the summed debit
 * values of the filtered lines. The extra account column and buildPDF both turn account and
 * counterparty identifiers into names through the application controller, and buildPDF registers
 * this controller as the wrapper's add-page callback.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

import java.net.URL;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Lists the transaction lines posted to one provision, reusing the account detail screen and
 * adding an account column that resolves each line's account identifier to an account name.
 */
public class IncomeAndExpenditureProvisionDetailController extends IncomeAndExpenditureAccountDetailController {
	/**
	 * Injected from the FXML; initialize checks it for null before installing the cell factory.
	 */
	@FXML private TableColumn                                  accountNameColumn;
	/**
	 * Set by the most recent setTransactionLineList call, and null when the identifier was blank
	 * or had no matching provision transaction.
	 */
	private Provision provision;
	
	public IncomeAndExpenditureProvisionDetailController(ApplicationController  applicationController) {
		super(applicationController);
	}
	
	@Override
    public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);
		
		if (accountNameColumn != null) {
			// Each cell finds its account name from the row's account identifier at render time,
			// so a name that changes in the application controller appears after the table is
			// refreshed.
			accountNameColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Account>, TableCell<Transaction.TransactionTransactionLine, Account>>() {
				public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Account> param) {
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {

						public void updateItem(String item, boolean empty) {
							// super.updateItem is called first so the cell keeps its empty state,
							// and the graphic is cleared because cells are reused across rows.
							super.updateItem(item, empty);
							setGraphic(null);
							
							if (empty) {
								setText(null);
							} else {
								// The row is read straight from the table's items by index, so the
								// cell's own item value is ignored and the text always comes from
								// the line's account identifier.
								Transaction.TransactionTransactionLine ttl = getTableView().getItems().get(getIndex());
								
								String id = ttl.getAccountIdentifier();
								
								// The text becomes "null" if the identifier is null, no account
								// transaction matches, or the lookup throws.
								boolean isset = false;
								
								if (id != null) {
									try {
										Transaction ct = applicationController.getAccountTransaction(id);
										
										if (ct != null) {
											setText(ct.getAccountName());
											isset = true;
										}
									} catch (Exception e) {
										// A failed lookup is only printed, and the row is still
										// rendered.
										e.printStackTrace();
									}
								}
								
								if (!isset) {
									setText("null");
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
	public void setTransactionLineList(String provisionIdentifier, List<Transaction.TransactionTransactionLine> transactionLines) throws Exception {
		// Cleared first so a blank or unknown identifier falls back to the generic heading rather
		// than keeping the previous provision, and so a sign flip from an earlier credit-side
		// provision does not carry over.
		provision = null;
		multiplier = 1;
		
		// Only a non-empty identifier is looked up; a null or empty one leaves provision null.
		if ((provisionIdentifier != null) && (!provisionIdentifier.isEmpty())) {
			Transaction t = applicationController.getProvisionTransaction(provisionIdentifier);
			
			if (t != null) {
				provision = t.getProvision();
			}
		}
		
		if (provision == null) {
			page_heading.setText("Income and expenditure tax transaction listing");
			setZalrotroElementDescription("Income and expenditure tax transaction listing");
		} else {
			page_heading.setText(provision.getProvisionName() + " - transaction listing");
			setZalrotroElementDescription(provision.getProvisionName() + " - transaction listing");
			
			String classification = provision.getProvisionClassificationReference();
			
			// Matching uses exact, case-sensitive strings. For a listed classification the
			// multiplier becomes -1, so debit amounts summing to -500.0 show in the totals label
			// as 500.0.
			if (classification != null) {
				if ((classification.equals("income")) ||
					(classification.equals("netincome")) ||
					(classification.equals("totalincome")) ||
					(classification.equals("equity")) ||
					(classification.equals("distribution")) ||
					(classification.equals("totalequity"))) {
					multiplier = -1;
				}
			}
		}
		
		// A null list empties the table and returns early, so the filter and totals are not
		// recomputed.
		if (transactionLines == null) {
			incomeAndExpenditure.setItems(null);
			return;
		}
		
		// FXCollections.observableList is backed by the caller's list, so changes made through it
		// also change that list.
		transactionLineObservableList = FXCollections.observableList(transactionLines);
		
		setTransactionObservableList(transactionLineObservableList);
		
		updateFilter();
		
		// Forces existing cells to run updateItem again, so the account names are looked up again
		// for the new rows.
		incomeAndExpenditure.refresh();
	}

	@Override
	protected void updateTotalAmount() {
		// Sums the debit-side values over the filtered rows only and applies the sign afterwards.
		// Net is gross minus tax: a gross of 110.0 and a tax of 10.0 give a net of 100.0, and with
		// multiplier -1 the gross and tax become -110.0 and -10.0 before the subtraction.
		Double totalAmount = 0.0;
		Double totalProvisionAmount = 0.0;
		Double totalQuantity = 0.0;
		
		for (Transaction.TransactionTransactionLine ttl: filteredItems) {
			totalAmount = totalAmount + ttl.getDebitAmount();
			totalProvisionAmount = totalProvisionAmount + ttl.getDebitProvisionAmount();
			totalQuantity = totalQuantity + ttl.getDebitQuantity();
		}
		
		totalAmount         = multiplier * totalAmount;        
		totalProvisionAmount = multiplier * totalProvisionAmount;
		totalQuantity        = multiplier * totalQuantity;       

		total_label.setText("Total displayed tax amount: " + amountFormat.format(totalProvisionAmount) + ", total gross: " + amountFormat.format(totalAmount) + ", net amount: " + amountFormat.format(totalAmount - totalProvisionAmount) +", total quantity " + quantityFormat.format(totalQuantity));
	}
	
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
		// Builds the report from filteredItems, so it contains only the rows the current filter
		// shows.
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		
		gpw.addPDPageLandscape();

		// Columns 0 and 1 each span the full 266 mm from 20 mm. Data columns 2 to 9 run left to
		// right: 20+24=44, 44+40=84, and so on to 206+20=226. Column 9 starts at 228 and ends at
		// 228+58=286, the same right edge as 20+266.
		gpw.setColumns(10);

		gpw.setColumnLeftPosAndWidthMM( 0,  20.0,  266.0);  // heading       
		gpw.setColumnLeftPosAndWidthMM( 1,  20.0,  266.0);  // filter    
		gpw.setColumnLeftPosAndWidthMM( 2,  20.0,   24.0);  // date       
		gpw.setColumnLeftPosAndWidthMM( 3,  44.0,   40.0);  // counterparty name
		gpw.setColumnLeftPosAndWidthMM( 4,  84.0,   50.0);  // comment        
		gpw.setColumnLeftPosAndWidthMM( 5, 134.0,   26.0);  // provision amount
		gpw.setColumnLeftPosAndWidthMM( 6, 160.0,   20.0);  // quantity
		gpw.setColumnLeftPosAndWidthMM( 7, 180.0,   26.0);  // amount
		gpw.setColumnLeftPosAndWidthMM( 8, 206.0,   20.0);  // net amount
		gpw.setColumnLeftPosAndWidthMM( 9, 228.0,   58.0);  // account
		
		gpw.setColumnFont(0, gpw.muliBoldFont);	
		gpw.setColumnFont(1, gpw.muliLightFont);	
		gpw.setColumnFont(2, gpw.muliLightFont);	
		gpw.setColumnFont(3, gpw.muliLightFont);	
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
		gpw.setColumnFont(7, gpw.muliLightFont);
		gpw.setColumnFont(8, gpw.muliLightFont);
		gpw.setColumnFont(9, gpw.muliLightFont);
		
		// The heading uses the size of the on-screen heading label; later rows use the
		// application's current font size.
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
	
		gpw.prepareString(0, page_heading.getText(), true, fontSize);
		
		gpw.drawStrings(10.0D);
		
	    fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
	    
	    // A filter line is written only when the filter widget exists and holds a non-empty value.
	    if (filterText != null) {
	    	String filterTextValue = filterText.getZalrotroElementValue();
	    	
	    	if ((filterTextValue != null) && (!filterTextValue.isEmpty())) {
	    		gpw.prepareString(1, "Filter: " + filterTextValue, true, fontSize);
	    		
	    		gpw.drawStrings(10.0D);
	    	}
	    }
	    
	    drawPDFColumnHeadings(gpw);
	    
	    // Registered after the first headings are drawn, so pages added while rows are written go
	    // through this controller.
	    gpw.setAddPageCallback(this);
	    
	    Double totalAmount         = 0.0;
	    Double totalNetAmount      = 0.0;
	    Double totalProvisionAmount = 0.0;
	    Double totalQuantity       = 0.0;
	    Double amt;
	    Double qty;
	    LocalDate d;
	    String id;
	    
	    // The PDF totals add each line's own provision, quantity, amount and net amount values as
	    // returned, with no multiplier. Null values are skipped in both the cell and the total.
	    for (Transaction.TransactionTransactionLine ttl: filteredItems) {          
			d = ttl.getTransactionDateAsDate();
									                
			// A null date leaves the date cell empty for that row.
			if (d != null) {
				gpw.prepareString(2, displayDateFormatter.format(d), true, fontSize);
			}
			
			id = ttl.getCounterpartyIdentifier();
			
			// A missing or failed counterparty lookup leaves column 3 blank. The exception is
			// printed and the row is still written.
			if ((id != null) && (!id.isEmpty())) {
				try {
					Transaction ct = applicationController.getCounterpartyTransaction(id);
					
					if (ct != null) {
						gpw.prepareString(3, ct.getCounterpartyLegalName(), true, fontSize);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			gpw.prepareString(4, ttl.getTransactionComment(), true, fontSize);
			
			amt = ttl.getProvisionAmount();
			
			if (amt != null) {
				totalProvisionAmount = totalProvisionAmount + amt;
				
				gpw.prepareString(5, amountFormat.format(amt), true, fontSize, "right");
			}

			qty = ttl.getQuantity();
				
			if (qty != null) {
				totalQuantity = totalQuantity + qty;
					
				gpw.prepareString(6, quantityFormat.format(qty), true, fontSize, "right");
			}
							 
			amt = ttl.getAmount();
			
			if (amt != null) {
				totalAmount = totalAmount + amt;
				
				gpw.prepareString(7, amountFormat.format(amt), true, fontSize, "right");
			}
			
			amt = ttl.getNetAmount();
			
			if (amt != null) {
				totalNetAmount = totalNetAmount + amt;
				
				gpw.prepareString(8, amountFormat.format(amt), true, fontSize, "right");
			}
							        		 
			// The account name is looked up the same way as in the table's cell factory, but a
			// failure leaves the cell blank instead of writing "null".
			id = ttl.getAccountIdentifier();
			
			if ((id != null) && (!id.isEmpty())) {
				try {
					Transaction at = applicationController.getAccountTransaction(id);
					
					if (at != null) {
						gpw.prepareString(9, at.getAccountName(), true, fontSize);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
					
			// Each row is drawn with 2.0, compared with 10.0 after the heading and filter lines.
			gpw.drawStrings(2.0D);
		}
		
		// totals
		
	    gpw.setColumnFont(2, gpw.muliBoldFont);	
	    // The totals row uses bold in the date and numeric columns. These fonts are not reset
	    // afterwards because only the footer follows.
	    gpw.setColumnFont(5, gpw.muliBoldFont);	
	    gpw.setColumnFont(6, gpw.muliBoldFont);	
	    gpw.setColumnFont(7, gpw.muliBoldFont);	
	    gpw.setColumnFont(8, gpw.muliBoldFont);	
	    
		gpw.prepareString(2, "Totals", true, fontSize);
		gpw.prepareString(5, amountFormat.format(totalProvisionAmount), true, fontSize, "right");
		gpw.prepareString(6, quantityFormat.format(totalQuantity), true, fontSize, "right");
		gpw.prepareString(7, amountFormat.format(totalAmount), true, fontSize, "right");
		gpw.prepareString(8, amountFormat.format(totalNetAmount), true, fontSize, "right");
    
		gpw.drawStrings();
		
		// The caller receives the wrapper with the footer already added.
		gpw.addFooter();
	        	        					
		return gpw;
	}
	
	/**
	 * Writes the table's own column header texts in bold, then sets the columns back to light so
	 * that the rows drawn afterwards are not bold.
	 */
	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);
		gpw.setColumnFont(7, gpw.muliBoldFont);
		gpw.setColumnFont(8, gpw.muliBoldFont);
		gpw.setColumnFont(9, gpw.muliBoldFont);
        
		// Uses the same size as the data rows, not the heading size.
		Double fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
		
		gpw.prepareString(2, dateColumn.getText(), true, fontSize);
		gpw.prepareString(3, counterpartyNameColumn.getText(), true, fontSize);
		gpw.prepareString(4, detailCommentColumn.getText(), true, fontSize);
		gpw.prepareString(5, provisionAmountColumn.getText(), true, fontSize, "right");
		gpw.prepareString(6, quantityColumn.getText(), true, fontSize, "right");
		gpw.prepareString(7, amountColumn.getText(), true, fontSize, "right");
	    gpw.prepareString(8, netAmountColumn.getText(), true, fontSize, "right");
	    gpw.prepareString(9, accountNameColumn.getText(), true, fontSize);

		gpw.drawStrings(2.0D);
		
		gpw.setColumnFont(2, gpw.muliLightFont);	
		gpw.setColumnFont(3, gpw.muliLightFont);	
		gpw.setColumnFont(4, gpw.muliLightFont);	
		gpw.setColumnFont(5, gpw.muliLightFont);	
		gpw.setColumnFont(6, gpw.muliLightFont);	
		gpw.setColumnFont(7, gpw.muliLightFont);	
		gpw.setColumnFont(8, gpw.muliLightFont);	
		gpw.setColumnFont(9, gpw.muliLightFont);	
	}
}
