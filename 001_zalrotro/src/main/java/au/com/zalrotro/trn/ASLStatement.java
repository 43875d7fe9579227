/*
 * Holds one activity statement as a map of named child lists and moves it between three forms:
 * typed getters and setters, a namespaced DOM tree built by buildDocument or
 * buildDocumentBusiness, and an SBRDocumentAS element read by loadFasV2ActivityStatementList.
 * Every scalar field is a string child. The setters create that child on first write and reuse it
 * afterwards, and the getters read the first child or return null. Both inherited load paths end
 * by giving the statement a random identifier when it has no statement number. Event item lists
 * are filled separately from their own SBR message documents and read back through the event item
 * getters.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity statement element in the zalrotro namespace. Each child name maps to a list of at most
 * one element, and the key id and key value both come from ActivityStatementNumber.
 */
public class ASLStatement extends ZalrotroAbstractBranchElement {

	/**
	 * Created once per instance in the constructor. That is why constructing an ASLStatement can
	 * throw ParserConfigurationException.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * In this class the builder only creates empty documents for buildDocument and
	 * buildDocumentBusiness. It never parses input here.
	 */
	private DocumentBuilder docBuilder;
	
	/**
	 * Registers every child name the rest of the class looks up. A name left out of
	 * childrenAndMeta makes the find-or-create setters fail, because childrenAndMeta.get returns
	 * null for it.
	 */
	public ASLStatement() throws ParserConfigurationException {
		super();
		this.name = "aslStatement";
		this.namespace = "http://www.zalrotro.com.au/";
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// Register child element names and their classes
		childrenAndMeta.put("aslStatementIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","aslStatementIdentifier",null,null,null, 1, true));
		childrenAndMeta.put("startDate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","startDate",null,null,null, 1, true));
		childrenAndMeta.put("endDate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","endDate",null,null,null, 1, true));
		childrenAndMeta.put("SBRDocumentDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","SBRDocumentDateTime",null,null,null, 1, true));
		childrenAndMeta.put("aslsMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","aslsMessageIdentifier",null,null,null, 1, true));
		// The two event item entries use their own classes and pass false where the string fields
		// pass true. The two loadSBR methods replace these entries again before filling them.
		childrenAndMeta.put("ASLSOverallEventItems",new ZalrotroElementChildList(ASLSOverallEventItems.class,"http://www.zalrotro.com.au/","ASLSOverallEventItems",null,null,null, 1, false));
		childrenAndMeta.put("ASLSBusinessEventItems",new ZalrotroElementChildList(ASLSBusinessEventItems.class,"http://www.zalrotro.com.au/","ASLSBusinessEventItems",null,null,null, 1, false));

		// The key getters and assignUUIDToASLStatementIdentifier all read this entry. Whether it
		// holds a non-empty value decides if a load assigns a fresh identifier.
		childrenAndMeta.put("ActivityStatementNumber",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","ActivityStatementNumber",null,null,null, 1, true));
		childrenAndMeta.put("originalActivityStatementNumber",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","originalActivityStatementNumber",null,null,null, 1, true));

		// The eight entries from here differ from those above by carrying a second namespace, the
		// same local name again and the code RP. They are also exactly the eight names that
		// loadFasV2ActivityStatementList copies under their own names.
		childrenAndMeta.put("BusinessDocument.GovernmentGeneratedIdentifier.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","BusinessDocument.GovernmentGeneratedIdentifier.Text","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","BusinessDocument.GovernmentGeneratedIdentifier.Text", "RP", 1, true));
		childrenAndMeta.put("Report.Name.Text",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.Name.Text","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.Name.Text", "RP", 1, true));
		childrenAndMeta.put("Report.TypeVariation.Code",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.TypeVariation.Code","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.TypeVariation.Code", "RP", 1, true));
		childrenAndMeta.put("PaymentRecord.Due.Date",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","PaymentRecord.Due.Date","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","PaymentRecord.Due.Date", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.Revision.Indicator",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.Statement.Revision.Indicator","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.Statement.Revision.Indicator", "RP", 1, true));
		childrenAndMeta.put("Report.Statement.PeriodSequence.Number",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.Statement.PeriodSequence.Number","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.Statement.PeriodSequence.Number", "RP", 1, true));
		childrenAndMeta.put("Report.ProcessStatus.Code",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Report.ProcessStatus.Code","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Report.ProcessStatus.Code", "RP", 1, true));
		childrenAndMeta.put("Lodgment.Due.Date",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","Lodgment.Due.Date","http://sbr.gov.au/icls/py/pyin/pyin.02.00.data","Lodgment.Due.Date", "RP", 1, true));

	}

	/**
	 * Returns the first element of the named list. It returns null when the name is null, when the
	 * name was never registered, or when the list is still empty, so callers cannot tell these
	 * cases apart.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName==null)
			return null;
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0)
				return null;
			else
				return zalrotroElementChildList.getChild(0);
		} else
			return null;
	}
	
	/**
	 * The caller must only pass names registered with ZalrotroStringElement. Any other child class
	 * would fail the cast.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		// An unset field reads as null, not as an empty string.
		if (zalrotroStringElement!=null) 
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}
	
	/**
	 * Returns null until a statement number has been set or loaded.
	 */
	@Override
	public String getZalrotroElementKeyId() {
		return getChildValue("ActivityStatementNumber");
	}

	@Override
	public String getZalrotroElementKeyValue() {
		return getChildValue("ActivityStatementNumber");
	}
	
	/**
	 * Looks up the existing child first and creates one only when it is absent. Repeated calls
	 * therefore update a single element instead of appending more. The editable and visible flags
	 * are stored exactly as the strings passed in.
	 */
	public void setBusinessDocument_GovernmentGeneratedIdentifier_Text(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("BusinessDocument.GovernmentGeneratedIdentifier.Text");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessDocument.GovernmentGeneratedIdentifier.Text");
			// The list comes from the constructor's registration, so the lookup succeeds for this
			// name. addChild supplies the new element, which is then cast to the string element
			// class.
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	
	/**
	 * Sets only the value. Editable and visible flags set earlier by the three-argument form are
	 * left as they were.
	 */
	public void setBusinessDocument_GovernmentGeneratedIdentifier_Text(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("BusinessDocument.GovernmentGeneratedIdentifier.Text");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("BusinessDocument.GovernmentGeneratedIdentifier.Text");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	/**
	 * Same find-or-create pattern as above. Report.Name.Text has only this three-argument setter.
	 */
	public void setReport_Name_Text(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.Name.Text");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.Name.Text");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setReport_TypeVariation_Code(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.TypeVariation.Code");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.TypeVariation.Code");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	/**
	 * PaymentRecord.Due.Date is stored as the raw string. It is validated only when read through
	 * getPaymentRecord_Due_Date_As_Date.
	 */
	public void setPaymentRecord_Due_Date(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("PaymentRecord.Due.Date");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("PaymentRecord.Due.Date");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setPaymentRecord_Due_Date(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("PaymentRecord.Due.Date");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("PaymentRecord.Due.Date");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	/**
	 * Any string is accepted here. The value "f" is normalised to "false" only when this field is
	 * loaded through loadFasV2ActivityStatementList.
	 */
	public void setReport_Statement_Revision_Indicator(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.Statement.Revision.Indicator");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.Statement.Revision.Indicator");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setReport_Statement_PeriodSequence_Number(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.Statement.PeriodSequence.Number");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.Statement.PeriodSequence.Number");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setReport_ProcessStatus_Code(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.ProcessStatus.Code");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.ProcessStatus.Code");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setReport_ProcessStatus_Code(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Report.ProcessStatus.Code");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Report.ProcessStatus.Code");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	public void setLodgment_Due_Date(String value,String isEditable,String isVisible) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Lodgment.Due.Date");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Lodgment.Due.Date");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
		zalrotroStringElement.setZalrotroElementIsEditable(isEditable);
		zalrotroStringElement.setZalrotroElementIsVisible(isVisible);
	}
	
	public void setLodgment_Due_Date(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("Lodgment.Due.Date");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Lodgment.Due.Date");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	/**
	 * The date is kept as given without validation. A value that is not in ISO year-month-day form
	 * later reads as null from getStartDateAsDate.
	 */
	public void setStartDate(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("startDate");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("startDate");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	public void setEndDate(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild("endDate");
		if (zalrotroStringElement==null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("endDate");
			zalrotroStringElement = (ZalrotroStringElement) zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}
	
	public String getActivityStatementNumber() {
		return getChildValue("ActivityStatementNumber");
	}
	
	/**
	 * Unlike the setters above, this uses getOrAddChild and throws when that yields null. Once a
	 * non-empty number is set, later loads no longer assign a random statement identifier.
	 */
	public void setActivityStatementNumber(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getOrAddChild("ActivityStatementNumber");
		if (zalrotroStringElement == null)
			throw new Exception("Error, unable to set ActivityStatementNumber");
		else
			zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getOriginalActivityStatementNumber() {
		return getChildValue("originalActivityStatementNumber");
	}
	
	/**
	 * Same getOrAddChild pattern as setActivityStatementNumber. This number plays no part in the
	 * key or in identifier assignment.
	 */
	public void setOriginalActivityStatementNumber(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getOrAddChild("originalActivityStatementNumber");
		if (zalrotroStringElement == null)
			throw new Exception("Error, unable to set originalActivityStatementNumber");
		else
			zalrotroStringElement.setZalrotroElementValue(value);
	}

	public String getBusinessDocument_GovernmentGeneratedIdentifier_Text() {
		return getChildValue("BusinessDocument.GovernmentGeneratedIdentifier.Text");
	}

	public String getReport_Name_Text() {
		return getChildValue("Report.Name.Text");
	}

	public String getReport_TypeVariation_Code() {
		return getChildValue("Report.TypeVariation.Code");
	}

	public String getPaymentRecord_Due_Date() {
		return getChildValue("PaymentRecord.Due.Date");
	}

	public String getReport_Statement_Revision_Indicator() {
		return getChildValue("Report.Statement.Revision.Indicator");
	}

	public String getReport_Statement_PeriodSequence_Number() {
		return getChildValue("Report.Statement.PeriodSequence.Number");
	}

	public String getReport_ProcessStatus_Code() {
		return getChildValue("Report.ProcessStatus.Code");
	}

	public String getLodgment_Due_Date() {
		return getChildValue("Lodgment.Due.Date");
	}

	public String getStartDate() {
		return getChildValue("startDate");
	}

	public String getEndDate() {
		return getChildValue("endDate");
	}
	
	/**
	 * Returns null both for a missing or empty value and for one that does not parse, so callers
	 * cannot tell absent from malformed.
	 */
	public LocalDate getStartDateAsDate() {
		String date = getChildValue("startDate");
		if (date==null || date.isEmpty())
			return null;
		// ISO_LOCAL_DATE accepts only a four-digit year, month and day joined by hyphens. A value
		// with a time part or with slashes throws here and is turned into null.
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same null rules as getStartDateAsDate, applied to endDate.
	 */
	public LocalDate getEndDateAsDate() {
		String date = getChildValue("endDate");
		if (date==null || date.isEmpty())
			return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Same parsing rules as getStartDateAsDate, applied to the lodgment due date string.
	 */
	public LocalDate getLodgment_Due_Date_As_Date() {
		String date = getChildValue("Lodgment.Due.Date");
		if (date==null || date.isEmpty())
			return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same parsing rules as getStartDateAsDate, applied to the payment due date string.
	 */
	public LocalDate getPaymentRecord_Due_Date_As_Date() {
		String date = getChildValue("PaymentRecord.Due.Date");
		if (date==null || date.isEmpty())
			return null;
		try {
			return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (Exception ex) {
			return null;
		}
	}

	// Build a skeleton activity statement
	public ActivityStatement buildSkeletonActivityStatement() throws Exception {
		// The result is built without reading any field of this statement.
		ActivityStatement as = new ActivityStatement();
		return as;
	}
	
	
	/**
	 * Every call draws a new random UUID and replaces any earlier identifier. UUID.toString gives
	 * the 36-character form of five hex groups of 8, 4, 4, 4 and 12 digits separated by hyphens.
	 */
	public void assignNewUUIDToASLStatementIdentifier() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatementIdentifier");
		UUID uuid = UUID.randomUUID();
		String uuidString = uuid.toString();
		// An existing first child is overwritten in place, so the list never grows past one
		// identifier through this method. Otherwise the value is added as a new child.
		if (zalrotroElementChildList!=null && zalrotroElementChildList.getChildCount() > 0) {
			ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			gse.setZalrotroElementValue(uuidString);
		} else {
			zalrotroElementChildList.addChild(uuidString);
		}
	}
	
	public void assignUUIDToASLStatementIdentifier() throws Exception {
		// Only assign a new UUID when there is no activity statement number
		String activityStatementNumber = getActivityStatementNumber();
		// When a statement number is present, whatever identifier was loaded, or none, is kept
		// unchanged.
		if (activityStatementNumber==null || activityStatementNumber.isEmpty()) 
			assignNewUUIDToASLStatementIdentifier();
	}
	
	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		// The base load must run first so that the statement number has been read from the
		// element. Otherwise every load would see no number and replace the identifier.
		super.loadDocumentElement(doc,element);
		assignUUIDToASLStatementIdentifier();
	}
	
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		// Same order as loadDocumentElement: overwrite the children first, then decide on the
		// identifier from the new statement number.
		super.loadDocumentElementOverwrite(doc,element);
		assignUUIDToASLStatementIdentifier();
	}
	
	public String getSBRDocumentDateTime() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRDocumentDateTime");
		if (gse!=null) {
			return gse.getZalrotroElementValue();
			
		} else
			return null;
	}
	
	/**
	 * Takes no value and stamps the field with generateTimestamp. If getOrAddChild yields null it
	 * returns without error, unlike setActivityStatementNumber, which throws.
	 */
	public void setSBRDocumentDateTime() throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentDateTime");
		if (gse!=null) {
			String timestamp=generateTimestamp();
			gse.setZalrotroElementValue(timestamp);
		}
	}
	
	
	public String getASLSMessageIdentifier() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("aslsMessageIdentifier");
		if (gse==null)
			return null;
		else
			return gse.getZalrotroElementValue();
	}
	
	/**
	 * Each call stores a freshly generated identifier. It overwrites the first child when one
	 * exists and otherwise adds a new child holding the value.
	 */
	public void generateASLSMessageIdentifier() throws Exception {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslsMessageIdentifier");
		String uuidString = generateMessageIdentifier();
		if (zalrotroElementChildList!=null && zalrotroElementChildList.getChildCount() > 0) {
			ZalrotroStringElement gse = (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
			gse.setZalrotroElementValue(uuidString);
		} else {
			zalrotroElementChildList.addChild(uuidString);
		}
	}
	
	public void loadSBROverallEventMessageDocument(Document doc, Element root) throws Exception {
		// Putting a new list under this key replaces whatever list the map held. Event items
		// loaded by an earlier call are no longer reachable, and each call starts from a new list.
		childrenAndMeta.put("ASLSOverallEventItems",new ZalrotroElementChildList(ASLSOverallEventItems.class,"http://www.zalrotro.com.au/","ASLSOverallEventItems",null,null,null, 1, false));
		// The class registered for this entry must be an EventItems subtype for this cast and for
		// loadSBRDocumentRoot to apply.
		EventItems overallEventItems = (EventItems) getOrAddChild("ASLSOverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc,root);
	}
	
	public void loadSBRBusinessEventMessageDocument(Document doc, Element root) throws Exception {	
		// Same replace-then-load order as loadSBROverallEventMessageDocument, but for the business
		// event list.
		childrenAndMeta.put("ASLSBusinessEventItems",new ZalrotroElementChildList(ASLSBusinessEventItems.class,"http://www.zalrotro.com.au/","ASLSBusinessEventItems",null,null,null, 1, false));
		EventItems businessEventItems = (EventItems) getOrAddChild("ASLSBusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc,root);
	}
	
	/**
	 * Null until loadSBROverallEventMessageDocument has added a child, or a document load has
	 * supplied one.
	 */
	public EventItems getOverallEventItems() {
		return (EventItems) getChild("ASLSOverallEventItems");
	}
	
	/**
	 * Null until loadSBRBusinessEventMessageDocument has added a child, or a document load has
	 * supplied one.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("ASLSBusinessEventItems");
	}
	
	// Load the fields of an SBRDocumentAS element
	public void loadFasV2ActivityStatementList(Document doc, Element element) throws Exception {
		// Both the namespace and the local name must match, or the method returns without changing
		// anything. Because the check uses getNamespaceURI and getLocalName, the element must come
		// from a namespace-aware parse.
		if (element.getNamespaceURI()!=null && element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) {
			if (element.getLocalName()!=null && element.getLocalName().equals("SBRDocumentAS")) {
				String asNumber = null;
				NodeList nodeList = element.getChildNodes();;
				// Only the direct children of SBRDocumentAS are read. Nested elements are reached
				// only through getTextContent.
				for (int i=0;i<nodeList.getLength();i++) {
					Node node = nodeList.item(i);
					// Text, whitespace and comment nodes between the elements are skipped.
					if (node.getNodeType()==Node.ELEMENT_NODE) {
						Element el = (Element) node;
						// Three source names are renamed (SBRStartDate to startDate, SBREndDate to
						// endDate, SBRDocumentASNumber to ActivityStatementNumber). The rest are
						// copied under the same name, and unknown children are ignored.
						if (el.getLocalName().equals("SBRStartDate")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("startDate");
							// getTextContent joins all descendant text without trimming, so
							// surrounding whitespace in the source stays in the stored value.
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("SBREndDate")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("endDate");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("SBRDocumentDateTime")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("SBRDocumentDateTime");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("SBRDocumentASNumber")) {
							// Filling the statement number here means a later document load will
							// not assign a random statement identifier.
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("ActivityStatementNumber");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("BusinessDocument.GovernmentGeneratedIdentifier.Text")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("BusinessDocument.GovernmentGeneratedIdentifier.Text");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("Report.Name.Text")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Name.Text");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("Report.TypeVariation.Code")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.TypeVariation.Code");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("PaymentRecord.Due.Date")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("PaymentRecord.Due.Date");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("Report.Statement.Revision.Indicator")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.Revision.Indicator");
							String val = el.getTextContent();
							// Only the exact text "f" becomes "false". Every other value,
							// including "false", "F", an empty string or null, is stored as
							// "true".
							if (val!=null && val.equals("f"))
								gse.setZalrotroElementValue("false");
							else
								gse.setZalrotroElementValue("true");
						} else if (el.getLocalName().equals("Report.Statement.PeriodSequence.Number")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.Statement.PeriodSequence.Number");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("Report.ProcessStatus.Code")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Report.ProcessStatus.Code");
							gse.setZalrotroElementValue(el.getTextContent());
						} else if (el.getLocalName().equals("Lodgment.Due.Date")) {
							ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("Lodgment.Due.Date");
							gse.setZalrotroElementValue(el.getTextContent());
						}
					}
				}
			}
		}
		
	}

	/**
	 * Wraps the statement as zalrotro > business > activityStatementList >
	 * activityStatementListResponse. The statement's own content goes inside the innermost
	 * element.
	 */
	public Document buildDocument() throws Exception {
		// Each call starts a new, empty document, so documents returned by earlier calls are not
		// affected.
		Document document = docBuilder.newDocument();

		// Create the <gx:zalrotro> root element
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/","gx:zalrotro");
		// Declares the gx prefix on the root so serialisers bind every gx element below it to the
		// zalrotro namespace.
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);

		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
		xbrlEl.appendChild(businessEl);

		Element activityStatementListEl = document.createElementNS("http://www.zalrotro.com.au/","gx:activityStatementList");
		businessEl.appendChild(activityStatementListEl);

		Element activityStatementListResponseEl = document.createElementNS("http://www.zalrotro.com.au/","gx:activityStatementListResponse");
		activityStatementListEl.appendChild(activityStatementListResponseEl);
		
		// Writes this statement's own content into the innermost wrapper. The wrappers must be
		// attached first so the content lands at the deepest level.
		appendToElement(document,activityStatementListResponseEl);
		
		return document;
	}


	/**
	 * This produces the same nesting as buildDocument, but without the outer gx:zalrotro root.
	 */
	public Document buildDocumentBusiness() throws Exception {
		Document document = docBuilder.newDocument();

		// Create the <gx:business> root element
		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/","gx:business");
		// With gx:zalrotro gone, gx:business is the root, so the prefix declaration moves onto it.
		businessEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(businessEl);

		Element activityStatementListEl = document.createElementNS("http://www.zalrotro.com.au/","gx:activityStatementList");
		businessEl.appendChild(activityStatementListEl);

		Element activityStatementListResponseEl = document.createElementNS("http://www.zalrotro.com.au/","gx:activityStatementListResponse");
		activityStatementListEl.appendChild(activityStatementListResponseEl);
		
		// The statement's content again goes into activityStatementListResponse, one level
		// shallower than in buildDocument.
		appendToElement(document,activityStatementListResponseEl);
		
		return document;
	}
	


}
