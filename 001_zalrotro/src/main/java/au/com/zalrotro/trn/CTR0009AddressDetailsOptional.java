/*
 * Makes an address block optional by gating both output methods on its content. Each method first
 * reads the two address lines, locality, postcode and state. When every one is null or empty, it
 * writes nothing; otherwise it defers to the inherited output of CTR0009AddressDetails. The
 * overseas indicator, usage code and currency code are not checked, so a block holding only a
 * usage code is still skipped.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009AddressDetailsOptional extends CTR0009AddressDetails
{

	public CTR0009AddressDetailsOptional(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
	{
		super(namespace,name,sbrNamespace,sbrName,sbrContext);
	}

	public void buildActivityStatementElement(Document doc,Element element, boolean childIsLeaf)
	{
		String	line1 = getChildValue("AddressDetails.Line1.Text");
		String	line2 = getChildValue("AddressDetails.Line2.Text");
		String	locality = getChildValue("AddressDetails.LocalityName.Text");
		String	postcode = getChildValue("AddressDetails.Postcode.Text");
		String	state = getChildValue("AddressDetails.StateOrTerritory.Code");
		
		if (	(line1 == null || line1.isEmpty()) && 
				(line2 == null || line2.isEmpty()) &&
				(locality == null || locality.isEmpty()) && 
				(postcode == null || postcode.isEmpty()) &&
				(state == null || state.isEmpty()) )
		{
			return;
		}

		super.buildActivityStatementElement(doc, element, childIsLeaf);
	}

	public boolean buildSBRElement(Document doc, Element  parent)
	{
		String	line1 = getChildValue("AddressDetails.Line1.Text");
		String	line2 = getChildValue("AddressDetails.Line2.Text");
		String	locality = getChildValue("AddressDetails.LocalityName.Text");
		String	postcode = getChildValue("AddressDetails.Postcode.Text");
		String	state = getChildValue("AddressDetails.StateOrTerritory.Code");
		
		if (	(line1 == null || line1.isEmpty()) && 
				(line2 == null || line2.isEmpty()) &&
				(locality == null || locality.isEmpty()) && 
				(postcode == null || postcode.isEmpty()) &&
				(state == null || state.isEmpty()) )
		{
			// Returns false without touching parent when the address is empty; otherwise the
			// result is whatever the inherited builder returns.
			return false;
		}

		return super.buildSBRElement(doc, parent);
	}

}
