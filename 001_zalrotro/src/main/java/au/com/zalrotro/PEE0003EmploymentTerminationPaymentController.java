/*
 * Holds the five FXML-injected labels of one PEE0003 employment termination payment: a type code,
 * a payment date, two component amounts and tax withheld. The setters write through
 * setZalrotroElementValue, and getTypeC is the one value read back.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003EmploymentTerminationPaymentController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelETPTypeCodeLabel TypeC;
    @FXML
    protected ZalrotroLabelDateLabel PaymentRecordPaymentEffectiveD;
    @FXML
    protected ZalrotroLabelLabel SuperannuationTaxFreeComponentA;
    @FXML
    protected ZalrotroLabelLabel SuperETPTaxableComponentTotalA;
    @FXML
    protected ZalrotroLabelLabel TaxWithheldA;
    
    public void setTypeC(String value) {
        TypeC.setZalrotroElementValue(value);
    }
    /**
     * Returns what the type-code label currently holds, not a copy kept by this class.
     */
    public String getTypeC() {
        return TypeC.getZalrotroElementValue();
    }
    /**
     * The date is passed to the date label as a string, unchanged by this class.
     */
    public void setPaymentRecordPaymentEffectiveD(String value) {
        PaymentRecordPaymentEffectiveD.setZalrotroElementValue(value);
    }
    public void setSuperannuationTaxFreeComponentA(String value) {
        SuperannuationTaxFreeComponentA.setZalrotroElementValue(value);
    }
    public void setSuperETPTaxableComponentTotalA(String value) {
        SuperETPTaxableComponentTotalA.setZalrotroElementValue(value);
    }
    public void setTaxWithheldA(String value) {
        TaxWithheldA.setZalrotroElementValue(value);
    }
}
