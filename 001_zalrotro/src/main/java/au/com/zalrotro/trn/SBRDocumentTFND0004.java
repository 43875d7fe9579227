/*
 * Holds one TFN declaration form in memory as a set of named child slots, and turns it into XML
 * DOM documents or fills it from them. The constructor registers every slot by name in the
 * inherited childrenAndMeta map. Getters read the first child of a slot and return null when it is
 * absent; setters go through getOrAddChild, so they also work before anything was loaded. Loading
 * runs the inherited DOM loader and then assigns a random UUID identifier when the loaded one is
 * missing or empty; that identifier is also the key from getZalrotroElementKeyId. Output takes two
 * shapes: buildDocument nests the children in a four-level gx envelope, while
 * buildTFND0004Document hands a standalone document to buildSBRElement.
 */
package au.com.zalrotro.trn;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every value the form stores lives in a slot of childrenAndMeta keyed by the strings used below.
 * Any method that reads or writes a slot must use exactly the key string the constructor
 * registered, or it will see null.
 */
public class SBRDocumentTFND0004 extends ZalrotroAbstractBranchElement
{
	// Build up our document
	private DocumentBuilderFactory docFactory;
	/**
	 * Created once in the constructor and reused by every build method, so each call gets a fresh
	 * empty Document from the same builder.
	 */
	private DocumentBuilder docBuilder;

	/**
	 * Parses the stored SBRDocumentDateTime text. The 'Z' is a quoted literal, so the value is
	 * read as a plain LocalDateTime with no zone or offset conversion.
	 */
	private DateTimeFormatter dateTimeFormatter = null;
	/**
	 * Display format for getPrettySBRDocumentDateTime. Because ofPattern is called without a
	 * locale, MMM gives an abbreviated month name in the JVM default locale.
	 */
	private DateTimeFormatter prettyDateTimeFormatter = null;

	/**
	 * Declares the checked Exception because creating the DocumentBuilder can fail on parser
	 * configuration.
	 */
	public SBRDocumentTFND0004() throws Exception
	{
		super();

		name = "SBRDocumentTFND0004";
		namespace = "http://www.zalrotro.com.au/";

		// sbrContext is "RP", the same value passed as the last short name for both the RP and
		// Payee slots below, while the INT slot passes "INT".
		sbrName = "TFND";
		sbrNamespace = "http://www.sbr.gov.au/ato/tfnd";
		sbrContext = "RP";

		// Need to initialise the XML libraries...
		docFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness must be switched on before newDocumentBuilder is called, because the
		// factory's settings only apply to builders created after them.
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// Each slot uses the same gx namespace and element name as its key. The three nulls sit
		// where the INT, RP and Payee slots below pass the SBR namespace and two short names;
		// plain value slots leave them empty.
		childrenAndMeta.put("tfnd0004Identifier",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "tfnd0004Identifier",
						null, null, null, 1, true));

		// Both the overall and business methods of error reporting
		childrenAndMeta.put("TFND0004OverallEventMessage",
				new ZalrotroElementChildList(TFND0004OverallEventMessage.class, "http://www.zalrotro.com.au/", "TFND0004OverallEventMessage",
						null, null, null, 1, false));
		// Overall and business messages live in separate slots, so each can be replaced
		// independently by its own loadSBR...EventMessageDocument method.
		childrenAndMeta.put("TFND0004BusinessEventMessage",
				new ZalrotroElementChildList(TFND0004BusinessEventMessage.class, "http://www.zalrotro.com.au/", "TFND0004BusinessEventMessage",
						null, null, null, 1, false));

