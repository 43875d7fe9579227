/*
 * Lists the business's super contribution batches in a JavaFX table and builds a new batch from
 * payroll transaction lines for a chosen period. setModel fills the table, sorted by end date, and
 * proposes the next period's start, end and payment dates. generateSuperContribution then sorts
 * the superannuation provisions by classification and gets the matching lines through the
 * application controller. It creates one counterparty contribution per employee, with fund payee
 * and member details, totals the amounts per category and saves the result. Double-clicking a row
 * opens its counterparty contributions, and selected rows that are not lodged can be deleted,
 * after which the table is reloaded. The same sorted list drives the PDF export, which draws the
 * column headings again whenever the wrapper reports a new page.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.CounterpartySuperDetails;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.PaymentInstruction;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionMemberContribution;
import au.com.zalrotro.trn.SuperContributionMemberDetails;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.trn.TFND0004PersonNameDetailsCurrent;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionPaySlipDetail;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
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
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

/**
 * Implements the new-page callback so that buildPDF can register itself with the PDF wrapper and
 * have the column headings repeated on every page added while rows are drawn.
 */
public class SuperContributionListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {

    /**
     * Rows are Transaction objects. Selection is set to multiple in initialize so that several
     * contributions can be deleted at once.
     */
    @FXML
    private TableView superContributionTable;

    /**
     * Shows the message of any failure caught by the handlers below. setModel clears it each time
     * a model is loaded.
     */
    @FXML
    private Label error_message;

    /**
     * buildPDF copies its text and font size into the PDF page heading.
     */
    @FXML
    private Label page_heading;

    /**
     * Holds the period start that setModel proposes; the generator reads it, and an empty value
     * stops generation with an error.
     */
    @FXML
    protected ZalrotroLabelDate       startLabelDate;

    /**
     * Holds the period end that setModel proposes; the generator reads it, and an empty value
     * stops generation before anything is added.
     */
    @FXML
    protected ZalrotroLabelDate       endLabelDate;

    /**
     * setModel and each table reload set it to true. generateSuperContribution passes true to the
     * generator whenever its element value is not null, which also brings lines already linked to
     * an earlier contribution into the new batch.
     */
    @FXML
    protected ZalrotroLabelCheckbox   amendall;

    /**
     * Defaults to today in setModel when it is empty. Its element value is copied as text as the
     * payment date of every fund payee created in a run.
     */
    @FXML
    protected ZalrotroLabelDate       paymentDate;

    /**
     * The cell factory in initialize formats this column's LocalDate values; its header text also
     * heads the matching PDF column.
     */
    @FXML
    private TableColumn SuperContributionStartDateAsDateColumn;

    /**
     * Rendered the same way as the start date column; its header text heads the end date column of
     * the PDF.
     */
    @FXML
    private TableColumn SuperContributionEndDateAsDateColumn;

    /**
     * Only its header text is used in this class, as a PDF column heading.
     */
    @FXML
    private TableColumn SuperContributionDateTime;

    /**
     * Only its header text is used in this class, as the last PDF column heading.
     */
    @FXML
    private TableColumn SuperContributionStatus;

    /**
     * Application controller through which every read, add, save, delete and page change in this
     * class goes.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * The model last passed to setModel or read back by refreshTable;
     * setSuperContributionObservableList takes the business from it.
     */
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    /**
     * Wraps the business's sorted transaction list. The table, the end date scan in setModel and
     * the PDF rows all share it; it stays null until a model with a business has been loaded.
     */
    private ObservableList<Transaction> transactionObservableList;
    /**
     * Day, short month name and four-digit year; the month text follows the default locale.
     */
    private String pattern = "dd MMM yyyy";
    private DateTimeFormatter displayDateFormatter;
    protected DecimalFormat amountFormat;

