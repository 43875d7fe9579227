/*
 * Line editor controller for no-account rows. It accepts any account, reports no BAS change, and
 * writes nothing to the XBRL output for a line whose amount is null or zero. It shows the
 * reconciliation amount with its sign flipped.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.TransactionLineEditShortController;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelLabelVertical;

import java.util.Set;

import javafx.fxml.FXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransactionLineEditShortNoAccountController extends TransactionLineEditShortController {

    @FXML
    private ZalrotroLabelLabelVertical reconciliationAmount;

    @Override
    public boolean validateAccount()
    {
        return true;
    }

    public boolean basChanged(final Set lodgedActivityStatements)
    {
        return false;
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception
    {
        if (amount!=null) {
            Double d = getAmount();
            if (d==null || d.equals(0d)) return;
        }
        super.buildZalrotroXBRL(resultDoc, resultElement);
    }

    protected String getDisplayReconciliationAmount(TransactionLine aTransactionLine) {
        Double d = aTransactionLine.getCreditReconciliationAmountAsDouble();
        if (d==null) return null;
        // A credit reconciliation amount of 125.5 is shown as -125.5.
        d = -d;
        return d.toString();
    }

    @Override
    public void setTransactionLine(TransactionLine aTransactionLine)
    {
        // doupdate is held false while the fields are filled, and is turned back on only if it was
        // on at entry, so a call made with it already off leaves it off.
        boolean changeback=false;
        if (doupdate) {
            doupdate=false;
            changeback=true;
        }

        super.setTransactionLine(aTransactionLine);

        if (aTransactionLine==null)
            reconciliationAmount.setZalrotroElementValue(null);
        else
            reconciliationAmount.setZalrotroElementValue(getDisplayReconciliationAmount(aTransactionLine));

        if (changeback) doupdate=true;
    }

}
