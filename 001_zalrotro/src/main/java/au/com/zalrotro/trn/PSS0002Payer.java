/*
 * Builds a fixed-schema payer element. The constructor sets the element's own name and namespace,
 * leaves its SBR namespace, name and context null, and registers eighteen named child slots in the
 * inherited childrenAndMeta map. Eight slots hold ZalrotroStringElement values and ten hold
 * ZalrotroAmountElement values. Every slot except the report item order number maps to the pss SBR
 * namespace, with a tns-prefixed name and the "RP" context. getChild returns only the first
 * element of a slot's list, and getChildValue unwraps that element as a string. The constructor
 * also prepares a namespace-aware DOM builder and so can fail with ParserConfigurationException.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class PSS0002Payer extends ZalrotroAbstractBranchElement {
	
	/**
	 * The constructor configures this factory as namespace-aware before the builder is created
	 * from it.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Built from docFactory after setNamespaceAware(true), so documents it parses keep element
	 * namespace URIs; each payer object gets its own instance.
	 */
	private DocumentBuilder docBuilder;

	/**
	 * A ParserConfigurationException from newDocumentBuilder escapes the constructor, so callers
	 * must handle it before a payer object can exist.
	 */
	public PSS0002Payer() throws ParserConfigurationException {
		// The superclass constructor runs before any field here is set, and the puts below rely on
		// the inherited childrenAndMeta map being ready by then.
		super();
		
		this.name = "pss0002Payer";
		this.namespace = "http://www.ns-vendor.example/";
		// The payer element itself carries no SBR namespace, name or context; SBR mappings are
		// given only to its children below.
		this.sbrNamespace = null;
		this.sbrName = null;
		this.sbrContext = null;
		
		// Namespace awareness has to be set before newDocumentBuilder is called, because the
		// builder takes the factory's settings when it is created.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

        // Keys in childrenAndMeta are the vendor-namespace local names that getChild looks up.
        // This slot is the only one registered with a null SBR namespace, name and context.
        childrenAndMeta.put("Report.ItemOrder.Number", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "Report.ItemOrder.Number",
                null,
                null,
                null,
                1,
                true));

        // From here on, each slot pairs the vendor name with the same name under the pss SBR
        // namespace, prefixed tns:, in the "RP" context. Each passes the same trailing 1 and true
        // as the slot above.
        childrenAndMeta.put("IncomeTax.IncomeType.Code", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.IncomeType.Code",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.IncomeType.Code",
                "RP",
                1,
                true));

        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "Identifiers.AustralianBusinessNumber.Identifier",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Identifiers.AustralianBusinessNumber.Identifier",
                "RP",
                1,
                true));

        childrenAndMeta.put("Identifiers.WithholdingPayerNumber.Identifier", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "Identifiers.WithholdingPayerNumber.Identifier",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Identifiers.WithholdingPayerNumber.Identifier",
                "RP",
                1,
                true));

        // The organisation name and the three person name parts below are independent slots, and
        // nothing in this class links them, so filling one leaves the others as they are.
        childrenAndMeta.put("OrganisationNameDetails.OrganisationalName.Text", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "OrganisationNameDetails.OrganisationalName.Text",
                "http://www.sbr.gov.au/ato/pss",
                "tns:OrganisationNameDetails.OrganisationalName.Text",
                "RP",
                1,
                true));

        childrenAndMeta.put("PersonNameDetails.FamilyName.Text", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "PersonNameDetails.FamilyName.Text",
                "http://www.sbr.gov.au/ato/pss",
                "tns:PersonNameDetails.FamilyName.Text",
                "RP",
                1,
                true));

        childrenAndMeta.put("PersonNameDetails.GivenName.Text", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "PersonNameDetails.GivenName.Text",
                "http://www.sbr.gov.au/ato/pss",
                "tns:PersonNameDetails.GivenName.Text",
                "RP",
                1,
                true));

        childrenAndMeta.put("PersonNameDetails.OtherGivenName.Text", new ZalrotroElementChildList(
                ZalrotroStringElement.class,
                "http://www.ns-vendor.example/",
                "PersonNameDetails.OtherGivenName.Text",
                "http://www.sbr.gov.au/ato/pss",
                "tns:PersonNameDetails.OtherGivenName.Text",
                "RP",
                1,
                true));

        // Amount children use ZalrotroAmountElement rather than ZalrotroStringElement. getChildValue
        // casts to ZalrotroStringElement, so it is only meant for the string-typed keys.
        childrenAndMeta.put("Remuneration.PaymentToForeignResidentGross.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "Remuneration.PaymentToForeignResidentGross.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Remuneration.PaymentToForeignResidentGross.Amount",
                "RP",
                1,
                true));

        // Each Remuneration gross amount slot here has a matching withholding amount slot further
        // down for the same payment kind, such as ABNNotQuoted with
        // CreditTaxWithheldBusinessABNNotQuoted.
        childrenAndMeta.put("Remuneration.ABNNotQuotedPaymentGross.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "Remuneration.ABNNotQuotedPaymentGross.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Remuneration.ABNNotQuotedPaymentGross.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("Remuneration.VoluntaryAgreementGross.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "Remuneration.VoluntaryAgreementGross.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Remuneration.VoluntaryAgreementGross.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("Remuneration.LabourHireArrangementPaymentGross.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "Remuneration.LabourHireArrangementPaymentGross.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Remuneration.LabourHireArrangementPaymentGross.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("Remuneration.PersonalServicesIncome.AttributedGross.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "Remuneration.PersonalServicesIncome.AttributedGross.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:Remuneration.PersonalServicesIncome.AttributedGross.Amount",
                "RP",
                1,
                true));

        // The five withholding slots follow the order of the five Remuneration gross slots above:
        // foreign resident, ABN not quoted, voluntary agreement, labour hire, then personal
        // services income.
        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessForeignResident.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessForeignResident.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessForeignResident.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessABNNotQuoted.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessABNNotQuoted.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessABNNotQuoted.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessVoluntaryAgreement.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessVoluntaryAgreement.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessVoluntaryAgreement.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessLabourHireOrOtherPayments.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessLabourHireOrOtherPayments.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldBusinessLabourHireOrOtherPayments.Amount",
                "RP",
                1,
                true));

        childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldPersonalServicesIncome.Amount", new ZalrotroElementChildList(
                ZalrotroAmountElement.class,
                "http://www.ns-vendor.example/",
                "IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldPersonalServicesIncome.Amount",
                "http://www.sbr.gov.au/ato/pss",
                "tns:IncomeTax.PayAsYouGoWithholding.CreditTaxWithheldPersonalServicesIncome.Amount",
                "RP",
                1,
                true));
	}

	/**
	 * Returns the first element stored under childName, or null when the name is null, is not
	 * registered, or is registered but still empty. Later elements in the same list are never
	 * returned. Example: after one value is added under "PersonNameDetails.GivenName.Text", that
	 * key yields it, while "Unknown" yields null.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// Checking the count first avoids asking an empty list for index 0 when nothing has
			// been added to the slot yet.
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Because getChild does the null and lookup checks, a null name, an unregistered key and an
	 * empty slot all come back here as a null value rather than throwing.
	 */
	private String getChildValue(String fieldName) {
		String value = null;
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			value = zalrotroStringElement.getZalrotroElementValue();
		}
		return value;
	}
}
