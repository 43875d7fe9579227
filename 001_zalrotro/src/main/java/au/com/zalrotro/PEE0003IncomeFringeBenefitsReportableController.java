/*
 * Holds the taxable and exempt reportable fringe benefit labels injected by FXML. Each setter
 * passes its string to the label's setZalrotroElementValue, so both need the FXML load to have
 * run.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003IncomeFringeBenefitsReportableController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelLabel TaxableIncomeFringeBenefitsReportableA;
    @FXML
    protected ZalrotroLabelLabel ExemptIncomeFringeBenefitsReportableA;
    
    public void setTaxableIncomeFringeBenefitsReportableA(String value) {
        TaxableIncomeFringeBenefitsReportableA.setZalrotroElementValue(value);
    }
    public void setExemptIncomeFringeBenefitsReportableA(String value) {
        ExemptIncomeFringeBenefitsReportableA.setZalrotroElementValue(value);
    }
}
