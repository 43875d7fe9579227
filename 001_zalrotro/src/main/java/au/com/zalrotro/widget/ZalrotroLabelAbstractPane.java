/*
 * Lays out one form row in JavaFX: a description label, an optional "?" guidance hyperlink with a
 * tooltip that a click can pin open, an optional tax-return label, and a control from the subclass
 * via getControl, placed left to right. The row also holds element metadata. It writes the value
 * into one namespaced XBRL DOM element, reads it back from a matching element, and answers PDF and
 * search queries from the value and description. layoutChildren and computePrefHeight repeat the
 * same width split (the control gets textWidth percent, the label the rest), so a change to one
 * must be made in both.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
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
import javafx.scene.layout.Region;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The pane is its own controller and pane: getZalrotroController, getPane and getZalrotroPane all
 * return this.
 */
public abstract class ZalrotroLabelAbstractPane extends Pane implements ZalrotroPane, ZalrotroController {

	/**
	 * Created in the constructor; its font size sets the widths of the guidance link, the
	 * tax-return label and the indicator symbol during layout.
	 */
	protected Label zalrotroLabel;
        /**
         * Null while no guidance text is set; layout and height code test it for null to decide
         * whether the link gets a slot and a gap.
         */
        protected Hyperlink zalrotroGuidance;
        /**
         * Null while no tax-return label text is set; like the guidance link, it gets a slot only
         * when not null.
         */
        protected Label taxReturnLabel;
	
	/**
	 * Horizontal gap in pixels between row parts; below zero or above half the inner width it is
	 * replaced by 5 during layout.
	 */
	protected int spacing = 5;
	/**
	 * Percentage of the inner width given to the control; outside 0 to 100 it is treated as 40.
	 */
	protected int textWidth = 40;
	/**
	 * Held in a single field, so setSingleChangeListener replaces any earlier listener instead of
	 * adding another.
	 */
	protected ChangeListener<String> changeListener = null;
	protected ZalrotroController controller = null;

	protected String zalrotroElementName;
	protected String zalrotroElementNamespace;
	protected String zalrotroElementDefaultValue;
	protected String zalrotroElementImmutableValue;
	protected String zalrotroElementDescription;
	protected String zalrotroElementGuidance;
	protected boolean guidanceInited = false;
	/**
	 * True while the tooltip is pinned open by a click, so the next click hides it instead of
	 * showing it again.
	 */
	protected boolean guidanceClicked = false;
	protected String zalrotroElementTRLabel;
        
        protected String lastValidatedValue = null;

	/**
	 * The control placed in the right-hand slot; layout, error styling, enabling and the PDF width
	 * ratio all call it, so it must not return null.
	 */
	public abstract Control getControl();
	
	/**
	 * Only the description label is added here; the guidance link and tax-return label are added
	 * later by their setters once they have text. Tying minimum height to preferred height stops a
	 * parent from squeezing the row below what computePrefHeight returns.
	 */
	public ZalrotroLabelAbstractPane() {
		super();
		zalrotroLabel = new ZalrotroLabelNoTruncate();
		zalrotroLabel.getStyleClass().add("zalrotroPaneLabel");
		getChildren().add(zalrotroLabel);
                setMinHeight(Control.USE_PREF_SIZE);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getSpacing() {
		return spacing;
	}
	
	public void setTextWidth(int textWidth) {
		this.textWidth = textWidth;
	}

	public int getTextWidth() {
		return textWidth;
	}
	
	@Override
	public ZalrotroController getZalrotroController() {
		return this;
	}
	
	public void setSingleChangeListener(ChangeListener<String> changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Any status other than null or "ok" adds the error_background style class. removeAll clears
	 * every copy, which matters because each repeated error call adds the class again.
	 */
	public void setErrorDisplay(String status) {
		// display error if not ok
		if (status != null && !status.equals("ok")) {
			getControl().getStyleClass().add("error_background");
		} else {
			getControl().getStyleClass().removeAll("error_background");
		}
	}

	@Override
	public Double getPDFFontSize() {
		return getFontSize();
	}

	@Override
	public boolean hasPDFValue() {
		// Null and empty values both count as no value.
		String val = getZalrotroElementValue();
		if (val != null && !val.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasSearchText(String searchText) {
		String val = getZalrotroElementValue();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText)) {
			return true;
		}
		val = getZalrotroElementDescription();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText)) {
			return true;
		}
		val = getZalrotroElementName();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText)) {
			return true;
		}
