/*
 * Backs a read-only label widget whose element value is simply the label's text, alongside
 * metadata strings that are only stored and returned. An immutable value, once set, is written to
 * the label and then blocks setZalrotroElementValue, so XBRL loads and clears leave the fixed text
 * in place. buildZalrotroXBRL writes the label text as one child element named by the element name
 * and namespace. loadZalrotroXBRL reads that text back only when the incoming element's namespace
 * and local name both match. The label is injected by FXML, so every method that touches it needs
 * the FXML load to have happened first.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelOnlyController implements ZalrotroController {
	/**
	 * Holds one optional listener at a time. setSingleChangeListener replaces it rather than
	 * adding another one.
	 */
	protected ChangeListener<String> changeListener = null;
	
	@FXML
    protected Label label;
	
	private String     	zalrotroElementDescription    = null;	
	private String     	zalrotroElementGuidance       = null;	
	private String     	zalrotroElementTRLabel        = null;	
	private String      zalrotroElementName          = null;      
	private String      zalrotroElementNamespace     = null; 
	private String      zalrotroElementDefaultValue  = null;
	private String      zalrotroElementImmutableValue = null;
	 
	 /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    	
    	
    	// Registered once; the field is read on every change, so a listener set after initialize
    	// still gets notified without re-registering.
    	label.textProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> observable,
								String oldValue, String newValue) {
				if (changeListener != null)
					changeListener.changed(observable, oldValue, newValue);

			}
		});
    }

    @Override
    public Pane getPane() {
        // This controller exposes no pane of its own; callers must cope with null here and from
        // getZalrotroPane.
        return null;
    }

	@Override
	public ZalrotroPane getZalrotroPane() {
		return null;
	}

    @Override
	public int getMaxColumns(Number newStageWidth) {
		// Always one column, whatever the stage width.
		return 1;
	}

	@Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}

	@Override
	public void setZalrotroElementDescription(String zalrotroElementDescription) {
		this.zalrotroElementDescription = zalrotroElementDescription;
	}

	@Override
	public String getZalrotroElementGuidance() {
		return zalrotroElementGuidance;
	}

	@Override
	public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
		this.zalrotroElementGuidance = zalrotroElementGuidance;
	}

	@Override
	public String getZalrotroElementTRLabel() {
		return zalrotroElementTRLabel;
	}

	@Override
	public void setZalrotroElementTRLabel(String zalrotroElementTRLabel) {
		this.zalrotroElementTRLabel = zalrotroElementTRLabel;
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
	public void setZalrotroElementImmutableValue(
			String zalrotroElementImmutableValue) {
		this.zalrotroElementImmutableValue = zalrotroElementImmutableValue;
		// Null clears the label; otherwise each literal backslash-n pair becomes a real line
		// break, e.g. the seven characters "A\nB" with a backslash become "A", newline, "B".
		// Setting null again lets setZalrotroElementValue change the label once more.
		if (zalrotroElementImmutableValue == null)
			label.setText(null);
		else
			label.setText(zalrotroElementImmutableValue.replace("\\n", "\n"));
	}

	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
		String name = getZalrotroElementName();
		// With no element name, nothing is appended to resultElement.
		if (name == null)
			return;

		String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());
		// The qualified name is prefix plus colon plus name, e.g. prefix "x" and name "Amount"
		// give "x:Amount" in the element's namespace.
		Element el = resultDoc.createElementNS(getZalrotroElementNamespace(),
				nsp + ":" + name);

		// The text written is the label text as displayed, so line breaks converted from
		// backslash-n are written as real newlines.
		el.setTextContent(getZalrotroElementValue());
		resultElement.appendChild(el);
	}

	public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {

		// Compared exactly; an incoming element with no namespace never matches, even when this
		// controller's namespace is also null.
		if (loadElement.getNamespaceURI() == null
				|| !loadElement.getNamespaceURI().equals(
						getZalrotroElementNamespace()))
			return;

		if (loadElement.getLocalName() == null
				|| !loadElement.getLocalName().equals(getZalrotroElementName()))
			return;

		// Ignored while an immutable value is set.
		setZalrotroElementValue(loadElement.getTextContent());
	}

	public void clearZalrotroXBRL() {
		setZalrotroElementValue(null);
	}

	public void disableZalrotroXBRL() {
	}

	public void enableZalrotroXBRL() {
	}
	
	public String getZalrotroElementValue() {
    	return label.getText();
    }
    
    public void setZalrotroElementValue(String zalrotroElementValue) {
    	String im = getZalrotroElementImmutableValue();
    	// While an immutable value is set, loads and clears are ignored, so the fixed text
    	// survives clearZalrotroXBRL.
    	if (im != null)
    		return;
    	if (zalrotroElementValue == null)
    		label.setText(null);
    	else
    		label.setText(zalrotroElementValue.replace("\\n","\n")); 
    }
    
    /**
     * Unlike setSingleChangeListener, this adds to the label's text property directly, so several
     * listeners can coexist and this class offers no way to remove them.
     */
    public void addTextChangeListener(ChangeListener changeListener) {
    	label.textProperty().addListener(changeListener);
    }
    
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
    	this.changeListener = changeListener;
    }

	@Override
	public ZalrotroPDFWrapper buildPDF(boolean includeBlanks) throws Exception {
		// Always throws, so callers building PDFs must not route this widget here.
		throw new Exception("Error, Zalrotro label only does not implement build pdf");
	}


}
