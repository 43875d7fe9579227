/*
 * Builds its content during construction from businessListBusiness.fxml, with itself as root and
 * the controller from the inherited getZalrotroController.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class BusinessListBusinessVBox extends ZalrotroNCVBox {

    public BusinessListBusinessVBox() throws Exception {
        this.setFXMLLoader();
    }

    /**
     * Root and controller are set before load() so that the FXML binds to them.
     */
    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("businessListBusiness.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this.getZalrotroController());
        fxmlLoader.load();
    }
}
