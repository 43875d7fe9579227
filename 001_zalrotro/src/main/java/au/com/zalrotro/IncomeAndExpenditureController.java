/*
 * Builds the income and expenditure report by turning filtered transactions into table rows.
 * updateFilter reads the filter text and dates, fetches transactions from the application
 * controller and passes them to setSummaryTransaction. That method groups lines into ReportLine
 * rows with buildReportLineHashMap, adds section headers and totals with addTotalLines, sorts the
 * rows into statement order and shows them in the table. Double-clicking a row opens account or
 * provision detail under the same filters. buildPDF prints the sorted rows and redraws column
 * headings through the new-page callback.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.text.Text;

/**
 * Acts as a branch view controller and as the PDF new-page callback, so one instance owns both the
 * on-screen table and the column headings repeated on printed pages.
 */
public class IncomeAndExpenditureController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {
    protected Transaction summaryTransaction = null;
    @FXML protected Label error_message;
    @FXML protected Label page_heading;
    @FXML protected TableView incomeAndExpenditure;
    @FXML protected TableColumn nameColumn;
    @FXML protected TableColumn netColumn;
    @FXML protected TableColumn quantityColumn;
    @FXML protected TableColumn grossColumn;
    @FXML protected TableColumn provisionAmountsColumn;
    @FXML protected ZalrotroLabelText filterText;
    @FXML protected ZalrotroLabelDate filterFromDate;
    @FXML protected ZalrotroLabelDate filterToDate;
    /**
     * Holds the last date given to setToDate(LocalDate); it is recorded even when the to-date
     * widget is absent.
     */
    protected LocalDate lastMaxDate;
    /**
     * Holds the sorted rows last shown by setSummaryTransaction. It stays null until rows are
     * first shown, and buildPDF iterates it, so a report must be displayed before a PDF is built.
     */
    protected ObservableList<ReportLine> reportLineObservableList = null;
    protected ApplicationController applicationController;
    /**
     * Formats every money column, for example 1234.5 as "$1,234.50" and -1234.5 as "-$1,234.50".
     * ReportLine is an inner class, so all rows share this one formatter.
     */
    private NumberFormat formatTwoDpDollars = new DecimalFormat("$#,##0.00");


    /**
     * Keeps the application controller used for data lookup, navigation to detail views and
     * status-bar messages.
     */
    public IncomeAndExpenditureController(ApplicationController applicationController) {
        this.applicationController = applicationController;
    }

