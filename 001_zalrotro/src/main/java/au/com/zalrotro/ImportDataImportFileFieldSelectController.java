/*
 * Runs the second step of a CSV import: it maps the header columns of the chosen file onto import
 * fields, then turns every row after the header into a transaction. setImportDataFileDetails must
 * run first; it stores the file and fills each field combo with the header cells keyed by column
 * index, plus a "Not in file" choice. processImportDataCsv reopens the file, skips past the
 * header, runs processLine on each data row, and passes the resulting transactions to the
 * application controller to add, save and list. Errors are shown in the error label and the status
 * bar, and the screen stays open.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ImportData;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class ImportDataImportFileFieldSelectController extends
        ZalrotroBranchController {

    @FXML
    private Label error_message;

    private ApplicationController applicationController = null;

    private DocumentBuilder dBuilder;

    /**
     * Set by setImportDataFileDetails; processImportDataCsv reopens afile rather than continuing
     * from the stored reader.
     */
    private CSVReader reader;
    private File afile;
    private String[] firstline;

    public ImportDataImportFileFieldSelectController(
            ApplicationController applicationController) {
        super();
        this.applicationController = applicationController;
    }

    /**
     * Prepares a namespace-aware DOM builder while the FXML loads; a failure is shown in the error
     * label and status bar instead of being thrown.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();

            dbFactory.setNamespaceAware(true);

            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataDate;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataCounterparty;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataComment;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataAmount;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataAccount;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataProvision;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataQuantity;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataProvisionAmount;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataBankAccount;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataTransactionReference;

    @FXML
    private ZalrotroLabelBlankNoYesCombo importDataTransactionType;

    /**
     * Must be called before processImportDataCsv, since afile is null until then.
     */
    public void setImportDataFileDetails(CSVReader reader, File afile,
            String[] firstline) throws Exception {
        this.afile = afile;
        this.reader = reader;
        this.firstline = firstline;
        ArrayList<Pair<String, String>> values = new ArrayList<>();
        // Key "-1" marks a field that the file does not supply; processLine treats it as unmapped.
        values.add(new Pair<>("-1", "Not in file"));
        for (int i = 0; i < firstline.length; i++) {
            // Each header cell is keyed by its column index as a string, e.g. header Date,Amount
            // gives keys "0" and "1".
            values.add(new Pair<>("" + i, firstline[i]));
        }
        // One shared list backs all eleven combos, so every field offers the same column choices.
        ObservableList<Pair<String, String>> valuesol = FXCollections
                .observableList(values);
        importDataDate.setItems(valuesol);
        importDataCounterparty.setItems(valuesol);
        importDataComment.setItems(valuesol);
        importDataAmount.setItems(valuesol);
        importDataAccount.setItems(valuesol);
        importDataProvision.setItems(valuesol);
        importDataQuantity.setItems(valuesol);
        importDataProvisionAmount.setItems(valuesol);
        importDataBankAccount.setItems(valuesol);
        importDataTransactionReference.setItems(valuesol);
        importDataTransactionType.setItems(valuesol);
    }

    /**
     * Builds one ImportData from a data row. For each of the eleven field combos it parses the
     * string the combo reads back as a column index and copies that cell. For example, with Amount
     * mapped to "1" and the row x,12.50, it calls setImportDataAmount("12.50"). A null, empty or
     * "-1" value leaves the field unset. A non-numeric value throws NumberFormatException, and an
     * index past the end of a short row throws ArrayIndexOutOfBoundsException; either one ends the
     * whole import in processImportDataCsv's catch.
     */
    private ImportData processLine(String[] line) throws Exception {
        ImportData result = new ImportData();
        String indexStr = importDataDate.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            // Negative indexes other than "-1", such as "-2", are also skipped here.
            if (index >= 0)
                result.setImportDataDate(line[index]);
        }
        indexStr = importDataCounterparty.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataCounterparty(line[index]);
        }
        indexStr = importDataComment.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataComment(line[index]);
        }
        indexStr = importDataAmount.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataAmount(line[index]);
        }
        indexStr = importDataAccount.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataAccount(line[index]);
        }
        indexStr = importDataProvision.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataProvision(line[index]);
        }
        indexStr = importDataQuantity.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataQuantity(line[index]);
        }
        indexStr = importDataProvisionAmount.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataProvisionAmount(line[index]);
        }
        indexStr = importDataBankAccount.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataBankAccount(line[index]);
        }
        indexStr = importDataTransactionReference.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataTransactionReference(line[index]);
        }
        indexStr = importDataTransactionType.getZalrotroElementValue();
        if (indexStr != null && !indexStr.isEmpty()
                && !indexStr.equals("-1")) {
            int index = Integer.parseInt(indexStr);
            if (index >= 0)
                result.setImportDataTransactionType(line[index]);
        }

        return result;
    }

    /**
     * Reads the whole file again from its start, so the header is found the same way as in the
     * file-pick step and is not imported as data.
     */
    @FXML
    private void processImportDataCsv() {
        try {

            ArrayList<Transaction> importDataTransactionList = new ArrayList<Transaction>();

            CSVReader reader = new CSVReader(new FileReader(afile));
            String[] nextLine;
            String[] firstline = reader.readNext();
            if (firstline == null)
                throw new Exception("Error, the csv file does not have any lines");
            // Empty rows ahead of the header are skipped as in ImportDataImportFileController, so
            // the header is the same row the combos were built from.
            while (firstline.length == 0) {
                firstline = reader.readNext();
                if (firstline == null)
                    throw new Exception("Error, the csv file does not have any data");
            }

            while ((nextLine = reader.readNext()) != null) {// read the rest
                ImportData id = processLine(nextLine);
                if (id != null) {
                    String ii = id.getImportDataIdentifier();
                    // A row with no identifier is given a UUID before it is wrapped in a
                    // transaction.
                    if (ii == null || ii.isEmpty())
                        id.assignUUIDToImportDataIdentifier();
                    // Each row becomes its own Transaction holding a single blank line that
                    // carries the import data.
                    Transaction t = new Transaction();
                    TransactionLine tl = t.addBlankTransactionLine();
                    tl.setImportData(id);
                    importDataTransactionList.add(t);
                }
            }
            // A file with a header but no data rows is an error, so nothing is added or saved.
            if (importDataTransactionList.size() == 0)
                throw new Exception("Error, nothing to process");

            // Adds, then saves; the list screen is shown only if both succeed, otherwise the
            // message is shown and this screen stays.
            applicationController
                    .addImportDataTransactions(importDataTransactionList);
            applicationController
                    .saveImportDataTransactions(importDataTransactionList);

            applicationController.gotoImportDataList();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Returns to the file-pick step, e.g. to choose another file.
     */
    @FXML
    private void gotoImportDataImportFile() {
        try {
            applicationController.gotoImportDataImportFile();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }
}
