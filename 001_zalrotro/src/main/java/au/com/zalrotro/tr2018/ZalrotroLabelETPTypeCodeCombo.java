/*
 * Offers a fixed set of single-letter codes in a combo, replacing the inherited item list with its
 * own.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelETPTypeCodeCombo  extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelETPTypeCodeCombo() throws Exception
    {

    }

    /**
     * In each pair the two strings are identical, so the code and its text are the same letter.
     * The blank pair comes first to give an empty choice. setItems replaces whatever list the
     * combo held before, keeping the order added.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("B", "B"));
        aList.add(new Pair<String,String>("D", "D"));
        aList.add(new Pair<String,String>("N", "N"));
        aList.add(new Pair<String,String>("O", "O"));
        aList.add(new Pair<String,String>("P", "P"));
        aList.add(new Pair<String,String>("R", "R"));
        aList.add(new Pair<String,String>("S", "S"));
        aList.add(new Pair<String,String>("T", "T"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
