/*
 * Holds the three FXML-injected labels of one PEE0003 allowance row and writes values into them.
 * Each setter hands its string to the label's setZalrotroElementValue, so it only works after the
 * FXML load has injected the fields.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003AllowanceController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelPAYGWAllowanceTypeCodeLabel TypeC;
    @FXML
    protected ZalrotroLabelLabel OtherAllowanceTypeDe;
    @FXML
    protected ZalrotroLabelLabel IndividualNonBusinessEmploymentAllowancesA;
    
    public void setTypeC(String value) {
        TypeC.setZalrotroElementValue(value);
    }
    public void setOtherAllowanceTypeDe(String value) {
        OtherAllowanceTypeDe.setZalrotroElementValue(value);
    }
    public void setIndividualNonBusinessEmploymentAllowancesA(String value) {
        IndividualNonBusinessEmploymentAllowancesA.setZalrotroElementValue(value);
    }
}
