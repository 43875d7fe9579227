/*
 * Builds an XBRL instance document for the IDS0007 report from a JavaFX form whose fields are
 * declared in ids0007.fxml. The constructor loads that FXML with this object as both root and
 * controller, then registers each nested child list under its name in the inherited
 * childrenAndMeta map. buildIDS0007Document then creates the root element, its namespace
 * declarations and schemaRef, and a fixed set of contexts through the inner ContextBuilder. It
 * adds one numbered context per repeating transferor-trust, restructuring-event and
 * internally-recorded-dealings entry, then two units, then asks every child element to append its
 * own facts. The numbered context ids are stored on those entries before their facts are built, so
 * the facts and contexts share ids.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * IDS0007 form, loaded from ids0007.fxml, which builds its XBRL instance document.
 */

@DefaultProperty("children")
public class IDS0007 extends IDS0006
{
    private final List<ZalrotroElementChildList> children = new ArrayList();
    
    /**
     * Runs the inherited setup first, then assigns the report's identity fields, loads the FXML
     * layout and indexes the loaded child lists. Any failure in loading the FXML is thrown out of
     * the constructor as an Exception.
     */
    public IDS0007() throws Exception
    {
    	// The false argument is passed straight to the IDS0006 constructor, and its effect is
    	// defined there.
    	super(false);
   	
		// Inherited identity fields are assigned before the FXML is loaded, so any FXML-driven
		// code that reads them sees these values.
		name = "ids0007";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace  = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		// sbrContext is cleared here. The instance builder below sets contexts on the child
		// elements, not on the form itself.
		sbrContext = null;
		
		// getClass().getResource resolves ids0007.fxml relative to this class's package. A missing
		// resource yields a null URL, and load() then fails.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ids0007.fxml"));
		// setRoot(this) makes the FXML's root element populate this object instead of creating a
		// new node. setController(this) binds handlers and fx:id fields to this same instance.
		fxmlLoader.setRoot(this);
	    fxmlLoader.setController(this);
	    fxmlLoader.load();
	    
	    // Must run after load(), because children only holds entries once the FXML has been
	    // parsed. A later entry with the same getName() replaces an earlier one in
	    // childrenAndMeta.
	    for(ZalrotroElementChildList gecl : children)
	    {
	    	childrenAndMeta.put(gecl.getName(), gecl);
	    }

    }
    
   
    /**
     * Returns the live list, not a copy. FXMLLoader needs this to add the nested elements, and
     * callers that modify it change the form's children directly.
     */
    public List<ZalrotroElementChildList> getChildren() 
	{
        return children;
    }
    
    /**
     * Collects the dimension members for one XBRL context and writes them out in a fixed order.
     * Each field stays null until its setter is called, and a null field means that dimension is
     * left out of the segment. The class keeps no document state, so the builder below creates a
     * fresh instance for every context.
     */
    private class ContextBuilder 
	{
		/**
		 * Written as the explicit member of the dimension named ReportPartyTypeDimension, which
		 * differs from this field's name. Every context built in this file sets it to
		 * ReportingParty.
		 */
		String rpDimension;
		String PeriodTypeDimension;
		String InternationalRelatedPartyDealingsTypeDimension;
		String BankingTypeDimension;
		String CounterpartyRelationshipTypeDimension;
		String CountryOfResidencyCFCClassificationDimension;
		String WithholdingTaxExemptionDimension;
		String LoanTypeDimension;
		String InterestForeignEntitiesTypeDimension;
		String FinancialArrangementTypeDimension;
		/**
		 * This field and the ones above it are written as explicit members, with the "tns:" prefix
		 * added to the stored value.
		 */
		String TransferorTrustExemptionCodeDimension;
		/**
		 * This field and the next are written as typed members: the raw value goes inside a
		 * container element without a prefix, so free text such as a description can be stored.
		 */
		String RestructuringEventDimension;
		String InternallyRecordedDealingsDimension; 
		
		/**
		 * No defaults are set, so a new builder emits only the entity identifier and the period
		 * until setters are called.
		 */
		public ContextBuilder()
		{
			
		}
		
