/*
 * A horizontal box widget that keeps its element description, name, namespace and default value in
 * local fields and also pushes each of these setters through to its ZalrotroController when one is
 * attached. The immutable value, guidance and tax return label are kept only on the controller,
 * and XBRL loading and clearing are handed to it as well. Search and PDF answers are built from
 * getZalrotroElementValue, the description and the name. Subclasses provide setFXMLLoader.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroLabelAbstract extends HBox implements ZalrotroPane {
	
	/**
	 * Starts null. The four metadata setters check for null, but the immutable value getter and
	 * the guidance and TR label accessors do not, so those may only be called once a controller is
	 * set.
	 */
	protected ZalrotroController controller = null;

	protected abstract void setFXMLLoader() throws Exception;

	private String zalrotroElementDescription;
	private String zalrotroElementName;
	private String zalrotroElementNamespace;
	private String zalrotroElementDefaultValue;

	@Override
	public ZalrotroController getZalrotroController() {
		return controller;
	}
	
	@Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}
	
	@Override
	public void setZalrotroElementDescription(String zalrotroElementDescription) {
		// The controller is updated first and the local copy second; the getter reads the local
		// copy, not the controller's.
		if(controller != null) {
			controller.setZalrotroElementDescription(zalrotroElementDescription);
		}
		this.zalrotroElementDescription = zalrotroElementDescription;
	}
	
	@Override
	public String getZalrotroElementName() {
		return zalrotroElementName;
	}
	
	@Override
	public void setZalrotroElementName(String zalrotroElementName) {
		if(controller != null) {
			controller.setZalrotroElementName(zalrotroElementName);
		}
		this.zalrotroElementName = zalrotroElementName;
	}
	
	@Override
	public String getZalrotroElementNamespace() {
		return zalrotroElementNamespace;
	}
	
	@Override
	public void setZalrotroElementNamespace(String zalrotroElementNamespace) {
		if(controller != null) {
			controller.setZalrotroElementNamespace(zalrotroElementNamespace);
		}
		this.zalrotroElementNamespace = zalrotroElementNamespace;
	}
	
	@Override
	public String getZalrotroElementDefaultValue() {
		return zalrotroElementDefaultValue;
	}
	
	@Override
	public void setZalrotroElementDefaultValue(String zalrotroElementDefaultValue) {
		if(controller != null) {
			controller.setZalrotroElementDefaultValue(zalrotroElementDefaultValue);
		}
		this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
	}
	
	@Override
	public String getZalrotroElementImmutableValue() {
		// Unlike the setter below, there is no null check, so this needs a controller.
		return controller.getZalrotroElementImmutableValue();
	}
	
	@Override
	public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
		// Nothing is stored locally, so with no controller the value is dropped.
		if(controller!= null) {
			controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
		}
	}
	
	/**
	 * Guidance and TR label live only on the controller; these four accessors need one.
	 */
	public String getZalrotroElementGuidance() {
		return controller.getZalrotroElementGuidance();
	}
	
	public void setZalrotroElementGuidance(String zalrotroElementGuidance) {
		controller.setZalrotroElementGuidance(zalrotroElementGuidance);
	}
	
	
	public String getZalrotroElementTRLabel() {
		return controller.getZalrotroElementTRLabel();
	}
	
	public void setZalrotroElementTRLabel(String zalrotroElementTRLabel) {
		controller.setZalrotroElementTRLabel(zalrotroElementTRLabel);
	}
	
	
	@Override
	public void clearZalrotroXBRL() {
		// Does nothing when no controller is attached.
		ZalrotroController gc = getZalrotroController();
		if (gc != null) {
			gc.clearZalrotroXBRL();
		}
	}

	@Override
	public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
		ZalrotroController gc = getZalrotroController();
		if (gc != null) {
			gc.loadZalrotroXBRL(doc, root);
		}
	}

	@Override
	public boolean hasPDFValue() {
		// A null or empty value both count as having nothing to print.
		String val = getZalrotroElementValue();
		if(val!= null && !val.isEmpty()) {
			return true;
		}
		return false;
	}
	
	
	@Override
	public boolean hasSearchText(String search) {
		
		// search the value, the description and the name
		String val = getZalrotroElementValue();
		// Each stored text is lowercased but search is used as given, so only a lowercase search
		// can match these three fields.
		if(val!= null && !val.isEmpty()) {
			if(val.toLowerCase().contains(search)) {
				return true;
			}
		}
		
		val = getZalrotroElementDescription();
		if(val!= null && !val.isEmpty()) {
			if(val.toLowerCase().contains(search)) {
				return true;
			}
		}
		
		val = getZalrotroElementName();
		if(val!= null && !val.isEmpty()) {
			if(val.toLowerCase().contains(search)) {
				return true;
			}
		}

		// "label:" searches for an exact tax return label
		if(search.toLowerCase().startsWith("label:")) {
			val = getZalrotroElementTRLabel();
			if(val!= null && !val.isEmpty()) {
				String actualSearchText = search.toLowerCase().substring(6).trim();
				if(val.toLowerCase().equals(actualSearchText)) {
					return true;
				}
			}
		}
		
		return false;
	}
	

	@Override
	public boolean doPDFOutput(boolean printBlankEntries) {
		// if printBlankEntries is true we always print, if its false we only print if has
		// value
		// so we only print (return true) if printBlankEntries is true, or there is a value
		if (printBlankEntries == true) {
			// With printBlankEntries set, output happens even with no value; otherwise only when
			// hasPDFValue is true.
			return true;
		} else {
			return hasPDFValue();
		}
	}

	/**
	 * The base widget supplies no images, label letter or alignment.
	 */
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
	// for extracting value from controller
	public String getPDFValue() {
		return getZalrotroElementValue();
	}

	@Override
	// for extracting description / label / name / question from controller
	public String getPDFLabel() {
		return getZalrotroElementDescription();
	}

	@Override
	public List<Node> getPDFChildNodes() {
		return null;
	}
}
