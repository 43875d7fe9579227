/*
 * Loads an FXML layout in the constructor and keeps the loaded root in pane, which every later
 * walk starts from. buildZalrotroXBRL may add a wrapper element of its own, then recurses through
 * Pane children and ScrollPane or TitledPane content, handing each nested ZalrotroController or
 * ZalrotroPane the DOM element it should append to. loadZalrotroXBRL goes the other way: it
 * accepts only an element matching this controller's name and namespace, then routes each child
 * element to a nested controller looked up in the gcs map, which is built from pane on first use.
 * Clear, disable and enable fan out over pane's direct children with the same kind of type
 * dispatch.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Controller whose FXML root is itself; it walks the loaded pane tree to build, load, clear,
 * disable and enable XBRL elements for the nested ZalrotroController and ZalrotroPane nodes.
 */
public class ZalrotroPaneController implements ZalrotroController {
 
    /**
     * Loading happens here, so pane is set before any walk or lookup can run, and load failures
     * propagate out of the constructor.
     */
    public ZalrotroPaneController(String fxmlfilename) throws Exception {
        setFXMLLoader(fxmlfilename);
    }

    
    /**
     * Loaded root shared by every walk in this class and the starting point when the gcs map is
     * built.
     */
    Pane pane;
    /**
     * The file name is resolved relative to this class through getResource, and this object is
     * made both root and controller before load, so FXML injection and initialize act on this
     * instance.
     */
    protected void setFXMLLoader(String fxmlfilename) throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(fxmlfilename));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        // load is generic, so the loaded root must be assignable to Pane or the implicit cast
        // fails here.
        pane = fxmlLoader.load();
    }
  
    @Override
    public ZalrotroPane getZalrotroPane() {
        // Returns null when the loaded root is a Pane that is not a ZalrotroPane.
        if (pane instanceof ZalrotroPane) return (ZalrotroPane)pane;
        return null;
    }
    

    
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
           
    }


    /**
     * The same root that the build, clear, disable and enable walks start from.
     */
    @Override
    public Pane getPane() {
        return pane;
    }


    /**
     * Fixed at 4 whatever stage width is passed in.
     */
    @Override
    public int getMaxColumns(Number newStageWidth) {
        return 4;
    }
    
    /**
     * Dispatch order matters: a ZalrotroController or ZalrotroPane is delegated whole and its children
     * are not walked here. ScrollPane and TitledPane are unwrapped to their content before the
     * generic Pane case, since only a Pane exposes getChildren. Any other node type, including
     * null content, contributes nothing.
     */
    private void                buildZalrotroXBRLSubComponent(Node component, Document resultDoc, Element resultElement) throws Exception {
        // The nested controller gets resultElement unchanged, so whatever it writes lands under
        // the element this walk is currently filling.
        if (component instanceof ZalrotroController) ((ZalrotroController)component).buildZalrotroXBRL(resultDoc, resultElement);
        else if (component instanceof ZalrotroPane) {
            // A ZalrotroPane whose getZalrotroController returns null would throw here; no null check
            // is made.
            ZalrotroController gc = ((ZalrotroPane)component).getZalrotroController();
            gc.buildZalrotroXBRL(resultDoc, resultElement);
        }
        else if (component instanceof ScrollPane) buildZalrotroXBRLSubScrollPane((ScrollPane)component, resultDoc, resultElement);
        else if (component instanceof TitledPane) buildZalrotroXBRLSubTitledPane((TitledPane)component, resultDoc, resultElement);
        else if (component instanceof Pane) buildZalrotroXBRLSub((Pane)component, resultDoc, resultElement);
    }
    
    /**
     * Content may be null; the dispatcher then matches no branch and adds nothing.
     */
    private void                                 buildZalrotroXBRLSubScrollPane(ScrollPane scrollPane, Document resultDoc, Element resultElement) throws Exception {
        Node component = scrollPane.getContent();
        
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
        
    }
    
    /**
     * Same as the ScrollPane case but protected, so a subclass can change how TitledPane content
     * is walked.
     */
    protected void                                 buildZalrotroXBRLSubTitledPane(TitledPane titledPane, Document resultDoc, Element resultElement) throws Exception {
        Node component = titledPane.getContent();
        
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
        
    }
    
    
    /**
     * Children are visited in getChildren order, so sibling order in the XML follows the order of
     * the pane's child list.
     */
    private void     buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
        for (Node component : pane.getChildren()) {
            buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
        }
    }
    
    /**
     * Both name and namespace must be set for this controller to write its own element; otherwise
     * it is transparent and nested output attaches straight to resultElement. For example, a
     * namespace with a null name gives no wrapper at all.
     */
    @Override
    public void             buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
       
       String namespace = getZalrotroElementNamespace();
       String name = getZalrotroElementName();
               if (name != null && namespace != null) {
                   
                   // The qualified name is the prefix from getNSP, a colon, then the local name,
                   // created in the given namespace URI.
                   String nsp = ZalrotroController.getNSP(namespace);
                   Element el = resultDoc.createElementNS(namespace, nsp + ":" + name);
                    // A null resultElement makes the new element the document element; a Document
                    // accepts only one, so a second root append raises a DOMException.
                    if (resultElement == null) resultDoc.appendChild(el);
                    else resultElement.appendChild(el);
                    
                    // Nested output is given el, so it nests inside the element just created.
                    buildZalrotroXBRLSub(pane, resultDoc, el);
               }
               else buildZalrotroXBRLSub(pane, resultDoc, resultElement);
            
    }
    


    
    /**
     * Description, guidance and TR label are held here only for the getters; none of the walks in
     * this class read them.
     */
    private String zalrotroElementDescription = null;
    private String zalrotroElementGuidance = null;           
    
    @Override
    public String              getZalrotroElementDescription() { return this.zalrotroElementDescription; };
    
    @Override
    public void                setZalrotroElementDescription(String zalrotroElementDescription) { this.zalrotroElementDescription = zalrotroElementDescription; };
    
    @Override
    public String              getZalrotroElementGuidance() { return this.zalrotroElementGuidance; };
    
    @Override
    public void                setZalrotroElementGuidance(String zalrotroElementGuidance) { this.zalrotroElementGuidance = zalrotroElementGuidance; };

    private String zalrotroElementTRLabel = null;
    
    @Override
    public String              getZalrotroElementTRLabel() { return this.zalrotroElementTRLabel; };
    
    @Override
    public void                setZalrotroElementTRLabel(String zalrotroElementTRLabel) { this.zalrotroElementTRLabel = zalrotroElementTRLabel; };
    
    
    /**
     * A pane has no value of its own: the getter gives null and the setter ignores its input.
     */
    @Override
    public String              getZalrotroElementValue() {
        return null;
    }
    
    @Override
    public void                setZalrotroElementValue(String zalrotroElementValue) {
    }
    
    /**
     * Name and namespace together decide both whether build writes a wrapper element and whether
     * load accepts an incoming element.
     */
    private String zalrotroElementName = null;
    
    @Override
    public String                       getZalrotroElementName() {
        return this.zalrotroElementName;
    }
    
    @Override
    public void                         setZalrotroElementName(String zalrotroElementName) {
       this.zalrotroElementName = zalrotroElementName; 
    }
    
    private String zalrotroElementNamespace = null;            
    
    @Override
    public String                       getZalrotroElementNamespace() {
        return this.zalrotroElementNamespace;
    }
    
    @Override
    public void                         setZalrotroElementNamespace(String zalrotroElementNamespace) {
        this.zalrotroElementNamespace = zalrotroElementNamespace;
    }
    
    private String zalrotroElementDefaultValue = null;            
    
    @Override
    public String                       getZalrotroElementDefaultValue() {
        return this.zalrotroElementDefaultValue;
    }
    
    @Override
    public void                         setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
        this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
    }
    
    private String zalrotroElementImmutableValue = null;            
    
    @Override
    public String                       getZalrotroElementImmutableValue() {
        return this.zalrotroElementImmutableValue;
    }
    
    @Override
    public void                         setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
        this.zalrotroElementImmutableValue = zalrotroElementImmutableValue;
    }
    
    // child controllers keyed by "name-namespace", built lazily
    HashMap                    gcs = null;
    
    /**
     * The key is name, a dash, then namespace; a null part appears as the text null, and a later
     * controller with the same key replaces an earlier one. A found controller's own children are
     * not indexed, so only the nearest controllers on each branch can be looked up. ZalrotroPane
     * has no branch here, so such a node is walked by its JavaFX type.
     */
    private void                buildGCHashComponent(Node component) {
        if (component instanceof ZalrotroController) gcs.put(((ZalrotroController)component).getZalrotroElementName() + "-" + ((ZalrotroController)component).getZalrotroElementNamespace(), component);
        else if (component instanceof ScrollPane) buildGCHashScrollPane((ScrollPane)component);
        else if (component instanceof TitledPane) buildGCHashTitledPane((TitledPane)component);
        else if (component instanceof Pane) buildGCHash((Pane)component);
    }
    
    /**
     * Null content is skipped before dispatch.
     */
    private void                                 buildGCHashScrollPane(ScrollPane scrollPane) {
        Node child = scrollPane.getContent();
        
        if (child != null) buildGCHashComponent(child);
        
    }
    
    private void                                 buildGCHashTitledPane(TitledPane titledPane) {
        Node child = titledPane.getContent();
        
        if (child != null) buildGCHashComponent(child);
        
    }
    
    /**
     * Recurses into every child, so controllers at any depth below plain panes are indexed.
     */
    private void                buildGCHash(Pane pane) {
        for (Node component : pane.getChildren()) {
           buildGCHashComponent(component);      
        }
    }
    
    /**
     * The map is filled on the first lookup and not rebuilt, so controllers added to the tree
     * afterwards are not found. Arguments come namespace first, but the key puts name first:
     * namespace urn:x and name Total look up Total-urn:x.
     */
    public ZalrotroController   getZalrotroControllerByNameNS(String namespace, String name) {
        
        
        if (gcs == null) {
            gcs= new HashMap();  
            buildGCHash(pane);
        }
        
        // Gives null when no controller has that key.
        return (ZalrotroController)gcs.get(name + "-" + namespace);
    }
    
    /**
     * Both the namespace URI and local name must equal this controller's, so an element created
     * without namespace support, whose local name is null, is never accepted, and with a null name
     * or namespace here nothing matches.
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())
          && loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
                NodeList nodeList = loadElement.getChildNodes();
                for (int i=0; i<nodeList.getLength(); i++) {
                    org.w3c.dom.Node node = nodeList.item(i);
                    // Text, comment and other non-element children are skipped.
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        Element el = (Element)node;
                        ZalrotroController gc = getZalrotroControllerByNameNS(el.getNamespaceURI(), el.getLocalName());
                        // A child element with no matching controller is ignored; a match receives
                        // the child element itself rather than loadElement.
                        if (gc != null) gc.loadZalrotroXBRL(loadDoc, el);
                    }
                }
        }
        
    }
    
    
    /**
     * Unlike the build walk, ZalrotroPane nodes get no branch here, so one that is not also a
     * ZalrotroController falls through to the plain Pane case.
     */
    private void                clearZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) ((ZalrotroController)component).clearZalrotroXBRL();
        else if (component instanceof ScrollPane) clearZalrotroXBRLSubScrollPane((ScrollPane)component);
        else if (component instanceof TitledPane) clearZalrotroXBRLSubTitledPane((TitledPane)component);
        else if (component instanceof Pane) clearZalrotroXBRLSub((Pane)component);
    }
    
    private void                                 clearZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        
        clearZalrotroXBRLSubComponent(component);
    }
    
    private void                                 clearZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        
        clearZalrotroXBRLSubComponent(component);
    }
    
    
    private void     clearZalrotroXBRLSub(Pane pane) {
    }
    
    
    /**
     * Each direct child of pane goes through the dispatcher, which unwraps ScrollPane and
     * TitledPane content before looking for a controller.
     */
    @Override
    public void         clearZalrotroXBRL() {
         for (Node component : pane.getChildren()) {
            clearZalrotroXBRLSubComponent(component);
        }
    }

    
    private void                disableZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) ((ZalrotroController)component).disableZalrotroXBRL();
        else if (component instanceof ScrollPane) disableZalrotroXBRLSubScrollPane((ScrollPane)component);
        else if (component instanceof TitledPane) disableZalrotroXBRLSubTitledPane((TitledPane)component);
        else if (component instanceof Pane) disableZalrotroXBRLSub((Pane)component);
    }
    
    private void                                 disableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        
        disableZalrotroXBRLSubComponent(component);
    }
    
    private void                                 disableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        
        disableZalrotroXBRLSubComponent(component);
    }
    
    
    private void     disableZalrotroXBRLSub(Pane pane) {
    }
    
    
    /**
     * Same walk as clear, calling disableZalrotroXBRL on each controller reached.
     */
    @Override
    public void         disableZalrotroXBRL() {
         for (Node component : pane.getChildren()) {
            disableZalrotroXBRLSubComponent(component);
        }
    }
    
    
    private void                enableZalrotroXBRLSubComponent(Node component) {
        if (component instanceof ZalrotroController) ((ZalrotroController)component).enableZalrotroXBRL();
        else if (component instanceof ScrollPane) enableZalrotroXBRLSubScrollPane((ScrollPane)component);
        else if (component instanceof TitledPane) enableZalrotroXBRLSubTitledPane((TitledPane)component);
        else if (component instanceof Pane) enableZalrotroXBRLSub((Pane)component);
    }
    
    private void                                 enableZalrotroXBRLSubScrollPane(ScrollPane scrollPane) {
        Node component = scrollPane.getContent();
        
        enableZalrotroXBRLSubComponent(component);
    }
    
    private void                                 enableZalrotroXBRLSubTitledPane(TitledPane titledPane) {
        Node component = titledPane.getContent();
        
        enableZalrotroXBRLSubComponent(component);
    }
    
    
    private void     enableZalrotroXBRLSub(Pane pane) {
    }
    
    /**
     * Same walk as clear, calling enableZalrotroXBRL on each controller reached.
     */
    @Override
    public void         enableZalrotroXBRL() {
         for (Node component : pane.getChildren()) {
            enableZalrotroXBRLSubComponent(component);
        }
    }
    
     /**
      * Always throws, so no PDF output comes from this controller.
      */
     @Override
    public ZalrotroPDFWrapper                  buildPDF( boolean includeBlanks) throws Exception {
        throw (new Exception("Error, Zalrotro Label does not implement build pdf"));
    }
    
}