		/**
		 * Each setter only stores its value. Nothing is validated, and an empty string is still
		 * treated as present because only null is checked when the context is built.
		 */
		public void setRPDimension(String value)
		{
		     this.rpDimension = value;
		}
		
		public void setPeriodTypeDimension(String value)
		{
			this.PeriodTypeDimension = value;
		}
		
		public void setInternationalRelatedPartyDealingsTypeDimension(String value)
		{
			this.InternationalRelatedPartyDealingsTypeDimension = value;
		}
		
		public void setBankingTypeDimension(String value)
		{
			this.BankingTypeDimension = value;
		}
		
		public void setCounterpartyRelationshipTypeDimension(String value)
		{
			this.CounterpartyRelationshipTypeDimension = value;
		}
		
		public void setCountryOfResidencyCFCClassificationDimension(String value)
		{
			this.CountryOfResidencyCFCClassificationDimension = value;
		}
		
		public void setWithholdingTaxExemptionDimension(String value)
		{
			this.WithholdingTaxExemptionDimension = value;
		}
		
		public void setLoanTypeDimension(String value)
		{
			this.LoanTypeDimension = value;
		}
		
		public void setInterestForeignEntitiesTypeDimension(String value)
		{
			this.InterestForeignEntitiesTypeDimension = value;
		}
		public void setFinancialArrangementTypeDimension(String value)
		{
			this.FinancialArrangementTypeDimension = value;
		}
		public void setTransferorTrustExemptionCodeDimension(String value)
		{
			this.TransferorTrustExemptionCodeDimension = value;
		}
		public void setRestructuringEventDimension(String value)
		{
			this.RestructuringEventDimension = value;
		}
		public void setInternallyRecordedDealingsDimension(String value)
		{
			this.InternallyRecordedDealingsDimension = value;
		}
	
		/**
		 * Appends one xbrli:context with the given id to node_xbrl and fills its entity
		 * identifier, segment and period. It can be called more than once on the same builder, and
		 * each call appends a separate context from the current field values. Other code in the
		 * document finds the context only by contextId, so ids must not repeat.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn,
				String tfn, String startDate, String endDate)
		{		    
		    // The context is attached to the root before its content is built. DOM allows children
		    // to be added in any order, and each new element appears at the end of the root's
		    // child list.
		    Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
		    node_xbrl.appendChild(node_context);
		    node_context.setAttribute("id", contextId);
		    
		    Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
		    node_context.appendChild(node_entity);
		    
		    Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
		    node_entity.appendChild(node_identifier);
		    
		    // A null or empty tfn selects the ABN identifier scheme with abn as the text. Any
		    // other tfn selects the TFN scheme with tfn as the text.
		    if(tfn == null || tfn.equals(""))
		    {
			    node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
		    	node_identifier.setTextContent(abn);
		    }
		    else
		    {
		    	node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
		    	node_identifier.setTextContent(tfn);
		    }
		    
		    // The segment sits inside the entity, as the XBRL instance schema requires, and
		    // receives the dimension members in the order listed below.
		    Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
		    node_entity.appendChild(node_segment);
		    
		    // Must have ordered sequence here
		    /*
		     * Order:
		     * 		1. 	RP
		     * 		2.  PeriodTypeDimension
		     * 		3.	InternationalRelatedPartyDealingsTypeDimension
		     * 		4.  BankingTypeDimension
		     * 		5.	CounterpartyRelationshipTypeDimension
		     * 		6.	CountryOfResidencyCFCClassificationDimension
		     * 		7.  WithholdingTaxExemptionDimension
		     * 		8.  LoanTypeDimension
		     * 		9.  InterestForeignEntitiesTypeDimension
		     * 		10. FinancialArrangementTypeDimension
		     * 		11. TransferorTrustExemptionCodeDimension
		     * 		12. RestructuringEventDimension
		     * 		13. InternallyRecordedDealingsDimension
		     */
		    if(this.rpDimension != null)
		    {
		    	// Each explicit member uses the xbrldi namespace. Its dimension attribute and its
		    	// text are QName strings built with the "tns:" prefix, and they resolve through
		    	// the xmlns:tns declaration placed on the root element.
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	// Example: after setRPDimension("ReportingParty") this block yields
		    	// dimension="tns:ReportPartyTypeDimension" with the text "tns:ReportingParty".
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "ReportPartyTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.rpDimension);
		    }
		    
