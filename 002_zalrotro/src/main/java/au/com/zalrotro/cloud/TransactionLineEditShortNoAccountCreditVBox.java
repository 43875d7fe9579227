/*
 * Uses the same no-account line box and controller as its parent but loads a separate credit FXML
 * layout, which must sit beside this class in the cloud package.
 */
package au.com.zalrotro.cloud;

import javafx.fxml.FXMLLoader;

public class TransactionLineEditShortNoAccountCreditVBox extends TransactionLineEditShortNoAccountVBox {

    public TransactionLineEditShortNoAccountCreditVBox() throws Exception
    {

    }

    @Override
    protected void setFXMLLoader() throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("transactionLineEditNoAccountCredit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

}
