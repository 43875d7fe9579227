/*
 * Drives a JavaFX worksheet for matching imported data lines against the lines of the business's
 * transactions. The top table lists the lines of one import-data transaction; where a line lacks
 * its own value it falls back to the import value, marked "(I) ". The bottom table lists the lines
 * of all the business's transactions through a text and date filter. Lines picked in the bottom
 * table are kept in a set that survives filtering, totalled against the chosen import line's
 * amount, and then tagged or untagged with that import data and saved through the application
 * controller. A side form quick-edits one transaction, with post and cancel guarded by activity
 * statement, TPAR, super contribution and batch checks. The same rows can be written to a
 * landscape PDF that repeats column headings on each new page; setBusinessTransactions must have
 * built the filtered list before any filter or total update runs.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.ImportData;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Implements the PDF new-page callback so the wrapper can ask this controller to redraw the
 * current section's column headings whenever it starts a new page during buildPDF.
 */
public class TransactionsTableImportDataController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback
{
	@FXML protected Label error_message;
	@FXML protected Label	page_heading;

	@FXML protected TransactionEditShortFormVBox transactionEditFormVBox;

	/**
	 * Transaction shown in the quick-edit form. Null means the form holds a new, unsaved
	 * transaction, so posting creates one through applicationController.addTransaction. The batch,
	 * TPAR and activity statement guards return false for a null value.
	 */
	protected Transaction	transaction = null;

	/**
	 * Date of the last successful post. clearTransaction writes it back into the empty form so
	 * that consecutive entries keep the same date.
	 */
	protected LocalDate lastLocalDate = null;

	private Transaction importDataTransaction = null;
	private ImportData	importData = null;
	private List<Transaction> importDataTransactions = null;

	/**
	 * Built once in initialize and reused by saveTransaction to create a fresh DOM document for
	 * each save. If creating it fails, it stays null and the error text is shown instead.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	/**
	 * Raised by updateFilter while the predicate changes and rows are reselected. The table drops
	 * hidden rows from its selection and fires change events while this happens; without the flag
	 * those events would remove hidden lines from the remembered selection.
	 */
	private boolean suspendSelectionChange = false;
	/**
	 * Lines the user has picked in the bottom table. Only visible rows are reconciled in
	 * updateSelectedTransactionLines, so a line hidden by the filter stays in this set until it is
	 * shown again and deselected.
	 */
	private HashSet<Transaction.TransactionTransactionLine> selectedTransactionTransactionLines = new HashSet<Transaction.TransactionTransactionLine>();
	/**
	 * Lines already tagged with the chosen import data, as found by selectMatchedTransactionLines
	 * or as saved by the last match. The save step compares the two sets: original-only lines are
	 * untagged and selected-only lines are tagged.
	 */
	private HashSet<Transaction.TransactionTransactionLine> originalSelectedTransactionTransactionLines = new HashSet<Transaction.TransactionTransactionLine>();

	@FXML protected Label total_label;

	// Top table (import data)
	@FXML protected TableView<Transaction.TransactionTransactionLine> importDataTransactionTransactionLineTable;
	@FXML protected TableColumn importDataTransactionDateColumn;
	@FXML protected TableColumn importDataTransactionCounterpartyColumn;
	@FXML protected TableColumn importDataTransactionCommentColumn;
	@FXML protected TableColumn importDataAmountColumn;
	@FXML protected TableColumn importDataAccountTextColumn;
	@FXML protected TableColumn importDataProvisionTextColumn;
	@FXML protected TableColumn importDataTaxAmountColumn;
	@FXML protected TableColumn importDataQuantityColumn;

	/**
	 * Backed by the import transaction's own line ArrayList, so the top table shows that list
	 * directly rather than a copy.
	 */
	protected ObservableList<Transaction.TransactionTransactionLine> importDataTransactionTransactionLineObservableList = null;

	// Bottom table (all transaction lines)
	@FXML protected TableView<Transaction.TransactionTransactionLine> transactionTransactionLineTable;
	@FXML protected TableColumn transactionDateColumn;
	@FXML protected TableColumn counterpartyColumn;
	@FXML protected TableColumn commentColumn;
	@FXML protected TableColumn amountColumn;
	@FXML protected TableColumn accountColumn;
	@FXML protected TableColumn provisionColumn;
	@FXML protected TableColumn taxAmountColumn;
	@FXML protected TableColumn quantityColumn;

	@FXML protected ZalrotroLabelText filterText;
	@FXML protected ZalrotroLabelDate filterFromDate;
	@FXML protected ZalrotroLabelDate filterToDate;

	protected ApplicationController applicationController = null;

	/**
	 * Flat list of the lines of all transactions in the business, built by
	 * setTransactionObservableList. The bottom table shows filteredItems, a FilteredList view over
	 * it.
	 */
	protected ObservableList<Transaction.TransactionTransactionLine>	transactionTransactionLineObservableList = null;
	protected FilteredList<Transaction.TransactionTransactionLine>		filteredItems = null;

	protected Business business;

	/**
	 * Day of month, abbreviated month name and four-digit year. The same formatter serves cells,
	 * the filter's text search and the PDF filter summary, so a text filter can match what is
	 * displayed.
	 */
	protected String		pattern = "dd MMM yyyy";
	protected DateTimeFormatter displayDateFormatter;

	/**
	 * Amount output has a dollar prefix, grouping and two decimals rounded half up. For example,
	 * 1234.5 prints as "$1,234.50", 0.125 as "$0.13", and -1234.5 as "-$1,234.50".
	 */
	protected DecimalFormat	amountFormat;
	/**
	 * Up to six decimals, with trailing zeros dropped. For example, 2.5 prints as "2.5", 1000.0 as
	 * "1,000" and 0.1234567 as "0.123457".
	 */
	protected DecimalFormat	quantityFormat;
	protected DecimalFormat	wholeDollarFormat;

	/**
	 * Names the table the PDF is currently printing ("importData" or "transactionLine").
	 * buildPDFSubSection sets it so that the new-page callback repeats the matching headings.
	 */
	private String			subSection = "importData";

