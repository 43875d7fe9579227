/*
 * Holds the properties of one message as plain values, set and read through paired setters and
 * getters, plus an ordered list of attachments. Nothing is validated or derived: each setter
 * stores its argument as given, null included, and each getter returns the stored value. The
 * fields are package-private, so classes in this package can also read and write them without the
 * accessors.
 */
package au.com.zalrotro;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MessageDetails
{
	/**
	 * service and action are separate from propService and propAction, each pair with its own
	 * accessors; setting one never changes the other.
	 */
	String service, action;
	String propService, propAction;
	/**
	 * Read and written by setPropPublicKeyIdentifier and getPropPublicKeyIdentifier, even though
	 * the field itself has no prop prefix.
	 */
	String publicKeyIdentifier = null;

	String agreementRef, pMode;
	
	/**
	 * Created with the object, so it is not null unless replaced directly from within the package;
	 * entries keep the order addAttachment added them, duplicates included.
	 */
	List<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
	String tan;
	String agentABN;
	String abn;
	String wpn;
	/**
	 * Stays -1 until setPropRecordCount is called, which lets a count that was never set be told
	 * apart from a count of zero.
	 */
	int propRecordCount = -1;
	String businessIdentifier, businessFileName;
    /**
     * Each min and max date is stored on its own; both stay null until set, and nothing checks
     * that min is not after max.
     */
    LocalDate minTransactionDate = null;
    LocalDate maxTransactionDate = null;
	/**
	 * Each identifier has a second NotNull field with its own accessors; the two are never synced,
	 * so setting one leaves the other as it was.
	 */
	String counterpartyIdentifier = null, counterpartyIdentifierNotNull = null;
	String divisionIdentifier = null, divisionIdentifierNotNull = null;
	String jobIdentifier = null, jobIdentifierNotNull = null;
	String accountIdentifier = null, accountIdentifierNotNull = null;
	String provisionIdentifier = null, provisionIdentifierNotNull = null;
	String provisionIdentifierCsv = null;
    String provisionGrossBASClassification = null;
    String reconcileCsv = null;
    String splitCsv = null;
    LocalDate minDocumentDate = null;
    LocalDate maxDocumentDate = null;
    String activityStatementNumber = null;
    String signedSoftwareSubscriptionIdentifier = null;
	String batchIdentifier = null;
	String homeOfficeIdentifier = null;
	String transactionNumber = null;
	String transactionType = null;
	String transactionStatus = null;
	String processingOption = null;
	String calculationRuleIdentifier = null;

	public void setService(String service)
	{
		this.service = service;
	}
	public String getService()
	{
		return (this.service);
	}
	public void setAction(String action)
	{
		this.action = action;
	}
	public String getAction()
	{
		return (this.action);
	}
	public void setPropService(String service)
	{
		this.propService = service;
	}
	public String getPropService()
	{
		return (this.propService);
	}
	public void setPropAction(String action)
	{
		this.propAction = action;
	}
	public String getPropAction()
	{
		return (this.propAction);
	}
	   public void setPropPublicKeyIdentifier (String propPublicKeyIdentifier)
	   {
			this.publicKeyIdentifier = propPublicKeyIdentifier;
	   }
	  public String getPropPublicKeyIdentifier ()
	  {
			return (this.publicKeyIdentifier);
	  }
	
	public void setAgreementRef(String agreementRef)
	{
		this.agreementRef = agreementRef;
	}
	public String getAgreementRef()
	{
		return (this.agreementRef);
	}
	public void setPMode(String pMode)
	{
		this.pMode = pMode;
	}
	public String getPMode()
	{
		return (this.pMode);
	}
	/**
	 * Appends to the end of the list, so getAttachment(0) returns the first one added; a null
	 * attachment is accepted like any other.
	 */
	public void addAttachment(ZalrotroSBRAttachment attachment)
	{
		this.attachments.add(attachment);
	}
	/**
	 * Counts every added entry, duplicates and nulls included, and is 0 when nothing was added.
	 */
	public int getAttachmentCount()
	{
		return (this.attachments.size());
	}
	/**
	 * The index runs from 0 to getAttachmentCount() minus 1; any other index makes the list throw
	 * IndexOutOfBoundsException.
	 */
	public ZalrotroSBRAttachment getAttachment(int index)
	{
		return (this.attachments.get(index));
	}
	public void setPropTAN(String tan)
	{
		this.tan = tan;
	}
	public String getPropTAN()
	{
		return (this.tan);
	}
	public void setPropAgentABN(String agentABN)
	{
		this.agentABN = agentABN;
	}
	public String getPropAgentABN()
	{
		return (this.agentABN);
	}
	public void setPropABN(String abn)
	{
		this.abn = abn;
	}
	public String getPropABN()
	{
		return (this.abn);
	}
	public void setPropWPN(String wpn)
	{
		this.wpn = wpn;
	}
	public String getPropWPN()
	{
		return (this.wpn);
	}
	/**
	 * Any int is stored, negatives included, so a later -1 looks the same as the unset default.
	 */
	public void setPropRecordCount(int recordcount)
	{
		this.propRecordCount = recordcount;
	}
	public int getPropRecordCount()
	{
		return (this.propRecordCount);
	}
	public void setPropBusinessIdentifier(String businessIdentifier)
	{
		this.businessIdentifier = businessIdentifier;
	}
	public void setPropBusinessFileName(String businessFileName)
	{
		this.businessFileName = businessFileName;
	}
	public String getPropBusinessIdentifier()
	{
		return (this.businessIdentifier);
	}
	public void setPropTransactionNumber(String transactionNumber)
	{
		this.transactionNumber = transactionNumber;
	}
	public String getPropTransactionNumber()
	{
		return (this.transactionNumber);
	}
	public String getPropBusinessFileName()
	{
		return (this.businessFileName);
	}
	/**
	 * Replaces any earlier min transaction date; passing null clears it.
	 */
	public void setPropMinTransactionDate(LocalDate ld)
	{
		minTransactionDate = ld;
	}
	public LocalDate getPropMinTransactionDate()
	{
		return (this.minTransactionDate);
	}
	public void setPropMaxTransactionDate(LocalDate ld)
	{
		maxTransactionDate = ld;
	}
	public LocalDate getPropMaxTransactionDate()
	{
		return (this.maxTransactionDate);
	}

	public void setPropCounterpartyIdentifier(String counterpartyIdentifier)
	{
		this.counterpartyIdentifier = counterpartyIdentifier;
	}
	public String getPropCounterpartyIdentifier()
	{
		return (this.counterpartyIdentifier);
	}
	/**
	 * Writes only counterpartyIdentifierNotNull; getPropCounterpartyIdentifier still returns
	 * whatever its own setter stored.
	 */
	public void setPropCounterpartyIdentifierNotNull(String counterpartyIdentifier)
	{
		this.counterpartyIdentifierNotNull = counterpartyIdentifier;
	}
	public String getPropCounterpartyIdentifierNotNull()
	{
		return (this.counterpartyIdentifierNotNull);
	}
	public String getPropDivisionIdentifier()
	{
		return (this.divisionIdentifier);
	}
	public void setPropDivisionIdentifier(String divisionIdentifier)
	{
		this.divisionIdentifier = divisionIdentifier;
	}
	public String getPropDivisionIdentifierNotNull()
	{
		return (this.divisionIdentifierNotNull);
	}
	public void setPropDivisionIdentifierNotNull(String divisionIdentifier)
	{
		this.divisionIdentifierNotNull = divisionIdentifier;
	}
	public String getPropJobIdentifier()
	{
		return (this.jobIdentifier);
	}
	public void setPropJobIdentifier(String jobIdentifier)
	{
		this.jobIdentifier = jobIdentifier;
	}
	public String getPropJobIdentifierNotNull()
	{
		return (this.jobIdentifierNotNull);
	}
	public void setPropJobIdentifierNotNull(String jobIdentifier)
	{
		this.jobIdentifierNotNull = jobIdentifier;
	}
	public String getPropAccountIdentifier()
	{
		return (this.accountIdentifier);
	}
	public void setPropAccountIdentifier(String accountIdentifier)
	{
		this.accountIdentifier = accountIdentifier;
	}
	public String getPropAccountIdentifierNotNull()
	{
		return (this.accountIdentifierNotNull);
	}
	public void setPropAccountIdentifierNotNull(String accountIdentifier)
	{
		this.accountIdentifierNotNull = accountIdentifier;
	}
	public String getPropBatchIdentifier()
	{
		return (this.batchIdentifier);
	}
	public void setPropBatchIdentifier(String batchIdentifier)
	{
		this.batchIdentifier = batchIdentifier;
	}
	public String getPropProvisionIdentifier()
	{
		return (this.provisionIdentifier);
	}
	public void setPropProvisionIdentifier(String provisionIdentifier)
	{
		this.provisionIdentifier = provisionIdentifier;
	}
	public String getPropProvisionIdentifierNotNull()
	{
		return (this.provisionIdentifierNotNull);
	}
	public void setPropProvisionIdentifierNotNull(String provisionIdentifier)
	{
		this.provisionIdentifierNotNull = provisionIdentifier;
	}
	/**
	 * Stores the text untouched, as the reconcile and split Csv setters do; nothing here splits or
	 * checks it.
	 */
	public void setPropProvisionIdentifierCsv(String provisionCsv)
	{
		this.provisionIdentifierCsv = provisionCsv;
	}
	public String getPropProvisionIdentifierCsv()
	{
		return (this.provisionIdentifierCsv);
	}


    public String getPropProvisionGrossBASClassification()
    {
        return (this.provisionGrossBASClassification);
    }
    public void setPropProvisionGrossBASClassification(String propProvisionGrossBASClassification)
    {
        this.provisionGrossBASClassification = propProvisionGrossBASClassification;
    }

    public String getPropReconcileCsv()
    {
        return (this.reconcileCsv);
    }
    public void setPropReconcileCsv(String reconcileCsv)
    {
        this.reconcileCsv = reconcileCsv;
    }

    public String getPropSplitCsv()
    {
        return (this.splitCsv);
    }
    public void setPropSplitCsv(String splitCsv)
    {
        this.splitCsv = splitCsv;
    }

    /**
     * Document dates form a range separate from the transaction dates above, and neither range
     * limits the other.
     */
    public void setPropMinDocumentDate(LocalDate ld)
    {
        minDocumentDate = ld;
    }
    public LocalDate getPropMinDocumentDate()
    {
        return (this.minDocumentDate);
    }
    public void setPropMaxDocumentDate(LocalDate ld)
    {
        maxDocumentDate = ld;
    }
    public LocalDate getPropMaxDocumentDate()
    {
        return (this.maxDocumentDate);
    }

    public String getPropActivityStatementNumber()
    {
        return (this.activityStatementNumber);
    }
    public void setPropActivityStatementNumber(String activityStatementNumber)
    {
        this.activityStatementNumber = activityStatementNumber;
    }

    public String getPropSignedSoftwareSubscriptionIdentifier()
    {
        return (this.signedSoftwareSubscriptionIdentifier);
    }
    public void setPropSignedSoftwareSubscriptionIdentifier(String signedSoftwareSubscriptionIdentifier)
    {
        this.signedSoftwareSubscriptionIdentifier = signedSoftwareSubscriptionIdentifier;
    }

	/**
	 * The remaining string properties follow the same store-and-return pattern, each one null
	 * until its setter is called.
	 */
	public void setPropHomeOfficeIdentifier(String homeOfficeIdentifier) {
		this.homeOfficeIdentifier = homeOfficeIdentifier;
	}
	public String getPropHomeOfficeIdentifier() {
		return (this.homeOfficeIdentifier);
	}

	public void setPropTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public String getPropTransactionType() {
		return (this.transactionType);
	}
	public void setPropTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}
	public String getPropTransactionStatus() {
		return (this.transactionStatus);
	}
	public void setPropProcessingOption(String processingOption) {
		this.processingOption = processingOption;
	}
	public String getPropProcessingOption() {
		return (this.processingOption);
	}
	public void setPropCalculationRuleIdentifier(String calculationRuleIdentifier) {
		this.calculationRuleIdentifier = calculationRuleIdentifier;
	}
	public String getPropCalculationRuleIdentifier() {
		return (this.calculationRuleIdentifier);
	}

	/**
	 * Returns the list itself, not a copy, so adding or removing through it changes what
	 * getAttachmentCount and getAttachment see.
	 */
	public List<ZalrotroSBRAttachment> getAttachments ()
	{
		return (this.attachments);
	}
}
