/*
 * Shows the businesses from a loaded list in a table and renders the same list as a PDF.
 * setBusinessMasterFile stores the list and binds its entries to the table. buildPDF later reads
 * those same bound entries, so a list must be set before a PDF is built. Double-clicking a row
 * selects that business in the application controller and then opens it or shows the
 * expired-license message, depending on its license date; double-clicking an empty row starts a
 * new business. The controller registers itself as the PDF page callback so that the column
 * headings are drawn again on each later page.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class BusinessListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {
    @FXML private Label page_heading;
    /**
     * Receives every error and status message raised by this controller.
     */
    @FXML protected Label error_message;
    protected ApplicationController applicationController = null;
    /**
     * Namespace-aware builder created in initialize; it stays null if creation fails.
     */
    protected DocumentBuilder dBuilder;

    @FXML
    private TableView<Business>
            businessTable;
    @FXML
    private TableColumn
            businessLegalNameColumn,
            businessABNColumn;

    /**
     * A null list means the table is shown empty.
     */
    private ZalrotroTrnXBRL bmfList = null;
    /**
     * Observable view over the list returned by getBusinessArrayList; buildPDF iterates this same
     * view.
     */
    private ObservableList<Business> businessObservableList;


    public BusinessListController(ApplicationController applicationController) {
        this.applicationController = applicationController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }

        // double click opens the business, or starts a new one on an empty row
        businessTable.setRowFactory(tv -> {
            // A custom row factory is used so that each row can react to double-clicks and tell
            // empty rows from filled ones.
            TableRow<Business> row = new TableRow();
            row.setOnMouseClicked(
                event -> {
                    // Only double-clicks act; single clicks just select the row.
                    if (event.getClickCount() == 2) {
                        if (!row.isEmpty()) {
                            Business business = row.getItem();
                            if (business != null) {
                                String businessIdentifier = business.getBusinessIdentifier();
                                if (businessIdentifier != null && !businessIdentifier.isEmpty()) {
                                    try {
                                        // Example: with a license expiring today, isBefore(now) is
                                        // false and the master file opens; a license that expired
                                        // yesterday, or a null expiry date, leads to the new-file
                                        // screen with the expired-license message.
                                        LocalDate licenseExpires = business.getBusinessMasterFileLicenseExpiresAsDate();
                                        LocalDate now = LocalDate.now();
                                        // The business is selected in the application controller
                                        // before either branch, so both screens see the same
                                        // business.
                                        this.applicationController.setSelectedBusinessIdentifier(businessIdentifier);
                                        if (licenseExpires != null && !licenseExpires.isBefore(now)) {
                                            this.applicationController.gotoBusinessMasterFile();
                                        } else {
                                            this.applicationController.gotoNewFileE(business.getBusinessMasterFile(), "Your license has expired, please purchase a new license to continue. Note that read only access is allowed.");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        error_message.setText(e.getMessage());
                                        this.applicationController.setStatusBarMessage(e.getMessage());
                                    }
                                } else {
                                    error_message.setText("Error, could not get business identifier.");
                                    this.applicationController.setStatusBarMessage("Error, could not get business identifier.");
                                }
                            } else {
                                error_message.setText("Error, could not get business.");
                                this.applicationController.setStatusBarMessage("Error, could not get business.");
                            }
                        } else {
                            newBusiness();
                        }
                    }
                }
            );
            return row;
        });
    }

    public void setMessage(String message) {
        this.error_message.setText(message);
    }

    // Navigation
    @FXML public void newBusiness() {
        try {
            // A null application controller makes this a no-op; otherwise the open file is closed
            // before the new-file screen is shown.
            if (this.applicationController != null) {
                this.applicationController.closeZalrotroFile();
                this.applicationController.gotoNewFileE(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            this.applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Stores the list, rebinds the table items and forces a redraw of the rows.
     */
    public void setBusinessMasterFile(ZalrotroTrnXBRL bmfList) {
        this.bmfList = bmfList;
        setBusinessObservableList();
        businessTable.refresh();
    }


    /**
     * FXCollections.observableList wraps the ArrayList rather than copying it, so table changes
     * and list changes stay in step.
     */
    public void setBusinessObservableList() {
        if (this.bmfList == null) {
            businessTable.getItems().clear();
            return;
        }
        ArrayList<Business> businessArrayList = this.bmfList.getBusinessArrayList();
        businessObservableList = FXCollections.observableList(businessArrayList);
        businessTable.setItems(businessObservableList);
    }

    /**
     * Reads the stored list again, so entries added to it since the last call are picked up.
     */
    public void refreshTable() {
        setBusinessObservableList();
        businessTable.refresh();
    }
    
    /**
     * Opens the business of the selected row. With no selection or no master file it does nothing,
     * and unlike the double-click handler it does not check the license date.
     */
    @FXML private void gotoBusinessMasterFile() {
         try {
            Business b = businessTable.getSelectionModel().getSelectedItem();
            if (b != null) {
                BusinessMasterFile bmf = b.getBusinessMasterFile();
                if (bmf != null) {
                    String bi = bmf.getBusinessIdentifier();
                    this.applicationController.setSelectedBusinessIdentifier(bi);
                    this.applicationController.gotoBusinessMasterFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            this.applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML private void deleteBusiness() { /* TODO */ System.out.println("TODO"); }
    @FXML private void deleteMyAccess() { /* TODO */ System.out.println("TODO"); }

    // PDF generation
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Column layout in millimetres: columns 0 and 1 span 20 to 200 (20 + 180), column 2 spans
        // 20 to 166 (20 + 146), and column 3 spans 170 to 200 (170 + 30), leaving a 4 mm gap
        // between name and ABN.
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();

        gpw.addPDPage();
        gpw.setColumns(4);
        gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
        gpw.setColumnLeftPosAndWidthMM(2, 20.0, 146.0);
        gpw.setColumnLeftPosAndWidthMM(3, 170.0, 30.0);
        gpw.setColumnFont(0, gpw.muliBoldFont);
        gpw.setColumnFont(1, gpw.muliLightFont);
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);

        // The heading size comes from the on-screen heading label's font, converted by
        // convertFontSize.
        Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
        gpw.drawStrings(10d);

        // Body rows use the application's current font size rather than the heading size.
        fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        drawPDFColumnHeadings(gpw);

        // The callback is registered after the first headings are drawn, so newPDFPageAdded only
        // repeats them on later pages.
        gpw.setAddPageCallback(this);

        // Requires that setBusinessMasterFile was first called with a non-null list; each business
        // is drawn as one row, with the legal name in column 2 and the ABN in column 3.
        for (Business b : businessObservableList) {
            gpw.prepareString(2, b.getBusinessLegalName(), true, fontSize);
            gpw.prepareString(3, b.getBusinessABN(), true, fontSize);
            gpw.drawStrings(5d);
        }

        gpw.addFooter();

        return gpw;
    }

    /**
     * Switches columns 2 and 3 to bold for the headings, then back to light so that the rows drawn
     * after them are not bold.
     */
    private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        gpw.setColumnFont(2, gpw.muliBoldFont);
        gpw.setColumnFont(3, gpw.muliBoldFont);

        Double fontSize = convertFontSize(new Double(applicationController.getCurrentFontSize()));
        gpw.prepareString(2, businessLegalNameColumn.getText(), true, fontSize);
        gpw.prepareString(3, businessABNColumn.getText(), true, fontSize);
        gpw.drawStrings(5d);

        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
    }

    /**
     * Called by the PDF wrapper whenever it adds a page, so each later page starts with column
     * headings.
     */
    @Override
    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }
}
