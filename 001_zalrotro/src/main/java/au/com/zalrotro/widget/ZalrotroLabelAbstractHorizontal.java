/*
 * Lays out a labelled element as a horizontal row and answers its PDF and search queries. It keeps
 * the element's description, name, namespace and default value locally, and also passes each to
 * the attached controller when one is set. The element value is null at this level, so the PDF
 * value check looks at the row's children. Each visible child that is not a label counts, and
 * nested ZalrotroPanes are asked directly.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroLabelAbstractHorizontal extends HBox implements ZalrotroPane {

	/**
	 * Null until a subclass assigns it; every forwarding method checks for null, so this class
	 * works without a controller.
	 */
	protected ZalrotroController controller = null;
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
		// The controller is updated before the local copy, and the local copy is kept so the
		// getter still answers when no controller is attached.
		if (controller != null) {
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
		if (controller != null) {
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
		if (controller != null) {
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
		if (controller != null) {
			controller.setZalrotroElementDefaultValue(zalrotroElementDefaultValue);
		}
		this.zalrotroElementDefaultValue = zalrotroElementDefaultValue;
	}

	@Override
	public String getZalrotroElementImmutableValue() {
		// The immutable value is held only by the controller; there is no local copy, so without a
		// controller this is null and the setter does nothing.
		if (controller == null) {
			return null;
		}
		return controller.getZalrotroElementImmutableValue();
	}

	@Override
	public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
		if (controller != null) {
			controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
		}
	}

	@Override
	public String getZalrotroElementValue() {
		// Always null here unless a subclass overrides it, which sends hasPDFValue down the
		// child-walking branch.
		return null;
	}

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
	}

	@Override
	public void clearZalrotroXBRL() {
		ZalrotroController gc = getZalrotroController();
		if ( gc != null ) {
			gc.clearZalrotroXBRL();
		}
	}

	@Override
	public void loadZalrotroXBRL(Document doc, Element root) throws Exception {
		ZalrotroController gc = getZalrotroController();
		if ( gc != null ) {
			gc.loadZalrotroXBRL(doc, root);
		}
	}
	
	/**
	 * Hidden nodes and labels never count as values; otherwise a ZalrotroPane answers for itself
	 * and plain panes are searched depth-first.
	 */
	private boolean buildPDFSectionHasValue(Node node) {
		if ( !node.isVisible() ) { // Assume hidden is false
			return false;
		}
		if ( node instanceof Label ) { // Assume label is false
			return false;
		}
		// A ZalrotroPane decides for itself; its children are not walked here.
		if ( node instanceof ZalrotroPane) {
			ZalrotroPane gp = (ZalrotroPane) node;
			return gp.hasPDFValue();
		}
		// Returns true at the first child that has a value; a pane with no children, or with only
		// hidden or label children, gives false.
		if ( node instanceof FlowPane ) {
			FlowPane fp = (FlowPane) node;
			for (Node childNode : fp.getChildren()) {
				if (buildPDFSectionHasValue(childNode)) {
					return true;
				}
			}
		}
		else if ( node instanceof Pane ) {
			Pane p = (Pane) node;
			for (Node childNode : p.getChildren()) {
				if (buildPDFSectionHasValue(childNode)) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean hasPDFValue() {
		String val = getZalrotroElementValue();
		// A null value means the row's children must show content. A non-null value decides alone:
		// "" gives false without looking at children, and "x" gives true.
		if ( val == null ) {
			for (Node childNode : getChildren()) {
				if (buildPDFSectionHasValue(childNode)) {
					return true;
				}
			}
		}
		else {
			if (( val != null && !val.isEmpty() )) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasSearchText(String searchText) {
		String val = getZalrotroElementValue();
		// Only the stored text is lower-cased, so searchText must already be lower case: "Total"
		// matches "tot" but not "Tot". A null searchText throws once a value is non-empty.
		if ((( val != null && !val.isEmpty() )) && val.toLowerCase().contains(searchText)) {
			return true;
		}
	
		val = getZalrotroElementDescription();
		if ((( val != null && !val.isEmpty() )) && val.toLowerCase().contains(searchText)) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean doPDFOutput(boolean printblanks) {
		// With printblanks the row is always printed; otherwise only when hasPDFValue finds
		// content.
		if ( printblanks) {
			return true;
		}
		return hasPDFValue(); // If is not blank then is must have children with values
	}

	@Override
	public String getPDFValueImageRight() {
		return null; // No image
	}

	@Override
	public String getPDFValueImageLeft() {
		return null; // No image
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
		// Returns the live child list of this HBox, not a copy.
		return getChildren();
	}


}
