/*
 * Builds an XBRL instance for a capital gains schedule from values held in childrenAndMeta, which
 * is keyed by field name. The constructor registers every field with its element class, its plain
 * tag and, for facts, its XBRL tag and the id of the context the fact belongs to.
 * buildCGTS0006Document writes the namespace declarations and a schemaRef, then one context per
 * context id through the inner ContextBuilder, then two units, and then calls
 * buildActivityStatementElement on each held child. buildDocument writes the same children as a
 * plain tree under a cgts0006 root, and the event-item methods load, read or clear the
 * BusinessEventItems child.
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
 * The childrenAndMeta map and the helpers getOrAddChild, getChildElementSet,
 * getChildElementNameSet and getChildIsLeaf come from ZalrotroAbstractBranchElement, and every
 * method here works through them.
 */
public class CGTS0006 extends ZalrotroAbstractBranchElement{

	/**
	 * The factory and builder are created once in the constructor and shared by buildDocument and
	 * buildCGTS0006Document. Each newDocument call yields a separate empty Document, so repeated
	 * builds start from nothing.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	/**
	 * Each registration takes the element class, the plain namespace and tag, and then the XBRL
	 * namespace, the qualified tag and the context id. The last two arguments (1 or -1, true or
	 * false) are passed unchanged to ZalrotroElementChildList. The context id must match one that
	 * buildCGTS0006Document creates, or the fact will point at a context that is not in the
	 * instance.
	 */
	public CGTS0006() throws ParserConfigurationException {
		// buildDocument uses name and namespace for its root element, so changing them renames the
		// plain output tree.
		this.name      = "cgts0006";
		this.namespace = "http://www.zalrotro.com.au/";
		
		// These hold the XBRL instance namespace and root tag. sbrContext is null because the root
		// itself has no context id, unlike the fact registrations below.
		this.sbrNamespace = "http://www.xbrl.org/2003/instance" ;
		this.sbrName = "xbrli:xbrl";
		this.sbrContext = null;

		// The factory is set to namespace aware before the builder is made from it, because the
		// builder keeps the settings the factory had at that moment.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// The first four registrations carry null XBRL namespace, tag and context, so they are
		// plain data rather than facts with a context id.
		childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList( ZalrotroStringElement.class ,"http://www.taxvendor.example/", "SBRDocumentDateTime",  null, null,  null, 1, true));
		childrenAndMeta.put("scheduleStatus",new ZalrotroElementChildList( ZalrotroStringElement.class ,"http://www.taxvendor.example/", "scheduleStatus",  null, null,  null, 1, true));
		childrenAndMeta.put("BusinessEventItems",new ZalrotroElementChildList( BusinessEventItems.class ,"http://www.taxvendor.example/", "BusinessEventItems",  null, null,  null, -1, false));
		// buildCGTS0006Document reads this value through getChildValue and writes it as the
		// identifier of every context it creates.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList( ZalrotroStringElement.class ,"http://www.taxvendor.example/", "Identifiers.TaxFileNumber.Identifier",  null, null,  null, 1, true));

		childrenAndMeta.put("IncomeTax.AttributionManagedInvestmentTrustClass.Description", new ZalrotroElementChildList( ZalrotroStringElementNoSBRNil.class, "http://www.taxvendor.example/","IncomeTax.AttributionManagedInvestmentTrustClass.Description","http://www.sbr.gov.au/ato/cgts","tns:IncomeTax.AttributionManagedInvestmentTrustClass.Description","RP", 1, true));

