/*
 * Fills a combo with the cases in which under-18 income is treated as excepted, replacing the
 * inherited defaults.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelExceptedIncomeUnder18CodeCombo  extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelExceptedIncomeUnder18CodeCombo() throws Exception
    {

    }

    /**
     * Keys equal their texts for all three non-blank pairs. The blank pair is added first, and
     * setItems replaces any list set before, in the order added.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("18 in subsequent year", "18 in subsequent year"));
        aList.add(new Pair<String,String>("Multiple sources income and deductions", "Multiple sources income and deductions"));
        aList.add(new Pair<String,String>("Under 18 and exempt", "Under 18 and exempt"));


        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
