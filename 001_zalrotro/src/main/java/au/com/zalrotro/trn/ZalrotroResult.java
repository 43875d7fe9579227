/*
 * Models a result with one ResultCode and one ResultDescription, each kept as a single string leaf
 * in the inherited childrenAndMeta map. loadDocumentElement first checks that the element matches
 * this class's namespace and name. It then passes each child element to the inherited
 * addChildElement. getResultCode and getResultDescription read back the first child of each slot,
 * or null if it is empty.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZalrotroResult extends ZalrotroAbstractBranchElement {

  public ZalrotroResult() {
    namespace = "http://www.zalrotro.com.au/";
    name = "ZalrotroResult";
    // Each slot allows one child and is a leaf, so a second ResultCode makes the child list throw.
    childrenAndMeta.put("ResultCode", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ResultCode", null, null, null, 1, true));
    childrenAndMeta.put("ResultDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ResultDescription", null, null, null, 1, true));
  }


  /**
   * Returns null for a null name, a name with no slot, or a slot with no children; otherwise the
   * first child.
   */
  private ZalrotroElement getChild(String childName) {
    if (childName == null) {
      return null;
    }
    ZalrotroElementChildList zalrotroElementChildList;
    zalrotroElementChildList = childrenAndMeta.get(childName);
    if (zalrotroElementChildList != null) {
      if (zalrotroElementChildList.getChildCount() == 0)
	return null;
      return zalrotroElementChildList.getChild(0);
    }
    return null;
  }
  
  // This only works if the field cannot repeat
  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = null;
    // Throws ClassCastException if the child is not a ZalrotroStringElement.
    zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    }
    return null;
  }

  /**
   * A null or unknown name gives null rather than an exception; otherwise the slot's list builds
   * the child and enforces its cap of one.
   */
  private ZalrotroElement addChild(String childName) throws Exception {
    if (childName == null) {
      return null;
    }
    ZalrotroElementChildList zalrotroElementChildList;
    zalrotroElementChildList = childrenAndMeta.get(childName);
    
    if (zalrotroElementChildList == null) {
      return null;
    }
    return zalrotroElementChildList.addChild();
  }

  public void loadDocumentElement(Document doc, Element element) throws Exception{
    // Both the namespace URI and the local name must match. Nodes from a DOM built without
    // namespace support give null for both, so they end up at the exception below.
    if (element.getNamespaceURI() != null && element.getNamespaceURI().equals(getZalrotroElementNamespace()) && element.getLocalName() != null && element.getLocalName().equals(getZalrotroElementName())) {
      NodeList nodeList = element.getChildNodes();
      for (int i=0; i < nodeList.getLength(); i++) {
	Node node = nodeList.item(i);
	// Text, comment and whitespace nodes between the children are skipped.
	if (node.getNodeType() == Element.ELEMENT_NODE) {
	  addChildElement(doc, (Element)node);
	}
      }
    } 
    else {
      throw new Exception("Error: attempt to load " + element.getLocalName() + " into " + getZalrotroElementName());
    }
  }
  public String getResultCode() {
    // The ResultCode slot builds ZalrotroStringElement children, so the cast holds for children
    // created through the slot.
    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("ResultCode"); 
    if (gse != null) {
      return gse.getZalrotroElementValue();
    }
    return null;
  }
  public String getResultDescription() {
    ZalrotroStringElement gse = ((ZalrotroStringElement)getChild("ResultDescription")); 
    if (gse != null) {
      return gse.getZalrotroElementValue();
    }
    return null;
  }

}
