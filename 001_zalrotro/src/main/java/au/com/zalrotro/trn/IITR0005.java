/*
 * Holds a form's fields as named lists of child elements and writes them out either as a plain XML
 * document or as an XBRL instance. The constructor loads the lists from an FXML file and indexes
 * them by name in childrenAndMeta. Every getter, setter and builder method here reads that map.
 * buildIITR0005Document writes the root, the namespace declarations and the schema reference, then
 * uses the inner ContextBuilder to add one context per reporting case, stamps each repeating entry
 * with its own numbered context id, adds two units, and finally has every child write its own
 * elements. Event item lists can be loaded from a response document into the same map and cleared
 * again.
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
 * The default property "children" means FXML elements nested directly under the root go into the
 * list returned by getChildren. The constructor then indexes that list by name.
 */
@DefaultProperty("children")
public class IITR0005 extends ZalrotroAbstractBranchElement {

	/**
	 * Built once per instance in the constructor and shared. buildDocument and
	 * buildIITR0005Document each call newDocument on it, so every call returns a separate
	 * Document.
	 */
	protected DocumentBuilder docBuilder;

	/**
	 * Only the FXML load fills this list, in the order the file declares. All lookups go through
	 * childrenAndMeta instead. Lists added later by the load*EventItemsDocument methods go into
	 * childrenAndMeta only, never here.
	 */
	private final List<ZalrotroElementChildList> children = new ArrayList<ZalrotroElementChildList>();

	/**
	 * Delegates with createChildren set to true, so the child lists are always loaded from the
	 * FXML file. Any exception from creating the builder or from the load propagates to the
	 * caller.
	 */
	public IITR0005() throws Exception {
		this(true);
	}

	/**
	 * Sets the names and the document builder. With createChildren the child lists are read from
	 * iitr0005.fxml, as IITR0006 reads its own; IITR0006 passes false.
	 */
	public IITR0005(boolean createChildren) throws Exception {
		// name and namespace become the root element written by buildDocument. The sbr values name
		// the XBRL root element and its namespace, and sbrContext starts unset.
		name = "iitr0005";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;
		// The factory is made namespace-aware before newDocumentBuilder is called, because a
		// builder keeps the settings its factory had when it was created.
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		if (createChildren) {
			// The resource is resolved relative to this class's package, so iitr0005.fxml must sit
			// beside the class on the classpath. getResource returns null when the file is not
			// found.
			FXMLLoader fxmlLoader = new FXMLLoader(IITR0005.class.getResource("iitr0005.fxml"));
			// Root and controller are both set before load, because the loader needs them in place
			// while it reads the file.
			fxmlLoader.setRoot(this);
			fxmlLoader.setController(this);
			fxmlLoader.load();
			// This loop runs after load, so it sees every list the file added to children. Each
			// list is keyed by its own name. If two lists share a name, the later one replaces the
			// earlier in the map.
			for (ZalrotroElementChildList gecl : children) {
				childrenAndMeta.put(gecl.getName(), gecl);
			}
		}
	}

	/**
	 * Returns the live list, not a copy. This is the getter the default property resolves to, so
	 * the FXML load adds its lists through it.
	 */
	public List<ZalrotroElementChildList> getChildren() {
		return children;
	}

	/**
	 * Collects the dimension members for one XBRL context and writes them with buildContext.
	 * String dimensions are written only when non-null, and sequence dimensions only when zero or
	 * more. Fields are never reset, so every caller creates a fresh instance per context. Reusing
	 * an instance would carry earlier dimensions into the next context.
	 */
	private class ContextBuilder {

		/**
		 * Each explicit dimension holds a bare member name, and buildContext writes it with a
		 * "tns:" prefix. For example, "ReportingParty" becomes "tns:ReportingParty".
		 */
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
		 * Typed sequence dimensions default to -1, which leaves the dimension out. Any value of
		 * zero or more is written as its decimal text.
		 */
		int PrivateHealthInsuranceSequenceDimension = -1;
		int EmploymentTerminationPaymentSequenceDimension = -1;
		int IncomeSequenceDimension = -1;
		int LossesSequenceDimension = -1;
		int OtherSequenceDimension = -1;
		int SalaryAndWagesSequenceDimension = -1;
		int SuperannuationContributionSequenceDimension = -1;
		int SuperannuationLumpSumPaymentSequenceDimension = -1;
		int EmployerLumpSumPaymentsSequenceDimension = -1;

