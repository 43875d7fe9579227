/*
 * Shows the counterparty lines of one super contribution as a table, with a subtotal row for each
 * payee and a grand total row, and prints the same rows to a landscape PDF. setModel stores the
 * parent contribution and builds ReportLine rows from the transactions. Rows whose transaction is
 * null are totals; the row factory styles them and the PDF prints them in bold. The inner
 * ReportLine class reads amounts from each line's counterparty record, sums them through
 * addDouble, and looks up payee names through the application controller, caching them in a map
 * that each rebuild replaces. Opening a line, opening the parent's edit page and deleting selected
 * rows all go through the application controller and need the parent contribution to be set; after
 * a delete the rows are fetched again and rebuilt.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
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

public class CounterpartySuperContributionListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {

    @FXML private TableView counterpartySuperContributionTable;

    /**
     * Receives the error text from the double-click handler, navigation and deletion; the same
     * text also goes to the status bar.
     */
    @FXML private Label error_message;
    /**
     * Its text and font size become the first, bold line of the PDF in buildPDF.
     */
    @FXML private Label page_heading;
    
    /**
     * The header texts of these columns are also reused as PDF column headings by
     * drawPDFColumnHeadings, in the same left-to-right order.
     */
    @FXML protected TableColumn superContributionPayeeIdentifier;
    @FXML protected TableColumn superContributionMemberName;
    @FXML protected TableColumn superContributionMemberIdentifier;

    @FXML protected TableColumn errorMessage;    

    /**
     * Both date columns get a cell factory in initialize that formats LocalDate values with
     * displayDateFormatter.
     */
    @FXML protected TableColumn payPeriodStartDate;
    @FXML protected TableColumn payPeriodEndDate;

    @FXML protected TableColumn sGCAndAwardFormatted;
    @FXML protected TableColumn additionalEmployerContributionsFormatted;
    @FXML protected TableColumn personalContributionsFormatted;
    @FXML protected TableColumn thirdPartyContributionsFormatted;

    /**
     * Passed in by the constructor and used for navigation, deletion, refetching lines, payee
     * lookup, the current font size and the status bar.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * Set by setModel. Navigation and deletion refuse to run while it is null, and its identifier
     * is used to fetch the lines again after a delete.
     */
    private SuperContribution sc = null;
    /**
     * Replaced on each rebuild. buildPDF iterates it, so the table must have been filled with a
     * non-null list before a PDF is built.
     */
    private ObservableList<ReportLine> reportLinesObservableList; // Used to show Contribution lines in UI and for PDF print
    protected DecimalFormat amountFormat;
    /**
     * Read only once, by the constructor, so changing it later does not change
     * displayDateFormatter.
     */
    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter displayDateFormatter;
    /**
     * Keyed by payee identifier. A new map is created on each non-null rebuild, and
     * ReportLine.getSuperContributionPayeeName reads it, so names can be looked up only once a
     * rebuild has run.
     */
    private HashMap<String,SuperContributionPayee> superContributionPayees; // Used to cache fetched related records

    /**
     * Public Constructor
     */
    public CounterpartySuperContributionListController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
        // Currency format with grouping and two decimals: 1234.5 becomes "$1,234.50" and 0.0
        // becomes "$0.00". HALF_UP rounds halves away from zero, so 0.125 becomes "$0.13" where
        // HALF_EVEN would give "$0.12".
        amountFormat = new DecimalFormat("$#,##0.00");
        amountFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Gives a two-digit day, an abbreviated month name and a four-digit year. No locale is
        // passed, so the month name follows the default locale.
        displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    /*
     * Table columns are not sortable
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Set table columns to be non-sortable
        superContributionPayeeIdentifier.setSortable(false);
        // Sorting stays off so that the order built in setSuperContributionObservableList, with
        // total rows placed by the comparator, cannot be rearranged from the column headers.
        superContributionMemberName.setSortable(false);
        superContributionMemberIdentifier.setSortable(false);
        errorMessage.setSortable(false);
        payPeriodStartDate.setSortable(false);
        payPeriodEndDate.setSortable(false);
        sGCAndAwardFormatted.setSortable(false);
        additionalEmployerContributionsFormatted.setSortable(false);
        personalContributionsFormatted.setSortable(false);
        thirdPartyContributionsFormatted.setSortable(false);

        // Set row factory to set custom row style
        counterpartySuperContributionTable.setRowFactory(tv -> {

            // Custom row to style total rows
            TableRow<ReportLine> row = new TableRow<ReportLine>() {
                @Override
                protected final void updateItem(ReportLine reportLine, boolean empty) {
                    // Rows are reused for other items as the table scrolls, so the total style is
                    // removed before it may be added again. Without that, a row that once showed a
                    // total would keep the total style on detail lines.
                    super.updateItem(reportLine, empty);

                    // Remove current CSS style class
                    getStyleClass().removeAll("totalRow");
    
                    // Add style class for line style
                    if (reportLine != null) {
                        // A null transaction marks a payee total or the grand total (see
                        // setSuperContributionObservableList). Empty rows get an item of null and
                        // stay unstyled.
                        if (reportLine.getTransaction() == null) {
                            getStyleClass().add("totalRow");
                        }
                    }    
                }                
            };

            // Attach mouse listener to row
            row.setOnMouseClicked((MouseEvent event) -> {
                // Only double-clicks on rows that hold an item act. Total rows have no
                // counterparty record, so double-clicking one shows the "could not get
                // counterparty Super Contribution" message instead of opening the edit page.
                if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
                    ReportLine reportLine = (ReportLine)row.getItem();
                    if (reportLine != null) {
                        CounterpartySuperContribution ct = reportLine.getCounterpartySuperContribution();

                        if (ct != null) {
                            try { gotoCounterpartySuperContributionEdit(ct); } 
                            catch (Exception e) {
                                e.printStackTrace();
                                error_message.setText("Error, could not go to counterparty Super Contribution edit page.");
                            }

                        } else {
                            error_message.setText("Error, could not get counterparty Super Contribution.");
                        }
                    } else {
                        error_message.setText("Error, could not get counterparty Super Contribution transaction.");
                    }
                }
            });

            // Return row
            return row ;
        });

        // Format dates
        payPeriodStartDate.setCellFactory(new Callback<TableColumn<ReportLine, LocalDate>, TableCell<ReportLine, LocalDate>>() {
            @Override
            public TableCell call(TableColumn<ReportLine, LocalDate> param) {
                TableCell<ReportLine, LocalDate> cell = new TableCell<ReportLine, LocalDate>() {
                    @Override
                    public void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        this.setGraphic(null);

                        // Cells are reused, so both an empty cell and a null date clear the text;
                        // otherwise a date from an earlier item would stay visible.
                        if (empty) {
                            setText(null);
                        } else {
                            if (item == null) {
                                setText(null);
                            } else {
                                setText(displayDateFormatter.format(item));
                            }
                        }
                    }
                };

                return cell;
            }
        });

        // Same formatting as the start-date column, applied to the end date.
        payPeriodEndDate.setCellFactory(new Callback<TableColumn<ReportLine, LocalDate>, TableCell<ReportLine, LocalDate>>() {
            @Override
            public TableCell call(TableColumn<ReportLine, LocalDate> param) {
                TableCell<ReportLine, LocalDate> cell = new TableCell<ReportLine, LocalDate>() {
                    @Override
                    public void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        this.setGraphic(null);

                        if (empty) {
                            setText(null);
                        } else {
                            if (item == null) {
                                setText(null);
                            } else {
                                setText(displayDateFormatter.format(item));
                            }
                        }
                    }
                };

                return cell;
            }
        });

        // Enable table multi-select
        counterpartySuperContributionTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    /*
     * Set model into UI
     */
    public void setModel(SuperContribution sc, ArrayList<Transaction> scs) throws Exception {
        // When sc is null only the field is updated; rows already in the table stay shown.
        this.sc = sc;

        if (sc != null) {
            setSuperContributionObservableList(scs);
        }
    }

    /**
     * Builds one detail line per transaction, one total per distinct payee identifier and one
     * grand total, then sorts them and sets them into the table. A null list empties the table but
     * leaves the payee-name cache and reportLinesObservableList as they were.
     */
    protected void setSuperContributionObservableList(ArrayList<Transaction> scs) {
        if (scs == null) {
            counterpartySuperContributionTable.getItems().clear();
            return;
        }

        // Payee and grand totals
        ReportLine grandTotal = new ReportLine(null);
        // A new cache, so names fetched for an earlier list are looked up again.
        superContributionPayees = new HashMap<String,SuperContributionPayee>();

        // Payee totals keyed by identifier. HashMap accepts a null key, so all lines without an
        // identifier share a single total row.
        HashMap<String, ReportLine> payees = new HashMap<String, ReportLine>();

        // Report lines, sorted below
        ArrayList<ReportLine> reportLines = new ArrayList<ReportLine>();

        for (Transaction t: scs) {
            ReportLine rl = new ReportLine(t);
            reportLines.add(rl);

            // The getter falls back to the transaction's own payee identifier when the
            // counterparty record had none or an empty one.
            String pi = rl.getSuperContributionPayeeIdentifier();
            ReportLine prl = payees.get(pi);

            // The first line seen for a payee creates its total row. The identifier is stored on
            // it so the total gets the payee's name and sorts next to that payee's lines.
            if (prl == null) {
                prl = new ReportLine(null);
                prl.setSuperContributionPayeeIdentifier(pi);
                payees.put(pi, prl);
            }

            // Each detail line's amounts are added to both its payee total and the grand total.
            // For example, two lines of one payee with SGC 100.00 and 50.00 give that payee total
            // 150.00 in SGC, and the grand total gains the same 150.00.
            prl.addAmounts(rl);
            grandTotal.addAmounts(rl);
        }

        // Totals are appended in no particular order; the sort below places them.
        reportLines.addAll(payees.values());
        // The grand total never gets a payee identifier, and with no transaction its member name
        // and identifier are null too, so every sort key it has is null.
        reportLines.add(grandTotal);

// Sort by super payee name, then super payee id, then member name, then member id, then string form
reportLines.sort(new Comparator<ReportLine>() {
    // Each key puts null after non-null values. String.compareTo is case-sensitive, so "Zeta"
    // sorts before "alpha". A payee total has the same name and identifier as its detail lines but
    // a null member name, so it follows that payee's lines that have a member name. The grand
    // total follows every line with a payee name or identifier.
    public int compare(ReportLine t1, ReportLine t2) {

        // Only successful lookups are cached, so a payee that cannot be found is requested from
        // the application controller again on every comparison that involves it.
        String name1 = t1.getSuperContributionPayeeName();
        String name2 = t2.getSuperContributionPayeeName();

        // Null handling
        if (name1 == null && name2 != null) {
            return 1;
        } else if (name1 != null && name2 == null) {
            return -1;
        }
        
        // Compare Super Payee names
        if (name1 != null && name2 != null) {
            int res = name1.compareTo(name2);
            if (res != 0) {
                return res;
            }
        }

        // Compare Super Payee identifier
        String val1 = t1.getSuperContributionPayeeIdentifier();
        // The identifier separates payees with equal names, and payees whose name could not be
        // found.
        String val2 = t2.getSuperContributionPayeeIdentifier();

        // Null handling
        if (val1 == null && val2 != null) {
            return 1;
        } else if (val1 != null && val2 == null) {
            return -1;
        }
        
        // Compare 
        if (val1 != null && val2 != null) {
            int res = val1.compareTo(val2);
            if (res != 0) {
                return res;
            }
        }

        // Compare member name
        val1 = t1.getCounterpartySuperContributionMemberName();
        // The member name is null on every total row; this is what moves a payee total below that
        // payee's named lines.
        val2 = t2.getCounterpartySuperContributionMemberName();

        // Null handling
        if (val1 == null && val2 != null) {
            return 1;
        } else if (val1 != null && val2 == null) {
            return -1;
        }
        
        // Compare 
        if (val1 != null && val2 != null) {
            int res = val1.compareTo(val2);
            if (res != 0) {
                return res;
            }
        }

        // Compare member id
        val1 = t1.getCounterpartySuperContributionMemberIdentifier();
        // Lines still tied after the member identifier are ordered by toString. ReportLine does
        // not override toString, so the order between such lines does not depend on their content.
        val2 = t2.getCounterpartySuperContributionMemberIdentifier();

        // Null handling
        if (val1 == null && val2 != null) {
            return 1;
        } else if (val1 != null && val2 == null) {
            return -1;
        }
        
        // Compare 
        if (val1 != null && val2 != null) {
            int res = val1.compareTo(val2);
            if (res != 0) {
                return res;
            }
        }

        // Compare string form as last resort
        return t1.toString().compareTo(t2.toString());
    }
});

        // Set report lines into observable list and display in table
        reportLinesObservableList = FXCollections.observableList(reportLines);    
        // FXCollections.observableList wraps reportLines rather than copying it. buildPDF reads
        // this same list, so the PDF follows the table order.
        counterpartySuperContributionTable.setItems(reportLinesObservableList);    
    }

    /**
     * Opens the edit page for one counterparty line through the application controller. Failures,
     * including a null parent, are printed and shown in both the label and the status bar rather
     * than thrown.
     */
    protected void gotoCounterpartySuperContributionEdit(CounterpartySuperContribution csc) {
        try {
            if (sc != null) {

                // Pass sc to controller
                xbrlFileController.gotoCounterpartySuperContributionEdit(sc, csc);    

            } else {
                throw new Exception("Error, cannot go to contribution edit page as Super Contribution is null");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            error_message.setText(ex.getMessage());
            xbrlFileController.setStatusBarMessage(ex.getMessage());
        }
    }

    /**
     * Opens the parent contribution's edit page, with the same error handling as
     * gotoCounterpartySuperContributionEdit.
     */
    @FXML
    protected void gotoLodge() {
        try {
            if (sc != null) {

                // Pass sc to controller
                xbrlFileController.gotoSuperContributionEdit(sc);

            } else {
                throw new Exception("Error, cannot go to lodge page as Super Contribution is null");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            error_message.setText(ex.getMessage());
            xbrlFileController.setStatusBarMessage(ex.getMessage());
        }
    }

    @FXML
    protected void deleteSelectedCounterpartySuperContribution() {
        try {

            if (sc != null) {

                ObservableList<ReportLine> rls = counterpartySuperContributionTable.getSelectionModel().getSelectedItems();

                if (rls != null && (! rls.isEmpty())) {
                    // A set, so each transaction is passed only once. Selected total rows have no
                    // transaction and are skipped, so a selection made up only of totals ends in
                    // the error below.
                    HashSet<Transaction> trns = new HashSet<Transaction>();

                    for (ReportLine rl : rls) {
                        Transaction t = rl.getTransaction();

                        if (t != null) {
                            trns.add(t);
                        }
                    }

                    if (trns == null || trns.isEmpty()) {
                        throw new Exception("Error, no counterparty Super Contributions selected to delete");
                    }
    
                    // The lines are then fetched again by the parent's identifier and rebuilt, so
                    // the totals reflect only the remaining lines.
                    xbrlFileController.deleteSelectedCounterpartySuperContributions(trns);

                    // Refresh list
                    setSuperContributionObservableList(xbrlFileController.getCounterpartySuperContributionTransactionList(sc.getSuperContributionIdentifier()));
    
                } else {
                    throw new Exception("Error, no counterparty report lines selected to delete");
                }

            } else {
                throw new Exception("Error, cannot delete counterparty Super Contributions as SuperContribution is null");
            }

        } catch (Exception ex) {
            // Errors from any branch are printed and shown in both the label and the status bar
            // instead of propagating to the FXML caller.
            ex.printStackTrace();
            error_message.setText(ex.getMessage());
            xbrlFileController.setStatusBarMessage(ex.getMessage());
        }
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();

        gpw.addPDPageLandscape();
        // Twelve columns positioned in millimetres. Column 0 spans the page width for the heading,
        // and columns 2 to 11 follow the table columns in order. All columns lie between 20 and
        // 286 mm from the left edge; each amount column leaves a 5 mm gap after it, while the
        // other neighbours abut.
        gpw.setColumns(12);

        // Use columns to format content
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 266.0); // Page heading
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 266.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 45.0);  // Payee
        gpw.setColumnLeftPosAndWidthMM(3, 65.0, 40.0);  // Member Name
        gpw.setColumnLeftPosAndWidthMM(4, 105.0, 20.0); // Member Identifier
        gpw.setColumnLeftPosAndWidthMM(5, 125.0, 20.0); // SGC and Award
        gpw.setColumnLeftPosAndWidthMM(6, 150.0, 20.0); // Additional Employer Contributions
        gpw.setColumnLeftPosAndWidthMM(7, 175.0, 20.0); // Personal Contributions
        gpw.setColumnLeftPosAndWidthMM(8, 200.0, 20.0); // Third Party Contributions
        gpw.setColumnLeftPosAndWidthMM(9, 225.0, 20.0); // Pay Period Start Date
        gpw.setColumnLeftPosAndWidthMM(10, 245.0, 20.0); // Pay Period End Date
        gpw.setColumnLeftPosAndWidthMM(11, 265.0, 21.0); // Error Message

        // Set column format
        gpw.setColumnFont(0, gpw.muliBoldFont);
        // Body columns start light. The row loop switches them only when it moves between detail
        // and total rows.
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);
        gpw.setColumnFont(9, gpw.muliLightFont);
        gpw.setColumnFont(10, gpw.muliLightFont);
        gpw.setColumnFont(11, gpw.muliLightFont);
        
        // First time Page heading
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        // The heading uses the on-screen heading's font size, passed through convertFontSize.
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10.0);

