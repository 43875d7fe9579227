/*
 * Holds two FXML-injected labels, TypeC and A, for one PEE0003 deduction. Each setter writes its
 * string through setZalrotroElementValue once FXML has injected the field.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003DeductionController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelPAYGWDeductionTypeCodeLabel TypeC;
    @FXML
    protected ZalrotroLabelLabel A;

    public void setTypeC(String value) {
        TypeC.setZalrotroElementValue(value);
    }
    public void setA(String value) {
        A.setZalrotroElementValue(value);
    }
}
