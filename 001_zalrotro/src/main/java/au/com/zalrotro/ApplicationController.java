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
import au.com.zalrotro.trn.AUSKeyCredentialStore;
import au.com.zalrotro.trn.Profile;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javafx.application.Platform;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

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

	/** The unlocked profile's file, its model and its key; null until a profile is unlocked. */
	protected ZalrotroFile profileFile = null;

	protected Profile profileXBRL = null;

	protected ZalrotroAUSKey zalrotroKey = null;

	/** The AUSKey credential store read from the settings' AUSKey file, dropped when they change. */
	protected AUSKeyCredentialStore ausKeyCredentialStore = null;

	/**
	 * Opens the page that unlocks a profile, with the given file chosen, else the profile file
	 * named in the settings when it exists.
	 */
	public void gotoOpenProfile(File profileFile) {
		try {
			OpenProfileVBox page = new OpenProfileVBox(this);
			showPage(page);
			if (profileFile == null) {
				String saved = preferences.get("fasidentity_file", "");
				if (!saved.isEmpty() && new File(saved).isFile()) {
					profileFile = new File(saved);
				}
			}
			if (profileFile != null) {
				page.setZalrotroFile(new ZalrotroFile(profileFile, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoOpenProfileE() {
		gotoOpenProfile(null);
	}

	public void gotoNewProfile() {
		try {
			showPage(new NewProfileVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoNewProfileE() {
		gotoNewProfile();
	}

	/** Asks for a profile (.fid) file; null when none is chosen. */
	public ZalrotroFile openProfileFile() throws Exception {
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Open FAS identity");
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("FAS identity (*.fid)", "*.fid"));
		File file = chooser.showOpenDialog(primaryStage);
		return file == null ? null : new ZalrotroFile(file, null);
	}

	public void setProfileFile(ZalrotroFile profileFile, Profile profile) {
		this.profileFile = profileFile;
		this.profileXBRL = profile;
		if (profileFile != null && profileFile.getFile() != null) {
			preferences.put("fasidentity_file", profileFile.getFile().getAbsolutePath());
		}
	}

	public ZalrotroFile getProfileFile() {
		return profileFile;
	}

	public Profile getProfileXBRL() {
		return profileXBRL;
	}

	/** Writes the profile into its file as profile.xml. */
	public void saveProfileFile() throws Exception {
		if (profileFile == null || profileXBRL == null) {
			throw new Exception("Error, no FAS identity is open");
		}
		profileFile.reopenFile();
		try {
			profileFile.saveFile("profile.xml", profileXBRL.buildDocument());
		} finally {
			profileFile.closeFile();
		}
	}

	public void saveOutgoingMailServer() throws Exception {
		saveProfileFile();
	}

	public void setZalrotroKey(ZalrotroAUSKey zalrotroKey) {
		this.zalrotroKey = zalrotroKey;
	}

	public ZalrotroAUSKey getZalrotroKey() {
		return zalrotroKey;
	}

	/** Whether the password unlocks the open profile's private key. */
	public boolean reverifyPassword(char[] password) {
		if (profileXBRL == null) {
			return false;
		}
		try {
			ZalrotroAUSKey key = new ZalrotroAUSKey();
			key.setProtectedPrivateKey(profileXBRL.getProtectedPrivateKey());
			key.setPublicKeyBase64(profileXBRL.getPublicKey());
			key.loadOtherCredential(password);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void unLoadAUSKey() {
		ausKeyCredentialStore = null;
	}

	/** The profile's certificate as one line of base64 DER. */
	public String getPublicKeyDer() throws Exception {
		return zalrotroKey.getBase64PublicKeyOneLine();
	}

	public String getPublicKeyIdentifier() throws Exception {
		return zalrotroKey.getPublicKeyIdentifier();
	}

	public byte[] getProfilePublicCertificatePemFile() throws Exception {
		return zalrotroKey.getPublicCertificatePEM().getBytes(StandardCharsets.UTF_8);
	}

	/** The common name of a base64 DER certificate. */
	public String getX509CertificateCommonName(String base64Certificate) throws Exception {
		if (base64Certificate == null || base64Certificate.isEmpty()) {
			return null;
		}
		byte[] der = Base64.getDecoder().decode(base64Certificate.replaceAll("\\s", ""));
		return ZalrotroAUSKey.commonName((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
	}

	public String getConfigValue(String field, String defaultValue) {
		return preferences.get(field, defaultValue);
	}

	public void setConfigValue(String field, String value) {
		preferences.put(field, value == null ? "" : value);
	}

	public File chooseFile() {
		return new FileChooser().showOpenDialog(primaryStage);
	}

	public File chooseSaveLocation() {
		return new DirectoryChooser().showDialog(primaryStage);
	}

	public Double getStageX() {
		return primaryStage.getX();
	}

	public Double getStageY() {
		return primaryStage.getY();
	}

	public Double getStageWidth() {
		return primaryStage.getWidth();
	}

	public Double getStageHeight() {
		return primaryStage.getHeight();
	}

	/** The jar the program runs from. */
	public File getThisJarFile() throws Exception {
		return Zalrotro.getThisJarFile();
	}

	public File getInstalledJarFile(String directory) {
		return directory == null ? null : new File(directory, "FAS3Desktop.jar");
	}

	/** Copies this jar into the install directory and remembers the directory. */
	public File installJarFile(File installDirectory) throws Exception {
		File installed = Zalrotro.installJarFile(installDirectory);
		preferences.put("install_directory", installDirectory.getAbsolutePath());
		return installed;
	}

	public void processExit() {
		Platform.exit();
		System.exit(0);
	}

	public void gotoPostUnlockPage() {
		try {
			PostUnlockVBox page = new PostUnlockVBox(this);
			page.setModel(profileXBRL);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** Shows a profile page once a profile is unlocked, else the page that unlocks one. */
	private boolean profileIsOpen() {
		if (profileXBRL == null || zalrotroKey == null) {
			setStatusBarMessage("Error, open your FAS identity first");
			gotoOpenProfile(null);
			return false;
		}
		return true;
	}

	@FXML public void gotoChangePasswordE() {
		try {
			if (profileIsOpen()) {
				ChangePasswordVBox page = new ChangePasswordVBox(this);
				page.setModel(profileFile, profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoViewProfileCertificateE() {
		try {
			if (profileIsOpen()) {
				ViewProfileCertificateVBox page = new ViewProfileCertificateVBox(this);
				page.setModel(profileFile, profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoOutgoingMailServerE() {
		try {
			if (profileIsOpen()) {
				OutgoingMailServerVBox page = new OutgoingMailServerVBox(this);
				page.setModel(profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoConfigPageE() {
		try {
			showPage(new ConfigPageVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoLibrariesLicenseTermsE() {
		try {
			showPage(new LibrariesLicenseTermsVBox());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoSBREndUserAgreementE() {
		try {
			showPage(new SBREndUserAgreementVBox());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoSBRPrivacyStatementE() {
		try {
			showPage(new SBRPrivacyStatementVBox());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	// ---- end profile ----


	// ---- file ----

	public void closeZalrotroFile() throws Exception {
	}

	public void gotoNewFile() {
	}

	public void openFileE() throws Exception {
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
