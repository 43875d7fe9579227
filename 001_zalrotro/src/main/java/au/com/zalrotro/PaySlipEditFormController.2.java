package au.com.zalrotro;
import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.trn.PEE0003Allowance;
import au.com.zalrotro.trn.PEE0003Deduction;
import au.com.zalrotro.trn.PEE0003EmploymentTerminationPayment;
import au.com.zalrotro.trn.PEE0003IncomeFringeBenefitsReportable;
import au.com.zalrotro.trn.PEE0003IndividualNonBusiness;
import au.com.zalrotro.trn.PEE0003JointPetroleumDevelopmentAreaPayment;
import au.com.zalrotro.trn.PEE0003LabourHireArrangementPayment;
import au.com.zalrotro.trn.PEE0003Payee;
import au.com.zalrotro.trn.PEE0003PaymentToForeignResident;
import au.com.zalrotro.trn.PEE0003PayrollPeriod;
import au.com.zalrotro.trn.PEE0003RemunerationPAYGW;
import au.com.zalrotro.trn.PEE0003SpecifiedByRegulationPayment;
import au.com.zalrotro.trn.PEE0003SuperannuationContribution;
import au.com.zalrotro.trn.PEE0003UnusedAnnualOrLongServiceLeavePayment;
import au.com.zalrotro.trn.PEE0003VoluntaryAgreement;
import au.com.zalrotro.trn.PEE0003WorkingHolidayMaker;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.trn.TransactionPaySlipDetail;
import au.com.zalrotro.trn.TransactionProvisionDetails;
import au.com.zalrotro.widget.ZalrotroAbstractVBox;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelNoYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelSixDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroVBox;
import java.util.HashMap;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;

/**
 * Form controller for editing a pay slip transaction. It splits transaction lines into earnings,
 * timesheet, PAYG withholding and super lines, and it shows the payee's STP remuneration amounts
 * read-only beside them.
 */
public class PaySlipEditFormController extends TransactionEditFormController {

    @FXML
    protected VBox timesheetlinevboxes;

    @FXML
    protected ZalrotroLabelProvisionScaleCombo transactionProvisionScaleCode;

    @FXML
    protected ZalrotroLabelPayFrequencyCombo transactionPayFrequency;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveNumber transactionTaxOffset;

    @FXML
    protected ZalrotroLabelBlankYesNoCombo transactionHECS;

    @FXML
    protected ZalrotroLabelBlankYesNoCombo transactionSFSS;

    @FXML
    protected ZalrotroLabelDate transactionPaySlipStartDate;

    @FXML
    protected ZalrotroLabelDate transactionPaySlipEndDate;

    @FXML
    protected ZalrotroLabelDate transactionPaySlipRosterStartDate;

    @FXML
    protected ZalrotroLabelZeroDecimalPositiveNumber transactionPaySlipDaysInRoster;

    @FXML
    protected ZalrotroLabelText transactionPaySlipJobTitle;

    @FXML
    protected ZalrotroLabelText transactionPaySlipAgreement;

    @FXML
    protected ZalrotroLabelSixDecimalPositiveNumber transactionPaySlipNormalRate;

    @FXML
    protected ZalrotroLabelTwoDecimalPositiveNumber transactionPaySlipAnnualSalary;

    @FXML
    protected ZalrotroLabelCounterpartySuperProductCombo transactionPaySlipSuperFund;

    @FXML
    protected ZalrotroLabelText transactionPaySlipMemberNumber;

    @FXML
    protected ZalrotroLabelLabel payOTE;

    @FXML
    protected ZalrotroLabelLabel mtdOTE;

    @FXML
    protected ZalrotroLabelLabel paySuper;

    @FXML
    protected ZalrotroLabelLabel mtdSuper;

    protected PaySlipPAYGWithholdingLineVBox inbPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox whmPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox vaPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox lhPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox specPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox jpdaPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox jpdafPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox frPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox ftPAYGWithholdingLine;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineB;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineD;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineN;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineO;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineP;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineR;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineS;

    protected PaySlipPAYGWithholdingLineVBox etpPAYGWithholdingLineT;

    protected PaySlipSuperLineVBox paySlipSuperLine;

    @FXML
    protected EventItemsVBox payeeeventitemsvbox;

    @FXML
    protected ZalrotroVBox stpdetails;

    @FXML
    protected ZalrotroLabelDateLabel StartD;

    @FXML
    protected ZalrotroLabelDateLabel EndD;

    @FXML
    protected ZalrotroLabelNoYesCombo PayrollEventFinalI;

	@FXML
	protected VBox earningsamountsvbox;

	@FXML
	protected VBox paygwlinevboxes;

	@FXML
	protected VBox superlinevboxes;

    private HashMap<String,Double> ytdTotals = null;

