/*
 * Holds a period branch with a type code, a start date and an end date, all as string slots, with
 * its own names supplied by the caller. FamilyTrust and TrusteeOrPartner register it under
 * different keys, both with SBR tag tns:PeriodDetails.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IEE0003PeriodDetails extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public IEE0003PeriodDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws ParserConfigurationException {
		super();
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
	
		docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();
		

	    // Child SBR namespace follows the constructor argument, but the child context is fixed at
	    // RP rather than taken from sbrContext.
	    childrenAndMeta.put("Period.Type.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Period.Type.Code", sbrNamespace, "tns:Period.Type.Code", "RP", 1, true));
	    childrenAndMeta.put("Period.Start.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Period.Start.Date", sbrNamespace, "tns:Period.Start.Date", "RP", 1, true));
	    childrenAndMeta.put("Period.End.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Period.End.Date", sbrNamespace, "tns:Period.End.Date", "RP", 1, true));
	}

	/**
	 * Returns the first child of a slot, or null for a null key, an unknown key or an empty slot.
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
	
	/**
	 * Returns the string value of the slot's first child, or null when there is none.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
