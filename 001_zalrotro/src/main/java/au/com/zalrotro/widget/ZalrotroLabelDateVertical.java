/*
 * Vertical date field that builds its layout from zalrotroLabelDateVertical.fxml, with itself as
 * root and a ZalrotroLabelDateController as controller. It then forwards each date operation to
 * that controller through a cast. getZalrotroController creates the controller lazily and keeps it
 * in the inherited field, so the loader and the forwarding methods share one instance.
 */
package au.com.zalrotro.widget;

import java.time.LocalDate;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

/**
 * Vertical date field whose behaviour is delegated to a ZalrotroLabelDateController loaded from
 * FXML.
 */
public class ZalrotroLabelDateVertical extends ZalrotroLabelAbstractVertical implements ZalrotroLabelDateInterface {

    public ZalrotroLabelDateVertical() throws Exception {
        super();
        // Must run in the constructor, because the forwarding methods cast and use controller,
        // which stays null until getZalrotroController is first called here.
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller!=null) return controller;
        // Assigns and returns in one step, so repeated calls give the same controller.
        return controller = new ZalrotroLabelDateController();
    }

    protected void setFXMLLoader() throws Exception {

        // The resource is resolved relative to ZalrotroLabelBlankNoYesCombo's package, which is this
        // same package.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelDateVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        // Loading injects the picker into the shared controller, which the forwarding methods
        // below rely on.
        fxmlLoader.load();
    }

    public void setSingleDateChangeListener(ChangeListener<LocalDate> changeListener) {
        ((ZalrotroLabelDateController) controller).setSingleDateChangeListener(changeListener);
    }
    public void fireSingleChangeListener() {
        ((ZalrotroLabelDateController) controller).fireSingleChangeListener();
    }

    public LocalDate getLocalDate() {
        return ((ZalrotroLabelDateController) controller).getLocalDate();
    }
    public void setLocalDate(LocalDate date) {
        ((ZalrotroLabelDateController) controller).setLocalDate(date);
    }

    public String getZalrotroElementValue() {
        return ((ZalrotroLabelDateController) controller).getZalrotroElementValue();
    }
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelDateController) controller).setZalrotroElementValue(zalrotroElementValue);
    }

    public void requestFocus() {
        ((ZalrotroLabelDateController) controller).requestFocus();
    }
    public void show() {
        ((ZalrotroLabelDateController) controller).show();
    }
    public boolean isShowing() {
        return ((ZalrotroLabelDateController) controller).isShowing();
    }

    @Override
    public Double getPDFFontSize() {
        return ((ZalrotroLabelDateController) controller).getFontSize();
    }

    @Override
    public Double getPDFValueWidthRatio() {
        // A fixed ratio, not taken from the controller.
        return 0.25;
    }

}
