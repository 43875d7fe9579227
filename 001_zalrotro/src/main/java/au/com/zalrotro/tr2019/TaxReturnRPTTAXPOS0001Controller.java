/*
 * Binds a JavaFX form to an RPTTAXPOS0001 model, with repeatable CatAB and CatC sub-panels in the
 * flow pane fp1. setModel clears the form and loads the model's DOM document into it. It then
 * removes every existing sub-panel and builds one new sub-panel per child element in the two named
 * element sets, each loaded from its own small document. initialize must run before setModel,
 * because setModel uses the document builder that initialize creates. Each sub-panel sits just
 * after its category's TitledPane and removes itself from fp1 when its delete listener fires.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.RPTTAXPOS0001;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroFlowPane;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnRPTTAXPOS0001Controller extends ZalrotroBranchController {
	/**
	 * Created once in initialize and reused by setModel to make a fresh, empty document for each
	 * sub-panel.
	 */
	protected DocumentBuilder dBuilder;
	protected RPTTAXPOS0001 rpttaxpos0001;
	@FXML protected ZalrotroFlowPane fp1;
	@FXML protected TitledPane rpttaxpos0001ab;
	@FXML protected TitledPane rpttaxpos0001c;
	@FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
	
	private ErrorDisplay errorDisplay;

	/**
	 * The error display is where every caught exception in this controller is reported.
	 */
	public TaxReturnRPTTAXPOS0001Controller(ErrorDisplay errorDisplay) {
		this.errorDisplay = errorDisplay;
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e) {
			// The failure is reported but not rethrown, so the form still loads and dBuilder stays
			// null.
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
		}
	}
	
	public void setModel(RPTTAXPOS0001 rpttaxpos0001) throws Exception {
		this.rpttaxpos0001 = rpttaxpos0001;
		// This runs before the null check, so a null model still clears the form.
		clearZalrotroXBRL();
		if (rpttaxpos0001 != null) {
			Document doc = rpttaxpos0001.buildDocument();
			if (doc != null) {
				loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
		// Matches are gathered first and removed in one call afterwards. Removing from fp1's
		// children while the loop walks them could fail the iteration.
		ArrayList<Node> remove = new ArrayList<Node>();
		for (Node n : fp1.getChildren()) {
			if (n instanceof TaxReturnRPTTAXPOS0001CatAB) {
				remove.add(n);
			}
			if (n instanceof TaxReturnRPTTAXPOS0001CatC) {
				remove.add(n);
			}
		}
		fp1.getChildren().removeAll(remove);
		if (rpttaxpos0001 != null) {
			// Each element in the set gets its own sub-panel. The element is appended into a new
			// document, and that document's root element is handed to the sub-panel to load.
			List<ZalrotroElement> ges = rpttaxpos0001.getChildElementSet("RPTTAXPOS0001ReportableTaxPositionCategoryAAndB");
			for (ZalrotroElement ge : ges) {
				// Each new panel goes directly after the header, so the panels end up in reverse
				// order. For elements e1 then e2, fp1 ends as header, e2, e1.
				TaxReturnRPTTAXPOS0001CatAB sw = addTaxReturnRPTTAXPOS0001CatAB();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
			ges = rpttaxpos0001.getChildElementSet("RPTTAXPOS0001ReportableTaxPositionCategoryC");
			for (ZalrotroElement ge : ges) {
				TaxReturnRPTTAXPOS0001CatC sw = addTaxReturnRPTTAXPOS0001CatC();
				Document doc = dBuilder.newDocument();
				ge.appendToElement(doc);
				sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
			}
		}
		// This runs after the sub-panels are added, so it also acts on them.
		expandTitlePanes();
	}
	
	@FXML protected TaxReturnRPTTAXPOS0001CatAB addTaxReturnRPTTAXPOS0001CatAB() {
		try {
			TaxReturnRPTTAXPOS0001CatAB sw = new TaxReturnRPTTAXPOS0001CatAB();
			// The sub-panel's controller is initialized by hand, with no location or resource
			// bundle.
			sw.getZalrotroController().initialize(null, null);

			ObservableList<Node> children = fp1.getChildren();
			// If the header pane is not in fp1, indexOf returns -1 and the panel is inserted at
			// index 0.
			int index = children.indexOf(rpttaxpos0001ab);
			fp1.getChildren().add(index + 1, sw);
	
			// Deleting only takes the panel out of fp1. The model is not changed here, and the
			// panel is left out of the next load.
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent x) {
					fp1.getChildren().remove(sw);
				}
			});
			
			return sw;
		} catch(Exception e) {
			// Callers get null when the panel could not be built.
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	
	@FXML protected TaxReturnRPTTAXPOS0001CatC addTaxReturnRPTTAXPOS0001CatC() {
		try {
			TaxReturnRPTTAXPOS0001CatC sw = new TaxReturnRPTTAXPOS0001CatC();
			sw.getZalrotroController().initialize(null, null);
			
			ObservableList<Node> children = fp1.getChildren();
			// This mirrors the CatAB case, but anchors on the category C header pane.
			int index = children.indexOf(rpttaxpos0001c);
			fp1.getChildren().add(index + 1, sw);
	
			sw.addDeleteListener(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent x) {
					fp1.getChildren().remove(sw);
				}
			});
			
			return sw;
		} catch(Exception e) {
			e.printStackTrace();
			errorDisplay.displayError(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Only the tax file number field is filled. A null master file leaves the field as it was.
	 */
	public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
		if (businessMasterFile != null) {
			Identifiers_TaxFileNumber_Identifier.setZalrotroElementValue(businessMasterFile.getBusinessTFN());
		}
	}

	/**
	 * This method has no effect.
	 */
	public void setProfileDetails(Profile profileXBRL) {
	}

}
