/*
 * Base for a vertical section that keeps its own copies of element metadata and also passes each
 * setter call to an optional controller. The immutable value, XBRL loading and clearing are handed
 * to the controller alone, reached through the field or through getZalrotroController. PDF
 * presence uses the section's own value or, when that is null, a recursive walk over visible child
 * nodes.
 */
package au.com.zalrotro.widget;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ZalrotroLabelAbstractVertical extends VBox implements ZalrotroPane {

	protected ZalrotroController controller = null;

	protected abstract void setFXMLLoader() throws Exception;
	
	private String zalrotroElementDescription;
	private String zalrotroElementName;
	private String zalrotroElementNamespace;
	private String zalrotroElementDefaultValue;

	@Override
	public String getZalrotroElementDescription() {
		return zalrotroElementDescription;
	}

	@Override
	public void setZalrotroElementDescription(String zalrotroElementDescription) {
		// Each metadata setter forwards to the controller when one is set, then keeps its own
		// copy, so the getters work before any controller exists.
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
		// Unlike the setters, this reads the controller field without a null test, so it needs a
		// controller; the setter below keeps no local copy.
		return controller.getZalrotroElementImmutableValue();
	}

	@Override
	public void setZalrotroElementImmutableValue(String zalrotroElementImmutableValue) {
		if (controller != null) {
			controller.setZalrotroElementImmutableValue(zalrotroElementImmutableValue);
		}
	}

	@Override
	public void clearZalrotroXBRL() {
		// Goes through getZalrotroController, not the controller field, and does nothing when that
		// returns null.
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

	/**
	 * Invisible nodes and Labels count as empty. A ZalrotroPane answers through hasPDFValue, other
	 * Panes (FlowPane included) are searched child by child, and any other node counts as empty.
	 */
	private boolean buildPDFSectionHasValue(Node node) {
		if (!node.isVisible()) {
			return false;
		}
		if (node instanceof Label) {
			return false;
		}
		if (node instanceof ZalrotroPane) {
			ZalrotroPane gp = (ZalrotroPane)node;
			return gp.hasPDFValue();
		} else {
			if (node instanceof FlowPane) {
				FlowPane fp = (FlowPane)node;
				for (Node childNode : fp.getChildren()) {
					if(buildPDFSectionHasValue(childNode)) {
						return true;
					}
				}
			} else {
				if (node instanceof Pane) {
					Pane p = (Pane)node;
					for (Node childNode : p.getChildren()) {
						if(buildPDFSectionHasValue(childNode)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasPDFValue() {
		// A null value means the section holds no value of its own, so its children decide; an
		// empty string returns false without looking at them.
		String val = getZalrotroElementValue();
		if (val == null) {
			for (Node childNode : getChildren()) {
				if(buildPDFSectionHasValue(childNode)) {
					return true;
				}
			}
		} else {
			if (val != null && !val.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasSearchText(String searchText) {
		// Only the value and description are searched, both lowercased, so searchText must be in
		// lower case to match; unlike the row panes, no name or "label:" search is done.
		String val = getZalrotroElementValue();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText)) {
			return true;
		}
		val = getZalrotroElementDescription();
		if (val != null && !val.isEmpty() && val.toLowerCase().contains(searchText)) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean doPDFOutput(boolean printblanks) {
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
}
