/*
 * Wraps one counterparty's superannuation contribution as a JavaFX node whose layout and named
 * child lists come from an FXML file, then exposes those children through typed accessors. Reads
 * go through getChild on a named list and return null at each missing level, so asking for the
 * member name with no member details present yields null rather than an exception. Amount getters
 * parse the stored strings with Double.parseDouble, group related amounts through addDouble, and
 * render totals with one shared currency pattern. Setters for the singleton children clear the
 * named list before adding, while identifier setters create the parent child on demand through
 * getOrAdd calls.
 */
package au.com.zalrotro.trn;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.UUID;

import javafx.fxml.FXMLLoader;

public class CounterpartySuperContribution extends ZalrotroAbstractFXMLBranchElement{

  //============================== private stuff
  // Non Static Properties
  private NumberFormat formatAmount = new DecimalFormat("$#,##0.00");

  //============================== public stuff
  // Non Static Methods
  public CounterpartySuperContribution() throws Exception {
    super();
    
    // Element name and both namespaces identify this node, while sbrName and sbrContext are left
    // null for it.
    this.name = "counterpartySuperContribution";
    this.namespace = "http://www.zalrotro.com.au/";
    this.sbrNamespace = "http://www.xbrl.org/2003/instance";
    this.sbrName = null;
    this.sbrContext = null;
    
    // The FXML file is resolved relative to this class's package, and this object is set as both
    // root and controller, so the markup builds into this node rather than into a new one.
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("counterpartySuperContribution.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(this);

    // load() throws if the FXML resource is missing or cannot be parsed, which is why the
    // constructor declares Exception.
    fxmlLoader.load();
    
    // Populate the hashmap from the Child List
    for (ZalrotroElementChildList gecl : this.children) {
      this.childrenAndMeta.put(gecl.getName(), gecl);
    }
  }
  
  // Domain methods
  public SuperContribution getSuperContribution() {
    return (SuperContribution) this.getChild("superContribution");
  }

  public SuperContribution getOrAddSuperContribution() throws Exception {
    return (SuperContribution) this.getOrAddChild("superContribution");
  }

  /**
   * Reads through the superContribution child without creating it, and returns null when that
   * child is absent.
   */
  public String getSuperContributionIdentifier() {
    SuperContribution sc = this.getSuperContribution();
    
    if (sc == null) {
      return null;
    } else {
      return sc.getSuperContributionIdentifier();
    }
  }

  public SuperContributionMemberDetails getSuperContributionMemberDetails() {
    return (SuperContributionMemberDetails) this.getChild("superContributionMemberDetails");
  }

  public SuperContributionMemberDetails getOrAddSuperContributionMemberDetails() throws Exception {
    return (SuperContributionMemberDetails) this.getOrAddChild("superContributionMemberDetails");
  }

  public SuperContributionMemberContribution getSuperContributionMemberContribution() {
    return (SuperContributionMemberContribution) this.getChild("superContributionMemberContribution");
  }

  public SuperContributionMemberContribution getOrAddSuperContributionMemberContribution() throws Exception {
    return (SuperContributionMemberContribution) this.getOrAddChild("superContributionMemberContribution");
  }

  public SuperContributionPayee getSuperContributionPayee() {
    return (SuperContributionPayee) this.getChild("superContributionPayee");
  }

  public SuperContributionPayee getOrAddSuperContributionPayee() throws Exception {
    return (SuperContributionPayee) this.getOrAddChild("superContributionPayee");
  }

  public String getSuperContributionPayeeIdentifier() {
    SuperContributionPayee p = 
      this.getSuperContributionPayee();
    if ( p == null) { return null; }

    return p.getSuperContributionPayeeIdentifier();
  } 

  public String getSuperContributionPayeeOrganisationName() {
    SuperContributionPayee det = 
      this.getSuperContributionPayee();
    if (det == null) { return null; }

    return det.getSuperContributionPayeeOrganisationName();
  }

  public TFND0004PersonNameDetailsCurrent getSuperContributionMemberNameDetails() {
    SuperContributionMemberDetails det = 
      this.getSuperContributionMemberDetails();
    if (det == null) { return null; }

    return det.getSuperContributionMemberNameDetails();   
  }

  /**
   * Chains through getSuperContributionMemberNameDetails, so null comes back when either the
   * member details or their name details are missing; otherwise the name object builds the full
   * name.
   */
  public String getSuperContributionMemberName() {
    TFND0004PersonNameDetailsCurrent name = this.getSuperContributionMemberNameDetails();
    if (name == null) { return null; }

    return name.getFullName();
  }

  public String getSuperContributionMemberIdentifier() {
    SuperContributionMemberDetails det = 
      this.getSuperContributionMemberDetails();
    if (det == null) { return null; }

    return det.getSuperContributionMemberIdentifier();    
  }

  /**
   * The pay period dates come in two forms: these two return the stored text, and the AsDate
   * variants below return a LocalDate from the same contribution child; all four return null when
   * that child is absent.
   */
  public String getPayPeriodStartDate() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getPayPeriodStartDate();
  }

