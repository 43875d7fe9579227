/*
 * Drives an FBT obligation form. It shows the obligation period as a heading, fills the liability
 * variation reason combo with a fixed list of codes, and recalculates the payable amount whenever
 * the reason, the variation amount or the claimable credits change. Each such edit also notifies
 * the single registered listener, passing the current obligation. setFBTObligationModel must run
 * after FXML injection because it writes to injected controls. A status of "lodge_complete" stops
 * recalculation. Amounts are read back as Doubles that fall back to zero.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.FBTObligation;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalNumber;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.util.Pair;

public class FBTObligationController extends ZalrotroBranchController {
    
    @FXML
    private Label error_message;
    
    @FXML
    private Label page_heading;
    
    @FXML
    private ZalrotroLabelBlankNoYesCombo FringeBenefitsTax_LiabilityVariationReason_Code;
    
    @FXML
    private ZalrotroLabelLabel ATO_FringeBenefitsTax_Liability_Amount;
    
    @FXML
    private ZalrotroLabelZeroDecimalNumber Estimation_FringeBenefitsTax_Liability_Amount;
    
    @FXML
    private ZalrotroLabelZeroDecimalNumber Variation_FringeBenefitsTax_Liability_Amount;
    
    @FXML
    private ZalrotroLabelLabel FringeBenefitsTax_Payable_Amount;
    
    @FXML
    private ZalrotroLabelZeroDecimalNumber FringeBenefitsTax_ClaimableCredits_Amount;
    
    /**
     * Turns an ISO date such as 2023-04-01 into "01 Apr 2023"; the month abbreviation follows the
     * default locale.
     */
    private DateTimeFormatter outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
    
    /**
     * Stays null until setFBTObligationModel runs, so listener callbacks fired before then pass
     * null.
     */
    private FBTObligation fbtObligation = null; 
    
    /**
     * Only one listener is kept; setting another replaces it, and null turns notification off.
     */
    private ChangeListener<FBTObligation> changeListener = null;

    /**
     * Only the value "lodge_complete" has an effect here; null or any other value lets
     * updateTotals run.
     */
    private String status;
    

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        
        // Changing the reason switches which amount is payable and enables or disables the amount
        // fields, so totals are recalculated before the listener is told.
        FringeBenefitsTax_LiabilityVariationReason_Code.setSingleComboChangeListener(new ChangeListener<Pair<String, String>>(){

            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
                updateTotals();
                if (changeListener != null) {
                    // The observable is null and the old and new values are the same object, so a
                    // listener learns only that something changed, not what changed.
                    changeListener.changed(null, fbtObligation, fbtObligation);
                }
            }
        });
        
        // One raw-typed listener instance is shared by both numeric fields, so an edit to either
        // has the same effect.
        ChangeListener textChangeListener = new ChangeListener<String>() {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                updateTotals();
                if (changeListener != null) {
                    changeListener.changed(null, fbtObligation, fbtObligation);
                }
            }
            
        };

        Variation_FringeBenefitsTax_Liability_Amount.setSingleChangeListener(textChangeListener);
        FringeBenefitsTax_ClaimableCredits_Amount.setSingleChangeListener(textChangeListener);
        
    }
    
    public void setSingleChangeListener(ChangeListener<FBTObligation> changeListener) {
        this.changeListener = changeListener;
    }
    
    public void setFBTObligationModel(FBTObligation fbtObligation) {
        this.fbtObligation = fbtObligation;
        String startDate = fbtObligation.getStartDate();
        String endDate = fbtObligation.getEndDate();
        
        // The heading is set only when both dates are present; otherwise it keeps its previous
        // text. A date that is not ISO formatted throws DateTimeParseException out of this method
        // before the combo is filled.
        if (startDate != null && endDate != null) {
            LocalDate date = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
            String formattedStartDate = date.format(outputDateFormatter);
            date = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE);
            String formattedEndDate = date.format(outputDateFormatter);
            page_heading.setText("FBT obligation from " + formattedStartDate + " to " + formattedEndDate);
        }
        
        // The blank first entry represents "no variation", which updateTotals treats as paying the
        // ATO-assessed liability.
        ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        pairs.add(new Pair<String, String>("", ""));
        pairs.add(new Pair<String, String>("22", "22 - Current business structure not continuing"));
        pairs.add(new Pair<String, String>("30", "30 - Change in fringe benefits for employees"));
        pairs.add(new Pair<String, String>("31", "31 - Change in employees with fringe benefits"));
        pairs.add(new Pair<String, String>("32", "32 - Fringe benefits rebate now claimed"));
        
        ObservableList<Pair<String, String>> olPairs = FXCollections.observableList(pairs);
        
        FringeBenefitsTax_LiabilityVariationReason_Code.setItems(olPairs);
        
        // The items are rebuilt on every call and the stored code is selected afterwards, so the
        // selection can match one of the new items.
        String selectedValue = fbtObligation.getLiabilityVariationReasonCode();
        
        FringeBenefitsTax_LiabilityVariationReason_Code.setZalrotroElementValue(selectedValue);
        
    }
    
    public void setDocumentStatus(String status) {
        this.status = status;
    }

    public void updateTotals() {
        
        // Once lodged, the payable amount and field enablement are left exactly as they were.
        if (status != null) {
            if (status.equals("lodge_complete")) {
                return;
            }
        }
        
        String liabilityVariationCode = FringeBenefitsTax_LiabilityVariationReason_Code.getZalrotroElementValue();
        // For example, with a blank code the payable amount copies the ATO liability and both
        // estimate fields are disabled. With code "30" it copies the variation amount text and
        // both fields are enabled.
        if (liabilityVariationCode == null || liabilityVariationCode.isEmpty()) {
            FringeBenefitsTax_Payable_Amount.setText(ATO_FringeBenefitsTax_Liability_Amount.getText());
            Estimation_FringeBenefitsTax_Liability_Amount.setDisable(true);
            Variation_FringeBenefitsTax_Liability_Amount.setDisable(true);
          
        } else  {
            FringeBenefitsTax_Payable_Amount.setText(Variation_FringeBenefitsTax_Liability_Amount.getText());
            Estimation_FringeBenefitsTax_Liability_Amount.setDisable(false);
            Variation_FringeBenefitsTax_Liability_Amount.setDisable(false);
        } 
    }
    
    /**
     * Examples: "1250.50" gives 1250.5, while null, "" and "abc" all give 0.0, so callers never
     * receive null or an exception.
     */
    private Double convertToDouble(String amount) {
        if (amount == null || amount.isEmpty()) {
            return Double.valueOf(0.0);
        }
        try {
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return Double.valueOf(0.0);
        }
    }

    public Double getFringeBenefitsTax_Payable_Amount() {
        return convertToDouble(FringeBenefitsTax_Payable_Amount.getZalrotroElementValue());
    }
    
    public Double getFringeBenefitsTax_ClaimableCredits_Amount() {
        return convertToDouble(FringeBenefitsTax_ClaimableCredits_Amount.getZalrotroElementValue());
    }
    
    

}
