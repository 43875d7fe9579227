/*
 * Describes the payroll header of a PEE0003 event under the payevnt SBR namespace, unlike the
 * payee records, which use payevntemp. The constructor registers five slots flagged true and one
 * branch slot for IncomeTaxAndRemuneration. Accessors are provided only for AmendmentI, which can
 * be read as a String or as a property and written through setAmendmentI. Reads go through the
 * same first-child lookup as the other branch classes.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003Payroll extends ZalrotroAbstractBranchElement {
    public PEE0003Payroll() throws Exception {
        // Unlike PaymentToForeignResident and PayrollPeriod, the identity is fixed here. Every
        // instance maps to SBR Payroll in context RP through the no-argument constructor.
        name = "PEE0003Payroll";
        namespace = "http://www.zalrotro.com.au/";

        sbrName = "Payroll";
        sbrNamespace = "http://www.sbr.gov.au/ato/payevnt";
        sbrContext = "RP";

        childrenAndMeta.put("PaymentRecordTransactionD", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "PaymentRecordTransactionD", "http://www.sbr.gov.au/ato/payevnt", "PaymentRecordTransactionD", "RP", 1, true));
        childrenAndMeta.put("InteractionRecordCt", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "InteractionRecordCt", "http://www.sbr.gov.au/ato/payevnt", "InteractionRecordCt", "RP", 1, true));
        childrenAndMeta.put("MessageTimestampGenerationDt", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "MessageTimestampGenerationDt", "http://www.sbr.gov.au/ato/payevnt", "MessageTimestampGenerationDt", "RP", 1, true));
        // InteractionTransactionId alone uses ZalrotroStringElementNN; the string accessors here
        // cast to ZalrotroStringElement, which is only safe if that class extends it.
        childrenAndMeta.put("InteractionTransactionId", new ZalrotroElementChildList(ZalrotroStringElementNN.class,"http://www.zalrotro.com.au/", "InteractionTransactionId", "http://www.sbr.gov.au/ato/payevnt", "InteractionTransactionId", "RP", 1, true));
        childrenAndMeta.put("AmendmentI", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "AmendmentI", "http://www.sbr.gov.au/ato/payevnt", "AmendmentI", "RP", 1, true));
        // IncomeTaxAndRemuneration is the only nested branch in this class. It is flagged false
        // like the payee sub-records.
        childrenAndMeta.put("IncomeTaxAndRemuneration", new ZalrotroElementChildList(PEE0003IncomeTaxAndRemuneration.class,"http://www.zalrotro.com.au/", "IncomeTaxAndRemuneration", "http://www.sbr.gov.au/ato/payevnt", "IncomeTaxAndRemuneration", "RP", 1, false));
    }

    /**
     * First child or null, for a null name, an unknown key or an empty slot.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null)
            return null;

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0)
                return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null)
            return zalrotroStringElement.getZalrotroElementProperty();
        return null;
    }

    public String getAmendmentI() {
        return getChildValue("AmendmentI");
    }

    public SimpleStringProperty getAmendmentIProperty() {
        return getChildProperty("AmendmentI");
    }

    /**
     * Unlike the private getChild, which returns null for an empty slot, the child here comes from
     * getOrAddChild. If that still yields null, the value is dropped without error.
     */
    public void setAmendmentI(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("AmendmentI");
        if (gse != null)
            gse.setZalrotroElementValue(value);
    }
}
