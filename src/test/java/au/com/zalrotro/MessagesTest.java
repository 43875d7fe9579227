/*
 * Drives the program's message, file-access and order-form pages through ApplicationController,
 * running each UI step on the FX thread with Fx.run and checking page types, table contents and
 * status labels. The two tests that talk to a server start a MakerServer, point the
 * zalrotro.maker_server system property at its port, and undo that setting in finally blocks. Work
 * that finishes in the background is checked with await, which polls a condition on the FX thread
 * from the test thread. press and label find buttons by their text and labels by id.
 * profileWithFile builds a whole program with an unlocked profile and an open business file, so
 * that two of them can exchange a signed file.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;
import java.util.prefs.Preferences;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilderFactory;

import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroPane;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import stubs.MakerServer;

/**
 * The messages part's pages, opened from the main window with a business file open.
 */
class MessagesTest {

	/**
	 * Namespace URI under which the order-form test searches the tax agent order's built elements
	 * with getElementsByTagNameNS.
	 */
	static final String GX = "http://www.zalrotro.com.au/";

	@Test
	void theMessagesPagesOpenFromTheMainWindow() throws Exception {
		// Visits five pages in turn from one newly opened business file. After each goto it checks
		// that the current page is that page's VBox type, all inside one Fx.run so the navigation
		// happens on the FX thread.
		ApplicationController c = BusinessFiles.openNew();
		Fx.run(() -> {
			c.gotoBusinessMessageListE();
			assertInstanceOf(BusinessMessageListVBox.class, c.getCurrentPage());
			c.gotoFileAccessE();
			assertInstanceOf(FileAccessVBox.class, c.getCurrentPage());
			c.gotoFileAccessAddCertificateE();
			assertInstanceOf(FileAccessAddCertificateVBox.class, c.getCurrentPage());
			c.gotoTaxServicesOrderFormBMFE();
			assertInstanceOf(TaxServicesOrderFormBMFVBox.class, c.getCurrentPage());
			c.gotoTaxServicesOrderFormMessage();
			assertInstanceOf(TaxServicesOrderFormMessageVBox.class, c.getCurrentPage());
		});
	}

