/*
 * Models one tax schedule as a map of named child lists and writes it out in two forms: a plain
 * namespaced XML tree and an XBRL instance. The constructor fills the inherited childrenAndMeta
 * map, giving each reportable item its value class, its XBRL element name and the id of the
 * context it belongs to. buildDocument walks that map to produce the plain form.
 * buildIDS0006Document writes the root, every context through the inner ContextBuilder and two
 * units, numbers contexts for repeating groups, then has each child write its own facts. Context
 * ids named in the constructor must match those built later.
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
 * 
 * Class encapsulating the ATO IDS 0006 Schedule (report 2018.01.00).
 * 
 */
public class IDS0006 extends ZalrotroAbstractBranchElement {
  /**
   * Configured once in the constructor: namespace-aware, with external general entities, external
   * parameter entities and external DTD loading all turned off. Within this class only the
   * constructor touches it. Afterwards both output methods work through docBuilder, which already
   * carries these settings from when it was created.
   */
  protected DocumentBuilderFactory docFactory;
  /**
   * Shared by buildDocument and buildIDS0006Document, which each call newDocument on it. Every
   * call therefore returns a new, independent Document, and earlier results are never altered by
   * later builds. No method here parses input with it. A DocumentBuilder is not guaranteed to be
   * thread-safe, so one IDS0006 instance should not build documents from several threads at the
   * same time.
   */
  protected DocumentBuilder docBuilder;

  
  
  /**
   * Delegates with createChildren set to true, so a default instance has every child list
   * registered and can take values straight away. It declares ParserConfigurationException only
   * because the delegated constructor can raise it while configuring the XML factory, for instance
   * when a requested parser feature is not supported by the JAXP implementation in use.
   */
  public IDS0006() throws ParserConfigurationException {
    this(true);
  }
  
  
  
