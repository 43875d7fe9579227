/*
 * Describes the trustee branch of the FTER SBR message as a set of child lists registered in the
 * constructor and keyed by zalrotro name. Six children are string leaves: tax file number, no-TFN
 * indicator, company number, registered body number and the two residency indicators. Person and
 * organisation names, the address and the non-resident part period are nested branches. The
 * element itself has no SBR context, while every child carries RP. The private lookups return the
 * first entry of a list, or null.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class FTER0002Trustee extends ZalrotroAbstractBranchElement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

	public FTER0002Trustee() throws ParserConfigurationException {
		name = "Trustee";
		namespace = "http://www.zalrotro.com.au/";
		sbrNamespace = "http://www.sbr.gov.au/ato/fter";
		// The SBR name is given here with its tns: prefix and the context is null.
		// DeclarationOfTrustee and SpecifiedIndividual instead use an unprefixed name and RP.
		sbrName = "tns:Trustee";
		sbrContext = null;


        // DocumentBuilderFactory setup
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

		// Normal child elements
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", sbrNamespace, "tns:Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Identifiers.TaxFileNumberInexistent.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumberInexistent.Indicator", sbrNamespace, "tns:Identifiers.TaxFileNumberInexistent.Indicator", "RP", 1, true));
		childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", sbrNamespace, "tns:PersonNameDetails", "RP", 1, false));
		childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", sbrNamespace, "tns:OrganisationNameDetails", "RP", 1, false));
		childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianCompanyNumber.Identifier", sbrNamespace, "tns:Identifiers.AustralianCompanyNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianRegisteredBodyNumber.Identifier", sbrNamespace, "tns:Identifiers.AustralianRegisteredBodyNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("AddressDetails", new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetails", sbrNamespace, "tns:AddressDetails", "RP", 1, false));
		childrenAndMeta.put("Residency.TaxPurposesPersonStatus.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.TaxPurposesPersonStatus.Indicator", sbrNamespace, "tns:Residency.TaxPurposesPersonStatus.Indicator", "RP", 1, true));
		childrenAndMeta.put("Residency.NonResidentFullPeriod.Indicator", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Residency.NonResidentFullPeriod.Indicator", sbrNamespace, "tns:Residency.NonResidentFullPeriod.Indicator", "RP", 1, true));
		// The zalrotro key PeriodDetailsNonResidentPartPeriod differs from its SBR name
		// tns:PeriodDetails, so code must look this list up by the key. It is also the only list
		// in this class registered with 4 instead of 1 as its count argument.
		childrenAndMeta.put("PeriodDetailsNonResidentPartPeriod", new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/", "PeriodDetailsNonResidentPartPeriod", sbrNamespace, "tns:PeriodDetails", "RP", 4, false));
	}

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            // If the period list holds more than one entry, this lookup still sees only the first
            // one.
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName) {
        // The cast expects a ZalrotroStringElement, so this only works for the six string leaves
        // registered in the constructor.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
