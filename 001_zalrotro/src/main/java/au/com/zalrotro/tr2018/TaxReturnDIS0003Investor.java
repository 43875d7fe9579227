package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * TaxReturnDIS0003Investor holds a single investor using a ZalrotroBranchController
 * <p>
 * used to allow for multiple investors where each of the investor is entered into this class which is a ZalrotroNCVBox
 */
public class TaxReturnDIS0003Investor extends ZalrotroNCVBox {
    /**
     * Loads FXML in the constructor; the caller still has to call initialize on the controller.
     */
    public TaxReturnDIS0003Investor() throws Exception {
        setFXMLLoader();

    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Caches a plain ZalrotroBranchController; this pane needs no controller logic beyond
        // loading and clearing its fields.
        if (controller != null)
            return controller;

        return controller = new ZalrotroBranchController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass()
                .getResource("taxReturnDIS0003Investor.fxml"));
        // This pane is the FXML root and the controller is set before load() so the pane's fields
        // are injected into it.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
}
