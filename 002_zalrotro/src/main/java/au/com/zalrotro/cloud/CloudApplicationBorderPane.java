package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationBorderPane;
import au.com.zalrotro.ZalrotroApplication;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;
import javafx.stage.Stage;

/**
 * The java class that defines the application, a BorderPane, the topmost element of ZALROTRO. The controller for this
 * class is always the CloudApplicationController class.
 *
 */
public class CloudApplicationBorderPane extends ApplicationBorderPane {

    public CloudApplicationBorderPane(Stage stage, ZalrotroApplication zalrotro) throws Exception { super(stage, zalrotro); }

	/**
	 * Creates the application controller once; later calls return the same instance.
	 */
	public ZalrotroController getZalrotroController(Stage stage, ZalrotroApplication zalrotro) {
		if (controller != null) {
			return controller;
		}
		controller = new CloudApplicationController(stage, zalrotro);
		return controller;
	}

	/**
	 * Shares applicationCloud.fxml with CloudApplicationVBox, so that FXML's root must suit both
	 * container types.
	 */
	protected void setFXMLLoader(Stage stage, ZalrotroApplication zalrotro) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("applicationCloud.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(stage, zalrotro));
		fxmlLoader.load();
	}

}
