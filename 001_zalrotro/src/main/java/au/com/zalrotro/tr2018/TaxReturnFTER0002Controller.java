/*
 * Drives the FTER0002 form: it shows the business, agent and lodgment details its callers pass in,
 * and rebuilds the form from an FTER0002 model. setModel first loads the model's own document into
 * this controller. It then empties six repeating sections and refills them through the add
 * methods, creating one child pane per matching child element. Each add method caps its section
 * with a counter and appends the pane followed by a delete button, whose handler removes both and
 * lowers the counter. Agent details are kept in a field so that a tax agent declaration pane
 * created later still receives them.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.AgentDetails;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.FTER0002;
import au.com.zalrotro.trn.FTER0002InterposedEntity;
import au.com.zalrotro.trn.FTER0002Trustee;
import au.com.zalrotro.trn.ZalrotroElement;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ErrorDisplay;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;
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

public class TaxReturnFTER0002Controller
                    extends ZalrotroBranchController
{
    /**
     * Receives the messages for failures in initialize and in the add methods; set once by the
     * constructor.
     */
    private ErrorDisplay              errorDisplay;
    private FTER0002                  fter0002;
    @FXML private ZalrotroVBox          fter0002VBox;

    /**
     * Namespace-aware builder set by initialize; setModel uses it to give each repeating child
     * element a document of its own.
     */
    private DocumentBuilder           dBuilder;

    public TaxReturnFTER0002Controller(ErrorDisplay errorDisplay)
    {
        this.errorDisplay = errorDisplay;
    }

    /**
     * If creating the builder fails, the stack trace is printed, the message is passed to
     * errorDisplay and dBuilder is left null.
     */
    public void initialize(URL url, ResourceBundle rb)
    {
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch(Exception e)
          {
              e.printStackTrace();
              errorDisplay.displayError(e.getMessage());

          }
    }
    
    @FXML private ZalrotroLabelLabel Identifiers_TaxFileNumber_Identifier;
    @FXML private ZalrotroLabelLabel Identifiers_AustralianBusinessNumber_Identifier;
    @FXML private ZalrotroLabelLabel OrganisationNameDetails_OrganisationalName_Text;

    @FXML private ZalrotroLabelLabel AddressDetails_Line1_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_Line2_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_LocalityName_Text;
    @FXML private ZalrotroLabelLabel AddressDetails_StateOrTerritory_Code;
    @FXML private ZalrotroLabelLabel AddressDetails_Postcode_Text;
    @FXML private ZalrotroLabelCountryLabel AddressDetails_Country_Code;

    /**
     * A null master file blanks every field. Otherwise the identifiers and legal name come from
     * the master file, and the six address fields come from its postal address, or are all blanked
     * when that address is null. The country label takes its value through setZalrotroElementValue
     * rather than setText.
     */
    public void setBusinessDetails(BusinessMasterFile businessMasterFile)
    {
        if  (businessMasterFile == null)
        {
            Identifiers_AustralianBusinessNumber_Identifier.setText(null);
            Identifiers_TaxFileNumber_Identifier          .setText(null);

            OrganisationNameDetails_OrganisationalName_Text.setText(null);

            AddressDetails_Line1_Text                     .setText(null);
            AddressDetails_Line2_Text                     .setText(null);
            AddressDetails_LocalityName_Text              .setText(null);
            AddressDetails_StateOrTerritory_Code          .setText(null);
            AddressDetails_Postcode_Text                  .setText(null);
            AddressDetails_Country_Code                   .setZalrotroElementValue(null);
        } else
              {
                Identifiers_AustralianBusinessNumber_Identifier.setText(businessMasterFile.getBusinessABN());
                Identifiers_TaxFileNumber_Identifier          .setText(businessMasterFile.getBusinessTFN());

                OrganisationNameDetails_OrganisationalName_Text.setText(businessMasterFile.getBusinessLegalName());

                TFND0004AddressDetailsBusiness addr = businessMasterFile.getBusinessPostalAddress();
                if  (addr != null)
                {
                    AddressDetails_Line1_Text                     .setText(addr.getLine1T());
                    AddressDetails_Line2_Text                     .setText(addr.getLine2T());
                    AddressDetails_LocalityName_Text              .setText(addr.getLocalityNameT());
                    AddressDetails_StateOrTerritory_Code          .setText(addr.getStateOrTerritoryC());
                    AddressDetails_Postcode_Text                  .setText(addr.getPostcodeT());
                    AddressDetails_Country_Code                   .setZalrotroElementValue(addr.getCountryC());
                }
                else
                {
                    AddressDetails_Line1_Text                     .setText(null);
                    AddressDetails_Line2_Text                     .setText(null);
                    AddressDetails_LocalityName_Text              .setText(null);
                    AddressDetails_StateOrTerritory_Code          .setText(null);
                    AddressDetails_Postcode_Text                  .setText(null);
                    AddressDetails_Country_Code                   .setZalrotroElementValue(null);
                }
            }
    }

    @FXML private VBox                 taxagentdeclarationvbox;
    /**
     * Most recent tax agent declaration pane, set by addTaxAgentDeclaration and null until one is
     * created. Its delete button and setModel only take it out of the layout, so the reference
     * stays after removal.
     */
    private TaxReturnFTER0002DeclarationSectionINTVBox
                                       taxReturnFTER0002DeclarationSectionINTVBox;
    
    /**
     * The agent details are stored whether or not a pane exists, so calling this before or after
     * setModel both work. An existing declaration pane is updated here, and a pane created later
     * gets the stored value in addTaxAgentDeclaration. A null profile, or one without agent
     * details, stores and forwards null.
     */
    public void setProfileDetails(Profile profileXBRL)
    {
        agentDetails = null;

        if  (profileXBRL != null)
        {
            agentDetails = profileXBRL.getAgentDetails();
        }
        String agentABN = null;
        if  (agentDetails != null)
        {
            agentABN = agentDetails.getAgentABN();
        }
        if  (taxReturnFTER0002DeclarationSectionINTVBox != null)
        {
            taxReturnFTER0002DeclarationSectionINTVBox.setAgentDetails(agentDetails);
        }
    }
    /**
     * Rebuilds the whole form from the model; a null model leaves the controller cleared and every
     * repeating section empty.
     */
    public void setModel(FTER0002 fter0002)
                throws Exception
    {
        this.fter0002 = fter0002;

        
        // clearZalrotroXBRL is called on every path, including a null model or a null document
        // from buildDocument. Only after it does the model's document, when present, get loaded
        // from its root element.
        clearZalrotroXBRL();
        if  (fter0002 != null)
        {
            Document doc = fter0002.buildDocument();
            if  (doc != null)
            {
                loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }

        // Emptying the children does not fire the delete buttons' handlers, so the counters below
        // would otherwise keep their old values.
        perioddetailscontrolvbox                   .getChildren().clear();
        trusteesvbox                               .getChildren().clear();
        perioddetailssubstitutedvbox               .getChildren().clear();
        interposedentityvbox                       .getChildren().clear();
        trusteedeclarationsvbox                    .getChildren().clear();
        taxagentdeclarationvbox                    .getChildren().clear();

        // Resetting every counter to zero matches the now empty boxes; without it the caps in the
        // add methods would count panes that no longer exist and could refuse new ones.
        cmpcount = 0;
        trusteecount = 0;
        subcount = 0;
        interposedcount = 0;
        trusteedeccount = 0;
        tadeccount = 0;
        if  (fter0002 != null)
        {
            List<ZalrotroElement> ges;

            // The sections are refilled in this order, and within each section the panes follow
            // the order in which getChildElementSet returns the elements. Each period details
            // control element gets a fresh document, whose root element is then passed to the new
            // pane's controller.
            ges = fter0002.getChildElementSet("PeriodDetailsControlOutsideAustraliaPartPeriod");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnIEE0003PeriodDetailsControl sw = addPeriodDetailsControl();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
            
            // Trustee panes take the element directly through setModel; elements under this name
            // are cast to FTER0002Trustee, so any other type would throw ClassCastException.
            ges = fter0002.getChildElementSet("Trustee");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnFTER0002TrusteeVBox sw = addTrustee();
                sw.setModel((FTER0002Trustee) ge);
            }
            
            // At most one substituted accounting period pane can be created, because
            // addPeriodDetailsSubstituted caps its count at one.
            ges = fter0002.getChildElementSet("PeriodDetailsSubstitutedAccountingPeriod");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnIEE0003PeriodDetailsSubstituted sw = addPeriodDetailsSubstituted();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            // Interposed entities, like trustees, are cast to FTER0002InterposedEntity and passed
            // straight to the pane's setModel, and that pane builds its own document from the
            // element.
            ges = fter0002.getChildElementSet("InterposedEntity");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnFTER0002InterposedEntityVBox sw = addInterposedEntity();
                sw.setModel((FTER0002InterposedEntity) ge);
            }

            // Trustee declarations are loaded through a fresh document per element, the same way
            // as the period details panes.
            ges = fter0002.getChildElementSet("DeclarationOfTrustee");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnFTER0002DeclarationOfTrustee sw = addTrusteeDeclaration();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }

            // The tax agent declaration pane is capped at one, and it also becomes the pane that
            // setProfileDetails updates later.
            ges = fter0002.getChildElementSet("DeclarationSectionINT");
            for (ZalrotroElement ge : ges)
            {
                TaxReturnFTER0002DeclarationSectionINTVBox sw = addTaxAgentDeclaration();
                Document doc = dBuilder.newDocument();
                ge.appendToElement(doc);
                sw.getZalrotroController().loadZalrotroXBRL(doc, doc.getDocumentElement());
            }
        }
    }

    private Double getDouble(ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        
        if  (result == null)
        {
            return 0.0;
        }
        return result;
    }

    private Double addDouble(Double sum, ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        
        if  (result == null)
        {
            return sum;
        }
        if  (sum == null)
        {
            return result;
        }
        return sum + result;
    }

    private Double subtractDouble(Double sum, ZalrotroLabelText glt)
    {
        Double result = glt.getDouble();
        
        if  (result == null)
        {
            return sum;
        }
        if  (sum == null)
        {
            return -result;
        }
        return sum     - result;
    }

    private Double addDouble(Double sum, Double value)
    {
        if  (value == null)
        {
            return sum;
        }
        if  (sum == null)
        {
            return value;
        }
        return sum + value;
    }

    /**
     * Number of period details control panes currently in perioddetailscontrolvbox; raised by
     * addPeriodDetailsControl and lowered by each pane's delete button.
     */
    int cmpcount = 0;
    @FXML private VBox perioddetailscontrolvbox;
    @FXML private TaxReturnIEE0003PeriodDetailsControl addPeriodDetailsControl()
    {
        if  (cmpcount > 11)
        {
            return null;
        }
            try
            {
                final TaxReturnIEE0003PeriodDetailsControl sw = new TaxReturnIEE0003PeriodDetailsControl();
            
                // The pane's controller is initialized here with a null URL and bundle, before
                // setModel loads any data into it.
                sw.getZalrotroController().initialize(null, null);
                
                // The pane is appended first and then its delete button, so the box holds pane and
                // button pairs in creation order.
                perioddetailscontrolvbox.getChildren().add(sw);
                final Button b = new Button();
                b.setText("Delete period");
                perioddetailscontrolvbox.getChildren().add(b);
                // The counter is raised only after both nodes are added; if the constructor
                // throws, neither the layout nor the count changes.
                cmpcount++;
                // The handler captures this pane and this button, so a click removes exactly that
                // pair, wherever it sits in the box, and frees one slot under the cap.
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                {
                                         @Override
                                         public void handle(ActionEvent actionEvent)
                                         {
                                             perioddetailscontrolvbox.getChildren().remove(sw);
                                             perioddetailscontrolvbox.getChildren().remove(b);
                                             cmpcount--;
                                         }
                                     }
                                     );
                return sw;
            } catch (Exception e)
              {
                  // On failure the error is printed and passed to errorDisplay, and null is
                  // returned to the caller.
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
            }
        return null;
    }
    
    int trusteecount = 0;
    @FXML private VBox trusteesvbox;
    /**
     * Same pattern as addPeriodDetailsControl, for trustee panes; the count test passes for 0 to
     * 9, so at most 10 trustees exist.
     */
    @FXML private TaxReturnFTER0002TrusteeVBox addTrustee()
    {
        if  (trusteecount > 9)
        {
            return null;
        }
            try
            {
                final TaxReturnFTER0002TrusteeVBox sw = new TaxReturnFTER0002TrusteeVBox();
            
                sw.getZalrotroController().initialize(null, null);
                
                trusteesvbox.getChildren().add(sw);
                final Button b = new Button();
                b.setText("Delete trustee");
                trusteesvbox.getChildren().add(b);
                trusteecount++;
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                                  {
                                      @Override
                                      public void handle(ActionEvent actionEvent)
                                      {
                                          // Removes only this trustee pane and its button, then
                                          // frees one of the 10 slots.
                                          trusteesvbox.getChildren().remove(sw);
                                          trusteesvbox.getChildren().remove(b);
                                          trusteecount--;
                                      }
                                  }
                );
                return sw;
            } catch (Exception e)
              {
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
              }
        return null;
    }

    int subcount = 0;
    @FXML private VBox perioddetailssubstitutedvbox;
    /**
     * Same pattern for the substituted accounting period, but the test subcount > 0 allows only
     * one pane; a second call returns null until the first is deleted.
     */
    @FXML private TaxReturnIEE0003PeriodDetailsSubstituted addPeriodDetailsSubstituted()
    {
        if  (subcount > 0)
        {
            return null;
        }
            try
            {
                final TaxReturnIEE0003PeriodDetailsSubstituted sw = new TaxReturnIEE0003PeriodDetailsSubstituted();
            
                sw.getZalrotroController().initialize(null, null);
                
                perioddetailssubstitutedvbox.getChildren().add(sw);
                final Button b = new Button();
                b.setText("Delete period");
                perioddetailssubstitutedvbox.getChildren().add(b);
                subcount++;
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                                  {
                                      @Override
                                      public void handle(ActionEvent actionEvent)
                                      {
                                          perioddetailssubstitutedvbox.getChildren().remove(sw);
                                          perioddetailssubstitutedvbox.getChildren().remove(b);
                                          subcount--;
                                      }
                                  }
                );
                return sw;
            } catch (Exception e)
              {
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
              }
        return null;
    }

    int interposedcount = 0;
    @FXML private VBox interposedentityvbox;
    /**
     * Same pattern for interposed entities, with room for 120 panes, since the count test passes
     * for 0 to 119.
     */
    @FXML private TaxReturnFTER0002InterposedEntityVBox addInterposedEntity()
    {
        if  (interposedcount > 119)
        {
            return null;
        }
            try
            {
                final TaxReturnFTER0002InterposedEntityVBox sw = new TaxReturnFTER0002InterposedEntityVBox();
            
                sw.getZalrotroController().initialize(null, null);
                
                interposedentityvbox.getChildren().add(sw);
                final Button b = new Button();
                b.setText("Delete interposed entity");
                interposedentityvbox.getChildren().add(b);
                interposedcount++;
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                                  {
                                      @Override
                                      public void handle(ActionEvent actionEvent)
                                      {
                                          interposedentityvbox.getChildren().remove(sw);
                                          interposedentityvbox.getChildren().remove(b);
                                          interposedcount--;
                                      }
                                  }
                );
                return sw;
            } catch (Exception e)
              {
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
              }
        return null;
    }

    int trusteedeccount = 0;
    @FXML private VBox trusteedeclarationsvbox;
    /**
     * Same pattern for trustee declarations, with a cap of 10 panes.
     */
    @FXML private TaxReturnFTER0002DeclarationOfTrustee addTrusteeDeclaration()
    {
        if  (trusteedeccount > 9)
        {
            return null;
        }
            try
            {
                final TaxReturnFTER0002DeclarationOfTrustee sw = new TaxReturnFTER0002DeclarationOfTrustee();
            
                sw.getZalrotroController().initialize(null, null);
                
                trusteedeclarationsvbox.getChildren().add(sw);
                final Button b = new Button();
                b.setText("Delete trustee declaration");
                trusteedeclarationsvbox.getChildren().add(b);
                trusteedeccount++;
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                                  {
                                      @Override
                                      public void handle(ActionEvent actionEvent)
                                      {
                                          trusteedeclarationsvbox.getChildren().remove(sw);
                                          trusteedeclarationsvbox.getChildren().remove(b);
                                          trusteedeccount--;
                                      }
                                  }
                );
                return sw;
            } catch (Exception e)
              {
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
              }
        return null;
    }

    int tadeccount = 0;

    /**
     * Agent details from the last setProfileDetails call; may be null, and is given to each new
     * tax agent declaration pane.
     */
    private AgentDetails agentDetails;

    /**
     * Allows a single tax agent declaration pane. Unlike the other add methods, it stores the pane
     * in a field rather than a local, so that setProfileDetails can reach it later.
     */
    @FXML private TaxReturnFTER0002DeclarationSectionINTVBox addTaxAgentDeclaration()
    {
        if  (tadeccount > 0)
        {
            return null;
        }
            try
            {
                taxReturnFTER0002DeclarationSectionINTVBox = new TaxReturnFTER0002DeclarationSectionINTVBox();
            
                taxReturnFTER0002DeclarationSectionINTVBox.getZalrotroController().initialize(null, null);

                // The stored agent details are applied at creation, so a pane made after
                // setProfileDetails starts with the agent's data.
                taxReturnFTER0002DeclarationSectionINTVBox.setAgentDetails(agentDetails);
                
                taxagentdeclarationvbox.getChildren().add(taxReturnFTER0002DeclarationSectionINTVBox);
                final Button b = new Button();
                b.setText("Delete tax agent declaration");
                taxagentdeclarationvbox.getChildren().add(b);
                tadeccount++;
                b.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>()
                                  {
                                      @Override
                                      public void handle(ActionEvent actionEvent)
                                      {
                                          // The handler reads the field at the moment of the
                                          // click, so it removes whichever pane the field holds
                                          // then.
                                          taxagentdeclarationvbox.getChildren().remove(taxReturnFTER0002DeclarationSectionINTVBox);
                                          taxagentdeclarationvbox.getChildren().remove(b);
                                          tadeccount--;
                                      }
                                  }
                );
                return taxReturnFTER0002DeclarationSectionINTVBox;
            } catch (Exception e)
              {
                  e.printStackTrace();
                  errorDisplay.displayError(e.getMessage());    
              }
        return null;
    }

    /**
     * Section shown only for the fter0002 return type; see setTaxReturnDetails.
     */
    @FXML private VBox intermediarysection;
    
    @FXML private ZalrotroLabelLabel Lodgment_PeriodYear_Year;

    private String year;
    private String type;

    /**
     * Stores the type and year and refreshes the year label. The intermediary section is shown
     * only when type equals "fter0002" exactly, case included; a null or any other type hides it,
     * and setManaged(false) also stops the VBox from reserving space for it.
     */
    public void setTaxReturnDetails(String type,
                                    String status,
                                    String year,
                                    LocalDate startDate,
                                    LocalDate endDate)
    {
        this.type = type;
        this.year = year;
        updateYear();
        
        if  ("fter0002".equals(type))
        {
            intermediarysection.setVisible(true);
            intermediarysection.setManaged(true);
        } else
        {
            intermediarysection.setVisible(false);
            intermediarysection.setManaged(false);
        }
    }
    
    /**
     * Copies the stored year into the lodgment year label; a null year is passed on unchanged.
     */
    public void updateYear()
    {
        Lodgment_PeriodYear_Year.setZalrotroElementValue(year);
    }
}