		public ContextBuilder() {
		}

		public void setAddressUsageDimension(String value) {
			addressUsageDimension = value;
		}

		public void setExemptionEligibilityTypeDimension(String value) {
			exemptionEligibilityTypeDimension = value;
		}

		public void setJurisdictionDimension(String value) {
			jurisdictionDimension = value;
		}

		public void setSecondaryPartyTypeDimension(String value) {
			secondaryPartyTypeDimension = value;
		}

		public void setRelativePeriodDurationDimension(String value) {
			relativePeriodDurationDimension = value;
		}

		public void setWithholdingPaymentIncomeTypeDimension(String value) {
			withholdingPaymentIncomeTypeDimension = value;
		}

		public void setIndustryProductionTypeDimension(String value) {
			industryProductionTypeDimension = value;
		}

		public void setRPDimension(String value) {
			rpDimension = value;
		}

		public void setDeclarationTypeDimension(String value) {
			declarationTypeDimension = value;
		}

		public void setEarlyInvestorDimension(String value) {
			earlyInvestorDimension = value;
		}

		/**
		 * The sequence setters accept any int. A negative value has the same effect as never
		 * calling the setter.
		 */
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

		public void setSuperannuationContributionSequenceDimension(int sequence) {
			SuperannuationContributionSequenceDimension = sequence;
		}

		public void setSuperannuationLumpSumPaymentSequenceDimension(int sequence) {
			SuperannuationLumpSumPaymentSequenceDimension = sequence;
		}

		public void setEmployerLumpSumPaymentsSequenceDimension(int sequence) {
			EmployerLumpSumPaymentsSequenceDimension = sequence;
		}

