/*
 * Holds one GST obligation as a set of named, single-value child elements. It fills them from an
 * SBR document, from SBR context dates, or from an activity-statement element in a further
 * namespace. The constructor registers each field in childrenAndMeta under a string key, and every
 * other method reads or writes through that map. Reads go through getChild, which only looks at an
 * existing first child and never creates one, while writes go through getOrAddChild. So a getter
 * returns null until a setter, setContextFields or a loader has run for that field. All values,
 * including amounts, codes and dates, are stored and returned as strings; only the two AsDate
 * getters parse anything.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each field is addressed by the string key used in the constructor. The getters, setters and
 * activity-statement loader repeat those keys as literals, so renaming a key means changing it in
 * every place that uses it. A mistyped key in a getter makes getChild return null rather than
 * fail.
 */
public class GSTObligation extends ZalrotroAbstractBranchElement {
	
	/**
	 * The five arguments are stored on the inherited fields as given, without null checks. The
	 * rest of the constructor only registers one child list per field key. Each put uses the key
	 * as the map key and, as the list's local name, the same string in the local namespace.
	 */
	public GSTObligation(String namespace,String name,String sbrNamespace,String sbrName,String sbrContext) {
		super();
		this.namespace=namespace;
		this.name=name;
		this.sbrNamespace=sbrNamespace;
		this.sbrName=sbrName;
		this.sbrContext=sbrContext;
		
		// The two date fields carry a null SBR namespace and name together with the RP_GST context
		// id, unlike the SBR-mapped fields below. setContextFields writes them from that context's
		// start and end dates.
		childrenAndMeta.put("SBRStartDate", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","SBRStartDate",null,null,"RP_GST",1,true));
		childrenAndMeta.put("SBREndDate", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","SBREndDate",null,null,"RP_GST",1,true));
		
		// These three code and text fields are registered as ZalrotroStringElement with the RP_GST
		// context id. For each one, the SBR name is the same string as the map key.
		childrenAndMeta.put("GoodsAndServicesTax.SelectedReportingOption.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.SelectedReportingOption.Code","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.SelectedReportingOption.Code","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.AvailableReportingOptions.Text", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.AvailableReportingOptions.Text","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.AvailableReportingOptions.Text","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.LiabilityVariationReason.Code", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.LiabilityVariationReason.Code","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.LiabilityVariationReason.Code","RP_GST",1,true));
		// The whole-sales amount and the tax-included indicator use the NoProcLodge element
		// classes and a different SBR namespace from most entries. The exempt, export, capital and
		// non-capital amounts use ZalrotroAmountElementASVisibleOnly. The element class is the
		// first argument, so changing a field's class happens only here.
		childrenAndMeta.put("Income.SaleOfGoodsAndServices.Whole.Amount",new ZalrotroElementChildList(ZalrotroAmountElementNoProcLodge.class,"http://www.zalrotro.com.au/","Income.SaleOfGoodsAndServices.Whole.Amount","http://sbr.gov.au/icls/baf/bafpr/bafpr2.02.00.data","Income.SaleOfGoodsAndServices.Whole.Amount","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.ExemptSales.Amount", new ZalrotroElementChildList(ZalrotroAmountElementASVisibleOnly.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.ExemptSales.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.ExemptSales.Amount","RP_GST",1,true));
		childrenAndMeta.put("Income.SaleOfGoodsAndServices.TaxIncluded.Indicator",new ZalrotroElementChildList(ZalrotroStringElementNoProcLodge.class,"http://www.zalrotro.com.au/","Income.SaleOfGoodsAndServices.TaxIncluded.Indicator","http://sbr.gov.au/icls/baf/bafpr/bafpr2.02.00.data","Income.SaleOfGoodsAndServices.TaxIncluded.Indicator","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.ExportSales.Amount", new ZalrotroElementChildList(ZalrotroAmountElementASVisibleOnly.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.ExportSales.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.ExportSales.Amount","RP_GST",1,true));
		childrenAndMeta.put("Expense.Capital.Amount", new ZalrotroElementChildList(ZalrotroAmountElementASVisibleOnly.class,"http://www.zalrotro.com.au/","Expense.Capital.Amount","http://sbr.gov.au/icls/baf/bafpr/bafpr1.02.00.data","Expense.Capital.Amount","RP_GST",1,true));
		childrenAndMeta.put("Expense.NonCapital.Amount", new ZalrotroElementChildList(ZalrotroAmountElementASVisibleOnly.class,"http://www.zalrotro.com.au/","Expense.NonCapital.Amount","http://sbr.gov.au/icls/baf/bafpr/bafpr1.02.00.data","Expense.NonCapital.Amount","RP_GST",1,true));
		
		// Four entries, ATO, Estimate, Variation and Calculation, share the SBR namespace and the
		// SBR name GoodsAndServicesTax.Liability.Amount. Only their context ids RP_GST_CC,
		// RP_GST_BE, RP_GST_BV and RP_GST_CAL tell them apart. The map key must therefore differ
		// from the SBR name, and changing one context id to another's would leave two entries with
		// the same name and context.
		childrenAndMeta.put("ATO.GoodsAndServicesTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","ATO.GoodsAndServicesTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.Liability.Amount","RP_GST_CC",1,true));
		childrenAndMeta.put("Estimate.GoodsAndServicesTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Estimate.GoodsAndServicesTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.Liability.Amount","RP_GST_BE",1,true));
		
		childrenAndMeta.put("Variation.GoodsAndServicesTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Variation.GoodsAndServicesTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.Liability.Amount","RP_GST_BV",1,true));
		childrenAndMeta.put("Calculation.GoodsAndServicesTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","Calculation.GoodsAndServicesTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.Liability.Amount","RP_GST_CAL",1,true));
		
		// Plain RP_GST amounts whose SBR name equals the key, with one exception. The key
		// GST.DeferredLiabilityOnImportDuty.Amount is registered with the SBR name
		// GoodsAndServicesTax.DeferredLiabilityOnImportDuty.Amount, and its getter, setter and the
		// activity-statement loader use the shorter key.
		childrenAndMeta.put("GoodsAndServicesTax.Payable.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.Payable.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.Payable.Amount","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.ClaimableCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.ClaimableCredits.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.ClaimableCredits.Amount","RP_GST",1,true));
		childrenAndMeta.put("WineEqualisationTax.ClaimableCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","WineEqualisationTax.ClaimableCredits.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","WineEqualisationTax.ClaimableCredits.Amount","RP_GST",1,true));
		childrenAndMeta.put("WineEqualisationTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","WineEqualisationTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","WineEqualisationTax.Liability.Amount","RP_GST",1,true));
		childrenAndMeta.put("LuxuryCarTax.ClaimableCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","LuxuryCarTax.ClaimableCredits.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","LuxuryCarTax.ClaimableCredits.Amount","RP_GST",1,true));
		childrenAndMeta.put("LuxuryCarTax.Liability.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","LuxuryCarTax.Liability.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","LuxuryCarTax.Liability.Amount","RP_GST",1,true));
		childrenAndMeta.put("FuelTax.OverclaimedCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","FuelTax.OverclaimedCredits.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","FuelTax.OverclaimedCredits.Amount","RP_GST",1,true));
		childrenAndMeta.put("FuelTax.ClaimableCredits.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","FuelTax.ClaimableCredits.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","FuelTax.ClaimableCredits.Amount","RP_GST",1,true));
		childrenAndMeta.put("GST.DeferredLiabilityOnImportDuty.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","GST.DeferredLiabilityOnImportDuty.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.DeferredLiabilityOnImportDuty.Amount","RP_GST",1,true));
		childrenAndMeta.put("GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount","http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data","GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount","RP_GST",1,true));

		// The last twelve entries have a null SBR namespace, name and context id.
		// loadFasV2ActivityStatement matches none of their names. In this class they are reached
		// only by their own setters and by the generic loadSBRDocumentElement pass over all
		// children.
		childrenAndMeta.put("TotalSalesWithNoGST", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalSalesWithNoGST",null,null,null,1,true));
		childrenAndMeta.put("TotalSalesSubjectToGST", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalSalesSubjectToGST",null,null,null,1,true));
		childrenAndMeta.put("SalesAdjustments", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","SalesAdjustments",null,null,null,1,true));
		childrenAndMeta.put("TotalSalesSubjectToGSTAfterAdjustments", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalSalesSubjectToGSTAfterAdjustments",null,null,null,1,true));
		childrenAndMeta.put("TotalPurchases", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalPurchases",null,null,null,1,true));
		childrenAndMeta.put("PurchasesForInputTaxedSales", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","PurchasesForInputTaxedSales",null,null,null,1,true));
		childrenAndMeta.put("GSTFreePurchases", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","GSTFreePurchases",null,null,null,1,true));
		childrenAndMeta.put("PrivateUsePurchases", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","PrivateUsePurchases",null,null,null,1,true));
		childrenAndMeta.put("TotalPurchasesNoClaimableGST", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalPurchasesNoClaimableGST",null,null,null,1,true));
		childrenAndMeta.put("TotalPurchasesWithGST", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalPurchasesWithGST",null,null,null,1,true));
		childrenAndMeta.put("PurchaseAdjustments", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","PurchaseAdjustments",null,null,null,1,true));
		childrenAndMeta.put("TotalPurchasesWithGSTAfterAdjustments", new ZalrotroElementChildList(ZalrotroAmountElement.class,"http://www.zalrotro.com.au/","TotalPurchasesWithGSTAfterAdjustments",null,null,null,1,true));
	}
	
	/**
	 * Looks up without creating anything. A null name, a key not registered in the constructor, or
	 * a list with no children all give null; otherwise the first child is returned and any later
	 * ones are ignored. Every getter relies on this, so reading a field never adds an element to
	 * childrenAndMeta.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName==null) return null;
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		
		if(zalrotroElementChildList!=null) {
			if(zalrotroElementChildList.getChildCount()==0) return null;
			return zalrotroElementChildList.getChild(0);
		}
		
		return null;
	}
	
	/**
	 * Casts to ZalrotroStringElement. This only works while every class registered in the
	 * constructor is assignable to it; otherwise the cast throws ClassCastException instead of
	 * returning null. The same cast is used by every getter and setter below.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement!=null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Offers the same SBR element to each registered child in turn, obtaining each through
	 * getOrAddChild, and stops at the first child whose own load returns true. Later children are
	 * not offered the element, and the method returns false only when none claims it. The visit
	 * order is childrenAndMeta's iteration order, so if two children could both claim an element,
	 * the one visited first wins.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {
		boolean subresult=false;
		
		for (ZalrotroElementChildList cl : childrenAndMeta.values()) {
			// getOrAddChild is used instead of getChild because getChild returns null for a list
			// with no child yet. The call on the next line would then throw rather than give that
			// field a chance to claim the element.
			ZalrotroElement ge = getOrAddChild(cl);
			subresult = ge.loadSBRDocumentElement(doc, element,contexts,lodgeOK);
			// A true result ends the whole loop, so one incoming SBR element is loaded into at
			// most one field.
			if(subresult==true) return true;
		}
		
		return false;
	}
	
	/**
	 * Copies the RP_GST context's start and end date strings into SBRStartDate and SBREndDate
	 * without parsing them. When the contexts lookup gives null, the field is left as it was
	 * rather than cleared. The contexts argument must be non-null, since it is dereferenced before
	 * any check.
	 */
	public void setContextFields(SBRContexts contexts) throws Exception {
		String startDateStr = contexts.getZalrotroContextStartDate("RP_GST");
		if(startDateStr!=null) {
			// getOrAddChild makes the date field exist after this call even if nothing loaded it
			// earlier. The null check only guards against getOrAddChild giving no element for the
			// key.
			ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBRStartDate");
			if(gse!=null) gse.setZalrotroElementValue(startDateStr);
		}
		
		String endDateStr = contexts.getZalrotroContextEndDate("RP_GST");
		if(endDateStr!=null) {
			ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBREndDate");
			if(gse!=null) gse.setZalrotroElementValue(endDateStr);
		}
	}
	
	/**
	 * Returns the raw stored text exactly as setContextFields or the activity-statement loader
	 * wrote it, with no format check. getStartDateAsDate gives the parsed form.
	 */
	public String getStartDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("SBRStartDate");
		if(gse!=null) {
			return gse.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Same lookup as getStartDate but for the SBREndDate key. It returns null when no end date
	 * child exists yet.
	 */
	public String getEndDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("SBREndDate");
		if(gse!=null) {
			return gse.getZalrotroElementValue();
		}
		return null;
	}
	
	/**
	 * Parses with ISO_LOCAL_DATE, so only a dash-separated year-month-day value succeeds. A
	 * trailing time part, another separator or an impossible day throws, and the catch turns that
	 * into null, just as a missing value does. Callers therefore cannot tell a malformed date from
	 * an absent one.
	 */
	public LocalDate getStartDateAsDate() {
		String date = getStartDate();
		if(date==null) return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch(Exception e2) {
			return null;
		}
	}
	
	/**
	 * Follows the same rules as getStartDateAsDate. Nothing here compares the two dates, so an end
	 * date before the start date is returned as parsed.
	 */
	public LocalDate getEndDateAsDate() {
		String date = getEndDate();
		if(date==null) return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch(Exception e2) {
			return null;
		}
	}
	
	/**
	 * This class has no setter for this field. It gets a value only from
	 * loadFasV2ActivityStatement or from the generic SBR load.
	 */
	public String getAvailableReportingOptionsText() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.AvailableReportingOptions.Text");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Reading does not create the child, so a fresh obligation returns null here. The setter below
	 * uses getOrAddChild so that setting a value makes the field appear.
	 */
	public String getSelectedReportingOptionCode() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.SelectedReportingOption.Code");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * The caller's string is stored unchanged. No check is made here against the available
	 * reporting options text or any list of codes.
	 */
	public void setSelectedReportingOptionCode(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.SelectedReportingOption.Code");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns null both when no reason code was ever loaded and when the stored element holds no
	 * value.
	 */
	public String getLiabilityVariationReasonCode() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.LiabilityVariationReason.Code");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Like the other setters, this creates the field through getOrAddChild if needed and then
	 * overwrites any earlier value.
	 */
	public void setLiabilityVariationReasonCode(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.LiabilityVariationReason.Code");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Amounts stay strings in every getter and setter. No parsing, rounding or sign check happens,
	 * so a value set as 1234.50 comes back as 1234.50, and text that is not a number is kept as
	 * well.
	 */
	public String getIncomeSaleOfGoodsAndServicesWholeAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Income.SaleOfGoodsAndServices.Whole.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Writes to the child registered with a NoProcLodge element class. The setter itself treats it
	 * the same as any other field.
	 */
	public void setIncomeSaleOfGoodsAndServicesWholeAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Income.SaleOfGoodsAndServices.Whole.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the child registered as ZalrotroAmountElementASVisibleOnly. The value is returned as
	 * stored text.
	 */
	public String getGoodsAndServicesTaxExemptSalesAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.ExemptSales.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGoodsAndServicesTaxExemptSalesAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ExemptSales.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * After loadFasV2ActivityStatement, the stored text is either true or false. A value stored
	 * through the setter below is kept verbatim, so callers may also see other text.
	 */
	public String getIncomeSaleOfGoodsAndServicesTaxIncludedIndicator() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Income.SaleOfGoodsAndServices.TaxIncluded.Indicator");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Unlike the activity-statement loader, this setter does not map f to false. The caller's
	 * string is stored as given.
	 */
	public void setIncomeSaleOfGoodsAndServicesTaxIncludedIndicator(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Income.SaleOfGoodsAndServices.TaxIncluded.Indicator");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns null until the export sales child exists. getChild never creates it.
	 */
	public String getGoodsAndServicesTaxExportSalesAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.ExportSales.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Overwrites any value loaded earlier from either source, because every writer shares the
	 * single child under this key.
	 */
	public void setGoodsAndServicesTaxExportSalesAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ExportSales.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Capital and non-capital expense amounts are separate keys, so each has its own value.
	 * Neither is derived from the other or from the summary purchase totals.
	 */
	public String getExpenseCapitalAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Expense.Capital.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setExpenseCapitalAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Expense.Capital.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads only the first child under the key, as getChild does for every field.
	 */
	public String getExpenseNonCapitalAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Expense.NonCapital.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setExpenseNonCapitalAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Expense.NonCapital.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	
	
	/**
	 * Reads the entry tied to context RP_GST_CC. The Estimate, Variation and Calculation accessors
	 * below read separate children that share its SBR name, so setting one never changes the
	 * others.
	 */
	public String getATOGoodsAndServicesTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("ATO.GoodsAndServicesTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setATOGoodsAndServicesTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("ATO.GoodsAndServicesTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the entry registered with context RP_GST_BE. Its key is the only thing that separates
	 * it from the ATO entry in this class.
	 */
	public String getEstimateGoodsAndServicesTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Estimate.GoodsAndServicesTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setEstimateGoodsAndServicesTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Estimate.GoodsAndServicesTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the entry registered with context RP_GST_BV. It is independent of the reason code held
	 * under LiabilityVariationReason.Code; nothing here ties the two together.
	 */
	public String getVariationGoodsAndServicesTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Variation.GoodsAndServicesTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setVariationGoodsAndServicesTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Variation.GoodsAndServicesTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the entry registered with context RP_GST_CAL. No code in this class computes it from
	 * the other amounts; it holds whatever was loaded or set.
	 */
	public String getCalculationGoodsAndServicesTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Calculation.GoodsAndServicesTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setCalculationGoodsAndServicesTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Calculation.GoodsAndServicesTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	
	
	/**
	 * Payable and claimable-credit amounts are stored separately. No net figure is calculated
	 * anywhere in this class.
	 */
	public String getGoodsAndServicesTaxPayableAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.Payable.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGoodsAndServicesTaxPayableAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.Payable.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns the stored text of the claimable credits child, or null when it does not exist yet.
	 */
	public String getGoodsAndServicesTaxClaimableCreditsAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.ClaimableCredits.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGoodsAndServicesTaxClaimableCreditsAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ClaimableCredits.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * The wine tax credit and liability amounts are two independent keys under the RP_GST context.
	 */
	public String getWineEqualisationTaxClaimableCreditsAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("WineEqualisationTax.ClaimableCredits.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setWineEqualisationTaxClaimableCreditsAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("WineEqualisationTax.ClaimableCredits.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads only the liability key, never the claimable credits key above.
	 */
	public String getWineEqualisationTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("WineEqualisationTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setWineEqualisationTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("WineEqualisationTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * The luxury car tax credit and liability amounts are two independent keys, read and written
	 * separately.
	 */
	public String getLuxuryCarTaxClaimableCreditsAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("LuxuryCarTax.ClaimableCredits.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setLuxuryCarTaxClaimableCreditsAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("LuxuryCarTax.ClaimableCredits.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the luxury car tax liability key only, returning null until a setter or loader writes
	 * it.
	 */
	public String getLuxuryCarTaxLiabilityAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("LuxuryCarTax.Liability.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setLuxuryCarTaxLiabilityAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("LuxuryCarTax.Liability.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Overclaimed and claimable fuel tax credits are separate keys. Neither value is subtracted
	 * from or added to the other here.
	 */
	public String getFuelTaxOverclaimedCreditsAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("FuelTax.OverclaimedCredits.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setFuelTaxOverclaimedCreditsAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("FuelTax.OverclaimedCredits.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the fuel tax claimable credits key only.
	 */
	public String getFuelTaxClaimableCreditsAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("FuelTax.ClaimableCredits.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setFuelTaxClaimableCreditsAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("FuelTax.ClaimableCredits.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * The key is GST.DeferredLiabilityOnImportDuty.Amount, not its SBR name. Passing the SBR name
	 * GoodsAndServicesTax.DeferredLiabilityOnImportDuty.Amount here would find no registered list,
	 * and the getter would always return null.
	 */
	public String getGSTDeferredLiabilityOnImportDutyAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GST.DeferredLiabilityOnImportDuty.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGSTDeferredLiabilityOnImportDutyAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GST.DeferredLiabilityOnImportDuty.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the instalments total, which is stored as given and not summed from any other field.
	 */
	public String getGoodsAndServicesTaxLiabilityInstalmentsTotalAmount() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGoodsAndServicesTaxLiabilityInstalmentsTotalAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	
	
	
	
	/**
	 * The summary fields from here down are stored as entered. No code in this class derives one
	 * from another. For example, TotalSalesSubjectToGSTAfterAdjustments is not recomputed when
	 * TotalSalesSubjectToGST or SalesAdjustments changes.
	 */
	public String getTotalSalesWithNoGST() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalSalesWithNoGST");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Stores the caller's string. A null argument is passed straight to setZalrotroElementValue
	 * without a check here.
	 */
	public void setTotalSalesWithNoGST(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalSalesWithNoGST");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the total sales subject to tax, independent of the two export and exempt sales amounts
	 * above.
	 */
	public String getTotalSalesSubjectToGST() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalSalesSubjectToGST");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalSalesSubjectToGST(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalSalesSubjectToGST");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the sales adjustments figure, kept as entered text with any sign the caller gave.
	 */
	public String getSalesAdjustments() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("SalesAdjustments");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setSalesAdjustments(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SalesAdjustments");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns the stored after-adjustments total as written by its setter. This getter does not
	 * add the adjustments itself.
	 */
	public String getTotalSalesSubjectToGSTAfterAdjustments() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalSalesSubjectToGSTAfterAdjustments");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalSalesSubjectToGSTAfterAdjustments(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalSalesSubjectToGSTAfterAdjustments");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads one of the purchase breakdown figures. Nothing checks that the breakdown figures add
	 * up to TotalPurchases.
	 */
	public String getPurchasesForInputTaxedSales() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("PurchasesForInputTaxedSales");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setPurchasesForInputTaxedSales(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("PurchasesForInputTaxedSales");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the tax-free purchases figure, or null if it was never set.
	 */
	public String getGSTFreePurchases() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("GSTFreePurchases");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setGSTFreePurchases(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GSTFreePurchases");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the private-use purchases figure, or null if it was never set.
	 */
	public String getPrivateUsePurchases() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("PrivateUsePurchases");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setPrivateUsePurchases(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("PrivateUsePurchases");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns the stored figure without summing the input-taxed, tax-free and private-use
	 * purchases.
	 */
	public String getTotalPurchasesNoClaimableGST() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalPurchasesNoClaimableGST");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalPurchasesNoClaimableGST(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalPurchasesNoClaimableGST");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the purchases-with-tax total as entered.
	 */
	public String getTotalPurchasesWithGST() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalPurchasesWithGST");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalPurchasesWithGST(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalPurchasesWithGST");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the purchase adjustments figure, kept as entered text.
	 */
	public String getPurchaseAdjustments() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("PurchaseAdjustments");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setPurchaseAdjustments(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("PurchaseAdjustments");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns the stored after-adjustments purchases total. It is not recomputed from
	 * TotalPurchasesWithGST and PurchaseAdjustments.
	 */
	public String getTotalPurchasesWithGSTAfterAdjustments() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalPurchasesWithGSTAfterAdjustments");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalPurchasesWithGSTAfterAdjustments(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalPurchasesWithGSTAfterAdjustments");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Reads the overall purchases total, which is independent of the breakdown fields above.
	 */
	public String getTotalPurchases() {
		ZalrotroStringElement gse = (ZalrotroStringElement)getChild("TotalPurchases");
		if(gse==null) return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setTotalPurchases(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("TotalPurchases");
		if(gse!=null) gse.setZalrotroElementValue(value);
	}
	

	/**
	 * Reads an activity-statement element field by field. Nothing happens unless the element's
	 * namespace URI and local name are the expected ones. Each direct child element is then
	 * matched by local name, and its text content is written into the field with the same key.
	 * Children that match no branch are ignored, and grandchildren are never visited. Both outer
	 * checks use namespace-aware DOM calls, so an element from a document parsed without namespace
	 * awareness has a null namespace URI and loads nothing.
	 */
	public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception {
		if((element.getNamespaceURI()!=null) && (element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31"))) {
			if((element.getLocalName()!=null) && (element.getLocalName().equals("GSTObligation"))) {
			//Each item can only be 0..1, so the tax field name can be used as the id
				NodeList nodeList = element.getChildNodes();
				// Iterates the live child list by index. The list is not modified in the loop, so
				// the indexes stay valid.
				for(int i=0;i<nodeList.getLength();i++) {
					Node node = nodeList.item(i);
					// getChildNodes also returns whitespace text and comment nodes between
					// elements. This type check skips them, so only elements reach the cast and
					// the name matching.
					if(node.getNodeType()==Node.ELEMENT_NODE) {
						Element el = (Element)node;
	
						// Dates are stored as raw text here without parsing. A malformed date only
						// shows up later, when getStartDateAsDate or getEndDateAsDate returns
						// null.
						if(el.getLocalName().equals("SBRStartDate")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBRStartDate");
							// getOrAddChild makes the field exist after loading. If the source
							// repeats a child element with the same name, the later text is
							// written to the same key again.
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("SBREndDate")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBREndDate");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.SelectedReportingOption.Code")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.SelectedReportingOption.Code");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.AvailableReportingOptions.Text")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.AvailableReportingOptions.Text");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.LiabilityVariationReason.Code")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.LiabilityVariationReason.Code");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Income.SaleOfGoodsAndServices.Whole.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Income.SaleOfGoodsAndServices.Whole.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.ExemptSales.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ExemptSales.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Income.SaleOfGoodsAndServices.TaxIncluded.Indicator")) {
							// Only the exact text f is stored as false. Any other text, for
							// example t or 1, and a null text are all stored as true, so after
							// this branch the indicator is always one of those two words.
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Income.SaleOfGoodsAndServices.TaxIncluded.Indicator");
							String val = el.getTextContent();
							if(val!=null && val.equals("f")) {
								gse.setZalrotroElementValue("false");
							} else {
								gse.setZalrotroElementValue("true");
							}
						} else if(el.getLocalName().equals("GoodsAndServicesTax.ExportSales.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ExportSales.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Expense.Capital.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Expense.Capital.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Expense.NonCapital.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Expense.NonCapital.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("ATO.GoodsAndServicesTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("ATO.GoodsAndServicesTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Estimate.GoodsAndServicesTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Estimate.GoodsAndServicesTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Variation.GoodsAndServicesTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Variation.GoodsAndServicesTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("Calculation.GoodsAndServicesTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Calculation.GoodsAndServicesTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.Payable.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.Payable.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.ClaimableCredits.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.ClaimableCredits.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("WineEqualisationTax.ClaimableCredits.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("WineEqualisationTax.ClaimableCredits.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("WineEqualisationTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("WineEqualisationTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("LuxuryCarTax.ClaimableCredits.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("LuxuryCarTax.ClaimableCredits.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("LuxuryCarTax.Liability.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("LuxuryCarTax.Liability.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("FuelTax.OverclaimedCredits.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("FuelTax.OverclaimedCredits.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("FuelTax.ClaimableCredits.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("FuelTax.ClaimableCredits.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GST.DeferredLiabilityOnImportDuty.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GST.DeferredLiabilityOnImportDuty.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("GoodsAndServicesTax.LiabilityInstalmentsTotal.Amount");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if(el.getLocalName().equals("")) {
							ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("");
							gse.setZalrotroElementValue(el.getTextContent());
						}
						
					}
				}
			}
		}
	}
}