    private HashMap<String, PEE0003EmploymentTerminationPaymentVBox> pee0003EmploymentTerminationPaymentVBoxList = new HashMap<>();

	private PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;

    /*

    ytdOTEAmount is YTD OTE less OTE in For this Pay.

    ytdSGCSuperAmount is YTD SGC super contributions less super contributions in For this Pay.

     */

    private Double ytdOTEAmount = 0.0;

    private Double ytdSGCSuperAmount = 0.0;

    /*

    savedYTDOTEAmount is YTD OTE from STP pay event message.

    savedPaySlipOTEAmount is OTE in For this Pay

    savedYTDSGCSuperAmount is YTD SGC super contributions from STP pay event message.

    savedPaySlipSGCSuperAmount is super contributions in For this Pay

     */

    private Double savedYTDOTEAmount = 0.0;

    private Double savedPaySlipOTEAmount = 0.0;

    private Double savedYTDSGCSuperAmount = 0.0;

    private Double savedPaySlipSGCSuperAmount = 0.0;

    private boolean dosupercalc = true;

    private boolean dotaxcalc = true;

    @FXML
    private ZalrotroLabelBlankYesCombo overrideTaxCalculation;

    @FXML
    private ZalrotroLabelBlankYesCombo overrideSuperCalculation;

    private boolean doupdates = true;

    private boolean firstcalc = true;

