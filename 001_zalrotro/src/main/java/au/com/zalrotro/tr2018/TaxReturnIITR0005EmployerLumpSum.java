/*
 * Builds a titled pane for one employer lump sum entry from its FXML resource and binds it to
 * TaxReturnIITR0005EmployerLumpSumController. Callers register a change listener and delete
 * handlers through it and read three amounts: gross, getFivePercentGross and tax. Each of these
 * forwards to the controller that is created when the constructor triggers the FXML load.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIITR0005EmployerLumpSum extends ZalrotroTitledPane {
    public TaxReturnIITR0005EmployerLumpSum() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnIITR0005EmployerLumpSumController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIITR0005EmployerLumpSum.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * This passes the listener to the controller. Whether it replaces or adds to an earlier
     * listener depends on that controller.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) { ((TaxReturnIITR0005EmployerLumpSumController)controller).setSingleChangeListener(changeListener); }
    /**
     * Each call passes one more handler to the controller, which wires it to the pane's delete
     * action.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) { ((TaxReturnIITR0005EmployerLumpSumController)controller).addDeleteListener(deleteListener); }
    /**
     * The value is read from the controller when called, so it reflects the current contents of
     * the field.
     */
    public Double getGross() { return ((TaxReturnIITR0005EmployerLumpSumController)controller).getGross(); }
    /**
     * This is forwarded to the controller like the other getters. The cast requires controller to
     * be the lump sum controller created during the load.
     */
    public Double getFivePercentGross() { return ((TaxReturnIITR0005EmployerLumpSumController)controller).getFivePercentGross(); }
    public Double getTax() { return ((TaxReturnIITR0005EmployerLumpSumController)controller).getTax(); }
}
