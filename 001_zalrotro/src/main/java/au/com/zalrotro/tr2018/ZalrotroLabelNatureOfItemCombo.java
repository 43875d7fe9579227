/*
 * Replaces the inherited items with a blank entry and twenty nature-of-item choices. Each is a
 * number, an equals sign and a description, used unchanged as both key and value.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelNatureOfItemCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelNatureOfItemCombo() throws Exception { }

    @Override
    public void setDefaultItems()
    {
        ArrayList<Pair<String,String>> valueList = new ArrayList<Pair<String,String>>();
        valueList.add(new Pair<>("",""));
        // Because the key is the whole string, such as 1 = Company shares, code that reads the key
        // gets the full text rather than the number 1. Changing a label here therefore changes the
        // key too.
        valueList.add(new Pair<>("1 = Company shares","1 = Company shares"));
        valueList.add(new Pair<>("2 = Contract manufacturing","2 = Contract manufacturing"));
        valueList.add(new Pair<>("3 = Contractual interests","3 = Contractual interests"));
        valueList.add(new Pair<>("4 = Deposits/investment assets","4 = Deposits/investment assets"));
        valueList.add(new Pair<>("5 = Derivative portfolio","5 = Derivative portfolio"));
        valueList.add(new Pair<>("6 = Insurance policies","6 = Insurance policies"));
        valueList.add(new Pair<>("7 = Insurance recapitalisation","7 = Insurance recapitalisation"));
        valueList.add(new Pair<>("8 = Intellectual property/intangibles","8 = Intellectual property/intangibles"));
        valueList.add(new Pair<>("9 = Interests in trust, partnership or other entity type","9 = Interests in trust, partnership or other entity type"));
        // Items 10 to 20 follow 9 in add order. A plain string sort would instead put 10 = Loan
        // assets ahead of 2 = Contract manufacturing, since the character 1 sorts before 2.
        valueList.add(new Pair<>("10 = Loan assets","10 = Loan assets"));
        valueList.add(new Pair<>("11 = Loan liabilities","11 = Loan liabilities"));
        valueList.add(new Pair<>("12 = Marketing hubs","12 = Marketing hubs"));
        valueList.add(new Pair<>("13 = Real property","13 = Real property"));
        valueList.add(new Pair<>("14 = Shared services","14 = Shared services"));
        valueList.add(new Pair<>("15 = Shipping","15 = Shipping"));
        valueList.add(new Pair<>("16 = Trading activities","16 = Trading activities"));
        valueList.add(new Pair<>("17 = Other assets","17 = Other assets"));
        valueList.add(new Pair<>("18 = Other functions","18 = Other functions"));
        valueList.add(new Pair<>("19 = Other liabilities","19 = Other liabilities"));
        valueList.add(new Pair<>("20 = Other risks","20 = Other risks"));
        // The resulting list holds 21 items: the blank at index 0, and the choices numbered 1 to
        // 20 at indexes 1 to 20.
        final ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(valueList);
        setItems(oList);
    }
}
