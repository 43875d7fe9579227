/*
 * Holds one email contact as a branch element with two single string fields, usage code and
 * address, both under the "RP" context and the caller's SBR namespace. Private helpers read the
 * first value of a field.
 */
package au.com.zalrotro.trn;

public class SMSF0008ElectronicContactElectronicMail extends ZalrotroAbstractBranchElement {

	public SMSF0008ElectronicContactElectronicMail(String namespace, String name, String sbrNamespace, 
			String sbrName, String sbrContext) {
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName =  sbrName;
		this.sbrContext = sbrContext;

		// Only the SBR namespace follows the caller; the element namespace and the "RP" context
		// are fixed for both fields.
		childrenAndMeta.put("ElectronicContact.ElectronicMail.Usage.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.ElectronicMail.Usage.Code", sbrNamespace, "tns:ElectronicContact.ElectronicMail.Usage.Code", "RP", 1, true));
		childrenAndMeta.put("ElectronicContact.ElectronicMail.Address.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.ElectronicMail.Address.Text", sbrNamespace, "tns:ElectronicContact.ElectronicMail.Address.Text", "RP", 1, true));
	}
	
	/**
	 * Returns the first element of the named list, or null when the name is null, not registered,
	 * or its list is empty.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName); 
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) return null;
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	} 
	
	private String getChildValue(String fieldName) {
		// The cast holds for both fields registered here, since each list is built for
		// ZalrotroStringElement.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}	
}
