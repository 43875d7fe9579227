/*
 * Holds a provision record as string children keyed by local name, and moves it between XML and
 * typed accessors. The constructor registers each child list in childrenAndMeta, and every getter,
 * setter and loader then reads that map by key. Getters see only the first child and return null
 * when a list is empty, while setters and loaders create children through getOrAddChild.
 * loadFasV2ProvisionList fills the fields from a taxMaster element. loadFasV2Transactions copies
 * only the tax code, which matches the code-only shape that removeMasterFileInformation leaves.
 * buildDocument wraps the provision in a new DOM for output.
 */
package au.com.zalrotro.trn;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Branch element "provision" whose twelve children are all single string elements; the same map
 * key doubles as the child's local name in the zalrotro namespace.
 */
public class Provision extends ZalrotroAbstractBranchElement
{
    /**
     * Created once in the constructor and reused by each buildDocument call, so no new builder is
     * set up per document.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Throws if the JAXP factory cannot supply a builder, so construction can fail after name and
     * namespace are set but before any child list is registered.
     */
    public Provision() throws Exception
    {
        name = "provision";
        namespace = "http://www.zalrotro.com.au/";
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();
        // Each list takes the element class, the zalrotro namespace and local name, and then three
        // nulls in the slots where RDTIS0003GM passes an sbr namespace, name and context, so no
        // provision field has an sbr mapping; every field passes the same trailing 1 and true.
        childrenAndMeta.put( "provisionIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionIdentifier", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionName", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionDescription", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionClassificationReference", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionClassificationReference", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionActive", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionActive", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionPercentage", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionPercentage", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionGrossBASClassification", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionGrossBASClassification", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionTaxBASClassification", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionTaxBASClassification", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionPSType", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionPSType", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionGrossPSClassification", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionGrossPSClassification", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionTaxPSClassification", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionTaxPSClassification", null, null, null, 1, true) );
        childrenAndMeta.put( "provisionLeaveType", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionLeaveType", null, null, null, 1, true) );
    }

    public Document buildDocument() throws Exception
    {
        // Wraps this provision in zalrotro, business, transaction and transactionLine elements so it
        // serialises as one transaction line of a full document.
        Document doc = docBuilder.newDocument();
        // The xmlns:gx attribute is set explicitly on the root so the gx prefix binding appears in
        // serialised output; createElementNS records the namespace on the node but does not add a
        // declaration attribute.
        Element xbrlEl = doc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/" );
        doc.appendChild(xbrlEl);
        Element businessEl = doc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        Element transactionEl = doc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        businessEl.appendChild( transactionEl );
        Element transactionLineEl = doc.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
        transactionEl.appendChild( transactionLineEl );
        // The innermost wrapper is handed to the base-class appendToElement, so this provision's
        // content lands beneath all four wrappers.
        this.appendToElement( doc, transactionLineEl );
        return doc;
    }

