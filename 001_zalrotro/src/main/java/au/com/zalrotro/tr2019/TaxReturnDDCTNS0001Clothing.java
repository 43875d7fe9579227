/*
 * Builds a JavaFX titled pane for one clothing deduction entry, loading its FXML layout with the
 * pane as root. The constructor runs the load, which creates the controller, so both listener
 * methods can cast and forward to it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001Clothing extends ZalrotroTitledPane {

    public TaxReturnDDCTNS0001Clothing() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Returns the cached controller so the FXML loader and the forwarding methods share one
        // instance.
        if (controller != null)
            return (controller);

        return (controller = new TaxReturnDDCTNS0001ClothingController());
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001Clothing.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load so FXML fields such as the delete button are injected
        // during loading.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        ((TaxReturnDDCTNS0001ClothingController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        ((TaxReturnDDCTNS0001ClothingController) controller).addDeleteListener(deleteListener);
    }
}