		/**
		 * Appends one xbrli:context with the given id, made of an entity identifier, a segment
		 * with the dimensions that are set, and a period. abn is used only when tfn is null or
		 * empty. Members are written in a fixed order, declaration type first and typed sequences
		 * last, whatever order the setters were called in.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn,
				String startDate, String endDate) {
			// The context is attached to node_xbrl immediately, so contexts appear in the output
			// in the order buildContext is called.
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);

			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);

			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// The TFN identifies the entity when present, otherwise the ABN is used
			if ((tfn !=null)&&!tfn.equals("")){
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}else{
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}

			// The segment is always created, even when no dimension is set, so every context
			// carries one.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			// The declaration type member is placed ahead of the report party member in the
			// segment.
			if (declarationTypeDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:DeclarationTypeDimension");
				node_explicitMember.setTextContent("tns:" + declarationTypeDimension);
			}

			if (rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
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

			// Typed members follow all explicit members. Each one wraps the sequence number in a
			// container element in the tns namespace. For example, sequence 3 gives a
			// SalaryAndWagesSequenceContainer with the text "3".
			if (SalaryAndWagesSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:SalaryAndWagesSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:SalaryAndWagesSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + SalaryAndWagesSequenceDimension);
			}

			if (PrivateHealthInsuranceSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:PrivateHealthInsuranceSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:PrivateHealthInsuranceSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + PrivateHealthInsuranceSequenceDimension);
			}

			if (EmploymentTerminationPaymentSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension", "tns:EmploymentTerminationPaymentSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:EmploymentTerminationPaymentSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + EmploymentTerminationPaymentSequenceDimension);
			}

			// These use the income, losses and other sequence dimension names. The caller decides
			// which repeating entries map to each of them.
			if (IncomeSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:IncomeSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:IncomeSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + IncomeSequenceDimension);
			}

			if (LossesSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:LossesSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:LossesSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + LossesSequenceDimension);
			}

			if (OtherSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:OtherSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr", "tns:OtherSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + OtherSequenceDimension);
			}

			if (SuperannuationContributionSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:SuperannuationContributionSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:SuperannuationContributionSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + SuperannuationContributionSequenceDimension);
			}

			if (SuperannuationLumpSumPaymentSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:SuperannuationLumpSumPaymentSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:SuperannuationLumpSumPaymentSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + SuperannuationLumpSumPaymentSequenceDimension);
			}

			if (EmployerLumpSumPaymentsSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				node_typedMember.setAttribute("dimension",  "tns:EmployerLumpSumPaymentsSequenceDimension");
				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/iitr",
						"tns:EmployerLumpSumPaymentsSequenceContainer");
				node_typedMember.appendChild(node_container);
				node_container.setTextContent("" + EmployerLumpSumPaymentsSequenceDimension);
			}

			// The period is appended after the entity, so it is always the second child of the
			// context.
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);

			// A single date gives an instant period, both dates give a duration
			if (endDate == null) {
				// For example, startDate "A" with a null endDate gives a single instant holding
				// "A". Only endDate given also yields an instant. Both given yields startDate
				// followed by endDate.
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
	 * Returns the first element of the named list. It returns null when the name is null, the name
	 * is not in childrenAndMeta, or the list is empty. Later elements of a repeating list cannot
	 * be reached through this method.
	 */
	protected ZalrotroElement getChild(String childName) {

		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	protected String getChildValue(String fieldName) {
		// Casts whatever getChild returns, so a first child that is not a ZalrotroStringElement
		// raises ClassCastException. A missing field or an empty list gives null, not an empty
		// string.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Goes through getOrAddChild, so setting a value may create the element. It throws when no
	 * element comes back or when the element is not a ZalrotroStringElement. In either case no
	 * value is stored.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge;
		ge = getOrAddChild(fieldname);
		if (ge == null) {
			throw (new Exception("Error, cannot set value for element as cannot create or get element for " + fieldname));
		} else {
			if (ge instanceof ZalrotroStringElement) {
				((ZalrotroStringElement) ge).setZalrotroElementValue(value);
			} else {
				throw (new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement"));
			}
		}
	}

	/**
	 * Writes a plain XML document whose root is this form's name in its own namespace, with every
	 * element of every child list appended under that root. This includes any event item lists
	 * loaded into childrenAndMeta.
	 */
	public Document buildDocument() throws Exception {

		ZalrotroElementChildList zalrotroElementChildList;

		Document document = docBuilder.newDocument();

		// Uses the name and namespace set by the constructor, so the root element is iitr0005.
		Element root = document.createElementNS(this.namespace, this.name);

		document.appendChild(root);

		// Lists are visited in the key order of childrenAndMeta. Within a list, elements are
		// visited by index from 0.
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {

			String key = it.next();
			zalrotroElementChildList = childrenAndMeta.get(key);

			// An empty list contributes nothing to the document.
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {

				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, root);
			}
		}

		return document;

	}

	/**
	 * Empties the two event item lists but keeps their keys in childrenAndMeta. Afterwards
	 * getOverallEventItems and getBusinessEventItems return null until new items are loaded. A key
	 * that was never added is skipped.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}

	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		// Puts a fresh list under "OverallEventItems", replacing any earlier list along with its
		// items. It then creates the first element through getOrAddChild and has it read from
		// root. The cast requires that element to be an EventItems.
		childrenAndMeta.put("OverallEventItems",
				new ZalrotroElementChildList(OverallEventItems.class, "http://www.zalrotro.com.au/", "OverallEventItems",
						null, null, null, 1, false));
		EventItems overallEventItems = (EventItems) getOrAddChild("OverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}

	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// Follows the same steps as the overall variant, for the "BusinessEventItems" key and
		// class. Each call discards any business items loaded before it.
		childrenAndMeta.put("BusinessEventItems",
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems",
						null, null, null, 1, false));
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	public EventItems getOverallEventItems() {
		// Returns null before loadSBROverallEventItemsDocument has run, unless the FXML declares
		// this list, and also after removeEventMessages.
		return (EventItems) getChild("OverallEventItems");
	}

	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}

	public String getIdentifiersTaxFileNumberIdentifier() {
		// These read the same field names that buildIITR0005Document uses for the TFN and the
		// agent ABN.
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
	}

	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		return getChildValue("Identifiers.TaxAgentNumber.Identifier.INT");
	}


    protected boolean nullOrEmpty( String val )
    {
        // Trims before checking, so whitespace-only text counts as empty. For example, "  " gives
        // true and " 5 " gives false.
        return val==null || val.trim().isEmpty();
    }

    /**
     * Builds the XBRL instance from the current field values, writing contexts first, then units,
     * then report elements. startDate and endDate go into every duration context. As a side
     * effect, each repeating entry is given a context id, so calling this again renumbers those
     * entries from 1.
     */
    public Document buildIITR0005Document( String startDate, String endDate )
    {
        Document doc = docBuilder.newDocument();
        // Marks the document standalone, which is reflected when it is serialized with an XML
        // declaration.
        doc.setXmlStandalone(true);
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);

        // Prefixes are declared on the root through the xmlns namespace. This is needed because
        // tns, iso4217 and xbrli also appear inside text and attribute values such as
        // "tns:ReportingParty" and "iso4217:AUD". A serializer declares only the prefixes it sees
        // in element and attribute names.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/iitr");
        // Pairs the xbrldi namespace with its schema. The report's own schema is given separately
        // by the schemaRef element.
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        // schemaRef is the first child of the root, ahead of every context and unit.
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/iitr/iitr_0005/ato.iitr.0005.2018.lodge.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");


        // The TFN is read once and passed to every reporting party context as its identifier.
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

        ContextBuilder cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // RP covers the whole period. RP_INSTANT is given a null endDate, so buildContext writes
        // it as an instant at startDate.
        cb.buildContext( doc, node_xbrl, "RP", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.buildContext( doc, node_xbrl, "RP_INSTANT", null, tfn, startDate, null);

        String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
        // The intermediary context is added only for a non-empty agent ABN, and the ABN identifies
        // its entity. Unlike nullOrEmpty, this check does not trim.
        if ( agentABN != null && !agentABN.equals("") )
        {
            cb = new ContextBuilder();
            cb.setRPDimension("Intermediary");
            cb.setDeclarationTypeDimension("TrueAndCorrect");
            cb.buildContext( doc, node_xbrl, "INT_TRUEANDCORRECT", agentABN, null, startDate, endDate );
        }

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setAddressUsageDimension("POS");
        cb.buildContext(doc, node_xbrl, "RP_POS", null, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setAddressUsageDimension("RES");
        cb.buildContext(doc, node_xbrl, "RP_RES", null, tfn, startDate, endDate);

        // RP_BUS is added only when at least one business address field has non-blank text. The
        // postal and residential contexts above are written regardless of the address fields.
        if ( !nullOrEmpty( getChildValue( "AddressDetails.Line1.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.Line2.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.LocalityName.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.StateOrTerritory.Code.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.Postcode.Text.BUS" ) ) )
        {
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setAddressUsageDimension("BUS");
            cb.buildContext(doc, node_xbrl, "RP_BUS", null, tfn, startDate, endDate);
        }

        // build reporting party exemption eligibility type context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setExemptionEligibilityTypeDimension("Eligible");
        // Eligible and ineligible contexts are both always written. The spouse variants further
        // down are written only when spouse data exists.
        cb.buildContext(doc, node_xbrl, "RP_ELIGIBLE", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setExemptionEligibilityTypeDimension("Ineligible");
        cb.buildContext(doc, node_xbrl, "RP_INELIGIBLE", null, tfn, startDate, endDate);

        // build reporting party jurisdiction context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", null, tfn, startDate, endDate);

        // build RP spouse context
        if ( !nullOrEmpty( getChildValue( "PersonNameDetails.FamilyName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonNameDetails.GivenName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonNameDetails.OtherGivenName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Birth.Date.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Sex.Code.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Deceased.Indicator.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.Taxable.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "IncomeTax.TrustIncomeNotIncludedInTaxableIncome.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "IncomeTax.FamilyTrustDistributionWhereTaxPaid.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.FringeBenefitsReportable.Amount.SPOUSEELIGIBLE" ) )
                || !nullOrEmpty( getChildValue( "Income.FringeBenefitsReportable.Amount.SPOUSEINELIGIBLE" ) )
                || !nullOrEmpty( getChildValue( "Pension.Total.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Pension.SpouseExempt.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "SuperannuationContribution.EmployerReportable.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Pension.TaxFree.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "InternationalDealings.ForeignIncomeTarget.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Tax.Losses.InvestmentNet.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "ChildSupport.Payment.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "SuperannuationPayment.BenefitLumpSumZeroTaxRate.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.TaxableAdjusted.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Identifiers.FamilyAssistanceOfficeCustomerReferenceNumber.Identifier.SPOUSE" ) ) )
        {
            // One non-blank spouse field is enough to write all three spouse contexts: the plain
            // spouse context and the eligible and ineligible variants. The variants combine the
            // secondary party and exemption dimensions.
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE", null, tfn, startDate, endDate);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.setExemptionEligibilityTypeDimension("Eligible");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE_ELIGIBLE", null, tfn, startDate, endDate);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.setExemptionEligibilityTypeDimension("Ineligible");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE_INELIGIBLE", null, tfn, startDate, endDate);
        }

        // build reporting party WHM context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setWithholdingPaymentIncomeTypeDimension("WorkingHolidayMakers");
        cb.buildContext(doc, node_xbrl, "RP_WHM", null, tfn, startDate, endDate);

        // build reporting party partnership context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSecondaryPartyTypeDimension("Partnership");
        cb.buildContext(doc, node_xbrl, "RP_PARTNERSHIP", null, tfn, startDate, endDate);

        // build reporting party trust context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSecondaryPartyTypeDimension("Trust");
        cb.buildContext(doc, node_xbrl, "RP_TRUST", null, tfn, startDate, endDate);

        // build reporting party industry production context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setIndustryProductionTypeDimension("PrimaryProduction");
        cb.buildContext(doc, node_xbrl, "RP_PRIM", null, tfn, startDate, endDate);


        // build reporting party early investor contexts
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
        cb.setRelativePeriodDurationDimension("YPrevious");
        // The YPrevious contexts repeat the investor and limited partner members with a relative
        // period dimension added. Their period is still the same startDate and endDate.
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", null, tfn, startDate, endDate);


        // ci counts from 1 within each group and is reset before the next group. For example, two
        // salary entries give "SalaryOrWages_1" and "SalaryOrWages_2", and the first ETP entry is
        // "ETP_1". The same number goes into the context id and the typed dimension.
        int ci = 0;
        List<ZalrotroElement> ges = getChildElementSet( "SalaryOrWages" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            // Each entry gets its context id here, before any buildActivityStatementElement call
            // below. The id matches the context built for that entry in the same pass.
            ge.setSBRContext( "SalaryOrWages_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSalaryAndWagesSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SalaryOrWages_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "EmployerLumpSum" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "EmployerLumpSum_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setEmployerLumpSumPaymentsSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "EmployerLumpSum_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "ETP" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "ETP_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setEmploymentTerminationPaymentSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "ETP_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "SuperLumpSum" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "SuperLumpSum_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSuperannuationLumpSumPaymentSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SuperLumpSum_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "PrivateHealthInsurance" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "PrivateHealthInsurance_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setPrivateHealthInsuranceSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "PrivateHealthInsurance_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        // OtherIncome entries use the income sequence dimension. OtherDeduction entries use the
        // other sequence dimension, and NonCommercialLosses entries use the losses sequence
        // dimension.
        ges = getChildElementSet( "OtherIncome" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "OtherIncome_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setIncomeSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "OtherIncome_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "SuperContribution" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "SuperContribution_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSuperannuationContributionSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SuperContribution_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "OtherDeduction" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "OtherDeduction_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setOtherSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "OtherDeduction_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "NonCommercialLosses" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "NonCommercialLosses_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setLossesSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "NonCommercialLosses_" + ci, null, tfn, startDate, endDate);
        }

        // $ amount
        Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        // U1 and U2 are the unit ids that numeric facts can refer to. Both are written after every
        // context.
        node_unit.setAttribute("id", "U1");
        Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("iso4217:AUD");
        // percentage
        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U2");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("xbrli:pure");


        // build each report element
        Set<String> childNames = getChildElementNameSet();
        // Each child list is fetched by name, and getChildIsLeaf tells each element whether its
        // field is a leaf. Null or empty lists are skipped.
        for (String childName : childNames) {
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            if (childGEs != null && childGEs.size() > 0) {
                for (ZalrotroElement ge_child : childGEs)
                    ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
            }
        }

        // A new document is built on every call, and nothing is cached on this object apart from
        // the context ids set on the repeating entries.
        return doc;
    }


}
