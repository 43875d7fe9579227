/*
 * Controls a pane of four whole-number fields: two leave lump-sum income amounts, A and B, and the
 * tax withheld on each. On initialize, each field that FXML injected forwards its edits to one
 * outer change listener, and the delete button forwards clicks to an optional delete handler.
 * Owners read results through getters that add the fields and treat an empty field as absent
 * rather than zero, so a pane with nothing entered yields null instead of 0.
 */
package au.com.zalrotro.tr2018;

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

public class TaxReturnIITR0005EmployerLumpSumController extends ZalrotroTitledPaneController {
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount;
  @FXML private ZalrotroLabelZeroDecimalPositiveNumber Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount;
  
  @FXML private Button deleteButton;

  /**
   * One outer listener shared by all four fields. It is read when an edit happens, so it can be
   * set before or after initialize.
   */
  protected ChangeListener<String> changeListener = null;
  protected EventHandler<ActionEvent> deleteListener = null;

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    // Each field is checked because FXML leaves a field null when the layout has no element with
    // that fx:id; such a field is simply not wired.
    if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount != null) {
      IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount != null) {
      IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    if (Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount != null) {
      Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    if (Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount != null) {
      Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          if (changeListener!=null)
            changeListener.changed(observable, oldValue, newValue);
        }
      });
    }

    // The button is not null-checked here, so the layout must define deleteButton or initialize
    // throws a NullPointerException.
    deleteButton.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent actionEvent) {
        if (deleteListener == null)
          return;
        
        deleteListener.handle(actionEvent);
      }
    });
  }
  
  public void setSingleChangeListener(ChangeListener<String> changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * Registers straight on the button, so each call adds one more handler and all of them run on a
   * click.
   */
  public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
    deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
  }
  
  /**
   * Null means empty: two nulls give null, and one null gives the other value unchanged.
   */
  private Double addDouble(Double d1, Double d2) {
    if (d2 == null) return d1;
    if (d1 == null) return d2;
    return d1 + d2;
  }
  
  /**
   * Adds amount A in full to 5 percent of amount B, rounded to a whole number. Example: A 1000 and
   * B 2010 give 1000 + 100.5 = 1100.5, which rounds to 1101; with A empty the result is 101; with
   * both empty it is null.
   */
  public Double getFivePercentGross() {
    Double gross = Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount.getDouble();
    Double lumpB = Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount.getDouble();
    if (lumpB != null)
      lumpB = lumpB * 0.05;
    gross = addDouble(gross, lumpB);
    if (gross == null)
      return null;
    // Math.round on a double returns a long, which is widened back to a Double here; halves round
    // up.
    gross = new Double(Math.round(gross));
    return gross;
  }
  
  /**
   * Totals both income amounts, and getTax totals both withheld amounts, with the same empty-field
   * rule as addDouble.
   */
  public Double getGross() {
    return addDouble(Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount.getDouble(), Income_UnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount.getDouble());
  }

  public Double getTax() {
    return addDouble(IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumA_Amount.getDouble(), IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldUnusedAnnualOrLongServiceLeavePaymentLumpSumB_Amount.getDouble());
  }
}
