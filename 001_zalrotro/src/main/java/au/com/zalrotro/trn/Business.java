/*
 * Models the business element of a zalrotro document as a branch element whose children sit in the
 * inherited childrenAndMeta map, one ZalrotroElementChildList per child name, all registered in
 * the constructor. Single-valued children are read as the first entry of their list. Master file
 * records such as accounts, provisions and batches are found by scanning the transaction list in
 * order and returning the first match, and the delete methods reuse those lookups. The loadFasV2
 * methods turn child elements of older-format DOM nodes into new transactions and add only those
 * that loaded something and, where dated, fall within the ledger bounds. Some lookups and loaders
 * read transactions that were added earlier, so the order in which the loaders run affects what
 * they add.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The "business" element under the zalrotro root: the master file, the document layout, the
 * update identifiers, the certificates with access to the file, the transactions, the activity
 * statements, tax returns, business messages and issues. Accounts, provisions, counterparties,
 * batches, home offices, fuel tax credits and import data are each kept as a transaction that
 * carries one of them, and are found by that element's identifier.
 */
public class Business extends ZalrotroAbstractBranchElement {

    /**
     * Every name that later methods pass to childrenAndMeta.get must be registered here. Most of
     * those calls use the result without a null check, so removing an entry makes them throw
     * NullPointerException.
     */
    public Business() {
        this.namespace = "http://www.zalrotro.com.au/";
        this.name = "business";

        // Each entry passes the element class, namespace and name, then three nulls, then 1 or -1,
        // then a flag. The flag is true only for the three string-valued fields, businessFileName,
        // updateTime and updatedByPublicKey.
        this.childrenAndMeta.put("businessMasterFile", new ZalrotroElementChildList(
                BusinessMasterFile.class, "http://www.zalrotro.com.au/", "businessMasterFile",
                null, null, null, 1, false));
        this.childrenAndMeta.put("businessFileName", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessFileName",
                null, null, null, 1, true));
        this.childrenAndMeta.put("updateTime", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "updateTime",
                null, null, null, 1, true));
        this.childrenAndMeta.put("updatedByPublicKey", new ZalrotroElementChildList(
                ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "updatedByPublicKey",
                null, null, null, 1, true));
        this.childrenAndMeta.put("lastUpdateIdentifier", new ZalrotroElementChildList(
                LastUpdateIdentifier.class, "http://www.zalrotro.com.au/", "lastUpdateIdentifier",
                null, null, null, 1, false));
        this.childrenAndMeta.put("documentLayout", new ZalrotroElementChildList(
                DocumentLayout.class, "http://www.zalrotro.com.au/", "documentLayout",
                null, null, null, 1, false));
        this.childrenAndMeta.put("zalrotroCertificateList", new ZalrotroElementChildList(
                ZalrotroCertificateList.class, "http://www.zalrotro.com.au/", "zalrotroCertificateList",
                null, null, null, 1, false));
        // Transactions, like tax returns, business messages and business issues, are registered
        // with -1; they are the lists that are read by index or as a whole below.
        this.childrenAndMeta.put("transaction", new ZalrotroElementChildList(
                Transaction.class, "http://www.zalrotro.com.au/", "transaction",
                null, null, null, -1, false));
        this.childrenAndMeta.put("activityStatementList", new ZalrotroElementChildList(
                ActivityStatementList.class, "http://www.zalrotro.com.au/", "activityStatementList",
                null, null, null, 1, false));
        this.childrenAndMeta.put("activityStatement", new ZalrotroElementChildList(
                ActivityStatement.class, "http://www.zalrotro.com.au/", "activityStatement",
                null, null, null, 1, false));
        this.childrenAndMeta.put("taxReturn", new ZalrotroElementChildList(
                TaxReturn.class, "http://www.zalrotro.com.au/", "taxReturn",
                null, null, null, -1, false));
        this.childrenAndMeta.put("businessMessage", new ZalrotroElementChildList(
                BusinessMessage.class, "http://www.zalrotro.com.au/", "businessMessage",
                null, null, null, -1, false));
        this.childrenAndMeta.put("businessIssue", new ZalrotroElementChildList(
                BusinessIssue.class, "http://www.zalrotro.com.au/", "businessIssue",
                null, null, null, -1, false));
    }

    /**
     * The first child of the named list, or null when the list is empty.
     */
    private ZalrotroElement getChild(String childName) {
        // The name is looked up rather than assumed, so an unregistered name gives null here
        // instead of throwing.
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList == null || zalrotroElementChildList.getChildCount() == 0) {
            return null;
        }
        // Any children after the first are ignored by every accessor built on this method.
        return zalrotroElementChildList.getChild(0);
    }

    private String getChildValue(String fieldName) {
        // The cast assumes the registered class is ZalrotroStringElement. It is only called with
        // the three string field names; any other name would throw ClassCastException when its
        // list is not empty.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        }
        return null;
    }

    public BusinessMasterFile getBusinessMasterFile() {
        return (BusinessMasterFile) getChild("businessMasterFile");
    }

    public String getBusinessIdentifier() {
        // Each master file accessor returns null when the business has no master file child,
        // rather than throwing.
        BusinessMasterFile bmf = getBusinessMasterFile();
        return bmf == null ? null : bmf.getBusinessIdentifier();
    }

    public String getBusinessLegalName() {
        BusinessMasterFile bmf = getBusinessMasterFile();
        return bmf == null ? null : bmf.getBusinessLegalName();
    }

    public String getBusinessTradingName() {
        BusinessMasterFile bmf = getBusinessMasterFile();
        return bmf == null ? null : bmf.getBusinessTradingName();
    }

    public String getBusinessABN() {
        BusinessMasterFile bmf = getBusinessMasterFile();
        return bmf == null ? null : bmf.getBusinessABN();
    }

    public LocalDate getBusinessMasterFileLicenseExpiresAsDate() {
        BusinessMasterFile bmf = getBusinessMasterFile();
        return bmf == null ? null : bmf.getBusinessMasterFileLicenseExpiresAsDate();
    }

    public String getBusinessFileName() {
        return getChildValue("businessFileName");
    }

    public String getUpdateTime() {
        return getChildValue("updateTime");
    }

    public String getUpdatedByPublicKey() {
        return getChildValue("updatedByPublicKey");
    }

    public LastUpdateIdentifier getLastUpdateIdentifier() {
        return (LastUpdateIdentifier) getChild("lastUpdateIdentifier");
    }

    public DocumentLayout getDocumentLayout() {
        return (DocumentLayout) getChild("documentLayout");
    }

    public ZalrotroCertificateList getZalrotroCertificateList() {
        return (ZalrotroCertificateList) getChild("zalrotroCertificateList");
    }

    /**
     * Unlike getZalrotroCertificateList, this goes through the inherited getOrAddChild, and the
     * result is cast the same way.
     */
    public ZalrotroCertificateList getOrAddZalrotroCertificateList() throws Exception {
        return (ZalrotroCertificateList) getOrAddChild("zalrotroCertificateList");
    }

    public ActivityStatementList getActivityStatementList() {
        return (ActivityStatementList) getChild("activityStatementList");
    }

    public void initActivityStatementList() throws Exception {
        // The returned element is discarded; the method is called only for the effect of
        // getOrAddChild.
        getOrAddChild("activityStatementList");
    }

    public ActivityStatement getActivityStatement() {
        return (ActivityStatement) getChild("activityStatement");
    }

    public void initActivityStatement() throws Exception {
        getOrAddChild("activityStatement");
    }

    // Tax returns

    /**
     * The list's own backing list, so changes made to it change this business.
     */
    public ArrayList<TaxReturn> getTaxReturnArrayList() {
        // The list is returned directly and is not copied, so adding to or removing from it
        // changes this business.
        return this.childrenAndMeta.get("taxReturn").getArrayListNoType();
    }

    /**
     * A new tax return numbered one past the highest number the business's returns hold.
     */
    public TaxReturn addBlankTaxReturn() throws Exception {
        // Starting at 1 gives an empty business the number "1". For returns numbered "2", "5" and
        // "x", the scan raises next to 3 and then 6, skips "x", and the new return is "6". Gaps
        // below the highest number are never reused.
        int next = 1;
        for (TaxReturn taxReturn : getTaxReturnArrayList()) {
            try {
                // Integer.parseInt also throws NumberFormatException on null, so a return whose
                // number is unset is skipped by the catch below.
                next = Math.max(next, Integer.parseInt(taxReturn.getTaxReturnNumber()) + 1);
            } catch (NumberFormatException e) {
                // a return without a number takes none
            }
        }
        // The scan finishes before addChild, so the new blank return, which has no number yet,
        // takes no part in it.
        TaxReturn taxReturn = (TaxReturn) this.childrenAndMeta.get("taxReturn").addChild();
        // The number is stored as a decimal string, the same form the scan above parses.
        taxReturn.setTaxReturnNumber("" + next);
        return taxReturn;
    }

    public void deleteTaxReturn(TaxReturn taxReturn) {
        this.childrenAndMeta.get("taxReturn").removeChild(taxReturn);
    }

    // Business messages and issues

    public int getBusinessMessageCount() {
        // Valid indexes for getBusinessMessage run from 0 up to this count minus one.
        return this.childrenAndMeta.get("businessMessage").getChildCount();
    }

    public BusinessMessage getBusinessMessage(int index) {
        return (BusinessMessage) this.childrenAndMeta.get("businessMessage").getChild(index);
    }

    public BusinessMessage addBlankBusinessMessage() throws Exception {
        return (BusinessMessage) this.childrenAndMeta.get("businessMessage").addChild();
    }

    public BusinessIssue addBlankBusinessIssue() throws Exception {
        return (BusinessIssue) this.childrenAndMeta.get("businessIssue").addChild();
    }

    // Transactions

    private ZalrotroElementChildList getTransactionList() {
        return this.childrenAndMeta.get("transaction");
    }

    /**
     * The list's own backing list: callers sort it and wrap it in observable lists, and see the
     * transactions added to this business.
     */
    public ArrayList<Transaction> getTransactionArrayList() {
        // Every scan in this class iterates this list, so code that changes it while one of those
        // scans runs would disturb the scan.
        return getTransactionList().getArrayListNoType();
    }

    public int getTransactionCount() {
        return getTransactionList().getChildCount();
    }

    public Transaction getTransaction(int index) {
        return (Transaction) getTransactionList().getChild(index);
    }

    public Transaction addBlankTransaction() throws Exception {
        return (Transaction) getTransactionList().addChild();
    }

    /**
     * A new transaction holding a new batch with its own identifier.
     */
    public Batch addBlankBatch() throws Exception {
        // The holding transaction is added to this business before its batch is generated, and the
        // batch, not the transaction, is returned; getBatchTransaction finds the holder again by
        // the batch identifier.
        return addBlankTransaction().generateNewBatch();
    }

    public void addTransaction(Transaction transaction) throws Exception {
        getTransactionList().addChild(transaction);
    }

    public void addTransactions(Set<Transaction> transactions) throws Exception {
        getTransactionList().addChildAll(transactions);
    }

    /**
     * Adds only the transactions this business does not hold yet.
     */
    public void addTransactionsNew(Set<Transaction> transactions) throws Exception {
        getTransactionList().addChildNew(transactions);
    }

    /**
     * The transactions of the set that this business does not hold yet; nothing is added.
     */
    @SuppressWarnings("unchecked")
    public Set<Transaction> getTransactionsNew(Set<Transaction> transactions) throws Exception {
        return getTransactionList().getChildNew(transactions);
    }

    public void deleteTransactions(Set<Transaction> transactions) {
        getTransactionList().removeChildCollection(transactions);
    }

    public void removeTransactionCollection(Collection<? extends Transaction> transactions) {
        // Copied first, since the collection may be a view over this business's own list.
        removeChildElementCollection("transaction", new ArrayList<ZalrotroElement>(transactions));
    }

    /**
     * Removes the transactions dated before testDate; undated ones, such as the master file
     * records, stay.
     */
    public void deleteTransactionsPriorToDate(LocalDate testDate) {
        // Matches are gathered into a separate list and removed in one call after the loop, so the
        // list being iterated is not changed during the loop.
        ArrayList<Transaction> remove = new ArrayList<Transaction>();
        for (Transaction t : getTransactionArrayList()) {
            LocalDate date = t.getTransactionDateAsDate();
            // isBefore is strict, so a transaction dated exactly on testDate is kept, and a null
            // date is never removed.
            if (date != null && date.isBefore(testDate)) {
                remove.add(t);
            }
        }
        getTransactionList().removeChildCollection(remove);
    }

    public ArrayList<Transaction> getTransactionArrayListByBatch(String batchIdentifier) {
        // A null identifier gives an empty list. No transaction type is checked, so the batch
        // record and every transaction naming the batch are included.
        ArrayList<Transaction> result = new ArrayList<Transaction>();
        for (Transaction t : getTransactionArrayList()) {
            if (batchIdentifier != null && batchIdentifier.equals(t.getBatchIdentifier())) {
                result.add(t);
            }
        }
        return result;
    }

    public ArrayList<Transaction> getTransactionArrayListByCounterparty(String counterpartyIdentifier) {
        // As with batches, a null identifier gives an empty list. Any transaction naming the
        // counterparty is included, the counterparty record among them.
        ArrayList<Transaction> result = new ArrayList<Transaction>();
        for (Transaction t : getTransactionArrayList()) {
            if (counterpartyIdentifier != null && counterpartyIdentifier.equals(t.getCounterpartyIdentifier())) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Every line of every transaction that is tagged with one of the activity statement numbers.
     */
    public ArrayList<Transaction.TransactionTransactionLine> getASTransactionTransactionLineArrayList(ArrayList<String> asNumberList) {
        // A null list gives null rather than an empty list, so callers must test for it.
        if (asNumberList == null) {
            return null;
        }
        ArrayList<Transaction.TransactionTransactionLine> result = new ArrayList<Transaction.TransactionTransactionLine>();
        for (Transaction t : getTransactionArrayList()) {
            for (int i = 0; i < t.getTransactionLineCount(); i++) {
                // A line view is built for each index of each transaction, and the test runs on
                // that view. The cost grows with transactions times lines times the size of
                // asNumberList.
                Transaction.TransactionTransactionLine ttl = t.buildTransactionTranscationLine(i);
                String asNumber = ttl.getActivityStatementNumber();
                // Matching uses List.contains and so equals. A line with no activity statement
                // number is skipped even if asNumberList holds null.
                if (asNumber != null && asNumberList.contains(asNumber)) {
                    result.add(ttl);
                }
            }
        }
        return result;
    }

    /**
     * Employees are the counterparties that carry payroll details.
     */
    public int getEmployeeCount() {
        // This counts transactions, so the result is the number of transactions carrying payroll
        // details.
        int count = 0;
        for (Transaction t : getTransactionArrayList()) {
            if (t.getCounterpartyPayrollDetails() != null) {
                count++;
            }
        }
        return count;
    }

    // The master file records, each a transaction carrying one element

    public Transaction getAccountTransaction(String accountIdentifier) {
        // A null identifier returns at once. The record must both carry an account element and
        // match the identifier, and the first such transaction in list order wins.
        if (accountIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            if (t.getAccount() != null && accountIdentifier.equals(t.getAccountIdentifier())) {
                return t;
            }
        }
        return null;
    }

    public Transaction getAccountTransaction(Account account) {
        // Matching goes by identifier, so a different Account object with the same identifier
        // finds the same transaction.
        return account == null ? null : getAccountTransaction(account.getAccountIdentifier());
    }

    public Transaction getProvisionTransaction(String provisionIdentifier) {
        if (provisionIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            if (t.getProvision() != null && provisionIdentifier.equals(t.getProvisionIdentifier())) {
                return t;
            }
        }
        return null;
    }

    public Transaction getProvisionTransaction(Provision provision) {
        return provision == null ? null : getProvisionTransaction(provision.getProvisionIdentifier());
    }

    /**
     * The provision as this business holds it, for one carrying the same identifier.
     */
    public Provision getProvisionTransactionProvision(Provision provision) {
        // The provision returned is the one held in this business's transaction, which need not be
        // the object passed in.
        Transaction t = getProvisionTransaction(provision);
        return t == null ? null : t.getProvision();
    }

    public Transaction getCounterpartyTransaction(String counterpartyIdentifier) {
        if (counterpartyIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            // Only the identifier is compared, with no check for a counterparty element. The first
            // transaction in list order giving that identifier is returned, whether or not it is
            // the counterparty record.
            if (counterpartyIdentifier.equals(t.getCounterpartyIdentifier())) {
                return t;
            }
        }
        return null;
    }

    public Transaction getCounterpartyTransaction(Counterparty counterparty) {
        return counterparty == null ? null : getCounterpartyTransaction(counterparty.getCounterpartyIdentifier());
    }

    public Transaction getBatchTransaction(String batchIdentifier) {
        if (batchIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            // The batch itself has no transaction type; its pay slips name it too.
            if (batchIdentifier.equals(t.getBatchIdentifier()) && t.getTransactionType() == null) {
                return t;
            }
        }
        return null;
    }

    public Transaction getBatchTransaction(Batch batch) {
        return batch == null ? null : getBatchTransaction(batch.getBatchIdentifier());
    }

    /**
     * The first batch still in "created" status paid on paymentDate and, unless endDate is null,
     * ending on endDate. Dates are ISO strings, as the batch holds them.
     */
    public Transaction getBatchTransactionWithCreatedStatus(String paymentDate, String endDate) {
        // Dates are compared as strings, so they must be written exactly as the batch holds them.
        // A null paymentDate matches nothing and returns null after a full scan, while a null
        // endDate accepts any period end.
        for (Transaction t : getTransactionArrayList()) {
            if (t.getBatch() != null && "created".equals(t.getBatchStatus())
                    && paymentDate != null && paymentDate.equals(t.getBatchPaymentDate())
                    && (endDate == null || endDate.equals(t.getBatchPeriodEnd()))) {
                return t;
            }
        }
        return null;
    }

    public Transaction getHomeOfficeTransaction(String homeOfficeIdentifier) {
        if (homeOfficeIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            // Like the counterparty lookup, this compares only the identifier, so the first
            // transaction giving it is returned.
            if (homeOfficeIdentifier.equals(t.getHomeOfficeIdentifier())) {
                return t;
            }
        }
        return null;
    }

    public Transaction getHomeOfficeTransaction(HomeOffice homeOffice) {
        return homeOffice == null ? null : getHomeOfficeTransaction(homeOffice.getHomeOfficeIdentifier());
    }

    public Transaction getFuelTaxCreditTransaction(String fuelTaxCreditIdentifier) {
        if (fuelTaxCreditIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            // The record's own transaction has no type; the worksheet's purchases carry only its
            // identifier.
            TransactionLine tl = t.getFirstTransactionLine();
            // Only the first transaction line is looked at, so a fuel tax credit carried on a
            // later line is not found.
            if (t.getTransactionType() == null && tl != null && tl.getFuelTaxCredit() != null && fuelTaxCreditIdentifier.equals(tl.getFuelTaxCreditIdentifier())) {
                return t;
            }
        }
        return null;
    }

    public Transaction getFuelTaxCreditTransaction(FuelTaxCredit fuelTaxCredit) {
        return fuelTaxCredit == null ? null : getFuelTaxCreditTransaction(fuelTaxCredit.getFuelTaxCreditIdentifier());
    }

    public Transaction getImportDataTransaction(String importDataIdentifier) {
        if (importDataIdentifier == null) {
            return null;
        }
        for (Transaction t : getTransactionArrayList()) {
            TransactionLine tl = t.getFirstTransactionLine();
            // This has no transaction type check, unlike the fuel tax credit lookup; the first
            // transaction whose first line carries import data with this identifier is returned.
            if (tl != null && tl.getImportData() != null && importDataIdentifier.equals(tl.getImportDataIdentifier())) {
                return t;
            }
        }
        return null;
    }

    private void deleteTransaction(Transaction transaction) {
        // The null check lets each delete method below do nothing when its lookup finds no record.
        if (transaction != null) {
            getTransactionList().removeChild(transaction);
        }
    }

    public void deleteAccountTransaction(String accountIdentifier) {
        // Only the transaction the lookup returns is removed. Other transactions that refer to the
        // same identifier remain, and usesAccountIdentifier reports whether any do.
        deleteTransaction(getAccountTransaction(accountIdentifier));
    }

    public void deleteProvisionTransaction(String provisionIdentifier) {
        deleteTransaction(getProvisionTransaction(provisionIdentifier));
    }

    public void deleteCounterpartyTransaction(String counterpartyIdentifier) {
        deleteTransaction(getCounterpartyTransaction(counterpartyIdentifier));
    }

    public void deleteBatchTransaction(String batchIdentifier) {
        // getBatchTransaction returns only the typeless batch record, so transactions that name
        // the batch stay in the business.
        deleteTransaction(getBatchTransaction(batchIdentifier));
    }

    public void deleteHomeOfficeTransaction(String homeOfficeIdentifier) {
        deleteTransaction(getHomeOfficeTransaction(homeOfficeIdentifier));
    }

    public void deleteFuelTaxCreditTransaction(String fuelTaxCreditIdentifier) {
        deleteTransaction(getFuelTaxCreditTransaction(fuelTaxCreditIdentifier));
    }

    public void deleteImportDataTransaction(String importDataIdentifier) {
        deleteTransaction(getImportDataTransaction(importDataIdentifier));
    }

    // Whether any transaction refers to an identifier

    public boolean usesAccountIdentifier(String accountIdentifier) {
        // The check, including how a null identifier is treated, is left to Transaction; the scan
        // stops at the first transaction that reports a use.
        for (Transaction t : getTransactionArrayList()) {
            if (t.usesAccountIdentifier(accountIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean usesProvisionIdentifier(String provisionIdentifier) {
        for (Transaction t : getTransactionArrayList()) {
            if (t.usesProvisionIdentifier(provisionIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean usesHomeOfficeIdentifier(String homeOfficeIdentifier) {
        for (Transaction t : getTransactionArrayList()) {
            if (t.usesHomeOfficeIdentifier(homeOfficeIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean usesFuelTaxCreditIdentifier(String fuelTaxCreditIdentifier) {
        for (Transaction t : getTransactionArrayList()) {
            if (t.usesFuelTaxCreditIdentifier(fuelTaxCreditIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean usesImportDataIdentifier(String importDataIdentifier) {
        for (Transaction t : getTransactionArrayList()) {
            if (t.usesImportDataIdentifier(importDataIdentifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the checks above, this one compares the transaction's own counterparty identifier
     * here. The counterparty record itself carries that identifier, so once the record exists this
     * returns true.
     */
    public boolean usesCounterpartyIdentifier(String counterpartyIdentifier) {
        if (counterpartyIdentifier == null) {
            return false;
        }
        for (Transaction t : getTransactionArrayList()) {
            if (counterpartyIdentifier.equals(t.getCounterpartyIdentifier())) {
                return true;
            }
        }
        return false;
    }

    /**
     * As with counterparties, the batch record carries its own identifier, so any existing batch
     * counts as used.
     */
    public boolean usesBatchIdentifier(String batchIdentifier) {
        if (batchIdentifier == null) {
            return false;
        }
        for (Transaction t : getTransactionArrayList()) {
            if (batchIdentifier.equals(t.getBatchIdentifier())) {
                return true;
            }
        }
        return false;
    }

    // Loading the older file format. Each loader is handed one accountingEntries element and
    // gives every child element to a new transaction; the transaction keeps only the elements
    // of its kind, and is added when it took something.

    private ArrayList<Element> getChildElements(Element element) {
        // Only element nodes are kept. Whitespace text and comment nodes between elements are
        // dropped, so every transaction loader gets a real element.
        ArrayList<Element> result = new ArrayList<Element>();
        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private boolean isLoaded(Transaction transaction) {
        // A transaction counts as loaded when at least one of its child lists is non-empty. A
        // transaction that took no element from its source is discarded by the loaders.
        for (ZalrotroElementChildList cl : transaction.childrenAndMeta.values()) {
            if (cl.getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the date lies within the ledger dates given; a missing date or bound does not
     * limit.
     */
    private boolean isWithinLedger(LocalDate date, String ledgerStartDateStr, String ledgerEndDateStr) {
        // An undated record passes. isBefore and isAfter are strict, so a date equal to either
        // bound passes too.
        if (date == null) {
            return true;
        }
        // An empty bound string is treated like null. LocalDate.parse accepts only ISO yyyy-MM-dd
        // and throws DateTimeParseException otherwise; that exception leaves the loader unhandled.
        // Both bounds are parsed again on every call.
        if (ledgerStartDateStr != null && !ledgerStartDateStr.isEmpty() && date.isBefore(LocalDate.parse(ledgerStartDateStr))) {
            return false;
        }
        if (ledgerEndDateStr != null && !ledgerEndDateStr.isEmpty() && date.isAfter(LocalDate.parse(ledgerEndDateStr))) {
            return false;
        }
        return true;
    }

    public void loadFasV2ProvisionList(Document doc, Element element) throws Exception {
        for (Element el : getChildElements(element)) {
            // A fresh transaction is used for each child element, and it is added only when
            // loading filled at least one of its child lists.
            Transaction t = new Transaction();
            t.loadFasV2ProvisionList(doc, el);
            if (isLoaded(t)) {
                addTransaction(t);
            }
        }
    }

    public void loadFasV2AccountList(Document doc, Element element) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            t.loadFasV2AccountList(doc, el);
            if (isLoaded(t)) {
                addTransaction(t);
            }
        }
    }

    /**
     * Measurables become accounts too; they take their classification from the accounts already
     * loaded into this business.
     */
    public void loadFasV2AccountListMeasurable(Document doc, Element element) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            // This business is passed in, so the result depends on which transactions were added
            // before this loader runs.
            t.loadFasV2AccountListMeasurable(doc, el, this);
            if (isLoaded(t)) {
                addTransaction(t);
            }
        }
    }

    public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            t.loadFasV2CounterpartyList(doc, el);
            if (isLoaded(t)) {
                addTransaction(t);
            }
        }
    }

    /**
     * Only the transactions dated within the ledger dates are added.
     */
    public void loadFasV2Transactions(Document doc, Element element, String ledgerStartDateStr, String ledgerEndDateStr, boolean has_general_journal_type) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            t.loadFasV2Transactions(doc, el, has_general_journal_type);
            // isWithinLedger passes a null date, so a loaded transaction without a date is added
            // whatever the bounds are.
            if (isLoaded(t) && isWithinLedger(t.getTransactionDateAsDate(), ledgerStartDateStr, ledgerEndDateStr)) {
                addTransaction(t);
            }
        }
    }

    /**
     * Only the batches paid within the ledger dates are added.
     */
    public void loadFasV2Batches(Document doc, Element element, String ledgerStartDateStr, String ledgerEndDateStr) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            t.loadFasV2Batches(doc, el);
            // Batches are filtered on their payment date rather than the transaction date used
            // above.
            if (isLoaded(t) && isWithinLedger(t.getBatchPaymentDateAsDate(), ledgerStartDateStr, ledgerEndDateStr)) {
                addTransaction(t);
            }
        }
    }

    /**
     * Adds a batch for each posting date of the posted pay slips that had none, once per date.
     */
    public void loadFasV2AddPaySlipBatches(Document doc, Element element, String ledgerStartDateStr, String ledgerEndDateStr) throws Exception {
        for (Element el : getChildElements(element)) {
            Transaction t = new Transaction();
            t.loadFasV2AddPaySlipBatches(doc, el);
            // The existing-batch check covers transactions added earlier in this same loop, so
            // only the first transaction for each batch identifier is added. getBatchTransaction
            // returns null for a null identifier, so the check does not block a transaction
            // without one.
            if (isLoaded(t) && getBatchTransaction(t.getBatchIdentifier()) == null
                    && isWithinLedger(t.getBatchPaymentDateAsDate(), ledgerStartDateStr, ledgerEndDateStr)) {
                addTransaction(t);
            }
        }
    }
}
