package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelCapitalValueCodeCombo represents a Value of the Entity’s Capital Value Codes and descriptions combo box, helper combo to get
 * a label including a combo box with capital value range choices.
 */
public class ZalrotroLabelCapitalValueCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    
    public ZalrotroLabelCapitalValueCodeCombo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems () {
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // The blank first entry gives a starting state where no capital value band has been
        // picked.
        items.add( new Pair<>( "", "" ));
        // The bands are half-open: a value of exactly $10 million belongs to band 2, not band 1,
        // and band 5 has no upper bound.
        items.add( new Pair<>( "1 = $0 to less than $10 million", "1 = $0 to less than $10 million" ));
        items.add( new Pair<>( "2 = $10 million to less than $50 million", "2 = $10 million to less than $50 million" ));
        items.add( new Pair<>( "3 = $50 million to less than $100 million", "3 = $50 million to less than $100 million" ));
        items.add( new Pair<>( "4 = $100 million to less than $500 million", "4 = $100 million to less than $500 million" ));
        items.add( new Pair<>( "5 = $500 million or greater", "5 = $500 million or greater" ));
        // Both strings of each pair are the same, so whichever side is read yields the same text.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        setItems( orderedItemsList );
    }
}
