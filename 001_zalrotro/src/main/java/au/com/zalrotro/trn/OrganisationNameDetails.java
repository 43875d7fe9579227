/*
 * Holds an organisation's name type code and name text as two single string children, keyed by
 * their element names and tied to a pyde data namespace and the caller's context. Values arrive in
 * one of two ways. The type code can be set directly. Alternatively, loading an
 * ASOrganisationDetails element in the social accounts namespace writes each recognised child's
 * text into the matching string child. getChild and getChildValue read the first entry of a list
 * back, returning null when nothing is stored.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrganisationNameDetails extends ZalrotroAbstractBranchElement {
	
	public OrganisationNameDetails(String namespace, String name, 
			String sbrNamespace, String sbrName, String sbrContext) {
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		// Both lists take the constructor's sbrContext argument, and each local key doubles as its
		// SBR element name.
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalNameType.Code", 
				new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, 
						"http://www.zalrotro.com.au/",
						"OrganisationNameDetails.OrganisationalNameType.Code", 
						"http://sbr.gov.au/icls/py/pyde/pyde.02.00.data",
						"OrganisationNameDetails.OrganisationalNameType.Code", 
						sbrContext, 1, true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", 
				new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, 
						"http://www.zalrotro.com.au/",
						"OrganisationNameDetails.OrganisationalName.Text", 
						"http://sbr.gov.au/icls/py/pyde/pyde.02.00.data",
						"OrganisationNameDetails.OrganisationalName.Text", 
						sbrContext, 1, true));
		
	}
	
	/**
	 * Returns the first child of the named list, or null for a null name, an unregistered name or
	 * an empty list; any later children are ignored.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = 
				this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Null propagates: an absent child yields null rather than an empty string.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)
				getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	// Loading code
	
	public void setOrganisationalNameTypeCode(String value) 
			throws Exception {
		// Reuses the first existing child if there is one, otherwise adds a child. If adding
		// yields null an Exception is thrown, so a call either stores the value or fails.
		ZalrotroElementChildList cl = childrenAndMeta.get(
				"OrganisationNameDetails.OrganisationalNameType.Code");
		ZalrotroStringElement zalrotroStringElement = 
				(ZalrotroStringElement) cl.getChild(0);
		if (zalrotroStringElement == null) {
			zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
			if (zalrotroStringElement == null) {
				throw new Exception(
					"Error, unable to set organisation name type code");
			}
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	public void loadFasV2ActivityStatement(Document doc, Element element) 
		throws Exception {
		// Each guard returns silently, so an element with no namespace, another namespace or
		// another local name leaves this object unchanged.
		if (element.getNamespaceURI() == null) {
			return;
		}
		
		if (!element.getNamespaceURI().equals(
				"http://www.socialaccounts.com/gl/soc/2011-03-31")) {
			return;
		}
		
		if (element.getLocalName() == null) {
			return;
		}
		
		if (!element.getLocalName().equals("ASOrganisationDetails")) {
			return;
		}
		
		NodeList nodeList = element.getChildNodes();
		// Only element children are considered: text and comment nodes are skipped, and
		// unrecognised element names are ignored.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element el = (Element) node;
				if (el.getLocalName().equals(
						"OrganisationNameDetails.OrganisationalNameType.Code")) {
					 ZalrotroStringElement  gse = (ZalrotroStringElement)
						getOrAddChild(
						"OrganisationNameDetails.OrganisationalNameType.Code");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals(
						"OrganisationNameDetails.OrganisationalName.Text")) {
					ZalrotroStringElement gse = (ZalrotroStringElement)
						getOrAddChild(
						"OrganisationNameDetails.OrganisationalName.Text");
						gse.setZalrotroElementValue(el.getTextContent());
				}
			}
		}
		
	}
}
