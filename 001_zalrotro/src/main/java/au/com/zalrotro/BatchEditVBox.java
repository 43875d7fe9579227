/*
 * VBox for the batch edit page. It loads batchEdit.fxml with itself as root and a
 * BatchEditController built around the given ApplicationController. It then forwards the
 * batch-setting, clearing and loading calls to that controller. The loader runs in the
 * constructor.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BatchEditVBox extends ZalrotroNCVBox {

	public BatchEditVBox(ApplicationController xbrlFileController) throws Exception {
		setFXMLLoader(xbrlFileController);
	}

	/**
	 * Created on first call; later calls return it and ignore the argument.
	 */
	public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
		if (controller != null) {
			return controller;
		}
		controller = new BatchEditController(xbrlFileController);
		return controller;
	}

	protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("batchEdit.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load so that FXML injects its labels and combo box.
		fxmlLoader.setController(getZalrotroController(xbrlFileController));
		fxmlLoader.load();
	}

	public void setBatchTransactionElement(Transaction batch) {
		((BatchEditController)controller).setBatchTransactionElement(batch);
	}

	public void clearBatchTransaction() {
		((BatchEditController)controller).clearBatchTransaction();
	}

	/**
	 * Delegates so that loading uses the controller's nested-element walk.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((BatchEditController)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

}
