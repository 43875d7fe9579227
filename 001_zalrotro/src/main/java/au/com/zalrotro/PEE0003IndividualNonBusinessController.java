/*
 * Holds four FXML-injected labels for PEE0003 individual non-business income. The setters write
 * through setZalrotroElementValue, and getGrossA reads the gross value back from its label.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003IndividualNonBusinessController extends ZalrotroBranchController {
    @FXML
    protected ZalrotroLabelLabel GrossA;
    @FXML
    protected ZalrotroLabelLabel CommunityDevelopmentEmploymentProjectA;
    @FXML
    protected ZalrotroLabelLabel TaxWithheldA;
    @FXML
    protected ZalrotroLabelLabel ExemptForeignEmploymentIncomeA;


    public void setGrossA(String value) {
        GrossA.setZalrotroElementValue(value);
    }

    /**
     * Reads the value from the label itself; this class keeps no copy.
     */
    public String getGrossA() {
        return GrossA.getZalrotroElementValue();
    }

    public void setCommunityDevelopmentEmploymentProjectA(String value) {
        CommunityDevelopmentEmploymentProjectA.setZalrotroElementValue(value);
    }
    public void setTaxWithheldA(String value) {
        TaxWithheldA.setZalrotroElementValue(value);
    }
    public void setExemptForeignEmploymentIncomeA(String value) {
        ExemptForeignEmploymentIncomeA.setZalrotroElementValue(value);
    }
}
