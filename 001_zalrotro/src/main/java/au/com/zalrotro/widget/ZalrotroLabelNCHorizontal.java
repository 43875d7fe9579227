package au.com.zalrotro.widget;

public class ZalrotroLabelNCHorizontal extends ZalrotroLabelAbstractHorizontal {


    /**
     * The FXML loader here does nothing, so this pane has no FXML content and only supplies a
     * branch controller and PDF metrics.
     */
    public ZalrotroLabelNCHorizontal() throws Exception {
        setFXMLLoader();
    }

    /**
     * Generate the required controller for this fxml name
     * @return The branch controller
     */
    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) return controller;
        controller = new ZalrotroBranchController();
        return controller;
    }


    protected void setFXMLLoader() throws Exception {

    }

    /**
     * Get the font size of the control if one exists
     * @return Size of the font or null if this control does not customise it
     */
    @Override
    public Double getPDFFontSize() {
        // The font size is fixed at 13.0 for the PDF, whatever the on-screen style.
        return (13.0);
    }

    /**
     * Get the ratio of use of drawing space for the PDF, this is what fraction of the drawing width the cell value element is expected to use
     * @return Double, from 0.0 - 1.0 or null not implemented
     */
    @Override
    public Double getPDFValueWidthRatio() { return (0.25); }
}