    /**
     * Builds the date and amount formatters once, so every cell and every generated amount uses
     * the same format.
     */
    public SuperContributionListController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
        this.displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
        // Always exactly two decimals and no grouping: 1234.5 becomes 1234.50 and 10 becomes
        // 10.00.
        this.amountFormat = new DecimalFormat("0.00");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so a third decimal of 5 rounds away
        // from zero, applied to the double's binary value.
        this.amountFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Called by the FXML loader after the annotated fields are injected; sets up row clicks, date
     * cell rendering and multiple selection.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // double click opens the counterparty super contribution list
        superContributionTable.setRowFactory(tv -> {
            // Each row gets its own click handler, which reads the item the row shows at click
            // time, because rows are reused for different items as the table scrolls.
            TableRow<Transaction> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // The empty check skips the filler rows below the data, which have no item.
                if (event.getClickCount() == 2 && (! row.isEmpty())) {
                    Transaction transaction = row.getItem();
                    if(transaction != null) {
                        SuperContribution superContribution = transaction.getSuperContribution();
                        if(superContribution != null) {
                            try {
                                xbrlFileController.gotoCounterpartySuperContributionList(superContribution);
                            } catch (Exception e) {
                                e.printStackTrace();
                                error_message.setText("Error, could not go to counterparty super contribution edit page.");
                            }
                        }
                        else {
                            // Reached for rows whose transaction carries no super contribution,
                            // which the sort places first in the table.
                            error_message.setText("Error, could not get counterparty super contribution.");
                        }
                    }
                    else {
                        error_message.setText("Error, could not get counterparty super contribution transaction.");
                    }
                }
            });
            return row ;
        });

        // Cells are reused as the table scrolls, so updateItem must clear the text for empty rows
        // and null dates, or a previous row's date would stay visible.
        SuperContributionStartDateAsDateColumn.setCellFactory( new Callback<TableColumn<Transaction,LocalDate>,TableCell<Transaction,LocalDate>>()
        {
            @Override
            public TableCell  call( final TableColumn<Transaction,LocalDate> param )
            {
                final TableCell<Transaction,LocalDate> cell = new TableCell<Transaction,LocalDate>()
                {
                    @Override
                    public void updateItem(LocalDate item, boolean empty )
                    {
                        super.updateItem( item, empty );
                        // The cells never show a graphic, only the formatted text.
                        this.setGraphic( null );
                        if( empty )
                        {
                            this.setText( null );
                        }
                        else if( item == null )
                        {
                            this.setText( null );
                        }
                        else
                        {
                            // For example, the last day of March shows as 31 Mar followed by the
                            // four-digit year.
                            this.setText(    displayDateFormatter.format(item) );
                        }
                    }
                };
                return cell;
            }
        } );

        // Same rendering as the start date column, applied to the end date values.
        SuperContributionEndDateAsDateColumn.setCellFactory( new Callback<TableColumn<Transaction,LocalDate>,TableCell<Transaction,LocalDate>>()
        {
            @Override
            public TableCell call( final TableColumn<Transaction,LocalDate> param )
            {
                final TableCell<Transaction,LocalDate> cell = new TableCell<Transaction,LocalDate>()
                {
                    @Override
                    public void updateItem(LocalDate item, boolean empty )
                    {
                        super.updateItem( item, empty );
                        this.setGraphic( null );
                        if( empty )
                        {
                            this.setText( null );
                        }
                        else if( item == null )
                        {
                            this.setText( null );
                        }
                        else
                        {
                            this.setText(    displayDateFormatter.format(item) );
                        }
                    }
                };
                return cell;
            }
        } );

        // Multiple selection lets deleteSuperContributions act on several rows in one call.
        superContributionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    /**
     * Loads the model, then proposes the next period from the latest end date in the table. The
     * list must be filled first because the scan below reads transactionObservableList. With a
     * null model, any list from an earlier call is scanned again.
     */
    public void setModel(ZalrotroTrnXBRL gtrnXBRL) throws Exception {
        zalrotroTrnXBRL = gtrnXBRL;
        error_message.setText(null);

        if(gtrnXBRL != null) {
            setSuperContributionObservableList();
        }

        // set amend all to true as default
        // default payment date to today if not set
        amendall.setZalrotroElementValue("true");
        // A payment date already entered is left as it is; only a null or empty one is replaced
        // with today.
        String adate = paymentDate.getZalrotroElementValue();
        if(adate == null || adate.isEmpty()) {
            paymentDate.setLocalDate(LocalDate.now());
        }

        // find the latest super contribution end date
        LocalDate lastDate = null;

        // Rows with no end date are skipped, and the loop keeps the largest date, so the proposed
        // period starts right after the latest one on file.
        if(transactionObservableList != null && ! transactionObservableList.isEmpty()) {
            for (Transaction t : transactionObservableList) {
                LocalDate tdate = t.getSuperContributionEndDateAsDate();
                if ((lastDate == null && tdate != null) ||
                        lastDate != null && tdate != null && lastDate.isBefore(tdate)) {
                    // set max date
                    lastDate = tdate;
                }
            }
        }

        if(lastDate == null) {
            // day before the start of the current quarter
            LocalDate today = LocalDate.now();
            // Integer division maps a month to the first month of its quarter: month 5 gives
            // (4/3)*3+1 = 4, and month 12 gives (11/3)*3+1 = 10.
            int lastMonth = (today.getMonthValue() - 1) / 3 * 3 + 1;
            lastDate = LocalDate.of(today.getYear(), lastMonth, 1);
            // Going back one day makes the start, which is computed below as lastDate plus one,
            // the first day of the current quarter, just as if a previous period had ended there.
            lastDate = lastDate.minusDays(1);
        }

        // add a day > current main start
        LocalDate start = lastDate.plusDays(1);

        // set start date
        startLabelDate.setLocalDate(start);

        // set end date one quarter or one month after start date
        int month = start.getMonthValue();
        LocalDate enddate = null;
        // A start in a quarter's first month runs to the end of that quarter: a start in month 4
        // gives the first of month 7 less one day, the last day of June. The start's day is kept,
        // so a start on the 21st of month 1 still ends on the last day of March.
        if(month == 1 || month == 4 || month == 7) {
            enddate = LocalDate.of(start.getYear(), month + 3, 1);
        }
        else if(month == 10 || month == 12) {
            // Month 12 goes with month 10 because month + 1 would be 13, which LocalDate.of
            // rejects. Both end on the last day of December, a full quarter from month 10 but one
            // month from month 12.
            enddate = LocalDate.of(start.getYear() + 1, 1, 1);
        }
        else {
            // Other months get one month: a start in month 2 gives the first of month 3 less one
            // day, the last day of February in both leap and common years.
            enddate = LocalDate.of(start.getYear(), month + 1, 1);
        }
        // Subtracting a day turns the exclusive first-of-month bound into the inclusive last day
        // of the period.
        enddate = enddate.minusDays(1);
        endLabelDate.setLocalDate(enddate);
    }

    /**
     * Sorts the business's transactions and shows them in the table. When the model has no
     * business it returns at once, leaving the table and the list unchanged.
     */
    private void setSuperContributionObservableList() {
        Business business = zalrotroTrnXBRL.getBusiness();
        if(business == null) {
            return;
        }
        ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();

        // Sorts the returned list in place, so any other holder of that same list object also sees
        // the new order.
        transactionArrayList.sort(
                new Comparator<Transaction>() {
                    @Override
                    public int compare(Transaction t1, Transaction t2) {
                        SuperContribution a1 = t1.getSuperContribution();
                        SuperContribution a2 = t2.getSuperContribution();

                        // Transactions without a super contribution sort first, so the real
                        // batches follow in ascending order of end date.
                        if(a1 == null && a2 != null) {
                            return -1;
                        }
                        if(a2 == null && a1 != null) {
                            return 1;
                        }
                        if(a2 == null && a1 == null) {
                            return 0;
                        }

                        // sort by end date, then date time
                        String endDate1 = a1.getSuperContributionEndDate();
                        String endDate2 = a2.getSuperContributionEndDate();
                        // A missing or empty end date sorts before a present one. End dates are
                        // compared as text, which follows date order for the yyyy-MM-dd form that
                        // the generator writes.
                        if(((endDate1 == null || endDate1.isEmpty()) && (endDate2 != null && ! endDate2.isEmpty())))
                            return (-1);
                        if(((endDate2 == null || endDate2.isEmpty()) && (endDate1 != null && ! endDate1.isEmpty())))
                            return (1);

                        if (endDate1 != null && endDate2 != null) {
                            int res = endDate1.compareToIgnoreCase(endDate2);
                            if (res != 0)
                                return res;
                        }

                        // Ties on the end date fall back to the creation date time, also compared
                        // as text; ISO local date time strings order chronologically.
                        String id1 = a1.getSuperContributionDateTime();
                        String id2 = a2.getSuperContributionDateTime();
                        if(((id1 == null || id1.isEmpty()) && (id2 != null && ! id2.isEmpty())))
                            return (-1);
                        if(((id2 == null || id2.isEmpty()) && (id1 != null && ! id1.isEmpty())))
                            return (1);

                        if(id1 != null && id2 != null) {
                            int res = id1.compareTo(id2);
                            if (res != 0)
                                return res;
                        }

                        // Pairs that are equal on both keys, or have both values missing, keep
                        // their relative order, because List.sort is stable.
                        return (0);
                    }
                });

        // FXCollections.observableList wraps the sorted list without copying it, so the table and
        // the business share the same elements.
        transactionObservableList = FXCollections.observableList(transactionArrayList);

        superContributionTable.setItems(transactionObservableList);
        // refresh redraws the visible cells, so rows whose contents changed without a change to
        // the list still show current values.
        superContributionTable.refresh();

        // Reset here too, so every reload of the table turns amend all back on.
        amendall.setZalrotroElementValue("true");
    }

    /**
     * Called after a successful delete. Unlike setModel, it leaves the proposed start, end and
     * payment dates as they are.
     */
    public void refreshTable() {
        // The list is a copy of the business file's contributions: read it again after a delete.
        zalrotroTrnXBRL = xbrlFileController.getSuperContributionTransactionList();
        setSuperContributionObservableList();
        // A second redraw after the one in setSuperContributionObservableList. When the reloaded
        // model has no business, that method returns early and only this redraw runs.
        superContributionTable.refresh();
    }

    /**
     * Deletes every selected batch unless any of them is lodged. Every failure ends in the catch,
     * which shows the message both on the page and in the status bar.
     */
    @javafx.fxml.FXML
    protected void deleteSuperContributions() {
        try {
            // The selection list is live; it is passed unchanged to the application controller for
            // the delete.
            ObservableList<Transaction> scs = superContributionTable.getSelectionModel().getSelectedItems();
            if(scs.size() == 0) {
                throw new Exception("Error, no super contributions selected to delete");
            }

            // check for lodged status (can't delete)
            for(Transaction t: scs) {
                // Every row is checked before anything is deleted, so one lodged contribution
                // blocks the whole selection instead of leaving a partial delete.
                String status = t.getSuperContributionStatus();
                if(status != null && status.equals("lodge_complete")) {
                    throw new Exception("Super contribution is lodged, cannot delete");
                }
            }

            // call main application delete
            xbrlFileController.deleteSelectedSuperContributionTransactions(scs);

            // reset items
            refreshTable();
        }
        catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Builds a new batch and opens its counterparty contribution list. A null result, meaning no
     * line needed a new contribution, is reported as an error.
     */
    @javafx.fxml.FXML
    protected void generateSuperContribution() {
        try {
            // generate
            SuperContribution sc = generateNewCounterpartySuperContributions(amendall.getZalrotroElementValue() != null);
            if(sc == null) {
                throw new Exception("Error, no Super Contributions generated");
            }

            // switch to counterparty contribution list
            xbrlFileController.gotoCounterpartySuperContributionList(sc);
        }
        catch(Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Creates one SuperContribution for the chosen period, one CounterpartySuperContribution per
     * employee found in the matching lines and one payee per super fund, then fills in the amounts
     * and pay period dates and saves them. Returns null without saving when no line needs a new
     * contribution. An exception part way through skips the save step, so nothing added earlier in
     * the run is saved by this method.
     */
    protected SuperContribution generateNewCounterpartySuperContributions(boolean amendall) throws Exception {
        BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
        if(bmf == null) {
            throw new Exception("Error, business master file is null");
        }

        // which start and end dates
        LocalDate startDate = startLabelDate.getLocalDate();
        // Both dates come from the page fields, filled in by setModel or edited by the user;
        // either one empty stops the run before anything is added.
        if(startDate == null) {
            throw new Exception("Error, start date is null");
        }

        LocalDate endDate = endLabelDate.getLocalDate();
        if(endDate == null) {
            throw new Exception("Error, end date is null");
        }

        // get provisions
        ZalrotroTrnXBRL    provisionTrnXBRL = xbrlFileController.getZalrotroTrnXBRLProvision();
        // Provisions are tax definitions; each one's classification decides which member
        // contribution field its amounts go to.
        Business         b = provisionTrnXBRL.getBusiness();
        ArrayList<Transaction> pts = b.getTransactionArrayList();
        // An empty or missing provision list stops the run before any line is fetched.
        if(pts == null || pts.size() <= 0) {
            throw new Exception("Error, there are no provisions (taxes) set up");
        }

        // collect the super provisions by classification
        HashSet<String> sctaxes = new HashSet<String>();
        // sctaxes is the union of all super provision identifiers and filters the lines; the eight
        // category sets then send each line's amount to exactly one total.
        HashSet<String> taxesSGC = new HashSet<String>();
        HashSet<String> taxesAward = new HashSet<String>();
        HashSet<String> taxesSac = new HashSet<String>();
        HashSet<String> taxesAdd = new HashSet<String>();
        HashSet<String> taxesPers = new HashSet<String>();
        HashSet<String> taxesSpouse = new HashSet<String>();
        HashSet<String> taxesChild = new HashSet<String>();
        HashSet<String> taxesOther = new HashSet<String>();

        ArrayList<String> scclasses = new ArrayList<String>();
        scclasses.add("Superannuation_SGC_Contributions");
        scclasses.add("Superannuation_Award_Contributions");
        scclasses.add("Superannuation_Additional_Employer_Contributions");
        scclasses.add("Superannuation_Voluntary_Employer_Contributions");
        scclasses.add("Superannuation_Employee_Personal_Contribution");
        scclasses.add("Superannuation_Employee_Spouse_Contribution");
        scclasses.add("Superannuation_Employee_Child_Contribution");
        scclasses.add("Superannuation_Employee_Other_Contribution");

        // Each provision lands in at most one set, by exact and case-sensitive match on its
        // classification; other classifications are ignored.
        for(int i=0; i < pts.size(); i++) {
            Transaction pt = pts.get(i);
            if(pt != null) {
                String psc = pt.getProvisionTaxPSClassification();
                if(psc != null) {
                    if(psc.equals("Superannuation_SGC_Contributions")) {
                        taxesSGC.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Award_Contributions")) {
                        taxesAward.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Additional_Employer_Contributions")) {
                        taxesSac.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Voluntary_Employer_Contributions")) {
                        taxesAdd.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Employee_Personal_Contribution")) {
                        taxesPers.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Employee_Spouse_Contribution")) {
                        taxesSpouse.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Employee_Child_Contribution")) {
                        taxesChild.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                    else if(psc.equals("Superannuation_Employee_Other_Contribution")) {
                        taxesOther.add(pt.getProvisionIdentifier());
                        sctaxes.add(pt.getProvisionIdentifier());
                    }
                }
            }
        }

        // find transaction lines related to super contributions
        ArrayList<Transaction.TransactionTransactionLine> transactionTransactionLineArrayList =
                xbrlFileController.getCounterpartySuperContributionTransactionLines(startDate, endDate, sctaxes);
        // Lines are requested for the chosen period and the super provision identifiers; an empty
        // result ends the run with an error before any object is added.
        if(transactionTransactionLineArrayList.size() <= 0) {
            throw new Exception("Error, there are no Super contributions generated");
        }

        // One map holds two kinds of key. sc_ plus an original contribution identifier maps to sc_
        // plus the identifier of the contribution that amended it, and ci_ plus a counterparty
        // identifier maps to the contribution its lines already link to. The prefixes keep the two
        // sets of identifiers from colliding.
        HashMap<String, String> origToNew = new HashMap<String,String>();
        ZalrotroTrnXBRL scXBRL = xbrlFileController.getCounterpartySuperContributionTransactionList();
        ArrayList<Transaction> scTransactions = scXBRL.getTransactionArrayList();
        if(scTransactions != null) {
            for (Transaction t : scTransactions) {
                CounterpartySuperContribution acSuper = t.getCounterpartySuperContribution();
                if (acSuper != null) {
                    String mapCSCIdentifier = acSuper.getCounterpartySuperContributionIdentifier();
                    String mapOrigCSCIdentifier = acSuper.getOriginalCounterpartySuperContributionIdentifier();
                    if (mapCSCIdentifier != null && ! mapCSCIdentifier.isEmpty() &&
                            mapOrigCSCIdentifier != null && ! mapOrigCSCIdentifier.isEmpty()) {
                        // Only records that name an original, that is amendments, add a link to
                        // the chain.
                        origToNew.put("sc_" + mapOrigCSCIdentifier, "sc_" + mapCSCIdentifier);
                    }
                }
            }
        }

        // start to put in some super contribution payees and counterparty super contributions
        HashMap<String, SuperContributionPayee> newSuperContributionPayees = new HashMap<String, SuperContributionPayee>();
        HashMap<String, CounterpartySuperContribution> newCounterpartySuperContributions = new HashMap<String, CounterpartySuperContribution>();
        // Per counterparty, these hold the earliest pay slip start and the latest pay slip end
        // found across all matching lines.
        HashMap<String, LocalDate> startDates = new HashMap<String, LocalDate>();
        HashMap<String, LocalDate> endDates = new HashMap<String, LocalDate>();

        // store amounts here
        HashMap<String,Double> totalSGC = new HashMap<String, Double>();
        // Running totals per counterparty, one map for each category set built above.
        HashMap<String,Double> totalAward = new HashMap<String, Double>();
        HashMap<String,Double> totalSac = new HashMap<String, Double>();
        HashMap<String,Double> totalAdd = new HashMap<String, Double>();
        HashMap<String,Double> totalPers = new HashMap<String, Double>();
        HashMap<String,Double> totalSpouse = new HashMap<String, Double>();
        HashMap<String,Double> totalChild = new HashMap<String, Double>();
        HashMap<String,Double> totalOther = new HashMap<String, Double>();

        // collect existing contribution links and pay period dates per counterparty
        for(Transaction.TransactionTransactionLine ttl: transactionTransactionLineArrayList) {
            // each transaction line
            String ci = ttl.getCounterpartyIdentifier();
            // Lines without a counterparty are ignored here and in the main loop below.
            if(ci != null && ! ci.isEmpty()) {
                // check for a pre-existing counterparty super contribution
                String cscIdentifier = ttl.getCounterpartySuperContributionIdentifier();
                if(cscIdentifier != null && ! cscIdentifier.isEmpty()) {
                    // When several lines of one counterparty carry a link, the last one read is
                    // kept; it becomes the start of the amendment chain below.
                    origToNew.put("ci_" + ci, "sc_" + cscIdentifier);
                }

                TransactionPaySlipDetail psd = ttl.getTransactionPaySlipDetail();
                if(psd != null) {
                    // set start dates
                    LocalDate paySlipStartDate = psd.getTransactionPaySlipStartDateAsDate();
                    if(paySlipStartDate != null) {
                        LocalDate lastStartDate = startDates.get(ci);
                        // Keeps the earliest start date: a stored date later than this pay slip's
                        // start is replaced.
                        if(lastStartDate == null || lastStartDate.compareTo(paySlipStartDate) > 0) {
                            startDates.put(ci, paySlipStartDate);
                        }
                    }

                    // set end dates
                    LocalDate paySlipEndDate = psd.getTransactionPaySlipEndDateAsDate();
                    if(paySlipEndDate != null) {
                        LocalDate lastEndDate = endDates.get(ci);
                        // Keeps the latest end date. Dates are collected from every line, linked
                        // or not and whatever amendall says, but are applied only to
                        // counterparties that get a new contribution.
                        if(lastEndDate == null || lastEndDate.compareTo(paySlipEndDate) < 0) {
                            endDates.put(ci, paySlipEndDate);
                        }
                    }
                }
            }
        }


        // Set as soon as any line receives a new link, so the transaction list is saved only when
        // it has changed.
        boolean dotrnsave = false;
        // Created lazily for the first line that needs a contribution, so a run where every line
        // is already linked and amendall is false adds nothing and returns null.
        SuperContribution sc = null;

        for(Transaction.TransactionTransactionLine ttl: transactionTransactionLineArrayList) {
            // each transaction line
            String ci = ttl.getCounterpartyIdentifier();
            if (ci != null && !ci.isEmpty()) {
                // check for a pre-existing counterparty super contribution
                String trnCscIdentifier = ttl.getCounterpartySuperContributionIdentifier();
                // A line takes part when it has no contribution yet, or when amendall brings lines
                // that are already linked into the new batch as amendments.
                if(trnCscIdentifier == null || trnCscIdentifier.isEmpty() || amendall) {

                    // get counterparty super contribution for counterparty identifier
                    CounterpartySuperContribution csc = newCounterpartySuperContributions.get(ci);
                    // One counterparty contribution per employee; it is reused for the rest of
                    // that employee's lines, so each employee's details are filled in only once.
                    if(csc == null) {
                        if(sc == null) {
                            // add super contribution
                            sc = xbrlFileController.addSuperContribution();

                            // update start and end dates
                            sc.setSuperContributionStartDate(DateTimeFormatter.ISO_DATE.format(startDate));
                            // ISO_DATE on a LocalDate writes yyyy-MM-dd, the form that the list
                            // sort compares as text.
                            sc.setSuperContributionEndDate(DateTimeFormatter.ISO_DATE.format(endDate));

                            // set submit status
                            sc.setSuperContributionStatus("created");

                            // set date time (UTC)
                            ZoneId zoneIdUTC = ZoneId.of("UTC");
                            ZonedDateTime now = ZonedDateTime.now(zoneIdUTC);
                            // ISO_LOCAL_DATE_TIME leaves out the zone, so the stored text is the
                            // UTC clock time with no offset attached.
                            sc.setSuperContributionDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(now));
                        }

                        // Added to the map straight away so that the employee's later lines find
                        // and reuse it.
                        csc = xbrlFileController.addCounterpartySuperContribution();
                        newCounterpartySuperContributions.put(ci, csc);

                        // follow the chain of amendments to the latest one
                        String lastOrig = null;
                        if(origToNew != null) {
                            String tmp = origToNew.get("ci_" + ci);
                            // Example: the lines of counterparty E link to A, A was amended by B,
                            // and B by C. tmp goes sc_A, sc_B, sc_C and then null, which leaves
                            // lastOrig at sc_C. With no ci_ entry, lastOrig stays null and no
                            // original is set.
                            while(tmp != null) {
                                lastOrig = tmp;
                                tmp = origToNew.get(lastOrig);
                            }
                        }

                        // set original counterparty super contribution id, without the "sc_" prefix
                        if(lastOrig != null && ! lastOrig.isEmpty()) {
                            csc.setOriginalCounterpartySuperContributionIdentifier(lastOrig.substring(3));
                        }

                        // set super contribution id
                        csc.setSuperContributionIdentifier(sc.getSuperContributionIdentifier());

                        // get counterparty via transaction
                        Transaction ct =  xbrlFileController.getCounterpartyTransaction(ci);
                        // The employee's details come from its counterparty transaction. A missing
                        // employee, missing super details or missing fund identifier ends the
                        // whole run, naming the employee where the name is known.
                        if (ct == null) {
                            throw new Exception("Error, counterparty transaction not found for employee");
                        }
                        // The employee's super details name the fund's counterparty identifier,
                        // which selects or creates the payee below.
                        Counterparty c = ct.getCounterparty();
                        if (c == null) {
                            throw new Exception("Error, counterparty not found for employee");
                        } else {
                            // get super product identifier
                            CounterpartySuperDetails csd = c.getCounterpartySuperDetails();
                            if (csd == null) {
                                throw new Exception("Error, counterparty super details not found for employee, " + c.getCounterpartyLegalName());
                            }
                            // This identifier is the payee key, so every employee in the same fund
                            // shares one payee.
                            String payeeCi = csd.getSuperProductCounterparty();
                            if (payeeCi == null || payeeCi.isEmpty()) {
                                throw new Exception("Error, counterparty super fund counterparty identifier not found for employee, " + c.getCounterpartyLegalName());
                            }

                            // see if we can find the super fund counterparty and store in payee list
                            SuperContributionPayee sfp = newSuperContributionPayees.get(payeeCi);
                            // The first employee of a fund creates its payee; later employees of
                            // the same fund reuse the stored one.
                            if (sfp == null) {
                                Transaction superFundC = xbrlFileController.getCounterpartyTransaction(payeeCi);
                                if (superFundC == null) {
                                    throw new Exception("Error, counterparty super fund counterparty not found for employee, " + c.getCounterpartyLegalName());
                                } else {
                                    // start to work on super fund payee
                                    sfp = xbrlFileController.addSuperContributionPayee();

                                    // copy super fund details
                                    sfp.setSuperContributionPayeeABN(superFundC.getCounterpartyABN());
                                    // Fund details are copied as text from the fund counterparty
                                    // without any check or reformatting.
                                    sfp.setSuperContributionPayeeESA(superFundC.getCounterpartySuperProductESA());
                                    sfp.setSuperContributionPayeeOrganisationName(superFundC.getCounterpartyLegalName());
                                    sfp.setSuperContributionPayeeUSI(superFundC.getCounterpartySuperProductUSI());
                                    sfp.setSuperContributionPayeeEmployerIdentifier(superFundC.getCounterpartySuperProductEmployerIdentifier());

                                    // payment instructions
                                    PaymentInstruction sfppi = superFundC.getCounterpartySuperProductPaymentInstruction();
                                    // The payee gets a payment instruction only when the fund has
                                    // one, and every field of it is copied across.
                                    if (sfppi != null) {
                                        PaymentInstruction pi = sfp.getOrAddSuperContributionPayeePaymentInstruction();
                                        pi.setBPayBillerCode(sfppi.getBPayBillerCode());
                                        pi.setBPayCustomerReferenceNumber(sfppi.getBPayCustomerReferenceNumber());
                                        pi.setPaymentMethod(sfppi.getPaymentMethod());
                                        pi.setPaymentReference(sfppi.getPaymentReference());
                                        pi.setBSBNumber(sfppi.getBSBNumber());
                                        pi.setBankAccountNumber(sfppi.getBankAccountNumber());
                                        pi.setBankAccountName(sfppi.getBankAccountName());
                                    }

                                    // payment dates, not in list ...
                                    sfp.setSuperContributionPaymentDate(paymentDate.getZalrotroElementValue());

                                    // store and reuse
                                    newSuperContributionPayees.put(payeeCi, sfp);
                                }
                            }
                            if (sfp == null) {
                                throw new Exception("Error, unable to create super fund payee for employee, " + c.getCounterpartyLegalName());
                            }

                            // link the payee
                            csc.setSuperContributionPayeeIdentifier(sfp.getSuperContributionPayeeIdentifier());

                            // add super contribution member details
                            SuperContributionMemberDetails md = csc.getOrAddSuperContributionMemberDetails();
                            // getOrAdd returns the existing member details or creates them, so one
                            // set of details is filled in for each employee.
                            if (md == null) {
                                throw new Exception("Error, unable to create super fund member details for employee, " + c.getCounterpartyLegalName());
                            }

                            // tfnd0004
                            SBRDocumentTFND0004 tfnd = c.getLatestSBRDocumentTFND0004();
                            // The latest TFN declaration supplies the birth date, TFN, name and
                            // address; without one, these member fields are left unset.
                            if (tfnd != null) {
                                // dob
                                md.setSuperContributionMemberDOB(tfnd.getPayeeBirthDate());
                                // tfn
                                md.setSuperContributionMemberTFN(tfnd.getTaxFileNumberId());
                                // namedet
                                TFND0004PersonNameDetailsCurrent namedet = md.getOrAddSuperContributionMemberNameDetails();
                                if (namedet != null) {
                                    namedet.setFamilyNameT(tfnd.getFamilyNameT());
                                    namedet.setGivenNameT(tfnd.getGivenNameT());
                                    namedet.setOtherGivenNameT(tfnd.getOtherGivenNameT());
                                }
                                // addr
                                TFND0004AddressDetailsBusiness addr = md.getOrAddSuperContributionMemberAddress();
                                addr.setLine1T(tfnd.getLine1T());
                                addr.setLine2T(tfnd.getLine2T());
                                addr.setLocalityNameT(tfnd.getLocalityNameT());
                                addr.setPostcodeT(tfnd.getPostcodeT());
                                addr.setStateOrTerritoryC(tfnd.getStateOrTerritoryC());
                                String tmp = tfnd.getCountryC();
                                // The country is written only when present, so an empty value does
                                // not replace one the address already holds.
                                if (tmp != null && !tmp.isEmpty()) {
                                    addr.setCountryC(tmp);
                                }
                            }

                            // set email address
                            md.setSuperContributionMemberEmail(c.getCounterpartyEmailAddress());

                            // set termination date if any
                            String tmp = c.getCounterpartyEndDate();
                            // Only a non-empty counterparty end date is written as the employment
                            // end date.
                            if (tmp != null && !tmp.isEmpty()) {
                                md.setSuperContributionMemberEmploymentEndDate(tmp);
                            }

                            // any required extra fields
                            md.setSuperContributionMemberSexCode("0");
                            // Phone numbers are copied as they are, including null values.
                            md.setSuperContributionMemberTelephoneLandline(c.getCounterpartyTelephone());
                            md.setSuperContributionMemberTelephoneMobile(c.getCounterpartyMobile());

                            // The member identifier is the counterparty's member number.
                            md.setSuperContributionMemberIdentifier(c.getCounterpartyMemberNumber());
                        }
                    }

                    // update transaction contribution if necessary
                    if(trnCscIdentifier == null || trnCscIdentifier.isEmpty()) {
                        // Only unlinked lines receive the new contribution's identifier. With
                        // amendall, lines that are already linked keep their old link, while their
                        // amounts still go into the new batch.
                        dotrnsave = true;
                        ttl.setCounterpartySuperContributionIdentifier(csc.getCounterpartySuperContributionIdentifier());
                    }
                }

                // accumulate amounts for counterparty id ...
                if (trnCscIdentifier != null && !trnCscIdentifier.isEmpty() && !amendall) {
                    // This test is the exact complement of the participation test above, so
                    // amounts are summed only from lines handled in this run.
                    continue;
                }
                // Lines without a provision identifier add nothing to any total.
                String pi = ttl.getProvisionIdentifier();
                if (pi == null || pi.isEmpty()) {
                    continue;
                }

                // add each counterparty provision type to collection
                if (taxesSGC.contains(pi)) {
                    // Example: two SGC lines for counterparty E with credit amounts 100.0 and 50.5
                    // leave totalSGC at 150.5 for E; a null amount leaves the total unchanged.
                    totalSGC.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalSGC.get(ci)));
                }
                else if (taxesAward.contains(pi)) {
                    totalAward.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalAward.get(ci)));
                }
                else if (taxesSac.contains(pi)) {
                    totalSac.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalSac.get(ci)));
                }
                else if (taxesAdd.contains(pi)) {
                    totalAdd.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalAdd.get(ci)));
                }
                else if (taxesPers.contains(pi)) {
                    totalPers.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalPers.get(ci)));
                }
                else if (taxesSpouse.contains(pi)) {
                    totalSpouse.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalSpouse.get(ci)));
                }
                else if (taxesChild.contains(pi)) {
                    totalChild.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalChild.get(ci)));
                }
                else if (taxesOther.contains(pi)) {
                    totalOther.put(ci, addDouble(ttl.getCreditProvisionAmount(), totalOther.get(ci)));
                }
            }
        }

        // populate the super contribution member contribution details
        for(String ci: totalSGC.keySet()) {
            // Only counterparties with a new contribution get amounts. getOrAdd creates the member
            // contribution for the first category found, and the seven loops that follow write the
            // other categories into their own fields on that same object.
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalSGC.get(ci);
                    if(d != null) {
                        // Formatted with two decimals, for example 150.5 as 150.50; a total that
                        // stayed null is skipped.
                        mc.setSuperannuationGuaranteeAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalAward.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalAward.get(ci);
                    if(d != null) {
                        mc.setAwardOrProductivityAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalSac.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalSac.get(ci);
                    if(d != null) {
                        mc.setSalarySacrificedAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalAdd.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalAdd.get(ci);
                    if(d != null) {
                        mc.setEmployerVoluntaryAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalPers.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalPers.get(ci);
                    if(d != null) {
                        mc.setPersonalContributionsAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalSpouse.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalSpouse.get(ci);
                    if(d != null) {
                        mc.setSpouseContributionsAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalChild.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalChild.get(ci);
                    if(d != null) {
                        mc.setChildContributionsAmount(amountFormat.format(d));
                    }
                }
            }
        }
        for(String ci: totalOther.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getOrAddSuperContributionMemberContribution();
                if(mc != null) {
                    Double d = totalOther.get(ci);
                    if(d != null) {
                        mc.setOtherThirdPartyContributionsAmount(amountFormat.format(d));
                    }
                }
            }
        }

        // work in the dates
        for(String ci: startDates.keySet()) {
            // Uses the plain getter, so dates are written only onto a member contribution that
            // already exists, such as one created by the amount loops above.
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getSuperContributionMemberContribution();
                if(mc != null) {
                    LocalDate ld = startDates.get(ci);
                    if(ld != null) {
                        mc.setPayPeriodStartDate(DateTimeFormatter.ISO_DATE.format(ld));
                    }
                }
            }
        }
        for(String ci: endDates.keySet()) {
            CounterpartySuperContribution ct = newCounterpartySuperContributions.get(ci);
            if(ct != null) {
                SuperContributionMemberContribution mc = ct.getSuperContributionMemberContribution();
                if(mc != null) {
                    LocalDate ld = endDates.get(ci);
                    if(ld != null) {
                        mc.setPayPeriodEndDate(DateTimeFormatter.ISO_DATE.format(ld));
                    }
                }
            }
        }

        // save, if we have to
        if(sc != null) {
            // Saving happens only when a batch was created. The payees and counterparty
            // contributions added in this run are saved with it, and the transaction list only if
            // a line was relinked.
            xbrlFileController.saveSuperContribution(sc);
            xbrlFileController.saveSuperContributionPayeeCollection(newSuperContributionPayees.values());
            for (CounterpartySuperContribution ct : newCounterpartySuperContributions.values()) {
                xbrlFileController.saveCounterpartySuperContribution(ct);
            }
            if(dotrnsave) {
                xbrlFileController.saveTransactionList();
            }
        }

        // return sc
        return(sc);
    }

    /**
     * A sum that tolerates null: null plus x gives x, and null plus null gives null, so a total
     * stays null until some line has an amount.
     */
    protected Double addDouble(Double d1, Double d2) {
        if(d2 == null) {
            return(d1);
        }
        else if(d1 == null) {
            return(d2);
        }
        return(d1 + d2);
    }

    /**
     * Draws the page heading, the column headings and one row per transaction in the table's
     * sorted order, then the footer.
     */
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // create a pdf wrapper
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();

        // add a page
        gpw.addPDPage();

        // Columns 0 and 1 both span 180 mm for headings. Columns 2 to 5 sit side by side from 20
        // mm, each starting where the previous one ends: 20+35=55, 55+35=90 and 90+40=130.
        gpw.setColumns(6);

        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 35.0);
        gpw.setColumnLeftPosAndWidthMM(3, 55.0, 35.0);
        gpw.setColumnLeftPosAndWidthMM(4, 90.0, 40.0);
        gpw.setColumnLeftPosAndWidthMM(5, 130.0, 35.0);

        // set the fonts
        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);

        // The heading size follows the page label's font, passed through convertFontSize.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());

        // put info into columns
        gpw.prepareString(0, page_heading.getText(), true, fontSize);

        // draw the heading
        gpw.drawStrings(10.0);

        // Rows use the application's current font size rather than the heading's size.
        fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

        // list headings
        drawPDFColumnHeadings(gpw);

        // iterate over list and insert new heading if necessary
        gpw.setAddPageCallback(this);
        // The callback is registered only after the first headings are drawn, so newPDFPageAdded
        // draws them again only on later pages that the wrapper adds during this loop. The rows
        // print the raw model strings, not the formatted dates the table shows.
        for (Transaction t : transactionObservableList) {
            // put info into columns
            gpw.prepareString(2, t.getSuperContributionStartDate(), true, fontSize);
            gpw.prepareString(3, t.getSuperContributionEndDate(), true, fontSize);
            gpw.prepareString(4, t.getSuperContributionDateTime(), true, fontSize);
            gpw.prepareString(5, t.getSuperContributionStatus(), true, fontSize);
            gpw.drawStrings(5.0);
        }

        // draw the footer
        gpw.addFooter();

        // return pdf wrapper
        return (gpw);
    }

    /**
     * Switches columns 2 to 5 to bold for the table header texts, then back to light, so rows
     * drawn afterwards, including those after a page break in the middle of the list, stay light.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        // set the fonts
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);

        Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));

        // put info into columns
        gpw.prepareString(2, SuperContributionStartDateAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(3, SuperContributionEndDateAsDateColumn.getText(), true, fontSize);
        gpw.prepareString(4, SuperContributionDateTime.getText(), true, fontSize);
        gpw.prepareString(5, SuperContributionStatus.getText(), true, fontSize);

        // draw the columns
        gpw.drawStrings(5.0);

        // set the fonts back
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
    }

    /**
     * Runs when the wrapper starts a new page during the row loop, putting the column headings at
     * the top of that page.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }

}
