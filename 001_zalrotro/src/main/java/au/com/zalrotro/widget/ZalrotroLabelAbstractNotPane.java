/*
 * Base controller for a labelled element that does not hold its own value but wraps a pane of
 * nested controls. The element description is mirrored onto an FXML-injected label. Building XBRL
 * writes one namespaced element for this control and then nests the output of every controller
 * found inside the pane under it. Clearing follows the same recursion.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroLabelAbstractNotPane implements ZalrotroController {

	@FXML
	protected Label zalrotroLabel;
	
	protected String glenixtag;		
	/**
	 * Must be assigned before buildZalrotroXBRL or clearZalrotroXBRL is called, since both walk
	 * its children.
	 */
	protected Pane pane;
	
	private String zalrotroElementDescription;
	private String zalrotroElementName;
	private String zalrotroElementNamespace;
	private String zalrotroElementDefaultValue;

	@Override
	public Pane getPane() {
		return pane;
	}

	@Override
	public int getMaxColumns(Number newStageWidth) {
		// Always two columns, whatever the stage width.
		return 2;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
	}

	public String getLabel() {
		return labelTextProperty().get();
	}

	public void setLabel(String value) {
		labelTextProperty().set(value);
	}

	public StringProperty labelTextProperty() {
		// zalrotroLabel is injected by FXML, so label access throws before loading.
		return zalrotroLabel.textProperty();
	}

	@Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}
	
	@Override
	public void setZalrotroElementDescription(String zalrotroElementDescription) {
		// The field is stored before the label is updated, so if the label is not yet injected the
		// call throws but the description is already kept.
		this.zalrotroElementDescription = zalrotroElementDescription;
		setLabel(getZalrotroElementDescription());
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
	
	private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {
		// A child that is a controller handles its own subtree; only non-controller panes are
		// descended into here, so no controller is visited twice.
		for (Node component : pane.getChildren() ) {
			if ( component instanceof ZalrotroController ) {
				((ZalrotroController) component).buildZalrotroXBRL(resultDoc, resultElement);
			}
			else if ( component instanceof Pane ) {
				buildZalrotroXBRLSub((Pane) component, resultDoc, resultElement);
			}
		}
	}
	
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
		// The qualified name is the prefix from getNSP plus the element name; for example, prefix
		// "p" and name "Total" give "p:Total" in this control's namespace.
		Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + getZalrotroElementName());
	    el.setTextContent(getZalrotroElementValue());
	    resultElement.appendChild(el);
	    // Nested controllers append under the new element, not under resultElement, so the XML
	    // mirrors the pane nesting.
	    buildZalrotroXBRLSub(pane, resultDoc, el);
	}

	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
		// The value is set only when both namespace URI and local name match; any other element is
		// ignored, and children are not loaded here. getTextContent joins all descendant text.
		if ( loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())
				&& loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName())) {
			setZalrotroElementValue(loadElement.getTextContent());
		}
	}
	
	private void clearZalrotroXBRLSub(Pane pane) {
		for (Node component : pane.getChildren() ) {
			if ( component instanceof ZalrotroController ) {
				((ZalrotroController) component).clearZalrotroXBRL();
			}
			else if ( component instanceof Pane ) {
				clearZalrotroXBRLSub((Pane) component);
			}
		}
	}

	@Override
	public void clearZalrotroXBRL() {
		System.out.println("CLEAR LabelText " + getZalrotroElementName());
		 // The value is reset first, and then every nested controller is cleared through the pane.
		 setZalrotroElementValue(null);
		clearZalrotroXBRLSub(pane);
	}

}
