/*
 * Builds a titled pane from an FXML file loaded onto the pane itself, with a lazily created
 * payment-details controller. The controller's gross and tax values, its change listener and its
 * delete listener are reached through pass-through methods that cast the inherited controller
 * field.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class TaxReturnTRT0007SISWithholdingPaymentDetailsVBox extends ZalrotroTitledPane
{
    public TaxReturnTRT0007SISWithholdingPaymentDetailsVBox() throws Exception
    {
        super();
        setFXMLLoader();
    }

    /**
     * Creates the controller only on the first call and keeps it in the inherited field. The casts
     * in the pass-through methods rely on this call having run during construction.
     */
    public ZalrotroController getZalrotroController() {
        if ( controller != null) {
            return controller;
        }

        controller = new TaxReturnTRT0007SISWithholdingPaymentDetailsController();
        return controller;

    }

    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnTRT0007SISWithholdingPaymentDetails.fxml"));
        // Setting the pane as root means the FXML file must use fx:root.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnTRT0007SISWithholdingPaymentDetailsController) controller).setSingleChangeListener(changeListener);
    }

    public void addDeleteListener(EventHandler<ActionEvent> deleteListener)
    {
        ((TaxReturnTRT0007SISWithholdingPaymentDetailsController) controller).addDeleteListener(deleteListener);
    }


    public Double getGross()  { return ((TaxReturnTRT0007SISWithholdingPaymentDetailsController) controller).getGross(); }
    public Double getTax()    { return ((TaxReturnTRT0007SISWithholdingPaymentDetailsController) controller).getTax(); }
}
