/*
 * Writes a pure element's value as an XBRL fraction, with the value as the numerator and "1" as
 * the denominator. buildSBRElement uses the fixed prefix "tns" and adds no attributes.
 * buildActivityStatementElement looks up the prefix through ZalrotroTrnXBRL and adds contextRef,
 * decimals and unitRef to leaves. For example the value "3" becomes a numerator of 3 over a
 * denominator of 1.
 */
package au.com.zalrotro.trn;

public class ZalrotroFractionElement extends ZalrotroPureElement
{
    
    public ZalrotroFractionElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }
    
    public ZalrotroFractionElement(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }
    
    public boolean buildSBRElement(org.w3c.dom.Document doc, org.w3c.dom.Element element) {
      String name = getSBRName();
      String namespace = getSBRNamespace();
      // The prefix is "tns" whatever SBR namespace the element has.
      String nsp = "tns";
      if (name == null) {
	return false; // nothing to do
      }
      String value = getZalrotroElementValue();
      // A missing SBR name or an empty value returns false and appends nothing to the document.
      if (value == null || value.isEmpty()) {
	return false; // nothing to do
      }
      org.w3c.dom.Element child;
      if (nsp != null)
	child = doc.createElementNS(namespace, nsp + ":" + name);
      else
	child = doc.createElementNS(namespace, name);

      // The numerator and denominator go in the XBRL instance namespace with the xbrli prefix, not
      // in the element's own namespace.
      org.w3c.dom.Element numerator =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:numerator");
      numerator.setTextContent(value);
      child.appendChild(numerator);
      org.w3c.dom.Element denominator =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:denominator");
      denominator.setTextContent("1");
      child.appendChild(denominator);
      
      // A null parent makes the fraction the document element; DOM throws if the document already
      // has one.
      if (element == null) {
	doc.appendChild(child);
      } 
      else {
	element.appendChild(child);
      }
      return true;
    }

    /**
     * The element is appended to the parent directly, so the parent must not be null when the SBR
     * name is set. A non-leaf gets an empty element with no attributes.
     */
    public void buildActivityStatementElement(org.w3c.dom.Document doc, org.w3c.dom.Element element, boolean childIsLeaf) {
      String name = getSBRName();
      String namespace = getSBRNamespace();
      String nsp = au.com.zalrotro.trn.ZalrotroTrnXBRL.getNamespacePrefix(namespace);
      String context = getSBRContext();
      String unit = getSBRUnitRef();
      String decimals = getSBRDecimals();
      org.w3c.dom.Element nextElement = element;
    
      if (name != null) {
	org.w3c.dom.Element child;
	if (nsp != null)
	  child = doc.createElementNS(namespace, nsp + ":" + name);
	else
	  child = doc.createElementNS(namespace, name);
	if (childIsLeaf) {
	  String value = getZalrotroElementValue();
	  if (context != null && !context.isEmpty()) {
	    child.setAttribute("contextRef", context);
	  }
	  // decimals is written only alongside a value, so a nil leaf carries contextRef and unitRef
	  // but not decimals.
	  if (value != null && !value.isEmpty() && decimals != null && !decimals.isEmpty()) {
	    child.setAttribute("decimals", decimals);
	  }
	  if (unit != null && !unit.isEmpty()) {
	    child.setAttribute("unitRef", unit);
	  }
	  if (value != null && !value.isEmpty()) {
	    org.w3c.dom.Element numerator =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:numerator");
	    numerator.setTextContent(value);
	    child.appendChild(numerator);
	    org.w3c.dom.Element denominator =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:denominator");
	    denominator.setTextContent("1");
	    child.appendChild(denominator);
	  } else {
	    // A leaf with no value is marked xsi:nil="true" in the XML Schema instance namespace
	    // instead of having a numerator and denominator.
	    child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
	    }
	}
      nextElement = child;
      element.appendChild(child);
      }
      // else nothing to do
    }
    
}
