/*
 * An amount element whose activity statement output depends on visibility. When it is visible, it
 * builds the same leaf element as the base builder, with context, unit, decimals, and value or
 * nil. It never recurses into children.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroAmountElementASVisibleOnly extends ZalrotroAmountElement {

	public ZalrotroAmountElementASVisibleOnly(String namespace, String name, String sbrNamespace, String sbrName,
			String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}

	public ZalrotroAmountElementASVisibleOnly(String namespace, String name, String sbrNamespace, String sbrName,
			String sbrContext, String value) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
	}

	@Override
	public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf) {
		// Any value other than null or "false" counts as visible, so "true" or any other string
		// lets the element be written.
		if (this.getIsVisible() == null || this.getIsVisible().equals("false"))
			return; // only visible elements are output
		
		String name = this.getSBRName();
		String namespace = this.getSBRNamespace();
		String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
		String context = this.getSBRContext();
		String unit = this.getSBRUnitRef();
		String decimals = this.getSBRDecimals();
		Element nextElement = element;
		if (name != null) {
			Element child;
			if (nsp != null)
				child = doc.createElementNS(namespace, nsp+":"+name);
			else
				child = doc.createElementNS(namespace, name);

			// When the caller does not mark it a leaf, an empty element with no attributes is
			// still appended.
			if (childIsLeaf) {
				String value = this.getZalrotroElementValue();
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
			}
			nextElement = child;
			element.appendChild(child);
		}
	} 

}
