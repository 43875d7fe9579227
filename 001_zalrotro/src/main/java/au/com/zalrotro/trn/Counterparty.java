/*
 * Models a counterparty as a tree of named child lists kept in the inherited childrenAndMeta map,
 * which the constructor fills with one entry per known child name. Every read goes through
 * getChild, which takes only the first entry of a list, so plain strings, JavaFX properties and
 * nested payroll, super and product details all come back null when absent rather than being
 * created. Writes and loads go through getOrAddChild or addChild, and the FASv2 loaders copy
 * matching children of an identifierReference element into those lists, handing nested address,
 * TFN declaration, payroll and super elements to the child's own loader. TFN declarations are
 * added per loaded element, searched by identifier, deleted by identifier set and ranked by their
 * document time string. buildDocument writes the tree under a fixed gx:zalrotro, gx:business,
 * gx:transaction wrapper.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.HashSet;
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
 * Class for the counterPartyList element currently
 *
 */
public class Counterparty extends ZalrotroAbstractBranchElement {
	/**
	 * Made once per instance in the constructor and reused by buildDocument for each new empty
	 * document.
	 */
	private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;

    /**
     * Declares Exception because newDocumentBuilder can fail with a parser configuration error.
     */
    public Counterparty() throws Exception {
        super();
        // name and namespace are inherited fields set here, and buildDocument uses the same
        // namespace string for its wrapper elements.
        name = "counterparty";
        namespace = "http://www.zalrotro.com.au/";
        docFactory = DocumentBuilderFactory.newInstance();
		// Set before newDocumentBuilder is called, because a JAXP factory's settings only apply to
		// builders it creates afterwards.
		docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

		// Basic details
		childrenAndMeta.put("counterpartyIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyIdentifier", null, null, null, 1, true));
		// Each key registered here is the lookup name used by getChild, getOrAddChild and the
		// delete methods, so the same string must be used in both places; a name never registered
		// makes getChild return null.
		childrenAndMeta.put("counterpartyExternalIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyExternalIdentifier", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyLegalName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyLegalName", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyTradingName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyTradingName", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyDescription", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyDescription", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyABN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyABN", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyABNBranch", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyABNBranch", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyTFN", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyTFN", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyDateOfBirth", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyDateOfBirth", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyContactName", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyContactName", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyEmailAddress", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyEmailAddress", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyTelephone", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyTelephone", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyMobile", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyMobile", null, null, null, 1, true));
		// Address details
		childrenAndMeta.put("counterpartyAddress",  new ZalrotroElementChildList(Address.class, "http://www.zalrotro.com.au/", "counterpartyAddress", null, null, null, 1, false));
		// Additional details
		childrenAndMeta.put("counterpartyOtherDetails", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyOtherDetails", null, null, null, 1, true));
		childrenAndMeta.put("counterpartyPaymentReference", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyPaymentReference", null, null, null, 1, true));
		// TFND details
		childrenAndMeta.put("SBRDocumentTFND0004", new ZalrotroElementChildList(SBRDocumentTFND0004.class, "http://www.zalrotro.com.au/", "SBRDocumentTFND0004", null, null, null, -1, false));
		// Payroll details
		childrenAndMeta.put("counterpartyPayrollDetails", new ZalrotroElementChildList(CounterpartyPayrollDetails.class, "http://www.zalrotro.com.au/", "counterpartyPayrollDetails", null, null, null, 1, false));
		// Superannuation details
		childrenAndMeta.put("counterpartySuperDetails", new ZalrotroElementChildList(CounterpartySuperDetails.class, "http://www.zalrotro.com.au/", "counterpartySuperDetails", null, null, null, 1, false));
		// Superannuation product details
		childrenAndMeta.put("superProductDetails", new ZalrotroElementChildList(SuperProductDetails.class, "http://www.zalrotro.com.au/", "superProductDetails", null, null, null, 1, false));
		// Name details
		childrenAndMeta.put("PersonNameDetailsCurrent", new ZalrotroElementChildList(TFND0004PersonNameDetailsCurrent.class, "http://www.zalrotro.com.au/", "PersonNameDetailsCurrent", null, null, null, 1, false));    
	}

    // Get the specified child
	private ZalrotroElement getChild(String childName) {
		// Returns only the first entry of a child list; null covers three cases: a null name, a
		// name never registered in the constructor, and a registered list that is currently empty.
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}

    // Get the value of a ZalrotroStringElement child
	private String getChildValue(String fieldName) {
		// The cast assumes the name was registered with ZalrotroStringElement.class. Passing any
		// other child name throws a ClassCastException.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		// A missing child yields null rather than creating one, unlike the setters and loaders,
		// which go through getOrAddChild.
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

    // Get the Property of a ZalrotroStringElement child
	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		// Same first-child lookup and cast rule as getChildValue; callers get null instead of a
		// property while the child is absent, so anything binding to the result must check for
		// null first.
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		}
		return null;
	}

    public String getCounterpartyIdentifier() {
		return getChildValue("counterpartyIdentifier");
    }

    public void setCounterpartyIdentifier(String value) throws Exception {
        // getOrAddChild is used instead of getChild so the identifier can be set on a counterparty
        // that does not yet have one.
        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyIdentifier");
        gse.setZalrotroElementValue(value);
    }

    //
    // Get the counterparty full name from the PersonNameDetailsCurrent element - may be null
    //
    public String getCounterpartyIndividualName() {
        // Joins given, other given and family name with single spaces, skipping any part that is
        // null, empty or whitespace only; prefix starts empty so no leading space appears. For
        // example, given "Ann", other given "  " and family "Lee" gives "Ann Lee".
        TFND0004PersonNameDetailsCurrent pn = getPersonNameDetailsCurrent();
        if (pn == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String prefix = "";
        String tmp = pn.getGivenNameT();
        boolean hasname = false;
        if ((tmp != null) && (!tmp.isEmpty()) && (!tmp.trim().isEmpty())) {
            sb.append(tmp);
            prefix = " ";
            hasname = true;
        }
        tmp = pn.getOtherGivenNameT();
        if ((tmp != null) && (!tmp.isEmpty()) && (!tmp.trim().isEmpty())) {
            sb.append(prefix);
            sb.append(tmp);
            prefix = " ";
            hasname = true;
        }
        tmp = pn.getFamilyNameT();
        if ((tmp != null) && (!tmp.isEmpty()) && (!tmp.trim().isEmpty())) {
            sb.append(prefix);
            sb.append(tmp);
            prefix = " ";
            hasname = true;
        }
        // hasname stays false when every part was skipped, so a name element holding only blanks
        // yields null rather than an empty string.
        if (hasname) {
            return sb.toString();
        }
        return null;
    }

    //
    // Get a name for the counterparty (could be individual, legal or trading)
    //
    public String getAnyCounterpartyName() {
        //
        // Try the legal name first
        //
        String ln = getCounterpartyLegalName();
        // Only null and empty are rejected here, not blank, so a legal name of spaces is returned
        // ahead of the trading name; the individual name step can never yield a blank string
        // because it skips whitespace-only parts.
        if ((ln != null) && (!ln.isEmpty())) {
            return ln;
        }
        //
        // Then the trading name
        //
        String tn = getCounterpartyTradingName();
        if ((tn != null) && (!tn.isEmpty())) {
            return tn;
        }
        //
        // Then fallback to the counterparty individual name
        //
        String in = getCounterpartyIndividualName();
        if ((in != null) && (!in.isEmpty())) {
            return in;
        }
        // Reached only when none of the three sources has a value.
        return null;
    }

    //
    // Get the simple string value fields
    //
    public String getCounterpartyLegalName() { return getChildValue("counterpartyLegalName"); }
    /**
     * The cast inside getChildValue holds for each of these getters because every one of these
     * names is registered with ZalrotroStringElement.class.
     */
    public String getCounterpartyTradingName() { return getChildValue("counterpartyTradingName"); }
    public String getCounterpartyDescription() { return getChildValue("counterpartyDescription"); }
    public String getCounterpartyABN() { return getChildValue("counterpartyABN"); }
    public String getCounterpartyPaymentReference() { return getChildValue("counterpartyPaymentReference"); }

    //
    // Get the properties for these fields
    //
	public SimpleStringProperty getCounterpartyIdentifierProperty() {
		// Property getters return the child's SimpleStringProperty, or null when that child has
		// not been created yet.
		return getChildProperty("counterpartyIdentifier");
	}	
	public SimpleStringProperty getCounterpartyLegalNameProperty() {
		return getChildProperty("counterpartyLegalName");
	}	
	public SimpleStringProperty getCounterpartyTradingNameProperty() {
		return getChildProperty("counterpartyTradingName");
	}	
	public SimpleStringProperty getCounterpartyDescriptionProperty() {
		return getChildProperty("counterpartyDescription");
	}	
	public SimpleStringProperty getCounterpartyABNProperty() {
		return getChildProperty("counterpartyABN");
	}	
	public SimpleStringProperty getCounterpartyPaymentReferenceProperty() {
		return getChildProperty("counterpartyPaymentReference");
	}		
    //
    // Get the simple string value fields
    //
    public String getCounterpartyEmailAddress() { return getChildValue("counterpartyEmailAddress"); }
	public SimpleStringProperty getCounterpartyEmailAddressProperty() {
		return getChildProperty("counterpartyEmailAddress");
	}	
    public String getCounterpartyContactName() { return getChildValue("counterpartyContactName"); }
    public String getCounterpartyTelephone() { return getChildValue("counterpartyTelephone"); }
	public SimpleStringProperty getCounterpartyTelephoneProperty() {
		return getChildProperty("counterpartyTelephone");
	}	
    public String getCounterpartyMobile() { return getChildValue("counterpartyMobile"); }
    // Access address details
    public Address getCounterpartyAddress() {
		// Cast is valid because counterpartyAddress is registered with Address.class; returns null
		// until the address is created, for example by loadFasV2CounterpartyList.
		return (Address) getChild("counterpartyAddress");
    }
    // Access superannuation details
    public CounterpartySuperDetails getCounterpartySuperDetails() {
        return (CounterpartySuperDetails) getChild("counterpartySuperDetails");
    }
    // Member number
    public String getCounterpartyMemberNumber() {
        // Each super field getter repeats the same lookup: fetch the first details child, return
        // null if it is absent, otherwise delegate to that child's own getter.
        CounterpartySuperDetails csd = (CounterpartySuperDetails) getChild("counterpartySuperDetails");
        if (csd == null) {
            return null;
        }
        return csd.getCounterpartyMemberNumber();
	}
    // Member number property
	public SimpleStringProperty getCounterpartyMemberNumberProperty() {
        CounterpartySuperDetails csd = (CounterpartySuperDetails) getChild("counterpartySuperDetails");
        if (csd == null) {
            return null;
        }
        return csd.getCounterpartyMemberNumberProperty();
    }
    // Super product counterparty
    public String getSuperProductCounterparty() {
        CounterpartySuperDetails csd = (CounterpartySuperDetails) getChild("counterpartySuperDetails");
        if (csd == null) {
            return null;
        }
        return csd.getSuperProductCounterparty();
	}
	public SimpleStringProperty getSuperProductCounterpartyProperty() {
        CounterpartySuperDetails csd = (CounterpartySuperDetails) getChild("counterpartySuperDetails");
        if (csd == null) {
            return null;
        }
        return csd.getSuperProductCounterpartyProperty();
    }
    // Access payroll details
    public CounterpartyPayrollDetails getCounterpartyPayrollDetails() {
        return (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
    }
    // Payroll start date
    public String getCounterpartyStartDate() {
        // Payroll field getters delegate to CounterpartyPayrollDetails the same way, so a missing
        // payroll element makes every one of them, value and property alike, return null.
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyStartDate();
    }
    // Payroll start date property
	public SimpleStringProperty getCounterpartyStartDateProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyStartDateProperty();
    }
    // Payroll end date
    public String getCounterpartyEndDate() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyEndDate();
    }
    // Payroll end date property
	public SimpleStringProperty getCounterpartyEndDateProperty() {
        // Property variants take the same null path as their value getters, so a caller cannot
        // bind to a payroll field until payroll details exist.
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyEndDateProperty();
    }
    // Payroll normal rate
    public String getCounterpartyNormalRate() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyNormalRate();
    }
    // Payroll normal rate property
	public SimpleStringProperty getCounterpartyNormalRateProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyNormalRateProperty();
    }
    // Payroll first full roster start date
    public String getCounterpartyFirstFullRosterStartDate() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyFirstFullRosterStartDate();
    }
    // Payroll first full roster start date property
	public SimpleStringProperty getCounterpartyFirstFullRosterStartDateProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyFirstFullRosterStartDateProperty();
    }
    // Payroll days in roster
    public String getCounterpartyDaysInRoster() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyDaysInRoster();
    }
    // Payroll days in roster property
	public SimpleStringProperty getCounterpartyDaysInRosterProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyDaysInRosterProperty();
    }
    // Payroll first pay day
    public String getCounterpartyFirstPayDay() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyFirstPayDay();
    }
    // Payroll first pay day property
	public SimpleStringProperty getCounterpartyFirstPayDayProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyFirstPayDayProperty();
    }
 	// Payroll job title
    public String getCounterpartyJobTitle() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyJobTitle();
    }
    // Payroll job title property
    public SimpleStringProperty getCounterpartyJobTitleProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyJobTitleProperty();
    }
 	// Payroll agreement title
    public String getCounterpartyAgreement() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyAgreement();
    }
    // Payroll agreement title property
    public SimpleStringProperty getCounterpartyAgreementProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyAgreementProperty();
    }	
    // Payroll annual salary
    public String getCounterpartyAnnualSalary() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyAnnualSalary();
    }
    //  Payroll annual salary property
    public SimpleStringProperty getCounterpartyAnnualSalaryProperty() {
        CounterpartyPayrollDetails cpd = (CounterpartyPayrollDetails) getChild("counterpartyPayrollDetails");
        if (cpd == null) {
            return null;
        }
        return cpd.getCounterpartyAnnualSalaryProperty();
    }	

	public SBRDocumentTFND0004 addNewSBRDocumentTFND0004() throws Exception {
		// SBRDocumentTFND0004 is the only list registered with -1 instead of 1 and the only one
		// this class appends to repeatedly; the null branch is reached only if that key were not
		// registered, which the constructor does.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("SBRDocumentTFND0004");
		if (zalrotroElementChildList != null) {
			return (SBRDocumentTFND0004) zalrotroElementChildList.addChild();
		}
		return null;
	}

	public ArrayList<SBRDocumentTFND0004> getSBRDocumentTFND0004List() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("SBRDocumentTFND0004");
		if (zalrotroElementChildList != null) {
			// The list's children field itself is returned, not a copy, so adding to or removing
			// from the result changes this counterparty's declarations.
			return zalrotroElementChildList.children;
		}
		return null;
	}

	public SBRDocumentTFND0004 getSBRDocumentTFND0004(String identifier) {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("SBRDocumentTFND0004");
		if (zalrotroElementChildList != null) {
			// Compare id to the ZalrotroElement Id and return matching ZalrotroElement 
			for (ZalrotroElement ge : zalrotroElementChildList.getList()) {
				// identifier must be non-null since equals is called on it; the first declaration
				// with a matching identifier is returned, and null when none matches.
				if (identifier.equals(((SBRDocumentTFND0004) ge).getTFND0004Identifier())) {
					return (SBRDocumentTFND0004) ge;
				}
			}
		}
		return null;
	}

	/**
	 * Product details are read from their own superProductDetails child, not from
	 * counterpartySuperDetails, so either can be present without the other.
	 */
	public SuperProductDetails getSuperProductDetails() {
		return (SuperProductDetails) getChild("superProductDetails");
    }
    
	/**
	 * Each product getter returns null when no product details child exists, otherwise the
	 * product's own value.
	 */
	public String getSuperProductUSI() {
        SuperProductDetails spd = getSuperProductDetails();
        if (spd == null) {
            return null;
        } else {
            return spd.getSuperProductUSI();
        }
    }    
	public SimpleStringProperty getSuperProductUSIProperty() {
        SuperProductDetails spd = getSuperProductDetails();
        if (spd == null) {
            return null;
        } else {
            return spd.getSuperProductUSIProperty();
        }
    }	
	public String getSuperProductESA() {
        SuperProductDetails spd = getSuperProductDetails();
        if (spd == null) {
            return null;
        } else {
            return spd.getSuperProductESA();
        }
    }    
	public String getSuperProductEmployerIdentifier() {
        SuperProductDetails spd = getSuperProductDetails();
        if (spd == null) {
            return null;
        } else {
            return spd.getSuperProductEmployerIdentifier();
        }
    }
    public PaymentInstruction getSuperProductPaymentInstruction() {
		SuperProductDetails spd = getSuperProductDetails();
        if (spd == null) {
            return null;
        } else {
            return spd.getSuperProductPaymentInstruction();
        }
    }


	
	// Delete super product details
	public void deleteSuperProductDetails() {
		// Only the first entry is removed, and an empty list is left unchanged without error.
		ZalrotroElementChildList gecl = childrenAndMeta.get("superProductDetails");
		if (gecl.getChildCount() > 0) {
			gecl.removeChild(0);
		}
	}

	// Delete payroll details
	public void deletePayrollDetails() throws Exception {
		// Payroll details cannot be removed while a TFN declaration or super details child exists;
		// the TFN check runs first, so its message wins when both are present, and nothing is
		// removed when either check throws.
		ZalrotroElementChildList gecl = childrenAndMeta.get("SBRDocumentTFND0004");
		if (gecl.getChildCount() > 0) {
			throw new Exception("Error, cannot delete payroll details as employee has a TFN declaration");
		}
		gecl = childrenAndMeta.get("counterpartySuperDetails");
		if (gecl.getChildCount() > 0) {
			throw new Exception("Error, cannot delete payroll details as employee has superannuation details");
		}
		gecl = childrenAndMeta.get("counterpartyPayrollDetails");
		if (gecl.getChildCount() > 0) {
			gecl.removeChild(0);
		}
	}

	// Delete the TFNDs whose identifiers are in the given set
	public void deleteSBRDocumentTFND0004(Set<String> deleteTFNDs) throws Exception {
		// Three failures throw: an empty selection, no declarations at all, and a selection that
		// matches none; identifiers in the set that match nothing are ignored as long as at least
		// one does match.
		if (deleteTFNDs.isEmpty()) {
			throw new Exception("Error, cannot delete TFN declaration, no TFN Declarations selected for delete");
		}
		// Matches are gathered into a set and removed together after the loop, so removal cannot
		// shift indices while getChild(i) is still walking the list.
		Set<ZalrotroElement> remove = new HashSet<ZalrotroElement>();
		ZalrotroElementChildList gecl = childrenAndMeta.get("SBRDocumentTFND0004");
		if (gecl.getChildCount() == 0) {
			throw new Exception("Error, cannot delete TFN declaration, as there are no TFN Declarations to delete");
		}
		for (int i=0;i < gecl.getChildCount();i++) {
			SBRDocumentTFND0004 tfnd = (SBRDocumentTFND0004) gecl.getChild(i);
			if (deleteTFNDs.contains(tfnd.getTFND0004Identifier())) {
				remove.add(tfnd);
			}
		}
		if (remove.isEmpty()) {
			throw new Exception("Error, could not find any TFN Declarations to delete");
		} else {
			gecl.removeChildCollection(remove);
		}
	}


	/**
	 * Picks the declaration with the greatest time string by plain String compareTo, which follows
	 * time order only when the strings share one fixed-width format. The first entry is taken even
	 * without a time, is replaced by the first later entry that has one, and afterwards only a
	 * strictly greater string replaces it, so ties keep the earlier entry. With times null, "T2",
	 * "T1" the second entry wins. An empty list gives null.
	 */
	public SBRDocumentTFND0004 getLatestSBRDocumentTFND0004() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("SBRDocumentTFND0004");
		if (zalrotroElementChildList != null) {
			SBRDocumentTFND0004 latest = null;
			String latestTimeStr = null;
			for (int i=0;i<zalrotroElementChildList.getChildCount();i++) {
				SBRDocumentTFND0004 thisTFND = (SBRDocumentTFND0004) zalrotroElementChildList.getChild(i);
				if (latest == null) {
					latest = thisTFND;
					latestTimeStr = thisTFND.getSBRDocumentDateTimeString();
				} else {
					String thisTimeStr = thisTFND.getSBRDocumentDateTimeString();
					if ((thisTimeStr != null) && (!thisTimeStr.isEmpty())) {
						if ((latestTimeStr == null) || (latestTimeStr.isEmpty())) {
							latestTimeStr = thisTimeStr;
							latest = thisTFND;
						} else {
							if (latestTimeStr.compareTo(thisTimeStr) < 0) {
								// The time string is more recent 
								latestTimeStr = thisTimeStr;
								latest = thisTFND;
							}
						}
					}
				}
			}
			return latest;
		}
		return null;
	}

	/**
	 * Status comes from whichever declaration getLatestSBRDocumentTFND0004 selects; null when
	 * there are none.
	 */
	public String getLatestSBRDocumentTFND0004Status() {
		SBRDocumentTFND0004 tfnd = getLatestSBRDocumentTFND0004();
		if (tfnd == null) {
			return null;
		}
		return tfnd.getSBRDocumentStatus();
	}
	
	public SimpleStringProperty getLatestSBRDocumentTFND0004StatusProperty() {
		SBRDocumentTFND0004 tfnd = getLatestSBRDocumentTFND0004();
		if (tfnd == null) {
			return null;
		}
		return tfnd.getSBRDocumentStatusProperty();
	}

	/**
	 * Same selection, returning its identifier, which is the key getSBRDocumentTFND0004 and
	 * deleteSBRDocumentTFND0004 match against.
	 */
	public String getLatestTFND0004Identifier() {
		SBRDocumentTFND0004 tfnd = getLatestSBRDocumentTFND0004();
		if (tfnd == null) {
			return null;
		}
		return tfnd.getTFND0004Identifier();
	}

    // Build an xml document starting with this element as the root
    public Document buildDocument() throws Exception {
        // Create an empty xml document
        Document document = docBuilder.newDocument();
        // Add the top level zalrotro element so it will print out with the zalrotro prefix and namespace added
        Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        // The xmlns:gx attribute is set explicitly in the XML namespace-declaration namespace so
        // the prefix declaration is written on the root when the document is serialised;
        // createElementNS records the element's namespace but adds no attribute.
        xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
        document.appendChild(xbrlEl);
        // Create the gx:business element
        Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        // Create the gx:transaction element
        Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
        // Elements are nested root, business, transaction before appendToElement adds this
        // counterparty's content beneath transaction.
        businessEl.appendChild(transactionEl);
        // Append the elements for this zalrotro transaction to the document returning the document
        appendToElement(document, transactionEl);
        return document;
    }

    /**
     * A new random identifier is assigned only when the current one is null or empty, so an
     * existing identifier is never replaced. UUID.toString gives the 36-character hyphenated form.
     */
    public void assignUUIDToCounterpartyIdentifier() throws Exception {
        String counterpartyIdentifier = getCounterpartyIdentifier();
        if ((counterpartyIdentifier == null) || (counterpartyIdentifier.isEmpty())) {
            ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("counterpartyIdentifier");
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            // An existing identifier child with an empty value is overwritten in place; otherwise
            // a new child is added holding the UUID string.
            if ((zalrotroElementChildList != null) && (zalrotroElementChildList.getChildCount() > 0)) {
                // Already exists
                ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
                gse.setZalrotroElementValue(uuidString);
            } else {
                zalrotroElementChildList.addChild(uuidString);
            }
        }
    }

    @Override
    public String getZalrotroElementKeyId() {
        // The identifier doubles as this element's key, so the key is null until set by the
        // setter, a loader or assignUUIDToCounterpartyIdentifier.
        return getCounterpartyIdentifier();
    }

    //
    // Load a Counterparty element from the identifierReference element of an FASv2 element
    //
    public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception {
        // Anything other than an identifierReference element in this namespace is ignored without
        // error, so callers can pass any element.
        if ((element.getNamespaceURI() == null) || (!element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12"))) {
            return;
        }
        if ((element.getLocalName() == null) || (!element.getLocalName().equals("identifierReference"))) {
            return;
        }
        NodeList nodeList = element.getChildNodes();
        for (int i=0;i<nodeList.getLength();i++) {
            Node node = nodeList.item(i);
            // Text, comment and other non-element nodes between children are skipped; the
            // remaining children are matched by local name only, without checking their namespace.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element el = (Element) node;
    		// Handle each element in turn
            if (el.getLocalName().equals("identifierCode")) {
                // Scalar fields are written through getOrAddChild, so each child is created on
                // first sight and its value set from the element's whole text content.
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyIdentifier");
                gse.setZalrotroElementValue(el.getTextContent());
            } else if (el.getLocalName().equals("identifierDescription")) {
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyLegalName");
                gse.setZalrotroElementValue(el.getTextContent());
            } else if (el.getLocalName().equals("Identifiers.AustralianBusinessNumber.Identifier")) {
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyABN");
                gse.setZalrotroElementValue(el.getTextContent());
            } else if (el.getLocalName().equals("identifierDateOfBirth")) {
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyDateOfBirth");
                gse.setZalrotroElementValue(el.getTextContent());
             } else if (el.getLocalName().equals("")) {
                // Counterparty email
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyEmailAddress");
                gse.setZalrotroElementValue(el.getTextContent());
            } else if (el.getLocalName().equals("identifierEMail")) {
                // Email and phone arrive wrapped: only nested identifierEmailAddress or
                // identifierPhone elements are read, and other children of the wrapper are
                // ignored.
                NodeList nodeList2 = el.getChildNodes();
                for (int j=0;j<nodeList2.getLength();j++) {
                    Node node2 = nodeList2.item(j);
                    if (node2.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Element el2 = (Element) node2;
                    if ("identifierEmailAddress".equals(el2.getLocalName())) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyEmailAddress");
                        gse.setZalrotroElementValue(el2.getTextContent());
                    }
                }
            } else if (el.getLocalName().equals("identifierPhoneNumber")) {
                NodeList nodeList2 = el.getChildNodes();
                for (int j=0;j<nodeList2.getLength();j++) {
                    Node node2 = nodeList2.item(j);
                    if (node2.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Element el2 = (Element) node2;
                    if ("identifierPhone".equals(el2.getLocalName())) {
                        ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyTelephone");
                        gse.setZalrotroElementValue(el2.getTextContent());
                    }
                }
            } else if (el.getLocalName().equals("identifierAddress")) {
                // Nested structures are fetched or created and then filled by their own loader,
                // which receives the same document and this sub-element.
                Address addr = (Address) getOrAddChild("counterpartyAddress");
                addr.loadFasV2CounterpartyList(doc, el);
            } else if (el.getLocalName().equals("identifierTFNDeclaration")) {
                // Each identifierTFNDeclaration is loaded into a new entry of its own.
                SBRDocumentTFND0004 tfnd = addNewSBRDocumentTFND0004();
                tfnd.loadFasV2CounterpartyList(doc, el);
            } else if (el.getLocalName().equals("identifierPayrollDetails")) {
                CounterpartyPayrollDetails proll = (CounterpartyPayrollDetails) getOrAddChild("counterpartyPayrollDetails");
                proll.loadFasV2CounterpartyList(doc, el);
            } else if (el.getLocalName().equals("identifierSuperannuationDetails")) {
                // Super details are filled here but super product details are not, so
                // getSuperProductDetails stays null after this load unless set elsewhere.
                CounterpartySuperDetails sup = (CounterpartySuperDetails) getOrAddChild("counterpartySuperDetails");
                sup.loadFasV2CounterpartyList(doc, el);
            }
        }
    }

    //
    // Load the counterparty identifier from the identifierReference element of an FASv2 transaction
    //
    public void loadFasV2Transactions(Document doc, Element element) throws Exception {
        // Same element and namespace guard as loadFasV2CounterpartyList, but only identifierCode
        // is copied, so every other field keeps its current value.
        if ((element.getNamespaceURI() == null) || (!element.getNamespaceURI().equals("http://www.xbrl.org/int/gl/cor/2010-04-12"))) {
            return;
        }
        if ((element.getLocalName() == null) || (!element.getLocalName().equals("identifierReference"))) {
            return;
        }
        NodeList nodeList = element.getChildNodes();
        for (int i=0;i<nodeList.getLength();i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element el = (Element) node;
            if (el.getLocalName().equals("identifierCode")) {
                ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("counterpartyIdentifier");
                gse.setZalrotroElementValue(el.getTextContent());
            }
        }
    }

    /**
     * Empties every child list except the identifier, so the instance keeps only the key that
     * getZalrotroElementKeyId returns. The keys themselves stay in the map.
     */
    public void removeMasterFileInformation() {
        // Lists are only cleared, never removed from the map, so iterating keySet while doing this
        // leaves the map's structure unchanged during the loop.
        for (String key : childrenAndMeta.keySet()) {
            if (!key.equals("counterpartyIdentifier")) {
                childrenAndMeta.get(key).clearChildren();
            }
        }
    }

    // Get the PersonNameDetailsCurrent element - may not exist
    public TFND0004PersonNameDetailsCurrent getPersonNameDetailsCurrent() {
        // Cast holds because PersonNameDetailsCurrent is registered with
        // TFND0004PersonNameDetailsCurrent.class; getCounterpartyIndividualName relies on the null
        // returned when it is absent.
        return (TFND0004PersonNameDetailsCurrent) getChild("PersonNameDetailsCurrent");
    }

}
