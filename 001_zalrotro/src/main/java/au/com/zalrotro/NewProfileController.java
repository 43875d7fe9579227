/*
 * Validates the new-identity form and writes a new .fid file. createProfile checks the inputs in a
 * fixed order and stops at the first failure, reporting it through error. It then generates a key
 * pair protected by the password, records the names and keys in a Profile, and writes profile.xml
 * and private.pem. Finally it hands the file to ApplicationController to be unlocked.
 * chooseProfileFile only fills the path field; the existence check happens at creation.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.stage.FileChooser;

/**
 * Creates a FAS identity: the names, a password that meets the complexity rule, and a new key
 * pair protected by it, saved as profile.xml (and the key as private.pem) in a new .fid file,
 * which is then offered for unlocking.
 */
public class NewProfileController extends ZalrotroBranchController {

	@FXML private ZalrotroLabelText firstName;

	@FXML private ZalrotroLabelText otherGivenNames;

	@FXML private ZalrotroLabelText lastName;

	@FXML private ZalrotroLabelPassword password;

	@FXML private ZalrotroLabelPassword confirm_password;

	@FXML private ZalrotroLabelText profile_file;

	@FXML private Label error_message;

	private ApplicationController xbrlFileController = null;

	public NewProfileController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * At least eight characters, with a lower case letter, an upper case letter and a digit.
	 */
	public static boolean checkPasswordComplexity(String password) {
		// Checks each UTF-16 unit, so "Abcdefg1" passes, while "abcdefg1" fails for lack of an
		// upper case letter; null fails.
		return password != null && password.length() >= 8
				&& password.chars().anyMatch(Character::isLowerCase)
				&& password.chars().anyMatch(Character::isUpperCase)
				&& password.chars().anyMatch(Character::isDigit);
	}

	@FXML
	public void chooseProfileFile() {
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Save new FAS identity");
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("FAS identity (*.fid)", "*.fid"));
		File file = chooser.showSaveDialog(xbrlFileController.getPrimaryStage());
		if (file != null) {
			// Appends .fid when the chosen name lacks it (case-sensitive), so "me" becomes
			// "me.fid" and "me.FID" becomes "me.FID.fid".
			profile_file.setText(file.getName().endsWith(".fid") ? file.getAbsolutePath() : file.getAbsolutePath() + ".fid");
		}
	}

	private void error(String message) {
		error_message.setText(message);
		// setAll leaves "error" as the only style class on the label.
		error_message.getStyleClass().setAll("error");
		xbrlFileController.setStatusBarMessage(message);
	}

	@FXML
	public void createProfile() {
		try {
			String first = value(firstName.getText());
			String other = value(otherGivenNames.getText());
			String last = value(lastName.getText());
			// Either the first or the last name is enough; other given names are optional.
			if (first.isEmpty() && last.isEmpty()) {
				error("Error, you need to enter your name");
				return;
			}
			String pass = password.getText();
			if (pass == null || pass.isEmpty()) {
				error("Error, password is not set");
				return;
			}
			if (!pass.equals(confirm_password.getText())) {
				error("Error, password confirmation does not match entered password.");
				return;
			}
			if (!checkPasswordComplexity(pass)) {
				error("Error, the password needs at least 8 characters with upper and lower case letters and a digit.");
				return;
			}
			String fileName = value(profile_file.getText());
			if (fileName.isEmpty()) {
				error("Error, choose where to save your FAS identity file");
				return;
			}
			File file = new File(fileName);
			// Refuses to overwrite, since the file is created fresh below.
			if (file.exists()) {
				error("Error, the file " + fileName + " already exists");
				return;
			}
			ZalrotroAUSKey key = new ZalrotroAUSKey();
			// Joins the name parts with single spaces: first "X", no other names and last "Y" give
			// "X  Y" before the split and "X Y" after.
			key.generateKeyPair(String.join(" ", (first + " " + other + " " + last).trim().split("\\s+")), pass.toCharArray());
			Profile profile = new Profile();
			profile.setFirstName(first);
			profile.setOtherGivenNames(other);
			profile.setLastName(last);
			profile.setProtectedPrivateKey(key.getBase64ProtectedPrivateKeyOneLine());
			profile.setPublicKey(key.getBase64PublicKeyOneLine());
			ZalrotroFile zalrotroFile = new ZalrotroFile(file, null);
			// The file is reopened before anything is written to it.
			zalrotroFile.reopenFile();
			try {
				zalrotroFile.saveFile("profile.xml", profile.buildDocument());
				byte[] pem = key.getProtectedPrivateKeyPEM().getBytes(StandardCharsets.UTF_8);
				zalrotroFile.saveBytes("private.pem", pem, 0, pem.length);
			} finally {
				zalrotroFile.closeFile();
			}
			xbrlFileController.setStatusBarMessage("FAS identity saved, unlock it with your password.");
			xbrlFileController.gotoOpenProfile(file);
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to toString for exceptions without a message, so the label is never set
			// to null.
			error(e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}

	/**
	 * Turns null into an empty string, which lets the isEmpty checks above treat a missing field
	 * as blank.
	 */
	private static String value(String s) {
		return s == null ? "" : s.trim();
	}
}
