/*
 * Builds a balance sheet from per-account and per-provision totals up to a chosen date, reusing
 * the table, filter and totals machinery it inherits and overriding only the steps that differ.
 * updateFilter asks the application controller for totals filtered by the to-date, counterparty
 * and provision combos, stores the date in lastMaxDate and hands the transactions to the inherited
 * setSummaryTransaction. buildReportLineHashMap folds transactions into keyed report lines and
 * groups provision lines by tax classification through basgroups. addTotalLines then adds headers
 * and totals and folds income, expense and distribution lines into one retained earnings line. The
 * row factory highlights header and total rows and turns double-clicks into navigation, using
 * lastMaxDate as the cut-off for cash, receivable and payable screens.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.ZalrotroLabelCounterpartyCombo;
import au.com.zalrotro.ZalrotroLabelProvisionCombo;
import au.com.zalrotro.IncomeAndExpenditureController;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.scene.control.TableRow;

/**
 * Uses inherited members that are not declared here: incomeAndExpenditure, filterToDate,
 * error_message, lastMaxDate, applicationController and the ReportLine type.
 */
public class BalanceSheetController extends ProfitAndLossController {

   /**
    * Counterparty filter; its value narrows the totals query in updateFilter and is passed to both
    * the account and provision detail screens.
    */
   @FXML
   protected ZalrotroLabelCounterpartyCombo   counterpartyIdentifier;

   /**
    * Provision filter; it narrows the totals query and the account detail screen, while both
    * provision detail methods pass null in its place.
    */
   @FXML
   protected ZalrotroLabelProvisionCombo      provisionIdentifier;

   // <GST/PAYG classification, report group name>
   private HashMap<String, String> basgroups = new HashMap<String, String>();

