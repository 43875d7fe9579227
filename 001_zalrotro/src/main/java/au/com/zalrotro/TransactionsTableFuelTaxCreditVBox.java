package au.com.zalrotro;

import au.com.zalrotro.trn.FuelTaxCredit;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

/**
 * TransactionsTableFuelTaxCreditVBox
 */
public class TransactionsTableFuelTaxCreditVBox extends TransactionsTableVBox {
    /**
     * Constructor
     *
     * @throws Exception
     */
    public TransactionsTableFuelTaxCreditVBox(ApplicationController xbrlFileController) throws Exception {
        // The super constructor calls the overridden getZalrotroController and setFXMLLoader, so
        // this view receives the fuel tax credit controller and FXML.
        super(xbrlFileController);
    }

    /**
     * Get the controller
     *
     * @return the table controller. or null
     */
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
        if (controller != null) {
            return controller;
        }
        // The controller is created only once, and setFuelTaxCredit relies on the cast to this
        // type.
        controller = new TransactionsTableFuelTaxCreditController(xbrlFileController);
        return controller;
    }

    /**
     * Set the FXML loader.
     *
     * @throws Exception
     */
    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
        // The FXML is resolved relative to getClass(), so a subclass must supply
        // transactionsTableFuelTaxCredit.fxml in its own package.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionsTableFuelTaxCredit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    /**
     * Set the fuel tax credit.
     *
     * @param fuelTaxCredit The fuel tax credit.
     */
    public void setFuelTaxCredit(FuelTaxCredit fuelTaxCredit) {
        ((TransactionsTableFuelTaxCreditController) controller).setFuelTaxCredit(fuelTaxCredit);
    }
}
