/*
 * Runs a JavaFX screen that lists a business's TPAR transactions and generates new counterparty
 * TPARs from ledger lines. setModel or refreshTable loads the business's transactions, sorts them
 * and binds them to the table. A double-click on a row, or a successful generate, passes the
 * chosen TPAR to the application controller to open its counterparty list.
 * generateNewCounterpartyTPARs reads the ledger period, provisions and existing counterparty TPARs
 * through the application controller, sums amounts per counterparty, then fills and saves one TPAR
 * with its counterparty TPARs. buildPDF prints the same sorted list and redraws the column
 * headings on each added page through the page callback.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Address;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.TFND0004PersonNameDetailsCurrent;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

/**
 * Screen controller that sends all loading, saving, deleting and navigation to the application
 * controller it holds, and acts as the PDF page callback so later pages get the table headings.
 */
public class TPARListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {

    /**
     * Table of Transaction rows; its items are the sorted list set by setTPARObservableList, and
     * initialize switches on multiple selection so several rows can be deleted at once.
     */
    @FXML private TableView tparTable;
    /**
     * Receives error text from row double-clicks, deleteTPARs and generateTPAR.
     */
    @FXML private Label error_message;
    /**
     * Its text and font size become the title line in buildPDF.
     */
    @FXML private Label page_heading;
    /**
     * The texts of these five column headers are reused as the PDF column headings by
     * drawPDFColumnHeadings.
     */
    @FXML private TableColumn ReportTargetFinancialYear;
    @FXML private TableColumn TPARStartDateAsDateColumn;
    @FXML private TableColumn TPAREndDateAsDateColumn;
    @FXML private TableColumn TPARDateTime;
    @FXML private TableColumn TPARStatus;
    /**
     * Application controller used for every read, save, delete and page change; set once in the
     * constructor.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * Model last loaded; null until setModel runs, and replaced by refreshTable.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    /**
     * Backed by the sorted ArrayList taken from the business, so buildPDF prints rows in the same
     * order the table shows.
     */
    private ObservableList<Transaction> transactionObservableList;
    /**
     * Day, abbreviated month name and four-digit year, used for the start and end date cells.
     */
    private String pattern = "dd MMM yyyy";
    private DateTimeFormatter displayDateFormatter;
    /**
     * When ticked, generate also issues new counterparty TPARs for lines that already carry a
     * counterparty TPAR number; unticked again whenever the list is reloaded.
     */
    @FXML private CheckBox amendall;
    
    /**
     * Stores the application controller and builds the date formatter once; the FXML fields are
     * not injected yet at this point, so table setup waits for initialize.
     */
    public TPARListController(ApplicationController xbrlFileController) {
        super();
        this.xbrlFileController = xbrlFileController;
        displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
     }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        // Each row gets its own click handler; only a double-click on a non-empty row navigates,
        // so single clicks still just select.
        tparTable.setRowFactory(tv -> {
            TableRow<Transaction> row = new TableRow();
            row.setOnMouseClicked(event -> {
                if (event.getClickCount() == 2 && (! row.isEmpty())) {
                    Transaction transaction = row.getItem();
                    if (transaction != null) {
                        TPAR tpar = transaction.getTPAR();
                        if (tpar != null) {
                            try {
                                // Opens the counterparty TPAR list for this TPAR; a failure is
                                // printed and shown in the label instead of leaving the event
                                // handler.
                                xbrlFileController.gotoCounterpartyTPARList(tpar);
                                
                            } catch(Exception e) {
                                e.printStackTrace();
                                error_message.setText("Error, could not go to counterparty TPAR edit page.");
                            }
                        }
                        else {
                            error_message.setText("Error, could not get counterparty TPAR.");
                        }
                    }
                    else {
                            error_message.setText("Error, could not get counterparty TPAR transaction.");
                    }
                 }
                });
            return row ;
        });
        
