/*
 * Drives a JavaFX form for the CGLS0006 loss schedule. setModel puts the model's XBRL document
 * into the form fields. It then rebuilds two boxes of repeating rows, one row per cgls0006TRFR
 * child element and one per cgls0006JE child element. initialize must run before setModel, because
 * it creates the XML builder those rows are loaded through. It also wires the change listeners
 * that keep five derived totals current. Each total is recomputed from its inputs whenever one of
 * them changes: empty fields count as absent, negatives are clamped to zero and the result is
 * written as a whole number.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnCGLS0006Controller extends ZalrotroBranchController {
	
	/**
	 * Namespace-aware builder created in initialize; setModel uses it to make one fresh Document
	 * per repeating row.
	 */
	private DocumentBuilder dBuilder;
	
	/**
	 * Model last passed to setModel; when it is null, both row boxes are cleared and nothing is
	 * loaded.
	 */
	private CGLS0006 cgls0006;
	
	private NumberFormat format2dp = new DecimalFormat("#0.00");

	@FXML private ZalrotroVBox cgls0006VBox;
	
	/**
	 * Each box holds pairs of children: a row widget followed by its own delete button.
	 */
	@FXML private VBox trfrvbox;
	@FXML private VBox jevbox;
	
	/**
	 * Rows currently shown in each box: raised by addJE/addTRFR, lowered by each delete button and
	 * zeroed by setModel.
	 */
	private int jecount=0;
	private int trfrcount=0;

	@FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

	private ErrorDisplay errorDisplay;
	
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Uplift_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_TransferredFromJoiningEntitiesUnderSubdivision707A_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_TransferredWithNilAvailableFractionApplied_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ForgivenDebtNet_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Incurred_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ConversionOfExcessFrankingOffsets_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_ExemptIncomeNet_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Forgone_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Total_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_TransferredOut_Amount;
	/**
	 * Written only by calculateCarriedForward; it has no listener of its own.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount;
	/**
	 * GRP and TRFD inputs feed a TOT field. The same three-field pattern repeats for deducted tax
	 * losses and for capital losses applied and carried forward.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_GRP;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_TRFD;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_CarriedForward_Total_Amount_TOT;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Deducted_Amount_GRP;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Deducted_Amount_TRFD;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Tax_Losses_Deducted_Amount_TOT;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_AppliedNet_Amount_GRP;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_AppliedNet_Amount_TRFD;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_AppliedNet_Amount_TOT;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_GRP;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_TRFD;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_CarriedForward_Net_Amount_TOT;
	
	/**
	 * The ErrorDisplay passed in shows messages when creating the builder or building a row fails.
	 */
	public TaxReturnCGLS0006Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay=errorDisplay;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// If creating the builder throws, the message is shown and the listener wiring below still
		// runs.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		
		// Each init method registers one recalculation per input field, so the totals react to
		// edits from then on.
		calculateCapitalLossCarriedInit();
		calculateCapitalLossDeductedInit();
		calculateTaxLossCarriedInit();
		calculateTaxLossDeductedInit();
		calculateCarriedForwardInit();
	}
	
	public void setModel(CGLS0006 cgls0006)  throws Exception {
		this.cgls0006 = cgls0006;
		// The form is cleared before anything is loaded, including when cgls0006 is null.
		clearZalrotroXBRL();

		if (cgls0006 != null) {
			// buildDocument may return null, in which case the form stays cleared.
			Document doc = cgls0006.buildDocument();
			if (doc != null)
				loadZalrotroXBRL(doc, doc.getDocumentElement());
		}

		// Counters restart at zero because both boxes are emptied and refilled just below.
		jecount=0;
		trfrcount=0;
		
		trfrvbox.getChildren().clear();
		if (cgls0006 != null) {
			List<ZalrotroElement> ges = cgls0006.getChildElementSet("cgls0006TRFR");
			for (ZalrotroElement ge : ges) {
				TaxReturnCGLS0006TRFR sw = addTRFR();
				// Each child element is appended to its own new Document, so the row controller
				// loads it as that document's root element.
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}

		jevbox.getChildren().clear();
		if (cgls0006 != null) {
			List<ZalrotroElement> ges = cgls0006.getChildElementSet("cgls0006JE");
			for (ZalrotroElement ge : ges) {
				TaxReturnCGLS0006JE sw = addJE();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
	}

	/**
	 * Treats an empty field as 0.0, whereas addDouble leaves the running total untouched for an
	 * empty field.
	 */
	private Double getDouble(ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) return 0.0;
		return result;
	}
	
	/**
	 * Null means "no value yet": an empty field leaves sum unchanged and the first filled field
	 * starts it. The result is null only while every field so far is empty. Example: null, then
	 * 1000, then empty, then 300 gives 1300.
	 */
	private Double addDouble(Double sum, ZalrotroLabelText label) {
		Double result = label.getDouble();
		if (result == null) return sum;
		if (sum == null) return result;
		return sum+result;
	}

	/**
	 * An empty field leaves sum unchanged. If sum is still null, the field's value starts it
	 * negated, e.g. null minus 500 gives -500.
	 */
	private Double subtractDouble(Double sum, ZalrotroLabelText label) {
		Double result = label.getDouble();
		if (result == null) return sum;
		if (sum == null) return -result;
		return sum-result;
	}

	/**
	 * Same null rules as the label overload, for two values already read.
	 */
	private Double addDouble(Double sum, Double other) {
		if (other == null) return sum;
		if (sum == null) return other;
		return sum+other;
	}
	
	//////////////////////// Carried forward ////////////////////////
	
	public void calculateCarriedForwardInit() {
		// The same recalculation is registered on all eleven inputs, so editing any one of them
		// recomputes the later-years total.
		Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_Uplift_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_TransferredFromJoiningEntitiesUnderSubdivision707A_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_TransferredWithNilAvailableFractionApplied_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_ForgivenDebtNet_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_Incurred_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_ConversionOfExcessFrankingOffsets_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_ExemptIncomeNet_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_Forgone_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_Total_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
		Tax_Losses_TransferredOut_Amount.setSingleChangeListener((observable, oldValue, newValue)->calculateCarriedForward() );
	}
	
	private void calculateCarriedForward() {
		//  Total amount of tax losses carried forward by the entity to later income years
		/*
			1. Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount
			2. Tax_Losses_Uplift_Amount
			3. Tax_Losses_TransferredFromJoiningEntitiesUnderSubdivision707A_Amount
			4. (Tax_Losses_TransferredWithNilAvailableFractionApplied_Amount)
			5. (Tax_Losses_ForgivenDebtNet_Amount)
			6. Tax_Losses_Incurred_Amount
			7. Tax_Losses_ConversionOfExcessFrankingOffsets_Amount
			8. (Tax_Losses_ExemptIncomeNet_Amount)
			9. (Tax_Losses_Forgone_Amount)
			10. (Tax_Losses_Total_Amount)
			11. (Tax_Losses_TransferredOut_Amount)
			Total is the sum of lines 1, 2, 3, 6, & 7 minus lines 4, 5, 8, 9, 10, 11
		 */
		Double total=null;
		// Example: brought forward 1000, incurred 300, forgone 200, all others empty: 1000 + 300 -
		// 200 = 1100. With only exempt income 500 filled, total is -500 and is clamped to 0 below.
		total = addDouble(total,Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount);
		total = addDouble(total,Tax_Losses_Uplift_Amount);
		total = addDouble(total,Tax_Losses_TransferredFromJoiningEntitiesUnderSubdivision707A_Amount);
		total = subtractDouble(total, Tax_Losses_TransferredWithNilAvailableFractionApplied_Amount);
		total = subtractDouble(total, Tax_Losses_ForgivenDebtNet_Amount);
		total = addDouble(total,Tax_Losses_Incurred_Amount);
		total = addDouble(total,Tax_Losses_ConversionOfExcessFrankingOffsets_Amount);
		total = subtractDouble(total, Tax_Losses_ExemptIncomeNet_Amount);
		total = subtractDouble(total, Tax_Losses_Forgone_Amount);
		total = subtractDouble(total, Tax_Losses_Total_Amount);
		total = subtractDouble(total, Tax_Losses_TransferredOut_Amount);
		// When all eleven inputs are empty, total stays null and the output is cleared rather than
		// set to 0.
		if (total == null) {
			Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount.setZalrotroElementValue(null);
		} else {
			if (total < 0.0) total=0.0;
			// intValue truncates the fraction, so 1100.75 is written as 1100; values above the int
			// range become Integer.MAX_VALUE.
			Tax_Losses_CarriedForward_LaterIncomeYearsTotal_Amount.setZalrotroElementValue(""+total.intValue());
		}
	}

	////////////////////////// Tax Loss carried forward //////////////////////////
	
	public void calculateTaxLossCarriedInit() {
		// A change to either GRP or TRFD recomputes TOT.
		Tax_Losses_CarriedForward_Total_Amount_GRP.setSingleChangeListener((observable, oldValue, newValue)->calculateTaxLossCarried() );
		Tax_Losses_CarriedForward_Total_Amount_TRFD.setSingleChangeListener((observable, oldValue, newValue)->calculateTaxLossCarried() );
	}
	
	private void calculateTaxLossCarried() {
		//  Total amount of tax losses carried forward by the entity to later income years
		/*
			Total is  GRP + TRFD
		 */
		Double total=null;
		// Example: GRP 4000 with TRFD empty gives TOT 4000; both empty gives null, which clears
		// TOT.
		total = addDouble(total,Tax_Losses_CarriedForward_Total_Amount_GRP);
		total = addDouble(total,Tax_Losses_CarriedForward_Total_Amount_TRFD);
		if (total == null) {
			Tax_Losses_CarriedForward_Total_Amount_TOT.setZalrotroElementValue(null);
		} else {
			// The clamp only matters when an input is negative, e.g. GRP 100 and TRFD -300 give 0.
			if (total < 0.0) total=0.0;
			Tax_Losses_CarriedForward_Total_Amount_TOT.setZalrotroElementValue(""+total.intValue());
		}
	}

	////////////////////////// Tax Loss deducted //////////////////////////
	
	public void calculateTaxLossDeductedInit() {
		// A change to either deducted input recomputes the deducted TOT.
		Tax_Losses_Deducted_Amount_GRP.setSingleChangeListener((observable, oldValue, newValue)->calculateTaxLossDeducted() );
		Tax_Losses_Deducted_Amount_TRFD.setSingleChangeListener((observable, oldValue, newValue)->calculateTaxLossDeducted() );
	}
	
	private void calculateTaxLossDeducted() {
		//  Total amount of tax losses deducted
		/*
			Total is  GRP + TRFD
		 */
		Double total=null;
		// Example: GRP 2500 and TRFD 700 give 3200.
		total = addDouble(total,Tax_Losses_Deducted_Amount_GRP);
		total = addDouble(total,Tax_Losses_Deducted_Amount_TRFD);
		if (total == null) {
			Tax_Losses_Deducted_Amount_TOT.setZalrotroElementValue(null);
		} else {
			if (total < 0.0) total=0.0;
			Tax_Losses_Deducted_Amount_TOT.setZalrotroElementValue(""+total.intValue());
		}
	}

	////////////////////////// Capital Loss applied //////////////////////////
	
	public void calculateCapitalLossDeductedInit() {
		// Wiring for the capital losses applied total; the method name says Deducted, but it sums
		// the AppliedNet fields.
		Capital_Losses_AppliedNet_Amount_GRP.setSingleChangeListener((observable, oldValue, newValue)->calculateCapitalLossDeducted() );
		Capital_Losses_AppliedNet_Amount_TRFD.setSingleChangeListener((observable, oldValue, newValue)->calculateCapitalLossDeducted() );
	}
	
	private void calculateCapitalLossDeducted() {
		//  Total net amount of capital losses applied
		/*
			Total is  GRP + TRFD
		 */
		Double total=null;
		// Example: GRP empty and TRFD 150 give 150; both empty clears TOT.
		total = addDouble(total,Capital_Losses_AppliedNet_Amount_GRP);
		total = addDouble(total,Capital_Losses_AppliedNet_Amount_TRFD);
		if (total == null) {
			Capital_Losses_AppliedNet_Amount_TOT.setZalrotroElementValue(null);
		} else {
			if (total < 0.0) total=0.0;
			Capital_Losses_AppliedNet_Amount_TOT.setZalrotroElementValue(""+total.intValue());
		}
	}

	////////////////////////// Capital Loss carried forward //////////////////////////
	
	public void calculateCapitalLossCarriedInit() {
		// Wiring for the capital losses carried forward total.
		Capital_Losses_CarriedForward_Net_Amount_GRP.setSingleChangeListener((observable, oldValue, newValue)->calculateCapitalLossCarried() );
		Capital_Losses_CarriedForward_Net_Amount_TRFD.setSingleChangeListener((observable, oldValue, newValue)->calculateCapitalLossCarried() );
	}
	
	private void calculateCapitalLossCarried() {
		//  Total amount of Capital losses carried forward by the entity to later income years
		/*
			Total is  GRP + TRFD
		 */
		Double total=null;
		// Example: GRP 900.4 and TRFD 100 give 1000.4, written as 1000.
		total = addDouble(total,Capital_Losses_CarriedForward_Net_Amount_GRP);
		total = addDouble(total,Capital_Losses_CarriedForward_Net_Amount_TRFD);
		if (total == null) {
			Capital_Losses_CarriedForward_Net_Amount_TOT.setZalrotroElementValue(null);
		} else {
			if (total < 0.0) total=0.0;
			Capital_Losses_CarriedForward_Net_Amount_TOT.setZalrotroElementValue(""+total.intValue());
		}
	}





	@FXML
	private TaxReturnCGLS0006TRFR addTRFR() {
		// The row's controller is initialized with a null URL and bundle before the row is shown.
		// If anything throws, the error is displayed and null is returned.
		try {
			TaxReturnCGLS0006TRFR sw = new TaxReturnCGLS0006TRFR();
			sw.getZalrotroController().initialize(null, null);
			// The row is added before its button, so the box keeps each row directly followed by
			// its delete button.
			trfrvbox.getChildren().add(sw);
			Button b = new Button();
			b.setText("Delete transfer");
			trfrvbox.getChildren().add(b);
			trfrcount++;
			// The handler captures this row and button, so a click removes only this pair and
			// decrements the count for it.
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					trfrvbox.getChildren().remove(sw);
					trfrvbox.getChildren().remove(b);
					trfrcount--;
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	

	@FXML
	private TaxReturnCGLS0006JE addJE() {
		try {
			// Same steps as addTRFR, applied to jevbox and jecount.
			TaxReturnCGLS0006JE sw = new TaxReturnCGLS0006JE();
			sw.getZalrotroController().initialize(null, null);
			jevbox.getChildren().add(sw);
			Button b = new Button();
			b.setText("Delete transfer");
			jevbox.getChildren().add(b);
			jecount++;
			// The closure removes only this JE row and its own button.
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					jevbox.getChildren().remove(sw);
					jevbox.getChildren().remove(b);
					jecount--;
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}

	/**
	 * A null master file leaves the tax file number field as it was.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		if (businessMasterFile != null) {
			Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
		}
	}

	public void setProfileDetails(Profile profileXBRL) {	
	}


}
