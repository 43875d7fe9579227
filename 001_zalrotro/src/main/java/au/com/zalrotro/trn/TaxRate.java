package au.com.zalrotro.trn;

// Branch element holding a tax rate type code and a designation rate.

public class TaxRate extends ZalrotroAbstractBranchElement {
    
    /**
     * Unlike the other branch classes, the children here take their context from the constructor
     * argument and use a fixed SBR namespace rather than the one passed in.
     */
    public TaxRate(String rootZalrotroElementNamespace, String rootZalrotroElementLocalName, String sbrElementNamespace, String sbrElementLocalname, String sbrContextReference) {
        
        this.namespace = rootZalrotroElementNamespace;
        this.name = rootZalrotroElementLocalName;
        this.sbrNamespace = sbrElementNamespace;
        this.sbrName = sbrElementLocalname;
        this.sbrContext = sbrContextReference;
        
        // The SBR name has no tns: prefix, unlike the children of the other branch classes.
        childrenAndMeta.put("TaxRate.Type.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxRate.Type.Code", "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "TaxRate.Type.Code", sbrContextReference, 1, true));
        childrenAndMeta.put("TaxRate.Designation.Rate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxRate.Designation.Rate", "http://sbr.gov.au/icls/rvc/rvctc/rvctc3.02.00.data", "TaxRate.Designation.Rate", sbrContextReference, 1, true));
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
        
        // Both children are ZalrotroStringElement, so the cast holds for every key registered here;
        // an unknown key gives null.
        ZalrotroStringElement el = (ZalrotroStringElement) getChild(fieldName);
        if (el != null) { return el.getZalrotroElementValue(); }
        return null;
    }
    
    /**
     * Sets the value on the first type code child, creating that child if the list is empty; any
     * later children are left alone.
     */
    public void setTaxRateTypeCode(String someValue) throws Exception {
        
        ZalrotroElementChildList els = childrenAndMeta.get("TaxRate.Type.Code");
        // This assumes the list exists and that getChild returns null rather than throwing when it
        // is empty.
        ZalrotroStringElement el = (ZalrotroStringElement) els.getChild(0);
        
        if (el == null) {
            el = (ZalrotroStringElement) els.addChild();
            // A null from addChild is turned into a checked Exception, so callers must handle it.
            if (el == null) { throw new Exception("Error, unable to set tax rate type code"); }
        }
        el.setZalrotroElementValue(someValue);
    }
}
