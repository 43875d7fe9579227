/*
 * Represents one foreign-country entry: a string country code, nested IDS0006ActivityCode groups,
 * and other-amount fields for expense and revenue. Each field is registered with its local name
 * and an SBR name in the ids namespace under context RP, which links this class to
 * IDS0006ActivityCode as a child type. Reads go through the private first-child lookup.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006ForeignCountries extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public IDS0006ForeignCountries() throws ParserConfigurationException {
		this.name         = "ForeignCountries";
		this.namespace    = "http://www.taxledger.example/";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
		this.sbrName      = "ForeignCountries";
		this.sbrContext   = "RP";

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Keys double as local names, and each SBR name is the key with a "tns:" prefix, so
		// "ActivityCode" maps to "tns:ActivityCode".
		childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,      "http://www.taxledger.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP", 1, true));
		// This entry differs from the leaves in two settings: its count argument is 3 instead of 1
		// and its flag is false, the same flag HomeOffice gives its nested address.
		childrenAndMeta.put("ActivityCode",                                               new ZalrotroElementChildList(IDS0006ActivityCode.class, "http://www.taxledger.example/", "ActivityCode",                                               "http://www.sbr.gov.au/ato/ids", "tns:ActivityCode",   "RP", 3, false));
		childrenAndMeta.put("Expense.Other.Amount",                                       new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Expense.Other.Amount",                                       "http://www.sbr.gov.au/ato/ids", "tns:Expense.Other.Amount",                                       "RP", 1, true));
		childrenAndMeta.put("Revenue.Other.Amount",                                      new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "Revenue.Other.Amount",                                       "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Other.Amount",                                       "RP", 1, true));
	}

	/**
	 * Only the first child comes back, even for ActivityCode, whose list is registered with a
	 * count of 3; reaching the others needs the list itself from childrenAndMeta.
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
	 * Only valid for string fields; for the ActivityCode field the cast to ZalrotroStringElement
	 * would fail.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
