/*
 * Controller form of the allowance type code label: it maps an input code to display text in
 * zalrotroText and keeps the accepted code in codeValue. getZalrotroElementValue returns
 * codeValue, and listeners from addTextChangeListener observe it. Input outside the six map keys
 * clears both the text and the property.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabelController;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelPAYGWAllowanceTypeCodeLabelController extends ZalrotroLabelLabelController {
    private SimpleStringProperty codeValue = new SimpleStringProperty();
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelPAYGWAllowanceTypeCodeLabelController() {
        super();
        codes.put("Car", "Car");
        codes.put("Transport", "Transport");
        codes.put("Laundry", "Laundry");
        codes.put("Meals", "Meals");
        codes.put("Travel", "Travel");
        codes.put("Other", "Other");
    }

    @Override
    public String getZalrotroElementValue() {
        return codeValue.get();
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {

        String im = getZalrotroElementImmutableValue();

        // Returns at once whenever the immutable value is set, leaving the text and the property
        // as they were.
        if (im != null) {
            return;
        }

        String codeName = codes.get(zalrotroElementValue);

        // HashMap.get gives null for an unknown or null code, so Travel is kept but travel or an
        // empty string clears both fields.
        if (codeName == null || codeName.isEmpty()) {
            codeValue.set(null);
            zalrotroText.setText(null);
            return;
        }

        zalrotroText.setText(codeName);
        codeValue.set(zalrotroElementValue);

    }

    @Override
    public void addTextChangeListener(ChangeListener changeListener) {
        codeValue.addListener(changeListener);
    }

    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

}