  public String getPayPeriodEndDate() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getPayPeriodEndDate();
  }

  public LocalDate getPayPeriodStartDateAsDate() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getPayPeriodStartDateAsDate();
  }

  public LocalDate getPayPeriodEndDateAsDate() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getPayPeriodEndDateAsDate();
  }

  /*
    Convenience method for getting amount
  */
  public String getSuperannuationGuaranteeAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getSuperannuationGuaranteeAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getSuperannuationGuaranteeAmountAsDouble() {
    // A missing amount stays null, while "1500.00" becomes 1500.0; text that is not a number makes
    // Double.parseDouble throw NumberFormatException.
    String val = this.getSuperannuationGuaranteeAmount();
    if (val == null) { return null; }
    return Double.parseDouble(val);
  }

  /*
    Convenience method for getting amount
  */
  public String getAwardOrProductivityAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getAwardOrProductivityAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getAwardOrProductivityAmountAsDouble() {
    String val = this.getAwardOrProductivityAmount();
    if (val == null) { return null; }
    return Double.parseDouble(val);
  }

  /*
    Convenience method for getting amount
  */
  public String getPersonalContributionsAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getPersonalContributionsAmount();
  }

  /**
   * Shared null-passing parse used by the remaining AsDouble getters; it behaves like the inline
   * versions above, so non-numeric text still throws.
   */
  private Double returnDouble(String val) {
    if (val == null) { return null; }
    return Double.parseDouble(val);
  }

  /*
    Convenience method for getting amount
  */
  public Double getPersonalContributionsAmountAsDouble() {
    return returnDouble(this.getPersonalContributionsAmount());
  }

  /*
    Convenience method for getting amount
  */
  public String getSalarySacrificedAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getSalarySacrificedAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getSalarySacrificedAmountAsDouble() {
    return returnDouble(this.getSalarySacrificedAmount());
  }

  /*
    Convenience method for getting amount
  */
  public String getEmployerVoluntaryAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getEmployerVoluntaryAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getEmployerVoluntaryAmountAsDouble() {
    return returnDouble(this.getEmployerVoluntaryAmount());
  }

  /*
    Convenience method for getting amount
  */
  public String getSpouseContributionsAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getSpouseContributionsAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getSpouseContributionsAmountAsDouble() {
    return returnDouble(this.getSpouseContributionsAmount());
  }

  /*
    Convenience method for getting amount
  */
  public String getChildContributionsAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getChildContributionsAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getChildContributionsAmountAsDouble() {
    return returnDouble(this.getChildContributionsAmount());
  }

  /*
    Convenience method for getting amount
  */
  public String getOtherThirdPartyContributionsAmount() {
    SuperContributionMemberContribution det = 
      this.getSuperContributionMemberContribution();
    if (det == null) { return null; }

    return det.getOtherThirdPartyContributionsAmount();
  }

  /*
    Convenience method for getting amount
  */
  public Double getOtherThirdPartyContributionsAmountAsDouble() {
    return returnDouble(this.getOtherThirdPartyContributionsAmount());
  }

  /*
    Convenience method for getting amount
  */
  public Double getThirdPartyContributionsAsDouble() {
    // Combines the child and other third-party amounts first, then adds the spouse amount to that
    // result; how a missing amount affects the total is decided by addDouble.
    return addDouble(
      this.getSpouseContributionsAmountAsDouble(),
      addDouble(
        this.getChildContributionsAmountAsDouble(),
        this.getOtherThirdPartyContributionsAmountAsDouble()
      )  
    );
  }

  /*
    Convenience method for getting amount
  */
  public Double getAdditionalEmployerContributionsAsDouble() {
    // Additional employer money is salary sacrifice plus employer voluntary contributions, both
    // combined through addDouble.
    return addDouble(
      this.getSalarySacrificedAmountAsDouble(),
      this.getEmployerVoluntaryAmountAsDouble()
    );
  }

  /*
    Convenience method for getting amount
  */
  public Double getSGCAndAwardAsDouble() {
    // Compulsory employer money is the superannuation guarantee amount plus the award or
    // productivity amount.
    return addDouble(
      this.getSuperannuationGuaranteeAmountAsDouble(),
      this.getAwardOrProductivityAmountAsDouble()
    );
  }

  /*
    Convenience method for getting amount
  */
  public String getThirdPartyContributionsFormatted() {
    // If addDouble sums them, spouse 100, child 50 and other 25.5 give 175.5, which renders as
    // "$175.50"; a null total is passed back as null.
    Double d = this.getThirdPartyContributionsAsDouble();

    if (d == null) { return null; }
    return formatAmount.format(d);
  }

  /*
    Convenience method for getting amount
  */
  public String getAdditionalEmployerContributionsFormatted() {
    Double d = this.getAdditionalEmployerContributionsAsDouble();

    if (d == null) { return null; }

    return formatAmount.format(d);
  }

  /*
    Convenience method for getting Super Guarantee and Award formatted as currency.
  */
  public String getSGCAndAwardFormatted() {
    Double d = this.getSGCAndAwardAsDouble();

    if (d == null) { return null; }

    return formatAmount.format(d);
  }

  /*
    Convenience method for getting Personal Contributions formatted as currency.
  */
  public String getPersonalContributionsFormatted() {
    Double d = this.getPersonalContributionsAmountAsDouble();

    if (d == null) { return null; }

    return formatAmount.format(d);
  }

  /**
   * Both the current and the original counterparty identifier are stored as separate string
   * children, so setting one never changes the other.
   */
  public String getCounterpartySuperContributionIdentifier() {
    return this.getChildValue("counterpartySuperContributionIdentifier");
  }

  // Assigns a random UUID when no identifier is set yet
  public void assignUUIDToCounterpartySuperContributionIdentifier() throws Exception {
    String id = this.getCounterpartySuperContributionIdentifier();

    // An existing non-empty identifier is left untouched, so a second call keeps the UUID assigned
    // by the first.
    if (id != null && !id.isEmpty()) { return; }

    ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("counterpartySuperContributionIdentifier");
    // randomUUID gives a version 4 UUID, and toString renders it in the 36-character hyphenated
    // 8-4-4-4-12 hex form.
    UUID uuid = UUID.randomUUID();
    String uuidString = uuid.toString();

    // When the list already holds an element, such as one with an empty value, that element's
    // value is overwritten in place; otherwise the UUID string is added as a new child.
    if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0) {
      // The cast assumes the identifier list holds ZalrotroStringElement children.
      ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
      gse.setZalrotroElementValue(uuidString);
    } else {
      zalrotroElementChildList.addChild(uuidString);
    }
  }

  public void setCounterpartySuperContributionIdentifier(String value) throws Exception {
    this.setChildValue("counterpartySuperContributionIdentifier", value);
  }

  public void setOriginalCounterpartySuperContributionIdentifier(String value) throws Exception {
    this.setChildValue("originalCounterpartySuperContributionIdentifier", value);
  }

  public String getOriginalCounterpartySuperContributionIdentifier() {
    return this.getChildValue("originalCounterpartySuperContributionIdentifier");
  }

  public void setSuperContribution(SuperContribution sc) throws Exception {

    // Note: This has to be a singleton, so any existing
    // child is removed before adding the new one.
    ZalrotroElementChildList gecl = this.childrenAndMeta.get("superContribution");
    // Clearing before adding leaves exactly the supplied contribution as this list's only child.
    if (gecl.getChildCount() > 0) {
      gecl.clearChildren();
    }  

    gecl.addChild(sc);
  }

  public void setSuperContributionIdentifier(String sci) throws Exception {
    // Creates the superContribution child if needed and writes the identifier into it; the null
    // branch returns only if getOrAddSuperContribution yields null.
    SuperContribution sc = this.getOrAddSuperContribution();
    
    if (sc == null) {
      return;
    } else {
      sc.setSuperContributionIdentifier(sci);
    }
  }

  public void setSuperContributionPayee(SuperContributionPayee scp) throws Exception {

    // Note: This has to be a singleton, so any existing
    // child is removed before adding the new one.
    ZalrotroElementChildList gecl = this.childrenAndMeta.get("superContributionPayee");
    // Same clear-then-add step as setSuperContribution, so the supplied payee becomes the only
    // payee child.
    if (gecl.getChildCount() > 0) {
      gecl.clearChildren();
    }  

    gecl.addChild(scp);
  }

  public void setSuperContributionPayeeIdentifier(String sci) throws Exception {
    // Creates the payee child on demand before setting its identifier, following the same pattern
    // as setSuperContributionIdentifier.
    SuperContributionPayee sc = this.getOrAddSuperContributionPayee();
    
    if (sc == null) {
      return;
    } else {
      sc.setSuperContributionPayeeIdentifier(sci);
    }
  }

  public String getErrorMessage() {
    // The error message is a plain string child, read and written through the same child-value
    // helpers as the counterparty identifiers.
    return this.getChildValue("errorMessage");
  }

  public void setErrorMessage(String value) throws Exception {
    this.setChildValue("errorMessage", value);
  }
}
