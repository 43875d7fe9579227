/*
 * Models one payee record of a PEE0003 payroll event as a tree node. The constructor fixes the
 * node's own Zalrotro and SBR identity and registers one child slot per sub-record. Every accessor
 * then looks up a slot in the inherited childrenAndMeta map and works on that slot's first child
 * only. Reads return null rather than create anything. setDocumentID adds the string child when
 * its slot is empty, and the event-message methods get their child through getOrAddChild. Incoming
 * event XML is handed to PEE0003PayeeEventMessage, which does the parsing.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Branch element for one payee in a PEE0003 transaction; each child slot registered below maps an
 * internal key to its element class, Zalrotro name and SBR name, namespace and context.
 */
public class PEE0003Payee extends ZalrotroAbstractBranchElement {
    public PEE0003Payee() throws Exception {
        // The Zalrotro name is transactionPayEventEmp. The SBR side is Payee in the payevntemp
        // namespace under context RP, and every SBR-mapped slot below uses that same namespace and
        // context.
        name = "transactionPayEventEmp";
        namespace = "http://www.zalrotro.com.au/";

        sbrName = "Payee";
        sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
        sbrContext = "RP";

        // Keys matter here. The PEE0003-prefixed keys for identifiers, name, demographics, address
        // and contact are what convertName returns for the incoming names. EmployerConditions,
        // RemunerationIncomeTaxPayAsYouGoWithholding and Onboarding use keys equal to their SBR
        // names. In this file only documentID, the plain string slot, passes true as the last
        // argument.
        childrenAndMeta.put("PEE0003Identifiers", new ZalrotroElementChildList(PEE0003Identifiers.class, "http://www.zalrotro.com.au/", "PEE0003Identifiers", "http://www.sbr.gov.au/ato/payevntemp", "Identifiers", "RP", 1, false));
        childrenAndMeta.put("PEE0003PersonNameDetailsCurrent", new ZalrotroElementChildList(PEE0003PersonNameDetailsCurrent.class, "http://www.zalrotro.com.au/", "PEE0003PersonNameDetailsCurrent", "http://www.sbr.gov.au/ato/payevntemp", "PersonNameDetails", "RP", 1, false));
        childrenAndMeta.put("PEE0003PersonDemographicDetails", new ZalrotroElementChildList(PEE0003PersonDemographicDetails.class, "http://www.zalrotro.com.au/", "PEE0003PersonDemographicDetails", "http://www.sbr.gov.au/ato/payevntemp", "PersonDemographicDetails", "RP", 1, false));
        childrenAndMeta.put("PEE0003AddressDetails", new ZalrotroElementChildList(PEE0003AddressDetails.class, "http://www.zalrotro.com.au/", "PEE0003AddressDetails", "http://www.sbr.gov.au/ato/payevntemp", "AddressDetails", "RP", 1, false));
        childrenAndMeta.put("PEE0003ElectronicContact", new ZalrotroElementChildList(PEE0003ElectronicContact.class, "http://www.zalrotro.com.au/", "PEE0003ElectronicContact", "http://www.sbr.gov.au/ato/payevntemp", "ElectronicContact", "RP", 1, false));
        childrenAndMeta.put("EmployerConditions", new ZalrotroElementChildList(PEE0003EmployerConditions.class, "http://www.zalrotro.com.au/", "EmployerConditions", "http://www.sbr.gov.au/ato/payevntemp", "EmployerConditions", "RP", 1, false));
        childrenAndMeta.put("RemunerationIncomeTaxPayAsYouGoWithholding", new ZalrotroElementChildList(PEE0003RemunerationPAYGW.class, "http://www.zalrotro.com.au/", "RemunerationIncomeTaxPayAsYouGoWithholding", "http://www.sbr.gov.au/ato/payevntemp", "RemunerationIncomeTaxPayAsYouGoWithholding", "RP", 1, false));
        childrenAndMeta.put("Onboarding", new ZalrotroElementChildList(PEE0003Onboarding.class, "http://www.zalrotro.com.au/", "Onboarding", "http://www.sbr.gov.au/ato/payevntemp", "Onboarding", "RP", 1, false));
        // documentID and the event message record null SBR name, namespace and context, so they
        // have no SBR counterpart in this metadata.
        childrenAndMeta.put("documentID", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "documentID", null, null, null, 1, true));
        childrenAndMeta.put("PEE0003PayeeEventMessage", new ZalrotroElementChildList(PEE0003PayeeEventMessage.class, "http://www.zalrotro.com.au/", "PEE0003PayeeEventMessage", null, null, null, 1, false));

    }

    /**
     * Returns the slot's first child, or null when the name is null, is not a registered key, or
     * the slot is empty. Every getter below relies on this, so callers must expect null for any
     * absent sub-record.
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
        // The cast throws ClassCastException if the slot holds something other than a
        // ZalrotroStringElement, so only string slots such as documentID belong here.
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

    public PEE0003Identifiers getIdentifiers() {
        return (PEE0003Identifiers) getChild("PEE0003Identifiers");
    }

    public PEE0003PersonNameDetailsCurrent getPersonNameDetailsCurrent() {
        return (PEE0003PersonNameDetailsCurrent) getChild("PEE0003PersonNameDetailsCurrent");
    }

    public PEE0003PersonDemographicDetails getPersonDemographicDetails() {
        return (PEE0003PersonDemographicDetails) getChild("PEE0003PersonDemographicDetails");
    }

    public PEE0003AddressDetails getAddressDetails() {
        return (PEE0003AddressDetails) getChild("PEE0003AddressDetails");
    }

    public PEE0003ElectronicContact getElectronicContact() {
        return (PEE0003ElectronicContact) getChild("PEE0003ElectronicContact");
    }

    public PEE0003RemunerationPAYGW getRemunerationIncomeTaxPayAsYouGoWithholding() {
        return (PEE0003RemunerationPAYGW) getChild("RemunerationIncomeTaxPayAsYouGoWithholding");
    }

    public PEE0003Onboarding getOnboarding() {
        return (PEE0003Onboarding) getChild("Onboarding");
    }

    public PEE0003PayeeEventMessage getPEE0003PayeeEventMessage() {
        return (PEE0003PayeeEventMessage) getChild("PEE0003PayeeEventMessage");
    }

    /**
     * A null result can mean either that no message child exists or that the message itself has no
     * severity code.
     */
    public String getMaximumSeverityCode() {
        PEE0003PayeeEventMessage p = getPEE0003PayeeEventMessage();
        if (p == null)
            return null;
        return p.getMaximumSeverityCode();
    }
    /**
     * Empties the slot holding the message element itself, not just its items. Afterwards
     * getPEE0003PayeeEventMessage and getMaximumSeverityCode return null until a later call fills
     * the slot again.
     */
    public void removeAllEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("PEE0003PayeeEventMessage");
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }
    }

    public void setPEE0003PayeeEventMaximumSeverityCode(String value) throws Exception {
        // Casting to the EventItems type is enough because setMaximumSeverityCode is declared
        // there or above. The registered class, PEE0003PayeeEventMessage, extends EventItems.
        EventItems eventItems = (EventItems) getOrAddChild("PEE0003PayeeEventMessage");
        eventItems.setMaximumSeverityCode(value);
    }

    public void addPEE0003PayeeEventItem(Document doc, Element eventItem) throws Exception {
        // The message child is fetched through getOrAddChild before PEE0003PayeeEventMessage
        // checks the element. An element that is not an EventItem in the event.02.data namespace
        // is skipped silently, with no exception.
        PEE0003PayeeEventMessage eventItems = (PEE0003PayeeEventMessage) getOrAddChild("PEE0003PayeeEventMessage");
        eventItems.loadSBRDocumentElementEventItem(doc, eventItem);
    }

    /**
     * Meant for string slots. An unknown key throws, and an existing first child is overwritten in
     * place. Otherwise addChild builds the child from the value, so calls to this method never add
     * a second child.
     */
    private void setChildValue(String fieldName, String value) throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(fieldName);
        if (zalrotroElementChildList == null)
            throw new Exception("Error, cannot set child list for " + fieldName + ", invalid field.");

        if (zalrotroElementChildList.getChildCount() > 0) {
            ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
            zalrotroStringElement.setZalrotroElementValue(value);
            return;
        }

        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild(value);
    }

    public String getDocumentID() {
        return getChildValue("documentID");
    }

    public void setDocumentID(String value) throws Exception {
        setChildValue("documentID", value);
    }

    /**
     * Translates incoming names to slot keys; for example, Identifiers becomes PEE0003Identifiers.
     * Null, empty and unlisted names such as Onboarding come back unchanged, matching slots whose
     * key is that same name.
     */
    @Override
    protected String convertName(String name) {
        if (name != null && !name.isEmpty()) {
            if (name.equals("Identifiers"))
                return "PEE0003Identifiers";
            if (name.equals("PersonNameDetailsCurrent"))
                return "PEE0003PersonNameDetailsCurrent";
            if (name.equals("PersonDemographicDetails"))
                return "PEE0003PersonDemographicDetails";
            if (name.equals("AddressDetails"))
                return "PEE0003AddressDetails";
            if (name.equals("ElectronicContact"))
                return "PEE0003ElectronicContact";
        }

        return name;
    }
}
