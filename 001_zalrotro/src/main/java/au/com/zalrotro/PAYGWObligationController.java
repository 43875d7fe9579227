/*
 * Drives the PAYGW obligation view. setPAYGWObligationModel keeps the model and writes a period
 * heading when both dates exist. It then makes sure the DNOABN, W2 and W3 withholding-detail
 * entries exist, stamps each with its type code, and calls updateTotals. updateTotals reads
 * status, so setDocumentStatus must come first for a lodged document to be left alone. The getters
 * read the amounts shown in the labels, not the model, and turn blank or unparseable text into
 * 0.0.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ITPAYGWithholdingDetails;
import au.com.zalrotro.trn.PAYGWObligation;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class PAYGWObligationController extends ZalrotroBranchController {
    @FXML
    private Label error_message;
    @FXML
    private Label page_heading;
    @FXML
    private ZalrotroLabelLabel IncomeTax_PayAsYouGoWithholding_Total_Amount;
    @FXML
    private ZalrotroLabelLabel Remuneration_WagesAndSalaries_PlusPaymentsOther_Amount;
    @FXML
    private ZalrotroLabelLabel DNOABN_TaxWithheld_Amount;
    @FXML
    private ZalrotroLabelLabel W2_TaxWithheld_Amount;
    @FXML
    private ZalrotroLabelLabel W3_TaxWithheld_Amount;
    
    /**
     * Renders a two-digit day, the abbreviated month name in the default locale and a four-digit
     * year for the heading.
     */
    private DateTimeFormatter outputDateFormatter;
    private PAYGWObligation paygwObligation = null;


    /**
     * Null until setDocumentStatus is called; only the value lodge_complete changes behaviour.
     */
    private String status;
    
    public PAYGWObligationController() {
        outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void setPAYGWObligationModel(PAYGWObligation paygwObligation) {
        this.paygwObligation = paygwObligation;
        String startDate = paygwObligation.getStartDate();
        String endDate = paygwObligation.getEndDate();

        // If either date is null, the heading keeps its FXML text. A date that is not in ISO
        // format throws here, outside the try below, so the exception reaches the caller.
        if (startDate != null && endDate != null) {
            LocalDate ld = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
            String formattedStartDate = ld.format(outputDateFormatter);
            ld = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE);
            String formattedEndDate = ld.format(outputDateFormatter);
            page_heading.setText("PAYGW obligation from " + formattedStartDate + " to " + formattedEndDate);
        } 

        // A failure from the model calls or from updateTotals is printed, and its message is shown
        // in error_message instead of being thrown.
        try {
            ITPAYGWithholdingDetails wd;
            wd = paygwObligation.getOrAddDNOABNITPAYGWithholdingDetails();
            if (wd != null) {
                wd.setPAYGWPaymentTypeCode("DNOABN");
            }
            wd = paygwObligation.getOrAddW2ITPAYGWithholdingDetails();
            if (wd != null) {
                wd.setPAYGWPaymentTypeCode("W2");
            }
            wd = paygwObligation.getOrAddW3ITPAYGWithholdingDetails();
            if (wd != null) {
                wd.setPAYGWPaymentTypeCode("W3");
            }
            updateTotals();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
    }

    public void setDocumentStatus(String status) {
        this.status = status;
    }

    public void updateTotals() {
        if (status != null && status.equals("lodge_complete")) {
            return;
        }

        String salariesTotal = Remuneration_WagesAndSalaries_PlusPaymentsOther_Amount.getZalrotroElementValue();
        String w2 = W2_TaxWithheld_Amount.getZalrotroElementValue();
        
        // Only the exact text 0 counts. Salaries of 0 with W2 blank sets W2 to 0, while salaries
        // of 0.00, or a W2 that already holds 15, leaves W2 as it is.
        if (salariesTotal != null && salariesTotal.equals("0") && (w2 == null || w2.isEmpty())) {
            try {
                W2_TaxWithheld_Amount.setZalrotroElementValue("0");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: null or empty gives 0.0, the text abc fails parsing and gives 0.0, and 12.50 gives
     * 12.5.
     */
    private Double convertToDouble(String value) {
        if (value == null || value.isEmpty()) {
            return 0.0;
        }

        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public Double getIncomeTax_PayAsYouGoWithholding_Total_Amount() {
        return convertToDouble(IncomeTax_PayAsYouGoWithholding_Total_Amount.getZalrotroElementValue());
    }

    public Double getDNOABN_TaxWithheld_Amount() {
        return convertToDouble(DNOABN_TaxWithheld_Amount.getZalrotroElementValue());
    }

    public Double getW2_TaxWithheld_Amount() {
        return convertToDouble(W2_TaxWithheld_Amount.getZalrotroElementValue());
    }

    public Double getW3_TaxWithheld_Amount() {
        return convertToDouble(W3_TaxWithheld_Amount.getZalrotroElementValue());
    }
}
