/*
 * Holds a calculation rule as sixteen string children in one namespace, and exposes some of them
 * as plain values and as JavaFX string properties. All fields follow one path: the constructor
 * registers each name in childrenAndMeta, reads go through getChild to the first child of that
 * list, and writes go through getOrAddChild before the value is set. Only the identifier, name and
 * apply-to-identifiers fields have setters; description is read-only here, and the remaining
 * twelve fields have no accessors in this class. The identifier also serves as the element's key
 * id.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class CalculationRule extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Declared to throw because newDocumentBuilder can raise ParserConfigurationException; the
     * factory and builder are created again for every rule constructed.
     */
    public CalculationRule() throws Exception {
        name = "calculationRule";
        namespace = "http://www.zalrotro.com.au/";

        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

        // These children have no sbr namespace, name or context, so all three are passed as null,
        // unlike the CTR0009 branches, which forward their own.
        childrenAndMeta.put("calculationRuleIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "calculationRuleIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleName", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "calculationRuleName", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "calculationRuleDescription", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleRosterDay", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "calculationRuleRosterDay", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleOpenTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "calculationRuleOpenTime", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleCloseTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "calculationRuleCloseTime", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleFromHours", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "calculationRuleFromHours", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleToHours", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/","calculationRuleToHours", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleQualifyHours", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleQualifyHours", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleDisqualifyHours", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleDisqualifyHours", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleApplyToIdentifiers", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleApplyToIdentifiers", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleHoursOrUnits", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/","calculationRuleHoursOrUnits", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleHoursMultiplier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleHoursMultiplier", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleApplyByDay", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleApplyByDay", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleTransactionType", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/","calculationRuleTransactionType", null, null, null, 1, true));
        childrenAndMeta.put("calculationRuleTransactionTypeRef", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/","calculationRuleTransactionTypeRef", null, null, null, 1, true));

    }

    /**
     * Same lookup rule as the other branch elements: a null name, an unknown name or an empty list
     * gives null; otherwise the first child is returned.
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
        // Every child registered here is a ZalrotroStringElement, so the cast holds for any
        // registered name. An unregistered name returns null rather than throwing.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }

        return null;
    }
    /**
     * Returns the child's SimpleStringProperty for UI binding. It is null while the list for that
     * field is empty, so a binding attempted before a value exists gets null.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        }

        return null;
    }

    public String getCalculationRuleIdentifier() {
        return getChildValue("calculationRuleIdentifier");
    }
    public SimpleStringProperty getCalculationRuleIdentifierProperty() {
        return getChildProperty("calculationRuleIdentifier");
    }

    /**
     * The result of getOrAddChild is cast to ZalrotroStringElement before the value is set. The
     * literal must match the constructor key exactly, because the getters look up the same string.
     */
    public void setCalculationRuleIdentifier(String value) throws Exception {
        ZalrotroStringElement gse =(ZalrotroStringElement) getOrAddChild("calculationRuleIdentifier");
        gse.setZalrotroElementValue(value);
    }

    public String getCalculationRuleName() {
        return getChildValue("calculationRuleName");
    }
    public void setCalculationRuleName(String value) throws Exception {
        ZalrotroStringElement gse =(ZalrotroStringElement) getOrAddChild("calculationRuleName");
        gse.setZalrotroElementValue(value);
    }

    public SimpleStringProperty getCalculationRuleNameProperty() {
        return getChildProperty("calculationRuleName");
    }

    public String getCalculationRuleDescription() {
        return getChildValue("calculationRuleDescription");
    }

    public SimpleStringProperty getCalculationRuleDescriptionProperty() {
        return getChildProperty("calculationRuleDescription");
    }

    /**
     * Returns the stored text as it is; any splitting of several identifiers is left to the
     * caller.
     */
    public String getCalculationRuleApplyToIdentifiers() {
        return getChildValue("calculationRuleApplyToIdentifiers");
    }
    public void setCalculationRuleApplyToIdentifiers(String value) throws Exception {
        ZalrotroStringElement gse =(ZalrotroStringElement) getOrAddChild("calculationRuleApplyToIdentifiers");
        gse.setZalrotroElementValue(value);
    }

    /**
     * The key id is the identifier value, so it is null until a calculationRuleIdentifier child
     * exists, and two rules with the same identifier give the same key.
     */
    @Override
    public String getZalrotroElementKeyId() {
        return this.getCalculationRuleIdentifier();
    }
}
