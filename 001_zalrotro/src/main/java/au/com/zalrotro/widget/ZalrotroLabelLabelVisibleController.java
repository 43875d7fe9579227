package au.com.zalrotro.widget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Controller for a visible label that loads its value from XBRL
 */
public class ZalrotroLabelLabelVisibleController extends ZalrotroLabelLabelController {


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
            // The comparison is exact and case sensitive. A null local name, as from a
            // non-namespace-aware parse, never matches.
            return;
        }
        // Stored text goes through setZalrotroElementValue, so an immutable value still wins over
        // the loaded text.
        setZalrotroElementValue(loadElement.getTextContent());
    }

}
