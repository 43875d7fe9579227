/*
 * Builds a titled pane from taxReturnDDCTNS0001CostOfManagingTaxAffairs.fxml, with this object as
 * root and a TaxReturnDDCTNS0001TaxAffairsController as controller. The constructor performs the
 * load, so the controller exists before the listener methods are used. Those methods cast the
 * controller field and forward to it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001TaxAffairs extends ZalrotroTitledPane {

    public TaxReturnDDCTNS0001TaxAffairs() throws Exception
    {
        setFXMLLoader();
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        if (null != controller)
            return controller;
        return controller = new TaxReturnDDCTNS0001TaxAffairsController();
    }

    //  FXML Loader
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001CostOfManagingTaxAffairs.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load so that the loader injects the delete button into this
        // very instance.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnDDCTNS0001TaxAffairsController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnDDCTNS0001TaxAffairsController) controller).addDeleteListener(deleteListener);
    }

}