	/**
	 * Builds the number and date formatters here, before initialize installs the cell factories
	 * and PDF code that call them.
	 */
	public TransactionsTableImportDataController(ApplicationController applicationController)
	{
		super();

		this.applicationController = applicationController;

		amountFormat = new DecimalFormat("$#,##0.00");
		amountFormat.setRoundingMode(RoundingMode.HALF_UP);

		quantityFormat = new DecimalFormat("#,##0.######");
		quantityFormat.setRoundingMode(RoundingMode.HALF_UP);

		wholeDollarFormat = new DecimalFormat("$#,##0");
		wholeDollarFormat.setRoundingMode(RoundingMode.HALF_UP);

		displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		super.initialize(url, rb);

		page_heading.setText("Import data worksheet");

		setZalrotroElementDescription("Import data worksheet");

		// Namespace awareness is enabled before the builder is created, because the factory
		// setting only affects builders made afterwards.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);

		try
		{
			docBuilder = docFactory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
		}

		// On a double-click of a top-table row, a line belonging to a batch is refused with a
		// message. A line carrying import data opens the import-data edit page with the full
		// bottom list and that line. Any other line loads its owning transaction into the
		// quick-edit form. Double-clicking an empty row clears the form to start a new
		// transaction.
		importDataTransactionTransactionLineTable.setRowFactory(tableView -> {
	        final TableRow<Transaction.TransactionTransactionLine> row = new TableRow<>();
	        row.setOnMouseClicked(event -> {
	            if (event.getClickCount() == 2)
	            {
	                if (! row.isEmpty())
	                {
	                	Transaction.TransactionTransactionLine ttl = row.getItem();

		                if (ttl != null)
		                {
		                	try
			                {
		                		String batchIdentifier = ttl.getBatchIdentifier();

		                		if (batchIdentifier != null && !batchIdentifier.isEmpty())
		                		{
		                			error_message.setText("Error, cannot edit batch transaction on import data page.");
		                			applicationController.setStatusBarMessage("Error, cannot edit batch transaction on import data page.");
		                		}
		                		else
		                		{
		                			ImportData importData = ttl.getImportData();

		                			if (importData != null)
		                			{
		                				error_message.setText(null);
		                				applicationController.setStatusBarMessage(null);

		                				applicationController.gotoImportDataEdit(transactionTransactionLineObservableList, ttl, importData);
		                			}
		                			else
		                			{
		                				error_message.setText(null);
		                				applicationController.setStatusBarMessage(null);

				                		loadTransaction(ttl.getTransaction());
		                			}
		                		}
			                }
		                    catch (Exception e)
			                {
		                    	e.printStackTrace();

			                    error_message.setText("Error, could not go to transaction edit page.");
			                    applicationController.setStatusBarMessage("Error, could not go to transaction edit page.");
			                }
		                }
		                else
		                {
		                    error_message.setText("Error, could not get transaction.");
		                    applicationController.setStatusBarMessage("Error, could not get transaction.");
		                }
	                }
	                else
	                {
		            	clearTransaction();
	                }
	            }
	        });
	        return row;
	    });

		// Top table set cell factories.
		if (importDataTransactionDateColumn != null)
		{
			importDataTransactionDateColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, LocalDate>, TableCell<Transaction.TransactionTransactionLine, LocalDate>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, LocalDate> param)
				{
					TableCell<Transaction.TransactionTransactionLine, LocalDate> cell = new TableCell<Transaction.TransactionTransactionLine, LocalDate>()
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
								setText(getImportDataTransactionDateColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataTransactionCounterpartyColumn != null)
		{
			importDataTransactionCounterpartyColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getImportDataCounterpartyColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataTransactionCommentColumn != null)
		{
			importDataTransactionCommentColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getImportDataCommentColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataAmountColumn != null)
		{
			importDataAmountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getImportDataAmountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataAccountTextColumn != null)
		{
			importDataAccountTextColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getImportDataAccountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataProvisionTextColumn != null)
		{
			importDataProvisionTextColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getImportDataProvisionColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		// The tax column displays the provision amount of the line, through
		// getImportDataProvisionAmountColumnValue.
		if (importDataTaxAmountColumn != null)
		{
			importDataTaxAmountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getImportDataProvisionAmountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}
		if (importDataQuantityColumn != null)
		{
			importDataQuantityColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getImportDataQuantityColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		// Bottom table set cell factories.
		if (transactionDateColumn != null)
		{
			transactionDateColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, LocalDate>, TableCell<Transaction.TransactionTransactionLine, LocalDate>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, LocalDate> param)
				{
					TableCell<Transaction.TransactionTransactionLine, LocalDate> cell = new TableCell<Transaction.TransactionTransactionLine, LocalDate>()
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
								setText(getTransactionDateColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		if (counterpartyColumn != null)
		{
			counterpartyColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getCounterpartyColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		if (amountColumn != null)
		{
			amountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getAmountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		if (accountColumn != null)
		{
			accountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getAccountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		if (provisionColumn != null)
		{
			provisionColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, String> param)
				{
					TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>()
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
								setText(getProvisionColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		// The tax column displays the provision amount, as in the top table.
		if (taxAmountColumn != null)
		{
			taxAmountColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getProvisionAmountColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		if (quantityColumn != null)
		{
			quantityColumn.setCellFactory(new Callback<TableColumn<Transaction.TransactionTransactionLine, Double>, TableCell<Transaction.TransactionTransactionLine, Double>>()
			{
				@Override
	            public TableCell call(TableColumn<Transaction.TransactionTransactionLine, Double> param)
				{
					TableCell<Transaction.TransactionTransactionLine, Double> cell = new TableCell<Transaction.TransactionTransactionLine, Double>()
					{
						@Override
						public void updateItem(Double item, boolean empty)
						{
							super.updateItem(item, empty);
							setGraphic(null);

							if (empty)
							{
								setText(null);
							}
							else
							{
								setText(getQuantityColumnValue(getTableView().getItems().get(getIndex())));
							}
						}
					};
					return cell;
				}
			});
		}

		// Multiple selection lets several transaction lines be added up against a single import
		// amount.
		transactionTransactionLineTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Any bottom-table selection change first reconciles the remembered set with the visible
		// rows, then recomputes the total label.
		transactionTransactionLineTable.getSelectionModel().getSelectedItems().addListener(new ListChangeListener()
		{
			@Override
			public void onChanged(Change change)
			{
				updateSelectedTransactionLines();

				updateTotalAmount();
			}
		});

		// A change of import line in the top table reruns the same steps. The match in the total
		// label depends on which import line is selected, even though the remembered set only
		// reads the bottom table.
		importDataTransactionTransactionLineTable.getSelectionModel().getSelectedItems().addListener(new ListChangeListener()
		{
			@Override
			public void onChanged(Change change)
			{
				updateSelectedTransactionLines();

				updateTotalAmount();
			}
		});

		// Bind column widths for the two tables (to keep them aligned).
		importDataTransactionDateColumn.prefWidthProperty().bindBidirectional(transactionDateColumn.prefWidthProperty());
		importDataTransactionDateColumn.minWidthProperty().bindBidirectional(transactionDateColumn.minWidthProperty());
		importDataTransactionDateColumn.maxWidthProperty().bindBidirectional(transactionDateColumn.maxWidthProperty());
		importDataTransactionCounterpartyColumn.prefWidthProperty().bindBidirectional(counterpartyColumn.prefWidthProperty());
		importDataTransactionCommentColumn.prefWidthProperty().bindBidirectional(commentColumn.prefWidthProperty());
		importDataAmountColumn.prefWidthProperty().bindBidirectional(amountColumn.prefWidthProperty());
		importDataAccountTextColumn.prefWidthProperty().bindBidirectional(accountColumn.prefWidthProperty());
		importDataProvisionTextColumn.prefWidthProperty().bindBidirectional(provisionColumn.prefWidthProperty());
		importDataTaxAmountColumn.prefWidthProperty().bindBidirectional(taxAmountColumn.prefWidthProperty());
		importDataQuantityColumn.prefWidthProperty().bindBidirectional(quantityColumn.prefWidthProperty());
	}

	/**
	 * Prefers the transaction's own date. Failing that it uses the import data date with an "(I) "
	 * prefix, and it returns null when neither is set.
	 */
	public String	getImportDataTransactionDateColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		LocalDate	ld = ttl.getTransactionDateAsDate();

		if (ld != null)
		return displayDateFormatter.format(ld);

		ld = ttl.getImportDataDateAsDate();

		if (ld != null)
		return "(I) " + displayDateFormatter.format(ld);

		return null;
	}

	/**
	 * Shows the counterparty transaction's legal name, or the raw identifier when the lookup
	 * returns null. If the lookup throws, the exception is swallowed and the method falls through
	 * to the imported counterparty text, which gets an "(I) " prefix. With no identifier and no
	 * import text, it returns null.
	 */
	public String	getImportDataCounterpartyColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	counterpartyIdentifier = ttl.getCounterpartyIdentifier();

		if (counterpartyIdentifier != null && ! counterpartyIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getCounterpartyTransaction(counterpartyIdentifier);

				if (ct == null)
				return counterpartyIdentifier;
				
				return ct.getCounterpartyLegalName();
			}
			catch (Exception e)
			{}
		}

		String	importCounterparty = ttl.getImportDataCounterparty();

		if (importCounterparty != null && ! importCounterparty.isEmpty())
		return "(I) " + importCounterparty;

		return null;
	}

	/**
	 * An empty own comment counts as missing, so the import comment is shown instead with an "(I)
	 * " prefix.
	 */
	public String getImportDataCommentColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	comment = ttl.getTransactionComment();

		if (comment != null && ! comment.isEmpty())
		return comment;

		comment = ttl.getImportDataComment();

		if (comment != null && ! comment.isEmpty())
		return "(I) " + comment;

		return null;
	}

	/**
	 * Example: a line with no credit amount and an import amount of 50.0 shows "(I) $50.00", while
	 * a credit amount of 50.0 shows "$50.00" whatever the import value is.
	 */
	public String	getImportDataAmountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	amount = ttl.getCreditAmount();

		if (amount != null)
		return amountFormat.format(amount);

		amount = ttl.getCreditImportDataAmount();

		if (amount != null)
		return "(I) " + amountFormat.format(amount);

		return null;
	}

	/**
	 * Same fallback as the amount column, applied to the provision amount shown in the tax column.
	 */
	public String getImportDataProvisionAmountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	amount = ttl.getCreditProvisionAmount();

		if (amount != null)
		return amountFormat.format(amount);

		amount = ttl.getCreditImportDataProvisionAmount();

		if (amount != null)
		return "(I) " + amountFormat.format(amount);

		return null;
	}

	/**
	 * Same fallback, applied to quantities with the six-decimal quantity format.
	 */
	public String getImportDataQuantityColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	quantity = ttl.getCreditQuantity();

		if (quantity != null)
		return quantityFormat.format(quantity);

		quantity = ttl.getCreditImportDataQuantity();

		if (quantity != null)
		return "(I) " + quantityFormat.format(quantity);

		return null;
	}

	/**
	 * Unlike the counterparty column, a failed account lookup returns the raw identifier rather
	 * than falling back to the import text. An import account is only shown when the line has no
	 * account identifier.
	 */
	public String	getImportDataAccountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	accountIdentifier = ttl.getAccountIdentifier();

		if (accountIdentifier != null && ! accountIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getAccountTransaction(accountIdentifier);

				if (ct == null)
				return accountIdentifier;
				
				return ct.getAccountName();
			}
			catch (Exception e)
			{
				return accountIdentifier;
			}
		}

		String	accountStr = ttl.getImportDataAccount();

		if (accountStr != null && ! accountStr.isEmpty())
		return "(I) " + accountStr;

		return null;
	}

	/**
	 * Mirrors the account column: a failed lookup returns the identifier, and the "(I) " import
	 * text is used only when no provision identifier is set.
	 */
	public String	getImportDataProvisionColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	provisionIdentifier = ttl.getProvisionIdentifier();

		if (provisionIdentifier != null && ! provisionIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getProvisionTransaction(provisionIdentifier);

				if (ct == null)
				return provisionIdentifier;
				
				return ct.getProvisionName();
			}
			catch (Exception e)
			{
				return provisionIdentifier;
			}
		}

		String	provisionStr = ttl.getImportDataProvision();

		if (provisionStr != null && ! provisionStr.isEmpty())
		return "(I) " + provisionStr;

		return null;
	}

