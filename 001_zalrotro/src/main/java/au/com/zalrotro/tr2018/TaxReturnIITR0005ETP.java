/*
 * Builds a titled pane for one employment termination payment entry from its FXML resource, bound
 * to TaxReturnIITR0005ETPController. Callers use it to register a change listener and delete
 * handlers and to read the gross and tax amounts. Every call is forwarded to the controller
 * created during the load in the constructor.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0005ETP extends ZalrotroTitledPane {
    public TaxReturnIITR0005ETP() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnIITR0005ETPController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005ETP.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The listener is stored in the controller and replaces any earlier one. It fires when either
     * amount field changes.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) { ((TaxReturnIITR0005ETPController)controller).setSingleChangeListener(changeListener); }
    /**
     * Handlers are added to the pane's delete button, so several can be registered and all of them
     * run on a click.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) { ((TaxReturnIITR0005ETPController)controller).addDeleteListener(deleteListener); }
    /**
     * Both getters read the current field values through the controller at call time, so they
     * reflect edits made since the pane was built.
     */
    public Double getGross() { return ((TaxReturnIITR0005ETPController)controller).getGross(); }
    public Double getTax() { return ((TaxReturnIITR0005ETPController)controller).getTax(); }
}
