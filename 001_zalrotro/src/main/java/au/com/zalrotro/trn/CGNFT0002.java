/*
 * Holds the fields of one cgnft0002 form as lists of child elements and writes them out as XML in
 * two shapes. The constructor registers each field in the inherited childrenAndMeta map with its
 * element class, SBR name, default context id, maximum count and leaf flag. setChildValue and the
 * event-item loaders fill those lists, and the getters read the first entry of a list.
 * buildDocument writes a plain tree under a cgnft0002 root. buildCGNFT0002Document writes an XBRL
 * instance: a root with namespace declarations, a schemaRef, contexts from ContextBuilder, two
 * units, and then the facts. Context ids are given to the consolidated-party children during that
 * build, so the contexts are written before any child.
 */
package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CGNFT0002 extends ZalrotroAbstractBranchElement {
	/**
	 * The factory and builder are made once per instance and reused by both build methods. Each
	 * newDocument call gives a fresh, separate document.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public CGNFT0002() throws ParserConfigurationException {
		super();
		// name and namespace name the root of buildDocument. sbrName matches the xbrli:xbrl root
		// that buildCGNFT0002Document creates, and sbrContext is left null at this level.
		name = "cgnft0002";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
		
		// For each field, the first name is the zalrotro element and the next two are its SBR
		// namespace and name. The sixth argument is the default context id, then the maximum count
		// (-1 means unlimited) and the leaf flag.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "SBRDocumentDateTime", null, null, null, 1,true));
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "scheduleStatus", null, null, null, 1,true));
		// Both event-item lists are unbounded here. The load methods below replace each one with a
		// list capped at one element.
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,"http://www.zalrotro.com.au/", "OverallEventItems", null, null, null, -1,false));
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, -1,false));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", null, null, null, 1,true));
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/cgnft", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1,true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "OrganisationNameDetails.OrganisationalName.Text", "http://www.sbr.gov.au/ato/cgnft", "tns:OrganisationNameDetails.OrganisationalName.Text", "RP", 1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidation.Date", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "OrganisationDetails.TaxConsolidation.Date", "http://www.sbr.gov.au/ato/cgnft", "tns:OrganisationDetails.TaxConsolidation.Date", "RP", 1,true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationMultipleEntryConsolidatedGroup.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/", "OrganisationDetails.TaxConsolidationMultipleEntryConsolidatedGroup.Indicator", "http://www.sbr.gov.au/ato/cgnft", "tns:OrganisationDetails.TaxConsolidationMultipleEntryConsolidatedGroup.Indicator", "RP", 1,true));
		childrenAndMeta.put("cgnft0002CP", new ZalrotroElementChildList(CGNFT0002CP.class,"http://www.zalrotro.com.au/", "cgnft0002CP", null, null, null, -1,false));
		// Declaration and DeclarationInt share one class but have different default context ids.
		// These are the same ids that buildCGNFT0002Document gives the two declaration contexts,
		// and only one of the two declarations is written there.
		childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CGNFT0002Declaration.class,"http://www.zalrotro.com.au/", "Declaration", null, null, "RP_TRUEANDCORRECT", 1,false));
		childrenAndMeta.put("DeclarationInt", new ZalrotroElementChildList(CGNFT0002Declaration.class,"http://www.zalrotro.com.au/", "DeclarationInt", null, null, "INT_TRUEANDCORRECT", 1,false));
	}
	/**
	 * Returns only the first element of the named list. It returns null when the name is null,
	 * when the name is not registered in childrenAndMeta, or when its list is empty, so callers
	 * never test the count themselves.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		//Check if children list exists, return the first child in the list if any
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	/**
	 * Throws ClassCastException if the named child is not a ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		// Returns null when the field has no element yet.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		else {
			return null;
		}
	}
	/**
	 * Creation is left to the inherited getOrAddChild, so a value can be set on a field that has
	 * no element yet. The two checks turn a missing or non-string element into a checked Exception
	 * with a message, not a null dereference or a cast failure.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = getOrAddChild(fieldname);
		if (ge == null) {
			throw new Exception("Error, cannot set value for element as cannot create or get element for " + fieldname);
		}
		if (!(ge instanceof ZalrotroStringElement)) {
			throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
		}
		((ZalrotroStringElement)ge).setZalrotroElementValue(value);
	}
	///////////////////////////////////		
	//Standard to this class - output to XML
	public Document buildDocument() throws Exception {
		// Writes a plain tree, not XBRL. Every element of every registered list goes under one
		// root, taken in the order of childrenAndMeta's key set, and each element adds itself
		// through appendToElement.
		Document document = docBuilder.newDocument();
		Element element = document.createElementNS( namespace , name);
		document.appendChild(element);
		for ( String key : childrenAndMeta.keySet() ) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0;i < zalrotroElementChildList.getChildCount();i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
		return document;
	}
	///////////////////////////////////
	//EventItems
	public void removeEventMessages() {
		// Empties both event-item lists but keeps their registrations. Afterwards
		// getOverallEventItems and getBusinessEventItems return null until items are loaded again.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}		
	}		
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		// Re-registering the key swaps in a new list capped at one element and drops any items
		// already held. The getOrAddChild call below then yields the single element that the
		// loaded document fills.
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class,"http://www.zalrotro.com.au/", "OverallEventItems", null, null, null, 1,false));
		EventItems overallEventItems = (EventItems)getOrAddChild("OverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}	
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1,false));
		EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	/**
	 * Returns the first element of the list, or null before any load or after removeEventMessages.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems)getChild("OverallEventItems");
	}
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}
	///////////////////////////////////
	//Helper functions specific to this form
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}
	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		// The agent values come from the DeclarationInt element, not from the form's own fields.
		// The result is null when no DeclarationInt element exists.
		CGNFT0002Declaration d = (CGNFT0002Declaration)getChild("DeclarationInt");
		if (d == null) {
			return null;
		}
		return d.getIdentifiersAustralianBusinessNumberIdentifier();
	}
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		CGNFT0002Declaration d = (CGNFT0002Declaration)getChild("DeclarationInt");
		if (d == null) {
			return null;
		}
		return d.getIdentifiersTaxAgentNumberIdentifier();
	}	
	///////////////////////////////////
	//Builds XBRL context elements
	private class ContextBuilder {
		/**
		 * A dimension left null is left out of the segment. A set value is written with a tns:
		 * prefix: rpDimension ReportingParty gives an explicitMember for
		 * tns:ReportPartyTypeDimension that holds tns:ReportingParty. Nothing resets these fields,
		 * so callers make a fresh builder for each context.
		 */
		String rpDimension;
		String DeclarationTypeDimension;
		String SecondaryPartyTypeDimension;
		
		public ContextBuilder() {
		}
		public void setRPDimension(String value) {
			rpDimension = value;
		}
		public void setDeclarationTypeDimension(String value) {
			DeclarationTypeDimension = value;
		}
		public void setSecondaryPartyTypeDimension(String value) {
			SecondaryPartyTypeDimension = value;
		}		
		/**
		 * Appends one xbrli:context with the given id to node_xbrl: an entity holding an
		 * identifier and a segment, then a period. The segment element is written even when all
		 * three dimensions are null.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate,String endDate) {
			//Build the context
			Element node_context = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			//Build the entity
			Element node_entity = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:entity");
			node_context.appendChild(node_entity);
			//Build the identifier
			Element node_identifier = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty tfn wins and gets the tfn scheme. A null or empty tfn falls back to abn
			// with the abn scheme. The RP and declaration contexts pass tfn as null, so they
			// always use an ABN. The consolidated-party contexts pass abn as null and rely on the
			// party's TFN.
			if ((tfn != null) && (!tfn.equals(""))) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}
			else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}			
			//Build the segment
			Element node_segment = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:segment");
			node_entity.appendChild(node_segment);
			if (rpDimension != null) {
				//Build the explicitMember
				Element node_explicitMember = doc.createElementNS( "http://xbrl.org/2006/xbrldi" , "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			if (DeclarationTypeDimension != null) {
				//Build the explicitMember
				Element node_explicitMember = doc.createElementNS( "http://xbrl.org/2006/xbrldi" , "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:DeclarationTypeDimension");
				node_explicitMember.setTextContent("tns:" + DeclarationTypeDimension);
			}
			if (SecondaryPartyTypeDimension != null) {
				//Build the explicitMember
				Element node_explicitMember = doc.createElementNS( "http://xbrl.org/2006/xbrldi" , "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SecondaryPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + SecondaryPartyTypeDimension);
			}					
			//build the period
			Element node_period = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:period");
			node_context.appendChild(node_period);
			//Fill in start
			if (endDate == null) {
				Element node_startDate = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			}
			else if (startDate == null) {
				Element node_endDate = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
			else {
				Element node_startDate = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				//Fill in end
				Element node_endDate = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);				
			}
		}
	}
	private boolean nullOrEmpty(String value) {
		if (value == null) return true;
		if (value.trim().isEmpty()) return true;
		return false;
	}
	public Document buildCGNFT0002Document(final String startDate,final String endDate) {
        Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);
		Element node_xbrl = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// Prefixes are declared on the root by hand. Values such as tns:ReportingParty and
		// iso4217:AUD are prefixed names inside text content, and DOM adds no declarations for
		// prefixes that appear only in text.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/cgnft");
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		Element node_schemaRef = doc.createElementNS( "http://www.xbrl.org/2003/linkbase" , "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		// In XBRL the schemaRef ties the instance to the taxonomy schema that defines the tns
		// facts and dimensions used below.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/cgnft/cgnft_0002/ato.cgnft.0002.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		//Build the RP context
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");		
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc,node_xbrl,"RP",abn,null,startDate,endDate);
		// agentABN picks the declaration. When DeclarationInt exists with a non-empty ABN, the
		// INT_TRUEANDCORRECT context is built under the agent's ABN, and later only DeclarationInt
		// is written. Otherwise RP_TRUEANDCORRECT is built under the form's ABN, and only
		// Declaration is written. The output loop below repeats the same test, so the two must
		// stay in step.
		String agentABN = null;
		CGNFT0002Declaration dec = (CGNFT0002Declaration)getChild("DeclarationInt");
		if (dec != null) {
			agentABN = dec.getIdentifiersAustralianBusinessNumberIdentifier();
		}
		if ((agentABN != null) && (!agentABN.isEmpty())) {
			//Build the DeclarationInt context
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.setDeclarationTypeDimension("TrueAndCorrect");
			cb.buildContext(doc,node_xbrl,"INT_TRUEANDCORRECT",agentABN,null,startDate,endDate);
		}
		else {
			//Build the Declaration context
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setDeclarationTypeDimension("TrueAndCorrect");
			cb.buildContext(doc,node_xbrl,"RP_TRUEANDCORRECT",abn,null,startDate,endDate);
		}
		//Build contexts for each CP
		int ci = 0;
		List<ZalrotroElement> ges = getChildElementSet("cgnft0002CP");
		for (ZalrotroElement ge:ges) {
			CGNFT0002CP cgnft0002CP = (CGNFT0002CP)ge;
			
			ci++;
			ge.setSBRContext("CP_" + ci);
			//Build CP context
			cb = new ContextBuilder();
			cb.setRPDimension("ConsolidatedParty");
			// Both contexts of a party use its TFN as the identifier. They differ only by the
			// PurchasingEntity secondary dimension.
			String cp_tfn = cgnft0002CP.getIdentifiersTaxFileNumberIdentifier();
			cb.buildContext(doc,node_xbrl,"CP_" + ci,null,cp_tfn, startDate, endDate);
			//Build PE context linked to that CP
			cgnft0002CP.setPEContexts("CP_PE_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ConsolidatedParty");
			cb.setSecondaryPartyTypeDimension("PurchasingEntity");
			cb.buildContext(doc,node_xbrl,"CP_PE_" + ci,null,cp_tfn, startDate, endDate);
		}
		//xbrli:unit
		Element node_unit;
		Element node_measure;
		// Two fixed units follow the contexts: U1 measured in iso4217:AUD and U2 in xbrli:pure.
		node_unit = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		node_measure = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		node_unit = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS( "http://www.xbrl.org/2003/instance" , "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");
		//now write out children
		//Get list of field names
		Set childNames = getChildElementNameSet();
		//iterate through list, if list has count > 0, then add children to document
		for (Object childNameO:childNames) {
			boolean dooutput = true;
			String childName = (String)childNameO;
			// This mirrors the earlier agentABN test. DeclarationInt is written only with a
			// non-empty agent ABN, and Declaration only without one, so exactly one declaration
			// matches the context built above.
			if (childName.equals("DeclarationInt")) {
				//only output if agentABN populated
				if ((agentABN == null) || (agentABN.isEmpty())) dooutput = false;
			}
			else if (childName.equals("Declaration")) {
				//only output if agentABN not populated
				if ((agentABN != null) && (!agentABN.isEmpty())) {
					dooutput = false;
				}
			}
			if (dooutput) {
				List<ZalrotroElement> childGEs = getChildElementSet(childName);
				//Check childGEs != null and count > 0 
				if ((childGEs != null) && (childGEs.size() > 0)) {
					for (ZalrotroElement ge_child:childGEs) {
						// Each element writes itself under node_xbrl and is given the leaf flag
						// that the constructor registered for its field.
						ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			}
		}
	    return doc;
	}
}
