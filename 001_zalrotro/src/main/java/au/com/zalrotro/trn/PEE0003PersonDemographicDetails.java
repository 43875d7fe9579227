package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// the zalrotro representation for sbr's PersonDemographicDetails element
public class PEE0003PersonDemographicDetails extends ZalrotroAbstractBranchElement {
   /**
    * The three formatters split a parsed birth date into separate strings, e.g. 2001-03-07 gives
    * "07", "03" and "2001".
    */
   private DateTimeFormatter ddDateFormatter;
   private DateTimeFormatter MMDateFormatter;
   private DateTimeFormatter yyyyDateFormatter;
   
   // on creation of an element of this type, the following initialiser
   // lets us define some aspects of this type itself, such as the official sbr
   // name, the sbr namespace, the official sbr name (and namespace) of each of this
   // box's child types, and the structure of those children.
   public PEE0003PersonDemographicDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
      this.name = name;
      this.namespace = namespace;
      this.sbrName = sbrName;
      this.sbrNamespace = sbrNamespace;
      this.sbrContext = sbrContext;
      // add children to our child hashmap
      childrenAndMeta.put("BirthDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "BirthDate", null, null, null, 1, true));
      // Only the derived day, month and year children carry an sbr name and namespace; BirthDate
      // has none, and is set from the loaded document.
      childrenAndMeta.put("BirthDm", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "BirthDm", "http://www.sbr.gov.au/ato/payevntemp", "BirthDm", "RP", 1, true));
      childrenAndMeta.put("BirthM", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "BirthM", "http://www.sbr.gov.au/ato/payevntemp", "BirthM", "RP", 1, true));
      childrenAndMeta.put("BirthY", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "BirthY", "http://www.sbr.gov.au/ato/payevntemp", "BirthY", "RP", 1, true));
      // prep our formatters for the BirthDate field
      ddDateFormatter = DateTimeFormatter.ofPattern("dd");
      MMDateFormatter = DateTimeFormatter.ofPattern("MM");
      yyyyDateFormatter = DateTimeFormatter.ofPattern("yyyy");
   }
   
   // helper function to make code later neater
   private ZalrotroElement getChild(String childName) {
      // check param
      if(childName==null) {
         return null;
      }
      // it makes no sense that we cannot get our own children, but if we can't, we can't
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
      // A name that was never registered in childrenAndMeta gives null here, the same as a
      // registered child that has no instance yet.
      if(zalrotroElementChildList!=null) {
         // no children, no value to return
         if(zalrotroElementChildList.getChildCount()==0) {
            return null;
         }
         // Each child list is declared with a limit of 1, so only the first instance is read.
         return zalrotroElementChildList.getChild(0);
      }
      // fall back
      return null;
   }
   
   // used by various getters below
   private String getChildValue(String fieldName) {
      // the box's children are string, dates are returned as string, only
      // deal with date at presentation, consumers parse if they want info
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }
   
   // used by setDateValues below
   private void setChildValue(String fieldName, String value) throws Exception {
      // look for the map
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(fieldName);
      // An unregistered field name is ignored without error, so a misspelt name writes nothing.
      if(zalrotroElementChildList!=null) {
         // if there are no children in the map yet
         if(zalrotroElementChildList.getChildCount()==0) {
            // add a child
            ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
            // set its value
            zalrotroStringElement.setZalrotroElementValue(value);
         }
         else {
            // else get the child
            ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
            // and set its value
            zalrotroStringElement.setZalrotroElementValue(value);
         }
      }
   }
   
   // extract the day, month and year components of the birthdate string element
   // and stuff them into their respective string elements
   private void setDateValues() throws Exception {
      // BirthDate must be loaded before this runs, which is why both load methods call it only
      // after the superclass load.
      String dateValue = getChildValue("BirthDate");
      LocalDate ld = null;
      try {
         if((dateValue==null)||(dateValue.isEmpty())) {
            // there is no date
         }
         else {
            // ISO_LOCAL_DATE accepts only yyyy-MM-dd, e.g. "1985-11-02"; any other layout throws
            // and is treated as no date.
            ld = LocalDate.parse(dateValue, DateTimeFormatter.ISO_LOCAL_DATE);
         }
      }
      catch(Exception e) {
         // the date wasn't parseable, ld stays null
      }
      if(ld==null) {
         // won't be building dd mm and yyyy
         setChildValue("BirthDm", null);
      }
      else {
         // The day, month and year are all taken from one parsed value, so the three fields always
         // agree with each other.
         String day = ld.format(ddDateFormatter);
         setChildValue("BirthDm", day);
         String month = ld.format(MMDateFormatter);
         setChildValue("BirthM", month);
         String year = ld.format(yyyyDateFormatter);
         setChildValue("BirthY", year);
      }
   }
   
   // we'll override these to allow extraction of day month year from birthDate
   
   @Override
   public void loadDocumentElement(Document doc, Element element) throws Exception {
      // The superclass load fills BirthDate first; running setDateValues before it would derive
      // the fields from the old value.
      super.loadDocumentElement(doc, element); // pass the buck first
      setDateValues(); // then maintain our special book
   }

   @Override
   public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
      // This follows the same order as the plain load, so the derived fields track the date that
      // was just overwritten.
      super.loadDocumentElementOverwrite(doc, element); // pass the buck first
      setDateValues(); // then maintain our special book
   }

   // adding strong typed getter for whole package use also
   
   public String getBirthDate() {
      return(getChildValue("BirthDate"));
   }
   
   /* if we are ever asked for "PersonDemographicDetails" children, return our own name */
   
   @Override
   protected String convertName(String name) {
      // A null or empty name passes through unchanged, so callers get back exactly what they
      // passed in.
      if((name==null)||(name.isEmpty())) {
         return name;
      }
      if(name.equals("PersonDemographicDetails")) {
         // The sbr element name is mapped to whatever name this instance was created with, so the
         // lookup still finds it.
         return(this.name);
      }
      return name;
   }
   
}
