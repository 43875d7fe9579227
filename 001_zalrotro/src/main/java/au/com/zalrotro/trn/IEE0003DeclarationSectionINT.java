/*
 * Describes a declaration-section branch whose own element and SBR names are supplied by the
 * caller. It registers five child slots: a nested declaration, a tax agent number, an ABN, a
 * person's unstructured name and a telephone contact. Values are read back through two getters
 * that fetch the first child of a slot and return its string value, or null when the slot is
 * empty.
 */
package au.com.zalrotro.trn;

public class IEE0003DeclarationSectionINT extends ZalrotroAbstractBranchElement {

	public IEE0003DeclarationSectionINT(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
	
		// Child SBR namespace and context come from the constructor arguments, so this element's
		// children follow whatever SBR mapping its caller chose.
		childrenAndMeta.put("DeclarationINT", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.zalrotro.com.au/", "DeclarationINT", sbrNamespace, "tns:Declaration", sbrContext, 1, false));
		childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxAgentNumber.Identifier", sbrNamespace, "tns:Identifiers.TaxAgentNumber.Identifier", sbrContext, 1, true));
		// This slot carries no SBR namespace, name or context, unlike its siblings.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier.INT", null, null, null, 1, true));
		childrenAndMeta.put("PersonUnstructuredName", new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class, "http://www.zalrotro.com.au/", "PersonUnstructuredName", sbrNamespace, "tns:PersonUnstructuredName", sbrContext, 1, false));
		childrenAndMeta.put("ElectronicContactTelephone", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class, "http://www.zalrotro.com.au/", "ElectronicContactTelephone", sbrNamespace, "tns:ElectronicContactTelephone", sbrContext, 1, false));
	}


	
	/**
	 * Returns null for a null name, an unregistered key or an empty list; otherwise it returns
	 * only the first child.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null) {return null;}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	public String getIdentifiersTaxAgentNumberIdentifier() {	return getChildValue("Identifiers.TaxAgentNumber.Identifier");}
	public String getIdentifiersAustralianBusinessNumberIdentifier() {	return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");}
	
}
