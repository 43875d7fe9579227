/*
 * Backs the page shown after unlocking. setModel fills a welcome tip from a Profile, and the
 * open-file and new-file actions hand off to the ApplicationController given at construction.
 * Failures are printed, shown in error_message and repeated in the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.nio.file.AccessDeniedException;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class PostUnlockController extends ZalrotroBranchController {
    @FXML
    private Label error_message;

    @FXML
    private Label tip;

    private ApplicationController xbrlFileController = null;

    private Profile profile = null;

    public PostUnlockController(ApplicationController xbrlFileController) {
        this.xbrlFileController = xbrlFileController;
    }

    /**
     * A null profile leaves the tip unchanged. A missing or empty full name clears it. A name such
     * as "Jo" with no agent number gives "Welcome, Jo". A name together with an agent number gives
     * the welcome followed by the advice on adding agent details.
     */
    public void setModel(Profile profileXBRL) {
        try {
            profile = profileXBRL;
            if (profile != null) {
            	String desc = profile.getFullName();
            	String tan = profile.getAgentNumber();
            	if (desc == null || desc.isEmpty()) {
            		tip.setText(null);
            		return;
            	}
            	if (tan == null || tan.isEmpty()) {
            		tip.setText("Welcome, " + desc);
            		return;
            	}
            	tip.setText("Welcome, " + desc + ", as a Tax or BAS Agent you may also " +
                		"like to add your agent details to your FAS Identity these are used " +
                		"when lodging on behalf of a client. To do this go to the File menu and select " +
                		"My FAS Identity. You can do this at any time.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Access-denied failures get an explanatory prefix in both the label and the status bar; any
     * other exception shows its message only.
     */
    @FXML
    private void openFile() {
        try {
            xbrlFileController.openFileE();
        } catch (AccessDeniedException e) {
            e.printStackTrace();
            error_message.setText("You do not have access to the file. " + e.getMessage());
            xbrlFileController.setStatusBarMessage("You do not have access to the file. " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * No error handling here; navigation is left to the application controller.
     */
    @FXML
    public void newFile() {
        xbrlFileController.gotoNewFile();
    }
}
