/*
 * Vertical blank/No/Yes combo built from FXML that passes every value, listener, error, display
 * and PDF call to its pair-combo controller. The constructor triggers lazy creation of that
 * controller while wiring the loader. The controller receives blank, No and Yes pairs before the
 * FXML is loaded.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

/**
 * Vertical, FXML-built version of the blank/No/Yes combo; all state lives in a
 * ZalrotroLabelPairComboController.
 */
public class ZalrotroLabelBlankNoYesComboVertical extends ZalrotroLabelAbstractVertical {

    public ZalrotroLabelBlankNoYesComboVertical() throws Exception {
        // setFXMLLoader needs the superclass set up first, because it makes this node the FXML
        // root.
        super();
        setFXMLLoader();
    }

    public ZalrotroController getZalrotroController() {
        // The controller is created once and reused. setFXMLLoader makes the first call, so the
        // casts in the other methods see this instance.
        if (controller != null) {
            return controller;
        }
        controller = new ZalrotroLabelPairComboController();
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair("",""));
        pairs.add(new Pair("false","No"));
        pairs.add(new Pair("true","Yes"));

        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        ((ZalrotroLabelPairComboController) controller).setItems(ol);
        return controller;
    }

    /**
     * The FXML file is looked up relative to ZalrotroLabelBlankNoYesCombo's package, and the
     * controller must be set before load() so injection reaches it.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelComboVertical.fxml"));
        // The widget itself is the FXML root, so the loaded children are added to this node.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<Pair<String,String>> changeListener) {
        ((ZalrotroLabelPairComboController) controller).setSingleChangeListener(changeListener);
    }


    public void addValueChangeListener(ChangeListener changeListener) {
        ((ZalrotroLabelPairComboController) controller).addValueChangeListener(changeListener);
    }


    public void setItems(ObservableList<Pair<String,String>> ol) {
        ((ZalrotroLabelPairComboController) controller).setItems(ol);
    }

    public String getZalrotroElementValue() {
        return ((ZalrotroLabelPairComboController) controller).getZalrotroElementValue();
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelPairComboController) controller).setZalrotroElementValue(zalrotroElementValue);
    }
    public void setErrorDisplay(String status) {
        ((ZalrotroLabelPairComboController) controller).setErrorDisplay(status);
    }

    @Override
    public String getPDFValue() {
        // The PDF shows the label for the stored key rather than the key itself.
        String key = getZalrotroElementValue();
        return ((ZalrotroLabelPairComboController) controller).getDisplayValue(key);
    }

    @Override
    public Double getPDFFontSize() {
        // Font size and width ratio come from the controller, which owns the rendered combo.
        return ((ZalrotroLabelPairComboController) controller).getFontSize();
    }
    public Double getPDFValueWidthRatio() {
        return ((ZalrotroLabelPairComboController) controller).getPDFValueWidthRatio();
    }

}
