/*
 * Builds the XML forms of one tax form from named child slots that the constructor registers in
 * the inherited childrenAndMeta map. Callers fill string slots through setChildValue and read them
 * back through the getters, and the two event-item slots can be loaded from a parsed document or
 * cleared. buildDocument writes every held child under a plain namespaced root.
 * buildDIS0003Document instead writes an XBRL instance: first the contexts and units, then each
 * child, skipping some slots depending on whether an agent ABN is held and whether a schedule is
 * being built. Both builders start from the one DocumentBuilder made in the constructor.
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

/**
 * Each slot key set in the constructor is also the name that the getters, the event loaders and
 * the output filter in buildDIS0003Document look up, so renaming a key means changing those string
 * literals too.
 */
public class DIS0003  extends ZalrotroAbstractBranchElement {

	/**
	 * The factory is made namespace aware, and the builder made from it is kept and reused to
	 * create every new empty Document.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	/**
	 * The super fields set here feed buildDocument, which uses name and namespace for its root
	 * element. Each put registers one child slot with its element class, its local key and name
	 * and, for most slots, the SBR namespace, the SBR element name and an "RP" or "INT" label.
	 */
	public DIS0003() throws ParserConfigurationException {
		super();		
		super.name = "dis0003";
		super.namespace = "http://www.zalrotro.com.au/";
		super.sbrNamespace="http://www.xbrl.org/2003/instance";
		super.sbrName="xbrli:xbrl";
		super.sbrContext=null;

	    docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();	
	    
		// The first four slots pass null for the SBR namespace, name and label, unlike the report
		// slots registered after them.
		childrenAndMeta.put("SBRDocumentDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.formsvendor.example/","SBRDocumentDateTime",null,null,null,1,true));
		childrenAndMeta.put("scheduleStatus",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.formsvendor.example/","scheduleStatus",null,null,null,1,true));
		childrenAndMeta.put("OverallEventItems",new ZalrotroElementChildList(OverallEventItems.class,"http://www.formsvendor.example/","OverallEventItems",null,null,null,-1,false));
        childrenAndMeta.put("BusinessEventItems",new ZalrotroElementChildList(BusinessEventItems.class,"http://www.formsvendor.example/","BusinessEventItems",null,null,null,-1,false));
		childrenAndMeta.put("Report.TargetFinancial.Year",new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class,
				"http://www.formsvendor.example/","Report.TargetFinancial.Year",
				"http://www.sbr.gov.au/ato/dis","tns:Report.TargetFinancial.Year","RP",1,true));
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class,
				"http://www.formsvendor.example/","Identifiers.TaxFileNumber.Identifier",
				"http://www.sbr.gov.au/ato/dis","tns:Identifiers.TaxFileNumber.Identifier","RP",1,true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class,
				"http://www.formsvendor.example/","Identifiers.AustralianBusinessNumber.Identifier",
				"http://www.sbr.gov.au/ato/dis","tns:Identifiers.AustralianBusinessNumber.Identifier","RP",1,true));
		childrenAndMeta.put("OrganisationNameDetails",new ZalrotroElementChildList(DIS0003OrganisationNameDetails.class,
				"http://www.formsvendor.example/","OrganisationNameDetails",
				"http://www.sbr.gov.au/ato/dis","tns:OrganisationNameDetails","RP",1,false));
		childrenAndMeta.put("PersonUnstructuredName",new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class,
				"http://www.formsvendor.example/","PersonUnstructuredName",
				"http://www.sbr.gov.au/ato/dis","tns:PersonUnstructuredName","RP",1,false));
		childrenAndMeta.put("ElectronicContactTelephone",new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,
				"http://www.formsvendor.example/","ElectronicContactTelephone",
				"http://www.sbr.gov.au/ato/dis","tns:ElectronicContactTelephone","RP",1,false));

		// Both address keys map to the same SBR name tns:AddressDetails, so only the map key tells
		// them apart. buildDIS0003Document drops both when isSchedule is true.
		childrenAndMeta.put("AddressDetailsBUSC",new ZalrotroElementChildList(DIS0003AddressDetails.class,
				"http://www.formsvendor.example/","AddressDetailsBUSC",
				"http://www.sbr.gov.au/ato/dis","tns:AddressDetails","RP",1,false));
		childrenAndMeta.put("AddressDetailsPOSC",new ZalrotroElementChildList(DIS0003AddressDetails.class,
				"http://www.formsvendor.example/","AddressDetailsPOSC",
				"http://www.sbr.gov.au/ato/dis","tns:AddressDetails","RP",1,false));
		childrenAndMeta.put("Investor",new ZalrotroElementChildList(DIS0003Investor.class,
				"http://www.formsvendor.example/","Investor",
				"http://www.sbr.gov.au/ato/dis","tns:Investor","RP",-1,false));
		// Declaration and DeclarationINT share the SBR name tns:Declaration and differ only in the
		// "RP" or "INT" label. The output filter keeps at most one of them, depending on whether
		// an agent ABN is held.
		childrenAndMeta.put("Declaration",new ZalrotroElementChildList(CTR0009Declaration.class,
				"http://www.formsvendor.example/","Declaration",
				"http://www.sbr.gov.au/ato/dis","tns:Declaration","RP",1,false));
		childrenAndMeta.put("DeclarationINT",new ZalrotroElementChildList(CTR0009Declaration.class,
				"http://www.formsvendor.example/","DeclarationINT",
				"http://www.sbr.gov.au/ato/dis","tns:Declaration","INT",1,false));
		// This agent ABN slot passes null for all three SBR arguments, unlike the other agent
		// slots. Its value decides whether the agent slots and the INT_TRUEANDCORRECT context are
		// written at all.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT",new ZalrotroElementChildList(ZalrotroStringElement.class,
				"http://www.formsvendor.example/","Identifiers.AustralianBusinessNumber.Identifier.INT",
				null,null,null,1,true));
		childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier",new ZalrotroElementChildList(ZalrotroStringElement.class,
				"http://www.formsvendor.example/","Identifiers.TaxAgentNumber.Identifier",
				"http://www.sbr.gov.au/ato/dis","tns:Identifiers.TaxAgentNumber.Identifier","INT",1,true));
		childrenAndMeta.put("OrganisationNameDetailsINT",new ZalrotroElementChildList(CGLS0006OrganisationNameDetails.class,
				"http://www.formsvendor.example/","OrganisationNameDetailsINT",
				"http://www.sbr.gov.au/ato/dis","tns:OrganisationNameDetails","INT",1,false));

		childrenAndMeta.put("ElectronicContactTelephoneINT",new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,
				"http://www.formsvendor.example/","ElectronicContactTelephoneINT",
				"http://www.sbr.gov.au/ato/dis","tns:ElectronicContactTelephone","INT",1,false));
		childrenAndMeta.put("PersonUnstructuredNameINT",new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class,
				"http://www.formsvendor.example/","PersonUnstructuredNameINT",
				"http://www.sbr.gov.au/ato/dis","tns:PersonUnstructuredName","INT",1,false));


	    
	}
	
	
	/**
	 * Returns only the first child held under the key, for example the first of several Investor
	 * entries. It returns null for a null name, a key that was never registered, or a slot with no
	 * children.
	 */
	private ZalrotroElement getChild(String childName) {   
	    if (childName==null) return null;
	    ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get(childName);
	    if (zalrotroElementChildList!=null) {
	    	if (zalrotroElementChildList.getChildCount()==0) return null;
	    	return (zalrotroElementChildList.getChild(0));
	    }		
		return null;
	}

	private String getChildValue(String fieldName) {
		// The cast throws ClassCastException if the first child under this name is not a
		// ZalrotroStringElement, so use this only for the string-valued keys.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement!=null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * getOrAddChild is inherited and supplies the existing child or a new one. A null result, or a
	 * child that is not a ZalrotroStringElement such as "Investor", makes this throw a plain
	 * Exception instead of setting anything.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = getOrAddChild(fieldname);
		if (ge==null) {
			throw new Exception("Error, cannot set value for element as cannot create or get element for "+fieldname);
		} else {
			if (ge instanceof ZalrotroStringElement) {
				((ZalrotroStringElement) ge).setZalrotroElementValue(value);
			} else {
				throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
			}
		}	
	}

	/**
	 * Unlike buildDIS0003Document, this writes every slot, with no context, unit or filtering. It
	 * uses this element's own name and namespace as the root.
	 */
	public Document buildDocument() throws Exception{

	    //root element
	    Document document = docBuilder.newDocument();
	    Element element = document.createElementNS(namespace,name);
	    document.appendChild(element);

	    // Slots are visited in whatever order the map's keySet gives, and the children within a
	    // slot are visited in index order. Each child then appends its own sub-tree.
	    Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document,element);	//append the XML sub-element under the main document
			}
		}
		return document;
	}
	
	/**
	 * The slots stay registered and only their children are removed, so the getters return null
	 * afterwards. A key that is absent is skipped without error.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList!=null) {
	      	zalrotroElementChildList.clearChildren();
		}
        zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList!=null) {
	      	zalrotroElementChildList.clearChildren();
		}
	}

	/**
	 * The put replaces the slot with a new empty list, dropping any overall items held before, so
	 * getOrAddChild then creates a fresh child to load into. The result is cast to EventItems, so
	 * the class created for this slot has to be one.
	 */
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
        childrenAndMeta.put("OverallEventItems",new ZalrotroElementChildList(OverallEventItems.class,"http://www.formsvendor.example/","OverallEventItems",null,null,null,1,false));
		EventItems overallEventItems = (EventItems)getOrAddChild("OverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * Works the same way as the overall loader, but for the BusinessEventItems slot.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        childrenAndMeta.put("BusinessEventItems",new ZalrotroElementChildList(BusinessEventItems.class,"http://www.formsvendor.example/","BusinessEventItems",null,null,null,1,false));
		EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Returns null when nothing is loaded or after removeEventMessages. Otherwise it returns the
	 * first child, cast to EventItems.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems)getChild("OverallEventItems");
	}
	
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}
	
	/**
	 * Like the other string getters, this returns null when the slot is empty and otherwise
	 * returns the first child's value.
	 */
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}
	
	
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
	}

	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		return getChildValue("Identifiers.TaxAgentNumber.Identifier");
	}
	
	
	/**
	 * Holds up to two dimension values for one context. buildDIS0003Document makes a new instance
	 * for each context, so a dimension set for one context never leaks into the next.
	 */
	private class ContextBuilder {
		
		String rpDimension;
		String AssessableForeignIncomeClassificationDimension;
		
		public ContextBuilder() {
			
		}
		
		public void setRPDimension(String value) {
			rpDimension=value;
		}
		
		public void setAssessableForeignIncomeClassificationDimension(String value) {
			AssessableForeignIncomeClassificationDimension=value;
		}

		/**
		 * Writes one xbrli:context with the given id, holding an entity with an identifier and a
		 * segment, followed by a period. The period form depends on the dates. With endDate null
		 * it writes an instant holding startDate. With only startDate null it writes an instant
		 * holding endDate. With both dates given it writes a startDate and endDate pair.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:entity");
			node_context.appendChild(node_entity);
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty TFN takes precedence and gets the TFN scheme. Otherwise the ABN scheme
			// is used with whatever abn was passed. The RP contexts below pass the held ABN.
			if ((tfn!=null)&&(!tfn.equals(""))) {
				node_identifier.setAttribute("scheme","http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme","http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);				
			}
			
			// The segment is appended even when neither dimension is set, in which case it stays
			// empty. Each dimension that is set adds one explicitMember whose text is the value
			// prefixed with "tns:".
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:segment");
			node_entity.appendChild(node_segment);
			if (rpDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension","tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:"+rpDimension);
			}
			if (AssessableForeignIncomeClassificationDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi","xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension","tns:AssessableForeignIncomeClassificationDimension");
				node_explicitMember.setTextContent("tns:"+AssessableForeignIncomeClassificationDimension);
			}
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:period");
			node_context.appendChild(node_period);
			if (endDate==null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else if (startDate==null) {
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
	 * Counts whitespace-only text as empty, so "  " gives true. The equality checks in
	 * buildDIS0003Document do not trim like this.
	 */
	private boolean nullOrEmpty(String value) {
		if ((value==null) || (value.trim().isEmpty())) return true;
		return false;
	}
	
	

	/**
	 * The output order is fixed: schemaRef, then the contexts, then the two units, then the
	 * filtered children. Each child writes itself through buildActivityStatementElement.
	 */
	public Document buildDIS0003Document(String startDate, String endDate, boolean isSchedule) {
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:xbrl");
		doc.appendChild(node_xbrl);	
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:xbrli","http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:link","http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:xlink","http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:xbrldi","http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:iso4217","http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:xbrldt","http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:tns","http://www.sbr.gov.au/ato/dis");
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:schemaLocation","http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase","link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/dis/dis_0003/ato.dis.0003.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// These two values become the identifier of every RP context. A non-empty TFN wins over
		// the ABN in buildContext.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		
		// The three RP contexts share the same identifier and period. RP has only the
		// ReportingParty dimension, while RP_CFI and RP_NONCFI also carry the ConduitForeignIncome
		// and NonConduitForeignIncome members.
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setAssessableForeignIncomeClassificationDimension("ConduitForeignIncome");
		cb.buildContext(doc, node_xbrl, "RP_CFI", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setAssessableForeignIncomeClassificationDimension("NonConduitForeignIncome");
		cb.buildContext(doc, node_xbrl, "RP_NONCFI", abn, tfn, startDate, endDate);
				
		// The agent is detected with equals(""), so a whitespace-only ABN still counts as an
		// agent. Passing null for the TFN makes buildContext use the ABN scheme with this agent
		// ABN.
		String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
		if ((agentABN!=null) && (!agentABN.equals(""))) {
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.buildContext(doc, node_xbrl, "INT_TRUEANDCORRECT", agentABN, null, startDate, endDate);
		}
		

		// Unit U1 measures AUD amounts and U2 measures pure numbers.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id","U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id","U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance","xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");				

		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) {
			// Every slot is output unless one of the rules below clears dooutput. With an agent
			// ABN, only Declaration is dropped and the INT slots are kept. Without one, all six
			// agent slots are dropped. For example, with no agent and isSchedule true,
			// Declaration, both address slots and every agent slot are left out.
			boolean dooutput = true;
			if ((agentABN!=null) && (!agentABN.isEmpty())) {
				// agent ABN is not blank, so there is an agent
				if (childName.contentEquals("Declaration")) dooutput=false;
			} else {
				// no agent ABN, so no agent
				if (
						(childName.contentEquals("DeclarationINT") ||
						(childName.contentEquals("Identifiers.AustralianBusinessNumber.Identifier.INT")) || 
						(childName.contentEquals("Identifiers.TaxAgentNumber.Identifier")) ||
						(childName.contentEquals("OrganisationNameDetailsINT")) || 
						(childName.contentEquals("ElectronicContactTelephoneINT")) || 
						(childName.contentEquals("PersonUnstructuredNameINT")))
					) dooutput=false;	//no agent processing
				// The RP Declaration is dropped for schedules only when there is no agent. With an
				// agent it is dropped anyway by the branch above.
				if (isSchedule && childName.contentEquals("Declaration")) dooutput=false;
			}
			// This rule applies whether or not an agent is present.
			if (isSchedule && (
					(childName.equals("AddressDetailsBUSC")) || (childName.equals("AddressDetailsPOSC")))
			   ) dooutput=false;
			
			if (dooutput) {
				// A null or empty child list writes nothing. Each child is written with the leaf
				// flag that getChildIsLeaf reports for its slot name.
				List<ZalrotroElement> childGEs = getChildElementSet(childName);
				if (childGEs!=null) {
					if (childGEs.size()>0){
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc,node_xbrl,getChildIsLeaf(childName));
						}
					}
				}
			}
		}
		
		return doc;
	}

}
