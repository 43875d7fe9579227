/*
 * Shows and reconciles the transaction lines of one provision, or of a set of provisions, in a
 * table built on the balance sheet account detail screen. Lines arrive through
 * setTransactionLineList or are fetched again by updateFilterReload. In both cases
 * setTransactionObservableList sorts them, and the predicate built in updateFilter narrows them,
 * after which updateTotalAmount is called. The shared provision, provisionIdentifiers and
 * multiplier fields decide the heading, the sign of shown and posted amounts, and which query a
 * reload uses. The post methods send selected numbers to the application controller and reload on
 * success, and buildPDF prints the filtered rows with totals.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Overrides the parent's list loading, sorting, filtering, total labels, posting and PDF output,
 * and reads and writes inherited state such as multiplier, selectedRows, lastMaxDate and the total
 * amounts.
 */
public class BalanceSheetProvisionDetailController extends BalanceSheetAccountDetailController {

    /**
     * The provision resolved from a single identifier. It is null when no identifier or several
     * identifiers were given, or when the lookup found nothing. When set, it supplies the heading,
     * the multiplier and the identifier used for reloads and statement posting.
     */
    protected Provision provision;
    /**
     * Identifiers kept from the Set overload so a reload can query several provisions while
     * provision is null. The String overload resets this to null.
     */
    protected Set<String> provisionIdentifiers = null;

    public BalanceSheetProvisionDetailController(final ApplicationController applicationController) {
        super(applicationController);
    }

    /**
     * Takes several provision identifiers. A provision object is looked up only when the set holds
     * exactly one identifier. With two or more, provision stays null, the heading uses the generic
     * title, and later reloads query by the whole set. A null line list clears the table and skips
     * sorting and filtering.
     */
    public void setTransactionLineList(Set<String> provisionIdentifier,
                                       final List<Transaction.TransactionTransactionLine> transactionLines) throws Exception {
        provision = null;
        provisionIdentifiers = provisionIdentifier;
        if (provisionIdentifier != null && provisionIdentifier.size() == 1) {
            for (String pi : provisionIdentifier) {
                // A null transaction from the lookup leaves provision null, as if no identifier
                // had been given.
                Transaction t = applicationController.getProvisionTransaction(pi);
                if (t != null) {
                    provision = t.getProvision();
                }
            }
        }
        updateHeading();
        if (transactionLines == null) {
            incomeAndExpenditure.setItems(null);
            return;
        }
        // The observable list is backed by the caller's list, so the sort that follows also
        // reorders the list that was passed in.
        transactionLineObservableList = FXCollections.observableList(transactionLines);
        setTransactionObservableList(transactionLineObservableList);
        // The no-argument updateFilter reads the current filter controls, so new rows are filtered
        // by whatever the user has already entered before the table is refreshed.
        updateFilter();
        incomeAndExpenditure.refresh();
    }

    /**
     * Single-identifier form: a null or empty identifier leaves provision null.
     * provisionIdentifiers is always cleared, so a later reload cannot fall back to a set kept
     * from an earlier call.
     */
    @Override
    public void setTransactionLineList(String provisionIdentifier,
                                       final List<Transaction.TransactionTransactionLine> transactionLines) throws Exception {
        provision = null;
        provisionIdentifiers = null;
        if (provisionIdentifier != null && !provisionIdentifier.isEmpty()) {
            Transaction t = applicationController.getProvisionTransaction(provisionIdentifier);
            if (t != null) {
                provision = t.getProvision();
            }
        }
        updateHeading();
        if (transactionLines == null) {
            incomeAndExpenditure.setItems(null);
            return;
        }
        transactionLineObservableList = FXCollections.observableList(transactionLines);
        setTransactionObservableList(transactionLineObservableList);
        updateFilter();
        incomeAndExpenditure.refresh();
    }

