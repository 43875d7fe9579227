/*
 * Base VBox for branch elements of the form, stacking its children vertically. It holds the
 * element's description, name, namespace and default value in its own fields, and relays every
 * change to the controller when one exists. As a branch it has no value, so
 * getZalrotroElementValue returns null. hasPDFValue therefore searches the visible descendants,
 * and nested ZalrotroPanes decide for their own subtrees. Clearing and loading XBRL and the
 * immutable value belong to the controller, which is created as a ZalrotroBranchController the
 * first time it is needed. Of the three base panes shown, only this one also exposes disable and
 * enable calls.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroAbstractVBox extends VBox implements ZalrotroPane {

    /* controller for maintaining the logic */
    protected ZalrotroController controller = null;
    /**
     * The getters read these fields directly, so they keep values that were set before any
     * controller was assigned.
     */
    private String zalrotroElementDescription;
    private String zalrotroElementName;
    private String zalrotroElementNamespace;
    private String zalrotroElementDefaultValue;

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) {
            return controller;
        }
        // lazily fall back to a default branch controller
        return controller = new ZalrotroBranchController();
    }

    @Override
    public String getZalrotroElementDescription() {
        return zalrotroElementDescription;
    }

    @Override
    public void setZalrotroElementDescription(String zalrotroElementDescription) {
        // Only an existing controller is told; none is created. A controller assigned later
        // therefore does not see this description unless it is set again.
        if (controller != null) {
            controller.setZalrotroElementDescription(zalrotroElementDescription);
        }
        this.zalrotroElementDescription = zalrotroElementDescription;
    }

    @Override
    public String getZalrotroElementName() {
        return zalrotroElementName;
    }

    @Override
    public void setZalrotroElementName(String zalrotroElementName) {
        if (controller != null) {
            controller.setZalrotroElementName(zalrotroElementName);
        }
        this.zalrotroElementName = zalrotroElementName;
    }

    @Override
    public String getZalrotroElementNamespace() {
        return zalrotroElementNamespace;
    }

    @Override
    public void setZalrotroElementNamespace(String zalrotroElementNamespace) {
        if (controller != null) {
            controller.setZalrotroElementNamespace(zalrotroElementNamespace);
        }
        this.zalrotroElementNamespace = zalrotroElementNamespace;
    }

    @Override
    public String getZalrotroElementDefaultValue() {
        return zalrotroElementDefaultValue;
    }

    @Override
    public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
        if (controller != null) {
            controller.setZalrotroElementDefaultValue(zalrotroElementDefaultValue);
        }
        this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
    }

    @Override
    public String getZalrotroElementImmutableValue() {
        // Reads through the lazy getter, so a default controller is created if none is set yet.
        return getZalrotroController().getZalrotroElementImmutableValue();
    }

    @Override
    public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
        // With no controller assigned, the value is dropped, because the pane itself has no field
        // for it.
        if (controller != null) {
            controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
        }
        // the immutable value is kept only by the controller, not by this pane
    }

    @Override
    public String getZalrotroElementValue() {
        // Returning null marks this pane as a branch. hasPDFValue and hasSearchText switch to
        // value checks only if a subclass overrides this.
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        // do nothing, because we are a branch
    }

    /* Default implementations for ZalrotroPane functions */
    @Override
    public void clearZalrotroXBRL() {
        // A default controller is created here if none exists, so the clear always reaches a
        // controller.
        ZalrotroController gc = getZalrotroController();
        if (gc != null) {
            gc.clearZalrotroXBRL();
        }
    }

    @Override
    public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
        // Goes through the same lazy lookup: the controller reads the given document and element,
        // and any exception reaches the caller.
        ZalrotroController gc = getZalrotroController();
        if (gc != null) {
            gc.loadZalrotroXBRL(doc, root);
        }
    }

    /**
     * Hidden nodes and labels count as empty. ZalrotroPane children answer for themselves, and other
     * containers are searched.
     */
    private boolean buildPDFSectionHasValue(Node node) {
        // Content of an empty TitledPane or ScrollPane comes in as null and is treated as empty.
        if (node == null || !node.isVisible()) {
            return false;
        }
        if (node instanceof Label) {
            return false;
        }
        if (node instanceof ZalrotroPane) {
            ZalrotroPane gp = (ZalrotroPane) node;
            // The nested pane's own rule, including any subclass override, decides for its whole
            // subtree.
            return gp.hasPDFValue();
        }
        if (node instanceof FlowPane) {
            FlowPane fp = (FlowPane) node;
            for (Node childNode : fp.getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        } else if (node instanceof TitledPane) {
            // TitledPane and ScrollPane are Controls, not Panes, so the single content node is
            // fetched by hand.
            Node childNode = ((TitledPane) node).getContent();
            if (buildPDFSectionHasValue(childNode)) {
                return true;
            }
        } else if (node instanceof ScrollPane) {
            Node childNode = ((ScrollPane) node).getContent();
            if (buildPDFSectionHasValue(childNode)) {
                return true;
            }
        } else if (node instanceof Pane) {
            // Covers all other Pane subclasses, such as GridPane or ZalrotroFlowPane. A node of
            // any other kind that reaches the end counts as empty.
            Pane p = (Pane) node;
            for (Node childNode : p.getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPDFValue() {
        String val = getZalrotroElementValue();
        // Takes the child walk whenever the value is null, which it always is unless overridden. A
        // non-null value counts only if non-empty, so "" is false and "0" is true.
        if (val == null) {
            for (Node childNode : getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        } else {
            if ((val != null) && (!val.isEmpty())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasSearchText(String searchText) {
        String val = getZalrotroElementValue();
        // Only the stored text is lowercased. A query of "tax" matches a description of "Income
        // Tax", but a query of "Tax" does not. The value is searched before the description.
        if ((val != null) && (!val.isEmpty()) && (val.toLowerCase().contains(searchText))) {
            return true;
        }
        val = getZalrotroElementDescription();
        if ((val != null) && (!val.isEmpty()) && (val.toLowerCase().contains(searchText))) {
            return true;
        }
        return false;
    }

    /*
     * default IMPLS
     */
    @Override
    public boolean doPDFOutput(boolean printblanks) {
        // printblanks makes the pane always output, skipping the content check.
        if (printblanks) {
            return true;
        }
        return hasPDFValue();
    }

    @Override
    public String getPDFValueImageRight() {
        return null;
    }

    @Override
    public String getPDFValueImageLeft() {
        return null;
    }

    @Override
    public String getPDFLabelLetter() {
        return null;
    }

    @Override
    public String getPDFValueAlignment() {
        return null;
    }

    @Override
    public String getPDFValue() {
        return null;
    }

    @Override
    public String getPDFLabel() {
        return null;
    }

    @Override
    public List<Node> getPDFChildNodes() {
        // Gives back the live list of children in layout order, including hidden ones.
        return getChildren();
    }

    public void disableZalrotroXBRL() {
        // Uses the field, not getZalrotroController, so this throws if no controller exists yet. The
        // same applies to enableZalrotroXBRL.
        controller.disableZalrotroXBRL();
    }

    public void enableZalrotroXBRL() {
        controller.enableZalrotroXBRL();
    }
}
