package au.com.zalrotro.widget;

import javafx.fxml.Initializable;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the logic and XBRL data for one pane. It is an FXML Initializable, so it can be attached
 * to a loaded view.
 */
public interface ZalrotroController extends Initializable {

    /**
     * Make this controller's pane available to the application.
     */
    public Pane getPane();

    /**
     * The ZalrotroPane that this controller drives.
     */
    public ZalrotroPane getZalrotroPane();

    /**
     * Return the number of columns that will be used to render.
     *
     * @param usewidth available width for the application.
     */
    public int getMaxColumns(Number usewidth);

    /**
     * Writes this element's XBRL under parent. loadZalrotroXBRL reads it back from the given parent.
     */
    public void buildZalrotroXBRL(Document doc, Element parent) throws Exception;

    public void loadZalrotroXBRL(Document doc, Element parent) throws Exception;

    public void clearZalrotroXBRL();

    /**
     * Makes the ZalrotroXBRL considered as disabled.
     */
    public void disableZalrotroXBRL();

    /**
     * Makes the ZalrotroXBRL be considered as enabled.
     */
    public void enableZalrotroXBRL();

    public String getZalrotroElementDescription();

    public void setZalrotroElementDescription(String v);

    public String getZalrotroElementValue();

    public void setZalrotroElementValue(String v);

    public String getZalrotroElementName();

    public void setZalrotroElementName(String v);

    public String getZalrotroElementNamespace();

    public void setZalrotroElementNamespace(String v);

    public String getZalrotroElementDefaultValue();

    public void setZalrotroElementDefaultValue(String v);

    public String getZalrotroElementImmutableValue();

    public void setZalrotroElementImmutableValue(String v);

    /**
     * Guidance and the TR label live only on the controller, not on the abstract panes.
     */
    public String getZalrotroElementGuidance();

    public void setZalrotroElementGuidance(String v);

    public String getZalrotroElementTRLabel();

    public void setZalrotroElementTRLabel(String v);

    /**
     * NAMESPACE PREFIX AKA NSP
     */
    public static String getNSP(String namespace) {
        // Maps a namespace URI to its fixed prefix. Any other URI, or null, gives null, so callers
        // must handle that case.
        if ("http://www.zalrotro.com.au/".equals(namespace)) {
            return "gx";
        }
        if ("http://www.xbrl.org/2003/instance".equals(namespace)) {
            return "xbrli";
        }
        return null;
    }

    /**
     * Construct a PDFWrapper for this fragment of our pdf tree. Blank output can optionally be
     * included or not.
     */
    public ZalrotroPDFWrapper buildPDF(boolean printBlanks) throws Exception;

}
