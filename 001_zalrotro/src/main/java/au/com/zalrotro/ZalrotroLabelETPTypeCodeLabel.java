/*
 * Shows a one-letter code in a label and keeps that code as the element value. Only the eight
 * letters in the codes map are accepted, and each displays as itself. setZalrotroElementValue
 * updates the displayed text and the codeValue property together. addTextChangeListener attaches
 * listeners to codeValue, so they see accepted codes and clears, not raw input.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelETPTypeCodeLabel extends ZalrotroLabelLabel {

    /**
     * Holds the accepted code that the getter returns; null when unset or rejected.
     */
    private SimpleStringProperty codeValue = new SimpleStringProperty();

    /**
     * Maps each accepted code to the text displayed for it.
     */
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelETPTypeCodeLabel () throws Exception {
        super();

        codes.put("B", "B");
        codes.put("D", "D");
        codes.put("N", "N");
        codes.put("O", "O");
        codes.put("P", "P");
        codes.put("R", "R");
        codes.put("S", "S");
        codes.put("T", "T");
    }

    @Override
    public String getZalrotroElementValue () {
        return codeValue.get();
    }

    @Override
    public void setZalrotroElementValue (String zalrotroElementValue) {
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue != null) {
            return;
        }
        // The lookup is case-sensitive. For example, "B" shows "B" and stores "B", while "b", "X"
        // or null clear both the text and the value.
        String codeName = codes.get(zalrotroElementValue);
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
    public void setSingleChangeListener (ChangeListener<String> changeListener) {
        // Stores into the inherited changeListener field, replacing any earlier one.
        this.changeListener = changeListener;
    }

}
