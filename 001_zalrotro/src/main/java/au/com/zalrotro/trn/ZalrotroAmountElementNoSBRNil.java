/*
 * A string element with the amount unit and decimals that leaves out valueless leaves instead of
 * writing them with xsi:nil. A leaf whose value is null, empty or only whitespace produces
 * nothing; otherwise it gets context, decimals, unit and text. A non-leaf is appended as a bare
 * element, and its children are not visited.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Extends ZalrotroStringElement, not ZalrotroAmountElement, yet repeats the amount unit and decimals.
 */
public class ZalrotroAmountElementNoSBRNil extends ZalrotroStringElement {

	public ZalrotroAmountElementNoSBRNil(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}
	public ZalrotroAmountElementNoSBRNil(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
	}

	public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf) {
		String name = this.getSBRName();
		String namespace = this.getSBRNamespace();
		String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
		String context = this.getSBRContext();
		String unit = this.getSBRUnitRef();
		String decimals = this.getSBRDecimals();
		Element nextElement = element;
		if (name != null) {
			if (childIsLeaf) {
				String value = this.getZalrotroElementValue();
				// trim() makes a value such as "  " count as empty, so a whitespace-only value
				// writes nothing at all.
				if (value == null || value.trim().isEmpty())
					return; // ignore element as has no value
				Element child;
				if (nsp != null)
					child = doc.createElementNS(namespace, nsp+":"+name);
				else
					child = doc.createElementNS(namespace, name);

				if (context != null && !context.isEmpty())
					child.setAttribute("contextRef", context);
				if (value != null && !value.isEmpty() && decimals != null && !decimals.isEmpty())
					child.setAttribute("decimals", decimals);
				if (unit != null && !unit.isEmpty())
					child.setAttribute("unitRef", unit);
				if (value != null && !value.isEmpty())
					child.setTextContent(value);
				else
					child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
				nextElement = child;
				element.appendChild(child);
			} else {
				Element child;
				if (nsp != null)
					child = doc.createElementNS(namespace, nsp+":"+name);
				else
					child = doc.createElementNS(namespace, name);
				nextElement = child;
				element.appendChild(child);
			}
		}
	}


	public String getSBRUnitRef() {
		return "U1";
	}

	public String getSBRDecimals() {
		return "0";
	}
	
}
