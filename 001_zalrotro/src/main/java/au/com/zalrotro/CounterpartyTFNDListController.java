/*
 * Shows one counterparty's TFN declarations in a table and exports the same list to a PDF.
 * setCounterpartyElement must run before the data is used: it stores the counterparty, sorts its
 * declaration list and places it behind the observable list that the table,
 * deleteSelectedCounterpartyTFNDs and buildPDF all read. Double-clicking a row and the add, edit
 * and back handlers hand control to navigation methods on the ApplicationController, showing any
 * failure in error_message. Deletion changes the counterparty, saves it through the
 * ApplicationController and rebuilds the list. buildPDF redraws the column headings on each page
 * the wrapper adds, through the newPDFPageAdded callback.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Form controller for list of employee TFN Declarations.
 *
 */
public class CounterpartyTFNDListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {

    /**
     * Raw TableView whose items are the declarations; initialize switches its selection to
     * multiple so several rows can be deleted at once.
     */
    @FXML
    private TableView counterpartyTFNDTable;

    @FXML
    private TableColumn<SBRDocumentTFND0004,String> actionColumn;

    @FXML
    private Label error_message;

    @FXML
    private Label page_heading;

    /**
     * This class reads these eight columns only for their header text, which drawPDFColumnHeadings
     * copies into the PDF headings in the same order.
     */
    @FXML
    private TableColumn SBRDocumentStatus;

    @FXML
    private TableColumn SBRDocumentDateTime;

    @FXML
    private TableColumn TerminationC;

    @FXML
    private TableColumn ResidencyTaxPurposesPersonStatusC;

    @FXML
    private TableColumn PaymentBasisC;

    @FXML
    private TableColumn getTaxOffsetClaimTaxFreeThresholdI;

    @FXML
    private TableColumn IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI;

    @FXML
    private TableColumn StudentLoanStudentFinancialSupplementSchemeI;

    /**
     * The xbrlFileController that stores this and other controllers.
     */
    private ApplicationController xbrlFileController =  null;

    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;
    /**
     * Null until setCounterpartyElement runs; the double-click and add handlers pass it on as it
     * is, while deletion refuses to run without it.
     */
    private Counterparty counterparty = null;

    /**
     * Wraps the declarations the table shows; buildPDF iterates it, so setCounterpartyElement must
     * have run before a PDF is built, otherwise the loop meets a null list.
     */
    private ObservableList<SBRDocumentTFND0004> tfndObservableList;

    public CounterpartyTFNDListController(ApplicationController xbrlFileController) {
        this.xbrlFileController =  xbrlFileController;
    }

