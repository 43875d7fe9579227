/*
 * Activity statement variant of the transaction line table: its overridden factory supplies a
 * TransactionsTableASController, and it adds a setter that passes the statement document to that
 * controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * TransactionsTableASVBox
 */
public class TransactionsTableASVBox extends TransactionTransactionLineTableVBox {

    /**
     * The superclass constructor calls the overrides below, so the controller built here is the
     * activity statement one, not the base table controller.
     */
    public TransactionsTableASVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }

    /**
     * Get the Table Controller
     *
     * @return the table controller. or null
     */
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }
        // The first call happens inside setFXMLLoader during construction, before any setter can
        // run.
        controller = new TransactionsTableASController(xbrlFileController);
        return controller;
    }

    /**
     * Set the FXML loader.
     *
     * @throws Exception
     */
    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(TransactionsTableASVBox.class.getResource("asTransactionsTable.fxml"));
        fxmlLoader.setRoot(this);
        // This resolves to this class's factory, so the FXML fields are injected into the activity
        // statement controller.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * Set the XBRL Document for this Activity Statement.
     *
     * @param zalrotroTrnXBRLActivityStatement
     */
    public void setActivityStatement(ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement) {
        ((TransactionTransactionLineTableController) controller).setActivityStatement(zalrotroTrnXBRLActivityStatement);
    }
};
