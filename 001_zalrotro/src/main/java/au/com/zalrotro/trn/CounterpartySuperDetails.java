/*
 * Holds a counterparty's superannuation identifiers and payment instruction as named child lists
 * built in code, and can fill two of them from an XML element. The constructor registers four
 * string fields and one PaymentInstruction field. Private helpers read the first child of a list,
 * and the public getters return either that child's text or its JavaFX string property for
 * binding. loadFasV2CounterpartyList scans a matching DOM element and copies the member number and
 * fund identifier text into the string fields through getOrAddChild.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CounterpartySuperDetails extends ZalrotroAbstractBranchElement {

  //============================== public stuff
  // Non Static Methods
  public CounterpartySuperDetails() {
    super();
    
    this.name = "counterpartySuperDetails";
    this.namespace = "http://www.zalrotro.com.au/";
    
    // Each list is keyed by the same name it carries as its element name, so getChild lookups and
    // the element name stay aligned; the final flag is true for the four string fields and false
    // for the payment instruction.
    this.childrenAndMeta.put("counterpartyMemberNumber", new ZalrotroElementChildList(
        ZalrotroStringElement.class,
        "http://www.zalrotro.com.au/",
        "counterpartyMemberNumber",
        null,
        null,
        null,
        1,
        true // Optional
      )
    );

    this.childrenAndMeta.put("superProductCounterparty", new ZalrotroElementChildList(
        ZalrotroStringElement.class,
        "http://www.zalrotro.com.au/",
        "superProductCounterparty",
        null,
        null,
        null,
        1,
        true // Optional
    ));

    this.childrenAndMeta.put("superProductESA", new ZalrotroElementChildList(
        ZalrotroStringElement.class,
        "http://www.zalrotro.com.au/",
        "superProductESA",
        null,
        null,
        null,
        1,
        true
    ));

    this.childrenAndMeta.put(
        "superProductEmployerIdentifier", new ZalrotroElementChildList(
            ZalrotroStringElement.class,
            "http://www.zalrotro.com.au/",
            "superProductEmployerIdentifier",
            null,
            null,
            null,
            1,
            true
    ));

    // This list holds PaymentInstruction children, so it is read through getChild with a
    // PaymentInstruction cast; reading it through getChildValue would fail that method's
    // ZalrotroStringElement cast.
    this.childrenAndMeta.put("superProductPaymentInstruction", new ZalrotroElementChildList(
        PaymentInstruction.class,
        "http://www.zalrotro.com.au/",
        "superProductPaymentInstruction",
        null,
        null,
        null,
        1,
        false
    ));
  }

  // Domain methods

  private ZalrotroElement getChild(String childName) {
    // A null name, an unregistered name and an empty list all return null, so callers need only
    // one null check.
    if (childName == null) {
      return null;
    }

    ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
    if (zalrotroElementChildList != null ) {
      // Only the first child of the list is returned.
      if (zalrotroElementChildList.getChildCount() == 0) {
        return null;
      }

      return zalrotroElementChildList.getChild(0);
    } else {
      return null;
    }
  }

  private String getChildValue(String fieldName) {
    // The cast assumes the named list holds ZalrotroStringElement children, which holds for every
    // string field set up in the constructor.
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
    
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /**
   * Returns the element's SimpleStringProperty for binding, or null when the field has no child
   * yet, so a caller that binds before any value is loaded must handle null.
   */
  private SimpleStringProperty getChildProperty(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
    
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementProperty();
    } else {
      return null;
    }
  }
  
  public String getCounterpartyMemberNumber() {
    return this.getChildValue("counterpartyMemberNumber");
  }  

  public SimpleStringProperty getCounterpartyMemberNumberProperty() {
    return this.getChildProperty("counterpartyMemberNumber");
  }


  public String getSuperProductCounterparty() {
    return this.getChildValue("superProductCounterparty");
  }

  public SimpleStringProperty getSuperProductCounterpartyProperty() {
    return this.getChildProperty("superProductCounterparty");
  }

  public String getSuperProductESA() {
    return this.getChildValue("superProductESA");
  }    
  
  public String getSuperProductEmployerIdentifier() {
    return this.getChildValue("superProductEmployerIdentifier");
  }      

  public PaymentInstruction getSuperProductPaymentInstruction() {
    return (PaymentInstruction) this.getChild("superProductPaymentInstruction");
  }

  public void loadFasV2CounterpartyList (Document doc, Element element) throws Exception {

    // Only an identifierSuperannuationDetails element in this namespace is processed; for any
    // other element the method returns without changing this object.
    if (
      element.getNamespaceURI() != null && 
      element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") &&
      element.getLocalName() != null &&
      element.getLocalName().equals("identifierSuperannuationDetails")
    ) {
      NodeList nodeList = element.getChildNodes();
      for (int i = 0; i < nodeList.getLength(); i++) {
        Node node = nodeList.item(i);
        // Only element children are examined, which skips whitespace text and comments between
        // them; children are matched by local name alone, without checking their namespace.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element el = (Element) node;

            if (el.getLocalName().equals("identifierMemberNumber")) {
              // Each match writes into the element that getOrAddChild returns for this field, and
              // continue skips the fund check for a node that has already been handled.
              ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("counterpartyMemberNumber");
              gse.setZalrotroElementValue(el.getTextContent());
              continue;
            }

            if (el.getLocalName().equals("identifierSuperFund")) {
              ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("superProductCounterparty");
              gse.setZalrotroElementValue(el.getTextContent());
              continue;
            }          
        }
      }
    }
  }
}
