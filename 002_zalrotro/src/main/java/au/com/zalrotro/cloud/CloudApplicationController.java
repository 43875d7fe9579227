package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroApplication;

import javafx.stage.Stage;

// imports: cloud

// imports: transactions

// imports: payroll

// imports: bas


/**
 * Controller of the cloud program's main window (applicationCloud.fxml): the desktop controller
 * with the cloud program's own pages on top.
 */
public class CloudApplicationController extends ApplicationController {

	public CloudApplicationController(Stage primaryStage, ZalrotroApplication myApplication) {
		super(primaryStage, myApplication);
	}

	// ---- cloud ----

	// ---- end cloud ----


	// ---- transactions ----

	// ---- end transactions ----


	// ---- payroll ----

	// ---- end payroll ----


	// ---- bas ----

	// ---- end bas ----

}
