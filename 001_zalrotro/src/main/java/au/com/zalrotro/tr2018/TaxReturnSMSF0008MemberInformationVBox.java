/*
 * Wraps the member-information form as a layout box. It builds the form from its fxml with a
 * TaxReturnSMSF0008MemberInformationController and passes the listener, closing balance and order
 * number calls on to that controller.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class TaxReturnSMSF0008MemberInformationVBox extends ZalrotroNCVBox {

	public TaxReturnSMSF0008MemberInformationVBox() throws Exception {
	
		super();
		// Runs after super() so the loaded nodes attach to this box; the controller exists once
		// this returns, which the casts in the delegating methods rely on.
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// Created on first request and reused, so the fxml loader and later callers share one
		// controller.
		if (controller != null) {
			return controller;
		} else {
	 		controller = new TaxReturnSMSF0008MemberInformationController();
	 		return controller;
		}
	}
	
	// this method sets the VBox fxml loader to display the contents of the VBox
	protected void setFXMLLoader() throws Exception {
	
		// The name resolves against this class's package, so the fxml file must sit beside the
		// class.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnSMSF0008MemberInformation.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		((TaxReturnSMSF0008MemberInformationController)controller).setSingleChangeListener(changeListener);
	}
	
	public Double getClosingBalance() {
		return ((TaxReturnSMSF0008MemberInformationController)controller).getClosingBalance();
	}
	
	public void setReportItemOrderNumber(String orderNum) {
		((TaxReturnSMSF0008MemberInformationController)controller).setReportItemOrderNumber(orderNum);
	}
}
