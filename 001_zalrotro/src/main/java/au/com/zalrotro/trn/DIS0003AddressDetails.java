package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Address block under an investor. It is written only when at least one of line 1, line 2,
 * locality or postcode holds a non-empty value. The country code and the overseas indicator are
 * worked out here and are not copied straight from the stored values.
 */
public class DIS0003AddressDetails extends ZalrotroAbstractBranchElement {


  public DIS0003AddressDetails (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
    this.namespace = namespace;
    this.name = name;
    this.sbrNamespace = sbrNamespace;
    this.sbrName = sbrName;
    this.sbrContext = sbrContext;

    childrenAndMeta.put("AddressDetails.OverseasAddress.Indicator", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.OverseasAddress.Indicator", sbrNamespace, "AddressDetails.OverseasAddress.Indicator", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.Usage.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Usage.Code", sbrNamespace, "AddressDetails.Usage.Code", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.Currency.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Currency.Code", sbrNamespace, "AddressDetails.Currency.Code", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.Line1.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line1.Text", sbrNamespace, "AddressDetails.Line1.Text", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.Line2.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Line2.Text", sbrNamespace, "AddressDetails.Line2.Text", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.LocalityName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.LocalityName.Text", sbrNamespace, "AddressDetails.LocalityName.Text", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.Postcode.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Postcode.Text", sbrNamespace, "AddressDetails.Postcode.Text", sbrContext, 1, true));
    childrenAndMeta.put("AddressDetails.StateOrTerritory.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.StateOrTerritory.Code", sbrNamespace, "AddressDetails.StateOrTerritory.Code", sbrContext, 1, true));
    // Country name is the only child given no SBR namespace, name or context. Any SBR output for
    // it therefore depends on how the base class treats null SBR metadata.
    childrenAndMeta.put("AddressDetails.CountryName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.CountryName.Text", null, null, null, 1, true));
    childrenAndMeta.put("AddressDetails.Country.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AddressDetails.Country.Code", sbrNamespace, "AddressDetails.Country.Code", sbrContext, 1, true));

  }

  /**
   * Returns the first child in the named list. It returns null for a null name, for an
   * unregistered name, or for a list with no children, so callers can treat all three the same.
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
   * The cast assumes the named child is a ZalrotroStringElement. Every child registered in this
   * class is one, but a child of another type would throw ClassCastException.
   */
  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /**
   * Creates the usage-code child on first use and overwrites the value on later calls. It throws
   * only if the list cannot add a child.
   */
  public void setAddressDetailsUsageCode(String value) throws Exception {
    ZalrotroElementChildList cl = this.childrenAndMeta.get("AddressDetails.Usage.Code");
    // Unlike getChild, this reads index 0 without first checking the child count. An empty list
    // relies on getChild(0) returning null rather than throwing.
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
    if (zalrotroStringElement==null) {
      zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
      if (zalrotroStringElement==null) {
        throw new Exception("Error, unable to set address usage code");
      }
    }
    zalrotroStringElement.setZalrotroElementValue(value);
  }

  ////////////////////////////////////////////
  //  Special routine to do any validation of values not possible normally
  ////////////////////////////////////////////
  // If any address element exists, then add this element, because data exists
  // which means its legal, so include it all for better or for worse.
  // Even if all country is set to is "au" then want to include it, thats sent
  // correctly as is
  ////////////////////////////////////////////

  @Override
  public void buildActivityStatementElement (Document doc, Element element, boolean childIsLeaf) {

    String line1 = getChildValue("AddressDetails.Line1.Text");
    String line2 = getChildValue("AddressDetails.Line2.Text");
    String suburb = getChildValue("AddressDetails.LocalityName.Text");
    String postcode = getChildValue("AddressDetails.Postcode.Text");


    // A value of null and an empty string count the same here. Country, state and usage code alone
    // never cause the block to be written, so an address holding only the country "au" produces no
    // output.
    if ((line1 != null && !line1.isEmpty()) ||
      (line2 != null && !line2.isEmpty()) ||
      (suburb != null && !suburb.isEmpty()) ||
      (postcode != null && !postcode.isEmpty())) {


      String name = this.getSBRName();
      String namespace = this.getSBRNamespace();
      String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
      // These getters are called and their results are discarded. Only the element name and
      // namespace are used to open the wrapper element.
      getSBRContext();
      getSBRUnitRef();
      getSBRDecimals();

      Element nextElement = element;
      // With no SBR name, no wrapper is created and the children are appended straight onto the
      // parent element.
      if (name != null) {
        Element child;

        if (nsp != null) {
          child = doc.createElementNS(namespace, nsp + ":" + name);
        } else {
          child = doc.createElementNS(namespace, name);
        }
        nextElement = child;
        element.appendChild(child);
      }

      // Add the child element set
      Set<String> childNames = this.getChildElementNameSet();
      if (childNames != null) {
        for (String childName : childNames) {
          // The comparison is case-sensitive against lowercase "au". For example, "AU" or "au " is
          // treated as overseas and the country code is written.
          if ("AddressDetails.Country.Code".equals(childName)) {
            // Write it if its got a non "au" value
            ZalrotroElement ge_child = getChild("AddressDetails.Country.Code");
            if (ge_child != null) {
              String cc = ge_child.getZalrotroElementValue();
              if (cc != null && cc.equals("au") == true) {
                // Don't build the country code element if its au
              } else {
                // Build the country code element if its set to anything but "au"
                ge_child.buildActivityStatementElement(doc, nextElement, getChildIsLeaf(childName));
              }
            }
          } else if ("AddressDetails.OverseasAddress.Indicator".equals(childName)) {
            // getOrAddChild creates the indicator if it is missing, so the indicator is always
            // written once the block is written. Any failure is printed and the indicator is then
            // left out.
            try {
              // Just set the Boolean per the Country being "au" or not.....
              ZalrotroStringElement ge_child = (ZalrotroStringElement) getOrAddChild("AddressDetails.OverseasAddress.Indicator");
              String cc = getChildValue("AddressDetails.Country.Code");
              // The indicator is recomputed from the country code on every build, and any value
              // set beforehand is overwritten. A missing country code yields "true".
              if (cc != null && cc.equals("au") == true) {
                // Not Overseas address
                // We're only doing this now because its sent even
                // if the country is "au".
                ge_child.setZalrotroElementValue("false");
                ge_child.buildActivityStatementElement(doc, nextElement, getChildIsLeaf(childName));
              } else {
                ge_child.setZalrotroElementValue("true");
                ge_child.buildActivityStatementElement(doc, nextElement, getChildIsLeaf(childName));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            // Every child other than these two is passed through unchanged, in the order of the
            // child name set.
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            for (ZalrotroElement ge_child : childGEs) {
              ge_child.buildActivityStatementElement(doc, nextElement, getChildIsLeaf(childName));
            }
          }
        }
      }
    }
  }

  ////////////////////////////////////////////
  //  Special routine to do any validation of values not possible normally
  ////////////////////////////////////////////
  // If any address element exists, then add this element, because data exists
  // which means its legal, so include it all for better or for worse.
  // Even if all country is set to is "au" then want to include it, thats sent
  // correctly as is
  ////////////////////////////////////////////

  @Override
  protected boolean buildSBRElementChildElementSet (Document doc, Element nextElement, String childName) {

    String line1 = getChildValue("AddressDetails.Line1.Text");
    String line2 = getChildValue("AddressDetails.Line2.Text");
    String suburb = getChildValue("AddressDetails.LocalityName.Text");
    String postcode = getChildValue("AddressDetails.Postcode.Text");

    // This uses the same presence test as the activity statement path. When the test fails, every
    // child is skipped and false reports that nothing was written.
    if ((line1 != null && !line1.isEmpty()) ||
      (line2 != null && !line2.isEmpty()) ||
      (suburb != null && !suburb.isEmpty()) ||
      (postcode != null && !postcode.isEmpty())) {

      boolean result = false;

      if ("AddressDetails.Country.Code".equals(childName)) {
        // Write it if its got a non "au" value
        ZalrotroElement ge_child = getChild("AddressDetails.Country.Code");
        if (ge_child != null) {
          String cc = ge_child.getZalrotroElementValue();
          if (cc != null && cc.equals("au") == true) {
            // Don't build a country code element if its "au"
          } else {
            boolean subresult = ge_child.buildSBRElement(doc, nextElement);
            if (subresult) result = true;
          }
        }
      } else if ("AddressDetails.OverseasAddress.Indicator".equals(childName)) {
        // Override the Overseas Address flag based on the country code
        // The country code is only sent when it isn't "au", so the flag
        // says whether it's an overseas address.
        String cc = getChildValue("AddressDetails.Country.Code");
        // getOrAddChild creates the indicator if it is missing. Any failure is printed and the
        // indicator is then left out.
        ZalrotroStringElement ge_child;
        try {
          ge_child = (ZalrotroStringElement) getOrAddChild("AddressDetails.OverseasAddress.Indicator");
        } catch (Exception e) {
          e.printStackTrace();
          return result;
        }
        if (cc != null && cc.equals("au") == true) {
          ge_child.setZalrotroElementValue("false");
          boolean subresult = ge_child.buildSBRElement(doc, nextElement);
          if (subresult) result = true;
        } else {
          ge_child.setZalrotroElementValue("true");
          boolean subresult = ge_child.buildSBRElement(doc, nextElement);
          if (subresult) result = true;
        }

      } else {

        List<ZalrotroElement> childGEs = getChildElementSet(childName);
        for (ZalrotroElement ge_child : childGEs) {
          boolean subresult = ge_child.buildSBRElement(doc, nextElement);
          if (subresult) result = true;
        }

      }
      // The result is true if at least one child reported that it wrote something.
      return result;

    } else {
      return false;
    }
  }


}
