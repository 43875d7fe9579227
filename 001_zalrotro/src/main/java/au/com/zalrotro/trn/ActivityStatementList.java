/*
 * Holds the data for an activity statement list exchange as a tree of named child slots, and turns
 * that data into XML DOM documents. The constructor registers the slots in the inherited
 * childrenAndMeta map, and the getters and setters read or create the first element of a slot by
 * its key. Two builders produce XBRL instances, a list request and a prefill request, from the
 * held ABN or TFN, dates, branch code and intermediary details. buildDocument and
 * generateSkeletonActivityStatement instead produce gx envelopes, filled by inherited
 * serialisation or by the response child. Load methods fill slots from incoming documents and pass
 * event items and response content to child classes. Some getters create a missing child as a side
 * effect, so reading can change what is later serialised.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each accessor finds its slot by the exact key string registered in the constructor, so renaming
 * a key means changing the registration and every accessor that uses it.
 */
public class ActivityStatementList extends ZalrotroAbstractBranchElement {

	/**
	 * Both fields last as long as the object, so every build method creates its Document from the
	 * same namespace-aware builder.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	public ActivityStatementList() throws ParserConfigurationException {
		name = "activityStatementList";
		namespace = "http://www.zalrotro.com.au/";
		
		// Namespace awareness is set on the factory before newDocumentBuilder is called, because a
		// builder takes the factory's settings when it is created; setting it afterwards would not
		// affect docBuilder. newDocumentBuilder may throw ParserConfigurationException, which the
		// constructor passes on to its caller.
		docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Each slot is registered with the element class to create, the element namespace and
		// name, three values that are null except for the two SBR-mapped codes, then 1 and a flag.
		// The flag is true for the string-valued slots and false for the complex ones.
		childrenAndMeta.put("startDate", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "startDate", null, null, null, 1, true));
		childrenAndMeta.put("endDate", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "endDate", null, null, null, 1, true));
		// The two event-item slots registered here are replaced by fresh lists whenever the
		// matching load method runs.
		childrenAndMeta.put("ASLROverallEventItems", new ZalrotroElementChildList(ASLROverallEventItems.class, "http://www.zalrotro.com.au/", "ASLROverallEventItems", null, null, null, 1, false));
		childrenAndMeta.put("ASLRBusinessEventItems", new ZalrotroElementChildList(ASLRBusinessEventItems.class, "http://www.zalrotro.com.au/", "ASLRBusinessEventItems", null, null, null, 1, false));

		childrenAndMeta.put("SBRDocumentStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "SBRDocumentStatus", null, null, null, 1, true));
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "SBRDocumentDateTime", null, null, null, 1, true));
		childrenAndMeta.put("aslrMessageIdentifier", new ZalrotroElementChildList( ZalrotroStringElement.class, "http://www.zalrotro.com.au/" , "aslrMessageIdentifier",null ,null,null,1, true));
		childrenAndMeta.put("activityStatementListABN", new ZalrotroElementChildList( ZalrotroStringElement.class, "http://www.zalrotro.com.au/" , "activityStatementListABN",null ,null,null,1, true));		
		childrenAndMeta.put("activityStatementListTFN", new ZalrotroElementChildList( ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "activityStatementListTFN",null ,null,null,1, true));		
		// This slot and the next fill the three otherwise-null positions with an SBR namespace, an
		// element name and RP. Their namespaces are the ones bound to the pyde and pyin prefixes
		// in the XBRL builders.
		childrenAndMeta.put("OrganisationDetails.OrganisationBranch.Code", new ZalrotroElementChildList( ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "OrganisationDetails.OrganisationBranch.Code","http://sbr.gov.au/icls/py/pyde/pyde.02.00.data","OrganisationDetails.OrganisationBranch.Code","RP",1, true));		
		childrenAndMeta.put("Report.Statement.SearchCriteriaGroupStatus.Code", new ZalrotroElementChildList( ZalrotroStringElement.class,  "http://www.zalrotro.com.au/", "Report.Statement.SearchCriteriaGroupStatus.Code","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.Statement.SearchCriteriaGroupStatus.Code","RP",1, true));
		childrenAndMeta.put("activityStatementListIntermediary", new ZalrotroElementChildList( ActivityStatementListIntermediary.class,"http://www.zalrotro.com.au/","activityStatementListIntermediary",null,null,null,1, false));				
		childrenAndMeta.put("activityStatementListResponse", new ZalrotroElementChildList( ActivityStatementListResponse.class, "http://www.zalrotro.com.au/","activityStatementListReponse",null,null,null,1, false));
		childrenAndMeta.put("certAlias", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "certAlias", null, null, null, 1, true ));
    }

	/**
	 * Returns only the first element of the slot registered under childName. It returns null when
	 * the name is null, when no slot has that key, or when the slot is empty. Later elements in a
	 * slot are never returned.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList  = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
				return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}
	private String getChildValue(String fieldName) {
		// The cast assumes the named child list was registered with ZalrotroStringElement; using it
		// on a complex child such as the response would throw ClassCastException.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		// A missing child yields null rather than an empty string, which is why the builders below
		// test for both null and empty.
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}

	public String getActivityStatementListABN() {
		return getChildValue("activityStatementListABN");
	}

	/**
	 * Reuses the first element of the slot or adds one, so repeated calls overwrite a single value
	 * instead of adding elements. The key must be one registered in the constructor, because the
	 * slot returned from childrenAndMeta is used without a null check. addChild may throw, hence
	 * the throws clause.
	 */
	public void setActivityStatementListABN(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("activityStatementListABN");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListABN");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getOrganisationDetails_OrganisationBranch_Code() {
		return getChildValue("OrganisationDetails.OrganisationBranch.Code");
	}

