/*
 * FXML controller for a combo of strings whose item list can arrive before or after the combo is
 * injected. setItems keeps the list and initialize applies it if it came first. In initialize, one
 * permanent listener is added that forwards every value change to a single replaceable listener.
 * addValueChangeListener adds further listeners directly. Selection is set and read through the
 * selection index rather than the value, and error status is shown by a style class.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;

public class ZalrotroLabelComboController extends ZalrotroLabelComboAbstractController {

    /**
     * Target of the forwarding listener added in initialize; while null, value changes are
     * ignored.
     */
    private ChangeListener<String> changeListener = null;
    private ObservableList<String> itemKeyValues = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
        // Items given to setItems before the FXML load, when zalrotroCombo was still null, are
        // applied here.
        if (itemKeyValues!=null) {
            zalrotroCombo.setItems(itemKeyValues);
        }
        zalrotroCombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(
                    ObservableValue<? extends String> observable,
                    String oldValue,
                    String newValue
            ) {
                if (changeListener!=null)
                    changeListener.changed(observable, oldValue, newValue);
            }
        });
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Unlike the inherited version, a null id clears only the value, and an id that matches no
     * item leaves the current selection as it was.
     */
    public void setComboId(String id) {
        if (id==null) {
            zalrotroCombo.valueProperty().set(null);
            return;
        }

        ObservableList<String> ol = zalrotroCombo.getItems();
        // The loop does not stop at a match, so with duplicate items the last matching index ends
        // up selected.
        for (int i=0; i<ol.size(); i++) {
            String o = ol.get(i);
            String t = o.toString();
            if (id.equals(t))
                zalrotroCombo.getSelectionModel().clearAndSelect(i);
        }
    }

    @Override
    public String getZalrotroElementValue() {
        int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
        if (index>=0) {
            String t = (String) zalrotroCombo.getItems().get(index);
            return t;
        }
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im==null) {
            setComboId(zalrotroElementValue);
        }
    }

    /**
     * May be called before initialize; the list is kept in itemKeyValues and applied there.
     */
    public void setItems(ObservableList<String> ol) {
        itemKeyValues = ol;
        if (zalrotroCombo!=null) {
            zalrotroCombo.setItems(ol);
        }
    }

    /**
     * zalrotroCombo must already be injected, so this works only after the FXML load.
     */
    public void addValueChangeListener(javafx.beans.value.ChangeListener changeListener) {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

    public void setErrorDisplay(String status) {
        // Any status other than null or "ok" marks an error. removeAll drops every copy of the
        // class, because repeated errors can add it more than once.
        if (status!=null && !status.equals("ok")) {
            zalrotroCombo.getStyleClass().add("error_background");
        } else {
            zalrotroCombo.getStyleClass().removeAll("error_background");
        }
    }

}