  /**
   * Sets the identity strings used by the inherited element code, prepares the XML factory and
   * builder, and registers every child list of the schedule when createChildren is true. With
   * false no registrations are made here, so lookups by name find nothing unless entries are added
   * later. loadSBRBusinessEventItemsDocument adds its own key before using it, so that method
   * still works on such an instance.
   */
  public IDS0006(boolean createChildren) throws ParserConfigurationException {
    // buildDocument creates its root with createElementNS(namespace, name), so these two values
    // decide the root element of the plain XML form; changing either changes what readers of that
    // form must look for.
    this.name = "ids0006";
    this.namespace = "http://www.zalrotro.com.au/";
    // These hold the XBRL instance namespace and the prefixed root name. buildIDS0006Document
    // writes the same pair as literal strings instead of reading these fields, so if either is
    // ever changed, the literals there have to be changed by hand to keep both in step.
    this.sbrNamespace = "http://www.xbrl.org/2003/instance";
    this.sbrName = "xbrli:xbrl";
    // The schedule itself has no context id. Context ids are given per child list in the
    // registrations below, and the three numbered groups receive theirs from setSBRContext inside
    // buildIDS0006Document.
    this.sbrContext = null;
    
    // Namespace awareness governs how builders from this factory parse text; documents assembled
    // by hand with createElementNS keep their namespaces either way. It is set here so that any
    // parsing done with a builder from this factory keeps prefixed names such as xbrli: and tns:
    // tied to their URIs.
    this.docFactory = DocumentBuilderFactory.newInstance();
    this.docFactory.setNamespaceAware(true);
    // Keep external entities and external DTDs out of parsed documents.
    this.docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    this.docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    // setFeature throws ParserConfigurationException when the implementation does not recognise a
    // feature. The load-external-dtd name belongs to Xerces-based parsers, including the one
    // bundled with the JDK, so swapping in a different JAXP implementation on the classpath could
    // make this constructor fail at this call.
    this.docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // Created only after all three features are set, because a builder takes the factory's
    // configuration at the moment newDocumentBuilder is called; any later change to docFactory
    // would not reach this builder.
    this.docBuilder = this.docFactory.newDocumentBuilder();
    
    // Each registration maps a unique key to a ZalrotroElementChildList built from, in order: the
    // value class, a namespace URI, a name equal to the key, the XBRL namespace, the prefixed XBRL
    // element name, a context id, an integer and a boolean. Across the list, the boolean is true
    // for every scalar class (string, amount, pure count, fraction) and false for every group
    // class. The integer is 1 for each scalar and -1, 3 or 99 for the groups.
    if (createChildren) {
      // The first four entries pass null for the XBRL namespace, element name and context. The
      // document date-time and the schedule status are never read by name in this class. The tax
      // file number is read by buildIDS0006Document and becomes the identifier text of every
      // context.
      this.childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "SBRDocumentDateTime", null, null, null, 1, true));
      this.childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "scheduleStatus", null, null, null, 1, true));
      // Registered as a group with -1. loadSBRBusinessEventItemsDocument later replaces this entry
      // with a fresh list built with 1, which drops any items held, and removeEventMessages
      // empties it in place. getBusinessEventItems and the loader both cast the element to
      // EventItems, so the class given here must remain a subtype of EventItems.
      this.childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, -1, false));
      // Read before any context is built. A non-empty value makes every context identify the
      // entity under the tax file number scheme, with this value as text. Null or the empty string
      // makes every context fall back to the Australian Business Number entry registered further
      // down.
      this.childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
      // Indicators are plain ZalrotroStringElement values in context RP, the context whose segment
      // holds only the reporting-party member. Whenever the context is RP, the key equals the
      // element's local name; a suffix is added only when the same element is also needed under
      // another context. So this key yields
      // tns:InternationalDealings.CountryByCountryReportApplicability.Indicator in RP.
      this.childrenAndMeta.put("InternationalDealings.CountryByCountryReportApplicability.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.CountryByCountryReportApplicability.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.CountryByCountryReportApplicability.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.LocalFilePartAVoluntaryLodgment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.LocalFilePartAVoluntaryLodgment.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.LocalFilePartAVoluntaryLodgment.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactions.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.RelatedPartiesTransactions.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.RelatedPartiesTransactions.Indicator", "RP", 1, true));
      // A group entry: the value class is a group type, the boolean is false, and each element of
      // the list writes its own facts when buildActivityStatementElement is called on it. This
      // entry, HubArrangement and InternallyRecordedDealings use a second namespace URI instead of
      // the one shared by every other entry.
      this.childrenAndMeta.put("ForeignCountries", new ZalrotroElementChildList(IDS0006ForeignCountries.class, "http://www.taxledger.example/", "ForeignCountries", "http://www.sbr.gov.au/ato/ids", "tns:ForeignCountries", "RP", 3, false));
      this.childrenAndMeta.put("InternationalDealings.SpecifiedCountriesTransactions.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.SpecifiedCountriesTransactions.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.SpecifiedCountriesTransactions.Indicator", "RP", 1, true));
      // SpecifiedCountries, like ForeignCountries, TransactionType and HubArrangement, is a group
      // registered against the fixed context RP. The three numbered groups pass null instead and
      // get a numbered context per item in buildIDS0006Document, so moving a group from one style
      // to the other needs changes in both places.
      this.childrenAndMeta.put("SpecifiedCountries", new ZalrotroElementChildList(IDS0006SpecifiedCountries.class, "http://www.vendor.example/", "SpecifiedCountries", "http://www.sbr.gov.au/ato/ids", "tns:SpecifiedCountries", "RP", 3, false));
      this.childrenAndMeta.put("InternationalDealings.TransactionsTangiblePropertyRevenue.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TransactionsTangiblePropertyRevenue.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TransactionsTangiblePropertyRevenue.Indicator", "RP", 1, true));
      // The same XBRL element is needed under many contexts, so the key appends a suffix naming
      // its context. Traced: key Expense.Total.Amount.TangibleRevenue gives element
      // tns:Expense.Total.Amount with context RP_TangibleRevenue, which buildIDS0006Document
      // builds with members tns:ReportingParty and tns:TangibleRevenue. childrenAndMeta holds one
      // list per key, so without the suffix the many Expense.Total.Amount entries could not
      // coexist.
      this.childrenAndMeta.put("Expense.Total.Amount.TangibleRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.TangibleRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_TangibleRevenue", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.TangibleRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.TangibleRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_TangibleRevenue", 1, true));
      // Each dealing type follows a four-entry pattern: expense total, revenue total, arm's-length
      // pricing method code and documentation percentage code, all in one context. Adding a
      // dealing type means copying the four registrations with a new suffix and adding a
      // buildContext call with the matching id. The codes are stored as plain strings, and no
      // value list is checked in this class.
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.TangibleRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.TangibleRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_TangibleRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.TangibleRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.TangibleRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_TangibleRevenue", 1, true));
      // The indicator for royalties and licence fees sits in RP, while the amounts that follow use
      // their own contexts; nothing in this class ties the indicator's value to whether those
      // amounts are filled.
      this.childrenAndMeta.put("InternationalDealings.TransactionsRoyaltiesLicenceFees.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TransactionsRoyaltiesLicenceFees.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TransactionsRoyaltiesLicenceFees.Indicator", "RP", 1, true));
      // Royalties use the deductions-total and assessable-income pair rather than expense and
      // revenue totals, under the same suffix rule: Expense.DeductionsTotal.Amount.Royalties
      // becomes tns:Expense.DeductionsTotal.Amount in context RP_Royalties.
      this.childrenAndMeta.put("Expense.DeductionsTotal.Amount.Royalties", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductionsTotal.Amount.Royalties", "http://www.sbr.gov.au/ato/ids", "tns:Expense.DeductionsTotal.Amount", "RP_Royalties", 1, true));
      // This assessable-income amount and the deductions total above both sit in RP_Royalties, so
      // only their element names tell them apart in the XBRL output.
      this.childrenAndMeta.put("Income.IncludedInAssessableTotal.Amount.Royalties", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.IncludedInAssessableTotal.Amount.Royalties", "http://www.sbr.gov.au/ato/ids", "tns:Income.IncludedInAssessableTotal.Amount", "RP_Royalties", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Royalties", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Royalties", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Royalties", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Royalties", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Royalties", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Royalties", 1, true));
      // Same elements as the royalties block, told apart only by context RP_LicenceFees. If this
      // suffix were dropped or mistyped as Royalties, the key would collide with the earlier
      // registration, and one of the two entries would be lost.
      this.childrenAndMeta.put("Expense.DeductionsTotal.Amount.LicenceFees", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductionsTotal.Amount.LicenceFees", "http://www.sbr.gov.au/ato/ids", "tns:Expense.DeductionsTotal.Amount", "RP_LicenceFees", 1, true));
      this.childrenAndMeta.put("Income.IncludedInAssessableTotal.Amount.LicenceFees", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.IncludedInAssessableTotal.Amount.LicenceFees", "http://www.sbr.gov.au/ato/ids", "tns:Income.IncludedInAssessableTotal.Amount", "RP_LicenceFees", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.LicenceFees", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.LicenceFees", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_LicenceFees", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.LicenceFees", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.LicenceFees", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_LicenceFees", 1, true));
      // Rent and lease dealings go back to the expense and revenue total pair plus the two codes,
      // all in RP_RentLease, while their indicator is in RP.
      this.childrenAndMeta.put("InternationalDealings.TransactionsRentLeasing.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TransactionsRentLeasing.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TransactionsRentLeasing.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.RentLease", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.RentLease", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_RentLease", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.RentLease", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.RentLease", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_RentLease", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.RentLease", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.RentLease", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_RentLease", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.RentLease", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.RentLease", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_RentLease", 1, true));
      // Registered just before the service dealing types that run from treasury-related through
      // other services. Nothing here connects this indicator to those amounts, so any consistency
      // between them must be kept by whoever fills the schedule.
      this.childrenAndMeta.put("InternationalDealings.TransactionsServiceArrangements.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TransactionsServiceArrangements.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TransactionsServiceArrangements.Indicator", "RP", 1, true));
      // Treasury-related dealings use tns:Expense.Total.Amount and tns:Revenue.Total.Amount again,
      // now in context RP_TreasuryRelated. Every service type reuses these two element names, so
      // in the XBRL output the context id is the only thing that separates, say, the treasury
      // expense from the logistics expense.
      this.childrenAndMeta.put("Expense.Total.Amount.TreasuryRelated", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.TreasuryRelated", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_TreasuryRelated", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.TreasuryRelated", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.TreasuryRelated", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_TreasuryRelated", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.TreasuryRelated", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.TreasuryRelated", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_TreasuryRelated", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.TreasuryRelated", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.TreasuryRelated", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_TreasuryRelated", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.ManagementAndAdmin", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.ManagementAndAdmin", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_ManagementAndAdmin", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.ManagementAndAdmin", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.ManagementAndAdmin", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_ManagementAndAdmin", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.ManagementAndAdmin", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.ManagementAndAdmin", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_ManagementAndAdmin", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.ManagementAndAdmin", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.ManagementAndAdmin", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_ManagementAndAdmin", 1, true));
      // Insurance and reinsurance here use RP_Insurance and RP_Reinsurance. The financial-dealings
      // block further down has separate OtherInsurance and OtherReinsurance keys with their own
      // contexts, so the two sets never share a key or a context.
      this.childrenAndMeta.put("Expense.Total.Amount.Insurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.Insurance", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_Insurance", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.Insurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.Insurance", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_Insurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Insurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Insurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Insurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Insurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Insurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Insurance", 1, true));
      // Reinsurance repeats the insurance pattern in RP_Reinsurance. Copying a block like this one
      // means changing the suffix in the key, in the name argument that repeats the key, and in
      // the context argument; the element names stay the same.
      this.childrenAndMeta.put("Expense.Total.Amount.Reinsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.Reinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_Reinsurance", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.Reinsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.Reinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_Reinsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Reinsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Reinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Reinsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Reinsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Reinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Reinsurance", 1, true));
      // Research and development dealings use RP_ResearchAndDevelopment. This is distinct from the
      // overseas intangibles research entries later, which use other element names and the context
      // RP_OverseasIntangibles.
      this.childrenAndMeta.put("Expense.Total.Amount.ResearchAndDevelopment", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.ResearchAndDevelopment", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_ResearchAndDevelopment", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.ResearchAndDevelopment", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.ResearchAndDevelopment", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_ResearchAndDevelopment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.ResearchAndDevelopment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.ResearchAndDevelopment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_ResearchAndDevelopment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.ResearchAndDevelopment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.ResearchAndDevelopment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_ResearchAndDevelopment", 1, true));
      // Sales and marketing, software and IT services, technical, logistics and asset management
      // each repeat the same four entries. Only the suffix and the context id change from block to
      // block.
      this.childrenAndMeta.put("Expense.Total.Amount.SalesAndMarketing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.SalesAndMarketing", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_SalesAndMarketing", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.SalesAndMarketing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.SalesAndMarketing", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_SalesAndMarketing", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.SalesAndMarketing", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.SalesAndMarketing", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_SalesAndMarketing", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.SalesAndMarketing", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.SalesAndMarketing", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_SalesAndMarketing", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.SoftwareAndITServices", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.SoftwareAndITServices", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_SoftwareAndITServices", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.SoftwareAndITServices", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.SoftwareAndITServices", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_SoftwareAndITServices", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.SoftwareAndITServices", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.SoftwareAndITServices", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_SoftwareAndITServices", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.SoftwareAndITServices", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.SoftwareAndITServices", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_SoftwareAndITServices", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.Technical", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.Technical", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_Technical", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.Technical", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.Technical", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_Technical", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Technical", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Technical", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Technical", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Technical", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Technical", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Technical", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.Logistics", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.Logistics", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_Logistics", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.Logistics", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.Logistics", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_Logistics", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Logistics", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Logistics", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Logistics", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Logistics", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Logistics", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Logistics", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.AssetManagement", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.AssetManagement", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_AssetManagement", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.AssetManagement", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.AssetManagement", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_AssetManagement", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.AssetManagement", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.AssetManagement", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_AssetManagement", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.AssetManagement", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.AssetManagement", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_AssetManagement", 1, true));
      // Other services adds a fifth entry, a free-text description in the same RP_OtherServices
      // context. The other financial dealings and other revenue blocks later follow the same
      // five-entry pattern, each with its own description key.
      this.childrenAndMeta.put("Expense.Total.Amount.OtherServices", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherServices", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherServices", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherServices", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherServices", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherServices", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherServices", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherServices", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherServices", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherServices", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherServices", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherServices", 1, true));
      this.childrenAndMeta.put("InternationalDealings.Description.Text.OtherServices", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.Description.Text.OtherServices", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.Description.Text", "RP_OtherServices", 1, true));
      // The derivatives block sits in RP_Derivatives; the global trading indicator registered
      // after it goes back to plain RP.
      this.childrenAndMeta.put("InternationalDealings.DerivativeTransactions.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.DerivativeTransactions.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.DerivativeTransactions.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.Derivatives", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.Derivatives", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_Derivatives", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.Derivatives", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.Derivatives", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_Derivatives", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Derivatives", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Derivatives", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Derivatives", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Derivatives", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Derivatives", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Derivatives", 1, true));
      // A related-party transaction type code is registered only for derivatives. Its key still
      // follows the suffix rule, giving tns:InternationalDealings.RelatedPartyTransactionType.Code
      // in RP_Derivatives beside the usual four entries.
      this.childrenAndMeta.put("InternationalDealings.RelatedPartyTransactionType.Code.Derivatives", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.RelatedPartyTransactionType.Code.Derivatives", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.RelatedPartyTransactionType.Code", "RP_Derivatives", 1, true));
      this.childrenAndMeta.put("InternationalDealings.DerivativesTradingGlobal.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.DerivativesTradingGlobal.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.DerivativesTradingGlobal.Indicator", "RP", 1, true));
      // Debt factoring and securitisation replace the expense and revenue totals with a book value
      // and a consideration amount, both under Expense. They use RP_DebtFactoring and
      // RP_Securitisation respectively, and the pricing and documentation codes follow as before.
      this.childrenAndMeta.put("InternationalDealings.DebtFactoringSecuritisation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.DebtFactoringSecuritisation.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.DebtFactoringSecuritisation.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.BookValue.Amount.DebtFactoring", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.BookValue.Amount.DebtFactoring", "http://www.sbr.gov.au/ato/ids", "tns:Expense.BookValue.Amount", "RP_DebtFactoring", 1, true));
      this.childrenAndMeta.put("Expense.Consideration.Amount.DebtFactoring", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Consideration.Amount.DebtFactoring", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Consideration.Amount", "RP_DebtFactoring", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.DebtFactoring", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.DebtFactoring", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_DebtFactoring", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.DebtFactoring", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.DebtFactoring", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_DebtFactoring", 1, true));
      // Securitisation repeats the factoring elements in RP_Securitisation. The book value and
      // consideration element names are shared, so the context alone separates the two dealings in
      // the output.
      this.childrenAndMeta.put("Expense.BookValue.Amount.Securitisation", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.BookValue.Amount.Securitisation", "http://www.sbr.gov.au/ato/ids", "tns:Expense.BookValue.Amount", "RP_Securitisation", 1, true));
      this.childrenAndMeta.put("Expense.Consideration.Amount.Securitisation", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Consideration.Amount.Securitisation", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Consideration.Amount", "RP_Securitisation", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.Securitisation", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.Securitisation", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_Securitisation", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Securitisation", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.Securitisation", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_Securitisation", 1, true));
      this.childrenAndMeta.put("InternationalDealings.OtherFinancialDealings.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.OtherFinancialDealings.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.OtherFinancialDealings.Indicator", "RP", 1, true));
      // Average balances are split by loan type. The suffix OtherFinancialDealings_InterestBearing
      // names a context with three members: reporting party, dealings type OtherFinancialDealings
      // and loan type InterestBearing. Borrowed and loaned balances share each loan-type context
      // and differ only by element name.
      this.childrenAndMeta.put("Liabilities.BorrowedAverageBalance.Amount.OtherFinancialDealings_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.BorrowedAverageBalance.Amount.OtherFinancialDealings_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.BorrowedAverageBalance.Amount", "RP_OtherFinancialDealings_InterestBearing", 1, true));
      this.childrenAndMeta.put("Liabilities.BorrowedAverageBalance.Amount.OtherFinancialDealings_InterestFree", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.BorrowedAverageBalance.Amount.OtherFinancialDealings_InterestFree", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.BorrowedAverageBalance.Amount", "RP_OtherFinancialDealings_InterestFree", 1, true));
      // Loaned balances mirror the borrowed ones above. The InterestFree context differs from the
      // InterestBearing one only in the value of its loan-type member.
      this.childrenAndMeta.put("Assets.LoanedAverageBalance.Amount.OtherFinancialDealings_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.LoanedAverageBalance.Amount.OtherFinancialDealings_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Assets.LoanedAverageBalance.Amount", "RP_OtherFinancialDealings_InterestBearing", 1, true));
      this.childrenAndMeta.put("Assets.LoanedAverageBalance.Amount.OtherFinancialDealings_InterestFree", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.LoanedAverageBalance.Amount.OtherFinancialDealings_InterestFree", "http://www.sbr.gov.au/ato/ids", "tns:Assets.LoanedAverageBalance.Amount", "RP_OtherFinancialDealings_InterestFree", 1, true));
      // Interest, guarantees, insurance and reinsurance under other financial dealings each get
      // their own dealings-type context, such as RP_OtherInterest. The Other prefix in the suffix
      // is what keeps these keys apart from the Insurance and Reinsurance service keys registered
      // earlier.
      this.childrenAndMeta.put("Expense.Total.Amount.OtherInterest", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherInterest", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherInterest", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherInterest", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherInterest", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherInterest", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherInterest", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherInterest", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherInterest", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherInterest", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherInterest", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherInterest", 1, true));
      // Guarantees in RP_OtherGuarantees use the same four-entry pattern as the service types,
      // with the same two totals and two codes.
      this.childrenAndMeta.put("Expense.Total.Amount.OtherGuarantees", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherGuarantees", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherGuarantees", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherGuarantees", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherGuarantees", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherGuarantees", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherGuarantees", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherGuarantees", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherGuarantees", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherGuarantees", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherGuarantees", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherGuarantees", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.OtherInsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherInsurance", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherInsurance", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherInsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherInsurance", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherInsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherInsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherInsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherInsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherInsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherInsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherInsurance", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.OtherReinsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherReinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherReinsurance", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherReinsurance", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherReinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherReinsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherReinsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherReinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherReinsurance", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherReinsurance", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherReinsurance", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherReinsurance", 1, true));
      this.childrenAndMeta.put("InternationalDealings.ForeignExchangeGainLoss.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.ForeignExchangeGainLoss.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ForeignExchangeGainLoss.Indicator", "RP", 1, true));
      // Another group in context RP, registered with 3; the items of its list write their own
      // facts rather than a single value.
      this.childrenAndMeta.put("TransactionType", new ZalrotroElementChildList(IDS0006TransactionType.class, "http://www.vendor.example/", "TransactionType", "http://www.sbr.gov.au/ato/ids", "tns:TransactionType", "RP", 3, false));
      // These totals sit in RP_OtherFinancialDealings, which carries only the dealings type. The
      // two loan-type contexts above carry the same dealings type plus a LoanType member, so these
      // are three different contexts.
      this.childrenAndMeta.put("Expense.Total.Amount.OtherFinancialDealings", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherFinancialDealings", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherFinancialDealings", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherFinancialDealings", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherFinancialDealings", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherFinancialDealings", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherFinancialDealings", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherFinancialDealings", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherFinancialDealings", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherFinancialDealings", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherFinancialDealings", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherFinancialDealings", 1, true));
      this.childrenAndMeta.put("InternationalDealings.Description.Text.OtherFinancialDealings", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.Description.Text.OtherFinancialDealings", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.Description.Text", "RP_OtherFinancialDealings", 1, true));
      // Other revenue follows the five-entry pattern in RP_OtherNotReportedRevenue, including its
      // own description key, while its indicator sits in RP.
      this.childrenAndMeta.put("InternationalDealings.OtherRevenue.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.OtherRevenue.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.OtherRevenue.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.Total.Amount.OtherNotReportedRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Total.Amount.OtherNotReportedRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Total.Amount", "RP_OtherNotReportedRevenue", 1, true));
      this.childrenAndMeta.put("Revenue.Total.Amount.OtherNotReportedRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Revenue.Total.Amount.OtherNotReportedRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Revenue.Total.Amount", "RP_OtherNotReportedRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ArmsLengthPricingMethod.Code.OtherNotReportedRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ArmsLengthPricingMethod.Code.OtherNotReportedRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ArmsLengthPricingMethod.Code", "RP_OtherNotReportedRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedRevenue", 1, true));
      this.childrenAndMeta.put("InternationalDealings.Description.Text.OtherNotReportedRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.Description.Text.OtherNotReportedRevenue", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.Description.Text", "RP_OtherNotReportedRevenue", 1, true));
      // Capital-nature items use consideration paid and received under Assets, and an
      // acquisitions-and-disposals pricing code instead of the arm's-length code. Five kinds
      // follow, each with its own OtherNotReported context: tangible, assignment of intangibles,
      // assignment of shares or equity interests, assignment of loans or debts, and other
      // intangibles.
      this.childrenAndMeta.put("Miscellaneous.CapitalNature.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.CapitalNature.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.CapitalNature.Indicator", "RP", 1, true));
      // Traced: Assets.ConsiderationPaid.Amount.OtherNotReportedTangibleNonRevenue writes
      // tns:Assets.ConsiderationPaid.Amount in context RP_OtherNotReportedTangibleNonRevenue,
      // whose dealings-type member is tns:OtherNotReportedTangibleNonRevenue.
      this.childrenAndMeta.put("Assets.ConsiderationPaid.Amount.OtherNotReportedTangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationPaid.Amount.OtherNotReportedTangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationPaid.Amount", "RP_OtherNotReportedTangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationReceived.Amount.OtherNotReportedTangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationReceived.Amount.OtherNotReportedTangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationReceived.Amount", "RP_OtherNotReportedTangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedTangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedTangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code", "RP_OtherNotReportedTangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedTangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedTangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedTangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationPaid.Amount", "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationReceived.Amount", "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code", "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", 1, true));
      // Even the longest suffixes are exact copies of context ids. This key's suffix maps to
      // RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue, which
      // buildIDS0006Document builds in a call split over two lines. A typo in either place would
      // leave these facts naming a context id that the instance never defines.
      this.childrenAndMeta.put("Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationPaid.Amount", "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationReceived.Amount", "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code", "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationPaid.Amount.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationPaid.Amount", "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationReceived.Amount.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationReceived.Amount", "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code", "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationPaid.Amount.OtherNotReportedIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationPaid.Amount.OtherNotReportedIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationPaid.Amount", "RP_OtherNotReportedIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Assets.ConsiderationReceived.Amount.OtherNotReportedIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.ConsiderationReceived.Amount.OtherNotReportedIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Assets.ConsiderationReceived.Amount", "RP_OtherNotReportedIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code.OtherNotReportedIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.AcquisitionsAndDisposalsPricingMethod.Code", "RP_OtherNotReportedIntangibleNonRevenue", 1, true));
      this.childrenAndMeta.put("Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedIntangibleNonRevenue", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.PercentageOfDealingsWithDocumentation.Code.OtherNotReportedIntangibleNonRevenue", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.PercentageOfDealingsWithDocumentation.Code", "RP_OtherNotReportedIntangibleNonRevenue", 1, true));
      // The suffix OverseasIntangibles is appended after an element name that already ends in
      // OverseasIntangibles.Amount, so the word appears twice in the key. The context is
      // RP_OverseasIntangibles, built with that dealings-type member.
      this.childrenAndMeta.put("Miscellaneous.ResearchAndDevelopmentOverseasIntangibles.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ResearchAndDevelopmentOverseasIntangibles.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ResearchAndDevelopmentOverseasIntangibles.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.ResearchAndDevelopment.OverseasIntangibles.Amount.OverseasIntangibles", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.ResearchAndDevelopment.OverseasIntangibles.Amount.OverseasIntangibles", "http://www.sbr.gov.au/ato/ids", "tns:Expense.ResearchAndDevelopment.OverseasIntangibles.Amount", "RP_OverseasIntangibles", 1, true));
      this.childrenAndMeta.put("Income.ResearchAndDevelopment.OverseasIntangiblesCostPlusMargin.Amount.OverseasIntangibles", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ResearchAndDevelopment.OverseasIntangiblesCostPlusMargin.Amount.OverseasIntangibles", "http://www.sbr.gov.au/ato/ids", "tns:Income.ResearchAndDevelopment.OverseasIntangiblesCostPlusMargin.Amount", "RP_OverseasIntangibles", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ReceivedOrProvidedServicesPropertyProcessesRightsOrObligationsForNonMonetaryConsideration.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ReceivedOrProvidedServicesPropertyProcessesRightsOrObligationsForNonMonetaryConsideration.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ReceivedOrProvidedServicesPropertyProcessesRightsOrObligationsForNonMonetaryConsideration.Indicator", "RP", 1, true));
      // Four cases, capital and revenue each with either no payment or a non-monetary payment,
      // record a related-party country code and a nature-of-item code. The two element names
      // repeat across all four, so in the XBRL output only contexts such as RP_CapitalNoPayment
      // tell them apart.
      this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code.CapitalNoPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code.CapitalNoPayment", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP_CapitalNoPayment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.NatureOfItem.Code.CapitalNoPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NatureOfItem.Code.CapitalNoPayment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NatureOfItem.Code", "RP_CapitalNoPayment", 1, true));
      // The revenue no-payment case reuses both element names in RP_RevenueNoPayment. The capital
      // and revenue contexts differ only in the first word of their dealings-type value.
      this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code.RevenueNoPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code.RevenueNoPayment", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP_RevenueNoPayment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.NatureOfItem.Code.RevenueNoPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NatureOfItem.Code.RevenueNoPayment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NatureOfItem.Code", "RP_RevenueNoPayment", 1, true));
      this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code.CapitalNonMonetaryPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code.CapitalNonMonetaryPayment", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP_CapitalNonMonetaryPayment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.NatureOfItem.Code.CapitalNonMonetaryPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NatureOfItem.Code.CapitalNonMonetaryPayment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NatureOfItem.Code", "RP_CapitalNonMonetaryPayment", 1, true));
      this.childrenAndMeta.put("OrganisationDetails.InternationalRelatedPartyCountry.Code.RevenueNonMonetaryPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "OrganisationDetails.InternationalRelatedPartyCountry.Code.RevenueNonMonetaryPayment", "http://www.sbr.gov.au/ato/ids", "tns:OrganisationDetails.InternationalRelatedPartyCountry.Code", "RP_RevenueNonMonetaryPayment", 1, true));
      this.childrenAndMeta.put("Miscellaneous.NatureOfItem.Code.RevenueNonMonetaryPayment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NatureOfItem.Code.RevenueNonMonetaryPayment", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NatureOfItem.Code", "RP_RevenueNonMonetaryPayment", 1, true));
      // Share-based remuneration has only an indicator. The recharge amounts after it use the
      // deductions and assessable-income pair in RP_RechargeAmounts.
      this.childrenAndMeta.put("InternationalDealings.ShareBasedEmployeeRemuneration.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.ShareBasedEmployeeRemuneration.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ShareBasedEmployeeRemuneration.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Expense.DeductionsTotal.Amount.RechargeAmounts", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductionsTotal.Amount.RechargeAmounts", "http://www.sbr.gov.au/ato/ids", "tns:Expense.DeductionsTotal.Amount", "RP_RechargeAmounts", 1, true));
      this.childrenAndMeta.put("Income.IncludedInAssessableTotal.Amount.RechargeAmounts", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.IncludedInAssessableTotal.Amount.RechargeAmounts", "http://www.sbr.gov.au/ato/ids", "tns:Income.IncludedInAssessableTotal.Amount", "RP_RechargeAmounts", 1, true));
      // Both indicators are in RP; the restructuring events themselves are the numbered group
      // registered next.
      this.childrenAndMeta.put("InternationalDealings.CostContributionArrangements.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.CostContributionArrangements.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.CostContributionArrangements.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.RestructuringEvents.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.RestructuringEvents.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.RestructuringEvents.Indicator", "RP", 1, true));
      // No XBRL element name or context is given. buildIDS0006Document numbers each item, gives it
      // the context id RestructuringEvent_1, RestructuringEvent_2 and so on, and builds a context
      // whose typed member holds the item's description. That method casts each item to
      // IDS0006RestructuringEvent, so the class registered here must stay that type.
      this.childrenAndMeta.put("RestructuringEvent", new ZalrotroElementChildList(IDS0006RestructuringEvent.class, "http://www.vendor.example/", "RestructuringEvent", null, null, null, 3, false));
      // This asset-revaluation indicator is an ordinary RP value, unrelated to the numbered
      // restructuring contexts.
      this.childrenAndMeta.put("InternationalDealings.TransactionsRestructuringEventsAssetRevaluation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TransactionsRestructuringEventsAssetRevaluation.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TransactionsRestructuringEventsAssetRevaluation.Indicator", "RP", 1, true));
      // Branch operations use three contexts: the interest-bearing loan context for balances and
      // interest totals, the interest-free one for balances only, and RP_BranchOperations for
      // trading stock purchases and sales. The numbered internally recorded dealings contexts also
      // carry the BranchOperations member.
      this.childrenAndMeta.put("InternationalDealings.BranchOperations.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.BranchOperations.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.BranchOperations.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.BorrowedAverageBalance.Amount.BranchOperations_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.BorrowedAverageBalance.Amount.BranchOperations_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.BorrowedAverageBalance.Amount", "RP_BranchOperations_InterestBearing", 1, true));
      this.childrenAndMeta.put("Assets.LoanedAverageBalance.Amount.BranchOperations_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.LoanedAverageBalance.Amount.BranchOperations_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Assets.LoanedAverageBalance.Amount", "RP_BranchOperations_InterestBearing", 1, true));
      // Interest totals are registered only for interest-bearing branch loans; the interest-free
      // context holds just the two average balances.
      this.childrenAndMeta.put("Expense.InterestBorrowedTotal.Amount.BranchOperations_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.InterestBorrowedTotal.Amount.BranchOperations_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Expense.InterestBorrowedTotal.Amount", "RP_BranchOperations_InterestBearing", 1, true));
      this.childrenAndMeta.put("Income.InterestLoanedTotal.Amount.BranchOperations_InterestBearing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.InterestLoanedTotal.Amount.BranchOperations_InterestBearing", "http://www.sbr.gov.au/ato/ids", "tns:Income.InterestLoanedTotal.Amount", "RP_BranchOperations_InterestBearing", 1, true));
      this.childrenAndMeta.put("Liabilities.BorrowedAverageBalance.Amount.BranchOperations_InterestFree", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.BorrowedAverageBalance.Amount.BranchOperations_InterestFree", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.BorrowedAverageBalance.Amount", "RP_BranchOperations_InterestFree", 1, true));
      this.childrenAndMeta.put("Assets.LoanedAverageBalance.Amount.BranchOperations_InterestFree", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.LoanedAverageBalance.Amount.BranchOperations_InterestFree", "http://www.sbr.gov.au/ato/ids", "tns:Assets.LoanedAverageBalance.Amount", "RP_BranchOperations_InterestFree", 1, true));
      // Trading stock purchases and sales are in RP_BranchOperations, the branch context without a
      // loan-type member.
      this.childrenAndMeta.put("Expense.TradingStockPurchaseCosts.Amount.BranchOperations", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.TradingStockPurchaseCosts.Amount.BranchOperations", "http://www.sbr.gov.au/ato/ids", "tns:Expense.TradingStockPurchaseCosts.Amount", "RP_BranchOperations", 1, true));
      this.childrenAndMeta.put("Income.TradingStockSalesTotal.Amount.BranchOperations", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.TradingStockSalesTotal.Amount.BranchOperations", "http://www.sbr.gov.au/ato/ids", "tns:Income.TradingStockSalesTotal.Amount", "RP_BranchOperations", 1, true));
      // Registered with 99, where the other numbered groups use 3, and with the second namespace
      // URI. Its per-item context ids, InternallyRecordedDealings_1 upward, are set in
      // buildIDS0006Document, which casts each item to IDS0006InternallyRecordedDealings.
      this.childrenAndMeta.put("InternallyRecordedDealings", new ZalrotroElementChildList(IDS0006InternallyRecordedDealings.class, "http://www.taxledger.example/", "InternallyRecordedDealings", null, null, null, 99, false));
      this.childrenAndMeta.put("InternationalDealings.FinancialArrangements.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.FinancialArrangements.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.FinancialArrangements.Indicator", "RP", 1, true));
      // The four quarterly averages share RP_Quarterly, whose extra member is the period type
      // Quarterly, so they are told apart by element name alone. That context uses the same period
      // dates as every other context; the quarterly nature comes only from the dimension member.
      this.childrenAndMeta.put("Expense.Interest.DebtReceivedAverageBalance.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Interest.DebtReceivedAverageBalance.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Interest.DebtReceivedAverageBalance.Amount", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("Income.Interest.DebtProvidedAverageBalance.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.Interest.DebtProvidedAverageBalance.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:Income.Interest.DebtProvidedAverageBalance.Amount", "RP_Quarterly", 1, true));
      // The equity-side averages use the same RP_Quarterly context as the debt-side ones above.
      this.childrenAndMeta.put("Expense.Interest.EquityReceivedAverageBalance.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.Interest.EquityReceivedAverageBalance.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:Expense.Interest.EquityReceivedAverageBalance.Amount", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("Income.Interest.EquityProvidedAverageBalance.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.Interest.EquityProvidedAverageBalance.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:Income.Interest.EquityProvidedAverageBalance.Amount", "RP_Quarterly", 1, true));
      // Hybrid instrument income and expense sit in RP_HybridInstruments, the one context built
      // with the financial-arrangement type dimension.
      this.childrenAndMeta.put("InternationalDealings.HybridInstrumentsArrangements.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.HybridInstrumentsArrangements.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.HybridInstrumentsArrangements.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Income.HybridInstruments.Amount.HybridInstruments", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.HybridInstruments.Amount.HybridInstruments", "http://www.sbr.gov.au/ato/ids", "tns:Income.HybridInstruments.Amount", "RP_HybridInstruments", 1, true));
      this.childrenAndMeta.put("Expense.HybridInstruments.Amount.HybridInstruments", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.HybridInstruments.Amount.HybridInstruments", "http://www.sbr.gov.au/ato/ids", "tns:Expense.HybridInstruments.Amount", "RP_HybridInstruments", 1, true));
      // The financial arrangements election indicator and its timing-method code are both scalars
      // in RP. The code is stored as a plain string, and no value list is checked here.
      this.childrenAndMeta.put("InternationalDealings.TaxationOfFinancialArrangementsRulesApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TaxationOfFinancialArrangementsRulesApplied.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TaxationOfFinancialArrangementsRulesApplied.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.TaxTimingMethodElections.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.TaxTimingMethodElections.Code", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.TaxTimingMethodElections.Code", "RP", 1, true));
      // The controlled foreign company block that follows uses the three country-classification
      // contexts for per-class values, and RP for totals and indicators.
      this.childrenAndMeta.put("Miscellaneous.InterestInControlledForeignCompaniesAndControlledForeignTrusts.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.InterestInControlledForeignCompaniesAndControlledForeignTrusts.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.InterestInControlledForeignCompaniesAndControlledForeignTrusts.Indicator", "RP", 1, true));
      // Count values use ZalrotroPureZeroDecimalsElement, not the amount type. The key suffixes
      // CFCLC, CFCSP and CFCUC correspond to the contexts RP_ListedCountry, RP_SpecifiedCountry
      // and RP_UnlistedCountry; here the suffix does not equal the context's text.
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCLC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCSP", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCUC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesTrustsInterest.Count", "RP_UnlistedCountry", 1, true));
      // Acquired counts repeat the three-way split with the same suffix-to-context mapping and the
      // same pure-count class, after an indicator in RP.
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCLC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCSP", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCUC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestAcquired.Count", "RP_UnlistedCountry", 1, true));
      // Disposed counts follow the acquired pattern: an indicator in RP and three per-class pure
      // counts.
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCLC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCSP", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCUC", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompanyTrustInterestDisposed.Count", "RP_UnlistedCountry", 1, true));
      // Active income test results are string codes, one per country classification, not counts.
      // They use ZalrotroStringElement even though their keys carry the same CFC suffixes.
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCLC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCSP", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCUC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ControlledForeignCompaniesActiveIncomeTestSatisfied.Code", "RP_UnlistedCountry", 1, true));
      // Attributable income has one amount per classification plus a total in RP. Nothing in this
      // class adds the three parts up, so the stored total can differ from their sum unless the
      // caller keeps them consistent.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributableIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributableIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributableIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributableIncome.Amount", "RP_UnlistedCountry", 1, true));
      // The RP total is a separate registration; its key has no suffix because its context is RP.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributableIncomeTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributableIncomeTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributableIncomeTotal.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesChangeOfResidenceIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesChangeOfResidenceIncome.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesChangeOfResidenceIncome.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAndControlledForeignTrustsInterposedAustralianEntitiesAttributableIncomeTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAndControlledForeignTrustsInterposedAustralianEntitiesAttributableIncomeTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAndControlledForeignTrustsInterposedAustralianEntitiesAttributableIncomeTotal.Amount", "RP", 1, true));
      // Notional assessable income is not symmetric across classes. Listed-country entries carry
      // tainted-concession, income-not-derived and other amounts, while specified and unlisted
      // entries carry adjusted tainted income and other amounts. Each class has its own total, and
      // a fourth total sits in RP.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAdjustedTaintedConcessionIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAdjustedTaintedConcessionIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAdjustedTaintedConcessionIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAdjustedTaintedIncomeNotDerived.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAdjustedTaintedIncomeNotDerived.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAdjustedTaintedIncomeNotDerived.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", "RP_ListedCountry", 1, true));
      // The specified-country entries start here under RP_SpecifiedCountry, with an adjusted
      // tainted income element that the listed-country block does not use.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAdjustedTaintedIncome.Amount", "RP_UnlistedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesOtherNotionalAssessableIncome.Amount", "RP_UnlistedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", "RP_UnlistedCountry", 1, true));
      // This RP total shares its element name with the three per-class totals above, so its key is
      // the only one of the four without a CFC suffix.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesNotionalAssessableIncomeTotal.Amount", "RP", 1, true));
      // Attribution income modifications again come as three per-class amounts and one RP total,
      // with no summing done here.
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", "RP_UnlistedCountry", 1, true));
      this.childrenAndMeta.put("Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Income.ControlledForeignCompaniesAttributionIncomeModifications.Amount", "RP", 1, true));
      // Despite the Income prefix in its name, this is a plain string indicator in RP. The three
      // non-assessable branch profit amounts after it use the country-classification contexts.
      this.childrenAndMeta.put("Income.ForeignBranchOperationsInterestsInForeignCompaniesOrForeignTrusts.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Income.ForeignBranchOperationsInterestsInForeignCompaniesOrForeignTrusts.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Income.ForeignBranchOperationsInterestsInForeignCompaniesOrForeignTrusts.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.ForeignBranchProfitsOfAustralianCompaniesNonAssessableNonExemptIncome.Amount", "RP_UnlistedCountry", 1, true));
      // A single RP amount placed between two per-class blocks; its position among the
      // registrations does not give it any classification.
      this.childrenAndMeta.put("Expense.NonDeductibleExemptIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.NonDeductibleExemptIncome.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Expense.NonDeductibleExemptIncome.Amount", "RP", 1, true));
      // Non-assessable income paid out of attributed income, and the non-portfolio dividends after
      // it, each come as three per-class amounts with no RP total registered.
      this.childrenAndMeta.put("Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.PaidOutOfAttributedControlledForeignCompanyIncomeNonAssessableNonExemptIncome.Amount", "RP_UnlistedCountry", 1, true));
      this.childrenAndMeta.put("Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCLC", "http://www.sbr.gov.au/ato/ids", "tns:Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount", "RP_ListedCountry", 1, true));
      this.childrenAndMeta.put("Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCSP", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCSP", "http://www.sbr.gov.au/ato/ids", "tns:Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount", "RP_SpecifiedCountry", 1, true));
      this.childrenAndMeta.put("Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount.CFCUC", "http://www.sbr.gov.au/ato/ids", "tns:Income.NonPortfolioDividendFromForeignCompanyNonAssessableNonExemptIncome.Amount", "RP_UnlistedCountry", 1, true));
      // Debt deductions for earning this income come as an indicator and a total, both in RP.
      this.childrenAndMeta.put("IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncome.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncome.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncome.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncomeTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncomeTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:IncomeTax.Deduction.DebtEarningNonAssessableNonExemptForeignIncomeTotal.Amount", "RP", 1, true));
      // Capital gains items for active foreign business are an indicator followed by gains, gains
      // reduction, losses and losses reduction amounts, all in RP.
      this.childrenAndMeta.put("CapitalGainsTax.Event.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "CapitalGainsTax.Event.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:CapitalGainsTax.Event.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("CapitalGainsTax.ActiveForeignBusinessCapitalGains.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "CapitalGainsTax.ActiveForeignBusinessCapitalGains.Amount", "http://www.sbr.gov.au/ato/ids", "tns:CapitalGainsTax.ActiveForeignBusinessCapitalGains.Amount", "RP", 1, true));
      this.childrenAndMeta.put("IncomeTax.ActiveForeignBusinessCapitalGainsReduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.ActiveForeignBusinessCapitalGainsReduction.Amount", "http://www.sbr.gov.au/ato/ids", "tns:IncomeTax.ActiveForeignBusinessCapitalGainsReduction.Amount", "RP", 1, true));
      this.childrenAndMeta.put("CapitalGainsTax.ActiveForeignBusinessCapitalLosses.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "CapitalGainsTax.ActiveForeignBusinessCapitalLosses.Amount", "http://www.sbr.gov.au/ato/ids", "tns:CapitalGainsTax.ActiveForeignBusinessCapitalLosses.Amount", "RP", 1, true));
      this.childrenAndMeta.put("IncomeTax.ActiveForeignBusinessCapitalLossesReduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.ActiveForeignBusinessCapitalLossesReduction.Amount", "http://www.sbr.gov.au/ato/ids", "tns:IncomeTax.ActiveForeignBusinessCapitalLossesReduction.Amount", "RP", 1, true));
      // The transfer indicator is followed by the transferor trust exemption group, whose items
      // get numbered contexts.
      this.childrenAndMeta.put("Miscellaneous.TransferPropertyMoneyOrServices.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.TransferPropertyMoneyOrServices.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.TransferPropertyMoneyOrServices.Indicator", "RP", 1, true));
      // Another numbered group with no XBRL names here. buildIDS0006Document reads each item's
      // code through a cast to IDS0006TransferorTrustExemptionCode and writes it, prefixed with
      // tns:, as an explicit member of context TransferorTrustExemptionCode_n.
      this.childrenAndMeta.put("TransferorTrustExemptionCode", new ZalrotroElementChildList(IDS0006TransferorTrustExemptionCode.class, "http://www.vendor.example/", "TransferorTrustExemptionCode", null, null, null, 3, false));
      this.childrenAndMeta.put("Miscellaneous.NonResidentTrustInterestEntitlementOrBeneficiary.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.NonResidentTrustInterestEntitlementOrBeneficiary.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.NonResidentTrustInterestEntitlementOrBeneficiary.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Miscellaneous.OffshoreDealingsCompliance.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.OffshoreDealingsCompliance.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.OffshoreDealingsCompliance.Indicator", "RP", 1, true));
      // HubArrangement is a group in RP that uses the second namespace URI; its items write their
      // own facts.
      this.childrenAndMeta.put("HubArrangement", new ZalrotroElementChildList(IDS0006HubArrangement.class, "http://www.taxledger.example/", "HubArrangement", "http://www.sbr.gov.au/ato/ids", "tns:HubArrangement", "RP", 3, false));
      this.childrenAndMeta.put("Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyShareholder.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyShareholder.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyShareholder.Indicator", "RP", 1, true));
      // Counts outside the controlled foreign company block also use
      // ZalrotroPureZeroDecimalsElement; this one is in RP.
      this.childrenAndMeta.put("Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyInterestIn.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/", "Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyInterestIn.Count", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.ForeignHybridLimitedPartnershipOrForeignHybridCompanyInterestIn.Count", "RP", 1, true));
      // The net income or profit total for these interests is an RP amount, while the count before
      // it is a pure-count value, not an amount.
      this.childrenAndMeta.put("Assets.Investment.ForeignHybridLimitedPartnershipOrForeignHybridCompanyNetIncomeProfitTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Assets.Investment.ForeignHybridLimitedPartnershipOrForeignHybridCompanyNetIncomeProfitTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Assets.Investment.ForeignHybridLimitedPartnershipOrForeignHybridCompanyNetIncomeProfitTotal.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Miscellaneous.CrossBorderHybridEntityInterest.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Miscellaneous.CrossBorderHybridEntityInterest.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Miscellaneous.CrossBorderHybridEntityInterest.Indicator", "RP", 1, true));
      // Cross-border hybrid income and expense use RP_CrossBorderHybrid, which is built with the
      // InterestForeignEntitiesTypeDimension member CrossBorderHybrid.
      this.childrenAndMeta.put("Income.CrossBorderHybridEntityTotalHybridIncome.Amount.CrossBorderHybrid", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.CrossBorderHybridEntityTotalHybridIncome.Amount.CrossBorderHybrid", "http://www.sbr.gov.au/ato/ids", "tns:Income.CrossBorderHybridEntityTotalHybridIncome.Amount", "RP_CrossBorderHybrid", 1, true));
      this.childrenAndMeta.put("Expense.CrossBorderHybridEntityTotalHybridExpense.Amount.CrossBorderHybrid", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.CrossBorderHybridEntityTotalHybridExpense.Amount.CrossBorderHybrid", "http://www.sbr.gov.au/ato/ids", "tns:Expense.CrossBorderHybridEntityTotalHybridExpense.Amount", "RP_CrossBorderHybrid", 1, true));
      // From here, every thin capitalisation entry uses context RP, so each key equals its local
      // name. Relationships between them, such as maximum allowable debt against adjusted average
      // debt, are neither computed nor checked in this class.
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.2MillionThresholdTest.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.2MillionThresholdTest.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.2MillionThresholdTest.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.90PercentAssetThresholdTest.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.90PercentAssetThresholdTest.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.90PercentAssetThresholdTest.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.ExemptionSpecialPurposeEntities.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.ExemptionSpecialPurposeEntities.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.ExemptionSpecialPurposeEntities.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.AustralianResidentCompanyElected.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.AustralianResidentCompanyElected.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.AustralianResidentCompanyElected.Indicator", "RP", 1, true));
      // Besides being an RP fact, this value is the fallback identifier: ContextBuilder reads it
      // by name when no tax file number is set. That read casts to ZalrotroStringElement, so the
      // class registered here has to stay a string element.
      this.childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/ids", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.EntityType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.EntityType.Code", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.EntityType.Code", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.GeneralToFinancialStatusChange.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.GeneralToFinancialStatusChange.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.GeneralToFinancialStatusChange.Indicator", "RP", 1, true));
      // The averaging method and the entity type are stored as string codes; nothing here
      // restricts their values.
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.AveragingMethodAdopted.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.AveragingMethodAdopted.Code", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.AveragingMethodAdopted.Code", "RP", 1, true));
      // The debt deduction amounts are single RP values. The disallowed amount is stored as
      // entered; nothing here derives it from the other two.
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.DeductionDebt.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.DeductionDebt.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.DeductionDebt.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.RelatedNonResidentsDebtDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.RelatedNonResidentsDebtDeduction.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.RelatedNonResidentsDebtDeduction.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.DeductionDebtDisallowed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.DeductionDebtDisallowed.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.DeductionDebtDisallowed.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.DebtAdjustedAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.DebtAdjustedAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.DebtAdjustedAverage.Amount", "RP", 1, true));
      // Authorised deposit-taking institution entries run from here through the dotation capital
      // amount, and the non-ADI entries follow. All stay in RP, so their keys equal their local
      // names.
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.AuthorisedDepositTakingInstitution.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.AuthorisedDepositTakingInstitution.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.AuthorisedDepositTakingInstitution.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.EquityCapitalAdjustedAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.EquityCapitalAdjustedAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.EquityCapitalAdjustedAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.SafeHarbour.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.SafeHarbour.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.SafeHarbour.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.EquityShortfall.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.EquityShortfall.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.EquityShortfall.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.RiskWeightedAssetsAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.RiskWeightedAssetsAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.RiskWeightedAssetsAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.EquityCapitalAttributableToOverseasPermanentEstablishments.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.EquityCapitalAttributableToOverseasPermanentEstablishments.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.EquityCapitalAttributableToOverseasPermanentEstablishments.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.RiskWeightedAssetsOverseasPermanentEstablishmentsAverageValueTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.RiskWeightedAssetsOverseasPermanentEstablishmentsAverageValueTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.RiskWeightedAssetsOverseasPermanentEstablishmentsAverageValueTotal.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.ControlledForeignADIEntityEquityAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.ControlledForeignADIEntityEquityAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.ControlledForeignADIEntityEquityAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.Tier1PrudentialCapitalDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.Tier1PrudentialCapitalDeduction.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.Tier1PrudentialCapitalDeduction.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.RiskWeightedAssetsAttributableToAustralianPermanentEstablishmentsAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.RiskWeightedAssetsAttributableToAustralianPermanentEstablishmentsAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.RiskWeightedAssetsAttributableToAustralianPermanentEstablishmentsAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.DotationCapitalAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.DotationCapitalAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.DotationCapitalAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.NonAuthorisedDepositTakingInstitution.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.NonAuthorisedDepositTakingInstitution.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.NonAuthorisedDepositTakingInstitution.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.AssetsValueAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.AssetsValueAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.AssetsValueAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.AssetRevaluation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.AssetRevaluation.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.AssetRevaluation.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.DebtMaximumAllowable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.DebtMaximumAllowable.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.DebtMaximumAllowable.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.ExcessDebt.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.ExcessDebt.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.ExcessDebt.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.NonDebtLiabilitiesAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.NonDebtLiabilitiesAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.NonDebtLiabilitiesAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.AssociateEntityDebtAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.AssociateEntityDebtAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.AssociateEntityDebtAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.AssociateEntityEquityAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.AssociateEntityEquityAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.AssociateEntityEquityAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.AssociateEntityExcessAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.AssociateEntityExcessAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.AssociateEntityExcessAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.ExcludedEquityInterestsAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.ExcludedEquityInterestsAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.ExcludedEquityInterestsAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.ZeroCapitalAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.ZeroCapitalAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.ZeroCapitalAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.OnLentAverage.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.OnLentAverage.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.OnLentAverage.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.ControlledForeignNonAuthorisedDepositTakingInstitutionEntityEquityAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.ControlledForeignNonAuthorisedDepositTakingInstitutionEntityEquityAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.ControlledForeignNonAuthorisedDepositTakingInstitutionEntityEquityAverageValue.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.ControlledForeignEntityDebtAverageValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.ControlledForeignEntityDebtAverageValue.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.ControlledForeignEntityDebtAverageValue.Amount", "RP", 1, true));
      // Each internally generated intangible and intangible revaluation item comes as an indicator
      // with an amount beside it, both in RP.
      this.childrenAndMeta.put("Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.InternallyGeneratedIntangibleItem.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.IntangibleAssetRevaluation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.IntangibleAssetRevaluation.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.IntangibleAssetRevaluation.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.IntangibleAssetRevaluation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.IntangibleAssetRevaluation.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.IntangibleAssetRevaluation.Amount", "RP", 1, true));
      // The arm's-length debt test and the worldwide gearing test each start with an indicator
      // followed by their amounts in RP.
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.ArmsLengthTests.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.ArmsLengthTests.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.ArmsLengthTests.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.ArmsLengthDebt.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.ArmsLengthDebt.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.ArmsLengthDebt.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.GearingDebtCapitalTest.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.GearingDebtCapitalTest.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.GearingDebtCapitalTest.Indicator", "RP", 1, true));
      // The only fraction-valued entry uses ZalrotroFractionElement, a value class separate from
      // both the amount and the pure-count types.
      this.childrenAndMeta.put("Capital.ThinCapitalisation.WorldwideGroupCapitalRatio.Fraction", new ZalrotroElementChildList(ZalrotroFractionElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.WorldwideGroupCapitalRatio.Fraction", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.WorldwideGroupCapitalRatio.Fraction", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.WorldwideCapital.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.WorldwideCapital.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.WorldwideCapital.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.WorldwideDebtTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.WorldwideDebtTotal.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.WorldwideDebtTotal.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Liabilities.ThinCapitalisation.WorldwideEquity.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Liabilities.ThinCapitalisation.WorldwideEquity.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Liabilities.ThinCapitalisation.WorldwideEquity.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.WorldwideGearingDebt.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.WorldwideGearingDebt.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.WorldwideGearingDebt.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.StatementWorldwideAsset.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.StatementWorldwideAsset.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.StatementWorldwideAsset.Amount", "RP", 1, true));
      this.childrenAndMeta.put("Capital.ThinCapitalisation.AverageAustralianAsset.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Capital.ThinCapitalisation.AverageAustralianAsset.Amount", "http://www.sbr.gov.au/ato/ids", "tns:Capital.ThinCapitalisation.AverageAustralianAsset.Amount", "RP", 1, true));
      // The foreign bank block pairs a notional borrowings amount and code in RP_Quarterly; the
      // remaining notional amounts are in RP.
      this.childrenAndMeta.put("FinancialServices.ForeignBankOrQualifyingFinancialEntity.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialServices.ForeignBankOrQualifyingFinancialEntity.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ForeignBankOrQualifyingFinancialEntity.Indicator", "RP", 1, true));
      // The notional borrowings code sits in the same RP_Quarterly context as its amount and is
      // stored as a plain string.
      this.childrenAndMeta.put("FinancialServices.NotionalAverageBorrowings.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalAverageBorrowings.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalAverageBorrowings.Amount", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalAverageBorrowings.Code.Quarterly", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialServices.NotionalAverageBorrowings.Code.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalAverageBorrowings.Code", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("FinancialServices.NonOffshoreBankingUnitNotionalInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NonOffshoreBankingUnitNotionalInterest.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NonOffshoreBankingUnitNotionalInterest.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingUnitNotionalInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingUnitNotionalInterest.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingUnitNotionalInterest.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalInterestTaxWithholding.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalInterestTaxWithholding.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalInterestTaxWithholding.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalDerivativePaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalDerivativePaid.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalDerivativePaid.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalDerivativeReceived.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalDerivativeReceived.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalDerivativeReceived.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalForeignExchangeTransactionsPaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalForeignExchangeTransactionsPaid.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalForeignExchangeTransactionsPaid.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.NotionalForeignExchangeTransactionsReceived.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.NotionalForeignExchangeTransactionsReceived.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.NotionalForeignExchangeTransactionsReceived.Amount", "RP", 1, true));
      // The elected-out indicator starts a parallel block whose keys carry ElectedOut in the
      // element name, so they never clash with the entries above, even in the shared RP_Quarterly
      // context.
      this.childrenAndMeta.put("FinancialServices.ForeignBankOrQualifyingFinancialEntityElectedOut.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialServices.ForeignBankOrQualifyingFinancialEntityElectedOut.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ForeignBankOrQualifyingFinancialEntityElectedOut.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.ElectedOutNotionalAverageBorrowings.Amount.Quarterly", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.ElectedOutNotionalAverageBorrowings.Amount.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ElectedOutNotionalAverageBorrowings.Amount", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("FinancialServices.ElectedOutNotionalAverageBorrowings.Code.Quarterly", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialServices.ElectedOutNotionalAverageBorrowings.Code.Quarterly", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ElectedOutNotionalAverageBorrowings.Code", "RP_Quarterly", 1, true));
      this.childrenAndMeta.put("FinancialServices.ElectedOutNonOffshoreBankingUnitNotionalInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.ElectedOutNonOffshoreBankingUnitNotionalInterest.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ElectedOutNonOffshoreBankingUnitNotionalInterest.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.ElectedOutOffshoreBankingUnitNotionalInterest.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.ElectedOutOffshoreBankingUnitNotionalInterest.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ElectedOutOffshoreBankingUnitNotionalInterest.Amount", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.ElectedOutNotionalInterestTaxWithholding.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.ElectedOutNotionalInterestTaxWithholding.Amount", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.ElectedOutNotionalInterestTaxWithholding.Amount", "RP", 1, true));
      // Offshore banking income is split by banking type. Each type uses RP_<type> for its
      // assessable and net amounts, and RP_<type>_RelatedParty for its related-party assessable
      // amount. Traced: the suffix Lending_RelatedParty maps to context RP_Lending_RelatedParty,
      // whose members are ReportingParty, banking type Lending and counterparty relationship
      // RelatedParty, in that order.
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingUnitOrHeadConsolidatedGroup.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingUnitOrHeadConsolidatedGroup.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingUnitOrHeadConsolidatedGroup.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Borrowing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Borrowing", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Borrowing", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Borrowing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Borrowing", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Borrowing", 1, true));
      // The related-party form has only an assessable amount; no net income or loss entry is
      // registered in any related-party context.
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Borrowing_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Borrowing_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Borrowing_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Lending", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Lending", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Lending", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Lending", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Lending", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Lending", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Lending_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Lending_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Lending_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.GuaranteeType", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.GuaranteeType", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_GuaranteeType", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.GuaranteeType", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.GuaranteeType", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_GuaranteeType", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.GuaranteeType_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.GuaranteeType_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_GuaranteeType_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Trading", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Trading", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Trading", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Trading", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Trading", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Trading", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Trading_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Trading_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Trading_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.EligibleContract", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.EligibleContract", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_EligibleContract", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.EligibleContract", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.EligibleContract", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_EligibleContract", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.EligibleContract_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.EligibleContract_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_EligibleContract_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Investment", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Investment", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Investment", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Investment", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Investment", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Investment", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Investment_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Investment_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Investment_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Advisory", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Advisory", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Advisory", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Advisory", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Advisory", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Advisory", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Advisory_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Advisory_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Advisory_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Hedging", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Hedging", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Hedging", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Hedging", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Hedging", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Hedging", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Hedging_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Hedging_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Hedging_RelatedParty", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Other", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Other", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Other", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Other", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Other", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Other", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Other_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Other_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Other_RelatedParty", 1, true));
      // The general deduction has a single amount in RP_GeneralDeduction, and no related-party
      // form is registered or built for it.
      this.childrenAndMeta.put("FinancialServices.GeneralOffshoreBankingDeductionAndApportionableOffshoreBankingDeduction.Amount.GeneralDeduction", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.GeneralOffshoreBankingDeductionAndApportionableOffshoreBankingDeduction.Amount.GeneralDeduction", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.GeneralOffshoreBankingDeductionAndApportionableOffshoreBankingDeduction.Amount", "RP_GeneralDeduction", 1, true));
      // TotalNet follows the same three-entry pattern as the per-type blocks, with contexts
      // RP_TotalNet and RP_TotalNet_RelatedParty.
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.TotalNet", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.TotalNet", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_TotalNet", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.TotalNet", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.TotalNet", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_TotalNet", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.TotalNet_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.TotalNet_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_TotalNet_RelatedParty", 1, true));
      // Division770 has one amount and its own banking-type context, with no related-party
      // variant, matching the contexts built for it.
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeForeignIncomeTaxEligibleFractionClaimed.Amount.Division770", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeForeignIncomeTaxEligibleFractionClaimed.Amount.Division770", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeForeignIncomeTaxEligibleFractionClaimed.Amount", "RP_Division770", 1, true));
      // Leasing is registered last among the banking types, but its three contexts are built like
      // the others; registration order does not affect which context a fact uses.
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Leasing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Leasing", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Leasing", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Leasing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeOrLossNet.Amount.Leasing", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeOrLossNet.Amount", "RP_Leasing", 1, true));
      this.childrenAndMeta.put("FinancialServices.OffshoreBankingIncomeAssessable.Amount.Leasing_RelatedParty", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "FinancialServices.OffshoreBankingIncomeAssessable.Amount.Leasing_RelatedParty", "http://www.sbr.gov.au/ato/ids", "tns:FinancialServices.OffshoreBankingIncomeAssessable.Amount", "RP_Leasing_RelatedParty", 1, true));
      // The conduit foreign income entries, and the unfranked account entries after them, are
      // plain RP indicators and amounts.
      this.childrenAndMeta.put("InternationalDealings.ConduitForeignIncome.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.ConduitForeignIncome.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ConduitForeignIncome.Indicator", "RP", 1, true));
      // The balance and distributed amounts follow their indicator in RP.
      this.childrenAndMeta.put("InternationalDealings.ConduitForeignIncomeBalance.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ConduitForeignIncomeBalance.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ConduitForeignIncomeBalance.Amount", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.ConduitForeignIncomeDistributed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.ConduitForeignIncomeDistributed.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.ConduitForeignIncomeDistributed.Amount", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.UnfrankedNonPortfolioDividendAccount.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.UnfrankedNonPortfolioDividendAccount.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.UnfrankedNonPortfolioDividendAccount.Indicator", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.UnfrankedNonPortfolioDividendAccount.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.UnfrankedNonPortfolioDividendAccount.Amount", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.UnfrankedNonPortfolioDividendAccount.Amount", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.UnfrankedNonPortfolioAccountConduitForeignIncomeIncluded.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.UnfrankedNonPortfolioAccountConduitForeignIncomeIncluded.Indicator", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.UnfrankedNonPortfolioAccountConduitForeignIncomeIncluded.Indicator", "RP", 1, true));
      // Withholding exemption keys use short suffixes that differ from their context text: DTA
      // maps to RP_DoubleTaxAgreement, s128F to RP_Section128F and s128FA to RP_Section128FA. Code
      // that looks these entries up by key must use the short forms.
      this.childrenAndMeta.put("InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Indicator.DTA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Indicator.DTA", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Indicator", "RP_DoubleTaxAgreement", 1, true));
      // The treaty indicator and this amount share RP_DoubleTaxAgreement and are told apart by
      // element name.
      this.childrenAndMeta.put("InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.DTA", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.DTA", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount", "RP_DoubleTaxAgreement", 1, true));
      // The exemption country code sits in RP rather than in RP_DoubleTaxAgreement, even though it
      // is registered among the treaty entries.
      this.childrenAndMeta.put("InternationalDealings.DoubleTaxAgreementFinancialInstitutionsWithholdingExemptionCountry.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "InternationalDealings.DoubleTaxAgreementFinancialInstitutionsWithholdingExemptionCountry.Code", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.DoubleTaxAgreementFinancialInstitutionsWithholdingExemptionCountry.Code", "RP", 1, true));
      this.childrenAndMeta.put("InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.s128F", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.s128F", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount", "RP_Section128F", 1, true));
      // The two section contexts each hold one amount. A further withholding exemption would need
      // a new key, a new context argument and a matching buildContext call.
      this.childrenAndMeta.put("InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.s128FA", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount.s128FA", "http://www.sbr.gov.au/ato/ids", "tns:InternationalDealings.WithholdingTaxExemptNonResidentInterestPaid.Amount", "RP_Section128FA", 1, true));
    }
  }

    /**
     * Returns the first element of the list registered under childName, or null when the name is
     * null, unregistered or its list is empty. Later elements of a multi-valued list are ignored,
     * so code that needs every item of a group uses getChildElementSet, as buildIDS0006Document
     * does.
     */
    protected ZalrotroElement getChild(String childName)
    {
        ZalrotroElement ge = null;

        // Returns before the map lookup. Some map types reject a null key with an exception, so
        // this keeps the answer a plain null whatever the map's type.
        if (childName == null)
        {
            return ge;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);

        if (zalrotroElementChildList != null)
        {
            // An empty list is reported as null, the same as an unregistered name, instead of
            // asking the list for index 0.
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            ge = zalrotroElementChildList.getChild(0);
        }

        return ge;
    }

    /**
     * Returns null when no child exists; otherwise it returns whatever getZalrotroElementValue
     * gives, which may itself be null. ContextBuilder relies on it for the ABN fallback, and
     * buildIDS0006Document for the tax file number.
     */
    protected String getChildValue(String fieldName) {
        // The cast assumes the first child under fieldName is a ZalrotroStringElement; any other
        // type throws ClassCastException rather than returning null.
        ZalrotroStringElement GSE = (ZalrotroStringElement) getChild(fieldName);
        if (GSE != null) {
            return GSE.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Writes the plain XML form: one root element from namespace and name, with every element of
     * every list appended by its own appendToElement. Output order follows
     * childrenAndMeta.keySet(), so it matches registration order only if that map keeps insertion
     * order. An exception from any element's append propagates, and the partial document is not
     * returned.
     */
    public Document buildDocument() throws Exception
    {
        Document doc = docBuilder.newDocument();
        Element element = doc.createElementNS(namespace, name);
        doc.appendChild(element);

        //Iterate through the children and meta data
        Iterator<String> it = childrenAndMeta.keySet().iterator();
        // Keys whose list holds no elements contribute nothing to the output; every element in a
        // non-empty list is appended, not just the first as with getChild.
        while(it.hasNext())
        {
            String key = it.next();
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
            for (int i=0; i<zalrotroElementChildList.getChildCount(); i++)
            {
                //get the child at the current position
                ZalrotroElement ge = zalrotroElementChildList.getChild(i);
                ge.appendToElement(doc, element);
            }
        }

        return doc;
    }

    /**
     * Empties the BusinessEventItems list in place and keeps its registration, so both output
     * methods then write no business event items. When the key is absent, as on an instance built
     * with createChildren false and never loaded, nothing happens.
     */
    public void removeEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
        if (zalrotroElementChildList != null) {
            zalrotroElementChildList.clearChildren();
        }
    }

    /**
     * Loads business event items from an already parsed document. The new registration replaces
     * any previous list, discarding the items held before. getOrAddChild then supplies an element,
     * which is cast to EventItems and reads its content starting at root.
     */
    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
        // Registered here before the lookup, so the key exists even when the constructor skipped
        // registrations; this list is built with 1 where the constructor used -1.
        childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/", "BusinessEventItems", null, null, null, 1, false));
        EventItems businessEventItems = (EventItems) this.getOrAddChild("BusinessEventItems");
        // Any exception raised while reading root reaches the caller after the old list has
        // already been replaced, so the schedule may be left holding a partly loaded element.
        businessEventItems.loadSBRDocumentRoot(doc, root);
    }

    /**
     * Returns the first BusinessEventItems element cast to EventItems, or null when none is held
     * or the key is unregistered.
     */
    public EventItems getBusinessEventItems() {
        return (EventItems) getChild("BusinessEventItems");
    }

    /**
     * Collects optional dimension values and writes one xbrli:context from them. It is an inner,
     * non-static class so that buildContext can read the schedule's ABN through getChildValue.
     * Setters only store values, and nothing is cleared after buildContext runs. That is why
     * buildIDS0006Document creates a new builder for every context rather than reusing one.
     */
    private class ContextBuilder {

        /**
         * A null field omits its dimension; any non-null value, even an empty string, adds a
         * member. The first eleven fields become explicit members whose text is tns: plus the
         * value. The last two become typed members whose container holds the value unchanged.
         */
        String rpDimension, PeriodTypeDimension, InternationalRelatedPartyDealingsTypeDimension, BankingTypeDimension, CounterpartyRelationshipTypeDimension,
        CountryOfResidencyCFCClassificationDimension, WithholdingTaxExemptionDimension, LoanTypeDimension, InterestForeignEntitiesTypeDimension,
        FinancialArrangementTypeDimension, TransferorTrustExemptionCodeDimension, RestructuringEventDimension, InternallyRecordedDealingsDimension;

        /**
         * Starts with every dimension null, so a builder on which no setter is called writes a
         * context with an empty segment.
         */
        public ContextBuilder() {
        }

        /**
         * Setters may be called in any order and simply overwrite their own earlier value. The
         * order of members in the output is fixed by buildContext, not by the order of calls.
         */
        public void setRPDimension(String value) {rpDimension = value;}
        public void setPeriodTypeDimension(String value) {PeriodTypeDimension = value;}
        public void setInternationalRelatedPartyDealingsTypeDimension(String value) {InternationalRelatedPartyDealingsTypeDimension = value;}
        public void setBankingTypeDimension(String value) {BankingTypeDimension = value;}
        public void setCounterpartyRelationshipTypeDimension(String value) {CounterpartyRelationshipTypeDimension = value;}
        public void setCountryOfResidencyCFCClassificationDimension(String value) {CountryOfResidencyCFCClassificationDimension = value;}
        public void setWithholdingTaxExemptionDimension(String value) {WithholdingTaxExemptionDimension = value;}
        public void setLoanTypeDimension(String value) {LoanTypeDimension = value;}
        public void setInterestForeignEntitiesTypeDimension(String value) {InterestForeignEntitiesTypeDimension = value;}
        public void setFinancialArrangementTypeDimension(String value) {FinancialArrangementTypeDimension = value;}
        public void setTransferorTrustExemptionCodeDimension(String value) {TransferorTrustExemptionCodeDimension = value;}
        public void setRestructuringEventDimension(String value) {RestructuringEventDimension = value;}
        public void setInternallyRecordedDealingsDimension(String value) {InternallyRecordedDealingsDimension = value;}

        /**
         * Appends one context to node_xbrl with the given id, an entity identifier, a segment and
         * a period. abn and tfn choose the identifier; startDate and endDate choose between an
         * instant and a duration. Traced for RP_Advisory_RelatedParty with a tax file number set:
         * the identifier uses the TFN scheme with that number as text, and the segment holds
         * ReportingParty, then Advisory under BankingTypeDimension, then RelatedParty under
         * CounterpartyRelationshipTypeDimension.
         */
        public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {

            Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
            node_xbrl.appendChild(node_context);
            // Facts point at a context by this exact id, so it must match the ids passed to the
            // constructor's registrations and to setSBRContext. Two calls with the same id would
            // produce duplicate contexts.
            node_context.setAttribute("id", contextId);

            Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
            node_context.appendChild(node_entity);
            Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
            node_entity.appendChild(node_identifier);
            // Every call in this class passes null for abn, so the ABN child value is the usual
            // source; a caller-supplied abn is used as given.
            if (abn == null) abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
            // Only null and the exact empty string count as absent here, so a tax file number made
            // of spaces would be written under the TFN scheme. When both values are present, the
            // tax file number wins and the ABN is not written.
            if (tfn == null || tfn.equals("")) {
                node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
                // If abn is still null at this point, setTextContent receives null, which under
                // DOM rules leaves the identifier with no text content.
                node_identifier.setTextContent(abn);
            } else {
                node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
                node_identifier.setTextContent(tfn);
            }
            // The segment is added even when no dimension is set, so every context has one; every
            // call in buildIDS0006Document sets at least the reporting-party member.
            Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
            node_entity.appendChild(node_segment);
            // Each explicit value is prefixed with tns:, so setRPDimension("ReportingParty")
            // writes text tns:ReportingParty under dimension tns:ReportPartyTypeDimension. Neither
            // the attribute nor the text declares tns itself. Both rely on the xmlns:tns
            // declaration that buildIDS0006Document puts on the root, and would not resolve in a
            // document without it.
            if (rpDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
                node_explicitMember.setTextContent("tns:" + rpDimension);
            }
            // Same pattern for the period type: the value becomes tns:Quarterly for the
            // RP_Quarterly context, and the period element below is unaffected by it.
            if (PeriodTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:PeriodTypeDimension");
                node_explicitMember.setTextContent("tns:" + PeriodTypeDimension);
            }
            // The dealings-type member is the one most contexts add. It is also combined with a
            // loan type, or with a typed member, for the branch and financial dealings contexts.
            if (InternationalRelatedPartyDealingsTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InternationalRelatedPartyDealingsTypeDimension");
                node_explicitMember.setTextContent("tns:" + InternationalRelatedPartyDealingsTypeDimension);
            }
            // Banking type is written before the counterparty relationship member, giving
            // related-party contexts a fixed member order of reporting party, banking type,
            // counterparty.
            if (BankingTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:BankingTypeDimension");
                node_explicitMember.setTextContent("tns:" + BankingTypeDimension);
            }
            // The counterparty member is set only for the related-party banking contexts in
            // buildIDS0006Document.
            if (CounterpartyRelationshipTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:CounterpartyRelationshipTypeDimension");
                node_explicitMember.setTextContent("tns:" + CounterpartyRelationshipTypeDimension);
            }
            // The country classification values passed by buildIDS0006Document are ListedCountry,
            // SpecifiedCountry and UnlistedCountry.
            if (CountryOfResidencyCFCClassificationDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
                node_explicitMember.setTextContent("tns:" + CountryOfResidencyCFCClassificationDimension);
            }
            // The withholding exemption values passed in this class are DoubleTaxAgreement,
            // Section128F and Section128FA.
            if (WithholdingTaxExemptionDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:WithholdingTaxExemptionDimension");
                node_explicitMember.setTextContent("tns:" + WithholdingTaxExemptionDimension);
            }
            // Loan type is set only together with a dealings type, as InterestFree or
            // InterestBearing, for branch operations and other financial dealings.
            if (LoanTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:LoanTypeDimension");
                node_explicitMember.setTextContent("tns:" + LoanTypeDimension);
            }
            // The interest-in-foreign-entities member and the financial-arrangement member each
            // appear in only a few contexts built in buildIDS0006Document, always alongside the
            // reporting-party member.
            if (InterestForeignEntitiesTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:InterestForeignEntitiesTypeDimension");
                node_explicitMember.setTextContent("tns:" + InterestForeignEntitiesTypeDimension);
            }
            if (FinancialArrangementTypeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
                node_explicitMember.setTextContent("tns:" + FinancialArrangementTypeDimension);
            }
            // The transferor trust code comes from each group item. Unlike the typed members
            // below, it is still prefixed with tns:, so the code must be usable as a local name
            // for the text to form a valid qualified name.
            if (TransferorTrustExemptionCodeDimension != null) {
                Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
                node_segment.appendChild(node_explicitMember);
                node_explicitMember.setAttribute("dimension", "tns:TransferorTrustExemptionCodeDimension");
                node_explicitMember.setTextContent("tns:" + TransferorTrustExemptionCodeDimension);
            }
            // Typed members carry free text instead of a qualified name, so the value goes
            // unprefixed into a container element created in the schedule namespace. For a second
            // restructuring event with description d, context RestructuringEvent_2 gets a
            // typedMember for tns:RestructuringEventDimension, wrapping
            // tns:RestructuringEventContainer with text d.
            if (RestructuringEventDimension != null) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:RestructuringEventDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:RestructuringEventContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent(RestructuringEventDimension);
            }
            // Written after all explicit members, so an internally recorded dealings context lists
            // ReportingParty, then BranchOperations, then this typed member holding the item's
            // description.
            if (InternallyRecordedDealingsDimension != null) {
                Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
                node_segment.appendChild(node_typedMember);
                node_typedMember.setAttribute("dimension", "tns:InternallyRecordedDealingsDimension");
                Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ids", "tns:InternallyRecordedDealingsContainer");
                node_typedMember.appendChild(node_container);
                node_container.setTextContent(InternallyRecordedDealingsDimension);
            }
            // If endDate is null, the period is an instant holding startDate. Otherwise, if
            // startDate is null, it is an instant holding endDate. Otherwise it is a startDate and
            // endDate pair. With both null, the first branch runs and writes an instant with no
            // text. buildIDS0006Document passes the same pair to every context, so all contexts
            // share one period form.
            Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
            node_context.appendChild(node_period);
            if (endDate == null) { // instant date
                Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_startDate);
                node_startDate.setTextContent(startDate);
            } else if (startDate == null) { // instant date
                // Reached only when endDate is set and startDate is null; the instant then carries
                // the end date.
                Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
                node_period.appendChild(node_endDate);
                node_endDate.setTextContent(endDate);
            } else { // start and end dates
                // Both dates are present, so the period becomes a duration, with startDate written
                // before endDate as the two child elements.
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
     * True for null and for strings that are empty after trim, so "  " gives true and " a " gives
     * false. trim removes leading and trailing characters up to the space character, including
     * tabs and line breaks.
     */
    protected boolean nullOrEmpty(String s) {
        return (s == null || s.trim().isEmpty());
    }


	/**
	 * Builds a new XBRL instance on every call: the root with namespace declarations and schema
	 * reference, the fixed contexts, numbered contexts for repeating groups, two units, and then
	 * the facts of every child. startDate and endDate pass unchanged into every context's period.
	 * Group items are told their context id before any facts are written, and the final loop
	 * depends on that.
	 */
	public Document buildIDS0006Document(String startDate, String endDate) {

		// A new document on each call, so the contexts, units and facts of earlier builds are not
		// carried over.
		Document doc = docBuilder.newDocument();
		// Sets the DOM's xmlStandalone flag, which serializers read when writing the XML
		// declaration; nothing else in this method depends on it.
		doc.setXmlStandalone(true);
		// The root is created with the xbrli prefix in the instance namespace; this literal pair
		// matches the sbrNamespace and sbrName set in the constructor.
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");

		doc.appendChild(node_xbrl);

		// Declarations are added as attributes in the xmlns namespace, so they exist on the root
		// even where no element uses the prefix. That matters for prefixes that appear only inside
		// attribute or text values, such as tns: in dimension names and member text and iso4217:
		// in the unit measure; element creation alone would never declare them.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli",
				"http://www.xbrl.org/2003/instance");

		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");

		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217",
				"http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");

		// tns is bound to the schedule namespace that ContextBuilder also uses for typed-member
		// containers. Every tns: prefix in context text and in the registered element names
		// resolves through this one declaration.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ids");

		// schemaLocation points only at the xbrldi schema; the report schema is named by
		// link:schemaRef below instead.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation",
				"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		// link:schemaRef names the report taxonomy version this instance is checked against, and
		// XBRL requires xlink:type simple on it. The element names registered in the constructor
		// are expected to exist in that taxonomy, so changing the version here means checking them
		// too.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);

		// Attributes in the xlink namespace are set with setAttributeNS, so the xlink prefix binds
		// to the declaration already added on the root.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href",
				"http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ids/ids_0006/ato.ids.0006.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// Read once and passed to every buildContext call, so all contexts share one identifier.
		// When it is null or empty, each context falls back to the ABN entry.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

		// Context RP has only the reporting-party member. It is the target of every registration
		// whose context argument is RP, including the groups registered against RP.
		ContextBuilder cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);

		// RP_Quarterly adds only the period type member; its period dates are the same as every
		// other context's.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setPeriodTypeDimension("Quarterly");
		cb.buildContext(doc, node_xbrl, "RP_Quarterly", null, tfn, startDate, endDate);

		// The dealings-type contexts follow one pattern: reporting party plus one dealings-type
		// member whose value is the context id without its RP_ prefix, so RP_AssetManagement gets
		// tns:AssetManagement. A fresh builder each time stops the previous context's dealings
		// type from carrying over.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("AssetManagement");
		cb.buildContext(doc, node_xbrl, "RP_AssetManagement", null, tfn, startDate, endDate);

		// RP_BranchOperations carries only the dealings type. The two branch loan contexts built
		// later add a LoanType member, and the numbered internally recorded dealings contexts add
		// a typed member.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
		cb.buildContext(doc, node_xbrl, "RP_BranchOperations", null, tfn, startDate, endDate);

		// RP_CapitalNonMonetaryPayment, like the other three payment-case contexts, carries one
		// dealings-type member named after its case.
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

		// RP_Insurance here and RP_OtherInsurance further down are distinct contexts with distinct
		// members, matching the separate Insurance and OtherInsurance keys.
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
		// RP_OtherFinancialDealings is the plain dealings-type context; the two loan-type variants
		// with the same dealings value are built later under different ids.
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

		// These OtherNotReported contexts, together with the three assignment contexts below,
		// serve the other-revenue and capital-nature keys; each key's suffix is its context id
		// minus RP_.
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

		// RechargeAmounts is built with the same single dealings member as the service types, even
		// though its registrations use the deductions and assessable-income pair.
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

		// Contexts are found by id, so building these three after the others only changes their
		// position among the xbrli:context elements, not which facts use them.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfIntangibleNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfIntangibleNonRevenue", null, tfn, startDate,
				endDate);

		// The setter call is split over two lines only for length; its value must still equal the
		// part of the id after RP_.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension(
				"OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfSharesOrEquityInterestsNonRevenue", null, tfn,
				startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue");
		cb.buildContext(doc, node_xbrl, "RP_OtherNotReportedAssignmentOfLoansOrDebtsNonRevenue", null, tfn, startDate,
				endDate);

		// OverseasIntangibles is the last dealings-type context with a single member; the later
		// dealings contexts add a second dimension.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalRelatedPartyDealingsTypeDimension("OverseasIntangibles");
		cb.buildContext(doc, node_xbrl, "RP_OverseasIntangibles", null, tfn, startDate, endDate);

		// Banking-type contexts replace the dealings-type member with BankingTypeDimension. Each
		// id is RP_ plus the member value, so RP_Hedging gets tns:Hedging.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Advisory");
		cb.buildContext(doc, node_xbrl, "RP_Advisory", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setBankingTypeDimension("Borrowing");
		cb.buildContext(doc, node_xbrl, "RP_Borrowing", null, tfn, startDate, endDate);

		// Division770 and GeneralDeduction are built only in this single-member form. The
		// registrations use them without a counterparty, so no related-party contexts exist for
		// them.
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

		// RP_GeneralDeduction is used by just one registration, the general deduction amount.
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

		// Related-party variants set two dimensions on one builder, and the id joins both values.
		// Eleven banking types get this form: every one except Division770 and GeneralDeduction.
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

		// These three contexts are the targets of every key ending in CFCLC, CFCSP or CFCUC; each
		// carries one country classification member beside reporting party.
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

		// The withholding exemption contexts are the targets of the keys ending in DTA, s128F and
		// s128FA.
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

		// Each loan-type context has three members in a fixed order: reporting party, dealings
		// type and loan type. The id joins the last two values, as in
		// RP_BranchOperations_InterestFree.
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

		// InterestForeignEntitiesTypeDimension
		cb = new ContextBuilder();
		// Both contexts here carry the interest-in-foreign-entities member; RP_CrossBorderHybrid
		// is the one named by the hybrid entity income and expense registrations.
		cb.setRPDimension("ReportingParty");
		cb.setInterestForeignEntitiesTypeDimension("CrossBorderHybrid");
		cb.buildContext(doc, node_xbrl, "RP_CrossBorderHybrid", null, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInterestForeignEntitiesTypeDimension("ForeignHubs");
		cb.buildContext(doc, node_xbrl, "RP_ForeignHubs", null, tfn, startDate, endDate);

		// FinancialArrangementTypeDimension
		cb = new ContextBuilder();
		// The only context built with the financial-arrangement type member; it is used by the
		// hybrid instrument income and expense entries.
		cb.setRPDimension("ReportingParty");
		cb.setFinancialArrangementTypeDimension("HybridInstruments");
		cb.buildContext(doc, node_xbrl, "RP_HybridInstruments", null, tfn, startDate, endDate);

		// Starts at 0 and is incremented before use, so the first item gets suffix _1. It is reset
		// before each group, so every group numbers from 1 independently.
		int ci = 0;

		// One context per item, in list order: with three items, the ids are
		// TransferorTrustExemptionCode_1, _2 and _3, each carrying that item's code as an explicit
		// member. The cast relies on the class registered for this key in the constructor. A null
		// code leaves the field null, so that context gets only the reporting-party member.
		List<ZalrotroElement> ges = getChildElementSet("TransferorTrustExemptionCode");
		for (ZalrotroElement ge : ges) {
			ci++;
			// The element learns its id here, before the fact loop at the end calls
			// buildActivityStatementElement on it. Calling this method again renumbers from 1 and
			// overwrites the ids, so repeated builds agree as long as the list order has not
			// changed.
			ge.setSBRContext("TransferorTrustExemptionCode_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			String desc = ((IDS0006TransferorTrustExemptionCode) ge).getTransferorTrustExemptionCode();
			cb.setTransferorTrustExemptionCodeDimension(desc);
			// The context is built with the same id just given to the element, so the element's
			// facts and this context match.
			cb.buildContext(doc, node_xbrl, "TransferorTrustExemptionCode_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = getChildElementSet("RestructuringEvent");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("RestructuringEvent_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// The description goes into a typed member unprefixed. Two events with the same
			// description still get separate contexts, since the ids differ by number. A null
			// description leaves the field null, so buildContext omits the typed member
			// altogether.
			String desc = ((IDS0006RestructuringEvent) ge).getRestructuringEventDescription();
			cb.setRestructuringEventDimension(desc);
			// The numbering given to the element and the id of the built context come from the
			// same counter value, as in the transferor loop.
			cb.buildContext(doc, node_xbrl, "RestructuringEvent_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = getChildElementSet("InternallyRecordedDealings");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("InternallyRecordedDealings_" + ci);
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			// Every internally recorded dealings context also carries the BranchOperations
			// dealings member, so it has three segment members in all.
			cb.setInternationalRelatedPartyDealingsTypeDimension("BranchOperations");
			String desc = ((IDS0006InternallyRecordedDealings) ge).getInternallyRecordedDealingsDescription();
			cb.setInternallyRecordedDealingsDimension(desc);
			// The description becomes the typed member's text; when it is null the field stays
			// null and buildContext writes only the two explicit members.
			cb.buildContext(doc, node_xbrl, "InternallyRecordedDealings_" + ci, null, tfn, startDate, endDate);
		}

		// Monetary unit (AUD)
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);

		// Unit ids are fixed strings, U1 for the currency and U2 for pure. Exactly one of each is
		// written on every call, whether or not any fact needs it.
		node_unit.setAttribute("id", "U1");

		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		// The iso4217 prefix in this text resolves only through the declaration added on the root,
		// since no element here uses that prefix.
		node_measure.setTextContent("iso4217:AUD");

		// Pure (unitless) unit
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		// The local variables are reused for the second unit; the first unit is already attached
		// to the root, so reassigning them does not affect it.
		node_xbrl.appendChild(node_unit);

		node_unit.setAttribute("id", "U2");

		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		// xbrli:pure is the unitless measure, and its xbrli prefix is declared on the root.
		node_measure.setTextContent("xbrli:pure");

		// Now handle all of the child element sets
		Set<String> childNames = getChildElementNameSet();
		// Facts come last, after all contexts and units. Each child list is read through
		// getChildElementSet.
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			// Both a null list and an empty one are skipped, so a key that is registered but never
			// filled produces no facts.
			if (childGEs == null || childGEs.size() <= 0) {
				continue;
			}
			for (ZalrotroElement ge_child : childGEs) {
				// Each element writes its facts under node_xbrl and receives getChildIsLeaf for
				// its key. Fact order follows the order of names in getChildElementNameSet.
				ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
			}
		}

		// Only the DOM is returned; serialising it and any schema validation are left to the
		// caller.
		return doc;

	}
}
