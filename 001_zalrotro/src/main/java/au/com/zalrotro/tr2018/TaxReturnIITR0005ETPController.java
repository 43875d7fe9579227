/*
 * Controls one employment termination payment pane. It holds two injected amount fields and a
 * delete button. initialize attaches to each amount field a forwarding listener that calls
 * whatever changeListener is stored at the moment of the change. Because of this,
 * setSingleChangeListener can be called after initialize, or called again later, without touching
 * the fields. The getters read the two amounts for the owning pane.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class TaxReturnIITR0005ETPController extends ZalrotroTitledPaneController {
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldEmploymentTerminationPayment_Amount;
    @FXML
    private ZalrotroLabelZeroDecimalPositiveNumber Income_EmploymentTerminationPaymentTaxable_Amount;
    @FXML
    private Button deleteButton;

    /**
     * This field starts as null, so edits made before a listener is set are ignored. It is
     * protected so a subclass can read or replace it.
     */
    protected ChangeListener<String> changeListener = null;
    protected EventHandler<ActionEvent> deleteListener = null;

    /**
     * The null checks let initialize run even when the markup does not provide a field. The
     * forwarders look up changeListener on every change rather than capturing its value, which is
     * why a later setSingleChangeListener call takes effect.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        if (IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldEmploymentTerminationPayment_Amount != null) {
            IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldEmploymentTerminationPayment_Amount.setSingleChangeListener(
            new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null) {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
        if (Income_EmploymentTerminationPaymentTaxable_Amount != null) {
            Income_EmploymentTerminationPaymentTaxable_Amount.setSingleChangeListener(
            new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (changeListener != null) {
                        changeListener.changed(observable, oldValue, newValue);
                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one for both amount
     * fields.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * This needs deleteButton to have been injected by the FXML load. Each call adds one more
     * handler rather than replacing earlier ones.
     */
    public void addDeleteListener(EventHandler<ActionEvent> deleteListener) {
        deleteButton.addEventHandler(ActionEvent.ACTION, deleteListener);
    }

    /**
     * Gross is read from the taxable amount field, and tax below from the withheld amount field.
     */
    public Double getGross() {
        return Income_EmploymentTerminationPaymentTaxable_Amount.getDouble();
    }

    public Double getTax() {
        return IncomeTax_PayAsYouGoWithholding_CreditTaxWithheldEmploymentTerminationPayment_Amount.getDouble();
    }
}
