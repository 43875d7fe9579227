package au.com.zalrotro.trn;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Element for the FTER0002 report. Children are registered by key in childrenAndMeta and can be
 * written two ways: as plain vendor-namespace XML through buildDocument, or as an XBRL instance
 * through buildFTER0002Document.
 */
public class FTER0002 extends ZalrotroAbstractBranchElement {
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public FTER0002() throws ParserConfigurationException {
		name="fter0002";
		namespace="http://www.zalrotro.com.au/";
		sbrNamespace="http://www.xbrl.org/2003/instance";
		sbrName="xbrli:xbrl";
		sbrContext=null;
		
	    // The factory is namespace-aware so that documents created here keep the namespace URIs
	    // and prefixes passed to createElementNS.
	    docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();
	    
	    childrenAndMeta.put("SBRDocumentDateTime",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"SBRDocumentDateTime",
	    				null, null, null,
	    				1, true));
	    childrenAndMeta.put("scheduleStatus",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"scheduleStatus",
	    				null, null, null,
	    				1, true));
	    childrenAndMeta.put("OverallEventItems",
	    		new ZalrotroElementChildList(OverallEventItems.class, "http://www.vendor.example/",
	    				"OverallEventItems",
	    				null, null, null,
	    				-1, false));
	    childrenAndMeta.put("BusinessEventItems",
	    		new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/",
	    				"BusinessEventItems",
	    				null, null, null,
	    				-1, false));
	    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Identifiers.TaxFileNumber.Identifier",
	    				null, null, null,
	    				1, true));
	    childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Identifiers.AustralianBusinessNumber.Identifier",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Identifiers.AustralianBusinessNumber.Identifier", "RP",
	    				1, true));
	    childrenAndMeta.put("Lodgment.PeriodYear.Year",
	    		new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.vendor.example/",
	    				"Lodgment.PeriodYear.Year",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Lodgment.PeriodYear.Year", "RP",
	    				1, true));
	    childrenAndMeta.put("Elections.FamilyTrustElectionRevocation.Code",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Elections.FamilyTrustElectionRevocation.Code",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.FamilyTrustElectionRevocation.Code", "RP",
	    				1, true));
	    childrenAndMeta.put("Report.CompletionHours.Number",
	    		new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/",
	    				"Report.CompletionHours.Number",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Report.CompletionHours.Number", "RP",
	    				1, true));
	    // The MNC and MNP keys both map to tns:OrganisationNameDetails. The same applies to the
	    // two AddressDetails keys and the PeriodDetails keys below, so the map key, not the output
	    // name, tells them apart.
	    childrenAndMeta.put("OrganisationNameDetailsMNC",
	    		new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/",
	    				"OrganisationNameDetailsMNC",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:OrganisationNameDetails", "RP",
	    				1, false));
	    childrenAndMeta.put("AddressDetailsPOSC",
	    		new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.vendor.example/",
	    				"AddressDetailsPOSC",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:AddressDetails", "RP",
	    				1, false));
	    childrenAndMeta.put("OrganisationNameDetailsMNP",
	    		new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/",
	    				"OrganisationNameDetailsMNP",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:OrganisationNameDetails", "RP",
	    				1, false));
	    childrenAndMeta.put("AddressDetailsPOSP",
	    		new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.vendor.example/",
	    				"AddressDetailsPOSP",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:AddressDetails", "RP",
	    				1, false));
	    childrenAndMeta.put("Residency.CentralManagementAndControlOutsideAustralia.Indicator",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Residency.CentralManagementAndControlOutsideAustralia.Indicator",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Residency.CentralManagementAndControlOutsideAustralia.Indicator", "RP",
	    				1, true));
	    childrenAndMeta.put("Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator", "RP",
	    				1, true));
	    childrenAndMeta.put("PeriodDetailsControlOutsideAustraliaPartPeriod",
	    		new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.vendor.example/",
	    				"PeriodDetailsControlOutsideAustraliaPartPeriod",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:PeriodDetails", "RP",
	    				12, false));
	    childrenAndMeta.put("Trustee",
	    		new ZalrotroElementChildList(FTER0002Trustee.class, "http://www.zalrotro.com.au/",
	    				"Trustee",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Trustee", "RP",
	    				10, false));
	    childrenAndMeta.put("Elections.FamilyTrustElectionStatus.Year",
	    		new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.vendor.example/",
	    				"Elections.FamilyTrustElectionStatus.Year",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.FamilyTrustElectionStatus.Year", "RP",
	    				1, true));
	    childrenAndMeta.put("PeriodDetailsSubstitutedAccountingPeriod",
	    		new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.vendor.example/",
	    				"PeriodDetailsSubstitutedAccountingPeriod",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:PeriodDetails", "RP",
	    				1, false));
	    childrenAndMeta.put("Elections.Commencement.Date",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Elections.Commencement.Date",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.Commencement.Date", "RP",
	    				1, true));
	    childrenAndMeta.put("SpecifiedIndividual",
	    		new ZalrotroElementChildList(FTER0002SpecifiedIndividual.class, "http://www.zalrotro.com.au/",
	    				"SpecifiedIndividual",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:SpecifiedIndividual", "RP",
	    				1, false));
	    childrenAndMeta.put("Elections.Revocation.Date",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Elections.Revocation.Date",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.Revocation.Date", "RP",
	    				1, true));
	    childrenAndMeta.put("Elections.FamilyTrustRevocationStatusEffective.Year",
	    		new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.vendor.example/",
	    				"Elections.FamilyTrustRevocationStatusEffective.Year",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.FamilyTrustRevocationStatusEffective.Year", "RP",
	    				1, true));
	    childrenAndMeta.put("Elections.NotificationOfElectionBeingRevoked.Year",
	    		new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.vendor.example/",
	    				"Elections.NotificationOfElectionBeingRevoked.Year",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Elections.NotificationOfElectionBeingRevoked.Year", "RP",
	    				1, true));
	    // This key differs from Identifiers.TaxFileNumber.Identifier, but both write the same tns
	    // element name. The map keys keep the two values apart while the XBRL output uses one
	    // concept name.
	    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier.SPR",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Identifiers.TaxFileNumber.Identifier.SPR",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Identifiers.TaxFileNumber.Identifier", "RP",
	    				1, true));
	    childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator",
	    		new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/",
	    				"Identifiers.TaxFileNumberInexistent.Indicator",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP",
	    				1, true));
	    
	    childrenAndMeta.put("InterposedEntity",
	    		new ZalrotroElementChildList(FTER0002InterposedEntity.class, "http://www.vendor.example/",
	    				"InterposedEntity",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:InterposedEntity", "RP",
	    				120, false));

	    childrenAndMeta.put("DeclarationOfTrustee",
	    		new ZalrotroElementChildList(FTER0002DeclarationOfTrustee.class, "http://www.zalrotro.com.au/",
	    				"DeclarationOfTrustee",
	    				"http://www.sbr.gov.au/ato/fter",
    					"tns:DeclarationOfTrustee", "RP",
	    				10, false));
	    // Registered with no tns name and with the context id INT_TRUEANDCORRECT. That id is the
	    // one buildFTER0002Document gives the intermediary context.
	    childrenAndMeta.put("DeclarationSectionINT",
	    		new ZalrotroElementChildList(IEE0003DeclarationSectionINT.class, "http://www.vendor.example/",
	    				"DeclarationSectionINT",
	    				"http://www.sbr.gov.au/ato/fter",
    					null, "INT_TRUEANDCORRECT",
	    				1, false));
	}
	
		  		
	/**
	 * Only the first child of a list is returned. Returns null for a null name, an unregistered
	 * name or an empty list.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName==null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount()==0) return null;
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	
	private String getChildValue(String fieldName) {
		// The cast throws ClassCastException if the key is registered with a type that is not
		// ZalrotroStringElement.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if(zalrotroStringElement!=null) return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}
	
	/**
	 * The element is created if absent. Fails if the key cannot supply an element or if that
	 * element does not hold a string value.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = getOrAddChild(fieldname);
		if(ge==null) throw new Exception(
				"Error, cannot set value for element as cannot create or get element for " + fieldname);
		if(!(ge instanceof ZalrotroStringElement)) throw new Exception(
				"Error, cannot set value for element as not an instance of ZalrotroStringElement");

		((ZalrotroStringElement)ge).setZalrotroElementValue(value);
	}
	
	public Document buildDocument() throws Exception {
	    Document doc = docBuilder.newDocument();
	    Element root = doc.createElementNS(namespace, name);
	    doc.appendChild(root);
	    // Output order follows the key iteration order of childrenAndMeta. Empty lists contribute
	    // nothing.
	    Set<String> childNames = childrenAndMeta.keySet();
Iterator<String> it = childNames.iterator();
for(;it.hasNext();) {
	String key = it.next();
	
	ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
	for(int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
		ZalrotroElement ge = zalrotroElementChildList.getChild(i);
		ge.appendToElement(doc, root);
	}
}
		return doc;
	}

	/**
	 * Event lists are cleared but stay registered, so later loads and builds still find the keys.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if(zalrotroElementChildList!=null) { zalrotroElementChildList.clearChildren(); }
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if(zalrotroElementChildList!=null) { zalrotroElementChildList.clearChildren(); }		
	}
	
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
	    // This replaces the list registered in the constructor with a fresh one built with a limit
	    // of 1. Any event items already held are discarded before the new document is loaded.
	    childrenAndMeta.put("OverallEventItems",
	    		new ZalrotroElementChildList(OverallEventItems.class, "http://www.vendor.example/",
	    				"OverallEventItems",
	    				null, null, null,
	    				1, false));
	    EventItems overallEventItems = (EventItems)getOrAddChild("OverallEventItems");
	    overallEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
	    // Same replacement as for OverallEventItems. Earlier business event items are dropped.
	    childrenAndMeta.put("BusinessEventItems",
	    		new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/",
	    				"BusinessEventItems",
	    				null, null, null,
	    				1, false));
	    EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
	    businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	public EventItems getOverallEventItems() {
		return (EventItems) getChild("OverallEventItems");
	}

	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}

	/**
	 * Returns null when no declaration section has been loaded. The same holds for the ABN getter
	 * below.
	 */
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		IEE0003DeclarationSectionINT id = (IEE0003DeclarationSectionINT) getChild("DeclarationSectionINT");
		if(id == null) return null;
		return id.getIdentifiersTaxAgentNumberIdentifier();
	}

	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		IEE0003DeclarationSectionINT id = (IEE0003DeclarationSectionINT) getChild("DeclarationSectionINT");
		if(id == null) return null;
		return id.getIdentifiersAustralianBusinessNumberIdentifier();
	}

	private class ContextBuilder {
		String rpDimension;
		public ContextBuilder() {}
		public void setRPDimension(String value) {this.rpDimension=value;}
		public void buildContext(
				Document doc, Element node_xbrl, String contextId,
				String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:entity");
			node_context.appendChild(node_entity);
			
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// a TFN identifies the entity when present, otherwise the ABN is used
			if(tfn!=null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:segment");
			node_entity.appendChild(node_segment);
			
			// The explicitMember is written only when a dimension has been set. Both callers set
			// one, so the text becomes "tns:ReportingParty" or "tns:Intermediary".
			if(this.rpDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:"+this.rpDimension);
			}
			
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:period");
			node_context.appendChild(node_period);
			
			// a single date gives an instant, both dates give a duration
			if(endDate==null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if(startDate==null) {
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}
		
	}
	
	/**
	 * A value made only of whitespace counts as empty here, unlike the equals("") checks used
	 * elsewhere in this class.
	 */
	private boolean nullOrEmpty(String value) {
		return value==null || value.trim().isEmpty();
	}
	
	public Document buildFTER0002Document(String startDate, String endDate, boolean isSchedule) {
	    Document doc = docBuilder.newDocument();
	    doc.setXmlStandalone(true);
	    Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:xbrl");
	    doc.appendChild(node_xbrl);
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/fter");
	    node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation",
	    		"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
	    Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase" ,"link:schemaRef");
	    node_xbrl.appendChild(node_schemaRef);
	    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href",
	    		"http://sbr.gov.au/taxonomy/sbr_au_reports/ato/fter/fter_0002/ato.fter.0002.2018.01.00.report.xsd");
	    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
	    
	    String tfn = this.getChildValue("Identifiers.TaxFileNumber.Identifier");
	    
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The reporting-party context is identified only by this element's own TFN. No ABN is
		// passed.
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);
		
		String agentABN = this.getAgentIdentifiersAustralianBusinessNumberIdentifier();
		// The intermediary context is added only when the declaration section holds a non-empty
		// agent ABN. Facts tied to INT_TRUEANDCORRECT depend on this context existing.
		if(agentABN!=null && !agentABN.equals("")) {
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.buildContext(doc, node_xbrl, "INT_TRUEANDCORRECT", agentABN, null, startDate, endDate);
		}
		
		// Three units are always declared, with ids U1 (AUD), U2 (pure) and Y. Child facts may
		// refer to them by these ids.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "Y");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("tns:Y");
		
	    
		
		// Facts are written in whatever order getChildElementNameSet returns, after the contexts
		// and units.
		Set<String> childNames = this.getChildElementNameSet();
		for(String childName : childNames) {
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			if(childGEs!=null && childGEs.size()>0) {
				for(ZalrotroElement ge_child : childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
				}
			}
		}
		return doc;
	}
	
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		// && binds tighter than ||, so the name test passes if either the raw local name or its
		// converted form matches. A null namespace or a null local name (for example from a node
		// made without namespace support) is rejected before any comparison can throw.
		if(element.getNamespaceURI()==null || !element.getNamespaceURI().equals(this.getZalrotroElementNamespace())
				|| element.getLocalName()==null 
				|| !element.getLocalName().equals(this.getZalrotroElementName()) && !this.convertName(element.getLocalName()).equals(this.getZalrotroElementName())) {
			throw new Exception("Error: attempt to load " + element.getLocalName() + " into " + this.getZalrotroElementName());
		}
		
		// Every child list is emptied first, so loading an element twice replaces the earlier data
		// instead of adding to it. A child missing from the incoming XML ends up empty.
		for(String key : childrenAndMeta.keySet()) {
			ZalrotroElementChildList gecl = childrenAndMeta.get(key);
			gecl.clearChildren();
		}
		
		NodeList nodeList = element.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE) {
				Element el = (Element)node;
				// Lookup uses the converted local name as the map key. Child elements with no
				// registered key are skipped silently.
				ZalrotroElementChildList gecl = childrenAndMeta.get(this.convertName(el.getLocalName()));
				if(gecl!=null) {
					boolean loaded = false;
					int maxC = gecl.getMaxChildren();
					// A child is overwritten in place only when the list allows exactly one child
					// and already holds one. In every other case addChildElement appends. After
					// the clearing above the list is empty, so the append path is the one normally
					// taken.
					if(maxC==1) { // a single existing child is overwritten in place
						ZalrotroElement ge = gecl.getChild(0);
						if(ge!=null) { ge.loadDocumentElementOverwrite(doc,el); loaded=true; }
					}
					if(!loaded) { this.addChildElement(doc, el); }
				}
			}
		}
	}

}
