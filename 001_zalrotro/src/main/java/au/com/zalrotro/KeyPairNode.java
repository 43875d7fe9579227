/*
 * Wraps a key-pair XML element and caches the protected private key and public key text read from
 * its children in a fixed namespace. Each setter updates the cached string and, when one exists,
 * the backing child element. getNode returns an element usable in a given document, building a new
 * one from the strings when nothing was wrapped.
 */
package au.com.zalrotro;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KeyPairNode
{
  Node node = null;
  Node protectedPrivateKeyNode = null;
  Node publicKeyNode = null;
  
  String protectedPrivateKey = null;
  String publicKey = null;

  public KeyPairNode(Node node)
  {
    this.node = node;
    if(node != null)
    {
      int i = 0;
      NodeList nodeList = node.getChildNodes();
      Node xnode = null;
      // Only element children in the namespace with a matching name are read; each match
      // overwrites the value, so the last duplicate wins.
      while(i < nodeList.getLength())
      {
        xnode = nodeList.item(i++);
        if(xnode == null || xnode.getNodeType() != Node.ELEMENT_NODE)
          continue;
        if(xnode.getNamespaceURI().equals("http://www.zalrotro.com.au/") && xnode.getNodeName().equals("protectedPrivateKey"))
        {
          protectedPrivateKey = xnode.getTextContent();
          protectedPrivateKeyNode = xnode;
        }
        else if(xnode.getNamespaceURI().equals("http://www.zalrotro.com.au/") && xnode.getNodeName().equals("publicKey"))
        {
          publicKey = xnode.getTextContent();
          publicKeyNode = xnode;
        }
      }
    }
  }

  public KeyPairNode()
  {
    this(null);
  }


  public String getProtectedPrivateKey()
  {
    return protectedPrivateKey;
  }

  public void setProtectedPrivateKey(String protectedPrivateKey)
  {
    this.protectedPrivateKey = protectedPrivateKey;
    // With no wrapped element yet, only the string changes; getNode writes it into a new element
    // later.
    if(protectedPrivateKeyNode != null)
      protectedPrivateKeyNode.setTextContent(protectedPrivateKey);
  }

  public String getPublicKey()
  {
    return publicKey;
  }

  public void setPublicKey(String publicKey)
  {
    this.publicKey = publicKey;
    if(publicKeyNode != null)
      publicKeyNode.setTextContent(publicKey);
  }

  public Node getNode(Document doc)
  {
    if(node != null)
    {
      // An element owned by another document is deep-cloned and adopted, so the caller gets a copy
      // while this object keeps the original.
      if(node.getOwnerDocument().equals(doc))
        return node;
      else
        return doc.adoptNode(node.cloneNode(true));
    }
    // The newly built element is kept, so later calls return it directly or clone it; a null
    // string produces no child element.
    this.node = doc.createElementNS("http://www.zalrotro.com.au/", "keyPair");
    if(protectedPrivateKey != null)
    {
      protectedPrivateKeyNode = doc.createElementNS("http://www.zalrotro.com.au/", "protectedPrivateKey");
      protectedPrivateKeyNode.setTextContent(protectedPrivateKey);
      node.appendChild(protectedPrivateKeyNode);
    }
    if(publicKey != null)
    {
      publicKeyNode = doc.createElementNS("http://www.zalrotro.com.au/", "publicKey");
      publicKeyNode.setTextContent(publicKey);
      node.appendChild(publicKeyNode);
    }
    return node;
  }
}