   /**
    * Fills basgroups once per controller, after the superclass constructor has run; afterwards the
    * map is only read, by buildReportLineHashMap.
    */
   public BalanceSheetController(
         ApplicationController applicationController) {
      super(applicationController);

      // Setup GST and PAYG maps

      // GST
      basgroups.put("NA", "GST not applicable");
      // Taxable sales and sales adjustments share the "GST payable" line, while export, GST-free
      // and input-taxed sales share one GST-free sales line.
      basgroups.put("GST_Taxable_Sales", "GST payable");
      basgroups.put("Export_Sales", "GST free sales tax code");
      basgroups.put("GST_Free_Sales", "GST free sales tax code");
      basgroups.put("Input_Taxed_Sales", "GST free sales tax code");
      basgroups.put("Sales_Adjustments", "GST payable");
      // Capital and non-capital purchases and purchase adjustments all land in "GST receivable";
      // the four input-taxed or GST-free purchase classifications below share one line.
      basgroups.put("Capital_Purchases", "GST receivable");
      basgroups.put("Non_Capital_Purchases", "GST receivable");
      basgroups.put("Purchases_for_Input_Taxed_Sales",
            "GST free purchases tax code");
      basgroups.put("Purchases_for_Input_Taxed_Sales_Capital",
            "GST free purchases tax code");
      basgroups.put("GST_Free_Purchases",
            "GST free purchases tax code");
      basgroups.put("GST_Free_Purchases_Capital",
            "GST free purchases tax code");
      basgroups.put("Purchase_Adjustments", "GST receivable");
      basgroups.put("Salaries_and_Wages", "Salaries and wages tax code");
      basgroups.put("PAYG_Withholding_Payable",
            "PAYG withholding payable");
      // Both withholding classifications and amounts paid to the tax office are summed into the
      // same "PAYG withholding payable" line.
      basgroups.put("No_ABN_Withholding", "PAYG withholding payable");
      basgroups.put("Other_PAYG_Withholding", "PAYG withholding payable");
      // Amounts paid to or received from the tax office join the payable or receivable line of the
      // same tax rather than forming a line of their own.
      basgroups.put("GST_Paid_to_ATO", "GST payable");
      basgroups.put("GST_Received_from_ATO", "GST receivable");
      basgroups.put("PAYG_Withheld_Paid_to_ATO", "PAYG withholding payable");
      basgroups.put("PAYG_Instalment_Accrued", "PAYG instalment payable");
      basgroups.put("PAYG_Instalment_Paid_to_ATO", "PAYG instalment payable");
      // Wine equalisation, luxury car and fuel tax each collapse their credits, liabilities and
      // payments into one line per tax.
      basgroups.put("Wine_Equalisation_Tax_Claimable_Credits", "WET payable");
      basgroups.put("Wine_Equalisation_Tax_Liability", "WET payable");
      basgroups.put("Wine_Equalisation_Paid_to_ATO", "WET payable");
      basgroups.put("Luxury_Car_Tax_Claimable_Credits", "LCT payable");
      basgroups.put("Luxury_Car_Tax_Liability", "LCT payable");
      basgroups.put("Luxury_Car_Tax_Paid_to_ATO", "LCT payable");
      basgroups.put("Fuel_Tax_Claimable_Credits_Tax_Amount",
            "FTC receivable");
      basgroups.put("Fuel_Tax_Overclaimed_Credits_Tax_Amount",
            "FTC receivable");
      basgroups.put("Fuel_Tax_Claimable_Credits", "FTC receivable");
      basgroups.put("Fuel_Tax_Overclaimed_Credits",
            "FTC receivable");
      basgroups.put("Fuel_Tax_Credits_Refunded_from_ATO",
            "FTC receivable");
      basgroups.put("GST_Deferred_Liability_On_Import_Duty",
            "GST deferred liability on import duty");
      // This second put for "NA" replaces the earlier value. A provision whose fallback PAYG
      // classification is "NA" is therefore grouped under "Not applicable". A gross BAS
      // classification of "NA" never reaches the lookup, because it triggers the PAYG fallback
      // first.
      basgroups.put("NA", "Not applicable");

      // PAYG
      basgroups.put("PAYG_Individual_Non_Business",
            "PAYG_Individual_Non_Business");
      // Most PAYG entries map a classification to itself, so each gets its own report line named
      // after the raw classification. The ETP, fringe benefit and superannuation entries below map
      // to readable labels instead, and each ETP type stays a separate group.
      basgroups.put("PAYG_Voluntary_Agreement", "PAYG_Voluntary_Agreement");
      basgroups.put("PAYG_Labour_Hire", "PAYG_Labour_Hire");
      basgroups.put("PAYG_Specified", "PAYG_Specified");
      basgroups.put("PAYG_JPDA", "PAYG_JPDA");
      basgroups.put("PAYG_JPDA_Foreign_Withholding",
            "PAYG_JPDA_Foreign_Withholding");
      basgroups.put("PAYG_Working_Holiday", "PAYG_Working_Holiday");
      basgroups.put("PAYG_Foreign_Resident", "PAYG_Foreign_Resident");
      basgroups.put("Foreign_Tax_Withheld", "Foreign_Tax_Withheld");
      basgroups.put("PAYG_ETP_B", "PAYG_ETP - type B");
      basgroups.put("PAYG_ETP_D", "PAYG_ETP - type D");
      basgroups.put("PAYG_ETP_N", "PAYG_ETP - type N");
      basgroups.put("PAYG_ETP_O", "PAYG_ETP - type O");
      basgroups.put("PAYG_ETP_P", "PAYG_ETP - type P");
      basgroups.put("PAYG_ETP_R", "PAYG_ETP - type R");
      basgroups.put("PAYG_ETP_S", "PAYG_ETP - type S");
      basgroups.put("PAYG_ETP_T", "PAYG_ETP - type T");
      basgroups.put("Fringe_Benefits_Reportable",
            "Fringe benefits - employer not tax exempt");
      basgroups.put("Fringe_Benefits_Reportable_Exempt",
            "Fringe benefits - employer is tax exempt");
      basgroups.put("Superannuation_SGC_Contributions",
            "Employer super compulsory contributions");
      basgroups.put("Superannuation_Additional_Employer_Contributions",
            "Employer super additional contributions");
      basgroups.put("Expense_Workplace_Giving", "Expense_Workplace_Giving");
      basgroups.put("Expense_Union_Or_Professional_Association_Fee",
            "Expense_Union_Or_Professional_Association_Fee");
      basgroups.put("Taxable_Payments_Annual_Report_GST",
            "Taxable_Payments_Annual_Report_GST");
      basgroups.put("Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN",
            "Taxable_Payments_Annual_Report_Tax_Withheld_No_ABN");
   }

