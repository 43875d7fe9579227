package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Organisation name group. It is emitted in both output paths only when the organisational name
 * text is non-empty.
 */
public class DIS0003OrganisationNameDetails extends ZalrotroAbstractBranchElement {


  public DIS0003OrganisationNameDetails (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
    this.namespace = namespace;
    this.name = name;
    this.sbrNamespace = sbrNamespace;
    this.sbrName = sbrName;
    this.sbrContext = sbrContext;

    childrenAndMeta.put("OrganisationNameDetails.OrganisationalNameType.Code", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails.OrganisationalNameType.Code", sbrNamespace, "OrganisationNameDetails.OrganisationalNameType.Code", sbrContext, 1, true));
    childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails.OrganisationalName.Text", sbrNamespace, "OrganisationNameDetails.OrganisationalName.Text", sbrContext, 1, true));

  }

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

  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /**
   * Sets the name type code, creating the child if none exists. It throws only if a child cannot
   * be added.
   */
  public void setOrganisationalNameTypeCode(String value) throws Exception {
    ZalrotroElementChildList cl = this.childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code");
    // This reads index 0 directly and relies on getChild(0) returning null for an empty list.
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
    if (zalrotroStringElement==null) {
      zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
      if (zalrotroStringElement==null) {
        throw new Exception("Error, unable to set organisation name type code");
      }
    }
    zalrotroStringElement.setZalrotroElementValue(value);
  }

  ////////////////////////////////////////////
  //  Special routine to do any validation of values not possible normally
  ////////////////////////////////////////////
  // Business rule is that the Organisation Name is present,
  // so if not present, then should skip its header and all children
  ////////////////////////////////////////////
  @Override
  public boolean buildSBRElement (Document doc, Element element) {
    // The name type code alone is not enough. Without a name, the whole group, including its type
    // code, is left out.
    String name = getChildValue("OrganisationNameDetails.OrganisationalName.Text");
    if (name != null && !name.isEmpty()) {
      return super.buildSBRElement(doc, element);
    } else {
      return false;
    }
  }

  ////////////////////////////////////////////
  //  Special routine to do any validation of values not possible normally
  ////////////////////////////////////////////
  // Business rule is that the Organisation Name is present,
  // so if not present, then should skip its header and all children
  ////////////////////////////////////////////
  @Override
  public void buildActivityStatementElement (Document doc, Element element, boolean childIsLeaf) {
    String name = getChildValue("OrganisationNameDetails.OrganisationalName.Text");
    if (name != null && !name.isEmpty()) {
      super.buildActivityStatementElement(doc, element, childIsLeaf);
    }
  }


}
