package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

// the zalrotro representation for sbr's rp element
public class PEE0003Rp extends ZalrotroAbstractBranchElement {

   // on creation of an element of this type, the following initialiser
   // lets us define some aspects of this type itself, such as the official sbr
   // name, the sbr namespace, the official sbr name (and namespace) of each of this
   // box's child types, and the structure of those children.
   public PEE0003Rp() throws Exception {
      // Unlike the other branch types, Rp fixes its own names, because it is created with no
      // arguments.
      name = "PEE0003Rp";
      namespace = "http://www.zalrotro.com.au/";
      sbrName = "Rp";
      sbrNamespace = "http://www.sbr.gov.au/ato/payevnt";
      sbrContext = "RP";
      // add children to our child hashmap
      childrenAndMeta.put("SoftwareInformationBusinessManagementSystemId", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SoftwareInformationBusinessManagementSystemId", "http://www.sbr.gov.au/ato/payevnt", "SoftwareInformationBusinessManagementSystemId", "RP", 1, true));
      childrenAndMeta.put("AustralianBusinessNumberId", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "AustralianBusinessNumberId", "http://www.sbr.gov.au/ato/payevnt", "AustralianBusinessNumberId", "RP", 1, true));
      childrenAndMeta.put("WithholdingPayerNumberId", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "WithholdingPayerNumberId", "http://www.sbr.gov.au/ato/payevnt", "WithholdingPayerNumberId", "RP", 1, true));
      childrenAndMeta.put("OrganisationDetailsOrganisationBranchC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "OrganisationDetailsOrganisationBranchC", "http://www.sbr.gov.au/ato/payevnt", "OrganisationDetailsOrganisationBranchC", "RP", 1, true));
      // The branch children are registered under prefixed names that differ from their sbr names;
      // convertName maps between them.
      childrenAndMeta.put("PEE0003RpOrganisationName", new ZalrotroElementChildList(PEE0003OrganisationName.class, "http://www.zalrotro.com.au/", "PEE0003RpOrganisationName", "http://www.sbr.gov.au/ato/payevnt", "OrganisationName", "RP", 1, false));
      childrenAndMeta.put("PEE0003RpElectronicContact", new ZalrotroElementChildList(PEE0003ElectronicContact.class, "http://www.zalrotro.com.au/", "PEE0003RpElectronicContact", "http://www.sbr.gov.au/ato/payevnt", "ElectronicContact", "RP", 1, false));
      childrenAndMeta.put("PEE0003RpAddressDetailsPostal", new ZalrotroElementChildList(PEE0003AddressDetails.class, "http://www.zalrotro.com.au/", "PEE0003RpAddressDetailsPostal", "http://www.sbr.gov.au/ato/payevnt", "AddressDetailsPostal", "RP", 1, false));
      // Payroll keeps its unprefixed sbr name inside the key, but it is still mapped from
      // "Payroll" by convertName.
      childrenAndMeta.put("PEE0003Payroll", new ZalrotroElementChildList(PEE0003Payroll.class, "http://www.zalrotro.com.au/", "PEE0003Payroll", "http://www.sbr.gov.au/ato/payevnt", "Payroll", "RP", 1, false));
      childrenAndMeta.put("PEE0003RpDeclaration", new ZalrotroElementChildList(PEE0003Declaration.class, "http://www.zalrotro.com.au/", "PEE0003RpDeclaration", "http://www.sbr.gov.au/ato/payevnt", "Declaration", "RP", 1, false));
   }
   
   // helper function to make code later neater
   private ZalrotroElement getChild(String childName) {
      // check param
      if(childName==null) {
         return null;
      }
      // it makes no sense that we cannot get our own children, but if we can't, we can't
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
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
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
   
   private SimpleStringProperty getChildProperty(String fieldName) {
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementProperty();
      }
      return null;
   }
   
   // reach down a level to get a child property for the amendment indicator

   public PEE0003Payroll getPEE0003Payroll() {
     // This returns null until a payroll child has been loaded or added.
     return (PEE0003Payroll)getChild("PEE0003Payroll");
   }

   /**
    * The amendment indicator is stored on the payroll child, not on Rp itself, so reading it must
    * go one level down.
    */
   public String getAmendmentI() {
     PEE0003Payroll payroll = getPEE0003Payroll();
     // With no payroll child there is no indicator, so null is returned rather than a default
     // value.
     if(payroll==null) {
       return null;
     }
     return payroll.getAmendmentI();
   }

   /**
    * The property comes from the payroll child; a binding made while this returns null will not
    * pick up a payroll added later.
    */
   public SimpleStringProperty getAmendmentIProperty() {
     PEE0003Payroll payroll = getPEE0003Payroll();
     if(payroll==null) {
       return null;
     }
     return payroll.getAmendmentIProperty();
   }

   public void setAmendmentI(String value) throws Exception {
     // Unlike the getters, setting goes through getOrAddChild, so it may create the payroll child
     // as a side effect.
     PEE0003Payroll payroll = (PEE0003Payroll)getOrAddChild("PEE0003Payroll");
     if(payroll==null) {
       return;
     }
     payroll.setAmendmentI(value);
   }

   // adding non zalrotro box strongly typed accessors for our immediate level children
   
   public String getOrganisationDetailsOrganisationBranchC() {
     // These getters read only the direct string children; nested branches are reached through
     // their own types.
     return getChildValue("OrganisationDetailsOrganisationBranchC");
   }
   public String getSoftwareInformationBusinessManagementSystemId() {
     return getChildValue("SoftwareInformationBusinessManagementSystemId");
   }
   public String getAustralianBusinessNumberId() {
     return getChildValue("AustralianBusinessNumberId");
   }
   public String getWithholdingPayerNumberId() {
     return getChildValue("WithholdingPayerNumberId");
   }

   // map the sbr child names (e.g. "OrganisationName") to our own child names
   // (e.g. "PEE0003RpOrganisationName")

   @Override
   protected String convertName(String name) {
      // Any name not listed here, including null and empty, is returned unchanged.
      if((name!=null)&&(!name.isEmpty())) {
         if(name.equals("OrganisationName")) {
            return "PEE0003RpOrganisationName";
         }
         if(name.equals("AddressDetailsPostal")) {
            return "PEE0003RpAddressDetailsPostal";
         }
         if(name.equals("ElectronicContact")) {
            return "PEE0003RpElectronicContact";
         }
         if(name.equals("Declaration")) {
            return "PEE0003RpDeclaration";
         }
         if(name.equals("Payroll")) {
            return "PEE0003Payroll";
         }
      }
      return name;
   }
   
}
