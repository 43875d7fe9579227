/*
 * Base BorderPane for branch elements of the form. It keeps the element's description, name,
 * namespace and default value itself, and forwards each change to a controller once one is set. A
 * branch has no value of its own, so getZalrotroElementValue returns null. PDF emptiness is
 * therefore decided by walking the visible descendants, and nested ZalrotroPanes answer for their
 * own subtrees. Clearing and loading XBRL, and the immutable value, are delegated to the
 * controller. If no controller has been set, one is created as a ZalrotroBranchController on first
 * use. The PDF label, value, alignment and image getters all return null here.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroAbstractBorderPane extends BorderPane implements ZalrotroPane {

    /* controller for maintaining the logic */
    protected ZalrotroController controller = null;
    /**
     * Local copies of the element metadata. The getters read these fields, not the controller, so
     * they return whatever was last set, even if no controller existed at the time.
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
        // Forwards only to an existing controller and never creates one. A controller created
        // later by getZalrotroController does not receive values that were set before it existed.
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
        // Unlike the getter, this does not create a controller, so with none set the value passed
        // in is discarded.
        if (controller != null) {
            controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
        }
        // the immutable value is kept only by the controller, not by this pane
    }

    @Override
    public String getZalrotroElementValue() {
        // Always null for a branch. hasPDFValue and hasSearchText depend on this, so a subclass
        // that overrides it switches them to value-based checks.
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        // do nothing, because we are a branch
    }

    /* Default implementations for ZalrotroPane functions */
    @Override
    public void clearZalrotroXBRL() {
        // getZalrotroController creates a default controller when none is set, so the clear is
        // always handed to some controller.
        ZalrotroController gc = getZalrotroController();
        if (gc != null) {
            gc.clearZalrotroXBRL();
        }
    }

    @Override
    public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
        // Uses the same lazy lookup as the clear. The element and its document go straight to the
        // controller, and any exception it throws passes to the caller.
        ZalrotroController gc = getZalrotroController();
        if (gc != null) {
            gc.loadZalrotroXBRL(doc, root);
        }
    }

    /**
     * Returns true if any visible node under this one has PDF content. Hidden nodes and their
     * children count as empty, and labels never count. A ZalrotroPane decides for itself without
     * being walked into. FlowPane is tested before the general Pane branch, although both do the
     * same walk.
     */
    private boolean buildPDFSectionHasValue(Node node) {
        // A TitledPane or ScrollPane with no content passes null here, and that content counts as
        // empty.
        if (node == null || !node.isVisible()) {
            return false;
        }
        if (node instanceof Label) {
            return false;
        }
        if (node instanceof ZalrotroPane) {
            ZalrotroPane gp = (ZalrotroPane) node;
            // Delegating at this point leaves a nested pane's own value rule, including any
            // subclass override, in charge of its subtree.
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
            // TitledPane and ScrollPane are Controls, not Panes, so their single content node has
            // to be fetched explicitly.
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
        // With the null value from this class, the walk over direct children is always taken. If a
        // subclass supplies a value, only emptiness matters: "" gives false and "0" gives true.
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
        // Only the stored text is lowercased; searchText is used as given. So a description of
        // "Total Assets" matches "assets" but not "Assets". The value is checked before the
        // description.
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
        // With printblanks set, the pane is output without walking its descendants.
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
        // Returns the pane's live child list in layout order, hidden children included.
        return getChildren();
    }
}
