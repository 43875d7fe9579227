package au.com.zalrotro.cloud;

import au.com.zalrotro.PageFooterVBox;

import javafx.fxml.FXMLLoader;

/**
 * The page footer links VBox for Zalrotro and Contact us pages
 */
public class PageFooterCloudVBox extends PageFooterVBox {

    /**
     * Constructor
     * @throws Exception if error
     */
    public PageFooterCloudVBox() throws Exception {
        super();
    }

    /**
     * setFXMLLLoader the fxml loader.
     * <p>
     * From FxmlLoaderObject
     * @throws Exception if error
     */
    protected void setFXMLLoader() throws Exception {
        // Uses the cloud footer layout with this VBox as the root, so this footer's links are
        // shown in place of the base one.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("pageFooterCloud.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load() so that fxml handlers resolve against it.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
