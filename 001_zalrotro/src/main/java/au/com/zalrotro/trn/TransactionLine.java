/*
 * Holds one transaction line as a tree of named child slots and gives typed getters and setters
 * over them. The constructor registers each slot in the inherited childrenAndMeta map. Plain
 * values sit in ZalrotroStringElement leaves, while account, provision, activity statement, TPAR,
 * home office, fuel tax credit, import data and super contribution data sit in their own element
 * classes. Reads go through getChild or a slot's getChild(0), and writes go through getOrAddChild
 * or a slot's addChild. Numbers and dates are stored as text and parsed on each read, and the
 * loadFasV2 methods fill slots from a DOM element after checking its namespace and local name.
 */
package au.com.zalrotro.trn;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Relies on the inherited name, namespace and childrenAndMeta fields. Every key used below must
 * match a key the constructor puts into childrenAndMeta. getChild guards against a missing key,
 * but the methods that call childrenAndMeta.get(...).addChild() or clearChildren() directly do
 * not.
 */
public class TransactionLine  extends ZalrotroAbstractBranchElement {

	/**
	 * Display pattern for the reconciliation detail strings: two-digit day, abbreviated month name
	 * and four-digit year, separated by spaces.
	 */
	private DateTimeFormatter outputDateFormatter;
	
	/**
	 * Display format with thousands grouping and exactly two decimals, so 1234.5 becomes
	 * "1,234.50" and 0 becomes "0.00". Only the private helper of the same name uses it.
	 */
	private NumberFormat formatTwoDp = new DecimalFormat("#,##0.00");
	/**
	 * Storage format the Double setters use for money: no grouping and exactly two decimals, so
	 * 1234.5 is stored as "1234.50" and -7 as "-7.00". The text has no grouping commas, which
	 * keeps it readable by the Double.parseDouble calls in the AsDouble getters.
	 */
	private NumberFormat formatTwoDpInput = new DecimalFormat("0.00");
	/**
	 * Storage format for quantities: six decimals and no grouping, so 2.5 is stored as "2.500000".
	 */
	private NumberFormat formatSixDpInput = new DecimalFormat("0.000000");
	/**
	 * First pattern parseDateTime tries. It needs a space between the date and the time, and it
	 * needs whole seconds.
	 */
	private DateTimeFormatter inputDateTimeFormatter;
	
