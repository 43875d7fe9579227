/*
 * Describes a branch element named cgls0006JE that holds two child slots, a tax file number string
 * and a loss-cancelled amount, and reads the tax file number back. The constructor registers each
 * slot in the inherited childrenAndMeta map. getIdentifiersTaxFileNumberIdentifier calls
 * getChildValue, which calls getChild.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

public class CGLS0006JE extends ZalrotroAbstractBranchElement {

	// Constructor
	public CGLS0006JE() throws ParserConfigurationException {
		
		super();
		
		// The root element has no SBR mapping, so all three SBR fields are null; of its children,
		// only the amount slot carries an SBR namespace, name and context.
		this.name = "cgls0006JE";
		this.namespace = "http://www.vendor.example/";
		this.sbrNamespace = null;
		this.sbrName = null;
		this.sbrContext = null;
		
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier.JE", 
        		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxFileNumber.Identifier.JE", 
        							null, null, null, 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredLossCancelledByHeadCompany.Amount.JE", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Tax.Losses.TransferredLossCancelledByHeadCompany.Amount.JE", 
									"http://www.sbr.gov.au/ato/cgls", "tns:Tax.Losses.TransferredLossCancelledByHeadCompany.Amount", "RP", 1, true));
	}
	
	/**
	 * Returns only the first child of a registered slot. A null name, an unregistered key or a
	 * slot with a count of zero all give null.
	 */
	private ZalrotroElement getChild(String childName) {
		
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Casts the first child to ZalrotroStringElement, so it fits string slots such as the tax file
	 * number. When getChild finds nothing, it returns null rather than a value.
	 */
	private String getChildValue(String fieldName) {
		
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
		
	}

	public String getIdentifiersTaxFileNumberIdentifier() {
		return this.getChildValue("Identifiers.TaxFileNumber.Identifier.JE");
	}

}