    /**
     * Initialises the form called automatically
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        //Double-click opens the selected TFN declaration
        counterpartyTFNDTable.setRowFactory( tv -> {
            // Each row handles its own clicks, so the code uses the clicked row's item rather than
            // the table's selection.
            TableRow<SBRDocumentTFND0004> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // Single clicks are left to normal row selection; only a click count of two opens
                // a declaration.
                if (event.getClickCount() == 2) {
                    // A double click below the last entry lands on an empty row and reports that
                    // nothing is selected instead of navigating.
                    if (!row.isEmpty()) {
                        SBRDocumentTFND0004 sbrDocumentTFND004 = row.getItem();
                        if(sbrDocumentTFND004 !=null) {
                            try {
                                // The clicked declaration is passed here, whereas
                                // addCounterpartyTFND passes null in its place.
                                xbrlFileController.gotoCounterpartyTFND(counterparty, sbrDocumentTFND004);
                            } catch (Exception e) {
                                e.printStackTrace();
                                error_message.setText(e.getMessage());
                            }
                        } else {
                            error_message.setText("Error, could not get TFN declaration.");
                        }
                    }

                    else {
                        error_message.setText("Error, no selected TFN declaration.");
                    }
                }
            });
            return row;
        });

        // Multiple selection lets deleteSelectedCounterpartyTFNDs remove several declarations in
        // one action.
        counterpartyTFNDTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }



    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Wraps the controls' XBRL in gx:zalrotro, gx:business and gx:transaction, the same nesting
        // that loadZalrotroXBRL walks back down, so the two methods must change together.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // With a null parent the wrapper becomes the document element, so resultDoc must have no
        // root yet, because a DOM document accepts only one element child.
        if (resultElement == null) resultDoc.appendChild(xbrlEl);
        else resultElement.appendChild(xbrlEl);
        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        businessEl.appendChild(transactionEl);
        super.buildZalrotroXBRL(resultDoc, transactionEl);

    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Returns without loading anything unless the element is gx:zalrotro in the Zalrotro
        // namespace; a document built without namespace awareness has a null namespace URI and is
        // ignored here.
        if(loadElement.getNamespaceURI() == null || !loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") ||
                loadElement.getLocalName() == null || !loadElement.getLocalName().equals("zalrotro")) return;
        NodeList nodeList = loadElement.getChildNodes();
        // Only the direct children of each gx:transaction element are handed to the superclass
        // loader, so any wrapper that is not gx:zalrotro, gx:business or gx:transaction in this
        // namespace is skipped without error.
        for(int i=0; i < nodeList.getLength(); i++ ) {
            Node node = nodeList.item(i);
            // Whitespace text and comment nodes between the wrapper elements are skipped here and
            // again at each deeper level.
            if(node.getNodeType() != Node.ELEMENT_NODE) continue;
            Element businessElement = (Element) node;
            if (businessElement.getNamespaceURI() == null || !businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") ||
                    businessElement.getLocalName() == null || !businessElement.getLocalName().equals("business")) continue;
            NodeList nodeList2 = businessElement.getChildNodes();
            for(int j=0; j < nodeList2.getLength(); j++) {
                Node node2 = nodeList2.item(j);
                if(node2.getNodeType() != Node.ELEMENT_NODE) continue;
                Element transactionElement = (Element) node2;
                if(transactionElement.getNamespaceURI() == null || !transactionElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") ||
                        transactionElement.getLocalName() == null || !transactionElement.getLocalName().equals("transaction")) continue;
                NodeList nodeList3 = transactionElement.getChildNodes();
                for(int k=0; k < nodeList3.getLength(); k++) {
                    Node node3 = nodeList3.item(k);
                    if(node3.getNodeType() != Node.ELEMENT_NODE) continue;
                    Element el = (Element) node3;
                    // Each element inside a transaction is passed on by itself, so one document
                    // can load several of them.
                    super.loadZalrotroXBRL(loadDoc,el);
                }
            }

        }
    }

    @FXML
    private void editCounterparty() {
        try {
            // Failures go to both the form label and the status bar, unlike the add and list
            // handlers, which set only the label with a fixed message.
            xbrlFileController.gotoCounterpartyPayrollDetailsEdit(counterparty);
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    @FXML
    private void addCounterpartyTFND() {
        try {
            // A null declaration is passed here, unlike the row double-click, which passes the
            // clicked one.
            xbrlFileController.gotoCounterpartyTFND(counterparty,null);
        } catch(Exception e) {
            e.printStackTrace();
            error_message.setText("Error, could not load counterparty TFN declaration page.");
        }
    }

    @FXML
    private void gotoCounterpartyList() {
        try {
            xbrlFileController.gotoCounterpartyList();
        } catch(Exception e) {
            e.printStackTrace();
            error_message.setText("Error, could not load counterparty list page.");
        }
    }

    /**
     * Part of the workflow, sets the counterparty to this controller
     * @param counterparty The counterparty whose TFN declarations are listed
     */
    public void setCounterpartyElement(Counterparty counterparty) {
        // The counterparty must not be null, because the list rebuild reads its declarations
        // straight away.
        this.counterparty = counterparty;
        setCounterpartyTFNDObservableList();
    }


    private void setCounterpartyTFNDObservableList() {
        // The code sorts the returned list itself in place and then wraps it; it makes no copy of
        // its own.
        ArrayList<SBRDocumentTFND0004> sbrDocumentTFND0004ArrayList = counterparty.getSBRDocumentTFND0004List();
        // A null or empty list shows a new empty list, so buildPDF prints no entries.
        if(sbrDocumentTFND0004ArrayList !=null && sbrDocumentTFND0004ArrayList.size()!=0) {
            //sort the tfnds. Latest first
            sbrDocumentTFND0004ArrayList.sort( new Comparator<SBRDocumentTFND0004> () {
                @Override
                public int compare (SBRDocumentTFND0004 t1, SBRDocumentTFND0004 t2) {
                    // Entries that have a date string come before those without one. Two date
                    // strings compare as text in reverse, ignoring case, so the greater string
                    // comes first.
                    String mdate1 = t1.getSBRDocumentDateTimeString();
                    String mdate2 = t2.getSBRDocumentDateTimeString();
                    if ((mdate1 == null || mdate1.isEmpty()) && mdate2 != null && !mdate2.isEmpty()) {
                        return 1;
                    }
                    if ((mdate2 == null || mdate2.isEmpty()) && mdate1 != null && !mdate1.isEmpty()) {
                        return -1;
                    }
                    if (mdate1 != null && mdate2 != null) {
                        int res = 0;
                        res = mdate2.compareToIgnoreCase(mdate1);
                        if (res != 0) {
                            return res;
                        }
                    }
                    // Ties on the date fall back to the identifier, again non-empty first and in
                    // reverse text order: identifiers 7 and 12 list as 7 before 12, because the
                    // string 7 compares greater than 12.
                    String id1 = t1.getTFND0004Identifier();
                    String id2 = t2.getTFND0004Identifier();
                    if ((id1 == null || id1.isEmpty()) && id2 != null && !id2.isEmpty()) {
                        return 1;
                    }
                    if ((id2 == null || id2.isEmpty()) && id1 != null && !id1.isEmpty()) {
                        return -1;
                    }
                    if (id1 != null && id2 != null) {
                        int res = 0; 
                        res = id2.compareTo(id1);
                        if (res != 0) {
                            return res;
                        }
                    }
                    // Zero is returned only when both keys are equal, or both are null or empty;
                    // List.sort is stable, so such pairs keep their input order.
                    return 0;
                }
            } );
            // The table is backed by the counterparty's list, so it is wrapped again after
            // deleteSBRDocumentTFND0004 changes it.
            tfndObservableList = FXCollections.observableList(sbrDocumentTFND0004ArrayList);
            counterpartyTFNDTable.setItems(tfndObservableList);
        }
        else {
            tfndObservableList = FXCollections.observableArrayList();
            counterpartyTFNDTable.setItems(tfndObservableList);
        }

    }

