/*
 * A JavaFX editor for a home office record that works out an expense amount from hours of use and
 * keeps it in step with a linked cash-payment transaction. Changing the weekly hours, the dates or
 * the unused weeks recalculates the total hours and amount, while editing the total hours
 * recalculates the weekly figure; the shared disableUpdates flag stops these listeners from
 * re-triggering each other. The record is loaded through loadZalrotroXBRL, and saving builds a
 * document from the fields, stores it in the record and then posts, updates or cancels the
 * transaction before handing both to applicationController.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeOfficeEditController extends ZalrotroBranchController  {
	@FXML private Label error_message;
	@FXML private ZalrotroLabelTwoDecimalPositiveNumber homeOfficeHoursUsagePerWeek;
	@FXML private ZalrotroLabelTwoDecimalPositiveNumber homeOfficeTotalHoursUsage;
	@FXML private ZalrotroLabelTwoDecimalPositiveAmountTR calculatedAmount;
	@FXML private ZalrotroLabelAccountCombo expenseAccount;
	@FXML private ZalrotroLabelDate homeOfficeStartDate;
	@FXML private ZalrotroLabelDate homeOfficeEndDate;
	@FXML private ZalrotroLabelTwoDecimalPositiveNumber homeOfficeWeeksUnused;

	/**
	 * Formats to at most two decimals, rounding half up, with no trailing zeros: 18.0 becomes "18"
	 * and 12.346 becomes "12.35".
	 */
	private DecimalFormat df;
	private ApplicationController applicationController = null;
	/**
	 * Used only by saveHomeOffice to create an empty document; it stays null if initialize fails
	 * to create it.
	 */
	private DocumentBuilder dBuilder;
	/**
	 * Null means no record is being edited, so saveHomeOffice asks applicationController to add a
	 * new one.
	 */
	private HomeOffice homeOffice = null;
	/**
	 * Linked transaction of the current record; when null, a save that has amount, account and end
	 * date adds a new one.
	 */
	private Transaction transaction = null;
	
	public HomeOfficeEditController(ApplicationController applicationController) {
		this.applicationController = applicationController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			// The failure is shown to the user, and setup continues so the formatter and listeners
			// are still installed.
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
		df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);

		// The weekly hours, both dates and the unused weeks all recompute the total from the
		// weekly figure, while only the total field drives the reverse calculation.
		homeOfficeHoursUsagePerWeek.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				updateTotalFromWeek();
			}
		});
		homeOfficeTotalHoursUsage.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				updateWeekFromTotal();
			}
		});
		homeOfficeStartDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
				updateTotalFromWeek();
			}
		});
		homeOfficeEndDate.setSingleDateChangeListener(new ChangeListener<LocalDate>() {
			@Override
			public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
				updateTotalFromWeek();
			}
		});
		homeOfficeWeeksUnused.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				updateTotalFromWeek();
			}
		});
	}
	
	/**
	 * Sets calculatedAmount to rate times totalHours, or blanks it when there are no hours or no
	 * start date.
	 */
	private void updateAmount(Double totalHours) {
		if (totalHours <= 0.0)
		{
			calculatedAmount.setZalrotroElementValue(null);
			return;
		}
		LocalDate startDate = homeOfficeStartDate.getLocalDate();
		if (startDate == null)
		{
			calculatedAmount.setZalrotroElementValue(null);
			return;
		}
		// The rate depends on the start date: 0.45 from the later cutoff on, 0.34 between the two
		// cutoffs, and none before the earlier one. For example, 40 hours at 0.45 gives "18".
		Double rate = 0.45;
		LocalDate july2014 = LocalDate.parse("2014-07-01");
		if (startDate.isBefore(july2014))
		{
			LocalDate july2010 = LocalDate.parse("2010-07-01");
			if (startDate.isBefore(july2010))
			{
				// No rate is applied to start dates before July 2010
				calculatedAmount.setZalrotroElementValue(null);
				return;
			}
			rate = 0.34;
		}
		Double amt = rate * totalHours;
		calculatedAmount.setZalrotroElementValue(df.format(amt));
	}
	
	/**
	 * Set while one field is being derived from the others, so the listeners fired by these
	 * programmatic writes (including date clamping) return at once instead of recalculating back
	 * and forth.
	 */
	private boolean disableUpdates = false;

	private void updateTotalFromWeek() {
		if (disableUpdates)
			return;
		// Every exit path below clears the flag again before returning.
		disableUpdates = true;
		Double weekHours = homeOfficeHoursUsagePerWeek.getDouble();
		if ((weekHours == null) || (weekHours <= 0.0))
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		LocalDate startDate = homeOfficeStartDate.getLocalDate();
		LocalDate endDate = homeOfficeEndDate.getLocalDate();
		if ((startDate == null) || (endDate == null) || (endDate.isBefore(startDate)))
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		// Both dates are clamped to the ledger period, and the adjusted date is written back to
		// the field as well as used here.
		LocalDate ledgerStartDate = applicationController.getLedgerStartDateAsDate();
		if (ledgerStartDate == null)
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		if (startDate.isBefore(ledgerStartDate))
		{
			homeOfficeStartDate.setLocalDate(ledgerStartDate);
			startDate = ledgerStartDate;
		}
		LocalDate ledgerEndDate = applicationController.getLedgerEndDateAsDate();
		if (ledgerEndDate == null)
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		if (endDate.isAfter(ledgerEndDate))
		{
			homeOfficeEndDate.setLocalDate(ledgerEndDate);
			endDate = ledgerEndDate;
		}
		// Plain day difference, with the end day not counted: the same start and end date gives 0
		// days, so weeksUsed is not positive and the fields are blanked.
		long days = endDate.toEpochDay() - startDate.toEpochDay();
		Double weeksUnused = homeOfficeWeeksUnused.getDouble();
		if (weeksUnused == null)
			weeksUnused = 0.0;
		// For example, dates 70 days apart with 2 unused weeks give 10 - 2 = 8 weeks; a blank
		// unused-weeks field counts as 0.
		Double weeksUsed = (days / 7.0) - weeksUnused;
		if (weeksUsed <= 0.0)
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		// With 8 weeks at 5 hours a week, the total is 40, which then gives the amount.
		Double totalHours = weeksUsed * weekHours;
		homeOfficeTotalHoursUsage.setZalrotroElementValue(df.format(totalHours));
		updateAmount(totalHours);
		disableUpdates = false;
		
	}

	/**
	 * Mirrors updateTotalFromWeek, but takes the total hours as given and derives the weekly
	 * figure over the same clamped period.
	 */
	private void updateWeekFromTotal() {
		if (disableUpdates)
			return;
		disableUpdates = true;
		Double totalHours = homeOfficeTotalHoursUsage.getDouble();
		if ((totalHours == null) || (totalHours <= 0.0))
		{
			homeOfficeHoursUsagePerWeek.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		LocalDate startDate = homeOfficeStartDate.getLocalDate();
		LocalDate endDate = homeOfficeEndDate.getLocalDate();
		if ((startDate == null) || (endDate == null) || (endDate.isBefore(startDate)))
		{
			homeOfficeHoursUsagePerWeek.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		LocalDate ledgerStartDate = applicationController.getLedgerStartDateAsDate();
		if (ledgerStartDate == null)
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		if (startDate.isBefore(ledgerStartDate))
		{
			homeOfficeStartDate.setLocalDate(ledgerStartDate);
			startDate = ledgerStartDate;
		}
		LocalDate ledgerEndDate = applicationController.getLedgerEndDateAsDate();
		if (ledgerEndDate == null)
		{
			homeOfficeTotalHoursUsage.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		if (endDate.isAfter(ledgerEndDate))
		{
			homeOfficeEndDate.setLocalDate(ledgerEndDate);
			endDate = ledgerEndDate;
		}
		long days = endDate.toEpochDay() - startDate.toEpochDay();
		Double weeksUnused = homeOfficeWeeksUnused.getDouble();
		if (weeksUnused == null)
			weeksUnused = 0.0;
		Double weeksUsed = (days / 7.0) - weeksUnused;
		if (weeksUsed <= 0.0)
		{
			homeOfficeHoursUsagePerWeek.setZalrotroElementValue(null);
			calculatedAmount.setZalrotroElementValue(null);
			disableUpdates = false;
			return;
		}
		// For example, 40 total hours over 8 used weeks gives 5 hours per week; the amount is
		// still based on the total.
		Double weekHours = totalHours / weeksUsed;
		homeOfficeHoursUsagePerWeek.setZalrotroElementValue(df.format(weekHours));
		updateAmount(totalHours);
		disableUpdates = false;
	}
	
	/**
	 * Wraps the superclass output in zalrotro, business, transaction and transactionLine elements,
	 * the same nesting that loadZalrotroXBRL unwraps.
	 */
	@Override
	public void buildZalrotroXBRL(Document resultDoc,Element resultElement) throws Exception {
		Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		if (resultElement == null)
			resultDoc.appendChild(xbrlEl);
		else
			resultElement.appendChild(xbrlEl);

		Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		businessEl.appendChild(transactionEl);
		Element transactionLineEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
		transactionEl.appendChild(transactionLineEl);

		// The superclass writes the field values inside the innermost transactionLine element.
		super.buildZalrotroXBRL(resultDoc, transactionLineEl);
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc,Element loadElement) throws Exception {
		// Blocks recalculation while the superclass fills the fields, so loaded totals and amounts
		// are not overwritten by derived values.
		disableUpdates = true;
		// Only elements at the exact zalrotro/business/transaction/transactionLine path are passed
		// to the superclass; anything else at any level is skipped.
		if ((loadElement.getNamespaceURI() != null) && (loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) &&
				(loadElement.getLocalName() != null) && (loadElement.getLocalName().equals("zalrotro")) )
		{
			NodeList nodeList = loadElement.getChildNodes();
			for (int i=0;i<nodeList.getLength();i++)
			{
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element businessElement = (Element)node;
					if ((businessElement.getNamespaceURI() != null) && (businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) &&
							(businessElement.getLocalName() != null) && (businessElement.getLocalName().equals("business")) )
					{
						NodeList nodeList2 = businessElement.getChildNodes();
						for (int j=0;j<nodeList2.getLength();j++)
						{
							Node node2 = nodeList2.item(j);
							if (node2.getNodeType() == Node.ELEMENT_NODE)
							{
								Element transactionElement = (Element)node2;
								if ((transactionElement.getNamespaceURI() != null) && (transactionElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) &&
										(transactionElement.getLocalName() != null) && (transactionElement.getLocalName().equals("transaction")) )
								{
									NodeList nodeList3 = transactionElement.getChildNodes();
									for (int k=0;k<nodeList3.getLength();k++)
									{
										Node node3 = nodeList3.item(k);
										if (node3.getNodeType() == Node.ELEMENT_NODE)
										{
											Element transactionLineElement = (Element)node3;
											if ((transactionLineElement.getNamespaceURI() != null) && (transactionLineElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")) &&
													(transactionLineElement.getLocalName() != null) && (transactionLineElement.getLocalName().equals("transactionLine")) )
											{
												NodeList nodeList4 = transactionLineElement.getChildNodes();
												for (int m=0;m<nodeList4.getLength();m++)
												{
													Node node4 = nodeList4.item(m);
													if (node4.getNodeType() == Node.ELEMENT_NODE)
													{
														Element el = (Element)node4;
														super.loadZalrotroXBRL(loadDoc, el);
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
			}
		}
		// Reached even when the root does not match, so the listeners work again afterwards.
		disableUpdates = false;
	}
	
	/**
	 * A null home office clears the stored record and transaction but leaves the fields on screen.
	 * The record's own fields are shown from it; amount and account are shown from the first line
	 * of the linked transaction, or blanked when there is no transaction number, no matching
	 * transaction or no line.
	 */
	public void setHomeOfficeElement(HomeOffice homeOffice) throws Exception {
		if (homeOffice == null)
		{
			clearHomeOfficeElement();
			return;
		}
		// Stored before loading so that a later save updates this record instead of adding a new
		// one.
		this.homeOffice = homeOffice;
		Document document = homeOffice.buildDocument();
		// The document goes through this class's loadZalrotroXBRL, so it must use the wrapped path
		// that buildZalrotroXBRL produces.
		loadZalrotroXBRL(document, document.getDocumentElement());
		String transactionNumber = homeOffice.getHomeOfficeTransactionNumber();
		if ((transactionNumber == null) || (transactionNumber.isEmpty()))
		{
			transaction = null;
			calculatedAmount.setZalrotroElementValue(null);
			expenseAccount.setZalrotroElementValue(null);
		}
		else
		{
		    // The amount and account come from the stored transaction, not from recalculation,
		    // because recalculation is blocked while loading.
		    transaction = applicationController.getTransactionByTransactionNumber(transactionNumber);
		    if (transaction != null)
		    {
		    	String accountId = null;
		    	String amountStr = null;
		    	TransactionLine tl = transaction.getFirstTransactionLine();
		    	if (tl != null)
		    	{
		    		amountStr = tl.getAmountString();
		    		accountId = tl.getAccountIdentifier();
		    	}
				calculatedAmount.setZalrotroElementValue(amountStr);
				expenseAccount.setZalrotroElementValue(accountId);
		    }
		    else
			{
				calculatedAmount.setZalrotroElementValue(null);
				expenseAccount.setZalrotroElementValue(null);
			}
		}
	}

	/**
	 * Leaves the on-screen fields as they are; the next save therefore adds a new record and a new
	 * transaction.
	 */
	public void clearHomeOfficeElement() {
		this.homeOffice = null;
		this.transaction = null;
	}

	public void setAccountList(ObservableList<Transaction> tol) {
		expenseAccount.setItems(tol);
	}

	@FXML
	private void saveHomeOffice() {
		try
		{
			Document resultDoc = dBuilder.newDocument();
			// Calls the superclass directly with no parent, so the superclass output becomes the
			// document root without the wrapper that buildZalrotroXBRL adds.
			super.buildZalrotroXBRL(resultDoc, null);
			if (homeOffice == null)
			{
				homeOffice = applicationController.addHomeOffice();
			}
			homeOffice.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			String amountString = calculatedAmount.getZalrotroElementValue();
			String accountIdentifierStr = expenseAccount.getZalrotroElementValue();
			String endDateStr = homeOfficeEndDate.getZalrotroElementValue();
			// Any blank amount, account or end date means no payment can be posted.
			if ((amountString == null) || amountString.isEmpty() || (accountIdentifierStr == null) || accountIdentifierStr.isEmpty() || (endDateStr == null) || endDateStr.isEmpty())
			{
				// Cancel the transaction when amount, account or end date is missing
				if (transaction != null)
				{
					// An existing transaction is kept but marked cancelled; with none, nothing is
					// created and a null transaction is passed on.
					transaction.setTransactionStatus("cancelled");
				}
			}
			else
			{
				if (transaction == null)
				{
					// The transaction is created before its fields are set, and it is reused on
					// later saves through the transaction field.
					transaction = applicationController.addTransaction();
				}
				transaction.setTransactionType("cash_payment");
				transaction.setTransactionStatus("posted");
				transaction.setTransactionComment("Home office heating lighting cooling and depreciation of furniture for: \n"+homeOffice.getFullAddress());
				// The payment is dated on the end date of the period.
				transaction.setTransactionDate(endDateStr);
				TransactionLine tl = transaction.getFirstTransactionLine();
				if (tl == null)
				{
					tl = transaction.addBlankTransactionLine();
				}
				tl.setAmount(amountString);
				tl.setAccountIdentifier(accountIdentifierStr);
				// The quantity is the total hours, read back as a number from the field.
				tl.setQuantity(homeOfficeTotalHoursUsage.getDouble());
				tl.setHomeOfficeIdentifier(homeOffice.getHomeOfficeIdentifier());
				tl.setFullAmount(amountString);
				tl.setApportionmentMethod("direct");
			}
			// Persists the record together with the transaction, which may be null.
			applicationController.saveHomeOffice(homeOffice,transaction);
			error_message.setText("Saved");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	public void clearHomeOffice() {
		// Blanks the fields first, then drops the stored record and transaction so the next save
		// creates fresh ones.
		this.clearZalrotroXBRL();
		this.clearHomeOfficeElement();
		error_message.setText("New home office");
	}

	@FXML
	private void gotoHomeOfficeList() {
		applicationController.gotoHomeOfficeList();;
	}

	@FXML
	private void gotoHomeOfficeTransactions() {
		try
		{
			// Passes the current record, which is null when none has been loaded or saved.
			applicationController.gotoHomeOfficeTransactionsE(null, homeOffice);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}
}