// handle special case to search for the TR label if text starts with 'label:'
		if (searchText.toLowerCase().startsWith("label:")) {
			val = getZalrotroElementTRLabel();
			if (val != null && !val.isEmpty()) {
				// Example: "Label: 7A" loses its six-character prefix and is trimmed to "7a". That
				// matches a tax-return label of "7A" only as a whole, not as a substring.
				String actualSearchText = searchText.toLowerCase().substring(6).trim();
				if (val.toLowerCase().equals(actualSearchText)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doPDFOutput(boolean printblanks) {
		// With printblanks every row is output; otherwise only rows whose value is non-empty.
		if (printblanks) {
			return true;
		}
		return hasPDFValue();
	}

	@Override
	public String getPDFValueImageRight() {
		return null;
	}

	@Override
	public String getPDFValueImageLeft() {
		return null;
	}

	@Override
	public String getPDFLabelLetter() {
		return null;
	}

	@Override
	public String getPDFValueAlignment() {
		return null;
	}

	@Override
	public String getPDFValue() {
		return getZalrotroElementValue();
	}

	@Override
	public String getPDFLabel() {
		return getZalrotroElementDescription();
	}

	@Override
	public List<Node> getPDFChildNodes() {
		return null;
	}

	@Override
	public Pane getPane() {
		return this;
	}

	@Override
	public ZalrotroPane getZalrotroPane() {
		return this;
	}

	@Override
	public int getMaxColumns(Number newStageWidth) {
		// Ignores the stage width and always returns 2.
		return 2;
	}

	@Override
	public String getZalrotroElementName() {
		return zalrotroElementName;
	}

	@Override
	public void setZalrotroElementName(String zalrotroElementName) {
		this.zalrotroElementName = zalrotroElementName;
	}

	@Override
	public String getZalrotroElementNamespace() {
		return zalrotroElementNamespace;
	}

	@Override
	public void setZalrotroElementNamespace(String zalrotroElementNamespace) {
		this.zalrotroElementNamespace = zalrotroElementNamespace;
	}

	@Override
	public String getZalrotroElementDefaultValue() {
		return zalrotroElementDefaultValue;
	}

	@Override
	public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
		this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
	}

	@Override
	public String getZalrotroElementImmutableValue() {
		return zalrotroElementImmutableValue;
	}

	@Override
	public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
		// The value is applied through setZalrotroElementValue before the immutable field is
		// stored.
		setZalrotroElementValue(zalrotroElementImmutableValue);
		this.zalrotroElementImmutableValue = zalrotroElementImmutableValue;
	}
	
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		// A pane with no element name writes nothing. Otherwise one child element is appended with
		// the prefix getNSP returns for the namespace: name "Income" with prefix "p" gives
		// p:Income holding the current value.
		String name = getZalrotroElementName();
		if (name == null) {
			return;
		}
		String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
		Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp+":"+name);
		el.setTextContent(getZalrotroElementValue());
		resultElement.appendChild(el);
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// Both the namespace URI and the local name must equal this pane's, otherwise the value is
		// left unchanged; a match takes the element's whole text content as the value.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) {
			if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
				setZalrotroElementValue(loadElement.getTextContent());
			}
		}
	}
	
	@Override
	public void clearZalrotroXBRL() {
		// Clearing sets the value to null, after which hasPDFValue reports no value.
		setZalrotroElementValue(null);
	}

        @Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}

	@Override
	public void setZalrotroElementDescription(String zalrotroElementDescription) {
		this.zalrotroElementDescription = zalrotroElementDescription;
		// The visible label text follows the description at once.
		zalrotroLabel.setText(zalrotroElementDescription);
	}

	@Override
	public String getZalrotroElementGuidance() {
		return zalrotroElementGuidance;
	}

	@Override
	public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
		this.zalrotroElementGuidance = zalrotroElementGuidance;
                // For null or empty text only the reference is dropped, so layout stops reserving
                // the link's width and gap. The link is created and added once; each later
                // non-empty call reuses it and rebuilds its tooltip.
                if (zalrotroElementGuidance == null || zalrotroElementGuidance.isEmpty()) {
                    zalrotroGuidance = null;
                } else {
                    if (zalrotroGuidance == null) {
                        zalrotroGuidance = new Hyperlink();
                        zalrotroGuidance.setText("?");
                        zalrotroGuidance.getStyleClass().add("zalrotroPaneGuidance");
                        getChildren().add(zalrotroGuidance);
                    }
                    initializeZalrotroElementGuidance();
                }
	}
        
        public void initializeZalrotroElementGuidance() {
            guidanceInited = true;
            if (zalrotroElementGuidance == null) {
                zalrotroGuidance.setTooltip(null);
            } else {
		Tooltip tt = new Tooltip();
                // Literal backslash-n sequences in the guidance text become real line breaks in
                // the tooltip.
                tt.setText(zalrotroElementGuidance.replace("\\n", "\n"));
		// With auto-hide off, a tooltip shown by a click is not closed by clicking elsewhere; the
		// next click on the link closes it.
		tt.setAutoHide(false);
		tt.setMaxWidth(500);
		tt.setMaxHeight(1000);
		tt.wrapTextProperty().set(true);
		zalrotroGuidance.setTooltip(tt);
		// If the tooltip is showing through hover only (guidanceClicked false), a click pins it by
		// showing it again at the link's bottom-right corner, 10 pixels lower. A click on a pinned
		// tooltip hides it, and a click while it is hidden shows and pins it.
		zalrotroGuidance.setOnAction((ActionEvent event) -> {
                    Tooltip att = zalrotroGuidance.getTooltip();
                    if (att != null) {
                        if (att.isShowing()) {
                            if (guidanceClicked) {
                                att.hide();
                                guidanceClicked = false;
                            } else {
                                Bounds boundsInScreen = zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
                                att.show(zalrotroGuidance, boundsInScreen.getMaxX(), boundsInScreen.getMaxY()+10);
                                guidanceClicked = true;
                            }
                        } else {
                            Bounds boundsInScreen = zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
                            att.show(zalrotroGuidance, boundsInScreen.getMaxX(), boundsInScreen.getMaxY()+10);
                            guidanceClicked = true;
                        }
                    }
		});
            }
        }

	@Override
	public String getZalrotroElementTRLabel() {
		return zalrotroElementTRLabel;
	}

	@Override
	public void setZalrotroElementTRLabel(String zalrotroElementTRLabel) {
		this.zalrotroElementTRLabel = zalrotroElementTRLabel;
                // Works like the guidance setter: empty text drops the reference, and otherwise
                // the label is created once and its text kept in step.
                if (zalrotroElementTRLabel == null || zalrotroElementTRLabel.isEmpty()) {
                    taxReturnLabel = null;
                } else {
                    if (taxReturnLabel == null) {
                        taxReturnLabel = new Label();
                        taxReturnLabel.setText(zalrotroElementTRLabel);
                        taxReturnLabel.getStyleClass().add("zalrotroPaneTRLabel");
                        getChildren().add(taxReturnLabel);
                    }
                    taxReturnLabel.setText(zalrotroElementTRLabel);
                }
	}
        
        /**
         * Feeds getPDFFontSize; returns null only when the description label is missing.
         */
        public Double getFontSize() {
            if (zalrotroLabel == null) { 
                return null;
            }
            return zalrotroLabel.getFont().getSize();
        }
        
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
            throw new Exception("Error, Zalrotro Label does not implement build pdf");
        }

       @FXML
        public String getEditRegexPattern() {
            return editRegexPattern;
        }
        
        @FXML
        public void setEditRegexPattern(String value) {
            this.editRegexPattern = value;
        }
        
        @FXML
        public String getFinalRegexPattern() {
            return finalRegexPattern;
        }
        
        @FXML
        public void setFinalRegexPattern(String value) {
            this.finalRegexPattern = value;
        }
        
        /**
         * Both patterns are only stored and returned here.
         */
        protected String editRegexPattern = null;
        protected String finalRegexPattern = null;
        
        /**
         * Returns null for a null, empty or unparseable value instead of throwing, so callers need
         * only a null test.
         */
        public Double getDouble() {
            try {
                String str = getZalrotroElementValue();
                if (str == null || str.isEmpty()) {
                    return null;
                }
                return Double.parseDouble(str);
            } catch (NumberFormatException nfe) {
                return null;
            }
        }
        
        /**
         * Width seen by the previous layout pass; -1 before the first pass, so the first pass
         * always schedules a follow-up.
         */
        double lastwidth = -1;
        
	@Override
	protected void layoutChildren() {
                // Example with width 500, no insets, spacing 5, font 13, textWidth 40, and both
                // guidance link and tax-return label present: guidewidth 19, trlabelwidth 26,
                // sumhgap 15, text_width 200, labelwidth 240. The parts then start at x 0, 245,
                // 269 and 300.
                double width = getWidth();
                Insets ins = getInsets();
                double realwidth = width - ins.getLeft() - ins.getRight();
                int hgap = spacing;
                // A gap wider than half the inner width would leave no room for the parts, so it
                // falls back to 5.
                if (hgap < 0 || hgap > realwidth / 2) {
                    hgap = 5;
                }
                int fontsize = (int)zalrotroLabel.getFont().getSize();
                // fall back to the default font size of 13 when the size is not usable
                if (fontsize <= 0) {
                    fontsize = 13;
                    // make sure we have at least a fontsize of 4
                } else if (fontsize < 4) {
                    fontsize = 4;
                }
                
                
                // work out the widths of the label, guidance link, tax return label and text control

                int guidewidth = 0;
                // One gap follows the label, plus one more for each optional part present.
                int sumhgap = hgap;
                if (zalrotroGuidance != null) {
                    // the guidance link is 1.5 times the font size wide
                    guidewidth = (int)(fontsize * 1.5);
                    sumhgap += hgap;
                }
                
                int trlabelwidth = 0;
                if (taxReturnLabel != null) {
                    // The tax-return label gets twice the font size, 26 pixels at size 13.
                    trlabelwidth = fontsize * 2;
                    sumhgap += hgap;
                }
                
                // the text width is a percentage of the total width, 40 % by default
                int twp = textWidth;
                if (twp > 100 || twp < 0) {
                    twp = 40;
                }
                int text_width = (int) (twp * realwidth / 100);

                // set the label to take up the whole rest of the width
                int labelwidth = (int) realwidth - text_width - guidewidth - trlabelwidth - sumhgap;

                // the row height is the largest preferred height of the label,
                // guidance link, tax return label and control
                double maxh = zalrotroLabel.prefHeight(labelwidth);
	        if (zalrotroGuidance != null) {
                    double tmph = zalrotroGuidance.prefHeight(guidewidth);
                    if (tmph > maxh) {
                        maxh = tmph;
                    }
                    // if the text takes up 100 % of the width, we need to take the space from the value here
                    if (twp == 100) {
                        text_width = text_width - guidewidth;
                    }
                }
                if (taxReturnLabel != null) {
                    double tmph = taxReturnLabel.prefHeight(trlabelwidth);
                    if (tmph > maxh) {
                        maxh = tmph;
                    }
                    // if the text takes up 100 % of the width, we need to take the space from the value here
                    if (twp == 100) {
                        text_width = text_width - trlabelwidth;
                    }
                }

                Control control = getControl();
                // The control's preferred height at its final slot width also takes part in the
                // row height.
                double tmph = control.prefHeight(text_width);
                if (tmph > maxh) {
                    maxh = tmph;
                }
                
                // lay out the nodes left to right, vertically centred
                int sumx = 0;
                // A label width of zero or less, as at textWidth 100, leaves the label unplaced,
                // and the next part starts at x 0.
                if (labelwidth > 0) {
                    layoutInArea(zalrotroLabel, 0, 0, labelwidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
                    sumx = labelwidth + hgap;
                }
	        if (zalrotroGuidance != null) {
                    layoutInArea(zalrotroGuidance, sumx, 0, guidewidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
                    sumx = sumx + guidewidth + hgap;
                }
                if (taxReturnLabel != null) {
                    layoutInArea(taxReturnLabel, sumx, 0, trlabelwidth, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
                    sumx = sumx + trlabelwidth + hgap;
                }
                // Setting min, pref and max width to text_width keeps the control from growing or
                // shrinking past its slot.
                control.setPrefWidth(text_width);
                control.setMinWidth(text_width);
                control.setMaxWidth(text_width);
                layoutInArea(control, sumx, 0, text_width, maxh, getBaselineOffset(), HPos.LEFT, VPos.CENTER);

                // get the height of the value. if zero, use the row height
                double height = control.getHeight();
                if (height <= 0) {
                    height = maxh;
                }
                
                // ypos centres a band of the control's height inside the row: a row of 30 and a
                // control of 24 give 3.
                double ypos = (maxh-height)/2;
                
                double symbolx = 0;
                Region indicatorSymbol = getIndicatorSymbol();
                if (indicatorSymbol != null) {
                    // symbol width scales with the font size, 12 at the default size of 13
                    double swidth = 12.0 * fontsize / 13;
                    // The symbol sits at the control's left edge, and any dollar region follows it
                    // at sumx plus the symbol width.
                    layoutInArea(indicatorSymbol, sumx, ypos, swidth, height, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
                    symbolx = symbolx + swidth;
                }

                Region indicatorDollar = getIndicatorDollar();
                if (indicatorDollar != null) {
                    // A preferred width of zero or less falls back to the region's current width.
                    double swidth = indicatorDollar.prefWidth(height);
                    if (swidth <= 0) {
                        swidth = indicatorDollar.getWidth();
                    }
                    layoutInArea(indicatorDollar, sumx + symbolx, ypos, swidth, height, getBaselineOffset(), HPos.LEFT, VPos.CENTER);
                }
                
                double crossoutlabelwidth = -1;
                Region zeroCrossOutLabel = getZeroCrossOutLabel();
                if (zeroCrossOutLabel != null) {
                    double swidth = zeroCrossOutLabel.prefWidth(height);
                    if (swidth <= 0) {
                        swidth = zeroCrossOutLabel.getWidth();
                    }
                    crossoutlabelwidth = swidth;
                    // The cross-out label is right-aligned inside the control's slot, ending at
                    // sumx + text_width.
                    layoutInArea(zeroCrossOutLabel, sumx + text_width - swidth, ypos, swidth, height, getBaselineOffset(), HPos.RIGHT, VPos.CENTER);
                }

                Region zeroCrossOutCross = getZeroCrossOutCross();
                if (zeroCrossOutCross != null) {
                    double swidth = crossoutlabelwidth; // cross should be completely overlayed on the cross out label
                    // Without a cross-out label width (still -1), the cross uses its own preferred
                    // width, then its current width.
                    if (swidth <= 0) {
                        swidth = zeroCrossOutCross.prefWidth(height);
                    }
                    if (swidth <= 0) {
                        swidth = zeroCrossOutCross.getWidth();
                    }
                    layoutInArea(zeroCrossOutCross, sumx + text_width - swidth, ypos, swidth, height, getBaselineOffset(), HPos.RIGHT, VPos.CENTER);
                }
                
                // request another layout when the width changes so the preferred height is recomputed
                if (width != lastwidth) {
                    // Deferring the request lets the next pass read the control height set in this
                    // one. That pass sees an unchanged width, so no further request follows.
                    Platform.runLater(() -> {
                        requestLayout();
                    });
                }
                lastwidth = width;
        }
        
        /**
         * Overlay hooks for subclasses: each returns null here, and layoutChildren places a region
         * only when its hook returns one.
         */
        protected Region getIndicatorSymbol() {
            return null;
        }

        protected Region getIndicatorDollar() {
            return null;
        }

        public Region getZeroCrossOutLabel() {
            return null;
        }

        protected Region getZeroCrossOutCross() {
            return null;
        }
        
        @Override
        protected double computePrefHeight(double forWidth) {
                Insets ins = getInsets();

                // When neither forWidth nor the current width is positive, realwidth stays -1: the
                // gap reverts to 5, the text and label widths become -1, and the label and control
                // report their preferred heights with no width constraint.
                double usewidth = forWidth;

                if (usewidth <= 0) {
                    usewidth = getWidth();
                }
                if (usewidth <= 0) {
                    usewidth = -1;
                }

                double realwidth = -1;
                if (usewidth > 0) {
                    realwidth = usewidth - ins.getLeft() - ins.getRight();
                }

                int hgap = spacing;
                if (hgap < 0 || hgap > realwidth / 2) {
                    hgap = 5;
                }

                int fontsize = (int)zalrotroLabel.getFont().getSize();

                // fall back to the default font size of 13 when the size is not usable
                if (fontsize <= 0) {
                    fontsize = 13;
                    // make sure we have at least a fontsize of 4
                } else if (fontsize < 4) {
                    fontsize = 4;
                }

                // work out the widths of the label, guidance link, tax return label and text control

                int guidewidth = 0;
                int sumhgap = hgap;
                if (zalrotroGuidance != null) {
                    // the guidance link is 1.5 times the font size wide
                    guidewidth = (int)(fontsize * 1.5);
                    sumhgap += hgap;
                }
                
                int trlabelwidth = 0;
                if (taxReturnLabel != null) {
                    trlabelwidth = fontsize * 2;
                    sumhgap += hgap;
                }
                
                // the text width is a percentage of the total width, 40 % by default
                int twp = textWidth;
                if (twp > 100 || twp < 0) twp = 40;
                int textwidth = (int) (twp * realwidth / 100);

                // set the label to take up the whole rest of the width
                int labelwidth = (int) realwidth - textwidth - guidewidth - trlabelwidth - sumhgap;

                // widths that are not positive are passed on as -1
                if (textwidth <= 0) {
                    textwidth = -1;
                }
                if (labelwidth <= 0) {
                    labelwidth = -1;
                }
                if (guidewidth <= 0) {
                    guidewidth = -1;
                }
                if (trlabelwidth <= 0) {
                    trlabelwidth = -1;
                }

                // the preferred height is the largest preferred height of the label,
                // guidance link, tax return label and control
                double maxh = zalrotroLabel.prefHeight(labelwidth);
	        if (zalrotroGuidance != null) {
                    double tmph = zalrotroGuidance.prefHeight(guidewidth);
                    if (tmph > maxh) {
                        maxh = tmph;
                    }
                    // if the text takes up 100 % of the width, we need to take the space from the value here
                    if (twp == 100) {
                        textwidth = textwidth - guidewidth;
                    }
                }
                if (taxReturnLabel != null) {
                    double tmph = taxReturnLabel.prefHeight(trlabelwidth);
                    if (tmph > maxh) {
                        maxh = tmph;
                    }
                    // if the text takes up 100 % of the width, we need to take the space from the value here
                    if (twp == 100) {
                        textwidth = textwidth - trlabelwidth;
                    }
                }

                Control control = getControl();
                double tmph = control.prefHeight(textwidth);
                if (tmph > maxh) {
                    maxh = tmph;
                }
                // Follows the same steps as layoutChildren for a given width, so the minimum
                // height tied to this value matches the row that layout produces.
                return maxh;
        }
        
        @Override
	public Double getPDFValueWidthRatio() {
                if (zalrotroLabel == null) {
                    return 1.0;
                }
		// Gives the share of the control's width left after taking away the label's width, clamped
		// to 0 to 1: label 50 and control 200 give 0.75, and a label wider than the control gives
		// 0.
		Double result = 1.0 - ((Double)zalrotroLabel.getWidth()) / getControl().getWidth();
		if (result < 0) {
			return 0.0;
		}
		if (result > 1) {
			return 1.0;
		}
		return result;
	}


	@Override
	public void disableZalrotroXBRL() {
		// Only the control is disabled; the labels and guidance link are not touched.
		getControl().disableProperty().set(true);
	}
	
	@Override
	public void enableZalrotroXBRL() {
		getControl().disableProperty().set(false);
	}

	public boolean getDisableZalrotroXBRL() {
		return getControl().disableProperty().get();
	}

	public void setDisableZalrotroXBRL(boolean value) {
		if (value) {
			disableZalrotroXBRL();
		} else {
			enableZalrotroXBRL();
		}
	}
}
