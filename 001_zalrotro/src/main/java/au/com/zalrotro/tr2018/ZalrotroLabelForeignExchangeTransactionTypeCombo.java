/*
 * Fills a combo with foreign exchange transaction type codes, replacing the inherited default
 * items with a blank choice and eight codes.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelForeignExchangeTransactionTypeCombo    extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelForeignExchangeTransactionTypeCombo() throws Exception
    {

    }

    /**
     * Keys run from two to four letters. Each text starts with its key followed by " = " and a
     * description, for example OB with "OB = IRP ordinary borrowings". The blank pair leads the
     * list, and setItems replaces whatever items the combo held before.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("OB", "OB = IRP ordinary borrowings"));
        aList.add(new Pair<String,String>("OL", "OL = IRP ordinary loans"));
        aList.add(new Pair<String,String>("TRL", "TRL = IRP trade related liabilities"));
        aList.add(new Pair<String,String>("TRR", "TRR = IRP trade related receivables"));
        aList.add(new Pair<String,String>("ODII", "ODII = IRP other debt interests issued"));
        aList.add(new Pair<String,String>("ODIA", "ODIA = IRP other debt interests acquired"));
        aList.add(new Pair<String,String>("OLP", "OLP = Other IRP liabilities/payables"));
        aList.add(new Pair<String,String>("OAR", "OAR = Other IRP assets/receivables"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
