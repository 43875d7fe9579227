/*
 * Builds the intermediary declaration panel from its FXML resource and binds it to a dedicated
 * controller that knows how to show agent details. The constructor loads the FXML, which creates
 * that controller, and setAgentDetails then passes data straight through to it.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnIEE0003DeclarationSectionINT extends ZalrotroNCVBox {
    public TaxReturnIEE0003DeclarationSectionINT() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        return controller = new TaxReturnIEE0003DeclarationSectionINTController();
    }

    protected void setFXMLLoader() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnIEE0003DeclarationSectionINT.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * The cast relies on controller being the instance created by getZalrotroController during
     * construction, so calling this before the constructor finishes is not possible.
     */
    public void setAgentDetails(AgentDetails agentDetails) { ((TaxReturnIEE0003DeclarationSectionINTController)controller).setAgentDetails(agentDetails); }
}
