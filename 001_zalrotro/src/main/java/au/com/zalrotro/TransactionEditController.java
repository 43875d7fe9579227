/*
 * Drives the JavaFX screen that creates, edits, posts, cancels and emails one transaction. The
 * FXML-injected form box holds the editable fields. This controller keeps the stored transaction,
 * an optional batch transaction, and the application controller it uses for persistence,
 * navigation and status-bar messages. Posting and cancelling first run four guards in a fixed
 * order: lodged activity statements, TPAR links, super contribution links, then locked batches;
 * any hit reloads the form and shows an error instead of saving. Saving turns the form into a
 * fresh DOM document, overwrites the transaction from it, applies defaults and hands it to the
 * application controller, so initialize must have run to create the document builder.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.OutgoingMailServer;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.File;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * this controller is used to create and edit transactions.
 */
public class TransactionEditController extends ZalrotroBranchController {

    /**
     * Set only in initialize and used by saveTransaction to make a new, empty document for every
     * save; it stays null if builder creation failed there.
     */
    protected DocumentBuilder dBuilder;

    @FXML
    protected Label page_heading;

    @FXML
    protected Label error_message;

    @FXML
    protected TransactionEditFormVBox transactionEditFormVBox;

    /**
     * Null means the form is not linked to a stored transaction: postTransaction then creates one
     * through addTransaction, and the lock guards return false for it. copyToNewTransaction and
     * clearTransaction put it back to null.
     */
    protected Transaction transaction = null;
    /**
     * The batch the screen is working inside, set through setBatchTransactionElement. Its
     * identifier is copied onto the transaction when posting and saving, its status decides
     * whether setTransactionElementPostBatch enables editing, and its presence sends
     * gotoTransactionList back to the batch list.
     */
    protected Transaction batchTransaction = null;
    /**
     * Application controller used to load activity statements and batches, add, save and
     * PDF-render transactions, read the mail profile, navigate between pages and set the status
     * bar.
     */
    protected ApplicationController xbrlFileController;

    /**
     * Two-digit day, abbreviated month name and four-digit year, compiled once into
     * displayDateFormatter by the constructor.
     */
    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter displayDateFormatter;

    protected ZalrotroLabelCounterpartyComboVertical counterpartyComboBox;

