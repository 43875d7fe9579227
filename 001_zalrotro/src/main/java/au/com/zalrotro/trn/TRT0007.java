/*
 * Holds the field values of one report as named child lists and turns them into XML in two ways.
 * buildDocument writes every child under a single trt0007 root in this class's own namespace.
 * buildTRT0007Document writes an XBRL instance: namespace declarations, a schemaRef, a fixed set
 * of contexts, three units, and then asks each child to add itself. The constructor registers
 * every field in childrenAndMeta with its element class, its tns tag and the id of the context it
 * belongs to. Getters, setters and both build methods reach values by those names. One
 * DocumentBuilder made in the constructor serves both build methods.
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
 * Builds on ZalrotroAbstractBranchElement, which supplies the childrenAndMeta map, the name and
 * namespace fields, and getOrAddChild, getChildElementNameSet, getChildElementSet and
 * getChildIsLeaf used below. Every field of the report is reachable only through a key in that
 * map, so a key string used in a getter, setter or build method must match a registration in the
 * constructor exactly, including case and suffix.
 */
public class TRT0007 extends ZalrotroAbstractBranchElement {
	
	/**
	 * Kept with the builder below so each build call can ask for a fresh Document without building
	 * a new factory.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Shared by buildDocument and buildTRT0007Document, which each call newDocument on it. A
	 * DocumentBuilder is not meant for concurrent use, so the two build methods should not run at
	 * the same time on one instance.
	 */
	private DocumentBuilder docBuilder;
	