	/**
	 * Uses the same get-or-add pattern; the stored code becomes the pyde branch code fact in both
	 * XBRL builders.
	 */
	public void setOrganisationDetails_OrganisationBranch_Code(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("OrganisationDetails.OrganisationBranch.Code");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OrganisationDetails.OrganisationBranch.Code");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getActivityStatementListTFN() {
		return getChildValue("activityStatementListTFN");
	}

	/**
	 * The TFN is only written into the Report context when the ABN is null or empty.
	 */
	public void setActivityStatementListTFN(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("activityStatementListTFN");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListTFN");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getStartDate() {
		return getChildValue("startDate");
	}

	/**
	 * The start date is copied unchanged into the startDate of every context the list builder
	 * creates. The prefill builder ignores it and takes its dates from the ASLStatement.
	 */
	public void setStartDate(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("startDate");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("startDate");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getEndDate() {
		return getChildValue("endDate");
	}

	/**
	 * The end date is copied unchanged into each context period of the list builder only.
	 */
	public void setEndDate(String value) throws Exception  {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("endDate");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("endDate");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getReport_Statement_SearchCriteriaGroupStatus_Code() {
		return getChildValue("Report.Statement.SearchCriteriaGroupStatus.Code");
	}

	/**
	 * Read only by the list builder; a null or empty value makes it emit the fact with xsi:nil.
	 */
	public void setReport_Statement_SearchCriteriaGroupStatus_Code(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("Report.Statement.SearchCriteriaGroupStatus.Code");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.Statement.SearchCriteriaGroupStatus.Code");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
 
	/**
	 * Unlike the string getters, this adds an empty intermediary child when none exists, so
	 * calling it changes the tree; both XBRL builders call it. If addChild throws, the stack trace
	 * is printed and null is returned instead of propagating the exception.
	 */
	public ActivityStatementListIntermediary getActivityStatementListIntermediary() {
		ActivityStatementListIntermediary activityStatementListIntermediary = (ActivityStatementListIntermediary)getChild("activityStatementListIntermediary");
		if (activityStatementListIntermediary == null) {
			try {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListIntermediary");
				activityStatementListIntermediary = (ActivityStatementListIntermediary)zalrotroElementChildList.addChild();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return activityStatementListIntermediary;
	}

	/**
	 * Uses the same lazy creation as the intermediary getter. The skeleton builder depends on this
	 * and skips the response step when it returns null.
	 */
	public ActivityStatementListResponse getActivityStatementListResponse() {
		ActivityStatementListResponse result = (ActivityStatementListResponse)getChild("activityStatementListResponse");
		if (result == null) {
			try {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListResponse");
				result= (ActivityStatementListResponse)zalrotroElementChildList.addChild();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return result;
	}

	/**
	 * Wraps this element's serialised children in a gx:zalrotro / gx:business envelope; the children
	 * go under gx:business, not under the root.
	 */
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// The gx prefix binding is added as an explicit attribute in the xmlns namespace, so it is
		// present in the DOM itself rather than left to a serialiser's namespace fix-up.
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx" , "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);
		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		// The document is passed along so the inherited serialisation can create nodes owned by
		// it; DOM rejects appending a node owned by a different document.
		appendToElement(document,  businessEl);
		return document;
	}

	/**
	 * Builds the list request: a root with prefix bindings, then schemaRef, a Report context, an
	 * optional Intermediary context, and facts that name those contexts by id. The ABN or TFN, the
	 * dates and the branch code come from this element's own children.
	 */
	public Document buildActivityStatementListDocument() {

		Document doc = docBuilder.newDocument();
		// Marks the document standalone, so a serialiser that writes the XML declaration does not
		// default to standalone=no.
		doc.setXmlStandalone(true);

        /*Document is the container of my new document
        node_... a temporary variable to store nodes
        Element nodes are my normal output
        Attribute nodes are also used*/

        //node <xbrl>
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        // Every prefix used in element names, attribute names or QName-valued text below must be
        // bound here. The explicitMember dimension and text such as h04.02.00:ReportingParty are
        // QNames inside text, which no serialiser fixes up, so these bindings are needed even
        // where no element carries the prefix.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001.prv", "http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001", "http://sbr.gov.au/rprt/ato/as/as.0001.list.request.02.00.report");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h03.02.00", "http://sbr.gov.au/dims/LiabEstMethod.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h04.02.00", "http://sbr.gov.au/dims/RprtPyType.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h05.02.00", "http://sbr.gov.au/dims/TaxOblgtn.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyde.02.00", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyid.02.00", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyin.02.00", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:rvctc2.02.00", "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tech.01.02", "http://sbr.gov.au/fdtn/sbr.01.02.tech");
        // xsi:schemaLocation pairs one namespace with one schema location, and here it covers only
        // xbrldi.
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        //node <link:schemaRef>
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        // schemaRef is appended first under the root, because XBRL 2.1 requires it to come before
        // contexts and facts.
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/as/as_0001/as.0001.list.request.02.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		//node <xbrli:context>
        Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
        node_xbrl.appendChild(node_context);
        // Facts below name this context through contextRef="Report". The id is set as a plain
        // attribute with no namespace.
        node_context.setAttribute("id", "Report");

        //node <xbrli:entity>
        Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
        node_context.appendChild(node_entity);

        Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
        node_entity.appendChild(node_identifier);
		String abn = getActivityStatementListABN();
		// A non-empty ABN always wins, even when a TFN is also set. For example, with ABN "" and a
		// TFN present, the identifier gets the tfn scheme and the TFN text. With both null, it
		// gets the tfn scheme and no text, because setTextContent(null) leaves the element empty.
		if (abn == null || abn.equals("")){
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
			node_identifier.setTextContent(getActivityStatementListTFN());
		} else {
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
			node_identifier.setTextContent(abn);
		}

		//<xbrli:entity><xbrli:segment>
		Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
		node_entity.appendChild(node_segment);

		//<xbrli:entity><xbrli:segment><xbrldi:explicitMember> 1st
		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		node_segment.appendChild(node_explicitMember);
		// Both the dimension and its member are QNames resolved through the h04.02.00 binding on
		// the root.
		node_explicitMember.setAttribute("dimension", "h04.02.00:ReportPartyTypeDimension");
		node_explicitMember.setTextContent("h04.02.00:ReportingParty");

		//<xbrli:context><xbrli:period>
		Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
		node_context.appendChild(node_period);

		//<xbrli:context><xbrli:period><xbrli:startDate>
		Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
		node_period.appendChild(node_startDate);
		// A null start date leaves the element empty rather than failing.
		node_startDate.setTextContent(getStartDate());

		//<xbrli:context><xbrli:period><xbrli:endDate>
		Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
		node_period.appendChild(node_endDate);
		node_endDate.setTextContent(getEndDate());

		//Intermediary node
		String agentABN = null;
		// This call adds an empty intermediary child if none exists, so building the document
		// modifies this object.
		ActivityStatementListIntermediary activityStatementListIntermediary= getActivityStatementListIntermediary();
		if (activityStatementListIntermediary != null){
			agentABN = activityStatementListIntermediary.getActivityStatementListIntermediaryABN();
			// The Intermediary context is only created for a non-empty agent ABN. An intermediary
			// with no ABN produces no context here and no intermediary facts below.
			if (agentABN != null && !agentABN.equals("")){
				//node <xbrli:context>
				node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
				node_xbrl.appendChild(node_context);
				node_context.setAttribute("id", "Intermediary");

				//node <xbrli:entity>
				node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
				node_context.appendChild(node_entity);

				node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
				node_entity.appendChild(node_identifier);
				// The intermediary is always identified under the abn scheme, never the tfn one.
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				if (agentABN != null) {
					node_identifier.setTextContent(agentABN);
				}

				//<xbrli:entity><xbrli:segment>
				node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
				node_entity.appendChild(node_segment);

				//<xbrli:entity><xbrli:segment><xbrldi:explicitMember> 1st
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "h04.02.00:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("h04.02.00:Intermediary");

				//<xbrli:context><xbrli:period>
				node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
				node_context.appendChild(node_period);

				//<xbrli:context><xbrli:period><xbrli:startDate>
				node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				// The Intermediary period repeats the report period exactly, using the same start
				// and end date children.
				node_startDate.setTextContent(getStartDate());

				//<xbrli:context><xbrli:period><xbrli:endDate>
				node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(getEndDate());
			}
		}
        //node <OrganisationDetails.OrganisationBranch.Code>
        Element node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "pyde.02.00:OrganisationDetails.OrganisationBranch.Code");
		// contextRef must equal the id of a context written above; the Report context always
		// exists at this point.
		node_node.setAttribute("contextRef", "Report");
		node_xbrl.appendChild(node_node);
		String branch = getOrganisationDetails_OrganisationBranch_Code();
		// An empty or missing branch code is written as an empty element with xsi:nil="true"
		// rather than left out, so this fact is always present in the output.
		if ( branch == null || branch.isEmpty()) {
			node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			node_node.setTextContent(branch);
		}

		//node <Report.Statement.SearchCriteriaGroupStatus.Code>
		node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "pyin.02.00:Report.Statement.SearchCriteriaGroupStatus.Code");
		node_node.setAttribute("contextRef", "Report");
		node_xbrl.appendChild(node_node);
		String criteria = getReport_Statement_SearchCriteriaGroupStatus_Code();
		if ( criteria == null || criteria.isEmpty()) {
			node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			node_node.setTextContent(criteria);
		}

		//node <Identifiers.TaxAgentNumber.Identifier>
		if (activityStatementListIntermediary != null && agentABN != null && !agentABN.equals("")){
			node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "pyid.02.00:Identifiers.TaxAgentNumber.Identifier");
			node_node.setAttribute("contextRef", "Intermediary");
			node_xbrl.appendChild(node_node);
			// The tax agent number comes from the intermediary object and is nil when null or
			// empty.
			String tan = activityStatementListIntermediary.getIdentifiers_TaxAgentNumber_Identifier();
			if ( tan == null || tan.isEmpty()) {
				node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			} else {
				node_node.setTextContent(tan);
			}

			//node <Report.Submission.Date>
			node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "pyin.02.00:Report.Submission.Date");
			node_node.setAttribute("contextRef", "Intermediary");
			node_xbrl.appendChild(node_node);
			// The submission date follows the same nil-or-value rule under the Intermediary
			// context.
			String subdate = activityStatementListIntermediary.getReport_Submission_Date();
			if ( subdate == null || subdate.isEmpty()) {
				node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			} else {
				node_node.setTextContent(subdate);
			}
		}
        
        return doc;

	}


	// Builds a zalrotro/business/transaction/transactionLine skeleton and lets the response fill in the statement
	public Document generateSkeletonActivityStatement(String asIdentifier) throws Exception {


		Document as = docBuilder.newDocument();
		Element el = as.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		as.appendChild(el);
		Element busel = as.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		el.appendChild(busel);
		Element trnel = as.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		busel.appendChild(trnel);
		// trnlineel is the node the response writes into, so all four levels are built before the
		// response is asked to fill it.
		Element trnlineel = as.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
		trnel.appendChild(trnlineel);

		// Creates an empty response child if none exists. If creation fails, this returns null and
		// the document is returned with an empty transactionLine.
		ActivityStatementListResponse resp = getActivityStatementListResponse();

		if (resp != null) {
			// asIdentifier is passed through unchanged; nothing here checks it.
			resp.generateSkeletonActivityStatement(as, trnlineel, asIdentifier);
		}

		return as;

	}

	/**
	 * Differs from the list builder in three places. The schemaRef points at the prefill request
	 * schema, both context periods take their dates from aslStatement, and the search criteria
	 * fact is replaced by the government-generated identifier from aslStatement. aslStatement must
	 * not be null, because its getters are called without a check.
	 */
	public Document buildActivityStatementPrefillDocument(
			 ASLStatement aslStatement) {

		// The document is built from scratch with the same root, prefix bindings and standalone
		// flag as the list builder.
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);

        /*Document is the container of my new document
        node_... a temporary variable to store nodes
        Element nodes are my normal output
        Attribute nodes are also used*/

        //node <xbrl>
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001.prv", "http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001", "http://sbr.gov.au/rprt/ato/as/as.0001.list.request.02.00.report");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h03.02.00", "http://sbr.gov.au/dims/LiabEstMethod.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h04.02.00", "http://sbr.gov.au/dims/RprtPyType.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h05.02.00", "http://sbr.gov.au/dims/TaxOblgtn.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyde.02.00", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyid.02.00", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyin.02.00", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:rvctc2.02.00", "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tech.01.02", "http://sbr.gov.au/fdtn/sbr.01.02.tech");
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        //node <link:schemaRef>
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        // Only the referenced schema differs from the list request here.
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/as/as_0001/as.0001.prefill.request.02.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		//node <xbrli:context>
        Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
        node_xbrl.appendChild(node_context);
        node_context.setAttribute("id", "Report");

        //node <xbrli:entity>
        Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
        node_context.appendChild(node_entity);

        Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
        node_entity.appendChild(node_identifier);
		// Makes the same ABN-over-TFN choice as the list builder, reading this element's own
		// children.
		String abn = getActivityStatementListABN();
		if (abn == null || abn.equals("")){
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
			node_identifier.setTextContent(getActivityStatementListTFN());
		} else {
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
			node_identifier.setTextContent(abn);
		}

		//<xbrli:entity><xbrli:segment>
		Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
		node_entity.appendChild(node_segment);

		//<xbrli:entity><xbrli:segment><xbrldi:explicitMember> 1st
		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		node_segment.appendChild(node_explicitMember);
		node_explicitMember.setAttribute("dimension", "h04.02.00:ReportPartyTypeDimension");
		node_explicitMember.setTextContent("h04.02.00:ReportingParty");

		//<xbrli:context><xbrli:period>
		Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
		node_context.appendChild(node_period);

		//<xbrli:context><xbrli:period><xbrli:startDate>
		Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
		node_period.appendChild(node_startDate);
		// The period comes from the selected statement, not from this element's startDate and
		// endDate children.
		node_startDate.setTextContent(aslStatement.getStartDate());

		//<xbrli:context><xbrli:period><xbrli:endDate>
		Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
		node_period.appendChild(node_endDate);
		node_endDate.setTextContent(aslStatement.getEndDate());

		//Intermediary node
		String agentABN = null;
		// As in the list builder, this adds an empty intermediary child when none exists.
		ActivityStatementListIntermediary activityStatementListIntermediary= getActivityStatementListIntermediary();
		if (activityStatementListIntermediary != null){
			agentABN = activityStatementListIntermediary.getActivityStatementListIntermediaryABN();
			// The Intermediary context is again only written when the agent ABN is non-empty.
			if (agentABN != null && !agentABN.equals("")){
				//node <xbrli:context>
				node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
				node_xbrl.appendChild(node_context);
				node_context.setAttribute("id", "Intermediary");

				//node <xbrli:entity>
				node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
				node_context.appendChild(node_entity);

				node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
				node_entity.appendChild(node_identifier);
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				if (agentABN != null) {
					node_identifier.setTextContent(agentABN);
				}

				//<xbrli:entity><xbrli:segment>
				node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
				node_entity.appendChild(node_segment);

				//<xbrli:entity><xbrli:segment><xbrldi:explicitMember> 1st
				node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "h04.02.00:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("h04.02.00:Intermediary");

				//<xbrli:context><xbrli:period>
				node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
				node_context.appendChild(node_period);

				//<xbrli:context><xbrli:period><xbrli:startDate>
				node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				// The intermediary period also uses the statement's dates, so both contexts share
				// one period.
				node_startDate.setTextContent(aslStatement.getStartDate());

				//<xbrli:context><xbrli:period><xbrli:endDate>
				node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(aslStatement.getEndDate());
			}
		}

        //node <OrganisationDetails.OrganisationBranch.Code>
        Element node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "pyde.02.00:OrganisationDetails.OrganisationBranch.Code");
		node_node.setAttribute("contextRef", "Report");
		node_xbrl.appendChild(node_node);
		String branch = getOrganisationDetails_OrganisationBranch_Code();
		if ( branch == null || branch.isEmpty()) {
			node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			node_node.setTextContent(branch);
		}