    /**
     * Only stores the application controller and builds the formatter; the FXML fields are not
     * injected yet here, so any work that touches them belongs in initialize.
     */
    public TransactionEditController (ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
        displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    /**
     * Errors are printed and shown in error_message rather than thrown, so the screen still opens;
     * dBuilder is then left null.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            // init the document builder
            DocumentBuilderFactory dbFactory =
                    DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed because loadZalrotroXBRL matches elements by namespace
            // URI and local name, and those are null without it.
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();

        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }

    /**
     * These three setters only forward the lists to the form box, which owns the selection
     * controls that use them.
     */
    public void setCounterpartyTransactionList (ObservableList<Transaction> counterpartyObservableList) {
        transactionEditFormVBox.setCounterpartyTransactionList(counterpartyObservableList);
    }

    public void setProvisionList (ObservableList<Transaction> provisionObservableList) {
        transactionEditFormVBox.setProvisionList(provisionObservableList);
    }

    public void setAccountList (ObservableList<Transaction> accountObservableList) {
        transactionEditFormVBox.setAccountList(accountObservableList);
    }


    /**
     * Wraps the superclass output in a gx:zalrotro element holding a gx:business element. With a
     * null resultElement the wrapper becomes the document root, otherwise it is nested under the
     * given element, and the superclass writes its content inside the business element.
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {

        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        if (resultElement == null) {
            resultDoc.appendChild(xbrlEl);
        } else {
            resultElement.appendChild(xbrlEl);
        }

        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);

        // build the super
        super.buildZalrotroXBRL(resultDoc, businessEl);

    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {

        // Only a gx:zalrotro element in this namespace is read; any other element is ignored without
        // error, and each of its child elements is handed to the superclass.
        if ((loadElement.getNamespaceURI() != null) &&
                loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                (loadElement.getLocalName() != null) &&
                loadElement.getLocalName().equals("zalrotro")) {


            NodeList nodeList = loadElement.getChildNodes();

            // Text, comment and whitespace nodes between elements are skipped, so only element
            // children reach the superclass, one call per child.
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {

                    // have the superclass read each child element
                    Element businessElement = (Element) node;
                    super.loadZalrotroXBRL(loadDoc, businessElement);
                }
            }
        }
    }



    /**
     * Messages go to both the form label and the status bar. clearTransaction calls this with null
     * and then overwrites the "Existing transaction" label, since it is set whatever transaction
     * is passed.
     */
    public void setTransactionElement(Transaction transaction) {
        try {
            this.transaction = transaction;
            transactionEditFormVBox.setTransactionElement(transaction);
            error_message.setText("Existing transaction");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Editing stays enabled when there is no batch, when the batch status is null or empty, or
     * when it is "created"; any other status disables the form's XBRL editing.
     */
    public void setTransactionElementPostBatch(Transaction transaction) {

        boolean recalc = true;
        if (batchTransaction != null) {
            String status = batchTransaction.getBatchStatus();
            if ((status != null) && (!status.isEmpty())) {
                if (!status.equals("created")) {
                    recalc = false;
                }
            }
        }

        if (!recalc) {
            transactionEditFormVBox.disableZalrotroXBRL();
        } else {
            transactionEditFormVBox.enableZalrotroXBRL();
        }
    }

    /**
     * The form receives the batch before the field and heading are set. The heading uses the batch
     * comment, so a batch with a null or empty comment shows "Transaction edit - batch", and no
     * batch at all shows "Transaction edit".
     */
    public void setBatchTransactionElement(Transaction batchTransaction) {
        transactionEditFormVBox.setBatchTransactionElement(batchTransaction);

        this.batchTransaction = batchTransaction;

        if (batchTransaction == null) {
            page_heading.setText("Transaction edit");
        } else {
            String batchComment = batchTransaction.getBatchComment();
            if ((batchComment == null) || (batchComment.isEmpty())) {
                batchComment = "batch";
            }
            page_heading.setText("Transaction edit - " + batchComment);
        }
    }

    /**
     * Passes null to the form's line builder instead of an existing line; any error is reported in
     * the label and the status bar, not thrown.
     */
    @FXML
    protected void addTransactionLine() {
        try {
            transactionEditFormVBox.addTransactionLine(null);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }


    /**
     * Keeps the field values on screen but drops the link to the stored transaction and clears the
     * activity statement number, TPAR number and super contribution identifier. The next post
     * therefore creates a new transaction and is not blocked by the locks held by the source
     * transaction.
     */
    @FXML
    public void copyToNewTransaction() {
        try {
            transaction = null;
            transactionEditFormVBox.setActivityStatmentNumber(null);
            transactionEditFormVBox.setTPARNumber(null);
            transactionEditFormVBox.setCounterpartySuperContributionIdentifier(null);
            transactionEditFormVBox.unlinkTransactionElement();
            transactionEditFormVBox.requestFocus();
            error_message.setText("New transaction");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }


    /**
     * Does nothing for an unsaved transaction. Only a null type is replaced by "cash_payment"; an
     * empty string is kept as it is. The batch link follows the same rule as postTransaction: no
     * batch, or a batch with an empty identifier, removes it.
     */
    public void setTransactionDefaults() throws Exception {
        if (transaction == null) {
            return;
        }

        // apply default transaction type
        String tt = transaction.getTransactionType();
        if (tt == null) {
            transaction.setTransactionType("cash_payment");
        }

        // apply batch identifier
        if (batchTransaction == null) {
            transaction.removeBatch();
        } else {
            String batchIdentifier = batchTransaction.getBatchIdentifier();
            if ((batchIdentifier == null) || (batchIdentifier.isEmpty())) {
                transaction.removeBatch();
            } else {
                transaction.setBatchIdentifier(batchIdentifier);
            }
        }
    }


    /**
     * this method determines whether we are trying to modify any transaction lines
     * that are posted to a lodged activity statement.  it is not possible to modify
     * the transaction lines once a lodgement is made.
     *
     * @param statusChange - is the transaction status being changed
     * @return
     */
    protected boolean lodgedActivityStatementIsChanged(boolean statusChange) {

        // With no stored transaction there are no saved lines tied to a statement, so the form's
        // changes are not checked either.
        if (transaction == null) {
            return false;
        }

        // Collects the numbers of statements whose status is outside the editable list; a number
        // that appears on several lines is held once.
        HashSet ass = new HashSet();

        for (int i = 0; i < transaction.getTransactionLineCount(); i++) {

            TransactionLine tl = transaction.getTransactionLine(i);
            String asNumber = tl.getActivityStatementNumber();
            if((asNumber != null) && (!asNumber.isEmpty())) {

                // see if the activity statement is locked

                ZalrotroTrnXBRL asTrn = null;
                // A statement that cannot be loaded is treated like one that does not exist: the
                // line is skipped and does not block.
                try {
                    asTrn = xbrlFileController.loadActivityStatement(asNumber);
                } catch (Exception e) {

                }

                if (asTrn != null) {
                    ActivityStatement as = asTrn.getActivityStatement();
                    if (as != null) {
                        // A null status, or any of the seven listed created, list, prefill or
                        // prelodge statuses, leaves the statement editable; every other status
                        // makes it locked.
                        String status = as.getSBRDocumentStatus();

                        // no update when it's a lodged or adjustment type
                        if ((status == null) || (status.equals("created")) || (status.equals("list_complete")) ||
                                (status.equals("list_in_progress"))  || (status.equals("prefill_complete")) ||
                                (status.equals("prefill_in_progress"))  || (status.equals("prelodge_complete")) ||
                                (status.equals("prelodge_in_progress"))) {



                        } else {
                            // When the status is changing, one line on a locked statement is
                            // enough to refuse. Otherwise the numbers are gathered and the form
                            // decides: for example, two lines on locked statement "A" give the set
                            // {A}, and basChanged reports whether the edits touch lines on it.
                            if (statusChange) {
                                return true;
                            } else {
                                ass.add(asNumber);
                            }
                        }
                    }
                }
            }
        }

        // see if the form is making any changes to any lodged activity statements
        return transactionEditFormVBox.basChanged(ass);
    }


    /**
     * this method determines whether we are trying to modify any transaction lines
     * that are on a TPAR.
     *
     * @param statusChange - is the transaction status being changed
     * @return
     */
    protected boolean anyTPARIsChanged(boolean statusChange) {

        // Unsaved transactions pass. Unlike the activity statement check, no TPAR status is looked
        // up: any non-empty TPAR number on a stored line counts.
        if (transaction == null) {
            return false;
        }

        for (int i = 0; i < transaction.getTransactionLineCount(); i++) {


            TransactionLine tl = transaction.getTransactionLine(i);

            String tparNumber = tl.getCounterpartyTPARNumber();
            if((tparNumber != null) && (!tparNumber.isEmpty())) {

                // A status change is refused as soon as one line carries a TPAR number; without a
                // status change the loop finds nothing and only the form's tparChanged result
                // counts.
                if (statusChange) {
                    return true;
                }
            }
        }

        // see if the form is making any changes to any TPARs
        return transactionEditFormVBox.tparChanged();
    }

    /**
     * this method determines whether we are trying to modify any transaction lines
     * that are on a Super Contribution.
     *
     * @param statusChange - is the transaction status being changed
     * @return
     */
    protected boolean anySuperContributionIsChanged(boolean statusChange) {
        // Same shape as the TPAR check: any stored line with a non-empty super contribution
        // identifier blocks a status change, and otherwise the form's superContributionChanged
        // decides.
        if (transaction == null) {
            return false;
        }

        for (int i = 0; i < transaction.getTransactionLineCount(); i++) {


            TransactionLine tl = transaction.getTransactionLine(i);

            String cscIdentifier = tl.getCounterpartySuperContributionIdentifier();
            if((cscIdentifier != null) && (!cscIdentifier.isEmpty())) {

                if (statusChange) {
                    return true;
                }
            }
        }

        // see if the form is making any changes to any super contributions
        return transactionEditFormVBox.superContributionChanged();
    }


    /**
     * you cannot update a transaction if it is on a locked batch.
     *
     *
     * @return
     */
    protected boolean transactionBatchIsLocked() {

        // Holds the stored transaction's batch identifier, or stays null when there is no
        // transaction or batch; the second check compares the form's identifier against it.
        String trBi = null;
        if (transaction != null) {
            Batch b = transaction.getBatch();
            if (b != null) {
                trBi = b.getBatchIdentifier();
            }

            if ((trBi != null) && (!trBi.isEmpty())) {
                // see if the batch is locked.

                Transaction bt = null;
                // A lookup that throws is treated as no batch found, so it does not lock.
                try {
                    bt = xbrlFileController.getBatchTransaction(trBi);
                } catch (Exception e) {

                }

                if (bt != null) {

                    // A null status does not lock. Any other value except "created", including an
                    // empty string, locks.
                    String status = bt.getBatchStatus();

                    // no update once the batch has left the created state
                    if ((status != null) && (!status.equals("created"))) {
                        return true;
                    }
                }
            }
        }

        if (transactionEditFormVBox != null) {
            // so is it being added to a batch that is locked?
            String bi = transactionEditFormVBox.getTransactionBatchIdentifier();
            // The form's batch is looked up only when it differs from the stored one, so moving
            // the transaction from batch "B1" to "B2" checks both, while keeping "B1" checks it
            // once.
            if ((bi != null) && (!bi.isEmpty()) && (!bi.equals(trBi))) {
                Transaction bt = null;
                try {
                    bt = xbrlFileController.getBatchTransaction(bi);
                } catch (Exception e) {

                }
                if (bt != null) {

                    String status = bt.getBatchStatus();

                    // no update once the batch has left the created state
                    if ((status != null) && (!status.equals("created"))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The order matters: the form is serialised, the transaction is overwritten from the new
     * document's root element, and defaults are applied. Then the application controller saves it
     * and the form shows its saved message. Callers must make sure transaction is not null before
     * calling.
     */
    protected void saveTransaction() throws Exception {
        if (transactionEditFormVBox != null) {

            Document resultDoc = dBuilder.newDocument();
            transactionEditFormVBox.buildZalrotroXBRLTransactionPart(resultDoc, null);
            transaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
        }
        // Runs after the overwrite so the default type and batch link act on the form's values
        // instead of being replaced by them.
        setTransactionDefaults();
        xbrlFileController.saveTransaction(transaction);
        transactionEditFormVBox.showSavedMessage();
    }


    @FXML
    private void postTransaction() {
        try {

            // True when a stored transaction is not yet posted, including a null status; false for
            // a new transaction or one already posted. For example, a cancelled transaction being
            // reposted gives true, which makes any lock found block outright.
            boolean statusChange = false;
            if (transaction != null) {
                String status = transaction.getTransactionStatus();
                if ((status == null) || (!status.equals("posted"))) {
                    statusChange = true;
                }
            }

            // see if any of the activity statements are lodged on the transaction's lines
            if (lodgedActivityStatementIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                // Each failed guard writes the same text to the form label and the status bar,
                // then returns before anything is created or saved.
                error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");
                return;
            }


            // see if any of the TPARs are on the transaction's lines
            if (anyTPARIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, one of the modified lines is on a TPAR.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");
                return;
            }


            // see if any of the super contributions are on the transaction's lines
            if (anySuperContributionIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, one of the modified lines is on a super contribution.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");
                return;
            }


            // cannot update if the transaction or the form are on a lodged/authorised batch
            if (transactionBatchIsLocked()) {
                // As in the three guards above, the form is reloaded from the stored transaction,
                // which drops unsaved edits before the error is shown.
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                return;
            }


            // A new transaction is created only after every guard has passed, so a refused post
            // leaves nothing behind.
            if (transaction == null) {
                // create a new transaction object
                transaction = xbrlFileController.addTransaction();
            }

            // Covers addTransaction returning null; the exception text reaches the label through
            // the catch below.
            if (transaction == null) {
                throw new Exception("Error, transaction is null");
            }

            // mark it as posted and then save it
            transaction.setTransactionStatus("posted");
            // The same batch rule runs again inside saveTransaction after the form overwrite, so
            // the batch screen's identifier wins over any the form supplied.
            if (batchTransaction == null) {
                transaction.removeBatch();
            } else {
                String batchIdentifier = batchTransaction.getBatchIdentifier();
                if ((batchIdentifier == null) || (batchIdentifier.isEmpty())) {
                    transaction.removeBatch();
                } else {
                    transaction.setBatchIdentifier(batchIdentifier);
                }
            }

            saveTransaction();
            // Shown only once saveTransaction has returned without throwing, since any exception
            // jumps to the catch.
            error_message.setText("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * The label is set last so it replaces the "Existing transaction" text that
     * setTransactionElement writes.
     */
    @FXML
    public void clearTransaction() {
        clearZalrotroXBRL();
        setTransactionElement(null);
        error_message.setText("New transaction");
    }

    /**
     * Inside a batch the user goes back to that batch's transaction list; otherwise to the general
     * list.
     */
    @FXML
    private void gotoTransactionList() {

        if (batchTransaction != null) {
            xbrlFileController.gotoBatchTransactions(batchTransaction);
            return;
        }
        // show the page
        xbrlFileController.gotoTransactions();
    }


    public void setTransactionLocalDate(LocalDate localDate) {
        transactionEditFormVBox.setTransactionLocalDate(localDate);
    }



    /**
     * Runs the same four guards as postTransaction; only the status checked and the status written
     * differ.
     */
    @FXML
    public void cancelTransaction() {
        try {

            // True unless the stored transaction is already cancelled; a null status counts as a
            // change.
            boolean statusChange = false;
            if (transaction != null) {
                String status = transaction.getTransactionStatus();
                if ((status == null) || (!status.equals("cancelled"))) {
                    statusChange = true;
                }
            }

            // see if any of the activity statements are lodged on the transaction's lines or
            // on the form we are trying to cancel as well.
            if (lodgedActivityStatementIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, one of the modified lines is on a lodged Activity Statment.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a lodged Activity Statment.");
                return;
            }

            // see if any of the TPARs are on the transaction's lines
            if (anyTPARIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, one of the modified lines is on a TPAR.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a TPAR.");
                return;
            }


            // see if any of the super contributions are on the transaction's lines
            if (anySuperContributionIsChanged(statusChange)) {

                // reload the errored transaction
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, one of the modified lines is on a super contribution.");
                xbrlFileController.setStatusBarMessage("Error, one of the modified lines is on a super contribution.");
                return;
            }


            // cannot update if the transaction or the form are on a lodged/authorised batch
            if (transactionBatchIsLocked()) {
                transactionEditFormVBox.setTransactionElement(transaction);
                error_message.setText("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                xbrlFileController.setStatusBarMessage("Error, you cannot modify the transaction as it is on an authorised or lodged Batch.");
                return;
            }


            // Unlike posting, cancelling never creates a transaction: a new, unsaved form is
            // refused with this message.
            if (transaction == null) {
                throw new Exception("Error, transaction is null, no transaction to cancel");
            }

            // mark it as cancelled and then save it
            transaction.setTransactionStatus("cancelled");
            saveTransaction();
            error_message.setText("Cancelled");
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Builds the same set of locked activity statement numbers as
     * lodgedActivityStatementIsChanged, without the status-change shortcut. The form receives that
     * set, or null when there is no stored transaction or no locked statement.
     */
    @FXML
    protected void deleteSelectedTransactionLines() {
        try {

            if (transaction != null) {

                HashSet ass = new HashSet();

                for (int i = 0; i < transaction.getTransactionLineCount(); i++) {

                    TransactionLine tl = transaction.getTransactionLine(i);
                    String asNumber = tl.getActivityStatementNumber();
                    if ((asNumber != null) && (!asNumber.isEmpty())) {

                        // see if the activity statement is locked
                        ZalrotroTrnXBRL asTrn = null;
                        try {
                            asTrn = xbrlFileController.loadActivityStatement(asNumber);
                        } catch (Exception e) {

                        }
                        if (asTrn != null) {
                            ActivityStatement as = asTrn.getActivityStatement();
                            if (as != null) {

                                String status = as.getSBRDocumentStatus();

                                // no update when it's a lodged or adjustment type
                                if ((status == null) || (status.equals("created")) || (status.equals("list_complete")) ||
                                        (status.equals("list_in_progress")) || (status.equals("prefill_complete")) ||
                                        (status.equals("prefill_in_progress")) || (status.equals("prelodge_complete")) ||
                                        (status.equals("prelodge_in_progress"))) {

                                } else {
                                    ass.add(asNumber);
                                }
                            }
                        }
                    }
                }

                // An empty set is passed as null, so the form sees the same value as for an
                // unsaved transaction.
                if (ass.size() == 0) {
                    transactionEditFormVBox.deleteSelectedTransactionLines(null);
                } else {
                    transactionEditFormVBox.deleteSelectedTransactionLines(ass);
                }
            } else {
                transactionEditFormVBox.deleteSelectedTransactionLines(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }



    /**
     * Maps the transaction type to the base name used for the temporary PDF and the attachment. A
     * null, empty or unlisted type gives "Document". Both purchase_invoice and purchase_quote give
     * "Purchase_order". The transaction must not be null.
     */
    protected String getPDFDocName() {
        String docname = "Document";
        String tt = transaction.getTransactionType();
        if ((tt != null) && (!tt.isEmpty())) {
            if (tt.equals("pay_slip")) {
                docname = "Pay_slip";
            } else if (tt.equals("sales_invoice")) {
                docname = "Tax_invoice";
            } else if (tt.equals("sales_credit")) {
                docname = "Adjustment_note";
            } else if (tt.equals("sales_quote")) {
                docname = "Quote";
            } else if (tt.equals("purchase_invoice")) {
                docname = "Purchase_order";
            } else if (tt.equals("purchase_credit")) {
                docname = "Purchase_credit_note";
            } else if (tt.equals("purchase_quote")) {
                docname = "Purchase_order";
            } else if (tt.equals("cash_received")) {
                docname = "Cash_receipt";
            } else if (tt.equals("cash_payment")) {
                docname = "Remittance_advice";
            }
        }
        return docname;
    }

    /**
     * The random UUID keeps each temporary file name distinct, for example Tax_invoice_ followed
     * by the UUID and .pdf inside the temp directory. With no temp directory property the file is
     * created relative to the working directory.
     */
    protected File buildTempPDFFile() throws Exception {
        File file;
        String tmpdir = System.getProperty("java.io.tmpdir");

        UUID uuid = UUID.randomUUID();
        String randomUUIDString = uuid.toString();

        String docname = getPDFDocName();

        if ((tmpdir != null) && (!tmpdir.isEmpty())) {
            file = new File(tmpdir+"/"+docname+"_" + randomUUIDString + ".pdf");
        } else {
            file = new File(docname+"_" + randomUUIDString + ".pdf");
        }

        // The same PDF builder is called for every transaction type; only the file name changes
        // with the type.
        xbrlFileController.buildPDFSalesInvoice(file, transaction);
        return file;
    }


    /**
     * Every error, from missing mail settings to send failures, is caught and shown in the label
     * and status bar; nothing is thrown to the caller.
     */
    protected void sendEmail(String to, String from, String subject, String message_html) {

        // Declared outside the try so the finally block can delete the PDF whether sending worked
        // or failed.
        File file = null;
        try {

            // Checked first because getPDFDocName and the PDF builder both read the transaction.
            if (transaction == null) {
                throw new Exception("Error, the transaction is not yet saved.");
            }

            // The mail settings come from a profile; both a missing profile and a profile without
            // a server give the same message.
            Profile p = xbrlFileController.getOutgoingMailServer();

            if (p == null) {
                throw new Exception("Error, outgoing mail server is not set up");
            }



            OutgoingMailServer outgoingMailServer = p.getOutgoingMailServer();

            if (outgoingMailServer == null) {
                throw new Exception("Error, outgoing mail server is not set up");
            }

            String host = outgoingMailServer.getOutgoingMailServerName();

            if ((host == null) || (host.isEmpty())) {
                throw new Exception("Error, outgoing mail server host is not set up");
            }


            String port = outgoingMailServer.getOutgoingMailServerPort();

            if ((port == null) || (port.isEmpty())) {
                throw new Exception("Error, outgoing mail server host is not set up");
            }

            // Final so the anonymous Authenticator below can capture them.
            final String username = outgoingMailServer.getOutgoingMailUsername();
            final String password = outgoingMailServer.getOutgoingMailPassword();


            // The two timeouts are in milliseconds, so 60000 allows one minute to connect and one
            // minute per socket read.
            Properties properties = new Properties();
            properties.put("mail.smtp.allow8bitmime", "true");
            properties.put("mail.smtp.timeout", "60000");
            properties.put("mail.smtp.connectiontimeout", "60000");
            properties.put("mail.smtp.port", port);
            properties.put("mail.smtp.socketFactory.port", port);
            properties.put("mail.smtp.from", from);
            properties.put("mail.smtp.starttls.enable","true");
            properties.put("mail.smtp.EnableSSL.enable","true");
            properties.setProperty("mail.smtp.host", host);

            // Authentication and the SSL socket factory on the same port are turned on only when a
            // username is set; without one the session connects without logging in.
            if ((username != null) && (!username.isEmpty())) {
                properties.put("mail.smtp.auth", "true");
                properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");

                properties.setProperty("mail.user", username);
            }
            if ((password != null) && (!password.isEmpty())) {
                properties.setProperty("mail.password", password);
            }

            // The Authenticator hands back the stored username and password whenever the session
            // asks for credentials.
            Session session = Session.getInstance(properties, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {

                    return new PasswordAuthentication(username, password);
                }
            });


            // Create a default MimeMessage object.
            MimeMessage message = new MimeMessage(session);

            // Set From: header field of the header.
            message.setFrom(new InternetAddress(from));

            // Set To: header field of the header.
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));


            // Set Subject: header field
            message.setSubject(subject);

            //set email body
            BodyPart messageBodyPart = new MimeBodyPart();
            // The HTML body is the first part of the multipart message and the PDF is the second.
            messageBodyPart.setContent(message_html, "text/html");

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // A new part is created for the attachment; the variable is reused, but the body part
            // already added stays in the multipart.
            messageBodyPart = new MimeBodyPart();

            // attach the generated PDF
            file = buildTempPDFFile();
            DataSource source = new FileDataSource(file);

            // The attachment name has no UUID, so the recipient sees, for example,
            // Tax_invoice.pdf, while the temp file keeps its unique name.
            String docname = getPDFDocName();

            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName(docname+".pdf");
            multipart.addBodyPart(messageBodyPart);

            // Send the complete message parts
            message.setContent(multipart);

            // Send message
            Transport transport = session.getTransport();
            // Connects using the host, port and credentials from the session properties; the
            // transport is closed only after a send that succeeds.
            transport.connect();
            transport.sendMessage(message, message.getAllRecipients());
            transport.close();

            // The success message reuses the document name, for example "Quote has been emailed."
            error_message.setText(docname+" has been emailed.");
            xbrlFileController.setStatusBarMessage(docname+" has been emailed.");

        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        } finally {

            // make sure you delete the file from the temp location
            if (file != null) {
                // Runs after success and after failure; the file is null only if an error happened
                // before the PDF was built.
                file.delete();
            }
        }
    }

}
