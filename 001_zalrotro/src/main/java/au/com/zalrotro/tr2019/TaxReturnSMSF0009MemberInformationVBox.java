/*
 * Overrides the two hooks of the earlier member panel so that it loads
 * taxReturnSMSF0009MemberInformation.fxml with a TaxReturnSMSF0009MemberInformationController.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnSMSF0008MemberInformationVBox;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.fxml.FXMLLoader;

public class TaxReturnSMSF0009MemberInformationVBox extends TaxReturnSMSF0008MemberInformationVBox {
	public TaxReturnSMSF0009MemberInformationVBox() throws Exception {
	}

	@Override
	public ZalrotroController getZalrotroController() {
		if (controller != null) {
			return controller;
		}
		controller = new TaxReturnSMSF0009MemberInformationController();
		return controller;
	}

	@Override
	protected void setFXMLLoader() throws Exception {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnSMSF0009MemberInformation.fxml"));
		fxmlLoader.setRoot(this);
		// The controller is set before load() so the new amount field gets injected.
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
}
