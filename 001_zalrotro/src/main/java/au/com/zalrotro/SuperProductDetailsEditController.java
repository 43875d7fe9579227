/*
 * Shows and edits a counterparty's super fund payment details, keeping the direct credit fields
 * (BSB, account number, account name, payment reference) and the BPAY fields from being active
 * together. setCounterpartyElement copies the counterparty into a DOM document and loads the form
 * from it. saveSuperProduct builds a document from the form, loads it back into the counterparty
 * and saves that counterparty. deleteSuperProduct strips the super product details and saves the
 * whole counterparty list. A change to any field, including the payment method, re-runs
 * activateLabels, so the enabled fields follow the current values.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Counterparty;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The Class SuperProductDetailsEditController is a controller for editing the super fund product
 * details of a counterparty.
 *
 */
public class SuperProductDetailsEditController extends ZalrotroBranchController {

	/** The page heading. */
	@FXML
	private Label page_heading;
	/** The error message. */
	@FXML
	private Label error_message;

	/** The payment method button combo box. */
	@FXML
	private ZalrotroLabelPaymentMethodCombo paymentMethod;
	/** The branch BSB number. */
	@FXML
	private ZalrotroLabelText bsbNumber;
	/** The branch account number. */
	@FXML
	private ZalrotroLabelText bankAccountNumber;
	/** The branch account name. */
	@FXML
	private ZalrotroLabelText bankAccountName;
	/** The payment reference. */
	@FXML
	private ZalrotroLabelText paymentReference;
	/** The branch BPAY biller code. */
	@FXML
	private ZalrotroLabelText bPayBillerCode;
	/** The branch BPAY customer reference number. */
	@FXML
	private ZalrotroLabelText bPayCustomerReferenceNumber;

	/** The xbrl file controller. */
	private ApplicationController xbrlFileController = null;

	/** The counterparty. */
	private Counterparty counterparty = null;

	/** The filtered items. */
	private FilteredList<Transaction> filteredItems;

	/**
	 * Created in initialize. If creation fails it stays null, and later load or save attempts fail
	 * inside their try blocks, which report the error.
	 */
	private DocumentBuilder dBuilder;