		    // For the RP_Quarterly context, this member follows the ReportingParty one as
		    // dimension tns:PeriodTypeDimension with the value tns:Quarterly.
		    if(this.PeriodTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "PeriodTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.PeriodTypeDimension);
		    }
		    
		    // Used alone for the RP_<dealing type> contexts and together with the loan-type or
		    // typed internally-recorded-dealings members for the BranchOperations and
		    // OtherFinancialDealings combinations.
		    if(this.InternationalRelatedPartyDealingsTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "InternationalRelatedPartyDealingsTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.InternationalRelatedPartyDealingsTypeDimension);
		    }
		    
		    // The banking type comes before the counterparty relationship, so a RelatedParty
		    // context lists BankingTypeDimension first and CounterpartyRelationshipTypeDimension
		    // second.
		    if(this.BankingTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "BankingTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.BankingTypeDimension);
		    }
		    
		    // Only ever set together with a banking type in this file, which gives the RP_<banking
		    // type>_RelatedParty contexts.
		    if(this.CounterpartyRelationshipTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "CounterpartyRelationshipTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.CounterpartyRelationshipTypeDimension);
		    }
		    
		    // Set alone, after the reporting party, for the listed, specified and unlisted country
		    // contexts.
		    if(this.CountryOfResidencyCFCClassificationDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "CountryOfResidencyCFCClassificationDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.CountryOfResidencyCFCClassificationDimension);
		    }
		    
		    // Carries the withholding tax exemption member for the double tax agreement and
		    // section contexts.
		    if(this.WithholdingTaxExemptionDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "WithholdingTaxExemptionDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.WithholdingTaxExemptionDimension);
		    }
		    
		    // Comes after the dealing type, so RP_BranchOperations_InterestFree lists
		    // BranchOperations before InterestFree.
		    if(this.LoanTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "LoanTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.LoanTypeDimension);
		    }
		    
		    // Only the ForeignHubs context sets this member.
		    if(this.InterestForeignEntitiesTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "InterestForeignEntitiesTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.InterestForeignEntitiesTypeDimension);
		    }
		    
		    // Set for the hybrid instruments and TOFA contexts.
		    if(this.FinancialArrangementTypeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "FinancialArrangementTypeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.FinancialArrangementTypeDimension);
		    }
		    
		    // The value is the code taken from a form entry, with "tns:" prepended. The value must
		    // therefore be a member name valid in the tns namespace, because it is not escaped or
		    // checked here.
		    if(this.TransferorTrustExemptionCodeDimension != null)
		    {
		    	Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
		    	node_segment.appendChild(node_explicitMember);
		    	node_explicitMember.setAttribute("dimension", "tns:"  + "TransferorTrustExemptionCodeDimension");
		    	node_explicitMember.setTextContent("tns:"  + this.TransferorTrustExemptionCodeDimension);
		    }
		    
		    // Typed dimension: the value is held in a container element
		    if(this.RestructuringEventDimension != null)
		    {
		    	// A typed member carries only the dimension attribute. Its value goes in a child
		    	// element, not in the member's own text.
		    	Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
		    	node_segment.appendChild(node_typedMember);
		    	node_typedMember.setAttribute("dimension", "tns:"  + "RestructuringEventDimension");
		    	
		    	// The container is created in the same namespace bound to tns on the root, so its
		    	// "tns:" prefix matches the root declaration.
		    	Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:"  + "RestructuringEventContainer");
		    	node_typedMember.appendChild(node_container);
		    	// The description is stored as plain text without a "tns:" prefix, unlike the
		    	// explicit members above. For example, a description "Merger A" produces
		    	// <tns:RestructuringEventContainer>Merger A</tns:RestructuringEventContainer>.
		    	node_container.setTextContent(this.RestructuringEventDimension);
		    }
		    
