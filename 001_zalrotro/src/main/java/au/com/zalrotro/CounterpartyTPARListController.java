/*
 * Shows a TPAR's counterparty transactions in a sortable JavaFX table with a totals line, and
 * exports the same rows to a PDF. The wrapping box sets the controller as the FXML controller, and
 * FXML calls initialize, which sets up the row double-click navigation and the formatted amount
 * cells. setModel stores the TPAR and passes the list to setTPARObservableList, which sorts it,
 * shows it and sums its amounts into totalLabel. buildPDF and the delete action read
 * transactionObservableList and tpar, so setModel must have run with a non-null TPAR and list
 * first. Navigation, deletion and reloading go through the application controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public class CounterpartyTPARListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback
{
	@FXML private TableView counterpartyTPARTable;
	@FXML private Label error_message;
	@FXML private Label page_heading;
	@FXML private Label totalLabel;
	@FXML private TableColumn payeeLegalOrganisationName;
	@FXML private TableColumn payeeIdentifiersAustralianBusinessNumberIdentifier;
	@FXML private TableColumn payeeIncomeBusinessPaymentGrossAmount;
	@FXML private TableColumn payeeGoodsAndServicesTaxLiabilityAmount;
	@FXML private TableColumn payeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount;
	@FXML private TableColumn payeeReportAmendmentIndicator;

	/**
	 * Application controller used to open the edit and lodge pages, delete and reload counterparty
	 * transactions, supply the current font size and show status bar messages.
	 */
	private ApplicationController xbrlFileController = null;
	/**
	 * Set by setModel; gotoLodge and deleteSelectedCounterpartyTPAR refuse to act while it is
	 * null.
	 */
	private TPAR tpar = null;
	/**
	 * Wraps the list given to setTPARObservableList; buildPDF iterates it, so it must be set
	 * before a PDF is built.
	 */
	private ObservableList<Transaction> transactionObservableList;
	protected DecimalFormat amountFormat;

	public CounterpartyTPARListController(ApplicationController xbrlFileController)
	{
		this.xbrlFileController = xbrlFileController;
		// Whole dollars with grouping and HALF_UP rounding, so 1234.5 becomes "$1,235" and 999.49
		// becomes "$999".
		this.amountFormat = new DecimalFormat("$#,##0");
        this.amountFormat.setRoundingMode(RoundingMode.HALF_UP);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// A double click on a filled row opens the edit page for that row's CounterpartyTPAR with
		// the current tpar, and a missing transaction, missing counterparty record or failed
		// navigation shows a message in error_message.
		counterpartyTPARTable.setRowFactory(
			tv -> {
				TableRow<Transaction> row = new TableRow<>();
				row.setOnMouseClicked(
					event -> {
						if ((event.getClickCount() == 2) && (! row.isEmpty()))
						{
							Transaction transaction = row.getItem();
							if (transaction != null)
							{
								CounterpartyTPAR ct = transaction.getCounterpartyTPAR();
								if (ct != null)
								{
									try
									{
										xbrlFileController.gotoCounterpartyTPAREdit(tpar, ct);
									}
									catch (Exception e)
									{
										e.printStackTrace();
										error_message.setText("Error, could not go to counterparty TPAR edit page.");
									}
								}
								else
								{
									error_message.setText("Error, could not get counterparty TPAR.");
								}
							}
							else
							{
								error_message.setText("Error, could not get counterparty TPAR transaction.");
							}
						}
					}
				);
				return row;
			}
		);

		// The three amount columns get cells that format Double values with amountFormat, and the
		// null check skips a column that the FXML did not inject.
		if (payeeIncomeBusinessPaymentGrossAmount != null)
		{
			payeeIncomeBusinessPaymentGrossAmount.setCellFactory
			(
				new Callback<TableColumn<Transaction, Double>, TableCell<Transaction, Double>>()
				{
					@Override
					public TableCell call(TableColumn<Transaction, Double> param)
					{
						TableCell<Transaction, Double> cell = new TableCell<Transaction, Double>()
						{
							@Override
							public void updateItem(Double item, boolean empty)
							{
								super.updateItem(item, empty);
								// Cells are reused while scrolling, so empty rows or null amounts
								// must clear the old text rather than keep a previous row's value.
								setGraphic(null);
								if ((!empty) && (item != null))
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
				}
			);
		}

		if (payeeGoodsAndServicesTaxLiabilityAmount != null)
		{
			payeeGoodsAndServicesTaxLiabilityAmount .setCellFactory
			(
				new Callback<TableColumn<Transaction, Double>, TableCell<Transaction, Double>>()
				{
					@Override
					public TableCell call(TableColumn<Transaction, Double> param)
					{
						TableCell<Transaction, Double> cell = new TableCell<Transaction, Double>()
						{
							@Override
							public void updateItem(Double item, boolean empty)
							{
								super.updateItem(item, empty);
								setGraphic(null);
								if ((!empty) && (item != null))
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
				}
			);
		}

		if (payeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount != null)
		{
			payeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount .setCellFactory
			(
				new Callback<TableColumn<Transaction, Double>, TableCell<Transaction, Double>>()
				{
					@Override
					public TableCell call(TableColumn<Transaction, Double> param)
					{
						TableCell<Transaction, Double> cell = new TableCell<Transaction, Double>()
						{
							@Override
							public void updateItem(Double item, boolean empty)
							{
								super.updateItem(item, empty);
								setGraphic(null);
								if ((!empty) && (item != null))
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
				}
			); 
		}

		// Multiple selection lets deleteSelectedCounterpartyTPAR remove several rows in one
		// action.
		counterpartyTPARTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	/**
	 * A null TPAR is stored but leaves the table and totals as they were, since the list is only
	 * loaded when tpar is non-null.
	 */
	public void setModel(TPAR tpar, ArrayList<Transaction> ctpars
	) throws Exception
	{
		this.tpar = tpar;
		if (tpar != null)
		{
			setTPARObservableList(ctpars);
		}
	}

	/**
	 * Sorts the given list in place, so the caller's list order changes too, then shows it and
	 * rebuilds the totals label; a null list leaves everything unchanged.
	 */
	protected void setTPARObservableList(ArrayList<Transaction> ctpars)
	{
		if (ctpars == null)
		{
			return;
		}

		// Sort
		ctpars.sort
		(
			new Comparator<Transaction>()
			{
				@Override
				public int compare(Transaction t1, Transaction t2)
				{
					// Transactions without a CounterpartyTPAR sort first. Next comes the end date,
					// compared ignoring case, with null or empty before filled. Then the date
					// time, compared case-sensitively, also with null or empty first.
					CounterpartyTPAR ctpar1 = t1.getCounterpartyTPAR();
					CounterpartyTPAR ctpar2 = t2.getCounterpartyTPAR();

					// Check for nulls first
					if ((ctpar1 == null) && (ctpar2 != null)) return -1;
					if ((ctpar2 == null) && (ctpar1 != null)) return 1;
					if ((ctpar2 == null) && (ctpar1 == null)) return 0;

					// Neither are null, so compare the end date. Null or empty gets priority.
					String endDate1 = ctpar1.getTPAREndDate();
					String endDate2 = ctpar2.getTPAREndDate();
					// A null and an empty end date fall past all three branches, because the third
					// needs both non-null, so they tie on this key and the date time decides.
					if (((endDate1 == null) || (endDate1.isEmpty())) && ((endDate2 != null) && (! endDate2.isEmpty()))) return -1;
					else if (((endDate2 == null) || (endDate2.isEmpty())) && ((endDate1 != null) && (! endDate1.isEmpty()))) return 1;
					else if ((endDate1 != null) && (endDate2 != null))
					{
						int res = endDate1.compareToIgnoreCase(endDate2);
						if (res != 0)
						{
							return res;
						}
					}

					// Also compare the date time for the TPAR
					String dateTime1 = ctpar1.getTPARDateTime();
					String dateTime2 = ctpar2.getTPARDateTime();
					if (((dateTime1 == null) || (dateTime1.isEmpty())) && ((dateTime2 != null) && (! dateTime2.isEmpty()))) return -1;
					else if (((dateTime2 == null) || (dateTime2.isEmpty())) && ((dateTime1 != null) && (! dateTime1.isEmpty()))) return 1;
					else if ((dateTime1 != null) && (dateTime2 != null))
					{
						int res = dateTime1.compareTo(dateTime2);
						if (res != 0)
						{
							return res;
						}
					}
					
					//If the same values, returns 0
					return 0;
				}
			}
		);

		// The observable list is backed by the sorted list, so the table shows the same objects in
		// the sorted order.
		transactionObservableList = FXCollections.observableList(ctpars);
		counterpartyTPARTable.setItems(transactionObservableList); 


		// calculate total gross
		Double totalGross = null;
		Double totalGST = null;
		Double totalTax = null;
		// addDouble skips null amounts, so a total stays null only when every transaction lacks
		// that amount or the list is empty.
		Iterator it = transactionObservableList.iterator();
		while (it.hasNext())
		{
			Transaction t = (Transaction)it.next();
			Double tGross = t.getTPARPayeeIncomeBusinessPaymentGrossAmountAsDouble();
			Double tGST = t.getTPARPayeeGoodsAndServicesTaxLiabilityAmountAsDouble();
			Double tTax = t.getTPARPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmountAsDouble();
			totalGross = addDouble(totalGross, tGross);
			totalGST = addDouble(totalGST, tGST);
			totalTax = addDouble(totalTax, tTax);
		}

		StringBuilder total = new StringBuilder();
		// The totals line is built only when some gross amount exists, so GST or tax totals alone
		// are not shown. For example, totals of 1000.4, 100 and null give "Total Gross $1,000, GST
		// $100".
		if (totalGross == null)
		{
			total.append("There are no amounts generated");
		}
		else
		{
			total.append("Total Gross " + amountFormat.format(totalGross));
			if (totalGST != null)
			{
				total.append(", GST " + amountFormat.format(totalGST));
			}
			if (totalTax != null)
			{
				total.append(", No ABN withholding " + amountFormat.format(totalTax));
			}
		}
		totalLabel.setText(total.toString());
	}

	@FXML
	protected void gotoLodge()
	{
		try
		{
			// Opens the TPAR edit page, and any failure is shown in both the page's error label
			// and the status bar.
			if (tpar == null) throw new Exception("Error, cannot go to lodge page as TPAR is null");
			xbrlFileController.gotoTPAREdit(tpar);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	protected void deleteSelectedCounterpartyTPAR()
	{
		try
		{
			// Needs a TPAR and at least one selected row. After deleting, it reloads the list by
			// TPAR number from the application controller, so the table and totals show what
			// remains.
			if (tpar == null) throw new Exception("Error, cannot delete counterparty TPARs as TPAR is null");

			ObservableList<Transaction> ctpars = counterpartyTPARTable.getSelectionModel().getSelectedItems();
			if ((ctpars == null) || (ctpars.isEmpty())) throw new Exception("Error, no counterparty TPARs selected to delete");
	
			xbrlFileController.deleteSelectedCounterpartyTPARs(ctpars);

			setTPARObservableList(xbrlFileController.getCounterpartyTPARTransactionList(tpar.getTPARNumber()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception
	{
		// Builds one PDF page that grows with the rows. Columns 0 and 1 span 20 to 200 mm for the
		// heading. Columns 2 to 7 sit side by side, 20+45=65, 65+30=95, up to 185+15=200 mm, so
		// the table fills the same 20 to 200 mm width.
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		
		gpw.addPDPage();
		
		gpw.setColumns(8);
		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0); // Page heading which stretches over first two columns
		gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0); // Continued
		gpw.setColumnLeftPosAndWidthMM(2, 20.0, 45.0);
		gpw.setColumnLeftPosAndWidthMM(3, 65.0, 30.0);
		gpw.setColumnLeftPosAndWidthMM(4, 95.0, 30.0);
		gpw.setColumnLeftPosAndWidthMM(5, 125.0, 30.0);
		gpw.setColumnLeftPosAndWidthMM(6, 155.0, 30.0);
		gpw.setColumnLeftPosAndWidthMM(7, 185.0, 15.0);
		gpw.setColumnFont(0, gpw.muliBoldFont);
		gpw.setColumnFont(1, gpw.muliLightFont);
		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
		gpw.setColumnFont(7, gpw.muliLightFont);

		// Print the page heading
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
		// The page heading uses the converted size of the heading label's font, while the column
		// headings and rows use the application's current font size converted on the next line.
		gpw.prepareString(0, page_heading.getText(), true, fontSize);
		gpw.drawStrings(10.0);

		fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

		// Print the heading
		drawPDFColumnHeadings(gpw);

		//Set the callback, so it draws the header again if a new page is added
		gpw.setAddPageCallback(this);

		// calculate total gross
		Double totalGross = null;
		Double totalGST = null;
		Double totalTax = null;
		// Once the column headings are drawn, this controller is set as the add-page callback, so
		// a page break during these rows draws the headings again. Each row writes name, ABN,
		// right-aligned amounts and the amendment indicator. A null amount leaves its cell blank
		// and adds nothing to the totals, as on the screen.
		Iterator it = transactionObservableList.iterator();
		while (it.hasNext())
		{
			Transaction t = (Transaction)it.next();
			gpw.prepareString(2, t.getTPARPayeeLegalOrganisationName(), true, fontSize);
			gpw.prepareString(3, t.getTPARPayeeIdentifiersAustralianBusinessNumberIdentifier(), true, fontSize);
			Double tGross = t.getTPARPayeeIncomeBusinessPaymentGrossAmountAsDouble();
			if (tGross != null)
			{
				gpw.prepareString(4, amountFormat.format(tGross), true, fontSize, "right");
			}
			Double tGST = t.getTPARPayeeGoodsAndServicesTaxLiabilityAmountAsDouble();
			if (tGST != null)
			{
				gpw.prepareString(5, amountFormat.format(tGST), true, fontSize, "right");
			}

			Double tTax = t.getTPARPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmountAsDouble();
			if (tTax != null)
			{
				gpw.prepareString(6, amountFormat.format(tTax), true, fontSize, "right");
			}
			gpw.prepareString(7, t.getTPARPayeeReportAmendmentIndicator(), true, fontSize);
			gpw.drawStrings(5.0);

			totalGross = addDouble(totalGross, tGross);
			totalGST = addDouble(totalGST, tGST);
			totalTax = addDouble(totalTax, tTax);
		}

		// Print the total
		gpw.setColumnFont(2, gpw.muliBoldFont);
		// The total row writes "Total" and the amount totals in bold, and a null total leaves its
		// column empty.
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);
		gpw.prepareString(2, "Total", true, fontSize);

		if (totalGross != null)
		{
			gpw.prepareString(4, amountFormat.format(totalGross), true, fontSize, "right");
		}
		if (totalGST != null)
		{
			gpw.prepareString(5, amountFormat.format(totalGST), true, fontSize, "right");
		}

		if (totalTax != null)
		{
			gpw.prepareString(6, amountFormat.format(totalTax), true, fontSize, "right");
		}
		gpw.drawStrings(5.0);


		// The footer is added after the total row.
		gpw.addFooter();

		return gpw;
	}

	/**
	 * Writes the headings from the table columns' own header text, so the PDF matches the
	 * on-screen labels. It then switches columns 2 to 7 back to the light font, so rows drawn
	 * afterwards, including those after a page break, are not bold.
	 */
	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception
	{

		gpw.setColumnFont(2, gpw.muliBoldFont);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.setColumnFont(5, gpw.muliBoldFont);
		gpw.setColumnFont(6, gpw.muliBoldFont);
		gpw.setColumnFont(7, gpw.muliBoldFont);

		// Print the heading
		Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
		gpw.prepareString(2, payeeLegalOrganisationName.getText(), true, fontSize);
		gpw.prepareString(3, payeeIdentifiersAustralianBusinessNumberIdentifier.getText(), true, fontSize);
		gpw.prepareString(4, payeeIncomeBusinessPaymentGrossAmount.getText(), true, fontSize, "right");
		gpw.prepareString(5, payeeGoodsAndServicesTaxLiabilityAmount.getText(), true, fontSize, "right");
		gpw.prepareString(6, payeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount.getText(), true, fontSize, "right");
		gpw.prepareString(7, payeeReportAmendmentIndicator.getText(), true, fontSize);
		gpw.drawStrings(5.0);

		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		gpw.setColumnFont(5, gpw.muliLightFont);
		gpw.setColumnFont(6, gpw.muliLightFont);
		gpw.setColumnFont(7, gpw.muliLightFont);

	}

	//This callback is invoked by the ZalrotroPDFWrapper when
	//a new page is added, so the column headings are drawn again
	//This overrides the ZalrotroPDFWrapperNewPageCallback interface
	@Override
	public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception
	{
		// Called by the PDF wrapper for each page it adds after the callback is set, to repeat the
		// column headings at the top.
		drawPDFColumnHeadings(gpw);
	}

	//Add 2 Double objects... both being nullable
	protected Double addDouble(Double d1, Double d2)
	{
		// A null argument is treated as no amount: null plus null gives null, 2.5 plus null gives
		// 2.5, and only two non-null values are summed.
		if (d2 == null)
		{
			return d1;
		}
		if (d1 == null)
		{
			return d2;
		}
		return d1 + d2;
	}

}
