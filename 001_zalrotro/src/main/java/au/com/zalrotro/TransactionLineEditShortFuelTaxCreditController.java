/*
 * Controller for a short fuel tax credit line editor that keeps provision amount, rate and
 * provision quantity related by amount = rate × quantity. Changing the amount recomputes the
 * quantity; changing the rate or the quantity recomputes the amount. setTransactionLine fills
 * amount and quantity from the line and derives the rate with doupdate off, so loading triggers no
 * recalculation; setRate lets the caller supply a rate directly.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelEightDecimalNumberVertical;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumberVertical;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

public class TransactionLineEditShortFuelTaxCreditController extends TransactionLineEditShortController {

  public TransactionLineEditShortFuelTaxCreditController() {
  }

  @FXML
  private ZalrotroLabelTwoDecimalNumberVertical provisionAmount;
  @FXML
  private ZalrotroLabelEightDecimalNumberVertical rate;
  @FXML
  private ZalrotroLabelEightDecimalNumberVertical provisionQuantity;

  /**
   * Amounts are written with two decimals, quantities and rates with eight.
   */
  protected DecimalFormat amountFormat = new DecimalFormat("0.00");
  protected DecimalFormat quantityFormat = new DecimalFormat("0.00000000");

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    super.initialize(url, rb);
    // Each listener runs only when doupdate is true, and is wired only if its field exists in the
    // loaded FXML.
    if (provisionAmount != null) {
      provisionAmount.setSingleChangeListener(
        new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> observable,
                              String oldValue,
                              String newValue)
          {
            if (doupdate) {
              calculateQuantityFromAmountRate();
            }
          }
        }
      );
    }
    if (rate != null) {
      rate.setSingleChangeListener(
        new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> observable,
                              String oldValue,
                              String newValue)
          {
            if (doupdate) {
              calculateAmountFromQuantityRate();
            }
          }
        }
      );
    }
    if (provisionQuantity != null) {
      provisionQuantity.setSingleChangeListener(
        new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> observable,
                              String oldValue,
                              String newValue)
          {
            if (doupdate) {
              calculateAmountFromQuantityRate();
            }
          }
        }
      );
    }
  }

  /**
   * Leaves field visibility unchanged at every width.
   */
  protected void setRatesVisibility(Number width) {
    // do nothing
  }

  /**
   * This is for TaxCredits where the amount is not known
   */
  public void calculateAmountFromQuantityRate() {
    // Needs both rate and quantity; rate 0.5 and quantity 120 give "60.00". If either is missing
    // the amount keeps its text.
    Double arate = rate.getDouble();
    Double aqty = provisionQuantity.getDouble();
    if (arate != null && aqty != null) {
      Double calc = arate * aqty;
      provisionAmount.setZalrotroElementValue(amountFormat.format(calc));
    }
  }

  /**
   * This is for TaxCredits where the amount is known and not the rate
   */
  public void calculateQuantityFromAmountRate() {
    // A zero rate is excluded so no division by zero happens; amount 60 at rate 0.48 gives
    // "125.00000000".
    Double arate = rate.getDouble();
    Double amt = provisionAmount.getDouble();
    if (arate != null && amt != null && arate != 0.0) {
      Double calc = amt / arate;
      provisionQuantity.setZalrotroElementValue(quantityFormat.format(calc));
    }
  }

  @Override
  public void setTransactionLine(TransactionLine aTransactionLine) {
    super.setTransactionLine(aTransactionLine);
    doupdate = false;
    if (aTransactionLine == null) {
      provisionAmount.setZalrotroElementValue(null);
      provisionQuantity.setZalrotroElementValue(null);
      rate.setZalrotroElementValue(null);
    } else {
      provisionAmount.setZalrotroElementValue(aTransactionLine.getProvisionAmountString());
      provisionQuantity.setZalrotroElementValue(aTransactionLine.getProvisionQuantityString());
      // The rate comes from the line's amount, not its provision amount, divided by the provision
      // quantity: 48 over 100 gives "0.48000000". A missing or zero quantity leaves the rate field
      // with its previous text.
      Double amt = aTransactionLine.getAmountAsDouble();
      Double qty = aTransactionLine.getProvisionQuantityAsDouble();
      if (amt != null && qty != null && qty != 0.0) {
        Double calc = amt / qty;
        rate.setZalrotroElementValue(quantityFormat.format(calc));
      }
    }
    // Updates are re-enabled unconditionally, even if they were off before the call.
    doupdate = true;
  }

  /**
   * Null clears the rate. The write is not wrapped in a doupdate change, so when updates are on
   * the rate listener recomputes the provision amount.
   */
  public void setRate(Double arate) {
    if (arate == null) {
      rate.setZalrotroElementValue(null);
      return;
    }
    rate.setZalrotroElementValue(quantityFormat.format(arate));
  }

}