		    // Typed dimension: the value is held in a container element
		    if(this.InternallyRecordedDealingsDimension != null)
		    {
		    	Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
		    	node_segment.appendChild(node_typedMember);
		    	node_typedMember.setAttribute("dimension", "tns:"  + "InternallyRecordedDealingsDimension");
		    	
		    	Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:"  + "InternallyRecordedDealingsContainer");
		    	node_typedMember.appendChild(node_container);
		    	node_container.setTextContent(this.InternallyRecordedDealingsDimension);
		    }
		    
		    // The period is appended after the entity, which puts it second in the context, the
		    // order the XBRL context element expects.
		    Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
		    node_context.appendChild(node_period);
		    
		    // A missing endDate makes the context an instant at startDate. A missing startDate
		    // makes it an instant at endDate. When both are given, the context is a duration with
		    // startDate followed by endDate.
		    if(endDate == null)
		    {
		    	Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
			    node_period.appendChild(node_startDate);
			    node_startDate.setTextContent(startDate);
		    }
		    else if(startDate == null)
		    {
		    	Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
			    node_period.appendChild(node_endDate);
			    node_endDate.setTextContent(endDate);
		    }
		    else
		    {
			    // The duration branch writes startDate before endDate, the order the XBRL period
			    // element requires.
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
	 * Creates a new standalone DOM document, fills the xbrli:xbrl root, contexts, units and facts
	 * in that order, and returns it without serialising. startDate and endDate are passed to every
	 * context, so all contexts share one period. It also sets an SBR context id on each repeating
	 * child entry as a side effect, so a second call sets the ids again from 1.
	 */
	public Document buildIDS0007Document(String startDate, String endDate)
	{
		// docBuilder comes from the parent class. Each call gets a fresh empty document, so
		// earlier results are not changed.
		Document doc = docBuilder.newDocument();
		
		// Marks the document standalone, so a serialiser writing the XML declaration will include
		// standalone="yes".
		doc.setXmlStandalone(true);
	
	    // The root is created with a namespace, but DOM serialisers do not declare prefixes that
	    // appear only inside attribute values or text. Hence the explicit declarations below.
	    Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
	    doc.appendChild(node_xbrl);
	    
        // These xmlns attributes bind every prefix used in QName strings in this document, such as
        // tns: in dimension members, iso4217: in the AUD measure and xbrli: in the pure measure.
        // Without them those values would not resolve.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ids");
        // xsi:schemaLocation pairs the xbrldi namespace with its schema, and the next element
        // points at the report's entry taxonomy schema.
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
	    
	    // schemaRef is appended before any context, so it is the first child of the root, as the
	    // XBRL instance schema requires.
	    Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
	    node_xbrl.appendChild(node_schemaRef);
	    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ids/ids_0007/ato.ids.0007.2019.01.00.report.xsd");
	    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
	    
	    // Doc-wide	    
	    String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
	 
	    // Every context below follows the same pattern: a new builder, ReportingParty as the
	    // party, zero or more further members, then buildContext with null for abn, the shared tfn
	    // and the shared period. The base RP context carries only the party member.
	    ContextBuilder cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);
	    
	    // A fresh builder is created for each context because setters are never reset, so reusing
	    // one would carry over members from the previous context.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setPeriodTypeDimension("Quarterly");
	    cb.buildContext(doc, node_xbrl, "RP_Quarterly", null, tfn, startDate, endDate);
	    
	    // The contexts from here to RP_CostPlusRemuneration add one international related-party
	    // dealing type each, and the id is RP_ followed by the member name.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("AssetManagement");
	    cb.buildContext(doc, node_xbrl, "RP_AssetManagement", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
	    cb.buildContext(doc, node_xbrl, "RP_BranchOperations", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("CapitalNonMonetaryPayment");
	    cb.buildContext(doc, node_xbrl, "RP_CapitalNonMonetaryPayment", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("CapitalNoPayment");
	    cb.buildContext(doc, node_xbrl, "RP_CapitalNoPayment", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("DebtFactoring");
	    cb.buildContext(doc, node_xbrl, "RP_DebtFactoring", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Derivatives");
	    cb.buildContext(doc, node_xbrl, "RP_Derivatives", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Insurance");
	    cb.buildContext(doc, node_xbrl, "RP_Insurance", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("LicenceFees");
	    cb.buildContext(doc, node_xbrl, "RP_LicenceFees", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Logistics");
	    cb.buildContext(doc, node_xbrl, "RP_Logistics", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("ManagementAndAdmin");
	    cb.buildContext(doc, node_xbrl, "RP_ManagementAndAdmin", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
	    cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherGuarantees");
	    cb.buildContext(doc, node_xbrl, "RP_OtherGuarantees", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherInsurance");
	    cb.buildContext(doc, node_xbrl, "RP_OtherInsurance", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherInterest");
	    cb.buildContext(doc, node_xbrl, "RP_OtherInterest", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedIntangibleNonRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedIntangibleNonRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedTangibleNonRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedTangibleNonRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherReinsurance");
	    cb.buildContext(doc, node_xbrl, "RP_OtherReinsurance", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherServices");
	    cb.buildContext(doc, node_xbrl, "RP_OtherServices", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("RechargeAmounts");
	    cb.buildContext(doc, node_xbrl, "RP_RechargeAmounts", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Reinsurance");
	    cb.buildContext(doc, node_xbrl, "RP_Reinsurance", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("RentLease");
	    cb.buildContext(doc, node_xbrl, "RP_RentLease", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("ResearchAndDevelopment");
	    cb.buildContext(doc, node_xbrl, "RP_ResearchAndDevelopment", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("RevenueNonMonetaryPayment");
	    cb.buildContext(doc, node_xbrl, "RP_RevenueNonMonetaryPayment", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("RevenueNoPayment");
	    cb.buildContext(doc, node_xbrl, "RP_RevenueNoPayment", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Royalties");
	    cb.buildContext(doc, node_xbrl, "RP_Royalties", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("SalesAndMarketing");
	    cb.buildContext(doc, node_xbrl, "RP_SalesAndMarketing", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Securitisation");
	    cb.buildContext(doc, node_xbrl, "RP_Securitisation", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("SoftwareAndITServices");
	    cb.buildContext(doc, node_xbrl, "RP_SoftwareAndITServices", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("TangibleRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_TangibleRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("Technical");
	    cb.buildContext(doc, node_xbrl, "RP_Technical", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("TreasuryRelated");
	    cb.buildContext(doc, node_xbrl, "RP_TreasuryRelated", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfIntangibleNonRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue");
	    cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("CostPlusRemuneration");
	    cb.buildContext(doc, node_xbrl, "RP_CostPlusRemuneration", null, tfn, startDate, endDate);
	    
	    // Banking-type contexts follow, with id RP_ plus the member name. RP_Other here is the
	    // banking type Other, and ids must stay distinct from the dealing-type ids above.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Advisory");
	    cb.buildContext(doc, node_xbrl, "RP_Advisory", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Borrowing");
	    cb.buildContext(doc, node_xbrl, "RP_Borrowing", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Division770");
	    cb.buildContext(doc, node_xbrl, "RP_Division770", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("EligibleContract");
	    cb.buildContext(doc, node_xbrl, "RP_EligibleContract", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("GuaranteeType");
	    cb.buildContext(doc, node_xbrl, "RP_GuaranteeType", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("GeneralDeduction");
	    cb.buildContext(doc, node_xbrl, "RP_GeneralDeduction", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Hedging");
	    cb.buildContext(doc, node_xbrl, "RP_Hedging", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Investment");
	    cb.buildContext(doc, node_xbrl, "RP_Investment", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Lending");
	    cb.buildContext(doc, node_xbrl, "RP_Lending", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Other");
	    cb.buildContext(doc, node_xbrl, "RP_Other", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("TotalNet");
	    cb.buildContext(doc, node_xbrl, "RP_TotalNet", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Trading");
	    cb.buildContext(doc, node_xbrl, "RP_Trading", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Leasing");
	    cb.buildContext(doc, node_xbrl, "RP_Leasing", null, tfn, startDate, endDate);
	    
	    // Related-party variants pair a banking type with the RelatedParty counterparty member,
	    // with id RP_<banking type>_RelatedParty. Division770 and GeneralDeduction have no such
	    // variant here.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Advisory");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Advisory_RelatedParty", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Borrowing");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Borrowing_RelatedParty", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("EligibleContract");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_EligibleContract_RelatedParty", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("GuaranteeType");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_GuaranteeType_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Hedging");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Hedging_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Investment");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Investment_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Lending");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Lending_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Other");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Other_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("TotalNet");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_TotalNet_RelatedParty", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Trading");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Trading_RelatedParty", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setBankingTypeDimension("Leasing");
	    cb.setCounterpartyRelationshipTypeDimension("RelatedParty");
	    cb.buildContext(doc, node_xbrl, "RP_Leasing_RelatedParty", null, tfn, startDate, endDate);
	    
	    // Contexts for the country-of-residency classification of controlled foreign companies:
	    // listed, specified and unlisted.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
	    cb.buildContext(doc, node_xbrl, "RP_ListedCountry", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setCountryOfResidencyCFCClassificationDimension("SpecifiedCountry");
	    cb.buildContext(doc, node_xbrl, "RP_SpecifiedCountry", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
	    cb.buildContext(doc, node_xbrl, "RP_UnlistedCountry", null, tfn, startDate, endDate);

	    // Withholding tax exemption contexts, one per exemption member.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setWithholdingTaxExemptionDimension("DoubleTaxAgreement");
	    cb.buildContext(doc, node_xbrl, "RP_DoubleTaxAgreement", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setWithholdingTaxExemptionDimension("Section128F");
	    cb.buildContext(doc, node_xbrl, "RP_Section128F", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setWithholdingTaxExemptionDimension("Section128FA");
	    cb.buildContext(doc, node_xbrl, "RP_Section128FA", null, tfn, startDate, endDate);
	    
	    // Loan-type contexts combine a dealing type with InterestFree or InterestBearing. Both
	    // dealing-type and loan-type members appear, in the builder's fixed order.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
	    cb.setLoanTypeDimension("InterestFree");
	    cb.buildContext(doc, node_xbrl, "RP_BranchOperations_InterestFree", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
	    cb.setLoanTypeDimension("InterestBearing");
	    cb.buildContext(doc, node_xbrl, "RP_BranchOperations_InterestBearing", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
	    cb.setLoanTypeDimension("InterestFree");
	    cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings_InterestFree", null, tfn, startDate, endDate);
	    
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInternationalRelatedPartyDealingsTypeDimension("OtherFinancialDealings");
	    cb.setLoanTypeDimension("InterestBearing");
	    cb.buildContext(doc, node_xbrl, "RP_OtherFinancialDealings_InterestBearing", null, tfn, startDate, endDate);
	      
	    // Single-member contexts for the foreign hubs interest and the financial arrangement types
	    // follow.
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setInterestForeignEntitiesTypeDimension("ForeignHubs");
	    cb.buildContext(doc, node_xbrl, "RP_ForeignHubs", null, tfn, startDate, endDate);

	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setFinancialArrangementTypeDimension("HybridInstruments");
	    cb.buildContext(doc, node_xbrl, "RP_HybridInstruments", null, tfn, startDate, endDate);
	
	    cb = new ContextBuilder();	    
	    cb.setRPDimension("ReportingParty");
	    cb.setFinancialArrangementTypeDimension("TOFA");
	    cb.buildContext(doc, node_xbrl, "RP_TOFA", null, tfn, startDate, endDate);
	    
	    // ci numbers the repeating entries from 1 within each group. With two transferor trust
	    // entries, the ids are TransferorTrustExemptionCode_1 and TransferorTrustExemptionCode_2.
	    int ci = 0;
	    // Every element in this set is cast to IDS0006TransferorTrustExemptionCode below, so any
	    // element of another type would raise a ClassCastException.
	    List<ZalrotroElement> ges = getChildElementSet("TransferorTrustExemptionCode");
	    for(ZalrotroElement ge : ges)
	    {
	    	// The counter is increased before use, so numbering starts at 1 and not 0.
	    	ci++;
	    	
	    	// Set the SBR context for the nested element
	    	ge.setSBRContext("TransferorTrustExemptionCode_" + ci);
	    	
	    	// Each entry gets its own context, whose member value is that entry's own code.
	    	cb = new ContextBuilder();	    
		    cb.setRPDimension("ReportingParty");
		    
		    // The code is read from the entry and becomes the text of the explicit member,
		    // prefixed with "tns:".
		    String desc = ((IDS0006TransferorTrustExemptionCode)ge).getTransferorTrustExemptionCode();
		    cb.setTransferorTrustExemptionCodeDimension(desc);
		    cb.buildContext(doc, node_xbrl, "TransferorTrustExemptionCode_" + ci, null, tfn, startDate, endDate);
	    }
	    
	    // The counter is reset for each group. Ids stay unique because each group uses its own
	    // prefix, such as RestructuringEvent_1 versus TransferorTrustExemptionCode_1.
	    ci = 0;
	    // Restructuring events use the typed RestructuringEventDimension, so each entry's
	    // description is stored as container text and not as a member name.
	    ges = getChildElementSet("RestructuringEvent");
	    for(ZalrotroElement ge : ges)
	    {
	    	ci++;
	    	
	    	// Set the SBR context for the nested element
	    	ge.setSBRContext("RestructuringEvent_" + ci);
	    	
	    	cb = new ContextBuilder();	    
		    cb.setRPDimension("ReportingParty");
		    
		    // The description string becomes the typed member's value. Two entries with the same
		    // description still get separate contexts because their ids differ.
		    String desc = ((IDS0006RestructuringEvent)ge).getRestructuringEventDescription();
		    cb.setRestructuringEventDimension(desc);
		    cb.buildContext(doc, node_xbrl, "RestructuringEvent_" + ci, null, tfn, startDate, endDate);
	    }	
	    
	    // Internally recorded dealings are numbered the same way, with
	    // InternallyRecordedDealings_<n> as the id.
	    ci = 0;
	    ges = getChildElementSet("InternallyRecordedDealings");
	    for(ZalrotroElement ge : ges)
	    {
	    	ci++;
	    	
	    	// Set the SBR context for the nested element
	    	ge.setSBRContext("InternallyRecordedDealings_" + ci);
	    	
	    	cb = new ContextBuilder();	    
		    cb.setRPDimension("ReportingParty");
		    // These contexts also carry the BranchOperations dealing type, written before the
		    // typed member because of the builder's fixed order.
		    cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
		    
		    // The entry's description goes into the InternallyRecordedDealingsContainer typed
		    // member.
		    String desc = ((IDS0006InternallyRecordedDealings)ge).getInternallyRecordedDealingsDescription();
		    cb.setInternallyRecordedDealingsDimension(desc);
		    cb.buildContext(doc, node_xbrl, "InternallyRecordedDealings_" + ci, null, tfn, startDate, endDate);
	    }
	    
	    // Unit U1 is the AUD currency measure and unit U2, below, is the pure measure. Both are
	    // written as QNames whose prefixes are declared on the root.
	    Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
	    node_xbrl.appendChild(node_unit);
	    node_unit.setAttribute("id", "U1");
	    
	    Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
	    node_unit.appendChild(node_measure);
	    node_measure.setTextContent("iso4217:" + "AUD");
	    
	    // node_unit and node_measure are reused for the second unit. Each is appended to the root
	    // before it is reassigned, so the first unit is kept.
	    node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
	    node_xbrl.appendChild(node_unit);
	    node_unit.setAttribute("id", "U2");
	    
	    node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
	    node_unit.appendChild(node_measure);
	    node_measure.setTextContent("xbrli:pure");
	    
	    // Facts are built last, after every numbered entry has received its context id, so each
	    // entry can write that id when it builds its fact.
	    Set<String> childNames = getChildElementNameSet();
	    for(String childName : childNames)
	    {
	    	List<ZalrotroElement> childGEs = getChildElementSet(childName);
	    	// A null or empty set for a name is skipped, so names without entries add nothing.
	    	if(childGEs != null && childGEs.size() > 0)
	    	{
	    		for(ZalrotroElement ge_child : childGEs)
	    		{
	    			// Each child appends its own content under the root. getChildIsLeaf(childName)
	    			// tells it whether the name is a leaf field of this form.
	    			ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
	    		}
	    	}
	    }
	    
	    // The returned document is complete but not yet serialised. Callers decide how to write it
	    // out.
	    return doc;
	}

}
