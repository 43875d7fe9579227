/*
 * Lays out a label over a multi-select account list from an FXML resource and forwards item,
 * listener and value calls to a ZalrotroLabelAccountListController. The constructor loads the FXML
 * with this node as root and with the controller from getZalrotroController, so every later cast
 * of controller finds that type. The PDF font size and value width ratio also come from the
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelAbstractVertical;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
 * Vertical label-and-list layout for selecting several accounts; it delegates to
 * ZalrotroLabelAccountListController.
 */
public class ZalrotroLabelAccountListVBox extends ZalrotroLabelAbstractVertical {
    
    public ZalrotroLabelAccountListVBox() throws Exception {
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        // Created once and reused, so the FXML loader and every delegate method see the same
        // controller.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroLabelAccountListController(); 
    }
    
    protected void setFXMLLoader() throws Exception {
        // The FXML is resolved relative to ZalrotroLabelBlankNoYesCombo's package.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelListVertical.fxml"));
        // The root is set before load so the FXML's children are added to this node; load calls
        // the controller's initialize, which turns on multiple selection.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    } 

    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        ((ZalrotroLabelAccountListController)controller).setSingleChangeListener(changeListener);
    }

    public void setItems(ObservableList<Transaction> ol) {
        ((ZalrotroLabelAccountListController)controller).setItems(ol);
    }
    
    @Override
    public String getZalrotroElementValue() {
        // Returns the comma-joined identifiers of the selected rows, or null when no row is
        // selected.
        return ((ZalrotroLabelAccountListController)controller).getZalrotroElementValue();
    }
    
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelAccountListController)controller).setZalrotroElementValue(zalrotroElementValue);
    }
    
     
    @Override
    public Double getPDFFontSize() {
        // Font size for PDF output is taken from the controller.
        return ((ZalrotroLabelAccountListController)controller).getFontSize();
    }
    
    @Override
    public Double getPDFValueWidthRatio() {
        return ((ZalrotroLabelAccountListController)controller).getPDFValueWidthRatio();
    }     
   
}
