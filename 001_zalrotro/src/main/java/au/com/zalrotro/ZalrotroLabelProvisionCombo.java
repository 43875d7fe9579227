/*
 * A provision combo that adds only a private recursive helper to its parent class.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import javafx.scene.Node;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelProvisionCombo extends ZalrotroLabelDefaultProvisionCombo {

    public ZalrotroLabelProvisionCombo() throws Exception {
        super();
    }

        /**
         * Walks the pane's children depth first, asking each ZalrotroController node to write its
         * own XBRL into resultElement and descending into other panes; the children of a
         * controller node are not visited.
         */
        private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {

        for (Node component : pane.getChildren()) {
            if (component instanceof ZalrotroController) {
                ((ZalrotroController) component).buildZalrotroXBRL(resultDoc, resultElement);
            } else if (component instanceof Pane) {
                buildZalrotroXBRLSub((Pane) component, resultDoc, resultElement);
            }
        }

    }

}
