package au.com.zalrotro;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroLabelBlankYesNoCombo;
import au.com.zalrotro.widget.ZalrotroLabelSixDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import java.time.LocalDate;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class PaySlipEditFormController extends TransactionEditFormController {

	@FXML protected ZalrotroLabelProvisionScaleCombo transactionProvisionScaleCode;
	@FXML protected ZalrotroLabelPayFrequencyCombo transactionPayFrequency;
	@FXML protected ZalrotroLabelZeroDecimalPositiveNumber transactionTaxOffset;
	@FXML protected ZalrotroLabelBlankYesNoCombo transactionHECS;
	@FXML protected ZalrotroLabelBlankYesNoCombo transactionSFSS;
	@FXML protected ZalrotroLabelSixDecimalPositiveNumber transactionPaySlipNormalRate;

	protected PaySlipPAYGWithholdingLineVBox inbPAYGWithholdingLine;
	protected PaySlipPAYGWithholdingLineVBox lhPAYGWithholdingLine;

	@FXML protected VBox paygwlinevboxes;

	private boolean dotaxcalc = true;
	private boolean doupdates = true;

	@Override
	public TransactionLineEditVBox addTransactionLine(TransactionLine transactionLine) throws Exception {
		TransactionLineEditVBox tlv = new PaySlipEarningsLineEditVBox();
		transactionlinevboxes.getChildren().add(tlv);
		tlv.setAccountTransactionList(accountObservableList);
		tlv.setProvisionTransactionList(provisionObservableList);

		if (transactionLine != null) {
			tlv.setTransactionLine(transactionLine);
		}

		tlv.setSingleChangeListener(new ChangeListener<TransactionLine>() {
			@Override
			public void changed(ObservableValue<? extends TransactionLine> observable,
								TransactionLine oldValue, TransactionLine newValue) {
				// doupdates lets bulk loads suppress recalculation, so totals are not recomputed
				// for every line while the form is being filled.
				if (doupdates) {
					calculateTotals();
				}
			}
		});
		// New lines take the current normal rate without propagating, which is the false flag. A
		// blank or unparseable rate leaves the line as it was.
		String normalRateString = this.transactionPaySlipNormalRate.getZalrotroElementValue();
		if (normalRateString != null && !normalRateString.isEmpty()) {
			Double d = null;
			try {
				d = Double.parseDouble(normalRateString);
				tlv.setNormalRate(d, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tlv;
	}

	public void updateTransactionPaySlipNormalRate() {
		String normalRateString = this.transactionPaySlipNormalRate.getZalrotroElementValue();
		if (normalRateString != null && !normalRateString.isEmpty()) {
			Double d = null;
			try {
				d = Double.parseDouble(normalRateString);
				ObservableList<Node> oln = transactionlinevboxes.getChildren();
				for (Node n : oln) {
					if (n instanceof TransactionLineEditVBox) {
						TransactionLineEditVBox tlv = (TransactionLineEditVBox) n;
						// Passing true here propagates the rate change on each existing line. This
						// differs from how new lines are added.
						tlv.setNormalRate(d, true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void calculatePAYGWithholding() throws Exception {

		// Individual Non Business gross, less deductions, plus CDEP
		Double total_gross = 0.0;
		Double inb_gross = this.getCombinedPaySlipAndOtherTotal(null, "Individual_Non_Business_Gross");
		if (inb_gross != null) {
			total_gross += inb_gross;
			Double ded_work = this.getCombinedPaySlipAndOtherTotal(null, "Expense_Workplace_Giving");
			if (ded_work != null) {
				total_gross -= ded_work;
			}
			Double ded_union = this.getCombinedPaySlipAndOtherTotal(null, "Expense_Union_Or_Professional_Association_Fee");
			if (ded_union != null) {
				total_gross -= ded_union;
			}
			Double inb_cdep = this.getCombinedPaySlipAndOtherTotal(null, "Community_Development_Employment_Project");
			if (inb_cdep != null) {
				total_gross += inb_cdep;
			}
		}
		// Deductions can take the net below zero. It is clamped so the scale is never looked up
		// with a negative amount.
		if (total_gross < 0) {
			total_gross = 0.0;
		}
		Double ls_a = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_A");
		Double ls_b = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_B");
		Double ls_d = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_D");
		Double ls_e = this.getCombinedPaySlipAndOtherTotal(null, "Lump_Sum_E");
		// alreadyChargedPAYGW builds up in order. The labour hire figure is reduced by the
		// non-business amount, so the non-business step must run first.
		Integer alreadyChargedPAYGW = 0;
		Integer tmp = 0;
		// The scale calculation runs only when there are no lump sum A, B, D or E lines. If any
		// lump sum is present, the force-override path handles the non-business line instead, and
		// nothing is added to alreadyChargedPAYGW.
		if (ls_a == null && ls_b == null && ls_d == null && ls_e == null) {
			// No Lump Sum Payments, calculate by Tax Scale
			tmp = this.calculatePAYG_Individual_Non_Business(total_gross, 0);
			if (tmp != null) {
				alreadyChargedPAYGW += tmp;
			}
		} else {
			// Lump Sum Payments, check for Force Override
			this.calculatePAYG_Individual_Non_Business_ForceOverride();
		}

		// Working Holiday Maker
		Double whm_gross = this.getCombinedPaySlipAndOtherTotal(null, "Working_Holiday_Maker_Gross");
		this.calculatePAYG_Working_Holiday(whm_gross);

		// Voluntary Agreement
		Double va_gross = this.getCombinedPaySlipAndOtherTotal(null, "Voluntary_Agreement_Gross");
		this.calculatePAYG_Voluntary_Agreement(va_gross);

		// Labour Hire, less the PAYG already charged for Individual Non Business
		Double lh_gross = this.getCombinedPaySlipAndOtherTotal(null, "Labour_Hire_Arrangement_Payment_Gross");
		if (lh_gross == null) {
			this.calculatePAYG_Labour_Hire(null, alreadyChargedPAYGW);
		} else {
			// Labour hire is scaled on its own gross plus the individual non-business gross, less
			// what was already charged. Only the non-business gross goes into this sum, not the
			// deductions or CDEP adjustments.
			if (inb_gross == null) {
				tmp = this.calculatePAYG_Labour_Hire(lh_gross, alreadyChargedPAYGW);
			} else {
				tmp = this.calculatePAYG_Labour_Hire(lh_gross + inb_gross, alreadyChargedPAYGW);
			}
			if (tmp != null) {
				alreadyChargedPAYGW += tmp;
			}
		}

		// Specified By Regulation
		Double spec_gross = this.getCombinedPaySlipAndOtherTotal(null, "Specified_By_Regulation_Payment_Gross");
		this.calculatePAYG_Specified(spec_gross);

		// JPDA
		Double jpda_gross = this.getCombinedPaySlipAndOtherTotal(null, "JPDA_Gross");
		this.calculatePAYG_JPDA(jpda_gross);

		// JPDA with foreign withholding
		this.calculatePAYG_JPDA_Foreign_Withholding(jpda_gross);

		// Foreign Resident and foreign tax withheld
		Double fr_gross = this.getCombinedPaySlipAndOtherTotal(null, "Foreign_Resident_Gross");
		this.calculatePAYG_Foreign_Resident(fr_gross);
		this.calculateForeign_Tax_Withheld(fr_gross);

		// ETP, tax free plus taxable component for each code
		Double etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_B");
		Double etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_B");
		Double etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		// A null total tells the ETP step that neither component is present. A zero total means at
		// least one component exists but the sum is zero.
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_B(null);
		} else {
			this.calculatePAYG_ETP_B(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_D");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_D");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_D(null);
		} else {
			this.calculatePAYG_ETP_D(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_N");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_N");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_N(null);
		} else {
			this.calculatePAYG_ETP_N(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_O");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_O");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_O(null);
		} else {
			this.calculatePAYG_ETP_O(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_P");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_P");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_P(null);
		} else {
			this.calculatePAYG_ETP_P(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_R");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_R");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_R(null);
		} else {
			this.calculatePAYG_ETP_R(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_S");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_S");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_S(null);
		} else {
			this.calculatePAYG_ETP_S(etp_total);
		}

		etp_tf_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Tax_Free_Component_T");
		etp_taxed_gross = this.getCombinedPaySlipAndOtherTotal(null, "Superannuation_Employment_Termination_Taxable_Component_T");
		etp_total = 0.0;
		if (etp_tf_gross != null) {
			etp_total += etp_tf_gross;
		}
		if (etp_taxed_gross != null) {
			etp_total += etp_taxed_gross;
		}
		if (etp_tf_gross == null && etp_taxed_gross == null) {
			this.calculatePAYG_ETP_T(null);
		} else {
			this.calculatePAYG_ETP_T(etp_total);
		}
	}

	/**
	 * The first provision with a matching identifier wins. A null list or no match gives null.
	 */
	public String getTaxPSClassificationByProvisionIdentifier(String provisionIdentifier) {
		if (this.provisionObservableList == null) {
			return null;
		}
		for (Transaction pt : this.provisionObservableList) {
			String ptProvisionIdentifier = pt.getProvisionIdentifier();
			if (ptProvisionIdentifier != null && ptProvisionIdentifier.equals(provisionIdentifier)) {
				return pt.getProvisionTaxPSClassification();
			}
		}
		return null;
	}

	public String getAccountPaymentDeductionTypeByAccountIdentifier(String accountIdentifier) {
		if (this.accountObservableList == null || accountIdentifier == null || accountIdentifier.isEmpty()) {
			return null;
		}
		for (Transaction at : this.accountObservableList) {
			String atAccountIdentifier = at.getAccountIdentifier();
			if (atAccountIdentifier != null && atAccountIdentifier.equals(accountIdentifier)) {
				return at.getAccountPaymentDeductionType();
			}
		}
		return null;
	}

	/**
	 * Only accounts classified as "expense" are considered, and the first one whose default
	 * provision matches is returned.
	 */
	public String getExpenseAccountIdentifierByDefaultProvision(String defaultProvisionIdentifier) {
		if (this.accountObservableList == null) {
			return null;
		}
		for (Transaction at : this.accountObservableList) {
			String accClass = at.getAccountClassificationReference();
			if (accClass != null && accClass.equals("expense")) {
				String atDefaultProvisionIdentifier = at.getAccountDefaultProvisionIdentifier();
				if (atDefaultProvisionIdentifier != null && atDefaultProvisionIdentifier.equals(defaultProvisionIdentifier)) {
					return at.getAccountIdentifier();
				}
			}
		}
		return null;
	}

	public String getProvisionIdentifierByPSClassification(String psClassification) {
		if (this.provisionObservableList == null) {
			return null;
		}
		for (Transaction pt : this.provisionObservableList) {
			String ptPSClassification = pt.getProvisionTaxPSClassification();
			if (ptPSClassification != null && ptPSClassification.equals(psClassification)) {
				return pt.getProvisionIdentifier();
			}
		}
		return null;
	}

	public void addINBPAYGWithholdingLine() throws Exception {
		this.addINBPAYGWithholdingLine(null);
	}

	/**
	 * There is only ever one non-business line. A later call reuses it, re-attaches it to the
	 * container if it was removed, and refreshes its provision from the current list.
	 */
	public void addINBPAYGWithholdingLine(TransactionLine tl) throws Exception {
		if (this.inbPAYGWithholdingLine == null) {
			this.inbPAYGWithholdingLine = new PaySlipPAYGWithholdingLineVBox();
			if (tl != null) {
				this.inbPAYGWithholdingLine.setTransactionLine(tl);
			}
			this.inbPAYGWithholdingLine.setProvisionTransactionList(this.provisionObservableList);
			this.inbPAYGWithholdingLine.setSingleChangeListener(new ChangeListener<TransactionLine>() {
				@Override
				public void changed(ObservableValue<? extends TransactionLine> observable,
									TransactionLine oldValue, TransactionLine newValue) {
					if (doupdates) {
						calculateTotals();
					}
				}
			});
			String pi = this.getProvisionIdentifierByPSClassification("PAYG_Individual_Non_Business");
			this.inbPAYGWithholdingLine.setProvisionIdentifier(pi);
			this.paygwlinevboxes.getChildren().add(this.inbPAYGWithholdingLine);
		} else {
			if (tl != null) {
				this.inbPAYGWithholdingLine.setTransactionLine(tl);
			}
			if (!this.paygwlinevboxes.getChildren().contains(this.inbPAYGWithholdingLine)) {
				this.paygwlinevboxes.getChildren().add(this.inbPAYGWithholdingLine);
			}
			String pi = this.getProvisionIdentifierByPSClassification("PAYG_Individual_Non_Business");
			this.inbPAYGWithholdingLine.setProvisionIdentifier(pi);
		}
	}

	public void removeINBPAYGWithholdingLine() {
		if (this.inbPAYGWithholdingLine == null) {
			return;
		}
		// The line object is kept after removal so that a later add can reuse it and its listener.
		// Only the link and its place in the container are cleared.
		this.inbPAYGWithholdingLine.unlinkTransactionLine();
		if (this.paygwlinevboxes.getChildren().contains(this.inbPAYGWithholdingLine)) {
			this.paygwlinevboxes.getChildren().remove(this.inbPAYGWithholdingLine);
		}
	}

	public Integer calculatePAYG_Individual_Non_Business(Double paygwTaxableAmount, Integer alreadyChargedPAYGW) throws Exception {
		if (paygwTaxableAmount == null) {
			this.removeINBPAYGWithholdingLine();
			return 0;
		} else {
			this.addINBPAYGWithholdingLine();
		}
		// When tax calculation is off, the line is still added or removed, but its amount is left
		// alone. Callers must treat null as "nothing charged".
		if (!this.dotaxcalc) {
			return null;
		}

		Integer paygwAmount = null;
		// The amount is known to be non-null at this point. A missing scale result counts as zero,
		// so any already charged amount can make the result negative.
		if (paygwTaxableAmount != null) {
			paygwAmount = this.calculatePAYGWByScale(paygwTaxableAmount);
			if (paygwAmount == null) {
				paygwAmount = 0;
			}
			if (alreadyChargedPAYGW != null) {
				paygwAmount -= alreadyChargedPAYGW;
			}
		}
		if (paygwAmount != null) {
			// Withholding is stored as a negative amount on the line. The returned value stays
			// positive, so it can feed alreadyChargedPAYGW.
			this.inbPAYGWithholdingLine.setAmount(this.formatTwoDp(-paygwAmount.doubleValue()));
			return paygwAmount;
		} else {
			this.inbPAYGWithholdingLine.setAmount("0.00");
		}
		return 0;
	}

	public Integer calculatePAYG_Labour_Hire(Double paygwTaxableAmount, Integer alreadyChargedPAYGW) throws Exception {
		if (paygwTaxableAmount == null) {
			this.removeLHPAYGWithholdingLine();
			return 0;
		} else {
			this.addLHPAYGWithholdingLine();
		}
		if (!this.dotaxcalc) {
			return null;
		}

		Integer paygwAmount = null;
		if (paygwTaxableAmount != null) {
			// Unlike the non-business step, a null scale result is not defaulted to zero here. The
			// subtraction that follows unboxes it.
			paygwAmount = this.calculatePAYGWByScale(paygwTaxableAmount);
			if (alreadyChargedPAYGW != null) {
				paygwAmount -= alreadyChargedPAYGW;
			}
		}
		if (paygwAmount != null) {
			this.lhPAYGWithholdingLine.setAmount(this.formatTwoDp(-paygwAmount.doubleValue()));
			return paygwAmount;
		} else {
			this.lhPAYGWithholdingLine.setAmount("0.00");
		}
		return 0;
	}

	public Integer calculatePAYGWByScale(Double paygwTaxableAmount) {

		String taxScale = this.transactionProvisionScaleCode.getZalrotroElementValue();
		LocalDate payDay = this.transactionDate.getLocalDate();
		String payFrequency = this.transactionPayFrequency.getZalrotroElementValue();
		// A missing frequency is treated as weekly. Any value other than the three named ones is
		// also handled as weekly.
		if (payFrequency == null) {
			// Default to weekly
			payFrequency = "weekly";
		}

		// Every frequency is first turned into a weekly amount, floored to whole dollars, with 99
		// cents added. Weekly 812.40 gives 812.99, fortnightly 1625.00 gives 812.99, and quarterly
		// 10569.00 gives 812.99.
		Double x = Math.floor(paygwTaxableAmount) + 0.99;
		if (payFrequency.equals("fortnightly")) {
			x = (Math.floor(paygwTaxableAmount) / 2) + 0.99;
		} else if (payFrequency.equals("monthly")) {
			// Amounts ending in 33 cents get one cent added before converting to a weekly amount
			if (((paygwTaxableAmount * 100) % 100) == 33) {
				// The 33 cent test compares a double remainder with exactly 33, so it matches only
				// when the product carries no rounding error. For 1000.33 the expression is
				// floor(1000.34 * 3 / 13) + 0.99 = 231.99.
				x = Math.floor(((paygwTaxableAmount + 0.01) * 3) / 13) + 0.99;
			} else {
				x = Math.floor((paygwTaxableAmount * 3) / 13) + 0.99;
			}
		} else if (payFrequency.equals("quarterly")) {
			x = Math.floor(paygwTaxableAmount / 13) + 0.99;
		}

		Double withholdingAmount = 0d;
		// The coefficient lookup gets the whole-dollar weekly figure, but the formula below is
		// applied to x, which still carries the 99 cents.
		Double[] a_b = this.get_a_b(taxScale, payDay, x.intValue());
		if (a_b != null) {
			Double weeklyWithholding = (a_b[0] * x) - a_b[1];
			String hecs = this.transactionHECS.getZalrotroElementValue();

			if (hecs != null && hecs.equals("true")) {
				Double[] hecs_a_b = this.get_hecs_a_b(taxScale, payDay, x.intValue());
				if (hecs_a_b != null) {
					Double hecsAmount = (hecs_a_b[0] * x) - hecs_a_b[1];
					weeklyWithholding += hecsAmount;
				}
			}

			String sfss = this.transactionSFSS.getZalrotroElementValue();
			if (sfss != null && sfss.equals("true")) {
				Double[] sfss_a_b = this.get_sfss_a_b(taxScale, payDay, x.intValue());
				if (sfss_a_b != null) {
					Double sfssAmount = (sfss_a_b[0] * x) - sfss_a_b[1];
					weeklyWithholding += sfssAmount;
				}
			}
			// The weekly figure is rounded to whole dollars before it is scaled back up, so
			// fortnightly results are always even and quarterly results are always multiples of
			// 13.
			Integer result = (int) Math.round(weeklyWithholding);
			if (payFrequency.equals("fortnightly")) {
				result = result * 2;
			} else if (payFrequency.equals("monthly")) {
				// (result * 13) / 3 is integer division, so it truncates before Math.round sees
				// it. For a weekly 100 the result is 1300 / 3 = 433.
				result = Math.round((result * 13) / 3);
			} else if (payFrequency.equals("quarterly")) {
				result = Math.round(result * 13);
			}

			// The offset only applies to these four scale codes. If taxScale is null, this line
			// throws, because the coefficient lookup above accepted it.
			if (taxScale.equals("ato_taxscale2") ||
					taxScale.equals("ato_taxscale5") ||
					taxScale.equals("ato_taxscale6") ||
					taxScale.equals("ato_taxscale7")) {
				String offsetAmountStr = transactionTaxOffset.getZalrotroElementValue();
				if (offsetAmountStr != null && !offsetAmountStr.isEmpty()) {
					// A non-numeric offset throws NumberFormatException out of this method. It is
					// not caught here.
					Double offsetAmount = Double.parseDouble(offsetAmountStr);
					if (offsetAmount != null) {
						long longOffsetAmount = Math.round(offsetAmount);
						if (longOffsetAmount > 0) {
							// The offset reduction is sized for the pay period. For an offset of
							// 1000 it is 19 weekly, 38 fortnightly, 83 monthly and 250 quarterly.
							Long offsetReduction = Math.round(longOffsetAmount * 0.019);
							if (payFrequency.equals("fortnightly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.038);
							} else if (payFrequency.equals("monthly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.083);
							} else if (payFrequency.equals("quarterly")) {
								offsetReduction = Math.round(longOffsetAmount * 0.25);
							}
							// The reduction is applied only when it fits inside the withholding.
							// If it is larger, nothing is taken off, so the result never goes
							// negative here and is not reduced to zero either.
							if (offsetReduction.intValue() <= result.intValue()) {
								result = result.intValue() - offsetReduction.intValue();
							}
						}
					}
				}
			}

			return result;
		} else {
			return null;
		}
	}

	public void addWHMPAYGWithholdingLine() throws Exception {
		this.addWHMPAYGWithholdingLine(null);
	}

}
