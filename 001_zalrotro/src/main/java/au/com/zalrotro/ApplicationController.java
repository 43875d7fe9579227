package au.com.zalrotro;

import au.com.zalrotro.trn.ASLStatement;
import au.com.zalrotro.trn.AUSKeyCredential;
import au.com.zalrotro.trn.AUSKeyCredentialStore;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ActivityStatement;
import au.com.zalrotro.trn.ActivityStatementList;
import au.com.zalrotro.trn.Batch;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.trn.CGLS0006;
import au.com.zalrotro.trn.CGNFT0002;
import au.com.zalrotro.trn.CGTS0006;
import au.com.zalrotro.trn.CTR0009;
import au.com.zalrotro.trn.CTR0010;
import au.com.zalrotro.trn.CalculationRule;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.CounterpartySuperContribution;
import au.com.zalrotro.trn.CounterpartyTPAR;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.DIDS0002;
import au.com.zalrotro.trn.DIS0003;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.IDS0006;
import au.com.zalrotro.trn.IDS0007;
import au.com.zalrotro.trn.IEE0003;
import au.com.zalrotro.trn.IITR0005;
import au.com.zalrotro.trn.IITR0006;
import au.com.zalrotro.trn.ImportData;
import au.com.zalrotro.trn.LS0006;
import au.com.zalrotro.trn.NRFI0002;
import au.com.zalrotro.trn.PSS0002;
import au.com.zalrotro.trn.PTR0007;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.RDTIS0003;
import au.com.zalrotro.trn.RPTTAXPOS0001;
import au.com.zalrotro.trn.RS0002;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.SMSF0008;
import au.com.zalrotro.trn.SMSF0009;
import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.trn.TPAR;
import au.com.zalrotro.trn.TRT0007;
import au.com.zalrotro.trn.TaxReturn;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.TransactionPaySlipDetail;
import au.com.zalrotro.trn.WRE0003;
import au.com.zalrotro.trn.ZalrotroAbstractBranchElement;
import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.trn.ZalrotroCertificateList;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.opencsv.CSVReader;
import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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

	/**
	 * The welcome page; at start (skipInstall false) the install and version check page first, which
	 * comes here once the check passes and the install is skipped or already done.
	 */
	public void gotoWelcomePage(boolean skipInstall) {
		if (!skipInstall) {
			gotoInstallE();
			return;
		}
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
		return new File(System.getProperty("user.home"), Zalrotro.codeName.replace(" ", ""));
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
		String url = Zalrotro.fas3DesktopDownloadURL;
		return directory == null ? null : new File(directory, url.substring(url.lastIndexOf('/') + 1));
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

	/** The page after unlocking, or the business file named on the command line. */
	public void gotoPostUnlockPage() {
		try {
			PostUnlockVBox page = new PostUnlockVBox(this);
			page.setModel(profileXBRL);
			showPage(page);
			if (myBusinessFileToOpen != null) {
				File file = new File(myBusinessFileToOpen);
				myBusinessFileToOpen = null;
				openFileE(file);
			}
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

	@FXML public void gotoEditProfileE() {
		try {
			if (profileIsOpen()) {
				EditProfileVBox page = new EditProfileVBox(this);
				page.setModel(profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoVerifyIdentityE() {
		try {
			if (profileIsOpen()) {
				VerifyFASIdentityVBox page = new VerifyFASIdentityVBox(this);
				page.setModel(profileFile, profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoLinkV2E() {
		try {
			if (profileIsOpen()) {
				LinkV2VBox page = new LinkV2VBox(this);
				page.setModel(profileFile, profileXBRL);
				showPage(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoLicenseTermsE() {
		try {
			showPage(new LicenseTermsVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The install page, which first asks the maker's server whether this version is current. */
	@FXML public void gotoInstallE() {
		try {
			InstallVBox page = new InstallVBox(this, serviceURL(Zalrotro.fas3DesktopDownloadURL));
			showPage(page);
			page.doVersionCheck();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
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

	/** The document of a business file that holds its whole model. */
	public static final String BUSINESS_DOCUMENT = "business.xml";

	/** The open business file, null when none is open. */
	protected ZalrotroFile zalrotroFile = null;

	/** The model of the open business file, read when it was opened and saved on each change. */
	protected ZalrotroTrnXBRL zalrotroTrnXBRL = null;

	protected LocalDateTime fileOpenTime = null;

	/**
	 * Asks the user for a file: (title, save) gives the file chosen, or null.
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
		ZalrotroFile zf = new ZalrotroFile(file, getBusinessFilePassword(file));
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
			gotoPostUnlockPage();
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

	/**
	 * File > Open business file (the view binds this form, with the event, before the one
	 * without): opens one and shows why when it can't, as saveFileAsE and closeZalrotroFileE do.
	 * The post-unlock page calls openFileE() and shows the error on its own label.
	 */
	@FXML public void openFileE(javafx.event.ActionEvent event) {
		try {
			openFileE();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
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
		String name = businessMasterFile.getBusinessLegalName();
		if (name == null || name.isEmpty() || businessMasterFile.getLedgerStartDateAsDate() == null
				|| businessMasterFile.getLedgerEndDateAsDate() == null) {
			throw new Exception("Error, the legal name and the ledger start and end dates are required");
		}
		if (businessMasterFile.getLedgerEndDateAsDate().isBefore(businessMasterFile.getLedgerStartDateAsDate())) {
			throw new Exception("Error, the ledger end date is before its start date");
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
	@FXML public void saveFileAsE() {
		try {
			saveFileAs();
			setStatusBarMessage("Saved as " + zalrotroFile.getFile().getName());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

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
			// Listed from the top, so that each path names its file as "/dir/name".
			for (Path path : zf.getFileList(directory == null ? "/" : "/" + directory)) {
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
		Node input = node.lookup(".text-field");
		(input == null ? node : input).requestFocus();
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

	public static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";
	public static final String EBMS_NS = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/";
	public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	public static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	public static final String WST_NS = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	public static final String WSA_NS = "http://www.w3.org/2005/08/addressing";

	/** The tax office credential chosen from the store (ausKeyCredentialStore) and its unlocked key. */
	protected AUSKeyCredential ausKeyCredential = null;
	protected PrivateKey ausKeyPrivateKey = null;
	protected X509Certificate ausKeyCertificate = null;

	/**
	 * Where an outside service is reached. Endpoints stay Zalrotro's fields; a setting names another
	 * host for them (a stand-in on this machine) and the endpoint keeps its path. The maker's server
	 * (the hosts under Zalrotro.messageDomain: fasSoapURL, fas_identity_check_url,
	 * fas3DesktopDownloadURL; and its sign-in service, LinkV2Controller's) takes the system
	 * property zalrotro.maker_server or else the preference maker_server; the tax office (STSURL,
	 * SingleSyncURL) takes zalrotro.tax_office or tax_office. E.g.
	 * -Dzalrotro.maker_server=http://localhost:8089. With no setting the endpoint is used as it is.
	 */
	public static String serviceURL(String endpoint) {
		URI uri = URI.create(endpoint);
		String key = uri.getHost() != null && (uri.getHost().endsWith(Zalrotro.messageDomain) || endpoint.startsWith(LinkV2Controller.v2putloginurl)) ? "maker_server" : "tax_office";
		String host = System.getProperty("zalrotro." + key, Preferences.userNodeForPackage(Zalrotro.class).get(key, ""));
		if (host == null || host.isEmpty()) {
			return endpoint;
		}
		return host.replaceAll("/+$", "") + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	public String getMessageDomain() {
		return Zalrotro.messageDomain;
	}

	public String getCompanyNameSBR() {
		return Zalrotro.companyNameSBR;
	}

	public String getProductName() {
		return Zalrotro.productName;
	}

	public String getVersionNumber() {
		return Zalrotro.versionNumber;
	}

	public String getZalrotroCodeName() {
		return Zalrotro.codeName;
	}

	/** "prod" when lodgements go to the tax office itself, "test" when a setting points them at a stand-in. */
	public String getLodgeEnvironment() {
		return serviceURL(Zalrotro.SingleSyncURL).equals(Zalrotro.SingleSyncURL) ? "prod" : "test";
	}

	/** The software subscription identifier the maker signed for this copy, kept in the preferences; null when there is none. */
	public String getSignedSoftwareSubscriptionIdentifier() {
		return preferences.get("signed_software_subscription_identifier", null);
	}

	/** A SHA-1 digest (not yet taken) of the element's exclusive canonical form. */
	public MessageDigest calculateSHA1Digest(Element element) throws Exception {
		Init.init();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS).canonicalizeSubtree(element, out);
		return calculateSHA1DigestBytes(out.toByteArray());
	}

	public MessageDigest calculateSHA1DigestBytes(byte[] bytes) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(bytes);
		return md;
	}

	/** A SHA-1 digest of a document stored (encrypted) in the given file. */
	public MessageDigest calculateSHA1Digest(ZalrotroFile zalrotroFile, String name) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		try (InputStream in = zalrotroFile.readAndDecryptDataSource(name, null, null)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
		}
		return md;
	}

	/** The DER DigestInfo that names SHA-1 and holds the given bytes: what the signatures cover. */
	protected static byte[] sha1DigestInfo(byte[] digestBytes) throws Exception {
		return new DigestInfo(new AlgorithmIdentifier(new DERObjectIdentifier("1.3.14.3.2.26"), null), digestBytes).getEncoded();
	}

	/** Signs the bytes (as a SHA-1 DigestInfo, RSA PKCS#1) with the profile's key; one line of base64. */
	public String createSignatureBase64OneLine(byte[] digestBytes) throws Exception {
		return createSignatureBase64OneLine(getZalrotroKey(), digestBytes);
	}

	protected String createSignatureBase64OneLine(ZalrotroAUSKey gk, byte[] digestBytes) throws Exception {
		if (gk == null || gk.getPrivateKey() == null) {
			throw new Exception("Error, no FAS identity is unlocked to sign with");
		}
		Signature signature = Signature.getInstance("NONEwithRSA");
		signature.initSign(gk.getPrivateKey());
		signature.update(sha1DigestInfo(digestBytes));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/** Whether the signature (base64) over the encoded DigestInfo was made by the key of the certificate (base64 DER). */
	public boolean verifySignature(byte[] encodedDigestInfo, String signatureBase64, String certificateBase64) throws Exception {
		X509Certificate x = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(certificateBase64)));
		Signature signature = Signature.getInstance("NONEwithRSA");
		signature.initVerify(x.getPublicKey());
		signature.update(encodedDigestInfo);
		return signature.verify(Base64.getMimeDecoder().decode(signatureBase64));
	}

	/** The string's SHA-1 digest signed with the profile's key, one line of base64. */
	public String signString(String data) throws Exception {
		return createSignatureBase64OneLine(calculateSHA1DigestBytes(data.getBytes(StandardCharsets.UTF_8)).digest());
	}

	/** Sends a message to the maker's server, signed with the profile's key when one is unlocked. */
	public ZalrotroSBRResponse sendDocumentToFAS(MessageDetails md) throws Exception {
		return sendFASMessage(md, getZalrotroKey(), null, null, null);
	}

	public ZalrotroSBRResponse sendDocumentToFAS(String service, String action, ZalrotroSBRAttachment attachment) throws Exception {
		MessageDetails md = new MessageDetails();
		md.setService(service);
		md.setAction(action);
		if (attachment != null) {
			md.addAttachment(attachment);
		}
		return sendDocumentToFAS(md);
	}

	public ZalrotroResult sendDocumentToFASResult(String service, String action, ZalrotroSBRAttachment attachment) throws Exception {
		ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
		if (attachment != null) {
			attachments.add(attachment);
		}
		return sendDocumentToFASResult(service, action, attachments);
	}

	public ZalrotroResult sendDocumentToFASResult(String service, String action, ArrayList<ZalrotroSBRAttachment> attachments) throws Exception {
		MessageDetails md = new MessageDetails();
		md.setService(service);
		md.setAction(action);
		md.getAttachments().addAll(attachments);
		addOpenFileProperties(md);
		return readResult(sendDocumentToFAS(md));
	}

	/** Registers the profile (its key, name and profile document) with the maker's server. */
	public ZalrotroSBRResponse sendRegisterProfile(ZalrotroAUSKey gk, String commonName, String messageId, ZalrotroSBRAttachment gatt) throws Exception {
		MessageDetails md = new MessageDetails();
		md.setService(Zalrotro.soap_service_register_profile);
		md.setAction("Register");
		md.setPropPublicKeyIdentifier(gk.getPublicKeyIdentifier());
		md.addAttachment(gatt);
		java.util.Map<String, String> extra = new java.util.LinkedHashMap<String, String>();
		extra.put("CommonName", commonName);
		return sendFASMessage(md, gk, messageId, null, extra);
	}

	/** The licence check before a lodgement: the maker's server answers with a result code. */
	public ZalrotroResult doUsageCheck(String tan, String agentABN, String abn, String wpn, String service, String action,
			String usageMessageId, String messageId, String timestamp, int recordCount) throws Exception {
		return lodgeQuery(Zalrotro.soap_service_usage, "Usage", tan, agentABN, abn, wpn, service, action, usageMessageId, messageId, timestamp, recordCount);
	}

	/** The maker's broadcast for a tax office service ("NULL" when there is none). */
	public ZalrotroResult getBroadcastResult(String tan, String agentABN, String abn, String wpn, String service, String action,
			String broadcastMessageId, String messageId, String timestamp, int recordCount) throws Exception {
		return lodgeQuery(Zalrotro.soap_service_version, "Broadcast", tan, agentABN, abn, wpn, service, action, broadcastMessageId, messageId, timestamp, recordCount);
	}

	/** Asks the maker's server whether this version is current. */
	public ZalrotroResult doVersionCheck(String usageMessageId) throws Exception {
		MessageDetails md = new MessageDetails();
		md.setService(Zalrotro.soap_service_version);
		md.setAction("Version");
		return readResult(sendFASMessage(md, null, usageMessageId, null, null));
	}

	protected ZalrotroResult lodgeQuery(String fasService, String fasAction, String tan, String agentABN, String abn, String wpn,
			String service, String action, String queryMessageId, String messageId, String timestamp, int recordCount) throws Exception {
		MessageDetails md = new MessageDetails();
		md.setService(fasService);
		md.setAction(fasAction);
		md.setPropService(service);
		md.setPropAction(action);
		md.setPropTAN(tan);
		md.setPropAgentABN(agentABN);
		md.setPropABN(abn);
		md.setPropWPN(wpn);
		md.setPropRecordCount(recordCount);
		java.util.Map<String, String> extra = new java.util.LinkedHashMap<String, String>();
		extra.put("LodgeMessageId", messageId);
		extra.put("LodgeTimestamp", timestamp);
		return readResult(sendFASMessage(md, getZalrotroKey(), queryMessageId, null, extra));
	}

	/** The res.xml answer of a response, which is closed after; null when nothing or no answer came back. */
	protected ZalrotroResult readResult(ZalrotroSBRResponse response) throws Exception {
		if (response == null) {
			return null;
		}
		try {
			response.parseResponse();
			Document doc = response.getDocumentByHref("res.xml");
			if (doc == null) {
				return null;
			}
			ZalrotroResult zalrotroResult = new ZalrotroResult();
			zalrotroResult.loadDocumentElement(doc, doc.getDocumentElement());
			return zalrotroResult;
		} finally {
			response.close();
		}
	}

	/**
	 * Builds the ebMS message for the maker's server: the details' service and action, its set
	 * properties, the program's name and version and, with a key, the sender's certificate and a
	 * signature over the message id and the attachments' digests.
	 */
	protected ZalrotroSBRResponse sendFASMessage(MessageDetails md, ZalrotroAUSKey gk, String messageId, String logFileName,
			java.util.Map<String, String> extra) throws Exception {
		if (messageId == null) {
			messageId = UUID.randomUUID().toString() + "@" + getMessageDomain();
		}
		java.util.Map<String, String> props = new java.util.LinkedHashMap<String, String>();
		for (Method m : MessageDetails.class.getMethods()) {
			if (m.getName().startsWith("getProp") && m.getParameterCount() == 0) {
				Object v = m.invoke(md);
				if (v != null && !(v instanceof Integer && (Integer) v < 0)) {
					props.put(m.getName().substring(7), v.toString());
				}
			}
		}
		if (extra != null) {
			for (java.util.Map.Entry<String, String> e : extra.entrySet()) {
				if (e.getValue() != null) {
					props.put(e.getKey(), e.getValue());
				}
			}
		}
		props.put("ProductName", getProductName());
		props.put("Version", getVersionNumber());
		List<byte[]> bodies = attachmentBytes(md.getAttachments());
		if (gk != null && gk.getPrivateKey() != null) {
			StringBuilder signed = new StringBuilder(messageId);
			for (byte[] body : bodies) {
				signed.append(digestBase64(body));
			}
			props.put("PublicKeyIdentifier", gk.getPublicKeyIdentifier());
			props.put("Certificate", gk.getBase64PublicKeyOneLine());
			props.put("Signature", createSignatureBase64OneLine(gk, signed.toString().getBytes(StandardCharsets.UTF_8)));
		}
		Document envelope = buildEbMSEnvelope(messageId, Instant.now().toString(), md.getService(), md.getAction(), props, md.getAttachments(), bodies, null);
		return sendSBRMessage(serviceURL(Zalrotro.fasSoapURL), envelope, md.getAttachments(), bodies, logFileName);
	}

	/** Each attachment's content as it is sent (read once: a stream attachment can be read only once). */
	protected static List<byte[]> attachmentBytes(List<ZalrotroSBRAttachment> attachments) throws Exception {
		List<byte[]> bodies = new ArrayList<byte[]>();
		for (ZalrotroSBRAttachment a : attachments) {
			try (InputStream in = a.getInputStream()) {
				bodies.add(in.readAllBytes());
			}
		}
		return bodies;
	}

	/** The SHA-1 digest of the bytes in base64: the Digest part property, which the receiver checks. */
	protected static String digestBase64(byte[] bytes) throws Exception {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
	}

	/** A SOAP 1.2 envelope with an ebMS 3 UserMessage naming the service, action, properties and parts. */
	protected Document buildEbMSEnvelope(String messageId, String timestamp, String service, String action,
			java.util.Map<String, String> props, List<ZalrotroSBRAttachment> attachments, List<byte[]> bodies, org.w3c.dom.Node securityToken) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().newDocument();
		Element envelope = (Element) doc.appendChild(doc.createElementNS(SOAP_NS, "S:Envelope"));
		Element header = (Element) envelope.appendChild(doc.createElementNS(SOAP_NS, "S:Header"));
		if (securityToken != null) {
			Element security = (Element) header.appendChild(doc.createElementNS(WSSE_NS, "wsse:Security"));
			security.appendChild(doc.importNode(securityToken, true));
		}
		Element messaging = (Element) header.appendChild(doc.createElementNS(EBMS_NS, "eb:Messaging"));
		Element userMessage = child(messaging, EBMS_NS, "eb:UserMessage", null);
		Element messageInfo = child(userMessage, EBMS_NS, "eb:MessageInfo", null);
		child(messageInfo, EBMS_NS, "eb:Timestamp", timestamp);
		child(messageInfo, EBMS_NS, "eb:MessageId", messageId);
		Element collaboration = child(userMessage, EBMS_NS, "eb:CollaborationInfo", null);
		child(collaboration, EBMS_NS, "eb:Service", service);
		child(collaboration, EBMS_NS, "eb:Action", action);
		child(collaboration, EBMS_NS, "eb:ConversationId", messageId);
		Element properties = child(userMessage, EBMS_NS, "eb:MessageProperties", null);
		for (java.util.Map.Entry<String, String> e : props.entrySet()) {
			child(properties, EBMS_NS, "eb:Property", e.getValue()).setAttribute("name", e.getKey());
		}
		Element payloadInfo = child(userMessage, EBMS_NS, "eb:PayloadInfo", null);
		for (int i = 0; i < attachments.size(); i++) {
			ZalrotroSBRAttachment a = attachments.get(i);
			Element partInfo = child(payloadInfo, EBMS_NS, "eb:PartInfo", null);
			partInfo.setAttribute("href", "cid:" + a.getAttachmentCID());
			Element partProperties = child(partInfo, EBMS_NS, "eb:PartProperties", null);
			String[][] values = { { "DocumentName", a.getDocumentName() }, { "DocumentType", a.getDocumentType() },
					{ "MimeType", a.getMimeType() }, { "CompressionType", a.getCompressionType() }, { "Schema", a.getSchema() },
					{ "DocumentID", a.getDocumentID() }, { "RelatedDocumentID", a.getRelatedDocumentID() },
					{ "filename", a.getFilename() }, { "Digest", digestBase64(bodies.get(i)) } };
			for (String[] v : values) {
				if (v[1] != null) {
					child(partProperties, EBMS_NS, "eb:Property", v[1]).setAttribute("name", v[0]);
				}
			}
		}
		envelope.appendChild(doc.createElementNS(SOAP_NS, "S:Body"));
		return doc;
	}

	protected static Element child(Element parent, String namespace, String name, String text) {
		Element el = parent.getOwnerDocument().createElementNS(namespace, name);
		if (text != null) {
			el.setTextContent(text);
		}
		parent.appendChild(el);
		return el;
	}

	protected static byte[] toBytes(org.w3c.dom.Node node) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(node), new StreamResult(out));
		return out.toByteArray();
	}

	/**
	 * Posts the envelope and the attachments as one multipart/related message and reads the answer
	 * into a response; the log file (in the install directory's logs) gets the answer as it comes.
	 */
	protected ZalrotroSBRResponse sendSBRMessage(String url, Document envelope, List<ZalrotroSBRAttachment> attachments, List<byte[]> bodies,
			String logFileName) throws Exception {
		String boundary = "MIMEBoundary_" + UUID.randomUUID();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(300000);
		connection.setRequestProperty("Content-Type", "multipart/related; type=\"application/soap+xml\"; boundary=\"" + boundary
				+ "\"; start=\"<soap-envelope>\"; start-info=\"application/soap+xml\"");
		connection.setChunkedStreamingMode(8192);
		try (OutputStream out = connection.getOutputStream()) {
			writePartHeader(out, boundary, "application/soap+xml; charset=UTF-8", "soap-envelope");
			out.write(toBytes(envelope));
			for (int i = 0; i < attachments.size(); i++) {
				ZalrotroSBRAttachment a = attachments.get(i);
				writePartHeader(out, boundary, a.getCompressionType() != null ? a.getCompressionType() : a.getMimeType(), a.getAttachmentCID());
				out.write(bodies.get(i));
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		int code = connection.getResponseCode();
		InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			return null;
		}
		OutputStream log = null;
		if (logFileName != null) {
			File logDir = new File(locateInstallDirectory(), "logs");
			logDir.mkdirs();
			log = new FileOutputStream(new File(logDir, logFileName));
		}
		try {
			return new ZalrotroSBRResponse(code, connection.getHeaderFields(), in, log);
		} finally {
			in.close();
			if (log != null) {
				log.close();
			}
		}
	}

	protected static void writePartHeader(OutputStream out, String boundary, String contentType, String contentId) throws Exception {
		out.write(("\r\n--" + boundary + "\r\nContent-Type: " + contentType + "\r\nContent-Transfer-Encoding: binary\r\nContent-ID: <"
				+ contentId + ">\r\n\r\n").getBytes(StandardCharsets.UTF_8));
	}

	/** The credential store file (keystore.xml) chosen on the settings page; null when none is. */
	public File locateAUSKeyCredentialStore() {
		String path = preferences.get("auskey_file", null);
		return path != null && !path.isEmpty() ? new File(path) : null;
	}

	/** The credentials in the store (read once); an empty list when there is no store. */
	public List<ZalrotroElement> getAUSKeyCredentialList() {
		try {
			if (ausKeyCredentialStore == null) {
				File file = locateAUSKeyCredentialStore();
				if (file != null && file.exists()) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					dbf.setNamespaceAware(true);
					Document doc = dbf.newDocumentBuilder().parse(file);
					AUSKeyCredentialStore store = new AUSKeyCredentialStore();
					store.loadDocumentElement(doc, doc.getDocumentElement());
					ausKeyCredentialStore = store;
				}
			}
			List<ZalrotroElement> list = ausKeyCredentialStore == null ? null : ausKeyCredentialStore.getCredentialList();
			return list == null ? new ArrayList<ZalrotroElement>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<ZalrotroElement>();
		}
	}

	public void loadAUSKeyCredential(String credentialId) throws Exception {
		getAUSKeyCredentialList();
		ausKeyCredential = ausKeyCredentialStore == null ? null : ausKeyCredentialStore.getAUSKeyCredential(credentialId);
		ausKeyPrivateKey = null;
		ausKeyCertificate = null;
		if (ausKeyCredential == null) {
			throw new Exception("Error, no AUSkey credential " + credentialId + " in the AUSkey file chosen on the settings page ("
					+ locateAUSKeyCredentialStore() + ")");
		}
	}

	/** Decrypts the loaded credential's private key (PKCS#8, password based) with the password. */
	public void unprotectAUSKeyCredentialPrivateKey(String password) throws Exception {
		if (ausKeyCredential == null) {
			throw new Exception("Error, no AUSkey credential is loaded");
		}
		try {
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(Base64.getMimeDecoder().decode(ausKeyCredential.getProtectedPrivateKey()));
			SecretKeyFactory factory = SecretKeyFactory.getInstance(epki.getAlgName());
			Cipher cipher = Cipher.getInstance(epki.getAlgName());
			cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new PBEKeySpec(password == null ? new char[0] : password.toCharArray())), epki.getAlgParameters());
			PKCS8EncodedKeySpec spec = epki.getKeySpec(cipher);
			ausKeyPrivateKey = java.security.KeyFactory.getInstance("RSA").generatePrivate(spec);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Error, unable to unlock the AUSkey credential, check the password");
		}
	}

	/** Reads the loaded credential's certificate (the first end-entity one of its chain). */
	public void extractAUSKeyCredentialX509Certificate() throws Exception {
		if (ausKeyCredential == null) {
			throw new Exception("Error, no AUSkey credential is loaded");
		}
		Collection<? extends java.security.cert.Certificate> certs = CertificateFactory.getInstance("X.509")
				.generateCertificates(new ByteArrayInputStream(Base64.getMimeDecoder().decode(ausKeyCredential.getPublicCertificate())));
		ausKeyCertificate = null;
		for (java.security.cert.Certificate c : certs) {
			X509Certificate x = (X509Certificate) c;
			if (ausKeyCertificate == null || x.getBasicConstraints() < 0) {
				ausKeyCertificate = x;
				if (x.getBasicConstraints() < 0) {
					break;
				}
			}
		}
		if (ausKeyCertificate == null) {
			throw new Exception("Error, the AUSkey credential has no certificate");
		}
	}

	/** Forgets the unlocked private key. */
	public void reprotectAUSKeyCredentialPrivateKey() {
		ausKeyPrivateKey = null;
	}

	/**
	 * Asks the tax office's token service for a token, signed with the unlocked AUSkey credential,
	 * and returns the issued token (the RequestedSecurityToken's content).
	 */
	public org.w3c.dom.Node buildAndSendSTSDocument() throws Exception {
		if (ausKeyPrivateKey == null || ausKeyCertificate == null) {
			throw new Exception("Error, the AUSkey credential is not unlocked");
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().newDocument();
		Element envelope = (Element) doc.appendChild(doc.createElementNS(SOAP_NS, "S:Envelope"));
		Element header = child(envelope, SOAP_NS, "S:Header", null);
		child(header, WSA_NS, "wsa:Action", WST_NS + "/RST/Issue");
		child(header, WSA_NS, "wsa:MessageID", "urn:uuid:" + UUID.randomUUID());
		child(header, WSA_NS, "wsa:To", Zalrotro.STSURL);
		Element security = child(header, WSSE_NS, "wsse:Security", null);
		Element timestamp = child(security, WSU_NS, "wsu:Timestamp", null);
		Instant now = Instant.now();
		child(timestamp, WSU_NS, "wsu:Created", now.toString());
		child(timestamp, WSU_NS, "wsu:Expires", now.plusSeconds(300).toString());
		child(security, WSSE_NS, "wsse:BinarySecurityToken", Base64.getEncoder().encodeToString(ausKeyCertificate.getEncoded()))
				.setAttribute("ValueType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3");
		Element body = child(envelope, SOAP_NS, "S:Body", null);
		Element rst = child(body, WST_NS, "wst:RequestSecurityToken", null);
		child(rst, WST_NS, "wst:RequestType", WST_NS + "/Issue");
		Element appliesTo = child(rst, "http://schemas.xmlsoap.org/ws/2004/09/policy", "wsp:AppliesTo", null);
		Element endpointReference = child(appliesTo, WSA_NS, "wsa:EndpointReference", null);
		child(endpointReference, WSA_NS, "wsa:Address", Zalrotro.STSEndpointRef);
		child(rst, WST_NS, "wst:TokenType", "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV2.0");
		child(rst, WST_NS, "wst:KeyType", WST_NS + "/PublicKey");
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(ausKeyPrivateKey);
		ByteArrayOutputStream c14n = new ByteArrayOutputStream();
		Init.init();
		Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS).canonicalizeSubtree(rst, c14n);
		signature.update(c14n.toByteArray());
		child(security, "http://www.w3.org/2000/09/xmldsig#", "ds:SignatureValue", Base64.getEncoder().encodeToString(signature.sign()));

		HttpURLConnection connection = (HttpURLConnection) new URL(serviceURL(Zalrotro.STSURL)).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(120000);
		connection.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(toBytes(doc));
		}
		int code = connection.getResponseCode();
		Document answer;
		try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
			if (in == null) {
				throw new Exception("Error, no answer from the token service (HTTP " + code + ")");
			}
			answer = dbf.newDocumentBuilder().parse(in);
		}
		NodeList tokens = answer.getElementsByTagNameNS(WST_NS, "RequestedSecurityToken");
		if (tokens.getLength() > 0) {
			for (org.w3c.dom.Node n = tokens.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					return n;
				}
			}
		}
		NodeList reasons = answer.getElementsByTagNameNS(SOAP_NS, "Text");
		throw new Exception("Error, the token service issued no token" + (reasons.getLength() > 0 ? ": " + reasons.item(0).getTextContent() : ""));
	}

	/** Lodges the attachments with the tax office under the issued token and returns its answer. */
	public ZalrotroSBRResponse buildAndSendLodgeDocument(org.w3c.dom.Node token, String tan, String agentABN, String abn, String wpn, String tfn,
			String service, String action, String messageId, String timestamp, ArrayList<ZalrotroSBRAttachment> attachments,
			String logFileName) throws Exception {
		java.util.Map<String, String> props = new java.util.LinkedHashMap<String, String>();
		String[][] values = { { "TAN", tan }, { "AgentABN", agentABN }, { "ABN", abn }, { "WPN", wpn }, { "TFN", tfn },
				{ "ProductID", Zalrotro.productIDSBR }, { "SoftwareName", Zalrotro.softwareNameSBR }, { "SoftwareVersion", Zalrotro.versionNumberSBR } };
		for (String[] v : values) {
			if (v[1] != null && !v[1].isEmpty()) {
				props.put(v[0], v[1]);
			}
		}
		List<byte[]> bodies = attachmentBytes(attachments);
		Document envelope = buildEbMSEnvelope(messageId, timestamp, service, action, props, attachments, bodies, token);
		return sendSBRMessage(serviceURL(Zalrotro.SingleSyncURL), envelope, attachments, bodies, logFileName);
	}

	/**
	 * Accounts, provisions and counterparties are kept in the open business file as transactions
	 * of their own kind: a record has no transaction number or date, and carries the account,
	 * provision or counterparty (the templates start a new file's accounts and provisions so).
	 * Each list the pages show is a model of its own over those same transactions.
	 */
	protected static boolean isRecord(Transaction t) {
		return t.getTransactionNumber() == null && t.getTransactionDate() == null;
	}

	/**
	 * The open business file's records that pass the test, as a model of their own; empty when no
	 * business file is open.
	 */
	protected ZalrotroTrnXBRL getRecordList(Predicate<Transaction> kind) {
		try {
			ZalrotroTrnXBRL view = new ZalrotroTrnXBRL();
			view.initBusiness();
			Business b = getBusiness();
			if (b != null) {
				for (Transaction t : b.getTransactionArrayList()) {
					if (isRecord(t) && kind.test(t)) {
						view.getBusiness().addTransaction(t);
					}
				}
			}
			return view;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A new record transaction in the open business file.
	 */
	protected Transaction addRecord() throws Exception {
		getOpenZalrotroFile();
		return getBusiness().addBlankTransaction();
	}

	protected void removeRecords(Collection<Transaction> records) throws Exception {
		getOpenZalrotroFile();
		getBusiness().removeTransactionCollection(new ArrayList<Transaction>(records));
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLAccount() {
		return getRecordList(t -> t.getAccount() != null);
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLProvision() {
		return getRecordList(t -> t.getProvision() != null);
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLCounterparty() {
		return getRecordList(t -> t.getCounterparty() != null);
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
		Counterparty c = addRecord().getOrAddCounterparty();
		c.assignUUIDToCounterpartyIdentifier();
		return c;
	}

	public void saveCounterparty(Counterparty counterparty) throws Exception {
		saveCounterpartyList();
	}

	public void saveCounterpartyList() throws Exception {
		saveZalrotroFile();
	}

	/**
	 * Removes the counterparties selected; one that a transaction of the business still names
	 * stays, and the first such is reported.
	 */
	public void deleteSelectedCounterparties(ObservableList<Transaction> selected) throws Exception {
		ArrayList<Transaction> remove = new ArrayList<Transaction>();
		String inUse = null;
		for (Transaction t : selected) {
			if (isCounterpartyUsed(t.getCounterpartyIdentifier())) {
				inUse = inUse == null ? t.getAnyCounterpartyName() : inUse;
			} else {
				remove.add(t);
			}
		}
		removeRecords(remove);
		if (inUse != null) {
			saveCounterpartyList();
			throw new Exception("Error, " + inUse + " is used by transactions and was not deleted.");
		}
	}

	/**
	 * Whether a transaction of the business, not a record, names the counterparty.
	 */
	protected boolean isCounterpartyUsed(String counterpartyIdentifier) {
		Business b = getBusiness();
		if (b != null && counterpartyIdentifier != null) {
			for (Transaction t : b.getTransactionArrayList()) {
				if (!isRecord(t) && counterpartyIdentifier.equals(t.getCounterpartyIdentifier())) {
					return true;
				}
			}
		}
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
	 * The TFN declarations of an employee (the payroll part's pages), from the payroll details page.
	 */
	public void gotoCounterpartyTFNDList(Counterparty counterparty) throws Exception {
		CounterpartyTFNDListVBox page = new CounterpartyTFNDListVBox(this);
		page.setCounterpartyElement(counterparty);
		showPage(page);
	}

	public void gotoCounterpartyTFND(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		CounterpartyTFNDVBox page = new CounterpartyTFNDVBox(this);
		page.setCounterpartyElement(counterparty, sbrDocumentTFND0004);
		page.setModel(counterparty, sbrDocumentTFND0004);
		showPage(page);
	}

	// Provisions and accounts

	/**
	 * A new provision, with its own identifier, on the first line of a transaction of its own.
	 */
	public Provision addProvision() throws Exception {
		Provision p = addRecord().addBlankTransactionLine().getOrAddProvision();
		p.assignUUIDToProvisionIdentifier();
		return p;
	}

	public void saveProvision(Provision provision) throws Exception {
		saveZalrotroFile();
	}

	public Account addAccount() throws Exception {
		Account a = addRecord().addBlankTransactionLine().getOrAddAccount();
		a.assignUUIDToAccountIdentifier();
		return a;
	}

	public void saveAccount(Account account) throws Exception {
		saveZalrotroFile();
	}

	public void gotoProvisionList() {
		try {
			showPage(buildSetupListPage("Provisions", getProvisionTransactionObservableList(), Transaction::getProvisionName,
					t -> gotoProvisionEdit(t == null ? null : t.getProvision())));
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
			showPage(buildSetupListPage("Accounts", getAccountTransactionObservableList(), Transaction::getAccountName,
					t -> gotoAccountEdit(t == null ? null : t.getAccount())));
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
	 * What a list page's "Open" (a saved record) and "New" (null) go to.
	 */
	protected interface RecordOpener {
		void open(Transaction record) throws Exception;
	}

	/**
	 * A list of records (accounts, provisions, home offices, fuel tax credits), by name: a double
	 * click or "Open" edits the one selected, "New" a new one.
	 */
	protected VBox buildSetupListPage(String heading, ObservableList<Transaction> items, Function<Transaction, String> name, RecordOpener opener) {
		ListView<Transaction> list = new ListView<Transaction>(items.sorted((a, b) -> String.valueOf(name.apply(a)).compareToIgnoreCase(String.valueOf(name.apply(b)))));
		list.setCellFactory(lv -> new ListCell<Transaction>() {
			@Override
			protected void updateItem(Transaction item, boolean empty) {
				super.updateItem(item, empty);
				setText(item == null || empty ? null : name.apply(item));
			}
		});
		Runnable open = () -> openSetupItem(list.getSelectionModel().getSelectedItem(), opener, false);
		list.setOnMouseClicked(e -> { if (e.getClickCount() == 2) open.run(); });
		Button openButton = new Button("Open");
		openButton.setOnAction(e -> open.run());
		Button newButton = new Button("New");
		newButton.setOnAction(e -> openSetupItem(null, opener, true));
		Label title = new Label(heading);
		title.getStyleClass().add("page_heading");
		VBox page = new VBox(10, title, list, new HBox(10, openButton, newButton));
		page.getStyleClass().add("page");
		return page;
	}

	/**
	 * A record's name on a list page: its parts that are set, separated by spaces.
	 */
	protected static String recordName(String... parts) {
		return Arrays.stream(parts).filter(p -> p != null && !p.isEmpty()).collect(Collectors.joining(" "));
	}

	protected void openSetupItem(Transaction t, RecordOpener opener, boolean isNew) {
		try {
			if (t == null && !isNew) {
				throw new Exception("Error, nothing is selected.");
			}
			opener.open(t);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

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
	 * A statement's own file is kept by bas.
	 */
	public ZalrotroTrnXBRL loadActivityStatement(String asNumber) throws Exception {
		return loadActivityStatementOrNew(asNumber);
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
			for (int i = 0; i < t.getTransactionLineCount(); i++) {
				Transaction.TransactionTransactionLine ttl = t.buildTransactionTranscationLine(i);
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
	 * A new fuel tax credit, with its own identifier, on the first line of a transaction of its own.
	 */
	public FuelTaxCredit addFuelTaxCredit() throws Exception {
		FuelTaxCredit f = addRecord().addBlankTransactionLine().getOrAddFuelTaxCredit();
		f.assignUUIDToFuelTaxCreditIdentifier();
		return f;
	}

	/**
	 * The fuel tax credit's page, showing the saved record of the one given; with none given, a new
	 * fuel tax credit.
	 */
	public void gotoFuelTaxCreditEdit(FuelTaxCredit fuelTaxCredit) throws Exception {
		FuelTaxCreditEditVBox page = new FuelTaxCreditEditVBox(this);
		Transaction ftct = fuelTaxCredit == null ? null : getOrInitTrnXBRL().getFuelTaxCreditTransaction(fuelTaxCredit);
		page.setFuelTaxCreditElement(ftct == null ? null : ftct.getFuelTaxCredit());
		showPage(page);
	}

	/**
	 * The saved fuel tax credit records, each by its usage type, fuel type and comment.
	 */
	public void gotoFuelTaxCreditList() throws Exception {
		ZalrotroLabelFuelTaxCreditUsageTypeCombo usageTypes = new ZalrotroLabelFuelTaxCreditUsageTypeCombo();
		ZalrotroLabelFuelTaxCreditFuelTypeCombo fuelTypes = new ZalrotroLabelFuelTaxCreditFuelTypeCombo();
		showPage(buildSetupListPage("Fuel tax credits", FXCollections.observableArrayList(getRecordList(t -> t.getFuelTaxCredit() != null).getTransactionArrayList()),
				t -> recordName(usageTypes.getDisplayValue(t.getFuelTaxCredit().getFuelTaxCreditUsageType()),
						fuelTypes.getDisplayValue(t.getFuelTaxCredit().getFuelTaxCreditFuelType()), t.getFuelTaxCredit().getFuelTaxCreditComment()),
				t -> gotoFuelTaxCreditEdit(t == null ? null : t.getFuelTaxCredit())));
	}

	@FXML public void gotoFuelTaxCreditListE() throws Exception {
		gotoFuelTaxCreditList();
	}

	public void gotoFuelTaxCreditTransactionsE(Transaction transaction, FuelTaxCredit fuelTaxCredit) throws Exception {
		if (fuelTaxCredit == null) {
			throw new Exception("Error, the fuel tax credit is not yet saved");
		}
		gotoFuelTaxCreditTransactionsE(transaction, fuelTaxCredit.getFuelTaxCreditIdentifier());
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

	/**
	 * The saved home offices, each by its start and end dates and address line.
	 */
	public void gotoHomeOfficeList() {
		try {
			showPage(buildSetupListPage("Home offices", FXCollections.observableArrayList(getRecordList(t -> t.getHomeOffice() != null).getTransactionArrayList()),
					t -> recordName(t.getHomeOffice().getHomeOfficeStartDate(), t.getHomeOffice().getHomeOfficeEndDate(),
							t.getHomeOffice().getAddressDetails() == null ? null : t.getHomeOffice().getAddressDetails().getLine1T()),
					t -> gotoHomeOfficeEdit(t == null ? null : t.getHomeOffice())));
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
		gotoBatchTransactionEdit(transaction, getBatchTransaction(batchIdentifier));
	}

	public void gotoBatchPaySlipEdit(Transaction transaction, String batchIdentifier, boolean readOnly) throws Exception {
		gotoBatchPaySlipEdit(transaction, getBatchTransaction(batchIdentifier), readOnly);
	}

	public void gotoBatchTransactions(Transaction batchTransaction) {
		try {
			showBatchTransactions(batchTransaction);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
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

	/**
	 * Whether a transaction of the business is a batch itself: it holds a batch and has no
	 * transaction type, where its pay slips ("pay_slip") only name the batch.
	 */
	protected static boolean isBatchRecord(Transaction t) {
		return t.getBatch() != null && t.getTransactionType() == null;
	}

	/**
	 * The batches of the open business, in a model of their own for the batch list; the
	 * transactions are the business's own, so a change to one is a change to the business.
	 */
	public ZalrotroTrnXBRL getBatchesTrnXBRL() throws Exception {
		ZalrotroTrnXBRL batches = new ZalrotroTrnXBRL();
		batches.initBusiness();
		for (Transaction t : getOrInitTrnXBRL().getBusiness().getTransactionArrayList()) {
			if (isBatchRecord(t)) {
				batches.getBusiness().addTransaction(t);
			}
		}
		return batches;
	}

	/**
	 * A new transaction in the open business for a batch; the caller gives it its batch.
	 */
	public Transaction addBatchTransaction() throws Exception {
		return getOrInitTrnXBRL().addBlankTransaction();
	}

	public void saveBatch(Transaction batchTransaction) throws Exception {
		if (!getOrInitTrnXBRL().getBusiness().getTransactionArrayList().contains(batchTransaction)) {
			getOrInitTrnXBRL().getBusiness().addTransaction(batchTransaction);
		}
		saveBatches();
	}

	public void saveBatches() throws Exception {
		saveTransactionList();
	}

	/**
	 * Removes the batches selected; one that still has pay slips or other transactions stays,
	 * and the first such is reported.
	 */
	public void deleteSelectedBatches(ObservableList<Transaction> selected) throws Exception {
		Business business = getOrInitTrnXBRL().getBusiness();
		String inUse = null;
		ArrayList<Transaction> remove = new ArrayList<Transaction>();
		for (Transaction t : selected) {
			if (getBatchTransactions(t.getBatchIdentifier()).isEmpty()) {
				remove.add(t);
			} else if (inUse == null) {
				inUse = t.getBatchComment() == null ? t.getBatchIdentifier() : t.getBatchComment();
			}
		}
		business.removeTransactionCollection(remove);
		if (inUse != null) {
			throw new Exception("Error, batch " + inUse + " has transactions and was not deleted.");
		}
	}

	/**
	 * The pay slips and other transactions of a batch, without the batch itself.
	 */
	public ArrayList<Transaction> getBatchTransactions(String batchIdentifier) throws Exception {
		ArrayList<Transaction> list = new ArrayList<Transaction>();
		for (Transaction t : getOrInitTrnXBRL().getBusiness().getTransactionArrayListByBatch(batchIdentifier)) {
			if (!isBatchRecord(t)) {
				list.add(t);
			}
		}
		return list;
	}

	public Transaction getBatchTransactionWithCreatedStatus(String paymentDate, String endDate) throws Exception {
		return getOrInitTrnXBRL().getBusiness().getBatchTransactionWithCreatedStatus(paymentDate, endDate);
	}

	protected BatchTableVBox showBatches(boolean stpEntryPoint) throws Exception {
		BatchTableVBox page = new BatchTableVBox(this);
		page.setSTPEntryPoint(stpEntryPoint);
		page.setModel(getBatchesTrnXBRL());
		showPage(page);
		return page;
	}

	public void gotoBatches() throws Exception {
		showBatches(false);
	}

	@FXML public void gotoBatchesE() {
		try {
			gotoBatches();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The batch list whose rows open the STP lodge page.
	 */
	@FXML public void gotoBatchSTPLodgeListE() {
		try {
			showBatches(true);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * A null batch transaction opens a new batch.
	 */
	public void gotoBatchEdit(Transaction batchTransaction) throws Exception {
		BatchEditVBox page = new BatchEditVBox(this);
		if (batchTransaction != null) {
			Document doc = batchTransaction.buildDocument();
			page.loadZalrotroXBRL(doc, doc.getDocumentElement());
		}
		page.setBatchTransactionElement(batchTransaction);
		showPage(page);
	}

	public void gotoBatchSTPLodge(Transaction batchTransaction) throws Exception {
		if (batchTransaction == null) {
			throw new Exception("Error, batch not yet saved. Must save before lodge.");
		}
		BatchSTPLodgeVBox page = newBatchSTPLodgeVBox();
		page.setBatchTransactionElement(batchTransaction);
		if (!"lodge_complete".equals(batchTransaction.getBatchStatus())) {
			page.setBusinessDetails(getBusinessMasterFile());
			page.setProfileDetails(getProfileXBRL());
		}
		showPage(page);
	}

	/**
	 * The lodge page this program shows; the cloud program shows its own.
	 */
	protected BatchSTPLodgeVBox newBatchSTPLodgeVBox() throws Exception {
		return new BatchSTPLodgeVBox(this);
	}

	/**
	 * The pay slips and other transactions of a batch.
	 */
	public void showBatchTransactions(Transaction batchTransaction) throws Exception {
		BatchTransactionsTableVBox page = newBatchTransactionsTableVBox();
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setTransactionList(FXCollections.observableArrayList(getBatchTransactions(batchTransaction.getBatchIdentifier())), batchTransaction);
		showPage(page);
	}

	public void gotoPaySlipsTransactions() {
		try {
			TransactionsTablePaySlipsVBox page = new TransactionsTablePaySlipsVBox(this);
			page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
			page.setProvisionList(getProvisionTransactionObservableList());
			page.setAccountList(getAccountTransactionObservableList());
			page.setBusinessTransactions(getOrInitTrnXBRL().getBusiness());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoPaySlipsTransactionsE() {
		gotoPaySlipsTransactions();
	}

	/**
	 * A pay slip, new when transaction is null, in the batch given (or, with none, in the batch
	 * with created status its dates find when it is saved).
	 */
	public void gotoBatchPaySlipEdit(Transaction transaction, Transaction batchTransaction, boolean inFromBatch) throws Exception {
		PaySlipEditVBox page = newPaySlipEditVBox();
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setBatchTransactionElement(batchTransaction);
		page.setInFromBatch(inFromBatch || batchTransaction != null);
		if (transaction == null) {
			page.clearTransaction();
		} else {
			page.setTransactionElement(transaction);
		}
		page.setTransactionElementPostBatch(transaction);
		showPage(page);
	}

	/**
	 * The pay slip page this program shows; the cloud program shows its own.
	 */
	protected PaySlipEditVBox newPaySlipEditVBox() throws Exception {
		return new PaySlipEditVBox(this);
	}

	@FXML public void gotoNewPaySlipE() {
		try {
			gotoBatchPaySlipEdit((Transaction) null, (Transaction) null, false);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Another transaction of a batch, new when transaction is null.
	 */
	public void gotoBatchTransactionEdit(Transaction transaction, Transaction batchTransaction) throws Exception {
		TransactionEditVBox page = new TransactionEditVBox(this);
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setBatchTransactionElement(batchTransaction);
		if (transaction == null) {
			page.clearTransaction();
		} else {
			page.setTransactionElement(transaction);
		}
		showPage(page);
	}

	/**
	 * The counterparty's transactions dated in the financial year (1 July to 30 June) of the date,
	 * in a model of their own: a pay slip's year-to-date figures come from them.
	 */
	public ZalrotroTrnXBRL getTransactions(String counterpartyIdentifier, LocalDate date) throws Exception {
		LocalDate start = LocalDate.of(date.getMonthValue() >= 7 ? date.getYear() : date.getYear() - 1, 7, 1);
		ZalrotroTrnXBRL model = new ZalrotroTrnXBRL();
		model.initBusiness();
		for (Transaction t : getOrInitTrnXBRL().getBusiness().getTransactionArrayListByCounterparty(counterpartyIdentifier)) {
			LocalDate d = t.getTransactionDateAsDate();
			if (d != null && !d.isBefore(start) && d.isBefore(start.plusYears(1))) {
				model.getBusiness().addTransaction(t);
			}
		}
		return model;
	}

	public void buildPDFPaySlip(File file, Transaction transaction) throws Exception {
		buildPDFTransaction(file, transaction, "Pay Slip", "Employee");
	}

	public void pdfPaySlip(Transaction transaction) {
		try {
			FileChooser fileChooser = new FileChooser();
			fileChooser.setInitialFileName("Pay_slip.pdf");
			fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("PDF files (*.pdf)", "*.pdf"));
			File file = fileChooser.showSaveDialog(primaryStage);
			if (file != null) {
				buildPDFPaySlip(file, transaction);
				setStatusBarMessage("Saved " + file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void saveCounterpartyTFND(Counterparty counterparty, SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		saveCounterparty(counterparty);
	}

	public void scrollToTop() {
		pageArea.setVvalue(0);
	}

	/**
	 * The batch transactions page this program shows; the cloud program shows its own.
	 */
	protected BatchTransactionsTableVBox newBatchTransactionsTableVBox() throws Exception {
		return new BatchTransactionsTableVBox(this);
	}

	/**
	 * The version and licence check for a payroll service (the tax office's payroll event or TFN
	 * declaration): throws its refusal.
	 */
	protected void checkPayrollUsage(String service, String action, String abn) throws Exception {
		Profile profile = getProfileXBRL();
		String warning = ActivityStatementController.checkUsage(doUsageCheck(profile == null ? null : profile.getAgentNumber(),
				profile == null ? null : profile.getAgentABN(), abn, null, service, action,
				java.util.UUID.randomUUID() + "@" + getMessageDomain(), null, null, -1));
		if (warning != null) {
			setStatusBarMessage(warning);
		}
	}

	protected String getBatchABN(Transaction batchTransaction) {
		Batch batch = batchTransaction.getBatch();
		return batch == null || batch.getPEE0003Rp() == null ? null : batch.getPEE0003Rp().getAustralianBusinessNumberId();
	}

	/**
	 * The cloud program saves the batch, then asks its service to lodge it, after the licence
	 * check.
	 */
	public ZalrotroSBRResponse saveAndLodgeSTPBatch(Transaction batchTransaction) throws Exception {
		saveBatch(batchTransaction);
		checkPayrollUsage("http://sbr.gov.au/ato/payevnt/2018", "Submit.2018", getBatchABN(batchTransaction));
		throw new Exception("Error, lodging STP batches from the cloud program needs the cloud service");
	}

	public ZalrotroSBRResponse saveAndUpdateSTPBatch(Transaction batchTransaction) throws Exception {
		saveBatch(batchTransaction);
		checkPayrollUsage("http://sbr.gov.au/ato/payevnt/2018", "Update.2018", getBatchABN(batchTransaction));
		throw new Exception("Error, updating STP batches from the cloud program needs the cloud service");
	}

	public ZalrotroSBRResponse pullMessagesSTPBatch(Transaction batchTransaction) throws Exception {
		checkPayrollUsage("http://sbr.gov.au/ato/payevnt/2018", "List.2018", getBatchABN(batchTransaction));
		throw new Exception("Error, pulling STP messages from the cloud program needs the cloud service");
	}

	/**
	 * The batch as the business holds it now.
	 */
	public Transaction getBatchTransactionReload(String batchIdentifier) {
		return getBatchTransaction(batchIdentifier);
	}

	/**
	 * The cloud program saves the employee's declaration, then asks its service to lodge it,
	 * after the licence check.
	 */
	public ZalrotroSBRResponse saveAndLodgeCounterpartyTFND(String counterpartyIdentifier, SBRDocumentTFND0004 sbrDocumentTFND0004) throws Exception {
		saveCounterparty(getCounterpartyTransaction(counterpartyIdentifier).getCounterparty());
		checkPayrollUsage("http://sbr.gov.au/ato/tfnd/2017", "Submit.004.00", sbrDocumentTFND0004.getAustralianBusinessNumberId());
		throw new Exception("Error, lodging TFN declarations from the cloud program needs the cloud service");
	}

	/**
	 * Applies the calculation rules of the business's accounts to a pay slip, changing its lines in
	 * place (the pay slip page reloads its form from them). A rule belongs to the account whose
	 * earnings it makes; it reads the pay slip lines of its "apply to" accounts (none named: the
	 * time sheet lines, those of accounts of payment type "time"), keeps the hours that fall on its
	 * roster day and between its open and close times, counts them (per day when "apply by day"
	 * says true or yes, else over the pay slip) through its from/to hours band, and, when the count
	 * reaches its qualify hours and stays under its disqualify hours, puts one line on its account:
	 * the banded hours, or 1 unit a day or pay slip that triggered it, times its hours multiplier,
	 * at the account's rate (or the pay slip's normal rate times the account's normal rate
	 * multiplier, as the earnings lines take it), under the account's calculation tax code or else
	 * its default one. Accounts go in calculation stage order, so a later stage's rules can read
	 * the lines an earlier stage made; the lines on accounts with rules are made again each time.
	 * The account's method "fifo" counts the hours in the order they were worked (by start time),
	 * the others in the pay slip's order. A rule naming a transaction type (the general journals
	 * its combo offers, with "balance the calculated journal to zero" among the methods) is for
	 * that journal, not a pay slip, and is left out here; so is its transaction type reference.
	 */
	public void applyCalculationRule(Transaction transaction) throws Exception {
		if (transaction == null) {
			throw new Exception("Error, there is no pay slip to apply the calculation rules to");
		}
		TransactionPaySlipDetail psd = transaction.getTransactionPaySlipDetail();
		Double normalRate = psd == null ? null : ruleNumber(psd.getTransactionPaySlipNormalRate());
		String rosterStartString = psd == null ? null : psd.getTransactionPaySlipRosterStartDate();
		LocalDate rosterStart = rosterStartString == null || rosterStartString.isEmpty() ? null : LocalDate.parse(rosterStartString);
		Double daysInRoster = psd == null ? null : ruleNumber(psd.getTransactionPaySlipDaysInRoster());

		// The accounts with rules for this pay slip, by calculation stage (blank is stage 0).
		List<Account> ruleAccounts = new ArrayList<Account>();
		Map<Account, List<Map<String, String>>> accountRules = new HashMap<Account, List<Map<String, String>>>();
		for (Transaction accountTransaction : getAccountTransactionObservableList()) {
			Account account = accountTransaction.getAccount();
			List<Map<String, String>> rules = new ArrayList<Map<String, String>>();
			for (int i = 0; account != null && i < account.getCalculationRuleCount(); i++) {
				Map<String, String> rule = ruleFields(account.getCalculationRule(i));
				String type = rule.get("calculationRuleTransactionType");
				// A rule with no values set gives nothing to apply.
				if (rule.values().stream().anyMatch(v -> !v.isEmpty()) && (type == null || type.isEmpty() || type.equals(transaction.getTransactionType()))) {
					rules.add(rule);
				}
			}
			if (!rules.isEmpty()) {
				ruleAccounts.add(account);
				accountRules.put(account, rules);
			}
		}
		ruleAccounts.sort(Comparator.comparingDouble(a -> ruleNumber(a.getCalculationStage()) == null ? 0 : ruleNumber(a.getCalculationStage())));

		// The lines the rules made before go, so applying again does not add them twice; time sheet
		// lines are what the user worked and stay. Lines with no account go too: they are the blank
		// rows the page adds each time it loads the pay slip.
		List<TransactionLine> kept = new ArrayList<TransactionLine>();
		for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
			TransactionLine line = transaction.getTransactionLine(i);
			String id = line.getAccountIdentifier();
			Transaction accountTransaction = id == null || id.isEmpty() ? null : getAccountTransaction(id);
			if (id == null || id.isEmpty()) {
				continue;
			}
			if ((accountTransaction != null && "time".equals(accountTransaction.getAccountPaymentDeductionType()))
					|| ruleAccounts.stream().noneMatch(a -> id.equals(a.getAccountIdentifier()))) {
				kept.add(line);
			}
		}
		transaction.removeTransactionLines();
		for (TransactionLine line : kept) {
			transaction.addTransactionLine(line);
		}

		for (Account account : ruleAccounts) {
			for (Map<String, String> rule : accountRules.get(account)) {
				double quantity = ruleQuantity(rule, transaction, "fifo".equals(account.getCalculationRuleMethod()), rosterStart, daysInRoster);
				if (quantity <= 0) {
					continue;
				}
				TransactionLine line = transaction.addBlankTransactionLine();
				line.setAccountIdentifier(account.getAccountIdentifier());
				String provision = account.getCalculationProvisionIdentifier();
				if (provision == null || provision.isEmpty()) {
					provision = account.getDefaultProvisionIdentifier();
				}
				if (provision != null && !provision.isEmpty()) {
					line.setProvisionIdentifier(provision);
				}
				line.setQuantity(Math.round(quantity * 1e8) / 1e8);
				Double rate = ruleNumber(account.getRate());
				if (rate == null && normalRate != null) {
					Double multiplier = ruleNumber(account.getNormalRateMultiplier());
					rate = normalRate * (multiplier == null ? 1 : multiplier);
				}
				if (rate != null) {
					line.setAmount(Math.round(quantity * rate * 100) / 100.0);
				}
				line.setLineComment(rule.get("calculationRuleName"));
			}
		}
	}

	/** The rule's fields by name; the rule has accessors for only a few of them. */
	private Map<String, String> ruleFields(CalculationRule rule) throws Exception {
		Document doc = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
		rule.appendToElement(doc);
		Map<String, String> fields = new HashMap<String, String>();
		for (org.w3c.dom.Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				fields.put(n.getLocalName(), n.getTextContent().trim());
			}
		}
		return fields;
	}

	/** A number the user typed, or null when blank or not a number. */
	private static Double ruleNumber(String value) {
		try {
			return value == null || value.trim().isEmpty() ? null : Double.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The quantity one rule gives on the pay slip: its hours (or units) summed over its groups,
	 * times its hours multiplier.
	 */
	private double ruleQuantity(Map<String, String> rule, Transaction transaction, boolean fifo, LocalDate rosterStart, Double daysInRoster) {
		String applyTo = rule.get("calculationRuleApplyToIdentifiers");
		List<String> applyToIds = applyTo == null || applyTo.isEmpty() ? null : Arrays.asList(applyTo.split(","));
		List<TransactionLine> lines = new ArrayList<TransactionLine>();
		for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
			TransactionLine line = transaction.getTransactionLine(i);
			String id = line.getAccountIdentifier();
			if (id == null || id.isEmpty()) {
				continue;
			}
			Transaction accountTransaction = getAccountTransaction(id);
			if (applyToIds == null ? accountTransaction != null && "time".equals(accountTransaction.getAccountPaymentDeductionType()) : applyToIds.contains(id)) {
				lines.add(line);
			}
		}
		if (fifo) {
			lines.sort(Comparator.comparing(TransactionLine::getStartDateTimeAsDateTime, Comparator.nullsLast(Comparator.naturalOrder())));
		}
		String byDay = rule.get("calculationRuleApplyByDay");
		boolean applyByDay = byDay != null && (byDay.equalsIgnoreCase("true") || byDay.equalsIgnoreCase("yes"));
		// The hours of each group (the pay slip, or each day), in the order they are counted.
		Map<LocalDate, List<Double>> groups = new LinkedHashMap<LocalDate, List<Double>>();
		for (TransactionLine line : lines) {
			LocalDate day = line.getStartDateTimeAsDate();
			groups.computeIfAbsent(applyByDay ? day : null, d -> new ArrayList<Double>()).add(ruleLineHours(rule, line, rosterStart, daysInRoster));
		}
		Double from = ruleNumber(rule.get("calculationRuleFromHours"));
		Double to = ruleNumber(rule.get("calculationRuleToHours"));
		Double qualify = ruleNumber(rule.get("calculationRuleQualifyHours"));
		Double disqualify = ruleNumber(rule.get("calculationRuleDisqualifyHours"));
		boolean units = "units".equals(rule.get("calculationRuleHoursOrUnits"));
		double quantity = 0;
		for (List<Double> hours : groups.values()) {
			double counted = 0;
			double banded = 0;
			for (double h : hours) {
				banded += Math.max(0, Math.min(counted + h, to == null ? Double.MAX_VALUE : to) - Math.max(counted, from == null ? 0 : from));
				counted += h;
			}
			// Reaching the qualify hours qualifies a group; reaching the disqualify hours rules it out.
			if ((qualify != null && counted < qualify) || (disqualify != null && counted >= disqualify) || banded <= 0) {
				continue;
			}
			quantity += units ? 1 : banded;
		}
		Double multiplier = ruleNumber(rule.get("calculationRuleHoursMultiplier"));
		return quantity * (multiplier == null ? 1 : multiplier);
	}

	/**
	 * The hours of a line the rule's roster day and open/close times let through. Day 1 of the
	 * roster is the pay slip's roster start date, the days repeating after its days in roster. A
	 * blank open time is midnight, a blank close time the day's end, and a close time not after the
	 * open time closes the next day. Where the break falls is not kept, so the hours in the window
	 * are at most the hours worked.
	 */
	private double ruleLineHours(Map<String, String> rule, TransactionLine line, LocalDate rosterStart, Double daysInRoster) {
		LocalDateTime start = line.getStartDateTimeAsDateTime();
		LocalDateTime end = line.getEndDateTimeAsDateTime();
		// The hours worked: the line's quantity, or else its span less its break.
		Double quantity = ruleNumber(line.getQuantityString());
		LocalTime breakTime = line.getBreakTime() == null || line.getBreakTime().isEmpty() ? LocalTime.MIDNIGHT : line.getBreakTimeAsTime();
		double worked = quantity != null ? quantity : start != null && end != null ? (ChronoUnit.SECONDS.between(start, end) - breakTime.toSecondOfDay()) / 3600.0 : 0;
		Double rosterDay = ruleNumber(rule.get("calculationRuleRosterDay"));
		if (rosterDay != null) {
			if (start == null || rosterStart == null) {
				return 0;
			}
			long day = ChronoUnit.DAYS.between(rosterStart, start.toLocalDate());
			if (daysInRoster != null && daysInRoster >= 1) {
				day = Math.floorMod(day, daysInRoster.longValue());
			}
			if (day + 1 != rosterDay.longValue()) {
				return 0;
			}
		}
		String open = rule.get("calculationRuleOpenTime");
		String close = rule.get("calculationRuleCloseTime");
		if ((open == null || open.isEmpty()) && (close == null || close.isEmpty())) {
			return worked;
		}
		if (start == null || end == null) {
			return 0;
		}
		LocalTime openTime = open == null || open.isEmpty() ? LocalTime.MIDNIGHT : LocalTime.parse(open);
		LocalTime closeTime = close == null || close.isEmpty() ? LocalTime.MIDNIGHT : LocalTime.parse(close);
		double seconds = 0;
		for (LocalDate d = start.toLocalDate().minusDays(1); !d.isAfter(end.toLocalDate()); d = d.plusDays(1)) {
			LocalDateTime windowOpen = d.atTime(openTime);
			LocalDateTime windowClose = closeTime.isAfter(openTime) ? d.atTime(closeTime) : d.plusDays(1).atTime(closeTime);
			LocalDateTime from = start.isAfter(windowOpen) ? start : windowOpen;
			LocalDateTime to = end.isBefore(windowClose) ? end : windowClose;
			if (to.isAfter(from)) {
				seconds += ChronoUnit.SECONDS.between(from, to);
			}
		}
		return Math.min(seconds / 3600.0, worked);
	}

	/**
	 * The activity statement list ("activityStatementList.xml" in the business file) and each
	 * statement ("activityStatement_NUMBER.xml"), read on first use and kept until the file closes,
	 * so every page that shows a statement works on the same model.
	 */
	protected ZalrotroTrnXBRL activityStatementListXBRL = null;
	protected HashMap<String, ZalrotroTrnXBRL> activityStatementXBRLs = new HashMap<String, ZalrotroTrnXBRL>();

	/** The business file the statements kept above were read from. */
	protected ZalrotroFile activityStatementsFile = null;

	/**
	 * The open business file; the statements kept from another file are forgotten.
	 */
	protected ZalrotroFile getActivityStatementsFile() throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		if (zf != activityStatementsFile) {
			activityStatementXBRLs.clear();
			activityStatementListXBRL = null;
			activityStatementsFile = zf;
		}
		return zf;
	}

	/**
	 * The document stored under name in the open business file; null when there is none.
	 */
	protected Document readActivityStatementDocument(String name) throws Exception {
		ZalrotroFile zf = getActivityStatementsFile();
		zf.reopenFile();
		try {
			return zf.getDecryptedDocument(name);
		} finally {
			zf.closeFile();
		}
	}

	/**
	 * Stores a document in the open business file under name.
	 */
	protected void writeActivityStatementDocument(String name, Document doc) throws Exception {
		ZalrotroFile zf = getActivityStatementsFile();
		zf.reopenFile();
		try {
			zf.saveAndEncryptDocument(name, doc);
		} finally {
			zf.closeFile();
		}
	}

	protected String activityStatementFileName(String asNumber) {
		return "activityStatement_" + asNumber.replaceAll("[^A-Za-z0-9._-]", "_") + ".xml";
	}

	/**
	 * The stored statement with this number, or null when none has been stored.
	 */
	public ZalrotroTrnXBRL loadActivityStatementCheckCacheNoDefault(String asNumber) throws Exception {
		if (asNumber == null || asNumber.isEmpty()) {
			return null;
		}
		getActivityStatementsFile();
		ZalrotroTrnXBRL asXBRL = activityStatementXBRLs.get(asNumber);
		if (asXBRL != null) {
			return asXBRL;
		}
		Document doc = readActivityStatementDocument(activityStatementFileName(asNumber));
		if (doc == null) {
			return null;
		}
		asXBRL = new ZalrotroTrnXBRL();
		asXBRL.loadDocumentElement(doc, doc.getDocumentElement());
		activityStatementXBRLs.put(asNumber, asXBRL);
		return asXBRL;
	}

	public void saveActivityStatement(ZalrotroTrnXBRL asXBRL) throws Exception {
		ActivityStatement as = asXBRL.getActivityStatement();
		if (as == null || as.getActivityStatementNumber() == null) {
			throw new Exception("Error, cannot save an activity statement without a number");
		}
		activityStatementXBRLs.put(as.getActivityStatementNumber(), asXBRL);
		writeActivityStatementDocument(activityStatementFileName(as.getActivityStatementNumber()), asXBRL.buildDocument());
	}

	/**
	 * The business's activity statement list, an empty one when none has been stored.
	 */
	public ZalrotroTrnXBRL getActivityStatementList() throws Exception {
		getActivityStatementsFile();
		if (activityStatementListXBRL != null) {
			return activityStatementListXBRL;
		}
		ZalrotroTrnXBRL aslXBRL = new ZalrotroTrnXBRL();
		Document doc = readActivityStatementDocument("activityStatementList.xml");
		if (doc != null) {
			aslXBRL.loadDocumentElement(doc, doc.getDocumentElement());
		}
		if (aslXBRL.getActivityStatementList() == null) {
			aslXBRL.initActivityStatementList();
		}
		return activityStatementListXBRL = aslXBRL;
	}

	public void saveActivityStatementList(ActivityStatementList activityStatementList) throws Exception {
		ZalrotroTrnXBRL aslXBRL = getActivityStatementList();
		if (aslXBRL.getActivityStatementList() != activityStatementList) {
			throw new Exception("Error, this activity statement list is not the business's list");
		}
		writeActivityStatementDocument("activityStatementList.xml", aslXBRL.buildDocument());
	}

	/**
	 * Saves the list with a statement just added to it (a revision), and stores that statement's
	 * first form, taken from the list.
	 */
	public void saveActivityStatementList(ActivityStatementList activityStatementList, ASLStatement aslStatement) throws Exception {
		saveActivityStatementList(activityStatementList);
		if (aslStatement != null && loadActivityStatementCheckCacheNoDefault(aslStatement.getActivityStatementNumber()) == null) {
			saveActivityStatement(newActivityStatement(activityStatementList, aslStatement.getActivityStatementNumber()));
		}
	}

	/**
	 * A statement made from the list's entry with this number (its period, identifiers and name).
	 */
	protected ZalrotroTrnXBRL newActivityStatement(ActivityStatementList activityStatementList, String asNumber) throws Exception {
		Document doc = activityStatementList.generateSkeletonActivityStatement(asNumber);
		org.w3c.dom.NodeList nl = doc.getElementsByTagNameNS("*", "activityStatement");
		ZalrotroTrnXBRL asXBRL = new ZalrotroTrnXBRL();
		asXBRL.initActivityStatement();
		if (nl.getLength() > 0) {
			asXBRL.getActivityStatement().loadDocumentElement(doc, (org.w3c.dom.Element) nl.item(0));
		}
		asXBRL.getActivityStatement().setActivityStatementNumber(asNumber);
		return asXBRL;
	}

	/**
	 * Forgets the list read, so the next call reads it again.
	 */
	public void bustCacheActivityStatementList() {
		activityStatementListXBRL = null;
	}

	/**
	 * Whether the page shown is the activity statement list.
	 */
	public boolean activityStatementListIsVisible() {
		return getCurrentPage() instanceof ActivityStatementListVBox;
	}

	@FXML public void gotoActivityStatementListE() {
		try {
			ActivityStatementListVBox page = new ActivityStatementListVBox(this);
			page.setModel(getActivityStatementList());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Saves the activity statement list, as the list page shows it, to a PDF file the user
	 * chooses.
	 */
	@FXML public void printActivityStatementListE() {
		try {
			if (!(getCurrentPage() instanceof ActivityStatementListVBox)) {
				gotoActivityStatementListE();
			}
			ActivityStatementListVBox page = (ActivityStatementListVBox) getCurrentPage();
			File file = fileDialog.apply("Save the activity statement list as PDF", true);
			if (file == null) {
				return;
			}
			page.getZalrotroController(this).buildPDF(false).savePdfReport(file);
			setStatusBarMessage("Saved " + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoActivityStatement(String asNumber) throws Exception {
		gotoActivityStatement(asNumber, loadActivityStatement(asNumber));
	}

	public void gotoActivityStatement(String asNumber, ZalrotroTrnXBRL asXBRL) throws Exception {
		if (asXBRL == null) {
			throw new Exception("Error, no activity statement " + asNumber);
		}
		ActivityStatementVBox page = new ActivityStatementVBox(this);
		showPage(page);
		page.setModel(asXBRL);
	}

	public String getBusinessABN() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getBusinessABN();
	}

	public String getBusinessABNBranch() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getBusinessABNBranch();
	}

	public String getBusinessTFN() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getBusinessTFN();
	}

	/**
	 * Reads the tax office credential store, once, so its credentials can be offered.
	 */
	public void loadAUSKey() throws Exception {
		getAUSKeyCredentialList();
	}

	/**
	 * The stored statement with this number; one not stored yet starts from the list's entry with
	 * that number (kept, not saved, so the pages that show it share it). Null when the list has no
	 * such entry.
	 */
	public ZalrotroTrnXBRL loadActivityStatementOrNew(String asNumber) throws Exception {
		ZalrotroTrnXBRL asXBRL = loadActivityStatementCheckCacheNoDefault(asNumber);
		if (asXBRL != null) {
			return asXBRL;
		}
		ActivityStatementList asl = getActivityStatementList().getActivityStatementList();
		if (asl.getActivityStatementListResponse() == null
				|| asl.getActivityStatementListResponse().getASLStatementByAsNumber(asNumber) == null) {
			return null;
		}
		asXBRL = newActivityStatement(asl, asNumber);
		activityStatementXBRLs.put(asNumber, asXBRL);
		return asXBRL;
	}

	/**
	 * The transaction lines marked to the statement asNumber.
	 */
	public ArrayList<Transaction.TransactionTransactionLine> getActivityStatementTransactions(String asNumber) {
		ArrayList<String> asNumberList = new ArrayList<String>();
		asNumberList.add(asNumber);
		Business b = getBusiness();
		return b == null ? new ArrayList<Transaction.TransactionTransactionLine>() : b.getASTransactionTransactionLineArrayList(asNumberList);
	}

	/**
	 * Marks to the statement asNumber the posted lines not marked to any statement yet: those
	 * dated in the GST period whose provision is one of gstProvisions, and those dated in the PAYG
	 * withholding period whose provision is one of paygwProvisions (a period without its list of
	 * provisions takes every line in it). Answers every line marked to one of asNumberList (or to
	 * asNumber).
	 */
	public ArrayList<Transaction.TransactionTransactionLine> markActivityStatementTransactions(String asNumber, ArrayList<String> asNumberList,
			LocalDate startDate, LocalDate endDate, ArrayList<String> gstProvisions,
			LocalDate paySlipStartDate, LocalDate paySlipEndDate, ArrayList<String> paygwProvisions) throws Exception {
		Business b = getBusiness();
		if (asNumberList == null) {
			asNumberList = new ArrayList<String>();
			asNumberList.add(asNumber);
		}
		if (b == null) {
			return new ArrayList<Transaction.TransactionTransactionLine>();
		}
		for (Transaction t : b.getTransactionArrayList()) {
			for (int i = 0; i < t.getTransactionLineCount(); i++) {
				Transaction.TransactionTransactionLine ttl = t.buildTransactionTranscationLine(i);
				String lineAS = ttl.getActivityStatementNumber();
				if ((lineAS != null && !lineAS.isEmpty()) || !"posted".equals(ttl.getTransactionStatus())) {
					continue;
				}
				if (inPeriod(ttl, startDate, endDate, gstProvisions) || inPeriod(ttl, paySlipStartDate, paySlipEndDate, paygwProvisions)) {
					ttl.setActivityStatementNumber(asNumber);
				}
			}
		}
		return b.getASTransactionTransactionLineArrayList(asNumberList);
	}

	protected boolean inPeriod(Transaction.TransactionTransactionLine ttl, LocalDate from, LocalDate to, ArrayList<String> provisions) {
		LocalDate date = ttl.getTransactionDateAsDate();
		if (from == null || to == null || date == null || date.isBefore(from) || date.isAfter(to)) {
			return false;
		}
		return provisions == null || provisions.contains(ttl.getProvisionIdentifier());
	}

	/**
	 * Takes lines off the statement asNumber: selected lists them as "transactionNumber|lineNumber"
	 * joined by commas. Answers the lines still marked to asNumber.
	 */
	public ArrayList<Transaction.TransactionTransactionLine> removeActivityStatementTransactions(String asNumber, String selected) throws Exception {
		java.util.HashSet<String> lines = new java.util.HashSet<String>(java.util.Arrays.asList(selected.split(",")));
		ArrayList<Transaction> changed = new ArrayList<Transaction>();
		for (Transaction.TransactionTransactionLine ttl : getActivityStatementTransactions(asNumber)) {
			if (lines.contains(ttl.getTransactionNumber() + "|" + ttl.getLineNumber())) {
				ttl.setActivityStatementNumber(null);
				changed.add(ttl.getTransaction());
			}
		}
		saveTransactions(changed);
		return getActivityStatementTransactions(asNumber);
	}

	/**
	 * The transactions marked to the statement asNumber.
	 */
	public void gotoASTransactions(String asNumber) throws Exception {
		ZalrotroTrnXBRL asXBRL = loadActivityStatement(asNumber);
		if (asXBRL == null) {
			throw new Exception("Error, no activity statement " + asNumber);
		}
		TransactionsTableASVBox page = new TransactionsTableASVBox(this);
		showPage(page);
		page.setActivityStatement(asXBRL);
		page.setProvisionMasterfileCached(getOrInitTrnXBRL());
		page.setBusinessTransactions(getBusiness());
	}

	/**
	 * A cash payment from a page of marked transactions: the desktop program edits it in the
	 * transaction editor.
	 */
	public void gotoPayMoneyE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		gotoTransactionEdit(transaction);
	}

	public void gotoReceiveMoneyE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		gotoTransactionEdit(transaction);
	}

	/**
	 * The version and licence check for an activity statement service (List, Lodge...): throws
	 * its refusal.
	 */
	protected void checkActivityStatementUsage(String action, String abn) throws Exception {
		Profile profile = getProfileXBRL();
		String warning = ActivityStatementController.checkUsage(doUsageCheck(profile == null ? null : profile.getAgentNumber(),
				profile == null ? null : profile.getAgentABN(), abn, null, "http://sbr.gov.au/ato/as/2009", action,
				java.util.UUID.randomUUID() + "@" + getMessageDomain(), null, null, -1));
		if (warning != null) {
			setStatusBarMessage(warning);
		}
	}

	/**
	 * The cloud program asks its service to list and prefill the statements, after the licence
	 * check.
	 */
	public ZalrotroSBRResponse saveActivityStatementListDownload(ActivityStatementList activityStatementList) throws Exception {
		checkActivityStatementUsage("List.001.00", activityStatementList.getActivityStatementListABN());
		throw new Exception("Error, listing activity statements from the cloud program needs the cloud service");
	}

	/**
	 * The cloud program saves the statement, then asks its service to check it, after the licence
	 * check.
	 */
	public ZalrotroSBRResponse saveAndPrelodgeActivityStatement(ZalrotroTrnXBRL asXBRL) throws Exception {
		saveActivityStatement(asXBRL);
		checkActivityStatementUsage("Prelodge.001.00", asXBRL.getActivityStatement().getAustralianBusinessNumberIdentifier());
		throw new Exception("Error, checking activity statements from the cloud program needs the cloud service");
	}

	public ZalrotroSBRResponse saveAndLodgeActivityStatement(ZalrotroTrnXBRL asXBRL) throws Exception {
		saveActivityStatement(asXBRL);
		checkActivityStatementUsage("Lodge.001.00", asXBRL.getActivityStatement().getAustralianBusinessNumberIdentifier());
		throw new Exception("Error, lodging activity statements from the cloud program needs the cloud service");
	}

	/**
	 * The cloud program stores a document through its service, which answers with it.
	 */
	public ZalrotroSBRResponse saveFileEncryptGetResponse(String name, Document doc) throws Exception {
		throw new Exception("Error, saving " + name + " from the cloud program needs the cloud service");
	}

	/**
	 * Reconciles with each other the lines that carry these reconciliation numbers (joined by
	 * commas): they all take the lowest of the numbers, and the account's lines, with the
	 * transactions that carry one of the numbers, the total of their amounts (each with its type's
	 * credit sign, so a group that balances totals 0.00) and the latest of their dates.
	 */
	public ZalrotroResult sendReconcile(String reconciliationNumbers) throws Exception {
		java.util.HashSet<String> numbers = new java.util.HashSet<String>();
		Integer lowest = null;
		for (String n : reconciliationNumbers.split(",")) {
			if (n.trim().matches("[0-9]+")) {
				numbers.add(n.trim());
				lowest = lowest == null ? Integer.valueOf(n.trim()) : Math.min(lowest, Integer.parseInt(n.trim()));
			}
		}
		ArrayList<TransactionLine> accountLines = new ArrayList<TransactionLine>();
		ArrayList<TransactionLine> provisionLines = new ArrayList<TransactionLine>();
		ArrayList<Transaction> changed = new ArrayList<Transaction>();
		double accountAmount = 0.0;
		String maxDate = null;
		Business b = getBusiness();
		for (Transaction t : b == null ? new ArrayList<Transaction>() : b.getTransactionArrayList()) {
			for (int i = 0; i < t.getTransactionLineCount(); i++) {
				TransactionLine tl = t.getTransactionLine(i);
				if (numbers.contains(tl.getReconciliationNumber())) {
					accountLines.add(tl);
					Double amount = tl.getCreditAmount(t.getTransactionType());
					accountAmount += amount == null ? 0.0 : amount;
				}
				if (numbers.contains(tl.getProvisionReconciliationNumber())) {
					provisionLines.add(tl);
				}
				if (numbers.contains(tl.getReconciliationNumber()) || numbers.contains(tl.getProvisionReconciliationNumber())) {
					changed.add(t);
					maxDate = t.getTransactionDate() != null && (maxDate == null || t.getTransactionDate().compareTo(maxDate) > 0) ? t.getTransactionDate() : maxDate;
				}
			}
		}
		boolean ok = accountLines.size() + provisionLines.size() >= 2;
		if (ok) {
			accountAmount = Math.round(accountAmount * 100) / 100.0;
			for (TransactionLine tl : accountLines) {
				tl.setReconciliationNumber("" + lowest);
				tl.setReconciliationAmount(String.format("%.2f", accountAmount));
				tl.setReconciliationMaxDate(maxDate);
			}
			for (Transaction t : changed) {
				if (numbers.contains(t.getTransactionReconciliationNumber())) {
					t.setTransactionReconciliationNumber("" + lowest);
					t.setTransactionReconciliationAmount(String.format("%.2f", accountAmount));
					t.setTransactionReconciliationMaxDate(maxDate);
				}
			}
			for (TransactionLine tl : provisionLines) {
				tl.setProvisionReconciliationNumber("" + lowest);
			}
			saveTransactions(changed);
		}
		Document doc = javax.xml.parsers.DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
		org.w3c.dom.Element res = doc.createElementNS("http://www.zalrotro.com.au/", "gx:ZalrotroResult");
		doc.appendChild(res);
		org.w3c.dom.Element code = doc.createElementNS("http://www.zalrotro.com.au/", "gx:ResultCode");
		code.setTextContent(ok ? "OK" : "ERROR");
		res.appendChild(code);
		org.w3c.dom.Element description = doc.createElementNS("http://www.zalrotro.com.au/", "gx:ResultDescription");
		description.setTextContent(ok ? "Reconciled " + (accountLines.size() + provisionLines.size()) + " lines" : "Error, reconciling needs at least two lines");
		res.appendChild(description);
		ZalrotroResult zalrotroResult = new ZalrotroResult();
		zalrotroResult.loadDocumentElement(doc, res);
		return zalrotroResult;
	}

	/**
	 * The tax return list of the open business file.
	 */
	@FXML public void gotoTaxReturnList() {
		try {
			TaxReturnListVBox page = new TaxReturnListVBox(this);
			page.setModel(zalrotroTrnXBRL);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Saves the business file, which holds the tax returns.
	 */
	public void saveTaxReturn() throws Exception {
		saveZalrotroFile();
	}

	private interface TaxReturnPageModel {
		void set(TaxReturnTaxReturnVBox page) throws Exception;
	}

	/**
	 * Shows one return (or one of its schedules) on the tax return page, with the business file's
	 * and the profile's details pushed into it once the schedule is in place.
	 */
	private void gotoTaxReturnPage(TaxReturnPageModel model) {
		try {
			TaxReturnTaxReturnVBox page = new TaxReturnTaxReturnVBox(this);
			model.set(page);
			page.setBusinessDetails(getBusinessMasterFile());
			page.setProfileDetails(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoTaxReturnCGLS0006(TaxReturn taxReturn, CGLS0006 schedule) {
		gotoTaxReturnPage(page -> page.setModelCGLS0006(taxReturn, schedule));
	}

	public void gotoTaxReturnCGNFT0002(TaxReturn taxReturn, CGNFT0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelCGNFT0002(taxReturn, schedule));
	}

	public void gotoTaxReturnCGTS0006(TaxReturn taxReturn, CGTS0006 schedule) {
		gotoTaxReturnPage(page -> page.setModelCGTS0006(taxReturn, schedule));
	}

	public void gotoTaxReturnCTR0009(TaxReturn taxReturn, CTR0009 schedule) {
		gotoTaxReturnPage(page -> page.setModelCTR0009(taxReturn, schedule));
	}

	public void gotoTaxReturnCTR0010(TaxReturn taxReturn, CTR0010 schedule) {
		gotoTaxReturnPage(page -> page.setModelCTR0010(taxReturn, schedule));
	}

	public void gotoTaxReturnDDCTNS0001(TaxReturn taxReturn, DDCTNS0001 schedule) {
		gotoTaxReturnPage(page -> page.setModelDDCTNS0001(taxReturn, schedule));
	}

	public void gotoTaxReturnDIDS0002(TaxReturn taxReturn, DIDS0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelDIDS0002(taxReturn, schedule));
	}

	public void gotoTaxReturnDIS0003(TaxReturn taxReturn, DIS0003 schedule) {
		gotoTaxReturnPage(page -> page.setModelDIS0003(taxReturn, schedule));
	}

	public void gotoTaxReturnFTER0002(TaxReturn taxReturn, FTER0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelFTER0002(taxReturn, schedule));
	}

	public void gotoTaxReturnIDS0006(TaxReturn taxReturn, IDS0006 schedule) {
		gotoTaxReturnPage(page -> page.setModelIDS0006(taxReturn, schedule));
	}

	public void gotoTaxReturnIDS0007(TaxReturn taxReturn, IDS0007 schedule) {
		gotoTaxReturnPage(page -> page.setModelIDS0007(taxReturn, schedule));
	}

	public void gotoTaxReturnIEE0003(TaxReturn taxReturn, IEE0003 schedule) {
		gotoTaxReturnPage(page -> page.setModelIEE0003(taxReturn, schedule));
	}

	public void gotoTaxReturnIITR0005(TaxReturn taxReturn, IITR0005 schedule) {
		gotoTaxReturnPage(page -> page.setModelIITR0005(taxReturn, schedule));
	}

	public void gotoTaxReturnIITR0006(TaxReturn taxReturn, IITR0006 schedule) {
		gotoTaxReturnPage(page -> page.setModelIITR0006(taxReturn, schedule));
	}

	public void gotoTaxReturnLS0006(TaxReturn taxReturn, LS0006 schedule) {
		gotoTaxReturnPage(page -> page.setModelLS0006(taxReturn, schedule));
	}

	public void gotoTaxReturnNRFI0002(TaxReturn taxReturn, NRFI0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelNRFI0002(taxReturn, schedule));
	}

	public void gotoTaxReturnPSS0002(TaxReturn taxReturn, PSS0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelPSS0002(taxReturn, schedule));
	}

	public void gotoTaxReturnPTR0007(TaxReturn taxReturn, PTR0007 schedule) {
		gotoTaxReturnPage(page -> page.setModelPTR0007(taxReturn, schedule));
	}

	public void gotoTaxReturnRDTIS0003(TaxReturn taxReturn, RDTIS0003 schedule) {
		gotoTaxReturnPage(page -> page.setModelRDTIS0003(taxReturn, schedule));
	}

	public void gotoTaxReturnRPTTAXPOS0001(TaxReturn taxReturn, RPTTAXPOS0001 schedule) {
		gotoTaxReturnPage(page -> page.setModelRPTTAXPOS0001(taxReturn, schedule));
	}

	public void gotoTaxReturnRS0002(TaxReturn taxReturn, RS0002 schedule) {
		gotoTaxReturnPage(page -> page.setModelRS0002(taxReturn, schedule));
	}

	public void gotoTaxReturnSMSF0008(TaxReturn taxReturn, SMSF0008 schedule) {
		gotoTaxReturnPage(page -> page.setModelSMSF0008(taxReturn, schedule));
	}

	public void gotoTaxReturnSMSF0009(TaxReturn taxReturn, SMSF0009 schedule) {
		gotoTaxReturnPage(page -> page.setModelSMSF0009(taxReturn, schedule));
	}

	public void gotoTaxReturnTRT0007(TaxReturn taxReturn, TRT0007 schedule) {
		gotoTaxReturnPage(page -> page.setModelTRT0007(taxReturn, schedule));
	}

	public void gotoTaxReturnWRE0003(TaxReturn taxReturn, WRE0003 schedule) {
		gotoTaxReturnPage(page -> page.setModelWRE0003(taxReturn, schedule));
	}

	/**
	 * Super contributions and TPARs are records of the open business file too, as accounts are
	 * (see isRecord): a contribution (its header), an employee's contribution and a super fund
	 * payee each sit in a counterparty super contribution of their own; a TPAR and a payee's TPAR
	 * line each in a counterparty TPAR of their own.
	 */
	protected static String cscIdentifier(Transaction t) {
		return t.getCounterpartySuperContribution() == null ? null : t.getCounterpartySuperContribution().getCounterpartySuperContributionIdentifier();
	}

	public ZalrotroTrnXBRL getSuperContributionTransactionList() {
		return getRecordList(t -> cscIdentifier(t) == null && t.getSuperContribution() != null);
	}

	public ZalrotroTrnXBRL getCounterpartySuperContributionTransactionList() {
		return getRecordList(t -> cscIdentifier(t) != null);
	}

	public ZalrotroTrnXBRL getSuperContributionPayeeTransactionList() {
		return getRecordList(t -> cscIdentifier(t) == null && t.getSuperContribution() == null && t.getSuperContributionPayee() != null);
	}

	public ZalrotroTrnXBRL getTPARTransactionList() {
		return getRecordList(t -> t.getCounterpartyTPAR() != null && t.getCounterpartyTPARNumber() == null && t.getTPAR() != null);
	}

	public ZalrotroTrnXBRL getCounterpartyTPARTransactionList() {
		return getRecordList(t -> t.getCounterpartyTPAR() != null && t.getCounterpartyTPARNumber() != null);
	}

	/**
	 * The transactions of a list that pass the test, in the list's order.
	 */
	protected ArrayList<Transaction> filterTransactions(ZalrotroTrnXBRL model, Predicate<Transaction> test) {
		ArrayList<Transaction> result = new ArrayList<Transaction>();
		for (Transaction t : model.getTransactionArrayList()) {
			if (test.test(t)) {
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * The first line of a new transaction in the list.
	 */
	protected TransactionLine addSuperLine() throws Exception {
		return addRecord().addBlankTransactionLine();
	}

	// Super contributions

	public SuperContribution addSuperContribution() throws Exception {
		SuperContribution sc = addSuperLine().getOrAddCounterpartySuperContribution().getOrAddSuperContribution();
		sc.assignUUIDToSuperContributionIdentifier();
		return sc;
	}

	public void saveSuperContribution(SuperContribution superContribution) throws Exception {
		saveZalrotroFile();
	}

	/**
	 * Removes the contributions with their employees' contributions.
	 */
	public void deleteSelectedSuperContributionTransactions(ObservableList<Transaction> selected) throws Exception {
		ArrayList<Transaction> remove = new ArrayList<Transaction>(selected);
		for (Transaction t : selected) {
			remove.addAll(getCounterpartySuperContributionTransactionList(t.getSuperContributionIdentifier()));
		}
		removeRecords(remove);
		saveZalrotroFile();
	}

	public SuperContributionPayee addSuperContributionPayee() throws Exception {
		SuperContributionPayee scp = addSuperLine().getOrAddCounterpartySuperContribution().getOrAddSuperContributionPayee();
		scp.assignUUIDToSuperContributionPayeeIdentifier();
		return scp;
	}

	public void saveSuperContributionPayee(SuperContributionPayee payee) throws Exception {
		saveZalrotroFile();
	}

	public void saveSuperContributionPayeeCollection(Collection<SuperContributionPayee> payees) throws Exception {
		saveSuperContributionPayee(null);
	}

	public SuperContributionPayee getSuperContributionPayee(String superContributionPayeeIdentifier) {
		if (superContributionPayeeIdentifier == null) {
			return null;
		}
		for (Transaction t : getSuperContributionPayeeTransactionList().getTransactionArrayList()) {
			if (superContributionPayeeIdentifier.equals(t.getSuperContributionPayeeIdentifier()) && t.getSuperContributionPayee() != null) {
				return t.getSuperContributionPayee();
			}
		}
		return null;
	}

	public CounterpartySuperContribution addCounterpartySuperContribution() throws Exception {
		CounterpartySuperContribution csc = addSuperLine().getOrAddCounterpartySuperContribution();
		csc.assignUUIDToCounterpartySuperContributionIdentifier();
		return csc;
	}

	public void saveCounterpartySuperContribution(CounterpartySuperContribution csc) throws Exception {
		saveCounterpartySuperContributionList();
	}

	public void saveCounterpartySuperContributionList() throws Exception {
		saveZalrotroFile();
	}

	public void deleteSelectedCounterpartySuperContributions(Collection<Transaction> selected) throws Exception {
		removeRecords(selected);
		saveZalrotroFile();
	}

	/**
	 * The employees' contributions of one super contribution.
	 */
	public ArrayList<Transaction> getCounterpartySuperContributionTransactionList(String superContributionIdentifier) {
		return filterTransactions(getCounterpartySuperContributionTransactionList(),
				t -> superContributionIdentifier != null && superContributionIdentifier.equals(t.getSuperContributionIdentifier()));
	}

	@FXML public void gotoSuperContributionListE() {
		try {
			SuperContributionListVBox page = new SuperContributionListVBox(this);
			page.setModel(getSuperContributionTransactionList());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoSuperContributionEdit(SuperContribution sc) throws Exception {
		SuperContributionEditVBox page = new SuperContributionEditVBox(this);
		page.setSuperContributionElement(sc);
		page.setProfile(getProfileXBRL());
		showPage(page);
	}

	public void gotoSuperContributionPayeeEdit(SuperContribution sc, SuperContributionPayee scp) throws Exception {
		SuperContributionPayeeEditVBox page = new SuperContributionPayeeEditVBox(this);
		page.setSuperContributionPayeeElement(sc, scp);
		showPage(page);
	}

	public void gotoCounterpartySuperContributionList(SuperContribution sc) {
		try {
			CounterpartySuperContributionListVBox page = new CounterpartySuperContributionListVBox(this);
			page.setModel(sc, getCounterpartySuperContributionTransactionList(sc.getSuperContributionIdentifier()));
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoCounterpartySuperContributionEdit(SuperContribution sc, CounterpartySuperContribution csc) throws Exception {
		CounterpartySuperContributionEditVBox page = new CounterpartySuperContributionEditVBox(this);
		page.setCounterpartySuperContributionElement(sc, csc, getSuperContributionPayee(csc.getSuperContributionPayeeIdentifier()));
		showPage(page);
	}

	/**
	 * The lines of the business's posted transactions dated from start to end (both included)
	 * that carry one of the provisions given: the pay slips' super lines, or the payments to
	 * contractors, that a super contribution or a TPAR is made from.
	 */
	protected ArrayList<Transaction.TransactionTransactionLine> getPostedLinesByProvision(LocalDate start, LocalDate end, Collection<String> provisionIdentifiers) {
		ArrayList<Transaction.TransactionTransactionLine> result = new ArrayList<Transaction.TransactionTransactionLine>();
		Business b = getBusiness();
		if (b == null) {
			return result;
		}
		for (Transaction t : b.getTransactionArrayList()) {
			LocalDate date = t.getTransactionDateAsDate();
			if (isRecord(t) || date == null || !"posted".equals(t.getTransactionStatus())
					|| (start != null && date.isBefore(start)) || (end != null && date.isAfter(end))) {
				continue;
			}
			for (int i = 0; i < t.getTransactionLineCount(); i++) {
				Transaction.TransactionTransactionLine ttl = t.buildTransactionTranscationLine(i);
				if (provisionIdentifiers.contains(ttl.getProvisionIdentifier())) {
					result.add(ttl);
				}
			}
		}
		return result;
	}

	public ArrayList<Transaction.TransactionTransactionLine> getCounterpartySuperContributionTransactionLines(LocalDate start, LocalDate end, HashSet<String> provisionIdentifiers) {
		return getPostedLinesByProvision(start, end, provisionIdentifiers);
	}

	public ArrayList<Transaction.TransactionTransactionLine> getCounterpartyTPARTransactionLines(LocalDate start, LocalDate end, HashSet<String> provisionIdentifiers) {
		return getPostedLinesByProvision(start, end, provisionIdentifiers);
	}

	/**
	 * The employee of an employee's contribution: the counterparty of the business's lines the
	 * contribution was made from.
	 */
	public Counterparty getCounterpartyForCounterpartySuperContribution(String counterpartySuperContributionIdentifier) {
		Business b = getBusiness();
		if (b == null || counterpartySuperContributionIdentifier == null) {
			return null;
		}
		for (Transaction t : b.getTransactionArrayList()) {
			for (int i = 0; !isRecord(t) && i < t.getTransactionLineCount(); i++) {
				if (counterpartySuperContributionIdentifier.equals(t.buildTransactionTranscationLine(i).getCounterpartySuperContributionIdentifier())) {
					Transaction ct = getCounterpartyTransaction(t.getCounterpartyIdentifier());
					return ct == null ? null : ct.getCounterparty();
				}
			}
		}
		return null;
	}

	// TPAR

	public TPAR addTPAR() throws Exception {
		TransactionLine tl = addSuperLine();
		tl.setTPARNumber(UUID.randomUUID().toString());
		return tl.getTPAR();
	}

	public void saveTPAR(TPAR tpar) throws Exception {
		saveZalrotroFile();
	}

	/**
	 * Removes the TPARs with their payees' lines.
	 */
	public void deleteSelectedTPARTransactions(ObservableList<Transaction> selected) throws Exception {
		ArrayList<Transaction> remove = new ArrayList<Transaction>(selected);
		for (Transaction t : selected) {
			remove.addAll(getCounterpartyTPARTransactionList(t.getTPARNumber()));
		}
		removeRecords(remove);
		saveZalrotroFile();
	}

	public CounterpartyTPAR addCounterpartyTPAR() throws Exception {
		TransactionLine tl = addSuperLine();
		tl.setCounterpartyTPARNumber(UUID.randomUUID().toString());
		return tl.getCounterpartyTPAR();
	}

	public void saveCounterpartyTPAR(CounterpartyTPAR counterpartyTPAR) throws Exception {
		saveZalrotroFile();
	}

	public void deleteSelectedCounterpartyTPARs(ObservableList<Transaction> selected) throws Exception {
		removeRecords(selected);
		saveZalrotroFile();
	}

	/**
	 * The payees' lines of one TPAR.
	 */
	public ArrayList<Transaction> getCounterpartyTPARTransactionList(String tparNumber) {
		return filterTransactions(getCounterpartyTPARTransactionList(),
				t -> tparNumber != null && tparNumber.equals(t.getTPARNumber()));
	}

	@FXML public void gotoTPARListE() {
		try {
			TPARListVBox page = new TPARListVBox(this);
			page.setModel(getTPARTransactionList());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoTPAREdit(TPAR tpar) throws Exception {
		TPAREditVBox page = new TPAREditVBox(this);
		page.setTPARElement(tpar);
		page.setProfile(getProfileXBRL());
		showPage(page);
	}

	public void gotoCounterpartyTPARList(TPAR tpar) {
		try {
			CounterpartyTPARListVBox page = new CounterpartyTPARListVBox(this);
			page.setModel(tpar, getCounterpartyTPARTransactionList(tpar.getTPARNumber()));
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoCounterpartyTPAREdit(TPAR tpar, CounterpartyTPAR counterpartyTPAR) throws Exception {
		CounterpartyTPAREditVBox page = new CounterpartyTPAREditVBox(this);
		page.setCounterpartyTPARElement(tpar, counterpartyTPAR);
		showPage(page);
	}

	/** The document of a business file that holds the imported lines not posted yet. */
	public static final String IMPORT_DATA_DOCUMENT = "importData.xml";

	/** The open business file's imported lines, each a transaction of one line, read on first use. */
	protected ZalrotroTrnXBRL importDataXBRL = null;

	protected ZalrotroFile importDataFile = null;

	protected ZalrotroTrnXBRL getImportDataXBRL() throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		if (importDataXBRL == null || importDataFile != zf) {
			ZalrotroTrnXBRL x = new ZalrotroTrnXBRL();
			x.initBusiness();
			zf.reopenFile();
			try {
				Document doc = zf.getDecryptedDocument(IMPORT_DATA_DOCUMENT);
				Element business = doc == null ? null : firstChildElement(doc.getDocumentElement());
				if (business != null) {
					x.getBusiness().loadDocumentElement(doc, business);
				}
			} finally {
				zf.closeFile();
			}
			importDataXBRL = x;
			importDataFile = zf;
		}
		return importDataXBRL;
	}

	public File openCsvImportFile() throws Exception {
		File file = fileDialog.apply("Import CSV file", false);
		if (file == null) {
			throw new Exception("Error, no file chosen");
		}
		return file;
	}

	@FXML public void gotoImportDataE() {
		try {
			ImportDataVBox page = new ImportDataVBox(this);
			page.setModel(getImportDataXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoImportDataImportFile() throws Exception {
		ImportDataImportFileVBox page = new ImportDataImportFileVBox(this);
		page.setModel(getImportDataXBRL());
		showPage(page);
	}

	@FXML public void gotoImportDataImportFileE() {
		try {
			gotoImportDataImportFile();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoImportDataImportFileFieldSelect(CSVReader reader, File file, String[] firstLine) throws Exception {
		ImportDataImportFileFieldSelectVBox page = new ImportDataImportFileFieldSelectVBox(this);
		page.setImportDataFileDetails(reader, file, firstLine);
		showPage(page);
	}

	public void addImportDataTransactions(ArrayList<Transaction> transactions) throws Exception {
		// in the file's order
		getImportDataXBRL().addTransactions(new LinkedHashSet<Transaction>(transactions));
	}

	/**
	 * Writes the imported lines to the open business file.
	 */
	public void saveImportDataTransactions(Collection<Transaction> transactions) throws Exception {
		ZalrotroTrnXBRL x = getImportDataXBRL();
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.saveAndEncryptDocument(IMPORT_DATA_DOCUMENT, x.buildDocument());
		} finally {
			zf.closeFile();
		}
	}

	public void saveImportData(Transaction transaction) throws Exception {
		saveImportDataTransactions(null);
	}

	public void gotoImportDataList() throws Exception {
		ImportDataListVBox page = new ImportDataListVBox(this);
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setImportDataTransactions(getImportDataXBRL());
		showPage(page);
	}

	@FXML public void gotoImportDataListE() {
		try {
			gotoImportDataList();
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * The page that matches imported lines to the business's transactions, on the given line's
	 * transaction when one is given.
	 */
	public void gotoImportDataEdit(ObservableList<Transaction.TransactionTransactionLine> lines, Transaction.TransactionTransactionLine line, ImportData importData) throws Exception {
		gotoImportDataTransactionsE(null, lines, line == null ? null : line.getTransaction());
	}

	public void gotoImportDataTransactionsE(Transaction transaction, ObservableList<Transaction.TransactionTransactionLine> lines, Transaction importDataTransaction) throws Exception {
		TransactionsTableImportDataVBox page = new TransactionsTableImportDataVBox(this);
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setBusinessTransactions(getBusiness());
		LinkedHashSet<Transaction> importDataTransactions = new LinkedHashSet<Transaction>();
		for (Transaction.TransactionTransactionLine ttl : lines) {
			importDataTransactions.add(ttl.getTransaction());
		}
		page.setImportData(new ArrayList<Transaction>(importDataTransactions), importDataTransaction);
		if (transaction != null) {
			page.setTransaction(transaction);
		}
		showPage(page);
	}

	public void deleteSelectedImportData(Set<Transaction.TransactionTransactionLine> lines) throws Exception {
		HashSet<Transaction> transactions = new HashSet<Transaction>();
		for (Transaction.TransactionTransactionLine ttl : lines) {
			transactions.add(ttl.getTransaction());
		}
		getImportDataXBRL().getBusiness().removeTransactionCollection(transactions);
	}

	public void deleteSelectedImportData(String importDataIdentifier) throws Exception {
		ZalrotroTrnXBRL x = getImportDataXBRL();
		ArrayList<Transaction> transactions = new ArrayList<Transaction>();
		for (Transaction t : x.getBusiness().getTransactionArrayList()) {
			if (t.usesImportDataIdentifier(importDataIdentifier)) {
				transactions.add(t);
			}
		}
		x.getBusiness().removeTransactionCollection(transactions);
	}

	/**
	 * Moves the posted lines from the imported lines into the business's transactions, and saves
	 * both.
	 */
	public void postImportDataTransactions(HashSet<Transaction> transactions) throws Exception {
		ZalrotroTrnXBRL x = getImportDataXBRL();
		x.getBusiness().removeTransactionCollection(transactions);
		for (Transaction t : transactions) {
			if (t.getTransactionNumber() == null || t.getTransactionNumber().isEmpty()) {
				t.assignUUIDToTransactionNumber();
			}
			zalrotroTrnXBRL.addTransaction((Transaction) copyOf(t, new Transaction()));
		}
		saveImportDataTransactions(null);
		saveTransactionList();
	}

	/** The open file's model, whose certificate list says who may have the file. */
	public ZalrotroTrnXBRL getFileAccess() throws Exception {
		getOpenZalrotroFile();
		return zalrotroTrnXBRL;
	}

	public String getBusinessIdentifier() {
		BusinessMasterFile bmf = getBusinessMasterFile();
		return bmf == null ? null : bmf.getBusinessIdentifier();
	}

	/** Gives the holder of the certificate (PEM) access to the open file. */
	public void addPublicKeyPem(String pem) throws Exception {
		X509Certificate x = readX509CertificatePEM(pem);
		ZalrotroCertificate gc = new ZalrotroCertificate();
		gc.setPemEncodedPublicCertificate(getPublicKeyPEM(x));
		gc.setPublicCertificate(Base64.getEncoder().encodeToString(x.getEncoded()));
		saveZalrotroCertificate(gc);
	}

	/** The entry of a business file that holds its password for the named key, encrypted under that key. */
	protected static String accessEntry(PublicKey key) throws Exception {
		return "access/" + publicKeyIdentifier(key);
	}

	/** Writes the open file's password into it, encrypted for the certificate's key, so its holder can open a copy. */
	protected void grantFileAccess(X509Certificate x) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, x.getPublicKey());
		byte[] wrapped = cipher.doFinal(new String(getBusinessFilePassword()).getBytes(StandardCharsets.UTF_8));
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.saveBytes(accessEntry(x.getPublicKey()), wrapped, 0, wrapped.length);
		} finally {
			zf.closeFile();
		}
	}

	/**
	 * The password a business file opens with: the one it holds for this profile's key (a file
	 * another profile gave access to), else the profile's own.
	 */
	protected char[] getBusinessFilePassword(File file) throws Exception {
		ZalrotroAUSKey gk = getZalrotroKey();
		if (gk != null && gk.getPrivateKey() != null && file.exists() && file.length() > 0) {
			try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
				java.util.zip.ZipEntry entry = zip.getEntry(accessEntry(gk.getX509Certificate().getPublicKey()));
				if (entry != null) {
					Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
					cipher.init(Cipher.DECRYPT_MODE, gk.getPrivateKey());
					try (InputStream in = zip.getInputStream(entry)) {
						return new String(cipher.doFinal(in.readAllBytes()), StandardCharsets.UTF_8).toCharArray();
					}
				}
			}
		}
		return getBusinessFilePassword();
	}

	/** Adds a copy of the certificate to the open file's list (one entry a key) and saves the file. */
	public void saveZalrotroCertificate(ZalrotroCertificate gc) throws Exception {
		ZalrotroCertificateList gcl = getFileAccess().getBusiness().getOrAddZalrotroCertificateList();
		PublicKey key = getSavedX509Certificate(gc.getPemEncodedPublicCertificate()).getPublicKey();
		for (ZalrotroCertificate other : gcl.getZalrotroCertificateList()) {
			if (key.equals(getSavedX509Certificate(other.getPemEncodedPublicCertificate()).getPublicKey())) {
				throw new Exception("Error, this certificate already has access to the file");
			}
		}
		copyZalrotroCertificate(gc, gcl.addZalrotroCertificate());
		grantFileAccess(getSavedX509Certificate(gc.getPemEncodedPublicCertificate()));
		saveZalrotroFile();
	}

	protected static void copyZalrotroCertificate(ZalrotroCertificate from, ZalrotroCertificate to) throws Exception {
		to.setPemEncodedPublicCertificate(from.getPemEncodedPublicCertificate());
		to.setPublicCertificate(from.getPublicCertificate());
		to.setAccessScope(from.getAccessScope());
		to.setAccessLevel(from.getAccessLevel());
	}

	/**
	 * Applies the given list to the open file's and saves the file: an entry whose access level is
	 * "delete" takes its key off the list (the cloud program's delete sends such entries), any
	 * other is added.
	 */
	public void saveZalrotroCertificateList(ZalrotroCertificateList gcl) throws Exception {
		ObservableList<X509Certificate> deleted = javafx.collections.FXCollections.observableArrayList();
		for (ZalrotroCertificate gc : gcl.getZalrotroCertificateList()) {
			String cert = gc.getPemEncodedPublicCertificate() != null ? gc.getPemEncodedPublicCertificate() : gc.getPublicCertificate();
			if ("delete".equals(gc.getAccessLevel())) {
				deleted.add(getSavedX509Certificate(cert));
			} else {
				saveZalrotroCertificate(gc);
			}
		}
		deleteZalrotroCertificatesX509(deleted);
	}

	/** Takes the certificates' keys off the open file's list and saves the file. */
	public void deleteZalrotroCertificatesX509(ObservableList<X509Certificate> certificates) throws Exception {
		ZalrotroCertificateList gcl = getFileAccess().getBusiness().getOrAddZalrotroCertificateList();
		java.util.Set<PublicKey> keys = new java.util.HashSet<PublicKey>();
		for (X509Certificate x : new ArrayList<X509Certificate>(certificates)) {
			keys.add(x.getPublicKey());
		}
		for (int i = gcl.getZalrotroCertificateCount() - 1; i >= 0; i--) {
			PublicKey key = getSavedX509Certificate(gcl.getZalrotroCertificate(i).getPemEncodedPublicCertificate()).getPublicKey();
			if (keys.contains(key)) {
				gcl.deleteZalrotroCertificateByIndex(i);
				deleteFile(accessEntry(key));
			}
		}
		saveZalrotroFile();
	}

	/** Hex SHA-1 of the encoded public key, as ZalrotroAUSKey names a key. */
	protected static String publicKeyIdentifier(PublicKey key) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getEncoded())) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** A certificate from base64 DER (one line or more) or PEM. */
	public X509Certificate getSavedX509Certificate(String text) throws Exception {
		String b64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(b64)));
	}

	public X509Certificate readX509Certificate(String text) throws Exception {
		return getSavedX509Certificate(text);
	}

	public X509Certificate readX509CertificatePEM(String pem) throws Exception {
		if (pem == null || pem.isBlank()) {
			throw new Exception("Error, no certificate was given");
		}
		return getSavedX509Certificate(pem);
	}

	/** The certificate as PEM text. */
	public String getPublicKeyPEM(X509Certificate x) throws Exception {
		return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(x.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
	}

	/** The profile's certificate, one line of base64 DER. */
	public String getBase64PublicKeyOneLine() throws Exception {
		return getZalrotroKey().getBase64PublicKeyOneLine();
	}

	/** The certificate's common name, as it states it (whether anyone checked it or not). */
	public String getX509CertificateCommonNameUnverified(X509Certificate x) {
		return ZalrotroAUSKey.commonName(x);
	}

	/**
	 * Throws unless another party (the maker's identity check) signed the certificate: a profile's
	 * own certificate signs itself, and any other signature must check against the identity
	 * check's certificate.
	 */
	public void x509CertificateIsSigned(X509Certificate x) throws Exception {
		X509Certificate identityCheck = getIdentityCheckCertificate();
		if (identityCheck == null || x.getIssuerX500Principal().equals(x.getSubjectX500Principal())) {
			throw new Exception("Error, the identity of " + getX509CertificateCommonNameUnverified(x) + " is not verified");
		}
		x.verify(identityCheck.getPublicKey());
		x.checkValidity();
	}

	/** The identity check's own certificate, which signs the certificates it verifies; none is at hand here. */
	public X509Certificate getIdentityCheckCertificate() {
		return null;
	}

	public boolean x509CertificateIsSignedBoolean(X509Certificate x) {
		try {
			x509CertificateIsSigned(x);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** A certificate for the key signed by the identity check, when there is one; none is at hand here. */
	public X509Certificate updateSignedCertificate(PublicKey key) {
		return null;
	}

	public boolean publicKeyIsMine(PublicKey key) {
		ZalrotroAUSKey gk = getZalrotroKey();
		return gk != null && gk.getX509Certificate() != null && gk.getX509Certificate().getPublicKey().equals(key);
	}

	/** The open business file as saved, gzip compressed: what is sent to the maker's server. */
	public byte[] getMyBusinessFasFileBytes() throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		saveZalrotroFile();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
			gzip.write(java.nio.file.Files.readAllBytes(zf.getFile().toPath()));
		}
		return out.toByteArray();
	}

	/** The open file's business identifier, name and legal name, for the maker's server to file it under. */
	protected void addOpenFileProperties(MessageDetails md) {
		if (zalrotroFile != null && zalrotroTrnXBRL != null) {
			md.setPropBusinessIdentifier(getBusinessIdentifier());
			md.setPropBusinessFileName(zalrotroFile.getFileName());
		}
	}

	/** Where a file received from the maker's server is kept: the downloads folder of the install directory. */
	public File locateDownloadedFile(String name) {
		File dir;
		try {
			dir = locateInstallDirectory();
		} catch (Exception e) {
			dir = new File(System.getProperty("user.home"));
		}
		return new File(new File(dir, "downloads"), new File(name).getName());
	}

	public File getDownloadedFile(String name) {
		File file = locateDownloadedFile(name);
		file.getParentFile().mkdirs();
		return file;
	}

	/** A received business file, opened; the caller closes it. */
	public ZalrotroFile getDownloadedBusinessFile(String name) throws Exception {
		return loadZalrotroFileRemoveLock(locateDownloadedFile(name));
	}

	/** A document stored in a received business file. */
	public InputStream getDownloadedFileDataSource(String businessFileName, String name) throws Exception {
		ZalrotroFile zf = getDownloadedBusinessFile(businessFileName);
		try (InputStream in = zf.readAndDecryptDataSource(name, null, null)) {
			return new ByteArrayInputStream(in.readAllBytes());
		} finally {
			zf.closeFile();
		}
	}

	/** Deletes a document stored in the open business file. */
	public void deleteFile(String name) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.deleteFile(name);
		} finally {
			zf.closeFile();
		}
	}

	/** A SHA-1 digest of a document stored in the open business file. */
	public MessageDigest calculateSHA1Digest(String name) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			return calculateSHA1Digest(zf, name);
		} finally {
			zf.closeFile();
		}
	}

	/** The model of a business file (its messages with the rest). */
	public ZalrotroTrnXBRL getBusinessMessageXBRLFromFile(ZalrotroFile zf) throws Exception {
		return readZalrotroTrnXBRL(zf);
	}

	public ZalrotroTrnXBRL getBusinessMasterFileXBRLFromFile(ZalrotroFile zf) throws Exception {
		return readZalrotroTrnXBRL(zf);
	}

	public void saveBusinessMessage(BusinessMessage businessMessage) throws Exception {
		saveZalrotroFile();
	}

	public void saveBusinessMessageList() throws Exception {
		saveZalrotroFile();
	}

	/** Tells the user in the status bar when messages wait for the user or the client. */
	public void alertUserStatusMessage(boolean hasUser) {
		if (hasUser) {
			setStatusBarMessage("There are business messages waiting for you");
		}
	}

	public void checkAlertUserStatusMessage() {
		boolean hasUser = false;
		Business b = zalrotroTrnXBRL == null ? null : zalrotroTrnXBRL.getBusiness();
		for (int i = 0; b != null && i < b.getBusinessMessageCount(); i++) {
			String status = b.getBusinessMessage(i).getMessageStatus();
			hasUser |= "user".equals(status) || "client".equals(status);
		}
		alertUserStatusMessage(hasUser);
	}

	public void setTitle(String title) {
		primaryStage.setTitle(title);
	}

	@FXML public void gotoBusinessMessageListE() {
		try {
			BusinessMessageListVBox page = new BusinessMessageListVBox(this);
			page.setModel(getFileAccess(), getBusinessIdentifier(), getFileAccess());
			page.setProfile(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoReceiveFilesE() {
		try {
			showPage(new ReceiveFilesVBox(this));
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoFileAccessE() {
		try {
			FileAccessVBox page = new FileAccessVBox(this);
			page.setModel(getFileAccess());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoFileAccessAddCertificateE() {
		try {
			FileAccessAddCertificateVBox page = new FileAccessAddCertificateVBox(this);
			page.setModel(getFileAccess());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoFileAccessViewCertificateE(X509Certificate x509) {
		try {
			FileAccessViewCertificateVBox page = new FileAccessViewCertificateVBox(this);
			page.setModel(getFileAccess(), x509);
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	public void gotoTaxServicesOrderFormMessage() {
		try {
			TaxServicesOrderFormMessageVBox page = new TaxServicesOrderFormMessageVBox(this);
			page.setModel(getFileAccess(), getBusinessIdentifier(), getFileAccess());
			page.setProfile(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The business master file page of the tax services order, for the open file. */
	@FXML public void gotoTaxServicesOrderFormBMFE() {
		try {
			TaxServicesOrderFormBMFVBox page = new TaxServicesOrderFormBMFVBox(this);
			page.setBusinessMasterFile(getFileAccess().getBusiness().getBusinessMasterFile());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTaxAgentOrderFormE() {
		try {
			TaxAgentOrderFormVBox page = new TaxAgentOrderFormVBox(this);
			page.setModel(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoTaxServicesOrderFormE() {
		try {
			TaxServicesOrderFormVBox page = new TaxServicesOrderFormVBox(this);
			page.setModel(getProfileXBRL());
			if (zalrotroTrnXBRL != null) {
				page.setBusiness(zalrotroTrnXBRL);
			}
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoLargeOrderFormE() {
		try {
			LargeOrderFormVBox page = new LargeOrderFormVBox(this);
			page.setModel(getProfileXBRL());
			if (zalrotroTrnXBRL != null) {
				page.setBusiness(zalrotroTrnXBRL);
			}
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	@FXML public void gotoSupportOrderFormE() {
		try {
			SupportOrderFormVBox page = new SupportOrderFormVBox(this);
			page.setModel(getProfileXBRL());
			showPage(page);
		} catch (Exception e) {
			e.printStackTrace();
			setStatusBarMessage(e.getMessage());
		}
	}

	/** The business the user picked from the business list (the cloud program opens it). */
	protected String selectedBusinessIdentifier = null;

	public BusinessMasterFile addBusinessMasterFile() throws Exception {
		return new BusinessMasterFile();
	}

	public void setSelectedBusinessIdentifier(String businessIdentifier) throws Exception {
		selectedBusinessIdentifier = businessIdentifier;
	}

	/** A new business, or one whose licence has expired (the message says so). */
	public void gotoNewFileE(BusinessMasterFile businessMasterFile, String message) throws Exception {
		gotoNewFile();
		setStatusBarMessage(message);
	}

	public void gotoNewFilePartTwoE(BusinessMasterFile businessMasterFile) throws Exception {
		gotoBusinessMasterFile();
	}

	public void gotoBusinessMasterFilePrintInvoice() throws Exception {
		gotoBusinessMasterFile();
	}

	/** The model of the open business file. */
	public ZalrotroTrnXBRL getBusinessMasterFileXBRL() throws Exception {
		getOpenZalrotroFile();
		return zalrotroTrnXBRL;
	}

	/** Reads the open business file again, so that what was recorded in it since is seen. */
	public void invalidateBusinessMasterFileXBRLCache() throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zalrotroTrnXBRL = readZalrotroTrnXBRL(zf);
		} finally {
			zf.closeFile();
		}
	}

	public void saveFileEncrypt(String name, Document document) throws Exception {
		ZalrotroFile zf = getOpenZalrotroFile();
		zf.reopenFile();
		try {
			zf.saveAndEncryptDocument(name, document);
		} finally {
			zf.closeFile();
		}
	}

	public ZalrotroTrnXBRL getAccountTransactionList() {
		return getRecordList(t -> t.getAccount() != null);
	}

	/** The account as the open business holds it now. */
	public Account getAccount(Account account) {
		Transaction t = account == null ? null : getAccountTransaction(account.getAccountIdentifier());
		return t == null ? account : t.getAccount();
	}

	public void gotoCalculationRuleList(Account account) throws Exception {
		au.com.zalrotro.cloud.CalculationRuleListVBox page = new au.com.zalrotro.cloud.CalculationRuleListVBox(this);
		page.setModel(getAccount(account));
		showPage(page);
	}

	/** A rule of the account to edit, or a new one when the index is -1. */
	public void gotoCalculationRuleEdit(Account account, int index) throws Exception {
		au.com.zalrotro.cloud.CalculationRuleVBox page = new au.com.zalrotro.cloud.CalculationRuleVBox(this);
		page.setAccountList(getAccountTransactionObservableList());
		page.setCalculationRule(account, index < 0 ? null : account.getCalculationRule(index));
		showPage(page);
	}

	public void saveCalculationRule(Account account, CalculationRule calculationRule) throws Exception {
		saveTransactionList();
	}

	public void deleteSelectedCalculationRules(Account account, ObservableList<Account.AccountCalculationRule> selected) throws Exception {
		ArrayList<ZalrotroElement> rules = new ArrayList<ZalrotroElement>();
		for (Account.AccountCalculationRule rule : selected) {
			rules.add(rule.getCalculationRule());
		}
		account.removeChildElementCollection("calculationRule", rules);
		saveTransactionList();
	}

	/** The posted lines of an account over the dates, of a counterparty and provision when named. */
	public List<Transaction.TransactionTransactionLine> getTransactionLineListByAccount(String accountIdentifier, String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) {
		ArrayList<Transaction.TransactionTransactionLine> lines = new ArrayList<Transaction.TransactionTransactionLine>();
		for (Transaction t : getAccountProvisionTotals(filterText, fromDate, toDate, counterpartyIdentifier, provisionIdentifier)) {
			for (Transaction.TransactionTransactionLine ttl : t.getTransactionTransactionLineLineArrayList()) {
				if (accountIdentifier != null && accountIdentifier.equals(ttl.getAccountIdentifier())) {
					lines.add(ttl);
				}
			}
		}
		return lines;
	}

	public List<Transaction.TransactionTransactionLine> getTransactionLineListByAccountReconciliation(String accountIdentifier, String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) {
		return getTransactionLineListByAccount(accountIdentifier, filterText, fromDate, toDate, counterpartyIdentifier, provisionIdentifier);
	}

	public List<Transaction.TransactionTransactionLine> getTransactionLineListByProvisionReconciliation(String provisionIdentifier, String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String accountIdentifier) {
		return getTransactionLineListByProvisionReconciliation(java.util.Collections.singleton(provisionIdentifier), filterText, fromDate, toDate, counterpartyIdentifier, accountIdentifier);
	}

	public List<Transaction.TransactionTransactionLine> getTransactionLineListByProvisionReconciliation(Set<String> provisionIdentifiers, String filterText, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String accountIdentifier) {
		ArrayList<Transaction.TransactionTransactionLine> lines = new ArrayList<Transaction.TransactionTransactionLine>();
		for (Transaction t : getAccountProvisionTotals(filterText, fromDate, toDate, counterpartyIdentifier, null)) {
			for (Transaction.TransactionTransactionLine ttl : t.getTransactionTransactionLineLineArrayList()) {
				if (provisionIdentifiers.contains(ttl.getProvisionIdentifier())
						&& (accountIdentifier == null || accountIdentifier.equals(ttl.getAccountIdentifier()))) {
					lines.add(ttl);
				}
			}
		}
		return lines;
	}

	public void gotoProfitAndLoss(LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) throws Exception {
		au.com.zalrotro.cloud.ProfitAndLossVBox page = new au.com.zalrotro.cloud.ProfitAndLossVBox(this);
		showReport(page, fromDate, toDate, counterpartyIdentifier, provisionIdentifier);
	}

	public void gotoBalanceSheet(LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) throws Exception {
		au.com.zalrotro.cloud.BalanceSheetVBox page = new au.com.zalrotro.cloud.BalanceSheetVBox(this);
		showReport(page, null, toDate, counterpartyIdentifier, provisionIdentifier);
	}

	protected void showReport(au.com.zalrotro.cloud.ProfitAndLossVBox page, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) throws Exception {
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setCounterpartyIdentifier(counterpartyIdentifier);
		page.setProvisionIdentifier(provisionIdentifier);
		page.setFromDate(fromDate);
		page.setToDate(toDate);
		showPage(page);
	}

	public void gotoProfitAndLossAccountDetail(String accountIdentifier, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) throws Exception {
		showReportDetail(new au.com.zalrotro.cloud.ProfitAndLossAccountDetailVBox(this), accountIdentifier, fromDate, toDate, counterpartyIdentifier, provisionIdentifier,
				getTransactionLineListByAccount(accountIdentifier, null, fromDate, toDate, counterpartyIdentifier, provisionIdentifier));
	}

	public void gotoBalanceSheetAccountDetail(String accountIdentifier, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier) throws Exception {
		showReportDetail(new au.com.zalrotro.cloud.BalanceSheetAccountDetailVBox(this), accountIdentifier, null, toDate, counterpartyIdentifier, provisionIdentifier,
				getTransactionLineListByAccountReconciliation(accountIdentifier, null, null, toDate, counterpartyIdentifier, provisionIdentifier));
	}

	public void gotoBalanceSheetProvisionDetail(String provisionIdentifier, LocalDate toDate, String counterpartyIdentifier, String accountIdentifier) throws Exception {
		gotoBalanceSheetProvisionDetail(java.util.Collections.singleton(provisionIdentifier), toDate, counterpartyIdentifier, accountIdentifier);
	}

	public void gotoBalanceSheetProvisionDetail(Set<String> provisionIdentifiers, LocalDate toDate, String counterpartyIdentifier, String accountIdentifier) throws Exception {
		au.com.zalrotro.cloud.BalanceSheetProvisionDetailVBox page = new au.com.zalrotro.cloud.BalanceSheetProvisionDetailVBox(this);
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setToDate(toDate);
		page.setTransactionLineList(new java.util.HashSet<String>(provisionIdentifiers),
				getTransactionLineListByProvisionReconciliation(provisionIdentifiers, null, null, toDate, counterpartyIdentifier, accountIdentifier));
		showPage(page);
	}

	protected void showReportDetail(au.com.zalrotro.cloud.ProfitAndLossAccountDetailVBox page, String accountIdentifier, LocalDate fromDate, LocalDate toDate, String counterpartyIdentifier, String provisionIdentifier, List<Transaction.TransactionTransactionLine> lines) throws Exception {
		page.setCounterpartyTransactionList(getCounterpartyTransactionObservableList());
		page.setProvisionList(getProvisionTransactionObservableList());
		page.setAccountList(getAccountTransactionObservableList());
		page.setCounterpartyIdentifier(counterpartyIdentifier);
		page.setProvisionIdentifier(provisionIdentifier);
		page.setFromDate(fromDate);
		page.setToDate(toDate);
		page.setTransactionLineList(accountIdentifier, lines);
		showPage(page);
	}

	/** The desktop program edits these in the transaction editor; the cloud program has its own pages. */
	public void gotoBankReconciliationE(Transaction transaction, Integer months, LocalDate fromDate, LocalDate toDate, String filterText) throws Exception {
		gotoTransactionEdit(transaction);
	}

	public void gotoGeneralJournalTransactions(Transaction transaction) throws Exception {
		gotoTransactionEdit(transaction);
	}

	public void gotoBatchPaySlipEdit(Transaction transaction, String batchIdentifier) throws Exception {
		gotoBatchPaySlipEdit(transaction, batchIdentifier, false);
	}

	/**
	 * Splitting a reconciled line is done by the cloud service, which this program has no
	 * stand-in for.
	 */
	public ZalrotroResult sendSplit(String transactionLines) throws Exception {
		throw new Exception("Error, splitting reconciled lines needs the cloud service");
	}

	/** The highest reconciliation number the open business's lines carry. */
	protected int lastReconciliationNumber() {
		int last = 0;
		Business b = getBusiness();
		for (Transaction t : b == null ? new ArrayList<Transaction>() : b.getTransactionArrayList()) {
			for (int i = 0; i < t.getTransactionLineCount(); i++) {
				String n = t.getTransactionLine(i).getReconciliationNumber();
				last = n != null && n.matches("[0-9]+") ? Math.max(last, Integer.parseInt(n)) : last;
			}
		}
		return last;
	}

	/**
	 * Numbers a transaction for reconciling, as the cloud service does when it keeps one: the
	 * transaction and each of its lines without a number take the next one, and the transaction
	 * the amount it has to reconcile (what it moves in the bank: a receipt in, a payment out).
	 * False when it had one.
	 */
	protected boolean assignReconciliationNumber(Transaction transaction, int number) throws Exception {
		if (transaction.getTransactionReconciliationNumber() != null && !transaction.getTransactionReconciliationNumber().isEmpty()) {
			return false;
		}
		transaction.setTransactionReconciliationNumber("" + number);
		Double amount = transaction.getCreditTotalAmount();
		transaction.setTransactionReconciliationAmount(String.format("%.2f", amount == null ? 0.0 : amount));
		for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
			TransactionLine tl = transaction.getTransactionLine(i);
			if (tl.getReconciliationNumber() == null || tl.getReconciliationNumber().isEmpty()) {
				tl.setReconciliationNumber("" + number);
			}
		}
		return true;
	}

	/**
	 * Saves the transaction numbered for reconciling: the answer holds it alone.
	 */
	public ZalrotroTrnXBRL saveTransactionGetXBRL(Transaction transaction) throws Exception {
		assignReconciliationNumber(transaction, lastReconciliationNumber() + 1);
		saveTransaction(transaction);
		ZalrotroTrnXBRL answer = new ZalrotroTrnXBRL();
		answer.initBusiness();
		answer.getBusiness().addTransaction(transaction);
		return answer;
	}

	/** Asks for the .odt file a document template is uploaded from. */
	public File openTemplateFile() throws Exception {
		return fileDialog.apply("Choose a .odt template", false);
	}

	/**
	 * A document template (.odt) is kept in the open business file as templates/NAME.odt; the
	 * default one ships with the program.
	 */
	protected void uploadTemplate(String name, File file) throws Exception {
		saveFileEncryptStream("templates/" + name + ".odt", new java.io.FileInputStream(file));
		setStatusBarMessage("Uploaded " + file.getName());
	}

	protected void downloadTemplate(String name, boolean defaultTemplate) throws Exception {
		InputStream in = defaultTemplate ? ApplicationController.class.getResourceAsStream("/au/com/zalrotro/cloud/templates/default.odt")
				: getFileDecrypt("templates/" + name + ".odt");
		if (in == null) {
			throw new Exception("Error, no " + name.replace('_', ' ') + " template has been uploaded");
		}
		File file = fileDialog.apply("Save template", true);
		if (file != null) {
			try (InputStream is = in) {
				Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			setStatusBarMessage("Saved " + file.getName());
		}
	}

	protected void deleteTemplate(String name) throws Exception {
		deleteFile("templates/" + name + ".odt");
		setStatusBarMessage("Deleted the " + name.replace('_', ' ') + " template");
	}

	public void uploadTemplateSalesInvoice(File file) throws Exception { uploadTemplate("sales_invoice", file); }
	public void downloadTemplateSalesInvoice() throws Exception { downloadTemplate("sales_invoice", false); }
	public void downloadDefaultTemplateSalesInvoice() throws Exception { downloadTemplate("sales_invoice", true); }
	public void deleteTemplateSalesInvoice() throws Exception { deleteTemplate("sales_invoice"); }

	public void uploadTemplateSalesCredit(File file) throws Exception { uploadTemplate("sales_credit", file); }
	public void downloadTemplateSalesCredit() throws Exception { downloadTemplate("sales_credit", false); }
	public void downloadDefaultTemplateSalesCredit() throws Exception { downloadTemplate("sales_credit", true); }
	public void deleteTemplateSalesCredit() throws Exception { deleteTemplate("sales_credit"); }

	public void uploadTemplatePurchaseInvoice(File file) throws Exception { uploadTemplate("purchase_invoice", file); }
	public void downloadTemplatePurchaseInvoice() throws Exception { downloadTemplate("purchase_invoice", false); }
	public void downloadDefaultTemplatePurchaseInvoice() throws Exception { downloadTemplate("purchase_invoice", true); }
	public void deleteTemplatePurchaseInvoice() throws Exception { deleteTemplate("purchase_invoice"); }

	public void uploadTemplatePurchaseCredit(File file) throws Exception { uploadTemplate("purchase_credit", file); }
	public void downloadTemplatePurchaseCredit() throws Exception { downloadTemplate("purchase_credit", false); }
	public void downloadDefaultTemplatePurchaseCredit() throws Exception { downloadTemplate("purchase_credit", true); }
	public void deleteTemplatePurchaseCredit() throws Exception { deleteTemplate("purchase_credit"); }

	public void uploadTemplateCashPayment(File file) throws Exception { uploadTemplate("cash_payment", file); }
	public void downloadTemplateCashPayment() throws Exception { downloadTemplate("cash_payment", false); }
	public void downloadDefaultTemplateCashPayment() throws Exception { downloadTemplate("cash_payment", true); }
	public void deleteTemplateCashPayment() throws Exception { deleteTemplate("cash_payment"); }

	public void uploadTemplateCashReceived(File file) throws Exception { uploadTemplate("cash_received", file); }
	public void downloadTemplateCashReceived() throws Exception { downloadTemplate("cash_received", false); }
	public void downloadDefaultTemplateCashReceived() throws Exception { downloadTemplate("cash_received", true); }
	public void deleteTemplateCashReceived() throws Exception { deleteTemplate("cash_received"); }

	public void uploadTemplateGeneralJournal(File file) throws Exception { uploadTemplate("general_journal", file); }
	public void downloadTemplateGeneralJournal() throws Exception { downloadTemplate("general_journal", false); }
	public void downloadDefaultTemplateGeneralJournal() throws Exception { downloadTemplate("general_journal", true); }
	public void deleteTemplateGeneralJournal() throws Exception { deleteTemplate("general_journal"); }

}
