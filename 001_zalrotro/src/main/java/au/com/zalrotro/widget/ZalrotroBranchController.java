/*
 * Acts as the FXML controller for a container of form widgets and passes each whole-form operation
 * down its JavaFX node tree. Building, clearing, disabling and enabling share one recursive walk:
 * ScrollPane and TitledPane contribute their content, plain Panes contribute their children, and a
 * node that is a controller, or a ZalrotroPane with a controller, takes the call itself instead of
 * being descended into. Building wraps child output in an element of its own when a name and
 * namespace are set. Loading routes child elements through a map of child controllers that is
 * built lazily and kept in gcs. Separate walks open titled sections that hold values and lay the
 * form out as a PDF through ZalrotroPDFWrapper.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * FXML Controller class
 */
public class ZalrotroBranchController implements ZalrotroController {
    
    /**
     * Root node for every tree walk below; buildZalrotroXBRL and buildPDF(boolean) accept it being
     * null, while the clear, disable, enable, expand and lookup walks require it to be set.
     */
    @FXML
    protected Pane pane;
    
    /**
     * Nothing needs setting up here; all state comes from FXML injection and the setters.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    @Override
    public Pane getPane() {
        return pane;
    }
    
    @Override
    public ZalrotroPane getZalrotroPane() {
        // Returns null when the FXML pane is a plain Pane rather than a ZalrotroPane.
        if (pane instanceof ZalrotroPane) {
            return (ZalrotroPane)pane;
        }
        return null;
    }
    
    /**
     * Ignores the stage width and always reports four columns.
     */
    @Override
    public int getMaxColumns(Number newStageWidth) {
        return 4;
    }
 
