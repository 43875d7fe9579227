/*
 * Contract for container elements: each supplies a controller, six string properties with getter
 * and setter pairs, XBRL clearing and loading from a DOM Document and Element, a search-text test,
 * and PDF accessors for label, value, alignment, side images, child nodes, font size and value
 * width ratio.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An interface which treats an element within Zalrotro as a container in the UI and therefore controls the lifecycle of
 * contained child Zalrotro Elements.
 */
public interface ZalrotroPane {

    public ZalrotroController getZalrotroController();

    public String getZalrotroElementDescription();
    public void setZalrotroElementDescription(String description);

    public String getZalrotroElementName();
    /**
     * Every setter here names its parameter description, whichever property it sets.
     */
    public void setZalrotroElementName(String description);

    public String getZalrotroElementNamespace();
    public void setZalrotroElementNamespace(String description);

    public String getZalrotroElementDefaultValue();
    public void setZalrotroElementDefaultValue(String description);

    public String getZalrotroElementImmutableValue();
    public void setZalrotroElementImmutableValue(String description);

    public String getZalrotroElementValue();
    public void setZalrotroElementValue(String description);

    public void clearZalrotroXBRL();

    /**
     * Declared to throw Exception, so callers must handle failures raised while reading the DOM.
     */
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception;

    public boolean hasPDFValue();

    public boolean doPDFOutput(boolean outputAll);

    public boolean hasSearchText(String searchText);

    public String getPDFValueImageRight();
    public String getPDFValueImageLeft();

    public String getPDFValueAlignment();

    public String getPDFLabel();
    public String getPDFLabelLetter();
    public String getPDFValue();

    public List<Node> getPDFChildNodes();

    /**
     * Both return boxed Double, so an implementation may return null; the containers shown return
     * 13.0 and 0.25.
     */
    public Double getPDFFontSize();
    public Double getPDFValueWidthRatio();
}
