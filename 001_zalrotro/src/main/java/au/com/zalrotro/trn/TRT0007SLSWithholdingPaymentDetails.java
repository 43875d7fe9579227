package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Branch element whose four children all map to SBR elements in the RP_JAUS context; it writes
 * output only when a death benefit amount is present.
 */
public class TRT0007SLSWithholdingPaymentDetails extends ZalrotroAbstractBranchElement {
        
    public TRT0007SLSWithholdingPaymentDetails(String rootZalrotroElementNamespace, String rootZalrotroElementLocalName,
        String sbrElementNamespace, String sbrElementLocalname, String sbrContextReference) {
    	
        this.namespace = rootZalrotroElementNamespace;
        this.name = rootZalrotroElementLocalName;
        this.sbrNamespace = sbrElementNamespace;
        this.sbrName = sbrElementLocalname;
        this.sbrContext = sbrContextReference;

        // Taxed and untaxed death benefit amounts are the two values the build step checks before
        // writing anything.
        childrenAndMeta.put("SuperannuationBenefit.DeathBenefitLumpSumPaymentTaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "SuperannuationBenefit.DeathBenefitLumpSumPaymentTaxedElement.Amount.JAUS", sbrElementNamespace, "tns:SuperannuationBenefit.DeathBenefitLumpSumPaymentTaxedElement.Amount", "RP_JAUS", 1, true));
        childrenAndMeta.put("SuperannuationBenefit.DeathBenefitLumpSumPaymentUntaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "SuperannuationBenefit.DeathBenefitLumpSumPaymentUntaxedElement.Amount.JAUS", sbrElementNamespace, "tns:SuperannuationBenefit.DeathBenefitLumpSumPaymentUntaxedElement.Amount", "RP_JAUS", 1, true));
        
        childrenAndMeta.put("InsuranceBenefits.DeathBenefit.Indicator.JAUS", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "InsuranceBenefits.DeathBenefit.Indicator.JAUS", sbrElementNamespace, "tns:InsuranceBenefits.DeathBenefit.Indicator", "RP_JAUS", 1, true));
        childrenAndMeta.put("InsuranceBenefits.BeneficiaryType.Code.JAUS", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "InsuranceBenefits.BeneficiaryType.Code.JAUS", sbrElementNamespace, "tns:InsuranceBenefits.BeneficiaryType.Code", "RP_JAUS", 1, true));
    }
    
    
    // Routine to get single child element from list by name. If list contains >1 children only the first is returned
    
    private ZalrotroElement getChild(String childName) {
        
        ZalrotroElement retVal = null;
        
        if (childName == null) { return null; }
        
        ZalrotroElementChildList els = childrenAndMeta.get(childName);
        
        if (els != null) {
            
            if (els.getChildCount() == 0) { return null; }
            retVal = els.getChild(0);
        }
        return retVal;
    }
    
    
    // Get single child element as a value. If list contains >1 children only the first is returned
    
    private String getChildValue(String fieldName) {
        
        // The cast assumes the named child is a ZalrotroStringElement; both amount children are
        // registered as ZalrotroAmountElement, so the cast only works if that class is a subclass of
        // ZalrotroStringElement.
        ZalrotroStringElement el = (ZalrotroStringElement) getChild(fieldName);
        if (el != null) { return el.getZalrotroElementValue(); }
        return null;
    }
        
    
    // Only build the activity statement element when a taxed or untaxed death benefit amount is present.
    
    @Override
    public void buildActivityStatementElement(Document doc, Element parent, boolean isSimple) {
        
        String deathDBTaxed = getChildValue("SuperannuationBenefit.DeathBenefitLumpSumPaymentTaxedElement.Amount.JAUS");
        String deathDBUntaxed = getChildValue("SuperannuationBenefit.DeathBenefitLumpSumPaymentUntaxedElement.Amount.JAUS");
        
        // Null and empty string both count as absent, so the element and all its children are left
        // out unless at least one amount has text.
        if ((deathDBTaxed == null || deathDBTaxed.isEmpty()) && (deathDBUntaxed == null || deathDBUntaxed.isEmpty())) { return; }
        
        super.buildActivityStatementElement(doc, parent, isSimple);
    }
}
