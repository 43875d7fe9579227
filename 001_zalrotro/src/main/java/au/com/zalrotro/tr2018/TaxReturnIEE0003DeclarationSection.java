/*
 * Builds a declaration section panel from its FXML resource, with this object as the root and a
 * plain branch controller. The constructor runs the load, so the lazily created controller already
 * exists when construction finishes.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003DeclarationSection extends ZalrotroNCVBox {
    public TaxReturnIEE0003DeclarationSection() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Later calls get the same controller that the FXML load bound to, rather than a new one.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroBranchController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003DeclarationSection.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
