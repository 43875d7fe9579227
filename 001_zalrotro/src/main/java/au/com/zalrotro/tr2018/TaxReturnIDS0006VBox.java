/*
 * A VBox that loads taxReturnIDS0006.fxml into itself with a TaxReturnIDS0006Controller built from
 * the given error display. It then passes XBRL loading, the model, and business and profile
 * details on to that controller. The constructor must finish first, since every forwarding method
 * casts the controller field it sets.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.IDS0006;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxReturnIDS0006VBox extends ZalrotroNCVBox implements ZalrotroSchedule
{
    public TaxReturnIDS0006VBox(ErrorDisplay errorDisplay) throws Exception {
        setFXMLLoader(errorDisplay);
    }

    /**
     * The error display is used only when the controller is first created; later calls return the
     * existing controller and ignore the argument.
     */
    public ZalrotroController getZalrotroController(ErrorDisplay errorDisplay) {
        if(controller != null){
            return (ZalrotroController) controller;
        }else{
            return (ZalrotroController) (controller =new TaxReturnIDS0006Controller(errorDisplay));
        }
    }

    /**
     * The controller is set before load so that FXML field injection and the initialize call reach
     * the same controller the forwarding methods later use.
     */
    protected void setFXMLLoader(ErrorDisplay errorDisplay) throws Exception{
        FXMLLoader fxmlLoader = new FXMLLoader(
                this.getClass().getResource("taxReturnIDS0006.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController(errorDisplay));
        //fxmlloader will call controller's builtin initialize method + resources bundle
        fxmlLoader.load();
    }

    /**
     * Works only after construction; the cast assumes the controller field holds a
     * TaxReturnIDS0006Controller.
     */
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        ((TaxReturnIDS0006Controller) controller).loadZalrotroXBRL(loadDoc, loadElement);
    }
    public void setModel(IDS0006 ids0006) throws Exception{
        ((TaxReturnIDS0006Controller) controller).setModel(ids0006);
    }
    public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
        ((TaxReturnIDS0006Controller) controller).setBusinessDetails(businessMasterFile);
    }
    public void setProfileDetails(Profile profileXBRL){
        ((TaxReturnIDS0006Controller) controller).setProfileDetails(profileXBRL);
    }
    public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate){
    }
}
