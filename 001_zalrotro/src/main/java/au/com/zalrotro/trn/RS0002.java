/*
 * Models an RS0002 report as a fixed set of named child slots, each a ZalrotroElementChildList
 * kept in the inherited childrenAndMeta map, and turns the elements held in those slots into DOM
 * documents. buildDocument writes every held element under a root in the vendor namespace.
 * buildRS0002Document writes an XBRL instance: namespace declarations, a schema reference, one
 * "RP" context identified by the tax file number slot, two units, and then each held element's own
 * output. Both builders use the single DocumentBuilder made in the constructor and start a new
 * Document on every call. The BusinessEventItems slot is handled separately:
 * loadSBRBusinessEventItemsDocument replaces and fills it, removeEventMessages empties it, and
 * getBusinessEventItems reads its first entry.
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
 * Provides element building functionality specifically for RS0002 reports
 *
 */
public class RS0002 extends ZalrotroAbstractBranchElement {
	/**
	 * Created and set namespace-aware once in the constructor, where its only use is to produce
	 * docBuilder.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Shared by buildDocument and buildRS0002Document. Each call asks it for a fresh empty
	 * Document, so a document returned by an earlier call is not changed by a later one.
	 */
	private DocumentBuilder docBuilder;
	
	/**
	 * Sets the inherited identity fields and registers every child slot. A
	 * ParserConfigurationException from newDocumentBuilder aborts construction, so no instance
	 * exists without a builder.
	 */
	public RS0002() throws ParserConfigurationException {
		// name and namespace give the root element of buildDocument. sbrNamespace and sbrName hold
		// the same namespace and qualified name that buildRS0002Document writes literally for its
		// root, and sbrContext is left null.
		name = "rs0002";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		sbrContext = null;
		
		// The builder must exist before either build method runs, which is why it is created here
		// and not on first use.
		docFactory = DocumentBuilderFactory.newInstance();
	    docFactory.setNamespaceAware(true);
	    docBuilder = docFactory.newDocumentBuilder();

		// Each slot gives the element class to create, a vendor namespace and local name, an SBR
		// namespace, an SBR qualified name and a context id, then a count and a flag. This slot
		// leaves the three SBR values null, as do scheduleStatus, BusinessEventItems, the tax file
		// number and the two totals.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "SBRDocumentDateTime", null, null, null, 1, true));
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "scheduleStatus", null, null, null, 1, true));
		// Only this slot uses count -1 and a false flag. loadSBRBusinessEventItemsDocument later
		// replaces it with a slot whose count is 1.
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, -1, false));
		// buildRS0002Document reads this slot through getChildValue to get the context's entity
		// identifier, so its element must be a ZalrotroStringElement, which is what this
		// registration creates.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
		// From here on the slots carry a tns-prefixed name under the namespace that
		// buildRS0002Document binds to tns. They also carry the context id RP, which is the id of
		// the one context that method creates.
		childrenAndMeta.put("Party.Type.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Party.Type.Code", "http://www.sbr.gov.au/ato/rs", "tns:Party.Type.Code", "RP", 1, true));
		childrenAndMeta.put("AddressDetails.Line1.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.Line1.Text", "http://www.sbr.gov.au/ato/rs", "tns:AddressDetails.Line1.Text", "RP", 1, true));
		childrenAndMeta.put("AddressDetails.Line2.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.Line2.Text", "http://www.sbr.gov.au/ato/rs", "tns:AddressDetails.Line2.Text", "RP", 1, true));
		childrenAndMeta.put("AddressDetails.LocalityName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.LocalityName.Text", "http://www.sbr.gov.au/ato/rs", "tns:AddressDetails.LocalityName.Text", "RP", 1, true));
		childrenAndMeta.put("AddressDetails.Postcode.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.Postcode.Text", "http://www.sbr.gov.au/ato/rs", "tns:AddressDetails.Postcode.Text", "RP", 1, true));
		childrenAndMeta.put("AddressDetails.StateOrTerritory.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.StateOrTerritory.Code", "http://www.sbr.gov.au/ato/rs", "tns:AddressDetails.StateOrTerritory.Code", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.RentalIncomeFirstEarned.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "RealEstateProperty.RentalIncomeFirstEarned.Date", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.RentalIncomeFirstEarned.Date", "RP", 1, true));
		// These three count and percent slots use ZalrotroPureZeroDecimalsElement rather than the
		// string or amount element classes.
		childrenAndMeta.put("RealEstateProperty.RentalWeeks.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "RealEstateProperty.RentalWeeks.Count", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.RentalWeeks.Count", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.RentalWeeksAvailable.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "RealEstateProperty.RentalWeeksAvailable.Count", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.RentalWeeksAvailable.Count", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.Ownership.Percent", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "RealEstateProperty.Ownership.Percent", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.Ownership.Percent", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.Acquisition.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "RealEstateProperty.Acquisition.Date", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.Acquisition.Date", "RP", 1, true));
		// Money-valued slots from here to the totals use ZalrotroAmountElement. The date and
		// indicator slots placed between them stay string slots.
		childrenAndMeta.put("Assets.Investment.RealEstatePropertyPurchase.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.Investment.RealEstatePropertyPurchase.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Assets.Investment.RealEstatePropertyPurchase.Amount", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.Disposal.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "RealEstateProperty.Disposal.Date", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.Disposal.Date", "RP", 1, true));
		childrenAndMeta.put("Assets.Investment.RealEstatePropertySale.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.Investment.RealEstatePropertySale.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Assets.Investment.RealEstatePropertySale.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.RealEstateProperty.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.RealEstateProperty.CapitalGainsNet.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Income.RealEstateProperty.CapitalGainsNet.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.PlantRecoupedDepreciationOnSale.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.PlantRecoupedDepreciationOnSale.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.PlantRecoupedDepreciationOnSale.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.CapitalWorksDeductionRecouped.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.CapitalWorksDeductionRecouped.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.CapitalWorksDeductionRecouped.Amount", "RP", 1, true));
		childrenAndMeta.put("RealEstateProperty.LoanRenegotiated.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "RealEstateProperty.LoanRenegotiated.Indicator", "http://www.sbr.gov.au/ato/rs", "tns:RealEstateProperty.LoanRenegotiated.Indicator", "RP", 1, true));
		childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationNameDetails.OrganisationalName.Text", "http://www.sbr.gov.au/ato/rs", "tns:OrganisationNameDetails.OrganisationalName.Text", "RP", 1, true));
		childrenAndMeta.put("Income.RealEstateProperty.Rental.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.RealEstateProperty.Rental.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Income.RealEstateProperty.Rental.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.RealEstateProperty.RentalRelatedOther.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.RealEstateProperty.RentalRelatedOther.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Income.RealEstateProperty.RentalRelatedOther.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Marketing.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Marketing.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Marketing.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.BodyCorporate.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.BodyCorporate.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.BodyCorporate.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Borrowing.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Borrowing.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Borrowing.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Cleaning.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Cleaning.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Cleaning.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.CouncilRates.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.CouncilRates.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.CouncilRates.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DepreciationandAmortisation.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.DepreciationandAmortisation.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Gardening.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Gardening.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Gardening.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Insurance.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Insurance.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Insurance.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.LoanInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.LoanInterest.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.LoanInterest.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.LandTax.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.LandTax.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.LandTax.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.LegalFees.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.LegalFees.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.LegalFees.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.PestControl.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.PestControl.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.PestControl.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.AgentFeesCommission.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.AgentFeesCommission.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.AgentFeesCommission.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.RepairsAndMaintenance.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.RepairsAndMaintenance.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.RepairsAndMaintenance.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.CapitalWorksDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.CapitalWorksDeduction.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.CapitalWorksDeduction.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.OfficeSupplies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.OfficeSupplies.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.OfficeSupplies.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.Travel.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Travel.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.Travel.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Water.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Water.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Water.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.RealEstateProperty.Sundry.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.RealEstateProperty.Sundry.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Expense.RealEstateProperty.Sundry.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.RealEstateProperty.RentalNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.RealEstateProperty.RentalNet.Amount", "http://www.sbr.gov.au/ato/rs", "tns:Income.RealEstateProperty.RentalNet.Amount", "RP", 1, true));
		// The two totals go back to null SBR values, like the first slots in the constructor.
		childrenAndMeta.put("TotalIncome", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "TotalIncome", null, null, null, 1, true));
		childrenAndMeta.put("TotalExpenses", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "TotalExpenses", null, null, null, 1, true));
	}
	
	/**
	 * Returns the first element in the named slot, or null when the name is null, no slot has that
	 * name, or the slot is empty. Elements after the first in a multi-element slot are never
	 * returned by this method.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) return null;
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	
	/**
	 * Returns the text value of the first element in a string slot, or null when getChild finds no
	 * element.
	 */
	private String getChildValue(String fieldName) {
		// The cast assumes the slot holds a ZalrotroStringElement. Calling this with an amount or
		// pure-decimal field name would throw ClassCastException once that slot has a child.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)this.getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		
		return null;
	}
	
	/**
	 * Makes a root element from name and namespace, then lets each held element append itself
	 * through appendToElement. Slots are visited in the map's key iteration order and each slot's
	 * elements in list order, so the output order follows both. A slot with a count of 0 adds
	 * nothing, and if every slot is empty the document holds only the root.
	 */
	public Document buildDocument() throws Exception {

	    Document document = docBuilder.newDocument();
	    Element element  = document.createElementNS(namespace, name);
	    document.appendChild(element);
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}

		return document;
	}
	
	/**
	 * Empties the BusinessEventItems slot in place. The slot stays registered, so later additions
	 * reuse its settings. Nothing happens if no slot has that key.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) zalrotroElementChildList.clearChildren();
	}
	
	/**
	 * The put below replaces the whole slot, so any event items held before are discarded, not
	 * merged. The element that getOrAddChild returns for the fresh slot is cast to EventItems and
	 * filled from root.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		
		// Replaces the BusinessEventItems list with a single-item list before loading
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, 1, false));
		EventItems businessEventItems = (EventItems)this.getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * Returns the first BusinessEventItems element, or null if none is held. The cast throws
	 * ClassCastException if the held element is not an EventItems.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems)this.getChild("BusinessEventItems");
	}
	
	/**
	 * Builds one xbrli:context element. setRPDimension must be called before buildContext for the
	 * segment to carry an explicit member.
	 */
	private class ContextBuilder {
	
		/**
		 * Dimension member name without a prefix. While it is null, the segment is written with no
		 * children.
		 */
		String rpDimension;
		
		public ContextBuilder() {
			
		}
		
		public void setRPDimension (String value) {
			this.rpDimension = value;
		}
		
		/**
		 * Appends a context with the given id under node_xbrl, holding an entity (identifier, then
		 * segment) followed by a period. Example: contextId RP, tfn T, startDate S, endDate E and
		 * rpDimension ReportingParty give an identifier in the TFN scheme with text T, an
		 * explicitMember tns:ReportingParty, and a period made of startDate S and endDate E.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			
			// A TFN takes precedence over the ABN as the entity identifier
			if ((tfn != null) && (!tfn.equals(""))) {
				// Only null or the exact empty string fall through to the ABN scheme. A
				// whitespace-only tfn is written as it stands under the TFN scheme, because this
				// test does not trim the way nullOrEmpty does.
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			// The segment is always appended, even with no dimension set, so every context built
			// here has one.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
			
			if (this.rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// The member value is a QName held in text, so the tns prefix must be declared on
				// an ancestor element; buildRS0002Document declares it on the root. For example,
				// ReportingParty becomes tns:ReportingParty.
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			
			// The period is chosen from which dates are present. With only startDate, it is an
			// instant of startDate. With only endDate, it is an instant of endDate. With both, it
			// is startDate followed by endDate. With both null, this first branch runs and writes
			// an instant from a null startDate.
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
					// startDate is appended before endDate, the order the XBRL period content
					// takes.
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
	 * True for null, or for a string that is empty after trimming. For example, " " gives true and
	 * " a " gives false.
	 */
	private boolean nullOrEmpty (String value) {
		return((value == null) || (value.trim().isEmpty()));
	}
	
	/**
	 * Builds the XBRL instance: the root with its namespace declarations and schema reference, one
	 * context, two units, then the output of every held element. startDate and endDate go straight
	 * into the context period through buildContext and are not checked here.
	 */
	public Document buildRS0002Document(String startDate, String endDate) {
		Document doc = docBuilder.newDocument();
		// Marks the document standalone, which a JAXP serializer writes as standalone="yes" in the
		// XML declaration.
		doc.setXmlStandalone(true);
		
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// The prefixes are declared explicitly because some appear only inside text or attribute
		// values, such as tns:ReportingParty, tns:ReportPartyTypeDimension and iso4217:AUD. A
		// serializer's namespace fixup would not add declarations for those uses.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/rs");
		// schemaLocation only maps the xbrldi namespace to its schema. The report schema itself is
		// referenced by link:schemaRef below.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		// The href names the fixed report taxonomy schema this instance is written against, so
		// changing the target report means changing this string.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/rs/rs_0002/ato.rs.0002.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// If this is null or empty, buildContext takes its ABN branch, because the abn argument
		// passed just below is null.
		String tfn = this.getChildValue("Identifiers.TaxFileNumber.Identifier");
			
		ContextBuilder cb = new ContextBuilder();
		// The dimension is set first because buildContext only writes the explicit member when it
		// is non-null. The context id RP matches the context id given to the tns slots in the
		// constructor.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);
		
		// The unit ids U1 (AUD) and U2 (pure) are fixed strings, so anything that refers to these
		// units must use exactly these ids.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		// node_unit and node_measure are reused for the second unit; the first unit is already
		// attached to the root, so reassigning the variables does not affect it.
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");
		
		// Each held element writes its own output under the root through
		// buildActivityStatementElement, which is passed whether its slot is a leaf. Null or empty
		// lists are skipped. This output comes after the context and units because it is appended
		// after them.
		Set<String> childNames = this.getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			if ((childGEs != null) && (childGEs.size() > 0)) {
				for (ZalrotroElement ge_child : childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
				}
			}
		}	
		
		return doc;
	}
}
