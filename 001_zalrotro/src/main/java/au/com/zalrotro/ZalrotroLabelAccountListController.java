/*
 * Drives a multi-select list of account Transactions whose stored value is a comma-separated
 * string of account identifiers. setComboId splits that string and selects every row whose
 * identifier is in it. getZalrotroElementValue joins the selected identifiers back together in the
 * selection list's order. The last requested string is kept in idtoset, so setItems can apply it
 * again after the items are replaced.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelListAbstractController;

import java.net.URL;
import java.util.Comparator;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;
import javafx.scene.control.SelectionMode;

public class ZalrotroLabelAccountListController extends ZalrotroLabelListAbstractController {
    private ChangeListener<Transaction> changeListener;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);

        // Multiple selection is what lets the stored value hold several identifiers.
        zalrotroList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        zalrotroList.setCellFactory(lv -> new ListCell<Transaction>() {
            @Override
            protected void updateItem(Transaction item, boolean empty) {
                super.updateItem(item, empty);
                // Rows show only the account name, and empty rows clear their text.
                setText(item == null ? null : item.getAccountName());
            }
        });

    }

    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        this.changeListener = changeListener;
    }
    
    /**
     * Kept even when nothing matches, so items supplied later by setItems get the same selection.
     */
    private String idtoset = null;
    @Override
    public void setComboId(String id) {
        idtoset = id;  
        zalrotroList.getSelectionModel().clearSelection();    
        if (id == null || id.isEmpty()) {
            return;
        }
        // Split on commas with no trimming, so "A1, B2" looks for " B2" with a leading space;
        // duplicate identifiers collapse in the set.
        String [] ids = id.split(",");
        Set<String> idSet = new HashSet();
        for (String s : ids) {
            idSet.add(s);
        }        
        ObservableList ol = zalrotroList.getItems();
        // Every matching row is selected, and the view scrolls to each one in turn, ending on the
        // last match.
        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o instanceof Transaction) {
                if (idSet.contains(((Transaction) o).getAccountIdentifier())) {
                    zalrotroList.getSelectionModel().select(i);
                    zalrotroList.scrollTo(i);
                }
            }
        }
    }

    @Override
    public String getZalrotroElementValue() {
        String prefix = "";
        StringBuilder sb = new StringBuilder();
        ObservableList ol = zalrotroList.getSelectionModel().getSelectedItems();
        // An empty selection gives null, not an empty string; with rows A1 and C3 selected, the
        // result is "A1,C3".
        if (ol.size() == 0)
            return null;
        for (Object o : ol) {
            if (o instanceof Transaction) {
                sb.append(prefix + ((Transaction)o).getAccountIdentifier());
                prefix = ",";
            }
        }
        return sb.toString();
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im == null)
            setComboId(zalrotroElementValue);
    }


    public void setItems(ObservableList<Transaction> ol) {
        
        if (ol != null) {
            // Sorts the caller's list in place by account name before showing it; a null account
            // name makes compareTo throw.
            ol.sort(new Comparator<Transaction>() {
                public int compare(Transaction t1, Transaction t2) {
                    String s1 = t1.getAccountName();
                    String s2 = t2.getAccountName();
                    return s1.compareTo(s2);
                }
            });
        }      
        
        zalrotroList.setItems(ol);
        // Applies the last requested identifiers again to the new items.
        setComboId(idtoset);
    }

}