		//node <BusinessDocument.GovernmentGeneratedIdentifier.Text>
		node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "pyin.02.00:BusinessDocument.GovernmentGeneratedIdentifier.Text");
		node_node.setAttribute("contextRef", "Report");
		node_xbrl.appendChild(node_node);
		// A null or empty statement identifier produces an xsi:nil fact under the Report context.
		String din = aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text();
		if ( din == null || din.isEmpty()) {
			node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
		} else {
			node_node.setTextContent(aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text());
		}

		//node <Identifiers.TaxAgentNumber.Identifier>
		if (activityStatementListIntermediary != null && agentABN != null && !agentABN.equals("")){
			node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "pyid.02.00:Identifiers.TaxAgentNumber.Identifier");
			node_node.setAttribute("contextRef", "Intermediary");
			node_xbrl.appendChild(node_node);
			String tan = activityStatementListIntermediary.getIdentifiers_TaxAgentNumber_Identifier();
			if ( tan == null || tan.isEmpty()) {
				node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			} else {
				node_node.setTextContent(tan);
			}

			//node <Report.Submission.Date>
			node_node = doc.createElementNS("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "pyin.02.00:Report.Submission.Date");
			node_node.setAttribute("contextRef", "Intermediary");
			node_xbrl.appendChild(node_node);
			String subdate = activityStatementListIntermediary.getReport_Submission_Date();
			if ( subdate == null || subdate.isEmpty()) {
				node_node.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			} else {
				node_node.setTextContent(subdate);
			}
		}
        
        return doc;

	}

	public String getCertAlias(){
		return getChildValue( "certAlias");
	}

	/**
	 * Uses the inherited getOrAddChild rather than the explicit slot lookup of the earlier
	 * setters. If it returns null, the value is dropped without error.
	 */
	public void setCertAlias( String value ) throws Exception{
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getOrAddChild( "certAlias");
		if( zalrotroStringElement == null )
			return;
		zalrotroStringElement.setZalrotroElementValue( value );
	}

	/**
	 * Reads the first element's value directly; the result is null when the slot is empty.
	 */
	public String getSBRDocumentStatus() {
		ZalrotroStringElement gse = (ZalrotroStringElement)(getChild("SBRDocumentStatus"));
		if (gse != null)
			return gse.getZalrotroElementValue();
		else
			return null;
	}

	/**
	 * If getOrAddChild returns null, the status stays unchanged and no error is raised.
	 */
	public void setSBRDocumentStatus(String status) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) (getOrAddChild("SBRDocumentStatus"));
		if (gse != null)
			gse.setZalrotroElementValue(status);
	}

	public String getSBRDocumentDateTime() {
		ZalrotroStringElement gse = (ZalrotroStringElement)(getChild("SBRDocumentDateTime"));
		if (gse != null)
			return gse.getZalrotroElementValue();
		else
			return null;
	}

	/**
	 * Takes no argument: the stored value is whatever the inherited generateTimestamp returns at
	 * call time, and each call overwrites the previous one.
	 */
	public  void setSBRDocumentDateTime() throws Exception{
		ZalrotroStringElement gse = (ZalrotroStringElement)(getOrAddChild("SBRDocumentDateTime"));
		if (gse != null) {
			String timestamp = this.generateTimestamp();
			gse.setZalrotroElementValue(timestamp);
		}
	}

	/**
	 * Returns null when no identifier has been generated or set yet.
	 */
	public String getASLRMessageIdentifier() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("aslrMessageIdentifier");
		if (gse == null)
			return null;
		else
			return gse.getZalrotroElementValue();

	}

	/**
	 * The identifier is generated before the slot is checked, so both branches store the same
	 * fresh value. Each call replaces the value in the first element instead of adding a second
	 * one. The else branch uses the addChild overload that takes the value directly.
	 */
	public void generateASLRMessageIdentifier() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslrMessageIdentifier");
		String uuidString = this.generateMessageIdentifier();
		if(zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0 ) {
			ZalrotroStringElement gse = (ZalrotroStringElement)(zalrotroElementChildList.getChild(0));
			gse.setZalrotroElementValue(uuidString);
		} else {
			zalrotroElementChildList.addChild(uuidString);
		}
	}

	/**
	 * A fresh, empty list is put under the key before loading, so getOrAddChild works on that new
	 * list rather than on the one from the constructor or an earlier load.
	 */
	public void loadSBROverallEventMessageDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("ASLROverallEventItems", new ZalrotroElementChildList(ASLROverallEventItems.class, "http://www.zalrotro.com.au/", "ASLROverallEventItems", null, null, null, 1, false));
		// The cast requires the registered class ASLROverallEventItems to be an EventItems
		// subtype; reading doc and root is left entirely to that class.
		EventItems overallEventItems = (EventItems)(getOrAddChild("ASLROverallEventItems"));
		overallEventItems.loadSBRDocumentRoot(doc,root);
	}

	public void loadSBRBusinessEventMessageDocument(Document doc, Element root) throws Exception {
		// Resets the business event slot in the same way before each load, then hands the root to
		// the new item.
		childrenAndMeta.put("ASLRBusinessEventItems", new ZalrotroElementChildList(ASLRBusinessEventItems.class, "http://www.zalrotro.com.au/", "ASLRBusinessEventItems", null, null, null, 1, false));
		EventItems businessEventItems = (EventItems)(getOrAddChild("ASLRBusinessEventItems"));
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Returns null until an overall event document has been loaded. Unlike the intermediary
	 * getter, it never creates the child.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems)getChild("ASLROverallEventItems");
	}

	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("ASLRBusinessEventItems");
	}

	/**
	 * Acts only on an SBRDocumentAS element in the socialaccounts namespace; any other element is
	 * ignored without error. Both tests depend on a namespace-aware DOM, because getNamespaceURI
	 * and getLocalName are null for elements built without namespaces.
	 */
	public void loadFasV2ActivityStatementList(Document doc, Element element) throws Exception {
		if (element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") &&
			element.getLocalName() != null && element.getLocalName().equals("SBRDocumentAS")) {

			NodeList nodeList = element.getChildNodes();
			for (int i=0;i<nodeList.getLength();i++) {
				Node node = nodeList.item(i);
				// Only direct child elements are examined; text, comments and deeper descendants
				// are skipped. Children are matched by local name alone, whatever their namespace.
				// Each element must have a local name, which holds for a namespace-aware parse.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) node;
					// For example, a child whose local name is
					// Identifiers.TaxFileNumber.Identifier fills the TFN slot with its text.
					// Children with any other local name are ignored.
					if (el.getLocalName().equals("Identifiers.AustralianBusinessNumber.Identifier")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("activityStatementListABN");
						gse.setZalrotroElementValue(el.getTextContent());
					} else if (el.getLocalName().equals("Identifiers.TaxFileNumber.Identifier")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("activityStatementListTFN");
						gse.setZalrotroElementValue(el.getTextContent());
					} else if (el.getLocalName().equals("OrganisationDetails.OrganisationBranch.Code")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("OrganisationDetails.OrganisationBranch.Code");
						gse.setZalrotroElementValue(el.getTextContent());
						
					}
				}
			}
			// The response is loaded from the same SBRDocumentAS element after the identifiers,
			// and is created if missing. This step only runs when the namespace and name check
			// above passed.
			ActivityStatementListResponse aslr = (ActivityStatementListResponse)getOrAddChild("activityStatementListResponse");
			aslr.loadFasV2ActivityStatementList(doc, element);
		}
		
	}
	
}
