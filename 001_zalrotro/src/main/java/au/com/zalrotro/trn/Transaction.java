/*
 * Holds one ledger transaction as a tree of child element lists in the inherited childrenAndMeta
 * map, keyed by the names the constructor registers. Most getters follow a chain such as
 * counterparty, first transaction line, provision or batch, and return null at the first missing
 * link. Totals parse each line's text as a Double and flip the sign by transaction type. The BAS
 * and PS classification totals look each line's provision up in a master that
 * setProvisionMasterfileCached must supply first. TransactionTransactionLine is an index-based
 * view of one line plus its header, and the loadFasV2 methods fill the tree from DOM elements.
 */
package au.com.zalrotro.trn;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Transaction extends ZalrotroAbstractBranchElement
{
	/**
	 * Namespace-aware factory and builder, created once in the constructor and then reused; each
	 * buildDocument or buildPEE0003EmpDocument call asks the builder for a fresh empty Document,
	 * so successive builds share no nodes.
	 */
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	/**
	 * Display pattern for reconciliation dates: a two-digit day, an abbreviated month name and a
	 * four-digit year. The pattern is built without an explicit locale, so month names follow the
	 * JVM's default formatting locale.
	 */
	private DateTimeFormatter outputDateFormatter;
	/**
	 * Two-decimal grouping format used by formatTwoDp. For example, 1234.5 gives 1,234.50 and
	 * -0.456 gives -0.46, using DecimalFormat's default half-even rounding. Grouping and decimal
	 * symbols come from the default locale.
	 */
	private NumberFormat formatTwoDp = new DecimalFormat("#,##0.00");
	/**
	 * Provision master stored by setProvisionMasterfileCached and null until then. The BAS and PS
	 * classification totals read it to map each line's provision identifier to a provision
	 * transaction whose classifications decide where the line's amount is counted.
	 */
	private ZalrotroTrnXBRL provisionTrnXBRL;

	/**
	 * Registers every child slot this transaction can hold, each with its element class, namespace
	 * and local name, before any getter runs. A name not registered here makes getChild and
	 * getChildValue return null and makes setChildValue throw. The inherited name, namespace and
	 * SBR fields are assigned before the slots.
	 */
	public Transaction() throws Exception 
	{
		this.name = "transaction";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrName = "PAYEVNTEMP";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
		this.sbrContext = "RP"; 
		docFactory = DocumentBuilderFactory.newInstance();
		// Set before newDocumentBuilder is called, because a factory's settings only affect
		// builders created after they are applied.
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		childrenAndMeta.put("transactionNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionNumber", null, null, null, 1, true));
		childrenAndMeta.put("transactionType", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionType", null, null, null, 1, true));
		childrenAndMeta.put("transactionStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionStatus", null, null, null, 1, true));
		childrenAndMeta.put("transactionDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionDate", null, null, null, 1, true));
		childrenAndMeta.put("transactionComment", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionComment", null, null, null, 1, true));
		childrenAndMeta.put("counterparty", new ZalrotroElementChildList(Counterparty.class, "http://www.zalrotro.com.au/",  "counterparty", null, null, null, 1, false));
		// transactionLine and transactionBankAccount are registered with -1 where the other slots
		// use 1. Of the two, transactionLine is the list this class walks element by element in
		// its totals, searches and unique-identifier checks.
		childrenAndMeta.put("transactionLine", new ZalrotroElementChildList(TransactionLine.class, "http://www.zalrotro.com.au/",  "transactionLine", null, null, null, -1, false));
		childrenAndMeta.put("transactionReconciliationNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionReconciliationNumber", null, null, null, 1, true));
		childrenAndMeta.put("transactionReconciliationMaxDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionReconciliationMaxDate", null, null, null, 1, true));
		childrenAndMeta.put("transactionReconciliationAmount", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionReconciliationAmount", null, null, null, 1, true));
		childrenAndMeta.put("batch", new ZalrotroElementChildList(Batch.class, "http://www.zalrotro.com.au/",  "batch", null, null, null, 1, false));
		childrenAndMeta.put("transactionPaySlipDetail", new ZalrotroElementChildList(TransactionPaySlipDetail.class, "http://www.zalrotro.com.au/",  "transactionPaySlipDetail", null, null, null, 1, false));
		childrenAndMeta.put("transactionProvisionDetails", new ZalrotroElementChildList(TransactionProvisionDetails.class, "http://www.zalrotro.com.au/",  "transactionProvisionDetails", null, null, null, 1, false));
		childrenAndMeta.put("transactionBankAccount", new ZalrotroElementChildList(TransactionBankAccount.class, "http://www.zalrotro.com.au/",  "transactionBankAccount", null, null, null, -1, false));
		childrenAndMeta.put("transactionPayEventEmp", new ZalrotroElementChildList(PEE0003Payee.class, "http://www.zalrotro.com.au/",  "transactionPayEventEmp", null, null, null, 1, false));

		// documentNumber, documentDate and dueDate are only read here through plain getters.
		// AITransactionNumber is written by loadFasV2Transactions from an element named
		// AIEntryNumber.
		childrenAndMeta.put("documentNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "documentNumber", null, null, null, 1, true));
		childrenAndMeta.put("documentDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "documentDate", null, null, null, 1, true));
		childrenAndMeta.put("dueDate", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "dueDate", null, null, null, 1, true));
		childrenAndMeta.put("AITransactionNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "AITransactionNumber", null, null, null, 1, true));
		childrenAndMeta.put("transactionTypeRef", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/",  "transactionTypeRef", null, null, null, 1, true));

		outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
	}

	/**
	 * Returns the first element of the named list, which is how every single-valued slot is read.
	 * A null name, a name that was never registered and a list that is still empty all give null,
	 * so callers cannot and need not tell these cases apart.
	 */
	private ZalrotroElement getChild(String childName)
	{
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
				return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	
	/**
	 * Callers must name a slot registered with ZalrotroStringElement, because the element is cast
	 * to that class before its value is read. An absent element gives null rather than an empty
	 * string.
	 */
	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}

	/**
	 * Overwrites the first element's value in place when one exists, so repeated calls never grow
	 * the list. Only an empty list gets a new child built from the text. An unregistered name
	 * throws here, whereas the getters quietly return null for the same name.
	 */
	private void setChildValue(String fieldName, String value) throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get(fieldName);
		if (zalrotroElementChildList == null)
			throw new Exception("Error, cannot set child list for " + fieldName + ", invalid field.");	
		if (zalrotroElementChildList.getChildCount() > 0)
		{
			ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			zalrotroStringElement.setZalrotroElementValue(value);
		}
		else
			zalrotroElementChildList.addChild(value);
	}

	public TransactionPaySlipDetail getTransactionPaySlipDetail()
	{
		return (TransactionPaySlipDetail) getChild("transactionPaySlipDetail");
	}	

	public TransactionProvisionDetails getTransactionProvisionDetails()
	{
		return (TransactionProvisionDetails) getChild("transactionProvisionDetails");
	}	

	/**
	 * These header accessors go through setChildValue and getChildValue, so a set updates the
	 * single stored element and reading a field that was never set gives null.
	 */
	public void setTransactionComment(String value) throws Exception
	{
		setChildValue("transactionComment", value);
	}

	public String getTransactionComment()
	{
		return getChildValue("transactionComment");
	}

	public String getTransactionNumber()
	{
		return getChildValue("transactionNumber");
	}

	public void setTransactionDate(String value) throws Exception
	{
		setChildValue("transactionDate", value);
	}

	public String getTransactionDate()
	{
		return getChildValue("transactionDate");
	}

	public void setTransactionType(String value) throws Exception
	{
		setChildValue("transactionType", value);
	}

	public String getTransactionType()
	{
		return getChildValue("transactionType");
	}

	public void setTransactionStatus(String value) throws Exception
	{
		setChildValue("transactionStatus", value);
	}

	public String getTransactionStatus()
	{
		return getChildValue("transactionStatus");
	}

	public void setTransactionNumber(String value) throws Exception
	{
		setChildValue("transactionNumber", value);
	}

	/**
	 * Parses the stored date as ISO year-month-day text. A missing, empty or unparseable value
	 * returns null instead of throwing, so callers cannot tell a malformed date from an absent
	 * one.
	 */
	public LocalDate getTransactionDateAsDate()
	{
		String date = getChildValue("transactionDate");
		if (date == null || date.equals(""))
			return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception e) { return null; }
	}

	public PEE0003Payee getTransactionPayEventEmp()
	{
		return (PEE0003Payee) getChild("transactionPayEventEmp");
	}

	/**
	 * Counts the elements in the transactionLine list. The index-based line methods and the inner
	 * view class use this count as their exclusive upper bound.
	 */
	public int getTransactionLineCount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
			return zalrotroElementChildList.getChildCount();
		return 0;
	}

        /**
         * The index is the zero-based position in the list, not the stored line number. Any value
         * outside 0 up to count minus one, negatives included, gives null rather than an
         * exception.
         */
        public TransactionLine getTransactionLine(int index)
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (index < 0 || index >= zalrotroElementChildList.getChildCount())
				return null;
			else
				return (TransactionLine) zalrotroElementChildList.getChild(index);
		}
		return null;
	}

        /**
         * Linear scan that returns the first line whose stored line number equals the argument
         * exactly as text, so "1" and "01" do not match. A null argument never matches, and
         * neither does a line with no number.
         */
        public TransactionLine getTransactionLineByLineNumber(String lineNumber)
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
				String ln = tl.getLineNumber();
				if (ln != null && ln.equals(lineNumber))
					return tl;
			}
		}
		return null;
	}

	/**
	 * Builds one view per line index, from 0 up to the count. Each view keeps only its index, so
	 * removing or reordering lines afterwards changes which line a view reads. A transaction with
	 * no lines returns null, not an empty list.
	 */
	public ArrayList<TransactionTransactionLine> getTransactionTransactionLineLineArrayList()
	{
		int count = getTransactionLineCount();
		if (count <= 0)
			return null;
		ArrayList<TransactionTransactionLine> result = new ArrayList<TransactionTransactionLine>();
		for (int i = 0 ; i < count ; i++)
			result.add(new TransactionTransactionLine(i));
		return result;
	}

	/**
	 * Goes through getChild, so this is list position 0. It is the line that every single-line
	 * delegating getter in this class reads from, such as the provision, account, home office and
	 * import data getters.
	 */
	public TransactionLine getFirstTransactionLine()
	{
		return (TransactionLine) getChild("transactionLine");
	}

	/**
	 * Asks the transactionLine list to create and append a new element and returns it cast to
	 * TransactionLine. getOrAddHomeOffice, getOrAddFirstImportData and loadFasV2Transactions all
	 * add lines this way.
	 */
	public TransactionLine addBlankTransactionLine() throws Exception
	{
		return (TransactionLine) childrenAndMeta.get("transactionLine").addChild();
	}
        
	public void addTransactionLine(TransactionLine transactionLine)  throws Exception
	{
		ZalrotroElementChildList gecl = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (gecl == null)
			throw new Exception("Error, cannot add transaction line");
		else
			gecl.addChild(transactionLine);
	}

	/**
	 * Clears every line. Afterwards the first-line getters return null and sums such as
	 * getTotalAmount return null, while the import data totals return 0.0.
	 */
	public void removeTransactionLines() throws Exception
	{
		ZalrotroElementChildList gecl = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (gecl != null)
			gecl.clearChildren();
	}

	public Counterparty getCounterparty()
	{
		return (Counterparty) getChild("counterparty");
	}

	/**
	 * Returns the existing counterparty, or creates one through the list's addChild when there is
	 * none. setCounterpartyIdentifier relies on this to write into a transaction that had no
	 * counterparty.
	 */
	public Counterparty getOrAddCounterparty() throws Exception
	{
		Counterparty result = (Counterparty) getChild("counterparty");
		if (result == null)
			result = (Counterparty) childrenAndMeta.get("counterparty").addChild();
		return result;
	}

	public void removeCounterparty()
	{
		((ZalrotroElementChildList) childrenAndMeta.get("counterparty")).clearChildren();
	}

	/**
	 * Clears any existing counterparty before adding the new one, which keeps the slot to a single
	 * element. The list lookup has no null check and relies on the constructor having registered
	 * counterparty.
	 */
	public void setCounterparty(Counterparty counterparty)  throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("counterparty");
		if (zalrotroElementChildList.getChildCount() > 0)
			zalrotroElementChildList.clearChildren();
		zalrotroElementChildList.addChild(counterparty);
	}

	/**
	 * The counterparty getters from here on fetch the counterparty afresh on each call and return
	 * null when there is none. Unlike setCounterpartyIdentifier, they never create one.
	 */
	public String getCounterpartyIdentifier()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyIdentifier();
	}

	/**
	 * Unlike the getters around it, this creates the counterparty when it is missing and then sets
	 * its identifier.
	 */
	public void setCounterpartyIdentifier(String value)  throws Exception
	{
		Counterparty c = getOrAddCounterparty();
		if (c == null)
			return;
		c.setCounterpartyIdentifier(value);
	}

	/**
	 * The property is taken from whichever counterparty exists at call time. A caller holding it
	 * stays tied to that object even if setCounterparty later replaces the counterparty.
	 */
	public SimpleStringProperty getCounterpartyIdentifierProperty()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyIdentifierProperty();
	}

	public String getAnyCounterpartyName()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getAnyCounterpartyName();
	}

	public String getCounterpartyLegalName()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyLegalName();
	}

	public SimpleStringProperty getCounterpartyLegalNameProperty()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyLegalNameProperty();
	}

  	public String getCounterpartyTradingName()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyTradingName();
	}

  	public String getCounterpartyDescription()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyDescription();
	}

	public String getCounterpartyABN()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyABN();
	}

	public SimpleStringProperty getCounterpartyABNProperty()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyABNProperty();
	}

	public String getCounterpartySuperProductUSI()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getSuperProductUSI();
	}

	public SimpleStringProperty getCounterpartySuperProductUSIProperty()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getSuperProductUSIProperty();
	}

	public String getCounterpartySuperProductESA()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getSuperProductESA();
	}

	public String getCounterpartySuperProductEmployerIdentifier()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getSuperProductEmployerIdentifier();
	}

	public PaymentInstruction getCounterpartySuperProductPaymentInstruction()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getSuperProductPaymentInstruction();
	}

	/**
	 * Removes super product details only from an existing counterparty. It does nothing when the
	 * transaction has no counterparty.
	 */
	public void deleteCounterpartySuperProductDetails()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return;
		c.deleteSuperProductDetails();
	}

	/**
	 * Reads the severity code from the pay event employee child. It returns null when the
	 * transaction holds no pay event.
	 */
	public String getMaximumSeverityCode()
	{
		PEE0003Payee p = getTransactionPayEventEmp();
		if (p == null)
			return null;
		return p.getMaximumSeverityCode();
	}

	/**
	 * Wraps this transaction in a gx:zalrotro root with a gx:business child and writes its content
	 * beneath. The explicit xmlns:gx attribute declares the prefix on the root, so it does not
	 * have to be declared again lower down.
	 */
	public Document buildDocument() throws Exception
	{
		// Each call starts a new Document, so the builder is the only thing shared between
		// successive builds.
		Document document = docBuilder.newDocument();
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);
		Element businessEl =   document.createElementNS("http://www.zalrotro.com.au/","gx:business");
		xbrlEl.appendChild(businessEl);
		appendToElement(document, businessEl);
		return document;
	}

	public Provision getProvision()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getProvision();
	}

	public String getProvisionIdentifier()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionIdentifier();
	}

	public SimpleStringProperty getProvisionIdentifierProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionIdentifierProperty();
	}

	/**
	 * Checks every line, not just the first. A null or empty argument is rejected up front,
	 * whereas usesProvisionIdentifier rejects only null and compares an empty string like any
	 * other.
	 */
	public boolean hasProvisionIdentifier(String provisionIdentifier)
	{
		if (provisionIdentifier == null || provisionIdentifier.isEmpty())
			return false;
		for (int i = 0 ; i < getTransactionLineCount() ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			if (provisionIdentifier.equals(tl.getProvisionIdentifier()))
				return true;
		}
		return false;
	}

	public String getProvisionName()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionName();
	}

	/**
	 * Returns the first line's provision identifier only when every line has a provision with that
	 * same identifier. No lines, a null first identifier, any line without a provision, or any
	 * mismatch gives null. Example: P1, P1, P1 gives P1; P1, P2 gives null; P1 followed by a line
	 * with no provision gives null.
	 */
	public String getUniqueProvisionIdentifier()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				Provision p = tl.getProvision();
				if (p == null)
					return null;
				String provisionIdentifier = p.getProvisionIdentifier();
				if (provisionIdentifier == null)
					return null;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					p = tl.getProvision();
					if (p == null)
						return null;
					if (!provisionIdentifier.equals(p.getProvisionIdentifier()))
						return null;
					//else it is the same
				}
				return provisionIdentifier;
			}
		}
		return null;
	}

	/**
	 * Stricter variant of the check above. Empty identifiers count as missing and give null, and a
	 * mismatch throws Multiple provisions instead of returning null. The throw waits until the
	 * loop ends, so a later line with no provision or an empty identifier still yields null.
	 * Example: P1, P2 throws, but P1, P2 and then a line without a provision returns null.
	 */
	public String getUniqueProvisionIdentifierException() throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				Provision p = tl.getProvision();
				if (p == null)
					return null;
				boolean diffid = false;
				String provisionIdentifier = p.getProvisionIdentifier();
				if (provisionIdentifier == null || provisionIdentifier.isEmpty())
					return null;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					p = tl.getProvision();
					if (p == null)
						return null;
					String thisAI = p.getProvisionIdentifier();
					if (thisAI == null || thisAI.isEmpty())
						return null;
					if (!provisionIdentifier.equals(thisAI))
						diffid = true;
				}
				if (diffid)
					throw new Exception("Multiple provisions");
				return provisionIdentifier;
			}
		}
		return null;
	}

	public SimpleStringProperty getProvisionNameProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionNameProperty();
	}

	public String getProvisionDescription()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionDescription();
	}

	public SimpleStringProperty getProvisionDescriptionProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionDescriptionProperty();
	}

	public String getProvisionClassificationReference()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionClassificationReference();
	}

	public SimpleStringProperty getProvisionClassificationReferenceProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionClassificationReferenceProperty();
	}

	public String getProvisionActive()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionActive();
	}

	public SimpleStringProperty getProvisionActiveProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionActiveProperty();
	}

	public String getProvisionPercentage()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionPercentage();
	}

	public SimpleStringProperty getProvisionPercentageProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionPercentageProperty();
	}

	public String getProvisionGrossBASClassification()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionGrossBASClassification();
	}

	public SimpleStringProperty getProvisionGrossBASClassificationProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionGrossBASClassificationProperty();
	}

	public String getProvisionTaxBASClassification()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionTaxBASClassification();
	}

	public SimpleStringProperty getProvisionTaxBASClassificationProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionTaxBASClassificationProperty();
	}

	public String getProvisionPSType()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionPSType();
	}

	public SimpleStringProperty getProvisionPSTypeProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionPSTypeProperty();
	}

	public String getProvisionGrossPSClassification()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionGrossPSClassification();
	}

	public SimpleStringProperty getProvisionGrossPSClassificationProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionGrossPSClassificationProperty();
	}

	public String getProvisionTaxPSClassification()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionTaxPSClassification();
	}

	public SimpleStringProperty getProvisionTaxPSClassificationProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionTaxPSClassificationProperty();
	}

	public String getProvisionLeaveType()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionLeaveType();
	}

	public SimpleStringProperty getProvisionLeaveTypeProperty()
	{
		Provision c = getProvision();
		if (c == null)
			return null;
		return c.getProvisionLeaveTypeProperty();
	}

	public Account getAccount()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getAccount();
	}

	public String getAccountIdentifier()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountIdentifier();
	}

	public SimpleStringProperty getAccountIdentifierProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountIdentifierProperty();
	}

	/**
	 * Scans all lines for an exact account identifier match. A null or empty argument gives false
	 * without scanning.
	 */
	public boolean hasAccountIdentifier(String accountIdentifier)
	{
		if (accountIdentifier == null || accountIdentifier.isEmpty())
			return false;
		for (int i = 0 ; i < getTransactionLineCount() ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			if (accountIdentifier.equals(tl.getAccountIdentifier()))
				return true;
		}
		return false;
	}

	public String getAccountName()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountName();
	}

	/**
	 * Applies the all-lines agreement rule of getUniqueProvisionIdentifier to account identifiers.
	 * Example: A1, A1 gives A1; A1, A2 gives null; a line with no account gives null.
	 */
	public String getUniqueAccountIdentifier()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				Account p = tl.getAccount();
				if (p == null)
					return null;
				String accountIdentifier = p.getAccountIdentifier();
				if (accountIdentifier == null)
					return null;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					p = tl.getAccount();
					if (p == null)
						return null;
					if (!accountIdentifier.equals(p.getAccountIdentifier()))
						return null;
					//else it is the same
				}
				return accountIdentifier;
			}
		}
		return null;
	}

	/**
	 * Account mirror of getUniqueProvisionIdentifierException. A mismatch throws Multiple accounts
	 * once the scan ends, but a missing account or an empty identifier on any line returns null at
	 * that point, and any mismatch already seen is then dropped.
	 */
	public String getUniqueAccountIdentifierException() throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				Account p = tl.getAccount();
				if (p == null)
					return null;
				boolean diffid = false;
				String accountIdentifier = p.getAccountIdentifier();
				if (accountIdentifier == null || accountIdentifier.isEmpty())
					return null;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					p = tl.getAccount();
					if (p == null)
						return null;
					String thisAI = p.getAccountIdentifier();
					if (thisAI == null || thisAI.isEmpty())
						return null;
					if (!accountIdentifier.equals(thisAI))
						diffid = true;
				}
				if (diffid)
					throw new Exception("Multiple accounts");
				return accountIdentifier;
			}
		}
		return null;
	}

	public SimpleStringProperty getAccountNameProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountNameProperty();
	}

	public String getAccountDescription()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountDescription();
	}

	public SimpleStringProperty getAccountDescriptionProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountDescriptionProperty();
	}

	public String getAccountClassificationReference()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountClassificationReference();
	}

	public SimpleStringProperty getAccountClassificationReferenceProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountClassificationReferenceProperty();
	}

	public String getAccountActive()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountActive();
	}

	public SimpleStringProperty getAccountActiveProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getAccountActiveProperty();
	}

	public String getAccountDefaultProvisionIdentifier()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getDefaultProvisionIdentifier();
	}

	public SimpleStringProperty getAccountDefaultProvisionIdentifierProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getDefaultProvisionIdentifierProperty();
	}

	public String getAccountRate()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getRate();
	}

	public SimpleStringProperty getAccountRateProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getRateProperty();
	}

	public String getAccountNormalRateMultiplier()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getNormalRateMultiplier();
	}

	public SimpleStringProperty getAccountNormalRateMultiplierProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getNormalRateMultiplierProperty();
	}

	public String getAccountPaymentDeductionType()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getPaymentDeductionType();
	}

	public SimpleStringProperty getAccountPaymentDeductionTypeProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getPaymentDeductionTypeProperty();
	}

	public String getAccountApplySuper()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getApplySuper();
	}

	public SimpleStringProperty getAccountApplySuperProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getApplySuperProperty();
	}

	public String getAccountApplyLeave()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getApplyLeave();
	}

	public SimpleStringProperty getAccountApplyLeaveProperty()
	{
		Account c = getAccount();
		if (c == null)
			return null;
		return c.getApplyLeaveProperty();
	}

	/**
	 * Keeps the summed sign for sales_invoice, sales_quote, cash_received and purchase_credit, and
	 * negates it for every other type, including a null type. Null and zero pass through
	 * unchanged, which also avoids producing -0.0. Example: lines summing 250 give 250 on a
	 * sales_invoice and -250 on a purchase_invoice.
	 */
	public Double getCreditTotalAmount()
	{
		Double amount = getTotalAmount();
		if (amount == null || amount.equals(0.0))
			return amount;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return amount;
		return -amount;
	}

	/**
	 * Exact opposite of getCreditTotalAmount: the same four types are negated and all other types
	 * keep their sign. For any nonzero total, debit therefore equals minus credit.
	 */
	public Double getDebitTotalAmount()
	{
		Double amount = getTotalAmount();
		if (amount == null || amount.equals(0.0))
			return amount;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return -amount;
		return amount;
	}

	/**
	 * Sums each line's amount text parsed with Double.valueOf. Lines without an amount element are
	 * skipped, and a value that fails to parse, null included, is dropped silently by the empty
	 * catch. The total stays null until the first parsable amount, so lines without usable amounts
	 * give null rather than 0. Example: 10.50, abc and 4.50 give 15.0.
	 */
	public Double getTotalAmount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					ZalrotroStringElement amountGSE = tl.getAmount();
					if (amountGSE != null)
					{
						String amountString = amountGSE.getZalrotroElementValue();
						try {
							if (total == null)
								total = Double.valueOf(amountString);
							else
								total += Double.valueOf(amountString);

						} catch (Exception e) {}
					}
				}
				return total;
			}
		}
		return null;
	}

	/**
	 * Applies the getCreditTotalAmount sign rule to the summed provision amounts: kept for the
	 * four credit-style types and negated otherwise, with null and zero unchanged.
	 */
	public Double getCreditTotalProvisionAmount()
	{
		Double amount = getTotalProvisionAmount();
		if (amount == null || amount.equals(0.0))
			return amount;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return amount;
		return -amount;
	}

	/**
	 * Opposite sign of getCreditTotalProvisionAmount for any nonzero total.
	 */
	public Double getDebitTotalProvisionAmount()
	{
		Double amount = getTotalProvisionAmount();
		if (amount == null || amount.equals(0.0))
			return amount;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return -amount;
		return amount;
	}

	/**
	 * Uses the same parsing and silent skipping rules as getTotalAmount, but over each line's
	 * provision amount. It returns null when no line has a parsable provision amount.
	 */
	public Double getTotalProvisionAmount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					ZalrotroStringElement provisionAmountGSE = tl.getProvisionAmount();
					if (provisionAmountGSE != null)
					{
						String provisionAmountString = provisionAmountGSE.getZalrotroElementValue();
						try {
							if (total == null)
								total = Double.valueOf(provisionAmountString);
							else
								total += Double.valueOf(provisionAmountString);
						} catch (Exception e) {}
					}
				}
				return total;
			}
		}
		return null;
	}

	public Double getTotalDebits()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					ZalrotroStringElement amountGSE = tl.getAmount();
					if (amountGSE != null)
					{
						String amountString = amountGSE.getZalrotroElementValue();
						try {
							Double tmp = Double.valueOf(amountString);
                                                        if (tmp != null && tmp > 0.0)
							{
								if (total == null)
									total = tmp;
								else
									total += tmp;
							}
						} catch (Exception e) {}
					}
				}
                                if (total != null && total != 0.0)
                                {
	                                String transactionType = getTransactionType();
        	                        if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
                	                        return -total;
                	                return total;
                                }
				return total;
			}
		}
		return null;
	}

	public Double getTotalCredits()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					ZalrotroStringElement amountGSE = tl.getAmount();
					if (amountGSE != null)
					{
						String amountString = amountGSE.getZalrotroElementValue();
						try {
							Double tmp = Double.valueOf(amountString);
                                                        if (tmp != null && tmp < 0.0)
							{
								if (total == null)
									total = tmp;
								else
									total += tmp;
							}
						} catch (Exception e) {}
					}
				}
                                if (total != null && total != 0.0)
                                {
	                                String transactionType = getTransactionType();
        	                        if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
						return total;
					return -total;
                                }
				return total;
			}
		}
		return null;
	}

	/**
	 * Quantity counterpart of getCreditTotalAmount, applying the same four-type sign rule to
	 * getTotalQuantity.
	 */
	public Double getCreditTotalQuantity()
	{
		Double quantity = getTotalQuantity();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return quantity;
		return -quantity;
	}

	public Double getDebitTotalQuantity()
	{
		Double quantity = getTotalQuantity();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return -quantity;
		return quantity;
	}

	/**
	 * Same parsing rules as getTotalAmount over each line's quantity text: unparsable values are
	 * skipped, and the result is null until one parses.
	 */
	public Double getTotalQuantity()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					ZalrotroStringElement quantityGSE = tl.getQuantity();
					if (quantityGSE != null)
					{
						String quantityString = quantityGSE.getZalrotroElementValue();
						try {
							if (total == null)
								total = Double.valueOf(quantityString);
							else
								total += Double.valueOf(quantityString);

						} catch (Exception e) {}
					}
				}
				return total;
			}
		}
		return null;
	}

	public Batch getBatch()
	{
		return (Batch) getChild("batch");
	}

	/**
	 * Creates a batch with a fresh UUID identifier and replaces any existing batch. Afterwards the
	 * slot holds exactly this new batch.
	 */
	public Batch generateNewBatch() throws Exception
	{
		Batch b = new Batch();
		b.assignUUIDToBatchIdentifier();
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("batch");
		if (zalrotroElementChildList.getChildCount() > 0)
			zalrotroElementChildList.clearChildren();
		zalrotroElementChildList.addChild(b);
		return b;
	}

	public String getBatchIdentifier()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchIdentifier();
	}

	/**
	 * Replaces rather than appends, so the slot ends up holding only the batch given.
	 */
	public void setBatch(Batch batch) throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("batch");
		if (zalrotroElementChildList.getChildCount() > 0)
			zalrotroElementChildList.clearChildren();
		zalrotroElementChildList.addChild(batch);
	}

	public void setBatchIdentifier(String batchIdentifier) throws Exception
	{
		// A null identifier removes any existing batch.
		if (batchIdentifier == null)
		{
			Batch existingBatch = getBatch();
			if (existingBatch != null)
			{
				ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("batch");
				zalrotroElementChildList.clearChildren();
			}
			return;
		}

		Batch b = (Batch) getOrAddChild("batch");
		if (b == null)
			return;
		b.setBatchIdentifier(batchIdentifier);
	}

	/**
	 * Removes list element 0 only and does nothing when no batch exists.
	 */
	public void removeBatch()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("batch");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return;
			else
				zalrotroElementChildList.removeChild(0);
		}
	}

	/**
	 * Each batch getter from here on returns null when the transaction has no batch.
	 */
	public String getBatchComment()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchComment();
	}

	public String getBatchAuthorisedByContainer()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByContainer();
	}

	public String getBatchAuthorisedByOwner()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByOwner();
	}

	public String getBatchAuthorisedByViewer()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByViewer();
	}

	public String getBatchAuthorisedTime()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedTime();
	}

	public String getBatchPeriodStart()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodStart();
	}

	public LocalDate getBatchPeriodStartAsDate()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodStartAsDate();
	}

	public String getBatchPeriodEnd()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodEnd();
	}

	public LocalDate getBatchPeriodEndAsDate()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodEndAsDate();
	}

	public String getBatchPaymentDate()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPaymentDate();
	}

	public LocalDate getBatchPaymentDateAsDate()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPaymentDateAsDate();
	}

	public String getBatchStatus()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchStatus();
	}

	/**
	 * Silently does nothing when there is no batch, whereas setBatchCertAlias throws in the same
	 * situation.
	 */
	public void setBatchStatus(String status) throws Exception
	{
		Batch b = getBatch();
		if (b == null)
			return;
		b.setBatchStatus(status);
	}

	public SimpleStringProperty getBatchIdentifierProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchIdentifierProperty();
	}

	public SimpleStringProperty getBatchCommentProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchCommentProperty();
	}

	public SimpleStringProperty getBatchAuthorisedByContainerProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByContainerProperty();
	}

	public SimpleStringProperty getBatchAuthorisedByOwnerProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByOwnerProperty();
	}

	public SimpleStringProperty getBatchAuthorisedByViewerProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedByViewerProperty();
	}

	public SimpleStringProperty getBatchAuthorisedTimeProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchAuthorisedTimeProperty();
	}

	public SimpleStringProperty getBatchPeriodStartProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodStartProperty();
	}

	public SimpleStringProperty getBatchPeriodEndProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPeriodEndProperty();
	}

	public SimpleStringProperty getBatchPaymentDateProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchPaymentDateProperty();
	}

	public SimpleStringProperty getBatchStatusProperty()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getBatchStatusProperty();
	}

	public String getBatchCertAlias()
	{
		Batch b = getBatch();
		if (b == null)
			return null;
		return b.getCertAlias();
	}

	public void setBatchCertAlias(String value) throws Exception
	{
		Batch b = getBatch();
		if (b == null)
			throw new Exception("Error, no batch found. You need to create the batch first.");
		b.setCertAlias(value);
	}

	/**
	 * The payroll detail getters below go two levels deep, first the counterparty and then its
	 * payroll details, and return null if either one is missing.
	 */
	public CounterpartyPayrollDetails getCounterpartyPayrollDetails()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getCounterpartyPayrollDetails();
	}

	public String getCounterpartyStartDate()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyStartDate();
	}

	public SimpleStringProperty getCounterpartyStartDateProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyStartDateProperty();
	}

	public String getCounterpartyNormalRate()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyNormalRate();
	}

	public SimpleStringProperty getCounterpartyNormalRateProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyNormalRateProperty();
	}

	public String getCounterpartyFirstFullRosterStartDate()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyFirstFullRosterStartDate();
	}

	public SimpleStringProperty getCounterpartyFirstFullRosterStartDateProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyFirstFullRosterStartDateProperty();
	}

	public String getCounterpartyDaysInRoster()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyDaysInRoster();
	}

	public SimpleStringProperty getCounterpartyDaysInRosterProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyDaysInRosterProperty();
	}

	public String getCounterpartyFirstPayDay()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyFirstPayDay();
	}

	public SimpleStringProperty getCounterpartyFirstPayDayProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyFirstPayDayProperty();
	}

	public String getCounterpartyJobTitle()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyJobTitle();
	}

	public SimpleStringProperty getCounterpartyJobTitleProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyJobTitleProperty();
	}

	public String getCounterpartyAgreement()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyAgreement();
	}

	public SimpleStringProperty getCounterpartyAgreementProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyAgreementProperty();
	}

	public String getCounterpartyAnnualSalary()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyAnnualSalary();
	}

	public SimpleStringProperty getCounterpartyAnnualSalaryProperty()
	{
		CounterpartyPayrollDetails cpd = getCounterpartyPayrollDetails();
		if (cpd == null)
			return null;
		return cpd.getCounterpartyAnnualSalaryProperty();
	}

	/**
	 * The TFND0004 getters read the counterparty's latest document of that kind and return null
	 * when there is no counterparty.
	 */
	public String getLatestSBRDocumentTFND0004Status()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getLatestSBRDocumentTFND0004Status();
	}

	public SimpleStringProperty getLatestSBRDocumentTFND0004StatusProperty()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getLatestSBRDocumentTFND0004StatusProperty();
	}

	public SBRDocumentTFND0004 getLatestSBRDocumentTFND0004()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getLatestSBRDocumentTFND0004();
	}

	public String getLatestTFND0004Identifier()
	{
		Counterparty c = getCounterparty();
		if (c == null)
			return null;
		return c.getLatestTFND0004Identifier();
	}

	/**
	 * Builds into a new standalone document with no parent element. The inherited buildSBRElement
	 * decides the content.
	 */
	public Document buildPEE0003EmpDocument()
	{
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);

		buildSBRElement(doc, null);
		return doc;
	}

	/**
	 * Groups line amounts by classification, using the master passed in rather than the cached
	 * one. Each line's amount is added under its provision's gross PS classification, and its
	 * provision amount is subtracted under the tax PS classification. Lines without a provision,
	 * or whose provision the master lacks, are skipped. Example: amount 1000 and provision amount
	 * 200 with gross G and tax T give G 1000 and T -200.
	 */
	public HashMap<String, Double> calculatePSTotals(ZalrotroTrnXBRL provisionTrnXBRL)
	{
		HashMap<String, Double> totals = new HashMap<String, Double>();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double amount = tl.getAmountAsDouble();
			Double provisionAmount = tl.getProvisionAmountAsDouble();
			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
					if (grossPSClassification != null)
					{
						Double total = totals.get(grossPSClassification);
						if (total == null)
							total = 0.0;
						total += amount;
						// Gross and tax classifications share one map, so a gross and a tax
						// classification with the same name accumulate into a single entry.
						totals.put(grossPSClassification, total);
					}
					String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
					if (taxPSClassification != null)
					{
						Double total = totals.get(taxPSClassification);
						if (total == null)
							total = 0.0;
						total -= provisionAmount; //invert here
						totals.put(taxPSClassification, total);
					}
				}
			}
		}
		return totals;
	}

	/**
	 * Gives the transaction a random UUID as its number only when it has none or an empty one.
	 * Calling it again keeps the first number.
	 */
	public void assignUUIDToTransactionNumber() throws Exception
	{
		String transactionNumber = getTransactionNumber();
		if (transactionNumber == null || transactionNumber.isEmpty())
		{
			ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionNumber");
			UUID uuid = UUID.randomUUID();
			String uuidString = uuid.toString();
			if (zalrotroElementChildList != null && zalrotroElementChildList.getChildCount() > 0)
			{
				ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			}
			else
				zalrotroElementChildList.addChild(uuidString);
		}
	}

	public ActivityStatement getActivityStatement()
	{
		TransactionLine tl = getTransactionLine(0);
		if (tl == null)
			return null;
		return tl.getActivityStatement();
	}

	public String getActivityStatementNumber()
	{
		ActivityStatement as = getActivityStatement();
		if (as == null)
			return null;
		return as.getActivityStatementNumber();
	}

	public void setActivityStatementNumber(String asNumber) throws Exception
	{
		ActivityStatement as = getActivityStatement();
		if (as == null)
			throw new Exception("Error, no activity statement cannot set as number.");
		as.setActivityStatementNumber(asNumber);
	}

	/**
	 * Must be called before any of the BAS or PS classification totals, which look up the stored
	 * master for every line that has a provision.
	 */
	public void setProvisionMasterfileCached(ZalrotroTrnXBRL provisionTrnXBRL)
	{
		this.provisionTrnXBRL = provisionTrnXBRL;
	}

	/**
	 * Sums the amounts of lines whose provision, looked up in the cached master, has exactly the
	 * given gross BAS classification. Amounts are negated for the four credit-style types, giving
	 * debit-style signs. The transaction type must be set, since it is compared directly. Example:
	 * a sales_invoice line of 500 classified X gives -500 for X. It returns null when nothing
	 * matched.
	 */
	public Double getProvisionGrossBASTotalAmount(String provisionGrossBASClassification)
	{
		if (provisionGrossBASClassification == null || provisionGrossBASClassification.isEmpty())
			return null;
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double amount = tl.getAmountAsDouble();
			if (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit"))
				amount = -amount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
					if (grossBASClassification != null && grossBASClassification.equals(provisionGrossBASClassification))
					{
						if (result == null)
							result = 0.0;
						result += amount;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same sign rule as getProvisionGrossBASTotalAmount, summing lines whose gross BAS
	 * classification is any of the seven purchase classifications listed. Example: a
	 * purchase_invoice line of 300 under Non_Capital_Purchases adds 300.
	 */
	public Double getBASGrossPurchasesAmount()
	{
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double amount = tl.getAmountAsDouble();
			if (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit"))
				amount = -amount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
					if (grossBASClassification != null && (grossBASClassification.equals("Capital_Purchases") ||grossBASClassification.equals("Non_Capital_Purchases") ||grossBASClassification.equals("Purchases_for_Input_Taxed_Sales") ||grossBASClassification.equals("Purchases_for_Input_Taxed_Sales_Capital") ||grossBASClassification.equals("GST_Free_Purchases") ||grossBASClassification.equals("GST_Free_Purchases_Capital") ||grossBASClassification.equals("Purchase_Adjustments")))
					{
						if (result == null)
							result = 0.0;
						result += amount;
					}
				}
			}
		}
		return result;
	}

	/**
	 * The sign rule is reversed from the purchases total: amounts are negated unless the type is
	 * one of the four credit-style types. Example: a sales_invoice line of 400 under
	 * GST_Taxable_Sales adds 400, and the same line on a purchase_invoice adds -400.
	 */
	public Double getBASGrossSalesAmount()
	{
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double amount = tl.getAmountAsDouble();
			if (!transactionType.equals("sales_invoice") && !transactionType.equals("sales_quote") && !transactionType.equals("cash_received") && !transactionType.equals("purchase_credit"))
				amount = -amount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String grossBASClassification = provisionTransaction.getProvisionGrossBASClassification();
					if (grossBASClassification != null && (grossBASClassification.equals("GST_Taxable_Sales") ||grossBASClassification.equals("Export_Sales") ||grossBASClassification.equals("Input_Taxed_Sales") ||grossBASClassification.equals("Sales_Adjustments") ||grossBASClassification.equals("GST_Free_Sales")))
					{
						if (result == null)
							result = 0.0;
						result += amount;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the full gross sales total from getBASGrossSalesAmount, which also counts export,
	 * input-taxed, GST-free and adjustment classifications.
	 */
	public Double getGstTaxableSales()
	{
		return getBASGrossSalesAmount();		
	}

	/**
	 * Likewise returns every purchase classification summed by getBASGrossPurchasesAmount,
	 * including GST-free and input-taxed purchases.
	 */
	public Double getGstTaxablePurchases()
	{
		return getBASGrossPurchasesAmount();		
	}

	public Double getSalariesAndWages()
	{
		return getProvisionGrossBASTotalAmount("Salaries_and_Wages");
	}

	/**
	 * Tax counterpart of getProvisionGrossBASTotalAmount. It sums provision amounts rather than
	 * amounts, matching on the provision's tax BAS classification, with the same negation for the
	 * four credit-style types.
	 */
	public Double getProvisionTaxBASTotalAmount(String provisionTaxBASClassification)
	{
		if (provisionTaxBASClassification == null || provisionTaxBASClassification.isEmpty())
			return null;
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double provisionAmount = tl.getProvisionAmountAsDouble();
			if (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit"))
				provisionAmount = -provisionAmount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String taxBASClassification = provisionTransaction.getProvisionTaxBASClassification();
					if (taxBASClassification != null && taxBASClassification.equals(provisionTaxBASClassification))
					{
						if (result == null)
							result = 0.0;
						result += provisionAmount;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Negates the GST_Payable tax total. Example: a sales_invoice provision amount of 50 is summed
	 * as -50 and reported here as 50.
	 */
	public Double getGstPayable()
	{
		Double result = getProvisionTaxBASTotalAmount("GST_Payable");
		if (result == null)
			return null;
		return -result;	
	}

	public Double getGstReceivable()
	{
		return getProvisionTaxBASTotalAmount("GST_Receivable");		
	}

	public Double getPaygWithholdingPayable()
	{
		return getProvisionTaxBASTotalAmount("PAYG_Withholding_Payable");		
	}

	/**
	 * PS version of the gross BAS total. It matches on the provision's gross PS classification and
	 * handles the sign the same way.
	 */
	public Double getProvisionGrossPSTotalAmount(String provisionGrossPSClassification)
	{
		if (provisionGrossPSClassification == null || provisionGrossPSClassification.isEmpty())
			return null;
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double amount = tl.getAmountAsDouble();
			if (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit"))
				amount = -amount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String grossPSClassification = provisionTransaction.getProvisionGrossPSClassification();
					if (grossPSClassification != null && grossPSClassification.equals(provisionGrossPSClassification))
					{
						if (result == null)
							result = 0.0;
						result += amount;
					}
				}
			}
		}
		return result;
	}


	/**
	 * PS tax total. It sums provision amounts whose provision has the given tax PS classification
	 * and negates them for the four credit-style types.
	 */
	public Double getProvisionTaxPSTotalAmount(String provisionTaxPSClassification)
	{
		if (provisionTaxPSClassification == null || provisionTaxPSClassification.isEmpty())
			return null;
		Double result = null;

		String transactionType = getTransactionType();

		int lineCount = getTransactionLineCount();
		for (int i = 0 ; i < lineCount ; i++)
		{
			TransactionLine tl = getTransactionLine(i);
			Double provisionAmount = tl.getProvisionAmountAsDouble();
			if (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit"))
				provisionAmount = -provisionAmount;

			Provision p = tl.getProvision();
			if (p != null)
			{
				String pi = p.getProvisionIdentifier();
				Transaction provisionTransaction = provisionTrnXBRL.getProvisionTransaction(pi);		
				if (provisionTransaction != null)
				{
					String taxPSClassification = provisionTransaction.getProvisionTaxPSClassification();
					if (taxPSClassification != null && taxPSClassification.equals(provisionTaxPSClassification))
					{
						if (result == null)
							result = 0.0;
						result += provisionAmount;
					}
				}
			}
		}
		return result;
	}


        /**
         * Checks only the upper bound. A negative line gives a view whose line lookups all return
         * null.
         */
        public TransactionTransactionLine buildTransactionTranscationLine(int line)
	{
		if (line < getTransactionLineCount())
			return new TransactionTransactionLine(line);
		return null;
	}

		// View of a single transaction line together with its transaction header.
		public class TransactionTransactionLine
		{
			/**
			 * Zero-based position in the outer transaction's line list, fixed at construction.
			 * Every per-line method fetches the line again by this index on each call.
			 */
			int line;
			public TransactionTransactionLine(int line)
			{
				this.line = line;
			}

			public int getLineNumberAsInt()
			{
				return line;
			}

			/**
			 * Header-level members like this one delegate to the outer transaction. Every view of
			 * the same transaction therefore shares one counterparty, date, type, status and
			 * comment, and a set through any view affects all of them.
			 */
			public String getCounterpartyIdentifier()
			{
				return Transaction.this.getCounterpartyIdentifier();
			}

			public void setCounterpartyIdentifier(String value) throws Exception
			{
				Transaction.this.setCounterpartyIdentifier(value);
			}

			public String getImportDataCounterparty()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataCounterparty();
			}

			public String getProvisionIdentifier()
			{
				// The unqualified call resolves to the outer Transaction's getTransactionLine,
				// because this inner class declares no method of that name.
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return null;
				Provision p = tl.getProvision();
				if (p == null)
					return null;
				return p.getProvisionIdentifier();
			}

			/**
			 * Creates the provision on the line when it is missing, then sets its identifier. A
			 * missing line is ignored without any error.
			 */
			public void setProvisionIdentifier(String value) throws Exception
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return;
				Provision p = tl.getOrAddProvision();
				if (p == null)
					return;
				p.setProvisionIdentifier(value);
			}

			public void removeProvision() throws Exception
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return;
				tl.removeProvision();
			}

			public String getImportDataProvision()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataProvision();
			}

			public Provision getProvision()
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvision();
			}

			public String getAccountIdentifier()
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return null;
				Account a = tl.getAccount();
				if (a == null)
					return null;
				return a.getAccountIdentifier();
			}

			/**
			 * When the line or its account cannot be obtained, this prints a message to standard
			 * output and returns rather than throwing.
			 */
			public void setAccountIdentifier(String value) throws Exception
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
				{
					System.out.println("TL is null");
					return;
				}
				Account a = tl.getOrAddAccount();
				if (a == null)
				{
					System.out.println("TL acc is null");
					return;
				}
				a.setAccountIdentifier(value);
			}

			public void removeAccount() throws Exception
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return;
				tl.removeAccount();
			}

			public String getImportDataAccount()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataAccount();
			}

			public Account getAccount()
			{
				TransactionLine tl = getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getAccount();
			}

  			public LocalDate getTransactionDateAsDate()
			{
				return Transaction.this.getTransactionDateAsDate();
			}

			public void setTransactionDate(String value) throws Exception
			{
				Transaction.this.setTransactionDate(value);
			}

			public LocalDate getImportDataDateAsDate()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataDateAsDate();
			}

			public String getTransactionType()
			{
				return Transaction.this.getTransactionType();
			}

			public void setTransactionType(String value) throws Exception
			{
				Transaction.this.setTransactionType(value);
			}

			public String getActivityStatementNumber()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getActivityStatementNumber();
			}

			public SimpleStringProperty getActivityStatementNumberProperty()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getActivityStatementNumberProperty();
			}

			public String getTPARNumber()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getTPARNumber();	
			}

  			public String getTransactionStatus()
			{
				return Transaction.this.getTransactionStatus();
			}

  			public String getTransactionNumber()
			{
				return Transaction.this.getTransactionNumber();
			}

  			public String getLineNumber()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getLineNumber();
			}

			public String getTransactionComment()
			{
				return Transaction.this.getTransactionComment();
			}

			public String getImportDataComment()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataComment();
			}

			public Transaction getTransaction()
			{
				return Transaction.this;
			}

			/**
			 * Joins the header comment and the line comment with a hyphen when both are non-empty;
			 * otherwise it returns whichever is present. Example: header Rent and line Unit 4 give
			 * Rent - Unit 4. Without a line, the header comment alone is returned.
			 */
			public String getTransactionCommentLineComment()
			{
				String tc = Transaction.this.getTransactionComment();
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return tc;
				String tlc = tl.getLineCommentString();
				if (tc == null || tc.isEmpty())
					return tlc;
				else if (tlc == null || tlc.isEmpty())
					return tc;
				else return tc + " - " + tlc;
			}

			public void setLineComment(String value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setLineComment(value);
			}

			public Double getAmount()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getAmountAsDouble();
			}

			public void setAmount(Double value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setAmount(value);
			}

			/**
			 * Per-line version of the header sign rule: the four credit-style types flip the
			 * amount and other types keep it, while null and zero pass through. Example: 80 on a
			 * cash_received gives -80.
			 */
			public Double getDebitAmount()
			{
				Double result = getAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return -result;
				return result;
			}

			/**
			 * Opposite of getDebitAmount for any nonzero amount: the four credit-style types keep
			 * the sign and all others negate it.
			 */
			public Double getCreditAmount()
			{
				Double result = getAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			public Double getImportDataAmount()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataAmountAsDouble();
			}

			/**
			 * Applies the credit sign rule to the line's imported amount rather than its posted
			 * amount.
			 */
			public Double getCreditImportDataAmount()
			{
				Double result = getImportDataAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			public Double getProvisionAmount()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionAmountAsDouble();
			}

			public String getProvisionAmountString()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionAmountString();
			}

			public void setProvisionAmount(Double value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setProvisionAmount(value);
			}

			public Double getDebitProvisionAmount()
			{
				Double result = getProvisionAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return -result;
				return result;
			}

			public Double getCreditProvisionAmount()
			{
				Double result = getProvisionAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			public Double getImportDataProvisionAmount()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataProvisionAmountAsDouble();
			}

			public Double getCreditImportDataProvisionAmount()
			{
				Double result = getImportDataProvisionAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			public Double getQuantity()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getQuantityAsDouble();
			}

			public void setQuantity(Double value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setQuantity(value);
			}

			public Double getDebitQuantity()
			{
				Double result = getQuantity();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return -result;
				return result;
			}

			public Double getCreditQuantity()
			{
				Double result = getQuantity();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			public Double getImportDataQuantity()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataQuantityAsDouble();
			}

			public Double getCreditImportDataQuantity()
			{
				Double result = getImportDataQuantity();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return result;
				return -result;
			}

			/**
			 * Computes amount minus provision amount, with a missing side left out of the result.
			 * Example: 110 and 10 give 100; only a provision of 10 gives -10; only an amount of
			 * 110 gives 110; both missing give null.
			 */
			public Double getNetAmount()
			{
				Double amount = getAmount();
				Double provisionAmount = getProvisionAmount();
				if (amount == null && provisionAmount == null)
					return null;
				if (provisionAmount == null)
					return amount;
				if (amount == null)
					return -provisionAmount;
				return amount - provisionAmount;
			}

			/**
			 * Applies the debit sign rule of getDebitAmount to the net amount.
			 */
			public Double getDebitNetAmount()
			{
				Double result = getNetAmount();
				if (result == null || result == 0.0)
					return result;
				String tt = Transaction.this.getTransactionType();
				if (tt != null && (tt.equals("sales_invoice") ||tt.equals("sales_quote") ||tt.equals("cash_received") ||tt.equals("purchase_credit")))
					return -result;
				return result;
			}

			public void setActivityStatementNumber(String asNumber) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setActivityStatementNumber(asNumber);
			}

			public ImportData getImportData()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportData();
			}

			public String getImportDataIdentifier()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataIdentifier();
			}

			/**
			 * Throws when the index no longer points at a line, unlike most setters in this view,
			 * which return silently.
			 */
			public void setImportDataIdentifier(String value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					throw new Exception("Transaction line is null cannot set import data identifier");
				tl.setImportDataIdentifier(value);
			}

			public void deleteImportData() throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					throw new Exception("Transaction line is null cannot delete import data");
				tl.deleteImportData();
			}

			public void copyImportData(ImportData importData) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					throw new Exception("Transaction line is null cannot copy import data");
				tl.copyImportData(importData);
			}

			public String getImportDataDate()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getImportDataDate();
			}

			/**
			 * These return header-wide values, namely the first line's import type and the import
			 * total over all lines, not this line's own data.
			 */
			public String getFirstImportDataTransactionType()
			{
				return Transaction.this.getFirstImportDataTransactionType();
			}

			public Double getTotalImportDataAmount()
			{
				return Transaction.this.getTotalImportDataAmount();
			}

			public String getBatchIdentifier()
			{
				return Transaction.this.getBatchIdentifier();
			}

			public String getReconciliationNumber() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationNumber();
			}

			public Integer getReconciliationNumberAsInt() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationNumberAsInt();
			}

			public Double getReconciliationAmount() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationAmountAsDouble();
			}

			public String getReconciliationDetailsAndAmount() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationDetailsAndAmount();
			}

			public String getReconciliationMaxDate() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationMaxDate();
			}

			public LocalDate getReconciliationMaxDateAsDate()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getReconciliationMaxDateAsDate();
			}

			public String getProvisionReconciliationNumber() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationNumber();
			}

			public Integer getProvisionReconciliationNumberAsInt() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationNumberAsInt();
			}

			public Double getProvisionReconciliationAmount() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationAmountAsDouble();
			}

			public String getProvisionReconciliationDetailsAndAmount() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationDetailsAndAmount();
			}

			public String getProvisionReconciliationMaxDate() 
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationMaxDate();
			}

			public LocalDate getProvisionReconciliationMaxDateAsDate()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getProvisionReconciliationMaxDateAsDate();
			}

			/**
			 * Orders views by reconciliation max date text, then reconciliation number, then line
			 * index when both views come from the same transaction, then header date and header
			 * comment, and finally toString. At each keyed step a missing or empty value sorts
			 * before a present one. Dates compare as strings, which is chronological only for ISO
			 * year-month-day text. toString is Object's, because this class defines none.
			 */
			public int compareTo(TransactionTransactionLine rr2)
			{
				//recon date
				String rr1date = getReconciliationMaxDate();
				String rr2date = rr2.getReconciliationMaxDate();
				if (rr1date == null || rr1date.isEmpty())
				{
					if (rr2date != null && !rr2date.isEmpty())
						return -1;
				}
				else
				{
					if (rr2date == null || rr2date.isEmpty())
						return 1;
					int result = rr1date.compareTo(rr2date);
					if (result != 0)
						return result;
				}
				//recon number
				Integer rr1Int = getReconciliationNumberAsInt();
				Integer rr2Int = rr2.getReconciliationNumberAsInt();
				if (rr1Int == null)
				{
					if (rr2Int != null)
						return -1;
				}
				else
				{
					if (rr2Int == null)
						return 1;
					int result = rr1Int.compareTo(rr2Int);
					if (result != 0)
						return result;
				}

				//tran header date
				Transaction t1 = getTransaction();
				Transaction t2 = rr2.getTransaction();
				if (t1 == t2)
				{
					//tran line number
					int tl1line = getLineNumberAsInt();
					int tl2line = rr2.getLineNumberAsInt();
					return tl1line - tl2line; 
				}
				String t1date = t1.getTransactionDate();
				String t2date = t2.getTransactionDate();
				if (t1date == null || t1date.isEmpty())
				{
					if (t2date != null && !t2date.isEmpty())
						return -1;
				}
				else
				{
					if (t2date == null || t2date.isEmpty())
						return 1;
					int result = t1date.compareTo(t2date);
					if (result != 0)
						return result;
				}
				//tran header comment
				String t1comment = t1.getTransactionComment();
				String t2comment = t2.getTransactionComment();
				if (t1comment == null || t1comment.isEmpty())
				{
					if (t2comment != null && !t2comment.isEmpty())
						return -1;
				}
				else
				{
					if (t2comment == null || t2comment.isEmpty())
						return 1;
					int result = t1comment.compareTo(t2comment);
					if (result != 0)
						return result;
				}
				//if none of the above differ, fall back to comparing toString
				return toString().compareTo(rr2.toString());
			}

			public String getCounterpartyTPARNumber()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getCounterpartyTPARNumber();	
			}

			public void setCounterpartyTPARNumber(String value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setCounterpartyTPARNumber(value);	
			}

			public String getCounterpartySuperContributionIdentifier()
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return null;
				return tl.getCounterpartySuperContributionIdentifier();	
			}

			public void setCounterpartySuperContributionIdentifier(String value) throws Exception
			{
				TransactionLine tl = Transaction.this.getTransactionLine(line);
				if (tl == null)
					return;
				tl.setCounterpartySuperContributionIdentifier(value);	
			}

			public TransactionPaySlipDetail getTransactionPaySlipDetail()
			{
				return Transaction.this.getTransactionPaySlipDetail();
			}

		}

	/**
	 * Scans every line for an exact, case-sensitive account match. A null argument gives false,
	 * but an empty string is compared like any other value.
	 */
	public boolean usesAccountIdentifier(String accountIdentifier)
	{
		if (accountIdentifier == null)
			return false;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			return false;
		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine t = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = t.getAccountIdentifier();
			if (tai != null && tai.equals(accountIdentifier))
				return true;
		}
		return false;
	}

	/**
	 * Same scan as usesAccountIdentifier, applied to each line's home office identifier.
	 */
	public boolean usesHomeOfficeIdentifier(String homeOfficeIdentifier)
	{
		if (homeOfficeIdentifier == null)
			return false;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			return false;
		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine t = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = t.getHomeOfficeIdentifier();
			if (tai != null && tai.equals(homeOfficeIdentifier))
				return true;
		}
		return false;
	}

	/**
	 * Same scan, applied to each line's fuel tax credit identifier.
	 */
	public boolean usesFuelTaxCreditIdentifier(String fuelTaxCreditIdentifier)
	{
		if (fuelTaxCreditIdentifier == null)
			return false;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			return false;
		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine t = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = t.getFuelTaxCreditIdentifier();
			if (tai != null && tai.equals(fuelTaxCreditIdentifier))
				return true;
		}
		return false;
	}

	/**
	 * Same scan, applied to each line's import data identifier.
	 */
	public boolean usesImportDataIdentifier(String importDataIdentifier)
	{
		if (importDataIdentifier == null)
			return false;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			return false;
		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine t = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = t.getImportDataIdentifier();
			if (tai != null && tai.equals(importDataIdentifier))
				return true;
		}
		return false;
	}

	/**
	 * Same scan, applied to each line's provision identifier. Unlike hasProvisionIdentifier, it
	 * accepts an empty string.
	 */
	public boolean usesProvisionIdentifier(String provisionIdentifier)
	{
		if (provisionIdentifier == null)
			return false;
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			return false;
		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine t = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = t.getProvisionIdentifier();
			if (tai != null && tai.equals(provisionIdentifier))
				return true;
		}
		return false;
	}

	public String getDocumentID()
	{
		PEE0003Payee p = getTransactionPayEventEmp();
		if (p == null)
			return null;
		return p.getDocumentID();
	}

	/**
	 * Throws when no pay event child exists; it does not create one.
	 */
	public void setDocumentID(String value) throws Exception
	{
		PEE0003Payee p = getTransactionPayEventEmp();
		if (p == null)
			throw new Exception("Error, there is no Employee Pay Event, cannot set document ID");
		p.setDocumentID(value);
	}

	/**
	 * Each FAS v2 list loader first checks the element's namespace and local name and returns
	 * silently on any mismatch. It then hands the element to the first transaction line, or to the
	 * counterparty, obtained through getOrAddChild.
	 */
	public void loadFasV2ProvisionList(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("taxMaster"))
			return;
		TransactionLine tl = (TransactionLine) getOrAddChild("transactionLine");
		tl.loadFasV2ProvisionList(doc, element);
	}

	public void loadFasV2AccountList(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("account"))
			return;
		TransactionLine tl = (TransactionLine) getOrAddChild("transactionLine");
		tl.loadFasV2AccountList(doc, element);
	}

	public void loadFasV2AccountListMeasurable(Document doc, Element element, Business business) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("measurableMaster"))
			return;
		TransactionLine tl = (TransactionLine) getOrAddChild("transactionLine");
		tl.loadFasV2AccountListMeasurable(doc, element, business);
	}

	public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("identifierReference"))
			return;
		Counterparty c = (Counterparty) getOrAddChild("counterparty");
		c.loadFasV2CounterpartyList(doc, element);
	}

	public void loadFasV2ActivityStatement(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("SBRDocumentAS"))
			return;
		TransactionLine tl = (TransactionLine) getOrAddChild("transactionLine");
		tl.loadFasV2ActivityStatement(doc, element);
	}

	/**
	 * Reads one entryHeader. Header children set the number, type, status, date, comment,
	 * counterparty, batch and detail blocks, and each entryDetail becomes or updates a transaction
	 * line. Elements are handled in document order, so a later repeat of a header child overwrites
	 * an earlier one. has_general_journal_type decides how the gj and ot journal codes map.
	 */
	public void loadFasV2Transactions(Document doc, Element element, boolean has_general_journal_type) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("entryHeader"))
			return;
		NodeList nodeList = element.getChildNodes();
		boolean ispayslip = false;
		boolean hasbatch = false;
		String postingDate = null;
		for (int i = 0 ; i < nodeList.getLength() ; i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element el = (Element) node;
				if (el.getLocalName().equals("entryDetail"))
				{
					TransactionLine transactionLine = null;
					boolean hasacct = false;
					boolean hasmeas = false;
					boolean hastaxes = false;
					boolean haslinenumber = false;
					NodeList nodeList2 = el.getChildNodes();
					for (int j = 0 ; j < nodeList2.getLength() ; j++)
					{
						Node node2 = nodeList2.item(j);
						if (node2.getNodeType() == Node.ELEMENT_NODE)
						{
							Element el2 = (Element) node2;
							if (el2.getLocalName().equals("lineNumber"))
							{
								String lineNumber = el2.getTextContent();
								if (lineNumber != null && !lineNumber.isEmpty())
								{
									transactionLine = getTransactionLineByLineNumber(el2.getTextContent());
									haslinenumber = true;
								}
							}
							else if (el2.getLocalName().equals("account"))
								hasacct = true;
							else if (el2.getLocalName().equals("measurable"))
								hasmeas = true;
							else if (el2.getLocalName().equals("taxes"))
								hastaxes = true;
						}
					}
					if (haslinenumber || hasacct || hasmeas || hastaxes)
					{
						if (transactionLine == null)
							transactionLine = addBlankTransactionLine();
						transactionLine.loadFasV2Transactions(doc, el);
					}
				}
				else if (el.getLocalName().equals("entryNumber"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("transactionNumber");
					gse.setZalrotroElementValue(el.getTextContent());
				}
				else if (el.getLocalName().equals("AIEntryNumber"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("AITransactionNumber");
					gse.setZalrotroElementValue(el.getTextContent());
				}
				else if (el.getLocalName().equals("entryReconciliationReference"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("transactionReconciliationNumber");
					gse.setZalrotroElementValue(el.getTextContent());
				}
				// Map the source journal code to a transaction type.
				else if (el.getLocalName().equals("sourceJournalID"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("transactionType");
					// Codes map as follows: sj to sales_invoice, cr to cash_received, pj to
					// purchase_invoice, cd to cash_payment and pl to pay_slip. gj becomes
					// general_journal only when the flag is set and cash_payment otherwise. ot
					// sets reconciliation only with the flag and leaves the type untouched without
					// it.
					String sjid = el.getTextContent();
					if (sjid != null)
					{
						if (sjid.equals("sj"))
							gse.setZalrotroElementValue("sales_invoice");
						else if (sjid.equals("cr"))
							gse.setZalrotroElementValue("cash_received");
						else if (sjid.equals("pj"))
							gse.setZalrotroElementValue("purchase_invoice");
						else if (sjid.equals("cd"))
							gse.setZalrotroElementValue("cash_payment");
						else if (sjid.equals("pl"))
						{
							gse.setZalrotroElementValue("pay_slip");
							ispayslip = true;
						}
						else if (sjid.equals("gj"))
						{
							if (has_general_journal_type)
								gse.setZalrotroElementValue("general_journal");
							else
								gse.setZalrotroElementValue("cash_payment");
						}
						else if (sjid.equals("ot")) // Use for reconciliation
						{
							if (has_general_journal_type)
								gse.setZalrotroElementValue("reconciliation");
						}
					}
					// The status becomes posted whenever a sourceJournalID element is present,
					// whatever its code, including codes that match none of the branches above.
					gse = (ZalrotroStringElement) getOrAddChild("transactionStatus");
					gse.setZalrotroElementValue("posted");
				}
				else if (el.getLocalName().equals("postingDate"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("transactionDate");
					// Kept so the pay slip batch name can be built after the loop.
					postingDate = el.getTextContent();
					gse.setZalrotroElementValue(postingDate);
				}
				else if (el.getLocalName().equals("entryComment"))
				{
					ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("transactionComment");
					gse.setZalrotroElementValue(el.getTextContent());
				}
				else if (el.getLocalName().equals("identifierReference"))
				{
					Counterparty c = (Counterparty) getOrAddChild("counterparty");
					c.loadFasV2Transactions(doc, el);
				}
				else if (el.getLocalName().equals("batch"))
				{
					Batch b = (Batch) getOrAddChild("batch");
					b.loadFasV2Transactions(doc, el);
					hasbatch = true;
				}
				else if (el.getLocalName().equals("entryPaySlipDetail"))
				{
					TransactionPaySlipDetail ps = (TransactionPaySlipDetail) getOrAddChild("transactionPaySlipDetail");
					ps.loadFasV2Transactions(doc, el);
				}
				else if (el.getLocalName().equals("entryTaxDetails"))
				{
					TransactionProvisionDetails pd = (TransactionProvisionDetails) getOrAddChild("transactionProvisionDetails");
					pd.loadFasV2Transactions(doc, el);
				}
			}
		}
		// Pay slips without a batch get one named after the posting date.
		if (ispayslip)
		{
			// hasbatch is tested only after the whole header is read, so a batch element appearing
			// after sourceJournalID still counts.
			if (!hasbatch)
			{
				Batch b = (Batch) getOrAddChild("batch");
				// If no postingDate element was seen, string concatenation yields the identifier
				// payslip_date_null.
				b.setBatchIdentifier("payslip_date_" + postingDate);
			}
		}
	}

	/**
	 * Only a batch element in the soc namespace passes the guard. Its content is loaded into the
	 * batch obtained through getOrAddChild.
	 */
	public void loadFasV2Batches(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("batch"))
			return;
		Batch b = (Batch) getOrAddChild("batch");
		b.loadFasV2Batches(doc, element);
	}

	/**
	 * A separate pass over an entryHeader that only decides whether to add a pay slip batch. It
	 * needs the pl journal code, no batch child, a postingStatus of exactly posted and a non-empty
	 * postingDate. Nothing else in the header is read or stored.
	 */
	public void loadFasV2AddPaySlipBatches(Document doc, Element element) throws Exception
	{
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("entryHeader"))
			return;
		boolean ispayslip = false;
		boolean hasbatch = false;
		String postingDate = null;
		String postingStatus = null;
		NodeList nodeList = element.getChildNodes();
		for (int i = 0 ; i < nodeList.getLength() ; i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element el = (Element) node;
				if (el.getLocalName().equals("sourceJournalID"))
				{
					String sjid = el.getTextContent();
					if (sjid != null && sjid.equals("pl"))
						ispayslip = true;
				}
				else if (el.getLocalName().equals("postingDate"))
					postingDate = el.getTextContent();
				else if (el.getLocalName().equals("postingStatus"))
					postingStatus = el.getTextContent();
				else if (el.getLocalName().equals("batch"))
					hasbatch = true;
			}
		}
		if (ispayslip && !hasbatch && postingStatus != null && postingStatus.equals("posted") && postingDate != null && !postingDate.isEmpty())
		{
			Batch b = (Batch) getOrAddChild("batch");
			b.loadFasV2AddPaySlipBatches(postingDate);
		}
	}

	public String getTransactionReconciliationNumber()
	{
		return getChildValue("transactionReconciliationNumber");
	}

	public void setTransactionReconciliationNumber(String value) throws Exception
	{
		setChildValue("transactionReconciliationNumber", value);
	}

	public String getTransactionReconciliationMaxDate()
	{
		return getChildValue("transactionReconciliationMaxDate");
	}

	public void setTransactionReconciliationMaxDate(String value) throws Exception
	{
		setChildValue("transactionReconciliationMaxDate", value);
	}

	/**
	 * Unlike getTransactionDateAsDate, an unparseable value here throws DateTimeParseException
	 * instead of returning null.
	 */
	public LocalDate getTransactionReconciliationMaxDateAsDate()
	{
		String val = getChildValue("transactionReconciliationMaxDate");
		if (val == null || val.isEmpty())
			return null;
		return LocalDate.parse(val, DateTimeFormatter.ISO_LOCAL_DATE);
	}

	public String getTransactionReconciliationAmount()
	{
		return getChildValue("transactionReconciliationAmount");
	}

	public void setTransactionReconciliationAmount(String value) throws Exception
	{
		setChildValue("transactionReconciliationAmount", value);
	}

	/**
	 * Appends the formatted max date in brackets after the reconciliation number; with no date it
	 * is just the number. A missing number with a date present yields the text null followed by
	 * the date, because of string concatenation.
	 */
	public String getTransactionReconciliationDetails()
	{
		String recDet = getTransactionReconciliationNumber();
		LocalDate ld = getTransactionReconciliationMaxDateAsDate();
		if (ld != null)
			recDet += " (" + outputDateFormatter.format(ld) + ")";
		return recDet;
	}

	/**
	 * Null-safe wrapper around the shared two-decimal format.
	 */
	private String formatTwoDp(Double amount)
	{
		if (amount == null)
			return null;
		return formatTwoDp.format(amount);
	}

	/**
	 * Effectively only the date decides whether the brackets are added, because the amount getter
	 * returns 0.0 rather than null when no amount is stored. Example: number 12 and amount 1234.5
	 * give 12 followed by the date and 1,234.50 in brackets.
	 */
	public String getTransactionReconciliationDetailsAndAmount()
	{
		String recDet = getTransactionReconciliationNumber();
		LocalDate ld = getTransactionReconciliationMaxDateAsDate();
		Double amt = getTransactionReconciliationAmountAsDouble();
		if (ld != null && amt != null)
			recDet += " (" + outputDateFormatter.format(ld) + ", " + formatTwoDp(amt) + ")";
		return recDet;
	}

	/**
	 * Same text with the amount's sign flipped, so a stored 1234.5 shows as -1,234.50.
	 */
	public String getTransactionReconciliationDetailsAndCreditAmount()
	{
		String recDet = getTransactionReconciliationNumber();
		LocalDate ld = getTransactionReconciliationMaxDateAsDate();
		Double amt = getTransactionReconciliationAmountAsDouble();
		if (ld != null && amt != null)
			recDet += " (" + outputDateFormatter.format(ld) + ", " + formatTwoDp(-amt) + ")";
		return recDet;
	}

	/**
	 * A missing element or value gives 0.0, never null. Text that is not a number throws
	 * NumberFormatException.
	 */
	public Double getTransactionReconciliationAmountAsDouble()
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("transactionReconciliationAmount");
		if (gse == null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val == null)
			return 0.0;
		return Double.parseDouble(val);
	}

	/**
	 * Negated form of the method above; a missing value still gives 0.0.
	 */
	public Double getTransactionCreditReconciliationAmountAsDouble()
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("transactionReconciliationAmount");
		if (gse == null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val == null)
			return 0.0;
		return -Double.parseDouble(val);
	}

	public String getDocumentNumber()
	{
  		return getChildValue("documentNumber");
	}

	public String getDocumentDate()
	{
		return getChildValue("documentDate");
	}

	public String getDueDate()
	{
		return getChildValue("dueDate");
	}

	/**
	 * The home office getters read the first line's home office only and return null when there is
	 * no line.
	 */
	public HomeOffice getHomeOffice()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getHomeOffice();
	}

	/**
	 * Appends a blank line first when there are none, so calling it can change the line count.
	 */
	public HomeOffice getOrAddHomeOffice() throws Exception //but don't do it blind as multiple lines may come out this way
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			tl = addBlankTransactionLine();
		if (tl == null)
			return null;
		return tl.getOrAddHomeOffice();
	}

	public String getHomeOfficeIdentifier()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeIdentifier();
	}

	public String getHomeOfficeFullAddress()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getFullAddress();
	}

	public String getHomeOfficeStartDate()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeStartDate();
	}

	public String getHomeOfficeEndDate()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeEndDate();
	}

	public String getHomeOfficeWeeksUnused()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeWeeksUnused();
	}

	public String getHomeOfficeFloorArea()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeFloorArea();
	}

	public String getHomeOfficeHomeTotalArea()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeHomeTotalArea();
	}

	public String getHomeOfficeComment()
	{
		HomeOffice ho = getHomeOffice();
		if (ho == null)
			return null;
		return ho.getHomeOfficeComment();
	}

	/**
	 * The fuel tax credit getters read only the first line's fuel tax credit.
	 */
	public FuelTaxCredit getFuelTaxCredit()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getFuelTaxCredit();
	}

	public String getFuelTaxCreditIdentifier()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditIdentifier();
	}

	public String getFuelTaxCreditComment()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditComment();
	}

	public String getFuelTaxCreditAccountIdentifier()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditAccountIdentifier();
	}

	public String getFTCProvisionIdentifier()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFTCProvisionIdentifier();
	}

	public String getFTCOverclaimedProvisionIdentifier()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFTCOverclaimedProvisionIdentifier();
	}

	public String getFuelTaxCreditUsageType()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditUsageType();
	}

	public String getFuelTaxCreditFuelType()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditFuelType();
	}

	public String getFuelTaxCreditOverrideRate()
	{
		FuelTaxCredit ho = getFuelTaxCredit();
		if (ho == null)
			return null;
		return ho.getFuelTaxCreditOverrideRate();
	}

	public ImportData getFirstImportData()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getImportData();
	}

	/**
	 * Creates the first line when none exists, then asks that line for its existing or new import
	 * data.
	 */
	public ImportData getOrAddFirstImportData() throws Exception //but don't do it blind as multiple lines may come out this way
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			tl = addBlankTransactionLine();
		return tl.getOrAddImportData();
	}

	public String getFirstImportDataIdentifier()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataIdentifier();
	}

	/**
	 * A null value goes straight to the first line without creating import data, so clearing the
	 * identifier never adds a line. Any other value goes through getOrAddFirstImportData.
	 */
	public void setFirstImportDataIdentifier(String value) throws Exception
	{
		if (value == null)
		{
			TransactionLine tl = getFirstTransactionLine();
			if (tl == null)
				return;
			tl.setImportDataIdentifier(value);
			return;
		}
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataIdentifier(value);
	}

	public String getFirstImportDataFileName()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataFileName();
	}

	public void setFirstImportDataFileName(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataFileName(value);
	}

	public String getFirstImportDataTransactionReference()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataTransactionReference();
	}

	public void setFirstImportDataTransactionReference(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataTransactionReference(value);
	}

	public String getFirstImportDataTransactionType()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataTransactionType();
	}

	public void setFirstImportDataTransactionType(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataTransactionType(value);
	}

	public String getFirstImportDataDate()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataDate();
	}

	/**
	 * Lenient parse like getTransactionDateAsDate: missing, empty or non-ISO text gives null.
	 */
	public LocalDate getFirstImportDataDateAsDate()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		String date = ho.getImportDataDate();
		if (date == null || date.equals(""))
			return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception e) { return null; }
	}

 	public void setFirstImportDataDate(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataDate(value);
	}

	public String getFirstImportDataCounterparty()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataCounterparty();
	}

	public void setFirstImportDataCounterparty(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataCounterparty(value);
	}

	public String getFirstImportDataComment()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataComment();
	}

	public void setFirstImportDataComment(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataComment(value);
	}

	public String getFirstImportDataAmount()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataAmount();
	}

	/**
	 * Applies the credit sign rule to the summed import data amount.
	 */
	public Double getCreditTotalImportDataAmount()
	{
		Double amount = getTotalImportDataAmount();
		if (amount == null || amount.equals(0.0))
			return amount;
		String transactionType = getTransactionType();
		if (transactionType != null && (transactionType.equals("sales_invoice") ||transactionType.equals("sales_quote") ||transactionType.equals("cash_received") ||transactionType.equals("purchase_credit")))
			return amount;
		return -amount;
	}

	/**
	 * Differs from getTotalAmount on empty input: no lines returns 0.0, while lines that all lack
	 * an import amount return null. Example: import amounts 20, none and 5 give 25.0.
	 */
	public Double getTotalImportDataAmount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return (double) 0;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					Double amount = tl.getImportDataAmountAsDouble();
					if (amount != null)
					{
						if (total == null)
							total = amount;
						else
							total += amount;
					}
				}
				return total;
			}
		}
		return null;
	}

 	public void setFirstImportDataAmount(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataAmount(value);
	}

	/**
	 * Same empty and null rules as getTotalImportDataAmount, over import quantities.
	 */
	public Double getTotalImportDataQuantity()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return (double) 0;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					Double qty = tl.getImportDataQuantityAsDouble();
                                        if (qty != null)
                                        {
						if (total == null)
							total = qty;
						else
							total += qty;
                                        }
				}
				return total;
			}
		}
		return null;
	}

  	public String getFirstImportDataQuantity()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataQuantity();
	}

	public Double getFirstImportDataQuantityAsDouble()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataQuantityAsDouble();
	}

 	public void setFirstImportDataQuantity(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataQuantity(value);
	}

	/**
	 * Same empty and null rules as getTotalImportDataAmount, over imported provision amounts.
	 */
	public Double getTotalImportDataProvisionAmount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return (double) 0;
			else
			{
				Double total = null;
				for (int i = 0 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					Double amount = tl.getImportDataProvisionAmountAsDouble();
					if (amount != null)
					{
						if (total == null)
							total = amount;
						else
							total += amount;
					}
				}
				return total;
			}
		}
		return null;
	}

 	public Double getFirstImportDataProvisionAmountAsDouble()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataProvisionAmountAsDouble();
	}

	public void setFirstImportDataProvisionAmount(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataProvisionAmount(value);
	}

 	public String getFirstImportDataAccount()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataAccount();
	}

	public void setFirstImportDataAccount(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataAccount(value);
	}

	/**
	 * Returns the shared import account text when every line has the same non-empty one, and null
	 * when any line lacks one. A mismatch returns the literal text Multiple accounts rather than
	 * throwing, so callers must check for that string. Example: X, X gives X and X, Y gives
	 * Multiple accounts.
	 */
	public String getUniqueImportDataAccount()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				String ida = tl.getImportDataAccount();
				if (ida == null || ida.isEmpty())
					return null;
				boolean diffid = false;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					String thisIda = tl.getImportDataAccount();
					if (thisIda == null || thisIda.isEmpty())
						return null;
					if (!ida.equals(thisIda))
						diffid = true;
				}
				if (diffid)
					return "Multiple accounts";
				return ida;
			}
		}
		return null;
	}

 	public String getFirstImportDataProvision()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataProvision();
	}

	public void setFirstImportDataProvision(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataProvision(value);
	}

	/**
	 * Applies the same rule to import provisions, returning the literal text Multiple provisions
	 * on a mismatch.
	 */
	public String getUniqueImportDataProvision()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			else
			{
				TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(0);
				if (tl == null)
					return null;
				String ida = tl.getImportDataProvision();
				if (ida == null || ida.isEmpty())
					return null;
				boolean diffid = false;
				for (int i = 1 ; i < zalrotroElementChildList.getChildCount() ; i++)
				{
					tl = (TransactionLine) zalrotroElementChildList.getChild(i);
					if (tl == null)
						return null;
					String thisIda = tl.getImportDataProvision();
					if (thisIda == null || thisIda.isEmpty())
						return null;
					if (!ida.equals(thisIda))
						diffid = true;
				}
				if (diffid)
					return "Multiple provisions";
				return ida;
			}
		}
		return null;
	}

 	public String getFirstImportDataBankAccount()
	{
		ImportData ho = getFirstImportData();
		if (ho == null)
			return null;
		return ho.getImportDataBankAccount();
	}

	public void setFirstImportDataBankAccount(String value) throws Exception
	{
		ImportData ho = getOrAddFirstImportData();
		if (ho != null)
			ho.setImportDataBankAccount(value);
	}

	/**
	 * Collects matching lines first and removes them in one call afterwards, so removal does not
	 * shift indexes under the loop. A null or empty identifier throws rather than matching
	 * nothing.
	 */
	public void deleteImportDataTransactionLines(String importDataIdentifier) throws Exception
	{
		if (importDataIdentifier == null || importDataIdentifier.isEmpty())
			throw new Exception("Error, cannot delete import data transaction line specified import data identifier is null");

		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		if (zalrotroElementChildList == null)
			throw new Exception("Error, cannot delete import data transaction line as cannot get transaction list");

		ArrayList<TransactionLine> al = new ArrayList<TransactionLine>();

		int count = zalrotroElementChildList.getChildCount();
		for (int i = 0 ; i < count ; i++)
		{
			TransactionLine tl = (TransactionLine) zalrotroElementChildList.getChild(i);
			String tai = tl.getImportDataIdentifier();
			if (tai != null && tai.equals(importDataIdentifier))
				al.add(tl);
		}
		if (al.size() > 0)
			zalrotroElementChildList.removeChildCollection(al);
	}

	/**
	 * Strips master file data from the counterparty, the batch and every line. The line list is
	 * read without a null check, relying on the constructor registration.
	 */
	public void removeMasterFileInformation()
	{
		Counterparty c = getCounterparty();
		if (c != null)
			c.removeMasterFileInformation();
		Batch bat = getBatch();
		if (bat != null)
			bat.removeMasterFileInformation();
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList) childrenAndMeta.get("transactionLine");
		for (ZalrotroElement ge : zalrotroElementChildList.getList())
			((TransactionLine) ge).removeMasterFileInformation();
	}

	/**
	 * The TPAR getters read from the first line's counterparty TPAR record and return null when
	 * there is no line or no record.
	 */
	public CounterpartyTPAR getCounterpartyTPAR()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getCounterpartyTPAR();
	}

	public String getCounterpartyTPARNumber()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getCounterpartyTPARNumber();
	}

	public String getTPARPayeeLegalOrganisationName()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeLegalOrganisationName();
	}

	public String getTPARPayeeAnyName()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getAnyPayeeName();
	}

	public String getTPARPayeeIdentifiersAustralianBusinessNumberIdentifier()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeIdentifiersAustralianBusinessNumberIdentifier();
	}

	public String getTPARPayeeIncomeBusinessPaymentGrossAmount()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeIncomeBusinessPaymentGrossAmount();
	}

	/**
	 * The AsDouble variants return null for missing or empty text but throw NumberFormatException
	 * on non-numeric text.
	 */
	public Double getTPARPayeeIncomeBusinessPaymentGrossAmountAsDouble()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		String tmp = ctpar.getPayeeIncomeBusinessPaymentGrossAmount();
		if (tmp == null || tmp.isEmpty())
			return null;
		return Double.parseDouble(tmp);
	}

	public String getTPARPayeeGoodsAndServicesTaxLiabilityAmount()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeGoodsAndServicesTaxLiabilityAmount();
	}

	public Double getTPARPayeeGoodsAndServicesTaxLiabilityAmountAsDouble()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		String tmp = ctpar.getPayeeGoodsAndServicesTaxLiabilityAmount();
		if (tmp == null || tmp.isEmpty())
			return null;
		return Double.parseDouble(tmp);
	}

	public String getTPARPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount();
	}

	public Double getTPARPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmountAsDouble()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		String tmp = ctpar.getPayeeIncomeTaxPayAsYouGoWithholdingTaxWithheldAmount();
		if (tmp == null || tmp.isEmpty())
			return null;
		return Double.parseDouble(tmp);
	}

	public String getTPARPayeeReportAmendmentIndicator()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getPayeeReportAmendmentIndicator();
	}

	public String getTPARPayeeErrorMessage()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getErrorMessage();
	}

	/**
	 * Payer-side TPAR fields come from the TPAR report linked to the first line's counterparty
	 * record, with null at any missing link.
	 */
	public TPAR getTPAR()
	{
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getTPAR();
	}

	public String getTPARNumber()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARNumber();
	}

	public String getTPARStatus()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARStatus();
	}

	public String getTPARDateTime()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARDateTime();
	}

	public String getTPARStartDate()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARStartDate();
	}

	public LocalDate getTPARStartDateAsDate()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARStartDateAsDate();
	}

	public String getTPAREndDate()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPAREndDate();
	}

	public LocalDate getTPAREndDateAsDate()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPAREndDateAsDate();
	}

	public String getTPARPayerIdentifiersAustralianBusinessNumberIdentifier()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getIdentifiersAustralianBusinessNumberIdentifier();
	}

	public String getTPARPayerOrganisationDetailsOrganisationBranchCode()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getOrganisationDetailsOrganisationBranchCode();
	}

	public String getTPARReportTargetFinancialYear()
	{
		TPAR tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getReportTargetFinancialYear();
	}

	/**
	 * The super contribution getters use the first line's counterparty super contribution record,
	 * and each returns null when a link in the chain is missing.
	 */
	public CounterpartySuperContribution getCounterpartySuperContribution()
	{
		TransactionLine tl = getFirstTransactionLine();
		if (tl == null)
			return null;
		return tl.getCounterpartySuperContribution();
	}

	public Double getOtherThirdPartyContributionsAmountAsDouble()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getOtherThirdPartyContributionsAmountAsDouble();
	}

	public Double getThirdPartyContributionsAsDouble()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getThirdPartyContributionsAsDouble();
	}

	public Double getAdditionalEmployerContributionsAsDouble()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getAdditionalEmployerContributionsAsDouble();
	}

	public Double getSGCAndAwardAsDouble()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSGCAndAwardAsDouble();
	}

	public String getThirdPartyContributionsFormatted()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getThirdPartyContributionsFormatted();
	}

	public String getAdditionalEmployerContributionsFormatted()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getAdditionalEmployerContributionsFormatted();
	}

	public String getSGCAndAwardFormatted()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSGCAndAwardFormatted();
	}

	public String getPersonalContributionsFormatted()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getPersonalContributionsFormatted();
	}
	
	public LocalDate getSuperContributionPayPeriodStartDateAsDate()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getPayPeriodStartDateAsDate();
	}

	public LocalDate getSuperContributionPayPeriodEndDateAsDate()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getPayPeriodEndDateAsDate();
	}

	public String getCounterpartySuperContributionErrorMessage()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getErrorMessage();
	}

	/**
	 * The status, date and identifier getters below read from the contribution itself rather than
	 * the per-counterparty record.
	 */
	public SuperContribution getSuperContribution()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSuperContribution();
	}

	public String getCounterpartySuperContributionIdentifier()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getCounterpartySuperContributionIdentifier();
	}

	public String getSuperContributionIdentifier()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionIdentifier();
	}

	public String getCounterpartySuperContributionMemberIdentifier()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSuperContributionMemberIdentifier();
	}

	public String getCounterpartySuperContributionMemberName()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSuperContributionMemberName();
	}

	public String getSuperContributionStatus()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionStatus();
	}

	public String getSuperContributionDateTime()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionDateTime();
	}

	public String getSuperContributionStartDate()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionStartDate();
	}

	public LocalDate getSuperContributionStartDateAsDate()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionStartDateAsDate();
	}

	public String getSuperContributionEndDate()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionEndDate();
	}

	public LocalDate getSuperContributionEndDateAsDate()
	{
		SuperContribution sc = getSuperContribution();
		if (sc == null)
			return null;
		return sc.getSuperContributionEndDateAsDate();
	}

	/**
	 * Payee details are read from the counterparty contribution record, not from the contribution
	 * itself.
	 */
	public SuperContributionPayee getSuperContributionPayee()
	{
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc == null)
			return null;
		return csc.getSuperContributionPayee();
	}

	public String getSuperContributionPayeeIdentifier()
	{
		SuperContributionPayee scp = getSuperContributionPayee();
		if (scp == null)
			return null;
		return scp.getSuperContributionPayeeIdentifier();
	}
}
