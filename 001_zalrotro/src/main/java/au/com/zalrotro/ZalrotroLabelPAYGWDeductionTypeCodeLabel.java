/*
 * Displays a PAYGW deduction type code and stores it as the element value, accepting only Fees and
 * Workplace Giving. Setting a value either puts the code in both zalrotroText and the codeValue
 * property or clears both. Reads and change listeners go through that property.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelPAYGWDeductionTypeCodeLabel extends ZalrotroLabelLabel {
    private SimpleStringProperty codeValue = new SimpleStringProperty();
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelPAYGWDeductionTypeCodeLabel() throws Exception {
        super();
        codes.put("Fees", "Fees");
        codes.put("Workplace Giving", "Workplace Giving");
    }

    @Override
    public String getZalrotroElementValue() {
        return codeValue.get();
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {

        String im = getZalrotroElementImmutableValue();

        // Once an immutable value exists, setting is ignored.
        if (im != null) {
            return;
        }

        String codeName = codes.get(zalrotroElementValue);

        // The match is exact, so Workplace Giving is kept, but Workplace giving or WorkplaceGiving
        // clears the text and the value.
        if (codeName == null || codeName.isEmpty()) {
            codeValue.set(null);
            zalrotroText.setText(null);
            return;
        }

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
