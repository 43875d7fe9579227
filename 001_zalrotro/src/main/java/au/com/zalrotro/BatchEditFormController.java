/*
 * Form controller that writes its fields under nested zalrotro, business and transaction elements
 * and reads them back from the same nesting. The per-field work is delegated to
 * ZalrotroBranchController. It can also emit a bare transaction element for an owner to place
 * inside its own document. It keeps a Transaction reference that the owner sets and clearBatch
 * drops.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Form part of a batch edit page; it reads and writes the zalrotro/business/transaction element
 * layout.
 */
public class BatchEditFormController extends ZalrotroBranchController {
	/**
	 * Created in initialize; it stays null if the factory throws, because the exception is only
	 * printed.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * The transaction the form is showing; null after clearBatch.
	 */
	private Transaction batch = null;

	/**
	 * Unlike BatchEditController, this form takes no application controller, so it shows no
	 * status-bar messages.
	 */
	public BatchEditFormController() {
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Namespace-aware parsing keeps getNamespaceURI and getLocalName set, which loadZalrotroXBRL
		// depends on.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	        dbFactory.setNamespaceAware(true);
	        dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // Puts the form fields under zalrotro/business/transaction, the same path loadZalrotroXBRL
        // walks.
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

        // The superclass writes each field into the transaction element.
        super.buildZalrotroXBRL(resultDoc, transactionEl);
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Any root other than zalrotro in this namespace is ignored without an error.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
				&& loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            // Descends zalrotro, then business, then transaction, skipping non-element children at
            // each step. Each matching business and transaction element is visited in document
            // order.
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
            		    		// Each element child of a transaction is loaded into the form
            		    		// separately by the superclass.
            		    		super.loadZalrotroXBRL(loadDoc, el);
            				}
            			}
        			}
        		}
            }
		}
	}

	public void setTransactionElement(Transaction batch) {
		this.batch = batch;
	}

	/**
	 * Builds a bare transaction element with no zalrotro or business wrappers, for use inside a
	 * larger document.
	 */
	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception {
        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        if (element == null) {
        	// A null parent makes the transaction element the document root.
        	resultDoc.appendChild(transactionEl);
        } else {
        	element.appendChild(transactionEl);
        }

        super.buildZalrotroXBRL(resultDoc, transactionEl);
	}

	public void clearBatch() {
		// Fields are cleared first, then the transaction reference is dropped.
		clearZalrotroXBRL();
		setTransactionElement(null);
	}
}
