/*
 * Shows the transaction lines posted to one profit and loss account in a table and narrows them by
 * a date range, a counterparty, a provision and free text. updateFilterReload fetches the
 * account's lines from applicationController, stores them as the table's list, and then calls the
 * five-argument updateFilter. That method installs a predicate on filteredItems and recomputes the
 * total, while the no-argument updateFilter reapplies the predicate without fetching again. The
 * counterparty, provision and account combos get their choices from the overridden list setters.
 * Double-clicking a row opens an editor chosen by transaction type, and backToProfitAndLoss
 * returns to the report with the current filters.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelAccountCombo;
import au.com.zalrotro.ZalrotroLabelCounterpartyCombo;
import au.com.zalrotro.ZalrotroLabelProvisionCombo;
import au.com.zalrotro.IncomeAndExpenditureAccountDetailController;
import au.com.zalrotro.trn.Transaction;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.TableRow;

public class ProfitAndLossAccountDetailController extends IncomeAndExpenditureAccountDetailController {

    /**
     * Each filter combo may be absent from the loaded layout, so every method here null-checks it
     * before use, except backToProfitAndLoss.
     */
    @FXML protected ZalrotroLabelCounterpartyCombo filterCounterpartyIdentifier;
    @FXML protected ZalrotroLabelProvisionCombo filterProvisionIdentifier;
    @FXML protected ZalrotroLabelAccountCombo filterAccountIdentifier;
    
    /**
     * Its value is parsed as a whole number of months and passed to the receive-money and
     * pay-money editors. A blank or missing combo gives 0.
     */
    @FXML protected ZalrotroLabelBlankMonthsHistoryCombo displayMonths;
    
    /**
     * Formats a date as a two-digit day, an abbreviated month name and a four-digit year.
     */
    protected DateTimeFormatter outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
    
    /**
     * Currency pattern with grouping and two decimals: 1234.5 formats as "$1,234.50" and -7 as
     * "-$7.00".
     */
    protected NumberFormat formatTwoDp = new DecimalFormat("$#,##0.00");
    
    public ProfitAndLossAccountDetailController(ApplicationController applicationController)
    {
        super(applicationController);
    }

    /**
     * Sets the page heading and element description from the account name, falling back to a
     * generic title when no account is set. It also sets the inherited sign multiplier, which
     * keeps its previous value when account is null because it is only reset in the else branch.
     */
    @Override
    public void updateHeading()
    {
        if (account == null)
        {
            page_heading.setText("Profit and loss account transactions");
            setZalrotroElementDescription("Profit and loss account transactions");
        } else {
            page_heading.setText(account.getAccountName() + " - transactions");
            setZalrotroElementDescription(account.getAccountName() + " - transactions");
            
            String classification = account.getAccountClassificationReference();
            // Reset to 1 on every call so an account that does not match the list below never
            // keeps a -1 left by an earlier account.
            multiplier = 1;
            // Matching uses exact, case-sensitive equals: "income" gives -1, while "Income",
            // "expense" or a null classification all leave the multiplier at 1.
            if (classification != null && 
                    (classification.equals("income")
                        || classification.equals("netincome")
                        || classification.equals("totalincome")
                        || classification.equals("equity")
                        || classification.equals("distribution")
                        || classification.equals("liability")
                        || classification.equals("totalliability")
                        || classification.equals("totalequity")
                    ))
            {
                // credit-balance classifications are shown with the sign reversed
                multiplier = -1;
            }
        }
    }
    
    /**
     * Installs a row factory so every table row gets its own double-click handler, replacing any
     * row factory set before.
     */
    @Override
    public void setupIncomeAndExpenditureTable()
    {
        incomeAndExpenditure.setRowFactory( tv -> {
            TableRow<Transaction.TransactionTransactionLine> row = new TableRow<Transaction.TransactionTransactionLine>() {
            } ;
            row.setOnMouseClicked(event -> { 
                // Only a double click on a row that holds an item acts; single clicks and clicks
                // on empty filler rows below the data are ignored.
                if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
                    Transaction.TransactionTransactionLine reportItem = row.getItem();
                    if (reportItem != null)
                    {
                        Transaction t = reportItem.getTransaction();
                        if (t != null)
                        {
                            try {
                                // The transaction is looked up again by its number, so the editor
                                // receives whatever applicationController returns rather than the
                                // transaction object attached to the row. A null result ends the
                                // dispatch silently.
                                t = applicationController.getTransactionByTransactionNumber(t.getTransactionNumber());
                                
                                if (t != null)
                                {
                                    String tt = t.getTransactionType();
                                    if (tt != null)
                                    {
                                        if (tt.equals("sales_invoice") || tt.equals("sales_credit") || tt.equals("sales_quote"))
                                        {
                                            // open sales transaction edit...
                                            try {
                                                String batchIdentifier = t.getBatchIdentifier();
                                                // For sales, cash received, purchase and cash
                                                // payment types, a non-empty batch identifier sends
                                                // the user to the batch editor. Otherwise a
                                                // type-specific editor is opened.
                                                if (batchIdentifier != null && ! batchIdentifier.isEmpty())
                                                {
                                                    applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                                } else {
                                                    applicationController.gotoSalesTransactionsE(t);
                                                }
                                            } catch (Exception e) {
                                                error_message.setText(e.getMessage());
                                                applicationController.setStatusBarMessage(e.getMessage());
                                                e.printStackTrace();
                                            }
                                        } else {
                                            if (tt.equals("cash_received"))
                                            {
                                                try {
                                                    String batchIdentifier = t.getBatchIdentifier();
                                                    if (batchIdentifier != null && ! batchIdentifier.isEmpty())
                                                    {
                                                        applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                                    } else {
                                                        // A months value that is not a number makes parseInt
                                                        // throw NumberFormatException, which the surrounding
                                                        // catch reports in error_message and the status bar.
                                                        int months = 0;
                                                        if (displayMonths != null)
                                                        {
                                                            String monthsStr = displayMonths.getZalrotroElementValue();
                                                            if (monthsStr != null && ! monthsStr.isEmpty())
                                                            {
                                                                months = Integer.parseInt(monthsStr);
                                                            }
                                                        }
                                                        
                                                        // The current date filters are handed to the editor.
                                                        // Each stays null when its picker is missing, and an
                                                        // unset picker passes whatever its getLocalDate
                                                        // returns.
                                                        LocalDate fromDate = null;
                                                        if (filterFromDate != null)
                                                        {
                                                            fromDate = filterFromDate.getLocalDate();
                                                        }
                                                        LocalDate toDate = null;
                                                        if (filterToDate != null)
                                                        {
                                                            toDate = filterToDate.getLocalDate();
                                                        }
                                                        
                                                        // The final argument is always passed as null from
                                                        // this screen.
                                                        applicationController.gotoReceiveMoneyE(t, months, fromDate, toDate, null);
                                                    }
                                                } catch (Exception e) {
                                                    error_message.setText(e.getMessage());
                                                    applicationController.setStatusBarMessage(e.getMessage());
                                                    e.printStackTrace();
                                                }
                                                
                                            } else {
                                                if (tt.equals("purchase_invoice") || tt.equals("purchase_credit") || tt.equals("purchase_quote"))
                                                {
                                                    try {
                                                        String batchIdentifier = t.getBatchIdentifier();
                                                        if (batchIdentifier != null && ! batchIdentifier.isEmpty())
                                                        {
                                                            applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                                        } else {
                                                            applicationController.gotoOtherPurchasesTransactionsE(t);
                                                        }
                                                    } catch (Exception e) {
                                                        error_message.setText(e.getMessage());
                                                        applicationController.setStatusBarMessage(e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    if (tt.equals("cash_payment"))
                                                    {
                                                        try {
                                                            String batchIdentifier = t.getBatchIdentifier();
                                                            if (batchIdentifier != null && ! batchIdentifier.isEmpty())
                                                            {
                                                                applicationController.gotoBatchTransactionEdit(t, batchIdentifier);
                                                            } else {
                                                                int months = 0;
                                                                if (displayMonths != null)
                                                                {
                                                                    String monthsStr = displayMonths.getZalrotroElementValue();
                                                                    if (monthsStr != null && ! monthsStr.isEmpty())
                                                                    {
                                                                        months = Integer.parseInt(monthsStr);
                                                                    }
                                                                }

                                                                LocalDate fromDate = null;
                                                                if (filterFromDate != null)
                                                                {
                                                                    fromDate = filterFromDate.getLocalDate();
                                                                }
                                                                LocalDate toDate = null;
                                                                if (filterToDate != null)
                                                                {
                                                                    toDate = filterToDate.getLocalDate();
                                                                }

                                                                applicationController.gotoPayMoneyE(t, months, fromDate, toDate, null);
                                                            }
                                                        } catch (Exception e) {
                                                            error_message.setText(e.getMessage());
                                                            applicationController.setStatusBarMessage(e.getMessage());
                                                            e.printStackTrace();
                                                        }

                                                    } else {
                                                        // A pay slip opens only through the batch pay slip
                                                        // editor. With no batch identifier the double click
                                                        // does nothing, and any transaction type not named
                                                        // in this chain is also ignored.
                                                        if (tt.equals("pay_slip"))
                                                        {
                                                            String batchIdentifier = t.getBatchIdentifier();
                                                            if (batchIdentifier != null && ! batchIdentifier.isEmpty())
                                                            {
                                                                try {
                                                                    applicationController.gotoBatchPaySlipEdit(t, batchIdentifier);
                                                                } catch (Exception e) {
                                                                    error_message.setText(e.getMessage());
                                                                    applicationController.setStatusBarMessage(e.getMessage());
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } else {
                                                            // General journal entries open the general journal
                                                            // editor whether or not they carry a batch
                                                            // identifier.
                                                            if (tt.equals("general_journal"))
                                                            {
                                                                try {
                                                                    applicationController.gotoGeneralJournalTransactions(t);
                                                                } catch (Exception e) {
                                                                    error_message.setText(e.getMessage());
                                                                    applicationController.setStatusBarMessage(e.getMessage());
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // This outer catch covers failures in the transaction lookup and
                                // anything not caught by the inner per-type handlers. It shows the
                                // message in both places and prints the stack trace.
                                error_message.setText(e.getMessage());
                                applicationController.setStatusBarMessage(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } );
            return row ;
        } );
    }
    
    
    /**
     * This and the next two getters return the combo's current value, or null when the combo is
     * not in the layout. getAccountIdentifier reads the account filter combo, not the account
     * shown in the heading.
     */
    public String getCounterpartyIdentifier()
    {
        if (filterCounterpartyIdentifier == null)
            return null;
        return filterCounterpartyIdentifier.getZalrotroElementValue();
    }
    
    public String getProvisionIdentifier()
    {
        if (filterProvisionIdentifier == null)
            return null;
        return filterProvisionIdentifier.getZalrotroElementValue();
    }
    
    
    public String getAccountIdentifier()
    {
        if (filterAccountIdentifier == null)
            return null;
        return filterAccountIdentifier.getZalrotroElementValue();
    }
    
    
    /**
     * These setters silently do nothing when the matching combo is absent, so callers get no
     * signal that a value was not stored.
     */
    public void setCounterpartyIdentifier(String ci)
    {
        if (filterCounterpartyIdentifier != null)
            filterCounterpartyIdentifier.setZalrotroElementValue(ci);
    }
    
    public void setProvisionIdentifier(String pi)
    {
        if (filterProvisionIdentifier != null)
            filterProvisionIdentifier.setZalrotroElementValue(pi);
    }
    
    public void setAccountIdentifier(String ai)
    {
        if (filterAccountIdentifier != null)
            filterAccountIdentifier.setZalrotroElementValue(ai);
    }
    
    @Override
    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
    {
        // The superclass is updated first with the same list, and the counterparty combo then
        // shares that list instance as its item source.
        super.setCounterpartyTransactionList(counterpartyObservableList);
        if (filterCounterpartyIdentifier != null)
        {
            filterCounterpartyIdentifier.setItems(counterpartyObservableList);
        }
    }
    
    @Override
    public void setProvisionList(ObservableList<Transaction> provisionObservableList)
    {
        super.setProvisionList(provisionObservableList);
        if (filterProvisionIdentifier != null)
        {
            filterProvisionIdentifier.setItems(provisionObservableList);
        }
    }
    
    @Override
    public void setAccountList(ObservableList<Transaction> provisionObservableList)
    {
        super.setAccountList(provisionObservableList);
        if (filterAccountIdentifier != null)
        {
            filterAccountIdentifier.setItems(provisionObservableList);
        }
    }
    
    /**
     * Reapplies the filter to the lines already loaded, without fetching again. It reads the text
     * box, both date pickers and the counterparty and provision combos, and any missing control
     * contributes null.
     */
    @Override
    @FXML protected void updateFilter()
    {
        String filterTextValue = null;
        if (filterText != null)
            filterTextValue = filterText.getText();
        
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
        
        String ci = null;
        if (filterCounterpartyIdentifier != null)
        {
            ci = filterCounterpartyIdentifier.getZalrotroElementValue();
        }
        String pi = null;
        if (filterProvisionIdentifier != null)
        {
            pi = filterProvisionIdentifier.getZalrotroElementValue();
        }
        
        // The account combo's value is not passed on, so only the dates, counterparty, provision
        // and text affect which rows are shown.
        updateFilter(filterTextValue, fromDateValue, toDateValue, ci, pi);
    }
    
    @Override
    @FXML protected void updateFilterReload()
    {
        // A reload needs an account with a non-empty identifier. Without one it reports the error
        // and leaves the current table contents unchanged.
        if (account == null)
        {
            error_message.setText("Error, account is not set.");
            applicationController.setStatusBarMessage("Error, account is not set.");
            return;
        }
        
        String ai = account.getAccountIdentifier();
        
        if (ai == null || ai.isEmpty())
        {
            error_message.setText("Error, account identifier is not set.");
            applicationController.setStatusBarMessage("Error, account identifier is not set.");
            return;
        }
        
        String filterTextValue = null;
        if (filterText != null)
            filterTextValue = filterText.getText();
        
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
        
        String ci = null;
        if (filterCounterpartyIdentifier != null)
        {
            ci = filterCounterpartyIdentifier.getZalrotroElementValue();
        }
        String pi = null;
        if (filterProvisionIdentifier != null)
        {
            pi = filterProvisionIdentifier.getZalrotroElementValue();
        }
        
        try {
            // The dates, counterparty and provision are sent to the lookup as well as to the
            // predicate, so the fetch and the client-side filter apply the same limits. The second
            // argument is always null here.
            List<Transaction.TransactionTransactionLine> ttl = applicationController.getTransactionLineListByAccount(ai, null, fromDateValue, toDateValue, ci, pi);
            transactionLineObservableList = FXCollections.observableList(ttl);
            // The new list replaces transactionLineObservableList before the predicate is applied,
            // so the filter and total below follow the freshly loaded lines.
            setTransactionObservableList(transactionLineObservableList);

            // Runs after the reload so the free-text filter, which the fetch does not receive, is
            // applied to the new rows. If the fetch throws, this step is skipped and the old list
            // stays.
            updateFilter(filterTextValue, fromDateValue, toDateValue, ci, pi);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }
    
    
    /**
     * Sets a predicate that checks each line in a fixed order: dates, then exact counterparty,
     * then exact provision, then free text. It then recalculates the total from the rows that
     * pass. The text test is case-insensitive and accepts the line if any one of these matches:
     * the comment, the counterparty's legal name, the provision's name, or the date as formatted
     * by displayDateFormatter.
     */
    protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate, String ci, String pi)
    {
        filteredItems.setPredicate(ttl -> {

            LocalDate localDate = ttl.getTransactionDateAsDate();

            // Lines without a date are dropped whenever either bound is set, but kept when both
            // are null. Both bounds are inclusive: a line dated on fromDate or toDate passes,
            // while a line one day before fromDate fails.
            if (fromDate != null || toDate != null)
            {
                if (localDate == null)
                    return false;
                if (fromDate != null && localDate.isBefore(fromDate))
                    return false;
                if (toDate != null && localDate.isAfter(toDate))
                    return false;
            }

            // Null or empty counterparty and provision filters mean "any". Otherwise the line must
            // carry exactly that identifier, so a line with no counterparty is rejected once one
            // is chosen.
            if (ci != null && ! ci.isEmpty())
            {
                String ttlci = ttl.getCounterpartyIdentifier();
                if (ttlci == null || ! ttlci.equals(ci))
                {
                    return false;
                }
            }

            if (pi != null && ! pi.isEmpty())
            {
                String ttlpi = ttl.getProvisionIdentifier();
                if (ttlpi == null || ! ttlpi.equals(pi))
                {
                    return false;
                }
            }

            // With no search text, every line that survived the structured filters is shown.
            if (newValue == null || newValue.isEmpty())
                return true;

            // Substring match ignoring case: the search "rent" matches the comment "Office Rent".
            String transactionComment = ttl.getTransactionCommentLineComment();
            if (transactionComment != null)
            {
                if (transactionComment.toLowerCase().contains(newValue.toLowerCase()))
                {
                    return true;
                }
            }

            // check the counterparty
            String cid = ttl.getCounterpartyIdentifier();
            // The identifier is resolved to a name through applicationController for every line
            // tested. A failed lookup is swallowed, so that field simply does not match and the
            // remaining fields are still tried.
            if (cid != null && ! cid.isEmpty())
            {
                try {
                    Transaction ct = applicationController.getCounterpartyTransaction(cid);
                    if (ct != null)
                    {
                        String cname = ct.getCounterpartyLegalName();
                        if (cname != null && ! cname.isEmpty())
                        {
                            if (cname.toLowerCase().contains(newValue.toLowerCase()))
                                return true;
                        }
                    }
                } catch (Exception e) {}
            }

            // check the provision
            String pid = ttl.getProvisionIdentifier();
            if (pid != null && ! pid.isEmpty())
            {
                try {
                    Transaction pt = applicationController.getProvisionTransaction(pid);
                    if (pt != null)
                    {
                        String pname = pt.getProvisionName();
                        if (pname != null && ! pname.isEmpty())
                        {
                            if (pname.toLowerCase().contains(newValue.toLowerCase()))
                                return true;
                        }
                    }
                } catch (Exception e) {}
            }

            

            // The date is matched as displayed, so searching for part of the month name finds
            // every line dated in that month.
            if (localDate != null)
            {
                String formattedDate = displayDateFormatter.format(localDate);
                if (formattedDate != null && ! formattedDate.isEmpty())
                {
                    if (formattedDate.toLowerCase().contains(newValue.toLowerCase()))
                        return true;
                }
            }

            // Text was given and none of the comment, counterparty name, provision name or
            // formatted date contained it.
            return false;
        });
        // Runs after the predicate is set so the total reflects only the rows now visible.
        updateTotalAmount();
    }
    
    /**
     * Returns to the profit and loss report with the current date range and the counterparty and
     * provision selections, so the report opens with the same filters. Any failure from the
     * navigation call is reported in error_message and the status bar.
     */
    @FXML protected void backToProfitAndLoss()
    {
        try {
            applicationController.gotoProfitAndLoss(filterFromDate.getLocalDate(), filterToDate.getLocalDate(), filterCounterpartyIdentifier.getZalrotroElementValue(), filterProvisionIdentifier.getZalrotroElementValue());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    
}
