/*
 * Represents a person's name as a branch element with five optional text parts. All five are
 * registered as string children that reuse the parent's SBR namespace and context and take their
 * SBR name straight from their local key. Activity statement output is suppressed when every part
 * is blank. buildSBRElement is not overridden, so SBR output goes through the inherited base class
 * unchanged.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DIS0003PersonNameDetails extends ZalrotroAbstractBranchElement {


  public DIS0003PersonNameDetails (String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
    this.namespace = namespace;
    this.name = name;
    this.sbrNamespace = sbrNamespace;
    this.sbrName = sbrName;
    this.sbrContext = sbrContext;

    // Unlike the investor's children, these SBR names carry no tns: prefix and use whatever
    // sbrNamespace and sbrContext the caller passed in.
    childrenAndMeta.put("PersonNameDetails.Title.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonNameDetails.Title.Text", sbrNamespace, "PersonNameDetails.Title.Text", sbrContext, 1, true));
    childrenAndMeta.put("PersonNameDetails.NameSuffix.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonNameDetails.NameSuffix.Text", sbrNamespace, "PersonNameDetails.NameSuffix.Text", sbrContext, 1, true));
    childrenAndMeta.put("PersonNameDetails.FamilyName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonNameDetails.FamilyName.Text", sbrNamespace, "PersonNameDetails.FamilyName.Text", sbrContext, 1, true));
    childrenAndMeta.put("PersonNameDetails.GivenName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonNameDetails.GivenName.Text", sbrNamespace, "PersonNameDetails.GivenName.Text", sbrContext, 1, true));
    childrenAndMeta.put("PersonNameDetails.OtherGivenName.Text", new ZalrotroElementChildList (ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonNameDetails.OtherGivenName.Text", sbrNamespace, "PersonNameDetails.OtherGivenName.Text", sbrContext, 1, true));

  }

  /**
   * Returns null when the name is null, unregistered, or its list holds no child yet; otherwise it
   * returns the first child.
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
   * The cast holds for all five children here, since each is registered as ZalrotroStringElement.
   */
  private String getChildValue(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  ////////////////////////////////////////////
  //  Special routine to do any validation of values not possible normally
  ////////////////////////////////////////////
  // Contents are all simple name related stuff, doed an inspection of
  // all the fields to see if any of them have values, and if so continue,
  // if not just abort including the element and all its children are skipped
  ////////////////////////////////////////////
  @Override
  public void buildActivityStatementElement (Document doc, Element element, boolean childIsLeaf) {
    // A part counts as present only when its first child exists and its value is non-null and
    // non-empty. A child holding "" is treated the same as a missing one.
    String val1 = getChildValue("PersonNameDetails.Title.Text");
    String val2 = getChildValue("PersonNameDetails.NameSuffix.Text");
    String val3 = getChildValue("PersonNameDetails.FamilyName.Text");
    String val4 = getChildValue("PersonNameDetails.GivenName.Text");
    String val5 = getChildValue("PersonNameDetails.OtherGivenName.Text");
    // One non-empty part is enough. With only GivenName set to Ann, the test is true and the whole
    // element with its children is handed to the base builder. With every part null or empty,
    // nothing is appended to element.
    if ((val1 != null && !val1.isEmpty()) ||
        (val2 != null && !val2.isEmpty()) ||
        (val3 != null && !val3.isEmpty()) ||
        (val4 != null && !val4.isEmpty()) ||
        (val5 != null && !val5.isEmpty())) {
      super.buildActivityStatementElement(doc, element, childIsLeaf);
    } else {
      return;
    }
  }


}
