/*
 * Controller version of the deduction type code label. setZalrotroElementValue checks the input
 * against the two codes, then shows it in zalrotroText and keeps it in codeValue, or clears both
 * when it is unknown. getZalrotroElementValue and addTextChangeListener both work on codeValue.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabelController;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelPAYGWDeductionTypeCodeLabelController extends ZalrotroLabelLabelController {
    private SimpleStringProperty codeValue = new SimpleStringProperty();
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelPAYGWDeductionTypeCodeLabelController() {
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

        // A non-null immutable value leaves the text and the property untouched.
        if (im != null) {
            return;
        }

        String codeName = codes.get(zalrotroElementValue);

        if (codeName == null || codeName.isEmpty()) {
            codeValue.set(null);
            zalrotroText.setText(null);
            return;
        }

        // Setting the text first means listeners on codeValue fire with the new text already
        // displayed.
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