   @Override
   public void setupIncomeAndExpenditureTable() {
      // The TableView recycles rows, so updateItem can be called with a different item or with
      // none; each call therefore recomputes the style from scratch.
      incomeAndExpenditure.setRowFactory(tv -> {
         TableRow<IncomeAndExpenditureController.ReportLine> row = new TableRow<IncomeAndExpenditureController.ReportLine>() {
            @Override
            protected final void updateItem(
                  final ReportLine reportLine,
                  final boolean empty) {
               super.updateItem(reportLine, empty);
               // Removing first stops a recycled row that previously showed a header or total from
               // keeping the emphasis when it shows an ordinary line or nothing. removeAll drops
               // every copy of the class.
               getStyleClass().removeAll("totalRow");

               if ((reportLine != null)) {
                  // Only the listed classifications get totalRow. The income, expense and
                  // distribution entries are never produced by this class's addTotalLines, and
                  // retainedearnings is not listed, so the retained earnings line renders like an
                  // ordinary line.
                  if (reportLine.getClassification() != null
                        && (reportLine.getClassification()
                              .equals("incomeheader")
                              || reportLine.getClassification()
                                    .equals("totalincome")
                              || reportLine.getClassification()
                                    .equals("expenseheader")
                              || reportLine.getClassification()
                                    .equals("totalexpense")
                              || reportLine.getClassification()
                                    .equals("netincome")
                              || reportLine.getClassification()
                                    .equals("totalasset")
                              || reportLine.getClassification()
                                    .equals("totalliability")
                              || reportLine.getClassification()
                                    .equals("netassets")
                              || reportLine.getClassification()
                                    .equals("totalequity")
                              || reportLine.getClassification()
                                    .equals("totalequityincrease")
                              || reportLine.getClassification()
                                    .equals("totaldistribution")
                              || reportLine.getClassification()
                                    .equals("assetheader")
                              || reportLine.getClassification()
                                    .equals("liabilityheader")
                              || reportLine.getClassification()
                                    .equals("equityheader")
                              || reportLine.getClassification()
                                    .equals("distributionheader"))) {
                     getStyleClass().add("totalRow");
                  }
               }
            }
         };
         // Double-click tries the most specific target first. An account identifier opens account
         // detail; otherwise a set of grouped provision identifiers, then a single provision
         // identifier, opens provision detail. Otherwise the sub-classification picks the bank
         // reconciliation, receive money or pay money screen. Lines created without an account or
         // provision, such as cash, receivables and payables, rely on that last branch.
         row.setOnMouseClicked(event -> {
            // The isEmpty check ignores clicks on filler rows below the data, which have no item.
            if (event.getClickCount() == 2
                  && (!row.isEmpty())) {
               ReportLine reportItem = row.getItem();
               if (reportItem != null) {

                  String ai = reportItem.getAccountIdentifier();
                  if (ai != null && !ai.isEmpty()) {
                     gotoIncomeAndExpenditureAccountDetail(ai);
                  } else {

                     Set<String> pis =
                           reportItem.getProvisionIdentifiers();
                     // Checked before the single identifier because a grouped provision line
                     // collects every identifier added through addProvisionIdentifier, and the
                     // whole set is passed on rather than one member.
                     if (pis != null && pis.size() > 0) {
                        gotoIncomeAndExpenditureProvisionDetail(pis);
                     } else {

                        String pi =
                              reportItem.getProvisionIdentifier();
                        if (pi != null && !pi.isEmpty()) {
                           gotoIncomeAndExpenditureProvisionDetail(pi);
                        } else {
                           try {

                              String subc = reportItem.getSubClassification();
                              if (subc != null
                                    && subc.equals("cash")) {
                                 // lastMaxDate is the to-date from the last updateFilter whose
                                 // query returned results, so the target screen opens at the
                                 // report's cut-off. It stays null until such a query runs, or
                                 // when no to-date was chosen.
                                 applicationController.gotoBankReconciliationE(
                                       null,
                                       null,
                                       null,
                                       lastMaxDate,
                                       null);
                              } else if (subc != null
                                    && subc.equals("accountsreceivable")) {
                                 applicationController.gotoReceiveMoneyE(
                                       null,
                                       null,
                                       null,
                                       lastMaxDate,
                                       null);
                              } else if (subc != null
                                    && subc.equals("accountspayable")) {
                                 applicationController.gotoPayMoneyE(
                                       null,
                                       null,
                                       null,
                                       lastMaxDate,
                                       null);
                              }

                           } catch (Exception e) {
                              // Navigation failures are shown on the error label and in the status
                              // bar instead of escaping the mouse handler; the lambda's this is
                              // the controller.
                              e.printStackTrace();
                              this.error_message.setText(e.getMessage());
                              applicationController.setStatusBarMessage(
                                    e.getMessage());
                           }
                        }
                     }
                  }
               }
            }
         });
         return row;
      });
   }

