/*
 * Wraps one agentDetails DOM element and mirrors its agentNumber, agentABN and agentABNBranch
 * children, in the zalrotro namespace, as string fields. The constructor reads those children and
 * keeps references to them. Each setter updates the string and, when the child node exists, its
 * text, so edits flow into the DOM. getNode hands back an element for a given document: the
 * wrapped one, a deep clone adopted into that document, or a new element built from the non-null
 * fields.
 */
package au.com.zalrotro;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentDetailsNode {
	/**
	 * The wrapped element; null until getNode builds one when the no-argument constructor was
	 * used.
	 */
	Node node = null;
	/**
	 * Child node references; a null one means that child is absent, and the matching setter then
	 * changes only the string field.
	 */
	Node agentNumberNode = null;
	Node agentABNNode = null;
	Node agentABNBranchNode = null;
	
	String agentNumber = null;
	String agentABN = null;
	String agentABNBranch = null;
	
	public AgentDetailsNode(Node node) {
		this.node = node;
		if (this.node != null) {
			int i=0;
			NodeList nodeList = node.getChildNodes();
			while (i < nodeList.getLength()) {
				Node xnode = nodeList.item(i++);
				// Whitespace and comments between elements arrive as non-element nodes and are
				// skipped here.
				if (xnode == null || xnode.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				// Matching uses getNodeName, which includes any prefix, so a child written as
				// gx:agentNumber does not match. If a name appears twice, the last child read
				// wins.
				if (xnode.getNamespaceURI().equals("http://www.zalrotro.com.au/") && xnode.getNodeName().equals("agentNumber")) {
					agentNumber = xnode.getTextContent();
					agentNumberNode = xnode;
				} else if (xnode.getNamespaceURI().equals("http://www.zalrotro.com.au/") && xnode.getNodeName().equals("agentABN")) {
					agentABN = xnode.getTextContent();
					agentABNNode = xnode;
				} else if (xnode.getNamespaceURI().equals("http://www.zalrotro.com.au/") && xnode.getNodeName().equals("agentABNBranch")) {
					agentABNBranch = xnode.getTextContent();
					agentABNBranchNode = xnode;
				}				
			}
		}
	}

	/**
	 * Starts with no element; getNode builds one from whatever the setters stored.
	 */
	public AgentDetailsNode() {
		this(null);
	}
	
	public String getAgentNumber() {
		return agentNumber;
	}

	public void setAgentNumber(String agentNumber) {
		this.agentNumber = agentNumber;
		if (agentNumberNode != null) {
			agentNumberNode.setTextContent(agentNumber);
		}
	}

	public String getAgentABN() {
		return agentABN;
	}

	public void setAgentABN(String agentABN) {
		this.agentABN = agentABN;
		if (agentABNNode != null) {
			agentABNNode.setTextContent(agentABN);
		}
	}

	public String getAgentABNBranch() {
		return agentABNBranch;
	}

	public void setAgentABNBranch(String agentABNBranch) {
		this.agentABNBranch = agentABNBranch;
		if (agentABNBranchNode != null) {
			agentABNBranchNode.setTextContent(agentABNBranch);
		}
	}

	/**
	 * The clone branch returns a copy that is not stored, so later setters still write into the
	 * original node, not into the returned copy.
	 */
	public Node getNode(Document doc) {
		if (node != null) {
			if (node.getOwnerDocument().equals(doc)) {
				return node;
			} else {
				return doc.adoptNode(node.cloneNode(true));
			}
		} else {
			// The built element is cached in node, so a later call with the same document returns
			// it and setters write into its children. A field that was null at build time gets no
			// child, so setting it afterwards changes only the string.
			node = doc.createElementNS("http://www.zalrotro.com.au/", "agentDetails");
			if (agentNumber != null) {
				agentNumberNode = doc.createElementNS("http://www.zalrotro.com.au/", "agentNumber");
				agentNumberNode.setTextContent(agentNumber);
				node.appendChild(agentNumberNode);
			}
			if (agentABN != null) {
				agentABNNode = doc.createElementNS("http://www.zalrotro.com.au/", "agentABN");
				agentABNNode.setTextContent(agentABN);
				node.appendChild(agentABNNode);
			}
			if (agentABNBranch != null) {
				agentABNBranchNode = doc.createElementNS("http://www.zalrotro.com.au/", "agentABNBranch");
				agentABNBranchNode.setTextContent(agentABNBranch);
				node.appendChild(agentABNBranchNode);
			}
		}
		return node;
	}
}
