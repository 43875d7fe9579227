package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelClothingCategoryCodeCombo represents a Clothing Category Codes and descriptions combo box, helper combo to get
 * a label including a combo box with clothing category choices.
 */
public class ZalrotroLabelClothingCategoryCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelClothingCategoryCodeCombo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // The blank first pair lets the field stay unset until a category is chosen.
        items.add( new Pair<>( "", "" ));
        // Laundry and dry cleaning are listed alongside the four clothing types, so this list is
        // wider than the clothing type combo's list.
        items.add( new Pair<>( "Laundry", "Laundry" ));
        items.add( new Pair<>( "Dry cleaning", "Dry cleaning" ));
        items.add( new Pair<>( "Protective clothing", "Protective clothing" ));
        items.add( new Pair<>( "Compulsory work uniform", "Compulsory work uniform" ));
        items.add( new Pair<>( "Non-compulsory work uniform", "Non-compulsory work uniform" ));
        items.add( new Pair<>( "Occupation specific clothing", "Occupation specific clothing" ));
        // Other is the last entry and covers any category the named entries miss.
        items.add( new Pair<>( "Other", "Other" ));
        // The items are copied into an observable list so the combo box is notified of changes to
        // them.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        setItems( orderedItemsList );
    }    
    
    
}
