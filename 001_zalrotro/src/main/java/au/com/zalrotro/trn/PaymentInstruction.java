package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

/**
 * Payment instruction whose child lists come from paymentInstruction.fxml rather than from code.
 */
public class PaymentInstruction extends BankAccount {

	public PaymentInstruction(String namespace, 
			String name, 
			String sbrNamespace, 
			String sbrName, 
			String sbrContext) throws Exception {
		// The final false is handed to the BankAccount constructor.
		super(namespace, name, sbrNamespace, sbrName, sbrContext, false);
		
		// The FXML file is resolved relative to this class's package, and load throws if it is
		// missing.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("paymentInstruction.fxml")); 
		fxmlLoader.setRoot(this); 
		fxmlLoader.setController(this); 
		
		fxmlLoader.load(); 
				
	    // Runs after load because children is filled from the FXML; each list is registered under
	    // its own name so getChildValue and setChildValue can find it by name.
	    for (ZalrotroElementChildList gecl : children) {
	    	childrenAndMeta.put(gecl.getName(), gecl);
		}
	    
		
	}
	
	
/*	
 * Return the value of field priority
 */
	public String getPriority()
	{
	   return getChildValue("priority");
	}

	/*
	 * Set the value of field priority to the parameter value.
	 * @param value String
	 */
	public void setPriority(String value) throws Exception
	{
	   setChildValue("priority", value);
	}
	

/*	
 * Return the value of field paymentMethod
 */
	public String getPaymentMethod()
	{
	   return getChildValue("paymentMethod");
	}

	/*
	 * Set the value of field paymentMethod to the parameter value.
	 * @param value String
	 */
	public void setPaymentMethod(String value) throws Exception
	{
	   setChildValue("paymentMethod", value);
	}
	

/*	
 * Return the value of field bPayBillerCode
 */
	public String getBPayBillerCode()
	{
	   return getChildValue("bPayBillerCode");
	}

	/*
	 * Set the value of field bPayBillerCode to the parameter value.
	 * @param value String
	 */
	public void setBPayBillerCode(String value) throws Exception
	{
	   setChildValue("bPayBillerCode", value);
	}
	

/*	
 * Return the value of field bPayCustomerReferenceNumber
 */
	public String getBPayCustomerReferenceNumber()
	{
	   return getChildValue("bPayCustomerReferenceNumber");
	}

	/*
	 * Set the value of field bPayCustomerReferenceNumber to the parameter value.
	 * @param value String
	 */
	public void setBPayCustomerReferenceNumber(String value) throws Exception
	{
	   setChildValue("bPayCustomerReferenceNumber", value);
	}
	

/*	
 * Return the value of field paymentReference
 */
	public String getPaymentReference()
	{
	   return getChildValue("paymentReference");
	}

	/*
	 * Set the value of field paymentReference to the parameter value.
	 * @param value String
	 */
	public void setPaymentReference(String value) throws Exception
	{
	   setChildValue("paymentReference", value);
	}
	

/*	
 * Return the payment reference, or the BPay customer reference number when it is empty
 */
	public String getPaymentReferenceBPayCustomerReferenceNumber()
	{
	   // A null or empty payment reference falls back to the BPay customer reference, which may
	   // itself be null.
	   String result = getPaymentReference();
	   if (result != null && !result.isEmpty()) return result;
	   return getBPayCustomerReferenceNumber();
	}

}
