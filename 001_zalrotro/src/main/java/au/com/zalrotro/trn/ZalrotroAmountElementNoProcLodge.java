/*
 * An amount element that, when the lodge flag is set, reports success without reading anything, so
 * its stored value is left unchanged. In a parent's SBR search it then accepts whichever element
 * is offered to it first; without the flag, it loads as usual.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroAmountElementNoProcLodge extends ZalrotroAmountElement {

	public ZalrotroAmountElementNoProcLodge(String namespace, String name, String sbrNamespace, String sbrName,
			String sbrContext) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext);
	}

	public ZalrotroAmountElementNoProcLodge(String namespace, String name, String sbrNamespace, String sbrName,
			String sbrContext, String value) {
		super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
	}
	
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodge) throws Exception {
		if (lodge) // Do nothing for lodgement 
			return true;
		return super.loadSBRDocumentElement( doc,  element, contexts, lodge);
	}

}
