/*
 * Controller for a combo of provision transactions that saves its value as XBRL, reads it back,
 * and selects an item by provision identifier. The saved element, named from this controller's
 * namespace and name, wraps a provisionIdentifier child, and loadZalrotroXBRL passes that child's
 * text to setZalrotroElementValue.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.Provision;
import au.com.zalrotro.trn.Transaction;
import au.com.zalrotro.widget.ZalrotroController;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZalrotroLabelProvisionComboController extends ZalrotroLabelDefaultProvisionComboController {

    /**
     * Descends nested panes so that each ZalrotroController child adds its XBRL to resultElement;
     * the children of a controller node are not visited.
     */
    private void buildZalrotroXBRLSub(Pane pane, Document resultDoc, Element resultElement) throws Exception {

        for (Node component : pane.getChildren()) {
            if (component instanceof ZalrotroController) {
                ((ZalrotroController) component).buildZalrotroXBRL(resultDoc, resultElement);
            } else if (component instanceof Pane) {
                buildZalrotroXBRLSub((Pane) component, resultDoc, resultElement);
            }
        }

    }

    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {

        // The prefix comes from getNSP and is joined to the element name with a colon to form the
        // qualified name.
        String nsp = ZalrotroController.getNSP(getZalrotroElementNamespace());

        Element el = resultDoc.createElementNS(getZalrotroElementNamespace(), nsp + ":" + getZalrotroElementName());

        resultElement.appendChild(el);

        // The value goes in a fixed child element, not as the element's own text, so
        // loadZalrotroXBRL must look for this same child.
        Element idel = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:provisionIdentifier");

        // By DOM rules a null or empty value leaves this child without text, and loading it back
        // returns an empty string, not null.
        idel.setTextContent(getZalrotroElementValue());

        el.appendChild(idel);

    }

    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {

        // Elements whose namespace or local name differ from this controller's are ignored,
        // leaving the value as it was.
        if (loadElement.getNamespaceURI() != null &&
                loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()) &&
                loadElement.getLocalName() != null &&
                loadElement.getLocalName().equals(getZalrotroElementName())) {
            NodeList nodeList = loadElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                org.w3c.dom.Node node = nodeList.item(i);
                if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    Element idElement = (Element) node;
                    if (idElement.getNamespaceURI() != null &&
                            idElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                            idElement.getLocalName() != null &&
                            idElement.getLocalName().equals("provisionIdentifier")) {
                        // Each matching element child is applied in document order, so with
                        // duplicates the last one is applied last.
                        setZalrotroElementValue(idElement.getTextContent());
                    }
                }
            }
        }

    }


    @Override
    public void setComboId(String id) {

        // A null id shows all items and clears the value and the selection.
        if (id == null) {
            filteredItems.setPredicate(p -> true);
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
            return;
        }

        // Resetting the filter first means that, if the combo shows the filtered list, the search
        // and the index i cover every item.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        ObservableList ol = zalrotroCombo.getItems();

        for (int i = 0; i < ol.size(); i++) {
            Object o = ol.get(i);
            if (o == null) {
                continue;
            }
            if (o instanceof Transaction) {
                Transaction t = (Transaction) o;
                Provision c = t.getProvision();
                if (c != null) {
                    // Calling equals on id means a provision with a null identifier simply does
                    // not match; for id P2 and items null, P1, P2, the first match is at index 2.
                    if (id.equals(c.getProvisionIdentifier())) {
                        zalrotroCombo.valueProperty().set(t);
                        zalrotroCombo.getSelectionModel().clearAndSelect(i);
                        return;
                    }
                }
            }
        }

        // With no match, the combo ends with no value or selection, as it does for a null id.
        if (filteredItems != null) {
            filteredItems.setPredicate(p -> true);
        }
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();

    }

}
