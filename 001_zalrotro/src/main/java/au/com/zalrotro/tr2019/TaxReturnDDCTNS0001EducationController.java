/*
 * Computes claimable amounts by one of two calculations, chosen through a method combo. initialize
 * connects the injected widgets as follows: a method change runs setMethod; a kilometres change
 * runs calculateCentsPerKmAmount; a change to the business-use percent, logbook amount or
 * depreciation runs calculateLogBookAmount. Each calculation reads the current widget values and
 * writes a two-decimal result into a claimable widget, or clears it when inputs are missing.
 * setMethod clears the inputs of the method not chosen before recalculating.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.ZalrotroLabelCarCalculationMethodCodeCombo;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveAmountTR;
import au.com.zalrotro.widget.ZalrotroLabelTwoDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroLabelZeroDecimalPositiveNumber;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.util.Pair;

public class TaxReturnDDCTNS0001EducationController extends ZalrotroTitledPaneController 
{
	@FXML
	private Button deleteButton;										// ID of the button
	
	// 
	// Specific instance variables
	// 

    protected ChangeListener<String>      changeListener   = null;		// Standard listeners used for the screen
    protected EventHandler<ActionEvent>   deleteListener   = null;

    /**
     * "#0.00" always gives at least one integer digit and exactly two decimals, so 0.5 becomes
     * "0.50" and 1020 becomes "1020.00".
     */
    private NumberFormat format2dp = new DecimalFormat ("#0.00");
	
	@FXML
	protected ZalrotroLabelCarCalculationMethodCodeCombo                IncomeTax_Deduction_CarCalculationMethod_Code;
	@FXML
	protected ZalrotroLabelZeroDecimalPositiveNumber                   IncomeTax_Deduction_CarBusinessKilometres_Number;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR                  IncomeTax_Deduction_CarCentsPerKmClaimable_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveNumber                  IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR                  IncomeTax_Deduction_CarLogBookMethod_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR                  IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount;
	@FXML
	protected ZalrotroLabelTwoDecimalPositiveAmountTR                  IncomeTax_Deduction_CarLogBookMethodClaimable_Amount;
	
	// 
	// Override the ZalrotroTitledPaneController method
	// 
	
    @Override
    public void initialize(URL url, ResourceBundle rb) 
    {
    	// FXMLLoader leaves a field null when the FXML has no node with its fx:id. Each hook is
    	// therefore guarded, but the calculation methods assume the widgets they read and write
    	// are present.
    	if (IncomeTax_Deduction_CarCalculationMethod_Code != null)
    	{
    		IncomeTax_Deduction_CarCalculationMethod_Code.setSingleComboChangeListener (new ChangeListener<Pair<String, String>>()
            {
               @Override
               public void changed (ObservableValue<? extends Pair<String, String>> observable,
            		                Pair<String, String> oldValue, Pair<String, String> newValue) 
               {
            	   setMethod ();
               }
            });
    	}
    	
    	if (IncomeTax_Deduction_CarBusinessKilometres_Number != null)
    	{
    		IncomeTax_Deduction_CarBusinessKilometres_Number.setSingleChangeListener (new ChangeListener<String>()
            {
               @Override
               public void changed (ObservableValue<? extends String> observable,
            		   String oldValue, String newValue) 
               {
            	  calculateCentsPerKmAmount (); 
               }
            });
    	}
    	
    	if (IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent != null)
    	{
    		IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.setSingleChangeListener (new ChangeListener<String>()
            {
               @Override
               public void changed (ObservableValue<? extends String> observable,
            		   String oldValue, String newValue) 
               {
            	  calculateLogBookAmount (); 
               }
            });
    	} 
    	if (IncomeTax_Deduction_CarLogBookMethod_Amount != null)
    	{
    		IncomeTax_Deduction_CarLogBookMethod_Amount.setSingleChangeListener (new ChangeListener<String>()
            {
               @Override
               public void changed (ObservableValue<? extends String> observable,
            		   String oldValue, String newValue) 
               {
            	  calculateLogBookAmount (); 
               }
            });
    	}
    	if (IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount != null)
    	{
    		IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.setSingleChangeListener (new ChangeListener<String>()
            {
               @Override
               public void changed (ObservableValue<? extends String> observable,
            		   String oldValue, String newValue) 
               {
            	  calculateLogBookAmount (); 
               }
            });
    	}
    }

    public void setSingleChangeListener (ChangeListener<String> changeListener)
    {
    	this.changeListener = changeListener;
    }
    
	public void addDeleteListener (EventHandler<ActionEvent> deleteListener)
    {
		deleteButton.addEventHandler (ActionEvent.ACTION, deleteListener);
    }
	
	/**
	 * Treats null as an empty field. One present value passes through unchanged, and only two
	 * nulls give null. For example, addDouble(null, 500.0) is 500.0 and addDouble(2000.0, 500.0)
	 * is 2500.0.
	 */
	public Double addDouble (Double d1, Double d2)
	{
		if (d1 == null)
			return d2;
		if (d2 == null)
			return d1;
		
		return d1 + d2;
	}

    /**
     * Worked case: 1500 kilometres gives 1500 × 0.68 = 1020, shown as "1020.00".
     */
    protected void calculateCentsPerKmAmount ()
    {
 	    Double e_kilometres = IncomeTax_Deduction_CarBusinessKilometres_Number.getDouble ();
 	   
 	    if (e_kilometres != null)
 	    {
	        IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.
	            setZalrotroElementValue (format2dp.format (e_kilometres * 0.68));
 	    }
 	    else{
 	    	// An empty kilometres field clears the claimable amount, so no stale figure remains.
 	    	IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.setZalrotroElementValue (null);
 	    }
    }
    
    /**
     * Result is percent × (logbook amount + depreciation) / 100. For example, 60 with 2000 and 500
     * gives 2500 × 60 / 100 = "1500.00". Likewise, 40 with only depreciation 500 gives "200.00".
     */
    protected void calculateLogBookAmount ()
    {
 	    Double e_percentage = IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.getDouble ();
 	    
 	    // Without a percent nothing is claimable, so the result is cleared whatever the two
 	    // amounts hold.
 	    if (e_percentage != null)
 	    {
 	    	 Double e_logbook = IncomeTax_Deduction_CarLogBookMethod_Amount.getDouble ();
 	  	     // Going through addDouble lets either amount be blank; e_logbook is null only when
 	  	     // both are blank.
 	  	     e_logbook = addDouble (e_logbook, IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.getDouble ());
 	    	
 	    	if (e_logbook == null)
 	    		IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue (null);
 	    	else
	 	        IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.
	                setZalrotroElementValue (format2dp.format (e_percentage * e_logbook / 100));
 	    }
 	    else
        {
 	    	IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue(null);
 	    }
    }
    
    /**
     * The combo value is compared exactly and case-sensitively with two labels. Any other
     * non-empty value changes nothing, and null or empty returns before any field is touched.
     */
    protected void setMethod ()
    {
    	String method = IncomeTax_Deduction_CarCalculationMethod_Code.getZalrotroElementValue ();
    	
    	if (method == null || method.isEmpty ())
    		return;
    	
    	if (method.equals ("Cents per kilometre"))
    	{
    		// Choosing cents per kilometre clears every logbook input and its result. The kept
    		// kilometres figure alone then feeds the recalculation below.
    		IncomeTax_Deduction_CarLogBookMethodBusinessUseRecorded_Percent.setZalrotroElementValue (null);
    		IncomeTax_Deduction_CarLogBookMethod_Amount.setZalrotroElementValue (null);
    		IncomeTax_Deduction_CarLogBookMethodDepreciation_Amount.setZalrotroElementValue (null);
    		IncomeTax_Deduction_CarLogBookMethodClaimable_Amount.setZalrotroElementValue (null);
    		
    		calculateCentsPerKmAmount ();
    	}
    	else{
    		if (method.equals ("Logbook"))
    		{
        		// Choosing logbook clears the kilometres and their result. The percent and amounts
        		// already entered are kept and recalculated.
        		IncomeTax_Deduction_CarBusinessKilometres_Number.setZalrotroElementValue (null);
        		IncomeTax_Deduction_CarCentsPerKmClaimable_Amount.setZalrotroElementValue (null);
        		
        		calculateLogBookAmount ();
    		}
	
    	}
    }	
}
