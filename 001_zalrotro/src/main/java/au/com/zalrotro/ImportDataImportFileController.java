/*
 * Drives the first step of a CSV import. The user picks a file through the application controller,
 * the file's header row is read, and the reader, file and header are passed on to the
 * field-selection step. Rows with no cells ahead of the header are skipped, and a file with no
 * rows, or only empty ones, is reported as an error. setModel turns the given model into an XML
 * document and hands it, with its root element, to loadZalrotroXBRL. Any failure ends up in the
 * error label and the status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroBranchController;

import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.w3c.dom.Document;

public class ImportDataImportFileController extends ZalrotroBranchController {

	@FXML
	private Label error_message;

	@FXML
	private Label filename;

	private ZalrotroTrnXBRL zalrotroTrnXBRL;

	File file;

	private ApplicationController xbrlFileController = null;

	public ImportDataImportFileController(
			ApplicationController xbrlFileController) {
		super();
		this.xbrlFileController = xbrlFileController;
	}

	public void setModel(ZalrotroTrnXBRL zalrotroTrnXBRL) throws Exception {
		this.zalrotroTrnXBRL = zalrotroTrnXBRL;
		if (zalrotroTrnXBRL != null) {
			Document doc = zalrotroTrnXBRL.buildDocument();
			if (doc != null) {
				this.loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
	}

	@FXML
	public void openFile() {

		try {
			File afile = xbrlFileController.openCsvImportFile();

			CSVReader reader = null;
			try {
				reader = new CSVReader(new FileReader(afile));
				String[] nextLine;
				String[] firstline = reader.readNext();
				if (firstline == null)
					throw new Exception("Error, the csv file does not have any lines");
				while (firstline.length == 0) {
					firstline = reader.readNext();
					if (firstline == null)
						throw new Exception("Error, the csv file does not have any data");
				}

				// Reads to the end of the file, so the reader handed on has no rows left; the next
				// step reopens the file to get the data rows.
				nextLine = reader.readNext();
				while (nextLine != null) {// read the rest
					nextLine = reader.readNext();
				}
				xbrlFileController.gotoImportDataImportFileFieldSelect(reader,
						afile, firstline);

			} catch (IOException e) {
				e.printStackTrace();
				throw new Exception("Error, the csv file could not be parsed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}
}
