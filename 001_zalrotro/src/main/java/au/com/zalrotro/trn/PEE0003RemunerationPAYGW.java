/*
 * Holds the PAYGW remuneration part of a payroll event as a node in an element tree, with fourteen
 * child slots kept in childrenAndMeta. The constructor sets this node's own names, namespaces and
 * context, then registers one slot per child type. Reads go through getChild, which returns only
 * the first element in a slot. The typed accessors either cast that element or pass the call on to
 * one of the nested element's getters. Collection accessors add counts and indexed lookups on top
 * of that. loadDocumentElementOverwrite first checks that an incoming DOM element matches this
 * node, then empties every slot before the base class loads the new content.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Branch element for the PAYGW remuneration group. It maps each child name both to its own Zalrotro
 * namespace and to the SBR payevntemp namespace under context "RP". Every child is reached through
 * childrenAndMeta, and each accessor returns null, or 0 for counts, when that child is missing.
 */
public class PEE0003RemunerationPAYGW extends ZalrotroAbstractBranchElement {

  /**
   * The constructor declares throws Exception, so every caller that creates this element must
   * catch or rethrow it. Nothing here reads a document: the object starts with registered but
   * empty slots until a load fills them.
   */
  public PEE0003RemunerationPAYGW() throws Exception
  {
    super();
    
    // The Zalrotro name and namespace are what loadDocumentElementOverwrite compares the incoming
    // element against, so changing them changes which elements can be loaded.
    name = "RemunerationIncomeTaxPayAsYouGoWithholding";
    namespace = "http://www.zalrotro.com.au/";
    
    // The SBR name, namespace and context are held separately from the Zalrotro ones; here the local
    // name is the same in both.
    sbrName = "RemunerationIncomeTaxPayAsYouGoWithholding";
    // Only the namespace differs between the SBR and Zalrotro sides. An element that has the right
    // local name but sits in this SBR namespace is still a different element as far as the load
    // check is concerned.
    sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
    // The same "RP" context string is repeated in every child registration below, so changing the
    // context here alone leaves the children with the old value.
    sbrContext = "RP";

    // Each registration gives the child class, its Zalrotro namespace and name, its SBR namespace
    // and name, the context, then 1 and false. Every child here uses the same 1 and false. The map
    // key must equal the name passed to getChild in the typed accessors, or that accessor always
    // returns null.
    childrenAndMeta.put("PayrollPeriod",
        new ZalrotroElementChildList(PEE0003PayrollPeriod.class, 
            "http://www.zalrotro.com.au/", "PayrollPeriod",
            "http://www.sbr.gov.au/ato/payevntemp", "PayrollPeriod",
            "RP", 1, false));

    // Each put adds a new, empty slot. Reusing a key in a second put would replace the earlier
    // slot rather than add another one.
    childrenAndMeta.put("IndividualNonBusiness",
        new ZalrotroElementChildList(PEE0003IndividualNonBusiness.class,
            "http://www.zalrotro.com.au/", "IndividualNonBusiness",
            "http://www.sbr.gov.au/ato/payevntemp", "IndividualNonBusiness",
            "RP", 1, false));

    childrenAndMeta.put("VoluntaryAgreement",
        new ZalrotroElementChildList(PEE0003VoluntaryAgreement.class,
          "http://www.zalrotro.com.au/", "VoluntaryAgreement",
          "http://www.sbr.gov.au/ato/payevntemp", "VoluntaryAgreement",
          "RP", 1, false));
    
    childrenAndMeta.put("LabourHireArrangementPayment",
        new ZalrotroElementChildList(PEE0003LabourHireArrangementPayment.class,
          "http://www.zalrotro.com.au/", "LabourHireArrangementPayment",
          "http://www.sbr.gov.au/ato/payevntemp", "LabourHireArrangementPayment",
          "RP", 1, false));
    
    childrenAndMeta.put("SpecifiedByRegulationPayment",
        new ZalrotroElementChildList(PEE0003SpecifiedByRegulationPayment.class, 
          "http://www.zalrotro.com.au/", "SpecifiedByRegulationPayment",
          "http://www.sbr.gov.au/ato/payevntemp", "SpecifiedByRegulationPayment",
          "RP", 1, false));

    childrenAndMeta.put("JointPetroleumDevelopmentAreaPayment",
        new ZalrotroElementChildList(PEE0003JointPetroleumDevelopmentAreaPayment.class,
          "http://www.zalrotro.com.au/", "JointPetroleumDevelopmentAreaPayment",
          "http://www.sbr.gov.au/ato/payevntemp", "JointPetroleumDevelopmentAreaPayment",
          "RP", 1, false));

    childrenAndMeta.put("WorkingHolidayMaker",
        new ZalrotroElementChildList(PEE0003WorkingHolidayMaker.class,
          "http://www.zalrotro.com.au/", "WorkingHolidayMaker",
          "http://www.sbr.gov.au/ato/payevntemp", "WorkingHolidayMaker",
          "RP", 1, false));

    childrenAndMeta.put("PaymentToForeignResident",
        new ZalrotroElementChildList(PEE0003PaymentToForeignResident.class,
          "http://www.zalrotro.com.au/", "PaymentToForeignResident",
          "http://www.sbr.gov.au/ato/payevntemp", "PaymentToForeignResident",
          "RP", 1, false));

    // This slot holds the collection node, not the individual payments. Those are reached through
    // getEmploymentTerminationPaymentCount and getEmploymentTerminationPayment further down.
    childrenAndMeta.put("EmploymentTerminationPaymentCollection",
        new ZalrotroElementChildList(PEE0003EmploymentTerminationPaymentCollection.class,
          "http://www.zalrotro.com.au/", "EmploymentTerminationPaymentCollection",
          "http://www.sbr.gov.au/ato/payevntemp", "EmploymentTerminationPaymentCollection",
          "RP", 1, false));
    
    childrenAndMeta.put("UnusedAnnualOrLongServiceLeavePayment",
        new ZalrotroElementChildList(PEE0003UnusedAnnualOrLongServiceLeavePayment.class,
            "http://www.zalrotro.com.au/", "UnusedAnnualOrLongServiceLeavePayment",
            "http://www.sbr.gov.au/ato/payevntemp", "UnusedAnnualOrLongServiceLeavePayment",
            "RP", 1, false));
    
    // As with the termination payments, this slot holds the collection wrapper. Single allowances
    // are read through getAllowanceCount and getAllowance.
    childrenAndMeta.put("AllowanceCollection", 
        new ZalrotroElementChildList(PEE0003AllowanceCollection.class, 
            "http://www.zalrotro.com.au/", "AllowanceCollection",
            "http://www.sbr.gov.au/ato/payevntemp", "AllowanceCollection",
            "RP", 1, false));

    // The deduction slot also holds a collection node; getDeductionCount and getDeduction reach
    // into it.
    childrenAndMeta.put("DeductionCollection", 
        new ZalrotroElementChildList(PEE0003DeductionCollection.class,
          "http://www.zalrotro.com.au/", "DeductionCollection",
          "http://www.sbr.gov.au/ato/payevntemp", "DeductionCollection",
          "RP", 1, false));

    childrenAndMeta.put("SuperannuationContribution",
        new ZalrotroElementChildList(PEE0003SuperannuationContribution.class, 
            "http://www.zalrotro.com.au/", "SuperannuationContribution",
            "http://www.sbr.gov.au/ato/payevntemp", "SuperannuationContribution",
            "RP", 1, false));

    // This is the last registered slot. Every key put above is also a key that
    // loadDocumentElementOverwrite iterates when it clears the slots.
    childrenAndMeta.put("IncomeFringeBenefitsReportable",
        new ZalrotroElementChildList(PEE0003IncomeFringeBenefitsReportable.class, 
            "http://www.zalrotro.com.au/", "IncomeFringeBenefitsReportable",
            "http://www.sbr.gov.au/ato/payevntemp", "IncomeFringeBenefitsReportable",
            "RP", 1, false));
  }
  
