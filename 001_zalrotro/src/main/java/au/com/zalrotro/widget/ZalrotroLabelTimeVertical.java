/*
 * Vertical time widget that loads the shared vertical text FXML with a time controller and
 * forwards its time, text, value, PDF font size and XBRL flag calls to that controller. The
 * controller is created lazily once and then reused, so one instance serves both the FXML load and
 * the forwarding methods.
 */
package au.com.zalrotro.widget;

import java.time.LocalTime;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

/**
 * Vertical time widget. It reuses the plain text FXML but installs a ZalrotroLabelTimeController.
 */
public class ZalrotroLabelTimeVertical 	extends ZalrotroLabelAbstractVertical
								        implements ZalrotroLabelTimeInterface {

	/**
	 * Loading the FXML here builds the children and runs the controller's initialize, so the time
	 * methods work as soon as construction returns.
	 */
	public ZalrotroLabelTimeVertical () throws Exception {
		super();
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController () {
		// Returns the existing controller when one is set, so every call during and after loading
		// shares one ZalrotroLabelTimeController.
		if (controller != null) {
			return controller;
		}
		controller = new ZalrotroLabelTimeController();
		return controller; 
	}
	
    protected void setFXMLLoader() throws Exception {
        // The resource is looked up through ZalrotroLabelBlankNoYesCombo's class, so it resolves
        // within this package.
        FXMLLoader fxmlLoader = new FXMLLoader(ZalrotroLabelBlankNoYesCombo.class.getResource("zalrotroLabelTextVertical.fxml"));
        fxmlLoader.setRoot(this);
        // The controller must be set before load(), so that FXML injects zalrotroText into it and
        // calls initialize.
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }
    
    /**
     * The casts in these forwarding methods rely on controller having been created by
     * getZalrotroController above.
     */
    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
    	((ZalrotroLabelTimeController) controller).setSingleChangeListener(changeListener);
    }
    
    @Override
    public LocalTime getLocalTime() {
    	return ((ZalrotroLabelTimeController) controller).getLocalTime();
    }
    
    @Override
    public void setLocalTime(LocalTime date) {
    	((ZalrotroLabelTimeController) controller).setLocalTime(date);
    }
    
    @Override
    public void addTextChangeListener(ChangeListener changeListener) {
    	((ZalrotroLabelTimeController) controller).addTextChangeListener(changeListener);
    }
    
    @Override
    public void setText(String text) {
    	((ZalrotroLabelTimeController) controller).setText(text);
    }
    
    @Override
    public void setTimeBySeconds(Integer seconds) {
    	((ZalrotroLabelTimeController) controller).setTimeBySeconds(seconds);
    }
    
    @Override
    public boolean zalrotroTextIsEmpty() {
    	return ((ZalrotroLabelTimeController) controller).zalrotroTextIsEmpty();
    }
    
    @Override
    public String getZalrotroElementValue () {
        return ((ZalrotroLabelTimeController) controller).getZalrotroElementValue();
    }

    @Override
    public void setZalrotroElementValue (String zalrotroElementValue) {
        ((ZalrotroLabelTimeController) controller).setZalrotroElementValue(zalrotroElementValue);
    }
    
    /**
     * The font size comes from the controller, unlike the fixed width ratio below.
     */
    @Override
    public Double getPDFFontSize() {
       return ((ZalrotroLabelTimeController) controller).getFontSize();
    }
    
    @Override
    public Double getPDFValueWidthRatio() {
        // approx width factor for this field
        return 0.25;
    }
    
    public boolean getDisableZalrotroXBRL() {
        return ((ZalrotroLabelTimeController) controller).getDisableZalrotroXBRL();
    }

    public void setDisableZalrotroXBRL(boolean value) {
        ((ZalrotroLabelTimeController) controller).setDisableZalrotroXBRL(value);
    }
}
