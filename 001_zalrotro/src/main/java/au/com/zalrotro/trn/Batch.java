/*
 * Batch keeps one batch record as a set of named child lists held in the inherited childrenAndMeta
 * map, and each field lives as the first child of its list. The constructor registers every list,
 * and the typed getters and setters then read or create that first child by its key. The load
 * methods fill the record from DOM input: the inherited loaders, the event-message loaders and the
 * loadFasV2 methods, which read another namespace. buildDocument and buildPEE0003Document turn the
 * record back into XML documents. Most getters return null, rather than throwing, when a child,
 * list or nested element has not been created yet.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each field is reached by its string key in childrenAndMeta, so the key passed to getChild,
 * getChildValue or getOrAddChild must match a key registered in the constructor.
 */
public class Batch extends ZalrotroAbstractBranchElement {
    /**
     * Created once per Batch in the constructor; docBuilder is reused by both document-building
     * methods to create each new empty Document.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Sets the element names and namespaces used for both output formats, then registers every
     * child list before any loader or accessor can look one up by key.
     */
    public Batch() throws Exception {
        super();
        name="batch";
        namespace="http://www.zalrotro.com.au/";
        sbrName="PAYEVNT";
        sbrNamespace="http://www.sbr.gov.au/ato/payevnt";
        sbrContext="RP";
        docFactory= DocumentBuilderFactory.newInstance();
        // Namespace awareness matches the createElementNS calls in buildDocument, which build
        // every element with a namespace and a prefixed name.
        docFactory.setNamespaceAware(true);
        // newDocumentBuilder can throw a configuration exception, which is one reason the
        // constructor is declared to throw Exception.
        docBuilder=docFactory.newDocumentBuilder();
        // Every plain text field is registered with ZalrotroStringElement and a final argument of
        // true; getChildValue and getChildProperty cast to ZalrotroStringElement and rely on this.
        childrenAndMeta.put("batchIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchIdentifier",null,null,null,1,true));
        childrenAndMeta.put("batchComment",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchComment",null,null,null,1,true));
        childrenAndMeta.put("batchAuthorisedByContainer",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchAuthorisedByContainer",null,null,null,1,true));
        childrenAndMeta.put("batchAuthorisedByOwner",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchAuthorisedByOwner",null,null,null,1,true));
        childrenAndMeta.put("batchAuthorisedByViewer",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchAuthorisedByViewer",null,null,null,1,true));
        childrenAndMeta.put("batchAuthorisedTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchAuthorisedTime",null,null,null,1,true));
        childrenAndMeta.put("batchPeriodStart",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchPeriodStart",null,null,null,1,true));
        childrenAndMeta.put("batchPeriodEnd",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchPeriodEnd",null,null,null,1,true));
        childrenAndMeta.put("batchPaymentDate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchPaymentDate",null,null,null,1,true));
        childrenAndMeta.put("batchStatus",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchStatus",null,null,null,1,true));
        childrenAndMeta.put("batchMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchMessageIdentifier",null,null,null,1,true));
        childrenAndMeta.put("batchLodgeTimestamp",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchLodgeTimestamp",null,null,null,1,true));
        childrenAndMeta.put("batchPullMessagesTimestamp",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchPullMessagesTimestamp",null,null,null,1,true));
        childrenAndMeta.put("batchPullMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchPullMessageIdentifier",null,null,null,1,true));
        // Add batchATOLodgeMessageIdentifier and batchATOLodgeTimestamp as child elements
        childrenAndMeta.put("batchATOLodgeMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchATOLodgeMessageIdentifier",null,null,null,1,true));
        childrenAndMeta.put("batchATOLodgeTimestamp",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchATOLodgeTimestamp",null,null,null,1,true));
        childrenAndMeta.put("batchATOPullMessagesMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchATOPullMessagesMessageIdentifier",null,null,null,1,true));
        childrenAndMeta.put("batchATOPullMessagesTimestamp",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","batchATOPullMessagesTimestamp",null,null,null,1,true));

        // The four complex children take false as their last argument; only PEE0003Rp and
        // PEE0003Int are also given the second namespace and the names Rp and Int.
        childrenAndMeta.put("PEE0003OverallEventMessage", new ZalrotroElementChildList(PEE0003OverallEventMessage.class,"http://www.zalrotro.com.au/","PEE0003OverallEventMessage",null,null,null,1,false));
        childrenAndMeta.put("PEE0003BusinessEventMessage", new ZalrotroElementChildList(PEE0003BusinessEventMessage.class,"http://www.zalrotro.com.au/","PEE0003BusinessEventMessage",null,null,null,1,false));
        childrenAndMeta.put("PEE0003Rp", new ZalrotroElementChildList(PEE0003Rp.class,"http://www.zalrotro.com.au/","PEE0003Rp","http://www.sbr.gov.au/ato/payevnt","Rp",null,1,false));
        childrenAndMeta.put("PEE0003Int", new ZalrotroElementChildList(PEE0003Int.class,"http://www.zalrotro.com.au/","PEE0003Int","http://www.sbr.gov.au/ato/payevnt","Int",null,1,false));
        childrenAndMeta.put("certAlias", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","certAlias",null,null,null,1,true));
    }

    /**
     * Leaves a non-empty identifier untouched. An identifier that is null or empty gets a random
     * UUID: it overwrites the existing first child, or adds one when the list has no children yet.
     */
    public void assignUUIDToBatchIdentifier() throws Exception {
        String batchIdentifier=getBatchIdentifier();
        if (batchIdentifier==null || batchIdentifier.isEmpty()) {
            ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("batchIdentifier");
            // randomUUID gives a 36-character hyphenated string, so two batches given identifiers
            // this way practically never share a key.
            UUID uuid =UUID.randomUUID();
            String uuidString= uuid.toString();
            if (zalrotroElementChildList!=null && zalrotroElementChildList.getChildCount()>0) {
                ZalrotroStringElement gse= (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);

            }
            else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    /**
     * Unlike assignUUIDToBatchIdentifier, this always replaces the value, so each call discards
     * the previous message identifier. The value itself comes from the inherited
     * generateMessageIdentifier.
     */
    public void generateBatchMessageIdentifier() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("batchMessageIdentifier");
        String uuidString= generateMessageIdentifier();
        if (zalrotroElementChildList!=null && zalrotroElementChildList.getChildCount()>0) {
            ZalrotroStringElement gse= (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
            gse.setZalrotroElementValue(uuidString);
        }
        else {
            zalrotroElementChildList.addChild(uuidString);
        }
    }

    /**
     * Same replace-or-add flow as generateBatchMessageIdentifier, applied to the pull-message
     * identifier list.
     */
    public void generateBatchPullMessageIdentifier() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("batchPullMessageIdentifier");
        String uuidString= generateMessageIdentifier();
        if (zalrotroElementChildList!=null && zalrotroElementChildList.getChildCount()>0) {
            ZalrotroStringElement gse= (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
            gse.setZalrotroElementValue(uuidString);
        }
        else {
            zalrotroElementChildList.addChild(uuidString);
        }
    }

    // If there is no batch identifier, generate one.
    @Override
    public void loadDocumentElement(Document doc, Element element) throws Exception {
        // The base load must run first so the identifier check sees the value read from the
        // element. Generating the identifier before loading would test the old state instead.
        super.loadDocumentElement(doc, element);
        assignUUIDToBatchIdentifier();
    }

    // If there is no batch identifier, generate one.
    @Override
    public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
        // Same ordering as loadDocumentElement: overwrite the fields first, then fill a
        // still-missing identifier.
        super.loadDocumentElementOverwrite(doc, element);
        assignUUIDToBatchIdentifier();
    }
    
    @Override
    public String getZalrotroElementKeyId() {
        // This can be null for a batch that has not been loaded and has not been given an
        // identifier through a setter or assignUUIDToBatchIdentifier.
        return getBatchIdentifier();
    }

    /**
     * Returns only the first child of the named list. It returns null for a null name, for a key
     * that was never registered and for a list with no children, so no caller here needs to check
     * the list itself.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName==null) return null;
        ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get(childName);
        if (zalrotroElementChildList!=null) {
            if (zalrotroElementChildList.getChildCount()==0) return null;
            ZalrotroElement zalrotroElement=zalrotroElementChildList.getChild(0);
            return zalrotroElement;
        }
        return null;
    }

    /**
     * The cast assumes the named list holds ZalrotroStringElement children. Calling this with a
     * complex child name throws ClassCastException.
     */
    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement=(ZalrotroStringElement)getChild(fieldName);
        if (zalrotroStringElement!=null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    /**
     * Follows getChildValue, including the cast, but returns the element's property object. It
     * returns null until the field has a child, so a UI binding has to handle null before the
     * field is set or loaded.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement=(ZalrotroStringElement)getChild(fieldName);
        if (zalrotroStringElement!=null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        }
        return null;
    }

    /**
     * This is also the key returned by getZalrotroElementKeyId.
     */
    public String getBatchIdentifier() {
        return getChildValue("batchIdentifier");
    }

    public void setBatchIdentifier(String identifier) throws Exception {
        // The null check skips the write if getOrAddChild returns no element.
        ZalrotroStringElement gse= (ZalrotroStringElement) getOrAddChild("batchIdentifier");
        if (gse!=null) {
            gse.setZalrotroElementValue(identifier);
        }
    }

    public String getBatchComment() {
        return getChildValue("batchComment");
    }

    public String getBatchAuthorisedByContainer() {
        return getChildValue("batchAuthorisedByContainer");
    }

    public String getBatchAuthorisedByOwner() {
        return getChildValue("batchAuthorisedByOwner");
    }

    public String getBatchAuthorisedByViewer() {
        return getChildValue("batchAuthorisedByViewer");
    }

    public String getBatchAuthorisedTime() {
        return getChildValue("batchAuthorisedTime");
    }

    public String getBatchPeriodStart() {
        return getChildValue("batchPeriodStart");
    }

    /**
     * Null and empty strings return null before any parsing. ISO_LOCAL_DATE needs a four-digit
     * year, two-digit month and two-digit day joined by hyphens. Any other form, such as a
     * slash-separated day/month/year, or an impossible value such as month 13, throws and is
     * turned into null.
     */
    public LocalDate getBatchPeriodStartAsDate() {
        String date= getChildValue("batchPeriodStart");
        if (date==null || date.equals("")) return null;
        LocalDate localDate=null;
        try {
            localDate=LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
        }
        catch (Exception ex) {
            localDate=null;
        }
        return localDate;
    }

    public String getBatchPeriodEnd() {
        return getChildValue("batchPeriodEnd");
    }

    /**
     * Same null and empty handling and the same ISO_LOCAL_DATE parsing as
     * getBatchPeriodStartAsDate, so an unparseable end date also comes back as null instead of an
     * exception.
     */
    public LocalDate getBatchPeriodEndAsDate() {
        String date= getChildValue("batchPeriodEnd");
        if (date==null || date.equals("")) return null;
        LocalDate localDate=null;
        try {
            localDate= LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
        }
        catch (Exception ex) {
            localDate=null;
        }
        return localDate;
    }

    public String getBatchPaymentDate() {
        return getChildValue("batchPaymentDate");
    }

    /**
     * Same pattern again for the payment date. A caller cannot tell a missing date from a badly
     * formatted one, because both return null.
     */
    public LocalDate getBatchPaymentDateAsDate() {
        String date= getChildValue("batchPaymentDate");
        if (date==null || date.equals("")) return null;
        LocalDate localDate=null;
        try {
            localDate= LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
        }
        catch (Exception ex) {
            localDate=null;
        }
        return localDate;
    }

    public String getBatchStatus() {
        return getChildValue("batchStatus");
    }

    /**
     * The value is stored as given. loadFasV2Batches and loadFasV2AddPaySlipBatches write statuses
     * such as authorised and created through the same list.
     */
    public void setBatchStatus(String status) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchStatus");
        if (gse!=null) {
            gse.setZalrotroElementValue(status);
        }
    }

    public void setBatchPaymentDate(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchPaymentDate");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public void setBatchPeriodStart(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchPeriodStart");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public void setBatchPeriodEnd(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchPeriodEnd");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    /**
     * Like the other setters, this writes only the first child of the list, so repeated calls
     * replace the comment instead of adding more.
     */
    public void setBatchComment(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchComment");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public String getBatchMessageIdentifier() {
        return getChildValue("batchMessageIdentifier");
    }

    public String getBatchPullMessageIdentifier() {
        return getChildValue("batchPullMessageIdentifier");
    }

    public SimpleStringProperty getBatchIdentifierProperty() {
        return getChildProperty("batchIdentifier");
    }

    public SimpleStringProperty getBatchCommentProperty() {
        return getChildProperty("batchComment");
    }

    public SimpleStringProperty getBatchAuthorisedByContainerProperty() {
        return getChildProperty("batchAuthorisedByContainer");
    }

    public SimpleStringProperty getBatchAuthorisedByOwnerProperty() {
        return getChildProperty("batchAuthorisedByOwner");
    }

    public SimpleStringProperty getBatchAuthorisedByViewerProperty() {
        return getChildProperty("batchAuthorisedByViewer");
    }

    public SimpleStringProperty getBatchAuthorisedTimeProperty() {
        return getChildProperty("batchAuthorisedTime");
    }

    public SimpleStringProperty getBatchPeriodStartProperty() {
        return getChildProperty("batchPeriodStart");
    }

    public SimpleStringProperty getBatchPeriodEndProperty() {
        return getChildProperty("batchPeriodEnd");
    }

    public SimpleStringProperty getBatchPaymentDateProperty() {
        return getChildProperty("batchPaymentDate");
    }

    public SimpleStringProperty getBatchStatusProperty() {
        return getChildProperty("batchStatus");
    }

    public SimpleStringProperty getBatchMessageIdentifierProperty() {
        return getChildProperty("batchMessageIdentifier");
    }

    public SimpleStringProperty getBatchPullMessageIdentifierProperty() {
        return getChildProperty("batchPullMessageIdentifier");
    }

    // Properties for ATO Lodge Message Identifier and Timestamp
    public SimpleStringProperty getBatchATOLodgeMessageIdentifierProperty() {
        return getChildProperty("batchATOLodgeMessageIdentifier");
    }

    public String getBatchATOLodgeMessageIdentifier() {
        return getChildValue("batchATOLodgeMessageIdentifier");
    }

    /**
     * Stored verbatim with no format check; the matching getter returns exactly the string written
     * here.
     */
    public void setBatchATOLodgeMessageIdentifier(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchATOLodgeMessageIdentifier");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public SimpleStringProperty getBatchATOLodgeTimestampProperty() {
        return getChildProperty("batchATOLodgeTimestamp");
    }

    public String getBatchATOLodgeTimestamp() {
        return getChildValue("batchATOLodgeTimestamp");
    }

    /**
     * Takes its value from the caller, unlike setBatchLodgeTimestamp, which makes its own value.
     */
    public void setBatchATOLodgeTimestamp(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchATOLodgeTimestamp");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    // Properties for ATO PullMessages Identifier and Timestamp
    public SimpleStringProperty getBatchATOPullMessagesMessageIdentifierProperty() {
        return getChildProperty("batchATOPullMessagesMessageIdentifier");
    }

    public String getBatchATOPullMessagesMessageIdentifier() {
        return getChildValue("batchATOPullMessagesMessageIdentifier");
    }

    /**
     * Uses the same replace-the-first-child pattern as the other string setters.
     */
    public void setBatchATOPullMessagesMessageIdentifier(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchATOPullMessagesMessageIdentifier");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public SimpleStringProperty getBatchATOPullMessagesTimestampProperty() {
        return getChildProperty("batchATOPullMessagesTimestamp");
    }

    public String getBatchATOPullMessagesTimestamp() {
        return getChildValue("batchATOPullMessagesTimestamp");
    }

    public void setBatchATOPullMessagesTimestamp(String value) throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchATOPullMessagesTimestamp");
        if (gse!=null) {
            gse.setZalrotroElementValue(value);
        }
    }

    public SimpleStringProperty getBatchLodgeTimestampProperty() {
        return getChildProperty("batchLodgeTimestamp");
    }

    public String getBatchLodgeTimestamp() {
        return getChildValue("batchLodgeTimestamp");
    }

    /**
     * Takes no argument: the value comes from the inherited generateTimestamp at the moment of the
     * call, so calling it again overwrites the earlier time.
     */
    public void setBatchLodgeTimestamp() throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchLodgeTimestamp");
        if (gse!=null) {
            String timestamp= generateTimestamp();
            gse.setZalrotroElementValue(timestamp);
        }
    }

    public SimpleStringProperty getBatchPullMessagesTimestampProperty() {
        return getChildProperty("batchPullMessagesTimestamp");
    }

    public String getBatchPullMessagesTimestamp() {
        return getChildValue("batchPullMessagesTimestamp");
    }

    /**
     * Same as setBatchLodgeTimestamp, but stamps the pull-messages field.
     */
    public void setBatchPullMessagesTimestamp() throws Exception {
        ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchPullMessagesTimestamp");
        if (gse!=null) {
            String timestamp= generateTimestamp();
            gse.setZalrotroElementValue(timestamp);
        }
    }

    /**
     * The list holds PEE0003OverallEventMessage elements, returned here as EventItems. The result
     * is null until a message is loaded or created.
     */
    public EventItems getOverallEventItems() {
        return (EventItems)getChild("PEE0003OverallEventMessage");
    }

    /**
     * Returns null until a business event message has been loaded or one of the methods that call
     * getOrAddChild on this list has created one.
     */
    public EventItems getBusinessEventItems() {
        return (EventItems)getChild("PEE0003BusinessEventMessage");
    }

    public PEE0003Rp getPEE0003Rp() {
        return (PEE0003Rp)getChild("PEE0003Rp");
    }

    public PEE0003Int getPEE0003Int() {
        return (PEE0003Int)getChild("PEE0003Int");
    }

    /**
     * Same logic as getChildValue, written out with its own null check.
     */
    public String getCertAlias(){
        ZalrotroStringElement gse = (ZalrotroStringElement) getChild("certAlias");
        if (gse == null) {
            return null;
        }
        return gse.getZalrotroElementValue();
    }

    /**
     * Like the other setters, it returns quietly if getOrAddChild gives no element.
     */
    public void setCertAlias(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("certAlias");
        if (gse == null) {
            return;
        }
        gse.setZalrotroElementValue(value);
    }


    /**
     * Reads from the PEE0003Int child rather than from PEE0003Rp, unlike
     * getAustralianBusinessNumberId near the end of the class.
     */
    public String getIntAustralianBusinessNumberId() {
        PEE0003Int pee0003Int=(PEE0003Int)getChild("PEE0003Int");
        if (pee0003Int==null) return null;
        return pee0003Int.getAustralianBusinessNumberId();
    }

    public SimpleStringProperty getIntAustralianBusinessNumberIdProperty() {
        PEE0003Int pee0003Int=(PEE0003Int)getChild("PEE0003Int");
        if (pee0003Int==null) return null;
        return pee0003Int.getAustralianBusinessNumberIdProperty();
    }

    /**
     * Walks from this batch to PEE0003Rp and then to its payroll; a missing Rp returns null.
     */
    public PEE0003Payroll getPEE0003Payroll() {
        PEE0003Rp rp=getPEE0003Rp();
        if (rp==null) return null;
        return rp.getPEE0003Payroll();
    }

    /**
     * Returns null when either the Rp or the payroll is absent, with no exception.
     */
    public String getAmendmentI() {
        PEE0003Payroll payroll=getPEE0003Payroll();
        if (payroll==null) return null;
        return payroll.getAmendmentI();
    }

    public SimpleStringProperty getAmendmentIProperty() {
        PEE0003Payroll payroll=getPEE0003Payroll();
        if (payroll==null) return null;
        return payroll.getAmendmentIProperty();
    }

    /**
     * This never creates the Rp or payroll, so when either is missing the value is silently
     * dropped.
     */
    public void setAmendmentI(String value) throws Exception {
        PEE0003Payroll payroll=getPEE0003Payroll();
        if (payroll==null) return;
        payroll.setAmendmentI(value);
    }

    /**
     * Wraps the batch as gx:zalrotro/gx:business/gx:transaction. The xmlns:gx attribute is set on
     * the root so the serialised output binds the gx prefix to the local namespace.
     */
    public Document buildDocument() throws Exception {
        // A new Document is created for each call, so documents returned earlier are not changed
        // by later builds.
        Document document=docBuilder.newDocument();
        Element xbrlEl=document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro") ;
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(xbrlEl);
        Element businessEl = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
        xbrlEl.appendChild(businessEl);
        Element transactionEl= document.createElementNS("http://www.zalrotro.com.au/","gx:transaction");
        businessEl.appendChild(transactionEl);
        // appendToElement writes this batch and all its registered children beneath the
        // transaction element.
        appendToElement(document,transactionEl);
        return document;
    }

    public Document buildPEE0003Document() {
        Document doc=docBuilder.newDocument();
        // Marks the document as standalone, which affects the XML declaration when the document is
        // serialised.
        doc.setXmlStandalone(true);
        // The null second argument is passed straight to buildSBRElement, which builds the content
        // into doc.
        buildSBRElement(doc,null);
        return doc;
    }

    public void loadSBROverallEventMessageDocument(Document doc, Element root) throws Exception {
        // Re-registering the list throws away any earlier overall message first, so loading twice
        // replaces the message rather than adding a second one.
        childrenAndMeta.put("PEE0003OverallEventMessage", new ZalrotroElementChildList(PEE0003OverallEventMessage.class,"http://www.zalrotro.com.au/","PEE0003OverallEventMessage",null,null,null,1,false));
        EventItems overallEventItems= (EventItems) getOrAddChild("PEE0003OverallEventMessage");
        // The new child reads its content from the given root element.
        overallEventItems.loadSBRDocumentRoot(doc,root);
    }

    public void loadSBRBusinessEventMessageDocument(Document doc, Element root) throws Exception {
        // Same replace-then-load sequence as loadSBROverallEventMessageDocument, applied to the
        // business event message.
        childrenAndMeta.put("PEE0003BusinessEventMessage", new ZalrotroElementChildList(PEE0003BusinessEventMessage.class,"http://www.zalrotro.com.au/","PEE0003BusinessEventMessage",null,null,null,1,false));
        EventItems businessEventItems= (EventItems) getOrAddChild("PEE0003BusinessEventMessage");
        businessEventItems.loadSBRDocumentRoot(doc,root);
    }

    public void setSBRBusinessMaximumSeverityCode(String value) throws Exception {
        // Unlike the load methods, this keeps the existing list and creates its child only if none
        // is there.
        EventItems businessEventItems= (EventItems) getOrAddChild("PEE0003BusinessEventMessage");
        businessEventItems.setMaximumSeverityCode(value);
    }

    public void addSBRBusinessEventItem(Document doc,Element eventItem) throws Exception {
        // The cast to PEE0003BusinessEventMessage matches the class registered for this list in
        // the constructor and in loadSBRBusinessEventMessageDocument.
        PEE0003BusinessEventMessage businessEventItems= (PEE0003BusinessEventMessage) getOrAddChild("PEE0003BusinessEventMessage");
        // Adds one event item from a DOM element to the existing or newly created business
        // message.
        businessEventItems.loadSBRDocumentElementEventItem(doc, eventItem);
    }

    public void addSBRBusinessEventItem(String message,String severity) throws Exception {
        PEE0003BusinessEventMessage businessEventItems= (PEE0003BusinessEventMessage) getOrAddChild("PEE0003BusinessEventMessage");
        // Builds an event item from plain strings rather than from a DOM element.
        businessEventItems.addEventItem(message,severity);
    }

    /**
     * Clears the children but keeps both lists registered, so the event getters then return null
     * and later adds still find the lists.
     */
    public void removeAllEventMessages() {
        ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("PEE0003OverallEventMessage");
        if (zalrotroElementChildList!=null) {
            zalrotroElementChildList.clearChildren();
        }
        zalrotroElementChildList=childrenAndMeta.get("PEE0003BusinessEventMessage");
        if (zalrotroElementChildList!=null) {
            zalrotroElementChildList.clearChildren();
        }
    }

    public void loadFasV2Transactions(Document doc, Element element) throws Exception {
        // Does nothing unless the element's local name is batch in the expected namespace. A null
        // namespace or local name is checked before equals, so it cannot throw here.
        if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")  || element.getLocalName() == null || !element.getLocalName().equals("batch"))
            return;
        NodeList nodeList=element.getChildNodes();
        for (int i=0; i< nodeList.getLength(); i++) {
            Node node=nodeList.item(i);
            // Only element children are examined; whitespace text, comments and other node types
            // are skipped.
            if (node.getNodeType()==Node.ELEMENT_NODE) {
                Element el=(Element)node;
                // Only batchNumber is read here, and its text becomes the batch identifier; every
                // other child element is ignored.
                if (el.getLocalName().equals("batchNumber")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchIdentifier");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
            }
        }
    }

    public void loadFasV2Batches(Document doc, Element element) throws Exception {
        // Same entry check as loadFasV2Transactions.
        if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")  || element.getLocalName() == null || !element.getLocalName().equals("batch"))
            return;
        NodeList nodeList=element.getChildNodes();
        for (int i=0; i< nodeList.getLength(); i++) {
            Node node=nodeList.item(i);
            if (node.getNodeType()==Node.ELEMENT_NODE) {
                Element el=(Element)node;
                // Each recognised child is copied into the field of the same name, except
                // batchNumber, which goes to batchIdentifier. Unrecognised names are ignored, and
                // a repeated name overwrites the earlier value because every write goes to the
                // first child.
                if (el.getLocalName().equals("batchNumber")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchIdentifier");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchComment")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchComment");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchAuthorisedByContainer")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchAuthorisedByContainer");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchAuthorisedByOwner")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchAuthorisedByOwner");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchAuthorisedByViewer")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchAuthorisedByViewer");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchAuthorisedTime")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchAuthorisedTime");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchPeriodStart")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchPeriodStart");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchPeriodEnd")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchPeriodEnd");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchPaymentDate")) {
                    ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchPaymentDate");
                    gse.setZalrotroElementValue(el.getTextContent());
                }
                else if (el.getLocalName().equals("batchStatus")) {
                    ZalrotroStringElement gse=(ZalrotroStringElement)getOrAddChild("batchStatus");
                    String status=el.getTextContent();
                    // The match is exact and case-sensitive: authorized becomes authorised,
                    // cancelled becomes created, and anything else, null included, is stored
                    // unchanged.
                    if (status!=null && status.equals("authorized")) status="authorised";
                    else if (status!=null && status.equals("cancelled")) status="created";
                    gse.setZalrotroElementValue(status);
                }
            }
        }

    }

    /**
     * Fills a whole batch from one posting date. For a postingDate of d, the identifier becomes
     * payslip_date_d, the comment becomes Pay slip(s) paid on d, period start, period end and
     * payment date are all d, and the status is authorised.
     */
    public void loadFasV2AddPaySlipBatches(String postingDate) throws Exception {
        // The identifier comes from the date alone, so two calls with the same postingDate give
        // the same batch identifier.
        ZalrotroStringElement gse= (ZalrotroStringElement)getOrAddChild("batchIdentifier");
        gse.setZalrotroElementValue("payslip_date_"+postingDate);

        gse= (ZalrotroStringElement)getOrAddChild("batchComment");
        gse.setZalrotroElementValue("Pay slip(s) paid on "+postingDate);

        gse= (ZalrotroStringElement)getOrAddChild("batchPeriodStart");
        gse.setZalrotroElementValue(postingDate);

        gse= (ZalrotroStringElement)getOrAddChild("batchPeriodEnd");
        gse.setZalrotroElementValue(postingDate);

        gse= (ZalrotroStringElement)getOrAddChild("batchPaymentDate");
        gse.setZalrotroElementValue(postingDate);

        gse=(ZalrotroStringElement)getOrAddChild("batchStatus");
        gse.setZalrotroElementValue("authorised");
    }

    /**
     * Clears every registered list except batchIdentifier. That includes the event messages, the
     * Rp and Int children and certAlias, so only the identifier survives.
     */
    public void removeMasterFileInformation() {
        Set<String> keySet=childrenAndMeta.keySet();
        // Iterating keySet while calling get and clearChildren is allowed because no key is added
        // or removed during the loop.
        for (String key : keySet) {
            if (key.equals("batchIdentifier")) {
                continue;
            }
            ZalrotroElementChildList childList=childrenAndMeta.get(key);
            childList.clearChildren();
        }
    }

    /**
     * Delegates to the Rp child and returns null when there is none.
     */
    public  String getOrganisationDetailsOrganisationBranchC() {
        PEE0003Rp rp=getPEE0003Rp();
        if (rp==null) return null;
        return rp.getOrganisationDetailsOrganisationBranchC();
    }

    /**
     * Same delegation to PEE0003Rp as the branch getter above.
     */
    public  String getSoftwareInformationBusinessManagementSystemId() {
        PEE0003Rp rp=getPEE0003Rp();
        if (rp==null) return null;
        return rp.getSoftwareInformationBusinessManagementSystemId();
    }

    /**
     * Reads from PEE0003Rp; getIntAustralianBusinessNumberId reads the same field name from
     * PEE0003Int instead.
     */
    public  String getAustralianBusinessNumberId() {
        PEE0003Rp rp=getPEE0003Rp();
        if (rp==null) return null;
        return rp.getAustralianBusinessNumberId();
    }

    /**
     * Returns null when no Rp child exists, like the other Rp getters.
     */
    public  String getWithholdingPayerNumberId() {
        PEE0003Rp rp=getPEE0003Rp();
        if (rp==null) return null;
        return rp.getWithholdingPayerNumberId();
    }
}
