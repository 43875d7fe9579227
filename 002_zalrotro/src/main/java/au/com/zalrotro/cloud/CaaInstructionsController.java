/*
 * Controller for the CAA instructions panel: it loads a profile's XBRL document into the bound
 * form fields and shows a shortened software subscription identifier in the ssid label.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.w3c.dom.Document;

public class CaaInstructionsController extends ZalrotroBranchController {
	@FXML
	private Label ssid;

	protected ApplicationController applicationController;

	public CaaInstructionsController(ApplicationController applicationController) { this.applicationController = applicationController; }

	/**
	 * A null profile, or one whose buildDocument returns null, skips the form loading, but the
	 * ssid label is still updated.
	 */
	public void setModel(Profile profileXBRL) throws Exception {
		if (profileXBRL != null) {
			Document doc = profileXBRL.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
		String ssidStr = applicationController.getSignedSoftwareSubscriptionIdentifier();
		if (ssidStr != null && !ssidStr.isEmpty()) {
			// Keeps the first 10 characters; an identifier shorter than 10 characters is shown
			// whole. A null identifier is shown as the text "null".
			ssidStr = ssidStr.substring(0, Math.min(10, ssidStr.length()));
		}
		ssid.setText("Software subscription ID: "+ssidStr);
	}
}