    /**
     * Returns only the first child of the list, so any children past index 0 are invisible to
     * every getter here. Null comes back for a null key, for a key not registered in the
     * constructor (for example a misspelt "provisionNam"), or for a registered list that is still
     * empty.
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

    /**
     * Returns null both when the child is absent and when the child exists but holds a null value,
     * and callers cannot tell these apart.
     */
    private String getChildValue( String fieldName )
    {
        // The cast holds because every list in this class is registered with ZalrotroStringElement;
        // a child of another type would throw ClassCastException.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if ( zalrotroStringElement != null ) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Hands back the existing child's JavaFX property rather than creating one. A UI binding to a
     * field that has never been set therefore gets null, and the field must be given a value first
     * to get a bindable property.
     */
    private SimpleStringProperty getChildProperty( String fieldName )
    {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if ( zalrotroStringElement != null ) {
            return zalrotroStringElement.getZalrotroElementProperty();
        }
        return null;
    }

    /**
     * Null until an identifier child exists, and assignUUIDToProvisionIdentifier fills that gap.
     */
    public String getProvisionIdentifier()
    {
        return getChildValue("provisionIdentifier");
    }

    public SimpleStringProperty getProvisionIdentifierProperty()
    {
        return getChildProperty("provisionIdentifier");
    }

    public String getProvisionName()
    {
        return getChildValue("provisionName");
    }

    public SimpleStringProperty getProvisionNameProperty()
    {
        return getChildProperty("provisionName");
    }

    /**
     * Unlike the getters, setters go through the base-class getOrAddChild, so a missing child is
     * created on demand instead of the call being skipped.
     */
    public void setProvisionName( String value ) throws Exception
    {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("provisionName");
        gse.setZalrotroElementValue(value);
    }

    public String getProvisionDescription()
    {
        return getChildValue("provisionDescription");
    }

    public SimpleStringProperty getProvisionDescriptionProperty()
    {
        return getChildProperty("provisionDescription");
    }

    public String getProvisionClassificationReference()
    {
        return getChildValue("provisionClassificationReference");
    }

    public SimpleStringProperty getProvisionClassificationReferenceProperty()
    {
        return getChildProperty("provisionClassificationReference");
    }

    public void setProvisionClassificationReference( String value ) throws Exception
    {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("provisionClassificationReference");
        gse.setZalrotroElementValue(value);
    }

    public String getProvisionActive()
    {
        return getChildValue("provisionActive");
    }

    public SimpleStringProperty getProvisionActiveProperty()
    {
        return getChildProperty("provisionActive");
    }

    public String getProvisionPercentage()
    {
        return getChildValue("provisionPercentage");
    }

    /**
     * A missing child, a null value and an empty string all give 0.0, so callers cannot tell an
     * unset percentage from zero. Any other text goes to Double.parseDouble: "12.5" gives 12.5,
     * while text such as "n/a" throws NumberFormatException, which is not caught here.
     */
    public Double getProvisionPercentageAsDouble()
    {
        ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionPercentage");
        if ( gse == null ) {
            return 0.0;
        }
        String val = gse.getZalrotroElementValue();
        if ( val == null || val.isEmpty() ) {
            return 0.0;
        } else {
            return Double.parseDouble(val);
        }
    }

    public SimpleStringProperty getProvisionPercentageProperty()
    {
        return getChildProperty("provisionPercentage");
    }

    public String getProvisionGrossBASClassification()
    {
        return getChildValue("provisionGrossBASClassification");
    }

    public SimpleStringProperty getProvisionGrossBASClassificationProperty()
    {
        return getChildProperty("provisionGrossBASClassification");
    }

    public void setProvisionGrossBASClassification( String value ) throws Exception
    {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("provisionGrossBASClassification");
        gse.setZalrotroElementValue(value);
    }

    public String getProvisionTaxBASClassification()
    {
        return getChildValue("provisionTaxBASClassification");
    }

    public SimpleStringProperty getProvisionTaxBASClassificationProperty()
    {
        return getChildProperty("provisionTaxBASClassification");
    }

    public String getProvisionPSType()
    {
        return getChildValue("provisionPSType");
    }

    public SimpleStringProperty getProvisionPSTypeProperty()
    {
        return getChildProperty("provisionPSType");
    }

    public String getProvisionGrossPSClassification()
    {
        return getChildValue("provisionGrossPSClassification");
    }

    public SimpleStringProperty getProvisionGrossPSClassificationProperty()
    {
        return getChildProperty("provisionGrossPSClassification");
    }

    public String getProvisionTaxPSClassification()
    {
        return getChildValue("provisionTaxPSClassification");
    }

    public SimpleStringProperty getProvisionTaxPSClassificationProperty()
    {
        return getChildProperty("provisionTaxPSClassification");
    }

    public String getProvisionLeaveType()
    {
        return getChildValue("provisionLeaveType");
    }

    public SimpleStringProperty getProvisionLeaveTypeProperty()
    {
        return getChildProperty("provisionLeaveType");
    }

    /**
     * Assigns a random identifier only when the current one is null or empty. An existing child
     * with empty text is overwritten in place; with no child, the 36-character hyphenated UUID
     * string is added as a new child. A non-empty identifier is left alone, so repeated calls keep
     * the first UUID.
     */
    public void assignUUIDToProvisionIdentifier() throws Exception {
        String provisionIdentifier = this.getProvisionIdentifier();
        if ( provisionIdentifier == null || provisionIdentifier.isEmpty() ) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("provisionIdentifier");
            UUID uuid = java.util.UUID.randomUUID();
            String uuidString = uuid.toString();
            if ( zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0 ) {
                ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            } else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    /**
     * The identifier doubles as this element's key, so the key is null until an identifier is set,
     * loaded or assigned.
     */
    @Override
    public String getZalrotroElementKeyId() {
        return this.getProvisionIdentifier();
    }

    public void setProvisionIdentifier( String identifier ) throws Exception
    {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("provisionIdentifier");
        gse.setZalrotroElementValue(identifier);
    }

    /**
     * Does nothing unless the element is a taxMaster in the socialaccounts 2011-03-31 namespace.
     * Both the namespace URI and the local name are null-checked first, because a DOM built
     * without namespace awareness reports them as null.
     */
    public void loadFasV2ProvisionList(Document doc, Element element) throws Exception
    {
        if ( element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") && element.getLocalName() != null && element.getLocalName().equals("taxMaster") ) {
            // "liability" is the default, set before the loop so that the purchase and receivable
            // checks below can overwrite it with "asset"; a taxMaster matching none of those
            // checks stays a liability.
            this.setProvisionClassificationReference("liability");
            String taxCode = null;

            NodeList nodeList = element.getChildNodes();
            // Walks only direct children and skips text, comment and other non-element nodes. Each
            // recognised local name feeds one field and unknown names are ignored. Children are
            // handled in document order, which matters for the gross and tax BAS interaction
            // below.
            for ( int j = 0; j < nodeList.getLength(); j++ ) {
                Node node = nodeList.item(j);
                if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                    Element el = (Element) node;
                    if ( el.getLocalName().equals("taxCode") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionIdentifier");
                        // The tax code becomes the identifier and is also kept in taxCode for the
                        // fixed-code overrides after the loop. Seeing a taxCode marks the
                        // provision active, and if taxCode appears twice the later value wins.
                        taxCode = el.getTextContent();
                        gse.setZalrotroElementValue(taxCode);
                        gse = (ZalrotroStringElement) this.getOrAddChild("provisionActive");
                        gse.setZalrotroElementValue("true");
                    } else if ( el.getLocalName().equals("taxDescription") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionName");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if ( el.getLocalName().equals("taxPercentageRate") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionPercentage");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if ( el.getLocalName().equals("taxGrossAmountBASElement") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossBASClassification");
                        String classification = el.getTextContent();
                        gse.setZalrotroElementValue(classification);
                        // A purchase-side gross classification marks the provision as an asset;
                        // any other value, including null, leaves the current reference unchanged.
                        if ( classification != null && (
                            classification.equals("Non_Capital_Purchases") ||
                            classification.equals("Capital_Purchases") ||
                            classification.equals("Purchases_for_Input_Taxed_Sales") ||
                            classification.equals("Purchases_for_Input_Taxed_Sales_Capital") ||
                            classification.equals("GST_Free_Purchases") ||
                            classification.equals("GST_Free_Purchases_Capital") ||
                            classification.equals("Purchase_Adjustments") ) ) {
                            this.setProvisionClassificationReference("asset");
                        }
                    } else if ( el.getLocalName().equals("taxTaxAmountBASElement") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionTaxBASClassification");
                        gse.setZalrotroElementValue(el.getTextContent());
                        if ( el.getTextContent() != null && !el.getTextContent().isEmpty() ) {
                            // The tax classification stands in for a missing gross classification
                            ZalrotroStringElement gseGross = (ZalrotroStringElement) this.getOrAddChild("provisionGrossBASClassification");
                            // Gross is back-filled only when it is null, empty or "NA". Example:
                            // gross "NA" followed by tax "GST_Receivable" sets gross to
                            // "GST_Receivable" and the reference to "asset". If
                            // taxGrossAmountBASElement comes after the tax element, its value
                            // overwrites the back-filled one.
                            if ( gseGross.getZalrotroElementValue() == null || gseGross.getZalrotroElementValue().isEmpty() || gseGross.getZalrotroElementValue().equals("NA") ) {
                                String classification = el.getTextContent();
                                gseGross.setZalrotroElementValue(classification);
                                if ( classification != null && (
                                        classification.equals("GST_Received_from_ATO") ||
                                                classification.equals("GST_Receivable") ||
                                                classification.equals("Fuel_Tax_Overclaimed_Credits") ||
                                                classification.equals("Fuel_Tax_Claimable_Credits") ||
                                                classification.equals("Fuel_Tax_Credits_Refunded_from_ATO") ||
                                                classification.equals("GST_Deferred_Liability_On_Import_Duty") ) ) {
                                    this.setProvisionClassificationReference("asset");
                                }
                            }
                        }
                    } else if ( el.getLocalName().equals("taxPaymentSummaryType") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionPSType");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if ( el.getLocalName().equals("taxGrossAmountPSElement") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossPSClassification");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if ( el.getLocalName().equals("taxTaxAmountPSElement") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionTaxPSClassification");
                        gse.setZalrotroElementValue(el.getTextContent());
                    } else if ( el.getLocalName().equals("taxLeaveType") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionLeaveType");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                }
            }

            // Fixed classifications for particular tax codes
            if ( taxCode != null && taxCode.equals("xglsup") ) {
                // For xglsup, the percentage and the BAS and payment summary fields are pinned to
                // fixed values whatever the loop read. provisionPSType is written twice and ends
                // as "Individual_Non_Business".
                ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionPercentage");
                gse.setZalrotroElementValue("100");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossBASClassification");
                gse.setZalrotroElementValue("NA");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionTaxBASClassification");
                gse.setZalrotroElementValue("NA");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionPSType");
                gse.setZalrotroElementValue("NA");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossPSClassification");
                gse.setZalrotroElementValue("NA");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionTaxPSClassification");
                gse.setZalrotroElementValue("Superannuation_SGC_Contributions");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionPSType");
                gse.setZalrotroElementValue("Individual_Non_Business");
            } else if ( taxCode != null && taxCode.equals("ISPAYG") ) {
                // ISPAYG pins percentage to 100 and gross BAS to "PAYG_Withholding_Payable" but
                // keeps provisionTaxBASClassification as read from the input. Neither override
                // changes the classification reference.
                ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionPercentage");
                gse.setZalrotroElementValue("100");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossBASClassification");
                gse.setZalrotroElementValue("PAYG_Withholding_Payable");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionPSType");
                gse.setZalrotroElementValue("Individual_Non_Business");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionGrossPSClassification");
                gse.setZalrotroElementValue("NA");
                gse = (ZalrotroStringElement) this.getOrAddChild("provisionTaxPSClassification");
                gse.setZalrotroElementValue("PAYG_Individual_Non_Business");
            }
        }
    }

    /**
     * Uses the same taxMaster guard as loadFasV2ProvisionList, but copies only the tax code into
     * the identifier. No active flag, classification reference or other field is set, which leaves
     * a provision that refers to a master record by code alone.
     */
    public void loadFasV2Transactions(Document doc, Element element) throws Exception
    {
        if ( element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") && element.getLocalName() != null && element.getLocalName().equals("taxMaster") ) {

            NodeList nodeList = element.getChildNodes();
            for ( int i = 0; i < nodeList.getLength(); i++ ) {
                Node node = nodeList.item(i);
                if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                    Element el = (Element) node;
                    if ( el.getLocalName().equals("taxCode") ) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) this.getOrAddChild("provisionIdentifier");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                }
            }

        }
    }

    /**
     * Clears every child list except the identifier, reducing the provision to the same code-only
     * shape that loadFasV2Transactions produces. The lookup inside the loop cannot miss, because
     * it iterates the map's own keys, and the constructor registered each of them with a non-null
     * list.
     */
    public void removeMasterFileInformation() {
        for ( String key : childrenAndMeta.keySet() ) {
            if ( !key.equals("provisionIdentifier") ) {
                childrenAndMeta.get(key).clearChildren();
            }
        }
    }



}