   @Override
   @FXML
   protected void updateFilter() {

      // Without a date control, toDateValue stays null and is passed to the totals query as it is.
      LocalDate toDateValue = null;
      if (filterToDate != null) {
         toDateValue =
               filterToDate.getLocalDate();
      }

      try {
         // The first two arguments are always null here; the other three are the cut-off date and
         // the current counterparty and provision filter values.
         List<Transaction> trns =
               applicationController.getAccountProvisionTotals(
                     null,
                     null,
                     toDateValue,
                     counterpartyIdentifier.getZalrotroElementValue(),
                     provisionIdentifier.getZalrotroElementValue());
         // A null result is turned into an exception so it takes the same reporting path as any
         // other failure, and setSummaryTransaction is then not called.
         if (trns == null) {
            throw new Exception(
                  "Error, unable to generate Balance sheet report");
         }

         // Set before setSummaryTransaction runs; the row click handlers read it as the cut-off
         // for cash, receivable and payable navigation.
         lastMaxDate = toDateValue;

         this.setSummaryTransaction(trns);         

      } catch (Exception e) {
         // Failures are printed, shown on the error label and repeated in the status bar; the
         // method itself never throws.
         e.printStackTrace();
         this.error_message.setText(e.getMessage());
         applicationController.setStatusBarMessage(e.getMessage());
      }
   }

