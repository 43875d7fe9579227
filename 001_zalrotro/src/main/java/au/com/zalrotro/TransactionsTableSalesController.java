/*
 * Drives the sales view of the transactions table: it limits the table to posted sales invoices,
 * sales credits and cash received, offers invoice and credit as types for new entries, and builds
 * and sends a PDF copy of the chosen transaction by SMTP. setupEmail fills the email fields once
 * at initialize with no transaction, then again each time loadTransaction runs. It takes the
 * subject from the business name, the recipient from the counterparty record, and the sender and
 * message from the outgoing mail profile. sendEmail reads those fields back, checks them, renders
 * the PDF to a temporary file, attaches it and then deletes the file.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.OutgoingMailServer;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.fxml.FXML;
import javafx.scene.web.HTMLEditor;
import javafx.util.Pair;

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

/**
    * Class that controls the table of sales transactions
    */
    public class TransactionsTableSalesController extends TransactionsTableController {
        /**
         * @param xbrlFileController the controller object for the parent window
         */
        public TransactionsTableSalesController(ApplicationController xbrlFileController) {
            // xbrlFileController, used throughout this class, is not declared here; it comes from
            // the parent.
            super(xbrlFileController);
        }

        /**
         * These controls are injected from the FXML by fx:id and are null until loading, so
         * setupEmail can only run from initialize onwards.
         */
        @FXML protected HTMLEditor html_message;
        @FXML protected ZalrotroLabelText email_to;
        @FXML protected ZalrotroLabelText email_from;
        @FXML protected ZalrotroLabelText email_subject;

        @Override
        public void setTransactionDefaults()
            throws Exception
        {
            // With no transaction there is nothing to default; a type that is already set is kept,
            // so only a missing type becomes a sales invoice.
            if (transaction == null) {
                return;
            }

            String tt = transaction.getTransactionType();
            if (tt == null) {
                transaction.setTransactionType("sales_invoice");
            }
        }

        // @param transaction the transaction to be loaded
        protected void setupEmail(Transaction transaction)
        {
            // Defaults are written first so that each later step that finds nothing or fails still
            // leaves a usable value; for example, with no business master file the subject stays
            // "Tax Invoice".
            html_message.setHtmlText("<html><head></head><body><p>Dear Customer,</p><p>Please find attached your invoice.</p></body></html>");
            email_subject.setZalrotroElementValue("Tax Invoice");
            BusinessMasterFile bmf = xbrlFileController.getBusinessMasterFile();
            if (bmf != null) {
                String name = bmf.getBusinessTradingName();
                // The trading name is preferred, and a null or empty one falls back to the legal
                // name.
                if (name == null || name.isEmpty()) {
                    name = bmf.getBusinessLegalName();
                }
                email_subject.setZalrotroElementValue(name+" - Tax Invoice");
            }
            // Cleared first so that a previous transaction's address does not stay when the new
            // one has no counterparty or email.
            email_to.setText(null);
            try {
                if (transaction != null) {
                    String ci = transaction.getCounterpartyIdentifier();
                    if (ci != null) {
                        // The counterparty identifier is resolved to its own counterparty
                        // transaction, which carries the contact details.
                        Transaction ct = xbrlFileController.getCounterpartyTransaction(ci);
                        if (ct != null) {
                            Counterparty c = ct.getCounterparty();
                            if (c != null) {
                                String email = c.getCounterpartyEmailAddress();
                                email_to.setText(email);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A lookup failure is shown on the form and status bar, but the sender and
                // signature step below still runs.
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
            email_from.setZalrotroElementValue(null);
            try {
                Profile p = xbrlFileController.getOutgoingMailServer();
                if (p != null) {
                    OutgoingMailServer oms  = p.getOutgoingMailServer();
                    if (oms != null) {
                        email_from.setZalrotroElementValue(oms.getOutgoingMailFromEmailAddress());
                        // The profile signature replaces the whole default message set above; it
                        // is not appended to it.
                        html_message.setHtmlText(oms.getOutgoingMailSignature());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            }
        }

        // Set the transaction type options for this vbox
        //
        protected void setTransactionTypeOptions()
        {
            // List order is the display order, and "sales_invoice" is passed as the default
            // selection.
            ArrayList<Pair<String, String>> options = new ArrayList<Pair<String, String>>();

            options.add(new Pair<String, String>("sales_invoice", "Sales invoice"));
            options.add(new Pair<String, String>("sales_credit", "Sales credit"));
            transactionEditFormVBox.setTransactionTypeVisibleOptions(options, true, "sales_invoice");
        }

        /**
         * Initializes the controller class.
         * This method is automatically called after the fxml file has been
         * loaded.
         * @param url The location used to resolve relative paths for the
         * root object, or null if the location is not known.
         * @param rb
         */
        @Override
        public void initialize(URL url, ResourceBundle rb) {
            // Parent setup runs first so the injected controls and shared state exist before the
            // email fields are filled.
            super.initialize(url, rb);

            // With null there is no counterparty lookup, so the recipient starts empty while
            // subject, sender and signature are still filled.
            setupEmail(null);
            setTransactionTypeOptions();
        }

        /**
         * @param t the transaction to be checked
         * @return true if the transaction type belongs in this table
         */
        @Override
        protected boolean checkTransactionType(Transaction t)
        {
            // All three tests must pass: a non-null transaction, one of the three sales types, and
            // a status of exactly "posted"; a sales invoice still in draft therefore returns
            // false.
            if (t == null) {
                return false;
            }
         
            String tt = t.getTransactionType();
            if (tt == null) {
                return false;
            }
          
            // check that it is a sales type of transaction
            if (!tt.equals("sales_invoice") && !tt.equals("sales_credit") && !tt.equals("cash_received")) {
                return false;
            }

            // an invoice should only be considered once it is posted
            String ts = t.getTransactionStatus();
            // The comparison is case-sensitive, and a null status is excluded.
            if (ts != null && ts.equals("posted")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Create a PDF document for this transaction.
         */
        @FXML
        private void pdfTransaction()
        {
            if (transaction == null) {
                return;
            }

            String tt = transaction.getTransactionType();
            // Any type other than "sales_credit", including null or "cash_received", is rendered
            // as a sales invoice.
            if (tt != null && tt.equals("sales_credit")) {
                xbrlFileController.pdfSalesCredit(transaction);
            } else {
                xbrlFileController.pdfSalesInvoice(transaction);
            }
        }
  
        /**
         * @param transaction the transaction to be loaded
         */
        @Override
        protected void loadTransaction(Transaction transaction)
        {
            // The base load runs before setupEmail so the email fields match the newly loaded
            // transaction.
            super.loadTransaction(transaction);
    
            setupEmail(transaction);
        }

        /**
         * Email button
         */
        @FXML
        private void sendEmail() 
        {
            // Declared outside the try so the finally block can delete the temporary PDF whether
            // the send succeeds or fails.
            File file = null;

            try {
                // Each check throws with a message for the user, and the single catch below shows
                // it, so the first missing setting stops the send before any PDF is built.
                if (transaction == null) {
                    throw new Exception("Error, the transaction is not yet saved.");
                }

                Profile p = xbrlFileController.getOutgoingMailServer();
                if (p == null) {
                    throw new Exception("Error, outgoing mail server is not set up");
                }

                OutgoingMailServer outgoingMailServer = p.getOutgoingMailServer();
                if (outgoingMailServer == null) {
                    throw new Exception("Error, outgoing mail server is not set up");
                }
    
                String host = outgoingMailServer.getOutgoingMailServerName();
                if (host == null || host.isEmpty()) {
                    throw new Exception("Error, outgoing mail server host is not set up");
                }

                String port = outgoingMailServer.getOutgoingMailServerPort();
                if (port == null || port.isEmpty()) {
                    throw new Exception("Error, outgoing mail server port is not set up");
                }

                String username = outgoingMailServer.getOutgoingMailUsername();
                // Username and password are optional; when they are empty, SMTP authentication
                // stays off.
                String password = outgoingMailServer.getOutgoingMailPassword();

                String to = email_to.getZalrotroElementValue();
                if (to == null || to.isEmpty()) {
                    throw new Exception("Error, to email address is not set");
                }
 
                String from = email_from.getZalrotroElementValue();
                if (from == null || from.isEmpty()) {
                    throw new Exception("Error, from email address is not set");
                }

                String subject = email_subject.getZalrotroElementValue();
                if (subject == null || subject.isEmpty()) {
                    throw new Exception("Error, subject is not set");
                }

                String message_html = html_message.getHtmlText();
                if (message_html == null || message_html.isEmpty()) {
                    throw new Exception("Error, message is not set");
                }
    
                Properties properties = new Properties();
                properties.put("mail.smtp.allow8bitmime", "true");
                // Both timeouts are in milliseconds, so a stalled connect or read gives up after
                // 60 seconds.
                properties.put("mail.smtp.timeout", "60000");
                properties.put("mail.smtp.connectiontimeout", "60000");
                properties.put("mail.smtp.port", port);
                properties.put("mail.smtp.socketFactory.port", port);
                properties.put("mail.smtp.from", from);
                properties.put("mail.smtp.starttls.enable", "true");
                properties.put("mail.smtp.EnableSSL.enable", "true");
 
                properties.setProperty("mail.smtp.host", host);

                // A non-empty username turns on SMTP authentication and sets the SSL socket
                // factory; without one, the session connects without auth.
                if (username != null && !username.isEmpty()) {
                    properties.put("mail.smtp.auth", "true");
                    properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                    properties.setProperty("mail.user", username);
                }

                if (password != null && !password.isEmpty()) {
                    properties.setProperty("mail.password", password);
                }

                final String t_username = username;
                final String t_password = password;
                // A new session is built for each send, and the authenticator returns the captured
                // credentials when JavaMail asks for them during an authenticated connect.
                Session session = Session.getInstance(properties,
                    new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(t_username, t_password);
                        }
                    });

                MimeMessage message = new MimeMessage(session);
                message.setFrom(new InternetAddress(from));
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
                message.setSubject(subject);

                // create the message part 
                BodyPart messageBodyPart = new MimeBodyPart();
                
                // fill message
                messageBodyPart.setContent(message_html, "text/html");
                
                // The HTML body becomes the first part of the multipart and the PDF the second.
                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                // A fresh part is created for the attachment so the HTML part already added is
                // left untouched.
                messageBodyPart = new MimeBodyPart();

                // create the filename for the PDF attachment

                // Get the directory for temporary files
                String tmpdir = System.getProperty("java.io.tmpdir");

                //Creating a random UUID (Universally unique identifier)

                UUID uuid = UUID.randomUUID();
                // A random UUID gives each send its own temporary name, such as Tax_Invoice_
                // followed by the UUID and .pdf in the temp directory, so repeated sends do not
                // share a file.
                String randomUUIDString = uuid.toString();

                String tt = transaction.getTransactionType();

                // Same type test as pdfTransaction: only "sales_credit" gets the adjustment file
                // name and the credit layout, and everything else is built as an invoice.
                if (tt != null && tt.equals("sales_credit")) {

                    // Creating the File object
                    if (tmpdir != null && !tmpdir.isEmpty()) {
                        file = new File(tmpdir+"/"+"Tax_Invoice_Adjustment_"+randomUUIDString+".pdf");
                    } else {
                        file = new File("Tax_Invoice_Adjustment_"+randomUUIDString+".pdf");
                    }

                    xbrlFileController.buildPDFSalesCredit(file, transaction);

                } else {

                    // Creating the File object
                    if (tmpdir != null && !tmpdir.isEmpty()) {
                        file = new File(tmpdir+"/"+"Tax_Invoice_"+randomUUIDString+".pdf");
                    } else {
                        file = new File("Tax_Invoice_"+randomUUIDString+".pdf");
                    }

                    xbrlFileController.buildPDFSalesInvoice(file, transaction);
                }

                // FileDataSource reads the file when the message is written out, so the file has
                // to exist until sendMessage returns; that is why deletion waits for the finally
                // block.
                DataSource source = new FileDataSource(file);
                messageBodyPart.setDataHandler(new DataHandler(source));

                // attach the PDF file
                if (tt != null && tt.equals("sales_credit")) {
                    // The attachment name the recipient sees leaves out the UUID.
                    messageBodyPart.setFileName("Tax_Invoice_Adjustment.pdf");
                } else {
                    messageBodyPart.setFileName("Tax_Invoice.pdf");
                }
                multipart.addBodyPart(messageBodyPart);

                // Send the complete message parts
                message.setContent(multipart);

                // Called with no argument, getTransport uses the session's default protocol, and
                // connect takes host, port and credentials from the properties and the
                // authenticator.
                Transport transport = session.getTransport();
                transport.connect();
                transport.sendMessage(message, message.getAllRecipients());
                transport.close();

                // The success text is reached only after sendMessage has returned without
                // throwing.
                if (tt != null && tt.equals("sales_credit")) {
                    error_message.setText("Sales credit has been emailed.");
                    xbrlFileController.setStatusBarMessage("Sales credit has been emailed.");
                } else {
                    error_message.setText("Sales invoice has been emailed.");
                    xbrlFileController.setStatusBarMessage("Sales invoice has been emailed.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                error_message.setText(e.getMessage());
                xbrlFileController.setStatusBarMessage(e.getMessage());
            } finally {
                // file is still null if a check failed before the PDF path was chosen; otherwise
                // the temporary PDF is removed, including after a failed send.
                if (file != null) {
                    file.delete();
                }
            }
        }

    }
