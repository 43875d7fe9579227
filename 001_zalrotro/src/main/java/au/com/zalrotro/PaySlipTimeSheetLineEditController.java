/*
 * Edits one timesheet line whose quantity is hours worked, kept in step with a start/end date-time
 * widget. initialize installs two listeners. One converts a change in the widget's span, in
 * seconds, to hours and writes it to quantity. The other, when quantity is typed, passes it back
 * to the widget through calculateAmountRateFromQuantity. The suspendsdtalert flag stops the span
 * listener from rewriting quantity while setQuantity updates both sides. The amount, rate and
 * provision calculations are empty, so a line carries an account, times, hours and a selection
 * checkbox.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroController;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;

import javax.xml.parsers.DocumentBuilderFactory;

public class PaySlipTimeSheetLineEditController extends TransactionLineEditController {
	
	/**
	 * Selection state, read by getSelectValue.
	 */
	@FXML
	private CheckBox select;

	// Suppresses the start/end listener while the quantity is being set programmatically.
	private boolean suspendsdtalert = false;
	
    /**
     * If building the DocumentBuilder fails, the error is only printed and dBuilder is left
     * without a builder.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        // Acts only while the inherited doupdate flag is set. It hands the typed hours to
        // startEndDateTime and then notifies through updateListener.
        if (quantity != null)
    		quantity.setSingleChangeListener(
        		new ChangeListener<String> () {
					@Override
					public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
						if (doupdate) {
				            calculateAmountRateFromQuantity();
				            updateListener();
        				}
					}
        		});
        
        startEndDateTime.setSingleChangeListener(new ChangeListener <Integer> () {
			@Override
			public void changed(ObservableValue<? extends Integer> observable, Integer oldValue, Integer newValue) {
				// A span of 27000 seconds gives 27000e8/3600 = 7.5e8, which rounds to 7.5 hours. A
				// span of 1000 seconds gives 27777777.78, which rounds to 27777778, or 0.27777778
				// hours. A null span is ignored.
				if (newValue != null && !suspendsdtalert) {
					// seconds to hours, rounded to 8 decimal places
					Double hoursValue = Math.round(((double) newValue.intValue() * 1e8) / (double) 3600) / 1e8;
					quantity.setZalrotroElementValue(hoursValue.toString());
	            	updateListener();
				}
			}
        });
    }

    public LocalDate getStartDate() {
    	return startEndDateTime.getStartDate();
    }
    
    public LocalTime getStartTime() {
    	return startEndDateTime.getStartTime();
    }

    public LocalTime getEndTime() {
    	return startEndDateTime.getEndTime();
    }

    public LocalDateTime getStartDateTime() {
    	return startEndDateTime.getStartDateTime();
    }
    
    public LocalDateTime getEndDateTime() {
    	return startEndDateTime.getEndDateTime();
    }

    @Override
    public Double getQuantity() {
    	return quantity.getDouble();
    }
    
    public void setStartDateTime(LocalDateTime startDateTime) {
    	startEndDateTime.setStartDateTime(startDateTime);
    }
    
    public void setEndDateTime(LocalDateTime endDateTime) {
    	startEndDateTime.setEndDateTime(endDateTime);
    }

    /**
     * The flag keeps the span listener from overwriting the quantity just given. The finally block
     * clears it even if super.setQuantity throws.
     */
    @Override
    public void setQuantity (Double value) throws Exception {
    	suspendsdtalert = true;
    	try {
    		startEndDateTime.setQuantity(value);
        	super.setQuantity(value);
    	} finally {
    		suspendsdtalert = false;
    	}
    }
    
    /**
     * Instead of deriving amount or rate, passes the current hours to the start/end widget.
     */
    @Override
    public void calculateAmountRateFromQuantity () {
    	Double qty = quantity.getDouble();
    	startEndDateTime.setQuantity(qty);
    }
    
    /**
     * Only the account list is applied; there is no provision list for timesheet lines.
     */
    @Override
    public void setAccountTransactionList(ObservableList<Transaction> accountObservableList) {
    	account.setItems(accountObservableList);
    }

	/**
	 * startDateTime, endDateTime and breakTime all resolve to the single startEndDateTime widget.
	 * Any other name, including null, is looked up unchanged.
	 */
	@Override
	public ZalrotroController getZalrotroControllerByNameNS(String namespace, String name) {
		if (name != null) {
			if (name.equals("startDateTime"))
				return super.getZalrotroControllerByNameNS(namespace, "startEndDateTime");

			else if (name.equals("endDateTime"))
				return super.getZalrotroControllerByNameNS(namespace, "startEndDateTime");

			else if (name.equals("breakTime"))
				return super.getZalrotroControllerByNameNS(namespace, "startEndDateTime");
		}

		return super.getZalrotroControllerByNameNS(namespace, name);
	}

    /**
     * A null line clears account and quantity but leaves the times as they are. For a non-null
     * line, start, end and quantity are applied only when present, so missing values keep what the
     * widget already held. The quantity goes to the widget without setting suspendsdtalert.
     */
    @Override
    public void setTransactionLine(TransactionLine transactionLine) {
    	this.transactionLine = transactionLine;
       	if (transactionLine == null) {
    		account.setZalrotroElementValue(null);
    		quantity.setZalrotroElementValue(null);
    	}
    	else {
    		Account a = transactionLine.getAccount();
    		if (a == null)
    			account.setZalrotroElementValue(null);
    		else
    			account.setZalrotroElementValue(a.getAccountIdentifier());    		
    		LocalDateTime ldt = transactionLine.getStartDateTimeAsDateTime();
    		if (ldt != null)
    			startEndDateTime.setStartDateTime(ldt);
    		ldt = transactionLine.getEndDateTimeAsDateTime();
    		if (ldt != null)
    			startEndDateTime.setEndDateTime(ldt);
    		Double qty = transactionLine.getQuantityAsDouble();
    		if (qty != null)
    			startEndDateTime.setQuantity(qty);
    	}
    }
    
    /**
     * Amount, rate and provision are not derived for timesheet lines.
     */
    @Override
    public void calculateRateQuantityFromAmount () {}
    @Override
    public void calculateAmountQuantityFromRate () {}
    @Override
    public void calculateProvisionAmount () {}

    /**
     * Provision handling is empty because timesheet lines have no provision.
     */
    @Override
    public void setDefaultProvision(Transaction accountTransaction) { }

    // provisionIdentifier
    @Override
    public void setProvisionTransactionList(ObservableList<Transaction> provisionObservableList) { }
    
	@Override
	public boolean getSelectValue () {
		return select.isSelected();
	}
}
