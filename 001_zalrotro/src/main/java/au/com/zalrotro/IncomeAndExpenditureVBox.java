/*
 * Root box of the income and expenditure screen. Its constructor loads incomeAndExpenditure.fxml
 * with this box as root and the controller from getZalrotroController as the FXML controller. The
 * public methods then pass summary transactions, date bounds and the filter text to and from that
 * controller. getZalrotroController creates the controller at most once and stores it in the
 * inherited field, so the loader and later calls share one instance. The delegates depend on that
 * field, so they work only once construction has loaded the FXML.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import java.time.LocalDate;
import java.util.List;

import javafx.fxml.FXMLLoader;

public class IncomeAndExpenditureVBox extends ZalrotroNCVBox {
     
	public IncomeAndExpenditureVBox(ApplicationController xbrlFileController) throws Exception {
    	// setFXMLLoader is overridable and is called from this constructor, so a subclass's
    	// override runs before that subclass's own fields are initialised.
    	setFXMLLoader(xbrlFileController);
    }
    
    /**
     * Returns the cached controller if there is one; otherwise it creates it, and the argument
     * matters only on that first call.
     */
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController) {
    	if (controller != null) {
    		return controller;
    	}
    	
    	return controller = new IncomeAndExpenditureController(xbrlFileController);
    }
    
    protected void setFXMLLoader(ApplicationController xbrlFileController) throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("incomeAndExpenditure.fxml"));

	    fxmlLoader.setRoot(this);
	    fxmlLoader.setController(getZalrotroController(xbrlFileController));
	    fxmlLoader.load();
	}
	
	/**
	 * Each delegate assumes controller is an IncomeAndExpenditureController; a subclass that
	 * overrides getZalrotroController with another type would make these casts fail.
	 */
	public void setSummaryTransaction(List<Transaction> transactions) throws Exception {
		((IncomeAndExpenditureController)controller).setSummaryTransaction(transactions);
	}
	
	/**
	 * Passes a single transaction to the controller's single-transaction form of
	 * setSummaryTransaction.
	 */
	public void setSummaryTransaction(Transaction transaction) throws Exception {
		((IncomeAndExpenditureController)controller).setSummaryTransaction(transaction);
	}
	
	public String getFilterText() {
		return ((IncomeAndExpenditureController)controller).getFilterText();
	}

	/**
	 * Both date getters return whatever the controller currently holds, which may be null if no
	 * date was set.
	 */
	public LocalDate getFromDate() {
		return ((IncomeAndExpenditureController)controller).getFromDate();
	}

	public LocalDate getToDate() {
		return ((IncomeAndExpenditureController)controller).getToDate();
	}

	/**
	 * The String overloads pass the text through unparsed; parsing is left to the controller.
	 */
	public void setFromDate(String dateStr) {
		((IncomeAndExpenditureController)controller).setFromDate(dateStr);
	}

	public void setToDate(String dateStr) {
		((IncomeAndExpenditureController)controller).setToDate(dateStr);
	}

	/**
	 * The LocalDate overloads pass the date objects straight to the controller.
	 */
	public void setFromDate(LocalDate dateStr) {
		((IncomeAndExpenditureController)controller).setFromDate(dateStr);
	}

	public void setToDate(LocalDate dateStr) {
		((IncomeAndExpenditureController)controller).setToDate(dateStr);
	}

}