    /**
     * Dispatch order matters. Controllers and ZalrotroPanes are handled before the generic Pane case
     * and build their own XML, so their children are not walked again here. Null content matches
     * no branch and is skipped.
     */
    protected void buildZalrotroXBRLSubComponent(Node component, Document resultDoc, Element resultElement) throws Exception {
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).buildZalrotroXBRL(resultDoc, resultElement);
        } else
        if (component instanceof ZalrotroPane) {
            ZalrotroPane logic = (ZalrotroPane)component;
            // A ZalrotroPane without a controller writes nothing, and its children are not visited
            // either.
            ZalrotroController gc = logic.getZalrotroController();
            if (gc != null) {
                gc.buildZalrotroXBRL(resultDoc, resultElement);
            }
        } else
        if (component instanceof ScrollPane) {
            buildZalrotroXBRLSubScrollPane((ScrollPane) component, resultDoc, resultElement);
        } else
        if (component instanceof TitledPane) {
            buildZalrotroXBRLSubTitledPane((TitledPane) component, resultDoc, resultElement);
        } else
        if (component instanceof Pane) {
            buildZalrotroXBRLSub((Pane) component, resultDoc, resultElement);
        }        
    }
    
    /**
     * ScrollPane is a Control, not a Pane, so without this step its content would never reach the
     * generic Pane branch.
     */
    protected void buildZalrotroXBRLSubScrollPane(ScrollPane scrollPane, Document resultDoc, Element resultElement) throws Exception {
        Node component = scrollPane.getContent();
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
    }        

    /**
     * TitledPane is a Labeled control; only its content is written, and the title text itself
     * produces no XML here.
     */
    protected void buildZalrotroXBRLSubTitledPane(TitledPane titledPane, Document resultDoc, Element resultElement) throws Exception {
        Node component = titledPane.getContent();
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
    }        
    
    /**
     * Each child goes through the dispatcher in list order, so sibling elements in the XML appear
     * in the same order as the children on screen.
     */
    protected void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
        if (pane != null) {
            for (Node component : pane.getChildren()) {
                buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
            }
        }
    }
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // When both name and namespace are set, this controller contributes one element of its own
        // and its children are written inside it; otherwise it is transparent. For example,
        // namespace "urn:a", name "Total" and a prefix "p" from getNSP give the element p:Total in
        // urn:a.
        String namespace = getZalrotroElementNamespace();
        String name = getZalrotroElementName();
        if ((name != null)&&(namespace != null)) {
            String nsp = ZalrotroController.getNSP(namespace);
            Element el = resultDoc.createElementNS(namespace, nsp + ":" + name);
            // A null resultElement means this is the top of the output, so the new element becomes
            // the document element; a DOM Document holds only one element child, so only the
            // outermost call should pass null.
            if (resultElement == null) {
                resultDoc.appendChild(el);
            } else {
                resultElement.appendChild(el);
            }
            buildZalrotroXBRLSub(getPane(), resultDoc, el);
        } else {
            // Without a name or namespace no wrapper is made, and children that build their own
            // element attach to resultElement directly.
            buildZalrotroXBRLSub(getPane(), resultDoc, resultElement);
        }
    }   
    
    /**
     * Name and namespace decide whether buildZalrotroXBRL adds a wrapper element, which element
     * loadZalrotroXBRL accepts, and the key under which a parent finds this controller; the other
     * fields are only stored and returned here.
     */
    private String zalrotroElementDescription;
    private String zalrotroElementGuidance;
    private String zalrotroElementTRLabel;
    private String zalrotroElementName;
    private String zalrotroElementNamespace;
    private String zalrotroElementDefaultValue;
    private String zalrotroElementImmutableValue;    
    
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
        return null; //!? how do the child nodes get the value ?
    }
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        //!? how do we send this to all our child nodes ?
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
    
    /**
     * Lookup cache from name + "-" + namespace to a child controller; null means not built yet. It
     * is filled on the first getZalrotroControllerByNameNS call and kept until
     * invalidateComponentsCache, so children added or renamed after that are not found until the
     * cache is reset.
     */
    HashMap gcs = null;

    /**
     * Call after the child tree, or a child's name or namespace, changes; the next lookup rebuilds
     * the map from the current tree.
     */
    protected void invalidateComponentsCache() {
        gcs = null;
    }
    
    /**
     * Requires gcs to be non-null, which getZalrotroControllerByNameNS ensures before walking.
     * Keys join name, "-" and namespace, so a missing part appears as the text null, and two
     * children with the same key leave only the one visited last. Controllers are registered but
     * not descended into, so their own children are found only through that controller.
     */
    protected void buildGCHashComponent(Node component) {
        if (component instanceof ZalrotroController) {
            // A node that is itself a controller is stored as the node; for a ZalrotroPane its
            // attached controller is stored instead.
            gcs.put(   ((ZalrotroController)component).getZalrotroElementName()
                     + "-" 
                     + ((ZalrotroController)component).getZalrotroElementNamespace()
                    , component);
        } else
        if (component instanceof ZalrotroPane) {
            ZalrotroPane logic = (ZalrotroPane) component;
            ZalrotroController gc = logic.getZalrotroController();
            if (gc != null) {
                gcs.put(   gc.getZalrotroElementName()
                         + "-" 
                         + gc.getZalrotroElementNamespace()
                        , gc);
            }
        } else
        if (component instanceof ScrollPane) {
            buildGCHashScrollPane((ScrollPane) component);
        } else
        if (component instanceof TitledPane) {
            buildGCHashTitledPane((TitledPane) component);
        } else
        if (component instanceof Pane) {
            buildGCHash((Pane) component);
        }
    }
    
    protected void buildGCHashScrollPane(ScrollPane scrollPane) {
        Node child = scrollPane.getContent();
        if (child != null) {
            buildGCHashComponent(child);
        }
    }
    
    protected void buildGCHashTitledPane(TitledPane titledPane) {
        Node child = titledPane.getContent();
        if (child != null) {
            buildGCHashComponent(child);
        }
    }
    
    /**
     * Children are visited in list order, which decides which entry wins when keys repeat.
     */
    protected void buildGCHash(Pane pane) {
        for (Node component : pane.getChildren()) {
            buildGCHashComponent(component);
        }
    }
    
    /**
     * Arguments come namespace first, but the key is built name first to match
     * buildGCHashComponent; name "Amount" in "urn:a" is stored and looked up as "Amount-urn:a".
     * Returns null when no child matches.
     */
    public ZalrotroController getZalrotroControllerByNameNS(String namespace, String name) {
        if (gcs == null) {
            gcs = new HashMap<>();
            buildGCHash(getPane());
        }
        return (ZalrotroController)gcs.get(name + "-" + namespace);
    }
    
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {  
        // The element is handled only when its namespace and local name both equal this
        // controller's; otherwise the call does nothing. Elements created without namespace
        // support have null for both, and a controller with a null name or namespace never
        // matches.
        if ((loadElement.getNamespaceURI()!=null)&&(loadElement.getNamespaceURI().equals(this.getZalrotroElementNamespace()))) {
            if ((loadElement.getLocalName()!=null)&&(loadElement.getLocalName().equals(this.getZalrotroElementName()))) {
                NodeList nodeList = loadElement.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++ ) {
                    org.w3c.dom.Node node = nodeList.item(i);
                    // Type 1 is the DOM element node type, so text, comments and whitespace
                    // between children are skipped.
                    if (node.getNodeType()==1) {
                        Element el = (Element)node;                        
                        // Each child element is routed by its own namespace and local name to the
                        // matching child controller; elements with no matching controller are
                        // ignored.
                        ZalrotroController gc = this.getZalrotroControllerByNameNS(el.getNamespaceURI(), el.getLocalName());
                        if (gc != null) {
                            gc.loadZalrotroXBRL(loadDoc, el);
                        }
                    }                
                }
            }            
        }
    }       
    
    /**
     * Same dispatch order as the XML walk: a controller, or a ZalrotroPane's controller, clears
     * its own subtree, and only containers without one are descended into. Null content matches no
     * branch.
     */
    protected void clearZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).clearZalrotroXBRL();
        } else
        if (component instanceof ZalrotroPane) {
            ZalrotroPane logic = (ZalrotroPane) component;
            ZalrotroController gc = logic.getZalrotroController();
            if (gc != null) {
                gc.clearZalrotroXBRL();
            }    
        } else
        if (component instanceof ScrollPane) {
            clearZalrotroXBRLSubScrollPane((ScrollPane) component);
        } else
        if (component instanceof TitledPane) {
            clearZalrotroXBRLSubTitledPane((TitledPane) component);
        } else
        if (component instanceof Pane) {
            clearZalrotroXBRLSub((Pane) component);
        }
    }
    
    private void clearZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        clearZalrotroXBRLSubComponent(component);
    }
    
    private void clearZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        clearZalrotroXBRLSubComponent(component);
    }
    
    private void clearZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            clearZalrotroXBRLSubComponent(component);            
        }
    }
        
    @Override
    public void clearZalrotroXBRL() {
        // Unlike buildZalrotroXBRLSub, this assumes getPane() is not null.
        Pane apane = getPane();
        for (Node component : apane.getChildren()) {
            clearZalrotroXBRLSubComponent(component);            
        }
    }
    
    /**
     * Mirrors the clear walk with disableZalrotroXBRL; what disabling does to a field is left to
     * the controller reached.
     */
    protected void disableZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).disableZalrotroXBRL();
        } else
        if (component instanceof ZalrotroPane) {
            ZalrotroPane logic = (ZalrotroPane) component;
            ZalrotroController gc = logic.getZalrotroController();
            if (gc != null) {
                gc.disableZalrotroXBRL();
            }
        } else
        if (component instanceof ScrollPane) {
            disableZalrotroXBRLSubScrollPane((ScrollPane) component);
        } else
        if (component instanceof TitledPane) {
            disableZalrotroXBRLSubTitledPane((TitledPane) component);
        } else
        if (component instanceof Pane) {
            disableZalrotroXBRLSub((Pane) component);
        }
    }
    
    private void disableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        disableZalrotroXBRLSubComponent(component);
    }
    
    private void disableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        disableZalrotroXBRLSubComponent(component);
    }
    
    private void disableZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            disableZalrotroXBRLSubComponent(component);            
        }
    }
        
    /**
     * Starts the disable walk at the pane's children, so like clearZalrotroXBRL it needs getPane()
     * to be set.
     */
    @Override
    public void disableZalrotroXBRL() {
        Pane apane = getPane();
        for (Node component : apane.getChildren()) {
            disableZalrotroXBRLSubComponent(component);            
        }
    }
    
    /**
     * Mirrors the disable walk with enableZalrotroXBRL, using the same branch order so every node
     * disabled there is reached here.
     */
    protected void enableZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) {
            ((ZalrotroController)component).enableZalrotroXBRL();
        } else
        if (component instanceof ZalrotroPane) {
            ZalrotroPane logic = (ZalrotroPane) component;
            ZalrotroController gc = logic.getZalrotroController();
            if (gc != null) {
                gc.enableZalrotroXBRL();
            }    
        } else
        if (component instanceof ScrollPane) {
            enableZalrotroXBRLSubScrollPane((ScrollPane) component);
        } else
        if (component instanceof TitledPane) {
            enableZalrotroXBRLSubTitledPane((TitledPane) component);
        } else
        if (component instanceof Pane) {
            enableZalrotroXBRLSub((Pane) component);
        }
    }
    
    private void enableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        enableZalrotroXBRLSubComponent(component);
    }
    
    private void enableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        enableZalrotroXBRLSubComponent(component);
    }
    
    private void enableZalrotroXBRLSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            enableZalrotroXBRLSubComponent(component);            
        }
    }
    
    @Override
    public void enableZalrotroXBRL() {
        Pane apane = getPane();
        for (Node component : apane.getChildren()) {
            enableZalrotroXBRLSubComponent(component);            
        }
    }
    
    /**
     * Reports whether any ZalrotroPane under the node has a PDF value. Labels never count.
     * Visibility is ignored, so hidden fields can still expand a section.
     */
    private boolean sectionHasValue(Node node) {
        if (node instanceof Label) { //label - skip immediately
        } else
        if (node instanceof ZalrotroPane) { 
            ZalrotroPane gp = (ZalrotroPane)node;
            return gp.hasPDFValue();
        } else
        if (node instanceof FlowPane) {
            FlowPane fp = (FlowPane)node;
            for (Node childNode : fp.getChildren()) {
                if (this.sectionHasValue(childNode)) {
                    return true;
                }
            }
        } else
        if (node instanceof TitledPane) {
            Node childNode = ((TitledPane)node).getContent();
            if (this.sectionHasValue(childNode)) {
                return true;
            }
        } else        
        if (node instanceof ScrollPane) {
            Node childNode = ((ScrollPane)node).getContent();
            if (this.sectionHasValue(childNode)) {
                return true;
            }
        } else
        if (node instanceof Pane) {
            Pane p = (Pane)node;
            for (Node childNode : p.getChildren()) {
                if (this.sectionHasValue(childNode)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Nodes that are not a ScrollPane, TitledPane or Pane end the descent; a controller or
     * ZalrotroPane that is also a Pane is walked like any other Pane.
     */
    protected void expandTitlePanesSubComponent(Node component) {
        if (component instanceof ScrollPane) {
            expandTitlePanesSubScrollPane((ScrollPane)component);
        } else
        if (component instanceof TitledPane) {
            expandTitlePanesSubTitledPane((TitledPane)component);
        } else
        if (component instanceof Pane) {
            expandTitlePanesSub((Pane)component);
        }
    }
    
    private void expandTitlePanesSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        expandTitlePanesSubComponent(component);
    }
    
    /**
     * A section is opened when any ZalrotroPane in its content has a PDF value, even a hidden one;
     * an open section is never closed here. The walk then continues into the content, so inner
     * sections are judged on their own values.
     */
    private void expandTitlePanesSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        if (this.sectionHasValue(component)) {
            titledPane.setExpanded(true);
        }
        expandTitlePanesSubComponent(component);
    }
    
    private void expandTitlePanesSub(Pane pane) {
        for (Node component : pane.getChildren()) {
            expandTitlePanesSubComponent(component);            
        }
    }
    
    /**
     * Only opens sections, so calling it again after values are cleared leaves them open; needs
     * getPane() to be set.
     */
    public void expandTitlePanes() {
        Pane apane = getPane();
        for (Node component : apane.getChildren()) {
            expandTitlePanesSubComponent(component);            
        }
    }
    
    /**
     * Like sectionHasValue, but it stops at hidden nodes. A ZalrotroPane is tested before Label, so
     * a ZalrotroPane that is also a Label is asked for its value.
     */
    protected boolean buildPDFSectionHasValue(Node node) {
        // A null node, such as empty scroll or section content, and a hidden node both count as
        // empty, so nothing inside a hidden container can make it print.
        if (node == null || !node.isVisible()) {
            return false;
        }        
        if (node instanceof ZalrotroPane) { 
            ZalrotroPane gp = (ZalrotroPane)node;
            return gp.hasPDFValue();
        } else
        if (node instanceof Label) { //label - skip immediately
        } else
        if (node instanceof FlowPane) {
            FlowPane fp = (FlowPane)node;
            for (Node childNode : fp.getChildren()) {
                if (this.buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        } else
        if (node instanceof TitledPane) {
            Node childNode = ((TitledPane)node).getContent();
            if (this.buildPDFSectionHasValue(childNode)) {
                return true;
            }
        } else        
        if (node instanceof ScrollPane) {
            Node childNode = ((ScrollPane)node).getContent();
            if (this.buildPDFSectionHasValue(childNode)) {
                return true;
            }
        } else
        if (node instanceof Pane) {
            Pane p = (Pane)node;            
            for (Node childNode : p.getChildren()) {
                if (this.buildPDFSectionHasValue(childNode)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Maps an on-screen font size to a smaller PDF size using fixed bands, taking off more as the
     * size grows. For example, 12 falls in the under-14 band and becomes 8, 20 becomes 14, 35
     * becomes 28, and null or anything below 4.5 becomes 4.
     */
    protected Double convertFontSize(Double screenFontSize) {
        if (screenFontSize==null) return 4d;
        if (screenFontSize<4.5) return 4d;
        if (screenFontSize<5) return screenFontSize-1.5;
        if (screenFontSize<6) return screenFontSize-2;
        if (screenFontSize<7) return screenFontSize-2.5;
        if (screenFontSize<8) return screenFontSize-3;
        if (screenFontSize<11) return screenFontSize-3.5;
        if (screenFontSize<14) return screenFontSize-4;
        if (screenFontSize<16) return screenFontSize-4.5;
        if (screenFontSize<17) return screenFontSize-5;
        if (screenFontSize<18) return screenFontSize-5.5;
        if (screenFontSize<23) return screenFontSize-6;
        if (screenFontSize<30) return screenFontSize-6.5;
        return screenFontSize-7;
    }

    /**
     * Passes one of two fixed sets of six millimetre values. A ratio of 0.55 or more raises the
     * final value from 30 to 58; below that, or when null, the values equal those
     * buildPDF(boolean) gives columns 4, 5 and 6 (20/48, 68/10, 78/30). So 0.6 takes the wide set
     * and 0.5 the narrow one.
     */
    protected void setPDFColumnWidths(ZalrotroPDFWrapper gpw, Double valueWidthRatio) throws Exception {
        if ((valueWidthRatio != null)&&(valueWidthRatio>=0.55d)) {
                gpw.setTPColumnLeftPosAndWidthMM(20d,30d,45d,10d,50d,58d);
        } else {
                gpw.setTPColumnLeftPosAndWidthMM(20d,48d,68d,10d,78d,30d);
        }        
    }    
    
    /**
     * Writes one node and its subtree into gpw and reports whether anything was written, which
     * callers use to decide on rules and flushing. inTP selects the wrapper's TP methods over
     * prepareString and direct drawing, and it is forced true inside flow panes; includeBlanks
     * lets empty labels, fields and sections through. Hidden nodes and their subtrees are never
     * written.
     */
    protected boolean buildPDF(ZalrotroPDFWrapper gpw, boolean inTP, Node node, boolean includeBlanks) throws Exception {
        if (!node.isVisible()) {
            return false;
        }
        boolean result = false;
        // Labels are tested first, so a node that is both a Label and a ZalrotroPane prints as a
        // plain label here, unlike in buildPDFSectionHasValue. Inside TP output the text spans the
        // full width and is ruled off; outside, it is prepared with prepareString and drawn at
        // once.
        if (node instanceof Label) {
            Double fontSize=convertFontSize(((Label)node).getFont().getSize());
            String lval = ((Label)node).getText();
            if (includeBlanks || (lval != null && !lval.isEmpty())) {
                if (inTP) {
                    gpw.prepareTPStringFullWidthText(lval, true, fontSize);
                    gpw.ruleOffTP();
                } else {
                    gpw.prepareString(1, lval, true, fontSize);
                    gpw.drawStrings();
                }
                result = true;
            }
        } else
        if (node instanceof ZalrotroLabelSignatoryIdentifier) {
            // The signatory field never prints a value; it always writes a fixed signature line
            // after a ruleOff of 10 and counts as output.
            if (inTP) {
                gpw.ruleOffTP(10d);
                gpw.prepareTPStringFullWidthText("Signed: _______________________",true);
            } else {
                gpw.ruleOff(10d);
                gpw.prepareString(1, "Signed: _______________________",true);
            }
            result = true;
        } else                
        if (node instanceof ZalrotroLabelPassword) {
            // Password fields are left out of the PDF entirely and report no output.
            result = false;
        } else        
        if (node instanceof ZalrotroPane) {
            ZalrotroPane gp = (ZalrotroPane)node;
            // doPDFOutput decides, given includeBlanks, whether the field prints at all; when it
            // says no, neither the field nor its PDF child nodes are written.
            if (gp.doPDFOutput(includeBlanks)) {    
                Double fontSize=convertFontSize(gp.getPDFFontSize());
                String label = gp.getPDFLabel();
                String value = gp.getPDFValue();
                // A ZalrotroPane that is also a TitledPane uses its title text as the label,
                // replacing whatever getPDFLabel returned.
                if (node instanceof TitledPane) {
                    label = ((TitledPane)node).getText();
                }
                // Four cases: value only prints full width with an optional alignment, label only
                // prints the label full width, both print as handled below, and neither prints
                // nothing for the field itself, though its children may still print.
                if (label==null && value!=null) {
                    String align =  gp.getPDFValueAlignment();
                    if (align==null) {
                        gpw.prepareTPStringFullWidthText(value,true,fontSize);
                    } else {
                        gpw.prepareTPStringFullWidthText(value,true,fontSize,align);        
                    }
                    result = true;
                } else
                if (value==null && label!=null) {
                    gpw.prepareTPStringFullWidthText(label,true,fontSize);
                    result = true;
                } else
                if (label!=null && value!=null) {
                    Double ratio =  gp.getPDFValueWidthRatio(); 
                    // A null ratio takes the column path below; only a ratio of exactly 1
                    // takes the full-width path.
                    if (ratio!=null && ratio==1d) {
                        gpw.prepareTPStringFullWidthText(label,true,fontSize);
                        String align =  gp.getPDFValueAlignment();
                        if (align==null) {
                            gpw.prepareTPStringFullWidthText(value,true,fontSize);
                        } else {
                            gpw.prepareTPStringFullWidthText(value,true,fontSize,align);
                        }
                    } else {
                        // Column path: the widths are chosen from the ratio again, then label,
                        // optional letter and value cells are prepared; a ratio of 0.5 or null
                        // gives the narrow value width of 30.
                        setPDFColumnWidths(gpw, gp.getPDFValueWidthRatio());
                        gpw.prepareTPStringLabel(label,true,fontSize);                    
                        String letter = gp.getPDFLabelLetter();
                        if (letter!=null) {
                            gpw.prepareTPStringLetter(letter,true,fontSize,"centre");
                        }
                        String align =  gp.getPDFValueAlignment();
                        if (align==null) {
                            gpw.prepareTPStringValue(value,true,fontSize);
                        } else {
                            gpw.prepareTPStringValue(value,true,fontSize,align);        
                        }
                    }
                    result = true;
                }
                if (result) {
                    gpw.ruleOffTP();
                }
                // Child nodes supplied by the field are written with the same inTP and
                // includeBlanks, and any child that writes makes the field count as written.
                List<Node> childNodes = gp.getPDFChildNodes();
                if (childNodes!=null&&childNodes.size()>0) {
                    for (Node childNode : childNodes) {
                        if (this.buildPDF(gpw, inTP, childNode, includeBlanks)) {
                            result = true;
                        }
                    }
                }
            }
            // A second ruleOffTP follows the children whenever the field or any of its children
            // wrote something.
            if (result) {
                gpw.ruleOffTP();
            }
        } else {
            // FlowPane is tested before ZalrotroFlowPane, so a ZalrotroFlowPane that extends FlowPane
            // never reaches the second branch; the two branches have the same body.
            if (node instanceof FlowPane) {
                // A flow pane is written only when includeBlanks is set or a visible field inside
                // has a value. Every child is written with inTP true; after each child that
                // writes, nextTP is called and only the last result is kept in didDraw. If that
                // last call did not report drawing, pending strings are drawn and a rule is added.
                // For example, three printing children whose nextTP calls return true, true, false
                // end with that flush.
                if (includeBlanks || this.buildPDFSectionHasValue(node)) {
                    FlowPane fp = (FlowPane)node;
                    boolean didDraw = false;
                    for (Node childNode : fp.getChildren()) {
                        if (this.buildPDF(gpw, true, childNode, includeBlanks)) {
                            result = true;
                            didDraw = gpw.nextTP(true, 10d);
                        }
                    }
                    if (result && !didDraw) {
                        gpw.drawStrings(10d);
                        gpw.drawHorizontalRule(0);
                    }
                }
            } else
            if (node instanceof ZalrotroFlowPane) {
                if (includeBlanks || this.buildPDFSectionHasValue(node)) {
                    ZalrotroFlowPane fp = (ZalrotroFlowPane)node;
                    boolean didDraw = false;
                    for (Node childNode : fp.getChildren()) {
                        if (this.buildPDF(gpw, true, childNode, includeBlanks)) {
                            result = true;
                            didDraw = gpw.nextTP(true, 10d);
                        }
                    }
                    if (result && !didDraw) {
                        gpw.drawStrings(10d);
                        gpw.drawHorizontalRule(0);
                    }
                }
            } else
            if (node instanceof ScrollPane) {
                // The scroll wrapper adds nothing itself; its content decides the result.
                if (this.buildPDF(gpw, inTP, ((ScrollPane)node).getContent(), includeBlanks)) {
                    result = true;
                }
            } else
            if (node instanceof TitledPane) {
                // The heading uses the title text at the converted title font size and is skipped
                // when the title is empty, though the content is still written; the content, not
                // the heading, decides whether the section prints unless includeBlanks is set.
                if (includeBlanks || this.buildPDFSectionHasValue(((TitledPane)node).getContent())) {
                    Double fontSize=convertFontSize(((TitledPane)node).getFont().getSize());
                    String lval = ((TitledPane)node).getText();
                    if (lval != null && !lval.isEmpty()) {
                        gpw.prepareTPStringHeading(lval, true, fontSize);
                        gpw.ruleOffTP();
                        result = true;
                    }
                    if (this.buildPDF(gpw, inTP, ((TitledPane)node).getContent(), includeBlanks)) {
                        result = true;
                    }
                }
            } else
            if (node instanceof Pane) {
                // Generic panes write their children in order with the caller's inTP unchanged; a
                // pane with no visible value is skipped whole unless includeBlanks is set.
                if (includeBlanks || this.buildPDFSectionHasValue(node)) {
                    Pane p = (Pane)node;
                    for (Node childNode : p.getChildren()) {
                        if (this.buildPDF(gpw, inTP, childNode, includeBlanks)) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }        
    
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Returns null without creating a wrapper when no pane was injected.
        Node node = getPane();
        if (node==null) return null;
        ZalrotroPDFWrapper gpw = new ZalrotroPDFWrapper();
        gpw.addPDPage();
        // Twelve columns at millimetre positions: 0 and 1 span 20 to 200; 2 and 3 cover the left
        // half from 20 to 108; 4, 5 and 6 split that half as 48, 10 and 30, ending at 68, 78 and
        // 108; 7 to 11 repeat the pattern on the right half from 112 to 200, with 9, 10 and 11
        // ending at 160, 170 and 200.
        gpw.setColumns(12);
        gpw.setColumnLeftPosAndWidthMM(0,20d,180d);
        gpw.setColumnLeftPosAndWidthMM(1,20d,180d);
        gpw.setColumnLeftPosAndWidthMM(2,20d,88d);
        gpw.setColumnLeftPosAndWidthMM(3,20d,88d);
        gpw.setColumnLeftPosAndWidthMM(4,20d,48d);
        gpw.setColumnLeftPosAndWidthMM(5,68d,10d);
        gpw.setColumnLeftPosAndWidthMM(6,78d,30d);
        gpw.setColumnLeftPosAndWidthMM(7,112d,88d);
        gpw.setColumnLeftPosAndWidthMM(8,112d,88d);
        gpw.setColumnLeftPosAndWidthMM(9,112d,48d);
        gpw.setColumnLeftPosAndWidthMM(10,160d,10d);
        gpw.setColumnLeftPosAndWidthMM(11,170d,30d);
        // The two narrow middle columns, one per half, get the type TRLABEL, and columns 2 and 7,
        // the first of each half, serve as the TP heading columns.
        gpw.setColumnType(5, "TRLABEL");
        gpw.setColumnType(10, "TRLABEL");
        gpw.setTPHeadingColumns(new int[]{2,7});

        // Bold goes to columns 0, 2 and 7, the first column of the full-width pair and of each
        // half; all others are light.
        gpw.setColumnFont(0,gpw.muliBoldFont);
        gpw.setColumnFont(1,gpw.muliLightFont);
        gpw.setColumnFont(2,gpw.muliBoldFont);
        gpw.setColumnFont(3,gpw.muliLightFont);
        gpw.setColumnFont(4,gpw.muliLightFont);
        gpw.setColumnFont(5,gpw.muliLightFont);
        gpw.setColumnFont(6,gpw.muliLightFont);
        gpw.setColumnFont(7,gpw.muliBoldFont);
        gpw.setColumnFont(8,gpw.muliLightFont);
        gpw.setColumnFont(9,gpw.muliLightFont);
        gpw.setColumnFont(10,gpw.muliLightFont);
        gpw.setColumnFont(11,gpw.muliLightFont);        
        
        //build the document
        this.buildPDF(gpw, false, node, includeBlanks);

        //draw outstanding strings
        gpw.drawStrings();
        
        // The drawStrings call above flushes anything still prepared. The recursive call's result
        // is not used, so a form with nothing to print still returns a wrapper with its one added
        // page.
        return gpw;
    }

}