		// SBR status - used in various places in responses
		childrenAndMeta.put("SBRDocumentStatus",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRDocumentStatus",
						null, null, null, 1, true));

		// The Document Date Time - record when the document was generated
		childrenAndMeta.put("SBRDocumentDateTime",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRDocumentDateTime",
						null, null, null, 1, true));

		// TFND Message Identifier
		childrenAndMeta.put("tfndMessageIdentifier",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "tfndMessageIdentifier",
						null, null, null, 1, true));

		// Alias of the certificate used for the submission
		childrenAndMeta.put("certAlias",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "certAlias",
						null, null, null, 1, true));

		// -----------------------------------------------
		// Form specifics
		// Reporting period start and end
		childrenAndMeta.put("SBRStartDate",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRStartDate",
						null, null, null, 1, true));

		childrenAndMeta.put("SBREndDate",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBREndDate",
						null, null, null, 1, true));

		// Add ability to store a TFND0004Form structure
		childrenAndMeta.put("TFND0004INT",
				new ZalrotroElementChildList(TFND0004INT.class, "http://www.zalrotro.com.au/", "TFND0004INT",
						"http://www.sbr.gov.au/ato/tfnd", "INT", "INT", 1, false));

		childrenAndMeta.put("TFND0004RP",
				new ZalrotroElementChildList(TFND0004RP.class, "http://www.zalrotro.com.au/", "TFND0004RP",
						"http://www.sbr.gov.au/ato/tfnd", "RP", "RP", 1, false));

		// Payee shares the SBR namespace with RP but passes "Payee" as its first short name and
		// "RP" as its second.
		childrenAndMeta.put("TFND0004Payee",
				new ZalrotroElementChildList(TFND0004Payee.class, "http://www.zalrotro.com.au/", "TFND0004Payee",
						"http://www.sbr.gov.au/ato/tfnd", "Payee", "RP", 1, false));

		// The Date Time the form was received
		childrenAndMeta.put("Lodgment.Receipt.Datetime",
				new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Lodgment.Receipt.Datetime",
						null, null, null, 1, true));

		// Built once here rather than on each call; DateTimeFormatter instances are immutable and
		// can be shared.
		this.prettyDateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm");
		this.dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

	/**
	 * Returns null for a null name, an unregistered name, or a slot with no children. Every getter
	 * below therefore treats "not set yet" and "unknown slot" the same way, and reading never
	 * creates a child.
	 */
	private ZalrotroElement getChild(String childName)
	{
		if (childName == null) return null;

		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null)
		{
			// Only if we have at least 1
			if (zalrotroElementChildList.getChildCount() == 0) return null;

			// Only index 0 is ever read, so any later children in the same slot are invisible to
			// these accessors.
			return zalrotroElementChildList.getChild(0);
		}
		else
		{
			return null;
		}
	}

	// TFND0004 - Identifier
	public String getTFND0004Identifier()
	{
		// The cast relies on the slot having been registered with ZalrotroStringElement, as the
		// constructor does for tfnd0004Identifier.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("tfnd0004Identifier");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	// ----------------------------------
	// New methods
	// Extract the initial request date for pretty printing
	public String getPrettySBRDocumentDateTime()
	{
		// Returns null when the slot or its text is missing or empty. Otherwise the text must
		// match dateTimeFormatter exactly, including three millisecond digits and the trailing Z,
		// or LocalDateTime.parse throws DateTimeParseException to the caller.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentDateTime");
		if (gse == null) return null;

		String val = gse.getZalrotroElementValue();

		// The empty check keeps a blank stored value away from the parser, which would throw on
		// it.
		if ((val == null) || val.isEmpty()) return null;

		LocalDateTime lt = LocalDateTime.parse(val, this.dateTimeFormatter);
		if (lt == null) return null;

		// The output is a two-digit day, the abbreviated month, a four-digit year, then 24-hour
		// hours and minutes. Seconds and milliseconds are dropped, so two stamps within the same
		// minute print identically.
		return lt.format(this.prettyDateTimeFormatter);
	}

	// Extract the raw SBRDocumentDateTime
	public String getSBRDocumentDateTimeString()
	{
		// Returns the stored text unparsed. Use it when the exact stamp is needed or when a parse
		// exception must be avoided.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentDateTime");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	/**
	 * Overwrites any existing value on each call. The text comes from the inherited
	 * generateTimestamp, and it must fit dateTimeFormatter for getPrettySBRDocumentDateTime to
	 * parse it later.
	 */
	public void setSBRDocumentDateTime() throws Exception
	{
		// getOrAddChild creates the element when missing, so this setter works on a fresh
		// document.
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentDateTime");

		if (gse != null)
		{
			String timestamp = generateTimestamp();
			gse.setZalrotroElementValue(timestamp);
		}
	}

	public String getLodgmentReceiptDatetime()
	{
		// Unlike SBRDocumentDateTime, this value is never parsed in this class; it is stored and
		// returned as given.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("Lodgment.Receipt.Datetime");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	/**
	 * The caller supplies the text. No format check is made, and a null argument is passed
	 * straight to setZalrotroElementValue.
	 */
	public void setLodgmentReceiptDatetime(String timestamp) throws Exception
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Lodgment.Receipt.Datetime");

		if (gse != null)
		{
			gse.setZalrotroElementValue(timestamp);
		}
	}

	// Remove all returned message containers in one operation
	public void removeEventMessages()
	{
		// Clear the overall event items
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("TFND0004OverallEventMessage");
		// Clearing empties the slot but leaves it registered in childrenAndMeta. Afterwards the
		// business accessors below return null or 0 rather than stale messages.
		if (zalrotroElementChildList != null)
		{
			zalrotroElementChildList.clearChildren();
		}

		zalrotroElementChildList = this.childrenAndMeta.get("TFND0004BusinessEventMessage");
		if (zalrotroElementChildList != null)
		{
			zalrotroElementChildList.clearChildren();
		}
	}

	public String getTFNDMessageIdentifier()
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("tfndMessageIdentifier");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	// Generate the message identifier
	public void generateTFNDMessageIdentifier() throws Exception
	{
		// Check if there is an existing identifier or not
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("tfndMessageIdentifier");
		// A new identifier is generated on every call, even when one already exists, so a second
		// call replaces the first value.
		String uuidString = generateMessageIdentifier();

		// If a child exists, its value is overwritten in place; otherwise addChild creates the
		// first child from the string.
		if ((zalrotroElementChildList != null) && (zalrotroElementChildList.getChildCount() > 0))
		{
			ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			gse.setZalrotroElementValue(uuidString);
		}
		else
		{
			// Now set the value for this field
			zalrotroElementChildList.addChild(uuidString);
		}
	}

	public String getCertAlias()
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("certAlias");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	public void setCertAlias(String value) throws Exception
	{
		// Uses getOrAddChild so the certAlias element is created when it does not exist yet.
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("certAlias");
		// A null from getOrAddChild leaves the alias unchanged and raises no error.
		if (gse == null) return;

		gse.setZalrotroElementValue(value);
	}

	// Get the Severity Code at the document group
	public String getBusinessMaximumSeverityCode()
	{
		// Returns null when no business messages have been loaded; the count getter below returns
		// 0 in that case.
		EventItems ei = (EventItems) getChild("TFND0004BusinessEventMessage");
		if (ei == null) return null;

		return ei.getMaximumSeverityCode();
	}

	// Check on how many errors returned
	public int getBusinessEventItemCount()
	{
		EventItems ei = (EventItems) getChild("TFND0004BusinessEventMessage");
		if (ei == null) return 0;

		// Returning 0 for a missing container lets a loop from 0 to count-1 run zero times instead
		// of failing.
		return ei.getEventItemCount();
	}

	// Get the error item
	public EventItem getBusinessEventItem(int index)
	{
		EventItems ei = (EventItems) getChild("TFND0004BusinessEventMessage");
		if (ei == null) return null;

		// The index is passed through unchecked; range handling is left to
		// EventItems.getEventItem.
		return ei.getEventItem(index);
	}

	public String getBusinessEventItemErrorCode(int index)
	{
		EventItems eis = (EventItems) getChild("TFND0004BusinessEventMessage");
		if (eis == null) return null;

		// A missing container and a missing item both give null, so a caller cannot tell which one
		// was absent.
		EventItem ei = eis.getEventItem(index);
		if (ei == null) return null;

		return ei.getErrorCode();
	}
	// ----------------------------------

	// Retrieve the item containers for the 2 types of messaging
	public EventItems getOverallEventItems()
	{
		return (EventItems) getChild("TFND0004OverallEventMessage");
	}

	public EventItems getBusinessEventItems()
	{
		return (EventItems) getChild("TFND0004BusinessEventMessage");
	}

	/**
	 * Typed access to the three form sections. Each returns null until its section has been loaded
	 * or added.
	 */
	public TFND0004RP getTFND0004RP()
	{
		return (TFND0004RP) getChild("TFND0004RP");
	}

	public TFND0004INT getTFND0004INT()
	{
		return (TFND0004INT) getChild("TFND0004INT");
	}

	public TFND0004Payee getTFND0004Payee()
	{
		return (TFND0004Payee) getChild("TFND0004Payee");
	}

	public String getINTAustralianBusinessNumberId()
	{
		// Reads the ABN from the INT section. getAustralianBusinessNumberId, further down, reads
		// the RP section's ABN instead.
		TFND0004INT tfndInt = getTFND0004INT();
		if (tfndInt == null) return null;

		return tfndInt.getAustralianBusinessNumberId();
	}

	public String getSBRDocumentStatus()
	{
		// Within this class, the status is written by setSBRDocumentStatus and by
		// loadFasV2CounterpartyList, which stores lodge_complete.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentStatus");
		if (gse == null) return null;

		return gse.getZalrotroElementValue();
	}

	public SimpleStringProperty getSBRDocumentStatusProperty()
	{
		// Returns the element's JavaFX property for binding. It is null until a status element
		// exists, so a view should call setSBRDocumentStatus, which creates the element, before
		// binding.
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentStatus");
		if (gse == null) return null;

		return gse.getZalrotroElementProperty();
	}

	public void setSBRDocumentStatus(String value) throws Exception
	{
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentStatus");
		if (gse == null) return;

		gse.setZalrotroElementValue(value);
	}

	public String getTaxAgentNumberId()
	{
		TFND0004INT tfndInt = getTFND0004INT();
		if (tfndInt == null) return null;

		return tfndInt.getTaxAgentNumberId();
	}

	/**
	 * Reads the same INT-section field as getINTAustralianBusinessNumberId.
	 */
	public String getAgentAustralianBusinessNumberId()
	{
		TFND0004INT tfndInt = getTFND0004INT();
		if (tfndInt == null) return null;

		return tfndInt.getAustralianBusinessNumberId();
	}

	public TFND0004Declaration getIntDeclaration()
	{
		TFND0004INT tfndInt = getTFND0004INT();
		if (tfndInt == null) return null;

		return tfndInt.getDeclaration();
	}

	public void deleteTFND0004INT()
	{
		// Clears the INT section's children but leaves the slot registered. getTFND0004INT and the
		// INT passthroughs then return null.
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("TFND0004INT");
		if (zalrotroElementChildList != null)
		{
			zalrotroElementChildList.clearChildren();
		}
	}

	public String getAustralianBusinessNumberId()
	{
		// RP-section passthroughs: each returns null when no RP section is present, and otherwise
		// whatever the RP object returns.
		TFND0004RP tfndRp = getTFND0004RP();
		if (tfndRp == null) return null;

		return tfndRp.getAustralianBusinessNumberId();
	}

	public String getWithholdingPayerNumberId()
	{
		TFND0004RP tfndRp = getTFND0004RP();
		if (tfndRp == null) return null;

		return tfndRp.getWithholdingPayerNumberId();
	}

	public String getOrganisationDetailsOrganisationBranchC()
	{
		TFND0004RP tfndRp = getTFND0004RP();
		if (tfndRp == null) return null;

		return tfndRp.getOrganisationDetailsOrganisationBranchC();
	}

	public String getOrganisationNameDetailsOrganisationalNameT()
	{
		TFND0004RP tfndRp = getTFND0004RP();
		if (tfndRp == null) return null;

		return tfndRp.getOrganisationNameDetailsOrganisationalNameT();
	}

	// --------------------------------------------------------
	// Create a new XML that can be submitted or used to reload
	// If a counterparty identifier is passed then a <counterpartyIdentifier> element is also
	// added inside the <counterparty> wrapper
	public Document buildDocument() throws Exception
	{
		// Wraps the form in gx:zalrotro, gx:business, gx:transaction, gx:counterparty, and
		// appendToElement writes this object's children inside gx:counterparty.
		Document document = docBuilder.newDocument();

		// Actual stuff
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		// createElementNS records the namespace on each element. This attribute also declares the
		// gx prefix once on the root, so descendants written out under it can use the prefix
		// without their own declaration.
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);

		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);

		Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		businessEl.appendChild(transactionEl);

		Element counterpartyEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:counterparty");
		transactionEl.appendChild(counterpartyEl);

		// The form's children go inside the innermost counterparty element, four levels below the
		// document.
		appendToElement(document, counterpartyEl);

		return document;
	}

	// Build the same structure but also add the counterparty identifier node
	public Document buildDocument(String counterpartyIdentifier) throws Exception
	{
		// Mirrors the no-argument overload step for step. The only difference is the identifier
		// element added before the form's children.
		Document document = docBuilder.newDocument();

		// Actual stuff
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);

		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);

		Element transactionEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:transaction");
		businessEl.appendChild(transactionEl);

		Element counterpartyEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:counterparty");
		transactionEl.appendChild(counterpartyEl);

		// Add the counterparty identifier element
		Element counterpartyIdentifierEl =
			document.createElementNS("http://www.zalrotro.com.au/", "gx:counterpartyIdentifier");
		counterpartyIdentifierEl.setTextContent(counterpartyIdentifier);
		// Appended before appendToElement runs, so the identifier becomes the first child of
		// gx:counterparty, ahead of the form data.
		counterpartyEl.appendChild(counterpartyIdentifierEl);

		appendToElement(document, counterpartyEl);

		return document;
	}

	// Assign a UUID as the TFND0004 identifier if none is set yet
	private void assignUUIDToTFND0004Identifier() throws Exception
	{
		String tfnd0004Identifier = getTFND0004Identifier();

		// Check if we have not already set an identifier
		if ((tfnd0004Identifier == null) || tfnd0004Identifier.isEmpty())
		{
			// Check if we have the identifier wrapper
			ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("tfnd0004Identifier");

			// Generate UUID
			UUID uuid = UUID.randomUUID();
			// randomUUID gives a 36-character hyphenated string from a random UUID, so identifiers
			// assigned by separate loads do not collide in practice.
			String uuidString = uuid.toString();

			// Same overwrite-or-add pattern as generateTFNDMessageIdentifier: reuse the existing
			// child if there is one, otherwise create the first child from the string.
			if ((zalrotroElementChildList != null) && (zalrotroElementChildList.getChildCount() > 0))
			{
				ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			}
			else
			{
				// Now set the value for this field
				zalrotroElementChildList.addChild(uuidString);
			}
		}
	}

	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception
	{
		// Call default load
		super.loadDocumentElement(doc, element);
		// The base load runs first so an identifier read from the XML is kept. A UUID is only
		// assigned when the loaded document had none or an empty one, so every loaded form ends up
		// with a key for getZalrotroElementKeyId.
		assignUUIDToTFND0004Identifier();
	}

	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception
	{
		// Call default load
		super.loadDocumentElementOverwrite(doc, element);
		// Same order as the plain load: the base overwrite runs first, then an identifier is
		// assigned only if the overwrite left none.
		assignUUIDToTFND0004Identifier();
	}

	@Override
	public String getZalrotroElementKeyId()
	{
		// The key is null whenever no identifier child is present, such as before any load or set.
		// Both load methods assign one when it is missing.
		return getTFND0004Identifier();
	}

	public Document buildTFND0004Document()
	{
		Document doc = docBuilder.newDocument();
		// Marks the document as standalone for its XML declaration when serialised; the tree
		// itself is unchanged.
		doc.setXmlStandalone(true);

		// Unlike buildDocument, no gx envelope is created here; buildSBRElement fills the empty
		// document directly. This method declares no checked exception, unlike the buildDocument
		// overloads.
		buildSBRElement(doc, null);

		return doc;
	}

	// Load the DOM representing the various error/confirmation containers
	public void loadSBROverallEventMessageDocument(Document doc, Element root) throws Exception
	{
		// Replace the container with a fresh one
		this.childrenAndMeta.put("TFND0004OverallEventMessage",
				new ZalrotroElementChildList(TFND0004OverallEventMessage.class, "http://www.zalrotro.com.au/", "TFND0004OverallEventMessage",
						null, null, null, 1, false));

		// Load in the child items
		EventItems overallEventItems = (EventItems) getOrAddChild("TFND0004OverallEventMessage");
		// Putting a new child list in first means messages from an earlier load are discarded
		// rather than mixed with the new ones. getOrAddChild then supplies a container, which
		// reads the whole DOM starting from root.
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}

	// Load the DOM representing the various error/confirmation containers
	public void loadSBRBusinessEventMessageDocument(Document doc, Element root) throws Exception
	{
		// Replace the container with a fresh one
		this.childrenAndMeta.put("TFND0004BusinessEventMessage",
				new ZalrotroElementChildList(TFND0004BusinessEventMessage.class, "http://www.zalrotro.com.au/", "TFND0004BusinessEventMessage",
						null, null, null, 1, false));

		// Load in the child items
		EventItems businessEventItems = (EventItems) getOrAddChild("TFND0004BusinessEventMessage");
		// Same replace-then-load sequence as the overall messages. The two slots are independent,
		// so loading one leaves the other untouched.
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}

	// --------------------------------------------------------
	// Passthrough methods in order to serve 'Fx Properties'
	public String getFamilyNameT()
	{
		// From here on, every Payee value getter and its matching Property getter looks up the
		// Payee section afresh on each call and returns null when no Payee exists. A UI must
		// therefore bind after the Payee has been loaded or added.
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getFamilyNameT();
	}

	public SimpleStringProperty getFamilyNameTProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getFamilyNameTProperty();
	}

	public String getGivenNameT()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getGivenNameT();
	}

	public SimpleStringProperty getGivenNameTProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getGivenNameTProperty();
	}

	public String getOtherGivenNameT()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getOtherGivenNameT();
	}

	public SimpleStringProperty getOtherGivenNameTProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getOtherGivenNameTProperty();
	}

	public String getLine1T()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLine1T();
	}

	public SimpleStringProperty getLine1TProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLine1TProperty();
	}

	public String getLine2T()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLine2T();
	}

	public SimpleStringProperty getLine2TProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLine2TProperty();
	}

	public String getLocalityNameT()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLocalityNameT();
	}

	public SimpleStringProperty getLocalityNameTProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getLocalityNameTProperty();
	}

	public String getPostcodeT()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getPostcodeT();
	}

	public SimpleStringProperty getPostcodeTProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getPostcodeTProperty();
	}

	public String getStateOrTerritoryC()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getStateOrTerritoryC();
	}

	public SimpleStringProperty getStateOrTerritoryCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getStateOrTerritoryCProperty();
	}

	public String getCountryC()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getCountryC();
	}

	public SimpleStringProperty getCountryCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getCountryCProperty();
	}

	public String getTerminationC()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTerminationC();
	}

	public SimpleStringProperty getTerminationCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTerminationCProperty();
	}

	public String getResidencyTaxPurposesPersonStatusC()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getResidencyTaxPurposesPersonStatusC();
	}

	public SimpleStringProperty getResidencyTaxPurposesPersonStatusCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getResidencyTaxPurposesPersonStatusCProperty();
	}

	// Miscellaneous flags
	public String getPaymentBasisC()
	{
		// These getters return whatever text the Payee holds; no conversion to boolean or number
		// happens at this level.
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getPaymentBasisC();
	}

	public SimpleStringProperty getPaymentBasisCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getPaymentBasisCProperty();
	}

	public String getTaxOffsetClaimTaxFreeThresholdI()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTaxOffsetClaimTaxFreeThresholdI();
	}

	public SimpleStringProperty getTaxOffsetClaimTaxFreeThresholdIProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTaxOffsetClaimTaxFreeThresholdIProperty();
	}

	public String getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentI();
	}

	public SimpleStringProperty getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getIncomeTaxPayAsYouGoWithholdingStudyAndTrainingLoanRepaymentIProperty();
	}

	public String getStudentLoanStudentFinancialSupplementSchemeI()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getStudentLoanStudentFinancialSupplementSchemeI();
	}

	public SimpleStringProperty getStudentLoanStudentFinancialSupplementSchemeIProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getStudentLoanStudentFinancialSupplementSchemeIProperty();
	}

	public String getTaxFileNumberId()
	{
		// The TFN text is passed through as stored, with no formatting or validation in this
		// class.
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTaxFileNumberId();
	}

	public SimpleStringProperty getTaxFileNumberIdProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getTaxFileNumberIdProperty();
	}

	public String getIdentificationExemptionDetailsTFNExemptionTypeC()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getIdentificationExemptionDetailsTFNExemptionTypeC();
	}

	public SimpleStringProperty getIdentificationExemptionDetailsTFNExemptionTypeCProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getIdentificationExemptionDetailsTFNExemptionTypeCProperty();
	}

	public String getEmploymentPayrollNumberId()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getEmploymentPayrollNumberId();
	}

	public SimpleStringProperty getEmploymentPayrollNumberIdProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getEmploymentPayrollNumberIdProperty();
	}

	public String getClaimOrVaryTaxOffset()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getClaimOrVaryTaxOffset();
	}

	public SimpleStringProperty getClaimOrVaryTaxOffsetProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getClaimOrVaryTaxOffsetProperty();
	}

	public String getEstimatedTotalTaxOffsetAmount()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getEstimatedTotalTaxOffsetAmount();
	}

	public SimpleStringProperty getEstimatedTotalTaxOffsetAmountProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getEstimatedTotalTaxOffsetAmountProperty();
	}

	public String getSeniorsAndPensionersTaxOffset()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getSeniorsAndPensionersTaxOffset();
	}

	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getSeniorsAndPensionersTaxOffsetProperty();
	}

	public String getSeniorsAndPensionersTaxOffsetType()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getSeniorsAndPensionersTaxOffsetType();
	}

	public SimpleStringProperty getSeniorsAndPensionersTaxOffsetTypeProperty()
	{
		TFND0004Payee payee = (TFND0004Payee) getChild("TFND0004Payee");
		if (payee == null) return null;

		return payee.getSeniorsAndPensionersTaxOffsetTypeProperty();
	}

	public String getPayeeBirthM()
	{
		// Birth month and year have plain getters only. Only getPayeeBirthDate has a Property
		// counterpart here.
		TFND0004Payee pdd = (TFND0004Payee) getChild("TFND0004Payee");
		if (pdd == null) return null;

		return pdd.getBirthM();
	}

	public String getPayeeBirthY()
	{
		TFND0004Payee pdd = (TFND0004Payee) getChild("TFND0004Payee");
		if (pdd == null) return null;

		return pdd.getBirthY();
	}

	public String getPayeeBirthDate()
	{
		TFND0004Payee pdd = (TFND0004Payee) getChild("TFND0004Payee");
		if (pdd == null) return null;

		return pdd.getBirthDate();
	}

	public SimpleStringProperty getPayeeBirthDateProperty()
	{
		TFND0004Payee pdd = (TFND0004Payee) getChild("TFND0004Payee");
		if (pdd == null) return null;

		return pdd.getBirthDateProperty();
	}

	// Load form data from an external collection 
	public void loadFasV2CounterpartyList(Document doc, Element element) throws Exception
	{
		// default is to do nothing
		if (element.getNamespaceURI() == null) return;

		// Elements outside the one recognised namespace, and elements with no namespace, are
		// ignored entirely. Within that namespace, only identifierTFNDeclaration is handled.
		switch (element.getNamespaceURI())
		{
			case "http://www.ledgerpartner.example/gl/soc/2011-03-31":
			{
				if (element.getLocalName() != null)
				{
					switch (element.getLocalName())
					{
						case "identifierTFNDeclaration":
						{
							NodeList nodeList = element.getChildNodes();
							
							// Only direct children are examined. Text, whitespace and comment
							// nodes are skipped by the node-type check, and other element names
							// fall through to the default case.
							for(int i = 0; i < nodeList.getLength(); i++) 
							{
							    Node node = nodeList.item(i);
							    
							    if (node.getNodeType() == Node.ELEMENT_NODE)
							    {
								    Element el = (Element) node;
	
									switch (el.getLocalName())
									{
									case "identifierTFNDeclarationNumber":
									{
										// If several identifierTFNDeclarationNumber children
										// appear, each overwrites the previous one, so the last
										// wins. The text replaces any identifier already held,
										// which also changes getZalrotroElementKeyId.
										ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("tfnd0004Identifier");
										gse.setZalrotroElementValue(el.getTextContent());
										
										// Mark the form as lodged
										gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentStatus");
										// A declaration that carries a number is treated as
										// already lodged, so its status becomes lodge_complete.
										// Without that child, the status is left as it was.
										gse.setZalrotroElementValue("lodge_complete");
										break;
									}
									default:
									{
										break;
									}
									}
							    }
							}

							// The Payee is loaded from the same identifierTFNDeclaration element
							// whether or not a number child was found, and is created first if
							// this form had none.
							TFND0004Payee payee = (TFND0004Payee) getOrAddChild("TFND0004Payee");
							payee.loadFasV2CounterpartyList(doc, element);
							break;
						}
						default:
						{
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
