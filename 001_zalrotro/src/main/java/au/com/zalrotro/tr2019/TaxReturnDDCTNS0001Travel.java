/*
 * Builds a titled pane from taxReturnDDCTNS0001Travel.fxml, rooted at this object and driven by a
 * TaxReturnDDCTNS0001TravelController that is created once, on first request. Because the
 * constructor loads the FXML, the listener methods act on a fully loaded controller. Those methods
 * cast the shared controller field and forward to it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001Travel extends ZalrotroTitledPane {

    public TaxReturnDDCTNS0001Travel() throws Exception
    {
        setFXMLLoader();
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        if (null != controller)
            return controller;
        return controller = new TaxReturnDDCTNS0001TravelController();
    }

    //  FXML Loader
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001Travel.fxml"));
        fxmlLoader.setRoot(this);
        // The controller comes from getZalrotroController, so the instance the loader fills is the
        // same one the later casts reach.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnDDCTNS0001TravelController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnDDCTNS0001TravelController) controller).addDeleteListener(deleteListener);
    }

}