        // Formats the start date with displayDateFormatter, showing nothing for empty rows or null
        // dates.
        TPARStartDateAsDateColumn.setCellFactory(new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>() {
            @Override
            public TableCell call(TableColumn<Transaction,LocalDate> param) {
                final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>() {
                    @Override
                    public void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        // Clears any graphic left on a reused cell, since table cells are recycled
                        // as rows scroll.
                        setGraphic(null);

                        if (empty) {
                            setText(null);
                        } else {
                            if (item == null) {
                                // An empty cell.
                                setText(null);
                            } else {
                                // Non-empty cell.
                                setText(displayDateFormatter.format(item));
                            }
                        }
                    }
                };

                return cell;
            }
        });
        
        // Same rendering as the start date column, applied to the end date.
        TPAREndDateAsDateColumn.setCellFactory(new Callback<TableColumn<Transaction, LocalDate>, TableCell<Transaction, LocalDate>>() {
            @Override
            public TableCell call(TableColumn<Transaction,LocalDate> param) {
                final TableCell<Transaction, LocalDate> cell = new TableCell<Transaction, LocalDate>() {
                    @Override
                    public void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        setGraphic(null);

                        if (empty) {
                            setText(null);
                        } else {
                            if (item == null) {
                                // An empty cell.
                                setText(null);
                            } else {
                                // Non-empty cell.
                                setText(displayDateFormatter.format(item));
                            }
                        }
                    }
                };

                return cell;
            }
        });
        
        // Multiple selection lets deleteTPARs receive several rows in one call.
        tparTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        
    }

    /**
     * Stores the model and loads the table; a null model is stored but leaves the current rows on
     * screen.
     */
    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
        this.zalrotroTrnXBRL = zalrotroTrnXBRL;
        if(zalrotroTrnXBRL != null) {
            setTPARObservableList();
        }
    }
    
     /**
      * Loads the business's transactions, sorts them and binds them to the table; a null business
      * returns early and leaves the table and checkbox as they were.
      */
     private void setTPARObservableList() {
        Business business = zalrotroTrnXBRL.getBusiness();
        if(business == null) {
            return;
        }
        ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();
        // Sorts the list object returned by the business itself rather than a new copy.
        transactionArrayList.sort(new Comparator<Transaction>() {
            @Override
            public int compare(Transaction t1, Transaction t2) {
                // Ascending by end date, then by TPAR date/time; missing values first.
                TPAR tpar1 = t1.getTPAR();
                TPAR tpar2 = t2.getTPAR();
                // Transactions without a TPAR sort before those with one; two such transactions
                // compare equal and keep their relative order, because List.sort is stable.
                if((tpar1 == null) && (tpar2 != null)) {
                    return -1;
                }
                else if((tpar2 == null) && (tpar1 != null)) {
                    return 1;
                }
                else if((tpar2 == null) && (tpar1 == null)) {
                   return 0;
                }

                String endDate1 = tpar1.getTPAREndDate();
                String endDate2 = tpar2.getTPAREndDate();
                // Null and empty end dates both count as missing. End dates written by
                // generateNewCounterpartyTPARs are ISO year-month-day text, so text order matches
                // date order.
                if(((endDate1 == null) || (endDate1.isEmpty())) && 
                   ((endDate2 != null) && (! endDate2.isEmpty()))) {
                    return -1;
                }
                else if(((endDate2 == null) || (endDate2.isEmpty())) && 
                   ((endDate1 != null) && (! endDate1.isEmpty()))) {
                    return 1;
                }
                else if((endDate1 != null) && (endDate2 != null)) {
                    int res = endDate1.compareToIgnoreCase(endDate2);
                    if(res != 0) {
                        return res;
                    }
                }
                // Ties on end date are broken by the TPAR date-time, which generate writes as ISO
                // local date-time text in UTC, so within one end date the earliest generated TPAR
                // comes first.
                String id1 = tpar1.getTPARDateTime();
                String id2 = tpar2.getTPARDateTime();
                
                if(((id1 == null) || (id1.isEmpty())) && 
                   ((id2 != null) && (! id2.isEmpty()))) {
                    return -1;
                }
                else if(((id2 == null) || (id2.isEmpty())) && 
                   ((id1 != null) && (! id1.isEmpty()))) {
                    return 1;
                }
                // Only two present values reach compareTo; two missing values, or a null against
                // an empty string, end at return 0.
                if((id1 != null) && (id2 != null)) {
                    int res = id1.compareTo(id2);
                    if(res != 0) {
                        return res;
                    }
                }
               return 0;
            }
        });
        // FXCollections.observableList wraps the sorted list without copying it.
        transactionObservableList = FXCollections.observableList(transactionArrayList);
        tparTable.setItems(transactionObservableList);
        // Each reload unticks amend-all so an earlier choice is not carried into the next
        // generate.
        amendall.setSelected(false);
    }
    
    /**
     * Reloads from the application controller's TPAR transaction list and sorts again; refresh
     * makes visible cells redraw even when the row objects are the same.
     */
    public void refreshTable() {
        // The list is a copy of the business file's TPARs: read it again after a delete.
        zalrotroTrnXBRL = xbrlFileController.getTPARTransactionList();
        setTPARObservableList();
        tparTable.refresh();
    }
    
    @FXML
    protected void deleteTPARs() {
        try {
            // Every selected item is checked before anything is deleted, so a single lodged TPAR
            // cancels the whole delete and nothing is removed.
            ObservableList<Transaction> tpars = tparTable.getSelectionModel().getSelectedItems();
            if(tpars.size() == 0) {
                throw new Exception("Error, no TPARs selected to delete");
            }
            for(Transaction t: tpars) {
                String status = t.getTPARStatus();
                // Only the exact status text lodge_complete blocks deletion; any other status, or
                // none, may be deleted.
                if((status != null) && (status.equals("lodge_complete"))) {
                    throw new Exception("TPAR is lodged, cannot delete");
                }
            }
            // After the delete the table is reloaded so the removed rows disappear.
            xbrlFileController.deleteSelectedTPARTransactions(tpars);
            refreshTable();
        }
        catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }  
    }
    
    @FXML
    protected void generateTPAR() {
        try {
            // A null result means no counterparty needed a new counterparty TPAR, for example when
            // every line is already numbered and amend-all is unticked; that is reported as an
            // error instead of navigating.
            TPAR tpar = generateNewCounterpartyTPARs(amendall.isSelected());
            if(tpar == null) {
                throw new Exception("Error, no TPARs generated");
            }
            // Opens the counterparty TPAR list of the TPAR just created.
            xbrlFileController.gotoCounterpartyTPARList(tpar);
        }
        catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    protected TPAR generateNewCounterpartyTPARs(boolean amendall) throws Exception {
        // Collect the provisions whose Gross PSClassification is Taxable_Payments_Annual_Report_Gross
        // (debit amounts add to the gross amount) and whose Tax PSClassification is
        // Taxable_Payments_Annual_Report_GST (debit provision amounts add to the GST amount) or
        // Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN (credit provision amounts add to the tax withheld amount).
        // All counterparty TPARs generated here are grouped under one TPAR for the ledger period.
        //
        // For each transaction line in the period with a counterparty and one of these provisions:-
        //     1. Create a counterparty TPAR for the counterparty (once per counterparty) unless the line already
        //        has a counterparty TPARNumber and amendall is not set
        //     2. Mark it as an original or an amendment of an earlier counterparty TPAR
        //     3. Set the counterparty details, the TPARNumber and the summed gross, GST and tax amounts
        //
        BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
        // The ledger period from the business master file limits which transaction lines are read
        // and becomes the TPAR's start and end dates.
        if(bmf == null) {
            throw new Exception("Error, business master file is null");
        }
        LocalDate startDate = bmf.getLedgerStartDateAsDate();
        if(startDate == null) {
            throw new Exception("Error, ledger start date is null");
        }  
        LocalDate endDate = bmf.getLedgerEndDateAsDate();
        if(endDate == null) {
            throw new Exception("Error, ledger end date is null");
        }
        ZalrotroTrnXBRL provisionTrnXBRL = xbrlFileController.getZalrotroTrnXBRLProvision();
        Business b = provisionTrnXBRL.getBusiness();
        // A null or empty provision list stops generation before any TPAR is created.
        ArrayList<Transaction> pts = b.getTransactionArrayList();
        if((pts == null) || (pts.size() == 0)) {
            throw new Exception("Error, there are no provisions (taxes) set up");
        }
        // Then run through the provisions and get the identifiers for the gross, gst, tax and all tpar taxes
        HashSet<String> tpartaxes = new HashSet<String>();
        HashSet<String> tpargrosstaxes = new HashSet<String>();
        HashSet<String> tpargsttaxes = new HashSet<String>();
        HashSet<String> tpartaxtaxes = new HashSet<String>();
        HashSet<String> tparclasses = new HashSet<String>();
        tparclasses.add("Taxable_Payments_Annual_Report_Gross");
        tparclasses.add("Taxable_Payments_Annual_Report_GST");
        tparclasses.add("Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN");
        // We can do a fast match using the equals function, no need for compareIgnoreCase
        for(int i = 0; i < pts.size(); i++) {
            Transaction pt = pts.get(i);
            if(pt != null) {
                // The gross test is separate from the tax test, so one provision can count toward
                // gross and also toward GST or tax withheld.
                if((pt.getProvisionGrossPSClassification() != null) && 
                   (pt.getProvisionGrossPSClassification().equals("Taxable_Payments_Annual_Report_Gross"))) {
                    tpargrosstaxes.add(pt.getProvisionIdentifier());
                    tpartaxes.add(pt.getProvisionIdentifier());
                }
                // Because of the else, a provision's tax classification puts it in at most one of
                // the GST and tax-withheld sets.
                if((pt.getProvisionTaxPSClassification() != null) && 
                   (pt.getProvisionTaxPSClassification().equals("Taxable_Payments_Annual_Report_GST"))) {
                    tpargsttaxes.add(pt.getProvisionIdentifier());
                    tpartaxes.add(pt.getProvisionIdentifier());
                }
                else if((pt.getProvisionTaxPSClassification() != null) && 
                        (pt.getProvisionTaxPSClassification().equals("Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN"))) {
                    tpartaxtaxes.add(pt.getProvisionIdentifier());
                    tpartaxes.add(pt.getProvisionIdentifier());
                }
            }
        }
    
        // Then run through the transaction lines in the period that use these provisions,
        //  add the gross, GST or Tax amounts per counterparty
        //  then add these to a counterparty TPAR and save (with the TPAR created below)
        ArrayList<Transaction.TransactionTransactionLine> transactionTransactionLineArrayList = xbrlFileController.getCounterpartyTPARTransactionLines(startDate, endDate, tpartaxes);
        // An empty line list means there is nothing to report, so generation stops before a TPAR
        // is created.
        if(transactionTransactionLineArrayList.size() <= 0) {
            throw new Exception("Error, there are no TPARs generated");
        }
        
        // This mapping of original to new TPARs allows for working out if a counterparty should have an original or amendment TPAR
        // The key is either tpar_xxx or ci_xxx.  The value is tpar_xxx.
        // This mapping needs to be setup here so that original, mapped and chained correct.
        HashMap<String, String> origToNew = new HashMap<String, String>();
        ZalrotroTrnXBRL tparXBRL = xbrlFileController.getCounterpartyTPARTransactionList();
        ArrayList<Transaction> tparTransactions = tparXBRL.getTransactionArrayList();
        if(tparTransactions != null) {
            for(Transaction t: tparTransactions) {
                CounterpartyTPAR acTpar = t.getCounterpartyTPAR();
                if(acTpar != null) {
                    String mapTparNumber = acTpar.getCounterpartyTPARNumber();
                    String mapOrigTparNumber = acTpar.getOriginalCounterpartyTPARNumber();
                    if((mapTparNumber != null) && (! mapTparNumber.isEmpty()) && 
                       (mapOrigTparNumber != null) && (! mapOrigTparNumber.isEmpty())) {
                        origToNew.put("tpar_"+mapOrigTparNumber, "tpar_"+ mapTparNumber);
                    }
                }
            }
        }
        // All four maps are keyed by counterparty identifier: one new counterparty TPAR and one
        // running total of each kind per counterparty.
        HashMap<String, CounterpartyTPAR> newCounterpartyTPARNumber = new HashMap<String, CounterpartyTPAR>();
        HashMap<String, Double> totalGross = new HashMap<String, Double>();
        HashMap<String, Double> totalGST = new HashMap<String, Double>();
        HashMap<String, Double> totalTax = new HashMap<String, Double>();
        // The order here is important, we need to check whether this is an original or amendment first so that
        // we have information in the origToNew above
        for(Transaction.TransactionTransactionLine ttl: transactionTransactionLineArrayList) {
            String ci = ttl.getCounterpartyIdentifier();
            if((ci != null) && (! ci.isEmpty())) {
                String ctparNumber = ttl.getCounterpartyTPARNumber();
                if((ctparNumber != null) && (! ctparNumber.isEmpty())) {
                    origToNew.put("ci_"+ci, "tpar_"+ ctparNumber);
                }
            }
        }
        CounterpartyTPAR counterpartyTPAR;
        // Created on the first counterparty that needs a new counterparty TPAR, so a run that
        // creates none adds no TPAR and returns null.
        TPAR tpar = null;
        for(Transaction.TransactionTransactionLine ttl: transactionTransactionLineArrayList) {
            String ci = ttl.getCounterpartyIdentifier();
            if((ci != null) && (! ci.isEmpty())) {
                String ctparNumber = ttl.getCounterpartyTPARNumber();
                // Lines that are already numbered are skipped here unless amendall is set, but
                // their amounts are still added to the totals below.
                if((ctparNumber == null) || (ctparNumber.isEmpty()) || amendall) {
                    counterpartyTPAR = newCounterpartyTPARNumber.get(ci);
                    // At most one counterparty TPAR is created per counterparty in a run, however
                    // many of its lines qualify.
                    if(counterpartyTPAR == null) {
                        if(tpar == null) {
                            tpar = xbrlFileController.addTPAR();
                            // This is the ledger start date and end date
                            tpar.setTPARStartDate(DateTimeFormatter.ISO_DATE.format(startDate));
                            tpar.setTPAREndDate(DateTimeFormatter.ISO_DATE.format(endDate));
                            tpar.setTPARStatus("created");
                            ZoneId zoneIdUTC = ZoneId.of("UTC");
                            ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
                            // The creation time is taken in UTC and written without a zone; the
                            // list sort uses this value as its tie-break.
                            tpar.setTPARDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(now));
                            // The target financial year is the calendar year of the ledger end
                            // date.
                            tpar.setReportTargetFinancialYear(""+endDate.getYear());
                        }
                        counterpartyTPAR = xbrlFileController.addCounterpartyTPAR();
                        newCounterpartyTPARNumber.put(ci,  counterpartyTPAR);
                        // This is where we need to determine if this is an amended TPAR
                        String lastOrig = null;
                        // Follows links from the counterparty's ci_ entry to the end of the chain.
                        // Example: a line for counterparty C numbered 7 gives ci_C to tpar_7, and
                        // an existing TPAR 9 amending 7 gives tpar_7 to tpar_9; the loop visits
                        // tpar_7, then tpar_9, finds no further link and leaves lastOrig as
                        // tpar_9.
                        if(origToNew != null) {
                            String tmp = origToNew.get("ci_"+ ci);  // could be null
                            while(tmp != null) {
                                lastOrig = tmp;
                                tmp = origToNew.get(lastOrig);
                            }
                        }
                        if((lastOrig == null) || (lastOrig.isEmpty())) {
                            // Nothing in original ct, so its an original TPAR
                            counterpartyTPAR.setPayeeReportAmendmentIndicator("false");
                        }
                        else {
                            // substring(5) drops the five-character tpar_ prefix, so tpar_9 is
                            // stored as original number 9 and the new counterparty TPAR is flagged
                            // as an amendment of it.
                            counterpartyTPAR.setOriginalCounterpartyTPARNumber(lastOrig.substring(5));
                            counterpartyTPAR.setPayeeReportAmendmentIndicator("true");
                        }
                        
                        // Links this counterparty TPAR to the single TPAR of this run.
                        counterpartyTPAR.setTPARNumber(tpar.getTPARNumber());

                        // Payee details are copied from the counterparty record when one exists;
                        // email, phone and contact name are set only when non-empty, while name
                        // and address fields are copied as they are, nulls included.
                        Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
                        if(ct != null) {
                            Counterparty c = ct.getCounterparty();
                            if(c != null) {
                                counterpartyTPAR.setPayeeIdentifiersAustralianBusinessNumberIdentifier(c.getCounterpartyABN());
                                TFND0004PersonNameDetailsCurrent pn = c.getPersonNameDetailsCurrent();
                                if(pn != null) {
                                    counterpartyTPAR.setFamilyNameT(pn.getFamilyNameT());
                                    counterpartyTPAR.setGivenNameT(pn.getGivenNameT());
                                    counterpartyTPAR.setOtherGivenNameT(pn.getOtherGivenNameT());
                                }
                                counterpartyTPAR.setPayeeLegalOrganisationName(c.getCounterpartyLegalName());
                                counterpartyTPAR.setPayeeTradingOrganisationName(c.getCounterpartyTradingName());
                                Address addr = c.getCounterpartyAddress();
                                if(addr != null) {
                                    counterpartyTPAR.setAddressLine1T(addr.getAddressLine1());
                                    counterpartyTPAR.setAddressLine2T(addr.getAddressLine2());
                                    counterpartyTPAR.setAddressLocalityNameT(addr.getAddressLocality());
                                    counterpartyTPAR.setAddressStateOrTerritoryC(addr.getAddressState());
                                    counterpartyTPAR.setAddressPostcodeT(addr.getAddressPostcode());
                                    counterpartyTPAR.setAddressCountryC(addr.getAddressCountry());
                                }
                                String email = c.getCounterpartyEmailAddress();
                                if((email != null) && (! email.isEmpty())) {
                                    counterpartyTPAR.setPayeeElectronicContactElectronicMailAddressT(email);
                                }
                                String phone = c.getCounterpartyTelephone();
                                if((phone != null) && (! phone.isEmpty())) {
                                    counterpartyTPAR.setPayeeElectronicContactTelephoneMinimalN(phone);
                                }
                                String contact = c.getCounterpartyContactName();
                                if((contact != null) && (! contact.isEmpty())) {
                                    counterpartyTPAR.setPayeeElectronicContactContactName(contact);
                                }
                            }
                        }
                        // Payment type and supplier-statement flag are the same fixed values for
                        // every counterparty TPAR generated here.
                        counterpartyTPAR.setPayeePaymentType("P");
                        counterpartyTPAR.setPayeeStatementByASupplier("false");
                        
                    }
                    // Need to do this outside of the if new counterparty TPAR
                    ttl.setCounterpartyTPARNumber(counterpartyTPAR.getCounterpartyTPARNumber());
                }
                // Totals build up for every line with a counterparty, whether or not that line got
                // a new counterparty TPAR in this run.
                String pi = ttl.getProvisionIdentifier();
                if((pi != null) && (! pi.isEmpty())) {
                    // Gross adds the line's debit amount, GST adds its debit provision amount, and
                    // tax withheld adds its credit provision amount.
                    if(tpargrosstaxes.contains(pi)) {
                        // A null amount with no running total gives null, which leaves the map
                        // without an entry for that counterparty.
                        Double tot = addDouble(ttl.getDebitAmount(), totalGross.get(ci));
                        if(tot != null) {
                            totalGross.put(ci, tot);
                        }
                    }
                    if(tpargsttaxes.contains(pi)) {
                        Double tot = addDouble(ttl.getDebitProvisionAmount(), totalGST.get(ci));
                        if(tot != null) {
                            totalGST.put(ci, tot);
                        }
                    }
                    else if(tpartaxtaxes.contains(pi)) {
                        Double tot = addDouble(ttl.getCreditProvisionAmount(), totalTax.get(ci));
                        if(tot != null) {
                            totalTax.put(ci, tot);
                        }        
                    }
                }
            }
        }
        CounterpartyTPAR ct;
        Double d;
        // Totals are written only for counterparties that received a new counterparty TPAR in this
        // run; the others are skipped because ct is null.
        for(String ci: totalGross.keySet()) {
            ct = newCounterpartyTPARNumber.get(ci);
            d = totalGross.get(ci);
            if((d != null) && (ct != null)) {
                // intValue drops any fractional part before the total is stored as text, so a
                // total of 1234.75 is stored as 1234.
                ct.setPayeeIncomeBusinessPaymentGrossAmount(""+d.intValue());
            }
        }
        for(String ci: totalGST.keySet()) {
            ct = newCounterpartyTPARNumber.get(ci);
            d = totalGST.get(ci);
            if((d != null) && (ct != null)) {
                ct.setPayeeGoodsAndServicesTaxLiabilityAmount(""+d.intValue());
            }
        }
        for(String ci: totalTax.keySet()) {
            ct = newCounterpartyTPARNumber.get(ci);
            d = totalTax.get(ci);
            if((d != null) && (ct != null)) {
                ct.setPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount(""+d.intValue());
            }
        }
        // Saving happens only when a TPAR was created, and the TPAR is saved before its
        // counterparty TPARs.
        if(tpar != null) {
            xbrlFileController.saveTPAR(tpar);
            for(CounterpartyTPAR c: newCounterpartyTPARNumber.values()) {
                xbrlFileController.saveCounterpartyTPAR(c);
            }
        }
        return tpar;
    }

    /**
     * Sum that tolerates nulls: a null operand gives the other, and both null gives null; for
     * example addDouble(12.5, null) is 12.5 and addDouble(12.5, 7.5) is 20.0.
     */
    protected Double addDouble(Double d1, Double d2) {
        if(d2 == null) {
            return d1;
        }
        if(d1 == null) {
            return d2;
        }
        return d1 + d2;
    }
    
    /**
     * Builds a PDF of the current table rows: a title from the page heading, bold column headings,
     * then one line per transaction in the list's sorted order; expects setModel or refreshTable
     * to have loaded transactionObservableList first.
     */
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();

        gpw.addPDPage();
        // Columns 0 and 1 span the full 20 to 200 mm width for title text; columns 2 to 6 sit side
        // by side, each left edge being the previous left edge plus its width: 20+35=55, 55+35=90,
        // 90+35=125, 125+40=165, ending at 165+35=200.
        gpw.setColumns(7);
        gpw.setColumnLeftPosAndWidthMM(0, 20, 180);
        
        gpw.setColumnLeftPosAndWidthMM(1, 20, 180);
        
        gpw.setColumnLeftPosAndWidthMM(2, 20, 35);
        gpw.setColumnLeftPosAndWidthMM(3, 55, 35);
        gpw.setColumnLeftPosAndWidthMM(4, 90, 35);
        gpw.setColumnLeftPosAndWidthMM(5, 125, 40);
        gpw.setColumnLeftPosAndWidthMM(6, 165, 35);

        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        
        // The title keeps the on-screen heading's font size, converted for the PDF, while rows
        // below use the application's current font size.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10d);
        
        fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        drawPDFColumnHeadings(gpw);
        // The callback is registered only after the first page's headings are drawn, so each page
        // added afterwards gets its own headings from newPDFPageAdded.
        gpw.setAddPageCallback(this);
        for(Transaction t: transactionObservableList) {
            gpw.prepareString(2, t.getTPARReportTargetFinancialYear(), true, fontSize);
            gpw.prepareString(3, t.getTPARStartDate(), true, fontSize);
            gpw.prepareString(4, t.getTPAREndDate(), true, fontSize);
            gpw.prepareString(5, t.getTPARDateTime(), true, fontSize);
            gpw.prepareString(6, t.getTPARStatus(), true, fontSize);
            gpw.drawStrings(5d);
        }
        
        gpw.addFooter();
        
        return gpw;
    }

    /**
     * Sets the five table columns to bold, draws the header texts taken from the FXML columns,
     * then restores the light font so rows drawn after it keep the body font.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        gpw.prepareString(2, ReportTargetFinancialYear.getText(), true, fontSize);
        gpw.prepareString(3, TPARStartDateAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(4, TPAREndDateAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(5, TPARDateTime.getText(), true, fontSize);
        gpw.prepareString(6, TPARStatus.getText(), true, fontSize);
        gpw.drawStrings(5d);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
    }

    /**
     * Page callback from the PDF wrapper: repeats the column headings on each new page.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }
}
