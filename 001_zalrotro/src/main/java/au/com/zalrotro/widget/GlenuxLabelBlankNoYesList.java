/*
 * Presents a three-choice field (blank, No, Yes) backed by a pair combo controller, where each
 * pair holds a stored key and the text shown for it. The constructor loads FXML with this object
 * as the root and with the controller that getZalrotroController creates lazily. The listener,
 * item, value, error and PDF methods each cast the inherited controller field to
 * ZalrotroLabelPairComboController and delegate to it. Values travel as keys ("", "false" or
 * "true"), and getPDFValue turns the key back into display text.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

public class GlenuxLabelBlankNoYesList extends ZalrotroLabelAbstractVertical {

    
    public GlenuxLabelBlankNoYesList() throws Exception
    {
        super();
        // The controller must exist before the FXML is loaded, because the loader binds to it.
        // getZalrotroController creates it on first use.
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // The controller is created only once; later calls return the same instance, so the
        // default item list below is installed only on the first call.
        controller = new ZalrotroLabelPairComboController();

        // Each pair is a key followed by its display text; the empty pair gives the field a
        // no-answer choice whose key is the empty string.
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("false", "No"));
        pairs.add(new Pair<>("true", "Yes"));
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        ((ZalrotroLabelPairComboController)controller).setItems(ol);
    
        return controller;
    }
    
    
    
    protected void setFXMLLoader() throws Exception {
        // The FXML is resolved relative to the ZalrotroLabelBlankNoYesCombo class, so the file must
        // live in that class's package.
        final FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelListVertical.fxml"));
        // Making this component the FXML root means the loaded nodes become its own children
        // rather than a separate tree.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    public void setSingleChangeListener(ChangeListener<Pair<String, String>>changeListener) {
        ((ZalrotroLabelPairComboController)controller).setSingleChangeListener(changeListener);
    }
    
    public void addValueChangeListener(ChangeListener changeListener) {
        ((ZalrotroLabelPairComboController)controller).addValueChangeListener(changeListener);
    }
    
    /**
     * This replaces the default blank/No/Yes items installed by getZalrotroController.
     */
    public void setItems(ObservableList<Pair<String, String>> ol) {
         ((ZalrotroLabelPairComboController)controller).setItems(ol);
     }
    
    @Override
    public String getZalrotroElementValue() {
        return ((ZalrotroLabelPairComboController)controller).getZalrotroElementValue();
    }
    
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelPairComboController)controller).setZalrotroElementValue(zalrotroElementValue);
    }

    public void setErrorDisplay(String status) {
        ((ZalrotroLabelPairComboController)controller).setErrorDisplay(status);
    }

 
    @Override
    public String getPDFValue() {
        // The stored value is a key such as "true", so it is passed to getDisplayValue to get the
        // text written to the PDF instead of the raw key.
        String key = getZalrotroElementValue();
        return ((ZalrotroLabelPairComboController)controller).getDisplayValue(key);
    }
    
    @Override
    public Double getPDFFontSize() {
        return ((ZalrotroLabelPairComboController)controller).getFontSize();
    }
   
    @Override
    public Double getPDFValueWidthRatio() {
        return ((ZalrotroLabelPairComboController)controller).getPDFValueWidthRatio();
    }

    
}
