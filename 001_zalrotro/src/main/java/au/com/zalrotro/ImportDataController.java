/*
 * Fills the import menu from the model and routes its two buttons to ApplicationController.
 * setModel builds the model's document, loads it into the form, and counts the business's
 * transactions as the waiting lines. Navigation failures are printed and shown in both the label
 * and the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.w3c.dom.Document;

/**
 * The import menu screen: how many imported lines wait to be posted, and the way to a new CSV
 * file or to the imported lines.
 */
public class ImportDataController extends ZalrotroBranchController {

	@FXML
	private Label error_message;

	@FXML
	private Label importDataCount;

	private ApplicationController xbrlFileController = null;

	public ImportDataController(ApplicationController xbrlFileController) {
		super();
		this.xbrlFileController = xbrlFileController;
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		// Stays 0 when the model, or its business, is null, so the label still shows a count.
		int count = 0;
		if (zalrotroTrnXBRL != null) {
			Document doc = zalrotroTrnXBRL.buildDocument();
			// A null document skips the form load but still lets the count be read.
			if (doc != null) {
				this.loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
			if (zalrotroTrnXBRL.getBusiness() != null) {
				count = zalrotroTrnXBRL.getBusiness().getTransactionCount();
			}
		}
		// A count of 3 gives "3 imported lines waiting to be posted"; the wording stays plural for
		// 1.
		importDataCount.setText(count + " imported lines waiting to be posted");
	}

	@FXML
	private void gotoImportDataImportFile() {
		try {
			xbrlFileController.gotoImportDataImportFile();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	private void gotoImportDataList() {
		try {
			xbrlFileController.gotoImportDataList();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
}