	/**
	 * Registers each child slot under its local name. The same string is both the map key the
	 * accessors look up and the element name handed to the slot. The boolean argument is true for
	 * every ZalrotroStringElement slot and false for every slot that holds a nested element class.
	 */
	public TransactionLine() {

		// Identity of this element itself; every slot below uses the same namespace string.
		name="transactionLine";
		namespace="http://www.zalrotro.com.au/";
		
		childrenAndMeta.put("lineNumber",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","lineNumber",null,null,null,1,true));
		childrenAndMeta.put("lineComment",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","lineComment",null,null,null,1,true));
		childrenAndMeta.put("account",new ZalrotroElementChildList(Account.class,"http://www.zalrotro.com.au/","account",null,null,null,1,false));
		childrenAndMeta.put("amount",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","amount",null,null,null,1,true));
		childrenAndMeta.put("quantity",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","quantity",null,null,null,1,true));
		
		childrenAndMeta.put("startDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","startDateTime",null,null,null,1,true));		
		childrenAndMeta.put("endDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","endDateTime",null,null,null,1,true));		
		childrenAndMeta.put("breakTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","breakTime",null,null,null,1,true));		
		childrenAndMeta.put("transactionLineRate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","transactionLineRate",null,null,null,1,true));

		childrenAndMeta.put("provision",new ZalrotroElementChildList(Provision.class,"http://www.zalrotro.com.au/","provision",null,null,null,1,false));
		childrenAndMeta.put("provisionAmount",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","provisionAmount",null,null,null,1,true));
		childrenAndMeta.put("provisionQuantity",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","provisionQuantity",null,null,null,1,true));
		
		childrenAndMeta.put("reconciliationNumber",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","reconciliationNumber",null,null,null,1,true));
		childrenAndMeta.put("reconciliationMaxDate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","reconciliationMaxDate",null,null,null,1,true));
		childrenAndMeta.put("reconciliationAmount",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","reconciliationAmount",null,null,null,1,true));
		
		childrenAndMeta.put("provisionReconciliationNumber",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","provisionReconciliationNumber",null,null,null,1,true));
		childrenAndMeta.put("provisionReconciliationMaxDate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","provisionReconciliationMaxDate",null,null,null,1,true));
		childrenAndMeta.put("provisionReconciliationAmount",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","provisionReconciliationAmount",null,null,null,1,true));
		childrenAndMeta.put("fullAmount",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","fullAmount",null,null,null,1,true));
		childrenAndMeta.put("apportionmentMethod",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","apportionmentMethod",null,null,null,1,true));

		// The activityStatement, counterpartyTPAR and counterpartySuperContribution slots have
		// getters that return a child only when the slot holds exactly one. getChild instead takes
		// the first child whatever the count.
		childrenAndMeta.put("activityStatement",new ZalrotroElementChildList(ActivityStatement.class,"http://www.zalrotro.com.au/","activityStatement",null,null,null,1,false));
		childrenAndMeta.put("counterpartyTPAR",new ZalrotroElementChildList(CounterpartyTPAR.class,"http://www.zalrotro.com.au/","counterpartyTPAR",null,null,null,1,false));
		
		childrenAndMeta.put("homeOffice", new ZalrotroElementChildList(HomeOffice.class,"http://www.zalrotro.com.au/","homeOffice",null,null,null,1,false));
		childrenAndMeta.put("fuelTaxCredit", new ZalrotroElementChildList(FuelTaxCredit.class,"http://www.zalrotro.com.au/","fuelTaxCredit",null,null,null,1,false));
		childrenAndMeta.put("importData", new ZalrotroElementChildList(ImportData.class,"http://www.zalrotro.com.au/","importData",null,null,null,1,false));
		childrenAndMeta.put("invoiceComment",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","invoiceComment",null,null,null,1,true));
		childrenAndMeta.put("counterpartySuperContribution",new ZalrotroElementChildList(CounterpartySuperContribution.class,"http://www.zalrotro.com.au/","counterpartySuperContribution",null,null,null,1,false));
		
		
		
		// ofPattern without a locale uses the JVM default locale, so the month abbreviation in the
		// display strings follows that locale.
		outputDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
		inputDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		
	}
	
	
	
	/**
	 * Returns the first child in the named slot. It returns null when the name is null, when no
	 * slot is registered under it, or when the slot is empty. Callers cast the result to the class
	 * registered for that slot.
	 */
	private ZalrotroElement getChild(String childName) {
		
		if (childName == null)
			return null;
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount()==0)
				return null;
			return zalrotroElementChildList.getChild(0);
		}
		
		return null;		
	}
	
	
	/**
	 * Casts without checking, so it is only valid for slots registered with ZalrotroStringElement.
	 */
	private String getChildValue(String fieldName) {
		
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}
	
	public Provision getProvision() {
		return (Provision) getChild("provision");
	}
	
	/**
	 * Gives null when the line has no provision; otherwise it delegates, so the result can still
	 * be null if the provision carries no identifier.
	 */
	public String getProvisionIdentifier() {
		Provision p = (Provision) getChild("provision");
		if (p==null)
			return null;
		return p.getProvisionIdentifier();
	}
	
	
	/**
	 * Reuses an existing provision, so repeated calls never add a second one. The slot's
	 * no-argument addChild creates the child only when the slot is empty.
	 */
	public Provision getOrAddProvision() throws Exception {
		Provision result = (Provision) getChild("provision");
		if (result==null)
			result = (Provision) childrenAndMeta.get("provision").addChild();
		return result;
	}
	
	/**
	 * Empties the provision slot entirely. setProvisionIdentifier with blank input instead keeps
	 * the Provision and only nulls its identifier.
	 */
	public void removeProvision() throws Exception {
		childrenAndMeta.get("provision").clearChildren();
	}
	
	
	/**
	 * Null and empty input are handled alike. An existing Provision stays in place with a null
	 * identifier, and none is created. Any other value creates the Provision if needed and then
	 * sets the identifier.
	 */
	public void setProvisionIdentifier(String provisionIdentifier) throws Exception {
		
		if (provisionIdentifier== null || provisionIdentifier.isEmpty()) {
			Provision a = getProvision();
			if (a != null)
				a.setProvisionIdentifier(null);
			return;
		}
		
		
		Provision a = getOrAddProvision();
		a.setProvisionIdentifier(provisionIdentifier);
		
	}
	
/**
 * Replaces rather than appends: the slot is emptied first, so afterwards it holds only the given
 * provision.
 */
public void setProvision(Provision provision) throws Exception {
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("provision");
		
		if (zalrotroElementChildList.getChildCount() > 0) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList.addChild(provision);
	}


	/**
	 * Stricter than getOrAddProvision. It throws instead of returning the existing provision, so a
	 * caller can detect a line that already has one.
	 */
	public Provision addProvision() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("provision");
		if (zalrotroElementChildList.getChildCount()>0)
			throw new Exception("Error, cannot add a provision, transaction line already has a provision.");		
		return (Provision) zalrotroElementChildList.addChild();
	}

	
	
	
	public Account getAccount() {
		return (Account) getChild("account");
	}
	
	public String getAccountIdentifier() {
		Account a = (Account) getChild("account");
		if (a==null)
			return null;
		return a.getAccountIdentifier();
	}
	
	
	/**
	 * Same reuse-or-create rule as getOrAddProvision. loadFasV2Transactions relies on it so that
	 * account data and measurableMaster data land in one Account object.
	 */
	public Account getOrAddAccount() throws Exception {
		Account result = (Account) getChild("account");
		if (result==null)
			result = (Account) childrenAndMeta.get("account").addChild();
		return result;
	}
	
	/**
	 * Throws when an account is already present and leaves that account unchanged.
	 */
	public Account addAccount() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("account");
		if (zalrotroElementChildList.getChildCount()>0)
			throw new Exception("Error, cannot add a account, transaction line already has a account.");		
		return (Account) zalrotroElementChildList.addChild();
	}
	
	public void removeAccount() throws Exception {
		childrenAndMeta.get("account").clearChildren();
	}
	
	/**
	 * Clears the slot and then adds, so the slot ends with just the given Account.
	 */
	public void setAccount(Account account) throws Exception {
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("account");
		
		if (zalrotroElementChildList.getChildCount() > 0) {
			zalrotroElementChildList.clearChildren();
		}
		zalrotroElementChildList.addChild(account);
	}
	
	
	/**
	 * Same rule as setProvisionIdentifier. Blank input nulls the identifier on an existing Account
	 * but neither removes the Account nor creates one.
	 */
	public void setAccountIdentifier(String accountIdentifier) throws Exception {
		
		if (accountIdentifier== null || accountIdentifier.isEmpty()) {
			Account a = getAccount();
			if (a != null)
				a.setAccountIdentifier(null);
			return;
		}
		Account a = getOrAddAccount();
		a.setAccountIdentifier(accountIdentifier);
		
	}
	
	
	
	
	
	/**
	 * Raw stored text. The AsDateTime, AsDate and AsTime variants below give parsed values.
	 */
	public String getStartDateTime() {
		return getChildValue("startDateTime");
	}
	
	/**
	 * Tries the space-separated pattern first, then the ISO form with a "T" between date and time,
	 * and returns the first result that parses. Every exception is caught, so null input and text
	 * in neither form both give null rather than an error. Text with fractional seconds or without
	 * seconds fails the first pattern but can still parse with the ISO one.
	 */
	public LocalDateTime parseDateTime(String value) {
		
		try {
			LocalDateTime ldt = LocalDateTime.parse(value,inputDateTimeFormatter);
			return ldt;
		} catch(Exception e) {			
		}
		
		try {
			LocalDateTime ldt = LocalDateTime.parse(value,DateTimeFormatter.ISO_LOCAL_DATE_TIME);
			return ldt;
		} catch(Exception e) {			
		}
		
		return null;
	}
	
	
	/**
	 * Missing or empty text returns null without calling the parser. Text that cannot be parsed
	 * also ends as null, through parseDateTime.
	 */
	public LocalDateTime getStartDateTimeAsDateTime() {
		String val = getChildValue("startDateTime");
		if (val != null && !val.isEmpty())
			return parseDateTime(val);
		return null;
	}
	
	/**
	 * Drops the time part. Null passes through when the start value is missing or cannot be
	 * parsed.
	 */
	public LocalDate getStartDateTimeAsDate() {
		LocalDateTime ldt = getStartDateTimeAsDateTime();
		if (ldt==null)
			return null;
		return ldt.toLocalDate();
	}
	
	/**
	 * Keeps only the time of day, with the same null cases as the date variant.
	 */
	public LocalTime getStartDateTimeAsTime() {
		LocalDateTime ldt = getStartDateTimeAsDateTime();
		if (ldt==null)
			return null;
		return ldt.toLocalTime();		
	}
	
	
	public String getEndDateTime() {
		return getChildValue("endDateTime");
		
	}
	

	/**
	 * Works like getStartDateTimeAsDateTime but reads the endDateTime slot, with the same null
	 * results.
	 */
	public LocalDateTime getEndDateTimeAsDateTime() {
		String val = getChildValue("endDateTime");
		if (val != null && !val.isEmpty())
			return parseDateTime(val);				
		return null;
	}
	
	public LocalDate getEndDateTimeAsDate() {
		LocalDateTime ldt = getEndDateTimeAsDateTime();
		if (ldt==null)
			return null;
		return ldt.toLocalDate();
	}
	
	public LocalTime getEndDateTimeAsTime() {
		LocalDateTime ldt = getEndDateTimeAsDateTime();
		if (ldt==null)
			return null;
		return ldt.toLocalTime();
	}
	
	
	public String getBreakTime() {
		return getChildValue("breakTime");
	}
	
	/**
	 * Parses directly with ISO_LOCAL_TIME and has no catch, unlike the start and end parsers. Text
	 * such as "00:30" or "00:30:15" parses, but any other non-empty text throws
	 * DateTimeParseException to the caller.
	 */
	public LocalTime getBreakTimeAsTime() {
		String val = getChildValue("breakTime");
		if (val != null && !val.isEmpty())
			return LocalTime.parse(val, DateTimeFormatter.ISO_LOCAL_TIME);
		return null;				
	}
	
	
	
	
	/**
	 * Returns the element itself, not its text, so a caller can tell a missing slot (null) from a
	 * slot whose value is unset.
	 */
	public ZalrotroStringElement getAmount() {
		return (ZalrotroStringElement) getChild("amount");
	}
	
	/**
	 * Gives the amount its credit-side sign. For "sales_invoice", "sales_quote", "cash_received"
	 * and "purchase_credit" the stored amount is returned as is; any other type, including null,
	 * negates it. With a stored amount of 150.00, a sales_invoice gives 150.0 and any other type
	 * gives -150.0. A positive zero is returned before the sign step, so negation cannot turn 0.0
	 * into -0.0.
	 */
	public Double getCreditAmount(String transactionType) {
		Double amount = getAmountAsDouble();
		if (amount == null || amount.equals(0.0))
			return amount;
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return amount;
		else
			return -amount;			
	}
	
	/**
	 * Uses the opposite sign to getCreditAmount for non-zero amounts. The same four types are
	 * negated here and all others pass through, so 150.00 on a sales_invoice gives -150.0.
	 */
	public Double getDebitAmount(String transactionType) {
		Double amount = getAmountAsDouble();
		if (amount == null || amount.equals(0.0))
			return amount;
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return -amount;
		else
			return amount;	
	}
	
	
	/**
	 * Null writes a null value. Any other value is stored through formatTwoDpInput, so 99.999 is
	 * rounded and stored as "100.00".
	 */
	public void setAmount(Double value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("amount");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(formatTwoDpInput.format(value));
	}
	
	/**
	 * Stores the text without formatting or checking. Whatever is written here is what
	 * getAmountAsDouble later passes to Double.parseDouble.
	 */
	public void setAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("amount");
		gse.setZalrotroElementValue(value);
	}
	
	/**
	 * A missing slot or a null value reads as 0.0, so this method never returns null. Text that is
	 * not a number, including an empty string, makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public Double getAmountAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("amount");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
	
	
	
	public ZalrotroStringElement getFullAmount() {
		return (ZalrotroStringElement) getChild("fullAmount");
	}
	
	
	/**
	 * Same two-decimal storage rule as setAmount(Double).
	 */
	public void setFullAmount(Double value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("fullAmount");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(formatTwoDpInput.format(value));
	}
	
	
	public void setFullAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("fullAmount");
		gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Same defaults as getAmountAsDouble: a missing slot or a null value reads as 0.0.
	 */
	public Double getFullAmountAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("fullAmount");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
	
	
	
	public ZalrotroStringElement getApportionmentMethod() {
		return (ZalrotroStringElement) getChild("apportionmentMethod");
	}
	
	
	/**
	 * Returns the raw text; this class checks it against no list of allowed methods.
	 */
	public String getApportionmentMethodString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("apportionmentMethod");
		if (gse==null) {
			return null;
		} else {
			return gse.getZalrotroElementValue();
		}
	}
	
	
	
	public void setApportionmentMethod(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("apportionmentMethod");
		gse.setZalrotroElementValue(value);
	}
	
	
	 
	public ZalrotroStringElement getQuantity() {
		return (ZalrotroStringElement) getChild("quantity");
	}
	
	
	/**
	 * Applies the amount sign rule to the quantity. The result is positive for the same four
	 * transaction types, negated for every other type, and a zero is returned unchanged.
	 */
	public Double getCreditQuantity(String transactionType) {
		Double quantity = getQuantityAsDouble();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return quantity;
		else
			return -quantity;	
	}
	
	
	/**
	 * Uses the opposite sign to getCreditQuantity for non-zero quantities.
	 */
	public Double getDebitQuantity(String transactionType) {
		Double quantity = getQuantityAsDouble();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return -quantity;
		else
			return quantity;	
	}
	
	
	/**
	 * Reads 0.0 when the quantity slot is missing or its value is null. Non-numeric text throws
	 * NumberFormatException.
	 */
	public Double getQuantityAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("quantity");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
	
	
	public ZalrotroStringElement getProvisionAmount() {
		return (ZalrotroStringElement) getChild("provisionAmount");
	}
	
	/**
	 * Same credit sign rule as getCreditAmount, applied to provisionAmount. loadFasV2Transactions
	 * fills this slot from taxes/taxAmount.
	 */
	public Double getCreditProvisionAmount(String transactionType) {
		Double amount = getProvisionAmountAsDouble();
		
		if (amount == null || amount.equals(0.0))
			return amount;
		
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return amount;
		else
			return -amount;	
	}
	
	/**
	 * Opposite sign to getCreditProvisionAmount for non-zero provision amounts.
	 */
	public Double getDebitProvisionAmount(String transactionType) {
		Double amount = getProvisionAmountAsDouble();
		
		if (amount == null || amount.equals(0.0))
			return amount;
		
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return -amount;
		else
			return amount;	
	}	
	
	/**
	 * Same 0.0 defaults and parse behaviour as getAmountAsDouble.
	 */
	public Double getProvisionAmountAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionAmount");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
	
	
	
	public ZalrotroStringElement getProvisionQuantity() {
		return (ZalrotroStringElement) getChild("provisionQuantity");
	}
	
	
	/**
	 * Credit sign rule applied to provisionQuantity.
	 */
	public Double getCreditProvisionQuantity(String transactionType) {
		Double quantity = getProvisionQuantityAsDouble();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return quantity;
		else
			return -quantity;	
	}
	
	
	/**
	 * Opposite sign to getCreditProvisionQuantity for non-zero values.
	 */
	public Double getDebitProvisionQuantity(String transactionType) {
		Double quantity = getProvisionQuantityAsDouble();
		if (quantity == null || quantity.equals(0.0))
			return quantity;
		
		if (transactionType != null && (transactionType.equals("sales_invoice") || transactionType.equals("sales_quote") || transactionType.equals("cash_received") || transactionType.equals("purchase_credit")))
			return -quantity;
		else
			return quantity;	
			
	}
	
	/**
	 * Reads 0.0 when the slot is missing or its value is null; otherwise the stored text is
	 * parsed.
	 */
	public Double getProvisionQuantityAsDouble() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionQuantity");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
	
	
	
	
	
	public ZalrotroStringElement getLineComment() {
		return (ZalrotroStringElement) getChild("lineComment");
	}
	
	public ZalrotroStringElement getInvoiceComment() {
		return (ZalrotroStringElement) getChild("invoiceComment");
	}
	
	
	/**
	 * Raw text or null. The line number is kept as a string and is not checked to be numeric.
	 */
	public String getLineNumber() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("lineNumber");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Missing or empty text gives null. "3" gives 3, while text such as "3.0" or " 3" makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public Integer getLineNumberAsInt() {
		String ln = getLineNumber();
		if (ln != null && !ln.isEmpty())		
			return Integer.parseInt(ln);
		return null;
	}
	
	
	
	/**
	 * The String getters return the stored text or null. They never fall back to "0.0" the way the
	 * AsDouble getters fall back to 0.0.
	 */
	public String getAmountString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("amount");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getFullAmountString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("fullAmount");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getQuantityString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("quantity");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	/**
	 * Quantity has only this Double setter. Values are written with six decimals, so 1.25 is
	 * stored as "1.250000".
	 */
	public void setQuantity(Double value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("quantity");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(formatSixDpInput.format(value));
	}
	
	public String getProvisionAmountString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionAmount");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getProvisionQuantityString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionQuantity");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getLineCommentString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("lineComment");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public String getInvoiceCommentString() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("invoiceComment");
		if (gse==null)
			return null;
		return gse.getZalrotroElementValue();
	}
	
	public void setLineComment(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("lineComment");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(value);
	}	
	
	public void setInvoiceComment(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("invoiceComment");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(value);
	}	
	
	/**
	 * Two-decimal storage, the same as setAmount(Double).
	 */
	public void setProvisionAmount(Double value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionAmount");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(formatTwoDpInput.format(value));
	}
	
	
	/**
	 * Raw text, stored unchecked.
	 */
	public void setProvisionAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionAmount");
		gse.setZalrotroElementValue(value);
	}
	
	
	/**
	 * Six-decimal storage, the same as setQuantity.
	 */
	public void setProvisionQuantity(Double value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionQuantity");
		if (value== null) 
			gse.setZalrotroElementValue((String)null);
		else 
			gse.setZalrotroElementValue(formatSixDpInput.format(value));
	}
	
	/**
	 * Raw text, stored unchecked.
	 */
	public void setProvisionQuantity(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionQuantity");
		gse.setZalrotroElementValue(value);
	}
	
	/**
	 * Returns the activity statement only when the slot holds exactly one; an empty slot and a
	 * slot with several children both give null. The null check on the list covers a slot that was
	 * never registered.
	 */
	public ActivityStatement getActivityStatement() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatement");
		if (zalrotroElementChildList==null)
			return null;
		
		if (zalrotroElementChildList.getChildCount() == 1)
			return (ActivityStatement)zalrotroElementChildList.getChild(0);
		else
			return null;
	}
	
	/**
	 * Null when there is no single activity statement; otherwise the number comes from the
	 * element.
	 */
	public String getActivityStatementNumber() {
		ActivityStatement as = getActivityStatement();
		if (as==null)
			return null;
		return as.getActivityStatementNumber();
	}
	
	
	/**
	 * Returns the JavaFX property owned by the ActivityStatement, or null when there is no single
	 * activity statement, so callers must check for null before using it.
	 */
	public SimpleStringProperty getActivityStatementNumberProperty() {
		ActivityStatement as = getActivityStatement();
		if (as==null)
			return null;
		return as.getActivityStatementNumberProperty();
	}
	
	
	/**
	 * Blank input removes the whole activity statement element rather than blanking its number,
	 * unlike setAccountIdentifier and setProvisionIdentifier. Any other input fetches or creates
	 * the element through getOrAddChild and sets its number.
	 */
	public void setActivityStatementNumber(String asNumber) throws Exception {
		if (asNumber==null || asNumber.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatement");
			if (zalrotroElementChildList==null)
				return ;
			zalrotroElementChildList.clearChildren();
			return;
		}
		ActivityStatement as = (ActivityStatement)getOrAddChild("activityStatement");
		if (as != null) {
			as.setActivityStatementNumber(asNumber);
		}
	}
	
	/**
	 * Same effect as setActivityStatementNumber with a blank number.
	 */
	public void deleteActivityStatement() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatement");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}
	
	/**
	 * Blank input removes the counterpartyTPAR element. Any other input goes to
	 * CounterpartyTPAR.setTPARNumber, which is a different setter from the one
	 * setCounterpartyTPARNumber calls.
	 */
	public void setTPARNumber(String tparNumber) throws Exception {
		if (tparNumber==null || tparNumber.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyTPAR");
			if (zalrotroElementChildList==null)
				return ;
			zalrotroElementChildList.clearChildren();
			return;
		}
		CounterpartyTPAR ct = (CounterpartyTPAR)getOrAddChild("counterpartyTPAR");
		if (ct != null) {
			ct.setTPARNumber(tparNumber);
		}
	}
	
	/**
	 * Same exactly-one rule as getActivityStatement.
	 */
	public CounterpartyTPAR getCounterpartyTPAR() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyTPAR");
		if (zalrotroElementChildList==null)
			return null;
		
		if (zalrotroElementChildList.getChildCount() == 1)
			return (CounterpartyTPAR)zalrotroElementChildList.getChild(0);
		else
			return null;
	}
	
	public String getCounterpartyTPARNumber() {
		CounterpartyTPAR as = getCounterpartyTPAR();
		if (as==null)
			return null;
		return as.getCounterpartyTPARNumber();		
	}
	
	/**
	 * Same clear-on-blank rule as setTPARNumber, but stores the value through the element's
	 * setCounterpartyTPARNumber.
	 */
	public void setCounterpartyTPARNumber(String tparNumber) throws Exception {
		if (tparNumber==null || tparNumber.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyTPAR");
			if (zalrotroElementChildList==null)
				return ;
			zalrotroElementChildList.clearChildren();
			return;
		}
		CounterpartyTPAR as = (CounterpartyTPAR)getOrAddChild("counterpartyTPAR");
		if (as != null) {
			as.setCounterpartyTPARNumber(tparNumber);
		}
	}
	
	/**
	 * Empties the counterpartyTPAR slot, which drops any TPAR reached through it as well.
	 */
	public void deleteCounterpartyTPAR() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyTPAR");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}
	
	
	/**
	 * Accepts only a taxMaster element in the namespace checked below and returns silently for any
	 * other element. The namespace and the local name are null-checked before equals because DOM
	 * gives null for both on elements built without namespace awareness.
	 */
	public void loadFasV2ProvisionList(Document doc,Element element) throws Exception {
		
		
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("taxMaster"))
			return;
		
		// loads the provision
		Provision p = getOrAddProvision();
		p.loadFasV2ProvisionList(doc,element);
	}
	
	// http://www.xbrl.org/int/gl/cor/2010-04-12
	public void loadFasV2AccountList(Document doc,Element element) throws Exception {
		
		
		// Same guard pattern, here requiring an account element. The Account is reused through
		// getOrAddAccount, so loading into a line that already has an account fills that same
		// object.
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("account"))
			return;
		
		// loads the list of account
		Account a = getOrAddAccount();
		a.loadFasV2AccountList(doc,element);
	}
	
	
	public void loadFasV2AccountListMeasurable(Document doc,Element element,Business business) throws Exception {
		
		
		// Requires a measurableMaster element. The Business argument is passed on to Account and
		// is not used here.
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31") || element.getLocalName() == null || !element.getLocalName().equals("measurableMaster"))
			return;
		
		// loads the measurable account
		Account a = getOrAddAccount();
		a.loadFasV2AccountListMeasurable(doc,element,business);
	}

	// http://www.xbrl.org/int/gl/cor/2010-04-12
	public void loadFasV2ActivityStatement(Document doc,Element element) throws Exception {
		
		
		// Requires the activity statement element named below. The ActivityStatement slot is
		// fetched or created before the element's own loader runs.
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("SBRDocumentAS"))
			return;
		
		// loads the activity statement
		
		ActivityStatement as = (ActivityStatement) getOrAddChild("activityStatement");
		as.loadFasV2ActivityStatement(doc, element);
		
	}


	
	/**
	 * Reads one entryDetail element and copies its children into this line's slots, matching
	 * children by local name only. Text is copied as given, with no trimming and no number check,
	 * so the AsDouble and AsInt getters are the first place malformed text shows up. Children with
	 * any other name are ignored.
	 */
	public void loadFasV2Transactions(Document doc,Element element) throws Exception {
		
		

		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12") || element.getLocalName() == null || !element.getLocalName().equals("entryDetail"))
			return;

		NodeList nodeList = element.getChildNodes();
		// Becomes true once a measurable block has loaded a measurableMaster into the account.
		// After that, later account siblings are skipped so they cannot load over it. An account
		// element that comes before the measurable block is still loaded, and the measurable data
		// then goes into that same Account.
		boolean hasmeas = false;
		
		for (int i=0;i<nodeList.getLength();i++) {
			
			Node node = nodeList.item(i);
			// Skips text, comment and other non-element nodes, such as whitespace between tags,
			// before the cast to Element.
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element el = (Element)node;
			
			if (el.getLocalName().equals("lineNumber")) {
				
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("lineNumber");
				gse.setZalrotroElementValue(el.getTextContent());
				
			} else if (el.getLocalName().equals("detailComment")) {
				
				// The source name detailComment is stored in the lineComment slot.
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("lineComment");
				gse.setZalrotroElementValue(el.getTextContent());
				
			} else if (el.getLocalName().equals("account") && !hasmeas) {
				
				Account a = getOrAddAccount();
				a.loadFasV2Transactions(doc,el);
				
			} else if (el.getLocalName().equals("amount")) {
				
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("amount");
				gse.setZalrotroElementValue(el.getTextContent());
				
			} else if (el.getLocalName().equals("reconciliationReference")) {
				
				// reconciliationReference fills reconciliationNumber; this loader does not set the
				// reconciliation max date or amount slots.
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("reconciliationNumber");
				gse.setZalrotroElementValue(el.getTextContent());
				
			} else if (el.getLocalName().equals("measurable")) {
				
				// A measurable block carries the quantity, the start and end date-times, and its
				// own account master. The date-time text is stored raw and later read through
				// parseDateTime.
				NodeList nodeList2 = el.getChildNodes();
				
				
				for (int j=0;j<nodeList2.getLength();j++) {
					
					Node node2 = nodeList2.item(j);
					if (node2.getNodeType() != Node.ELEMENT_NODE)
						continue;
					
					Element el2 = (Element)node2;
					
					
					if (el2.getLocalName().equals("measurableQuantity")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("quantity");
						gse.setZalrotroElementValue(el2.getTextContent());
					} else if (el2.getLocalName().equals("measurableStartDateTime")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("startDateTime");
						gse.setZalrotroElementValue(el2.getTextContent());
					} else if (el2.getLocalName().equals("measurableEndDateTime")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("endDateTime");
						gse.setZalrotroElementValue(el2.getTextContent());
					} else if (el2.getLocalName().equals("measurableMaster")) {
						// Loads into the same Account that the account branch uses, then sets the
						// flag that makes later account siblings be ignored.
						Account a = getOrAddAccount();
						a.loadFasV2TransactionsMeasurable(doc, el2);
						hasmeas = true;
					}
				}
				
			} else if (el.getLocalName().equals("taxes")) {
				
				// The taxes block fills the provision side: taxAmount becomes provisionAmount,
				// taxReconciliationReference becomes provisionReconciliationNumber, and taxMaster
				// loads the Provision.
				NodeList nodeList2 = el.getChildNodes();
				
				for (int j=0;j<nodeList2.getLength();j++) {
					
					Node node2 = nodeList2.item(j);
					if (node2.getNodeType() != Node.ELEMENT_NODE)
						continue;
					
					Element el2 = (Element)node2;
					
					if (el2.getLocalName().equals("taxAmount")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionAmount");
						gse.setZalrotroElementValue(el2.getTextContent());
					} else if (el2.getLocalName().equals("taxReconciliationReference")) {
						ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionReconciliationNumber");
						gse.setZalrotroElementValue(el2.getTextContent());
						
					} else if (el2.getLocalName().equals("taxMaster")) {
						Provision p = getOrAddProvision();
						p.loadFasV2Transactions(doc, el2);						
					}					
				}
			}
		}
	}

	public String getReconciliationNumber() {
		return getChildValue("reconciliationNumber");
	}
	
	/**
	 * Missing or empty text gives null. Text that is not a plain integer makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public Integer getReconciliationNumberAsInt() {
		String num = getReconciliationNumber();
		if (num != null && !num.isEmpty())
			return Integer.parseInt(num);
		return null;
	}
	
	
	public void setReconciliationNumber(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("reconciliationNumber");
		gse.setZalrotroElementValue(value);		
	}
	
	
	public String getReconciliationMaxDate() {
		return getChildValue("reconciliationMaxDate");		
	}

	public void setReconciliationMaxDate(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("reconciliationMaxDate");
		gse.setZalrotroElementValue(value);
	}
	
    /**
     * Parses with ISO_LOCAL_DATE, so only hyphenated year-month-day text is accepted. Any other
     * non-empty text throws DateTimeParseException instead of returning null.
     */
    public LocalDate getReconciliationMaxDateAsDate() {
		String val = getChildValue("reconciliationMaxDate");
    	if (val != null && !val.isEmpty()) {
    		return LocalDate.parse(val,DateTimeFormatter.ISO_LOCAL_DATE);
    	}
    	return null;
	}
	
    
    /**
     * Returns the reconciliation amount negated, so a stored "250" gives -250.0.
     */
    public Double getCreditReconciliationAmountAsDouble() {
    	Double ra = getReconciliationAmountAsDouble();
    	if (ra == null)
    		return null;
    	return -ra;		
	}
    
    
    /**
     * A missing slot or a null value reads as 0.0; otherwise the stored text is parsed.
     */
    public Double getReconciliationAmountAsDouble() {
    	ZalrotroStringElement gse = (ZalrotroStringElement) getChild("reconciliationAmount");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
    
    
    public void setReconciliationAmount(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("reconciliationAmount");
		gse.setZalrotroElementValue(value);		
	}
    
    public String getReconciliationAmount() {
    	return getChildValue("reconciliationAmount");
    }
    
    
    /**
     * Appends the max date in display form when one is stored. For example, number "17" with a max
     * date gives "17 (", the formatted date, then ")"; without a date only the number is returned.
     */
    public String getReconciliationDetails() {
    	String recDet = getReconciliationNumber();
		LocalDate ld = getReconciliationMaxDateAsDate();		
		if (ld != null)
			recDet +=  " (" + outputDateFormatter.format(ld) + ")" ;
		return recDet;
    }
    
    /**
     * Wraps the grouped display format and passes null through, so 1234.5 becomes "1,234.50".
     */
    private String formatTwoDp(Double amount) {
		if (amount == null)
			return null;
		return formatTwoDp.format(amount);
	}
    
    
    
    /**
     * getReconciliationAmountAsDouble gives 0.0 rather than null when no amount is stored. The
     * bracket is therefore added whenever a max date exists, and it shows 0.00 when the amount is
     * unset. With number "17", a max date and an amount of "1234.5", the text ends in ",
     * 1,234.50)".
     */
    public String getReconciliationDetailsAndAmount() {
    	String recDet = getReconciliationNumber();
		LocalDate ld = getReconciliationMaxDateAsDate();
		Double amt = getReconciliationAmountAsDouble();		
		if (ld != null && amt != null)
			recDet +=  " (" + outputDateFormatter.format(ld) + ", " + formatTwoDp(amt) + ")" ;
		return recDet;
    }
    
    

    public String getReconciliationDetailsAndCreditAmount() {
    	String recDet = getReconciliationNumber();
		LocalDate ld = getReconciliationMaxDateAsDate();
		Double amt = getCreditReconciliationAmountAsDouble();		
		if (ld != null && amt != null)
			recDet +=  " (" + outputDateFormatter.format(ld) + ", " + formatTwoDp(-amt) + ")" ;
		return recDet;
    }
    
    
    /**
     * Raw text of the provision-side reconciliation number, which loadFasV2Transactions fills from
     * taxReconciliationReference.
     */
    public String getProvisionReconciliationNumber() {
    	return getChildValue("provisionReconciliationNumber");
	}
    
    public void setProvisionReconciliationNumber(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("provisionReconciliationNumber");
		gse.setZalrotroElementValue(value);		
	}
    
    /**
     * Same integer parsing rules as getReconciliationNumberAsInt.
     */
    public Integer getProvisionReconciliationNumberAsInt() {
    	String num = getProvisionReconciliationNumber();
    	if (num != null && !num.isEmpty())
    		return Integer.parseInt(num);
    	return null;
    }
    
	
	public String getProvisionReconciliationMaxDate() {
    	return getChildValue("provisionReconciliationMaxDate");
	}
	
    /**
     * Same ISO date rule as getReconciliationMaxDateAsDate: text that cannot be parsed throws
     * rather than giving null.
     */
    public LocalDate getProvisionReconciliationMaxDateAsDate() {
		String val = getChildValue("provisionReconciliationMaxDate");
    	if (val != null && !val.isEmpty()) {
    		return LocalDate.parse(val,DateTimeFormatter.ISO_LOCAL_DATE);    			
    	}
    	return null;
	}
    
    public String getProvisionReconciliationAmount() {
    	return getChildValue("provisionReconciliationAmount");
	}
    
    
    /**
     * A missing slot or a null value reads as 0.0; otherwise the stored text is parsed.
     */
    public Double getProvisionReconciliationAmountAsDouble() {
    	ZalrotroStringElement gse = (ZalrotroStringElement) getChild("provisionReconciliationAmount");
		if (gse==null)
			return 0.0;
		String val = gse.getZalrotroElementValue();
		if (val==null)
			return 0.0;
		return Double.parseDouble(val);
	}
    
    
    /**
     * Same layout as getReconciliationDetails, built from the provision reconciliation number and
     * max date.
     */
    public String getProvisionReconciliationDetails() {
		String recDet = getProvisionReconciliationNumber();
		LocalDate ld = getProvisionReconciliationMaxDateAsDate();		
		if (ld != null)
			recDet +=  " (" + outputDateFormatter.format(ld) + ")" ;
		return recDet;
    }
    
    /**
     * Same layout as getReconciliationDetailsAndAmount for the provision reconciliation slots; the
     * amount shows as 0.00 when unset.
     */
    public String getProvisionReconciliationDetailsAndAmount() {
		String recDet = getProvisionReconciliationNumber();
		LocalDate ld = getProvisionReconciliationMaxDateAsDate();
		Double amt = getProvisionReconciliationAmountAsDouble();
		if (ld != null && amt != null)
			recDet +=  " (" + outputDateFormatter.format(ld) + ", " + formatTwoDp(amt) + ")" ;
		return recDet;
    }
    
    
    /**
     * Takes the first child of the homeOffice slot, through getChild.
     */
    public HomeOffice getHomeOffice() {
    	return (HomeOffice)getChild("homeOffice");
    }
    
    
    public String getHomeOfficeIdentifier() {
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeIdentifier();
    }
    
    /**
     * Creates the HomeOffice if it is absent even when value is null. setAccountIdentifier, by
     * contrast, never creates an Account on blank input.
     */
    public void setHomeOfficeIdentifier(String value) throws Exception {
    	HomeOffice ho = getOrAddHomeOffice();
    	if (ho != null)
    		ho.setHomeOfficeIdentifier(value);
    }
    
    /**
     * Clears the slot and then adds, so the slot ends with just the given HomeOffice.
     */
    public void setHomeOffice(HomeOffice homeOffice) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("homeOffice");
		if (gecl.getChildCount() > 0) {
			gecl.clearChildren();
		}		
		gecl.addChild(homeOffice);		
	}
    
    
    /**
     * Each HomeOffice getter from here on returns null when the line has no home office; otherwise
     * it returns the HomeOffice's own value unchanged.
     */
    public String getHomeOfficeFullAddress() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getFullAddress();
    }
    
    public String getHomeOfficeStartDate() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeStartDate();
    }
    
    public String getHomeOfficeEndDate() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeEndDate();
    }
    
    public String getHomeOfficeWeeksUnused() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeWeeksUnused();
    }
    
    public String getHomeOfficeFloorArea() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeFloorArea();
    }
    public String getHomeOfficeHomeTotalArea() {    	
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeHomeTotalArea();
    }
    public String getHomeOfficeComment() {
    	HomeOffice ho = getHomeOffice();
    	if (ho==null)
    		return null;
    	return ho.getHomeOfficeComment();
    }
    
    /**
     * Reuses an existing HomeOffice and creates one only when the slot is empty.
     */
    public HomeOffice getOrAddHomeOffice() throws Exception {
    	HomeOffice result = (HomeOffice) getChild("homeOffice");
		if (result==null)
			result = (HomeOffice) childrenAndMeta.get("homeOffice").addChild();
		return result;
    }
    
    public FuelTaxCredit getFuelTaxCredit() {
    	return (FuelTaxCredit)getChild("fuelTaxCredit");
    }
    
    
    /**
     * The FuelTaxCredit getters follow the home office pattern: null without a FuelTaxCredit,
     * otherwise direct delegation.
     */
    public String getFuelTaxCreditIdentifier() {
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditIdentifier();
    }
    
    /**
     * Creates the FuelTaxCredit if it is absent, for any value including null.
     */
    public void setFuelTaxCreditIdentifier(String value) throws Exception {
    	FuelTaxCredit ho = getOrAddFuelTaxCredit();
    	if (ho != null)
    		ho.setFuelTaxCreditIdentifier(value);
    }
    
    
    /**
     * Clears the slot and then adds, so the slot ends with just the given FuelTaxCredit.
     */
    public void setFuelTaxCredit(FuelTaxCredit fuelTaxCredit) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("fuelTaxCredit");
		if (gecl.getChildCount() > 0) {
			gecl.clearChildren();
		}		
		gecl.addChild(fuelTaxCredit);		
	}
    
    public String getFuelTaxCreditComment() {
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditComment();
    }
    
    /**
     * Reuses an existing FuelTaxCredit and creates one only when the slot is empty.
     */
    public FuelTaxCredit getOrAddFuelTaxCredit() throws Exception {
    	FuelTaxCredit result = (FuelTaxCredit) getChild("fuelTaxCredit");
		if (result==null)
			result = (FuelTaxCredit) childrenAndMeta.get("fuelTaxCredit").addChild();
		return result;
    }
    
    public String getFuelTaxCreditAccountIdentifier() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditAccountIdentifier();
    }
    
    public String getFTCProvisionIdentifier() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFTCProvisionIdentifier();
    }    
    
    public String getFTCOverclaimedProvisionIdentifier() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFTCOverclaimedProvisionIdentifier();
    }

    public String getFuelTaxCreditUsageType() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditUsageType();
    }

    public String getFuelTaxCreditFuelType() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditFuelType();
    }
    
    public String getFuelTaxCreditOverrideRate() {    	
    	FuelTaxCredit ho = getFuelTaxCredit();
    	if (ho==null)
    		return null;
    	return ho.getFuelTaxCreditOverrideRate();
    }
    
    
    /**
     * Takes the first child of the importData slot, through getChild.
     */
    public ImportData getImportData() {
    	return (ImportData) getChild("importData");
    }
    
    
    public ImportData getOrAddImportData() throws Exception {
    	ImportData result = (ImportData) getChild("importData");
		if (result==null)
			result = (ImportData) childrenAndMeta.get("importData").addChild();
		return result;
    }
    
    /**
     * Same effect as setImportDataIdentifier(null) and as setImportData with a null Document.
     */
    public void deleteImportData() throws Exception {
    	ZalrotroElementChildList gecl = childrenAndMeta.get("importData");
    	gecl.clearChildren();
    }


	/**
	 * Adds the given object to the slot. copyImportData instead copies field by field into this
	 * line's own ImportData.
	 */
	public void setImportData(ImportData importData) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("importData");
    	gecl.addChild(importData);
	}
	
	/**
	 * Order matters: setImportDataIdentifier with null clears the whole import data, so it comes
	 * first. The setters after it then fill a fresh element with the other fields.
	 */
	public void copyImportData(ImportData importData) throws Exception {
		setImportDataIdentifier(importData.getImportDataIdentifier());
		setImportDataAccount(importData.getImportDataAccount());
		setImportDataAmount(importData.getImportDataAmount());
		setImportDataBankAccount(importData.getImportDataBankAccount());
		setImportDataComment(importData.getImportDataComment());
		setImportDataCounterparty(importData.getImportDataCounterparty());
		setImportDataDate(importData.getImportDataDate()); 
		setImportDataFileName(importData.getImportDataFileName());
		setImportDataProvision(importData.getImportDataProvision());
		setImportDataProvisionAmount(importData.getImportDataProvisionAmount());
		setImportDataQuantity(importData.getImportDataQuantity());
		setImportDataTransactionReference(importData.getImportDataTransactionReference());
		setImportDataTransactionType(importData.getImportDataTransactionType());
	}
    
	/**
	 * A null document removes the import data. Otherwise the document's root element is loaded
	 * into the existing or new ImportData through loadDocumentElementOverwrite.
	 */
	public void setImportData(Document doc) throws Exception {

		if (doc==null) {
			setImportDataIdentifier(null);
			return;
		}
		
		ImportData id = getOrAddImportData();		
		id.loadDocumentElementOverwrite(doc,doc.getDocumentElement());
	}
	
	
	
	public String getImportDataIdentifier() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataIdentifier();		
	}
	
	/**
	 * Only null clears the slot. An empty string is stored as the identifier and keeps the
	 * element, unlike the blank handling in setAccountIdentifier.
	 */
	public void setImportDataIdentifier(String value) throws Exception {
		
		if (value==null) {
			childrenAndMeta.get("importData").clearChildren();
			return;
		}
		
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataIdentifier(value);
	}
	
	
	
	public String getImportDataFileName() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataFileName();		
	}
	
	/**
	 * Each import setter from here on creates the ImportData on first use, even for a null value,
	 * so one call is enough to give the line an import data element.
	 */
	public void setImportDataFileName(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataFileName(value);
	}
	
	
	public String getImportDataTransactionReference() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataTransactionReference();		
	}
	
	
	public void setImportDataTransactionReference(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataTransactionReference(value);
	}
	
	
	public String getImportDataTransactionType() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataTransactionType();		
	}
	
	
	public void setImportDataTransactionType(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataTransactionType(value);
	}
	
	public String getImportDataDate() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataDate();		
	}
	
	/**
	 * Date parsing is left to ImportData; this method only handles the case where the element is
	 * missing.
	 */
	public LocalDate getImportDataDateAsDate() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataDateAsDate();
	}
	
	
	public void setImportDataDate(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataDate(value);
	}
	
	
	public String getImportDataCounterparty() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataCounterparty();		
	}
	
	public void setImportDataCounterparty(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataCounterparty(value);
	}
	
	
	public String getImportDataComment() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataComment();		
	}
	
	public void setImportDataComment(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataComment(value);
	}
	
	
	public String getImportDataAmount() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataAmount();		
	}
	
	
	/**
	 * Returns null, not 0.0, when there is no import data. This differs from the AsDouble getters
	 * for this line's own amount slots.
	 */
	public Double getImportDataAmountAsDouble() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataAmountAsDouble();		
	}
	
	
	public void setImportDataAmount(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataAmount(value);
	}
	
	
	public String getImportDataQuantity() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataQuantity();		
	}
	
	
	public Double getImportDataQuantityAsDouble() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataQuantityAsDouble();		
	}
	
	
	public void setImportDataQuantity(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataQuantity(value);
	}
	
	
	public String getImportDataProvisionAmount() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataProvisionAmount();		
	}
	
	
	public Double getImportDataProvisionAmountAsDouble() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataProvisionAmountAsDouble();		
	}
	
	
	public void setImportDataProvisionAmount(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataProvisionAmount(value);
	}
	
	public String getImportDataAccount() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataAccount();		
	}
	
	public void setImportDataAccount(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataAccount(value);
	}
	
	
	public String getImportDataProvision() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataProvision();		
	}
	
	public void setImportDataProvision(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataProvision(value);
	}
	
	
	
	public String getImportDataBankAccount() {
		ImportData ho = getImportData();
    	if (ho==null)
    		return null;
    	return ho.getImportDataBankAccount();		
	}
	
	public void setImportDataBankAccount(String value) throws Exception {
		ImportData ho = getOrAddImportData();
		if (ho != null)
			ho.setImportDataBankAccount(value);
	}
	
	/**
	 * Forwards removeMasterFileInformation to each nested element that is present among account,
	 * provision, activity statement, home office, fuel tax credit and import data. The activity
	 * statement is reached only when its slot holds exactly one child. The counterpartyTPAR and
	 * counterpartySuperContribution children are not visited.
	 */
	public void removeMasterFileInformation() {
		
		Account a = getAccount();
		if (a!= null)
			a.removeMasterFileInformation();
		
		Provision p = getProvision();
		if (p != null)
			p.removeMasterFileInformation();
		
		ActivityStatement as = getActivityStatement();
		if (as != null)
			as.removeMasterFileInformation();
		
		HomeOffice ho = getHomeOffice();
		if (ho != null)
			ho.removeMasterFileInformation();
		
		FuelTaxCredit ftc  = getFuelTaxCredit();
		if (ftc != null)
			ftc.removeMasterFileInformation();
		
		
		ImportData id  = getImportData();
		if (id != null)
			id.removeMasterFileInformation();
		
	}
	
	
	/**
	 * Walks from the line to its CounterpartyTPAR and on to the TPAR. The TPAR getters below all
	 * return null when either link is missing.
	 */
	public TPAR getTPAR() {
		CounterpartyTPAR ctpar = getCounterpartyTPAR();
		if (ctpar == null)
			return null;
		return ctpar.getTPAR();
	}
	
	
	public String getTPARNumber() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARNumber();
	}
	

	public String getTPARStatus() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARStatus();
	}
	

	public String getTPARDateTime() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARDateTime();
	}
	

	public String getTPARStartDate() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPARStartDate();
	}

	public String getTPAREndDate() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getTPAREndDate();
	}
	
	
	/**
	 * Reads the payer fields from the same TPAR object. These method names add a Payer prefix, but
	 * they call the TPAR getters that lack it.
	 */
	public String getPayerIdentifiersAustralianBusinessNumberIdentifier() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getIdentifiersAustralianBusinessNumberIdentifier();
	}
	
	public String getPayerOrganisationDetailsOrganisationBranchCode() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getOrganisationDetailsOrganisationBranchCode();
	}
	
	
	public String getReportTargetFinancialYear() {
		TPAR  tpar = getTPAR();
		if (tpar == null)
			return null;
		return tpar.getReportTargetFinancialYear();
	}
	
	/**
	 * Clears the slot and then adds, so the slot ends with just the given CounterpartyTPAR.
	 */
	public void setCounterpartyTPAR(CounterpartyTPAR counterpartyTPAR) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("counterpartyTPAR");
		if (gecl.getChildCount() > 0) {
			gecl.clearChildren();
		}		
		gecl.addChild(counterpartyTPAR);
	}

	
	
	/**
	 * Fetches or creates the CounterpartyTPAR through getOrAddChild before attaching the TPAR to
	 * it.
	 */
	public void setTPAR(TPAR tpar) throws Exception {
		CounterpartyTPAR counterpartyTPAR = (CounterpartyTPAR) getOrAddChild("counterpartyTPAR");
		counterpartyTPAR.setTPAR(tpar);
	}
	
	
	/**
	 * Same exactly-one rule as getActivityStatement.
	 */
	public CounterpartySuperContribution getCounterpartySuperContribution() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartySuperContribution");
		if (zalrotroElementChildList==null)
			return null;
		
		if (zalrotroElementChildList.getChildCount() == 1)
			return (CounterpartySuperContribution)zalrotroElementChildList.getChild(0);
		else
			return null;
	}	
	
	public String getCounterpartySuperContributionIdentifier() {
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc==null)
			return null;
		return csc.getCounterpartySuperContributionIdentifier();
	}
	
	/**
	 * Blank input removes the whole element, following the rule of setActivityStatementNumber; any
	 * other value fetches or creates the element and sets its identifier.
	 */
	public void setCounterpartySuperContributionIdentifier(String id) throws Exception {
		if (id==null || id.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartySuperContribution");
			if (zalrotroElementChildList==null)
				return ;
			zalrotroElementChildList.clearChildren();
			return;
		}
		CounterpartySuperContribution as = (CounterpartySuperContribution)getOrAddChild("counterpartySuperContribution");
		if (as != null) {
			as.setCounterpartySuperContributionIdentifier(id);
		}
	}
	
	public void deleteCounterpartySuperContribution() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartySuperContribution");
		if (zalrotroElementChildList != null) {
			zalrotroElementChildList.clearChildren();
		}
	}
	
	
	public String getCounterpartySuperContributionErrorMessage() {
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc==null)
			return null;
		return csc.getErrorMessage();
	
	}
	
	/**
	 * Does nothing when there is no single CounterpartySuperContribution. Unlike
	 * setSuperContribution, it never creates one.
	 */
	public void setCounterpartySuperContributionErrorMessage(String value) throws Exception {
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc==null)
			return;
		csc.setErrorMessage(value);
	
	}
	
	
	
	/**
	 * Walks from the line to its CounterpartySuperContribution and on to the SuperContribution.
	 * The getters below return null when either link is missing.
	 */
	public SuperContribution getSuperContribution() {
		CounterpartySuperContribution cs = getCounterpartySuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContribution();
	}
	
	public String getSuperContributionIdentifier() {
		SuperContribution cs = getSuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContributionIdentifier();
	}
	
	public String getSuperContributionStatus() {
		SuperContribution cs = getSuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContributionStatus();
	}

	public String getSuperContributionDateTime() {
		SuperContribution cs = getSuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContributionDateTime();
	}

	public String getSuperContributionStartDate() {
		SuperContribution cs = getSuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContributionStartDate();
	}

	public String getSuperContributionEndDate() {
		SuperContribution cs = getSuperContribution();
    	if (cs==null)
    		return null;
    	return cs.getSuperContributionEndDate();
	}
	
	
	
	/**
	 * Looks up through getChild, so with several children it returns the first.
	 * getCounterpartySuperContribution returns null in that case.
	 */
	public CounterpartySuperContribution getOrAddCounterpartySuperContribution() throws Exception {
		CounterpartySuperContribution result = (CounterpartySuperContribution) getChild("counterpartySuperContribution");
		if (result==null)
			result = (CounterpartySuperContribution) childrenAndMeta.get("counterpartySuperContribution").addChild();
		return result;		
	}


	public void setCounterpartySuperContribution(CounterpartySuperContribution cs) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("counterpartySuperContribution");
		if (gecl.getChildCount() > 0) {
			gecl.clearChildren();
		}		
		gecl.addChild(cs);
	}
	
	
	/**
	 * Creates the CounterpartySuperContribution if needed before attaching the SuperContribution.
	 */
	public void setSuperContribution(SuperContribution sc) throws Exception {
		CounterpartySuperContribution csc = getOrAddCounterpartySuperContribution();
		csc.setSuperContribution(sc);
	}


	
	/**
	 * Fetches or creates the CounterpartySuperContribution in the same way before attaching the
	 * payee.
	 */
	public void setSuperContributionPayee(SuperContributionPayee scp) throws Exception {
		CounterpartySuperContribution csc = getOrAddCounterpartySuperContribution();
		csc.setSuperContributionPayee(scp);
	}
	
	
	
	/**
	 * Reads the payee identifier from the CounterpartySuperContribution directly, not through
	 * getSuperContribution.
	 */
	public String getSuperContributionPayeeIdentifier() {
		CounterpartySuperContribution csc = getCounterpartySuperContribution();
		if (csc==null)
			return null;
		return csc.getSuperContributionPayeeIdentifier();
	}
	
}
