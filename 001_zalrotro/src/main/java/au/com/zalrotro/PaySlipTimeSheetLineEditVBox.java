/*
 * JavaFX box for one timesheet line. It loads paySlipTimeSheetLineEdit.fxml with itself as the
 * root and a lazily created PaySlipTimeSheetLineEditController as the controller. It then exposes
 * that controller's selection flag, start/end date-time getters and setters, and quantity setter
 * by casting controller. Each of these calls assumes controller already holds that controller
 * type.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javafx.fxml.FXMLLoader;

public class PaySlipTimeSheetLineEditVBox extends TransactionLineEditVBox {
	
	public PaySlipTimeSheetLineEditVBox() throws Exception {
		super();
	}

    /**
     * Creates the controller once and reuses it, so the FXML fields and the forwarding methods
     * refer to the same instance.
     */
    @Override
    public ZalrotroController getZalrotroController() {
    	if (controller != null)
    		return controller;
    	return controller = new PaySlipTimeSheetLineEditController();
    }   

    @Override
    protected void setFXMLLoader() throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(
    	    	getClass().getResource("paySlipTimeSheetLineEdit.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(getZalrotroController());
    	fxmlLoader.load();
    }
    
    /**
     * Reports the line's checkbox state.
     */
    @Override
    public boolean getSelectValue () {
		return ((PaySlipTimeSheetLineEditController) controller).getSelectValue();
	}
    
    /**
     * The date and time getters return whatever the controller's start/end widget currently holds.
     */
    public LocalDate getStartDate() {
    	return ((PaySlipTimeSheetLineEditController) controller).getStartDate();
    }
    
    public LocalTime getStartTime() {
    	return ((PaySlipTimeSheetLineEditController) controller).getStartTime();
    }

    public LocalTime getEndTime() {
    	return ((PaySlipTimeSheetLineEditController) controller).getEndTime();
    }

    public LocalDateTime getStartDateTime() {
    	return ((PaySlipTimeSheetLineEditController) controller).getStartDateTime();
    }
    
    public LocalDateTime getEndDateTime() {
    	return ((PaySlipTimeSheetLineEditController) controller).getEndDateTime();
    }
    
    public void setStartDateTime(LocalDateTime startDateTime) {
    	((PaySlipTimeSheetLineEditController) controller).setStartDateTime(startDateTime);
    }
    
    public void setEndDateTime(LocalDateTime endDateTime) {
    	((PaySlipTimeSheetLineEditController) controller).setEndDateTime(endDateTime);
    }

    /**
     * Goes through the controller's setQuantity, so the span listener is suspended while both the
     * widget and the quantity are updated.
     */
    @Override
    public void setQuantity (Double value) throws Exception {
    	((PaySlipTimeSheetLineEditController) controller).setQuantity(value);
    }
}
