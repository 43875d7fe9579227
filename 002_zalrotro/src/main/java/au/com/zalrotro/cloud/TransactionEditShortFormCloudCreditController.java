/*
 * Makes the cloud short edit form create credit no-account rows. It uses
 * TransactionLineEditShortNoAccountCreditVBox and keeps the parent's insertion rule and
 * addTransactionLine routing.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.TransactionLineEditVBox;
import au.com.zalrotro.trn.TransactionLine;

public class TransactionEditShortFormCloudCreditController extends TransactionEditShortFormCloudController {

    public TransactionLineEditShortNoAccountVBox addTransactionLineNoAccount(TransactionLine transactionLine)
            throws Exception
    {
        final TransactionLineEditShortNoAccountVBox tlv = new TransactionLineEditShortNoAccountCreditVBox();
        int last = 0;
        for (int i=0;i<transactionlinevboxes.getChildren().size();i++) {
            TransactionLineEditVBox test = (TransactionLineEditVBox)transactionlinevboxes.getChildren().get(i);
            if (!(test instanceof TransactionLineEditShortNoAccountVBox)) {
                last = i;
                break;
            }
        }
        // Same position as the parent: before the first child that is not a no-account box, or at
        // the front if there is none.
        transactionlinevboxes.getChildren().add(last,tlv);
        if (transactionLine!=null)
            tlv.setTransactionLine(transactionLine);
        return tlv;
    }

}