    // sort by reconciliation, provision transaction
    @Override
    protected void setTransactionObservableList(final ObservableList<Transaction.TransactionTransactionLine> transactionLineObservableList) {
        if (transactionLineObservableList != null) {
            // Rows without a reconciliation date come first, then rows are ordered by that date.
            // Ties go by reconciliation number with nulls first, then by line number within one
            // transaction, then by transaction date and comment. toString is the last tie-breaker.
            transactionLineObservableList.sort(new Comparator<Transaction.TransactionTransactionLine>() {
                @Override
                public int compare(Transaction.TransactionTransactionLine ttl1, Transaction.TransactionTransactionLine ttl2) {
                    String rr1date = ttl1.getProvisionReconciliationMaxDate();
                    String rr2date = ttl2.getProvisionReconciliationMaxDate();
                    // Dates are compared as strings, which gives date order only while every value
                    // uses the same fixed-width year-month-day form.
                    if (rr1date != null && !rr1date.isEmpty()) {
                        if (rr2date == null || rr2date.isEmpty()) return 1;
                        int result = rr1date.compareTo(rr2date);
                        if (result != 0) return result;
                    } else if (rr2date != null && !rr2date.isEmpty()) return -1;
                    // Numbers are compared as integers, so reconciliation 2 sorts before 10, where
                    // a string comparison would put "10" first.
                    Integer rr1Int = ttl1.getReconciliationNumberAsInt();
                    Integer rr2Int = ttl2.getReconciliationNumberAsInt();
                    if (rr1Int == null) {
                        if (rr2Int != null) return -1;
                    } else {
                        if (rr2Int == null) return 1;
                        int result = rr1Int.compareTo(rr2Int);
                        if (result != 0) return result;
                    }
                    Transaction t1 = ttl1.getTransaction();
                    Transaction t2 = ttl2.getTransaction();
                    if (t1 == t2) {
                        int tl1line = ttl1.getLineNumberAsInt();
                        int tl2line = ttl2.getLineNumberAsInt();
                        return tl1line - tl2line;
                    }
                    String t1date = t1.getTransactionDate();
                    String t2date = t2.getTransactionDate();
                    if (t1date != null && !t1date.isEmpty()) {
                        if (t2date == null || t2date.isEmpty()) return 1;
                        int result = t1date.compareTo(t2date);
                        if (result != 0) return result;
                    } else if (t2date != null && !t2date.isEmpty()) return -1;
                    String t1comment = t1.getTransactionComment();
                    String t2comment = t2.getTransactionComment();
                    if (t1comment != null && !t1comment.isEmpty()) {
                        if (t2comment == null || t2comment.isEmpty()) return 1;
                        int result = t1comment.compareTo(t2comment);
                        if (result != 0) return result;
                    } else if (t2comment != null && !t2comment.isEmpty()) return -1;
                    // Reached only when reconciliation date and number, transaction date and
                    // comment all tie, or both are blank, for lines of different transactions.
                    return ttl1.toString().compareTo(ttl2.toString());
                }
            });
        }
        // The sorted list becomes the controller's list, and the selection is cleared before
        // createFilteredItems runs, because rows may have moved.
        this.transactionLineObservableList = transactionLineObservableList;
        clearSelection();
        createFilteredItems();
    }

    @Override
    public void updateHeading() {
        // With no provision the generic title is used and multiplier is not touched.
        if (provision == null) {
            page_heading.setText("Provision reconciliation");
            setZalrotroElementDescription("Provision reconciliation");
        } else {
            page_heading.setText(provision.getProvisionName() + " - reconciliation");
            setZalrotroElementDescription(provision.getProvisionName() + " - reconciliation");
            String classification = provision.getProvisionClassificationReference();
            // multiplier flips the sign of displayed and posted amounts. It is -1 for the listed
            // income, equity, distribution and liability classifications, and 1 otherwise,
            // including when the classification is null. For a liability, a stored -50.0 is shown
            // as 50.
            multiplier = 1;
            if (classification != null &&
                    (classification.equals("income")
                            || classification.equals("netincome")
                            || classification.equals("totalincome")
                            || classification.equals("equity")
                            || classification.equals("distribution")
                            || classification.equals("liability")
                            || classification.equals("totalliability")
                            || classification.equals("totalequity")
                    )) multiplier = -1;
        }
    }

