/*
 * VBox that loads batchEditForm.fxml with itself as root and a BatchEditFormController as
 * controller. It exposes that controller's form operations, such as clearing, loading and building
 * the transaction part, to the page that holds it. Loading happens in the constructor, so the
 * controller exists before any forwarding call.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BatchEditFormVBox extends ZalrotroNCVBox {

	public BatchEditFormVBox() throws Exception {
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// Created once and reused, so the FXML and the forwarding methods share one controller.
		if (controller != null) {
			return controller;
		}
		controller = new BatchEditFormController();
		return controller;
	}

	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("batchEditForm.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load so that @FXML fields bind to it.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	public void setTransactionElement(Transaction batch) {
		((BatchEditFormController)controller).setTransactionElement(batch);
	}

	public void clearBatch() {
		((BatchEditFormController)controller).clearBatch();
	}

	/**
	 * Loading through this box uses the controller's zalrotro/business/transaction walk rather
	 * than the inherited behaviour.
	 */
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		((BatchEditFormController)controller).loadZalrotroXBRL(loadDoc, loadElement);
	}

	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception {
		((BatchEditFormController)controller).buildZalrotroXBRLTransactionPart(resultDoc, element);
	}

}
