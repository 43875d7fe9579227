package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Transaction;

import java.time.LocalDate;

import javafx.fxml.FXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This controller filters transaction lines for an activity statement and wraps the XBRL output in
 * zalrotro, business, transaction and transactionLine elements.
 */
public class TransactionsTableASController extends TransactionTransactionLineTableController {
    @FXML
    protected au.com.zalrotro.EventItemsVBox overalleventitemsvbox;

    @FXML
    protected au.com.zalrotro.EventItemsVBox businesseventitemsvbox;

    public TransactionsTableASController(ApplicationController xbrlFileController) {
        super(xbrlFileController);
    }

    /**
     * Update the filter.
     *
     * Note:
     * newValue is the current filter, not the previous.
     */
    @Override
    protected void updateFilter(String newValue) {
        // The call does nothing until the table has set up its filtered list.
        if (filteredItems == null) {return;}

        // The predicate captures newValue, so each filter change installs a new predicate and the
        // list re-evaluates every row.
        filteredItems.setPredicate(ttl -> {

            // The base filter is checked first, so free text can never bring back a row that
            // checkFilter has excluded.
            if (!checkFilter(ttl)) {return false;}

            // If filter text is empty, display all items
            if (newValue == null || newValue.isEmpty()) {return true;}

            // Match the comment
            // and the counterparty name
            // and the account name
            // and the provision name
            // and the date
            // and the reconciliation details
            String transactionComment = ttl.getTransactionCommentLineComment();
            // All matches are case-insensitive substring tests. For example, "fuel" matches the
            // comment "Fuel for truck".
            if (transactionComment != null && transactionComment.toLowerCase().contains(newValue.toLowerCase())) {return true;}

            // Check metrics individually; a failed lookup counts as no match.
            String cid = ttl.getCounterpartyIdentifier();
            // A blank or missing identifier skips the lookup, and a lookup that throws is
            // swallowed so that one bad reference does not hide the row from the other tests.
            if (cid != null && !cid.isEmpty()) {
                try {
                    Transaction ct = xbrlFileController.getCounterpartyTransaction(cid);
                    if (ct != null) {
                        String cname = ct.getCounterpartyLegalName();
                        if (cname != null && !cname.isEmpty() && cname.toLowerCase().contains(newValue.toLowerCase())) {return true;}
                    }
                }
                catch (Exception e) {}
            }

            // Check metrics individually
            String aid = ttl.getAccountIdentifier();
            if (aid != null && !aid.isEmpty()) {
                try {
                    Transaction at = xbrlFileController.getAccountTransaction(aid);
                    if (at != null) {
                        String aname = at.getAccountName();
                        if (aname != null && !aname.isEmpty() && aname.toLowerCase().contains(newValue.toLowerCase())) {return true;}
                    }
                }
                catch (Exception e) {}
            }

            // Check metrics individually
            String pid = ttl.getProvisionIdentifier();
            if (pid != null && !pid.isEmpty()) {
                try {
                    Transaction pt = xbrlFileController.getProvisionTransaction(pid);
                    if (pt != null) {
                        // The provision name is read with getCounterpartyLegalName, the same
                        // getter used for counterparties.
                        String pname = pt.getCounterpartyLegalName();
                        if (pname != null && !pname.isEmpty() && pname.toLowerCase().contains(newValue.toLowerCase())) {return true;}
                    }
                }
                catch (Exception e) {}
            }

            // Check metrics individually
            LocalDate localDate = ttl.getTransactionDateAsDate();
            if (localDate != null) {
                // The date is matched in its displayed format, so the text the user types must
                // follow displayDateFormatter.
                String formattedDate = displayDateFormatter.format(localDate);
                if (formattedDate != null && !formattedDate.isEmpty() && formattedDate.toLowerCase().contains(newValue.toLowerCase())) {return true;}
            }

            // Check metrics individually
            String recDet = ttl.getReconciliationDetailsAndAmount();
            if (recDet != null && !recDet.isEmpty() && recDet.toLowerCase().contains(newValue.toLowerCase())) {return true;}

            // A row with filter text that matches none of the fields is hidden.
            return false;
        });

        // Update the total amount.
        updateTotalAmount();
    }

