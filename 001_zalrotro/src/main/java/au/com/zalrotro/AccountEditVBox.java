/*
 * Loads accountEdit.fxml with this box as its root and an AccountEditController as its controller,
 * then passes provision lists and accounts straight through to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;

/**
 * View for account editing, built at construction with its application controller.
 */
public class AccountEditVBox extends ZalrotroNCVBox {

    public AccountEditVBox(ApplicationController applicationController) throws Exception {
        setFXMLLoader(applicationController);
    }

    public ZalrotroController getZalrotroController(ApplicationController applicationController) {
        // Made once and reused, so the FXML loader and the later pass-through calls reach the same
        // controller.
        if (controller != null)
            return controller;
        return controller = new AccountEditController(applicationController);
    }

    protected void setFXMLLoader(ApplicationController applicationController) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(AccountEditVBox.class.getResource("accountEdit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController(applicationController));
        fxmlLoader.load();
    }

    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        ((AccountEditController) controller).setProvisionList(provisionObservableList);
    }

    public void setAccountElement(Account account) throws Exception {
        ((AccountEditController) controller).setAccountElement(account);
    }
}