	/**
	 * Own date only. Lines that have just an import date show blank in the bottom table.
	 */
	public String getTransactionDateColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		LocalDate	ld = ttl.getTransactionDateAsDate();

		if (ld != null)
		return displayDateFormatter.format(ld);

		return null;
	}

	/**
	 * Like the top-table version, but when the lookup throws or no identifier is set it returns
	 * null, with no import fallback.
	 */
	public String	getCounterpartyColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	counterpartyIdentifier = ttl.getCounterpartyIdentifier();

		if (counterpartyIdentifier != null && ! counterpartyIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getCounterpartyTransaction(counterpartyIdentifier);
				
				if (ct == null)
				return counterpartyIdentifier;

				return ct.getCounterpartyLegalName();
			}
			catch (Exception e)
			{}
		}

		return null;
	}

	/**
	 * Own credit amount only, formatted as money; null when the line has none.
	 */
	public String getAmountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	amount = ttl.getCreditAmount();

		if (amount != null)
		return amountFormat.format(amount);

		return null;
	}

	public String getProvisionAmountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	amount = ttl.getCreditProvisionAmount();

		if (amount != null)
		return amountFormat.format(amount);

		return null;
	}

	public String getQuantityColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		Double	quantity = ttl.getCreditQuantity();

		if (quantity != null)
		return quantityFormat.format(quantity);

		return null;
	}

	/**
	 * Returns the account name, the raw identifier when the lookup yields null or throws, or null
	 * when the line has no account identifier.
	 */
	public String	getAccountColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	accountIdentifier = ttl.getAccountIdentifier();

		if (accountIdentifier != null && ! accountIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getAccountTransaction(accountIdentifier);

				if (ct == null)
				return accountIdentifier;
				
				return ct.getAccountName();
			}
			catch (Exception e)
			{
				return accountIdentifier;
			}
		}

		return null;
	}

	/**
	 * Returns the provision name, the raw identifier on a null or failed lookup, or null when no
	 * provision identifier is set.
	 */
	public String	getProvisionColumnValue(Transaction.TransactionTransactionLine ttl)
	{
		String	provisionIdentifier = ttl.getProvisionIdentifier();

		if (provisionIdentifier != null && ! provisionIdentifier.isEmpty())
		{
			try
			{
				Transaction ct = applicationController.getProvisionTransaction(provisionIdentifier);

				if (ct == null)
				return provisionIdentifier;
				
				return ct.getProvisionName();
			}
			catch (Exception e)
			{
				return provisionIdentifier;
			}
		}

		return null;
	}

	/**
	 * With a non-null import transaction, both selection sets are emptied so that a match from a
	 * previous import cannot be carried into the next save. The top table is then rebuilt over the
	 * transaction's own line list. A null import transaction still replaces the stored references,
	 * but leaves the sets and the table as they were.
	 */
	public void setImportData(List<Transaction> importDataTransactions, Transaction importDataTransaction)
	{
		this.importDataTransaction = importDataTransaction;
		this.importDataTransactions = importDataTransactions;

		if (importDataTransaction != null)
		{
			ArrayList<Transaction.TransactionTransactionLine> importDataTransactionLines = importDataTransaction.getTransactionTransactionLineLineArrayList();
	
			originalSelectedTransactionTransactionLines.clear();
			selectedTransactionTransactionLines.clear();

			importDataTransactionTransactionLineObservableList = FXCollections.observableList(importDataTransactionLines);

			updateImportDataTransactionObservableList();
		}
	}

	protected void updateImportDataTransactionObservableList()
	{
		// An empty import list shows an empty table without touching the previous list.
		if (importDataTransactionTransactionLineObservableList != null && !importDataTransactionTransactionLineObservableList.isEmpty())
		{
			importDataTransactionTransactionLineTable.setItems(importDataTransactionTransactionLineObservableList);
		}
		else
		{
			importDataTransactionTransactionLineTable.setItems(FXCollections.observableArrayList());
		}
	}

	@FXML
	private void gotoImportDataEdit()
	{
		try
		{
			System.out.println("TODO TransactionsTableImportDataController");
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	private void gotoImportDataList()
	{
		try
		{
			applicationController.gotoImportDataList();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Sums amount, tax and quantity over every remembered selected line, including lines the
	 * filter currently hides. The label turns "success" only when the amount total equals the
	 * chosen import line's import data amount exactly.
	 */
	protected void updateTotalAmount()
	{
		Double totalAmount = 0.0;
		Double totalProvisionAmount = 0.0;
		Double totalQuantity = 0.0;
		boolean hasselected = false;
		boolean selection_visible = true;

		// Every remembered line is counted, including lines the filter hides. Null amounts, tax
		// values or quantities add nothing.
		for (Transaction.TransactionTransactionLine ttl : selectedTransactionTransactionLines)
		{
			if (ttl.getCreditAmount() != null)
			totalAmount = totalAmount + ttl.getCreditAmount();
			if (ttl.getCreditProvisionAmount() != null)
			totalProvisionAmount = totalProvisionAmount + ttl.getCreditProvisionAmount();
			if (ttl.getCreditQuantity() != null)
			totalQuantity = totalQuantity + ttl.getCreditQuantity();
			hasselected = true;
			// A remembered line missing from the filtered view triggers the "(some selections are
			// filtered out)" note on the label.
			if (!filteredItems.contains(ttl))
			selection_visible = false;
		}

		if (hasselected)
		{
			Transaction.TransactionTransactionLine importDataLine = importDataTransactionTransactionLineTable.getSelectionModel().getSelectedItem();

			if (importDataLine == null)
			{
				total_label.setText("Please select an import data in the topmost table");
			}
			else
			{
				String		matchedStr = null;
				// The target is the import line's import data amount, not its credit amount, and
				// it is compared with Double.equals on the exact values.
				Double		iAmt = importDataLine.getImportDataAmount();

				if (iAmt != null && totalAmount.equals(iAmt))
				{
    				total_label.getStyleClass().removeAll("error");
    				total_label.getStyleClass().add("success");
    				matchedStr = " (matched)";
				}
				else
				{
    				total_label.getStyleClass().removeAll("success");
    				total_label.getStyleClass().add("error");
    				
    				// An import line without an amount can never match, so the label gets the
    				// error style with no need suffix.
    				if (iAmt == null)
    				{
    					matchedStr = "";
    				}
    				else if (totalAmount < iAmt)
    				{
    					matchedStr = " (need +" + (iAmt - totalAmount) + ")";
    				}
    				else
    				{
						matchedStr = " (need -" + (totalAmount - iAmt) + ")";
    				}
				}

				if (selection_visible)
				total_label.setText("Total selected amount: " + amountFormat.format(totalAmount) + matchedStr + ", total tax: " + amountFormat.format(totalProvisionAmount)  + ", total quantity: " + quantityFormat.format(totalQuantity));
				else
				total_label.setText("Total selected amount: " + amountFormat.format(totalAmount) + matchedStr + ", total tax: " + amountFormat.format(totalProvisionAmount)  + ", total quantity: " + quantityFormat.format(totalQuantity) + " (some selections are filtered out)");
			}
		}
		else
		{
			// With nothing selected, both status styles are removed so the label shows neither
			// colour.
			total_label.setText("No transaction lines selected");
			total_label.getStyleClass().removeAll("error");
			total_label.getStyleClass().removeAll("success");
		}
	}

	@FXML
	private void setImportDataOnSelectedTransactionLines()
	{
		try
		{
			Transaction.TransactionTransactionLine importDataLine = importDataTransactionTransactionLineTable.getSelectionModel().getSelectedItem();

			if (importDataLine == null)
			throw new Exception("Error. Please select an import data in the topmost table");

			String		ii = importDataLine.getImportDataIdentifier();

			if (ii == null || ii.isEmpty())
			throw new Exception("Error, import data identifier not set");

			Double		iAmt = importDataLine.getImportDataAmount();

			if (iAmt == null)
			throw new Exception("Error, import amount not set");

			Double		totalAmount = 0.0;

			for (Transaction.TransactionTransactionLine ttl : selectedTransactionTransactionLines)
			totalAmount = totalAmount + ttl.getCreditAmount();

			if (! totalAmount.equals(iAmt))
			throw new Exception("Error, selected amount is not equal to imported data amount, cannot match");

			boolean changed = false;
			// Keyed by transaction number, so a transaction with several changed lines is saved
			// once.
			HashMap<String, Transaction> changedTransactions = new HashMap<String, Transaction>();

			// Untag these transaction lines from the import data.
			for (Transaction.TransactionTransactionLine ttl : originalSelectedTransactionTransactionLines)
			{
				if (! selectedTransactionTransactionLines.contains(ttl))
				{
					ttl.deleteImportData();
					changed = true;

					changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());
				}
			}

			// Tag these transaction lines to the import data.
			for (Transaction.TransactionTransactionLine ttl : selectedTransactionTransactionLines)
			{
				if (! originalSelectedTransactionTransactionLines.contains(ttl))
				{
					ttl.copyImportData(importDataLine.getImportData());
					changed = true;

					changedTransactions.put(ttl.getTransaction().getTransactionNumber(), ttl.getTransaction());
				}
			}

			// Changed transactions are saved before the application controller's import-data calls
			// run. The original set is then replaced by a copy of the selection, so pressing again
			// without changes saves nothing.
			if (changed)
			{
				applicationController.saveTransactions(changedTransactions.values());
				applicationController.deleteSelectedImportData(ii);
				applicationController.saveImportDataTransactions(null);

				originalSelectedTransactionTransactionLines.clear();
				originalSelectedTransactionTransactionLines.addAll(selectedTransactionTransactionLines);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Only rows in the bottom table's items, which are the filtered view, are reconciled. Selected
	 * rows are added and deselected rows are removed; lines the filter hides keep their current
	 * membership. The method does nothing while updateFilter has suspended it.
	 */
	private void updateSelectedTransactionLines()
	{
		if (suspendSelectionChange)
		return;

		ObservableList<Transaction.TransactionTransactionLine> selectedItems = transactionTransactionLineTable.getSelectionModel().getSelectedItems();

		for (Transaction.TransactionTransactionLine ttl : transactionTransactionLineTable.getItems())
		{
			if (selectedItems.contains(ttl))
			{
				if (! selectedTransactionTransactionLines.contains(ttl))
				selectedTransactionTransactionLines.add(ttl);
			}
			else if (selectedTransactionTransactionLines.contains(ttl))
			{
				selectedTransactionTransactionLines.remove(ttl);
			}
		}
	}

	@FXML
	private void selectMatchedTransactionLines()
	{
		try
		{
			Transaction.TransactionTransactionLine importDataLine = importDataTransactionTransactionLineTable.getSelectionModel().getSelectedItem();

			if (importDataLine == null)
			throw new Exception("Error. Please select an import data in the topmost table");

			boolean		hasselected = false;

			String		ii = importDataLine.getImportDataIdentifier();

			if (ii == null || ii.isEmpty())
			throw new Exception("Error, import data identifier not set");

			selectedTransactionTransactionLines = new HashSet<Transaction.TransactionTransactionLine>();
			originalSelectedTransactionTransactionLines = new HashSet<Transaction.TransactionTransactionLine>();

			transactionTransactionLineTable.getSelectionModel().clearSelection();

			for (Transaction.TransactionTransactionLine	ttl : transactionTransactionLineObservableList)
			{
				String tidi = ttl.getImportDataIdentifier();

				if (tidi != null && tidi.equals(ii))
				{
					selectedTransactionTransactionLines.add(ttl);
					originalSelectedTransactionTransactionLines.add(ttl);

					transactionTransactionLineTable.getSelectionModel().select(ttl);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Collects the three filter values. A widget that was not injected counts as no restriction.
	 */
	protected void updateFilter()
	{
		String	filterTextValue = null;

		if (filterText != null)
		filterTextValue = filterText.getText();

		LocalDate	fromDateValue = null;

		if (filterFromDate != null)
		fromDateValue = filterFromDate.getLocalDate();
		
		LocalDate	toDateValue = null;

		if (filterToDate != null)
		toDateValue = filterToDate.getLocalDate();

		updateFilter(filterTextValue, fromDateValue, toDateValue);
	}

	/**
	 * Rows pass when their transaction date lies within the bounds, both ends inclusive. If either
	 * bound is set, lines without a transaction date fail. A non-empty text must then appear,
	 * ignoring case, in the comment, the counterparty legal name or the displayed date. For
	 * example, typing part of a month abbreviation matches every line dated in that month.
	 */
	protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate)
	{
		suspendSelectionChange = true;
		filteredItems.setPredicate(ttl ->
		{
			LocalDate localDate = ttl.getTransactionDateAsDate();

			if (fromDate != null || toDate != null)
			{
				if (localDate == null)
					return false;

				if (fromDate != null)
					if (localDate.isBefore(fromDate))
						return false;

				if (toDate != null)
					if (localDate.isAfter(toDate))
						return false;
			}

			if (newValue == null || newValue.isEmpty())
			{
				return true;
			}
			else
			{
				String transactionComment = ttl.getTransactionComment();

				if (transactionComment != null)
				{
					if (transactionComment.toLowerCase().contains(newValue.toLowerCase()))
						return true;
				}

				String cid = ttl.getCounterpartyIdentifier();

				if (cid != null && ! cid.isEmpty())
				{
					try
					{
						Transaction ct = applicationController.getCounterpartyTransaction(cid);

						if (ct != null)
						{
							String cname = ct.getCounterpartyLegalName();
							
							if (cname != null && !cname.isEmpty())
							{
								if (cname.toLowerCase().contains(newValue.toLowerCase()))
									return true;
							}
						}
					}
					catch (Exception e)
					{}
				}

				if (localDate != null)
				{
					String formattedDate = displayDateFormatter.format(localDate);

					if (formattedDate != null && !formattedDate.isEmpty())
					{
						if (formattedDate.toLowerCase().contains(newValue.toLowerCase()))
							return true;
					}
				}
			}

			return false;
		});

		// Reselects, by row index, each visible row that is still in the remembered set, because
		// changing the predicate can drop those rows from the table's selection.
		for (int row = 0; row < transactionTransactionLineTable.getItems().size(); row++)
		{
			Transaction.TransactionTransactionLine ttl = transactionTransactionLineTable.getItems().get(row);

			if (selectedTransactionTransactionLines.contains(ttl))
				transactionTransactionLineTable.getSelectionModel().select(row);
		}

		// Re-enabled only after reselection, and the total is recomputed from the unchanged
		// remembered set, with the filtered-out note refreshed.
		suspendSelectionChange = false;

		updateTotalAmount();
	}

	/**
	 * Fills the quick-edit form. A transaction on a batch is refused, the form is cleared and the
	 * stored transaction is dropped. A pay slip is likewise not loaded. Null clears the form and
	 * the messages. If anything throws, the stored transaction is dropped and the form is cleared
	 * inside a separate guard, so a second failure is ignored.
	 */
	protected void loadTransaction(Transaction newTransaction)
	{
		if (newTransaction != null)
		{
			try
			{
				// Check batch.
				String	batchIdentifier = newTransaction.getBatchIdentifier();

				if (batchIdentifier != null && ! batchIdentifier.isEmpty())
				{
	    			error_message.setText("Error, the selected transaction is on a batch. Double click to go to edit.");
			        applicationController.setStatusBarMessage("Error, the selected transaction is on a batch. Double click to go to edit.");

                    // Clear form.
			        if (transactionEditFormVBox != null)
			           	transactionEditFormVBox.setTransactionElement(null);

			        transaction = null;
				}
				else
				{
					// Do not allow editing of pay slips.
					String	type = newTransaction.getTransactionType();

					if (type != null && type.equals("pay_slip"))
					{
		    			error_message.setText("Error, cannot edit pay slip on this page. Double click to go to the pay slip edit page.");

	                    // Clear form.
				        if (transactionEditFormVBox != null)
				           	transactionEditFormVBox.setTransactionElement(null);

				        transaction = null;
					}
					else
					{
				        if (transactionEditFormVBox != null)
				           	transactionEditFormVBox.setTransactionElement(newTransaction);

				        transaction = newTransaction;
					}

			        error_message.setText(null);
			        applicationController.setStatusBarMessage(null);
				}
			}
			catch (Exception e)
			{
		        transaction = null;

				e.printStackTrace();

				error_message.setText("Error, could not quick edit transaction.");
		        applicationController.setStatusBarMessage("Error, could not quick edit transaction.");

				try
				{
			        transactionEditFormVBox.setTransactionElement(null);
				}
				catch (Exception e1)
				{}
			}
		}
		else
		{
			transaction = null;

			error_message.setText(null);
	        applicationController.setStatusBarMessage(null);
	        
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
	    	        applicationController.setStatusBarMessage(e.getMessage());
		        }
	        }
		}
	}

	/**
	 * Public entry point for other controllers; it behaves exactly like loadTransaction.
	 */
	public void setTransaction(Transaction transaction)
	{
		loadTransaction(transaction);
	}

	/**
	 * Sets the type to "cash_payment" only when none is set; it does nothing without a loaded
	 * transaction.
	 */
	public void setTransactionDefaults() throws Exception
	{
		if (transaction == null)
			return;

		String	tt = transaction.getTransactionType();

		if (tt == null)
		{
			transaction.setTransactionType("cash_payment");
		}
	}

	/**
	 * A line counts as lodged when its activity statement loads and its status is set to something
	 * other than the seven created, list, prefill and prelodge states. Statements that fail to
	 * load are skipped. With statusChange, the first lodged line returns true. Otherwise the
	 * lodged numbers are passed to the form's basChanged check. Without a form, the result is
	 * whether any line carries a statement number at all.
	 */
	private boolean lodgedActivityStatementIsChanged(boolean statusChange)
	{
		if (transaction == null)
			return false;

		HashSet<String> ass = new HashSet<String>();
		boolean hasas = false;

		// Has any transaction line changed on a lodged Activity Statement?
		for (int i = 0; i < transaction.getTransactionLineCount(); i++)
		{
			TransactionLine tl = transaction.getTransactionLine(i);
			String	asNumber = tl.getActivityStatementNumber();

			if (asNumber != null && ! asNumber.isEmpty())
			{
				hasas = true;

				ZalrotroTrnXBRL	asTrn = null;

				try
				{
					asTrn = applicationController.loadActivityStatement(asNumber);
				}
				catch (Exception e)
				{}

				if (asTrn != null)
				{
					ActivityStatement as = asTrn.getActivityStatement();

					if (as != null)
					{
						String status = as.getSBRDocumentStatus();

						if (status != null && ! status.equals("created") && ! status.equals("list_complete") && ! status.equals("list_in_progress") && ! status.equals("prefill_complete") && ! status.equals("prefill_in_progress") && ! status.equals("prelodge_complete") && ! status.equals("prelodge_in_progress"))
						{
							if (statusChange)
								return true;

							ass.add(asNumber);
						}
					}
				}
			}
		}

		if (transactionEditFormVBox == null)
			return hasas;

		return transactionEditFormVBox.basChanged(ass);
	}

	/**
	 * When the status would change, any line carrying a TPAR number blocks the change. Otherwise
	 * the form's own tparChanged check decides.
	 */
	private boolean anyTPARIsChanged(boolean statusChange)
	{
		if (transaction == null)
			return false;

		// Has any transaction line changed on a TPAR?
		for (int i = 0; i < transaction.getTransactionLineCount(); i++)
		{
			TransactionLine tl = transaction.getTransactionLine(i);
			String	tparNumber = tl.getCounterpartyTPARNumber();

			if (tparNumber != null && ! tparNumber.isEmpty())
			{
				if (statusChange)
					return true;
			}
		}

		return transactionEditFormVBox.tparChanged();
	}

	/**
	 * Same rule as the TPAR check, applied to lines carrying a super contribution identifier.
	 */
	private boolean anySuperContributionIsChanged(boolean statusChange)
	{
		if (transaction == null)
			return false;

		// Has any transaction line changed on a super contribution?
		for (int i = 0; i < transaction.getTransactionLineCount(); i++)
		{
			TransactionLine tl = transaction.getTransactionLine(i);
			String	cscIdentifier = tl.getCounterpartySuperContributionIdentifier();

			if (cscIdentifier != null && ! cscIdentifier.isEmpty())
			{
				if (statusChange)
					return true;
			}
		}

		return transactionEditFormVBox.superContributionChanged();
	}

	/**
	 * Locked means a batch transaction was found whose status is set and is not "created". The
	 * stored transaction's batch is checked first. The form's batch identifier is checked only
	 * when it differs, so a transaction being moved onto another batch is also tested. A failed or
	 * null lookup counts as unlocked.
	 */
	private boolean transactionBatchIsLocked()
	{
		// If the transaction is on a batch, batch must be a status of created.
		String	trBi = null;

		if (transaction != null)
		{
			Batch	b = transaction.getBatch();

			if (b != null)
			{
				trBi = b.getBatchIdentifier();

				if (trBi != null && ! trBi.isEmpty())
				{
					Transaction	bt = null;

					try
					{
						bt = applicationController.getBatchTransaction(trBi);
					}
					catch (Exception e)
					{}

					if (bt != null)
					{
						String	status = bt.getBatchStatus();

						if (status != null && ! status.equals("created"))
						{
							return true;
						}
					}
				}
			}
		}

		if (transactionEditFormVBox != null)
		{
			String	bi = transactionEditFormVBox.getTransactionBatchIdentifier();

			if (bi != null && ! bi.isEmpty() && ! bi.equals(trBi))
			{
				Transaction	bt = null;

				try
				{
					bt = applicationController.getBatchTransaction(bi);
				}
				catch (Exception e)
				{}

				if (bt != null)
				{
					String	status = bt.getBatchStatus();

					if (status != null && ! status.equals("created"))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Requires a loaded transaction and a built docBuilder. The form writes its fields into a new
	 * DOM document, the transaction overwrites itself from that document's root element, defaults
	 * are applied, and the result is saved.
	 */
	private void saveTransaction() throws Exception
	{
		Document resultDoc = docBuilder.newDocument();

        transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);

		transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());

		setTransactionDefaults();

		applicationController.saveTransaction(transaction);
	}

	/**
	 * Moving an existing transaction into "posted" counts as a status change, which makes the
	 * guards refuse any line tied to a statement, TPAR or super contribution. On a guard failure
	 * the form is reloaded from the stored transaction, discarding the edits, before the error is
	 * thrown. The date, counterparty and account checks run only after all guards pass.
	 */
	protected void validateTransaction() throws Exception
	{
		if (transactionEditFormVBox == null)
			throw new Exception("Error, no transaction edit form found");

		boolean statusChange = false;

		if (transaction != null)
		{
			// Posting a transaction that is not already posted changes its status.
			String	status = transaction.getTransactionStatus();

			if (! status.equals("posted"))
				statusChange = true;
		}

		// Is a line already on a lodged Activity Statment?
		if (lodgedActivityStatementIsChanged(statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);

			throw new Exception("Error, one of the modified lines is on a lodged Activity Statment.");
		}

		// Is a line already on a TPAR?
		if (anyTPARIsChanged(statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);

			throw new Exception("Error, one of the modified lines is on a TPAR.");
		}

		// Is a line already on a superannuation contribution?
		if (anySuperContributionIsChanged(statusChange))
		{
			transactionEditFormVBox.setTransactionElement(transaction);

			throw new Exception("Error, one of the modified lines is on a super contribution.");
		}

		// If transaction is on an authorised or lodged batch, then it cannot be changed.
		if (transactionBatchIsLocked())
		{
			transactionEditFormVBox.setTransactionElement(transaction);

	        throw new Exception("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
		}

		LocalDate ld = transactionEditFormVBox.getTransactionLocalDate();

		if (ld == null)
			throw new Exception("Error, a transaction date is blank or incorrect");

		String	counterpartyIdentifier = transactionEditFormVBox.getCounterpartyIdentifier();

		if (counterpartyIdentifier == null || counterpartyIdentifier.isEmpty())
			throw new Exception("Error, the transaction does not have a counterparty, select a counterparty");

		if (! transactionEditFormVBox.allLinesHaveAccount() )
			throw new Exception("Error, a transaction line is missing an account");
	}

	@FXML
	private void postTransactionE() throws Exception
	{
		validateTransaction();

		if (transaction == null)
	        transaction = applicationController.addTransaction();

		if (transaction == null)
			throw new Exception("Error, transaction is null");

		transaction.setTransactionStatus("posted");

        saveTransaction();

		error_message.setText("Saved");

		lastLocalDate = transactionEditFormVBox.getTransactionLocalDate();
	}

	@FXML
	private void postTransaction()
	{
		try
		{
			postTransactionE();

			updateFilter();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	public void clearTransaction()
	{
   		// Clear the edit form.
		if (transactionEditFormVBox != null)
		{
			try
			{
				transactionEditFormVBox.setTransactionElement(null);
				transaction = null;

				// Preserve the date.
				if (lastLocalDate != null)
					transactionEditFormVBox.setTransactionLocalDate(lastLocalDate);

				// Set focus to this form.
				transactionEditFormVBox.requestFocus();

				error_message.setText("New transaction");
	 	        applicationController.setStatusBarMessage(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();

				error_message.setText(e.getMessage());
	 	        applicationController.setStatusBarMessage(e.getMessage());
			}
		}
	}

	@FXML
	public void postAndClearTransaction()
	{
		try
		{
			postTransactionE();

			clearTransaction();

			updateFilter();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	public void copyToNewTransaction()
	{
		try
		{
			transaction = null;
			transactionEditFormVBox.setActivityStatmentNumber(null);
			transactionEditFormVBox.setBatchTransactionElement(null);
			transactionEditFormVBox.setTPARNumber(null);
			transactionEditFormVBox.setCounterpartySuperContributionIdentifier(null);
			transactionEditFormVBox.unlinkTransactionElement();

			// Set focus to this form.
			transactionEditFormVBox.requestFocus();

			error_message.setText("New transaction");
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
 	        applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	public void cancelTransaction()
	{
		try
		{
			boolean statusChange = false;

			if (transaction != null)
			{
				String	status = transaction.getTransactionStatus();

				if (! status.equals("cancelled"))
					statusChange = true;
			}

			// Is a line already on a lodged Activity Statment?
			if (lodgedActivityStatementIsChanged(statusChange))
			{
				transactionEditFormVBox.setTransactionElement(transaction);

				error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
				applicationController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");

				return;
			}

			// Is a line already on a TPAR?
			if (anyTPARIsChanged(statusChange))
			{
				transactionEditFormVBox.setTransactionElement(transaction);

				error_message.setText("Error, one of the modified lines is on a TPAR.");
				applicationController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");

				return;
			}

			// Is a line already on a super contribution?
			if (anySuperContributionIsChanged(statusChange))
			{
				transactionEditFormVBox.setTransactionElement(transaction);

				error_message.setText("Error, one of the modified lines is on a super contribution.");
				applicationController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");

				return;
			}

			// If transaction is on an authorised or lodged batch, then it cannot be changed.
			if (transactionBatchIsLocked())
			{
				transactionEditFormVBox.setTransactionElement(transaction);

				error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
				applicationController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");

				return;
			}

			if (transaction == null)
				throw new Exception("Error, transaction is null, no transaction to cancel");
	
	        transaction.setTransactionStatus("cancelled");
	
	        saveTransaction();
	
			error_message.setText("Cancelled");
		}
		catch (Exception e)
		{
			e.printStackTrace();

			error_message.setText(e.getMessage());
	        applicationController.setStatusBarMessage(e.getMessage());
		}

		updateFilter();
	}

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
	        applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	protected void deleteSelectedTransactionLines()
	{
		try
		{
			if (transaction != null)
			{
    			HashSet<String> ass = new HashSet<String>();

    			// Collect the lodged Activity Statements of the transaction lines.
    			for (int i = 0; i < transaction.getTransactionLineCount(); i++)
    			{
    				TransactionLine tl = transaction.getTransactionLine(i);
    				String	asNumber = tl.getActivityStatementNumber();
    	
    				if (asNumber != null && ! asNumber.isEmpty())
    				{
    					ZalrotroTrnXBRL	asTrn = null;

						try
						{
							asTrn = applicationController.loadActivityStatement(asNumber);
						}
    					catch (Exception e)
						{}

						if (asTrn != null)
						{
							ActivityStatement as = asTrn.getActivityStatement();

							if (as != null)
							{
								String status = as.getSBRDocumentStatus();

								if (status != null && ! status.equals("created") && ! status.equals("list_complete") && ! status.equals("list_in_progress") && ! status.equals("prefill_complete") && ! status.equals("prefill_in_progress") && ! status.equals("prelodge_complete") && ! status.equals("prelodge_in_progress"))
	    	                    {
	    	                    	ass.add(asNumber);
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
	        applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * This and the next two setters forward lookup lists to the form and are ignored when no form
	 * was injected.
	 */
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
	{
		if (transactionEditFormVBox != null)
			transactionEditFormVBox.setCounterpartyTransactionList(counterpartyObservableList);
	}

	public void setProvisionList(ObservableList<Transaction> provisionObservableList)
	{
		if (transactionEditFormVBox != null)
			transactionEditFormVBox.setProvisionList(provisionObservableList);
	}

	public void setAccountList(ObservableList<Transaction> accountObservableList)
	{
		if (transactionEditFormVBox != null)
			transactionEditFormVBox.setAccountList(accountObservableList);
	}

	/**
	 * Rebuilds the bottom table from the business's transaction list. A null business is stored,
	 * but the previous lists are kept.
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
	}

	/**
	 * The predicate starts by accepting every line. Each filter widget then reruns updateFilter
	 * whenever its value changes.
	 */
	protected void createFilteredItems()
	{
		filteredItems = new FilteredList(transactionTransactionLineObservableList, p -> true);

		transactionTransactionLineTable.setItems(filteredItems);

		if (filterText != null)
		{
			filterText.addTextChangeListener((obs, oldValue, newValue) -> updateFilter());
		}

		if (filterFromDate != null)
		{
			filterFromDate.setSingleChangeListener((obs, oldValue, newValue) -> updateFilter());
		}

		if (filterToDate != null)
		{
			filterToDate.setSingleChangeListener((obs, oldValue, newValue) -> updateFilter());
		}
	}

	/**
	 * Flattens the lines of each transaction into a new list; transactions with no lines
	 * contribute nothing. The filtered view is then recreated over that list, replacing the
	 * previous one.
	 */
	protected void setTransactionObservableList(ObservableList<Transaction> transactionObservableList)
	{
		transactionTransactionLineObservableList = FXCollections.observableArrayList();

		for (Transaction t : transactionObservableList)
		{
			if (t.getTransactionLineCount() > 0) transactionTransactionLineObservableList.addAll(t.getTransactionTransactionLineLineArrayList());
		}

		createFilteredItems();
	}

    /**
     * subSection is set before the headings are drawn so that a page break inside the loop repeats
     * the right headings. The import section prints the top table's rows. The transaction section
     * prints only the rows the filter currently shows, with the comment taken raw from the line.
     */
    private void buildPDFSubSection(String subSection, ZalrotroPDFWrapper gpw) throws Exception
	{
		this.subSection = subSection;

        Double		fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));

        drawPDFColumnHeadings(gpw);

		for (Transaction.TransactionTransactionLine ttl : (subSection.equals("importData") ? importDataTransactionTransactionLineTable.getItems() : filteredItems))
        {
			if (subSection.equals("importData"))
			{
    			gpw.prepareString(2, getImportDataTransactionDateColumnValue(ttl), true, fontSize);
    			gpw.prepareString(3, getImportDataCounterpartyColumnValue(ttl), true, fontSize);
    			gpw.prepareString(4, getImportDataCommentColumnValue(ttl), true, fontSize);
    			gpw.prepareString(5, getImportDataAmountColumnValue(ttl), true, fontSize, "right");
				gpw.prepareString(6, getImportDataAccountColumnValue(ttl), true, fontSize);
				gpw.prepareString(7, getImportDataProvisionColumnValue(ttl), true, fontSize);
    			gpw.prepareString(8, getImportDataProvisionAmountColumnValue(ttl), true, fontSize, "right");
    			gpw.prepareString(9, getImportDataQuantityColumnValue(ttl), true, fontSize, "right");
			}
			else
			{
    			gpw.prepareString(2, getTransactionDateColumnValue(ttl), true, fontSize);
    			gpw.prepareString(3, getCounterpartyColumnValue(ttl), true, fontSize);
    			gpw.prepareString(4, ttl.getTransactionComment(), true, fontSize);
    			gpw.prepareString(5, getAmountColumnValue(ttl), true, fontSize, "right");
				gpw.prepareString(6, getAccountColumnValue(ttl), true, fontSize);
				gpw.prepareString(7, getProvisionColumnValue(ttl), true, fontSize);
				gpw.prepareString(8, getProvisionAmountColumnValue(ttl), true, fontSize, "right");
                gpw.prepareString(9, getQuantityColumnValue(ttl), true, fontSize, "right");
			}

            // Each row is drawn with a spacing of 5.0; a larger 10.0 spacing closes the section.
            gpw.drawStrings(5.0);
        }

        gpw.drawStrings(10.0);
	}

	@Override
	public ZalrotroPDFWrapper	buildPDF(boolean includeBlanks) throws Exception
	{
		ZalrotroPDFWrapper	gpw = new ZalrotroPDFWrapper();
        gpw.addPDPageLandscape();

        gpw.setColumns(10);

        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 266.0);

        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 266.0);

        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 24.0);
        gpw.setColumnLeftPosAndWidthMM(3, 44.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(4, 84.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(5, 124.0, 28.0);
        gpw.setColumnLeftPosAndWidthMM(6, 156.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(7, 196.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(8, 236.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(9, 262.0, 24.0);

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

        // The page heading uses the heading label's own font size; the rest of the document uses
        // the application's current font size.
        Double		fontSize = convertFontSize(page_heading.getFont().getSize());

		gpw.prepareString(0, page_heading.getText(), true, fontSize);

        gpw.drawStrings(10.0);

        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));

		// The new-page callback is registered after the page heading is drawn, so the heading
		// appears only on the first page while column headings repeat on later pages.
		gpw.setAddPageCallback(this);
		
        gpw.prepareString(0, "Import data transaction", true, fontSize);

        gpw.drawStrings(5.0);

        buildPDFSubSection("importData", gpw);

        gpw.prepareString(0, "Transaction lines (unmatched lines and lines that are matched to this import data)", true, fontSize);

        gpw.drawStrings(5.0);

        // Filter details.
        StringBuilder	filterBuilder = new StringBuilder();
        // prefix stays empty until the first filter part is written, so the parts are joined with
        // ", " and have no leading separator. For example, text "rent" plus a from date prints
        // "Filter text: rent, From date: " followed by the formatted date.
        String			prefix = "";

        if (filterText != null)
        {
        	String	filterTextValue = filterText.getZalrotroElementValue();

        	if (filterTextValue != null && ! filterTextValue.isEmpty())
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

		// The summary line is printed only when at least one filter is set.
		if (filterBuilder.length() > 0)
		{
			gpw.prepareString(1, filterBuilder.toString(), true, fontSize);
			gpw.drawStrings(10.0);
		}

		buildPDFSubSection("transactionLine", gpw);

		gpw.addFooter();

		return gpw;
	}

	/**
	 * The data columns are switched to the bold font for the heading row and back to the light
	 * font afterwards, so the rows that follow print light. A null subSection is treated as the
	 * import section.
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

		Double fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));

		if (subSection == null || subSection.equals("importData"))
		{
			gpw.prepareString(2, importDataTransactionDateColumn.getText(), true, fontSize);
			gpw.prepareString(3, importDataTransactionCounterpartyColumn.getText(), true, fontSize);
			gpw.prepareString(4, importDataTransactionCommentColumn.getText(), true, fontSize);
			gpw.prepareString(5, importDataAmountColumn.getText(), true, fontSize, "right");
			gpw.prepareString(6, importDataAccountTextColumn.getText(), true, fontSize);
			gpw.prepareString(7, importDataProvisionTextColumn.getText(), true, fontSize);
			gpw.prepareString(8, importDataTaxAmountColumn.getText(), true, fontSize, "right");
			gpw.prepareString(9, importDataQuantityColumn.getText(), true, fontSize, "right");
		}
		else
		{
			gpw.prepareString(2, transactionDateColumn.getText(), true, fontSize);
			gpw.prepareString(3, counterpartyColumn.getText(), true, fontSize);
			gpw.prepareString(4, commentColumn.getText(), true, fontSize);
			gpw.prepareString(5, amountColumn.getText(), true, fontSize, "right");
			gpw.prepareString(6, accountColumn.getText(), true, fontSize);
			gpw.prepareString(7, provisionColumn.getText(), true, fontSize);
			gpw.prepareString(8, taxAmountColumn.getText(), true, fontSize, "right");
			gpw.prepareString(9, quantityColumn.getText(), true, fontSize, "right");
		}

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

	/**
	 * Called by the PDF wrapper when it adds a page. It redraws the headings of whichever section
	 * subSection names at that moment.
	 */
	@Override
	public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
	{
		drawPDFColumnHeadings(gpw);
	}
}
