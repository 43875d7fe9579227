package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelCarCalculationMethodCodeCombo represents a Calculation Method Codes and descriptions combo box, helper combo to get
 * a label including a combo box with car expense calculation method choices.
 */
public class ZalrotroLabelCarCalculationMethodCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelCarCalculationMethodCodeCombo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // Only two real methods are offered, after the blank that stands for no method chosen.
        items.add( new Pair<>( "", "" ));
        items.add( new Pair<>( "Cents per kilometre", "Cents per kilometre" ));
        items.add( new Pair<>( "Logbook", "Logbook" ));
        // The label and the value are the same for every entry here, so either side of the pair
        // gives the method name.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        setItems( orderedItemsList );
    }    
    
    
}
