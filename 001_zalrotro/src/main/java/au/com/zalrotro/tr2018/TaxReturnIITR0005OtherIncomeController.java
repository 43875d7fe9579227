/*
 * Controls the other-income pane, which holds three category totals. Category 1's total is
 * recomputed from three inputs and category 3's from two, each through a listener installed by an
 * init method; category 2's total has no inputs here. Edits to any of the three total fields go to
 * one outer change listener, and the getters combine fields, treating empty as absent.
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

public class TaxReturnIITR0005OtherIncomeController extends ZalrotroTitledPaneController {
  /**
   * Inputs to category 1; the first also feeds getInvestmentAmount, and the second is what
   * getRentalAmount returns.
   */
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_AssessableLowValuePoolDeductionFinancialInvestmentsOther_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_AssessableLowValuePoolDeductionRentalPropertyOther_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_IncomeCategory1Other_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_IncomeCategory1Total_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_IncomeCategory2Total_Amount;
  /**
   * Input to category 3 that also feeds getInvestmentAmount.
   */
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_FinancialInvestmentsOther_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_IncomeCategory3Other_Amount;
  @FXML protected ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_IncomeCategory3Total_Amount;

  @FXML protected Button deleteButton;

  /**
   * Shared by all three total fields and read when an edit happens.
   */
  protected ChangeListener<String> changeListener = null;
  
  /**
   * The init calls are not null-checked, so the input fields must be injected; only the total
   * fields are checked before they are wired.
   */
  public void initialize(URL url, ResourceBundle rb) {
    updateTotalOneInit();
    if (IncomeTax_IncomeCategory1Total_Amount != null) {
      IncomeTax_IncomeCategory1Total_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    if (IncomeTax_IncomeCategory2Total_Amount != null) {
      IncomeTax_IncomeCategory2Total_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    updateTotalThreeInit();
    if (IncomeTax_IncomeCategory3Total_Amount != null) {
      IncomeTax_IncomeCategory3Total_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }
  }
  
  public void setSingleChangeListener(ChangeListener<String> changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * Each call adds another handler to the button; earlier handlers remain.
   */
  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
  /**
   * Both overloads follow one rule: null is an empty field, two nulls give null, and otherwise the
   * present values are added.
   */
  protected Double addDouble(Double d1, Double d2) {
    if (d2 == null) return d1;
    if (d1 == null) return d2;
    return d1 + d2;
  }
  
  protected Double addDouble(Double d, ZalrotroLabelText glt) {
    Double result = glt.getDouble();
    if (result == null)
      return d;
    if (d==null)
      return result;
    return d+result;
  }

  /**
   * Sums the three category totals. Example: 500, empty and 250 give 750.0; if all three are empty
   * the result is null.
   */
  public Double getGross() {
    Double total = null;
    total = addDouble(total, IncomeTax_IncomeCategory1Total_Amount.getDouble());
    total = addDouble(total, IncomeTax_IncomeCategory2Total_Amount.getDouble());
    total = addDouble(total, IncomeTax_IncomeCategory3Total_Amount.getDouble());
    return total;
  }

  /**
   * Adds the two financial-investment amounts, one from category 1 and one from category 3, so the
   * result is non-null when either of them has a value.
   */
  public Double getInvestmentAmount() {
    Double total = null;
    total = addDouble(total, IncomeTax_AssessableLowValuePoolDeductionFinancialInvestmentsOther_Amount.getDouble());
    total = addDouble(total, IncomeTax_FinancialInvestmentsOther_Amount.getDouble());
    return total;
  }

  public Double getRentalAmount() {
    return IncomeTax_AssessableLowValuePoolDeductionRentalPropertyOther_Amount.getDouble();
  }

  /**
   * Each edit to an input recomputes the whole total from all three fields rather than applying
   * the difference.
   */
  public void updateTotalOneInit() {
    IncomeTax_AssessableLowValuePoolDeductionFinancialInvestmentsOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotalOne());
    IncomeTax_AssessableLowValuePoolDeductionRentalPropertyOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotalOne());
    IncomeTax_IncomeCategory1Other_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotalOne());
  }
  
  /**
   * Starting from null lets three empty inputs clear the total. Example: 200, empty and 50 give
   * 250.0, written as "250"; intValue drops any fraction.
   */
  public void updateTotalOne() {
    Double total = null;
    total = addDouble(total, IncomeTax_AssessableLowValuePoolDeductionFinancialInvestmentsOther_Amount);
    total = addDouble(total, IncomeTax_AssessableLowValuePoolDeductionRentalPropertyOther_Amount);
    total = addDouble(total, IncomeTax_IncomeCategory1Other_Amount);
    
    if (total==null) {
      IncomeTax_IncomeCategory1Total_Amount.setZalrotroElementValue(null);
    } else {
      IncomeTax_IncomeCategory1Total_Amount.setZalrotroElementValue(""+total.intValue());
    }
  }
  
  public void updateTotalThreeInit() {
    IncomeTax_FinancialInvestmentsOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotalThree());
    IncomeTax_IncomeCategory3Other_Amount.setSingleChangeListener((observable,oldValue,newValue)->updateTotalThree());
  }
  
  /**
   * Same pattern for category 3: 100 and 40 give "140", and two empty inputs clear the total.
   */
  public void updateTotalThree() {
    Double total = null;
    total = addDouble(total, IncomeTax_FinancialInvestmentsOther_Amount);
    total = addDouble(total, IncomeTax_IncomeCategory3Other_Amount);
    
    if (total==null) {
      IncomeTax_IncomeCategory3Total_Amount.setZalrotroElementValue(null);
    } else {
      IncomeTax_IncomeCategory3Total_Amount.setZalrotroElementValue(""+total.intValue());
    }
  }
}
