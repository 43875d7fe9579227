/*
 * Builds the XML output for a super pay-slip line on top of the earnings-line editor it extends,
 * and drops that editor's time-based quantity. buildZalrotroXBRL wraps the output in an element
 * named from this controller's namespace and name when both are set. When either is missing, it
 * writes straight into the given parent. buildZalrotroXBRLSub then adds gx:amount, gx:account,
 * gx:provision and gx:provisionAmount. The three setters write into the inherited account,
 * provision and provisionAmount fields, which buildZalrotroXBRLSub reads when it runs.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import java.net.URL;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PaySlipSuperLineEditController extends PaySlipEarningsLineEditController {
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
    }

    /**
     * Empty override, so whatever the earnings-line base does with a quantity from start/end times
     * has no effect on this line.
     */
    @Override
    protected void startEndDateTimeSetQuantity(Double quantityDouble) {
        // Super lines carry no time-based quantity.
    }

    /**
     * Appends four sibling elements to resultElement, or to resultDoc itself when resultElement is
     * null. The identifiers are nested one level down, inside gx:account and gx:provision.
     */
    protected void buildZalrotroXBRLSub(Document resultDoc, Element resultElement) {

        // gx:amount
        Element amountEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:amount");
        // The amount is always written as "0"; the line's figure is carried in gx:provisionAmount
        // further down.
        amountEl.setTextContent("0");

        if (resultElement == null)
            resultDoc.appendChild(amountEl);
        else
            resultElement.appendChild(amountEl);

        // gx:account
        Element accountEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:account");
        if (resultElement == null)
            resultDoc.appendChild(accountEl);
        else
            resultElement.appendChild(accountEl);

        // gx:accountIdentifier
        Element accountIdentifierEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:accountIdentifier");
        // Values are read at build time, so setAccountIdentifier, setProvisionIdentifier and
        // setProvisionAmount must be called before building for their values to appear.
        accountIdentifierEl.setTextContent(account.getZalrotroElementValue());
        accountEl.appendChild(accountIdentifierEl);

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
        provisionAmountEl.setTextContent(provisionAmount.getZalrotroElementValue());
        if (resultElement == null)
            resultDoc.appendChild(provisionAmountEl);
        else
            resultElement.appendChild(provisionAmountEl);
    }

    /**
     * With namespace N, the prefix p from getNSP(N) and name "line", this creates a "p:line"
     * element, attaches it to resultElement (or to the document when resultElement is null), and
     * builds the children inside it.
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

    /**
     * Stores the identifier in the provision field, which buildZalrotroXBRLSub writes as
     * gx:provisionIdentifier.
     */
    public void setProvisionIdentifier(String provisionIdentifier) {
        provision.setZalrotroElementValue(provisionIdentifier);
    }

    @Override
    public void setAccountIdentifier(String accountIdentifier) {
        account.setZalrotroElementValue(accountIdentifier);
    }

    /**
     * Stores the text as given; it is emitted unchanged as gx:provisionAmount.
     */
    public void setProvisionAmount(String amountString) {
        provisionAmount.setZalrotroElementValue(amountString);
    }
}
