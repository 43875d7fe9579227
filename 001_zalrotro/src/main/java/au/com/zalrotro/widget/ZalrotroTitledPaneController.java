/*
 * Controller for a TitledPane injected from FXML. It builds, clears, disables and enables XBRL by
 * taking the titled pane's content and handing it to the walk helpers it inherits, and it indexes
 * nested controllers from that content into the inherited gcs map for lookup by name and
 * namespace. When FXML initialization runs, the title text is set from the element description.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * FXML Controller class
 *
 */
public class ZalrotroTitledPaneController extends ZalrotroBranchController {

     /**
      * Injected by FXMLLoader; a controller created without FXML leaves it null, which clear,
      * disable, enable and lookup check before use.
      */
     @FXML
    protected TitledPane                       titled_pane;
     
  
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        
        // Runs during FXML load, so the description must already be set at that point for the
        // title to show it.
        titled_pane.setText(getZalrotroElementDescription());
        
    }    

    @Override
    public Pane getPane() {
        // Always null; the walks here start from titled_pane's content instead.
        return null;
    }
    
    @Override
    public ZalrotroPane getZalrotroPane() {
        if (titled_pane instanceof ZalrotroPane) return (ZalrotroPane)titled_pane;
        return null;
    }
    
     protected void                                 buildZalrotroXBRLSub(TitledPane titledPane, Document resultDoc, Element resultElement) throws Exception {
        Node component = titledPane.getContent();
        
        buildZalrotroXBRLSubComponent(component, resultDoc, resultElement);
        
    }
    
    @Override
    public void             buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
       
       String namespace = getZalrotroElementNamespace();
       String name = getZalrotroElementName();
               // Same wrapping rule as the pane controller: a wrapper element only when name and
               // namespace are both set, otherwise the content's output attaches straight to
               // resultElement.
               if (name != null && namespace != null) {
                   
                   String nsp = ZalrotroController.getNSP(namespace);
                   Element el = resultDoc.createElementNS(namespace, nsp + ":" + name);
                    if (resultElement == null) resultDoc.appendChild(el);
                    else resultElement.appendChild(el);
                    
                    buildZalrotroXBRLSub(titled_pane, resultDoc, el);
               }
               else buildZalrotroXBRLSub(titled_pane, resultDoc, resultElement);
                    
               
    }
    
    @Override
    public void         clearZalrotroXBRL() {
        if (titled_pane == null) return;
        Node component = titled_pane.getContent();
        
        clearZalrotroXBRLSubComponent(component);
    }

  
    @Override
    public void         disableZalrotroXBRL() {
         if (titled_pane == null) return;
        Node component = titled_pane.getContent();   
        disableZalrotroXBRLSubComponent(component);
    }
    
   
    @Override
    public void         enableZalrotroXBRL() {
         if (titled_pane == null) return;
        Node component = titled_pane.getContent();   
        enableZalrotroXBRLSubComponent(component);
    }
     
     
     
    @Override
    protected void                buildGCHash(Pane pane) {
        for (Node component : pane.getChildren()) {
           buildGCHashComponent(component);      
        }
    }
    
    @Override
    public ZalrotroController                         getZalrotroControllerByNameNS(String namespace, String name) {
        // The map is built once; if titled_pane is still null then, the empty map is kept and
        // later lookups give null even after titled_pane is set.
        if (gcs == null) {
            gcs= new HashMap();  
            if (titled_pane != null) buildGCHashComponent(titled_pane.getContent());
        }
        
        return (ZalrotroController)gcs.get(name + "-" + namespace);
    }
     
}
