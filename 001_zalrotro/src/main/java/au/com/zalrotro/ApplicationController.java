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
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.SBRDocumentTFND0004;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import java.util.ArrayList;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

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

	public ZalrotroTrnXBRL getZalrotroTrnXBRLAccount() throws Exception {
		if (zalrotroTrnXBRLAccount == null) {
			zalrotroTrnXBRLAccount = loadSetupList("account.xml");
		}
		return zalrotroTrnXBRLAccount;
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLProvision() throws Exception {
		if (zalrotroTrnXBRLProvision == null) {
			zalrotroTrnXBRLProvision = loadSetupList("provision.xml");
		}
		return zalrotroTrnXBRLProvision;
	}

	public ZalrotroTrnXBRL getZalrotroTrnXBRLCounterparty() throws Exception {
		if (zalrotroTrnXBRLCounterparty == null) {
			zalrotroTrnXBRLCounterparty = loadSetupList("counterparty.xml");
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

	public Transaction getAccountTransaction(String accountIdentifier) throws Exception {
		return getZalrotroTrnXBRLAccount().getAccountTransaction(accountIdentifier);
	}

	public Transaction getProvisionTransaction(String provisionIdentifier) throws Exception {
		return getZalrotroTrnXBRLProvision().getProvisionTransaction(provisionIdentifier);
	}

	public Transaction getCounterpartyTransaction(String counterpartyIdentifier) throws Exception {
		return getZalrotroTrnXBRLCounterparty().getCounterpartyTransaction(counterpartyIdentifier);
	}

	public ObservableList<Transaction> getAccountTransactionObservableList() throws Exception {
		return FXCollections.observableArrayList(getZalrotroTrnXBRLAccount().getTransactionArrayList());
	}

	public ObservableList<Transaction> getProvisionTransactionObservableList() throws Exception {
		return FXCollections.observableArrayList(getZalrotroTrnXBRLProvision().getTransactionArrayList());
	}

	public ObservableList<Transaction> getCounterpartyTransactionObservableList() throws Exception {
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
