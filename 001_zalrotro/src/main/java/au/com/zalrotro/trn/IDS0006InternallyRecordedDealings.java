/*
 * Holds one internally recorded dealing for branch operations: a free-text description plus totals
 * claimed and returned. The element itself has no SBR name, namespace or context, and neither does
 * the description field, so only the two amounts carry an SBR mapping, in the
 * RP_BranchOperations_InternallyRecordedDealings context. The public description getter reads the
 * first child through getChildValue.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006InternallyRecordedDealings extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public IDS0006InternallyRecordedDealings() throws ParserConfigurationException {
		this.name         = "InternallyRecordedDealings";
		this.namespace    = "http://www.taxledger.example/";
		// All three SBR settings are null here, while the other IDS0006 classes in this package
		// use the ids namespace and context RP.
		this.sbrNamespace = null;
		this.sbrName      = null;
		this.sbrContext   = null;

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// The description passes null for SBR namespace, name and context, while the two amount
		// keys end in ".BranchOperations", a suffix their SBR names drop.
		childrenAndMeta.put("InternallyRecordedDealingsDescription",                                               new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxledger.example/", "InternallyRecordedDealingsDescription",                                            null, null, null,            1, true));
		childrenAndMeta.put("Miscellaneous.InternallyRecordedDealingsAmountsClaimedTotal.Amount.BranchOperations",  new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Miscellaneous.InternallyRecordedDealingsAmountsClaimedTotal.Amount.BranchOperations",  "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.InternallyRecordedDealingsAmountsClaimedTotal.Amount",  "RP_BranchOperations_InternallyRecordedDealings",  1, true));
		childrenAndMeta.put("Miscellaneous.InternallyRecordedDealingsAmountsReturnedTotal.Amount.BranchOperations", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Miscellaneous.InternallyRecordedDealingsAmountsReturnedTotal.Amount.BranchOperations", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.InternallyRecordedDealingsAmountsReturnedTotal.Amount", "RP_BranchOperations_InternallyRecordedDealings",  1, true));
	}

	/**
	 * Null is returned for a null name, an unknown key, or a field with no children; otherwise the
	 * first child only.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}

	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Returns the text of the first description child, or null when no description has been added.
	 */
	public String getInternallyRecordedDealingsDescription() {
		return getChildValue("InternallyRecordedDealingsDescription");
	}

}
