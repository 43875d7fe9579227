/*
 * Edits one super contribution payee by passing it through a DOM document in both directions.
 * setSuperContributionPayeeElement writes the payee into a fresh document and loads the form from
 * it. The save handler builds a document back from the form, loads it into that same payee object
 * and hands the payee to the application controller to persist. The parent contribution's status
 * decides both whether the form is editable and whether saving is allowed. initialize must run
 * first, because both paths create their documents with the builder it makes.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.SuperContribution;
import au.com.zalrotro.trn.SuperContributionPayee;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The Class SuperContributionPayeeEditController is a controller for editing a single super
 * contribution payee.
 *
 */
public class SuperContributionPayeeEditController extends ZalrotroBranchController {

	/** The error message. */
	@FXML
	private Label error_message;
	/** The save button. */
	@FXML
	private Button savebutton;

	/** The xbrl file controller. */
	private ApplicationController xbrlFileController = null;

	private DocumentBuilder dBuilder;
	/**
	 * Both hold whatever the last setSuperContributionPayeeElement call passed in; the save and
	 * navigation handlers read them from here.
	 */
	private SuperContribution sc = null;
	private SuperContributionPayee scp = null;

	/**
	 * Instantiates a new superContribution payee edit controller.
	 *
	 * @param xbrlFileController the xbrl file controller
	 */
	public SuperContributionPayeeEditController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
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
	}

	/**
	 * Sets the superContributionPayee element.
	 *
	 * @param sc the superContribution
	 * @param scp the superContribution payee
	 * @throws Exception the exception
	 */
	public void setSuperContributionPayeeElement(SuperContribution sc, SuperContributionPayee scp) throws Exception {
		this.sc = sc;
		this.scp = scp;
		// Messages and fields are cleared before the null check, so a null payee leaves an empty
		// form and does not change the save button's state.
		error_message.setText(null);
		xbrlFileController.setStatusBarMessage(null);
		clearZalrotroXBRL();

		if (scp == null)
			return;

		Document cdoc = dBuilder.newDocument();
		scp.appendToElement(cdoc);
		loadZalrotroXBRL(cdoc, cdoc.getDocumentElement());

		String status = sc.getSuperContributionStatus();
		// Only the exact status "lodge_complete" locks the form. Any other value, including null,
		// enables it, even one the save handler will still reject.
		if (status != null && status.equals("lodge_complete")) {
			disableZalrotroXBRL();
			savebutton.disableProperty().set(true);
		} else {
			enableZalrotroXBRL();
			savebutton.disableProperty().set(false);
		}
	}

	/**
	 * Save superContribution payee.
	 */
	@FXML
	private void saveSuperContributionPayee() {
		try {
			String savedStatus = sc.getSuperContributionStatus();
			// A null status is allowed through. Any non-null status other than "created" stops the
			// save before anything is built.
			if(savedStatus != null && ! savedStatus.equals("created"))
				throw new Exception("Error, you cannot modify this Super Contribution as it's status is not Created.");
			
			Document resultDoc = dBuilder.newDocument();
			// With a null parent element, the form's fields go into the empty document, and its
			// document element is read back below as the payee's new content.
			super.buildZalrotroXBRL(resultDoc, null);
			if (scp == null)
				throw new Exception("Error, Super Contribution is null");

			// The payee object is changed in place before the save call, so if that call throws,
			// the in-memory payee already holds the edited values.
			scp.loadDocumentElement(resultDoc, resultDoc.getDocumentElement());
			xbrlFileController.saveSuperContributionPayee(scp);
			error_message.setText("Saved");
		} catch (Exception e) {
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Go to superContribution list.
	 */
	@FXML
	private void gotoCounterpartySuperContributionList() {
		xbrlFileController.gotoCounterpartySuperContributionList(sc);
	}
}
