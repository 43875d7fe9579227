package au.com.zalrotro.widget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Custom control ZalrotroLabelLabelVisible a visible label plus a display in one
 */
public class ZalrotroLabelLabelVisible extends ZalrotroLabelLabel {

    /**
     * All setup comes from the ZalrotroLabelLabel constructor.
     */
    public ZalrotroLabelLabelVisible() throws Exception {
    }

    /**
     * Load the contents of this control from an XBRL document element
     * @param loadDoc XBRL document to load from
     * @param loadElement DOM element for the root zalrotro element in the doc to be loaded from
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {

        // ** GUARD : check this is the element to be processed, return to not load anything
        if (loadElement.getNamespaceURI() == null ||
                !loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) ||
                loadElement.getLocalName() == null ||
                !loadElement.getLocalName().equals(getZalrotroElementName())) {
            // Elements from another namespace or with another local name are ignored, so one
            // parent element can be offered to every child control.
            return;
        }
        // Unlike the other loaders, this one loads the text even when a parent class might skip
        // visible-only labels, so this control's value is always restored.
        setZalrotroElementValue(loadElement.getTextContent());
    }

}
