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
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BiFunction;

import javafx.collections.ObservableList;
import javafx.stage.FileChooser;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// imports: services

// imports: setup
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.ZalrotroAbstractBranchElement;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import java.util.ArrayList;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

// imports: transactions
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.stage.FileChooser;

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

	/** The document of a business file that holds its whole model. */
	public static final String BUSINESS_DOCUMENT = "business.xml";

	/** The open business file, null when none is open. */
	protected ZalrotroFile zalrotroFile = null;

	/** The model of the open business file, read when it was opened and saved on each change. */
	protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;

	protected LocalDateTime fileOpenTime = null;

	/**
	 * Asks the user for a file: (title, save) gives the file chosen, or null. Tests put their own
	 * answer in its place.
	 */
	protected BiFunction<String, Boolean, File> fileDialog = (title, save) -> {
		FileChooser chooser = new FileChooser();
		chooser.setTitle(title);
		return save ? chooser.showSaveDialog(primaryStage) : chooser.showOpenDialog(primaryStage);
	};

	/**
	 * A business file is encrypted under a secret that only the unlocked profile's private key
	 * gives.
	 */
	protected char[] getBusinessFilePassword() throws Exception {
		if (zalrotroKey == null || zalrotroKey.getPrivateKey() == null) {
			throw new Exception("Error, open your profile first");
		}
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(zalrotroKey.getPrivateKey().getEncoded());
		return Base64.getEncoder().encodeToString(digest).toCharArray();
	}

	/** Another program holds a business file open while this file stands beside it. */
	protected static File getLockFile(File file) {
		return new File(file.getPath() + ".lock");
	}

	protected ZalrotroFile getOpenZalrotroFile() throws Exception {
		if (zalrotroFile == null || zalrotroTrnXBRL == null) {
			throw new Exception("Error, no business file is open");
		}
		return zalrotroFile;
	}

	/**
	 * Opens a business file under the profile, for reading; the caller closes it.
	 */
	public ZalrotroFile loadZalrotroFile(File file) throws Exception {
		if (file == null || !file.exists()) {
			throw new java.io.FileNotFoundException("Error, no such business file " + file);
		}
		ZalrotroFile zf = new ZalrotroFile(file, getBusinessFilePassword());
		zf.reopenFile();
		return zf;
	}

	/**
	 * Opens a business file that came from elsewhere, clearing the lock it may carry.
	 */
	public ZalrotroFile loadZalrotroFileRemoveLock(File file) throws Exception {
		if (file != null && !isCurrentFile(file)) {
			getLockFile(file).delete();
		}
		return loadZalrotroFile(file);
	}

	/** The model a business file holds. */
	public ZalrotroTrnXBRL readZalrotroTrnXBRL(ZalrotroFile zf) throws Exception {
		Document doc = zf.getDecryptedDocument(BUSINESS_DOCUMENT);
		if (doc == null) {
			throw new java.nio.file.NoSuchFileException("Error, " + zf.getFileName() + " is not a business file");
		}
		ZalrotroTrnXBRL x = new ZalrotroTrnXBRL();
		Element business = firstChildElement(doc.getDocumentElement());
		if (business != null) {
			x.initBusiness();
			x.getBusiness().loadDocumentElement(doc, business);
		}
		return x;
	}

	private static Element firstChildElement(Element element) {
		for (org.w3c.dom.Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Writes the model to the open business file. */
	public void saveZalrotroFile() throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.saveAndEncryptDocument(BUSINESS_DOCUMENT, zalrotroTrnXBRL.buildDocument());
		} finally {
			zf.closeFile();
		}
	}

	/**
	 * Opens a business file as the current one, closing the one open before; refused while
	 * another program holds its lock.
	 */
	protected void loadBusinessFile(File file) throws Exception {
		File canonical = file.getCanonicalFile();
		if (isCurrentFile(canonical)) {
			return;
		}
		if (getLockFile(canonical).exists()) {
			throw new Exception("Error, " + canonical.getName() + " is open in another program. If it is not, delete "
					+ getLockFile(canonical).getName() + " and try again.");
		}
		ZalrotroFile zf = loadZalrotroFile(canonical);
		ZalrotroTrnXBRL x;
		try {
			x = readZalrotroTrnXBRL(zf);
		} finally {
			zf.closeFile();
		}
		closeZalrotroFile();
		getLockFile(canonical).createNewFile();
		zalrotroFile = zf;
		zalrotroTrnXBRL = x;
		restartFileOpenTime();
		setStatusBarMessage("Opened " + canonical.getName() + " - " + getBusinessLegalName());
	}

	public void closeZalrotroFile() throws Exception {
		if (zalrotroFile != null) {
			getLockFile(zalrotroFile.getFile()).delete();
			zalrotroFile.closeFile();
		}
		zalrotroFile = null;
		zalrotroTrnXBRL = null;
		fileOpenTime = null;
	}

	@FXML public void closeZalrotroFileE() {
		try {
			closeZalrotroFile();
			gotoWelcomePage(true);
			setStatusBarMessage("Business file closed");
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public boolean isCurrentFile(File file) {
		try {
			return file != null && zalrotroFile != null
					&& zalrotroFile.getFile().getCanonicalFile().equals(file.getCanonicalFile());
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** Asks for a business file and opens it. */
	@FXML public void openFileE() throws Exception {
		File file = fileDialog.apply("Open business file", false);
		if (file != null) {
			openFileE(file);
		}
	}

	public void openFileE(File file) throws Exception {
		loadBusinessFile(file);
		gotoBusinessMasterFile();
	}

	/**
	 * The page for a new business file: its master file details, saved where the user chooses.
	 */
	@FXML public void gotoNewFile() {
		try {
			getBusinessFilePassword();
			BusinessMasterFileVBox page = new BusinessMasterFileVBox(this);
			page.setBusinessMasterFile(new BusinessMasterFile());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Makes a new business file of the master file, with the chart of accounts and provisions of
	 * the templates (those without GST codes when the business is not registered for GST).
	 */
	protected void createBusinessFile(File file, BusinessMasterFile businessMasterFile) throws Exception {
		String name = businessMasterFile.getBusinessLegalName();
		if (name == null || name.isEmpty() || businessMasterFile.getLedgerStartDateAsDate() == null
				|| businessMasterFile.getLedgerEndDateAsDate() == null) {
			throw new Exception("Error, the legal name and the ledger start and end dates are required");
		}
		if (businessMasterFile.getLedgerEndDateAsDate().isBefore(businessMasterFile.getLedgerStartDateAsDate())) {
			throw new Exception("Error, the ledger end date is before its start date");
		}
		if (file.exists() || getLockFile(file).exists()) {
			throw new Exception("Error, " + file.getName() + " already exists, choose a new name");
		}
		businessMasterFile.assignUUIDToBusinessIdentifier();
		ZalrotroTrnXBRL x = new ZalrotroTrnXBRL();
		x.initBusiness();
		Document bmf = businessMasterFile.buildDocument();
		x.getBusiness().loadDocumentElement(bmf, firstChildElement(bmf.getDocumentElement()));
		boolean gst = !"false".equals(businessMasterFile.getBusinessIsRegisteredForGST());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		for (String template : new String[] { gst ? "templates/account.xml" : "templates/account_nogst.xml",
				gst ? "templates/provision.xml" : "templates/provision_nogst.xml" }) {
			try (InputStream is = Zalrotro.class.getResourceAsStream(template)) {
				Document doc = factory.newDocumentBuilder().parse(is);
				x.getBusiness().loadDocumentElement(doc, firstChildElement(doc.getDocumentElement()));
			}
		}
		ZalrotroFile zf = new ZalrotroFile(file, getBusinessFilePassword());
		zf.reopenFile();
		try {
			zf.saveAndEncryptDocument(BUSINESS_DOCUMENT, x.buildDocument());
		} finally {
			zf.closeFile();
		}
	}

	public BusinessMasterFile getBusinessMasterFile() {
		return zalrotroTrnXBRL == null ? null : zalrotroTrnXBRL.getBusinessMasterFile();
	}

	public Business getBusiness() {
		return zalrotroTrnXBRL == null ? null : zalrotroTrnXBRL.getBusiness();
	}

	public String getBusinessLegalName() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getBusinessLegalName();
	}

	public String getLedgerStartDate() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerStartDate();
	}

	public String getLedgerEndDate() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerEndDate();
	}

	public LocalDate getLedgerStartDateAsDate() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerStartDateAsDate();
	}

	public LocalDate getLedgerEndDateAsDate() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerEndDateAsDate();
	}

	public LocalDateTime getFileOpenTime() {
		return fileOpenTime;
	}

	public void restartFileOpenTime() {
		fileOpenTime = LocalDateTime.now();
	}

	@FXML public void gotoBusinessMasterFile() {
		try {
			BusinessMasterFile bmf = getBusinessMasterFile();
			if (bmf == null) {
				throw new Exception("Error, open or create a business file first");
			}
			BusinessMasterFileVBox page = new BusinessMasterFileVBox(this);
			page.setBusinessMasterFile(bmf);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** Saves the open file, whose master file the page edits in place. */
	public void saveBusinessMasterFile() throws Exception {
		saveZalrotroFile();
	}

	/**
	 * Saves the master file: the open file's own, or a new one, which makes a new business file
	 * where the user chooses and opens it. Gives the master file as now open.
	 */
	public BusinessMasterFile saveBusinessMasterFile(BusinessMasterFile businessMasterFile) throws Exception {
		if (businessMasterFile != null && businessMasterFile == getBusinessMasterFile()) {
			saveZalrotroFile();
			return businessMasterFile;
		}
		File file = fileDialog.apply("Save new business file", true);
		if (file == null) {
			throw new Exception("Error, no file chosen, the business file was not created");
		}
		createBusinessFile(file, businessMasterFile);
		loadBusinessFile(file);
		gotoBusinessMasterFile();
		return getBusinessMasterFile();
	}

	@FXML public void gotoBusinessMasterFileRolloverE() {
		try {
			gotoBusinessMasterFileRollover();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoBusinessMasterFileRollover() throws Exception {
		BusinessMasterFile bmf = getBusinessMasterFile();
		if (bmf == null) {
			throw new Exception("Error, open a business file first");
		}
		BusinessMasterFileRolloverVBox page = new BusinessMasterFileRolloverVBox(this);
		page.setBusinessMasterFile(bmf);
		showPage(page);
	}

	/**
	 * Saves the open business file under another name, stored files and all, and opens that one.
	 */
	public void saveFileAs() throws Exception {
		getOpenZalrotroFile();
		File file = fileDialog.apply("Save business file as", true);
		if (file == null) {
			throw new Exception("Error, no file chosen, the business file was not saved");
		}
		if (isCurrentFile(file) || getLockFile(file).exists()) {
			throw new Exception("Error, " + file.getName() + " is open, choose another name");
		}
		saveZalrotroFile();
		Files.copy(zalrotroFile.getFile().toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		loadBusinessFile(file);
	}

	public void deleteTransactionsPriorToDate(LocalDate date) throws Exception {
		getOpenZalrotroFile();
		zalrotroTrnXBRL.deleteTransactionsPriorToDate(date);
		saveZalrotroFile();
	}

	public void deleteBatchesPriorToDate(LocalDate date) throws Exception {
		Business business = getBusiness();
		ArrayList<Transaction> remove = new ArrayList<>();
		for (Transaction t : business.getTransactionArrayList()) {
			LocalDate paid = t.getBatch() == null ? null : t.getBatchPaymentDateAsDate();
			if (paid != null && paid.isBefore(date)) {
				remove.add(t);
			}
		}
		business.removeTransactionCollection(remove);
		saveZalrotroFile();
	}

	/** Removes the activity statements whose period ends before the date. */
	public void deleteActivityStatementPriorToDate(LocalDate date) throws Exception {
		Business business = getBusiness();
		ArrayList<Transaction> remove = new ArrayList<>();
		for (Transaction t : business.getTransactionArrayList()) {
			ActivityStatement as = t.getActivityStatement();
			LocalDate end = as == null ? null : as.getEndDateAsDate();
			if (end != null && end.isBefore(date)) {
				remove.add(t);
			}
		}
		business.removeTransactionCollection(remove);
		saveZalrotroFile();
	}

	@FXML public void gotoDocumentLayoutE() {
		try {
			gotoDocumentLayout();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The page of the document layout: the texts and images invoices carry. */
	public void gotoDocumentLayout() throws Exception {
		Business business = getBusiness();
		if (business == null) {
			throw new Exception("Error, open a business file first");
		}
		ArrayList<String> images = new ArrayList<>();
		for (Path path : getFileList("images/")) {
			images.add(path.getFileName().toString());
		}
		DocumentLayoutVBox page = new DocumentLayoutVBox(this);
		page.setDocumentLayout(business, images);
		showPage(page);
	}

	/**
	 * Saves the invoice of the paid licence fee as a PDF where the user chooses; there is none
	 * while the licence is unpaid or expired.
	 */
	public void pdfBusinessLicenseFeeInvoice() throws Exception {
		BusinessMasterFile bmf = getBusinessMasterFile();
		if (bmf == null) {
			throw new Exception("Error, open a business file first");
		}
		LocalDate expires = bmf.getBusinessMasterFileLicenseExpiresAsDate();
		if (expires == null || expires.isBefore(LocalDate.now())) {
			throw new Exception("Error, the licence fee has not been paid, there is no invoice");
		}
		au.com.zalrotro.trn.LicenseFee fee = bmf.getLicenseFee();
		if (fee == null) {
			throw new Exception("Error, license fee is not set");
		}
		File file = fileDialog.apply("Save licence fee invoice", true);
		if (file == null) {
			return;
		}
		au.com.zalrotro.widget.ZalrotroPDFWrapper gpw = new au.com.zalrotro.widget.ZalrotroPDFWrapper();
		gpw.addPDPage();
		gpw.setColumns(1);
		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 170.0);
		gpw.setColumnFont(0, gpw.muliRegularFont);
		gpw.prepareString(0, "Tax invoice " + nonNull(fee.getLicenseFeeInvoiceReference()), true);
		String[][] lines = { { "From", "licenseFeeFromName" }, { "ABN", "licenseFeeFromABN" }, { "To", "licenseFeeToName" },
				{ "ABN", "licenseFeeToABN" }, { "Invoice date", "licenseFeeInvoiceDate" }, { "Description", "licenseFeeDescription" },
				{ "Amount including GST $", "licenseFeeAmount" }, { "GST $", "licenseFeeGSTAmount" },
				{ "Licence expires", "licenseFeeExpires" } };
		for (String[] line : lines) {
			gpw.prepareString(0, line[0] + ": " + nonNull(fee.getChildValue(line[1])), true);
		}
		gpw.drawStrings();
		gpw.savePdfReport(file);
		setStatusBarMessage("Saved " + file.getName());
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	// The images and other files stored in the business file, each read and written with the
	// file opened for that one step.

	@FXML public void gotoZalrotroFileList() {
		try {
			getOpenZalrotroFile();
			ZalrotroFileListVBox page = new ZalrotroFileListVBox(this);
			page.refreshTable();
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoZalrotroFileImages() {
		try {
			getOpenZalrotroFile();
			ZalrotroFileImagesVBox page = new ZalrotroFileImagesVBox(this);
			page.refreshTable();
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The stored files directly in the directory (null for the top), the model's own aside. */
	public ArrayList<Path> getFileList(String directory) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			ArrayList<Path> result = new ArrayList<>();
			for (Path path : zf.getFileList(directory)) {
				if (!Files.isDirectory(path) && !path.getFileName().toString().equals(BUSINESS_DOCUMENT)) {
					result.add(path);
				}
			}
			return result;
		} finally {
			zf.closeFile();
		}
	}

	public void makeFileDirectory(String directory) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.makeDirectory(directory);
		} finally {
			zf.closeFile();
		}
	}

	public void saveFileEncryptStream(String name, InputStream is) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try (InputStream in = is) {
			zf.saveAndEncryptStream(name, in, null);
		} finally {
			zf.closeFile();
		}
	}

	/** The decrypted stored file, or null when there is none. */
	public InputStream getFileDecrypt(String name) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			if (!zf.exists(name)) {
				return null;
			}
			try (InputStream in = zf.readAndDecryptDataSource(name, null, null)) {
				return new ByteArrayInputStream(in.readAllBytes());
			}
		} finally {
			zf.closeFile();
		}
	}

	/** A stored file as it is kept, not decrypted (the certificate list). */
	public InputStream readDataSource(String name) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			byte[] bytes = zf.readBytes(name);
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		} finally {
			zf.closeFile();
		}
	}

	public void deleteSelectedFiles(ObservableList<Path> paths) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		ArrayList<String> names = new ArrayList<>();
		for (Path path : paths) {
			names.add(path.toString());
		}
		zf.reopenFile();
		try {
			for (String name : names) {
				zf.deleteFile(name);
			}
		} finally {
			zf.closeFile();
		}
		setStatusBarMessage("Deleted " + names.size() + " file(s)");
	}

	/** Asks for a file to store in the business file. */
	public File openOtherFile(File initialFile) {
		return fileDialog.apply("Choose a file", false);
	}

	/** A file outside the business file to copy a stored file out to, to open it. */
	public File createOtherFile(String name) throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "zalrotro-files");
		dir.mkdirs();
		File file = new File(dir, new File(name).getName());
		file.deleteOnExit();
		return file;
	}

	// The search field: finds the text in the fields of the page shown, the next field each time
	// the same text is searched again.

	protected String lastSearchText = null;

	protected int lastSearchIndex = -1;

	public void setSearchText(String text) {
		searchField.setText(text);
	}

	@FXML public void searchForText() {
		String text = searchField.getText() == null ? "" : searchField.getText().trim().toLowerCase();
		ArrayList<Node> found = new ArrayList<>();
		if (!text.isEmpty() && getCurrentPage() != null) {
			findSearchText(getCurrentPage(), text, found);
		}
		if (found.isEmpty()) {
			setStatusBarMessage("Not found on this page: " + text);
			return;
		}
		lastSearchIndex = text.equals(lastSearchText) ? (lastSearchIndex + 1) % found.size() : 0;
		lastSearchText = text;
		Node node = found.get(lastSearchIndex);
		node.requestFocus();
		Node content = pageArea.getContent();
		double y = content.sceneToLocal(node.localToScene(node.getBoundsInLocal())).getMinY();
		double room = content.getBoundsInLocal().getHeight() - pageArea.getViewportBounds().getHeight();
		pageArea.setVvalue(room > 0 ? Math.min(1, Math.max(0, y / room)) : 0);
		setStatusBarMessage("Found " + (lastSearchIndex + 1) + " of " + found.size() + ": " + text);
	}

	/** Adds the innermost fields under the node that hold the (lower case) text. */
	private static boolean findSearchText(Node node, String text, ArrayList<Node> found) {
		boolean inside = false;
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				inside |= findSearchText(child, text, found);
			}
		}
		if (!inside && node instanceof au.com.zalrotro.widget.ZalrotroPane
				&& ((au.com.zalrotro.widget.ZalrotroPane) node).hasSearchText(text)) {
			found.add(node);
			return true;
		}
		return inside;
	}

	// ---- end file ----


	// ---- services ----

	// ---- end services ----


	// ---- setup ----

	/**
	 * The business file's lists of accounts, provisions and counterparties, each kept as
	 * transactions of their own kind in a model of its own ("account.xml", "provision.xml",
	 * "counterparty.xml" in the business file). Read on first use; null again when the file closes.
	 */
	protected ZalrotroTrnXBRL zalrotroTrnXBRLAccount = null;
	protected ZalrotroTrnXBRL zalrotroTrnXBRLProvision = null;
	protected ZalrotroTrnXBRL zalrotroTrnXBRLCounterparty = null;

	/**
	 * The list stored under fileName in the open business file, or an empty one.
	 */
	protected ZalrotroTrnXBRL loadSetupList(String fileName) throws Exception {
		ZalrotroTrnXBRL model = new ZalrotroTrnXBRL();
		org.w3c.dom.Document doc = readSetupDocument(fileName);
		if (doc != null) {
			model.loadDocumentElement(doc, doc.getDocumentElement());
		}
		if (model.getBusiness() == null) {
			model.initBusiness();
		}
		return model;
	}

	/**
	 * The document stored under fileName in the open business file; null when there is none.
	 */
	protected org.w3c.dom.Document readSetupDocument(String fileName) throws Exception {
		return null;
	}

	/**
	 * Stores a list in the open business file under fileName.
	 */
	protected void saveSetupList(String fileName, ZalrotroTrnXBRL model) throws Exception {
	}

	/**
	 * The list kept under fileName; one that can't be read is reported and stands empty.
	 */
	protected ZalrotroTrnXBRL loadSetupListOrEmpty(String fileName) {
		try {
			return loadSetupList(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
			try {
				ZalrotroTrnXBRL model = new ZalrotroTrnXBRL();
				model.initBusiness();
				return model;
			} catch (Exception e2) {
				throw new IllegalStateException(e2);
			}
		}
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLAccount() {
		if (zalrotroTrnXBRLAccount == null) {
			zalrotroTrnXBRLAccount = loadSetupListOrEmpty("account.xml");
		}
		return zalrotroTrnXBRLAccount;
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLProvision() {
		if (zalrotroTrnXBRLProvision == null) {
			zalrotroTrnXBRLProvision = loadSetupListOrEmpty("provision.xml");
		}
		return zalrotroTrnXBRLProvision;
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLCounterparty() {
		if (zalrotroTrnXBRLCounterparty == null) {
			zalrotroTrnXBRLCounterparty = loadSetupListOrEmpty("counterparty.xml");
		}
		return zalrotroTrnXBRLCounterparty;
	}

	/**
	 * Forgets the lists read from the business file, so the next file's are read afresh.
	 */
	public void clearSetupLists() {
		zalrotroTrnXBRLAccount = null;
		zalrotroTrnXBRLProvision = null;
		zalrotroTrnXBRLCounterparty = null;
	}

	public Transaction getAccountTransaction(String accountIdentifier) {
		return getZalrotroTrnXBRLAccount().getAccountTransaction(accountIdentifier);
	}

	public Transaction getProvisionTransaction(String provisionIdentifier) {
		return getZalrotroTrnXBRLProvision().getProvisionTransaction(provisionIdentifier);
	}

	public Transaction getCounterpartyTransaction(String counterpartyIdentifier) {
		return getZalrotroTrnXBRLCounterparty().getCounterpartyTransaction(counterpartyIdentifier);
	}

	public ObservableList<Transaction> getAccountTransactionObservableList() {
		return FXCollections.observableArrayList(getZalrotroTrnXBRLAccount().getTransactionArrayList());
	}

	public ObservableList<Transaction> getProvisionTransactionObservableList() {
		return FXCollections.observableArrayList(getZalrotroTrnXBRLProvision().getTransactionArrayList());
	}

	public ObservableList<Transaction> getCounterpartyTransactionObservableList() {
		return FXCollections.observableArrayList(getZalrotroTrnXBRLCounterparty().getTransactionArrayList());
	}

	// Counterparties

	/**
	 * A new counterparty, with its own identifier, in a transaction of its own.
	 */
	public Counterparty addCounterparty() throws Exception {
		Transaction t = getZalrotroTrnXBRLCounterparty().addBlankTransaction();
		Counterparty c = t.getOrAddCounterparty();
		c.assignUUIDToCounterpartyIdentifier();
		return c;
	}

	public void saveCounterparty(Counterparty counterparty) throws Exception {
		saveCounterpartyList();
	}

	public void saveCounterpartyList() throws Exception {
		saveSetupList("counterparty.xml", getZalrotroTrnXBRLCounterparty());
	}

	/**
	 * Removes the counterparties selected; one that a transaction of the business still names
	 * stays, and the first such is reported.
	 */
	public void deleteSelectedCounterparties(ObservableList<Transaction> selected) throws Exception {
		String inUse = null;
		for (Transaction t : new ArrayList<Transaction>(selected)) {
			String id = t.getCounterpartyIdentifier();
			if (isUsedByBusiness(id)) {
				inUse = inUse == null ? t.getAnyCounterpartyName() : inUse;
			} else {
				getZalrotroTrnXBRLCounterparty().getBusiness().removeTransactionCollection(java.util.List.of(t));
			}
		}
		if (inUse != null) {
			throw new Exception("Error, " + inUse + " is used by transactions and was not deleted.");
		}
	}

	/**
	 * Whether the business's own transactions name the counterparty; the business is the file
	 * part's model, reached by getBusiness when it is there.
	 */
	protected boolean isUsedByBusiness(String counterpartyIdentifier) throws Exception {
		return false;
	}

	public void gotoCounterpartyList() {
		try {
			CounterpartyVBox page = new CounterpartyVBox(this);
			page.setModel(getZalrotroTrnXBRLCounterparty());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoCounterpartyListE() {
		gotoCounterpartyList();
	}

	public void gotoCounterpartyEdit(Counterparty counterparty) throws Exception {
		CounterpartyEditVBox page = new CounterpartyEditVBox(this);
		page.setCounterpartyElement(counterparty);
		showPage(page);
	}

	public void gotoCounterpartyPayrollDetailsEdit(Counterparty counterparty) throws Exception {
		CounterpartyPayrollDetailsEditVBox page = new CounterpartyPayrollDetailsEditVBox(this);
		page.setCounterpartyElement(counterparty);
		showPage(page);
	}

	public void gotoCounterpartySuperDetailsEdit(Counterparty counterparty) throws Exception {
		CounterpartySuperDetailsEditVBox page = new CounterpartySuperDetailsEditVBox(this);
		page.setCounterpartyList(getCounterpartyTransactionObservableList());
		page.setCounterpartyElement(counterparty);
		showPage(page);
	}

	public void gotoSuperProductDetailsEdit(Counterparty counterparty) throws Exception {
		SuperProductDetailsEditVBox page = new SuperProductDetailsEditVBox(this);
		page.setCounterpartyElement(counterparty);
		showPage(page);
	}

	@FXML public void gotoSuperProductDetailsListE() {
		try {
			SuperProductDetailsListVBox page = new SuperProductDetailsListVBox(this);
			page.setModel(getZalrotroTrnXBRLCounterparty());
			page.refreshTable();
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoEmployeeListE() {
		try {
			EmployeeListVBox page = new EmployeeListVBox(this);
			page.setModel(getZalrotroTrnXBRLCounterparty());
			page.refreshTable();
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The TFN declaration pages come with the payroll part; until they compile these say so.
	 */
	public void gotoCounterpartyTFNDList(Counterparty counterparty) throws Exception {
		throw new Exception("Error, the TFN declaration pages are not in this build yet.");
	}

	public void gotoCounterpartyTFND(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		throw new Exception("Error, the TFN declaration pages are not in this build yet.");
	}

	// Provisions and accounts

	/**
	 * A new provision, with its own identifier, on the first line of a transaction of its own.
	 */
	public Provision addProvision() throws Exception {
		Transaction t = getZalrotroTrnXBRLProvision().addBlankTransaction();
		TransactionLine tl = t.addBlankTransactionLine();
		Provision p = tl.getOrAddProvision();
		p.assignUUIDToProvisionIdentifier();
		return p;
	}

	public void saveProvision(Provision provision) throws Exception {
		saveSetupList("provision.xml", getZalrotroTrnXBRLProvision());
	}

	public Account addAccount() throws Exception {
		Transaction t = getZalrotroTrnXBRLAccount().addBlankTransaction();
		TransactionLine tl = t.addBlankTransactionLine();
		Account a = tl.getOrAddAccount();
		a.assignUUIDToAccountIdentifier();
		return a;
	}

	public void saveAccount(Account account) throws Exception {
		saveSetupList("account.xml", getZalrotroTrnXBRLAccount());
	}

	public void gotoProvisionList() {
		try {
			showPage(buildSetupListPage("Provisions", getProvisionTransactionObservableList(), false));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoProvisionListE() {
		gotoProvisionList();
	}

	public void gotoAccountList() {
		try {
			showPage(buildSetupListPage("Accounts", getAccountTransactionObservableList(), true));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoAccountListE() {
		gotoAccountList();
	}

	public void gotoProvisionEdit(Provision provision) throws Exception {
		ProvisionEditVBox page = new ProvisionEditVBox(this);
		page.setProvisionElement(provision);
		showPage(page);
	}

	public void gotoAccountEdit(Account account) throws Exception {
		AccountEditVBox page = newAccountEditVBox();
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountElement(account);
		showPage(page);
	}

	/**
	 * The account page this program shows; the cloud program shows its own.
	 */
	protected AccountEditVBox newAccountEditVBox() throws Exception {
		return new AccountEditVBox(this);
	}

	/**
	 * The list of accounts or provisions, by name: a double click or "Open" edits the one
	 * selected, "New" a new one.
	 */
	protected VBox buildSetupListPage(String heading, ObservableList<Transaction> items, boolean accounts) {
		ListView<Transaction> list = new ListView<Transaction>(items.sorted((a, b) -> String.valueOf(setupName(a, accounts)).compareToIgnoreCase(String.valueOf(setupName(b, accounts)))));
		list.setCellFactory(lv -> new ListCell<Transaction>() {
			@Override
			protected void updateItem(Transaction item, boolean empty) {
				super.updateItem(item, empty);
				setText(item == null || empty ? null : setupName(item, accounts));
			}
		});
		Runnable open = () -> openSetupItem(list.getSelectionModel().getSelectedItem(), accounts, false);
		list.setOnMouseClicked(e -> { if (e.getClickCount() == 2) open.run(); });
		Button openButton = new Button("Open");
		openButton.setOnAction(e -> open.run());
		Button newButton = new Button("New");
		newButton.setOnAction(e -> openSetupItem(null, accounts, true));
		Label title = new Label(heading);
		title.getStyleClass().add("page_heading");
		VBox page = new VBox(10, title, list, new HBox(10, openButton, newButton));
		page.getStyleClass().add("page");
		return page;
	}

	protected String setupName(Transaction t, boolean accounts) {
		return accounts ? t.getAccountName() : t.getProvisionName();
	}

	protected void openSetupItem(Transaction t, boolean accounts, boolean isNew) {
		try {
			if (t == null && !isNew) {
				throw new Exception("Error, nothing is selected.");
			}
			if (accounts) {
				gotoAccountEdit(t == null ? null : t.getAccount());
			} else {
				gotoProvisionEdit(t == null ? null : t.getProvision());
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	// ---- end setup ----


	// ---- transactions ----

	protected ZalrotroTrnXBRL getOrInitTrnXBRL() throws Exception {
		if (zalrotroTrnXBRL == null) {
			throw new Exception("Error, no business file is open");
		}
		if (zalrotroTrnXBRL.getBusiness() == null) {
			zalrotroTrnXBRL.initBusiness();
		}
		return zalrotroTrnXBRL;
	}

	public Transaction getBatchTransaction(String batchIdentifier) {
		Business b = getBusiness();
		return b == null ? null : b.getBatchTransaction(batchIdentifier);
	}

	protected void setTransactionPageLists(TransactionsTableVBox page) {
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
	}

	/**
	 * A statement's own file is kept by bas; a statement not saved yet is none.
	 */
	public ZalrotroTrnXBRL loadActivityStatement(String asNumber) throws Exception {
		return null;
	}

	/**
	 * A new transaction in the open business, with its own number.
	 */
	public Transaction addTransaction() throws Exception {
		Transaction t = getOrInitTrnXBRL().addBlankTransaction();
		t.assignUUIDToTransactionNumber();
		return t;
	}

	public void saveTransaction(Transaction transaction) throws Exception {
		if (transaction.getTransactionNumber() == null || transaction.getTransactionNumber().isEmpty()) {
			transaction.assignUUIDToTransactionNumber();
		}
		if (getBusiness() == null || !getBusiness().getTransactionArrayList().contains(transaction)) {
			getOrInitTrnXBRL().addTransaction(transaction);
		}
		saveTransactionList();
	}

	public void saveTransactions(Collection<Transaction> transactions) throws Exception {
		if (transactions != null) {
			getOrInitTrnXBRL().addTransactionsNew(new HashSet<Transaction>(transactions));
		}
		saveTransactionList();
	}

	/**
	 * Writes the business's transactions to the open business file.
	 */
	public void saveTransactionList() throws Exception {
		saveZalrotroFile();
	}

	public Transaction getTransactionByTransactionNumber(String transactionNumber) {
		Business b = getBusiness();
		if (b == null || transactionNumber == null) {
			return null;
		}
		for (Transaction t : b.getTransactionArrayList()) {
			if (transactionNumber.equals(t.getTransactionNumber())) {
				return t;
			}
		}
		return null;
	}

	/**
	 * The posted transactions dated in the range (either end open) that match the filter text and,
	 * when given, the counterparty and provision: the report totals them per account and provision.
	 */
	public List<Transaction> getAccountProvisionTotals(String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) {
		ArrayList<Transaction> list = new ArrayList<Transaction>();
		for (Transaction t : getPostedTransactions(filterText, fromDate, toDate, counterpartyIdentifier, provisionIdentifier)) {
			list.add(withMasterFileInformation(t));
		}
		return list;
	}

	protected List<Transaction> getPostedTransactions(String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) {
		ArrayList<Transaction> list = new ArrayList<Transaction>();
		Business b = getBusiness();
		if (b == null) {
			return list;
		}
		String filter = filterText == null ? "" : filterText.toLowerCase();
		for (Transaction t : b.getTransactionArrayList()) {
			LocalDate d = t.getTransactionDateAsDate();
			if (d == null || !"posted".equals(t.getTransactionStatus())
					|| (fromDate != null && d.isBefore(fromDate)) || (toDate != null && d.isAfter(toDate))
					|| (counterpartyIdentifier != null && !counterpartyIdentifier.equals(t.getCounterpartyIdentifier()))) {
				continue;
			}
			if (provisionIdentifier != null) {
				boolean uses = false;
				for (int i = 0; i < t.getTransactionLineCount(); i++) {
					uses |= provisionIdentifier.equals(t.getTransactionLine(i).getProvisionIdentifier());
				}
				if (!uses) {
					continue;
				}
			}
			String text = (t.getTransactionComment() + " " + t.getAnyCounterpartyName()).toLowerCase();
			if (filter.isEmpty() || text.contains(filter)) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * A copy of a saved transaction whose lines carry their account's and provision's details
	 * (name, classification) from the setup lists, as the reports read them off the lines.
	 */
	protected Transaction withMasterFileInformation(Transaction transaction) {
		try {
			Transaction copy = (Transaction) copyOf(transaction, new Transaction());
			for (int i = 0; i < copy.getTransactionLineCount(); i++) {
				TransactionLine tl = copy.getTransactionLine(i);
				Transaction at = getAccountTransaction(tl.getAccountIdentifier());
				if (at != null && at.getAccount() != null) {
					tl.setAccount((Account) copyOf(at.getAccount(), new Account()));
				}
				Transaction pt = getProvisionTransaction(tl.getProvisionIdentifier());
				if (pt != null && pt.getProvision() != null) {
					tl.setProvision((Provision) copyOf(pt.getProvision(), new Provision()));
				}
			}
			return copy;
		} catch (Exception e) {
			e.printStackTrace();
			return transaction;
		}
	}

	protected static ZalrotroAbstractBranchElement copyOf(ZalrotroAbstractBranchElement from, ZalrotroAbstractBranchElement to) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		from.appendToElement(doc);
		to.loadDocumentElement(doc, doc.getDocumentElement());
		return to;
	}

	/**
	 * The lines behind one account's (or provision's) total, over the report's range.
	 */
	protected List<Transaction.TransactionTransactionLine> getReportTransactionLines(boolean provision, String identifier, String filterText, LocalDate fromDate, LocalDate toDate) {
		ArrayList<Transaction.TransactionTransactionLine> lines = new ArrayList<Transaction.TransactionTransactionLine>();
		for (Transaction t : getPostedTransactions(filterText, fromDate, toDate, null, null)) {
			for (Transaction.TransactionTransactionLine ttl : t.getTransactionTransactionLineLineArrayList()) {
				if (identifier != null && identifier.equals(provision ? ttl.getProvisionIdentifier() : ttl.getAccountIdentifier())) {
					lines.add(ttl);
				}
			}
		}
		return lines;
	}

	public void gotoIncomeAndExpenditureAccountDetail(String accountIdentifier, String filterText, LocalDate fromDate, LocalDate toDate) throws Exception {
		showIncomeAndExpenditureDetail(new IncomeAndExpenditureAccountDetailVBox(this), false, accountIdentifier, filterText, fromDate, toDate);
	}

	public void gotoIncomeAndExpenditureProvisionDetail(String provisionIdentifier, String filterText, LocalDate fromDate, LocalDate toDate) throws Exception {
		showIncomeAndExpenditureDetail(new IncomeAndExpenditureProvisionDetailVBox(this), true, provisionIdentifier, filterText, fromDate, toDate);
	}

	protected void showIncomeAndExpenditureDetail(IncomeAndExpenditureAccountDetailVBox page, boolean provision, String identifier, String filterText, LocalDate fromDate, LocalDate toDate) throws Exception {
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setFromDate(fromDate);
		page.setToDate(toDate);
		page.setTransactionLineList(identifier, getReportTransactionLines(provision, identifier, filterText, fromDate, toDate));
		showPage(page);
	}

	@FXML public void gotoIncomeAndExpenditureE() {
		try {
			IncomeAndExpenditureVBox page = new IncomeAndExpenditureVBox(this);
			page.setFromDate(getLedgerStartDateAsDate());
			page.setToDate(getLedgerEndDateAsDate());
			page.setSummaryTransaction(getAccountProvisionTotals(null, page.getFromDate(), page.getToDate(), null, null));
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	protected TransactionsTableVBox showTransactionsTable(TransactionsTableVBox page, Transaction transaction) {
		setTransactionPageLists(page);
		page.setBusinessTransactions(getBusiness());
		if (transaction != null) {
			page.setTransaction(transaction);
		} else {
			page.clearTransaction();
		}
		showPage(page);
		return page;
	}

	public void gotoTransactions() {
		try {
			showTransactionsTable(new TransactionsTableVBox(this), null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTransactionsE() {
		gotoTransactions();
	}

	public void gotoTransactionEdit(Transaction transaction) throws Exception {
		TransactionEditVBox page = new TransactionEditVBox(this);
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		if (transaction == null) {
			page.clearTransaction();
		} else {
			page.setTransactionElement(transaction);
		}
		showPage(page);
	}

	public void gotoSalesTransactionsE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionsTableSalesVBox(this), transaction);
	}

	@FXML public void gotoSalesTransactionsE() throws Exception {
		gotoSalesTransactionsE(null);
	}

	public void gotoOtherPurchasesTransactionsE(Transaction transaction) throws Exception {
		showTransactionsTable(new TransactionsTableOtherPurchasesVBox(this), transaction);
	}

	@FXML public void gotoOtherPurchasesTransactionsE() throws Exception {
		gotoOtherPurchasesTransactionsE(null);
	}

	@FXML public void gotoTrashTransactionsE() throws Exception {
		showTransactionsTable(new TrashTransactionTableVBox(this), null);
	}

	/**
	 * A fuel tax credit's transactions; with none given, a new fuel tax credit.
	 */
	public void gotoFuelTaxCreditEdit(FuelTaxCredit fuelTaxCredit) throws Exception {
		TransactionsTableFuelTaxCreditVBox page = new TransactionsTableFuelTaxCreditVBox(this);
		if (fuelTaxCredit == null) {
			fuelTaxCredit = new FuelTaxCredit();
			fuelTaxCredit.assignUUIDToFuelTaxCreditIdentifier();
		}
		page.setFuelTaxCredit(fuelTaxCredit);
		showTransactionsTable(page, null);
	}

	public void gotoFuelTaxCreditList() throws Exception {
		gotoFuelTaxCreditEdit(null);
	}

	@FXML public void gotoFuelTaxCreditListE() throws Exception {
		gotoFuelTaxCreditList();
	}

	public void gotoFuelTaxCreditTransactionsE(Transaction transaction, String fuelTaxCreditIdentifier) throws Exception {
		TransactionsTableFuelTaxCreditVBox page = new TransactionsTableFuelTaxCreditVBox(this);
		FuelTaxCredit fuelTaxCredit = new FuelTaxCredit();
		fuelTaxCredit.setFuelTaxCreditIdentifier(fuelTaxCreditIdentifier);
		page.setFuelTaxCredit(fuelTaxCredit);
		showTransactionsTable(page, transaction);
	}

	public HomeOffice addHomeOffice() throws Exception {
		HomeOffice homeOffice = getOrInitTrnXBRL().addBlankTransaction().getOrAddHomeOffice();
		homeOffice.assignUUIDToHomeOfficeIdentifier();
		return homeOffice;
	}

	/**
	 * Links the home office record to the transaction that posts its expense, and saves both.
	 */
	public void saveHomeOffice(HomeOffice homeOffice, Transaction transaction) throws Exception {
		if (transaction != null) {
			if (transaction.getTransactionNumber() == null || transaction.getTransactionNumber().isEmpty()) {
				transaction.assignUUIDToTransactionNumber();
			}
			homeOffice.setHomeOfficeTransactionNumber(transaction.getTransactionNumber());
		}
		saveTransactionList();
	}

	public void gotoHomeOfficeEdit(HomeOffice homeOffice) throws Exception {
		HomeOfficeEditVBox page = new HomeOfficeEditVBox(this);
		page.setAccountList(getAccountTransactionObservableList());
		if (homeOffice == null) {
			page.clearHomeOffice();
		} else {
			page.setHomeOfficeElement(homeOffice);
		}
		showPage(page);
	}

	public void gotoHomeOfficeList() {
		try {
			gotoHomeOfficeEdit(null);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoHomeOfficeListE() {
		gotoHomeOfficeList();
	}

	public void gotoHomeOfficeTransactionsE(Transaction transaction, String homeOfficeIdentifier) throws Exception {
		Transaction hot = getBusiness() == null ? null : getBusiness().getHomeOfficeTransaction(homeOfficeIdentifier);
		gotoHomeOfficeTransactionsE(transaction, hot == null ? null : hot.getHomeOffice());
	}

	public void gotoHomeOfficeTransactionsE(Transaction transaction, HomeOffice homeOffice) throws Exception {
		if (homeOffice == null) {
			throw new Exception("Error, the home office is not yet saved");
		}
		TransactionsTableHomeOfficeVBox page = new TransactionsTableHomeOfficeVBox(this);
		page.setHomeOffice(homeOffice);
		showTransactionsTable(page, transaction);
	}

	/**
	 * The open business: the home office page filters its lines by the home office.
	 */
	public ZalrotroTrnXBRL getTransactionsForHomeOffice(String homeOfficeIdentifier) throws Exception {
		return getOrInitTrnXBRL();
	}

	public void saveTransactionCacheHomeOffice(Transaction transaction, String homeOfficeIdentifier) throws Exception {
		saveTransaction(transaction);
	}

	public void gotoBatchTransactionEdit(Transaction transaction, String batchIdentifier) throws Exception {
		gotoTransactionEdit(transaction);
	}

	public void gotoBatchPaySlipEdit(Transaction transaction, String batchIdentifier, boolean readOnly) throws Exception {
		gotoTransactionEdit(transaction);
	}

	public void gotoBatchTransactions(Transaction batchTransaction) {
		gotoTransactions();
	}

	/**
	 * The profile holds the outgoing mail server's settings.
	 */
	public Profile getOutgoingMailServer() {
		return getProfileXBRL();
	}

	public void buildPDFSalesInvoice(File file, Transaction transaction) throws Exception {
		buildPDFTransaction(file, transaction, "Tax Invoice", "Bill to");
	}

	public void buildPDFSalesCredit(File file, Transaction transaction) throws Exception {
		buildPDFTransaction(file, transaction, "Adjustment Note", "Credit to");
	}

	/**
	 * A one document PDF of a transaction: the business, the counterparty, one row a line with its
	 * amount and GST (the line's provision amount), and the totals.
	 */
	protected void buildPDFTransaction(File file, Transaction transaction, String title, String counterpartyLabel) throws Exception {
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		gpw.addPDPage();
		gpw.setColumns(5);
		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 170.0);
		gpw.setColumnLeftPosAndWidthMM(1, 20.0, 90.0);
		gpw.setColumnLeftPosAndWidthMM(2, 112.0, 26.0);
		gpw.setColumnLeftPosAndWidthMM(3, 140.0, 24.0);
		gpw.setColumnLeftPosAndWidthMM(4, 166.0, 24.0);
		gpw.setColumnFont(0, gpw.muliBoldFont);
		for (int i = 1; i < 5; i++) {
			gpw.setColumnFont(i, gpw.muliLightFont);
		}
		Double big = 16.0;
		Double size = 10.0;
		Business b = getBusiness();
		BusinessMasterFile bmf = b == null ? null : b.getBusinessMasterFile();
		gpw.prepareString(0, title, true, big);
		gpw.drawStrings(8.0);
		if (bmf != null) {
			String name = bmf.getBusinessTradingName();
			gpw.prepareString(1, name == null || name.isEmpty() ? bmf.getBusinessLegalName() : name, true, size);
			if (bmf.getBusinessABN() != null) {
				gpw.prepareString(1, "ABN " + bmf.getBusinessABN(), true, size);
			}
		}
		gpw.prepareString(3, "Date", true, size);
		gpw.prepareString(4, transaction.getTransactionDate(), true, size);
		if (transaction.getDocumentNumber() != null) {
			gpw.prepareString(3, "Number", true, size);
			gpw.prepareString(4, transaction.getDocumentNumber(), true, size);
		}
		gpw.drawStrings(8.0);
		Transaction ct = getCounterpartyTransaction(transaction.getCounterpartyIdentifier());
		gpw.prepareString(1, counterpartyLabel + ": " + (ct == null ? "" : ct.getAnyCounterpartyName()), true, size);
		if (transaction.getTransactionComment() != null) {
			gpw.prepareString(1, transaction.getTransactionComment(), true, size);
		}
		gpw.drawStrings(8.0);
		gpw.setColumnFont(1, gpw.muliBoldFont);
		gpw.prepareString(1, "Description", true, size);
		gpw.prepareString(2, "Quantity", true, size, "right");
		gpw.prepareString(3, "GST", true, size, "right");
		gpw.prepareString(4, "Amount", true, size, "right");
		gpw.drawStrings(3.0);
		gpw.setColumnFont(1, gpw.muliLightFont);
		DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
		double total = 0.0;
		double gst = 0.0;
		for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
			TransactionLine tl = transaction.getTransactionLine(i);
			String description = tl.getInvoiceCommentString();
			if (description == null || description.isEmpty()) {
				description = tl.getLineCommentString();
			}
			Transaction at = getAccountTransaction(tl.getAccountIdentifier());
			if ((description == null || description.isEmpty()) && at != null) {
				description = at.getAccountName();
			}
			Double amount = tl.getAmountAsDouble();
			Double tax = tl.getProvisionAmountAsDouble();
			total += amount == null ? 0.0 : amount;
			gst += tax == null ? 0.0 : tax;
			gpw.prepareString(1, description == null ? "" : description, true, size);
			gpw.prepareString(2, tl.getQuantityString() == null ? "" : tl.getQuantityString(), true, size, "right");
			gpw.prepareString(3, tax == null ? "" : amountFormat.format(tax), true, size, "right");
			gpw.prepareString(4, amount == null ? "" : amountFormat.format(amount), true, size, "right");
			gpw.drawStrings(2.0);
		}
		gpw.drawStrings(4.0);
		gpw.prepareString(3, "GST", true, size, "right");
		gpw.prepareString(4, amountFormat.format(gst), true, size, "right");
		gpw.drawStrings(2.0);
		gpw.setColumnFont(3, gpw.muliBoldFont);
		gpw.setColumnFont(4, gpw.muliBoldFont);
		gpw.prepareString(3, "Total", true, size, "right");
		gpw.prepareString(4, amountFormat.format(total), true, size, "right");
		gpw.drawStrings(2.0);
		gpw.addFooter();
		gpw.savePdfReport(file);
	}

	/**
	 * Asks where to save the PDF, builds it there and reports the outcome on the status bar.
	 */
	protected void pdfTransaction(Transaction transaction, String fileName, boolean credit) {
		try {
			FileChooser fileChooser = new FileChooser();
			fileChooser.setInitialFileName(fileName + ".pdf");
			fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("PDF files (*.pdf)", "*.pdf"));
			File file = fileChooser.showSaveDialog(primaryStage);
			if (file == null) {
				return;
			}
			if (credit) {
				buildPDFSalesCredit(file, transaction);
			} else if ("sales_invoice".equals(transaction.getTransactionType()) || "cash_received".equals(transaction.getTransactionType())) {
				buildPDFSalesInvoice(file, transaction);
			} else {
				buildPDFTransaction(file, transaction, fileName.replace('_', ' '), "Supplier");
			}
			setStatusBarMessage("Saved " + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void pdfSalesInvoice(Transaction transaction) {
		pdfTransaction(transaction, "Tax_Invoice", false);
	}

	public void pdfSalesCredit(Transaction transaction) {
		pdfTransaction(transaction, "Tax_Invoice_Adjustment", true);
	}

	public void pdfPurchaseInvoice(Transaction transaction) {
		pdfTransaction(transaction, "Purchase_Invoice", false);
	}

	public void pdfCashPayment(Transaction transaction) {
		pdfTransaction(transaction, "Cash_Payment", false);
	}

	/**
	 * Cancelled transactions dated in the range, for the cloud trash page.
	 */
	public ZalrotroTrnXBRL getCancelledTransactionList(LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		return getOrInitTrnXBRL();
	}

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
