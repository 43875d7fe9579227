/*
 * A vertical label-and-combo widget for provision transactions. The constructor loads a shared
 * FXML layout with this node as root and a ZalrotroLabelProvisionComboController as controller,
 * and the other methods forward to that controller. The two PDF methods return the controller's
 * font size and a fixed width ratio.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelAbstractVertical;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class ZalrotroLabelProvisionComboVertical extends ZalrotroLabelAbstractVertical {

    public ZalrotroLabelProvisionComboVertical() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Creates the controller on the first call and returns the same object after that, so FXML
        // loading and the later casts share one instance.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroLabelProvisionComboController();
    }

    protected void setFXMLLoader() throws Exception {
        // The FXML is found relative to ZalrotroLabelBlankNoYesCombo, so the file must sit beside
        // that class.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelComboVertical.fxml"));
        fxmlLoader.setRoot(this);
        // getZalrotroController() is called here, not the field, so the controller exists before
        // loading.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * Each delegate casts controller, so it needs getZalrotroController to have run, which the
     * constructor ensures.
     */
    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        ((ZalrotroLabelProvisionComboController) controller).setSingleChangeListener(changeListener);
    }

    public void setItems(ObservableList<Transaction> ol) {
        ((ZalrotroLabelProvisionComboController) controller).setItems(ol);
    }

    public void addValueChangeListener(ChangeListener changeListener) {
        ((ZalrotroLabelProvisionComboController) controller).addValueChangeListener(changeListener);
    }

    /**
     * Returns whichever transaction the controller reports as selected.
     */
    public Transaction getSelectedProvisionTransaction(){
        return ((ZalrotroLabelProvisionComboController) controller).getSelectedProvisionTransaction();
    }

    /**
     * Selects by provision identifier through the controller; a null or unmatched id leaves no
     * selection.
     */
    public void setComboId(String id) {
        ((ZalrotroLabelProvisionComboController)controller).setComboId(id);
    }

    @Override
    public String getZalrotroElementValue() {
        return((ZalrotroLabelProvisionComboController)controller).getZalrotroElementValue();
    }

    /**
     * The value goes to the controller, whose loadZalrotroXBRL also sets it from saved XBRL.
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelProvisionComboController)controller).setZalrotroElementValue(zalrotroElementValue);
    }

    @Override
    public Double getPDFFontSize() {
        // The PDF font size follows the controller's font size instead of a fixed value.
        return ((ZalrotroLabelProvisionComboController) controller).getFontSize();
    }

    @Override
    public Double getPDFValueWidthRatio(){
        // Unlike the font size, this ratio is a constant and does not depend on the controller.
        return 0.25d;
    }

}
