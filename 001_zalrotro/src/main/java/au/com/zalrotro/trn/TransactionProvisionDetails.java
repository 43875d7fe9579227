/*
 * Holds tax provision details as ten string child slots and fills nine of them from an
 * entryTaxDetails DOM element. loadFasV2Transactions checks the element's namespace and local
 * name, walks its direct element children and, for each recognised local name, stores the text in
 * the matching slot via getOrAddChild. The getters read the values back through getChildValue,
 * which yields null for an empty or unregistered slot. The constructor must register each key
 * before the loader or a getter refers to it.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransactionProvisionDetails  extends ZalrotroAbstractBranchElement {
	public TransactionProvisionDetails() {
		super();
		name = "transactionProvisionDetails";
		namespace = "http://www.zalrotro.com.au/";
		
		// Keys must match the literals used in the loader and getters exactly; lookups are by map
		// key, so a misspelling leaves the matching getter returning null.
		childrenAndMeta.put("transactionProvisionScaleCode",             new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionProvisionScaleCode", null, null, null, 1, true));
		childrenAndMeta.put("transactionPayFrequency",                   new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPayFrequency", null, null, null, 1, true));
		childrenAndMeta.put("transactionTaxOffset",                      new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionTaxOffset", null, null, null, 1, true));
		childrenAndMeta.put("transactionSeniorAustraliansTaxOffset",     new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionSeniorAustraliansTaxOffset", null, null, null, 1, true));
		childrenAndMeta.put("transactionDependentChildrenTaxOffset",     new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionDependentChildrenTaxOffset", null, null, null, 1, true));
		childrenAndMeta.put("transactionDependentChildren",              new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionDependentChildren", null, null, null, 1, true));
		childrenAndMeta.put("transactionOverrideTaxPercentage",          new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionOverrideTaxPercentage", null, null, null, 1, true));
		childrenAndMeta.put("transactionHECS",                           new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionHECS", null, null, null, 1, true));
		childrenAndMeta.put("transactionSFSS",                           new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionSFSS", null, null, null, 1, true));
		// overrideTaxCalculation has a getter but no loader branch, so loading never sets it.
		childrenAndMeta.put("overrideTaxCalculation",                    new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "overrideTaxCalculation", null, null, null, 1, true));
	}

	/**
	 * Returns the first child of a registered, non-empty slot and null otherwise, including for a
	 * null name; children after index 0 are ignored.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null)
			return null;

		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0)
				return null;
			return zalrotroElementChildList.getChild(0);
		}
		else
			return null;
	}

	/**
	 * Relies on every registered child being a ZalrotroStringElement, which the constructor ensures;
	 * null propagates as null.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}

	// Copies the fields of an entryTaxDetails element onto the matching children of this element.
	public void loadFasV2Transactions(Document doc, Element element) throws Exception {
		// A null namespace or local name, a different namespace, or a name other than
		// entryTaxDetails ends the call with this element unchanged.
		if(element.getNamespaceURI() == null || (!element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) || element.getLocalName() == null || (!element.getLocalName().equals("entryTaxDetails"))) {
			return;
		}

		// Only direct children are visited; non-element nodes, such as whitespace text, are
		// skipped.
		NodeList nodeList = element.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); ++i) {
			Node node = nodeList.item(i);
			if(node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element el = (Element)node;
			
			// Most source and target names differ only in the entry and transaction prefixes, but
			// entryTaxScaleCode goes into transactionProvisionScaleCode. Matching ignores each
			// child's namespace, and unmatched names are skipped. The stored value is the child's
			// whole text content as a string, with no numeric check on offsets, percentages or
			// counts.
			if(el.getLocalName().equals("entryTaxScaleCode")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionProvisionScaleCode");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPayFrequency")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPayFrequency");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryTaxOffset")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionTaxOffset");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entrySeniorAustraliansTaxOffset")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionSeniorAustraliansTaxOffset");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryDependentChildrenTaxOffset")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionDependentChildrenTaxOffset");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryDependentChildren")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionDependentChildren");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryOverrideTaxPercentage")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionOverrideTaxPercentage");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryHECS")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionHECS");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entrySFSS")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionSFSS");
				gse.setZalrotroElementValue(el.getTextContent());
			}
		}
	}

    public String getTransactionProvisionScaleCode() {
        return getChildValue("transactionProvisionScaleCode");
    }

    public String getTransactionPayFrequency() {
        return getChildValue("transactionPayFrequency");
    }

    public String getTransactionTaxOffset() {
        return getChildValue("transactionTaxOffset");
    }

    public String getTransactionSeniorAustraliansTaxOffset() {
        return getChildValue("transactionSeniorAustraliansTaxOffset");
    }

    public String getTransactionDependentChildrenTaxOffset() {
        return getChildValue("transactionDependentChildrenTaxOffset");
    }

    public String getTransactionDependentChildren() {
        return getChildValue("transactionDependentChildren");
    }

    public String getTransactionOverrideTaxPercentage() {
        return getChildValue("transactionOverrideTaxPercentage");
    }

    public String getTransactionHECS() {
        return getChildValue("transactionHECS");
    }

    public String getTransactionSFSS() {
        return getChildValue("transactionSFSS");
    }

    public String getOverrideTaxCalculation() {
        return getChildValue("overrideTaxCalculation");
    }
}
