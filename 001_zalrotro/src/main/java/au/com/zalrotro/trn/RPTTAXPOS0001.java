/*
 * Builds the reportable tax position report as a tree of field elements loaded from FXML, and
 * writes it out in two XML forms. One form is a plain instance under the report's own namespace,
 * and the other is an XBRL instance with a reporting-party context, two units and each child's
 * facts. The constructor sets the report's identity and creates one namespace-aware DOM builder,
 * which both build methods reuse. It then loads the FXML with this object as root and controller,
 * and indexes every child list by name into childrenAndMeta, which every other method reads.
 * Business event items can be parsed in from an SBR document, read back or cleared.
 */
package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import javafx.fxml.FXMLLoader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RPTTAXPOS0001 extends ZalrotroAbstractFXMLBranchElement {
	/**
	 * Both fields are set once in the constructor; every generated document comes from the same
	 * builder, so the build methods should not run at the same time on one instance.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	
	public RPTTAXPOS0001() throws Exception {
		super();
		this.name = "rpttaxpos0001";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrNamespace = "http://www.xbrl.org/2003/instance";
		this.sbrName = "xbrli:xbrl";
		// The report root itself carries no XBRL context; its facts get contexts from their own
		// elements.
		this.sbrContext = null;

        docFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness must be set before newDocumentBuilder, because the builder takes the
        // factory's settings when it is created.
        docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// The FXML resource is resolved relative to this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("rpttaxpos0001.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		fxmlLoader.load();
		// This loop must follow load, because the FXML load is what fills children; before it
		// there is nothing to index.
		for (ZalrotroElementChildList gecl : children) {
			childrenAndMeta.put(gecl.getName(), gecl);
		}
	}
	
	/**
	 * Creates a fresh document for each call, with a root element named "rpttaxpos0001" in the
	 * report namespace. Every child of every indexed list is then asked to append itself under
	 * that root.
	 */
	public Document buildDocument() throws Exception {
		// Create a XML Instance Document
		Document document = docBuilder.newDocument();
		Element element = document.createElementNS(namespace, name);
		document.appendChild(element);

		for (String key : childrenAndMeta.keySet()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) { 
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
		
		return document;
	}
	
	public void removeEventMessages() {
		// Does nothing when no BusinessEventItems list has been registered.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();
	}
	
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// Puts a new list under the key, replacing any earlier one, so a second load discards the
		// events read before.
		childrenAndMeta.put("BusinessEventItems", 
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));
		// The cast needs BusinessEventItems to be an EventItems; the new child then parses its own
		// items from the given root.
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	/**
	 * Writes one xbrli:context element for a given id, entity identifier and period into an XBRL
	 * root.
	 */
	private class ContextBuilder {
		/**
		 * When null, the context's segment is written empty.
		 */
		String rpDimension;
		
		public ContextBuilder() {
			
		}
		
		public void setRPDimension(String value) {
			rpDimension = value;
		}
		
		
		public void buildContext(Document doc, Element node_xbrl, String contextId,String abn, 
				String tfn, String startDate, String endDate) {
			
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty TFN wins and gives the TFN scheme; only otherwise is the ABN used. For
			// example, tfn "" with abn "123" gives the ABN scheme with text "123".
			if (tfn != null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			
			// The segment element is appended even when no dimension member goes into it.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
			
			if (rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// The value gets a "tns:" prefix, so "ReportingParty" becomes
				// "tns:ReportingParty".
				node_explicitMember.setTextContent("tns:"+rpDimension);
			}
			
			
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);

			// With only a start date or only an end date, the period is an instant holding that
			// date; with both, it is a startDate/endDate duration.
			if (endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
			
		}
		
	}

	/**
	 * Returns true for null and for whitespace-only text, such as "  ".
	 */
	private boolean nullOrEmpty(String value) {
		return (value == null || value.trim().isEmpty());
	}
	
	/**
	 * Writes the XBRL form: namespace declarations, the schema reference, a context "RP", units
	 * "U1" (AUD) and "U2" (pure), then the facts from every child element. The two dates go
	 * straight to buildContext.
	 */
	public Document buildRPTTAXPOS0001Document(String startDate, String endDate) {
	        // Generate a SBR Document From our RPTTAXPOS Tree
	        // Create a XML Document
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);

		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// The xmlns attributes are set in the XMLNS namespace so the prefixes used by the elements
		// below are declared on the root.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/rpttaxpos");
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/rpttaxpos/rpttaxpos_0001/ato.rpttaxpos.0001.2019.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// Build the reporting party context from the TFN
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// The id "RP" is the context reference that the category elements use as their sbrContext.
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate); 

		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");
		
		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) { 
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			// Child names that have no elements are skipped, so they produce no facts.
			if (childGEs != null && childGEs.size() > 0) {
				for (ZalrotroElement ge_child : childGEs) { 
					// The leaf flag for the child's name is passed so each element knows whether
					// to write a single fact or recurse into its own children.
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
		}
		
		return doc;
	}
	
}
