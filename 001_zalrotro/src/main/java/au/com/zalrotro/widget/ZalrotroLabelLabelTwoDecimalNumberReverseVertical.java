package au.com.zalrotro.widget;

import javafx.fxml.FXMLLoader;

/**
 * Custom control ZalrotroLabelLabelTwoDecimalNumberReverseVertical
 */
public class ZalrotroLabelLabelTwoDecimalNumberReverseVertical extends ZalrotroLabelLabelVertical {


    public ZalrotroLabelLabelTwoDecimalNumberReverseVertical() throws Exception {
    }

    /**
     * Generate the required controller for this fxml name
     * @return The reversed two decimal number controller
     */
    @Override
    public ZalrotroController getZalrotroController() {
        // The controller is created lazily and cached. The parent constructor needs it through
        // setFXMLLoader before this subclass's fields exist.
        if (controller != null) return controller;
        controller = new ZalrotroLabelLabelTwoDecimalNumberReverseController();
        return controller;
    }

    /**
     * Set the FXML laoder for this object
     * @throws Exception on problems
     */
    protected void setFXMLLoader() throws Exception {
        // This reuses the vertical label FXML, and only the controller differs. The resource is
        // resolved relative to ZalrotroLabelBlankNoYesCombo's package.
        FXMLLoader fxmlLoader = new FXMLLoader(au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelLabelVertical.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
}
