package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelAbstractVertical;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
 * The vertical layout is loaded from FXML and delegates all counterparty behaviour to its
 * controller.
 */
public class ZalrotroLabelCounterpartyComboVertical extends ZalrotroLabelAbstractVertical {

    public ZalrotroLabelCounterpartyComboVertical() throws Exception {
        // The FXML load creates the controller through getZalrotroController, and every delegating
        // method below casts that controller.
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // The controller is created lazily once, so the FXML loader and later callers share the
        // same instance.
        return controller = new ZalrotroLabelCounterpartyComboController();
    }

    protected void setFXMLLoader() throws Exception {
        // The FXML resource is resolved relative to ZalrotroLabelBlankNoYesCombo's package.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelComboVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        // After load, the controller's initialize has configured the combo, so the delegating
        // methods below can use it.
        fxmlLoader.load();
    }

    //The change listener needs to be added on manually.
    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        ((ZalrotroLabelCounterpartyComboController) controller).setSingleChangeListener(changeListener);
    }

    /**
     * The controller's setItems adds a new editor listener, so this should be called once.
     */
    public void setItems(ObservableList<Transaction> ol) {
        ((ZalrotroLabelCounterpartyComboController) controller).setItems(ol);
    }

    //Return the identifier or null
    @Override
    public String getZalrotroElementValue() {
        return ((ZalrotroLabelCounterpartyComboController) controller).getZalrotroElementValue();
    }

    //set the identifier - this will equate to showing the correct counterparty in the combo.
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelCounterpartyComboController) controller).setZalrotroElementValue(zalrotroElementValue);
    }

    //Add a change listener
    public void addValueChangeListener(ChangeListener<Transaction> changeListener) {
        ((ZalrotroLabelCounterpartyComboController) controller).addValueChangeListener(changeListener);
    }

    //Get the current counterparty - or null
    public Transaction getCounterpartyTransaction() {
        return ((ZalrotroLabelCounterpartyComboController) controller).getCounterpartyTransaction();
    }

    @Override
    public Double getPDFFontSize() {
        // The PDF font size follows the controller's font size.
        return ((ZalrotroLabelCounterpartyComboController) controller).getFontSize();
    }

    @Override
    public Double getPDFValueWidthRatio() {
        // The value column takes a quarter of the PDF row width.
        return 0.25;
    }

}
