/*
 * Represents one report form as a tree of named child lists that are read from an FXML layout and
 * written out either as a plain namespaced XML document or as an XBRL instance. The constructor
 * sets the element metadata, loads the layout so nested elements land in the children list, and
 * then indexes each list by name in the inherited childrenAndMeta, which the lookups, event-item
 * methods and both builders read. The XBRL builder writes a fixed set of contexts and three units
 * first, then the facts. It chooses between tax-agent and non-agent items by whether an agent ABN
 * value is present.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The default property lets elements written directly inside the FXML root be added to the list
 * returned by getChildren, with no wrapping property element needed in the layout.
 */
@DefaultProperty("children")
public class CTR0010 extends CTR0009 {

	/**
	 * The factory and builder are created once per instance; the builder then hands out a fresh
	 * empty Document to each call of either build method, so separately built documents share no
	 * nodes.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	/**
	 * Filled by FXMLLoader during construction through the default property, then copied into
	 * childrenAndMeta once; a list appended here after the constructor finishes is not seen by the
	 * name lookups or by the builders.
	 */
	private final List<ZalrotroElementChildList> children = new ArrayList<ZalrotroElementChildList>();

	public CTR0010() throws Exception {
		super(false);
		// Add All Children and Metadata
		name = "ctr0010";
	    namespace = "http://www.zalrotro.com.au/";
	    sbrNamespace = "http://www.xbrl.org/2003/instance";
	    sbrName = "xbrli:xbrl";
	    sbrContext = null;

	    docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Read ctr0010.fxml into children
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ctr0010.fxml"));
		// With this object as both root and controller, the layout must use an fx:root element
		// whose type fits this class, and its nested elements are added to this object's children
		// list instead of forming a separate node tree.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		// If ctr0010.fxml cannot be found next to this class or cannot be parsed, load throws and
		// the constructor fails with it, so no half-built instance is returned.
		fxmlLoader.load();

    	// Add all children and meta into childrenAndMeta
    	for (ZalrotroElementChildList gecl: children) {
    		// Indexing happens only here, so every name-based lookup below depends on the exact
    		// list names that the FXML gives.
    		childrenAndMeta.put(gecl.getName(), gecl);
    	}
	}

	/**
	 * Returns the live list rather than a copy, which FXMLLoader needs so it can append the nested
	 * elements while loading.
	 */
	public List<ZalrotroElementChildList> getChildren() {
		return children;
	}

