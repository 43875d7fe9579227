package au.com.zalrotro.widget;

import java.util.HashSet;
import java.util.Set;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;

/**
 * Base abstract controller for all controllers for list views
 */
public abstract class ZalrotroLabelListAbstractController extends ZalrotroLabelAbstractController {

    /**
     * This is injected by the FXML loader, and every method here assumes injection has happened.
     */
    @FXML
    protected ListView zalrotroList;

    /**
     * Select the list items matching the passed comma separated ids
     * @param id Comma separated ids of the items to select
     */
    public void setComboId(String id) {
        // Selection is cleared first, so null or empty input leaves nothing selected.
        zalrotroList.getSelectionModel().clearSelection();
        if (id == null || id.isEmpty()) return;

        // ** PROC - split out the ids into a set
        String[] ids = id.split(",");
        Set<String> idSet = new HashSet<String>();
        for (String s : ids) {
            idSet.add(s);
        }

        // ** PROC - iterate through items searching for matches
        ObservableList ol = zalrotroList.getItems();
        for (int i=0; i < ol.size(); i++) {
            Object o = ol.get(i);
            // Items are matched by their toString. Several items with the same text are all
            // selected.
            if (idSet.contains(o.toString())) {
                zalrotroList.getSelectionModel().select(i);
            }
        }
    }


    /**
     * Get the value contained in this object
     * @return The contained value or null
     */
    @Override
    public String getZalrotroElementValue() {
        String prefix = "";
        StringBuilder sb = new StringBuilder();

        // ** GUARD : return null if no items
        ObservableList ol = zalrotroList.getSelectionModel().getSelectedItems();
        // An empty selection gives null, not an empty string.
        if (ol.size() == 0) return null;

        // ** PROC - build all items in a list
        for (Object o : ol) {
            // Items are joined in selection model order with a comma and no spaces, which
            // setComboId splits again.
            sb.append(prefix + o.toString());
            prefix = ",";
        }
        return (sb.toString());
    }

    /**
     * Set this object to contain the passed value if not immutable
     * @param zalrotroElementValue Value to set
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        // An immutable control keeps its selection untouched.
        if (im == null) {
            setComboId(zalrotroElementValue);
        }
    }


    /**
     * Disable this control
     */
    @Override
    public void disableZalrotroXBRL() {
        zalrotroList.disableProperty().set(true);
    }

    /**
     * Enable this control
     */
    @Override
    public void enableZalrotroXBRL() {
        zalrotroList.disableProperty().set(false);
    }


}
