/*
 * Adds calculation-rule support to the account edit screen. The provision combo injected from FXML
 * gets the same provision list the parent receives, and a button handler opens the calculation
 * rule list for the account being edited. Failures are shown on the form and in the status bar.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.AccountEditController;
import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelDefaultProvisionCombo;
import au.com.zalrotro.trn.Transaction;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;

/**
 * This is the cloud controller for Account/Edit/Update.
 * 
 * With extra controls for calculation rules.
 */
public class AccountEditCloudController extends AccountEditController {

    /**
     * Injected by the FXML loader, so setProvisionList must not run before the FXML is loaded or
     * the setItems call below meets a null field.
     */
    @FXML
    protected ZalrotroLabelDefaultProvisionCombo calculationProvisionIdentifier;

    public AccountEditCloudController(ApplicationController applicationController) {
        super(applicationController);
    }

    @Override
    public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
        super.setProvisionList(provisionObservableList);
        calculationProvisionIdentifier.setItems(provisionObservableList);
    }

    @FXML
    private void gotoCalculationRules() {
        try {
            applicationController.gotoCalculationRuleList(account);
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            applicationController.setStatusBarMessage(e.getMessage());
        }
    }

}
