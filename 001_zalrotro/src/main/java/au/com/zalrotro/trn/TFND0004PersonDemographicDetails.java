/*
 * Holds a birth date for a TFN declaration as one ISO date string plus three derived fields for
 * day, month and year; only the three parts are mapped into the tfnd namespace. Whenever BirthDate
 * is loaded or set, setDateValues reparses it and rewrites all three parts. The parts therefore
 * follow the full date rather than any values a document supplied for them. Field access uses the
 * same getChild and getChildValue pattern as the sibling classes, while setChildValue creates a
 * field's first child on demand.
 */
package au.com.zalrotro.trn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TFND0004PersonDemographicDetails extends ZalrotroAbstractBranchElement {
	/**
	 * Two-digit day, two-digit month and four-digit year patterns used to cut a parsed date into
	 * the strings stored in BirthDm, BirthM and BirthY.
	 */
	private DateTimeFormatter ddDateFormatter;
	private DateTimeFormatter MMDateFormatter;
	private DateTimeFormatter yyyyDateFormatter;
	
	public TFND0004PersonDemographicDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;

		// BirthDate has no SBR mapping, so only its derived parts carry tfnd names.
		childrenAndMeta.put("BirthDate", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "BirthDate", null, null, null, 
				1, true));

		childrenAndMeta.put("BirthDm", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "BirthDm", "http://www.sbr.gov.au/ato/tfnd", "BirthDm", "RP", 
				1, true));

		childrenAndMeta.put("BirthM", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "BirthM", "http://www.sbr.gov.au/ato/tfnd", "BirthM", "RP", 
				1, true));

		childrenAndMeta.put("BirthY", new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/", "BirthY", "http://www.sbr.gov.au/ato/tfnd", "BirthY", "RP", 
				1, true));

		ddDateFormatter = DateTimeFormatter.ofPattern("dd");;
		MMDateFormatter = DateTimeFormatter.ofPattern("MM");;
		yyyyDateFormatter = DateTimeFormatter.ofPattern("yyyy");;
	}


	private ZalrotroElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList;

		if (childName == null) {
			return null;
		}

		zalrotroElementChildList = childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}

	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	/**
	 * Writes into the first child, adding one when the field is empty; a name not registered in
	 * the constructor is silently ignored. A null value is stored on a child rather than removing
	 * it, so after an unparsable date the three part fields still exist with null values.
	 */
	private void setChildValue(String fieldName, String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement;
		ZalrotroElementChildList zalrotroElementChildList;

		zalrotroElementChildList = childrenAndMeta.get(fieldName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
				zalrotroStringElement.setZalrotroElementValue(value);
			} else {
				zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.getChild(0);
				zalrotroStringElement.setZalrotroElementValue(value);
			}
		}
	}

	private SimpleStringProperty getChildProperty(String fieldName) {
		ZalrotroStringElement zalrotroStringElement;

		zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementProperty();
		} else {
			return null;
		}
	}
	
	public String getBirthM() {
		return getChildValue("BirthM");
	}

	public String getBirthY() {
		return getChildValue("BirthY");
	}

	public String getBirthDate() {
		return getChildValue("BirthDate");
	}

	public SimpleStringProperty getBirthDateProperty() {
		return getChildProperty("BirthDate");
	}

	// Splits the ISO birth date into its day, month and year parts.
	private void setDateValues() throws Exception {
		String dateValue;
		LocalDate ld;
		String day;
		String month;
		String year;
		
		dateValue = getChildValue("BirthDate");
		ld = null;
		
		// A parse error is caught and dropped, leaving ld null, so a bad date clears the parts
		// instead of failing the caller. For example 1985-03-07 gives 07, 03 and 1985, while
		// 7/3/1985 or 1985-3-7 leaves ld null.
		try {
			if ((dateValue != null) && (!dateValue.isEmpty())) {
				ld = LocalDate.parse(dateValue, DateTimeFormatter.ISO_LOCAL_DATE);
			}
		} catch (Exception e) {
		}
		// Null, empty and unparsable dates all land here and null out all three parts together.
		if (ld == null) {	
			setChildValue("BirthDm", null);
			setChildValue("BirthM", null);
			setChildValue("BirthY", null);
		} else {
			day = ld.format(ddDateFormatter);
			setChildValue("BirthDm", day);
			month = ld.format(MMDateFormatter);
			setChildValue("BirthM", month);
			year = ld.format(yyyyDateFormatter);
			setChildValue("BirthY", year);
		}
	}
	
	/**
	 * The generic load must run first because setDateValues reads the BirthDate that it fills in;
	 * the parts are then rewritten from that date.
	 */
	@Override
	public void loadDocumentElement(Document docIn, Element element) throws Exception {
		// Generic load from document element.
		super.loadDocumentElement(docIn, element);
		
		setDateValues();
	}

	
	@Override
	public void loadDocumentElementOverwrite(Document docIn, Element element) throws Exception {
		// As with the plain load, the parts are derived only after the overwrite has replaced
		// BirthDate.
		super.loadDocumentElementOverwrite(docIn, element);
		
		setDateValues();
	}
	
	/**
	 * Stores the date before deriving the parts; reversing the two calls would split the previous
	 * date instead of the new one.
	 */
	public void setBirthDate(String dateValue) throws Exception {
		setChildValue("BirthDate", dateValue);
		setDateValues();
	}
}
