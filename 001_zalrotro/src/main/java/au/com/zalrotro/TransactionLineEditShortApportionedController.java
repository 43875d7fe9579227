/*
 * Controller for a short line editor that adds a full amount and an apportionment method and keeps
 * them consistent with the line amount. Editing the full amount or the method recomputes the
 * amount from the full amount, while the inherited amount-to-rate/quantity step also recomputes
 * the full amount from the amount. The rate set through setApportionmentRate scales between the
 * two in apportioned mode. It also shows or hides the date range and rate/quantity fields
 * according to the pane width.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumberVertical;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.util.Pair;

public class TransactionLineEditShortApportionedController extends TransactionLineEditShortController {

  public TransactionLineEditShortApportionedController() {
  }

  @FXML
  private ZalrotroLabelTwoDecimalNumberVertical fullAmount;
  @FXML
  private ZalrotroLabelApportionmentMethodComboVertical apportionmentMethod;
  /**
   * Multiplier from full amount to amount in apportioned mode; stays 0.0 until
   * setApportionmentRate is called.
   */
  protected Double apportionmentRate = 0.0;
  /**
   * Two-decimal format used when writing computed amounts.
   */
  protected DecimalFormat numberFormat = new DecimalFormat("0.00");
  /**
   * True while the amount is being apportioned from the full amount, so the reverse calculation
   * does not replace the full amount entered with one rounded back from the amount.
   */
  private boolean apportioningFullAmount = false;

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    super.initialize(url, rb);
    // Show or hide fields based on the pane width
    getPane().widthProperty().addListener(new ChangeListener<Number>() {
      @Override public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
        setRatesVisibility(newValue);
      }
    });
    // The width listener fires only on later changes, so the current width is applied once here.
    setRatesVisibility(getPane().getWidth());
    // Null checks allow FXML views without these fields; then no recalculation is wired for them.
    if (fullAmount != null) {
      fullAmount.setSingleChangeListener(
        new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> observable,
                              String oldValue,
                              String newValue)
          {
            // doupdate is false while setTransactionLine loads values, so loading a line does not
            // overwrite its stored amount.
            if (doupdate) {
              calculateAmountFromFullAmount();
            }
          }
        }
      );
    }
    if (apportionmentMethod != null) {
      apportionmentMethod.setSingleChangeListener(
        new ChangeListener<Pair<String,String>>() {
          @Override
          public void changed(ObservableValue<? extends Pair<String,String>> observable,
                              Pair<String,String> oldValue,
                              Pair<String,String> newValue)
          {
            if (doupdate) {
              calculateAmountFromFullAmount();
            }
          }
        }
      );
    }
  }

  public void setApportionmentRate(Double rate) {
    apportionmentRate = rate;
  }

  @Override
  public void calculateRateQuantityFromAmount() {
    super.calculateRateQuantityFromAmount();
    // Derived values
    calculateFullAmountFromAmount();
  }

  /**
   * In direct mode the amount becomes the full amount's Double text (200 gives "200.0"); in
   * apportioned mode it is full amount times rate with two decimals (200 at 0.25 gives "50.00").
   * An empty full amount or any other or missing method leaves the amount unchanged.
   */
  public void calculateAmountFromFullAmount() {
    Double fa = fullAmount.getDouble();
    if (fa != null) {
      String appm = apportionmentMethod.getZalrotroElementValue();
      if (appm != null && appm.equals("direct")) {
        amount.setZalrotroElementValue(fa.toString());
      } else if (appm != null && appm.equals("apportioned")) {
        Double calc = fa * apportionmentRate;
        apportioningFullAmount = true;
        amount.setZalrotroElementValue(numberFormat.format(calc));
        apportioningFullAmount = false;
      }
    }
  }

  /**
   * Inverse step: direct copies the amount, apportioned divides it by the rate (50 at 0.25 gives
   * "200.00"). The apportioned branch is skipped while apportioningFullAmount is set.
   */
  public void calculateFullAmountFromAmount() {
    Double a = amount.getDouble();
    if (a != null) {
      String appm = apportionmentMethod.getZalrotroElementValue();
      if (appm != null && appm.equals("direct")) {
        fullAmount.setZalrotroElementValue(a.toString());
      } else if (appm != null && appm.equals("apportioned") && !apportioningFullAmount) {
        Double calc = a / apportionmentRate;
        fullAmount.setZalrotroElementValue(numberFormat.format(calc));
      }
    }
  }

  /**
   * Show the date range and rate/quantity fields if we have enough horizontal space.
   */
  protected void setRatesVisibility(Number width) {
    // Width bands: below 600 both groups hidden and comment 500 wide; 600 to 799 both hidden,
    // comment width minus 500 (700 gives 200); 800 to 1299 quantity/rate shown, dates hidden,
    // width minus 720 (1000 gives 280); 1300 and up both shown, width minus 1110 (1400 gives 290).
    // A null width falls in the first band.
    if (width != null && width.intValue() >= 600) {
      if (width != null && width.intValue() >= 800) {
        if (width.intValue() < 1300) {
          startEndDateTime.setManaged(false);
          startEndDateTime.setVisible(false);
          quantityRateHBox.setManaged(true);
          quantityRateHBox.setVisible(true);
          lineComment.setPrefWidth(width.intValue() - 720);
        } else {
          startEndDateTime.setManaged(true);
          startEndDateTime.setVisible(true);
          quantityRateHBox.setManaged(true);
          quantityRateHBox.setVisible(true);
          lineComment.setPrefWidth(width.intValue() - 1110);
        }
      } else {
        startEndDateTime.setManaged(false);
        startEndDateTime.setVisible(false);
        quantityRateHBox.setManaged(false);
        quantityRateHBox.setVisible(false);
        lineComment.setPrefWidth(width.intValue() - 500);
      }
    } else {
      startEndDateTime.setManaged(false);
      startEndDateTime.setVisible(false);
      quantityRateHBox.setManaged(false);
      quantityRateHBox.setVisible(false);
      lineComment.setPrefWidth(500);
    }
  }

  @Override
  public void setTransactionLine(TransactionLine aTransactionLine) {
    super.setTransactionLine(aTransactionLine);
    // Updates are off while both fields are filled so their listeners do not recompute the amount;
    // they are switched back on afterwards regardless of the earlier state. A null line clears
    // both fields.
    doupdate = false;
    if (aTransactionLine == null) {
      fullAmount.setZalrotroElementValue(null);
      apportionmentMethod.setZalrotroElementValue(null);
    } else {
      fullAmount.setZalrotroElementValue(aTransactionLine.getFullAmountString());
      apportionmentMethod.setZalrotroElementValue(aTransactionLine.getApportionmentMethodString());
    }
    doupdate = true;
  }

  /**
   * True only when the method, full amount and amount all hold non-empty text; the values are not
   * parsed.
   */
  public boolean hasApportionment() {
    String ai = apportionmentMethod.getZalrotroElementValue();
    if (ai == null || ai.isEmpty()) {
      return false;
    }
    String fa = fullAmount.getZalrotroElementValue();
    if (fa == null || fa.isEmpty()) {
      return false;
    }
    String a = amount.getZalrotroElementValue();
    if (a == null || a.isEmpty()) {
      return false;
    }
    return true;
  }

}
