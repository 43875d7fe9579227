/*
 * ScrollPane that sizes its height to its content. Each layout pass gives ZalrotroFlowPane content
 * the viewport width as its wrap width, or fixes VBox content to the viewport width, then reads
 * the content's preferred height for that width and adopts it, plus insets, as its own preferred
 * height. computePrefHeight answers from the same content heights, and any other content uses
 * standard ScrollPane sizing.
 */
package au.com.zalrotro.widget;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

public class ZalrotroScrollPane extends ScrollPane {

  

    /**
     * Leaves the minimum height alone and clamps the maximum height to the preferred height.
     */
    public ZalrotroScrollPane() {
          this(false, true);
    }

    /**
     * Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so each flag pins that bound to the
     * preferred height.
     */
    public ZalrotroScrollPane(boolean minUsePref, boolean maxUsePref) {
        if (minUsePref) setMinHeight(Double.NEGATIVE_INFINITY);
        if (maxUsePref) setMaxHeight(Double.NEGATIVE_INFINITY);
    }

    
        
    /**
     * {@inheritDoc}
     */
       @Override
    protected double computePrefHeight(double forWidth) {
        double width = this.getViewportBounds().getWidth();
        // A requested width of -1 or 0 is replaced by the viewport width once the viewport has
        // one.
        if (forWidth <= 0 && width > 0) forWidth = width;
        
        
        
        Node n = this.getContent();
        if (n instanceof ZalrotroFlowPane) {
            double res = ((ZalrotroFlowPane)n).computePrefHeight(forWidth);
            return res;
        }
        else if (n instanceof VBox) {
             double res = ((VBox)n).prefHeight(forWidth);
             return res;           
        }
        else {
             double res = super.computePrefHeight(forWidth);
             return res;   
        }
    }
      
    /**
     * {@inheritDoc}
     */
    @Override
    protected void layoutChildren() {
          double width = this.getViewportBounds().getWidth();
        // viewport not laid out yet: estimate from the control width
        if (width <= 0 && this.getWidth() > 18) width = this.getWidth() - 18;
        
        
        Node n = this.getContent();
        if (n instanceof ZalrotroFlowPane) ((ZalrotroFlowPane)n).setWrapWidth(width);
        
        // The wrap width is set before the superclass lays out, so content is measured at the new
        // width.
        super.layoutChildren();
        
        if (n instanceof ZalrotroFlowPane) { 
            double ch = ((ZalrotroFlowPane)n).computePrefHeight(this.getViewportBounds().getWidth());
            
            if (ch > 0) {
                Insets ins = this.getInsets();
                ch = ch + ins.getBottom() + ins.getTop();            
                // Changes of 10 or less are ignored to stop layout repeating on small differences.
                // Example: content height 300 with top and bottom insets of 1 gives 302; against a
                // current height of 200 the gap is 102, so the preferred height becomes 302 and a
                // further layout is queued on the FX thread.
                if (Math.abs(ch - this.getHeight()) > 10) {
                    setPrefHeight(ch);
                    Platform.runLater (() -> requestLayout());
                }
            }
        }
        else if (n instanceof VBox) {
            ((VBox)n).setPrefWidth(this.getViewportBounds().getWidth());
            ((VBox)n).setMaxWidth(this.getViewportBounds().getWidth());
            double ch =((VBox)n).prefHeight(this.getViewportBounds().getWidth());
            
            if (ch > 0) {
                Insets ins = this.getInsets();
                ch = ch + ins.getBottom() + ins.getTop();            
                if (Math.abs(ch - this.getHeight()) > 10) {
                    setPrefHeight(ch);
                    Platform.runLater (() -> requestLayout());
                }
            }
        }
            
    }
}
