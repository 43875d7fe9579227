/*
 * Holds one payment record as a branch element with four child slots, which the constructor
 * registers in childrenAndMeta: three string leaves (LumpSumBA, LumpSumDA, LumpSumEA) and one
 * nested PEE0003LumpSumPaymentA branch. The leaf getters go through getChildValue and
 * getChildProperty, which cast the first child of a slot to ZalrotroStringElement. LumpSumAC and
 * LumpSumAA are read one level down, through the nested branch child. Every getter returns null
 * when its slot has no child.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class PEE0003UnusedAnnualOrLongServiceLeavePayment extends ZalrotroAbstractBranchElement {
  public PEE0003UnusedAnnualOrLongServiceLeavePayment(String namespace,
														   String name,
														   String sbrNamespace,
														   String sbrName,
														   String sbrContext) throws Exception {
    // The five arguments only set the inherited identity fields; the slots below use their own
    // fixed namespaces and names, not these arguments.
    this.name = name;
    this.namespace = namespace;
    this.sbrName = sbrName;
    this.sbrNamespace = sbrNamespace;
	this.sbrContext = sbrContext;

    /* Unpack leaf constraints. */
    /* PEE0003LumpSumPaymentA */
    childrenAndMeta.put("LumpSumPaymentA", new ZalrotroElementChildList(PEE0003LumpSumPaymentA.class, "http://www.zalrotro.com.au/", "LumpSumPaymentA", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumPaymentA", "RP", 1, false));
    /* LumpSumBA */
    childrenAndMeta.put("LumpSumBA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "LumpSumBA", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumBA", "RP", 1, true));
    /* LumpSumDA */
    childrenAndMeta.put("LumpSumDA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "LumpSumDA", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumDA", "RP", 1, true));
    /* LumpSumEA */
    childrenAndMeta.put("LumpSumEA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "LumpSumEA", "http://www.sbr.gov.au/ato/payevntemp", "LumpSumEA", "RP", 1, true));

  }

  /**
   * Only element 0 of the named slot is returned, so further children in the same list are never
   * reached through these getters. A null name, a name missing from childrenAndMeta and a slot
   * with zero children all give null rather than an exception.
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
    // The cast holds only for names registered with ZalrotroStringElement.class. Passing
    // "LumpSumPaymentA" here would throw ClassCastException.
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementValue();
    } else {
      return null;
    }
  }

  /**
   * Returns the live JavaFX property object rather than its current string, so a caller can bind
   * to it or listen on it. It follows the same null rules and the same cast as getChildValue.
   */
  private SimpleStringProperty getChildProperty(String fieldName) {
    ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
    if (zalrotroStringElement != null) {
      return zalrotroStringElement.getZalrotroElementProperty();
    } else {
      return null;
    }
  }

  /* LumpSumBA */
  public String getLumpSumBA() {
    // Gives null, not an empty string, while no LumpSumBA child has been added.
    return getChildValue("LumpSumBA");
  }

  public SimpleStringProperty getLumpSumBAProperty() {
    return getChildProperty("LumpSumBA");
  }
  /* LumpSumDA */
  public String getLumpSumDA() {
    return getChildValue("LumpSumDA");
  }

  public SimpleStringProperty getLumpSumDAProperty() {
    return getChildProperty("LumpSumDA");
  }
  /* LumpSumEA */
  public String getLumpSumEA() {
    return getChildValue("LumpSumEA");
  }

  public SimpleStringProperty getLumpSumEAProperty() {
    return getChildProperty("LumpSumEA");
  }

  /* PEE0003LumpSumPaymentA */
  /* LumpSumAC */
  public String getLumpSumAC() {
    // The nested branch is looked up again on each call, so the getter follows whichever child is
    // current. Null here means the branch itself is absent; a branch that is present may still
    // return null from its own getter.
    PEE0003LumpSumPaymentA lumpSumPaymentA = (PEE0003LumpSumPaymentA)getChild("LumpSumPaymentA");
    if (lumpSumPaymentA == null) {
      return null;
    }
    return lumpSumPaymentA.getLumpSumAC();
  }

  public SimpleStringProperty getLumpSumACProperty() {
    PEE0003LumpSumPaymentA lumpSumPaymentA = (PEE0003LumpSumPaymentA)getChild("LumpSumPaymentA");
    if (lumpSumPaymentA == null) {
      return null;
    }
    return lumpSumPaymentA.getLumpSumACProperty();
  }
  /* LumpSumAA */
  public String getLumpSumAA() {
    PEE0003LumpSumPaymentA lumpSumPaymentA = (PEE0003LumpSumPaymentA)getChild("LumpSumPaymentA");
    if (lumpSumPaymentA == null) {
      return null;
    }
    return lumpSumPaymentA.getLumpSumAA();
  }

  public SimpleStringProperty getLumpSumAAProperty() {
    PEE0003LumpSumPaymentA lumpSumPaymentA = (PEE0003LumpSumPaymentA)getChild("LumpSumPaymentA");
    if (lumpSumPaymentA == null) {
      return null;
    }
    return lumpSumPaymentA.getLumpSumAAProperty();
  }




}
