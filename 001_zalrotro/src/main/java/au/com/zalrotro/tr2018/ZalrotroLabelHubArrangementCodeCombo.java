/*
 * Overrides the inherited default items with a blank entry and six hub arrangement codes, each a
 * three-letter key paired with a longer label that repeats the code.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelHubArrangementCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelHubArrangementCodeCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // The key is the bare three-letter code and the value is the code plus a description, e.g.
        // key MKT with value MKT = Marketing Hub. The order of these adds is the order of the
        // list.
        valueList.add(new Pair<>("MKT","MKT = Marketing Hub"));
        valueList.add(new Pair<>("SHI","SHI = Shipping Hub"));
        valueList.add(new Pair<>("SER","SER = Services Hub"));
        valueList.add(new Pair<>("SAL","SAL = Sales Hub"));
        valueList.add(new Pair<>("NCP","NCP = Non-Core Procurement Hub"));
        valueList.add(new Pair<>("CPR","CPR = Core Procurement Hub"));
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
