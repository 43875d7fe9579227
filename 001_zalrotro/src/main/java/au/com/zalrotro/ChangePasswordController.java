/*
 * Changes the password that protects the user's private key. The FXML supplies three password
 * fields and a message label. setModel must run first to hand over the profile and the file that
 * holds it, while the key and the current profile are fetched from the ApplicationController at
 * click time. changePassword checks the inputs in a fixed order, re-protects the key and writes it
 * to the profile and to private.pem inside the profile file. It then saves the profile and reports
 * each outcome on the label.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelPassword;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.w3c.dom.Document;

public class ChangePasswordController
        extends ZalrotroBranchController
{
    @FXML
    private ZalrotroLabelPassword password;

    @FXML
    private ZalrotroLabelPassword new_password;

    @FXML
    private ZalrotroLabelPassword confirm_password;

    @FXML
    private Label error_message;

    private Profile profile = null;
    private ZalrotroFile profileFile = null;
    private ApplicationController xbrlFileController = null;

    public ChangePasswordController(ApplicationController xbrlFileController)
    {
        this.xbrlFileController = xbrlFileController;
    }

    @FXML
    public void changePassword()
    {
        ZalrotroAUSKey gk = xbrlFileController.getZalrotroKey();
        Profile p = xbrlFileController.getProfileXBRL();
        // Both the loaded key and the profile must be present. Otherwise the else branch tells the
        // user to open the identity file first and changes nothing.
        if ((gk != null)&&(p!=null))
        {
            // If password is not set, then report error to user.
            String passwordString = password.getText();
            // The checks run in order: empty current password, wrong current password (verified by
            // the ApplicationController), empty new password, empty confirmation, mismatch, then
            // complexity. The first failure returns. For example, a correct old password with an
            // empty new one reports only that the new password is not set.
            if (passwordString == null || passwordString.equals(""))
            {
                error_message.setText("Error, password is not set");
                // Clearing before adding leaves error as the label's only style class, which
                // replaces any earlier success style.
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }
            else if (!xbrlFileController.reverifyPassword(passwordString.toCharArray()))
            {
                error_message.setText("Error, existing password is not correct");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }

            String newPasswordString = new_password.getText();
            if (newPasswordString == null || newPasswordString.equals(""))
            {
                error_message.setText("Error, the new password is not set");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }

            String confirmPasswordString = confirm_password.getText();
            if (confirmPasswordString == null || confirmPasswordString.equals(""))
            {
                error_message.setText("Error, new password confirmation is not set");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }
            else if (!confirmPasswordString.equals(newPasswordString))
            {
                error_message.setText("Error, password confirmation does not match entered password.");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }
            else if (!NewProfileController.checkPasswordComplexity(newPasswordString))
            {
                // Reached when the complexity check shared with NewProfileController rejects the
                // new password, so both screens accept the same passwords.
                error_message.setText("Error, the entered new password does not meet the minimum complexity requirements.");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                return;
            }

            // Keeps the current protected key text so that the profile can be set back to it if
            // any later step throws.
            String oldPrivateKey = gk.getBase64ProtectedPrivateKeyOneLine();
            try
            {
                // Re-protect the private key with the new password.
                gk.generateProtectedPrivateKey(newPasswordString.toCharArray());

                // Only once the protected private key has been generated should
                // it be stored in the XBRL trn file.
                profile.setProtectedPrivateKey(gk.getBase64ProtectedPrivateKeyOneLine());
                String protectedPrivateKeyPEMString = gk.getProtectedPrivateKeyPEM();
                byte[] protectedPrivateKeyPEMBytes = protectedPrivateKeyPEMString.getBytes("UTF-8");
                // The profile file is reopened only for this write and is closed in the finally
                // block, even when saveBytes fails.
                profileFile.reopenFile();
                try
                {
                    profileFile.saveBytes("private.pem", protectedPrivateKeyPEMBytes, 0, protectedPrivateKeyPEMBytes.length);
                }
                finally
                {
                    profileFile.closeFile();
                }
                // Save the updated profile
                xbrlFileController.saveProfileFile();

                // Reached only when key generation, the private.pem write and the profile save
                // have all completed without throwing.
                error_message.setText("Success");
                xbrlFileController.setStatusBarMessage("Success");
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("success");
            }
            catch (Exception e)
            {
                // Some exceptions carry no message, so toString is used to show the user at least
                // the exception type.
                if (e.getMessage() != null)
                {
                    error_message.setText(e.getMessage());
                    xbrlFileController.setStatusBarMessage(e.getMessage());
                }
                else
                {
                    error_message.setText(e.toString());
                    xbrlFileController.setStatusBarMessage(e.toString());
                }
                error_message.getStyleClass().clear();
                error_message.getStyleClass().add("error");
                e.printStackTrace();
                // Restore old private key
                try
                {
                    // Sets the profile's key text back to the saved value; a failure while doing
                    // so is printed and otherwise ignored.
                    profile.setProtectedPrivateKey(oldPrivateKey);
                } catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }

        }
        else
        {
            error_message.setText("Error, FAS identity file is not yet opened. " +
                    "You need to open your FAS identity file " +
                    "before changing the password.");
            error_message.getStyleClass().clear();
            error_message.getStyleClass().add("error");
        }
    }

    public void
    setModel(
            ZalrotroFile profileFile,
            Profile profileXBRL)
    throws Exception
    {
        this.profile = profileXBRL;
        this.profileFile = profileFile;
        if (profile != null)
        {
            // Builds an XML document from the profile and loads it into the form's fields. A null
            // profile or document leaves the fields as they were, although the references are
            // still stored.
            Document doc = this.profile.buildDocument();
            if (doc != null)
            {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }
}