    /**
     * Redraws the rows from the current item objects, for when a declaration's fields change but
     * the list does not; it does not sort again.
     */
    public void refreshTable() {
        counterpartyTFNDTable.refresh();
    }

    /**
     *  Delete selected counterparty tfnd(s)
     */
    @FXML
    protected void deleteSelectedCounterpartyTFNDs() {
        try {
            ObservableList<SBRDocumentTFND0004> tfnds = counterpartyTFNDTable.getSelectionModel().getSelectedItems();
            // An empty selection is reported as an error rather than silently ignored.
            if(tfnds==null || tfnds.isEmpty()) throw new Exception("Error, there are no TFN declarations selected to delete");
            Set<String> tfndIdentifiers = new HashSet<String>();
            // Every selected declaration is checked before any is deleted, so one lodged
            // declaration blocks the whole deletion.
            for(SBRDocumentTFND0004 tfnd : tfnds) {
                String status = tfnd.getSBRDocumentStatus();
                if(status !=null && status.equals("lodge_complete")) throw new Exception("Error, one or more of the TFN Declarations is lodged, cannot delete");
                // Identifiers are gathered in a set, so an identifier that appears more than once
                // is passed only once.
                tfndIdentifiers.add(tfnd.getTFND0004Identifier());
            }
            if(counterparty == null) throw new Exception("Error, cannot delete, no counterparty selected");
            // The order is delete, save, then rebuild the table from the updated list. If saving
            // throws, the deletion has already been applied to the counterparty in memory, but the
            // table is not rebuilt.
            counterparty.deleteSBRDocumentTFND0004(tfndIdentifiers);
            xbrlFileController.saveCounterparty(counterparty);
            setCounterpartyTFNDObservableList();
        } catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPage();
        // Set the column number
        gpw.setColumns(10);
        // Set the columns left position and width in mm
        // Columns 0 and 1 span the full width of the page
        gpw.setColumnLeftPosAndWidthMM(0, 20, 180);
        gpw.setColumnLeftPosAndWidthMM(1, 20, 180);
        // Columns 2 to 9 sit side by side, each left edge being the previous left plus its width:
        // 20+15=35, 35+35=70 and so on up to 180+20=200, which matches the 200 mm right edge of
        // columns 0 and 1.
        gpw.setColumnLeftPosAndWidthMM(2, 20, 15);
        gpw.setColumnLeftPosAndWidthMM(3, 35, 35);
        gpw.setColumnLeftPosAndWidthMM(4, 70, 20);
        gpw.setColumnLeftPosAndWidthMM(5, 90, 30);
        gpw.setColumnLeftPosAndWidthMM(6, 120, 20);
        gpw.setColumnLeftPosAndWidthMM(7, 140, 20);
        gpw.setColumnLeftPosAndWidthMM(8, 160, 20);
        gpw.setColumnLeftPosAndWidthMM(9, 180, 20);
        // Column 0 carries the bold page heading; the data columns start light and are bold only
        // while the headings are drawn.
        gpw.setColumnFont(0,gpw.muliBoldFont);
        gpw.setColumnFont(1,gpw.muliLightFont);
        gpw.setColumnFont(2,gpw.muliLightFont);
        gpw.setColumnFont(3,gpw.muliLightFont);
        gpw.setColumnFont(4,gpw.muliLightFont);
        gpw.setColumnFont(5,gpw.muliLightFont);
        gpw.setColumnFont(6,gpw.muliLightFont);
        gpw.setColumnFont(7,gpw.muliLightFont);
        gpw.setColumnFont(8,gpw.muliLightFont);
        gpw.setColumnFont(9,gpw.muliLightFont);

        // The page heading keeps the on-screen label's font size, while headings and rows use the
        // application's current font size; both pass through convertFontSize.
        Double fontSize =  convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        // Draw the prepared string and move to a new line
        gpw.drawStrings(10d);

        fontSize =  convertFontSize(  new Double(xbrlFileController.getCurrentFontSize()));

        drawPDFColumnHeadings(gpw);

        // The callback is registered after the first headings are drawn, so the first page gets
        // them once directly and pages the wrapper adds later get them through newPDFPageAdded.
        gpw.setAddPageCallback(this);

        // Rows follow the table's sorted order; an empty list yields a page with only the heading,
        // the column headings and the footer.
        for(SBRDocumentTFND0004 t : tfndObservableList) {
            gpw.prepareString(2, t.getSBRDocumentStatus(), true, fontSize);
            gpw.prepareString(3, t.getPrettySBRDocumentDateTime(), true, fontSize);
            gpw.prepareString(4, t.getTerminationC(), true, fontSize);
            gpw.prepareString(5, t.getResidencyTaxPurposesPersonStatusC(), true, fontSize);
            gpw.prepareString(6, t.getPaymentBasisC(), true, fontSize);
            gpw.prepareString(7, t.getTaxOffsetClaimTaxFreeThresholdI(), true, fontSize);
            gpw.prepareString(8, t.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI(), true, fontSize);
            gpw.prepareString(9, t.getStudentLoanStudentFinancialSupplementSchemeI(), true, fontSize);

            // Draw the prepared string and move to a new line
            gpw.drawStrings(5d);
        }
        // Add the footer
        gpw.addFooter();
        return gpw;
    }

    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        // The data columns switch to bold only for the heading line. The reset to light at the end
        // matters because this also runs from the new-page callback in the middle of the row loop,
        // and the rows after it must stay light.
        gpw.setColumnFont(2,gpw.muliBoldFont);
        gpw.setColumnFont(3,gpw.muliBoldFont);
        gpw.setColumnFont(4,gpw.muliBoldFont);
        gpw.setColumnFont(5,gpw.muliBoldFont);
        gpw.setColumnFont(6,gpw.muliBoldFont);
        gpw.setColumnFont(7,gpw.muliBoldFont);
        gpw.setColumnFont(8,gpw.muliBoldFont);
        gpw.setColumnFont(9,gpw.muliBoldFont);
        // The size is worked out here rather than passed in, so the callback path gets the same
        // size as the rows in buildPDF.
        Double fontSize =  convertFontSize(  new Double(xbrlFileController.getCurrentFontSize()));
        gpw.prepareString(2, SBRDocumentStatus.getText(), true, fontSize);
        gpw.prepareString(3, SBRDocumentDateTime.getText(), true, fontSize);
        gpw.prepareString(4, TerminationC.getText(), true, fontSize);
        gpw.prepareString(5, ResidencyTaxPurposesPersonStatusC.getText(), true, fontSize);
        gpw.prepareString(6, PaymentBasisC.getText(), true, fontSize);
        gpw.prepareString(7, getTaxOffsetClaimTaxFreeThresholdI.getText(), true, fontSize);
        gpw.prepareString(8, IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI.getText(), true, fontSize);
        gpw.prepareString(9, StudentLoanStudentFinancialSupplementSchemeI.getText(), true, fontSize);

        // Draw the prepared string and move to a new line
        gpw.drawStrings(5d);
        // Set the font back to light
        gpw.setColumnFont(2,gpw.muliLightFont);
        gpw.setColumnFont(3,gpw.muliLightFont);
        gpw.setColumnFont(4,gpw.muliLightFont);
        gpw.setColumnFont(5,gpw.muliLightFont);
        gpw.setColumnFont(6,gpw.muliLightFont);
        gpw.setColumnFont(7,gpw.muliLightFont);
        gpw.setColumnFont(8,gpw.muliLightFont);
        gpw.setColumnFont(9,gpw.muliLightFont);

    }

    /**
     * The wrapper calls this through the callback set in buildPDF; an exception from drawing the
     * headings propagates back to the wrapper.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        // A new page has been added
        // Draw the column headings
        drawPDFColumnHeadings(gpw);
    }
}
