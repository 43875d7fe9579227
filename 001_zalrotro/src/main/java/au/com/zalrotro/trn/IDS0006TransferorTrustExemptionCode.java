/*
 * Holds a transferor's trust exemption code entry with no SBR mapping of its own; the constructor
 * fixes the name and namespace and leaves the SBR fields null. Three slots are registered in
 * childrenAndMeta: an item order number and a trust exemption code as strings, and a transfer
 * amount for property, money or services. The amount is the only slot mapped into the ids SBR
 * namespace, with context RP_TrustExemptionCode. The public getter reads the code through
 * getChildValue and getChild.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class IDS0006TransferorTrustExemptionCode extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    public IDS0006TransferorTrustExemptionCode() throws ParserConfigurationException {
        this.name = "TransferorTrustExemptionCode";
        this.namespace = "http://www.vendor.example/";
        this.sbrNamespace = null;
        this.sbrName = null;
        this.sbrContext = null;

        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        this.childrenAndMeta.put("Report.ItemOrder.Number", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Report.ItemOrder.Number", null, null, null, 1, true));
        this.childrenAndMeta.put("TrustExemptionCode", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "TrustExemptionCode", null, null, null, 1, true));
        this.childrenAndMeta.put("Miscellaneous.TransferPropertyMoneyOrServices.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Miscellaneous.TransferPropertyMoneyOrServices.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.TransferPropertyMoneyOrServices.Amount", "RP_TrustExemptionCode", 1, true));
    }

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

    /**
     * Only the order number and exemption code slots are declared with ZalrotroStringElement. The
     * transfer amount slot holds ZalrotroAmountElement entries, so its name cannot be passed here.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    /**
     * Reads the TrustExemptionCode slot, not a slot named after the method, and returns null until
     * a code has been added.
     */
    public String getTransferorTrustExemptionCode() {return this.getChildValue("TrustExemptionCode");}
}
