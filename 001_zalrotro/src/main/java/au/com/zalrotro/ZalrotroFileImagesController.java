package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroFlowPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * File list controller fixed to the "images/" folder of the business file. Its own importFile
 * always stores into images/.
 */
@SuppressWarnings("rawtypes")
public class ZalrotroFileImagesController extends ZalrotroFileListController {
    
    /**
     * These fields shadow the same-named protected fields of ZalrotroFileListController. FXML
     * injection fills this class's copies, while inherited methods use the superclass fields.
     */
    @FXML
    private ZalrotroFlowPane fp1; //do not change the name of this, the builder initialises this

    @FXML
    private Label error_message;

	@FXML
	private TableView fileTable; //do not change the name of this, the builder initialises this

    @FXML
    private TableColumn fileNameColumn; //do not change the name of this, the builder initialises this
    
    private ApplicationController xbrlFileController = null;

    private ZalrotroFile zalrotroFile = null;
    
    private ArrayList<Path> paths = null;
    
    private String pattern = "dd MMM yyyy";
    private DateTimeFormatter displayDateFormatter;

	public ZalrotroFileImagesController(ApplicationController xbrlFileController) {
		super(xbrlFileController);
		
		this.xbrlFileController = xbrlFileController;
	}
    
	@Override
	public String getCurrentDirectory() {
		// The trailing slash matters: callers concatenate this string directly with the file name.
		return "images/";
	}

	@FXML
	private void importFile() {
		try {
			File f = xbrlFileController.openOtherFile(null);
			
			if (f != null) {
				InputStream is;
    			
    			is = new FileInputStream(f);
				
    			// The images directory is created before saving so the encrypted write has a
    			// target folder.
    			xbrlFileController.makeFileDirectory("images");
    			
    			xbrlFileController.saveFileEncryptStream("images/"+f.getName(), is);
    						
    			error_message.setText("Saved "+f.getName());
    			xbrlFileController.setStatusBarMessage("Saved "+f.getName());
    			
    			refreshTable();
				
			} else {
				error_message.setText("No file selected");
				xbrlFileController.setStatusBarMessage("No file selected");
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

    
    @FXML
	private void gotoDocumentLayout() {
		try {
			xbrlFileController.gotoDocumentLayout();
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}
    
    
}
