/*
 * Pay slip edit form panel: it loads the paySlipEditForm markup with a PaySlipEditFormController
 * and exposes that controller's operations to callers. Every public method here casts the shared
 * controller field and forwards its arguments unchanged, so the work on lines, listeners,
 * year-to-date and month-to-date totals and pay period values happens in the controller. The
 * constructor body is empty, leaving construction to the superclass constructor. A controller of
 * another type in the field would make each forwarding call throw ClassCastException.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroController;

import java.time.LocalDate;
import java.util.HashMap;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class PaySlipEditFormVBox extends TransactionEditFormVBox {

	// Constructor
	public PaySlipEditFormVBox() throws Exception {

	}

	@Override
	// Get the controller
	public ZalrotroController getZalrotroController() {

		// The null check keeps one controller per form, so lines added and listeners registered
		// all land on the same instance.
		if (controller != null) return controller;
		controller = new PaySlipEditFormController();

		return controller;
	}

	@Override
	protected void setFXMLLoader() throws Exception {

		// Use the fxml file and me as root
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paySlipEditForm.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}

	// Setters 
	public void addTimeSheetLine(TransactionLine transactionLine) throws Exception { ((PaySlipEditFormController) controller).addTimeSheetLine(transactionLine); }
	
	public void setCounterpartyChangeListener(ChangeListener<Transaction> cl) { ((PaySlipEditFormController ) controller).setCounterpartyChangeListener(cl); }

	public void setTransactionDateChangeListener(ChangeListener<LocalDate> cl) { ((PaySlipEditFormController ) controller).setTransactionDateChangeListener(cl); }
	
	// Getters
	public Transaction getCounterpartyTransaction() { return ((PaySlipEditFormController) controller).getCounterpartyTransaction(); }

	/**
	 * All five arguments go unchanged to the controller's method of the same name; this wrapper
	 * neither checks nor copies the maps.
	 */
	public void updateYTDTotals(HashMap<String, Double> ytdTotals, 
								HashMap<String, Double> otherAllowancesTotals, 
								HashMap<String, PaySlipEditFormController.ETPValues> etpValuesList, 
								String lumpSumACode,
								boolean doupdate) throws Exception { 
		
		((PaySlipEditFormController) controller).updateYTDTotals(ytdTotals,
																otherAllowancesTotals,
																etpValuesList,
																lumpSumACode,
																doupdate); 
	}



	public void updateYTDOTEAmount(Double ytdOTEAmount) { ((PaySlipEditFormController ) controller).updateYTDOTEAmount(ytdOTEAmount); }
	
	public void updateMTDOTEAmount(Double mtdOTEAmount, boolean doupdate) { ((PaySlipEditFormController ) controller).updateMTDOTEAmount(mtdOTEAmount, doupdate); }

	public void updateMTDSGCSuperAmount(Double mtdSGCSuperAmount, Double mtdAwardSuperAmount, boolean doupdate) 
		{ ((PaySlipEditFormController ) controller).updateMTDSGCSuperAmount(mtdSGCSuperAmount, mtdAwardSuperAmount, doupdate); }

	public void deleteSelectedLines() { ((PaySlipEditFormController ) controller).deleteSelectedLines(); }

	public void addAdditionalSuperOrReportableFBLine() { ((PaySlipEditFormController ) controller).addAdditionalSuperOrReportableFBLine(); }


	/**
	 * Overrides the superclass version so the pay slip controller handles the line and returns the
	 * line panel for it.
	 */
	@Override
	public TransactionLineEditVBox addTransactionLine(TransactionLine transactionLine) throws Exception 
		{ return ((PaySlipEditFormController) controller).addTransactionLine(transactionLine); }

	/**
	 * The start date, end date and frequency getters read the pay period as the controller holds
	 * it at call time.
	 */
	public LocalDate getPaySlipStartDate() 
		{ return ((PaySlipEditFormController) controller).getPaySlipStartDate(); }

	public LocalDate getPaySlipEndDate() 
		{ return ((PaySlipEditFormController) controller).getPaySlipEndDate(); }

	public String getPaySlipFrequency() 
		{ return ((PaySlipEditFormController) controller).getPaySlipFrequency(); }

}
