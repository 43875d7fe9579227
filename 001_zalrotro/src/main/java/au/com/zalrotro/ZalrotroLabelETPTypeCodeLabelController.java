/*
 * Controller for an FXML label that displays a one-letter code and keeps it as the element value.
 * Input outside the eight letters in the codes map is rejected. setZalrotroElementValue keeps the
 * displayed text and the codeValue property in step. Listeners registered through
 * addTextChangeListener observe codeValue.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabelController;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelETPTypeCodeLabelController extends ZalrotroLabelLabelController {

    /**
     * Holds the accepted code returned by getZalrotroElementValue; null after a rejected or
     * cleared value.
     */
    private SimpleStringProperty codeValue = new SimpleStringProperty();

    /**
     * Maps each code to its display text; here each letter displays as itself.
     */
    private HashMap<String, String> codes = new HashMap<>();

    public ZalrotroLabelETPTypeCodeLabelController () {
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
        // A non-null immutable value blocks every update, so the current code stays.
        String immutableValue = getZalrotroElementImmutableValue();
        if (immutableValue != null) {
            return;
        }
        // An exact-case lookup: "T" is kept as "T", while "t", an unknown letter, or null empty
        // both the label and the value.
        String codeName = codes.get(zalrotroElementValue);
        if (codeName == null || codeName.isEmpty()) {
            codeValue.set(null);
            zalrotroText.setText(null);
            return;
        }
        zalrotroText.setText(codeName);
        codeValue.set(zalrotroElementValue);
    }

    @Override
    public void addTextChangeListener (ChangeListener changeListener) {
        // Listeners see changes to the accepted code, not to the label text.
        codeValue.addListener(changeListener);
    }

    @Override
    public void setSingleChangeListener (ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

}
