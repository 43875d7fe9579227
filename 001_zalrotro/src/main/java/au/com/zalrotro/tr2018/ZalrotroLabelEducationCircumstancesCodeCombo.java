/*
 * Fills a combo with the circumstances under which education is claimed, replacing the inherited
 * default items.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelEducationCircumstancesCodeCombo  extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelEducationCircumstancesCodeCombo() throws Exception
    {

    }

    /**
     * All three non-blank pairs use the same string as key and text, so a stored value reads the
     * same as what was chosen. The leading blank pair allows an empty choice, and setItems
     * replaces earlier items.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("Leads to increased income", "Leads to increased income"));
        aList.add(new Pair<String,String>("Maintains or improves a skill or specific knowledge", "Maintains or improves a skill or specific knowledge"));
        aList.add(new Pair<String,String>("Other circumstances", "Other circumstances"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
