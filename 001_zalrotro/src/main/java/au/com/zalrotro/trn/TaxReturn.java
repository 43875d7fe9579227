/*
 * Models one tax return as a branch element whose header strings, forms and schedules live as
 * child slots in the inherited childrenAndMeta map, keyed by the same strings that serve as
 * element names. The constructor registers every slot, and each accessor afterwards finds its slot
 * by key, so a mistyped key gives a null result or a silent no-op rather than an error.
 * Single-valued slots are read through getChild, which exposes only the first child, while the
 * five slots registered with -1 also have count and index access. Build methods require the
 * startDate and endDate fields and then hand off to the chosen form, whereas the load and
 * event-item methods pass straight through to it.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The name, namespace, childrenAndMeta, getOrAddChild, generateTimestamp and
 * generateMessageIdentifier members are not declared here and come from the base class, so their
 * behaviour governs every setter and generator below.
 */
public class TaxReturn extends ZalrotroAbstractBranchElement {
    /**
     * Factory built once per instance in the constructor; it must be made namespace aware before
     * the builder is derived from it.
     */
    private DocumentBuilderFactory docFactory;
    /**
     * Builder created in the constructor from the namespace-aware factory; if it cannot be
     * created, ParserConfigurationException leaves the constructor and no instance is returned.
     */
    private DocumentBuilder docBuilder;

