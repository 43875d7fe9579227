/*
 * Models one report as a tree of named child lists: the lists are declared in ddctns0001.fxml,
 * loaded onto this instance and then kept in the inherited childrenAndMeta map under each list's
 * name. Callers read and write single string fields through the first element of a named list.
 * They can also load a business-event sub-document and sum amounts across the repeated child sets,
 * where null means no data. Two serialisations are offered: buildDocument appends every child
 * element under one root element, and buildDDCTNS0001Document writes an XBRL instance. That
 * instance holds one context per repeated child, then two units, then the items, and each child is
 * given its context id before any item is built.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * JavaFX adds elements nested directly under the root in the FXML file, with no property tag
 * around them, to the property named here, which it reaches through getChildren().
 */
@DefaultProperty(value = "children")
public class DDCTNS0001 extends ZalrotroAbstractBranchElement {

	/**
	 * Kept only to create docBuilder in the constructor; it is not reused after that.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Created once in the constructor and shared by both build methods, each of which calls
	 * newDocument so that every call gets a fresh, empty tree.
	 */
	private DocumentBuilder docBuilder;
	
	//NOTE: This "children" child list is required ONLY so that in the fxml file we can have our fx:id="children" part of children list.
	private final List<ZalrotroElementChildList> children = new ArrayList<>();

	/**
	 * Sets the root identity fields first, then the DOM builder, then loads the FXML, and last
	 * copies the loaded lists into childrenAndMeta. The copy must come after load, because the
	 * children list is only filled while the file is being read. A missing or malformed FXML
	 * resource makes load throw, which aborts construction.
	 */
	public DDCTNS0001() throws Exception {
		super();
		this.name = "ddctns0001";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrNamespace = "http://www.xbrl.org/2003/instance";
		this.sbrName = "xbrli:xbrl";
		this.sbrContext = null; //This is null as the multiple context values will be built into the ones here

		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		//Load the children and meta from the appropriate fxml file
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ddctns0001.fxml"));

		//Use this instance as the fxml root
		fxmlLoader.setRoot(this);

		// setRoot(this) makes the file's fx:root stand for this object, so its attributes and
		// nested child lists are applied here rather than to a new instance. setController makes
		// this object the file's controller as well.
		fxmlLoader.setController(this);
		// After this returns, children holds the lists the file declared. Lists added to children
		// later are never copied into childrenAndMeta, because the copy below runs only once.
		fxmlLoader.load();
		
		//Take the children from the children list and move them to the children and meta
		for (ZalrotroElementChildList gecl : children)
			this.childrenAndMeta.put(gecl.getName(), gecl);
	}
	
	/**
	 * Returns the live list that FXMLLoader fills through the default property; it is not a copy.
	 */
	public List<ZalrotroElementChildList> getChildren() { return this.children; }

	/**
	 * Returns the first element of the named list, or null in any of three cases: the name is
	 * null, no list has that name, or the list is empty. getChildValue and getBusinessEventItems
	 * both rely on this null instead of an exception.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);

		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}

	/**
	 * Throws ClassCastException if the first child of the named list is not a ZalrotroStringElement.
	 * Returns null when that child does not exist, and also when the child holds a null value.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		else
			return null;
	}
	
	/**
	 * getOrAddChild creates the child when it is missing, so calling this on an empty list adds an
	 * element rather than failing. It throws when no element can be obtained or when the element
	 * is not a ZalrotroStringElement.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = this.getOrAddChild(fieldname);
		if (ge == null)
			throw new Exception("Error, cannot set value for element as cannot create or get element for " + fieldname);

		if (!(ge instanceof ZalrotroStringElement))
			throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
		
		((ZalrotroStringElement)ge).setZalrotroElementValue(value);
		
	}
	
	/**
	 * Builds a plain tree: one root element in this.namespace named this.name, with every element
	 * of every child list appended beneath it through appendToElement. A list with no elements
	 * adds nothing. Lists are visited in the key order of childrenAndMeta, and elements within a
	 * list in index order.
	 */
	public Document buildDocument() throws Exception {
		Document document = docBuilder.newDocument();

		Element element = document.createElementNS(this.namespace, this.name);
		document.appendChild(element);

		//Go through the list of children, adding each of their items in order
		Iterator<String> it = this.childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(key);

			// Index order keeps repeated elements of one list in the order they were added.
			for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}