	/**
	 * Sets the root names and namespaces, creates the DOM builder, then registers one
	 * ZalrotroElementChildList per field. A ParserConfigurationException from newDocumentBuilder
	 * escapes the constructor, so an instance cannot exist without a working builder. The
	 * registrations only describe fields and give them their keys; no field value is set here, so
	 * getters return whatever later calls to setChildValue or the load methods put in.
	 */
	public TRT0007() throws ParserConfigurationException {
		// name and namespace give the root element that buildDocument creates with
		// createElementNS, so changing either changes that root.
		this.name = "trt0007";
		this.namespace = "http://www.zalrotro.com.au/";
		// sbrNamespace and sbrName match the xbrli:xbrl root that buildTRT0007Document creates,
		// but that method writes the same root from its own literals rather than from these
		// fields, so keep both in step when either changes.
		this.sbrNamespace = "http://www.xbrl.org/2003/instance";
		this.sbrName = "xbrli:xbrl";
		// No context is set for the root itself; each child names its own context id in its
		// registration below.
		this.sbrContext = null;
		
		docFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness governs how this builder parses input. The documents made here come
		// from newDocument and get their namespaces only from the explicit createElementNS and
		// setAttributeNS calls.
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		
		// build up all of the child elements and where they need to sit in the XML tree here
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRDocumentDateTime", null, null, null, 1, true));
		// Each registration gives, in order: the element class that holds the value, this class's
		// own namespace, the key again, then the tns namespace, the tns tag and the context id
		// used in the XBRL output, then a number and a flag. The flag is true for the single-value
		// classes (string, year, amount, cents, pure) and false for the group classes.
		// scheduleStatus, like SBRDocumentDateTime before it, passes null for the three XBRL
		// arguments, so its registration names no tns tag and no context.
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "scheduleStatus", null, null, null, 1, true));
		// The event-item lists also pass null for the XBRL arguments and false for the flag. The
		// load methods replace these two registrations with fresh ones before filling them, and
		// removeEventMessages empties them.
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class, "http://www.zalrotro.com.au/", "OverallEventItems", null, null, null, 1, false));
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));
		// Report.TargetFinancial.Year uses ZalrotroYearElement and the plain RP context.
		// buildTRT0007Document always creates that context, with only the ReportingParty member in
		// its segment.
		childrenAndMeta.put("Report.TargetFinancial.Year", new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.zalrotro.com.au/", "Report.TargetFinancial.Year", "http://www.sbr.gov.au/ato/trt", "tns:Report.TargetFinancial.Year", "RP", 1, true));
		// The TFN and ABN entries are read back in buildTRT0007Document. A non-empty TFN becomes
		// the identifier of every reporting-party context, and the ABN is used only when the TFN
		// is null or empty.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/trt", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/trt", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Report.Amendment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Report.Amendment.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Report.Amendment.Indicator", "RP", 1, true));
		childrenAndMeta.put("Report.AmendmentType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Report.AmendmentType.Code", "http://www.sbr.gov.au/ato/trt", "tns:Report.AmendmentType.Code", "RP", 1, true));
		childrenAndMeta.put("Report.AmendmentReason.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Report.AmendmentReason.Text", "http://www.sbr.gov.au/ato/trt", "tns:Report.AmendmentReason.Text", "RP", 1, true));
		// Report.AmendmentSequence.Number is held by ZalrotroPureZeroDecimalsElement. The Medicare
		// levy counts and Report.CompletionHours.Number further down use the same class.
		childrenAndMeta.put("Report.AmendmentSequence.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "Report.AmendmentSequence.Number", "http://www.sbr.gov.au/ato/trt", "tns:Report.AmendmentSequence.Number", "RP", 1, true));
		// MNC and MNP both write tns:OrganisationNameDetails in the RP context through the same
		// group class. Within this class only the map key tells the two apart, so code that fills
		// them must use the right key.
		childrenAndMeta.put("OrganisationNameDetailsMNC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetailsMNC", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationNameDetails", "RP", 1, false));
		childrenAndMeta.put("OrganisationNameDetailsMNP", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetailsMNP", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationNameDetails", "RP", 1, false));
		// The address entries follow the same pattern. POSC, POSP and, further down, BUSC all
		// write tns:AddressDetails in RP through DIS0003AddressDetails, and only the key separates
		// them here.
		childrenAndMeta.put("AddressDetailsPOSC", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsPOSC", "http://www.sbr.gov.au/ato/trt", "tns:AddressDetails", "RP", 1, false));
		childrenAndMeta.put("AddressDetailsPOSP", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsPOSP", "http://www.sbr.gov.au/ato/trt", "tns:AddressDetails", "RP", 1, false));
		// MailRecipient is a group held by its own class, with flag false and the RP context.
		childrenAndMeta.put("MailRecipient", new ZalrotroElementChildList(TRT0007MailRecipient.class, "http://www.zalrotro.com.au/", "MailRecipient", "http://www.sbr.gov.au/ato/trt", "tns:MailRecipient", "RP", 1, false));
		childrenAndMeta.put("Elections.FamilyTrustElectionStatus.Year", new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.zalrotro.com.au/", "Elections.FamilyTrustElectionStatus.Year", "http://www.sbr.gov.au/ato/trt", "tns:Elections.FamilyTrustElectionStatus.Year", "RP", 1, true));
		childrenAndMeta.put("Elections.FamilyTrustElectionRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Elections.FamilyTrustElectionRevocation.Code", "http://www.sbr.gov.au/ato/trt", "tns:Elections.FamilyTrustElectionRevocation.Code", "RP", 1, true));
		childrenAndMeta.put("Elections.InterposedEntityElectionStatus.Year", new ZalrotroElementChildList(ZalrotroYearElement.class, "http://www.zalrotro.com.au/", "Elections.InterposedEntityElectionStatus.Year", "http://www.sbr.gov.au/ato/trt", "tns:Elections.InterposedEntityElectionStatus.Year", "RP", 1, true));
		childrenAndMeta.put("Elections.InterposedEntityElectionRevocation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Elections.InterposedEntityElectionRevocation.Code", "http://www.sbr.gov.au/ato/trt", "tns:Elections.InterposedEntityElectionRevocation.Code", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.OrganisationType.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.OrganisationType.Code", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.OrganisationType.Code", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.CharitableOrganisation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.CharitableOrganisation.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.CharitableOrganisation.Indicator", "RP", 1, true));
		childrenAndMeta.put("PersonDemographicDetails.Death.Date", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Death.Date", "http://www.sbr.gov.au/ato/trt", "tns:PersonDemographicDetails.Death.Date", "RP", 1, true));
		childrenAndMeta.put("Elections.ManagedInvestmentTrusts.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Elections.ManagedInvestmentTrusts.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Elections.ManagedInvestmentTrusts.Indicator", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.Summary.PaymentRefundOrNil.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Report.Statement.Summary.PaymentRefundOrNil.Code", "http://www.sbr.gov.au/ato/trt", "tns:Report.Statement.Summary.PaymentRefundOrNil.Code", "RP", 1, true));
		childrenAndMeta.put("Lodgment.FinalReturn.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Lodgment.FinalReturn.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Lodgment.FinalReturn.Indicator", "RP", 1, true));
		// FinancialInstitutionAccount is another group registration. Its flag is false, so
		// buildTRT0007Document passes false from getChildIsLeaf when it writes this child.
		childrenAndMeta.put("FinancialInstitutionAccount", new ZalrotroElementChildList(CTR0009FinancialInstitutionAccount.class, "http://www.zalrotro.com.au/", "FinancialInstitutionAccount", "http://www.sbr.gov.au/ato/trt", "tns:FinancialInstitutionAccount", "RP", 1, false));
		childrenAndMeta.put("OrganisationDetails.MainIncomeActivity.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.MainIncomeActivity.Description", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.MainIncomeActivity.Description", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.OrganisationIndustry2006Extended.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.OrganisationIndustry2006Extended.Code", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.OrganisationIndustry2006Extended.Code", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.ActivityEvent.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.ActivityEvent.Code", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.ActivityEvent.Code", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.TaxConsolidationStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.TaxConsolidationStatus.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.TaxConsolidationStatus.Indicator", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.SignificantGlobalEntityStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetails.SignificantGlobalEntityStatus.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationDetails.SignificantGlobalEntityStatus.Indicator", "RP", 1, true));
		childrenAndMeta.put("Income.InternetSales.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Income.InternetSales.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Income.InternetSales.Indicator", "RP", 1, true));
		// From here one tns tag is often registered under several keys, separated only by context
		// id. For example, Remuneration.ABNNotQuotedPaymentGross.Amount appears once with
		// RP_JAUS_PRIM and once with RP_JAUS_NONPRIM, and buildTRT0007Document builds both
		// contexts. The key suffix (JAUS_Prim, JAUS_NonPrim) mirrors the context, so keep the two
		// in step when adding a field.
		childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.ABNNotQuotedPaymentGross.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.ABNNotQuotedPaymentGross.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.ABNNotQuotedPaymentGross.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Remuneration.PaymentToForeignResidentGross.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.PaymentToForeignResidentGross.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.PaymentToForeignResidentGross.Amount", "RP_JAUS_NONPRIM", 1, true));
		// The government industry payment amount and its indicator come in matching Prim and
		// NonPrim pairs. Each pair member takes the context of its suffix, so an indicator set
		// under JAUS_Prim lands in RP_JAUS_PRIM beside the amount with the same suffix.
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS_Prim", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:GovernmentFunding.GovernmentIndustryPaymentsAssessable.Indicator", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Income.Other.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Other.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Income.Other.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Income.Other.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Other.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Income.Other.Amount", "RP_JAUS_NONPRIM", 1, true));
		// The TotalBusinessIncome entries carry null tns arguments, so nothing in their
		// registration ties them to a tns tag or context. TotalAustralianIncome, TotalNetIncome
		// and the two Net...ProductionAmount entries at the end follow the same pattern.
		childrenAndMeta.put("TotalBusinessIncome.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TotalBusinessIncome.Prim", null, null, null, 1, true));
		childrenAndMeta.put("TotalBusinessIncome.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TotalBusinessIncome.NonPrim", null, null, null, 1, true));
		// Entries ending in JAUS with no Prim or NonPrim split use RP_JAUS. That context's segment
		// holds the Australian jurisdiction member and the ReportingParty member.
		childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ForeignResidentWithholding.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.ForeignResidentWithholding.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "SuperannuationContribution.EmployerContributions.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:SuperannuationContribution.EmployerContributions.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.CostOfSales.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.CostOfSales.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.BadDebts.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.BadDebts.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.LeaseTotal.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.LeaseTotal.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Rent.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.Rent.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Interest.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.Interest.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Royalties.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Royalties.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciationandAmortisation.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciationandAmortisation.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.MotorVehicle.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.MotorVehicle.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.RepairsAndMaintenance.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Operating.RepairsAndMaintenance.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DeductibleOtherTotal.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.DeductibleOtherTotal.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.ReconciliationAdjustmentTotal.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.ReconciliationAdjustmentTotal.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ReconciliationAdjustmentTotal.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.ReconciliationAdjustmentTotal.Amount", "RP_JAUS", 1, true));
		// Income.Net.Amount is registered under four keys: JAUS_Prim and JAUS_NonPrim here, then
		// Income.Net.Amount.JAUS and Income.Net.Amount.JFOREIGN further down. Each names a
		// different context (RP_JAUS_PRIM, RP_JAUS_NONPRIM, RP_JAUS, RP_JFOREIGN), so one tns tag
		// can yield up to four facts.
		childrenAndMeta.put("Income.Net.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Net.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Income.Net.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Income.Net.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Net.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Income.Net.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Income.SmallBusinessEntityNet.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.SmallBusinessEntityNet.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.SmallBusinessEntityNet.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", "RP_JAUS", 1, true));
		// Some amounts use ZalrotroAmountCentsElement and others use ZalrotroAmountElement. The class
		// chosen here decides how the value is held, so change a field's class only together with
		// whatever fills it.
		childrenAndMeta.put("Income.Interest.EarlyPaymentCredit.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "Income.Interest.EarlyPaymentCredit.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.Interest.EarlyPaymentCredit.Amount", "RP_JAUS", 1, true));
		// The partnership and trust share entries again split by context: the JAUS_Prim keys go to
		// RP_JAUS_PRIM and the JAUS_NonPrim keys below go to RP_JAUS_NONPRIM.
		childrenAndMeta.put("Income.PartnershipDistributionGross.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.PartnershipDistributionGross.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Income.PartnershipDistributionGross.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Income.TrustShareNet.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.TrustShareNet.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Income.TrustShareNet.Amount", "RP_JAUS_PRIM", 1, true));
		// Party.TrustType.Code is a string field registered twice, once per production context.
		// Setting one key leaves the other unset.
		childrenAndMeta.put("Party.TrustType.Code.JAUS_Prim", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Party.TrustType.Code.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Party.TrustType.Code", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Expense.DistributionDeductionsOther.Amount.JAUS_Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DistributionDeductionsOther.Amount.JAUS_Prim", "http://www.sbr.gov.au/ato/trt", "tns:Expense.DistributionDeductionsOther.Amount", "RP_JAUS_PRIM", 1, true));
		childrenAndMeta.put("Income.PartnershipDistributionLessForeignIncome.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.PartnershipDistributionLessForeignIncome.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Income.PartnershipDistributionLessForeignIncome.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Income.TrustShareNetExcludeNetCapitalGainsAndForeignIncomeAndDistributionFranked.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Party.TrustType.Code.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Party.TrustType.Code.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Party.TrustType.Code", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Expense.DistributionDeductionsOther.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DistributionDeductionsOther.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Expense.DistributionDeductionsOther.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("Income.TrustDistributionFranked.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.TrustDistributionFranked.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:Income.TrustDistributionFranked.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.TrustDistributionFranked.Amount.JAUS_NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.TrustDistributionFranked.Amount.JAUS_NonPrim", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.Deduction.TrustDistributionFranked.Amount", "RP_JAUS_NONPRIM", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuotedShareReceivedIndirectly.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.FrankingCredits.FrankingCreditShareReceivedIndirectly.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromInterestAndDividendsWhereTFNNotQuotedShareReceivedIndirectly.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrustShareReceivedIndirectly.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:InternationalDealings.CreditForTaxWithheldFromForeignResidentWithholdingShareReceivedIndirectly.Amount", "RP_JAUS", 1, true));
		// The rental, interest and dividend amounts below all use RP_JAUS. Where the class
		// switches to ZalrotroAmountCentsElement, the comment above on amount classes applies.
		childrenAndMeta.put("Income.Operating.RentalIncomeGross.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Operating.RentalIncomeGross.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.Operating.RentalIncomeGross.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.Interest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Interest.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Interest.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.CapitalWorksDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.CapitalWorksDeduction.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.CapitalWorksDeduction.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.Deduction.RentalIncomeDeductionsOtherThanInterestAndCapitalWorks.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Income.ForestryManagedInvestmentScheme.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.ForestryManagedInvestmentScheme.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.ForestryManagedInvestmentScheme.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Income.Interest.Gross.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Interest.Gross.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.Interest.Gross.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.TFNAmountsWithheldFromGrossInterest.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Income.DividendsUnfranked.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.DividendsUnfranked.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.DividendsUnfranked.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Income.DividendsFranked.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.DividendsFranked.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.DividendsFranked.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.FrankingCredits.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.FrankingCredits.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.DividendsTFNAmountsWithheld.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.DividendsTFNAmountsWithheld.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.DividendsTFNAmountsWithheld.Amount", "RP_JAUS", 1, true));
		// The payment-detail groups register their own classes with flag false and the RP_JAUS
		// context. EmploymentTerminationPaymentDetailsD and O share both tag and context, like the
		// name and address pairs above, and differ only by key.
		childrenAndMeta.put("SuperannuationLumpSumWithholdingPaymentDetails", new ZalrotroElementChildList(TRT0007SLSWithholdingPaymentDetails.class, "http://www.zalrotro.com.au/", "SuperannuationLumpSumWithholdingPaymentDetails", "http://www.sbr.gov.au/ato/trt", "tns:SuperannuationLumpSumWithholdingPaymentDetails", "RP_JAUS", 1, false));
		childrenAndMeta.put("EmploymentTerminationPaymentDetailsD", new ZalrotroElementChildList(TRT0007ETPDetails.class, "http://www.zalrotro.com.au/", "EmploymentTerminationPaymentDetailsD", "http://www.sbr.gov.au/ato/trt", "tns:EmploymentTerminationPaymentDetails", "RP_JAUS", 1, false));
		childrenAndMeta.put("EmploymentTerminationPaymentDetailsO", new ZalrotroElementChildList(TRT0007ETPDetails.class, "http://www.zalrotro.com.au/", "EmploymentTerminationPaymentDetailsO", "http://www.sbr.gov.au/ato/trt", "tns:EmploymentTerminationPaymentDetails", "RP_JAUS", 1, false));
		// OtherAustralianIncome passes 50 where most entries pass 1. Its list is written child by
		// child in buildTRT0007Document, so every child it holds reaches the output. getChild,
		// however, only ever returns the first.
		childrenAndMeta.put("OtherAustralianIncome", new ZalrotroElementChildList(TRT0007OtherAustralianIncome.class, "http://www.zalrotro.com.au/", "OtherAustralianIncome", "http://www.sbr.gov.au/ato/trt", "tns:OtherAustralianIncome", "RP", 50, false));
		childrenAndMeta.put("Income.ExceptedTrustNet.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.ExceptedTrustNet.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.ExceptedTrustNet.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.AustralianGovernmentPensionsAndAllowancesTaxWithheld.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.AustralianGovernmentPensionsAndAllowancesTaxWithheld.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.AustralianGovernmentPensionsAndAllowancesTaxWithheld.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Pension.Total.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Pension.Total.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Pension.Total.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IndividualNonBusinessWithholdingPaymentDetails", new ZalrotroElementChildList(TRT0007INBWithholdingPaymentDetails.class, "http://www.zalrotro.com.au/", "IndividualNonBusinessWithholdingPaymentDetails", "http://www.sbr.gov.au/ato/trt", "tns:IndividualNonBusinessWithholdingPaymentDetails", "RP", 20, false));
		// IndividualNonBusinessWithholdingPaymentDetails above passes 20, and this entry passes -1
		// in the same position, as StatementOfDistributionToBeneficiary does further down. How
		// that number is used is up to ZalrotroElementChildList, not this class.
		childrenAndMeta.put("SuperannuationIncomeStreamWithholdingPaymentDetails", new ZalrotroElementChildList(TRT0007SISWithholdingPaymentDetails.class, "http://www.zalrotro.com.au/", "SuperannuationIncomeStreamWithholdingPaymentDetails", "http://www.sbr.gov.au/ato/trt", "tns:SuperannuationIncomeStreamWithholdingPaymentDetails", "RP", -1, false));
		childrenAndMeta.put("Remuneration.BonusesAndAllowances.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.BonusesAndAllowances.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.BonusesAndAllowances.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.AustralianInvestmentAllowableDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.AustralianInvestmentAllowableDeduction.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.AustralianInvestmentAllowableDeduction.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.DistributionFranked.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.DistributionFranked.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.Deduction.DistributionFranked.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("Expense.ForestryManagedInvestmentSchemeDeduction.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ForestryManagedInvestmentSchemeDeduction.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Expense.ForestryManagedInvestmentSchemeDeduction.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("TotalAustralianIncome", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TotalAustralianIncome", null, null, null, 1, true));
		// OtherDeductions passes 99 in that position and is another group in the RP context.
		childrenAndMeta.put("OtherDeductions", new ZalrotroElementChildList(TRT0007OtherDeductions.class, "http://www.zalrotro.com.au/", "OtherDeductions", "http://www.sbr.gov.au/ato/trt", "tns:OtherDeductions", "RP", 99, false));
		// This is the plain JAUS key for Income.Net.Amount, one of the four keys noted above, and
		// it points at RP_JAUS.
		childrenAndMeta.put("Income.Net.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Net.Amount.JAUS", "http://www.sbr.gov.au/ato/trt", "tns:Income.Net.Amount", "RP_JAUS", 1, true));
		childrenAndMeta.put("CapitalGainsTax.Event.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "CapitalGainsTax.Event.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:CapitalGainsTax.Event.Indicator", "RP", 1, true));
		childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Indicator", "RP", 1, true));
		// CapitalGainsTax.ExemptionOrRolloverApplied.Code is a leaf string field that passes 22
		// rather than 1. getChild and getChildValue look only at the first child, so reading more
		// than one code needs getChildElementSet.
		childrenAndMeta.put("CapitalGainsTax.ExemptionOrRolloverApplied.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "CapitalGainsTax.ExemptionOrRolloverApplied.Code", "http://www.sbr.gov.au/ato/trt", "tns:CapitalGainsTax.ExemptionOrRolloverApplied.Code", "RP", 22, true));
		childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.CapitalGainsNet.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Income.CapitalGainsNet.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "RP", 1, true));
		// The JFOREIGN entries use RP_JFOREIGN, whose segment holds the Foreign jurisdiction
		// member.
		childrenAndMeta.put("Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator.JFOREIGN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Income.InternationalDealings.AttributedForeignIncomeForeignTrustorControlledForeignCompanyorTransferorTrust.Indicator", "RP_JFOREIGN", 1, true));
		// The two attributed amounts share tns:Income.InternationalDealings.Attributed.Amount.
		// CFCLC goes to RP_JFOREIGN_CFCLC (Foreign plus ListedCountry), and CFCUC goes to
		// RP_JFOREIGN_CFCUC (Foreign plus UnlistedCountry).
		childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.JFOREIGN_CFCLC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.Attributed.Amount.JFOREIGN_CFCLC", "http://www.sbr.gov.au/ato/trt", "tns:Income.InternationalDealings.Attributed.Amount", "RP_JFOREIGN_CFCLC", 1, true));
		childrenAndMeta.put("Income.InternationalDealings.Attributed.Amount.JFOREIGN_CFCUC", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.Attributed.Amount.JFOREIGN_CFCUC", "http://www.sbr.gov.au/ato/trt", "tns:Income.InternationalDealings.Attributed.Amount", "RP_JFOREIGN_CFCUC", 1, true));
		childrenAndMeta.put("Income.Other.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Other.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Income.Other.Amount", "RP_JFOREIGN", 1, true));
		childrenAndMeta.put("Income.Net.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Net.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Income.Net.Amount", "RP_JFOREIGN", 1, true));
		// This foreign tax offset is one of the cents-class amounts, unlike the other JFOREIGN
		// amounts around it.
		childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "Income.InternationalDealings.TaxOffset.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Income.InternationalDealings.TaxOffset.Amount", "RP_JFOREIGN", 1, true));
		childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "RP_JFOREIGN", 1, true));
		childrenAndMeta.put("IncomeTax.Deduction.TaxLossesDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.Deduction.TaxLossesDeducted.Amount", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.Deduction.TaxLossesDeducted.Amount", "RP", 1, true));
		childrenAndMeta.put("TotalNetIncome", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TotalNetIncome", null, null, null, 1, true));
		// RP_CLOSING is a duration context from startDate to endDate with the Closing member.
		// RP_CLOSINGINSTANT, used on the next entry, is an instant at endDate with the same
		// member. The context named here therefore decides whether the fact is dated by period or
		// by instant.
		childrenAndMeta.put("Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount.Closing", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount.Closing", "http://www.sbr.gov.au/ato/trt", "tns:Tax.Losses.CarriedForward.LaterIncomeYearsTotal.Amount", "RP_CLOSING", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Capital.Losses.CarriedForward.Net.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Capital.Losses.CarriedForward.Net.Amount", "RP_CLOSINGINSTANT", 1, true));
		// RP_OPENING is also a duration context, carrying the Opening member, as opposed to
		// RP_OPENINGINSTANT, which is an instant at startDate.
		childrenAndMeta.put("TaxOffsetClaim.LandcareAndWaterFacilityBroughtForward.Amount.Opening", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.LandcareAndWaterFacilityBroughtForward.Amount.Opening", "http://www.sbr.gov.au/ato/trt", "tns:TaxOffsetClaim.LandcareAndWaterFacilityBroughtForward.Amount", "RP_OPENING", 1, true));
		childrenAndMeta.put("InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:InternationalDealings.RelatedPartiesTransactionsExcessAggregateValue.Indicator", "RP", 1, true));
		childrenAndMeta.put("Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Liabilities.ThinCapitalisation.ProvisionsApplied.Indicator", "RP", 1, true));
		childrenAndMeta.put("Expense.Interest.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Interest.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Interest.Amount", "RP_JFOREIGN", 1, true));
		childrenAndMeta.put("Expense.Royalties.Amount.JFOREIGN", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Royalties.Amount.JFOREIGN", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Royalties.Amount", "RP_JFOREIGN", 1, true));
		childrenAndMeta.put("Residency.TaxPurposesPersonStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.TaxPurposesPersonStatus.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Residency.TaxPurposesPersonStatus.Indicator", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:InternationalDealings.TransactionsWithTaxHavenCountries.Indicator", "RP", 1, true));
		childrenAndMeta.put("Income.PersonalServicesIncomeIncluded.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Income.PersonalServicesIncomeIncluded.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Income.PersonalServicesIncomeIncluded.Indicator", "RP", 1, true));
		childrenAndMeta.put("Income.PersonalServicesIncome.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.PersonalServicesIncome.Total.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Income.PersonalServicesIncome.Total.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.PersonalServicesIncome.Deduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.PersonalServicesIncome.Deduction.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Expense.PersonalServicesIncome.Deduction.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PersonalServicesIncome.IndividualResultsTestSatisfied.Indicator", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PersonalServicesIncome.IndividualPersonalServiceBusinessDeterminationHeld.Indicator", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PersonalServicesIncome.UnrelatedClientsTestSatisfied.Indicator", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PersonalServicesIncome.EmploymentTestSatisfied.Indicator", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PersonalServicesIncome.BusinessPremisesTestSatisfied.Indicator", "RP", 1, true));
		// The gains and losses totals use RP_TOFA, whose segment carries the TOFA member of
		// FinancialArrangementTypeDimension.
		childrenAndMeta.put("Income.GainsTotal.Amount.TOFA", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.GainsTotal.Amount.TOFA", "http://www.sbr.gov.au/ato/trt", "tns:Income.GainsTotal.Amount", "RP_TOFA", 1, true));
		childrenAndMeta.put("Expense.LossesTotal.Amount.TOFA", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.LossesTotal.Amount.TOFA", "http://www.sbr.gov.au/ato/trt", "tns:Expense.LossesTotal.Amount", "RP_TOFA", 1, true));
		// The balance-sheet totals all use RP_CLOSINGINSTANT, so in the output they are dated at
		// endDate only.
		childrenAndMeta.put("Assets.CurrentTotal.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.CurrentTotal.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.CurrentTotal.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Assets.Total.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.Total.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Liabilities.CurrentTotal.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Liabilities.CurrentTotal.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Liabilities.CurrentTotal.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Liabilities.Total.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Liabilities.Total.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Liabilities.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
		// OrganisationNameDetailsMTRC and AddressDetailsBUSC reuse the tns tags of the earlier
		// name and address pairs in the same RP context.
		childrenAndMeta.put("OrganisationNameDetailsMTRC", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetailsMTRC", "http://www.sbr.gov.au/ato/trt", "tns:OrganisationNameDetails", "RP", 1, false));
		childrenAndMeta.put("AddressDetailsBUSC", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsBUSC", "http://www.sbr.gov.au/ato/trt", "tns:AddressDetails", "RP", 1, false));
		// The opening inventory uses RP_OPENINGINSTANT and so is dated at startDate. The closing
		// inventory two entries down uses RP_CLOSINGINSTANT and is dated at endDate.
		childrenAndMeta.put("Assets.Inventories.Total.Amount.Opening_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.Inventories.Total.Amount.Opening_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.Inventories.Total.Amount", "RP_OPENINGINSTANT", 1, true));
		childrenAndMeta.put("Expense.Purchases.AndOtherCosts.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Purchases.AndOtherCosts.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Expense.Purchases.AndOtherCosts.Amount", "RP", 1, true));
		childrenAndMeta.put("Assets.Inventories.Total.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.Inventories.Total.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.Inventories.Total.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Assets.Inventories.ValuationMethod.Code.Closing_Instant", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.Inventories.ValuationMethod.Code.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.Inventories.ValuationMethod.Code", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Assets.TradeandReceivablesOther.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.TradeandReceivablesOther.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Assets.TradeandReceivablesOther.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Liabilities.TradeAndOtherPayablesTotal.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Liabilities.TradeAndOtherPayablesTotal.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:Liabilities.TradeAndOtherPayablesTotal.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.Total.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.WagesAndSalaries.Total.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.WagesAndSalaries.Total.Amount", "RP", 1, true));
		// A code beside an amount, such as this one after the wages total, is a separate key. Each
		// must be set on its own through setChildValue.
		childrenAndMeta.put("Remuneration.WagesAndSalariesAction.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Remuneration.WagesAndSalariesAction.Code", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.WagesAndSalariesAction.Code", "RP", 1, true));
		childrenAndMeta.put("Remuneration.PaymentToRelatedPartiesGross.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.PaymentToRelatedPartiesGross.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.PaymentToRelatedPartiesGross.Amount", "RP", 1, true));
		childrenAndMeta.put("Remuneration.FringeBenefits.EmployeeContribution.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.FringeBenefits.EmployeeContribution.Amount", "http://www.sbr.gov.au/ato/trt", "tns:Remuneration.FringeBenefits.EmployeeContribution.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Amount.Closing_Instant", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Amount.Closing_Instant", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Amount", "RP_CLOSINGINSTANT", 1, true));
		childrenAndMeta.put("IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Code", "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.PrivateCompanyUnpaidPresentEntitlement.Code", "RP", 1, true));
		childrenAndMeta.put("Elections.TradingStock.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Elections.TradingStock.Indicator", "http://www.sbr.gov.au/ato/trt", "tns:Elections.TradingStock.Indicator", "RP", 1, true));
		childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciatingAssets.IntangibleFirstDeducted.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DepreciatingAssets.OtherFirstDeducted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciatingAssets.OtherFirstDeducted.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciatingAssets.OtherFirstDeducted.Amount", "RP", 1, true));
		childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator",  "http://www.sbr.gov.au/ato/trt", "tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.FirstDeductedSelfAssessedEffectiveLife.Indicator", "RP", 1, true));
		childrenAndMeta.put("Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator",  "http://www.sbr.gov.au/ato/trt", "tns:Assets.PropertyPlantAndEquipment.DepreciatingAssets.EffectiveLifeRecalculation.Indicator", "RP", 1, true));
		childrenAndMeta.put("Assets.DepreciatingAssets.AdjustableValuesTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.DepreciatingAssets.AdjustableValuesTotal.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Assets.DepreciatingAssets.AdjustableValuesTotal.Amount", "RP", 1, true));
		childrenAndMeta.put("Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Income.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciatingAssets.IntangibleBalancingAdjustment.Amount", "RP", 1, true));
		childrenAndMeta.put("Assets.DepreciatingAssets.IntangibleTerminationValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.DepreciatingAssets.IntangibleTerminationValue.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Assets.DepreciatingAssets.IntangibleTerminationValue.Amount", "RP", 1, true));
		childrenAndMeta.put("Assets.DepreciatingAssets.OtherTerminationValue.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Assets.DepreciatingAssets.OtherTerminationValue.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Assets.DepreciatingAssets.OtherTerminationValue.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.ProjectPoolAllowableDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ProjectPoolAllowableDeduction.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.ProjectPoolAllowableDeduction.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.CapitalExpenditureSpecifiedAllowableDeduction.Amount", "RP", 1, true));
		childrenAndMeta.put("Expense.LandcareOperationsAcceleratedDepreciation.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.LandcareOperationsAcceleratedDepreciation.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.LandcareOperationsAcceleratedDepreciation.Amount", "RP", 1, true));
		// The two small business depreciation amounts share one tns tag and differ by context:
		// RP_LOWCOST carries the LowCost member and RP_GENERALPOOL the GeneralPool member of
		// SmallBusinessDepreciatingAssetTypeDimension.
		childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciatingAssets.SmallBusinessEntity.Amount.LowCost",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount", "RP_LOWCOST", 1, true));
		childrenAndMeta.put("Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciatingAssets.SmallBusinessEntity.Amount.GeneralPool",  "http://www.sbr.gov.au/ato/trt", "tns:Expense.DepreciatingAssets.SmallBusinessEntity.Amount", "RP_GENERALPOOL", 1, true));
		// These tax offset amounts in RP use the cents class. The refundable other offset has a
		// separate code key right after it.
		childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.TaxOffsetRefundableOther.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.TaxOffsetRefundableOther.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.TaxOffsetRefundableOther.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.TaxOffsetRefundableOther.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.TaxOffsetRefundableOther.Code",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.TaxOffsetRefundableOther.Code", "RP", 1, true));
		// The two non-refundable offset amounts share one tns tag. LimitedPartners goes to
		// RP_LIMITEDPARTNERS and Investor to RP_INVESTOR, both built with EarlyInvestorDimension.
		childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners",  "http://www.sbr.gov.au/ato/trt", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS", 1, true));
		childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NonRefundableOther.Amount.Investor",  "http://www.sbr.gov.au/ato/trt", "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR", 1, true));
		childrenAndMeta.put("IncomeTax.MedicareLevy.BeneficiarySpouseTaxableIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.MedicareLevy.BeneficiarySpouseTaxableIncome.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.MedicareLevy.BeneficiarySpouseTaxableIncome.Amount", "RP", 1, true));
		// The Medicare levy counts are held by ZalrotroPureZeroDecimalsElement rather than an
		// amount class.
		childrenAndMeta.put("IncomeTax.MedicareLevy.DependentChildrenAndStudents.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.MedicareLevy.DependentChildrenAndStudents.Count",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.MedicareLevy.DependentChildrenAndStudents.Count", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.MedicareLevy.ExemptionFullDays.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.MedicareLevy.ExemptionFullDays.Count",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.MedicareLevy.ExemptionFullDays.Count", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.MedicareLevy.ExemptionFullDays.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.MedicareLevy.ExemptionFullDays.Code",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.MedicareLevy.ExemptionFullDays.Code", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.MedicareLevy.ExemptionHalfDays.Count", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.MedicareLevy.ExemptionHalfDays.Count",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.MedicareLevy.ExemptionHalfDays.Count", "RP", 1, true));
		childrenAndMeta.put("Income.TrustEstateIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.TrustEstateIncome.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:Income.TrustEstateIncome.Amount", "RP", 1, true));
		// StatementOfDistributionToBeneficiary is a group list in RP. Every child it holds is
		// written in turn by buildTRT0007Document.
		childrenAndMeta.put("StatementOfDistributionToBeneficiary", new ZalrotroElementChildList(TRT0007StatementOfDistribution.class, "http://www.zalrotro.com.au/", "StatementOfDistributionToBeneficiary",  "http://www.sbr.gov.au/ato/trt", "tns:StatementOfDistributionToBeneficiary", "RP", -1, false));
		childrenAndMeta.put("IncomeNoBeneficiaryPresentlyEntitled", new ZalrotroElementChildList(TRT0007IncomeNoBeneficiaryPresentlyEntitled.class, "http://www.zalrotro.com.au/", "IncomeNoBeneficiaryPresentlyEntitled",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeNoBeneficiaryPresentlyEntitled", "RP", 1, false));
		childrenAndMeta.put("CapitalGainsTax.AssessmentCalculation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "CapitalGainsTax.AssessmentCalculation.Code",  "http://www.sbr.gov.au/ato/trt", "tns:CapitalGainsTax.AssessmentCalculation.Code", "RP", 1, true));
		childrenAndMeta.put("CapitalGainsTax.TrusteeAssessedCapitalGain.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "CapitalGainsTax.TrusteeAssessedCapitalGain.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:CapitalGainsTax.TrusteeAssessedCapitalGain.Amount", "RP", 1, true));
		childrenAndMeta.put("IncomeTax.BeneficiaryUnderLegalDisabilityAlsoPresentlyEntitledToIncomeFromAnotherTrust.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "IncomeTax.BeneficiaryUnderLegalDisabilityAlsoPresentlyEntitledToIncomeFromAnotherTrust.Indicator",  "http://www.sbr.gov.au/ato/trt", "tns:IncomeTax.BeneficiaryUnderLegalDisabilityAlsoPresentlyEntitledToIncomeFromAnotherTrust.Indicator", "RP", 1, true));
		childrenAndMeta.put("Residency.TaxPurposesOrganisationStatus.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.TaxPurposesOrganisationStatus.Code",  "http://www.sbr.gov.au/ato/trt", "tns:Residency.TaxPurposesOrganisationStatus.Code", "RP", 1, true));
		childrenAndMeta.put("InternationalDealings.NonResidentTrustNonAustralianSourcedIncomeNoPresentEntitlement.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "InternationalDealings.NonResidentTrustNonAustralianSourcedIncomeNoPresentEntitlement.Amount",  "http://www.sbr.gov.au/ato/trt", "tns:InternationalDealings.NonResidentTrustNonAustralianSourcedIncomeNoPresentEntitlement.Amount", "RP", 1, true));
		childrenAndMeta.put("RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text",  "http://www.sbr.gov.au/ato/trt", "tns:RegulatoryDisclosures.GeneralInformationAboutFinancialStatements.Text", "RP", 1, true));
		childrenAndMeta.put("Report.CompletionHours.Number", new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.zalrotro.com.au/", "Report.CompletionHours.Number",  "http://www.sbr.gov.au/ato/trt", "tns:Report.CompletionHours.Number", "RP", 1, true));
		// Declaration uses the RP context and is written only for a lodgment with no agent ABN.
		// DeclarationINT below uses the INT context and is written only when an agent ABN is
		// present.
		childrenAndMeta.put("Declaration", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.zalrotro.com.au/", "Declaration",  "http://www.sbr.gov.au/ato/trt", "tns:Declaration", "RP", 1, false));
		// The INT-suffixed keys name the INT context, which buildTRT0007Document creates only when
		// the agent ABN field holds a non-empty value.
		childrenAndMeta.put("Identifiers.TaxAgentClientReference.Text.INT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxAgentClientReference.Text.INT",  "http://www.sbr.gov.au/ato/trt", "tns:Identifiers.TaxAgentClientReference.Text", "INT", 1, true));
		childrenAndMeta.put("Identifiers.TaxAgentNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxAgentNumber.Identifier.INT",  "http://www.sbr.gov.au/ato/trt", "tns:Identifiers.TaxAgentNumber.Identifier", "INT", 1, true));
		// The agent ABN carries no tns arguments. buildTRT0007Document reads it to decide whether
		// the INT context and the INT-only children appear, and uses it as that context's
		// identifier.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier.INT", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier.INT",  null, null, null, 1, true));
		childrenAndMeta.put("DeclarationINT", new ZalrotroElementChildList(CTR0009Declaration.class, "http://www.zalrotro.com.au/", "DeclarationINT",  "http://www.sbr.gov.au/ato/trt", "tns:Declaration", "INT", 1, false));
		childrenAndMeta.put("PersonUnstructuredName.INT", new ZalrotroElementChildList(CTR0009PersonUnstructuredName.class, "http://www.zalrotro.com.au/", "PersonUnstructuredName.INT",  "http://www.sbr.gov.au/ato/trt", "tns:PersonUnstructuredName", "INT", 1, false));
		childrenAndMeta.put("ElectronicContactTelephone.INT", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class, "http://www.zalrotro.com.au/", "ElectronicContactTelephone.INT",  "http://www.sbr.gov.au/ato/trt", "tns:ElectronicContactTelephone", "INT", 1, false));
		
		// These keys end in a dot-separated .JAUS.Prim and carry null tns arguments. They are
		// distinct from the underscore-suffixed JAUS keys above, which map to RP_JAUS.
		// Expense.Operating.Rent.Amount.JAUS.Prim and Expense.Operating.Rent.Amount.JAUS are
		// different fields, and a lookup with the wrong form finds nothing.
		childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ForeignResidentWithholding.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "SuperannuationContribution.EmployerContributions.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.CostOfSales.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.BadDebts.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.LeaseTotal.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Rent.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Interest.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Royalties.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciationandAmortisation.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.MotorVehicle.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.RepairsAndMaintenance.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DeductibleOtherTotal.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ReconciliationAdjustmentTotal.Amount.JAUS.Prim", null, null, null, 1, true));
		
		// The NonPrim set mirrors the Prim set key for key, with the same null tns arguments.
		childrenAndMeta.put("Expense.ForeignResidentWithholding.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ForeignResidentWithholding.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Remuneration.WagesAndSalaries.PaymentsContractorAndConsultant.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("SuperannuationContribution.EmployerContributions.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "SuperannuationContribution.EmployerContributions.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.CostOfSales.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.CostOfSales.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.BadDebts.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.BadDebts.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.LeaseTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.LeaseTotal.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.Rent.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Rent.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.Interest.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.Interest.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Royalties.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Royalties.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.DepreciationandAmortisation.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DepreciationandAmortisation.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.MotorVehicle.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.MotorVehicle.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.Operating.RepairsAndMaintenance.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Operating.RepairsAndMaintenance.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.DeductibleOtherTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.DeductibleOtherTotal.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Income.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", null, null, null, 1, true));
		childrenAndMeta.put("Expense.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.ReconciliationAdjustmentTotal.Amount.JAUS.NonPrim", null, null, null, 1, true));
		
		// The two production net amounts, like the totals above, have no tns tag or context in
		// their registration.
		childrenAndMeta.put("NetPrimaryProductionAmount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "NetPrimaryProductionAmount", null, null, null, 1, true));
		childrenAndMeta.put("NetNonPrimaryProductionAmount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "NetNonPrimaryProductionAmount", null, null, null, 1, true));
		
	}
	

	/**
	 * Looks up the list for childName and returns its first child. It gives null for a null name,
	 * a name never registered, or a registered list with no children, so callers cannot tell these
	 * three cases apart. For fields that hold several children, only index 0 is reachable through
	 * this method.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// Checking the count first keeps getChild(0) from being called on an empty list.
			if (zalrotroElementChildList.getChildCount() == 0) return null;
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns null when the field is absent. Throws ClassCastException if the first child under
	 * this name is not a ZalrotroStringElement, so use it only for leaf string fields.
	 */
	private String getChildValue(String fieldName) {
		// The cast runs before the null check, but casting null is legal in Java. An absent field
		// therefore reaches the null check and returns null without an exception.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Creates the child if needed and then sets its string value. Throws if no element can be
	 * obtained or if the field is not a ZalrotroStringElement, for example a group such as
	 * Declaration.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		// getOrAddChild comes from the superclass. Whatever makes it return null, that result is
		// turned into a checked exception here rather than a later NullPointerException.
		ZalrotroElement ge = getOrAddChild(fieldname);
		if (ge == null) {
			throw new Exception("Error, cannot set value for element as cannot create or get element for " + fieldname);
		}
		// Checked after the child is obtained, so a group field such as MailRecipient fails here
		// with its own message instead of a ClassCastException.
		if (!(ge instanceof ZalrotroStringElement)) {
			throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
		}
		((ZalrotroStringElement) ge).setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the reporting party's TFN, or null if it was never set. buildTRT0007Document prefers a
	 * non-empty TFN over the ABN as the identifier of the reporting-party contexts.
	 */
	public String getIdentifiersTaxFileNumberIdentifier() {
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}
	
	/**
	 * Reads the reporting party's ABN. It is used as the context identifier only when the TFN is
	 * null or empty.
	 */
	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}
	
	/**
	 * Reads the intermediary ABN. A non-empty value makes buildTRT0007Document add the INT context
	 * and write the INT-only children in place of Declaration.
	 */
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
	}
	
	/**
	 * Reads the tax agent number from the INT key. It is returned whether or not an agent ABN is
	 * set.
	 */
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		return getChildValue("Identifiers.TaxAgentNumber.Identifier.INT");
	}
	
	/**
	 * Writes the internal form rather than the XBRL instance. It creates a fresh document with a
	 * trt0007 root in this class's namespace and asks every child of every list to append itself
	 * with appendToElement. No context, unit or agent-ABN test is applied, so the INT-only
	 * children and both Declaration groups all appear when set.
	 */
	public Document buildDocument() throws Exception {
		// newDocument gives a separate Document per call, so earlier results are not touched by
		// later builds.
		Document document = docBuilder.newDocument();
		Element element = document.createElementNS(this.namespace, this.name);
		document.appendChild(element);
		
		// add the different child elements
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		// Output order follows the iteration order of childrenAndMeta's key set. Within one key,
		// children are written in index order.
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				// Each child builds its own subtree under the root. This method passes the same
				// document and root to every child.
				ge.appendToElement(document, element);
			}
		}
		
		return document;
	}
	
	/**
	 * Empties both event lists in place and keeps their registrations. Once clearChildren leaves a
	 * list empty, getChild returns null for it, so getOverallEventItems and getBusinessEventItems
	 * return null and buildDocument writes neither list.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
		// The null checks cover a key with no registration, so the method can be called in any
		// state.
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}
	
	/**
	 * Fills OverallEventItems from a parsed document. The registration is replaced with a new list
	 * first, so a second load discards the items of the first rather than adding to them.
	 */
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("OverallEventItems", new ZalrotroElementChildList(OverallEventItems.class, "http://www.zalrotro.com.au/", "OverallEventItems", null, null, null, 1, false));
		// getOrAddChild supplies the element for the fresh list. The cast assumes the class
		// registered as OverallEventItems is an EventItems and throws ClassCastException
		// otherwise.
		EventItems overallEventItems = (EventItems) getOrAddChild("OverallEventItems");
		// loadSBRDocumentRoot reads the items from root within doc. Any exception it throws leaves
		// the new list registered, holding whatever child getOrAddChild supplied.
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * Same steps as the overall loader, applied to BusinessEventItems: replace the registration,
	 * obtain the element, then load it from root.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	
	/**
	 * Returns null before any load, after removeEventMessages, or when the list is empty. The cast
	 * throws if the first child is not an EventItems.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems) getChild("OverallEventItems");
	}
	
	/**
	 * Same null cases and cast as getOverallEventItems, applied to the business event list.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	
	/**
	 * Collects the dimension members for one XBRL context and writes that context with
	 * buildContext. Each field holds the local name of a member without prefix, and null leaves
	 * that dimension out. No setter ever clears a field, so buildTRT0007Document makes a new
	 * builder for every context. Reusing one would carry a dimension from one context into the
	 * next.
	 */
	private class ContextBuilder {
		/**
		 * The order of these fields is not the output order; buildContext writes the dimensions in
		 * its own fixed sequence.
		 */
		String openingAndClosingBalanceDimension;
		String IndustryProductionTypeDimension;
		String internationalJurisdictionDimension;
		String countryOfResidencyCFCClassificationDimension;
		String relativePeriodDurationDimension;
		String financialArrangementTypeDimension;
		String rpDimension;
		String smallBusinessDepreciatingAssetTypeDimension;
		String earlyInvestorDimension;
		
		/**
		 * Leaves every dimension null, so a new builder writes only the dimensions its setters
		 * were given.
		 */
		public ContextBuilder() {
			
		}
		
		/**
		 * Pass only the local name: buildContext adds the tns: prefix, so passing tns:Closing
		 * would produce tns:tns:Closing.
		 */
		public void setOpeningAndClosingBalanceDimension(String value) {
			this.openingAndClosingBalanceDimension = value;
		}
		
		public void setIndustryProductionTypeDimension(String value) {
			this.IndustryProductionTypeDimension = value;
		}
		
		public void setInternationalJurisdictionDimension(String value) {
			this.internationalJurisdictionDimension = value;
		}
		
		public void setCountryOfResidencyCFCClassificationDimension(String value) {
			this.countryOfResidencyCFCClassificationDimension = value;
		}
		
		public void setRelativePeriodDurationDimension(String value) {
			this.relativePeriodDurationDimension = value;
		}
		
		public void setFinancialArrangementTypeDimension(String value) {
			this.financialArrangementTypeDimension = value;
		}
		
		/**
		 * Every context built in buildTRT0007Document sets this member: ReportingParty for the RP
		 * contexts and Intermediary for INT.
		 */
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}
		
		public void setSmallBusinessDepreciatingAssetTypeDimension(String value) {
			this.smallBusinessDepreciatingAssetTypeDimension = value;
		}
		
		public void setEarlyInvestorDimension(String value) {
			this.earlyInvestorDimension = value;
		}
		
		/**
		 * Appends one xbrli:context with id contextId to node_xbrl. The context holds an entity
		 * (identifier, then a segment with the set dimensions) followed by a period. Facts refer
		 * to a context by id, so the caller must keep contextId unique within the document. abn is
		 * used only when tfn is null or empty.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			// A plain setAttribute gives an unprefixed id attribute, which is the form the
			// standard expects for context ids.
			node_context.setAttribute("id", contextId);
			
			Element node_entity =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			// identified by TFN when present, otherwise by ABN
			Element node_identifier =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// For example, tfn null and abn set gives the abn scheme with the ABN as text. The INT
			// context always passes tfn as null, so the agent ABN is always used there.
			if (tfn == null || tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/abn");
				node_identifier.setTextContent(abn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			}
			
			// The segment is appended even when no dimension is set.
			Element node_segment =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
			
			// the order element appear here is the order they will appear in the output document
			
			if (openingAndClosingBalanceDimension != null) {
				
				// Each set dimension becomes an xbrldi:explicitMember whose dimension attribute
				// and text are both tns-prefixed QNames. The DOM never declares a prefix that
				// appears only in text or attribute values, so these rely on the xmlns:tns
				// declaration buildTRT0007Document puts on the root.
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:OpeningAndClosingBalanceDimension");
				node_explicitMember.setTextContent("tns:" + openingAndClosingBalanceDimension);
				
			}
			
			// The jurisdiction member comes second, after the opening/closing member and before
			// the CFC classification.
			if (internationalJurisdictionDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:InternationalJurisdictionDimension");
				node_explicitMember.setTextContent("tns:" + internationalJurisdictionDimension);
				
			}
			
			if (countryOfResidencyCFCClassificationDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:CountryOfResidencyCFCClassificationDimension");
				node_explicitMember.setTextContent("tns:" + countryOfResidencyCFCClassificationDimension);
				
			}
			
			if (relativePeriodDurationDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:" + relativePeriodDurationDimension);
				
			}
			
			if (financialArrangementTypeDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:FinancialArrangementTypeDimension");
				node_explicitMember.setTextContent("tns:" + financialArrangementTypeDimension);
				
			}
			
			// The report party member is written after the opening/closing, jurisdiction, CFC,
			// relative period and arrangement members, and before the industry, depreciating-asset
			// and investor members. For example, RP_JAUS_PRIM gets InternationalJurisdiction
			// Australian, then ReportPartyType ReportingParty, then IndustryProductionType
			// PrimaryProduction, whatever order its setters were called in.
			if (rpDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + rpDimension);
				
			}
			
			// The field name starts with a capital letter, unlike the other fields, so refer to it
			// exactly as written.
			if (IndustryProductionTypeDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:IndustryProductionTypeDimension");
				node_explicitMember.setTextContent("tns:" + IndustryProductionTypeDimension);
				
			}
			
			if (smallBusinessDepreciatingAssetTypeDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:SmallBusinessDepreciatingAssetTypeDimension");
				node_explicitMember.setTextContent("tns:" + smallBusinessDepreciatingAssetTypeDimension);
				
			}
			
			if (earlyInvestorDimension != null) {
				
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:EarlyInvestorDimension");
				node_explicitMember.setTextContent("tns:" + earlyInvestorDimension);
				
			}
			
			
			// The period always follows the entity, so every context carries exactly one period.
			Element node_period =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			
			// If endDate is null, the period is an instant holding startDate. If only startDate is
			// null, it is an instant holding endDate. Otherwise it is a startDate/endDate
			// duration. RP_CLOSINGINSTANT passes startDate as null and gets an instant at endDate.
			// If both dates are null, the first branch is taken.
			if (endDate == null) {
					Element node_startDate =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
					node_period.appendChild(node_startDate);
					node_startDate.setTextContent(startDate);
			} else if (startDate == null) {
				Element node_endDate =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			} else {
				// A duration writes startDate before endDate, the order the standard expects
				// inside a period.
				Element node_startDate =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
				
				Element node_endDate =  doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
				node_period.appendChild(node_endDate);
				node_endDate.setTextContent(endDate);
			}
		}
	}
	
	/**
	 * Builds the XBRL instance from the current field values: namespace declarations and
	 * schemaRef, a fixed set of contexts, three units, then every non-empty child list written
	 * through buildActivityStatementElement. startDate and endDate go to every context except the
	 * two instant ones, which each drop one date. Values are read from the fields at call time, so
	 * set them all before calling.
	 */
	public Document buildTRT0007Document(String startDate, String endDate, String trtype) {
		Document doc = docBuilder.newDocument();
		// Marks the document standalone, so a serializer writes standalone="yes" in the XML
		// declaration.
		doc.setXmlStandalone(true);
		
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		
		// The prefixes are declared on the root explicitly because several appear only in text or
		// attribute values: tns in the dimension members and in tns:Y, iso4217 and xbrli in the
		// unit measures. The DOM does not declare prefixes for those on its own.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/trt");
		
		Element node_schemaRef =  doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		// The schemaRef ties the instance to its taxonomy schema. xlink:type simple is the form
		// the standard requires for that link.
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/trt/trt_0007/ato.trt.0007.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		
		// get some important values
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		
		// add some context values
		ContextBuilder cb = new ContextBuilder();
		// The plain RP context carries only the ReportingParty member and the full startDate to
		// endDate period.
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);
		
		// this has the agent ABN so can set a different context here (assuming this does have and ABN of course)
		String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
		if (agentABN != null && !agentABN.equals("")) {
			cb = new ContextBuilder();
			cb.setRPDimension("Intermediary");
			// The INT context passes the agent ABN and a null TFN, so its identifier always uses
			// the abn scheme with the agent's number.
			cb.buildContext(doc, node_xbrl, "INT", agentABN, null, startDate, endDate);
		}
		
		// A fresh builder is made for each context so that no dimension from the previous context
		// carries over.
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setIndustryProductionTypeDimension("PrimaryProduction");
		// RP_PRIM and RP_NONPRIM differ only in the IndustryProductionTypeDimension member.
		cb.buildContext(doc, node_xbrl, "RP_PRIM", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setIndustryProductionTypeDimension("NonPrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_NONPRIM", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		// RP_JAUS backs every registration whose key ends in a bare JAUS.
		cb.buildContext(doc, node_xbrl, "RP_JAUS", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");

		cb.setFinancialArrangementTypeDimension("TOFA");
		// RP_TOFA carries the TOFA member of FinancialArrangementTypeDimension and the full
		// period.
		cb.buildContext(doc, node_xbrl, "RP_TOFA", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");

		cb.setOpeningAndClosingBalanceDimension("Closing");	
		// startDate is passed as null so buildContext writes an instant at endDate.
		cb.buildContext(doc, node_xbrl, "RP_CLOSINGINSTANT", abn, tfn, null, endDate);		
			
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");

		cb.setOpeningAndClosingBalanceDimension("Opening");	
		// endDate is passed as null so buildContext writes an instant at startDate.
		cb.buildContext(doc, node_xbrl, "RP_OPENINGINSTANT", abn, tfn, startDate, null);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");

		cb.setOpeningAndClosingBalanceDimension("Opening");	
		// RP_OPENING keeps both dates, so unlike RP_OPENINGINSTANT it is a duration with the
		// Opening member.
		cb.buildContext(doc, node_xbrl, "RP_OPENING", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");

		cb.setOpeningAndClosingBalanceDimension("Closing");	
		// RP_CLOSING likewise keeps both dates and is a duration with the Closing member.
		cb.buildContext(doc, node_xbrl, "RP_CLOSING", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setIndustryProductionTypeDimension("PrimaryProduction");
		// Two dimensions are set here. In the output, buildContext puts the jurisdiction member
		// before the report party member and the industry member after it.
		cb.buildContext(doc, node_xbrl, "RP_JAUS_PRIM", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Australian");
		cb.setIndustryProductionTypeDimension("NonPrimaryProduction");
		cb.buildContext(doc, node_xbrl, "RP_JAUS_NONPRIM", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.setCountryOfResidencyCFCClassificationDimension("ListedCountry");
		// The CFC contexts pair the Foreign jurisdiction with ListedCountry or UnlistedCountry,
		// matching the two attributed amount keys.
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN_CFCLC", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setInternationalJurisdictionDimension("Foreign");
		cb.setCountryOfResidencyCFCClassificationDimension("UnlistedCountry");
		cb.buildContext(doc, node_xbrl, "RP_JFOREIGN_CFCUC", abn, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("LowCost");
		// RP_LOWCOST and RP_GENERALPOOL back the two small business depreciation amounts.
		cb.buildContext(doc, node_xbrl, "RP_LOWCOST", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setSmallBusinessDepreciatingAssetTypeDimension("GeneralPool");
		cb.buildContext(doc, node_xbrl, "RP_GENERALPOOL", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("Investor");
		// RP_INVESTOR and RP_LIMITEDPARTNERS back the two non-refundable offset amounts.
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("LimitedPartners");
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("Investor");
		cb.setRelativePeriodDurationDimension("YPrevious");
		// The YPREVIOUS contexts add RelativePeriodDurationDimension YPrevious to the investor
		// member, yet still use the same startDate and endDate as the other duration contexts.
		cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS",  abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setEarlyInvestorDimension("LimitedPartners");
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", abn, tfn, startDate, endDate);

		// Three units are declared, with ids U1 (AUD), U2 (pure) and Y. Facts refer to a unit by
		// id, so any unitRef the element classes write must match one of these ids.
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
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "Y");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("tns:Y");
		
		// Walks every registered name. The order follows getChildElementNameSet, and the children
		// of each name follow their list order.
		Set<String> childNames = this.getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			// Fields that were registered but never set have a null or empty list and produce
			// nothing.
			if (childGEs != null && childGEs.size()>0) {
				// Only one of the two declarations is written. With agentABN null or empty,
				// Declaration is written and DeclarationINT is skipped. With a non-empty agent
				// ABN, the reverse happens.
				if (childName.equals("Declaration")) {
					if (agentABN == null || agentABN.equals("")) {
						// Declaration tag only inserted if agent ABN not set (reporting party (RP) lodgment)
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("DeclarationINT")) {
					// DeclarationINT tag only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						// The INT-registered children name context INT, which exists in this
						// document only when agentABN is non-empty. Applying the same test here
						// keeps the instance from referring to a context it lacks.
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentClientReference.Text.INT")) {
					// Identifiers.TaxAgentClientReference.Text.INT tag only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("ElectronicContactTelephone.INT")) {
					// ElectronicContactTelephone.INT only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("PersonUnstructuredName.INT")) {
					// PersonUnstructuredName.INT only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.TaxAgentNumber.Identifier.INT")) {
					// Identifiers.TaxAgentNumber.Identifier.INT only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else if (childName.equals("Identifiers.AustralianBusinessNumber.Identifier.INT")) {
					// Identifiers.AustralianBusinessNumber.Identifier.INT only inserted if agent ABN set (intermediary (INT) lodgment)
					if (agentABN != null && !agentABN.equals("")) {
						// This key is gated the same way even though its registration carries no
						// tns tag or context.
						for (ZalrotroElement ge_child : childGEs) {
							ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
						}
					}
				} else {
					// All other children are written whether or not an agent ABN is set. Each one
					// receives its registration's flag from getChildIsLeaf.
					for (ZalrotroElement ge_child : childGEs) {
						ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
					}
				}
			}
		}
		
		// The document is returned unserialized; the caller writes it out.
		return doc;
	}
}