    /**
     * Installs a row factory that styles section and total rows and opens a detail view when a row
     * is double-clicked.
     */
    public void setupIncomeAndExpenditureTable() {
        incomeAndExpenditure.setRowFactory(tv -> {
            TableRow<ReportLine> row = new TableRow<ReportLine>(){
                @Override
                protected final void updateItem(ReportLine reportLine, boolean empty) {
                    super.updateItem(reportLine, empty);
                    // Clears any style left by the previous item first; without this, a reused row
                    // could stay styled as a total after it shows an ordinary account.
                    getStyleClass().removeAll("totalRow");
                    // Only header and total classifications get the style. Ordinary account and
                    // provision rows, and rows with a null classification, keep the default look.
                    if(reportLine != null
                            && reportLine.getClassification() != null && (
                            reportLine.getClassification().equals("incomeheader")
                            || reportLine.getClassification().equals("totalincome")
                            || reportLine.getClassification().equals("expenseheader")
                            || reportLine.getClassification().equals("totalexpense")
                            || reportLine.getClassification().equals("netincome")
                            || reportLine.getClassification().equals("totalasset")
                            || reportLine.getClassification().equals("totalliability")
                            || reportLine.getClassification().equals("totalequity")
                            || reportLine.getClassification().equals("totalequityincrease")
                            || reportLine.getClassification().equals("totaldistribution")
                            || reportLine.getClassification().equals("assetheader")
                            || reportLine.getClassification().equals("liabilityheader")
                            || reportLine.getClassification().equals("equityheader")
                            || reportLine.getClassification().equals("distributionheader")
                    )) {
                        getStyleClass().add("totalRow");
                    }
                }
            };
            // Reacts only to a double click on a row that holds an item; single clicks and empty
            // filler rows do nothing.
            row.setOnMouseClicked(event -> {
                if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
                    ReportLine reportItem = (ReportLine)row.getItem();
                    if(reportItem != null) {
                        // Rows with an account identifier open account detail. Provision rows are
                        // built with no account, so they fall through to the provision branch.
                        String ai = reportItem.getAccountIdentifier();
                        if(ai != null && !ai.isEmpty()) {
                            gotoIncomeAndExpenditureAccountDetail(ai);
                        } else {
                            // For a provision row, getProvisionIdentifier returns the single
                            // provision its merged lines hold. A header or total row whose merged
                            // lines hold exactly one provision also resolves to that provision and
                            // navigates the same way.
                            String pi = reportItem.getProvisionIdentifier();
                            if(pi != null && !pi.isEmpty()) {
                                gotoIncomeAndExpenditureProvisionDetail(pi);
                            }
                        }
                    }
                }
            });
            return row ;
        });
    }

    /**
     * Sets up row behaviour and the name column's cell rendering once the FXML fields have been
     * injected.
     */
    public void initialize(URL url, ResourceBundle rb) {
        setupIncomeAndExpenditureTable();
        // Sorting by column is turned off because row order comes from the classification
        // comparator in setSummaryTransaction; a column sort would break the section layout.
        nameColumn.setSortable(false);
        netColumn.setSortable(false);
        quantityColumn.setSortable(false);
        grossColumn.setSortable(false);
        provisionAmountsColumn.setSortable(false);
        // Name cells draw a Text node instead of plain cell text, so long names wrap inside the
        // column width rather than being cut off.
        nameColumn.setCellFactory(tc -> {
            TableCell<ReportLine, String> cell = new TableCell<ReportLine, String>();
            Text text = new Text();
            cell.setGraphic(text);
            cell.setPrefHeight(Control.USE_COMPUTED_SIZE);
            // Binding the wrapping width to the column width re-wraps the text when the column is
            // resized. The computed preferred height lets the row grow to fit the wrapped lines.
            text.wrappingWidthProperty().bind(nameColumn.widthProperty());
            text.textProperty().bind(cell.itemProperty());
            return cell ;
        });
    }

    /**
     * Opens account detail for the given account identifier, passing the current filter text and
     * dates so the detail view shows the same period and filter.
     */
    public void gotoIncomeAndExpenditureAccountDetail(String ai) {
        try {
            applicationController.gotoIncomeAndExpenditureAccountDetail(ai, filterText.getZalrotroElementValue(), filterFromDate.getLocalDate(), filterToDate.getLocalDate());
        } catch (Exception e) {
            // A navigation failure is reported in the page's error label and the status bar
            // instead of being thrown to the event handler.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Same as the account version, but opens provision detail for a provision identifier.
     */
    public void gotoIncomeAndExpenditureProvisionDetail(String pi) {
        try {
            applicationController.gotoIncomeAndExpenditureProvisionDetail(pi, filterText.getZalrotroElementValue(), filterFromDate.getLocalDate(), filterToDate.getLocalDate());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Each filter getter returns null when its widget field was never injected, so callers can
     * read filters before the view is loaded.
     */
    public String getFilterText() {
        if (filterText == null) return (null);
        return (filterText.getZalrotroElementValue());
    }

    public LocalDate getFromDate() {
        if (filterFromDate == null) return (null);
        return (filterFromDate.getLocalDate());
    }

    public LocalDate getToDate() {
        if (filterToDate == null) return (null);
        return (filterToDate.getLocalDate());
    }

    /**
     * Sets the from date from text through the date widget; the call is skipped when the widget is
     * absent.
     */
    public void setFromDate(String dateStr) {
        if (filterFromDate != null) {
            filterFromDate.setZalrotroElementValue(dateStr);
        }
    }

    public void setToDate(String dateStr) {
        if (filterToDate != null) {
            filterToDate.setZalrotroElementValue(dateStr);
        }
    }

    public void setFromDate(LocalDate date) {
        if (filterFromDate != null) {
            filterFromDate.setLocalDate(date);
        }
    }

    /**
     * Unlike setFromDate, this also records the date in lastMaxDate, even when the widget is
     * missing.
     */
    public void setToDate(LocalDate date) {
        if (filterToDate != null) {
            filterToDate.setLocalDate(date);
        }
        lastMaxDate = date;
    }

    /**
     * Rebuilds the report from the current filters. Each filter left out because its widget is
     * absent is passed as null.
     */
    @FXML
    protected void updateFilter() {
        String filterTextValue = null;
        if (filterText != null) {
            filterTextValue = filterText.getZalrotroElementValue();
        }
        LocalDate fromDateValue = null;
        if (filterFromDate != null) {
            fromDateValue = filterFromDate.getLocalDate();
        }
        LocalDate toDateValue = null;
        if (filterToDate != null) {
            toDateValue = filterToDate.getLocalDate();
        }
        try {
            // The last two arguments are passed as null. The result is a list, and it goes to the
            // list overload of setSummaryTransaction.
            List<Transaction> summaryTransaction = applicationController.getAccountProvisionTotals(filterTextValue, fromDateValue, toDateValue, null, null);
            // A null result is turned into an exception so it is reported through the same error
            // label and status-bar path as any other failure.
            if(summaryTransaction == null) {
                throw (new Exception("Error, unable to generate Income and expenditure report"));
            }
            setSummaryTransaction(summaryTransaction);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Adds the section header and total rows to the map, under fixed keys such as "incomeheader"
     * and "totalincome". Totals store amounts in debit sign and are flipped for display by their
     * own classification. Every row in the map is summed here by classification, and that includes
     * provision rows, whose classification comes from the provision.
     */
    public void addTotalLines(HashMap<String, ReportLine>  reportLineHashMap) throws Exception {
        // Header rows have no account, amount, quantity or provision lines, so their net, gross
        // and quantity columns show blank and only the name appears.
        ReportLine incomeHeader = (new ReportLine(null));
        incomeHeader.setClassification("incomeheader");
        incomeHeader.setName("Income");
        ReportLine totalIncome = (new ReportLine(null));
        totalIncome.setClassification("totalincome");
        totalIncome.setSubClassification("totalincome");
        totalIncome.setName("Total income");
        ReportLine expenseHeader = (new ReportLine(null));
        expenseHeader.setClassification("expenseheader");
        expenseHeader.setName("Expenditure");
        ReportLine totalExpense = (new ReportLine(null));
        totalExpense.setClassification("totalexpense");
        totalExpense.setSubClassification("totalexpense");
        totalExpense.setName("Total expenditure");
        ReportLine netIncome = (new ReportLine(null));
        netIncome.setClassification("netincome");
        netIncome.setSubClassification("netincome");
        netIncome.setName("Net income");
        ReportLine assetHeader = (new ReportLine(null));
        assetHeader.setClassification("assetheader");
        assetHeader.setName("Asset increase/(decrease)");
        ReportLine totalAsset = (new ReportLine(null));
        totalAsset.setClassification("totalasset");
        totalAsset.setSubClassification("totalasset");
        totalAsset.setName("Net asset increase/(decrease)");
        ReportLine liabilityHeader = (new ReportLine(null));
        liabilityHeader.setClassification("liabilityheader");
        liabilityHeader.setName("Liability descrease/(increase)");
        ReportLine totalLiability = (new ReportLine(null));
        totalLiability.setClassification("totalliability");
        totalLiability.setSubClassification("totalliability");
        totalLiability.setName("Net liability decrease/(increase)");
        ReportLine equityHeader = (new ReportLine(null));
        equityHeader.setClassification("equityheader");
        equityHeader.setName("Equity increase/(decrease)");
        ReportLine totalEquity = (new ReportLine(null));
        totalEquity.setClassification("totalequity");
        totalEquity.setSubClassification("totalequity");
        totalEquity.setName("Net equity increase/(decrease)");

        ReportLine rl;
        String classification;
        // One pass over every row already in the map. Rows whose classification matches none of
        // the branches, such as null, are left out of all totals.
        for (Iterator<ReportLine> valueIterator = reportLineHashMap.values().iterator(); valueIterator.hasNext(); ) {
            rl = valueIterator.next();
            classification = rl.getClassification();
            // An income row's calc gross is already flipped to a positive figure. Negating it
            // again stores the total in debit sign, which the "totalincome" classification flips
            // back for display. For example, a credit of 100 shows as 100 on the account row, is
            // stored as -100 in the total and shows as 100 again.
            if (classification != null && classification.equals("income")) {
                Double tmp = rl.getGrossAsDoubleCalc();
                if (tmp != null) {
                    totalIncome.addAmount(-tmp);
                }
                tmp = rl.getQuantityAsDoubleCalc();
                if (tmp != null) {
                    totalIncome.addQuantity(-tmp);
                }
                // The transaction type passed here goes to getDebitProvisionAmount for each merged
                // provision line, so it decides how each provision amount is signed into the
                // total.
                totalIncome.addTransactionLines("cash_payment", rl.getTransactionLines());
            } else if (classification != null && classification.equals("expense")) {
                Double tmp = rl.getGrossAsDoubleCalc();
                if (tmp != null) {
                    totalExpense.addAmount(tmp);
                }
                tmp = rl.getQuantityAsDoubleCalc();
                if (tmp != null) {
                    totalExpense.addQuantity(tmp);
                }
                totalExpense.addTransactionLines("cash_payment", rl.getTransactionLines());
            } else if (classification != null && classification.equals("asset")) {
                Double tmp = rl.getGrossAsDoubleCalc();
                if(tmp != null) {
                    totalAsset.addAmount(tmp);
                }
                tmp = rl.getQuantityAsDoubleCalc();
                if(tmp != null) {
                    totalAsset.addQuantity(tmp);
                }
                totalAsset.addTransactionLines("cash_payment", rl.getTransactionLines());
            } else if (classification != null && classification.equals("liability")) {
                // Liability is flipped by getGrossAsDoubleCalc and added as shown.
                // "totalliability" is flipped again on display, so the total shows the
                // debit-signed sum: a debit of 30 (a decrease) shows as 30, matching the
                // "decrease/(increase)" heading. Its provision lines are read as credits
                // ("cash_received") so they flip the same way, and the net is gross less tax.
                Double tmp = rl.getGrossAsDoubleCalc();
                if (tmp != null) {
                    totalLiability.addAmount(tmp);
                }
                tmp = rl.getQuantityAsDoubleCalc();
                if (tmp != null) {
                    totalLiability.addQuantity(tmp);
                }
                totalLiability.addTransactionLines("cash_received", rl.getTransactionLines());
            } else if (classification != null && (classification.equals("equity") || classification.equals("distribution"))) {
                // Equity and distribution rows share one total. Each is negated back to debit
                // sign here and flipped by the "totalequity" classification on display.
                Double tmp = rl.getGrossAsDoubleCalc();
                if (tmp != null) {
                    totalEquity.addAmount(-tmp);
                }
                tmp = rl.getQuantityAsDoubleCalc();
                if (tmp != null) {
                    totalEquity.addQuantity(-tmp);
                }
                totalEquity.addTransactionLines("cash_payment", rl.getTransactionLines());
            }
        }
        // Income and expense headers and totals are always added, even when no income or expense
        // rows exist, so those sections always appear.
        reportLineHashMap.put("incomeheader", incomeHeader);
        reportLineHashMap.put("totalincome", totalIncome);
        reportLineHashMap.put("expenseheader", expenseHeader);
        reportLineHashMap.put("totalexpense", totalExpense);

        // Net income is income less expense, kept in debit sign. With income showing 100 and
        // expenditure 40, this adds -100 then +40 to get -60, and the "netincome" classification
        // shows it as 60.
        Double tmp = totalIncome.getGrossAsDouble();
        if(tmp != null) {
            netIncome.addAmount(-tmp);
        }
        tmp = totalIncome.getQuantityAsDouble();
        if(tmp != null) {
            netIncome.addQuantity(-tmp);
        }
        // Net income also takes the provision lines of both totals, so its net column is gross
        // less all provision amounts.
        netIncome.addTransactionLines("cash_payment", totalIncome.getTransactionLines());

        tmp = totalExpense.getGrossAsDouble();
        if(tmp != null) {
            netIncome.addAmount(tmp);
        }
        tmp = totalExpense.getQuantityAsDouble();
        if(tmp != null) {
            netIncome.addQuantity(tmp);
        }
        netIncome.addTransactionLines("cash_payment", totalExpense.getTransactionLines());
        reportLineHashMap.put("netincome", netIncome);

        // The asset, liability and equity sections appear only when their total picked up an
        // amount, a quantity or a provision line. An amount of zero still counts because it is not
        // null.
        if (totalAsset.hasValue()) {
            reportLineHashMap.put("assetheader", assetHeader);
            reportLineHashMap.put("totalasset", totalAsset);
        }
        if (totalLiability.hasValue()) {
            reportLineHashMap.put("liabilityheader", liabilityHeader);
            reportLineHashMap.put("totalliability", totalLiability);
        }
        if (totalEquity.hasValue()) {
            reportLineHashMap.put("equityheader", equityHeader);
            reportLineHashMap.put("totalequity", totalEquity);
        }
    }

    /**
     * Accepts a single transaction by wrapping it in a one-element list. A null transaction clears
     * the table.
     */
    public void setSummaryTransaction(Transaction transaction) throws Exception {
        if(transaction == null) {
            // The cast chooses the list overload; a bare null would match both overloads and could
            // not be resolved.
            setSummaryTransaction((List<Transaction>) null);
            return;
        }
        ArrayList<Transaction> trns = new ArrayList<Transaction>();
        trns.add(transaction);
        setSummaryTransaction(trns);
    }

    /**
     * Merges every line of every transaction into one row per account and one row per provision.
     * The same line can add to both rows. Amounts and quantities are taken in debit sign for the
     * transaction's type, and lines with neither an account identifier nor a provision identifier
     * are dropped.
     */
    public HashMap<String, ReportLine> buildReportLineHashMap(List<Transaction> transactions) throws Exception {
        HashMap<String, ReportLine> reportLineHashMap = new HashMap<>();
        for (Transaction transaction : transactions) {
            // The transaction type goes to each debit accessor and to addTransactionLine; it
            // selects how each line's amounts are signed.
            String tt = transaction.getTransactionType();
            for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
                TransactionLine tl = transaction.getTransactionLine(i);
                Account a = tl.getAccount();
                String ai = null;
                if (a != null) {
                    ai = a.getAccountIdentifier();
                }
                if (ai != null && (!ai.isEmpty())) {
                    ReportLine rl = reportLineHashMap.get(ai);
                    // The first line for an account creates the row and sets its starting amount,
                    // quantity and classification. Later lines only add to it, so the
                    // classification always comes from the account.
                    if (rl == null) {
                        rl = (new ReportLine(a));
                        reportLineHashMap.put(ai, rl);
                        rl.setAmount(tl.getDebitAmount(tt));
                        rl.setQuantity(tl.getDebitQuantity(tt));
                        rl.setClassification(a.getAccountClassificationReference());
                    } else {
                        rl.addAmount(tl.getDebitAmount(tt));
                        rl.addQuantity(tl.getDebitQuantity(tt));
                    }
                    // Only the line's provision amount is merged into the row, under the provision
                    // identifier; the line itself is not kept.
                    rl.addTransactionLine(tt, tl);
                    // A line that carries both an account and a provision also adds its full
                    // amount to the provision's own row. That amount is then counted in both rows.
                    Provision p = tl.getProvision();
                    if (p != null) {
                        String pi = p.getProvisionIdentifier();
                        if (pi != null && (!pi.isEmpty())) {
                            // The "p_" prefix keeps provision keys apart from account identifier
                            // keys within the same map.
                            ReportLine prl = reportLineHashMap.get("p_" + pi);
                            if (prl == null) {
                                prl = (new ReportLine(null));
                                reportLineHashMap.put("p_" + pi, prl);
                                prl.setAmount(tl.getDebitAmount(tt));
                                prl.setQuantity(tl.getDebitQuantity(tt));
                                // A provision row takes its classification from the provision, and
                                // addTotalLines later uses that classification to decide which
                                // total the row joins.
                                prl.setClassification(p.getProvisionClassificationReference());
                            } else {
                                prl.addAmount(tl.getDebitAmount(tt));
                                prl.addQuantity(tl.getDebitQuantity(tt));
                            }
                            prl.addTransactionLine(tt, tl);
                        }
                    }
                } else {
                    // A line with no usable account identifier can only reach the report through
                    // its provision row.
                    Provision p = tl.getProvision();
                    if (p != null) {
                        String pi = p.getProvisionIdentifier();
                        if (pi != null && (!pi.isEmpty())) {
                            ReportLine rl = reportLineHashMap.get("p_" + pi);
                            if (rl == null) {
                                rl = (new ReportLine(null));
                                reportLineHashMap.put("p_" + pi, rl);
                                rl.setAmount(tl.getDebitAmount(tt));
                                rl.setQuantity(tl.getDebitQuantity(tt));
                                rl.setClassification(p.getProvisionClassificationReference());
                            } else {
                                rl.addAmount(tl.getDebitAmount(tt));
                                rl.addQuantity(tl.getDebitQuantity(tt));
                            }
                            rl.addTransactionLine(tt, tl);
                        }
                    }
                }
            }
        }
        return(reportLineHashMap);
    }

    /**
     * Rebuilds the table. A null or empty list only clears the table items and leaves
     * reportLineObservableList holding the previous rows.
     */
    public void setSummaryTransaction(List<Transaction> transactions) throws Exception {
        if(transactions == null || transactions.size() == 0) {
            incomeAndExpenditure.getItems().clear();
            return;
        }
        HashMap<String, ReportLine> reportLineHashMap = buildReportLineHashMap(transactions);
        // Totals must be added after every account and provision row exists, because addTotalLines
        // sums whatever the map holds at that moment.
        addTotalLines(reportLineHashMap);
        ArrayList<ReportLine> rlal = new ArrayList();
        rlal.addAll(reportLineHashMap.values());
        // Orders rows by a fixed list of classifications: income header, income, total income,
        // expense header, expense, total expense, net income, then the asset, liability, net
        // assets and equity groups. Any other classification sorts alphabetically after those, and
        // rows with a null classification go last. Rows within one classification are ordered by
        // name.
        rlal.sort(new Comparator<ReportLine>() {
            public int compare(ReportLine rl1, ReportLine rl2) {
                String rl1class = rl1.getClassification();
                String rl2class = rl2.getClassification();
                // Each pair of branches puts the named classification ahead of anything later. For
                // example, an expense row against an income row returns 1 from the second income
                // check, so income comes first.
                if(rl1class != null) {
                    if(rl2class == null) {
                        return(-1);
                    } else if(rl1class.equals("incomeheader") && (! rl2class.equals("incomeheader"))) {
                        return(-1);
                    } else if((! rl1class.equals("incomeheader")) && rl2class.equals("incomeheader")) {
                        return(1);
                    } else if(rl1class.equals("income") && (! rl2class.equals("income"))) {
                        return(-1);
                    } else if((! rl1class.equals("income")) && rl2class.equals("income")) {
                        return(1);
                    } else if(rl1class.equals("totalincome") && (! rl2class.equals("totalincome"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalincome")) && rl2class.equals("totalincome")) {
                        return(1);
                    } else if(rl1class.equals("expenseheader") && (! rl2class.equals("expenseheader"))) {
                        return(-1);
                    } else if((! rl1class.equals("expenseheader")) && rl2class.equals("expenseheader")) {
                        return(1);
                    } else if(rl1class.equals("expense") && (! rl2class.equals("expense"))) {
                        return(-1);
                    } else if((! rl1class.equals("expense")) && rl2class.equals("expense")) {
                        return(1);
                    } else if(rl1class.equals("totalexpense") && (! rl2class.equals("totalexpense"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalexpense")) && rl2class.equals("totalexpense")) {
                        return(1);
                    } else if(rl1class.equals("netincome") && (! rl2class.equals("netincome"))) {
                        return(-1);
                    } else if((! rl1class.equals("netincome")) && rl2class.equals("netincome")) {
                        return(1);
                    } else if(rl1class.equals("assetheader") && (! rl2class.equals("assetheader"))) {
                        return(-1);
                    } else if((! rl1class.equals("assetheader")) && rl2class.equals("assetheader")) {
                        return(1);
                    } else if(rl1class.equals("asset") && (! rl2class.equals("asset"))) {
                        return(-1);
                    } else if((! rl1class.equals("asset")) && rl2class.equals("asset")) {
                        return(1);
                    } else if(rl1class.equals("totalasset") && (! rl2class.equals("totalasset"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalasset")) && rl2class.equals("totalasset")) {
                        return(1);
                    } else if(rl1class.equals("liabilityheader") && (! rl2class.equals("liabilityheader"))) {
                        return(-1);
                    } else if((! rl1class.equals("liabilityheader")) && rl2class.equals("liabilityheader")) {
                        return(1);
                    } else if(rl1class.equals("liability") && (! rl2class.equals("liability"))) {
                        return(-1);
                    } else if((! rl1class.equals("liability")) && rl2class.equals("liability")) {
                        return(1);
                    } else if(rl1class.equals("totalliability") && (! rl2class.equals("totalliability"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalliability")) && rl2class.equals("totalliability")) {
                        return(1);
                    } else if(rl1class.equals("netassets") && (! rl2class.equals("netassets"))) {
                        return(-1);
                    } else if((! rl1class.equals("netassets")) && rl2class.equals("netassets")) {
                        return(1);
                    } else if(rl1class.equals("equityheader") && (! rl2class.equals("equityheader"))) {
                        return(-1);
                    } else if((! rl1class.equals("equityheader")) && rl2class.equals("equityheader")) {
                        return(1);
                    } else if(rl1class.equals("retainedearnings") && (! rl2class.equals("retainedearnings"))) {
                        return(-1);
                    } else if((! rl1class.equals("retainedearnings")) && rl2class.equals("retainedearnings")) {
                        return(1);
                    } else if((rl1class.equals("equity") || rl1class.equals("distribution")) && (! (rl2class.equals("equity") || rl2class.equals("distribution")))) {
                        return(-1);
                    } else if((! (rl1class.equals("equity") || rl1class.equals("distribution"))) && (rl2class.equals("equity") || rl2class.equals("distribution"))) {
                        return(1);
                    } else if(rl1class.equals("totalequity") && (! rl2class.equals("totalequity"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalequity")) && rl2class.equals("totalequity")) {
                        return(1);
                    } else if(rl1class.equals("totalequityincrease") && (! rl2class.equals("totalequityincrease"))) {
                        return(-1);
                    } else if((! rl1class.equals("totalequityincrease")) && rl2class.equals("totalequityincrease")) {
                        return(1);
                    } else if((! rl1class.equals(rl2class))) {
                        return(rl1class.compareTo(rl2class));
                    }
                } else if (rl2class != null) {
                    // A row with a null classification sorts after one that has a classification;
                    // two null classifications fall through to the name comparison.
                    return(1);
                }
                // getName never returns null, since it falls back to "Unknown", so this comparison
                // is safe to reach for any pair of rows.
                return(rl1.getName().compareTo(rl2.getName()));
            }
        });
        // The observable list wraps the sorted list, and the same list is kept for buildPDF so the
        // printout follows the on-screen order.
        reportLineObservableList = FXCollections.observableList(rlal);
        incomeAndExpenditure.setItems(reportLineObservableList);

        // Forces every visible row to run updateItem again, so row styles match the new
        // classifications even where a row object keeps the same position.
        incomeAndExpenditure.refresh();
    }

    /**
     * Lays out a one-page-to-start PDF of the current rows. Columns 0 and 1 span the full width
     * for the heading, and columns 2 to 6 hold name, net, quantity, gross and provision amounts at
     * fixed millimetre offsets.
     */
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        ZalrotroPDFWrapper  gpw = (new ZalrotroPDFWrapper());
        gpw.addPDPage();
        gpw.setColumns(7);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0d, 180.0d);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0d, 180.0d);
        gpw.setColumnLeftPosAndWidthMM(2,  20.0d, 48.0d);
        gpw.setColumnLeftPosAndWidthMM(3,  70.0d, 24.0d);
        gpw.setColumnLeftPosAndWidthMM(4,  96.0d, 24.0d);
        gpw.setColumnLeftPosAndWidthMM(5, 122.0d, 24.0d);
        gpw.setColumnLeftPosAndWidthMM(6, 150.0d, 50.0d);
        // Column fonts stay set between rows, so every bold switch below is followed by a reset to
        // the light font.
        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        Double fontSize;
        // The title uses the on-screen heading's font size, and the body rows use the
        // application's current font size.
        fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0d);
        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        drawPDFColumnHeadings(gpw);
        // The callback is registered after the first page's headings are drawn, so
        // newPDFPageAdded, which draws the headings, runs only for pages added later.
        gpw.setAddPageCallback(this);
        for(ReportLine rl : reportLineObservableList) {
            String rlclass = rl.getClassification();
            // Header and total rows print in bold in every value column. This list is narrower
            // than the one in the table's row style.
            if (rlclass != null && (rlclass.equals("incomeheader") || rlclass.equals("totalincome") || rlclass.equals("expenseheader") || rlclass.equals("totalexpense") || rlclass.equals("netincome") || rlclass.equals("totalasset") || rlclass.equals("assetheader") || rlclass.equals("totalliability") || rlclass.equals("liabilityheader") || rlclass.equals("totalequity")  || rlclass.equals("equityheader") )) {
                gpw.setColumnFont(2, gpw.muliBoldFont);
                gpw.setColumnFont(3, gpw.muliBoldFont);
                gpw.setColumnFont(4, gpw.muliBoldFont);
                gpw.setColumnFont(5, gpw.muliBoldFont);
                gpw.setColumnFont(6, gpw.muliBoldFont);
                gpw.prepareString(2, rl.getName(), true, fontSize);
                gpw.prepareString(3, rl.getNet(), true, fontSize, "right");
                gpw.prepareString(4, rl.getQuantity(), true, fontSize, "right");
                gpw.prepareString(5, rl.getGross(), true, fontSize, "right");
                gpw.prepareString(6, rl.getProvisionAmounts(), true, fontSize);
                // Totals and net income use a drawStrings value of 12, section headers use 2 and
                // ordinary rows use 5.
                if (rlclass.equals("totalincome") || rlclass.equals("totalexpense") || rlclass.equals("netincome") || rlclass.equals("totalasset") || rlclass.equals("totalliability") || rlclass.equals("totalequity")) {
                    gpw.drawStrings(12.0d);
                } else {
                    gpw.drawStrings(2.0d);
                }
                gpw.setColumnFont(2, gpw.muliLightFont);
                gpw.setColumnFont(3, gpw.muliLightFont);
                gpw.setColumnFont(4, gpw.muliLightFont);
                gpw.setColumnFont(5, gpw.muliLightFont);
                gpw.setColumnFont(6, gpw.muliLightFont);
            } else {
                // Ordinary rows print the same five columns in the light font.
                gpw.prepareString(2, rl.getName(), true, fontSize);
                gpw.prepareString(3, rl.getNet(), true, fontSize, "right");
                gpw.prepareString(4, rl.getQuantity(), true, fontSize, "right");
                gpw.prepareString(5, rl.getGross(), true, fontSize, "right");
                gpw.prepareString(6, rl.getProvisionAmounts(), true, fontSize);
                gpw.drawStrings(5.0d);
            }
        }
        // The footer is added once, after the last row.
        gpw.addFooter();
        return gpw;
    }

    /**
     * Draws the table column titles in bold from the live column headers, then restores the light
     * font so the rows that follow are not bold.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        Double fontSize;
        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        gpw.prepareString(2, nameColumn.getText(), true, fontSize);
        gpw.prepareString(3, netColumn.getText(), true, fontSize, "right");
        gpw.prepareString(4, quantityColumn.getText(), true, fontSize, "right");
        gpw.prepareString(5, grossColumn.getText(), true, fontSize, "right");
        gpw.prepareString(6, provisionAmountsColumn.getText(),  true, fontSize, "right");
        gpw.drawStrings(5.0d);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
    }

    /**
     * Runs on each page added after setAddPageCallback, so every later page starts with the column
     * headings.
     */
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws  Exception {
        drawPDFColumnHeadings(gpw);
    }


    /**
     * One report row, for an account, a provision, a section header or a total. Amounts and
     * quantities are stored in debit sign. The getters negate them for income, net income, equity,
     * distribution, retained earnings, liability and their totals, so credit-natured rows display
     * as positive.
     */
    public class ReportLine {
        String classification;
        String subClassification;
        String name;
        Account account;
        /**
         * A null amount means the row has no figure at all and shows blank; this differs from an
         * amount of zero.
         */
        Double amount;
        Double quantity;
        /**
         * When set, gross and quantity read as null for display. The ...Calc getters ignore the
         * flag, so totals still include the row.
         */
        boolean hidequantitygross = false;
        /**
         * Merged provision amounts, one synthetic line per provision identifier, built by
         * addTransactionLine; the original transaction lines are not kept.
         */
        HashMap<String, TransactionLine> lines = new HashMap<>();
        Provision provision = null;
        /**
         * Holds identifiers added through addProvisionIdentifier. It is separate from the
         * provision keys in lines and is not read by the other getters.
         */
        Set<String> provisionIdentifiers = new HashSet<>();

        /**
         * When a provision is given here, getProvisionIdentifier returns its identifier directly
         * instead of searching the lines.
         */
        public ReportLine(Account account, Provision provision) {
            this.account = account;
            this.provision = provision;
        }

        public void addProvisionIdentifier(String value) {
            provisionIdentifiers.add(value);
        }

        public ReportLine(Account account) {
            this.account = account;
        }

        /**
         * Decides whether an optional section appears. A row counts as having a value if it holds
         * an amount, a quantity or any provision line, even when the figures are zero.
         */
        public boolean hasValue() {
            if(amount != null) {
                return(true);
            }
            if(quantity != null) {
                return(true);
            }
            if(lines.size() >  0) {
                return(true);
            }
            return(false);
        }

        public void setHideQuantityGross(boolean value) {
            hidequantitygross = value;
        }

        /**
         * Rows without an account, such as totals and provision rows, read "Unknown".
         */
        public String getAccountName() {
            if(account == null) {
                return("Unknown");
            } else {
                return(account.getAccountName());
            }
        }

        public String getAccountIdentifier() {
            if (account == null) {
                return (null);
            } else {
                return (account.getAccountIdentifier());
            }
        }

        public Set<String> getProvisionIdentifiers() {
            return(provisionIdentifiers);
        }

        /**
         * Without an explicit provision, an identifier is found only when exactly one provision
         * line has been merged. This is always the case for a "p_" provision row, since every line
         * added to it shares one identifier; with two or more provisions the row returns null.
         */
        public String getProvisionIdentifier() {
            if(provision != null) {
                return (provision.getProvisionIdentifier());
            } else if(lines.size() == 1) {
                for (TransactionLine tl : lines.values()) {
                    Provision p = tl.getProvision();
                    if(p != null) {
                        return (p.getProvisionIdentifier());
                    }
                }
            }
            return(null);
        }

        /**
         * The name is chosen in this order: an explicit name, then the account name, then the
         * first provision name found among the merged lines, and finally "Unknown". The lines are
         * in a HashMap, so with several provisions the provision name chosen has no set order.
         */
        public String getName() {
            if(name != null && ! name.isEmpty()) {
                return(name);
            }
            if(account != null) {
                String acName = account.getAccountName();
                if (acName != null && (!acName.isEmpty())) {
                    return (acName);
                }
            }
            for(TransactionLine tl : lines.values()) {
                Provision p = tl.getProvision();
                if(p != null) {
                    String pn = p.getProvisionName();
                    if (pn != null && ! pn.isEmpty()) {
                        return (pn);
                    }
                }
            }
            return("Unknown");
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        /**
         * Adds two values where null means no value. A null input yields the other value, and two
         * nulls yield null; for example, adding 5 to null gives 5, not an error.
         */
        private Double addDouble(Double d, Double dd) {
            if(d == null) {
                return(dd);
            } else if(dd == null) {
                return(d);
            }
            return(dd + d);
        }

        /**
         * Subtracts with the same null rule, so null minus 3 gives -3 and null minus null stays
         * null.
         */
        private Double subtractDouble(Double d, Double dd) {
            if(d == null) {
                if(dd == null) {
                    return null;
                } else {
                    return(-dd);
                }
            } else if(dd == null) {
                return(d);
            }
            return(d - dd);
        }

        public void addAmount(Double amount) {
            this.amount = addDouble(this.amount, amount);
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public void addQuantity(Double quantity) {
            this.quantity = addDouble(this.quantity, quantity);
        }

        /**
         * Quantities are shown with Double.toString, without currency formatting, so 2 shows as
         * "2.0".
         */
        public String getQuantity() {
            if(hidequantitygross) {
                return(null);
            }
            Double result = getQuantityAsDouble();
            if(result == null) {
                return(null);
            }
            return (result.toString());
        }

        public Double getQuantityAsDouble() {
            if (hidequantitygross) {
                return (null);
            }
            return (getQuantityAsDoubleCalc());
        }

        /**
         * Flips the sign for credit-natured classifications without checking the hide flag, so
         * addTotalLines can sum hidden rows too.
         */
        public Double getQuantityAsDoubleCalc() {
            if (quantity == null) {
                return (null);
            }
            if (classification != null && (
                    classification.equals("income") || classification.equals("netincome") || classification.equals("totalincome") ||
                            classification.equals("equity") || classification.equals("distribution") || classification.equals("retainedearnings") ||
                            classification.equals("liability") || classification.equals("totalliability") || classification.equals("totalequity"))) {
                return (-quantity);
            }
            return (quantity);
        }

        /**
         * Formats the display gross, for example an income amount stored as -250 shows as
         * "$250.00".
         */
        public String getGross() {
            if(hidequantitygross) {
                return(null);
            }
            Double result = getGrossAsDouble();
            if(result == null) {
                return(null);
            }
            return (formatTwoDpDollars.format(result));
        }

        public Double getGrossAsDoubleCalc() {
            if(amount == null) {
                return(null);
            }
            if(classification != null && (
                    classification.equals("income") || classification.equals("netincome") || classification.equals("totalincome") ||
                            classification.equals("equity") || classification.equals("distribution") || classification.equals("retainedearnings") ||
                            classification.equals("liability") || classification.equals("totalliability") || classification.equals("totalequity"))) {
                return(-amount);
            }
            return(amount);
        }

        /**
         * Display gross, which reads as null when the row hides its quantity and gross.
         */
        public Double getGrossAsDouble() {
            if(hidequantitygross) {
                return(null);
            }
            return getGrossAsDoubleCalc();
        }

        public String getNet() {
            Double net = getNetAsDouble();
            if(net == null) {
                return(null);
            }
            return(formatTwoDpDollars.format(net));
        }

        /**
         * Net is the debit-signed amount less each merged provision amount, then flipped for
         * credit-natured classes. For an expense debit of 110 with a provision of 10, the result
         * is 100. The hide flag does not apply to net.
         */
        public Double getNetAsDouble() {
            Double total = amount;
            // When amount is null but provisions exist, subtractDouble starts from null, so the
            // net becomes the negated provision total instead of blank.
            for(TransactionLine tl : lines.values()) {
                total = subtractDouble(total, tl.getProvisionAmountAsDouble());
            }
            if (total == null ) {
                return(null);
            }
            if (classification != null && (
                    classification.equals("income") || classification.equals("netincome") || classification.equals("totalincome") ||
                            classification.equals("equity") || classification.equals("distribution") || classification.equals("retainedearnings") ||
                            classification.equals("liability") || classification.equals("totalliability") || classification.equals("totalequity"))) {
                    total = - total;
            }
            return(total);
         }

        /**
         * Sums the merged provision amounts and flips them with the same classification rule as
         * gross, returning null when the row has no provision lines.
         */
        public Double getProvisionAmountAsDouble() {
            Double total = null;
            for (TransactionLine tl : lines.values()) {
                total = addDouble(total, tl.getProvisionAmountAsDouble());
            }
            if(total == null) {
                return(null);
            }
            if (classification != null && (
                    classification.equals("income") || classification.equals("netincome") || classification.equals("totalincome") ||
                            classification.equals("equity") || classification.equals("distribution") || classification.equals("retainedearnings") ||
                            classification.equals("liability") || classification.equals("totalliability") || classification.equals("totalequity"))) {
                total = - total;
            }
            return(total);
        }

        public String getProvisionAmount() {
            Double tax = getProvisionAmountAsDouble();
            if(tax == null) {
                return(null);
            }
            return (formatTwoDpDollars.format(tax));
        }

        /**
         * For rows without an account, only the listed subclassifications show their net; any
         * other such row shows its provision total instead. Rows with an account always show net.
         */
        public String getBalanceSheetNet() {
            if (account == null) {
                if(subClassification != null && (
                        subClassification.equals("cash") ||
                                subClassification.equals("accountsreceivable") ||
                                subClassification.equals("accountspayable") ||
                                subClassification.equals("totalasset") ||
                                subClassification.equals("totalliability") ||
                                subClassification.equals("netassets") ||
                                subClassification.equals("retainedearnings") ||
                                subClassification.equals("totalequity"))) {
                    return(ReportLine.this.getNet());
                } else {
                    return(ReportLine.this.getProvisionAmount());
                }
            } else {
                return(ReportLine.this.getNet());
            }
        }

        /**
         * Follows the same subclassification rule as getBalanceSheetNet, but returns numbers
         * instead of formatted text.
         */
        public Double getBalanceSheetNetAsDouble() {
            if(account == null) {
                if (subClassification != null && (
                        subClassification.equals("cash") ||
                                subClassification.equals("accountsreceivable") ||
                                subClassification.equals("accountspayable") ||
                                subClassification.equals("totalasset") ||
                                subClassification.equals("totalliability") ||
                                subClassification.equals("netassets") ||
                                subClassification.equals("retainedearnings") ||
                                subClassification.equals("totalequity"))) {
                    return (ReportLine.this.getNetAsDouble());
                } else {
                    return (ReportLine.this.getProvisionAmountAsDouble());
                }
            } else {
                return(ReportLine.this.getNetAsDouble());
            }
        }

        /**
         * Follows the same subclassification rule for gross. Account rows use the calc getter, so
         * they ignore the hide flag, while total rows use the display getter, which honours it.
         */
        public Double getBalanceSheetGrossAsDouble() {
            if (account == null) {
                if(subClassification != null && (
                        subClassification.equals("cash") ||
                                subClassification.equals("accountsreceivable") ||
                                subClassification.equals("accountspayable") ||
                                subClassification.equals("totalasset") ||
                                subClassification.equals("totalliability") ||
                                subClassification.equals("netassets") ||
                                subClassification.equals("retainedearnings") ||
                                subClassification.equals("totalequity"))) {
                    return(ReportLine.this.getGrossAsDouble());
                } else {
                    return(ReportLine.this.getProvisionAmountAsDouble());
                }
            } else {
                // Account rows report gross even when quantity and gross are hidden for display.
                return(ReportLine.this.getGrossAsDoubleCalc());
            }
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getClassification() {
            return(classification);
        }

        public void setSubClassification(String subClassification) {
            this.subClassification = subClassification;
        }

        public String getSubClassification() {
            return(subClassification);
        }

        /**
         * Merges only the provision part of a line. Lines without a provision identifier are
         * ignored, so a row's lines map can stay empty while its amount grows.
         */
        public void addTransactionLine(String tt, TransactionLine tl) throws Exception {
            Provision addP = tl.getProvision();
            String pi = null;
            if (addP != null) {
                pi = addP.getProvisionIdentifier();
            }
            if (pi != null && (!pi.isEmpty())) {
                TransactionLine ttl = lines.get(pi);
                if (ttl == null) {
                    // The first line for a provision creates a synthetic line that carries only
                    // that provision's identifier and name, with its amount built up by the steps
                    // below.
                    ttl = (new TransactionLine());
                    Provision tp = ttl.getOrAddProvision();
                    tp.setProvisionIdentifier(pi);
                    tp.setProvisionName(addP.getProvisionName());
                }
                // Adds this line's provision amount, signed for the transaction type, to the
                // running amount for the provision. A null running amount starts at the new value.
                ttl.setProvisionAmount(addDouble(ttl.getProvisionAmountAsDouble(), tl.getDebitProvisionAmount(tt)));
                // Putting the same synthetic line back is harmless on later calls and stores it on
                // the first.
                lines.put(pi, ttl);
            }
        }

        /**
         * Returns the map's live values view. Totals read it straight from each row when they
         * merge provision lines.
         */
        public Collection<TransactionLine> getTransactionLines() {
            return(lines.values());
        }

        /**
         * Merges each given line in turn under one transaction type, as addTotalLines does when it
         * folds a row's provision lines into a total.
         */
        public void addTransactionLines(String tt, Collection<TransactionLine> addLines) throws Exception {
            for(TransactionLine tl : addLines) {
                addTransactionLine(tt, tl);
            }
        }

        /**
         * Builds text such as "Name: $10.00" for each provision that has an amount, joined by a
         * comma and line break, with credit-natured rows flipped like gross. Rows with no
         * provisions give an empty string. The order follows HashMap iteration.
         */
        public String getProvisionAmounts() {
            StringBuilder sb = new StringBuilder();
            String prefix = "";
            for(TransactionLine tl : lines.values()) {
                Provision p = tl.getProvision();
                if(p != null) {
                    Double pa = tl.getProvisionAmountAsDouble();
                    if(pa != null) {
                        sb.append(prefix);
                        sb.append(p.getProvisionName());
                        sb.append(": ");
                        if(classification != null && (
                                classification.equals("income") || classification.equals("netincome") || classification.equals("totalincome") ||
                                        classification.equals("equity") || classification.equals("distribution") || classification.equals("retainedearnings") ||
                                        classification.equals("liability") || classification.equals("totalliability") || classification.equals("totalequity"))) {
                            sb.append(formatTwoDpDollars.format(-pa));
                        } else {
                            sb.append(formatTwoDpDollars.format(pa));
                        }
                        // The separator is set only after the first entry is written, so no
                        // separator leads the text.
                        prefix = ",\n";
                    }
                }
            }
            return(sb.toString());
        }
    }
}
