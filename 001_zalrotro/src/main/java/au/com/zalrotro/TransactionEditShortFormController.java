/*
 * Controller for the short transaction edit form: it reuses the inherited form logic, hides the
 * transaction type selector, and builds each line editor as a short line box. Each line box it
 * adds is given the form's shared account and provision lists and calls calculateTotals whenever
 * its line changes, so the form's totals follow every edit.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class TransactionEditShortFormController extends TransactionEditFormController {

  public TransactionEditShortFormController() {
  }

  /**
   * Add a short transaction line editor and recalculate totals whenever it changes.
   */
  @Override
  public TransactionLineEditShortVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
    TransactionLineEditShortVBox tlv = new TransactionLineEditShortVBox();
    transactionlinevboxes.getChildren().add(tlv);
    tlv.setAccountTransactionList(accountObservableList);
    tlv.setProvisionTransactionList(provisionObservableList);
    // A null line leaves the new box empty, as when adding a blank line.
    if (transactionLine != null) {
      tlv.setTransactionLine(transactionLine);
    }
    tlv.setSingleChangeListener(
      new ChangeListener<TransactionLine>() {
        @Override
        public void changed(ObservableValue<? extends TransactionLine> observable,
                            TransactionLine oldValue,
                            TransactionLine newValue)
        {
          calculateTotals();
        }
      }
    );
    return tlv;
  }

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    super.initialize(url, rb);
    // Unmanaged and invisible together, so the combo is hidden and also takes no space in the
    // layout.
    transactionTypeCombo.setManaged(false);
    transactionTypeCombo.setVisible(false);
  }

}
