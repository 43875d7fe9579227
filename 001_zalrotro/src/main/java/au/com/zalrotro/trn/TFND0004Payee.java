package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The TFND0004 TFN Contains Payee attribute.
 *
 */
public class TFND0004Payee extends ZalrotroAbstractBranchElement {
	
    /**
     * Creates the TFND0004Payee object.
      * @throws Exception any exception
     */
	public TFND0004Payee() throws Exception {
	    this.name = "TFND0004Payee";
	    this.namespace = "http://www.zalrotro.com.au/";
	    this.sbrName = "Payee";
	    this.sbrNamespace = "http://www.sbr.gov.au/ato/tfnd";
	    this.sbrContext = "RP";
	    // Each key in childrenAndMeta is the name that getChild and getOrAddChild look up, so the
	    // casts in the getters must match the class registered here. The Identifiers child is
	    // keyed TFND0004Identifiers, while its SBR name stays Identifiers. convertName maps
	    // between the two.
	    this.childrenAndMeta.put("TFND0004Identifiers",new ZalrotroElementChildList(TFND0004Identifiers.class,"http://www.zalrotro.com.au/","TFND0004Identifiers","http://www.sbr.gov.au/ato/tfnd","Identifiers","RP",1,false));
	    this.childrenAndMeta.put("PersonNameDetailsCurrent",new ZalrotroElementChildList(TFND0004PersonNameDetailsCurrent.class,"http://www.zalrotro.com.au/","PersonNameDetailsCurrent","http://www.sbr.gov.au/ato/tfnd","PersonNameDetailsCurrent","RP",1,false));
	    // This is the only child registered with a true flag, and it holds a plain
	    // ZalrotroStringElement rather than a structured element.
	    this.childrenAndMeta.put("PreviousPersonNameDetailsFamilyNameT",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","PreviousPersonNameDetailsFamilyNameT","http://www.sbr.gov.au/ato/tfnd","PreviousPersonNameDetailsFamilyNameT","RP",1,true));
	    this.childrenAndMeta.put("PersonDemographicDetails",new ZalrotroElementChildList(TFND0004PersonDemographicDetails.class,"http://www.zalrotro.com.au/","PersonDemographicDetails","http://www.sbr.gov.au/ato/tfnd","PersonDemographicDetails","RP",1,false));
	    // The residential address is stored with the TFND0004AddressDetailsBusiness class. Every
	    // address getter below casts to that class, so changing the class here means changing
	    // those casts too.
	    this.childrenAndMeta.put("AddressDetailsResidential",new ZalrotroElementChildList(TFND0004AddressDetailsBusiness.class,"http://www.zalrotro.com.au/","AddressDetailsResidential","http://www.sbr.gov.au/ato/tfnd","AddressDetailsResidential","RP",1,false));
	    this.childrenAndMeta.put("PaymentArrangement",new ZalrotroElementChildList(TFND0004PaymentArrangement.class,"http://www.zalrotro.com.au/","PaymentArrangement","http://www.sbr.gov.au/ato/tfnd","PaymentArrangement","RP",1,false));
	    this.childrenAndMeta.put("DeclarationHardCopy",new ZalrotroElementChildList(TFND0004DeclarationHardCopy.class,"http://www.zalrotro.com.au/","DeclarationHardCopy","http://www.sbr.gov.au/ato/tfnd","DeclarationHardCopy","RP",1,false));
	}
	  
	/**
	 * Get a child element.
	 * @param childName name
	 * @return the child element
	 */
	private ZalrotroElement getChild(String childName) {
		// A null name returns null rather than throwing, so a child that was never added and a bad
		// key read the same to callers.
		if (childName==null) return null;
		ZalrotroElementChildList list = childrenAndMeta.get(childName);
		if (list!=null) {
			// An empty child list returns null. That null is what lets every delegating getter
			// below return null before its children are loaded.
			if (list.getChildCount()==0) return null;
			// Only the first child is returned. Every child here is registered with 1 as its
			// count, so there is at most one to read.
			return list.getChild(0);
		}
		return null;
	}
	
	/**
	 * Get Identifiers.TaxFileNumber.Id.
	 * @return value or null
	 */
	public String getTaxFileNumberId() {
		// Every getter below follows the same pattern. It looks up its group child and returns
		// null if the group is absent; otherwise it hands the call to that child, so a null result
		// can mean either a missing group or a missing field. A mistyped key returns null silently
		// instead of failing.
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getTaxFileNumberId();
	}
	
	/**
	 * Get Identifiers.TaxFileNumber.Id JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getTaxFileNumberIdProperty() {
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getTaxFileNumberIdProperty();
	}
	
	/**
	 * Get Identifiers.IdentificationExemptionDetails.TFNExemptionType.Code.
	 * @return value or null
	 */
	public String getIdentificationExemptionDetailsTFNExemptionTypeC() {
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getIdentificationExemptionDetailsTFNExemptionTypeC();
	}
	
	/**
	 * Get Identifiers.IdentificationExemptionDetails.TFNExemptionType.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getIdentificationExemptionDetailsTFNExemptionTypeCProperty() {
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getIdentificationExemptionDetailsTFNExemptionTypeCProperty();
	}
	
	/**
	 * Get Identifiers.EmploymentPayrollNumberId.
	 * @return value or null
	 */
	public String getEmploymentPayrollNumberId() {
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getEmploymentPayrollNumberId();
	}
	
	/**
	 * Get Identifiers.EmploymentPayrollNumberId JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getEmploymentPayrollNumberIdProperty() {
		TFND0004Identifiers identifiers = (TFND0004Identifiers)getChild("TFND0004Identifiers");
		if (identifiers==null) return null;
		return identifiers.getEmploymentPayrollNumberIdProperty();
	}
	
	
	/**
	 * Get PersonNameDetails.FamilyName.Text.
	 * @return value or null
	 */
	public String getFamilyNameT() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getFamilyNameT();
	}
	
