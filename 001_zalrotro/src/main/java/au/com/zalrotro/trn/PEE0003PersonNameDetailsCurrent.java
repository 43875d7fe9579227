package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

// the zalrotro representation for sbr's PersonNameDetailsCurrent element
public class PEE0003PersonNameDetailsCurrent extends ZalrotroAbstractBranchElement {

   // on creation of an element of this type, the following initialiser
   // lets us define some aspects of this type itself, such as the official sbr
   // name, the sbr namespace, the official sbr name (and namespace) of each of this
   // box's child types, and the structure of those children.
   public PEE0003PersonNameDetailsCurrent(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
      // All naming comes from the caller, so one class can serve several differently named
      // positions in the tree.
      this.name = name;
      this.namespace = namespace;
      this.sbrName = sbrName;
      this.sbrNamespace = sbrNamespace;
      this.sbrContext = sbrContext;
      // add children to our child hashmap
      childrenAndMeta.put("FamilyNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "FamilyNameT", "http://www.sbr.gov.au/ato/payevntemp", "FamilyNameT", "RP", 1, true));
      childrenAndMeta.put("GivenNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "GivenNameT", "http://www.sbr.gov.au/ato/payevntemp", "GivenNameT", "RP", 1, true));
      childrenAndMeta.put("OtherGivenNameT", new ZalrotroElementChildList(ZalrotroStringElementNN.class, "http://www.zalrotro.com.au/", "OtherGivenNameT", "http://www.sbr.gov.au/ato/payevntemp", "OtherGivenNameT", "RP", 1, true));
   }
   
   // helper function to make code later neater
   private ZalrotroElement getChild(String childName) {
      // check param
      if(childName==null) {
         return null;
      }
      // it makes no sense that we cannot get our own children, but if we can't, we can't
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
      // A name that is not in the map gives null, the same result as a child that has not been
      // created yet.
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
   
   /**
    * The returned property belongs to the child element itself, so UI bindings see its changes; it
    * is null until the child exists.
    */
   private SimpleStringProperty getChildProperty(String fieldName) {
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementProperty();
      }
      return null;
   }
   
   // adding strong typed getters for whole package use
   
   public String getFamilyNameT() {
      return getChildValue("FamilyNameT");
   }
   /**
    * This property accessor returns null while there is no FamilyNameT child, so bind only after
    * loading.
    */
   public SimpleStringProperty getFamilyNameTProperty() {
      return getChildProperty("FamilyNameT");
   }
   public String getGivenNameT() {
      return getChildValue("GivenNameT");
   }
   public SimpleStringProperty getGivenNameTProperty() {
      return getChildProperty("GivenNameT");
   }
   public String getOtherGivenNameT() {
      return getChildValue("OtherGivenNameT");
   }
   public SimpleStringProperty getOtherGivenNameTProperty() {
      return getChildProperty("OtherGivenNameT");
   }
   
   // if we are ever asked for "PersonNameDetailsCurrent" children, return our own name
   
   @Override
   protected String convertName(String name) {
      // A null or empty name is passed back as it is.
      if((name==null)||(name.isEmpty())) {
         return name;
      }
      if(name.equals("PersonNameDetailsCurrent")) {
         // The sbr name is mapped to this instance's own name.
         return(this.name);
      }
      return name;
   }
   
}
