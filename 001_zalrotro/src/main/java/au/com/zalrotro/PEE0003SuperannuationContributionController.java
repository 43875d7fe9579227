/*
 * Holds three labels for part A superannuation figures and writes string values into them; the
 * labels are injected by FXML loading and stay null until then, so a setter called earlier throws
 * NullPointerException.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;

public class PEE0003SuperannuationContributionController extends ZalrotroBranchController {

	// Controls
	// Part A
	@FXML protected ZalrotroLabelLabel EmployerContributionsSGA;	
	@FXML protected ZalrotroLabelLabel OrdinaryTimeEarningsA;
	@FXML protected ZalrotroLabelLabel EmployerReportableA;

	// Setters
	// Part A
	public void setEmployerContributionsSGA(String value) { EmployerContributionsSGA.setZalrotroElementValue(value); }
	public void setOrdinaryTimeEarningsA(String value) { OrdinaryTimeEarningsA.setZalrotroElementValue(value); } 
	public void setEmployerReportableA(String value) { EmployerReportableA.setZalrotroElementValue(value); } 

}
