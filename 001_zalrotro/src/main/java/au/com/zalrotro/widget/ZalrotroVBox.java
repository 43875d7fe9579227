/*
 * A VBox that serves as its own controller and pane, grouping child widgets under one optional XML
 * element. The build, clear, disable and enable operations each walk the node tree recursively.
 * Controllers and ZalrotroPanes receive the call, ScrollPane and TitledPane content is visited,
 * and other Panes have their children visited. Loading runs the other way: each child element of
 * the incoming element is matched to a controller through a name-namespace map that is built on
 * the first lookup and kept until invalidateComponentsCache clears it. PDF support reports whether
 * any visible descendant has a value, while the box itself offers no value, label or image.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZalrotroVBox  extends VBox implements ZalrotroController, ZalrotroPane  {

    /**
     * This metadata is set through the interface setters. Name and namespace together decide
     * whether buildZalrotroXBRL creates an element of its own and whether loadZalrotroXBRL accepts
     * an incoming element.
     */
    private String zalrotroElementDescription;
    private String zalrotroElementGuidance;
    private String zalrotroElementTRLabel;
    private String zalrotroElementName;
    private String zalrotroElementNamespace;
    private String zalrotroElementDefaultValue;
    private String zalrotroElementImmutableValue;
  

    /** Constructor */
    public ZalrotroVBox() throws Exception {
        super();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        return this;
    }

    @Override
    public ZalrotroPane getZalrotroPane() {
        return this;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
      
    }

    @Override
    public Pane getPane() {
        return this;
    }

    /**
     * The stage width is ignored, so the column count is fixed.
     */
    @Override
    public int getMaxColumns(Number newStageWidth) {
        return 4;
    }

    // Build XBRL Section

    private void buildZalrotroXBRLSubComponent(Node component, Document resultDoc, Element resultElement) throws Exception {
        // Controllers are tested before ZalrotroPane, so a node that is both is handled once as a
        // controller. ScrollPane and TitledPane come before the general Pane case so that only
        // their content is visited. Any other node, for example a Label, is skipped.
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).buildZalrotroXBRL(resultDoc, resultElement);
        } else if (component instanceof ZalrotroPane) {
            // A ZalrotroPane is not a controller itself, so the work goes to the controller it
            // exposes.
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            gc.buildZalrotroXBRL(resultDoc, resultElement);
        } else if (component instanceof ScrollPane) {
            buildZalrotroXBRLSubScrollPane((ScrollPane)component, resultDoc, resultElement);
        } else if (component instanceof TitledPane) {
            buildZalrotroXBRLSubTitledPane((TitledPane)component, resultDoc, resultElement);
        } else if (component instanceof Pane) {
            buildZalrotroXBRLSub((Pane)component, resultDoc, resultElement);
        }
    }

    private void buildZalrotroXBRLSubScrollPane(ScrollPane scrollPane, Document resultDoc, Element resultElement) throws Exception {
        // If the content is null, it fails every instanceof test in buildZalrotroXBRLSubComponent,
        // so an empty scroll pane adds nothing.
        Node     component = scrollPane.getContent();
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
    }

    protected void buildZalrotroXBRLSubTitledPane(TitledPane titledPane, Document resultDoc, Element resultElement) throws Exception {
        Node     component = titledPane.getContent();
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
    }

    private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
        for (Node component : pane.getChildren()) {
            buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
        }
    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        String namespace = getZalrotroElementNamespace();
        String name = getZalrotroElementName();
        // The box gets its own element only when both name and namespace are set. For example, if
        // getNSP returns "abc" for the namespace and the name is "Details", the qualified name is
        // "abc:Details".
        if (name != null && namespace != null) {
            String nsp = ZalrotroController.getNSP(namespace);
            Element el = resultDoc.createElementNS(namespace, nsp + ":" + name);
            // A null parent means this box is the top of the output, so its element becomes the
            // document's root.
            if (resultElement == null) {
                resultDoc.appendChild(el);
            } else {
                resultElement.appendChild(el);
            }
            // Children are written inside the new element. In the else branch they go straight
            // into the caller's element, which makes an unnamed box transparent in the XML.
            buildZalrotroXBRLSub(getPane(), resultDoc, el);
        } else {
            buildZalrotroXBRLSub(getPane(), resultDoc, resultElement);
        }
    }

    @Override
    public String getZalrotroElementDescription() {
        return zalrotroElementDescription;
    }

    @Override
    public void setZalrotroElementDescription(String zalrotroElementDescription) {
        this.zalrotroElementDescription = zalrotroElementDescription;
    }

    @Override
    public String getZalrotroElementGuidance() {
        return zalrotroElementGuidance;
    }

    @Override
    public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
        this.zalrotroElementGuidance = zalrotroElementGuidance;
    }

    @Override
    public String getZalrotroElementTRLabel() {
        return zalrotroElementTRLabel;
    }

    @Override
    public void setZalrotroElementTRLabel(String zalrotroElementTRLabel) {
        this.zalrotroElementTRLabel = zalrotroElementTRLabel;
    }

    @Override
    public String getZalrotroElementValue() {
        // containers hold no value of their own
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        // containers hold no value of their own
    }

    @Override
    public String getZalrotroElementName() {
        return zalrotroElementName;
    }

    @Override
    public void setZalrotroElementName(String zalrotroElementName) {
        this.zalrotroElementName = zalrotroElementName;
    }

    @Override
    public String getZalrotroElementNamespace() {
        return zalrotroElementNamespace;
    }

    @Override
    public void setZalrotroElementNamespace(String zalrotroElementNamespace) {
        this.zalrotroElementNamespace = zalrotroElementNamespace;
    }

    @Override
    public String getZalrotroElementDefaultValue() {
        return zalrotroElementDefaultValue;
    }

    @Override
    public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
        this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
    }

    @Override
    public String getZalrotroElementImmutableValue() {
        return zalrotroElementImmutableValue;
    }

    @Override
    public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
        this.zalrotroElementImmutableValue = zalrotroElementImmutableValue;
    }

    // Load XBRL Section

    HashMap gcs = null;

    protected void invalidateComponentsCache() {
        gcs = null;
    }
    
    /**
     * The unnamed-box test must come before the ZalrotroController test because a ZalrotroVBox is
     * also a controller. A named box is stored as one entry, and its own loadZalrotroXBRL then
     * handles its children.
     */
    private void buildGCHashComponent(Node component) {
        if (component instanceof ZalrotroVBox && (((ZalrotroVBox)component).getZalrotroElementName() == null
                || ((ZalrotroVBox)component).getZalrotroElementNamespace() == null)) {
            // An unnamed box writes its children straight into the parent element, so they are
            // looked up here as well.
            buildGCHash(((ZalrotroVBox)component).getPane());
        } else if (component instanceof ZalrotroController) {
            // For example, name "Amount" and namespace "urn:x" give the key "Amount-urn:x". A
            // later component with the same key replaces the earlier one, and a null name or
            // namespace becomes the text "null" in the key.
            gcs.put(((ZalrotroController)component).getZalrotroElementName() + "-" + ((ZalrotroController)component).getZalrotroElementNamespace(), component);
        } else if (component instanceof ZalrotroPane) {
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            // A pane without a controller is left out of the map, so elements meant for it are
            // ignored on load.
            if (gc != null) {
                gcs.put(gc.getZalrotroElementName() + "-" + gc.getZalrotroElementNamespace(), gc);
            }
        } else if (component instanceof ScrollPane) {
            buildGCHashScrollPane((ScrollPane)component);
        } else if (component instanceof TitledPane) {
            buildGCHashTitledPane((TitledPane)component);
        } else if (component instanceof Pane) {
            buildGCHash((Pane)component);
        }

    }

    private void buildGCHashScrollPane(ScrollPane scrollPane) {
        Node child = (Node) scrollPane.getContent();
        if (child != null) {
            buildGCHashComponent(child);
        }
    }
    
    private void buildGCHashTitledPane(TitledPane titledPane) {
        Node child = (Node) titledPane.getContent();
        if (child != null) {
            buildGCHashComponent(child);
        }
    }
    private void buildGCHash(Pane pane) {
        for (Node component : pane.getChildren()) {
            buildGCHashComponent(component);
        }

    }

    /**
     * The parameters are namespace then name, but the key is built as name-namespace to match how
     * buildGCHashComponent stores entries. The method returns null when nothing matches.
     */
    public ZalrotroController getZalrotroControllerByNameNS(String namespace, String name) {
        if (gcs == null) {
            gcs = new HashMap();
            buildGCHash(getPane());
        }
        return (ZalrotroController)gcs.get(name + "-" + namespace);
    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // check namespace and local name

        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) &&
            loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {

            // Besides elements, the child list includes text, whitespace and comment nodes, which
            // are filtered out below.
            NodeList nodeList = loadElement.getChildNodes();

            for (int i = 0; i < nodeList.getLength() ; ++i) {
                org.w3c.dom.Node node = nodeList.item(i);
                if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    Element el = (Element) node;
                    ZalrotroController gc = getZalrotroControllerByNameNS(el.getNamespaceURI(), el.getLocalName());
                    // Child elements with no matching controller are skipped silently.
                    if (gc != null) {
                        gc.loadZalrotroXBRL(loadDoc, el);
                    }
                }
            }

        }
    }

    // Clear ZalrotroXBRL Section

    private void clearZalrotroXBRLSubComponent(Node component) {
        // This uses the same dispatch order as the build walk, except that a ZalrotroPane whose
        // controller is null is skipped.
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).clearZalrotroXBRL();
        } else if (component instanceof ZalrotroPane) {
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            if (gc != null) {
                gc.clearZalrotroXBRL();
            }
        } else if (component instanceof ScrollPane) {
            clearZalrotroXBRLSubScrollPane((ScrollPane)component);
        } else if (component instanceof TitledPane) {
            clearZalrotroXBRLSubTitledPane((TitledPane)component);
        } else if (component instanceof Pane) {
            clearZalrotroXBRLSub((Pane)component);
        }
    }

    private void clearZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        // Null content falls through every branch of clearZalrotroXBRLSubComponent, so nothing
        // happens.
        Node     component = scrollPane.getContent();
        clearZalrotroXBRLSubComponent(component);
    }

    private void clearZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node     component = titledPane.getContent();
        clearZalrotroXBRLSubComponent(component);
    }

    private void clearZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            clearZalrotroXBRLSubComponent(component);
        }
    }

    @Override
    public void clearZalrotroXBRL() {
        // The walk starts from the children and not from this box: passing the box itself in would
        // match the ZalrotroController branch and call clearZalrotroXBRL again without end.
        for (Node component : getChildren()) {
            clearZalrotroXBRLSubComponent(component);
        }
    }

    // Disable ZalrotroXBRL Section

    private void disableZalrotroXBRLSubComponent(Node component) {
        // The traversal mirrors the clear walk: controllers disable themselves, and containers are
        // opened and walked.
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).disableZalrotroXBRL();
        } else if (component instanceof ZalrotroPane) {
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            if (gc != null) {
                gc.disableZalrotroXBRL();
            }
        } else if (component instanceof ScrollPane) {
            disableZalrotroXBRLSubScrollPane((ScrollPane)component);
        } else if (component instanceof TitledPane) {
            disableZalrotroXBRLSubTitledPane((TitledPane)component);
        } else if (component instanceof Pane) {
            disableZalrotroXBRLSub((Pane)component);
        }
    }

    private void disableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node     component = scrollPane.getContent();
        disableZalrotroXBRLSubComponent(component);
    }

    private void disableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node     component = titledPane.getContent();
        disableZalrotroXBRLSubComponent(component);
    }

    private void disableZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            disableZalrotroXBRLSubComponent(component);
        }
    }

    @Override
    public void disableZalrotroXBRL() {
        // As in clearZalrotroXBRL, the walk starts at the children so that the box's own
        // disableZalrotroXBRL is not re-entered.
        for (Node component : getChildren()) {
            disableZalrotroXBRLSubComponent(component);
        }
    }

    // Enable ZalrotroXBRL Section

    private void enableZalrotroXBRLSubComponent(Node component) {
        // The traversal mirrors the disable walk, so every controller that the disable walk
        // reached is enabled again.
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).enableZalrotroXBRL();
        } else if (component instanceof ZalrotroPane) {
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            if (gc != null) {
                gc.enableZalrotroXBRL();
            }
        } else if (component instanceof ScrollPane) {
            enableZalrotroXBRLSubScrollPane((ScrollPane)component);
        } else if (component instanceof TitledPane) {
            enableZalrotroXBRLSubTitledPane((TitledPane)component);
        } else if (component instanceof Pane) {
            enableZalrotroXBRLSub((Pane)component);
        }
    }

    private void enableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node     component = scrollPane.getContent();
        enableZalrotroXBRLSubComponent(component);
    }

    private void enableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node     component = titledPane.getContent();
        enableZalrotroXBRLSubComponent(component);
    }

    private void enableZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            enableZalrotroXBRLSubComponent(component);
        }
    }

    @Override
    public void enableZalrotroXBRL() {
        // The walk starts at the children to avoid calling this box's enableZalrotroXBRL
        // recursively.
        for (Node component : getChildren()) {
            enableZalrotroXBRLSubComponent(component);
        }
    }


   
    //
    // Build PDF Section
    //
    
    private boolean buildPDFSectionHasValue(Node node) {
        // A hidden node counts as empty, and so does everything beneath it, whatever values it
        // holds.
        if (! node.isVisible()) {
            return false;
        }
        
        // A ZalrotroPane decides for itself. A nested ZalrotroVBox is a ZalrotroPane, so it
        // answers through its own hasPDFValue, which runs this same walk over its children.
        if (node instanceof ZalrotroPane) {
            ZalrotroPane gp = (ZalrotroPane) node;
            return gp.hasPDFValue();
        }

        // A Label never counts as a value, so a box that holds only labels reports no value.
        if (node instanceof Label) {
            return false;
        }

        if (node instanceof ScrollPane) {
            ScrollPane scrollPane = (ScrollPane) node;
            Node contentNode = scrollPane.getContent();
            return contentNode != null && buildPDFSectionHasValue(contentNode);
        }

        if (node instanceof TitledPane) {
            TitledPane titledPane = (TitledPane) node;
            Node contentNode = titledPane.getContent();
            return contentNode != null && buildPDFSectionHasValue(contentNode);
        }

        // The FlowPane branch does the same as the general Pane branch: the first child with a
        // value ends the search with true.
        if (node instanceof FlowPane) {
            final FlowPane flowPane = (FlowPane) node;
            for (Node childNode : flowPane.getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            } 
        } else if (node instanceof Pane) {
            final Pane pane = (Pane) node;
            for (Node childNode : pane.getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        }

        // Nodes of any other kind, and panes where no child has a value, count as empty.
        return false;
    }

    @Override
    public boolean hasPDFValue() {
        // getZalrotroElementValue is always null here, so the result depends only on the children. A
        // subclass that returns a value is judged by that value alone, and an empty string counts
        // as no value.
        String val = getZalrotroElementValue();
        if (val == null) {
            // check children for value
            for (Node childNode : getChildren()) {
                if (buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        } else if (! val.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasSearchText(String searchText) {
        // Only the stored text is lowercased, so searchText must already be lowercase for the
        // match to ignore case; for example, "Tax" never matches. For a plain box the value is
        // null, so only the description is searched.
        String val = getZalrotroElementValue();
        if (val != null && ! val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) {
                return true;
            }
        }
        val = getZalrotroElementDescription();
        if (val != null && ! val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean doPDFOutput(boolean printblanks) {
        // When blanks are printed the box is always included, and otherwise it is included only if
        // some visible descendant has a value.
        if (printblanks) {
            return true;
        }
        // just check if children have values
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
        // No label for containers
        return null;

    }

    @Override
    public List<Node> getPDFChildNodes() {
        // This returns the box's live child list, so a caller that changes it changes the box's
        // children.
        return getChildren();
    }

    @Override
    public Double getPDFFontSize() {
        // The font size and value width ratio are fixed for every box and do not depend on
        // content.
        return 13.0;
    }

    @Override
    public Double getPDFValueWidthRatio() {
        return 0.25d;
    }

    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Calling buildPDF on this container always fails with an exception; its content is
        // reached through getPDFChildNodes.
        throw new Exception("Error, Zalrotro Label does not implement build pdf");
    }

}