  /**
   * Every typed accessor in this class funnels through here. Each call looks the slot up again,
   * and nothing is cached, so results always reflect the current slot contents.
   */
  private ZalrotroElement getChild(String i_childName)
  {
    // A null name short-circuits before the map lookup and returns null.
    if (i_childName == null)
    {
      return null;
    }
    
    // Returned reference is the first child
    ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(i_childName);
    // A name with no registered slot gives no list, and the else branch returns null. A misspelt
    // key therefore looks exactly like an absent child.
    if (zalrotroElementChildList != null)
    {
      // The count check comes before getChild(0), so an empty slot yields null instead of indexing
      // into an empty list. For example, with 0 children the method returns null; with 3 children
      // it returns the one at index 0, and the other two are not reachable through this method.
      if (zalrotroElementChildList.getChildCount() == 0)
      {
        return null;
      }
      return zalrotroElementChildList.getChild(0);
    }
    else
    {
      return null;
    }

  }
  
  /**
   * Looks up the slot keyed "Identifiers" and delegates to the child's own getter. The same
   * lookup-then-delegate shape is used by every identifier, name, address and payment arrangement
   * getter below.
   */
  public String getTaxFileNumberId()
  {
    // The cast throws ClassCastException if the first element in that slot is of another class. A
    // null result passes through the cast unchanged and is handled by the check that follows.
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getTaxFileNumberId();
  }

