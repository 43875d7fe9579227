/*
 * Models one account as a set of named child lists, most holding a single string value and one
 * holding repeated calculation rules. The constructor registers every list in the inherited
 * childrenAndMeta map before anything else runs. Getters read the first child of a list, and
 * setters create or reuse a child through getOrAddChild. The loadFasV2 methods accept a DOM
 * element only when its namespace and local name match, then copy the text of its child elements
 * into fields, mapping some values on the way. The buildDocument overloads create new DOM
 * documents with the account or one rule nested under root, business, transaction and
 * transactionLine elements.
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

public class Account extends ZalrotroAbstractBranchElement {
    /**
     * Created once in the constructor and reused by both buildDocument overloads, which only ask
     * it for new empty documents.
     */
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Every key used by the getters, setters and loaders must be registered here. A name with no
     * registered list makes the lookups return null or 0 instead of a value.
     */
    public Account() throws Exception {
        super();
        this.name = "account";

        this.namespace = "http://www.zalrotro.com.au/";

        // Namespace awareness is set on the factory before the builder is created, because a
        // builder keeps the settings its factory had when it was made.
        this.docFactory = DocumentBuilderFactory.newInstance();
        this.docFactory.setNamespaceAware(true);
        this.docBuilder = this.docFactory.newDocumentBuilder();

        // Each string field is registered with the same arguments, differing only in its name, so
        // they all share one child-list configuration.
        childrenAndMeta.put("accountIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","accountIdentifier",null,null,null,1,true));
        childrenAndMeta.put("accountName", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","accountName",null,null,null,1,true));
        childrenAndMeta.put("accountDescription", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","accountDescription",null,null,null,1,true));
        childrenAndMeta.put("accountClassificationReference", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","accountClassificationReference",null,null,null,1,true));
        childrenAndMeta.put("accountActive", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","accountActive",null,null,null,1,true));
        childrenAndMeta.put("defaultProvisionIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","defaultProvisionIdentifier",null,null,null,1,true));
        childrenAndMeta.put("rate", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","rate",null,null,null,1,true));
        childrenAndMeta.put("normalRateMultiplier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","normalRateMultiplier",null,null,null,1,true));
        childrenAndMeta.put("paymentDeductionType", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","paymentDeductionType",null,null,null,1,true));
        childrenAndMeta.put("applySuper", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","applySuper",null,null,null,1,true));
        childrenAndMeta.put("applyLeave", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","applyLeave",null,null,null,1,true));

        // This is the only list registered with the CalculationRule class, -1 and false instead of
        // 1 and true. It is read through the index-based accessors lower down rather than
        // getChildValue.
        childrenAndMeta.put("calculationRule", new ZalrotroElementChildList(CalculationRule.class,"http://www.zalrotro.com.au/","calculationRule",null,null,null,-1,false));

        childrenAndMeta.put("calculationRuleMethod", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","calculationRuleMethod",null,null,null,1,true));
        childrenAndMeta.put("calculationProvisionIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","calculationProvisionIdentifier",null,null,null,1,true));
        childrenAndMeta.put("calculationStage", new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","calculationStage",null,null,null,1,true));
    }


    /**
     * Returns only the first child of a list. It returns null for a null name, an unregistered
     * name or an empty list, so every field getter yields null rather than throwing when the field
     * was never filled.
     */
    private ZalrotroElement getChild(String childName) {
        if(childName == null) return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0) return null;
            return zalrotroElementChildList.getChild(0);
        }
        return null;
    }

    private String getChildValue(String fieldName)  {
        // The cast assumes the list holds string elements, which holds for every field registered
        // with ZalrotroStringElement.class in the constructor.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null) return zalrotroStringElement.getZalrotroElementValue();
        return null;
    }

    /**
     * Returns the property object of the first child, for binding. It returns null until the field
     * has a child, so a binding made before the value is loaded receives null rather than a
     * property that later updates.
     */
    private SimpleStringProperty getChildProperty(String fieldName)    {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
        if(zalrotroStringElement != null) return zalrotroStringElement.getZalrotroElementProperty();
        return null;
    }


    public String getAccountIdentifier() { return getChildValue("accountIdentifier"); }
    public SimpleStringProperty getAccountIdentifierProperty() { return getChildProperty("accountIdentifier"); }

    /**
     * Setters share this pattern: getOrAddChild supplies the element, then only its value is
     * replaced. Fields that have no setter in this class are filled by the load methods.
     */
    public void setAccountIdentifier(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("accountIdentifier");
        gse.setZalrotroElementValue(value);
    }

    public String getAccountName() { return getChildValue("accountName"); }
    public void setAccountName(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("accountName");
        gse.setZalrotroElementValue(value);
    }
    public SimpleStringProperty getAccountNameProperty() { return getChildProperty("accountName"); }

    public String getAccountDescription() { return getChildValue("accountDescription"); }
    public SimpleStringProperty getAccountDescriptionProperty() { return getChildProperty("accountDescription"); }

    public String getAccountClassificationReference() { return getChildValue("accountClassificationReference"); }
    public SimpleStringProperty getAccountClassificationReferenceProperty() { return getChildProperty("accountClassificationReference"); }
    public void setAccountClassificationReference(String value) throws Exception {
        ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("accountClassificationReference");
        gse.setZalrotroElementValue(value);
    }


    public String getAccountActive() { return getChildValue("accountActive"); }
    public SimpleStringProperty getAccountActiveProperty() { return getChildProperty("accountActive"); }

    public String getDefaultProvisionIdentifier() { return getChildValue("defaultProvisionIdentifier"); }
    public SimpleStringProperty getDefaultProvisionIdentifierProperty() { return getChildProperty("defaultProvisionIdentifier"); }

    public String getRate() { return getChildValue("rate"); }
    public SimpleStringProperty getRateProperty() { return getChildProperty("rate"); }


    public String getNormalRateMultiplier() { return getChildValue("normalRateMultiplier"); }
    public SimpleStringProperty getNormalRateMultiplierProperty() { return getChildProperty("normalRateMultiplier"); }

    public String getPaymentDeductionType() { return getChildValue("paymentDeductionType"); }
    public SimpleStringProperty getPaymentDeductionTypeProperty() { return getChildProperty("paymentDeductionType"); }

    public String getApplySuper() { return getChildValue("applySuper"); }
    public SimpleStringProperty getApplySuperProperty() { return getChildProperty("applySuper"); }

    public String getApplyLeave() { return getChildValue("applyLeave"); }
    public SimpleStringProperty getApplyLeaveProperty() { return getChildProperty("applyLeave"); }

    /**
     * The calculationRule list holds CalculationRule elements, not ZalrotroStringElement. If a rule
     * is present, the cast in getChildValue throws a ClassCastException; use
     * getCalculationRule(int) instead.
     */
    public String getCalculationRule() { return getChildValue("calculationRule"); }
    public SimpleStringProperty getCalculationRuleProperty() { return getChildProperty("calculationRule"); }


    public String getCalculationRuleMethod() { return getChildValue("calculationRuleMethod"); }
    public SimpleStringProperty getCalculationRuleMethodProperty() { return getChildProperty("calculationRuleMethod"); }

    public String getCalculationProvisionIdentifier() { return getChildValue("calculationProvisionIdentifier"); }
    public SimpleStringProperty getCalculationProvisionIdentifierProperty() { return getChildProperty("calculationProvisionIdentifier"); }

    public String getCalculationStage() { return getChildValue("calculationStage"); }
    public SimpleStringProperty getCalculationStageProperty() { return getChildProperty("calculationStage"); }

    /**
     * Appends a new rule to the calculationRule list and returns it cast to CalculationRule. It
     * returns null only if that list is not registered, and the constructor always registers it.
     */
    public CalculationRule addCalculationRule() throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("calculationRule");
        if(zalrotroElementChildList != null) {
            return (CalculationRule)zalrotroElementChildList.addChild();
        }

        return null;
    }


    /**
     * The account is wrapped in zalrotro/business/transaction/transactionLine so the output has the
     * same nesting as a full transaction document.
     */
    public Document buildDocument() throws Exception {
        // Each call starts a fresh document, so repeated calls never share or accumulate nodes.
        Document document = docBuilder.newDocument();

        Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
        // Declares the gx prefix on the root element explicitly, so a serialised document carries
        // the binding for every gx-prefixed element below it.
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(xbrlEl);

        Element businessEl = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
        xbrlEl.appendChild(businessEl);
        Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/","gx:transaction");
        businessEl.appendChild(transactionEl);
        Element transactionLineEl = document.createElementNS("http://www.zalrotro.com.au/","gx:transactionLine");
        transactionEl.appendChild(transactionLineEl);

        // Writes this account's own children as a subtree under transactionLine, using the
        // inherited appendToElement.
        this.appendToElement(document, transactionLineEl);

        return document;
    }


    /**
     * Unlike the no-argument overload, this writes only a gx:account element holding the
     * identifier plus the one given rule. The other account fields are left out. A null rule is
     * rejected before any document is created.
     */
    public Document buildDocument(CalculationRule calculationRule) throws Exception {
        if(calculationRule == null) throw new Exception("Error, calc rule is null");

        Document document = docBuilder.newDocument();

        Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(xbrlEl);

        Element businessEl = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
        xbrlEl.appendChild(businessEl);

        Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/","gx:transaction");
        businessEl.appendChild(transactionEl);
        Element transactionLineEl = document.createElementNS("http://www.zalrotro.com.au/","gx:transactionLine");
        transactionEl.appendChild(transactionLineEl);

        Element accountEl = document.createElementNS("http://www.zalrotro.com.au/","gx:account");
        transactionLineEl.appendChild(accountEl);
        Element accountIdentifierEl = document.createElementNS("http://www.zalrotro.com.au/","gx:accountIdentifier");
        // When the identifier is null, setTextContent leaves the element with no text node, so the
        // output holds an empty accountIdentifier element.
        accountIdentifierEl.setTextContent(this.getAccountIdentifier());
        accountEl.appendChild(accountIdentifierEl);

        // The rule is appended after the identifier inside gx:account, so the identifier element
        // always comes first.
        calculationRule.appendToElement(document, accountEl);

        return document;
    }


    /**
     * Fills in the identifier only when it is null or empty; an existing non-empty identifier is
     * kept. For example, an account loaded with an empty accountIdentifier gets a random
     * 36-character UUID string such as the form 8-4-4-4-12 hex digits.
     */
    public void assignUUIDToAccountIdentifier() throws Exception {
        String accountIdentifier = this.getAccountIdentifier();
        if(accountIdentifier == null ||accountIdentifier.isEmpty() ) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("accountIdentifier");
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            // An existing first child whose value is empty is overwritten in place. Otherwise a
            // child is created through addChild with the UUID string.
            if(zalrotroElementChildList != null && zalrotroElementChildList.getChildCount()>0) {
                ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            } else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    /**
     * Delegates unchanged to the superclass; the override adds no account-specific parsing.
     */
    @Override
    public void loadDocumentElement(Document doc, Element element) throws Exception {
        super.loadDocumentElement(doc, element);
    }

    @Override
    public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
        super.loadDocumentElementOverwrite(doc, element);
    }

    /**
     * The key id is the account identifier, so it is null until an identifier is loaded, set or
     * assigned.
     */
    @Override
    public String getZalrotroElementKeyId() {
        return this.getAccountIdentifier();
    }


    /**
     * Does nothing unless the element is a measurableMaster in the namespace tested here. The
     * classification is set to expense before the loop, so it stays expense unless a
     * measurableAccountMainID child resolves to a transaction with a non-empty classification.
     */
    public void loadFasV2AccountListMeasurable(Document doc, Element element, Business business) throws Exception {
        if((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) && (element.getLocalName() != null) && (element.getLocalName().equals("measurableMaster"))) {
            this.setAccountClassificationReference("expense");

            NodeList nodeList = element.getChildNodes();
            for (int j = 0; j < nodeList.getLength(); ++j) {
                Node node = nodeList.item(j);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;

                    // The identifier is stored with a meas_ prefix, so measurableID 42 becomes
                    // meas_42. loadFasV2TransactionsMeasurable applies the same prefix, which lets
                    // both loaders produce the same identifier for one measurable.
                    if (el.getLocalName().equals("measurableID")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountIdentifier");
                        gse.setZalrotroElementValue("meas_" + el.getTextContent());
                    }
                    else if (el.getLocalName().equals("measurableDescription")) {

                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountName");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if (el.getLocalName().equals("measurableAccountMainID")) {
                        // An empty or missing id skips the lookup, so the expense default set
                        // above stays in place.
                        String acId = el.getTextContent();
                        if(acId != null && !acId.isEmpty()) {
                            // The account is looked up through the given business. A null result
                            // or an empty classification on it leaves the earlier value unchanged.
                            Transaction acTr = business.getAccountTransaction(acId);
                            if(acTr != null )   {
                                String aC = acTr.getAccountClassificationReference();
                                if(aC != null && !aC.isEmpty()) {
                                    ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountClassificationReference");
                                    gse.setZalrotroElementValue(aC);
                                }
                            }
                        }
                    }
                    else if(el.getLocalName().equals("measurableActive")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountActive");
                        // Only the text t, or null text, maps to true. Any other text, including
                        // f, true or an empty string, maps to false.
                        if(el.getTextContent() == null || el.getTextContent().equals("t") ) {
                            gse.setZalrotroElementValue("true");
                        } else {
                            gse.setZalrotroElementValue("false");
                        }

                    }
                    else if(el.getLocalName().equals("measurableTaxCode")) {
                        // This and the following numeric and type fields store the raw child text
                        // with no parsing or validation.
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("defaultProvisionIdentifier");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if(el.getLocalName().equals("measurableCostPerUnit")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("rate");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if(el.getLocalName().equals("measurableRateMultiplier")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("normalRateMultiplier");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if(el.getLocalName().equals("measurablePaymentType")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("paymentDeductionType");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if(el.getLocalName().equals("measurableApplySuper")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("applySuper");
                        // The same t-or-null rule as measurableActive decides the true or false
                        // value here.
                        if(el.getTextContent() == null || el.getTextContent().equals("t") ) {
                            gse.setZalrotroElementValue("true");
                        } else {
                            gse.setZalrotroElementValue("false");
                        }
                    }
                    else if(el.getLocalName().equals("measurableApplyLeave")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("applyLeave");
                        // The t-or-null rule is applied a third time, now for applyLeave.
                        if(el.getTextContent() == null || el.getTextContent().equals("t") ) {
                            gse.setZalrotroElementValue("true");
                        } else {
                            gse.setZalrotroElementValue("false");
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the element is an account in the namespace tested here. accountMainID is
     * kept in a local variable so the fix-up after the loop can look at it once every child has
     * been read.
     */
    public void loadFasV2AccountList(Document doc, Element element) throws Exception {
        if((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12")) && (element.getLocalName() != null) && (element.getLocalName().equals("account"))) {

            NodeList nodeList = element.getChildNodes();
            String accountMainID = null;
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;

                    if (el.getLocalName().equals("accountMainID")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountIdentifier");
                        accountMainID = el.getTextContent();
                        // The identifier is stored without a prefix, unlike the measurable
                        // loaders, so account-list and transaction loading of the same account
                        // agree.
                        gse.setZalrotroElementValue(accountMainID);
                    }
                    else if(el.getLocalName().equals("accountMainDescription")) {

                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountName");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                    else if(el.getLocalName().equals("mainAccountType")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountClassificationReference");
                        // Maps source types onto the classifications used here: gain becomes
                        // income, cost-of-goods-sold and loss become expense, and contr-to-equity,
                        // distr-from-equity, comprehensive-income and other become distribution.
                        // Any other value, such as asset, passes through unchanged.
                        String value =  el.getTextContent();
                        if (value != null && !value.isEmpty())  {
                            if(value.equals("cost-of-goods-sold")) value ="expense";
                            else if(value.equals("gain")) value ="income";
                            else if(value.equals("loss")) value ="expense";
                            else if(value.equals("contr-to-equity")) value ="distribution";
                            else if(value.equals("distr-from-equity")) value ="distribution";
                            else if(value.equals("comprehensive-income")) value ="distribution";
                            else if(value.equals("other")) value ="distribution";

                        }
                        // The value is stored even when it is null or empty, which overwrites any
                        // earlier classification with that value.
                        gse.setZalrotroElementValue(value);
                    }
                    else if(el.getLocalName().equals("accountActive")) {
                        // Uses the same t-or-null rule as the measurable loaders, with any other
                        // text stored as false.
                        if(el.getTextContent() == null || el.getTextContent().equals("t") ) {
                            ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountActive");
                            gse.setZalrotroElementValue("true");
                        } else {
                            ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountActive");
                            gse.setZalrotroElementValue("false");
                        }
                    }

                }
            }

            // After parsing, fix some types of data set
            if(accountMainID != null && accountMainID.equals("xglsup")) {
                // Running after the loop makes this override win whatever order the child elements
                // appear in. Otherwise a mainAccountType that follows accountMainID would replace
                // the expense classification.
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountClassificationReference");
                gse.setZalrotroElementValue("expense");
                gse = (ZalrotroStringElement) getOrAddChild("defaultProvisionIdentifier");
                gse.setZalrotroElementValue("xglsup");
            }
        }
    }




    /**
     * Reads only accountMainID, unprefixed, from an account element in the namespace tested here.
     * Every other field of this account is left untouched.
     */
    public void loadFasV2Transactions(Document doc, Element element) throws Exception {
        if((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12")) && (element.getLocalName() != null) && (element.getLocalName().equals("account"))) {

            NodeList nodeList = element.getChildNodes();

            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;
                    if (el.getLocalName().equals("accountMainID")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountIdentifier");
                        gse.setZalrotroElementValue(el.getTextContent());
                    }
                }
            }
        }
    }

    /**
     * Reads only measurableID, adding the same meas_ prefix as loadFasV2AccountListMeasurable so
     * both resolve to one identifier.
     */
    public void loadFasV2TransactionsMeasurable(Document doc, Element element) throws Exception {
        if((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) && (element.getLocalName() != null) && (element.getLocalName().equals("measurableMaster"))) {
            NodeList nodeList = element.getChildNodes();

            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element el = (Element) node;
                    if (el.getLocalName().equals("measurableID")) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("accountIdentifier");
                        gse.setZalrotroElementValue("meas_" + el.getTextContent());
                    }
                }
            }
        }
    }


    /**
     * Empties every registered list except accountIdentifier, including the calculation rules. The
     * account keeps its key id, while all other getters then return null. Only the lists' children
     * are cleared and no keys are removed, so the map is not changed while its keySet is being
     * iterated.
     */
    public void removeMasterFileInformation() {
        for (String key : childrenAndMeta.keySet() ) {
            if(!key.equals("accountIdentifier")) {
                childrenAndMeta.get(key).clearChildren();
            }
        }
    }

    /**
     * Returns 0 when no calculationRule list is registered, which the constructor always prevents.
     */
    public int getCalculationRuleCount()  {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("calculationRule");
        if(zalrotroElementChildList != null)  {
            return zalrotroElementChildList.getChildCount();
        }
        return 0;
    }

    /**
     * The index is passed straight to the child list with no range check in this method.
     */
    public CalculationRule getCalculationRule(int index) {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("calculationRule");
        if(zalrotroElementChildList != null)  {
            return (CalculationRule)zalrotroElementChildList.getChild(index);
        }
        return null;
    }


    /**
     * A handle pairing this account with a rule index. It holds no rule of its own, so every
     * getter re-reads the account's current list. After rules are cleared or reordered, the same
     * handle refers to whatever rule now sits at that index.
     */
    public class AccountCalculationRule {
        int index;

        public AccountCalculationRule(int index) {
            this.index = index;
        }

        /**
         * Returns the enclosing account instance, so callers holding only the handle can reach the
         * full account.
         */
        public Account getAccount() { return Account.this; }

        public String getAccountName() { return Account.this.getAccountName(); }

        public String getAccountIdentifier() { return Account.this.getAccountIdentifier(); }

        public int getCalculationIndex() { return this.index; }

        public CalculationRule getCalculationRule() {
            return Account.this.getCalculationRule(index);
        }

        /**
         * Returns null instead of throwing when no rule is found at the index.
         */
        public String getCalculationRuleIdentifier() {
            CalculationRule cr = getCalculationRule();
            if(cr == null) return null;
            return cr.getCalculationRuleIdentifier();
        }

        public String getCalculationRuleName() {
            CalculationRule cr = getCalculationRule();
            if(cr == null) return null;
            return cr.getCalculationRuleName();
        }
    }


    /**
     * A new handle is made on every call with no check on the index; an invalid index shows up
     * only when a handle getter is called.
     */
    public AccountCalculationRule getAccountCalculationRule(int index) {
        return new AccountCalculationRule(index);
    }

}
