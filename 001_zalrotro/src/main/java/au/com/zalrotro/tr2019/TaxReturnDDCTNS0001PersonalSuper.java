/*
 * Builds a titled pane from taxReturnDDCTNS0001PersonalSuperContributions.fxml, with this object
 * as the FXML root and a TaxReturnDDCTNS0001PersonalSuperController as its controller. The
 * constructor loads the FXML straight away, so the controller exists and its injected fields are
 * filled before any listener method is called. Those methods just cast the shared controller field
 * and forward to it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnDDCTNS0001PersonalSuper extends ZalrotroTitledPane {

    public TaxReturnDDCTNS0001PersonalSuper() throws Exception
    {
        setFXMLLoader();
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        // Returns the existing controller on later calls, so the FXML load and the listener
        // methods all work on one instance.
        if (null != controller)
            return controller;
        return controller = new TaxReturnDDCTNS0001PersonalSuperController();
    }

    //  FXML Loader
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnDDCTNS0001PersonalSuperContributions.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnDDCTNS0001PersonalSuperController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnDDCTNS0001PersonalSuperController) controller).addDeleteListener(deleteListener);
    }

}
