/*
 * Extends the 2018 other-income controller with a miscellaneous section whose total four is the
 * sum of the financial-investments-other and miscellaneous-other amounts. initialize wires those
 * two inputs to recompute total four and forwards changes on the category totals to
 * changeListener. getGross adds the category 1, category 2 and miscellaneous totals. The parent's
 * total three is switched off by empty overrides.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnIITR0005OtherIncomeController;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveAmountTR;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

public class TaxReturnIITR0006OtherIncomeController extends TaxReturnIITR0005OtherIncomeController {
    
    /**
     * Input summed into total four by updateTotalFour.
     */
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_IncomeCategoryMiscellaneousOther_Amount;
    /**
     * Holds the computed total four. getGross reads it, and initialize forwards its changes to
     * changeListener.
     */
    @FXML
    protected ZalrotroLabelZeroDecimalPositiveAmountTR IncomeTax_IncomeCategoryMiscellaneousTotal_Amount;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The inherited total-one setup runs first. The anonymous listeners below only forward
        // changes and do not recompute any total.
        updateTotalOneInit();
        if (IncomeTax_IncomeCategory1Total_Amount != null)
            IncomeTax_IncomeCategory1Total_Amount.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    // changeListener is read when the event fires, not when the listener is
                    // attached, so a listener set after initialize still receives these changes.
                    if (changeListener != null)
                        changeListener.changed(observable, oldValue, newValue);
                }
            });
        
        if (IncomeTax_IncomeCategory2Total_Amount != null)
            IncomeTax_IncomeCategory2Total_Amount.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null)
                        changeListener.changed(observable, oldValue, newValue);
                }
            });
        
        // This label gets a forwarding listener here and is handed another listener in
        // updateTotalFourInit below.
        if (IncomeTax_FinancialInvestmentsOther_Amount != null)
            IncomeTax_FinancialInvestmentsOther_Amount.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null)
                        changeListener.changed(observable, oldValue, newValue);
                }
            });
        
        // Unlike the guarded blocks, updateTotalFourInit dereferences its two labels without null
        // checks, so both must exist in the fxml.
        updateTotalFourInit();
        if (IncomeTax_IncomeCategoryMiscellaneousTotal_Amount != null)
            IncomeTax_IncomeCategoryMiscellaneousTotal_Amount.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null)
                        changeListener.changed(observable, oldValue, newValue);
                }
            });
    }
    
    @Override
    public Double getGross() {
        // Starts from null and folds in each term with addDouble. FinancialInvestmentsOther and
        // MiscellaneousOther enter only through the miscellaneous total, so adding them here as
        // well would count them twice.
        Double total = null;
        total = addDouble(total, IncomeTax_IncomeCategory1Total_Amount.getDouble());
        total = addDouble(total, IncomeTax_IncomeCategory2Total_Amount.getDouble());
        total = addDouble(total, IncomeTax_IncomeCategoryMiscellaneousTotal_Amount.getDouble());
        
        return total;
    }
    
    // Total 3 is not used in this form
    @Override
    public void updateTotalThreeInit() {
    }
    
    @Override
    public void updateTotalThree() {
    }
    
    /**
     * Hooks both miscellaneous inputs so that a change to either recomputes total four.
     */
    public void updateTotalFourInit() {
        IncomeTax_FinancialInvestmentsOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->{
            updateTotalFour();
                });
        
        IncomeTax_IncomeCategoryMiscellaneousOther_Amount.setSingleChangeListener((observable,oldValue,newValue)->{
            updateTotalFour();
        });
    }
    
    public void updateTotalFour() {
        Double total = null;
        
        // Here addDouble receives the label itself, not its getDouble value as in getGross.
        total = addDouble(total, IncomeTax_FinancialInvestmentsOther_Amount);
        total = addDouble(total, IncomeTax_IncomeCategoryMiscellaneousOther_Amount);
        
        if (total == null) {
            // When addDouble leaves the total null, the total label is cleared instead of being
            // written.
            IncomeTax_IncomeCategoryMiscellaneousTotal_Amount.setZalrotroElementValue(null);
        } else {
            // intValue truncates toward zero: inputs of 1200.0 and 34.7 sum to 1234.7, which is
            // written as "1234".
            IncomeTax_IncomeCategoryMiscellaneousTotal_Amount.setZalrotroElementValue("" + total.intValue());
        }
    }
    
}
