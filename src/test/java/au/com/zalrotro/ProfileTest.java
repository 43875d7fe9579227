/*
 * Drives the desktop program's profile pages through their controllers, much as a user would:
 * Fx.start builds a scene, fields on the page inside the #pageArea scroll pane are filled by id,
 * and the page controller's action method is called inside Fx.run. Most tests chain createProfile
 * and unlock, so later checks run against a file made and unlocked on the same scene. Results are
 * read from the #error_message label, from the type of page shown, or after a later unlock of the
 * file.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.web.HTMLEditor;

import org.junit.jupiter.api.Test;

import stubs.MakerServer;

/**
 * The profile jobs from the program's start: create, open and unlock, change the password.
 */
class ProfileTest {

	/**
	 * Both arguments are null; the cast holds because the root of a started Zalrotro scene is an
	 * ApplicationBorderPane.
	 */
	static ApplicationController controller(Scene scene) {
		return (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
	}

	/**
	 * Pages are swapped into the #pageArea scroll pane, so its content is the page now shown, and
	 * lookups through it stay inside that page.
	 */
	static Node page(Scene scene) {
		return ((ScrollPane) scene.lookup("#pageArea")).getContent();
	}

	/**
	 * The field is found by id on the current page and set through its own type; anything that is
	 * not a password widget or PasswordField is cast to ZalrotroLabelText, so an unknown id ends
	 * in a null pointer or cast exception.
	 */
	static void text(Scene scene, String id, String value) {
		Node n = page(scene).lookup("#" + id);
		if (n instanceof ZalrotroLabelPassword) {
			((ZalrotroLabelPassword) n).setText(value);
		} else if (n instanceof PasswordField) {
			((PasswordField) n).setText(value);
		} else {
			((ZalrotroLabelText) n).setText(value);
		}
	}

	static String message(Scene scene) {
		return ((Label) page(scene).lookup("#error_message")).getText();
	}

	/** Creates a profile through the new profile page and returns its file. */
	static File createProfile(Scene scene, String password) throws Exception {
		// A new temp directory gives a path where no profile exists yet, so a test can check
		// whether creation wrote a file.
		File dir = Files.createTempDirectory("profile").toFile();
		File file = new File(dir, "jane.fid");
		// Page work runs on the JavaFX thread through Fx.run. The path is returned whether or not
		// creation succeeded, so callers check the file or the message.
		Fx.run(() -> {
			controller(scene).gotoNewProfile();
			text(scene, "firstName", "Jane");
			text(scene, "lastName", "Citizen");
			text(scene, "password", password);
			text(scene, "confirm_password", password);
			text(scene, "profile_file", file.getAbsolutePath());
			((NewProfileController) ((NewProfileVBox) page(scene)).getZalrotroController(null)).createProfile();
		});
		return file;
	}

	/** Unlocks the file with the password on the open profile page. */
	static void unlock(Scene scene, File file, String password) throws Exception {
		Fx.run(() -> {
			// Each unlock goes through the open profile page, and later tests use another unlock
			// to see what the file holds after a save.
			controller(scene).gotoOpenProfile(file);
			text(scene, "password", password);
			((OpenProfileController) ((OpenProfileVBox) page(scene)).getZalrotroController(null)).unlockProfile();
		});
	}

	@Test
	void createProfileRefusesEmptyAndSimplePasswords() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		// Neither an empty password nor the plain word password is accepted, and neither attempt
		// writes a file at its path.
		File none = createProfile(scene, "");
		Fx.run(() -> assertEquals("Error, password is not set", message(scene)));
		File simple = createProfile(scene, "password");
		Fx.run(() -> assertTrue(message(scene).contains("at least 8 characters")));
		assertTrue(!none.exists() && !simple.exists());
		File good = createProfile(scene, "Secret-Pass1");
		assertTrue(good.isFile());
		// After a successful creation the program moves on to the open profile page.
		Fx.run(() -> assertInstanceOf(OpenProfileVBox.class, page(scene)));
	}