// From here on, body text uses the application's current font size, the same size
// drawPDFColumnHeadings uses.
fontSize = convertFontSize(Double.valueOf(xbrlFileController.getCurrentFontSize()));

        // Add first headings
        drawPDFColumnHeadings(gpw);

        // Set callback to enable subsequent column headings
        gpw.setAddPageCallback(this);

        boolean totalRow;
        // lastBold holds the font state last applied, so fonts are changed only when a total row
        // follows a detail row or the reverse, not on every row. The page callback is registered
        // only after the first headings are drawn, so those headings are not drawn twice on the
        // first page.
        boolean lastBold = false;

        // Loop through report line items, pdf format builder will add new pages as necessary
        for (ReportLine rl : reportLinesObservableList) {

            // Check if row is a bold total row
            totalRow = rl.getTransaction() == null;

            // Check if fonts need updating
            if (totalRow && (! lastBold)) {

                // Update font to bold and cache new setting
                gpw.setColumnFont(2, gpw.muliBoldFont);
                gpw.setColumnFont(3, gpw.muliBoldFont);
                gpw.setColumnFont(4, gpw.muliBoldFont);
                gpw.setColumnFont(5, gpw.muliBoldFont);
                gpw.setColumnFont(6, gpw.muliBoldFont);
                gpw.setColumnFont(7, gpw.muliBoldFont);
                gpw.setColumnFont(8, gpw.muliBoldFont);
                gpw.setColumnFont(9, gpw.muliBoldFont);
                gpw.setColumnFont(10, gpw.muliBoldFont);
                gpw.setColumnFont(11, gpw.muliBoldFont);
                lastBold = true;

            } else if ( (! totalRow) && lastBold) {

                // Update font to light and cache new setting
                gpw.setColumnFont(2, gpw.muliLightFont);
                gpw.setColumnFont(3, gpw.muliLightFont);
                gpw.setColumnFont(4, gpw.muliLightFont);
                gpw.setColumnFont(5, gpw.muliLightFont);
                gpw.setColumnFont(6, gpw.muliLightFont);
                gpw.setColumnFont(7, gpw.muliLightFont);
                gpw.setColumnFont(8, gpw.muliLightFont);
                gpw.setColumnFont(9, gpw.muliLightFont);
                gpw.setColumnFont(10, gpw.muliLightFont);
                gpw.setColumnFont(11, gpw.muliLightFont);
                lastBold = false;
            }

            // Set number type text
            gpw.prepareString(2, rl.getColumnOneText(), true, fontSize);
            // On total rows the member name and identifier are null, so those cells print nothing,
            // while column 2 shows the "Total" label from getColumnOneText.
            gpw.prepareString(3, rl.getCounterpartySuperContributionMemberName(), true, fontSize);
            gpw.prepareString(4, rl.getCounterpartySuperContributionMemberIdentifier(), true, fontSize);
            // Amounts are right-aligned. Columns 5, 6 and 8 are combined sums: salary sacrificed
            // 200.00 plus employer voluntary 50.00 prints "$250.00" in column 6.
            gpw.prepareString(5, rl.getSGCAndAwardFormatted(), true, fontSize, "right");
            gpw.prepareString(6, rl.getAdditionalEmployerContributionsFormatted(), true, fontSize, "right");
            gpw.prepareString(7, rl.getPersonalContributionsFormatted(), true, fontSize, "right");
            gpw.prepareString(8, rl.getThirdPartyContributionsFormatted(), true, fontSize, "right");

            LocalDate ld = rl.getSuperContributionPayPeriodStartDateAsDate();
            // Dates are prepared only when present, so total rows leave both date cells
            // unprepared.
            if (ld != null) {
                gpw.prepareString(9, ld.format(displayDateFormatter), true, fontSize);
            }

            ld = rl.getSuperContributionPayPeriodEndDateAsDate();
            if (ld != null) {
                gpw.prepareString(10, ld.format(displayDateFormatter), true, fontSize);
            }

            gpw.prepareString(11, rl.getCounterpartySuperContributionErrorMessage(), true, fontSize);
            // Each line is drawn as one row after all of its cells are prepared.
            gpw.drawStrings(5.0);
        }

        // Add page footer - will be drawn on last page
        gpw.addFooter();

        // Return assembled pdf pages
        return gpw;
    }

    /**
     * Draws the table's own header texts in bold in columns 2 to 11 at the current application
     * font size, then sets those columns back to light.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {

        // Set to bold font
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);
        gpw.setColumnFont(4, gpw.muliBoldFont);
        gpw.setColumnFont(5, gpw.muliBoldFont);
        gpw.setColumnFont(6, gpw.muliBoldFont);
        gpw.setColumnFont(7, gpw.muliBoldFont);
        gpw.setColumnFont(8, gpw.muliBoldFont);
        gpw.setColumnFont(9, gpw.muliBoldFont);
        gpw.setColumnFont(10, gpw.muliBoldFont);
        gpw.setColumnFont(11, gpw.muliBoldFont);

        Double fontSize = convertFontSize(Double.valueOf(xbrlFileController.getCurrentFontSize()));
        gpw.prepareString(2, superContributionPayeeIdentifier.getText(), true, fontSize);
        gpw.prepareString(3, superContributionMemberName.getText(), true, fontSize);
        gpw.prepareString(4, superContributionMemberIdentifier.getText(), true, fontSize);
        gpw.prepareString(5, sGCAndAwardFormatted.getText(), true, fontSize);
        gpw.prepareString(6, additionalEmployerContributionsFormatted.getText(), true, fontSize);
        gpw.prepareString(7, personalContributionsFormatted.getText(), true, fontSize);
        gpw.prepareString(8, thirdPartyContributionsFormatted.getText(), true, fontSize);
        gpw.prepareString(9, payPeriodStartDate.getText(), true, fontSize);
        gpw.prepareString(10, payPeriodEndDate.getText(), true, fontSize);
        gpw.prepareString(11, errorMessage.getText(), true, fontSize);
        gpw.drawStrings(5.0);

        // Reset fonts to light
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
        gpw.setColumnFont(5, gpw.muliLightFont);
        gpw.setColumnFont(6, gpw.muliLightFont);
        gpw.setColumnFont(7, gpw.muliLightFont);
        gpw.setColumnFont(8, gpw.muliLightFont);
        gpw.setColumnFont(9, gpw.muliLightFont);
        gpw.setColumnFont(10, gpw.muliLightFont);
        gpw.setColumnFont(11, gpw.muliLightFont);
    }

    // Interface method - adds column headings at top of each new page
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        // Called through the page callback that buildPDF registers, so pages added by the wrapper
        // get the headings again.
        drawPDFColumnHeadings(gpw);
    }

    /*
     * Class to hold data relating to a table row, and to format column text
     */
    public class ReportLine {
        /**
         * Null on total rows, so every getter that reads through it returns null for totals.
         * ReportLine is an inner class: it uses the controller's amountFormat, payee cache and
         * application controller.
         */
        Transaction transaction;
        /**
         * Taken from the counterparty record for detail rows, or set through
         * setSuperContributionPayeeIdentifier for payee totals. It stays null for the grand total.
         */
        String superContributionPayeeIdentifier;
        /**
         * The amount fields stay null when the record has no value, or when no line added to a
         * total. addDouble keeps null apart from zero, so such cells print blank instead of
         * "$0.00".
         */
        Double sgc;
        Double award;
        Double sac;
        Double add;
        Double pers;
        Double spouse;
        Double child;
        Double other;

        /**
         * A detail row without a counterparty record keeps null amounts and a null identifier, and
         * adds nothing to the totals.
         */
        public ReportLine(Transaction transaction) {

            // Transaction may be null, used for totals
            this.transaction = transaction;
            
            if (transaction != null) {
                CounterpartySuperContribution csc = transaction.getCounterpartySuperContribution();

                if (csc != null) {
                    sgc = csc.getSuperannuationGuaranteeAmountAsDouble();
                    award = csc.getAwardOrProductivityAmountAsDouble();
                    sac = csc.getSalarySacrificedAmountAsDouble();
                    add = csc.getEmployerVoluntaryAmountAsDouble();
                    pers = csc.getPersonalContributionsAmountAsDouble();
                    spouse = csc.getSpouseContributionsAmountAsDouble();
                    child = csc.getChildContributionsAmountAsDouble();
                    other = csc.getOtherThirdPartyContributionsAmountAsDouble();
                    superContributionPayeeIdentifier = csc.getSuperContributionPayeeIdentifier();
                }
            }
        }

        public Transaction getTransaction() {
            return transaction;
        }

        public CounterpartySuperContribution getCounterpartySuperContribution() {
            if (transaction == null) {
                return null;
            } else {
                return transaction.getCounterpartySuperContribution();
            }
        }

        public String getSuperContributionPayeeIdentifier() {

            // A non-empty stored identifier wins; otherwise the transaction's is used, so a detail
            // line whose record had no identifier still groups under the transaction's payee. The
            // grand total returns null.
            if (superContributionPayeeIdentifier != null && (! superContributionPayeeIdentifier.isEmpty())) {
                // Return super contribution payee identifier used against report line
                return superContributionPayeeIdentifier;
            } else if (transaction != null) {
                // Return super contribution payee identifier from Transaction
                return transaction.getSuperContributionPayeeIdentifier();
            } else {
                return null;
            }
        }

        public String getCounterpartySuperContributionMemberName() {
            if (transaction != null) {
                return transaction.getCounterpartySuperContributionMemberName();
            } else {
                return null;
            }
        }
    
        public String getCounterpartySuperContributionMemberIdentifier() {
            if (transaction != null) {
                return transaction.getCounterpartySuperContributionMemberIdentifier();            
            } else {
                return null;
            }
        }
    
        public Double getSuperannuationGuaranteeAmountAsDouble() {
            return sgc;
        }

        public Double getAwardOrProductivityAmountAsDouble() {
            return award;
        }

        /**
         * Sums SGC and award and is null only when both are null; for example, 300.00 and null
         * give 300.00.
         */
        public Double getSGCAndAwardAsDouble() {
            return addDouble(sgc, award);
        }

        public String getSGCAndAwardFormatted() {
            Double val = getSGCAndAwardAsDouble();

            if (val == null) {
                return null;
            } else {
                return amountFormat.format(val);
            }
        }
    
        public Double getSalarySacrificedAmountAsDouble() {
            return sac;
        }

        public Double getEmployerVoluntaryContributionsAsDouble() {
            return add;
        }

        public Double getAdditionalEmployerContributionsAsDouble() {
            return addDouble(sac, add);
        }

        public String getAdditionalEmployerContributionsFormatted() {
            Double val = getAdditionalEmployerContributionsAsDouble();

            if (val == null) {
                return null;
            } else {
                return amountFormat.format(val);
            }
        }

        public Double getPersonalContributionsAmountAsDouble() {
            return pers;
        }

        /**
         * The only amount column shown from a single field rather than a sum.
         */
        public String getPersonalContributionsFormatted() {
            if (pers == null) {
                return null;
            } else {
                return amountFormat.format(pers);
            }
        }

        public Double getSpouseContributionsAmountAsDouble() {
            return spouse;
        }

        public Double getChildContributionsAmountAsDouble() {
            return child;
        }

        public Double getOtherThirdPartyContributionsAmountAsDouble() {
            return other;
        }

        /**
         * Adds other, child and spouse contributions; for example, spouse 100.00, child null and
         * other 20.00 give 120.00.
         */
        public Double getThirdPartyContributionsAmountAsDouble() {
            return addDouble(addDouble(other, child), spouse);
        }

        public String getThirdPartyContributionsFormatted() {
            Double val = getThirdPartyContributionsAmountAsDouble();

            if (val == null) {
                return null;
            } else {
                return amountFormat.format(val);
            }
        }
    
public LocalDate getSuperContributionPayPeriodStartDateAsDate() {
    if (transaction != null) {
        return transaction.getSuperContributionPayPeriodStartDateAsDate();
    } else {
        return null;
    }
}

public LocalDate getSuperContributionPayPeriodEndDateAsDate() {
    if (transaction != null) {
        return transaction.getSuperContributionPayPeriodEndDateAsDate();
    } else {
        return null;
    }
}
    
        public String getCounterpartySuperContributionErrorMessage() {
            if (transaction != null) {
                return transaction.getCounterpartySuperContributionErrorMessage();            
            } else {
                return null;
            }
        }
    
        public void setSuperContributionPayeeIdentifier(String superContributionPayeeIdentifier) {
            this.superContributionPayeeIdentifier = superContributionPayeeIdentifier;
        }

        /**
         * Reads the stored field, not getSuperContributionPayeeIdentifier, so a detail line whose
         * identifier came only from the transaction gets no name.
         */
        public String getSuperContributionPayeeName() {

            if (superContributionPayeeIdentifier == null) {
                return null;
            }

            SuperContributionPayee c = superContributionPayees.get(superContributionPayeeIdentifier);

            // On a cache miss the application controller is asked. A lookup exception is printed
            // and treated as not found, and only found payees are cached.
            if (c == null) {
                try {
                    c = xbrlFileController.getSuperContributionPayee(superContributionPayeeIdentifier);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (c!= null) {
                    superContributionPayees.put(superContributionPayeeIdentifier, c);
                }
            }

            if (c == null) {
                return null;
            } else {
                return c.getSuperContributionPayeeOrganisationName();
            }
        }

        /**
         * For a payee "P1" named "Fund A", detail rows show "Fund A" and its total shows "Fund A
         * Total"; if no name is found, both show "P1". The grand total, and a payee total without
         * an identifier, show "Total", while a detail row without a stored identifier shows
         * nothing.
         */
        public String getColumnOneText() {

            if (superContributionPayeeIdentifier == null || superContributionPayeeIdentifier.isEmpty()) {
                if (transaction != null) {
                    return null;
                } else {
                    return "Total";
                }
            }

            String name = getSuperContributionPayeeName();

            if (name == null || name.isEmpty()) {
                return superContributionPayeeIdentifier;
            } else {
                if (transaction != null) {
                    return name;
                } else {
                    return name + " Total";
                }
            }
        }

/**
 * Adds the eight raw amounts one by one rather than the combined column values, so the combined
 * columns of a total are summed again from its parts.
 */
public void addAmounts(ReportLine rl) {
    sgc = addDouble(sgc, rl.getSuperannuationGuaranteeAmountAsDouble());
    award= addDouble(award, rl.getAwardOrProductivityAmountAsDouble());
    sac= addDouble(sac, rl.getSalarySacrificedAmountAsDouble());
    add= addDouble(add, rl.getEmployerVoluntaryContributionsAsDouble());
    pers= addDouble(pers, rl.getPersonalContributionsAmountAsDouble());
    spouse= addDouble(spouse, rl.getSpouseContributionsAmountAsDouble());
    child= addDouble(child, rl.getChildContributionsAmountAsDouble());
    other= addDouble(other, rl.getOtherThirdPartyContributionsAmountAsDouble());
}

/**
 * A sum that tolerates null: null + null stays null, and 5.0 + null gives 5.0. Double addition can
 * carry binary rounding error, which the two-decimal amountFormat hides when the value is shown.
 */
public Double addDouble(Double d1, Double d2) {
    
    if (d2 == null) {
        return d1;
    } else if (d1 == null) {
        return d2;
    } else {
        return d1 + d2;
    }
}
    }
}
