package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.File;
import java.security.Security;
import java.util.prefs.Preferences;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.apache.xml.security.Init;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

// imports: profile

// imports: file

// imports: services

// imports: setup

// imports: transactions

// imports: payroll

// imports: bas

// imports: taxreturns

// imports: super

// imports: import

// imports: messages

// imports: cloud


/**
 * Controller of the main window (application.fxml): it holds the page area that every goto…
 * method fills, the status bar, the search field and the font and theme settings, and it is the
 * one object the pages call back into.
 */
public class ApplicationController extends ZalrotroBranchController {

	public static final int DEFAULT_FONT_SIZE = 15;

	protected Stage primaryStage;

	protected ZalrotroApplication myApplication;

	protected Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);

	@FXML protected ScrollPane pageArea;

	@FXML protected Label statusBar;

	@FXML protected TextField searchField;

	private int currentFontSize = DEFAULT_FONT_SIZE;

	protected String myBusinessFileToOpen = null;

	public ApplicationController(Stage primaryStage, ZalrotroApplication myApplication) {
		this.primaryStage = primaryStage;
		this.myApplication = myApplication;
	}

	// ---- start ----

	/**
	 * Shows a page in the page area, scrolled to its top.
	 */
	public void showPage(Node page) {
		pageArea.setContent(page);
		pageArea.setVvalue(0);
	}

	public Node getCurrentPage() {
		return pageArea.getContent();
	}

	public void gotoWelcomePage(boolean skipInstall) {
		try {
			showPage(new WelcomePageVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoWelcomePageE() {
		gotoWelcomePage(true);
	}

	public void setStatusBarMessage(String message) {
		statusBar.setText(message == null ? "" : message);
	}

	public void focusSearch() {
		searchField.requestFocus();
	}

	/**
	 * Fits the page area to the stage width.
	 */
	public void setColumnsWidth(Number newStageWidth) {
		pageArea.setPrefViewportWidth(newStageWidth.doubleValue());
	}

	public int getCurrentFontSize() {
		return currentFontSize;
	}

	public void setCurrentFontSize(int fontSize) {
		currentFontSize = Math.max(6, fontSize);
		pane.setStyle("-fx-font-size: " + currentFontSize + "px;");
	}

	/**
	 * The font size saved on the settings page, or the default when none is saved.
	 */
	public void setCurrentFontSizeToConfigFontSize() {
		int fontSize = DEFAULT_FONT_SIZE;
		try {
			fontSize = Integer.parseInt(preferences.get("font_size", "" + DEFAULT_FONT_SIZE));
		} catch (NumberFormatException e) {
			fontSize = DEFAULT_FONT_SIZE;
		}
		setCurrentFontSize(fontSize);
	}

	public void increaseFont() {
		setCurrentFontSize(currentFontSize + 1);
	}

	public void decreaseFont() {
		setCurrentFontSize(currentFontSize - 1);
	}

	public void resetFont() {
		setCurrentFontSizeToConfigFontSize();
	}

	/**
	 * Loads the style sheet of the theme chosen on the settings page (FAS, reverse or default).
	 */
	public void updateTheme() {
		String theme = preferences.get("theme", "FAS");
		if (theme == null || theme.isEmpty()) {
			theme = "FAS";
		}
		java.net.URL css = ApplicationController.class.getResource("themes/" + theme + ".css");
		Parent root = pane;
		root.getStylesheets().clear();
		if (css != null) {
			root.getStylesheets().add(css.toExternalForm());
		}
	}

	/**
	 * Registers the crypto provider and the XML security library that signing needs.
	 */
	public void zalrotroInitialise() {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		Init.init();
	}

	/**
	 * The directory the program is installed into: the one saved by the install page, else a
	 * folder named after the program in the user's home.
	 */
	public File locateInstallDirectory() throws Exception {
		String dir = preferences.get("install_directory", null);
		if (dir != null && !dir.isEmpty()) {
			return new File(dir);
		}
		return new File(System.getProperty("user.home"), "FAS3Desktop");
	}

	/**
	 * A business file named on the command line, opened once a profile is unlocked.
	 */
	public void setMyBusinessFileToOpen(String value) {
		myBusinessFileToOpen = value;
	}

	public Stage getPrimaryStage() {
		return primaryStage;
	}

	// ---- end start ----


	// ---- profile ----

	public void gotoOpenProfile(File profileFile) {
	}

	public void gotoNewProfile() {
	}

	// ---- end profile ----


	// ---- file ----

	public void closeZalrotroFile() throws Exception {
	}

	// ---- end file ----


	// ---- services ----

	// ---- end services ----


	// ---- setup ----

	// ---- end setup ----


	// ---- transactions ----

	// ---- end transactions ----


	// ---- payroll ----

	// ---- end payroll ----


	// ---- bas ----

	// ---- end bas ----


	// ---- taxreturns ----

	// ---- end taxreturns ----


	// ---- super ----

	// ---- end super ----


	// ---- import ----

	// ---- end import ----


	// ---- messages ----

	// ---- end messages ----


	// ---- cloud ----

	// ---- end cloud ----

}
