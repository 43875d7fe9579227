/*
 * Runs the profit and loss report page on top of the income and expenditure controller.
 * updateFilter reads the date range and the counterparty and provision combos, asks the
 * application controller for account totals and hands them to setSummaryTransaction. addTotalLines
 * then reshapes the resulting map of report lines into income, expense and distribution sections
 * with totals and net income. The two combos are shared state: their values feed both the totals
 * query and the account drill-down, and the public getters and setters let the owning VBox read
 * and fill them.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelCounterpartyCombo;
import au.com.zalrotro.ZalrotroLabelProvisionCombo;
import au.com.zalrotro.IncomeAndExpenditureController;
import au.com.zalrotro.trn.Transaction;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;

public class ProfitAndLossController extends IncomeAndExpenditureController {

	/**
	 * Injected by FXMLLoader from the matching fx:id; its value narrows both the totals query and
	 * the account detail drill-down.
	 */
	@FXML protected ZalrotroLabelCounterpartyCombo counterpartyIdentifier;
	@FXML protected ZalrotroLabelProvisionCombo provisionIdentifier;

	public ProfitAndLossController(ApplicationController applicationController) {
		super(applicationController);
	}

	@Override
	@FXML protected void updateFilter() {
		// A missing date widget leaves that bound null, and the null is passed on unchanged to
		// getAccountProvisionTotals.
		LocalDate fromDateValue = null;
		if (filterFromDate != null) {
			fromDateValue = filterFromDate.getLocalDate();
		}
		LocalDate toDateValue = null;
		if (filterToDate != null) {
			toDateValue = filterToDate.getLocalDate();
		}

		try {
			List<Transaction> trns = applicationController.getAccountProvisionTotals(null, fromDateValue, toDateValue, 
					counterpartyIdentifier.getZalrotroElementValue(), provisionIdentifier.getZalrotroElementValue());
			// A null list is turned into an exception so it reaches the same error display as any
			// other failure, and setSummaryTransaction is then not called.
			if (trns == null) {
				throw new Exception("Error, unable to generate Profit and loss report");
			}
			setSummaryTransaction(trns);
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Reworks the map in place. Lines classed income, expense or distribution are summed into
	 * synthetic total lines, and every other line is dropped. Headers, totals and net income are
	 * added under their classification name as key. Income and distribution amounts and quantities
	 * are negated into their totals, expenses are added as they are, and all three are negated
	 * into totalEquityIncrease. Example: an income line of -1000 and an expense line of 400 give
	 * totalIncome 1000, totalExpense 400 and totalEquityIncrease 1000 - 400 = 600.
	 */
	@Override
	public void addTotalLines(HashMap<String, ReportLine> reportLineHashMap) throws Exception {
		// Keys to drop are collected and removed after the loop, since removing from the map while
		// iterating its keySet would throw ConcurrentModificationException.
		HashSet<String> removeLines = new HashSet<String>();

		// Synthetic lines are built with a null argument; headers get only a classification and a
		// name, no amounts.
		ReportLine incomeHeader = new ReportLine(null);
		incomeHeader.setClassification("incomeheader");
		incomeHeader.setName("Income");

		ReportLine totalIncome = new ReportLine(null);
		totalIncome.setClassification("totalincome");
		totalIncome.setSubClassification("totalincome");
		totalIncome.setName("Total income");

		ReportLine expenseHeader = new ReportLine(null);
		expenseHeader.setClassification("expenseheader");
		expenseHeader.setName("Expenses");

		ReportLine totalExpense = new ReportLine(null);
		totalExpense.setClassification("totalexpense");
		totalExpense.setSubClassification("totalexpense");
		totalExpense.setName("Total expenses");

		ReportLine netIncome = new ReportLine(null);
		netIncome.setClassification("netincome");
		netIncome.setSubClassification("netincome");
		netIncome.setName("Net income");

		ReportLine equityHeader = new ReportLine(null);
		equityHeader.setClassification("equityheader");
		equityHeader.setName("Distributions from equity");

		ReportLine totalEquity = new ReportLine(null);
		totalEquity.setClassification("totalequity");
		totalEquity.setSubClassification("totalequity");
		totalEquity.setName("Total distributions from equity");

		ReportLine totalEquityIncrease = new ReportLine(null);
		totalEquityIncrease.setClassification("totalequityincrease");
		totalEquityIncrease.setName("Total increase/(decrease) in equity");

		for (String key : reportLineHashMap.keySet()) {
			ReportLine rl = reportLineHashMap.get(key);
			String classification = rl.getClassification();
			if (classification != null && classification.equals("income")) {
				// A null gross or quantity is skipped, so such a line leaves the totals unchanged,
				// but its transaction lines are still attached under "cash_payment".
				Double tmp = rl.getGrossAsDoubleCalc();
				if (tmp != null) {
					totalIncome.addAmount(-tmp);
					totalEquityIncrease.addAmount(-tmp);
				}
				tmp = rl.getQuantityAsDoubleCalc();
				if (tmp != null) {
					totalIncome.addQuantity(-tmp);
					totalEquityIncrease.addQuantity(-tmp);
				}
				totalIncome.addTransactionLines("cash_payment", rl.getTransactionLines());
				totalEquityIncrease.addTransactionLines("cash_payment", rl.getTransactionLines());
			}
			else if (classification != null && classification.equals("expense")) {
				Double tmp = rl.getGrossAsDoubleCalc();
				if (tmp != null) {
					totalExpense.addAmount(tmp);
					totalEquityIncrease.addAmount(-tmp);
				}
				tmp = rl.getQuantityAsDoubleCalc();
				if (tmp != null) {
					totalExpense.addQuantity(tmp);
					totalEquityIncrease.addQuantity(-tmp);
				}
				totalExpense.addTransactionLines("cash_payment", rl.getTransactionLines());
				totalEquityIncrease.addTransactionLines("cash_payment", rl.getTransactionLines());
			}
			else if (classification != null && classification.equals("distribution")) {
				Double tmp = rl.getGrossAsDoubleCalc();
				if (tmp != null) {
					totalEquity.addAmount(-tmp);
					totalEquityIncrease.addAmount(-tmp);
				}
				tmp = rl.getQuantityAsDoubleCalc();
				if (tmp != null) {
					totalEquity.addQuantity(-tmp);
					totalEquityIncrease.addQuantity(-tmp);
				}
				totalEquity.addTransactionLines("cash_payment", rl.getTransactionLines());
				totalEquityIncrease.addTransactionLines("cash_payment", rl.getTransactionLines());
			}
			else {
				removeLines.add(key);
			}
		}
		// These four lines are added whatever the data, so an empty map still yields the income
		// and expense headers and totals, plus net income.
		reportLineHashMap.put("incomeheader", incomeHeader);
		reportLineHashMap.put("totalincome", totalIncome);
		reportLineHashMap.put("expenseheader", expenseHeader);
		reportLineHashMap.put("totalexpense", totalExpense);

		// Net income comes from the finished totals rather than the source lines: minus total
		// income plus total expenses, so the example above gives -1000 + 400 = -600.
		Double tmp = totalIncome.getGrossAsDouble();
		if (tmp != null) {
			netIncome.addAmount(-tmp);
		}
		tmp = totalIncome.getQuantityAsDouble();
		if (tmp != null) {
			netIncome.addQuantity(-tmp);
		}
		netIncome.addTransactionLines("cash_payment", totalIncome.getTransactionLines());

		tmp = totalExpense.getGrossAsDouble();
		if (tmp != null) {
			netIncome.addAmount(tmp);
		}
		tmp = totalExpense.getQuantityAsDouble();
		if (tmp != null) {
			netIncome.addQuantity(tmp);
		}
		netIncome.addTransactionLines("cash_payment", totalExpense.getTransactionLines());
		reportLineHashMap.put("netincome", netIncome);

		// The equity header and both equity totals are added only when totalEquity reports a
		// value, so a report with no distributions leaves them out.
		if (totalEquity.hasValue()) {
			reportLineHashMap.put("equityheader", equityHeader);
			reportLineHashMap.put("totalequity", totalEquity);
			reportLineHashMap.put("totalequityincrease", totalEquityIncrease);
		}
		for (String key : removeLines) {
			reportLineHashMap.remove(key);
		}
	}

	public String getCounterpartyIdentifier() {
		return counterpartyIdentifier.getZalrotroElementValue();
	}

	public String getProvisionIdentifier() {
		return provisionIdentifier.getZalrotroElementValue();
	}

	public void setCounterpartyIdentifier(String ci) {
		counterpartyIdentifier.setZalrotroElementValue(ci);
	}

	public void setProvisionIdentifier(String pi) {
		provisionIdentifier.setZalrotroElementValue(pi);
	}

	/**
	 * Supplies the choices offered by each combo; the items are Transaction objects.
	 */
	public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList) {
		counterpartyIdentifier.setItems(counterpartyObservableList);
	}

	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		provisionIdentifier.setItems(provisionObservableList);
	}


	@Override
	public void gotoIncomeAndExpenditureAccountDetail(String ai) {
		// Opens the account detail with the same dates, counterparty and provision as the report
		// shown.
		try {
			applicationController.gotoProfitAndLossAccountDetail(ai, 
					filterFromDate.getLocalDate(), filterToDate.getLocalDate(), 
					counterpartyIdentifier.getZalrotroElementValue(), provisionIdentifier.getZalrotroElementValue());
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void gotoIncomeAndExpenditureProvisionDetail(String pi) {
	}


}
