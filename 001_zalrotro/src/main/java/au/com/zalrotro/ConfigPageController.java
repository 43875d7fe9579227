/*
 * Reads and writes user settings through java.util.prefs. initialize copies the stored values into
 * the form, and the choose methods fill path fields from dialogs provided by the
 * ApplicationController. saveConfig writes every field back, together with the window position,
 * size and font size, then flushes. After a successful save it asks the ApplicationController to
 * unload the loaded key and reapply the theme. getConfigValue and setConfigValue give other code
 * direct access to the settings.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelYesNoCombo;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

/**
 * Edits user preferences stored under the Zalrotro package node.
 */
public class ConfigPageController
        extends ZalrotroBranchController
{
    private Preferences preferences = null;

    @FXML
    private ZalrotroLabelText auskey_file;

    @FXML
    private ZalrotroLabelText fasidentity_file;

    @FXML
    private ZalrotroLabelBlankYesNoCombo log_sbr_lodgements;

    @FXML
    private ZalrotroLabelThemeSelection theme;

    @FXML
    private ZalrotroLabelYesNoCombo keepDownloadedFiles;

    @FXML
    private ZalrotroLabelText downloadsDirectory;

    @FXML
    private Label error_message;

    @FXML
    private ZalrotroLabelBlankYesNoCombo skip_install_check;
    
    private ApplicationController xbrlFileController = null;

    public ConfigPageController(ApplicationController xbrlFileController)
    {
        this.xbrlFileController = xbrlFileController;
        // userNodeForPackage picks the node by the package of the given class, so every class in
        // that package shares these keys.
        preferences = Preferences.userNodeForPackage(Zalrotro.class);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        try
        {
            auskey_file.setText(preferences.get("auskey_file", null));
            fasidentity_file.setText(preferences.get("fasidentity_file", null));
            log_sbr_lodgements.setZalrotroElementValue(preferences.get("log_sbr_lodgements", null));
            theme.setZalrotroElementValue(preferences.get("theme", "FAS"));
            skip_install_check.setZalrotroElementValue(preferences.get("skip_install_check", null));
            keepDownloadedFiles.setZalrotroElementValue(preferences.get("keep_downloaded_files", "true"));
            downloadsDirectory.setZalrotroElementValue(preferences.get("downloads_directory", null));
        }
        catch (Exception e)
        {
            // Any failure is printed and shown on the label and the status bar, and fields filled
            // before the failure keep their values.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void chooseFASIdentityFile()
    {
        try
        {
            File file = xbrlFileController.chooseFile();
            // A cancelled dialog, a missing file or an unreadable file clears the field instead of
            // keeping the previous path.
            if ((file == null)||(!file.exists())||(!file.canRead()))
                    fasidentity_file.setText(null);
            else
                fasidentity_file.setText(file.getAbsolutePath());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void chooseAUSKeyFile()
    {
        try
        {
            File file = xbrlFileController.chooseFile();
            if ((file == null)||(!file.exists())||(!file.canRead()))
                    auskey_file.setText(null);
            else
                auskey_file.setText(file.getAbsolutePath());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void chooseDownloadsDirectory()
    {
        try
        {
            File file = xbrlFileController.chooseSaveLocation();
            // The chosen location must also be a directory, so a regular file clears the field
            // just as a cancelled dialog does.
            if ((file == null)||(!file.exists())||(!file.canRead())||(!file.isDirectory()))
                    downloadsDirectory.setZalrotroElementValue(null);
            else
                downloadsDirectory.setText(file.getAbsolutePath());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    @FXML
    public void saveConfig()
    {
        try
        {
            // Empty path fields are stored as empty strings, yes/no fields default to false and an
            // empty theme defaults to FAS. This way put never receives null, which Preferences
            // rejects.
            String val = auskey_file.getText();
            if (val == null)
                val = "";
            preferences.put("auskey_file", val);

            val = fasidentity_file.getText();
            if (val == null)
                val = "";
            preferences.put("fasidentity_file", val);

            val = log_sbr_lodgements.getZalrotroElementValue();
            if ((val == null)||(val.isEmpty()))
                val = "false";
            preferences.put("log_sbr_lodgements", val);
            
            val = theme.getZalrotroElementValue();
            if ((val == null)||(val.isEmpty()))
                val = "FAS";
            preferences.put("theme", val);

            val = skip_install_check.getZalrotroElementValue();
            if ((val == null)||(val.isEmpty()))
                val = "false";
            preferences.put("skip_install_check", val);

            // Window geometry is stored as text by string concatenation, so a width of 812.5
            // becomes "812.5" and a null Double becomes "null".
            Double x = xbrlFileController.getStageX();
            preferences.put("stage_x", ""+x);

            Double y = xbrlFileController.getStageY();
            preferences.put("stage_y", ""+y);

            Double width = xbrlFileController.getStageWidth();
            preferences.put("stage_width", ""+width);

            Double height = xbrlFileController.getStageHeight();
            preferences.put("stage_height", ""+height);

            int currentFontSize = xbrlFileController.getCurrentFontSize();
            preferences.put("font_size", ""+currentFontSize);

            val = keepDownloadedFiles.getZalrotroElementValue();
            if ((val == null)||(val.isEmpty()))
                val = "false";
            preferences.put("keep_downloaded_files", val);

            val = downloadsDirectory.getZalrotroElementValue();
            if ((val == null)||(val.isEmpty()))
                val = "";
            preferences.put("downloads_directory", val);

            // flush writes the pending changes to the backing store. If it throws, the catch shows
            // the error and the success message, key unload and theme update below are all
            // skipped.
            preferences.flush();
            error_message.setText("Saved");
            error_message.getStyleClass().clear();
            error_message.getStyleClass().add("success");
            // These calls are reached only after a successful flush, so they run with the values
            // already written.
            xbrlFileController.unLoadAUSKey();
            xbrlFileController.updateTheme();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            String message = e.getMessage();
            // A null message is replaced with a fixed prefix plus the exception's toString, so the
            // label is never left blank.
            if (message == null)
                message = "An error has occurred " + e.toString(); 
            error_message.setText(message);
            error_message.getStyleClass().clear();
            error_message.getStyleClass().add("error");
        }
    }

    /**
     * Reads straight from the preference node, so this returns stored values and not unsaved edits
     * in the form.
     */
    public String getConfigValue(String field, String defaultValue)
    {
        return preferences.get(field, defaultValue);
    }
    
    public void setConfigValue(String field, String value)
    {
        // Only skip_install_check is handled, and any other or null field is ignored. saveConfig
        // then writes every field from the form, so unsaved edits elsewhere on the page are saved
        // as well.
        if ((field != null) && (field.equals("skip_install_check")))
        {
            skip_install_check.setZalrotroElementValue(value);
            saveConfig();
        }
    }
}
