/*
 * Page controller for editing one batch transaction. It builds the form fields into a DOM, stores
 * that DOM into a Transaction through the application controller, saves it, and reloads the form
 * from what was stored. It remembers the current transaction; null means a new batch that the
 * first save will add. Navigation handlers delegate to the application controller and show a
 * message on failure. initialize, run during FXML loading, must succeed before saving, because it
 * creates the DocumentBuilder.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BatchEditController extends ZalrotroBranchController {
	/**
	 * Created in initialize; it stays null if the factory throws, because that error is only
	 * reported.
	 */
	private DocumentBuilder dBuilder;

	@FXML
    private Label page_heading;
	@FXML
	private Label error_message;
	@FXML
	private Button saveBatchTransactionButton;
	@FXML
	private Button clearBatchTransactionButton;

	@FXML
	protected ZalrotroLabelBatchStatusCombo batchStatus;

	/**
	 * Null until setBatchTransactionElement supplies one or the first save adds one.
	 */
	private Transaction batchTransaction = null;
    private ApplicationController xbrlFileController;

	public BatchEditController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	        // Namespace awareness keeps getNamespaceURI and getLocalName set, and loadZalrotroXBRL
	        // depends on both.
	        dbFactory.setNamespaceAware(true);
	        dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Wraps the form output as zalrotro/business/transaction so loadZalrotroXBRL can read the same
        // shape back.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // With no parent element, the wrapper becomes the document root.
        if (resultElement == null) {
        	resultDoc.appendChild(xbrlEl);
        } else {
        	resultElement.appendChild(xbrlEl);
        }
        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);

        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        businessEl.appendChild(transactionEl);

        // The superclass writes the form's fields into the innermost transaction element.
        super.buildZalrotroXBRL(resultDoc, transactionEl);
	}
    /**
     * Builds a bare transaction element with no wrappers. saveBatchTransaction uses it, so the
     * saved document's root is the transaction element itself.
     */
    public void buildZalrotroXBRLTransaction(Document resultDoc, Element resultElement) throws Exception {
        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        if (resultElement == null) {
        	resultDoc.appendChild(transactionEl);
        } else {
        	resultElement.appendChild(transactionEl);
        }

        super.buildZalrotroXBRL(resultDoc, transactionEl);
    }

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Only a zalrotro root is read; any other root element loads nothing and raises no error.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
				&& loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            // Walks three levels, zalrotro, business and transaction, skipping non-element
            // children at each level. Every matching business and transaction element is visited
            // in document order.
            NodeList nodeList = loadElement.getChildNodes();
            for (int i=0; i<nodeList.getLength(); i++) {
            	Node node = nodeList.item(i);
            	if (node.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
        		Element businessElement = (Element)node;
        		if (businessElement.getNamespaceURI() != null && businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
        				&& businessElement.getLocalName() != null && businessElement.getLocalName().equals("business")) {
        			NodeList nodeList2 = businessElement.getChildNodes();
        			for (int j=0; j<nodeList2.getLength(); j++) {
        				Node node2 = nodeList2.item(j);
        				if (node2.getNodeType() != Node.ELEMENT_NODE) {
        					continue;
        				}
        				Element transactionElement = (Element)node2;
            			if (transactionElement.getNamespaceURI() != null && transactionElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
        						&& transactionElement.getLocalName() != null && transactionElement.getLocalName().equals("transaction")) {
            				NodeList nodeList3 = transactionElement.getChildNodes();
            				for (int k=0; k<nodeList3.getLength(); k++) {
            					Node node3 = nodeList3.item(k);
            					if (node3.getNodeType() != Node.ELEMENT_NODE) {
            						continue;
            					}
            					Element el = (Element)node3;
            		    		// Each element child of a transaction is handed to the superclass
            		    		// on its own.
            		    		super.loadZalrotroXBRL(loadDoc, el);
            				}
            			}
        			}
        		}
            }
		}
	}

	/**
	 * Only sets the heading and the status lock; the transaction's field values are not loaded
	 * here. A null transaction, or one with no batch, is treated as new and its status is shown as
	 * created.
	 */
	public void setBatchTransactionElement(Transaction batchTransaction) {
		this.batchTransaction = batchTransaction;

		// The status stays locked until unlockBatchStatus is triggered.
		batchStatus.disableZalrotroXBRL();

		Batch batch = null;
		if (batchTransaction != null) {
			batch = batchTransaction.getBatch();
		}
		if (batch == null) {
			page_heading.setText("Batch edit - "+xbrlFileController.getBusinessLegalName());
			batchStatus.setZalrotroElementValue("created");
		} else {
        	// For a batch comment such as "March" the heading reads "Batch edit - March - "
        	// followed by the business legal name. A null or empty comment leaves the middle part
        	// out.
        	String comment = batch.getBatchComment();
        	if (comment != null && ! comment.isEmpty()) {
        		page_heading.setText("Batch edit - "+comment+" - "+xbrlFileController.getBusinessLegalName());
        	} else {
        		page_heading.setText("Batch edit - "+xbrlFileController.getBusinessLegalName());
        	}
		}
	}

	@FXML
	protected void unlockBatchStatus() {
		batchStatus.enableZalrotroXBRL();
	}

	@FXML
	public void gotoBatchSTPLodge() {
		try {
			xbrlFileController.gotoBatchSTPLodge(batchTransaction);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load batch STP lodge page.");
		}
	}

	@FXML
	private void saveBatchTransaction() {
		try {
			// The form is turned into a document before the transaction is looked up, so a build
			// failure adds nothing to the file.
			Document resultDoc = dBuilder.newDocument();
			buildZalrotroXBRLTransaction(resultDoc, null);
			
			if (batchTransaction == null) {
				// The first save of a new batch asks the application controller for a new
				// transaction and keeps it for later saves.
				batchTransaction = xbrlFileController.addBatchTransaction();
			}
			String status = batchStatus.getZalrotroElementValue();
            // An empty status is shown as created.
            if (status == null || status.isEmpty()) {
            	batchStatus.setZalrotroElementValue("created");
            }
			// Replaces the transaction's contents with the built transaction element.
			batchTransaction.loadDocumentElementOverwrite(resultDoc, resultDoc.getDocumentElement());
			xbrlFileController.saveBatch(batchTransaction);
			error_message.setText("Saved");
			// Reloads the form from what the transaction now holds. loadZalrotroXBRL reads only a
			// zalrotro/business/transaction layout, so any other shape loads nothing.
			Document reloadDoc = batchTransaction.buildDocument();
			loadZalrotroXBRL(reloadDoc, reloadDoc.getDocumentElement());
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}

	@FXML
	public void clearBatchTransaction() {
		// batchTransaction is kept, so a save after clearing writes into the same transaction.
		clearZalrotroXBRL();
		error_message.setText("New batch");
		batchStatus.setZalrotroElementValue("created");
	}

	@FXML
	private void gotoBatchList() {
		try {
			xbrlFileController.gotoBatches();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load batch list page.");
		}
	}

	@FXML
	private void gotoBatchTransactions() {
		try {
			// batchTransaction may still be null here if the page was opened for a new batch and
			// not yet saved.
			xbrlFileController.gotoBatchTransactions(batchTransaction);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load batch list page.");
		}
	}
}
