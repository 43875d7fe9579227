/*
 * Builds a contribution product record with three string children and one nested
 * PaymentInstruction. Their child lists are registered directly in the constructor instead of
 * being loaded from an FXML layout. Lookups go through private helpers that return the first
 * element of a named list, its string value, or its JavaFX string property. The class declares no
 * setters, and the USI is the only field also exposed as a bindable property.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class SuperProductDetails  extends ZalrotroAbstractBranchElement {
    public SuperProductDetails () {
        super();
        name = "superProductDetails";
        namespace = "http://www.zalrotro.com.au/";

        // Each entry is keyed by the same string passed as the list's name, so the accessors'
        // literal keys and the registered names must stay in step.
        childrenAndMeta.put("superProductUSI",
                new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "superProductUSI",
                            null, null, null,
                        1, true));

        childrenAndMeta.put("superProductESA",
                new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "superProductESA",
                            null, null, null,
                            1, true));

        childrenAndMeta.put("superProductEmployerIdentifier",
                new ZalrotroElementChildList(ZalrotroStringElement.class, namespace, "superProductEmployerIdentifier",
                            null, null, null,
                            1, true));

        childrenAndMeta.put("superProductPaymentInstruction",
                new ZalrotroElementChildList(PaymentInstruction.class,
                                    namespace, "superProductPaymentInstruction",
                                null, null, null,
                                1, false));
    }

    /**
     * Returns null for a null name, an unregistered name or an empty list, and otherwise the first
     * element. Any later elements in a list cannot be reached through this helper.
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
        // The cast throws ClassCastException if this is called with a key whose list holds a
        // non-string element, such as superProductPaymentInstruction.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return  zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Returns the element's SimpleStringProperty, which a JavaFX control can bind to, or null when
     * the child is absent.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return  zalrotroStringElement.getZalrotroElementProperty();
        }
        return null;
    }


    public String getSuperProductUSI() {
        return getChildValue("superProductUSI");
    }

    public SimpleStringProperty getSuperProductUSIProperty() {
        return getChildProperty("superProductUSI");
    }

    public String getSuperProductESA() {
        return getChildValue("superProductESA");
    }

    public String getSuperProductEmployerIdentifier() {
        return getChildValue("superProductEmployerIdentifier");
    }

    public PaymentInstruction getSuperProductPaymentInstruction() {
        return (PaymentInstruction)getChild("superProductPaymentInstruction");
    }
}