    @Override
    public void setupReconciliationDetailsColumn() {
        if (reconciliationDetailsAndAmountColumn != null) {
            // Replaces the cell factory of the reconciliation details column so each non-empty
            // cell can also show the reconciliation's latest date and amount.
            reconciliationDetailsAndAmountColumn.setCellFactory(
                    new Callback<TableColumn<Transaction.TransactionTransactionLine, String>, TableCell<Transaction.TransactionTransactionLine, String>>() {
                        @Override
                        public TableCell call(final TableColumn<Transaction.TransactionTransactionLine, String> param) {
                            final TableCell<Transaction.TransactionTransactionLine, String> cell = new TableCell<Transaction.TransactionTransactionLine, String>() {
                                @Override
                                public void updateItem(String item, boolean empty) {
                                    super.updateItem(item, empty);
                                    setGraphic(null);
                                    if (empty) {
                                        setText(null);
                                    } else {
                                        boolean isset = false;
                                        if (item != null && !item.isEmpty()) {
                                            // The row object is fetched by this cell's index from
                                            // the table's items.
                                            Transaction.TransactionTransactionLine ttl = getTableView().getItems().get(getIndex());
                                            if (ttl != null) {
                                                LocalDate recdate = ttl.getProvisionReconciliationMaxDateAsDate();
                                                Double amount = ttl.getProvisionReconciliationAmount();
                                                if (recdate != null && amount != null) {
                                                    // Example: details "R5" with amount -20.0 and
                                                    // multiplier -1 become "R5 (" + the date in
                                                    // outputDateFormatter's form + ", " + 20.0 formatted
                                                    // by formatTwoDp + ")".
                                                    if (multiplier < 0) amount = -amount;
                                                    item += " (" + outputDateFormatter.format(recdate)
                                                            + ", " + formatTwoDp.format(amount) + ")";
                                                    setText(item);
                                                    isset = true;
                                                }
                                            }
                                        }
                                        // When the text or the date or amount is missing, the
                                        // detail text is shown as it is.
                                        if (!isset) setText(item);
                                    }
                                }
                            };
                            return cell;
                        }
                    });
        }
    }

    @Override
    protected void updateTotalLabel() {
        // If the layout has no total label, nothing is shown.
        if (total_label == null) return;
        // Net is gross minus tax: gross 110 with tax 10 shows net 100. The ending depends on the
        // selection: nothing selected, all selected rows visible, or some selected rows hidden by
        // the filter, as reported by selection_visible.
        if (totalSelectedCount == 0) {
            total_label.setText("Total displayed tax amount: " + amountFormat.format(totalProvisionAmount)
                    + ", total gross: " + amountFormat.format(totalAmount)
                    + ", total net: " + amountFormat.format(totalAmount - totalProvisionAmount)
                    + ", No transactions/transaction lines selected");
        } else if (selection_visible) {
            total_label.setText("Total displayed tax amount: " + amountFormat.format(totalProvisionAmount)
                    + ", total gross: " + amountFormat.format(totalAmount)
                    + ", total net: " + amountFormat.format(totalAmount - totalProvisionAmount)
                    + ", Total selected tax amount: " + amountFormat.format(totalSelectedProvisionAmount));
        } else {
            total_label.setText("Total displayed tax amount: " + amountFormat.format(totalProvisionAmount)
                    + ", total gross: " + amountFormat.format(totalAmount)
                    + ", total net: " + amountFormat.format(totalAmount - totalProvisionAmount)
                    + ", Total selected tax amount: " + amountFormat.format(totalSelectedProvisionAmount)
                    + " (some selections are filtered out)");
        }
    }

