package au.com.zalrotro;

import static au.com.zalrotro.SetupTest.message;
import static au.com.zalrotro.SetupTest.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroPane;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

/**
 * A bank CSV file imported, its fields picked, two of its lines given an account and a
 * counterparty and posted, through the import pages.
 */
@SuppressWarnings("unchecked")
class ImportTest {

	static void pick(ApplicationController c, String id, String value) {
		((ZalrotroPane) c.getCurrentPage().lookup("#" + id)).setZalrotroElementValue(value);
	}

	static TableView<Transaction.TransactionTransactionLine> lines(ApplicationController c) {
		return (TableView<Transaction.TransactionTransactionLine>) c.getCurrentPage().lookup("#transactionTransactionLineTable");
	}

	@Test
	void bankFileIsImportedAndTwoLinesArePosted() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		File csv = BusinessFiles.newFile("bank.csv");
		Files.writeString(csv.toPath(), "Date,Description,Amount\n2025-08-01,Widget sale,110.00\n2025-08-02,Gadget sale,55.00\n2025-08-03,Bank fee,-5.00\n");
		Fx.run(() -> {
			String[] ids = TransactionsTest.setUp(c);
			c.gotoImportDataImportFileE();
			BusinessFiles.answerFileDialogs(c, csv);
			press(c, "Choose file");
			pick(c, "importDataDate", "0");
			pick(c, "importDataComment", "1");
			pick(c, "importDataAmount", "2");
			press(c, "Import");
			assertInstanceOfList(c);
			assertEquals("Widget sale", lines(c).getItems().get(0).getImportDataComment());
			assertEquals(3, lines(c).getItems().size());
			lines(c).getSelectionModel().selectIndices(0, 1);
			press(c, "Generate transactions");
			lines(c).getSelectionModel().selectIndices(0, 1);
			pick(c, "counterpartyIdentifier", ids[2]);
			pick(c, "accountIdentifier", ids[0]);
			press(c, "Apply to selected");
			lines(c).getSelectionModel().selectIndices(0, 1);
			press(c, "Post selected");
			c.gotoImportDataListE();
			assertEquals(1, lines(c).getItems().size());
			c.gotoSalesTransactionsE();
			TableView<Transaction> sales = TransactionsTest.table(c);
			assertEquals(2, sales.getItems().size());
			assertTrue(sales.getItems().stream().anyMatch(t -> "Widget sale".equals(t.getTransactionComment())));
		});
	}

	static void assertInstanceOfList(ApplicationController c) {
		assertTrue(c.getCurrentPage() instanceof ImportDataListVBox, String.valueOf(message(c)));
	}

	@Test
	void aFileWithNoRowsIsReported() throws Exception {
		ApplicationController c = BusinessFiles.openNew();
		File csv = BusinessFiles.newFile("empty.csv");
		Files.writeString(csv.toPath(), "");
		Fx.run(() -> {
			c.gotoImportDataImportFileE();
			BusinessFiles.answerFileDialogs(c, csv);
			press(c, "Choose file");
			assertEquals("Error, the csv file does not have any lines", message(c));
		});
	}
}
