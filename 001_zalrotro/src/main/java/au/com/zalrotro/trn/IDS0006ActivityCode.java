/*
 * Describes one activity-code group as a branch element with three registered fields: a string
 * code, and amounts for total expense and total revenue. The element and each field are mapped to
 * an SBR name in the ids namespace under context RP, and each field's SBR name is its key with a
 * "tns:" prefix. The fields are read back only through the private first-child lookups.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006ActivityCode extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public IDS0006ActivityCode() throws ParserConfigurationException {
		// The element's local name matches its SBR name, and it carries context RP like each of
		// its fields.
		this.name         = "ActivityCode";
		this.namespace    = "http://www.taxledger.example/";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
		this.sbrName      = "ActivityCode";
		this.sbrContext   = "RP";

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Keys equal the local names; each list takes element class, local namespace and name, SBR
		// namespace, prefixed SBR name and context, then a count of 1 and a true flag for these
		// leaf fields.
		childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountryActivity.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxledger.example/", "OrganisationDetails.InternationalRelatedPartyCountryActivity.Code", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountryActivity.Code", "RP",       1, true));
		childrenAndMeta.put("Expense.Total.Amount",                                                   new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Expense.Total.Amount",                                                   "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount",                                                   "RP",       1, true));
		childrenAndMeta.put("Revenue.Total.Amount",                                                   new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Revenue.Total.Amount",                                                   "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount",                                                   "RP",       1, true));
	}

	/**
	 * Gives the first child of a registered field, or null when the name is null, unknown, or its
	 * list is empty.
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

	/**
	 * Only valid for string fields; the amount fields here are ZalrotroAmountElement and the cast
	 * would fail unless that class extends ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
