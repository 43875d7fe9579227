/*
 * Vertical FXML checkbox that forwards value reads, value writes and font size to its controller.
 * It reserves a fixed quarter of the width for the PDF value.
 */
package au.com.zalrotro.widget;

import javafx.fxml.FXMLLoader;

/**
 * Vertical checkbox whose state and value logic live in ZalrotroLabelCheckboxController.
 */
public class ZalrotroLabelCheckboxVertical extends ZalrotroLabelAbstractVertical {

    public ZalrotroLabelCheckboxVertical() throws Exception {
        super();
        setFXMLLoader();
    }

    public ZalrotroController getZalrotroController() {
        // The controller is created once. setFXMLLoader makes the first call during construction,
        // so later casts see a ZalrotroLabelCheckboxController.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroLabelCheckboxController();
    }

    /**
     * Resolved against ZalrotroLabelBlankNoYesCombo's package; the controller must be set before
     * load().
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelCheckboxVertical.fxml"));
        // This node is the FXML root, so the loaded checkbox becomes its child.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public String getZalrotroElementValue() {
        return ((ZalrotroLabelCheckboxController) controller).getZalrotroElementValue();
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelCheckboxController) controller).setZalrotroElementValue(zalrotroElementValue);
    }

    @Override
    public Double getPDFFontSize() {
        return ((ZalrotroLabelCheckboxController) controller).getFontSize();
    }

    public Double getPDFValueWidthRatio() {
        // The ratio is fixed at 0.25 rather than measured, unlike in the combo widgets.
        return 0.25;
    }

}
