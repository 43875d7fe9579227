/*
 * Exercises the tax return list and its return and schedule forms: adding returns by their list
 * buttons, opening rows by a synthetic double-click, filling fields, saving, closing and reopening
 * the business file, and reading values and computed totals back. The helpers openRow, schedule,
 * set and get form the usual path. A list row opens a form, schedule takes that form from the
 * page's placeholder, and set and get apply CSS before each lookup so fields inside skinned
 * sections can be found. Several tests also build the XML documents a saved return would lodge and
 * look for element values in them. The two lodge tests use credential ABN1, then clear the
 * auskey_file preference and reprotect the key. StandIns is started once before all tests and
 * stopped after them.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.tr2018.ZalrotroLabelCountryCombo;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroPane;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;


import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableRow;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import au.com.zalrotro.trn.TaxReturn;


class TaxReturnsTest {

	@BeforeAll
	static void startStandIns() throws Exception {
		// Runs once for the whole class, before any test; stopStandIns runs after the last one.
		StandIns.start();
	}

	@AfterAll
	static void stopStandIns() {
		StandIns.stop();
	}


	/** A new business file with one individual return (IITR0006), its page open, TFN and salary filled and saved. */
	static ApplicationController individualReturn() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// Applied to this controller before the return is made, for the lodge tests that start
		// from this return.
		StandIns.credentialStore(c);
		Fx.run(() -> {
			c.gotoTaxReturnList();
			// Adding the return puts its row in the list; openRow then opens its iitr0006 form.
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return IITR0006");
			openRow(c, "iitr0006");
			Node form = schedule(c);
			set(form, "Identifiers_TaxFileNumber_Identifier", "123456782");
			BusinessFiles.press(form, "Add Salary Or Wage");
			set(form, "Income_SalaryOrWages_Amount", "60000");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
		});
		return c;
	}

	/** Double-clicks the first row of the tax return list whose schedule type is the one given; returns its return. */
	static TaxReturn openRow(ApplicationController c, String scheduleType) {
		Node list = c.getCurrentPage();
		javafx.scene.control.TableView<?> table = (javafx.scene.control.TableView<?>) list.lookup("#taxReturnTable");
		Object wanted = null;
		for (Object item : table.getItems()) {
			// The wanted == null test keeps the first matching item, and later items of the same
			// type are ignored.
			if (wanted == null && scheduleType.equals(((TaxReturnListController.ScheduleItem) item).getScheduleType())) {
				wanted = item;
			}
		}
		// scrollTo brings the item into view so the virtualised TableView creates a row cell for
		// it. CSS and layout on the scene root and then on the table build those cells before the
		// lookup. If nothing matched, indexOf gives -1, no row matches a null item, and the method
		// ends in IllegalStateException.
		table.scrollTo(table.getItems().indexOf(wanted));
		c.getPrimaryStage().getScene().getRoot().applyCss();
		c.getPrimaryStage().getScene().getRoot().layout();
		table.layout();
		for (Node n : list.lookupAll(".table-row-cell")) {
			TableRow<?> row = (TableRow<?>) n;
			// row.getItem() != null skips empty filler rows. The identity comparison picks the row
			// holding exactly the wanted item.
			if (row.getItem() != null && row.getItem() == wanted) {
				// A MOUSE_CLICKED event with the primary button and click count 2 acts as a
				// double-click, which opens the row's form.
				row.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
						false, false, false, false, true, false, false, true, false, false, null));
				// The TaxReturn is returned so callers can find the return's index in the business
				// list.
				return ((TaxReturnListController.ScheduleItem) wanted).getTaxReturn();
			}
		}
		throw new IllegalStateException("no row " + scheduleType);
	}

	/** The schedule form shown on the tax return page, with its skins made so lookups reach into titled panes. */
	static Node schedule(ApplicationController c) {
		Node page = c.getCurrentPage();
		// The form is the placeholder's first child. An empty placeholder makes get(0) throw
		// IndexOutOfBoundsException.
		Node form = ((VBox) page.lookup("#schedulePlaceholder")).getChildren().get(0);
		form.applyCss();
		return form;
	}

	/** Adds a return from the list by its button and opens its form. */
	static Node newReturn(ApplicationController c, String button, String type) {
		// Each call goes back to the list first, so it works from any page.
		c.gotoTaxReturnList();
		BusinessFiles.press(c.getCurrentPage(), "Add Tax Return " + button);
		openRow(c, type);
		return schedule(c);
	}

	static void set(Node form, String id, String value) {
		// CSS is applied before each lookup because sections added since the last call have no
		// skin yet, so their fields could not be found. The id is put after '#', so an id
		// containing a space becomes a descendant selector.
		form.applyCss();
		((ZalrotroPane) form.lookup("#" + id)).setZalrotroElementValue(value);
	}

	static String get(Node form, String id) {
		form.applyCss();
		// Returns null for a field with no value, which some tests assert.
		return ((ZalrotroPane) form.lookup("#" + id)).getZalrotroElementValue();
	}

	@Test
	void individualReturnKeepsSalaryDeductionsAndHealthInsuranceWithItsTotals() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("individual.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Jane Citizen", "2018-07-01", "2019-06-30", false);
			c.gotoTaxReturnList();
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return IITR0006");
			openRow(c, "iitr0006");
			Node form = schedule(c);
			// Salary 60000 and withholding 12000 on the return, a health insurance membership
			// M123, then a car deduction of 1500 on the deductions schedule, all saved before the
			// file is closed.
			BusinessFiles.press(form, "Add Salary Or Wage");
			set(form, "Income_SalaryOrWages_Amount", "60000");
			set(form, "IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldSalaryOrWages_Amount", "12000");
			BusinessFiles.press(form, "Add PHI");
			set(form, "Identifiers_HealthInsuranceMembership_Identifier", "M123");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.gotoTaxReturnList();
			// The deductions schedule is opened from its own list row, ddctns0001.
			openRow(c, "ddctns0001");
			Node deductions = schedule(c);
			BusinessFiles.press(deductions, "Add Car");
			set(deductions, "IncomeTax_Deduction_CarCentsPerKmClaimable_Amount", "1500");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			// Closing and reopening makes every check below read what was saved to the file.
			c.closeZalrotroFile();
			c.openFileE(file);
			c.gotoTaxReturnList();
			openRow(c, "iitr0006");
			Node reopened = schedule(c);
			assertEquals("60000", get(reopened, "Income_SalaryOrWages_Amount"));
			assertEquals("M123", get(reopened, "Identifiers_HealthInsuranceMembership_Identifier"));
			// The car deduction entered on the schedule appears on the return at d1.
			assertEquals("1500", get(reopened, "d1"));
			// The withholding typed into the salary entry is read back under a different id, the
			// return's credit for tax withheld.
			assertEquals("12000", get(reopened, "IncomeTax_PayAsYouGoWithholding_CreditTaxWithheld_Amount"));
			assertEquals("60000", get(reopened, "TotalIncomeOrLoss"));
			// Taxable income is total income less deductions: 60000 - 1500 = 58500.
			assertEquals("58500", get(reopened, "Income_Taxable_Amount"));
		});
	}

	/** The last button of that text on the page. */
	static Node button(Node page, String text) {
		Node found = null;
		// Unlike press, this keeps the last match and returns null when none is found, and it
		// casts every node with the button class to Button.
		for (Node b : page.lookupAll(".button")) {
			if (text.equals(((javafx.scene.control.Button) b).getText())) {
				found = b;
			}
		}
		return found;
	}

	@Test
	void lodgingStopsAtTheLicenceCheck() throws Exception {
		ApplicationController c = individualReturn();
		try {
			Fx.run(() -> {
				Node page = c.getCurrentPage();
				// Picks credential ABN1 and password pw on the return page before Lodge is
				// pressed.
				BusinessFiles.field(page, "ausKeyCombo").setZalrotroElementValue("ABN1");
				BusinessFiles.field(page, "password").setZalrotroElementValue("pw");
			});
			Fx.run(() -> {
				BusinessFiles.press(c.getCurrentPage(), "Lodge");
				// while the lodge runs its return stays in progress and neither button takes a second click
				assertEquals("lodge_in_progress", c.getBusiness().getTaxReturnArrayList().get(0).getTaxReturnStatus());
				assertTrue(button(c.getCurrentPage(), "Lodge").isDisabled() && button(c.getCurrentPage(), "Prelodge").isDisabled());
			});
			// Polls up to 100 times, 100 ms apart (about 10 seconds), until the error label has
			// text. A null or empty text keeps the loop going.
			String message = null;
			for (int i = 0; i < 100 && (message == null || message.isEmpty()); i++) {
				Thread.sleep(100);
				message = Fx.call(() -> BusinessFiles.text(c.getCurrentPage(), "error_message"));
			}
			assertNotNull(message);
			// The lodge stops at the licence check, whose message contains the word license.
			org.junit.jupiter.api.Assertions.assertTrue(message.contains("license"), message);
			// After the failure the return goes back to created and Lodge is enabled again, so the
			// user can try once more.
			assertEquals("created", Fx.call(() -> c.getBusiness().getTaxReturnArrayList().get(0).getTaxReturnStatus()));
			assertTrue(Fx.call(() -> !button(c.getCurrentPage(), "Lodge").isDisabled()));
		} finally {
			// Whatever the result, the auskey_file preference is removed and the credential's
			// private key is reprotected.
			Preferences.userNodeForPackage(Zalrotro.class).remove("auskey_file");
			c.reprotectAUSKeyCredentialPrivateKey();
		}
	}

	@Test
	void behindTheCheckTheTaxOfficeTakesTheReturn() throws Exception {
		ApplicationController c = individualReturn();
		try {
			TaxReturn taxReturn = Fx.call(() -> c.getBusiness().getTaxReturnArrayList().get(0));
			// The IITR0006 document is built from the saved return before the credential is
			// unlocked.
			Document iitr = taxReturn.buildIITR0006Document();
			// The credential steps run in order: load ABN1, unprotect its private key with pw,
			// extract its certificate, then get the token from buildAndSendSTSDocument that the
			// lodge call takes.
			c.loadAUSKeyCredential("ABN1");
			c.unprotectAUSKeyCredentialPrivateKey("pw");
			c.extractAUSKeyCredentialX509Certificate();
			org.w3c.dom.Node token = c.buildAndSendSTSDocument();
			ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
			// The return travels as one attachment named Attachment1, carrying the SHA-1 digest of
			// its document element.
			ZalrotroSBRAttachment attachment = new ZalrotroSBRAttachment(iitr, "Attachment1", c.calculateSHA1Digest(iitr.getDocumentElement()));
			attachment.setDocumentName("IITR");
			attachments.add(attachment);
			ZalrotroSBRResponse response = c.buildAndSendLodgeDocument(token, null, null, null, null, taxReturn.getIITR0006IdentifiersTaxFileNumberIdentifier(),
					"http://sbr.gov.au/ato/iitr/2019", "Submit.006.00", "m1@x", "2026-01-01T00:00:00Z", attachments, null);
			try {
				// Parse, reset the part iterator, then use the first part's href to fetch the
				// event message. Its items land in the map keyed by event code.
				response.parseResponse();
				response.resetPartIterator();
				String href = response.nextPartHref();
				HashMap<String, ZalrotroSBREventItem> events = new HashMap<String, ZalrotroSBREventItem>();
				response.process_EventMessage(response.getDocumentByHref(href), events);
				// If no CMN.ATO.GEN.OK event came back, get returns null and the next call throws.
				String answer = events.get("CMN.ATO.GEN.OK").getShortDescription();
				// The description must mention xbrl and a fact count with no leading zero. For
				// example, "xbrl, 12 facts" passes and "xbrl, 0 facts" fails.
				org.junit.jupiter.api.Assertions.assertTrue(answer.matches(".*xbrl, [1-9][0-9]* facts.*"), answer);
			} finally {
				// Closed in a finally block whether or not the checks pass.
				response.close();
			}
		} finally {
			Preferences.userNodeForPackage(Zalrotro.class).remove("auskey_file");
			c.reprotectAUSKeyCredentialPrivateKey();
		}
	}

	@Test
	void theListOpensEachScheduleAndAScheduleIsAddedAndRemoved() throws Exception {
		ApplicationController c = individualReturn();
		Fx.run(() -> {
			TaxReturn taxReturn = c.getBusiness().getTaxReturnArrayList().get(0);
			c.gotoTaxReturnList();
			// The list offers an rs0002 row before the return has one. Saving from that form
			// creates it, so the count becomes 1, and Delete This Schedule takes it back to 0.
			openRow(c, "rs0002");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
			assertEquals(1, taxReturn.getRS0002Count());
			c.gotoTaxReturnList();
			openRow(c, "rs0002");
			BusinessFiles.press(c.getCurrentPage(), "Delete This Schedule");
			assertEquals(0, taxReturn.getRS0002Count());

			java.util.List<String> types = new ArrayList<String>();
			for (Object item : ((javafx.scene.control.TableView<?>) c.getCurrentPage().lookup("#taxReturnTable")).getItems()) {
				types.add(((TaxReturnListController.ScheduleItem) item).getScheduleType());
			}
			// The list must offer at least these six types. Every type listed is then opened in
			// turn and must yield a form.
			org.junit.jupiter.api.Assertions.assertTrue(types.containsAll(java.util.List.of("iitr0006", "ddctns0001", "rs0002", "cgts0006", "nrfi0002", "pss0002")), types.toString());
			for (String type : types) {
				c.gotoTaxReturnList();
				openRow(c, type);
				assertNotNull(schedule(c), type);
			}
		});
	}

	@Test
	void companyPartnershipTrustAndSMSFReturnsKeepTheirLabelsAndTotals() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("entities.zbf");
		// button, return type, two labels with their values, a total the form computes from them
		String[][] returns = {
				{ "CTR0009", "ctr0009", "Income_SaleOfGoodsAndServices_Other_Amount", "1000", "Income_Interest_Gross_Amount", "500", "TotalIncome", "1500" },
				{ "PTR0007", "ptr0007", "Income_Interest_Gross_Amount_JAUS", "400", "Income_DividendsUnfranked_Amount_JAUS", "100", "TotalAustralianIncome", "500" },
				{ "TRT0007", "trt0007", "Remuneration_ABNNotQuotedPaymentGross_Amount_JAUS_NonPrim", "100", "Remuneration_PaymentToForeignResidentGross_Amount_JAUS_NonPrim", "200", "TotalAustralianIncome", "300" },
				{ "SMSF0008", "smsf0008", "Assets_LimitedRecourseBorrowing_Amount_JAUS_AustResidentialRealProperty", "200", "Assets_LimitedRecourseBorrowing_Amount_JAUS_AustNonResidentialRealProperty", "300", "TotalAssets", "500" } };
		// Each row's two values add up to its total: 1000 + 500 = 1500, 400 + 100 = 500, 100 + 200
		// = 300 and 200 + 300 = 500.
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Pty Ltd", "2018-07-01", "2019-06-30", true);
			for (String[] r : returns) {
				Node form = newReturn(c, r[0], r[1]);
				set(form, r[2], r[3]);
				set(form, r[4], r[5]);
				BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
				// The type is passed as the assertion message, so a failure names the return.
				assertEquals("Saved", BusinessFiles.text(c.getCurrentPage(), "error_message"), r[1]);
			}
			// After reopening, both stored values and the total recomputed from them are checked.
			c.closeZalrotroFile();
			c.openFileE(file);
			for (String[] r : returns) {
				c.gotoTaxReturnList();
				openRow(c, r[1]);
				Node form = schedule(c);
				assertEquals(r[3], get(form, r[2]), r[1]);
				assertEquals(r[5], get(form, r[4]), r[1]);
				assertEquals(r[7], get(form, r[6]), r[1]);
			}
		});
	}

	@Test
	void aNonProfitCompanyIsTaxedAtTheShadingRateUpToItsThreshold() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			// Organisation type 139 and income 900. The total tax is read back while the form is
			// open, with no save.
			Node form = newReturn(c, "CTR0009", "ctr0009");
			set(form, "OrganisationDetails_OrganisationType_Code", "139");
			set(form, "Income_SaleOfGoodsAndServices_Other_Amount", "900");
			// 55% of the 484 dollars above 416: the 30% rate takes over only above 915
			assertEquals("266.20", get(form, "IncomeTax_TotalTaxOnTaxableIncome_Amount"));
		});
	}

	@Test
	void eachScheduleIsAddedToAReturnThatTakesItFilledAndSaved() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("schedules.zbf");
		// schedule, the label filled on it
		String[][] schedules = {
				{ "cgts0006", "Capital_Gains_Total_Amount_ListedCompanyShares" }, { "pss0002", "Report_ItemOrder_Number" },
				{ "ids0006", "InternationalDealings_CountryByCountryReportApplicability_Indicator" },
				{ "cgls0006", "Tax_Losses_BalanceOfTaxLossesBroughtForwardFromPriorYear_Amount" },
				{ "dis0003", "IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount" }, { "ls0006", "Tax_Losses_CarriedForward_Total_Amount_Y0" },
				{ "rdtis0003", "TaxConcession_ResearchAndDevelopment_TaxOffsetEntityTurnover_Amount" },
				{ "cgnft0002", "OrganisationNameDetails_OrganisationalName_Text" }, { "iee0003", "Period_Type_Code" },
				{ "ids0007", "InternationalDealings_CountryByCountryReportApplicability_Indicator" }, { "rs0002", "Income_RealEstateProperty_Rental_Amount" },
				{ "fter0002", "Report_CompletionHours_Number" }, { "dids0002", "IncomeTax_Deduction_InterestDividendClaimed_Amount" },
				{ "nrfi0002", "AddressDetails_Country_Code" }, { "wre0003", "IncomeTax_Deduction_EducationReduction_Amount" } };
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Pty Ltd", "2018-07-01", "2019-06-30", true);
			// These five returns are added first so the list holds a row for every schedule in the
			// table above.
			for (String kind : new String[] { "CTR0009", "CTR0010", "PTR0007 2019", "TRT0007", "IITR0005" }) {
				c.gotoTaxReturnList();
				BusinessFiles.press(c.getCurrentPage(), "Add Tax Return " + kind);
			}
			for (String[] s : schedules) {
				c.gotoTaxReturnList();
				openRow(c, s[0]);
				Node form = schedule(c);
				// the schedule's first entry (payer, subsidiary, dealing...) where it has entries
				for (Node b : form.lookupAll(".button")) {
					// Only the first Add button is fired before the loop breaks. A schedule with
					// no Add button is filled directly.
					if (((javafx.scene.control.Button) b).getText().startsWith("Add")) {
						((javafx.scene.control.Button) b).fire();
						break;
					}
				}
				set(form, s[1], "42");
				BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
				assertEquals("Saved", BusinessFiles.text(c.getCurrentPage(), "error_message"), s[0]);
			}
			c.closeZalrotroFile();
			c.openFileE(file);
			for (String[] s : schedules) {
				c.gotoTaxReturnList();
				openRow(c, s[0]);
				// Each value 42 must come back after reopening.
				assertEquals("42", get(schedule(c), s[1]), s[0]);
			}
		});
	}

	@Test
	void returnsAreNumberedPastTheHighestAndALodgedReturnIsNotChanged() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoTaxReturnList();
			// IITR0006 and CTR0010 take numbers 1 and 2. Row 0 is then deleted, and SMSF0009 gets
			// 3, one past the highest left, rather than reusing 1.
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return IITR0006");
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return CTR0010");
			javafx.scene.control.TableView<?> table = (javafx.scene.control.TableView<?>) c.getCurrentPage().lookup("#taxReturnTable");
			table.getSelectionModel().select(0);
			BusinessFiles.press(c.getCurrentPage(), "Delete Selected Tax Return");
			BusinessFiles.press(c.getCurrentPage(), "Add Tax Return SMSF0009");
			java.util.List<String> numbers = new ArrayList<String>();
			for (TaxReturn taxReturn : c.getBusiness().getTaxReturnArrayList()) {
				numbers.add(taxReturn.getTaxReturnNumber());
			}
			assertEquals(java.util.List.of("2", "3"), numbers);

			TaxReturn lodged = c.getBusiness().getTaxReturnArrayList().get(0);
			// The first return left, number 2 (CTR0010), is marked lodge_complete directly on the
			// model.
			lodged.setTaxReturnStatus("lodge_complete");
			openRow(c, "ctr0010");
			set(schedule(c), "Income_Interest_Gross_Amount", "77");
			// Saving a lodged return is refused with the error below, and its status stays
			// lodge_complete.
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
			assertEquals("Error, the Tax return is lodged you cannot modify it.", BusinessFiles.text(c.getCurrentPage(), "error_message"));
			assertEquals("lodge_complete", lodged.getTaxReturnStatus());
		});
	}

	@Test
	void theEntriesOfTrustPartnershipAndSMSFReturnsAreKept() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("entries.zbf");
		String[][] returns = { { "TRT0007", "trt0007" }, { "PTR0007", "ptr0007" }, { "SMSF0009", "smsf0009" } };
		java.util.Map<String, java.util.Set<String>> filled = new java.util.HashMap<String, java.util.Set<String>>();
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Pty Ltd", "2018-07-01", "2019-06-30", true);
			for (String[] r : returns) {
				Node form = newReturn(c, r[0], r[1]);
				// Snapshot of the form's nodes before any Add button is fired, so only fields
				// added by the entries get filled.
				java.util.Set<Node> before = new java.util.HashSet<Node>(form.lookupAll("*"));
				// one of each entry: withholding, income, deduction, distribution, member information
				for (Node b : new ArrayList<Node>(form.lookupAll(".button"))) {
					if (((javafx.scene.control.Button) b).getText().startsWith("Add")) {
						((javafx.scene.control.Button) b).fire();
					}
				}
				form.applyCss();
				java.util.Set<String> ids = new java.util.HashSet<String>();
				for (Node w : form.lookupAll("*")) {
					// A field is kept only if it is newly added, has an id, is an enabled
					// ZalrotroLabelText whose class name contains Number or Amount, and has an id
					// not starting with Identifiers. Each kept field gets 7, and its id is
					// recorded per return type.
					if (!before.contains(w) && w.getId() != null && w instanceof au.com.zalrotro.widget.ZalrotroLabelText
							&& w.getClass().getSimpleName().matches(".*(Number|Amount).*") && !w.isDisabled() && !w.getId().startsWith("Identifiers")) {
						((ZalrotroPane) w).setZalrotroElementValue("7");
						ids.add(w.getId());
					}
				}
				filled.put(r[1], ids);
				BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
			}
			c.closeZalrotroFile();
			c.openFileE(file);
			for (String[] r : returns) {
				c.gotoTaxReturnList();
				openRow(c, r[1]);
				// A return with no recorded field fails here rather than passing with nothing
				// checked.
				org.junit.jupiter.api.Assertions.assertFalse(filled.get(r[1]).isEmpty(), r[1]);
				for (String id : filled.get(r[1])) {
					String value = get(schedule(c), id);
					assertNotNull(value, r[1] + " " + id);
					// Values are compared as numbers, so 7 read back as 7.0 or 7.00 still passes.
					assertEquals(7.0, Double.parseDouble(value), r[1] + " " + id);
				}
			}
		});
	}

	@Test
	void declarationsAndOtherNestedSectionsAreKept() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("declarations.zbf");
		// button (null: adds no return), return or schedule type (the list's first row of it is opened), button pressed
		// on its form first (or null), label inside a nested section, and where given its value (else 42) and the
		// element the document lodged holds it under
		String[][] labels = { { "IITR0006", "iitr0006", "Add Other Income", "IncomeTax_IncomeCategory1Other_Code", "Salary and wage income", "IncomeTax.IncomeCategory1Other.Code" },
				{ null, "iitr0006", null, "IncomeTax_IncomeCategory1Other_Text", "Jury attendance fees", "IncomeTax.IncomeCategory1Other.Text" },
				{ null, "iitr0006", "Add Salary Or Wage", "Remuneration_WithholdingPaymentIncomeType_Code", "005", "Remuneration.WithholdingPaymentIncomeType.Code" },
				{ null, "iitr0006", "Add ELS", "Remuneration_UnusedAnnualOrLongServiceLeavePaymentLumpSumA_Code", "R", "Remuneration.UnusedAnnualOrLongServiceLeavePaymentLumpSumA.Code" },
				{ null, "iitr0006", "Add SLS", "Income_Superannuation_DeathBenefitPaymentNonDependant_Indicator", "true", "Income.Superannuation.DeathBenefitPaymentNonDependant.Indicator" },
				{ null, "rs0002", null, "Assets_Investment_RealEstatePropertyPurchase_Amount", "450000", "Assets.Investment.RealEstatePropertyPurchase.Amount" },
				{ null, "wre0003", null, "IncomeTax_Deduction_CarReason_Description", "Visiting clients", "IncomeTax.Deduction.CarReason.Description" },
				{ "IITR0005", "iitr0005", "Add Other Income", "IncomeTax_IncomeCategory3Other_Code", "Non provisional income", "IncomeTax.IncomeCategory3Other.Code" },
				{ null, "iitr0005", null, "IncomeTax_IncomeCategory3Other_Text", "Prizes", "IncomeTax.IncomeCategory3Other.Text" },
				{ null, "iitr0005", "Add Other Deduction", "Expense_DeductibleOther_Text", "Income protection", "Expense.DeductibleOther.Text" },
				{ null, "iitr0005", "Add PSC", "SuperannuationFundDetails_MemberAccount_Identifier", "M1234", "SuperannuationFundDetails.MemberAccount.Identifier" },
				{ "CTR0009", "ctr0009", null, "Declaration_SignatoryIdentifier_Text" },
				{ null, "ctr0009", null, "FinancialInstitutionAccount_FinancialInstitutionAccount_Number", "012345678", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number" },
				{ null, "ctr0009", null, "Assets_Inventories_ValuationMethod_Code", "C", "Assets.Inventories.ValuationMethod.Code" },
				{ null, "ctr0009", null, "UHC_Residency_TaxPurposesCountry_Code", "nz", "Residency.TaxPurposesCountry.Code" },
				{ null, "ctr0009", null, "IHC_Identifiers_AustralianBusinessNumber_Identifier", "51824753556" },
				{ null, "ctr0009", null, "ElectronicContact_Telephone_Usage_Code", "03", "ElectronicContact.Telephone.Usage.Code" },
				{ "TRT0007", "trt0007", null, "Declaration_SignatoryIdentifier_Text" },
				{ null, "trt0007", null, "FinancialInstitutionAccount_FinancialInstitutionAccount_Number", "12345678", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number" },
				{ null, "trt0007", null, "Assets_Inventories_ValuationMethod_Code_Closing_Instant", "C", "Assets.Inventories.ValuationMethod.Code" },
				{ null, "trt0007", null, "PersonNameDetails_FamilyName_Text_MR", "Citizen", "PersonNameDetails.FamilyName.Text" },
				// the death benefit sections are lodged when their amount is given; the lump sum one is left
				// unlodged so that the document's first beneficiary type code is the termination payment's
				{ null, "trt0007", null, "SuperannuationBenefit_DeathBenefitEmploymentTerminationPaymentTaxableComponent_Amount_ETPD" },
				{ null, "trt0007", null, "InsuranceBenefits_BeneficiaryType_Code_JAUS_ETPD", "D", "InsuranceBenefits.BeneficiaryType.Code" },
				{ null, "trt0007", null, "InsuranceBenefits_DeathBenefit_Indicator_JAUS_ND", "true" },
				{ null, "trt0007", null, "IncomeTax_IncomeOrLossTaxable_Amount_Prim_NBPE", "42", "IncomeTax.IncomeOrLossTaxable.Amount" },
				{ "SMSF0008", "smsf0008", null, "Declaration_SignatoryIdentifier_Text" },
				{ "DIS0003", "dis0003", null, "Declaration_SignatoryIdentifier_Text" },
				{ "IEE0003", "iee0003", "Add Declaration", "Declaration_SignatoryIdentifier_Text" },
				{ "IEE0003", "iee0003", "Add Trustee Or Partner Declaration", "PersonNameDetails_FamilyName_Text" },
				{ "IEE0003", "iee0003", "Add Period Details Family Trust", "perioddetailsfamilytrustvbox #Period_Type_Code" },
				{ "FTER0002", "fter0002", "Add Trustee Declaration", "Declaration_SignatoryIdentifier_Text" },
				{ null, "iee0003", null, "Elections_InterposedEntityElectionOrRevocation_Code", "E", "Elections.InterposedEntityElectionOrRevocation.Code" },
				{ null, "dis0003", null, "OrganisationNameDetails_OrganisationalNameType_Code", "MN", "OrganisationNameDetails.OrganisationalNameType.Code" },
				{ null, "fter0002", null, "AddressDetails_Line1_Text_POSP", "1 Old St", "AddressDetails.Line1.Text" },
				{ "CGNFT0002", "cgnft0002", null, "PersonNameDetails_Position_Text", "Public officer", "PersonNameDetails.Position.Text" },
				{ "CTR0010", "ctr0010", null, "PersonNameDetails_FamilyName_Text", "42", "PersonNameDetails.FamilyName.Text" },
				{ null, "ctr0010", null, "FinancialInstitutionAccount_FinancialInstitutionAccount_Number", "012345678", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number" },
				{ null, "ctr0010", null, "Assets_Inventories_ValuationMethod_Code", "M", "Assets.Inventories.ValuationMethod.Code" },
				{ "SMSF0009", "smsf0009", null, "Declaration_SignatoryIdentifier_Text" },
				{ null, "smsf0008", null, "PersonNameDetails_FamilyName_Text_Auditor", "Auditor", "PersonNameDetails.FamilyName.Text" },
				{ null, "smsf0008", null, "FinancialInstitutionAccount_FinancialInstitutionAccount_Number_Refund", "12345678", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number" },
				{ null, "smsf0008", "Add Member Information", "SuperannuationBenefit_AccountsTransitioningToRetirementIncomeStream_Count", "2", "SuperannuationBenefit.AccountsTransitioningToRetirementIncomeStream.Count" },
				{ null, "smsf0008", null, "ElectronicContact_ElectronicMail_Address_Text_TrusteeOrDirector", "trustee@example.com", "ElectronicContact.ElectronicMail.Address.Text" },
				{ null, "smsf0008", "Add Zalrotro Label CGTCode Combo", "cgtexemptionvbox ZalrotroLabelCGTCodeSMSF0008Combo", "E - Foreign resident CGT exemption", "CapitalGainsTax.ExemptionOrRolloverApplied.Code" },
				{ null, "smsf0009", null, "PersonNameDetails_FamilyName_Text_Auditor", "Auditor", "PersonNameDetails.FamilyName.Text" },
				{ null, "smsf0009", null, "FinancialInstitutionAccount_FinancialInstitutionAccount_Number_Refund", "12345678", "FinancialInstitutionAccount.FinancialInstitutionAccount.Number" },
				{ null, "smsf0009", "Add Member Information", "SuperannuationBenefit_AccountsTransitioningToRetirementIncomeStream_Count", "2", "SuperannuationBenefit.AccountsTransitioningToRetirementIncomeStream.Count" },
				{ "CTR0010", "ids0007", "Add Hub Arrangement", "Expense_HubArrangementImports_Amount_ForeignHubs" },
				{ null, "cgls0006", null, "OrganisationNameDetails_OrganisationalName_Text", "Acme Holdings Pty Ltd", "OrganisationNameDetails.OrganisationalName.Text" },
				{ null, "ls0006", null, "Tax_Losses_ChangeOfOwnershipOrControlAfterReferenceTime_Indicator", "true", "Tax.Losses.ChangeOfOwnershipOrControlAfterReferenceTime.Indicator" },
				{ null, "rdtis0003", null, "Identifiers_InnovationRegistrationNumber_Identifier", "IR1234567", "Identifiers.InnovationRegistrationNumber.Identifier" },
				{ null, "cgts0006", null, "TaxConcession_CapitalGains_SmallBusinessExemptionAssetOrEvent_Code", "G", "TaxConcession.CapitalGains.SmallBusinessExemptionAssetOrEvent.Code" },
				{ null, "ids0006", null, "Capital_ThinCapitalisation_WorldwideGroupCapitalRatio_Fraction", "0.5", "numerator" },
				{ "PTR0007", "ptr0007", null, "Assets_Inventories_Total_Amount_Closing", "42" },
				{ null, "ptr0007", null, "Assets_Inventories_ValuationMethod_Code_Closing", "C", "Assets.Inventories.ValuationMethod.Code" },
				{ null, "ptr0007", null, "Expense_Operating_MotorVehicleTypeOrClaimMethod_Code_JAUS", "S", "Expense.Operating.MotorVehicleTypeOrClaimMethod.Code" },
				{ null, "ptr0007", null, "AddressDetails_Line1_Text_POSP", "1 Old Street", "AddressDetails.Line1.Text" },
				{ null, "ptr0007", null, "AddressDetails_Usage_Code_POSP", "POS", "AddressDetails.Usage.Code" },
				{ null, "ptr0007", null, "MailRecipient_PersonNameDetails_FamilyName_Text", "Citizen", "PersonNameDetails.FamilyName.Text" },
				{ null, "ptr0007", null, "DeclarationPersonUnstructuredName_FullName_Text", "Jane Citizen", "PersonUnstructuredName.FullName.Text" },
				{ null, "ptr0007", null, "OrganisationNameDetails_OrganisationalName_Text_MNP", "Acme Partners" } };
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Pty Ltd", "2018-07-01", "2019-06-30", true);
			// returnOf[i] holds the index of the return whose row entry i opened, found with
			// indexOf on the TaxReturn that openRow returns. The checks after reopening rely on
			// the file keeping the returns in the same order.
			int[] returnOf = new int[labels.length];
			for (int i = 0; i < labels.length; i++) {
				String[] l = labels[i];
				c.gotoTaxReturnList();
				// An entry with a null first cell adds no return. It opens the first row of its
				// type that an earlier entry added.
				if (l[0] != null) {
					BusinessFiles.press(c.getCurrentPage(), "Add Tax Return " + l[0]);
				}
				returnOf[i] = c.getBusiness().getTaxReturnArrayList().indexOf(openRow(c, l[1]));
				Node form = schedule(c);
				if (l[2] != null) {
					BusinessFiles.press(form, l[2]);
				}
				set(form, l[3], l.length > 4 ? l[4] : "42");
				BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
			}
			c.closeZalrotroFile();
			c.openFileE(file);
			for (int i = 0; i < labels.length; i++) {
				// Only entries with a sixth cell are checked in the lodged document. The first
				// element with that local name, in any namespace, must hold the value that was
				// typed.
				if (labels[i].length > 5) {
					Document lodged = lodged(c.getBusiness().getTaxReturnArrayList().get(returnOf[i]), labels[i][1]);
					assertEquals(labels[i][4], lodged.getElementsByTagNameNS("*", labels[i][5]).item(0).getTextContent(), labels[i][1] + " " + labels[i][3]);
				}
			}
			// the 2019 company and super fund returns lodge, as saved, the business name their forms put in
			// the organisation name section
			for (int i = 0; i < labels.length; i++) {
				TaxReturn r = c.getBusiness().getTaxReturnArrayList().get(returnOf[i]);
				// For ctr0010 and smsf0009 entries, the document builder is chosen by whether the
				// return holds a CTR0010; otherwise it is SMSF0009.
				if (labels[i][1].matches("ctr0010|smsf0009")) {
					Document lodged = r.getCTR0010() != null ? r.buildCTR0010Document() : r.buildSMSF0009Document();
					assertEquals("Acme Pty Ltd", lodged.getElementsByTagNameNS("*", "OrganisationNameDetails.OrganisationalName.Text").item(0).getTextContent(), labels[i][1]);
				}
			}
			for (String[] l : labels) {
				c.gotoTaxReturnList();
				openRow(c, l[1]);
				// Every entry, including those with no element name, must read back its value in
				// the reopened form.
				assertEquals(l.length > 4 ? l[4] : "42", get(schedule(c), l[3]), l[1] + " " + l[3]);
			}
		});
	}

	@Test
	void aCountryPickedByItsNameKeepsItsOwnCode() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			Node form = newReturn(c, "CTR0009", "ctr0009");
			// The combo's items are pairs; the picks below are matched on each pair's value, the
			// name shown.
			ComboBox<Pair<String, String>> country = (ComboBox<Pair<String, String>>) ((ZalrotroLabelCountryCombo) form.lookup("#UHC_Residency_TaxPurposesCountry_Code")).getControl();
			// the democratic republic, once Zaire, is "cd"; the other Congo is "cg"
			String[][] picks = { { "CONGO, DEMOCRATIC REPUBLIC OF (WAS ZAIRE", "cd" }, { "CONGO, PEOPLE'S REPUBLIC OF", "cg" } };
			for (String[] pick : picks) {
				// findFirst().get() throws NoSuchElementException if no item has exactly that
				// name.
				country.getSelectionModel().select(country.getItems().stream().filter(p -> pick[0].equals(p.getValue())).findFirst().get());
				assertEquals(pick[1], get(form, "UHC_Residency_TaxPurposesCountry_Code"), pick[0]);
			}
		});
	}

	/** The document the return or schedule of the given type lodges, built from the return as saved. */
	static Document lodged(TaxReturn r, String type) throws Exception {
		// Start and end dates go to the schedule builders that take them.
		String start = r.getStartDate(), end = r.getEndDate();
		switch (type) {
		case "ctr0009": return r.buildCTR0009Document();
		case "ctr0010": return r.buildCTR0010Document();
		case "smsf0008": return r.buildSMSF0008Document();
		case "smsf0009": return r.buildSMSF0009Document();
		case "trt0007": return r.buildTRT0007Document();
		case "ptr0007": return r.buildPTR0007Document();
		case "iitr0005": return r.buildIITR0005Document();
		case "iitr0006": return r.buildIITR0006Document();
		// dis0003 is built with false. iee0003, fter0002 and rs0002 use the first such schedule in
		// the return.
		case "dis0003": return r.buildDIS0003Document(false);
		case "iee0003": return r.getIEE0003(0).buildIEE0003Document(start, end, false);
		case "fter0002": return r.getFTER0002(0).buildFTER0002Document(start, end, false);
		case "cgnft0002": return r.buildCGNFT0002Document();
		case "cgls0006": return r.getCGLS0006().buildCGLS0006Document(start, end);
		case "ls0006": return r.getLS0006().buildLS0006Document(start, end);
		case "rdtis0003": return r.getRDTIS0003().buildRDTIS0003Document(start, end);
		case "cgts0006": return r.getCGTS0006().buildCGTS0006Document(start, end);
		case "ids0006": return r.getIDS0006().buildIDS0006Document(start, end);
		case "rs0002": return r.getRS0002(0).buildRS0002Document(start, end);
		// Any other type falls through to WRE0003.
		default: return r.getWRE0003().buildWRE0003Document(start, end);
		}
	}

	/** The taxpayer's "statement accepted" box on a return's form. */
	static CheckBox declaration(Node form) {
		// The box is the control inside the ZalrotroLabelCheckbox with that id.
		return (CheckBox) ((ZalrotroLabelCheckbox) form.lookup("#Declaration_StatementAccepted_Indicator")).getControl();
	}

	@Test
	void aTickedDeclarationIsSavedLodgedAndReadBack() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("accepted.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Pty Ltd", "2018-07-01", "2019-06-30", true);
			// a dividend and interest schedule lodged on its own, company returns and a super fund return
			for (String type : new String[] { "DIS0003", "CTR0009", "CTR0010", "SMSF0009" }) {
				// fire toggles the box once, and the checks below expect it ticked afterwards.
				declaration(newReturn(c, type, type.toLowerCase())).fire();
				BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");
			}
			c.closeZalrotroFile();
			c.openFileE(file);
			// the documents lodged are built from the returns as saved
			for (TaxReturn r : c.getBusiness().getTaxReturnArrayList()) {
				// The builder is picked by which sub-return is present. A return with none of
				// CTR0009, CTR0010 or SMSF0009 is treated as the DIS0003 one.
				Document lodged = r.getCTR0009() != null ? r.buildCTR0009Document() : r.getCTR0010() != null ? r.buildCTR0010Document()
						: r.getSMSF0009() != null ? r.buildSMSF0009Document() : r.buildDIS0003Document(false);
				assertEquals("true", lodged.getElementsByTagNameNS("*", "Declaration.StatementAccepted.Indicator").item(0).getTextContent(), r.getTaxReturnType());
			}
			c.gotoTaxReturnList();
			openRow(c, "dis0003");
			// After reopening, the dividend and interest schedule's form shows the box ticked.
			assertTrue(declaration(schedule(c)).isSelected());
		});
	}

	@Test
	void deductionScheduleAmountsAreKeptAndCountedAtTheirLabels() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("deductions.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Jane Citizen", "2018-07-01", "2019-06-30", false);
			Node form = newReturn(c, "IITR0006", "iitr0006");
			BusinessFiles.press(form, "Add Salary Or Wage");
			set(form, "Income_SalaryOrWages_Amount", "60000");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.gotoTaxReturnList();
			openRow(c, "ddctns0001");
			Node deductions = schedule(c);
			// Travel 300 and tax affairs 200, with a reason code, are entered on the deductions
			// schedule.
			BusinessFiles.press(deductions, "Add Travel");
			set(deductions, "IncomeTax_Deduction_Travel_Amount", "300");
			BusinessFiles.press(deductions, "Add Tax Affairs");
			set(deductions, "IncomeTax_Deduction_TaxAffairManagementAdjustmentReason_Code", "Litigation costs");
			set(deductions, "IncomeTax_Deduction_TaxAffairManagement_Amount", "200");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.closeZalrotroFile();
			c.openFileE(file);
			c.gotoTaxReturnList();
			openRow(c, "ddctns0001");
			Node reopenedDeductions = schedule(c);
			// Compared as a number, so the formatting of the amount read back does not matter.
			assertEquals(300.0, Double.parseDouble(get(reopenedDeductions, "IncomeTax_Deduction_Travel_Amount")));
			assertEquals("Litigation costs", get(reopenedDeductions, "IncomeTax_Deduction_TaxAffairManagementAdjustmentReason_Code"));
			c.gotoTaxReturnList();
			openRow(c, "iitr0006");
			Node reopened = schedule(c);
			// On the return, travel lands at d2 and tax affairs at d14, while d13 stays empty and
			// get returns null. Taxable income is 60000 - 300 - 200 = 59500.
			assertEquals("300", get(reopened, "d2"));
			assertEquals("200", get(reopened, "d14"));
			assertEquals(null, get(reopened, "d13"));
			assertEquals("59500", get(reopened, "Income_Taxable_Amount"));
		});
	}

	@Test
	void aDividendDeductionLowersTheTaxableIncomeAsItIsEntered() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			Node form = newReturn(c, "IITR0005", "iitr0005");
			BusinessFiles.press(form, "Add Salary Or Wage");
			set(form, "Income_SalaryOrWages_Amount", "60000");
			set(form, "IncomeTax_Deduction_Dividend_Amount", "1000");
			// The return recalculates without a save: 60000 - 1000 = 59000.
			assertEquals("59000", get(form, "Income_Taxable_Amount"));
		});
	}

	@Test
	void aTrustOrPartnershipLodgedByItselfShowsItsOwnDeclarationAndTakesAWithholdingBoxAgainAfterOneIsDeleted() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			// the test profile names no agent, so the taxpayer lodges and declares the return true
			for (String type : new String[] { "TRT0007", "PTR0007" }) {
				Node form = newReturn(c, type, type.toLowerCase());
				assertTrue(get(form, "Declaration_Statement_Text").startsWith("I declare that the information transmitted in this"), type);
			}
			Node form = newReturn(c, "TRT0007", "trt0007");
			// For each withholding box: add one, count the buttons, delete it with the last Delete
			// button on the form, then add it again. The count must match, so the box can be added
			// again after its removal.
			for (String box : new String[] { "INBWithholding", "SISWithholding" }) {
				BusinessFiles.press(form, "Add " + box);
				form.applyCss();
				int added = form.lookupAll(".button").size();
				((javafx.scene.control.Button) button(form, "Delete")).fire();
				BusinessFiles.press(form, "Add " + box);
				form.applyCss();
				assertEquals(added, form.lookupAll(".button").size(), box);
			}
		});
	}

	@Test
	void partnershipDistributionStatementIsKept() throws Exception {
		ApplicationController c = BusinessFiles.start();
		File file = BusinessFiles.newFile("distribution.zbf");
		Fx.run(() -> {
			BusinessFiles.create(c, file, "Acme Partners", "2018-07-01", "2019-06-30", true);
			Node form = newReturn(c, "PTR0007", "ptr0007");
			BusinessFiles.press(form, "Add Distribution");
			// Fields are looked up inside the first entry of distributionvbox, which scopes the
			// lookups to that entry.
			Node distribution = ((VBox) form.lookup("#distributionvbox")).getChildren().get(0);
			set(distribution, "Identifiers_TaxFileNumber_Identifier", "123456782");
			set(distribution, "PersonNameDetails_FamilyName_Text", "Citizen");
			set(distribution, "Income_BeneficiaryShare_Amount_NonPrim", "5000");
			set(distribution, "IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount", "300");
			BusinessFiles.press(c.getCurrentPage(), "Save Tax Return");

			c.closeZalrotroFile();
			c.openFileE(file);
			c.gotoTaxReturnList();
			openRow(c, "ptr0007");
			// The same first distribution entry is read after reopening, and its amounts are
			// compared as numbers.
			Node reopened = ((VBox) schedule(c).lookup("#distributionvbox")).getChildren().get(0);
			assertEquals("123456782", get(reopened, "Identifiers_TaxFileNumber_Identifier"));
			assertEquals("Citizen", get(reopened, "PersonNameDetails_FamilyName_Text"));
			assertEquals(5000.0, Double.parseDouble(get(reopened, "Income_BeneficiaryShare_Amount_NonPrim")));
			assertEquals(300.0, Double.parseDouble(get(reopened, "IncomeTax_FrankingCredits_ReceivedFromAustralianCompanies_Amount")));
		});
	}
}