		// Many keys share one XBRL tag and differ only by context id. For example, both this entry
		// and the OtherShares gain entry emit tns:Capital.Gains.Total.Amount. One goes under
		// RP_LISTEDCOMPANYSHARES and the other under RP_OTHERSHARES, so the instance tells them
		// apart only through the AssetTypeDimension member of each context.
		childrenAndMeta.put("Capital.Gains.Total.Amount.ListedCompanyShares", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.ListedCompanyShares","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_LISTEDCOMPANYSHARES", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.ListedCompanyShares", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.ListedCompanyShares","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_LISTEDCOMPANYSHARES", 1, true));
		
		childrenAndMeta.put("Capital.Gains.Total.Amount.OtherShares", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.OtherShares","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_OTHERSHARES", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.OtherShares", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.OtherShares","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_OTHERSHARES", 1, true));

		childrenAndMeta.put("Capital.Gains.Total.Amount.ListedUnitTrusts", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.ListedUnitTrusts","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_LISTEDUNITTRUSTS", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.ListedUnitTrusts", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.ListedUnitTrusts","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_LISTEDUNITTRUSTS", 1, true));

		childrenAndMeta.put("Capital.Gains.Total.Amount.OtherUnits", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.OtherUnits","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_OTHERUNITS", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.OtherUnits", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.OtherUnits","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_OTHERUNITS", 1, true));

		childrenAndMeta.put("Capital.Gains.Total.Amount.AustralianRealProperty", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.AustralianRealProperty","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_REALPROPERTYAUS", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.AustralianRealProperty", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.AustralianRealProperty","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_REALPROPERTYAUS", 1, true));

		childrenAndMeta.put("Capital.Gains.Total.Amount.OverseasRealProperty", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.OverseasRealProperty","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_OVERSEASREALPROPERTY", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.OverseasRealProperty", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.OverseasRealProperty","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_OVERSEASREALPROPERTY", 1, true));

		// Trust distributions register a gain but no loss, and that gain is the only user of
		// RP_CAPITALGAINSTRUSTDISTRIBUTIONS.
		childrenAndMeta.put("Capital.Gains.Total.Amount.CapitalGainsTrustDistributions", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.CapitalGainsTrustDistributions","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_CAPITALGAINSTRUSTDISTRIBUTIONS", 1, true));
		childrenAndMeta.put("Capital.Gains.Total.Amount.Collectables", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.Collectables","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_COLLECTABLES", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.Collectables", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.Collectables","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_COLLECTABLES", 1, true));

		childrenAndMeta.put("Capital.Gains.Total.Amount.OtherCapitalAssets", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.OtherCapitalAssets","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_CGTOTHER", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.OtherCapitalAssets", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.OtherCapitalAssets","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_CGTOTHER", 1, true));

		// This entry shares RP_CGTOTHER with the other-asset gain and loss, so all three facts
		// carry the CGTOther asset type member.
		childrenAndMeta.put("CapitalGainsTax.DeferredRelief.Amount.OtherCapitalAssets", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","CapitalGainsTax.DeferredRelief.Amount.OtherCapitalAssets","http://www.sbr.gov.au/ato/cgts","tns:CapitalGainsTax.DeferredRelief.Amount","RP_CGTOTHER", 1, true));

		// These totals use the plain RP context, which has only the ReportPartyType member. This
		// is how they differ from the per-asset-type facts with the same tag above.
		childrenAndMeta.put("Capital.Gains.Total.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP", 1, true));

		// The Applied contexts add AccountingTreatmentMethodDimension Applied, and the Y0 and
		// Y0MINUS variants also add RelativePeriodDurationDimension. The same loss tag is
		// therefore reported once for the current period (RP_APPLIED_Y0) and once without a
		// relative period (RP_APPLIED).
		childrenAndMeta.put("Capital.Losses.Total.Amount.Applied.Y0", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.Applied.Y0","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_APPLIED_Y0", 1, true));
		childrenAndMeta.put("Capital.Losses.NetTotal.Amount.Applied.Y0Minus", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.NetTotal.Amount.Applied.Y0Minus","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.NetTotal.Amount","RP_APPLIED_Y0MINUS", 1, true));
		childrenAndMeta.put("Capital.Losses.TransferredTotal.Amount.Applied", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.TransferredTotal.Amount.Applied","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.TransferredTotal.Amount","RP_APPLIED", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.Applied", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.Applied","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_APPLIED", 1, true));

		// The two Unapplied context ids are built with a null start date, so these carried-forward
		// facts sit in contexts that have a single instant at the end date rather than a start and
		// end.
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.Collectables.Unapplied", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.CarriedForward.Net.Amount.Collectables.Unapplied","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.CarriedForward.Net.Amount","RP_COLLECTABLES_UNAPPLIED", 1, true));
		childrenAndMeta.put("Capital.Losses.CarriedForward.Net.Amount.CGTOther.Unapplied", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.CarriedForward.Net.Amount.CGTOther.Unapplied","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.CarriedForward.Net.Amount","RP_CGTOTHER_UNAPPLIED", 1, true));

		childrenAndMeta.put("TaxConcession.CapitalGains.DiscountTotal.Amount.Applied", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.DiscountTotal.Amount.Applied","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.DiscountTotal.Amount","RP_APPLIED", 1, true));		
		childrenAndMeta.put("TaxConcession.CapitalGains.SmallBusinessActiveAssetReduction.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.SmallBusinessActiveAssetReduction.Amount","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.SmallBusinessActiveAssetReduction.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.CapitalGains.SmallBusinessRetirementExemption.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.SmallBusinessRetirementExemption.Amount","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.SmallBusinessRetirementExemption.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.CapitalGains.SmallBusinessRollover.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.SmallBusinessRollover.Amount","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.SmallBusinessRollover.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.CapitalGains.DiscountAndSmallBusinessConcessionsTotal.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.DiscountAndSmallBusinessConcessionsTotal.Amount","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.DiscountAndSmallBusinessConcessionsTotal.Amount","RP", 1, true));
		childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Income.CapitalGainsNet.Amount","http://www.sbr.gov.au/ato/cgts","tns:Income.CapitalGainsNet.Amount","RP", 1, true));

		// Earnout arrangements use their own namespace and a null context id.
		// buildCGTS0006Document gives each one its own context id, EarnoutArrangement_1, _2 and so
		// on, in the order getChildElementSet returns them.
		childrenAndMeta.put("cgts0006EarnoutArrangement", new ZalrotroElementChildList( CGTS0006EarnoutArrangement.class ,"http://www.zalrotro.com.au/", "cgts0006EarnoutArrangement",  null, null,  null, -1, false));

		// The target year is the only field registered with
		// ZalrotroPureZeroDecimalsElementNoSBRNil. Every other fact is either a string or an
		// amount element.
		childrenAndMeta.put("Report.TargetFinancial.Year", new ZalrotroElementChildList( ZalrotroPureZeroDecimalsElementNoSBRNil.class, "http://www.taxvendor.example/","Report.TargetFinancial.Year","http://www.sbr.gov.au/ato/cgts","tns:Report.TargetFinancial.Year","RP", 1, true));

		childrenAndMeta.put("Miscellaneous.RequestedAmendment.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Miscellaneous.RequestedAmendment.Amount","http://www.sbr.gov.au/ato/cgts","tns:Miscellaneous.RequestedAmendment.Amount","RP", 1, true));

		childrenAndMeta.put("TaxConcession.CapitalGains.SmallBusinessExemptionExempt.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.SmallBusinessExemptionExempt.Amount","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.SmallBusinessExemptionExempt.Amount","RP", 1, true));
		childrenAndMeta.put("TaxConcession.CapitalGains.SmallBusinessExemptionAssetOrEvent.Code", new ZalrotroElementChildList( ZalrotroStringElementNoSBRNil.class, "http://www.taxvendor.example/","TaxConcession.CapitalGains.SmallBusinessExemptionAssetOrEvent.Code","http://www.sbr.gov.au/ato/cgts","tns:TaxConcession.CapitalGains.SmallBusinessExemptionAssetOrEvent.Code","RP", 1, true));

		childrenAndMeta.put("Capital.Gains.ForeignResidentExemption.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.ForeignResidentExemption.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.ForeignResidentExemption.Amount","RP", 1, true));
		childrenAndMeta.put("Capital.Gains.ScriptForScriptRolloverDeferral.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.ScriptForScriptRolloverDeferral.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.ScriptForScriptRolloverDeferral.Amount","RP", 1, true));
		childrenAndMeta.put("Capital.Gains.InterCompanyAssetRolloverDeferral.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.InterCompanyAssetRolloverDeferral.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.InterCompanyAssetRolloverDeferral.Amount","RP", 1, true));
		childrenAndMeta.put("Capital.Gains.DemergingEntityExemption.Amount", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.DemergingEntityExemption.Amount","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.DemergingEntityExemption.Amount","RP", 1, true));

		// The RP_TRANSFERSTOOTHERCLASSES context is created only when at least one of these two
		// values is non-empty. Each of the two facts is emitted only when its own value is
		// non-empty.
		childrenAndMeta.put("Capital.Gains.Total.Amount.TransfersToOtherClasses", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Gains.Total.Amount.TransfersToOtherClasses","http://www.sbr.gov.au/ato/cgts","tns:Capital.Gains.Total.Amount","RP_TRANSFERSTOOTHERCLASSES", 1, true));
		childrenAndMeta.put("Capital.Losses.Total.Amount.TransfersToOtherClasses", new ZalrotroElementChildList( ZalrotroAmountElementNoSBRNil.class, "http://www.taxvendor.example/","Capital.Losses.Total.Amount.TransfersToOtherClasses","http://www.sbr.gov.au/ato/cgts","tns:Capital.Losses.Total.Amount","RP_TRANSFERSTOOTHERCLASSES", 1, true));

	}

    /**
     * Returns the first child held for a key. The result is null for a null key, for a key that
     * was never registered, or for a registered key with no children.
     */
    private ZalrotroElement getChild(String childName){
    	if (childName==null) return null;
    	ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
    	if (zalrotroElementChildList != null){
    		if (zalrotroElementChildList.getChildCount()==0) return null;
            return zalrotroElementChildList.getChild(0) ;
    	} else return null;
    }
    
    /**
     * The child is cast to ZalrotroStringElement. The result is null when the child is absent.
     */
    private String getChildValue(String fieldName){
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)this.getChild(fieldName);
        if (zalrotroStringElement != null){
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
    
    /**
     * Writes every held child under a cgts0006 root with no contexts or units. Keys are visited in
     * the order the map's key iterator yields them, and children within a key are visited by
     * index.
     */
    public Document buildDocument() throws Exception{
    	Document document = docBuilder.newDocument();
    	Element element = document.createElementNS(namespace,name);
    	document.appendChild(element);
    	
  		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()){
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
    		// Every child of a key is written, not just the first, so multi-valued keys such as
    		// cgts0006EarnoutArrangement appear once per child.
    		for (int i=0;i<zalrotroElementChildList.getChildCount();i++){
        		ZalrotroElement ge = zalrotroElementChildList.getChild(i);
       			ge.appendToElement(document, element);
    		}
		}
    	return document;
    }
    
    /**
     * Each list is cleared only if its key is registered. A key that is missing from the map is
     * skipped without error.
     */
    public void removeEventMessages() {
    	ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OverallEventItems");
    	if (zalrotroElementChildList!=null){
    		zalrotroElementChildList.clearChildren();
    	}
    	zalrotroElementChildList = childrenAndMeta.get("BusinessEventItems");
    	if (zalrotroElementChildList!=null){
    		zalrotroElementChildList.clearChildren();
    	}
    }
    
    /**
     * The BusinessEventItems entry is replaced with a new list before getOrAddChild runs, so
     * children held under the earlier list object are no longer reachable from the map. The new
     * list passes 1 where the constructor passed -1, and the child that getOrAddChild returns is
     * cast to EventItems and filled from the given document root.
     */
    public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception{
    	childrenAndMeta.put("BusinessEventItems",new ZalrotroElementChildList( BusinessEventItems.class ,"http://www.taxvendor.example/", "BusinessEventItems",  null, null,  null, 1, false));
    	EventItems businessEventItems = (EventItems)this.getOrAddChild("BusinessEventItems");
    	businessEventItems.loadSBRDocumentRoot(doc, root);
    }

	/**
	 * Returns only the first BusinessEventItems child cast to EventItems, or null when there is
	 * none.
	 */
	public EventItems getBusinessEventItems(){
		return (EventItems)this.getChild("BusinessEventItems");
	}	
	
	/**
	 * Describes one XBRL context. A dimension that is left null, or an earnout number below zero,
	 * is left out of the segment. Setters never reset a value, so the callers make a new builder
	 * for every context; reusing one would carry earlier dimensions into the next context.
	 */
	private class ContextBuilder{
        String rpDimension;
        String AccountingTreatmentMethodDimension;
        String AssetTypeDimension;
        String AMITCharacterTypeDimension;
        String RelativePeriodDurationDimension;
        int    EarnoutArrangementGroupItemDimension;

        /**
         * -1 marks the earnout typed member as absent, because the check in buildContext requires
         * a value of 0 or more.
         */
        public ContextBuilder(){
        	EarnoutArrangementGroupItemDimension=-1;
        }
        public void setRPDimension(String value){
        	rpDimension=value;
        }
        public void setAccountingTreatmentMethodDimension(String value){
        	AccountingTreatmentMethodDimension=value;
        }
        public void setAssetTypeDimension(String value){
        	AssetTypeDimension=value;
        }
        public void setAMITCharacterTypeDimension(String value){
        	AMITCharacterTypeDimension=value;
        }
        public void setRelativePeriodDurationDimension(String value){
        	RelativePeriodDurationDimension=value;
        }
        public void setEarnoutArrangementGroupItemDimension(int sequence){
            EarnoutArrangementGroupItemDimension=sequence;
        }

		/**
		 * Appends one xbrli:context to node_xbrl as soon as it is called, so contexts appear in
		 * the instance in call order. The id given here must equal the context id that facts
		 * carry.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate){

    		Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
    		node_xbrl.appendChild(node_context);
    		node_context.setAttribute("id", contextId);

    		Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
    		node_context.appendChild(node_entity);

    		Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
    		node_entity.appendChild(node_identifier);

    		// A non-empty TFN selects the TFN scheme. Otherwise the ABN scheme is used with the
    		// abn argument as its text.
    		if (tfn!=null && !tfn.equals("")){
    			node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
    			node_identifier.setTextContent(tfn);
    		} else {
    			node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
    			node_identifier.setTextContent(abn);
    		}

    		Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
    		node_entity.appendChild(node_segment);

    		// Explicit members are written in this fixed order: AccountingTreatmentMethod,
    		// AssetType, AMITCharacterType, RelativePeriodDuration, then ReportPartyType. The
    		// order does not depend on which setters were called or when.
    		if (AccountingTreatmentMethodDimension!=null){
        		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        		node_segment.appendChild(node_explicitMember);
        		node_explicitMember.setAttribute("dimension", "tns:AccountingTreatmentMethodDimension");
        		// The member value is written as the text "tns:" plus the value, a QName. It
        		// resolves only because buildCGTS0006Document declares the tns prefix on the root.
        		node_explicitMember.setTextContent("tns:"+AccountingTreatmentMethodDimension);
    		}
    		if (AssetTypeDimension!=null){
        		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        		node_segment.appendChild(node_explicitMember);
        		node_explicitMember.setAttribute("dimension", "tns:AssetTypeDimension");
        		node_explicitMember.setTextContent("tns:"+AssetTypeDimension);
    		}
    		if (AMITCharacterTypeDimension!=null){
        		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        		node_segment.appendChild(node_explicitMember);
        		node_explicitMember.setAttribute("dimension", "tns:AMITCharacterTypeDimension");
        		node_explicitMember.setTextContent("tns:"+AMITCharacterTypeDimension);
    		}
    		if (RelativePeriodDurationDimension!=null){
        		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        		node_segment.appendChild(node_explicitMember);
        		node_explicitMember.setAttribute("dimension", "tns:RelativePeriodDurationDimension");
        		node_explicitMember.setTextContent("tns:"+RelativePeriodDurationDimension);
    		}
    		if (rpDimension!=null){
        		Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        		node_segment.appendChild(node_explicitMember);
        		node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
        		node_explicitMember.setTextContent("tns:"+rpDimension);
    		}
    		// For arrangement 2 this writes a typedMember whose
    		// tns:EarnoutArrangementGroupItemContainer holds the text "2".
    		if (EarnoutArrangementGroupItemDimension>=0){
        		Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
        		node_segment.appendChild(node_typedMember);
        		node_typedMember.setAttribute("dimension", "tns:EarnoutArrangementGroupItemDimension");
            		Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/cgts", "tns:EarnoutArrangementGroupItemContainer");
            		node_typedMember.appendChild(node_container);
            		node_container.setTextContent(""+EarnoutArrangementGroupItemDimension);
        	}

    		Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
    		node_context.appendChild(node_period);
    		
    		// A null endDate gives an instant at startDate, a null startDate gives an instant at
    		// endDate, and two non-null dates give a startDate and endDate pair. If both are null,
    		// the first branch runs and writes an instant with no date.
    		if (endDate==null) {
	    		Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
	    		node_period.appendChild(node_startDate);
	    		node_startDate.setTextContent(startDate);   			
    		} else if (startDate==null) {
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
	 * Returns true for null or for a string that is only whitespace, such as "  ". The transfer
	 * checks in buildCGTS0006Document use isEmpty without trimming, so a whitespace-only value
	 * passes those checks.
	 */
	private boolean nullOrEmpty(String value) {
		return (value==null || value.trim().isEmpty()); 
	}
	
	/**
	 * Builds the XBRL instance in three steps: the contexts first, then the units U1 and U2, then
	 * the facts of every held child. The context ids created here have to cover the context ids
	 * assigned in the constructor and to the earnout arrangements, or the facts would point at
	 * contexts that are not in the instance. startDate and endDate set the period of most
	 * contexts, while the Unapplied contexts use endDate alone.
	 */
	public Document buildCGTS0006Document( String startDate, String endDate ){

    	Document doc = docBuilder.newDocument();
    	doc.setXmlStandalone(true);
   
    	Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
    	doc.appendChild(node_xbrl);
    	// The prefixes are declared explicitly because several of them appear only inside text
    	// content, such as tns: member values and iso4217:AUD. A serializer does not declare
    	// prefixes that are used only in text, so those QNames would not resolve without these
    	// attributes.
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
    	node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/cgts");
    	node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

    	Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
    	node_xbrl.appendChild(node_schemaRef);
    	node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/cgts/cgts_0006/ato.cgts.0006.2018.01.00.report.xsd");
    	node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// The TFN is read once and passed to every context. If it is null or empty, each
		// identifier falls back to the ABN scheme with the null abn argument.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

    	// The RP context carries only the ReportingParty member and is the one referenced by the
    	// registrations with context id "RP".
    	ContextBuilder cb = new ContextBuilder();
    	cb.setRPDimension("ReportingParty");
    	cb.buildContext(doc, node_xbrl, "RP", null,tfn, startDate, endDate);   
    	
    	// one context per earnout arrangement, numbered from 1
    	int ci=0;
		// The counter starts at 0 and is incremented before use, so the first arrangement gets
		// EarnoutArrangement_1 and typed member 1. The context id is set on each element before
		// its facts are written in the final loop, so those facts reference the matching context.
		List<ZalrotroElement> ges = this.getChildElementSet("cgts0006EarnoutArrangement");
		for (ZalrotroElement ge:ges){
			ci++;
			ge.setSBRContext("EarnoutArrangement_"+ci);
	    	cb = new ContextBuilder();
	    	cb.setRPDimension("ReportingParty");
	        cb.setEarnoutArrangementGroupItemDimension(ci);
	    	cb.buildContext(doc, node_xbrl,"EarnoutArrangement_"+ci, null,tfn, startDate, endDate);
		}
		
    	// The three Applied contexts differ only by RelativePeriodDuration: none for RP_APPLIED,
    	// Y0 for RP_APPLIED_Y0 and Y0Minus for RP_APPLIED_Y0MINUS.
    	cb = new ContextBuilder();
    	cb.setRPDimension("ReportingParty");
        cb.setAccountingTreatmentMethodDimension("Applied");
    	cb.buildContext(doc, node_xbrl, "RP_APPLIED", null,tfn, startDate, endDate);   
    	
    	cb = new ContextBuilder();
    	cb.setRPDimension("ReportingParty");
        cb.setAccountingTreatmentMethodDimension("Applied");
        cb.setRelativePeriodDurationDimension("Y0");
    	cb.buildContext(doc, node_xbrl, "RP_APPLIED_Y0", null,tfn, startDate, endDate);   
    	
    	cb = new ContextBuilder();
    	cb.setRPDimension("ReportingParty");
        cb.setAccountingTreatmentMethodDimension("Applied");
        cb.setRelativePeriodDurationDimension("Y0Minus");
    	cb.buildContext(doc, node_xbrl, "RP_APPLIED_Y0MINUS", null,tfn, startDate, endDate);   

         	
    	// Each asset-type context pairs ReportingParty with one AssetTypeDimension value. The id
    	// must match the context id in the constructor exactly. For example, RP_REALPROPERTYAUS
    	// carries the member RealPropertyAUS.
    	cb = new ContextBuilder(); //ListedCompanyShares
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("ListedCompanyShares");
    	cb.buildContext(doc, node_xbrl, "RP_LISTEDCOMPANYSHARES", null,tfn, startDate, endDate);   

    	cb = new ContextBuilder(); //OtherShares
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("OtherShares");
    	cb.buildContext(doc, node_xbrl, "RP_OTHERSHARES", null,tfn, startDate, endDate);   

    	cb = new ContextBuilder(); //OtherUnits
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("OtherUnits");
    	cb.buildContext(doc, node_xbrl, "RP_OTHERUNITS", null,tfn, startDate, endDate);   
    	
    	cb = new ContextBuilder(); //ListedUnitTrusts
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("ListedUnitTrusts");
    	cb.buildContext(doc, node_xbrl, "RP_LISTEDUNITTRUSTS", null,tfn, startDate, endDate);   

     	cb = new ContextBuilder(); //RealPropertyAUS
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("RealPropertyAUS");
    	cb.buildContext(doc, node_xbrl, "RP_REALPROPERTYAUS", null,tfn, startDate, endDate);   
      
    	cb = new ContextBuilder(); //OverseasRealProperty
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("OverseasRealProperty");
    	cb.buildContext(doc, node_xbrl, "RP_OVERSEASREALPROPERTY", null,tfn, startDate, endDate);   
     	
    	cb = new ContextBuilder(); //CapitalGains Trust Distribtions
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("CapitalGainsTrustDistributions");
    	cb.buildContext(doc, node_xbrl, "RP_CAPITALGAINSTRUSTDISTRIBUTIONS", null,tfn, startDate, endDate);   
 
    	cb = new ContextBuilder(); //Collectables
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("Collectables");
    	cb.buildContext(doc, node_xbrl, "RP_COLLECTABLES", null,tfn, startDate, endDate);   
 
    	cb = new ContextBuilder(); //Other
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("CGTOther");
    	cb.buildContext(doc, node_xbrl, "RP_CGTOTHER", null,tfn, startDate, endDate);   
    	
    	// Passing null as startDate makes buildContext write an instant at endDate for this
    	// context and the next one.
    	cb = new ContextBuilder(); //Collectables Unapplied
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("Collectables");
        cb.setAccountingTreatmentMethodDimension("Unapplied");
    	cb.buildContext(doc, node_xbrl, "RP_COLLECTABLES_UNAPPLIED", null,tfn, null, endDate);   
 
    	cb = new ContextBuilder(); //Other unapplied (no startdate)
    	cb.setRPDimension("ReportingParty");
    	cb.setAssetTypeDimension("CGTOther");
        cb.setAccountingTreatmentMethodDimension("Unapplied");
        cb.buildContext(doc, node_xbrl, "RP_CGTOTHER_UNAPPLIED", null,tfn, null, endDate);   
    	
        // Both transfer values are read before any fact is written, because they decide whether
        // the transfer context exists and whether each transfer fact is emitted. For example, a
        // gain transfer of "100" with an empty loss transfer creates the context but emits only
        // the gain fact.
        String gainTrf = getChildValue("Capital.Gains.Total.Amount.TransfersToOtherClasses");
        String lossTrf = getChildValue("Capital.Losses.Total.Amount.TransfersToOtherClasses");
    	if ((gainTrf!=null && !gainTrf.isEmpty()) || (lossTrf!=null && !lossTrf.isEmpty())){
    		cb = new ContextBuilder(); //TransfersToOtherClasses
    		cb.setRPDimension("ReportingParty");
    		cb.setAMITCharacterTypeDimension("TransfersToOtherClasses");
    		cb.buildContext(doc, node_xbrl, "RP_TRANSFERSTOOTHERCLASSES", null,tfn, startDate, endDate);
    	}
  
    	// U1 measures iso4217:AUD and U2 measures xbrli:pure. Both are written after all contexts
    	// and before any fact.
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

		// Every registered child name is visited, and each held element writes its own fact under
		// the root. getChildIsLeaf(childName) is passed through to the element so it can build its
		// output.
		Set<String> childNames = this.getChildElementNameSet();
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			if (childGEs!=null && childGEs.size()>0){
				for (ZalrotroElement ge_child:childGEs) {
					// The two transfer keys are emitted only when the matching value read earlier
					// is non-empty. Without this check a transfer fact could reference
					// RP_TRANSFERSTOOTHERCLASSES when that context was never created.
					if (childName.equals("Capital.Gains.Total.Amount.TransfersToOtherClasses")){
						if (gainTrf!=null && !gainTrf.isEmpty()){  //if there's some transfer
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					} else if (childName.equals("Capital.Losses.Total.Amount.TransfersToOtherClasses")){
						if (lossTrf!=null && !lossTrf.isEmpty()){  //if there's some transfer
							ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
						}
					} else {
					ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
					}
				}
			}
		}
		
		return doc;
	}
	


}
