/*
 * Shows a PAYGW allowance type code as text and keeps it in a string property as the element
 * value. setZalrotroElementValue accepts only keys of the codes map and either sets both the text
 * and the property or clears both. Listeners added through addTextChangeListener watch that
 * property.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelPAYGWAllowanceTypeCodeLabel extends ZalrotroLabelLabel {
    private SimpleStringProperty codeValue = new SimpleStringProperty();
    /**
     * Keys are the accepted codes and values are the text to show; here each code shows as itself.
     */
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelPAYGWAllowanceTypeCodeLabel() throws Exception {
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

        // A non-null immutable value blocks every change.
        if (im != null) {
            return;
        }

        // The lookup is exact: Meals shows Meals, while meals or null finds no key and clears
        // both.
        String codeName = codes.get(zalrotroElementValue);

        if (codeName == null || codeName.isEmpty()) {
            codeValue.set(null);
            zalrotroText.setText(null);
            return;
        }

        // The text is set before the property, so listeners on codeValue run with the new text
        // already shown.
        zalrotroText.setText(codeName);
        codeValue.set(zalrotroElementValue);

    }

    public void addTextChangeListener(ChangeListener changeListener) {
        codeValue.addListener(changeListener);
    }

    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

}
