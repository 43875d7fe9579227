/*
 * Builds a vertical label-and-combo control offering a blank choice and three apportionment
 * methods, each a value and label pair. getZalrotroController creates a
 * ZalrotroLabelPairComboController on first use, fills it with the pairs and returns that same
 * instance afterwards. setFXMLLoader loads the shared combo layout with that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesComboVertical;
import au.com.zalrotro.widget.ZalrotroLabelPairComboController;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

public class ZalrotroLabelApportionmentMethodComboVertical extends ZalrotroLabelBlankNoYesComboVertical {
    
    public ZalrotroLabelApportionmentMethodComboVertical() throws Exception {
        super();
    }
    
    @Override
    protected void setFXMLLoader() throws Exception {
        // Uses the same layout file as the account combo, resolved next to
        // ZalrotroLabelBlankNoYesCombo.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelComboVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        // Items are added only when the controller is first created, so repeated calls never
        // rebuild the list.
        if (controller != null) {
            return controller;
        }
        controller = new ZalrotroLabelPairComboController(); 
        
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // The first pair is the blank entry; the keys of the others, such as "direct", are what
        // gets stored instead of the labels.
        pairs.add(new Pair<>("",""));
        pairs.add(new Pair<>("apportioned","Apportioned"));
        pairs.add(new Pair<>("direct","Direct (100%)"));        
        pairs.add(new Pair<>("manual","Manual apportionment"));                
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        ((ZalrotroLabelPairComboController)controller).setItems(ol);
        
        return controller; 
    }
   
}
