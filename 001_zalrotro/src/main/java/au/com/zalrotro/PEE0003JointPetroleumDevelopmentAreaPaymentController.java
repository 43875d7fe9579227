/*
 * Holds three FXML-injected labels, A, ForeignWithholdingA and TaxWithheldA, for a PEE0003 joint
 * petroleum development area payment. Each setter passes its string to setZalrotroElementValue on
 * its label.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003JointPetroleumDevelopmentAreaPaymentController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelLabel A;
    @FXML
    protected ZalrotroLabelLabel ForeignWithholdingA;
    @FXML
    protected ZalrotroLabelLabel TaxWithheldA;
    
    public void setA(String value) {
        A.setZalrotroElementValue(value);
    }
    public void setForeignWithholdingA(String value) {
        ForeignWithholdingA.setZalrotroElementValue(value);
    }
    public void setTaxWithheldA(String value) {
        TaxWithheldA.setZalrotroElementValue(value);
    }
}
