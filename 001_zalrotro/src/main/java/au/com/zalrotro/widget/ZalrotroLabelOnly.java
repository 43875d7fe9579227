package au.com.zalrotro.widget;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An element that contains just a label
 */
public class ZalrotroLabelOnly extends Pane implements ZalrotroPane, ZalrotroController {
    /*************************** XBRL  ********/
    // ** XBRL Element this object represents
    protected String zalrotroElementName;
    protected String zalrotroElementNamespace;
    protected String zalrotroElementDefaultValue;
    protected String zalrotroElementImmutableValue;
    protected String zalrotroElementDescription;
    protected String zalrotroElementTRLabel;
    protected String zalrotroElementGuidance;
    /************************* GUI ************/
    // ** UI element holding the contained text
    protected Hyperlink zalrotroGuidance;
    protected Label zalrotroText;

    // Single change listener to hookup if there's only ever going to be one createdf
    protected ChangeListener<String> changeListener = null;

    // ** Controller that handles GUI control for this
    protected ZalrotroController controller = null;

    protected boolean guidanceInited = false;
    protected boolean guidanceClicked = false;
    double lastwidth = -1.0;

    public ZalrotroLabelOnly() {
        // The label is added first, so it is always the first child, before any guidance link.
        super();
        zalrotroText = new ZalrotroLabelNoTruncate();
        zalrotroText.getStyleClass().add("zalrotroPaneText");
        getChildren().add(zalrotroText);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    /**
     * Use the same controller for the GUI as for the pane object
     * @return The contained text control
     */
    public Control getControl() {
        return zalrotroText;
    }

    /**
     * Get the controller for this object to handle the GUI interactions
     * @return The controller
     */
    @Override
    public ZalrotroController getZalrotroController() {
        return this;
    }


    /**
     * Set a single listener for text change (like manual and auto)
     * @param changeListener Listener to trigger
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        this.changeListener = changeListener;
    }

     /**
     * Get the value contained in this object on screen.
     * @return The displayed value or null
     */
    @Override
    public String getZalrotroElementValue() {
        return zalrotroText.getText();
    }

    /**
     * Set this object to contain the passed value if not immutable
     * @param zalrotroElementValue Value to set
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im != null) return;

        if (zalrotroElementValue == null) {
            zalrotroText.setText(null);
        } else {
            // The two-character sequence backslash-n in stored text becomes a real newline for
            // display. getZalrotroElementValue then returns the converted text.
            zalrotroText.setText(zalrotroElementValue.replace("\\n", "\n"));
        }
    }

    /**
     * Disable this control
     */
    @Override
    public void disableZalrotroXBRL() {
    }

    /**
     * Enable this control
     */
    @Override
    public void enableZalrotroXBRL() {
    }

    /**
     * Create the PDF objects required to draw this object
     * @return ZalrotroPDFWrapper containing the pdf node objects
     */
    @Override
    public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
        // Callers must check before asking this control for PDF output, because it always throws.
        throw new Exception("Error, Zalrotro label only does not implement build pdf");
    }

    /**
     * Add a change listener to the control to allow it to detect if values changed
     * @param changeListener Change listener that is called on change
     */
    public void addTextChangeListener(ChangeListener<String> changeListener) {
        zalrotroText.textProperty().addListener(changeListener);
    }

    /**
     * Return if input loses focus, useful for detecting changes without triggering for each char typed
     * @return True if the control has focus
     */
    public boolean zalrotroTextIsFocused() {
        return zalrotroText.isFocused();
    }

    /**
     * Mark this control with an error or clear any marking
     * @param status Error status message, if anything that is not "ok" then we display an error
     */
    public void setErrorDisplay(String status) {
        if (status != null && !status.equals("ok")) {
            // The style class may be added more than once. removeAll in the other branch clears
            // every copy.
            getControl().getStyleClass().add("error_background");
        } else {
            getControl().getStyleClass().removeAll("error_background");
        }
    }

    /**
     * Get the font size of the control if one exists
     * @return Size of the font or null if this control does not customise it
     */
    @Override
    public Double getPDFFontSize() {
        return (getFontSize());
    }

    /**
     * See if this pdf object has a value to print or is blank
     * @return True if it has something to print, false if blank
     */
    @Override
    public boolean hasPDFValue() {
        String val = getZalrotroElementValue();
        if (val == null || val.isEmpty()) return (false);
        return true;
    }

