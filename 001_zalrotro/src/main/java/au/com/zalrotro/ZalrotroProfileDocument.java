/*
 * Holds profile values read from or written to a namespaced XML DOM document: first name, other
 * given names, last name, agent details and a key pair. setDocument picks these from the root
 * element's direct children, keeping each name with its element so setters can rewrite the element
 * text in place. getDocument returns the document it holds or, when there is none, builds one from
 * the current values and keeps it, so later calls return the same object.
 */
package au.com.zalrotro;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZalrotroProfileDocument {
    /**
     * The wrapped document and its root element; both stay null until setDocument receives a
     * document or getDocument builds one.
     */
    Document doc = null;
    Element node = null;
    String firstName = null;
    String otherGivenNames = null;
    String lastName = null;
    /**
     * Kept so name setters write through; null when the document lacked the element or none has
     * been built.
     */
    Node firstNameNode = null;
    Node otherGivenNamesNode = null;
    Node lastNameNode = null;
    AgentDetailsNode agentDetailsNode = null;
    KeyPairNode keyPairNode = null;

    public ZalrotroProfileDocument(Document doc) {
        setDocument(doc);
    }

    public ZalrotroProfileDocument() {
        this((Document)null);
    }

    /**
     * A null document clears only doc; values from an earlier document stay. A repeated child
     * element overwrites the value of the earlier one.
     */
    public void setDocument(Document doc) {
        this.doc=doc;
        if(doc == null) return;

        node = doc.getDocumentElement();
        if (node == null) return;

        int i = 0;
        NodeList nodeList = node.getChildNodes();
        while (i < nodeList.getLength()) {
            Node currentNode = nodeList.item(i++);

            // make sure its element node.
            if (currentNode != null && currentNode.getNodeType() == Node.ELEMENT_NODE) {
                // getNodeName gives the qualified name, so a prefixed element such as p:firstName
                // does not match even in the right namespace; getNamespaceURI is also only set
                // when the document was parsed namespace-aware.
                if ("http://www.profile-ns.example/".equals(currentNode.getNamespaceURI()) &&
                        currentNode.getNodeName().equals("firstName")) {
                    firstName = currentNode.getTextContent();
                    firstNameNode = currentNode;
                } else if ("http://www.profile-ns.example/".equals(currentNode.getNamespaceURI()) &&
                        currentNode.getNodeName().equals("otherGivenNames")) {
                    otherGivenNames = currentNode.getTextContent();
                    otherGivenNamesNode = currentNode;
                } else if ("http://www.profile-ns.example/".equals(currentNode.getNamespaceURI()) &&
                        currentNode.getNodeName().equals("lastName")) {
                    lastName = currentNode.getTextContent();
                    lastNameNode = currentNode;
                } else if ("http://www.profile-ns.example/".equals(currentNode.getNamespaceURI()) &&
                        currentNode.getNodeName().equals("agentDetails")) {
                    agentDetailsNode = new AgentDetailsNode(currentNode);
                } else if ("http://www.profile-ns.example/".equals(currentNode.getNamespaceURI()) &&
                        currentNode.getNodeName().equals("keyPair")) {
                    keyPairNode = new KeyPairNode(currentNode);
                }
            }
        }
    }

    public AgentDetailsNode getAgentDetailsNode() {
        return agentDetailsNode;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * When the held document had no firstName element, only the field changes, and getDocument
     * returns that document without it; the other name setters work the same way.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
        if(firstNameNode != null) {
            firstNameNode.setTextContent(firstName);
        }
    }

    public String getOtherGivenNames() {
        return otherGivenNames;
    }

    public void setOtherGivenNames(String otherGivenNames) {
        this.otherGivenNames = otherGivenNames;
        if(otherGivenNamesNode != null) {
            otherGivenNamesNode.setTextContent(otherGivenNames);
        }
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        if(lastNameNode != null) {
            lastNameNode.setTextContent(lastName);
        }
    }

    public String getAgentNumber() {
        if(agentDetailsNode==null) return null;
        return agentDetailsNode.getAgentNumber();
    }

    public void setAgentNumber(String agentNumber) {
        // Created on first set when absent; getDocument appends it only while building a new
        // document.
        if(agentDetailsNode==null) agentDetailsNode = new AgentDetailsNode();
        agentDetailsNode.setAgentNumber(agentNumber);
    }

    public String getAgentABN() {
        if(agentDetailsNode==null) return null;
        return agentDetailsNode.getAgentABN();
    }

    public void setAgentABN(String agentABN) {
        if(agentDetailsNode==null) agentDetailsNode = new AgentDetailsNode();
        agentDetailsNode.setAgentABN(agentABN);
    }

    public String getAgentABNBranch() {
        if(agentDetailsNode==null) return null;
        return agentDetailsNode.getAgentABNBranch();
    }

    public void setAgentABNBranch(String agentABNBranch) {
        if(agentDetailsNode==null) agentDetailsNode = new AgentDetailsNode();
        agentDetailsNode.setAgentABNBranch(agentABNBranch);
    }

    public String getProtectedPrivateKey() {
        if(keyPairNode==null) return null;
        return keyPairNode.getProtectedPrivateKey();
    }

    public void setProtectedPrivateKey(String protectedPrivateKey) {
        // As with agent details, a new key pair node reaches the XML only through a freshly built
        // document.
        if(keyPairNode==null) keyPairNode = new KeyPairNode();
        keyPairNode.setProtectedPrivateKey(protectedPrivateKey);
    }

    public String getPublicKey() {
        if(keyPairNode==null) return null;
        return keyPairNode.getPublicKey();
    }

    public void setPublicKey(String publicKey) {
        if(keyPairNode==null) keyPairNode = new KeyPairNode();
        keyPairNode.setPublicKey(publicKey);
    }

    /**
     * Elements follow the order first name, other given names, last name, agent details, key pair.
     * Null values are left out, while an empty string still gives an empty element.
     */
    public Document getDocument() throws Exception {
        if(doc != null) return doc;

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        doc = dBuilder.newDocument();

        node = doc.createElementNS("http://www.profile-ns.example/", "profile");
        doc.appendChild(node);

        if(firstName != null) {
            firstNameNode = doc.createElementNS("http://www.profile-ns.example/", "firstName");
            firstNameNode.setTextContent(firstName);
            node.appendChild(firstNameNode);
        }

        if(otherGivenNames != null) {
            otherGivenNamesNode = doc.createElementNS("http://www.profile-ns.example/", "otherGivenNames");
            otherGivenNamesNode.setTextContent(otherGivenNames);
            node.appendChild(otherGivenNamesNode);
        }

        if(lastName != null) {
            lastNameNode = doc.createElementNS("http://www.profile-ns.example/", "lastName");
            lastNameNode.setTextContent(lastName);
            node.appendChild(lastNameNode);
        }

        if(agentDetailsNode!=null) {
            node.appendChild(agentDetailsNode.getNode(doc));
        }

        if(keyPairNode!=null) {
            node.appendChild(keyPairNode.getNode(doc));
        }

        return doc;
    }

}
