/*
 * Base controller for label widgets: it holds element metadata, drives the injected FXML label,
 * tax return label and guidance link, and writes, reads and clears the element as XBRL. Setters
 * store their value and touch the controls only once they are injected; initialize then applies
 * any description, guidance or TR label not yet applied, using the Inited flags to skip work a
 * setter already did. buildZalrotroXBRL writes one namespaced element holding
 * getZalrotroElementValue and walks nested Panes so child ZalrotroController nodes write beneath
 * it; clearing walks the same way. Value get and set come from the subclass.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroLabelAbstractController implements ZalrotroController {
	
    @FXML
	protected Label zalrotroLabel;
    
    @FXML
	protected Label taxReturnLabel;
    
    @FXML
	protected Hyperlink zalrotroGuidance;
    
    protected String glenixtag;

    @FXML
    protected Pane pane;
    
    @Override
    public Pane getPane() {
    	return pane;
    }

	@Override
	public ZalrotroPane getZalrotroPane() {
    	// Returns null when the FXML pane is not itself a ZalrotroPane.
    	if(pane instanceof ZalrotroPane) {
    		return (ZalrotroPane)pane; 
    	}
    	return null;
	}
    
    /**
     * Set by any access to labelTextProperty, so initialize does not apply the description again.
     */
    protected boolean descriptionInited = false;
	protected String zalrotroElementDescription;
	
	protected String zalrotroElementName;
	protected String zalrotroElementNamespace;
	
	protected String zalrotroElementDefaultValue;

	protected String zalrotroElementImmutableValue;
	
    protected String zalrotroElementGuidance;
    protected boolean guidanceInited = false;
    /**
     * True when the tooltip is showing because of a click, so the next click hides it instead of
     * showing it again.
     */
    protected boolean guidanceClicked = false;
    
    protected boolean trLabelInited = false;
	protected String zalrotroElementTRLabel;
	
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Setters called before FXML injection only store their value; this applies those values
		// once the controls exist.
		if(!descriptionInited && zalrotroElementDescription != null) {
			setLabel(zalrotroElementDescription);
		}
		if(!guidanceInited && zalrotroElementGuidance != null) {
			initializeZalrotroElementGuidance();
		}
		if(!trLabelInited && zalrotroElementTRLabel != null) {
			initializeZalrotroElementTRLabel();
		}
	}
	
    
    @Override
    public int getMaxColumns(Number newStageWidth) {
    	// Fixed at 2 whatever the stage width.
    	return 2;
    }
    
	public String getLabel() {
		return labelTextProperty().get();
	}

	public void setLabel(String value) {
		labelTextProperty().set(value);
	}

	public StringProperty labelTextProperty() {
		// any access counts as the description having been set
		descriptionInited = true;
		// Needs zalrotroLabel to be injected.
		return zalrotroLabel.textProperty();
	}
	 
	@Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}

	@Override
	public void setZalrotroElementDescription(String label) {
		this.zalrotroElementDescription = label;
		// Before injection the text is only stored, and initialize applies it later.
		if(zalrotroLabel != null) {
			setLabel(getZalrotroElementDescription());
		}
	}
	
	@Override
	public String getZalrotroElementName() {
		return zalrotroElementName;
	}

	@Override
	public void setZalrotroElementName(String name) {
		this.zalrotroElementName = name;
	}
	
	@Override
	public String getZalrotroElementNamespace() {
		return zalrotroElementNamespace;
	}

	@Override
	public void setZalrotroElementNamespace(String nsp) {
		this.zalrotroElementNamespace = nsp;
	}
	
	@Override
	public String getZalrotroElementDefaultValue() {
		return zalrotroElementDefaultValue;
	}

	@Override
	public void setZalrotroElementDefaultValue(String defaultValue) {
		this.zalrotroElementDefaultValue = defaultValue;
	}
	
	@Override
	public String getZalrotroElementImmutableValue() {
		return zalrotroElementImmutableValue;
	}

	@Override
	public void setZalrotroElementImmutableValue(String immutableValue) {
		// The value is written before the immutable value is stored, so setZalrotroElementValue
		// still sees the earlier immutable value.
		setZalrotroElementValue(immutableValue);
		this.zalrotroElementImmutableValue = immutableValue;
	}
	
	private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
		// Depth first: a ZalrotroController child builds its own subtree, any other Pane is
		// searched further, and all other nodes are skipped.
		for(Node component : pane.getChildren()) {
			if(component instanceof ZalrotroController) {
				((ZalrotroController)component).buildZalrotroXBRL(resultDoc, resultElement);
			} else {
				// we must continue to check subpanes to see if they have zalrotro children controls
				if(component instanceof Pane) {
					buildZalrotroXBRLSub((Pane)component, resultDoc,resultElement);
				}
			}			
		}
	}
	
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		String name = getZalrotroElementName();
		// Without a name nothing is written, children included.
		if(name == null) {
			return;
		}
		
		// just put in what we've got as value, not worrying about validation here
		String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
		
		// The prefix comes from getNSP, so the qualified name has the form prefix:name in this
		// element's namespace.
		Element el = resultDoc.createElementNS(getZalrotroElementNamespace(),nsp+":"+name);
		el.setTextContent(getZalrotroElementValue());
		resultElement.appendChild(el);
		
		// Children are appended under the new element, not under resultElement.
		buildZalrotroXBRLSub(getPane(),resultDoc, el);
	}
	
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// only the element matching our namespace and name sets the value
		if(loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) 
				&& loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
			// getTextContent includes the text of all descendants; an element that does not match
			// leaves the value as it is.
			setZalrotroElementValue(loadElement.getTextContent());
		}
		// no children containers
    }
	
	
	private void clearZalrotroXBRLSub(Pane pane) {
		for(Node component : pane.getChildren()) {
			if(component instanceof ZalrotroController) {
				((ZalrotroController)component).clearZalrotroXBRL();
			} else {
				// we must continue to check subpanes to see if they have zalrotro children controls
				if(component instanceof Pane) {
					clearZalrotroXBRLSub((Pane)component);
				}
			}			
		}
	}
	
	@Override
	public void clearZalrotroXBRL() {
		// The value is cleared first, then every nested controller.
		setZalrotroElementValue(null);
		
		// clear itself, then the children
		clearZalrotroXBRLSub(getPane());
    }

	private void setDisplayTRLabel(boolean show) {
		// Both the guidance link and the TR label are unmanaged only when both are hidden; if
		// either shows, both keep their layout space. Calling removeAll before add keeps each
		// style class from being added twice.
		taxReturnLabel.setVisible(show);
		if(!show && !zalrotroGuidance.isVisible()) {
			zalrotroGuidance.setManaged(false);
			taxReturnLabel.setManaged(false);
			zalrotroLabel.getStyleClass().removeAll("zalrotroTRLabel");
			zalrotroLabel.getStyleClass().add("zalrotroLabel");
		} else {
			zalrotroGuidance.setManaged(true);
			taxReturnLabel.setManaged(true);
			zalrotroLabel.getStyleClass().removeAll("zalrotroLabel");
			zalrotroLabel.getStyleClass().add("zalrotroTRLabel");
		}
	}
	
	private void setDisplayGuidance(boolean show) {
		// Mirror of setDisplayTRLabel, testing the TR label's visibility instead.
		zalrotroGuidance.setVisible(show);
		if(!show && !taxReturnLabel.isVisible()) {
			zalrotroGuidance.setManaged(false);
			taxReturnLabel.setManaged(false);
			zalrotroLabel.getStyleClass().removeAll("zalrotroTRLabel");
			zalrotroLabel.getStyleClass().add("zalrotroLabel");
		} else {
			zalrotroGuidance.setManaged(true);
			taxReturnLabel.setManaged(true);
			zalrotroLabel.getStyleClass().removeAll("zalrotroLabel");
			zalrotroLabel.getStyleClass().add("zalrotroTRLabel");
		}
	}
	
	@Override
	public String getZalrotroElementGuidance() {
		return zalrotroElementGuidance;
	}

	@Override
	public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
		this.zalrotroElementGuidance = zalrotroElementGuidance;
		// Before injection the guidance is only stored for initialize.
		if(zalrotroGuidance != null) {
			initializeZalrotroElementGuidance();
		}
	}
	
	public void initializeZalrotroElementGuidance() {
		guidanceInited = true;
		if(zalrotroElementGuidance == null) {
			zalrotroGuidance.setTooltip(null);
			setDisplayGuidance(false);
		} else {
			setDisplayGuidance(true);
			final Tooltip tt = new Tooltip();
			// Literal backslash-n pairs in the guidance text become real line breaks.
			tt.setText(zalrotroElementGuidance.replace("\\n", "\n"));
			tt.setAutoHide(false);
			tt.setMaxWidth(500);
			tt.setMaxHeight(1000);
			tt.wrapTextProperty().set(true);
			zalrotroGuidance.setTooltip(tt);
			// clicking toggles the tooltip open and closed
			zalrotroGuidance.setOnAction((event) -> {
				final Tooltip att = zalrotroGuidance.getTooltip();
				if(att != null) {
					// A tooltip already showing through hover, with no click recorded, is shown
					// again at the link's bottom right plus 10 pixels and marked as clicked; a
					// second click hides it. With autoHide off it stays open until clicked.
					if(att.isShowing()) {
						if(guidanceClicked) {
							att.hide();
							guidanceClicked = false;
						} else {
							Bounds boundsInScreen=zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
							att.show(zalrotroGuidance, boundsInScreen.getMaxX(), boundsInScreen.getMaxY()+10);
							guidanceClicked = true;
						}
					} else {
						Bounds boundsInScreen=zalrotroGuidance.localToScreen(zalrotroGuidance.getBoundsInLocal());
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
		if(taxReturnLabel != null) {
			initializeZalrotroElementTRLabel();
		}
	}
	
	public void initializeZalrotroElementTRLabel() {
		trLabelInited = true;
		if(zalrotroElementTRLabel == null) {
			// A null label hides the TR label but leaves its old text in place.
			setDisplayTRLabel(false);
		} else {
			setDisplayTRLabel(true);
			taxReturnLabel.setText(zalrotroElementTRLabel);
		}
	}
	
	
	public Double getFontSize() {
		// Null until the label is injected.
		if(zalrotroLabel == null) {
			return null;
		}
		return zalrotroLabel.getFont().getSize();
	}
	
	/**
	 * 1 indicates label is tiny and value takes up most of 
	 * the space.
	 * @return what ratio of width the value takes.
	 *         0 indicates label takes up whole width.
	 */
	public Double getPDFValueWidthRatio() {
		if(zalrotroLabel == null) {
			return 1d;
		}
		if(pane == null) {
			return 0d;
		}
		// Example: label 150 wide in a pane 600 wide gives 1 − 0.25 = 0.75. Results are clamped to
		// 0..1, so a label wider than the pane gives 0.
		Double result = (1d - zalrotroLabel.getWidth() / pane.getWidth());
		if(result < 0) {
			return 0d;
		}
		if(result > 1) {
			return 1d;
		}
		return result;
	}
	
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean willPrintAllValues) throws Exception {
		// Always throws, so PDF building needs a subclass that overrides this.
		throw new Exception("Error, Zalrotro Label does not implement build pdf");
	}
	
}
