/*
 * Holds the schedule's fields as named child lists in childrenAndMeta: a tax file number,
 * interest/dividend deduction details, payee names and business event items. It turns them into
 * XML in two ways. buildDocument writes every stored child under a plain root in the local
 * namespace. buildDIDS0002Document writes an XBRL instance with contexts RP and RP_PAYEE, an AUD
 * unit, and then each child's SBR element. The context strings that the constructor attaches to
 * each field are the ids those contexts get, which ties each fact to its context.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DIDS0002 extends ZalrotroAbstractBranchElement {

	/**
	 * Both are created once in the constructor, and the single builder makes the new Document in
	 * both build methods.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	public DIDS0002() throws ParserConfigurationException {
		super();
		
		// name and namespace become the root element written by buildDocument.
		name = "dids0002";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;

		// newDocumentBuilder can throw ParserConfigurationException, which is why the constructor
		// declares it.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// The first three entries carry no SBR namespace, name or context. BusinessEventItems is
		// registered with -1 and false, where every other entry uses 1 and true.
		childrenAndMeta.put("SBRDocumentDateTime", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRDocumentDateTime", null, null, null, 1, true));
		childrenAndMeta.put("scheduleStatus", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "scheduleStatus", null, null, null, 1, true));
		childrenAndMeta.put("BusinessEventItems", 
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, -1, false));
		
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
		// Each fact field maps its local key to a tns: element in the dids namespace and names the
		// context id, here "RP", that buildDIDS0002Document creates.
		childrenAndMeta.put("IncomeTax.Deduction.InterestDividend.Description", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.InterestDividend.Description", 
						"http://www.sbr.gov.au/ato/dids", "tns:IncomeTax.Deduction.InterestDividend.Description", "RP", 1, true));
		childrenAndMeta.put("Assets.Investment.ProductInvestmentName.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.Investment.ProductInvestmentName.Text", 
						"http://www.sbr.gov.au/ato/dids", "tns:Assets.Investment.ProductInvestmentName.Text", "RP", 1, true));
		childrenAndMeta.put("Assets.Investment.Type.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.Investment.Type.Code", 
						"http://www.sbr.gov.au/ato/dids", "tns:Assets.Investment.Type.Code", "RP", 1, true));
		childrenAndMeta.put("Assets.Investment.AdvancePayment.Indicator", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.Investment.AdvancePayment.Indicator", 
						"http://www.sbr.gov.au/ato/dids", "tns:Assets.Investment.AdvancePayment.Indicator", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.InterestDividendClaimed.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.InterestDividendClaimed.Amount", 
						"http://www.sbr.gov.au/ato/dids", "tns:IncomeTax.Deduction.InterestDividendClaimed.Amount", "RP", 1, true));
		// The payee name keys carry a ".Payee" suffix that the SBR element name lacks. The
		// "RP_PAYEE" context is what marks these as payee facts in the XBRL output.
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text.Payee" , 
			new ZalrotroElementChildList(ZalrotroStringElementNoSBRNil.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails.OrganisationalName.Text.Payee", 
					"http://www.sbr.gov.au/ato/dids", "tns:OrganisationNameDetails.OrganisationalName.Text", "RP_PAYEE", 1, true));	
		childrenAndMeta.put("PersonNameDetails.FamilyName.Text.Payee" , 
				new ZalrotroElementChildList(ZalrotroStringElementNoSBRNil.class, "http://www.zalrotro.com.au/", "PersonNameDetails.FamilyName.Text.Payee", 
						"http://www.sbr.gov.au/ato/dids", "tns:PersonNameDetails.FamilyName.Text", "RP_PAYEE", 1, true));
		childrenAndMeta.put("PersonNameDetails.GivenName.Text.Payee" , 
				new ZalrotroElementChildList(ZalrotroStringElementNoSBRNil.class, "http://www.zalrotro.com.au/", "PersonNameDetails.GivenName.Text.Payee", 
						"http://www.sbr.gov.au/ato/dids", "tns:PersonNameDetails.GivenName.Text", "RP_PAYEE", 1, true));
		childrenAndMeta.put("PersonNameDetails.OtherGivenName.Text.Payee" , 
				new ZalrotroElementChildList(ZalrotroStringElementNoSBRNil.class, "http://www.zalrotro.com.au/", "PersonNameDetails.OtherGivenName.Text.Payee", 
						"http://www.sbr.gov.au/ato/dids", "tns:PersonNameDetails.OtherGivenName.Text", "RP_PAYEE", 1, true));

	}

	/**
	 * Returns the first child of the named list. It gives null when the name is null, unknown, or
	 * its list has no children, and any children after index 0 are ignored.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;

		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;

			return (ZalrotroElement)zalrotroElementChildList.getChild(0);
		}

		return null;

	}

	/**
	 * The cast fails with ClassCastException if the first child is not a ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		// Only use on single String child of ZalrotroElement !

		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();

		return null;

	}

	/**
	 * The root is built from this object's namespace and name. Every child of every list is then
	 * appended under it, in the order childrenAndMeta's key set yields the keys and by index
	 * within each list. Lists with no children add nothing.
	 */
	public Document buildDocument() throws Exception {

		Document document = docBuilder.newDocument();

		// Create DIDS0002 root
		Element element = document.createElementNS(namespace, name);
		document.appendChild(element);

		// For all children - build children under root
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();

			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i=0;i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = (ZalrotroElement)zalrotroElementChildList.getChild(i);
				// Each child writes its own element and content under the root.
				ge.appendToElement(document, element);
			}

		}

		return document;

	}

	/**
	 * Only the children of the BusinessEventItems list are cleared, and the entry itself stays
	 * registered.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null)
			zalrotroElementChildList.clearChildren();
	}

	/**
	 * A new BusinessEventItems list replaces the registered one, this time with 1 instead of the
	 * constructor's -1. Items held by the previous list can no longer be reached through that key.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// Create Business Event Items field
		childrenAndMeta.put("BusinessEventItems", 
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));

		// This must follow the put above so the event items come from the new list. The result is
		// cast to EventItems and filled from the given SBR document root.
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");

		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Returns the first event-items child as EventItems, or null when none is stored.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}

	/**
	 * Builds one xbrli:context element. Dimensions that are never set stay null and produce no
	 * explicitMember, so buildDIDS0002Document uses a fresh instance per context to keep settings
	 * from carrying over.
	 */
	private class ContextBuilder {

		String rpDimension;
		String SecondaryPartyTypeDimension;

		public ContextBuilder() {
			// default none
		}

		public void setRPDimension(String rpDimension) {
			this.rpDimension = rpDimension;
		}

		public void setSecondaryPartyTypeDimension(String SecondaryPartyTypeDimension) {
			this.SecondaryPartyTypeDimension = SecondaryPartyTypeDimension;
		}

		/**
		 * Appends a context with the given id to node_xbrl: an entity with its identifier and
		 * segment, then a period. The segment element is added even when no dimension is set, so
		 * it can be empty.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);

			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);

			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);

			// Use the TFN if it exists, otherwise use ABN
			if (tfn == null || tfn.equals("")) {
				// Reached only when tfn is null or exactly "", so a whitespace-only tfn still
				// takes the TFN branch.
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}

			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			// If an RPParty is specified then build corresponding xbrl element
			if (rpDimension != null) {
				// Dimension values get the tns: prefix, so ReportingParty becomes
				// tns:ReportingParty. A secondary dimension, when set, follows in the same
				// segment.
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}

			if (SecondaryPartyTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SecondaryPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + SecondaryPartyTypeDimension);
			}

			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);

			// With no endDate the period is an instant holding startDate. Otherwise, with no
			// startDate, it is an instant holding endDate. With both present it is a
			// startDate/endDate duration.
			if (endDate == null)  {
				// This is an instant period
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				// This is an instant period
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);				
			} else {
				// This is a duration period
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}


	}

	private boolean nullOrEmpty(String value) {
		return (value == null || (value.trim().isEmpty()));    
	}


	/**
	 * Pass one of startDate or endDate as null for an instant period, following
	 * ContextBuilder.buildContext. Output order is the root declarations, schemaRef, the RP and
	 * RP_PAYEE contexts, the unit, then the facts.
	 */
	public Document buildDIDS0002Document(String startDate, String endDate){
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);

		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// Every prefix used below is bound once on the root element.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/dids");
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		// The schemaRef comes directly after the root's declarations, ahead of the contexts.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", 
				"http://sbr.gov.au/taxonomy/sbr_au_reports/ato/dids/dids_0002/ato.dids.0002.2018.01.00.report.xsd");

		// The same stored identifier value feeds both contexts and is null when no identifier
		// child is stored. abn is passed as null in both calls, so only the TFN is supplied.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

		ContextBuilder cb;
		
		// Build RP context
		cb = new ContextBuilder();
		// Both contexts share the ReportingParty dimension and the same period, and RP_PAYEE adds
		// the Payee secondary dimension. The ids "RP" and "RP_PAYEE" must match the context
		// strings set on the fields in the constructor.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);
				
		// Build RP_PAYEE context
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSecondaryPartyTypeDimension("Payee");
		cb.buildContext(doc, node_xbrl, "RP_PAYEE", null, tfn, startDate, endDate);

		// One currency unit, id U1 and measured in iso4217:AUD, that amount facts can refer to.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");

		// Each stored child is written directly under the root by its own
		// buildActivityStatementElement, and getChildIsLeaf supplies the flag for that name. Names
		// whose list is null or empty are skipped.
		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			
			if (childGEs != null && childGEs.size() > 0) {
				for (ZalrotroElement ge_child : childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
			
		}

		return doc;
	}

}