   /**
    * Keys in the returned map are account identifiers for account lines, the fixed keys "cash",
    * "accountsreceivable" and "accountspayable", and "p_" followed by a group label for provision
    * lines. For each transaction, its type first decides whether its credit total feeds a fixed
    * line. Then each transaction line feeds its account's line (or a fixed line when it has no
    * account) and its provision's group line.
    */
   @Override
   public HashMap<String, ReportLine> buildReportLineHashMap(
         List<Transaction> transactions)
               throws Exception {
      // <AccountIdentifier, ReportLine>
      HashMap<String, ReportLine> reportLineHashMap = new HashMap<String, ReportLine>();

      for (Transaction transaction : transactions) {
         String tt = transaction.getTransactionType();

         // Handle receive money transactions where the account is to be filled with
         // cash_at_bank
         if (tt != null && tt.equals("cash_received")) {
            ReportLine rl = reportLineHashMap.get("cash");
            if (rl == null) {
               rl = new ReportLine(null);
               reportLineHashMap.put("cash", rl);
               rl.setAmount(transaction.getCreditTotalAmount());
               rl.setClassification("asset");
               rl.setSubClassification("cash");
               rl.setName("Cash at bank");
               rl.setHideQuantityGross(true);
            } else {
               rl.addAmount(transaction.getCreditTotalAmount());
            }
         } else if (tt != null && (tt.equals("cash_payment") || tt.equals("pay_slip"))) {
            ReportLine rl = reportLineHashMap.get("cash");
            if (rl == null) {
               rl = new ReportLine(null);
               reportLineHashMap.put("cash", rl);
               rl.setAmount(transaction.getCreditTotalAmount());
               rl.setClassification("asset");
               rl.setSubClassification("cash");
               rl.setName("Cash at bank");
               rl.setHideQuantityGross(true);
            } else {
               rl.addAmount(transaction.getCreditTotalAmount());
            }
         } else if (tt != null && (tt.equals("sales_invoice") || tt.equals("sales_credit"))) {
            ReportLine rl = reportLineHashMap.get("accountsreceivable");
            if (rl == null) {
               rl = new ReportLine(null);
               reportLineHashMap.put("accountsreceivable", rl);
               rl.setAmount(transaction.getCreditTotalAmount());
               rl.setClassification("asset");
               rl.setSubClassification("accountsreceivable");
               rl.setName("Accounts receivable");
               rl.setHideQuantityGross(true);
            } else {
               rl.addAmount(transaction.getCreditTotalAmount());
            }
         } else if (tt != null && (tt.equals("purchase_invoice") || tt.equals("purchase_credit"))) {
            ReportLine rl = reportLineHashMap.get("accountspayable");
            if (rl == null) {
               rl = new ReportLine(null);
               reportLineHashMap.put("accountspayable", rl);
               rl.setAmount(transaction.getCreditTotalAmount());
               rl.setClassification("liability");
               rl.setSubClassification("accountspayable");
               rl.setName("Accounts payable");
               rl.setHideQuantityGross(true);
            } else {
               rl.addAmount(transaction.getCreditTotalAmount());
            }
         }

         // Every transaction line is visited whatever the type branch above did, so a cash receipt
         // can feed both the cash line and the receivables line.
         for (int i = 0; i < transaction.getTransactionLineCount(); i++) {
            TransactionLine tl = transaction.getTransactionLine(i);
            Account a = tl.getAccount();
            String ai = null;
            if (a != null) {
               ai = a.getAccountIdentifier();
            }

            if (ai != null && !ai.isEmpty()) {
               ReportLine rl = reportLineHashMap.get(ai);
               if (rl == null) {
                  rl = new ReportLine(a);
                  reportLineHashMap.put(ai, rl);
                  rl.setAmount(tl.getDebitAmount(tt));
                  rl.setQuantity(tl.getDebitQuantity(tt));
                  // Income, expense and distribution accounts are all marked "expense" so
                  // addTotalLines folds them into retained earnings. Any other classification is
                  // copied unchanged; a null one leaves the line in the map but outside every
                  // total.
                  String cref = a.getAccountClassificationReference();
                  if (cref != null
                        && (cref.equals("income")
                              || cref.equals("expense")
                              || cref.equals("distribution"))) {
                     rl.setClassification("expense");
                  } else {
                     rl.setClassification(cref);
                  }
               } else {
                  rl.addAmount(tl.getDebitAmount(tt));
                  rl.addQuantity(tl.getDebitQuantity(tt));
               }
               // Recorded on the account line before rl is reused for the provision group below,
               // so the account line keeps the transaction lines that addTotalLines copies into
               // the totals.
               rl.addTransactionLine(tt, tl);

               // A line with an account can also carry a provision, whose provision amount is
               // summed again into the provision group, so one transaction line may feed both an
               // account line and a provision line.
               Provision p = tl.getProvision();
               if (p != null) {
                  String pi = p.getProvisionIdentifier();
                  if (pi != null && !pi.isEmpty()) {
                     // Get provision based group
                     String pgroup = "unknown";
                     // The provision's own transaction supplies a gross BAS classification,
                     // falling back to the PAYG classification when that is null, empty or "NA";
                     // basgroups then maps it to a label. For example, "Capital_Purchases" lands
                     // on "p_GST receivable", while an unmapped classification or a missing
                     // provision transaction lands on "p_unknown".
                     Transaction pt = this.applicationController.getProvisionTransaction(pi);
                     if (pt != null) {
                        // Get GST BAS Classification
                        String pclass = pt.getProvisionGrossBASClassification();
                        if (pclass == null || pclass.isEmpty() || pclass.equals("NA")) {
                           // Get PAYG Classification
                           pclass = pt.getProvisionTaxPSClassification();
                        }

                        // **** Consolidate GST/PAYG into groups *****
                        if (pclass != null && !pclass.isEmpty()) {
                           pgroup = basgroups.get(pclass);
                        }
                        if (pgroup == null || pgroup.isEmpty()) {
                           pgroup = "unknown";
                        }
                     }

                     // Use pgroup and not pi
                     rl = reportLineHashMap.get("p_" + pgroup);

                     // The first provision to reach a group creates the line, so the line's
                     // provision and classification come from that provision. Later provisions in
                     // the group add only amounts, quantities and their identifiers. The "p_"
                     // prefix keeps group keys apart from account identifiers unless an identifier
                     // itself begins with "p_".
                     if (rl == null) {
                        rl = new ReportLine(null, p);
                        reportLineHashMap.put("p_" + pgroup, rl);
                        // Provision lines take getDebitProvisionAmount rather than getDebitAmount,
                        // while the quantity still comes from getDebitQuantity.
                        rl.setAmount(tl.getDebitProvisionAmount(tt));
                        rl.setQuantity(tl.getDebitQuantity(tt));
                        rl.setClassification(p.getProvisionClassificationReference());
                        rl.setHideQuantityGross(true);
                        rl.setName(pgroup);
                     } else {
                        rl.addAmount(tl.getDebitProvisionAmount(tt));
                        rl.addQuantity(tl.getDebitQuantity(tt));
                     }
                     // Identifiers accumulate per group; the double-click handler passes this set
                     // to the set-based provision detail method.
                     rl.addProvisionIdentifier(pi);
                  }
               }
            } else {

               // Handle receive money transactions where the account is to be filled with
               // cash_at_bank
               if (tt != null && tt.equals("cash_received")) {
                  // An account-less line of a cash receipt adds its cash_received debit amount to
                  // the receivables line, and an account-less cash_payment line below adds to
                  // payables. Other types reach only the provision check that follows.
                  ReportLine rl = reportLineHashMap.get("accountsreceivable");
                  if (rl == null) {
                     rl = new ReportLine(null);
                     reportLineHashMap.put("accountsreceivable", rl);
                     rl.setAmount(tl.getDebitAmount(
                           "cash_received"));

                     rl.setClassification(
                           "asset");
                     rl.setSubClassification(
                           "accountsreceivable");
                     rl.setHideQuantityGross(true);
                  } else {
                     rl.addAmount(
                           tl.getDebitAmount(
                                 "cash_received"));
                  }
               } else if (tt != null && tt.equals("cash_payment")) {
                  ReportLine rl = reportLineHashMap.get("accountspayable");
                  if (rl == null) {
                     rl = new ReportLine(null);
                     reportLineHashMap.put("accountspayable", rl);
                     rl.setAmount(tl.getDebitAmount(
                           "cash_payment"));
                     rl.setClassification(
                           "liability");
                     rl.setSubClassification(
                           "accountspayable");
                     rl.setHideQuantityGross(true);
                  } else {
                     rl.addAmount(
                           tl.getDebitAmount(
                                 "cash_payment"));
                  }
               }

               // No account for this group - check for provisions anyway
               // **** ALSO CONSOLIDATE NON-ACCOUNT ITEMS ***
               // ie. these shouldn't ever be seperated out by provision
               // only acccounts should be seperated out
               Provision p = tl.getProvision();
               // Account-less lines with a provision are grouped exactly as account lines are,
               // using the same basgroups lookup and "p_" keys, so both paths add into one shared
               // line per group.
               if (p != null) {
                  String pi = p.getProvisionIdentifier();
                  if (pi != null && !pi.isEmpty()) {
                     // Get provision based group
                     String pgroup = "unknown";
                     Transaction pt = this.applicationController.getProvisionTransaction(pi);
                     if (pt != null) {
                        // Get GST BAS Classification
                        String pclass = pt.getProvisionGrossBASClassification();
                        if (pclass == null || pclass.isEmpty() || pclass.equals("NA")) {
                           // Get PAYG Classification
                           pclass = pt.getProvisionTaxPSClassification();
                        }

                        // **** Consolidate GST/PAYG into groups *****
                        if (pclass != null && !pclass.isEmpty()) {
                           pgroup = basgroups.get(pclass);
                        }
                        if (pgroup == null || pgroup.isEmpty()) {
                           pgroup = "unknown";
                        }
                     }

                     ReportLine rl = reportLineHashMap.get("p_" + pgroup);

                     if (rl == null) {
                        rl = new ReportLine(null, p);
                        reportLineHashMap.put("p_" + pgroup, rl);
                        rl.setAmount(tl.getDebitProvisionAmount(tt));
                        rl.setQuantity(tl.getDebitQuantity(tt));
                        rl.setClassification(p.getProvisionClassificationReference());
                        rl.setHideQuantityGross(true);
                        rl.setName(pgroup);
                     } else {
                        rl.addAmount(tl.getDebitProvisionAmount(tt));
                        rl.addQuantity(tl.getDebitQuantity(tt));
                     }
                     rl.addProvisionIdentifier(pi);
                  }
               }
            }
         }
      }
      // The map holds only the raw lines; headers, totals and the retained earnings fold are added
      // by addTotalLines.
      return reportLineHashMap;
   }

