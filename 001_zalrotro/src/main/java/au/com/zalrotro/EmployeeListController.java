/*
 * Employee list screen that shows the loaded business's transactions in a table and opens the
 * payroll details editor for a counterparty. setModel loads the XBRL document through
 * loadZalrotroXBRL and then fills the table from the business's own transaction list through an
 * observable and filtered wrapper. A double-click on a filled row edits that transaction's
 * counterparty, and a double-click on an empty row starts a new employee with a null counterparty.
 * buildZalrotroXBRL and loadZalrotroXBRL add and strip one gx:zalrotro wrapper element around the
 * base class's content.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.CounterpartyPayrollDetails;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmployeeListController extends ZalrotroBranchController {
	// Employee table
	@FXML private TableView employeeTable;
	@FXML private TableColumn<Transaction, String> actionColumn;

	// Error message
    @FXML private Label error_message;

	private ObservableList<Transaction> transactionObservableList;
	private FilteredList<Transaction> filteredItems;

	private ApplicationController xbrlFileController = null;
    private ZalrotroTrnXBRL zalrotroTrnXBRL = null;

	public EmployeeListController(
			ApplicationController xbrlFileController) {
		super();
		this.xbrlFileController = xbrlFileController;
	}
	
	@Override
    public void initialize(URL url, ResourceBundle rb) {
	    // Each row handles its own double-click, and its failures only set error_message.
	    employeeTable.setRowFactory( tv -> {
	        TableRow<Transaction> row = new TableRow<>();
	        row.setOnMouseClicked(event -> {
	            if (event.getClickCount() == 2) {
	            	// Rows past the end of the data are empty, so a double-click below the last
	            	// employee adds a new one.
	            	if (!row.isEmpty()) {
		                Transaction transaction = row.getItem();
		                if (transaction != null) {
			            	Counterparty c = transaction.getCounterparty();
			            	if (c != null) {
				            	try {
				                    xbrlFileController.gotoCounterpartyPayrollDetailsEdit(c);
								} catch (Exception e) {
									e.printStackTrace();
									error_message.setText("Error, could not go to employee page.");
								}
			            		
			            	} else {
								error_message.setText("Error, could not get counterparty.");
			            	}
		                } else {
							error_message.setText("Error, could not get counterparty transaction.");
		                }
	            	} else{
	            		// Add employee
	            		addEmployee();
	            	}	
	            }
	        });
	        return row ;
	    });
    }	
	
	/**
	 * Wrap the content in a zalrotro element and build it through the parent
	 * 
	 * @throws Exception 
	 */
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		// Build the parent element
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // With no parent the wrapper becomes the document root; otherwise it is appended under the
        // given element.
        if (resultElement == null) {
        	resultDoc.appendChild(xbrlEl);
        } else {
        	resultElement.appendChild(xbrlEl);
        }
		super.buildZalrotroXBRL(resultDoc,xbrlEl);
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Input whose root is not the gx:zalrotro element is ignored without error.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
				loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
			// Only the wrapper's child elements go to the base loader; text and comment nodes are
			// skipped.
			NodeList nodeList = loadElement.getChildNodes();
	        for (int i = 0; i < nodeList.getLength(); i++) {
	        	Node node = nodeList.item(i);
	        	// Only process elements
	        	if (node.getNodeType() == Node.ELEMENT_NODE) {
	        		Element el = (Element) node;
	        		super.loadZalrotroXBRL(loadDoc,el);
	        	}
	        }
		}
	 }
	
	
    @FXML
    private void addEmployee() {
    	// The editor receives a null counterparty, which marks a new employee.
    	try {
    		// No counterparty yet for a new employee
    		xbrlFileController.gotoCounterpartyPayrollDetailsEdit((Counterparty) null);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText("Error, could not load employee edit page.");
		}
    }

    public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
    	this.zalrotroTrnXBRL = zalrotroTrnXBRL;
    	
	    // Build document and loadZalrotroXBRL
		if (zalrotroTrnXBRL != null) {
			Document doc = zalrotroTrnXBRL.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc,doc.getDocumentElement());
			}
			// Runs only for a non-null model; with a null model the table keeps whatever items it
			// had.
			setCounterpartyObservableList();
		}
	}
    
	/**
	 * 
	 * set the observable list for the counterparty table
	 */
    private void setCounterpartyObservableList() {
    	Business business = zalrotroTrnXBRL.getBusiness();
    	if (business == null) {
    		// Without a business the table is left unchanged and filteredItems may stay null,
    		// which refreshTable checks for.
    		System.out.println("business counterparty ol is null in employee list");
    		return;
    	}
    	ArrayList<Transaction> transactionArrayList = business.getTransactionArrayList();
    	// FXCollections.observableList wraps the business's ArrayList without copying it; changes
    	// made straight to that list raise no change events, so the table only shows them after
    	// refreshTable.
    	transactionObservableList = FXCollections.observableList( transactionArrayList);
    	// Every row shows until updateFilter sets a predicate.
    	filteredItems = new FilteredList<>(transactionObservableList, p -> true);
    	employeeTable.setItems(filteredItems);		   
    }

	public void updateFilter(String newValue) {
		// The text of newValue is never compared: null shows every row, and any other value shows
		// only non-null transactions with non-null payroll details.
		filteredItems.setPredicate(transaction -> {
			// If there is no filter value, display all.
			if (newValue == null) {
				return true;
			}
			if (transaction == null) return false;
			CounterpartyPayrollDetails cpd = transaction.getCounterpartyPayrollDetails();
			if (cpd == null) return false;						
			return true;
		});
	}
	
    @FXML
	public void refreshTable() {
    	// Refresh the filter
		if (filteredItems != null) {
			// Any non-null string turns on the payroll-details filter, so after a refresh a
			// transaction without payroll details is hidden.
			updateFilter("A value required to make it work");
		}
		// Redraws the cells so edits to transactions already listed appear.
		employeeTable.refresh();
	}

}
