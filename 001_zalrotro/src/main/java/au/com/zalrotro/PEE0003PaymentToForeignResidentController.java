/*
 * Extends the gross and tax controller with one label for a foreign withholding amount, which FXML
 * loading injects by its fx:id.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003PaymentToForeignResidentController extends PEE0003GrossTaxController {

	// Controls
	@FXML protected ZalrotroLabelLabel ForeignWithholdingA;

	// Setters
	public void setForeignWithholdingA(String value) { ForeignWithholdingA.setZalrotroElementValue(value); } 
	
}
