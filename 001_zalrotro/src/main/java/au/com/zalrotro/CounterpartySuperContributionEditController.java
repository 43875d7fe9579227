/*
 * Drives the form for one counterparty's super contribution.
 * setCounterpartySuperContributionElement copies the contribution into the controls through a DOM
 * document. saveCounterpartySuperContribution reads the controls back into a new document, loads
 * it into the same contribution and hands it to ApplicationController to store. The contribution,
 * its parent SuperContribution and its payee are kept in fields between those calls, and the
 * navigation handlers pass them to ApplicationController. Each handler shows a failure in the
 * error label and in the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CounterpartySuperContributionEditController extends ZalrotroBranchController {
	@FXML
	private Label  error_message;

	@FXML
	private ZalrotroLabelLabel  payee_fund_name;


	/**
	 * link to our controller
	 */
	private ApplicationController xbrlFileController = null;

	/**
	 * Made once in initialize and reused for every document; it stays null if creating it failed
	 * there.
	 */
	private DocumentBuilder dBuilder;

	private CounterpartySuperContribution counterpartySuperContribution = null;
	private SuperContribution sc = null;
	private SuperContributionPayee scp = null;

	/**
	 * Constructor linked to xbrlFileController
	 */
	public CounterpartySuperContributionEditController(ApplicationController xbrlFileController) {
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
	public void setCounterpartySuperContributionElement(SuperContribution sc, CounterpartySuperContribution  counterpartySuperContribution, SuperContributionPayee  scp)  throws Exception {
		this.sc = sc;
		this.scp = scp;
		this.counterpartySuperContribution = counterpartySuperContribution;
		// Clears any earlier status and empties the controls before loading, so values from a
		// previously shown contribution do not linger.
		xbrlFileController.setStatusBarMessage(null);
		clearZalrotroXBRL();	// Clear the XBRL
		// With no contribution the form stays empty and no payee name is looked up.
		if(counterpartySuperContribution  == null) {
			error_message.setText(null);
			return ;
		}
		// Set the XBRL on the form
		Document cdoc = dBuilder.newDocument();
		counterpartySuperContribution.appendToElement(cdoc);
		loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
		error_message.setText(counterpartySuperContribution.getErrorMessage());
		
		payee_fund_name.setZalrotroElementValue(scp.getSuperContributionPayeeOrganisationName());
		
		return ;
	}
	@FXML
	private void saveCounterpartySuperContribution() {
		try {
			Document resultDoc = dBuilder.newDocument();

			// The controls are read before the checks below, but nothing is written to the
			// contribution until every check passes.
			super.buildZalrotroXBRL(resultDoc, null);	// Get the values from the controls
			if(counterpartySuperContribution  == null)
				throw new Exception("Error, counterparty Super Contribution is null");

			if(sc  == null)
				throw new Exception("Error, Super Contribution is null");

			String status = sc.getSuperContributionStatus();
			// A contribution whose status is "lodge_complete" cannot be changed: saving throws,
			// the message appears in the label and the status bar, and nothing is stored. A null
			// status is allowed.
			if(status != null && status.equals("lodge_complete"))
				throw new Exception("Error, Super Contribution is lodged, you cannot change it");

			counterpartySuperContribution.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			xbrlFileController.saveCounterpartySuperContribution(counterpartySuperContribution);
			error_message.setText("Saved");
		}
		catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	@FXML
	private void gotoCounterpartySuperContributionList()
	{
		try {

			xbrlFileController.gotoCounterpartySuperContributionList(sc);
		}
		catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	@FXML
	private void gotoSuperContributionPayee()
	{
		try {

			xbrlFileController.gotoSuperContributionPayeeEdit(sc, scp);
		}
		catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}
}
