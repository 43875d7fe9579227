/*
 * A VBox that builds itself from configPage.fxml, using itself as the root and a lazily created
 * ConfigPageController as the FXML controller, and passes config value reads and writes on to that
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class ConfigPageVBox extends ZalrotroNCVBox {

    public ConfigPageVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        // After the first call the cached controller is returned, so the FXML load and the later
        // casts in getConfigValue and setConfigValue share one instance.
        if (controller != null)
            return controller;
        return controller = new ConfigPageController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("configPage.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public String getConfigValue(String field, String defaultValue) {
        return ((ConfigPageController) controller).getConfigValue(field, defaultValue);
    }

    public void setConfigValue(String field, String value) {
        ((ConfigPageController) controller).setConfigValue(field, value);
    }

}
