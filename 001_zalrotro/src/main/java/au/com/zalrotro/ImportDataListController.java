/*
 * Drives a JavaFX page that lists every line of the imported transactions, edits one transaction
 * in a side form, and runs bulk actions on the selected rows. Each table cell shows the line's own
 * stored value when there is one, and otherwise the raw imported value with an "(I)" prefix. The
 * setCounterpartyTransactionList, setProvisionList and setAccountList methods build lower-cased
 * lookup maps, and generateTransactionValues later uses those maps to turn imported text into
 * account, provision and counterparty identifiers. The transaction field is shared by every edit,
 * post and cancel path as the transaction currently in the form.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.ImportData;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.Transaction.TransactionTransactionLine;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.util.Callback;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Extends the shared transaction-line table controller, which supplies the table, its date,
 * counterparty, amount and tax columns, the message labels, the number formats, the document
 * builder and lastLocalDate used throughout this class.
 */
public class ImportDataListController extends TransactionTransactionLineTableController {
	// ------------------------------------------------------------ FXML Fields

	@FXML protected ZalrotroLabelText			filterText;	
	/**
	 * The two date filters bound the first import date of each transaction, and both bounds are
	 * inclusive; either one may be left empty.
	 */
	@FXML protected ZalrotroLabelDate 		filterFromDate;
	@FXML protected ZalrotroLabelDate			filterToDate;		

	/**
	 * The four combos below supply the values that applySelectedOptions writes onto every selected
	 * line; an empty choice leaves that field untouched.
	 */
	@FXML protected ZalrotroLabelCounterpartyCombo	counterpartyIdentifier;
	@FXML protected ZalrotroLabelAccountCombo			accountIdentifier;
	@FXML protected ZalrotroLabelProvisionCombo		provisionIdentifier;
	/**
	 * Its value "false" turns off provision calculation, "true" recalculates every line that has a
	 * provision, and any other value fills only blank provision amounts.
	 */
	@FXML protected ZalrotroLabelBlankNoYesCombo		calculateProvisionAmounts;
	
	@FXML protected ZalrotroLabelTransactionTypeCombo	transactionTypeCombo;
	/**
	 * When this is "true", changing the transaction type across the income and expense groups
	 * flips the sign of each line amount.
	 */
	@FXML protected ZalrotroLabelBlankNoYesCombo 		reverseAmountCombo;
	
	/**
	 * The FXML may leave these columns out, so initialize and the PDF headings check or use them
	 * only where they are injected.
	 */
	@FXML protected TableColumn transactionCommentColumn;
	@FXML protected TableColumn transactionTypeColumn;
	@FXML protected TableColumn	lineCommentColumn;
	@FXML protected TableColumn quantityColumn;
	@FXML protected TableColumn	accountColumn;
	@FXML protected TableColumn	provisionColumn;
	
	// ------------------------------------------------------ Instance variables
	
	private ZalrotroTrnXBRL							importDataZalrotroTrnXBRL = null;	
	/**
	 * Holds one entry per transaction line across all imported transactions; it is rebuilt from
	 * scratch on every refreshTable.
	 */
	protected ObservableList<TransactionTransactionLine> importDataTransactionLineObservableList = null;
	/**
	 * Its predicate is replaced by updateFilter, and updateTotalAmount sums only the lines it
	 * currently lets through.
	 */
	protected FilteredList<TransactionTransactionLine> filteredItems = null;
	protected String pattern = "dd MMM yyyy";
	/**
	 * Formats dates as day, abbreviated month and four-digit year, so the filter text can match
	 * the same form that the table shows.
	 */
	protected DateTimeFormatter displayDateFormatter;
	private HashMap<String, Double> importDataIdentifierAmounts;

	/**
	 * The side form for editing a single transaction; validation and saving read its fields rather
	 * than the stored transaction.
	 */
	@FXML protected TransactionEditShortFormVBox	transactionEditFormVBox;

	/**
	 * A null value means the form holds a new transaction, and postTransactionE then creates one
	 * before it saves.
	 */
	protected Transaction						transaction	= null;		// Transaction being edited

	/**
	 * The counterparty maps are rebuilt on each setCounterpartyTransactionList call; name and
	 * reference keys are lower-cased, and a duplicate key keeps the last counterparty put.
	 */
	private	HashMap<String,Counterparty>			identifierCounterparty;
	private	HashMap<String,Counterparty>			legalNameCounterparty;
	private	HashMap<String,Counterparty>			tradingNameCounterparty;
	private	HashMap<String,Counterparty>			paymentReferenceCounterparty;
	/**
	 * Provision and account maps follow the same rules and are rebuilt by setProvisionList and
	 * setAccountList respectively.
	 */
	private	HashMap<String,Provision>				identifierProvision;
	private	HashMap<String,Provision>				nameProvision;
	private	HashMap<String,Account>					identifierAccount;
	private	HashMap<String,Account>					nameAccount;

	// ------------------------------------------------------------ Constructors
	
	public ImportDataListController(final ApplicationController xbrlFileController) {
		super(xbrlFileController);
		// The formatter is built here and built again in initialize, so it is ready before FXML
		// injection as well as after it.
		displayDateFormatter = DateTimeFormatter.ofPattern(pattern);	
	}

