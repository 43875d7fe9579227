/*
 * Builds an XBRL instance document for the smsf0009 report from elements declared in an FXML file.
 * The constructor loads smsf0009.fxml with this object as root and controller. It collects the
 * nested ZalrotroElementChildList entries in children and registers each one in the inherited
 * childrenAndMeta under its own name. buildSMSF0009Document then creates a new DOM on each call
 * and adds the root, its namespace declarations and the schemaRef. It then emits a fixed list of
 * contexts through the inner ContextBuilder, three units, and finally the facts written by each
 * child's elements. Whether an intermediary ABN is present decides both whether the INT context is
 * added and which declaration and intermediary groups are written.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Elements nested under the FXML root go straight into the children list because it is named as
 * the default property, so the FXML file needs no wrapping children tag.
 */
@DefaultProperty( value="children" )
public class SMSF0009 extends SMSF0008 {
	
    /**
     * Created once in the constructor; docBuilder is reused by every call of buildSMSF0009Document
     * to make a new empty Document, so each call returns an independent tree.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

	// zalrotro elements that can be containing child elements
    private final List<ZalrotroElementChildList> children = new ArrayList<>();

	/**
	 * Declared to throw Exception because both newDocumentBuilder and fxmlLoader.load can fail
	 * with checked exceptions; no instance is returned in that case.
	 */
	public SMSF0009() throws Exception {

		super(false);
		
		// These inherited fields name the report and its XBRL root; sbrName matches the xbrli:xbrl
		// element that buildSMSF0009Document creates, and sbrContext is left null.
		this.name = "smsf0009";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrNamespace = "http://www.xbrl.org/2003/instance";
		this.sbrName = "xbrli:xbrl";
		this.sbrContext = null;
		
        // (mostly) common document stuff
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
	    
		// now load the elements from the FXML Schema
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource( "smsf0009.fxml"));
        // Setting this object as root means the FXML root element fills in this instance instead
        // of creating a new one, and as controller it can bind to this object's members.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        // After load returns, children holds the ZalrotroElementChildList entries nested in the
        // FXML, so the registration loop below must stay after this call or it would find an empty
        // list.
        fxmlLoader.load();
        
