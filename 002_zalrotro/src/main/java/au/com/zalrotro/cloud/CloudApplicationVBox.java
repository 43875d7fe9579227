package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationVBox;
import au.com.zalrotro.ZalrotroApplication;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;
import javafx.stage.Stage;

/**
 * The java class that defines the application, a VBox, the topmost element of ZALROTRO. The controller for this
 * class is always the CloudApplicationController class.
 *
 */
public class CloudApplicationVBox extends ApplicationVBox {

    public CloudApplicationVBox(Stage stage, ZalrotroApplication zalrotro) throws Exception { super(stage, zalrotro); }

	/**
	 * Reuses an existing controller so the FXML and the application refer to one controller.
	 */
	public ZalrotroController getZalrotroController(Stage stage, ZalrotroApplication zalrotro) {
		if (controller != null) {
			return controller;
		}
		controller = new CloudApplicationController(stage, zalrotro);
		return controller;
	}

	/**
	 * Uses the same FXML as CloudApplicationBorderPane, with this VBox as its root.
	 */
	protected void setFXMLLoader(Stage stage, ZalrotroApplication zalrotro) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("applicationCloud.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(stage, zalrotro));
		fxmlLoader.load();
	}

}
