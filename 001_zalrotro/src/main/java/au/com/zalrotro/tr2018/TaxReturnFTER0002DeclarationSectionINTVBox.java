/*
 * A pane for the tax agent declaration. Its constructor loads the FXML with a
 * TaxReturnIEE0003DeclarationSectionINTController as controller, and setAgentDetails forwards
 * agent data to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class TaxReturnFTER0002DeclarationSectionINTVBox
                                             extends ZalrotroNCVBox
{
    public TaxReturnFTER0002DeclarationSectionINTVBox()
                     throws Exception
    {
        setFXMLLoader();
    }

    /**
     * Overridden so that the controller made during construction is the type setAgentDetails casts
     * to; it is created once and then reused.
     */
    @Override
    public ZalrotroController getZalrotroController()
    {
        if  (controller != null) return controller;
        else                     return controller = new TaxReturnIEE0003DeclarationSectionINTController();
    }

    protected void setFXMLLoader()
                     throws Exception
    {
        FXMLLoader fxmlLoader = new FXMLLoader
                                 (getClass().getResource
                                               ("taxReturnFTER0002DeclarationSectionINT.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());
        fxmlLoader.load();
    }

    /**
     * Relies on the constructor having created the controller; a null agentDetails is passed on
     * unchanged.
     */
    public void setAgentDetails(AgentDetails agentDetails)
    {
        ((TaxReturnIEE0003DeclarationSectionINTController) controller).setAgentDetails(agentDetails);
    }
}
