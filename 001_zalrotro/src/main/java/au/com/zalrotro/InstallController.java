/*
 * Drives the install page: it decides whether the running jar should be installed, upgraded or
 * skipped, and carries out whichever the user picks. doVersionCheck gets a version result from the
 * ApplicationController on a background thread and sets the flags isokversion and isupgradable.
 * checkIfIsInstalled sets isinstalled and isinstallable for a chosen directory, and
 * setDisabledButtons turns the flags into button states and the install button's label. Installing
 * copies this jar through the ApplicationController, then relaunches the copy with java -jar after
 * five seconds and exits. Upgrading downloads a new jar to a temp file and launches it with
 * -install followed by the running jar's path. Status text goes both to the page label and to the
 * application status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

public class InstallController extends ZalrotroBranchController
{
  
  /**
   * Stores the application controller, used for every file, config and status-bar call, and the
   * URL the upgrade jar is downloaded from; nothing is located until FXML calls initialize.
   */
  public InstallController(ApplicationController xbrlFileController, String fas3DesktopDownloadURL)
  {
    this.xbrlFileController = xbrlFileController;
    this.fas3DesktopDownloadURL = fas3DesktopDownloadURL;
  }
  @Override
  public void initialize(URL url, ResourceBundle rb) {
    try
    {
      // When no install directory can be located, install is blocked and the location and skip
      // buttons are enabled so the user can pick a directory or bypass the page; the download
      // button is disabled exactly when isokversion is already true.
      installDir = xbrlFileController.locateInstallDirectory();
      if(installDir != null)
        install_location.setText(installDir.getAbsolutePath());
      else
      {
        installButton.disableProperty().setValue(true);
        downloadUpgradeButton.disableProperty().setValue(isokversion);
        selectLocationButton.disableProperty().setValue(false);
        defaultLocationButton.disableProperty().setValue(false);
        skipInstallButton.disableProperty().setValue(false);
        skipInstallRememberButton.disableProperty().setValue(false);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      error_message.setText(e.getMessage());
      this.xbrlFileController.setStatusBarMessage(e.getMessage());
    }
  }
  
  @FXML
  private void install()
  {
    // With an upgrade pending, the install button downloads the newer jar instead of copying this
    // one; setDisabledButtons relabels the button to match.
    if(isupgradable)
      downloadUpgrade();
    else
      doinstall();
  }
  
  @FXML
  private void doinstall()
  {
    try
    {
      // Every button is disabled before copying so a second click cannot start another install;
      // each failure path calls setDisabledButtons to restore them from the flags.
      installButton.disableProperty().setValue(true);
      downloadUpgradeButton.disableProperty().setValue(true);
      selectLocationButton.disableProperty().setValue(true);
      defaultLocationButton.disableProperty().setValue(true);
      skipInstallButton.disableProperty().setValue(true);
      skipInstallRememberButton.disableProperty().setValue(true);
      
      final File installedJar = xbrlFileController.installJarFile(installDir);
      // A null result or a file that does not exist both count as a failed install.
      if(installedJar != null && installedJar.exists())
      {
        error_message.setText("Successfully installed, starting installed version in 5 seconds");
        this.xbrlFileController.setStatusBarMessage("Successfully installed, starting installed version in 5 seconds");
        // The relaunch runs on a separate scheduler thread after a five second delay so the
        // success message can be read first; the new process is started before processExit is
        // called.
        ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
        exec.schedule(new Runnable() {

          @Override
          public void run() {
            try
            {
              Runtime rt = Runtime.getRuntime();
              // Starts the installed jar as a separate java process rather than loading it into
              // this JVM.
              String[] cmdarray = {"java", "-jar", installedJar.getAbsolutePath()};
              rt.exec(cmdarray);
              xbrlFileController.processExit();
            }
            catch(Exception e)
            {
              e.printStackTrace();
              error_message.setText(e.getMessage());
              xbrlFileController.setStatusBarMessage(e.getMessage());
              setDisabledButtons();
            }
          }
        }, 5, TimeUnit.SECONDS);

      }
      else
      {
        error_message.setText("Unable to install");
        this.xbrlFileController.setStatusBarMessage("Unable to install");
        setDisabledButtons();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      error_message.setText(e.getMessage());
      this.xbrlFileController.setStatusBarMessage(e.getMessage());
      setDisabledButtons();
    }
  }

  private ZalrotroAUSKey gak = null;

  /**
   * Decides whether the jar in dir is this very running jar. isinstalled is true only when the
   * installed file exists and resolves to the same file as this jar, and isinstallable is then its
   * opposite. If either file cannot be found, both flags end false; a null dir throws on
   * getAbsolutePath and lands in the catch, which also leaves both false. Example: a different jar
   * already present at dir gives isinstalled false and isinstallable true.
   */
  private void checkIfIsInstalled(File dir)
  {
    try
    {
      isinstallable = false; //Only installable when this jar is not already the installed one
      File targetFile = xbrlFileController.getInstalledJarFile(dir.getAbsolutePath());
      File thisFile = xbrlFileController.getThisJarFile();
      if(targetFile == null || thisFile == null)
      {
        isinstalled = false;
        return;
      }
      isinstalled = targetFile.exists() && Files.isSameFile(targetFile.toPath(), thisFile.toPath());
      isinstallable = !isinstalled;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      isinstalled = false;
      isinstallable = false;
    }
  }
  
  @FXML
  private void selectLocation()
  {
    // A cancelled chooser returns null and keeps the previous directory; only when there is none
    // does it fall back to the default location.
    File dir = xbrlFileController.chooseSaveLocation();
    if(dir != null)
      installDir = dir;
    if(installDir == null)
    {
      error_message.setText("No file selected, choosing default location");
      this.xbrlFileController.setStatusBarMessage("No file selected, choosing default location");
      try
      {
        installDir = xbrlFileController.locateInstallDirectory();
      }
      catch(Exception e)
      {
        e.printStackTrace();
        error_message.setText(e.getMessage());
        this.xbrlFileController.setStatusBarMessage(e.getMessage());
      }
    }
    // The flags are recomputed for the new directory before the buttons are refreshed, because
    // setDisabledButtons reads them.
    checkIfIsInstalled(installDir);
    if(installDir == null)
      install_location.setText(null);
    else
      install_location.setText(installDir.getAbsolutePath());
    setDisabledButtons();
  }
  
  /**
   * Install, select and default location stay usable while either a fresh install or an upgrade is
   * possible. Download is disabled exactly when an upgrade is pending, because the install button
   * then performs the download, and the skip buttons need isokversion. Example: a WARNVERSION
   * result (isokversion and isupgradable both true) relabels install for download and enables it
   * along with both skip buttons.
   */
  private void setDisabledButtons()
  {
    if(isupgradable)
      installButton.setText("Download and install latest version");
    else
      installButton.setText("Install");
    installButton.disableProperty().setValue(!isinstallable && !isupgradable);
    downloadUpgradeButton.disableProperty().setValue(isupgradable);
    selectLocationButton.disableProperty().setValue(!isinstallable && !isupgradable);
    defaultLocationButton.disableProperty().setValue(!isinstallable && !isupgradable);
    skipInstallButton.disableProperty().setValue(!isokversion);
    skipInstallRememberButton.disableProperty().setValue(!isokversion);
    // This button depends on isinstallable alone, so it is disabled whenever checkIfIsInstalled
    // left that flag false.
    otherOptionsInstallButton.disableProperty().setValue(!isinstallable);
  }
  
  @FXML
  private void defaultLocation()
  {
    try
    {
      installDir = xbrlFileController.locateInstallDirectory();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      error_message.setText(e.getMessage());
      this.xbrlFileController.setStatusBarMessage(e.getMessage());
    }
    checkIfIsInstalled(installDir);
    if(installDir == null)
      install_location.setText(null);
    else
      install_location.setText(installDir.getAbsolutePath());
    setDisabledButtons();
  }
  
  @FXML
  private void skipInstall()
  {
    this.xbrlFileController.gotoWelcomePage(true);
  }

  @FXML
  private void skipInstallRemember()
  {
    // Stores the skip flag in config so that checkSkipInstall leaves the page straight away on
    // later version checks, then navigates as skipInstall does.
    this.xbrlFileController.setConfigValue("skip_install_check", "true");
    this.xbrlFileController.gotoWelcomePage(true);
  }

  @FXML
  private void downloadUpgrade()
  {
    // If the temp file cannot be created, the error is shown and nothing else happens; the buttons
    // are left as they were.
    File downloadJar = null;
    try
    {
      downloadJar = File.createTempFile("FAS3Desktop", ".jar");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      error_message.setText(e.getMessage());
      this.xbrlFileController.setStatusBarMessage(e.getMessage());
    }
    if(downloadJar != null)
    {
      installButton.disableProperty().setValue(true);
      downloadUpgradeButton.disableProperty().setValue(true);
      selectLocationButton.disableProperty().setValue(true);
      defaultLocationButton.disableProperty().setValue(true);
      skipInstallButton.disableProperty().setValue(true);
      skipInstallRememberButton.disableProperty().setValue(true);
      
      error_message.setText("Downloading new version...");
      this.xbrlFileController.setStatusBarMessage("Downloading new version...");
      final File downloadJarFile = downloadJar;
      // The download runs on its own thread so the FX thread stays responsive; every UI change
      // from here on goes through Platform.runLater.
      new Thread(() -> {
      InputStream is = null;
      BufferedOutputStream os = null;
      Platform.runLater(() -> {
        error_message.setText("Downloading new version...");
        this.xbrlFileController.setStatusBarMessage("Downloading new version...");
      });
      try
      {
        is = new BufferedInputStream(new URL(fas3DesktopDownloadURL).openStream());
        os = new BufferedOutputStream(new FileOutputStream(downloadJarFile));
  
        // Copies in 1024-byte chunks and writes only the count actually read, since the last read
        // is usually shorter than the buffer; read returns -1 at the end of the stream.
        byte b[] = new byte[1024];
        int readBytes = 0;
  
        while((readBytes = is.read(b)) != -1)
          os.write(b, 0, readBytes);
        os.flush();
      }
      catch(Exception e)
      {
        e.printStackTrace();
        // queued after the "Downloading" message above; with nothing downloaded there is nothing to install
        Platform.runLater(() -> {
          error_message.setText("Error, the download failed: "+e.getMessage());
          this.xbrlFileController.setStatusBarMessage("Error, the download failed: "+e.getMessage());
          setDisabledButtons();
        });
        // Returning here still runs the finally block, so both streams are closed before the
        // thread ends.
        return;
      }
      finally
      {
        // A failure closing the input is ignored; a failure closing the output re-enables the
        // buttons from the flags.
        try
        {
          if(is != null) is.close();
        }
        catch(IOException e)
        {
        }
        try
        {
          if(os != null) os.close();
        }
        catch(IOException e)
        {
          Platform.runLater(() -> setDisabledButtons());
        }
      }
      Platform.runLater(() -> {
        error_message.setText("Download complete, installing and starting downloaded version in 5 seconds");
        this.xbrlFileController.setStatusBarMessage("Download complete, installing and starting downloaded version in 5 seconds");
      });
      // Captured as a final string so the scheduled task can use it.
      final String downloadJarPath = downloadJarFile.getAbsolutePath();
      try
      {
        final File thisJar = xbrlFileController.getThisJarFile();
        // The downloaded jar is started with -install followed by the running jar's path. If no
        // running jar is found, nothing is scheduled and the buttons stay disabled under the
        // download-complete message.
        if(thisJar != null)
        {
          ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
          exec.schedule(new Runnable() {

            @Override
            public void run() {
              try
              {
                Runtime rt = Runtime.getRuntime();
                String[] cmdarray = {"java", "-jar", downloadJarPath, "-install", thisJar.getAbsolutePath()};
                rt.exec(cmdarray);
                // processExit is posted to the FX thread only after the child process has been
                // started.
                Platform.runLater(() -> {
                  xbrlFileController.processExit();
                });
              }
              catch(Exception e)
              {
                Platform.runLater(() -> {
                  e.printStackTrace();
                  error_message.setText(e.getMessage());
                  xbrlFileController.setStatusBarMessage(e.getMessage());
                  setDisabledButtons();
                });
              }
            }
          }, 5, TimeUnit.SECONDS);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
        Platform.runLater(() -> {
          error_message.setText(e.getMessage());
          this.xbrlFileController.setStatusBarMessage(e.getMessage());
        });
      }
      }).start();
    }
  }

  @FXML
  private ZalrotroLabelText password;

  @FXML
  private Label error_message;

  @FXML
  private Button installButton;

  @FXML
  private Button otherOptionsInstallButton;

  @FXML
  private Button downloadUpgradeButton;

  @FXML
  private Button selectLocationButton;

  @FXML
  private Button defaultLocationButton;

  @FXML
  private Button skipInstallButton;

  @FXML
  private Button skipInstallRememberButton;

  @FXML
  private Label install_location;
  
  private ZalrotroFile gf;
  
  private ApplicationController xbrlFileController = null;

  private Profile profile = null;
  
  private File installDir;
  
  private boolean isinstalled = true;

  private String fas3DesktopDownloadURL = null;

  /**
   * Builds an identifier from a random UUID plus a fixed suffix; one is made for each version
   * check and passed to ApplicationController.doVersionCheck.
   */
  protected String generateMessageIdentifier()
  {
    UUID uuid = UUID.randomUUID();
    return uuid.toString()+"@messages.example";
  }

  /**
   * isokversion allows the skip buttons, isupgradable routes install to the download, and
   * isinstallable means this jar is not the installed copy.
   */
  private boolean isokversion = false;
  private boolean isupgradable = false;
  private boolean isinstallable = false;

  /**
   * Starts the check on a background thread and returns at once. Meanwhile, on the calling thread,
   * it computes the install flags for the default directory, and any exception there is ignored.
   * Every outcome of the check posts UI work through runLater and ends with setDisabledButtons.
   */
  public void doVersionCheck()
  {
    final ApplicationController xbrlFileController = this.xbrlFileController;
    Thread versionCheckThread = new Thread(new Runnable(){
      @Override
      public void run()
      {
        try
        {
          // The buttons are disabled while the check runs and are restored only by the
          // setDisabledButtons call posted at the end.
          Platform.runLater(() -> {
            installButton.disableProperty().setValue(true);
            downloadUpgradeButton.disableProperty().setValue(true);
            selectLocationButton.disableProperty().setValue(true);
            defaultLocationButton.disableProperty().setValue(true);
            skipInstallButton.disableProperty().setValue(true);
            skipInstallRememberButton.disableProperty().setValue(true);
            xbrlFileController.setStatusBarMessage("Doing version check...");
            error_message.setText("Doing version check...");
          });
          String usageMessageID = generateMessageIdentifier();
          try
          {
            String resultCode = null;
            ZalrotroResult zalrotroResult = xbrlFileController.doVersionCheck(usageMessageID);
            if(zalrotroResult != null)
              resultCode = zalrotroResult.getResultCode();
            // A null code means no answer, so continuing is allowed; OK allows continuing with no
            // message. Any other code marks an upgrade as available, and only WARNVERSION,
            // WARNLICENSE and WARNING keep isokversion true; unknown codes are handled like the
            // error codes.
            isupgradable = false;
            if(resultCode == null)
            {
              isokversion = true; //If we get no result from the server, it is ok to continue
              Platform.runLater(() -> {
                error_message.setText("Warning: unable to check the version.");
                xbrlFileController.setStatusBarMessage("Warning: unable to check the version.");
                // Only the null, OK and exception paths call checkSkipInstall, so a warning or
                // error code always keeps the page open.
                checkSkipInstall();
              });
            }
            else if(!resultCode.equals("OK"))
            {
              // Example: ERRORVERSION leaves isokversion false and isupgradable true, so both skip
              // buttons are disabled while install, relabelled for the download, stays enabled.
              isokversion = false;
              isupgradable = true;
              if(resultCode.equals("WARNVERSION"))
              {
                isokversion = true;
                Platform.runLater(() -> {
                  error_message.setText("Warning: The version you are using is not the latest version it is recommended to " +
                      "download and install the latest version. To do this click \"Other options\" and then click \"Download and install latest version\".");
                });
              }
              else if(resultCode.equals("WARNLICENSE"))
              {
                isokversion = true;
                Platform.runLater(() -> {
                  error_message.setText("Warning: "+zalrotroResult.getResultDescription());
                });
              }
              else if(resultCode.equals("WARNING"))
              {
                isokversion = true;
                Platform.runLater(() -> {
                  error_message.setText("Warning: "+zalrotroResult.getResultDescription());
                });
              }
              else if(resultCode.equals("ERRORLICENSE"))
              {
                Platform.runLater(() -> {
                  error_message.setText("Error: "+zalrotroResult.getResultDescription());
                });
              }
              else if(resultCode.equals("ERRORVERSION"))
              {
                Platform.runLater(() -> {
                  error_message.setText("Error: The version you are using is out of date you must download "+
                      "and install the latest version to continue. To do this click \"Other options\" and then click \"Download and install latest version\".");
                });
              }
              else if(resultCode.equals("ERROR"))
              {
                Platform.runLater(() -> {
                  error_message.setText("Error: "+zalrotroResult.getResultDescription());
                });
              }
              else
              {
                Platform.runLater(() -> {
                  error_message.setText("Error: "+zalrotroResult.getResultDescription());
                });                
              }
            }
            else //resultCode.equals("OK")
            {
              isokversion = true;
              Platform.runLater(() -> {
                error_message.setText(null);
                xbrlFileController.setStatusBarMessage(null);
                checkSkipInstall();
              });
            }
          }
          catch(Exception e)
          {
            e.printStackTrace();
            isokversion = true; //If the version check fails, it is ok to continue
            Platform.runLater(() -> {
              error_message.setText("Warning: unable to check the version. "+e.getMessage());
              xbrlFileController.setStatusBarMessage("Warning: unable to check the version. "+e.getMessage());
              checkSkipInstall();
            });
          }
          boolean dup = isupgradable;
          // Posted after the branch's own runLater calls, so the buttons are refreshed after the
          // message is set and after any checkSkipInstall run.
          Platform.runLater(() -> {
            setDisabledButtons();
          });
        }
        catch(Exception e)
        {
          e.printStackTrace();
          Platform.runLater(() -> {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            setDisabledButtons();
          });
        }
      }
    });
    versionCheckThread.start();
    try
    {
      // Runs concurrently with the check thread; if locating the directory throws, the exception
      // is ignored and the install flags keep their previous values.
      File dir = this.xbrlFileController.locateInstallDirectory();
      if(dir != null)
      {
        checkIfIsInstalled(dir);
      }
    }
    catch(Exception e)
    {
    }
  }

  /**
   * Leaves the install page when skip_install_check is stored as true, or when the jar at the
   * displayed install location is this running jar; otherwise it returns and the page stays. If
   * the running jar cannot be found, or the comparison throws, it also falls through to
   * skipInstall.
   */
  private void checkSkipInstall()
  {
    String skipInstallConfig = this.xbrlFileController.getConfigValue("skip_install_check", null);
    if(skipInstallConfig == null || skipInstallConfig.isEmpty() || !skipInstallConfig.equals("true"))
    {
      try
      {
        File thisJar = xbrlFileController.getThisJarFile();
        if(thisJar != null)
        {
          // The directory comes from the label text, so it follows whatever location the page last
          // displayed.
          File installedJar = xbrlFileController.getInstalledJarFile(install_location.getText());
          if(installedJar == null || !installedJar.exists() || !Files.isSameFile(thisJar.toPath(), installedJar.toPath()))
            return;
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
        error_message.setText(e.getMessage());
        this.xbrlFileController.setStatusBarMessage(e.getMessage());
      }
    }
    skipInstall();
  }
}