    @Override
    protected void updateTotalLabelStyle() {
        // Colours the total label by comparing the selected tax total with the typed statement
        // balance in whole cents. With no selection or no balance, both classes are removed.
        // Example: a balance of 100.004 gives Math.round(10000.4) = 10000 cents and matches a
        // selected total of 100.0.
        if (totalSelectedCount == 0) {
            total_label.getStyleClass().removeAll("success");
            total_label.getStyleClass().removeAll("error");
        } else {
            Double bb = statement_balance.getDouble();
            if (bb == null) {
                total_label.getStyleClass().removeAll("success");
                total_label.getStyleClass().removeAll("error");
            } else if (totalSelectedProvisionAmount != null && Math.round(bb * 100) == Math.round(totalSelectedProvisionAmount * 100)) {
                // One class is removed before the other is added, so a change between match and
                // mismatch swaps the style rather than stacking both classes.
                total_label.getStyleClass().removeAll("error");
                total_label.getStyleClass().add("success");
            } else {
                total_label.getStyleClass().removeAll("success");
                total_label.getStyleClass().add("error");
            }
        }
    }

    @Override
    @FXML
    protected void updateFilterReload() {
        // A reload needs either a resolved provision or a non-empty identifier set. Otherwise it
        // stops with an error message and keeps the current rows.
        if (provision == null && (provisionIdentifiers == null || provisionIdentifiers.size() == 0)) {
            error_message.setText("Error, provision is not set.");
            applicationController.setStatusBarMessage("Error, provision is not set.");
            return;
        }
        String filterTextValue = null;
        if (filterText != null) filterTextValue = filterText.getText();
        LocalDate toDateValue = null;
        if (filterToDate != null) {
            toDateValue = filterToDate.getLocalDate();
            // lastMaxDate keeps the to date of the latest reload. postStatementReconcilation dates
            // its statement journal with it, so it stays null until a reload runs while the
            // to-date control exists.
            lastMaxDate = toDateValue;
        }
        // calcFromDate derives the from date from the to date, and it bounds only the fetch. The
        // local filter below gets a null from date, so locally it trims only by the to date.
        LocalDate fromDateValue = calcFromDate(toDateValue);
        String ci = null;
        if (filterCounterpartyIdentifier != null) ci = filterCounterpartyIdentifier.getZalrotroElementValue();
        String ai = null;
        if (filterAccountIdentifier != null) ai = filterAccountIdentifier.getZalrotroElementValue();

        // A resolved provision queries by its own identifier. Otherwise the set overload of the
        // same controller call queries every stored identifier.
        if (provision != null) {
            String pi = provision.getProvisionIdentifier();
            if (pi == null || pi.isEmpty()) {
                error_message.setText("Error, provision identifier is not set.");
                applicationController.setStatusBarMessage("Error, provision identifier is not set.");
                return;
            }
            try {
                List<Transaction.TransactionTransactionLine> ttl =
                        applicationController.getTransactionLineListByProvisionReconciliation(pi,
                                null, fromDateValue, toDateValue, ci, ai);
                transactionLineObservableList = FXCollections.observableList(ttl);
                setTransactionObservableList(transactionLineObservableList);
                updateFilter(filterTextValue, null, toDateValue, ci, ai);
            } catch (Exception e) {
                // A failed fetch keeps the old rows and shows the exception message on the screen
                // and in the status bar.
                e.printStackTrace();
                error_message.setText(e.getMessage());
                applicationController.setStatusBarMessage(e.getMessage());
                return;
            }
        } else {
            try {
                List<Transaction.TransactionTransactionLine> ttl =
                        applicationController.getTransactionLineListByProvisionReconciliation(provisionIdentifiers,
                                null, fromDateValue, toDateValue, ci, ai);
                transactionLineObservableList = FXCollections.observableList(ttl);
                setTransactionObservableList(transactionLineObservableList);
                updateFilter(filterTextValue, null, toDateValue, ci, ai);
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                applicationController.setStatusBarMessage(e.getMessage());
                return;
            }
        }
    }

