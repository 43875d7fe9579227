/*
 * Models a hub-arrangement entry with a string hub code and amounts for imports and exports, all
 * three in the RP_ForeignHubs context while the element itself stays in context RP. Field keys
 * carry a ".ForeignHubs" suffix that the SBR names drop, so the key
 * "Expense.HubArrangementImports.Amount.ForeignHubs" maps to
 * "tns:Expense.HubArrangementImports.Amount". A constructor flag decides whether the fields are
 * registered at all.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006HubArrangement extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public IDS0006HubArrangement() throws ParserConfigurationException {
		// The no-argument form registers all three fields by passing true.
		this(true);
	}

	public IDS0006HubArrangement(boolean createChildren) throws ParserConfigurationException {
		this.name         = "HubArrangement";
		this.namespace    = "http://www.taxledger.example/";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
		this.sbrName      = "HubArrangement";
		this.sbrContext   = "RP";

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// When createChildren is false this constructor registers no fields and leaves the map as
		// the superclass set it up, so a getChild call for any of these three keys returns null.
		if (createChildren) {
			childrenAndMeta.put("Miscellaneous.HubArrangement.Code.ForeignHubs",        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxledger.example/", "Miscellaneous.HubArrangement.Code.ForeignHubs",        "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.HubArrangement.Code",        "RP_ForeignHubs", 1, true));
			childrenAndMeta.put("Expense.HubArrangementImports.Amount.ForeignHubs",     new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Expense.HubArrangementImports.Amount.ForeignHubs",     "http://www.sbr.gov.au/ato/ids", "tns:Expense.HubArrangementImports.Amount",     "RP_ForeignHubs", 1, true));
			childrenAndMeta.put("Revenue.HubArrangmentExports.Amount.ForeignHubs",      new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Revenue.HubArrangmentExports.Amount.ForeignHubs",      "http://www.sbr.gov.au/ato/ids", "tns:Revenue.HubArrangmentExports.Amount",      "RP_ForeignHubs", 1, true));
		}
	}

	/**
	 * Gives the first child of a registered field, or null for a null name, a key that was not
	 * registered, or an empty list.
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
}
