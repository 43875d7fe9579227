/*
 * Root VBox for the certificate access table. The constructor loads fileAccessTable.fxml with this
 * box as its root and a FileAccessController as its controller, and setModel forwards the file
 * model to that controller. getZalrotroController creates the controller once and then reuses it,
 * so the FXML bindings and later setModel calls share one instance.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class FileAccessVBox extends ZalrotroNCVBox {

	private ApplicationController xbrlFileController;

	public FileAccessVBox(ApplicationController xbrlFileController) throws Exception {
		this.xbrlFileController = xbrlFileController;
		setFXMLLoader(xbrlFileController);
	}

	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		return controller = new FileAccessController(xbrlFileController);
	}
	
	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception{
		FXMLLoader fxmlLoader = new FXMLLoader(FileAccessVBox.class.getResource("fileAccessTable.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}
	
	/**
	 * The cast relies on setFXMLLoader having stored a FileAccessController in the inherited field
	 * during construction.
	 */
	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		((FileAccessController) controller).setModel(zalrotroTrnXBRL);
	}
}
