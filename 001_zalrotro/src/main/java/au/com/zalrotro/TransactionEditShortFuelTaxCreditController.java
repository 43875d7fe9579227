/*
 * Variant of the short form controller whose line editors are fuel tax credit line boxes; it also
 * hides the transaction type selector.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.ResourceBundle;

public class TransactionEditShortFuelTaxCreditController extends TransactionEditShortFormController {

  public TransactionEditShortFuelTaxCreditController() {
  }

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    super.initialize(url, rb);
    transactionTypeCombo.setManaged(false);
    transactionTypeCombo.setVisible(false);
  }

  /**
   * Unlike the parent version, no change listener is attached to the box here, so edits to these
   * lines do not call calculateTotals.
   */
  @Override
  public TransactionLineEditShortVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
    TransactionLineEditShortFuelTaxCreditVBox tlv = new TransactionLineEditShortFuelTaxCreditVBox();
    transactionlinevboxes.getChildren().add(tlv);
    tlv.setAccountTransactionList(accountObservableList);
    tlv.setProvisionTransactionList(provisionObservableList);
    if (transactionLine != null) {
      tlv.setTransactionLine(transactionLine);
    }
    return tlv;
  }

}
