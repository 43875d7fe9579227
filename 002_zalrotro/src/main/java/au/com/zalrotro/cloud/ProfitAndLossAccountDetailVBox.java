/*
 * Builds the account detail panel by loading profitAndLossAccountDetail.fxml with this VBox as its
 * root and a ProfitAndLossAccountDetailController as its controller. That controller is created
 * once and cached in the inherited controller field. Every filter getter and setter and every list
 * setter here casts that field and delegates to it, so all of them depend on the controller having
 * been created first.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.IncomeAndExpenditureAccountDetailVBox;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

public class ProfitAndLossAccountDetailVBox extends IncomeAndExpenditureAccountDetailVBox {

    public ProfitAndLossAccountDetailVBox(ApplicationController xbrlFileController) throws Exception
    {
        super(xbrlFileController);
    }

    /**
     * Lazily creates the controller and caches it. Later calls return the same instance and ignore
     * their argument.
     */
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)
    {
        if (controller != null)
            return controller;
        
        return controller = new ProfitAndLossAccountDetailController(xbrlFileController);
    }
    
    @Override
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception
    {
        // The FXML file is resolved relative to this class's package.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("profitAndLossAccountDetail.fxml"));
        fxmlLoader.setRoot(this);
        // The controller is set before load so the @FXML fields in the controller are injected
        // from this layout. The layout's root element is this VBox.
        fxmlLoader.setController(getZalrotroController(xbrlFileController));
        fxmlLoader.load();
    }

    public String getCounterpartyIdentifier()
    {
        // Each of these calls relies on getZalrotroController having set up a
        // ProfitAndLossAccountDetailController. Calling them before that throws
        // NullPointerException.
        return ((ProfitAndLossAccountDetailController) controller).getCounterpartyIdentifier();
    }
    
    public String getProvisionIdentifier()
    {
        return ((ProfitAndLossAccountDetailController) controller).getProvisionIdentifier();
    }
    
    public String getAccountIdentifier()
    {
        return ((ProfitAndLossAccountDetailController) controller).getAccountIdentifier();
    }
    
    public void setCounterpartyIdentifier(String ci)
    {
        ((ProfitAndLossAccountDetailController) controller).setCounterpartyIdentifier(ci);
    }
    
    public void setProvisionIdentifier(String pi)
    {
        ((ProfitAndLossAccountDetailController) controller).setProvisionIdentifier(pi);
    }
    
    public void setAccountIdentifier(String ai)
    {
        ((ProfitAndLossAccountDetailController) controller).setAccountIdentifier(ai);
    }
    
    /**
     * The cast is needed because the inherited field is typed as ZalrotroController, which does
     * not declare these setters.
     */
    @Override
    public void setCounterpartyTransactionList(ObservableList<Transaction> counterpartyObservableList)
    {
        ((ProfitAndLossAccountDetailController) controller).setCounterpartyTransactionList(counterpartyObservableList);
    }
    
    @Override
    public void setProvisionList(ObservableList<Transaction> provisionObservableList)
    {
        ((ProfitAndLossAccountDetailController) controller).setProvisionList(provisionObservableList);
    }
    
    @Override
    public void setAccountList(ObservableList<Transaction> accountObservableList)
    {
        ((ProfitAndLossAccountDetailController) controller).setAccountList(accountObservableList);
    }
    
}
