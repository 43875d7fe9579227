/*
 * Holds pay-slip details as string child slots and fills some of them from an entryPaySlipDetail
 * DOM element. loadFasV2Transactions walks that element's direct children, maps each recognised
 * local name to a slot through getOrAddChild and stores the child's text. The public getters read
 * values back through getChildValue and getChild, which return null for empty slots, and the two
 * date getters also parse that text into LocalDate. Every key must be registered in the
 * constructor before the loader, a getter or a setter uses it. Two setters write the roster fields
 * directly, adding the first child when the slot is empty.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransactionPaySlipDetail extends ZalrotroAbstractBranchElement {
	public TransactionPaySlipDetail() {
		super();
		name = "transactionPaySlipDetail";
		namespace = "http://www.zalrotro.com.au/";
		
		// Each key must match the literal used by the getters, setters and loader exactly, because
		// every lookup is by map key; a misspelled key leaves its getter returning null.
		childrenAndMeta.put("transactionPaySlipStartDate",          new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipStartDate", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipEndDate",            new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipEndDate", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipJobTitle",           new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipJobTitle", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipAgreement",          new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipAgreement", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipNormalRate",         new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipNormalRate", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipAnnualSalary",       new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipAnnualSalary", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipSuperFund",          new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipSuperFund", null, null, null, 1, true));
		// These two slots have no prefix and no getter in this class; the loader fills them by
		// copying the super fund text and the member number text.
		childrenAndMeta.put("SuperFundMemberProductUSI",            new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SuperFundMemberProductUSI", null, null, null, 1, true));
		childrenAndMeta.put("SuperFundMemberFundDetailsMemberClientIdentifier", new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SuperFundMemberFundDetailsMemberClientIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipMemberNumber",       new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipMemberNumber", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipRosterStartDate",    new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipRosterStartDate", null, null, null, 1, true));
		childrenAndMeta.put("transactionPaySlipDaysInRoster",       new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPaySlipDaysInRoster", null, null, null, 1, true));
		// The OTE and super total slots, payOTE through ytdSuper, and overrideSuperCalculation
		// below have getters, but loadFasV2Transactions never writes them.
		childrenAndMeta.put("payOTE",                               new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "payOTE", null, null, null, 1, true));
		childrenAndMeta.put("mtdOTE",                               new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "mtdOTE", null, null, null, 1, true));
		childrenAndMeta.put("ytdOTE",                               new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ytdOTE", null, null, null, 1, true));
		childrenAndMeta.put("paySuper",                             new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "paySuper", null, null, null, 1, true));
		childrenAndMeta.put("mtdSuper",                             new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "mtdSuper", null, null, null, 1, true));
		childrenAndMeta.put("ytdSuper",                             new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ytdSuper", null, null, null, 1, true));
		childrenAndMeta.put("overrideSuperCalculation",             new ZalrotroElementChildList(
				ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "overrideSuperCalculation", null, null, null, 1, true));
	}

	/**
	 * Returns the slot's first child, or null when the name is null, the key is unregistered or
	 * the slot holds no children; children past index 0 are never read.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName == null)
			return null;

		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList != null) {
			if(zalrotroElementChildList.getChildCount() == 0)
				return null;
			return zalrotroElementChildList.getChild(0);
		}
		else
			return null;
	}

	/**
	 * Casts without a type check, so it depends on the constructor registering every key with
	 * ZalrotroStringElement.class; a missing child passes through as null.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if(zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}

	// Copies the fields of an entryPaySlipDetail element onto the matching children of this element.
	public void loadFasV2Transactions(Document doc, Element element) throws Exception {
		// The namespace URI and local name are null-checked before equals, because DOM nodes built
		// without namespace support report null for both. Any mismatch returns before this element
		// is touched, so passing some other element does nothing.
		if(element.getNamespaceURI() == null || (!element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) || element.getLocalName() == null || (!element.getLocalName().equals("entryPaySlipDetail"))) {
			return;
		}

		// getChildNodes lists only direct children, so fields nested deeper are not read; text
		// nodes, such as indentation whitespace, fail the element-type check and are skipped.
		NodeList nodeList = element.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); ++i) {
			Node node = nodeList.item(i);
			if(node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element el = (Element)node;

			// Children are matched by local name alone, so a matching name in any namespace is
			// accepted, and names without a branch are ignored. getTextContent joins all
			// descendant text, so any markup inside a field is flattened into one string.
			if(el.getLocalName().equals("entryPaySlipStartDate")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipStartDate");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipEndDate")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipEndDate");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipJobTitle")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipJobTitle");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipAgreement")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipAgreement");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipNormalRate")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipNormalRate");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipAnnualSalary")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipAnnualSalary");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipSuperFund")) {
				// One source element feeds two slots: the same text is stored as
				// transactionPaySlipSuperFund and as SuperFundMemberProductUSI, so the two hold
				// equal strings after loading.
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipSuperFund");
				gse.setZalrotroElementValue(el.getTextContent());
				gse = (ZalrotroStringElement)getOrAddChild("SuperFundMemberProductUSI");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipMemberNumber")) {
				// In the same way, the member number text is copied to both
				// transactionPaySlipMemberNumber and
				// SuperFundMemberFundDetailsMemberClientIdentifier.
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipMemberNumber");
				gse.setZalrotroElementValue(el.getTextContent());
				gse = (ZalrotroStringElement)getOrAddChild("SuperFundMemberFundDetailsMemberClientIdentifier");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipRosterStartDate")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipRosterStartDate");
				gse.setZalrotroElementValue(el.getTextContent());
			}
			else if(el.getLocalName().equals("entryPaySlipDaysInRoster")) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("transactionPaySlipDaysInRoster");
				gse.setZalrotroElementValue(el.getTextContent());
			}
		}
	}

    public String getTransactionPaySlipStartDate() {
        return getChildValue("transactionPaySlipStartDate");
    }
	
	/**
	 * Returns null for a missing slot, a null value or an empty string, and also for any text that
	 * ISO_LOCAL_DATE rejects. Text in yyyy-MM-dd form parses to that LocalDate, while dd/MM/yyyy
	 * text, or a date with a time part, throws and is caught here. Callers therefore cannot tell
	 * bad text from absent text.
	 */
	public LocalDate getTransactionPaySlipStartDateAsDate() {
        String date = getChildValue("transactionPaySlipStartDate");
        if((date == null) || (date.equals("")))
        	return null;
        
        try {
        	LocalDate ld = LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
        	return ld;
        }
        catch(Exception ex) {
        	return null;
        }
    }

    public String getTransactionPaySlipEndDate() {
        return getChildValue("transactionPaySlipEndDate");
    }

    /**
     * Applies the start-date getter's null, empty and parse-failure rules to
     * transactionPaySlipEndDate.
     */
    public LocalDate getTransactionPaySlipEndDateAsDate() {
        String date = getChildValue("transactionPaySlipEndDate");
        if((date == null) || (date.equals("")))
        	return null;
        
        try {
        	LocalDate ld = LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
        	return ld;
        }
        catch(Exception ex) {
        	return null;
        }
    }

    public String getTransactionPaySlipJobTitle() {
        return getChildValue("transactionPaySlipJobTitle");
    }

    public String getTransactionPaySlipAgreement() {
        return getChildValue("transactionPaySlipAgreement");
    }

    public String getTransactionPaySlipNormalRate() {
        return getChildValue("transactionPaySlipNormalRate");
    }

    public String getTransactionPaySlipAnnualSalary() {
        return getChildValue("transactionPaySlipAnnualSalary");
    }

    public String getTransactionPaySlipSuperFund() {
        return getChildValue("transactionPaySlipSuperFund");
    }

    public String getTransactionPaySlipMemberNumber() {
        return getChildValue("transactionPaySlipMemberNumber");
    }

    public String getOverrideSuperCalculation() {
        return getChildValue("overrideSuperCalculation");
    }

    public String getTransactionPaySlipRosterStartDate() {
        return getChildValue("transactionPaySlipRosterStartDate");
    }

    public String getTransactionPaySlipDaysInRoster() {
        return getChildValue("transactionPaySlipDaysInRoster");
    }

    public String getPayOTE() {
        return getChildValue("payOTE");
    }

    public String getMtdOTE() {
        return getChildValue("mtdOTE");
    }

    public String getYtdOTE() {
        return getChildValue("ytdOTE");
    }

    public String getPaySuper() {
        return getChildValue("paySuper");
    }

    public String getMtdSuper() {
        return getChildValue("mtdSuper");
    }

    public String getYtdSuper() {
        return getChildValue("ytdSuper");
    }

    /**
     * Writes into the slot's first child: when the slot is empty, addChild creates one; otherwise
     * child 0 is overwritten. Repeated calls therefore keep a single value rather than appending
     * more. The null check on the list only matters for an unregistered key, and in that case the
     * call does nothing. The value goes to setZalrotroElementValue unchanged, null included.
     */
    public void setTransactionPaySlipRosterStartDate(String value) throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("transactionPaySlipRosterStartDate");
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0) {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.addChild();
				gse.setZalrotroElementValue(value);
			}
			else {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(value);
			}
        }
    }

    /**
     * Applies the same add-or-overwrite logic as the roster start date setter to
     * transactionPaySlipDaysInRoster; nothing checks that the value is a number.
     */
    public void setTransactionPaySlipDaysInRoster(String value) throws Exception {
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("transactionPaySlipDaysInRoster");
        if(zalrotroElementChildList != null) {
            if(zalrotroElementChildList.getChildCount() == 0) {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.addChild();
				gse.setZalrotroElementValue(value);
			}
			else {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(value);
			}
        }
    }
}
