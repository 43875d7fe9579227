/*
 * Reads integer counters held as string children of a lastUpdateIdentifier element in the zalrotro
 * namespace. The constructor registers twenty-four child lists in the inherited childrenAndMeta
 * map: an update key and a previous-update key for each of twelve areas. Each public getter looks
 * its key up through getChild, takes the first child's text through getChildValue, and parses it
 * with Integer.parseInt. A missing key, an empty list, null text or text that parseInt rejects all
 * come back as -1, so callers can't tell an absent counter from a stored -1. No method of this
 * class adds or changes a child.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

public class LastUpdateIdentifier extends ZalrotroAbstractBranchElement {

    /**
     * Sets the element's name and namespace and registers every child key before any getter can
     * run. A getter whose key is missing from childrenAndMeta returns -1 rather than failing, so a
     * misspelt key here or in a getter quietly yields -1.
     */
    public LastUpdateIdentifier() {
        name = "lastUpdateIdentifier";
        namespace = "http://www.zalrotro.com.au/";
        // Each child list takes ZalrotroStringElement children in this element's namespace. The
        // getters below read only index 0, so any extra children a list holds are ignored here.
        childrenAndMeta.put("businessMasterFileUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessMasterFileUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("accountUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "accountUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("provisionUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("divisionUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "divisionUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("jobUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "jobUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("homeOfficeUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficeUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "fuelTaxCreditUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("transactionUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("taxReturnUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "taxReturnUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("activityStatementUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "activityStatementUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("reconciliationUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "reconciliationUpdateIdentifier", null, null, null, 1, true));

        // The twelve previous-update keys mirror the twelve update keys above one for one, and
        // their getters parse them by the same rules.
        childrenAndMeta.put("businessMasterFilePreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "businessMasterFilePreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("accountPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "accountPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("provisionPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "provisionPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("counterpartyPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "counterpartyPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("divisionPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "divisionPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("jobPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "jobPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("homeOfficePreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "homeOfficePreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("fuelTaxCreditPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "fuelTaxCreditPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("transactionPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "transactionPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("taxReturnPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "taxReturnPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("activityStatementPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "activityStatementPreviousUpdateIdentifier", null, null, null, 1, true));
        childrenAndMeta.put("reconciliationPreviousUpdateIdentifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "reconciliationPreviousUpdateIdentifier", null, null, null, 1, true));

    }

    ;

    /**
     * Returns the first child registered under childName, or null in three cases: a null name, a
     * name the constructor never registered, or a registered list that holds no children yet.
     * Checking getChildCount first keeps getChild(0) from being asked for an index that does not
     * exist.
     */
    private ZalrotroElement getChild(String childName) {
        if (childName == null) return null;
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() == 0)
                return null;
            else
                return zalrotroElementChildList.getChild(0);
        } else {
            return null;
        }
    }

    ;

    /**
     * Turns a key into the first child's text, returning null in every case where getChild returns
     * null; the int getters below treat that null as -1.
     */
    private String getChildValue(String fieldName) {
        // The cast relies on the constructor registering every key with ZalrotroStringElement.class.
        // Registering a key with another element class would make this throw ClassCastException
        // instead of returning null.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    ;

    /**
     * Returns the first child's SimpleStringProperty instead of its current text, with the same
     * null results as getChildValue for a missing key or an empty list.
     */
    private SimpleStringProperty getChildProperty(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementProperty();
        } else {
            return null;
        }
    }

    ;

    /**
     * Parses the first businessMasterFileUpdateIdentifier child as a decimal int: "42" gives 42,
     * while "4.2", "", " 42" (parseInt does not trim) and "2147483648" (past Integer.MAX_VALUE)
     * each throw inside parseInt, print a stack trace and give -1.
     */
    public int getBusinessMasterFileUpdateIdentifier() {
        String val = getChildValue("businessMasterFileUpdateIdentifier");
        // -1 doubles as the not-set marker, and a child whose text is literally "-1" parses to the
        // same value, so callers see the two cases alike; this branch prints no trace.
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                // The catch takes any Exception, not just NumberFormatException, and prints to
                // standard error before falling back, so bad stored text shows up on the console
                // but never reaches the caller.
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Same lookup and parse for the accountUpdateIdentifier child; a leading sign is accepted, so
     * "+7" gives 7 and "-3" gives -3.
     */
    public int getAccountUpdateIdentifier() {
        String val = getChildValue("accountUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Returns the provisionUpdateIdentifier child as an int, or -1 when the list is empty or the
     * text is not a whole number within int range.
     */
    public int getProvisionUpdateIdentifier() {
        String val = getChildValue("provisionUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Only the first child of counterpartyUpdateIdentifier is read, so a number held in a second
     * child of that list is never seen.
     */
    public int getCounterpartyUpdateIdentifier() {
        String val = getChildValue("counterpartyUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads divisionUpdateIdentifier; leading zeros parse normally, so "007" gives 7.
     */
    public int getDivisionUpdateIdentifier() {
        String val = getChildValue("divisionUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads jobUpdateIdentifier; text such as "12abc" fails parsing and yields -1 after the stack
     * trace.
     */
    public int getJobUpdateIdentifier() {
        String val = getChildValue("jobUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads homeOfficeUpdateIdentifier with the same -1 fallback for an absent child, null text or
     * unparseable text.
     */
    public int getHomeOfficeUpdateIdentifier() {
        String val = getChildValue("homeOfficeUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads fuelTaxCreditUpdateIdentifier; "2147483647" is the largest text that parses, and one
     * more overflows and falls back to -1.
     */
    public int getFuelTaxCreditUpdateIdentifier() {
        String val = getChildValue("fuelTaxCreditUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads transactionUpdateIdentifier; the return type is a primitive int, so callers never get
     * null and must test for -1 instead.
     */
    public int getTransactionUpdateIdentifier() {
        String val = getChildValue("transactionUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads taxReturnUpdateIdentifier; a child whose value is null is treated like a missing child
     * and returns -1 without printing a trace.
     */
    public int getTaxReturnUpdateIdentifier() {
        String val = getChildValue("taxReturnUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads activityStatementUpdateIdentifier; nothing is cached, so each call repeats the map
     * lookup and the parse.
     */
    public int getActivityStatementUpdateIdentifier() {
        String val = getChildValue("activityStatementUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads reconciliationUpdateIdentifier, the last of the twelve update counters.
     */
    public int getReconciliationUpdateIdentifier() {
        String val = getChildValue("reconciliationUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }


    /**
     * First of the previous-update getters; they read the keys registered in the constructor's
     * second block and follow the same -1 rules as the update getters.
     */
    public int getBusinessMasterFilePreviousUpdateIdentifier() {
        String val = getChildValue("businessMasterFilePreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads accountPreviousUpdateIdentifier; a caller comparing it with getAccountUpdateIdentifier
     * must check both for -1 first, since either may be the fallback.
     */
    public int getAccountPreviousUpdateIdentifier() {
        String val = getChildValue("accountPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads provisionPreviousUpdateIdentifier; trailing whitespace such as "5\n" is not trimmed by
     * parseInt and so yields -1.
     */
    public int getProvisionPreviousUpdateIdentifier() {
        String val = getChildValue("provisionPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads counterpartyPreviousUpdateIdentifier, returning -1 when that key's list has no
     * children.
     */
    public int getCounterpartyPreviousUpdateIdentifier() {
        String val = getChildValue("counterpartyPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads divisionPreviousUpdateIdentifier; a decimal such as "3.0" is rejected by parseInt and
     * gives -1.
     */
    public int getDivisionPreviousUpdateIdentifier() {
        String val = getChildValue("divisionPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads jobPreviousUpdateIdentifier with the shared fallback of -1 for absent or unparseable
     * text.
     */
    public int getJobPreviousUpdateIdentifier() {
        String val = getChildValue("jobPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads homeOfficePreviousUpdateIdentifier; "-0" parses to 0, so a sign alone does not trigger
     * the fallback.
     */
    public int getHomeOfficePreviousUpdateIdentifier() {
        String val = getChildValue("homeOfficePreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads fuelTaxCreditPreviousUpdateIdentifier; "-2147483648" is the smallest text that parses.
     */
    public int getFuelTaxCreditPreviousUpdateIdentifier() {
        String val = getChildValue("fuelTaxCreditPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads transactionPreviousUpdateIdentifier; a parse failure prints a trace on every call, not
     * just the first.
     */
    public int getTransactionPreviousUpdateIdentifier() {
        String val = getChildValue("transactionPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads taxReturnPreviousUpdateIdentifier, returning -1 for a missing child or text parseInt
     * rejects.
     */
    public int getTaxReturnPreviousUpdateIdentifier() {
        String val = getChildValue("taxReturnPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads activityStatementPreviousUpdateIdentifier by the same first-child, parse-or-minus-one
     * steps.
     */
    public int getActivityStatementPreviousUpdateIdentifier() {
        String val = getChildValue("activityStatementPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

    /**
     * Reads reconciliationPreviousUpdateIdentifier, the last of the twenty-four counters the
     * constructor registers.
     */
    public int getReconciliationPreviousUpdateIdentifier() {
        String val = getChildValue("reconciliationPreviousUpdateIdentifier");
        if (val == null) {
            return (-1);
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
                return (-1);
            }
        }
    }

}
