/*
 * Fills a combo with single-letter codes for election, revocation or variation, replacing the
 * inherited defaults.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelFTER0002ElectionRevocationCodeCombo    extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelFTER0002ElectionRevocationCodeCombo() throws Exception
    {

    }

    /**
     * Keys are single letters, while each text repeats the letter before a dash and a word, for
     * example E with "E - Election". The blank pair comes first.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("E", "E - Election"));
        aList.add(new Pair<String,String>("R", "R - Revocation"));
        aList.add(new Pair<String,String>("V", "V - Variation"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
