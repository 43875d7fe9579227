/*
 * Models a business message as a tree node whose children are registered by name in
 * childrenAndMeta. Most children are single-valued string fields, alongside one issue entry and
 * repeated signature and file entries. Typed getters read the first child of a named list through
 * getChild and getChildValue, returning null when the list is missing or empty; setters create
 * that child through getOrAddChild before storing text. Start, end, break and work times are
 * stored as ISO text and parsed back on demand, feeding getFormattedWorkTime. After either load
 * method fills the tree from XML, a missing identifier is replaced by a random UUID, the file
 * entries are sorted, and matchFilter then searches the loaded text case-insensitively.
 */
package au.com.zalrotro.trn;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessMessage extends ZalrotroAbstractBranchElement {

	/**
	 * Hours and minutes only, so seconds and any date part are dropped from getFormattedWorkTime
	 * output; e.g. 16:45:30 shows as 16:45.
	 */
	private DateTimeFormatter basictime = DateTimeFormatter.ofPattern("HH:mm");

	/**
	 * Each key put here must equal the string the getters and setters below look up, since a
	 * misspelt key makes the matching getter return null. String fields are registered with 1 and
	 * true as the last two arguments, the issue with 1 and false, and the signature and file lists
	 * with -1 and false.
	 */
	public BusinessMessage() {
		namespace = "http://www.zalrotro.com.au/";
		name = "businessMessage";
		childrenAndMeta.put("businessMessageIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","businessMessageIdentifier",null,null,null,1,true));
		childrenAndMeta.put("businessMessageTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","businessMessageTime",null,null,null,1,true));
		childrenAndMeta.put("messagePublicKeyIdentifier",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messagePublicKeyIdentifier",null,null,null,1,true));
		childrenAndMeta.put("messageFromName",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFromName",null,null,null,1,true));
		childrenAndMeta.put("messageText",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageText",null,null,null,1,true));
		childrenAndMeta.put("declarationText",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","declarationText",null,null,null,1,true));
		childrenAndMeta.put("messageDigest",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageDigest",null,null,null,1,true));
		childrenAndMeta.put("businessIssue",new ZalrotroElementChildList(BusinessIssue.class,"http://www.zalrotro.com.au/","businessIssue",null,null,null,1,false));

		childrenAndMeta.put("businessMessageSignature",new ZalrotroElementChildList(BusinessMessageSignature.class,"http://www.zalrotro.com.au/","businessMessageSignature",null,null,null,-1,false));
		childrenAndMeta.put("businessMessageFile",new ZalrotroElementChildList(BusinessMessageFile.class,"http://www.zalrotro.com.au/","businessMessageFile",null,null,null,-1,false));

		childrenAndMeta.put("messageFromCertificate",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFromCertificate",null,null,null,1,true));
		childrenAndMeta.put("messageFromSignature",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageFromSignature",null,null,null,1,true));

		childrenAndMeta.put("sourceBusinessFileName",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","sourceBusinessFileName",null,null,null,1,true));

		childrenAndMeta.put("messageStatus",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageStatus",null,null,null,1,true));

		childrenAndMeta.put("messageStartDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageStartDateTime",null,null,null,1,true));
		childrenAndMeta.put("messageEndDateTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageEndDateTime",null,null,null,1,true));
		childrenAndMeta.put("messageBreakTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageBreakTime",null,null,null,1,true));
		childrenAndMeta.put("messageWorkTime",new ZalrotroElementChildList(ZalrotroStringElement.class,"http://www.zalrotro.com.au/","messageWorkTime",null,null,null,1,true));
	}

	/**
	 * Returns only the first child of the named list, or null when the name is not registered or
	 * the list is empty. The cast assumes the list holds string elements, so only string-field
	 * names are meant here.
	 */
	public ZalrotroStringElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0) return null;
			return (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
		}
		return null;
	}

	/**
	 * Null covers both a missing child and a child whose stored value is null, so callers cannot
	 * tell them apart.
	 */
	public String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement!=null) return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}

	/**
	 * The identifier doubles as the element's key; after either load method it has been filled
	 * with a UUID if it was null or empty.
	 */
	@Override
	public String getZalrotroElementKeyId() {
		return getChildValue("businessMessageIdentifier");
	}

	/**
	 * The message text, not the identifier, serves as this element's value.
	 */
	@Override
	public String getZalrotroElementValue() {
		return getChildValue("messageText");
	}

	public String getBusinessMessageIdentifier() {
		return getChildValue("businessMessageIdentifier");
	}

	public String getBusinessMessageTime() {
		return getChildValue("businessMessageTime");
	}

	public String getMessagePublicKeyIdentifier() {
		return getChildValue("messagePublicKeyIdentifier");
	}

	public String getMessageFromName() {
		return getChildValue("messageFromName");
	}

	public String getMessageText() {
		return getChildValue("messageText");
	}

	public String getDeclarationText() {
		return getChildValue("declarationText");
	}

	public String getMessageDigest() {
		return getChildValue("messageDigest");
	}

	public String getMessageStatus() {
		return getChildValue("messageStatus");
	}

	public String getMessageFromCertificate() {
		return getChildValue("messageFromCertificate");
	}

	public String getMessageFromSignature() {
		return getChildValue("messageFromSignature");
	}

	public String getSourceBusinessFileName() {
		return getChildValue("sourceBusinessFileName");
	}

	public String getMessageStartDateTime() {
		return getChildValue("messageStartDateTime");
	}

	public String getMessageEndDateTime() {
		return getChildValue("messageEndDateTime");
	}

	public String getMessageBreakTime() {
		return getChildValue("messageBreakTime");
	}

	public String getMessageWorkTime() {
		return getChildValue("messageWorkTime");
	}

	/**
	 * Expects the text written by setMessageStartDateTime; null or empty gives null, but any other
	 * text not in ISO local date-time form makes LocalDateTime.parse throw DateTimeParseException.
	 */
	public LocalDateTime getMessageStartDateTimeAsTime() {
		String timestr = getChildValue("messageStartDateTime");
		if ((timestr==null)||timestr.isEmpty()) return null;
		return LocalDateTime.parse(timestr, DateTimeFormatter.ISO_LOCAL_DATE_TIME );
	}

	/**
	 * Same rules as the start-time getter, applied to the end time.
	 */
	public LocalDateTime getMessageEndDateTimeAsTime() {
		String timestr = getChildValue("messageEndDateTime");
		if ((timestr==null)||timestr.isEmpty()) return null;
		return LocalDateTime.parse(timestr, DateTimeFormatter.ISO_LOCAL_DATE_TIME );
	}

	/**
	 * Parsed as ISO local time, so text such as 00:30 or 00:30:00 is accepted; malformed text
	 * throws DateTimeParseException.
	 */
	public LocalTime getMessageBreakTimeAsTime() {
		String timestr = getChildValue("messageBreakTime");
		if ((timestr==null)||timestr.isEmpty()) return null;
		return LocalTime.parse(timestr, DateTimeFormatter.ISO_LOCAL_TIME );
	}

	public LocalTime getMessageWorkTimeAsTime() {
		String timestr = getChildValue("messageWorkTime");
		if ((timestr==null)||timestr.isEmpty()) return null;
		return LocalTime.parse(timestr, DateTimeFormatter.ISO_LOCAL_TIME );
	}

	/**
	 * If there's a work time it will be formated as
	 *   <worktime> (<start> - <end>, break: <breaktime>)
	 */
	public String getFormattedWorkTime() {
		// Returns null without a work time. Each later part depends on the one before: the end is
		// shown only with a start, the break only with an end. E.g. work 07:30, start 08:00, end
		// 16:00, break 00:30 gives "07:30 (08:00 - 16:00, break: 00:30)"; with only work and start
		// it gives "07:30 (08:00)".
		LocalTime wt = getMessageWorkTimeAsTime();
		if (wt==null) return null;
		String result = wt.format( basictime );

		LocalDateTime st = getMessageStartDateTimeAsTime();
		if (st!=null) {
			result += " ("+st.format(basictime);
			LocalDateTime et = getMessageEndDateTimeAsTime();
			if (et!=null) {
				result += " - "+et.format(basictime);
				LocalTime bt = getMessageBreakTimeAsTime();
				if (bt!=null) {
					result += ", break: "+bt.format(basictime);
				}
			}
			// Closes the bracket opened for the start time, whether or not end and break were
			// appended.
			result += ")";
		}

		return result;
	}

	public void setMessageFromCertificate(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageFromCertificate");
		gse.setZalrotroElementValue(value);
	}

	public void setMessageFromSignature(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageFromSignature");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * Stores ISO local date-time text, the form getMessageStartDateTimeAsTime parses back; null
	 * stores a null value in an existing or newly added child rather than removing it.
	 */
	public void setMessageStartDateTime(LocalDateTime value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageStartDateTime");
		if (value==null) {
			gse.setZalrotroElementValue((String)null);
		} else {
			gse.setZalrotroElementValue(value.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
		}
	}

	public void setMessageEndDateTime(LocalDateTime value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageEndDateTime");
		if (value==null) {
			gse.setZalrotroElementValue((String)null);
		} else {
			gse.setZalrotroElementValue(value.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
		}
	}

	/**
	 * ISO local time text round-trips through getMessageBreakTimeAsTime; a null value still leaves
	 * the child in place.
	 */
	public void setMessageBreakTime(LocalTime value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageBreakTime");
		if (value==null) {
			gse.setZalrotroElementValue((String)null);
		} else {
			gse.setZalrotroElementValue(value.format(DateTimeFormatter.ISO_LOCAL_TIME));
		}
	}

	public void setMessageWorkTime(LocalTime value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageWorkTime");
		if (value==null) {
			gse.setZalrotroElementValue((String)null);
		} else {
			gse.setZalrotroElementValue(value.format(DateTimeFormatter.ISO_LOCAL_TIME));
		}
	}

	/**
	 * Zero when the list is not registered; since the constructor registers it, this is normally
	 * the live child count.
	 */
	public int getBusinessMessageFileCount() {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageFile");
		if (gecl==null) return 0;
		return gecl.getChildCount();
	}

	public BusinessMessageFile getBusinessMessageFile(int index) {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageFile");
		if (gecl==null) return null;
		return (BusinessMessageFile)gecl.getChild(index);
	}

	/**
	 * Sorts the file list in place by BusinessMessageFile.compareTo, stored name first and
	 * identifier second, so indexes used with getBusinessMessageFile refer to different files
	 * after a call.
	 */
	public void sortBusinessMessageFile() {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageFile");
		if (gecl==null) return;
		gecl.children.sort( new Comparator<BusinessMessageFile>() {
			@Override
			public int compare(BusinessMessageFile a, BusinessMessageFile b) {
				return a.compareTo(b);
			}
		});
	}

	public int getBusinessMessageSignatureCount() {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageSignature");
		if (gecl==null) return 0;
		return gecl.getChildCount();
	}

	public BusinessMessageSignature getBusinessMessageSignature(int index) {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageSignature");
		if (gecl==null) return null;
		return (BusinessMessageSignature)gecl.getChild(index);
	}

	public void setBusinessMessageTime(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("businessMessageTime");
		gse.setZalrotroElementValue(value);
	}

	public void setMessageDigest(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageDigest");
		gse.setZalrotroElementValue(value);
	}

	public void setMessageStatus(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("messageStatus");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * Fetches the list without a null check and returns whatever addChild creates, cast to
	 * BusinessIssue.
	 */
	public BusinessIssue addBlankBusinessIssue() throws Exception {
		return (BusinessIssue)childrenAndMeta.get("businessIssue").addChild();
	}

	/**
	 * Appends the given object directly to the children list rather than through addChild, with no
	 * duplicate check, so adding the same signature twice lists it twice and matchFilter visits it
	 * twice.
	 */
	public void addBusinessMessageSignature(BusinessMessageSignature businessMessageSignature) throws Exception {
		ZalrotroElementChildList gecl = childrenAndMeta.get("businessMessageSignature");
		gecl.children.add(businessMessageSignature);
	}

	public void setSourceBusinessFileName(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("sourceBusinessFileName");
		gse.setZalrotroElementValue(value);
	}

	/**
	 * Acts only when the identifier is null or empty. A random UUID string is written into the
	 * existing first child when there is one, otherwise added through addChild, so an identifier
	 * loaded from XML is kept.
	 */
	private void assignUUIDToBusinessMessageIdentifier() throws Exception {
		String businessMessageIdentifier = getBusinessMessageIdentifier();
		if ((businessMessageIdentifier==null) || businessMessageIdentifier.isEmpty()) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("businessMessageIdentifier");
			UUID uuid = UUID.randomUUID();
		    String uuidString = uuid.toString();
			if ((zalrotroElementChildList!=null)&&(zalrotroElementChildList.getChildCount()>0)) {
				ZalrotroStringElement gse = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				gse.setZalrotroElementValue(uuidString);
			} else {
				zalrotroElementChildList.addChild(uuidString);
			}
		}
	}

	@Override
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		super.loadDocumentElement(doc, element);
		// Runs after the parent load so the UUID is generated only when the loaded XML supplied no
		// identifier, and so the sort orders the files just loaded.
		assignUUIDToBusinessMessageIdentifier();
		sortBusinessMessageFile();
	}

	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		// Same order of steps as loadDocumentElement, applied after the overwriting load.
		super.loadDocumentElementOverwrite(doc, element);
		assignUUIDToBusinessMessageIdentifier();
		sortBusinessMessageFile();
	}

	/**
	 * A null or empty filter matches everything. Otherwise the filter is lower-cased and tested as
	 * a substring of the sender name, declaration text, message text, each file's original name
	 * and each signature name, returning at the first hit. E.g. filter "INV" matches a file whose
	 * original name is "Invoice.pdf". The stored file name and identifiers are not searched.
	 */
	public boolean matchFilter(String filter) {
		if ((filter==null)||filter.isEmpty()) return true;
		filter = filter.toLowerCase();
		String messagefrom = getMessageFromName();
		if ((messagefrom!=null)&&messagefrom.toLowerCase().contains(filter)) return true;
		String dectext =  getDeclarationText();
		if ((dectext!=null)&&dectext.toLowerCase().contains(filter)) return true;
		String messagetext =  getMessageText();
		if ((messagetext!=null)&&messagetext.toLowerCase().contains(filter)) return true;

		for (int i=0;i<getBusinessMessageFileCount();i++) {
			BusinessMessageFile bmf = getBusinessMessageFile(i);
			String name = bmf.getMessageFileOriginalName();
			if ((name!=null)&&name.toLowerCase().contains(filter)) return true;
		}

		for (int i=0;i<getBusinessMessageSignatureCount();i++) {
			BusinessMessageSignature bms = getBusinessMessageSignature(i);
			String name = bms.getMessageSignatureName();
			if ((name!=null)&&name.toLowerCase().contains(filter)) return true;
		}

		return false;
	}
}
