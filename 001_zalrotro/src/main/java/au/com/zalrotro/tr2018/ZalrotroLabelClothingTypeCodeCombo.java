package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelClothingTypeCodeCombo represents a Clothing Type Code combo box, helper combo to get
 * a label including a combo box with clothing type choices.
 */
public class ZalrotroLabelClothingTypeCodeCombo extends ZalrotroLabelBlankNoYesCombo {
    
    public ZalrotroLabelClothingTypeCodeCombo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // The blank first entry means no clothing type has been chosen.
        items.add( new Pair<>( "", "" ));
        // These four types also appear, with the same strings, in the clothing category combo,
        // which adds laundry, dry cleaning and other.
        items.add( new Pair<>( "Protective clothing", "Protective clothing" ));
        items.add( new Pair<>( "Compulsory work uniform", "Compulsory work uniform" ));
        items.add( new Pair<>( "Non-compulsory work uniform", "Non-compulsory work uniform" ));
        items.add( new Pair<>( "Occupation specific clothing", "Occupation specific clothing" ));
        // Key and display text match for each entry, so the order added here is the order shown.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        setItems( orderedItemsList );
    }     
    
}
