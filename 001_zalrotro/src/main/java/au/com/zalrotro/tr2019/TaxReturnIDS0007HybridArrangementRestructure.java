/*
 * Builds the hybrid arrangement restructure row from its FXML, with this pane as root and a
 * TaxReturnIDS0007HybridArrangementRestructureController that is created once, on first request.
 * The constructor loads the FXML, so the IDS0007 controller can call initialize, setModel and
 * addDeleteListener right after construction. Each of those calls casts the shared controller
 * field and forwards to it.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.IDS0007HybridArrangementRestructure;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnIDS0007HybridArrangementRestructure extends ZalrotroTitledPane {

    public TaxReturnIDS0007HybridArrangementRestructure() throws Exception
    {
        setFXMLLoader();
    }

    //  Ensure we have a controller
    @Override
    public ZalrotroController getZalrotroController()
    {
        if (null != controller)
            return controller;
        // Lazy creation means the FXML load and every later cast work on one controller instance.
        return controller = new TaxReturnIDS0007HybridArrangementRestructureController();
    }

    //  FXML Loader
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIDS0007HybridArrangementRestructure.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The model goes straight to the controller; how a null model is treated is up to the
     * controller.
     */
    public void setModel(IDS0007HybridArrangementRestructure hybridArrangementRestructure) throws Exception {
        ((TaxReturnIDS0007HybridArrangementRestructureController) controller).setModel(hybridArrangementRestructure);
    }


    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnIDS0007HybridArrangementRestructureController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnIDS0007HybridArrangementRestructureController) controller).addDeleteListener(deleteListener);
    }

}
