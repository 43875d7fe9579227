package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Repeats ZalrotroLabelABN's checks for the controller side, keeping its own lastValidatedValue.
 */
public class ZalrotroLabelABNController extends ZalrotroLabelTextController {

	// used to check if validation requires change listeners etc
	private String lastValidatedValue = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);
	}

	/**
	 * this sub-class only accepts edits of up to 11 digits.
	 */
	@Override
	protected void validateEdit(ObservableValue<? extends String> observable, String oldValue,
			String newValue) {

		// Up to 11 digits while typing; anything else reverts to oldValue, which re-enters this
		// method.
		if (newValue == null || newValue.matches("^[0-9]{0,11}$")) {
			// valid - no problem
		} else {
			// invalid, set text part to oldValue
			setText(oldValue);
			return;
		}

		// null to null isn't a real change
		if ((lastValidatedValue == null && newValue != null)
				|| (lastValidatedValue != null && !lastValidatedValue.equals(newValue))) {
			// record changed value, and only call change listener on change
			lastValidatedValue = newValue;
			if (changeListener != null) {
				changeListener.changed(observable, oldValue, newValue);
			}
		}

	}

	/**
	 * this sub-class clears text that is not 11 digits and flags a failed ABN checksum.
	 */
	@Override
	protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue,
			Boolean newValue) {

		if (newValue == null || !newValue) {

			String textValue = getText();
			if (textValue == null || textValue.isEmpty()) {
				// successful - no problem with obligation to fill in
				setErrorDisplay(null);
			} else if (!textValue.matches("^[0-9]{11}$")) {
				// not 11 digits, so wipe it
				setText("");
				setErrorDisplay(null);
			} else {
				// regex match, so test logic for ABN
				if (!checkABN(textValue)) {
					setErrorDisplay("error");
				} else {
					setErrorDisplay(null);
				}
			}
		}
	}

	/**
	 * this sub-class flags an error when the text is not a valid ABN, without changing it
	 */
	protected void validateFriendly(ObservableValue<? extends Boolean> observable, Boolean oldValue,
			Boolean newValue) {

		if (newValue == null || !newValue) {
			String textValue = getText();
			if (textValue == null || textValue.isEmpty()) {
				setErrorDisplay(null);
			} else {
				if (textValue.matches("^[0-9]{11}$") && checkABN(textValue)) {
					setErrorDisplay(null);
				} else {
					setErrorDisplay("error");
				}
			}
		}
	}

	/**
	 * Checks the checksum of an ABN to verify if its valid
	 *
	 * @param toCheck
	 *          - the numeric string to check
	 * @return whether or not its an ABN
	 */
	private boolean checkABN(String toCheck) {

		if (toCheck.length() == 11) {

			// ABN checksum checker algorithm
			int[] weights = new int[] { 10, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19 };
			int total = 0;

			// First digit must be 1-9 because it is reduced by one before weighting.
			char c = toCheck.charAt(0);
			int ci = Character.getNumericValue(c);
			if (ci <= 0) {
				return false;
			}
			total += weights[0] * (ci - 1);

			for (int i = 1; i < 11; i++) {
				c = toCheck.charAt(i);
				ci = Character.getNumericValue(c);
				if (ci < 0) {
					return false;
				}

				total += weights[i] * ci;
			}

			// Valid when the weighted sum divides by 89.
			if (total % 89 == 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
		super.loadZalrotroXBRL(loadDoc, loadElement);
		// then flag an invalid loaded value
		validateFriendly(null, null, null);
	}
}
