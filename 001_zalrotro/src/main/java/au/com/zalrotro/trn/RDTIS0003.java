/*
 * Holds the fields of one rdtis0003 schedule as child elements and writes them out either as an
 * internal XML document or as an XBRL instance. The constructor registers every allowed child in
 * the inherited childrenAndMeta map. Most registrations pair an internal name with a tns element
 * name and the id of the context it is reported under. buildRDTIS0003Document first writes the
 * contexts those ids refer to, then two units, then asks each held child to write its own fact.
 * Business event items can be loaded from a parsed SBR document, read back or cleared separately
 * from the schedule fields.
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

public class RDTIS0003 extends ZalrotroAbstractBranchElement {

	/**
	 * Both build methods create their empty Document from this one builder. A DocumentBuilder is
	 * not guaranteed to be safe for concurrent use, so one instance should not build two documents
	 * at once from different threads.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	/**
	 * Throws ParserConfigurationException from newDocumentBuilder, before any child is registered.
	 */
	public RDTIS0003() throws ParserConfigurationException {
		this.name = "rdtis0003";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrNamespace = "http://www.xbrl.org/2003/instance";
		this.sbrName = "xbrli:xbrl";
		// The root carries no context of its own. Contexts are attached per field through the
		// registrations below, and per group member during the XBRL build.
		this.sbrContext = null;
		
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
		
		// The first five registrations pass null for the SBR namespace, name and context, so they
		// have no tns fact name of their own. The TFN and ABN among them are read back in
		// buildRDTIS0003Document to fill the context identifiers.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","SBRDocumentDateTime", null, null,null,1,true));
		childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","scheduleStatus", null, null, null, 1, true));
		// BusinessEventItems is registered with -1 and false, where the plain fields use 1 and
		// true. loadSBRBusinessEventItemsDocument later replaces this entry with one that uses 1.
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/","BusinessEventItems", null, null, null, -1, false));
		
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.AustralianBusinessNumber.Identifier", null, null, null, 1, true));
		// From here on, each entry's sixth argument is the id of a context that
		// buildRDTIS0003Document writes: RP, RP_YPREVIOUS, RP_CTAUS or RP_CTFOR.
		childrenAndMeta.put("Report.Amendment.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.Amendment.Indicator", "http://www.sbr.gov.au/ato/rdtis", "tns:Report.Amendment.Indicator","RP", 1, true));
		childrenAndMeta.put("Identifiers.InnovationRegistrationNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Identifiers.InnovationRegistrationNumber.Identifier", "http://www.sbr.gov.au/ato/rdtis", "tns:Identifiers.InnovationRegistrationNumber.Identifier","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.ResearchAndDevelopmentAccountingExpenditureAddBack.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.ResearchAndDevelopmentAccountingExpenditureAddBack.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.ResearchAndDevelopmentAccountingExpenditureAddBack.Amount","RP", 1, true));
		// The CTAUS and CTFOR keys share one tns element name and differ only in context, RP_CTAUS
		// versus RP_CTFOR. The suffix on the map key keeps the two values apart, since one key
		// holds one entry. For example, Remuneration.WagesAndSalaries.Salary.Amount.CTFOR is
		// registered as tns:Remuneration.WagesAndSalaries.Salary.Amount in RP_CTFOR, whose segment
		// carries tns:Foreign.
		childrenAndMeta.put("Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.ContractedExpenditureResearchServiceProvider.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.ContractedExpenditureNonResearchServiceProvider.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.Salary.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Remuneration.WagesAndSalaries.Salary.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Remuneration.WagesAndSalaries.Salary.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Remuneration.WagesAndSalaries.Salary.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Remuneration.WagesAndSalaries.Salary.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Remuneration.WagesAndSalaries.Salary.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.OtherExpenditureRegisteredResearchAgency.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.Feedstock.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.Feedstock.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.Feedstock.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.Feedstock.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.Feedstock.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.Feedstock.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesExpenditure.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.DeclineInValuePlantAndDepreciatingAssets.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.BalancingLosses.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.BalancingLosses.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.BalancingLosses.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.BalancingLosses.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.BalancingLosses.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.BalancingLosses.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.CooperativeResearchCentreContributions.Amount","RP_CTFOR", 1, true));
		// AllocatedTotal is registered three times under one tns name. Two entries are per
		// concession type, in RP_CTAUS and RP_CTFOR. The third is under RP, whose context has only
		// the reporting-party dimension.
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AllocatedTotal.Amount.CTAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AllocatedTotal.Amount.CTAUS", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AllocatedTotal.Amount","RP_CTAUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AllocatedTotal.Amount.CTFOR", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AllocatedTotal.Amount.CTFOR", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AllocatedTotal.Amount","RP_CTFOR", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AllocatedTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AllocatedTotal.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AllocatedTotal.Amount","RP", 1, true));
		childrenAndMeta.put("Income.ResearchAndDevelopment.FeedstockRevenueTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Income.ResearchAndDevelopment.FeedstockRevenueTotal.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Income.ResearchAndDevelopment.FeedstockRevenueTotal.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.FeedstockInput.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.FeedstockInput.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.FeedstockInput.Amount","RP", 1, true));
		childrenAndMeta.put("Income.ResearchAndDevelopment.FeedstockNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Income.ResearchAndDevelopment.FeedstockNet.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Income.ResearchAndDevelopment.FeedstockNet.Amount","RP", 1, true));
		childrenAndMeta.put("ResearchAndDevelopment.GovernmentGrantsAndRecoupments.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","ResearchAndDevelopment.GovernmentGrantsAndRecoupments.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:ResearchAndDevelopment.GovernmentGrantsAndRecoupments.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.RecoupmentRelated.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.RecoupmentRelated.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.RecoupmentRelated.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.GrantRelated.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.GrantRelated.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.GrantRelated.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.GovernmentGrantsRecoupmentsClawback.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.GovernmentGrantsRecoupmentsClawback.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.GovernmentGrantsRecoupmentsClawback.Amount","RP", 1, true));
		// This key and the AssociatesCarriedForward entry below share one tns name. This one goes
		// to RP_YPREVIOUS, whose segment adds the RelativePeriodDurationDimension member with
		// tns:YPrevious; the other goes to plain RP.
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount.YPrevious", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount.YPrevious", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount","RP_YPREVIOUS", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesUnpaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesUnpaid.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesUnpaid.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesClaimed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesClaimed.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesClaimed.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesNotClaimed.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesNotClaimed.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesNotClaimed.Amount","RP", 1, true));
		childrenAndMeta.put("Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:Expense.ResearchAndDevelopment.AssociatesCarriedForward.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ExemptEntityOwnership.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","TaxConcession.ExemptEntityOwnership.Indicator", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ExemptEntityOwnership.Indicator","RP", 1, true));
		childrenAndMeta.put("TaxConcession.AggregatedTurnoverAtOrAboveThreshold.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","TaxConcession.AggregatedTurnoverAtOrAboveThreshold.Indicator", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.AggregatedTurnoverAtOrAboveThreshold.Indicator","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount","RP", 1, true));
		// Group members are registered with RDTIS0003GM, no tns name or context, and the values 19
		// and false. Each held member receives a GM_n context when the XBRL instance is built.
		childrenAndMeta.put("rdtis0003GM", new ZalrotroElementChildList(RDTIS0003GM.class,"http://www.zalrotro.com.au/","rdtis0003GM", null, null,null, 19, false));

		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetAdditionalEntitiesTurnover.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetAdditionalEntitiesTurnover.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetAdditionalEntitiesTurnover.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverExclusion.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverExclusion.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverExclusion.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverTotal.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetTurnoverTotal.Amount","RP", 1, true));
		
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalRefundable.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalRefundable.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetRefundable.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalNonRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalNonRefundable.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNotionalNonRefundable.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetNonRefundable.Amount","RP", 1, true));
		
	}

	/**
	 * Returns the first element held under childName. It returns null when the name is null, is
	 * not registered or has no element yet. Elements after the first are never looked at.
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
	 * The cast assumes the named child is a ZalrotroStringElement. Calling this on an amount field
	 * would throw ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Writes every registered child in map key order under a single root in the zalrotro namespace.
	 * This is the internal form, not the XBRL instance.
	 */
	public Document buildDocument() throws Exception {
		// Each call starts a fresh Document, so repeated builds do not share nodes.
		Document document = docBuilder.newDocument();
		// The root uses the name and namespace set in the constructor. Each held child appends its
		// own node beneath it through appendToElement.
		Element element = document.createElementNS(namespace,name);
		document.appendChild(element);
		for (Iterator<String> it = childrenAndMeta.keySet().iterator(); it.hasNext();) {
		    String key = it.next();
		    ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
		    // A registered name with no held elements adds nothing, so empty fields produce no
		    // node.
		    for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
		    	ZalrotroElement ge = zalrotroElementChildList.getChild(i);
		    	ge.appendToElement(document, element);
		    }
		}
		return document;
	}
	
	/**
	 * Empties the BusinessEventItems list in place but keeps its registration. After this,
	 * getBusinessEventItems returns null and buildDocument writes no event items.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
    	if(zalrotroElementChildList!=null) {
    		zalrotroElementChildList.clearChildren();
    	}
	}	

	/**
	 * Replaces the BusinessEventItems registration, which discards any event items held before. It
	 * then obtains the entry's element through the inherited getOrAddChild and hands it the
	 * document and root to read from. The cast requires that element to be an EventItems, and any
	 * exception from loadSBRDocumentRoot propagates to the caller.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class,"http://www.zalrotro.com.au/","BusinessEventItems", null, null, null, 1, false));
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}
	/**
	 * Returns null when no event items are held, including after removeEventMessages. The cast
	 * assumes the held element is an EventItems.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	/**
	 * Collects up to three optional dimension members for one xbrli:context. The build method
	 * creates a new instance for every context, so a dimension set for one context never carries
	 * into the next.
	 */
	private class ContextBuilder {
		/**
		 * Each field stays null unless its setter is called, and a null field adds no
		 * explicitMember to the segment.
		 */
		String rpDimension;
		String RelativePeriodDurationDimension;
		String ConcessionTypeDimension;
		public ContextBuilder() {}
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}

		public void setRelativePeriodDurationDimension(String value) {
			this.RelativePeriodDurationDimension = value;
		}

		public void setConcessionTypeDimension(String value) {
			this.ConcessionTypeDimension = value;
		}

		/**
		 * Writes one context under node_xbrl with contextId as its id. The identifier uses the TFN
		 * scheme when tfn is non-null and not exactly empty; otherwise it uses the ABN scheme with
		 * abn as text. A TFN made only of spaces still counts as present here.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			
			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			if(tfn!=null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			
			// The segment is appended even when no dimension is set. Members follow a fixed order:
			// concession type, then relative period, then report party type. For RP_CTAUS this
			// gives tns:ConcessionTypeDimension with tns:Australian, followed by
			// tns:ReportPartyTypeDimension with tns:ReportingParty.
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			node_entity.appendChild(node_segment);
			
			if(ConcessionTypeDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ConcessionTypeDimension");
				// The value is prefixed with tns:, so callers pass the bare member name, such as
				// Foreign.
				node_explicitMember.setTextContent("tns:"+ConcessionTypeDimension);
			}
			
			if(RelativePeriodDurationDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
				node_explicitMember.setTextContent("tns:"+RelativePeriodDurationDimension);
			}

			if(rpDimension!=null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:"+rpDimension);
			}

			// The period form depends on which dates are given. No end date gives an instant
			// holding startDate, and no start date gives an instant holding endDate. Both dates
			// give a startDate and endDate pair. If both are null, the first branch runs and
			// passes null as the instant's text.
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			node_context.appendChild(node_period);
			if(endDate==null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);			
			} else if(startDate==null) {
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
	 * Treats whitespace-only text as empty, a looser test than the exact empty-string check
	 * buildContext applies to the TFN.
	 */
	private boolean nullOrEmpty(String value) {
		return (value==null || value.trim().isEmpty());
	}
	
	/**
	 * Builds the XBRL instance in a fixed sequence: root with namespace declarations, schemaRef,
	 * four reporting-party contexts, one context per group member, two units, then the facts.
	 * startDate and endDate are passed unchanged to every context, so all contexts share one
	 * period.
	 */
	public Document buildRDTIS0003Document(String startDate, String endDate) {
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);
		
		
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		// The prefixes declared here are the ones used literally below in element names, attribute
		// names and text. Examples are xbrldi:explicitMember and the tns: and iso4217: values,
		// which resolve only through these declarations.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/rdtis");
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		// XBRL 2.1 requires schemaRef to come before contexts, units and facts, so it is appended
		// right after the root.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/rdtis/rdtis_0003/ato.rdtis.0003.2018.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// Every reporting-party context uses the TFN scheme; if the TFN child is missing or
		// empty, buildContext falls back to the held ABN under the ABN scheme.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
		
		// These contexts carry the ids RP, RP_YPREVIOUS, RP_CTAUS and RP_CTFOR named in the
		// constructor's registrations. An id changed here without changing those entries leaves
		// the matching fields naming a context that is not written.
		ContextBuilder cb;
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.buildContext(doc, node_xbrl, "RP", abn, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setRelativePeriodDurationDimension("YPrevious");
		cb.buildContext(doc, node_xbrl, "RP_YPREVIOUS", abn, tfn, startDate, endDate);
		
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setConcessionTypeDimension("Australian");
		cb.buildContext(doc, node_xbrl, "RP_CTAUS", abn, tfn, startDate, endDate);

		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		cb.setConcessionTypeDimension("Foreign");
		cb.buildContext(doc, node_xbrl, "RP_CTFOR", abn, tfn, startDate, endDate);
		
		// ci numbers group-member contexts from 1 in list order, so three members get GM_1, GM_2
		// and GM_3. setSBRContext tags each member element with its id before the facts are
		// written in the final loop.
		int ci = 0;
		List<ZalrotroElement> ges = this.getChildElementSet("rdtis0003GM");
		for(ZalrotroElement ge:ges) {
			ci++;
			ge.setSBRContext("GM_"+ci);
			cb = new ContextBuilder();
			cb.setRPDimension("GroupMember");
			// The cast holds because the rdtis0003GM entry is registered with RDTIS0003GM. The
			// member context is given a null ABN, so only the member's own TFN identifies it. When
			// that TFN is null or empty, the ABN scheme is used with no ABN text.
			String gm_tfn = ((RDTIS0003GM) ge).getIdentifiersTaxFileNumberIdentifier();
			cb.buildContext(doc, node_xbrl, "GM_"+ci, null, gm_tfn, startDate, endDate);			
		}

		// Both units are written once per instance, whether or not any fact uses them.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id",  "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");

		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id",  "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");
		
		// populate data...
		Set<String> childNames = getChildElementNameSet();
		for(String childName : childNames) {
			List<ZalrotroElement> childGEs = getChildElementSet(childName);
			if (childGEs!=null && childGEs.size()>0) {
				for (ZalrotroElement ge_child : childGEs) {
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
				}
			}
		}

		return doc;
	}
	
}
