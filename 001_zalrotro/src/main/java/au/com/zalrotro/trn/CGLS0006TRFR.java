/*
 * Describes the branch element cgls0006TRFR: a tax file number string plus paired fraction and
 * amount slots for deducted tax losses and applied capital losses, and reads the tax file number
 * back. The constructor fills the inherited childrenAndMeta map with one ZalrotroElementChildList
 * per slot. Each list names its element class and vendor namespace. Except for the identifier,
 * each also names an SBR namespace, a tns:-prefixed name and a context. Reads pass from
 * getIdentifiersTaxFileNumberIdentifier to getChildValue to getChild, which takes the first child
 * of a slot.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

public class CGLS0006TRFR extends ZalrotroAbstractBranchElement {

	// Constructor
	public CGLS0006TRFR() throws ParserConfigurationException {
		
		super();
		
		this.name = "cgls0006TRFR";
		this.namespace = "http://www.vendor.example/";
		this.sbrNamespace = null;
		this.sbrName = null;
		this.sbrContext = null;
		
		// The identifier has no SBR mapping, so it is passed three nulls. Each slot key matches
		// its element name.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier.TRFR", 
        		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxFileNumber.Identifier.TRFR", 
        							null, null, null, 1, true));
		// Fraction and amount slots come in pairs for each loss kind. All of them map into the
		// same SBR namespace and context.
		childrenAndMeta.put("Tax.Losses.TransferredDeducted.Fraction.TRFR", 
				new ZalrotroElementChildList(ZalrotroFractionElement.class, "http://www.vendor.example/", "Tax.Losses.TransferredDeducted.Fraction.TRFR", 
									"http://www.sbr.gov.au/ato/cgls", "tns:Tax.Losses.TransferredDeducted.Fraction", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.TransferredDeducted.Amount.TRFR", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Tax.Losses.TransferredDeducted.Amount.TRFR", 
									"http://www.sbr.gov.au/ato/cgls", "tns:Tax.Losses.TransferredDeducted.Amount", "RP", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredApplied.Fraction.TRFR", 
				new ZalrotroElementChildList(ZalrotroFractionElement.class, "http://www.vendor.example/", "Capital.Losses.TransferredApplied.Fraction.TRFR", 
									"http://www.sbr.gov.au/ato/cgls", "tns:Capital.Losses.TransferredApplied.Fraction", "RP", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredApplied.Amount.TRFR", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.Losses.TransferredApplied.Amount.TRFR", 
									"http://www.sbr.gov.au/ato/cgls", "tns:Capital.Losses.TransferredApplied.Amount", "RP", 1, true));
	}
	
	/**
	 * A null name, an unregistered key or an empty slot all give null; otherwise this returns
	 * child 0.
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
	 * Returns the string value of the first child, or null when getChild finds none. The cast
	 * assumes a string slot such as the identifier.
	 */
	private String getChildValue(String fieldName) {
		
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
		
	}

	/**
	 * Looks up the TRFR-suffixed key, the same key the constructor used to register the slot.
	 */
	public String getIdentifiersTaxFileNumberIdentifier() {
		return this.getChildValue("Identifiers.TaxFileNumber.Identifier.TRFR");
	}
	
}