    /**
     * Assigns this node's element name and namespace first, because every slot registration below
     * passes the namespace field; registering before the assignment would give the slots whatever
     * namespace value the field held beforehand.
     */
    public TaxReturn() throws ParserConfigurationException {
        // This is the node's own tag, separate from the slot keys registered below.
        name = "taxReturn";
        namespace = "http://www.zalrotro.com.au/";

        docFactory = DocumentBuilderFactory.newInstance();
        // The setting has to come before newDocumentBuilder, since a JAXP builder takes its
        // configuration from the factory at the moment it is created.
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

        // Header string slots come first: each uses ZalrotroStringElement, a limit argument of 1
        // and a final true flag, whereas the form and schedule slots further down pass false; the
        // three nulls are the same for every slot in this constructor.
        childrenAndMeta.put(
                "year",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "year",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Every build...Document method reads this field; if it is absent or empty those methods
        // throw instead of building.
        childrenAndMeta.put(
                "startDate",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "startDate",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Paired with startDate; both strings go to the form builders unchanged, so this class
        // does no date parsing and no check that the end follows the start.
        childrenAndMeta.put(
                "endDate",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "endDate",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );


        // Read by getDefaultYear and passed on to the PTR0007 and TRT0007 builders; getDefaultYear
        // compares it with String.equals, so the lowercase values it checks must match exactly.
        childrenAndMeta.put(
    		"taxReturnType", 
    		new ZalrotroElementChildList(ZalrotroStringElement.class,namespace,"taxReturnType",null,null,null,1,true)
    		);
    	
        // Plain string slot with its own getter and setter; no method here derives or checks the
        // number.
        childrenAndMeta.put(
    		"taxReturnNumber", 
    		new ZalrotroElementChildList(ZalrotroStringElement.class,namespace,"taxReturnNumber",null,null,null,1,true)
    		);
    	
        // Stored as free text; no method in this class interprets the status value.
        childrenAndMeta.put(
    		"taxReturnStatus", 
    		new ZalrotroElementChildList(ZalrotroStringElement.class,namespace,"taxReturnStatus",null,null,null,1,true)
    		);

        // Filled either from a caller-supplied string or, through the no-argument
        // setTaxReturnDateTime, from generateTimestamp.
        childrenAndMeta.put(
                "taxReturnDateTime",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "taxReturnDateTime",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Only generateTaxReturnMessageIdentifier writes this slot, and it overwrites the first
        // element rather than adding another.
        childrenAndMeta.put(
                "taxReturnMessageIdentifier",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "taxReturnMessageIdentifier",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // The dotted key is used verbatim as both map key and element name;
        // setLodgmentReceiptDatetime is the only method here that writes it, and none reads it.
        childrenAndMeta.put(
                "Lodgment.Receipt.Datetime",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "Lodgment.Receipt.Datetime",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Written through setATOMessageIdentifier; this class defines no getter for it.
        childrenAndMeta.put(
                "atoMessageIdentifier",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "atoMessageIdentifier",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Holds an alias string with a plain getter and setter; none of the build methods in this
        // class read it.
        childrenAndMeta.put(
                "taxReturnCertAlias",
                new ZalrotroElementChildList(
                        ZalrotroStringElement.class,
                        namespace,
                        "taxReturnCertAlias",
                        null,
                        null,
                        null,
                        1,
                        true
                )
        );

        // Form slots begin here: the class argument is the type that the typed getters and adders
        // below cast this slot's children to, and the final flag is false, unlike the header
        // strings.
        childrenAndMeta.put(
                "ctr0009",
                new ZalrotroElementChildList(
                        CTR0009.class,
                        namespace,
                        "ctr0009",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "ctr0010",
                new ZalrotroElementChildList(
                        CTR0010.class,
                        namespace,
                        "ctr0010",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // When several forms are present, getAnyIdentifiersTaxFileNumberIdentifier consults this
        // slot first.
        childrenAndMeta.put(
                "iitr0005",
                new ZalrotroElementChildList(
                        IITR0005.class,
                        namespace,
                        "iitr0005",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // getDefaultYear maps a taxReturnType of "iitr0006" to "2019"; that link runs through the
        // type string, not through whether this slot holds a form.
        childrenAndMeta.put(
                "iitr0006",
                new ZalrotroElementChildList(
                        IITR0006.class,
                        namespace,
                        "iitr0006",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "ptr0007",
                new ZalrotroElementChildList(
                        PTR0007.class,
                        namespace,
                        "ptr0007",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "trt0007",
                new ZalrotroElementChildList(
                        TRT0007.class,
                        namespace,
                        "trt0007",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // Consulted seventh by getAnyIdentifiersTaxFileNumberIdentifier, after the individual,
        // company, partnership and trust slots.
        childrenAndMeta.put(
                "smsf0008",
                new ZalrotroElementChildList(
                        SMSF0008.class,
                        namespace,
                        "smsf0008",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // A taxReturnType of "smsf0009" makes getDefaultYear return "2019", moving the default
        // period to "2018-07-01" through "2019-06-30".
        childrenAndMeta.put(
                "smsf0009",
                new ZalrotroElementChildList(
                        SMSF0009.class,
                        namespace,
                        "smsf0009",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // First slot registered with -1 instead of 1; the -1 slots (rs0002, dids0002, nrfi0002,
        // iee0003, fter0002) are the ones given count and index accessors below.
        childrenAndMeta.put(
                "rs0002",
                new ZalrotroElementChildList(
                        RS0002.class,
                        namespace,
                        "rs0002",
                        null,
                        null,
                        null,
                        -1,
                        false
                )
        );

        // Single slot whose deleter clears every child rather than removing one given instance.
        childrenAndMeta.put(
                "cgts0006",
                new ZalrotroElementChildList(
                        CGTS0006.class,
                        namespace,
                        "cgts0006",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // Registered with -1, so it is reached through getDIDS0002Count and getDIDS0002(int)
        // rather than getChild.
        childrenAndMeta.put(
                "dids0002",
                new ZalrotroElementChildList(
                        DIDS0002.class,
                        namespace,
                        "dids0002",
                        null,
                        null,
                        null,
                        -1,
                        false
                )
        );

        // Another -1 slot; its entries are reached by index in the same way as rs0002.
        childrenAndMeta.put(
                "nrfi0002",
                new ZalrotroElementChildList(
                        NRFI0002.class,
                        namespace,
                        "nrfi0002",
                        null,
                        null,
                        null,
                        -1,
                        false
                )
        );

        // Single slot with add, get-first and clear-all deleter, like cgts0006.
        childrenAndMeta.put(
                "pss0002",
                new ZalrotroElementChildList(
                        PSS0002.class,
                        namespace,
                        "pss0002",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "wre0003",
                new ZalrotroElementChildList(
                        WRE0003.class,
                        namespace,
                        "wre0003",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "ids0006",
                new ZalrotroElementChildList(
                        IDS0006.class,
                        namespace,
                        "ids0006",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "ids0007",
                new ZalrotroElementChildList(
                        IDS0007.class,
                        namespace,
                        "ids0007",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "cgls0006",
                new ZalrotroElementChildList(
                        CGLS0006.class,
                        namespace,
                        "cgls0006",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // Besides the tax file number, this form exposes the entity business number and both agent
        // identifiers through the wrappers below.
        childrenAndMeta.put(
                "dis0003",
                new ZalrotroElementChildList(
                        DIS0003.class,
                        namespace,
                        "dis0003",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "ls0006",
                new ZalrotroElementChildList(
                        LS0006.class,
                        namespace,
                        "ls0006",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        childrenAndMeta.put(
                "rdtis0003",
                new ZalrotroElementChildList(
                        RDTIS0003.class,
                        namespace,
                        "rdtis0003",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // Its identifier wrappers mirror those of dis0003, but
        // getAnyIdentifiersTaxFileNumberIdentifier does not look at this slot.
        childrenAndMeta.put(
                "cgnft0002",
                new ZalrotroElementChildList(
                        CGNFT0002.class,
                        namespace,
                        "cgnft0002",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );


        // Registered with -1; its build, load and event-item methods take an index argument to
        // choose the entry.
        childrenAndMeta.put(
                "iee0003",
                new ZalrotroElementChildList(
                        IEE0003.class,
                        namespace,
                        "iee0003",
                        null,
                        null,
                        null,
                        -1,
                        false
                )
        );

        // Indexed like iee0003, and its identifier wrappers also take an index.
        childrenAndMeta.put(
                "fter0002",
                new ZalrotroElementChildList(
                        FTER0002.class,
                        namespace,
                        "fter0002",
                        null,
                        null,
                        null,
                        -1,
                        false
                )
        );


        // Registered with 1 but deleted by instance through removeChild, unlike most single slots,
        // whose deleters call clearChildren.
        childrenAndMeta.put(
                "ddctns0001",
                new ZalrotroElementChildList(
                        DDCTNS0001.class,
                        namespace,
                        "ddctns0001",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );

        // Same access pattern as ddctns0001: add, read the first child, and remove a given
        // instance.
        childrenAndMeta.put(
                "rpttaxpos0001",
                new ZalrotroElementChildList(
                        RPTTAXPOS0001.class,
                        namespace,
                        "rpttaxpos0001",
                        null,
                        null,
                        null,
                        1,
                        false
                )
        );
    }

    /**
     * Returns the first child of the named slot, or null when the name is null, not registered, or
     * the slot holds no children; every single-valued getter goes through here, so in a slot
     * holding more than one child only index 0 is visible.
     */
    private ZalrotroElement getChild(String childName) {
        if(childName == null) {
            return null;
        }

        // An unregistered name gives null from the map and falls through to the final return.
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);

        if(zalrotroElementChildList != null) {
            // Checked before getChild(0) so that an empty slot returns null instead of depending
            // on how the list treats an out-of-range index.
            if(zalrotroElementChildList.getChildCount() == 0) {
                return null;
            }

            return zalrotroElementChildList.getChild(0);
        }

        return null;
    }

    /**
     * Reads the text of a single-value string field; null when the field was never added. The cast
     * assumes the slot was registered with ZalrotroStringElement, so using it on a form slot would
     * throw ClassCastException.
     */
    private String getChildValue(String fieldName) {
        // getChild has already turned missing and empty slots into null, so this one check covers
        // both.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);

        if(zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }

        return null;
    }

    /**
     * The identifier wrappers share one shape: fetch the form through its typed getter, return
     * null if it is absent, and otherwise delegate; a form that is present but lacks the
     * identifier also yields null, and callers cannot tell the two cases apart.
     */
    public String getIITR0005IdentifiersTaxFileNumberIdentifier() {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        return iitr0005.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Same pattern for iitr0006; the result is the second candidate tried by
     * getAnyIdentifiersTaxFileNumberIdentifier.
     */
    public String getIITR0006IdentifiersTaxFileNumberIdentifier() {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        return iitr0006.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Company form variant; it is third in the fallback order used by
     * getAnyIdentifiersTaxFileNumberIdentifier.
     */
    public String getCTR0009IdentifiersTaxFileNumberIdentifier() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Fourth in that fallback order, after ctr0009.
     */
    public String getCTR0010IdentifiersTaxFileNumberIdentifier() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Partnership-form variant, fifth in the fallback order.
     */
    public String getPTR0007IdentifiersTaxFileNumberIdentifier() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Sixth in the fallback order; the form is looked up again on each call, so nothing goes stale
     * if the form is replaced.
     */
    public String getTRT0007IdentifiersTaxFileNumberIdentifier() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Seventh in the fallback order.
     */
    public String getSMSF0008IdentifiersTaxFileNumberIdentifier() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Eighth in the fallback order.
     */
    public String getSMSF0009IdentifiersTaxFileNumberIdentifier() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getIdentifiersTaxFileNumberIdentifier();
    }


    /**
     * dis0003 is the last form getAnyIdentifiersTaxFileNumberIdentifier consults before giving up
     * with null.
     */
    public String getDIS0003IdentifiersTaxFileNumberIdentifier() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Business number of the dis0003 entity itself, as opposed to the agent business number
     * returned by the next method.
     */
    public String getDIS0003IdentifiersAustralianBusinessNumberIdentifier() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    /**
     * Agent business number, separate from the entity's own number above.
     */
    public String getDIS0003AgentIdentifiersAustralianBusinessNumberIdentifier() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    /**
     * Agent number, read from the same dis0003 instance as the other three dis0003 wrappers.
     */
    public String getDIS0003AgentIdentifiersTaxAgentNumberIdentifier() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * Returns the tax file number from the first of nine forms that yields a non-null value, in
     * the order iitr0005, iitr0006, ctr0009, ctr0010, ptr0007, trt0007, smsf0008, smsf0009,
     * dis0003; absent forms give null and are passed over. Example: with no iitr0005 or iitr0006
     * and a ctr0009 holding "X", the first two calls give null and the third returns "X", even if
     * ptr0007 also holds a number.
     */
    public String getAnyIdentifiersTaxFileNumberIdentifier() {
        String result;

        result = getIITR0005IdentifiersTaxFileNumberIdentifier();
        // Only null counts as missing: an empty string from an earlier form is returned and ends
        // the search.
        if(result != null) {
            return result;
        }

        result = getIITR0006IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getCTR0009IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getCTR0010IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getPTR0007IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getTRT0007IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getSMSF0008IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getSMSF0009IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        result = getDIS0003IdentifiersTaxFileNumberIdentifier();
        if(result != null) {
            return result;
        }

        // Reached when none of the nine forms is present or none of them holds a tax file number.
        return null;
    }

    /**
     * Agent identifiers for iitr0005 follow the same null-forwarding pattern; for this form the
     * class offers only agent identifier wrappers, not an entity business number.
     */
    public String getIITR0005AgentIdentifiersAustralianBusinessNumberIdentifier() {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        return iitr0005.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getIITR0005AgentIdentifiersTaxAgentNumberIdentifier() {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        return iitr0005.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * Same agent wrappers for iitr0006, each calling getIITR0006 again rather than caching it.
     */
    public String getIITR0006AgentIdentifiersAustralianBusinessNumberIdentifier() {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        return iitr0006.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getIITR0006AgentIdentifiersTaxAgentNumberIdentifier() {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        return iitr0006.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * From the company forms on, the wrappers offer the entity business number as well as both
     * agent identifiers.
     */
    public String getCTR0009IdentifiersAustralianBusinessNumberIdentifier() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCTR0009AgentIdentifiersAustralianBusinessNumberIdentifier() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCTR0009AgentIdentifiersTaxAgentNumberIdentifier() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * Same three wrappers for ctr0010; a null return may mean the form is absent or that the field
     * inside it is empty.
     */
    public String getCTR0010IdentifiersAustralianBusinessNumberIdentifier() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCTR0010AgentIdentifiersAustralianBusinessNumberIdentifier() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCTR0010AgentIdentifiersTaxAgentNumberIdentifier() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * Partnership wrappers, following the company pattern.
     */
    public String getPTR0007IdentifiersAustralianBusinessNumberIdentifier() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getPTR0007AgentIdentifiersAustralianBusinessNumberIdentifier() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getPTR0007AgentIdentifiersTaxAgentNumberIdentifier() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * Trust wrappers, following the same pattern.
     */
    public String getTRT0007IdentifiersAustralianBusinessNumberIdentifier() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getTRT0007AgentIdentifiersAustralianBusinessNumberIdentifier() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getTRT0007AgentIdentifiersTaxAgentNumberIdentifier() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * smsf0008 wrappers; each call repeats the slot lookup.
     */
    public String getSMSF0008IdentifiersAustralianBusinessNumberIdentifier() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getSMSF0008AgentIdentifiersAustralianBusinessNumberIdentifier() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getSMSF0008AgentIdentifiersTaxAgentNumberIdentifier() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getAgentIdentifiersTaxAgentNumberIdentifier();
    }

    /**
     * smsf0009 wrappers, identical in shape to those for smsf0008.
     */
    public String getSMSF0009IdentifiersAustralianBusinessNumberIdentifier() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getSMSF0009AgentIdentifiersAustralianBusinessNumberIdentifier() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getSMSF0009AgentIdentifiersTaxAgentNumberIdentifier() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getAgentIdentifiersTaxAgentNumberIdentifier();
    }


    /**
     * The cgnft0002 wrappers repeat the pattern, but getAnyIdentifiersTaxFileNumberIdentifier does
     * not call them.
     */
    public String getCGNFT0002IdentifiersTaxFileNumberIdentifier() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getIdentifiersTaxFileNumberIdentifier();
    }

    public String getCGNFT0002IdentifiersAustralianBusinessNumberIdentifier() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCGNFT0002AgentIdentifiersAustralianBusinessNumberIdentifier() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    public String getCGNFT0002AgentIdentifiersTaxAgentNumberIdentifier() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getAgentIdentifiersTaxAgentNumberIdentifier();
    }



    /**
     * The index goes to getFTER0002 unchanged; null comes back only when that lookup gives null,
     * and any range checking is left to the child list.
     */
    public String getFTER0002IdentifiersTaxFileNumberIdentifier(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getIdentifiersTaxFileNumberIdentifier();
    }

    /**
     * Indexed business number wrapper; each call looks up the entry again, so the index must stay
     * valid between calls.
     */
    public String getFTER0002IdentifiersAustralianBusinessNumberIdentifier(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getIdentifiersAustralianBusinessNumberIdentifier();
    }


    /**
     * Indexed agent business number for the chosen fter0002 entry.
     */
    public String getFTER0002AgentIdentifiersAustralianBusinessNumberIdentifier(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getAgentIdentifiersAustralianBusinessNumberIdentifier();
    }

    /**
     * Indexed agent number; same index rules as the other fter0002 wrappers.
     */
    public String getFTER0002AgentIdentifiersTaxAgentNumberIdentifier(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getAgentIdentifiersTaxAgentNumberIdentifier();
    }


    /**
     * Returns the stored year field, or null if it was never set; getDefaultYear does not read
     * this value.
     */
    public String getYear() {
        return getChildValue("year");
    }

    /**
     * getOrAddChild supplies the existing year element or a new one; a null result is turned into
     * a checked Exception so the caller learns the value was not stored.
     */
    public void setYear(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("year");

        if(gse == null) {
            throw new Exception("Error, cannot add year");
        }

        // The value is stored as given; this setter does no validation of its own.
        gse.setZalrotroElementValue(value);
    }

    /**
     * Derives a default period start from getDefaultYear, not from the stored year field. Example:
     * taxReturnType "ctr0010" gives year "2019" and a start of "2018-07-01", while taxReturnType
     * "ptr0007" gives "2018" and "2017-07-01".
     */
    public String getDefaultStartDate() {
        String year = getDefaultYear();

        // getDefaultYear as written returns only "2018" or "2019", so this guard takes effect only
        // if that method is changed to return null or empty.
        if(year == null || year.isEmpty()) {
            return "2017-07-01";
        }

        // Only "2019" selects the later period; every other year string, "2018" included, falls to
        // the else branch.
        if(year.equals("2019")) {
            return "2018-07-01";
        } else {
            return "2017-07-01";
        }
    }

    /**
     * Mirror of getDefaultStartDate for the period end. Example: taxReturnType "smsf0009" gives
     * year "2019" and "2019-06-30", and no type set gives "2018" and "2018-06-30".
     */
    public String getDefaultEndDate() {
        String year = getDefaultYear();

        if(year == null || year.isEmpty()) {
            return "2018-06-30";
        }

        // As with the start date, only the exact string "2019" moves the end to "2019-06-30".
        if(year.equals("2019")) {
            return "2019-06-30";
        } else {
            return "2018-06-30";
        }
    }

    /**
     * Maps the stored taxReturnType to a default year: "iitr0006", "ctr0010" and "smsf0009" give
     * "2019"; null, empty or any other value, uppercase spellings such as "IITR0006" included,
     * give "2018".
     */
    public String getDefaultYear() {
        String trtype = getTaxReturnType();

        if(trtype == null || trtype.isEmpty()) {
            return "2018";
        }

        // String.equals is case-sensitive and no trimming is done, so " iitr0006" with a leading
        // space also yields "2018".
        if(trtype.equals("iitr0006")) {
            return "2019";
        } else if(trtype.equals("ctr0010")) {
            return "2019";
        } else if(trtype.equals("smsf0009")) {
            return "2019";
        } else {
            return "2018";
        }
    }

    /**
     * Reads the type string that getDefaultYear and the PTR0007 and TRT0007 builders depend on.
     */
    public String getTaxReturnType() {
        return getChildValue("taxReturnType");
    }

    /**
     * getDefaultYear reads the type afresh on each call, so changing it here shifts later default
     * dates with nothing cached to refresh.
     */
    public void setTaxReturnType(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnType");

        if(gse == null) {
            throw new Exception("Error, cannot add tax return type");
        }

        gse.setZalrotroElementValue(value);
    }
    
    /**
     * Plain read of the stored number; null when the slot is empty.
     */
    public String getTaxReturnNumber() {
        return getChildValue("taxReturnNumber");
    }

    /**
     * Same getOrAddChild pattern as setYear; a null element becomes an Exception.
     */
    public void setTaxReturnNumber(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnNumber");

        if(gse == null) {
            throw new Exception("Error, cannot set tax return number");
        }

        gse.setZalrotroElementValue(value);
    }

    /**
     * Plain read of the stored status text.
     */
    public String getTaxReturnStatus() {
        return getChildValue("taxReturnStatus");
    }

    /**
     * Status is stored verbatim; no set of allowed values is enforced here.
     */
    public void setTaxReturnStatus(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnStatus");

        if(gse == null) {
            throw new Exception("Error, cannot set tax return status");
        }

        gse.setZalrotroElementValue(value);
    }

    /**
     * Returns the same value the build methods read through getChildValue, so callers can check
     * the precondition before building.
     */
    public String getStartDate() {
        return getChildValue("startDate");
    }

    /**
     * The value stored here is what every build...Document method passes on as the period start.
     */
    public void setStartDate(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("startDate");

        if(gse == null) {
            throw new Exception("Error, cannot add start date");
        }

        gse.setZalrotroElementValue(value);
    }

    /**
     * Plain read of the stored period end; null until setEndDate is called.
     */
    public String getEndDate() {
        return getChildValue("endDate");
    }

    /**
     * The value stored here is what every build...Document method passes on as the period end.
     */
    public void setEndDate(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("endDate");

        if(gse == null) {
            throw new Exception("Error, cannot add end date");
        }

        gse.setZalrotroElementValue(value);
    }

    /**
     * Plain read of the stored alias.
     */
    public String getTaxReturnCertAlias() {
        return getChildValue("taxReturnCertAlias");
    }

    /**
     * Same getOrAddChild pattern; a null element raises an Exception naming the cert alias.
     */
    public void setTaxReturnCertAlias(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnCertAlias");

        if(gse == null) {
            throw new Exception("Error, cannot add cert alias");
        }

        gse.setZalrotroElementValue(value);
    }


    /**
     * Returns either the caller-supplied string or the generated timestamp, whichever setter ran
     * last.
     */
    public String getTaxReturnDateTime() {
        return getChildValue("taxReturnDateTime");
    }

    /**
     * Stores a caller-supplied timestamp verbatim; the no-argument overload below generates one
     * instead.
     */
    public void setTaxReturnDateTime(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnDateTime");

        if(gse == null) {
            throw new Exception("Error, cannot set tax return date time");
        }

        gse.setZalrotroElementValue(value);
    }

    /**
     * Unlike the String overload, this one returns without error when no element can be obtained,
     * leaving the field unchanged.
     */
    public void setTaxReturnDateTime() throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("taxReturnDateTime");

        if(gse == null) {
            return;
        }

        // The text comes from the inherited generateTimestamp, so its format is whatever that
        // method produces.
        String timestamp = generateTimestamp();

        gse.setZalrotroElementValue(timestamp);
    }

    /**
     * Generates a new identifier on each call, so a second call replaces the first value instead
     * of adding another element to the slot.
     */
    public void generateTaxReturnMessageIdentifier() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList;
        zalrotroElementChildList = childrenAndMeta.get("taxReturnMessageIdentifier");

        // Generated before the slot check so that both branches store the same value.
        String uuidString = generateMessageIdentifier();


        // An empty slot gets a new child created from the string through addChild(String);
        // otherwise the first existing element is reused and its value overwritten, so repeated
        // calls do not grow the slot.
        if(zalrotroElementChildList == null || zalrotroElementChildList.getChildCount() <= 0) {
            zalrotroElementChildList.addChild(uuidString);
        } else {
            // The cast relies on this slot being registered with ZalrotroStringElement in the
            // constructor.
            ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);

            gse.setZalrotroElementValue(uuidString);
        }
    }

    /**
     * Returns the identifier produced by the most recent generateTaxReturnMessageIdentifier call,
     * or null before the first.
     */
    public String getTaxReturnMessageIdentifier() {
        return getChildValue("taxReturnMessageIdentifier");
    }

    /**
     * Typed getters cast the first child returned by getChild; the cast relies on the slot's
     * children being instances of the class registered for that key in the constructor.
     */
    public CTR0009 getCTR0009() {

        return (CTR0009)getChild("ctr0009");
    }

    public CTR0010 getCTR0010() {

        return (CTR0010)getChild("ctr0010");
    }

    public IITR0005 getIITR0005() {

        return (IITR0005)getChild("iitr0005");
    }

    /**
     * Returns null when no iitr0006 form has been added, which the identifier wrappers and build
     * methods rely on.
     */
    public IITR0006 getIITR0006() {

        return (IITR0006)getChild("iitr0006");
    }

    public PTR0007 getPTR0007() {

        return (PTR0007)getChild("ptr0007");
    }

    public TRT0007 getTRT0007() {

        return (TRT0007)getChild("trt0007");
    }

    public SMSF0008 getSMSF0008() {

        return (SMSF0008)getChild("smsf0008");
    }

    /**
     * Reads only the first smsf0009 child; the slot was registered with 1.
     */
    public SMSF0009 getSMSF0009() {

        return (SMSF0009)getChild("smsf0009");
    }

    /**
     * Returns null until addCGTS0006 has been called.
     */
    public CGTS0006 getCGTS0006() {

        return (CGTS0006)getChild("cgts0006");
    }

    public DIS0003 getDIS0003() {

        return (DIS0003)getChild("dis0003");
    }


    /**
     * Adders look up the slot and delegate to addChild; the null return covers a missing slot,
     * which would need this key's entry from the constructor to have been removed from the map.
     */
    public CGTS0006 addCGTS0006() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgts0006");

        if(gecl == null) {
            return null;
        }

        // Any exception from addChild propagates to the caller unchanged.
        return (CGTS0006)gecl.addChild();

    }


    /**
     * Single-slot deleters clear every child of the slot, so they take no argument; a missing slot
     * makes this a no-op.
     */
    public void deleteCGTS0006() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgts0006");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addCGLS0006 has been called.
     */
    public CGLS0006 getCGLS0006() {

        return (CGLS0006)getChild("cgls0006");
    }

    public CGLS0006 addCGLS0006() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgls0006");

        if(gecl == null) {
            return null;
        }

        return (CGLS0006)gecl.addChild();

    }


    /**
     * Clears the whole slot, as deleteCGTS0006 does.
     */
    public void deleteCGLS0006() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgls0006");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Adds a dis0003 form, after which the four dis0003 identifier wrappers and
     * getAnyIdentifiersTaxFileNumberIdentifier can see it.
     */
    public DIS0003 addDIS0003() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dis0003");

        if(gecl == null) {
            return null;
        }

        return (DIS0003)gecl.addChild();

    }


    /**
     * After clearing, the dis0003 wrappers and builders return null until a new form is added.
     */
    public void deleteDIS0003() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dis0003");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addLS0006 has been called.
     */
    public LS0006 getLS0006() {

        return (LS0006)getChild("ls0006");
    }

    public LS0006 addLS0006() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ls0006");

        if(gecl == null) {
            return null;
        }

        return (LS0006)gecl.addChild();

    }


    /**
     * Clears the slot with clearChildren; no instance argument is needed.
     */
    public void deleteLS0006() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ls0006");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addRDTIS0003 has been called.
     */
    public RDTIS0003 getRDTIS0003() {

        return (RDTIS0003)getChild("rdtis0003");
    }

    public RDTIS0003 addRDTIS0003() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rdtis0003");

        if(gecl == null) {
            return null;
        }

        return (RDTIS0003)gecl.addChild();

    }

    /**
     * Clears every rdtis0003 child.
     */
    public void deleteRDTIS0003() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rdtis0003");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }


    /**
     * Adds a cgnft0002 form, which its four identifier wrappers and builder then read as the first
     * child.
     */
    public CGNFT0002 addCGNFT0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgnft0002");

        if(gecl == null) {
            return null;
        }

        return (CGNFT0002)gecl.addChild();

    }


    /**
     * Clearing makes buildCGNFT0002Document return null until a new form is added.
     */
    public void deleteCGNFT0002() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("cgnft0002");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    public CGNFT0002 getCGNFT0002() {

        return (CGNFT0002)getChild("cgnft0002");
    }


    /**
     * Returns 0 for a missing slot, so a loop bounded by this count runs zero times instead of
     * failing.
     */
    public int getFTER0002Count() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("fter0002");


        if(gecl == null) {
            return 0;
        }

        return gecl.getChildCount();

    }


    /**
     * The index goes straight to the list's getChild; this method adds no range check of its own,
     * so callers should stay within 0 to getFTER0002Count() minus one.
     */
    public FTER0002 getFTER0002(int index) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("fter0002");


        if(gecl == null) {
            return null;
        }

        return (FTER0002)gecl.getChild(index);

    }

    /**
     * Returns the new FTER0002 so the caller can fill it; null only when the slot is missing.
     */
    public FTER0002 addFTER0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("fter0002");

        if(gecl == null) {
            return null;
        }

        return (FTER0002)gecl.addChild();

    }

    /**
     * Removes one given instance and leaves the other fter0002 entries in the slot; a missing slot
     * makes it a no-op.
     */
    public void deleteFTER0002(FTER0002 fter0002) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("fter0002");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(fter0002);

    }


    /**
     * Returns only the first ddctns0001 child.
     */
    public DDCTNS0001 getDDCTNS0001() {

        return (DDCTNS0001)getChild("ddctns0001");
    }


    /**
     * Returns the new element so the caller can fill it; any exception from addChild propagates.
     */
    public DDCTNS0001 addDDCTNS0001() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ddctns0001");

        if(gecl == null) {
            return null;
        }

        return (DDCTNS0001)gecl.addChild();

    }

    /**
     * Removes a specific instance rather than clearing the slot, so the caller must pass the
     * object obtained from getDDCTNS0001 or addDDCTNS0001.
     */
    public void deleteDDCTNS0001(DDCTNS0001 ddctns0001) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ddctns0001");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(ddctns0001);

    }

    
    /**
     * Returns only the first rpttaxpos0001 child.
     */
    public RPTTAXPOS0001 getRPTTAXPOS0001() {

        return (RPTTAXPOS0001)getChild("rpttaxpos0001");
    }


    /**
     * Same adder pattern; null only when the slot is missing.
     */
    public RPTTAXPOS0001 addRPTTAXPOS0001() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rpttaxpos0001");

        if(gecl == null) {
            return null;
        }

        return (RPTTAXPOS0001)gecl.addChild();

    }

    /**
     * Instance removal, like deleteDDCTNS0001; the argument should be the object obtained from
     * this slot.
     */
    public void deleteRPTTAXPOS0001(RPTTAXPOS0001 rpttaxpos0001) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rpttaxpos0001");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(rpttaxpos0001);

    }


    /**
     * Count for rs0002; together with getRS0002(int) it is the way to reach entries beyond the
     * first.
     */
    public int getRS0002Count() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rs0002");


        if(gecl == null) {
            return 0;
        }

        return gecl.getChildCount();

    }


    /**
     * Index lookup with no range check here; a missing slot gives null.
     */
    public RS0002 getRS0002(int index) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rs0002");


        if(gecl == null) {
            return null;
        }

        return (RS0002)gecl.getChild(index);

    }

    /**
     * Adds another rs0002 entry to this repeating slot.
     */
    public RS0002 addRS0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rs0002");

        if(gecl == null) {
            return null;
        }

        return (RS0002)gecl.addChild();

    }

    /**
     * Removes the given rs0002 instance and leaves the other entries in place.
     */
    public void deleteRS0002(RS0002 rs0002) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("rs0002");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(rs0002);

    }


    /**
     * Count for iee0003, used to bound the index passed to the indexed iee0003 methods.
     */
    public int getIEE0003Count() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iee0003");


        if(gecl == null) {
            return 0;
        }

        return gecl.getChildCount();

    }


    /**
     * All indexed iee0003 methods below go through this lookup, so they share its behaviour for
     * the index.
     */
    public IEE0003 getIEE0003(int index) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iee0003");


        if(gecl == null) {
            return null;
        }

        return (IEE0003)gecl.getChild(index);

    }


    /**
     * Adds another iee0003 entry; build and load methods then take its index.
     */
    public IEE0003 addIEE0003() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iee0003");

        if(gecl == null) {
            return null;
        }

        return (IEE0003)gecl.addChild();

    }


    /**
     * Removes the given iee0003 instance only.
     */
    public void deleteIEE0003(IEE0003 iee0003) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iee0003");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(iee0003);

    }



    /**
     * Returns 0 for a missing slot, like the other count methods.
     */
    public int getDIDS0002Count() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dids0002");


        if(gecl == null) {
            return 0;
        }

        return gecl.getChildCount();

    }


    /**
     * Index lookup for dids0002 with the same rules as getFTER0002.
     */
    public DIDS0002 getDIDS0002(int index) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dids0002");


        if(gecl == null) {
            return null;
        }

        return (DIDS0002)gecl.getChild(index);

    }

    /**
     * Adds another dids0002 entry to this repeating slot.
     */
    public DIDS0002 addDIDS0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dids0002");

        if(gecl == null) {
            return null;
        }

        return (DIDS0002)gecl.addChild();

    }


    /**
     * Removes the given dids0002 instance only.
     */
    public void deleteDIDS0002(DIDS0002 dids0002) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("dids0002");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(dids0002);

    }


    /**
     * Count for nrfi0002; 0 when the slot is missing.
     */
    public int getNRFI0002Count() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("nrfi0002");


        if(gecl == null) {
            return 0;
        }

        return gecl.getChildCount();

    }


    /**
     * Index lookup for nrfi0002 with no range check of its own.
     */
    public NRFI0002 getNRFI0002(int index) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("nrfi0002");


        if(gecl == null) {
            return null;
        }

        return (NRFI0002)gecl.getChild(index);

    }


    /**
     * Adds another nrfi0002 entry.
     */
    public NRFI0002 addNRFI0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("nrfi0002");

        if(gecl == null) {
            return null;
        }

        return (NRFI0002)gecl.addChild();

    }

    /**
     * Removes the given nrfi0002 instance only.
     */
    public void deleteNRFI0002(NRFI0002 nrfi0002) {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("nrfi0002");


        if(gecl == null) {
            return;
        }


        gecl.removeChild(nrfi0002);

    }


    /**
     * Returns null until addPSS0002 has been called.
     */
    public PSS0002 getPSS0002() {

        return (PSS0002)getChild("pss0002");
    }

    public PSS0002 addPSS0002() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("pss0002");

        if(gecl == null) {
            return null;
        }

        return (PSS0002)gecl.addChild();

    }

    /**
     * Clears every pss0002 child.
     */
    public void deletePSS0002() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("pss0002");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addWRE0003 has been called.
     */
    public WRE0003 getWRE0003() {

        return (WRE0003)getChild("wre0003");
    }

    public WRE0003 addWRE0003() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("wre0003");

        if(gecl == null) {
            return null;
        }

        return (WRE0003)gecl.addChild();

    }