    /**
     * Set the XBRL document containing the Activity Statement.
     *
     * @param zalrotroTrnXBRLActivityStatement
     */
    @Override
    protected void setActivityStatement(ZalrotroTrnXBRL zalrotroTrnXBRLActivityStatement) {
        // When either the XBRL document or its activity statement is null, the number and both
        // event-item panels are reset, so no stale values from an earlier statement remain.
        try {
            this.zalrotroTrnXBRLActivityStatement = zalrotroTrnXBRLActivityStatement;
            if (zalrotroTrnXBRLActivityStatement == null) {
                activityStatement = null;
                activityStatementNumber = null;
                overalleventitemsvbox.setEventItemsModel(null);
                businesseventitemsvbox.setEventItemsModel(null);
            }
            else {
                activityStatement = zalrotroTrnXBRLActivityStatement.getActivityStatement();
                if (activityStatement == null) {
                    activityStatementNumber = null;
                    overalleventitemsvbox.setEventItemsModel(null);
                    businesseventitemsvbox.setEventItemsModel(null);
                }
                else {
                    activityStatementNumber = activityStatement.getActivityStatementNumber();
                    overalleventitemsvbox.setEventItemsModel(activityStatement.getOverallEventItems());
                    businesseventitemsvbox.setEventItemsModel(activityStatement.getBusinessEventItems());
                }
            }
        }
        catch (Exception e) {
            // A failure is shown to the user in both the view and the status bar rather than
            // thrown on.
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Build the XBRL Transaction tag under the business tag.
     *
     * @param resultDoc - the output XBRL document being built.
     * @param resultElement - the current parent element being built.
     * @throws Exception
     */
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
        // The wrapper elements are built in the order zalrotro > business > transaction >
        // transactionLine, so the base class writes its content inside transactionLine.
        // loadZalrotroXBRL walks this same path.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // A null parent makes the zalrotro element the document root.
        if (resultElement == null) {resultDoc.appendChild(xbrlEl);}
        else {resultElement.appendChild(xbrlEl);}

        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);

        Element transactionEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        businessEl.appendChild(transactionEl);

        Element transactionLineEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:transactionLine");
        transactionEl.appendChild(transactionLineEl);

        super.buildZalrotroXBRL(resultDoc, transactionLineEl);
    }

    /**
     * Load the Zalrotro elements from the XBRL doc.
     *
     * @param loadDoc The document being used to load the Zalrotro elements.
     * @param loadElement The current parent element to load and process.
     * @throws Exception
     */
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // check the has the zalrotro namespace and element.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
            loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro")) {
            // A zalrotro element can have many business elements.
            NodeList nodeList = loadElement.getChildNodes();
            // Only element children are examined. Text and whitespace nodes are skipped at every
            // level.
            for (int i=0; i<nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // check the has the zalrotro namespace and element.
                    Element businessElement = (Element) node;
                    if (businessElement.getNamespaceURI() != null && businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                        businessElement.getLocalName() != null && businessElement.getLocalName().equals("business")) {
                        // A business element can have many transaction elements
                        NodeList nodeList2 = businessElement.getChildNodes();
                        for (int j = 0; j < nodeList2.getLength(); j++) {
                            Node node2 = nodeList2.item(j);
                            if (node2.getNodeType() == Node.ELEMENT_NODE) {
                                // check the has the zalrotro namespace and element.
                                Element transactionElement = (Element) node2;
                                if (transactionElement.getNamespaceURI() != null && transactionElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                                    transactionElement.getLocalName() != null && transactionElement.getLocalName().equals("transaction")) {
                                    // A transaction element can have many transactionLine elements
                                    NodeList nodeList3 = transactionElement.getChildNodes();
                                    for (int k = 0; k < nodeList3.getLength(); k++) {
                                        Node node3 = nodeList3.item(k);
                                        if (node3.getNodeType() == Node.ELEMENT_NODE) {
                                            // check the has the zalrotro namespace and element.
                                            Element transactionLineElement = (Element) node3;
                                            if (transactionLineElement.getNamespaceURI() != null && transactionLineElement.getNamespaceURI().equals("http://www.zalrotro.com.au/") &&
                                                transactionLineElement.getLocalName() != null && transactionLineElement.getLocalName().equals("transactionLine")) {
                                                // Load each child element of the transactionLine element.
                                                NodeList nodeList4 = transactionLineElement.getChildNodes();
                                                for (int m = 0; m < nodeList4.getLength(); m++) {
                                                    Node node4 = nodeList4.item(m);
                                                    if (node4.getNodeType() == Node.ELEMENT_NODE) {
                                                        Element asElement = (Element) node4;
                                                        // Each element child of a transactionLine is passed
                                                        // to the base loader one at a time. Elements outside
                                                        // the zalrotro namespace path are ignored silently.
                                                        super.loadZalrotroXBRL(loadDoc, asElement);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
};
