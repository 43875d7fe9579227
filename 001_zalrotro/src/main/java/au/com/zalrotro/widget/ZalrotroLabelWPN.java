/*
 * Digit field for an 8 or 9 digit number that must pass a weighted modulus 11 check. While typing,
 * at most nine digits are allowed; on focus loss, a value of the wrong length is cleared and a
 * failing checksum marks the field with the error display. Values loaded from XBRL go through a
 * milder check that flags bad values but never clears them.
 */
package au.com.zalrotro.widget;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelWPN extends ZalrotroLabelText {

	public ZalrotroLabelWPN () throws Exception {
		super();
	}
    
    @Override
    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // Non-digits or a tenth digit undo the keystroke by restoring oldValue; accepted changes
        // reach changeListener only when they differ from lastValidatedValue.
        if (newValue != null && !newValue.matches("^[0-9]{0,9}$")) {
            setText(oldValue);
        } else if ((lastValidatedValue == null && newValue != null) 
                || (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
            lastValidatedValue = newValue;
            if (changeListener != null) {
                changeListener.changed(observable, oldValue, newValue);
            }
        }
    }
    
    @Override
    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (newValue == null || newValue == false) { // loosing focus
        	String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
            	setErrorDisplay(null);
            	return;
            }
            // Text of the wrong length, e.g. seven digits, is cleared with no error shown, so
            // short entries disappear on focus loss.
            if (!textValue.matches("^[0-9]{8,9}$")) {
                setText("");
            	setErrorDisplay(null);
            	return;
            } else {
            	if (!checkWPN9(textValue)) {
            		setErrorDisplay("error");
            		return;
            	} 
            	setErrorDisplay(null);
            }
        }
    }
    
    protected void validateFriendly(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if (newValue == null || newValue == false) { // loosing focus
        	String textValue = getText();
            if (textValue == null || textValue.isEmpty()) {
            	setErrorDisplay(null);
            	return;
            }
            // Same tests as validateFinal, but the text is kept and marked instead of being
            // cleared.
            if (!textValue.matches("^[0-9]{8,9}$") || checkWPN9(textValue) == false) {
            	setErrorDisplay("error");
            } else {
            	setErrorDisplay(null);
            }
        }
    }
    
    /*
     * Modulus 11 check over an 11 digit value that must start with "00".
     * Each digit is multiplied by the weights 0 0 10 7 8 4 6 3 5 2 1;
     * the check digit is ok if the total is evenly divisible by 11.
     */
    private boolean checkWPN(String value) {
     	if (value.length() == 11) {
    		int[] weights = { 0,0,10,7,8,4,6,3,5,2,1 };
    		int total = 0;
    		char c = value.charAt(0);
    		if (c != '0') {
    			return false;
    		}
    		c = value.charAt(1);
    		if (c != '0') {
    			return false;
    		}
    		for (int i = 2; i < 11; i++) {
        		c = value.charAt(i);
    			int ci = Character.getNumericValue(c);
        		// getNumericValue gives a negative value for characters with no numeric value, and
        		// those fail the check.
        		if (ci < 0) {
        			return false;
        		}
        		total += weights[i] * ci;
    		}
    		if (total % 11 == 0 ) {
    			return true;
    		}
    	}
    	return false;
    }
    
    private boolean checkWPN9(String value) {
    	/*
    	 * Modulus 11 check without the two leading zeros.
    	 * 9 digits use the weights 10 7 8 4 6 3 5 2 1,
    	 * 8 digits use the weights 10 7 8 4 6 3 5 1;
    	 * the check digit is ok if the total is evenly divisible by 11.
    	 */
    	if (value.length() == 9) {
    		// Example: "123456782" gives 10+14+24+16+30+18+35+16+2 = 165 = 15 × 11, so it passes.
    		int[] weights = { 10,7,8,4,6,3,5,2,1 };
    		int total = 0;
    		for (int i = 0; i < 9; i++) {
    			char c = value.charAt(i);
    			int ci = Character.getNumericValue(c);
        		if (ci < 0) {
        			return false;
        		}
        		total += weights[i] * ci;
    		}
    		if (total % 11 == 0) {
    			return true;
    		}
    	} else if (value.length() == 8) {
    		// Example: "12345678" totals 155, which leaves remainder 1, so it fails.
    		int[] weights = { 10,7,8,4,6,3,5,1 };
    		int total = 0;
    		for (int i = 0; i < 8; i++) {
    			char c = value.charAt(i);
    			int ci = Character.getNumericValue(c);
        		if (ci < 0) {
        			return false;
        		}
        		total += weights[i] * ci;
    		}
    		if (total % 11 == 0) {
    			return true;
    		}
    	}
    	return false;
    }
    
    
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
    	super.loadZalrotroXBRL(loadDoc, loadElement);
		// Passing null as newValue counts as focus lost, so each loaded value is checked and
		// flagged right after loading.
		validateFriendly(null, null,null);;
    }

	
}
