package au.com.zalrotro;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesCombo;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelSixDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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
	protected ZalrotroLabelDate transactionPaySlipRosterStartDate;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber transactionPaySlipDaysInRoster;
	@FXML
	protected ZalrotroLabelText transactionPaySlipJobTitle;      // Occupation
	@FXML
	protected ZalrotroLabelText transactionPaySlipAgreement;     // Agreement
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
	
	protected PaySlipSuperLineVBox paySlipSuperLine;

	@FXML
	protected ZalrotroLabelDateLabel StartD;
	@FXML
	protected ZalrotroLabelDateLabel EndD;

    @FXML
    protected VBox paygwlinevboxes;
    
    @FXML
    protected VBox superlinevboxes;

	private Double ytdOTEAmount = 0.0;  // Year-To-Date Ordinary Time Earnings
	private Double mtdOTEAmount = 0.0;  // Month-To-Date Ordinary Time Earnings
	private Double paySlipOTEAmount = 0.0; // Ordinary Time Earnings on this Pay Slip
	private Double mtdSGCSuperAmount = 0.0; // Month-To-Date SGC Superannuation
	private Double paySlipSGCSuperAmount = 0.0; // SGC Superannuation on this Pay Slip
	private Double ytdSGCSuperAmount = 0.0; // Year-To-Date SGC Superannuation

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

	@FXML
	private Label calculationsmessage;
	
	/**
	 * Returns the study-loan repayment rate pair for a whole-dollar gross, or null when no rate
	 * applies. Null comes back for a null scale, a pay date before 1 July 2017 or on/after 1 July
	 * 2019, and a negative gross. The second element is always 0.0 in every band shown.
	 */
	private Double []
	get_sfss_a_b(String taxScale, LocalDate payDate, int gross) {
	
		if (taxScale == null)
			return null;
		
		LocalDate date20170701 = LocalDate.parse("2017-07-01");
		LocalDate date20180701 = LocalDate.parse("2018-07-01");
		LocalDate date20190701 = LocalDate.parse("2019-07-01");
		
		// Only "ato_taxscale1" uses the lower thresholds; every other scale string, including an
		// unknown one, falls to the higher set below. Thresholds are exclusive, so in 2017-18 a
		// gross of exactly 1522 gets 0.03 and 1523 gets 0.04.
		if (taxScale.equals("ato_taxscale1")) {
			if (payDate.compareTo(date20170701) < 0) {
				/* It's before 1st July 2017. */
				return null;
			} else if (payDate.compareTo(date20180701) < 0) {
				/* It's between 1st July 2017 and 30th June 2018. */
				if (gross > 1522)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 969)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 724)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else if (payDate.compareTo(date20190701) < 0) {
				/* It's between 1st July 2018 and 30th June 2019. */
				if (gross > 1408)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 886)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 649)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else {
				/* It's on or after 1st July 2019. */
				return null;
			}
		} else { /* Any other tax scale */
			// payDate is dereferenced here without a null check, so a null date throws rather than
			// returning null.
			if (payDate.compareTo(date20170701) < 0) {
				/* It's before 1st July 2017. */
				return null;
			} else if (payDate.compareTo(date20180701) < 0) {
				/* It's between 1st July 2017 and 30th June 2018. */
				if (gross > 1872)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 1319)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 1074)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else if (payDate.compareTo(date20190701) < 0) {
				/* It's between 1st July 2018 and 30th June 2019. */
				if (gross > 1758)
					return new Double [] { 0.04, 0.0 };
				else if (gross > 1236)
					return new Double [] { 0.03, 0.0 };
				else if (gross > 999)
					return new Double [] { 0.02, 0.0 };
				else if (gross > -1)
					return new Double [] { 0.00, 0.0 };
			} else {
				/* It's on or after 1st July 2019. */
				return null;
			}
		}
		/* Negative gross amounts have no rate. */
		return null;
	}


	@Override
	public void setProvisionList(ObservableList<Transaction> provisionObservableList) {
		super.setProvisionList(provisionObservableList);
		if (paySlipSuperLine != null) {
			paySlipSuperLine.setProvisionTransactionList(provisionObservableList);

			/* Must update provision identifier */
			String spi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
			paySlipSuperLine.setProvisionIdentifier(spi);
		}
	}

	@Override
	public void setAccountList(ObservableList<Transaction> accountObservableList) {
		super.setAccountList(accountObservableList);
	}

	/* ------------------- Zalrotro local methods ----------------------*/
	@Override
	public void buildZalrotroXBRLTransactionPart(Document resultDoc, Element element) throws Exception {
		super.buildZalrotroXBRLTransactionPart(resultDoc, element);
	}

	@Override
	public void clearZalrotroXBRL() {
		// Updates are switched off while clearing so recalculation does not run against
		// half-emptied line lists. Only the call that turned them off turns them back on, so a
		// nested call inside another suppressed operation leaves them off.
		boolean reenableupdates = false;

		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
		// Line boxes are cleared before the superclass clear so the superclass sees no stale
		// lines.
		transactionlinevboxes.getChildren().clear();
		timesheetlinevboxes.getChildren().clear();
		superlinevboxes.getChildren().clear();
		if (paySlipSuperLine != null) {
			paySlipSuperLine.clearZalrotroXBRL();
		}
		super.clearZalrotroXBRL();
		if (reenableupdates) {
			doupdates = true;
		}
	}

	/**
	 * Splits each displayed total into "this pay slip" and "everything before it". Example:
	 * month-to-date OTE shown as 3000 with 1000 on this slip gives mtdOTEAmount = 2000, so
	 * re-adding an edited slip amount does not count it twice. Empty or null labels count as 0.0;
	 * a non-numeric label throws NumberFormatException.
	 */
	protected void
	calculate_initial_ote_and_sgc_amounts() {
		String payOTEStr = payOTE.getZalrotroElementValue();
		if ((payOTEStr != null) &&
		    (!payOTEStr.isEmpty())) {
			paySlipOTEAmount = Double.parseDouble(payOTEStr);
		} else
			paySlipOTEAmount = 0.0;
		// The saved slip amount is the baseline that later changes are measured against.
		savedPaySlipOTEAmount = paySlipOTEAmount;

		String mtdOTEStr = mtdOTE.getZalrotroElementValue();
		if ((mtdOTEStr != null) &&
		    (!mtdOTEStr.isEmpty())) {
			mtdOTEAmount = Double.parseDouble(mtdOTEStr) - paySlipOTEAmount;
		} else
			mtdOTEAmount = 0.0;
		// Year-to-date is derived from the saved fields, not from a label, so savedYTDOTEAmount
		// must already hold the displayed year-to-date total before this runs.
		ytdOTEAmount = savedYTDOTEAmount - savedPaySlipOTEAmount;

		String paySGCSuperStr = paySuper.getZalrotroElementValue();
		if ((paySGCSuperStr != null) &&
		    (!paySGCSuperStr.isEmpty())) {
			paySlipSGCSuperAmount = Double.parseDouble(paySGCSuperStr);
		} else
			paySlipSGCSuperAmount = 0.0;
		savedPaySlipSGCSuperAmount = paySlipSGCSuperAmount;

		String mtdSGCSuperStr = mtdSuper.getZalrotroElementValue();
		if ((mtdSGCSuperStr != null) &&
		    (!mtdSGCSuperStr.isEmpty())) {
			mtdSGCSuperAmount = Double.parseDouble(mtdSGCSuperStr) - paySlipSGCSuperAmount;
		} else
			mtdSGCSuperAmount = 0.0;
		// Same rule as the OTE year-to-date: saved total minus saved slip amount.
		ytdSGCSuperAmount = savedYTDSGCSuperAmount - savedPaySlipSGCSuperAmount;
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Updates are suppressed during load so field listeners do not recalculate while values
		// arrive one by one.
		boolean reenableupdates = false;

		if (doupdates) {
			doupdates = false;
			reenableupdates = true;
		}
		super.loadZalrotroXBRL(loadDoc, loadElement);

		// Must run after the superclass load, because it reads the labels the load fills in.
		calculate_initial_ote_and_sgc_amounts();
		
		// Only the exact string "true" turns the override on; null, blank or anything else keeps
		// automatic calculation. With the override on, the super line is editable and automatic
		// super calculation stops; with it off, the line is locked.
		String osc = overrideSuperCalculation.getZalrotroElementValue();
		if ((osc != null) &&
		    osc.equals("true")) {
			dosupercalc = false;
			if (paySlipSuperLine != null)
				paySlipSuperLine.enableZalrotroXBRL();
		} else {
			dosupercalc = true;
			if (paySlipSuperLine != null)
				paySlipSuperLine.disableZalrotroXBRL();
		}
		
		// The tax override works the same way: when it is on, the PAYG-W lines become editable and
		// automatic tax calculation stops.
		String otc = overrideTaxCalculation.getZalrotroElementValue();
		if ((otc != null) &&
		    otc.equals("true")) {
			dotaxcalc = false;
			paygwlinevboxes.disableProperty().set(false);
		} else {
			dotaxcalc = true;
			paygwlinevboxes.disableProperty().set(true);
		}
		// The provision identifier is set even when null; the expense account is looked up only
		// when a provision exists.
		if (paySlipSuperLine != null) {
			String spi = getProvisionIdentifierByPSClassification("Superannuation_SGC_Contributions");
			paySlipSuperLine.setProvisionIdentifier(spi);
			if (spi != null) {
				String ai = getExpenseAccountIdentifierByDefaultProvision(spi);
				paySlipSuperLine.setAccountIdentifier(ai);
			}
		}

		if (reenableupdates) {
			doupdates = true;
		}
	}
	
    /**
     * Removes every ticked earnings, timesheet and additional-super line. Nodes are collected
     * first and removed afterwards, because removing from a JavaFX child list while iterating it
     * throws. Totals are recalculated only if something was removed.
     */
    public void deleteSelectedLines() {
    	boolean changed = false;
    	
    	ArrayList<Node> removeList = new ArrayList<Node>();
    	ObservableList<Node> oln = transactionlinevboxes.getChildren();
    	for (Node n: oln) {
    		if (n instanceof PaySlipEarningsLineEditVBox) {
    			PaySlipEarningsLineEditVBox el = (PaySlipEarningsLineEditVBox)n;
    			if (el.getSelectValue()) {
    				removeList.add(n);
    				changed = true;
    			}
    		}
    	}
    	if (changed) 
    		transactionlinevboxes.getChildren().removeAll(removeList);
    	
    	boolean changed2 = false;
    	ArrayList<Node> removeList2 = new ArrayList<Node>();
    	ObservableList<Node> oln2 = timesheetlinevboxes.getChildren();
    	for (Node n: oln2) {
    		if (n instanceof PaySlipTimeSheetLineEditVBox) {
    			PaySlipTimeSheetLineEditVBox el = (PaySlipTimeSheetLineEditVBox)n;
    			if (el.getSelectValue()) {
    				removeList2.add(n);
    				changed2 = true;
    			}
    		}
    	}
    	if (changed2) 
    		timesheetlinevboxes.getChildren().removeAll(removeList2);
    	
    	boolean changed3 = false;
    	ArrayList<Node> removeList3 = new ArrayList<Node>();
    	ObservableList<Node> oln3 = superlinevboxes.getChildren();
    	for (Node n: oln3) {
    		if (n instanceof PaySlipAdditionalSuperLineVBox) {
    			PaySlipAdditionalSuperLineVBox el = (PaySlipAdditionalSuperLineVBox)n;
    			if (el.getSelectValue()) {
    				removeList3.add(n);
    				changed3 = true;
    			}
    		}
    	}
    	if (changed3) 
    		superlinevboxes.getChildren().removeAll(removeList3);
    	
    	if (changed || changed2 || changed3) {
    		calculateTotals();
    	}
    }
	
	/**
	 * Accumulates etp element values for multiple earnings lines
	 */
	public static class ETPValues {
		Double etp_tf = null;
		Double etp_taxed = null;
		Double etp_tax = null;
		String etp_code = null;
		String date = null;

		public Double getSuperannuation_Employment_Termination_Tax_Free_Component() {
			return etp_tf;
		}

		public void addSuperannuation_Employment_Termination_Tax_Free_Component(Double add) {
			if (add == null)
				return;
			if (etp_tf == null)
				etp_tf = 0.0;
			etp_tf += add;
		}

		public Double getSuperannuation_Employment_Termination_Taxable_Component() {
			return etp_taxed;
		}

		public void addSuperannuation_Employment_Termination_Taxable_Component(Double add) {
			if (add == null)
				return;
			if (etp_taxed == null)
				etp_taxed = 0.0;
			etp_taxed += add;
		}

		public Double getPAYG_ETP() {
			return etp_tax;
		}

		public void addPAYG_ETP(Double add) {
			if (add == null)
				return;
			if (etp_tax == null)
				etp_tax = 0.0;
			etp_tax += add;
		}

		public String getCode() {
			return etp_code;
		}

		/**
		 * Code and date are overwritten, not accumulated, so the last line set wins.
		 */
		public void setCode(String etp_code) {
			this.etp_code = etp_code;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}

	@Override
	public void showSavedMessage() {
		calculationsmessage.setText("Saved");
	}

	/**
	 * The base enable turns the whole form on; these employee and tax settings are then switched
	 * back off, so on this form they stay read-only.
	 */
	@Override
	public void enableZalrotroXBRL() {
		super.enableZalrotroXBRL();
		
		transactionProvisionScaleCode.disableZalrotroXBRL();
		transactionPayFrequency.disableZalrotroXBRL();
		transactionHECS.disableZalrotroXBRL();
		transactionSFSS.disableZalrotroXBRL();
		transactionTaxOffset.disableZalrotroXBRL();
		
		transactionPaySlipRosterStartDate.disableZalrotroXBRL();
		transactionPaySlipDaysInRoster.disableZalrotroXBRL();
		transactionPaySlipJobTitle.disableZalrotroXBRL();
		transactionPaySlipAgreement.disableZalrotroXBRL();
		transactionPaySlipNormalRate.disableZalrotroXBRL();
		transactionPaySlipAnnualSalary.disableZalrotroXBRL();
		
		transactionPaySlipSuperFund.disableZalrotroXBRL();
		transactionPaySlipMemberNumber.disableZalrotroXBRL();
	}

	/**
	 * The first changed source found returns true, so later lines are not checked.
	 */
	@Override
	public boolean basChanged(Set lodgedActivityStatements) {

		if (super.basChanged(lodgedActivityStatements))
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).basChanged(lodgedActivityStatements))
				return true;
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).basChanged(lodgedActivityStatements))
				return true;
		}
		return false;
	}
	
	/* True if this form or any of its PAYG-W or super lines report a TPAR change */

	@Override
	public boolean tparChanged() {

		if (super.tparChanged()) 
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).tparChanged()) {
				return true;
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).tparChanged()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean superContributionChanged() {

		if (super.superContributionChanged()) 
			return true;

		for (Node n : paygwlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).superContributionChanged()) {
				return true;
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				((TransactionLineEditVBox) n).superContributionChanged()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean allLinesHaveAccount() {
		// Only the super lines are checked here; PAYG-W lines are not required to have an account.
		if (!super.allLinesHaveAccount())
			return false;
		
		for (Node n : superlinevboxes.getChildren()) {
			if ((n instanceof TransactionLineEditVBox) &&
				(!((TransactionLineEditVBox) n).hasAccount())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method returns a set of reconciliation numbers used in this and all child objects.
	 */
	@Override
	public Set<String> getReconciliationNumberSet() {

		// A set is used so a reconciliation number shared by several lines appears once; null and
		// empty numbers are left out.
		HashSet<String> result = new HashSet<String>();
		result.addAll(super.getReconciliationNumberSet());
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				String rn = ((TransactionLineEditVBox) n).getReconciliationNumber();
				if ((rn != null) && (!rn.isEmpty()))
					result.add(rn);
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				String rn = ((TransactionLineEditVBox) n).getReconciliationNumber();
				if ((rn != null) && (!rn.isEmpty()))
					result.add(rn);
			}
		}
		return result;
	}

	/**
	 * This method removes reconciliation numbers from this and all child objects.
	 */
	@Override
	public void clearReconciliationNumbers() throws Exception {
		
		super.clearReconciliationNumbers();
		
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearReconciliationNumber();
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearReconciliationNumber();
		}
	}

	@Override
	public void clearProvisionReconciliationNumbers() throws Exception {
		super.clearProvisionReconciliationNumbers();
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox)
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
		}
	}

	@Override
	public void clearAllReconciliationNumbers() throws Exception {
		// Clears both the line and the provision reconciliation numbers on every PAYG-W and super
		// line.
		super.clearAllReconciliationNumbers();
		
		for (Node n : paygwlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox) n).clearReconciliationNumber();
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
			}
		}
		for (Node n : superlinevboxes.getChildren()) {
			if (n instanceof TransactionLineEditVBox) {
				((TransactionLineEditVBox) n).clearReconciliationNumber();
				((TransactionLineEditVBox) n).clearProvisionReconciliationNumber();
			}
		}
	}
	
	public LocalDate getPaySlipStartDate() {
		return StartD.getLocalDate();
	}
	
	public LocalDate getPaySlipEndDate() {
		return EndD.getLocalDate();
	}
	
	public String getPaySlipFrequency() {
		return transactionPayFrequency.getZalrotroElementValue();
	}
}
