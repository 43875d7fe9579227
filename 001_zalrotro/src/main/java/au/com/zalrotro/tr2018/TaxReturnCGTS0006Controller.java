/*
 * Drives the capital gains schedule form. initialize builds a namespace-aware DOM builder and
 * hooks each group of input amounts to a method that rewrites that group's total field. setModel
 * fills the form from a CGTS0006 model and rebuilds one earnout-arrangement sub-form per child
 * element of that model. Every total follows one rule: empty fields are skipped, an all-empty
 * group clears the total, a negative sum is raised to zero, and the result is written as a
 * whole-number string. initialize must run before setModel, because setModel uses the builder to
 * give each earnout element its own document.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.CGTS0006;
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

public class TaxReturnCGTS0006Controller extends ZalrotroBranchController {
	/**
	 * Created in initialize and reused by setModel to make a fresh document per earnout element;
	 * stays null if creation failed.
	 */
	private DocumentBuilder dBuilder;
	
	/**
	 * Last model passed to setModel, kept even when it is null.
	 */
	private CGTS0006 cgts0006;
	private NumberFormat format2dp = new DecimalFormat("#0.00");  

	@FXML private ZalrotroVBox cgts0006VBox;
	
	/**
	 * Holds the earnout sub-forms, each immediately followed by its own delete button.
	 */
	@FXML private VBox earnoutarrangementvbox;
	
	/**
	 * Filled from the business master file's TFN in setBusinessDetails, not from the model.
	 */
	@FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

	private ErrorDisplay errorDisplay;
	/**
	 * The error display reports exceptions caught while building the parser and while adding
	 * earnout rows.
	 */
	public TaxReturnCGTS0006Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay=errorDisplay;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// If the builder cannot be created, the message is shown and the listener wiring below
		// still runs, leaving dBuilder null.
		try { 
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		// Each call attaches listeners for one group of inputs; the total fields themselves get no
		// listener, so writing a total never triggers another recalculation.
		calculateCapitalGainInit();
		calculateCapitalLossInit();
		calculateConcessionsInit();
		calculateAppliedLossesInit();
	}
	
	public void setModel(CGTS0006 cgts0006) throws Exception {
		this.cgts0006=cgts0006;
		// Clearing first means that a null model, or one whose document is null, leaves an empty
		// form rather than the previous model's values.
		clearZalrotroXBRL();
		if (cgts0006 != null) {
			Document doc = cgts0006.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}		
		}
		// Earnout rows are rebuilt from scratch, so rows from an earlier model or rows added by
		// hand do not survive a reload.
		earnoutarrangementvbox.getChildren().clear();
		if (cgts0006 != null) {
			List<ZalrotroElement> ges = cgts0006.getChildElementSet("cgts0006EarnoutArrangement");
			for (ZalrotroElement ge:ges) {
				TaxReturnCGTS0006EarnoutArrangement sw = addEarnoutArrangement();
				// Each element is appended into a new empty document and the sub-form loads from
				// that document's root, so every row reads only its own arrangement.
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());				
			}
		}
	}
	
	@FXML private TaxReturnCGTS0006EarnoutArrangement addEarnoutArrangement() {
		try {
			// Builds the sub-form, runs its controller's initialize, then appends the row and its
			// delete button to the container; returns the row so setModel can load it, or null
			// after a reported failure.
			final TaxReturnCGTS0006EarnoutArrangement sw = new TaxReturnCGTS0006EarnoutArrangement();
			sw.getZalrotroController().initialize(null, null);
			earnoutarrangementvbox.getChildren().add(sw);
			final Button b = new Button();
			b.setText("Delete earnout arrangement");
			earnoutarrangementvbox.getChildren().add(b);
			// The handler removes this particular row and button by identity, so deleting one
			// arrangement leaves the other pairs and their order untouched.
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					earnoutarrangementvbox.getChildren().remove(sw);
					earnoutarrangementvbox.getChildren().remove(b);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	
	/**
	 * A null business master file leaves the TFN label as it was.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		if (businessMasterFile != null) {
			Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
		}

	}

	/**
	 * Ignores the profile; nothing on this form is set from it.
	 */
	public void setProfileDetails(Profile profileXBRL) {
		// Do nothing
	}
	
	/**
	 * Reads a field as a number, using 0.0 when the field holds no value.
	 */
	private Double getDouble(ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null)
			return 0.0;
		return result;
	}	
	
	/**
	 * Running-sum step: an empty field leaves d unchanged, and a null d takes the field's value,
	 * so the sum stays null until some field has a value; e.g. null, then an empty field, then
	 * 40.0 gives 40.0.
	 */
	private Double addDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null)
			return d;
		if (d == null)
			return result;
		return d + result;
	}

	/**
	 * Same null handling as addDouble but subtracting; with d null the field's value is negated,
	 * so null minus 25 gives -25.
	 */
	private Double subtractDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null)
			return d;
		if (d == null)
			return -result;
		return d - result;
	}
	
	/**
	 * Adds two optional amounts; the result is null only when both are null.
	 */
	private Double addDouble(Double d, Double dd) {
		if (dd == null)
			return d;
		if (d == null)
			return dd;
		return d + dd;
	}

	
	
	/**
	 * Per-asset-type gain inputs summed by calculateCapitalGain; the deferred relief amount below
	 * is added in the same way as the others.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_ListedCompanyShares;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_OtherShares;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_ListedUnitTrusts;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_OtherUnits;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_AustralianRealProperty;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_OverseasRealProperty;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_CapitalGainsTrustDistributions;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_Collectables;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount_OtherCapitalAssets;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber CapitalGainsTax_DeferredRelief_Amount_OtherCapitalAssets;
	/**
	 * Output of calculateCapitalGain, rewritten on every change to any of the ten inputs above.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Gains_Total_Amount;
	public void calculateCapitalGainInit() {		
		// Every listener ignores the old and new values and recomputes the whole total from the
		// current field contents.
		Capital_Gains_Total_Amount_ListedCompanyShares.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_OtherShares.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_ListedUnitTrusts.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_OtherUnits.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_AustralianRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_OverseasRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_CapitalGainsTrustDistributions.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_Collectables.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		Capital_Gains_Total_Amount_OtherCapitalAssets.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
		CapitalGainsTax_DeferredRelief_Amount_OtherCapitalAssets.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalGain()
		);
	}
	
	/**
	 * Example: 1200.9 and 300.5 in two fields with the rest empty sum to 1501.4, which is written
	 * as "1501" because intValue truncates; with every field empty the total is cleared.
	 */
	private void calculateCapitalGain() {
		Double total = null;
		total = addDouble(total, Capital_Gains_Total_Amount_ListedCompanyShares);
		total = addDouble(total, Capital_Gains_Total_Amount_OtherShares);
		total = addDouble(total, Capital_Gains_Total_Amount_ListedUnitTrusts);
		total = addDouble(total, Capital_Gains_Total_Amount_OtherUnits);
		total = addDouble(total, Capital_Gains_Total_Amount_AustralianRealProperty);
		total = addDouble(total, Capital_Gains_Total_Amount_OverseasRealProperty);
		total = addDouble(total, Capital_Gains_Total_Amount_CapitalGainsTrustDistributions);
		total = addDouble(total, Capital_Gains_Total_Amount_Collectables);
		total = addDouble(total, Capital_Gains_Total_Amount_OtherCapitalAssets);
		total = addDouble(total, CapitalGainsTax_DeferredRelief_Amount_OtherCapitalAssets);
		if (total == null) {
			Capital_Gains_Total_Amount.setZalrotroElementValue(null);
		} else {
			// A negative sum such as -30.0 is written as "0"; sums above 2147483647 come out as
			// 2147483647 because the double-to-int conversion saturates.
			if (total<0) total = 0.0;
			Capital_Gains_Total_Amount.setZalrotroElementValue(""+total.intValue());
		}
	}
	
	/**
	 * Per-asset-type loss inputs summed by calculateCapitalLoss into the total field below.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_ListedCompanyShares;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_OtherShares;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_ListedUnitTrusts;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_OtherUnits;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_AustralianRealProperty;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_OverseasRealProperty;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_Collectables;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_OtherCapitalAssets;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount;
	/**
	 * Same wiring as calculateCapitalGainInit, applied to the eight loss inputs.
	 */
	public void calculateCapitalLossInit() {		
		Capital_Losses_Total_Amount_ListedCompanyShares.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_OtherShares.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_ListedUnitTrusts.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_OtherUnits.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_AustralianRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_OverseasRealProperty.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_Collectables.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
		Capital_Losses_Total_Amount_OtherCapitalAssets.setSingleChangeListener((observable, oldValue, newValue) -> calculateCapitalLoss()
		);
	}
	
	/**
	 * Same null-skipping sum, zero floor and truncation as calculateCapitalGain; e.g. 500 and
	 * 250.75 give "750".
	 */
	private void calculateCapitalLoss() {
		Double total = null;
		total = addDouble(total, Capital_Losses_Total_Amount_ListedCompanyShares);
		total = addDouble(total, Capital_Losses_Total_Amount_OtherShares);
		total = addDouble(total, Capital_Losses_Total_Amount_ListedUnitTrusts);
		total = addDouble(total, Capital_Losses_Total_Amount_OtherUnits);
		total = addDouble(total, Capital_Losses_Total_Amount_AustralianRealProperty);
		total = addDouble(total, Capital_Losses_Total_Amount_OverseasRealProperty);
		total = addDouble(total, Capital_Losses_Total_Amount_Collectables);
		total = addDouble(total, Capital_Losses_Total_Amount_OtherCapitalAssets);
		if (total == null) {
			Capital_Losses_Total_Amount.setZalrotroElementValue(null);
		} else {
			if (total<0) total = 0.0;
			Capital_Losses_Total_Amount.setZalrotroElementValue(""+total.intValue());
		}
	}	
	
	/**
	 * Three applied-loss inputs whose sum is written to the applied total field below.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_Applied_Y0;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_NetTotal_Amount_Applied_Y0Minus;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_TransferredTotal_Amount_Applied;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber Capital_Losses_Total_Amount_Applied;
	public void calculateAppliedLossesInit() {		
		Capital_Losses_Total_Amount_Applied_Y0.setSingleChangeListener((observable, oldValue, newValue) -> calculateAppliedLosses()
		);
		Capital_Losses_NetTotal_Amount_Applied_Y0Minus.setSingleChangeListener((observable, oldValue, newValue) -> calculateAppliedLosses()
		);
		Capital_Losses_TransferredTotal_Amount_Applied.setSingleChangeListener((observable, oldValue, newValue) -> calculateAppliedLosses()
		);
	}
	
	/**
	 * Applies the shared total rule to the three applied-loss inputs; e.g. 100, empty and 60 give
	 * "160".
	 */
	private void calculateAppliedLosses() {
		Double total = null;
		total = addDouble(total, Capital_Losses_Total_Amount_Applied_Y0);
		total = addDouble(total, Capital_Losses_NetTotal_Amount_Applied_Y0Minus);
		total = addDouble(total, Capital_Losses_TransferredTotal_Amount_Applied);
		if (total == null) {
			Capital_Losses_Total_Amount_Applied.setZalrotroElementValue(null);
		} else {
			if (total<0) total = 0.0;
			Capital_Losses_Total_Amount_Applied.setZalrotroElementValue(""+total.intValue());
		}
	}	
	
	/**
	 * Three small business concession inputs summed into the concessions total field.
	 */
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_CapitalGains_SmallBusinessActiveAssetReduction_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_CapitalGains_SmallBusinessRetirementExemption_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_CapitalGains_SmallBusinessRollover_Amount;
	@FXML private ZalrotroLabelZeroDecimalPositiveNumber TaxConcession_CapitalGains_DiscountAndSmallBusinessConcessionsTotal_Amount;
	public void calculateConcessionsInit() {		
		TaxConcession_CapitalGains_SmallBusinessActiveAssetReduction_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateConcessions()
		);
		TaxConcession_CapitalGains_SmallBusinessRetirementExemption_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateConcessions()
		);
		TaxConcession_CapitalGains_SmallBusinessRollover_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateConcessions()
		);
	}
	
	/**
	 * Sums only the three small business concession inputs; an all-empty set clears the total,
	 * otherwise e.g. 1000.5, 0 and 200 give "1200".
	 */
	private void calculateConcessions() {
		Double total = null;
		total = addDouble(total, TaxConcession_CapitalGains_SmallBusinessActiveAssetReduction_Amount);
		total = addDouble(total, TaxConcession_CapitalGains_SmallBusinessRetirementExemption_Amount);
		total = addDouble(total, TaxConcession_CapitalGains_SmallBusinessRollover_Amount);
		if (total == null) {
			TaxConcession_CapitalGains_DiscountAndSmallBusinessConcessionsTotal_Amount.setZalrotroElementValue(null);
		} else {
			if (total<0) total = 0.0;
			TaxConcession_CapitalGains_DiscountAndSmallBusinessConcessionsTotal_Amount.setZalrotroElementValue(""+total.intValue());
		}
	}
	

}