	/**
	 * Instantiates a new super product details edit controller.
	 *
	 * @param xbrlFileController the xbrl file controller
	 */
	public SuperProductDetailsEditController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	/**
	 * Enables the direct credit or BPAY fields according to the payment method,
	 * inferring the method from the filled fields when none is set.
	 *
	 */
	private void activateLabels() {
		// When no method is chosen, one is inferred from the fields and written back. For example,
		// with an empty method and only the biller code filled, the method becomes "BPAY" and the
		// four direct credit fields are disabled. If any direct credit field is non-empty,
		// "DirectCredit" is chosen even when the BPAY fields are filled too.
		String val = paymentMethod.getZalrotroElementValue();
		if (val == null || val.isEmpty()) {
			String bsb = bsbNumber.getZalrotroElementValue();
			String num = bankAccountNumber.getZalrotroElementValue();
			String name = bankAccountName.getZalrotroElementValue();
			String ref = paymentReference.getZalrotroElementValue();
			String bpay = bPayBillerCode.getZalrotroElementValue();
			String crn = bPayCustomerReferenceNumber.getZalrotroElementValue();
			if ((bsb != null && !bsb.isEmpty()) || (num != null && !num.isEmpty()) || (name != null && !name.isEmpty())
					|| (ref != null && !ref.isEmpty())) {
				paymentMethod.setZalrotroElementValue("DirectCredit");
				val = "DirectCredit";
			} else if ((bpay != null && !bpay.isEmpty()) || (crn != null && !crn.isEmpty())) {
				paymentMethod.setZalrotroElementValue("BPAY");
				val = "BPAY";
			} else {
				// With no method and every field empty, all six fields stay enabled so the user
				// can start with either kind of payment.
				bsbNumber.enableZalrotroXBRL();
				bankAccountNumber.enableZalrotroXBRL();
				bankAccountName.enableZalrotroXBRL();
				paymentReference.enableZalrotroXBRL();
				bPayBillerCode.enableZalrotroXBRL();
				bPayCustomerReferenceNumber.enableZalrotroXBRL();
				return;
			}
		}
		// Any non-empty method other than exactly "BPAY" is treated as direct credit.
		if (val.equals("BPAY")) {
			bsbNumber.disableZalrotroXBRL();
			bankAccountNumber.disableZalrotroXBRL();
			bankAccountName.disableZalrotroXBRL();
			paymentReference.disableZalrotroXBRL();
			bPayBillerCode.enableZalrotroXBRL();
			bPayCustomerReferenceNumber.enableZalrotroXBRL();
		} else {
			bsbNumber.enableZalrotroXBRL();
			bankAccountNumber.enableZalrotroXBRL();
			bankAccountName.enableZalrotroXBRL();
			paymentReference.enableZalrotroXBRL();
			bPayBillerCode.disableZalrotroXBRL();
			bPayCustomerReferenceNumber.disableZalrotroXBRL();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javafx.fxml.Initializable#initialize(java.net.URL,
	 * java.util.ResourceBundle)
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
		// Listeners are attached even if builder creation failed, because the catch above does not
		// return. Each of the seven listeners calls activateLabels on any change. So typing the
		// first character into a direct credit field while the method is empty sets the method to
		// "DirectCredit" and disables the BPAY fields.
		paymentMethod.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		bsbNumber.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		bankAccountNumber.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		bankAccountName.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		paymentReference.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		bPayBillerCode.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
		bPayCustomerReferenceNumber.setSingleChangeListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				activateLabels();
			}
		});
	}

	/**
	 * Sets the counterparty element.
	 *
	 * @param counterparty the new counterparty element
	 */
	public void setCounterpartyElement(Counterparty counterparty) {
		// The form is cleared and the field replaced before the null check. A null counterparty
		// therefore shows the generic heading with an empty form, and the later save, delete and
		// edit navigation report their no-counterparty errors.
		clearZalrotroXBRL();
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		this.counterparty = counterparty;

		if (counterparty == null) {
			page_heading.setText("Superannuation fund product details");
		} else {

			page_heading.setText("Superannuation fund product details - " + counterparty.getCounterpartyLegalName());

			// Load failures are shown in the error label and status bar rather than thrown. The
			// form is left cleared, but the counterparty is still set.
			try {
				Document cdoc = dBuilder.newDocument();
				counterparty.appendToElement(cdoc);
				loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());
			} catch (Exception e) {
				e.printStackTrace();
				error_message.setText(e.getMessage());
				xbrlFileController.setStatusBarMessage(e.getMessage());
			}
		}
	}

	/**
	 * Go to counterparty list.
	 */
	@FXML
	private void gotoCounterpartyList() {
		xbrlFileController.gotoCounterpartyList();
	}

	/**
	 * Go to counterparty edit.
	 */
	@FXML
	private void gotoCounterpartyEdit() {
		try {
			// Without this guard, navigation would be asked to edit a null counterparty. Instead
			// the user sees the message.
			if (counterparty == null)
				throw new Exception("Error, you have not selected a counterparty.");

			xbrlFileController.gotoCounterpartyEdit(counterparty);
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	/**
	 * Save super product.
	 */
	@FXML
	private void saveSuperProduct() {
		try {
			Document resultDoc = dBuilder.newDocument();

			// The form is built before the null check, so with no counterparty the build still
			// runs and the error is raised afterwards.
			super.buildZalrotroXBRL(resultDoc, null);

			if (counterparty == null)
				throw new Exception("Error, need to create counterparty before editing super details.");

			counterparty.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());

			xbrlFileController.saveCounterparty(counterparty);
			error_message.setText("Saved");
		} catch (Exception e) {
			// Save and delete errors go only to the error label. The load and navigation paths
			// also write them to the status bar.
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Delete super product details.
	 */
	@FXML
	private void deleteSuperProduct() {
		try {
			if (counterparty == null)
				throw new Exception("Error, need to create super product before deleting it.");

			// The details are removed from the counterparty object and the whole list is saved,
			// not just this counterparty. If removal or saving throws, the navigation below is
			// skipped and the error stays on this screen.
			counterparty.deleteSuperProductDetails();

			xbrlFileController.saveCounterpartyList();

			// Go back to the counterparty edit screen.
			gotoCounterpartyEdit();
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			e.printStackTrace();
		}
	}
}
