/*
 * Models a payment mechanism element that reads itself from an SBR XML document. The constructor
 * registers five named child lists: three string codes in the pyin data namespace, plus an address
 * and a financial institution account in their module namespaces. loadSBRDocumentElement accepts
 * its own element or a BPay, direct credit account or cheque wrapper, and hands each child XML
 * element to the first registered child that accepts it. It also handles a bare customer reference
 * number and a DirectCredit wrapper. The private getChild and getChildValue read back the first
 * element of a named list.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PaymentMechanism extends ZalrotroAbstractBranchElement {

	/**
	 * The children's SBR namespaces are fixed strings, so of the arguments only sbrContext reaches
	 * them; their SBR names carry no prefix.
	 */
	public PaymentMechanism(String namespace, 
			String name, 
			String sbrNamespace, 
			String sbrName, 
			String sbrContext) {
		
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		childrenAndMeta.put("PaymentMechanism.CustomerReference.Number",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentMechanism.CustomerReference.Number", 
						 "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "PaymentMechanism.CustomerReference.Number", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("PaymentMechanism.BpayBiller.Code",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentMechanism.BpayBiller.Code", 
						 "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "PaymentMechanism.BpayBiller.Code", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("PaymentMechanism.GovernmentAgencyBranch.Code",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentMechanism.GovernmentAgencyBranch.Code", 
						 "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "PaymentMechanism.GovernmentAgencyBranch.Code", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("AddressDetails",
				 new ZalrotroElementChildList(AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", 
						 "http://sbr.gov.au/comnmdle/comnmdle.addressdetails1.02.00.module", "AddressDetails", 
						 sbrContext, 1, false));
		
		// FinancialInstitutionAccount is registered as a string element, although the loader also
		// treats an element of that name as a wrapper whose children it dispatches.
		childrenAndMeta.put("FinancialInstitutionAccount",
				 new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccount", 
						 "http://sbr.gov.au/comnmdle/comnmdle.directcredit1.02.00.module", "FinancialInstitutionAccount", 
						 sbrContext, 1, false));
		
	}	
	
	
	/**
	 * Returns the first element of the named list, or null for a null name, an unknown name or an
	 * empty list.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
		    int childCount = zalrotroElementChildList.getChildCount();
		    if (childCount == 0) return null;
		    return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Yields null whenever getChild does. The cast limits it to keys registered with
	 * ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = 
				(ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement!= null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Returns true only from the first branch. The customer reference and DirectCredit branches
	 * load data but still fall through to return false, as does any element that no branch
	 * matches.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, 
			Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {

    // The constant-first equals in the three wrapper tests tolerates a null namespace or local
    // name, just as the explicit null checks do in the own-name test.
    if ( ((element.getNamespaceURI() 
    		 != null) 
    		 && (element.getNamespaceURI().equals(
    				 getSBRNamespace())) 
    		 && (element.getLocalName() != null) 
     		 && (element.getLocalName().equals(getSBRName()))) 
    	 || 		// BPay
         ("http://sbr.gov.au/comnmdle/comnmdle.bpay1.02.00.module".equals(element.getNamespaceURI()) 
    		 && "Bpay".equals(element.getLocalName()))
         ||		// DirectCredit
         ("http://sbr.gov.au/comnmdle/comnmdle.directcredit1.02.00.module".equals(element.getNamespaceURI()) 
    		 && "FinancialInstitutionAccount".equals(element.getLocalName()))
         ||	// Cheque
         ("http://sbr.gov.au/comnmdle/comnmdle.cheque1.02.00.module".equals(element.getNamespaceURI()) 
    		 && "Cheque".equals(element.getLocalName()))
         ) {
			
    	NodeList nodeList = element.getChildNodes();

    	for (int i=0; i<nodeList.getLength(); i++) {
    		Node node = nodeList.item(i);
    		if (node.getNodeType() == Node.ELEMENT_NODE) {
    			Element element_child = (Element) node;
    			boolean subresult = false;
    		    // Tries the lists in the map's iteration order and stops at the first child whose
    		    // loader returns true; getOrAddChild supplies an element for each list tried.
    		    for (ZalrotroElementChildList cl : childrenAndMeta.values()) {
    	     	   ZalrotroElement ge = getOrAddChild(cl);
    	     	   subresult = ge.loadSBRDocumentElement(doc, element_child, contexts, lodgeOK);
    	     	   if (subresult) break;
    	        }
        		// A child element that no registered list accepts aborts the whole load with an
        		// Exception naming that element.
        		if (!subresult) throw new Exception("Error " + 
        				getZalrotroElementName() + " cannot process element, " + element_child.getLocalName());
    		}
    	}
    	return true;

    } else if (("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(element.getNamespaceURI()) 
    		 && "PaymentMechanism.CustomerReference.Number".equals(element.getLocalName()))
    		 ) {
	       // Loads the element into the customer reference child directly and ignores the loader's
	       // result.
	       ZalrotroElement ge = getOrAddChild("PaymentMechanism.CustomerReference.Number");
	       ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
    } else if (("http://sbr.gov.au/comnmdle/comnmdle.directcredit1.02.00.module".equals(element.getNamespaceURI()) 
   		 && "DirectCredit".equals(element.getLocalName())) 
    		) {

    	// For example, a DirectCredit wrapping a FinancialInstitutionAccount recurses into this
    	// method for that child. The child then matches the direct credit test in the first
    	// branch, which dispatches its own children; the recursive results are ignored.
    	NodeList nodeList = element.getChildNodes();

    	for (int i=0; i<nodeList.getLength(); i++) {
    		Node node = nodeList.item(i);
    		if (node.getNodeType() == Node.ELEMENT_NODE) {
    			Element element_child = (Element) node;
        		loadSBRDocumentElement(doc, element_child, contexts, lodgeOK);
    		}
    	}
    	
    }
    
    return false;
}
	
}