   /**
    * Adds header and total lines to the map from buildReportLineHashMap, and replaces every
    * income, expense, distribution or retained earnings line with one retained earnings line.
    * Asset lines add to total assets and net assets. Liability lines are negated before adding to
    * total liabilities and net assets. Equity lines are negated into total equity, which also
    * receives the retained earnings sum.
    */
   @Override
   public void addTotalLines(HashMap<String, ReportLine> reportLineHashMap)
         throws Exception {
      // Keys to drop are collected and removed after the loop, because removing from a HashMap
      // while iterating its keySet throws ConcurrentModificationException. The new lines are also
      // put after the loop for the same reason.
      HashSet<String> removeLines = new HashSet<String>();

      ReportLine assetHeader = new ReportLine(null);
      assetHeader.setClassification("assetheader");
      assetHeader.setName("Assets");

      ReportLine totalAsset = new ReportLine(null);
      totalAsset.setClassification("totalasset");
      totalAsset.setSubClassification("totalasset");
      totalAsset.setName("Total assets");
      totalAsset.setHideQuantityGross(true);

      ReportLine liabilityHeader = new ReportLine(null);
      liabilityHeader.setClassification("liabilityheader");
      liabilityHeader.setName("Liabilities");

      ReportLine totalLiability = new ReportLine(null);
      totalLiability.setClassification("totalliability");
      totalLiability.setSubClassification("totalliability");
      totalLiability.setName("Total liabilities");
      totalLiability.setHideQuantityGross(true);

      ReportLine netAssets = new ReportLine(null);
      netAssets.setClassification("netassets");
      netAssets.setSubClassification("netassets");
      netAssets.setName("Net assets");
      netAssets.setHideQuantityGross(true);

      ReportLine equityHeader = new ReportLine(null);
      equityHeader.setClassification("equityheader");
      equityHeader.setName("Equity");

      ReportLine totalEquity = new ReportLine(null);
      totalEquity.setClassification("totalequity");
      totalEquity.setSubClassification("totalequity");
      totalEquity.setName("Total equity");
      totalEquity.setHideQuantityGross(true);

      ReportLine retainedEarnings = new ReportLine(null);
      retainedEarnings.setClassification("retainedearnings");
      retainedEarnings.setSubClassification("retainedearnings");
      retainedEarnings.setName("Retained earnings");
      retainedEarnings.setHideQuantityGross(true);

      for (String key : reportLineHashMap.keySet()) {
         ReportLine rl = reportLineHashMap.get(key);
         String classification = rl.getClassification();
         // A null or unlisted classification falls through every branch and is left untouched. For
         // example, lines with gross amounts 300 and -1000 give retainedEarnings -700 and add -700
         // to totalEquity.
         if (classification != null
               && (classification.equals("income")
                     || classification.equals("expense")
                     || classification.equals("distribution")
                     || classification.equals("retainedearnings"))) {

            // Accumulate the amounts across distributions, income and expenses
            Double tmp = rl.getGrossAsDoubleCalc();
            if (tmp != null) {
               retainedEarnings.addAmount(tmp);
               totalEquity.addAmount(tmp);
            }
            tmp = rl.getQuantityAsDoubleCalc();
            if (tmp != null) {
               retainedEarnings.addQuantity(tmp);
               totalEquity.addQuantity(tmp);
            }
            // Transaction lines are copied under the fixed key "cash_payment", whatever type they
            // originally came from.
            retainedEarnings.addTransactionLines("cash_payment", rl.getTransactionLines());
            totalEquity.addTransactionLines("cash_payment", rl.getTransactionLines());
            removeLines.add(key);
         } else if (classification != null && classification.equals("asset")) {
            Double tmp = rl.getGrossAsDoubleCalc();
            if (tmp != null) {
               totalAsset.addAmount(tmp);
               netAssets.addAmount(tmp);
            }
            tmp = rl.getQuantityAsDoubleCalc();
            if (tmp != null) {
               totalAsset.addQuantity(tmp);
               netAssets.addQuantity(tmp);
            }
            // Lines with a null account identifier contribute amounts and quantities to the totals
            // but no transaction lines.
            if (rl.getAccountIdentifier() != null) {
               totalAsset.addTransactionLines("cash_payment", rl.getTransactionLines());
               netAssets.addTransactionLines("cash_payment", rl.getTransactionLines());
            }
         } else if (classification != null && classification.equals("liability")) {
            // Negated before adding: a liability gross of -500 adds 500 to totalLiability, and
            // likewise for quantities.
            Double tmp = rl.getGrossAsDoubleCalc();
            if (tmp != null) {
               totalLiability.addAmount(-tmp);
               netAssets.addAmount(-tmp);
            }
            tmp = rl.getQuantityAsDoubleCalc();
            if (tmp != null) {
               totalLiability.addQuantity(-tmp);
               netAssets.addQuantity(-tmp);
            }
            if (rl.getAccountIdentifier() != null) {
               totalLiability.addTransactionLines("cash_payment", rl.getTransactionLines());
               netAssets.addTransactionLines("cash_payment", rl.getTransactionLines());
            }
         } else if (classification != null && classification.equals("equity")) {
            // Equity is negated into totalEquity only and leaves netAssets untouched.
            Double tmp = rl.getGrossAsDoubleCalc();
            if (tmp != null) {
               totalEquity.addAmount(-tmp);
            }
            tmp = rl.getQuantityAsDoubleCalc();
            if (tmp != null) {
               totalEquity.addQuantity(-tmp);
            }
            if (rl.getAccountIdentifier() != null) {
               totalEquity.addTransactionLines("cash_payment", rl.getTransactionLines());
            }
         }
      }

      // The header lines carry no amounts; only the total and retained earnings lines hold sums.
      reportLineHashMap.put("assetheader", assetHeader);
      reportLineHashMap.put("totalasset", totalAsset);
      reportLineHashMap.put("liabilityheader", liabilityHeader);
      reportLineHashMap.put("totalliability", totalLiability);
      reportLineHashMap.put("netassets", netAssets);
      reportLineHashMap.put("equityheader", equityHeader);
      reportLineHashMap.put("retainedearnings", retainedEarnings);
      reportLineHashMap.put("totalequity", totalEquity);

      // Remove all income/expense/distribution lines
      for (String key : removeLines) {
         // Removal runs last, after every total has already read these lines.
         reportLineHashMap.remove(key);
      }
   }