	/**
	 * Get PersonNameDetails.FamilyName.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getFamilyNameTProperty() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getFamilyNameTProperty();
	}
	
	/**
	 * Get PersonNameDetails.GivenName.Text.
	 * @return value or null
	 */
	public String getGivenNameT() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getGivenNameT();
	}
	
	/**
	 * Get PersonNameDetails.GivenName.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getGivenNameTProperty() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getGivenNameTProperty();
	}
	
	/**
	 * Get PersonNameDetails.OtherGivenName.Text.
	 * @return value or null
	 */
	public String getOtherGivenNameT() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getOtherGivenNameT();
	}
	
	/**
	 * Get PersonNameDetails.OtherGivenName.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getOtherGivenNameTProperty() {
		TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
		if (nameDetails==null) return null;
		return nameDetails.getOtherGivenNameTProperty();
	}
	
	/**
	 * Get Line1.Text.
	 * @return value or null
	 */
	public String getLine1T() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLine1T();
	}
	
	/**
	 * Get Line1.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getLine1TProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLine1TProperty();
	}
	
	/**
	 * Get Line2.Text.
	 * @return value or null
	 */
	public String getLine2T() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLine2T();
	}
	
	/**
	 * Get Line2.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getLine2TProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLine2TProperty();
	}
	/**
	 * Get LocalityName.Text.
	 * @return value or null
	 */
	public String getLocalityNameT() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLocalityNameT();
	}
	
	/**
	 * Get LocalityName.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getLocalityNameTProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getLocalityNameTProperty();
	}
	
	
	/**
	 * Get Postcode.Text.
	 * @return value or null
	 */
	public String getPostcodeT() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getPostcodeT();
	}
	
	/**
	 * Get Postcode.Text JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getPostcodeTProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getPostcodeTProperty();
	}
	
	/**
	 * Get StateOrTerritory.Code.
	 * @return value or null
	 */
	public String getStateOrTerritoryC() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getStateOrTerritoryC();
	}
	
	/**
	 * Get StateOrTerritory.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getStateOrTerritoryCProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getStateOrTerritoryCProperty();
	}
	
	/**
	 * Get Country.Code.
	 * @return value or null
	 */
	public String getCountryC() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getCountryC();
	}
	
	/**
	 * Get Country.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getCountryCProperty() {
		TFND0004AddressDetailsBusiness addressDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
		if (addressDetails==null) return null;
		return addressDetails.getCountryCProperty();
	}
	
	/**
	 * Get PaymentArrangement.Termination.Code.
	 * @return value or null
	 */
	public String getTerminationC() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getTerminationC();
	}
	
	/**
	 * Get PaymentArrangement.Termination.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getTerminationCProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getTerminationCProperty();
	}
	
	/**
	 * Get ResidencyTaxPurposes.PersonStatus.Code.
	 * @return value or null
	 */
	public String getResidencyTaxPurposesPersonStatusC() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getResidencyTaxPurposesPersonStatusC();
	}
	
	/**
	 * Get ResidencyTaxPurposes.PersonStatus.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getResidencyTaxPurposesPersonStatusCProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getResidencyTaxPurposesPersonStatusCProperty();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.PaymentBasis.Code.
	 * @return value or null
	 */
	public String getPaymentBasisC() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getPaymentBasisC();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.PaymentBasis.Code JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getPaymentBasisCProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getPaymentBasisCProperty();
	}
	
	/**
	 * Get ClaimTaxFreeThreshold.Indicator.
	 * @return value or null
	 */
	public String getTaxOffsetClaimTaxFreeThresholdI() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getTaxOffsetClaimTaxFreeThresholdI();
	}
	
	/**
	 * Get ClaimTaxFreeThreshold.Indicator JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getTaxOffsetClaimTaxFreeThresholdIProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getTaxOffsetClaimTaxFreeThresholdIProperty();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.StudyAndTrainingLoanRepayment.Indicator.
	 * @return value or null
	 */
	public String getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.StudyAndTrainingLoanRepayment.Indicator JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty();
	}
	
	/**
	 * Get StudentFinancialSupplementScheme.Indicator.
	 * @return value or null
	 */
	public String getStudentLoanStudentFinancialSupplementSchemeI() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getStudentLoanStudentFinancialSupplementSchemeI();
	}
	
	/**
	 * Get StudentFinancialSupplementScheme.Indicator JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getStudentLoanStudentFinancialSupplementSchemeIProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getStudentLoanStudentFinancialSupplementSchemeIProperty();
	}
	
	/**
	 * Get TaxOffset.ClaimOrVary.
	 * @return value or null
	 */
	public String getClaimOrVaryTaxOffset() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getClaimOrVaryTaxOffset();
	}
	
	/**
	 * Get TaxOffset.ClaimOrVary JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getClaimOrVaryTaxOffsetProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getClaimOrVaryTaxOffsetProperty();
	}
	
	/**
	 * Get TaxOffset.EstimatedTotalTaxOffsetAmount.
	 * @return value or null
	 */
	public String getEstimatedTotalTaxOffsetAmount() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getEstimatedTotalTaxOffsetAmount();
	}
	
	/**
	 * Get TaxOffset.EstimatedTotalTaxOffsetAmount JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getEstimatedTotalTaxOffsetAmountProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getEstimatedTotalTaxOffsetAmountProperty();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.SeniorsAndPensionersTaxOffset.
	 * @return value or null
	 */
	public String getSeniorsAndPensionersTaxOffset() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getSeniorsAndPensionersTaxOffset();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.SeniorsAndPensionersTaxOffset JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getSeniorsAndPensionersTaxOffsetProperty();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.SeniorsAndPensionersTaxOffsetType.
	 * @return value or null
	 */
	public String getSeniorsAndPensionersTaxOffsetType() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getSeniorsAndPensionersTaxOffsetType();
	}
	
	/**
	 * Get IncomeTaxPayAsYouGo.Withholding.SeniorsAndPensionersTaxOffsetType JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetTypeProperty() {
		TFND0004PaymentArrangement pd = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
		if (pd==null) return null;
		return pd.getSeniorsAndPensionersTaxOffsetTypeProperty();
	}
	
	/**
	 * Get PersonDemographicDetails.Birth.M.
	 * @return value or null
	 */
	public String getBirthM() {
		// Birth month and year have no property getter here; only the birth date is exposed as a
		// JavaFX property.
		TFND0004PersonDemographicDetails pdd = (TFND0004PersonDemographicDetails)getChild("PersonDemographicDetails");
		if (pdd==null) return null;
		return pdd.getBirthM();
	}
	
	/**
	 * Get PersonDemographicDetails.Birth.Y.
	 * @return value or null
	 */
	public String getBirthY() {
		TFND0004PersonDemographicDetails pdd = (TFND0004PersonDemographicDetails)getChild("PersonDemographicDetails");
		if (pdd==null) return null;
		return pdd.getBirthY();
	}
	
	/**
	 * Get PersonDemographicDetails.Birth.Date.
	 * @return value or null
	 */
	public String getBirthDate() {
		TFND0004PersonDemographicDetails pdd = (TFND0004PersonDemographicDetails)getChild("PersonDemographicDetails");
		if (pdd==null) return null;
		return pdd.getBirthDate();
	}
	
	/**
	 * Get PersonDemographicDetails.Birth.Date JavaFX property.
	 * @return JavaFX property or null
	 */
	public SimpleStringProperty getBirthDateProperty() {
		TFND0004PersonDemographicDetails pdd = (TFND0004PersonDemographicDetails)getChild("PersonDemographicDetails");
		if (pdd==null) return null;
		return pdd.getBirthDateProperty();
	}
	
	
	public void loadFasV2CounterpartyList(Document doc,Element element) throws Exception {
		// <icp:identifierTFNDeclaration>
		String namespaceURI = element.getNamespaceURI();
		String localName = element.getLocalName();
		// Only an element in the socialaccounts 2011-03-31 namespace named
		// identifierTFNDeclaration is read. Any other element is ignored, so nothing is added to
		// this payee and no child is created.
		if (namespaceURI!=null && namespaceURI.equals("http://www.socialaccounts.com/gl/soc/2011-03-31") && localName!=null && localName.equals("identifierTFNDeclaration")) {
			NodeList nodeList = element.getChildNodes();
			for (int i=0; i<nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
	            if (node.getNodeType() == Node.ELEMENT_NODE) {
	            	Element el = (Element)node;
		            localName = el.getLocalName();
		            // getLocalName can return null for a node built without namespace support, and
		            // this call would then throw. The outer check guards only the declaration
		            // element, not its children.
		            if (localName.equals("identifierTFNDPersonNameDetails")) {
		            	NodeList nodeList2 = el.getChildNodes();
		            	// The currency code defaults to "C" when the name details carry no
		            	// PersonNameDetails.Currency.Code element, so an untagged name is treated
		            	// as the current name.
		            	String code = "C";
		            	String fn = null;
		            	for (int i2=0; i2<nodeList2.getLength(); i2++) {
		            		Node node2 = nodeList2.item(i2);
				            if (node2.getNodeType() == Node.ELEMENT_NODE) {
				            	Element el2 = (Element)node2;
				            	localName = el2.getLocalName();
				            	// If the currency code element appears more than once, the last
				            	// one read decides the routing. The same applies to the family
				            	// name.
				            	if (localName.equals("PersonNameDetails.Currency.Code")) {
				            		code = el2.getTextContent();
				            	} else if (localName.equals("PersonNameDetails.FamilyName.Text")) {
				            		fn = el2.getTextContent();
				            	}
			            	}
		            	}
		            	// Only the exact code "P" routes the block to the previous family name.
		            	// Every other value, including "C", an empty string or an unknown code,
		            	// goes to PersonNameDetailsCurrent. If several name blocks are read, each
		            	// previous-name block reuses the same single child through getOrAddChild,
		            	// so the last one wins.
		            	if (code!=null && code.equals("P")) {
		            		ZalrotroStringElement pfn = (ZalrotroStringElement)this.getOrAddChild("PreviousPersonNameDetailsFamilyNameT");
		            		// fn stays null if the block has no PersonNameDetails.FamilyName.Text
		            		// element, and the previous family name is then set to null. Only the
		            		// family name is kept for a previous name; any given names in that
		            		// block are dropped.
		            		pfn.setZalrotroElementValue(fn);
		            	} else {
		            		TFND0004PersonNameDetailsCurrent nd = (TFND0004PersonNameDetailsCurrent)this.getOrAddChild("PersonNameDetailsCurrent");
		            		// The current name details are passed the
		            		// identifierTFNDPersonNameDetails element itself, not the declaration,
		            		// so they parse their own fields from that block.
		            		nd.loadFasV2CounterpartyList(doc, el);
		            	}
		            } else if (localName.equals("PersonDemographicDetails.Birth.Date")) {
		            	TFND0004PersonDemographicDetails dd = (TFND0004PersonDemographicDetails)this.getOrAddChild("PersonDemographicDetails");
		            	// The birth date text is stored exactly as it appears in the document,
		            	// with no parsing or format check.
		            	dd.setBirthDate(el.getTextContent());
		            } else if (localName.equals("identifierTFNDPayeeAddressDetails")) {
		            	TFND0004AddressDetailsBusiness ad = (TFND0004AddressDetailsBusiness)this.getOrAddChild("AddressDetailsResidential");
		            	// The address element is read into the child registered as
		            	// AddressDetailsResidential, whose class is
		            	// TFND0004AddressDetailsBusiness.
		            	ad.loadFasV2CounterpartyList(doc, el);
		            }
	            }
	        }
			// Identifiers and PaymentArrangement are created and loaded from the whole
			// identifierTFNDeclaration element, not from one child, so they are added even when
			// the declaration has no matching child elements. They run after the child loop, so
			// they come after any name, birth date or address children that loop added.
			TFND0004Identifiers id = (TFND0004Identifiers)this.getOrAddChild("TFND0004Identifiers");
        	id.loadFasV2CounterpartyList(doc, element);
		    TFND0004PaymentArrangement pa = (TFND0004PaymentArrangement)this.getOrAddChild("PaymentArrangement");
		    pa.loadFasV2CounterpartyList(doc, element);
        }
	}
	
	@Override
	protected String convertName(String name) {
		// A null or empty name is returned unchanged.
		if (name!=null && !name.isEmpty()) {
			// The SBR element name Identifiers is mapped to the key TFND0004Identifiers, which
			// this class uses for that child. Other names already match their keys and pass
			// through as they are.
			if (name.equals("Identifiers")) {
				return "TFND0004Identifiers";
			}
		}
		return name;
	}
}
