/*
 * Import-data list screen built on TransactionTransactionLineTableVBox, using its own FXML file
 * and an ImportDataListController in place of the parent's. The setters forward their calls to
 * that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class ImportDataListVBox extends TransactionTransactionLineTableVBox {
	public ImportDataListVBox(ApplicationController applicationController) throws Exception {
		super(applicationController);
	}

	/**
	 * Cached after first creation; setFXMLLoader below and the casts in the setters rely on it
	 * being an ImportDataListController.
	 */
	@Override
	public ZalrotroController getZalrotroController(ApplicationController applicationController) {
		if (controller != null)
			return controller;

		return controller = new ImportDataListController(applicationController);
	}

	@Override
	protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("importDataList.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this.getZalrotroController(applicationController));
		fxmlLoader.load();
	};

	/**
	 * Passes the import transactions model straight to the controller.
	 */
	public void setImportDataTransactions(ZalrotroTrnXBRL transactionsXBRL) throws Exception {
		((ImportDataListController) controller).setImportDataTransactions(transactionsXBRL);
	}
	public void clearTransaction() {
		((ImportDataListController) controller).clearTransaction();
	}
}
