package au.com.zalrotro.trn;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IITR0005 extends ZalrotroAbstractBranchElement
{
    protected DocumentBuilder docBuilder;

    /**
     * Whitespace-only strings count as empty, and null is handled before trim is called.
     */
    protected boolean nullOrEmpty( String val )
    {
        return val==null || val.trim().isEmpty();
    }

    /**
     * docBuilder must be set before this is called. A new document is created on every call, so
     * separate calls never share nodes. The same startDate and endDate are used for every duration
     * context.
     */
    public Document buildIITR0005Document( String startDate, String endDate )
    {
        Document doc = docBuilder.newDocument();
        // The document is marked standalone.
        doc.setXmlStandalone(true);
        Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
        doc.appendChild(node_xbrl);

        // The prefixes are declared explicitly on the root so they appear there. The prefixed
        // names of child elements and attributes then resolve against these declarations.
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/iitr");
        // schemaLocation pairs a namespace with a schema location, separated by a space.
        node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

        Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
        node_xbrl.appendChild(node_schemaRef);
        // The report schema reference ties this instance to the taxonomy version named in the
        // href. Changing report version means changing this value.
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/iitr/iitr_0005/ato.iitr.0005.2018.lodge.01.00.report.xsd");
        node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");


        // The TFN is read once and used as the identifier for every reporting party context. It
        // may be null if the child is absent.
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

        // Each context is built from a new ContextBuilder rather than by reusing the previous one
        // with its earlier dimension settings.
        ContextBuilder cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.buildContext( doc, node_xbrl, "RP", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // This is the same reporting party as RP, but it is built with no end date.
        cb.buildContext( doc, node_xbrl, "RP_INSTANT", null, tfn, startDate, null);

        String agentABN = getChildValue("Identifiers.AustralianBusinessNumber.Identifier.INT");
        // Only null and "" are skipped here. Unlike nullOrEmpty, a value of only spaces still
        // builds the intermediary context.
        if ( agentABN != null && !agentABN.equals("") )
        {
            cb = new ContextBuilder();
            cb.setRPDimension("Intermediary");
            cb.setDeclarationTypeDimension("TrueAndCorrect");
            cb.buildContext( doc, node_xbrl, "INT_TRUEANDCORRECT", agentABN, null, startDate, endDate );
        }

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setAddressUsageDimension("POS");
        cb.buildContext(doc, node_xbrl, "RP_POS", null, tfn, startDate, endDate);

        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setAddressUsageDimension("RES");
        cb.buildContext(doc, node_xbrl, "RP_RES", null, tfn, startDate, endDate);

        // The business address context is emitted only when at least one business address field
        // has a non-blank value. Blank or whitespace-only fields do not count.
        if ( !nullOrEmpty( getChildValue( "AddressDetails.Line1.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.Line2.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.LocalityName.Text.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.StateOrTerritory.Code.BUS" ) )
                || !nullOrEmpty( getChildValue( "AddressDetails.Postcode.Text.BUS" ) ) )
        {
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setAddressUsageDimension("BUS");
            cb.buildContext(doc, node_xbrl, "RP_BUS", null, tfn, startDate, endDate);
        }

        // build reporting party exemption eligibility type context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setExemptionEligibilityTypeDimension("Eligible");
        cb.buildContext(doc, node_xbrl, "RP_ELIGIBLE", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setExemptionEligibilityTypeDimension("Ineligible");
        cb.buildContext(doc, node_xbrl, "RP_INELIGIBLE", null, tfn, startDate, endDate);

        // build reporting party jurisdiction context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setJurisdictionDimension("Foreign");
        cb.buildContext(doc, node_xbrl, "RP_JFOREIGN", null, tfn, startDate, endDate);

        // build RP spouse context
        if ( !nullOrEmpty( getChildValue( "PersonNameDetails.FamilyName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonNameDetails.GivenName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonNameDetails.OtherGivenName.Text.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Birth.Date.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Sex.Code.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "PersonDemographicDetails.Deceased.Indicator.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.Taxable.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "IncomeTax.TrustIncomeNotIncludedInTaxableIncome.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "IncomeTax.FamilyTrustDistributionWhereTaxPaid.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.FringeBenefitsReportable.Amount.SPOUSEELIGIBLE" ) )
                || !nullOrEmpty( getChildValue( "Income.FringeBenefitsReportable.Amount.SPOUSEINELIGIBLE" ) )
                || !nullOrEmpty( getChildValue( "Pension.Total.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Pension.SpouseExempt.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "SuperannuationContribution.EmployerReportable.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Pension.TaxFree.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "InternationalDealings.ForeignIncomeTarget.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Tax.Losses.InvestmentNet.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "ChildSupport.Payment.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "SuperannuationPayment.BenefitLumpSumZeroTaxRate.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Income.TaxableAdjusted.Amount.SPOUSE" ) )
                || !nullOrEmpty( getChildValue( "Identifiers.FamilyAssistanceOfficeCustomerReferenceNumber.Identifier.SPOUSE" ) ) )
        {
            // The three spouse contexts are added only when at least one spouse field in the
            // condition above is non-blank. Otherwise none of them exist.
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE", null, tfn, startDate, endDate);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.setExemptionEligibilityTypeDimension("Eligible");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE_ELIGIBLE", null, tfn, startDate, endDate);
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSecondaryPartyTypeDimension("Spouse");
            cb.setExemptionEligibilityTypeDimension("Ineligible");
            cb.buildContext(doc, node_xbrl, "RP_SPOUSE_INELIGIBLE", null, tfn, startDate, endDate);
        }

        // build reporting party WHM context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setWithholdingPaymentIncomeTypeDimension("WorkingHolidayMakers");
        cb.buildContext(doc, node_xbrl, "RP_WHM", null, tfn, startDate, endDate);

        // build reporting party partnership context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSecondaryPartyTypeDimension("Partnership");
        cb.buildContext(doc, node_xbrl, "RP_PARTNERSHIP", null, tfn, startDate, endDate);

        // build reporting party trust context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setSecondaryPartyTypeDimension("Trust");
        cb.buildContext(doc, node_xbrl, "RP_TRUST", null, tfn, startDate, endDate);

        // build reporting party industry production context
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setIndustryProductionTypeDimension("PrimaryProduction");
        cb.buildContext(doc, node_xbrl, "RP_PRIM", null, tfn, startDate, endDate);


        // build reporting party early investor contexts
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS", null, tfn, startDate, endDate);
        // This context differs from RP_INVESTOR only by the YPrevious relative period dimension.
        // The id suffix must stay distinct from RP_INVESTOR.
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("Investor");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_INVESTOR_YPREVIOUS", null, tfn, startDate, endDate);
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        cb.setEarlyInvestorDimension("LimitedPartners");
        cb.setRelativePeriodDurationDimension("YPrevious");
        cb.buildContext(doc, node_xbrl, "RP_LIMITEDPARTNERS_YPREVIOUS", null, tfn, startDate, endDate);


        int ci = 0;
        // An empty group adds no contexts and leaves no gap in the numbering of other groups.
        List<ZalrotroElement> ges = getChildElementSet( "SalaryOrWages" );
        // ci is reset to 0 before each group, so numbering restarts per group and starts at 1.
        // With three SalaryOrWages children the contexts are SalaryOrWages_1, SalaryOrWages_2 and
        // SalaryOrWages_3. The element's context id and the built context id use the same string,
        // which keeps them matched.
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "SalaryOrWages_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSalaryAndWagesSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SalaryOrWages_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "EmployerLumpSum" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "EmployerLumpSum_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setEmployerLumpSumPaymentsSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "EmployerLumpSum_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "ETP" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "ETP_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setEmploymentTerminationPaymentSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "ETP_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "SuperLumpSum" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "SuperLumpSum_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSuperannuationLumpSumPaymentSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SuperLumpSum_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "PrivateHealthInsurance" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "PrivateHealthInsurance_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setPrivateHealthInsuranceSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "PrivateHealthInsurance_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "OtherIncome" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "OtherIncome_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setIncomeSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "OtherIncome_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "SuperContribution" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "SuperContribution_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setSuperannuationContributionSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "SuperContribution_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "OtherDeduction" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "OtherDeduction_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setOtherSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "OtherDeduction_" + ci, null, tfn, startDate, endDate);
        }

        ci = 0;
        ges = getChildElementSet( "NonCommercialLosses" );
        for ( ZalrotroElement ge : ges )
        {
            ci++;
            ge.setSBRContext( "NonCommercialLosses_" + ci );
            cb = new ContextBuilder();
            cb.setRPDimension("ReportingParty");
            cb.setLossesSequenceDimension(ci);
            cb.buildContext(doc, node_xbrl, "NonCommercialLosses_" + ci, null, tfn, startDate, endDate);
        }

        // $ amount
        Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U1");
        Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("iso4217:AUD");
        // percentage
        node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
        node_xbrl.appendChild(node_unit);
        node_unit.setAttribute("id", "U2");
        node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
        node_unit.appendChild(node_measure);
        node_measure.setTextContent("xbrli:pure");


        // build each report element
        Set<String> childNames = getChildElementNameSet();
        // Facts are written only after every context and unit above has been appended, so each
        // fact's context and unit ids already exist in the instance. The loops that call
        // setSBRContext must run before this loop for sequenced children to carry their ids.
        for (String childName : childNames) {
            List<ZalrotroElement> childGEs = getChildElementSet(childName);
            // The null check guards against getChildElementSet returning no list for a name.
            if (childGEs != null && childGEs.size() > 0) {
                // getChildIsLeaf is evaluated per child name, so every element in one group is
                // built the same way.
                for (ZalrotroElement ge_child : childGEs)
                    ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
            }
        }

        return doc;
    }


}
