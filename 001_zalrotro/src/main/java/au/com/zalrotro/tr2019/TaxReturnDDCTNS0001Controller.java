/*
 * A JavaFX form controller for a deductions schedule, built on ZalrotroBranchController. setModel
 * first clears the form's own fields and loads them from the model's XBRL document. It then
 * removes every repeating deduction widget from fp1 and rebuilds one widget per matching child
 * element of the model. Each add method inserts its widget straight after that category's
 * TitledPane header, behind any widgets of the same type already there, so each category stays
 * grouped. initialize must run before setModel, because setModel needs the DocumentBuilder that
 * initialize creates.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.DDCTNS0001;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnDDCTNS0001Controller extends ZalrotroBranchController {

	/**
	 * Created once in initialize and reused by setModel for every child element; it stays null if
	 * the factory fails.
	 */
	protected DocumentBuilder dBuilder;

	/**
	 * The model last passed to setModel; each call replaces it, and it may be null.
	 */
	protected DDCTNS0001 ddctns0001;
	/**
	 * Formats with at least one integer digit and exactly two decimals, so 5 gives "5.00" and 0.5
	 * gives "0.50".
	 */
	protected NumberFormat format2dp = new DecimalFormat("#0.00");

	/**
	 * Holds the category headers and, right after each header, that header's deduction widgets;
	 * the add methods and the removal loop in setModel both rely on this layout.
	 */
	@FXML
	protected ZalrotroFlowPane fp1;
	/**
	 * Each header marks where its category's widgets are inserted; the add methods look up their
	 * header's index in fp1 on every call.
	 */
	@FXML
	protected TitledPane ddctns0001car, ddctns0001travel, ddctns0001clothing, ddctns0001education, ddctns0001otherwork, ddctns0001donations, ddctns0001interest, ddctns0001dividend, ddctns0001taxaffairs, ddctns0001personalsuper, ddctns0001projectpool, ddctns0001forest, ddctns0001other;

	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_EducationReduction_Amount;
	@FXML
	private ZalrotroLabelZeroDecimalPositiveNumber IncomeTax_Deduction_EducationNet_Amount;
	@FXML
	private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

	/**
	 * Receives the message of any exception caught in initialize or in the add methods, which then
	 * carry on instead of rethrowing.
	 */
	private ErrorDisplay errorDisplay;

	/**
	 * The display is supplied from outside so that errors in this form go to the caller's own
	 * error view.
	 */
	public TaxReturnDDCTNS0001Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay = errorDisplay;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}

	/**
	 * Steps run in a fixed order: clear fields, load the model document, drop old widgets, add new
	 * ones, then expand the panes; a null model leaves cleared fields and no deduction widgets.
	 */
	public void setModel(DDCTNS0001 ddctns0001) throws Exception{
		this.ddctns0001 = ddctns0001;

		// Clearing comes first so that a field absent from the new document does not keep the
		// previous model's value.
		clearZalrotroXBRL();

		// Load the document values into the fields
		if (ddctns0001 != null) {
			// A null document from buildDocument leaves the fields in their cleared state.
			Document doc = ddctns0001.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}

		// remove the old deductions
		ArrayList<Node> remove = new ArrayList<Node>();
		// The TitledPane headers match none of these types, so they remain and still anchor the
		// widgets added below.
		for (Node n : fp1.getChildren()) {
			if (n instanceof TaxReturnDDCTNS0001Car) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Travel) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Clothing) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Education) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001OtherWork) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Donation) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Interest) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Dividend) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001TaxAffairs) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001PersonalSuper) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001ProjectPool) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Forest) {
				remove.add(n);
			}
			if (n instanceof TaxReturnDDCTNS0001Other) {
				remove.add(n);
			}
		}
		fp1.getChildren().removeAll(remove);

		//  add the new deductions
		if (ddctns0001 != null) {
			// For each element a widget is added, the element is copied into a fresh document as
			// its root, and the widget's controller loads from that root; two DDCTNS0001Car
			// elements give two car widgets in the same order, since each add goes behind the
			// previous one.
			List<ZalrotroElement> ges = ddctns0001.getChildElementSet("DDCTNS0001Car");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Car sw = addCar();
				// A new document per element means each widget's controller sees only its own
				// element as the document element.
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001Travel");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Travel sw = addTravel();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001Clothing");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Clothing sw = addClothing();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			// The element name passed in here differs from the widget's name, so this string is
			// what links the model's self-education elements to the education widgets.
			ges = ddctns0001.getChildElementSet("DDCTNS0001SelfEducation");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Education sw = addEducation();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			// The element name here is longer than the widget's name, so this string alone decides
			// which elements become other-work widgets.
			ges = ddctns0001.getChildElementSet("DDCTNS0001OtherWorkRelatedExpenses");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001OtherWork sw = addOtherWork();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			// Each element named here becomes one donation widget, anchored on the donations
			// header.
			ges = ddctns0001.getChildElementSet("DDCTNS0001GiftsOrDonations");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Donation sw = addDonation();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001InterestDeductions");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Interest sw = addInterest();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001DividendDeductions");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Dividend sw = addDividend();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001TaxAffairs sw = addTaxAffairs();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001PersonalSuperContributions");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001PersonalSuper sw = addPersonalSuper();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001ProjectPool");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001ProjectPool sw = addProjectPool();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001ForestryManagedInvestment");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Forest sw = addForest();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}

			ges = ddctns0001.getChildElementSet("DDCTNS0001OtherDeductions");
			for (ZalrotroElement ge : ges) {
				final TaxReturnDDCTNS0001Other sw = addOther();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}

		// Runs last, after all widgets are in place.
		expandTitlePanes();
	}

	/**
	 * A field with no number counts as 0.0, so callers can add the result without a null check.
	 */
	protected Double getDouble(ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return 0.0;
		}
		return result;
	}

	/**
	 * Null means "no amount yet": the result is null only when both d and the field are empty. For
	 * d = 3 and an empty field it returns 3; for d = null and a field of 5 it returns 5; for 3 and
	 * 5 it returns 8.
	 */
	protected Double addDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return d;
		}
		if (d == null) {
			return result;
		} else {
			return d + result;
		}
	}

	/**
	 * Same null rules as addDouble, but the field is subtracted; with d = null and a field of 4
	 * the result is -4, so an empty start is treated as zero.
	 */
	protected Double subtractDouble(Double d, ZalrotroLabelText glt) {
		Double result = glt.getDouble();
		if (result == null) {
			return d;
		}
		if (d == null) {
			return -result;
		} else {
			return d - result;
		}
	}

	/**
	 * Adds two amounts where either may be absent; the result is null only when both are null, so
	 * 2 plus null gives 2.
	 */
	protected Double addDouble(Double d, Double dd) {
		if (dd == null) {
			return d;
		}
		if (d == null) {
			return dd;
		} else {
			return d + dd;
		}
	}

	// UI Event actions
	@FXML
	protected TaxReturnDDCTNS0001Car addCar() {
		try {
			final TaxReturnDDCTNS0001Car sw = new TaxReturnDDCTNS0001Car();
			// The widget's controller is set up here, before setModel loads any values into it.
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001car);
			// If the header or the last car widget is the final child, get throws; the catch below
			// shows the message and null is returned.
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Car) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			// The listener removes only this widget instance, which is why the variable is final
			// for the anonymous handler.
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Travel addTravel() {
		try {
			final TaxReturnDDCTNS0001Travel sw = new TaxReturnDDCTNS0001Travel();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001travel);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Travel) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Clothing addClothing() {
		try {
			final TaxReturnDDCTNS0001Clothing sw = new TaxReturnDDCTNS0001Clothing();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001clothing);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Clothing) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Education addEducation() {
		try {
			final TaxReturnDDCTNS0001Education sw = new TaxReturnDDCTNS0001Education();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001education);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Education) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001OtherWork addOtherWork() {
		try {
			final TaxReturnDDCTNS0001OtherWork sw = new TaxReturnDDCTNS0001OtherWork();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001otherwork);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001OtherWork) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Donation addDonation() {
		try {
			final TaxReturnDDCTNS0001Donation sw = new TaxReturnDDCTNS0001Donation();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001donations);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Donation) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Interest addInterest() {
		try {
			final TaxReturnDDCTNS0001Interest sw = new TaxReturnDDCTNS0001Interest();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001interest);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Interest) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Dividend addDividend() {
		try {
			final TaxReturnDDCTNS0001Dividend sw = new TaxReturnDDCTNS0001Dividend();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001dividend);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Dividend) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001TaxAffairs addTaxAffairs() {
		try {
			final TaxReturnDDCTNS0001TaxAffairs sw = new TaxReturnDDCTNS0001TaxAffairs();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001taxaffairs);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001TaxAffairs) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001PersonalSuper addPersonalSuper() {
		try {
			final TaxReturnDDCTNS0001PersonalSuper sw = new TaxReturnDDCTNS0001PersonalSuper();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001personalsuper);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001PersonalSuper) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001ProjectPool addProjectPool() {
		try {
			final TaxReturnDDCTNS0001ProjectPool sw = new TaxReturnDDCTNS0001ProjectPool();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001projectpool);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001ProjectPool) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Forest addForest() {
		try {
			final TaxReturnDDCTNS0001Forest sw = new TaxReturnDDCTNS0001Forest();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001forest);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Forest) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	@FXML
	protected TaxReturnDDCTNS0001Other addOther() {
		try {
			final TaxReturnDDCTNS0001Other sw = new TaxReturnDDCTNS0001Other();
			sw.getZalrotroController().initialize(null, null);
			ObservableList<Node> children = fp1.getChildren();
			int index = children.indexOf(ddctns0001other);
			while (fp1.getChildren().get(index + 1) instanceof TaxReturnDDCTNS0001Other) {
				index += 1;
			}
			fp1.getChildren().add(index + 1, sw);
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					fp1.getChildren().remove(sw);
				}
			});
			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
		return null;
	}

	/**
	 * Copies the business TFN into the read-only identifier label; a null file leaves the label as
	 * it was.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		if (businessMasterFile != null) {
			Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
		}
	}

	public void setProfileDetails(Profile profileXBRL) {
	}
}
