/*
 * A string element whose activity statement output leaves out a leaf whose value is null, empty or
 * only whitespace, instead of writing it as xsi:nil as the parent does; non-leaf output still
 * appends an empty, possibly prefixed, element.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Often we use xsi:nil to describe a missing value, this variant leaves the leaf element out instead
public class ZalrotroStringElementNoSBRNil extends ZalrotroStringElement
{
	public ZalrotroStringElementNoSBRNil(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext);		
	}
	public ZalrotroStringElementNoSBRNil(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext, String value) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext, value);		
	}
	
	@Override
	public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf)
	{
		String name = getSBRName();
		String namespace = getSBRNamespace();
		// The prefix comes from the ZalrotroTrnXBRL lookup; when that returns null the element is
		// created without a prefix.
		String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
		String context = getSBRContext();
		String unit = getSBRUnitRef();
		String decimals = getSBRDecimals();
		Element nextElement = element;
		if (name != null)
		{
				if (childIsLeaf)
				{
					String value = null;

					value = getZalrotroElementValue();
					// Trimming means a value of only spaces, such as "  ", produces no element at
					// all, while a value with surrounding spaces is still written untrimmed.
					if ((value == null) || (value.trim().isEmpty()))
						return;
					Element child;
					if (nsp != null)
					{
						child = doc.createElementNS(namespace, nsp + ":" + name);
					}
					else
						child = doc.createElementNS(namespace, name);
					if ((context != null) && (!context.isEmpty()))
						child.setAttribute("contextRef", context);
					if ((value==null || value.isEmpty()) == false)
					{
						if ((decimals != null) && (!decimals.isEmpty()))
							child.setAttribute("decimals", decimals);
					}
					if ((unit != null) && (!unit.isEmpty()))
					{
						child.setAttribute("unitRef", unit);
					}
					if ((value != null) && (!value.isEmpty()))
					{
						child.setTextContent(value);
					}
					else
					{
						child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
					}
					nextElement = child;
					// The parent element must be non-null here, as the child is appended to it
					// rather than to the document.
					element.appendChild(child);
				}
				else
				{
					// Non-leaf branch: an empty element with no contextRef, unit or decimals,
					// appended whatever the value is.
					Element child;
					if (nsp != null)
						child = doc.createElementNS(namespace, nsp + ":" + name);
					else
						child = doc.createElementNS(namespace, name);
					nextElement = child;
					element.appendChild(child);
				}
		}
	}
}
