/*
 * Builds a titled pane from taxReturnDDCTNS0001ProjectPool.fxml, using itself as the FXML root and
 * a TaxReturnDDCTNS0001ProjectPoolController as the controller, which is created on first request.
 * Loading happens in the constructor, so the controller's fields are injected by the time callers
 * register listeners. Both listener methods cast the inherited controller field and delegate to
 * it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001ProjectPool extends ZalrotroTitledPane {

    public TaxReturnDDCTNS0001ProjectPool() throws Exception
    {
        setFXMLLoader();
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        // Lazy creation keeps a single controller for this pane, however often the method is
        // called.
        if (null != controller)
            return controller;
        return controller = new TaxReturnDDCTNS0001ProjectPoolController();
    }

    //  FXML Loader
    protected void setFXMLLoader() throws Exception
    {
        // The relative resource name is resolved against the package of the runtime class.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001ProjectPool.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnDDCTNS0001ProjectPoolController) controller).setSingleChangeListener(changeListener);
    }

    /**
     * This relies on the controller set during construction; the cast matches the type built in
     * getZalrotroController.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnDDCTNS0001ProjectPoolController) controller).addDeleteListener(deleteListener);
    }

}
