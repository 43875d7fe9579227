package au.com.zalrotro.widget;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

/**
 * Custom control ZalrotroLabelLabelVertical, a lable plus a text element in one
 */
public class ZalrotroLabelLabelVertical extends ZalrotroLabelAbstractVertical {

    /**
     * The controller is created inside setFXMLLoader, so every method that casts the controller
     * depends on this call having run.
     */
    public ZalrotroLabelLabelVertical() throws Exception {
        setFXMLLoader();
    }

    /**
     * Generate the required controller for this fxml name
     * @return The label label controller
     */
    @Override
    public ZalrotroController getZalrotroController() {
        // Subclasses override this to supply their own controller. The cache keeps the FXML and
        // the caller sharing one instance.
        if (controller != null) return controller;
        controller = new ZalrotroLabelLabelController();
        return controller;
    }

    /**
     * Set the FXML laoder for this object
     * @throws Exception on problems
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelLabelVertical.fxml"));
        // Setting the root makes the FXML populate this pane instead of creating a new one.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }


    /**
     * Get text of the text area component
     * @return Text contained in text area
     */
    public String getText() {
        // Every accessor below assumes the controller is a ZalrotroLabelLabelController. Any other
        // type throws ClassCastException.
        return (((ZalrotroLabelLabelController) controller).getText());
    }

    /**
     * Set text content for the text area component
     * @param value Value to set
     */
    public void setText(String value) {
        ((ZalrotroLabelLabelController) controller).setText(value);
    }

    /**
     * Get the text area text property
     * @return Text property
     */
    public StringProperty textProperty() {
        return (((ZalrotroLabelLabelController)controller).textProperty());
    }


    /**
     * Get the value contained in this object
     * @return The contained value or null
     */
    @Override
    public String getZalrotroElementValue() {
        return (((ZalrotroLabelLabelController)controller).getZalrotroElementValue());
    }

    /**
     * Set this object to contain the passed value if not immutable
     * @param zalrotroElementValue Value to set
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelLabelController)controller).setZalrotroElementValue(zalrotroElementValue);
    }

    /**
     * Add a change listener to detect if the value of the contained text changes
     * @param changeListener Change listener that is called on change
     */
    public void addTextChangeListener(ChangeListener<String> changeListener) {
        ((ZalrotroLabelLabelController)controller).addTextChangeListener(changeListener);
    }
    /**
     * Get the font size of the control if one exists
     * @return Size of the font or null if this control does not customise it
     */
    @Override
    public Double getPDFFontSize() {
        // This returns the controller's font size, so it is null only if the controller has no
        // text control.
        return (((ZalrotroLabelLabelController) controller).getFontSize());
    }

    /**
     * Get the ratio of use of drawing space for the PDF, this is what fraction of the drawing width the cell value element is expected to use
     * @return Double, from 0.0 - 1.0 or null not implemented
     */
    @Override
    public Double getPDFValueWidthRatio() { return (((ZalrotroLabelLabelController)controller).getPDFValueWidthRatio()); }

}
