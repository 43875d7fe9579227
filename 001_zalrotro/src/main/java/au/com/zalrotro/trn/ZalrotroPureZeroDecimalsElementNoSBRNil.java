/*
 * A zero-decimals pure element that writes itself into an activity statement differently from its
 * parents. A leaf with a blank value is left out entirely rather than written as nil. A leaf with
 * a value carries it as the element's text. A branch is still written as an empty element so that
 * its children have a parent.
 */
package au.com.zalrotro.trn;

public class ZalrotroPureZeroDecimalsElementNoSBRNil extends ZalrotroPureZeroDecimalsElement
{

    public ZalrotroPureZeroDecimalsElementNoSBRNil(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext);
    }

    public ZalrotroPureZeroDecimalsElementNoSBRNil(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext, String value)
    {
      super(namespace, name, sbrNamespace, sbrName, sbrContext, value);
    }

    
    /**
     * The parent element is appended to directly, so it must not be null whenever the SBR name is
     * set; a null SBR name writes nothing.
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
        // A leaf without data is left out instead of being written as nil
        if (childIsLeaf) {
          String value = getZalrotroElementValue();
          // trim means a value of only spaces counts as blank, so no element is created and the
          // parent is left untouched.
          if (value != null && !(value.trim().isEmpty())) {
            org.w3c.dom.Element child;
            if (nsp != null)
              child = doc.createElementNS(namespace, nsp + ":" + name);
            else
              child = doc.createElementNS(namespace, name);
            if (context != null && !context.isEmpty()) {
              child.setAttribute("contextRef", context);
            }
            if (value != null && !value.isEmpty() && decimals != null && !decimals.isEmpty()) {
              child.setAttribute("decimals", decimals);
            }
            if (unit != null && !unit.isEmpty()) {
              child.setAttribute("unitRef", unit);
            }
            // The value goes in as plain text, not as a numerator and denominator. Example: "42"
            // is written with decimals "0" and, for this class, unitRef "U2".
            if (value != null && !value.isEmpty()) {
              child.setTextContent(value);
            } else {
              child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
            }
            nextElement = child;
            element.appendChild(child);
          }
        }
        else {
          // This is a branch so there is no data in this node but the
          // branch node still has to be created
          org.w3c.dom.Element child;
          // The branch element gets no contextRef, decimals or unitRef attributes.
          if (nsp != null)
            child = doc.createElementNS(namespace, nsp + ":" + name);
          else
            child = doc.createElementNS(namespace, name);    
          nextElement = child;
          element.appendChild(child);
        }
      }
      // else nothing to do
    }
}