  /**
   * The Property variant returns whatever JavaFX SimpleStringProperty the child exposes. When the
   * child is absent it returns null, so code that binds to it must check for null first.
   */
  public SimpleStringProperty getTaxFileNumberIdProperty()
  {
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getTaxFileNumberIdProperty();
  }

  /**
   * Like the tax file number getters, this one reads from the "Identifiers" slot. All six
   * identifier methods depend on that one key and cast.
   */
  public String getIdentificationExemptionDetailsTFNExemptionTypeC()
  {
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getIdentificationExemptionDetailsTFNExemptionTypeC();
  }

  public SimpleStringProperty getIdentificationExemptionDetailsTFNExemptionTypeCProperty()
  {
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getIdentificationExemptionDetailsTFNExemptionTypeCProperty();
  }

  public String getEmploymentPayrollNumberId()
  {
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getEmploymentPayrollNumberId();
  }

  public SimpleStringProperty getEmploymentPayrollNumberIdProperty()
  {
    TFND0004Identifiers tfnd0004Identifiers = (TFND0004Identifiers)getChild("Identifiers");
    if (tfnd0004Identifiers == null)
    {
      return null;
    }
    return tfnd0004Identifiers.getEmploymentPayrollNumberIdProperty();
  }

  /**
   * The six name getters all read the slot keyed "PersonNameDetailsCurrent" and cast to
   * TFND0004PersonNameDetailsCurrent. Renaming the key means editing each of them.
   */
  public String getFamilyNameT()
  {
    // A missing name child gives null before any field getter runs, so callers cannot tell an
    // absent child from an empty family name by return value alone.
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getFamilyNameT();
  }

  public SimpleStringProperty getFamilyNameTProperty()
  {
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getFamilyNameTProperty();
  }

  public String getGivenNameT()
  {
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getGivenNameT();
  }

  public SimpleStringProperty getGivenNameTProperty()
  {
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getGivenNameTProperty();
  }

  public String getOtherGivenNameT()
  {
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getOtherGivenNameT();
  }

  public SimpleStringProperty getOtherGivenNameTProperty()
  {
    TFND0004PersonNameDetailsCurrent nameDetails = (TFND0004PersonNameDetailsCurrent)getChild("PersonNameDetailsCurrent");
    if (nameDetails == null)
    {
      return null;
    }
    return nameDetails.getOtherGivenNameTProperty();
  }

