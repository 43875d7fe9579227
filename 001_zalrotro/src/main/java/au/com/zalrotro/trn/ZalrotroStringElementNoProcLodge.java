/*
 * A string element whose SBR load reports success without reading anything when lodgeOK is true,
 * and otherwise loads exactly as the parent class does.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroStringElementNoProcLodge extends ZalrotroStringElement
{
	public ZalrotroStringElementNoProcLodge(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext);		
	}
	public ZalrotroStringElementNoProcLodge(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext, String value) 
	{
		super(_namespace, _name, _sbrNamespace, _sbrName, _sbrContext, value);		
	}
		
	/**
	 * Returning true tells the caller the element was handled, so with lodgeOK set its value and
	 * flags stay as they were.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception
	{
		// Bypass all elements when lodging
		if (lodgeOK)
			return true;
		// but otherwise be normal
		return super.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
	}
}
