package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import javafx.scene.Scene;

import org.junit.jupiter.api.Test;

class TransactionsTest {

	private static ApplicationController controller(Scene scene) {
		return (ApplicationController) ((ApplicationBorderPane) scene.getRoot()).getZalrotroController(null, null);
	}

	@Test
	void transactionsMenuOpensEachPage() throws Exception {
		Scene scene = Fx.start(new Zalrotro());
		Fx.run(() -> {
			ApplicationController c = controller(scene);
			c.gotoTransactionsE();
			assertInstanceOf(TransactionsTableVBox.class, c.getCurrentPage());
			c.gotoSalesTransactionsE();
			assertInstanceOf(TransactionsTableSalesVBox.class, c.getCurrentPage());
			c.gotoOtherPurchasesTransactionsE();
			assertInstanceOf(TransactionsTableOtherPurchasesVBox.class, c.getCurrentPage());
			c.gotoFuelTaxCreditListE();
			assertInstanceOf(TransactionsTableFuelTaxCreditVBox.class, c.getCurrentPage());
			c.gotoHomeOfficeListE();
			assertInstanceOf(HomeOfficeEditVBox.class, c.getCurrentPage());
			c.gotoTrashTransactionsE();
			assertInstanceOf(TrashTransactionTableVBox.class, c.getCurrentPage());
			c.gotoIncomeAndExpenditureE();
			assertInstanceOf(IncomeAndExpenditureVBox.class, c.getCurrentPage());
			c.gotoTransactionEdit(null);
			assertInstanceOf(TransactionEditVBox.class, c.getCurrentPage());
		});
	}
}