	/**
	 * Returns only the first child of the named list, or null when the name is null, unknown or
	 * its list is empty; getChildValue and the event-item getters pass that null on instead of
	 * raising an error.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			// Any further children under the same name are ignored here; buildDocument is the
			// method that walks all of them.
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Throws ClassCastException if the first child under this name is not a ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * The keys used by these getters must match list names in the FXML exactly; a mismatch yields
	 * null rather than an error.
	 */
	@Override
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	@Override
	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}

	/**
	 * The agent's ABN sits under the client ABN key plus an INT suffix; buildCTR0010Document reads
	 * the same key to decide whether the agent context and agent-only facts are written.
	 */
	@Override
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
	}

	@Override
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		return getChildValue("Identifiers.TaxAgentNumber.Identifier");
	}

	/**
	 * Produces a plain document whose single root takes the name and namespace set in the
	 * constructor, with every child of every list appended beneath it; no contexts or units are
	 * written on this path.
	 */
	@Override
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();
		Element element = document.createElementNS(namespace,name);
		document.appendChild(element);
		// Output order is whatever order childrenAndMeta yields for its keys.
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				// Each child writes itself, so the shape of each element is decided by its own
				// class rather than here.
				ge.appendToElement(document, element);
			}
		}
		return document;
	}

	/**
	 * Clears the two event-item lists in place; a name with no registered list is skipped instead
	 * of causing an error.
	 */
	@Override
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList;
		zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}

	/**
	 * Registers a new single-item list under this name before asking for its element, so the
	 * loaded items land in a list built here; the element is cast to EventItems and filled from
	 * the given DOM root.
	 */
	@Override
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(
				OverallEventItems.class, "http://www.zalrotro.com.au/", // namespace
				"OverallEventItems", null,
				null,
				null,
				1, false));

		EventItems overallEventItems = (EventItems)getOrAddChild("OverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc,root);
	}

	@Override
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(
				BusinessEventItems.class, "http://www.zalrotro.com.au/", // namespace
				"BusinessEventItems", null,
				null,
				null,
				1, false));

		// Same steps as the overall load, under the BusinessEventItems name and class; the cast
		// assumes that class is an EventItems.
		EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc,root);
	}

	/**
	 * Yields null when no list by this name is registered or it holds no child, such as when
	 * neither the FXML nor a load method has supplied one.
	 */
	@Override
	public EventItems getOverallEventItems() {
		return (EventItems)getChild("OverallEventItems");
	}

	@Override
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}

	/**
	 * Collects optional dimension members for one XBRL context and then writes that context.
	 * Fields left null are not written, so each context needs a fresh builder; reusing one would
	 * carry the previous context's dimensions into the next.
	 */
	private class ContextBuilder {
		String openingAndClosingBalanceDimension;
		String internationalJurisdictionDimension;
		String consolidationDeductionTypeDimension;
		String countryOfResidencyCFCClassificationDimension;
		String relativePeriodDurationDimension;
		String financialArrangementTypeDimension;
		String lifeInsurancePolicyClassTypeDimension;
		String rpDimension;
		String smallBusinessDepreciatingAssetTypeDimension;
		String earlyInvestorDimension;

		// Constructor
		public ContextBuilder() {

		}

		public void setOpeningAndClosingBalanceDimension(String value) {
			openingAndClosingBalanceDimension = value;
		}

		public void setInternationalJurisdictionDimension(String value) {
			internationalJurisdictionDimension = value;
		}

		public void setConsolidationDeductionTypeDimension(String value) {
			consolidationDeductionTypeDimension = value;
		}

		public void setCountryOfResidencyCFCClassificationDimension(String value) {
			countryOfResidencyCFCClassificationDimension = value;
		}

		public void setRelativePeriodDurationDimension(String value) {
			relativePeriodDurationDimension = value;
		}

		public void setFinancialArrangementTypeDimension(String value) {
			financialArrangementTypeDimension = value;
		}

		public void setLifeInsurancePolicyClassTypeDimension(String value) {
			lifeInsurancePolicyClassTypeDimension = value;
		}

		public void setRPDimension(String value) {
			rpDimension = value;
		}

		public void setSmallBusinessDepreciatingAssetTypeDimension(String value) {
			smallBusinessDepreciatingAssetTypeDimension = value;
		}

		public void setEarlyInvestorDimension(String value) {
			earlyInvestorDimension = value;
		}

		/**
		 * Appends one context under node_xbrl holding the entity identifier, a segment with any
		 * set dimensions, and a period built from the two dates.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);

			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);

			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty TFN wins over the ABN. For example, tfn "" with an ABN set gives the ABN
			// scheme with the ABN as text; the INT context passes null for tfn, so it always
			// carries the agent's ABN.
			if (tfn != null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				node_identifier.setTextContent(abn);
			}

			// The segment is written even when every dimension is null, in which case it stays
			// empty.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			// Members are appended in the fixed order of these checks, not the order the setters
			// were called. Each value gets the tns prefix, so callers pass a bare member name:
			// Closing becomes tns:Closing.
			if (openingAndClosingBalanceDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
				node_explicitMember.setTextContent("tns:"+ openingAndClosingBalanceDimension);
			}

			if (internationalJurisdictionDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
				node_explicitMember.setTextContent("tns:" + internationalJurisdictionDimension);
			}

			if (consolidationDeductionTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ConsolidationDeductionTypeDimension");
				node_explicitMember.setTextContent("tns:" + consolidationDeductionTypeDimension);
			}

			if (countryOfResidencyCFCClassificationDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
				node_explicitMember.setTextContent("tns:" + countryOfResidencyCFCClassificationDimension);
			}

			if (relativePeriodDurationDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:" + relativePeriodDurationDimension);
			}

			if (financialArrangementTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
				node_explicitMember.setTextContent("tns:" + financialArrangementTypeDimension);
			}

			if (lifeInsurancePolicyClassTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:LifeInsurancePolicyClassTypeDimension");
				node_explicitMember.setTextContent("tns:" + lifeInsurancePolicyClassTypeDimension);
			}

			// This field fills the ReportPartyTypeDimension member, which every context built in
			// buildCTR0010Document sets.
			if (rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}

			if (smallBusinessDepreciatingAssetTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SmallBusinessDepreciatingAssetTypeDimension");
				node_explicitMember.setTextContent("tns:" + smallBusinessDepreciatingAssetTypeDimension);
			}

			if (earlyInvestorDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
				node_explicitMember.setTextContent("tns:" + earlyInvestorDimension);
			}

			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			// A null endDate gives an instant on startDate, a null startDate with an endDate gives
			// an instant on endDate, and both present give a startDate and endDate duration. For
			// example, RP_INSTANT passes null as start, so it gets an instant on endDate.
			if (endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else {
				if (startDate == null) {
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
	}

	// Contexts and Units are hard-coded rather than derived from the children present
	public Document buildCTR0010Document(String startDate, String endDate) {
		// The startDate and endDate arguments become the period of every duration context, while
		// each instant context takes just one of them.
		Document doc = docBuilder.newDocument();
		// Marks the XML declaration as standalone when the document is serialized.
		doc.setXmlStandalone(true);

		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:xbrl");
		doc.appendChild(node_xbrl);

		// The prefixes are declared explicitly on the root because several appear only inside text
		// and attribute values, such as tns:Closing or iso4217:AUD, and the DOM does not declare
		// prefixes it sees only there.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ctr");

		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase","link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);

		// The schema reference ties the instance to its taxonomy entry point; XBRL requires
		// schemaRef to carry xlink:type simple.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href","http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ctr/ctr_0010/ato.ctr.0010.2019.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// Read once and shared by every reporting-party context, so buildContext makes the same
		// TFN or ABN choice for all of them.
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

		// <context id="RP">
		ContextBuilder cb = new ContextBuilder();
		// RP is the plain reporting-party duration context; most contexts below repeat it with one
		// or two extra dimensions.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);

		// <context id="RP_INSTANT">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// Passing null as startDate turns this into an instant on endDate.
		cb.buildContext(doc, node_xbrl, "RP_INSTANT", abn, tfn, null, endDate);

		// Build a tax agent context (sbr:context="INT") if tax agent's agentABN exists (i.e. it isn't null or empty)
		String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
		// An empty string counts as absent, the same test the fact loop uses below; with no agent
		// ABN there is no INT context, so the agent-only facts are left out too.
		if (agentABN != null && !agentABN.equals("")) {
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate);
		}

		//<context id="RP_JAUS">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.buildContext(doc, node_xbrl, "RP_JAUS", abn, tfn, startDate, endDate);

		// Foreign-jurisdiction counterpart of RP_JAUS, covering the same duration.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", abn, tfn, startDate, endDate);

		// <context id="RP_CLOSINGINSTANT">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setOpeningAndClosingBalanceDimension("Closing");
		// The closing balance is an instant on endDate, whereas RP_OPENINGINSTANT below passes a
		// null end date and so becomes an instant on startDate.
		cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT", abn, tfn, null, endDate);

		// <context id="RP_PRERULES">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setConsolidationDeductionTypeDimension("PreRules");
		cb.buildContext(doc, node_xbrl, "RP_PRERULES", abn, tfn, startDate, endDate);

		// <context id="RP_INTERIMRULES">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setConsolidationDeductionTypeDimension("InterimRules");
		cb.buildContext(doc, node_xbrl, "RP_INTERIMRULES", abn, tfn, startDate, endDate);

		// <context id="RP_PROSPECTIVERULES">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setConsolidationDeductionTypeDimension("ProspectiveRules");
		cb.buildContext(doc, node_xbrl, "RP_PROSPECTIVERULES", abn, tfn, startDate, endDate);

		// <context id="RP_CFCLC">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
		cb.buildContext(doc, node_xbrl, "RP_CFCLC", abn, tfn, startDate, endDate);

		// <context id="RP_CFCUC">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
		cb.buildContext(doc, node_xbrl, "RP_CFCUC", abn, tfn, startDate, endDate);

		// <context id="RP_LOWCOST">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("LowCost");
		cb.buildContext(doc, node_xbrl, "RP_LOWCOST", abn, tfn, startDate, endDate);

		//<context id="RP_GENERALPOOL">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("GeneralPool");
		cb.buildContext(doc, node_xbrl, "RP_GENERALPOOL", abn, tfn, startDate, endDate);

		// <context id="RP_OPENINGINSTANT">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setOpeningAndClosingBalanceDimension("Opening");
		cb.buildContext(doc, node_xbrl, "RP_OPENINGINSTANT", abn, tfn, startDate, null);

		// <context id="RP_Y0MINUS1">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Minus1");
		cb.buildContext(doc, node_xbrl, "RP_Y0MINUS1", abn, tfn, startDate, endDate);

		// <context id="RP_Y0">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0");
		cb.buildContext(doc, node_xbrl, "RP_Y0", abn, tfn, startDate, endDate);

		// <context id="RP_TOFA">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setFinancialArrangementTypeDimension("TOFA");
		cb.buildContext(doc, node_xbrl, "RP_TOFA", abn, tfn, startDate, endDate);

		// <context id="RP_Y0PLUS1">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("Y0Plus1");
		cb.buildContext(doc, node_xbrl, "RP_Y0PLUS1", abn, tfn, startDate, endDate);

		// <context id="RP_YPREVIOUS">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_YPREVIOUS", abn, tfn, startDate, endDate);

		// <context id="RP_CMPLY">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLifeInsurancePolicyClassTypeDimension("ComplyingSuperannuationClass");
		cb.buildContext(doc, node_xbrl, "RP_CMPLY", abn, tfn, startDate, endDate);

		//<context id="RP_ORD">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setLifeInsurancePolicyClassTypeDimension("OrdinaryClass");
		cb.buildContext(doc, node_xbrl, "RP_ORD", abn, tfn, startDate, endDate);

		// <context id="RP_INVESTOR">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("Investor");
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR", abn, tfn, startDate, endDate);

		// <context id="RP_LIMITEDPARTNERS">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("LimitedPartners");
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", abn, tfn, startDate, endDate);

		// <context id="RP_INVESTOR_YPREVIOUS">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("Investor");
		cb.setRelativePeriodDurationDimension("YPrevious");
		// With two dimensions set, buildContext writes RelativePeriodDuration, then
		// ReportPartyType, then EarlyInvestor, whatever order these setters run in.
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", abn, tfn, startDate, endDate);

		// <context id="RP_LIMITEDPARTNERS_YPREVIOUS">
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("LimitedPartners");
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", abn, tfn, startDate, endDate);

		// <unit id="U1">
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		// The three units are fixed: U1 measures AUD amounts, U2 pure numbers, and Y uses the
		// tns:Y measure declared through the tns prefix above.
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");

		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");

		// <unit id="U2">
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");

		// <unit id="Y">
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "Y");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("tns:Y");

		// Go through all the children and build them
		Set<String> childNames = getChildElementNameSet();
		// Names and their element lists come from the inherited helpers; a name whose list is null
		// or empty writes nothing, and getChildIsLeaf is passed on to each child as it writes
		// itself.
		for (String childName: childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			if (childGEs != null && childGEs.size() > 0) {
				// Declaration is written only without an agent ABN, while DeclarationINT and the
				// agent reference, telephone, name, agent number and agent ABN items are written
				// only with one. For example, agentABN "" writes Declaration and skips all six
				// agent items.
				if (childName.equals("Declaration")) {
					// If you have a tax agent, the Declaration should be DeclarationINT
					if (agentABN == null || agentABN.equals("")) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("DeclarationINT")) {
					// If you have a tax agent, the Declaration should be DeclarationINT
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentClientReference.Text")) {
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("ElectronicContactTelephoneINT")) {
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("PersonUnstructuredNameINT")) {
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentNumber.Identifier")) {
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
					if (!(agentABN == null || agentABN.equals(""))) {
						for (ZalrotroElement ge_child: childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else {
					// Every other name is written whatever the agent state.
					for (ZalrotroElement ge_child: childGEs) {
						ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			}
		}

		// The facts follow the contexts and units in document order, since they are appended to
		// the same root after them.
		return(doc);
	}
}
