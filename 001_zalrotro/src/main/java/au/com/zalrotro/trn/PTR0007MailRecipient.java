/*
 * Builds a mail recipient element whose own names and SBR mapping come from the caller, and
 * registers three child slots: a nested person name group, a nested organisation name group and an
 * ABN string. The caller's sbrNamespace and sbrContext are passed to every child slot, so the
 * children share the parent's SBR namespace and context. getChild returns the first element of a
 * slot, and getChildValue reads it as a string.
 */
package au.com.zalrotro.trn;

public class PTR0007MailRecipient extends ZalrotroAbstractBranchElement {
	
	public PTR0007MailRecipient (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// Both name groups register CTR0009 classes and pass false as the final argument, while
		// the ABN leaf below registers a string element and passes true.
		childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(
		        CTR0009PersonNameDetails.class,
				"http://www.ns-vendor.example/",
				"PersonNameDetails",
				sbrNamespace,
				"tns:PersonNameDetails",
				sbrContext,
				1,
				false));

		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(
		        CTR0009OrganisationNameDetails.class,
				"http://www.ns-vendor.example/",
				"OrganisationNameDetails",
				sbrNamespace,
				"tns:OrganisationNameDetails",
				sbrContext,
				1,
				false));

		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(
				ZalrotroStringElement.class,
				"http://www.ns-vendor.example/",
				"Identifiers.AustralianBusinessNumber.Identifier",
				sbrNamespace, 
				"tns:Identifiers.AustralianBusinessNumber.Identifier", 
				sbrContext,
				1,
				true));
	}

	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Reads string content; of the three keys, only the ABN slot registers ZalrotroStringElement,
	 * and the name-group slots register CTR0009 classes.
	 */
	private String getChildValue(String fieldName) {
		String value = null;
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			value = zalrotroStringElement.getZalrotroElementValue();
		}
		return value;
	}
}
