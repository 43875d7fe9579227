/*
 * Models a currency-code group as a branch element with a string field for the functional currency
 * code and two amount fields for the highest nominal foreign exchange losses and gains. The
 * element and its fields carry SBR names in the ids namespace under context RP, each field's SBR
 * name being its key with a "tns:" prefix. Lookups return only the first child of a field.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006CurrencyCode extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder        docBuilder;

	public IDS0006CurrencyCode() throws ParserConfigurationException {
		this.name         = "CurrencyCode";
		this.namespace    = "http://www.taxledger.example/";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
		this.sbrName      = "CurrencyCode";
		this.sbrContext   = "RP";

		// The builder is made after namespace awareness is turned on, so it is namespace-aware
		// from the start.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Only this first field is a string element; the two amount keys are registered with
		// ZalrotroAmountElement as their class.
		childrenAndMeta.put("Miscellaneous.FunctionalCurrency.Code",                                        new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.taxledger.example/", "Miscellaneous.FunctionalCurrency.Code",                                        "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.FunctionalCurrency.Code",                                        "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignExchangeLossesHighestNominal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "InternationalDealings.ForeignExchangeLossesHighestNominal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeLossesHighestNominal.Amount", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignExchangeGainsHighestNominal.Amount",  new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.taxledger.example/", "InternationalDealings.ForeignExchangeGainsHighestNominal.Amount",  "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeGainsHighestNominal.Amount",  "RP", 1, true));
	}

	/**
	 * Null comes back for a null name, a key not in the map, or a field with no children, so a
	 * caller sees an unset field and an unknown one the same way.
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
	 * The cast to ZalrotroStringElement limits this to string fields such as the currency code.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
}
