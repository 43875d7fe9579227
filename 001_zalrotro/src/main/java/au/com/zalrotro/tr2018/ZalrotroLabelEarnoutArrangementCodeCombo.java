/*
 * Supplies the choices for a combo of earnout party roles, each a short word paired with an
 * explanatory sentence.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelEarnoutArrangementCodeCombo    extends ZalrotroLabelBlankNoYesCombo
{
    public ZalrotroLabelEarnoutArrangementCodeCombo() throws Exception
    {

    }

    /**
     * Each pair keeps the short word first and a longer text second, for example Buyer with "Buyer
     * = Yes as a buyer". The blank pair leads the list, and setItems swaps out any earlier items.
     */
    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> aList= new ArrayList<Pair<String,String>>();
        aList.add(new Pair<String,String>("",""));
        aList.add(new Pair<String,String>("Buyer", "Buyer = Yes as a buyer"));
        aList.add(new Pair<String,String>("Seller", "Seller = Yes as a seller"));
        aList.add(new Pair<String,String>("No", "No = Not a party to an earnout arrangement"));

        ObservableList ol = FXCollections.observableArrayList(aList);
        this.setItems(ol);
    }
}
