/*
 * Turns stored field values into XML documents for the nrfi0002 report, in one of two shapes. The
 * constructor registers each allowed child key in the inherited childrenAndMeta map, together with
 * its element class and metadata. buildDocument writes the children under a plain root element,
 * while buildNRFI0002Document writes an xbrli:xbrl instance with a schema reference, one context
 * built by the inner ContextBuilder, two units and then every child fact. Both build methods share
 * one DocumentBuilder created in the constructor, and both read whatever children are in the map
 * at call time. Event items can be cleared or replaced by loading them from another document.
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
 * Each registered key holds a ZalrotroElementChildList, and the build methods emit only the
 * children actually added to those lists, so a key with no children produces no output.
 */
public class NRFI0002 extends ZalrotroAbstractBranchElement {
	/**
	 * Namespace awareness is set on the factory before newDocumentBuilder is called, because a
	 * builder takes its settings from the factory at the moment it is created.
	 */
	private DocumentBuilderFactory docFactory;
    /**
     * Created once in the constructor and reused by every build call, each of which starts from a
     * fresh newDocument().
     */
    private DocumentBuilder docBuilder;

    /**
     * Throws ParserConfigurationException if the factory cannot create a builder with the
     * requested configuration.
     */
    public NRFI0002() throws ParserConfigurationException {
		super();
		name = "nrfi0002";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		sbrName = "xbrli:xbrl";
		// Left null at the report level, while each later field entry names its own context "RP"
		// in the sixth argument.
		sbrContext = null;
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// The first six entries pass null for the fourth to sixth arguments, whereas every entry
		// from AddressDetails.Country.Code onward supplies the namespace, a tns: qualified name
		// and "RP".
		childrenAndMeta.put("SBRDocumentDateTime",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "SBRDocumentDateTime", null, null, null, 1, true));
		childrenAndMeta.put("scheduleStatus",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "scheduleStatus", null, null, null, 1, true));
		// Unlike the other entries, this one uses -1 and false as its last two arguments;
		// loadSBRBusinessEventItemsDocument later replaces it with an entry that uses 1 and false.
		childrenAndMeta.put("BusinessEventItems",
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, -1, false));
		childrenAndMeta.put("Lodgment.PeriodStart.Date",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Lodgment.PeriodStart.Date", null, null, null, 1, true));
		childrenAndMeta.put("Lodgment.PeriodEnd.Date",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Lodgment.PeriodEnd.Date", null, null, null, 1, true));
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));

		// This is the only entry whose seventh argument is 10 rather than 1 (or -1 for
		// BusinessEventItems).
		childrenAndMeta.put("AddressDetails.Country.Code",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "AddressDetails.Country.Code", "http://www.sbr.gov.au/ato/nrfi", "tns:AddressDetails.Country.Code", "RP", 10, true));
		childrenAndMeta.put("PersonDemographicDetails.Occupation.Description",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonDemographicDetails.Occupation.Description", "http://www.sbr.gov.au/ato/nrfi", "tns:PersonDemographicDetails.Occupation.Description", "RP", 1, true));
		childrenAndMeta.put("PersonDemographicDetails.Occupation.Code",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonDemographicDetails.Occupation.Code", "http://www.sbr.gov.au/ato/nrfi", "tns:PersonDemographicDetails.Occupation.Code", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.NonResidentAssessment.Code",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "IncomeTax.NonResidentAssessment.Code", "http://www.sbr.gov.au/ato/nrfi", "tns:IncomeTax.NonResidentAssessment.Code", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignIncomeGross.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignIncomeGross.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:InternationalDealings.ForeignIncomeGross.Amount", "RP", 1, true));
		childrenAndMeta.put("Identifiers.TaxIdentificationNumber.Identifier",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxIdentificationNumber.Identifier", "http://www.sbr.gov.au/ato/nrfi", "tns:Identifiers.TaxIdentificationNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Residency.TaxPurposesCountry.Code",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Residency.TaxPurposesCountry.Code", "http://www.sbr.gov.au/ato/nrfi", "tns:Residency.TaxPurposesCountry.Code", "RP", 1, true));
		// This entry uses ZalrotroPureZeroDecimalsElement, while the money fields use
		// ZalrotroAmountElement.
		childrenAndMeta.put("Report.TargetFinancial.Year",
				new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Report.TargetFinancial.Year", "http://www.sbr.gov.au/ato/nrfi", "tns:Report.TargetFinancial.Year", "RP", 1, true));
		childrenAndMeta.put("Period.Start.Date",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Period.Start.Date", "http://www.sbr.gov.au/ato/nrfi", "tns:Period.Start.Date", "RP", 1, true));
		childrenAndMeta.put("Period.End.Date",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Period.End.Date", "http://www.sbr.gov.au/ato/nrfi", "tns:Period.End.Date", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignEmploymentIncomePaymentSummary.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignEmploymentIncomePaymentSummary.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:InternationalDealings.ForeignEmploymentIncomePaymentSummary.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.SalaryOrWages.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.SalaryOrWages.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Income.SalaryOrWages.Amount", "RP", 1, true));
		childrenAndMeta.put("Remuneration.EmploymentAllowances.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Remuneration.EmploymentAllowances.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Remuneration.EmploymentAllowances.Amount", "RP", 1, true));
		childrenAndMeta.put("Payment.Government.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Payment.Government.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Payment.Government.Amount", "RP", 1, true));
		childrenAndMeta.put("Payment.Taxable.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Payment.Taxable.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Payment.Taxable.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.Net.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.Net.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Income.Net.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.PersonalServicesIncome.Total.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.PersonalServicesIncome.Total.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Income.PersonalServicesIncome.Total.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.Interest.Gross.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.Interest.Gross.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Income.Interest.Gross.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.DividendsTotal.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.DividendsTotal.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Income.DividendsTotal.Amount", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignSourceCompanyIncomeOther.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignSourceCompanyIncomeOther.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:InternationalDealings.ForeignSourceCompanyIncomeOther.Amount", "RP", 1, true));
		childrenAndMeta.put("Capital.Gains.Total.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.Gains.Total.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Capital.Gains.Total.Amount", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignRent.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignRent.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:InternationalDealings.ForeignRent.Amount", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.ForeignEmploymentIncomeOther.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignEmploymentIncomeOther.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:InternationalDealings.ForeignEmploymentIncomeOther.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DeductionsTotal.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductionsTotal.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Expense.DeductionsTotal.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DepreciationAllowableDeduction.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DepreciationAllowableDeduction.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Expense.DepreciationAllowableDeduction.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.InterestDividendClaimed.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Deduction.InterestDividendClaimed.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:IncomeTax.Deduction.InterestDividendClaimed.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.ForeignPensionAnnuityIncomeUndeductedPurchasePrice.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Deduction.ForeignPensionAnnuityIncomeUndeductedPurchasePrice.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:IncomeTax.Deduction.ForeignPensionAnnuityIncomeUndeductedPurchasePrice.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.SuperannuationContribution.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Deduction.SuperannuationContribution.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:IncomeTax.Deduction.SuperannuationContribution.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductibleOtherTotal.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Expense.DeductibleOtherTotal.Amount", "RP", 1, true));
		childrenAndMeta.put("Tax.Losses.Deducted.Amount",
				new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Tax.Losses.Deducted.Amount", "http://www.sbr.gov.au/ato/nrfi", "tns:Tax.Losses.Deducted.Amount", "RP", 1, true));
	}

    /**
     * Returns only the first child stored under the key. It returns null in three cases: a null
     * name, a key that was never registered, or a registered key whose list is empty, as with
     * getChild("Income.Net.Amount") before any value is added.
     */
    private ZalrotroElement getChild(
        String childName) {
        if(childName == null)
            return null;

        // The null check before this lookup keeps a null key from reaching the map.
        ZalrotroElementChildList gecl = childrenAndMeta.get(childName);
        if(gecl != null) {
            if(gecl.getChildCount() == 0)
                return null;
            return gecl.getChild(0);
        }
        else
            return null;
    }

    /**
     * Reads a field as text and returns null whenever getChild finds no first child.
     */
    private String getChildValue(
        String fieldName) {
        // The cast assumes the first child under fieldName is a ZalrotroStringElement. Calling this
        // for an amount or event-items key would throw ClassCastException.
        ZalrotroStringElement child = (ZalrotroStringElement)getChild(fieldName);
        if(child != null)
            return child.getZalrotroElementValue();
        else
            return null;
    }

	/**
	 * Builds a document whose root element is named this.name ("nrfi0002") in this.namespace. Each
	 * stored child appends itself through appendToElement, so the XML shape of each field is
	 * decided by its element class.
	 */
	public Document buildDocument() throws Exception {
        Document document = docBuilder.newDocument(); 
        Element childNode = 
            document.createElementNS(this.namespace, this.name);
        document.appendChild(childNode);

        // Add children.
        Iterator<String> it_key = childrenAndMeta.keySet().iterator();
        // Children appear in the order that childrenAndMeta's key set iterates, and within a key
        // in list order from index 0.
        while(it_key.hasNext()) {
            String key = (String)it_key.next();
            ZalrotroElementChildList gecl = childrenAndMeta.get(key);
            // A key with zero children skips this loop and adds nothing to the document.
            for(int index = 0; index < gecl.getChildCount(); index++) {
				ZalrotroElement ge = gecl.getChild(index);
                ge.appendToElement(document, childNode);
            }
        }

        // Return the populated document.
        return document;
    }

	/**
	 * Empties the event-item lists but leaves their keys registered, so afterwards
	 * getBusinessEventItems returns null because the list count is 0.
	 */
	public void removeEventMessages() {
		// The constructor registers no "OverallEventItems" key, so this lookup finds a list only
		// if one has been put into the map since.
		ZalrotroElementChildList c_list = childrenAndMeta.get("OverallEventItems");
		if(c_list != null)
			c_list.clearChildren();

		c_list = childrenAndMeta.get("BusinessEventItems");
		if(c_list != null)
			c_list.clearChildren();
	}

	/**
	 * Replaces any existing BusinessEventItems entry with a new, empty list before loading, so
	 * event items from earlier loads are discarded rather than merged.
	 */
	public void loadSBRBusinessEventItemsDocument(
		Document doc, Element root) throws Exception {

		childrenAndMeta.put("BusinessEventItems",
				new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, 1, false));
		// The cast succeeds only if getOrAddChild returns an EventItems; otherwise a
		// ClassCastException is thrown before anything is loaded.
		EventItems ei = (EventItems)getOrAddChild("BusinessEventItems");

		// Parsing of doc and root is handed to the event-items object, which now sits in the map
		// and is written out by later build calls.
		ei.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Returns null when no event items are stored, including after removeEventMessages.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}

	/**
	 * Writes xbrli:context elements. rpDimension is kept between calls, so every context built by
	 * one instance after setRPDimension carries the same dimension member.
	 */
	private class ContextBuilder {

		String rpDimension;
		
		public ContextBuilder() {
		}

		public void setRPDimension(String value) {
			rpDimension = value;
		}
		
		/**
		 * Appends one xbrli:context with the given id under node_xbrl. The identifier uses the tfn
		 * when it is non-null and non-empty, and otherwise falls back to abn. For example,
		 * buildNRFI0002Document passes abn as null, so a missing tfn yields the abn scheme with no
		 * text content.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);

			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);

			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			if(tfn != null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}
			else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			// The segment is always appended, so when rpDimension is null the context still
			// contains an empty xbrli:segment.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);

			if(rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				// The "tns:" prefix is put into text content, so it resolves only because
				// buildNRFI0002Document declares xmlns:tns on the root.
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			// Picks the period form from which dates are null. With endDate null, startDate
			// becomes an instant. With only startDate null, endDate becomes the instant. With both
			// given, a startDate/endDate pair is written. If both are null, the first branch runs
			// and writes an instant with no text.
			if(endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			}
			else if(startDate == null) {
				Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
			else {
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
     * Counts whitespace-only strings as empty, so "  " returns true because trim() leaves an empty
     * string.
     */
    private boolean nullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

	/**
	 * The startDate and endDate parameters, not the stored Period.Start.Date or Period.End.Date
	 * children, define the context period. For example, passing null for endDate makes the context
	 * an instant at startDate.
	 */
	public Document buildNRFI0002Document(String startDate, String endDate) {
        Document doc = docBuilder.newDocument();
        // Marks the document standalone, so a serializer writing the XML declaration outputs
        // standalone="yes".
        doc.setXmlStandalone(true);

        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);
        // The prefixes are declared explicitly on the root because some of them, such as iso4217
        // and tns, appear only inside text content like "iso4217:AUD" and "tns:ReportingParty".
        // Namespace fixup during serialization covers only element and attribute names, so those
        // prefixes would otherwise be left undeclared.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/nrfi");
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        // The schemaRef is appended before any context, unit or fact, so it is the first child of
        // xbrli:xbrl.
        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/nrfi/nrfi_0002/ato.nrfi.0002.2018.01.00.report.xsd");

		// Taken from the first stored child, and null if none has been set, in which case
		// buildContext falls back to the abn scheme.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		
        ContextBuilder cb = new ContextBuilder();
        // Must be set before buildContext runs, because the segment's explicitMember is written
        // only when rpDimension is non-null.
        cb.setRPDimension("ReportingParty");

		// The context id "RP" matches the sixth constructor argument given to every field entry
		// from AddressDetails.Country.Code onward.
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);

		// Two units are written, U1 measured in iso4217:AUD and U2 in xbrli:pure, both before any
		// fact is appended.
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

		// Walks the inherited name set and the element lists through base-class accessors instead
		// of iterating childrenAndMeta directly as buildDocument does.
		Set<String> childNames = getChildElementNameSet();
		Iterator<String> it_childNames = childNames.iterator();
		while(it_childNames.hasNext()) {
			String a_name = it_childNames.next();
			List<ZalrotroElement> childGEs = getChildElementSet(a_name);

			// A null or empty list is skipped, so fields without values add no fact.
			if(childGEs != null && childGEs.size() > 0) {
				Iterator<ZalrotroElement> it_childGEs = childGEs.iterator();
				while(it_childGEs.hasNext()) {
					ZalrotroElement ge_child = it_childGEs.next();
					// Each child writes its own fact under node_xbrl and receives the leaf flag
					// recorded for its name.
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(a_name));
				}
			}	
		}
		
		return doc;
	}
}
