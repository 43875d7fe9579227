/*
 * Apportioned variant of the short transaction form: the type combo is hidden and takes no space,
 * and each line is a TransactionLineEditShortApportionedVBox that receives the current
 * apportionment rate when it is created.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TransactionLine;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.scene.Node;

public class TransactionEditShortApportionedController extends TransactionEditShortFormController{

	/**
	 * Copied into each line box at creation, so it must be set before lines are loaded; existing
	 * boxes keep the rate they got.
	 */
	protected Double apportionmentRate = 0.0;
	
	public TransactionEditShortApportionedController() {
		super();
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);
		transactionTypeCombo.setManaged(false);
		transactionTypeCombo.setVisible(false);
	}
	
	public void setApportionmentRate(Double rate) {
		apportionmentRate = rate;
	}
	
	@Override
	public TransactionLineEditShortVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
		TransactionLineEditShortApportionedVBox tlv = new TransactionLineEditShortApportionedVBox();
		transactionlinevboxes.getChildren().add(tlv);
		tlv.setAccountTransactionList(accountObservableList);
		tlv.setProvisionTransactionList(provisionObservableList);
		if (transactionLine != null) tlv.setTransactionLine(transactionLine);
		tlv.setApportionmentRate(apportionmentRate);
		// Any change to a line recalculates the form totals, as on the plain short form.
		tlv.setSingleChangeListener((observable, oldValue, newValue) -> calculateTotals());
		return tlv;
	}
	
	/**
	 * Only apportioned line boxes are checked; the result is true when there are none.
	 */
	public boolean allLinesHaveApportionment() {
		for (Node n : transactionlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditShortApportionedVBox) {
				if (!((TransactionLineEditShortApportionedVBox)n).hasApportionment()) {
					return false;
				}
			}
		}
		return true;		
	}
	
}
