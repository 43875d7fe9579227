/*
 * ZalrotroElement is the shared contract that zalrotro tree nodes implement, for example
 * ZalrotroCertificate through its base class. It covers name and namespace lookup, loading from a
 * DOM element, appending to a DOM, child navigation by name, and building SBR and activity
 * statement elements. The many CONTEXT_ strings are constants that callers pass to setSBRContext.
 * The interface also keeps a single static namespace-to-prefix map that fills itself on first
 * lookup, so getNamespacePrefix works without any prior setup call.
 */
package au.com.zalrotro.trn;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Common contract for zalrotro and SBR elements; the CONTEXT_ constants are the context id strings
 * passed to setSBRContext and returned by getSBRContext.
 */
public interface ZalrotroElement extends ZalrotroKeyIdValue {
	/**
	 * Every context constant from here to CONTEXT_INT has a value equal to its own name with the
	 * CONTEXT_ prefix removed, for example CONTEXT_RP_GST is "RP_GST". A new context should follow
	 * the same rule so that name and value stay interchangeable.
	 */
	public final static String CONTEXT_AUDITOR = "AUDITOR";
	/**
	 * As interface fields, these are implicitly public static final compile-time constants, so
	 * their values are inlined into the classes that use them. Changing a value therefore requires
	 * recompiling those classes.
	 */
	public final static String CONTEXT_RP = "RP";
	public final static String CONTEXT_RP_GST = "RP_GST";
	public final static String CONTEXT_RP_GST_CC = "RP_GST_CC";
	public final static String CONTEXT_RP_GST_BE = "RP_GST_BE";
	public final static String CONTEXT_RP_GST_BV = "RP_GST_BV";
	public final static String CONTEXT_RP_GST_CAL = "RP_GST_CAL";
	public final static String CONTEXT_RP_FBT = "RP_FBT";
	public final static String CONTEXT_RP_FBT_CC = "RP_FBT_CC";
	public final static String CONTEXT_RP_FBT_BE = "RP_FBT_BE";
	public final static String CONTEXT_RP_FBT_BV = "RP_FBT_BV";
	public final static String CONTEXT_RP_PAYGW = "RP_PAYGW";
	public final static String CONTEXT_RP_PAYGI = "RP_PAYGI";
	public final static String CONTEXT_RP_PAYGI_CC = "RP_PAYGI_CC";
	public final static String CONTEXT_RP_PAYGI_CAL = "RP_PAYGI_CAL";
	public final static String CONTEXT_RP_PAYGI_BE = "RP_PAYGI_BE";
	public final static String CONTEXT_RP_PAYGI_BV = "RP_PAYGI_BV";
	public final static String CONTEXT_RP_LOWCOST = "RP_LOWCOST";
	public final static String CONTEXT_RP_GENERALPOOL = "RP_GENERALPOOL";
	public final static String CONTEXT_RP_PRERULES = "RP_PRERULES";
	public final static String CONTEXT_RP_INTERIMRULES = "RP_INTERIMRULES";
	public final static String CONTEXT_RP_PROSPECTIVERULES = "RP_PROSPECTIVERULES";
	public final static String CONTEXT_RP_CFCLC = "RP_CFCLC";
	public final static String CONTEXT_RP_CFCUC = "RP_CFCUC";
	public final static String CONTEXT_RP_CMPLY = "RP_CMPLY";
	public final static String CONTEXT_RP_ORD = "RP_ORD";
	public final static String CONTEXT_RP_YPREVIOUS = "RP_YPREVIOUS";
	public final static String CONTEXT_RP_Y0 = "RP_Y0";
	/**
	 * Several ids come as a base id plus an _INSTANT variant with a separate value, for example
	 * RP_Y0 and RP_Y0_INSTANT. Choosing the wrong one sets a different context string, not an
	 * equivalent one.
	 */
	public final static String CONTEXT_RP_Y0_INSTANT = "RP_Y0_INSTANT";
	public final static String CONTEXT_RP_Y0PLUS1 = "RP_Y0PLUS1";
	public final static String CONTEXT_RP_LIMITEDPARTNERS = "RP_LIMITEDPARTNERS";
	public final static String CONTEXT_RP_LIMITEDPARTNERS_YPREVIOUS = "RP_LIMITEDPARTNERS_YPREVIOUS";
	public final static String CONTEXT_RP_INVESTOR = "RP_INVESTOR";
	public final static String CONTEXT_RP_INVESTOR_YPREVIOUS = "RP_INVESTOR_YPREVIOUS";
	public final static String CONTEXT_RP_Y0MINUS1 = "RP_Y0MINUS1";
	public final static String CONTEXT_RP_Y0MINUS2 = "RP_Y0MINUS2";
	public final static String CONTEXT_RP_Y0MINUS3 = "RP_Y0MINUS3";
	public final static String CONTEXT_RP_Y0MINUS4 = "RP_Y0MINUS4";
	public final static String CONTEXT_RP_Y0MINUS4P = "RP_Y0MINUS4P";
	public final static String CONTEXT_RP_Y0MINUS5P = "RP_Y0MINUS5P";
	public final static String CONTEXT_RP_YALL = "RP_YALL";
	public final static String CONTEXT_RP_Y0MINUS1_INSTANT = "RP_Y0MINUS1_INSTANT";
	public final static String CONTEXT_RP_Y0MINUS2_INSTANT = "RP_Y0MINUS2_INSTANT";
	public final static String CONTEXT_RP_Y0MINUS3_INSTANT = "RP_Y0MINUS3_INSTANT";
	public final static String CONTEXT_RP_Y0MINUS4_INSTANT = "RP_Y0MINUS4_INSTANT";
	public final static String CONTEXT_RP_Y0MINUS4P_INSTANT = "RP_Y0MINUS4P_INSTANT";
	public final static String CONTEXT_RP_Y0MINUS5P_INSTANT = "RP_Y0MINUS5P_INSTANT";
	public final static String CONTEXT_RP_YALL_INSTANT = "RP_YALL_INSTANT";
	public final static String CONTEXT_RP_JAUS = "RP_JAUS";
	public final static String CONTEXT_RP_DEDUCTIBLE = "RP_DEDUCTIBLE";
	public final static String CONTEXT_RP_NONDEDUCTIBLE = "RP_NONDEDUCTIBLE";
	public final static String CONTEXT_RP_DEDUCTIBLE_JAUS = "RP_DEDUCTIBLE_JAUS";
	public final static String CONTEXT_RP_NONDEDUCTIBLE_JAUS = "RP_NONDEDUCTIBLE_JAUS";
	public final static String CONTEXT_RP_JFOREIGN = "RP_JFOREIGN";
	public final static String CONTEXT_RP_DEDUCTIBLE_JFOREIGN = "RP_DEDUCTIBLE_JFOREIGN";
	public final static String CONTEXT_RP_NONDEDUCTIBLE_JFOREIGN = "RP_NONDEDUCTIBLE_JFOREIGN";
	public final static String CONTEXT_RP_TOFA = "RP_TOFA";
	public final static String CONTEXT_RP_OPENINGINSTANT = "RP_OPENINGINSTANT";
	public final static String CONTEXT_RP_OPENING = "RP_OPENING";
	public final static String CONTEXT_RP_CLOSINGINSTANT = "RP_CLOSINGINSTANT";
	public final static String CONTEXT_RP_CLOSING = "RP_CLOSING";
	public final static String CONTEXT_RP_INSTANT = "RP_INSTANT";
	public final static String CONTEXT_RP_SPOUSE = "RP_SPOUSE";
	public final static String CONTEXT_RP_SPOUSE_ELIGIBLE = "RP_SPOUSE_ELIGIBLE";
	public final static String CONTEXT_RP_SPOUSE_INELIGIBLE = "RP_SPOUSE_INELIGIBLE";
	public final static String CONTEXT_RP_POS = "RP_POS";
	public final static String CONTEXT_RP_RES = "RP_RES";
	public final static String CONTEXT_RP_BUS = "RP_BUS";
	public final static String CONTEXT_RP_WHM = "RP_WHM";
	public final static String CONTEXT_RP_ELIGIBLE = "RP_ELIGIBLE";
	public final static String CONTEXT_RP_INELIGIBLE = "RP_INELIGIBLE";
	public final static String CONTEXT_RP_PRIM = "RP_PRIM";
	public final static String CONTEXT_RP_NONPRIM = "RP_NONPRIM";
	public final static String CONTEXT_RP_JAUS_PRIM = "RP_JAUS_PRIM";
	public final static String CONTEXT_RP_JAUS_NONPRIM = "RP_JAUS_NONPRIM";
	public final static String CONTEXT_RP_PARTNERSHIP = "RP_PARTNERSHIP";
	public final static String CONTEXT_RP_TRUST = "RP_TRUST";
	public final static String CONTEXT_RP_TRUEANDCORRECT = "RP_TRUEANDCORRECT";
	/**
	 * This is one of the few ids that does not start with RP_. Its value begins with INT, matching
	 * CONTEXT_INT at the end of the list.
	 */
	public final static String CONTEXT_INT_TRUEANDCORRECT = "INT_TRUEANDCORRECT";
	public final static String CONTEXT_RP_APPLIED = "RP_APPLIED";
	public final static String CONTEXT_RP_APPLIED_Y0 = "RP_APPLIED_Y0";
	public final static String CONTEXT_RP_APPLIED_Y0MINUS = "RP_APPLIED_Y0MINUS";
	public final static String CONTEXT_RP_LISTEDCOMPANYSHARES = "RP_LISTEDCOMPANYSHARES";
	public final static String CONTEXT_RP_OTHERSHARES = "RP_OTHERSHARES";
	public final static String CONTEXT_RP_LISTEDUNITTRUSTS = "RP_LISTEDUNITTRUSTS";
	public final static String CONTEXT_RP_OTHERUNITS = "RP_OTHERUNITS";
	public final static String CONTEXT_RP_REALPROPERTYAUS = "RP_REALPROPERTYAUS";
	public final static String CONTEXT_RP_OVERSEASREALPROPERTY = "RP_OVERSEASREALPROPERTY";
	public final static String CONTEXT_RP_CAPITALGAINSTRUSTDISTRIBUTIONS = "RP_CAPITALGAINSTRUSTDISTRIBUTIONS";
	public final static String CONTEXT_RP_COLLECTABLES = "RP_COLLECTABLES";
	public final static String CONTEXT_RP_CGTOTHER = "RP_CGTOTHER";
	public final static String CONTEXT_RP_COLLECTABLES_UNAPPLIED = "RP_COLLECTABLES_UNAPPLIED";
	public final static String CONTEXT_RP_CGTOTHER_UNAPPLIED = "RP_CGTOTHER_UNAPPLIED";
	public final static String CONTEXT_RP_TRANSFERSTOOTHERCLASSES = "RP_TRANSFERSTOOTHERCLASSES";
	public final static String CONTEXT_RP_PAYEE = "RP_PAYEE";
	public final static String CONTEXT_RP_COTP = "RP_COTP";
	public final static String CONTEXT_RP_COTF = "RP_COTF";
	public final static String CONTEXT_RP_COTT = "RP_COTT";
	public final static String CONTEXT_RP_GRP = "RP_GRP";
	public final static String CONTEXT_RP_TRFD = "RP_TRFD";
	public final static String CONTEXT_RP_TOT = "RP_TOT";
	public final static String CONTEXT_RP_GRP_INSTANT = "RP_GRP_INSTANT";
	public final static String CONTEXT_RP_TRFD_INSTANT = "RP_TRFD_INSTANT";
	public final static String CONTEXT_RP_TOT_INSTANT = "RP_TOT_INSTANT";
	public final static String CONTEXT_RP_CFI = "RP_CFI";
	public final static String CONTEXT_RP_NONCFI = "RP_NONCFI";
	public final static String CONTEXT_RP_CTAUS = "RP_CTAUS";
	public final static String CONTEXT_RP_CTFOR = "RP_CTFOR";
	/**
	 * CP, CP_PE, GovernmentAgency and INT are context ids outside the RP_ family. Their values
	 * still follow the rule that the value equals the name without CONTEXT_.
	 */
	public final static String CONTEXT_CP = "CP";
	public final static String CONTEXT_CP_PE = "CP_PE";
	/**
	 * This is the only context constant with mixed case in its value. Context strings are plain
	 * Java Strings, so any comparison of them is case sensitive.
	 */
	public final static String CONTEXT_GovernmentAgency = "GovernmentAgency";
	public final static String CONTEXT_INT = "INT";

