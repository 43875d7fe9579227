/*
 * Builds an XBRL instance document for this form from values looked up by key through
 * getChildValue and from the child elements loaded at construction. The constructor loads a FXML
 * definition with this object as root; the nested elements it declares go into the children list
 * and are then indexed by name into childrenAndMeta. buildIITR0006Document creates a fresh DOM
 * document, writes the root element with its namespace declarations and schema reference, then
 * adds contexts one at a time through the inner ContextBuilder, then two units, and finally asks
 * each child element to write its own facts. Elements in repeating groups are first given the id
 * of the numbered context built for them.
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
 * Nested elements in the FXML file that name no property are added to the list returned by
 * getChildren(), which is how the children list gets filled during load.
 */
@DefaultProperty("children")
public class IITR0006 extends IITR0005 {
	/**
	 * The factory and builder are created once in the constructor; each call to
	 * buildIITR0006Document reuses the builder to make a new empty document, so nothing carries
	 * over from one build to the next.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	// The following list of ZalrotroElements is a generic class - it holds the child
	// objects of this instance - and those children
	// again have children if they are structural elements.
	// The fxml file allows a definition of an embedded element of this class to
	// instantiate those childrens using the Builder pattern
	private final List<ZalrotroElementChildList> children = new ArrayList<ZalrotroElementChildList>();

	// With a list of children[], we need to create a mapping in the
	// childrenAndMeta hashmap
	public IITR0006() throws Exception {
		super(false);/* utilize Zalrotro construction semantics from ancestor construction */
		// Now do our own constructor call
		String fxmlFileName = "iitr0006.fxml";
		name = "iitr0006";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance"; // this is the singular root element
		sbrName = "xbrli:xbrl"; // root element name for SBR
		sbrContext = null;
		// Any failure to configure the builder propagates out of the constructor, which declares
		// throws Exception.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		// Load the FXML definitions
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(fxmlFileName));
		// With this object set as root, the FXML file fills in this instance rather than creating
		// a new one, so the file must use fx:root at its top.
		fxmlLoader.setRoot(this);
		// Any fx:id fields or handlers in the file bind to this object.
		fxmlLoader.setController(this);
		// Nested elements are added to children while load runs, so the list is only complete
		// after this call returns.
		fxmlLoader.load();
		// This must follow load, because children is still empty before it. Each child list is
		// filed under its own name so it can be found later by name.
		for (ZalrotroElementChildList gecl : children) {
			childrenAndMeta.put(gecl.getName(), gecl);
		}
	}

	/**
	 * Returns the list itself, not a copy; FXMLLoader adds nested elements through this getter,
	 * which is why the list needs no setter.
	 */
	public List<ZalrotroElementChildList> getChildren() {
		return children;
	}

	/**
	 * Collects the dimension values for one XBRL context and writes that context with
	 * buildContext. Each field left at its default adds nothing to the segment. Callers create a
	 * new instance for every context because the fields keep their values after buildContext, so
	 * reusing an instance would carry dimensions into the next context.
	 */
	private class ContextBuilder {
		String rpDimension;
		String addressUsageDimension;
		String exemptionEligibilityTypeDimension;
		String jurisdictionDimension;
		String secondaryPartyTypeDimension;
		String withholdingPaymentIncomeTypeDimension;
		String industryProductionTypeDimension;
		String earlyInvestorDimension;
		String declarationTypeDimension;
		String relativePeriodDurationDimension;
		/**
		 * -1 marks a sequence dimension as unset; buildContext only writes a typed member when the
		 * value is zero or more, so 0 would still be written.
		 */
		int PrivateHealthInsuranceSequenceDimension = -1,
			EmploymentTerminationPaymentSequenceDimension = -1,
			IncomeSequenceDimension = -1,
			LossesSequenceDimension = -1,
			OtherSequenceDimension = -1,
			SalaryAndWagesSequenceDimension = -1,
			SuperannuationLumpSumPaymentSequenceDimension = -1,
			EmployerLumpSumPaymentsSequenceDimension = -1;

		public ContextBuilder()  {}

		public void setAddressUsageDimension(String am) {
			addressUsageDimension = am;
		}

		public void setExemptionEligibilityTypeDimension(String eets) {
			exemptionEligibilityTypeDimension = eets;
		}

		public void setJurisdictionDimension(String jt) {
			jurisdictionDimension = jt;
		}
		
		public void setSecondaryPartyTypeDimension(String spt) {
			secondaryPartyTypeDimension = spt;
		}		

		public void setRelativePeriodDurationDimension(String rpd) {
			relativePeriodDurationDimension = rpd;
		}

		public void setWithholdingPaymentIncomeTypeDimension(String wpit) {
			withholdingPaymentIncomeTypeDimension = wpit;
		}

		public void setIndustryProductionTypeDimension(String ipt) {
			industryProductionTypeDimension = ipt;
		}

		public void setRPDimension(String rp) {
			rpDimension = rp;
		}

		public void setDeclarationTypeDimension(String dt) {
			declarationTypeDimension = dt;
		}

		public void setEarlyInvestorDimension(String ei) {
			earlyInvestorDimension = ei;
		}
		
		public void setSalaryAndWagesSequenceDimension(int sequence) {
			SalaryAndWagesSequenceDimension = sequence;
		}
		
		public void setPrivateHealthInsuranceSequenceDimension(int sequence) {
			PrivateHealthInsuranceSequenceDimension = sequence;
		}
		
		public void setEmploymentTerminationPaymentSequenceDimension(int sequence) {
			EmploymentTerminationPaymentSequenceDimension = sequence;
		}
		
		public void setIncomeSequenceDimension(int sequence) { 
			IncomeSequenceDimension = sequence;
		}
		
		public void setLossesSequenceDimension(int sequence) {
			LossesSequenceDimension = sequence;
		}
		
		public void setOtherSequenceDimension(int sequence) {
			OtherSequenceDimension = sequence;
		}
		
		public void setSuperannuationLumpSumPaymentSequenceDimension(int sequence) {
			SuperannuationLumpSumPaymentSequenceDimension = sequence;
		}
		
		public void setEmployerLumpSumPaymentsSequenceDimension(int sequence) {
			EmployerLumpSumPaymentsSequenceDimension = sequence;
		}
		
		
		/**
		 * Appends one xbrli:context with the given id to node_xbrl: an entity identifier, a
		 * segment holding every dimension set on this builder, and a period built from the two
		 * dates. The order of elements in the segment is fixed by the order of the checks below,
		 * not by the order in which the setters were called.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
	        Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
	        node_xbrl.appendChild(node_context);
	        node_context.setAttribute("id", contextId);
	        Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
	        node_context.appendChild(node_entity);
	        Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
	        node_entity.appendChild(node_identifier);
	        // A non-empty tfn wins: the identifier uses the tfn scheme and the abn is ignored.
	        // Only when tfn is null or empty is the abn written, as for the intermediary context,
	        // which passes a null tfn and the agent's ABN.
	        if ((tfn != null) && (!tfn.equals(""))) {
	            node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
	            node_identifier.setTextContent(tfn);
	        } else {
	            node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
	            node_identifier.setTextContent(abn);
	        }
            // The segment is always added, even when no dimension is set, and is placed inside the
            // entity element.
            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
            // Explicit members come first, in this order: declaration type, report party type,
            // address usage, exemption eligibility, jurisdiction, secondary party type,
            // withholding income type, industry production type, early investor, relative period
            // duration.
            if (declarationTypeDimension != null) {
				//<xbrldi:explicitMember dimension="tns:DeclarationTypeDimension">tns:TrueAndCorrect</xbrldi:explicitMember>
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:DeclarationTypeDimension");
				// Each value gets the tns: prefix, so "TrueAndCorrect" is written as
				// "tns:TrueAndCorrect". The prefix sits in text content, where a serializer cannot
				// see it as a namespace use, so it resolves only because the root element declares
				// xmlns:tns.
				node_explicitMember.setTextContent("tns:" + declarationTypeDimension);
			}
			if (rpDimension != null) {
				//<xbrldi:explicitMember dimension="tns:ReportPartyTypeDimension">tns:ReportingParty</xbrldi:explicitMember>
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// For example, setRPDimension("ReportingParty") gives a member with dimension
				// tns:ReportPartyTypeDimension and text tns:ReportingParty.
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			if (addressUsageDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:AddressUsageDimension");
				node_explicitMember.setTextContent("tns:" + addressUsageDimension);
			}
			if (exemptionEligibilityTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ExemptionEligibilityTypeDimension");
				node_explicitMember.setTextContent("tns:" + exemptionEligibilityTypeDimension);
			}
			if (jurisdictionDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:JurisdictionDimension");
				node_explicitMember.setTextContent("tns:" + jurisdictionDimension);
			}
			if (secondaryPartyTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SecondaryPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + secondaryPartyTypeDimension);
			}
			if (withholdingPaymentIncomeTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:WithholdingPaymentIncomeTypeDimension");
				node_explicitMember.setTextContent("tns:" + withholdingPaymentIncomeTypeDimension);
			}
			if (industryProductionTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:IndustryProductionTypeDimension");
				node_explicitMember.setTextContent("tns:" + industryProductionTypeDimension);
			}
			if (earlyInvestorDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
				node_explicitMember.setTextContent("tns:" + earlyInvestorDimension);
			}
			if (relativePeriodDurationDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:" + relativePeriodDurationDimension);
			}
			// Typed sequence members, only for dimensions that were set
			if (SalaryAndWagesSequenceDimension>=0) {
				// Typed members follow all explicit members and are written only for sequence
				// numbers that were set, so in practice each context built below carries at most
				// one of them.
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:SalaryAndWagesSequenceDimension");
				// The number is wrapped in a tns container element named after the dimension,
				// written as decimal text; sequence 2 becomes the text "2".
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:SalaryAndWagesSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + SalaryAndWagesSequenceDimension);
			}
			if (PrivateHealthInsuranceSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:PrivateHealthInsuranceSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:PrivateHealthInsuranceSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + PrivateHealthInsuranceSequenceDimension);
			}
			if (EmploymentTerminationPaymentSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:EmploymentTerminationPaymentSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:EmploymentTerminationPaymentSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + EmploymentTerminationPaymentSequenceDimension);
			}
			if (IncomeSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:IncomeSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:IncomeSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + IncomeSequenceDimension);
			}
			if (LossesSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:LossesSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:LossesSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + LossesSequenceDimension);
			}
			if (OtherSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:OtherSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:OtherSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + OtherSequenceDimension);
			}
			if (SuperannuationLumpSumPaymentSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:SuperannuationLumpSumPaymentSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:SuperannuationLumpSumPaymentSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + SuperannuationLumpSumPaymentSequenceDimension);
			}
			if (EmployerLumpSumPaymentsSequenceDimension>=0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:EmployerLumpSumPaymentsSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:EmployerLumpSumPaymentsSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + EmployerLumpSumPaymentsSequenceDimension);
			}

			// The period goes directly into the context after the entity. With endDate null it is
			// an instant at startDate. With only startDate null it is an instant at endDate. With
			// both dates set it is a duration with startDate then endDate.
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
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

	/**
	 * Builds and returns a complete DOM document for this form between the given dates. The order
	 * of the appends fixes the order of the root's children in the output: schema reference, then
	 * contexts, then units, then facts. The returned document is not serialized here.
	 */
	public Document buildIITR0006Document(String startDate, String endDate) {
		Document doc = docBuilder.newDocument();
		// Marks the document as standalone, which a serializer writes into the XML declaration.
		doc.setXmlStandalone(true);
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// The prefixes are declared explicitly on the root so that every descendant can use them.
		// This matters most for tns and xbrldi, which appear inside attribute values and text such
		// as "tns:ReportPartyTypeDimension" that namespace fixup would not detect.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
								"http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns",
								"http://www.sbr.gov.au/ato/iitr");
		// The schema location only names the xbrldi schema; the form's own schema is referenced by
		// the link:schemaRef element below.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation",
							"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		// Appended before any context, so the schema reference is always the first child of the
		// root.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href",
					"http://sbr.gov.au/taxonomy/sbr_au_reports/ato/iitr/iitr_0006/ato.iitr.0006.2019.lodge.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// Hierarchy of contexts
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		// Root node
		ContextBuilder cb = new ContextBuilder();
		// The base context for the reporting party, covering the whole period from startDate to
		// endDate.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);

		// Instant context at the start date
		cb = new ContextBuilder();
		// Passing a null endDate makes buildContext write an instant at startDate instead of a
		// duration.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP_INSTANT", null, tfn, startDate, null);							

		// Intermediary declaration context, only when an agent ABN is present
		String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
		// The intermediary context is only written when an agent ABN is present, so facts tied to
		// INT_TRUEANDCORRECT need a non-empty agent ABN to have a context.
		if (agentABN != null && !agentABN.equals("")) {		
			cb= new ContextBuilder();
			cb.setRPDimension("Intermediary");
			cb.setDeclarationTypeDimension("TrueAndCorrect");
			// tfn is passed as null so the identifier uses the ABN scheme with the agent's number,
			// and the segment carries both the declaration type and the Intermediary report party.
			cb.buildContext(doc, node_xbrl, "INT_TRUEANDCORRECT", agentABN, null, startDate, endDate);
		}			

		// contexts for address
		cb = new ContextBuilder();
		// A new builder is used for each context so dimensions set for the previous one do not
		// leak into this one.
		cb.setRPDimension("ReportingParty");
		cb.setAddressUsageDimension("POS");
		cb.buildContext(doc, node_xbrl, "RP_POS", null, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setAddressUsageDimension("RES");
		cb.buildContext(doc, node_xbrl, "RP_RES", null, tfn, startDate, endDate);
		// The business address context is only created when at least one of the five business
		// address fields is non-empty; the postal and residential contexts above are written
		// unconditionally.
		if (!nullOrEmpty(getChildValue("AddressDetails.Line1.Text.BUS"))
			||!nullOrEmpty(getChildValue("AddressDetails.Line2.Text.BUS"))
			||!nullOrEmpty(getChildValue("AddressDetails.LocalityName.Text.BUS"))
			||!nullOrEmpty(getChildValue("AddressDetails.StateOrTerritory.Code.BUS"))
			||!nullOrEmpty(getChildValue("AddressDetails.Postcode.Text.BUS"))) {
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setAddressUsageDimension("BUS");
			cb.buildContext(doc, node_xbrl, "RP_BUS", null, tfn, startDate, endDate);
		}
		// Exemption eligibilty type dimension contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setExemptionEligibilityTypeDimension("Eligible");
		// RP_ELIGIBLE and RP_INELIGIBLE differ only in the exemption eligibility member and are
		// both always written.
		cb.buildContext(doc, node_xbrl, "RP_ELIGIBLE", null, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setExemptionEligibilityTypeDimension("Ineligible");
		cb.buildContext(doc, node_xbrl, "RP_INELIGIBLE", null, tfn, startDate, endDate);
		// Jurisdiction dimension contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setJurisdictionDimension("Foreign");
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", null, tfn, startDate, endDate);
		// Spouse dimension contexts for personal details and supplementary details
		if (!nullOrEmpty(getChildValue("PersonNameDetails.FamilyName.Text.SPOUSE")) ||
			!nullOrEmpty(getChildValue("PersonNameDetails.GivenName.Text.SPOUSE")) || 
			!nullOrEmpty(getChildValue("PersonNameDetails.OtherGivenName.Text.SPOUSE")) || 
			!nullOrEmpty(getChildValue("PersonDemographicDetails.Birth.Date.SPOUSE")) ||
			!nullOrEmpty(getChildValue("PersonDemographicDetails.Sex.Code.SPOUSE")) ||
			!nullOrEmpty(getChildValue("PersonDemographicDetails.Deceased.Indicator.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Income.Taxable.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("IncomeTax.TrustIncomeNotIncludedInTaxableIncome.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("IncomeTax.FamilyTrustDistributionWhereTaxPaid.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Income.FringeBenefitsReportable.Amount.SPOUSEELIGIBLE")) ||
			!nullOrEmpty(getChildValue("Income.FringeBenefitsReportable.Amount.SPOUSEINELIGIBLE")) ||
			!nullOrEmpty(getChildValue("Pension.Total.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Pension.SpouseExempt.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("SuperannuationContribution.EmployerReportable.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Pension.TaxFree.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("InternationalDealings.ForeignIncomeTarget.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Tax.Losses.InvestmentNet.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("ChildSupport.Payment.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("SuperannuationPayment.BenefitLumpSumZeroTaxRate.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Income.TaxableAdjusted.Amount.SPOUSE")) ||
			!nullOrEmpty(getChildValue("Identifiers.FamilyAssistanceOfficeCustomerReferenceNumber.Identifier.SPOUSE"))
			) {
			// The three spouse contexts are written together, only when at least one of the spouse
			// fields checked above is non-empty. Two of those keys end in SPOUSEELIGIBLE and
			// SPOUSEINELIGIBLE, matching the two combined contexts built here.
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setSecondaryPartyTypeDimension("Spouse");	
			cb.buildContext(doc, node_xbrl, "RP_SPOUSE", null, tfn, startDate, endDate);
			cb = new ContextBuilder();	
			cb.setRPDimension("ReportingParty");	
			cb.setSecondaryPartyTypeDimension("Spouse");	
			// This context carries both a secondary party member and an exemption eligibility
			// member; buildContext writes them in its fixed order, eligibility before secondary
			// party.
			cb.setExemptionEligibilityTypeDimension("Eligible");
			cb.buildContext(doc, node_xbrl, "RP_SPOUSE_ELIGIBLE", null, tfn, startDate, endDate);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setSecondaryPartyTypeDimension("Spouse");	
			cb.setExemptionEligibilityTypeDimension("Ineligible");
			cb.buildContext(doc, node_xbrl, "RP_SPOUSE_INELIGIBLE", null, tfn, startDate, endDate);			
		}
		// Withholding payment income type dimension contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setWithholdingPaymentIncomeTypeDimension("WorkingHolidayMakers");
		// Like the partnership, trust, primary production and early investor contexts that follow,
		// this is written on every build whether or not any fact uses it.
		cb.buildContext(doc, node_xbrl, "RP_WHM", null, tfn, startDate, endDate);
		// Other secondary party dimension contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setSecondaryPartyTypeDimension("Partnership");	
		cb.buildContext(doc, node_xbrl, "RP_PARTNERSHIP", null, tfn, startDate, endDate);
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setSecondaryPartyTypeDimension("Trust");	
		cb.buildContext(doc, node_xbrl, "RP_TRUST", null, tfn, startDate, endDate);				
		// General segment contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setIndustryProductionTypeDimension("PrimaryProduction");	
		cb.buildContext(doc, node_xbrl, "RP_PRIM", null, tfn, startDate, endDate);			
		// Early investor contexts
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setEarlyInvestorDimension("Investor");	
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR", null, tfn, startDate, endDate);			
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setEarlyInvestorDimension("LimitedPartners");	
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", null, tfn, startDate, endDate);			
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setEarlyInvestorDimension("Investor");	
		// Combines the early investor member with the relative period duration member. The period
		// still spans the given startDate to endDate, and only the segment marks it as the
		// previous year.
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", null, tfn, startDate, endDate);			
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");	
		cb.setEarlyInvestorDimension("LimitedPartners");	
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", null, tfn, startDate, endDate);			
		// Per-instance segment contexts
		int ci = 0;
		// Each repeating group gets one context per element, numbered from 1 in the order the list
		// returns them. For example, two salary elements give contexts SalaryOrWages_1 and
		// SalaryOrWages_2, whose typed members hold 1 and 2.
		List<ZalrotroElement> ges = getChildElementSet("SalaryOrWages"); 
		for (ZalrotroElement ge:ges) {
			// The counter is increased before use, so the first element is numbered 1, never 0,
			// and the -1 default of the builder is never written.
			ci++;
			// The element receives exactly the same id that the context is given below, which ties
			// the element to its context; both strings must change together. This happens before
			// the fact loop at the end of the method.
			ge.setSBRContext("SalaryOrWages_"+ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setSalaryAndWagesSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "SalaryOrWages_" + ci, null, tfn, startDate, endDate);
		}
		// The counter restarts for each group, so ids such as ETP_1 and SalaryOrWages_1 can both
		// exist, told apart by their prefix and by which typed dimension they carry.
		ci = 0;
		ges = getChildElementSet("EmployerLumpSum"); 
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("EmployerLumpSum_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setEmployerLumpSumPaymentsSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "EmployerLumpSum_" + ci, null, tfn, startDate, endDate);
		}		
		ci = 0;
		ges = getChildElementSet("ETP"); 
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("ETP_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setEmploymentTerminationPaymentSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "ETP_" + ci, null, tfn, startDate, endDate);
		}
		ci = 0;
		ges = getChildElementSet("SuperLumpSum"); 
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("SuperLumpSum_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setSuperannuationLumpSumPaymentSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "SuperLumpSum_" + ci, null, tfn, startDate, endDate);
		}
		ci = 0;
		ges = getChildElementSet("PrivateHealthInsurance");
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("PrivateHealthInsurance_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");	
			cb.setPrivateHealthInsuranceSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "PrivateHealthInsurance_" + ci, null, tfn, startDate, endDate);
		}
		ci = 0;
		ges = getChildElementSet("OtherIncome"); 
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("OtherIncome_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// Other income elements are numbered through the income sequence dimension, although
			// their context ids use the OtherIncome prefix.
			cb.setIncomeSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "OtherIncome_" + ci, null, tfn, startDate, endDate);
		}
		ci = 0;
		ges = getChildElementSet("NonCommercialLosses"); 
		for (ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("NonCommercialLosses_"+ci); 
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// Non-commercial loss elements are numbered through the losses sequence dimension.
			cb.setLossesSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "NonCommercialLosses_" + ci, null, tfn, startDate, endDate);
		}
		

		// Units: AUD and pure
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		// Two units follow all the contexts: U1 measures iso4217:AUD and U2 measures xbrli:pure.
		// Their ids are fixed strings, so anything that refers to these units has to use exactly
		// these ids.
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

		// Facts are written last, after every context and unit exists, by asking each element
		// under each child name to add itself to the root. They appear in the iteration order of
		// the name set and then of each element list.
		Set<String> childNames = getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			// A name with a null or empty element list is skipped and writes nothing.
			if (childGEs != null && childGEs.size() > 0) {
				for (ZalrotroElement ge_child : childGEs) {
					// Whether the child name is a leaf is looked up once per name and passed to
					// each of its elements.
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
		}
		
		// Returns the DOM tree as built; writing it out as text is left to the caller.
		return doc;
	}

}
