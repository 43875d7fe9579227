/*
 * Models a declaration block as a branch element holding four string children: statement type,
 * acceptance indicator, signature date and signatory identifier. The constructor registers them,
 * and a single setter fills in the statement type.
 */
package au.com.zalrotro.trn;

//////////////////////////////////////////
//
// Declaration Element
//

public class Declaration extends ZalrotroAbstractBranchElement {

  public Declaration (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
    this.namespace = namespace;
    this.name = name;
    this.sbrNamespace = sbrNamespace;
    this.sbrName = sbrName;
    this.sbrContext = sbrContext;
    // Each child takes its namespace from the fixed pyin.02.00.data URI rather than from the
    // sbrNamespace argument, but it does take the caller's sbrContext. The argument namespace is
    // kept only on the declaration element itself.
    childrenAndMeta.put("Declaration.StatementType.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Declaration.StatementType.Code", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "Declaration.StatementType.Code", sbrContext, 1, true));
    childrenAndMeta.put("Declaration.StatementAccepted.Indicator", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Declaration.StatementAccepted.Indicator", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "Declaration.StatementAccepted.Indicator", sbrContext, 1, true));
    childrenAndMeta.put("Declaration.Signature.Date", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Declaration.Signature.Date", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "Declaration.Signature.Date", sbrContext, 1, true));
    childrenAndMeta.put("Declaration.SignatoryIdentifier.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Declaration.SignatoryIdentifier.Text", "http://sbr.gov.au/icls/py/pyin/pyin.02.00.data", "Declaration.SignatoryIdentifier.Text", sbrContext, 1, true));
  }

  /**
   * Returns null for a null or unregistered name or an empty list; otherwise it returns only the
   * first child.
   */
  private ZalrotroElement getChild(String childName) {
    // Returns only child at index 0, there should only be a single one anyway....
    if (childName == null) return null;
    ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
    if (zalrotroElementChildList != null) {
      if (zalrotroElementChildList.getChildCount()==0) return null;
      return zalrotroElementChildList.getChild(0);
    } else {
      return null;
    }
  }

  /**
   * The cast succeeds for all four children registered here, since each is a
   * ZalrotroStringElement. A missing child yields null.
   */
  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /////////////////////////////////////////
  //  Meta data setters
  /////////////////////////////////////////

  public void setDeclarationStatementTypeCode(String value) throws Exception {
    // A null from getOrAddChild stops the setter with a checked Exception before any value is
    // written, so callers must handle Exception.
    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Declaration.StatementType.Code");
    if (gse == null) {
      throw new Exception("Error, unable to set declaration statement type code");
    }
    gse.setZalrotroElementValue(value);
  }

}
