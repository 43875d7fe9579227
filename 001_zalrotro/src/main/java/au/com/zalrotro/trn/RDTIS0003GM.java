/*
 * Declares an rdtis0003GM branch in the zalrotro namespace with three child lists, two of which
 * also carry an sbr namespace, a tns-prefixed name and an "RP" context for the sbr form. The only
 * accessor reads the tax file number as the text of its first child.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.ParserConfigurationException;

public class RDTIS0003GM extends ZalrotroAbstractBranchElement {

    public RDTIS0003GM() throws ParserConfigurationException
    {
        super();
        this.name = "rdtis0003GM";
        this.namespace = "http://www.zalrotro.com.au/";
        // The element itself has no sbr name, namespace or context; only its child lists carry sbr
        // mappings.
        this.sbrNamespace = null;
        this.sbrName = null;
        this.sbrContext = null;
        // The tax file number child has no sbr mapping, so it stays in the zalrotro form only.
        childrenAndMeta.put( "Identifiers.TaxFileNumber.Identifier.GM", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier.GM", null, null, null, 1, true) );
        // OrganisationNameDetails nests another branch element class rather than a string, and the
        // turnover amount uses the amount element class; both take the "RP" context.
        childrenAndMeta.put( "OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", "http://www.sbr.gov.au/ato/rdtis", "tns:OrganisationNameDetails", "RP", 1, false) );
        childrenAndMeta.put( "TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount.GM", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount.GM", "http://www.sbr.gov.au/ato/rdtis", "tns:TaxConcession.ResearchAndDevelopment.TaxOffsetEntityTurnover.Amount", "RP", 1, true) );
    }

    /**
     * Returns null for a null key, an unregistered key or an empty list, and otherwise only the
     * first child.
     */
    private ZalrotroElement getChild( String childName )
    {
        if ( childName == null ) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if ( zalrotroElementChildList != null ) {
            if ( zalrotroElementChildList.getChildCount() == 0 ) {
                return null;
            }
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue( String fieldName )
    {
        // The cast matches the tax file number list, which is registered with
        // ZalrotroStringElement and is the only key passed here.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if ( zalrotroStringElement != null ) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    public String getIdentifiersTaxFileNumberIdentifier()
    {
        return getChildValue("Identifiers.TaxFileNumber.Identifier.GM");
    }

}
