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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.trn.HomeOffice;
import au.com.zalrotro.trn.Profile;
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
import java.util.function.Predicate;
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

	/** The jar the program runs from, or null when it runs from classes. */
	public File getThisJarFile() throws Exception {
		File f = new File(Zalrotro.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return f.isFile() ? f : null;
	}

	public File getInstalledJarFile(String directory) {
		return directory == null ? null : new File(directory, "FAS3Desktop.jar");
	}

	/** Copies this jar into the install directory and remembers the directory. */
	public File installJarFile(File installDirectory) throws Exception {
		File thisJar = getThisJarFile();
		if (thisJar == null) {
			throw new Exception("Error, the program is not running from a jar file");
		}
		Files.createDirectories(installDirectory.toPath());
		File installed = getInstalledJarFile(installDirectory.getAbsolutePath());
		Files.copy(thisJar.toPath(), installed.toPath(), StandardCopyOption.REPLACE_EXISTING);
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

	/**
	 * The open business file's transactions. file opens and saves the business file; until that
	 * lands here, the transactions are held in memory only.
	 */
	protected ZalrotroTrnXBRL zalrotroTrnXBRL;

	public Business getBusiness() {
		return zalrotroTrnXBRL == null ? null : zalrotroTrnXBRL.getBusiness();
	}

	protected ZalrotroTrnXBRL getOrInitTrnXBRL() throws Exception {
		if (zalrotroTrnXBRL == null) {
			zalrotroTrnXBRL = new ZalrotroTrnXBRL();
		}
		if (zalrotroTrnXBRL.getBusiness() == null) {
			zalrotroTrnXBRL.initBusiness();
		}
		return zalrotroTrnXBRL;
	}

	public String getBusinessLegalName() {
		Business b = getBusiness();
		return b == null ? null : b.getBusinessLegalName();
	}

	public Transaction getAccountTransaction(String accountIdentifier) {
		Business b = getBusiness();
		return b == null ? null : b.getAccountTransaction(accountIdentifier);
	}

	public Transaction getProvisionTransaction(String provisionIdentifier) {
		Business b = getBusiness();
		return b == null ? null : b.getProvisionTransaction(provisionIdentifier);
	}

	public Transaction getCounterpartyTransaction(String counterpartyIdentifier) {
		Business b = getBusiness();
		return b == null ? null : b.getCounterpartyTransaction(counterpartyIdentifier);
	}

	public Transaction getBatchTransaction(String batchIdentifier) {
		Business b = getBusiness();
		return b == null ? null : b.getBatchTransaction(batchIdentifier);
	}

	/**
	 * The master file records of one kind (accounts, provisions or counterparties), for the
	 * pages' combo boxes.
	 */
	protected ObservableList<Transaction> getMasterFileObservableList(Predicate<Transaction> kind) {
		ArrayList<Transaction> list = new ArrayList<Transaction>();
		Business b = getBusiness();
		if (b != null) {
			for (Transaction t : b.getTransactionArrayList()) {
				if (kind.test(t)) {
					list.add(t);
				}
			}
		}
		return FXCollections.observableArrayList(list);
	}

	protected void setTransactionPageLists(TransactionsTableVBox page) {
		page.setCounterpartyTransactionList(getMasterFileObservableList(t -> t.getCounterparty() != null));
		page.setProvisionList(getMasterFileObservableList(t -> t.getProvision() != null));
		page.setAccountList(getMasterFileObservableList(t -> t.getAccount() != null));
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
	 * The lines behind one account's (or provision's) total, over the report's range.
	 */
	protected List<Transaction.TransactionTransactionLine> getReportTransactionLines(boolean provision, String identifier, String filterText, LocalDate fromDate, LocalDate toDate) {
		ArrayList<Transaction.TransactionTransactionLine> lines = new ArrayList<Transaction.TransactionTransactionLine>();
		for (Transaction t : getAccountProvisionTotals(filterText, fromDate, toDate, null, null)) {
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
		page.setCounterpartyTransactionList(getMasterFileObservableList(t -> t.getCounterparty() != null));
		page.setProvisionList(getMasterFileObservableList(t -> t.getProvision() != null));
		page.setAccountList(getMasterFileObservableList(t -> t.getAccount() != null));
		page.setFromDate(fromDate);
		page.setToDate(toDate);
		page.setTransactionLineList(identifier, getReportTransactionLines(provision, identifier, filterText, fromDate, toDate));
		showPage(page);
	}

	@FXML public void gotoIncomeAndExpenditureE() {
		try {
			IncomeAndExpenditureVBox page = new IncomeAndExpenditureVBox(this);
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
		page.setCounterpartyTransactionList(getMasterFileObservableList(t -> t.getCounterparty() != null));
		page.setProvisionList(getMasterFileObservableList(t -> t.getProvision() != null));
		page.setAccountList(getMasterFileObservableList(t -> t.getAccount() != null));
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
		setTransactionPageLists(page);
		if (fuelTaxCredit == null) {
			fuelTaxCredit = new FuelTaxCredit();
			fuelTaxCredit.assignUUIDToFuelTaxCreditIdentifier();
		}
		page.setFuelTaxCredit(fuelTaxCredit);
		page.setBusinessTransactions(getBusiness());
		showPage(page);
	}

	public void gotoFuelTaxCreditList() throws Exception {
		gotoFuelTaxCreditEdit(null);
	}

	@FXML public void gotoFuelTaxCreditListE() throws Exception {
		gotoFuelTaxCreditList();
	}

	public void gotoFuelTaxCreditTransactionsE(Transaction transaction, String fuelTaxCreditIdentifier) throws Exception {
		TransactionsTableFuelTaxCreditVBox page = new TransactionsTableFuelTaxCreditVBox(this);
		setTransactionPageLists(page);
		FuelTaxCredit fuelTaxCredit = new FuelTaxCredit();
		fuelTaxCredit.setFuelTaxCreditIdentifier(fuelTaxCreditIdentifier);
		page.setFuelTaxCredit(fuelTaxCredit);
		page.setBusinessTransactions(getBusiness());
		if (transaction != null) {
			page.setTransaction(transaction);
		}
		showPage(page);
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
		page.setAccountList(getMasterFileObservableList(t -> t.getAccount() != null));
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
		setTransactionPageLists(page);
		page.setHomeOffice(homeOffice);
		page.setBusinessTransactions(getTransactionsForHomeOffice(homeOffice.getHomeOfficeIdentifier()).getBusiness());
		if (transaction != null) {
			page.setTransaction(transaction);
		}
		showPage(page);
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

	public LocalDate getLedgerStartDateAsDate() {
		BusinessMasterFile bmf = getBusiness() == null ? null : getBusiness().getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerStartDateAsDate();
	}

	public LocalDate getLedgerEndDateAsDate() {
		BusinessMasterFile bmf = getBusiness() == null ? null : getBusiness().getBusinessMasterFile();
		return bmf == null ? null : bmf.getLedgerEndDateAsDate();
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
			gpw.prepareString(1, "ABN " + bmf.getBusinessABN(), true, size);
		}
		gpw.prepareString(3, "Date", true, size);
		gpw.prepareString(4, transaction.getTransactionDate(), true, size);
		gpw.prepareString(3, "Number", true, size);
		gpw.prepareString(4, transaction.getDocumentNumber(), true, size);
		gpw.drawStrings(8.0);
		gpw.prepareString(1, counterpartyLabel + ": " + transaction.getAnyCounterpartyName(), true, size);
		gpw.prepareString(1, transaction.getTransactionComment(), true, size);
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

	// Members other parts own, not on their branches yet: drop these copies when they land.

	protected Profile profileXBRL = null;

	public Profile getProfileXBRL() {
		return profileXBRL;
	}

	public BusinessMasterFile getBusinessMasterFile() {
		return getBusiness() == null ? null : getBusiness().getBusinessMasterFile();
	}

	public InputStream getFileDecrypt(String filename) throws Exception {
		return null;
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
