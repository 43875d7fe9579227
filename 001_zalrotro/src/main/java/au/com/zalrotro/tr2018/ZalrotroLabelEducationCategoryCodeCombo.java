/*
 * Fills a combo with education expense categories, replacing the inherited default items.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelEducationCategoryCodeCombo  extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelEducationCategoryCodeCombo() throws Exception
    {

    }

    /**
     * One pair has a key that differs from its text: "Books stationery consumables" drops the
     * commas shown in "Books, stationery, consumables". Code matching that entry must therefore
     * use the comma-free key. The blank pair comes first.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("Fees", "Fees"));
        aList.add(new Pair<String,String>("Books stationery consumables", "Books, stationery, consumables"));
        aList.add(new Pair<String,String>("Travel", "Travel"));
        aList.add(new Pair<String,String>("Computer including depreciation", "Computer including depreciation"));
        aList.add(new Pair<String,String>("Other", "Other"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
