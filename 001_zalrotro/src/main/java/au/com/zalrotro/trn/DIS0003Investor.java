/*
 * Models an investor record as a branch element. Its constructor registers every possible child in
 * the inherited childrenAndMeta map under a local key, and each entry also carries the child's SBR
 * name, namespace and context. The children are string identifiers, dates, codes and indicators,
 * amount values, and nested person name, organisation name and address branches. No build method
 * is overridden, so output comes from the inherited base class. The two private helpers only read
 * back the first child registered under a name.
 */
package au.com.zalrotro.trn;

public class DIS0003Investor extends ZalrotroAbstractBranchElement {

  /**
   * The constructor's sbrNamespace and sbrContext are kept only for the investor element itself.
   * Every child entry instead hard-codes the ato/dis namespace, a tns-prefixed SBR name and the RP
   * context or a variant of it.
   */
  public DIS0003Investor (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
    this.namespace = namespace;
    this.name = name;
    this.sbrNamespace = sbrNamespace;
    this.sbrName = sbrName;
    this.sbrContext = sbrContext;
    childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", "http://www.sbr.gov.au/ato/dis", "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
    childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", "http://www.sbr.gov.au/ato/dis", "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
    childrenAndMeta.put("PersonDemographicDetails.Birth.Date", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date", "http://www.sbr.gov.au/ato/dis", "tns:PersonDemographicDetails.Birth.Date", "RP", 1, true));
    // Amount-valued children are registered with ZalrotroAmountElement, while the identifier,
    // date, code and indicator children use ZalrotroStringElement.
    childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "http://www.sbr.gov.au/ato/dis", "tns:IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "RP", 1, true));
    childrenAndMeta.put("Equity.Dividends.FrankedPaid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Equity.Dividends.FrankedPaid.Amount", "http://www.sbr.gov.au/ato/dis", "tns:Equity.Dividends.FrankedPaid.Amount", "RP", 1, true));
    childrenAndMeta.put("Expense.Interest.Paid.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Expense.Interest.Paid.Amount", "http://www.sbr.gov.au/ato/dis", "tns:Expense.Interest.Paid.Amount", "RP", 1, true));
    childrenAndMeta.put("Party.Type.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Party.Type.Code", "http://www.sbr.gov.au/ato/dis", "tns:Party.Type.Code", "RP", 1, true));
    childrenAndMeta.put("PersonDemographicDetails.Deceased.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Deceased.Indicator", "http://www.sbr.gov.au/ato/dis", "tns:PersonDemographicDetails.Deceased.Indicator", "RP", 1, true));
    // The CFI and NONCFI entries map to the same SBR name,
    // tns:Equity.Dividends.UnfrankedPaid.Amount. They are told apart only by their map keys and
    // their RP_CFI and RP_NONCFI contexts, so one investor can carry both amounts.
    childrenAndMeta.put("Equity.Dividends.UnfrankedPaid.Amount.CFI", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Equity.Dividends.UnfrankedPaid.Amount.CFI", "http://www.sbr.gov.au/ato/dis", "tns:Equity.Dividends.UnfrankedPaid.Amount", "RP_CFI", 1, true));
    childrenAndMeta.put("Equity.Dividends.UnfrankedPaid.Amount.NONCFI", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Equity.Dividends.UnfrankedPaid.Amount.NONCFI", "http://www.sbr.gov.au/ato/dis", "tns:Equity.Dividends.UnfrankedPaid.Amount", "RP_NONCFI", 1, true));

    // The three nested branches are registered with a final flag of false, while every scalar
    // child above uses true.
    childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList (DIS0003PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", "http://www.sbr.gov.au/ato/dis", "tns:PersonNameDetails", "RP", 1, false));
    childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList (DIS0003OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/dis", "tns:OrganisationNameDetails", "RP", 1, false));
    childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList (DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", "http://www.sbr.gov.au/ato/dis", "tns:AddressDetails", "RP", 1, false));

  }

  /**
   * Returns null for a null name, for a name never registered in childrenAndMeta, or for a
   * registered list that is still empty. Otherwise it returns the first child, so any later
   * children in the list are never seen here.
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
   * The cast succeeds only when the stored child is a ZalrotroStringElement or a subtype of it. A
   * missing child yields null rather than an empty string.
   */
  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

}
