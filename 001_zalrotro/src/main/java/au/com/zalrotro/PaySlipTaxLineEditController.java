/*
 * Builds the XML output for a tax pay-slip line on top of the earnings-line editor, with no
 * time-based quantity. As with the super line, buildZalrotroXBRL optionally wraps the output in an
 * element named from the controller's namespace and name. buildZalrotroXBRLSub then adds
 * gx:amount, gx:provision (holding gx:provisionIdentifier) and gx:provisionAmount. Unlike the
 * super line, the single amount field supplies both gx:amount and gx:provisionAmount.
 * getProvisionAmount also returns that amount, so no separate provision figure is kept.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import java.net.URL;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PaySlipTaxLineEditController extends PaySlipEarningsLineEditController {
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
    }

    @Override
    protected void startEndDateTimeSetQuantity(Double quantityDouble) {
        // Tax lines carry no time-based quantity.
    }
    
    /**
     * Sets the amount field's text; buildZalrotroXBRLSub reads it back through
     * getZalrotroElementValue.
     */
    public void setAmount(String amountString) {
    	amount.setText(amountString);
    }

    /**
     * Emits no gx:account element. With a null resultElement, each element is appended to the
     * document itself.
     */
    protected void buildZalrotroXBRLSub(Document resultDoc, Element resultElement) {

        // gx:amount
        Element amountEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:amount");
        amountEl.setTextContent(amount.getZalrotroElementValue());

        if (resultElement == null)
            resultDoc.appendChild(amountEl);
        else
            resultElement.appendChild(amountEl);

        // gx:provision
        Element provisionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:provision");
        if (resultElement == null)
            resultDoc.appendChild(provisionEl);
        else
            resultElement.appendChild(provisionEl);

        // gx:provisionIdentifier
        Element provisionIdentifierEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:provisionIdentifier");
        provisionIdentifierEl.setTextContent(provision.getZalrotroElementValue());
        provisionEl.appendChild(provisionIdentifierEl);

        // gx:provisionAmount
        Element provisionAmountEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:provisionAmount");
        // Uses the same value as gx:amount: an amount of 120.50 appears in both elements.
        provisionAmountEl.setTextContent(amount.getZalrotroElementValue());
        if (resultElement == null)
            resultDoc.appendChild(provisionAmountEl);
        else
            resultElement.appendChild(provisionAmountEl);
    }

    /**
     * When namespace or name is null, no wrapper is made; otherwise the children go inside a
     * "prefix:name" element attached to resultElement or to the document.
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {
        String namespace = getZalrotroElementNamespace();
        String name = getZalrotroElementName();
        if (name == null || namespace ==  null) {
            buildZalrotroXBRLSub(resultDoc, resultElement);
            return;
        }
        String nsp = ZalrotroController.getNSP(namespace);
        Element el = resultDoc.createElementNS(namespace, nsp + ":" + name);
        if (resultElement == null)
            resultDoc.appendChild(el);
        else
            resultElement.appendChild(el);

        buildZalrotroXBRLSub(resultDoc, el);
    }

    public void setProvisionIdentifier(String provisionIdentifier) {
        provision.setZalrotroElementValue(provisionIdentifier);
    }
    
    /**
     * Returns the line amount itself, matching what buildZalrotroXBRLSub writes as
     * gx:provisionAmount.
     */
    @Override
    public Double getProvisionAmount() {
    	return getAmount();
    }
}
