/*
 * Holds one counterparty's payroll terms as nine string children and fills them from an XML
 * element in a fixed external namespace. Values stay as raw text; dates, rates and salary are not
 * parsed or checked here. Reads follow the shared pattern: a constructor key selects a list in
 * childrenAndMeta, and only its first child is consulted. Writes happen only through
 * loadFasV2CounterpartyList, which maps each identifier-prefixed source child to the matching
 * counterparty key through getOrAddChild. Every field has both a value getter and a property
 * getter, and both return null while the field has no child.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CounterpartyPayrollDetails extends ZalrotroAbstractBranchElement {
    public CounterpartyPayrollDetails() {
        name = "counterpartyPayrollDetails";
        namespace = "http://www.zalrotro.com.au/";

        // These keys are shared by the getters and the loader. Renaming a field means changing the
        // map key, the getter literal and the loader literal together.
        childrenAndMeta.put("counterpartyStartDate", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "counterpartyStartDate", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyEndDate", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "counterpartyEndDate", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyNormalRate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyNormalRate", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyFirstFullRosterStartDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyFirstFullRosterStartDate", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyDaysInRoster", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyDaysInRoster", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyFirstPayDay", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyFirstPayDay", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyJobTitle", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "counterpartyJobTitle", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyAgreement", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","counterpartyAgreement", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyAnnualSalary", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","counterpartyAnnualSalary", null, null, null, 1, true));
    }

    /**
     * A null name, an unregistered name or an empty list gives null; otherwise only the first
     * child is returned, even if the list holds more.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }

            return zalrotroElementChildList.getChild(0);
        }

        return null;
    }

    private String getChildValue(String fieldName) {
        // The cast holds for every registered key, because all nine are ZalrotroStringElement.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }

        return null;
    }

    /**
     * Returns the bindable property of the first child, or null when the field has never been set.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        }

        return null;
    }

    /**
     * A field that the source element never supplied reads as null, not as an empty string.
     */
    public String getCounterpartyStartDate() {
        return getChildValue("counterpartyStartDate");
    }
    public SimpleStringProperty getCounterpartyStartDateProperty() {
        return getChildProperty("counterpartyStartDate");
    }
    public String getCounterpartyEndDate() {
        return getChildValue("counterpartyEndDate");
    }
    public SimpleStringProperty getCounterpartyEndDateProperty() {
        return getChildProperty("counterpartyEndDate");
    }
    public String getCounterpartyNormalRate() {
        return getChildValue("counterpartyNormalRate");
    }
    public SimpleStringProperty getCounterpartyNormalRateProperty() {
        return getChildProperty("counterpartyNormalRate");
    }
    public String getCounterpartyFirstFullRosterStartDate() {
        return getChildValue("counterpartyFirstFullRosterStartDate");
    }
    public SimpleStringProperty getCounterpartyFirstFullRosterStartDateProperty() {
        return getChildProperty("counterpartyFirstFullRosterStartDate");
    }
    public String getCounterpartyDaysInRoster() {
        return getChildValue("counterpartyDaysInRoster");
    }
    public SimpleStringProperty getCounterpartyDaysInRosterProperty() {
        return getChildProperty("counterpartyDaysInRoster");
    }
    public String getCounterpartyFirstPayDay() {
        return getChildValue("counterpartyFirstPayDay");
    }
    public SimpleStringProperty getCounterpartyFirstPayDayProperty() {
        return getChildProperty("counterpartyFirstPayDay");
    }
    public String getCounterpartyJobTitle() {
        return getChildValue("counterpartyJobTitle");
    }
    public SimpleStringProperty getCounterpartyJobTitleProperty() {
        return getChildProperty("counterpartyJobTitle");
    }
    public String getCounterpartyAgreement() {
        return getChildValue("counterpartyAgreement");
    }
    public SimpleStringProperty getCounterpartyAgreementProperty() {
        return getChildProperty("counterpartyAgreement");
    }
    public String getCounterpartyAnnualSalary() {
        return getChildValue("counterpartyAnnualSalary");
    }
    public SimpleStringProperty getCounterpartyAnnualSalaryProperty() {
        return getChildProperty("counterpartyAnnualSalary");
    }

    // Copies the payroll fields of a soc identifierPayrollDetails element into this element.
    public void loadFasV2CounterpartyList(Document doc, Element element) throws  Exception {
        // The element must have exactly this namespace URI and the local name
        // identifierPayrollDetails; anything else returns without changing this object. A DOM
        // built without namespace awareness reports null for both, so such input is always
        // ignored.
        if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("identifierPayrollDetails")) {
            return;
        }

        // Only direct children are scanned; deeper elements contribute only through getTextContent
        // on their parent.
        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            // Skips whitespace text, comments and other non-element nodes that sit between the
            // payroll children.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) node;
                // Children are matched by local name only, and their namespace is not checked, so
                // an identifierStartDate in any namespace fills counterpartyStartDate. This relies
                // on getLocalName being non-null, which holds for elements from a namespace-aware
                // parser.
                if (el.getLocalName().equals("identifierStartDate")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyStartDate");
                    // getTextContent joins all descendant text without trimming, so surrounding
                    // whitespace in the source is stored as part of the value.
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierEndDate")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyEndDate");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierNormalRate")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyNormalRate");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierFirstFullRosterStartDate")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyFirstFullRosterStartDate");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierDaysInRoster")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyDaysInRoster");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierFirstPayDay")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyFirstPayDay");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierJobTitle")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyJobTitle");
                    // Example: a source <identifierJobTitle> Nurse </identifierJobTitle> stores "
                    // Nurse " with both spaces in counterpartyJobTitle.
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierAgreement")) {
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyAgreement");
                    gse.setZalrotroElementValue(el.getTextContent());
                } else if (el.getLocalName().equals("identifierAnnualSalary")) {
                    // identifierEndDate is mapped to counterpartyEndDate above. Unrecognised
                    // children are skipped.
                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyAnnualSalary");
                    // Fields with no matching source child keep whatever value they already had;
                    // this loader sets values but never clears them.
                    gse.setZalrotroElementValue(el.getTextContent());
                }
            }
        }

    }

}