	/*
	 * Loads the transaction into the form, rebuilding the withholding, super,
	 * earnings and STP amount lines from its transaction lines and payee data.
	 */
	@Override
	public void setTransactionElement(Transaction transaction) throws Exception {

	    // firstcalc is set back to true on every load, null included, so the next calculation
	    // treats the form as freshly loaded.
	    firstcalc = true;

	    // Updates are suppressed while fields are filled, so that the listeners on each widget do
	    // not recalculate on partly loaded data. reenableupdates records whether this call was the
	    // one that turned them off. A nested call, which finds updates already off, then leaves
	    // them off for its caller to restore.
	    boolean reenableupdates = false;

	    if (doupdates) {
	        reenableupdates = true;
            doupdates = false;
        }

        // The calculated OTE and super labels are cleared first. This stops figures from a
        // previously loaded slip staying on screen if this load fails.
        mtdOTE.setZalrotroElementValue(null);
        mtdSuper.setZalrotroElementValue(null);
        payOTE.setZalrotroElementValue(null);
        paySuper.setZalrotroElementValue(null);

		try {

			// Every collection built from the previous payee is dropped before reloading, so
			// repeated loads do not pile up duplicate boxes. The ETP map
			// pee0003EmploymentTerminationPaymentVBoxList is not cleared here, so its entries from
			// earlier loads remain.
			pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = null;
			earningsamountsvbox.getChildren().clear();

			clearAllowanceCollectionVBoxChildren();
			clearDeductionCollectionVBoxChildren();
			clearETPCollectionVBoxChildren();

            // The cached YTD totals belong to the previous transaction, so they are dropped and
            // will be rebuilt.
            ytdTotals = null;

			this.transaction = transaction;

			// A null transaction means a new pay slip. All fields are blanked, and one empty
			// earnings line is added so there is a row to type into.
			if (transaction == null) {
				transactionlinevboxes.getChildren().clear();
				timesheetlinevboxes.getChildren().clear();
				addTransactionLine(null);
                // A new slip is not a final payroll event by default.
                PayrollEventFinalI.setZalrotroElementValue("false");
				transactionDate.setZalrotroElementValue(null);
				transactionComment.setZalrotroElementValue(null);
				counterpartyComboBox.setZalrotroElementValue(null);
                transactionProvisionScaleCode.setZalrotroElementValue(null);
                transactionPayFrequency.setZalrotroElementValue(null);
                transactionHECS.setZalrotroElementValue(null);
                transactionSFSS.setZalrotroElementValue(null);
                transactionTaxOffset.setZalrotroElementValue(null);
                overrideTaxCalculation.setZalrotroElementValue(null);
                transactionPaySlipStartDate.setZalrotroElementValue(null);
                transactionPaySlipEndDate.setZalrotroElementValue(null);
                transactionPaySlipJobTitle.setZalrotroElementValue(null);
                transactionPaySlipAgreement.setZalrotroElementValue(null);
                transactionPaySlipNormalRate.setZalrotroElementValue(null);
                transactionPaySlipAnnualSalary.setZalrotroElementValue(null);
                transactionPaySlipSuperFund.setZalrotroElementValue(null);
                transactionPaySlipMemberNumber.setZalrotroElementValue(null);
                overrideSuperCalculation.setZalrotroElementValue(null);
                transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
                transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
                stpdetails.clearZalrotroXBRL();
                payeeeventitemsvbox.setEventItemsModel(null);
		        superlinevboxes.getChildren().clear();
                removeINBPAYGWithholdingLine();
                removeWHMPAYGWithholdingLine();
                removeVAPAYGWithholdingLine();
                removeLHPAYGWithholdingLine();
                removeSPECPAYGWithholdingLine();
                removeJPDAPAYGWithholdingLine();
                removeFRPAYGWithholdingLine();
                removeETPPAYGWithholdingLineB();
                removeETPPAYGWithholdingLineD();
                removeETPPAYGWithholdingLineN();
                removeETPPAYGWithholdingLineO();
                removeETPPAYGWithholdingLineP();
                removeETPPAYGWithholdingLineR();
                removeETPPAYGWithholdingLineS();
                removeETPPAYGWithholdingLineT();
                removeJPDAFPAYGWithholdingLine();
                removeFTPAYGWithholdingLine();
                removeSuperSGCLine();
                updateCounterpartyDetailsTFNDSTP(null);
                calculationsmessage.setText("New pay slip");
			} else {

                // An existing slip is loaded: header fields first, then tax provision and pay slip
                // details. Each of these may be missing and then blanks its fields.
                String transactionDateString = transaction.getTransactionDate();

				transactionDate.setZalrotroElementValue(transactionDateString);
				transactionComment.setZalrotroElementValue(transaction.getTransactionComment());
				counterpartyComboBox.setZalrotroElementValue(transaction.getCounterpartyIdentifier());

				TransactionProvisionDetails tpd = transaction.getTransactionProvisionDetails();

				if (tpd == null) {
					transactionProvisionScaleCode.setZalrotroElementValue(null);
					transactionPayFrequency.setZalrotroElementValue(null);
					transactionHECS.setZalrotroElementValue(null);
					transactionSFSS.setZalrotroElementValue(null);
					transactionTaxOffset.setZalrotroElementValue(null);
                    overrideTaxCalculation.setZalrotroElementValue(null);
				} else {
					transactionProvisionScaleCode.setZalrotroElementValue(tpd.getTransactionProvisionScaleCode());
					transactionPayFrequency.setZalrotroElementValue(tpd.getTransactionPayFrequency());
					transactionHECS.setZalrotroElementValue(tpd.getTransactionHECS());
					transactionSFSS.setZalrotroElementValue(tpd.getTransactionSFSS());
					transactionTaxOffset.setZalrotroElementValue(tpd.getTransactionTaxOffset());
					overrideTaxCalculation.setZalrotroElementValue(tpd.getOverrideTaxCalculation());
				}

				TransactionPaySlipDetail tpsd = transaction.getTransactionPaySlipDetail();

				if (tpsd == null) {
					transactionPaySlipStartDate.setZalrotroElementValue(null);
					transactionPaySlipEndDate.setZalrotroElementValue(null);
					transactionPaySlipJobTitle.setZalrotroElementValue(null);
					transactionPaySlipAgreement.setZalrotroElementValue(null);
					transactionPaySlipNormalRate.setZalrotroElementValue(null);
					transactionPaySlipAnnualSalary.setZalrotroElementValue(null);
					transactionPaySlipSuperFund.setZalrotroElementValue(null);
					transactionPaySlipMemberNumber.setZalrotroElementValue(null);
                    overrideSuperCalculation.setZalrotroElementValue(null);
                    transactionPaySlipRosterStartDate.setZalrotroElementValue(null);
                    transactionPaySlipDaysInRoster.setZalrotroElementValue(null);
				} else {
					transactionPaySlipStartDate.setZalrotroElementValue(tpsd.getTransactionPaySlipStartDate());
					transactionPaySlipEndDate.setZalrotroElementValue(tpsd.getTransactionPaySlipEndDate());
					transactionPaySlipJobTitle.setZalrotroElementValue(tpsd.getTransactionPaySlipJobTitle());
					transactionPaySlipAgreement.setZalrotroElementValue(tpsd.getTransactionPaySlipAgreement());
					transactionPaySlipNormalRate.setZalrotroElementValue(tpsd.getTransactionPaySlipNormalRate());
					transactionPaySlipAnnualSalary.setZalrotroElementValue(tpsd.getTransactionPaySlipAnnualSalary());
					transactionPaySlipSuperFund.setZalrotroElementValue(tpsd.getTransactionPaySlipSuperFund());
					transactionPaySlipMemberNumber.setZalrotroElementValue(tpsd.getTransactionPaySlipMemberNumber());
					overrideSuperCalculation.setZalrotroElementValue(tpsd.getOverrideSuperCalculation());
                    transactionPaySlipRosterStartDate.setZalrotroElementValue(tpsd.getTransactionPaySlipRosterStartDate());
                    transactionPaySlipDaysInRoster.setZalrotroElementValue(tpsd.getTransactionPaySlipDaysInRoster());
				}

                PEE0003Payee payee = transaction.getTransactionPayEventEmp();

                if (payee == null) {
                    stpdetails.clearZalrotroXBRL();
                } else {
                    // The payee's STP data is serialised to a fresh DOM document and loaded into
                    // the STP details box. dBuilder must already be set up by the parent
                    // controller.
                    Document doc = dBuilder.newDocument();
                    payee.appendToElement(doc);
                    stpdetails.loadZalrotroXBRL(doc,doc.getDocumentElement());
                    EventItems eventItems = payee.getPEE0003PayeeEventMessage();
                    payeeeventitemsvbox.setEventItemsModel(eventItems);
                }

                // Withholding and super lines are removed before the loop, because the add*
                // methods below build them again from the transaction lines.
                removeINBPAYGWithholdingLine();
                removeWHMPAYGWithholdingLine();
                removeVAPAYGWithholdingLine();
                removeLHPAYGWithholdingLine();
                removeSPECPAYGWithholdingLine();
                removeJPDAPAYGWithholdingLine();
                removeFRPAYGWithholdingLine();
                removeETPPAYGWithholdingLineB();
                removeETPPAYGWithholdingLineD();
                removeETPPAYGWithholdingLineN();
                removeETPPAYGWithholdingLineO();
                removeETPPAYGWithholdingLineP();
                removeETPPAYGWithholdingLineR();
                removeETPPAYGWithholdingLineS();
                removeETPPAYGWithholdingLineT();
                removeJPDAFPAYGWithholdingLine();
                removeFTPAYGWithholdingLine();

                superlinevboxes.getChildren().clear();

                transactionlinevboxes.getChildren().clear();

                removeSuperSGCLine();

                // Each line is classified as one of three things. It is earnings by default. It is
                // "time" when its account's payment/deduction type is exactly "time". Otherwise it
                // takes its provision's tax classification, which overrides the account type. Only
                // earnings and time lines get their own row. The classified lines feed the
                // withholding or super boxes.
                int count = transaction.getTransactionLineCount();

                Double paygwAmount = (double) 0;
                Double whmPAYGWAmount = (double) 0;
                Double vaPAYGWAmount = (double) 0;
                Double lhPAYGWAmount = (double) 0;
                Double specPAYGWAmount = (double) 0;
                Double jpdaPAYGWAmount = (double) 0;
                Double frPAYGWAmount = (double) 0;
                Double etpPAYGWAmountB = (double) 0;
                Double etpPAYGWAmountD = (double) 0;
                Double etpPAYGWAmountN = (double) 0;
                Double etpPAYGWAmountO = (double) 0;
                Double etpPAYGWAmountP = (double) 0;
                Double etpPAYGWAmountR = (double) 0;
                Double etpPAYGWAmountS = (double) 0;
                Double etpPAYGWAmountT = (double) 0;
                Double jpdafPAYGWAmount = (double) 0;
                Double ftPAYGWAmount = (double) 0;
                Double sgcAmount = (double) 0;

                for (int i = 0; i < count; i++) {
                    TransactionLine tl = transaction.getTransactionLine(i);

                    Double amount = tl.getAmountAsDouble();
                    Double provisionAmount = tl.getProvisionAmountAsDouble();

                    Provision p = tl.getProvision();

                    // Any line whose classification is not in the list below stays "earnings" and
                    // is shown as an ordinary earnings line.
                    String lineType = "earnings";

                    Account a = tl.getAccount();
                    if (a != null) {
                        String ai = a.getAccountIdentifier();
                        if ((ai != null) && (!ai.isEmpty())) {
                            String atype = getAccountPaymentDeductionTypeByAccountIdentifier(ai);
                            if ((atype != null) && (!atype.isEmpty()) && (atype.equals("time"))) {
                                lineType = atype;
                            }
                        }
                    }

                    if (p != null) {
                        String pid = p.getProvisionIdentifier();
                        if (pid != null) {

                            String taxPSClassification = getTaxPSClassificationByProvisionIdentifier(pid);

                            if (taxPSClassification != null) {
                                if (taxPSClassification.equals("PAYG_Individual_Non_Business")) {
                                    lineType = taxPSClassification;
                                    // Amounts are summed per withholding type, because several
                                    // transaction lines can map to one box. The total is written
                                    // after the loop, once all lines are counted.
                                    paygwAmount += amount;
                                    try {
                                        addINBPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Working_Holiday")) {
                                    lineType = taxPSClassification;
                                    whmPAYGWAmount += amount;
                                    try {
                                        addWHMPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Voluntary_Agreement")) {
                                    lineType = taxPSClassification;
                                    vaPAYGWAmount += amount;
                                    try {
                                        addVAPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Labour_Hire")) {
                                    lineType = taxPSClassification;
                                    lhPAYGWAmount += amount;
                                    try {
                                        addLHPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Specified")) {
                                    lineType = taxPSClassification;
                                    specPAYGWAmount += amount;
                                    try {
                                        addSPECPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_JPDA")) {
                                    lineType = taxPSClassification;
                                    jpdaPAYGWAmount += amount;
                                    try {
                                        addJPDAPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_Foreign_Resident")) {
                                    lineType = taxPSClassification;
                                    frPAYGWAmount += amount;
                                    try {
                                        addFRPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_B")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountB += amount;
                                    try {
                                        addETPPAYGWithholdingLineB(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_D")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountD += amount;
                                    try {
                                        addETPPAYGWithholdingLineD(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_N")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountN += amount;
                                    try {
                                        addETPPAYGWithholdingLineN(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_O")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountO += amount;
                                    try {
                                        addETPPAYGWithholdingLineO(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_P")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountP += amount;
                                    try {
                                        addETPPAYGWithholdingLineP(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_R")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountR += amount;
                                    try {
                                        addETPPAYGWithholdingLineR(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_S")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountS += amount;
                                    try {
                                        addETPPAYGWithholdingLineS(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_ETP_T")) {
                                    lineType = taxPSClassification;
                                    etpPAYGWAmountT += amount;
                                    try {
                                        addETPPAYGWithholdingLineT(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("PAYG_JPDA_Foreign_Withholding")) {
                                    lineType = taxPSClassification;
                                    jpdafPAYGWAmount += amount;
                                    try {
                                        addJPDAFPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Foreign_Tax_Withheld")) {
                                    lineType = taxPSClassification;
                                    ftPAYGWAmount += amount;
                                    try {
                                        addFTPAYGWithholdingLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_SGC_Contributions")) {
                                    lineType = taxPSClassification;
                                    // SGC super totals the provision amount, not the line amount,
                                    // unlike the PAYG withholding types above.
                                    sgcAmount += provisionAmount;
                                    try {
                                        addSuperSGCLine(tl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Additional_Employer_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        // The additional, voluntary and award super lines, and
                                        // both fringe benefit classifications, each get their own
                                        // line box. They are not summed, and each box carries its
                                        // provision amount as plain text, without two-decimal
                                        // formatting.
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Voluntary_Employer_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Superannuation_Award_Contributions")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Fringe_Benefits_Reportable")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (taxPSClassification.equals("Fringe_Benefits_Reportable_Exempt")) {
                                    lineType = taxPSClassification;
                                    try {
                                        PaySlipSuperLineVBox paySlipAdditionalSuperLineVBox = addAdditionalSuperLine();
                                        paySlipAdditionalSuperLineVBox.setTransactionLine(tl);
                                        String ai = tl.getAccountIdentifier();
                                        paySlipAdditionalSuperLineVBox.setAccountIdentifier(ai);
                                        paySlipAdditionalSuperLineVBox.setProvisionIdentifier(pid);
                                        paySlipAdditionalSuperLineVBox.setProvisionAmount("" + provisionAmount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    // Lines classified as withholding or super are not added as earnings or time
                    // rows.
                    if (lineType.equals("earnings")) {
                        addTransactionLine(tl);
                    } else if (lineType.equals("time")) {
                        addTimeSheetLine(tl);
                    }

                }

                // A box exists only if at least one line of its type was found. Its displayed
                // amount is the total of all such lines, rounded to two decimals.
                if (inbPAYGWithholdingLine != null) {
                    inbPAYGWithholdingLine.setAmount(formatTwoDp(paygwAmount));
                }

                if (whmPAYGWithholdingLine != null) {
                    whmPAYGWithholdingLine.setAmount(formatTwoDp(whmPAYGWAmount));
                }

                if (vaPAYGWithholdingLine != null) {
                    vaPAYGWithholdingLine.setAmount(formatTwoDp(vaPAYGWAmount));
                }

                if (lhPAYGWithholdingLine != null) {
                    lhPAYGWithholdingLine.setAmount(formatTwoDp(lhPAYGWAmount));
                }

                if (specPAYGWithholdingLine != null) {
                    specPAYGWithholdingLine.setAmount(formatTwoDp(specPAYGWAmount));
                }

                if (jpdaPAYGWithholdingLine != null) {
                    jpdaPAYGWithholdingLine.setAmount(formatTwoDp(jpdaPAYGWAmount));
                }

                if (jpdafPAYGWithholdingLine != null) {
                    jpdafPAYGWithholdingLine.setAmount(formatTwoDp(jpdafPAYGWAmount));
                }

                if (frPAYGWithholdingLine != null) {
                    frPAYGWithholdingLine.setAmount(formatTwoDp(frPAYGWAmount));
                }

                if (etpPAYGWithholdingLineB != null) {
                    etpPAYGWithholdingLineB.setAmount(formatTwoDp(etpPAYGWAmountB));
                }

                if (etpPAYGWithholdingLineD != null) {
                    etpPAYGWithholdingLineD.setAmount(formatTwoDp(etpPAYGWAmountD));
                }

                if (etpPAYGWithholdingLineN != null) {
                    etpPAYGWithholdingLineN.setAmount(formatTwoDp(etpPAYGWAmountN));
                }

                if (etpPAYGWithholdingLineO != null) {
                    etpPAYGWithholdingLineO.setAmount(formatTwoDp(etpPAYGWAmountO));
                }

                if (etpPAYGWithholdingLineP != null) {
                    etpPAYGWithholdingLineP.setAmount(formatTwoDp(etpPAYGWAmountP));
                }

                if (etpPAYGWithholdingLineR != null) {
                    etpPAYGWithholdingLineR.setAmount(formatTwoDp(etpPAYGWAmountR));
                }

                if (etpPAYGWithholdingLineS != null) {
                    etpPAYGWithholdingLineS.setAmount(formatTwoDp(etpPAYGWAmountS));
                }

                if (etpPAYGWithholdingLineT != null) {
                    etpPAYGWithholdingLineT.setAmount(formatTwoDp(etpPAYGWAmountT));
                }

                if (ftPAYGWithholdingLine != null) {
                    ftPAYGWithholdingLine.setAmount(formatTwoDp(ftPAYGWAmount));
                }

                if (paySlipSuperLine != null) {
                    paySlipSuperLine.setProvisionAmount(formatTwoDp(sgcAmount));
                }

                // The STP remuneration sections below only display the figures from the payee's
                // message. Each optional section is added only when the message holds it.
                if (payee != null) {
                    PEE0003RemunerationPAYGW remuneration = payee.getRemunerationIncomeTaxPayAsYouGoWithholding();
                    if (remuneration != null) {
                        PEE0003PayrollPeriod pp = remuneration.getPayrollPeriod();
                        if (pp != null) {
                            StartD.setZalrotroElementValue(pp.getStartD());
                            EndD.setZalrotroElementValue(pp.getEndD());
                        }
                        PEE0003IndividualNonBusiness inb = remuneration.getIndividualNonBusiness();
                        if (inb != null) {
                            PEE0003IndividualNonBusinessVBox inbVBox = new PEE0003IndividualNonBusinessVBox();
                            inbVBox.setGrossA(inb.getGrossA());
                            inbVBox.setCommunityDevelopmentEmploymentProjectA(inb.getCommunityDevelopmentEmploymentProjectA());
                            inbVBox.setTaxWithheldA(inb.getTaxWithheldA());
                            inbVBox.setExemptForeignEmploymentIncomeA(inb.getExemptForeignEmploymentIncomeA());
                            earningsamountsvbox.getChildren().add(inbVBox);
                        }
                        PEE0003VoluntaryAgreement va = remuneration.getVoluntaryAgreement();
                        if (va != null) {
                            PEE0003VoluntaryAgreementVBox vaVBox = new PEE0003VoluntaryAgreementVBox();
                            vaVBox.setGrossA(va.getGrossA());
                            vaVBox.setTaxWithheldA(va.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(vaVBox);
                        }
                        PEE0003LabourHireArrangementPayment lh = remuneration.getLabourHireArrangementPayment();
                        if (lh !=null) {
                            PEE0003LabourHireArrangementPaymentVBox lhVBox = new PEE0003LabourHireArrangementPaymentVBox();
                            lhVBox.setGrossA(lh.getGrossA());
                            lhVBox.setTaxWithheldA(lh.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(lhVBox);
                        }
                        PEE0003SpecifiedByRegulationPayment sp = remuneration.getSpecifiedByRegulationPayment();
                        if (sp != null) {
                            PEE0003SpecifiedByRegulationPaymentVBox spVBox = new PEE0003SpecifiedByRegulationPaymentVBox();
                            spVBox.setGrossA(sp.getGrossA());
                            spVBox.setTaxWithheldA(sp.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(spVBox);
                        }
                        PEE0003JointPetroleumDevelopmentAreaPayment jpda = remuneration.getJointPetroleumDevelopmentAreaPayment();
                        if (jpda !=null) {
                            PEE0003JointPetroleumDevelopmentAreaPaymentVBox jpdaVBox = new PEE0003JointPetroleumDevelopmentAreaPaymentVBox();
                            jpdaVBox.setA(jpda.getA());
                            jpdaVBox.setForeignWithholdingA(jpda.getForeignWithholdingA());
                            jpdaVBox.setTaxWithheldA(jpda.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(jpdaVBox);
                        }
                        PEE0003WorkingHolidayMaker whm = remuneration.getWorkingHolidayMaker();
                        if (whm != null) {
                            PEE0003WorkingHolidayMakerVBox whVBox = new PEE0003WorkingHolidayMakerVBox();
                            whVBox.setGrossA(whm.getGrossA());
                            whVBox.setTaxWithheldA(whm.getTaxWithheldA());
                            earningsamountsvbox.getChildren().add(whVBox);
                        }
                        PEE0003PaymentToForeignResident pfr = remuneration.getPaymentToForeignResident();
                        if (pfr != null) {
                            PEE0003PaymentToForeignResidentVBox pfrVBox = new PEE0003PaymentToForeignResidentVBox();
                            pfrVBox.setGrossA(pfr.getGrossA());
                            pfrVBox.setTaxWithheldA(pfr.getTaxWithheldA());
                            pfrVBox.setForeignWithholdingA(pfr.getForeignWithholdingA());
                            earningsamountsvbox.getChildren().add(pfrVBox);
                        }
                        int ic = remuneration.getEmploymentTerminationPaymentCount();
                        for (int i = 0;i < ic;i++) {
                            ZalrotroVBox etpvbox = getETPCollectionVBox();
                            PEE0003EmploymentTerminationPayment etp = remuneration.getEmploymentTerminationPayment(i);
                            if (etp != null) {
                                PEE0003EmploymentTerminationPaymentVBox etpVBox = new PEE0003EmploymentTerminationPaymentVBox();
                                String amountStr = etp.getSuperannuationTaxFreeComponentA();
                                // A missing ETP component is shown as "0.00" rather than blank.
                                if ((amountStr == null)||(amountStr.isEmpty())) {
                                    amountStr = "0.00";
                                }
                                etpVBox.setSuperannuationTaxFreeComponentA(amountStr);
                                amountStr = etp.getSuperETPTaxableComponentTotalA();
                                if ((amountStr == null)||(amountStr.isEmpty())) {
                                    amountStr = "0.00";
                                }
                                etpVBox.setSuperETPTaxableComponentTotalA(amountStr);
                                etpVBox.setTaxWithheldA(etp.getTaxWithheldA());
                                etpVBox.setPaymentRecordPaymentEffectiveD(etp.getPaymentRecordPaymentEffectiveD());
                                etpVBox.setTypeC(etp.getTypeC());
                                String etpdate = etp.getPaymentRecordPaymentEffectiveD();
                                // ETP boxes are keyed by effective date plus type code. Two ETPs
                                // with the same date and type share one key, and only the last one
                                // stays in the map, although both are shown.
                                pee0003EmploymentTerminationPaymentVBoxList.put(etpdate+"_"+etp.getTypeC(),etpVBox);
                                etpvbox.getChildren().add(etpVBox);
                            }
                        }
                        PEE0003UnusedAnnualOrLongServiceLeavePayment ul = remuneration.getUnusedAnnualOrLongServiceLeavePayment();
                        if (ul != null) {
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox = new PEE0003UnusedAnnualOrLongServiceLeavePaymentVBox();
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAA(ul.getLumpSumAA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumAC(ul.getLumpSumAC());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumBA(ul.getLumpSumBA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumDA(ul.getLumpSumDA());
							pee0003UnusedAnnualOrLongServiceLeavePaymentVBox.setLumpSumEA(ul.getLumpSumEA());
							earningsamountsvbox.getChildren().add(pee0003UnusedAnnualOrLongServiceLeavePaymentVBox);
                        }
                        int ic2 = remuneration.getAllowanceCount();
                        for (int i = 0;i < ic2;i++) {
                            ZalrotroVBox acvbox = getAllowanceCollectionVBox();
                            PEE0003Allowance all = remuneration.getAllowance(i);
                            if (all != null) {
                                PEE0003AllowanceVBox allVBox = new PEE0003AllowanceVBox();
                                allVBox.setIndividualNonBusinessEmploymentAllowancesA(all.getIndividualNonBusinessEmploymentAllowancesA());
                                allVBox.setTypeC(all.getAllowanceTypeC());
                                allVBox.setOtherAllowanceTypeDe(all.getOtherAllowanceTypeDe());
                                acvbox.getChildren().add(allVBox);
                            }
                        }
                        int ic3 = remuneration.getDeductionCount();
                        for (int i = 0;i < ic3;i++) {
                            ZalrotroVBox dedvbox = getDeductionCollectionVBox();
                            PEE0003Deduction ded = remuneration.getDeduction(i);
                            if (ded != null) {
                                PEE0003DeductionVBox dedVBox = new PEE0003DeductionVBox();
                                dedVBox.setTypeC(ded.getDeductionTypeC());
                                dedVBox.setA(ded.getA());
                                dedvbox.getChildren().add(dedVBox);
                            }
                        }
                        PEE0003SuperannuationContribution sc = remuneration.getSuperannuationContribution();
                        // The super contribution box is always added, even without super data, so
                        // the section is present on every loaded slip.
                        PEE0003SuperannuationContributionVBox secVBox = new PEE0003SuperannuationContributionVBox();
                        // These are reset before the null check on the super contribution. A payee
                        // with no super contribution therefore shows zero saved YTD amounts, not
                        // the amounts from the previously loaded slip. In that case ytdOTEAmount
                        // and ytdSGCSuperAmount are left as they were.
                        savedYTDOTEAmount = 0.0;
                        savedYTDSGCSuperAmount = 0.0;
                        if (sc != null) {
                            String savedYTDOTEAmountStr = sc.getOrdinaryTimeEarningsA();
                            if (savedYTDOTEAmountStr != null) {
                                // Double.parseDouble throws on a non-numeric string. The exception
                                // goes up to the outer handler and aborts the load part way
                                // through, although updates are still turned back on. A null
                                // string leaves the amount at zero.
                                savedYTDOTEAmount = Double.parseDouble(savedYTDOTEAmountStr);
                            }
                            // ytdOTEAmount takes away savedPaySlipOTEAmount as it stands before
                            // this load. Nothing in this method sets that field, so it keeps
                            // whatever value an earlier step left. For example, a saved YTD of
                            // 12000.00 with 1500.00 in this pay gives a base of 10500.00.
                            ytdOTEAmount = savedYTDOTEAmount - savedPaySlipOTEAmount;
                            secVBox.setOrdinaryTimeEarningsA(savedYTDOTEAmountStr);
                            String savedYTDSGCSuperAmountStr = sc.getEmployerContributionsSGA();
                            if (savedYTDSGCSuperAmountStr != null) {
                                savedYTDSGCSuperAmount = Double.parseDouble(savedYTDSGCSuperAmountStr);
                            }
                            // The super base works the same way as the OTE base. For example, a
                            // saved YTD SGC of 1380.00 with 172.50 in this pay gives 1207.50.
                            ytdSGCSuperAmount = savedYTDSGCSuperAmount - savedPaySlipSGCSuperAmount;
                            secVBox.setEmployerContributionsSGA(savedYTDSGCSuperAmountStr);
                            secVBox.setEmployerReportableA(sc.getEmployerReportableA());
                        }
                        earningsamountsvbox.getChildren().add(secVBox);
                        PEE0003IncomeFringeBenefitsReportable rfb = remuneration.getIncomeFringeBenefitsReportable();
                        if (rfb != null) {
                            PEE0003IncomeFringeBenefitsReportableVBox rfbVBox = new PEE0003IncomeFringeBenefitsReportableVBox();
                            rfbVBox.setTaxableIncomeFringeBenefitsReportableA(rfb.getTaxableIncomeFringeBenefitsReportableA());
                            rfbVBox.setExemptIncomeFringeBenefitsReportableA(rfb.getExemptIncomeFringeBenefitsReportableA());
                            earningsamountsvbox.getChildren().add(rfbVBox);
                        }
                    }
                }

                calculationsmessage.setText("Existing pay slip");

            }

            // An override of "true" turns off the automatic super calculation and makes the SGC
            // line editable. Any other value, null included, leaves the calculation on and the
            // line locked.
            String osc = overrideSuperCalculation.getZalrotroElementValue();

            if ((osc != null)&&(osc.equals("true"))) {
                dosupercalc = false;
                if (paySlipSuperLine != null) {
                    paySlipSuperLine.enableZalrotroXBRL();
                }
            } else {
                dosupercalc = true;
                if (paySlipSuperLine != null) {
                    paySlipSuperLine.disableZalrotroXBRL();
                }
            }

            // The tax override works the same way for every withholding box under paygwlinevboxes.
            String otc = overrideTaxCalculation.getZalrotroElementValue();

            if ((otc != null)&&(otc.equals("true"))) {
                dotaxcalc = false;
                for (Node node : paygwlinevboxes.getChildren()) {
                    if (node instanceof ZalrotroAbstractVBox) {
                        ((ZalrotroAbstractVBox) node).enableZalrotroXBRL();
                    }
                }
            } else {
                dotaxcalc = true;
                for (Node node : paygwlinevboxes.getChildren()) {
                    if (node instanceof ZalrotroAbstractVBox) {
                        ((ZalrotroAbstractVBox) node).disableZalrotroXBRL();
                    }
                }
            }

            // A loaded payee without a final-event flag is treated as not final.
            if (PayrollEventFinalI.getZalrotroElementValue() == null) {
                PayrollEventFinalI.setZalrotroElementValue("false");
            }

            // Only the label totals are refreshed here. The full tax and super calculations are
            // not run on load, so saved amounts are shown as they were stored.
            calculateLabelTotalsOnly();

		} catch (Exception e) {
		    // Updates are turned back on before rethrowing, and again in finally. A failed load
		    // therefore never leaves the form with updates turned off.
		    if (reenableupdates) {
		        doupdates = true;
            }
			throw e;
		} finally {
            if (reenableupdates) {
                doupdates = true;
            }
		}
	}
}
