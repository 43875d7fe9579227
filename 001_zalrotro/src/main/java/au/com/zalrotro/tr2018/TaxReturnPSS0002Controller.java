/*
 * Controls the payment summary schedule panel. It fills the panel's fields from a model's XML
 * document and rebuilds one payer sub-panel per payer element, each followed by its own delete
 * button. initialize creates a namespace-aware DOM builder, and setModel later uses it to give
 * each payer element a document of its own, so initialize must run before setModel. Failures while
 * creating the builder or a payer panel are printed and shown through the error display given to
 * the constructor.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.PSS0002;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnPSS0002Controller extends ZalrotroBranchController {

	public TaxReturnPSS0002Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay = errorDisplay;
	}

	/**
	 * Created once in initialize and reused for every payer document that setModel builds.
	 */
	private DocumentBuilder dBuilder;
	private PSS0002 pss0002;
	private NumberFormat format2dp = new DecimalFormat("#0.00");
	private ErrorDisplay errorDisplay;

	@FXML
	private ZalrotroVBox	pss0002VBox;
	@FXML
	private VBox payervbox;

	@FXML
	private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			// Only set if the factory succeeds; if it fails, the error is reported and setModel
			// later has no builder.
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}

	/**
	 * The order matters: old values are cleared and the new document is loaded first, then the
	 * payer panels are removed and rebuilt. A null model leaves the fields cleared and the payer
	 * list empty.
	 */
	public void setModel(PSS0002 pss0002) throws Exception {
		this.pss0002 = pss0002;
		clearZalrotroXBRL();
		if (pss0002 != null) {
			Document doc = pss0002.buildDocument();
			if (doc != null)
				loadZalrotroXBRL(doc, doc.getDocumentElement());
		}

		payervbox.getChildren().clear();
		if (pss0002 != null) {
			// Each payer element yields one new panel, so a model with three payer elements ends
			// with three panels and three delete buttons, in model order.
			List<ZalrotroElement> ges = pss0002.getChildElementSet("pss0002Payer");
			for (ZalrotroElement ge: ges) {
				TaxReturnPSS0002Payer sw = addPSS0002Payer();
				// Appending the element to a fresh document makes it that document's root, which
				// is then handed to the payer panel as the element to load.
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
	}

	@FXML
	private TaxReturnPSS0002Payer addPSS0002Payer() {
		try {
			TaxReturnPSS0002Payer sw = new TaxReturnPSS0002Payer();
			// Runs the payer controller's initialize directly, with no location or resource
			// bundle.
			sw.getZalrotroController().initialize(null, null);
			payervbox.getChildren().add(sw);

			Button b = new Button();
			b.setText("Delete payer information");
			payervbox.getChildren().add(b);

			// The handler captures this panel and this button, so a click removes exactly its own
			// pair and leaves the other payers in place.
			b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent actionEvent) {
					payervbox.getChildren().remove(sw);
					payervbox.getChildren().remove(b);
				}

			});

			return sw;
		} catch (Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}

	/**
	 * Copies the business tax file number into the identifier field; a null business record leaves
	 * the field as it was.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterDetails) {
		if (businessMasterDetails != null) {
			Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterDetails.getBusinessTFN());
		}
	}

	/**
	 * Profile details are not used by this schedule.
	 */
	public void setProfileDetails(Profile profileXBRL) {
	}
}
