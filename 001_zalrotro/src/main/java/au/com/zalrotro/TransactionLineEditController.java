/*
 * Implements a JavaFX form controller that edits one transaction line, keeping its amount, rate
 * and quantity boxes in step and deriving the provision amount as a percentage of the amount.
 * initialize wires a listener to each editable widget; each listener runs only while doupdate is
 * true, calls one of the calculate methods and then updateListener to notify the single registered
 * listener. The calculate methods share the updateinprogress guard, the focus history in lastFocus
 * and secondLastFocus, and the cached rate in lastTransactionLineRate. setTransactionLine loads a
 * stored line with listeners muted, and buildZalrotroXBRL merges the widget values back into that
 * line. basChanged, tparChanged and superContributionChanged compare the widgets with the stored
 * line.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Account;
import au.com.zalrotro.trn.ImportData;
import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.trn.TransactionLine;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroLabelEightDecimalNumberVertical;
import au.com.zalrotro.widget.ZalrotroLabelEightDecimalPositiveNumberVertical;
import au.com.zalrotro.widget.ZalrotroLabelLabelVertical;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalNumberVertical;

import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransactionLineEditController extends ZalrotroBranchController {

    @Override
	public void initialize(URL url, ResourceBundle rb) {
		
		// The builder is made once here and reused by buildZalrotroXBRL; if creation fails the
		// trace is printed and dBuilder stays null.
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each widget may be absent from the FXML, so every listener is attached only when its
		// field was injected.
		if (amount != null) {
			// An amount edit solves for rate or quantity, then recomputes the provision amount
			// because that is a percentage of the amount.
			amount.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					// doupdate is false while setTransactionLine fills the boxes, so loading a
					// line neither recalculates nor notifies the outer listener.
					if (TransactionLineEditController.this.doupdate) {
						calculateRateQuantityFromAmount();
						calculateProvisionAmount();
						updateListener();
					}
				}
			});
		}
		
		if (transactionLineRate != null) {
			// A rate edit only solves for amount or quantity; this listener does not call
			// updateListener.
			transactionLineRate.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (TransactionLineEditController.this.doupdate) {
						calculateAmountQuantityFromRate();
					}
				}
			});
		}
		
		if (quantity != null) {
			quantity.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (TransactionLineEditController.this.doupdate) {
						calculateAmountRateFromQuantity();
						updateListener();
					}
				}
			});
		}
			
		if (provision != null) {
			// Choosing another provision changes the percentage, so the provision amount is
			// recomputed from the current amount.
			provision.addValueChangeListener(new ChangeListener<Transaction>() {
				@Override
				public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
					if (TransactionLineEditController.this.doupdate) {
						calculateProvisionAmount();
						updateListener();
					}
				}				
			});
		}
		
		if (provisionAmount != null) {
			// A typed provision amount is kept as entered; only the outer listener is told.
			provisionAmount.setSingleChangeListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					if (TransactionLineEditController.this.doupdate) {
						updateListener();
					}
				}
			});
		}
		
		if (account != null) {
			// A new account can bring its own default provision and rate, and both are applied
			// before notifying.
			account.addValueChangeListener(new ChangeListener<Transaction>() {
				@Override
				public void changed(ObservableValue<? extends Transaction> observable, Transaction oldValue, Transaction newValue) {
					if (TransactionLineEditController.this.doupdate) {
						setDefaultProvision(newValue);
						setRateFromAccount(newValue);						
						updateListener();
					}
				}				
			});
			
		}

        if (startEndDateTime != null) {
            startEndDateTime.setSingleChangeListener(new ChangeListener<Integer>() {
                @Override
                public void changed(ObservableValue<? extends Integer> observable, Integer oldValue, Integer newValue) {
                    // A null duration leaves the quantity untouched.
                    if (newValue == null)
                        return;

                    if (TransactionLineEditController.this.doupdate) {
                        // seconds to hours, rounded to eight decimals
                        Double hoursValue = Math.round((double)newValue * 100000000 / 3600) / (double) 100000000;
                        // For a duration of 5400, scaling by 100000000 and dividing by 3600 gives
                        // 150000000, so the quantity box receives "1.5".
                        quantity.setZalrotroElementValue(hoursValue.toString());
                        updateListener();
                    }
                }
            });
        }

        // The time widget and the quantity/rate row are shown and take layout space whenever they
        // exist.
        if (startEndDateTime != null) {
            startEndDateTime.setManaged(true);
            startEndDateTime.setVisible(true);
        }

        if (quantityRateHBox != null) {
            quantityRateHBox.setManaged(true);
            quantityRateHBox.setVisible(true);
        }
	}
	
	/**
	 * Focus history over the names amount, rate and quantity; every assignment keeps the two names
	 * different. The starting pair makes a new line behave as if quantity and then rate were
	 * edited, so an amount edit first solves for quantity.
	 */
	private String lastFocus = "rate";
	private String secondLastFocus = "quantity";
	
	/**
	 * Records the box that holds text focus as the latest edit and moves the previous latest into
	 * second place; focusing the same box again leaves the history as it is.
	 */
	private void updateFocusOrder() {
		if (amount != null && amount.zalrotroTextIsFocused() && !lastFocus.equals("amount")) {
			secondLastFocus = lastFocus;
			lastFocus = "amount";
		} else if (transactionLineRate != null && transactionLineRate.zalrotroTextIsFocused() && !lastFocus.equals("rate")) {
			secondLastFocus = lastFocus;
			lastFocus = "rate";
		} else if (quantity != null && quantity.zalrotroTextIsFocused() && !lastFocus.equals("quantity")) {
			secondLastFocus = lastFocus;
			lastFocus = "quantity";
		}		
	}
	
	/**
	 * Set while a calculation runs so that a nested call to any calculate method returns at once
	 * instead of recomputing boxes mid-update.
	 */
	private boolean updateinprogress = false;
	
	/**
	 * Solves for rate or quantity after the amount changed. Unparseable or missing text counts as
	 * 0. The rate comes from the cached unrounded value when there is one, and is read from the
	 * box only when the cache is null.
	 */
	public void calculateRateQuantityFromAmount() {		
		if (updateinprogress)
			return;
        if (amount == null || transactionLineRate == null || quantity == null)
            return;

        updateinprogress = true;
		updateFocusOrder();

		String amountString = amount.getText();
		Double amountDouble = 0.0;
		if (amountString != null)
			try {
				amountDouble = Double.parseDouble(amountString);
			} catch (Exception e) {
				amountDouble = 0.0;
			}
		String quantityString = quantity.getText();
		Double quantityDouble = 0.0;
		if (quantityString != null)
			try {
				quantityDouble = Double.parseDouble(quantityString);
			} catch (Exception e) {
				quantityDouble = 0.0;
			}
		Double rateDouble = lastTransactionLineRate;
		String rateString = rateString = transactionLineRate.getText();
		if (rateDouble == null) {
			rateDouble = 0.0;
			if (rateString != null)
				try {
					rateDouble = Double.parseDouble(rateString);
					lastTransactionLineRate = rateDouble;
				} catch (Exception e) {
					rateDouble = 0.0;
				}
			
		}
		
		DecimalFormat df;
		
		// Solves for rate when quantity was the latest edit, or when amount was latest with
		// quantity just before it. Example: amount 100 with quantity 3 gives rate 33.33333333 in
		// the box, while the full 33.333… stays in the cache.
		if (lastFocus.equals("quantity") || (lastFocus.equals("amount") && secondLastFocus.equals("quantity"))) {
			// quantity is last change so calculate rate, else quantity
			if (quantityString != null && !quantityString.equals("") && !quantityDouble.equals(0.0) && !transactionLineRate.zalrotroTextIsFocused()) {
				rateDouble = (amountDouble / quantityDouble);
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);
				lastTransactionLineRate = rateDouble;
			} else if (rateString != null && !rateString.isEmpty() && !rateDouble.equals(0.0) && !quantity.zalrotroTextIsFocused()) {
				// Quantity is rounded to eight decimals and the rate is then recomputed from it.
				// Example: amount 100 with rate 30 gives quantity 3.33333333, so the rate box
				// becomes 30.00000003 and rate times quantity still matches the amount.
				quantityDouble = Math.round((double)100000000 * (amountDouble / rateDouble)) / (double)100000000;
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				quantityString = df.format(quantityDouble);
				quantity.setText(quantityString);

				rateDouble = (amountDouble / quantityDouble);
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);

				// Marks amount as solved against rate, so a further amount edit takes the else
				// branch and again solves for quantity.
				lastFocus = "amount";
				secondLastFocus = "rate";
			}
		} else {
			// calculate quantity if possible else calculate rate 
			if (rateString != null && !rateString.isEmpty() && !rateDouble.equals(0.0) && !quantity.zalrotroTextIsFocused()) {
				quantityDouble = Math.round((double)100000000 * (amountDouble / rateDouble)) / (double)100000000;
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				quantityString = df.format(quantityDouble);
				quantity.setText(quantityString);
				
				rateDouble = (amountDouble / quantityDouble);
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);
			} else if (quantityString != null && !quantityString.equals("") && !quantityDouble.equals(0.0) && !transactionLineRate.zalrotroTextIsFocused()) {
				rateDouble = (amountDouble / quantityDouble);
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);
				lastTransactionLineRate = rateDouble;
				// Marks amount as solved against quantity, so the next amount edit takes the first
				// branch and solves for rate.
				lastFocus = "amount";
				secondLastFocus = "quantity";
			}
		}		
		
		updateinprogress = false;
	}
	
	/**
	 * Solves for amount or quantity after the rate changed. Unlike the other two methods, it
	 * always takes the rate from the box and refreshes the cache with it.
	 */
	public void calculateAmountQuantityFromRate() {
		if (updateinprogress)
			return;

		if (amount == null || transactionLineRate == null || quantity == null)
			return;
		
		updateinprogress = true;
		updateFocusOrder();
		String amountString = amount.getText();
		Double amountDouble = 0.0;
		if (amountString != null)
			try {
				amountDouble = Double.parseDouble(amountString);
			} catch (Exception e) {
				amountDouble = 0.0;
			}
		String quantityString = quantity.getText();
		Double quantityDouble = 0.0;
		if (quantityString != null)
			try {
				quantityDouble = Double.parseDouble(quantityString);
			} catch (Exception e) {
				quantityDouble = 0.0;
			}
		String rateString = transactionLineRate.getText();
		Double rateDouble = 0.0;
		if (rateString != null) {
			try {
				rateDouble = Double.parseDouble(rateString);
				lastTransactionLineRate = rateDouble;
			} catch (Exception e) {
				rateDouble = 0.0;
			}			
		}

		DecimalFormat df;
		
		// When quantity was the latest edit, amount is rate times quantity, formatted to two
		// decimals HALF_UP. Example: rate 33.5 with quantity 1.5 gives 50.25.
		if (lastFocus.equals("quantity") || (lastFocus.equals("rate") && secondLastFocus.equals("quantity"))) {
			// quantity is the last changed box so calculate amount
			if (quantityString != null && !quantityString.equals("") && !quantityDouble.equals(0.0) && !amount.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.##");
				df.setRoundingMode(RoundingMode.HALF_UP);
				amountDouble = (rateDouble * quantityDouble);
				amountString = df.format(amountDouble);
				amount.setText(amountString);
			} else if (amountString != null && !amountString.equals("") && !amountDouble.equals(0.0) && !rateDouble.equals(0.0) && !quantity.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				quantityDouble = (amountDouble / rateDouble);
				quantityString = df.format(quantityDouble);
				quantity.setText(quantityString);
				// Marks rate as solved against amount, so the next rate edit takes the else branch
				// and again solves for quantity.
				lastFocus = "rate";
				secondLastFocus = "amount";				
			}
		} else {
			// rate is the last changed box or its a new transaction so calculate quantity, else amount
			if (amountString != null && !amountString.equals("") && !amountDouble.equals(0.0) && !quantity.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				if (!rateDouble.equals(0.0)) {
					quantityDouble = (amountDouble / rateDouble);
					quantityString = df.format(quantityDouble);
					quantity.setText(quantityString);
				}
			} else if (quantityString != null && !quantityString.equals("") && !quantityDouble.equals(0.0) && !amount.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.##");
				df.setRoundingMode(RoundingMode.HALF_UP);
				amountDouble = (rateDouble * quantityDouble);
				amountString = df.format(amountDouble);
				amount.setText(amountString);		
				// Marks rate as solved against quantity, so the next rate edit takes the first
				// branch and recomputes amount.
				lastFocus = "rate";
				secondLastFocus = "quantity";
			}
		}		
		
		updateinprogress = false;
	}	
	
	/**
	 * Solves for amount or rate after the quantity changed. It uses the cached rate first and
	 * afterwards pushes the resulting quantity to the time widget.
	 */
	public void calculateAmountRateFromQuantity() {
		if (updateinprogress)
			return;

        if (amount == null || transactionLineRate == null || quantity == null)
            return;

        updateinprogress = true;
        updateFocusOrder();
		String amountString = amount.getText();
		Double amountDouble = 0.0;
		if (amountString!= null)
			try {
				amountDouble = Double.parseDouble(amountString);
			} catch (Exception e) {
				amountDouble = 0.0;
			}
		String quantityString = quantity.getText();
		Double quantityDouble = 0.0;
		if (quantityString != null)
			try {
				quantityDouble = Double.parseDouble(quantityString);				
			} catch (Exception e) {
				quantityDouble = 0.0;
			}
		Double rateDouble = lastTransactionLineRate;
		String rateString = rateString = transactionLineRate.getText();
		if (rateDouble == null) {
			rateDouble = 0.0;
			if (rateString != null) 
				try {
					rateDouble = Double.parseDouble(rateString);
					lastTransactionLineRate = rateDouble;
				} catch (Exception e) {
					rateDouble = 0.0;
				}
		}

		DecimalFormat df;
		if (lastFocus.equals("rate") || (lastFocus.equals("quantity") && secondLastFocus.equals("rate"))) {
			// rate is the last changed box, so calculate amount
			if (rateString != null && !rateString.isEmpty() && !rateDouble.equals(0.0) && !amount.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.##");
				df.setRoundingMode(RoundingMode.HALF_UP);
				// The amount is rounded to cents before the rate is re-derived. Example: quantity
				// 2.5 with rate 33.333 gives 83.3325, which rounds to 83.33, and the rate box
				// becomes 33.332.
				amountDouble = Math.round(quantityDouble * rateDouble * 100.0) / 100.0;
				amountString = df.format(amountDouble);
				amount.setText(amountString);
				
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				// If the quantity is 0 the rate cannot be derived, so the rate box is left as it
				// is.
				if (!quantityDouble.equals(0.0)) {
					rateDouble = (amountDouble / quantityDouble);
					rateString = df.format(rateDouble);
					transactionLineRate.setText(rateString);
				}
			} else if (amountString != null && !amountString.equals("") && !amountDouble.equals(0.0) && !quantityDouble.equals(0.0) && !transactionLineRate.zalrotroTextIsFocused()) {
				// With no usable rate, the rate is derived from amount and a nonzero quantity, and
				// the cache is refreshed.
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateDouble = (amountDouble / quantityDouble);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);	
				lastTransactionLineRate = rateDouble;
				// Marks quantity as solved against amount, so the next quantity edit takes the
				// else branch and again derives the rate.
				lastFocus = "quantity";
				secondLastFocus = "amount";
			}
		} else {
			//  quantity is last change or new transaction
			if (amountString != null && !amountString.equals("") && !amountDouble.equals(0.0) && !transactionLineRate.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				if (!quantityDouble.equals(0.0)) {
					rateDouble = (amountDouble / quantityDouble);
					rateString = df.format(rateDouble);
					transactionLineRate.setText(rateString);	
					lastTransactionLineRate = rateDouble;
				}
			} else if (rateString != null && !rateString.isEmpty() && !rateDouble.equals(0.0) && !amount.zalrotroTextIsFocused()) {
				df = new DecimalFormat("#.##");
				df.setRoundingMode(RoundingMode.HALF_UP);
				amountDouble = Math.round(quantityDouble * rateDouble * 100.0) / 100.0;
				amountString = df.format(amountDouble);
				amount.setText(amountString);
				
				df = new DecimalFormat("#.########");
				df.setRoundingMode(RoundingMode.HALF_UP);
				rateDouble = (amountDouble / quantityDouble);
				rateString = df.format(rateDouble);
				transactionLineRate.setText(rateString);
				// Marks quantity as solved against rate, so the next quantity edit takes the first
				// branch and recomputes amount.
				lastFocus = "quantity";
				secondLastFocus = "rate";
			}
		}
		// Runs whichever branch fired, so the time widget always receives the quantity that this
		// method finished with.
		startEndDateTimeSetQuantity(quantityDouble);
		updateinprogress = false;
	}

    /**
     * Subclasses can override this to change how the quantity reaches the time widget.
     */
    protected void startEndDateTimeSetQuantity(Double quantityDouble) {
        startEndDateTime.setQuantity(quantityDouble);
    }

    /**
     * Provision amount is amount times the selected provision's percentage over 100, formatted to
     * two decimals HALF_UP. Example: 99.99 at 10 gives 9.999, shown as 10. With no provision
     * selected, the box is left unchanged.
     */
    public void calculateProvisionAmount() {
		if (provisionAmount == null)
			return;
        if (amount == null)
            return;

        Transaction transactionProvision = provision.getSelectedProvisionTransaction();
        if (transactionProvision == null)
            return;

		String percentageString = transactionProvision.getProvisionPercentage();
		Double percentageDouble = 0.0;
		if (percentageString != null)
			try {
				percentageDouble = Double.parseDouble(percentageString);
			} catch (Exception e) {
				percentageDouble = 0.0;
			}

		String amountString = amount.getText();
		Double amountDouble = 0.0;
		if (amountString != null)
			try {
				amountDouble = Double.parseDouble(amountString);				
			} catch (Exception e) {
				amountDouble = 0.0;
			}
		DecimalFormat df;

		df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);
		Double provisionAmountDouble = (amountDouble * percentageDouble) / 100;
		String provisionAmountString = df.format(provisionAmountDouble);
		provisionAmount.setText(provisionAmountString);
	}
	
	/**
	 * Selects the account's default provision in the combo; a null account or an account without a
	 * default leaves the current selection.
	 */
	public void setDefaultProvision(Transaction accountTransaction) {
		if (accountTransaction == null)
			return;
		
		String provisionIdentifierString = accountTransaction.getAccountDefaultProvisionIdentifier();
		if (provisionIdentifierString == null)
			return;
		provision.setComboId(provisionIdentifierString);		
	}
	
	/**
	 * Base rate for accounts that carry only a multiplier; null means such accounts get no rate.
	 */
	private Double normalRate = null;

    /**
     * Stores the base rate and reapplies the selected account's rate only when both doupdate and
     * doThisUpdate are true.
     */
    public void setNormalRate(Double normalRate, boolean doThisUpdate) {
        this.normalRate = normalRate;
        if (doupdate && doThisUpdate) {
            Transaction selectedAccountTransaction = account.getSelectedAccountTransaction();
            setRateFromAccount (selectedAccountTransaction);
        }
    }
	/**
	 * An account's own rate wins; otherwise the rate is normalRate times the account multiplier,
	 * for example 40 × 1.5 = 60.0. If parsing fails the trace is printed, the rate stays null and
	 * the rate box is not touched.
	 */
	public void setRateFromAccount (Transaction accountTransaction) {
		if (!doupdate || accountTransaction == null)
			return;
		String rateString = accountTransaction.getAccountRate();
		Double rate = null;
		Double multiplier = null;
		try {
			if (rateString != null && ! rateString.isEmpty()) {
				rate = Double.parseDouble(rateString);
			} else {
				if (normalRate != null) {
					String multiplierString = accountTransaction.getAccountNormalRateMultiplier();
					if (multiplierString != null && ! multiplierString.isEmpty()) {
						multiplier = Double.parseDouble(multiplierString);
						rate = normalRate * multiplier;						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (rate != null) {
			// Written through Double.toString, so a rate of 60 appears as "60.0".
			transactionLineRate.setZalrotroElementValue(rate.toString()); 
			lastTransactionLineRate = null; // clear so the rate is read from the rate box again
		}
	}
	
	public void setProvisionTransactionList(ObservableList<Transaction> provisionObservableList) {
		provision.setItems(provisionObservableList);	
	}

	public void setAccountTransactionList(ObservableList<Transaction> accountObservableList) {
		account.setItems(accountObservableList);		
	}
	
	/**
	 * Returns null when the box is missing, empty or unparseable, never 0.
	 */
	public Double getAmount() {
		if (amount == null)
			return null;
		String amountString = amount.getZalrotroElementValue();
		if (amountString != null)
			try {
				return Double.parseDouble(amountString);
			} catch (Exception e) {
				return null;
			}
		return null;
	}
	
	public Double getQuantity() {
		if (quantity == null)
			return null;
		
		String quantityString = quantity.getZalrotroElementValue();
		if (quantityString != null)
			try {
				return Double.parseDouble(quantityString);
			} catch (Exception e) {
				return null;
			}
		return null;		
	}

    /**
     * value must not be null. It is rounded to eight decimals, for example 1.234567891 becomes
     * 1.23456789.
     */
    public void setQuantity(Double value) throws Exception {
        if (quantity == null)
            throw new Exception("Error, no quantity box to set value");
        value = Math.round(value * 100000000) / (double) 100000000;
        quantity.setZalrotroElementValue(value.toString());
    }

    public Double getProvisionAmount() {
		if (provisionAmount == null)
			return null;

		String provisionAmountString = provisionAmount.getZalrotroElementValue();
		if (provisionAmountString != null)
			try {
				return Double.parseDouble(provisionAmountString);
			} catch (Exception e) {
				return null;
			}
		return null;
	}
	
	public Transaction getProvisionTransaction() {
		if (provision == null)
			return null;
		return provision.getSelectedProvisionTransaction();
	}
	
	public Transaction getAccountTransaction() {
		if (account == null)
			return null;
		return account.getSelectedAccountTransaction();
	}
	
	public String getAccountIdentifier() {
		Transaction accountTransaction = getAccountTransaction();
		if (accountTransaction == null)
			return null;
		return accountTransaction.getAccountIdentifier();
	}

	public void setAccountIdentifier(String value) throws Exception {
		if (account == null)
			throw new Exception("Error, cannot set account identifier, no account box");
		account.setZalrotroElementValue(value);
	}

    /**
     * Start time, end time and break time are all served by the one combined start/end widget, so
     * lookups for any of the three names resolve to it.
     */
    @Override
	public ZalrotroController getZalrotroControllerByNameNS (String namespace, String name) {		
		if (name != null) {
			if (name.equals("startDateTime")) {
				return super.getZalrotroControllerByNameNS(namespace,"startEndDateTime");
			}
			if (name.equals("endDateTime")) {
				return super.getZalrotroControllerByNameNS(namespace,"startEndDateTime");
			}
			if (name.equals("breakTime")) {
				return super.getZalrotroControllerByNameNS(namespace,"startEndDateTime");
			}
		}
		return super.getZalrotroControllerByNameNS(namespace, name);
	}

    /**
     * Creates an empty line when none is loaded so the number can be stored before a line exists.
     */
    public void setActivityStatementNumber(String asNumber) throws Exception {
        if (transactionLine == null) {
            transactionLine = new TransactionLine();
        }
        transactionLine.setActivityStatementNumber(asNumber);
    }

    public String getActivityStatementNumber() {
        if (transactionLine == null) {
            return null;
        }
        return transactionLine.getActivityStatementNumber();
    }

    public void setTPARNumber(String tparNumber) throws Exception {
        if (transactionLine == null) {
            transactionLine = new TransactionLine();
        }
        transactionLine.setTPARNumber(tparNumber);
    }

    /**
     * With no line loaded, an empty identifier is ignored rather than creating a line just to hold
     * nothing.
     */
    public void setCounterpartySuperContributionIdentifier(String cscIdentifier) throws Exception {
        if (transactionLine == null) {
            if (cscIdentifier == null || cscIdentifier.isEmpty()) {
                return;
            }
            transactionLine = new TransactionLine();
        }
        transactionLine.setCounterpartySuperContributionIdentifier(cscIdentifier);
    }


    /**
     * Null import data clears the document on an existing line; otherwise the data is stored as a
     * built Document.
     */
    public void setImportData(ImportData importData) throws Exception {
        if (importData == null) {
            if (transactionLine == null) {
                return;
            }
            transactionLine.setImportData((Document) null);
            return;
        }
        if (transactionLine == null) {
            transactionLine = new TransactionLine();
        }
        transactionLine.setImportData(importData.buildDocument());
    }

    /**
     * Gates every widget listener and setRateFromAccount; true means user edits recalculate and
     * notify.
     */
    protected boolean doupdate = true;
    public void setTransactionLine(TransactionLine aTransactionLine) {
        // changeback restores doupdate only if this call switched it off, so a caller that had
        // already muted updates keeps them muted.
        boolean changeback = false;
        if (doupdate) {
            doupdate = false;
            changeback = true;
        }
        transactionLine = aTransactionLine;
        if (aTransactionLine == null) {
            if (amount != null) {
                amount.setZalrotroElementValue(null);
            }
            if (account != null) {
                account.setZalrotroElementValue(null);
            }
            if (provision != null) {
                provision.setZalrotroElementValue(null);
            }
            if (provisionAmount != null) {
                provisionAmount.setZalrotroElementValue(null);
            }
            if (quantity != null) {
                quantity.setZalrotroElementValue(null);
            }
            // Clearing the cache makes the next calculation read the rate from the box.
            transactionLineRate.setZalrotroElementValue(null);
            lastTransactionLineRate = null;
            if (lineComment != null) {
                lineComment.setZalrotroElementValue(null);
            }
            if (invoiceComment != null) {
                invoiceComment.setZalrotroElementValue(null);
            }
        } else {
            if (amount != null) {
                amount.setZalrotroElementValue(aTransactionLine.getAmountString());
            }
            if (account != null) {
                Account accountValue = aTransactionLine.getAccount();
                if (accountValue == null) {
                    account.setZalrotroElementValue(null);
                } else {
                    account.setZalrotroElementValue(accountValue.getAccountIdentifier());
                }
            }
            if (provision != null) {
                Provision provisionValue = aTransactionLine.getProvision();
                if (provisionValue == null) {
                    provision.setZalrotroElementValue(null);
                } else {
                    provision.setZalrotroElementValue(provisionValue.getProvisionIdentifier());
                }
            }
            if (provisionAmount != null) {
                provisionAmount.setZalrotroElementValue(aTransactionLine.getProvisionAmountString());
            }
            if (quantity != null) {
                quantity.setZalrotroElementValue(aTransactionLine.getQuantityString());
            }
            // The rate is not loaded from the line; it is blanked and derived below from the
            // loaded amount and quantity.
            if (transactionLineRate != null) {
                transactionLineRate.setZalrotroElementValue(null);
            }
            lastTransactionLineRate = null;
            // Called directly because the listeners are muted. With the initial focus history and
            // an empty rate box, amount 150 and quantity 2 give rate 75.
            calculateRateQuantityFromAmount();
            if (lineComment != null) {
                lineComment.setZalrotroElementValue(aTransactionLine.getLineCommentString());
            }
            if (invoiceComment != null) {
                String firstpart = aTransactionLine.getInvoiceCommentString();
                // Comments longer than 100 characters are shown as their first 97 characters plus
                // "...", exactly 100 in all.
                if (firstpart != null && !firstpart.isEmpty() && firstpart.length() > 100) {
                    firstpart = firstpart.substring(0, 97) + "...";
                }
                invoiceComment.setZalrotroElementValue(firstpart);
            }
        }
        if (changeback) {
            doupdate = true;
        }
    }

    /**
     * The listener receives the stored line object, which can be null; widget edits reach that
     * object only in buildZalrotroXBRL.
     */
    protected void updateListener() {
        if (changeListener != null) {
            ObservableValue<TransactionLine> observableValue = new ReadOnlyObjectWrapper<>(transactionLine);
            changeListener.changed(observableValue, null, transactionLine);
        }
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setSingleChangeListener(ChangeListener<TransactionLine> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Returns false when the form has no select checkbox.
     */
    public boolean getSelectValue() {
        if (select == null)
            return false;
        return select.isSelected();
    }

    @Override
    public void clearZalrotroXBRL() {
        super.clearZalrotroXBRL();
        activityStatementNumber = null;
        importData = null;
    }

    /**
     * Always throws; a line is loaded with setTransactionLine instead.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        throw new Exception("Error, doc load into transaction line not supported use setTransactionLine");
    }

    /**
     * With a line loaded, the widget values are built into a fresh document and merged into that
     * line, and the line is then appended to the result. Without a line, the widgets write
     * straight into resultDoc. The dBuilder from initialize is required.
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        if (transactionLine != null) {
            Document doc = dBuilder.newDocument();
            super.buildZalrotroXBRL(doc, null);
            transactionLine.loadDocumentElement(doc, doc.getDocumentElement());
            transactionLine.appendToElement(resultDoc, resultElement);
        } else {
            super.buildZalrotroXBRL(resultDoc, resultElement);
        }
    }

    /**
     * True only when the line belongs to a statement in the given set and the provision
     * identifier, amount or provision amount differs from the stored line. A value present on one
     * side and null on the other also counts as a change.
     */
    public boolean basChanged(Set lodgedActivityStatements) {
        if (transactionLine == null) {
            return false;
        }
        String asNumber = transactionLine.getActivityStatementNumber();

        if (asNumber == null || asNumber.isEmpty() || !lodgedActivityStatements.contains(asNumber)) {
            return false;
        }

        String provisionIdentifier = provision.getZalrotroElementValue();
        String trProvisionIdentifier = transactionLine.getProvisionIdentifier();

        if (provisionIdentifier != null && trProvisionIdentifier != null && ! trProvisionIdentifier.equals(provisionIdentifier)) {
            return true;
        } else if ((provisionIdentifier == null && trProvisionIdentifier != null) || (provisionIdentifier != null && trProvisionIdentifier == null)) {
            return true;
        }

        if (amount != null) {
            Double amountD = amount.getDouble();
            Double trAmount = transactionLine.getAmountAsDouble();

            // Double.equals compares exact values, so "10" and "10.00" both parse to the same
            // number and match.
            if (amountD != null && trAmount != null && ! trAmount.equals(amountD)) {
                return true;
            } else if ((amountD == null && trAmount != null) || (amountD != null && trAmount == null)) {
                return true;
            }
        }

        if (provisionAmount != null) {
            Double taxAmount = provisionAmount.getDouble();
            Double trTaxAmount = transactionLine.getProvisionAmountAsDouble();

            if (taxAmount != null && trTaxAmount != null && ! trTaxAmount.equals(taxAmount)) {
                return true;
            } else if ((taxAmount == null && trTaxAmount != null) || (taxAmount != null && trTaxAmount == null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same comparison as basChanged, but it applies to any line that has a counterparty TPAR
     * number.
     */
    public boolean tparChanged() {
        if (transactionLine == null) {
            return false;
        }
        String tparNumber = transactionLine.getCounterpartyTPARNumber();

        if (tparNumber == null || tparNumber.isEmpty()) {
            return false;
        }

        String provisionIdentifier = provision.getZalrotroElementValue();
        String trProvisionIdentifier = transactionLine.getProvisionIdentifier();

        if (provisionIdentifier != null && trProvisionIdentifier != null && ! trProvisionIdentifier.equals(provisionIdentifier)) {
            return true;
        } else if ((provisionIdentifier == null && trProvisionIdentifier != null) || (provisionIdentifier != null && trProvisionIdentifier == null)) {
            return true;
        }

        if (amount != null) {
            Double amountD = amount.getDouble();
            Double trAmount = transactionLine.getAmountAsDouble();

            if (amountD != null && trAmount != null && ! trAmount.equals(amountD)) {
                return true;
            } else if ((amountD == null && trAmount != null) || (amountD != null && trAmount == null)) {
                return true;
            }
        }

        if (provisionAmount != null) {
            Double taxAmount = provisionAmount.getDouble();
            Double trTaxAmount = transactionLine.getProvisionAmountAsDouble();

            if (taxAmount != null && trTaxAmount != null && ! trTaxAmount.equals(taxAmount)) {
                return true;
            } else if ((taxAmount == null && trTaxAmount != null) || (taxAmount != null && trTaxAmount == null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same comparison as basChanged, but it applies to any line that has a counterparty super
     * contribution identifier.
     */
    public boolean superContributionChanged() {
        if (transactionLine == null) {
            return false;
        }
        String cscIdentifier = transactionLine.getCounterpartySuperContributionIdentifier();

        if (cscIdentifier == null || cscIdentifier.isEmpty()) {
            return false;
        }

        String provisionIdentifier = provision.getZalrotroElementValue();
        String trProvisionIdentifier = transactionLine.getProvisionIdentifier();

        if (provisionIdentifier != null && trProvisionIdentifier != null && ! trProvisionIdentifier.equals(provisionIdentifier)) {
            return true;
        } else if ((provisionIdentifier == null && trProvisionIdentifier != null) || (provisionIdentifier != null && trProvisionIdentifier == null)) {
            return true;
        }

        if (amount != null) {
            Double amountD = amount.getDouble();
            Double trAmount = transactionLine.getAmountAsDouble();

            if (amountD != null && trAmount != null && ! trAmount.equals(amountD)) {
                return true;
            } else if ((amountD == null && trAmount != null) || (amountD != null && trAmount == null)) {
                return true;
            }
        }

        if (provisionAmount != null) {
            Double taxAmount = provisionAmount.getDouble();
            Double trTaxAmount = transactionLine.getProvisionAmountAsDouble();

            if (taxAmount != null && trTaxAmount != null && ! trTaxAmount.equals(taxAmount)) {
                return true;
            } else if ((taxAmount == null && trTaxAmount != null) || (taxAmount != null && trTaxAmount == null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when an account identifier is chosen and it is not empty.
     */
    public boolean validateAccount() {
        String ai = account.getZalrotroElementValue();
        if (ai == null || ai.isEmpty()) {
            return false;
        }
        return true;
    }

    public String getReconciliationNumber() {
        if (transactionLine == null) {
            return null;
        }
        return transactionLine.getReconciliationNumber();
    }

    /**
     * Does nothing when no line is loaded.
     */
    public void clearReconciliationNumber() throws Exception {
        if (transactionLine == null) {
            return;
        }
        transactionLine.setReconciliationNumber(null);
    }

    public void clearProvisionReconciliationNumber() throws Exception {
        if (transactionLine == null) {
            return;
        }
        transactionLine.setProvisionReconciliationNumber(null);
    }

    /**
     * Drops only the reference and leaves the widgets as they are; the change checks then return
     * false and buildZalrotroXBRL writes the widgets directly.
     */
    public void unlinkTransactionLine() {
        transactionLine = null;
    }

	/**
	 * Injected from FXML; any field can be null when the layout omits that control, which is why
	 * most methods check first.
	 */
	@FXML protected CheckBox select;
	@FXML protected FlowPane transactionfp;
	@FXML protected Label error_message;
	@FXML protected ZalrotroLabelProvisionComboVertical provision;
	@FXML protected ZalrotroLabelAccountComboVertical account;
    @FXML protected HBox quantityRateHBox;
	@FXML protected ZalrotroLabelEightDecimalPositiveNumberVertical transactionLineRate;
	@FXML protected ZalrotroLabelEightDecimalNumberVertical quantity;
	@FXML protected ZalrotroLabelTwoDecimalNumberVertical amount;
	@FXML protected ZalrotroLabelTwoDecimalNumberVertical provisionAmount;
	@FXML protected ZalrotroStartEndDateTimeHorizontal startEndDateTime;
    @FXML protected ZalrotroLabelTextAreaVertical lineComment;
	@FXML protected ZalrotroLabelLabelVertical invoiceComment;
	@FXML protected HBox amountsection;

    protected DocumentBuilderFactory dbFactory;
    protected DocumentBuilder dBuilder;
	/**
	 * Unrounded rate from the last derivation or parse; null means the rate box is the source.
	 */
	protected Double lastTransactionLineRate = null;
    /**
     * The line being edited, or null when the form is not bound to one.
     */
    protected TransactionLine transactionLine = null;
	protected ImportData importData = null;
    private String activityStatementNumber = null;
	private ChangeListener<TransactionLine> changeListener = null;
}
