/*
 * Controller for the table that lists an account's calculation rules. setModel stores the account
 * and rebuilds the table items from it. Double-clicking a row opens the editor for that rule,
 * while double-clicking an empty row or calling addCalculationRule opens it for a new rule.
 * deleteSelectedRules hands the selected rows to the application controller and then reloads the
 * account. buildPDF draws the same rows into a PDF and, through the new-page callback, repeats the
 * column headings on each added page.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;
import au.com.zalrotro.widget.ZalrotroPDFWrapperNewPageCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

/**
 * The class implements the calculation rule list controller. There is one instance of this class for every visual element of
 * type calculation rule.
 *
 */
public class CalculationRuleListController extends ZalrotroBranchController implements ZalrotroPDFWrapperNewPageCallback {
	@FXML
	private TableView<Account.AccountCalculationRule> accountTable;
	@FXML
	private Label error_message;
	@FXML
	private Label page_heading;
	@FXML
	private TableColumn accountName;
	@FXML
	private TableColumn calculationRuleIdentifier;
	@FXML
	private TableColumn calculationRuleName;

	private ApplicationController xbrlFileController = null;
	private Account account = null;
	/**
	 * Snapshot of the account's rules built by setCalculationRuleObservableList; each rebuild
	 * replaces it instead of updating it.
	 */
	private ObservableList<Account.AccountCalculationRule> calculationRuleObservableList;

	/**
	 * The constructor
	 *
	 */
	public CalculationRuleListController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * Initialize the controller.
	 *
	 * @param url
	 * @param rb
	 */
	public void initialize(URL url, ResourceBundle rb) {
		accountTable.setRowFactory(tv -> {
			TableRow<Account.AccountCalculationRule> row = new TableRow<>();
			row.setOnMouseClicked(event -> {
				// Only double clicks act, so single clicks keep the normal row selection.
				if (event.getClickCount() == 2) {
					if (!row.isEmpty()) {
						Account.AccountCalculationRule cr = row.getItem();
						if (cr != null) {
							try {
								xbrlFileController.gotoCalculationRuleEdit(cr.getAccount(), cr.getCalculationIndex());
							} catch (Exception e) {
								e.printStackTrace();
								error_message.setText("Error, could not go to calculation rule page.");
							}
						} else {
							error_message.setText("Error, could not get calculation rule.");
						}
					} else {
						// An empty row is a filler row below the last rule, so a double click
						// there starts a new rule.
						addCalculationRule();
					}
				}
			});
			return row;
		});
		// Multiple selection lets deleteSelectedRules remove several rules at once.
		accountTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	/**
	 * Add calculation rule to current account
	 *
	 */
	@FXML
	private void addCalculationRule() {
		try {
			// Passes -1 where the row double click passes the rule's own index.
			xbrlFileController.gotoCalculationRuleEdit(account, -1);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Set the calculation rules to be edited.
	 * @param account
	 */
	public void setModel(Account account) throws Exception {
		this.account = account;
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		setCalculationRuleObservableList();
	}

	/**
	 * Requires account to be set. Rules are read by index from 0 up to getCalculationRuleCount() -
	 * 1, so an account with no rules gives an empty table.
	 */
	private void setCalculationRuleObservableList() {
		ArrayList<Account.AccountCalculationRule> crs = new ArrayList<>();
		for (int i = 0; i < account.getCalculationRuleCount(); i++) {
			Account.AccountCalculationRule cr = account.getAccountCalculationRule(i);
			crs.add(cr);
		}
		calculationRuleObservableList = FXCollections.observableList(crs);
		accountTable.setItems(calculationRuleObservableList);
	}

	public void refreshTable() {
		setCalculationRuleObservableList();
		accountTable.refresh();
	}

	/**
	 * Delete the rules selected in the table.
	 */
	@FXML
	protected void deleteSelectedRules() {
		try {
			xbrlFileController.deleteSelectedCalculationRules(account, accountTable.getSelectionModel().getSelectedItems());
			// The account is fetched again after the deletion, so the rebuilt table reads the
			// account as it now stands.
			account = xbrlFileController.getAccount(account);
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}


	/**
	 * Columns 2 to 4 sit side by side: one starts at 20 mm and is 60 wide, the next starts at 80
	 * (20 + 60) and is 40 wide, and the last starts at 120 (80 + 40), is 80 wide and ends at 200
	 * mm. Columns 0 and 1 span the same 20 to 200 mm band. The title uses the page heading label's
	 * font size, while column headings and rows use the application's current font size.
	 */
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
		ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
		gpw.addPDPage();
		gpw.setColumns(5);
		gpw.setColumnLeftPosAndWidthMM(0, 20.0, 180.0);
		gpw.setColumnLeftPosAndWidthMM(1, 20.0, 180.0);
		gpw.setColumnLeftPosAndWidthMM(2, 20.0, 60.0);
		gpw.setColumnLeftPosAndWidthMM(3, 80.0, 40.0);
		gpw.setColumnLeftPosAndWidthMM(4, 120.0, 80.0);
		gpw.setColumnFont(0, gpw.muliBoldFont);
		gpw.setColumnFont(1, gpw.muliLightFont);
		gpw.setColumnFont(2, gpw.muliLightFont);
		gpw.setColumnFont(3, gpw.muliLightFont);
		gpw.setColumnFont(4, gpw.muliLightFont);
		Double fontSize = convertFontSize(page_heading.getFont().getSize());
        gpw.prepareString(0, page_heading.getText(), true, fontSize);
		gpw.drawStrings(new Double(10));
		fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
        drawPDFColumnHeadings(gpw);
		// The callback is registered after the first page's headings are drawn, so those headings
		// are not drawn twice; later pages get theirs from newPDFPageAdded.
		gpw.setAddPageCallback(this);
		for (Account.AccountCalculationRule t: calculationRuleObservableList) {
        	gpw.prepareString(2, t.getAccountName(), true, fontSize);
			gpw.prepareString(3, t.getCalculationRuleIdentifier(), true, fontSize);
			gpw.prepareString(4, t.getCalculationRuleName(), true, fontSize);
			gpw.drawStrings(new Double(5));
		}
        gpw.addFooter();
        return gpw;
	}

	private void drawPDFColumnHeadings(ZalrotroPDFWrapper gpw) throws Exception {
        // Headings are drawn bold and the columns are switched back to light afterwards, so rows
        // drawn after this call, including those after the callback fires, stay light.
        gpw.setColumnFont(2, gpw.muliBoldFont);
	    gpw.setColumnFont(3, gpw.muliBoldFont);
	    gpw.setColumnFont(4, gpw.muliBoldFont);
	    Double fontSize = convertFontSize(new Double(xbrlFileController.getCurrentFontSize()));
	    gpw.prepareString(2, accountName.getText(), true, fontSize);
        gpw.prepareString(3, calculationRuleIdentifier.getText(), true, fontSize);
        gpw.prepareString(4, calculationRuleName.getText(), true, fontSize);
        gpw.drawStrings(new Double(5));
        gpw.setColumnFont(2, gpw.muliLightFont);
        gpw.setColumnFont(3, gpw.muliLightFont);
        gpw.setColumnFont(4, gpw.muliLightFont);
	}

    public void newPDFPageAdded(ZalrotroPDFWrapper gpw) throws Exception {
        drawPDFColumnHeadings(gpw);
    }
}