  /**
   * The twelve address getters share one key, "AddressDetailsResidential", and one cast type. The
   * key and the cast must be changed together across all of them.
   */
  public String getLine1T()
  {
    // The looked-up element is treated as TFND0004AddressDetailsBusiness. If the stored child is
    // not that class, the cast throws ClassCastException rather than returning null.
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLine1T();
  }

  public SimpleStringProperty getLine1TProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLine1TProperty();
  }

  public String getLine2T()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLine2T();
  }

  public SimpleStringProperty getLine2TProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLine2TProperty();
  }

  public String getLocalityNameT()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLocalityNameT();
  }

  public SimpleStringProperty getLocalityNameTProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getLocalityNameTProperty();
  }

  public String getPostcodeT()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getPostcodeT();
  }

  public SimpleStringProperty getPostcodeTProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getPostcodeTProperty();
  }

  public String getStateOrTerritoryC()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getStateOrTerritoryC();
  }

  public SimpleStringProperty getStateOrTerritoryCProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getStateOrTerritoryCProperty();
  }

  public String getCountryC()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getCountryC();
  }

  public SimpleStringProperty getCountryCProperty()
  {
    TFND0004AddressDetailsBusiness addrDetails = (TFND0004AddressDetailsBusiness)getChild("AddressDetailsResidential");
    if (addrDetails == null)
    {
      return null;
    }
    return addrDetails.getCountryCProperty();
  }

  /**
   * The twenty payment arrangement getters all read the slot keyed "PaymentArrangement" and cast
   * to TFND0004PaymentArrangement. Each one returns null when that slot has no child.
   */
  public String getTerminationC()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getTerminationC();
  }

  public SimpleStringProperty getTerminationCProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getTerminationCProperty();
  }

  public String getResidencyTaxPurposesPersonStatusC()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getResidencyTaxPurposesPersonStatusC();
  }

  public SimpleStringProperty getResidencyTaxPurposesPersonStatusCProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getResidencyTaxPurposesPersonStatusCProperty();
  }

  public String getPaymentBasisC()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getPaymentBasisC();
  }

  public SimpleStringProperty getPaymentBasisCProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getPaymentBasisCProperty();
  }

  public String getTaxOffsetClaimTaxFreeThresholdI()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getTaxOffsetClaimTaxFreeThresholdI();
  }

  public SimpleStringProperty getTaxOffsetClaimTaxFreeThresholdIProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getTaxOffsetClaimTaxFreeThresholdIProperty();
  }

  public String getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI();
  }

  public SimpleStringProperty getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty();
  }

  public String getStudentLoanStudentFinancialSupplementSchemeI()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getStudentLoanStudentFinancialSupplementSchemeI();
  }

  public SimpleStringProperty getStudentLoanStudentFinancialSupplementSchemeIProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getStudentLoanStudentFinancialSupplementSchemeIProperty();
  }

  public String getClaimOrVaryTaxOffset()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getClaimOrVaryTaxOffset();
  }

  public SimpleStringProperty getClaimOrVaryTaxOffsetProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getClaimOrVaryTaxOffsetProperty();
  }

  public String getEstimatedTotalTaxOffsetAmount()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getEstimatedTotalTaxOffsetAmount();
  }

  public SimpleStringProperty getEstimatedTotalTaxOffsetAmountProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getEstimatedTotalTaxOffsetAmountProperty();
  }

  public String getSeniorsAndPensionersTaxOffset()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getSeniorsAndPensionersTaxOffset();
  }

  public SimpleStringProperty getSeniorsAndPensionersTaxOffsetProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getSeniorsAndPensionersTaxOffsetProperty();
  }

  public String getSeniorsAndPensionersTaxOffsetType()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getSeniorsAndPensionersTaxOffsetType();
  }

  public SimpleStringProperty getSeniorsAndPensionersTaxOffsetTypeProperty()
  {
    TFND0004PaymentArrangement paymentArrangement = (TFND0004PaymentArrangement)getChild("PaymentArrangement");
    if (paymentArrangement == null)
    {
      return null;
    }
    return paymentArrangement.getSeniorsAndPensionersTaxOffsetTypeProperty();
  }

  /**
   * Returns the first element of the PayrollPeriod slot, cast to its registered class, or null
   * when the slot is empty. The other single-child getters down to
   * getIncomeFringeBenefitsReportable work the same way.
   */
  public PEE0003PayrollPeriod getPayrollPeriod()
  {
    // The key here must match the one used in the constructor's put. Otherwise getChild finds no
    // list and this always yields null.
    return (PEE0003PayrollPeriod)getChild("PayrollPeriod");
  }

  public PEE0003IndividualNonBusiness getIndividualNonBusiness()
  {
    return (PEE0003IndividualNonBusiness)getChild("IndividualNonBusiness");
  }

  public PEE0003VoluntaryAgreement getVoluntaryAgreement()
  {
    return (PEE0003VoluntaryAgreement)getChild("VoluntaryAgreement");
  }

  public PEE0003LabourHireArrangementPayment getLabourHireArrangementPayment()
  {
    return (PEE0003LabourHireArrangementPayment)getChild("LabourHireArrangementPayment");
  }

  public PEE0003SpecifiedByRegulationPayment getSpecifiedByRegulationPayment()
  {
    return (PEE0003SpecifiedByRegulationPayment)getChild("SpecifiedByRegulationPayment");
  }

  public PEE0003JointPetroleumDevelopmentAreaPayment getJointPetroleumDevelopmentAreaPayment()
  {
    return (PEE0003JointPetroleumDevelopmentAreaPayment)getChild("JointPetroleumDevelopmentAreaPayment");
  }

  public PEE0003WorkingHolidayMaker getWorkingHolidayMaker()
  {
    return (PEE0003WorkingHolidayMaker)getChild("WorkingHolidayMaker");
  }

  public PEE0003PaymentToForeignResident getPaymentToForeignResident()
  {
    return (PEE0003PaymentToForeignResident)getChild("PaymentToForeignResident");
  }

  public PEE0003EmploymentTerminationPaymentCollection getEmploymentTerminationPaymentCollection()
  {
    return (PEE0003EmploymentTerminationPaymentCollection)getChild("EmploymentTerminationPaymentCollection");
  }
  
  /**
   * The count goes through the collection getter, so an absent collection and an empty one both
   * report 0.
   */
  public int getEmploymentTerminationPaymentCount()
  {
    // The collection is fetched again on each call. A count read and a later indexed read can
    // therefore see different collections if a load happens in between.
    PEE0003EmploymentTerminationPaymentCollection tp = getEmploymentTerminationPaymentCollection();
    if (tp == null)
    {
      return 0;
    }
    // The number comes from the collection node itself, not from the size of this class's slot,
    // which holds at most the one collection that getChild reads.
    return tp.getEmploymentTerminationPaymentCount();
  }

  /**
   * A missing collection returns null whatever the index. Otherwise the index goes unchanged to
   * the collection, and valid indices are presumably 0 to getEmploymentTerminationPaymentCount()
   * minus 1.
   */
  public PEE0003EmploymentTerminationPayment getEmploymentTerminationPayment(int index)
  {
    PEE0003EmploymentTerminationPaymentCollection tp = getEmploymentTerminationPaymentCollection();
    if (tp == null)
    {
      return null;
    }
    // Any handling of an index outside the collection's range belongs to the collection's getter;
    // this method adds no bounds check.
    return tp.getEmploymentTerminationPayment(index);
  }

  public PEE0003UnusedAnnualOrLongServiceLeavePayment getUnusedAnnualOrLongServiceLeavePayment()
  {
    return (PEE0003UnusedAnnualOrLongServiceLeavePayment)getChild("UnusedAnnualOrLongServiceLeavePayment");
  }
  
  public PEE0003AllowanceCollection getAllowanceCollection()
  {
    return (PEE0003AllowanceCollection)getChild("AllowanceCollection");
  }
  
  /**
   * This has the same shape as getEmploymentTerminationPaymentCount. No allowance collection gives
   * 0; otherwise the collection's own count is returned.
   */
  public int getAllowanceCount()
  {
    PEE0003AllowanceCollection ac = getAllowanceCollection();
    if (ac == null)
    {
      return 0;
    }
    return ac.getAllowanceCount();
  }

  /**
   * Returns null without looking at the index when there is no allowance collection. Otherwise it
   * passes the index straight to getAllowance on the collection.
   */
  public PEE0003Allowance getAllowance(int index)
  {
    PEE0003AllowanceCollection ac = getAllowanceCollection();
    if (ac == null)
    {
      return null;
    }
    return ac.getAllowance(index);
  }

  public PEE0003DeductionCollection getDeductionCollection()
  {
    return (PEE0003DeductionCollection)getChild("DeductionCollection");
  }
  
  /**
   * This reads the deduction collection; a missing one counts as 0.
   */
  public int getDeductionCount()
  {
    PEE0003DeductionCollection ac = getDeductionCollection();
    if (ac == null)
    {
      return 0;
    }
    return ac.getDeductionCount();
  }

  /**
   * Returns null when no deduction collection is loaded. Otherwise the index is resolved by the
   * collection.
   */
  public PEE0003Deduction getDeduction(int index)
  {
    PEE0003DeductionCollection ac = getDeductionCollection();
    if (ac == null)
    {
      return null;
    }
    return ac.getDeduction(index);
  }
  
  /**
   * This is a single-child getter, like getPayrollPeriod: the first element of the
   * SuperannuationContribution slot, or null.
   */
  public PEE0003SuperannuationContribution getSuperannuationContribution()
  {
    return (PEE0003SuperannuationContribution)getChild("SuperannuationContribution");
  }

  public PEE0003IncomeFringeBenefitsReportable getIncomeFringeBenefitsReportable()
  {
    return (PEE0003IncomeFringeBenefitsReportable)getChild("IncomeFringeBenefitsReportable");
  }
  

  /**
   * Overrides the base load so it first checks that the element is this node and then empties
   * every slot. The base load therefore always starts from empty child lists, whatever an earlier
   * load left behind.
   */
  @Override
  public void loadDocumentElementOverwrite(Document i_doc, Element i_element) throws Exception 
  {
    // Only an element whose namespace URI and local name both equal this element's own Zalrotro
    // namespace and name is accepted; the null checks make an element without a namespace or local
    // name fall through to the exception instead of throwing NullPointerException.
    if (i_element.getNamespaceURI() != null &&  i_element.getNamespaceURI().equals(this.getZalrotroElementNamespace()) &&
        (i_element.getLocalName() != null && i_element.getLocalName().equals(this.getZalrotroElementName())) )
    {
      // Remove all existing children
      for (String key : childrenAndMeta.keySet())
      {
        // The loop walks every registered key, so all fourteen slots are cleared, including those
        // the incoming element leaves out. Any child not present in the new element stays absent
        // afterwards.
        ZalrotroElementChildList gecl = childrenAndMeta.get(key);
        // Clearing happens only after the name and namespace check has passed. A rejected element
        // leaves the existing children untouched.
        gecl.clearChildren();
      }

      // Perform the generic load
      super.loadDocumentElementOverwrite(i_doc, i_element);
    }
    else
    {
      // The message shows the incoming local name next to this node's Zalrotro name. For example,
      // loading a PayrollPeriod element gives "Error: attempt to load PayrollPeriod into
      // RemunerationIncomeTaxPayAsYouGoWithholding". A null local name prints as "null", and a
      // namespace mismatch alone can show two identical names.
      throw new Exception("Error: attempt to load " + i_element.getLocalName() + " into " + this.getZalrotroElementName());
    }

  }  
  
}