	@Test
	void openAndUnlockRefusesWrongPasswordThenOffersBusinessFiles() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File file = createProfile(scene, "Secret-Pass1");
		unlock(scene, file, "Wrong-Pass1");
		Fx.run(() -> {
			// A wrong password keeps the user on the open page with the message, so the same scene
			// can try again.
			assertEquals("Incorrect password", message(scene));
			assertInstanceOf(OpenProfileVBox.class, page(scene));
		});
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			assertInstanceOf(PostUnlockVBox.class, page(scene));
			assertEquals("Welcome, Jane Citizen", ((Label) page(scene).lookup("#tip")).getText());
			// The key's certificate common name is built from the first and last names entered at
			// creation.
			assertEquals("Jane Citizen", controller(scene).getZalrotroKey().getX509CertificateCommonName());
		});
		// A ZalrotroFile with a null password is used only to check that the certificate list file
		// is now present.
		ZalrotroFile zf = new ZalrotroFile(file, null);
		assertTrue(zf.hasZalrotroCertificateListFile());
	}

	@Test
	void changedPasswordUnlocksAndOldOneNoLonger() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File file = createProfile(scene, "Secret-Pass1");
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			// Three attempts are made on one page: a wrong current password, then the right one
			// with a too simple new password, then a valid change. Each message is checked before
			// the next attempt.
			controller(scene).gotoChangePasswordE();
			ChangePasswordController page = (ChangePasswordController) ((ChangePasswordVBox) page(scene)).getZalrotroController(null);
			text(scene, "password", "Wrong-Pass1");
			page.changePassword();
			assertEquals("Error, existing password is not correct", message(scene));
			text(scene, "password", "Secret-Pass1");
			text(scene, "new_password", "simple");
			text(scene, "confirm_password", "simple");
			page.changePassword();
			assertEquals("Error, the entered new password does not meet the minimum complexity requirements.", message(scene));
			text(scene, "new_password", "Other-Pass2");
			text(scene, "confirm_password", "Other-Pass2");
			((ChangePasswordController) ((ChangePasswordVBox) page(scene)).getZalrotroController(null)).changePassword();
			assertEquals("Success", message(scene));
		});
		// After the change the old password is refused and the new one reaches the post unlock
		// page, whose #tip label shows the unlock worked.
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> assertEquals("Incorrect password", message(scene)));
		unlock(scene, file, "Other-Pass2");
		Fx.run(() -> assertNotNull(page(scene).lookup("#tip")));
	}

	@Test
	void outgoingMailServerIsSavedInTheProfileFile() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File file = createProfile(scene, "Secret-Pass1");
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			controller(scene).gotoOutgoingMailServerE();
			text(scene, "outgoingMailServerName", "localhost");
			text(scene, "outgoingMailConnectionSecurity", "STARTTLS");
			((HTMLEditor) page(scene).lookup("#outgoingMailSignature")).setHtmlText("<p>Regards, Jane</p>");
			((OutgoingMailServerController) ((OutgoingMailServerVBox) page(scene)).getZalrotroController(null)).saveProfile();
			assertEquals("Saved", message(scene));
		});
		// The server name and security setting are checked after a new unlock of the file.
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			controller(scene).gotoOutgoingMailServerE();
			assertEquals("localhost", ((ZalrotroLabelText) page(scene).lookup("#outgoingMailServerName")).getText());
			assertEquals("STARTTLS", controller(scene).getProfileXBRL().getOutgoingMailServer().getOutgoingMailConnectionSecurity());
			// a second save keeps the saved signature
			((OutgoingMailServerController) ((OutgoingMailServerVBox) page(scene)).getZalrotroController(null)).saveProfile();
		});
		// A third unlock shows the signature was kept through a save that did not set the
		// signature field.
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> assertTrue(controller(scene).getProfileXBRL().getOutgoingMailServer().getOutgoingMailSignature().contains("Regards, Jane")));
	}

	@Test
	void settingsKeepThemeAndFontSizeAcrossRestart() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		// No profile is open, so these settings are kept apart from any profile file; the finally
		// block restores theme and font size for other tests whatever the outcome.
		try {
			Fx.run(() -> {
				ApplicationController c = controller(scene);
				c.gotoConfigPageE();
				// The font size is set on the controller directly and the theme through its
				// selection widget; the config page then saves both.
				c.setCurrentFontSize(19);
				((ZalrotroLabelThemeSelection) page(scene).lookup("#theme")).setZalrotroElementValue("reverse");
				((ConfigPageController) ((ConfigPageVBox) page(scene)).getZalrotroController(null)).saveConfig();
				assertEquals("Saved", message(scene));
			});
			// A second Zalrotro started afterwards must load the saved settings: the font size,
			// and the theme stylesheet as the first in the root's list.
			Scene restarted = Fx.start(new Zalrotro());
			Fx.run(() -> {
				assertEquals(19, controller(restarted).getCurrentFontSize());
				assertTrue(restarted.getRoot().getStylesheets().get(0).endsWith("themes/reverse.css"));
			});
		} finally {
			Fx.run(() -> {
				controller(scene).setConfigValue("theme", "FAS");
				// The setting is stored as text, so the default size is joined onto a string.
				controller(scene).setConfigValue("font_size", "" + ApplicationController.DEFAULT_FONT_SIZE);
			});
		}
	}

	@Test
	void licenceAndAgreementPagesOpenFromTheMainWindow() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		Fx.run(() -> {
			ApplicationController c = controller(scene);
			c.gotoLicenseTermsE();
			// The licence page shows the exact version text, so this expected value has to change
			// whenever the version does.
			assertEquals("FAS3 Desktop - version: 3.0.23", ((Label) page(scene).lookup("#version_message")).getText());
			c.gotoLibrariesLicenseTermsE();
			assertInstanceOf(LibrariesLicenseTermsVBox.class, page(scene));
			c.gotoSBREndUserAgreementE();
			assertInstanceOf(SBREndUserAgreementVBox.class, page(scene));
			c.gotoSBRPrivacyStatementE();
			assertInstanceOf(SBRPrivacyStatementVBox.class, page(scene));
		});
	}

	@Test
	void certificateShowsTheProfilesPublicCertificate() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File file = createProfile(scene, "Secret-Pass1");
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			// The heading uses the profile's full name, and the text area holds the certificate in
			// PEM form.
			controller(scene).gotoViewProfileCertificateE();
			assertEquals("Jane Citizen's FAS identity public certificate", ((Label) page(scene).lookup("#certificate_heading")).getText());
			assertTrue(((javafx.scene.control.TextArea) page(scene).lookup("#public_certificate")).getText().startsWith("-----BEGIN CERTIFICATE-----"));
		});
	}

	@Test
	void editedNamesContactAndAgentDetailsAreSaved() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		File file = createProfile(scene, "Secret-Pass1");
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			// An agent number makes the welcome tip add the agent wording after the next unlock.
			controller(scene).gotoEditProfileE();
			text(scene, "first_name", "Janet");
			text(scene, "registered_agent_number", "12345678");
			text(scene, "ElectronicMailAddressT", "janet@example.com");
			((EditProfileController) ((EditProfileVBox) page(scene)).getZalrotroController(null)).saveProfile();
			assertEquals("Saved", message(scene));
		});
		unlock(scene, file, "Secret-Pass1");
		Fx.run(() -> {
			assertTrue(((Label) page(scene).lookup("#tip")).getText().startsWith("Welcome, Janet Citizen, as a Tax or BAS Agent"));
			controller(scene).gotoEditProfileE();
			assertEquals("janet@example.com", ((ZalrotroLabelText) page(scene).lookup("#ElectronicMailAddressT")).getText());
		});
	}

	@Test
	void identityRegistersWithTheMakersServerAndInstallChecksTheVersion() throws Exception {
		// Port 0 lets the MakerServer take a free port, which reaches the program through the
		// zalrotro.maker_server property set before it starts.
		MakerServer maker = new MakerServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		// stubs.latestVersion makes the server report a newer release than the running one, so the
		// install page has to warn.
		System.setProperty("stubs.latestVersion", "99.0");
		try {
			Scene scene = Fx.start(new Zalrotro());
			File file = createProfile(scene, "Secret-Pass1");
			unlock(scene, file, "Secret-Pass1");
			Fx.run(() -> {
				controller(scene).gotoVerifyIdentityE();
				// The identifier is read before the name change, so the test can show that the
				// reissued certificate keeps the same key pair.
				String keyIdentifier = controller(scene).getZalrotroKey().getPublicKeyIdentifier();
				text(scene, "firstName", "Janet");
				((ZalrotroLabelDate) page(scene).lookup("#dateOfBirth")).setZalrotroElementValue("1980-02-03");
				((VerifyFASIdentityController) ((VerifyFASIdentityVBox) page(scene)).getZalrotroController(null)).saveProfile();
				assertEquals("Saved, you can now proceed to the identity verification.", message(scene));
				// a changed name issues the certificate again for the same key
				assertEquals("Janet Citizen", controller(scene).getZalrotroKey().getX509CertificateCommonName());
				assertEquals(keyIdentifier, controller(scene).getZalrotroKey().getPublicKeyIdentifier());
				controller(scene).gotoInstallE();
			});
			// The version check finishes in the background, so the message is polled up to 100
			// times at 100 ms, about ten seconds; String.valueOf turns a null message into text so
			// startsWith cannot throw.
			for (int i = 0; i < 100 && !Fx.call(() -> String.valueOf(message(scene))).startsWith("Warning: The version"); i++) {
				Thread.sleep(100);
			}
			Fx.run(() -> assertTrue(message(scene).startsWith("Warning: The version you are using is not the latest")));
		} finally {
			// The properties and the server are cleared in finally, so later tests start without
			// them.
			System.clearProperty("stubs.latestVersion");
			System.clearProperty("zalrotro.maker_server");
			maker.stop();
		}
	}
}
