/*
 * Drives a JavaFX form for one GST obligation period. setGSTObligationModel fills the heading and
 * the reporting-option and variation-reason combos from the model, then updateTotals works out the
 * payable amount and which inputs are enabled from the chosen option and reason. Edits to either
 * combo or to the variation amount rerun updateTotals and then notify the one listener registered
 * through setSingleChangeListener. The amount getters turn label text into doubles, with empty or
 * unparseable text giving 0. Once setDocumentStatus has stored "lodge_complete", updateTotals does
 * nothing, so setting the status before the model keeps the loaded values from being recomputed.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.GSTObligation;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;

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
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

public class GSTObligationController extends ZalrotroBranchController {

  @FXML
  private Label error_message;
  @FXML
  private Label page_heading;
  @FXML
  private ZalrotroLabelBlankNoYesCombo GoodsAndServicesTax_SelectedReportingOption_Code;
  @FXML
  private ZalrotroLabelBlankNoYesCombo GoodsAndServicesTax_LiabilityVariationReason_Code;
  @FXML
  private ZalrotroLabelLabel Calculation_GoodsAndServicesTax_Liability_Amount;
  @FXML
  private ZalrotroLabelLabel ATO_GoodsAndServicesTax_Liability_Amount;
  @FXML
  private ZalrotroLabelZeroDecimalPositiveNumber Estimate_GoodsAndServicesTax_Liability_Amount;
  @FXML
  private ZalrotroLabelZeroDecimalPositiveNumber Variation_GoodsAndServicesTax_Liability_Amount;
  @FXML
  private ZalrotroLabelLabel GoodsAndServicesTax_LiabilityInstalmentsTotal_Amount;
  @FXML
  private ZalrotroLabelLabel GoodsAndServicesTax_Payable_Amount;
  @FXML
  private ZalrotroLabelLabel GoodsAndServicesTax_ClaimableCredits_Amount;
  @FXML
  private ZalrotroLabelLabel WineEqualisationTax_ClaimableCredits_Amount;
  @FXML
  private ZalrotroLabelLabel WineEqualisationTax_Liability_Amount;
  @FXML
  private ZalrotroLabelLabel LuxuryCarTax_ClaimableCredits_Amount;
  @FXML
  private ZalrotroLabelLabel LuxuryCarTax_Liability_Amount;
  @FXML
  private ZalrotroLabelLabel FuelTax_ClaimableCredits_Amount;
  @FXML
  private ZalrotroLabelLabel FuelTax_OverclaimedCredits_Amount;
  @FXML
  private ZalrotroLabelLabel GST_DeferredLiabilityOnImportDuty_Amount;
  @FXML
  private Hyperlink show_calculation;
  @FXML
  private Hyperlink hide_calculation;
  @FXML
  private VBox gst_sales_calculation;
  @FXML
  private VBox gst_purchases_calculation;

  /**
   * Builds the page heading: an ISO date from the model comes out as a two-digit day, the
   * abbreviated month text and a four-digit year.
   */
  private DateTimeFormatter outputDateFormatter;
  /**
   * Stays null until setGSTObligationModel runs. It is kept so listener callbacks can pass the
   * model along.
   */
  private GSTObligation gstObligation = null;
  /**
   * Only the value "lodge_complete" is checked, and only in updateTotals. Any other value, or
   * null, lets the totals be recomputed.
   */
  private String status;

  /**
   * Holds at most one listener, and each call to setSingleChangeListener replaces it. While it is
   * null, edits still update the totals but notify no one.
   */
  private ChangeListener<GSTObligation> changeListener = null;

  public GSTObligationController() {
    outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
  }

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    {
      // Create and set cell change listener

      ChangeListener cl = (new ChangeListener<Pair<String, String>>() {
        @Override
        public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue,
            Pair<String, String> newValue) {
          updateTotals();

          // The observable argument is null and the old and new values are the same model object.
          // The receiver can only learn that something on the form changed, not what changed.
          if (changeListener != null)
            changeListener.changed(null, gstObligation, gstObligation);
        }
      });

      // Both combos share this one listener instance, so a change to either one triggers the same
      // recompute and notify.
      GoodsAndServicesTax_SelectedReportingOption_Code.setSingleChangeListener(cl);
      GoodsAndServicesTax_LiabilityVariationReason_Code.setSingleChangeListener(cl);
    }

    {
      // Create and set cell change listener

      Variation_GoodsAndServicesTax_Liability_Amount.setSingleChangeListener(new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
          updateTotals();

          if (changeListener != null)
            changeListener.changed(null, gstObligation, gstObligation);
        }
      });
    }

    // Starts with the calculation boxes collapsed and only the show link visible and in the
    // layout.
    hide_calculation();
  }

  public void setDocumentStatus(String status) {
    this.status = status;
  }

  /**
   * The model must be non-null, because its getters are called without a check. Both dates must be
   * ISO dates, or LocalDate.parse throws. The heading is only changed when both dates are present.
   */
  public void setGSTObligationModel(GSTObligation gstObligation) {
    this.gstObligation = gstObligation;

    String startDate = gstObligation.getStartDate();
    String endDate = gstObligation.getEndDate();

    if (startDate != null && endDate != null) {
      LocalDate ld = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
      String formattedStartDate = ld.format(outputDateFormatter);

      ld = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE);
      String formattedEndDate = ld.format(outputDateFormatter);

      page_heading.setText("GST obligation from " + formattedStartDate + " to " + formattedEndDate);
    }

    ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();

    // The model gives a comma-separated list of codes. For example, "1,3" produces two items,
    // while an unknown code or one with spaces such as " 2" adds nothing. Null or empty text gives
    // a single "None" item.
    String options = gstObligation.getAvailableReportingOptionsText();
    if (options != null && !options.isEmpty()) {
      String[] optionsarray = options.split(",");
      for (String anoption : optionsarray) {
        if ("0".equals(anoption))
          pairs.add(new Pair<String, String>("0", "None"));
        else if ("1".equals(anoption))
          pairs.add(new Pair<String, String>("1", "1 - Calc GST And Report Quarterly"));
        else if ("2".equals(anoption))
          pairs.add(new Pair<String, String>("2", "2 - Calc GST Quarterly And Report Annually"));
        else if ("3".equals(anoption))
          pairs.add(new Pair<String, String>("3", "3 - Pay GST Instalment Amount Quarterly"));
      }
    } else {
      pairs.add(new Pair<String, String>("0", "None"));
    }

    ObservableList<Pair<String, String>> olPairs = FXCollections.observableList(pairs);
    GoodsAndServicesTax_SelectedReportingOption_Code.setItems(olPairs);
    String selectedValue = gstObligation.getSelectedReportingOptionCode();
    // Items are set before the value, so the stored code can be matched against the new list.
    GoodsAndServicesTax_SelectedReportingOption_Code.setZalrotroElementValue(selectedValue);

    pairs = new ArrayList<Pair<String, String>>();

    // The blank first entry lets the user choose no reason. A blank reason is what updateTotals
    // treats as "no variation".
    pairs.add(new Pair<String, String>("", ""));
    pairs.add(new Pair<String, String>("22", "22 - Current business structure not continuing"));
    pairs.add(new Pair<String, String>("23", "23 - Significant change in trading conditions"));
    pairs.add(new Pair<String, String>("24", "24 - Internal business restructure"));
    pairs.add(new Pair<String, String>("25", "25 - Change in legislation or product mix"));
    pairs.add(new Pair<String, String>("26", "26 - Financial market changes"));

    olPairs = FXCollections.observableList(pairs);
    GoodsAndServicesTax_LiabilityVariationReason_Code.setItems(olPairs);
    selectedValue = gstObligation.getLiabilityVariationReasonCode();
    GoodsAndServicesTax_LiabilityVariationReason_Code.setZalrotroElementValue(selectedValue);

    // Runs only after both combos are filled, because it reads their selected values.
    updateTotals();
  }

  public void setSingleChangeListener(ChangeListener<GSTObligation> changeListener) {
    this.changeListener = changeListener;
  }

  public void updateTotals() {
    if (status != null && status.equals("lodge_complete"))
      return;

    String reportingOption = GoodsAndServicesTax_SelectedReportingOption_Code.getZalrotroElementValue();
    String liabilityVariationCode = GoodsAndServicesTax_LiabilityVariationReason_Code.getZalrotroElementValue();

    // No variation reason: the instalments total shows the ATO liability amount. The option then
    // decides which amount becomes the payable amount.
    if (liabilityVariationCode == null || liabilityVariationCode.isEmpty()) {
      GoodsAndServicesTax_LiabilityInstalmentsTotal_Amount.setText(ATO_GoodsAndServicesTax_Liability_Amount.getZalrotroElementValue());

      // Blank, 0, 1 and 2 all use the calculated liability. Only option 3, or an unlisted code,
      // reaches the instalment branch below.
      if (reportingOption == null || reportingOption.isEmpty() || reportingOption.equals("0")
          || reportingOption.equals("1") || reportingOption.equals("2")) {
        String val = Calculation_GoodsAndServicesTax_Liability_Amount.getZalrotroElementValue();
        if (val != null && !val.isEmpty())
          GoodsAndServicesTax_Payable_Amount.setText(val);
        else
          GoodsAndServicesTax_Payable_Amount.setText("0");

        Variation_GoodsAndServicesTax_Liability_Amount.setDisable(true);
        Estimate_GoodsAndServicesTax_Liability_Amount.setDisable(true);
        // A variation cannot apply under these options, so any chosen reason is cleared and its
        // combo is locked.
        GoodsAndServicesTax_LiabilityVariationReason_Code.setZalrotroElementValue(null);
        GoodsAndServicesTax_LiabilityVariationReason_Code.setDisable(true);
      } else {
        String val = GoodsAndServicesTax_LiabilityInstalmentsTotal_Amount.getZalrotroElementValue();
        if (val != null && !val.isEmpty())
          GoodsAndServicesTax_Payable_Amount.setText(val);
        else
          GoodsAndServicesTax_Payable_Amount.setText("0");

        GoodsAndServicesTax_LiabilityVariationReason_Code.setDisable(false);
      }
    } else {
      // A reason is chosen, so the instalments total takes the variation amount. For example,
      // reason "23" with option "3" and variation "1500" gives a total of "1500" and a payable
      // amount of "1500".
      GoodsAndServicesTax_LiabilityInstalmentsTotal_Amount.setText(Variation_GoodsAndServicesTax_Liability_Amount.getZalrotroElementValue());
      Variation_GoodsAndServicesTax_Liability_Amount.setDisable(false);
      Estimate_GoodsAndServicesTax_Liability_Amount.setDisable(false);

      // Unlike the branch above, blank and 0 are not listed here. With a reason chosen and option
      // 0, the payable amount comes from the variation amount.
      if (reportingOption != null && (reportingOption.equals("1") || reportingOption.equals("2"))) {
        String val = Calculation_GoodsAndServicesTax_Liability_Amount.getZalrotroElementValue();
        if (val != null && !val.isEmpty())
          GoodsAndServicesTax_Payable_Amount.setText(val);
        else
          GoodsAndServicesTax_Payable_Amount.setText("0");

        // Options 1 and 2 undo the enabling done just above, and they also clear the reason.
        Variation_GoodsAndServicesTax_Liability_Amount.setDisable(true);
        Estimate_GoodsAndServicesTax_Liability_Amount.setDisable(true);
        GoodsAndServicesTax_LiabilityVariationReason_Code.setZalrotroElementValue(null);
        GoodsAndServicesTax_LiabilityVariationReason_Code.setDisable(true);
      } else {
        String val = GoodsAndServicesTax_LiabilityInstalmentsTotal_Amount.getZalrotroElementValue();
        if (val != null && !val.isEmpty())
          GoodsAndServicesTax_Payable_Amount.setText(val);
        else
          GoodsAndServicesTax_Payable_Amount.setText("0");

        GoodsAndServicesTax_LiabilityVariationReason_Code.setDisable(false);
      }
    }
  }

  /**
   * Turns text into a number. For example, "12.5" gives 12.5, while null, "", "abc" or "1,500"
   * give 0.0, because the parse error is swallowed.
   */
  private Double convertToDouble(String value) {
    if (value != null && !value.isEmpty())
      try {
        return Double.parseDouble(value);
      } catch (Exception e) {
      }
    ;

    return (double) 0.0;
  }

  public Double getGoodsAndServicesTax_Payable_Amount() {
    return convertToDouble(GoodsAndServicesTax_Payable_Amount.getZalrotroElementValue());
  }

  /**
   * Credits count only under options blank, 0, 1 and 2. Option 3 reports 0.0 whatever the label
   * shows.
   */
  public Double getGoodsAndServicesTax_ClaimableCredits_Amount() {
    String reportingOption = GoodsAndServicesTax_SelectedReportingOption_Code.getZalrotroElementValue();

    if (reportingOption == null || reportingOption.isEmpty() || reportingOption.equals("0")
        || reportingOption.equals("1") || reportingOption.equals("2"))
      return convertToDouble(GoodsAndServicesTax_ClaimableCredits_Amount.getZalrotroElementValue());
    else
      return (double) 0.0;
  }

  public Double getWineEqualisationTax_ClaimableCredits_Amount() {
    return convertToDouble(WineEqualisationTax_ClaimableCredits_Amount.getZalrotroElementValue());
  }

  public Double getWineEqualisationTax_Liability_Amount() {
    return convertToDouble(WineEqualisationTax_Liability_Amount.getZalrotroElementValue());
  }

  public Double getLuxuryCarTax_ClaimableCredits_Amount() {
    return convertToDouble(LuxuryCarTax_ClaimableCredits_Amount.getZalrotroElementValue());
  }

  public Double getLuxuryCarTax_Liability_Amount() {
    return convertToDouble(LuxuryCarTax_Liability_Amount.getZalrotroElementValue());
  }

  public Double getFuelTax_ClaimableCredits_Amount() {
    return convertToDouble(FuelTax_ClaimableCredits_Amount.getZalrotroElementValue());
  }

  public Double getFuelTax_OverclaimedCredits_Amount() {
    return convertToDouble(FuelTax_OverclaimedCredits_Amount.getZalrotroElementValue());
  }

  public Double getGST_DeferredLiabilityOnImportDuty_Amount() {
    return convertToDouble(GST_DeferredLiabilityOnImportDuty_Amount.getZalrotroElementValue());
  }

  /**
   * Turns managed on together with visible, so the boxes take up layout space again. Focus moves
   * to the hide link before the show link drops out of the layout.
   */
  @FXML
  public void show_calculation() {
    gst_purchases_calculation.setVisible(true);
    gst_sales_calculation.setVisible(true);
    show_calculation.setVisible(false);
    hide_calculation.setVisible(true);

    gst_purchases_calculation.setManaged(true);
    gst_sales_calculation.setManaged(true);
    hide_calculation.setManaged(true);
    hide_calculation.requestFocus();
    show_calculation.setManaged(false);
  }

  /**
   * Mirrors show_calculation: the unmanaged boxes take up no space, and focus goes to the show
   * link before the hide link is removed from the layout.
   */
  @FXML
  public void hide_calculation() {
    gst_purchases_calculation.setVisible(false);
    gst_sales_calculation.setVisible(false);
    show_calculation.setVisible(true);
    hide_calculation.setVisible(false);

    gst_purchases_calculation.setManaged(false);
    gst_sales_calculation.setManaged(false);
    show_calculation.setManaged(true);
    show_calculation.requestFocus();
    hide_calculation.setManaged(false);
  }
}