    @Override
    @FXML
    protected void updateFilter() {
        // Reads each filter control that exists. A control missing from the layout counts as no
        // filter for that field. Unlike a reload, the from date here comes from filterFromDate.
        String filterTextValue = null;
        if (filterText != null) filterTextValue = filterText.getText();
        LocalDate fromDateValue = null;
        if (filterFromDate != null) fromDateValue = filterFromDate.getLocalDate();
        LocalDate toDateValue = null;
        if (filterToDate != null) toDateValue = filterToDate.getLocalDate();
        String ci = null;
        if (filterCounterpartyIdentifier != null) ci = filterCounterpartyIdentifier.getZalrotroElementValue();
        String ai = null;
        if (filterAccountIdentifier != null) ai = filterAccountIdentifier.getZalrotroElementValue();

        updateFilter(filterTextValue, fromDateValue, toDateValue, ci, ai);
    }

    @Override
    protected void updateFilter(String newValue, LocalDate fromDate, LocalDate toDate, String ci, String ai) {
        // Date, counterparty and account filters are hard conditions. The text is then a
        // case-insensitive substring that may match any one of several fields.
        filteredItems.setPredicate(ttl -> {
            LocalDate localDate = ttl.getTransactionDateAsDate();
            // Both date bounds are inclusive, and a row with no date is dropped whenever either
            // bound is set.
            if (fromDate != null || toDate != null) { // check using dates
                if (localDate == null) return false;
                if (fromDate != null && localDate.isBefore(fromDate)) return false;
                if (toDate != null && localDate.isAfter(toDate)) return false;
            }
            // Counterparty and account must match exactly. When the filter has a value, a row
            // lacking that identifier is excluded.
            if (ci != null && !ci.isEmpty()) {
                String ttlci = ttl.getCounterpartyIdentifier();
                if (ttlci == null || !ttlci.equals(ci)) return false;
            }
            if (ai != null && !ai.isEmpty()) {
                String ttlai = ttl.getAccountIdentifier();
                if (ttlai == null || !ttlai.equals(ai)) return false;
            }
            if (newValue == null || newValue.isEmpty()) return true; // if text empty always match (unless excluded by the filters above)

            String transactionComment = ttl.getTransactionCommentLineComment();
            // Example: the text "rent" matches the comment "Office Rent" because both sides are
            // lowercased.
            if (transactionComment != null && transactionComment.toLowerCase().contains(newValue.toLowerCase())) return true;
            String cid = ttl.getCounterpartyIdentifier();
            if (cid != null && !cid.isEmpty()) {
                try {
                    // Lookup exceptions are ignored, so a row whose counterparty cannot be loaded
                    // is simply not matched by name. The predicate runs for each row on every
                    // filter change, so each row with text costs a lookup.
                    Transaction ct = applicationController.getCounterpartyTransaction(cid);
                    if (ct != null) {
                        String cname = ct.getCounterpartyLegalName();
                        if (cname != null && !cname.isEmpty() && cname.toLowerCase().contains(newValue.toLowerCase())) return true;
                    }
                } catch (Exception e) {
                }
            }
            String aid = ttl.getAccountIdentifier();
            if (aid != null && !aid.isEmpty()) {
                try {
                    Transaction at = applicationController.getAccountTransaction(aid);
                    if (at != null) {
                        String aname = at.getAccountName();
                        if (aname != null && !aname.isEmpty() && aname.toLowerCase().contains(newValue.toLowerCase())) return true;
                    }
                } catch (Exception e) {
                }
            }
            if (localDate != null) {
                // The date is matched in displayDateFormatter's form, so text typed the way dates
                // are shown can find rows.
                String formattedDate = displayDateFormatter.format(localDate);
                if (formattedDate != null && !formattedDate.isEmpty() && formattedDate.toLowerCase().contains(newValue.toLowerCase())) return true;
            }
            String recDet = ttl.getProvisionReconciliationDetailsAndAmount();
            if (recDet != null && !recDet.isEmpty() && recDet.toLowerCase().contains(newValue.toLowerCase())) return true;

            return false; // does not match filter text
        });
        // updateTotalAmount is called after each new predicate so the totals follow the newly
        // visible rows.
        updateTotalAmount();
    }