    /**
     * Clears every wre0003 child.
     */
    public void deleteWRE0003() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("wre0003");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addIDS0006 has been called.
     */
    public IDS0006 getIDS0006() {

        return (IDS0006)getChild("ids0006");
    }

    public IDS0006 addIDS0006() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ids0006");

        if(gecl == null) {
            return null;
        }

        return (IDS0006)gecl.addChild();

    }

    /**
     * Clears every ids0006 child.
     */
    public void deleteIDS0006() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ids0006");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * Returns null until addIDS0007 has been called.
     */
    public IDS0007 getIDS0007() {

        return (IDS0007)getChild("ids0007");
    }

    public IDS0007 addIDS0007() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ids0007");

        if(gecl == null) {
            return null;
        }

        return (IDS0007)gecl.addChild();

    }

    /**
     * Clears every ids0007 child.
     */
    public void deleteIDS0007() {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ids0007");


        if(gecl == null) {
            return;
        }


        gecl.clearChildren();

    }

    /**
     * The main return forms have no matching delete method in this class; deleteSchedule at the
     * end can remove any child whose element name equals its slot key.
     */
    public CTR0009 addCTR0009() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ctr0009");

        if(gecl == null) {
            return null;
        }

        return (CTR0009)gecl.addChild();

    }

    /**
     * Same adder pattern for ctr0010; getCTR0010 then returns the first ctr0010 child.
     */
    public CTR0010 addCTR0010() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ctr0010");

        if(gecl == null) {
            return null;
        }

        return (CTR0010)gecl.addChild();

    }


    /**
     * Same adder pattern for ptr0007.
     */
    public PTR0007 addPTR0007() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("ptr0007");

        if(gecl == null) {
            return null;
        }

        return (PTR0007)gecl.addChild();

    }


    /**
     * Same adder pattern for trt0007.
     */
    public TRT0007 addTRT0007() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("trt0007");

        if(gecl == null) {
            return null;
        }

        return (TRT0007)gecl.addChild();

    }

    /**
     * Same adder pattern for smsf0008.
     */
    public SMSF0008 addSMSF0008() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("smsf0008");

        if(gecl == null) {
            return null;
        }

        return (SMSF0008)gecl.addChild();

    }

    /**
     * Same adder pattern for smsf0009.
     */
    public SMSF0009 addSMSF0009() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("smsf0009");

        if(gecl == null) {
            return null;
        }

        return (SMSF0009)gecl.addChild();

    }

    /**
     * Same adder pattern for iitr0005.
     */
    public IITR0005 addIITR0005() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iitr0005");

        if(gecl == null) {
            return null;
        }

        return (IITR0005)gecl.addChild();

    }


    /**
     * Same adder pattern for iitr0006.
     */
    public IITR0006 addIITR0006() throws Exception {
        ZalrotroElementChildList gecl;

        gecl = childrenAndMeta.get("iitr0006");

        if(gecl == null) {
            return null;
        }

        return (IITR0006)gecl.addChild();

    }


    /**
     * Walks every child of ten form and schedule slots and asks each to drop its event messages;
     * slots not named here keep theirs. The counter i is reset by each for loop, so reusing one
     * variable across the slots has no effect between them.
     */
    public void removeEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList;
        int i;

        zalrotroElementChildList = childrenAndMeta.get("ctr0009");

        if(zalrotroElementChildList != null) {
            // Loops over all children, not just the first, so every entry in a slot is cleared; a
            // missing slot is passed over by the null check.
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                CTR0009 ctr0009;

                ctr0009 = (CTR0009)zalrotroElementChildList.getChild(i);

                ctr0009.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("ctr0010");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                CTR0010 ctr0010;

                ctr0010 = (CTR0010)zalrotroElementChildList.getChild(i);

                ctr0010.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("iitr0005");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                IITR0005 iitr0005;

                iitr0005 = (IITR0005)zalrotroElementChildList.getChild(i);

                iitr0005.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("iitr0006");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                IITR0006 iitr0006;

                iitr0006 = (IITR0006)zalrotroElementChildList.getChild(i);

                iitr0006.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("ptr0007");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                PTR0007 ptr0007;

                ptr0007 = (PTR0007)zalrotroElementChildList.getChild(i);

                ptr0007.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("trt0007");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                TRT0007 trt0007;

                trt0007 = (TRT0007)zalrotroElementChildList.getChild(i);

                trt0007.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("smsf0008");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                SMSF0008 smsf0008;

                smsf0008 = (SMSF0008)zalrotroElementChildList.getChild(i);

                smsf0008.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("dis0003");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                DIS0003 dis0003;

                dis0003 = (DIS0003)zalrotroElementChildList.getChild(i);

                dis0003.removeEventMessages();
            }
        }

        zalrotroElementChildList = childrenAndMeta.get("cgnft0002");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                CGNFT0002 cgnft0002;

                cgnft0002 = (CGNFT0002)zalrotroElementChildList.getChild(i);

                cgnft0002.removeEventMessages();
            }
        }

        // fter0002 can hold several entries, and each is visited by index.
        zalrotroElementChildList = childrenAndMeta.get("fter0002");

        if(zalrotroElementChildList != null) {
            for(i=0;i<zalrotroElementChildList.getChildCount();i++) {
                FTER0002 fter0002;

                fter0002 = (FTER0002)zalrotroElementChildList.getChild(i);

                fter0002.removeEventMessages();
            }
        }
    }

    /**
     * Returns null when the form is absent before looking at the dates, so a return without
     * ctr0009 does not throw here; with the form present, an absent or empty startDate or endDate
     * throws. Example: startDate "2018-07-01" with endDate unset raises the Exception, while both
     * set go through to the form's builder.
     */
    public Document buildCTR0009Document() throws Exception {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        // Read through getChildValue directly, which gives the same value as getStartDate and
        // getEndDate.
        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        // Empty strings count as unset, so setStartDate("") does not satisfy this check.
        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return ctr0009.buildCTR0009Document(startDate, endDate);
    }

    /**
     * Pass-through: with no form it returns without touching doc or root, and otherwise hands both
     * arguments to the form as given.
     */
    public void loadSBRCTR0009OverallEventItemsDocument(Document doc, Element root) throws Exception {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return;
        }

        ctr0009.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRCTR0009BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return;
        }

        ctr0009.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when the form is absent; otherwise whatever the form returns.
     */
    public EventItems getCTR0009OverallEventItems() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getOverallEventItems();
    }

    public EventItems getCTR0009BusinessEventItems() {
        CTR0009 ctr0009 = getCTR0009();

        if(ctr0009 == null) {
            return null;
        }

        return ctr0009.getBusinessEventItems();
    }

    /**
     * Same order of checks as buildCTR0009Document: form presence first, then both period fields.
     */
    public Document buildCTR0010Document() throws Exception {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return ctr0010.buildCTR0010Document(startDate, endDate);
    }

    /**
     * Pass-through to ctr0010; no date check is made for loading.
     */
    public void loadSBRCTR0010OverallEventItemsDocument(Document doc, Element root) throws Exception {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return;
        }

        ctr0010.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRCTR0010BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return;
        }

        ctr0010.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when ctr0010 is absent; otherwise the form's own result.
     */
    public EventItems getCTR0010OverallEventItems() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getOverallEventItems();
    }

    public EventItems getCTR0010BusinessEventItems() {
        CTR0010 ctr0010 = getCTR0010();

        if(ctr0010 == null) {
            return null;
        }

        return ctr0010.getBusinessEventItems();
    }

    /**
     * Same order of checks for iitr0005; the form's own builder receives the two period strings.
     */
    public Document buildIITR0005Document() throws Exception {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return iitr0005.buildIITR0005Document(startDate, endDate);
    }

    /**
     * Pass-through to iitr0005; returns without action when the form is absent.
     */
    public void loadSBRIITR0005OverallEventItemsDocument(Document doc, Element root) throws Exception {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return;
        }

        iitr0005.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRIITR0005BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return;
        }

        iitr0005.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when iitr0005 is absent.
     */
    public EventItems getIITR0005OverallEventItems() {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        return iitr0005.getOverallEventItems();
    }

    public EventItems getIITR0005BusinessEventItems() {
        IITR0005 iitr0005 = getIITR0005();

        if(iitr0005 == null) {
            return null;
        }

        return iitr0005.getBusinessEventItems();
    }


    /**
     * Same order of checks for iitr0006.
     */
    public Document buildIITR0006Document() throws Exception {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return iitr0006.buildIITR0006Document(startDate, endDate);
    }

    /**
     * Pass-through to iitr0006, with no date check.
     */
    public void loadSBRIITR0006OverallEventItemsDocument(Document doc, Element root) throws Exception {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return;
        }

        iitr0006.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRIITR0006BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return;
        }

        iitr0006.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getIITR0006OverallEventItems() {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        return iitr0006.getOverallEventItems();
    }

    public EventItems getIITR0006BusinessEventItems() {
        IITR0006 iitr0006 = getIITR0006();

        if(iitr0006 == null) {
            return null;
        }

        return iitr0006.getBusinessEventItems();
    }


    /**
     * isSchedule goes to the form unchanged; this class only checks that the form exists and that
     * both period fields are filled.
     */
    public Document buildDIS0003Document(boolean isSchedule) throws Exception {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return dis0003.buildDIS0003Document(startDate, endDate, isSchedule);
    }


    /**
     * Pass-through to dis0003; returns without action when it is absent.
     */
    public void loadSBRDIS0003OverallEventItemsDocument(Document doc, Element root) throws Exception {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return;
        }

        dis0003.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRDIS0003BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return;
        }

        dis0003.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when dis0003 is absent; otherwise the form's own result.
     */
    public EventItems getDIS0003OverallEventItems() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getOverallEventItems();
    }

    public EventItems getDIS0003BusinessEventItems() {
        DIS0003 dis0003 = getDIS0003();

        if(dis0003 == null) {
            return null;
        }

        return dis0003.getBusinessEventItems();
    }



    /**
     * index selects which iee0003 entry is built; an index for which getIEE0003 returns null gives
     * a null Document rather than an exception here.
     */
    public Document buildIEE0003Document(int index, boolean isSchedule) throws Exception {
        IEE0003 iee0003 = getIEE0003(index);

        if(iee0003 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return iee0003.buildIEE0003Document(startDate, endDate, isSchedule);
    }


    /**
     * Index-based pass-through; a null lookup leaves doc and root untouched.
     */
    public void loadSBRIEE0003OverallEventItemsDocument(int index, Document doc, Element root) throws Exception {
        IEE0003 iee0003 = getIEE0003(index);

        if(iee0003 == null) {
            return;
        }

        iee0003.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRIEE0003BusinessEventItemsDocument(int index, Document doc, Element root) throws Exception {
        IEE0003 iee0003 = getIEE0003(index);

        if(iee0003 == null) {
            return;
        }

        iee0003.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when the indexed iee0003 lookup gives null.
     */
    public EventItems getIEE0003OverallEventItems(int index) {
        IEE0003 iee0003 = getIEE0003(index);

        if(iee0003 == null) {
            return null;
        }

        return iee0003.getOverallEventItems();
    }

    public EventItems getIEE0003BusinessEventItems(int index) {
        IEE0003 iee0003 = getIEE0003(index);

        if(iee0003 == null) {
            return null;
        }

        return iee0003.getBusinessEventItems();
    }




    /**
     * Besides the period, this builder passes getTaxReturnType(), which may be null when the type
     * was never set; the period check does not cover the type.
     */
    public Document buildPTR0007Document() throws Exception {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return ptr0007.buildPTR0007Document(startDate, endDate, getTaxReturnType());
    }

    /**
     * Pass-through to ptr0007, with no date or type check.
     */
    public void loadSBRPTR0007OverallEventItemsDocument(Document doc, Element root) throws Exception {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return;
        }

        ptr0007.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRPTR0007BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return;
        }

        ptr0007.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getPTR0007OverallEventItems() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getOverallEventItems();
    }

    public EventItems getPTR0007BusinessEventItems() {
        PTR0007 ptr0007 = getPTR0007();

        if(ptr0007 == null) {
            return null;
        }

        return ptr0007.getBusinessEventItems();
    }





    /**
     * Like buildPTR0007Document, this also passes the type string, which may be null.
     */
    public Document buildTRT0007Document() throws Exception {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return trt0007.buildTRT0007Document(startDate, endDate, getTaxReturnType());
    }

    /**
     * Pass-through to trt0007.
     */
    public void loadSBRTRT0007OverallEventItemsDocument(Document doc, Element root) throws Exception {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return;
        }

        trt0007.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRTRT0007BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return;
        }

        trt0007.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getTRT0007OverallEventItems() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getOverallEventItems();
    }

    public EventItems getTRT0007BusinessEventItems() {
        TRT0007 trt0007 = getTRT0007();

        if(trt0007 == null) {
            return null;
        }

        return trt0007.getBusinessEventItems();
    }

    /**
     * Same order of checks for smsf0008.
     */
    public Document buildSMSF0008Document() throws Exception {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return smsf0008.buildSMSF0008Document(startDate, endDate);
    }

    /**
     * Pass-through to smsf0008.
     */
    public void loadSBRSMSF0008OverallEventItemsDocument(Document doc, Element root) throws Exception {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return;
        }

        smsf0008.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRSMSF0008BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return;
        }

        smsf0008.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getSMSF0008OverallEventItems() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getOverallEventItems();
    }

    public EventItems getSMSF0008BusinessEventItems() {
        SMSF0008 smsf0008 = getSMSF0008();

        if(smsf0008 == null) {
            return null;
        }

        return smsf0008.getBusinessEventItems();
    }

    /**
     * Same order of checks for smsf0009.
     */
    public Document buildSMSF0009Document() throws Exception {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return smsf0009.buildSMSF0009Document(startDate, endDate);
    }

    /**
     * Pass-through to smsf0009.
     */
    public void loadSBRSMSF0009OverallEventItemsDocument(Document doc, Element root) throws Exception {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return;
        }

        smsf0009.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRSMSF0009BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return;
        }

        smsf0009.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getSMSF0009OverallEventItems() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getOverallEventItems();
    }

    public EventItems getSMSF0009BusinessEventItems() {
        SMSF0009 smsf0009 = getSMSF0009();

        if(smsf0009 == null) {
            return null;
        }

        return smsf0009.getBusinessEventItems();
    }




    /**
     * Same order of checks for cgnft0002.
     */
    public Document buildCGNFT0002Document() throws Exception {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return cgnft0002.buildCGNFT0002Document(startDate, endDate);
    }

    /**
     * Pass-through to cgnft0002.
     */
    public void loadSBRCGNFT0002OverallEventItemsDocument(Document doc, Element root) throws Exception {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return;
        }

        cgnft0002.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRCGNFT0002BusinessEventItemsDocument(Document doc, Element root) throws Exception {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return;
        }

        cgnft0002.loadSBRBusinessEventItemsDocument(doc, root);
    }

    public EventItems getCGNFT0002OverallEventItems() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getOverallEventItems();
    }

    public EventItems getCGNFT0002BusinessEventItems() {
        CGNFT0002 cgnft0002 = getCGNFT0002();

        if(cgnft0002 == null) {
            return null;
        }

        return cgnft0002.getBusinessEventItems();
    }






    /**
     * Combines the index lookup with the period check: a null lookup returns null before the dates
     * are examined.
     */
    public Document buildFTER0002Document(int index, boolean isSchedule) throws Exception {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        String startDate = this.getChildValue("startDate");
        String endDate = this.getChildValue("endDate");

        if(startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            throw new Exception("Error, start date or end date is not set cannot build document.");
        }

        return fter0002.buildFTER0002Document(startDate, endDate, isSchedule);
    }


    /**
     * Index-based pass-through to the chosen fter0002 entry.
     */
    public void loadSBRFTER0002OverallEventItemsDocument(int index, Document doc, Element root) throws Exception {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return;
        }

        fter0002.loadSBROverallEventItemsDocument(doc, root);
    }

    public void loadSBRFTER0002BusinessEventItemsDocument(int index, Document doc, Element root) throws Exception {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return;
        }

        fter0002.loadSBRBusinessEventItemsDocument(doc, root);
    }

    /**
     * Null when the indexed fter0002 lookup gives null.
     */
    public EventItems getFTER0002OverallEventItems(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getOverallEventItems();
    }

    public EventItems getFTER0002BusinessEventItems(int index) {
        FTER0002 fter0002 = getFTER0002(index);

        if(fter0002 == null) {
            return null;
        }

        return fter0002.getBusinessEventItems();
    }

    /**
     * Stores the receipt timestamp string verbatim; if no element can be obtained it returns
     * silently, unlike setTaxReturnDateTime(String), which throws.
     */
    public void setLodgmentReceiptDatetime(String timestamp) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Lodgment.Receipt.Datetime");

        if(gse != null) {
            gse.setZalrotroElementValue(timestamp);
        }
    }

    /**
     * Returns silently when no element can be obtained, as setLodgmentReceiptDatetime does.
     */
    public void setATOMessageIdentifier(String value) throws Exception {

        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("atoMessageIdentifier");

        if(gse != null) {
            gse.setZalrotroElementValue(value);
        }
    }

    /**
     * Finds a child's slot through the element's own name, so that name must equal the key it was
     * registered under, such as "fter0002"; a null schedule, a null or unknown name, or an empty
     * slot all return without change.
     */
    public void deleteSchedule(ZalrotroElement schedule) {
        ZalrotroElementChildList zalrotroElementChildList;

        if(schedule == null) {
            return;
        }

        String scheduleName = schedule.getZalrotroElementName();

        if(scheduleName == null) {
            return;
        }

        zalrotroElementChildList = childrenAndMeta.get(scheduleName);

        // The empty-slot check means removeChild is called only when the slot holds something.
        if(zalrotroElementChildList == null || zalrotroElementChildList.getChildCount() == 0) {
            return;
        }

        // Removes only the given instance; other entries in a multi-entry slot such as rs0002
        // remain.
        zalrotroElementChildList.removeChild(schedule);
    }

}
