/*
 * Describes a TransactionType branch mapped to the ids SBR namespace under its own name, with
 * context RP. The constructor registers four child slots in childrenAndMeta: a foreign-exchange
 * transaction type code string, a CurrencyCode slot from a separate namespace, and separate loss
 * and gain amounts. getChild resolves a slot name to its first entry, and getChildValue turns a
 * string entry into its value; nothing public reads them here.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006TransactionType extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    public IDS0006TransactionType() throws ParserConfigurationException {
        this.name = "TransactionType";
        this.namespace = "http://www.vendor.example/";
        this.sbrNamespace = "http://www.sbr.gov.au/ato/ids";
        this.sbrName = "TransactionType";
        this.sbrContext = "RP";

        // Namespace awareness is set on the factory before the builder is created, since later
        // factory changes do not reach a builder that already exists.
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

        this.childrenAndMeta.put("InternationalDealings.ForeignExchangeTransactionType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignExchangeTransactionType.Code", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeTransactionType.Code", "RP", 1, true));
        // CurrencyCode differs from the other slots in using the second namespace and the 3 and
        // false arguments. Its entries are IDS0006CurrencyCode objects, to be read via getChild.
        this.childrenAndMeta.put("CurrencyCode", new ZalrotroElementChildList(IDS0006CurrencyCode.class, "http://www.taxledger.example/", "CurrencyCode", "http://www.sbr.gov.au/ato/ids", "tns:CurrencyCode", "RP", 3, false));
        // Losses and gains are separate ZalrotroAmountElement children, so reading them through
        // getChildValue would throw on the cast.
        this.childrenAndMeta.put("InternationalDealings.ForeignExchangeLossesOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignExchangeLossesOther.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeLossesOther.Amount", "RP", 1, true));
        this.childrenAndMeta.put("InternationalDealings.ForeignExchangeGainsOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignExchangeGainsOther.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeGainsOther.Amount", "RP", 1, true));
    }

    /**
     * An empty slot and an unknown name both give null here, so a transaction type with no code
     * set reads as absent rather than failing.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() != 0) {
                return zalrotroElementChildList.getChild(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

}
