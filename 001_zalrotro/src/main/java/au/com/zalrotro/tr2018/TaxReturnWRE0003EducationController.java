/*
 * Holds one education amount field and forwards its changes to a single outside listener, which
 * the parent form uses to recompute its net education total. getGross exposes the amount.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

public class TaxReturnWRE0003EducationController extends ZalrotroBranchController
{

    @FXML private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_Education_Amount;

    protected ChangeListener<String> changeListener = null;

    @Override
    public void initialize(URL location, ResourceBundle resources)

    {
        // Forward changes of the amount to the exposed listener

        if ( IncomeTax_Deduction_Education_Amount  != null ) {
            // The forwarder is attached only when the field was injected. It reads changeListener
            // when each change fires, so the outside listener can be set before or after
            // initialize and replaced later.
            IncomeTax_Deduction_Education_Amount.setSingleChangeListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null) {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
    }

    // Allow changelisteners to work by exposing one for the listener
    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        // Replaces any earlier listener; passing null stops forwarding.
        this.changeListener = changeListener;
    }


    // Allow access to the value inside
    public Double getGross()  { return IncomeTax_Deduction_Education_Amount.getDouble(); }
}
