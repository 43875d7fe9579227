package au.com.zalrotro;

import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Edits one fuel tax credit record: its usage type, fuel type, override rate and comment. The
 * worksheet's lines carry only the record's identifier.
 */
public class FuelTaxCreditEditController extends ZalrotroBranchController  {
	@FXML private Label error_message;

	private ApplicationController applicationController = null;
	private DocumentBuilder dBuilder;
	private FuelTaxCredit fuelTaxCredit = null;

	public FuelTaxCreditEditController(ApplicationController applicationController) {
		this.applicationController = applicationController;
	}

	/**
	 * One builder is made and reused for every save. If it can't be made, the error is shown and
	 * dBuilder stays null.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Shows the record's own fields; a null record clears the page for a new one.
	 */
	public void setFuelTaxCreditElement(FuelTaxCredit fuelTaxCredit) throws Exception {
		if (fuelTaxCredit == null)
		{
			clearFuelTaxCredit();
			return;
		}
		// Keeping the record makes the next save edit it instead of adding a new one.
		this.fuelTaxCredit = fuelTaxCredit;
		Document document = fuelTaxCredit.buildDocument();
		// Only the first fuelTaxCredit element in the record's document is loaded into the form.
		loadZalrotroXBRL(document, (Element)document.getElementsByTagNameNS("http://www.zalrotro.com.au/", "fuelTaxCredit").item(0));
	}

	@FXML
	private void saveFuelTaxCredit() {
		try
		{
			Document resultDoc = dBuilder.newDocument();
			// No parent is given, so the record is read back from whatever root element the build
			// leaves in resultDoc.
			super.buildZalrotroXBRL(resultDoc, null);
			if (fuelTaxCredit == null)
			{
				// A record is added only on the first save after a clear. Later saves edit that
				// same record.
				fuelTaxCredit = applicationController.addFuelTaxCredit();
			}
			// The page holds all the record's fields but its identifier, so a field left blank is
			// cleared rather than kept.
			fuelTaxCredit.removeMasterFileInformation();
			fuelTaxCredit.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			applicationController.saveZalrotroFile();
			error_message.setText("Saved");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	public void clearFuelTaxCredit() {
		// The next save adds a new fuel tax credit.
		this.clearZalrotroXBRL();
		this.fuelTaxCredit = null;
		error_message.setText("New fuel tax credit");
	}

	@FXML
	private void gotoFuelTaxCreditList() {
		try
		{
			applicationController.gotoFuelTaxCreditList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	private void gotoFuelTaxCreditTransactions() {
		try
		{
			// fuelTaxCredit is null while the page holds a record that hasn't been saved yet.
			applicationController.gotoFuelTaxCreditTransactionsE(null, fuelTaxCredit);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error_message.setText(e.getMessage());
			applicationController.setStatusBarMessage(e.getMessage());
		}
	}
}
