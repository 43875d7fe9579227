/*
 * Holds the payment-arrangement part of a TFN declaration as a branch of named string fields. Each
 * field is registered in childrenAndMeta under a key that serves both for lookup and as its
 * element name. Six fields carry an SBR mapping into the tfnd namespace with context RP, and four
 * application-specific ones carry none. In this class only loadFasV2CounterpartyList writes
 * values: it reads one identifierTFNDeclaration element and turns its indicator flags into text.
 * Paired getters read them back as either the plain string or the JavaFX property of the field's
 * first child, and every getter goes through getChild, so an absent field reads as null rather
 * than failing.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TFND0004PaymentArrangement extends ZalrotroAbstractBranchElement {

	/**
	 * Copies the identity arguments onto inherited fields and registers every field up front, so a
	 * lookup by key finds a list even before any value is loaded. Each key string must match the
	 * string later passed to getChild and getOrAddChild exactly, case included.
	 */
	public TFND0004PaymentArrangement(String namespace, String name, String sbrNamespace, String sbrName,
			String sbrContext) throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;

		// Each field keeps at most one child of type ZalrotroStringElement; the getters below read
		// only that first child.
		childrenAndMeta.put("TerminationC",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TerminationC",
						"http://www.sbr.gov.au/ato/tfnd", "TerminationC", "RP", 1, true));

		childrenAndMeta.put("ResidencyTaxPurposesPersonStatusC",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"ResidencyTaxPurposesPersonStatusC", "http://www.sbr.gov.au/ato/tfnd",
						"ResidencyTaxPurposesPersonStatusC", "RP", 1, true));

		childrenAndMeta.put("PaymentBasisC",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PaymentBasisC",
						"http://www.sbr.gov.au/ato/tfnd", "PaymentBasisC", "RP", 1, true));

		childrenAndMeta.put("TaxOffsetClaimTaxFreeThresholdI",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"TaxOffsetClaimTaxFreeThresholdI", "http://www.sbr.gov.au/ato/tfnd",
						"TaxOffsetClaimTaxFreeThresholdI", "RP", 1, true));

		// The loader fills this key from the StudentLoan.HigherEducationLoanProgramme.Indicator
		// element, so the key and its source element name differ.
		childrenAndMeta.put("IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI",
						"http://www.sbr.gov.au/ato/tfnd", "IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI",
						"RP", 1, true));

		childrenAndMeta.put("StudentLoanStudentFinancialSupplementSchemeI",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"StudentLoanStudentFinancialSupplementSchemeI", "http://www.sbr.gov.au/ato/tfnd",
						"StudentLoanStudentFinancialSupplementSchemeI", "RP", 1, true));

		// Application Specific
		childrenAndMeta.put("claimOrVaryTaxOffset",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"claimOrVaryTaxOffset", null, null, null, 1, true));

		childrenAndMeta.put("estimatedTotalTaxOffsetAmount",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"estimatedTotalTaxOffsetAmount", null, null, null, 1, true));

		childrenAndMeta.put("seniorsAndPensionersTaxOffset",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"seniorsAndPensionersTaxOffset", null, null, null, 1, true));

		childrenAndMeta.put("seniorsAndPensionersTaxOffsetType",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",
						"seniorsAndPensionersTaxOffsetType", null, null, null, 1, true));
	}

	/**
	 * Returns the first child of the named field, or null in three cases: a null name, a name
	 * never registered in the constructor, or a registered field with no children yet. Any
	 * children past index 0 are never seen.
	 */
	private ZalrotroElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList;

		if (childName == null) {
			return null;
		}

		zalrotroElementChildList = childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}

	/**
	 * The unchecked cast relies on every field in this class being registered with
	 * ZalrotroStringElement.class. A null result means the field has no child, which a caller
	 * cannot tell apart from a child whose value is itself null.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	/**
	 * Returns the child's SimpleStringProperty for binding; when the field has no child yet it
	 * returns null, so a caller that binds before a load must handle that.
	 */
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}

	/**
	 * Raw code text copied from PaymentArrangement.Termination.Code by the loader, or null if
	 * nothing has been loaded.
	 */
	public String getTerminationC() {
		return getChildValue("TerminationC");
	}

	public SimpleStringProperty getTerminationCProperty() {
		return getChildProperty("TerminationC");
	}

	/**
	 * After loadFasV2CounterpartyList this holds the words Resident or Non-Resident, not the
	 * source indicator text.
	 */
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

	/**
	 * After a load this is the text true or false, converted from the t flag in the source
	 * element.
	 */
	public String getTaxOffsetClaimTaxFreeThresholdI() {
		return getChildValue("TaxOffsetClaimTaxFreeThresholdI");
	}

	public SimpleStringProperty getTaxOffsetClaimTaxFreeThresholdIProperty() {
		return getChildProperty("TaxOffsetClaimTaxFreeThresholdI");
	}

	public String getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI() {
		return getChildValue("IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI");
	}

	public SimpleStringProperty getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty() {
		return getChildProperty("IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI");
	}

	public String getStudentLoanStudentFinancialSupplementSchemeI() {
		return getChildValue("StudentLoanStudentFinancialSupplementSchemeI");
	}

	public SimpleStringProperty getStudentLoanStudentFinancialSupplementSchemeIProperty() {
		return getChildProperty("StudentLoanStudentFinancialSupplementSchemeI");
	}

	/**
	 * The four application-specific fields are only read in this class; nothing here writes them.
	 */
	public String getClaimOrVaryTaxOffset() {
		return getChildValue("claimOrVaryTaxOffset");
	}

	public SimpleStringProperty getClaimOrVaryTaxOffsetProperty() {
		return getChildProperty("claimOrVaryTaxOffset");
	}

	public String getEstimatedTotalTaxOffsetAmount() {
		return getChildValue("estimatedTotalTaxOffsetAmount");
	}

	public SimpleStringProperty getEstimatedTotalTaxOffsetAmountProperty() {
		return getChildProperty("estimatedTotalTaxOffsetAmount");
	}

	public String getSeniorsAndPensionersTaxOffset() {
		return getChildValue("seniorsAndPensionersTaxOffset");
	}

	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetProperty() {
		return getChildProperty("seniorsAndPensionersTaxOffset");
	}

	public String getSeniorsAndPensionersTaxOffsetType() {
		return getChildValue("seniorsAndPensionersTaxOffsetType");
	}

	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetTypeProperty() {
		return getChildProperty("seniorsAndPensionersTaxOffsetType");
	}

	/**
	 * Returns without changes unless the element is identifierTFNDeclaration in the socialaccounts
	 * soc namespace, so a caller can pass any element and only the matching one is read. Only
	 * direct children are scanned; each known local name updates one field, and unknown names are
	 * skipped.
	 */
	public void loadFasV2CounterpartyList(Document docIn, Element element) throws Exception {
		Element el;
		Node node;
		NodeList nodeList;
		int i;
		ZalrotroStringElement gse;
		String val;

		// The null test comes first so equals is never called on a missing namespace URI.
		if (element.getNamespaceURI() == null
				|| !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) {
			return;
		}
		if (element.getLocalName() == null || !element.getLocalName().equals("identifierTFNDeclaration")) {
			return;
		}

		nodeList = element.getChildNodes();
		for (i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			// Text, comment and whitespace nodes between the children are skipped; only element
			// nodes are matched by name.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				el = (Element) node;
				// Code fields take the element text verbatim, so any whitespace inside the element
				// is kept.
				if (el.getLocalName().equals("PaymentArrangement.Termination.Code")) {
					gse = (ZalrotroStringElement) getOrAddChild("TerminationC");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Residency.TaxPurposesPersonStatus.Indicator")) {
					gse = (ZalrotroStringElement) getOrAddChild("ResidencyTaxPurposesPersonStatusC");
					val = el.getTextContent();
					// Only the exact text t counts as set: t becomes Resident, while f, an empty
					// element or any other text becomes Non-Resident.
					if (val != null && val.equals("t")) {
						gse.setZalrotroElementValue("Resident");
					} else {
						gse.setZalrotroElementValue("Non-Resident");
					}
				} else if (el.getLocalName().equals("TaxOffsetClaim.TaxFreeThreshold.Indicator")) {
					gse = (ZalrotroStringElement) getOrAddChild("TaxOffsetClaimTaxFreeThresholdI");
					val = el.getTextContent();
					// Same t test as above, but stored as the strings true and false; for example
					// t gives true and f gives false.
					if (val != null && val.equals("t")) {
						gse.setZalrotroElementValue("true");
					} else {
						gse.setZalrotroElementValue("false");
					}
				} else if (el.getLocalName().equals("StudentLoan.HigherEducationLoanProgramme.Indicator")) {
					// This source element fills the
					// IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI field, not a
					// field named after the element.
					gse = (ZalrotroStringElement) getOrAddChild(
							"IncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI");
					val = el.getTextContent();
					if (val != null && val.equals("t")) {
						gse.setZalrotroElementValue("true");
					} else {
						gse.setZalrotroElementValue("false");
					}
				} else if (el.getLocalName().equals("StudentLoan.StudentFinancialSupplementScheme.Indicator")) {
					gse = (ZalrotroStringElement) getOrAddChild("StudentLoanStudentFinancialSupplementSchemeI");
					val = el.getTextContent();
					if (val != null && val.equals("t")) {
						gse.setZalrotroElementValue("true");
					} else {
						gse.setZalrotroElementValue("false");
					}
				} else if (el.getLocalName().equals("PaymentArrangement.PaymentBasis.Code")) {
					gse = (ZalrotroStringElement) getOrAddChild("PaymentBasisC");
					gse.setZalrotroElementValue(el.getTextContent());
				}
			}
		}

		return;
	}

}
