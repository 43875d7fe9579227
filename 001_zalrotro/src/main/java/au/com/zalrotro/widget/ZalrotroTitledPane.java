/*
 * Abstract TitledPane acting as a ZalrotroPane: it creates a ZalrotroTitledPaneController on first
 * request and hands XBRL clear and load to it, while the immutable value lives only in that
 * controller. For PDF output it reports whether any visible nested ZalrotroPane holds a value and
 * offers its content as the single child to print. Search looks at its title, value and
 * description.
 */
package au.com.zalrotro.widget;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * TitledPane base for Zalrotro panes. Most element properties are stored here and also passed on to
 * the controller, if one already exists.
 */
public abstract class ZalrotroTitledPane extends TitledPane implements  ZalrotroPane {
  
   /**
    * Null until getZalrotroController creates one or a subclass assigns it; the setters forward
    * only while it is non-null.
    */
   protected ZalrotroController controller = null;
 
   
   @Override
   public ZalrotroController getZalrotroController()  {
       // The new controller is created bare, so values already set on this pane are not copied
       // into it; only later setter calls reach it.
       if (controller != null) return controller;
       else {
           controller = new ZalrotroTitledPaneController();
           return controller;
       }
   } 
       
    private String zalrotroElementDescription = null;
    
    @Override
    public String              getZalrotroElementDescription() { return this.zalrotroElementDescription; };
    
    @Override
    public void                setZalrotroElementDescription(String zalrotroElementDescription) {
        // Forwarded first, then stored locally; the getter always reads the local copy.
        if (controller != null) controller.setZalrotroElementDescription(zalrotroElementDescription);
        this.zalrotroElementDescription = zalrotroElementDescription;
    }
      
      
    private String zalrotroElementName = null;
    
    @Override
    public String                       getZalrotroElementName() {
        return this.zalrotroElementName;
    }
    
    @Override
    public void                         setZalrotroElementName(String zalrotroElementName) {
        if (controller != null) controller.setZalrotroElementName(zalrotroElementName);
       this.zalrotroElementName = zalrotroElementName; 
    }
    
    private String zalrotroElementNamespace = null;            
    
    @Override
    public String                       getZalrotroElementNamespace() {
        return this.zalrotroElementNamespace;
    }
    
    @Override
    public void                         setZalrotroElementNamespace(String zalrotroElementNamespace) {
        if (controller != null) controller.setZalrotroElementNamespace(zalrotroElementNamespace);
        this.zalrotroElementNamespace = zalrotroElementNamespace;
    }
    
     private String zalrotroElementDefaultValue = null;            
    
    @Override
    public String                       getZalrotroElementDefaultValue() {
        return this.zalrotroElementDefaultValue;
    }
    
    @Override
    public void                         setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
        if (controller != null) controller.setZalrotroElementDefaultValue(zalrotroElementDefaultValue);
        this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
    }

    @Override
    public String                       getZalrotroElementImmutableValue() {
        // Unlike the other getters, this reads from the controller, so it gives null until a
        // controller has been assigned.
        return controller == null ? null : controller.getZalrotroElementImmutableValue();
    }
    
    /**
     * Nothing is stored on the pane itself, so with no controller the value is not kept.
     */
    @Override
    public void                         setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
         if (controller != null) controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
    }
    
    /**
     * At this level a titled pane carries no value, so getPDFValue and the value check in search
     * find nothing unless a subclass overrides this.
     */
    @Override
    public String              getZalrotroElementValue() {
        return null;
    }
    
    @Override
    public void                setZalrotroElementValue(String zalrotroElementValue) {
    }
  
    @Override
    public void             clearZalrotroXBRL() {
        // getZalrotroController creates a controller when none exists, so the null check only
        // comes into play if a subclass overrides it.
        ZalrotroController gc = getZalrotroController();
        if (gc != null) gc.clearZalrotroXBRL();
    }
    
     @Override
    public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
        ZalrotroController gc = getZalrotroController();
        if (gc != null) gc.loadZalrotroXBRL(doc, root);
    
    }
    
    /**
     * Reports true only if some visible ZalrotroPane under this node reports a PDF value. Labels
     * never count, and a hidden node hides its whole subtree. FlowPane is checked before Pane,
     * though both walk their children the same way.
     */
    private boolean buildPDFSectionHasValue(Node node) {
        // Example: content is a VBox holding a Label and a hidden ZalrotroPane; the Label gives
        // false, the hidden pane gives false before its value is asked, so the VBox reports false.
        if (node == null || !node.isVisible()) return false;
        
        if (node instanceof Label) return false;
      
        else if (node instanceof ZalrotroPane) {
             ZalrotroPane gp = (ZalrotroPane)node;
             // A nested ZalrotroPane answers for its whole subtree; the walk does not look inside
             // it.
             return gp.hasPDFValue();
        }
        else if (node instanceof TitledPane) {
            
            Node childNode = ((TitledPane)node).getContent();
            // Null content reports no value in the recursive call.
            if (buildPDFSectionHasValue(childNode)) return true;
        }
         else if (node instanceof ScrollPane) {
            Node childNode = ((ScrollPane)node).getContent();
             if (buildPDFSectionHasValue(childNode)) return true;
        }
        
        else if (node instanceof FlowPane) {
            FlowPane fp = (FlowPane)node;
             for (Node childNode : fp.getChildren()) {
               if (buildPDFSectionHasValue(childNode)) return true;
            }
        }
        else if (node instanceof Pane) { 
            
                  
            Pane p = (Pane)node;
            for (Node childNode : p.getChildren()) {
               if (buildPDFSectionHasValue(childNode)) return true;
            }
        }
        return false;
    }
    
    /**
     * Only the content is checked, not the title, so null or hidden content gives false.
     */
    @Override
    public boolean hasPDFValue() {
        Node childNode = getContent();
        if (buildPDFSectionHasValue(childNode)) return true;
        return false;
    }
    
    
    /**
     * Only the stored text is lower-cased, so searchText must already be lower case: a title of
     * Income matches inc but not Inc.
     */
    @Override
    public boolean hasSearchText(String searchText) {
        String val = getText();
        if (val != null && !val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) return true;
        }
        val = getZalrotroElementValue();
        if (val != null && !val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) return true;
        }
        val = getZalrotroElementDescription();
        if (val != null && !val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) return true;
        }
        return false;
    }
    
    //________________________________
    // PRINT interface
    
    @Override
    public boolean doPDFOutput( boolean printblanks) {
        // With printblanks true the pane prints even when nothing inside it has a value.
        if (printblanks) return true;
        return hasPDFValue();
    }
    
    @Override
    public String                       getPDFValueImageRight() { return null; };
    
    @Override
    public String                       getPDFValueImageLeft(){ return null; };
    
    @Override
    public String                       getPDFLabelLetter() { return null; };
    
    @Override
    public String                       getPDFValueAlignment() { return null; };
    
    @Override
    public String                       getPDFValue() {
        return getZalrotroElementValue();
    };
    
    @Override
    public String                       getPDFLabel() {
        return getZalrotroElementDescription();
    }

    /**
     * Gives null, not an empty list, when there is no content.
     */
    @Override
    public List<Node> getPDFChildNodes() {
          Node content = this.getContent();
          if (content == null) return null;
          ArrayList<Node> result = new ArrayList<Node>();
          result.add(content);
          return result;
    }

    
    @Override
    public Double                       getPDFFontSize() {
        // Size of the pane's own font, in points.
        return getFont().getSize();
    }

     @Override
    public Double                       getPDFValueWidthRatio() {
        // Fixed at 0.25 whatever the content.
        return 0.25D;
    }
   
}
