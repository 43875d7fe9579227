/*
 * Starts the JavaFX desktop program and also acts as its own installer. main either copies the
 * running jar over a given file and relaunches it from there, or calls launch, which leads JavaFX
 * to call start. start registers the BouncyCastle provider, loads fonts, sizes the window from
 * saved user preferences, builds the ApplicationBorderPane, and wires resize handling and keyboard
 * shortcuts to it. stop closes the open file through that same pane. getThisJarFile finds the
 * running jar, which both install methods copy along with an icon resource.
 */
package au.com.zalrotro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Security;
import java.util.List;
import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.text.Font;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.apache.xml.security.Init;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Zalrotro extends Application implements ZalrotroApplication {
	/**
	 * These are public and not final, so other classes can read or reassign these identifiers and
	 * endpoints at run time.
	 */
	public static String versionNumber = "3.0.23";
	public static String productName = "www.ledgerdesk.example";
	public static String versionNumberSBR = "3.0";
    public static String softwareNameSBR = "www.ledgerdesk.example";
    public static String companyNameSBR = "Ledgerdesk Pty Ltd";

    public static String csrEmailDomain = "ledgerdesk.example";
    public static String messageDomain = "ledgerdesk.example";
    
    public static String dspABN = "YOUR_DSP_ABN";
    public static String dspIdentifierType = "http://abr.gov.au/PartyIdType/ABN";
    public static String dspRole = "DigitalServiceProvider";

	public static String soap_service_register_profile = "http://www.ledgerdesk.example/soap/register_profile";
	public static String soap_service_business_files = "http://www.ledgerdesk.example/soap/business_files";
	public static String soap_service_usage = "http://www.ledgerdesk.example/soap/usage";
	public static String soap_service_version = "http://www.ledgerdesk.example/soap/version";
    
	public static String soap_action_submit = "Submit";
	public static String soap_legal_name_identifier = "Legal name";
	public static String soap_user_role_identifier = "User";

	public static String productIDSBR = "YOUR_SBR_PRODUCT_ID";

	//URL to connect to the ato ssbr sts service
	public static String STSURL = "https://authentication.business.gov.au/R3.0/vanguard/S007v1.2/service.svc";
	public static String STSURLHOST = "authentication.business.gov.au";
	public static String STSEndpointRef = "https://ato.sbr.gov.au/services";
    
    //ATO SBR endpoints
    public static String SingleSyncURL = "https://prod2.ato.sbr.gov.au/services/Single-sync";
    public static String BatchAsyncPushURL = "https://prod2.ato.sbr.gov.au/services/BulkBatch-async-push";
    public static String BatchAsyncPullURL = "https://prod2.ato.sbr.gov.au/services/BulkBatch-async-pull";
    
    public static String fasSoapURL = "https://v3.ledgerdesk.example/soap";
    
    public static String fas3DesktopDownloadURL = "https://www.ledgerdesk.example/FAS3Desktop.jar";
    
    public static String fas_identity_check_url = "https://v3.ledgerdesk.example/identity_check/";
	
    public static String codeName = "FAS3 Desktop";

    private ApplicationController rc;
    
    /**
     * Created in start and used afterwards by the width listener, the accelerators and stop; it
     * stays null if start fails before creating it, which is why stop checks it.
     */
    private ApplicationBorderPane applicationBorderPane;
    
    public void start(Stage stage) throws Exception {
        try {            
        	// Adds the BouncyCastle JCE provider to the JVM's provider list before anything else
        	// in start runs.
        	Security.addProvider(new BouncyCastleProvider());
        	
        	// Loads three weights of one font family from the classpath at 15 points, so styles
        	// can refer to the family by name; a missing font file makes getResource return null
        	// and the resulting exception ends start.
        	Font.loadFont(getClass().getResource("/muli/Muli-Light.ttf").toExternalForm(), 15);
        	Font.loadFont(getClass().getResource("/muli/Muli-Regular.ttf").toExternalForm(), 15);
        	Font.loadFont(getClass().getResource("/muli/Muli-Bold.ttf").toExternalForm(), 15);

        	Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
        	
        	// Window geometry is read as strings under stage_x, stage_width, stage_y and
        	// stage_height from the user preferences node for this package; a missing, empty or
        	// unparsable value falls back to a default taken from the screen.
        	Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);
			String stage_x = preferences.get("stage_x", null);
			
			Double left = primaryScreenBounds.getMinX();
			// Records whether the left edge came from preferences, because only a saved left edge
			// is kept when the window fits on screen.
			boolean userconfigleft = false;
        	if (stage_x != null && !stage_x.isEmpty()) {
		        try {
		        	left = Double.parseDouble(stage_x);
		        	userconfigleft = true;
		        } catch (Exception e) {
		        	// A parse failure sets null, so the check below restores the screen's left
		        	// edge and marks the position as not user-set.
		        	left = null;
		        }
		        if (left == null) {
		        	left = primaryScreenBounds.getMinX();
		        	userconfigleft = false;
		        }
        	}
        	
			Double width = 960.0;

			String stage_width = preferences.get("stage_width", null);
			if (stage_width != null && !stage_width.isEmpty()) {
		        try {
		        	width = Double.parseDouble(stage_width);
		        } catch (Exception e) {
		        	width = null;
		        }
		        
		        if (width == null) {
		        	width = 960.0;
		        }
			}
        	
		    // A width wider than the screen is clamped to the screen width, with 100 as the floor.
		    // Otherwise, without a saved left edge, the window is pushed against the right side:
		    // on a 1920-wide screen the default 960 gives left = 1920 - 960 = 960.
		    if (width > primaryScreenBounds.getWidth()) {
		    	width = primaryScreenBounds.getWidth();
		    	if (width < 100.0) {
		    		width = 100.0;
		    	}
		    } else {
		    	if (!userconfigleft) {
		    		left = primaryScreenBounds.getWidth() - width;
		    	}
		    }
			
		    stage.setX(left);
			stage.setWidth(width);		    

			String stage_y = preferences.get("stage_y", null);
			
			Double top = primaryScreenBounds.getMinY();
        	if (stage_y != null && !stage_y.isEmpty()) {
		        try {
		        	top = Double.parseDouble(stage_y);
		        } catch (Exception e) {
		        	top = null;
		        }
		        if (top == null) {
		        	top = primaryScreenBounds.getMinY();
		        }
        	}
			
			// Height defaults to the full visible height of the primary screen, and any value
			// below 100, saved or not, is raised to 100; unlike width, it is not clamped to the
			// screen.
			Double height = primaryScreenBounds.getHeight();

			String stage_height = preferences.get("stage_height", null);
			if (stage_height != null && !stage_height.isEmpty()) {
		        try {
		        	height = Double.parseDouble(stage_height);
		        } catch (Exception e) {
		        	height = null;
		        }
		        
		        if (height == null) {
		        	height = primaryScreenBounds.getHeight();
		        }
			}

		    if (height < 100.0) {
		    	height = 100.0;
		    }
		    
		    stage.setY(top);
			stage.setHeight(height);
		    
			// Initialises the Apache XML Security library once, ahead of building the pane and
			// anything it creates.
			Init.init();
                  
	        applicationBorderPane = new ApplicationBorderPane(stage, this);
	        
        	// Console output goes to a log file in the install directory only when
        	// redirect_console is true and that directory is found; otherwise System.err stays as
        	// it is.
        	File installPath = applicationBorderPane.locateInstallDirectory();
        	
        	if (installPath != null && redirect_console) {
        		File logfile = new File(installPath.getAbsolutePath()+"/FAS3Desktop_log.txt");
	        	
			    setLogFile(logfile);
       		}  
	        
	        Scene scene = new Scene(applicationBorderPane);
            stage.setScene(scene);
            stage.show();

            stage.setTitle("Ledgerdesk understands small business and very small business. "+getCodeName());
            
            // Keeps column widths in step with every later change of window width; the direct call
            // after it covers the width the stage already has, since the listener does not fire
            // for that.
            stage.widthProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> observableValue, Number oldStageWidth, Number newStageWidth) {
                	applicationBorderPane.setColumnsWidth(newStageWidth);
                }
            });
                        
            applicationBorderPane.setColumnsWidth(stage.getWidth());
            
            applicationBorderPane.setCurrentFontSizeToConfigFontSize();
            
            applicationBorderPane.updateTheme();
            
            applicationBorderPane.gotoWelcomePage(false);

            // Exactly one raw command-line argument is taken as a business file to open; zero or
            // several arguments are ignored here.
            Parameters p = this.getParameters();
            if (p != null) {
	            List<String> args = p.getRaw();
	            if (args.size() == 1) {
	            	applicationBorderPane.setMyBusinessFileToOpen(args.get(0));
	            }
            }
            
	        // Ctrl+F focuses search. Ctrl with the equals key, with or without Shift, enlarges the
	        // font, so the key shared by = and + works either way. Ctrl+- and Ctrl+0 match by
	        // typed character and shrink or reset the font.
	        KeyCombination keyCombinationCtrlF = new KeyCodeCombination(KeyCode.F, new KeyCombination.Modifier[] { KeyCombination.CONTROL_DOWN });
	        scene.getAccelerators().put(keyCombinationCtrlF, new Runnable() {
	            @Override
	            public void run() {
	                applicationBorderPane.focusSearch();
	            }
	        });
	        
	        KeyCombination keyCodeCombinationCtrlPlus = new KeyCodeCombination(KeyCode.EQUALS, new KeyCombination.Modifier[] { KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_ANY });
	        scene.getAccelerators().put(keyCodeCombinationCtrlPlus, new Runnable() {
	            @Override
	            public void run() {
	                applicationBorderPane.increaseFont();
	            }
	        });

	        KeyCharacterCombination combination = new KeyCharacterCombination("-", KeyCombination.CONTROL_DOWN);
	        scene.getAccelerators().put(combination, new Runnable() {
	            @Override
	            public void run() {
	                applicationBorderPane.decreaseFont();
	            }
	        });

	        KeyCharacterCombination combination1 = new KeyCharacterCombination("0", KeyCombination.CONTROL_DOWN);
	        scene.getAccelerators().put(combination1, new Runnable() {
	            @Override
	            public void run() {
	                applicationBorderPane.resetFont();
	            }
	        });
        } catch (Exception ex) {
        	// The error is printed and then rethrown, so the JavaFX launcher still sees the
        	// failure.
        	ex.printStackTrace();
        	throw ex;
        }
    }

    public String getCodeName() {
    	return codeName;
    }

    /**
     * Holds System.err as it was when main began, so setLogFile can restore it if the log file
     * cannot be opened.
     */
    public static PrintStream console;
    
    /**
     * While this is false, start does not redirect console output to the log file.
     */
    public static boolean redirect_console = false;
    
    public static void main(String[] args) {
	
    	console = System.err;
		    	
    	if ((args.length == 2 || args.length == 3) && args[0].equals("-install")) {
			//only proceed when the given install location is an existing file
		    File installFile = new File(args[1]);
		    if (installFile != null && installFile.exists() && !installFile.isDirectory()) {
		    	try {
		    		//Overwrite the existing installation with a copy of this jar.
		    		installJarFileFile(installFile);
		    		
		    		//EXIT after starting the JAR from the location it was selected from
		    		Runtime rt = Runtime.getRuntime();
		    		String[] cmdarray = new String[]{"java", "-jar",
		    				installFile.getAbsolutePath()};
		    		if (args.length == 3) {
		    			cmdarray = new String[]{"java", "-jar",
			    				installFile.getAbsolutePath(), args[2]};
		    		}
		    		
		    		// exec starts the new process without waiting for it, so this process can exit
		    		// while the new copy runs.
		    		rt.exec(cmdarray);
		    		System.exit(0);
		    		
		    	} catch (Exception e) {
		    		
		    		e.printStackTrace();
		    		System.exit(1);
		    	}
		    	
		    	System.exit(0);
		    }
    	}
    	
	    //normal (non installation) mode
    	launch(args);
    }

    /**
     * The program jar's Main-Class, for java -jar: the launcher refuses a main class that extends
     * Application while JavaFX is on the class path (as it is inside the jar).
     */
    public static class Launcher {
        public static void main(String[] args) {
            Zalrotro.main(args);
        }
    }

    /**
     * Holds the target of the last setLogFile call, recorded even when opening it fails.
     */
    private static File logFile = null;
    
    /**
     * Points System.err, and with it printStackTrace output, at a new stream on logFile. The
     * stream is not opened in append mode, so earlier contents are replaced. If the file cannot be
     * opened, System.err is set back to console.
     */
    public static void setLogFile(File logFile) {
    	try {
    		Zalrotro.logFile = logFile;
    		
    		FileOutputStream fos = new FileOutputStream(logFile);
    	    PrintStream ps = new PrintStream(fos);
    	    System.setErr(ps);
    	    
    	} catch (Exception e) {
	    	e.printStackTrace();
	    	
	    	System.setErr(console);
    	}
    }
    
    public static File getLogFile() {
    	return logFile;
    }
    
    /**
     * JavaFX calls this when the application ends. It closes the open file through the pane, then
     * ends the JVM with System.exit(0); if closing throws, the message goes to the status bar and
     * the method returns before the exit call.
     */
    public void stop() {
    	try { 
    		if (applicationBorderPane != null) {
    	       applicationBorderPane.closeZalrotroFile();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
	        applicationBorderPane.setStatusBarMessage(e.getMessage());
        	return;
        }
    	
    	System.exit(0);
    }
    
    /**
     * Finds the jar this class was loaded from. The class resource URL is decoded and stripped of
     * its jar:file: prefix and in-jar class path, so
     * jar:file:/apps/FAS3Desktop.jar!/au/com/zalrotro/Zalrotro.class becomes
     * /apps/FAS3Desktop.jar. If that path does not exist, as when running from a classes
     * directory, the code source location is returned instead, and it may be a directory.
     */
    public static File getThisJarFile() throws Exception {
    	// Grab the class resource  
    	URL url = Zalrotro.class.getResource("Zalrotro.class");  
    	
    	String jarFilePath = URLDecoder.decode( url.toString(), "UTF-8");
    	
    	if (jarFilePath == null) {
    		return null;
    	}

    	jarFilePath = jarFilePath.replaceFirst("jar:file:","").replace("!/au/com/zalrotro/Zalrotro.class","");
    
    	File result = new File(jarFilePath.trim());
    	if (result.exists()) {
    		return result;
    	}
    	    	
    	// Grab the code source URL 
		url = Zalrotro.class.getProtectionDomain().getCodeSource().getLocation(); 
	
		return new File(url.toURI());
    }
    
    /**
     * Copies the running jar into installDir as FAS3Desktop.jar, creating the directory if needed
     * and replacing any existing jar, and returns the copied file. The icon resource is copied
     * beside it when present; a failed icon copy is only printed. Throws when the directory is
     * null, cannot be created or written, or the running code is not a single jar file.
     */
    public static File installJarFile(File installDir) throws Exception {
    	if (installDir == null) {
    		throw new Exception("Error, cannot install jar file into null directory");
    	}
    	if (!installDir.exists()) {
    		if (!installDir.mkdirs()) {
    	    	throw new Exception("Error, unable to create the install directory, "+installDir.getAbsolutePath());
    		}
    	}
    	if (!installDir.canWrite()) {
	    	throw new Exception("Error, unable to write to the install directory, "+installDir.getAbsolutePath());
    	}
    	
    	File jarFile = getThisJarFile();
	    	
    	// isFile rejects the directory that getThisJarFile returns when the code is not running
    	// from a jar.
    	if (jarFile != null && jarFile.isFile()) {
	    	
    		File installFile = new File(installDir.getAbsoluteFile() + File.separator + "FAS3Desktop.jar");
    		Files.copy(jarFile.toPath(), installFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    		InputStream icoIs = Zalrotro.class.getResourceAsStream("/au/com/zalrotro/images/FAS3Desktop.ico");
    			    		
    		File installIco = null;
    		if (icoIs != null)
    			installIco = new File(installDir.getAbsoluteFile() + File.separator + "FAS3Desktop.ico");
    		if (installIco != null) {
    			try {
		    		Files.copy(icoIs, installIco.toPath(), StandardCopyOption.REPLACE_EXISTING);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    		installIco = null;
		    	}	    		
    		}
    		
    		return installFile;
    	}
    	
    	throw new Exception("Error, unable to locate source jar file");
    }
    
    /**
     * Does the same copy as installJarFile but to an exact target file, which is what the -install
     * mode of main uses; the icon goes into the target's parent directory.
     */
    public static void installJarFileFile(File installFile) throws Exception {
    	if (installFile == null) {
    		throw new Exception("Error, cannot install jar file into null file");
    	}
    	if (!installFile.exists()) {
    		if (!installFile.getParentFile().mkdirs()) {
    	    	throw new Exception("Error, unable to create the install directory, "+installFile.getParentFile().getAbsolutePath());
    		}
    	}
    	if (!installFile.canWrite()) {
	    	throw new Exception("Error, unable to write to the install file, "+installFile.getAbsolutePath());
    	}
    	
    	File jarFile = getThisJarFile();
	    	
    	if (jarFile != null && jarFile.isFile()) {
    		Files.copy(jarFile.toPath(), installFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    		
    		InputStream icoIs = Zalrotro.class.getResourceAsStream("/au/com/zalrotro/images/FAS3Desktop.ico");
    			    		
    		File installIco = null;
    		if (icoIs != null)
    			installIco = new File(installFile.getParentFile().getAbsoluteFile() + File.separator + "FAS3Desktop.ico");
    		if (installIco != null) {
    			try {
		    		Files.copy(icoIs, installIco.toPath(), StandardCopyOption.REPLACE_EXISTING);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    		installIco = null;
		    	}	    		
    		}
    		
    	} else {
	    	throw new Exception("Error, unable to locate source jar file");
    	}
    }
}
