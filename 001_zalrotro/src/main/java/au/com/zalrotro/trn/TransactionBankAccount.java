/*
 * Builds an element named transactionBankAccount whose constructor registers fifteen string-valued
 * child slots in the childrenAndMeta map inherited from ZalrotroAbstractBranchElement. Reads go
 * through getChild, which picks the first child in a slot, and getChildValue, which unwraps that
 * child's string. A key that was never registered, or a slot that is still empty, reads as null
 * rather than throwing.
 */
package au.com.zalrotro.trn;

/**
 * Element of the zalrotro.com.au namespace whose fields are all string children, each registered in
 * childrenAndMeta under the same key as its element name.
 */
public class TransactionBankAccount extends ZalrotroAbstractBranchElement {
	public TransactionBankAccount() {
		super();
		// These inherited fields identify the element; they are assigned after super() returns, so
		// they override any values the base constructor set.
		name = "transactionBankAccount";
		namespace = "http://www.zalrotro.com.au/";
		
		// Every field uses the same shape: a ZalrotroStringElement list in the zalrotro.com.au
		// namespace with arguments 1 and true, so a new field needs only another entry with a
		// matching key and name.
		childrenAndMeta.put("transactionBankAccountPriority", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountPriority", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountBankName", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountBankName", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountBSB", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountBSB", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountBSBDescription", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountBSBDescription", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountNumber", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountNumber", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountName", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountName", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountAmount", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountAmount", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountRuleAmount", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountRuleAmount", null, null, null, 1, true));
		childrenAndMeta.put("transactionBankAccountRulePercentage", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBankAccountRulePercentage", null, null, null, 1, true));
		childrenAndMeta.put("transactionBPayBillerCode", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBPayBillerCode", null, null, null, 1, true));
		childrenAndMeta.put("transactionBPayBillerName", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBPayBillerName", null, null, null, 1, true));
		childrenAndMeta.put("transactionBPayBillerShortName", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBPayBillerShortName", null, null, null, 1, true));
		childrenAndMeta.put("transactionBPayReference", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionBPayReference", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaymentReference", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaymentReference", null, null, null, 1, true));
		childrenAndMeta.put("transactionSpecialInstructions", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionSpecialInstructions", null, null, null, 1, true));
	}

	/**
	 * Returns the first child of the named slot, or null in three cases: a null name, a name with
	 * no registered slot, and a registered slot that holds no children. The null-name check runs
	 * first, so childrenAndMeta.get is never given null. Only index 0 is read: a slot holding two
	 * children yields the first, and the second is never seen here.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null)
			return null;

		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			// Checked before getChild(0), so an empty slot returns null instead of reaching an
			// index-0 lookup on an empty list.
			if(zalrotroElementChildList.getChildCount() == 0)
				return null;
			return zalrotroElementChildList.getChild(0);
		}
		else
			return null;
	}

	/**
	 * The cast assumes every registered list holds ZalrotroStringElement children, which the
	 * constructor ensures; a null from getChild yields null here rather than an exception.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}

}