	/**
	 * Installs a row factory for double-click handling and a selection listener that loads the
	 * selected line's transaction into the side form.
	 */
	@Override
	protected void setupActionColumn() {
		transactionTransactionLineTable.setRowFactory(tv -> {
			final TableRow<TransactionTransactionLine> row = new TableRow<>();
			row.setOnMouseClicked(event -> {		    
				// Only a double click acts, so a single click is left to the selection listener
				// below.
				if (event.getClickCount() == 2) {
					if (!row.isEmpty()) {				
						TransactionTransactionLine ttl = row.getItem();
						if (ttl!=null) {
							try {
								String batchIdentifier = ttl.getBatchIdentifier();
								// A line that belongs to a batch cannot be edited here, and the
								// form is left as it was.
								if (batchIdentifier!=null&&!batchIdentifier.isEmpty()) {
									error_message.setText("Error, cannot edit batch transaction on import data page.");
									xbrlFileController.setStatusBarMessage("Error, cannot edit batch transaction on import data page.");							
								}
								else {
									// A line that carries import data opens the import-data
									// transactions page and passes the whole backing list along
									// with the clicked transaction; a line without import data
									// loads into the side form instead.
									ImportData importData = ttl.getImportData();
									if (importData!=null) {
										error_message.setText(null);
										xbrlFileController.setStatusBarMessage(null);							
										xbrlFileController.gotoImportDataTransactionsE(null,importDataTransactionLineObservableList,ttl.getTransaction());
									}
									else {
										error_message.setText(null);
										xbrlFileController.setStatusBarMessage(null);
										loadTransaction(ttl.getTransaction());
									}
								}
							} catch (Exception e) {	
								e.printStackTrace();
								error_message.setText("Error, could not go to transaction edit page.");
								xbrlFileController.setStatusBarMessage("Error, could not go to transaction edit page.");
							}
						}
						else {
							error_message.setText("Error, could not get transaction.");
							xbrlFileController.setStatusBarMessage("Error, could not get transaction.");
						}
					}
					else {
						// Double-clicking an empty row below the data clears the form and starts a
						// new transaction.
						clearTransaction();
					}
				}
			});
			return row;
		});
		transactionTransactionLineTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TransactionTransactionLine>() {
			@Override
			public void changed(ObservableValue<? extends TransactionTransactionLine> observable,			
					TransactionTransactionLine oldValue, final TransactionTransactionLine newValue) {
				// Nothing is reloaded when the newly selected line belongs to the transaction
				// already in the form, so moving between lines of one transaction keeps any
				// unsaved edits.
				if(newValue!=null&&newValue.getTransaction()!=null&&newValue.getTransaction()!=transaction) {
					error_message.setText("Loading...");
					// A short-lived thread waits 100 ms and then hands the load back to the FX
					// application thread through Platform.runLater, so "Loading..." is set before
					// the load itself runs.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
								Platform.runLater(()-> {
									loadTransaction(newValue.getTransaction());
								});
							}
							catch (Exception e) { 
								e.printStackTrace();
							}
						}
					}).start();				
				}
			}
		});
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			// The document builder is namespace-aware because the save paths build XBRL
			// transaction parts with it; a failure here leaves it unset and is only reported.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
		// The form starts on today's date, and lastLocalDate keeps that date for clearTransaction
		// to reuse.
		if (transactionEditFormVBox!=null) {
			lastLocalDate = LocalDate.now();	
			transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);	
		}
		// Row and selection handlers must be installed before the table gets any items, which
		// happens later in setImportDataTransactions.
		setupActionColumn();
		if (transactionCounterpartyColumn != null) {
			// Each custom cell ignores the column's own item value and reads the whole row object
			// from the table's item list at its index, so the helper can fall back to import data.
			// The other columns below follow the same pattern.
			transactionCounterpartyColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, String>, TableCell<TransactionTransactionLine, String>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, String> param) {
					final TableCell<TransactionTransactionLine, String> cell = new TableCell<TransactionTransactionLine, String>() {
					    @Override
					    public void updateItem(String item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getCounterpartyColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (transactionCommentColumn != null) {
			transactionCommentColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, String>, TableCell<TransactionTransactionLine, String>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, String> param) {
					final TableCell<TransactionTransactionLine, String> cell = new TableCell<TransactionTransactionLine, String>() {
					    @Override
					    public void updateItem(String item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getCommentColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (transactionDateColumn != null) {
			transactionDateColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, LocalDate>, TableCell<TransactionTransactionLine, LocalDate>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, LocalDate> param) {
					final TableCell<TransactionTransactionLine, LocalDate> cell = new TableCell<TransactionTransactionLine, LocalDate>() {
					    @Override
					    public void updateItem(LocalDate item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getTransactionDateColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (amountColumn != null) {
			amountColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, Double>, TableCell<TransactionTransactionLine, Double>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, Double> param) {
					final TableCell<TransactionTransactionLine, Double> cell = new TableCell<TransactionTransactionLine, Double>() {
					    @Override
					    public void updateItem(Double item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getAmountColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (taxAmountColumn != null) {
			taxAmountColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, Double>, TableCell<TransactionTransactionLine, Double>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, Double> param) {
					final TableCell<TransactionTransactionLine, Double> cell = new TableCell<TransactionTransactionLine, Double>() {
					    @Override
					    public void updateItem(Double item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	// The tax column shows the provision amount, falling back to the
					        	// imported provision amount.
					        	setText(getProvisionAmountColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (quantityColumn != null) {
			quantityColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, Double>, TableCell<TransactionTransactionLine, Double>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, Double> param) {
					final TableCell<TransactionTransactionLine, Double> cell = new TableCell<TransactionTransactionLine, Double>() {
					    @Override
					    public void updateItem(Double item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getQuantityColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (accountColumn != null) {
			accountColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, String>, TableCell<TransactionTransactionLine, String>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, String> param) {
					final TableCell<TransactionTransactionLine, String> cell = new TableCell<TransactionTransactionLine, String>() {
					    @Override
					    public void updateItem(String item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getAccountColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}
		if (provisionColumn != null) {
			provisionColumn.setCellFactory(new Callback<TableColumn<TransactionTransactionLine, String>, TableCell<TransactionTransactionLine, String>> () {
				@Override
				public TableCell call( TableColumn<TransactionTransactionLine, String> param) {
					final TableCell<TransactionTransactionLine, String> cell = new TableCell<TransactionTransactionLine, String>() {
					    @Override
					    public void updateItem(String item, boolean empty) {
					        super.updateItem(item, empty);
					        setGraphic(null);
					        if (empty) {
					            setText(null);
					        } else {
					        	setText(getProvisionColumnValue(getTableView().getItems().get(getIndex())));
					        }
					    }
					};
					return cell;
				}
			});
		}

		// Multiple selection is what lets the delete, generate, apply and post actions work on
		// many lines at once.
		transactionTransactionLineTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		ArrayList<Pair<String,String>> pairs = new ArrayList<>();
		// The blank first pair lets the form's type choice be left empty; the others are the six
		// types this page offers.
		pairs.add(new Pair<String,String>("",""));
		pairs.add(new Pair<String,String>("sales_invoice","Sales invoice"));
		pairs.add(new Pair<String,String>("sales_credit","Sales credit"));
		pairs.add(new Pair<String,String>("cash_received","Cash received"));
		pairs.add(new Pair<String,String>("purchase_invoice","Purchase invoice"));
		pairs.add(new Pair<String,String>("purchase_credit","Purchase credit"));
		pairs.add(new Pair<String,String>("cash_payment","Cash payment"));
		
		transactionEditFormVBox.setTransactionTypeVisibleOptions(pairs,true,null);
	}

	/**
	 * Shows the counterparty's legal name when the transaction has a known counterparty
	 * identifier, or the raw identifier when no counterparty record is found. If the lookup
	 * throws, it falls through to the imported counterparty text with an "(I)" prefix, and it
	 * returns null when there is neither.
	 */
	public String getCounterpartyColumnValue(TransactionTransactionLine ttl) {
		Transaction t = ttl.getTransaction();
		String counterpartyIdentifier = t.getCounterpartyIdentifier();
		if (counterpartyIdentifier!=null&&!counterpartyIdentifier.isEmpty()) {
			try {
				Transaction ct = xbrlFileController.getCounterpartyTransaction(counterpartyIdentifier);
				if (ct==null) return counterpartyIdentifier;
				return ct.getCounterpartyLegalName();
			}
			catch (Exception e) {
				// Do nothing and continue
			}
		}
		String importCounterparty = t.getFirstImportDataCounterparty();		
		if (importCounterparty!=null&&!importCounterparty.isEmpty()) {
			return "(I) "+importCounterparty;
		}
		else return null;
	}
	
	/**
	 * Prefers the transaction's own comment, otherwise uses the first imported comment with "(I)";
	 * null or empty values count as absent at both steps.
	 */
	public String getCommentColumnValue(TransactionTransactionLine ttl) {
		Transaction t = ttl.getTransaction();
		String comment = t.getTransactionComment();
		if (comment!=null&&!comment.isEmpty()) return comment;
		comment = t.getFirstImportDataComment();
		if (comment!=null&&!comment.isEmpty()) {
			return "(I) "+comment;
		}
		else return null;
	}

	/**
	 * Uses the stored transaction date, otherwise the first imported date marked "(I)", both in
	 * the display format.
	 */
	public String getTransactionDateColumnValue(TransactionTransactionLine ttl) {
		Transaction t = ttl.getTransaction();
		LocalDate ld = t.getTransactionDateAsDate();
		if (ld!=null) return displayDateFormatter.format(ld);
		ld = t.getFirstImportDataDateAsDate();
		if (ld!=null) {
			return "(I) "+displayDateFormatter.format(ld);
		}
		else return null;
	}
	
	/**
	 * Works per line rather than per transaction: the stored amount wins, then the imported
	 * amount; a stored amount of zero still wins over the import.
	 */
	public String getAmountColumnValue(TransactionTransactionLine ttl) {
		Double amount = ttl.getAmount();
		if (amount!=null) {
			return amountFormat.format(amount);
		}
		amount = ttl.getImportDataAmount();
		if (amount!=null) {
			return "(I) "+amountFormat.format(amount);
		}
		else return null;
	}
	
	/**
	 * Same fallback as the amount column, for the provision amount.
	 */
	public String getProvisionAmountColumnValue(TransactionTransactionLine ttl) {
		Double amount = ttl.getProvisionAmount();
		if (amount!=null) {
			return amountFormat.format(amount);
		}
		amount = ttl.getImportDataProvisionAmount();
		if (amount!=null) {
			return "(I) "+amountFormat.format(amount);
		}
		else return null;
	}
	
	/**
	 * Same fallback for quantity, formatted with the quantity format rather than the amount
	 * format.
	 */
	public String getQuantityColumnValue(TransactionTransactionLine ttl) {
		Double quantity = ttl.getQuantity();
		if (quantity!=null) {
			return quantityFormat.format(quantity);
		}
		quantity = ttl.getImportDataQuantity();
		if (quantity!=null) {
			return "(I) "+quantityFormat.format(quantity);
		}
		else return null;
	}
	
	/**
	 * Shows the account name for a stored identifier, the raw identifier if no account record is
	 * found or the lookup throws, and otherwise the imported account text marked "(I)".
	 */
	public String getAccountColumnValue(TransactionTransactionLine ttl) {		
		String accountIdentifier = null;
		accountIdentifier = ttl.getAccountIdentifier();
		if (accountIdentifier!=null&&!accountIdentifier.isEmpty()) {
			try {
				Transaction ct = xbrlFileController.getAccountTransaction(accountIdentifier);
				if (ct==null) return accountIdentifier;
				return ct.getAccountName();
			}
			catch (Exception e) {
				return accountIdentifier;
			}
		}
		String accountStr = ttl.getImportDataAccount();		
		if (accountStr!=null&&!accountStr.isEmpty()) {
			return "(I) "+accountStr;
		}
		else return null;
	}
	
	/**
	 * Same three-step fallback as the account column, using provision names.
	 */
	public String getProvisionColumnValue(TransactionTransactionLine ttl) {
		String provisionIdentifier = null;
		provisionIdentifier = ttl.getProvisionIdentifier();
		if (provisionIdentifier!=null&&!provisionIdentifier.isEmpty()) {
			try {
				Transaction ct = xbrlFileController.getProvisionTransaction(provisionIdentifier);
				if (ct==null) return provisionIdentifier;
				return ct.getProvisionName();
			}
			catch (Exception e) {
				return provisionIdentifier;
			}
		}
		String provisionStr = ttl.getImportDataProvision();		
		if (provisionStr!=null&&!provisionStr.isEmpty()) {
			return "(I) "+provisionStr;
		}
		else return null;
	}
	
	/**
	 * Rebuilds the transaction from the form: it serialises the form into a fresh document and
	 * overwrites the stored transaction from its root element, then applies defaults and saves
	 * through the import-data store.
	 */
	private void saveImportDataTransactionFromVBox() throws Exception {
		Document resultDoc = dBuilder.newDocument();
		transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc,null);	
		transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
		setImportDataTransactionDefaults();
		xbrlFileController.saveImportData(transaction);		
	}
	
	/**
	 * Only a null type gets the cash_payment default; an empty string is kept as it is.
	 */
	public void setImportDataTransactionDefaults() throws Exception {
		if (transaction==null) return;		
		String tt = transaction.getTransactionType();
		if (tt==null) {
			transaction.setTransactionType("cash_payment");
		}
	}
	
	/**
	 * Checks in a fixed order and throws on the first failure: form present, date set,
	 * counterparty chosen, then every line has an account.
	 */
	protected void validateImportDataTransaction() throws Exception {
		if (transactionEditFormVBox==null) {						
			throw new Exception("Error, no transaction edit form found");
		}
		LocalDate ld = transactionEditFormVBox.getTransactionLocalDate();
		if (ld==null) {
			throw new Exception("Error, a transaction date is blank or incorrect");
		}
		final String counterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();				
		if (counterpartyIdentifier==null||counterpartyIdentifier.isEmpty()) {
			throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");					
		}	
		if (!transactionEditFormVBox.allLinesHaveAccount()) {
			throw new Exception("Error, a transaction line is missing an account");
		}
	}
	
	/**
	 * Validation runs before the status is set to posted, so a failed check leaves the stored
	 * status unchanged.
	 */
	@FXML
	private void saveImportDataTransactionE() throws Exception {
		validateImportDataTransaction();
		if (transaction==null) throw new Exception("Error, transaction is null");
		transaction.setTransactionStatus("posted");
		saveImportDataTransactionFromVBox();
		error_message.setText("Saved");		
		// The posted date is kept so the next cleared form starts on it.
		lastLocalDate = transactionEditFormVBox.getTransactionLocalDate();		
	}
	
	@FXML
	private void saveImportDataTransaction() {
		try {
			saveImportDataTransactionE();
			updateFilter();
			refreshTable();
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	@FXML
	private void addImportData() {
		try {
			// Opens the import-data edit page with no transaction selected and passes the current
			// list along.
			xbrlFileController.gotoImportDataEdit(importDataTransactionLineObservableList,null,null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load import data edit page.");
		}			
	}

	@FXML
	private void gotoImportDataImportFile() {
		try {
			xbrlFileController.gotoImportDataImportFile();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load import file page.");
		}			
	}

	/**
	 * Left empty so the parent's business loading does not replace the import-data table;
	 * setImportDataTransactions fills it instead.
	 */
	@Override
	public void setBusinessTransactions(Business business) throws Exception {
		// Empty implementation
	}

	/**
	 * Loads the imported data into the parent through its document form and then builds the table
	 * list from the same object. With null input, no list is built and only the heading is set.
	 */
	public void setImportDataTransactions(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		importDataZalrotroTrnXBRL = zalrotroTrnXBRL;
		if (importDataZalrotroTrnXBRL!=null) {
			Document doc = importDataZalrotroTrnXBRL.buildDocument();	
			if (doc!=null) {
				this.loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			setImportDataObservableList();
		}
		page_heading.setText("Import data - "+xbrlFileController.getBusinessLegalName());		
	}
	
	/**
	 * Reads the three filter widgets, with each one optional and null when absent, and then
	 * applies them together.
	 */
	@Override
	protected void updateFilter() {
		String filterTextValue = null;
		if (filterText!=null) filterTextValue = filterText.getText();
		LocalDate fromDateValue = null;
		if (filterFromDate!=null) fromDateValue = filterFromDate.getLocalDate();
		LocalDate toDateValue = null;
		if (filterToDate!=null) toDateValue = filterToDate.getLocalDate();
		updateFilter(filterTextValue,fromDateValue,toDateValue);
	}

	/**
	 * Keeps a line only if its transaction's first import date is within the bounds and the text
	 * matches. With any date bound set, a line with no import date is dropped; text matching is a
	 * case-insensitive substring test.
	 */
	protected void updateFilter(final String newValue, final LocalDate fromDate, final LocalDate toDate) {
		filteredItems.setPredicate(ttl -> {
			Transaction t = ttl.getTransaction(); 
			LocalDate localDate = t.getFirstImportDataDateAsDate();
			
			if (fromDate!=null||toDate!=null) {
				if (localDate==null) {
					return false;
				}
				if (fromDate!=null) {					
					if (localDate.isBefore(fromDate)) return false;
				}
				if (toDate!=null) {
					if (localDate.isAfter(toDate)) return false;
				}
			}
			// If filter text is empty, display all 
			if (newValue==null || newValue.isEmpty()) {
				return true;
			}

			// Compare the import data comment, counterparty, date, account
			// and provision with filter text.
			String transactionComment = t.getFirstImportDataComment();
			if (transactionComment!=null) {
				if (transactionComment.toLowerCase().contains(newValue.toLowerCase())) {
					return true; // Filter matches the transaction comment.
				}
			}
			String cid = t.getFirstImportDataCounterparty();
			if (cid!=null&&!cid.isEmpty()) {
				if (cid.toLowerCase().contains(newValue.toLowerCase())) {
					return true; // Filter matches the counterparty.
				}
			}
			if (localDate!=null) {
				// The date is matched in its displayed form, so text such as a month abbreviation
				// finds lines from that month.
				String formattedDate = displayDateFormatter.format(localDate);
				if (formattedDate!=null&&!formattedDate.isEmpty()) {
					if (formattedDate.toLowerCase().contains(newValue.toLowerCase())) {
						return true; // Filter matches the date.
					}
				}
			}
			String aid = ttl.getImportDataAccount();
			if (aid!=null&&!aid.isEmpty()) {
				if (aid.toLowerCase().contains(newValue.toLowerCase())) {
					return true; // Filter matches the account.
				}
			}
			String pid = ttl.getImportDataProvision();
			if (pid!=null&&!pid.isEmpty()) {
				if (pid.toLowerCase().contains(newValue.toLowerCase())) {
					return true; // Filter matches the provision.
				}
			}
			return false; // Does not match.
		});
	}	
	
	/**
	 * Flattens all lines of all import-data transactions into one list and wraps it in a filtered
	 * list and then a sorted list. Binding the sorted list's comparator to the table's comparator
	 * makes header clicks sort the view without changing the backing list.
	 */
	private void setImportDataObservableList() {
		if (importDataZalrotroTrnXBRL==null) return;
		Business importDataBusiness = importDataZalrotroTrnXBRL.getBusiness();
		if (importDataBusiness==null) return;
		ArrayList<Transaction> transactionArrayList = importDataBusiness.getTransactionArrayList();
		ArrayList<TransactionTransactionLine> ttlal = new ArrayList<>();		
		for (Transaction t : transactionArrayList) {
			ttlal.addAll(t.getTransactionTransactionLineLineArrayList());
		}
		importDataTransactionLineObservableList = FXCollections.observableList(ttlal);		
		// The new filtered list starts with a predicate that passes every line.
		filteredItems = new FilteredList<>(importDataTransactionLineObservableList, ttl -> true);
		SortedList<TransactionTransactionLine> sl = new SortedList<TransactionTransactionLine>(filteredItems); 
		sl.comparatorProperty().bind((ObservableValue<? extends Comparator<? super TransactionTransactionLine>>) transactionTransactionLineTable.comparatorProperty());		
		transactionTransactionLineTable.setItems((ObservableList)sl);
        // Any change to the text or date filters reapplies the whole filter.
        if (filterText!=null) filterText.addTextChangeListener(((obs, oldValue, newValue) -> updateFilter()));
        if (filterFromDate!=null) filterFromDate.setSingleChangeListener(((obs, oldValue, newValue) -> updateFilter()));
        if (filterToDate!=null) filterToDate.setSingleChangeListener(((obs, oldValue, newValue) -> updateFilter()));
	}
	
	/**
	 * Rebuilding the list, rather than only redrawing, picks up lines added or removed in the
	 * import data since the last build.
	 */
	@Override
	public void refreshTable() {
		setImportDataObservableList();
		transactionTransactionLineTable.refresh();
	}
	
	@FXML
	private void deleteSelectedImportData() {
		try {
			ObservableList<TransactionTransactionLine> selectedImportDataTransactions = this.transactionTransactionLineTable.getSelectionModel().getSelectedItems();
			if (selectedImportDataTransactions==null||selectedImportDataTransactions.size()==0) {						
				throw new Exception("Error, there is no selected imported data to delete.");
			}
			// A set removes duplicate selections before the lines are passed for deletion.
			Set<TransactionTransactionLine> trns = new HashSet<>();
			for (TransactionTransactionLine ttl : selectedImportDataTransactions) {
				trns.add(ttl);
			}
			xbrlFileController.deleteSelectedImportData(trns);
			// Passing null saves the import data as a whole, after the deletion, without naming a
			// single transaction.
			xbrlFileController.saveImportData(null);
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Fills in stored values from each selected line's import data: it matches account and
	 * provision, copies the provision amount, quantity and comment, and signs the amount.
	 * Transaction-level fields are set once for each transaction, on its first selected line.
	 */
	@FXML
	private void generateTransactionValues() {
		try {
			Set<Transaction> donets = new HashSet<>();
			ObservableList<TransactionTransactionLine> selectedImportDataTransactions = this.transactionTransactionLineTable.getSelectionModel().getSelectedItems();
			for (TransactionTransactionLine ttl : selectedImportDataTransactions) {
				// A line with no matching account or provision has any existing one removed, so
				// rerunning after a map change never leaves a stale value.
				Account ac = findMatchingAccount(ttl);
				if (ac!=null) {
					 String aci = ac.getAccountIdentifier();
					 ttl.setAccountIdentifier(aci);
				}
				else {
					ttl.removeAccount();					
				}
				Provision p = findMatchingProvision(ttl);
				if (p!=null) {
					 String pi = p.getProvisionIdentifier();
					 ttl.setProvisionIdentifier(pi);
				}
				else {
					ttl.removeProvision();					
				}
				ttl.setProvisionAmount(ttl.getImportDataProvisionAmount());
				ttl.setQuantity(ttl.getImportDataQuantity());
				ttl.setLineComment(ttl.getImportDataComment());
				Transaction t = ttl.getTransaction();
				// The sign starts negative. Income-side types (sales quote, sales invoice, cash
				// received, purchase credit) make it positive, expense-side types keep it
				// negative, and any other type is treated as no type.
				int multiplier = -1;
				String transactionType = t.getFirstImportDataTransactionType();
				if (transactionType!=null) {
					if (transactionType.equals("sales_quote")||transactionType.equals("sales_invoice")||transactionType.equals("cash_received")||transactionType.equals("purchase_credit")) {
						multiplier = 1;
					}
					else if (transactionType.equals("sales_credit")||transactionType.equals("purchase_order")||transactionType.equals("purchase_invoice")||transactionType.equals("cash_payment")) {
						multiplier = -1;
					}
					else transactionType = null;
				}
				// Without a usable type, a positive import total makes the amount positive; for
				// example, a total of 80 gives multiplier 1.
				if (transactionType==null&&t.getTotalImportDataAmount()>0) multiplier = 1;
				// The set records which transactions have already had their header fields written
				// and which must be saved.
				if (!donets.contains(t)) {
					donets.add(t);
					t.setTransactionDate(ttl.getImportDataDate());
					// With no usable type, a total above zero gives sales_invoice and anything
					// else gives purchase_invoice; a total of exactly 0 therefore gives
					// purchase_invoice with a negative multiplier.
					if (transactionType==null) {
						Double totalImportDataAmount = t.getTotalImportDataAmount();
						if (totalImportDataAmount>0) {
							transactionType = "sales_invoice";
							multiplier = 1;
						} 
						else {
							transactionType = "purchase_invoice";
							multiplier = -1;
						}						
					}
					// The total-based choice also sets the multiplier for every selected line of
					// the same transaction, so all its lines get the same sign.
					ttl.setTransactionType(transactionType);
					t.setTransactionComment(t.getFirstImportDataComment());
					// The old counterparty is removed before matching, so no match leaves the
					// transaction with no counterparty rather than the previous one.
					t.removeCounterparty();
					Counterparty c = findMatchingCounterparty(t);
					String ci = null;					
					if (c!=null) ci = c.getCounterpartyIdentifier();						
					t.setCounterpartyIdentifier(ci);
				}
				Double amt = ttl.getImportDataAmount();
				// A zero amount is stored as it is rather than multiplied, so 0.0 times -1 does
				// not become negative zero. As an example, an import amount of 45 on a
				// cash_payment transaction is stored as -45.
				if (amt!=null&&!amt.equals(0D)) amt = amt*multiplier;
				ttl.setAmount(amt);
			}
			// Each touched transaction is saved once. The form is reloaded only if it shows one of
			// them, so it does not display stale values.
			xbrlFileController.saveImportDataTransactions(donets);
			if (transaction!=null&&donets.contains(transaction)) loadTransaction(transaction);
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}			
	}
	
	/**
	 * Builds lookup maps from the counterparty list by identifier, legal name, trading name and
	 * payment reference, skipping empty values, then passes the list to the form and the
	 * bulk-apply combo.
	 */
	@Override
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		super.setCounterpartyTransactionList(counterpartyObservableList);
		identifierCounterparty = new HashMap<>();
		legalNameCounterparty = new HashMap<>();
		tradingNameCounterparty = new HashMap<>();
		paymentReferenceCounterparty = new HashMap<>();
		for (Transaction t : counterpartyObservableList) {
			Counterparty c = t.getCounterparty();
			if (c!=null) {
				String identifier = c.getCounterpartyIdentifier();
				if (identifier!=null&&!identifier.isEmpty()) {
					identifierCounterparty.put(identifier,c);
				}
				String legalName = c.getCounterpartyLegalName();
				if (legalName!=null&&!legalName.isEmpty()) {
					// Names and references are lower-cased as keys, so lookups must lower-case the
					// import text too.
					legalNameCounterparty.put(legalName.toLowerCase(),c);
				}
				String tradingName = c.getCounterpartyTradingName();
				if (tradingName!=null&&!tradingName.isEmpty()) {
					tradingNameCounterparty.put(tradingName.toLowerCase(),c);
				}
				String paymentReference = c.getCounterpartyPaymentReference();
				if (paymentReference!=null&&!paymentReference.isEmpty()) {
					paymentReferenceCounterparty.put(paymentReference.toLowerCase(),c);
				}
			}					
		}
		if (transactionEditFormVBox!=null) {
			transactionEditFormVBox.setCounterpartyTransactionList(counterpartyObservableList);
		}
		counterpartyIdentifier.setItems(counterpartyObservableList);		
	}

	/**
	 * Builds identifier and lower-cased name maps for provisions, then passes the list to the form
	 * and combo.
	 */
	@Override
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		super.setProvisionList(provisionObservableList);
		identifierProvision = new HashMap<>();
		nameProvision = new HashMap<>();
		for (Transaction t : provisionObservableList) {
			Provision p = t.getProvision();
			if (p!=null) {
				String identifier = p.getProvisionIdentifier();
				if (identifier!=null&&!identifier.isEmpty()) {
					identifierProvision.put(identifier,p);
				}
				String name = p.getProvisionName();
				if (name!=null&&!name.isEmpty()) {
					nameProvision.put(name.toLowerCase(),p);
				}
			}					
		}
		if (transactionEditFormVBox!=null) {
			transactionEditFormVBox.setProvisionList(provisionObservableList);
		}
		provisionIdentifier.setItems(provisionObservableList);
	}

	/**
	 * Builds identifier and lower-cased name maps for accounts, then passes the list to the form
	 * and combo.
	 */
	@Override
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		super.setAccountList(accountObservableList);
		identifierAccount = new HashMap<>();
		nameAccount = new HashMap<>();
		for (Transaction t : accountObservableList) {
			Account a = t.getAccount();
			if (a!=null) {
				String identifier = a.getAccountIdentifier();
				if (identifier!=null&&!identifier.isEmpty()) {
					identifierAccount.put(identifier,a);
				}
				String name = a.getAccountName();
				if (name!=null&&!name.isEmpty()) {
					nameAccount.put(name.toLowerCase(),a);
				}
			}					
		}
		if (transactionEditFormVBox!=null) {
			transactionEditFormVBox.setAccountList(accountObservableList);
		}
		accountIdentifier.setItems(accountObservableList);
	}

	/**
	 * Tries four passes over all lines of the transaction, in priority order, and returns the
	 * first hit: identifier, legal or trading name, payment reference, then a partial name match.
	 * A later pass runs only when no line matched an earlier one.
	 */
	public Counterparty findMatchingCounterparty(Transaction t) {
		if (t==null) return null;
		for (int i=0; i<t.getTransactionLineCount(); ++i) {
			TransactionLine tl = t.getTransactionLine(i);
			if (tl!=null) {
				ImportData id = tl.getImportData();
				if (id!=null) {
					String counterpartyStr = id.getImportDataCounterparty();
					if (counterpartyStr!=null&&!counterpartyStr.isEmpty()) {
						// The lookup key is the import text lower-cased.
						Counterparty c = identifierCounterparty.get(counterpartyStr.toLowerCase());
						if (c!=null) return c;
					}
				}
			}
		}
		for (int i=0; i<t.getTransactionLineCount(); ++i) {
			TransactionLine tl = t.getTransactionLine(i);
			if (tl!=null) {
				ImportData id = tl.getImportData();
				if (id!=null) {
					String counterpartyStr = id.getImportDataCounterparty();
					if (counterpartyStr!=null&&!counterpartyStr.isEmpty()) {
						// On an exact name match, legal names take priority over trading names for
						// the same text.
						Counterparty c = legalNameCounterparty.get(counterpartyStr.toLowerCase());
						if (c!=null) return c;
						c = tradingNameCounterparty.get(counterpartyStr.toLowerCase());
						if (c!=null) return c;
					}
				}
			}
		}
		for (int i=0; i<t.getTransactionLineCount(); ++i) {
			TransactionLine tl = t.getTransactionLine(i);
			if (tl!=null) {
				ImportData id = tl.getImportData();
				if (id!=null) {
					String counterpartyStr = id.getImportDataCounterparty();
					if (counterpartyStr!=null&&!counterpartyStr.isEmpty()) {
						Counterparty c = paymentReferenceCounterparty.get(counterpartyStr.toLowerCase());
						if (c!=null) return c;
					}
				}
			}
		}
		// Partial matching runs only for import text longer than 5 characters. A name that starts
		// with the text is returned at once; otherwise the name where the text appears earliest
		// wins. Positions must be below 100. On a tie the first name found is kept, which puts
		// legal names before trading names.
		int bestindex = 100;
		Counterparty bestc = null;
		for (int i=0; i<t.getTransactionLineCount(); ++i) {
			TransactionLine tl = t.getTransactionLine(i);
			if (tl!=null) {
				ImportData id = tl.getImportData();
				if (id!=null) {
					String counterpartyStr = id.getImportDataCounterparty();
					if (counterpartyStr!=null&&counterpartyStr.length()>5) {
						counterpartyStr = counterpartyStr.toLowerCase();
						Set<String> keySet = legalNameCounterparty.keySet();
						for (String key : keySet) {
							// Example: import text "north depot" found at position 4 in "the north
							// depot" becomes the best match unless a later name has it earlier or
							// at the start.
							int index = key.indexOf(counterpartyStr);
							if (index==0) {
								return legalNameCounterparty.get(key);								
							}
							else if (index>0&&index<bestindex) {
								bestindex = index;
								bestc = legalNameCounterparty.get(key);								
							}
						}
						keySet = tradingNameCounterparty.keySet();
						for (String key : keySet) {
							int index = key.indexOf(counterpartyStr);
							if (index==0) {
								return tradingNameCounterparty.get(key);								
							}
							else if (index>0&&index<bestindex) {
								bestindex = index;
								bestc = tradingNameCounterparty.get(key);								
							}
						}
					}					
				}
			}
		}
		if (bestc!=null) return bestc;
		return null;
	}
	
	/**
	 * Matches one line's imported account text by identifier, then by exact lower-cased name, then
	 * by the same start-or-earliest partial rule used for counterparties. It returns null for
	 * empty text or when nothing matches.
	 */
	public Account findMatchingAccount(TransactionTransactionLine tl) {
		if (tl==null) return null;
		ImportData id = tl.getImportData();
		if (id!=null) {
			String accountStr = id.getImportDataAccount();
			if (accountStr!=null&&!accountStr.isEmpty()) {
				Account a = identifierAccount.get(accountStr.toLowerCase());
				if (a!=null) return a;
				a = nameAccount.get(accountStr.toLowerCase());
				if (a!=null) return a;
				int bestindex = 100;
				Account besta = null;
				// Text of 5 characters or fewer gets no partial match, so short fragments do not
				// pick an arbitrary account.
				if (accountStr!=null&&accountStr.length()>5) {					
					accountStr = accountStr.toLowerCase();
					Set<String> keySet = nameAccount.keySet();
					for (String key : keySet) {
						int index = key.indexOf(accountStr);
						if (index==0) {
							return nameAccount.get(key);								
						}
						else if (index>0&&index<bestindex) {
							bestindex = index;
							besta = nameAccount.get(key);								
						}
					}
				}					
				if (besta!=null) return besta;
				return null;
			}
		}
		return null;
	}

	/**
	 * Matches a line's imported provision text with the same three steps as findMatchingAccount,
	 * against the provision maps.
	 */
	public Provision findMatchingProvision(TransactionTransactionLine tl) {
		if (tl==null) return null;
		ImportData id = tl.getImportData();
		if (id!=null) {
			String provisionStr = id.getImportDataProvision();
			if (provisionStr!=null&&!provisionStr.isEmpty()) {
				Provision a = identifierProvision.get(provisionStr.toLowerCase());
				if (a!=null) return a;
				a = nameProvision.get(provisionStr.toLowerCase());
				if (a!=null) return a;
				int bestindex = 100;
				Provision besta = null;
				if (provisionStr!=null&&provisionStr.length()>5) {					
					provisionStr = provisionStr.toLowerCase();
					Set<String> keySet = nameProvision.keySet();
					for (String key : keySet) {
						int index = key.indexOf(provisionStr);
						if (index==0) {
							return nameProvision.get(key);								
						}
						else if (index>0&&index<bestindex) {
							bestindex = index;
							besta = nameProvision.get(key);								
						}
					}
				}					
				if (besta!=null) return besta;
				return null;
			}
		}
		return null;
	}

	/**
	 * Lays out a landscape page in ten columns. Columns 0 and 1 span the full width for headings,
	 * and columns 2 to 9 hold the table's eight data columns, with positions and widths in
	 * millimetres.
	 */
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		gpw.addPDPageLandscape();
		gpw.setColumns(10);
		gpw.setColumnLeftPosAndWidthMM(0, 20, 277.0);
		gpw.setColumnLeftPosAndWidthMM(1, 20, 277.0);
		gpw.setColumnLeftPosAndWidthMM(2, 20, 20);
		gpw.setColumnLeftPosAndWidthMM(3, 40, 40);
		gpw.setColumnLeftPosAndWidthMM(4, 80, 40);
		gpw.setColumnLeftPosAndWidthMM(5, 120, 30);
		gpw.setColumnLeftPosAndWidthMM(6, 155, 40);
		gpw.setColumnLeftPosAndWidthMM(7, 195, 40);
		gpw.setColumnLeftPosAndWidthMM(8, 235, 30);
		gpw.setColumnLeftPosAndWidthMM(9, 265, 32);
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
		// The page heading uses the on-screen heading's font size, while the rows and column
		// headings use the application's current font size.
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
		gpw.prepareString(0, page_heading.getText(), true, fontSize);
		gpw.drawStrings(10.0);		
		fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));		
		drawPDFColumnHeadings(gpw);
		// Registering this controller makes the wrapper call newPDFPageAdded on each page break,
		// so the column headings repeat on every page.
		gpw.setAddPageCallback(this);
		// Rows come from the backing list, so the PDF holds every imported line in load order
		// regardless of the table's filter or sort.
		for (TransactionTransactionLine ttl : importDataTransactionLineObservableList) {
			gpw.prepareString(2, getTransactionDateColumnValue(ttl), true, fontSize);
			gpw.prepareString(3, getCounterpartyColumnValue(ttl), true, fontSize);
			gpw.prepareString(4, getCommentColumnValue(ttl), true, fontSize);
			gpw.prepareString(5, getAmountColumnValue(ttl), true, fontSize, "right");
			gpw.prepareString(6, getAccountColumnValue(ttl), true, fontSize);
			gpw.prepareString(7, getProvisionColumnValue(ttl), true, fontSize);
			gpw.prepareString(8, getProvisionAmountColumnValue(ttl), true, fontSize, "right");
			gpw.prepareString(9, getQuantityColumnValue(ttl), true, fontSize, "right");
			gpw.drawStrings(5.0);
		}
		gpw.addFooter();
		return gpw;
	}
	
	/**
	 * Switches columns 2 to 9 to bold, draws the column titles taken from the table headers, and
	 * then restores the light font for the data rows that follow.
	 */
	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception  {
		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);
		gpw.setColumnFont(7, gpw.muliBoldFont);
		gpw.setColumnFont(8, gpw.muliBoldFont);
		gpw.setColumnFont(9, gpw.muliBoldFont);
		Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
		gpw.prepareString(2, transactionDateColumn.getText(), true, fontSize);
		gpw.prepareString(3, transactionCounterpartyColumn.getText(), true, fontSize);
		gpw.prepareString(4, transactionCommentColumn.getText(), true, fontSize);
		gpw.prepareString(5, amountColumn.getText(), true, fontSize, "right");
		gpw.prepareString(6, accountColumn.getText(), true, fontSize);
		gpw.prepareString(7, provisionColumn.getText(), true, fontSize);
		gpw.prepareString(8, taxAmountColumn.getText(), true, fontSize, "right");		
		gpw.prepareString(9, quantityColumn.getText(), true, fontSize, "right");
		gpw.drawStrings(5.0);
		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
		gpw.setColumnFont(7, gpw.muliLightFont);
		gpw.setColumnFont(8, gpw.muliLightFont);
		gpw.setColumnFont(9, gpw.muliLightFont);
	}

	@Override
	public void newPDFPageAdded(ZalrotroPDFWrapper gpw ) throws Exception {
		drawPDFColumnHeadings(gpw);
	}
	
	/**
	 * Writes the chosen type, counterparty, account and provision onto every selected line, and
	 * optionally computes provision amounts from the provision's percentage. It refuses to run
	 * when nothing is chosen and recalculation is off.
	 */
	@FXML
	protected void applySelectedOptions() {
		try {
			String calcProvisionAmounts = calculateProvisionAmounts.getZalrotroElementValue();
			// Blank or unrecognised combo text keeps the default: fill only blank provision
			// amounts.
			boolean calcblank = true;
			boolean calcall = false;
			if (calcProvisionAmounts!=null&&calcProvisionAmounts.equals("false")) calcblank = false;
			else if (calcProvisionAmounts!=null&&calcProvisionAmounts.equals("true")) calcall = true; 
			ObservableList<TransactionTransactionLine> selectedtrns = this.transactionTransactionLineTable.getSelectionModel().getSelectedItems();
			if (selectedtrns.size()==0) {
				throw new Exception("You have not selected any transactions");
			}
			String ci = counterpartyIdentifier.getZalrotroElementValue();
			String ai = accountIdentifier.getZalrotroElementValue();
			String pi = provisionIdentifier.getZalrotroElementValue();
			String tt = transactionTypeCombo.getZalrotroElementValue();
			String ra = reverseAmountCombo.getZalrotroElementValue();
			if ((tt==null||tt.isEmpty())
			  &&(ci==null||ci.isEmpty())
			  &&(ai==null||ai.isEmpty())
			  &&(pi==null||pi.isEmpty())
			  &&!calcall
			  ) throw new Exception("Error you have not selected any values to apply");
			// The chosen provision's percentage is looked up once and reused for every line that
			// has that provision.
			Double pipercent = null;
			if (pi!=null&&!pi.isEmpty()) {
				Transaction pt = xbrlFileController.getProvisionTransaction(pi);
				Provision p = pt.getProvision();
				pipercent = p.getProvisionPercentageAsDouble();						
			}
			boolean doreload = false;
			// Keyed by transaction number, so a transaction touched through several lines is saved
			// once.
			HashMap<String,Transaction> changedTransactions = new HashMap<>();
			for (TransactionTransactionLine ttl : selectedtrns) {
				if (tt!=null&&!tt.isEmpty()) {
					String currenttt = ttl.getTransactionType();
					// Amounts flip sign only when reverse is "true" and the old and new types fall
					// in different groups. For example, purchase_invoice at -100 changed to
					// sales_invoice becomes 100, while sales_invoice to cash_received keeps its
					// sign.
					if (currenttt!=null&&!currenttt.isEmpty()
						&&ra!=null&&ra.equals("true")) {
						if ((currenttt.equals("sales_invoice")||currenttt.equals("cash_received")||currenttt.equals("sales_quote")||currenttt.equals("purchase_credit"))&&(!tt.equals("sales_invoice")&&!tt.equals("cash_received")&&!tt.equals("sales_quote")&&!tt.equals("purchase_credit"))) {					
							Double amt = ttl.getAmount();
							if (amt!=null&&!amt.equals(0D)) ttl.setAmount(-amt);						
						}
						else if ((!currenttt.equals("sales_invoice")&&!currenttt.equals("cash_received")&&!currenttt.equals("sales_quote")&&!currenttt.equals("purchase_credit"))&&(tt.equals("sales_invoice")||tt.equals("cash_received")||tt.equals("sales_quote")||tt.equals("purchase_credit"))) {					
							Double amt = ttl.getAmount();
							if (amt!=null&&!amt.equals(0D)) ttl.setAmount(-amt);						
						}
					}
					ttl.setTransactionType(tt);
					changedTransactions.put(ttl.getTransaction().getTransactionNumber(),ttl.getTransaction());
				}
				if (ci!=null&&!ci.isEmpty()) {
					ttl.setCounterpartyIdentifier(ci);
					changedTransactions.put(ttl.getTransaction().getTransactionNumber(),ttl.getTransaction());
				}
				if (ai!=null&&!ai.isEmpty()) {
					ttl.setAccountIdentifier(ai);
					changedTransactions.put(ttl.getTransaction().getTransactionNumber(),ttl.getTransaction());
				}
				if (pi!=null&&!pi.isEmpty()) {
					ttl.setProvisionIdentifier(pi);
					changedTransactions.put(ttl.getTransaction().getTransactionNumber(),ttl.getTransaction());
					// In fill-blanks mode, only lines with no provision amount get amount times
					// percent over 100; for example, 110 at 10 percent gives 11. Any exception
					// from the calculation is printed, and that line is left without a new amount.
					if (!calcall&&calcblank) {
						String tlpa = ttl.getProvisionAmountString();
						if ((tlpa==null||tlpa.isEmpty())&&pipercent!=null) {
							try {
								Double amount = ttl.getAmount();
								ttl.setProvisionAmount(amount*pipercent/100.0);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Recalculate-all mode applies to every selected line that has a provision,
				// including ones not set by this call, and looks up the percentage of any other
				// provision the line carries.
				if (calcall) {
					String tlpi = ttl.getProvisionIdentifier();
					if (tlpi!=null&&!tlpi.isEmpty()) {
						try {
							Double percent = pipercent;
							if (!tlpi.equals(pi)) {
								Transaction pt = xbrlFileController.getProvisionTransaction(tlpi);
								Provision p = pt.getProvision();
								percent = p.getProvisionPercentageAsDouble();						
							}
							Double amount = ttl.getAmount();
							if (amount!=null&&percent!=null) {
								ttl.setProvisionAmount(amount*percent/100.0);
								changedTransactions.put(ttl.getTransaction().getTransactionNumber(),ttl.getTransaction());
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// If the form's transaction was changed, it is reloaded after saving so the form
				// shows the new values.
				if (ttl.getTransaction()==transaction) doreload = true;
			}
			xbrlFileController.saveImportDataTransactions(changedTransactions.values());
			if (doreload) setTransaction(transaction);
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Opens the full transaction edit page for a new transaction.
	 */
	@FXML
	private void addTransaction() {
		try {
			xbrlFileController.gotoTransactionEdit((Transaction)null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}	
	}

	/**
	 * Puts a transaction into the side form and records it in the transaction field. Batch
	 * transactions and pay slips are refused and leave the form empty with a null transaction.
	 * Null input clears the form, and any failure also clears it.
	 */
	protected void loadTransaction(Transaction newTransaction) {
		if (newTransaction!=null) {
			try {
				String batchIdentifier = newTransaction.getBatchIdentifier();
				if (batchIdentifier!=null&&!batchIdentifier.isEmpty()) {
					error_message.setText("Error, the selected transaction is on a batch. Double click to go to edit.");
					xbrlFileController.setStatusBarMessage("Error, the selected transaction is on a batch. Double click to go to edit.");									
					if (transactionEditFormVBox!=null) transactionEditFormVBox.setTransactionElement(null);
					transaction = null;
				}
				else {
					String type = newTransaction.getTransactionType();
					if (type!=null&&type.equals("pay_slip")) {
						error_message.setText("Error, cannot edit pay slip on this page. Double click to go to the pay slip edit page.");
						if (transactionEditFormVBox!=null) transactionEditFormVBox.setTransactionElement(null);
						transaction = null;
					}
					else {
						if (transactionEditFormVBox!=null) transactionEditFormVBox.setTransactionElement(newTransaction);
						transaction = newTransaction;
					}
					error_message.setText(null);
					xbrlFileController.setStatusBarMessage(null);					
				}
			} catch (Exception e) {
				transaction = null;
				e.printStackTrace();
				error_message.setText("Error, could not quick edit transaction.");
				xbrlFileController.setStatusBarMessage("Error, could not quick edit transaction.");
				try {
					transactionEditFormVBox.setTransactionElement(null);
				} 
				catch (Exception e1) { }
			}			
		}
		else {
			transaction = null;
			error_message.setText(null);
			xbrlFileController.setStatusBarMessage(null);				
			if (transactionEditFormVBox!=null) {
				try {
					transactionEditFormVBox.setTransactionElement(null);
				} catch (Exception e) {
					e.printStackTrace();
					error_message.setText(e.getMessage());
					xbrlFileController.setStatusBarMessage(e.getMessage());			
				}
			}
		}
	}
	
	/**
	 * Public entry point for callers; it delegates to loadTransaction.
	 */
	public void setTransaction(Transaction transaction) {
		loadTransaction(transaction);
	}	
	
	/**
	 * Same null-only cash_payment default as setImportDataTransactionDefaults, used by
	 * saveTransaction.
	 */
	public void setTransactionDefaults() throws Exception {
		if (transaction==null) return;
		String tt = transaction.getTransactionType();
		if (tt==null) {
			transaction.setTransactionType("cash_payment");
		}
	}
	
	/**
	 * Finds lines on an activity statement whose status is outside the pre-lodgement list, which
	 * is what this code treats as lodged. When the status is also changing, the first such line
	 * returns true. Otherwise the form decides whether the edits touch those statements;
	 * statements that fail to load or have no status are skipped.
	 */
	private boolean lodgedActivityStatementIsChanged(boolean statusChange) {
		if (transaction==null) return false;
		HashSet<String> ass = new HashSet<>();
		boolean hasas = false;
		for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
			TransactionLine tl = transaction.getTransactionLine(i);
			String asNumber = tl.getActivityStatementNumber();
			if (asNumber!=null&&!asNumber.isEmpty()) {
				hasas = true;
				ZalrotroTrnXBRL asTrn = null;
				try {
					asTrn = xbrlFileController.loadActivityStatement(asNumber);
				} catch (Exception e) {  }
				if (asTrn!=null) {
					ActivityStatement as = asTrn.getActivityStatement();
					if (as!=null) {
						String status = as.getSBRDocumentStatus();
						if (status!=null) {
							if (status.equals("created")||status.equals("list_complete")||status.equals("list_in_progress")||status.equals("prefill_complete")||status.equals("prefill_in_progress")||status.equals("prelodge_complete")||status.equals("prelodge_in_progress")) {
								
							}
							else {
								if (statusChange) return true;
								ass.add(asNumber);
							}							
						}
					}
				}
			}					
		}
		// Without a form, any line with an activity statement number counts as a change.
		if (transactionEditFormVBox==null) return hasas;
		return transactionEditFormVBox.basChanged(ass);
	}

	/**
	 * Stored-data form of the check above: true as soon as any line is on a statement outside the
	 * pre-lodgement statuses.
	 */
	private boolean lodgedActivityStatementIsChangedTransaction(Transaction transaction) {
		if (transaction==null) return false;
		for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
			TransactionLine tl = transaction.getTransactionLine(i);
			String asNumber = tl.getActivityStatementNumber();
			if (asNumber!=null&&!asNumber.isEmpty()) {
				ZalrotroTrnXBRL asTrn = null;
				try {
					asTrn = xbrlFileController.loadActivityStatement(asNumber);
				} catch (Exception e) {  }
				if (asTrn!=null) {
					ActivityStatement as = asTrn.getActivityStatement();
					if (as!=null) {
						String status = as.getSBRDocumentStatus();
						if (status!=null) {
							if (status.equals("created")||status.equals("list_complete")||status.equals("list_in_progress")||status.equals("prefill_complete")||status.equals("prefill_in_progress")||status.equals("prelodge_complete")||status.equals("prelodge_in_progress")) {
								
							}
							else {
								return true;
							}							
						}
					}
				}
			}					
		}
		return false;
	}
	
	/**
	 * On a status change, any line linked to a TPAR number blocks the action; otherwise the form
	 * reports whether TPAR links were edited.
	 */
	private boolean anyTPARIsChanged(boolean statusChange) {
		if (transaction==null) return false;
		if (statusChange) {
			for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
				TransactionLine tl = transaction.getTransactionLine(i);
				String tparNumber = tl.getCounterpartyTPARNumber();
				if (tparNumber!=null&&!tparNumber.isEmpty()) {
					return true;
				}					
			}			
		}
		return transactionEditFormVBox.tparChanged();
	}
	
	/**
	 * Stored-data form: true if any line has a TPAR number.
	 */
	private boolean anyTPARIsChangedTransaction(Transaction transaction) {
		if (transaction==null) return false;
		for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
			TransactionLine tl = transaction.getTransactionLine(i);
			String tparNumber = tl.getCounterpartyTPARNumber();
			if (tparNumber!=null&&!tparNumber.isEmpty()) {
				return true;
			}					
		}
		return false;
	}
	
	/**
	 * Same rule as the TPAR check, for super contribution identifiers.
	 */
	private boolean anySuperContributionIsChanged(boolean statusChange) {
		if (transaction==null) return false;
		if (statusChange) {
			for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
				TransactionLine tl = transaction.getTransactionLine(i);
				String cscIdentifier = tl.getCounterpartySuperContributionIdentifier();
				if (cscIdentifier!=null&&!cscIdentifier.isEmpty()) {
					return true;
				}					
			}			
		}
		return transactionEditFormVBox.superContributionChanged();
	}
	
	/**
	 * Stored-data form: true if any line has a super contribution identifier.
	 */
	private boolean anySuperContributionIsChangedTransaction(Transaction transaction) {
		if (transaction==null) return false;
		for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
			TransactionLine tl = transaction.getTransactionLine(i);
			String cscIdentifier = tl.getCounterpartySuperContributionIdentifier();
			if (cscIdentifier!=null&&!cscIdentifier.isEmpty()) {
				return true;
			}					
		}
		return false;
	}

	/**
	 * Treats a batch as locked when its status is anything other than "created". It checks the
	 * stored batch first, then a different batch chosen in the form. A batch that cannot be found,
	 * or has no status, is not treated as locked.
	 */
	private boolean transactionBatchIsLocked() {		
		String trBi = null;
		if (transaction!=null) {
			Batch b = transaction.getBatch();
			if (b!=null) {
				trBi = b.getBatchIdentifier();
				if (trBi!=null&&!trBi.isEmpty()) {
					Transaction bt = null;
					try {
						bt = xbrlFileController.getBatchTransaction(trBi);
					} catch (Exception e) {  }
					if (bt!=null) {
						String status = bt.getBatchStatus();
						if (status!=null) {
							if (status.equals("created")) {
								
							}
							else return true;						
						}
					}
				}
			}
		}
		if (transactionEditFormVBox!=null) {
			String bi = transactionEditFormVBox.getTransactionBatchIdentifier();
			// The form's batch is checked only when it differs from the stored one, since the
			// stored batch was already checked above.
			if (bi!=null&&!bi.isEmpty()&&!bi.equals(trBi)) {
				Transaction bt = null;
				try {
					bt = xbrlFileController.getBatchTransaction(bi);
				} catch (Exception e) {  }
				if (bt!=null) {
					String status = bt.getBatchStatus();
					if (status!=null) {
						if (status.equals("created")) {
							return false;
						}
						else return true;						
					}
				}					
			}							
		}
		return false;
	}
	
	/**
	 * Stored-data form of the batch lock check, ignoring the form.
	 */
	private boolean transactionBatchIsLockedTransaction(Transaction transaction) {
		if (transaction==null) return false;
		Batch b = transaction.getBatch();
		if (b==null) return false;
		String bi = b.getBatchIdentifier();
		if (bi==null||bi.isEmpty()) return false;
		Transaction bt = null;
		try {
			bt = xbrlFileController.getBatchTransaction(bi);
		} catch (Exception e) {  }
		if (bt==null) return false;
		String status = bt.getBatchStatus();
		// A missing status counts as unlocked, and so does "created".
		return status!=null&&!status.equals("created");
	}
	
	/**
	 * Same form-to-document rebuild as saveImportDataTransactionFromVBox, but saved as an ordinary
	 * transaction with the plain defaults.
	 */
	protected void saveTransaction() throws Exception {
		Document resultDoc = dBuilder.newDocument();
		transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc,null);	
		transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
		setTransactionDefaults();
		xbrlFileController.saveTransaction(transaction);		
	}
	
	/**
	 * Runs the link and lock checks before the field checks. Each failing link check first reloads
	 * the stored transaction into the form, which throws away the edits that touched the locked
	 * item, and then throws.
	 */
	protected void validateTransaction() throws Exception {
		if (transactionEditFormVBox==null) {						
			throw new Exception("Error, no transaction edit form found");
		}
		// Moving to posted from any other status counts as a status change, which makes the checks
		// stricter.
		boolean statusChange = false;
		if (transaction!=null) {
			String status = transaction.getTransactionStatus();
			if (!status.equals("posted")) statusChange = true;
		}
		if (lodgedActivityStatementIsChanged(statusChange)) {	
			transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to BAS, etc 
			throw new Exception("Error, one of the modified lines is on a lodged Activity Statment.");
		}
		if (anyTPARIsChanged(statusChange)) {	
			transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to TPAR
			throw new Exception("Error, one of the modified lines is on a TPAR.");
		}
		if (anySuperContributionIsChanged(statusChange)) {	
			transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to super contribution
			throw new Exception("Error, one of the modified lines is on a super contribution.");
		}
		if (transactionBatchIsLocked()) {
			transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been set to a locked batch 
			throw new Exception("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
		}
		LocalDate ld = transactionEditFormVBox.getTransactionLocalDate();
		if (ld==null) {
			throw new Exception("Error, a transaction date is blank or incorrect");
		}
		final String counterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();				
		if (counterpartyIdentifier==null||counterpartyIdentifier.isEmpty()) {
			throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");					
		}	
		if (!transactionEditFormVBox.allLinesHaveAccount()) {
			throw new Exception("Error, a transaction line is missing an account");
		}
	}	
	
	/**
	 * A check for bulk posting that works on stored data only. It does not use the form.
	 */
	protected void validateTransactionTransaction(Transaction transaction) throws Exception {
		// Unlike validateTransaction, this reads the stored transaction and treats any link to a
		// lodged statement, TPAR or super contribution as blocking, regardless of status.
		if (transaction==null) {						
			throw new Exception("Error, transaction is null");
		}
		if (lodgedActivityStatementIsChangedTransaction(transaction)) {	
			throw new Exception("Error, one of the modified lines is on a lodged Activity Statment.");
		}
		if (anyTPARIsChangedTransaction(transaction)) {	
			throw new Exception("Error, one of the modified lines is on a TPAR.");
		}
		if (anySuperContributionIsChangedTransaction(transaction)) {	
			throw new Exception("Error, one of the modified lines is on a super contribution.");
		}
		if (transactionBatchIsLockedTransaction(transaction)) {
			throw new Exception("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
		}
		LocalDate ld = transaction.getTransactionDateAsDate();
		if (ld==null) {
			throw new Exception("Error, transaction date is blank or incorrect");
		}
		final String counterpartyIdentifier = transaction.getCounterpartyIdentifier();				
		if (counterpartyIdentifier==null||counterpartyIdentifier.isEmpty()) {
			throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");					
		}	
		// Every stored line must have an account.
		for (int i=0; i<transaction.getTransactionLineCount(); ++i) {
			TransactionLine tl = transaction.getTransactionLine(i);
			String accountIdentifier = tl.getAccountIdentifier();
			if (accountIdentifier==null||accountIdentifier.isEmpty()) {
				throw new Exception("Error a transaction line is missing an account");					
			}
		}
	}	
	
	/**
	 * Collects the distinct transactions behind the selected lines and posts them together.
	 */
	private void postSelectedTransactionsE() throws Exception {
		ObservableList<TransactionTransactionLine> selectedtrns = this.transactionTransactionLineTable.getSelectionModel().getSelectedItems();
		if (selectedtrns.size()==0) {
			throw new Exception("You have not selected any transactions");
		}
		HashSet<Transaction> trns = new HashSet<>();
		for (TransactionTransactionLine ttl : selectedtrns) {
			trns.add(ttl.getTransaction());
		}
		boolean clearform = false;
		// Every transaction is validated before any status changes, so one failure stops the whole
		// post and none are marked posted.
		for (Transaction t : trns) {
			validateTransactionTransaction(t);
			if (transaction==t) clearform = true;
		}
		for (Transaction t : trns) {
			t.setTransactionStatus("posted");
		}
		xbrlFileController.postImportDataTransactions(trns);
		error_message.setText("Saved");		
		// If the form's transaction was posted, the form is cleared so it cannot be saved again
		// from stale values.
		if (clearform) {
			transactionEditFormVBox.setTransactionElement(null);
			transaction = null;
		}
	}
	
	@FXML
	private void postSelectedTransactions() {
		try {
			postSelectedTransactionsE();
			updateFilter();
			refreshTable();			
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());			
		}
	}


	/**
	 * Validates the form, creates a new transaction when the form is not linked to one, marks it
	 * posted and saves it.
	 */
	private void postTransactionE() throws Exception {
		validateTransaction();
		if (transaction==null) transaction = xbrlFileController.addTransaction();
		if (transaction==null) throw new Exception("Error, transaction is null");
		transaction.setTransactionStatus("posted");
		saveTransaction();
		error_message.setText("Saved");		
		lastLocalDate = transactionEditFormVBox.getTransactionLocalDate();		
	}
	
	@FXML
	private void postTransaction() {
		try {
			postTransactionE();
			updateFilter();
			refreshTable();
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());			
		}
	}

	/**
	 * Resets the form to a new transaction, keeping the last posted date, and gives it focus.
	 */
	@FXML 
	public void clearTransaction() {
		if (transactionEditFormVBox!=null) {
			try {
				transactionEditFormVBox.setTransactionElement(null);
				transaction = null;
				if (lastLocalDate!=null) transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);
				transactionEditFormVBox.requestFocus();
				error_message.setText("New transaction");
				xbrlFileController.setStatusBarMessage(null);
			} catch (Exception e) {
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());		
			}			
		}
	}	
	
	/**
	 * Posts and then clears the form. The clear runs only if the post succeeded, so a failed post
	 * keeps the entered data.
	 */
	@FXML
	public void postAndClearTransaction() {
		try {
			postTransactionE();
			clearTransaction();
			updateFilter();
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());		
		}			
	}
	
	/**
	 * Detaches the form from its transaction and clears statement, batch, TPAR and super
	 * contribution links. The next post then creates a new transaction from the same field values.
	 */
	@FXML
	public void copyToNewTransaction() {
		try {
			transaction = null;
			transactionEditFormVBox.setActivityStatmentNumber(null);
			transactionEditFormVBox.setBatchTransactionElement(null);
			transactionEditFormVBox.setTPARNumber(null);
			transactionEditFormVBox.setCounterpartySuperContributionIdentifier(null);
			transactionEditFormVBox.unlinkTransactionElement();
			transactionEditFormVBox.requestFocus();
			error_message.setText("New transaction");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());		
		}				
	}

	/**
	 * Runs the same link and lock checks as validation, with cancelling as the status change. Each
	 * failure reloads the stored transaction and returns without saving. On success the
	 * transaction is marked cancelled and saved.
	 */
	@FXML
	public void cancelTransaction() {
		try {
			boolean statusChange = false;
			if (transaction!=null) {
				String status = transaction.getTransactionStatus();
				if (!status.equals("cancelled")) statusChange = true;
			}
			if (lodgedActivityStatementIsChanged(statusChange)) {					
				transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to BAS, etc 
				error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");					
				return;
			}			
			if (anyTPARIsChanged(statusChange)) {					
				transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to TPAR, etc 
				error_message.setText("Error, one of the modified lines is on a TPAR.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");					
				return;
			}			
			if (anySuperContributionIsChanged(statusChange)) {					
				transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been changed, link to scc 
				error_message.setText("Error, one of the modified lines is on a super contribution.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");					
				return;
			}
			if (transactionBatchIsLocked()) {
				transactionEditFormVBox.setTransactionElement(transaction); // Reset, might have been set to a locked batch 
				error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
				xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");					
				return;
			}
			if (transaction==null) throw new Exception("Error, transaction is null, no transaction to cancel");
			transaction.setTransactionStatus("cancelled");
			saveTransaction();
			error_message.setText("Cancelled");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());		
		}
		// The filter and table are refreshed whether or not the cancel succeeded.
		updateFilter();
		refreshTable();
	}
	
	/**
	 * Treats null as absent: (null, 5.0) gives 5.0, and two nulls give null.
	 */
	protected Double addDouble(Double d1, Double d2) {
		if (d1==null) return d2;
		if (d2==null) return d1;
		return d1+d2;
	}

	/**
	 * Sums the stored amount, provision amount and quantity of the lines the filter lets through;
	 * imported values are not counted. Lines with null values add nothing, so two lines of 10 and
	 * null give 10.
	 */
	@Override
	protected void updateTotalAmount() {
		Double totalAmount = 0.0;
		Double totalProvisionAmount = 0.0;
		Double totalQuantity = 0.0;
		if (filteredItems!=null) {
			for (TransactionTransactionLine ttl : filteredItems) {
				totalAmount = addDouble(totalAmount,ttl.getAmount());
				totalProvisionAmount = addDouble(totalProvisionAmount,ttl.getProvisionAmount());
				totalQuantity = addDouble(totalQuantity,ttl.getQuantity());
			}
		}
		if (total_label!=null) total_label.setText("Total displayed amount: "+amountFormat.format(totalAmount)+", total tax: "+amountFormat.format(totalProvisionAmount)+", total quantity "+quantityFormat.format(totalQuantity));		
	}

	/**
	 * Adds an empty line to the form's transaction.
	 */
	@FXML
	protected void addTransactionLine() {
		try {
			transactionEditFormVBox.addTransactionLine(null);
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}				
	}
	
	/**
	 * Collects the line statements that are outside the pre-lodgement statuses and passes them to
	 * the form's delete. Null is passed when there are none, or when the form holds a new
	 * transaction.
	 */
	@FXML
	protected void deleteSelectedTransactionLines() {
		try {
			if (transaction!=null) {
				HashSet<String> ass = new HashSet<>();
				for (int i=0; i<transaction.getTransactionLineCount(); ++i) {						
					TransactionLine tl = transaction.getTransactionLine(i);
					String asNumber = tl.getActivityStatementNumber();
					if (asNumber!=null&&!asNumber.isEmpty()) {
						ZalrotroTrnXBRL asTrn = null;
						try {
							asTrn = xbrlFileController.loadActivityStatement(asNumber);
						} catch (Exception e) {  }
						if (asTrn!=null) {
							ActivityStatement as = asTrn.getActivityStatement();
							if (as!=null) {
								String status = as.getSBRDocumentStatus();
								if (status!=null) {
									if (status.equals("created")||status.equals("list_complete")||status.equals("list_in_progress")||status.equals("prefill_complete")||status.equals("prefill_in_progress")||status.equals("prelodge_complete")||status.equals("prelodge_in_progress")) {
										
									}
									else {
										ass.add(asNumber);
									}							
								}
							}
						}
					}					
				}
				if (ass.size()==0) transactionEditFormVBox.deleteSelectedTransactionLines(null);
				else transactionEditFormVBox.deleteSelectedTransactionLines(ass);
			}
			else transactionEditFormVBox.deleteSelectedTransactionLines(null);
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}						
	}
	
}