    /**
     * Do a search of this controls text for the passed text
     * @param searchText Text to find
     * @return True if it does exist, false if not
     */
    @Override
    public boolean hasSearchText(String searchText) {
        String val = getZalrotroElementValue();
        if (val != null && !val.isEmpty()) {
            // Only the field text is lowercased, so searchText must already be lowercase to match.
            if (val.toLowerCase().contains(searchText)) return (true);
        }
        val = getZalrotroElementDescription();
        if (val != null && !val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) return (true);
        }
        val = getZalrotroElementName();
        if (val != null && !val.isEmpty()) {
            if (val.toLowerCase().contains(searchText)) return (true);
        }
        // A "label:" prefix asks for an exact match on the TR label after the six-character
        // prefix, for example "label: Total" matches "total".
        if (searchText.toLowerCase().startsWith("label:")) {
            val = getZalrotroElementTRLabel();
            if (val != null && !val.isEmpty()) {
                String actualSearchText = searchText.toLowerCase().substring(6).trim();
                if (val.toLowerCase().equals(actualSearchText)) return (true);
            }
        }
        return (false);
    }

    /**
     * Do a search test to see if this component should do its own output to pdf
     * @param printblanks Print item even if blank
     * @return True if this component should be output, false if not
     */
    @Override
    public boolean doPDFOutput(boolean printblanks) {
        if (printblanks) return (true);
        if (hasPDFValue()) return (true);
        return (false);
    }

    /**
     * Return component details for use when outputting PDF
     * @return Image to put to the right of the value field
     */
    @Override
    public String getPDFValueImageRight() {
        return(null);
    }

    /**
     * Return component details for use when outputting PDF
     * Image to put to the left of the value field
     */
    @Override
    public String getPDFValueImageLeft() { return(null); }

    /**
     * Return component details for use when outputting PDF
     * Letter to display for this value
     */
    @Override
    public String getPDFLabelLetter() { return(null); }

    /**
     * Return component details for use when outputting PDF
     * Alignment to use for the value
     */
    @Override
    public String getPDFValueAlignment() { return(null); }

    /**
     * Return component details for use when outputting PDF
     * @return Text for the cell value
     */
    @Override
    public String getPDFValue() {
        return(getZalrotroElementValue());
    }

    /**
     * Return component details for use when outputting PDF
     * @return Text for the cell label
     */
    @Override
    public String getPDFLabel() {
        return (getZalrotroElementDescription());
    }

    /**
     * Return a list of das children nodes to output
     * @return Null for none.
     */
    @Override
    public List<Node> getPDFChildNodes() {
        return (null);
    }

    /**
     * Get a standard JavaFX Pane
     * @return A pane
     */
    @Override
    public Pane getPane() {
        return this;
    }

    /**
     * Get the ZalrotroPane for this object
     * @return A ZalrotroPane that controls how this appears on the display
     */
    @Override
    public ZalrotroPane getZalrotroPane() {
        return this;
    }

    /**
     * Function to get the number of columns to use for laying out components in a table
     * @param newStageWidth Width of new stage for which the table is being generated
     * @return *NOT USED* The number of columns to use for this size
     */
    @Override
    public int getMaxColumns(Number newStageWidth) {
        return (2);
    }

    /**
     * Get/Set the XBRL name for this element
     * @return XBRL element name
     */
    public String getZalrotroElementName() {
        return zalrotroElementName;
    }

    public void setZalrotroElementName(String zalrotroElementName) {
        this.zalrotroElementName = zalrotroElementName;
    }

    /**
     * Get/Set the XBRL namespace for this element
     * @return XBRL element namespace
     */
    public String getZalrotroElementNamespace() {
        return zalrotroElementNamespace;
    }

    public void setZalrotroElementNamespace(String zalrotroElementNamespace) {
        this.zalrotroElementNamespace = zalrotroElementNamespace;
    }

    /**
     * Get/Set the XBRL default value
     * @return XBRL default value
     */
    public String getZalrotroElementDefaultValue() {
        return zalrotroElementDefaultValue;
    }

    public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
        this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
    }

    /**
     * Get/Set the immutable value for this element
     * @return XBRL immutable value
     */
    public String getZalrotroElementImmutableValue() {
        return zalrotroElementImmutableValue;
    }

    public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
        // The value is set before the immutable field is assigned, because setZalrotroElementValue
        // refuses changes once it is non-null.
        setZalrotroElementValue(zalrotroElementImmutableValue);
        this.zalrotroElementImmutableValue = zalrotroElementImmutableValue;
        // ** always set the contained text for an immutable label
        if (zalrotroElementImmutableValue == null) {
            // The text is set directly, because a non-null immutable value would make
            // setZalrotroElementValue ignore it.
            zalrotroText.setText(null);
        } else {
            zalrotroText.setText(zalrotroElementImmutableValue.replace("\\n", "\n"));
        }
    }

    /**
     * Create the XBRL document object representing the contents of this control
     * @param resultDoc XBRL document to build to
     * @param resultElement DOM element for the zalrotro element in the parent doc to be built into
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // ** GUARD : check if the name is not setup but don't build this data point if not
        String name = getZalrotroElementName();
        // An element without a name writes nothing to the document.
        if (name == null) return;

        // get prefix for the namespace
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
        Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + name);
        // A null value yields an element with empty text content, not a missing element.
        el.setTextContent(getZalrotroElementValue());
        resultElement.appendChild(el);
    }

    /**
     * Load the contents of this control from an XBRL document element
     * @param loadDoc XBRL document to load from
     * @param loadElement DOM element for the root zalrotro element in the doc to be loaded from
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // ** GUARD : check this is the element to be processed, return to not load anything
        if (loadElement.getNamespaceURI() == null ||
                !loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) ||
                loadElement.getLocalName() == null ||
                !loadElement.getLocalName().equals(getZalrotroElementName())) {
            return;
        }
        setZalrotroElementValue(loadElement.getTextContent());
    }

    /**
     * Clear out the contents of this control after it has been loaded
     */
    @Override
    public void clearZalrotroXBRL() {
        // An immutable control keeps its text, because the setter returns early.
        setZalrotroElementValue(null);
    }

    /**
     * Get/Set the XBRL description for this element
     * @return XBRL element description
     */
    public String getZalrotroElementDescription() {
        return zalrotroElementDescription;
    }

    public void setZalrotroElementDescription(String zalrotroElementDescription) {
        this.zalrotroElementDescription = zalrotroElementDescription;
    }

    /**
     * Get/Set the XBRL trlabel for this element
     * @return XBRL element trlabel
     */
    public String getZalrotroElementTRLabel() {
        return zalrotroElementTRLabel;
    }

    public void setZalrotroElementTRLabel(String zalrotroElementTRLabel) {
        this.zalrotroElementTRLabel = zalrotroElementTRLabel;
    }

    /**
     * Get the size of the currently set font if available
     * @return Size of the font or null if it cannot be found
     */
    public Double getFontSize() {
        if (zalrotroText == null) return (null);
        // This is never null once constructed, because the constructor creates the label.
        return zalrotroText.getFont().getSize();
    }

    /**
     * Uses the current value as a numeric to return a double, or null if empty or non numeric
     * @return Double for the value or null
     */
    public Double getDouble() {
        try {
            String str = getZalrotroElementValue();
            if (str == null || str.isEmpty()) return (null);
            return (Double.parseDouble(str));
        } catch(NumberFormatException nfe) {
            return(null);
        }
    }

    /**
     * Get the guidance text for this field
     * @return xbrli:ZalrotroGuidance for an element
     */
    public String getZalrotroElementGuidance() {
        return zalrotroElementGuidance;
    }

    /**
     * Set the guidance text for this field
     * @param zalrotroElementGuidance Guidance text
     */
    public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
        this.zalrotroElementGuidance = zalrotroElementGuidance;
        if (zalrotroElementGuidance == null || zalrotroElementGuidance.isEmpty()) {
            // Clearing guidance drops the reference but leaves the old link among the children.
            // Layout then stops positioning it.
            zalrotroGuidance = null;
        } else{
            // The link is created once and reused when guidance text changes.
            if (zalrotroGuidance == null) {
                zalrotroGuidance = new Hyperlink();
                zalrotroGuidance.setText("?");
                zalrotroGuidance.getStyleClass().add("zalrotroPaneGuidance");
                getChildren().add(zalrotroGuidance);
            }
            initializeZalrotroElementGuidance();
        }
    }

    /**
     * Initialise the guidance area of this control for any mouseover guidance/description
     */
    public void initializeZalrotroElementGuidance() {
        guidanceInited = true;
        if (zalrotroElementGuidance == null) {
            zalrotroGuidance.setTooltip(null);
        } else{
            Tooltip tt = new Tooltip();
            tt.setText(zalrotroElementGuidance.replace("\\n", "\n"));
            tt.setAutoHide(false);
            tt.setMaxWidth(500);
            tt.setMaxHeight(1000);
            tt.wrapTextProperty().set(true);
            zalrotroGuidance.setTooltip(tt);
            zalrotroGuidance.setOnAction(event -> {
                Tooltip att = zalrotroGuidance.getTooltip();
                if (att != null) {
                    // A tooltip shown by hover is pinned on click. A second click while pinned
                    // hides it, so clicks toggle.
                    if (att.isShowing()) {
                        if (guidanceClicked) {
                            att.hide();
                            guidanceClicked = false;
                        } else {
                            Bounds boundsInScreen = zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
                            // The tooltip is placed 10 pixels below the link's bottom-right corner
                            // in screen coordinates.
                            att.show(zalrotroGuidance, boundsInScreen.getMaxX(), boundsInScreen.getMaxY() + 10);
                            guidanceClicked = true;
                        }
                    } else {
                        Bounds boundsInScreen = zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
                        att.show(zalrotroGuidance, boundsInScreen.getMaxX(), boundsInScreen.getMaxY() + 10);
                        guidanceClicked = true;
                    }
                }
            });
        }
    }

    /**
     * Layout the controls in their positions
     */
    @Override
    protected void layoutChildren() {
        // get width of full item available and subtract out left/right padding

        double width = getWidth();
        Insets ins=getInsets();
        double realwidth = width - ins.getLeft() - ins.getRight();

        // ** PROC - calculate the font size
        int fontsize = (int)zalrotroText.getFont().getSize();
        // This guards against an unset or tiny font. A size of 0 gives 13, and 2 gives 4.
        if (fontsize <= 0) {
            fontsize = 13;
        } else if (fontsize < 4) {
            fontsize = 4;
        }

        // ** PROC - work out the width and height distribution of the components (note ints)
        int hgap=0; // gap between the 'guidance' question mark and the preceding description text
        int guidewidth=0; // estimate that this is 1.5 times fontsize which makes it same height as text
        if (zalrotroGuidance != null) {
            // With a 13 font the link is 19 pixels wide, plus a 5 pixel gap.
            guidewidth=(int)(fontsize*1.5);
            hgap=5;
        }

        double textwidth = realwidth - guidewidth - hgap; // < realwidth
        double maxh = zalrotroText.prefHeight(textwidth);

        Control control = getControl();
        // getControl may be overridden to return a different control. The taller of the two
        // heights is used.
        double tmph = control.prefHeight(textwidth);
        if (tmph > maxh) maxh = tmph;

        // ** PROC - layout the control
        control.setPrefWidth(textwidth);
        // Pinning min, pref and max width stops the label taking its unwrapped width, so it wraps
        // to fit.
        control.setMinWidth(textwidth);
        control.setMaxWidth(textwidth);
        layoutInArea(control, 0, 0, textwidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);

        // ** PROC - if there is guidance text then put it in the same row on the right
        if (zalrotroGuidance != null) {
            layoutInArea(zalrotroGuidance, textwidth+hgap, 0, guidewidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
        }

        // ** PROC - request another layout pass whenever the width changes
        if (width != lastwidth) {
            // A width change triggers one more layout after this pass, so heights that depend on
            // the new width settle. The pass repeats until the width stops changing.
            Platform.runLater(() -> {
                requestLayout();
            });

        }
        lastwidth = width;
    }

    /**
     * The information required to compute the preferred height is not directly computable from the
     * height. This code fudges its way through any control in a way that is generic to all visual
     * elements.
     * @param forWidth Width we want to do a height calculation for
     * @return Preferred height estimate
     */
    @Override
    protected double computePrefHeight(double forWidth) {
        double usewidth = forWidth;
        if (usewidth <= 0.0) usewidth = getWidth();
        // An unknown width becomes -1, which asks for the unconstrained height.
        if (usewidth <= 0.0) usewidth = -1.0;

        double realwidth = -1.0; // realwidth is negative for no restraint on height
        Insets ins = getInsets();

        // font size never set to 0 so min is 4
        int fontsize = (int) zalrotroText.getFont().getSize();
        if (fontsize <= 0) {
            fontsize = 13;
        } else if (fontsize < 4) {
            fontsize = 4;
        }
        int guidewidth = 0;
        if (zalrotroGuidance != null) {
            // This must match the layoutChildren guidance width plus gap, or the height estimate
            // and the actual wrap will disagree.
            guidewidth = ((int) (fontsize * 1.5)) + 5;
        }
        if (usewidth > 0.0) realwidth = usewidth - ins.getLeft() - ins.getRight() - guidewidth;
        Double maxh = zalrotroText.prefHeight(realwidth);
        // Padding is not added to the height, only taken from the width.
        return maxh;
    }

    /**
     * Get the ratio of use of drawing space for the PDF, this is what fraction of the drawing width the cell value element is expected to use
     * @return Double, from 0.0 - 1.0 or null not implemented
     */
    @Override
    public Double getPDFValueWidthRatio() { return (0.0); }
}