   /**
    * Reads the date control and both combos at click time rather than lastMaxDate, and passes all
    * of them to the balance-sheet account detail screen.
    */
   @Override
   public void gotoIncomeAndExpenditureAccountDetail(String ai) {
      try {
         applicationController.gotoBalanceSheetAccountDetail(
               ai,
               this.filterToDate.getLocalDate(),
               this.counterpartyIdentifier.getZalrotroElementValue(),
               this.provisionIdentifier.getZalrotroElementValue());
      } catch (Exception e) {
         // Same error reporting as the other navigation methods: printed, shown on the label and
         // set in the status bar.
         e.printStackTrace();
         this.error_message.setText(e.getMessage());
         applicationController.setStatusBarMessage(e.getMessage());
      }
   }

   /**
    * Single-provision variant: passes the counterparty filter but null in place of the provision
    * filter.
    */
   @Override
   public void gotoIncomeAndExpenditureProvisionDetail(String pi) {
      try {
         applicationController.gotoBalanceSheetProvisionDetail(
               pi,
               this.filterToDate.getLocalDate(),
               this.counterpartyIdentifier.getZalrotroElementValue(),
               null);
      } catch (Exception e) {
         e.printStackTrace();
         this.error_message.setText(e.getMessage());
         applicationController.setStatusBarMessage(e.getMessage());
      }
   }

   /**
    * Overload for a grouped provision line, taking every identifier collected for that group. It
    * overrides nothing and is reached from the double-click handler.
    */
   public void gotoIncomeAndExpenditureProvisionDetail(Set<String> pi) {
      try {
         applicationController.gotoBalanceSheetProvisionDetail(
               pi,
               this.filterToDate.getLocalDate(),
               this.counterpartyIdentifier.getZalrotroElementValue(),
               null);
      } catch (Exception e) {
         e.printStackTrace();
         this.error_message.setText(e.getMessage());
         applicationController.setStatusBarMessage(e.getMessage());
      }
   }

}
