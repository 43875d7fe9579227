/*
 * Branch element with two string leaf slots, GrossA and TaxWithheldA, which the constructor
 * registers in childrenAndMeta; each slot has a value getter and a JavaFX property getter. Both
 * kinds of getter go through getChild, which takes the first element of a slot, and both return
 * null when the slot is empty. PEE0003WorkingHolidayMaker extends this class and adds only a
 * constructor.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003VoluntaryAgreement extends ZalrotroAbstractBranchElement {
  public PEE0003VoluntaryAgreement(String namespace,
														   String name,
														   String sbrNamespace,
														   String sbrName,
														   String sbrContext) throws Exception {
    // Only the five identity fields come from the arguments; both slots are given the fixed
    // namespace and context values written below.
    this.name = name;
    this.namespace = namespace;
    this.sbrName = sbrName;
    this.sbrNamespace = sbrNamespace;
	this.sbrContext = sbrContext;

    /* Unpack leaf constraints. */
    /* GrossA */
    childrenAndMeta.put("GrossA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "GrossA", "http://www.sbr.gov.au/ato/payevntemp", "GrossA", "RP", 1, true));
    /* TaxWithheldA */
    childrenAndMeta.put("TaxWithheldA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxWithheldA", "http://www.sbr.gov.au/ato/payevntemp", "TaxWithheldA", "RP", 1, true));
  }

  /**
   * Looks up the slot and hands back element 0. A null name, an unknown name or an empty slot all
   * yield null.
   */
  private ZalrotroElement getChild(String childName) {
    if (childName == null) {
      return null;
    }

    ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
    if (zalrotroElementChildList != null) {
      if (zalrotroElementChildList.getChildCount() == 0) {
        return null;
      } else {
        return zalrotroElementChildList.getChild(0);
      }
    } else {
      return null;
    }
  }

  private String getChildValue(String fieldName) {
    // This cast assumes the field was registered as ZalrotroStringElement, which holds for both
    // GrossA and TaxWithheldA.
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /**
   * Returns the live SimpleStringProperty for binding, rather than a snapshot of the value.
   */
  private SimpleStringProperty getChildProperty(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementProperty();
    } else {
      return null;
    }
  }

  /* GrossA */
  public String getGrossA() {
    return getChildValue("GrossA");
  }

  public SimpleStringProperty getGrossAProperty() {
    return getChildProperty("GrossA");
  }
  /* TaxWithheldA */
  public String getTaxWithheldA() {
    return getChildValue("TaxWithheldA");
  }

  public SimpleStringProperty getTaxWithheldAProperty() {
    return getChildProperty("TaxWithheldA");
  }


}
