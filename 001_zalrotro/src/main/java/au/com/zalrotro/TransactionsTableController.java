/*
 * Drives a JavaFX page that lists a business's transactions in a sorted, filterable table and
 * edits one of them at a time in an embedded short-form editor. Data enters through
 * setBusinessTransactions, which sorts the business's own list and wraps it in a FilteredList. The
 * filter widgets and every save call updateFilter, which swaps the predicate and recomputes the
 * totals label. Selecting a row loads it into the editor after a short delay, while
 * double-clicking sends batch, home office and fuel tax credit transactions to their own pages.
 * The shared transaction field holds the row being edited, and suspendselectchange silences the
 * selection listener while the code changes the selection or saves. buildPDF renders the visible
 * rows and their totals into a landscape PDF, and redraws the column headings on each new page
 * through the page callback.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.DocumentLayout;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.LayoutImage;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements the PDF new-page callback so that buildPDF can register this controller for repeated
 * headings. Setup checks several injected controls for null and skips wiring the ones that are
 * absent, so the same class serves page layouts with fewer widgets.
 */
public class TransactionsTableController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback
{
	/**
	 * Namespace-aware builder created in initialize. saveTransaction uses it to make a scratch
	 * document for the editor's output, so saving cannot work if initialize failed to create it.
	 */
	protected DocumentBuilder dBuilder;
	protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;
	/**
	 * The business last passed to setBusinessTransactions. When it is null, the table keeps
	 * whatever list it already had.
	 */
	protected Business business = null;
	@FXML
	protected Label error_message;
	
	@FXML
	protected Label page_heading;
	
	@FXML
	protected TableView transactionTable;
	
	@FXML
	protected TableColumn transactionCounterpartyColumn;
	
	@FXML
    protected TableColumn amountColumn;
    
	@FXML
	protected TableColumn accountColumn;

	@FXML
	protected TableColumn provisionColumn;

	@FXML
    protected TableColumn transactionCommentColumn;
    
    @FXML
    protected TableColumn transactionDateColumn;
    
    @FXML
    protected TableColumn taxAmountColumn;
		
	/**
	 * The embedded quick editor. Loading and clearing tolerate its absence, but saveTransaction,
	 * copyToNewTransaction and the line actions call it without a null check.
	 */
	@FXML
	protected TransactionEditShortFormVBox transactionEditFormVBox;

	@FXML
	protected ZalrotroLabelText filterText;
	
	@FXML
	protected ZalrotroLabelDate filterFromDate;
	
	@FXML
	protected ZalrotroLabelDate filterToDate;

	/**
	 * The application controller, used for navigation, status bar messages, saving, and lookups of
	 * counterparty, account, provision, batch and activity statement records by identifier.
	 */
	protected ApplicationController xbrlFileController = null;

	/**
	 * transactionObservableList is the full sorted list, and filteredItems is the view the table
	 * shows. The totals label and the PDF both iterate filteredItems, so they always match the
	 * current filter.
	 */
	protected ObservableList<Transaction> transactionObservableList = null;
	protected FilteredList<Transaction> filteredItems = null;

	/**
	 * Pattern shared by the date column, the text filter and the PDF. The month abbreviation
	 * follows the default locale, so a user can filter by typing the month as it is shown.
	 */
	protected String pattern = "dd MMM yyyy";
	protected DateTimeFormatter displayDateFormatter;
	
	/**
	 * The stored transaction currently loaded in the editor. It is null when the editor holds a
	 * new, unsaved entry; posting in that state first asks the application controller to add a
	 * fresh transaction.
	 */
	protected Transaction transaction = null;
	
	@FXML
	protected Label total_label;
	
	/**
	 * amountFormat shows a dollar sign, thousands grouping and exactly two decimals, rounding half
	 * up. For example, 1234.5 shows as $1,234.50 and 1234.567 as $1,234.57.
	 */
	protected DecimalFormat amountFormat;
	/**
	 * quantityFormat keeps up to six decimals and drops trailing zeros. For example, 3 shows as 3
	 * and 1500.25 as 1,500.25.
	 */
	protected DecimalFormat quantityFormat;
	
	/**
	 * The date given to the editor for a new entry. It starts as today and becomes the date of the
	 * last posted transaction, so a run of entries keeps the same date.
	 */
	protected LocalDate lastLocalDate = null;
	
	/**
	 * getValidTransactionTypes returns this same set rather than a copy, so callers share it and
	 * can change it.
	 */
	protected HashSet<String> validTransactionTypes = new HashSet<String>();
				
	/**
	 * Set while this controller itself changes the selection or saves. The selection listener
	 * checks it so that it does not schedule a reload of the editor from the selected row.
	 */
	protected boolean suspendselectchange = false;
	
	@FXML
	protected ScrollPane transaction_scroll_pane;
	@FXML
	protected Region otherpane;
	@FXML
	protected VBox resizevbox;
	
				
	/**
	 * Only the number formats are built here. FXML fields are injected later, so the table and
	 * editor wiring waits for initialize.
	 */
	public TransactionsTableController(ApplicationController xbrlFileController)
	{
		super();
		this.xbrlFileController = xbrlFileController;
		amountFormat = new DecimalFormat("$#,##0.00");
		amountFormat.setRoundingMode(RoundingMode.HALF_UP);
		quantityFormat = new DecimalFormat("#,##0.######");
		quantityFormat.setRoundingMode(RoundingMode.HALF_UP);
	}
	
	public Set<String> getValidTransactionTypes()
	{
		return validTransactionTypes;
	}
			
	/**
	 * Installs two row behaviours: a double click routes the row to the right edit page, and a
	 * plain selection loads the row into the quick editor.
	 */
	protected void setupActionColumn()
	{
		if (transactionTable != null)
		{
			transactionTable.setRowFactory(tv ->
			{
			    TableRow<Transaction> row = new TableRow<>();
			    row.setOnMouseClicked(event ->
			    {
			        // Single clicks are left to the selection listener. Only clicks with a count
			        // of exactly two act, so a triple click does nothing here.
			        if (event.getClickCount() != 1)
			        {
			        	if (event.getClickCount() == 2)
					    {
			        		// Double-clicking the empty area below the last row goes to the else
			        		// branch, which starts a new transaction in the editor.
			        		if (!row.isEmpty())
							{
								Transaction transaction = row.getItem();
								if (transaction != null)
								{
									try
									{
										String batchIdentifier = transaction.getBatchIdentifier();
										// Batch membership is checked first, so a batch
										// transaction that also carries a home office or fuel tax
										// credit identifier still opens on the batch page.
										if (batchIdentifier != null && !batchIdentifier.isEmpty())
										{
											String tt = transaction.getTransactionType();
											// A missing transaction type is handled as a pay slip
											// and opens the batch pay slip page.
											if (tt == null || tt.equals("pay_slip"))
											{
												xbrlFileController.gotoBatchPaySlipEdit(transaction, batchIdentifier, true);
											}
											else
											{
												xbrlFileController.gotoBatchTransactionEdit(transaction, batchIdentifier);
											}
										}
										else
										{
											String homeOfficeIdentifier = transaction.getHomeOfficeIdentifier();
											if (homeOfficeIdentifier != null && !homeOfficeIdentifier.isEmpty())
											{
												xbrlFileController.gotoHomeOfficeTransactionsE(transaction, homeOfficeIdentifier);
											}
											else
											{
												String fuelTaxCreditIdentifier = transaction.getFuelTaxCreditIdentifier();
												if (fuelTaxCreditIdentifier != null && !fuelTaxCreditIdentifier.isEmpty())
												{
													xbrlFileController.gotoFuelTaxCreditTransactionsE(transaction, fuelTaxCreditIdentifier);
												}
												else
												{
													// A transaction that is on no batch, home office or
													// fuel tax credit record stays on this page: any
													// earlier error is cleared and the row goes to the
													// quick editor.
													error_message.setText(null);
													xbrlFileController.setStatusBarMessage(null);
													loadTransaction(transaction);
												}
											}
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
										error_message.setText("Error, could not go to transaction edit page.");
										xbrlFileController.setStatusBarMessage("Error, could not go to transaction edit page.");
									}
								}
								else
								{
									error_message.setText("Error, could not get transaction.");
									xbrlFileController.setStatusBarMessage("Error, could not get transaction.");
								}
							}
							else
							{
								clearTransaction();
							}
					    }
			        }
			    });

			    return row;
			});
			// Plain selection changes, whether by mouse or keyboard, end up in loadTransaction
			// through this listener.
			transactionTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Transaction>()
			{
			    @Override
			    public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue)
			    {
			    	if (suspendselectchange == false)
					{
				    	if (newValue != null)
				    	{
				    		// Reselecting the transaction already in the editor does not reload
				    		// it, so edits in the form are kept.
				    		if (newValue != transaction)
				    		{
					    		error_message.setText("Loading...");
					    		// The load is deferred about 100 ms on a new thread and then run
					    		// on the FX thread through Platform.runLater, because
					    		// loadTransaction touches controls. Each qualifying selection
					    		// starts its own thread, so moving quickly through rows schedules
					    		// one load per row.
					    		Thread t = new Thread(new Runnable()
					    		{
					    		    @Override
					    		    public void run()
					    		    {
										try
										{
											Thread.sleep(100);
											Platform.runLater(() -> loadTransaction(newValue));
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
					    		    }
					    		});
					    		t.start();
				    		}
				    	}
					}
			    }
			});
		}
	}
	
