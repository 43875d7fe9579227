/*
 * Models one activity statement as a tree of named child lists and converts that tree to and from
 * XBRL instance documents. The constructor registers every field in the inherited childrenAndMeta
 * map, and the getters and setters read or fill the first child of one of those lists.
 * buildActivityStatementDocument writes the root element, its namespace declarations, a schemaRef,
 * one or more contexts for each obligation present and two units, then has each child write its
 * own facts under the root. loadSBRDocumentRoot reads every context into an SBRContexts before
 * loadSBRDocumentElement routes the remaining elements to child lists, so facts and obligations
 * can look up their contexts by id. Separate loaders handle event message documents and an
 * SBRDocumentAS element from another namespace.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every field of the statement lives in the inherited childrenAndMeta map under a string key, so
 * every accessor below is a map lookup by that key. getChild returns null for a key that was never
 * registered, so a misspelt key shows up as a null value rather than a compile error.
 */
public class ActivityStatement extends ZalrotroAbstractBranchElement {

	/**
	 * Built once in the constructor and reused by every call to buildActivityStatementDocument to
	 * create a fresh empty Document.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * newDocument is called on this builder for each build, so every built Document is independent
	 * of the ones before it.
	 */
	private DocumentBuilder docBuilder;
	
	/**
	 * Sets the element name and namespace, then registers one child list per field, each with a
	 * count of 1. String, amount and pure fields pass true as the last argument, while the
	 * composite types pass false: event items, name, address, contacts, obligations, payment
	 * mechanism, declaration and intermediary. The sixth argument holds context ids such as RP,
	 * RP_GST or INT, which match the context ids that buildContext writes.
	 */
	public ActivityStatement() throws ParserConfigurationException, Exception {
		name = "activityStatement";
		namespace = "http://www.zalrotro.com.au/";
		// Namespace awareness is set before the builder is created because the factory settings
		// are fixed into each builder when newDocumentBuilder runs. A configuration failure there
		// surfaces from this constructor as ParserConfigurationException.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		// The first group of lists holds bookkeeping fields: statement numbers, period dates,
		// status and timestamps. They have a null SBR namespace, a null SBR name and no context.
		childrenAndMeta.put("ActivityStatementNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "ActivityStatementNumber"
				, null, null, null, 1, true));
		childrenAndMeta.put("originalActivityStatementNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "originalActivityStatementNumber"
				, null, null, null, 1, true));
		childrenAndMeta.put("SBRStartDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBRStartDate"
				, null, null, null, 1, true));		
		childrenAndMeta.put("SBREndDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBREndDate"
				, null, null, null, 1, true));				
		// The two event item lists registered here are replaced with fresh lists whenever an event
		// message document is loaded.
		childrenAndMeta.put("ASOverallEventItems", new ZalrotroElementChildList(ASOverallEventItems.class, "http://www.zalrotro.com.au/"
				, "ASOverallEventItems"
				, null, null, null, 1, false));
		childrenAndMeta.put("ASBusinessEventItems", new ZalrotroElementChildList(ASBusinessEventItems.class, "http://www.zalrotro.com.au/"
				, "ASBusinessEventItems"
				, null, null, null, 1, false));
		childrenAndMeta.put("SBRDocumentStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBRDocumentStatus"
				, null, null, null, 1, true));
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBRDocumentDateTime"
				, null, null, null, 1, true));
		childrenAndMeta.put("asMessageIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "asMessageIdentifier"
				, null, null, null, 1, true));
		// The ABN list has no SBR namespace or name but carries the RP context.
		// buildActivityStatementDocument reads it as the identifier for every RP-based context.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Identifiers.AustralianBusinessNumber.Identifier"
				, null, null, "RP", 1, true));
		childrenAndMeta.put("ASCertAlias", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "ASCertAlias"
				, null, null, null, 1, true));
		// Registered with ZalrotroStringElementNoProcLodge, while setOrganisationBranchCode casts
		// the child to ZalrotroStringElement. That cast only works if this class can be assigned
		// to ZalrotroStringElement.
		childrenAndMeta.put("OrganisationDetails.OrganisationBranch.Code", new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "OrganisationDetails.OrganisationBranch.Code"
				, "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data"
				, "OrganisationDetails.OrganisationBranch.Code", "RP", 1, true));
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "Identifiers.TaxFileNumber.Identifier"
				, "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data"
				, "Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
		// gecl is reused for several composite lists. Here the internal name
		// ASOrganisationNameDetails is paired with the SBR name OrganisationNameDetails in the
		// organisation name module.
		ZalrotroElementChildList gecl = new ZalrotroElementChildList(OrganisationNameDetails.class, "http://www.zalrotro.com.au/"
				, "ASOrganisationNameDetails"
				, "http://sbr.gov.au/comnmdle/comnmdle.organisationname1.02.00.module", "OrganisationNameDetails", "RP", 1, false);
		childrenAndMeta.put("ASOrganisationNameDetails", gecl);
		gecl = new ZalrotroElementChildList(AddressDetails.class, "http://www.zalrotro.com.au/"
				, "ASOrganisationAddressDetails"
				, "http://sbr.gov.au/comnmdle/comnmdle.addressdetails1.02.00.module", "AddressDetails", "RP", 1, false);
		childrenAndMeta.put("ASOrganisationAddressDetails", gecl);
		gecl = new ZalrotroElementChildList(ElectronicContactTelephone.class, "http://www.zalrotro.com.au/"
				, "ASOrganisationContactTelephone"
				, "http://sbr.gov.au/comnmdle/comnmdle.electroniccontacttelephone1.02.00.module", "ElectronicContactTelephone", "RP", 1, false);
		childrenAndMeta.put("ASOrganisationContactTelephone", gecl);
		gecl = new ZalrotroElementChildList(ElectronicContactElectronicMail.class, "http://www.zalrotro.com.au/"
				, "ASOrganisationContactEmail"
				, "http://sbr.gov.au/comnmdle/comnmdle.electroniccontactelectronicmail1.02.00.module", "ElectronicContactElectronicMail", "RP", 1, false);
		childrenAndMeta.put("ASOrganisationContactEmail", gecl);
		// The completion hours and minutes use ZalrotroPureElementNoProcLodge.
		// loadFasV2ActivityStatement casts these children to ZalrotroStringElement, so that class
		// must be assignable to it.
		childrenAndMeta.put("Report.CompletionHours.Number", new ZalrotroElementChildList(ZalrotroPureElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "Report.CompletionHours.Number"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.CompletionHours.Number", "RP", 1, true));		
		childrenAndMeta.put("Report.CompletionMinutes.Number", new ZalrotroElementChildList(ZalrotroPureElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "Report.CompletionMinutes.Number"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.CompletionMinutes.Number", "RP", 1, true));
		childrenAndMeta.put("Lodgment.Receipt.Datetime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Lodgment.Receipt.Datetime"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Lodgment.Receipt.Datetime", "RP", 1, true));
		childrenAndMeta.put("BusinessDocument.GovernmentGeneratedIdentifier.Text", new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "BusinessDocument.GovernmentGeneratedIdentifier.Text"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "BusinessDocument.GovernmentGeneratedIdentifier.Text", "RP", 1, true));
		childrenAndMeta.put("Report.Name.Text", new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "Report.Name.Text"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.Name.Text", "RP", 1, true));
		childrenAndMeta.put("Report.TypeVariation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Report.TypeVariation.Code"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.TypeVariation.Code", "RP", 1, true));
		childrenAndMeta.put("Lodgment.Due.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Lodgment.Due.Date"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Lodgment.Due.Date", "RP", 1, true));
		childrenAndMeta.put("PaymentRecord.Due.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "PaymentRecord.Due.Date"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "PaymentRecord.Due.Date", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.Revision.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Report.Statement.Revision.Indicator"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.Statement.Revision.Indicator", "RP", 1, true));
		// PeriodSequence.Number has no SBR namespace or name here, unlike the other
		// Report.Statement fields around it, which all name the pyin data namespace.
		childrenAndMeta.put("Report.Statement.PeriodSequence.Number", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Report.Statement.PeriodSequence.Number"
				, null
				, null, "RP", 1, true));
		childrenAndMeta.put("Report.ProcessStatus.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "Report.ProcessStatus.Code"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.ProcessStatus.Code", "RP", 1, true));
		childrenAndMeta.put("AccountingPolicies.CashAccountingMethodUsed.Indicator", new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class, "http://www.zalrotro.com.au/"
				, "AccountingPolicies.CashAccountingMethodUsed.Indicator"
				, "http://sbr.gov.au/icls/baf/bafot/bafot.02.00.data"
				, "AccountingPolicies.CashAccountingMethodUsed.Indicator", "RP", 1, true));
		// The three summary amounts use ZalrotroAmountElement. loadFasV2ActivityStatement casts
		// them to ZalrotroStringElement when it sets their text.
		childrenAndMeta.put("Report.Statement.Summary.Payable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/"
				, "Report.Statement.Summary.Payable.Amount"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.Statement.Summary.Payable.Amount", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.Summary.Refundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/"
				, "Report.Statement.Summary.Refundable.Amount"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.Statement.Summary.Refundable.Amount", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.Summary.Net.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/"
				, "Report.Statement.Summary.Net.Amount"
				, "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data"
				, "Report.Statement.Summary.Net.Amount", "RP", 1, true));
		// Each obligation list carries its own base context id: RP_GST, RP_FBT, RP_PAYGW and
		// RP_PAYGI. These are the same ids that buildActivityStatementDocument creates when that
		// obligation is present.
		childrenAndMeta.put("GSTObligation", new ZalrotroElementChildList(GSTObligation.class, "http://www.zalrotro.com.au/"
				, "GSTObligation"
				, null
				, null, "RP_GST", 1, false));
		childrenAndMeta.put("FBTObligation", new ZalrotroElementChildList(FBTObligation.class, "http://www.zalrotro.com.au/"
				, "FBTObligation"
				, null
				, null, "RP_FBT", 1, false));
		childrenAndMeta.put("PAYGWObligation", new ZalrotroElementChildList(PAYGWObligation.class, "http://www.zalrotro.com.au/"
				, "PAYGWObligation"
				, null
				, null, "RP_PAYGW", 1, false));
		childrenAndMeta.put("PAYGIObligation", new ZalrotroElementChildList(PAYGIObligation.class, "http://www.zalrotro.com.au/"
				, "PAYGIObligation"
				, null
				, null, "RP_PAYGI", 1, false));
		// The payment mechanism uses GovernmentAgency as its context id. When loading, it is
		// reached through four explicit element checks in loadSBRDocumentElement, not through the
		// general search over all child lists.
		childrenAndMeta.put("ASPaymentMechanism", new ZalrotroElementChildList(PaymentMechanism.class, "http://www.zalrotro.com.au/"
				, "ASPaymentMechanism"
				, null
				, null, "GovernmentAgency", 1, false));		
		// The declaration is written to the output only when the intermediary has no ABN; see the
		// child loop in buildActivityStatementDocument.
		gecl = new ZalrotroElementChildList(Declaration.class, "http://www.zalrotro.com.au/"
				, "ASDeclaration"
				, "http://sbr.gov.au/comnmdle/comnmdle.declaration1.02.00.module", "Declaration", "RP", 1, false);
		childrenAndMeta.put("ASDeclaration", gecl);
		// The intermediary list carries the INT context id. That context is built only when the
		// intermediary holds a non-empty ABN.
		gecl = new ZalrotroElementChildList(ASIntermediary.class, "http://www.zalrotro.com.au/"
				, "ASIntermediary"
				, null, null, "INT", 1, false);
		childrenAndMeta.put("ASIntermediary", gecl);
		// The message and identification fields carry RP as their context but no SBR namespace or
		// name.
		childrenAndMeta.put("SBRMessageTypeText", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBRMessageTypeText"
				, null, null, "RP", 1, true));	
		childrenAndMeta.put("SBRMessageTimestamp", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "SBRMessageTimestamp"
				, null, null, "RP", 1, true));	
		childrenAndMeta.put("IdentificationDetails.IdentifierDesignation.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "IdentificationDetails.IdentifierDesignation.Text"
				, null, null, "RP", 1, true));	
		childrenAndMeta.put("IdentificationDetails.IdentifierName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/"
				, "IdentificationDetails.IdentifierName.Text"
				, null, null, "RP", 1, true));									
	}
	
	/**
	 * Returns the first child of the named list without creating anything. It returns null when
	 * the name is null, when no list has that name, or when the list is empty. The setters call
	 * getOrAddChild instead so that a missing child can be supplied.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0) return null;
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * The cast assumes the named list holds ZalrotroStringElement children; another type fails with
	 * ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		// An empty list or an unknown name gives null here, and a null element then gives a null
		// value instead of an exception.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if(zalrotroStringElement != null) return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}
	
	/**
	 * The setters share one pattern: fetch or add the single child, cast it to
	 * ZalrotroStringElement, and throw when getOrAddChild yields null. Only the key and the
	 * message differ from one setter to the next.
	 */
	public void setAustralianBusinessNumber(String abn) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Identifiers.AustralianBusinessNumber.Identifier");
		if(gse == null) throw new Exception("Error, unable to set ABN number");
		gse.setZalrotroElementValue(abn);
	}
	
	public void setOrganisationBranchCode(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("OrganisationDetails.OrganisationBranch.Code");
		if(gse == null) throw new Exception("Error, unable to set ABN branch code number");
		gse.setZalrotroElementValue(value);
	}

	public void setTaxFileNumberIdentifier(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Identifiers.TaxFileNumber.Identifier");
		if(gse == null) throw new Exception("Error, unable to set TFN");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * The getters share one pattern: they return null when the list has no child and otherwise
	 * return the child's text as stored, with no parsing.
	 */
	public String getTaxFileNumberIdentifier() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Identifiers.TaxFileNumber.Identifier");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}

	/**
	 * The value is the stored text. When it comes from loadFasV2ActivityStatement it is always
	 * "false" or "true", because that loader maps its input to one of the two.
	 */
	public String getReportStatementRevisionIndicator() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Report.Statement.Revision.Indicator");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setReportStatementRevisionIndicator(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Revision.Indicator");
		if(gse == null) throw new Exception("Error, unable to set revision indicator");		
		gse.setZalrotroElementValue(value);
	}

	public String getReportProcessStatusCode() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Report.ProcessStatus.Code");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}

	public String getReportNameText() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Report.Name.Text");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getPaymentRecordDueDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("PaymentRecord.Due.Date");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();	
	}
	
	public String getLodgmentDueDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Lodgment.Due.Date");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();	
	}

	public String getAustralianBusinessNumberIdentifier() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Identifiers.AustralianBusinessNumber.Identifier");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Returns null when there is no intermediary child. buildActivityStatementDocument uses the
	 * intermediary's ABN to decide whether to write an INT context, the intermediary facts or the
	 * declaration facts.
	 */
	public ASIntermediary getASIntermediary() {
		return (ASIntermediary) getChild("ASIntermediary");
	}

	public String getBusinessDocumentGovernmentGeneratedIdentifierText() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("BusinessDocument.GovernmentGeneratedIdentifier.Text");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Returns null when there is no declaration. setRpDeclarationStatementTypeCode depends on that
	 * null to choose between a no-op and an exception.
	 */
	public Declaration getDeclaration() {
		return (Declaration)getChild("ASDeclaration");
	}

	/**
	 * Appends one xbrli:context to the root, in this order: entity with its identifier, segment
	 * with up to three explicitMember dimensions, then period. The h03, h04 and h05 prefixes in
	 * the member text and attributes are declared by hand on the root in
	 * buildActivityStatementDocument. A context built under any other root would therefore hold
	 * unresolved prefixes.
	 */
	private void buildContext(Document doc, Element node_xbrl
			, String contextId, String abn, String tfn, String startDate, String endDate, String rpDimension, String estimationDimension, String taxObligationDimension) {
		
		Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
		node_xbrl.appendChild(node_context);
		node_context.setAttribute("id", contextId);

		Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
		node_context.appendChild(node_entity);
		
		Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
		node_entity.appendChild(node_identifier);
		//Use the ABN when there is one, otherwise fall back to the TFN.
		if(abn != null && !abn.equals("")) {
			// With a non-empty ABN the ABN scheme is used and the TFN is ignored. A null or empty
			// ABN falls back to the TFN scheme with the TFN as text. The INT call passes a null
			// TFN but only runs when the agent ABN is non-empty, so it always takes this branch.
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
			node_identifier.setTextContent(abn);
		} else {
			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
			node_identifier.setTextContent(tfn);
		}
		
		Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
		
		node_entity.appendChild(node_segment);

		// The members are written in a fixed order: estimation method, then reporting party, then
		// tax obligation. For RP_GST_CC that gives h03.02.00:CommissionerChosen, then
		// h04.02.00:ReportingParty, then h05.02.00:GST. When a dimension is null its member is
		// simply left out.
		if(estimationDimension != null) {
			Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
			node_segment.appendChild(node_explicitMember);
			node_explicitMember.setAttribute("dimension", "h03.02.00:LiabilityEstimationMethodDimension");
			node_explicitMember.setTextContent("h03.02.00:" + estimationDimension);
		}
		
		// Every call in this class passes a non-null reporting party, so the segment always holds
		// at least this member.
		if(rpDimension != null) {
			Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
			node_segment.appendChild(node_explicitMember);
			node_explicitMember.setAttribute("dimension", "h04.02.00:ReportPartyTypeDimension");
			node_explicitMember.setTextContent("h04.02.00:" + rpDimension);			
		}
		
		// The base contexts RP and INT pass null here, so they carry no tax obligation member.
		if(taxObligationDimension != null) {
			Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
			node_segment.appendChild(node_explicitMember);
			node_explicitMember.setAttribute("dimension", "h05.02.00:TaxObligationTypeDimension");
			node_explicitMember.setTextContent("h05.02.00:" + taxObligationDimension);			
		}
		
		// The period is appended to the context after the entity, which keeps the element order
		// that XBRL contexts use. A null start or end date leaves the matching element empty,
		// because setTextContent(null) only removes the children.
		Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
		
		node_context.appendChild(node_period);

		Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
		node_period.appendChild(node_startDate);
		node_startDate.setTextContent(startDate);
		
		Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
		node_period.appendChild(node_endDate);
		node_endDate.setTextContent(endDate);
		
	}
	
	/**
	 * Builds a new XBRL document from the current state. An action of exactly "prelodge" selects
	 * the prelodge report namespace and schema. Any other value, including null, selects the lodge
	 * ones. The steps run in a fixed order: namespaces, schemaRef, contexts, units, then facts, so
	 * every context and unit already exists before any fact is appended after it.
	 */
	public Document buildActivityStatementDocument(String action) {
		Document doc = docBuilder.newDocument();
		// Marks the document standalone so a serializer writes standalone="yes" in the XML
		// declaration.
		doc.setXmlStandalone(true);
		
        // The root is created in the XBRL instance namespace with the xbrli prefix. All contexts,
        // units and facts are appended directly to it.
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl); // not an attribute
        // The prefixes are declared explicitly through the xmlns namespace. Several of them, such
        // as h03.02.00, appear only inside attribute values and text content as QNames. Namespace
        // fix-up during serialisation only sees element and attribute names, so it would not
        // declare these prefixes by itself.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001.prv", "http://sbr.gov.au/rprt/ato/as/as.0001.private.02.00.module");
        // Only the as.0001 prefix changes with the action. Its binding must agree with the
        // schemaRef href chosen further down, which tests the same condition.
        if(action != null && action.equals("prelodge")) {
        	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001", "http://sbr.gov.au/rprt/ato/as/as.0001.prelodge.request.02.00.report");        	
        } else {
        	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:as.0001", "http://sbr.gov.au/rprt/ato/as/as.0001.lodge.request.02.00.report");
        }
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h03.02.00", "http://sbr.gov.au/dims/LiabEstMethod.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h04.02.00", "http://sbr.gov.au/dims/RprtPyType.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:h05.02.00", "http://sbr.gov.au/dims/TaxOblgtn.02.00.dims");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:address1.02.00","http://sbr.gov.au/comnmdle/comnmdle.addressdetails1.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:bafpr1.02.00", "http://sbr.gov.au/icls/baf/bafpr/bafpr1.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:bafpr2.02.00", "http://sbr.gov.au/icls/baf/bafpr/bafpr2.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:bafot.02.00", "http://sbr.gov.au/icls/baf/bafot/bafot.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:email1.02.00", "http://sbr.gov.au/comnmdle/comnmdle.electroniccontactelectronicmail1.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:phone1.02.00","http://sbr.gov.au/comnmdle/comnmdle.electroniccontacttelephone1.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:orgname1.02.00", "http://sbr.gov.au/comnmdle/comnmdle.organisationname1.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:lrla.02.00", "http://sbr.gov.au/icls/lr/lrla/lrla.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyde.02.00", "http://sbr.gov.au/icls/py/pyde/pyde.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyid.02.00", "http://sbr.gov.au/icls/py/pyid/pyid.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:pyin.02.00", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:rvctc1.02.00", "http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:rvctc2.02.00", "http://sbr.gov.au/icls/rvc/rvctc/rvctc2.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:rvctc3.02.00", "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tech.01.02", "http://sbr.gov.au/fdtn/sbr.01.02.tech");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:taxrate.02.00", "http://sbr.gov.au/comnmdle/comnmdle.taxrate1.02.00.module");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:declaration.02.00", "http://sbr.gov.au/comnmdle/comnmdle.declaration1.02.00.module");
        
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        // Repeats the action test made above so that the schema location and the as.0001 namespace
        // always describe the same report kind.
        if(action != null && action.equals("prelodge")) {
        	node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/as/as_0001/as.0001.prelodge.request.02.00.report.xsd");
        } else {
        	node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/as/as_0001/as.0001.lodge.request.02.00.report.xsd");
        }
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
        
        // The identifiers and period dates are read once and shared by every context. The dates
        // come from SBRStartDate and SBREndDate as plain strings, with no format check.
        String abn = getAustralianBusinessNumberIdentifier();
        String tfn = getTaxFileNumberIdentifier();
        String startDate = getStartDate();
        String endDate = getEndDate();
        
        //RP
        buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate, "ReportingParty", null, null);
    	//INT
    	String agentABN = null;
        // agentABN stays null when there is no intermediary or its ABN is null. Its value later
        // decides whether the declaration or the intermediary facts are written.
        ASIntermediary asIntermediary = getASIntermediary();
        if(asIntermediary != null) {
        	agentABN = asIntermediary.getAustralianBusinessNumberIdentifier();
        	// An intermediary whose ABN is empty gets no INT context, and it is treated as having
        	// no agent for the rest of this build.
        	if(agentABN != null && !agentABN.equals("")) {
        		buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate, "Intermediary", null, null);        		
        	}
        }        
        
        //GST
        GSTObligation gstO = getGSTObligation();
        // A present obligation adds its base context plus one context per estimation method: five
        // for GST, four for FBT, five for PAYGI and one for PAYGW. With all four obligations and
        // an agent ABN, the root holds 1 + 1 + 5 + 4 + 5 + 1 = 17 contexts.
        if(gstO != null) {
            //RP_GST
            buildContext(doc, node_xbrl, "RP_GST", abn, tfn, startDate, endDate, "ReportingParty", null, "GST");
            //RP_GST_CC
            buildContext(doc, node_xbrl, "RP_GST_CC", abn, tfn, startDate, endDate, "ReportingParty", "CommissionerChosen", "GST");
            //RP_GST_BV
            buildContext(doc, node_xbrl, "RP_GST_BV", abn, tfn, startDate, endDate, "ReportingParty", "BusinessVariation", "GST");        	
            //RP_GST_BE
            buildContext(doc, node_xbrl, "RP_GST_BE", abn, tfn, startDate, endDate, "ReportingParty", "BusinessEstimation", "GST");        	
            //RP_GST_CAL
            buildContext(doc, node_xbrl, "RP_GST_CAL", abn, tfn, startDate, endDate, "ReportingParty", "Calculation", "GST");                	
        }
        //FBT
        FBTObligation fbtO = getFBTObligation();
        // FBT gets the base, CommissionerChosen, BusinessVariation and BusinessEstimation contexts
        // only.
        if(fbtO != null) {
            //RP_FBT
            buildContext(doc, node_xbrl, "RP_FBT", abn, tfn, startDate, endDate, "ReportingParty", null, "FBT");
            //RP_FBT_CC
            buildContext(doc, node_xbrl, "RP_FBT_CC", abn, tfn, startDate, endDate, "ReportingParty", "CommissionerChosen", "FBT");
            //RP_FBT_BV
            buildContext(doc, node_xbrl, "RP_FBT_BV", abn, tfn, startDate, endDate, "ReportingParty", "BusinessVariation", "FBT");        	
            //RP_FBT_BE
            buildContext(doc, node_xbrl, "RP_FBT_BE", abn, tfn, startDate, endDate, "ReportingParty", "BusinessEstimation", "FBT");        	
            // there is no Calculation scenario for FBT
        }
        //PAYGI
        PAYGIObligation paygiO = getPAYGIObligation();
        // PAYGI mirrors GST and gets all four estimation methods plus its base context.
        if(paygiO != null) {
            //RP_PAYGI
            buildContext(doc, node_xbrl, "RP_PAYGI", abn, tfn, startDate, endDate, "ReportingParty", null, "PAYGI");
            //RP_PAYGI_CC
            buildContext(doc, node_xbrl, "RP_PAYGI_CC", abn, tfn, startDate, endDate, "ReportingParty", "CommissionerChosen", "PAYGI");
            //RP_PAYGI_BV
            buildContext(doc, node_xbrl, "RP_PAYGI_BV", abn, tfn, startDate, endDate, "ReportingParty", "BusinessVariation", "PAYGI");        	
            //RP_PAYGI_BE
            buildContext(doc, node_xbrl, "RP_PAYGI_BE", abn, tfn, startDate, endDate, "ReportingParty", "BusinessEstimation", "PAYGI");        	
            //RP_PAYGI_CAL
            buildContext(doc, node_xbrl, "RP_PAYGI_CAL", abn, tfn, startDate, endDate, "ReportingParty", "Calculation", "PAYGI");                	
        }
        //PAYGW
        PAYGWObligation paygwO = getPAYGWObligation();
        // PAYGW gets only its base context, with no estimation method member.
        if(paygwO != null) {
            //RP_PAYGW
            buildContext(doc, node_xbrl, "RP_PAYGW", abn, tfn, startDate, endDate, "ReportingParty", null, "PAYGW");
        }

        //unit
        Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        // U1 is the monetary unit, measured in iso4217:AUD. The iso4217 prefix is declared on the
        // root above.
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U1");
    
        Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("iso4217:AUD");        
        
        //unit
        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        // node_unit and node_measure are reused for the second unit, U2, which is measured in
        // xbrli:pure.
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U2");
    
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("xbrli:pure");
        
		// Each registered child list writes its facts directly under the root. Lists that are null
		// or empty are skipped. getChildIsLeaf passes the same name's leaf setting on to every
		// child it writes.
		Set<String> childNames = getChildElementNameSet();
		for(String childName:childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			if(childGEs == null || childGEs.size() <= 0) continue;
			// The declaration and the intermediary exclude each other in the output. With a
			// non-empty agent ABN only ASIntermediary is written, and otherwise only ASDeclaration
			// is, in each case only if that list has children.
			if(childName.equals("ASDeclaration")) {
				if (agentABN != null && !agentABN.equals("")) {
					continue;			
				} else {
					for(ZalrotroElement ge_child:childGEs) {
						ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			} else if(childName.equals("ASIntermediary")) {
				// The intermediary is written only when an INT context was built above, so its
				// facts always have that context to refer to.
				if (agentABN != null && !agentABN.equals("")) {
					for(ZalrotroElement ge_child:childGEs) {
						ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));							
					}
				}
			} else {
				// All other lists, including the obligations and event items, write whatever
				// children they hold. No further condition is applied here.
				for(ZalrotroElement ge_child:childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
		}
		return doc;
	}
	
	/**
	 * Accepts only an xbrli:xbrl element and returns false for anything else. Context, schemaRef
	 * and unit children are skipped, the payment elements go to the payment mechanism, and each
	 * other element is offered to the child lists in turn. loadSBRDocumentRoot must already have
	 * filled contexts, because the date and obligation steps at the end read from it.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {
		if(element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.xbrl.org/2003/instance")
				&& element.getLocalName() != null && element.getLocalName().equals("xbrl")) {
			
			NodeList nodeList = element.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);

				// Text, comment and other non-element nodes between facts are skipped.
				if (node.getNodeType() != Node.ELEMENT_NODE) continue;
				Element element_child = (Element) node;
				// Contexts are skipped here because loadSBRDocumentRoot has already read them into
				// contexts before calling this method.
				if ("http://www.xbrl.org/2003/instance".equals(element_child.getNamespaceURI())
						&& "context".equals(element_child.getLocalName())) {
					//context, process separately
					continue;
				}
				if ("http://www.xbrl.org/2003/linkbase".equals(element_child.getNamespaceURI())
						&& "schemaRef".equals(element_child.getLocalName())) {
					//schemaRef, ignore
					continue;
				}
				if ("http://www.xbrl.org/2003/instance".equals(element_child.getNamespaceURI())
						&& "unit".equals(element_child.getLocalName())) {
					//unit ignore
					continue;
				}
				
				// Any of the four payment-related elements routes to the single ASPaymentMechanism
				// child, which is fetched or added on demand, and is then skipped by the general
				// search below.
				if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(element_child.getNamespaceURI())
						&& "PaymentMechanism.CustomerReference.Number".equals(element_child.getLocalName())) {
					ZalrotroElement ge = getOrAddChild("ASPaymentMechanism");
					ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
					continue;
				}
				if ("http://sbr.gov.au/comnmdle/comnmdle.bpay1.02.00.module".equals(element_child.getNamespaceURI())
						&& "Bpay".equals(element_child.getLocalName())) {
					ZalrotroElement ge = getOrAddChild("ASPaymentMechanism");
					ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
					continue;
				}
				if ("http://sbr.gov.au/comnmdle/comnmdle.directcredit1.02.00.module".equals(element_child.getNamespaceURI())
						&& "DirectCredit".equals(element_child.getLocalName())) {
					ZalrotroElement ge = getOrAddChild("ASPaymentMechanism");
					ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
					continue;
				}
				if ("http://sbr.gov.au/comnmdle/comnmdle.cheque1.02.00.module".equals(element_child.getNamespaceURI())
						&& "Cheque".equals(element_child.getLocalName())) {
					ZalrotroElement ge = getOrAddChild("ASPaymentMechanism");
					ge.loadSBRDocumentElement(doc, element, contexts, lodgeOK);
					continue;
				}				
				
				// Each registered list is tried in the iteration order of
				// childrenAndMeta.values(), and the first element that returns true claims the
				// node. If two lists could both accept one element, which one wins depends on that
				// order.
				boolean subresult = false;
				for(ZalrotroElementChildList cl:childrenAndMeta.values()) {
					ZalrotroElement ge = getOrAddChild(cl);
					subresult = ge.loadSBRDocumentElement(doc, element_child, contexts, lodgeOK);
					if(subresult) break;
				}
				
				// A single unrecognised element aborts the whole load with an exception. By then,
				// elements earlier in the document have already been loaded into this object.
				if(!subresult) throw new Exception("Error ActivityStatment cannot process element, " + element_child.getLocalName());

			}
			
			// The period dates are taken only from the RP_GST context. When that context is
			// missing, the getters return null and SBRStartDate and SBREndDate keep their earlier
			// values.
			String startDateStr = contexts.getZalrotroContextStartDate("RP_GST");
			if(startDateStr != null) {
				ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRStartDate");
				if(gse != null) gse.setZalrotroElementValue(startDateStr);
			}
			String endDateStr = contexts.getZalrotroContextEndDate("RP_GST");
			if(endDateStr != null) {
				ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBREndDate");
				if(gse != null) gse.setZalrotroElementValue(endDateStr);
			}
			
			// getOrAddChild is used here, so each obligation can exist after this point even when
			// the document holds no facts for it. loadSBRDocumentRoot later clears the obligations
			// whose tax obligation type never appeared in any context.
			GSTObligation gstO = (GSTObligation) getOrAddChild("GSTObligation");
			if(gstO != null) {
				gstO.setContextFields(contexts);
			}
			
			FBTObligation fbtO = (FBTObligation) getOrAddChild("FBTObligation");
			if(fbtO != null) {
				fbtO.setContextFields(contexts);	
			}
			
			PAYGIObligation paygiO = (PAYGIObligation) getOrAddChild("PAYGIObligation");
			if(paygiO != null) {
				paygiO.setContextFields(contexts);	
			}
			
			PAYGWObligation paygwO = (PAYGWObligation) getOrAddChild("PAYGWObligation");
			if(paygwO != null) {
				paygwO.setContextFields(contexts);	
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Runs two passes over the root. The first pass records every context's id, identifier,
	 * dimensions and period in a new SBRContexts. The second pass hands the facts to
	 * loadSBRDocumentElement. The order matters because facts and obligations look up their
	 * contexts by id. A root that is not xbrli:xbrl throws with its local name.
	 */
	public void loadSBRDocumentRoot(Document doc, Element root, boolean lodgeOK) throws Exception {
		SBRContexts contexts = new SBRContexts();
		if(root.getNamespaceURI() != null && root.getNamespaceURI().equals("http://www.xbrl.org/2003/instance")
				&& root.getLocalName() != null && root.getLocalName().equals("xbrl")) {
			
			// These flags record which tax obligation types appear in any context. After the facts
			// are loaded, they decide which obligation lists are cleared.
			boolean hasGST = false;
			boolean hasFBT = false;
			boolean hasPAYGI = false;
			boolean hasPAYGW = false;
			
			NodeList nodeList = root.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);

				if (node.getNodeType() != Node.ELEMENT_NODE) continue;
				Element root_child = (Element) node;

				if ("http://www.xbrl.org/2003/instance".equals(root_child.getNamespaceURI())
						&& "context".equals(root_child.getLocalName())) {
					
					// These locals are reset for each context. Each value is also stored in
					// contexts at once, so a context with no period or no identifier just has no
					// entry for it.
					String contextIdentifier = null;
					String startDate = null;
					String endDate = null;
					String identifierScheme = null;
					String identifier = null;
					String reportingPartyDimension = null;
					String taxObligationTypeDimension = null;
					String liabilityEstimationMethodDimension = null;
					
					// addContext must run before any setter that is keyed by this id. A context
					// without an id attribute is registered under the empty string that
					// getAttribute returns.
					contextIdentifier = root_child.getAttribute("id");	
					contexts.addContext(contextIdentifier);
					
					NodeList context_childList = root_child.getChildNodes();

					for (int j = 0; j < context_childList.getLength(); j++) {
						Node context_child = context_childList.item(j);

						if (context_child.getNodeType() != Node.ELEMENT_NODE) continue;
						Element context_childElement = (Element) context_child;
					
						if ("http://www.xbrl.org/2003/instance".equals(context_child.getNamespaceURI())
								&& "entity".equals(context_child.getLocalName())) {
							NodeList entity_childList = context_child.getChildNodes();
							
							for (int k = 0; k < entity_childList.getLength(); k++) {
								Node entity_child = entity_childList.item(k);
								
								if (entity_child.getNodeType() != Node.ELEMENT_NODE) continue;
								Element entity_childElement = (Element) entity_child;
								
								if ("http://www.xbrl.org/2003/instance".equals(entity_childElement.getNamespaceURI())
										&& "identifier".equals(entity_childElement.getLocalName())) {
									
									identifierScheme = entity_childElement.getAttribute("scheme");
									identifier = entity_childElement.getTextContent();
									// If an entity has more than one identifier, the later call
									// overwrites the earlier one for the same context id.
									contexts.setIdentifierScheme(contextIdentifier, identifierScheme);
									contexts.setIdentifier(contextIdentifier, identifier);
								}
								if ("http://www.xbrl.org/2003/instance".equals(entity_childElement.getNamespaceURI())
										&& "segment".equals(entity_childElement.getLocalName())) {

									NodeList segment_childList = entity_child.getChildNodes();
									for (int m = 0; m < segment_childList.getLength(); m++) {
										Node segment_child = segment_childList.item(m);

										if (segment_child.getNodeType() != Node.ELEMENT_NODE) continue;
										Element segment_childElement = (Element) segment_child;
										
										if("http://xbrl.org/2006/xbrldi".equals(segment_childElement.getNamespaceURI())
												&& "explicitMember".equals(segment_childElement.getLocalName())) {
											
											String dimension = segment_childElement.getAttribute("dimension");
											// The QName is split once at the first colon, so
											// "h04.02.00:ReportPartyTypeDimension" gives the
											// prefix h04.02.00 and the local name
											// ReportPartyTypeDimension. The prefix is resolved
											// with lookupNamespaceURI, so any prefix bound to the
											// expected URI is accepted. A value without a colon
											// gives one part and the member is ignored.
											String[] dparts = dimension.split(":",2);
											if (dparts.length == 2) {
												String namespace = doc.lookupNamespaceURI(dparts[0]);
												// Only ReportingParty and GovernmentAgency are
												// accepted as values here, and any other value
												// throws. The value's own prefix must also resolve
												// to the RprtPyType namespace.
												if ("http://sbr.gov.au/dims/RprtPyType.02.00.dims".equals(namespace)
														&& "ReportPartyTypeDimension".equals(dparts[1])) {
													String reportingPartyType = segment_childElement.getTextContent();
													String[] ddparts = reportingPartyType.split(":",2);
													// A member value without a colon is ignored, with no
													// exception and nothing recorded for this dimension.
													if(ddparts.length == 2) {
														String dnamespace = doc.lookupNamespaceURI(ddparts[0]);
														if ("http://sbr.gov.au/dims/RprtPyType.02.00.dims".equals(dnamespace)
																&& "ReportingParty".equals(ddparts[1])) {
															reportingPartyDimension = "ReportingParty";
														} else if ("http://sbr.gov.au/dims/RprtPyType.02.00.dims".equals(dnamespace)
																&& "GovernmentAgency".equals(ddparts[1])) {
															reportingPartyDimension = "GovernmentAgency";															
														}else {
															throw new Exception("Error unexpected reporting party type, " + reportingPartyType);
														}					
														
														contexts.setContextDimension(contextIdentifier, "ReportPartyTypeDimension",reportingPartyDimension);
													}
												} else if ("http://sbr.gov.au/dims/TaxOblgtn.02.00.dims".equals(namespace)
														&& "TaxObligationTypeDimension".equals(dparts[1])) {	
													
													// Accepts GST, PAYGI, PAYGW and FBT, sets the
													// matching has flag and records the type for this
													// context. Any other value, or a prefix bound
													// elsewhere, throws.
													String taxObligationType = segment_childElement.getTextContent();
													String[] ddparts = taxObligationType.split(":",2);
													if(ddparts.length == 2) {
														String dnamespace = doc.lookupNamespaceURI(ddparts[0]);
														if ("http://sbr.gov.au/dims/TaxOblgtn.02.00.dims".equals(dnamespace)
																&& "GST".equals(ddparts[1])) {
															taxObligationTypeDimension = "GST";
															hasGST = true;
														} else if ("http://sbr.gov.au/dims/TaxOblgtn.02.00.dims".equals(dnamespace)
																&& "PAYGI".equals(ddparts[1])) {
															taxObligationTypeDimension = "PAYGI";
															hasPAYGI = true;
														} else if ("http://sbr.gov.au/dims/TaxOblgtn.02.00.dims".equals(dnamespace)
																&& "PAYGW".equals(ddparts[1])) {
															taxObligationTypeDimension = "PAYGW";
															hasPAYGW = true;
														} else if ("http://sbr.gov.au/dims/TaxOblgtn.02.00.dims".equals(dnamespace)
																&& "FBT".equals(ddparts[1])) {
															taxObligationTypeDimension = "FBT";
															hasFBT = true;
														}  else {
															throw new Exception("Error unexpected tax obligation type, " + taxObligationType);
														}		
														contexts.setContextDimension(contextIdentifier, "TaxObligationTypeDimension", taxObligationTypeDimension);
													}
												} else if ("http://sbr.gov.au/dims/LiabEstMethod.02.00.dims".equals(namespace)
														&& "LiabilityEstimationMethodDimension".equals(dparts[1])) {													
													// Accepts BusinessVariation, BusinessEstimation,
													// CommissionerChosen and Calculation. Anything else
													// throws, matching the four estimation methods that
													// buildContext writes.
													String liabilityEstimationMethod = segment_childElement.getTextContent();
													String[] ddparts = liabilityEstimationMethod.split(":",2);
													if(ddparts.length == 2) {
														String dnamespace = doc.lookupNamespaceURI(ddparts[0]);
														if ("http://sbr.gov.au/dims/LiabEstMethod.02.00.dims".equals(dnamespace)
																&& "BusinessVariation".equals(ddparts[1])) {
															liabilityEstimationMethodDimension = "BusinessVariation";
														} else if ("http://sbr.gov.au/dims/LiabEstMethod.02.00.dims".equals(dnamespace)
																&& "BusinessEstimation".equals(ddparts[1])) {
															liabilityEstimationMethodDimension = "BusinessEstimation";
														} else if ("http://sbr.gov.au/dims/LiabEstMethod.02.00.dims".equals(dnamespace)
																&& "CommissionerChosen".equals(ddparts[1])) {
															liabilityEstimationMethodDimension = "CommissionerChosen";
														} else if ("http://sbr.gov.au/dims/LiabEstMethod.02.00.dims".equals(dnamespace)
																&& "Calculation".equals(ddparts[1])) {
															liabilityEstimationMethodDimension = "Calculation";
														} else {
															throw new Exception("Error unexpected liability estimation method, " + liabilityEstimationMethod);
														}
														contexts.setContextDimension(contextIdentifier, "LiabilityEstimationMethodDimension", liabilityEstimationMethodDimension);
													}
												} else {
													// A dimension QName that resolves to none of the
													// three known namespace and name pairs throws, even
													// if its local name is familiar.
													throw new Exception("Error unexpected dimension, " + dimension);
												}												
											}
										}
									}
								}
							}
						}else if ("http://www.xbrl.org/2003/instance".equals(context_child.getNamespaceURI())
								&& "period".equals(context_child.getLocalName())) {
							
							// Only startDate and endDate are read. Any other period child, such as
							// instant, is ignored and leaves the dates unset for this context.
							NodeList period_childList = context_child.getChildNodes();
							
							for (int k = 0; k < period_childList.getLength(); k++) {
								Node period_child = period_childList.item(k);
								
								if (period_child.getNodeType() != Node.ELEMENT_NODE) continue;
								Element period_childElement = (Element) period_child;
								
								if ("http://www.xbrl.org/2003/instance".equals(period_childElement.getNamespaceURI())
										&& "startDate".equals(period_childElement.getLocalName())) {
									startDate = period_childElement.getTextContent();
									contexts.setContextStartDate(contextIdentifier, startDate);
								}
								if ("http://www.xbrl.org/2003/instance".equals(period_childElement.getNamespaceURI())
										&& "endDate".equals(period_childElement.getLocalName())) {
									endDate = period_childElement.getTextContent();
									contexts.setContextEndDate(contextIdentifier, endDate);
								}
							}
						}
					}
				}
			}
			
			// The fact pass starts only after every context has been recorded, whatever order the
			// contexts and facts have in the document.
			loadSBRDocumentElement(doc, root, contexts, lodgeOK);
			
			// An obligation that no context named is cleared, which removes any child that
			// loadSBRDocumentElement created through getOrAddChild. The list itself stays
			// registered.
			if(!hasGST) {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("GSTObligation");
				if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();
			}
			if(!hasFBT) {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("FBTObligation");
				if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();				
			}
			if(!hasPAYGW) {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("PAYGWObligation");
				if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();				
			}
			if(!hasPAYGI) {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("PAYGIObligation");
				if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();								
			}
			
			return;
		}
		throw new Exception("Error: attempt to SBR load " + root.getLocalName() + " into ActivityStatement.");
	}
	
	/**
	 * A fresh list replaces the existing one before loading, so any overall event items from an
	 * earlier load are discarded. The child it creates is cast to EventItems, so
	 * ASOverallEventItems must be assignable to EventItems.
	 */
	public void loadSBROverallEventMessageDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("ASOverallEventItems", new ZalrotroElementChildList(ASOverallEventItems.class, "http://www.zalrotro.com.au/"
				, "ASOverallEventItems"
				, null, null, null, 1, false));

		EventItems overallEventItems = (EventItems) getOrAddChild("ASOverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}
	/**
	 * Works like the overall loader but for the business event list, replacing it first so earlier
	 * business event items are dropped.
	 */
	public void loadSBRBusinessEventMessageDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("ASBusinessEventItems", new ZalrotroElementChildList(ASBusinessEventItems.class, "http://www.zalrotro.com.au/"
				, "ASBusinessEventItems"
				, null, null, null, 1, false));

		EventItems businessEventItems = (EventItems) getOrAddChild("ASBusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * The obligation getters return null when the list is empty. That includes obligations that
	 * loadSBRDocumentRoot cleared, and buildActivityStatementDocument relies on this null to skip
	 * their contexts.
	 */
	public GSTObligation getGSTObligation() {
		return (GSTObligation) getChild("GSTObligation");
	}
	
	public FBTObligation getFBTObligation() {
		return (FBTObligation) getChild("FBTObligation");
	}
	
	public PAYGIObligation getPAYGIObligation() {
		return (PAYGIObligation) getChild("PAYGIObligation");
	}
	
	public PAYGWObligation getPAYGWObligation() {
		return (PAYGWObligation) getChild("PAYGWObligation");
	}
	
	public EventItems getOverallEventItems() {
		return (EventItems) getChild("ASOverallEventItems");
	}
	
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("ASBusinessEventItems");
	}

	/**
	 * Returns the raw stored text. The same value is used unchanged as the startDate of every
	 * built context.
	 */
	public String getStartDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRStartDate");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;
	}

	/**
	 * Parses the stored start date as an ISO local date (year, month and day separated by
	 * hyphens). A null, empty or differently formatted value returns null instead of throwing.
	 */
	public LocalDate getStartDateAsDate() {
		String date = getChildValue("SBRStartDate");
		if(date != null && !date.isEmpty()) {
			try {
				// A value with a time or offset part fails ISO_LOCAL_DATE parsing and falls
				// through to the null result.
				return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
			}
			catch (Exception e) {
				//Do nothing
			}
		}
		return null;
	}
	
	public String getEndDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBREndDate");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;
	}
	
	/**
	 * Works like getStartDateAsDate but reads SBREndDate.
	 */
	public LocalDate getEndDateAsDate() {
		String date = getChildValue("SBREndDate");
		if(date != null && !date.isEmpty()) {
			try {
				return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
			}
			catch (Exception e) {
				//Do nothing
			}
		}
		return null;
	}
	
	public String getActivityStatementNumber() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("ActivityStatementNumber");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;		
	}

	/**
	 * Returns the JavaFX property of the number element so a view can bind to it. It returns null
	 * when no number child exists yet.
	 */
	public SimpleStringProperty getActivityStatementNumberProperty() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("ActivityStatementNumber");
		if(gse != null) return gse.getZalrotroElementProperty();
		return null;		
	}
	
	/**
	 * Fails silently when getOrAddChild returns null, unlike setAustralianBusinessNumber, which
	 * throws in that case.
	 */
	public void setActivityStatementNumber(String activityStatementNumber) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("ActivityStatementNumber");
		if(gse != null) gse.setZalrotroElementValue(activityStatementNumber);					
	}
	
	public String getOriginalActivityStatementNumber() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("originalActivityStatementNumber");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;		
	}

	public void setOriginalActivityStatementNumber(String originalActivityStatementNumber) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("originalActivityStatementNumber");
		if(gse != null) gse.setZalrotroElementValue(originalActivityStatementNumber);			
	}
	
	public String getSBRDocumentStatus() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentStatus");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;
	}

	public void setSBRDocumentStatus(String status) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentStatus");
		if(gse != null) gse.setZalrotroElementValue(status);
	}
	
	public String getSBRDocumentDateTime() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentDateTime");
		if(gse != null) return gse.getZalrotroElementValue();
		return null;
	}

	/**
	 * Takes no argument and stamps the value from the inherited generateTimestamp, overwriting any
	 * earlier value.
	 */
	public void setSBRDocumentDateTime() throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentDateTime");
		if(gse != null) {
			String timestamp = generateTimestamp(); 
			gse.setZalrotroElementValue(timestamp);
		}
	}

	/**
	 * Stores the given text as it is, without checking its format.
	 */
	public void setLodgmentReceiptDatetime(String timestamp) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Lodgment.Receipt.Datetime");
		if(gse != null) gse.setZalrotroElementValue(timestamp);
	}
	
	/**
	 * Runs only when the statement number is null or empty. It then overwrites the first child, or
	 * adds a child when the list is empty, with a random UUID in its 36-character string form.
	 * After this, a loaded statement has a non-empty number that other code can use as a key.
	 */
	private void assignUUIDToActivityStatementNumber() throws Exception {
		// When no ActivityStatementNumber is set, assign a random UUID.
		String activityStatementNumber = getActivityStatementNumber();
		// A number that is already set is kept, so reloading a statement keeps its identity.
		if(activityStatementNumber == null || activityStatementNumber.isEmpty()) {

			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("ActivityStatementNumber");

			UUID uuid = UUID.randomUUID();
			String uuidString = uuid.toString();
			
			// An existing but empty child is reused rather than a second child being added, which
			// keeps the list at its single child.
			if(zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
				ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			} else {
				zalrotroElementChildList.addChild(uuidString);
			}
			
		}		
	}
	
	
	/**
	 * The base load runs first and the number is checked afterwards, so a number present in the
	 * loaded element wins over a generated UUID.
	 */
	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {	

		super.loadDocumentElement(doc, element);
		assignUUIDToActivityStatementNumber();
	
	}
	
	/**
	 * Same order as loadDocumentElement: overwrite from the element first, then supply a UUID only
	 * if the result has no number.
	 */
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {

		super.loadDocumentElementOverwrite(doc, element);
		assignUUIDToActivityStatementNumber();
		
	}
	
	/**
	 * Empties both event item lists but keeps them registered, so later loads and builds still
	 * find the keys.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("ASOverallEventItems");
		if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();
		zalrotroElementChildList = childrenAndMeta.get("ASBusinessEventItems");
		if(zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();
	}

	/**
	 * Reads through getChildValue and so shares its cast. It returns null when no alias child
	 * exists.
	 */
	public String getASCertAlias() {
		return getChildValue("ASCertAlias");
	}

	/**
	 * Returns quietly when no child can be supplied, where most other setters here throw.
	 */
	public void setASCertAlias(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getOrAddChild("ASCertAlias");		
		if(zalrotroStringElement == null) return;
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns null until generateASMessageIdentifier has run or a load has filled the field.
	 */
	public String getASMessageIdentifier() {
		
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("asMessageIdentifier");
		if(gse == null) return null;
		return gse.getZalrotroElementValue();
		
	}
	
	/**
	 * Overwrites the identifier on every call with a new value from the inherited
	 * generateMessageIdentifier. Two calls give two different stored values, and only the last one
	 * is kept.
	 */
	public void generateASMessageIdentifier() throws Exception {
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("asMessageIdentifier");

		String uuidString = generateMessageIdentifier();
		
		// Reuses the existing child when there is one, so the list never grows past one
		// identifier.
		if(zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
			ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			gse.setZalrotroElementValue(uuidString);
		} else {
			zalrotroElementChildList.addChild(uuidString);
		}		
		
	}
	
	/**
	 * Without a declaration, a null value is a no-op and any other value throws. This lets callers
	 * pass null without first checking whether a declaration exists.
	 */
	public void setRpDeclarationStatementTypeCode(String value) throws Exception {
		Declaration d = getDeclaration();
		if(d == null) {
			if(value == null) return;
			throw new Exception("Error, cannot set declaration type code as there is no declaration element.");
		}
		d.setDeclarationStatementTypeCode(value);
	}
	
	/**
	 * Follows the same rule as the declaration setter, but for the intermediary: null without an
	 * intermediary is ignored, and any other value throws.
	 */
	public void setIntDeclarationStatementTypeCode(String value) throws Exception {
		ASIntermediary asi = getASIntermediary();
		if(asi == null) {
			if(value == null) return;			
			throw new Exception("Error, cannot set intermediary declaration type code as there is no intermediary element.");
		}
		asi.setDeclarationStatementTypeCode(value);		
	}

	/**
	 * Loads an SBRDocumentAS element from the socialaccounts namespace by matching each child's
	 * local name. The child's namespace is not checked, and unmatched names are ignored. Some
	 * names are renamed on the way in: SBRDocumentASNumber fills ActivityStatementNumber and
	 * ASOrganisationDetails fills ASOrganisationNameDetails.
	 */
	public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception {
		// Any other element is silently ignored. Nothing is loaded and no exception is thrown,
		// unlike loadSBRDocumentRoot, which throws on a wrong root.
		if (element.getNamespaceURI() != null
				&& element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")
				&& element.getLocalName() != null && element.getLocalName().equals("SBRDocumentAS")) {

			NodeList nodeList = element.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);

				if (node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				Element el = (Element) node;

				// Each branch stores the element's full text content. For an element with nested
				// children, that is the concatenated text of all of them.
				if (el.getLocalName().equals("SBRDocumentASNumber")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("ActivityStatementNumber");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("SBRStartDate")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRStartDate");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("SBREndDate")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBREndDate");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("SBRDocumentDateTime")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentDateTime");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("SBRDocumentStatus")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentStatus");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Identifiers.AustralianBusinessNumber.Identifier")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Identifiers.AustralianBusinessNumber.Identifier");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("OrganisationDetails.OrganisationBranch.Code")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("OrganisationDetails.OrganisationBranch.Code");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Identifiers.TaxFileNumber.Identifier")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Identifiers.TaxFileNumber.Identifier");
					gse.setZalrotroElementValue(el.getTextContent());					
				} else if (el.getLocalName().equals("ASOrganisationDetails")) {
					// Composite sections are delegated to the matching child's own
					// loadFasV2ActivityStatement, which reads that element's children.
					OrganisationNameDetails name = (OrganisationNameDetails)getOrAddChild("ASOrganisationNameDetails");
					name.loadFasV2ActivityStatement(doc, el);
				} else if (el.getLocalName().equals("ASOrganisationAddressDetails")) {
					AddressDetails addr = (AddressDetails)getOrAddChild("ASOrganisationAddressDetails");
					addr.loadFasV2ActivityStatement(doc, el);
				} else if (el.getLocalName().equals("ASOrganisationContactTelephone")) {
					ElectronicContactTelephone tel = (ElectronicContactTelephone)getOrAddChild("ASOrganisationContactTelephone");
					tel.loadFasV2ActivityStatement(doc, el);
				} else if (el.getLocalName().equals("ASOrganisationContactEmail")) {
					ElectronicContactElectronicMail em = (ElectronicContactElectronicMail)getOrAddChild("ASOrganisationContactEmail");
					em.loadFasV2ActivityStatement(doc, el);				
				} else if (el.getLocalName().equals("Report.CompletionHours.Number")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.CompletionHours.Number");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.CompletionMinutes.Number")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.CompletionMinutes.Number");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Lodgment.Receipt.Datetime")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Lodgment.Receipt.Datetime");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("BusinessDocument.GovernmentGeneratedIdentifier.Text")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("BusinessDocument.GovernmentGeneratedIdentifier.Text");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.Name.Text")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Name.Text");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.TypeVariation.Code")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.TypeVariation.Code");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Lodgment.Due.Date")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Lodgment.Due.Date");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("PaymentRecord.Due.Date")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("PaymentRecord.Due.Date");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.Statement.Revision.Indicator")) {
					// The text is turned into a boolean string: exactly "f" becomes "false", and
					// any other text, including "t", "false" or an empty element, becomes "true".
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Revision.Indicator");
					String val = el.getTextContent();
					if(val != null && val.equals("f")) {
						gse.setZalrotroElementValue("false");	
					} else {
						gse.setZalrotroElementValue("true");
					}
				} else if (el.getLocalName().equals("Report.Statement.PeriodSequence.Number")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.PeriodSequence.Number");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.ProcessStatus.Code")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.ProcessStatus.Code");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("AccountingPolicies.CashAccountingMethodUsed.Indicator")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("AccountingPolicies.CashAccountingMethodUsed.Indicator");
					gse.setZalrotroElementValue(el.getTextContent());	
				} else if (el.getLocalName().equals("Report.Statement.Summary.Payable.Amount")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Summary.Payable.Amount");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Report.Statement.Summary.Refundable.Amount")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Summary.Refundable.Amount");
					gse.setZalrotroElementValue(el.getTextContent());	
				} else if (el.getLocalName().equals("Report.Statement.Summary.Net.Amount")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Summary.Net.Amount");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("");
					gse.setZalrotroElementValue(el.getTextContent());					
				} else if (el.getLocalName().equals("GSTObligation") ) {
					// GSTObligation is the only obligation this loader delegates to, so FBT, PAYGI
					// and PAYGW sections in this format are not read.
					GSTObligation gst = (GSTObligation)getOrAddChild("GSTObligation");
					gst.loadFasV2ActivityStatement(doc, el);
				} else if (el.getLocalName().equals("SBRMessageTypeText")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRMessageTypeText");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("SBRMessageTimestamp")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRMessageTimestamp");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("IdentificationDetails.IdentifierDesignation.Text")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("IdentificationDetails.IdentifierDesignation.Text");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("IdentificationDetails.IdentifierName.Text")) {
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("IdentificationDetails.IdentifierName.Text");
					gse.setZalrotroElementValue(el.getTextContent());				
				}
			}
		}
	}
	
	/**
	 * Clears the children of every list except ActivityStatementNumber, so the statement keeps its
	 * identity while its other data is dropped. The lists stay registered, so the setters and
	 * loaders can fill them again.
	 */
	public void removeMasterFileInformation() {
		for(String key:childrenAndMeta.keySet()) {
			if(!key.equals("ActivityStatementNumber")) {
				childrenAndMeta.get(key).clearChildren();				
			}
		}
	}
}
