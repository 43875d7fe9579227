package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

// the zalrotro representation for sbr's TFND element
public class PEE0003TFND extends ZalrotroAbstractBranchElement {

   // on creation of an element of this type, the following initialiser
   // lets us define some aspects of this type itself, such as the official sbr
   // name, the sbr namespace, the official sbr name (and namespace) of each of this
   // box's child types, and the structure of those children.
   public PEE0003TFND() throws Exception {
      // This type fixes its own names in a no-argument constructor, and its local name is TFND
      // with no prefix.
      name = "TFND";
      namespace = "http://www.zalrotro.com.au/";
      sbrName = "TFND";
      sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
      sbrContext = "RP";
      // add children to our child hashmap
      childrenAndMeta.put("PaymentArrangementTerminationC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentArrangementTerminationC", "http://www.sbr.gov.au/ato/payevntemp", "PaymentArrangementTerminationC", "RP", 1, true));
      childrenAndMeta.put("ResidencyTaxPurposesPersonStatusC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ResidencyTaxPurposesPersonStatusC", "http://www.sbr.gov.au/ato/payevntemp", "ResidencyTaxPurposesPersonStatusC", "RP", 1, true));
      childrenAndMeta.put("PaymentBasisC", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentBasisC", "http://www.sbr.gov.au/ato/payevntemp", "PaymentBasisC", "RP", 1, true));
      childrenAndMeta.put("TaxOffsetClaimTaxFreeThresholdI", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaimTaxFreeThresholdI", "http://www.sbr.gov.au/ato/payevntemp", "TaxOffsetClaimTaxFreeThresholdI", "RP", 1, true));
      // The local key is a short form of the longer sbr name, so the two differ here.
      childrenAndMeta.put("PAYGWStudyAndTrainingLoanRepaymentI", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PAYGWStudyAndTrainingLoanRepaymentI", "http://www.sbr.gov.au/ato/payevntemp", "IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI", "RP", 1, true));
      childrenAndMeta.put("StudentLoanStudentFinancialSupplementSchemeI", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "StudentLoanStudentFinancialSupplementSchemeI", "http://www.sbr.gov.au/ato/payevntemp", "StudentLoanStudentFinancialSupplementSchemeI", "RP", 1, true));
   }

   // helper function to make code later neater
   private ZalrotroElement getChild(String childName) {
      // check param
      if(childName==null) {
         return null;
      }
      // it makes no sense that we cannot get our own children, but if we can't, we can't
      ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
      // A missing map entry and an empty child list are treated the same.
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
      // The indicator and code fields are returned as raw strings, with no validation in this
      // class.
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementValue();
      }
      return null;
   }

   /**
    * The returned property is the child element's own property, and it is null until the child
    * exists.
    */
   private SimpleStringProperty getChildProperty(String fieldName) {
      ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
      if(zalrotroStringElement!=null) {
         return zalrotroStringElement.getZalrotroElementProperty();
      }
      return null;
   }

   // adding strong typed getters for whole package use

   public String getPaymentArrangementTerminationC() {
      return getChildValue("PaymentArrangementTerminationC");
   }

   public SimpleStringProperty getPaymentArrangementTerminationCProperty() {
      return getChildProperty("PaymentArrangementTerminationC");
   }

   public String getResidencyTaxPurposesPersonStatusC() {
      return getChildValue("ResidencyTaxPurposesPersonStatusC");
   }

   public SimpleStringProperty getResidencyTaxPurposesPersonStatusCProperty() {
      return getChildProperty("ResidencyTaxPurposesPersonStatusC");
   }

   public String getPaymentBasisC() {
      return getChildValue("PaymentBasisC");
   }

   public SimpleStringProperty getPaymentBasisCProperty() {
      return getChildProperty("PaymentBasisC");
   }

   public String getTaxOffsetClaimTaxFreeThresholdI() {
      return getChildValue("TaxOffsetClaimTaxFreeThresholdI");
   }

   public SimpleStringProperty getTaxOffsetClaimTaxFreeThresholdIProperty() {
      return getChildProperty("TaxOffsetClaimTaxFreeThresholdI");
   }

   public String getPAYGWStudyAndTrainingLoanRepaymentI() {
      return getChildValue("PAYGWStudyAndTrainingLoanRepaymentI");
   }

   public SimpleStringProperty getPAYGWStudyAndTrainingLoanRepaymentIProperty() {
      return getChildProperty("PAYGWStudyAndTrainingLoanRepaymentI");
   }

   public String getStudentLoanStudentFinancialSupplementSchemeI() {
      return getChildValue("StudentLoanStudentFinancialSupplementSchemeI");
   }

   public SimpleStringProperty getStudentLoanStudentFinancialSupplementSchemeIProperty() {
      return getChildProperty("StudentLoanStudentFinancialSupplementSchemeI");
   }

}