	@Override
    public void initialize(URL url, ResourceBundle rb)
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Failures below are reported on the page, and initialization goes on with dBuilder
			// left null.
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
		if (transactionEditFormVBox != null)
		{
			// The editor opens on today's date, and lastLocalDate remembers it so that
			// clearTransaction can reuse it.
			lastLocalDate = LocalDate.now();
			transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);
		}
		setupActionColumn();
		if (transactionCounterpartyColumn != null)
		{
			// The cell ignores its String value. It shows the legal name of the row's
			// counterparty, found through the application controller.
			transactionCounterpartyColumn.setCellFactory(new Callback<TableColumn<Transaction, String>, TableCell<Transaction, String>>()
			{
				@Override
				public TableCell call(TableColumn<Transaction, String> param)
				{
					final TableCell<Transaction, String> cell = new TableCell<Transaction, String>()
					{
						@Override
			            public void updateItem(String item, boolean empty)
						{
			                super.updateItem(item, empty);
			                setGraphic(null);
			                if (empty)
			                {
			                    setText(null);
			                }
			                else
			                {
			                	// The row's transaction is fetched by index from the table's
			                	// items, which is the filtered view.
			                	Transaction t = getTableView().getItems().get(getIndex());
			                	String id = t.getCounterpartyIdentifier();
			                	boolean isset = false;
			                	if (id != null)
			                	{
			                		try
			                		{
				                		Transaction ct = xbrlFileController.getCounterpartyTransaction(id);
				                		if (ct != null)
				                		{
				                			setText(ct.getCounterpartyLegalName());
				                			isset = true;
				                		}
			                		}
			                		catch (Exception e)
			                		{
			                			
			                		}
			                	}
			                	// A missing identifier, an unknown counterparty or a lookup
			                	// exception all leave the cell blank rather than breaking
			                	// rendering.
			                	if (!isset)
			                	{
			                		setText(null);
			                	}
			                }
			            }
					};
					return cell;
				}
			});
		}
		if (transactionDateColumn != null)
		{
			transactionDateColumn.setCellFactory(new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>()
			{
				@Override
				public TableCell call(TableColumn<Transaction, LocalDate> param)
				{
					final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>()
					{
						@Override
			            public void updateItem(LocalDate item, boolean empty)
						{
			                super.updateItem(item, empty);
			                setGraphic(null);
			                if (empty)
			                {
			                    setText(null);
			                }
			                else
			                {
			                	// Cells with a null date are left blank; other dates use the
			                	// shared display pattern.
			                	if (item == null)
			                	{
			                		setText(null);
			                	}
			                	else
			                	{
			                		setText(displayDateFormatter.format(item));
			                	}
			                }
			            }
					};
					return cell;
				}
			});
		}
		if (amountColumn != null)
        {
	        amountColumn.setCellFactory(new Callback<TableColumn<Transaction, Double>, TableCell<Transaction, Double>>()
	        {
	            @Override
	            public TableCell call(TableColumn<Transaction, Double> param)
	            {
	            	final TableCell<Transaction, Double> cell = new TableCell<Transaction, Double>()
	            	{
	            		@Override
	                    public void updateItem(Double item, boolean empty)
	            		{
	                        super.updateItem(item, empty);
	                        setGraphic(null);
	                        // A null amount shows blank rather than $0.00. The same rule applies
	                        // to the tax column below.
	                        if (!empty && item != null)
	                        {
	                            setText(amountFormat.format(item));
	                        }
	                        else
	                        {
	                            setText(null);
	                        }
	                    }
	                };
	                return cell;
	            }
	        });
        }
        if (taxAmountColumn != null)
        {
        	taxAmountColumn.setCellFactory(new Callback<TableColumn<Transaction, Double>, TableCell<Transaction, Double>>()
        	{
        	    @Override
        	    public TableCell call(TableColumn<Transaction, Double> param)
        	    {
        	    	final TableCell<Transaction, Double> cell = new TableCell<Transaction, Double>()
        	    	{
        	    		@Override
        	            public void updateItem(Double item, boolean empty)
        	    		{
        	                super.updateItem(item, empty);
        	                setGraphic(null);
        	                if (!empty && item != null)
        	                {
        	                    setText(amountFormat.format(item));
        	                }
        	                else
        	                {
        	                    setText(null);
        	                }
        	            }
        	        };
        	        return cell;
        	    }
        	});
            
        }
        if (accountColumn != null)
        {
        	accountColumn.setCellFactory(new Callback<TableColumn<Transaction, Account>, TableCell<Transaction, Account>>()
        	{
                @Override
                public TableCell call(TableColumn<Transaction, Account> param)
                {
                	final TableCell<Transaction, Account> cell = new TableCell<Transaction, Account>()
                	{
                		@Override
                        public void updateItem(Account item, boolean empty)
                		{
	                        super.updateItem(item, empty);
	                        setGraphic(null);
	                        if (empty)
	                        {
	                            setText(null);
	                        }
	                        else
	                        {
			                	// Like the counterparty column, this cell ignores its Account
			                	// value and resolves the row's unique account identifier to an
			                	// account name.
			                	Transaction t = getTableView().getItems().get(getIndex());
			                	String id = t.getUniqueAccountIdentifier();
			                	boolean isset = false;
			                	if (id != null)
			                	{
			                		try
			                		{
				                		Transaction ct = xbrlFileController.getAccountTransaction(id);
				                		if (ct != null)
				                		{
				                			setText(ct.getAccountName());
				                			isset = true;
				                		}
			                		}
			                		catch (Exception e)
			                		{
			                			
			                		}
			                	}
			                	// A row with no single account identifier, an unknown account or a
			                	// failed lookup shows split.... The PDF prints split... only when
			                	// the identifier is missing.
			                	if (!isset)
			                	{
	                				setText("split...");
			                	}
                            }
                        }
                    };
                    return cell;
                }
            });
        }
        if (provisionColumn != null)
        {
        	provisionColumn.setCellFactory(new Callback<TableColumn<Transaction, Provision>, TableCell<Transaction, Provision>>()
        	{
                @Override
                public TableCell call(TableColumn<Transaction, Provision> param)
                {
                	final TableCell<Transaction, Provision> cell = new TableCell<Transaction, Provision>()
                	{
                		@Override
                        public void updateItem(Provision item, boolean empty)
                		{
	                        super.updateItem(item, empty);
	                        setGraphic(null);
	                        if (empty)
	                        {
	                            setText(null);
	                        }
	                        else
	                        {
			                	// Same lookup as the account column, using the row's unique
			                	// provision identifier and the provision name.
			                	Transaction t = getTableView().getItems().get(getIndex());
			                	String id = t.getUniqueProvisionIdentifier();
			                	boolean isset = false;
			                	if (id != null)
			                	{
			                		try
			                		{
				                		Transaction ct = xbrlFileController.getProvisionTransaction(id);
				                		if (ct != null)
				                		{
				                			setText(ct.getProvisionName());
				                			isset = true;
				                		}
			                		}
			                		catch (Exception e)
			                		{
			                			
			                		}
			                	}
			                	if (!isset)
			                	{
	                				setText("split...");
			                	}
                            }
                        }
                    };
                    return cell;
                }
            });
        }
        // All three listeners apply one rule. The pane above the editor gets the vbox height minus
        // the error label and the editor, never less than 300, and the scroll pane is sized to the
        // editor. For example, a 900 high vbox with a 20 high label and a 500 high editor gives
        // 380. With a 700 high editor the result would be 180, which is raised to 300.
        if (resizevbox != null && otherpane != null && transaction_scroll_pane != null && transactionEditFormVBox != null)
        {
        	transactionEditFormVBox.heightProperty().addListener(new ChangeListener<Number>()
        	{
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
                {
                	double height = resizevbox.getHeight();
                	height -= error_message.getHeight();
                	double vbheight = transactionEditFormVBox.getHeight();
                	height -= vbheight;
                	if (height < 300.0)
                	{
                		height = 300.0;
                	}
                	otherpane.setPrefHeight(height);
                	otherpane.setMaxHeight(height);
                	transaction_scroll_pane.setPrefHeight(vbheight);
                	resizevbox.layout();
                 }
            });
        	// Uses the new preferred height rather than the current height, so the layout follows
        	// the editor as soon as it asks for a new size.
        	transactionEditFormVBox.prefHeightProperty().addListener(new ChangeListener<Number>()
        	{
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
                {
                	double height = resizevbox.getHeight();
                	height -= error_message.getHeight();
                	height -= newValue.doubleValue();
                	if (height < 300.0)
                	{
                		height = 300.0;
                	}
                	otherpane.setPrefHeight(height);
                	otherpane.setMaxHeight(height);
                	transaction_scroll_pane.setPrefHeight(newValue.doubleValue());
                	resizevbox.layout();
                 }
            });
        	// Reapplies the rule when the whole area is resized.
        	resizevbox.heightProperty().addListener(new ChangeListener<Number>()
        	{
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
                {
                	double height = resizevbox.getHeight();
                	height -= error_message.getHeight();
                	double vbheight = transactionEditFormVBox.getHeight();
                	height -= vbheight;
                	if (height < 300.0)
                	{
                		height = 300.0;
                	}
                	otherpane.setPrefHeight(height);
                	otherpane.setMaxHeight(height);
                	transaction_scroll_pane.setPrefHeight(vbheight);
                	resizevbox.layout();
                 }
            });
        }
	}
	
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception
	{
		// Everything this page saves is wrapped in a single gx:zalrotro element in the zalrotro
		// namespace; loadZalrotroXBRL expects exactly this wrapper.
		Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// With a null parent, the wrapper becomes the document root. A DOM document takes only one
		// root element, so resultDoc must still be empty in that case.
		if (resultElement == null)
		{
			resultDoc.appendChild(xbrlEl);
		}
		else
		{
			resultElement.appendChild(xbrlEl);
		}
		// The superclass writes the page's content into the wrapper, not into resultElement.
		super.buildZalrotroXBRL(resultDoc, xbrlEl);
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception
	{
		// Elements not in this namespace or not named "zalrotro" are skipped silently, so loading a
		// foreign document leaves the page unchanged.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/"))
		{
			if (loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro"))
			{
				// Each child element of the wrapper goes to the superclass loader on its own; text
				// and whitespace nodes between them are skipped.
				NodeList nodeList = loadElement.getChildNodes();
				for (int i = 0; i < nodeList.getLength(); i++)
				{
					Node node = nodeList.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE)
					{
						Element el = (Element)node;
						super.loadZalrotroXBRL(loadDoc, el);
					}
				}
			}
		}
	}
	
	/**
	 * Passes the counterparty lookup list on to the editor. This setter and the two below do
	 * nothing when the page has no editor.
	 */
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
	{
		if (transactionEditFormVBox != null)
		{
			transactionEditFormVBox.setCounterpartyTransactionList(counterpartyObservableList);
		}
	}
	
	public void setProvisionList(ObservableList<Transaction> provisionObservableList)
	{
		if (transactionEditFormVBox != null)
		{
			transactionEditFormVBox.setProvisionList(provisionObservableList);
		}
	}
	
	public void setAccountList(ObservableList<Transaction> accountObservableList)
	{
		if (transactionEditFormVBox != null)
		{
			transactionEditFormVBox.setAccountList(accountObservableList);
		}
	}
		
	/**
	 * FXCollections.observableList wraps the business's own ArrayList without copying it. The sort
	 * in setTransactionObservableList therefore reorders the business's list. A null business
	 * leaves the table unchanged but still refreshes the heading.
	 */
	public void setBusinessTransactions(Business business)
	{
		this.business = business;
		if (business != null)
		{
			ArrayList<Transaction> tal = business.getTransactionArrayList();
			ObservableList<Transaction> tol = FXCollections.observableList(tal);
			setTransactionObservableList(tol);
		}
		setPageHeading();
	}
	
	protected void createFilteredItems()
	{
		// Subclasses narrow the rows by overriding checkTransactionType; the same check is
		// repeated in every predicate updateFilter installs. The business's master records
		// (accounts, provisions, counterparties, batches...) share its transaction list and are
		// never rows of a transaction table.
		filteredItems = new FilteredList<Transaction>(transactionObservableList, t ->
		{
			if (ApplicationController.isRecord(t) || checkTransactionType(t) == false)
			{
				return false;
			}
			return true;
		});
		// The table shows the filtered view, so hidden rows remain in transactionObservableList
		// and in the business.
		transactionTable.setItems(filteredItems);
		if (filterText != null)
		{
			filterText.addTextChangeListener((obs, oldValue, newValue) ->
			{
				updateFilter();
			});
		}
		if (filterFromDate != null)
		{
			filterFromDate.setSingleChangeListener((obs, oldValue, newValue) ->
			{
				updateFilter();
			});
		}
		if (filterToDate != null)
		{
			filterToDate.setSingleChangeListener((obs, oldValue, newValue) ->
			{
				updateFilter();
			});
		}
		// The totals first reflect the initial predicate, before any filter widget values are
		// applied.
		updateTotalAmount();
	}
	
	/**
	 * Sorts in place by date, then counterparty legal name, then comment, then toString. At each
	 * level, a blank or null value sorts before a filled one.
	 */
	protected void setTransactionObservableList(ObservableList<Transaction> transactionObservableList)
	{
		transactionObservableList.sort(new Comparator<Transaction>()
		{
			@Override
			public int compare(Transaction t1, Transaction t2)
			{
				// Dates are compared as their stored strings, not as parsed dates, so the order is
				// the plain string order of whatever form the transaction stores.
				String t1date = t1.getTransactionDate();
				String t2date = t2.getTransactionDate();
				if (t1date == null || t1date.isEmpty())
				{
					if (t2date == null || t2date.isEmpty())
					{
						// both null date go by counterparty name
					}
					else
					{
						return -1;
					}
				}
				else
				{
					if (t2date == null || t2date.isEmpty())
					{
						return 1;
					}
					else
					{
						int result = t1date.compareTo(t2date);
						if (result != 0)
						{
							return result;
						}
					}
				}
				// go by counterparty next
				String t1ci = t1.getCounterpartyIdentifier();
				String t2ci = t2.getCounterpartyIdentifier();
				if (t1ci == null || t1ci.isEmpty())
				{
					if (t2ci == null || t2ci.isEmpty())
					{
						// both null counterparty go by transaction comment
					}
					else
					{
						return -1;
					}
				}
				else
				{
					if (t2ci == null || t2ci.isEmpty())
					{
						return 1;
					}
					else
					{
						String t1cname = null;
						String t2cname = null;
						try
						{
							// A lookup that throws is printed and treated as a blank name, which
							// sorts before any named counterparty.
							Transaction t1ct = xbrlFileController.getCounterpartyTransaction(t1ci);
							if (t1ct != null)
							{
								t1cname = t1ct.getCounterpartyLegalName();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							Transaction t2ct = xbrlFileController.getCounterpartyTransaction(t2ci);
							if (t2ct != null)
							{
								t2cname = t2ct.getCounterpartyLegalName();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if (t1cname == null || t1cname.isEmpty())
						{
							if (t2cname == null || t2cname.isEmpty())
							{
								// both blank name, go by transaction comment
							}
							else
							{
								return -1;
							}
						}
						else
						{
							if (t2cname == null || t2cname.isEmpty())
							{
								return 1;
							}
							else
							{
								int result = t1cname.compareTo(t2cname);
								if (result != 0)
								{
									return result;
								}
							}
						}
					}
				}
				// go by transaction comment last
				String t1comment = t1.getTransactionComment();
				String t2comment = t2.getTransactionComment();
				if (t1comment == null || t1comment.isEmpty())
				{
					if (t2comment == null || t2comment.isEmpty())
					{
						// both blank comment, go by transaction 
					}
					else
					{
						return -1;
					}
				}
				else
				{
					if (t2comment == null || t2comment.isEmpty())
					{
						return 1;
					}
					else
					{
						int result = t1comment.compareTo(t2comment);
						if (result != 0)
						{
							return result;
						}
					}
				}
				// The final tie-breaker: for example, two undated rows with no counterparty and no
				// comment are ordered by their string forms.
				return t1.toString().compareTo(t2.toString());
			}
		});
		this.transactionObservableList = transactionObservableList;
		createFilteredItems();
	}
	
	/**
	 * Reads the current value of each filter widget that exists, using null for any that are
	 * absent, and applies them together.
	 */
	protected void updateFilter()
	{
		String filterTextValue = null;
		if (filterText != null)
		{
			filterTextValue = filterText.getText();
		}
		LocalDate fromDateValue = null;
		if (filterFromDate != null)
		{
			fromDateValue = filterFromDate.getLocalDate();
		}
		LocalDate toDateValue = null;
		if (filterToDate != null)
		{
			toDateValue = filterToDate.getLocalDate();
		}
		updateFilter(filterTextValue, fromDateValue, toDateValue);
	}
	
	/**
	 * Hook for subclasses. Returning false hides a transaction in both the initial predicate and
	 * every later one. Here every transaction passes.
	 */
	protected boolean checkTransactionType(Transaction t)
	{
		return true;
	}
	
	/**
	 * Setting a new predicate makes the FilteredList re-evaluate every row. The totals are then
	 * recomputed over the rows left visible.
	 */
	protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate)
	{
		if (filteredItems != null)
		{
			filteredItems.setPredicate(t ->
			{
				if (ApplicationController.isRecord(t) || checkTransactionType(t) == false)
				{
					return false;
				}
				LocalDate localDate = t.getTransactionDateAsDate();
				// Once either bound is set, undated transactions are excluded. Both bounds are
				// inclusive: a range from the 1st to the 31st keeps rows dated on the 1st and on
				// the 31st.
				if (fromDate != null || toDate != null)
				{
					if (localDate == null)
					{
						return false;
					}
					else if (fromDate != null)
					{
						if (localDate.isBefore(fromDate))
						{
							return false;
						}
					}
					if (toDate != null)
					{
						if (localDate.isAfter(toDate))
						{
							return false;
						}
					}
				}
	
				// If filter text is empty, display all transactions in the date range.
				if (newValue == null || newValue.isEmpty())
				{
					return true;
				}
	
				// Compare the comment, counterparty name and formatted date with the filter text.
				String transactionComment = t.getTransactionComment();
				// Matching is a case-insensitive substring test, so typing fuel matches a comment
				// of Fuel purchase.
				if (transactionComment != null && transactionComment.toLowerCase().contains(newValue.toLowerCase()))
				{
					return true;
				}
			
				String cid = t.getCounterpartyIdentifier();
	            if (cid != null && !cid.isEmpty())
	            {
	            	try
	            	{
	            		// Lookup errors are ignored here, so that field simply does not match.
	            		Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
	            		if (ct != null)
	            		{
	            			String cname = ct.getCounterpartyLegalName();
	            			if (cname != null && !cname.isEmpty() && cname.toLowerCase().contains(newValue.toLowerCase()))
	            			{
	            				return true;
	            			}
	            		}
	            	}
	            	catch (Exception e)
	            	{
	            		
	            	}
	            }
				if (localDate != null)
				{
					// The date is also matched in its displayed form, so typing a month
					// abbreviation as shown in the table finds the rows in that month.
					String formattedDate = displayDateFormatter.format(localDate);
					if (formattedDate != null && !formattedDate.isEmpty() && formattedDate.toLowerCase().contains(newValue.toLowerCase()))
					{
						return true;
					}
				}
				
				return false; // Does not match.
			});
		}
		updateTotalAmount();
	}
	
	/**
	 * Opens the full edit page with no transaction, so the new entry is created there rather than
	 * in the quick editor.
	 */
	@FXML
	private void addTransaction()
	{
		try
		{
			xbrlFileController.gotoTransactionEdit((Transaction)null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Decides whether a row can be quick-edited. Only transactions that are on no batch and are
	 * not pay slips are loaded. Anything else clears the editor and shows a message telling the
	 * user to double click. transaction ends up as the loaded row or null, which tells later saves
	 * whether they update an existing record.
	 */
	protected void loadTransaction(Transaction newTransaction)
	{
		if (newTransaction != null)
		{
			try
			{
				String batchIdentifier = newTransaction.getBatchIdentifier();
				if (batchIdentifier == null || batchIdentifier.isEmpty())
				{
					String type = newTransaction.getTransactionType();
					if (type != null && type.equals("pay_slip"))
					{
						error_message.setText("Error, cannot edit pay slip on this page. Double click to go to the pay slip edit page.");
						if (transactionEditFormVBox != null)
						{
							transactionEditFormVBox.setTransactionElement(null);
						}
						transaction = null;
					}
					else
					{
						if (transactionEditFormVBox != null)
						{
							transactionEditFormVBox.setTransactionElement(newTransaction);
						}
						transaction = newTransaction;
						error_message.setText(null);
						xbrlFileController.setStatusBarMessage(null);
					}
				}
				else
				{
					transaction = null;
					error_message.setText("Error, the selected transaction is on a batch. Double click to go to edit.");
					xbrlFileController.setStatusBarMessage("Error, the selected transaction is on a batch. Double click to go to edit.");
					if (transactionEditFormVBox != null)
					{
						transactionEditFormVBox.setTransactionElement(null);
					}
				}
			}
			catch (Exception e)
			{
				transaction = null;
				e.printStackTrace();
				error_message.setText("Error, could not quick edit transaction.");
				xbrlFileController.setStatusBarMessage("Error, could not quick edit transaction.");
				// not exception if there is nothing to do
				try
				{
					// Any error from clearing the editor is swallowed, so the original message
					// stays on screen.
					transactionEditFormVBox.setTransactionElement(null);
				}
				catch (Exception e1)
				{
					
				}
			}
		}
		else
		{
			transaction = null;
			error_message.setText(null);
			xbrlFileController.setStatusBarMessage(null);
			if (transactionEditFormVBox != null)
			{
				try
				{
					transactionEditFormVBox.setTransactionElement(null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					error_message.setText(e.getMessage());
					xbrlFileController.setStatusBarMessage(e.getMessage());
				}
			}
		}
		// The totals are refreshed after every load, whatever branch was taken.
		updateTotalAmount();
	}
	
	/**
	 * The heading is the element description, followed by " - " and the business legal name when
	 * there is one. For example, A and B give "A - B". With no description, the heading is left as
	 * it was.
	 */
	public void setPageHeading()
	{
		String worksheetdesc = getZalrotroElementDescription();
        if (worksheetdesc == null || worksheetdesc.isEmpty())
        {
        }
        else
        {
        	String displayname = (xbrlFileController).getBusinessLegalName();
            if (displayname == null || displayname.isEmpty())
            {
                page_heading.setText(worksheetdesc);
            }
            else
            {
                page_heading.setText(worksheetdesc + " - " + displayname);
            }
        }
	}
	
	/**
	 * Loads the transaction and selects its row with the listener suspended, so no second, delayed
	 * load is scheduled. select finds the row by equality and selects nothing if the row is
	 * filtered out.
	 */
	public void setTransaction(Transaction transaction)
	{
		suspendselectchange = true;
		loadTransaction(transaction);
		if (filteredItems != null)
		{
			transactionTable.getSelectionModel().clearSelection();
			transactionTable.getSelectionModel().select(transaction);
		}
		suspendselectchange = false;
		setPageHeading();
	}
	
	/**
	 * Fills only a missing type, setting it to cash_payment; an existing type is kept.
	 * saveTransaction calls this after copying the editor's content in, so it sees the edited
	 * type.
	 */
	public void setTransactionDefaults() throws Exception
	{
		if (transaction == null)
		{
			return;
		}
		String tt = transaction.getTransactionType();
		if (tt == null)
		{
			transaction.setTransactionType("cash_payment");
		}
	}
	
	/**
	 * Collects the activity statements referenced by the lines whose status is outside the
	 * editable list, then asks the editor whether lines on those statements changed. With
	 * statusChange set, the first such line returns true at once, because a status change touches
	 * every line. A statement that fails to load or has no status counts as editable.
	 */
	protected boolean lodgedActivityStatementIsChanged(Transaction t, boolean statusChange)
	{
		if (t == null)
		{
			return false;
		}
		HashSet<String> ass = new HashSet<String>();
		boolean hasas = false;
		for (int i = 0; i < t.getTransactionLineCount(); i++)
		{
			TransactionLine tl = t.getTransactionLine(i);
			String asNumber = tl.getActivityStatementNumber();
			{
				if (asNumber != null && !asNumber.isEmpty())
				{
					hasas = true;
					ZalrotroTrnXBRL asTrn = null;
					try
					{
						asTrn = xbrlFileController.loadActivityStatement(asNumber);
					}
					catch (Exception e)
					{
						
					}
					if (asTrn != null)
					{
						ActivityStatement as = asTrn.getActivityStatement();
						if (as != null)
						{
							String status = as.getSBRDocumentStatus();
				    		if (status != null)
				    		{
								// Statuses in this list leave the statement's lines editable; any
								// other non-null status locks them.
								if (status.equals("created") || status.equals("list_complete") || status.equals("list_in_progress") || status.equals("prefill_complete") || status.equals("prefill_in_progress") || status.equals("prelodge_complete") || status.equals("prelodge_in_progress"))
								{
								}
								else
								{
									if (statusChange)
									{
										return true;
									}
									ass.add(asNumber);
								}
				    		}
						}
					}
				}
			}
		}
		// Without an editor, the answer is whether any line carries an activity statement number
		// at all, whatever its status.
		if (transactionEditFormVBox == null)
		{
			return hasas;
		}
		return transactionEditFormVBox.basChanged(ass);
	}
	
	/**
	 * With statusChange, any line that has a TPAR number blocks the change; otherwise the editor
	 * decides whether TPAR data was edited. No TPAR status is consulted.
	 */
	protected boolean anyTPARIsChanged(Transaction t, boolean statusChange)
	{
		if (t == null)
		{
			return false;
		}
		for (int i = 0; i < t.getTransactionLineCount(); i++)
		{
			TransactionLine tl = t.getTransactionLine(i);
			String tparNumber = tl.getCounterpartyTPARNumber();
			if (tparNumber != null && !tparNumber.isEmpty())
			{
				if (statusChange)
				{
					// original did have a TPAR
					return true;
				}
			}
		}
		if (transactionEditFormVBox == null)
		{
			return false;
		}
		return transactionEditFormVBox.tparChanged();
	}
	
	/**
	 * Same shape as the TPAR check, keyed on each line's counterparty super contribution
	 * identifier.
	 */
	protected boolean anySuperContributionIsChanged(Transaction t, boolean statusChange)
	{
		if (t == null)
		{
			return false;
		}
		for (int i = 0; i < t.getTransactionLineCount(); i++)
		{
			TransactionLine tl = t.getTransactionLine(i);
			String cscIdentifier = tl.getCounterpartySuperContributionIdentifier();
			if (cscIdentifier != null && !cscIdentifier.isEmpty())
			{
				if (statusChange)
				{
					// original did have a super contribution
					return true;
				}
			}
		}
		if (transactionEditFormVBox == null)
		{
			return false;
		}
		return transactionEditFormVBox.superContributionChanged();
	}
	
	/**
	 * Reports a lock when either the transaction's current batch or the batch chosen in the editor
	 * is found and has a non-null status other than created. For example, moving a transaction
	 * from a created batch to a batch with any other status returns true from the second check. A
	 * batch that is not found or has no status does not lock.
	 */
	protected boolean transactionBatchIsLocked(Transaction t)
	{
		String trBi = null;
		if (t != null)
		{
			Batch b = t.getBatch();
			if (b != null)
			{
				trBi = b.getBatchIdentifier();
				if (trBi != null && !trBi.isEmpty())
				{
					Transaction bt = null;
					try
					{
						bt = xbrlFileController.getBatchTransaction(trBi);
					}
					catch (Exception e)
					{
						
					}
					if (bt != null)
					{
						String status = bt.getBatchStatus();
						if (status != null)
						{
							if (status.equals("created"))
							{
								
							}
							else
							{
								return true;
							}
						}
					}
				}
			}
		}
		if (transactionEditFormVBox != null)
		{
			String bi = transactionEditFormVBox.getTransactionBatchIdentifier();
			// The editor's batch is looked up only when it differs from the batch already checked
			// above.
			if (bi != null && !bi.isEmpty() && !bi.equals(trBi))
			{
				Transaction bt = null;
				try
				{
					bt = xbrlFileController.getBatchTransaction(bi);
				}
				catch (Exception e)
				{
					
				}
				if (bt != null)
				{
					String status = bt.getBatchStatus();
					if (status != null)
					{
						if (status.equals("created"))
						{
							
						}
						else
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Copies the editor's content onto transaction by building it into a scratch document and
	 * overwriting from that. It then applies defaults, strips master-file information, rejects a
	 * missing type or an unbalanced journal, and passes the result to the application controller.
	 * The copy happens before these checks, so a rejected save leaves the in-memory transaction
	 * already changed. transaction and the editor must both be present.
	 */
	protected void saveTransaction() throws Exception
	{
		Document resultDoc = dBuilder.newDocument();
		transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);
		transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
		setTransactionDefaults();
		transaction.removeMasterFileInformation();
		String tt = transaction.getTransactionType();
		if (tt == null || tt.isEmpty())
		{
			throw new Exception("Error, no transaction type selected");
		}
		if (tt.equals("general_journal"))
		{
			Double totalAmount = transaction.getTotalAmount();
			// The journal total must equal zero exactly. For example, lines of 100.00 and -99.99
			// leave about 0.01, and the save fails.
			if (totalAmount.equals(0d) == false)
			{
				throw new Exception("Error, journal does not balance. Total should be zero");
			}
		}
		xbrlFileController.saveTransaction(transaction);
	}
	
	/**
	 * Runs the lock checks first and the form checks second, throwing an Exception whose message
	 * is shown to the user. statusChange is true when an existing transaction is not yet posted,
	 * because posting changes its status; for a new transaction it stays false. On a lock failure,
	 * the editor is reset to the stored transaction before the exception is thrown.
	 */
	protected void validateTransaction() throws Exception
	{
		if (transactionEditFormVBox == null)
		{
			throw new Exception("Error, no transaction edit form found");
		}
		boolean statusChange = false;
		if (transaction != null)
		{
			String status = transaction.getTransactionStatus();
			if (status.equals("posted"))
			{
				
			}
			else
			{
				statusChange = true;
			}
		}
		if (lodgedActivityStatementIsChanged(transaction, statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);
			throw new Exception("Error, one of the modified lines is on a lodged Activity Statment.");
		}
		if (anyTPARIsChanged(transaction, statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);
			throw new Exception("Error, one of the modified lines is on a TPAR.");
		}
		if (anySuperContributionIsChanged(transaction, statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);
			throw new Exception("Error, one of the modified lines is on a super contribution.");
		}
		if (transactionBatchIsLocked(transaction))
		{
			transactionEditFormVBox.setTransactionElement(transaction);
			throw new Exception("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
		}
		// These checks read the editor rather than transaction, so they validate what is about to
		// be saved: a date, a counterparty, an account on every line and a balanced journal.
		LocalDate ld = transactionEditFormVBox.getTransactionLocalDate();
		if (ld == null)
		{
			throw new Exception("Error, a transaction date is blank or incorrect");
		}
		String counterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();
		if (counterpartyIdentifier == null || counterpartyIdentifier.isEmpty())
		{
			throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");
		}
		if (transactionEditFormVBox.allLinesHaveAccount() == false)
		{
			throw new Exception("Error, a transaction line is missing an account");
		}
		String transactionType = transactionEditFormVBox.getTransactionType();
		if (transactionType != null && !transactionType.isEmpty())
		{
			if (transactionType.equals("general_journal"))
			{
				Double totalAmount = transactionEditFormVBox.getTotalAmount();
				if (totalAmount.equals(0d) == false)
				{
					throw new Exception("Error, journal does not balance. Total should be zero");
				}
			}
		}
	
	}
	
	/**
	 * Validation runs before a new transaction is added, so a rejected form creates no record.
	 * After a successful save, lastLocalDate takes the posted date for the next entry.
	 */
	protected void postTransactionE() throws Exception
	{
		validateTransaction();
		if (transaction == null)
		{
			transaction = xbrlFileController.addTransaction();
		}
		if (transaction != null)
		{
			transaction.setTransactionStatus("posted");
			saveTransaction();
			error_message.setText("Saved");
			lastLocalDate = transactionEditFormVBox.getTransactionLocalDate();
		}
		else
		{
			throw new Exception("Error, transaction is null");
		}
		
	}
	
	/**
	 * Posts, then reapplies the filter and refreshes the table so the saved row shows its new
	 * values and stays selected. The flag stays set through the whole sequence and is cleared in
	 * finally even when posting fails.
	 */
	@FXML
	protected void postTransaction()
	{
		try
		{
			suspendselectchange = true;
			postTransactionE();
			updateFilter();
			refreshTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		finally
		{
			suspendselectchange = false;
		}
	}

	/**
	 * Prepares the editor for a new transaction dated with lastLocalDate. It does nothing when the
	 * page has no editor.
	 */
	@FXML
	public void clearTransaction()
	{
		if (transactionEditFormVBox != null)
		{
			try
			{
				transactionEditFormVBox.setTransactionElement(null);
				transaction = null;
				if (lastLocalDate != null)
				{
					transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);
				}
				transactionEditFormVBox.requestFocus();
				error_message.setText("New transaction");
				xbrlFileController.setStatusBarMessage(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
		}
	}
	
	/**
	 * Clearing comes after posting, so a failed post keeps the user's form. Because transaction is
	 * null after clearing, refreshTable does not reselect a row.
	 */
	@FXML
	public void postAndClearTransaction()
	{
		try
		{
			suspendselectchange = true;
			postTransactionE();
			clearTransaction();
			updateFilter();
			refreshTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		finally
		{
			suspendselectchange = false;
		}
	}

	/**
	 * Keeps the editor's content but detaches it from the stored transaction and from its activity
	 * statement, batch, TPAR and super contribution links. The next post therefore creates a new
	 * transaction.
	 */
	@FXML
	public void copyToNewTransaction()
	{
		try
		{
			suspendselectchange = true;
			transaction = null;
			transactionEditFormVBox.setActivityStatmentNumber(null);
			transactionEditFormVBox.setBatchTransactionElement(null);
			transactionEditFormVBox.setTPARNumber(null);
			transactionEditFormVBox.setCounterpartySuperContributionIdentifier(null);
			transactionEditFormVBox.unlinkTransactionElement();
			transactionEditFormVBox.requestFocus();
			error_message.setText("New transaction");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		finally
		{
			suspendselectchange = false;
		}
	}
	
	/**
	 * Runs the same lock checks as posting, with statusChange meaning the transaction is not
	 * already cancelled, then marks it cancelled. It saves through saveTransaction, so the
	 * editor's current content is saved with it. The filter and table are refreshed after any
	 * outcome, including the early returns.
	 */
	@FXML
	public void cancelTransaction()
	{
		try
		{
			suspendselectchange = true;
			boolean statusChange = false;
			if (transaction != null)
			{
				String status = transaction.getTransactionStatus();
				if (status.equals("cancelled"))
				{
					
				}
				else
				{
					statusChange = true;
				}
			}
			if (lodgedActivityStatementIsChanged(transaction, statusChange))
			{
				transactionEditFormVBox.setTransactionElement(transaction);
				error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");
				return;
			}
			if (anyTPARIsChanged(transaction, statusChange))
			{
				error_message.setText("Error, one of the modified lines is on a TPAR.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");
				return;
			}
			if (anySuperContributionIsChanged(transaction, statusChange))
			{
				error_message.setText("Error, one of the modified lines is on a super contribution.");
				xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");
				return;
			}
			if (transactionBatchIsLocked(transaction))
			{
				transactionEditFormVBox.setTransactionElement(transaction);
				error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
				xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
				return;
			}
			if (transaction != null)
			{
				transaction.setTransactionStatus("cancelled");
				saveTransaction();
				error_message.setText("Cancelled");
			}
			else
			{
				throw new Exception("Error, transaction is null, no transaction to cancel");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		finally
		{
			suspendselectchange = false;
		}
		updateFilter();
		refreshTable();
	}
	
	/**
	 * Sums two values while tolerating nulls. For example, null plus 5.0 gives 5.0 and null plus
	 * null gives null; the callers below always start from 0, so their totals never become null.
	 */
	protected Double addDouble(Double d1, Double d2)
	{
		if (d1 == null)
		{
			return d2;
		}
		if (d2 == null)
		{
			return d1;
		}
		return d1 + d2;
	}
	
	/**
	 * refresh redraws every cell, so looked-up names pick up changes to their records. When a
	 * transaction is in the editor, its row is reselected, focused and scrolled into view.
	 */
	public void refreshTable()
	{
		transactionTable.refresh();
		if (transaction != null)
		{
			transactionTable.getSelectionModel().select(transaction);
			int index = transactionTable.getSelectionModel().getSelectedIndex();
			transactionTable.getFocusModel().focus(index);
			transactionTable.scrollTo(index);
		}
	}
	
	/**
	 * Sums amount, tax and quantity over the visible rows only. For example, rows of 10.00 with
	 * 1.00 tax and 5.50 with no tax or quantity give Total displayed amount: $15.50, total tax:
	 * $1.00, total quantity 0.
	 */
	protected void updateTotalAmount()
	{
		Double totalAmount = 0d;
		Double totalProvisionAmount = 0d;
		Double totalQuantity = 0d;
		if (filteredItems != null)
		{
			for (Transaction t : filteredItems)
			{
				totalAmount = addDouble (totalAmount, t.getTotalAmount());
				totalProvisionAmount = addDouble(totalProvisionAmount, t.getTotalProvisionAmount());
				totalQuantity = addDouble(totalQuantity, t.getTotalQuantity());
			}
		}
		if (total_label != null)
		{
			total_label.setText("Total displayed amount: " + amountFormat.format(totalAmount) + ", total tax: " + amountFormat.format(totalProvisionAmount) + ", total quantity " + quantityFormat.format(totalQuantity));
		}
	}
	
	/**
	 * Adds an empty line to the editor. Errors are shown on the page and in the status bar.
	 */
	@FXML
	protected void addTransactionLine()
	{
		try
		{
			transactionEditFormVBox.addTransactionLine(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Collects the activity statements of the stored transaction's lines that are in a lodged
	 * state, using the same status list as lodgedActivityStatementIsChanged. The editor receives
	 * that set, or null when there are none or no transaction is loaded.
	 */
	@FXML
	protected void deleteSelectedTransactionLines()
	{
		try
		{
			if (transaction != null)
			{
				HashSet<String> ass = new HashSet<String>();
				for (int i = 0; i < transaction.getTransactionLineCount(); i++)
				{
					TransactionLine tl = transaction.getTransactionLine(i);
					String asNumber = tl.getActivityStatementNumber();
					{
						if (asNumber != null && !asNumber.isEmpty())
						{
							ZalrotroTrnXBRL asTrn = null;
							try
							{
								asTrn = xbrlFileController.loadActivityStatement(asNumber);
							}
							catch (Exception e)
							{
								
							}
							if (asTrn != null)
							{
								ActivityStatement as = asTrn.getActivityStatement();
								if (as != null)
								{
									String status = as.getSBRDocumentStatus();
						    		if (status != null)
						    		{
										if (status.equals("created") || status.equals("list_complete") || status.equals("list_in_progress") || status.equals("prefill_complete") || status.equals("prefill_in_progress") || status.equals("prelodge_complete") || status.equals("prelodge_in_progress"))
										{
										}
										else
										{
											ass.add(asNumber);
										}
						    		}
								}
							}
						}
					}
				}
				if (ass.size() == 0)
				{
					transactionEditFormVBox.deleteSelectedTransactionLines(null);
				}
				else
				{
					transactionEditFormVBox.deleteSelectedTransactionLines(ass);
				}
			}
			else
			{
				transactionEditFormVBox.deleteSelectedTransactionLines(null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
		
	/**
	 * Reads each layout image named in the business's document layout from the images folder
	 * through getFileDecrypt. Each image is buffered in full and added to the PDF at its stored
	 * location and size. Missing streams and empty files are skipped, and the stream is closed
	 * even if reading fails.
	 */
	public void addDocumentLayoutImages(ZalrotroPDFWrapper gpw) throws Exception
	{
		Business b = xbrlFileController.getBusiness();
		DocumentLayout documentLayout = null;
		if (b != null)
		{
			{
				documentLayout = b.getDocumentLayout();
				if (documentLayout != null)
				{
					int count = documentLayout.getLayoutImageCount();
					for (int i = 0; i < count; i++)
					{
						LayoutImage li = documentLayout.getLayoutImage(i);
						String filename = li.getImageFileName();
						if (filename != null && !filename.isEmpty())
						{
							filename = "images/" + filename;
							InputStream is = xbrlFileController.getFileDecrypt(filename);
							if (is != null)
							{
								ByteArrayOutputStream buffer = new ByteArrayOutputStream();
								byte[] readBytes = new byte[1024];
								int readLen = 0;
								int totalRead = 0;
								try
								{
									// read returns -1 at end of stream, which ends the loop;
									// totalRead counts the bytes so empty files can be skipped.
									while ((readLen = is.read(readBytes)) >= 0)
									{
										buffer.write(readBytes, 0, readLen);
										totalRead += readLen;
									}
								}
								finally
								{
									is.close();
								}
								if (totalRead > 0)
								{
									buffer.flush();
									gpw.addImage(buffer.toByteArray(), li.getImageFileName(), li.getImageLocation(), li.getImageWidthAsDouble(), li.getImageHeightAsDouble());
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Lays out ten columns on a landscape page. Columns 0 and 1 span the full width for the
	 * heading and the filter summary, and columns 2 to 9 hold the row fields from 20 mm to 284 mm.
	 * Totals are summed here from filteredItems rather than taken from the label. includeBlanks is
	 * not consulted.
	 */
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception
	{
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		gpw.addPDPageLandscape();
		gpw.setColumns(10);
		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 266.0);
		gpw.setColumnLeftPosAndWidthMM(1, 20.0, 266.0);
		
		gpw.setColumnLeftPosAndWidthMM(2, 20.0, 24.0);
		gpw.setColumnLeftPosAndWidthMM(3, 44.0, 40.0);
		gpw.setColumnLeftPosAndWidthMM(4, 84.0, 50.0);
		gpw.setColumnLeftPosAndWidthMM(5, 134.0, 26.0);
		gpw.setColumnLeftPosAndWidthMM(6, 164.0, 40.0);
		gpw.setColumnLeftPosAndWidthMM(7, 204.0, 40.0);
		gpw.setColumnLeftPosAndWidthMM(8, 244.0, 20.0);
		gpw.setColumnLeftPosAndWidthMM(9, 264.0, 20.0);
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
		
		// The heading uses the on-screen heading font size; everything else uses the application's
		// current font size. Both pass through convertFontSize.
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
		gpw.prepareString(0, page_heading.getText(), true, fontSize);
		gpw.drawStrings(10d);
		fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
		StringBuilder filterBuilder = new StringBuilder();
		// prefix adds a comma and space only after the first part that is present, so the summary
		// reads like "Filter text: fuel, To date: ..." with no leading comma.
		String prefix = "";
		if (filterText != null)
		{
			String filterTextValue = filterText.getZalrotroElementValue();
			if (filterTextValue != null && !filterTextValue.isEmpty())
			{
				filterBuilder.append("Filter text: ");
				filterBuilder.append(filterTextValue);
				prefix = ", ";
			}
		}
		if (filterFromDate != null)
		{
			LocalDate ld = filterFromDate.getLocalDate();
			if (ld != null)
			{
				filterBuilder.append(prefix);
				filterBuilder.append("From date: ");
				filterBuilder.append(displayDateFormatter.format(ld));
				prefix = ", ";
			}
		}
		if (filterToDate != null)
		{
			LocalDate ld = filterToDate.getLocalDate();
			if (ld != null)
			{
				filterBuilder.append(prefix);
				filterBuilder.append("To date: ");
				filterBuilder.append(displayDateFormatter.format(ld));
				prefix = ", ";
			}
		}
		if (filterBuilder.length() > 0)
		{
			gpw.prepareString(1, filterBuilder.toString(), true, fontSize);
			gpw.drawStrings(10d);
		}
		Double totalAmount = 0d;
		Double totalProvisionAmount = 0d;
		Double totalQuantity = 0d;
		drawPDFColumnHeadings(gpw);
		// The callback is registered after the first headings are drawn, so newPDFPageAdded adds
		// them only to pages created later.
		gpw.setAddPageCallback(this);
		for (Transaction t : filteredItems)
		{
			String dateStr = null;
			if (displayDateFormatter != null && t.getTransactionDateAsDate() != null)
			{
				dateStr = displayDateFormatter.format(t.getTransactionDateAsDate());
			}
			if (dateStr == null)
			{
				dateStr = t.getTransactionDate();
			}
			gpw.prepareString(2, dateStr, true, fontSize);
			String ci = t.getCounterpartyIdentifier();
            if (ci != null && !ci.isEmpty())
            {
            	// Unlike the table cells, these lookups are not wrapped in try, so a lookup
            	// exception ends the PDF build and reaches the caller.
            	Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
    			if (ct != null)
    			{
    				String legalName = ct.getCounterpartyLegalName();
    				if (legalName != null)
    				{
    					gpw.prepareString(3, legalName, true, fontSize);
    				}
    			}
            }
            String comment = t.getTransactionComment();
            if (comment != null && !comment.isEmpty())
            {
            	{
            		gpw.prepareString(4, comment, true, fontSize);
            	}
            }
            Double amountDouble = null;
            amountDouble = t.getTotalAmount();
            if (amountDouble == null)
            {
            }
            else
            {
            	totalAmount += amountDouble;
            	gpw.prepareString(5, amountFormat.format(amountDouble), true, fontSize, "right");
            }
            String ai = t.getUniqueAccountIdentifier();
            if (ai != null && !ai.isEmpty())
            {
            	Transaction at = xbrlFileController.getAccountTransaction(ai);
    			if (at != null)
    			{
    				String accountName = at.getAccountName();
    				if (accountName != null)
    				{
    					gpw.prepareString(6, accountName, true, fontSize);
    				}
    			}
            }
            else
            {
            	// With no account identifier, the row reads split.... An identifier with no
            	// matching record leaves the cell empty.
            	gpw.prepareString(6, "split...", true, fontSize);
            }
            String pi = t.getUniqueProvisionIdentifier();
            if (pi != null && !pi.isEmpty())
            {
            	Transaction pt = xbrlFileController.getProvisionTransaction(pi);
    			if (pt != null)
    			{
    				String provisionName = pt.getProvisionName();
    				if (provisionName != null)
    				{
    					gpw.prepareString(7, provisionName, true, fontSize);
    				}
    			}
            }
            else
            {
            	gpw.prepareString(7, "split...", true);
            }
            Double taxAmountDouble = null;
            taxAmountDouble = t.getTotalProvisionAmount();
            if (taxAmountDouble == null)
            {
            }
            else
            {
            	totalProvisionAmount += taxAmountDouble;
            	gpw.prepareString(8, amountFormat.format(taxAmountDouble), true, fontSize, "right");
            }
            Double quantityDouble = null;
            quantityDouble = t.getTotalQuantity();
            if (quantityDouble == null)
            {
            }
            else
            {
            	totalQuantity += quantityDouble;
            	gpw.prepareString(9, quantityFormat.format(quantityDouble), true, fontSize, "right");
            }
			gpw.drawStrings(5d);
		}
		// The totals row switches four columns to bold. They are not switched back, because only
		// the footer is added after this row.
		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(8, gpw.muliBoldFont);
		gpw.setColumnFont(9, gpw.muliBoldFont);
		gpw.prepareString(2, "Totals", true, fontSize);
		gpw.prepareString(5, amountFormat.format(totalAmount), true, fontSize, "right");
		gpw.prepareString(8, amountFormat.format(totalProvisionAmount), true, fontSize, "right");
		gpw.prepareString(9, quantityFormat.format(totalQuantity), true, fontSize, "right");
		gpw.drawStrings();
		gpw.addFooter();
		return gpw;
	}
	
	/**
	 * Draws the heading row in bold and then restores the light font for columns 2 to 9, so rows
	 * drawn after a page break are not bold. The counterparty heading is taken from the table
	 * column's text, so it matches the screen.
	 */
	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception
	{
		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);
		gpw.setColumnFont(7, gpw.muliBoldFont);
		gpw.setColumnFont(8, gpw.muliBoldFont);
		gpw.setColumnFont(9, gpw.muliBoldFont);
		Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
		gpw.prepareString(2, "Date", true, fontSize);
		gpw.prepareString(3, transactionCounterpartyColumn.getText(), true, fontSize);
		gpw.prepareString(4, "Transaction comment", true, fontSize);
		gpw.prepareString(5, "Amount", true, fontSize, "right");
		gpw.prepareString(6, "Account", true, fontSize);
		gpw.prepareString(7, "Tax code", true, fontSize);
		gpw.prepareString(8, "Tax", true, fontSize, "right");
		gpw.prepareString(9, "Quantity", true, fontSize, "right");
		gpw.drawStrings(5d);

		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
		gpw.setColumnFont(7, gpw.muliLightFont);
		gpw.setColumnFont(8, gpw.muliLightFont);
		gpw.setColumnFont(9, gpw.muliLightFont);
	}

	/**
	 * Called by the wrapper when it adds a page once buildPDF has registered this controller, so
	 * continuation pages start with column headings.
	 */
	@Override
	public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
	{
		drawPDFColumnHeadings(gpw);
	}
}
