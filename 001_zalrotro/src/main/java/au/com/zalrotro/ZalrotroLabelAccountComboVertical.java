/*
 * Lays out a label and combo box vertically from an FXML resource and hands every account-specific
 * call to a ZalrotroLabelAccountComboController. The constructor loads the FXML with this node as
 * root and the controller from getZalrotroController, so the controller exists before any delegate
 * method casts it. hasSearchText checks both the stored account identifier and the description.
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
 * Vertical label-and-combo layout for an account picker; all value handling goes to
 * ZalrotroLabelAccountComboController.
 */
public class ZalrotroLabelAccountComboVertical extends ZalrotroLabelAbstractVertical {
    
    public ZalrotroLabelAccountComboVertical() throws Exception {
        setFXMLLoader();
    }
    
    @Override
    public ZalrotroController getZalrotroController() {
        // Created on first use and then reused, so the FXML loader and every later delegate call
        // share one controller instance.
        if (controller != null) {
            return controller;
        }
        return controller = new ZalrotroLabelAccountComboController(); 
    }

    protected void setFXMLLoader() throws Exception {
        // The FXML is resolved relative to ZalrotroLabelBlankNoYesCombo's package, not this class.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelComboVertical.fxml"));
        // Setting the root before load makes the FXML fill this node instead of creating a new
        // one; load then calls the controller's initialize, which sets up the cells and converter.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    public void setSingleChangeListener(ChangeListener<Transaction> changeListener) {
        ((ZalrotroLabelAccountComboController)controller).setSingleChangeListener(changeListener);
    }

    public void addValueChangeListener(ChangeListener changeListener) {
        ((ZalrotroLabelAccountComboController)controller).addValueChangeListener(changeListener);
    }

    public void setItems(ObservableList<Transaction> ol) {
        ((ZalrotroLabelAccountComboController)controller).setItems(ol);
    }
    
    public Transaction getSelectedAccountTransaction() {
        return ((ZalrotroLabelAccountComboController)controller).getSelectedAccountTransaction();
    }
    
    @Override
    public String getZalrotroElementValue() {
        return ((ZalrotroLabelAccountComboController)controller).getZalrotroElementValue();
    }
    
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        ((ZalrotroLabelAccountComboController)controller).setZalrotroElementValue(zalrotroElementValue);
    }
    
    @Override
    public boolean hasSearchText(String searchText) {
        // Only the stored value and the description are lowercased, so searchText is expected in
        // lower case already; for example, "acc" matches the identifier "ACC01" but "ACC" does
        // not.
        String val = getZalrotroElementValue();
        if (val !=null && !val.isEmpty() && val.toLowerCase().contains(searchText))
            return true;
        val = getZalrotroElementDescription();
        if (val !=null && !val.isEmpty() && val.toLowerCase().contains(searchText))
            return true;
        return false;
    }      
    
    @Override
    public Double getPDFFontSize() {
        return ((ZalrotroLabelAccountComboController)controller).getFontSize();
    }
    
    @Override
    public Double getPDFValueWidthRatio() {
        // A fixed ratio here, whereas the account list control asks its controller for the ratio.
        return 0.25;
    }      
   
}
