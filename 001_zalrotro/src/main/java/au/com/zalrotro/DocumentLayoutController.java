/*
 * Loads a business's document layout into this form and writes the form back into the business.
 * setDocumentLayout clears the form and its image panes, renders the layout into a fresh DOM
 * document, fills the form from the document element, and then adds one pane per layoutImage
 * child. saveDocumentLayout builds a gx:business element from the form. It either hands that
 * element to the business, when there is no layout yet, or overwrites the existing layout from it,
 * and then saves the file. The list of image file names is one shared instance, passed to every
 * pane this controller creates.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.DocumentLayout;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Editor of the business's document layout: the payment instructions, terms and images that
 * invoices carry. Each image is a LayoutImageTitledPane naming one of the stored images.
 */
public class DocumentLayoutController extends ZalrotroBranchController {

	@FXML
	protected Label error_message;

	@FXML
	protected VBox layoutImages;

	protected ApplicationController xbrlFileController;

	protected Business business = null;

	/**
	 * The same instance is passed to every LayoutImageTitledPane created in addLayoutImage, so it
	 * is refilled in place and never reassigned.
	 */
	protected ObservableList<String> imageFileNames = FXCollections.observableArrayList();

	public DocumentLayoutController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
	}

	public void setDocumentLayout(Business business, List<String> imageFileNames) throws Exception {
		this.business = business;
		// setAll replaces the contents but keeps the instance that the panes were given.
		this.imageFileNames.setAll(imageFileNames);
		// Clearing happens before the null check, so a business without a layout shows an empty
		// form rather than the previous business's values.
		clearZalrotroXBRL();
		layoutImages.getChildren().clear();
		DocumentLayout documentLayout = business.getDocumentLayout();
		if (documentLayout == null) {
			return;
		}
		Document doc = newDocument();
		documentLayout.appendToElement(doc);
		loadZalrotroXBRL(doc, doc.getDocumentElement());
		// Only direct element children whose local name is layoutImage get a pane, each loaded
		// from its own element in document order.
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "layoutImage".equals(n.getLocalName())) {
				addLayoutImage().getZalrotroController().loadZalrotroXBRL(doc, (Element) n);
			}
		}
	}

	/**
	 * Gives a fresh, empty, namespace-aware document, so nothing from an earlier load or save
	 * carries over.
	 */
	private static Document newDocument() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().newDocument();
	}

	protected LayoutImageTitledPane addLayoutImage() throws Exception {
		LayoutImageTitledPane pane = new LayoutImageTitledPane();
		pane.setImageFiles(imageFileNames);
		// Deleting a pane only removes it from layoutImages.
		pane.addDeleteListener(event -> layoutImages.getChildren().remove(pane));
		layoutImages.getChildren().add(pane);
		return pane;
	}

	@FXML
	protected void addImage() {
		try {
			addLayoutImage();
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
		}
	}

	/**
	 * The form replaces the layout's texts and images, and the business file is saved.
	 */
	@FXML
	protected void saveDocumentLayout() {
		try {
			Document doc = newDocument();
			Element businessEl = doc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
			doc.appendChild(businessEl);
			buildZalrotroXBRL(doc, businessEl);
			DocumentLayout documentLayout = business.getDocumentLayout();
			// With no layout yet, the business loads the whole wrapper. Otherwise the wrapper's
			// first child is taken as the layout element and overwrites the existing one; if that
			// child is not an Element, the cast throws and the catch shows the message.
			if (documentLayout == null) {
				business.loadDocumentElement(doc, businessEl);
			} else {
				documentLayout.loadDocumentElementOverwrite(doc, (Element) businessEl.getFirstChild());
			}
			// Saving runs only after the in-memory layout is updated; any failure is reported in
			// both the label and the status bar.
			xbrlFileController.saveZalrotroFile();
			error_message.setText("Saved");
		} catch (Exception e) {
			e.printStackTrace();
			error_message.setText(e.getMessage());
			xbrlFileController.setStatusBarMessage(e.getMessage());
		}
	}

	@FXML
	protected void gotoZalrotroFileImages() {
		xbrlFileController.gotoZalrotroFileImages();
	}
}
