/*
 * Drives the super details form for one counterparty. setCounterpartyElement writes the
 * counterparty into a DOM document and loads the controls from it. saveCounterparty builds a
 * document from the controls, loads it back into the same counterparty and asks
 * ApplicationController to store it. The counterparty is held in a field between those calls and
 * is also passed on when moving to the payroll details form. setCounterpartyList supplies the
 * choices for the super product combo.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CounterpartySuperDetailsEditController extends ZalrotroBranchController {
	@FXML private Label page_heading;
	@FXML private Label  error_message;

	/**
	 * link to our controller
	 */
	private ApplicationController xbrlFileController = null;

	/**
	 * The Counterparty being edited
	 */
	private Counterparty counterparty = null;
	/**
	 * Created in initialize after FXML injection; it stays null if that failed, and every later
	 * newDocument call then throws.
	 */
	private  DocumentBuilder dBuilder;
	@FXML private ZalrotroLabelCounterpartySuperProductCombo superProductCounterparty;
	/**
	 * Constructor linked to xbrlFileController
	 */
	public CounterpartySuperDetailsEditController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * Initialise the Form
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	/**
	 * Show the super details of the given counterparty on the form
	 */
	public void setCounterpartyElement(Counterparty  counterparty)
	{
		// Resets the controls, the error label and the status bar first, so a null counterparty
		// leaves a blank form with only the generic heading.
		clearZalrotroXBRL();	// Clear the XBRL
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		this.counterparty = counterparty;
		if(counterparty  == null) {
			page_heading.setText("Employee super details");
		}
		else {
			// For example, a counterparty with legal name X gives the heading "Employee super
			// details - X".
			page_heading.setText("Employee super details - " + counterparty.getCounterpartyLegalName());
			   
			try {
				Document tdoc = dBuilder.newDocument();
				counterparty.appendToElement(tdoc);
				loadZalrotroXBRL(tdoc, tdoc.getDocumentElement());
			}
			catch (Exception e) {
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
		}
	}
	public void setCounterpartyList(ObservableList<Transaction > counterpartyObservableList) {
		superProductCounterparty.setItems(counterpartyObservableList);
	}
	
	@FXML
	private void gotoCounterpartyList()
	{
		xbrlFileController.gotoCounterpartyList();
	}
	@FXML
	private void gotoCounterpartyPayrollDetailsEdit()
	{
		try {
			xbrlFileController.gotoCounterpartyPayrollDetailsEdit(counterparty);
		}
		catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	@FXML
	private void saveCounterparty() {
		try {
			 
			Document resultDoc = dBuilder.newDocument();
			
			super.buildZalrotroXBRL(resultDoc, null);	// Get the values from the controls

			// If no counterparty has been set, this call throws and the catch below reports it.
			counterparty.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			xbrlFileController.saveCounterparty(counterparty);
			error_message.setText("Saved");
		}
		catch (Exception e) {
			// Failures here are shown only in the error label, and the status bar keeps its
			// earlier message.
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}


}
