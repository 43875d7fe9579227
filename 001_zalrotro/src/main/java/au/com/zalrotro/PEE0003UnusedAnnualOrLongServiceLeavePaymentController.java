/*
 * Holds the controls for the lump sum parts of an unused leave payment: a code combo and an amount
 * label for part A, and one amount label each for parts B, D and E. Each setter writes a string
 * into its control, and getLumpSumAC is the only read-back, returning the code the combo currently
 * holds.
 */
package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroLabelLumpSumACodeCombo;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003UnusedAnnualOrLongServiceLeavePaymentController extends ZalrotroBranchController {

	// Controls
	// Part A
	@FXML protected ZalrotroLabelLumpSumACodeCombo LumpSumAC;
	@FXML protected ZalrotroLabelLabel LumpSumAA;

	// Part B
	@FXML protected ZalrotroLabelLabel LumpSumBA;
	
	// Part D
	@FXML protected ZalrotroLabelLabel LumpSumDA;
	
	// Part E
	@FXML protected ZalrotroLabelLabel LumpSumEA;


	// Setters
	// Part A
	public void setLumpSumAC(String value) { LumpSumAC.setZalrotroElementValue(value); } 
	public String getLumpSumAC() { return LumpSumAC.getZalrotroElementValue(); } 
	public void setLumpSumAA(String value) { LumpSumAA.setZalrotroElementValue(value); } 
	// Part B
	public void setLumpSumBA(String value) { LumpSumBA.setZalrotroElementValue(value); } 
	// Part D
	public void setLumpSumDA(String value) { LumpSumDA.setZalrotroElementValue(value); } 
	// Part E
	public void setLumpSumEA(String value) { LumpSumEA.setZalrotroElementValue(value); } 

}
