/*
 * Controls the other-deductions pane, where three category amounts are summed into a total field.
 * updateTotalInit makes each category edit recompute the total, and edits to the total field are
 * forwarded to one outer change listener. Getters expose the total and two of the category
 * amounts.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnIITR0005OtherDeductionController extends ZalrotroTitledPaneController {
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber Expense_DeductibleOther_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_FinancialInvestmentOther_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_ForeignRentalIncomeOther_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_UncategorisedOther_Amount;
  @FXML private Button deleteButton;
  /**
   * Read when the total field changes, so it may be set after initialize.
   */
  protected ChangeListener<String> changeListener = null;
  
  /**
   * The total field is null-checked, but the three category fields are not, so updateTotalInit
   * needs all of them injected.
   */
  public void initialize(URL url, ResourceBundle rb) {
    if (Expense_DeductibleOther_Amount != null) {
      Expense_DeductibleOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }
    updateTotalInit();
  }
  
  public void setSingleChangeListener(ChangeListener<String> changeListener) {
    this.changeListener = changeListener;
  }

  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }

  public Double getGross() {
    return Expense_DeductibleOther_Amount.getDouble();
  }
  
  /**
   * Adds a field's value to a running total, where null means nothing has been entered yet; an
   * empty field leaves the total unchanged.
   */
  private Double addDouble(Double d, ZalrotroLabelText glt) {
    Double result = glt.getDouble();
    if (result == null)
      return d;
    if (d==null)
      return result;
    return d+result;
  }
  
  public void updateTotalInit() {
    IncomeTax_Deduction_FinancialInvestmentOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotal());
    IncomeTax_Deduction_ForeignRentalIncomeOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotal());
    IncomeTax_Deduction_UncategorisedOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotal());
  }
  
  /**
   * Starting from null means that when all three fields are empty the total is cleared rather than
   * shown as 0. Example: 120, empty and 30 give 150.0, written as "150"; intValue drops any
   * fraction.
   */
  public void updateTotal() {
    Double total = null;
    total = addDouble(total, IncomeTax_Deduction_FinancialInvestmentOther_Amount);
    total = addDouble(total, IncomeTax_Deduction_ForeignRentalIncomeOther_Amount);
    total = addDouble(total, IncomeTax_Deduction_UncategorisedOther_Amount);
    
    if (total==null) {
      Expense_DeductibleOther_Amount.setZalrotroElementValue(null);
    } else {
      Expense_DeductibleOther_Amount.setZalrotroElementValue(""+total.intValue());
    }
  }

  /**
   * Both getters return null when the field is empty.
   */
  public Double getInvestmentAmount() {
    return IncomeTax_Deduction_FinancialInvestmentOther_Amount.getDouble();
  }

  public Double getRentAmount() {
    return IncomeTax_Deduction_ForeignRentalIncomeOther_Amount.getDouble();
  }
}
