/*
 * Presents an IEE0003 return as a JavaFX form and loads a model into it. setModel first loads the
 * model's own XBRL document into this controller's fields. It then rebuilds nine repeating
 * sections, each a VBox of child forms with its own counter and cap, by converting each matching
 * child element to a fresh DOM document for the child form's controller. The add methods build
 * each child form, place a delete button under it, and keep the counter in step with what is
 * shown. Other setters fill read-only business details, agent details, the lodgment year and the
 * declaration section's visibility. initialize must succeed before setModel, because setModel uses
 * the document builder it creates.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.IEE0003;
import au.com.zalrotro.trn.IEE0003TrusteeOrPartner;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelCheckbox;
import au.com.zalrotro.widget.ZalrotroLabelDate;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroLabelText;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnIEE0003Controller extends ZalrotroBranchController {

  /**
   * Namespace-aware builder created in initialize; setModel uses it only to make one empty
   * Document per repeating child element.
   */
  private DocumentBuilder dBuilder;

  /**
   * Model last passed to setModel; may be null.
   */
  private IEE0003 iee0003;

  @FXML
  private ZalrotroVBox iee0003VBox;

  @FXML
  private VBox intermediarysection;

  @FXML
  private ZalrotroLabelLabel Identifiers_TaxAgentNumber_Identifier;

  @FXML
  private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier_INT;

  @FXML
  private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;

  /**
   * Receives the message of each exception caught in this class, after its stack trace is printed.
   */
  private ErrorDisplay errorDisplay;

  public TaxReturnIEE0003Controller(ErrorDisplay errorDisplay) {
    this.errorDisplay = errorDisplay;
  }

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    try {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // Factory settings are read when a builder is created, so this must come before
      // newDocumentBuilder.
      dbFactory.setNamespaceAware(true);
      dBuilder = dbFactory.newDocumentBuilder();
    } catch (Exception e) {
      e.printStackTrace();
      // The failure is reported but not rethrown, so dBuilder stays null; setModel then cannot
      // build documents for repeating child elements.
      errorDisplay.displayError(e.getMessage());
    }
  }

  public void setModel(IEE0003 iee0003) throws Exception {
    this.iee0003 = iee0003;

    // Runs before the null check, so it is called even when the new model is null.
    clearZalrotroXBRL();

    if (iee0003 != null) {
      // The whole model is converted to a DOM, and its root element is the starting point for
      // loading this controller's own fields.
      Document doc = iee0003.buildDocument();
      if (doc != null) {
        loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
    }

    // Each box is emptied before its counter is reset. Clearing children directly bypasses the
    // delete handlers, so the counters must be reset as well (below). Without both steps, old rows
    // would remain, or the caps would refuse new rows.
    perioddetailscontrolvbox.getChildren().clear();
    perioddetailsnonresidentvbox.getChildren().clear();
    trusteeorpartnervbox.getChildren().clear();
    perioddetailssubstitutedvbox.getChildren().clear();
    perioddetailsfamilytrustvbox.getChildren().clear();
    specifiedindividualvbox.getChildren().clear();
    trusteeorpartnerdeclarationsvbox.getChildren().clear();
    declarationvbox.getChildren().clear();
    taxagentdeclarationvbox.getChildren().clear();

    // All nine counters go back to zero to match the now empty boxes. Otherwise, for example, a
    // leftover sicount of 1 would make addSpecifiedIndividual refuse the model's only specified
    // individual.
    cmpcount = 0;
    nrpcount = 0;
    tpcount = 0;
    spcount = 0;
    ftpcount = 0;
    sicount = 0;
    tpdeccount = 0;
    deccount = 0;
    tadcount = 0;

    if (iee0003 != null) {
      // Each child element is copied into its own new Document with appendToElement, and the new
      // child form's controller loads from that document's root element. This keeps every row's
      // data separate from the others.
      List<ZalrotroElement> ges = iee0003.getChildElementSet("PeriodDetailsControlOutsideAustraliaPartPeriod");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003PeriodDetailsControl sw = addPeriodDetailsControl();
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
      ges = iee0003.getChildElementSet("PeriodDetailsNonResidentPartPeriod");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003PeriodDetailsNonResident sw = addPeriodDetailsNonResident();
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
      // Trustee or partner rows skip the DOM copy and take the element object directly, so each
      // element in this set must be an IEE0003TrusteeOrPartner or the cast throws
      // ClassCastException.
      ges = iee0003.getChildElementSet("TrusteeOrPartner");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003TrusteeOrPartner sw = addTrusteeOrPartner();
        sw.setModel((IEE0003TrusteeOrPartner) ge);
      }
      ges = iee0003.getChildElementSet("PeriodDetailsSubstitutedAccountingPeriod");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003PeriodDetailsSubstituted sw = addPeriodDetailsSubstituted();
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
      // Only the substituted accounting periods nested inside each FamilyTrust element are loaded,
      // into the family trust box. A FamilyTrust element with no such children adds no row.
      ges = iee0003.getChildElementSet("FamilyTrust");
      for (ZalrotroElement ge : ges) {
        List<ZalrotroElement> ges2 = ge.getChildElementSet("PeriodDetailsSubstitutedAccountingPeriod");
        for (ZalrotroElement ge2 : ges2) {
          TaxReturnIEE0003PeriodDetailsSubstituted sw = addPeriodDetailsFamilyTrust();
          Document doc = dBuilder.newDocument();
          ge2.appendToElement(doc);
          sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
      }
      ges = iee0003.getChildElementSet("SpecifiedIndividual");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003SpecifiedIndividual sw = addSpecifiedIndividual();
        // A null result means the cap is reached or creation failed, and that element is skipped.
        // For example, with two SpecifiedIndividual elements, the first raises sicount from 0 to
        // 1, and the second sees sicount > 0, gets null and is dropped.
        if (sw == null)
          continue;
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
      ges = iee0003.getChildElementSet("DeclarationOfTrusteeOrPartner");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003DeclarationOfTrusteeOrPartner sw = addTrusteeOrPartnerDeclaration();
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }

      ges = iee0003.getChildElementSet("DeclarationSection");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003DeclarationSection sw = addDeclaration();
        // Same rule as above: at most one declaration is loaded, and any further ones are skipped.
        if (sw == null)
          continue;
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
      ges = iee0003.getChildElementSet("DeclarationSectionINT");
      for (ZalrotroElement ge : ges) {
        TaxReturnIEE0003DeclarationSectionINT sw = addTaxAgentDeclaration();
        // At most one tax agent declaration is loaded. addTaxAgentDeclaration also gives it the
        // current agentDetails before this load.
        if (sw == null)
          continue;
        Document doc = dBuilder.newDocument();
        ge.appendToElement(doc);
        sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
      }
    }
  }

  /**
   * Reads a numeric field, with an empty or unparsable field counted as 0.0. For example, an empty
   * field gives 0.0 and a field holding 12.5 gives 12.5.
   */
  private Double getDouble(ZalrotroLabelText glt) {
    Double result = glt.getDouble();
    if (result == null)
      return 0.0;
    return result;
  }

  /**
   * Adds a field's value to a running total, where null means "no value yet". A null total with a
   * field of 5 gives 5; a total of 3 with an empty field stays 3; when both are null the result is
   * null.
   */
  private Double addDouble(Double d, ZalrotroLabelText glt) {
    Double result = glt.getDouble();
    if (result == null)
      return d;
    if (d == null)
      return result;
    return d + result;
  }

  /**
   * Subtracts a field's value from a running total. A total of 10 with a field of 3 gives 7. A
   * null total with a field of 3 gives -3. An empty field leaves the total unchanged, even when it
   * is null.
   */
  private Double subtractDouble(Double d, ZalrotroLabelText glt) {
    Double result = glt.getDouble();
    if (result == null)
      return d;
    if (d == null)
      return -result;
    return d - result;
  }

  /**
   * Same null rules as the field version: null plus 4 gives 4, and null plus null gives null.
   */
  private Double addDouble(Double d, Double dd) {
    if (dd == null)
      return d;
    if (d == null)
      return dd;
    return d + dd;
  }

  /**
   * Number of rows currently in perioddetailscontrolvbox. The add method refuses when it is above
   * 3, so counts 0 to 3 allow an add and at most four rows exist.
   */
  int cmpcount = 0;

  @FXML
  private VBox perioddetailscontrolvbox;

  /**
   * Creates a child form and initializes its controller with no URL or bundle. It appends the form
   * and then its delete button, and returns the form, or null when the cap is reached or creation
   * throws. The counter rises only after both nodes are added.
   */
  @FXML
  private TaxReturnIEE0003PeriodDetailsControl addPeriodDetailsControl() {
    if (cmpcount > 3)
      return null;
    try {
      TaxReturnIEE0003PeriodDetailsControl sw = new TaxReturnIEE0003PeriodDetailsControl();
      sw.getZalrotroController().initialize(null, null);
      perioddetailscontrolvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete period");
      perioddetailscontrolvbox.getChildren().add(b);
      cmpcount++;
      // The handler captures this row's own form and button, so each button removes only its own
      // pair and gives back one slot.
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          perioddetailscontrolvbox.getChildren().remove(sw);
          perioddetailscontrolvbox.getChildren().remove(b);
          cmpcount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the non-resident box; the same above-3 test allows at most four rows.
   */
  int nrpcount = 0;

  @FXML
  private VBox perioddetailsnonresidentvbox;

  @FXML
  private TaxReturnIEE0003PeriodDetailsNonResident addPeriodDetailsNonResident() {
    if (nrpcount > 3)
      return null;
    try {
      TaxReturnIEE0003PeriodDetailsNonResident sw = new TaxReturnIEE0003PeriodDetailsNonResident();
      sw.getZalrotroController().initialize(null, null);
      perioddetailsnonresidentvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete period");
      perioddetailsnonresidentvbox.getChildren().add(b);
      nrpcount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          perioddetailsnonresidentvbox.getChildren().remove(sw);
          perioddetailsnonresidentvbox.getChildren().remove(b);
          nrpcount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the trustee or partner box; the above-9 test allows at most ten rows.
   */
  int tpcount = 0;

  @FXML
  private VBox trusteeorpartnervbox;

  /**
   * Unlike the period rows, the form returned here is filled by setModel through the row's own
   * setModel rather than from an XML document.
   */
  @FXML
  private TaxReturnIEE0003TrusteeOrPartner addTrusteeOrPartner() {
    if (tpcount > 9)
      return null;
    try {
      TaxReturnIEE0003TrusteeOrPartner sw = new TaxReturnIEE0003TrusteeOrPartner();
      sw.getZalrotroController().initialize(null, null);
      trusteeorpartnervbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete trustee or partner");
      trusteeorpartnervbox.getChildren().add(b);
      tpcount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          trusteeorpartnervbox.getChildren().remove(sw);
          trusteeorpartnervbox.getChildren().remove(b);
          tpcount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the substituted period box; the above-0 test allows a single row.
   */
  int spcount = 0;

  @FXML
  private VBox perioddetailssubstitutedvbox;

  @FXML
  private TaxReturnIEE0003PeriodDetailsSubstituted addPeriodDetailsSubstituted() {
    if (spcount > 0)
      return null;
    try {
      TaxReturnIEE0003PeriodDetailsSubstituted sw = new TaxReturnIEE0003PeriodDetailsSubstituted();
      sw.getZalrotroController().initialize(null, null);
      perioddetailssubstitutedvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete substituted period");
      perioddetailssubstitutedvbox.getChildren().add(b);
      spcount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          perioddetailssubstitutedvbox.getChildren().remove(sw);
          perioddetailssubstitutedvbox.getChildren().remove(b);
          spcount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the family trust box, kept apart from spcount. The family trust box can hold its
   * own single substituted period even when the substituted period box already has one.
   */
  int ftpcount = 0;

  @FXML
  private VBox perioddetailsfamilytrustvbox;

  /**
   * Uses the same substituted period form type as addPeriodDetailsSubstituted, but places it in
   * the family trust box.
   */
  @FXML
  private TaxReturnIEE0003PeriodDetailsSubstituted addPeriodDetailsFamilyTrust() {
    if (ftpcount > 0)
      return null;
    try {
      TaxReturnIEE0003PeriodDetailsSubstituted sw = new TaxReturnIEE0003PeriodDetailsSubstituted();
      sw.getZalrotroController().initialize(null, null);
      perioddetailsfamilytrustvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete substituted period");
      perioddetailsfamilytrustvbox.getChildren().add(b);
      ftpcount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          perioddetailsfamilytrustvbox.getChildren().remove(sw);
          perioddetailsfamilytrustvbox.getChildren().remove(b);
          ftpcount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the specified individual box; a single row at most.
   */
  int sicount = 0;

  @FXML
  private VBox specifiedindividualvbox;

  @FXML
  private TaxReturnIEE0003SpecifiedIndividual addSpecifiedIndividual() {
    if (sicount > 0)
      return null;
    try {
      TaxReturnIEE0003SpecifiedIndividual sw = new TaxReturnIEE0003SpecifiedIndividual();
      sw.getZalrotroController().initialize(null, null);
      specifiedindividualvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete specified individual");
      specifiedindividualvbox.getChildren().add(b);
      sicount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          specifiedindividualvbox.getChildren().remove(sw);
          specifiedindividualvbox.getChildren().remove(b);
          sicount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the trustee or partner declaration box; at most ten rows.
   */
  int tpdeccount = 0;

  @FXML
  private VBox trusteeorpartnerdeclarationsvbox;

  @FXML
  private TaxReturnIEE0003DeclarationOfTrusteeOrPartner addTrusteeOrPartnerDeclaration() {
    if (tpdeccount > 9)
      return null;
    try {
      TaxReturnIEE0003DeclarationOfTrusteeOrPartner sw = new TaxReturnIEE0003DeclarationOfTrusteeOrPartner();
      sw.getZalrotroController().initialize(null, null);
      trusteeorpartnerdeclarationsvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete trustee or partner declaration");
      trusteeorpartnerdeclarationsvbox.getChildren().add(b);
      tpdeccount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          trusteeorpartnerdeclarationsvbox.getChildren().remove(sw);
          trusteeorpartnerdeclarationsvbox.getChildren().remove(b);
          tpdeccount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the declaration box; a single row at most.
   */
  int deccount = 0;

  @FXML
  private VBox declarationvbox;

  @FXML
  private TaxReturnIEE0003DeclarationSection addDeclaration() {
    if (deccount > 0)
      return null;
    try {
      TaxReturnIEE0003DeclarationSection sw = new TaxReturnIEE0003DeclarationSection();
      sw.getZalrotroController().initialize(null, null);
      declarationvbox.getChildren().add(sw);
      Button b = new Button();
      b.setText("Delete declaration");
      declarationvbox.getChildren().add(b);
      deccount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          declarationvbox.getChildren().remove(sw);
          declarationvbox.getChildren().remove(b);
          deccount--;
        }
      });
      return sw;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Row count for the tax agent declaration box; a single row at most.
   */
  int tadcount = 0;

  @FXML
  private VBox taxagentdeclarationvbox;

  /**
   * Kept in a field rather than a local so setProfileDetails can pass later agent details to the
   * section on screen. Because only one section is allowed at a time, the field refers to the one
   * currently shown.
   */
  protected TaxReturnIEE0003DeclarationSectionINT taxReturnIEE0003DeclarationSectionINT = null;

  @FXML
  private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;

  @FXML
  private ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text;

  @FXML
  private ZalrotroLabelLabel AddressDetails_Line1_Text;

  @FXML
  private ZalrotroLabelLabel AddressDetails_Line2_Text;

  @FXML
  private ZalrotroLabelLabel AddressDetails_LocalityName_Text;

  @FXML
  private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code;

  @FXML
  private ZalrotroLabelLabel AddressDetails_Postcode_Text;

  @FXML
  private ZalrotroLabelCountryLabel AddressDetails_Country_Code;

  @FXML
  private ZalrotroLabelServiceLineCodeCombo ElectronicContact_Telephone_ServiceLine_Code_INT;

  @FXML
  private ZalrotroLabelLabel ElectronicContact_Telephone_Area_Code_INT;

  @FXML
  private ZalrotroLabelLabel ElectronicContact_Telephone_Minimal_Number_INT;

  @FXML
  private TaxReturnIEE0003DeclarationSectionINT addTaxAgentDeclaration() {
    if (tadcount > 0)
      return null;
    try {
      taxReturnIEE0003DeclarationSectionINT = new TaxReturnIEE0003DeclarationSectionINT();
      taxReturnIEE0003DeclarationSectionINT.getZalrotroController().initialize(null, null);
      // The section gets whatever agentDetails holds now, which is null if setProfileDetails has
      // not yet supplied a profile with agent details.
      taxReturnIEE0003DeclarationSectionINT.setAgentDetails(agentDetails);
      taxagentdeclarationvbox.getChildren().add(taxReturnIEE0003DeclarationSectionINT);
      Button b = new Button();
      b.setText("Delete tax agent declaration");
      taxagentdeclarationvbox.getChildren().add(b);
      tadcount++;
      b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent actionEvent) {
          // Removes the section the field refers to, not a captured local; this is correct only
          // because the single-row cap keeps one section in the box.
          taxagentdeclarationvbox.getChildren().remove(taxReturnIEE0003DeclarationSectionINT);
          taxagentdeclarationvbox.getChildren().remove(b);
          tadcount--;
        }
      });
      return taxReturnIEE0003DeclarationSectionINT;
    } catch (Exception e) {
      e.printStackTrace();
      errorDisplay.displayError(e.getMessage());
      return null;
    }
  }

  /**
   * Copies identifiers, legal name and postal address from the business master file into read-only
   * labels. A null file blanks every one of these labels. A file without a postal address keeps
   * its identifiers and name but blanks the address labels.
   */
  public void setBusinessDetails(BusinessMasterFile businessMasterFile) {
    if (businessMasterFile == null) {
      Identifiers_AustralianBusinessNumber_Identifier.setText(null);
      Identifiers_TaxFileNumber_Identifier.setText(null);
      OrganisationNameDetails_OrganisationalName_Text.setText(null);
      AddressDetails_Line1_Text.setText(null);
      AddressDetails_Line2_Text.setText(null);
      AddressDetails_LocalityName_Text.setText(null);
      AddressDetails_StateOrTerritory_Code.setText(null);
      AddressDetails_Postcode_Text.setText(null);
      // The country label takes an element value rather than text, so it is cleared through
      // setZalrotroElementValue.
      AddressDetails_Country_Code.setZalrotroElementValue(null);
    } else {
      Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
      Identifiers_TaxFileNumber_Identifier.setText(businessMasterFile.getBusinessTFN());
      OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());
      // Only the postal address is shown; when it is null, the else branch blanks the address
      // labels so a previous business's address does not remain.
      TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessPostalAddress();
      if (addr != null) {
        AddressDetails_Line1_Text.setText(addr.getLine1T());
        AddressDetails_Line2_Text.setText(addr.getLine2T());
        AddressDetails_LocalityName_Text.setText(addr.getLocalityNameT());
        AddressDetails_StateOrTerritory_Code.setText(addr.getStateOrTerritoryC());
        AddressDetails_Postcode_Text.setText(addr.getPostcodeT());
        AddressDetails_Country_Code.setZalrotroElementValue(addr.getCountryC());
      } else {
        AddressDetails_Line1_Text.setText(null);
        AddressDetails_Line2_Text.setText(null);
        AddressDetails_LocalityName_Text.setText(null);
        AddressDetails_StateOrTerritory_Code.setText(null);
        AddressDetails_Postcode_Text.setText(null);
        AddressDetails_Country_Code.setZalrotroElementValue(null);
      }
    }
  }

  @FXML
  private VBox declarationsection;

  /**
   * Set from the profile in setProfileDetails and given to each tax agent declaration section when
   * it is created.
   */
  protected AgentDetails agentDetails = null;

  @FXML
  private ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator_INT;

  @FXML
  private ZalrotroLabelText Declaration_SignatoryIdentifier_Text_INT;

  @FXML
  private ZalrotroLabelDate Declaration_Signature_Date_INT;

  @FXML
  private ZalrotroLabelLabel Lodgment_PeriodYear_Year;

  private String type;

  private String year;

  /**
   * A null profile leaves the stored agentDetails unchanged instead of clearing it. When a tax
   * agent declaration section exists, it is updated at once, so the order of this call and
   * setModel does not matter.
   */
  public void setProfileDetails(Profile profileXBRL) {
    if (profileXBRL != null) {
      agentDetails = profileXBRL.getAgentDetails();
    }
    String agentABN = null;
    if (agentDetails != null) {
      agentABN = agentDetails.getAgentABN();
    }
    if (taxReturnIEE0003DeclarationSectionINT != null) {
      taxReturnIEE0003DeclarationSectionINT.setAgentDetails(agentDetails);
    }
  }

  /**
   * Stores the type and year and shows the year at once. The declaration section is visible and
   * takes layout space only when type equals "iee0003" exactly; any other value, including null,
   * hides it. setManaged(false) keeps the hidden section from leaving a gap.
   */
  public void setTaxReturnDetails(String type, String status, String year, LocalDate startDate, LocalDate endDate) {
    this.type = type;
    this.year = year;
    updateYear();
    if ("iee0003".equals(type)) {
      declarationsection.setVisible(true);
      declarationsection.setManaged(true);
    } else {
      declarationsection.setVisible(false);
      declarationsection.setManaged(false);
    }
  }

  /**
   * Pushes the stored year into the lodgment year label; it shows null until setTaxReturnDetails
   * has supplied a year.
   */
  public void updateYear() {
    Lodgment_PeriodYear_Year.setZalrotroElementValue(year);
  }

  @FXML
  private ZalrotroLabelOnly Declaration_Statement_Text;

  @FXML
  private ZalrotroLabelCheckbox Declaration_StatementAccepted_Indicator;

  @FXML
  private ZalrotroLabelDate Declaration_Signature_Date;

  @FXML
  private ZalrotroLabelText Declaration_SignatoryIdentifier_Text;
}
