/*
 * Fills the intermediary declaration labels from an AgentDetails object. The five fields are
 * injected by the FXML loader, matched by their names to the markup ids, so setAgentDetails is
 * only usable after the load. Agent data is shown only when an ABN is present; otherwise every
 * field is cleared.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.ProfileElectronicContact;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class TaxReturnIEE0003DeclarationSectionINTController extends ZalrotroBranchController {
    @FXML
    private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;
    @FXML
    private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT;
    @FXML
    private ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code;
    @FXML
    private ZalrotroLabelLabel ElectronicContact_Telephone_Area_Code;
    @FXML
    private ZalrotroLabelLabel ElectronicContact_Telephone_Minimal_Number;

    /**
     * A null agent and a null or empty ABN are treated alike: both fall through to the branch that
     * clears all five fields.
     */
    public void setAgentDetails(AgentDetails agentDetails) {
        String agentABN = null;
        if (agentDetails != null) {
            agentABN = agentDetails.getAgentABN();
        }
        // The non-empty ABN is the gate for the whole block. An agent with an agent number but an
        // empty ABN still shows nothing, so a stale value from an earlier call cannot survive.
        if (agentABN != null && !agentABN.isEmpty()) {
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(agentDetails.getAgentABN());
            Identifiers_TaxAgentNumber_Identifier.setText(agentDetails.getAgentNumber());
            ProfileElectronicContact ec = agentDetails.getAgentElectronicContact();
            // The contact is optional. When it is missing, the three telephone fields are cleared
            // while the ABN and agent number stay filled in.
            if (ec != null) {
                ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(ec.getElectronicContactTelephoneServiceLineCode());
                ElectronicContact_Telephone_Area_Code.setText(ec.getTelephoneAreaC());
                ElectronicContact_Telephone_Minimal_Number.setText(ec.getTelephoneMinimalN());
            } else {
                ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
                ElectronicContact_Telephone_Area_Code.setText(null);
                ElectronicContact_Telephone_Minimal_Number.setText(null);
            }
        } else {
            // Clearing the fields, rather than leaving them untouched, keeps the panel from
            // showing a previous agent's details after a reset.
            Identifiers_AustralianBusinessNumber_Identifier_INT.setText(null);
            Identifiers_TaxAgentNumber_Identifier.setText(null);
            ElectronicContact_Telephone_ServiceLine_Code.setZalrotroElementValue(null);
            ElectronicContact_Telephone_Area_Code.setText(null);
            ElectronicContact_Telephone_Minimal_Number.setText(null);
        }
    }

}