		return document;
	}
	
	/**
	 * Empties the two event lists but leaves their keys in childrenAndMeta, so buildDocument still
	 * visits them and appends nothing. A list that was never registered is skipped and does not
	 * cause an error.
	 */
	public void removeEventMessages() {
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get("OverallEventItems");
		if (zalrotroElementChildList != null)
			zalrotroElementChildList.clearChildren();

		zalrotroElementChildList = this.childrenAndMeta.get("BusinessEventItems");
		if (zalrotroElementChildList != null)
			zalrotroElementChildList.clearChildren();
	}

	/**
	 * Registers a new BusinessEventItems list in place of any earlier one, so items loaded before
	 * are dropped. getOrAddChild then creates that list's first element, which must be an
	 * EventItems for the cast to succeed. Only then is the element handed the document and root to
	 * read from.
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		//Create the required meta
		this.childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));

		//Load the data from the document and put it into new items
		EventItems businessEventItems = (EventItems)this.getOrAddChild("BusinessEventItems");
		// This must run after the list is registered above, or getOrAddChild would have no meta to
		// create the element from.
		businessEventItems.loadSBRDocumentRoot(doc, root);

	}
	
	/**
	 * Returns null when no business event items have been loaded or added. Any other first element
	 * type makes the cast throw ClassCastException.
	 */
	public EventItems getBusinessEventItems() {
		return (EventItems)getChild("BusinessEventItems");
	}

	/**
	 * Holds the settings for a single XBRL context. Each int dimension starts at -1, and
	 * buildContext writes a typed member only for values of 0 or more. buildDDCTNS0001Document
	 * creates a new instance for every context, so a sequence number set for one context never
	 * carries over to the next.
	 */
	private class ContextBuilder {
		/**
		 * When this stays null, no explicitMember is written and the segment holds only the typed
		 * members, if any.
		 */
		String rpDimension;
		/**
		 * The value -1 means "omit". Zero is still written, so any non-negative sequence number
		 * appears in the output.
		 */
		int CarSequenceDimension = -1;
		int TravelSequenceDimension = -1;
		int ClothingSequenceDimension = -1;
		int EducationSequenceDimension = -1;
		int OtherWorkRelatedSequenceDimension = -1;
		int ManagingTaxAffairSequenceDimension = -1;
		int SuperannuationContributionSequenceDimension = -1;
		int ProjectPoolSequenceDimension = -1;
		int ForestryManagedInvestmentSequenceDimension = -1;
		int GiftDonationSequenceDimension = -1;
		int InterestDeductionsSequenceDimension = -1;
		int DividendDeductionsSequenceDimension = -1;
		int OtherDeductionsSequenceDimension = -1;
		
		public ContextBuilder() {
			
		}
		
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}

		public void setCarSequenceDimension(int value) {
			this.CarSequenceDimension = value;
		}

		public void setTravelSequenceDimension(int value) {
			this.TravelSequenceDimension = value;
		}

		public void setClothingSequenceDimension(int value) {
			this.ClothingSequenceDimension = value;
		}

		public void setEducationSequenceDimension(int value) {
			this.EducationSequenceDimension = value;
		}

		public void setOtherWorkRelatedSequenceDimension(int value) {
			this.OtherWorkRelatedSequenceDimension = value;
		}

		public void setManagingTaxAffairSequenceDimension(int value) {
			this.ManagingTaxAffairSequenceDimension = value;
		}

		public void setSuperannuationContributionSequenceDimension(int value) {
			this.SuperannuationContributionSequenceDimension = value;
		}

		public void setProjectPoolSequenceDimension(int value) {
			this.ProjectPoolSequenceDimension = value;
		}

		public void setForestryManagedInvestmentSequenceDimension(int value) {
			this.ForestryManagedInvestmentSequenceDimension = value;
		}

		public void setGiftDonationSequenceDimension(int value) {
			this.GiftDonationSequenceDimension = value;
		}

		public void setInterestDeductionsSequenceDimension(int value) {
			this.InterestDeductionsSequenceDimension = value;
		}

		public void setDividendDeductionsSequenceDimension(int value) {
			this.DividendDeductionsSequenceDimension = value;
		}

		public void setOtherDeductionsSequenceDimension(int value) {
			this.OtherDeductionsSequenceDimension = value;
		}
						
		/**
		 * Appends one xbrli:context, with the given id, to node_xbrl and fills in its entity,
		 * identifier, segment and period in that order. The id must match the string that items
		 * later use to refer to this context.
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);

			node_context.setAttribute("id", contextId);

			Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			node_context.appendChild(node_entity);
			
			Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			node_entity.appendChild(node_identifier);
			// A non-empty tfn always wins over abn. The check compares against "" without
			// trimming, so a tfn of only spaces still picks the tfn scheme and is written as is.
			if (tfn != null && !tfn.equals("")) {
				node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				node_identifier.setTextContent(tfn);
			} else {
				node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				node_identifier.setTextContent(abn);
			}
			
			//<xbrli:segment>
            //<xbrldi:explicitMember dimension="tns:ReportPartyTypeDimension">tns:ReportingParty</xbrldi:explicitMember>
            //<xbrldi:typedMember dimension="tns:ProjectPoolSequenceDimension"><tns:ProjectPoolSequenceContainer>1</tns:ProjectPoolSequenceContainer></xbrldi:typedMember>
            //</xbrli:segment>
			//</xbrli:entity>
			
			Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			// The segment is appended even when it ends up empty, that is when rpDimension is null
			// and every dimension is -1.
			node_entity.appendChild(node_segment);

			// The text is a prefixed name; for example "ReportingParty" becomes
			// "tns:ReportingParty". It only resolves because buildDDCTNS0001Document declares the
			// tns prefix on the root.
			if (rpDimension != null) {
				Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				node_segment.appendChild(node_explicitMember);
				
				node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				node_explicitMember.setTextContent("tns:" + rpDimension);
			}
			
			// Every typed-member block below has this same shape, and the order of the blocks
			// fixes the order of members inside the segment. For example, a CarSequenceDimension
			// of 2 writes a typedMember with dimension tns:CarSequenceDimension wrapping a
			// tns:CarSequenceContainer whose text is "2".
			if (CarSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:CarSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:CarSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				// Concatenating with "" turns the int into its decimal text.
				node_container.setTextContent("" + CarSequenceDimension);
			}
			
			if (TravelSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:TravelSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:TravelSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + TravelSequenceDimension);
			}
			
			if (ClothingSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:ClothingSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:ClothingSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + ClothingSequenceDimension);
			}
			
			if (EducationSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:EducationSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:EducationSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + EducationSequenceDimension);
			}
			
			if (OtherWorkRelatedSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:OtherWorkRelatedSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:OtherWorkRelatedSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + OtherWorkRelatedSequenceDimension);
			}
			
			if (ManagingTaxAffairSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:ManagingTaxAffairSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:ManagingTaxAffairSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + ManagingTaxAffairSequenceDimension);
			}
			
			if (SuperannuationContributionSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:SuperannuationContributionSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:SuperannuationContributionSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + SuperannuationContributionSequenceDimension);
			}
			
			if (ProjectPoolSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:ProjectPoolSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:ProjectPoolSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + ProjectPoolSequenceDimension);
			}
			
			if (ForestryManagedInvestmentSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:ForestryManagedInvestmentSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:ForestryManagedInvestmentSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + ForestryManagedInvestmentSequenceDimension);
			}
			
			if (GiftDonationSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:GiftDonationSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:GiftDonationSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + GiftDonationSequenceDimension);
			}
			
			if (InterestDeductionsSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:InterestDeductionsSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:InterestDeductionsSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + InterestDeductionsSequenceDimension);
			}
			
			if (DividendDeductionsSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:DividendDeductionsSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:DividendDeductionsSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + DividendDeductionsSequenceDimension);
			}
			
			// Last typed member; it is written after all the others whenever it is set.
			if (OtherDeductionsSequenceDimension >= 0) {
				Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
				node_segment.appendChild(node_typedMember);
				
				node_typedMember.setAttribute("dimension", "tns:OtherDeductionsSequenceDimension");

				Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/ddctns", "tns:OtherDeductionsSequenceContainer");
				node_typedMember.appendChild(node_container);
				
				node_container.setTextContent("" + OtherDeductionsSequenceDimension);
			}
			
			//Then set the period
			Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			// The period is appended after the entity, so it follows the segment inside the
			// context.
			node_context.appendChild(node_period);
			
			// Chooses the period shape. With no endDate, an instant holding startDate is written.
			// With only endDate, an instant holding endDate is written. With both, a startDate
			// element is followed by an endDate element. For example, ("2018-07-01", null) gives a
			// single instant with "2018-07-01".
			if (endDate == null) {
				Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				node_period.appendChild(node_startDate);
				node_startDate.setTextContent(startDate);
			} else {
				if (startDate == null) {
					Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
					node_period.appendChild(node_endDate);
					node_endDate.setTextContent(endDate);
				} else {
					Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:startDate");
					node_period.appendChild(node_startDate);
					node_startDate.setTextContent(startDate);
					
					Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:endDate");
					node_period.appendChild(node_endDate);
					node_endDate.setTextContent(endDate);
				}
			}
					
		}
	}
	
	/**
	 * Returns true for null and for text that is empty after trimming; for example, " " gives true
	 * and "0" gives false.
	 */
	private boolean nullOrEmpty(String value) {
		return (value == null || value.trim().isEmpty());
	}

	/**
	 * Builds a complete XBRL instance in a fixed order: root with namespace declarations,
	 * schemaRef, the reporting-party context, one numbered context per element of each repeated
	 * set, the units U1 and U2, and finally every item. Each repeated element gets its context id
	 * through setSBRContext in the context loops, so the id is already set when the item loop
	 * builds that element.
	 */
	public Document buildDDCTNS0001Document(String startDate, String endDate) {
		Document doc = docBuilder.newDocument();
		// Marks the document as standalone, which a serializer shows in the XML declaration.
		doc.setXmlStandalone(true);
		
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);
		
		// The prefixes are declared on the root explicitly because some are used only inside
		// attribute values and text, such as "tns:ReportingParty" or "iso4217:AUD". A serializer's
		// own namespace fix-up only covers element and attribute names, so it would not add those
		// declarations.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/ddctns");
		// Pairs the xbrldi namespace with the location of its schema, so that validators can find
		// it.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");
		
		// Links the instance to its report taxonomy schema, using an xlink simple link.
		Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		node_xbrl.appendChild(node_schemaRef);
		
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/ddctns/ddctns_0001/ato.ddctns.0001.2019.01.00.report.xsd");
		node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");
		
		// Read once and shared by every context. It is null when the field's list is missing or
		// empty.
		String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
		
		ContextBuilder cb;
		cb = new ContextBuilder();
		cb.setRPDimension("ReportingParty");
		// Base context "RP" carries only the reporting-party dimension. abn is passed as null in
		// every context here, so the identifier depends on tfn alone.
		cb.buildContext(doc, node_xbrl, "RP", null, tfn, startDate, endDate);
		
		// ci is reset to 0 before each repeated set and incremented before use, so numbering
		// starts at 1. For example, three car elements get the ids Car_1, Car_2 and Car_3 and the
		// sequence numbers 1, 2 and 3.
		int ci = 0;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001Car");
		for (ZalrotroElement ge : ges) {
			ci++;
			// This string and the id passed to buildContext below must stay equal, or the element
			// would name a context that does not exist. A change to a prefix has to be made in
			// both places of its block.
			ge.setSBRContext("Car_" + ci);
			
			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setCarSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Car_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001Travel");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Travel_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setTravelSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Travel_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001Clothing");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Clothing_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setClothingSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Clothing_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001SelfEducation");
		for (ZalrotroElement ge : ges) {
			ci++;
			// The context id prefix here is taken exactly as written, and it is repeated unchanged
			// in buildContext below.
			ge.setSBRContext("Edumacation_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setEducationSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Edumacation_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001OtherWorkRelatedExpenses");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("OtherWork_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setOtherWorkRelatedSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "OtherWork_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001GiftsOrDonations");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Donation_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setGiftDonationSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Donation_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001InterestDeductions");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Interest_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setInterestDeductionsSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Interest_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001DividendDeductions");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Dividend_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setDividendDeductionsSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Dividend_" + ci, null, tfn, startDate, endDate);
		}

		// This set is numbered through the ManagingTaxAffair dimension. The order of these blocks
		// decides the order of the contexts in the output.
		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("TaxAffairs_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setManagingTaxAffairSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "TaxAffairs_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001PersonalSuperContributions");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("PersonalSuper_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setSuperannuationContributionSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "PersonalSuper_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001ProjectPool");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("ProjectPool_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setProjectPoolSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "ProjectPool_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001ForestryManagedInvestment");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Forest_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setForestryManagedInvestmentSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Forest_" + ci, null, tfn, startDate, endDate);
		}

		ci = 0;
		ges = this.getChildElementSet("DDCTNS0001OtherDeductions");
		for (ZalrotroElement ge : ges) {
			ci++;
			ge.setSBRContext("Other_" + ci);

			cb = new ContextBuilder();
			cb.setRPDimension("ReportingParty");
			cb.setOtherDeductionsSequenceDimension(ci);
			cb.buildContext(doc, node_xbrl, "Other_" + ci, null, tfn, startDate, endDate);
		}

		// Two units follow the contexts: U1 measures iso4217:AUD and U2 measures xbrli:pure. Items
		// refer to them by these ids.
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U1");
		Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("iso4217:AUD");
		
		node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		node_unit.setAttribute("id", "U2");
		node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
		node_unit.appendChild(node_measure);
		node_measure.setTextContent("xbrli:pure");


		//Now build the items
		Set<String> childNames = this.getChildElementNameSet();
		// Goes over every child name, including the repeated sets numbered above, so every element
		// is built after its context exists. The leaf flag for each name comes from
		// getChildIsLeaf.
		for (String childName : childNames) {
			List<ZalrotroElement> childGEs = this.getChildElementSet(childName);
			
			// A null or empty set for a name is skipped, so that name writes no items.
			if (childGEs != null && childGEs.size() > 0) {
				for (ZalrotroElement ge_child : childGEs) {
						ge_child.buildActivityStatementElement(doc,node_xbrl,this.getChildIsLeaf(childName));
				}
			}
		}
		
		return doc;

	}
	
	/**
	 * Adds two values where null means absent. For example, (null, null) gives null, (null, 5)
	 * gives 5 and (3, 4) gives 7. The sum uses int arithmetic after unboxing, so it wraps on
	 * overflow.
	 */
	public Integer addInteger(Integer int1, Integer int2) {
		if (int1 == null) {
			return int2;
		} else if (int2 == null) {
			return int1;
		} else {
			return int1 + int2;
		}
	}

	/**
	 * Same rule for Double: (null, 2.5) gives 2.5, and (1.5, 2.5) gives 4.0. null is returned only
	 * when both inputs are null.
	 */
	public Double addDouble(Double d1, Double d2) {
		if (d1 == null) {
			return d2;
		} else if (d2 == null) {
			return d1;
		} else {
			return d1 + d2;
		}
	}
	
	/**
	 * Sums the amount of every car element, starting from null so that an empty set, or one whose
	 * amounts are all null, returns null instead of 0.0. For example, amounts 10.0, null and 5.5
	 * give 15.5. Every element in the set must be a DDCTNS0001Car, or the cast throws
	 * ClassCastException.
	 */
	public Double getTotalWorkRelatedCarDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001Car");
		System.out.println("Car");
		for (ZalrotroElement ge : ges) {
			System.out.println("A Car");
			result = addDouble(result, ((DDCTNS0001Car)ge).getAmountDouble());
		}
		return result;
	}

	public Double getTotalWorkRelatedTravelDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001Travel");
		System.out.println("Find trav");
		for (ZalrotroElement ge : ges) {
			System.out.println("A trav");
			result = addDouble(result, ((DDCTNS0001Travel)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalWorkRelatedClothingDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001Clothing");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001Clothing)ge).getAmountDouble());
		}
		return result;
	}

	public Double getTotalSelfEducationDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001SelfEducation");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001SelfEducation)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalOtherWorkRelatedDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001OtherWorkRelatedExpenses");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001OtherWorkRelatedExpenses)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalDonationDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001GiftsOrDonations");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001GiftsOrDonations)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalRelatedToInterestDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001InterestDeductions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001InterestDeductions)ge).getAmountDouble());
		}
		return result;
	}

	public Double getTotalRelatedToDividendDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001DividendDeductions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001DividendDeductions)ge).getAmountDouble());
		}
		return result;
	}
	
	/**
	 * Uses the same set as getTotalTaxAffairsDouble, but sums each element's
	 * getTotalTaxInterestDouble; the two sibling methods below differ only in the getter they
	 * call.
	 */
	public Double getTotalTaxInterestDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001CostOfManagingTaxAffairs)ge).getTotalTaxInterestDouble());
		}
		return result;
	}
	
	public Double getTotalTaxLitigationDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001CostOfManagingTaxAffairs)ge).getTotalTaxLitigationDouble());
		}
		return result;
	}
	
	public Double getTotalTaxOtherDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001CostOfManagingTaxAffairs)ge).getTotalTaxOtherDouble());
		}
		return result;
	}
	
	/**
	 * Sums getAmountDouble of each element in the tax-affairs set. It follows the same null rule
	 * as the other totals.
	 */
	public Double getTotalTaxAffairsDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001CostOfManagingTaxAffairs");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001CostOfManagingTaxAffairs)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalDeductionSuperContributionDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001PersonalSuperContributions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001PersonalSuperContributions)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalDeductionProjectPoolDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001ProjectPool");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001ProjectPool)ge).getAmountDouble());
		}
		return result;
	}
	
	public Double getTotalDeductionForestryDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001ForestryManagedInvestment");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001ForestryManagedInvestment)ge).getAmountDouble());
		}
		return result;
	}
	
	//DDCTNS0001OtherDeductions
	public Double getTotalDeductionOtherDouble() {
		// Sums the main amount of each element in the other-deductions set. The two methods below
		// sum the rental and investment amounts of the same elements.
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001OtherDeductions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001OtherDeductions)ge).getAmountDouble());
		}
		return result;
	}
	
	//DDCTNS0001OtherDeductions
	public Double getTotalDeductionOtherRentalDouble() {
		// Returns null when the set is empty or every rental amount is null.
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001OtherDeductions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001OtherDeductions)ge).getRentalAmountDouble());
		}
		return result;
	}

	//DDCTNS0001OtherDeductions
	public Double getTotalDeductionOtherInvestmentDouble() {
		Double result = null;
		List<ZalrotroElement> ges = this.getChildElementSet("DDCTNS0001OtherDeductions");
		for (ZalrotroElement ge : ges) {
			result = addDouble(result, ((DDCTNS0001OtherDeductions)ge).getInvestmentAmountDouble());
		}
		return result;
	}

	//IncomeTax.Deduction.LowValuePoolFinancialInvestments.Amount
	public Double getLowValuePoolFinancialInvestmentsDouble() {
		// Returns null when the field is missing, empty or null; otherwise the text is parsed, for
		// example "12.50" gives 12.5. Text that is not a number, including text of only spaces,
		// makes Double.parseDouble throw NumberFormatException.
		String value = getChildValue("IncomeTax.Deduction.LowValuePoolFinancialInvestments.Amount");
		if (value != null && !value.isEmpty())
			return Double.parseDouble(value);
		else
			return null;
	}
	//IncomeTax.Deduction.LowValuePoolRentalProperties.Amount
	public Double getLowValuePoolRentalPropertiesDouble() {
		// Follows the same parsing rule as getLowValuePoolFinancialInvestmentsDouble.
		String value = getChildValue("IncomeTax.Deduction.LowValuePoolRentalProperties.Amount");
		if (value != null && !value.isEmpty())
			return Double.parseDouble(value);
		else
			return null;
	}
	//IncomeTax.Deduction.LowValuePoolOther.Amount
	public Double getLowValuePoolOtherDouble() {
		String value = getChildValue("IncomeTax.Deduction.LowValuePoolOther.Amount");
		if (value != null && !value.isEmpty())
			return Double.parseDouble(value);
		else
			return null;
	}
	//IncomeTax.Deduction total amount from the sums of the LowValuePool
	public Double getTotalLowValuePoolDouble() {
		// Adds the three low-value-pool amounts with addDouble. For example, 100.0, null and 25.0
		// give 125.0. null is returned only when all three are absent.
		Double result = getLowValuePoolFinancialInvestmentsDouble();
		result = addDouble(result, getLowValuePoolRentalPropertiesDouble());
		result = addDouble(result, getLowValuePoolOtherDouble());
		return result;
	}
	
	//IncomeTax.Deduction.Election.Amount
	public Double getTotalDeductionElectionDouble() {
		// Follows the same parsing rule as the low-value-pool getters. Empty or absent text gives
		// null, and non-numeric text throws.
		String value = getChildValue("IncomeTax.Deduction.Election.Amount");
		if (value != null && !value.isEmpty())
			return Double.parseDouble(value);
		else
			return null;
	}

}