	@Test
	void aCertificateIsAddedViewedAndDeletedOnTheFileAccessPage() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		// The other party's key is made before Fx.run, off the FX thread. Its common name, Bob
		// Roe, is what the table row must later report.
		ZalrotroAUSKey other = new ZalrotroAUSKey();
		other.generateKeyPair("Bob Roe", "Other-Pass1".toCharArray());
		Fx.run(() -> {
			// The PEM is added before the page opens, so in a new file the table holds exactly
			// this one certificate.
			c.addPublicKeyPem(other.getPublicCertificatePEM());
			c.gotoFileAccessE();
			@SuppressWarnings("unchecked")
			TableView<X509Certificate> table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			assertEquals(1, table.getItems().size());
			X509Certificate x = table.getItems().get(0);
			// The common name is read without any signature check, while
			// x509CertificateIsSignedBoolean must report false for this certificate.
			assertEquals("Bob Roe", c.getX509CertificateCommonNameUnverified(x));
			assertFalse(c.x509CertificateIsSignedBoolean(x));
			// another issuer's name is no proof that the identity check signed it
			assertFalse(c.x509CertificateIsSignedBoolean(issuedBy("CN=Identity Check", other)));
			c.gotoFileAccessViewCertificateE(x);
			assertInstanceOf(FileAccessViewCertificateVBox.class, c.getCurrentPage());
			c.gotoFileAccessE();
			// The table is looked up again from whatever page is current after navigating, so the
			// checks read the list now shown.
			table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			table.getSelectionModel().select(0);
			// With row 0 selected, the delete button removes it and the list must end up empty.
			press(c.getCurrentPage(), "Delete selected certificates");
			table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			assertTrue(table.getItems().isEmpty());
		});
	}

	/** The key's certificate, signed by a key of its own under the issuer name given. */
	static X509Certificate issuedBy(String issuer, ZalrotroAUSKey key) throws Exception {
		// A fresh 2048-bit RSA pair whose private key signs the result. It is unrelated to both
		// the issuer name and the given key.
		java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		// Subject, validity dates and public key are copied from the key's own certificate. Only
		// the issuer, the serial number (10) and the signature differ from it.
		X509Certificate x = key.getX509Certificate();
		org.bouncycastle.x509.X509V3CertificateGenerator gen = new org.bouncycastle.x509.X509V3CertificateGenerator();
		gen.setSerialNumber(java.math.BigInteger.TEN);
		gen.setIssuerDN(new javax.security.auth.x500.X500Principal(issuer));
		gen.setSubjectDN(x.getSubjectX500Principal());
		gen.setNotBefore(x.getNotBefore());
		gen.setNotAfter(x.getNotAfter());
		gen.setPublicKey(x.getPublicKey());
		gen.setSignatureAlgorithm("SHA256withRSA");
		return gen.generate(generator.generateKeyPair().getPrivate());
	}

	@Test
	void aCertificateKeptWithWindowsLineEndingsIsListedAndViewed() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		ZalrotroAUSKey other = new ZalrotroAUSKey();
		other.generateKeyPair("Bob Roe", "Other-Pass1".toCharArray());
		Fx.run(() -> {
			// kept as pasted, with only the PEM text, as the cloud program's add page keeps it
			ZalrotroCertificate gc = new ZalrotroCertificate();
			// Every \n becomes \r\n. The list and view checks below pass only if the stored
			// certificate still parses with those line endings.
			gc.setPemEncodedPublicCertificate(other.getPublicCertificatePEM().replace("\n", "\r\n"));
			// Stored as a certificate object through saveZalrotroCertificate, rather than through
			// addPublicKeyPem as in the previous test.
			c.saveZalrotroCertificate(gc);
			c.gotoFileAccessE();
			@SuppressWarnings("unchecked")
			TableView<X509Certificate> table = (TableView<X509Certificate>) c.getCurrentPage().lookup("#certificate_table");
			assertEquals(1, table.getItems().size());
			c.gotoFileAccessViewCertificateE(table.getItems().get(0));
			assertEquals("Bob Roe (NOT verified)", label(c.getCurrentPage(), "common_name"));
		});
	}

	/** Waits (off the FX thread) until the check, run on the FX thread, holds. */
	static void await(Callable<Boolean> check) throws Exception {
		// Up to 300 tries 100 ms apart, so a condition gets about 30 seconds, plus the time its
		// checks take, before the AssertionError.
		for (int i = 0; i < 300; i++) {
			// The check runs through Fx.call so it reads JavaFX nodes on the FX thread. The sleep
			// stays on the test thread and leaves the FX thread free to finish the background
			// work.
			if (Fx.call(check)) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	static void press(Node page, String text) {
		// Searches nodes with the button style class and fires the first Button whose text is
		// equal. Other node types with that class are skipped, and no match ends in an
		// AssertionError naming the text.
		for (Node n : page.lookupAll(".button")) {
			if (n instanceof Button && text.equals(((Button) n).getText())) {
				((Button) n).fire();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static String label(Node page, String id) {
		// The node with that id must be a Label. A missing node casts to null and getText then
		// throws NullPointerException. The text itself can be null, which the message tests
		// compare with assertEquals(null, ...).
		return ((Label) page.lookup("#" + id)).getText();
	}

	/** A program with a new profile unlocked and a new business file open in it. */
	static ApplicationController profileWithFile(String password, String legalName) throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File profile = ProfileTest.createProfile(scene, password);
		ProfileTest.unlock(scene, profile, password);
		ApplicationController c = ProfileTest.controller(scene);
		// Spaces in the legal name become underscores, so Ann Pty Ltd is kept in Ann_Pty_Ltd.zbf.
		File file = BusinessFiles.newFile(legalName.replace(' ', '_') + ".zbf");
		Fx.run(() -> BusinessFiles.create(c, file, legalName, "2025-07-01", "2026-06-30", true));
		return c;
	}

	@Test
	void aSignedMessageWithTheBusinessFileReachesTheOtherProfileThroughTheMakersServer() throws Exception {
		// MakerServer is built with 0 and its actual port is read back through port(). The finally
		// block clears the system property and the install_directory preference and stops the
		// server, so later tests start without them.
		MakerServer maker = new MakerServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);
		// install_directory points at a new temporary directory for this test only.
		preferences.put("install_directory", java.nio.file.Files.createTempDirectory("install").toString());
		try {
			// Two programs with separate profiles: Ann sends and Bob receives.
			ApplicationController ann = profileWithFile("Ann-Pass-1", "Ann Pty Ltd");
			ApplicationController bob = profileWithFile("Bob-Pass-1", "Bob Pty Ltd");
			Fx.run(() -> {
				ann.gotoFileAccessE();
				// The add button is pressed twice. The first press on the file access page opens
				// the add page; the second, after Check certificate, stores Bob's certificate from
				// the add page.
				press(ann.getCurrentPage(), "Add access certificate");
				((TextArea) ann.getCurrentPage().lookup("#public_certificate")).setText(bob.getZalrotroKey().getPublicCertificatePEM());
				press(ann.getCurrentPage(), "Check certificate");
				press(ann.getCurrentPage(), "Add access certificate");
				ann.gotoBusinessMessageListE();
				Node page = ann.getCurrentPage();
				((au.com.zalrotro.widget.ZalrotroPane) page.lookup("#messageText")).setZalrotroElementValue("Here are the books");
				((au.com.zalrotro.widget.ZalrotroLabelPassword) page.lookup("#password")).setText("Ann-Pass-1");
				// auto-send is on when the page opens, so signing the message sends the file
				press(page, "Add business message");
				// A null error label right after signing means the message was added. The send
				// itself finishes later, so its result is awaited outside Fx.run.
				assertEquals(null, label(page, "error_message"));
			});
			await(() -> "File sent.".equals(label(ann.getCurrentPage(), "error_message")));
			Fx.run(() -> {
				bob.gotoReceiveFilesE();
				press(bob.getCurrentPage(), "Get file list");
			});
			// The file list fills in the background; exactly one entry, Ann's file, is expected.
			await(() -> ((TableView<?>) bob.getCurrentPage().lookup("#fileListTable")).getItems().size() == 1);
			Fx.run(() -> {
				((TableView<?>) bob.getCurrentPage().lookup("#fileListTable")).getSelectionModel().select(0);
				press(bob.getCurrentPage(), "Open selected file");
			});
			// Opening also runs in the background. The wait ends when Bob's controller holds a
			// business whose legal name is Ann's.
			await(() -> bob.getBusiness() != null && "Ann Pty Ltd".equals(bob.getBusinessLegalName()));
			Fx.run(() -> {
				bob.gotoBusinessMessageListE();
				// CSS is applied so the page's skins exist before await looks up the
				// signatureVerifiedIndicator label.
				bob.getCurrentPage().applyCss();
			});
			// The indicator reports two separate results: the signature on Ann's message checks,
			// while her identity stays unverified.
			await(() -> "Signature valid but identity NOT verified".equals(label(bob.getCurrentPage(), "signatureVerifiedIndicator")));
		} finally {
			preferences.remove("install_directory");
			System.clearProperty("zalrotro.maker_server");
			maker.stop();
		}
	}

	@Test
	void eachOrderFormGetsTheStandInsAnswer() throws Exception {
		// Same server setup as the previous test, but without the install_directory preference.
		MakerServer maker = new MakerServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		try {
			ApplicationController c = profileWithFile("Ann-Pass-1", "Ann Pty Ltd");
			Fx.run(() -> {
				// The agent number and email saved here on the profile are what the support and
				// tax agent order forms are expected to start with.
				c.gotoEditProfileE();
				((ZalrotroLabelText) c.getCurrentPage().lookup("#registered_agent_number")).setText("12345678");
				((ZalrotroLabelText) c.getCurrentPage().lookup("#ElectronicMailAddressT")).setText("jane@example.com");
				press(c.getCurrentPage(), "Save");
				c.gotoSupportOrderFormE();
				// The support form opens with the profile's email already filled.
				assertEquals("jane@example.com", ((ZalrotroLabelText) c.getCurrentPage().lookup("#ElectronicMailAddressT")).getText());
				press(c.getCurrentPage(), "Request support");
			});
			// The server's answer arrives in the background and is shown in the error_message
			// label.
			await(() -> "Support request received.".equals(label(c.getCurrentPage(), "error_message")));
			Fx.run(() -> {
				c.gotoTaxAgentOrderFormE();
				Node page = c.getCurrentPage();
				// The tax agent form opens with the first name and agent number already filled.
				assertEquals("Jane", ((ZalrotroPane) page.lookup("#firstName")).getZalrotroElementValue());
				assertEquals("12345678", ((ZalrotroPane) page.lookup("#registered_agent_number")).getZalrotroElementValue());
				// the order the form sends, as placeOrder builds it
				Document order = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				((TaxAgentOrderFormVBox) page).getZalrotroController(null).buildZalrotroXBRL(order, null);
				assertEquals("Jane", order.getElementsByTagNameNS(GX, "firstName").item(0).getTextContent());
				// The page's registered_agent_number goes out in the order under the element name
				// agentNumber.
				assertEquals("12345678", order.getElementsByTagNameNS(GX, "agentNumber").item(0).getTextContent());
				press(page, "Place order");
			});
			// String.valueOf turns a null label text into "null", so polling keeps going instead
			// of throwing until the text mentions an unpaid order.
			await(() -> String.valueOf(label(c.getCurrentPage(), "error_message")).contains("is not paid"));
			// The two other order forms are opened through method references. The assertion checks
			// that the goto really replaced the page before Place order is pressed.
			for (Runnable form : new Runnable[] { c::gotoTaxServicesOrderFormE, c::gotoLargeOrderFormE }) {
				Fx.run(() -> {
					Node before = c.getCurrentPage();
					form.run();
					assertFalse(before == c.getCurrentPage(), "the order form page opens");
					press(c.getCurrentPage(), "Place order");
				});
				await(() -> String.valueOf(label(c.getCurrentPage(), "error_message")).contains("is not paid"));
			}
			// the tax services order's message goes with the business file to those with access
			ZalrotroAUSKey agent = new ZalrotroAUSKey();
			agent.generateKeyPair("Alex Agent", "Agent-Pass1".toCharArray());
			Fx.run(() -> {
				// With the agent's certificate added, the business file has someone with access,
				// so the message below goes out with the file.
				c.addPublicKeyPem(agent.getPublicCertificatePEM());
				c.gotoTaxServicesOrderFormBMFE();
				// Save and continue on the order form leads to the message page that is checked
				// next.
				press(c.getCurrentPage(), "Save and continue");
				Node page = c.getCurrentPage();
				assertInstanceOf(TaxServicesOrderFormMessageVBox.class, page);
				((ZalrotroPane) page.lookup("#messageText")).setZalrotroElementValue("Please do our return");
				((ZalrotroLabelPassword) page.lookup("#password")).setText("Ann-Pass-1");
				press(page, "Add business message");
				assertEquals(null, label(page, "error_message"));
				// The message is stored in the business as soon as it is added, before the send
				// completes, with Jane Citizen as its sender.
				assertEquals(1, c.getBusiness().getBusinessMessageCount());
				assertEquals("Please do our return", c.getBusiness().getBusinessMessage(0).getMessageText());
				assertEquals("Jane Citizen", c.getBusiness().getBusinessMessage(0).getMessageFromName());
			});
			// Only afterwards does the background send report File sent.
			await(() -> "File sent.".equals(label(c.getCurrentPage(), "error_message")));
		} finally {
			System.clearProperty("zalrotro.maker_server");
			maker.stop();
		}
	}
}
