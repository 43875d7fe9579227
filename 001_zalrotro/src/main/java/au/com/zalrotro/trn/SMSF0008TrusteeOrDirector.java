/*
 * Builds a trustee or director element whose slots cover both an individual (name, telephone,
 * e-mail) and an organisation (name, ABN). All of them are registered in the constructor without
 * condition. Reads use private getChild and getChildValue, which return the first element of a
 * slot or null when the name, the slot or its elements are missing.
 */
package au.com.zalrotro.trn;

public class SMSF0008TrusteeOrDirector extends ZalrotroAbstractBranchElement {
    /**
     * There is no createChildren switch, so each instance gets all five slots. The four nested
     * groups pass false as the last flag, and only the ABN string slot passes true.
     */
    public SMSF0008TrusteeOrDirector(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;

        // Individuals

        childrenAndMeta.put("PersonNameDetails", 
            new ZalrotroElementChildList(CTR0009PersonNameDetails.class,
                                       "http://www.zalrotro.com.au/", "PersonNameDetails", sbrNamespace,
                                       "tns:PersonNameDetails", "RP", 1, false));

        childrenAndMeta.put("ElectronicContactTelephone", 
            new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class,
                                       "http://www.zalrotro.com.au/", "ElectronicContactTelephone", sbrNamespace,
                                       "tns:ElectronicContactTelephone", "RP", 1, false));

        // The e-mail group uses the SMSF0008-prefixed class, while the name and telephone groups
        // use CTR0009 classes.
        childrenAndMeta.put("ElectronicContactElectronicMail", 
            new ZalrotroElementChildList(SMSF0008ElectronicContactElectronicMail.class,
                                       "http://www.zalrotro.com.au/", "ElectronicContactElectronicMail", sbrNamespace,
                                       "tns:ElectronicContactElectronicMail", "RP", 1, false));

        // Organisations
        childrenAndMeta.put("OrganisationNameDetails", 
            new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class,
                                       "http://www.zalrotro.com.au/", "OrganisationNameDetails", sbrNamespace,
                                       "tns:OrganisationNameDetails", "RP", 1, false));

        // This is the only slot typed ZalrotroStringElement, matching the cast that getChildValue
        // makes.
        childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", 
            new ZalrotroElementChildList(ZalrotroStringElement.class,
                                       "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", sbrNamespace,
                                       "tns:Identifiers.AustralianBusinessNumber.Identifier", "RP", 1, true));
    }

    /**
     * Being private, it cannot be reached from subclasses. A null name, an unregistered name and
     * an empty slot all return null, and only index 0 is ever read.
     */
    private ZalrotroElement getChild(String childName)
    {
        if (childName == null) {
            return null;
        }

        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }
            // TODO: Allow for more than one child...
            return zalrotroElementChildList.getChild(0);
        }
        else {
            return null;
        }
    }

    /**
     * Throws ClassCastException if the first child is not a ZalrotroStringElement, and returns null
     * when no child exists.
     */
    private String getChildValue(String fieldName)
    {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        else {
            return null;
        }
    }
}
