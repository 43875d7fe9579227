/*
 * Parses one SBR event item element into an error code, a severity code, short and detailed
 * descriptions, and maps of locations and parameters. The constructor walks the element's direct
 * children once. It acts only on element nodes in the event.02.data namespace, matched by local
 * name, and skips everything else. Locations and Parameters are descended two levels: inside each
 * Location or Parameter, an identifier is paired with a path or text before being stored. The four
 * text fields are read back through getters after construction.
 */
package au.com.zalrotro;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZalrotroSBREventItem {

  //Error.Code - one for each ZalrotroSBREventItem
  private String errorCode = null;

  //Severity.Code
  private String severityCode = null;

  //Short.Description
  private String shortDescription = null;

  //Detailed.Description
  private String detailedDescription = null;

  //the locations, keyed by <identifier>_<path>, or by whichever of the two is present
  private HashMap locations = new HashMap();

  //the parameters, keyed by <identifier>_<text>, or by whichever of the two is present
  private HashMap parameters = new HashMap();

  //Event.Item
  public ZalrotroSBREventItem(Element eventItem) {

    //get the six main options
    NodeList eventitemnl = eventItem.getChildNodes();

    // Namespace URI and local name are null for nodes built without namespace awareness, so the
    // element must come from a namespace-aware parser for anything to match; the null checks keep
    // such nodes from throwing.
    for ( int eventitemi = 0 ; eventitemi < eventitemnl.getLength() ; eventitemi++ ) {

      Node eventitem_child = eventitemnl.item(eventitemi);

      //Error.Code
      if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Error.Code") ) {

        // getTextContent joins the text of all descendants; if Error.Code appears more than once
        // the last one wins, and the same holds for the three descriptions below.
        this.errorCode = eventitem_child.getTextContent();

      }
      //Severity.Code
      else if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Severity.Code") ) {

        this.severityCode = eventitem_child.getTextContent();

      }
      //Short.Description
      else if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Short.Description") ) {

        this.shortDescription = eventitem_child.getTextContent();

      }
      //Detailed.Description
      else if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Detailed.Description") ) {

        this.detailedDescription = eventitem_child.getTextContent();

      }
      //Locations
      else if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Locations") ) {

        // Only Location children are read; other children, including whitespace text nodes, fail
        // the element check and are ignored.
        NodeList locationsnl = eventitem_child.getChildNodes();

        for ( int locationsi = 0 ; locationsi < locationsnl.getLength() ; locationsi++ ) {

          Node locations_child = locationsnl.item(locationsi);

          //Location
          if ( locations_child.getNodeType() == Node.ELEMENT_NODE
               && locations_child.getNamespaceURI() != null
               && locations_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
               && locations_child.getLocalName() != null
               && locations_child.getLocalName().equals("Location") ) {

            NodeList locationnl = locations_child.getChildNodes();

            // Reset for each Location, so values never carry over from a sibling.
            String locationIdentifier = null;
            String locationPath = null;

            // Within one Location, a repeated Location.Instance.Identifier or Location.Path.Text
            // overwrites the earlier value.
            for ( int locationi = 0 ; locationi < locationnl.getLength() ; locationi++ ) {

              Node location_child = locationnl.item(locationi);

              //Location.Instance.Identifier OR Location.Path.Text is ok
              if ( location_child.getNodeType() == Node.ELEMENT_NODE
                   && location_child.getNamespaceURI() != null
                   && location_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") ) {

                if ( location_child.getLocalName() != null
                     && location_child.getLocalName().equals("Location.Instance.Identifier") ) {
                  locationIdentifier = location_child.getTextContent();
                }
                else if ( location_child.getLocalName() != null
                     && location_child.getLocalName().equals("Location.Path.Text") ) {
                  locationPath = location_child.getTextContent();
                }
              }

            }

            // Example: identifier "L1" with path "/a/b" is stored under "L1_/a/b" with value
            // "/a/b"; identifier alone stores "L1" under "L1"; path alone stores "/a/b" under
            // "/a/b". A Location with neither is dropped, and a later Location giving the same key
            // replaces the earlier entry.
            if ( locationIdentifier != null
                 && locationPath != null ) {
              locations.put(locationIdentifier+"_"+locationPath, locationPath);
            }
            else if ( locationIdentifier != null ) {
              locations.put(locationIdentifier, locationIdentifier);
            }
            else if ( locationPath != null ) {
              locations.put(locationPath, locationPath);
            }
          } //Location

        }
      } //Locations
      //Parameters
      else if ( eventitem_child.getNodeType() == Node.ELEMENT_NODE
           && eventitem_child.getNamespaceURI() != null
           && eventitem_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
           && eventitem_child.getLocalName() != null
           && eventitem_child.getLocalName().equals("Parameters") ) {

        NodeList parametersnl = eventitem_child.getChildNodes();

        for ( int parametersi = 0 ; parametersi < parametersnl.getLength() ; parametersi++ ) {

          Node parameters_child = parametersnl.item(parametersi);

          //Parameter
          if ( parameters_child.getNodeType() == Node.ELEMENT_NODE
               && parameters_child.getNamespaceURI() != null
               && parameters_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")
               && parameters_child.getLocalName() != null
               && parameters_child.getLocalName().equals("Parameter") ) {

            NodeList parameternl = parameters_child.getChildNodes();

            // parameterPath holds the Parameter.Text value; both are reset for each Parameter.
            String parameterIdentifier = null;
            String parameterPath = null;

            for ( int parameteri = 0 ; parameteri < parameternl.getLength() ; parameteri++ ) {

              Node parameter_child = parameternl.item(parameteri);

              //Parameter.Identifier OR Parameter.Text is ok
              if ( parameter_child.getNodeType() == Node.ELEMENT_NODE
                   && parameter_child.getNamespaceURI() != null
                   && parameter_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") ) {

                if ( parameter_child.getLocalName() != null
                     && parameter_child.getLocalName().equals("Parameter.Identifier") ) {
                  parameterIdentifier = parameter_child.getTextContent();
                }
                else if ( parameter_child.getLocalName() != null
                     && parameter_child.getLocalName().equals("Parameter.Text") ) {
                  parameterPath = parameter_child.getTextContent();
                }

              }

            }

            // Same keying as locations: identifier "P1" with text "abc" gives key "P1_abc" and
            // value "abc"; with only one present it serves as both key and value, and a Parameter
            // with neither adds nothing.
            if ( parameterIdentifier != null
                 && parameterPath != null ) {
              parameters.put(parameterIdentifier+"_"+parameterPath, parameterPath);
            }
            else if ( parameterIdentifier != null ) {
              parameters.put(parameterIdentifier, parameterIdentifier);
            }
            else if ( parameterPath != null ) {
              parameters.put(parameterPath, parameterPath);
            }
          } //Parameter

        }
      } //Parameters

    }

  }

  /**
   * Null when the item had no matching Error.Code child; the other three getters behave the same
   * way for their fields.
   */
  public String getErrorCode() {
    return this.errorCode;
  }

  public String getSeverityCode() {
    return this.severityCode;
  }

  public String getShortDescription() {
    return this.shortDescription;
  }

  public String getDetailedDescription() {
    return this.detailedDescription;
  }

}
