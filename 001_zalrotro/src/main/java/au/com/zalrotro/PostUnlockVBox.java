/*
 * Builds the post-unlock page by loading postUnlockPage.fxml with this box as the root and a
 * PostUnlockController for the given ApplicationController, then forwards setModel to that
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class PostUnlockVBox extends ZalrotroNCVBox {

    public PostUnlockVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    /**
     * Lazy creation; because the constructor loads the FXML first, controller exists before
     * setModel can be called.
     */
    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        if (controller != null)
            return controller;
        return controller = new PostUnlockController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(
                getClass().getResource("postUnlockPage.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void setModel(Profile profileXBRL) {
        ((PostUnlockController) controller).setModel(profileXBRL);
    }
}
