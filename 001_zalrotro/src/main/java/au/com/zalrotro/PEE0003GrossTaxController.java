/*
 * Holds two FXML-injected labels, GrossA and TaxWithheldA, for a PEE0003 gross and tax section.
 * Each setter writes its string through setZalrotroElementValue.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003GrossTaxController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelLabel GrossA;
    @FXML
    protected ZalrotroLabelLabel TaxWithheldA;
    
    public void setGrossA(String value) {
        GrossA.setZalrotroElementValue(value);
    }
    public void setTaxWithheldA(String value) {
        TaxWithheldA.setZalrotroElementValue(value);
    }
}
