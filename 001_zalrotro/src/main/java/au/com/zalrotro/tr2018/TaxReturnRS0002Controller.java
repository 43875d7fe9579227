/*
 * Drives a JavaFX form for a rental property schedule: a tax file number label, two income
 * amounts, nineteen expense amounts and three derived figures. After FXML injection, initialize
 * puts change listeners on every income and expense field so an edit recomputes its total, and
 * listeners on the two totals recompute net rent. setModel resets the form and then binds it to
 * the XML document that the RS0002 model builds, while setBusinessDetails fills the tax file
 * number label from the business master file. Totals are built from nullable doubles, so a form
 * with no entries gets a null value rather than zero.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RS0002;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.fxml.FXML;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnRS0002Controller extends ZalrotroBranchController {

	   private DocumentBuilder dBuilder;
		
		/**
		 * Model last passed to setModel; it is null when setModel was given null.
		 */
		private RS0002 rs0002;
		
		private NumberFormat format2dp = new DecimalFormat("#0.00");
			
		@FXML private ZalrotroVBox rs0002VBox;
			
		@FXML	
		private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
		
		/**
		 * Receives the message of any exception raised while building the XML parser in
		 * initialize.
		 */
		private ErrorDisplay errorDisplay;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Income_RealEstateProperty_Rental_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Income_RealEstateProperty_RentalRelatedOther_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber TotalIncome;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Marketing_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_BodyCorporate_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Borrowing_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Cleaning_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_CouncilRates_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_DepreciationandAmortisation_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Gardening_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Insurance_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_LoanInterest_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_LandTax_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_LegalFees_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_PestControl_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_AgentFeesCommission_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_RepairsAndMaintenance_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_CapitalWorksDeduction_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_OfficeSupplies_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_Travel_Amount;
			
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Water_Amount;
			
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber Expense_RealEstateProperty_Sundry_Amount;
		
		@FXML
		private ZalrotroLabelZeroDecimalPositiveNumber TotalExpenses;		
		
		/**
		 * Net rent is held in a signed number widget, unlike the two totals, and calculateNetRent
		 * writes negative results to it without clamping.
		 */
		@FXML
		private ZalrotroLabelZeroDecimalNumber Income_RealEstateProperty_RentalNet_Amount;		
		
		/**
		 * The error display must be supplied here because initialize runs during FXML loading and
		 * reports parser setup failures through it.
		 */
		public TaxReturnRS0002Controller(ErrorDisplay errorDisplay) { 
			
			this.errorDisplay = errorDisplay;
		}

		 @Override
		    public void initialize(URL url, ResourceBundle rb) {
			 
			 // A failure to create the namespace-aware parser is printed and reported but not
			 // rethrown, so the listener wiring below still runs.
			 try {
				  DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				  dbFactory.setNamespaceAware(true);
				  dBuilder = dbFactory.newDocumentBuilder();
			 } catch (Exception e) {
				  e.printStackTrace();
				  errorDisplay.displayError(e.getMessage());
			 }
			 	    
			// These calls rely on FXMLLoader having already injected the @FXML fields before it
			// calls initialize; any earlier they would reach null widgets.
			calculateTotalIncomeInit();
			calculateTotalExpensesInit();
			// Net rent listeners go on the total widgets that the two calculations above write to,
			// not on the twenty-one input fields.
			calculateNetRentInit();					 
		 }

		/**
		 * Stores the model and clears the bound values, then loads the form from the document's
		 * root element, but only for a non-null model whose buildDocument returns a document.
		 * Clearing comes before the null checks, so passing null still reaches it. Exceptions from
		 * buildDocument or loading propagate to the caller.
		 */
		public void setModel(RS0002 rs0002) throws Exception {
			this.rs0002 = rs0002;
			clearZalrotroXBRL();
			if (rs0002 != null) {
				Document doc = rs0002.buildDocument();
				if (doc != null) {
					loadZalrotroXBRL(doc, doc.getDocumentElement());
				}
			}
		}
		
		private Double getDouble(ZalrotroLabelText glt) {
			Double result = glt.getDouble();
			if (result == null) {
				return 0.0d;
			}
			return result;	
		}
		
		/**
		 * Adds the widget's value to a running total, treating a blank widget as absent: d null
		 * with widget 120 gives 120, d 120 with a blank widget gives 120, d 120 with widget 30
		 * gives 150. The result is null only when d is null and the widget is blank.
		 */
		private Double addDouble(Double d, ZalrotroLabelText glt) {
			Double result = glt.getDouble();
			if (result == null) {
				return d;
			}
			if (d == null) {
				return result;
			} else {
				return d + result;
			}
		}
		
		/**
		 * Works like addDouble but subtracts; with no running total the widget's value is negated,
		 * so d null with widget 500 gives -500, while a blank widget leaves d unchanged.
		 */
		private Double subtractDouble(Double d, ZalrotroLabelText glt) {
			Double result = glt.getDouble();
			if (result == null) {
				return d;
			}
			if (d == null) {
				return -result;
			} else {
				return d - result;
			}
		}
		
		private Double addDouble(Double d, Double dd) {
			if (dd == null) {
				return d;
			}
			if (d == null) {
				return dd;
			} else {
				return d + dd;
			}
		}
		
		
		/**
		 * Called from initialize; registers the income recalculation on both income fields.
		 */
		public void calculateTotalIncomeInit() {			
			Income_RealEstateProperty_Rental_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalIncome());			
			Income_RealEstateProperty_RentalRelatedOther_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalIncome());			
		}
			
		/**
		 * Starts from null rather than zero, so the total stays null when both income fields are
		 * blank.
		 */
		private void calculateTotalIncome() {

			Double total = null;
			total = addDouble(total, Income_RealEstateProperty_Rental_Amount);
			total = addDouble(total, Income_RealEstateProperty_RentalRelatedOther_Amount);
			
			if (total == null) {
				TotalIncome.setZalrotroElementValue(null);
			}
			else {
				// A negative sum is clamped to zero, and intValue then truncates the fraction
				// toward zero, so 1200.75 plus 34.5 gives 1235.25 and becomes the text 1235.
				if (total < 0) {
					total = 0.0d;
				}
				TotalIncome.setZalrotroElementValue("" + total.intValue());
			}
		}
		
		/**
		 * Every expense field gets the same recalculation listener. A new expense added to the
		 * form needs a line here and a matching addDouble line in calculateTotalExpenses, or it
		 * will neither trigger nor count toward the total.
		 */
		public void calculateTotalExpensesInit() {			
			Expense_RealEstateProperty_Marketing_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());			
			Expense_RealEstateProperty_BodyCorporate_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Borrowing_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Cleaning_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_CouncilRates_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_DepreciationandAmortisation_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Gardening_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Insurance_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_LoanInterest_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_LandTax_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_LegalFees_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_PestControl_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_AgentFeesCommission_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_RepairsAndMaintenance_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_CapitalWorksDeduction_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_OfficeSupplies_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_Travel_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Water_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
			Expense_RealEstateProperty_Sundry_Amount.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotalExpenses());
					
		}
			
		/**
		 * Folds all nineteen expense fields into one nullable total, in the same order as the
		 * listeners above; blank fields are skipped rather than counted as zero.
		 */
		private void calculateTotalExpenses() {

			Double total = null;
			total = addDouble(total, Expense_RealEstateProperty_Marketing_Amount);
			total = addDouble(total, Expense_RealEstateProperty_BodyCorporate_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Borrowing_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Cleaning_Amount);
			total = addDouble(total, Expense_RealEstateProperty_CouncilRates_Amount);
			total = addDouble(total, Expense_DepreciationandAmortisation_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Gardening_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Insurance_Amount);
			total = addDouble(total, Expense_RealEstateProperty_LoanInterest_Amount);
			total = addDouble(total, Expense_LandTax_Amount);
			total = addDouble(total, Expense_RealEstateProperty_LegalFees_Amount);
			total = addDouble(total, Expense_RealEstateProperty_PestControl_Amount);
			total = addDouble(total, Expense_RealEstateProperty_AgentFeesCommission_Amount);
			total = addDouble(total, Expense_RealEstateProperty_RepairsAndMaintenance_Amount);
			total = addDouble(total, Expense_RealEstateProperty_CapitalWorksDeduction_Amount);
			total = addDouble(total, Expense_RealEstateProperty_OfficeSupplies_Amount);
			total = addDouble(total, Expense_Travel_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Water_Amount);
			total = addDouble(total, Expense_RealEstateProperty_Sundry_Amount);
			
			if (total == null) {
				TotalExpenses.setZalrotroElementValue(null);
			}
			else {
				// As with income, a negative sum becomes 0 and the fraction is dropped before the
				// value is written as whole-number text.
				if (total < 0) {
					total = 0.0d;
				}
				TotalExpenses.setZalrotroElementValue("" + total.intValue());
			}
		}
			
		public void calculateNetRentInit() {			
			TotalIncome.setSingleChangeListener((observable, oldValue, newValue) -> calculateNetRent());			
			TotalExpenses.setSingleChangeListener((observable, oldValue, newValue) -> calculateNetRent());
		}
			
		/**
		 * Computes total income minus total expenses from the two total widgets, with no clamping.
		 * Income 5000 and expenses 7000 give -2000, blank income with expenses 300 gives -300, and
		 * two blank totals give null, which clears the net field.
		 */
		private void calculateNetRent() {

			Double total = null;
			total = addDouble(total, TotalIncome);
			total = subtractDouble(total, TotalExpenses);
			
			if (total == null) {
				Income_RealEstateProperty_RentalNet_Amount.setZalrotroElementValue(null);
			} else {
				Income_RealEstateProperty_RentalNet_Amount.setZalrotroElementValue("" + total.intValue());				
			}			
		}

		/**
		 * Only the business TFN is copied; a null master file leaves the label as it was.
		 */
		public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		
			if (businessMasterFile != null) {
				Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
			}		
		}

		public void setProfileDetails(Profile profileXBRL) {
			
		}
		
}
