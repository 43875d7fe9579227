package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

// the zalrotro representation for sbr's SuperannuationContribution element
public class PEE0003SuperannuationContribution extends ZalrotroAbstractBranchElement {

   // on creation of an element of this type, the following initialiser
   // lets us define some aspects of this type itself, such as the official sbr
   // name, the sbr namespace, the official sbr name (and namespace) of each of this
   // box's child types, and the structure of those children.
   public PEE0003SuperannuationContribution(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
      this.name = name;
      this.namespace = namespace;
      this.sbrName = sbrName;
      this.sbrNamespace = sbrNamespace;
      this.sbrContext = sbrContext;
      // add children to our child hashmap
      childrenAndMeta.put("EmployerContributionsSGA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "EmployerContributionsSGA", "http://www.sbr.gov.au/ato/payevntemp", "EmployerContributionsSuperannuationGuaranteeA", "RP", 1, true));
      childrenAndMeta.put("OrdinaryTimeEarningsA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrdinaryTimeEarningsA", "http://www.sbr.gov.au/ato/payevntemp", "OrdinaryTimeEarningsA", "RP", 1, true));
      childrenAndMeta.put("EmployerReportableA", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "EmployerReportableA", "http://www.sbr.gov.au/ato/payevntemp", "EmployerReportableA", "RP", 1, true));
   }

   // helper function to make code later neater
   private ZalrotroElement getChild(String childName) {
      // check param
      if(childName==null) {
         return null;
      }
      // it makes no sense that we cannot get our own children, but if we can't, we can't
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
      // An unregistered name or a child with no instance both give null.
      if(zalrotroElementChildList!=null) {
         // no children, no value to return
         if(zalrotroElementChildList.getChildCount()==0) {
            return null;
         }
         return zalrotroElementChildList.getChild(0);
      }
      // fall back
      return null;
   }

   // used by various getters below
   private String getChildValue(String fieldName) {
      // the box's children are string, consumers parse if they want info
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      // The amounts are kept as strings; callers must parse them to do arithmetic, and null means
      // there is no value.
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }

   /**
    * This returns null until the child exists.
    */
   private SimpleStringProperty getChildProperty(String fieldName) {
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementProperty();
      }
      return null;
   }

   // adding strong typed getters for whole package use

   public String getEmployerContributionsSGA() {
      return getChildValue("EmployerContributionsSGA");
   }
   public SimpleStringProperty getEmployerContributionsSGAProperty() {
      return getChildProperty("EmployerContributionsSGA");
   }
   public String getOrdinaryTimeEarningsA() {
      return getChildValue("OrdinaryTimeEarningsA");
   }
   public SimpleStringProperty getOrdinaryTimeEarningsAProperty() {
      return getChildProperty("OrdinaryTimeEarningsA");
   }
   public String getEmployerReportableA() {
      return getChildValue("EmployerReportableA");
   }
   public SimpleStringProperty getEmployerReportableAProperty() {
      return getChildProperty("EmployerReportableA");
   }

}
