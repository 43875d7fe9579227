/*
 * Shows the files stored by the ApplicationController under one directory in a multi-select table,
 * and lets the user open, import or delete them. FXML injects the label, table and column and then
 * calls initialize, which sets up cell display and double-click handling. refreshTable fetches
 * paths from getFileList for getCurrentDirectory and sets them as the table items. Opening
 * decrypts a stored file into a file from createOtherFile and hands it to the desktop; importing
 * encrypts a chosen file into the current directory. Subclasses pick the directory by overriding
 * getCurrentDirectory, and the null returned here means no prefix.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.swing.SwingUtilities;

public class ZalrotroFileListController extends ZalrotroBranchController {

    @FXML
    protected Label error_message;

	@FXML
	protected TableView fileTable; //do not change the name of this, the builder initialises this

    @FXML
    protected TableColumn fileNameColumn; //do not change the name of this, the builder initialises this
    
    /**
     * Supplies the listing, reading, saving, deleting and status-bar calls used by this
     * controller.
     */
    protected ApplicationController xbrlFileController = null;

    protected ZalrotroFile zalrotroFile = null;
    
    /**
     * Holds the last list fetched by refreshTable; the table items wrap this same list rather than
     * a copy.
     */
    protected ArrayList<Path> paths = null;
    
    protected String pattern = "dd MMM yyyy";
    protected DateTimeFormatter displayDateFormatter;

	public ZalrotroFileListController(ApplicationController xbrlFileController) {
		super();
		
		this.xbrlFileController = xbrlFileController;
	}

    /**
     * JavaFX calls this after FXML injection, so the annotated fields are filled by the time it
     * runs.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    	displayDateFormatter = DateTimeFormatter.ofPattern(pattern);
    	// Each cell's value is its row's path, so the cell factory below has an item to show.
    	fileNameColumn.setCellValueFactory((Callback<TableColumn.CellDataFeatures<Path, Path>, javafx.beans.value.ObservableValue<Path>>) f -> new javafx.beans.property.ReadOnlyObjectWrapper<Path>(f.getValue()));
    	
    	//set double click events
    	fileTable.setRowFactory(tv -> {
    		
    		// Each row carries its own click handler. A double click on a row holding a path opens
    		// that path, and a failure is reported in the label and the status bar.
    		TableRow<Path> row = new TableRow<>();
    		
    	    row.setOnMouseClicked(event -> {
    	    	if (event.getClickCount() == 2 && (! row.isEmpty()) ) {
    	            Path path = row.getItem();
    	            if (path != null) {
    	            	try {
		    	           openFile(path);
    	            	} catch (Exception e) {
    	            		e.printStackTrace();

    	            		error_message.setText("Error, could not open file.");
    	            		xbrlFileController.setStatusBarMessage("Error, could not open file.");
    	            	}
    	        	}
    	        }
    	    });

    	    return row;
    	});
    	
    	// Cells show the path's string form, while empty rows and null items get no text. The
    	// graphic is cleared on every update so a reused cell shows nothing stale.
    	fileNameColumn.setCellFactory(new Callback<TableColumn<Path,Path>, TableCell<Path,Path>>() {
            @Override
            public TableCell call( final TableColumn<Path, Path> param )
            {
                final TableCell<Path, Path> cell = new TableCell<Path, Path>()
                {
                    @Override
                    public void updateItem( Path item, boolean empty )
                    {
                        super.updateItem( item, empty );

                        setGraphic( null );
                        if ( empty )
                        {
                            setText( null );
                        }
                        else if ( item == null )
                        {
                            setText( null );
                        }
                        else {
                            // The text comes from the row's item.
                            Path p = getTableRow().getItem();

                            if ( p == null )
                            {
                                setText( null );
                            }
                            else
                            {
                                setText( p.toString() );
                            }
                        }
                    }
                };

                return cell;
            }
        });


    	//set multiple selection
    	fileTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

	/**
	 * Turns a stored path into a readable stream, copies it to a file from createOtherFile, and
	 * opens that file with the desktop's default application. The storage name drops the leading
	 * character and any .pgp suffix, so /images/scan.png.pgp is read as images/scan.png. A file
	 * named zalrotroCertificateList.xml is read through readDataSource by bare name, without
	 * decryption. Every failure is caught and shown in the label and status bar.
	 */
	public void openFile(Path path) {
		try {
			
			if (path == null) {
				throw new Exception("Error, cannot open null file.");
			}
			
			InputStream is = null;
			
			String filename = path.toString();
			if (filename.endsWith(".pgp")) {
				filename = filename.substring(1, filename.length() - 4);
			} else {
				filename = filename.substring(1, filename.length());
			}
			
			if (path.getFileName().toString().equals("zalrotroCertificateList.xml")) {
				
				is = xbrlFileController.readDataSource(path.getFileName().toString());
				
			} else {
				//Do a decrypt here if this isn't the certificate list
				is = xbrlFileController.getFileDecrypt(filename);
			}

			if (is != null) {
				try {
					
					// The saved copy keeps only the last name component, without .pgp, so
					// scan.png.pgp is saved as scan.png.
					String saveFileName = path.getFileName().toString();
					if (saveFileName.endsWith(".pgp")) {
						saveFileName = saveFileName.substring(0, saveFileName.length() - 4);
					}
					
					File file = xbrlFileController.createOtherFile(saveFileName);
					if (file == null) {
						throw new Exception("Error, file not opened");
					}
					
	            	FileOutputStream out = new FileOutputStream(file);
	            	if (out != null) {
	            		try {
			    		    // Copies in 8 KB chunks until read returns -1; the finally block
			    		    // flushes and closes the output even when a read or write fails.
			    		    byte[] buffer = new byte[8192];
			    		    int bytesRead;
			    		    
			    		    while ((bytesRead = is.read(buffer)) != -1) {
			    		      out.write(buffer, 0, bytesRead);
			    		    }
	            		} finally {
			    		    out.flush();
			    		    out.close();
			    		}
	            	}
	            	
	            	xbrlFileController.setStatusBarMessage("Saved " + file.getPath());

	            	// Desktop.open is an AWT call, so it is handed to the Swing event thread. A
	            	// failure to open is shown back on the JavaFX thread.
	            	SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							
							try {
								 Desktop.getDesktop().open(file);
							} catch (Exception ex) {
								// no application registered for this file type, or no desktop
								ex.printStackTrace();
								String message = "Error, could not open the copy saved at " + file.getPath() + ": " + ex.getMessage();
								Platform.runLater(() -> {
									error_message.setText(message);
									xbrlFileController.setStatusBarMessage(message);
								});
							}
						}
					});

				} finally {
					// The input stream is closed as soon as copying ends, before the queued
					// desktop call runs; that call opens the saved file and does not need the
					// stream.
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Gives the directory prefix for listing and importing. It is joined to the file name with no
	 * separator added, so a value needs a trailing slash, as in images/.
	 */
	public String getCurrentDirectory() {
		return null;
	}

	/**
	 * If the list is null or the table is not yet injected, the current items stay as they are;
	 * exceptions are reported rather than thrown.
	 */
	public void refreshTable() {
		try {
    		//Get the list of files and populate them in the table
			paths = xbrlFileController.getFileList(getCurrentDirectory());
			if (paths != null && fileTable != null) {
				ObservableList<Path> pathObservableList = FXCollections.observableList(paths);
				fileTable.setItems(pathObservableList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
	
	/**
	 * Deletes every selected row through the controller, or reports that nothing is selected, and
	 * refreshes the table in both cases so it matches storage.
	 */
	@FXML
    private void deleteSelectedFiles() {
		try {
			ObservableList<Path> selectedFiles = fileTable.getSelectionModel().getSelectedItems();
			if (selectedFiles != null && selectedFiles.size() > 0) {
				xbrlFileController.deleteSelectedFiles(selectedFiles);			
			} else {
				String message = "Error, there are no selected files to delete.";
				xbrlFileController.setStatusBarMessage(message);
				error_message.setText(message);
			}
			
			refreshTable();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
    
	/**
	 * Encrypts a file picked through openOtherFile into the current directory, creating that
	 * directory first when there is one; with dir images/ and file a.png, it is saved as
	 * images/a.png. A null pick is reported as No file selected.
	 */
	@FXML
	private void importFile() {
		try {
			File f = xbrlFileController.openOtherFile(null);
			
			if (f != null) {
				InputStream is;
    			
    			is = new FileInputStream(f);
    			
    			String dir = getCurrentDirectory();
				if (dir != null && !dir.isEmpty()) {
    			
	    			xbrlFileController.makeFileDirectory(dir);
	    			
	    			xbrlFileController.saveFileEncryptStream(dir+f.getName(), is);
				} else {
					xbrlFileController.saveFileEncryptStream(f.getName(), is);
				}
    						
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

    
}