        // save the children against their name
        for ( ZalrotroElementChildList gecl : children ) {
        	// Makes each child list reachable in the inherited childrenAndMeta under the name it
        	// reports, alongside whatever that map already holds.
        	childrenAndMeta.put(gecl.getName(),gecl);
        }

	}

	// only need a getter for jfx property
	public List<ZalrotroElementChildList> getChildren() { return this.children; }

	/**
	 * Collects the dimension members for one XBRL context and writes that context into a document.
	 * Every field starts null, and a null dimension is left out. For that reason each builder
	 * serves one context only, because reusing one would carry earlier dimensions into the next
	 * context. As an inner class it can only be created from an SMSF0009 instance.
	 */
	private class ContextBuilder {
    	
    	/**
    	 * Auditor number used as the entity identifier when no TFN is given; stays null unless
    	 * setSAN is called.
    	 */
    	String san = null;
    	/**
    	 * Each dimension field holds a member name without prefix; buildContext writes it as tns:
    	 * followed by the value inside the matching explicitMember.
    	 */
    	String openingAndClosingBalanceDimension;
		String internationalJurisdictionDimension;
		String relativePeriodDurationDimension;
		String financialArrangementTypeDimension;
		String rpDimension;
		String earlyInvestorDimension;
		String AssetTypeDimension;
		String FinancialAccountUsageTypeDimension;
		String SuperannuationPhaseDimension;
		String TaxDeductibleStatusDimension;
		
		public ContextBuilder() {
			
		}
		
		/**
		 * Each setter stores one member name; calling it again replaces the earlier value, so a
		 * context carries at most one member per dimension.
		 */
		public void setOpeningAndClosingBalanceDimension(String value) {
			this.openingAndClosingBalanceDimension = value;
		}
		public void setInternationalJurisdictionDimension(String value) {
			this.internationalJurisdictionDimension = value;
		}
		public void setAssetTypeDimension(String value) {
			this.AssetTypeDimension = value;
		}
		public void setFinancialAccountUsageTypeDimension(String value) {
			this.FinancialAccountUsageTypeDimension = value;
		}
		public void setSuperannuationPhaseDimension(String value) {
			this.SuperannuationPhaseDimension = value;
		}
		public void setRelativePeriodDurationDimension(String value) {
			this.relativePeriodDurationDimension = value;
		}
		public void setFinancialArrangementTypeDimension(String value) {
			this.financialArrangementTypeDimension = value;
		}
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}
		public void setEarlyInvestorDimension(String value) {
			this.earlyInvestorDimension = value;
		}
		public void setTaxDeductibleStatusDimension(String value) {
			this.TaxDeductibleStatusDimension = value;
		}
		public void setSAN(String san) {
			this.san = san;
		}
		/**
		 * Appends one xbrli:context with the given id to node_xbrl, holding the entity identifier,
		 * a segment with one explicitMember per non-null dimension, and a period. contextId must
		 * be unique within the document because it becomes the context's id attribute. abn and tfn
		 * may be null, and the null pattern of startDate and endDate picks the period form.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId,String abn, String tfn,String startDate, String endDate) {
	        Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
	        node_xbrl.appendChild(node_context);
	        node_context.setAttribute("id", contextId);
	        Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
	        node_context.appendChild(node_entity);
	        Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
	        // A TFN counts only when non-null and non-empty, while a SAN counts whenever it is
	        // non-null. Example: the AUDITOR context passes tfn as null and a SAN, so it is
	        // identified by the SAN even though agentABN is also passed; the INT context has
	        // neither, so it falls back to agentABN under the ABN scheme.
	        node_entity.appendChild(node_identifier);
	        // prefer tfn (when not null or empty), then san, otherwise abn
	        if (tfn != null && !tfn.equals("")) {
		        node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
		        node_identifier.setTextContent(tfn);
	        } else if (this.san != null) {
		        node_identifier.setAttribute("scheme", "http://www.asic.gov.au/san");
		        node_identifier.setTextContent(this.san);
	        } else {
		        node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
		        node_identifier.setTextContent(abn);
	        }
	        // The segment is appended even when every dimension is null, though every context
	        // built in this file sets rpDimension. Members are written in the fixed order of the
	        // checks below, not in setter call order or field order; for example
	        // RelativePeriodDuration comes after SuperannuationPhase and before
	        // FinancialArrangementType.
	        Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
	        node_entity.appendChild(node_segment);
	        if (this.openingAndClosingBalanceDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
	            // The tns: prefix in the member value resolves only because the root element
	            // declares tns; the text itself carries no namespace of its own.
	            node_explicitMember.setTextContent("tns:" + this.openingAndClosingBalanceDimension);        	
	        }
	        if (this.internationalJurisdictionDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
	            node_explicitMember.setTextContent("tns:" + this.internationalJurisdictionDimension);
	        }
	        if (this.AssetTypeDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:AssetTypeDimension");
	            node_explicitMember.setTextContent("tns:" + this.AssetTypeDimension);
	        }
	        if (this.FinancialAccountUsageTypeDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:FinancialAccountUsageTypeDimension");
	            node_explicitMember.setTextContent("tns:" + this.FinancialAccountUsageTypeDimension);
	        }
	        if (this.SuperannuationPhaseDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:SuperannuationPhaseDimension");
	            node_explicitMember.setTextContent("tns:" + this.SuperannuationPhaseDimension);
	        }
	        if (this.relativePeriodDurationDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
	            node_explicitMember.setTextContent("tns:" + this.relativePeriodDurationDimension);
	        }
	        if (this.financialArrangementTypeDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
	            node_explicitMember.setTextContent("tns:" + this.financialArrangementTypeDimension);
	        }
	        // rpDimension is written under the ReportPartyTypeDimension name; the values passed in
	        // this file are ReportingParty, Intermediary and Auditor.
	        if (this.rpDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
	            node_explicitMember.setTextContent("tns:" + this.rpDimension);
	        }
	        if (this.earlyInvestorDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
	            node_explicitMember.setTextContent("tns:" + this.earlyInvestorDimension);
	        }
	        if (this.TaxDeductibleStatusDimension != null) {
	            Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
	            node_segment.appendChild(node_explicitMember);
	            node_explicitMember.setAttribute("dimension", "tns:TaxDeductibleStatusDimension");
	            node_explicitMember.setTextContent("tns:" + this.TaxDeductibleStatusDimension);
	        }
	        // periods
	        Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
	        // Period form: a null endDate gives an instant at startDate; otherwise a null
	        // startDate gives an instant at endDate; otherwise a duration from startDate to
	        // endDate. Example: RP_INSTANT passes null and endDate, so it becomes an instant at
	        // endDate, while RP passes both and becomes a duration. If both are null, the first
	        // branch runs with null as the text.
	        node_context.appendChild(node_period);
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
	 * Builds and returns a new XBRL instance for the given period, starting from an empty Document
	 * on each call so repeated calls share no nodes. A null endDate turns every context into an
	 * instant at startDate. That includes the contexts that pass null as startDate, which then get
	 * an instant with both dates null.
	 */
	public Document buildSMSF0009Document(String startDate,String endDate) {

        String abn;
        String tfn;
        
		// create a blank doc
        Document doc = docBuilder.newDocument();
        
        // Marks the document standalone, so a serializer that writes the XML declaration includes
        // standalone="yes".
        doc.setXmlStandalone(true);

        // The root is appended to doc before anything else, so every later context, unit and fact
        // hangs below it.
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        
        // define namespaces
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        // tns and iso4217 appear only inside text and attribute values such as tns:Closing and
        // iso4217:AUD, never as prefixes of elements built here, so these declarations on the root
        // are what let those values resolve.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/smsfar");
        // The schemaRef is the root's first child, appended before any context, unit or fact; XBRL
        // expects it first, so new elements must not be inserted ahead of it.
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/smsfar/smsfar_0009/ato.smsfar.0009.2019.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

        // abn is read once and shared by every reporting party context; it only becomes the
        // identifier when tfn is null or empty, since these contexts never set a SAN.
        abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
        
        // could be blank
        tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
        
        // Declared here but only filled in the fact loop at the end of the method.
        Set<String> childNames;
        List<ZalrotroElement> childGEs;

        // reporting party contexts
        ContextBuilder cb = new ContextBuilder();
        // Every context below gets a fresh ContextBuilder, so only the members set just before its
        // buildContext call end up in it. RP carries only the ReportingParty member and spans
        // startDate to endDate.
        cb.setRPDimension("ReportingParty");
        cb.buildContext(doc, node_xbrl, "RP",abn, tfn, startDate,endDate);
        
        // Instant variant of reporting party
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // Passing null as startDate makes this context an instant at endDate, per the period rules
        // in buildContext.
        cb.buildContext(doc, node_xbrl, "RP_INSTANT",abn, tfn, null,endDate);

        // A non-null, non-empty intermediary ABN marks an agent lodgement: it adds the INT context
        // here and, in the fact loop, swaps the Declaration group for the intermediary groups.
        String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
        if (agentABN != null && !agentABN.equals("")) {
        	// intermediary context
            cb = new ContextBuilder();
            cb.setRPDimension("Intermediary");
            // tfn is passed as null so the identifier uses agentABN under the ABN scheme.
            cb.buildContext(doc, node_xbrl, "INT",agentABN, null, startDate,endDate);
        }
        
	    // The auditor context is added only when an auditor number is present and non-empty; its
	    // identifier then comes from the SAN, so the agentABN passed below never reaches the
	    // identifier, even when it is null.
	    String san = getChildValue("Identifiers.RegisteredAuditorNumber.Identifier.Auditor");
        if (san != null && !san.isEmpty()) {
            // Auditor 
            cb = new ContextBuilder();
            cb.setRPDimension("Auditor");
            cb.setSAN(san);
            cb.buildContext(doc, node_xbrl, "AUDITOR",agentABN, null, startDate,endDate);
        }
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        // From here on every context carries ReportingParty plus one or two further members, and
        // its id names the combination; RP_JAUS, for example, adds InternationalJurisdiction
        // Australian over the full period.
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.buildContext(doc, node_xbrl, "RP_JAUS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_JFOREIGN",abn, tfn, startDate,endDate);

        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.buildContext(doc, node_xbrl, "RP_CLOSING",abn, tfn, startDate,endDate);

        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        // Same members as RP_CLOSING but with a null startDate, so it is an instant at endDate
        // instead of a duration.
        cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT",abn, tfn, null,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialArrangementTypeDimension("TOFA");
        cb.buildContext(doc, node_xbrl, "RP_TOFA",abn, tfn, startDate,endDate);

        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE",abn, tfn, startDate,endDate);

        // reporting party
        cb = new ContextBuilder();
        // The next three contexts pair Closing with a second member and all pass a null startDate,
        // so each is an instant at endDate; each id string goes into the id attribute exactly as
        // written, including its letter case.
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.buildContext(doc, node_xbrl, "CLOSING_JAUS_INSTANT",abn, tfn, null,endDate);
        
        // reporting party
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "Closing_JFOREIGN_Instant",abn, tfn, null,endDate);
        
        // reporting party
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setRelativePeriodDurationDimension("Y0Plus");
        cb.buildContext(doc, node_xbrl, "Y0PLUS_CLOSING_INSTANT",abn, tfn, null,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        // Deductible and NonDeductible each come in Australian and Foreign variants; these four
        // contexts differ only in those two members and all span the full period.
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE_JAUS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("Deductible");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_DEDUCTIBLE_JFOREIGN",abn, tfn, startDate,endDate);

        // reporting party, only valid for rp contexts
        cb = new SMSF0009.ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.setInternationalJurisdictionDimension("Australian");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE_JAUS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new SMSF0009.ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setTaxDeductibleStatusDimension("NonDeductible");
        cb.setInternationalJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_NONDEDUCTIBLE_JFOREIGN",abn, tfn, startDate,endDate);

        
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		// Six asset type contexts follow, each pairing InternationalJurisdiction Australian with
		// one AssetTypeDimension member and spanning startDate to endDate.
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("AustralianResidentialRealProperty");
		cb.buildContext(doc, node_xbrl, "JAUS_AustResidentialRealProperty", abn, tfn, startDate, endDate);
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("AustralianNonResidentialRealProperty");
		cb.buildContext(doc, node_xbrl, "JAUS_AustNonResidentialRealProperty", abn, tfn, startDate, endDate);
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("AustralianShares");
		cb.buildContext(doc, node_xbrl, "JAUS_AustralianShares", abn, tfn, startDate, endDate);
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("OtherShares");
		cb.buildContext(doc, node_xbrl, "JAUS_OtherShares", abn, tfn, startDate, endDate);
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("Other");
		cb.buildContext(doc, node_xbrl, "JAUS_Other", abn, tfn, startDate, endDate);
		// reporting party, only valid for rp contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setAssetTypeDimension("OverseasRealProperty");
		cb.buildContext(doc, node_xbrl, "JAUS_OverseasRealProperty", abn, tfn, startDate, endDate);
		
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        // FinancialAccountUsageType contexts: one each for IncomeTaxRefund and Superannuation,
        // both durations.
        cb.setRPDimension("ReportingParty");
        cb.setFinancialAccountUsageTypeDimension("IncomeTaxRefund");
        cb.buildContext(doc, node_xbrl, "RP_INCOMETAXREFUND",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setFinancialAccountUsageTypeDimension("Superannuation");
        cb.buildContext(doc, node_xbrl, "RP_SUPER",abn, tfn, startDate,endDate);
        
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        // EarlyInvestor contexts come in pairs for Investor and LimitedPartners; the YPrevious
        // pair adds a RelativePeriodDuration member but still uses the same startDate and endDate.
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        // SuperannuationPhase contexts: Accumulation and Retirement alone, then each combined with
        // Closing; all four are durations because both dates are passed.
        cb.setRPDimension("ReportingParty");
        cb.setSuperannuationPhaseDimension("Accumulation");
        cb.buildContext(doc, node_xbrl, "RP_ACCUMULATION",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSuperannuationPhaseDimension("Retirement");
        cb.buildContext(doc, node_xbrl, "RP_RETIREMENT",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setSuperannuationPhaseDimension("Accumulation");
        cb.buildContext(doc, node_xbrl, "RP_CLOSING_ACCUMULATION",abn, tfn, startDate,endDate);
        
        // reporting party, only valid for rp contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setOpeningAndClosingBalanceDimension("Closing");
        cb.setSuperannuationPhaseDimension("Retirement");
        cb.buildContext(doc, node_xbrl, "RP_CLOSING_RETIREMENT",abn, tfn, startDate,endDate);
        
// ------------------------------------------------------------------------

		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        // Three units are appended after the contexts: U1 measured in iso4217:AUD, U2 in
        // xbrli:pure and Y in tns:Y; the measure values rely on the prefixes declared on the root.
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U1");
        Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("iso4217:AUD");
		
        // node_unit and node_measure are reassigned to newly created nodes, so the units already
        // appended stay in the tree unchanged.
        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U2");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("xbrli:pure");

        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "Y");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("tns:Y");

//--------------------------------------------------------------------------------------
        
        // navigate each child and write out its elements
        childNames = getChildElementNameSet();
		// Each child name is processed in the iteration order of the inherited set. Each element
		// writes itself under the root through buildActivityStatementElement, with the leaf flag
		// looked up for the same name. A name whose element list is null or empty is skipped.
		for (String childName : childNames) {
			childGEs = getChildElementSet(childName);
			if (childGEs != null && childGEs.size() > 0) {
				// only write out Declaration for RP
				if (childName.equals("Declaration")) {
					// Declaration is written only when there is no intermediary ABN, the opposite
					// test to the INT groups below, so at most one of Declaration and
					// Declaration.INT appears in the output.
					if ( agentABN == null || agentABN.equals("")) { // only write out Declaration for RP
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out Declaration (Intermediary) for Intermediary
				} else if (childName.equals("Declaration.INT")) {
					// This and each of the following INT groups use the same test as the INT
					// context: they are written only when agentABN is non-null and non-empty, and
					// are otherwise left out of the output.
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out TaxAgentClientReference for Intermediary
				} else if (childName.equals("Identifiers.TaxAgentClientReference.Text.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out ElectronicContactTelephone for Intermediary
				} else if (childName.equals("ElectronicContactTelephone.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out PersonNameDetails for Intermediary
				} else if (childName.equals("PersonNameDetails.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out TaxAgentNumber for Intermediary
				} else if (childName.equals("Identifiers.TaxAgentNumber.Identifier.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out AustralianBusinessNumber for Intermediary
				} else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				// only write out OrganisationNameDetails for Intermediary
				} else if (childName.equals("OrganisationNameDetails.INT")) {
					if ( agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
						}
					}
				} else {
					// Any other name is written unconditionally; a new group meant only for
					// intermediaries needs its own branch above, or it will be written for every
					// lodgement.
					for (ZalrotroElement ge_child : childGEs) {
						ge_child.buildActivityStatementElement( doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			}
		}
		
		// The Document is returned as a DOM tree, not serialized; its nodes appear in the order
		// they were appended here: schemaRef, contexts, units, then facts.
		return doc;
	
	}
	
}