	/**
	 * These three unit constants break the rule above, because their values do not match their
	 * names. Code that relies on value equal to name must leave out the CONTEXT_UNIT_ entries.
	 */
	public final static String CONTEXT_UNIT_AUD = "U1"; //unit1
	public final static String CONTEXT_UNIT_PURE = "U2"; //unit2
	public final static String CONTEXT_UNIT_Y = "Y"; //unityear

	//namespace to prefix mapping
	public HashMap<String, String> namespacePrefixes = new HashMap<String, String>();

	public String getZalrotroElementNamespace();
	public String getZalrotroElementName();
	public String getSBRNamespace();
	public String getSBRName();
	public String getSBRContext();
	public String getSBRUnitRef();
	public String getSBRDecimals();
	public void loadDocumentElement(Document doc, Element e) throws Exception;
	public void loadDocumentElementOverwrite(Document doc, Element e) throws Exception;
	/**
	 * Unlike the two plain load methods, this one takes the SBRContexts collection and a boolean
	 * flag, and reports its outcome as a boolean instead of returning nothing.
	 */
	public boolean loadSBRDocumentElement(Document doc, Element e, SBRContexts sbrcs, boolean ng) throws Exception;
	/**
	 * ZalrotroCertificate and ZalrotroCertificateList call this two-argument form to attach
	 * themselves under a parent element they created in buildDocument.
	 */
	public void appendToElement(Document doc, Element e) throws Exception;
	public void appendToElement(Document doc) throws Exception;
	public Set<String> getChildElementNameSet();
	public List<ZalrotroElement> getChildElementSet(String name);
	/**
	 * ZalrotroCertificate reads string fields through this method and returns whatever it gives
	 * back, including null.
	 */
	public String getZalrotroElementValue();
	public boolean getChildIsLeaf(String name);
	public boolean buildSBRElement(Document d, Element e);