    @Override
    @FXML
    protected void splitSelectedTransactions() {
        try {
            boolean hasselected = false;
            StringBuilder trsb = new StringBuilder();
            for (Transaction.TransactionTransactionLine ttl : incomeAndExpenditure.getSelectionModel().getSelectedItems()) {
                if (hasselected) trsb.append(",");
                String tn = ttl.getTransactionNumber();
                if (tn != null && !tn.isEmpty()) {
                    String tln = ttl.getLineNumber();
                    if (tln != null && !tln.isEmpty()) trsb.append(tn + "|" + tln + "|" + tln);
                    else trsb.append(tn);
                    hasselected = true;
                }
            }
            // If no row added an entry, nothing is sent.
            if (!hasselected) throw new Exception("Error, no transactions selected.");
            ZalrotroResult gr = applicationController.sendSplit(trsb.toString());
            if (gr == null) throw new Exception("Error, unable to read post split response");
            String resultCode = gr.getResultCode();
            if (resultCode == null) throw new Exception("Error, unable to read post split response code");
            // Any result code other than OK is raised with the server's description so the catch
            // block shows it.
            if (!resultCode.equals("OK")) throw new Exception(gr.getResultDescription());
            error_message.setText("Split saved");
            applicationController.setStatusBarMessage("Split saved");
            // On success the selection is cleared and the rows are fetched again so the split
            // lines appear.
            clearSelection();
            updateFilterReload();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    @FXML
    protected void postReconcilation() {
        try {
            // The rows to reconcile come from selectedRows, not from the table's selection model.
            if (selectedRows == null || selectedRows.size() <= 0)
                throw new Exception("Error, no transactions selected.");
            StringBuilder rrsb = new StringBuilder();
            boolean hasselected = false;
            // Every selected row adds its reconciliation number, so rows sharing one number send
            // it more than once.
            for (Transaction.TransactionTransactionLine rr : selectedRows) {
                if (hasselected) rrsb.append(",");
                rrsb.append(rr.getProvisionReconciliationNumber());
                hasselected = true;
            }
            ZalrotroResult gr = applicationController.sendReconcile(rrsb.toString());
            if (gr == null) throw new Exception("Error, unable to read post reconciliation response");
            String resultCode = gr.getResultCode();
            if (resultCode == null) throw new Exception("Error, unable to read post reconciliation response code");
            if (!resultCode.equals("OK")) throw new Exception(gr.getResultDescription());
            error_message.setText("Reconciliation saved");
            applicationController.setStatusBarMessage("Reconciliation saved");
            // After a successful post the statement balance and description fields are cleared.
            statement_balance.setText(null);
            statement_description.setText(null);
            clearSelection();
            updateFilterReload();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    @FXML
    protected void postStatementReconcilation() {
        // Reconciles the selected rows against a typed statement balance. The selection total must
        // equal the balance to the cent. When the balance is non-zero, a two-line general journal is
        // first posted for this provision, and its reconciliation number is added to the batch.
        try {
            if (selectedRows == null || selectedRows.size() <= 0)
                throw new Exception("Error, no transactions selected.");
            Double bb = statement_balance.getDouble();
            StringBuilder rrsb = new StringBuilder();
            boolean hasselected = false;
            // A set removes repeated reconciliation numbers, since many rows can share one. Its
            // iteration order is unspecified, so the joined numbers come in no fixed order.
            HashSet<String> recnos = new HashSet<>();
            for (Transaction.TransactionTransactionLine rr : selectedRows) {
                recnos.add(rr.getProvisionReconciliationNumber());
            }
            for (String recno : recnos) {
                if (hasselected) rrsb.append(",");
                rrsb.append(recno);
                hasselected = true;
            }
            if (!hasselected) throw new Exception("Error, no transactions selected.");
            // The amounts are compared in whole cents, so a summed 100.10000000000001 matches a
            // balance of 100.1. A null balance fails the check.
            if (totalSelectedProvisionAmount == null || bb == null || Math.round(totalSelectedProvisionAmount * 100) != Math.round(bb * 100))
                throw new Exception("Error, selected transactions do not equal statement balance.");
            // The statement path needs a single resolved provision, so a screen opened with
            // several identifiers cannot post a statement.
            if (provision == null) throw new Exception("Error, provision is not set.");
            String pi = provision.getProvisionIdentifier();
            if (pi == null || pi.isEmpty()) throw new Exception("Error, provision identifier is not set.");

            // A zero selected total reconciles the rows without posting a journal.
            if (!totalSelectedProvisionAmount.equals(0.0)) {
                Transaction rect = applicationController.addTransaction();
                if (lastMaxDate == null)
                    throw new Exception("Error, no date set. Select a date first.");
                // The journal is dated with the last reload's to date, written in ISO
                // year-month-day form.
                rect.setTransactionDate(lastMaxDate.format(DateTimeFormatter.ISO_LOCAL_DATE));
                rect.setTransactionType("general_journal");
                rect.setTransactionStatus("posted");
                String desc = statement_description.getZalrotroElementValue();
                if (desc == null || desc.isEmpty()) desc = "Statement balance";
                TransactionLine tl = rect.addBlankTransactionLine();
                // The two lines carry opposite amounts that sum to zero, and each is tagged with
                // this provision. Example: balance 250 with multiplier -1 gives 250 on the closing
                // line and -250 on the second line.
                tl.setAmount(-bb * multiplier);
                tl.setProvisionAmount(-bb * multiplier);
                tl.setLineComment("Closing: " + desc);
                tl.setProvisionIdentifier(pi);
                tl = rect.addBlankTransactionLine();
                tl.setAmount(bb * multiplier);
                tl.setProvisionAmount(bb * multiplier);
                tl.setLineComment(desc);
                tl.setProvisionIdentifier(pi);
                // The reconciliation number is read from the first line of the saved transaction
                // that the controller returns, not from the local object, and it is appended to
                // the batch.
                ZalrotroTrnXBRL gt = applicationController.saveTransactionGetXBRL(rect);
                Business sb = gt.getBusiness();
                if (sb == null) throw new Exception("Error, unable to save statement balance.");
                Transaction saveT = sb.getTransaction(0);
                if (saveT == null) throw new Exception("Error, unable to save statement balance transaction.");
                TransactionLine saveTl = saveT.getFirstTransactionLine();
                if (saveTl == null) throw new Exception("Error, unable to save statement balance transaction line.");
                String stmrec = saveTl.getProvisionReconciliationNumber();
                if (stmrec == null || stmrec.isEmpty())
                    throw new Exception("Error, unable to get reconciliation reference for saved statement balance.");
                rrsb.append(",");
                rrsb.append(stmrec);
            }
            // post the reconciliation
            ZalrotroResult gr = applicationController.sendReconcile(rrsb.toString());
            if (gr == null) throw new Exception("Error, unable to read post reconciliation response");
            String resultCode = gr.getResultCode();
            if (resultCode == null) throw new Exception("Error, unable to read post reconciliation response code");
            if (!resultCode.equals("OK")) throw new Exception(gr.getResultDescription());
            error_message.setText("Reconciliation saved");
            applicationController.setStatusBarMessage("Reconciliation saved");
            statement_balance.setText(null);
            statement_description.setText(null);
            clearSelection();
            updateFilterReload();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Lays out a landscape page with ten columns in millimetres. Columns 0 and 1 are 266 mm
        // wide for the heading and the filter line. Columns 2 to 9 sit edge to edge from 20 mm to
        // 266 mm (20+44=64, 64+24=88, and so on up to 246+20=266).
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPageLandscape();
        gpw.setColumns(10);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 266.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 266.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 44.0);
        gpw.setColumnLeftPosAndWidthMM(3, 64.0, 24.0);
        gpw.setColumnLeftPosAndWidthMM(4, 88.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(5, 128.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(6, 168.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(7, 194.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(8, 220.0, 26.0);
        gpw.setColumnLeftPosAndWidthMM(9, 246.0, 20.0);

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

        // The heading uses the on-screen heading's font size and the body uses the application's
        // current font size, each passed through convertFontSize.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());

        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0);

        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        if (filterText != null) {
            String filterTextValue = filterText.getZalrotroElementValue();
            if (filterTextValue != null && !filterTextValue.isEmpty()) {
                gpw.prepareString(1, "Filter: " + filterTextValue, true, fontSize);
                gpw.drawStrings(10.0);
            }
        }
        drawPDFColumnHeadings(gpw);
        gpw.setAddPageCallback(this);

        // These locals total only the printed rows, which are the filtered items. They are
        // separate from the screen totals that share their names.
        Double totalAmount = 0.0;
        Double totalNetAmount = 0.0;
        Double totalProvisionAmount = 0.0;

        // Each row fills only the columns it has values for. A missing date, name or amount leaves
        // that cell blank, and column 5 gets no text.
        for (Transaction.TransactionTransactionLine ttl : filteredItems) {
            LocalDate d = ttl.getTransactionDateAsDate();
            if (d != null) gpw.prepareString(2, displayDateFormatter.format(d), true, fontSize);
            String id = ttl.getCounterpartyIdentifier();
            if (id != null && !id.isEmpty()) {
                try {
                    // A failed counterparty lookup is printed to the error stream and leaves the
                    // name cell blank.
                    Transaction ct = applicationController.getCounterpartyTransaction(id);
                    if (ct != null) {
                        gpw.prepareString(3, ct.getCounterpartyLegalName(), true, fontSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            gpw.prepareString(4, ttl.getTransactionComment(), true, fontSize);
            Double amt = ttl.getProvisionAmount();
            if (amt != null) {
                totalProvisionAmount += amt;
                // Provision, net and gross amounts go to columns 6, 7 and 8, right-aligned, and
                // each is added to its running total only when present.
                gpw.prepareString(6, amountFormat.format(amt), true, fontSize, "right");
            }
            amt = ttl.getNetAmount();
            if (amt != null) {
                totalNetAmount += amt;
                gpw.prepareString(7, amountFormat.format(amt), true, fontSize, "right");
            }
            amt = ttl.getAmount();
            if (amt != null) {
                totalAmount += amt;
                gpw.prepareString(8, amountFormat.format(amt), true, fontSize, "right");
            }
            id = ttl.getAccountIdentifier();
            if (id != null && !id.isEmpty()) {
                try {
                    Transaction pt = applicationController.getAccountTransaction(id);
                    if (pt != null) {
                        gpw.prepareString(9, pt.getAccountName(), true, fontSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            gpw.drawStrings(2.0);
        }

        // The totals row is drawn in bold. Fonts are not reset afterwards, and only the footer
        // follows.
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);
        gpw.prepareString(2, "Totals", true, fontSize);
        gpw.prepareString(6, amountFormat.format(totalProvisionAmount), true, fontSize, "right");
        gpw.prepareString(7, amountFormat.format(totalNetAmount), true, fontSize, "right");
        gpw.prepareString(8, amountFormat.format(totalAmount), true, fontSize, "right");
        gpw.drawStrings();

        gpw.addFooter();
        return gpw;
    }

    /**
     * Draws the column titles in bold using the table columns' header texts, then restores the
     * light font for the rows drawn next.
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
        Double fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        gpw.prepareString(2, dateColumn.getText(), true, fontSize);
        // Column 3 shows the counterparty name title, matching where rows put the counterparty
        // name; the headings after it line up with the row data.
        gpw.prepareString(3, counterpartyNameColumn.getText(), true, fontSize);
        gpw.prepareString(4, detailCommentColumn.getText(), true, fontSize);
        gpw.prepareString(6, provisionAmountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(7, netAmountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(8, amountColumn.getText(), true, fontSize, "right");
        gpw.prepareString(9, accountNameColumn.getText(), true, fontSize);
        gpw.drawStrings(2.0);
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
