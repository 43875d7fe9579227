/*
 * Extends the short transaction edit form so that a line carrying only reconciliation data is
 * shown in a TransactionLineEditShortNoAccountVBox instead of the parent's line box.
 * addTransactionLine decides which kind of box a line needs. addTransactionLineNoAccount inserts
 * the new box into the shared transactionlinevboxes list and wires it to the account and provision
 * lists.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.TransactionEditShortFormController;
import au.com.zalrotro.TransactionLineEditShortVBox;
import au.com.zalrotro.TransactionLineEditVBox;
import au.com.zalrotro.trn.TransactionLine;

public class TransactionEditShortFormCloudController extends TransactionEditShortFormController {

    public TransactionLineEditShortNoAccountVBox addTransactionLineNoAccount(TransactionLine transactionLine)
            throws Exception
    {
        final TransactionLineEditShortNoAccountVBox tlv = new TransactionLineEditShortNoAccountVBox();
        // Inserts at the index of the first child that is not a no-account box. Children
        // [no-account, no-account, other] give index 2, after the existing no-account boxes; an
        // empty list, or one holding only no-account boxes, leaves 0, the front. Each child must
        // be a TransactionLineEditVBox or the cast throws.
        int last = 0;
        for (int i=0;i<transactionlinevboxes.getChildren().size();i++) {
            TransactionLineEditVBox test = (TransactionLineEditVBox)transactionlinevboxes.getChildren().get(i);
            if (!(test instanceof TransactionLineEditShortNoAccountVBox)) {
                last = i;
                break;
            }
        }
        transactionlinevboxes.getChildren().add(last,tlv);
        tlv.setAccountTransactionList(accountObservableList);
        tlv.setProvisionTransactionList(provisionObservableList);
        if (transactionLine!=null)
            tlv.setTransactionLine(transactionLine);
        return tlv;
    }

    @Override
    public TransactionLineEditShortVBox addTransactionLine(TransactionLine transactionLine)
            throws Exception
    {
        // The no-account path needs every test to pass: a non-null line, a non-empty
        // reconciliation number and amount, and a null or empty account identifier, provision
        // identifier and quantity. Any other line, or a null one, goes to the parent.
        if (transactionLine != null) {
            String recNo = transactionLine.getReconciliationNumber();
            if (recNo != null && !recNo.isEmpty()) {
                String recAmt = transactionLine.getReconciliationAmount();
                if (recAmt != null && !recAmt.isEmpty()) {
                    String ai = transactionLine.getAccountIdentifier();
                    if (ai == null || ai.isEmpty()) {
                        String pi = transactionLine.getProvisionIdentifier();
                        if (pi==null || pi.isEmpty()) {
                            String qty = transactionLine.getQuantityString();
                            if (qty==null || qty.isEmpty()) {
                                return addTransactionLineNoAccount(transactionLine);
                            }
                        }
                    }
                }
            }
        }
        return super.addTransactionLine(transactionLine);
    }

}