	/**
	 * This method takes the same kind of boolean flag as loadSBRDocumentElement, but it has no
	 * return value to report failure.
	 */
	public void buildActivityStatementElement(Document d, Element e, boolean ng);

	/**
	 * Set the context for sbr elements
	 * @param context Context required for this element
	 */
	public void setSBRContext(String context);

	/**
	 * Fill the namespace prefix map on first use.
	 */
	public static void initNamespacePrefixes() {
		// A non-empty map means setup has already run, so repeated calls make no changes. The map
		// is also never cleared here, so once filled it stays filled for the life of the program.
		if (namespacePrefixes.size() != 0) return;
		namespacePrefixes.put("http://www.zalrotro.com.au/", "gx");
	}

	/**
	 * Get the namespace prefix for namespace manager
	 * @param ns Namespace to look up
	 * @return Prefix for namespace
	 */
	public static String getNamespacePrefix(String ns) {
		// A null or empty namespace returns null before the map is touched. A namespace that is
		// not in the map also returns null, because HashMap.get returns null for a missing key.
		if (ns == null || ns.isEmpty()) return null;
		// Lazy setup means callers need no separate initialisation step. The first lookup fills
		// the map with its single zalrotro namespace entry, which maps to gx.
		initNamespacePrefixes();
		return namespacePrefixes.get(ns);
	}
}
