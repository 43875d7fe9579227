/*
 * A pure element that skips loading from an SBR document when lodging.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureElementNoProcLodge extends ZalrotroPureElement
{
    
    public ZalrotroPureElementNoProcLodge(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }
    
    public ZalrotroPureElementNoProcLodge(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }
    
    public boolean loadSBRDocumentElement(org.w3c.dom.Document doc, 
					  org.w3c.dom.Element element, 
					  SBRContexts sbrContexts, 
					  boolean lodge) throws Exception {
      // When lodge is true this reports success without reading the document or contexts at all;
      // otherwise the inherited loading runs with the same arguments.
      if (lodge)
	return true;
      return super.loadSBRDocumentElement(doc, element, sbrContexts, lodge);
      }

}
